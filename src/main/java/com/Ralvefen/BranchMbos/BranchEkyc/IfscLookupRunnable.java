/*
 * Performs the IFSC lookup on the thread started by IfscFocusListener. It reads the IFSC field,
 * calls the bank details service, and passes the JSON from a 99~ reply to the fragment's parser;
 * otherwise it posts an invalid or failed message to the main looper.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.EkycLookups;

class IfscLookupRunnable implements Runnable {
    final IfscFocusListener focusListener;

    IfscLookupRunnable(IfscFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        EkycLookups ekycLookups = new EkycLookups(focusListener.fragment.getActivity());
        // The entry is trimmed and upper-cased before sending, so " abcd0001234 " is sent as
        // ABCD0001234.
        String result = ekycLookups.ServiceCallBankDetails(focusListener.fragment.ifscInput.getText().toString().trim().toUpperCase());

        if (!result.isEmpty()) {
            if (result.startsWith("99~")) {
                String[] text = result.split("\\~");
                // Unlike the error paths, the parser is called directly on this thread rather than
                // posted.
                EKycBankFragment.callParseBankIfsc(focusListener.fragment, text[1]);
            } else
                new Handler(Looper.getMainLooper()).postDelayed(new IfscInvalidRunnable(this), 100);
        } else
            new Handler(Looper.getMainLooper()).postDelayed(new IfscVerifyFailedRunnable(this), 100);
    }
}
