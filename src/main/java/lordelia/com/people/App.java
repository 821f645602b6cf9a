/*
 * Application subclass that sets up global services once per process and tracks every live
 * Activity so the app can be shut down from anywhere. onCreate stores the singleton and the user
 * configuration, then initializes xUtils and OkGo. It then registers lifecycle callbacks that add
 * each created activity to a list and remove it when destroyed. destory finishes each tracked
 * activity and then kills the process.
 */
package lordelia.com.people;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.lzy.okgo.OkGo;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import me.android.framework.base.AbsApplication;
import roboguice.RoboGuice;

/**
 * 应用入口
 */
public class App extends AbsApplication {

    /**
     * Static and assigned in onCreate, so it is null until the Application has been created.
     */
    public static UserConfig userConfig;

    private static App instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * Returns null if called before onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userConfig = new UserConfig(this);
        RoboGuice.setUseAnnotationDatabases(false);
        x.Ext.init(this);
        OkGo.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 当前安装的版本号
     */
    public int getversion() {
        try {
            // The version code of this app's own installed package.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns 0, so callers get 0 as a sentinel rather than a real version
            // code.
            return 0;
        }
    }

    /**
     * 退出应用
     */
    public void destory() {
        // Iterates over a copy so that removals made by onActivityDestroyed cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The process is killed right after the finish requests are issued.
        Process.killProcess(Process.myPid());
    }
}
