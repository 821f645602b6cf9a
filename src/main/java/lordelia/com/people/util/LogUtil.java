/*
 * Logging wrappers where d and i write only when the private isTrue flag is set, which starts
 * false, while both e overloads always log under the calling activity's class name; the fragment
 * overload needs the fragment attached to an activity.
 */
package lordelia.com.people.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

public class LogUtil {
    private static boolean isTrue = false;

    public static void d(String message) {
        if(isTrue) {
            Log.d("app", message);
        }
    }

    public static void i(String tag,String message) {
        if(isTrue) {
            Log.d(tag, message);
        }
    }

    public static void e(Activity context,String message){
        Log.e(context.getComponentName().getClassName(),message);
    }

    public static void e(Fragment context,String message){
       Log.e(context.getActivity().getComponentName().getClassName(),message);
    }
}
