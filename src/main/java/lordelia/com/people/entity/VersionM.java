/*
 * Holds an upgrade response: a statuscode and a list of entries, each with an id, a url, a name,
 * versionName text, an int versionCode and content.
 */
package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description:版本升级
 */
public class VersionM {


    public String statuscode;//返回值
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String url;//点击升级去网页
        public String name;
        public String versionName;//版本号
        public int versionCode;//版本code
        public String content;
    }
}
