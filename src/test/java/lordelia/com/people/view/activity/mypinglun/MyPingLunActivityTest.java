/*
 * Checks the activity that lists the logged-in user's comments, with each check waiting on replies
 * from the test's server. A seeded user sees two comment rows with their news titles. A newly
 * registered user sees the empty notice, and then sees one row after a comment is sent through the
 * API and the list is refreshed. With no user logged in, the class is handed to the base class's
 * refresh-and-load-more check.
 */
package lordelia.com.people.view.activity.mypinglun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.model.NetWorkManager;

import static org.junit.Assert.assertEquals;

/**
 * J25: this user's comments.
 */
public class MyPingLunActivityTest extends AppTestBase {

    @Test
    public void theUsersCommentsAreListedWithTheirNews() throws Exception {
        logIn("2", "13800000002");
        MyPingLunActivity activity = Robolectric.buildActivity(MyPingLunActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills in only after the server replies, so the test polls the adapter count
        // instead of reading rows straight after setup.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying the list out at a tall fixed size makes it bind its rows as child
        // views; before layout there is no child for getChildAt to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        assertEquals("生态越来越好了。", ((TextView) list.getChildAt(0).findViewById(R.id.tv_talk_content)).getText().toString());
        assertEquals("视频：黄河沿岸生态廊道", ((TextView) list.getChildAt(0).findViewById(R.id.tv_news)).getText().toString());
        assertEquals("春耕忙，好兆头！", ((TextView) list.getChildAt(1).findViewById(R.id.tv_talk_content)).getText().toString());
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aFirstCommentShowsOnRefreshInPlaceOfTheEmptyNotice() throws Exception {
        int userId = registerAndLogIn("13800000009");
        MyPingLunActivity activity = Robolectric.buildActivity(MyPingLunActivity.class).setup().get();
        // The empty notice shows that the first load has finished with no rows, so the row seen
        // later can only come from the refresh.
        waitFor(() -> activity.findViewById(R.id.ll_No_date).getVisibility() == View.VISIBLE);
        // The comment is sent straight through the API and blocks until the reply, so it is stored
        // before the refresh is triggered.
        NetWorkManager.getApi().sendComment1("说得好", userId, 1).toBlocking().first();
        refreshShowsOneRow(activity);
    }

    @Test
    public void withoutAUserIdRefreshAndLoadMoreEnd() throws Exception {
        refreshAndLoadMore(MyPingLunActivity.class);
    }
}
