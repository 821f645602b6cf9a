package lordelia.com.people.view.fragment.zhibofragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.entity.VideoListEntity;

/**
 * Row holder showing the title, the viewer count and a thumbnail taken from the video itself.
 */
public class ZBRefactorHolder extends BaseHolder<VideoListEntity.DataBean> {
    private TextView tv_title,tv_tag,tv_personNum;
    private ImageView videoImg;
    // Counts the binds, so a thumbnail that arrives after the row was bound again is dropped.
    private int bindCount;

    public ZBRefactorHolder(Context context) {
        super(context);
    }

    @Override
    public View initHolderView() {
        // Inflated with a null parent, so the row's root layout params from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhibo,null);
        videoImg = (ImageView) view.findViewById(R.id.videoImg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_personNum = (TextView) view.findViewById(R.id.tv_personNum);
        return view;
    }

    @Override
    public void bindData(final VideoListEntity.DataBean data, int pos, int mStatePosition) {
        tv_title.setText(data.getTitle());
        // Viewer count with the suffix "人观看", e.g. 1200 gives "1200人观看".
        tv_personNum.setText(data.getBrowse_num() + "人观看");
        // Grab the video frame off the main thread, then hand it to mHandler
        final int bind = ++bindCount;
        new Thread(){
                @Override
                public void run() {
                    super.run();
                    Message msg = Message.obtain();
                    msg.arg1 = bind;
                    // Runs on the worker thread; for a network URL this can block until the source
                    // answers. A null bitmap is sent when the source cannot be read.
                    msg.obj = getVideoThumbnail(data.getContent());
                    // The image view may only be touched on the UI thread, so the bitmap goes
                    // through mHandler instead of being set here.
                    mHandler.sendMessage(msg);
                }
            }.start();
    }

    /**
     * Reads a frame from a remote or local path; the empty header map is passed so the (String,
     * Map) overload, which accepts URLs, is used. Returns null if the source is rejected or
     * cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath, new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Always released, on success or failure, so the native retriever is not held open.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }
    
    /**
     * Same as getVideoThumbnail but uses the path-only overload, meant for local files.
     */
    public static Bitmap getLocalVideoThumbnail(String filePath) {
        Bitmap bm = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bm = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bm;
    }

    /**
     * Created on the thread that builds the holder, so messages are handled on that thread's
     * looper. Sets whatever bitmap arrives for the latest bind, including null.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == bindCount) {
                videoImg.setImageBitmap((Bitmap) msg.obj);
            }
        };
    };
}
