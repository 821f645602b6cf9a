/*
 * Reply model for the problem-domain request, carrying two lists: domains keyed by numeric id and
 * categories keyed by string code. Each item's check flag has a setter, so selections can be
 * marked directly on the parsed objects.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 问题领域
 */
public class ProblemDomainEntity extends BaseResult {

    /**
     * Stays null when the reply omits this key, because Gson leaves unmatched fields unset, so
     * check before iterating.
     */
    private List<DataBean> data;
    private List<TwodataBean> twodata;

    public List<DataBean> getData() {
        return data;
    }

    public List<TwodataBean> getTwodata() {
        return twodata;
    }

    /**
     * 领域
     */
    public static class DataBean {

        private int id;//领域ID
        private String name;//名称
        private boolean check;//是否选中

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }
        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * 分类
     */
    public static class TwodataBean {

        private String flcode;//分类编码
        private String remark;//名称
        /**
         * Same kind of selection flag as the domain item, but held separately for each category.
         */
        private boolean check;//是否选中

        public String getFlcode() {
            return flcode;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isCheck() {
            return check;
        }
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
