/*
 * Holds a comment-list response: msg and statuscode text, a list of comments and a list of
 * replies. The comment type (DataBean) and the reply type (TwodataBean) share most field names but
 * are separate classes with their own accessors, so code that handles both must do so once for
 * each type. Each also carries isDZ, a like flag that starts false and changes only through setDZ,
 * and isNum, a String flag set through setIsNum. Neither flag is tied to the point_number count,
 * so keeping them in step is left to callers.
 */
package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description:评论的实体类
 */
public class PingLunEntity {

    private String msg;//返回结果
    /**
     * statuscode is a String, so status checks must compare text.
     */
    private String statuscode;//返回值
    /**
     * data holds the comments and twodata holds the reply entries, and each list is null until it
     * is set.
     */
    private List<DataBean> data;
    private List<TwodataBean> twodata;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<TwodataBean> getTwodata() {
        return twodata;
    }

    public void setTwodata(List<TwodataBean> twodata) {
        this.twodata = twodata;
    }

    /**
     * Prints both lists through their elements' toString, so one call can produce a long string.
     */
    @Override
    public String toString() {
        return "PingLunEntity{" +
                "msg='" + msg + '\'' +
                ", statuscode='" + statuscode + '\'' +
                ", data=" + data +
                ", twodata=" + twodata +
                '}';
    }

    /**
     * 评论数据
     */
    public static class DataBean {

        private String attr0;//源路径
        private String comment;//评论内容
        private int customer_id;//用户ID
        private String huiname;//用户昵称
        private int id;//ID
        private String is_elite;//是否精英
        private String name;//谁的评论
        private int news_id;//新闻ID
        private int pid;//第几条评论
        /**
         * point_number is only a stored count. setDZ never touches it, so code that flips the like
         * flag must raise or lower this count itself to keep the two consistent.
         */
        private int point_number;//点赞数量
        private String shou_create_time;//创建时间
        /**
         * This field is an int here, while TwodataBean keeps the field of the same name as a
         * String, so moving values between the two needs a conversion.
         */
        private int shou_customer_id;//判断:点赞传入
        private String via;//从哪开始

        /**
         * The initialiser sets this on each construction, and afterwards only setDZ changes it.
         */
        private boolean isDZ = false;//判断是否已经点赞，默认false

        /**
         * 判断是否传入了NEWSID
         */
        private String isNum;

        /**
         * isNum is a String, not a boolean, so callers must compare its text, and it reads null
         * until setIsNum is called.
         */
        public String getIsNum() {
            return isNum;
        }

        public void setIsNum(String isNum) {
            this.isNum = isNum;
        }

        public String getAttr0() {
            return attr0;
        }

