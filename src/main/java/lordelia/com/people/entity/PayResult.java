/*
 * Wraps the raw Alipay result map, copying out the status code and the result text.
 */
package lordelia.com.people.entity;

import java.util.Map;

/**
 * @Description: 支付宝支付结果
 */
public class PayResult {

    private String resultStatus;//结果码 9000:成功 6001:取消
    private String result;//结果

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
