/*
 * Wraps a page's content view with an optional title bar, producing one root view ready to be set
 * as a screen's content. The layout-id overload inflates the content and delegates to the View
 * overload. That overload picks a vertical LinearLayout or a RelativeLayout from the flag, and
 * returns the content unchanged when there is no bar.
 */
package com.evvinia.sdkwallet.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;

/**
 * 把标题栏和页面内容拼成一个布局：标题栏在上（id 为 TITLE_BAR_ID），内容在下占满其余空间。
 */
public class TitleBarIds {

    public static final int TITLE_BAR_ID = R.id.wallet_title_bar;

    private final Context context;

    public TitleBarIds(Context context) {
        this.context = context;
    }

    public View buildContentView(int layoutId, View titleBar, int flag) {
        // The content is inflated with a null root and attachToRoot false, so its own layout_
        // params are not applied. The wrapper below supplies the params that govern its size.
        return buildContentView(LayoutInflater.from(context).inflate(layoutId, null, false), titleBar, flag);
    }

    /**
     * titleBar 为 null 时只有内容。FLAG_TITLE_LINEARLAYOUT 用竖直的 LinearLayout，其他用
     * RelativeLayout，内容排在标题栏下方。
     */
    public View buildContentView(View content, View titleBar, int flag) {
        if (titleBar == null) {
            return content;
        }
        // The id is set before the RelativeLayout rule below refers to it. It also replaces any id
        // the caller had given the bar.
        titleBar.setId(TITLE_BAR_ID);
        if (flag == BaseActivity2.FLAG_TITLE_LINEARLAYOUT) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the content all the height left after the wrap_content
            // title bar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            return root;
        }
        RelativeLayout root = new RelativeLayout(context);
        root.addView(titleBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Without BELOW, the match_parent content would start at the top and be drawn over the
        // title bar.
        params.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
        root.addView(content, params);
        return root;
    }
}
