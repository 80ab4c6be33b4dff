/*
 * Activity for the CDSL transaction report. The user picks an account code; submit, refresh or an
 * export builds eight SOAP parameters and runs ServiceCallRunnable on a new thread, and a "99~"
 * reply comes back through jsonParsing on that thread. Parsing fills transactions with the first
 * row of each ISIN run, used as group keys, and fills groupedTxns by mapping each key to a header
 * row plus that run's rows. It then signals AdapterUpdateHandler to bind them on the main thread.
 * The public fields are the shared state that the listener, runnable and dialog classes read and
 * reset; requestType, isPdfRequest and isExcelRequest choose between a new load, a refresh and an
 * export.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.Ralvefen.Common.CDSLClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLTxn;
import com.Ralvefen.CustomAdapter.ExpandableListAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Handles its own clicks for the submit image and the all-clients button. The other controls get
 * separate listener classes in onCreate.
 */
public class CDSLTxnReport extends AppCompatActivity implements View.OnClickListener
{
    public Button allClientsButton;
    /**
     * Set in onCreate to an AdapterUpdateHandler. jsonParsing sends message 1 through it from the
     * service thread, so it must exist before any call starts.
     */
    public  Handler handler = null;
    public EditText clientSearchInput;
    public TextView summaryLabel;
    public SwipeRefreshLayout swipeRefresh;
    public ExpandableListAdapter adapter;
    public ExpandableListView expandableList;
    /**
     * transactions holds the first row of each ISIN run and serves as the group list. currentGroup
     * is the child list being filled during parsing. Both stay null until the first non-empty
     * reply, which is what the PDF and Excel listeners test before offering an export.
     */
    public ArrayList transactions, currentGroup;
    /**
     * Maps each element of transactions to its child list. The first entry of every child list is
     * a column-header row.
     */
    public HashMap groupedTxns;
    public EditText searchBox;
    public EditText clientCodeInput;
    public RotateLoading loader;
    public LinearLayout reportLayout, totalView;
    public ImageView pdfButton, excelButton, submitButton;
    public final String summary="";
    public String res;
    public String strFileName;
    public String temp;

    /**
     * -1 means no group is open. GroupExpandListener reads and writes this value through the
     * static accessors so that only one group stays expanded.
     */
    private int lastExpandedPosition = -1;
    public static final String MyPW = "MyPref";
    public String MyPREFERENCES= "LoginPref";
    /**
     * Holds "service" after submit and "refresh" after a refresh, a swipe or tapping an export
     * button. ServiceCall keeps the list visible only when the value is not "refresh", and
     * AdapterUpdateHandler shows its toast only for "refresh".
     */
    public String requestType="";
    /**
     * The code paths shown set at most one of these two flags. ServiceCall turns them into the
     * menu-name suffix and the lbGeneratePdf value, and fileHandler uses them to send a "99~"
     * reply to DownloadPdfRunnable instead of the parser.
     */
    public boolean isPdfRequest = false;
    public boolean isExcelRequest = false;
    /**
     * serverResponse keeps the raw reply for the message dialogs. requestState is reset to "start"
     * on each call, and ServiceCallRunnable drops the reply when it reads "stop".
     */
    public String serverResponse="", requestState="";

