/*
 * Recycler adapter that shows each ClassifyNewsBean.DataBean in the list as a label row, writing
 * only the item's name into tv_label.
 */
package lordelia.com.people.adapter;

import android.content.Context;

import java.util.List;

import lordelia.com.people.R;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.entity.ClassifyNewsBean;

public class IndexLableNotSelectedAdapter extends BaseRecyclerAdapter<ClassifyNewsBean. DataBean> {
    public IndexLableNotSelectedAdapter(Context ctx, List<ClassifyNewsBean. DataBean> list) {
        super(ctx, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_index_not_select_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final ClassifyNewsBean. DataBean item) {
        // A null entry in the list leaves the recycled row's previous label text in place.
        if (null != item) {
            holder.setText(R.id.tv_label, item.name);
        }
    }
}
