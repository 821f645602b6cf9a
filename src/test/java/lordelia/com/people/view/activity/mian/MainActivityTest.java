/*
 * Starts MainActivity and checks the four tab labels, that the first fragment in its manager is
 * the home fragment and is visible, and the update check against the version the stub server
 * publishes. The dialog is looked up as a fragment tagged "update". A newer published version must
 * open it; an equal version or none must not. A single back press shows a toast instead of closing
 * the activity.
 */
package lordelia.com.people.view.activity.mian;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.view.fragment.RefactorMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J1: the launcher shows four tabs with home first, and the update check.
 */
public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTabsAndANewerVersionOpensTheUpdateDialog() throws Exception {
        // The test expects a dialog for 20190329 while the next test expects none for 20190328, so
        // the decision rests on the value the stub server reports.
        server.setVersion(20190329, null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_home)).getText().toString());
        assertEquals("视频", ((TextView) activity.findViewById(R.id.tv_video)).getText().toString());
        assertEquals("留言", ((TextView) activity.findViewById(R.id.tv_leave)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_my)).getText().toString());
        // The home fragment has to be first in the manager's list for this index to find it.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof RefactorMainFragment);
        assertTrue(home.isVisible());

        // The dialog only appears after the version reply comes back, so the test waits for the
        // tagged fragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("update") != null);

        // onKeyDown is called directly; the first back press only shows the toast and leaves the
        // activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSameVersionOpensNoDialog() throws Exception {
        server.setVersion(20190328, null);
        assertNoUpdateDialog();
    }

    @Test
    public void noPublishedVersionOpensNoDialog() throws Exception {
        server.clearVersion();
        assertNoUpdateDialog();
    }

    private static void assertNoUpdateDialog() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // The absence of a dialog cannot be waited for, so a fixed 1.5 seconds of wall time passes
        // before checking that no "update" fragment exists.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
