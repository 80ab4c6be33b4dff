/*
 * Shows three NSDL menu tiles (transaction, financial and holding). A tile is enabled only when a
 * matching code appears in Constants.menuList. Tapping an enabled tile opens its screen, and
 * tapping a disabled one shows a toast. When the activity is recreated from saved state, onCreate
 * first restarts the whole app if there is no user id or if another package's activity is on top.
 * It then wires the tiles and paints them in a fixed order: gradient, then the saved theme colour,
 * then grey for disabled tiles. The three Boolean flags set by menuCheck are read by both the
 * painting step and onClick, so menuCheck must run before either.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class NSDLMenus extends AppCompatActivity implements View.OnClickListener {
    public Handler handler = null;
    public List<ClientGetset> ClientList;
    public LinearLayout transactionMenu, financialMenu, holdingMenu;
    /**
     * These start false in onCreate and only menuCheck sets them to true; onClick reads them to
     * choose between opening a screen and showing the disabled-menu toast.
     */
    public Boolean transactionEnabled, financialEnabled, holdingEnabled;
    public String MyPREFERENCES = "LoginPref";
    public String MyThemePREFERENCES = "ColorPickerPref";
    public ImageView searchButton;
    /**
     * Raw list filled in onCreate with the three tile layouts in transaction, financial, holding
     * order; changeMenuTheme casts it back to a list of LinearLayout when it iterates.
     */
    public ArrayList menuLayouts;
    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue","App getting crashed");
    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends this
     * process; when the package has no launch intent, the method returns and nothing happens.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clear activities above the launch activity
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Kills the current process by its pid, then calls System.exit with status 10 in case the
     * process is still running.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid()); // Kills the current process
        System.exit(10);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlmenus);

        // Only a recreated activity, one with non-null saved state, is checked. An empty
        // Constants.LD_UID means no user id survived, so the app restarts. Otherwise the app also
        // restarts when the top activity of the first running task belongs to a different package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NSDLMenus.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty() && (!tasks.get(0).topActivity.getPackageName().equals(getPackageName())))
                {
                    restartApp(NSDLMenus.this);
                }
            }
        }
        transactionMenu = findViewById(R.id.btnNSDLTransaction);
        financialMenu = findViewById(R.id.btnNSDLFinancial);
        holdingMenu = findViewById(R.id.btnNSDLHolding);
        searchButton = findViewById(R.id.searchMenu);
        RotateLoading rotateLoading = findViewById(R.id.basic);



        transactionMenu.setOnClickListener(this);
        financialMenu.setOnClickListener(this);
        holdingMenu.setOnClickListener(this);
        transactionEnabled = false;
        financialEnabled = false;
        holdingEnabled = false;

        menuLayouts = new ArrayList();
        menuLayouts.add(transactionMenu);
        menuLayouts.add(financialMenu);
        menuLayouts.add(holdingMenu);

        designSettings();

        // startColor, endColor and drawableIds are parallel arrays. Index 0 pairs btnNSDLHolding
        // with the first start and end colours, index 1 pairs btnNSDLFinancial with the second,
        // and index 2 pairs btnNSDLTransaction with the third.
        int[] startColor = {
                0xFF8A1F1D, // Start color
                0xFFFFBF00,
                0xFF014871
        };

        int[] endColor = {
                0xFFF6A09A, // End color
                0xFFFAEE9A,
                0xFFA0EBCF
        };
        int[] drawableIds = {
                R.id.btnNSDLHolding,
                R.id.btnNSDLFinancial,
                R.id.btnNSDLTransaction
        };

        // The bound 3 must match the length of all three arrays; each tile gets a top-left to
        // bottom-right gradient that later steps may replace.
        for (int i = 0; i < 3; i++) {
            View menuItem = findViewById(drawableIds[i]);
            GradientDrawable gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.TL_BR,new int[]{startColor[i],endColor[i]});
            menuItem.setBackground(gradientDrawable);
        }

        // Order matters here. menuCheck sets the enabled flags, then changeMenuTheme may overwrite
        // every tile with the saved colour. The grey backgrounds below come last, so a disabled
        // tile stays grey whatever theme is saved.
        menuCheck();
        changeMenuTheme();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NSDLMenus.this, SearchMenus.class));
            }
        });

        if (!transactionEnabled) {
            transactionMenu.setBackgroundResource(R.drawable.grey);
        }
        if (!financialEnabled) {
            financialMenu.setBackgroundResource(R.drawable.grey);
        }
        if (!holdingEnabled) {
            holdingMenu.setBackgroundResource(R.drawable.grey);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case checks its flag together with the view id. A disabled tile shows the toast
        // instead of starting its screen, and any exception from starting the activity is caught
        // and dropped.
        switch (v.getId()) {

            case R.id.btnNSDLFinancial:
            {
                try {
                    if ((!financialEnabled) && (v.getId() == R.id.btnNSDLFinancial)) {
                        showMsg();
                    } else {
                        Intent i = new Intent(this, NSDLFinancialUI.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    String errMsg = e.getMessage();
                }
                break;
            }
            case R.id.btnNSDLHolding:
            {
                try {
                    if ((!holdingEnabled) && (v.getId() == R.id.btnNSDLHolding)) {
                        showMsg();
                    } else {
                        Intent i = new Intent(this, NSDLHoldingUI.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    String errMsg = e.getMessage();
                }
                break;
            }
            case R.id.btnNSDLTransaction:
            {
                try {
                    if ((!transactionEnabled) && (v.getId() == R.id.btnNSDLTransaction)) {
                        showMsg();
                    } else {
                        Intent i = new Intent(this, NSDLTransactionUI.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    String errMsg = e.getMessage();
                }
                break;
            }
        }
    }
    /**
     * Walks Constants.menuList and, for each entry equal to one of three fixed codes, makes the
     * matching tile visible and enables it. Other entries are ignored, a duplicate just sets the
     * same flag again, and an empty list leaves all three disabled. An exception ends the walk but
     * keeps the flags set so far.
     */
    private void menuCheck() {
        try {
            int linkSize = Constants.menuList.size();
            for (int i = 0; i < linkSize; i++) {
                String currentMenuValue = Constants.menuList.get(i);
                switch (currentMenuValue) {
                    case "2837":
                        holdingMenu.setVisibility(View.VISIBLE);
                        holdingEnabled = true;
                        break;
                    case "2838":
                        transactionMenu.setVisibility(View.VISIBLE);
                        transactionEnabled = true;
                        break;
                    case "2839":
                        financialMenu.setVisibility(View.VISIBLE);
                        financialEnabled = true;
                        break;
                }
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
        }

    }


    public void showMsg() {
        Toast.makeText(NSDLMenus.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the int "idName" from the ColorPickerPref preferences. The value 0, which is also the
     * default when nothing is stored, keeps the gradients; any other value becomes a solid
     * background colour for all three tiles.
     */
    private void changeMenuTheme() {
        SharedPreferences sharedpreferences2 = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        int  mTheme = sharedpreferences2.getInt("idName",0);
        if( mTheme != 0) {
            for (LinearLayout menuLayout : (ArrayList<LinearLayout>) menuLayouts) {
                menuLayout.setBackgroundColor(mTheme);
            }
        }
    }
    /**
     * Paints the parent layout with the light or dark three-colour gradient from Constants, chosen
     * by Constants.isDarkMOdeOn, passing 270 as the last argument.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

        } else {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Inflates menu_main into the popup, then lets prepareUserMenu clear and rebuild it. Only the
     * change-password item has an action: it clears Constants.mmlgnvia before opening
     * LDChangepassword. The listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.chngPass) {
                    Constants.mmlgnvia="";
                    Intent i = new Intent(NSDLMenus.this, LDChangepassword.class);
                    startActivity(i);

                }

                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the given menu and re-inflates menu_main so earlier items are not doubled. It then
     * sets the login entry's title to the welcome text plus the user id, hides the refresh, menus
     * and submenus items, and shows the firm name and change-password entries. The return value
     * comes from the superclass onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        loginNameItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        MenuItem menusItem = menu.findItem(R.id.menus);
        menusItem.setVisible(false);
        MenuItem subMenusItem = menu.findItem(R.id.submenus);
        subMenusItem.setVisible(false);
        MenuItem changePasswordItem = menu.findItem(R.id.chngPass);
        MenuItem firmItem = menu.findItem(R.id.firm);
        firmItem.setVisible(true);
        firmItem.setTitle(Constants.FirmName);
        changePasswordItem.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

}
