/*
 * Drives MainActivity under Robolectric against the test server and checks the home fragment. The
 * channel list becomes six tabs whose pages live in the home fragment's child fragment manager,
 * and the title icons start login or search. A failed channel load is retried by pulling down, and
 * a logged-in start shows the sign-in coin dialog once. The static helpers find the home fragment
 * by type among the activity's fragments, look for a resumed page of a given type among its
 * children, and read the class name of the next started activity. Each test builds a fresh
 * activity with setup() and polls with waitFor rather than asserting at once.
 */
package lordelia.com.people.view.fragment;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.view.activity.SearchActivity;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.mian.MainActivity;
import lordelia.com.people.view.activity.myset.MySetActivity;
import lordelia.com.people.view.fragment.dishi.DiShiFragment;
import lordelia.com.people.view.fragment.minefragment.RefactorMineFragment;
import lordelia.com.people.widget.CoinDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 home channels; J7 the sign-in when home opens logged in.
 */
public class RefactorMainFragmentTest extends AppTestBase {

    /** xUtils drops a click that comes within 300 ms of the one before. */
    private static void clickAfterXUtilsDelay(View view) throws InterruptedException {
        // The 310 ms sleep puts the click just past that window, so the 10 ms margin keeps a click
        // made right after an earlier one from being dropped.
        Thread.sleep(310);
        view.performClick();
    }

    /** A resumed page of that type among the home fragment's own (child) fragments. */
    private static boolean hasPage(MainActivity activity, Class<?> type) {
        // Only resumed pages count, so a page whose host view was taken down fails the check even
        // while the fragment object is still listed.
        for (Fragment f : home(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return true;
        }
        return false;
    }

    private static Fragment home(MainActivity activity) {
        // Searches only the activity's top-level fragments; the AssertionError fails the test at
        // once when no home fragment has been added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefactorMainFragment) return f;
        }
        throw new AssertionError("no home");
    }

    private static String started(MainActivity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so two calls return two
        // successive starts; with nothing started the chained getComponent throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void channelsBecomeTabsWithTheirPagesAndTheTitleIconsOpenLoginAndSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        // The server gives six channels, and the text of tabs 0 and 5 checks that their order is
        // kept.
        waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("热点", tabs.getTabAt(0).getText());
        assertEquals("群众", tabs.getTabAt(5).getText());
        // The first tab's page is a RefactorMineFragment, so this waits for the initial page to be
        // resumed before switching.
        waitFor(() -> hasPage(activity, RefactorMineFragment.class));
        tabs.getTabAt(2).select(); // 地市
        // Selecting tab 2 must bring up a resumed DiShiFragment, so the pager has to make the page
        // type that matches the channel.
        waitFor(() -> hasPage(activity, DiShiFragment.class));

        // With no login the avatar leads to LoginActivity; in the logged-in test the same icon
        // opens MySetActivity.
        clickAfterXUtilsDelay(activity.findViewById(R.id.iv_headphoto));
        assertEquals(LoginActivity.class.getName(), started(activity));
        clickAfterXUtilsDelay(activity.findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), started(activity));
    }

    @Test
    public void aHomeViewMadeAgainShowsItsOwnPagesAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = home(activity);
        waitFor(() -> hasPage(activity, RefactorMineFragment.class));
        // The first child fragment serves as a sample page whose resumed state is followed across
        // the detach.
        Fragment page = home.getChildFragmentManager().getFragments().get(0);
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        assertFalse(page.isResumed()); // the pages go with the home view
        // Attaching again rebuilds the home view, and the wait passes only once a
        // RefactorMineFragment among its children is resumed again.
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        waitFor(() -> hasPage(activity, RefactorMineFragment.class));
    }

    @Test
    public void aFailedChannelLoadIsRetriedByPullingDown() throws Exception {
        // Constants.URL_PATH is a shared static field, so the old value is saved here and put back
        // before the retry; a path the server doesn't serve makes the channel load fail.
        String channels = Constants.URL_PATH;
        Constants.URL_PATH = server.baseUrl() + "inter/news/nothing.htm";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failure is seen only through the toast text, and only after it shows is the real
        // path restored, so the pull-down is the request that succeeds.
        waitFor(() -> "网络读取失败!".equals(ShadowToast.getTextOfLatestToast()));
        Constants.URL_PATH = channels;
        ((SmartRefreshLayout) activity.findViewById(R.id.mine_refresh)).autoRefresh();
        TabLayout tabs = activity.findViewById(R.id.tab);
        waitFor(() -> tabs.getTabCount() == 6);
    }

    @Test
    public void loggedInHomeSignsInOnceADayAndTheAvatarOpensSettings() throws Exception {
        // The login has to come before the activity is built, since the sign-in happens when home
        // opens.
        logIn("1", "13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog);
        Dialog coins = ShadowDialog.getLatestDialog();
        // The coin dialog shows what the sign-in earned, +5 here, together with the success toast.
        assertEquals("+5", ((TextView) coins.findViewById(R.id.coin_num_tv)).getText().toString());
        assertEquals("今日自动签到成功", ShadowToast.getTextOfLatestToast());
        clickAfterXUtilsDelay(activity.findViewById(R.id.iv_headphoto));
        assertEquals(MySetActivity.class.getName(), started(activity));

        // the server refuses a second sign-in the same day: no new coins
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second home is opened the same day; with nothing to poll for, the wait simply runs 1.5
        // s so that any reply has time to arrive.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // A new CoinDialog would become the latest dialog, so finding the same instance proves
        // that no second coin dialog was shown.
        assertSame(coins, ShadowDialog.getLatestDialog());
    }
}
