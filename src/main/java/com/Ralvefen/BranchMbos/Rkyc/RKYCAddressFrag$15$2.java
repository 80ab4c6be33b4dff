/*
 * Shows, on the main looper, an alert whose message is the trimmed web service reply.
 * RKYCAddressFrag$15 posts it for replies it treats as neither connection failures nor 99~
 * payloads. Its OK button runs RKYCAddressFrag$15$2$1, which hides the progress bar.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

class RKYCAddressFrag$15$2 implements Runnable {
    public final RKYCAddressFrag$15 call;
    public final String webResponse;

    public RKYCAddressFrag$15$2(RKYCAddressFrag$15 call, String webResponse) {
        this.call = call;
        this.webResponse = webResponse;
    }

    @Override
    public void run() {

        AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(call.frag.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(webResponse.trim());
        alertDialog.setIcon(R.drawable.spam);

        alertDialog.setButton("OK", new RKYCAddressFrag$15$2$1(this));

        alertDialog.show();

        // The message view is looked up only after show(), because the dialog builds its content
        // views when it is first shown.
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setTypeface(ResourcesCompat.getFont(call.frag.hostActivity, R.font.times_new_roman));
    }
}
