/*
 * Stand-in for the TakePhoto library's compression settings (not served), under the scrambled names
 * its caller uses (HomeworkEditActivity: new a_2.a_3().a(100 * 1024).b(800).a()): the largest file
 * size in bytes and the largest width or height in pixels of the image handed back.
 */
package com.jph.takephoto.a;

public class a_2 {

    private final int maxSize;
    private final int maxPixel;

    private a_2(int maxSize, int maxPixel) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
    }

    /** Largest file size, in bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Largest width or height, in pixels. */
    public int getMaxPixel() {
        return maxPixel;
    }

    /** The builder: a(bytes), b(pixels), a() builds. */
    public static class a_3 {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        public a_3 a(int maxSizeBytes) {
            this.maxSize = maxSizeBytes;
            return this;
        }

        public a_3 b(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public a_2 a() {
            return new a_2(maxSize, maxPixel);
        }
    }
}
