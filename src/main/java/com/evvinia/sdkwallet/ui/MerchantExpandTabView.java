package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户列表的筛选栏：一行标签，点开一个标签在其下方弹出该标签的筛选视图，再点或选中后收起。
 * 筛选视图实现 LifecycleListener 时，弹出与收起时通知它。
 */
public class MerchantExpandTabView extends LinearLayout {
    private final List<ToggleButton> buttons = new ArrayList<ToggleButton>();
    private final List<View> views = new ArrayList<View>();
    private final PopupWindow popup;
    private int shownIndex = -1;

    public MerchantExpandTabView(Context context) {
        this(context, null);
    }

    public MerchantExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setTabs(ArrayList<String> titles, ArrayList<View> tabViews) {
        removeAllViews();
        buttons.clear();
        views.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            ToggleButton button = new ToggleButton(getContext());
            button.setText(titles.get(i));
            button.setTextOn(titles.get(i));
            button.setTextOff(titles.get(i));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shownIndex == index) {
                        closePopup();
                    } else {
                        showPopup(index);
                    }
                }
            });
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.add(button);
            views.add(tabViews.get(i));
        }
    }

    public void setTitle(String title, int index) {
        if (index >= 0 && index < buttons.size()) {
            ToggleButton button = buttons.get(index);
            button.setTextOn(title);
            button.setTextOff(title);
            button.setText(title);
        }
    }

    public String getTitle(int index) {
        return index >= 0 && index < buttons.size() ? buttons.get(index).getText().toString() : "";
    }

    private void showPopup(int index) {
        closePopup();
        View view = views.get(index);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        popup.setContentView(view);
        shownIndex = index;
        buttons.get(index).setChecked(true);
        if (view instanceof LifecycleListener) {
            ((LifecycleListener) view).onShow();
        }
        popup.showAsDropDown(this);
    }

    /**
     * @return 是否有弹出的筛选视图被收起
     */
    public boolean closePopup() {
        if (shownIndex < 0) {
            return false;
        }
        View view = views.get(shownIndex);
        buttons.get(shownIndex).setChecked(false);
        shownIndex = -1;
        popup.dismiss();
        if (view instanceof LifecycleListener) {
            ((LifecycleListener) view).onHide();
        }
        return true;
    }
}
