/*
 * Gives the current wall-clock time in epoch milliseconds, through an instance.
 */
package lordelia.com.people.util;

public class TimeUtils {
    /**
     * 当前时间的毫秒数
     */
    public long getCurrentTimeMiles() {
        return System.currentTimeMillis();
    }
}
