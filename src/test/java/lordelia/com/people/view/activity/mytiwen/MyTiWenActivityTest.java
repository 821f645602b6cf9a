/*
 * Checks the activity that lists the logged-in user's questions, with each check waiting on
 * replies from the test's server. A seeded user sees two questions in order with their reply
 * state, and tapping the second one opens the answer screen for its id. A newly registered user
 * gets the no-data toast and the empty notice with the list hidden, and then sees one row after a
 * question is posted through the API and the list is refreshed. With no user logged in, the class
 * is handed to the base class's refresh-and-load-more check.
 */
package lordelia.com.people.view.activity.mytiwen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.view.activity.answerdetail.AnswerDetailActiv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: this user's questions.
 */
public class MyTiWenActivityTest extends AppTestBase {

    /**
     * Reads the text of one TextView in a bound row; it throws if the row has no view with that
     * id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersQuestionsAreListedNewestFirstAndOpenTheirAnswer() throws Exception {
        logIn("1", "13800000001");
        MyTiWenActivity activity = Robolectric.buildActivity(MyTiWenActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Layout binds the rows as child views so getChildAt can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        assertEquals("向周区长提问", text(list.getChildAt(0), R.id.tv_answer_leader));
        assertEquals("未回复", text(list.getChildAt(0), R.id.tv_tiwen_type));
        assertEquals("希望增加停车位。", text(list.getChildAt(1), R.id.tv_tiwen_content));
        assertEquals("已回复", text(list.getChildAt(1), R.id.tv_tiwen_type));
        // Tapping the second, answered question opens the answer detail screen with that
        // question's id 1 as politicsId.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActiv.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("politicsId", 0));
    }

    @Test
    public void aUserWithoutQuestionsSeesTheEmptyNoticeUntilTheirFirstQuestion() throws Exception {
        int userId = registerAndLogIn("13800000009");
        MyTiWenActivity activity = Robolectric.buildActivity(MyTiWenActivity.class).setup().get();
        // The empty notice is checked only after the no-data toast, which marks the end of the
        // first load.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_No_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());

        // The question is posted straight through the API and blocks until stored, so the refresh
        // that follows finds it.
        NetWorkManager.getApi().uploadFile("1", "路灯不亮了。", userId, 1, "0", "13800000009", new HashMap<>(),
                "", 6, "区长", "王五", "路灯").toBlocking().first();
        refreshShowsOneRow(activity);
    }

    @Test
    public void withoutAUserIdRefreshAndLoadMoreEnd() throws Exception {
        refreshAndLoadMore(MyTiWenActivity.class);
    }
}
