/*
 * Holds its fragment and, when run, makes one call to methodFacematch, so that call can be posted
 * to a Handler.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Runs the upload fragment's face-match request on the UI thread once the documents are saved.
 */
class CheckFaceMatchTask implements Runnable {
    private final EKycUploadDocFragment fragment;

    CheckFaceMatchTask(EKycUploadDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.methodFacematch();
    }
}
