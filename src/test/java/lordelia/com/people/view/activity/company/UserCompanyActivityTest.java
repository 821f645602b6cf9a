/*
 * Picks a work unit in UserCompanyActivity through three levels of one list: city, then area, then
 * organisation. Each test starts from empty company settings and taps rows by their shown name,
 * idling the main looper past the screen's delay after each tap. The first test checks the picked
 * unit lands in App.userConfig and, through a direct login call, on the server. The others check
 * that a city tapped twice still leads to its areas, and that an area with no units keeps the
 * screen open with the server's message.
 */
package lordelia.com.people.view.activity.company;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.Md5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: the work unit, picked city -> area -> organisation.
 */
public class UserCompanyActivityTest extends AppTestBase {

    /**
     * Clears the saved company city, area and name before the activity is built, so no earlier
     * test's choice is in the settings when the screen reads them.
     */
    private UserCompanyActivity start() {
        App.userConfig.setCompanyCity("");
        App.userConfig.setCompanyArea("");
        App.userConfig.setCompany("");
        return Robolectric.buildActivity(UserCompanyActivity.class).setup().get();
    }

    private static void tap(UserCompanyActivity activity, String name) {
        tap(activity, name, 1);
    }

    /** Taps the row showing this name (times taps at once), then lets the screen's 500 ms delay pass. */
    private static void tap(UserCompanyActivity activity, String name, int times) {
        // The same list, recyclerview1, shows each level in turn, so one lookup serves city, area
        // and unit rows.
        RecyclerView list = activity.findViewById(R.id.recyclerview1);
        list.measure(0, 0);
        // The very tall layout makes every row a child of the list; a row beyond the laid-out
        // height would not be among the children and the name lookup would miss it.
        list.layout(0, 0, 480, 20000);
        // Rows are matched on the text of tv_place; if no child matches, the AssertionError names
        // the missing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_place)).getText().toString())) {
                for (int t = 0; t < times; t++) {
                    list.getChildAt(i).performClick();
                }
                // All taps happen before the looper is idled, so repeated taps fall inside one
                // delay window; 600 ms clears the 500 ms delay.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aChosenUnitIsSavedOnTheServerAndInTheSettings() throws Exception {
        logIn("2", "李四");
        UserCompanyActivity activity = start();
        tap(activity, "郑州市");
        tap(activity, "金水区");
        RecyclerView list = activity.findViewById(R.id.recyclerview1);
        // After the area tap the list is refilled with that area's units, expected to number two.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(activity, "金水区教育局");
        // The activity finishes once the unit is saved.
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("金水区教育局", App.userConfig.getCompany());
        assertEquals("郑州市", App.userConfig.getCompanyCity());
        // The server expects the password MD5-encoded by Md5Utils; the login reply carries the
        // company the server stored for this user.
        LoginEntity login = NetWorkManager.getApi().login("13800000002", Md5Utils.encode("654321")).toBlocking().first();
        assertEquals("金水区教育局", login.getData().get(0).getCompany());
    }

    @Test
    public void aCityTappedTwiceWithinTheDelayShowsItsAreas() throws Exception {
        logIn("2", "李四");
        UserCompanyActivity activity = start();
        // Two taps before the delay runs out must still end on the area level, so the next tap
        // finds an area row.
        tap(activity, "郑州市", 2);
        tap(activity, "金水区");
        RecyclerView list = activity.findViewById(R.id.recyclerview1);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anAreaWithoutUnitsShowsTheServerMessage() throws Exception {
        logIn("2", "李四");
        UserCompanyActivity activity = start();
        tap(activity, "郑州市");
        tap(activity, "二七区");
        waitFor(() -> "该地区暂无单位".equals(ShadowToast.getTextOfLatestToast()));
        // With no units there is nothing to save, so the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
