/*
 * Loads a demat account's transactions in three stages. The main thread builds the
 * GetClientWiseTransaction request and starts a ReportCall thread. That thread fetches the reply,
 * sorts it into a case and, for a "99~" reply, parses it straight into listDataHeader and
 * listDataChild, which ReportListHandler shows on the main thread after message 1. Every other
 * outcome reaches the main thread as a delayed Runnable that shows an alert or resets the
 * controls. The activity's public fields are shared by all the nested classes: loadAction tells a
 * first load from a refresh, threadStatus lets a late reply be dropped, and response holds the raw
 * reply that the alerts show.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Screen that fetches the NSDL transactions of one account code for the DP id, financial year and
 * dates chosen on NSDLTransactionUI (passed in Constants), groups them by ISIN and shows them in an
 * expandable list. The nested classes below are its listeners, handler and service job.
 */
public class NSDLTransctionReport extends AppCompatActivity {
    public RotateLoading loadingAnimation;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText accountCodeView, searchEditText;
    public ImageView selectButton;
    public ExpandableListView expandableListView;
    public LinearLayout listLayout, emptyLayout;
    public TextView summaryTextView;
    /**
     * Replaced by a new adapter on each successful load and null before the first one.
     */
    public ExpandableListAdapter listAdapter;
    /**
     * Written on the ReportCall thread in jsonParsing and read on the main thread by
     * ReportListHandler after message 1. It holds one header per ISIN, sorted by short name.
     */
    public ArrayList<CDSLTxn> listDataHeader;
    /**
     * Maps each header to its rows. Every list starts with the column-title row added in
     * jsonParsing.
     */
    public HashMap<CDSLTxn, List<CDSLTxn>> listDataChild;
    public Handler handler;
    /**
     * Final and empty, so the summary view is always set to an empty string.
     */
    public final String summaryText = "";
    /**
     * threadStatus is "start" while a load runs and "stop" after back is pressed. loadAction is
     * "service" for Submit and "refresh" for the swipe or menu reload.
     */
    public String response = "", threadStatus = "", loadAction = "";
    /**
     * Index of the last expanded group, -1 before any expansion. Only IsinGroupExpandListener
     * reads and writes it, through the static accessors below.
     */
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
        // GONE until the first list arrives, so at first only the account selector takes space.
        listLayout.setVisibility(View.GONE);
        // Letters are forced to upper case as they are typed.
        accountCodeView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Only the gradient colours differ between the themes, and both use a 270-degree angle.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        selectButton.setOnClickListener(v -> submit());
        // The second listener replaces the first one.
        swipeRefreshLayout.setOnRefreshListener(new RefreshWithSpinner(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Created on the main thread, so the worker thread can send message 1 to it.
        handler = new ReportListHandler(this);
        searchEditText.addTextChangedListener(new SearchWatcher(this));
        // The listeners are attached once here and stay for every load, while the adapter they act
        // on is replaced on each load.
        expandableListView.setOnGroupClickListener(new IsinGroupClickListener());
        expandableListView.setOnGroupExpandListener(new IsinGroupExpandListener(this));
        expandableListView.setOnGroupCollapseListener(new IsinGroupCollapseListener());
        expandableListView.setOnChildClickListener(new TxnClickListener());
    }

    /**
     * Submit: an empty code (or the placeholder) gets the "Please Select A/c Code" alert, anything
     * else is loaded; the controls stay locked until a result or alert releases them.
     */
    private void submit() {
        // The controls are locked before the code is checked, so the alert's OK and every reply
        // path must unlock them again.
        loadingAnimation.start();
        selectButton.setEnabled(false);
        accountCodeView.setEnabled(false);
        // Marks a first load, so ReportListHandler shows no "Data Refreshed" toast. The refresh
        // paths set "refresh" instead.
        loadAction = "service";
        // Written to the shared static before it is checked, so an empty code also replaces the
        // previous selection.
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
            // Only starts the worker thread. The result arrives later through the handler or a
            // posted Runnable.
            loadData(this);
        }
    }

