// Stand-in for TakePhoto's CompressConfig: the size limits a picked photo is compressed to.
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    private int maxSize = 102400;
    private int maxPixel = 1200;
    private boolean enableReserveRaw = true;

    /** 压缩后文件的最大字节数 */
    public int getMaxSize() {
        return maxSize;
    }

    /** 压缩后长边的最大像素 */
    public int getMaxPixel() {
        return maxPixel;
    }

    /** 是否保留拍照的原图 */
    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
