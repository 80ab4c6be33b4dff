/*
 * Shows a fixed could-not-connect alert with the spam icon. RKYCAddressFrag$15 posts it one second
 * after a reply that matches one of its connection-failure strings. The OK listener hides the
 * progress bar, and the message font is set after show() so that the message view exists.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.Ralvefen.BranchMbos.R;

class RKYCAddressFrag$15$3 implements Runnable {
    public final RKYCAddressFrag$15 call;

    public RKYCAddressFrag$15$3(RKYCAddressFrag$15 call) {
        this.call = call;
    }

    @Override
    public void run() {

        AlertDialog alertDialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(call.frag.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);

        alertDialog.setButton("OK", new RKYCAddressFrag$15$3$1(this));

        alertDialog.show();
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setTypeface(ResourcesCompat.getFont(call.frag.hostActivity, R.font.times_new_roman));
    }
}
