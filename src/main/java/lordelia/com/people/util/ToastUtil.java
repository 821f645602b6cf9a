/*
 * Shows short toasts with the App instance as context, so no Activity is needed.
 */
package lordelia.com.people.util;

import android.widget.Toast;

import lordelia.com.people.App;

/**
 * 用应用的Context弹出短提示
 */
public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
