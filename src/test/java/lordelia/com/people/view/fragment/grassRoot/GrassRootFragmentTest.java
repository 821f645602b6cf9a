/*
 * Adds the channel-4 page from SonFragmentFactory to a bare RoboFragmentActivity and reads its
 * sector tabs and news list. The first test switches sectors, opens a story and checks the empty
 * notice. The second waits for the first reply and then hands the page and its refresh layout to
 * the base class's detachWhileRefreshing. titles joins the adapter rows into one string so that a
 * whole list is compared in a single check.
 */
package lordelia.com.people.view.fragment.grassRoot;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.entity.DiShiNewsEntity;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.fragment.factory.SonFragmentFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5: the sector tabs of channel 4 (基层) list their news.
 */
public class GrassRootFragmentTest extends AppTestBase {

    /**
     * The cast is unchecked; List.toString gives the bracketed, comma-separated form that the
     * expected strings use.
     */
    private static String titles(RecyclerView news) {
        List<String> titles = new ArrayList<>();
        for (DiShiNewsEntity.DataBean row : ((BaseRecyclerAdapter<DiShiNewsEntity.DataBean>) news.getAdapter()).getDatas()) {
            titles.add(row.getTitle());
        }
        return titles.toString();
    }

    @Test
    public void sectorTabsListTheirNews() throws Exception {
        RoboFragmentActivity activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        Fragment page = SonFragmentFactory.create(4, "基层");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView tabs = page.getView().findViewById(R.id.recyclerview);
        RecyclerView news = page.getView().findViewById(R.id.listview);
        // The first sector's news loads by itself once the page is shown.
        waitFor(() -> "[乡村学校新建图书室]".equals(titles(news)));

        tabs.findViewHolderForAdapterPosition(1).itemView.performClick(); // 医疗
        waitFor(() -> "[家庭医生签约服务覆盖全县]".equals(titles(news)));
        // Tapping a story starts NewDetailsActivity with the row's id as the string extra newsId,
        // 11 here.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("11", article.getStringExtra("newsId"));

        tabs.findViewHolderForAdapterPosition(3).itemView.performClick(); // 金融, nothing yet
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // An empty sector clears the list instead of keeping the previous sector's row.
        assertEquals(0, news.getAdapter().getItemCount());
    }

    @Test
    public void aReplyAfterTheViewIsGoneIsDropped() throws Exception {
        RoboFragmentActivity activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        Fragment page = SonFragmentFactory.create(4, "基层");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView news = page.getView().findViewById(R.id.listview);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // Waiting for the first load keeps that reply from arriving in the middle of the detach
        // that is checked next.
        waitFor(() -> "[乡村学校新建图书室]".equals(titles(news)));
        detachWhileRefreshing(activity, page, refresh);
    }
}
