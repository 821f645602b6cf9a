/*
 * Opens CommentActiv for a news id and checks the two lists it fills from the stub server: hot
 * comments in recyclerview and newest comments in newrecyclerview. The first test reads both
 * lists, likes the second hot comment, sends a new comment and reopens the screen to confirm the
 * server kept the like. The second sets the server's page size to 1 and checks that a pull-up
 * appends the next page to both lists. The third checks the logged-out toast, a pull-up with no
 * user, the emoji refusal and the refusal of a send with no user.
 */
package lordelia.com.people.view.activity.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J11: a video's comments are read, a sent comment appears, a like counts.
 */
public class CommentActivTest extends AppTestBase {

    private static CommentActiv open(String newId) {
        // The activity reads the id from the "newId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActiv.class).putExtra("newId", newId);
        return Robolectric.buildActivity(CommentActiv.class, intent).setup().get();
    }

    private static String text(RecyclerView list, int pos, int id) {
        // A RecyclerView binds view holders only during layout, so measuring and laying it out at
        // 1000 by 2000 is what lets findViewHolderForAdapterPosition return a holder instead of
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void readSendAndLike() throws Exception {
        logIn("1", "13800000001");
        final CommentActiv activity = open("3");
        final RecyclerView hot = activity.findViewById(R.id.recyclerview);
        final RecyclerView newest = activity.findViewById(R.id.newrecyclerview);
        // The two lists load separately, so the wait holds until both show two rows.
        waitFor(() -> hot.getAdapter().getItemCount() == 2 && newest.getAdapter().getItemCount() == 2);
        assertEquals("生态越来越好了。", text(hot, 0, R.id.tv_talk_content));
        assertEquals("1", text(hot, 0, R.id.tv_zan_numb));

        // 用户 1 给第 2 热的评论（id 3，0 个赞）点赞
        assertEquals("黄河风光真美。", text(hot, 1, R.id.tv_talk_content));
        // The count is asserted before the success toast is awaited, so the row must show the
        // raised count as soon as it is tapped.
        hot.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_DZ).performClick();
        assertEquals("1", text(hot, 1, R.id.tv_zan_numb));
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        EditText edit = activity.findViewById(R.id.edit_comment);
        edit.setText("画面很清晰");
        activity.findViewById(R.id.btn_send).performClick();
        // The sent comment appears as a third row in the newest list, at position 0.
        waitFor(() -> newest.getAdapter().getItemCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("画面很清晰", text(newest, 0, R.id.tv_talk_content));
        // A successful send leaves the input box empty.
        assertEquals("", edit.getText().toString());

        // A second activity for the same id reloads from the server; the hot list now holds three
        // rows and the comment liked above still shows one like.
        final RecyclerView hotAgain = open("3").findViewById(R.id.recyclerview);
        waitFor(() -> hotAgain.getAdapter().getItemCount() == 3);
        assertEquals("黄河风光真美。", text(hotAgain, 1, R.id.tv_talk_content));
        assertEquals("1", text(hotAgain, 1, R.id.tv_zan_numb));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // With one item per page the first load gives one row in each list, and autoLoadmore must
        // bring the second.
        server.setPageSize(1);
        logIn("1", "13800000001");
        CommentActiv activity = open("3");
        final RecyclerView hot = activity.findViewById(R.id.recyclerview);
        final RecyclerView newest = activity.findViewById(R.id.newrecyclerview);
        waitFor(() -> hot.getAdapter().getItemCount() == 1 && newest.getAdapter().getItemCount() == 1);
        SmartRefreshLayout layout = activity.findViewById(R.id.activ_comment_sfl);
        layout.autoLoadmore();
        waitFor(() -> hot.getAdapter().getItemCount() == 2 && newest.getAdapter().getItemCount() == 2);
        assertEquals("黄河风光真美。", text(newest, 1, R.id.tv_talk_content));
        // 加载完成后收起底部，下一次上拉照常加载
        assertFalse(layout.isLoading());
    }

    @Test
    public void loggedOutNothingLoadsPullingUpIsSafeAndEmojiIsRefused() throws Exception {
        // Without logIn the activity shows the re-login toast as soon as it opens.
        CommentActiv activity = open("3");
        assertEquals("登录过时,请重新登录!", ShadowToast.getTextOfLatestToast());
        ((SmartRefreshLayout) activity.findViewById(R.id.activ_comment_sfl)).autoLoadmore();
        // The condition is true from the start, so waitFor returns at once; the test only needs
        // the pull-up above to have run without throwing.
        waitFor(() -> true);

        EditText edit = activity.findViewById(R.id.edit_comment);
        // A plain character followed by a surrogate pair is refused with a toast and the whole
        // field is cleared, not just the pair.
        edit.setText("好\uD83D\uDE00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
        edit.setText("好");
        // Even plain text cannot be sent without a user; the refusal toast points to registration.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请先前往注册页面进行注册", ShadowToast.getTextOfLatestToast());
    }
}
