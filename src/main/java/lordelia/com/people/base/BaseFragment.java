/*
 * Fragment base that mirrors BaseActivity's wait-dialog handling and adds a way to close the host
 * activity. The context is captured in onAttach and returned by getCon, so getCon returns null
 * before attachment. The wait dialog is built against getActivity on first show and reused
 * afterwards.
 */
package lordelia.com.people.base;

import android.content.Context;
import android.view.View;

import me.android.framework.base.AbsFragment;

import lordelia.com.people.waitdialog.DialogControl;
import lordelia.com.people.waitdialog.DialogHelper;
import lordelia.com.people.waitdialog.WaitDialog;

/**
 * 所有Fragment的基类；RoboFragment会注入@InjectView字段
 */
public class BaseFragment extends AbsFragment implements DialogControl {
    /**
     * 缓存的根布局，子类在onCreateView中创建
     */
    protected View fragmentView;
    protected Context mContext;
    private WaitDialog waitDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned on attach and never cleared, so it keeps the last context after detach.
        mContext = context;
    }

    /**
     * 关闭当前页面
     */
    public void dismiss() {
        // getActivity is null when the fragment is detached; then nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public WaitDialog showWaitDialog() {
        if (waitDialog == null) {
            // Needs the fragment to be attached; before that getActivity is null and DialogHelper
            // receives null.
            waitDialog = DialogHelper.getWaitDialog(getActivity());
        }
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        return waitDialog;
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // The argument is ignored, as in BaseActivity.
        return showWaitDialog();
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog();
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public Context getCon() {
        return mContext;
    }
}
