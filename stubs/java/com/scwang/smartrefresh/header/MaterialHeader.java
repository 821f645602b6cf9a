// Stand-in for SmartRefreshLayout 1.0's MaterialHeader: the pull-down look is SwipeRefreshLayout's own material circle.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

public class MaterialHeader extends View {

    public MaterialHeader(Context context) {
        super(context);
    }

    /** 贝塞尔波浪背景：这里的圆形进度本就没有波浪，只为链式调用。 */
    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
