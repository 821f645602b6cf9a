/*
 * Holds a recharge-tier response: msg, statuscode and a list of tiers, each pairing a monthlyId
 * with a money amount and a monthlyMsg label.
 */
package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description:支付方式
 */
public class PayWayBean {


    /**
     * msg : 充值成功
     * statuscode : 200
     * data : [{"monthlyId":733011182,"money":0.01,"monthlyMsg":"1个月"},{"monthlyId":733011785,"money":0.02,"monthlyMsg":"2个月"},{"monthlyId":733011787,"money":0.03,"monthlyMsg":"3个月"},{"monthlyId":733011788,"money":0.04,"monthlyMsg":"4个月"},{"monthlyId":733011794,"money":0.05,"monthlyMsg":"5个月"}]
     */

    public String msg;//返回值
    public String statuscode;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * monthlyId : 733011182
         * money : 0.01
         * monthlyMsg : 1个月
         */

        public int monthlyId;
        /**
         * money is a double, so amounts such as the sample's 0.01 are binary approximations and
         * should be rounded when formatted.
         */
        public double money;
        public String monthlyMsg;
    }
}
