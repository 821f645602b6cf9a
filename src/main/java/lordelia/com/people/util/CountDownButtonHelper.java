/*
 * Disables a TextView and counts down on it with a CountDownTimer, then re-enables it, restores
 * the text and calls the optional finish listener.
 */
package lordelia.com.people.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：计时中按钮不可点，显示"默认文字(剩余秒数)"，结束后恢复并回调
 */
public class CountDownButtonHelper {
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private TextView view;

    /**
     * @param max      总秒数
     * @param interval 间隔秒数
     */
    public CountDownButtonHelper(final TextView view, final String defaultText, int max, int interval) {
        this.view = view;
        countDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second because ticks arrive just under whole
                // seconds; for example, 59980 ms shows 60, not 59.
                view.setText(defaultText + "(" + (millisUntilFinished + 500) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText(defaultText);
                // The listener can be set after construction, so it is checked only when the timer
                // finishes.
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        view.setEnabled(false);
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
