/*
 * Supplies a list widget with one centered text row per string in the list given at construction,
 * each row styled with a fixed 45dp height, a set color and a set size. getCount, getItem and
 * getView all read that same list.
 */
package lordelia.com.people.view.fragment.readnewsfragment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.xutils.common.util.DensityUtil;

import lordelia.com.people.R;

public class PopPageAdapter extends BaseAdapter {
    private Context context;
    private List<String> pageDatas;
    public PopPageAdapter(Context context,List<String> pageDatas){
        this.context=context;
        this.pageDatas=pageDatas;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getItem's null branch is
        // normally not reached.
        return pageDatas==null?0:pageDatas.size();
    }

    @Override
    public String getItem(int position) {
        return pageDatas==null?null:pageDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        // The 45dp height is converted to pixels for the current screen density, and the width
        // wraps the text.
        LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(45));
        layoutPrams.gravity= Gravity.CENTER;
        textView.setLayoutParams(layoutPrams);
        textView.setTextColor(context.getResources().getColor(R.color.black2));
        textView.setTextSize(DensityUtil.px2dip(28));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (getItem(position)!=null){
        textView.setText(getItem(position));
        }
        return textView;
    }
}
