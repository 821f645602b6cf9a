/*
 * Lets the user pay for a chosen video package with WeChat Pay or Alipay. Tapping either row asks
 * SelectPaymentMethodPresenter for an order. The order is built from the money, user id, monthly
 * id and video id read from the launching Intent, and the reply comes back to convertWechat or
 * convertAlipay. A WeChat order becomes a PayReq sent through wxAPi. An Alipay order runs
 * PayTask.payV2 on a worker thread, and its result map reaches mHandler on the main thread. A
 * successful Alipay result, or a StringEvent with isFinish set, closes the screen.
 */
package lordelia.com.people.view.activity.videodetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.entity.PayRechargeBean;
import lordelia.com.people.entity.PayResult;
import lordelia.com.people.entity.PayWayBean;
import lordelia.com.people.entity.WechatPayBean;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.TitleView;

/**
 * Description: 选择支付方式
 */

public class SelectPaymentMethodActivity extends BaseActivity implements SelectPaymentMethodContract.View {

    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.titlelayout)
    TitleView titlelayout;

    /**
     * Created in onCreate with this activity as both view and host; the click handler relies on it
     * already being set.
     */
    private SelectPaymentMethodPresenter mSelectPaymentMethodPresenter;
    /**
     * Read from the Intent in onCreate; videoid defaults to 0 and monthlyId to -1 when the extra
     * is missing.
     */
    private int videoid, monthlyId;
    /**
     * Money of the chosen package, or -1 when the extra is absent; it is sent as text, so 30.0
     * becomes "30.0".
     */
    private double money;


    private static final int WX_PAY_TYPE = 0;
    private static final int ZFB_PAY_TYPE = 1;
    private static final int SDK_PAY_FLAG = 10000;
    private IWXAPI api;
    private IWXAPI wxAPi;

    /**
     * Created during field setup on the main thread, so Alipay results posted from the worker
     * thread are handled here, where toasts and finish() can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status code decides the outcome: 6001 shows the cancel toast, and
                    // any other value other than 9000, null included, shows the failure toast.
                    // Only success closes the screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show("支付取消");
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Creates and registers the WeChat API client once, and later calls keep the existing wxAPi.
     * It must run before convertWechat, which sends through wxAPi.
     */
    private void initWx() {
        if (wxAPi == null) {
            wxAPi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxAPi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_layout);
        ButterKnife.bind(this);
        initWx();
        mSelectPaymentMethodPresenter = new SelectPaymentMethodPresenter(this, this);
        titlelayout.setRlBackgroundColor(this, R.color.head_title);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.mipmap.back_1);

        videoid = getIntent().getIntExtra(Constants.JUMP_VIDEO, 0);
        monthlyId = getIntent().getIntExtra(Constants.MONTHLYID, -1);
        money = getIntent().getDoubleExtra(Constants.MONEY, -1);
        // Registered here and unregistered in onDestroy, so onMessage only fires while this screen
        // exists.
        EventBus.getDefault().register(this);

    }


    /**
     * Both rows send the same four values as text; with no Intent extras these are "-1.0", the
     * user id, "-1" and "0".
     */
    @OnClick({R.id.rl_wechat, R.id.rl_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat: //微信支付
                Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
                mSelectPaymentMethodPresenter.requestWeChatOrder(money + "", App.userConfig.getUserId(), monthlyId + "", videoid + "");
                break;
            case R.id.rl_alipay:
                mSelectPaymentMethodPresenter.requestAlipayOrder(money + "", App.userConfig.getUserId(), monthlyId + "", videoid + "");
                break;

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; any StringEvent with isFinish true closes this screen, whoever
     * posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {

    }

    @Override
    public void requestFailMsg(String msgstr) {

    }

    @Override
    public void converChargeList(PayWayBean data) {

    }

    @Override
    public void convertWechat(WechatPayBean data) {
        // A null reply does nothing. Only the first entry of data is used, and its fields are
        // copied one to one into the PayReq. An exception while filling or sending the request
        // shows a toast.
        if (data != null) {
            WechatPayBean.DataBean dataBean = data.data.get(0);
            try {
                PayReq request = new PayReq(); //调起微信APP的对象
                request.appId = dataBean.appid;
                request.partnerId = dataBean.partner_id;
                request.prepayId = dataBean.prepay_id;
                request.packageValue = dataBean.packageX;//扩展字段
                request.nonceStr = dataBean.nonce_str;//随机字符串
                request.timeStamp = dataBean.time_stamp; //时间截
                request.sign = dataBean.sign; //签名
                wxAPi.sendReq(request);
            } catch (Exception e) {
                ToastUtil.show("打开微信失败");
            }
        }
    }

    /**
     * 支付宝支付
     */
    @Override
    public void convertAlipay(PayRechargeBean bean) {
        // Status "200" starts payment with the first entry's orderStr, another status shows the
        // server's msg, and a null reply shows a generic failure toast.
        if (bean != null && bean.statuscode.equals("200")) {
            // The worker thread blocks in payV2 until the Alipay flow returns, then wraps the
            // result map in a SDK_PAY_FLAG message for mHandler.
            final Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(this);
                Map<String, String> result = alipay.payV2(bean.data.get(0).orderStr, true);
                Message msg = new Message();
                msg.obj = result;
                msg.what = SDK_PAY_FLAG;
                mHandler.sendMessage(msg);
            };
            // payV2 会阻塞，放到子线程调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (bean != null && !bean.statuscode.equals("200")) {
            ToastUtil.show(bean.msg);

        } else {
            ToastUtil.show("数据获取失败");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
