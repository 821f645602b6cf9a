package lordelia.com.people.entity;

/**
 * @Description: 修改密码返回
 */
public class ModifyPwdEntity {

    private String statuscode;//返回值

    public String getStatuscode() {
        return statuscode;
    }
}
