/*
 * Hosts the tabbed brokerage report. onCreate clears the shared selection held in Constants, puts
 * a ZoneWiseUtilTab in the container and titles the toolbar from Constants.ToolbarName.
 * onBackPressed puts ReportName back into ToolbarName and clears the selection again. All of this
 * state lives in static Constants fields that the report fragments also read, so the reset has to
 * happen before the tab host is added. When the activity is recreated from saved state without a
 * login id, or under another package's activity, restartApp relaunches the app and ends the
 * process. showPopup builds a popup from menu_main, and prepareUserMenu fills it in.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

/**
 * Host activity that shows ZoneWiseUtilTab and titles the screen from Constants.ToolbarName.
 */
public class ZoneWiseBrokMain extends AppCompatActivity  {

    /**
     * Toolbar title view, looked up in onCreate and null before that.
     */
    public TextView titleView;

    public static final String MyPREFERENCES = "LoginPref";


    /**
     * Exits with status 10 just after the relaunch is requested, so the new launch runs in a fresh
     * process whose static Constants fields start from their initial values.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    //This method will restart you application.
    public static void restartApp(Context context) {
        // The package's launcher intent. When it is null, nothing is started and the process keeps
        // running.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            // If the launcher activity is already in the task, the activities above it are
            // finished instead of a second copy being stacked.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Resets the shared selection state after leaving, so the next brokerage screen does not
     * reuse the old client or data.
     */
    @Override
    public void onBackPressed() {
        // super finishes the activity first, but the Constants resets below still run within this
        // call.
        super.onBackPressed();
        // Back on the filter screen the level is the one the report was opened at, not the level
        // a drill-down left behind.
        Constants.ToolbarName = Constants.ReportName;
        clearSelection();
    }

    /** Forgets the client code, the row picked and a drill-down's long press. */
    private static void clearSelection() {
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
        Constants.LongPressData = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_zone_wise_brok_main);


        // Recreation check: with no login id, or when another package is on top, the whole app is
        // restarted.
        if(savedInstanceState != null){
            // LD_UID is a static field, so it is empty when the process was started anew while the
            // saved state survived.
            if(Constants.LD_UID.isEmpty()){
                restartApp(ZoneWiseBrokMain.this);
            }else {
                ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Only the top task is requested. An empty list leaves the activity running as it
                // is.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = m.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    // Restarts when the top activity belongs to a different package than this app.
                    if (!componentInfo.getPackageName().equals(getPackageName())) {
                        restartApp(ZoneWiseBrokMain.this);
                    }
                }
            }
        }

        // A report opened fresh starts from the same reset as onBackPressed: a code another screen
        // left in lastSelClient would make the Region Wise page load before its view exists.
        clearSelection();

        try
        {
            RotateLoading progress = (RotateLoading) findViewById(R.id.basic);
            titleView = (TextView) findViewById(R.id.toolTitlenew);

            // The container is made visible before the tab host replaces whatever it held.
            FrameLayout fragment = (FrameLayout) findViewById(R.id.containerViewRak);
            fragment.setVisibility(View.VISIBLE);
            // commit is asynchronous, so ZoneWiseUtilTab builds its tabs later from ToolbarName,
            // which clearSelection leaves unchanged.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak,new ZoneWiseUtilTab()).commit();

            // Title is the global toolbar name followed by " Brokerage", for example "Zone Wise
            // Brokerage".
            titleView.setText(Constants.ToolbarName + " Brokerage");
        }catch (Exception e)
        {
            String errMsg = e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the options menu be shown.
        return true;
    }

    /**
     * Not an override. It is invoked on the popup menu to show the user id and hide the refresh
     * entry.
     */
    public boolean prepareUserMenu(Menu menu) {
        // showPopup has already inflated menu_main into this menu; clearing first stops the items
        // from appearing twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        // The title becomes "Welcome " followed by LD_UID, or just "Welcome " when no one is
        // logged in.
        menuItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem menuItem2 = menu.findItem(R.id.refrr);
        menuItem2.setVisible(false);
        // The result is whatever the activity's onPrepareOptionsMenu returns for this popup menu.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate reads no key from the bundle; it only checks whether a bundle was passed.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Menu entries clear the task back to the chosen menu screen. Returning false leaves any other
     * item unhandled.
     */
    public void showPopup(View view)
    {
        // The popup is anchored to the tapped view.
        PopupMenu popup = new PopupMenu(ZoneWiseBrokMain.this, view);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Context context;
                context = ZoneWiseBrokMain.this;

                if (item.getItemId() == R.id.menus) {

                    Intent intent=new Intent(context,MenusActivity.class);
                    // CLEAR_TOP finishes the activities above MenusActivity, this one included,
                    // when MenusActivity is already in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent=new Intent(context,SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                // false is returned even for the two handled items.
                return false;
            }
        });
        MenuInflater menuInflater = popup.getMenuInflater();
        // This inflation is cleared and repeated by prepareUserMenu on the next line.
        menuInflater.inflate(R.menu.menu_main, popup.getMenu());

        prepareUserMenu(popup.getMenu());

        //displaying the popup
        popup.show();

    }

}
