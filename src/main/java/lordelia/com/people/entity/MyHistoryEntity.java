/*
 * Paged history response listing viewed news items with id, title, tag, time, content and two
 * flags kept as strings.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 我的历史
 */
public class MyHistoryEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 历史记录
     */
    public static class DataBean {

        private int news_id;//新闻ID
        private String title;//标题
        private String tag;//标签
        /**
         * Kept as the server's text, without date parsing.
         */
        private String create_time;//时间
        /**
         * Its meaning depends on is_vedio.
         */
        private String content;//内容(视频地址)
        /**
         * A String here, while the news-list models use an int for the same field name.
         */
        private String is_advertisement;//是否广告
        /**
         * Compare as the string "0" or "1".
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

        public String getContent() {
            return content;
        }

        public String getIs_advertisement() {
            return is_advertisement;
        }

        public String getIs_vedio() {
            return is_vedio;
        }
    }
}
