// Stand-in for FlycoTabLayout's OnTabSelectListener (the served fork needs AndroidX).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
