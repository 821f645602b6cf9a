/*
 * Shows a full-screen image loaded with Glide from the local file path in the "pic" extra. A wait
 * dialog stays up for a fixed one second, not until the image loads. Any touch closes the screen.
 */
package lordelia.com.people.view.activity.showimage;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;

public class ImageShower extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_imageshower);
        ButterKnife.bind(this);
        showWaitDialog();
        // The extra is read as a local file path, not a URL; Glide loads it through File.
        String imgUrl = this.getIntent().getExtras().getString("pic");

        Glide.with(this).load(new File(imgUrl)).into(image);

        if (!TextUtils.isEmpty(imgUrl)) {
        }
        Handler handler = new Handler();
        // The dialog is hidden 1000 ms after onCreate, whether or not Glide has finished loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideWaitDialog();
            }
        }, 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch, including the first ACTION_DOWN, finishes the activity; returning true
        // consumes the event.
        finish();
        return true;
    }
}
