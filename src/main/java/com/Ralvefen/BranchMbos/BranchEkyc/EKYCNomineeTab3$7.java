/*
 * Loads the guardian's state list when the field gains focus. If the trimmed guardian country code
 * is non-empty, it shows the progress bar, calls fragment.ekycLookups.ServiceCallState on a new
 * thread, and passes field 1 of the '~'-split reply to fragment.jsonParsingGuardianState.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab3$7 implements View.OnFocusChangeListener {

            public final EKYCNomineeTab3 fragment;

            public EKYCNomineeTab3$7(EKYCNomineeTab3 tab) {
                this.fragment = tab;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String countryCode = AppUtils.trimmedEditText(fragment.guardianCountryEdit);
                    // An empty country code skips the lookup, and the state list stays as it was.
                    if (!countryCode.equals("")) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        new Thread(() -> {
                            String data = fragment.ekycLookups.ServiceCallState(countryCode);
                            if (!data.isEmpty()) {
                                // For a reply "a~b", the split gives "a" and "b", and "b" is
                                // parsed as the state data.
                                String[] singleIDData = data.split("\\~");
                                String JSONData = singleIDData[1];
                                fragment.jsonParsingGuardianState(JSONData);
                            }
                        }).start();
                    }
                }
            }
        }
