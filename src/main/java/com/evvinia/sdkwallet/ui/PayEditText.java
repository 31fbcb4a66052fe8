/*
 * Collects up to six characters in a StringBuilder and mirrors the count as dots in six boxes; the
 * listener is called once the sixth character arrives. delete and clear keep the boxes in step
 * with the buffer.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位支付密码的显示框：每输入一位显示一个圆点，输满 6 位时通知监听者
 */
public class PayEditText extends LinearLayout {

    public static final int PASSWORD_LENGTH = 6;

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private OnInputFinishedListener listener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(i % 2 == 0 ? 0xFFF2F2F2 : 0xFFE6E6E6);
            addView(box, new LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1f));
            boxes[i] = box;
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }

    /** 追加一位；已满 6 位时不再接收 */
    public void append(String value) {
        if (password.length() >= PASSWORD_LENGTH || value == null) {
            return;
        }
        // Each value is expected to be one character: the dot goes in box length - 1, so a longer
        // value would mark only one box for several characters.
        password.append(value);
        boxes[password.length() - 1].setText("●");
        // Fires only on the append that makes the length exactly 6; later appends return early, so
        // the listener is not called again until delete or clear.
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            listener.onInputFinished(password.toString());
        }
    }

    /** 删除最后一位 */
    public void delete() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            // After the removal, the length equals the index of the box that held the removed dot.
            boxes[password.length()].setText("");
        }
    }

    public void clear() {
        // Clearing does not call the listener.
        password.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }

    public String getText() {
        return password.toString();
    }
}
