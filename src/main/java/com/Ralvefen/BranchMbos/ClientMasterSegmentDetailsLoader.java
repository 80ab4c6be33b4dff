/*
 * Background thread that reads the cached segment JSON from Constants.ClmSegmentDetails. An empty
 * value raises an alert after 500 ms; otherwise the JSON is parsed into the activity, and the view
 * is then logged under the selected client code.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.Constants;

class ClientMasterSegmentDetailsLoader extends Thread {
    public final ClientMasterSegmentDetails activity;

    // Receives the activity whose segment data this thread loads
    public ClientMasterSegmentDetailsLoader(ClientMasterSegmentDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String segmentJson = Constants.ClmSegmentDetails;
            if (segmentJson.equals("")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog ad;
                        ad = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();

                        ad.setTitle("Alert");
                        // Because the dialog cannot be cancelled, the spinner keeps running until
                        // OK is pressed.
                        ad.setCancelable(false); // This blocks the 'BACK' button
                        ad.setMessage("Something went wrong.Please try Again Later");
                        ad.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                activity.loader.stop();
                            }
                        });
                        ad.show();
                    }
                }, 500);
            } else {
                // Parsing comes first, so the handler is messaged before the option-history call
                // starts its own thread; any exception from either is caught and dropped below.
                ClientMasterSegmentDetails.parseJson(activity, segmentJson);
                activity.ServiceCallOptionHistry("Segment Details for " + Constants.selClientCode);
            }
        } catch (Exception e) {
            String m1 = e.getMessage();
        }
    }
}
