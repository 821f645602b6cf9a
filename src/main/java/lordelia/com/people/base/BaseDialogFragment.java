/*
 * Dialog fragment that shows a WaitDialog from DialogHelper over its activity and hides it on
 * request.
 */
package lordelia.com.people.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import lordelia.com.people.waitdialog.DialogControl;
import lordelia.com.people.waitdialog.DialogHelper;
import lordelia.com.people.waitdialog.WaitDialog;

public class BaseDialogFragment extends DialogFragment implements DialogControl {
    private WaitDialog dialog;

    @Override
    public void hideWaitDialog() {
        // Dismisses the stored dialog only while it is showing, so an extra call, or a call before
        // any show, does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public WaitDialog showWaitDialog() {
        // Each call replaces the field, so hideWaitDialog can no longer reach an earlier dialog.
        dialog = DialogHelper.getWaitDialog(getActivity());
        dialog.show();
        return dialog;
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return null;
    }

    @Override
    public WaitDialog showWaitDialog(String text) {
        return null;
    }

    @Override
    public Context getCon() {
        return null;
    }
}
