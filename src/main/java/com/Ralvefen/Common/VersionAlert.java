/*
 * Shows a non-cancelable update prompt from the popup_versionupdate layout, filled with the new
 * version and change notes held in Constants. The update button opens the app's store listing and
 * closes the dialog; the later button only closes it and is hidden when an update is required.
 */
package com.Ralvefen.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

public class VersionAlert {

    public final Context context;

    public VersionAlert(Context context) {
        this.context = context;
    }

    public void Versionalert() {
       Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.popup_versionupdate);

        TextView tvVersionCode = (TextView) dialog.findViewById(R.id.tvVersionCode);
        TextView tvChanges = (TextView) dialog.findViewById(R.id.tvChanges);

        Button btnupdtNow = (Button) dialog.findViewById(R.id.btnupdtCurrent);
        Button btnupdtLater = (Button) dialog.findViewById(R.id.btnupdtLater);

        tvVersionCode.setText("New Version  :"+Constants.GoogleappVersion);
        tvChanges.setText(Constants.GoogleappChanges);

        btnupdtNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing is chosen by Constants.appPackage, and the dialog is dismissed after
                // the view intent starts.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Constants.appPackage));
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        btnupdtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // A value of "A", compared trimmed and ignoring case, removes the later button; as the
        // dialog is not cancelable, the update button is then the only way out.
        if(Constants.ComparsoryUpdt.trim().equalsIgnoreCase("A")){
            btnupdtLater.setVisibility(View.GONE);
        }
        dialog.show();

    }


}
