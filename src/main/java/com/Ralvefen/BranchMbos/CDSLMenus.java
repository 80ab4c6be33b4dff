/*
 * Shows a screen of three tiles, each opening another activity, and enables each tile only if its
 * code appears in Constants.menuList. onCreate binds the views and paints the page gradient, then
 * gives every tile its own gradient. Next, menuCheck sets the enabled flags, a saved theme colour
 * may replace the tile backgrounds, and any tile whose flag stayed false is painted grey. onClick
 * reads the same flags, so a disabled tile shows a toast instead of launching. When the activity
 * is recreated from saved state, it may relaunch the app and exit the process.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class CDSLMenus extends AppCompatActivity implements View.OnClickListener {

    public List<ClientGetset> ClientList;
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref",MyThemePREFERENCES = "ColorPickerPref" ;

    public LinearLayout transactionButton,financialButton,holdingButton;
    public ImageView searchMenuIcon;
    /**
     * This is a raw list holding the three tile layouts. changeMenuTheme casts every element to
     * LinearLayout, so adding anything else would throw ClassCastException there.
     */
    public ArrayList menuLayouts;
    /**
     * These flags become true only when menuCheck finds the matching code. The final grey painting
     * and onClick both depend on them.
     */
    public Boolean transactionEnabled,financialEnabled,holdingEnabled;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cdslmenus);

        // A non-null bundle means the system is recreating this activity. If the static
        // Constants.LD_UID is empty, static state was lost, so the app restarts. Otherwise,
        // getRunningTasks(1) looks at only the most recent task, and the app also restarts when
        // that task's top activity belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }

        transactionButton = findViewById(R.id.btnCdslTransaction);
        financialButton = findViewById(R.id.btnCdslFinancial);
        holdingButton = findViewById(R.id.btnCdslHolding);
        searchMenuIcon = findViewById(R.id.searchMenu);
        RotateLoading rotateLoading = (RotateLoading) findViewById(R.id.basic);
        // The page background is set before the tile gradients; it applies to parentLayout, not to
        // the tiles.
        designSettings();

        transactionButton.setOnClickListener(this);
        financialButton.setOnClickListener(this);
        holdingButton.setOnClickListener(this);

        // The flags are reset before menuCheck so that any code missing from menuList leaves its
        // tile disabled.
        financialEnabled = false;
        transactionEnabled = false;
        holdingEnabled = false;

        menuLayouts=new ArrayList<>();
        menuLayouts.add(financialButton);
        menuLayouts.add(transactionButton);
        menuLayouts.add(holdingButton);


        // The arrays are matched by index: tile id[i] gets a top-left to bottom-right gradient
        // from lt1[i] to lt2[i]. For example, at i=0 the holding tile runs from 0xff8a1f1d to
        // 0xfff6a09a.
        int lt1[] = {0xff8a1f1d,0xffffbf00,0xff014871},
                lt2[] = {0xfff6a09a,0xfffaee9a,0xffa0ebcf};
        // This order (holding, financial, transaction) differs from the order in menuLayouts; it
        // only decides which colour pair each tile receives.
        int id[] = {R.id.btnCdslHolding,R.id.btnCdslFinancial,R.id.btnCdslTransaction};
        GradientDrawable g;

        for(int i = 0 ; i < 3 ; i++)
        {
            g = new GradientDrawable(GradientDrawable.Orientation.TL_BR,new int[]{lt1[i], lt2[i]});
            findViewById(id[i]).setBackground(g);
        }

        menuCheck();

        searchMenuIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(CDSLMenus.this,SearchMenus.class));
                    }
                }
        );
        // This runs after the gradients, so a saved colour replaces them, and before the grey
        // step, so disabled tiles still end up grey.
        changeMenuTheme();


        // These checks run last, so a disabled tile is grey whatever gradient or theme colour was
        // applied before.
        if(!transactionEnabled)
        {
            transactionButton.setBackgroundResource(R.drawable.grey);
        }
        if(!financialEnabled)
        {
            financialButton.setBackgroundResource(R.drawable.grey);
        }
        if(!holdingEnabled)
        {
            holdingButton.setBackgroundResource(R.drawable.grey);
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * The stored text is never read in this class. What matters is that the bundle exists on
     * recreation, which is the condition onCreate tests.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        savedState.putString("textValue", "App getting crashed");
    }

    /**
     * The menu is cleared and re-inflated, so any items already added are dropped. The greeting
     * uses Constants.LD_UID and the firm item uses Constants.FirmName. The result comes from
     * super.onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem loginItem = menu.findItem(R.id.loginName);
        loginItem.setTitle("Welcome "+ Constants.LD_UID);

        loginItem=menu.findItem(R.id.refrr);
        loginItem.setVisible(false);

        loginItem=menu.findItem(R.id.menus);
        loginItem.setVisible(false);

        loginItem=menu.findItem(R.id.submenus);
        loginItem.setVisible(false);

        loginItem=menu.findItem(R.id.chngPass);
        loginItem.setVisible(true);

        loginItem=menu.findItem(R.id.firm);
        loginItem.setVisible(true);
        loginItem.setTitle(Constants.FirmName);



        return super.onPrepareOptionsMenu(menu);
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        // Only the change-password item is handled, and it clears Constants.mmlgnvia before
        // starting LDChangepassword. Every click returns false.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.chngPass:
                        Constants.mmlgnvia="";
                        startActivity(new Intent(CDSLMenus.this, LDChangepassword.class));
                        break;
                }

                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // This clears the menu that was just inflated and builds it again, so visibility and
        // titles come only from prepareUserMenu.
        prepareUserMenu(popup.getMenu());

        popup.show();
    }
    /**
     * This uses the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP. If no launch intent
     * exists, nothing happens and the process keeps running; otherwise, the process ends with exit
     * status 10 right after the launch request.
     */
    public static void restartApp(Context c) {
        Intent mStartActivity = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        System.exit(10);
    }

    /**
     * The colour is read from the "idName" key of the ColorPickerPref preferences. The default of
     * 0 means no colour was saved, so a stored value of exactly 0 is treated as unset; any other
     * value becomes a solid background on all three tiles.
     */
    private void changeMenuTheme() {

        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);

        int color=sharedpreferences.getInt("idName", 0);
        if(color!=0){
            for (Object layout : menuLayouts) {
                ((LinearLayout) layout).setBackgroundColor(color);
            }
        }
    }

    /**
     * Each case checks its flag before starting an activity. When the flag is false, showMsg runs
     * and the method returns without launching. Any exception from startActivity is caught and its
     * message discarded, so a failed launch gives no feedback.
     */
    @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCdslTransaction:

                    try {

                        if(!transactionEnabled && view.getId() == R.id.btnCdslTransaction)
                        {
                            showMsg();
                            return ;
                        }
                        startActivity(new Intent(this, CDSLTxnUsrIP.class));

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
                case R.id.btnCdslFinancial:
                    try {

                        if(!financialEnabled && view.getId() == R.id.btnCdslFinancial)
                        {
                            showMsg();
                            return ;
                        }
                        startActivity(new Intent(this, CDSLFinStatUI.class));

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
                case R.id.btnCdslHolding:
                    try {

                        if(!holdingEnabled && view.getId() == R.id.btnCdslHolding)
                        {
                            showMsg();
                            return ;
                        }
                        startActivity(new Intent(this, CDSLHoldingUI.class));

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
            }
        }



    /**
     * The gradient uses the dark or light triple of Constants colours depending on
     * Constants.isDarkMOdeOn. The angle is always 270.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,270);
        }
        else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,270);
        }
    }

    /**
     * Each code in menuList turns on one tile: "2834" enables holding, "2835" transaction and
     * "2836" financial. Unknown codes are ignored and duplicates are harmless. If menuList is
     * null, the exception is swallowed, all flags stay false and all three tiles are disabled.
     */
    private void menuCheck() {
        try
        {
            for(int i=0;i<Constants.menuList.size();i++)
            {

                switch (Constants.menuList.get(i))
                {
                    case "2834":
                        holdingButton.setVisibility(View.VISIBLE);
                        holdingEnabled=true;
                        break;
                    case "2835":
                        transactionButton.setVisibility(View.VISIBLE);
                        transactionEnabled=true;
                        break;
                    case "2836":
                        financialButton.setVisibility(View.VISIBLE);
                        financialEnabled=true;
                        break;

                }

            }

        }
        catch (Exception e)
        {
            String str = e.getMessage();
        }

    }

    /**
     * The toast is shown for the long duration. It is the only response a disabled tile gives to a
     * click.
     */
    public void showMsg() {

        final Toast toast = Toast.makeText(this,"This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG);
        toast.show();
    }

}
