/*
 * InputFilter that lets an insertion through only if every character is a letter or space;
 * otherwise it replaces the whole insertion with nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.text.InputFilter;
import android.text.Spanned;

class EKycOpenAccount$12 implements InputFilter {
    public EKycOpenAccount$12() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A paste of "Ab1" is rejected entirely, not trimmed to "Ab"; a deletion passes an empty
        // source, which returns "" and so still deletes.
        if (source.toString().matches("[a-zA-Z ]+")) {
            return source;
        }
        return "";
    }
}
