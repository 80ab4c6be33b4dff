/*
 * Hosts the bill summary screen. On creation it sets the layout, paints a 270-degree gradient
 * picked by the global dark-mode flag, clears the selected client and puts a BillSummaryUtil
 * fragment into the container. State is shared through static fields on Constants, which this
 * activity clears on back press and rewrites before navigating from its popup menu. When the
 * activity is recreated from saved state, it restarts the whole app if no user id is set or if
 * another package's task is in front.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class BillSummaryMain extends AppCompatActivity {
    public static final String MyPREFERENCES = "LoginPref";


    /**
     * Both branches look up the same root view and use the same angle, and only the three colour
     * constants differ.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            View mainContainer = findViewById(R.id.parentLayout);
            int angle = 270;

            AndroidUtils.applyGradientBackground(mainContainer, Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, angle);
        } else {
            View mainContainer = findViewById(R.id.parentLayout);
            int angle = 270;

            AndroidUtils.applyGradientBackground(mainContainer, Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, angle);
        }
    }


    @Override
    public void onBackPressed() {

        // Calls super first, then clears the shared client selection and data strings so the next
        // screen does not inherit this screen's choice.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";


    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_summary_main);

        if (savedInstanceState != null) {
            // Restart the app when restored without a session or when another app is in front
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {

                // getRunningTasks(1) returns at most one task, the one in front, and its top
                // activity's package is compared with this app's own package.
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(
                        ACTIVITY_SERVICE)).getRunningTasks(1);
                if (!runningTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTasks.get(0);
                    String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
                    if (!foregroundTaskPackageName.equals(getPackageName())){
                        restartApp(this);
                    }
                }
            }


        }
        final RotateLoading rotateLoading = (RotateLoading) findViewById(R.id.basic);
        final FrameLayout container = findViewById(R.id.containerViewRak);
        final TextView toolTitle = (TextView) findViewById(R.id.toolTitlenew);

        designSettings();

        Constants.selClientCode = "";


        // Uses replace rather than add, so a recreated activity is left with a single fresh
        // fragment in the container instead of a stacked copy.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new BillSummaryUtil()).commit();


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears the menu before inflating so that repeated calls do not duplicate items. It then
     * titles the loginName item "Welcome " followed by LD_UID and hides the refresh item.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Get the menu item by its ID
        MenuItem itemLoginName = menu.findItem(R.id.loginName);

        // Modify the title of the menu item
        String newLoginTitle = "Welcome " +Constants.LD_UID;
        itemLoginName.setTitle(newLoginTitle);

        MenuItem refreshMenu = menu.findItem(R.id.refrr);
        refreshMenu.setVisible(false);


        return super.onPrepareOptionsMenu(menu);


    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(BillSummaryMain.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    // Restores the financial year from its backup before leaving, and CLEAR_TOP
                    // brings back an existing copy of the target activity instead of stacking a
                    // new one.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent newsActivity = new Intent(BillSummaryMain.this, MenusActivity.class);
                    newsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(newsActivity);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent subActivity = new Intent(BillSummaryMain.this, SearchMenus.class);
                    subActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(subActivity);
                }
                // Returns false for every item, including the two it handles.
                return false;
            }

        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }


    /**
     * Ends this process at once, so any follow-up activity must already have been started, as
     * restartApp does.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * If the package has no launch intent, nothing happens and the current process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a marker string under textValue, though onCreate tests only whether the Bundle is
        // non-null and never reads this key.
        String textValue = "App getting crashed";
        outState.putString("textValue", textValue);
    }
}
