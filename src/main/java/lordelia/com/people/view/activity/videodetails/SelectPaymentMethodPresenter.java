/*
 * Sends the three payment requests through NetWorkManager's API and routes each reply to the view.
 * Every request is registered with addSubscription together with the host activity. In each
 * subscriber, onNext hands the parsed bean to the matching View method, onCompleted hides loading,
 * and onError hides loading and passes the error to requestFail.
 */
package lordelia.com.people.view.activity.videodetails;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.PayRechargeBean;
import lordelia.com.people.entity.PayWayBean;
import lordelia.com.people.entity.WechatPayBean;
import lordelia.com.people.model.NetWorkManager;

public class SelectPaymentMethodPresenter extends CommonPresenter implements SelectPaymentMethodContract.Presenter {

    private BaseActivity activity;
    private SelectPaymentMethodContract.View view;

    /**
     * The view must implement SelectPaymentMethodContract.View, or the cast throws
     * ClassCastException here; both activities pass themselves as view and activity.
     */
    public SelectPaymentMethodPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.activity = activity;
        this.view = (SelectPaymentMethodContract.View) view;
    }

    @Override
    public void requestAlipayOrder(String money,String customerId, String recharType ,String type) {
        addSubscription(NetWorkManager.getApi().payRecharge(money,customerId,recharType,type), activity, new Subscriber<PayRechargeBean>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(PayRechargeBean bean) {
                view.convertAlipay(bean);
            }
        });
    }
    @Override
    public void requestWeChatOrder(String money,String customerId, String recharType ,String type) {
        addSubscription(NetWorkManager.getApi().requestwechat(money,customerId,recharType,type), activity, new Subscriber<WechatPayBean>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(WechatPayBean beans) {
                view.convertWechat(beans);
            }
        });
    }

    @Override
    public void requestChargeList (String type) {
        addSubscription(NetWorkManager.getApi().chargeList(type), activity, new Subscriber<PayWayBean>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(PayWayBean bean) {
                view.converChargeList(bean);
            }
        });
    }
}
