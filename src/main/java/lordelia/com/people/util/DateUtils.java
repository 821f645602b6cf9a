/*
 * Date helpers using SimpleDateFormat with the China locale: parse a timestamp string to
 * milliseconds, format today, and format today shifted by a number of days.
 */
package lordelia.com.people.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss"转毫秒；解析失败时返回当前时间
     */
    public static long getStringToDate(String time) {
        // Starts as now, so a failed parse, including a null input, still yields the current time.
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 今天，"yyyy-MM-dd"
     */
    public static String getCurrentDate2() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天加上num天（负数为之前）的日期，按pattern格式化
     */
    public static String getCurrentBeforeNum(String pattern, int num) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over months and years; for example, -1 on the first of a month gives
        // the previous month's last day.
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
