/*
 * Click listener whose onClick ignores every click; it also declares a two-value Direction enum.
 */
package com.evvinia.sdkwallet.changephone;

import android.view.View;

/** 空点击事件 */
public class EmptyClickListener implements View.OnClickListener {

    public enum Direction {
        Left, Rigth
    }

    @Override
    public void onClick(View v) {
    }
}
