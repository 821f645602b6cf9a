/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code and a password.
 * Tapping timeBtn asks the presenter for a code, and a "200" reply starts a countdown on that
 * button. Tapping tv_finish checks the fields, hashes the password and submits everything through
 * the presenter. The reply comes back in convertYanZhengCode; on success it stores the customer id
 * in App.userConfig and closes the screen. isCheck holds whether the terms are ticked, and EYE
 * holds whether the password is shown.
 */
package lordelia.com.people.view.activity.regeistor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.entity.RegeistorEntity;
import lordelia.com.people.entity.SendCodeEntity;
import lordelia.com.people.util.CountDownButtonHelper;
import lordelia.com.people.util.Md5Utils;
import lordelia.com.people.util.TimeUtils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;


public class RegeistorActivity extends BaseActivity implements RegeistorContract.View {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_eye_login)
    ImageView tvEyeLogin;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_jump_service)
    TextView tv_jump_service;
    @BindView(R.id.timeBtn)
    TextView timeBtn;
    @BindView(R.id.et_yanzhengNum)
    EditText etYanzhengNum;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    private RegeistorPresenter presenter;
    private String phone;
    /**
     * Starts true, so the terms count as accepted until the user taps tv_xieyi; the finish branch
     * refuses to submit while this is false.
     */
    private boolean isCheck = true;
    /**
     * Built once in onCreate, so every code request from this screen instance sends the same
     * value.
     */
    private String appIdString;
    /**
     * false means the password field is masked; showPassword reads it to pick the next
     * transformation and then flips it.
     */
    private Boolean EYE = false;
    private String lastMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regeistoractivity);
        ButterKnife.bind(this);
        // Tints the status bar with the title background color.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        TimeUtils util = new TimeUtils();
        appIdString = "renminwang" + util.getCurrentTimeMiles();
        // The activity is passed both as the view and as the activity; the presenter casts the
        // first to RegeistorContract.View.
        presenter = new RegeistorPresenter(this, this);
    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器失败");
        // Makes timeBtn focusable again, because the timeBtn branch turned that off before
        // sending, so the button works again after a failed request.
        timeBtn.setFocusable(true);
    }

    @Override
    public void requestFailMsg(String message) {

    }

    @Override
    public void convertSendCode(SendCodeEntity data) {
        // Only the status string "200" counts as success; a null entity or any other code shows a
        // failure toast and starts no countdown.
        if (data != null && data.getStatuscode().equals("200")) {
            // The helper gets the button, a label, 60 and 1; when it finishes, the listener below
            // resets the button text, focusability and background.
            CountDownButtonHelper helper = new CountDownButtonHelper(timeBtn, "倒计时", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    timeBtn.setText("再次获取");
                    timeBtn.setFocusable(true);
                    timeBtn.setBackgroundResource(R.drawable.selector_login);
                }
            });
            helper.start();
        } else {
            ToastUtil.show("验证码获取失败");
        }
    }

    @Override
    public void convertYanZhengCode(RegeistorEntity data) {
        if (data != null) {
            // On "200" the customer id is turned into a String by concatenation before it is
            // stored; any other code shows the server's message instead.
            if (data.getStatuscode().equals("200")) {
                ToastUtil.show("注册成功");
                App.userConfig.setUserId(data.getCustomerId()+"");
                this.finish();
            } else if (!data.getStatuscode().equals("200")) {
                ToastUtil.show(data.getMsg());
            }
        } else {
            // A null entity shows a generic failure toast.
            ToastUtil.show("注册失败");
        }
    }

    @Override
    public void convertModifyPwd(ModifyPwdEntity data) {

    }

    @OnClick({R.id.timeBtn, R.id.tv_xieyi, R.id.tv_jump_service, R.id.tv_finish, R.id.tv_eye_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_eye_login:
                showPassword();
                break;
            case R.id.tv_finish:
                // Checks run in a fixed order: password, code, phone present, phone format, terms
                // accepted. The first failure shows its toast and returns, so only one message
                // appears per tap.
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(etYanzhengNum.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (!Utils.checkPhone(et_phone.getText().toString().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (!isCheck) {
                    ToastUtil.show("请同意并勾选服务条款");
                    return;
                }
                // The raw password is never sent; its MD5 hash goes to the presenter as the token
                // argument.
                String secretPassword = Md5Utils.encode(etPwd.getText().toString().trim());
                presenter.yanzhengCode(et_phone.getText().toString().trim(), secretPassword, etYanzhengNum.getText().toString().trim());
                break;
            case R.id.timeBtn:
                // Kept in a field as well, so the phone used for the last code request stays
                // available.
                phone = et_phone.getText().toString().trim();
                // Focus is turned off and the background set before validation; the countdown
                // finish listener and requestFail turn focus back on.
                timeBtn.setFocusable(false);
                timeBtn.setBackgroundResource(R.drawable.selector_login);
                if (!TextUtils.isEmpty(phone)) {
                    if (Utils.checkPhone(et_phone.getText().toString().trim())) {
                        // The third argument is the current time in milliseconds as a string, sent
                        // in the slot the contract calls md5.
                        presenter.sendCode(appIdString, phone, System.currentTimeMillis() + "");
                    } else {
                        ToastUtil.show("手机号码格式不正确");
                    }
                } else {
                    ToastUtil.show("手机号码不能为空");
                }

                break;
            case R.id.tv_xieyi:
                // Each tap flips isCheck and swaps the left drawable between the ticked and the
                // default icon, with 4 px padding.
                if (!isCheck) {
                    isCheck = true;
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.c_true);
                    tvXieyi.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvXieyi.setCompoundDrawablePadding(4);
                } else {
                    isCheck = false;
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.c_default);
                    tvXieyi.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvXieyi.setCompoundDrawablePadding(4);
                }
                break;
            case R.id.tv_jump_service:
                // The terms link only shows a toast; it opens nothing.
                ToastUtil.show("点击el服务条款");
                break;
        }
    }

    /**
     * EYE is read before it flips. For example, from false the field gets
     * HideReturnsTransformationMethod, which shows plain text; EYE then becomes true and the
     * eye_open icon is set.
     */
    private void showPassword() {
        String password = etPwd.getText().toString().trim();
        etPwd.setTransformationMethod(EYE ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        EYE = !EYE;
        tvEyeLogin.setBackgroundResource(EYE ? R.mipmap.eye_open : R.mipmap.eye_close);
        // Changing the transformation can move the cursor, so it is put back after the trimmed
        // text; with trailing spaces it lands before them.
        etPwd.setSelection(password.length());
    }

}
