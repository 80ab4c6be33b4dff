/*
 * Hosts an IPV status screen. On creation it applies a light or dark gradient, resets shared
 * long-press and save flags held in Constants, and shows an IPVStatusUtil fragment in the
 * container. When recreated from saved state, it tries to restart the app through its launch
 * intent if no user id is stored or another package's task is on top. A popup menu retitles the
 * login item with the user id, hides refresh, and opens MenusActivity or SearchMenus. Back
 * navigation clears the selected client and related shared values.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class IPVActivityMain extends AppCompatActivity
{
    public static final String MyPREFERENCES = "LoginPref";
    /**
     * Static, so its value is shared by every instance; both onCreate and onBackPressed reset it
     * to false.
     */
    public static Boolean IpvStatusSaved = false;

    /**
     * Picks the three theme colours from Constants.isDarkMOdeOn and passes them, with 270, to
     * AndroidUtils for the root view.
     */
    private void designSettings() {
        View parentLayoutNew = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(parentLayoutNew, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else{
            AndroidUtils.applyGradientBackground(parentLayoutNew, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Kills this process by its own pid, then calls System.exit(10).
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the launch intent before killing the process, so the new start is requested first.
     * With no launch intent nothing happens and the process keeps running.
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
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.LongPressData = "";
        Constants.longPressed = false;
        Constants.NewUIdata = "";
        IpvStatusSaved = false;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout
        setContentView(R.layout.activity_i_p_v_main);
        // A non-null bundle means the activity is being recreated. The user id lives in static
        // Constants, so an empty LD_UID means that state was lost and the app is restarted.
        if(savedInstanceState != null) {
            if (!Constants.LD_UID.isEmpty()) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one running task and treats the first entry as the one in the
                // foreground.
                List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);

                if (!taskList.isEmpty()) {
                    String topActivityPackage = taskList.get(0).topActivity.getPackageName();

                    if (!topActivityPackage.equals(getPackageName())) {
                        // Your app is not in the foreground
                        restartApp(this);

                    }
                }
            }else {
                IPVActivityMain.restartApp(this);
            }
        }
        RotateLoading rotateLoading = findViewById(R.id.basic);
        final FrameLayout frameLayoutNew = findViewById(R.id.containerViewRak);
        TextView toolTitlenew = findViewById(R.id.toolTitlenew);
        designSettings();
        Constants.LongPressData = "";
        Constants.longPressed = false;
        IpvStatusSaved = false;
        Fragment ipvStatusFragment = new IPVStatusUtil();
        // replace swaps out any fragment already in containerViewRak, so a recreated activity
        // still holds one status fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, ipvStatusFragment).commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)  // for menu option
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears the menu first so inflating menu_main again does not duplicate items. Returns the
     * base onPrepareOptionsMenu result.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginNameMenuItem = menu.findItem(R.id.loginName);
        loginNameMenuItem.setTitle("Welcome " + Constants.LD_UID);
        final MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The string stored here is never read back in this class.
        super.onSaveInstanceState(outState);

        // Save any data or state you want to preserve
        outState.putString("textValue", "App getting crashed");

    }
    public void showPopup(View v) {
        final Context popupContext = this;
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Context context = popupContext;
                if (item.getItemId() == R.id.menus) {
                    // Restores ConLDFinYrs from its backup before leaving this screen; the submenu
                    // branch does the same.
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;
                    Intent intent = new Intent(context, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;
                    Intent intent = new Intent(context, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                // Returns false for every item, so the click is reported as not consumed even
                // after navigating.
                return false;
            }
        });
        // This inflation is undone by prepareUserMenu, which clears the menu and inflates it
        // again.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        Menu menu = popup.getMenu();
        // Prepare the menu items using onPrepareOptionsMenu
        prepareUserMenu(menu);
        popup.show();
    }


}
