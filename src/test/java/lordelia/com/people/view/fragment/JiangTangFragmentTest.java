/*
 * Shows the 讲堂 page from SonFragmentFactory in a bare RoboFragmentActivity and checks taps on its
 * rows. A paid video row first shows a toast and starts LoginActivity. Once the user is logged in,
 * the same row opens VideoDetailsActivity with video id 5 and the lecture-hall flag. The paging
 * test starts with the server stopped so the first load fails, restarts it on the same port, then
 * checks load-more, a retry after a failed load-more, a re-created view and a tap on the banner.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import roboguice.activity.RoboFragmentActivity;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.factory.SonFragmentFactory;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 for 讲堂: a paid video asks for login; once logged in it opens as a lecture-hall video.
 */
public class JiangTangFragmentTest extends AppTestBase {

    private ListView showPage(RoboFragmentActivity activity) throws Exception {
        Fragment page = SonFragmentFactory.create(2, "讲堂");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.listview);
        // banner header + news 4, paid video 5, free video 6
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void aPaidVideoAsksForLoginFirst() throws Exception {
        RoboFragmentActivity activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        ListView list = showPage(activity);
        list.performItemClick(null, 2, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("1", "13800000001");
        list.performItemClick(null, 2, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // A default of -1 makes a missing videoID extra fail the check instead of passing on 0.
        assertEquals(5, video.getIntExtra("videoID", -1));
        assertTrue(video.getBooleanExtra("islecturehall", false));
    }

    /**
     * One row a page: load-more after a failed first load, a failed load-more tried again, a
     * re-created view, a tap on the banner and a reply after the view is gone.
     */
    @Test
    public void pagesStayInOrderThroughFailuresAndANewView() throws Exception {
        logIn("1", "13800000001");
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        RoboFragmentActivity activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        Fragment page = SonFragmentFactory.create(2, "讲堂");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.listview);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        waitFor(() -> "请求服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // Reassigned so setPageSize and the shared helpers reach the running instance.
        server = StubServer.start(port);
        server.setPageSize(1);
        refresh.autoLoadmore();
        // Load-more after the failed first load must bring page 1: the banner plus one row gives
        // 2. Waiting for isLoading to be false ensures the load has ended before the next step.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && !refresh.isLoading());

        loadMoreWhileTheServerIsDown(refresh);
        refresh.autoLoadmore();
        // Three is the banner plus two rows. The retried load-more brought page 2, which is the
        // paid video at position 2, as the tap confirms.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0);
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("videoID", -1));

        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The rebuilt view starts again at the banner plus one row. Tapping the banner at position
        // 0 starts no activity.
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        detachWhileRefreshing(activity, page, refresh);
    }
}
