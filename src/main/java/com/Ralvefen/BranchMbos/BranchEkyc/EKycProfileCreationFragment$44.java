/*
 * Upload chain step: when documentType is "photo" (case ignored), it switches documentType to
 * "address", reads the proof file from Constants.EkycDownloadProofURI and Base64-encodes it. It
 * names the file "Address 1_" plus a timestamp and ".pdf", clears photoUploaded and calls
 * uploadDocuments. For any other documentType it posts the final save step to the main looper
 * after 10 ms. A failure in either path is caught and shown as an "Unable to upload Document"
 * alert on the main thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EKycProfileCreationFragment$44 implements Runnable {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$44(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment fragment = this.fragment;
        try {
            if (fragment.documentType.equalsIgnoreCase("photo")) {
                fragment.documentBase64 = "";
                fragment.documentFileName = "";
                // Because documentType becomes "address" before uploadDocuments runs, a later run
                // of this step takes the save branch rather than the photo branch.
                fragment.documentType = "address";
                String result = FileUtils.getRealPath(fragment.getContext(), Constants.EkycDownloadProofURI);
                // Day, month, year, hour, minute and second with no separators give a 14-character
                // reference, formatted in the device's default locale.
                String DocRefnum = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                fragment.documentBase64 = EKycProfileCreationFragment.encodeFileToBase64(fragment, new File(result), Constants.EkycDownloadProofURI);
                fragment.documentFileName = "Address 1_" + DocRefnum + ".pdf";
                fragment.photoUploaded = Boolean.FALSE;
                fragment.uploadDocuments();
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new EKycProfileCreationFragment$44$1(this), 10L);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(() -> fragment.alertMsg("Unable to upload Document"));
        }
    }
}
