/*
 * Builds, but does not show, a centered confirm dialog from R.layout.dialog_confirm. It has a
 * title, body text, up to two text buttons and an optional close icon, and the caller must call
 * show() on the returned Dialog. The int isShow picks the mode. A value of 1 shows the close icon.
 * A value of 3 swaps in the second title view and turns two fixed character ranges of the body
 * into links that open UserAgreementActivity. Any other value renders the body as HTML. Every
 * button dismisses the dialog first and then runs its listener if that listener is not null.
 */
package com.fenvirex.android.uncommon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.login.activity.UserAgreementActivity;
import com.fenvirex.android.uncommon.utils.DisplayUtil;

public class DialogUtil {

    /**
     * leftColor and rightColor are color resource ids, with 0 meaning keep the layout's color. A
     * false hasLeft or hasRight hides that button, and hasRight also controls the bottom divider.
     */
    public static Dialog showIosDialogs2(Activity activity,
                                         String title, String content,
                                         String leftText,
                                         View.OnClickListener leftListener,
                                         String rightText,
                                         View.OnClickListener rightListener,
                                         boolean hasLeft, boolean hasRight,
                                         boolean cancelable, int leftColor, int rightColor, boolean needCenter,
                                         int isShow, View.OnClickListener closeListener) {
        View v = View.inflate(activity, R.layout.dialog_confirm, null);
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(v);
        TextView title_left = (TextView) v.findViewById(R.id.dialog_left_btn);
        TextView title_right = (TextView) v.findViewById(R.id.dialog_right_btn);
        ImageView ivClose = v.findViewById(R.id.iv_close);
        // Only a value of 1 shows the close icon; for example, 3 hides it.
        if (isShow == 1)
            ivClose.setVisibility(View.VISIBLE);
        else
            ivClose.setVisibility(View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        // bottom_line follows the right button, not the left one.
        v.findViewById(R.id.bottom_line).setVisibility(hasRight ? View.VISIBLE : View.GONE);
        if (isShow == 3) {
            v.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            v.findViewById(R.id.dialog_title2).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.dialog_title2)).setText(title);
        } else {
            ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        }
        if (isShow == 3) {
            TextView tvContent = v.findViewById(R.id.dialog_content);
            SpannableStringBuilder style1 = new SpannableStringBuilder();
            style1.append(content);
            // The offsets are fixed, so the spans land on characters 12 to 17 and 19 to 24
            // whatever text content holds. content must be at least 25 characters long for the
            // second range, or setSpan throws IndexOutOfBoundsException.
            style1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Opens the agreement page at Configure.BASE_URL with type=1 in the query; the
                    // second span below uses type=2.
                    Intent intent1 = new Intent(activity, UserAgreementActivity.class);
                    intent1.putExtra("title", "用户协议");
                    intent1.putExtra("url", Configure.BASE_URL + "app_system_agreement?type=1");
                    activity.startActivity(intent1);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText runs after each span is added, and the final call at the end sets the text
            // with all four spans in place.
            tvContent.setText(style1);
            style1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(activity, UserAgreementActivity.class);
                    intent1.putExtra("title", "隐私政策");
                    intent1.putExtra("url", Configure.BASE_URL + "app_system_agreement?type=2");
                    activity.startActivity(intent1);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(style1);
            // The color covers the same ranges as the clickable spans, and also text typed at
            // either edge.
            style1.setSpan(new ForegroundColorSpan(Color.parseColor("#0882FD")), 12, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style1.setSpan(new ForegroundColorSpan(Color.parseColor("#0882FD")), 19, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the ranges
            // would show but not respond.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());//初始化点击链接事件
            tvContent.setText(style1);
        } else {
            ((TextView) v.findViewById(R.id.dialog_content)).setText(Html.fromHtml(content));
        }
        title_left.setText(leftText);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        // getColor treats leftColor as a resource id, e.g. R.color.something; a value that is not
        // a color resource makes the lookup throw Resources.NotFoundException.
        if (leftColor != 0)
            title_left.setTextColor(activity.getResources().getColor(leftColor));
        // Visibility is applied after text and listeners are set, so a hidden button keeps both
        // but cannot be tapped.
        title_right.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        title_left.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        title_right.setText(rightText);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        if (rightColor != 0)
            title_right.setTextColor(activity.getResources().getColor(rightColor));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 300 dp is converted to pixels by DisplayUtil.dip2px, roughly 900 px on a screen with
        // density 3.
        lp.width = DisplayUtil.dip2px(activity, 300); // 宽
        dialogWindow.setGravity(Gravity.CENTER);
        // On API 21 and up, create() builds the dialog before it is returned, but it is still not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog.create();
        // Back-key dismissal follows cancelable; touches outside the dialog are not configured
        // here.
        dialog.setCancelable(cancelable);
        return dialog;
    }

}
