/*
 * RecyclerView adapter base in which subclasses give the item layout per view type and fill each
 * holder. The adapter inflates layouts and sets a whole-row click listener. Each list mutation
 * ends in notifyDataSetChanged, so rows rebind with current positions.
 */
package lordelia.com.people.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的通用适配器：子类给出条目布局并填充数据。
 * 适配器直接持有传入的列表（null时为空列表），外部修改后notify即可刷新。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * Never null: the constructor and upData both substitute an empty ArrayList for null.
     */
    protected List<T> mData;
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        mContext = ctx;
        mData = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // A new listener is set on every bind and captures the position bound at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 替换数据（传入的可以是当前列表本身）
     */
    public void upData(List<T> list) {
        // Replaces the reference without copying; passing the current list just refreshes the
        // view.
        mData = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加数据（加载更多）
     */
    public void appendData(List<T> list) {
        // Appends into whichever list is held, which may be the caller's own list; a null argument
        // only refreshes.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show after the next notify.
     */
    public List<T> getDatas() {
        return mData;
    }

    public void delete(int pos) {
        // An out-of-range pos throws IndexOutOfBoundsException.
        mData.remove(pos);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(BaseRecyclerViewHolder holder, int position, T item);

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }
}
