/*
 * Row holder type for TwodataBean comments that only hands the context to BaseHolder; its
 * initHolderView supplies no view and its bindData sets nothing.
 */
package lordelia.com.people.view.activity.comment;

import android.content.Context;
import android.view.View;

import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.entity.PingLunEntity;

public class TwoCommentHolder extends BaseHolder<PingLunEntity.TwodataBean> {
    public TwoCommentHolder(Context context) {
        super(context);
    }

    @Override
    public View initHolderView() {
        return null;
    }

    @Override
    public void bindData(PingLunEntity.TwodataBean data, int position, int mStatePosition) {

    }
}
