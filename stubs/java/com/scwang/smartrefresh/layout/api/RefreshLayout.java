// Stand-in for SmartRefreshLayout 1.0's RefreshLayout: the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's, which declares finishRefresh, finishLoadmore and more.
 */
public interface RefreshLayout {
}
