/*
 * The Submit button checks the account code, records whether it is the client already on screen,
 * locks the window and starts DetailsCall on a new thread. The worker stores the raw reply in
 * response and sorts it by prefix, then posts one of the nested runnables to the main thread. A
 * success runs storeSections and showSections, while every alert clears the lock when its OK is
 * pressed. The section buttons only read the Constants caches, so they show data only after a load
 * has succeeded. status is the single flag shared with the worker: "start" while a call runs,
 * "stop" once the user goes back.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.ClmFamilyGroupGetSet;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClmBankDetailsGetSet;
import com.Ralvefen.CustomAdapter.CustAdaClmRows;
import com.Ralvefen.CustomAdapter.CustAdapFamilyGroup;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Client master: the user picks a client, getClientMasterDetails returns every section of that
 * client's master in one "99~" reply, the sections are cached in the Constants.Clm* fields and
 * each section button opens the screen that draws its cache (the brokerage tabs are hosted here).
 * Reply: 99~extra~family group~nominee~segment~brokerage~DP~bank~client info~FATCA~scrip
 * brokerage~book brokerage~consolidated brokerage, each a {"GT":[...]} object.
 */
public class ClientMasterMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public so that the nested runnables, which hold only a reference to this activity, can stop
     * it after a reply.
     */
    public RotateLoading loader;
    public EditText clientInput;
    public TextView clientNameView;
    public LinearLayout sectionLayout;
    /**
     * Written on the worker thread by DetailsCall and read later by the alert runnables on the
     * main thread; it always holds the latest reply.
     */
    private String response = "";
    /**
     * "start" is set by each request and "stop" by onBackPressed; DetailsCall compares against
     * "stop" only.
     */
    private String status = "";
    /** Set when the details asked for are those of the client already shown. */
    private boolean retry = false;

    /**
     * These static accessors are how the static nested classes reach the private fields of a given
     * instance.
     */
    static void setResponse(ClientMasterMain main, String value) {
        main.response = value;
    }

    static String getResponse(ClientMasterMain main) {
        return main.response;
    }

    static boolean isRetry(ClientMasterMain main) {
        return main.retry;
    }

    static String getStatus(ClientMasterMain main) {
        return main.status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_report);
        loader = findViewById(R.id.basic);
        clientInput = findViewById(R.id.txtselClientDet);
        clientNameView = findViewById(R.id.lblClientName);
        sectionLayout = findViewById(R.id.layoutSections);
        // The same listener serves every button, and onClick tells them apart by view id.
        int[] buttons = {R.id.btnAllClients, R.id.btnSubmit, R.id.btnClientInfo, R.id.btnSegment, R.id.btnDpDetails,
                R.id.btnNominee, R.id.btnExtra, R.id.btnBrokerage, R.id.btnFamilyGroup, R.id.btnBankDetails};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // The gradient colours depend only on the dark mode flag read when the screen is created;
        // toggling the mode later does not repaint it.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAllClients) {
            // ClientService receives the EditText and loader, so the client it picks can be
            // written back into the input that Submit reads.
            new ClientService(this, this, clientInput, loader).ServiceGetClientList(clientInput.getText().toString().trim(), "Client Master Information", Constants.ConTodayDate, "", "");
        } else if (id == R.id.btnSubmit) {
            String code = clientInput.getText().toString().trim();
            // Both the empty string and the prompt text count as no selection, so the service is
            // never called with either.
            if (code.equals("") || code.equals("Please Select A/c Code")) {
                showAlert("Please Select A/c Code");
                return;
            }
            // Example: the screen shows client "A1" with its sections visible and the user submits
            // "A1" again, so retry is true and the reply goes to RefreshedDetails. The first load
            // of "A1" still has the layout hidden, so retry is false even when the code matches.
            retry = code.equals(Constants.selClientCode) && sectionLayout.getVisibility() == View.VISIBLE;
            // This must be stored before ServiceCallClientMaster, because that method reads the
            // client code from Constants.selClientCode and not from the input.
            Constants.selClientCode = code;
            ServiceCallClientMaster();
        } else if (id == R.id.btnClientInfo) {
            startActivity(new Intent(this, ClientMasterClientInfo.class));
        } else if (id == R.id.btnSegment) {
            startActivity(new Intent(this, ClientMasterSegmentDetails.class));
        } else if (id == R.id.btnDpDetails) {
            startActivity(new Intent(this, ClientMasterDpDetails.class));
        } else if (id == R.id.btnNominee) {
            startActivity(new Intent(this, ClientMasterNomineeDetails.class));
        } else if (id == R.id.btnExtra) {
            startActivity(new Intent(this, ClientMasterExtraDetails.class));
        } else if (id == R.id.btnBrokerage) {
            // The container is made visible before the fragment is swapped in; showSections hides
            // it again after the next load.
            findViewById(R.id.containerViewRak).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new ClientMasterUtilTab()).commit();
        } else if (id == R.id.btnFamilyGroup) {
            showFamilyGroup();
        } else if (id == R.id.btnBankDetails) {
            showBankDetails();
        }
    }

    /**
     * Sends the selected client with the login details; the reply is handled by
     * DetailsCall on a worker thread.
     */
    public void ServiceCallClientMaster() {
        try {
            // Resetting to "start" lets a reply through even when an earlier back press left
            // "stop".
            status = "start";
            loader.start();
            // Touches stay blocked until a main-thread path calls clearFlags: showSections, the OK
            // of an alert, or the exception handler in DetailsCall.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The user name, password and client code go through AESUtils.et, while the firm,
            // connection string, year, branch and date are sent as they are.
            String[][] values = {{"lcFirmNumber", Constants.ConLDFirmNum}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcDataString", Constants.LD_ConStr},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId},
                    {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()}};
            PropertyInfo[] property = new PropertyInfo[values.length];
            // Each pair turns into one SOAP property, keeping the array's name and order.
            for (int i = 0; i < values.length; i++) {
                property[i] = new PropertyInfo();
                property[i].setName(values[i][0]);
                property[i].setValue(values[i][1]);
            }
            // A new thread is created for each request; nothing stops two requests from running
            // together except the window lock.
            new Thread(new DetailsCall(this, "getClientMasterDetails", property)).start();
        } catch (Exception e) {
            e.getMessage();
            // Only setup failures land here, so the loader and the lock are undone right away on
            // the calling thread.
            loader.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Caches the sections of a "99~" reply for the section screens. Returns the client name of the
     * client info section, or "" when it has none.
     */
    static String storeSections(String[] tabs) {
        // Assignments run in index order, so a reply with fewer than 13 fields throws at the first
        // missing index, after the lower ones have already been stored.
        Constants.ClmExtraDetails = tabs[1];
        Constants.ClmFamilyGroup = tabs[2];
        Constants.ClmNomineewDetails = tabs[3];
        Constants.ClmSegmentDetails = tabs[4];
        Constants.ClmBrockerageDetails = tabs[5];
        Constants.ClmDpDetails = tabs[6];
        Constants.ClmBankDetails = tabs[7];
        Constants.ClmClientDetail = tabs[8];
        Constants.ClmFatkaDetail = tabs[9];
        Constants.ClmScriptBrokerageDetails = tabs[10];
        Constants.ClmBookBrokerageDetails = tabs[11];
        Constants.ClmConsolidatedBrokerageDetails = tabs[12];
        try {
            // The name comes from the first GT row of the client info section. A missing array, an
            // empty array or bad JSON all end in the catch and return "".
            return new JSONObject(tabs[8]).getJSONArray("GT").getJSONObject(0).optString("CCLIENTNAME").trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows the loaded client and its section buttons; a brokerage view of an earlier client is closed. */
    void showSections(String clientName) {
        // The loader and the touch lock are released first, so the screen is usable even if a
        // later line throws.
        loader.stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Constants.selClientName = clientName;
        // The label combines the code and the name, for example "A1 - name"; when the name is "",
        // it shows just "A1 - ".
        clientNameView.setText(Constants.selClientCode + " - " + clientName);
        sectionLayout.setVisibility(View.VISIBLE);
        // Hides any brokerage fragment left open, so tabs from an earlier client are not shown
        // under the new name.
        findViewById(R.id.containerViewRak).setVisibility(View.GONE);
    }

    /**
     * All alerts on this screen are non-cancelable, and their OK clears the loader and the lock,
     * so every error path ends with the screen usable.
     */
    void showAlert(String message) {
        AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(message);
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", (dialog, which) -> {
            loader.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        });
        alert.show();
    }

    private void showFamilyGroup() {
        // Rows are read from the cache filled by storeSections; before any load, the cache value
        // is whatever Constants holds at start.
        List<ClmFamilyGroupGetSet> members = new ArrayList<>();
        try {
            JSONArray rows = new JSONObject(Constants.ClmFamilyGroup).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ClmFamilyGroupGetSet member = new ClmFamilyGroupGetSet();
                member.set_ClientCode(row.optString("CCLIENTCODE").trim());
                member.set_CName(row.optString("CCLIENTNAME").trim());
                member.set_BranchCode(row.optString("CBRANCHCODE").trim());
                member.set_TerminalCode(row.optString("CTERMINALCODE").trim());
                members.add(member);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // An empty list passes a null adapter, which showList turns into the "No Record Found"
        // alert.
        showList("Family Group", members.isEmpty() ? null : new CustAdapFamilyGroup(this, members));
    }

    private void showBankDetails() {
        List<ClmBankDetailsGetSet> banks = new ArrayList<>();
        try {
            JSONArray rows = new JSONObject(Constants.ClmBankDetails).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ClmBankDetailsGetSet bank = new ClmBankDetailsGetSet();
                bank.set_bankName(row.optString("CBANKNAME").trim());
                bank.set_accNo(row.optString("CACCOUNTNO").trim());
                bank.set_accType(row.optString("CACCOUNTTYPE").trim());
                bank.set_ifscCode(row.optString("CIFSCCODE").trim());
                bank.set_micrcode(row.optString("CMICRCODE").trim());
                // Each column is read with optString, so a missing key gives "" and the row is
                // still added.
                bank.set_default(row.optString("CDEFAULT").trim());
                banks.add(bank);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // The columns array lists the values for one row of clm_layout_bank_details in a fixed
        // order.
        showList("Bank Details", banks.isEmpty() ? null : new CustAdaClmRows<ClmBankDetailsGetSet>(this, banks, R.layout.clm_layout_bank_details) {
            @Override
            protected String[] columns(ClmBankDetailsGetSet data) {
                return new String[]{data.get_bankName(), data.get_accNo(), data.get_accType(), data.get_ifscCode(), data.get_micrcode(), data.get_default()};
            }
        });
    }

    private void showList(String title, android.widget.BaseAdapter adapter) {
        // A null adapter is the signal for no rows; callers never pass an empty adapter.
        if (adapter == null) {
            showAlert("No Record Found");
            return;
        }
        // The dialog list has no click listener, so a tap on a row does nothing and only OK closes
        // it.
        new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setTitle(title).setAdapter(adapter, null).setPositiveButton("OK", null).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A reply arriving after leaving is dropped by DetailsCall.
        status = "stop";
    }

    /**
     * Background job that calls the named web service and hands the reply to the main thread; the
     * view's result handling runs only through posted runnables.
     */
    static class DetailsCall implements Runnable {
        /**
         * Holds a strong reference to the activity for the whole network call, and each posted
         * runnable reaches the screen through it.
         */
        public final ClientMasterMain master;
        public final String methodName;
        public final PropertyInfo[] property;

        /**
         * This runs on the worker thread and only stores and classifies the reply; every visible
         * effect is posted to the main looper.
         */
        private void fileHandler(String response) {
            try {
                // The raw reply is stored before any check, so the error and retry runnables can read
                // it back.
                ClientMasterMain.setResponse(this.master, response);
                // Empty responses and connection errors
                if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname"))) {
                    // Timeouts, unreachable hosts, HTTP 500 and blank replies all land here and are
                    // handled after a one-second delay on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlert(this), 1000);
                    // The return skips the prefix checks, so a blank reply is never tested for
                    // "99~".
                    return;
                }
                // The check uses the trimmed reply, but the split below uses the stored untrimmed
                // one, so leading spaces end up in tabs[0] only.
                if (response.trim().startsWith("99~")) {
                    // A limit of -1 keeps trailing empty fields, so "99~a~" splits into three entries
                    // and column positions stay fixed.
                    String[] tabs = ClientMasterMain.getResponse(this.master).split("\\~", -1);
                    // The retry flag decides which of two main-thread handlers receives the same split
                    // fields.
                    if (ClientMasterMain.isRetry(this.master)) {
                        new Handler(Looper.getMainLooper()).post(new RefreshedDetails(this, tabs));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new LoadedDetails(this, tabs));
                    }
                } else if (response.startsWith("01~")) {
                    // The "01~" test is made on the untrimmed reply, so a reply with leading
                    // spaces falls through to ReplyAlert.
                    new Handler(Looper.getMainLooper()).postDelayed(new ServiceMessageAlert(this), 50);
                } else {
                    // Anything with no known prefix is shown in full to the user.
                    new Handler(Looper.getMainLooper()).postDelayed(new ReplyAlert(this), 50);
                }
            } catch (Exception e) {
                e.getMessage();
                // Any failure while classifying the reply is still reported on the main thread, after
                // 10 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new LoaderReset(this), 10);
            }
        }

        public DetailsCall(ClientMasterMain master, String methodName, PropertyInfo[] property) {
            this.master = master;
            this.methodName = methodName;
            this.property = property;
        }

        @Override
        public void run() {
            try {
                // This blocks the worker thread until the service answers or fails.
                String response = AndroidUtils.callWebService(this.methodName, this.property);
                new Message().obj = response;
                // Once the status is "stop", the reply is dropped and nothing is posted.
                if (!ClientMasterMain.getStatus(this.master).equals("stop")) {
                    // An expired session shows the re-login alert and skips normal reply handling.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(this.master);
                    } else {
                        fileHandler(response);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                // Only the main thread may touch the window, so the cleanup is posted there and
                // not run here.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        this.master.loader.stop();
                        // Clearing FLAG_NOT_TOUCHABLE makes the window accept touches again after a
                        // failed call.
                        this.master.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e3) {
                        // Both branches do the same work, so a failure in the first try gets the
                        // same cleanup retried.
                        this.master.loader.stop();
                        this.master.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
            }
        }
    }

    /**
     * Success reply for the client already shown: the cached sections are replaced by the new reply
     * and the screen stays as it is.
     */
    static class RefreshedDetails implements Runnable {
        /**
         * The call gives access to the activity, and tabs is the full split of the reply, with
         * index 0 holding the "99" prefix.
         */
        public final DetailsCall call;
        public final String[] tabs;

        public RefreshedDetails(DetailsCall call, String[] tabs) {
            this.call = call;
            this.tabs = tabs;
        }

        @Override
        public void run() {
            try {
                // storeSections overwrites every Clm cache before showSections updates the label
                // with the new name.
                this.call.master.showSections(ClientMasterMain.storeSections(this.tabs));
                // The toast is the only thing that tells the user apart from a first load, because
                // the layout is already visible.
                Toast.makeText(this.call.master, "Data Refreshed", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // A reply with fewer sections than expected leaves the earlier cache in place.
                this.call.master.showAlert("Something went wrong.Please try Again Later");
            }
        }
    }

    /**
     * Success reply for a newly chosen client: its sections are cached and the section buttons are
     * shown under the client's name.
     */
    static class LoadedDetails implements Runnable {
        public final DetailsCall call;
        public final String[] tabs;

        public LoadedDetails(DetailsCall call, String[] tabs) {
            this.call = call;
            this.tabs = tabs;
        }

        @Override
        public void run() {
            try {
                // Any exception, including a short reply in storeSections, ends in the generic
                // alert, whose OK releases the lock.
                this.call.master.showSections(ClientMasterMain.storeSections(this.tabs));
            } catch (Exception e) {
                this.call.master.showAlert("Something went wrong.Please try Again Later");
            }
        }
    }

    /**
     * Alert for a reply starting with "01~", showing the text after the prefix.
     */
    static class ServiceMessageAlert implements Runnable {
        public final DetailsCall call;

        public ServiceMessageAlert(DetailsCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Example: a trimmed reply "01~No data" displays "No data".
            this.call.master.showAlert(ClientMasterMain.getResponse(this.call.master).trim().substring(3));
        }
    }

    /**
     * Alert for a reply that matches no known prefix; the whole trimmed reply is shown.
     */
    static class ReplyAlert implements Runnable {
        public final DetailsCall call;

        public ReplyAlert(DetailsCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // Trimming removes surrounding whitespace only, and the reply is shown unchanged
            // otherwise.
            this.call.master.showAlert(ClientMasterMain.getResponse(this.call.master).trim());
        }
    }

    /**
     * Alert for timeouts, unreachable hosts, HTTP 500 and blank replies.
     */
    static class ConnectionAlert implements Runnable {
        public final DetailsCall call;

        public ConnectionAlert(DetailsCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // The fixed text replaces the raw exception string, which is never shown.
            this.call.master.showAlert("Server cannot be connected\nPlease Try Later");
        }
    }

    /**
     * Restores the loading state after an exception while routing a reply.
     */
    static class LoaderReset implements Runnable {
        public final DetailsCall call;

        public LoaderReset(DetailsCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            // No dialog is shown here; the user gets the screen back with no message.
            this.call.master.loader.stop();
            this.call.master.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
