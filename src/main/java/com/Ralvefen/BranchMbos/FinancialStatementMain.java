/*
 * Opens either the family or the standard financial statement by choosing which fragment goes into
 * containerViewRak, based on whether Constants.ToolbarName contains "Family Financial Statement".
 * State passes only through static Constants: onCreate clears selClientCode, Back clears the
 * client and NewUIdata values, and the popup menu restores ConLDFinYrs from BackupConFinYear
 * before leaving for a menu screen. A recreated instance with an empty LD_UID, or with another app
 * in front, restarts the app.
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

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class FinancialStatementMain extends AppCompatActivity {

    public TextView titleView;

    public static final String MyPREFERENCES = "LoginPref";

    /**
     * Applies only the light or dark gradient to the root layout; this screen has no button to
     * style.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }


    /**
     * Status 10 exit that follows the restart intent in restartApp, so the app relaunches in a
     * fresh process.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    //This method will restart you application.
    public static void restartApp(Context context) {
        // If the package has no launch intent, the method returns without restarting or exiting.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Clears the client values and NewUIdata. ToolbarName is left as is, so it still names the
     * statement kind chosen before this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_statement_main);

        // On recreation, an empty LD_UID or a foreground task from another package restarts the
        // app before the layout is used.
        if(savedInstanceState != null){
            if(Constants.LD_UID.isEmpty()){
                restartApp(FinancialStatementMain.this);
            }else {
                ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = m.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(getPackageName())) {
                        restartApp(FinancialStatementMain.this);
                    }
                }
            }
        }

        RotateLoading progress = (RotateLoading) findViewById(R.id.basic);
        FrameLayout fragment = (FrameLayout) findViewById(R.id.containerViewRak);
        titleView = (TextView) findViewById(R.id.toolTitlenew);
        // Emptied on every create, recreation included, so this screen always begins with no
        // selected client code in Constants.
        Constants.selClientCode = "";
        // Any ToolbarName containing the phrase selects FamilyFinanUtil and sets a fixed title.
        // Otherwise FinanStUtilTab is shown and the title keeps its layout text.
        if (Constants.ToolbarName.contains("Family Financial Statement")) {
            titleView.setText("Real Family Financial Statement");
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new FamilyFinanUtil()).commit();
        }else {
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new FinanStUtilTab()).commit();
        }

        // Runs after setContentView so that parentLayout can be found.
        designSettings();

   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Called only from showPopup. It clears and re-inflates menu_main to avoid duplicates, greets
     * Constants.LD_UID and hides the refresh item.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        menuItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        String textValue = "App getting crashed";
        savedInstanceState.putString("textValue", textValue);
    }

    public void showPopup(View view)
    {
        PopupMenu popup = new PopupMenu(FinancialStatementMain.this, view);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Context context;
                context = FinancialStatementMain.this;

                // Both menu choices copy Constants.BackupConFinYear back into ConLDFinYrs before
                // navigating, so the screens reached with CLEAR_TOP see the backed-up value. Other
                // items change nothing, and the listener returns false for every item.
                if (item.getItemId() == R.id.menus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent intent=new Intent(context,MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent intent=new Intent(context,SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, popup.getMenu());

        prepareUserMenu(popup.getMenu());

        //displaying the popup
        popup.show();

    }

}
