/*
 * Gives the screen back by clearing FLAG_NOT_TOUCHABLE on the activity window and hiding the
 * fragment's progress bar, with nested fallbacks if these steps throw.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE.
 */
class EKYCNomineeTab3$45 implements Runnable {
            public final EKYCNomineeTab3 fragment;

            public EKYCNomineeTab3$45(EKYCNomineeTab3 tab) {
                this.fragment = tab;
            }

            @Override
            public void run() {
                try {
                    // The flag is cleared before the bar is hidden, so touches return even if
                    // hiding the bar throws.
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    fragment.progressBar.setVisibility(View.INVISIBLE);


                } catch (Exception e) {
                    try {
                        // The catch only reads the message. The nested recovery below runs only if
                        // reading the message itself throws.
                        e.getMessage();
                    } catch (Exception e1) {
                        e1.getMessage();
                        try {
                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            fragment.progressBar.setVisibility(View.INVISIBLE);


                        } catch (Exception es) {
                            es.getMessage();
                            // The final fallback repeats both steps on the main looper after 100
                            // ms and shows an error toast for e1.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                AppUtils.showErrorToast(e1, fragment.getContext(), Toast.LENGTH_SHORT);
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                            }, 100);
                        }
                    }
                }
            }
        }