    /**
     * Sends GetClientWiseTransaction for the typed account code (encrypted like the operator id)
     * on a worker thread. A refresh keeps the current list visible while the new one loads.
     */
    private void serviceCall() {
        // Only exceptions while building the request or starting the thread reach this catch.
        // Failures on the worker thread are handled inside ReportCall.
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
        // Set before the thread starts. onBackPressed sets it to "stop", and ReportCall checks it
        // after the reply arrives.
        threadStatus = "start";
        // Cleared before the call. fileHandler stores the new reply here before any alert reads
        // it.
        response = "";
        // INVISIBLE rather than GONE, so both layouts keep their space during a first load.
        if (!loadAction.equals("refresh")) {
            listLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
        // Clearing the text fires SearchWatcher, which filters the old adapter with an empty
        // query. A refresh therefore shows the old list unfiltered while the new one loads.
        searchEditText.setText("");
        searchEditText.clearFocus();
        // Each pair is a SOAP parameter name and its value. The operator id is trimmed after
        // AESUtils.et, the account code before it.
        String[][] values = {{"lcOperator", AESUtils.et(Constants.LD_UID).trim()}, {"lcFromTransactionDate", Constants.cHoldingDate},
                {"lcToTransactionDate", Constants.cClosingDate}, {"lcBranchCode", Constants.DpBranchID.trim()},
                {"lcFromClientCode", AESUtils.et(accountCodeView.getText().toString().trim())}, {"lnFirmNumber", Constants.cFirmNumber},
                {"lcFinYear", Constants.cFinancialYear}, {"lcMenuName", "NSDL Transaction Report"}, {"tcNSDLdpid", Constants.cDpId}};
        // Turns the pairs into ksoap2 properties in array order, so properties[0] is lcOperator
        // and properties[8] is tcNSDLdpid.
        PropertyInfo[] properties = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            properties[i] = new PropertyInfo();
            properties[i].setName(values[i][0]);
            properties[i].setValue(values[i][1]);
        }
        // The Thread object is not kept. The only link back to the screen is the report reference
        // inside ReportCall.
        new Thread(new ReportCall(this, "GetClientWiseTransaction", properties)).start();
    }

