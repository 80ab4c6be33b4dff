/*
 * Shows the fragment's document list in a two-column RecyclerView grid, then closes the dialog and
 * resets the collected upload data. It builds an EkycDocsListAdapter over fragment.docsList,
 * installs the layout manager, animator and adapter, and dismisses fragment.dialog. In a nested
 * step it hides the progress bar and empties base64Files and documentNames. If a step fails, the
 * handlers try to unlock the screen; when that also fails, they post a retry with an error toast
 * to the main looper.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab3$44 implements Runnable {
            public final EKYCNomineeTab3 fragment;

            public EKYCNomineeTab3$44(EKYCNomineeTab3 tab) {
                this.fragment = tab;
            }

            @Override
            public void run() {
                try {
                    // FLAG_NOT_TOUCHABLE is cleared before any view work, so it is cleared even if a
                    // later step throws.
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A new adapter is built on each run, so it shows docsList as it is at that
                    // moment.
                    fragment.docsAdapter = new EkycDocsListAdapter(fragment.getContext(), fragment.docsList, fragment);
                    // A span count of 2 puts two documents per row, so five documents fill three
                    // rows and the last row holds one.
                    RecyclerView.LayoutManager recyclerLayoutManager = new GridLayoutManager(fragment.getContext(), 2);
                    fragment.docsRecyclerView.setLayoutManager(recyclerLayoutManager);
                    fragment.docsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    fragment.docsRecyclerView.setAdapter(fragment.docsAdapter);
                    // The dialog is dismissed only after the adapter is set. If an earlier step
                    // throws, the dialog stays open and the outer catch runs.
                    fragment.dialog.dismiss();

                    try {
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                        // Emptying base64Files and documentNames after the list is shown means the
                        // next collection starts from empty lists.
                        fragment.base64Files.clear();
                        fragment.documentNames.clear();

                    } catch (Exception e) {
                        e.getMessage();
                        // If the cleanup fails, the unlock is retried 100 ms later on the main
                        // looper, together with an error toast.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                            fragment.progressBar.setVisibility(View.INVISIBLE);
                        }, 100);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    try {
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception es) {
                        es.getMessage();
                        // In this last fallback the toast reports the original failure e, not es.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                            fragment.progressBar.setVisibility(View.INVISIBLE);
                        }, 100);
                    }
                }
            }
        }
