package lordelia.com.people.base.listAdapter;

/**
 * 列表行的控件持有者
 */
public class BaseViewHolder {
}
