/*
 * Each typed chunk first has its surrogate characters (such as emoji halves) and other-symbol
 * characters removed, then gets the inherited maximum-length limit.
 */
package com.Ralvefen.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Length filter that also drops emoji and other symbol characters from the typed text.
 */
public class CustomInputFilterNoEmoji extends InputFilter.LengthFilter {

    public CustomInputFilterNoEmoji(int maxLength) {
        super(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                kept.append(source.charAt(i));
            }
        }
        // The length comparison tells whether anything was removed; if nothing was, the original
        // range is passed on unchanged.
        boolean changed = kept.length() != end - start;
        CharSequence limited = super.filter(changed ? kept : source, changed ? 0 : start, changed ? kept.length() : end, dest, dstart, dend);
        // For example, "a" followed by an emoji keeps only "a". LengthFilter returns null when "a"
        // fits, so "a" is returned to replace the input. null keeps the input exactly as typed.
        return limited != null ? limited : (changed ? kept : null);
    }
}
