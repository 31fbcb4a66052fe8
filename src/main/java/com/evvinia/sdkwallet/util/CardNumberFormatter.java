/*
 * A TextWatcher that attaches itself to the EditText in its constructor and rewrites the text into
 * space-separated digit groups after every change. The group sizes come from the current
 * FormatType. The static format method also serves InputTextWatcher.
 */
package com.evvinia.sdkwallet.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框按号码类型分组加空格：手机号 3-4-4，身份证 6-4-4-4，银行卡每 4 位一组
 */
public class CardNumberFormatter implements TextWatcher {

    public enum FormatType {
        mobilePhoneNumberType(3, 4, 4),
        IDCardNumberType(6, 4, 4, 4),
        bankCardNumberType(4);

        /**
         * Group sizes from the left; the last size repeats for any remaining characters.
         */
        final int[] groups;

        FormatType(int... groups) {
            this.groups = groups;
        }
    }

    private final EditText editText;
    private FormatType formatType = FormatType.bankCardNumberType;
    private boolean formatting;

    /**
     * maxLength 为含空格的最大长度
     */
    public CardNumberFormatter(EditText editText, int maxLength) {
        this.editText = editText;
        // This replaces any filters already on the field; the limit counts the inserted spaces, so
        // 19 card digits need 23.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setFormatType(FormatType formatType) {
        this.formatType = formatType;
    }

    /**
     * 去掉空格后按分组重新加空格；最后一组的长度一直重复
     */
    static String format(String text, FormatType type) {
        // Example: the bank type turns "6222020200112233445" into "6222 0202 0011 2233 445"; the
        // mobile type turns "138123456789" into "138 1234 5678 9"; empty text gives "".
        String raw = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int g = 0; pos < raw.length(); g++) {
            int size = type.groups[Math.min(g, type.groups.length - 1)];
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(raw, pos, Math.min(raw.length(), pos + size));
            pos += size;
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String formatted = format(s.toString(), formatType);
        if (!formatted.equals(s.toString())) {
            // replace fires afterTextChanged again; the flag makes that nested call return at once
            // instead of recursing.
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
