package lordelia.com.people;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import lordelia.com.people.constants.Constants;
import lordelia.com.people.model.NetWorkManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against a fresh stub server, with the app's server address pointed at it and no
 * user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        Constants.BASE_URL = server.baseUrl();
        Constants.URL_PATH = server.baseUrl() + "inter/news/newstypelist.htm";
        Constants.IMG_URL = server.baseUrl();
        App.userConfig.setUserId("");
    }

    @After
    public void stopServer() {
        // lets ButterKnife re-enable clicks, which it does on the next main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Taps a view and lets the main looper run (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        return list.getChildAt(position);
    }

    /** Logs in as a seeded user the way LoginActivity keeps one. */
    protected static void logIn(String userId, String phone) {
        App.userConfig.setUserId(userId);
        App.userConfig.setUserName(phone);
    }

    /** Registers a new user with the code the stub sent, logs them in and returns their id. */
    protected int registerAndLogIn(String phone) {
        NetWorkManager.getApi().sendCode("", phone, "0").toBlocking().first();
        int userId = NetWorkManager.getApi().yanZhengCode(phone, "x", server.smsCode(phone)).toBlocking().first().getCustomerId();
        logIn(String.valueOf(userId), phone);
        return userId;
    }

    /** Pulls the screen's list down, then up, and waits for each to end. */
    protected static void refreshAndLoadMore(Class<? extends Activity> screen) throws Exception {
        SmartRefreshLayout refresh = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitFor(() -> !refresh.isLoading());
    }

    /** Refreshes a my-list screen and waits for its one row, shown in place of the empty notice. */
    protected static void refreshShowsOneRow(Activity activity) throws Exception {
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_No_date).getVisibility());
    }

    /** Loads more while the stub is down and waits for that to end; the stub then comes back on its port, one row a page. */
    protected void loadMoreWhileTheServerIsDown(SmartRefreshLayout refresh) throws Exception {
        int port = server.port();
        server.stop();
        refresh.autoLoadmore();
        waitFor(() -> !refresh.isLoading());
        server = StubServer.start(port);
        server.setPageSize(1);
    }

    /** Starts a refresh, takes the page's view away once the request is sent, then lets the late reply land. */
    protected static void detachWhileRefreshing(FragmentActivity host, Fragment page, SmartRefreshLayout refresh) throws Exception {
        refresh.autoRefresh();
        while (!refresh.isRefreshing()) { // until the refresh's request is sent
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        idleFailingOnCrash(500);
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Idles the main looper after a pause; a crash that RxAndroid hands to the thread fails the test. */
    public static void idleFailingOnCrash(long millis) throws Exception {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        thread.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            Thread.sleep(millis);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        if (crash[0] != null) {
            throw new AssertionError("crashed", crash[0]);
        }
    }
}
