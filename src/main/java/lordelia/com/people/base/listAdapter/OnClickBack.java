package lordelia.com.people.base.listAdapter;

import android.view.View;

/**
 * Callback for clicks inside a list row; the holder is passed so the receiver can reach the row's
 * other views.
 */
public interface OnClickBack {
    /**
     * @param textViewId  触发点击事件的id
     * @param v view
     */
    void onClickBack(int textViewId , View v , BaseViewHolder helper);
}
