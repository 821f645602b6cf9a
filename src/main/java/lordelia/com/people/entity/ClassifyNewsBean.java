/*
 * Channel list model with public fields; each channel is Serializable, so it can be put into a
 * Bundle, and it carries a flag used while editing.
 */
package lordelia.com.people.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 新闻频道列表
 */
public class ClassifyNewsBean {

    public List<DataBean> data;

    /**
     * 频道
     */
    public static class DataBean implements Serializable {

        public int id;//频道ID
        public String name;//频道名称
        /**
         * Defaults to false and is toggled through setShowDelete.
         */
        public boolean isShowDelete;//编辑时显示删除

        public void setShowDelete(boolean showDelete) {
            isShowDelete = showDelete;
        }
    }
}
