/*
 * Stand-in for the TakePhoto library's compression settings (CompressConfig), which is not served,
 * written from its caller (HomeworkEditActivity: new CompressConfig.Builder().setMaxSize(100 * 1024)
 * .setMaxPixel(800).create()): the largest file size in bytes and the largest width or height in
 * pixels of the image handed back.
 */
package com.jph.takephoto.compress;

public class CompressConfig {

    private final int maxSize;
    private final int maxPixel;

    private CompressConfig(int maxSize, int maxPixel) {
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

    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        public Builder setMaxSize(int maxSizeBytes) {
            this.maxSize = maxSizeBytes;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize, maxPixel);
        }
    }
}
