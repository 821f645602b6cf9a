package lordelia.com.people.entity;

/**
 * @Description: 注册返回
 */
public class RegeistorEntity {

    private String statuscode;//返回值
    private String msg;//返回结果
    private int customerId;//用户ID

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public int getCustomerId() {
        return customerId;
    }
}
