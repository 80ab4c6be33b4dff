/*
 * Activity that hosts the UltimUtil fragment in containerViewRak, with a title that depends on
 * Constants.ToolbarName. When it is recreated from saved state, it relaunches the whole app if the
 * logged-in id held in Constants is empty or if the top running task belongs to another package.
 * onCreate also applies the light or dark gradient and clears the selected client. A popup menu
 * leads to MenusActivity or SearchMenus, and the back key clears three global selections.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableString;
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

public class UltimateDelMain extends AppCompatActivity {
    public TextView toolTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultimate_del_main);

        // The bundle is non-null only when the activity is being recreated. Values held in static
        // Constants fields can be empty by then, which is what the LD_UID check detects.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(UltimateDelMain.this);
            }
            else {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName componentName = taskInfo.get(0).topActivity;
                    if (!componentName.getPackageName().equals(getPackageName())) {
                        restartApp(UltimateDelMain.this);
                    }
                }
            }
        }

        RotateLoading rotateLoading = findViewById(R.id.basic);
        FrameLayout frameLayout = findViewById(R.id.containerViewRak);
        toolTitle = findViewById(R.id.toolTitlenew);

        designSettings();

        // Any trimmed toolbar name containing "Client" gives the client title; every other name
        // falls back to the scrip title.
        if (Constants.ToolbarName.trim().contains("Client")) {
            toolTitle.setText("Client Ultimate Delivery");
        } else {
            toolTitle.setText("Scrip Ultimate Delivery");
        }
        Constants.selClientCode = "";

        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new UltimUtil()).commit();
    }

    // Settings of design
    private void designSettings() {
        // Picks the three theme colours from Constants by the dark mode flag and applies them as a
        // gradient at 270 degrees to the root layout.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }
        else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Starts the package's own launch activity with CLEAR_TOP and then kills this process. If the
     * package has no launch intent, nothing happens and the current screen stays.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess(){
        Process.killProcess(Process.myPid());
        // Ends the JVM with exit status 10 after the process kill signal.
        System.exit(10);
    }

    public static final String MyPREFERENCES = "LoginPref";

    /**
     * The menu is cleared before inflating so that items are not doubled on repeated calls. It
     * then sets the welcome title, hides the refrr item and returns the base onPrepareOptionsMenu
     * result.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.loginName);
        final SpannableString text = new SpannableString("Welcome " + Constants.LD_UID);
        item.setTitle(text);

        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, and then the global client selections and NewUIdata are
        // reset so the next screen starts empty.
        super.onBackPressed();

        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate checks only whether the bundle is non-null and never reads this value.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Both menu choices open their screen with CLEAR_TOP, and the listener returns false
            // whatever item is clicked.
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent menuIntent = new Intent(UltimateDelMain.this, MenusActivity.class);
                    menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menuIntent);
                }
                else if (item.getItemId() == R.id.submenus) {
                    Intent submenuIntent = new Intent(UltimateDelMain.this, SearchMenus.class);
                    submenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(submenuIntent);
                }
                return false;
            }
        });

        // The menu is inflated here and then cleared and inflated again by prepareUserMenu, which
        // also sets the welcome title.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
