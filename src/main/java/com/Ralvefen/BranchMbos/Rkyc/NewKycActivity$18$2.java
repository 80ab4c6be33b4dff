/*
 * Main-thread runnable posted after a 99~ eSign reply. It hides the progress bar, shows a
 * non-cancelable completion alert, and sends the user back when OK is pressed.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.Ralvefen.BranchMbos.R;
import android.view.View;

class NewKycActivity$18$2 implements Runnable {

    public final NewKycActivity$18 serviceTask;

    public NewKycActivity$18$2(NewKycActivity$18 newkyc18) {
        super();
        serviceTask = newkyc18;
    }

    @Override
    public void run() {
        // GONE here, while the other handlers use INVISIBLE.
        serviceTask.activity.progressBar.setVisibility(View.GONE);
        NewKycActivity newkycactivity = serviceTask.activity;
        // Builds a non-cancelable alert with title, message and icon
        AlertDialog alertDialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(newkycactivity, R.style.MyAlertDialogTheme), "Alert", false, "Your Esign Process is completed successfully", R.drawable.spam);
        // The two-argument setButton is the older AlertDialog form, which sets the positive
        // button.
        alertDialog.setButton("OK", new NewKycActivity$18$2$1(this));
        // show() must come before the font change below, because the message TextView is only
        // created once the dialog is shown.
        alertDialog.show();
        ((TextView)alertDialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(newkycactivity.currentActivity, R.font.times_new_roman));
    }
}
