/*
 * Drives the purchase of lecture-hall video 5 under Robolectric: a logged-in user opens the locked
 * details page, taps buy, picks the single-purchase plan and pays by Alipay. Each screen is built
 * from the Intent the previous one started, so they are checked in the order the app launches
 * them. The lock is checked three times: after a cancelled payment, after a paid PayTask answer,
 * and after the server is told the order is paid. Only the last check finds it unlocked.
 */
package lordelia.com.people.view.activity.videodetails;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.widget.videoview.MediaHelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: buying a lecture-hall video. The billing stand-in answers unpaid; only the test's own paid answer
 * plus the payment notification unlocks the video.
 */
public class VideoBuyDetailActivityTest extends AppTestBase {

    /**
     * PayTask's paid flag and MediaHelp's player are static. Without this reset, a paid answer or
     * a live player would carry into the next test.
     */
    @After
    public void reset() {
        PayTask.setTestPaid(false);
        MediaHelp.release();
    }

    /** 从讲堂打开收费视频（id 5），等详情到达。 */
    private static VideoDetailsActivity openLecture() throws Exception {
        // Builds a fresh details activity on every call, so each lock check reads the server's
        // current state. A non-empty title shows that the details reply has arrived.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra(Constants.JUMP_VIDEO, 5).putExtra("islecturehall", true);
        final VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        final TextView title = activity.findViewById(R.id.info_title);
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    private static boolean locked(VideoDetailsActivity activity) {
        // Both conditions must hold: the cover is visible and the player is gone. A screen where
        // only one has switched is not counted as locked.
        return activity.findViewById(R.id.rl_top).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.videoplayer).getVisibility() == View.GONE;
    }

    @Test
    public void onlyAPaidAndNotifiedOrderUnlocksTheVideo() throws Exception {
        logIn("1", "13800000001");
        VideoDetailsActivity details = openLecture();
        assertTrue(locked(details));
        details.findViewById(R.id.btn_buy).performClick();

        // The buy tap only records a started Intent. The test builds the plan screen from it, so
        // the extras arrive exactly as the app sent them.
        final VideoBuyDetailActivity buy = Robolectric.buildActivity(VideoBuyDetailActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        final RecyclerView plans = buy.findViewById(R.id.recyclerview);
        waitFor(() -> plans.getAdapter().getItemCount() == 4);
        // A RecyclerView has no row views until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) would return null.
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 2000);
        View first = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("单次购买", ((TextView) first.findViewById(R.id.tv_monthlyMsg)).getText().toString());
        assertEquals("￥19.0", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        first.findViewById(R.id.tv_buy).performClick();
        assertTrue(buy.isFinishing());

        SelectPaymentMethodActivity pay = Robolectric.buildActivity(SelectPaymentMethodActivity.class,
                shadowOf(buy).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.rl_alipay).performClick();
        // With the paid flag unset, Alipay answers unpaid and 支付取消 is shown. An order number must
        // still exist on the server, and the video stays locked.
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastOrderNo());
        assertTrue(locked(openLecture()));

        // 支付宝答复已付（测试自己设的），但平台尚未通知服务端：仍然锁着
        PayTask.setTestPaid(true);
        pay.findViewById(R.id.rl_alipay).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        assertTrue(locked(openLecture()));

        // Only the server-side paid notice for that same order number unlocks the video. On the
        // reopened page the cover is hidden and the player shows.
        server.notifyPaid(server.lastOrderNo());
        VideoDetailsActivity unlocked = openLecture();
        assertEquals(View.GONE, unlocked.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, unlocked.findViewById(R.id.videoplayer).getVisibility());
    }

    @Test
    public void anOrderWithoutLoginIsRefusedAndAWechatOrderUnlocksNothing() throws Exception {
        // Opened directly with video 5, plan 2 and amount 30.0, with no one logged in. The Alipay
        // tap is therefore refused with 请先登录.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentMethodActivity.class)
                .putExtra(Constants.JUMP_VIDEO, 5).putExtra(Constants.MONTHLYID, 2).putExtra(Constants.MONEY, 30.0);
        SelectPaymentMethodActivity pay = Robolectric.buildActivity(SelectPaymentMethodActivity.class, intent).setup().get();
        pay.findViewById(R.id.rl_alipay).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        logIn("1", "13800000001");
        pay.findViewById(R.id.rl_wechat).performClick();
        // This toast is shown synchronously on the tap, before any reply. The order is created
        // afterwards, but no paid notice follows, so the video stays locked.
        assertEquals("获取订单中...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.lastOrderNo() != null);
        assertTrue(locked(openLecture()));
    }
}
