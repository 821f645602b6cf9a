package lordelia.com.people.entity;

/**
 * @Description: 修改个人信息返回
 */
public class ModifyEditEntity {

    private String statuscode;//返回值
    private String msg;//返回结果

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }
}
