/*
 * Feeds a list of DataBean comments to BasicAdapter, which asks getHolder for a row holder; a
 * fresh OneHolder is made on each call, whatever the position.
 */
package lordelia.com.people.view.activity.comment;

import android.content.Context;

import java.util.List;

import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.base.BasicAdapter;
import lordelia.com.people.entity.PingLunEntity;

public class OneCommentAdapter extends BasicAdapter<PingLunEntity.DataBean> {

    public OneCommentAdapter(Context context, List<PingLunEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public BaseHolder<PingLunEntity.DataBean> getHolder(int position) {
        return new OneHolder(context);
    }
}
