/*
 * Builds equal-width tab labels from titles and shows the view at the same index in a PopupWindow
 * dropped below the whole bar. selected tracks which tab is open, with -1 for none. Clicking the
 * open tab closes it; clicking another tab closes the first and opens the new one. Views that
 * implement LifecycleListener get onShow and onHide around each display.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排筛选标签：点一个标签，在它下方展开对应的筛选视图，再点一次或选完后收起
 */
public class MerchantExpandTabView extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private PopupWindow popupWindow;
    private int selected = -1;

    public MerchantExpandTabView(Context context) {
        this(context, null);
    }

    public MerchantExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> titles, List<View> views) {
        removeAllViews();
        tabs.clear();
        tabViews.clear();
        // views must have an entry for every title index, because showTab reads tabViews by tab
        // index.
        tabViews.addAll(views);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == index) {
                        closePopup();
                    } else {
                        showTab(index);
                    }
                }
            });
            // 44dp high with weight 1, so n tabs each take 1/n of the width.
            addView(tab, new LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1f));
            tabs.add(tab);
        }
    }

    public void setTitle(String title, int index) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setText(title);
        }
    }

    public String getTitle(int index) {
        // Out-of-range indexes give an empty string.
        return index >= 0 && index < tabs.size() ? tabs.get(index).getText().toString() : "";
    }

    private void showTab(int index) {
        closePopup();
        final View view = tabViews.get(index);
        // A view can have only one parent, so it is detached from the previous popup before being
        // reused.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs only for dismissals not started by closePopup, such as an outside touch,
                // because closePopup removes this listener first.
                selected = -1;
                if (view instanceof LifecycleListener) {
                    ((LifecycleListener) view).onHide();
                }
            }
        });
        popupWindow.showAsDropDown(this);
        selected = index;
        if (view instanceof LifecycleListener) {
            ((LifecycleListener) view).onShow();
        }
    }

    /** 收起展开的筛选视图；原本没有展开时返回 false */
    public boolean closePopup() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            selected = -1;
            return false;
        }
        // Removing the listener keeps onHide from running twice: once here and once from the
        // dismiss callback.
        popupWindow.setOnDismissListener(null);
        popupWindow.dismiss();
        View view = tabViews.get(selected);
        if (view instanceof LifecycleListener) {
            ((LifecycleListener) view).onHide();
        }
        selected = -1;
        return true;
    }
}
