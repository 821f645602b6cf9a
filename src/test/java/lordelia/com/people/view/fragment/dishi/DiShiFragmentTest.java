/*
 * Puts the channel-3 page made by SonFragmentFactory into a bare RoboFragmentActivity and drives
 * its two RecyclerViews: the city tabs and the news list. showPage fills the shared fields that
 * every other helper reads, so each test calls it first. pickCity goes through the last tab into
 * ChooseCityAcitiv, taps a city and hands the picker's result back to the host, after which that
 * city becomes the second tab. The tests cover news per city, the empty notice, paging when a city
 * is switched, and a load more retried after a failure.
 */
package lordelia.com.people.view.fragment.dishi;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import lordelia.com.people.view.activity.city.ChooseCityAcitiv;
import lordelia.com.people.view.fragment.factory.SonFragmentFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4 city news (channel 3) with the city picker, and S10 (a new city starts again at page 1,
 * and one with no news shows none).
 */
public class DiShiFragmentTest extends AppTestBase {

    private RoboFragmentActivity activity;
    private RecyclerView tabs, news;
    private SmartRefreshLayout refresh;

    /**
     * The fields are set on each call; before it runs, the other helpers fail with a
     * NullPointerException.
     */
    private void showPage() throws Exception {
        activity = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        Fragment page = SonFragmentFactory.create(3, "地市");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        tabs = page.getView().findViewById(R.id.recyclerview);
        news = page.getView().findViewById(R.id.listview);
        refresh = page.getView().findViewById(R.id.refreshLayout);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // The unchecked cast expects the news adapter to be a BaseRecyclerAdapter of
        // DiShiNewsEntity.DataBean; the list is built afresh on each call, so waitFor sees the
        // current rows.
        for (DiShiNewsEntity.DataBean row : ((BaseRecyclerAdapter<DiShiNewsEntity.DataBean>) news.getAdapter()).getDatas()) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    private void tapTab(int pos) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the tab
        // must be on screen.
        tabs.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private String tabName(int pos) {
        return ((TextView) tabs.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_city)).getText().toString();
    }

    /** 更多 -> the picker -> the tapped city, handed back to the page. */
    private void pickCity(int pickerPos) {
        // Tab 7 is the 更多 entry, as the first test asserts.
        tapTab(7);
        Intent open = shadowOf(activity).getNextStartedActivity();
        ChooseCityAcitiv picker = Robolectric.buildActivity(ChooseCityAcitiv.class, open).setup().get();
        RecyclerView cities = picker.findViewById(R.id.recyclerview);
        cities.findViewHolderForAdapterPosition(pickerPos).itemView.performClick();
        // The picker finishes with result code 1 and the city in its result intent; receiveResult
        // hands both to the host as the answer to the original request.
        assertEquals(1, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(open, 1, shadowOf(picker).getResultIntent());
    }

    @Test
    public void cityTabsListTheirNewsAndAPickedCityBecomesATab() throws Exception {
        showPage();
        waitFor(() -> titles().size() == 3);
        assertEquals("洛阳：牡丹花会游客创新高", titles().get(0));
        tapTab(1);
        waitFor(() -> titles().size() == 1);
        assertEquals("郑州：老旧小区改造提速", titles().get(0));
        tapTab(7); // backing out of the picker leaves the list
        // Result code 0 with no data is the backing-out case, and the list must keep its single
        // row.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0, null);
        assertEquals(1, titles().size());

        pickCity(3); // 商丘
        // 商丘 has no news, so the empty toast shows and the list is cleared.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The picked city takes position 1 and pushes the former first city to 2, while 更多 stays
        // at 7.
        assertEquals("商丘", tabName(1));
        assertEquals("郑州", tabName(2));
        assertEquals("更多", tabName(7));
        assertEquals(0, titles().size());
    }

    @Test
    public void aNewCityStartsAtItsFirstPage() throws Exception {
        // With two per page, the first city's three stories need two pages: two on load, then one
        // more from load more.
        server.setPageSize(2);
        showPage();
        waitFor(() -> titles().size() == 2);
        refresh.autoLoadmore();
        waitFor(() -> titles().size() == 3);
        tapTab(4); // 平顶山 has no news
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, titles().size());
        // Going back to tab 1 after an empty city must load from page 1, which gives that city's
        // single story and not a continued page.
        tapTab(1);
        waitFor(() -> titles().size() == 1);
        assertEquals("[郑州：老旧小区改造提速]", titles().toString());
    }

    @Test
    public void aFailedLoadMoreIsTriedAgain() throws Exception {
        // One story a page, so page 2 holds the second story.
        server.setPageSize(1);
        showPage();
        waitFor(() -> titles().size() == 1);
        // The base helper makes a load more fail with the server down; the next autoLoadmore has
        // to ask for the same page again.
        loadMoreWhileTheServerIsDown(refresh);
        refresh.autoLoadmore();
        waitFor(() -> titles().size() == 2);
        // The order shows that page 2 followed page 1 with nothing skipped or doubled.
        assertEquals("[洛阳：牡丹花会游客创新高, 郑州：老旧小区改造提速]", titles().toString());
    }
}
