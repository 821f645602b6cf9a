// Stand-in for TakePhoto's TImage: one picked photo, as the path of its compressed file.
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** 压缩后的文件路径；未开启压缩时为 null。 */
    public String getCompressPath() {
        return compressPath;
    }
}
