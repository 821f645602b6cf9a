/*
 * Paged favorites response: each entry has a news id, title, tag, time and a video flag. toString
 * prints the status, the message and the data list.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 我的收藏
 */
public class MyShouCangEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // page is left out of the string, and entries print as class name and hash since DataBean
        // has no toString.
        return "MyShouCangEntity{" +
                "statuscode='" + getStatuscode() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 收藏
     */
    public static class DataBean {

        private int news_id;//新闻ID
        private String title;//标题
        private String tag;//文章/专题
        private String create_time;//时间
        /**
         * A String flag, so compare with "0" or "1".
         */
        private String is_vedio;//0:文章 1:视频

        public int getNews_id() {
            return news_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_vedio() {
            return is_vedio;
        }
    }
}
