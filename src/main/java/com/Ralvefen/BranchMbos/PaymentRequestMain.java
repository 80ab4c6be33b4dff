/*
 * Hosts the payment request and payment status tabs for one client chosen on this screen. Submit
 * stores the typed code in Constants.selClientCode and asks the request tab to refresh; the tabs
 * work from that shared code and Constants.ServiceResp, so both are reset when the screen is
 * created and the code is cleared on back. One menu resource drives both the options menu and the
 * popup that jumps back to the main or search menus.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;
import com.victor.loading.rotate.RotateLoading;

/**
 * Payment request screen: the client is picked here; the "Payment Request" tab shows the client's
 * balances and saves a request, the "Payment Status" tab lists the client's requests.
 */
public class PaymentRequestMain extends AppCompatActivity implements View.OnClickListener {
    public EditText clientCodeEdit;
    public RotateLoading loadingView;
    public ViewPager viewPager;
    public PaymentRequestFragment requestTab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request_main);
        // A saved state with no user id means the activity state survived while the static login
        // values did not, so the app is restarted instead of running without them.
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        clientCodeEdit = findViewById(R.id.txtselClientDet);
        loadingView = findViewById(R.id.basic);
        // Codes are forced to upper case as they are typed.
        clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        Button allClientsButton = findViewById(R.id.btnAllClients);
        allClientsButton.setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        Constants.selClientCode = "";
        // Clears the client list and code left by another screen so the picker and the tabs start
        // fresh.
        Constants.clientList.clear();
        // No client's data is loaded yet: the request tab reads Constants.ServiceResp when it is made.
        Constants.ServiceResp = "";
        viewPager = findViewById(R.id.viewpager);
        // With two pages, a limit of 1 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is remembered so submit can reach the request tab directly.
                return position == 0 ? (requestTab = new PaymentRequestFragment()) : new PaymentStatusFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a configuration change FragmentPagerAdapter reuses the fragment it finds
                // in the FragmentManager without calling getItem, so requestTab is captured here
                // as well.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    requestTab = (PaymentRequestFragment) item;
                }
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Payment Request" : "Payment Status";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // The angle 270 is used in both themes; only the colour sets differ.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * The all-clients button opens the client picker; submit makes the client in the field the
     * one both tabs work on and loads its balances.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeEdit, loadingView).ServiceGetClientList(clientCodeEdit.getText().toString().trim(),
                    "Payment Request", Constants.ConTodayDate, "", "");
        } else if (clientCodeEdit.getText().toString().trim().isEmpty()) {
            AlertDialog alert = AppUtils.createMessageDialog(new AlertDialog.Builder(this, R.style.MyAlertDialogTheme), false, "Alert",
                    "Please Select A/c Code", R.drawable.spam);
            alert.setButton("OK", (dialog, which) -> { });
            alert.show();
        } else {
            // The trimmed code becomes the shared client before the refresh, and the pager moves
            // to the request tab so the loaded balances are in view.
            Constants.selClientCode = clientCodeEdit.getText().toString().trim();
            viewPager.setCurrentItem(0);
            PaymentRequestFragment.callRefreshCall(requestTab);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared once the screen closes so the next screen does not pick up this client.
        Constants.selClientCode = "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean prepareUserMenu(Menu menu) {
        // Cleared before inflating so repeated calls do not add the menu items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus || item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(PaymentRequestMain.this, item.getItemId() == R.id.menus ? MenusActivity.class : SearchMenus.class);
                    // If the target activity is already in the task, CLEAR_TOP finishes the
                    // activities above it instead of stacking another copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, so no click is reported as consumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // The popup gets the same items as the options menu, with the user's name filled in and
        // refresh hidden.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
