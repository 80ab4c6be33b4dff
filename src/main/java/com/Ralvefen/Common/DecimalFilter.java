/*
 * Checks the whole text the field would hold after an edit against an amount pattern, not just the
 * typed part.
 */
package com.Ralvefen.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take digits with at most one decimal point and two decimal places.
 */
public class DecimalFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // For example, "12.5" with "67" typed at the end becomes "12.567", which fails, so ""
        // drops the edit; null keeps it.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // An edit that would leave anything but an amount like "1250" or "1250.50" is dropped.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
