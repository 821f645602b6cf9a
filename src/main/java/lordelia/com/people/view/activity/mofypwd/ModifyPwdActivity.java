/*
 * Changes a password when the mobile number and verification code are already known: both come
 * from the starting intent's extras, and the screen asks only for the new password twice. checkPwd
 * must pass before ModifyPwdPresenter sends anything. The presenter reports back through
 * convertModifyPwd. On status 200, that callback saves the plain password to App.userConfig and
 * opens the login screen.
 */
package lordelia.com.people.view.activity.mofypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.util.Md5Utils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.widget.TitleView;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdContract.View {

    private ModifyPwdPresenter presenter;

    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_renewpwd)
    EditText etRenewpwd;
    @BindView(R.id.titleview)
    TitleView titleview;

    /**
     * Set once in onCreate from the "mobile" and "yanZhengCode" extras and submitted unchanged.
     */
    String phone;
    String yanZhengCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modifypwdactivity);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);

        // The starting intent must carry extras; getString yields null for a missing key, and that
        // null is then passed to the request.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("mobile");
        yanZhengCode = bundle.getString("yanZhengCode");

        presenter = new ModifyPwdPresenter(this, this);

    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        if (checkPwd()) {
            // Only the new password is hashed before sending.
            presenter.modifyPwd(phone, yanZhengCode, Md5Utils.encode(etNewpwd.getText().toString().trim()));
        }


    }

    /**
     * Same order as the reset screen: new password, repeat, then a trimmed equality check, with a
     * toast on the first failure.
     */
    public boolean checkPwd() {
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
        // Shows a fixed message instead of the exception text.
        ToastUtil.show("服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
        // Shows the message text exactly as it is passed in.
        ToastUtil.show(msg);
    }

    @Override
    public void convertModifyPwd(ModifyPwdEntity data) {
        if (data != null) {
            if (data.getStatuscode().equals("200")) {
                ToastUtil.show("修改成功");
                // Saves the plain trimmed password, not the MD5 value that was sent.
                App.userConfig.setPassword(etNewpwd.getText().toString().trim());
                Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.show("修改失败");
            }
        }
    }
}
