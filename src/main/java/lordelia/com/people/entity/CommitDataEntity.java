package lordelia.com.people.entity;

/**
 * @Description: 提交问政返回
 */
public class CommitDataEntity {

    private String statuscode;//返回值

    public String getStatuscode() {
        return statuscode;
    }
}
