// Stand-in for yhy GridViewPager's OnItemClickListener (not served).
package com.yhy.gvp.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
