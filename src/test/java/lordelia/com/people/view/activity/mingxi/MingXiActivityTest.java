/*
 * Opens MingXiActivity for a region code and reads the region names its list shows, laying the
 * list out on every poll. The first test filters the rows with three tabs and then opens a row's
 * sub-regions in a new activity built from the started intent. The second expects the server's
 * message for a region with no sub-regions.
 */
package lordelia.com.people.view.activity.mingxi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: regional statistics by region, filtered by tab; a row opens its sub-regions.
 */
public class MingXiActivityTest extends AppTestBase {

    private static MingXiActivity open(String code) {
        // The region code rides in the Constants.CODE extra; "41" lists its regions, and a row
        // passes on its own longer code such as "4101".
        Intent intent = new Intent().putExtra(Constants.CODE, code);
        return Robolectric.buildActivity(MingXiActivity.class, intent).setup().get();
    }

    /** The region names the list shows, top to bottom. */
    private static String rows(RecyclerView list) {
        // Names are joined with single spaces and the trailing space trimmed, so three rows give
        // "郑州市 开封市 洛阳市".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_city)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    private static void showsRows(RecyclerView list, String expected) throws Exception {
        // Measuring and laying out inside the condition makes each poll bind newly arrived rows
        // before the children are read.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return expected.equals(rows(list));
        });
    }

    @Test
    public void regionsAreFilteredByTabAndARowOpensItsSubRegions() throws Exception {
        MingXiActivity activity = open("41");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        showsRows(list, "郑州市 开封市 洛阳市");
        // tv_hf_num of the first row holds the count shown for that region.
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_hf_num)).getText().toString());
        // tv_gao and tv_di each narrow the list, and tv_sheng brings back all three rows.
        click(activity.findViewById(R.id.tv_gao));
        showsRows(list, "郑州市");
        click(activity.findViewById(R.id.tv_di));
        showsRows(list, "开封市 洛阳市");
        click(activity.findViewById(R.id.tv_sheng));
        showsRows(list, "郑州市 开封市 洛阳市");

        // Robolectric only records the started intent, so the test builds the sub-region activity
        // from it by hand.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("4101", next.getStringExtra(Constants.CODE));
        RecyclerView subList = Robolectric.buildActivity(MingXiActivity.class, next).setup().get().findViewById(R.id.recyclerview);
        showsRows(subList, "中原区 金水区");
    }

    @Test
    public void aRegionWithoutSubRegionsShowsTheServerMessage() throws Exception {
        // A code with no sub-regions ends with the server's message and no rows.
        open("410105");
        waitFor(() -> "暂无下级地区数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
