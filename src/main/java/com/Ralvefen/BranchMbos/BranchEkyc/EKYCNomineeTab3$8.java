/*
 * Loads the guardian's city list when the field gains focus, reading the trimmed guardian state
 * text and guardian country code. If either is non-empty, it shows the progress bar and, on a new
 * thread, calls fragment.ekycLookups.ServiceCallCity with the country first and the state second.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab3$8 implements View.OnFocusChangeListener {
            public final EKYCNomineeTab3 fragment;

            public EKYCNomineeTab3$8(EKYCNomineeTab3 tab) {
                this.fragment = tab;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String guardianStateName = AppUtils.trimmedAutoCompleteText(fragment.guardianStateAutoComplete);
                    String guardianCountryCode = AppUtils.trimmedEditText(fragment.guardianCountryEdit);

                    // The call is skipped only when both values are blank. A country with no state
                    // still queries cities.
                    if (!guardianStateName.isEmpty() || !guardianCountryCode.isEmpty()) {

                        fragment.progressBar.setVisibility(View.VISIBLE);
                        new Thread(() -> {
                            String data = fragment.ekycLookups.ServiceCallCity(guardianCountryCode, guardianStateName);
                            // An empty reply is dropped without calling jsonParsingGuardianCity.
                            if (!data.isEmpty()) {
                                // The reply is split on '~' and field 1 is taken as JSON; a reply
                                // without field 1 gives an empty list.
                                String[] singleIDData = data.split("\\~");
                                // For "a~b", "b" is parsed. A reply with no '~' gives an empty
                                // string instead.
                                String JSONData = singleIDData.length > 1 ? singleIDData[1] : "";
                                // The parser runs on the worker thread that made the call.
                                fragment.jsonParsingGuardianCity(JSONData);
                            }
                        }).start();
                    }
                }
            }
        }
