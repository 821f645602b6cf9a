/*
 * Lets a user reset a password with a phone number, a verification code requested from the server,
 * and a new password typed twice. The code button reads and checks the number, then asks the
 * shared RegeistorPresenter to send a code. A reply with status 200 starts a countdown on that
 * button. The finish button runs check() and, if every field passes, sends the phone, the code and
 * the MD5 of the new password through the same presenter. A 200 reply to that request stores the
 * new password in App.userConfig and opens the login screen.
 */
package lordelia.com.people.view.activity.mofypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.entity.RegeistorEntity;
import lordelia.com.people.entity.SendCodeEntity;
import lordelia.com.people.util.CountDownButtonHelper;
import lordelia.com.people.util.Md5Utils;
import lordelia.com.people.util.TimeUtils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.regeistor.RegeistorContract;
import lordelia.com.people.view.activity.regeistor.RegeistorPresenter;
import lordelia.com.people.widget.TitleView;

public class ForgetPwdActivity extends BaseActivity implements RegeistorContract.View {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.et_yanzhengNum)
    EditText etYanzhengNum;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.tag)
    View tag;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.timeBtn)
    TextView timeBtn;
    /**
     * Holds the trimmed number read when the code button is pressed; only that branch writes it.
     */
    private String phone;
    @BindView(R.id.et_renewpwd)
    EditText etRenewpwd;

    static final String APPID = "renminwang";
    /**
     * Built once in onCreate, so every code request from this screen instance sends the same
     * value.
     */
    private String appIdString;


    private RegeistorPresenter presenter;
    /**
     * Read from the intent extras and used only to choose the title text.
     */
    private int getPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_forget_pwd);
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is absent, so the title comparison below then takes the
        // second branch unless FORGET_PSW is 0.
        getPhone = getIntent().getIntExtra(Constants.GET_PHONE, 0);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        TimeUtils timeUtils = new TimeUtils();
        // APPID followed by whatever getCurrentTimeMiles returns at creation time.
        appIdString = APPID + timeUtils.getCurrentTimeMiles();
        // Created after ButterKnife.bind so the presenter's callbacks find the bound views ready.
        presenter = new RegeistorPresenter(this, this);

        titleview.setTitle(getPhone == Constants.FORGET_PSW ? "忘记密码" : "修改密码");
    }

    @OnClick({R.id.timeBtn, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeBtn:

                phone = etPhone.getText().toString().trim();
                // The button loses focusability before validation runs; only the countdown's
                // finish listener makes it focusable again.
                timeBtn.setFocusable(false);
                timeBtn.setBackgroundResource(R.drawable.selector_login);
                if (!TextUtils.isEmpty(phone)) {
                    if (Utils.checkPhone(etPhone.getText().toString().toString())) {
                        // The last argument is the current epoch milliseconds as a decimal string,
                        // recomputed on each click, unlike appIdString.
                        presenter.sendCode(appIdString, phone, System.currentTimeMillis() + "");
                    } else {
                        ToastUtil.show("手机号码格式不正确");
                    }
                } else {
                    ToastUtil.show("手机号码不能为空");
                }
                break;


            case R.id.tv_finish:

                if (check()) {
                    // Only the new password is hashed; the phone and code are sent as typed,
                    // trimmed.
                    presenter.modifyPwd(etPhone.getText().toString().trim(), etYanzhengNum.getText().toString().trim(), Md5Utils.encode(etNewpwd.getText().toString().trim()));
                }

                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. Fields are
     * compared trimmed, so "abc " and "abc" count as matching.
     */
    public boolean check() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
            return false;
        }
        if (!Utils.checkPhone(etPhone.getText().toString().toString())) {
            ToastUtil.show("请输入正确格式的手机号");
            return false;
        }
        if (TextUtils.isEmpty(etYanzhengNum.getText().toString().trim())) {
            ToastUtil.show("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(etNewpwd.getText().toString().trim())) {
            ToastUtil.show("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(etRenewpwd.getText().toString().trim())) {
            ToastUtil.show("请再次输入新密码");
            return false;
        }
        if (!etNewpwd.getText().toString().trim().equals(etRenewpwd.getText().toString().trim())) {
            ToastUtil.show("两次密码输入不一致");
            return false;
        }
        return true;
    }

    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    @Override
    public void requestFail(Throwable e) {
        hideWaitDialog();
        // Shows the exception's own message after closing the dialog.
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void requestFailMsg(String msg) {

    }

    @Override
    public void convertSendCode(SendCodeEntity data) {
        ToastUtil.show(data.getMsg());
        // The status code is compared as the string "200", not as a number.
        if (data != null && data.getStatuscode().equals("200")) {
            // The countdown is built on timeBtn with a total of 60 and a step of 1.
            CountDownButtonHelper helper = new CountDownButtonHelper(timeBtn, "倒计时", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    // Restores the button's text, focusability and background once the countdown
                    // ends.
                    timeBtn.setText("再次获取");
                    timeBtn.setFocusable(true);
                    timeBtn.setBackgroundResource(R.drawable.selector_login);
                }
            });
            helper.start();
        } else if (!data.getStatuscode().equals("200")) {
            ToastUtil.show(data.getMsg());
        } else {
            ToastUtil.show("验证码获取失败");
        }
    }

    @Override
    public void convertYanZhengCode(RegeistorEntity data) {
        toString();
    }

    @Override
    public void convertModifyPwd(ModifyPwdEntity data) {
        // A null reply is dropped without any message.
        if (data != null) {
            if (data.getStatuscode().equals("200")) {
                ToastUtil.show("修改成功");
                // Saves the plain trimmed password, not the MD5 value sent to the server.
                App.userConfig.setPassword(etNewpwd.getText().toString().trim());
                Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
                startActivity(intent);
                // Closing this screen keeps it off the back stack once login is shown.
                finish();
            } else {
                ToastUtil.show("修改失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
