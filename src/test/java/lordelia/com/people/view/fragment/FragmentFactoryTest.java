/*
 * Hosts each list fragment made by FragmentFactory in an empty RoboFragmentActivity and checks it
 * against the server's seeded news. The first test walks positions 2, 5, 6 and 7 using parallel
 * arrays of expected titles and first-row news ids. It checks every row's title and that tapping
 * the first row opens NewDetailsActivity with that id. The second test sets a page size of one
 * and, for positions 2, 5 and 7, checks load-more, a view re-created by detach and attach,
 * load-more after a failure, and a detach while a refresh is running.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import roboguice.activity.RoboFragmentActivity;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27: the 廉勤, 群众, 公益 and 舆情 lists, each made by FragmentFactory.
 */
public class FragmentFactoryTest extends AppTestBase {

    @Test
    public void eachListShowsItsChannelsNewsAndOpensAnArticle() throws Exception {
        // Index i ties positions[i], titles[i] and firstIds[i] together. For example, position 5
        // expects two titles and opens news 15 from its first row.
        int[] positions = {2, 5, 6, 7};
        String[][] titles = {
                {"郑州：老旧小区改造提速", "开封：菊花文化节筹备启动", "洛阳：牡丹花会游客创新高"},
                {"群众点单 部门接单", "社区议事会解决停车难"},
                {"志愿者走进敬老院", "爱心助学活动启动"},
                {"网络舆情周报", "热点舆情回应情况"}};
        int[] firstIds = {7, 15, 17, 19};
        for (int i = 0; i < positions.length; i++) {
            Fragment fragment = FragmentFactory.createInstance(positions[i], FragmentFactory.FLAG_GAME_FIRST);
            // A fresh host for each position, so started intents and views from one list never mix
            // with the next.
            RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = host.findViewById(R.id.listview);
            int count = titles[i].length;
            waitFor(() -> list.getAdapter().getItemCount() == count);
            list.measure(0, 0);
            // Laid out 20000 pixels tall so every row is attached. getChildAt(row) then matches
            // adapter position row.
            list.layout(0, 0, 480, 20000);
            for (int row = 0; row < count; row++) {
                assertEquals(titles[i][row], ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString());
            }
            list.getChildAt(0).performClick();
            Intent article = shadowOf(host).getNextStartedActivity();
            assertEquals(NewDetailsActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(String.valueOf(firstIds[i]), article.getStringExtra("newsId"));
        }
    }

    /**
     * 廉勤, 群众 and 舆情 a page at a time: a failed load-more is tried again, a re-created view
     * starts at page 1, and a reply arriving after the view is gone is dropped.
     */
    @Test
    public void pagesStayInOrderAndALateReplyIsDropped() throws Exception {
        int[] positions = {2, 5, 7};
        String[][] titles = {{"郑州：老旧小区改造提速", "开封：菊花文化节筹备启动"},
                {"群众点单 部门接单", "社区议事会解决停车难"}, {"网络舆情周报", "热点舆情回应情况"}};
        for (int i = 0; i < positions.length; i++) {
            // Set again on each pass: one row per page, so each load-more adds exactly one row.
            server.setPageSize(1);
            Fragment fragment = FragmentFactory.createInstance(positions[i], FragmentFactory.FLAG_GAME_FIRST);
            RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = host.findViewById(R.id.listview);
            SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            refresh.autoLoadmore();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // Detach then attach rebuilds the fragment's view. The count falling back to 1 shows
            // the list restarted at page 1 instead of keeping page 2.
            host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(titles[i][0], title(list.getAdapter(), 0));

            loadMoreWhileTheServerIsDown(refresh);
            // After the failed load-more, this one must bring the second title. That shows the
            // failure neither skipped nor repeated a page.
            refresh.autoLoadmore();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(titles[i][1], title(list.getAdapter(), 1));

            detachWhileRefreshing(host, fragment, refresh);
        }
    }

    private static String title(RecyclerView.Adapter<?> adapter, int row) {
        // Reads titles from the adapter's data, so no layout pass is needed. The unchecked cast
        // relies on the list using BaseRecyclerAdapter of CommentEntity.DataBean.
        return ((BaseRecyclerAdapter<CommentEntity.DataBean>) adapter).getDatas().get(row).getTitle();
    }
}
