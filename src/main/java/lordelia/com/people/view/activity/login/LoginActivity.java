/*
 * Runs the login screen. The phone and password fields are checked as the user types, which
 * switches the login button's background. A tap on the button validates the input and hands the
 * phone number and encoded password to LoginPresenter. The Weibo, QQ and WeChat icons start a
 * ShareSDK user-info request; its onComplete callback posts the Platform to mHandler, which reads
 * the openid, nickname and avatar and calls presenter.thirdLogin. The presenter reports back
 * through the LoginContract.View methods, and on a "200" status the returned user is copied into
 * App.userConfig, a StringEvent(true) is posted on EventBus and the screen finishes. The wait
 * dialog opened in authorize or by the presenter is closed by the platform callbacks and by the
 * presenter's completion and failure callbacks.
 */
package lordelia.com.people.view.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.entity.ThirdLoginEntity;
import lordelia.com.people.util.CharacterEscape;
import lordelia.com.people.util.DialogHelper;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.Md5Utils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;
import lordelia.com.people.view.TextChangedListener;
import lordelia.com.people.view.activity.mofypwd.ForgetPwdActivity;
import lordelia.com.people.view.activity.myset.MySetActivity;
import lordelia.com.people.view.activity.regeistor.RegeistorActivity;
import lordelia.com.people.widget.TitleView;

