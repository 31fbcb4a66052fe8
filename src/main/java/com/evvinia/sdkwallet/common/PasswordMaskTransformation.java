/*
 * A password transformation that shows every character of a field as the first character of the
 * given mask string, while keeping the real text's length.
 */
package com.evvinia.sdkwallet.common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {
	String maskChar;
	
	public PasswordMaskTransformation(String sign){
		maskChar = sign;
	}
	
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    private class MaskedSequence implements CharSequence {
        private CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        /**
         * Every index returns the same mask glyph; for example, source "123" is displayed as three
         * copies of it.
         */
        public char charAt(int index) {
        	return maskChar.charAt(0);
        }

        public int length() {
            return source.length(); // Return default
        }

        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end); // Return default
        }
    }
}
