/*
 * Loader that creates the fragment's EkycLookups and then fetches five lists one after another:
 * residential status, nationality, occupation, address proof and country. The second
 * tilde-separated segment of each non-empty reply goes to the matching fragment parser, and an
 * empty reply skips only that list. Once all five calls return, it posts the form-binding step to
 * the main looper with a 50 ms delay.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.EkycLookups;

class EKycProfileCreationFragment$27 implements Runnable {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$27(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment fragment = this.fragment;
        // The new lookups object is stored on the fragment, where the state and city tasks later
        // read it through fragment.lookups.
        fragment.lookups = new EkycLookups(fragment.getActivity());
        String residentialStatusResult = fragment.lookups.ServiceCallResidentialStatus();
        if (!residentialStatusResult.isEmpty()) {
            fragment.jsonParsing(residentialStatusResult.split("\\~")[1]);
        }
        String nationalityResult = fragment.lookups.ServiceCallNationality();
        if (!nationalityResult.isEmpty()) {
            EKycProfileCreationFragment.invokeJsonParsingNationality(fragment, nationalityResult.split("\\~")[1]);
        }
        String occupationResult = fragment.lookups.ServiceCallOccupation();
        if (!occupationResult.isEmpty()) {
            fragment.jsonParsingOccupation(occupationResult.split("\\~")[1]);
        }
        String addressproofResult = fragment.lookups.ServiceCallAddressproofdetails();
        if (!addressproofResult.isEmpty()) {
            fragment.jsonParsingKraAddress(addressproofResult.split("\\~")[1]);
        }
        String countryResult = fragment.lookups.ServiceCallCountry();
        if (!countryResult.isEmpty()) {
            fragment.jsonParsingCountry(countryResult.split("\\~")[1]);
        }
        // Posting to the main looper moves the binding step from the current thread onto the main
        // thread. It is queued only after all five lookups above have returned, because each call
        // returns its string before the next one starts.
        new Handler(Looper.getMainLooper()).postDelayed(new EKycProfileCreationFragment$27$1(this), 50L);
    }
}
