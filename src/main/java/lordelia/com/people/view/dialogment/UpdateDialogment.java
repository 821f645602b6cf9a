package lordelia.com.people.view.dialogment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseDialogFragment;

/**
 * 版本更新提示,取消与确定交给调用者处理
 */
public class UpdateDialogment extends BaseDialogFragment {
    private ButtonOnClickCallBack mCallBack;
    private Unbinder unbinder;

    public void setCallBack(ButtonOnClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 强制更新:返回键和点击外部都不关闭
        setCancelable(false);
        View contentView = View.inflate(getActivity(), R.layout.dialog_update, null);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                getDialog().dismiss();
                if (mCallBack != null) mCallBack.clickCancel();
                break;
            case R.id.tv_confirm:
                if (mCallBack != null) mCallBack.clickConfirm();
                break;
        }
    }

    public interface ButtonOnClickCallBack {
        void clickCancel();

        void clickConfirm();
    }
}