    /**
     * Parses {"GT":[...]} on the service thread: one header per ISIN (sorted by scrip name), and
     * under it a column-title row and that ISIN's transactions, newest first. Message 1 then shows
     * them; an empty array shows "No Records Found", a bad reply "Something went wrong".
     */
    private void jsonParsing(String data) {
        // Runs on the ReportCall thread, so it touches no views. All UI work goes through handler
        // or a main-looper post.
        try {
            // getJSONArray throws when "GT" is missing or is not an array, and that goes to the
            // error alert.
            JSONArray rows = new JSONObject(data).getJSONArray("GT");
            if (rows.length() == 0) {
                // Posted one second later. The controls stay locked until the alert's OK, and the
                // old lists stay in the fields.
                new Handler(Looper.getMainLooper()).postDelayed(new NoRecordsAlert(this), 1000);
                return;
            }
            // headers keeps first-seen order until it is sorted. byIsin groups every row,
            // including the row used as the header.
            ArrayList<CDSLTxn> headers = new ArrayList<>();
            HashMap<String, List<CDSLTxn>> byIsin = new HashMap<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject json = rows.getJSONObject(i);
                // getString throws on any missing field, so one incomplete row fails the whole
                // reply with "Something went wrong".
                CDSLTxn txn = txn(json.getString("CISINCODE"), json.getString("CISINSHORTNAME"), json.getString("DEXECUTIONDATE"),
                        json.getString("CTRANSTYPE"), json.getString("NCRQTY"), json.getString("NDRQTY"), json.getString("NBALQTY"),
                        json.getString("CNARRATION"));
                // The first row seen for an ISIN becomes its header and is also its first child.
                // Example: rows A1, B1, A2 give headers [A1, B1], with A mapped to [A1, A2] and B
                // to [B1].
                if (!byIsin.containsKey(txn.getIsin())) {
                    byIsin.put(txn.getIsin(), new ArrayList<>());
                    headers.add(txn);
                }
                byIsin.get(txn.getIsin()).add(txn);
            }
            // Sorting after grouping keeps one header per ISIN. Two ISINs with the same short name
            // keep their first-seen order, because Collections.sort is stable.
            Collections.sort(headers, new ByShortName());
            HashMap<CDSLTxn, List<CDSLTxn>> children = new HashMap<>();
            for (CDSLTxn header : headers) {
                List<CDSLTxn> txns = byIsin.get(header.getIsin());
                Collections.sort(txns, new NewestFirst());
                // Added after the sort and at index 0, so the sort cannot move it. A group of two
                // rows ends with three children, the title row first. Each group gets its own
                // title object.
                txns.add(0, txn("klmn", "faf", "Date       ", "Txn Code", "Credit", "Debit", "Closing Bal", "nar"));
                children.put(header, txns);
            }
            // Assigned only once every group is built, and before message 1 is sent, because the
            // handler reads both fields.
            listDataHeader = headers;
            listDataChild = children;
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Covers JSON errors and any other exception while building the lists. The lists from
            // an earlier load stay in the fields.
            new Handler(Looper.getMainLooper()).postDelayed(new ErrorAlert(this), 100);
        }
    }

    /**
     * Sets the eight fields in a fixed order. It builds both the parsed rows and each column-title
     * row.
     */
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

    /**
     * Runs on the caller's thread. When called from ReportCall, that is the worker thread.
     */
    public static void parseList(NSDLTransctionReport report, String data) {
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
        // A new popup is built on each tap, so the welcome title always shows the current
        // Constants.LD_UID.
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenuListener(this));
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);
        popup.show();
    }

    /**
     * Pull-to-refresh handler that reloads the current account's report.
     */
    static class RefreshWithSpinner implements SwipeRefreshLayout.OnRefreshListener {
        public final NSDLTransctionReport report;

        public RefreshWithSpinner(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void onRefresh() {
            try {
                // Set before the load starts, so ReportListHandler shows the "Data Refreshed"
                // toast when the list arrives.
                this.report.loadAction = "refresh";
                // Set before loading so the spinner shows even if the load returns at once.
                this.report.swipeRefreshLayout.setRefreshing(true);
                NSDLTransctionReport.loadData(this.report);
            } catch (NullPointerException e) {
                this.report.swipeRefreshLayout.setRefreshing(false);
                this.report.loadingAnimation.stop();
                this.report.swipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RefreshWithSpinner.this.report.searchEditText.setEnabled(true);
                        RefreshWithSpinner.this.report.expandableListView.setEnabled(true);
                        RefreshWithSpinner.this.report.swipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);
            }
        }
    }

    /**
     * Main-thread handler that shows the loaded report when a message with what == 1 arrives; other
     * codes are ignored.
     */
    static class ReportListHandler extends Handler {
        public final NSDLTransctionReport report;

        public ReportListHandler(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                try {
                    // The list replaces the empty-state view, which keeps its layout space.
                    this.report.listLayout.setVisibility(View.VISIBLE);
                    this.report.emptyLayout.setVisibility(View.INVISIBLE);
                    // Unlocks every control that Submit or the popup refresh locked.
                    this.report.loadingAnimation.stop();
                    this.report.swipeRefreshLayout.setRefreshing(false);
                    this.report.accountCodeView.setEnabled(true);
                    this.report.selectButton.setEnabled(true);
                    this.report.expandableListView.setEnabled(true);
                    this.report.searchEditText.setEnabled(true);
                    // A fresh adapter is built each time, so any search filter typed before is not
                    // carried over.
                    this.report.listAdapter = new ExpandableListAdapter(this.report, this.report.listDataHeader, this.report.listDataChild);
                    this.report.expandableListView.setAdapter(this.report.listAdapter);
                    this.report.summaryTextView.setText(this.report.summaryText);
                    // loadAction stays "refresh" after a refresh until Submit sets it back to
                    // "service".
                    if (this.report.loadAction.equals("refresh")) {
                        // Shown only for a refresh, so the first load is not announced as "Data
                        // Refreshed".
                        Toast.makeText(this.report, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        this.report.swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Another pull-to-refresh handler. It leaves the spinner to the load, and clears it only if
     * starting the load throws.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final NSDLTransctionReport report;

        public RefreshListener(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void onRefresh() {
            try {
                // The loader is not started and no control is locked on this path. The swipe
                // layout's own spinner shows progress until the handler or a reset clears it.
                this.report.loadAction = "refresh";
                NSDLTransctionReport.loadData(this.report);
            } catch (Exception e) {
                // Posted after 100 ms rather than run inline.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RefreshListener.this.report.swipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);
            }
        }
    }

    /**
     * Live search: every edit re-filters the list with the lower-cased query.
     */
    static class SearchWatcher implements TextWatcher {
        public final NSDLTransctionReport report;

        public SearchWatcher(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the search field itself rather than s, which holds the same text, and
            // lower-cases it with the device's default locale.
            try {
                // Throws while no adapter exists yet; the catch ignores typing before the first load.
                this.report.listAdapter.filter(this.report.searchEditText.getText().toString().toLowerCase(Locale.getDefault()));
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Returning false lets the list expand or collapse the group as usual.
     */
    static class IsinGroupClickListener implements ExpandableListView.OnGroupClickListener {
        public IsinGroupClickListener() {
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return false;
        }
    }

    /**
     * Keeps at most one group open and hides the keyboard on expand.
     */
    static class IsinGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
        public final NSDLTransctionReport report;

        public IsinGroupExpandListener(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            ((InputMethodManager) this.report.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.report.expandableListView.getWindowToken(), 0);
            // Together with the line above, this hides any soft keyboard on the list's window and
            // takes focus from the search field.
            this.report.searchEditText.clearFocus();
            // -1 means nothing is open yet. Reopening the same group must not collapse it.
            if (!(NSDLTransctionReport.getLastExpandedPosition(this.report) == -1 || groupPosition == NSDLTransctionReport.getLastExpandedPosition(this.report))) {
                // Example: group 2 is open and group 5 is expanded, so group 2 is collapsed and 5
                // is recorded. A group the user closed by hand stays recorded, so collapseGroup
                // may be called on a closed group, which then returns false.
                this.report.expandableListView.collapseGroup(NSDLTransctionReport.getLastExpandedPosition(this.report));
            }
            NSDLTransctionReport.setLastExpandedPosition(this.report, groupPosition);
        }
    }

    /**
     * No-op collapse listener; the expand listener alone tracks the open group.
     */
    static class IsinGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
        public IsinGroupCollapseListener() {
        }

        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    }

    /**
     * Returns false, so the child click is not consumed and default handling applies.
     */
    static class TxnClickListener implements ExpandableListView.OnChildClickListener {
        public TxnClickListener() {
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
    }

    /**
     * Background job that calls the named web service with the given properties and hands the reply to
     * the UI through main-looper posts.
     */
    static class ReportCall implements Runnable {
        public final NSDLTransctionReport report;
        /**
         * request() always passes "GetClientWiseTransaction" here.
         */
        public final String methodName;
        public final PropertyInfo[] properties;

        public ReportCall(NSDLTransctionReport report, String methodName, PropertyInfo[] properties) {
            this.report = report;
            this.methodName = methodName;
            this.properties = properties;
        }

        /**
         * Sorts a reply into connection failure, "99~" list, "01~" message or other; a null reply
         * throws and falls to the reset.
         */
        private void fileHandler(String reply) {
            try {
                // Stored on the report before any branch, because the alerts posted below read the
                // reply from there and not from this argument.
                this.report.response = reply;
                // Transport failures come back as reply text and are matched here against fixed
                // strings. A blank or whitespace-only reply counts as a failure too. The alert is
                // posted one second later.
                if (reply.equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname") || reply.trim().equals("") || reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || reply.trim().equals("") || reply.trim().equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ConnectionFailureAlert(this), 1000);
                } else if (this.report.response.trim().startsWith("99~")) {
                    // The list JSON is the third "~" field, so "99~x~{...}" parses "{...}"; fewer
                    // fields throw and go to the reset.
                    NSDLTransctionReport.parseList(this.report, this.report.response.split("\\~", -1)[2]);
                } else if (this.report.response.startsWith("01~")) {
                    // Matched on the untrimmed reply. The alert then drops the first three
                    // characters of the trimmed text.
                    new Handler(Looper.getMainLooper()).postDelayed(new MessageReplyAlert(this), 50);
                } else {
                    // Any reply not matched above, for example one starting "02~", is shown in
                    // full.
                    new Handler(Looper.getMainLooper()).postDelayed(new OtherReplyAlert(this), 50);
                }
            } catch (Exception e) {
                e.getMessage();
                // Reached when the reply is null or a "99~" reply has fewer than three fields,
                // since jsonParsing catches its own parse errors. Only the controls are reset, and
                // no message is shown.
                new Handler(Looper.getMainLooper()).postDelayed(new ReplyErrorReset(this), 10);
            }
        }

        @Override
        public void run() {
            try {
                // Runs off the main thread; every UI change below goes through a Handler on the main
                // looper.
                String message = AndroidUtils.callWebService(this.methodName, this.properties);
                new Message().obj = message;
                // A load stopped meanwhile drops the reply so no dialog or list update reaches a
                // screen that was left.
                if (this.report.threadStatus.equals("stop")) {
                    return;
                }
                // Checked before the general handler, which would otherwise treat this "01~" reply as
                // ordinary data.
                if (message.startsWith("01~Session Expired, Please Re-login")) {
                    // Called on the worker thread, unlike the alerts below, which are posted to
                    // the main looper.
                    AndroidUtils.sessionAlert(this.report);
                } else {
                    // Every reply that is not a session expiry, "99~" lists included, goes through
                    // fileHandler on this thread.
                    fileHandler(message);
                }
            } catch (Exception e) {
                try {
                    // A null reply throws at startsWith and lands here, so the screen is unlocked
                    // with no message.
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedReset(this), 10);
                } catch (Exception e2) {
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedFallbackReset(this), 10);
                }
            }
        }
    }

    /**
     * Main-thread reset posted when the service call throws; it re-enables every control the load
     * disabled.
     */
    static class CallFailedReset implements Runnable {
        public final ReportCall call;

        public CallFailedReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Also the OK action of MessageReplyAlert and OtherReplyAlert, where run() is called
            // directly on the main thread.
            this.call.report.loadingAnimation.stop();
            this.call.report.swipeRefreshLayout.setRefreshing(false);
            this.call.report.accountCodeView.setEnabled(true);
            this.call.report.selectButton.setEnabled(true);
            this.call.report.expandableListView.setEnabled(true);
            this.call.report.searchEditText.setEnabled(true);
        }
    }

    /**
     * Fallback reset, posted when posting the first reset itself fails.
     */
    static class CallFailedFallbackReset implements Runnable {
        public final ReportCall call;

        public CallFailedFallbackReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            this.call.report.loadingAnimation.stop();
            this.call.report.swipeRefreshLayout.setRefreshing(false);
            this.call.report.accountCodeView.setEnabled(true);
            this.call.report.selectButton.setEnabled(true);
            this.call.report.expandableListView.setEnabled(true);
            this.call.report.searchEditText.setEnabled(true);
        }
    }

    /**
     * Shows a "01~" reply without its status prefix; OK unlocks the screen.
     */
    static class MessageReplyAlert implements Runnable {
        public final ReportCall call;

        public MessageReplyAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = new AlertDialog.Builder(this.call.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            // Example: "01~Invalid code" is shown as "Invalid code".
            alertDialog.setMessage(this.call.report.response.trim().substring(3));
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> new CallFailedReset(this.call).run());
            alertDialog.show();
        }
    }

    /**
     * Shows any other reply text as it is; OK unlocks the screen.
     */
    static class OtherReplyAlert implements Runnable {
        public final ReportCall call;

        public OtherReplyAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = new AlertDialog.Builder(this.call.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(this.call.report.response.trim());
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> new CallFailedReset(this.call).run());
            alertDialog.show();
        }
    }

    /**
     * Posted to the main looper by the response handler after a timeout, lookup failure, HTTP 500 or
     * blank reply.
     */
    static class ConnectionFailureAlert implements Runnable {
        public final ReportCall call;

        public ConnectionFailureAlert(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            try {
                // Unlike the other alerts, this one sets no icon.
                android.app.AlertDialog alertDialog = new AlertDialog.Builder(this.call.report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                // Not cancelable, so the OK button is the only way out and the reset in its listener
                // always runs.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                // This one-listener form of setButton sets the positive button.
                alertDialog.setButton("OK", new ConnectionFailureOk(this));
                alertDialog.show();
            } catch (Exception e) {
                // Without this the screen would stay locked with the spinner running if the dialog
                // cannot be built or shown.
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlertFallback(this), 10);
            }
        }
    }

    /**
     * Shown as the OK action of the connection-failure alert; it returns the report screen to an idle,
     * editable state so the user can retry.
     */
    static class ConnectionFailureOk implements DialogInterface.OnClickListener {
        public final ConnectionFailureAlert alert;

        public ConnectionFailureOk(ConnectionFailureAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // Each call can throw if the screen is already gone; the catch keeps a late tap from
                // crashing the app.
                this.alert.call.report.loadingAnimation.stop();
                this.alert.call.report.swipeRefreshLayout.setRefreshing(false);
                this.alert.call.report.accountCodeView.setEnabled(true);
                this.alert.call.report.selectButton.setEnabled(true);
                this.alert.call.report.expandableListView.setEnabled(true);
                this.alert.call.report.searchEditText.setEnabled(true);
                this.alert.call.report.swipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Fallback reset for when the connection-failure alert cannot be shown, so the controls never stay
     * disabled after a failed request.
     */
    static class ConnectionAlertFallback implements Runnable {
        public final ConnectionFailureAlert alert;

        public ConnectionAlertFallback(ConnectionFailureAlert alert) {
            this.alert = alert;
        }

        @Override
        public void run() {
            // Same reset as ConnectionFailureOk, but with no try around it.
            this.alert.call.report.loadingAnimation.stop();
            this.alert.call.report.swipeRefreshLayout.setRefreshing(false);
            this.alert.call.report.accountCodeView.setEnabled(true);
            this.alert.call.report.selectButton.setEnabled(true);
            this.alert.call.report.selectButton.setEnabled(true);
            this.alert.call.report.expandableListView.setEnabled(true);
            this.alert.call.report.searchEditText.setEnabled(true);
            this.alert.call.report.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Main-thread reset posted when parsing a server reply throws; it re-enables every control the
     * load disabled.
     */
    static class ReplyErrorReset implements Runnable {
        public final ReportCall call;

        public ReplyErrorReset(ReportCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Also clears the spinner a second time, as the connection reset does.
            this.call.report.loadingAnimation.stop();
            this.call.report.swipeRefreshLayout.setRefreshing(false);
            this.call.report.accountCodeView.setEnabled(true);
            this.call.report.selectButton.setEnabled(true);
            this.call.report.expandableListView.setEnabled(true);
            this.call.report.searchEditText.setEnabled(true);
            this.call.report.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Orders transactions by short name, ascending and case-sensitive; a null short name throws.
     */
    static class ByShortName implements Comparator<CDSLTxn> {
        public ByShortName() {
        }

        @Override
        public int compare(CDSLTxn entry, CDSLTxn entry2) {
            // Example: "ABC" sorts before "abc", because upper-case letters have lower char
            // values.
            return entry.getShortName().compareTo(entry2.getShortName());
        }
    }

    /**
     * Orders transactions by date, newest first, because the arguments are swapped.
     */
    static class NewestFirst implements Comparator<CDSLTxn> {
        public NewestFirst() {
        }

        @Override
        public int compare(CDSLTxn entry, CDSLTxn entry2) {
            // Compares the date strings as text in descending order, so "b" comes before "a".
            // Equal dates keep their parse order because the sort is stable.
            return entry2.getDate().compareTo(entry.getDate());
        }
    }

    /**
     * Main-thread notice for an empty result. The alert is not cancelable, so it is dismissed only
     * through OK, which runs the reset in its listener.
     */
    static class NoRecordsAlert implements Runnable {
        public final NSDLTransctionReport report;

        public NoRecordsAlert(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void run() {
            try {
                // Runs on the main thread one second after jsonParsing finds an empty "GT" array.
                android.app.AlertDialog alertDialog = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert Dialog");
                alertDialog.setMessage("No Records Found");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new NoRecordsOk(this));
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (Exception e) {
                // Reached only if building or showing the dialog throws; the reset then runs after 100
                // ms.
                new Handler(Looper.getMainLooper()).postDelayed(new NoRecordsFallback(this), 100);
            }
        }
    }

    /**
     * OK action of the "No Records Found" alert; it unlocks the controls so another account or refresh
     * can be chosen.
     */
    static class NoRecordsOk implements DialogInterface.OnClickListener {
        public final NoRecordsAlert alert;

        public NoRecordsOk(NoRecordsAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The catch keeps a tap after the screen has gone from crashing the app.
            try {
                this.alert.report.loadingAnimation.stop();
                this.alert.report.swipeRefreshLayout.setRefreshing(false);
                this.alert.report.accountCodeView.setEnabled(true);
                this.alert.report.selectButton.setEnabled(true);
                this.alert.report.expandableListView.setEnabled(true);
                this.alert.report.searchEditText.setEnabled(true);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Fallback reset when the "No Records Found" alert cannot be shown, so the screen is not left
     * locked.
     */
    static class NoRecordsFallback implements Runnable {
        public final NoRecordsAlert alert;

        public NoRecordsFallback(NoRecordsAlert alert) {
            this.alert = alert;
        }

        @Override
        public void run() {
            this.alert.report.loadingAnimation.stop();
            this.alert.report.swipeRefreshLayout.setRefreshing(false);
            this.alert.report.accountCodeView.setEnabled(true);
            this.alert.report.selectButton.setEnabled(true);
            this.alert.report.expandableListView.setEnabled(true);
            this.alert.report.searchEditText.setEnabled(true);
            this.alert.report.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the generic error alert. There is no catch here, so a failure to show it propagates to the
     * caller.
     */
    static class ErrorAlert implements Runnable {
        public final NSDLTransctionReport report;

        public ErrorAlert(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public void run() {
            // Posted 100 ms after jsonParsing fails. The controls stay locked until ErrorAlertOk
            // runs.
            android.app.AlertDialog alertDialog = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert Dialog");
            alertDialog.setMessage("Something went wrong");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new ErrorAlertOk(this));
            alertDialog.show();
        }
    }

    /**
     * OK action of the generic error alert; it undoes the locked, loading state left by the failed
     * request.
     */
    static class ErrorAlertOk implements DialogInterface.OnClickListener {
        public final ErrorAlert alert;

        public ErrorAlertOk(ErrorAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.alert.report.loadingAnimation.stop();
            this.alert.report.swipeRefreshLayout.setRefreshing(false);
            this.alert.report.accountCodeView.setEnabled(true);
            this.alert.report.selectButton.setEnabled(true);
            this.alert.report.expandableListView.setEnabled(true);
            this.alert.report.searchEditText.setEnabled(true);
            this.alert.report.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Overflow menu for the report: refresh the current account or jump to the menu screens.
     */
    static class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
        public final NSDLTransctionReport report;

        public PopupMenuListener(NSDLTransctionReport report) {
            this.report = report;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Refresh reloads whatever code is in the field now, which need not be the code whose
            // list is shown.
            if (item.getItemId() == R.id.refrr) {
                try {
                    // Stored in a shared static, so other screens see the last chosen account code.
                    Constants.selClientCode = this.report.accountCodeView.getText().toString().trim();
                    // The placeholder label counts as no selection, as does an empty field.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        // Unlike Submit, this path has not started the loader or locked any
                        // control before showing the alert.
                        AlertDialog alertDialog = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new MissingAccountOk(this));
                        alertDialog.show();
                    } else {
                        // Unlike Submit, the account field and the select button stay enabled on
                        // this path.
                        this.report.loadingAnimation.start();
                        this.report.loadAction = "refresh";
                        NSDLTransctionReport.loadData(this.report);
                        // request() has already cleared the search field inside loadData. These
                        // two lines repeat that and then lock the list and search.
                        this.report.searchEditText.setText("");
                        this.report.searchEditText.clearFocus();
                        // Locked until the load ends; the response handlers are what re-enable them.
                        this.report.expandableListView.setEnabled(false);
                        this.report.searchEditText.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } else if (item.getItemId() == R.id.menus) {
                // Leaves this screen for the main menus, and the report stays below it only if it
                // is not cleared.
                Intent intent = new Intent(this.report, MenusActivity.class);
                // An existing instance of the target screen is reused and those above it are
                // closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.report.startActivity(intent);
            } else if (item.getItemId() == R.id.submenus) {
                // Same flag as the menus item, used here for the menu search screen.
                Intent intent = new Intent(this.report, SearchMenus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.report.startActivity(intent);
            }
            // Returns false for every item, including the ones acted on.
            return false;
        }
    }

    /**
     * Dismisses the missing-account alert. Only the selector and button are re-enabled, because the
     * list and search were never disabled on that path.
     */
    static class MissingAccountOk implements DialogInterface.OnClickListener {
        public final PopupMenuListener menuListener;

        public MissingAccountOk(PopupMenuListener menuListener) {
            this.menuListener = menuListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Also clears the swipe spinner, which this path never started, so the reset matches
            // the others.
            this.menuListener.report.loadingAnimation.stop();
            this.menuListener.report.swipeRefreshLayout.setRefreshing(false);
            this.menuListener.report.selectButton.setEnabled(true);
            this.menuListener.report.accountCodeView.setEnabled(true);
        }
    }
}
