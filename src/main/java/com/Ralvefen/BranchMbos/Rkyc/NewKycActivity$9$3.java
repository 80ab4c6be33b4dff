/*
 * Main-thread handler for a 99~ reply to the request named by the posting task. The reply is split
 * on "~" and its fields are read by position. IPVOtp stores fields 2 to 4 on the activity and in
 * Constants, then opens RKycVideoCapture. getSegmentlookup stores fields 1 to 3 in Constants and
 * shows SegmentActivationDeactivationUtil through the caller's transaction. Any other request
 * records eSign document details, directly for NSDL or through an E-Sign confirmation alert.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

class NewKycActivity$9$3
        implements Runnable {

    public final FragmentTransaction transaction;
    public final String response;
    public final NewKycActivity$9 requestTask;

    public NewKycActivity$9$3(FragmentTransaction pTransaction, NewKycActivity$9 newkyc9, String pResponse) {
        super();
        requestTask = newkyc9;
        response = pResponse;
        transaction = pTransaction;
    }

    @Override
    public void run() {

        requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
        // The -1 limit keeps trailing empty fields: "99~a~b~~" gives five entries with empty last
        // two, not three, which the length and isEmpty checks below rely on.
        String[] ss = response.split("\\~", -1);
        String request = requestTask.request;
        if (request.equals("IPVOtp")) {
            final NewKycActivity activity = requestTask.activity;
            // Needs at least five fields; a shorter reply throws ArrayIndexOutOfBoundsException
            // here.
            activity.pendingDocumentName = ss[2];
            activity.pendingFileName = ss[3].trim();
            activity.lastRequestTag = ss[4].trim();

            Constants.txtMessage = activity.pendingDocumentName;
            Constants.txtDocumentMode = activity.pendingFileName;
            // An empty tag is stored as a single space in txtMobile rather than as an empty
            // string.
            if (activity.lastRequestTag.isEmpty()) {
                Constants.txtMobile=" ";
            }else {
                Constants.txtMobile = activity.lastRequestTag;
            }
            activity.startActivity(new Intent(activity,  RKycVideoCapture.class));
        } else if (request.equalsIgnoreCase("getSegmentlookup")) {

            requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
            // Field 1 feeds both rkycSegment and the deactivation value; for example "99~A~B~C"
            // sets both to A, activation to B and brokerage to C.
            Constants.rkycSegment = ss[1];
            Constants.rkycDeactivationSegment=ss[1];
            Constants.rkycActivationSegment=ss[2];
            Constants.rkycSegmentBrokerageResponse=ss[3];
            requestTask.activity.segmentFragment = new SegmentActivationDeactivationUtil();
            // The caller began this transaction before posting; it is committed here on the main
            // thread.
            FragmentTransaction ft = transaction;
            ft.replace(R.id.frameLayoutFragmentContainer, requestTask.activity.segmentFragment, "rkycsegment");
            ft.commit();
        } else {
            if (Constants.EsignMethod.equalsIgnoreCase("nsdl")) {
                NewKycActivity.RekycDocRefNo = ss[2];
                NewKycActivity.NSDLFileName = ss[3];

                // Field 4 is optional; when it is missing, NsdlCoordinates keeps its earlier
                // value.
                if (ss.length > 4) {
                    Constants.NsdlCoordinates = ss[4];
                }
                // Example: contact C, reference R and file F give "C|R|F".
                Constants.NSDLFinalString = requestTask.activity.selectedContact + "|" + NewKycActivity.RekycDocRefNo + "|" + NewKycActivity.NSDLFileName;
            } else {
                // A reply with only three fields, such as "99~x~y", stores and shows nothing;
                // field 3 must exist and be non-empty for the E-Sign prompt.
                if (ss.length > 3) {
                    if (!ss[3].isEmpty()) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(requestTask.activity, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Your modification Document is created successfully. Please E-sign your document to complete RE-KYC process. \n\nNote: E-sign is mandatory for RE-KYC completion.");
                        alertDialog.setIcon(R.drawable.spam);

                        // The whole split array goes to the button, so fields 2 and 3 are stored
                        // only if the user picks E-Sign.
                        alertDialog.setButton("E-Sign", new NewKycActivity$9$3$1(ss));
                        alertDialog.setButton2("Cancel", new NewKycActivity$9$3$2());

                        alertDialog.show();

                        // Must call show() prior to fetching text view
                        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface font = ResourcesCompat.getFont(requestTask.activity.currentActivity, R.font.times_new_roman);
                        messageView.setTypeface(font);
                        return;

                    } else {
                        requestTask.activity.alertMsg("Empty Document ID was returned.");
                    }

                }
            }
        }

    }
}
