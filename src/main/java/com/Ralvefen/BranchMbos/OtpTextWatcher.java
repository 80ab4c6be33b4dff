/*
 * Strips every space from the OTP field as the user types or pastes, keeping the cursor at the
 * end.
 */
package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/* Spaces are not allowed in the OTP: they are removed as they are typed. */
class OtpTextWatcher implements TextWatcher {
    public final EditText otpField;

    public OtpTextWatcher(EditText otpField) {
        this.otpField = otpField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String sanitizedText = text.replaceAll(" ", "");
        // Writing the text back fires this watcher again; the second pass finds no spaces and
        // stops here, which ends the recursion. "12 34" becomes "1234".
        if (!text.equals(sanitizedText)) {
            otpField.setText(sanitizedText);
            otpField.setSelection(otpField.getText().length());
        }
    }
}
