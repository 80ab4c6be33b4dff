/*
 * Dialog click listener that ignores which button was pressed and does not restore the screen
 * inline. Instead it posts the unlock to the main looper with a 50 ms delay.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * For any button in the dialog, hides the progress bar and clears FLAG_NOT_TOUCHABLE.
 */
class EKYCNomineeTab3$74 implements DialogInterface.OnClickListener {
            public final EKYCNomineeTab3 fragment;

            public EKYCNomineeTab3$74(EKYCNomineeTab3 tab) {
                this.fragment = tab;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The bar is hidden before the flag is cleared. Clearing FLAG_NOT_TOUCHABLE
                    // lets the window receive touches again.
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }, 50);
            }
        }
