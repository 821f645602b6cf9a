/*
 * A plain Dialog subclass that only forwards its context to the base constructor.
 */
package lordelia.com.people.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 普通对话框（目前只作为字段类型使用）。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
