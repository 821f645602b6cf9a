// Stand-in for SmartRefreshLayout 1.0: pull down through the served SwipeRefreshLayout, pull up at the list's end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * 子 View 只放一个列表（XML 里的第一个子 View）。下拉由 SwipeRefreshLayout 完成；
 * 列表已到底时再向上滑，则显示底部并回调 onLoadmore。
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    // 类体里的简单名 OnRefreshListener 指父类的同名接口，故写全名
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private ClassicsFooter footer;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else setRefreshing(false); // 没有监听就没人来结束刷新
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** 下拉的样子就是 SwipeRefreshLayout 自带的 Material 圆形进度。 */
    public void setRefreshHeader(MaterialHeader header) {
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer);
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    /** 与用户下拉一样：显示刷新并回调 onRefresh（在主线程的下一轮执行）。 */
    public void autoRefresh() {
        main.post(() -> {
            if (!isEnabled() || isRefreshing() || loading) return;
            setRefreshing(true);
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
    }

    public void autoLoadmore() {
        main.post(this::startLoadmore);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    private void startLoadmore() {
        if (loading || isRefreshing() || loadmoreListener == null) return;
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        loadmoreListener.onLoadmore(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Load more starts here only after an upward swipe longer than the touch slop that ends at
        // the list's end; SmartRefreshLayout 1.0 by default also starts it when scrolling simply
        // reaches the end.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop) {
            // 第 0 个子 View 是 SwipeRefreshLayout 自己的圆形进度，第 1 个是 XML 里的列表
            View target = getChildCount() > 1 ? getChildAt(1) : null;
            if (target != null && !target.canScrollVertically(1)) startLoadmore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null) {
            footer.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footer != null) {
            footer.layout(0, getHeight() - footer.getMeasuredHeight(), getWidth(), getHeight());
        }
    }
}
