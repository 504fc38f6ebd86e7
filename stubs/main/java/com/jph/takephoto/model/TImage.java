/*
 * Stand-in for the TakePhoto library's picked image (TImage), which is not served. The caller
 * (HomeworkEditActivity) reaches it through TResult.getImage(): getCompressPath() is the path of
 * the image handed back (compressed to the asked size), getOriginalPath() the path it was made from.
 */
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
