package lordelia.com.people.entity;

/**
 * @Description: 发表评论返回
 */
public class SendCommentEntity {

    private String statuscode;//返回值

    public String getStatuscode() {
        return statuscode;
    }
}
