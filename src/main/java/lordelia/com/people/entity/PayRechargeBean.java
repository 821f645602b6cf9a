package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description: 支付宝支付参数
 */
public class PayRechargeBean {

    public String msg;//返回结果
    public String statuscode;//返回值
    /**
     * Given as a list; one payment is usually read from its first element, so check it is not
     * empty.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String orderStr;//订单信息
        public String sign;//sign
        /**
         * Fields are public with no accessors.
         */
        public String out_trade_no;//订单号
    }
}
