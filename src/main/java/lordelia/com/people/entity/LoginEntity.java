/*
 * Login response: status and message come from BaseResult, and data holds user records with id,
 * names, avatar, sex, company and mobile. toString prints the status code, the message and the
 * data list.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 登录返回
 */
public class LoginEntity extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed through List.toString, and DataBean has no toString, so each user shows
        // as class name and hash rather than its fields.
        return "LoginEntity{" +
                "statuscode='" + getStatuscode() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 用户
     */
    public static class DataBean {

        private int id;//用户ID
        private String name;//昵称
        private String realName;//真实姓名
        private String via;//头像
        /**
         * A String, so compare with "0" or "1" rather than numbers.
         */
        private String sex;//性别 0:女 1:男
        private String company;//单位
        private String mobile;//手机号

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public String getVia() {
            return via;
        }

        public String getSex() {
            return sex;
        }

        public String getCompany() {
            return company;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
