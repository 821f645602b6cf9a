package lordelia.com.people.entity;

/**
 * @Description: 发送验证码返回
 */
public class SendCodeEntity {

    private String statuscode;//返回值
    private String msg;//返回结果

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }
}
