/*
 * Lays out one Button per key string in a three-column grid and reports clicks, with the key's
 * index and text, to the single registered KeyListener.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * 数字键盘：按 setKeyboardKeys 给出的文字排成 3 列，点击时报告键的序号和文字
 */
public class Keyboard extends GridLayout {

    public interface KeyListener {
        void onKeyClick(int index, String value);
    }

    private KeyListener listener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setKeyboardKeys(String[] keys) {
        // Clears the old keys, so each call replaces the whole layout.
        removeAllViews();
        for (int i = 0; i < keys.length; i++) {
            final int index = i;
            final String value = keys[i];
            Button key = new Button(getContext());
            key.setText(value);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // keys.
                    if (listener != null) {
                        listener.onKeyClick(index, value);
                    }
                }
            });
            // Key 4 lands in row 1, column 1; zero width with weight 1 splits the columns equally.
            LayoutParams params = new LayoutParams(GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            params.width = 0;
            addView(key, params);
        }
    }

    public void setOnClickKeyboardListener(KeyListener listener) {
        this.listener = listener;
    }
}
