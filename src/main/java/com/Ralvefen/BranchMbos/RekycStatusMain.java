/*
 * Activity that hosts a RekycStatusUtil fragment in its container and paints a themed gradient
 * background. When it is recreated from saved state, onCreate may relaunch the app: always if
 * Constants.LD_UID is empty, and otherwise only when the top activity of the most recent task
 * belongs to another package. onSaveInstanceState adds one string to the bundle that recreation
 * hands back to onCreate, and that bundle's presence is what triggers these checks.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class RekycStatusMain extends AppCompatActivity {

    public static final String MyPREFERENCES = "LoginPref";

    /**
     * Picks the light or dark color triple from Constants by isDarkMOdeOn; both branches apply it
     * to parentLayout at the same 270 angle.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270
            );
        } else {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270
            );
        }
    }

    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Does nothing when the package has no launch intent. Otherwise CLEAR_TOP closes any
     * activities above an existing instance of the launch activity, that activity is started, and
     * then killCurrentProcess runs.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekyc_status_main);

        if (savedInstanceState != null) {
            // Coming back from background
            if (!Constants.LD_UID.isEmpty()) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the single most recent task is fetched, and its top activity's package is
                // compared with this app's.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        // Your app is not in the foreground
                        restartApp(this);
                    }
                }
            } else {
                restartApp(this);
            }
        }

        RotateLoading loadingIndicator = findViewById(R.id.basic);
        FrameLayout container = findViewById(R.id.containerViewRak);
        TextView toolTitlenew = findViewById(R.id.toolTitlenew);

        container.setVisibility(View.VISIBLE);
        // replace removes any fragment already in containerViewRak, including one restored from
        // saved state, and puts a fresh RekycStatusUtil there.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new RekycStatusUtil()).commit();
        Constants.longPressed = false;
        designSettings();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save custom values into the bundle
        outState.putString("textValue", "App getting crashed");
    }
}
