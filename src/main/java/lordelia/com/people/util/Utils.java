/*
 * Static helpers: a phone-number pattern check, relative-time text for a timestamp string, color
 * lookup against the application context, and soft-keyboard show or hide for a view.
 */
package lordelia.com.people.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import lordelia.com.people.App;

public class Utils {
    /**
     * 是否是11位的手机号码（1开头，第二位3-9）
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 把"yyyy-MM-dd HH:mm:ss"的时间转成距现在多久，如"刚刚"、"5分钟前"、"3小时前"、"2天前"；
     * 一周以上或解析失败时原样返回
     */
    public static String twoDateDistance(String time) {
        long start;
        try {
            // Parsing uses the device's default time zone; any failure, including a null time,
            // lands in the catch and returns the input unchanged.
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return time;
        }
        // Whole minutes elapsed, truncated: 150 seconds gives 2. A time in the future gives a
        // negative count, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - start) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            // Example: 150 minutes gives 150 / 60 = 2, shown as two hours.
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 7) {
            return minutes / (60 * 24) + "天前";
        }
        // Seven days (10080 minutes) or more keeps the original string.
        return time;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    /**
     * 显示或隐藏软键盘
     */
    public static void setKeyboard(View v, boolean show) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is taken first so the keyboard opens for this view.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        } else {
            // Hiding goes by the view's window token rather than by the view itself.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
