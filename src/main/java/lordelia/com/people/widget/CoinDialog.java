/*
 * Shows a bottom-centred dialog that announces a coin amount and can grow its background box from
 * 60dp to 70dp. The constructor inflates the layout, fills in the amount and sets the window's
 * placement and animation. changeLayout resizes coin_bg_lay, which the constructor looks up, so it
 * works on any built instance.
 */
package lordelia.com.people.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import lordelia.com.people.R;
import lordelia.com.people.util.ScreenSizeUtil;

public class CoinDialog extends Dialog {
    private ValueAnimator va;
    private Context mContext;
    private FrameLayout coin_bg_lay;
    private ViewGroup.LayoutParams layoutParams ;

    public CoinDialog(Context context,String num) {
        super(context, R.style.Loading);
        mContext = context;
        setContentView(R.layout.coin_dialog_lay);
        TextView coin_num_tv = (TextView) findViewById(R.id.coin_num_tv);
        coin_bg_lay = (FrameLayout) findViewById(R.id.coin_bg_lay);
        // The amount is shown as given after a plus sign, e.g. "5" becomes "+5".
        coin_num_tv.setText("+"+num);

        Window window = getWindow();
        // getWindow can return null, and then the default gravity and window animation stay.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setWindowAnimations(R.style.score_anim_style);
            window.setAttributes(params);
        }
    }

    /**
     * Each call creates and starts a new animator, and the field keeps only the latest one.
     */
    public void changeLayout(){
        // 设置一个值动画,0.5秒完成
        va = ValueAnimator.ofInt(ScreenSizeUtil.Dp2Px(mContext,60),
                ScreenSizeUtil.Dp2Px(mContext,70));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Width and height take the same animated value, so the box stays square while it
                // grows.
                int h = (int) valueAnimator.getAnimatedValue();
                int w = (int) valueAnimator.getAnimatedValue();
                coin_bg_lay.getLayoutParams().height = h;
                coin_bg_lay.getLayoutParams().width = w;
                // Editing the layout params in place does not re-measure the view, so a layout
                // pass is requested on every frame.
                coin_bg_lay.requestLayout();
            }
        });
        va.setDuration(500);
        va.start();
    }




}
