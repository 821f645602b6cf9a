/*
 * Video detail reply whose items hold text, media addresses, a view count and per-user collect,
 * like and purchase flags. The flags are ints where 1 means set.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 视频详情
 */
public class VideoDetailEntity extends BaseResult {

    /**
     * Typed as a list, so readers pick an element instead of getting a single object.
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
        private String short_title;//简介
        /**
         * Kept as the raw server string; DateUtils.getStringToDate can turn a yyyy-MM-dd HH:mm:ss
         * value into milliseconds.
         */
        private String create_time;//时间
        private String content;//视频地址
        private String cover;//封面
        private int browse_num;//观看数
        /**
         * Compare against 1; other values are not defined here.
         */
        private int sczt;//收藏状态 1:已收藏
        private int dzzt;//点赞状态 1:已点赞
        private int isPurchase;//1:已购买

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShort_title() {
            return short_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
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

        public int getIsPurchase() {
            return isPurchase;
        }
    }
}
