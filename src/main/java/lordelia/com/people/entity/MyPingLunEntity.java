/*
 * Paged response of the user's comments, each with the commenter's name and avatar, the comment
 * text, the news title and the creation time, all as strings.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 我的评论
 */
public class MyPingLunEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 评论
     */
    public static class DataBean {

        private String name;//昵称
        private String via;//头像
        private String comment;//评论内容
        private String title;//新闻标题
        /**
         * Kept as the server's text, without date parsing.
         */
        private String shou_create_time;//创建时间

        public String getName() {
            return name;
        }

        public String getVia() {
            return via;
        }

        public String getComment() {
            return comment;
        }

        public String getTitle() {
            return title;
        }

        public String getShou_create_time() {
            return shou_create_time;
        }
    }
}
