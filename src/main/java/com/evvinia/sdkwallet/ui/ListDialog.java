/*
 * Builds and shows a bottom-anchored menu dialog whose rows come from PopupMenuAdapter, fed with
 * the title, entries, description and the localized cancel label. A row click reports an index to
 * ListItemClickListener, shifted down by one when a non-empty title is present, then dismisses the
 * dialog. The returned Dialog is already showing.
 */
package com.evvinia.sdkwallet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;

/***
 * 自定义显示数据列表的弹出窗口
 */
public final class ListDialog {

    public interface ListItemClickListener {
        void onClick(int which);
    }

    /**
     * Same as the full overload with no cancel listener.
     */
    public static Dialog showMenuDialog(Context context, String title, String[] contents, String description, ListItemClickListener menuItemListener) {
        return showMenuDialog(context, title, contents, description, menuItemListener, null);
    }

    /**
     * @param context          上下文
     * @param title            标题，可以为null
     * @param contents         列表内容
     * @param description      描述信息
     * @param clickListener    列表项目的点击事件
     * @param onCancelListener 取消时的回调，可以为null
     */
    public static Dialog showMenuDialog(Context context,
                                        final String title,
                                        String[] contents,
                                        String description,
                                        final ListItemClickListener clickListener,
                                        DialogInterface.OnCancelListener onCancelListener) {

        final String cancel = context.getString(com.evvinia.sdkwallet.R.string.app_cancel);
        final Dialog dialog = new Dialog(context, com.evvinia.sdkwallet.R.style.MMTheme_DataSheet);
        LinearLayout contentsLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.alert_dialog_menu_layout, null);
        // A minimum width far beyond any screen makes the content fill the window's width.
        contentsLayout.setMinimumWidth(10000);

        final ListView listView = (ListView) contentsLayout.findViewById(R.id.content_list);
        PopupMenuAdapter adapter = new PopupMenuAdapter(context, title, contents, description, cancel);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a title, row 1 is reported as 0; for example, clicking the third row
                // reports 1. clickListener must be non-null, because it is called without a check.
                if (title != null && !title.equals("") && position - 1 >= 0) {
                    clickListener.onClick(position - 1);
                } else {
                    clickListener.onClick(position);
                }
                dialog.dismiss();
                listView.requestFocus();
            }
        });

        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        // Pushes the bottom gravity and the x and y offsets to the window before the content is
        // set and the dialog is shown.
        dialog.onWindowAttributesChanged(lp);
        // Touching outside cancels the dialog, which also triggers onCancelListener when one was
        // given.
        dialog.setCanceledOnTouchOutside(true);
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        dialog.setContentView(contentsLayout);
        dialog.show();
        return dialog;
    }
}
