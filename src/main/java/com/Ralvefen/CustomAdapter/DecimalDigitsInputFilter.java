/*
 * Checks each edit to a text field by building the text the field would hold after it and matching
 * that against a pattern of digits, an optional point and decimal digits. A value that does not
 * match refuses the edit.
 */
package com.Ralvefen.CustomAdapter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field take at most digitsBeforeZero digits before the point and digitsAfterZero
 * after it; an edit that would break that is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // Both parts allow zero digits, so "", "." and ".5" all match. With (3, 2), "123.45"
        // passes, while "1234" and "1.234" fail.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the typed text into dest in place of the range dstart to dend, giving the whole
        // would-be value.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Null keeps the edit as typed. An empty string means no characters are inserted.
        return pattern.matcher(result).matches() ? null : "";
    }
}
