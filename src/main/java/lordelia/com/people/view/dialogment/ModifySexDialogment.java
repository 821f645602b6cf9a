/*
 * Shows one of two panels chosen by the "type" argument: a sex picker pinned to the bottom of the
 * screen, or an exit panel centred on it. onCreateView reads the argument, onViewCreated switches
 * panel visibility and onStart sizes and places the window, all keyed on the same type string.
 * Tapping a sex option dismisses the dialog and hands "男" or "女" to the callback registered
 * through executeMessage. The exit panel either calls App's destory or clears the stored user
 * fields and opens LoginActivity.
 */
package lordelia.com.people.view.dialogment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseDialogFragment;
import lordelia.com.people.util.DisPlayUtils;
import lordelia.com.people.view.activity.login.LoginActivity;

/**
 * description: 字符串需要与type字符串对应
 */

public class ModifySexDialogment extends BaseDialogFragment {
    @BindView(R.id.ll_exit)
    LinearLayout ll_exit;
    /**
     * The sex-picker panel, bound to the ll_camera view id.
     */
    @BindView(R.id.ll_camera)
    LinearLayout ll_sex;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_gril)
    TextView tvGril;
    private CallBack mCallBack;
    private Unbinder unbinder;
    /**
     * Expected to be "性别" or "退出"; any other value, or an empty one, leaves both panels as the
     * layout defines them and the window gravity unchanged.
     */
    private String type;

    /**
     * Must be called before the user can tap a sex option, because onViewClicked calls mCallBack
     * without checking it.
     */
    public void executeMessage(CallBack callBack) {
        mCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Android only accepts a window feature request before content is added, and onCreateView
        // runs before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = View.inflate(getActivity(), R.layout.dialog_mysex, null);
        unbinder = ButterKnife.bind(this, contentView);
        // The arguments bundle has to be set before the dialog is shown, because getArguments() is
        // dereferenced directly; the value is kept for onViewCreated and onStart.
        type = getArguments().getString("type");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(type)) {
            if ("性别".equals(type)) {
                ll_sex.setVisibility(View.VISIBLE);
                ll_exit.setVisibility(View.GONE);
            } else if ("退出".equals(type)) {
                ll_sex.setVisibility(View.GONE);
                ll_exit.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width comes from DisPlayUtils.getWidthPx and height wraps the panel; this is applied in
        // onStart, once the dialog window exists.
        attributes.width = DisPlayUtils.getWidthPx();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (!TextUtils.isEmpty(type)) {
            if ("性别".equals(type)) {
                attributes.gravity = Gravity.BOTTOM;
            } else if ("退出".equals(type)) {
                attributes.gravity = Gravity.CENTER;
            }
        }
        window.setAttributes(attributes);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references that ButterKnife bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_boy, R.id.tv_cancel, R.id.tv_gril, R.id.tv_close, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_boy:
                getDialog().dismiss();
                mCallBack.solve("男");
                break;
            case R.id.tv_cancel:
                getDialog().dismiss();
                break;
            case R.id.tv_gril:
                getDialog().dismiss();
                mCallBack.solve("女");
                break;
            case R.id.tv_close:
                getDialog().dismiss();
                App.getInstance().destory();
                break;
            case R.id.tv_exit:
                // Order matters: user fields are cleared before the login screen starts, and the
                // host activity is finished so that Back does not return to it.
                clearUserInfo();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getDialog().dismiss();
                getActivity().finish();
                break;
        }
    }

    /**
     * Overwrites 20 userConfig fields with empty strings.
     */
    public void clearUserInfo() {
        App.userConfig.setUserName("");
        App.userConfig.setPassword("");
        App.userConfig.setUserId("");
        App.userConfig.setName("");
        App.userConfig.setHeadImg("");
        App.userConfig.setSex("");
        App.userConfig.setTeam("");
        App.userConfig.setTel("");
        App.userConfig.setEmail("");
        App.userConfig.setCompany("");
        App.userConfig.setCompanyCity("");
        App.userConfig.setCompanyArea("");

        App.userConfig.setCity("");
        App.userConfig.setArea("");
        App.userConfig.setLocation("");
        App.userConfig.setLeaderName("");
        App.userConfig.setLeaderWork("");
        App.userConfig.setLeaderId("");
        App.userConfig.setTiWenProblemContent("");
        App.userConfig.setTiWenProblemTitle("");
    }

    /**
     * Receives "男" or "女" from the sex panel.
     */
    public interface CallBack {
        void solve(String type);
    }
}
