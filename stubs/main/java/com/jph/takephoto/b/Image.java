/*
 * Stand-in for the TakePhoto library's picked image (not served). The caller (HomeworkEditActivity)
 * reaches it only as j.b() and never writes its class name, so it has a plain one: b() is the path
 * of the image handed back (compressed to the asked size), a() the path it was made from.
 */
package com.jph.takephoto.b;

public class Image {

    private final String originalPath;
    private final String compressPath;

    public Image(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String a() {
        return originalPath;
    }

    public String b() {
        return compressPath;
    }
}
