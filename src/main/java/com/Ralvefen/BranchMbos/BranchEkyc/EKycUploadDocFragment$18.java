/*
 * Runnable that turns the fragment's selectedBitmap into an encoded string and files it under the
 * fragment's current documentType. For each of the seven recognised types it appends the string to
 * that type's encoded list, a generated file name to the matching name list, and a type tag to
 * docTypes, so the three lists grow in step. Afterwards it clears the shared bitmap, encoded
 * string and index so the next selection starts fresh.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;

class EKycUploadDocFragment$18 implements Runnable {
    /**
     * Index of this file within the current selection; it offsets the number placed in the file
     * name.
     */
    public final int position;

    public final EKycUploadDocFragment fragment;

    /**
     * Name part appended after the numbered type prefix in every generated file name.
     */
    public final String finalFileName;
    public EKycUploadDocFragment$18(int position, EKycUploadDocFragment fragment, String finalFileName) {
        this.fragment = fragment;
        this.position = position;
        this.finalFileName = finalFileName;
    }

    @Override
    public void run() {
        // Encode the selected bitmap and file it under the current document type
        fragment.encodedDocument = EKycUploadDocFragment.encodeBitmap(this.fragment, this.fragment.selectedBitmap);
        // Number for the file name: the type's existing count plus position plus 1, or position
        // plus 1 when the count is 0 or below. With panCount 2 and position 0 the number is 3;
        // with panCount 0 and position 2 it is also 3.
        int panTotal;
        // Type names are matched ignoring case; a documentType that matches none of the branches
        // adds nothing, though the reset at the end still runs.
        if (fragment.documentType.equalsIgnoreCase("pan")) {
            if (fragment.panCount >0){
                panTotal=fragment.panCount+position+1;
            }else {
                panTotal = position + 1;
            }

            // The encoded string and its name are added together, so index i in panEncodedFiles
            // matches index i in panFileNames.
            fragment.panEncodedFiles.add(fragment.encodedDocument);
            String panFileName = AppUtils.concatWithInt("Pan",panTotal,"_" ,finalFileName,".png");
            fragment.panFileNames.add(panFileName);
            fragment.docTypes.add("pan");


        } else if (fragment.documentType.equalsIgnoreCase("photo")) {
            if (fragment.photoCount >0){
                panTotal=fragment.photoCount+position+1;
            }else {
                panTotal = position + 1;
            }

            fragment.photoEncodedFiles.add(fragment.encodedDocument);
            String photoFileName = AppUtils.concatWithInt("Photo",panTotal,"_" ,finalFileName,".png");

            fragment.photoFileNames.add(photoFileName);
            fragment.docTypes.add("photo");


        } else if (fragment.documentType.equalsIgnoreCase("address")) {
            if (fragment.addressCount >0){
                panTotal=fragment.addressCount+position+1;
            }else {
                panTotal = position + 1;
            }
            fragment.addressEncodedFiles.add(fragment.encodedDocument);
            String addressFileName = AppUtils.concatWithInt("Address",panTotal,"_" ,finalFileName,".png");

            fragment.addressFileNames.add(addressFileName);
            fragment.docTypes.add("address");

        } else if (fragment.documentType.equalsIgnoreCase("demat")) {
            if (fragment.dematCount >0){
                panTotal=fragment.dematCount+position+1;
            }else {
                panTotal = position + 1;
            }
            fragment.dematEncodedFiles.add(fragment.encodedDocument);
            String dematFileName = AppUtils.concatWithInt("Demat",panTotal,"_" ,finalFileName,".png");

            fragment.dematFileNames.add(dematFileName);
            fragment.docTypes.add("demat");


        } else if (fragment.documentType.equalsIgnoreCase("Income")) {
            if (fragment.incomeCount >0){
                panTotal=fragment.incomeCount+position+1;
            }else {
                panTotal = position + 1;
            }
            fragment.incomeEncodedFiles.add(fragment.encodedDocument);
            String incomeFileName = AppUtils.concatWithInt("Income",panTotal,"_" ,finalFileName,".png");

            fragment.incomeFileNames.add(incomeFileName);
            // The tag added keeps the branch's own spelling, so docTypes holds "Income" and "Bank"
            // capitalised and the other tags in lower case.
            fragment.docTypes.add("Income");


        } else if (fragment.documentType.equalsIgnoreCase("Bank")) {
            if (fragment.bankCount >0){
                panTotal=fragment.bankCount+position+1;
            }else {
                panTotal = position + 1;
            }
            fragment.bankEncodedFiles.add(fragment.encodedDocument);
            String bankFileName = AppUtils.concatWithInt("Bank",panTotal,"_" ,finalFileName,".png");

            fragment.bankFileNames.add(bankFileName);
            fragment.docTypes.add("Bank");

        } else if (fragment.documentType.equalsIgnoreCase("sign")) {
            if (fragment.signatureCount>0){
                panTotal=fragment.signatureCount+position+1;
            }else {
                panTotal = position + 1;
            }
            fragment.signatureEncodedFiles.add(fragment.encodedDocument);
            String signatureFileName = AppUtils.concatWithInt("Sign",panTotal,"_" ,finalFileName,".png");

            fragment.signatureFileNames.add(signatureFileName);
            fragment.docTypes.add("sign");

        }
        // Clearing these shared fields keeps a later encode from reusing this bitmap or string.
        fragment.encodedDocument = "";
        fragment.selectedBitmap = null;
        fragment.selectedIndex = 0;
    }




}
