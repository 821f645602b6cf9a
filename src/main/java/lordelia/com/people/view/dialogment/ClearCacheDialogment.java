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

import me.android.framework.base.AbsApplication;
import me.android.framework.base.StorageManager;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseDialogFragment;

/**
 * 清除缓存:删除图片、下载和日志临时文件
 */
public class ClearCacheDialogment extends BaseDialogFragment {
    private CallBack mCallBack;
    private Unbinder unbinder;

    public void executeMessage(CallBack callBack) {
        mCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_clear_cache, null);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                getDialog().dismiss();
                break;
            case R.id.tv_sure:
                AbsApplication.storageManager.deleteAllFiles(new StorageManager.OnClearTempFilesListener() {
                    @Override
                    public void onStart() {
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess() {
                        if (mCallBack != null) mCallBack.solve("清除");
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }

    public interface CallBack {
        void solve(String type);
    }
}
