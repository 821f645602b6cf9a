/*
 * Supplies lecture-list rows: the data list goes to BasicAdapter, and getHolder returns a new
 * JiangTangHolder on every call, whatever the position.
 */
package lordelia.com.people.view.fragment.minefragment.adapter;

import android.content.Context;

import java.util.List;

import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.base.BasicAdapter;
import lordelia.com.people.entity.CommentEntity;

public class JiangtangAdapter extends BasicAdapter<CommentEntity.DataBean> {

    public JiangtangAdapter(Context context, List<CommentEntity.DataBean> dataList) {
        super(context, dataList);
    }

    @Override
    public BaseHolder<CommentEntity.DataBean> getHolder(int position) {
        // Every holder built here gets only the adapter's context.
        return new JiangTangHolder(context);
    }
}
