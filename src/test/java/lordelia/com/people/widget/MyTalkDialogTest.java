/*
 * Drives a news item's comment dialog under Robolectric. The `open` helper shows the dialog on a
 * fresh `BaseActivity` with the item's id in its arguments. One test signs in, sends a comment,
 * waits for the success toast and reads item 3's comments back through `NetWorkManager`'s API. The
 * other stays signed out and checks each refusal through the latest toast.
 */
package lordelia.com.people.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.model.NetWorkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J29: the comment dialog of a news item.
 */
public class MyTalkDialogTest extends AppTestBase {

    /**
     * `executePendingTransactions` runs the show transaction at once, so `getView()` already holds
     * the inflated layout when this returns.
     */
    private static MyTalkDialog open(int newsId) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MyTalkDialog dialog = new MyTalkDialog();
        Bundle args = new Bundle();
        args.putInt("newsId", newsId);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "talk");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void aSentCommentIsAddedToTheItemsComments() throws Exception {
        logIn("1", "13800000001");
        MyTalkDialog dialog = open(3);
        ((EditText) dialog.getView().findViewById(R.id.edit_text)).setText("河道治理很及时");
        click(dialog.getView().findViewById(R.id.tv_send));
        // The send completes later, so the test waits for the success toast before checking that
        // the dialog has gone or is hidden.
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        // The test expects three comments in the result, with the one just sent first.
        PingLunEntity comments = NetWorkManager.getApi().getPingLunList(3, 1, 1).toBlocking().first();
        assertEquals(3, comments.getTwodata().size());
        assertEquals("河道治理很及时", comments.getTwodata().get(0).getComment());
    }

    @Test
    public void emptyTextEmojiAndNoLoginAreRefused() throws Exception {
        MyTalkDialog dialog = open(3);
        EditText edit = dialog.getView().findViewById(R.id.edit_text);
        View send = dialog.getView().findViewById(R.id.tv_send);
        click(send);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // For the emoji case send is not pressed: setting the text alone must raise the toast and
        // leave the field empty.
        edit.setText("赞\uD83D\uDE00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
        edit.setText("好");
        click(send);
        // The sign-in refusal must leave the dialog open, unlike a successful send.
        assertEquals("请先前往登录页面进行登录", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
    }
}
