package lordelia.com.people.waitdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：一个小的转圈进度加一行提示文字，内容在代码里搭建。
 */
public class WaitDialog extends Dialog {
    private TextView mMessage;

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2);
        root.setBackground(bg);
        root.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setPadding(pad / 2, 0, 0, 0);
        mMessage.setText("加载中...");
        root.addView(mMessage);
        setContentView(root);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
