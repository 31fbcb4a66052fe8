/*
 * Lets a list's empty view be placed by the enclosing pull-to-refresh container.
 */
package com.evvinia.sdkwallet.ui;

import android.view.View;

/**
 * 列表的空视图交给外层的下拉刷新视图管理
 */
public interface EmptyViewAware {

    void setEmptyView(View emptyView);

    /** 真正设置列表自己的空视图 */
    void setEmptyViewInternal(View emptyView);
}
