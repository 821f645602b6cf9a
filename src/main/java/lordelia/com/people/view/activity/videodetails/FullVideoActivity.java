/*
 * Plays full screen in landscape with the screen kept on and a MediaController attached. Seeking
 * and starting wait for onPrepared, because the player has to be prepared first.
 */
package lordelia.com.people.view.activity.videodetails;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;

/**
 * 全屏播放:从 position 开始播放 video,返回时带回当前播放位置 position
 */
public class FullVideoActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and window flags are set before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activ_full_video);
        ButterKnife.bind(this);
        final int position = getIntent().getIntExtra("position", 0);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.seekTo(position);
                videoView.start();
            }
        });
        // Setting the URI begins preparation, so the prepared listener is attached before it.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
    }

    @Override
    protected void onPause() {
        // Pausing stops playback while the screen is hidden.
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The offset is read before stopPlayback, which releases the player.
        intent.putExtra("position", videoView.getCurrentPosition());
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, intent);
        videoView.stopPlayback();
        super.onBackPressed();
    }
}
