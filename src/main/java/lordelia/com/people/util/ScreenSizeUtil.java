/*
 * Converts dp to whole pixels using screen density, rounded to nearest.
 */
package lordelia.com.people.util;

import android.content.Context;

public class ScreenSizeUtil {
    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
