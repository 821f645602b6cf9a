package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description: 视频评论
 */
public class VideoTalkEntity {

    private String statuscode;//返回值
    private String msg;//返回结果
    private PageBean page;//分页
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 分页信息
     */
    public static class PageBean {

        private int total;//总条数

        public int getTotal() {
            return total;
        }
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
