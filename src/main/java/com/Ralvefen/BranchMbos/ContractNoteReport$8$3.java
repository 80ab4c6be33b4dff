package com.Ralvefen.BranchMbos;

import android.content.Intent;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;

/**
 * Opens the file named in a "99~" reply. The name is decrypted from responseSplit[1] and also
 * stored in Constants.Filename.
 */
class ContractNoteReport$8$3 implements Runnable {
    public final ContractNoteReport$8 this$1;
    public final String[] val$responseSplit;

    public ContractNoteReport$8$3(ContractNoteReport$8 this$1, String[] strArr) {
        this.this$1 = this$1;
        this.val$responseSplit = strArr;
    }

    @Override
    public void run() {
        try {
            Constants.Filename = AESUtils.dt(this.val$responseSplit[1]);
            // Any name containing "pdf" goes to ViewPdf, and only that path also sets
            // Constants.FilePath.
            boolean ispdf = Constants.Filename.contains("pdf");
            // PDFs open in the PDF viewer, other files in the contract viewer
            if (ispdf) {
                Constants.FilePath = Constants.Contract + Constants.Filename;
                Intent Sintent = new Intent(this.this$1.this$0, ViewPdf.class);
                Sintent.putExtra("url", Constants.Contract + Constants.Filename);
                this.this$1.this$0.startActivity(Sintent);
                return;
            }
            Intent Sintent = new Intent(this.this$1.this$0, ViewContract.class);
            Sintent.putExtra("url", Constants.Contract + Constants.Filename);
            this.this$1.this$0.startActivity(Sintent);
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
