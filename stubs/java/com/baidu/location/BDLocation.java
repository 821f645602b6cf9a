// Stand-in for Baidu location's BDLocation: a result type code and the address parts the app reads.
package com.baidu.location;

public class BDLocation {

    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 无法定位（没有可用的位置） */
    static final int TypeCriteriaException = 62;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;
    /** 定位失败（多因没有定位权限） */
    static final int TypeServerError = 167;

    private final int locType;
    String city;
    String district;
    String addrStr;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
