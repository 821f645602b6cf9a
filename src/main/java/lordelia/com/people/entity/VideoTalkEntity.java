/*
 * Video comment reply that pairs paging info, a total count, with comment items holding a
 * nickname, the comment text and an avatar.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 视频评论
 */
public class VideoTalkEntity extends BaseResult {

    private PageBean page;//分页
    /**
     * May be null if the reply has no data key.
     */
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
        private String comment;//评论内容
        private String via;//头像

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        public String getVia() {
            return via;
        }
    }
}
