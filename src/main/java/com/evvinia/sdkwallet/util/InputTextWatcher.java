/*
 * Formats a phone number field as 3-4-4 by reusing CardNumberFormatter.format; unlike that class
 * it does not register itself, so the caller must add it to the EditText.
 */
package com.evvinia.sdkwallet.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框：按 3-4-4 加空格
 */
public class InputTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * Set while this watcher rewrites the text, so the afterTextChanged fired by its own replace
     * returns at once.
     */
    private boolean formatting;

    public InputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String formatted = CardNumberFormatter.format(editable.toString(), CardNumberFormatter.FormatType.mobilePhoneNumberType);
        if (!formatted.equals(editable.toString())) {
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            // Replacing the whole text can leave the cursor mid-string; moving it to the end keeps
            // typed digits appending.
            editText.setSelection(editText.getText().length());
            formatting = false;
        }
    }
}
