/*
 * Sets up the address-proof picker on the fragment. It hides the progress bar, enables proofField,
 * restores a stored proof selection from Constants.addressData, and builds the search dialog whose
 * pick listener is RKYCAddressFrag$16$1. The dialog lists proofDescriptions, while the listener
 * and the restore loop read proofLookupList at the same index, so both lists must be aligned.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.Ralvefen.Common.AlphaNumericInputFilter;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.CustomsearchDialog;

class RKYCAddressFrag$16 implements Runnable {
    public final RKYCAddressFrag frag;

    public RKYCAddressFrag$16(RKYCAddressFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        // Any exception, such as proofLookupList being shorter than proofDescriptions, skips the
        // rest of the setup and is discarded, which can leave stateSpinerDialog unbuilt.
        try {
            frag.progressBar.setVisibility(View.INVISIBLE);
            frag.proofField.setEnabled(true);
            // If several entries match the stored code, the last one wins, since each match
            // overwrites proofField and unusedAddressValue.
            for (int i = 0; i < frag.proofDescriptions.size(); i++) {
                // The limit of -1 keeps trailing empty fields, so index 7 exists whenever the data
                // holds at least seven tildes. With fewer, no stored selection is restored.
                String[] splitData = Constants.addressData == null ? new String[0] : Constants.addressData.split("\\~", -1);

                // Field 7 of the stored address data holds the selected proof code
                if (splitData.length > 7 && splitData[7].equalsIgnoreCase(frag.proofLookupList.get(i).getACode())) {

                    // Only Passport and Driving License show expiry here, and Voter Identity Card
                    // falls to the last branch; addressProofType and the ID and date texts are
                    // left untouched.
                    if (frag.proofDescriptions.get(i).equalsIgnoreCase("Aadhaar")) {
                        frag.documentIdField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
                        frag.documentIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
                    }
                    else if (frag.proofDescriptions.get(i).equalsIgnoreCase("Passport") ||
                            frag.proofDescriptions.get(i).equalsIgnoreCase("Driving License")) {

                        RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.VISIBLE);

                        frag.documentIdField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        frag.documentIdField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new AlphaNumericInputFilter(100)});

                    }
                    else {
                        RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.GONE);
                    }

                    frag.proofField.setText(frag.proofDescriptions.get(i));
                    frag.unusedAddressValue = frag.proofLookupList.get(i).getACode();
                }
            }
            // Each run builds a new dialog, replacing any dialog already held in
            // stateSpinerDialog.
            frag.stateSpinerDialog = new CustomsearchDialog(frag.getActivity(), frag.proofDescriptions,
                    "Select or Search " + "Address Proof", "Close");
            frag.stateSpinerDialog.setCancellable(true);
            frag.stateSpinerDialog.setShowKeyboard(false);
            frag.stateSpinerDialog.bindOnSpinerListener(new RKYCAddressFrag$16$1(this));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
