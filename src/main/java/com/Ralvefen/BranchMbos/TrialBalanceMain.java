/*
 * Hosts the trial balance tabs by placing a TrialUtilTab in containerViewRak, titling the toolbar
 * from Constants.ToolbarName and painting a gradient that follows the dark-mode flag. The activity
 * and its tabs share state through static Constants fields. Opening the screen clears the selected
 * client, and leaving it clears the client, the last client and the trial balance period. The
 * popup menu is built from menu_main and personalised by prepareUserMenu. Only its two menu items
 * lead anywhere, each to a menu screen on top of the back stack.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

/**
 * Hosts the trial balance tabs once TrialBalanceUI has cached the reply in Constants.ServiceResp.
 */
public class TrialBalanceMain extends AppCompatActivity {

    /**
     * Draws a three-colour gradient at 270 degrees on parentLayout, using the light or dark colour
     * set. It must run after setContentView, because it looks the layout up.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Clears the client chosen on the tabs when going back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // These are cleared after super so that the tabs of the next trial balance start without a
        // client or a period.
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_balance_main);
        // A recreation after the process lost its session goes back to the start of the app.
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        // Starting with no client means TrialTabTwoFrag loads nothing until a client has been
        // long-pressed on the first tab.
        Constants.selClientCode = "";
        // The call is replace rather than add, so a recreated activity shows one TrialUtilTab and
        // not two stacked copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new TrialUtilTab()).commit();
        designSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Not an override; showPopup calls it. Clearing the menu before inflating again leaves one set
     * of items, even though showPopup has already inflated menu_main into the same menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The first item greets the user with the login id kept in Constants.LD_UID.
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both items open their screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing
                // instance comes to the front and the activities above it close. Any other item
                // does nothing.
                if (item.getItemId() == R.id.menus || item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(TrialBalanceMain.this, item.getItemId() == R.id.menus ? MenusActivity.class : SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
