/*
 * Removes, on a dialog click, every entry of the fragment's documentDetails whose description
 * matches documentName ignoring case, then resets that document kind's count and re-enables its
 * upload button. Matching indices are gathered in a first pass and removed in a second, so
 * removals never disturb the scan. The adapter is told the data changed only after all removals.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

import java.util.ArrayList;

class RemoveDocumentListener implements DialogInterface.OnClickListener {
    private final EKycUploadDocFragment fragment;
    private final String documentName;
    private final int position;

    public RemoveDocumentListener(int position, EKycUploadDocFragment fragment, String documentName) {
        this.fragment = fragment;
        this.documentName = documentName;
        this.position = position;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices are queued as strings and parsed back to int before removal.
        ArrayList<String> toRemove = new ArrayList<>();
        for (int i = 0; i < fragment.documentDetails.size(); i++) {
            // Each match queues its own index, so duplicate descriptions queue distinct
            // indices.
            if (documentName.equalsIgnoreCase(fragment.documentDetails.get(i).getCDOCDESCRIPTION()))
                toRemove.add(String.valueOf(i));
        }

        // Six names map to a count and a button; any other name still has its matching entries
        // removed but changes no count or button.
        if (documentName.equalsIgnoreCase("PAN Card")) {
            fragment.panCount = 0;
            fragment.panUploadButton.setEnabled(true);
        } else if (documentName.equalsIgnoreCase("Photo")) {
            fragment.photoCount = 0;
            fragment.photoUploadButton.setEnabled(true);
        } else if (documentName.equalsIgnoreCase("Address Proof")) {
            fragment.addressCount = 0;
            fragment.addressProofButton.setEnabled(true);
        } else if (documentName.equalsIgnoreCase("Income Proof")) {
            fragment.incomeCount = 0;
            fragment.incomeProofButton.setEnabled(true);
        } else if (documentName.equalsIgnoreCase("Cancelled Cheque")) {
            fragment.bankCount = 0;
            fragment.cancelledChequeButton.setEnabled(true);
        } else if (documentName.equalsIgnoreCase("Specimen Signature")) {
            fragment.signatureCount = 0;
            fragment.signatureUploadButton.setEnabled(true);
        }

        // Indices are removed from the highest down, so each removal leaves the remaining
        // queued indices unshifted.
        for (int k = toRemove.size() - 1; k >= 0; k--) {
            int g = Integer.parseInt(toRemove.get(k));
            // g is an int, so remove(int) drops by position rather than searching for an equal
            // element.
            fragment.documentDetails.remove(g);
        }
        // Without this call the grid keeps showing the removed entries.
        fragment.docsAdapter.notifyDataSetChanged();
    }
}
