/*
 * Fills the fragment's IFSC, MICR, bank name and branch inputs and its bankCode field from a JSON
 * lookup result, then posts a keyboard-hiding task to the main looper. Each key is handled the
 * same way: if it is missing or holds the literal text "null", the target is cleared, and
 * otherwise the trimmed value is used. Since run sets views and shows a Toast, it must execute on
 * the Android main thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

class EKycBankFragment$28 implements Runnable {
    /**
     * The fragment whose inputs and bankCode field each run overwrites.
     */
    public final EKycBankFragment fragment;
    /**
     * The lookup result, checked with has before each getString.
     */
    public final JSONObject response;

    public EKycBankFragment$28(EKycBankFragment fragment, JSONObject response) {
        this.fragment = fragment;
        this.response = response;
    }

    public void run() {
        try {
            // Clearing on a missing key or a "null" value stops an earlier lookup's value from
            // staying in place.
            if (this.response.has("CIFSCCODE")) {
                if (this.response.getString("CIFSCCODE").equals("null")) {
                    this.fragment.ifscInput.setText("");
                } else {
                    // Trimming strips padding, so " X1 " is shown as "X1".
                    this.fragment.ifscInput.setText(this.response.getString("CIFSCCODE").trim());
                }
            } else {
                this.fragment.ifscInput.setText("");
            }
            if (this.response.has("CMICRCODE")) {
                if (this.response.getString("CMICRCODE").equals("null")) {
                    this.fragment.micrInput.setText("");
                } else {
                    this.fragment.micrInput.setText(this.response.getString("CMICRCODE").trim());
                }
            } else {
                this.fragment.micrInput.setText("");
            }
            if (this.response.has("CBANKNAME")) {
                if (this.response.getString("CBANKNAME").equals("null")) {
                    this.fragment.bankNameInput.setText("");
                } else {
                    this.fragment.bankNameInput.setText(this.response.getString("CBANKNAME").trim());
                }
            } else {
                this.fragment.bankNameInput.setText("");
            }
            // The CCITY value fills the branch name input.
            if (this.response.has("CCITY")) {
                if (this.response.getString("CCITY").equals("null")) {
                    this.fragment.branchNameInput.setText("");
                } else {
                    this.fragment.branchNameInput.setText(this.response.getString("CCITY").trim());
                }
            } else {
                this.fragment.branchNameInput.setText("");
            }
            // bankCode is a plain field rather than a view.
            if (this.response.has("CBANKCODE")) {
                if (this.response.getString("CBANKCODE").equals("null")) {
                    this.fragment.bankCode = "";
                } else {
                    this.fragment.bankCode = this.response.getString("CBANKCODE").trim();
                    // The toast shows only when a real bank code arrives.
                    Toast.makeText(this.fragment.getContext(), this.fragment.bankCode, Toast.LENGTH_SHORT).show();
                }
            } else {
                this.fragment.bankCode = "";
            }
            // Then the keyboard is hidden, as the lookup ends the IFSC entry.
            new Handler(Looper.getMainLooper()).postDelayed(new HideKeyboardRunnable(this), 10);
        } catch (Exception e) {
            // A failure in any getString or setText skips the remaining fields, and fields set
            // before it keep their new values.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }
}
