/*
 * Paged news-list response that bundles three lists: news items in data, carousel entries in
 * twodata and featured people in basicPeople, plus page information. Each nested class holds only
 * the fields a list row needs. Most expose getters, while BasicPeopleBean uses public fields.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 新闻列表(热点/搜索)
 */
public class CommentEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;
    private List<TwodataBean> twodata;//轮播图
    private List<BasicPeopleBean> basicPeople;//典型人物

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<TwodataBean> getTwodata() {
        return twodata;
    }

    public List<BasicPeopleBean> getBasicPeople() {
        return basicPeople;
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
         * Its meaning depends on is_vedio, so check the flag before treating it as text or an
         * address.
         */
        private String content;//内容(视频地址)
        /**
         * An int here, while is_vedio and is_bill are strings, so each comparison must use the
         * matching type.
         */
        private int is_advertisement;//0:显示来源
        /**
         * Compare as a string, for example "1".equals(getIs_vedio()) for a video.
         */
        private String is_vedio;//0:文章 1:视频
        /**
         * Also a string, so test with "1".equals(getIs_bill()).
         */
        private String is_bill;//1:收费
        /**
         * Primitive counters read as 0 when absent from the response.
         */
        private int comment_num;//评论数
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

        public String getIs_vedio() {
            return is_vedio;
        }

        public String getIs_bill() {
            return is_bill;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getBrowse_num() {
            return browse_num;
        }
    }

    /**
     * 轮播图
     */
    public static class TwodataBean {

        /**
         * Links the carousel image to a news item, so a tap can open that item by id.
         */
        private int nid;//新闻ID
        private String name;//图片地址
        private String title;//标题

        public int getNid() {
            return nid;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 典型人物
     */
    public static class BasicPeopleBean {

        /**
         * Public fields with no getters.
         */
        public int id;//新闻ID
        public String name;//姓名
        public String imgurl;//头像
    }
}
