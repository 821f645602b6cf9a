/*
 * Settings screen that shows the user's profile fields from App.userConfig and sends each row to
 * an editor, password reset, the company page, a cache-clear dialog or a sex/exit dialog. Text
 * rows open ModifyEditActivity with a type code and the current value. The fields are re-read from
 * userConfig in onResume, so edits made there show on return. A sex choice is kept in the sex
 * field and sent through ModifyEditPresenter. convertModifyEdit writes that value into userConfig
 * and the label only after a "200" status.
 */
package lordelia.com.people.view.activity.myset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.company.UserCompanyActivity;
import lordelia.com.people.view.activity.modify.ModifyEditActivity;
import lordelia.com.people.view.activity.modify.ModifyEditContract;
import lordelia.com.people.view.activity.modify.ModifyEditPresenter;
import lordelia.com.people.view.activity.mofypwd.ForgetPwdActivity;
import lordelia.com.people.view.dialogment.ClearCacheDialogment;
import lordelia.com.people.view.dialogment.ModifySexDialogment;
import lordelia.com.people.widget.TitleView;

/**
 * 设置:个人信息、修改密码、清除缓存、退出登录
 */
public class MySetActivity extends BaseActivity implements ModifyEditContract.View {

    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    private ModifyEditPresenter presenter;
    private String sex;//选择的性别,修改成功后保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_myset);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        titleview.setTitle("设置");
        // Built with this activity passed twice; results arrive through the
        // ModifyEditContract.View methods below.
        presenter = new ModifyEditPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从修改页面返回时刷新显示
        tvName.setText(App.userConfig.getName());
        tvNickname.setText(App.userConfig.getUserName());
        tvEmail.setText(App.userConfig.getEmail());
        tvSex.setText(App.userConfig.getSex());
        tvCompany.setText(App.userConfig.getCompany());
    }

    /**
     * All listed ids share this handler; the switch picks the action from the clicked view's id.
     */
    @OnClick({R.id.ll_name, R.id.ll_nickname, R.id.ll_email, R.id.ll_sex, R.id.ll_company,
            R.id.ll_pwd, R.id.ll_clear, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_name:
                // Codes "1", "2" and "3" go with name, nickname and email respectively, each sent
                // with its current value as content.
                toModifyEdit("1", App.userConfig.getName());
                break;
            case R.id.ll_nickname:
                toModifyEdit("2", App.userConfig.getUserName());
                break;
            case R.id.ll_email:
                toModifyEdit("3", App.userConfig.getEmail());
                break;
            case R.id.ll_sex:
                showSexDialog("性别");
                break;
            case R.id.tv_exit:
                // The exit row uses the same dialog class as the sex row, told apart only by the
                // "type" argument.
                showSexDialog("退出");
                break;
            case R.id.ll_company:
                startActivity(new Intent(this, UserCompanyActivity.class));
                break;
            case R.id.ll_pwd:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                // The password row opens ForgetPwdActivity with the UPDATE_PSW marker under the
                // GET_PHONE key.
                intent.putExtra(Constants.GET_PHONE, Constants.UPDATE_PSW);
                startActivity(intent);
                break;
            case R.id.ll_clear:
                ClearCacheDialogment clearCacheDialogment = new ClearCacheDialogment();
                // This screen's callback only shows a success toast; it clears nothing itself.
                clearCacheDialogment.executeMessage(new ClearCacheDialogment.CallBack() {
                    @Override
                    public void solve(String type) {
                        ToastUtil.show("清除缓存成功");
                    }
                });
                clearCacheDialogment.show(getSupportFragmentManager(), "clear");
                break;
        }
    }

    private void toModifyEdit(String type, String content) {
        Intent intent = new Intent(this, ModifyEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * type "性别" 选择性别, "退出" 退出登录
     */
    private void showSexDialog(String type) {
        ModifySexDialogment dialogment = new ModifySexDialogment();
        Bundle bundle = new Bundle();
        // The same type string is passed as the dialog argument and used as its fragment tag.
        bundle.putString("type", type);
        dialogment.setArguments(bundle);
        dialogment.executeMessage(new ModifySexDialogment.CallBack() {
            @Override
            public void solve(String type) {
                // The id is parsed with Integer.parseInt for the request, so an empty id stops
                // here with a re-login prompt.
                if (TextUtils.isEmpty(App.userConfig.getUserId())) {
                    ToastUtil.show("重要数据获取失败,请重新登录!");
                    return;
                }
                // Stored before the request so convertModifyEdit can apply the same value when the
                // server accepts it.
                sex = type;
                // 1 男 0 女
                presenter.requestXingbei(Integer.parseInt(App.userConfig.getUserId()), "男".equals(type) ? 1 : 0);
            }
        });
        dialogment.show(getSupportFragmentManager(), type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work when the screen closes.
        presenter.unSubscribe();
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
        ToastUtil.show("请求服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
        // Failure messages are not shown; only the wait dialog is closed.
        hideWaitDialog();
    }

    @Override
    public void convertModifyEdit(ModifyEditEntity bean) {
        // Only status "200" updates userConfig and the label, so a rejected request leaves the old
        // sex shown.
        if (bean != null && bean.getStatuscode().equals("200")) {
            ToastUtil.show("修改成功");
            App.userConfig.setSex(sex);
            tvSex.setText(sex);
        } else if (bean != null) {
            // Other statuses show the server's message; a null response shows a generic failure
            // toast.
            ToastUtil.show(bean.getMsg());
        } else {
            ToastUtil.show("修改失败");
        }
    }

    @Override
    public void convertModyfyUserPic(ModifyEditEntity bean) {
    }

    @Override
    public void convertModifyCompanyEdit(ModifyEditEntity bean) {
    }
}
