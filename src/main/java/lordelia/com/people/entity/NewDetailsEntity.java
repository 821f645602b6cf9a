/*
 * News detail response: data holds the article record with HTML content, counts, and the user's
 * favorite and like states. signScore carries points as a string alongside it.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 新闻详情
 */
public class NewDetailsEntity extends BaseResult {

    /**
     * Top-level, outside data, and a String rather than a number.
     */
    private String signScore;//积分
    private List<DataBean> data;

    public String getSignScore() {
        return signScore;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 新闻
     */
    public static class DataBean {

        private int id;//新闻ID
        private String title;//标题
        private String cover;//封面
        private String source;//来源
        private String create_time;//时间
        /**
         * HTML markup here, unlike the list models where content may hold a video address.
         */
        private String content;//内容(html)
        private int comment_num;//评论数
        private int browse_num;//浏览数
        /**
         * Any value other than 1 means not favorited; a missing value reads as 0.
         */
        private int sczt;//收藏状态 1:已收藏
        /**
         * Any value other than 1 means not liked; a missing value reads as 0.
         */
        private int dzzt;//点赞状态 1:已点赞

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getSource() {
            return source;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getBrowse_num() {
            return browse_num;
        }

        public int getSczt() {
            return sczt;
        }

        public int getDzzt() {
            return dzzt;
        }
    }
}
