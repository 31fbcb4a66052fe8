/*
 * Keeps one static PopupWindow that every caller shares, including RechargeDialogs, which extends
 * this class. createPopup builds and stores the window, the show methods display it only if it
 * exists, and dismissPopup closes it and clears the reference. createPopup overwrites the field
 * without closing the old window, so callers dismiss first.
 */
package com.evvinia.sdkwallet.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evvinia.sdkwallet.R;

/**
 * PopupWindow 管理辅助类
 * 提供 PopupWindow 的统一创建、显示和隐藏功能
 */
public class PopupHelper {

    /**
     * The most recently created popup; null means none was created or the last one was dismissed.
     */
    private static PopupWindow popupWindow;

    /**
     * 创建一个标准的 PopupWindow（底部动画，不获取焦点）
     * 
     * @param contentView 弹窗内容视图
     * @return 创建好的 PopupWindow 实例
     */
    public static PopupWindow createPopup(View contentView) {
        // Color 0 gives a fully transparent background. The window fills the width, wraps its
        // content height, takes no focus and ignores touches outside it.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(false);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 显示 PopupWindow
     * 
     * @param parent 父视图
     * @param gravity 显示位置（如 Gravity.BOTTOM）
     * @param x X 偏移量
     * @param y Y 偏移量
     */
    public static void showPopup(View parent, int gravity, int x, int y) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 显示 PopupWindow 并添加背景遮罩效果
     * 
     * @param parent 父视图
     * @param gravity 显示位置
     * @param x X 偏移量
     * @param y Y 偏移量
     * @param activity 宿主 Activity（用于控制窗口透明度）
     */
    public static void showPopupDimmed(View parent, int gravity, int x, int y, final Activity activity) {
        if (popupWindow == null) {
            return;
        }

        // Unlike showPopup, this variant lets a touch outside the window close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // 隐藏软键盘
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists.
        if (inputMethodManager.isActive()
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        popupWindow.showAtLocation(parent, gravity, x, y);

        // 设置背景遮罩
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the host window to 70% opacity; the dismiss listener sets it back to 1 however the
        // popup closes.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        // 关闭时恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 关闭当前显示的 PopupWindow
     */
    public static void dismissPopup() {
        try {
            // Only a showing popup is dismissed and cleared, so one that was created but never
            // shown stays stored. If dismiss throws, the reference is dropped anyway.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            popupWindow = null;
        }
    }

    /**
     * 判断当前是否有 Popup 正在显示
     * 
     * @return true 如果有 Popup 正在显示，否则 false
     */
    public static boolean isPopupShowing() {
        // False when no popup is stored; otherwise the result of the window's own isShowing.
        if (popupWindow == null) {
            return false;
        } else {
            return popupWindow == null || popupWindow.isShowing();
        }
    }
}
