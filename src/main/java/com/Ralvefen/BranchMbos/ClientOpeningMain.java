/*
 * Shows a ClientOpeningUtil fragment over a light or dark gradient background and offers a popup
 * menu that opens MenusActivity or SearchMenus. When the activity is recreated from saved state,
 * it relaunches the app if the static session field Constants.LD_UID is empty, or if another
 * package's activity tops the running task. Static fields on Constants are the shared state here:
 * LD_UID feeds the welcome title, and both navigation and Back reset the selection, filter and
 * response fields.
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

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class ClientOpeningMain extends AppCompatActivity {

    public static final String MyPREFERENCES = "LoginPref";

    /**
     * The last argument, 270, goes to AndroidUtils.applyGradientBackground for both themes; only
     * the three colours depend on Constants.isDarkMOdeOn.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }
        else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    // Function to kill the current process
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    // Function to restart the app
    public static void restartApp(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry, and in
        // that case neither the restart nor killCurrentProcess happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clears activities above the launched one
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared service response after the default Back handling has run.
        Constants.ServiceResp="";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_opening_main);
        // Static Constants fields are not restored on recreation, so an empty LD_UID shows they
        // were lost. A recreation inside a live process keeps LD_UID and takes the foreground
        // check instead.
        if (savedInstanceState != null) {
            // Activity is being recreated; check whether session data survived
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this); // If the app was killed in the background, restart it
            } else {
                // If the app is in memory, continue normal execution
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent. A restart happens only when that
                // list is non-empty and its top activity's package differs from this app's.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this); // Restart app if it's not in the foreground
                }
            }
        }
        try {
            RotateLoading rotateLoading=findViewById(R.id.basic);
            TextView toolTitles=(TextView)findViewById(R.id.toolTitlenew);
            FrameLayout containerFraggyRak = findViewById(R.id.containerViewRak);
            containerFraggyRak.setVisibility(View.VISIBLE);
            // Runs on every onCreate, including recreation, so a new ClientOpeningUtil replaces
            // whatever fragment containerViewRak held.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new ClientOpeningUtil()).commit();
            designSettings();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean prepareUserMenu(Menu menu){
        // Clearing before inflating lets repeated calls rebuild the menu without duplicate items.
        // This also means the inflate in showPopup is replaced here.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginItem = menu.findItem(R.id.loginName);
        // The helper receives the "Welcome " builder, LD_UID and the loginName item, and its
        // return value is treated as the refrr item and hidden.
        MenuItem refreshItem = android.support.v4.media.AppHelpers.setWelcomeTitleAndFind(new StringBuilder("Welcome "), Constants.LD_UID, loginItem, menu, R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing in this class reads the "textValue" entry; onCreate only checks whether the
        // returned Bundle is non-null.
        outState.putString("textValue", "App getting crashed");
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both branches start their activity with FLAG_ACTIVITY_CLEAR_TOP and then blank
                // the client and scrip selections and filters. Any other item id does nothing.
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientOpeningMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Constants.selClientCode = "";
                    Constants.selScripCode = "";
                    Constants.strClientFilter2 = "";
                    Constants.strScripFilter2 = "";
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientOpeningMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Constants.selClientCode = "";
                    Constants.selScripCode = "";
                    Constants.strClientFilter2 = "";
                    Constants.strScripFilter2 = "";
                }
                // Returns false for every item, so clicks are reported as not consumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Fills the popup with the same welcome title and hidden refresh item used by
        // prepareUserMenu.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
