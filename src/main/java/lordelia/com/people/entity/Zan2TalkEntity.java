package lordelia.com.people.entity;

/**
 * @Description: 点赞返回
 */
public class Zan2TalkEntity {

    private String statuscode;//返回值
    private String signScore;//积分

    public String getStatuscode() {
        return statuscode;
    }

    public String getSignScore() {
        return signScore;
    }
}