/**
 * Implements PlatformActionListener so ShareSDK reports authorization results here, and
 * LoginContract.View so LoginPresenter can push loading state and login results back.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback, LoginContract.View{

    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.tv_eye_login)
    ImageView tvEyeLogin;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    /**
     * Starts false; showPassword reads it to pick the transformation and eye icon, then flips it
     * on each tap.
     */
    private Boolean EYE = false;
    @BindView(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @BindView(R.id.et_userPhone)
    EditText et_userPhone;
    /**
     * Set by the text watchers: userNameTrue when Utils.checkPhone accepts the phone field,
     * userPswTrue when the password has at least 6 characters. Together they only change the
     * button background, not whether a login is sent.
     */
    private boolean userNameTrue;
    private boolean userPswTrue;

    /**
     * Created in onCreate with this activity passed both as the view and as the activity the
     * requests are subscribed against.
     */
    private LoginPresenter presenter;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        // Must run after setContentView so the @BindView fields exist before the listeners below
        // are attached to them.
        ButterKnife.bind(this);
        // The title bar's right-hand text opens registration.
        titleview.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegeistorActivity.class);
                startActivity(intent);
            }
        });
        presenter=new LoginPresenter(this,this);
        initLoginListener();
    }

    private void initLoginListener() {
        et_userPhone.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so deleting one digit from a valid number turns the
                // button back to its normal background.
                boolean userPhone = Utils.checkPhone(s.toString());
                if (userPhone) {
                    userNameTrue = true;
                } else {
                    userNameTrue = false;
                }
                updateBackageBut();
            }
        });
        et_pwd.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken on the untrimmed text, e.g. "abcde " has length 6 and sets the
                // flag.
                if (s.toString().length() >= 6) {
                    userPswTrue = true;
                }else {
                    userPswTrue=false;
                }
                updateBackageBut();
            }
        });

    }

    /**
     * 更新按钮状态
     */
    private void updateBackageBut() {
        // Only the background changes; the button stays clickable either way, and a tap is still
        // filtered by checkLogin.
        tvLogin.setBackgroundResource((userNameTrue && userPswTrue) ? R.drawable.ly_but_progress : R.drawable.ly_but_normal);
    }

    @OnClick({ R.id.iv_sina, R.id.iv_tence, R.id.iv_weixin, R.id.tv_login, R.id.tv_eye_login, R.id.tv_forgetpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sina://新浪登录
                sinaLogoin();
                break;
            case R.id.iv_tence://腾讯QQ登录
                loginQQ();
                break;
            case R.id.iv_weixin://微信登录
                weixinLogoin();
                break;
            case R.id.tv_login://点击登录
                // checkLogin shows its own toast when it fails, so nothing is sent and nothing
                // more is shown here.
                if (checkLogin()) {
                    String password = et_pwd.getText().toString().trim();
                    // The presenter receives only the result of Md5Utils.encode, not the typed
                    // text.
                    String secretPassword = Md5Utils.encode(password);
                    presenter.login(et_userPhone.getText().toString().trim(),secretPassword);
                }
                break;
            case R.id.tv_eye_login://可视化密码
                showPassword();
                break;
            case R.id.tv_forgetpwd://忘记密码
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                // Passes Constants.FORGET_PSW under the Constants.GET_PHONE key for
                // ForgetPwdActivity to read.
                intent.putExtra(Constants.GET_PHONE, Constants.FORGET_PSW);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示密码
     */
    private void showPassword() {
        String password = et_pwd.getText().toString().trim();
        // EYE still holds the old state here: if the text was visible (true) it is masked again,
        // otherwise HideReturnsTransformationMethod shows it; the flip comes after.
        et_pwd.setTransformationMethod(EYE ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        EYE = !EYE;
        tvEyeLogin.setBackgroundResource(EYE ? R.mipmap.eye_open : R.mipmap.eye_close);
        // Uses the trimmed length, so with "abc  " typed the cursor lands at index 3, before the
        // trailing spaces.
        et_pwd.setSelection(password.length());// 定位光标位置到最后显示
    }

    /**
     * Checks in order: empty phone, empty password, phone format, and toasts only the first
     * problem found; e.g. a blank phone with a blank password reports only the phone. Password
     * length is not checked here, so a one-character password passes.
     */
    public boolean checkLogin() {
        boolean valid = false;
        String password = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(et_userPhone.getText().toString().trim())) {
            ToastUtil.show("请输入登录手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
        } else if (!Utils.checkPhone(et_userPhone.getText().toString().trim())) {
            ToastUtil.show("请输入正确格式的手机号");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The Handler is created with the activity on the main thread, so the toast and presenter call
     * below run there, as onError and onCancel get with runOnUiThread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only what == 1, the code sent by onComplete, is handled; other messages are ignored.
            switch (msg.what) {
                case 1:
                    ToastUtil.show("授权成功");
                    Platform plat = (Platform) msg.obj;
                    PlatformDb db = plat.getDb();     //获取数平台数据DB
                    String userId = db.getUserId();   //取出  openid
                    String username = db.getUserName();//昵称
                    String headImg = db.getUserIcon();//头像
                    // Emoji are stripped from the nickname by CharacterEscape.filterEmoji before
                    // sending; the openid goes as the second argument to match thirdLogin(name,
                    // openid, via).
                    presenter.thirdLogin(CharacterEscape.filterEmoji(username), userId, headImg);
                    break;
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only an ACTION_USER_INFOR result, the one showUser produces, starts the third-party
        // login; any other completed action just closes the dialog.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = platform;
            mHandler.sendMessage(msg);
        }
        hideWaitDialog();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Wrapped in runOnUiThread because the toast and dialog must be touched from the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("授权失败" + throwable.getMessage());
                Log.i("授权失败", String.valueOf(throwable.getMessage()));
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("取消登录");
                hideWaitDialog();
            }
        });
    }
    /**
     * If the QQ client is missing, authorize and showUser(null) are started at once with whatever
     * listener the platform already has; then, in every case, authorize(qq) runs the request again
     * with this activity as listener.
     */
    private void loginQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastUtil.show("QQ未安装,即将跳转到QQ网页端登录");
            qq.authorize();
            qq.showUser(null);
        }
        qq.SSOSetting(false); //设置false表示使用SSO授权方式
        authorize(qq);
    }

    /**
     * Unlike QQ and Weibo, a missing WeChat client stops here with a toast and no request is made.
     */
    private void weixinLogoin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        if (!wechat.isClientValid()) {
            ToastUtil.show("微信未安装,请先安装微信");
        } else {
            authorize(wechat);
        }
    }

    /**
     * With no Weibo client, authorize() is started with this activity as listener, and then
     * authorize(sinaPf) runs in every case.
     */
    private void sinaLogoin() {
        Platform sinaPf = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaPf.SSOSetting(false);
        if (!sinaPf.isClientValid()) {
            ToastUtil.show(" 新浪微博未安装,即将跳转到微博网页端登录");
            sinaPf.setPlatformActionListener(this); // 设置事件回调
            sinaPf.authorize();   // 执行授权
        }
        authorize(sinaPf);
    }

    /**
     * Drops any still-valid authorization with removeAccount(true), so each tap asks again, then
     * sets this activity as listener and requests user info, whose result arrives in onComplete as
     * ACTION_USER_INFOR.
     */
    private void authorize(Platform plat) {
        showWaitDialog();
        if (plat == null) return;
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    /**
     * Both failure callbacks only close the dialog; the throwable and message are not shown to the
     * user.
     */
    @Override
    public void requestFail(Throwable throwable) {
        hideWaitDialog();
    }

    @Override
    public void requestFailMsg(String s) {
        hideWaitDialog();
    }

    @Override
    public void convertLogin(LoginEntity data) {
        // A null entity means no parsed response and shows a generic failure toast.
        if (data!=null){
            Log.e("data",data.toString());
            // statuscode is compared as a string; any other value shows the server's msg instead.
            if (data.getStatuscode().equals("200")){
                ToastUtil.show("登录成功");
                // Only the first element of data is read.
                LoginEntity.DataBean dataBean = data.getData().get(0);
                int userId = dataBean.getId();
                // The user id is saved before the name check, so it is kept even when the profile
                // dialog appears.
                App.userConfig.setUserId(userId+"");
                String userName = dataBean.getName();
                String realName = dataBean.getRealName();
                String headImg = dataBean.getVia();
                String sex = dataBean.getSex();
                String company = dataBean.getCompany();
                // With an empty name the other profile fields are not saved and no event is
                // posted; both dialog buttons close the screen, and confirm also opens
                // MySetActivity.
                if (userName == null || TextUtils.isEmpty(userName)){
                    DialogHelper.showConfirmPopup(this, "提示", "您的个人信息尚不完善，请前往并完善个人信息", "取消", "确定", new DialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickConfirm(View v) {
                            finish();
                            Intent intent = new Intent(LoginActivity.this, MySetActivity.class);
                            startActivity(intent);
                        }
                        @Override
                        public void onClickCancel(View v) {
                            finish();
                        }
                    });
                }
                else {
                    LogUtil.d("获取到的用户名:----"+userName+"----"+"userName---"+realName);
                    App.userConfig.setUserName(userName);
                    App.userConfig.setHeadImg(headImg);
                    App.userConfig.setName(realName==null?"":realName);
                    // Maps "0" to 女 and "1" to 男; any other value, including null, is stored
                    // unchanged.
                    App.userConfig.setSex("0".equals(sex) ? "女" : "1".equals(sex) ? "男" : sex);
                    App.userConfig.setCompany(company);
                    App.userConfig.setTel(dataBean.getMobile());
                    // Posted only on the path where the profile is saved, before the screen
                    // finishes.
                    EventBus.getDefault().post(new StringEvent(true));
                    finish();
                }
            }else {
                ToastUtil.show(data.getMsg());
            }
        }else {
            ToastUtil.show("登录失败");
        }
    }

    @Override
    public void convertThirdLogin(ThirdLoginEntity data) {
        if (data!=null){
            // Unlike convertLogin there is no empty-name check: the first element's fields are
            // always saved, and the event is posted before sex is set.
            if (data.getStatuscode().equals("200")){
                App.userConfig.setUserId(String.valueOf(data.getData().get(0).getId()));
                App.userConfig.setUserName(data.getData().get(0).getName());
                App.userConfig.setTel(data.getData().get(0).getMobile());
                App.userConfig.setName(data.getData().get(0).getRealName());
                App.userConfig.setHeadImg(data.getData().get(0).getVia());
                App.userConfig.setCompany(data.getData().get(0).getCompany());
                EventBus.getDefault().post(new StringEvent(true));
                // A sex value other than "0" or "1" leaves the previously stored sex untouched.
                if (data.getData().get(0).getSex().equals("0")) {
                    App.userConfig.setSex("女");
                } else if (data.getData().get(0).getSex().equals("1")) {
                    App.userConfig.setSex("男");
                }
                finish();
            }else {
                ToastUtil.show(data.getMsg());
            }
        }else {
            ToastUtil.show("登录失败");
        }
    }
}
