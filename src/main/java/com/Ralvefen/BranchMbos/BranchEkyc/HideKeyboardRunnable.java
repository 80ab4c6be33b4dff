/*
 * Hides the soft keyboard for the window of the view that currently has focus in the fragment's
 * activity, reached through owner. Any failure, such as there being no focused view, is swallowed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    private final EKycBankFragment$28 owner;

    HideKeyboardRunnable(EKycBankFragment$28 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ((InputMethodManager) owner.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(owner.fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }
}
