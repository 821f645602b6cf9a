/*
 * Common status code and message of an API reply; nothing here sets either field.
 */
package lordelia.com.people.base;

/**
 * 接口返回的公共部分：返回值（"200"为成功）与返回结果
 */
public class BaseResult {
    private String statuscode;//返回值
    private String msg;//返回结果

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }
}
