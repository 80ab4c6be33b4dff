package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * Encodes the picked bitmap and files it, with a generated name, under the list that matches
 * documentType.
 */
class EKycUploadDocFragment$18 implements Runnable {
    public final int position;

    public final EKycUploadDocFragment this$0;

    public final String finalFileName;
    public EKycUploadDocFragment$18(int position, EKycUploadDocFragment fragment, String finalFileName) {
        this.this$0 = fragment;
        this.position = position;
        this.finalFileName = finalFileName;
    }

    @Override
    public void run() {
        // Encode the selected bitmap and file it under the current document type
        this$0.encodedDocument = EKycUploadDocFragment.encodeBitmap(this.this$0, this.this$0.selectedBitmap);
        // Number placed in the file name: files already counted for the type plus position plus
        // one. For example, a count of 2 and position 0 gives 3, so the name is "Pan3_<name>.png".
        int panTotal;
        // Matching ignores case, and the docTypes entry added in each branch keeps the spelling
        // used there, such as "Income" and "Bank".
        if (this$0.documentType.equalsIgnoreCase("pan")) {
            if (this$0.panCount >0){
                panTotal=this$0.panCount+position+1;
            }else {
                panTotal = position + 1;
            }

            // The encoded list and the name list grow together, so equal indexes refer to the same
            // document.
            this$0.panEncodedFiles.add(this$0.encodedDocument);
            String panFileName = AppUtils.concatWithInt("Pan",panTotal,"_" ,finalFileName,".png");
            this$0.panFileNames.add(panFileName);
            this$0.docTypes.add("pan");


        } else if (this$0.documentType.equalsIgnoreCase("photo")) {
            if (this$0.photoCount >0){
                panTotal=this$0.photoCount+position+1;
            }else {
                panTotal = position + 1;
            }

            this$0.photoEncodedFiles.add(this$0.encodedDocument);
            String photoFileName = AppUtils.concatWithInt("Photo",panTotal,"_" ,finalFileName,".png");

            this$0.photoFileNames.add(photoFileName);
            this$0.docTypes.add("photo");


        } else if (this$0.documentType.equalsIgnoreCase("address")) {
            if (this$0.addressCount >0){
                panTotal=this$0.addressCount+position+1;
            }else {
                panTotal = position + 1;
            }
            this$0.addressEncodedFiles.add(this$0.encodedDocument);
            String addressFileName = AppUtils.concatWithInt("Address",panTotal,"_" ,finalFileName,".png");

            this$0.addressFileNames.add(addressFileName);
            this$0.docTypes.add("address");

        } else if (this$0.documentType.equalsIgnoreCase("demat")) {
            if (this$0.dematCount >0){
                panTotal=this$0.dematCount+position+1;
            }else {
                panTotal = position + 1;
            }
            this$0.dematEncodedFiles.add(this$0.encodedDocument);
            String dematFileName = AppUtils.concatWithInt("Demat",panTotal,"_" ,finalFileName,".png");

            this$0.dematFileNames.add(dematFileName);
            this$0.docTypes.add("demat");


        } else if (this$0.documentType.equalsIgnoreCase("Income")) {
            if (this$0.incomeCount >0){
                panTotal=this$0.incomeCount+position+1;
            }else {
                panTotal = position + 1;
            }
            this$0.incomeEncodedFiles.add(this$0.encodedDocument);
            String incomeFileName = AppUtils.concatWithInt("Income",panTotal,"_" ,finalFileName,".png");

            this$0.incomeFileNames.add(incomeFileName);
            this$0.docTypes.add("Income");


        } else if (this$0.documentType.equalsIgnoreCase("Bank")) {
            if (this$0.bankCount >0){
                panTotal=this$0.bankCount+position+1;
            }else {
                panTotal = position + 1;
            }
            this$0.bankEncodedFiles.add(this$0.encodedDocument);
            String bankFileName = AppUtils.concatWithInt("Bank",panTotal,"_" ,finalFileName,".png");

            this$0.bankFileNames.add(bankFileName);
            this$0.docTypes.add("Bank");

        } else if (this$0.documentType.equalsIgnoreCase("sign")) {
            if (this$0.signatureCount>0){
                panTotal=this$0.signatureCount+position+1;
            }else {
                panTotal = position + 1;
            }
            this$0.signatureEncodedFiles.add(this$0.encodedDocument);
            String signatureFileName = AppUtils.concatWithInt("Sign",panTotal,"_" ,finalFileName,".png");

            this$0.signatureFileNames.add(signatureFileName);
            this$0.docTypes.add("sign");

        }
        // The shared bitmap and encoding are cleared so the next run cannot file the same image
        // twice.
        this$0.encodedDocument = "";
        this$0.selectedBitmap = null;
        this$0.selectedIndex = 0;
    }




}
