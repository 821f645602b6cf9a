/*
 * Regional statistics response with two lists: data holds a count per region with its name and
 * code, and twodata holds the average count.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 地区统计明细
 */
public class MingXiEntity extends BaseResult {

    private List<DataBean> data;
    /**
     * The average arrives as a list, so readers take an element rather than a single field.
     */
    private List<TwodataBean> twodata;

    public List<DataBean> getData() {
        return data;
    }

    public List<TwodataBean> getTwodata() {
        return twodata;
    }

    /**
     * 地区
     */
    public static class DataBean {

        private int cnt;//数量
        private String name;//地区名
        private String code;//地区编码

        public int getCnt() {
            return cnt;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 平均值
     */
    public static class TwodataBean {

        /**
         * Stored as int, so it holds a whole number.
         */
        private int cnt;//平均数

        public int getCnt() {
            return cnt;
        }
    }
}
