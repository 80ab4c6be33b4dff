package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Fills the bank detail fields of the fragment from a JSON response and sets its bankCode; it
 * touches views, so it must run on the main thread.
 */
class EKycBankFragment$28 implements Runnable {
    public final EKycBankFragment this$0;
    public final JSONObject val$response;

    public EKycBankFragment$28(EKycBankFragment this$0, JSONObject response) {
        this.this$0 = this$0;
        this.val$response = response;
    }

    public void run() {
        try {
            // A missing key and the literal text "null" both clear the field, so the view never
            // shows "null".
            if (this.val$response.has("CIFSCCODE")) {
                if (this.val$response.getString("CIFSCCODE").equals("null")) {
                    this.this$0.ifscInput.setText("");
                } else {
                    // getString here cannot fail for a missing key, since has() was checked first;
                    // trim drops padding around the value.
                    this.this$0.ifscInput.setText(this.val$response.getString("CIFSCCODE").trim());
                }
            } else {
                this.this$0.ifscInput.setText("");
            }
            if (this.val$response.has("CMICRCODE")) {
                if (this.val$response.getString("CMICRCODE").equals("null")) {
                    this.this$0.micrInput.setText("");
                } else {
                    this.this$0.micrInput.setText(this.val$response.getString("CMICRCODE").trim());
                }
            } else {
                this.this$0.micrInput.setText("");
            }
            if (this.val$response.has("CBANKNAME")) {
                if (this.val$response.getString("CBANKNAME").equals("null")) {
                    this.this$0.bankNameInput.setText("");
                } else {
                    this.this$0.bankNameInput.setText(this.val$response.getString("CBANKNAME").trim());
                }
            } else {
                this.this$0.bankNameInput.setText("");
            }
            if (this.val$response.has("CCITY")) {
                if (this.val$response.getString("CCITY").equals("null")) {
                    this.this$0.branchNameInput.setText("");
                } else {
                    this.this$0.branchNameInput.setText(this.val$response.getString("CCITY").trim());
                }
            } else {
                this.this$0.branchNameInput.setText("");
            }
            if (this.val$response.has("CBANKCODE")) {
                if (this.val$response.getString("CBANKCODE").equals("null")) {
                    // bankCode becomes an empty string rather than null, so later reads of it need
                    // no null check.
                    this.this$0.bankCode = "";
                } else {
                    this.this$0.bankCode = this.val$response.getString("CBANKCODE").trim();
                    // The toast shows only when a real bank code arrives.
                    Toast.makeText(this.this$0.getContext(), this.this$0.bankCode, Toast.LENGTH_SHORT).show();
                }
            } else {
                this.this$0.bankCode = "";
            }
            // Then the keyboard is hidden, as the lookup ends the IFSC entry.
            new Handler(Looper.getMainLooper()).postDelayed(new HideKeyboardRunnable(this), 10);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }
}
