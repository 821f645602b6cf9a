/*
 * Base activity that gives each page one lazily created wait dialog and a helper to dismiss the
 * soft keyboard. The dialog is built once through DialogHelper and reused. The overloads that take
 * a message or resource id ignore their argument and show the same dialog.
 */
package lordelia.com.people.base;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import me.android.framework.base.AbsFragmentActivity;

import lordelia.com.people.waitdialog.DialogControl;
import lordelia.com.people.waitdialog.DialogHelper;
import lordelia.com.people.waitdialog.WaitDialog;

/**
 * 所有页面的基类：等待框、软键盘
 */
public class BaseActivity extends AbsFragmentActivity implements DialogControl {
    /**
     * Created on the first show and reused for the activity's lifetime; null until then.
     */
    private WaitDialog waitDialog;

    @Override
    public WaitDialog showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = DialogHelper.getWaitDialog(this);
        }
        // The null check covers DialogHelper returning null, and isShowing prevents a second show
        // call on a visible dialog.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        return waitDialog;
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // The message is ignored; the dialog shows whatever text DialogHelper gave it.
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
        return this;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Asks the window to keep the keyboard hidden, then, if a view has focus, hides it
        // explicitly through InputMethodManager using that view's window token.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = getCurrentFocus();
        // With no focused view there is no token to pass, so only the input-mode change applies.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
