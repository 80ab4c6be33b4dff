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

/**
 * Binds the documents list to a two-column grid and then resets the upload state.
 */
class EKYCNomineeTab3$44 implements Runnable {
            public final EKYCNomineeTab3 outer;

            public EKYCNomineeTab3$44(EKYCNomineeTab3 tab) {
                this.outer = tab;
            }

            @Override
            public void run() {
                try {
                    // FLAG_NOT_TOUCHABLE is cleared before any view work, so it is cleared even if a
                    // later step throws.
                    outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    outer.docsAdapter = new EkycDocsListAdapter(outer.getContext(), outer.docsList, outer);
                    RecyclerView.LayoutManager recyclerLayoutManager = new GridLayoutManager(outer.getContext(), 2);
                    outer.docsRecyclerView.setLayoutManager(recyclerLayoutManager);
                    outer.docsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    outer.docsRecyclerView.setAdapter(outer.docsAdapter);
                    // The dialog is dismissed only after the adapter is attached.
                    outer.dialog.dismiss();

                    try {
                        outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        outer.progressBar.setVisibility(View.INVISIBLE);
                        // The pending files and their names are cleared together so the two lists
                        // stay the same length.
                        outer.base64Files.clear();
                        outer.documentNames.clear();

                    } catch (Exception e) {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AppUtils.showErrorToast(e, outer.getContext(), Toast.LENGTH_SHORT);
                            outer.progressBar.setVisibility(View.INVISIBLE);
                        }, 100);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    // On failure the flag and progress bar are reset directly; the toast is posted
                    // only if that reset also throws.
                    try {
                        outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        outer.progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception es) {
                        es.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AppUtils.showErrorToast(e, outer.getContext(), Toast.LENGTH_SHORT);
                            outer.progressBar.setVisibility(View.INVISIBLE);
                        }, 100);
                    }
                }
            }
        }
