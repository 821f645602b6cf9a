/*
 * Opens NewDetailsActivity for a news id and checks its title and its collect and like icons
 * against the stub server. Icons are compared by the resource id their background drawable was
 * created from. Sharing goes through a ShareSDK test account, and the @After method clears it so
 * it cannot carry into later tests. A second instance of the same article shows the server kept
 * the collect and like, and a further collect tap cancels it.
 */
package lordelia.com.people.view.activity.detailes;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8: an article's body; collect and like toggle on the server and on screen; a share is counted.
 */
public class NewDetailsActivityTest extends AppTestBase {

    @After
    public void resetShare() {
        // A null account turns the test sharing account back off.
        ShareSDK.setTestAccount(null);
    }

    private static NewDetailsActivity open(String newsId) {
        // The activity reads the article id from the "newsId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailsActivity.class).putExtra("newsId", newsId);
        return Robolectric.buildActivity(NewDetailsActivity.class, intent).setup().get();
    }

    private static int icon(NewDetailsActivity activity, int id) {
        // Robolectric's drawable shadow reports the resource id the background was loaded from,
        // which can be compared with R.mipmap constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void collectLikeAndShareReachTheServer() throws Exception {
        logIn("1", "13800000001");
        final NewDetailsActivity activity = open("2");
        final TextView title = activity.findViewById(R.id.tv_newtitle);
        // The title is filled only after the article comes back from the server.
        waitFor(() -> "郑州地铁新线路开通运营".equals(title.getText().toString()));
        // Before any tap the collect icon is in its default state.
        assertEquals(R.mipmap.shoucang_default, icon(activity, R.id.iv_shoucang));

        activity.findViewById(R.id.iv_shoucang).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.iv_zan).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.zan_press, icon(activity, R.id.iv_zan));

        // With a test account set, the share can complete; item 0 of the latest alert dialog is
        // the first platform offered.
        ShareSDK.setTestAccount(new PlatformDb("1", "张三", ""));
        activity.findViewById(R.id.rl_new_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Share success is seen only through a log entry under tag "share" whose message is the
        // success text.
        waitFor(() -> ShadowLog.getLogsForTag("share").stream().anyMatch(l -> "成功".equals(l.msg)));

        // 重新打开：服务端记住了收藏与点赞；再点一次收藏即取消
        final NewDetailsActivity again = open("2");
        // The new instance takes its icon states from the server, so the wait holds until the
        // collect icon turns pressed.
        waitFor(() -> icon(again, R.id.iv_shoucang) == R.mipmap.shoucang_press);
        assertEquals(R.mipmap.zan_press, icon(again, R.id.iv_zan));
        // On an article already collected, a collect tap cancels it and the icon returns to
        // default.
        again.findViewById(R.id.iv_shoucang).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.shoucang_default, icon(again, R.id.iv_shoucang));
    }

    @Test
    public void loggedOutTogglesAreRefusedAndAMissingArticleShowsTheServersMessage() throws Exception {
        // Without a login both toggles are refused before any request, so each toast is asserted
        // at once.
        NewDetailsActivity activity = open("2");
        activity.findViewById(R.id.iv_shoucang).performClick();
        assertEquals("您还没有登录哦！", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the second assertion from passing on the first refusal.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_zan).performClick();
        assertEquals("您还没有登录哦！", ShadowToast.getTextOfLatestToast());

        // An id unknown to the server yields its not-found message as a toast.
        open("999");
        waitFor(() -> "新闻不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
