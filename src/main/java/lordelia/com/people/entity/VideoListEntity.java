/*
 * Paged video list reply whose items carry id, title, view count and video address, a subset of
 * the detail item's fields.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 视频列表
 */
public class VideoListEntity extends BaseResult {

    /**
     * Null when the reply omits the key, since Gson leaves unmatched fields unset.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 视频
     */
    public static class DataBean {

        private int id;//视频ID
        private String title;//标题
        private int browse_num;//观看数
        private String content;//视频地址

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getBrowse_num() {
            return browse_num;
        }

        public String getContent() {
            return content;
        }
    }
}
