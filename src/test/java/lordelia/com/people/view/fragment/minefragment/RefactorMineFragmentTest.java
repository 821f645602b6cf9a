/*
 * Runs the channel-1 page from SonFragmentFactory in a bare RoboFragmentActivity, where the
 * ListView puts a banner header at position 0 and news rows after it. Clicks by position lead
 * either to NewDetailsActivity with a string newsId or to VideoDetailsActivity with an int
 * videoID, so every position counts the header. The second test sets a page size of two and checks
 * that an early refresh keeps the header, that load more appends, and that a detach and attach
 * brings the list back to page one.
 */
package lordelia.com.people.view.fragment.minefragment;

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
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.factory.SonFragmentFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 for channel 1 (热点): rows under a banner, refresh, load more, a row opens the article or the video.
 */
public class RefactorMineFragmentTest extends AppTestBase {

    @Test
    public void rowsOpenTheArticleOrTheVideoAndLoadMoreEnds() throws Exception {
        RoboFragmentActivity activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        Fragment page = SonFragmentFactory.create(1, "热点");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.list_mine_fragment);
        // banner header + 3 rows of channel 1
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // Position 1 is the first row after the header; the view argument is null because the
        // click is decided by position.
        list.performItemClick(null, 1, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("newsId"));
        // The row at position 3 is a video, so its intent carries an int id of 3 instead of a
        // newsId string.
        list.performItemClick(null, 3, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra("videoID", -1));

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.mine_refresh);
        refresh.autoLoadmore();
        waitFor(() -> !refresh.isLoading());
        // Channel 1 has only three rows, so load more finds nothing and shows the end toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // After the refresh the count is still the header plus three rows, so the rows were
        // replaced and not appended.
        assertEquals(4, list.getAdapter().getCount());
    }

    /** A refresh before the first reply keeps the banner; a re-created view starts at page 1. */
    @Test
    public void theBannerStaysAndANewViewStartsAtPageOne() throws Exception {
        server.setPageSize(2);
        RoboFragmentActivity activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        Fragment page = SonFragmentFactory.create(1, "热点");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.list_mine_fragment);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.mine_refresh);
        // The refresh is started before the first reply lands.
        refresh.autoRefresh();
        // A count of 3 is the header plus the two rows of one page; had the refresh dropped the
        // header, it would be 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && !refresh.isRefreshing());
        idleFailingOnCrash(500); // the view asks for page 1 twice: its own load and the refresh's
        list.performItemClick(null, 0, 0);
        // Clicking the header starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 1, 0);
        // Position 1 maps to story 1, so the header offset is applied.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("newsId"));

        refresh.autoLoadmore();
        // The second page adds the one remaining row: header plus three.
        waitFor(() -> list.getAdapter().getCount() == 4);
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // After the view is made again the count drops back to 3, page one only.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0);
        // Position 2 is the second row of page one, story 2.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("newsId"));
    }
}
