/*
 * Base for holders that build their own view in the constructor and tag it with themselves, so
 * code holding the view can get the holder back through getTag.
 */
package lordelia.com.people.base;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    public Context context;
    public View holderView;

    public BaseHolder(Context context) {
        this.context = context;
        // initHolderView runs inside this constructor, before any subclass field initializers or
        // subclass constructor body.
        holderView = initHolderView();
        holderView.setTag(this);
    }

    public View getHolderView() {
        return holderView;
    }

    /**
     * 创建holder
     *
     * @return
     */
    public abstract View initHolderView();

    /**
     * 数据填入，刷新
     */
    public abstract void bindData(T data, int position, int parentPosition);
}
