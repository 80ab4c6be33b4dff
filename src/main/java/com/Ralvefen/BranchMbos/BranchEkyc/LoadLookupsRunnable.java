/*
 * Fetches five lookup lists for the bank and income form, one blocking service call after another.
 * The JSON part of each 99~ reply is kept in a pendingText field on the fragment. After all five
 * calls it posts LoadLookupsUiRunnable, which parses those fields on the main looper. A reply that
 * is empty or lacks the 99~ prefix leaves its field unchanged.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.EkycLookups;

class LoadLookupsRunnable implements Runnable {
    final EKycBankFragment fragment;

    LoadLookupsRunnable(EKycBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EkycLookups incomeTypeServiceCall = new EkycLookups(fragment.getActivity());
        String incomeJson = incomeTypeServiceCall.ServiceIncomeDetails();

        if (!incomeJson.isEmpty()) {
            if (incomeJson.startsWith("99~")) {
                // Index 1 of the ~ split is the JSON, so for 99~[...] the stored text is [...].
                String[] arrJndata = incomeJson.split("\\~");
                fragment.pendingText5 = arrJndata[1];
            }
        }

        String addType = incomeTypeServiceCall.ServiceAddressType();

        if (!addType.isEmpty()) {
            if (addType.startsWith("99~")) {
                String[] arrJndata = addType.split("\\~");
                fragment.pendingText4 = arrJndata[1];
            }
        }

        // A second EkycLookups instance serves the last three calls, which fill pendingText3,
        // pendingText2 and pendingText1.
        EkycLookups politicalConnectionCall = new EkycLookups(fragment.getActivity());
        String polcon = politicalConnectionCall.ServicePoliticalConnection();

        if (!polcon.isEmpty()) {
            if (polcon.startsWith("99~")) {
                String[] arrJndata = polcon.split("\\~");

                fragment.pendingText3 = arrJndata[1];
            }
        }

        String docs = politicalConnectionCall.ServiceDocsSubmission();
        if (!docs.isEmpty()) {
            if (docs.startsWith("99~")) {
                String[] arrJndata = docs.split("\\~");
                fragment.pendingText2 = arrJndata[1];
            }
        }

        String education = politicalConnectionCall.ServiceEducationCode();
        if (!education.isEmpty()) {
            if (education.startsWith("99~")) {
                String[] arrJndata = education.split("\\~");
                fragment.pendingText1 = arrJndata[1];
            }
        }

        // Posted only after all five calls, so the UI step sees each field either newly set or
        // left as it was; the 10 ms delay only defers it.
        new Handler(Looper.getMainLooper()).postDelayed(new LoadLookupsUiRunnable(this), 10);
    }
}
