/*
 * ListView adapter that reuses row holders. When a row view is recycled, its holder is read back
 * from the view's tag; otherwise the subclass's getHolder creates one. The holder then binds the
 * item at the position and supplies the row view.
 */
package lordelia.com.people.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView的通用适配器，每行由BaseHolder创建和填充
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> list;

    public BasicAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields a count of 0, so ListView asks for no rows in that case.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = getHolder(position);
        } else {
            // Requires each holder to have stored itself as its view's tag; otherwise this is null
            // or the cast fails.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bindData(list.get(position), position, position);
        return holder.getHolderView();
    }

    public abstract BaseHolder<T> getHolder(int position);
}
