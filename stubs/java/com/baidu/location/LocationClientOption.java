// Stand-in for Baidu location's LocationClientOption: the settings LocationClient reads.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** 高精度：GPS（setOpenGps 时）与网络定位都用 */
        Hight_Accuracy
    }

    boolean openGps;
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Ignored here; in Baidu's client the mode picks GPS or network.
     */
    public void setLocationMode(LocationMode mode) {
    }

    /** 连续定位的间隔毫秒；小于 1000 只定位一次。 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
