/*
 * Starts MainActivity, opens the channel editor from icon_category and edits the channels: one is
 * added from the unchosen grid, one is deleted in edit mode, and one is tapped to jump the pager
 * to it. The tab order has to follow the chosen grid and carry over into a second MainActivity
 * built afterwards. Constants.VIEWPAGER_PAGE is static, so the @After method puts it back to 0 for
 * later tests. shownPage finds the child fragment whose view sits in the pager at the current
 * scroll offset, confirming which page actually appears.
 */
package lordelia.com.people.view.fragment.zhibofragment;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.view.activity.mian.MainActivity;
import lordelia.com.people.view.fragment.RefactorMainFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: add, remove and jump to channels from the home category icon; the choice is kept (S30).
 */
public class ChannelDialogFragmentTest extends AppTestBase {

    @After
    public void firstPageAgain() {
        Constants.VIEWPAGER_PAGE = 0;
    }

    private static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    private static View item(RecyclerView grid, int pos) {
        // Throws a NullPointerException when the position is not laid out.
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The page fragment laid out where the pager is scrolled to. */
    private static Fragment shownPage(MainActivity activity, ViewPager pager) {
        // Index 0 is expected to be the home fragment; a page counts only if its view hangs in the
        // pager, has a width from layout, and its left edge equals the pager's scroll offset.
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && v.getParent() == pager && v.getWidth() > 0 && v.getLeft() == pager.getScrollX()) return f;
        }
        return null;
    }

    @Test
    public void editedChannelsShowAndAreKeptForTheNextStart() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        waitFor(() -> tabs.getTabCount() == 6);
        Thread.sleep(310); // xUtils drops a click within 300 ms of the one before
        activity.findViewById(R.id.icon_category).performClick();
        RefactorMainFragment home = (RefactorMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The editor is a child fragment of home tagged CHANNEL and appears only after the click
        // is handled, hence the wait.
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("CHANNEL") != null);
        View dialog = home.getChildFragmentManager().findFragmentByTag("CHANNEL").getView();
        RecyclerView chosen = dialog.findViewById(R.id.recyclerView);
        RecyclerView others = dialog.findViewById(R.id.recyclerUnChoosed);

        // The first unchosen channel is added, so the tab count goes from 6 to 7.
        item(others, 0).performClick(); // 公益 joins the tabs
        waitFor(() -> tabs.getTabCount() == 7);
        dialog.findViewById(R.id.edit).performClick();
        // Edit mode shows the delete icon on chosen channels, except at position 0 as checked
        // next.
        waitFor(() -> item(chosen, 1).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(chosen, 0).findViewById(R.id.iv_delete).getVisibility()); // 热点 stays
        item(chosen, 1).findViewById(R.id.iv_delete).performClick(); // 讲堂 leaves
        waitFor(() -> tabs.getTabCount() == 6);
        // With position 1 removed, 地市 has moved up into it, so the jump targets pager page 1.
        item(chosen, 1).performClick(); // jump to 地市, now next to 热点
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("[热点, 地市, 基层, 廉勤, 群众, 公益]", tabNames(tabs).toString());
        // Idling for a second lets the pager's scroll animation run its time on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the frame that ends the page scroll (nothing draws here)
        waitFor(() -> shownPage(activity, pager) != null);
        // The page's FRAGMENT_PAGE_NAME argument gives its channel name.
        assertEquals("地市", shownPage(activity, pager).getArguments().getString(Constants.FRAGMENT_PAGE_NAME));

        // A new activity reads the edited channels back, and six tabs in the same order show that
        // the choice was kept.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabsAgain = again.findViewById(R.id.tab);
        waitFor(() -> tabsAgain.getTabCount() == 6);
        assertEquals("[热点, 地市, 基层, 廉勤, 群众, 公益]", tabNames(tabsAgain).toString());
    }
}
