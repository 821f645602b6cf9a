package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description: 收藏/分享/留言返回
 */
public class ToCollectEntity {

    private String statuscode;//返回值
    private String msg;//返回结果
    private String signScore;//积分
    private List<Object> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public String getSignScore() {
        return signScore;
    }

    public List<Object> getData() {
        return data;
    }
}
