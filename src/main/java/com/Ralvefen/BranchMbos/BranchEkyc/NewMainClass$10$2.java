package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;

/**
 * Runs on the main thread after a "99~" reply to a request that is neither "getresponse" nor
 * "help".
 */
class NewMainClass$10$2 implements Runnable {
    public final String val$response;
    public final NewMainClass$10 this$1;

    public NewMainClass$10$2(NewMainClass$10 newMainClass$10, String response) {
        this.this$1 = newMainClass$10;
        this.val$response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.progressDialog.dismiss();
        // Takes the second "~"-separated field as the file name. A reply of just "99~" has no
        // second field and nothing is downloaded.
        String[] fields = this.val$response.split("\\~");
        if (fields.length < 2) {
            return;
        }
        Constants.DigioAadharFileDownloadName = fields[1];
        new DownloadDoc(this.this$1.this$0).DownDigioAadhar(Constants.DigioAadharFileDownloadName);
        Toast.makeText(this.this$1.this$0, "Digio Data Download", Toast.LENGTH_SHORT).show();
    }
}
