// Stand-in for qiu.niorgai StatusBarCompat: colours the status bar through the Window API.
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /** 状态栏设为 statusColor，alpha (0-255) 为再压上的黑色深度，0 即原色。 */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        // Below Lollipop nothing changes here, while the library also colours KitKat status bars
        // by adding a view.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        float keep = 1 - alpha / 255f;
        int color = Color.argb(255, (int) (Color.red(statusColor) * keep + 0.5f),
                (int) (Color.green(statusColor) * keep + 0.5f), (int) (Color.blue(statusColor) * keep + 0.5f));
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
