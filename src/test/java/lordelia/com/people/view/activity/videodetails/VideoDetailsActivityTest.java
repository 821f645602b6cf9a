/*
 * Checks video 3's details screen. Playback starts, two comments are listed, and like, collect and
 * share each report success. The comment button opens CommentActiv for the same id. A second test
 * follows the full-screen round trip: the position is sought in FullVideoActivity and returned as
 * an activity result, and playback resumes from it, even after a later pause and resume rebuilds
 * the player. The setup and teardown register the stream with ShadowMediaPlayer and afterwards
 * clear the shared player, the shadow's static table and the share account.
 */
package lordelia.com.people.view.activity.videodetails;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.view.activity.comment.CommentActiv;
import lordelia.com.people.widget.videoview.MediaHelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9: a video plays with its comments; collect and like toggle, a share is counted; full screen comes back to the same position.
 */
public class VideoDetailsActivityTest extends AppTestBase {

    @Before
    public void knowTheVideo() {
        // ShadowMediaPlayer only prepares sources it has info for. This registers the video stream
        // as 600000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/v3.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void releasePlayer() {
        MediaHelp.release();
        ShadowMediaPlayer.resetStaticState();
        ShareSDK.setTestAccount(null);
    }

    private static ActivityController<VideoDetailsActivity> open(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra(Constants.JUMP_VIDEO, videoId);
        // setup() runs create, start and resume, so the details request is already under way when
        // this returns.
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
    }

    @Test
    public void playsListsCommentsTogglesAndShares() throws Exception {
        logIn("1", "13800000001");
        final VideoDetailsActivity activity = open(3).get();
        final RecyclerView comments = activity.findViewById(R.id.recyclerview);
        // Playback and the two comment rows arrive separately, so one wait covers both.
        waitFor(() -> MediaHelp.getInstance().isPlaying() && comments.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoplayer).getVisibility());
        // A layout pass is needed before findViewHolderForAdapterPosition can return row 0.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 1000);
        TextView name = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_talker_name);
        assertEquals("张三 : ", name.getText().toString());

        activity.findViewById(R.id.iv_zan).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.iv_shoucang).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Gives ShareSDK an account before the tap. clickOnItem(1) picks the dialog's second
        // entry. Success is read from a 成功 message under the share log tag.
        ShareSDK.setTestAccount(new PlatformDb("1", "张三", ""));
        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> ShadowLog.getLogsForTag("share").stream().anyMatch(l -> "成功".equals(l.msg)));

        activity.findViewById(R.id.tv_pinglun).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActiv.class.getName(), next.getComponent().getClassName());
        // The id is sent as the string extra newId, so it is compared with "3", not 3.
        assertEquals("3", next.getStringExtra("newId"));
    }

    @Test
    public void fullScreenReturnsToTheSamePosition() throws Exception {
        final ActivityController<VideoDetailsActivity> controller = open(3);
        VideoDetailsActivity activity = controller.get();
        waitFor(() -> MediaHelp.getInstance().isPlaying());
        // 清单里的 screenOrientation="portrait"：Robolectric 不代系统设置，这里照设
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ArrayList<View> found = new ArrayList<>();
        // The full-screen control is found inside the player view by its text 全屏, not by id.
        activity.findViewById(R.id.videoplayer).findViewsWithText(found, "全屏", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The full-screen screen is started for a result so the position can come back through it.
        // The pause that follows mirrors the details page leaving the foreground.
        Intent toFull = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause();

        FullVideoActivity full = Robolectric.buildActivity(FullVideoActivity.class, toFull).setup().get();
        // Robolectric's VideoView never prepares a source, so the test calls the stored prepared
        // listener before seeking.
        shadowOf(full.videoView).getOnPreparedListener().onPrepared(null);
        full.videoView.seekTo(42000); // 用户在全屏里看到 42 秒
        full.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());

        // The result is delivered before resume, in the same order as a real return. A position in
        // [42000, 43000) then means playback resumed at the seek, not from zero or far past it.
        shadowOf(activity).receiveResult(toFull, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        controller.resume();
        waitFor(() -> MediaHelp.getInstance().isPlaying() && MediaHelp.getInstance().getCurrentPosition() >= 42000);
        assertTrue(MediaHelp.getInstance().getCurrentPosition() < 43000);

        // 去另一个页面（如评论）再回来：重新加载详情后也接着播
        MediaPlayer before = MediaHelp.getInstance();
        // A second pause and resume must produce a new player instance that still starts at or
        // after 42000 ms. This shows the position survives a reload, not just the first return.
        controller.pause().resume();
        waitFor(() -> MediaHelp.getInstance() != before && MediaHelp.getInstance().isPlaying());
        assertTrue(MediaHelp.getInstance().getCurrentPosition() >= 42000);
    }
}
