/*
 * Stand-in for the TakePhoto library's result (not served), under the scrambled name its caller
 * uses (HomeworkEditActivity: result.b().b() is the file path of the image picked).
 */
package com.jph.takephoto.b;

public class j {

    private final Image image;

    public j(Image image) {
        this.image = image;
    }

    /** The image picked; null in a failure's result. */
    public Image b() {
        return image;
    }
}
