/*
 * Refreshes an EKycUploadDocFragment after its document list changes, working directly on the
 * fragment's fields. It restores touch input, binds a new adapter over documentDetails in a
 * two-column grid and dismisses the upload dialog. It then enables each upload button and disables
 * those whose document id appears in the list. Next it clears the staged encoded files and names
 * for the current documentType, and runs validateData when nextAction is "savedata". Since it
 * touches views, it has to run on the main thread; failures reset the progress bar and touch state
 * and show an error toast after 100 ms.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralvefen.BranchMbos.AppUtils;

class DocsListUpdater implements Runnable {
    /**
     * The fragment whose views and lists this runnable reads and replaces; the runnable keeps no
     * other state.
     */
    private final EKycUploadDocFragment fragment;

    public DocsListUpdater(EKycUploadDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again; clearing a flag that
            // is not set has no effect.
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A new adapter is built on each run over the current documentDetails, so the grid
            // shows the list as it is now.
            fragment.docsAdapter = new EkycDocsListAdapter(fragment.getContext(), fragment.documentDetails, fragment);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), 2);
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
            fragment.recyclerView.setAdapter(fragment.docsAdapter);
            // If the activity, a view or the dialog is null, the exception goes to the outer
            // catch, and nothing below this point runs.
            fragment.uploadDialog.dismiss();

            try {
                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);
                // Each button is enabled first and disabled while a document with its id is in
                // the list.
                fragment.panUploadButton.setEnabled(true);
                fragment.signatureUploadButton.setEnabled(true);
                fragment.cancelledChequeButton.setEnabled(true);
                fragment.incomeProofButton.setEnabled(true);
                fragment.addressProofButton.setEnabled(true);
                fragment.photoUploadButton.setEnabled(true);
                fragment.dematProofButton.setEnabled(true);
                // With an empty list no button is disabled, so all seven stay enabled.
                if (fragment.documentDetails.size() > 0) {
                    for (int k = 0; k < fragment.documentDetails.size(); k++) {
                        // Ids are compared as strings ignoring case. For a list with ids "1" and
                        // "8", the PAN and demat buttons end disabled and the other five stay
                        // enabled, while "7" or any other id disables nothing. A null id throws
                        // into the inner catch, which skips the staging clear and the savedata
                        // step.
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("1")) {
                            // The counts of this list are kept by jsonParsingDocuments' own
                            // posted block, which runs just before this one.
                            fragment.panUploadButton.setEnabled(false);
                        }
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("2")) {
                            fragment.photoUploadButton.setEnabled(false);
                        }
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("3")) {
                            fragment.addressProofButton.setEnabled(false);
                        }
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("4")) {
                            fragment.incomeProofButton.setEnabled(false);
                        }
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("5")) {
                            fragment.cancelledChequeButton.setEnabled(false);
                        }
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("6")) {
                            fragment.signatureUploadButton.setEnabled(false);
                        }
                        if (fragment.documentDetails.get(k).getNDOCUMENTID().equalsIgnoreCase("8")) {
                            fragment.dematProofButton.setEnabled(false);
                        }
                    }
                }

                // Only the staged pair matching documentType is emptied, compared ignoring case; a
                // type matching none of the seven leaves every pair as it is, and a null type
                // throws into the inner catch.
                if (fragment.documentType.equalsIgnoreCase("pan")) {
                    fragment.panEncodedFiles.clear();
                    fragment.panFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("photo")) {
                    fragment.photoEncodedFiles.clear();
                    fragment.photoFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("address")) {
                    fragment.addressEncodedFiles.clear();
                    fragment.addressFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("demat")) {
                    fragment.dematEncodedFiles.clear();
                    fragment.dematFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("Income")) {
                    fragment.incomeEncodedFiles.clear();
                    fragment.incomeFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("Bank")) {
                    fragment.bankEncodedFiles.clear();
                    fragment.bankFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("sign")) {
                    fragment.signatureEncodedFiles.clear();
                    fragment.signatureFileNames.clear();
                }
                // nextAction is reset after validateData so a later run of this updater does not
                // validate again.
                if (!fragment.nextAction.isEmpty() && fragment.nextAction.equalsIgnoreCase("savedata")) {
                    EKycUploadDocFragment.validateData(fragment);
                    fragment.nextAction = "";
                }
            } catch (Exception e) {
                e.getMessage();
                // The error toast and the progress reset are posted to the main looper 100 ms
                // later rather than done inline.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }

        } catch (Exception e) {
            e.getMessage();
            // The outer failure first retries only the touch and progress reset directly; the
            // toast is shown only if this retry also throws.
            try {
                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception exception) {
               exception.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the delayed block runs, the fragment may be detached, in
                        // which case getActivity returns null and nothing is reset.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        }

    }
}
