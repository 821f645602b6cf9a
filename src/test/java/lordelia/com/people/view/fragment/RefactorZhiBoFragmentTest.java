/*
 * Opens the video tab of MainActivity by clicking ll_video, finds the RefactorZhiBoFragment among
 * the activity's fragments, and checks its ListView against the test server. With two videos a
 * page it covers the first page, load more, the end notice, refresh back to page one, and a row
 * click that starts VideoDetailsActivity. A second test stops the server and expects the failure
 * toast.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.view.activity.mian.MainActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the 视频 tab lists getVideoList rows, refreshes, loads more, and a row opens its video.
 */
public class RefactorZhiBoFragmentTest extends AppTestBase {

    private static Fragment videoTab(MainActivity activity) {
        // The click comes first because the tab fragment is only expected among the activity's
        // fragments once the video tab is shown.
        activity.findViewById(R.id.ll_video).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefactorZhiBoFragment) return f;
        }
        throw new AssertionError("no video tab");
    }

    @Test
    public void listsRefreshesLoadsMoreAndOpensARow() throws Exception {
        server.setPageSize(2); // 3 个视频：第 1 页 2 个，第 2 页 1 个
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = videoTab(activity);
        waitFor(tab::isVisible);
        final ListView list = tab.getView().findViewById(R.id.re_ZB_ListView);
        final SmartRefreshLayout refresh = tab.getView().findViewById(R.id.zb_refresh);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        refresh.autoLoadmore();
        // Waiting for isLoading to turn false as well means the next autoLoadmore starts from an
        // idle layout.
        waitFor(() -> list.getAdapter().getCount() == 3 && !refresh.isLoading());
        // Clicks the third row (position 2, the single row of page two), passing a real row view
        // built by the adapter.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The video id 6 comes from that row's data under Constants.JUMP_VIDEO; the default of -1
        // would show a missing extra.
        assertEquals(6, next.getIntExtra(Constants.JUMP_VIDEO, -1));

        refresh.autoLoadmore();
        // There is no third page, so load more ends with the end-of-list toast.
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        refresh.autoRefresh();
        // Refresh starts over at page one, so the count drops from 3 back to 2 instead of gaining
        // rows.
        waitFor(() -> list.getAdapter().getCount() == 2 && !refresh.isRefreshing());
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        // The server is stopped before the activity is built, so the first request fails;
        // showedToast matches any toast shown, not only the latest one.
        server.stop();
        videoTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> ShadowToast.showedToast("服务器访问失败"));
    }
}
