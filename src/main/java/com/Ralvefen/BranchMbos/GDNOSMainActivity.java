/*
 * Sets the title from Constants.ToolbarName, paints a gradient in the light or dark theme colours,
 * clears the shared client selection and puts GDNOSUtilTab in the container. Leaving by Back
 * clears the selection and the long-press flag again, so the next report screen does not inherit
 * them.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

/**
 * Derivative net outstanding screen for a summary method chosen on GDNOSUI: hosts GDNOSUtilTab and titles itself from
 * Constants.ToolbarName.
 */
public class GDNOSMainActivity extends AppCompatActivity {
    public TextView toolTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_d_n_o_s_main);
        toolTitle = findViewById(R.id.toolTitlenew);
        toolTitle.setText(Constants.ToolbarName);
        if (!Constants.isDarkMOdeOn) {
            // Both branches pass the same final argument 270 and differ only in their three
            // colours.
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        // The tabs start with no client chosen.
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new GDNOSUtilTab()).commit();
    }

    @Override
    public void onBackPressed() {
        // Cleared after super.onBackPressed finishes the activity. These fields are static, so
        // without this other screens would still see this report's client and long-press state.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.longPressed = false;
    }
}
