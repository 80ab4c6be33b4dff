/*
 * Shows a button for each balance report the user's menu list allows. A tap builds the login
 * parameters, calls getRegionZoneList on a worker thread and, on success, stores the reply and the
 * title in Constants before opening TrialBalanceUI. serviceState links the back key to that
 * thread: Back sets it to "stop", and a reply that arrives afterwards is dropped. The options menu
 * and the popup use one menu resource; the popup adds a greeting and links to the menu and search
 * screens.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Group info menu: the family and sub-family financial balances (menu codes 374 and 882). Both
 * load the region and zone lists and open TrialBalanceUI titled with the chosen report.
 */
public class GroupInfoMenu extends AppCompatActivity implements View.OnClickListener {
    public RotateLoading loader;
    /**
     * Chosen when the button is tapped and used as the toolbar title of TrialBalanceUI once a
     * successful reply arrives.
     */
    public String reportName = "";
    /**
     * "start" while a request runs and "stop" after Back. The worker checks it once, after the
     * call returns.
     */
    public String serviceState = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_menu);
        loader = findViewById(R.id.basic);
        // Each button is shown only when its code is in the user's menu list; a hidden button
        // still gets a listener but cannot be tapped.
        findViewById(R.id.btnFamilyFinBal).setVisibility(Constants.menuList.contains("374") ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnSubFamilyFinBal).setVisibility(Constants.menuList.contains("882") ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnFamilyFinBal).setOnClickListener(this);
        findViewById(R.id.btnSubFamilyFinBal).setOnClickListener(this);
        findViewById(R.id.searchMenu).setOnClickListener(v -> startActivity(new Intent(this, SearchMenus.class)));
    }

    @Override
    public void onClick(View view) {
        // Any view other than the family button, which here means the sub-family button, gets the
        // sub-family title; both buttons then send the same request.
        reportName = view.getId() == R.id.btnFamilyFinBal ? "Family wise Financial Balance" : "Sub-Family wise Financial Balance";
        serviceState = "start";
        loader.start();
        // If encryption throws, the name and password stay null and the request still goes out
        // with them.
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // names and values are parallel arrays: entry i of one pairs with entry i of the other, so
        // both must keep the same length and order.
        String[] names = {"lcFirmNumber", "lcUserName", "lcPassword", "lcDataString", "lcFinancialYear", "lcExtension",
                "lcDatadirectory", "lndatasessionid", "lcLoginDate", "lcBranchId", "lcIpaddress", "lnCloudcomputing"};
        // The session id and the cloud-computing flag go as integer 0; the other blank fields go
        // as empty strings.
        Object[] values = {Constants.ConLDFirmNum, userName, password, Constants.LD_ConStr, Constants.ConLDFinYrs, "", "", 0,
                Constants.ConTodayDate, Constants.ConBranchId.trim(), "", 0};
        final PropertyInfo[] properties = new PropertyInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            properties[i] = new PropertyInfo();
            properties[i].setName(names[i]);
            properties[i].setValue(values[i]);
        }
        new Thread(() -> {
            final String response = AndroidUtils.callWebService("getRegionZoneList", properties);
            // Checked only after the call returns, so Back cannot cancel the request itself, only
            // stop its result from being used.
            if (serviceState.equals("stop")) {
                return;
            }
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                loader.stop();
                if (response.startsWith("99~")) {
                    // TrialBalanceUI starts only after the reply and the title are in Constants,
                    // where it can find them.
                    Constants.ServiceResp = response;
                    Constants.ToolbarName = reportName;
                    startActivity(new Intent(this, TrialBalanceUI.class));
                } else {
                    // A 01 reply shows its text after the prefix; any other reply shows the
                    // connection message.
                    AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(this, R.style.MyAlertDialogTheme), "Alert", false,
                            response.startsWith("01~") ? response.substring(3) : "Server cannot be connected\nPlease Try Later", R.drawable.spam);
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
                    alert.show();
                }
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed. A thread still waiting on its reply then returns before
        // any dialog or screen change.
        serviceState = "stop";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        popup.getMenu().findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        // The refrr item is hidden only in this popup; the options menu inflated in
        // onCreateOptionsMenu keeps all its items.
        popup.getMenu().findItem(R.id.refrr).setVisible(false);
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menus) {
                startActivity(new Intent(this, MenusActivity.class));
            } else if (item.getItemId() == R.id.submenus) {
                startActivity(new Intent(this, SearchMenus.class));
            }
            // Returning false reports the click as not consumed; the chosen screen has already
            // been started by then.
            return false;
        });
        popup.show();
    }
}
