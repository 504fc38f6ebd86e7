/*
 * Stand-in for the TakePhoto library's result (TResult), which is not served, written from its
 * caller (HomeworkEditActivity: result.getImage().getCompressPath() is the file path of the image
 * picked).
 */
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** The image picked; null in a failure's result. */
    public TImage getImage() {
        return image;
    }
}
