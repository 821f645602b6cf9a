/*
 * Checks the price-plan list: it starts with nothing selected, shows four plans from the first at
 * ¥19.00 to the last at ¥150.00, and each tap moves the single highlight to the tapped plan. A
 * plan counts as selected when its row's background was inflated from the selected shape drawable.
 */
package lordelia.com.people.view.activity.pay;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: the price plans, one selectable at a time.
 */
public class PayActivTest extends AppTestBase {

    /** Lays the plans out and returns the plan that shows as selected (-1 for none). */
    private static int selected(RecyclerView plans) {
        plans.measure(0, 0);
        plans.layout(0, 0, 480, 20000);
        int found = -1;
        for (int i = 0; i < plans.getChildCount(); i++) {
            // Robolectric's drawable shadow reports the resource the background was created from,
            // which is how the selected style is told apart from the plain one.
            int background = shadowOf(plans.getChildAt(i).findViewById(R.id.linear).getBackground()).getCreatedFromResId();
            if (background == R.drawable.shape_pay_click) {
                // The check made before recording a row makes a second highlighted row fail the
                // test, so at most one plan can be selected.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void thePlansAreListedAndATapMovesTheSelection() {
        PayActiv activity = Robolectric.buildActivity(PayActiv.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.recyclerview1);
        // No plan is preselected when the screen opens.
        assertEquals(-1, selected(plans));
        assertEquals(4, plans.getChildCount());
        assertEquals("¥19.00", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("¥150.00", ((TextView) plans.getChildAt(3).findViewById(R.id.tv_money)).getText().toString());
        plans.getChildAt(1).performClick();
        assertEquals(1, selected(plans));
        plans.getChildAt(3).performClick();
        assertEquals(3, selected(plans));
        // Tapping the already selected plan again keeps it selected; it does not clear the
        // highlight.
        plans.getChildAt(3).performClick();
        assertEquals(3, selected(plans));
    }
}
