/*
 * Same arrangement as OneCommentAdapter for TwodataBean comments: BasicAdapter gets a new
 * TwoCommentHolder from getHolder on each call, with the position ignored.
 */
package lordelia.com.people.view.activity.comment;

import android.content.Context;

import java.util.List;

import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.base.BasicAdapter;
import lordelia.com.people.entity.PingLunEntity;

public class TwoCommentAdapter extends BasicAdapter<PingLunEntity.TwodataBean>{

    public TwoCommentAdapter(Context context, List<PingLunEntity.TwodataBean> list) {
        super(context, list);
    }

    @Override
    public BaseHolder<PingLunEntity.TwodataBean> getHolder(int position) {
        return new TwoCommentHolder(context);
    }
}
