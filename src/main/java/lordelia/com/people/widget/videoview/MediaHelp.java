package lordelia.com.people.widget.videoview;

import android.media.MediaPlayer;

/**
 * 全局共用的一个 MediaPlayer：页面暂停时暂停播放，恢复时继续，退出时释放。
 */
public class MediaHelp {
    /** 当前播放器；VideoSuperPlayer 用它判断手里的播放器是否已被释放 */
    static MediaPlayer sPlayer;
    private static boolean sPausedByPage;

    public static MediaPlayer getInstance() {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
        }
        return sPlayer;
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        sPausedByPage = false;
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
            sPausedByPage = true;
        }
    }

    public static void resume() {
        if (sPlayer != null && sPausedByPage) {
            sPlayer.start();
            sPausedByPage = false;
        }
    }
}
