package lordelia.com.people.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 底部弹出的 PopupWindow：构造时加载布局并交给 setData 绑定，关闭时回调 OnPopWinDisMisBack。
 */
public abstract class ActionSheet implements PopupWindow.OnDismissListener {
    /** 为 true 时点击窗口外或返回键可关闭 */
    public boolean outSideWindow;
    private PopupWindow mPopupWindow;
    private OnPopWinDisMisBack mBack;

    public ActionSheet(Context context, int layoutId, int width, int height, OnPopWinDisMisBack back) {
        mBack = back;
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOnDismissListener(this);
        setData(contentView);
    }

    public abstract void setData(View contentView);

    /** 显示在 parent 所在窗口的底部 */
    public void showAsDownWindow(View parent) {
        mPopupWindow.setFocusable(outSideWindow);
        mPopupWindow.setOutsideTouchable(outSideWindow);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void dismissWindow() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (mBack != null) {
            mBack.onPopWindowDismiss();
        }
    }
}
