/*
 * Paged regional news-list response: a page object plus news items shaped like
 * CommentEntity.DataBean, but without is_bill and with is_vedio as an int.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 地市/基层新闻列表
 */
public class DiShiNewsEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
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
        /**
         * Its meaning depends on is_vedio, so check the flag before using it.
         */
        private String content;//内容(视频地址)
        private int is_advertisement;//0:显示来源
        /**
         * An int here, while CommentEntity stores the same flag as a string, so code shared
         * between the two lists cannot compare them the same way.
         */
        private int is_vedio;//0:文章 1:视频
        private int comment_num;//评论数
        /**
         * Primitive counters read as 0 when absent.
         */
        private int browse_num;//浏览数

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

        public String getContent() {
            return content;
        }

        public int getIs_advertisement() {
            return is_advertisement;
        }

        public int getIs_vedio() {
            return is_vedio;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getBrowse_num() {
            return browse_num;
        }
    }
}
