package lordelia.com.people.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class IntentUtils {
    /**
     * Starts an explicit intent for the given class and leaves the current screen open.
     */
    public static void navTo(Context getContext, Class<?> act){
        getContext.startActivity(new Intent(getContext,act));
    }

    /**
     * The context must be an Activity, since it is cast and finished right after the new screen is
     * started; any other context throws ClassCastException.
     */
    public static void navToAndFinish(Context getContext, Class<AppCompatActivity> tClass) {
        getContext.startActivity(new Intent(getContext,tClass));
        ((Activity)getContext).finish();
    }
}
