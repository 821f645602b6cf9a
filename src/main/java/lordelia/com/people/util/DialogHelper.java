/*
 * Shows a two-button confirm dialog; each button dismisses it and then calls one method on a
 * single listener.
 */
package lordelia.com.people.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框
 */
public class DialogHelper {
    /**
     * 弹出带取消/确定两个按钮的对话框，点按钮先关闭对话框再回调
     */
    public static void showConfirmPopup(Context context, String title, String message, String cancelText,
                                        String confirmText, final OnButtonClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, null)
                .create();
        // Buttons exist only once the dialog is shown, so the handlers are attached in the show
        // callback; the null builder listeners only create the buttons.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss runs before the callback. The listener must be non-null, or any
                        // tap throws.
                        dialog.dismiss();
                        listener.onClickConfirm(v);
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onClickCancel(v);
                    }
                });
            }
        });
        // Back or an outside touch cancels without reaching either callback, because no cancel
        // listener is set.
        dialog.show();
    }

    public interface OnButtonClickListener {
        void onClickConfirm(View v);

        void onClickCancel(View v);
    }
}
