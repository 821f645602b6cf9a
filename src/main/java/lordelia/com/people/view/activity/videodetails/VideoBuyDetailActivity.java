/*
 * Shows the signed-in user's name, masked phone and avatar above a list of packages that can be
 * bought for one video. onCreate reads the video id, asks SelectPaymentMethodPresenter for the
 * package list and builds the adapter, and converChargeList fills that adapter from the reply.
 * Tapping a row's buy button opens SelectPaymentMethodActivity with the video id and the package's
 * monthlyId and money, then closes this screen.
 */
package lordelia.com.people.view.activity.videodetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.PayRechargeBean;
import lordelia.com.people.entity.PayWayBean;
import lordelia.com.people.entity.WechatPayBean;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.widget.TitleView;

/**
 * Description: 视频购买
 */

public class VideoBuyDetailActivity extends BaseActivity implements SelectPaymentMethodContract.View {

    @BindView(R.id.iv_headphoto)
    ImageView iv_headphoto;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_phone)
    TextView tv_phone;


    private SelectPaymentMethodPresenter mPresenter;
    private BaseRecyclerAdapter<PayWayBean.DataBean> mAdapter;
    private List<PayWayBean.DataBean> list;
    /**
     * Never changed in this class, so every successful reply replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the Intent has no JUMP_VIDEO extra; it is sent as the list request's type
     * and forwarded to the payment screen.
     */
    private int videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_buy_detail);
        videoId = getIntent().getIntExtra(Constants.JUMP_VIDEO, 0);
        ButterKnife.bind(this);
        initView();
        mPresenter = new SelectPaymentMethodPresenter(this, this);
        // The request is issued before initList creates mAdapter, and converChargeList uses
        // mAdapter, so the reply must arrive after onCreate returns.
        mPresenter.requestChargeList(videoId+"");
        initList();

    }

    private void initView() {
        titlelayout.setRlBackgroundColor(this, R.color.head_title);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.mipmap.back_1);

        String nickname = App.userConfig.getUserName();
        // An empty or null nickname falls back to a fixed default name.
        tv_nickname.setText(TextUtils.isEmpty(nickname) ? "人民在线" : nickname);
        String phone = App.userConfig.getTel();
        // Only numbers that pass checkPhone are masked, keeping the first three characters and
        // everything from index 7, so 13800001234 becomes 138****1234; other values are shown
        // unchanged.
        if (Utils.checkPhone(phone)){
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        tv_phone.setText(phone);
        ImageLoader.loadRoundImage(this, App.userConfig.getHeadImg(), R.mipmap.default_user_icon, iv_headphoto, 60);

    }

    private void initList() {
        // Starts with no data; rows appear only after converChargeList supplies the list.
        mAdapter = new BaseRecyclerAdapter<PayWayBean.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_pay_form;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, PayWayBean.DataBean item) {
                holder.setText(R.id.tv_monthlyMsg, TextUtils.isEmpty(item.monthlyMsg) ? "" : item.monthlyMsg);
                holder.setText(R.id.tv_money, TextUtils.isEmpty(item.money + "") ? "" : "￥" + item.money);
                // Finishes this screen after starting the payment screen, so going back from
                // payment skips the package list.
                holder.getView(R.id.tv_buy).setOnClickListener(view -> {
                    Intent it = new Intent(VideoBuyDetailActivity.this, SelectPaymentMethodActivity.class);
                    it.putExtra(Constants.JUMP_VIDEO, videoId);
                    it.putExtra(Constants.MONTHLYID, item.monthlyId);
                    it.putExtra(Constants.MONEY, item.money);
                    startActivity(it);
                    VideoBuyDetailActivity.this.finish();
                });
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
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
    public void convertAlipay(PayRechargeBean bean) {

    }

    @Override
    public void convertWechat(WechatPayBean bean) {

    }


    @Override
    public void converChargeList(PayWayBean bean) {
        if (bean != null) {
            // A "200" reply fills the list, "300" is ignored without a message, and any other
            // status shows the server's msg; a null reply is ignored.
            if (bean.statuscode.equals("200")) {
                if (page != 1) mAdapter.appendData(bean.data);
                else {
                    if (page == 1) {
                        mAdapter.upData(bean.data);
                    }
                }
            } else {
                if (!bean.statuscode.equals("300")) ToastUtil.show(bean.msg);
            }
        }
    }


}
