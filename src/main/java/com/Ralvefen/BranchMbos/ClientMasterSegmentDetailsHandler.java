/*
 * Delivers on the looper of the thread that created it, which is the UI thread when built in
 * onCreate. On message 1 it stops the spinner and binds segments to the list through
 * CustAdaClmSegDetails; other message codes are ignored.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.Ralvefen.CustomAdapter.CustAdaClmSegDetails;

class ClientMasterSegmentDetailsHandler extends Handler {
    public final ClientMasterSegmentDetails activity;

    // Receives the activity whose segment list this handler fills
    public ClientMasterSegmentDetailsHandler(ClientMasterSegmentDetails activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                activity.loader.stop();
                CustAdaClmSegDetails adapter = new CustAdaClmSegDetails(activity, activity.segments);

                activity.segmentList.setAdapter(adapter);
            } catch (Exception e) {
                // If binding throws, the spinner is hidden after 100 ms instead of stopped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        activity.loader.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        }
    }
}
