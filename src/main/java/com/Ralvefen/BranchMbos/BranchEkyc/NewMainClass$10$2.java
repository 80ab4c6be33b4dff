package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;

/**
 * Runs on the main thread after a "99~" reply to a request that is neither "getresponse" nor
 * "help".
 */
class NewMainClass$10$2 implements Runnable {
    public final String response;
    public final NewMainClass$10 call;

    public NewMainClass$10$2(NewMainClass$10 call, String response) {
        this.call = call;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.call.mainActivity.progressDialog.dismiss();
        // Takes the second "~"-separated field as the file name. A reply of just "99~" has no
        // second field and nothing is downloaded.
        String[] fields = this.response.split("\\~");
        if (fields.length < 2) {
            return;
        }
        Constants.DigioAadharFileDownloadName = fields[1];
        new DownloadDoc(this.call.mainActivity).DownDigioAadhar(Constants.DigioAadharFileDownloadName);
        Toast.makeText(this.call.mainActivity, "Digio Data Download", Toast.LENGTH_SHORT).show();
    }
}
