package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLTxn;
import com.Ralvefen.CustomAdapter.ExpandableListAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Screen that fetches the NSDL transactions of one account code for the DP id, financial year and
 * dates chosen on NSDLTransactionUI (passed in Constants), groups them by ISIN and shows them in an
 * expandable list. The $N classes are its listeners, handler and service job.
 */
public class NSDLTransctionReport extends AppCompatActivity {
    public RotateLoading loadingAnimation;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText accountCodeView, searchEditText;
    public ImageView selectButton;
    public ExpandableListView expandableListView;
    public LinearLayout listLayout, emptyLayout;
    public TextView summaryTextView;
    public ExpandableListAdapter listAdapter;
    public ArrayList<CDSLTxn> listDataHeader;
    public HashMap<CDSLTxn, List<CDSLTxn>> listDataChild;
    public Handler handler;
    public final String summaryText = "";
    public String response = "", threadStatus = "", loadAction = "";
    private int lastExpandedPosition = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdltransction_report);
        loadingAnimation = findViewById(R.id.basic);
        accountCodeView = findViewById(R.id.txtselClientDet);
        selectButton = findViewById(R.id.imgSubmit);
        listLayout = findViewById(R.id.reportLayout);
        emptyLayout = findViewById(R.id.totalview);
        searchEditText = findViewById(R.id.search);
        expandableListView = findViewById(R.id.lstCDSLHldLst);
        summaryTextView = findViewById(R.id.txtgrm);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        listLayout.setVisibility(View.GONE);
        accountCodeView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        selectButton.setOnClickListener(v -> submit());
        // The second listener replaces the first one.
        swipeRefreshLayout.setOnRefreshListener(new NSDLTransctionReport$2(this));
        swipeRefreshLayout.setOnRefreshListener(new NSDLTransctionReport$4(this));
        // Created on the main thread, so the worker thread can send message 1 to it.
        handler = new NSDLTransctionReport$3(this);
        searchEditText.addTextChangedListener(new NSDLTransctionReport$5(this));
        expandableListView.setOnGroupClickListener(new NSDLTransctionReport$6());
        expandableListView.setOnGroupExpandListener(new NSDLTransctionReport$7(this));
        expandableListView.setOnGroupCollapseListener(new NSDLTransctionReport$8());
        expandableListView.setOnChildClickListener(new NSDLTransctionReport$9());
    }

    /**
     * Submit: an empty code (or the placeholder) gets the "Please Select A/c Code" alert, anything
     * else is loaded; the controls stay locked until a result or alert releases them.
     */
    private void submit() {
        loadingAnimation.start();
        selectButton.setEnabled(false);
        accountCodeView.setEnabled(false);
        loadAction = "service";
        Constants.selClientCode = accountCodeView.getText().toString().trim();
        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please Select A/c Code");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                loadingAnimation.stop();
                selectButton.setEnabled(true);
                accountCodeView.setEnabled(true);
            });
            alertDialog.show();
        } else {
            loadData(this);
        }
    }

    /**
     * Sends GetClientWiseTransaction for the typed account code (encrypted like the operator id)
     * on a worker thread. A refresh keeps the current list visible while the new one loads.
     */
    private void serviceCall() {
        try {
            request();
        } catch (Exception e) {
            e.getMessage();
            loadingAnimation.stop();
            swipeRefreshLayout.setRefreshing(false);
            selectButton.setEnabled(true);
            accountCodeView.setEnabled(true);
        }
    }

    private void request() throws Exception {
        threadStatus = "start";
        response = "";
        if (!loadAction.equals("refresh")) {
            listLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
        searchEditText.setText("");
        searchEditText.clearFocus();
        String[][] values = {{"lcOperator", AESUtils.et(Constants.LD_UID).trim()}, {"lcFromTransactionDate", Constants.cHoldingDate},
                {"lcToTransactionDate", Constants.cClosingDate}, {"lcBranchCode", Constants.DpBranchID.trim()},
                {"lcFromClientCode", AESUtils.et(accountCodeView.getText().toString().trim())}, {"lnFirmNumber", Constants.cFirmNumber},
                {"lcFinYear", Constants.cFinancialYear}, {"lcMenuName", "NSDL Transaction Report"}, {"tcNSDLdpid", Constants.cDpId}};
        PropertyInfo[] properties = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            properties[i] = new PropertyInfo();
            properties[i].setName(values[i][0]);
            properties[i].setValue(values[i][1]);
        }
        new Thread(new NSDLTransctionReport$11(this, "GetClientWiseTransaction", properties)).start();
    }

    /**
     * Parses {"GT":[...]} on the service thread: one header per ISIN (sorted by scrip name), and
     * under it a column-title row and that ISIN's transactions, newest first. Message 1 then shows
     * them; an empty array shows "No Records Found", a bad reply "Something went wrong".
     */
    private void jsonParsing(String data) {
        try {
            JSONArray rows = new JSONObject(data).getJSONArray("GT");
            if (rows.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$14(this), 1000);
                return;
            }
            ArrayList<CDSLTxn> headers = new ArrayList<>();
            HashMap<String, List<CDSLTxn>> byIsin = new HashMap<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject json = rows.getJSONObject(i);
                CDSLTxn txn = txn(json.getString("CISINCODE"), json.getString("CISINSHORTNAME"), json.getString("DEXECUTIONDATE"),
                        json.getString("CTRANSTYPE"), json.getString("NCRQTY"), json.getString("NDRQTY"), json.getString("NBALQTY"),
                        json.getString("CNARRATION"));
                if (!byIsin.containsKey(txn.getIsin())) {
                    byIsin.put(txn.getIsin(), new ArrayList<>());
                    headers.add(txn);
                }
                byIsin.get(txn.getIsin()).add(txn);
            }
            Collections.sort(headers, new NSDLTransctionReport$12());
            HashMap<CDSLTxn, List<CDSLTxn>> children = new HashMap<>();
            for (CDSLTxn header : headers) {
                List<CDSLTxn> txns = byIsin.get(header.getIsin());
                Collections.sort(txns, new NSDLTransctionReport$13());
                txns.add(0, txn("klmn", "faf", "Date       ", "Txn Code", "Credit", "Debit", "Closing Bal", "nar"));
                children.put(header, txns);
            }
            listDataHeader = headers;
            listDataChild = children;
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$15(this), 100);
        }
    }

    private static CDSLTxn txn(String isin, String name, String date, String code, String cr, String dr, String bal, String nar) {
        CDSLTxn txn = new CDSLTxn();
        txn.setIsin(isin);
        txn.setShortName(name);
        txn.setDate(date);
        txn.setTxnCd(code);
        txn.setCr(cr);
        txn.setDr(dr);
        txn.setClosingBal(bal);
        txn.setnar(nar);
        return txn;
    }

    // Entry points for the listener and runnable classes of this screen
    public static void loadData(NSDLTransctionReport report) {
        report.serviceCall();
    }

    public static void showMessage(NSDLTransctionReport report, String data) {
        report.jsonParsing(data);
    }

    public static int getLastExpandedPosition(NSDLTransctionReport report) {
        return report.lastExpandedPosition;
    }

    public static void setLastExpandedPosition(NSDLTransctionReport report, int position) {
        report.lastExpandedPosition = position;
    }

    @Override
    public void onBackPressed() {
        // A reply still on its way is dropped once the screen is left.
        threadStatus = "stop";
        super.onBackPressed();
    }

    /**
     * Opened from the profile image (android:onClick in the layout): refresh, home menus or menu
     * search.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new NSDLTransctionReport$17(this));
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);
        popup.show();
    }
}
