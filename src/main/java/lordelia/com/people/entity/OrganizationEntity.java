/*
 * Response listing organizations with name and code; each entry also carries a selection flag.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 单位列表
 */
public class OrganizationEntity extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 单位
     */
    public static class DataBean {

        private String name;//名称
        private String code;//编码
        /**
         * Defaults to false when absent and is changed through setSelected, so a list can mark the
         * chosen organization.
         */
        private boolean selected;//是否选中

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public boolean isSelected() {
            return selected;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
