// Stand-in for the Alipay SDK's PayTask: no payment service here, so it answers unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** 只供测试自己调用：设为 true 后 payV2 答复支付成功 (9000)。 */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** 答复支付宝的结果表 (resultStatus / result / memo)；默认为用户取消 6001。 */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", testPaid ? "" : "用户取消");
        return result;
    }
}
