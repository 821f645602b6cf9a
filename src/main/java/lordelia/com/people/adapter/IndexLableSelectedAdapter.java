/*
 * Recycler adapter for the selected labels: it draws the checked label in crimson and the others
 * in black, and shows a delete icon on items flagged isShowDelete. setDatas swaps the whole list
 * and the checked index together and then redraws every row, while setCurrentCheckedPosition alone
 * only updates the index. Taps on the delete icon go to the OnChildClickListener with the row's
 * position and item.
 */
package lordelia.com.people.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lordelia.com.people.R;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.entity.ClassifyNewsBean;

public class IndexLableSelectedAdapter extends BaseRecyclerAdapter<ClassifyNewsBean. DataBean> {
    /**
     * Index into mData of the highlighted label; -1 means no label is highlighted.
     */
    private int currentCheckedPosition;

    public void setDatas(List<ClassifyNewsBean. DataBean> selectedDatas, int checkedPosition) {
        mData = selectedDatas;
        setCurrentCheckedPosition(checkedPosition);
        notifyDataSetChanged();
    }

    private OnChildClickListener onChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public IndexLableSelectedAdapter(Context ctx, List<ClassifyNewsBean. DataBean> list, int position) {
        super(ctx, list);
        currentCheckedPosition = position;
    }

    public void setCurrentCheckedPosition(int checkedPosition) {
        currentCheckedPosition = checkedPosition;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_channel;
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, final int position, final ClassifyNewsBean. DataBean item) {
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        TextView tvChanel = holder.getView(R.id.tvChannel);
        // Colour is set only for a non-null item whose checked index lies inside the list;
        // otherwise the row keeps whatever colour it had. Matching is by name, so with checked
        // index 2, every row whose name equals row 2's name turns crimson.
        if (null != item && currentCheckedPosition != -1 && currentCheckedPosition < mData.size()) {
            if (mData.get(currentCheckedPosition).name.equals(item.name)) {
                tvChanel.setTextColor(mContext.getResources().getColor(R.color.crimson));
            } else {
                tvChanel.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
        if (item.isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        // The position passed to deleteLabel is the one captured when the row was bound.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onChildClickListener) {
                    onChildClickListener.deleteLabel(position, item);
                }
            }
        });
        if (null != item) {
            holder.setText(R.id.tvChannel, item.name);
        }
    }

    public interface OnChildClickListener {
        void deleteLabel(int position, ClassifyNewsBean. DataBean item);
    }
}