    public CDSLTxnReport() {
        new DecimalFormat("0.00");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdsltxn_report);
        // A non-null bundle means the activity is being recreated from saved state. In that case
        // the app is restarted instead of restoring the screen when the login id is empty or
        // another package is in front.
        if (savedInstanceState != null)
        {
            if (Constants.LD_UID.isEmpty())
                restartApp(CDSLTxnReport.this);
            else
            {
                // Only the top task is requested. The screen is kept only if this app's package
                // owns that task's top activity.
                final ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                @SuppressWarnings("deprecation") final List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
                if (!taskInfoList.isEmpty()) {
                    if (!taskInfoList.get(0).topActivity.getPackageName().equals(this.getPackageName()))
                        restartApp(CDSLTxnReport.this);
                }
            }
        }
        try {

            loader = findViewById(R.id.basic);
            clientCodeInput = findViewById(R.id.txtselClientDet);
            allClientsButton = findViewById(R.id.btnAllClients);
            submitButton = findViewById(R.id.imgSubmit);
            reportLayout = findViewById(R.id.reportLayout);
            totalView = findViewById(R.id.totalview);
            searchBox = findViewById(R.id.search);
            // Uses the same view id as clientCodeInput, so both fields point to one EditText. The
            // AllCaps filter therefore applies to the account code that submit reads.
            clientSearchInput = findViewById(R.id.txtselClientDet);
            expandableList = findViewById(R.id.lstCDSLHldLst);
            // The report stays hidden until AdapterUpdateHandler shows it after the first
            // successful load.
            LinearLayout container = findViewById(R.id.reportLayout);
            container.setVisibility(View.GONE);
            summaryLabel = findViewById(R.id.txtgrm);
            swipeRefresh = findViewById(R.id.swipeToRefresh);
            clientSearchInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            pdfButton = findViewById(R.id.pdf);
            excelButton = findViewById(R.id.excel);
            // Must run after allClientsButton is looked up, because designSettings styles that
            // button.
            designSettings();
            // Excel is hidden for one package name and whenever Constants.IsExcelEnabled is false.
            // The listener is attached either way.
            if (Constants.appPackage.trim().contains("adityabirlabr"))
                excelButton.setVisibility(View.GONE);
            pdfButton.setOnClickListener(new PdfDownloadClickListener(this));
            if (!Constants.IsExcelEnabled)
                excelButton.setVisibility(View.GONE);
            excelButton.setOnClickListener(new ExcelClickListener(this));
            submitButton.setOnClickListener(this);
            clientSearchInput.setOnClickListener(this);
            allClientsButton.setOnClickListener(this);
            // Empties the shared Constants.clientList each time this screen is created.
            Constants.clientList.clear();
            // Created on the main thread, so messages sent from the service thread are handled
            // there.
            handler = new AdapterUpdateHandler(this);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
            searchBox.addTextChangedListener(new SearchTextWatcher(this));
            expandableList.setOnGroupClickListener(new GroupClickListener());
            expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
            expandableList.setOnGroupCollapseListener(new GroupCollapseListener());
            expandableList.setOnChildClickListener(new ChildClickListener());
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    /**
     * Chooses the light or dark colour set from Constants by isDarkMOdeOn and applies it to the
     * parent layout background and the all-clients button.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed string entry. onCreate never reads it and only tests whether the bundle is
        // null.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Submit validates the account code and starts the load. The all-clients button asks
     * CDSLClientService for the client list.
     */
    public void onClick(View landingActivity) {
        switch (landingActivity.getId()) {
            case R.id.imgSubmit:
                try {
                    // The loader starts and the inputs are locked before validation. For that
                    // reason the invalid-code dialog's OK must undo both, and so must the catch
                    // below.
                    loader.start();
                    submitButton.setEnabled(false);
                    clientCodeInput.setEnabled(false);
                    requestType = "service";
                    isPdfRequest = false;
                    isExcelRequest = false;
                    // Written to the shared Constants.selClientCode, which the refresh menu also
                    // overwrites. ServiceCall reads the input field again on its own.
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    // An empty input and the placeholder text both count as no account selected.
                    if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                        builder.setCancelable(false);
                        builder.setTitle("Alert");
                        builder.setMessage("Please Select A/c Code");
                        builder.setIcon(R.drawable.spam);
                        // The dialog is not cancelable, so this OK is the only way to release the
                        // loader and the inputs on this path.
                        builder.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                                submitButton.setEnabled(true);
                                clientCodeInput.setEnabled(true);
                            }
                        });
                        builder.show();
                    }
                    else{
                        ServiceCall();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    loader.stop();
                    clientCodeInput.setEnabled(true);
                    submitButton.setEnabled(true);
                }
                break;
            case R.id.btnAllClients:
                try {
                    // When the input still shows Constants.lastSelClient, the first argument is
                    // sent empty; otherwise it is the typed code. Because both inputs are one
                    // view, the third argument is always the typed text.
                    if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
                        CDSLClientService clientService = new CDSLClientService(CDSLTxnReport.this, this, clientCodeInput, loader);
                        clientService.ServiceGetClientList("", "CDSL Transaction Client", clientSearchInput.getText().toString().trim(), "","");
                    } else {
                        CDSLClientService clientService = new CDSLClientService(CDSLTxnReport.this, this, clientCodeInput, loader);
                        clientService.ServiceGetClientList(clientCodeInput.getText().toString().trim(), "CDSL Transaction Client", clientSearchInput.getText().toString().trim(), "","");
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }
                break;
        }
    }

    /**
     * Builds the eight GetCDSLTransactions parameters and starts the background call. It returns
     * at once; the reply arrives later in jsonParsing or in one of the dialog runnables. A failure
     * while building stops only the loader.
     */
    private void ServiceCall() {
        try {
            // Cleared for each call so that an old reply text is not shown and the call is not
            // treated as stopped.
            serverResponse = "";
            requestState = "start";
            // Refresh and export keep the current list on screen. A new load hides it until
            // AdapterUpdateHandler shows it again.
            if (!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.INVISIBLE);
            }
            // Both the login id and the client code pass through AESUtils.et before they go into
            // the request.
            String userId = AESUtils.et(Constants.LD_UID).trim();
            String client = clientCodeInput.getText().toString().trim();
            client = AESUtils.et(client);
            PropertyInfo[] propStock = new PropertyInfo[8];
            propStock[0] = new PropertyInfo();
            propStock[1] = new PropertyInfo();
            propStock[2] = new PropertyInfo();
            propStock[3] = new PropertyInfo();
            propStock[4] = new PropertyInfo();
            propStock[5] = new PropertyInfo();
            propStock[6] = new PropertyInfo();
            propStock[7] = new PropertyInfo();
            // Names and values are set in pairs. The firm number, the two dates and the financial
            // year come from Constants.
            propStock[0].setName("lcOperator");
            propStock[0].setValue(userId);
            propStock[1].setName("lnFirmNumber");
            propStock[1].setValue(Constants.cFirmNumber);
            propStock[2].setName("lcDateFrom");
            propStock[2].setValue(Constants.cHoldingDate);
            propStock[3].setName("lcDateTo");
            propStock[3].setValue(Constants.cClosingDate);
            propStock[4].setName("lcClientCode");
            propStock[4].setValue(client);
            propStock[5].setName("lcFinancialYear");
            propStock[5].setValue(Constants.cFinancialYear);
            propStock[6].setName("lcMenuName");
            // Setting the text fires SearchTextWatcher, which calls the current adapter's filter
            // with an empty string.
            searchBox.setText("");
            searchBox.clearFocus();
            // Example: an Excel request sends "CDSL Transaction Report~xls" with lbGeneratePdf
            // true, while a plain load sends the bare name with false.
            if (isPdfRequest)
                propStock[6].setValue("CDSL Transaction Report~pdf");
            else if (isExcelRequest)
                propStock[6].setValue("CDSL Transaction Report~xls");
            else
                propStock[6].setValue("CDSL Transaction Report");
            Boolean isClientMaster = false;
            if (isPdfRequest || isExcelRequest)
                isClientMaster = true;
            propStock[7].setName("lbGeneratePdf");
            propStock[7].setValue(isClientMaster);
            initiateSerViceCall("GetCDSLTransactions", propStock);
        } catch (Exception e) {
            String message = e.getMessage();
            loader.stop();
        }
    }

    /**
     * Runs ServiceCallRunnable on a new thread so the blocking SOAP call stays off the main
     * thread. The thread is not kept or joined.
     */
    private void initiateSerViceCall(String method, PropertyInfo[] propStock){
        Thread connect = new Thread(new ServiceCallRunnable(CDSLTxnReport.this, method,propStock));
        connect.start();
    }

    /**
     * Runs on the service thread, reached through parseResponse with the third ~ field of a "99~"
     * reply. An empty text posts GenericErrorRunnable, and an empty GT array posts
     * NoRecordsRunnable; both are delayed one second on the main looper. Otherwise it rebuilds
     * transactions and groupedTxns and sends message 1 to handler.
     */
    private void jsonParsing(String response)
    {
        try
        {
            // Only the empty string is handled here. Whitespace-only text reaches the JSON parser
            // and ends in the catch below.
            if (response.equals("") && response.isEmpty())
            {
                Handler handler=new Handler(Looper.getMainLooper());
                handler.postDelayed(new GenericErrorRunnable(this),1000);
            }
            else
            {
                // The reply must be a JSON object with a GT array. A missing GT key or a malformed
                // row throws, and the catch then shows the timeout toast.
                JSONObject jsonObject = new JSONObject(response);
                // Rows with the same CISINCODE form one group only when they are adjacent. A code
                // that appears again after another code starts a new group.
                JSONArray jsonArray = jsonObject.getJSONArray("GT");
                if (jsonArray.length() != 0) {
                    int groupId = 0;
                    // New lists are created for each reply, so the adapter built afterwards never
                    // mixes two replies.
                    transactions = new ArrayList();
                    currentGroup = new ArrayList();
                    groupedTxns = new HashMap();
                    CDSLTxn listItem;
                    JSONObject json;
                    // "begins" marks that no row has been read yet. It is reset before the second
                    // pass.
                    String preValue = "begins";
                    // First pass: one CDSLTxn per run of equal CISINCODE, built from the run's
                    // first row. Example: codes A, A, B give two entries, the first A row and the
                    // B row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listItem = new CDSLTxn();
                        json = jsonArray.getJSONObject(i);
                        // Set to the same column name on every row of both passes.
                        Constants.scripName = "CCDSLDESCRIPTION";
                        if (json.getString("CISINCODE").equals(preValue) && preValue != "begins") {
                            preValue  = json.getString("CISINCODE");

                        }
                        else
                        {
                            if (preValue == "begins") {
                                preValue = json.getString("CISINCODE");
                                listItem.setIsin(json.getString("CISINCODE"));
                                listItem.setShortName(json.getString("CISINSHORTNAME"));
                                listItem.setDate(json.getString("DTRANSACTIONDATE"));
                                listItem.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                                listItem.setCr(json.getString("NCRQTY"));
                                listItem.setDr(json.getString("NDRQTY"));
                                listItem.setClosingBal(json.getString("NBALQTY"));
                                listItem.setnar(json.getString("CCDSLDESCRIPTION"));
                                transactions.add(listItem);
                            } else {
                                preValue = json.getString("CISINCODE");
                                listItem.setIsin(json.getString("CISINCODE"));
                                listItem.setShortName(json.getString("CISINSHORTNAME"));
                                listItem.setDate(json.getString("DTRANSACTIONDATE"));
                                listItem.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                                listItem.setCr(json.getString("NCRQTY"));
                                listItem.setDr(json.getString("NDRQTY"));
                                listItem.setClosingBal(json.getString("NBALQTY"));
                                listItem.setnar(json.getString("CCDSLDESCRIPTION"));
                                transactions.add(listItem);
                            }
                        }

                    }
                    preValue = "begins";
                    // Second pass: walks the rows again and counts runs in groupId, so
                    // transactions.get(groupId) is the key of the current run. For codes A, A, B
                    // it maps key 0 to [header, A1, A2] and key 1 to [header, B1].
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listItem = new CDSLTxn();
                        json = jsonArray.getJSONObject(i);
                        Constants.scripName = "CCDSLDESCRIPTION";
                        // A new code after the first row opens a new child list under the next
                        // key.
                        if (!json.getString("CISINCODE").equals(preValue) && preValue != "begins") {
                            currentGroup = new ArrayList<CDSLTxn>();
                            groupId = ++groupId;
                            listItem = new CDSLTxn();
                            // Column-header row placed first in every child list. Its date, code,
                            // credit, debit and balance fields hold column titles.
                            listItem.setIsin("klmn");
                            listItem.setShortName("faf");
                            listItem.setDate("Date       ");
                            listItem.setTxnCd("Txn Code");
                            listItem.setCr("Credit");
                            listItem.setDr("Debit");
                            listItem.setClosingBal("Closing Bal");
                            listItem.setnar("nar");
                            currentGroup.add(listItem);
                            // The list is put as soon as it exists and again after each add.
                            // Putting the same list object under the same key again changes
                            // nothing.
                            groupedTxns.put(transactions.get(groupId), currentGroup);
                            listItem = new CDSLTxn();
                            preValue = json.getString("CISINCODE");
                            listItem.setIsin(json.getString("CISINCODE"));
                            listItem.setShortName(json.getString("CISINSHORTNAME"));
                            listItem.setDate(json.getString("DTRANSACTIONDATE"));
                            listItem.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                            listItem.setCr(json.getString("NCRQTY"));
                            listItem.setDr(json.getString("NDRQTY"));
                            listItem.setClosingBal(json.getString("NBALQTY"));
                            listItem.setnar(json.getString("CCDSLDESCRIPTION"));
                            currentGroup.add(listItem);
                            groupedTxns.put(transactions.get(groupId), currentGroup);
                        } else {
                            // The first row uses the currentGroup created before the loop, under
                            // key 0.
                            if (preValue == "begins") {
                                preValue = json.getString("CISINCODE");
                                listItem = new CDSLTxn();
                                listItem.setIsin("klmn");
                                listItem.setShortName("faf");
                                listItem.setDate("Date       ");
                                listItem.setTxnCd("Txn Code");
                                listItem.setCr("Credit");
                                listItem.setDr("Debit");
                                listItem.setClosingBal("Closing Bal");
                                listItem.setnar("nar");
                                currentGroup.add(listItem);
                                groupedTxns.put(transactions.get(groupId), currentGroup);
                                listItem = new CDSLTxn();
                                listItem.setIsin(json.getString("CISINCODE"));
                                listItem.setShortName(json.getString("CISINSHORTNAME"));

                                listItem.setDate(json.getString("DTRANSACTIONDATE"));
                                listItem.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                                listItem.setCr(json.getString("NCRQTY"));
                                listItem.setDr(json.getString("NDRQTY"));
                                listItem.setClosingBal(json.getString("NBALQTY"));

                                listItem.setnar(json.getString("CCDSLDESCRIPTION"));

                                currentGroup.add(listItem);
                                groupedTxns.put(transactions.get(groupId), currentGroup);
                            } else {
                                preValue = json.getString("CISINCODE");
                                listItem.setIsin(json.getString("CISINCODE"));
                                listItem.setShortName(json.getString("CISINSHORTNAME"));
                                listItem.setDate(json.getString("DTRANSACTIONDATE"));
                                listItem.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                                listItem.setCr(json.getString("NCRQTY"));
                                listItem.setDr(json.getString("NDRQTY"));
                                listItem.setClosingBal(json.getString("NBALQTY"));
                                listItem.setnar(json.getString("CCDSLDESCRIPTION"));
                                currentGroup.add(listItem);
                                groupedTxns.put(transactions.get(groupId), currentGroup);
                            }
                        }
                    }
                    // Sent only after both structures are complete. AdapterUpdateHandler then
                    // binds them on the main thread.
                    handler.sendEmptyMessage(1);
                }
                else
                {
                    // An empty GT array shows "No Records Found" instead of binding an empty list.
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.postDelayed(new NoRecordsRunnable(CDSLTxnReport.this),1000);
                }
            }
        }
        catch (Exception e)
        {
            // Any parse failure shows the timeout text as a toast. Toast and reset are posted to
            // the main thread, as this may run on the service thread (ServiceCallRunnable).
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(CDSLTxnReport.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    // Entry points for the listener and runnable classes of this screen
    public static void startServiceCall(CDSLTxnReport report) {
        report.ServiceCall();
    }

    /**
     * Returns -1 when no group has been expanded yet.
     */
    public static int getLastExpandedPosition(CDSLTxnReport report) {
        return report.lastExpandedPosition;
    }

    public static void setLastExpandedPosition(CDSLTxnReport report, int position) {
        report.lastExpandedPosition = position;
    }

    /**
     * Called on the service thread, so the parse and the list rebuild run off the main thread.
     */
    public static void parseResponse(CDSLTxnReport report, String response) {
        report.jsonParsing(response);
    }

    /**
     * Fills the popup with menu_main through prepareUserMenu, which clears and inflates it
     * again, so the menu is inflated twice.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the menu from menu_main and titles the loginName item with the login id. It returns
     * the superclass onPrepareOptionsMenu result.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem logINMenu = menu.findItem(R.id.loginName);
        logINMenu.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Relaunches the app's launch activity with CLEAR_TOP and then ends the process. When no
     * launch intent exists, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        // System.exit ends the whole process at once.
        System.exit(10);
    }

}
