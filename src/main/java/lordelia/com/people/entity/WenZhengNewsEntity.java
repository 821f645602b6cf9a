/*
 * Paged question-list reply: a page block with the total, plus items holding an id, a title, the
 * leader's position, a reply status and images.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 问政列表
 */
public class WenZhengNewsEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 问政
     */
    public static class DataBean {

        private int id;//问政ID
        private String title;//标题
        private String position;//领导职务
        /**
         * The status arrives as a string, so compare it with "0" or "1", not with ints.
         */
        private String status;//0:未回复 1:已回复
        /**
         * A single string despite the plural meaning; its format is not parsed here.
         */
        private String images;//图片

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPosition() {
            return position;
        }

        public String getStatus() {
            return status;
        }

        public String getImages() {
            return images;
        }
    }
}