        public void setAttr0(String attr0) {
            this.attr0 = attr0;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getHuiname() {
            return huiname;
        }

        public void setHuiname(String huiname) {
            this.huiname = huiname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * is_elite is a String, not a boolean, so its meaning rests on whatever text the response
         * carries.
         */
        public String getIs_elite() {
            return is_elite;
        }

        public void setIs_elite(String is_elite) {
            this.is_elite = is_elite;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNews_id() {
            return news_id;
        }

        public void setNews_id(int news_id) {
            this.news_id = news_id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getPoint_number() {
            return point_number;
        }

        public void setPoint_number(int point_number) {
            this.point_number = point_number;
        }

        /**
         * Time values are kept as raw Strings, and no parsing or time-zone handling happens here.
         */
        public String getShou_create_time() {
            return shou_create_time;
        }

        public void setShou_create_time(String shou_create_time) {
            this.shou_create_time = shou_create_time;
        }

        public int getShou_customer_id() {
            return shou_customer_id;
        }

        public void setShou_customer_id(int shou_customer_id) {
            this.shou_customer_id = shou_customer_id;
        }

        public String getVia() {
            return via;
        }

        public void setVia(String via) {
            this.via = via;
        }

        /**
         * 设置判断是否点赞数
         *
         * @param isDZ true or false
         */
        public void setDZ(boolean isDZ) {
            // Overwrites the flag unconditionally, so calling it twice with true still leaves a
            // single liked state and counts nothing twice.
            this.isDZ = isDZ;
        }

        /**
         * 获取 true or false
         */
        public boolean getDZ() {
            return isDZ;
        }


        /**
         * Prints every field, with isDZ first and attr0 and isNum last; String fields appear in
         * single quotes and show 'null' when unset.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "isDZ=" + isDZ +
                    ", comment='" + comment + '\'' +
                    ", customer_id=" + customer_id +
                    ", huiname='" + huiname + '\'' +
                    ", id=" + id +
                    ", is_elite='" + is_elite + '\'' +
                    ", name='" + name + '\'' +
                    ", news_id=" + news_id +
                    ", pid=" + pid +
                    ", point_number=" + point_number +
                    ", shou_create_time='" + shou_create_time + '\'' +
                    ", shou_customer_id=" + shou_customer_id +
                    ", via='" + via + '\'' +
                    ", attr0='" + attr0 + '\'' +
                    ", isNum='" + isNum + '\'' +
                    '}';
        }
    }

    /**
     * Reply entry with the same fields as DataBean, except that it has no pid or attr0 and its
     * shou_customer_id is a String.
     */
    public static class TwodataBean {

        private String comment;//回复的评论
        private int customer_id;//用户ID
        private String huiname;//用户昵称
        private int id;//回复评论的ID （评论的ID）
        private String is_elite;//是否精英
        private String name;//发微博的人员名字
        private int news_id;//新闻的id
        private int point_number;//点赞数量
        private String shou_create_time;//被评论的评论创建时间
        /**
         * This is a String here but an int in DataBean, so one helper cannot read this field from
         * both types without converting it.
         */
        private String shou_customer_id;//判断是否评论(判断:评论传入)
        private String via;//从哪里开始，就是第几条评论开始
        /**
         * 判断是否传入了NEWSID
         */
        private String isNum;

        /**
         * Like the flag in DataBean, this is false on each new object until setDZ(true) is called.
         */
        private boolean isDZ = false;//判断是否已经点赞，默认false

        public String getIsNum() {
            return isNum;
        }

        public void setIsNum(String isNum) {
            this.isNum = isNum;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getHuiname() {
            return huiname;
        }

        public void setHuiname(String huiname) {
            this.huiname = huiname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIs_elite() {
            return is_elite;
        }

        public void setIs_elite(String is_elite) {
            this.is_elite = is_elite;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNews_id() {
            return news_id;
        }

        public void setNews_id(int news_id) {
            this.news_id = news_id;
        }

        public int getPoint_number() {
            return point_number;
        }

        public void setPoint_number(int point_number) {
            this.point_number = point_number;
        }

        public String getShou_create_time() {
            return shou_create_time;
        }

        public void setShou_create_time(String shou_create_time) {
            this.shou_create_time = shou_create_time;
        }

        /**
         * Returns the String form, so comparisons should use equals, not ==.
         */
        public String getShou_customer_id() {
            return shou_customer_id;
        }

        public void setShou_customer_id(String shou_customer_id) {
            this.shou_customer_id = shou_customer_id;
        }

        public String getVia() {
            return via;
        }

        public void setVia(String via) {
            this.via = via;
        }

        /**
         * 设置判断是否点赞数
         *
         * @param isDZ true or false
         */
        public void setDZ(boolean isDZ) {
            // Overwrites only the flag and leaves point_number as it was, so the caller must
            // adjust the displayed like count.
            this.isDZ = isDZ;
        }

        /**
         * 获取 true or false
         */
        public boolean getDZ() {
            return isDZ;
        }

        /**
         * Prints every field, with shou_customer_id in quotes because it is a String here, unlike
         * in DataBean's output.
         */
        @Override
        public String toString() {
            return "TwodataBean{" +
                    "isDZ=" + isDZ +
                    ", comment='" + comment + '\'' +
                    ", customer_id=" + customer_id +
                    ", huiname='" + huiname + '\'' +
                    ", id=" + id +
                    ", is_elite='" + is_elite + '\'' +
                    ", name='" + name + '\'' +
                    ", news_id=" + news_id +
                    ", point_number=" + point_number +
                    ", shou_create_time='" + shou_create_time + '\'' +
                    ", shou_customer_id='" + shou_customer_id + '\'' +
                    ", via='" + via + '\'' +
                    ", isNum='" + isNum + '\'' +
                    '}';
        }
    }
}
