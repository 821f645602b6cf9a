/*
 * Models a paged news-list response: an int code, a desc text, a paging block (OutputPageBean) and
 * a list of news items (DataBean). Unlike the response classes with a String statuscode, the
 * status here is an int, so it compares directly with numbers such as the sample's 200. Every
 * accessor only reads or writes its field, and nothing validates, derives or cross-checks values,
 * so paging totals and item counters are exactly what was set. Object fields stay null and int
 * fields stay 0 until they are set.
 */
package lordelia.com.people.entity;

import java.util.List;

public class ShiZhengBean {

    /**
     * code : 200
     * outputPage : {"showCount":20,"currentPage":1,"currentResult":0,"totalResult":0,"totalPage":0}
     * desc : 新闻列表
     */

    private int code;
    private String desc;
    /**
     * outputPage and data are null until set, so code that reads the paging block or the items
     * needs a null check first.
     */
    private OutputPageBean outputPage;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public OutputPageBean getOutputPage() {
        return outputPage;
    }

    public void setOutputPage(OutputPageBean outputPage) {
        this.outputPage = outputPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The sample pairs currentPage 1 with currentResult 0, so the two count from different bases,
     * and neither is computed from the other here.
     */
    public static class OutputPageBean {
        /**
         * showCount : 20
         * currentPage : 1
         * currentResult : 0
         * totalResult : 0
         * totalPage : 0
         */

        private int showCount;
        private int currentPage;
        private int currentResult;
        private int totalResult;
        /**
         * totalPage is stored, never derived: 45 results at a showCount of 20 would need 3 pages,
         * yet this class keeps whatever number it is given.
         */
        private int totalPage;

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalResult() {
            return totalResult;
        }

        public void setTotalResult(int totalResult) {
            this.totalResult = totalResult;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getCurrentResult() {
            return currentResult;
        }

        public void setCurrentResult(int currentResult) {
            this.currentResult = currentResult;
        }
    }

    /**
     * One news item. COMMENT_TIMES, LOVE_COUNT and READ_TIMES are ints that default to 0, and
     * every other field is a String that defaults to null.
     */
    public static class DataBean {

        /**
         * 编辑人
         */
        private String AUTHOR;
        /**
         * 评论数
         */
        private int COMMENT_TIMES;
        /**
         * 删除判断0
         */
        private String DELETE_FLG;
        /**
         * 详情
         */
        private String DETAIL;
        /**
         * 频道归属
         */
        private String FIRST_LABEL;
        /**
         * 最后更新时间
         */
        private String LAST_UPDATE_TIME;
        /**
         * 点赞数
         */
        private int LOVE_COUNT;
        /**
         * 标题
         */
        private String NAME;
        /**
         * 横栏字段
         */
        private String NEXT_LABEL;
        /**
         * 分享图标路径
         */
        private String PHOTO;
        /**
         * 发布日期
         */
        private String PUB_TIME;
        /**
         * 阅读数
         */
        private int READ_TIMES;
        /**
         * 新闻唯一标识
         */
        private String SOURCE_INFO_ID;
        /**
         * 分类id
         */
        private String SOURCE_TYPE_ID;

        /**
         * SUMMARY has no field comment and is a field separate from both TITLE and DETAIL, each
         * with its own accessor.
         */
        private String SUMMARY;
        /**
         * 摘要标题
         */
        private String TITLE;
        private String TOUXIANG;

        /**
         * Time fields such as LAST_UPDATE_TIME and PUB_TIME are raw Strings, and no parsing,
         * ordering or time-zone handling happens here.
         */
        public String getLAST_UPDATE_TIME() {
            return LAST_UPDATE_TIME;
        }

        public void setLAST_UPDATE_TIME(String LAST_UPDATE_TIME) {
            this.LAST_UPDATE_TIME = LAST_UPDATE_TIME;
        }

        /**
         * DELETE_FLG is text, so a test for the 0 that its field comment mentions must compare
         * strings, as in "0".equals(getDELETE_FLG()), which also copes with null.
         */
        public String getDELETE_FLG() {
            return DELETE_FLG;
        }

        public void setDELETE_FLG(String DELETE_FLG) {
            this.DELETE_FLG = DELETE_FLG;
        }

        public String getNEXT_LABEL() {
            return NEXT_LABEL;
        }

        public void setNEXT_LABEL(String NEXT_LABEL) {
            this.NEXT_LABEL = NEXT_LABEL;
        }

        /**
         * SOURCE_INFO_ID is a String, so ids must be compared with equals rather than ==.
         */
        public String getSOURCE_INFO_ID() {
            return SOURCE_INFO_ID;
        }

        public void setSOURCE_INFO_ID(String SOURCE_INFO_ID) {
            this.SOURCE_INFO_ID = SOURCE_INFO_ID;
        }

        public String getAUTHOR() {
            return AUTHOR;
        }

        public void setAUTHOR(String AUTHOR) {
            this.AUTHOR = AUTHOR;
        }

        public String getDETAIL() {
            return DETAIL;
        }

        public void setDETAIL(String DETAIL) {
            this.DETAIL = DETAIL;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        /**
         * The setters store counts exactly as given, and nothing keeps LOVE_COUNT, READ_TIMES or
         * COMMENT_TIMES non-negative or in step with user actions.
         */
        public int getLOVE_COUNT() {
            return LOVE_COUNT;
        }

        public void setLOVE_COUNT(int LOVE_COUNT) {
            this.LOVE_COUNT = LOVE_COUNT;
        }

        public int getCOMMENT_TIMES() {
            return COMMENT_TIMES;
        }

        public void setCOMMENT_TIMES(int COMMENT_TIMES) {
            this.COMMENT_TIMES = COMMENT_TIMES;
        }

        public String getSUMMARY() {
            return SUMMARY;
        }

        public void setSUMMARY(String SUMMARY) {
            this.SUMMARY = SUMMARY;
        }

        public int getREAD_TIMES() {
            return READ_TIMES;
        }

        public void setREAD_TIMES(int READ_TIMES) {
            this.READ_TIMES = READ_TIMES;
        }

        public String getFIRST_LABEL() {
            return FIRST_LABEL;
        }

        public void setFIRST_LABEL(String FIRST_LABEL) {
            this.FIRST_LABEL = FIRST_LABEL;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getTOUXIANG() {
            return TOUXIANG;
        }

        public void setTOUXIANG(String TOUXIANG) {
            this.TOUXIANG = TOUXIANG;
        }

        /**
         * PHOTO and TOUXIANG are separate String fields, each with its own getter and setter, and
         * neither falls back to the other.
         */
        public String getPHOTO() {
            return PHOTO;
        }

        public void setPHOTO(String PHOTO) {
            this.PHOTO = PHOTO;
        }

        public String getSOURCE_TYPE_ID() {
            return SOURCE_TYPE_ID;
        }

        public void setSOURCE_TYPE_ID(String SOURCE_TYPE_ID) {
            this.SOURCE_TYPE_ID = SOURCE_TYPE_ID;
        }

        public String getPUB_TIME() {
            return PUB_TIME;
        }

        public void setPUB_TIME(String PUB_TIME) {
            this.PUB_TIME = PUB_TIME;
        }

    }
}
