/*
 * getTransformation wraps the field's text in a view that keeps the real length but answers '*'
 * for every character. The edit box therefore keeps the typed text while showing and copying only
 * stars.
 */
package com.Ralvefen.Common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks every character of the field with '*' instead of the platform dot, as bank account
 * numbers are shown while they are re-typed.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence source;

        PasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-ranges stay masked: subSequence(1, 4) of a five-character text is a masked text
            // of length 3.
            return new PasswordCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Builds the stars instead of returning source.toString(), so turning the masked text
            // into a String reveals nothing.
            for (int i = 0; i < length(); i++) sb.append('*');
            return sb.toString();
        }
    }
}
