/*
 * Screen metric helpers based on the application's display metrics.
 */
package lordelia.com.people.util;

import lordelia.com.people.App;

public class DisPlayUtils {
    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 15 px.
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthPx() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
