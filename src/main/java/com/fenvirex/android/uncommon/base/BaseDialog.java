/*
 * Dialog base class that inflates a given layout, binds ButterKnife to the dialog, and sizes the
 * window to 85% of the screen width with wrap-content height; setWidth changes that fraction
 * later. Tapping outside does not close it, but Back does, and dismiss releases the bindings once.
 */
package com.fenvirex.android.uncommon.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseDialog extends Dialog {

    private Unbinder unbinder;

    private Context context;

    public BaseDialog(Context context,int layoutId){
        super(context);
        this.context=context;
        // Content is set before binding so ButterKnife can find the layout's views.
        setContentView(LayoutInflater.from(context).inflate(layoutId,null));
        unbinder= ButterKnife.bind(this);
        init(context);
    }

    public BaseDialog(Context context,int layoutId, int theme) {
        super(context, theme);
        this.context=context;
        setContentView(LayoutInflater.from(context).inflate(layoutId,null));
        unbinder=ButterKnife.bind(this);
        init(context);
    }

    public void init(Context context){
        // 去掉Dialog默认的padding
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 获取屏幕宽、高用
        int width=context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, on a 1080-pixel-wide screen this gives 0.85 × 1080 = 918 pixels.
        lp.width =  (int) (0.85 * width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window.
        this.onWindowAttributesChanged(lp);
        // 设置点击外围不消失
        this.setCanceledOnTouchOutside(false);
        //设置可以用“返回键”取消
        this.setCancelable(true);

    }

    /**
     * width is a fraction of the screen width; for example, 0.9 on a 1080-pixel screen gives 972
     * pixels.
     */
    public void setWidth(float width){
        // 获取屏幕宽、高用
        int screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width =  (int) (width * screenWidth);
        this.onWindowAttributesChanged(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling unbinder means only the first dismiss unbinds; the views bound to this dialog
        // stay cleared after that.
        if(unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
    }
}
