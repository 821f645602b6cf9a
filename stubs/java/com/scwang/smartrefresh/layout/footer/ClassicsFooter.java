// Stand-in for SmartRefreshLayout 1.0's ClassicsFooter: a text bar shown at the bottom while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The text is fixed here, while the library's footer changes it with the load state.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setBackgroundColor(0xFFF0F0F0);
        setTextColor(0xFF666666);
        setVisibility(GONE);
    }
}
