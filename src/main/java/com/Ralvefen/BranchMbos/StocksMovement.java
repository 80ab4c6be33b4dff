/*
 * Shows a screen with pledge and unpledge buttons, each enabled only when its code appears in
 * Constants.menuList. onCreate may first restart the app process when the activity is restored
 * from saved state. It then applies the background gradient, per-button gradients, the permission
 * check, grey-out, click handlers and finally a saved theme colour. The order matters: MenuCheck
 * sets the flags that the grey-out and click handlers read, and changeMenuTheme runs last so a
 * saved colour replaces both the gradient and the grey. A popup menu leads back to the menu
 * screens after restoring ConLDFinYrs from its backup.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;

public class StocksMovement extends AppCompatActivity {

    public GradientDrawable gradientDrawableGrey;
    public String MyThemePREFERENCES = "ColorPickerPref";

    public LinearLayout pledgeButton;
    public LinearLayout unPledgeButton;
    public Boolean pledgeEnabled;
    public Boolean unPledgeEnabled;
    public static final String MyPREFERENCES = "LoginPref";
    /**
     * Holds both buttons so changeMenuTheme can recolour them in a loop.
     */
    public ArrayList menuButtons;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        setContentView(R.layout.activity_stocks_movement);

        if (savedInstanceState != null) {
            // Restored from a saved state.
            if (Constants.LD_UID.isEmpty()) {
                // LD_UID is empty, restart the app.
                restartApp(this);
            } else {
                // Get the list of running tasks
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ActivityManager.RunningTaskInfo topActivity = taskList.get(0);
                    if (!topActivity.topActivity.getPackageName().equals(getPackageName())) {
                        // The app is not in the foreground, restart it.
                        restartApp(this);
                    }
                }
            }
        }

        pledgeButton = (LinearLayout) findViewById(R.id.btnPledge);
        unPledgeButton = (LinearLayout) findViewById(R.id.btnunPledge);


        designSettings();

        pledgeEnabled = false;
        unPledgeEnabled = false;
        menuButtons = new ArrayList();
        menuButtons.add(pledgeButton);
        menuButtons.add(unPledgeButton);

        // The colours are paired by index with buttonIds. The loop is bounded by
        // gradientColorsStart.length, so all three arrays must have the same length.
        int[] gradientColorsStart = {0xFF8A1F1D,0xFFFFBF00};
        int[] gradientColorsEnd = {0xFFF6A09A, 0xFFFAEE9A};
        int[] buttonIds = {R.id.btnPledge, R.id.btnunPledge};

        for (int i = 0; i < gradientColorsStart.length; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[] {gradientColorsStart[i], gradientColorsEnd[i]}
            );
            View button = findViewById(buttonIds[i]);
           
            button.setBackground(gradientDrawable);
        }

        // Must run before the checks below, which read the flags it sets.
        MenuCheck();

        // A disabled button keeps its click handler; the handler shows a message instead of
        // opening a screen.
        if(!pledgeEnabled){
            pledgeButton.setBackgroundResource(R.drawable.grey);
        }
        if(!unPledgeEnabled){
            unPledgeButton.setBackgroundResource(R.drawable.grey);
        }

        pledgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!pledgeEnabled){
                    showMsg();
                }else {
                    Intent click = new Intent(StocksMovement.this, POAPledgeUI.class);
                    startActivity(click);
                }
            }

        });

        unPledgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!unPledgeEnabled){
                    showMsg();
                }else {
                    Intent click = new Intent(StocksMovement.this, UnPledgeMain.class);
                    startActivity(click);
                }
            }
        });

        changeMenuTheme();

    }
    
    /**
     * A stored value of 0 means no saved colour. Any other value is used directly as an ARGB
     * colour and replaces the background of both buttons, including greyed-out ones.
     */
    private void changeMenuTheme(){

        SharedPreferences sharedPreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);

        int id = sharedPreferences.getInt("idName",0);

        if(id!=0){

            for (int i = 0; i < menuButtons.size(); i++) {

                LinearLayout mb = (LinearLayout) menuButtons.get(i);
                mb.setBackgroundColor(id);

            }
        }

    }

    /**
     * Code "2883" enables pledge and "2531" enables unpledge. Other codes are ignored, and
     * repeated codes are harmless. If the list cannot be read, the exception leaves both flags
     * false.
     */
    private void MenuCheck() {
        try {
            for (int i = 0; i < Constants.menuList.size(); i++) {

                String menu = Constants.menuList.get(i);
                switch (menu) {

                    case "2883":
                        pledgeButton.setVisibility(View.VISIBLE);
                        pledgeEnabled = true;
                        break;
                    case "2531":
                        unPledgeButton.setVisibility(View.VISIBLE);
                        unPledgeEnabled = true;
                        break;

                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private void designSettings() {
       
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Starts the launch activity with CLEAR_TOP and then ends this process. If the package has no
     * launch intent, nothing happens and the current activity carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * killProcess normally ends the process at once; System.exit with status 10 follows it.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    
    public void showMsg() {
        /*
            To Show Toast Message
        */

        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Called from showPopup on the popup's menu. It clears and re-inflates menu_main, sets a
     * greeting from LD_UID and hides the refrr item. It returns whatever
     * super.onPrepareOptionsMenu returns.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem login = menu.findItem(R.id.loginName);

        login.setTitle("Welcome "+Constants.LD_UID);

        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    public void showPopup(View v) {
        /*
            To Display Popup Menu
        */
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Both items restore ConLDFinYrs from BackupConFinYear before navigating.
                // CLEAR_TOP brings an existing instance of the target forward and clears the
                // activities above it. The listener returns false in every case.
                if(item.getItemId()==R.id.menus){
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    Intent menus = new Intent(StocksMovement.this,MenusActivity.class);
                    menus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menus);
                }
                else if(item.getItemId()==R.id.submenus){
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    Intent menus = new Intent(StocksMovement.this,SearchMenus.class);
                    menus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menus);
                }


                return false;
            }

        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // prepareUserMenu clears and inflates the menu again, so the items inflated just above are
        // replaced rather than duplicated.
        prepareUserMenu(popup.getMenu());

        popup.show();
    }
}
