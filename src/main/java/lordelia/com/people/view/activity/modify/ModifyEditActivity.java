/*
 * Edits one profile field of the logged-in user, chosen by the Intent extra "type": "1" is the
 * real name, "2" the nickname and "3" the email. onCreate sets the title, the hint and, for email,
 * the keyboard type. The confirm button checks the input and sends it through ModifyEditPresenter
 * only when it differs from the value held in App.userConfig. The reply comes back to
 * convertModifyEdit, which on status code "200" writes the new value into App.userConfig and
 * closes the screen.
 */
package lordelia.com.people.view.activity.modify;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.UserConfig;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.TitleView;

/**
 * 修改姓名、昵称和邮箱
 */

public class ModifyEditActivity extends BaseActivity implements ModifyEditContract.View{


    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private ModifyEditPresenter presenter;

    /**
     * Field selector from the Intent. A null or unknown value leaves the default title and hint.
     */
    private String type;
    private UserConfig userConfig;
    /**
     * Read once in onCreate; the confirm button refuses to send anything when it is empty.
     */
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifyeditactivity);
        ButterKnife.bind(this);
        userConfig = App.userConfig;
        userId = userConfig.getUserId();
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.title_bgcolor),0);
         presenter = new ModifyEditPresenter(this, this);
        type = getIntent().getStringExtra("type");
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                titleview.setTitle("修改姓名");
                etContent.setHint("请填写您的真实姓名");
            } else if (type.equals("2")) {
                titleview.setTitle("修改昵称");
                etContent.setHint("请填写昵称");
            } else if (type.equals("3")) {
                titleview.setTitle("修改邮箱");
                etContent.setHint("请填写邮箱");
                // The text class with the email variation.
                etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        }
    }

    @OnClick({R.id.iv_cancel, R.id.tv_sure})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_cancel:
                // The clear icon only empties the input and sends nothing.
                etContent.setText("");
                break;
            case R.id.tv_sure:
                Map<String, RequestBody> bodyMap = new HashMap<>();
                // Leading and trailing spaces are dropped, so input made only of spaces counts as
                // empty.
                String trim = etContent.getText().toString().trim();
                // The user id check comes first, so a missing login is reported before an empty
                // field is.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtil.show("重要数据获取失败,请重新登录!");
                    return;
                }
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.show("输入框内容不能为空!");
                    return;
                }

                if (type.equals("1")) {
                    updateUerName(trim,bodyMap);
                } else if (type.equals("2")) {
                    updateUerNick(trim,bodyMap);
                } else if (type.equals("3")) {
                    updateUerEmail(trim,bodyMap);
                }
                break;
        }
    }
    private void updateUerNick(String trim, Map<String, RequestBody> bodyMap) {
        // Nothing is sent when the new nickname equals the stored user name. The int id comes from
        // Integer.parseInt, which throws NumberFormatException when the stored id is not a decimal
        // number.
        if (!trim.equals(userConfig.getUserName())){
                presenter.requestNiCheng(Integer.parseInt(userConfig.getUserId()),etContent.getText().toString().trim());
            }
         else {
            ToastUtil.show("与原昵称相同,无需修改");
        }
    }
    private void updateUerEmail(String trim, Map<String, RequestBody> bodyMap) {
        if (!trim.equals(userConfig.getEmail())) {
                presenter.requestEmail(Integer.parseInt(userConfig.getUserId()), etContent.getText().toString().trim());
            }
         else {
            ToastUtil.show("与原邮箱相同,无需修改");
        }
    }
    private void updateUerName(String trim, Map<String, RequestBody> bodyMap) {
        // The real name is compared with getName, the same field that convertModifyEdit sets on
        // success.
        if (!trim.equals(userConfig.getName())) {
            presenter.requestXingming(Integer.parseInt(userConfig.getUserId()),etContent.getText().toString().trim());
        } else {
            ToastUtil.show("与原姓名相同,无需修改");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Shows the throwable's own message to the user.
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void requestFailMsg(String msg) {
        hideWaitDialog();

    }

    @Override
    public void convertModifyEdit(ModifyEditEntity bean) {
        // Success needs a non-null bean whose status code is exactly the string "200".
        if (bean != null && bean.getStatuscode().equals("200")) {
            ToastUtil.show("修改成功");
            // The value is read again from the input, trimmed as when it was sent, and saved into
            // the same userConfig field that was compared before sending. Sending the same value a
            // second time is then caught as unchanged.
            if (type.equals("1")) {
                App.userConfig.setName(etContent.getText().toString().trim());
            } else if (type.equals("2")) {
                App.userConfig.setUserName(etContent.getText().toString().trim());
            } else if (type.equals("3")) {
                App.userConfig.setEmail(etContent.getText().toString().trim());
            }

            finish();
        } else {
            // A reply with any other status shows the server's message, and a null bean shows a
            // fixed failure text.
            if (bean != null && !bean.getStatuscode().equals("200")) {
                ToastUtil.show(bean.getMsg());
            } else {
                ToastUtil.show("修改失败");
            }

        }
    }

    @Override
    public void convertModyfyUserPic(ModifyEditEntity bean) {
        //图片上传结果
    }

    @Override
    public void convertModifyCompanyEdit(ModifyEditEntity bean) {

    }
}
