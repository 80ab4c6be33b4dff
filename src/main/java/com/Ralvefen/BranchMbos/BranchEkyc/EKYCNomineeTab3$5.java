/*
 * Loads the city list for the nominee's state when the field gains focus. It reads the trimmed
 * state text and country code. If either is non-empty, it shows the progress bar and fetches
 * cities on a new thread through fragment.ekycLookups.ServiceCallCity, passing the country first.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab3$5 implements View.OnFocusChangeListener {
            public final EKYCNomineeTab3 fragment;

            public EKYCNomineeTab3$5(EKYCNomineeTab3 tab) {
                this.fragment = tab;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String stateName = AppUtils.trimmedAutoCompleteText(fragment.stateAutoComplete);
                    String countryCode = AppUtils.trimmedEditText(fragment.countryEdit);

                    // One filled value is enough to query. With both values blank, nothing is
                    // called and the progress bar is not shown.
                    if (!stateName.isEmpty() || !countryCode.isEmpty()) {

                        fragment.progressBar.setVisibility(View.VISIBLE);
                        // jsonParsingCity is called from this worker thread, not from the main
                        // thread.
                        new Thread(() -> {
                            String data = fragment.ekycLookups.ServiceCallCity(countryCode, stateName);
                            if (!data.isEmpty()) {
                                // The reply is split on '~' and field 1 is parsed; a reply without
                                // field 1 gives an empty list.
                                String[] singleIDData = data.split("\\~");
                                String JSONData = singleIDData.length > 1 ? singleIDData[1] : "";
                                fragment.jsonParsingCity(JSONData);
                            }
                        }).start();
                    }
                }
            }
        }
