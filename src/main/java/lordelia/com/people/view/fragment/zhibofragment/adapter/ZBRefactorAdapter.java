/*
 * Adapts a list of VideoListEntity.DataBean rows for BasicAdapter, building each row's holder as a
 * ZBRefactorHolder with the adapter's context.
 */
package lordelia.com.people.view.fragment.zhibofragment.adapter;

import android.content.Context;

import java.util.List;

import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.base.BasicAdapter;
import lordelia.com.people.entity.VideoListEntity;

public class ZBRefactorAdapter extends BasicAdapter<VideoListEntity.DataBean> {

    public ZBRefactorAdapter(Context ctx, List<VideoListEntity.DataBean> list) {
        super(ctx, list);
    }

    @Override
    public BaseHolder<VideoListEntity.DataBean> getHolder(int pos) {
        // A new holder is made on every call, and pos is not used, so every row gets the same
        // holder type.
        return new ZBRefactorHolder(context);
    }
}
