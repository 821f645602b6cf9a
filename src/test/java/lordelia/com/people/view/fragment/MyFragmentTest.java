/*
 * Checks MainActivity's 我的 tab against the test server's records. User 1 first collects one
 * article and reads another through NetWorkManager's API. The counters must then match, and the
 * collection and history lists must each open the right article. An unknown user id is logged out
 * by the app's automatic login, and the lists, refresh and load-more are tried with no user or an
 * unknown one. myTab finds the tab's view after switching, and openFirstRow builds a list screen
 * from a started Intent and describes its only row.
 */
package lordelia.com.people.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.mian.MainActivity;
import lordelia.com.people.view.activity.mingxi.MingXiActivity;
import lordelia.com.people.view.activity.myhistory.MyHistoryActivity;
import lordelia.com.people.view.activity.myshoucang.MyShouCangActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: my page counts, my collections and my history.
 */
public class MyFragmentTest extends AppTestBase {

    /** Starts the app and switches to the 我的 tab; returns that tab's view. */
    private static View myTab(MainActivity activity) {
        click(activity.findViewById(R.id.ll_my));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The view comes from the first MyFragment the manager holds. Finding none is an
            // AssertionError rather than a null view.
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no MyFragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the list the intent names; taps its only row and returns "label title newsId" of what that opens. */
    private static String openFirstRow(Intent intent, Class<? extends Activity> screen) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Measure and layout run inside the wait, because the data arrives later and rows become
        // children only after a layout.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == 1;
        });
        String title = text(list.getChildAt(0), R.id.tv_type) + " " + text(list.getChildAt(0), R.id.tv_title);
        list.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // For example, type 文章, the title and news id 1 join into 文章 全省春耕生产全面展开 1.
        return title + " " + details.getStringExtra("newsId");
    }

    @Test
    public void countsFromTheServerAndMyCollectionsAndHistory() throws Exception {
        logIn("1", "13800000001");
        // These calls block, so the records that open news 1 and news 2 below exist before the
        // activity loads its counts.
        NetWorkManager.getApi().tocollect(1, 1, 1).toBlocking().first();
        NetWorkManager.getApi().getNewDetails(2, 1).toBlocking().first();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(activity);
        // Only the collection count is waited for. The other three counts are asserted straight
        // after it without waiting.
        waitFor(() -> text(my, R.id.tv_myshoucang).equals("收藏 1"));
        assertEquals("历史 1", text(my, R.id.tv_myhistory));
        assertEquals("评论 2", text(my, R.id.tv_mypinglun));
        assertEquals("问政 2", text(my, R.id.tv_mywenzheng));

        click(my.findViewById(R.id.tv_myshoucang));
        Intent shoucang = shadowOf(activity).getNextStartedActivity();
        assertEquals("文章 全省春耕生产全面展开 1", openFirstRow(shoucang, MyShouCangActivity.class));
        click(my.findViewById(R.id.tv_myhistory));
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals("文章 郑州地铁新线路开通运营 2", openFirstRow(history, MyHistoryActivity.class));

        click(my.findViewById(R.id.tv_mingxi));
        Intent mingxi = shadowOf(activity).getNextStartedActivity();
        assertEquals(MingXiActivity.class.getName(), mingxi.getComponent().getClassName());
        // The code extra is a string, so it is compared with "41".
        assertEquals("41", mingxi.getStringExtra(Constants.CODE));
    }

    @Test
    public void anUnknownUserIsLoggedOutAndListsAskForLogin() throws Exception {
        // User 99 is unknown to the server, so automatic login fails. The user id is cleared, the
        // counts show zero and the login button is shown.
        logIn("99", "13800000099");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(activity);
        waitFor(() -> ShadowToast.showedToast("自动登录失败,请重新登录!"));
        assertEquals("", App.userConfig.getUserId());
        assertEquals("收藏 0", text(my, R.id.tv_myshoucang));
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_login).getVisibility());
        click(my.findViewById(R.id.tv_myshoucang));
        assertTrue(ShadowToast.showedToast("请先登录"));
    }

    @Test
    public void emptyListsShowWhatWasCollectedAndReadOnRefresh() throws Exception {
        logIn("1", "13800000001");
        Activity shoucang = Robolectric.buildActivity(MyShouCangActivity.class).setup().get();
        Activity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        // Both lists must first show their empty view. Records added afterwards are expected to
        // appear only through a refresh.
        waitFor(() -> shoucang.findViewById(R.id.ll_No_date).getVisibility() == View.VISIBLE
                && history.findViewById(R.id.ll_No_date).getVisibility() == View.VISIBLE);
        NetWorkManager.getApi().tocollect(1, 1, 1).toBlocking().first();
        NetWorkManager.getApi().getNewDetails(2, 1).toBlocking().first();
        refreshShowsOneRow(shoucang);
        refreshShowsOneRow(history);
    }

    @Test
    public void withoutAKnownUserMyListsEndTheirRefreshAndLoadMore() throws Exception {
        // Runs with no user first, then again with the unknown user 99, for collections only.
        refreshAndLoadMore(MyShouCangActivity.class);
        refreshAndLoadMore(MyHistoryActivity.class);
        logIn("99", "13800000099");
        refreshAndLoadMore(MyShouCangActivity.class);
    }

    @Test
    public void signingInWithoutALoginAsksForOne() throws Exception {
        // No logIn in this test, so the tab's sign-in is refused with 请先登录.
        View my = myTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(my.findViewById(R.id.tv_loginsuccess));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
