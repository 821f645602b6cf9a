/*
 * Holds a payment-parameters response with a list of items whose fields are all Strings.
 */
package lordelia.com.people.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description:微信支付参数
 */
public class WechatPayBean {

    public String statuscode;//返回值
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String appid;
        public String time_stamp;
        public String nonce_str;
        /**
         * package is a Java keyword, so Gson's SerializedName maps the JSON key package onto
         * packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String partner_id;
        public String prepay_id;
        public String sign;
    }
}
