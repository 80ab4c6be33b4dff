/*
 * Limits typed or pasted text to letters and digits, rejecting a whole inserted chunk if any
 * character in it fails.
 */
package com.Ralvefen.Common;

import android.text.InputFilter;
import android.text.Spanned;

public class AlphaNumericInputFilter implements InputFilter {

    private final int maxLength;

    public AlphaNumericInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 检查输入是否为字母或数字
        for (int i = start; i < end; i++) {
            // Pasting "ab-c" inserts nothing, since one bad character drops the whole chunk.
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                // 如果输入不是字母或数字，返回空字符串表示输入被过滤掉
                return "";
            }
        }

        return null; // 允许全部输入
    }
}
