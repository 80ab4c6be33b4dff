/*
 * Handles a 99~ reply for any requestType other than getresponse or help: it closes the progress
 * dialog, takes the second ~ token as the file name and starts DownDigioAadhar with it.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;

class EKycActivityMain$8$2 implements Runnable {
    public final EKycActivityMain$8 owner;
    public final String response;

    public EKycActivityMain$8$2(EKycActivityMain$8 owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();

        String[] getServerData =
                response.split("\\~");

        // Kept in shared Constants, so the name outlives this runnable.
        Constants.DigioAadharFileDownloadName = getServerData[1];

        new DownloadDoc(owner.activity).DownDigioAadhar(Constants.DigioAadharFileDownloadName);
        Toast.makeText(owner.activity, "Digio Data Download", Toast.LENGTH_SHORT).show();
    }
}
