/*
 * Pairs the payment screens' view callbacks with the presenter's order and package-list requests;
 * each request's reply arrives through the matching View method.
 */
package lordelia.com.people.view.activity.videodetails;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.PayRechargeBean;
import lordelia.com.people.entity.PayWayBean;
import lordelia.com.people.entity.WechatPayBean;

/**
 * Description: 充值
 */

public class SelectPaymentMethodContract {
    interface View extends BaseView {

        void convertAlipay(PayRechargeBean bean);
        void convertWechat(WechatPayBean bean);
        void converChargeList(PayWayBean bean);
    }

    interface Presenter extends BasePresenter {
        /**
         * SelectPaymentMethodActivity passes the monthly id as recharType and the video id as
         * type.
         */
        void requestAlipayOrder(String money,String customerId, String recharType ,String type);//支付宝支付
        void requestWeChatOrder(String money,String customerId, String recharType ,String type);//微信支付
        void requestChargeList(String type);
    }
}
