/*
 * Holds one response about regional leaders: msg and statuscode text plus three lists, one per
 * region level. The elements of all three lists carry the same four fields: pid, pnwrname, wuname
 * and name. Every getter and setter only reads or writes its field, so a list that is never set
 * stays null. The three nested classes have the same shape but are separate types, so code written
 * for one level cannot take another level's list without converting it. The toString methods nest,
 * so printing the outer object prints every element of all three lists.
 */
package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description: 保存市长数据
 */
public class CityLeaderEntity {

    private String msg;//返回结果
    /**
     * statuscode is text, so a status check must compare strings, not ints.
     */
    private String statuscode;//返回值
    /**
     * Each list stays null until its setter runs, so code that iterates over one must allow for
     * null as well as for an empty list.
     */
    private List<AreadataBean> areadata;//自治区数据
    private List<CitydataBean> citydata;//市区数据
    private List<ProvincedataBean> provincedata;//县区数据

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

    public List<AreadataBean> getAreadata() {
        return areadata;
    }

    /**
     * The list setters store the caller's reference as it is, so later changes to that list are
     * seen through the matching getter.
     */
    public void setAreadata(List<AreadataBean> areadata) {
        this.areadata = areadata;
    }

    public List<CitydataBean> getCitydata() {
        return citydata;
    }

    public void setCitydata(List<CitydataBean> citydata) {
        this.citydata = citydata;
    }

    public List<ProvincedataBean> getProvincedata() {
        return provincedata;
    }

    public void setProvincedata(List<ProvincedataBean> provincedata) {
        this.provincedata = provincedata;
    }

    /**
     * The nested toString calls make the output grow with every element of all three lists.
     */
    @Override
    public String toString() {
        return "CityLeaderEntity{" +
                "msg='" + msg + '\'' +
                ", statuscode='" + statuscode + '\'' +
                ", areadata=" + areadata +
                ", citydata=" + citydata +
                ", provincedata=" + provincedata +
                '}';
    }

    /**
     * 自治区
     */
    public static class AreadataBean {

        /**
         * pid is a primitive int, so an element whose pid was never set reports 0 and cannot be
         * told apart from a real 0.
         */
        private int pid;//身份标识
        private String pnwrname;//头像
        private String wuname;//名字
        private String name;//地区名称

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPnwrname() {
            return pnwrname;
        }

        public void setPnwrname(String pnwrname) {
            this.pnwrname = pnwrname;
        }

        public String getWuname() {
            return wuname;
        }

        public void setWuname(String wuname) {
            this.wuname = wuname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Prints pid bare and the three strings in single quotes, so a string that was never set
         * appears as 'null'.
         */
        @Override
        public String toString() {
            return "AreadataBean{" +
                    "pid=" + pid +
                    ", pnwrname='" + pnwrname + '\'' +
                    ", wuname='" + wuname + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 市区
     */
    public static class CitydataBean {

        /**
         * Has the same four fields as AreadataBean but is a separate type, so the two cannot be
         * mixed in one typed list.
         */
        private int pid;//身份标识
        private String pnwrname;//头像
        private String wuname;//名字
        private String name;//地区名称

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPnwrname() {
            return pnwrname;
        }

        public void setPnwrname(String pnwrname) {
            this.pnwrname = pnwrname;
        }

        public String getWuname() {
            return wuname;
        }

        public void setWuname(String wuname) {
            this.wuname = wuname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "CitydataBean{" +
                    "pid=" + pid +
                    ", pnwrname='" + pnwrname + '\'' +
                    ", wuname='" + wuname + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 县区
     */
    public static class ProvincedataBean {

        /**
         * This is the third copy of the same shape, so a change to the element fields must be made
         * in all three nested classes to keep them alike.
         */
        private int pid;//身份标识
        private String pnwrname;//头像
        private String wuname;//名字
        private String name;//地区名称

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPnwrname() {
            return pnwrname;
        }

        public void setPnwrname(String pnwrname) {
            this.pnwrname = pnwrname;
        }

        public String getWuname() {
            return wuname;
        }

        public void setWuname(String wuname) {
            this.wuname = wuname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ProvincedataBean{" +
                    "pid=" + pid +
                    ", pnwrname='" + pnwrname + '\'' +
                    ", wuname='" + wuname + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
