/*
 * Hosts ReadPhotoAboutFragment in a bare RoboFragmentActivity and chooses a newspaper date and
 * page through the grid popups opened from tv_date and tv_page. A page with an image shows
 * photo_view and hides tv_mine_no; a page without one does the reverse and shows the end toast.
 * The second test detaches and attaches the fragment, then checks that the page popup lists 20
 * entries and that a refresh with the server stopped ends on the empty notice.
 */
package lordelia.com.people.view.fragment.readnewsfragment;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.activity.RoboFragmentActivity;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: newspaper pages by date and page.
 */
public class ReadPhotoAboutFragmentTest extends AppTestBase {

    /** Opens the page or date popup and picks the entry at that position. */
    private static void pick(RoboFragmentActivity host, int labelId, int position) {
        host.findViewById(labelId).performClick();
        // The main looper is idled so the popup is showing before the latest popup window is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.grid_page);
        // Position and id are passed the same, so the grid's item listener gets the entry's index
        // from either one.
        grid.performItemClick(grid, position, position);
    }

    @Test
    public void theChosenDateAndPageShowTheirPageOrTheEmptyNotice() throws Exception {
        RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReadPhotoAboutFragment()).commitNow();
        View photo = host.findViewById(R.id.photo_view);
        View none = host.findViewById(R.id.tv_mine_no);

        pick(host, R.id.tv_page, 2);
        // Page position 2 has nothing on the stub, so the empty notice shows and the image stays
        // hidden.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, photo.getVisibility());

        pick(host, R.id.tv_page, 1);
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        waitFor(() -> ((ImageView) photo).getDrawable() != null); // the page image, served by the stub
        // Position 1 is labelled 02版, so labels count from 01 at position 0.
        assertEquals("02版", ((TextView) host.findViewById(R.id.tv_page)).getText().toString());

        pick(host, R.id.tv_date, 1);
        // On date 1 the page shown has nothing; picking its page 0 brings an image back and hides
        // the notice.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        pick(host, R.id.tv_page, 0);
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void aViewMadeAgainListsEachPageOnceAndAFailedRefreshStops() throws Exception {
        RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        ReadPhotoAboutFragment fragment = new ReadPhotoAboutFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        host.findViewById(R.id.tv_page).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A count of 20 shows that making the view again did not add the pages a second time.
        assertEquals(20, ((GridView) popup.getContentView().findViewById(R.id.grid_page)).getAdapter().getCount());

        server.stop();
        SmartRefreshLayout refresh = host.findViewById(R.id.mine_refresh);
        refresh.autoRefresh();
        // Both checks are needed: the notice must show, and the refresh must stop after the
        // failure rather than stay running.
        waitFor(() -> host.findViewById(R.id.tv_mine_no).getVisibility() == View.VISIBLE && !refresh.isRefreshing());
    }
}
