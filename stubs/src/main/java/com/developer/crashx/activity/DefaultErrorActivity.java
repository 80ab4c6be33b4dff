// Stand-in for crashx's DefaultErrorActivity: the screen shown after a crash, with the crash text it
// is started with (extra "crashx.error_details"), a button to close the app and one to show the
// details, whose dialog copies them to the clipboard.
package com.developer.crashx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.DialogClickListener;

public class DefaultErrorActivity extends Activity {
    private static final String EXTRA_ERROR_DETAILS = "crashx.error_details";

    private String details() {
        String text = getIntent().getStringExtra(EXTRA_ERROR_DETAILS);
        return text == null ? "" : text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        TextView message = new TextView(this);
        message.setText("An unexpected error occurred. Sorry for the inconvenience.");
        message.setGravity(Gravity.CENTER);
        Button close = new Button(this);
        close.setText("Close app");
        close.setOnClickListener(v -> finishAffinity());
        Button more = new Button(this);
        more.setText("Error details");
        more.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Error details")
                .setMessage(details())
                .setPositiveButton("Close", null)
                .setNeutralButton("Copy to clipboard", new DialogClickListener(this, 1))
                .show());
        root.addView(message);
        root.addView(close);
        root.addView(more);
        setContentView(root);
    }

    /** The details dialog's copy button: puts the crash text on the clipboard. */
    public static void l(DefaultErrorActivity activity, DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Error information", activity.details()));
            Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }
}
