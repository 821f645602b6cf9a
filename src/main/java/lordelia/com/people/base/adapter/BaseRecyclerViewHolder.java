/*
 * ViewHolder that caches child views by id in a SparseArray, so findViewById normally runs once
 * per id per holder. Its setters look up a view that way and then apply text, color, image or a
 * click listener.
 */
package lordelia.com.people.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView的通用ViewHolder，缓存findViewById的结果
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id is cached as null and searched again on the next call; the setters
            // would then throw NullPointerException.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller assigns to must match the real view, or a
        // ClassCastException occurs at that assignment.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is a resource id, so it is resolved to a color value before setTextColor.
        view.setTextColor(itemView.getContext().getResources().getColor(colorRes));
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
