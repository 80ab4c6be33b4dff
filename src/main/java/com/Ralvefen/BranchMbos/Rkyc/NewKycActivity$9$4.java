/*
 * Main-thread handler for a non-empty reply without the 99~ prefix. For getSegmentlookup, compared
 * ignoring case, it still shows SegmentActivationDeactivationUtil through the caller's
 * transaction, but it sets no segment values in Constants. For every other request it shows the
 * trimmed reply as an alert. Both paths hide the progress bar first.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.BranchMbos.R;

class NewKycActivity$9$4 
        implements Runnable {

    public final FragmentTransaction transaction;
    public final String response;
    public final NewKycActivity$9 requestTask;

    public NewKycActivity$9$4(FragmentTransaction pTransaction, NewKycActivity$9 newkyc9, String pResponse) {
        super();
        requestTask = newkyc9;
        transaction = pTransaction;
        response = pResponse;
    }

    @Override
    public void run() {
        if (requestTask.request.equalsIgnoreCase("getSegmentlookup")) {
            requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
            requestTask.activity.segmentFragment = new SegmentActivationDeactivationUtil();
            FragmentTransaction ft = transaction;
            ft.replace(R.id.frameLayoutFragmentContainer, requestTask.activity.segmentFragment, "rkycsegment");
            ft.commit();
        } else {

            requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
            requestTask.activity.alertMsg(response.trim());
        }
    }
}
