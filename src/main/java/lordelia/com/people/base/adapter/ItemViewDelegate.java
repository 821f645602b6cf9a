/*
 * One row type: its layout, which items it claims, and how to fill them.
 */
package lordelia.com.people.base.adapter;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseRecyclerViewHolder holder, T t, int position);
}
