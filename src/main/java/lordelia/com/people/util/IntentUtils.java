/*
 * Static helpers that start an activity from a given context, one also finishing that context
 * afterwards.
 */
package lordelia.com.people.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class IntentUtils {
    public static void navTo(Context context, Class<?> act){
        context.startActivity(new Intent(context,act));
    }

    /**
     * The context must be an Activity, or the cast after starting the new screen throws
     * ClassCastException.
     */
    public static void navToAndFinish(Context context, Class<AppCompatActivity> tClass) {
        context.startActivity(new Intent(context,tClass));
        ((Activity)context).finish();
    }
}
