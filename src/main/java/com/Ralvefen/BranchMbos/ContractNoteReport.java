/*
 * onCreate splits the date range, wires search, tap and long press, hides the report and calls
 * call with "submitedcontract". call stores requestType, sets state to "start", locks the window
 * and runs ReportCall on a new thread, which ignores the reply if state is "stop". fileHandler
 * then routes it using requestType: a list goes to handleSubmitted and then to ListHandler or
 * NoRecordAlert, a send to SentAlert, and a view to OpenContract. The fields response, requestType
 * and state are shared between the worker and the main thread, and every route ends with an OK or
 * a post that stops the loader and clears FLAG_NOT_TOUCHABLE.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ContractAdapter;
import com.Ralvefen.CustomAdapter.ContractGetSet;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Contract notes issued between the dates ContractNoteUI put in Constants.UIdata ("start|end").
 * A tap opens the note (ViewPdf or ViewContract), a long press mails it to the client. Its
 * handlers are the nested classes at the end.
 */
public class ContractNoteReport extends AppCompatActivity {
    /**
     * The worker replaces this list as a whole in handleSubmitted before message 0 is sent, so the
     * handler never reads a half-built list.
     */
    public ArrayList<ContractGetSet> contractList = new ArrayList<ContractGetSet>();
    /**
     * This stays null until the first successful load; a search typed before then throws, and the
     * TextWatcher catches it.
     */
    public ContractAdapter adapter;
    public ListView listView;
    public LinearLayout contentLayout, footerLayout;
    public RotateLoading loader;
    /**
     * ListHandler calls the no-argument Handler constructor, so it binds to the looper of
     * onCreate, which is the main thread.
     */
    public Handler handler;
    /**
     * response holds the raw reply for the alert runnables, and state becomes "stop" after a back
     * press so later replies are dropped.
     */
    public String response = "", state = "";
    /**
     * Which call the pending reply answers: "submitedcontract" (the list), "viewContract" or
     * "sendContract".
     */
    private String requestType = "";
    /**
     * Index 0 is the start date and index 1 the end date; every request sends both.
     */
    private String[] dates;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_note_report);
        // A recreated activity with no login user is handed to FinancialStatementMain.restartApp
        // and returns before reading UIdata.
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
            return;
        }
        // With a limit of -1, "start|" gives ["start", ""]. A value with no "|" gives one element,
        // and dates[1] then throws.
        dates = Constants.UIdata.split("\\|", -1);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        ((TextView) findViewById(R.id.lblyrs)).setText("From and To Date : " + dates[0] + "  to  " + dates[1]);
        loader = findViewById(R.id.basic);
        listView = findViewById(R.id.list);
        contentLayout = findViewById(R.id.reportLayout);
        footerLayout = findViewById(R.id.totalview);
        handler = new ListHandler(this);
        final EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    // The query is lowercased with the default locale before ContractAdapter
                    // filters it.
                    adapter.filter(search.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked as selected before the request starts, so it stays highlighted
                // while the note loads.
                adapter.setSelectedIndex(position);
                // getItem comes from the adapter, so after a search the position refers to the
                // filtered rows.
                call("viewContract", (ContractGetSet) adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final ContractGetSet contract = (ContractGetSet) adapter.getItem(position);
                adapter.setSelectedIndex(position);
                // The contract number shown in the confirmation text is the same row that YES will
                // send.
                AlertDialog dialog = AppUtils.createMessageDialog(new AlertDialog.Builder(ContractNoteReport.this, R.style.MyAlertDialogTheme),
                        false, "Alert", "Send contract note " + contract.get_contractNo() + " to the client's registered email ?", R.drawable.spam);
                // NO does nothing, because the window is not locked until call runs.
                dialog.setButton("NO", (d, which) -> { });
                dialog.setButton2("YES", (d, which) -> call("sendContract", contract));
                dialog.show();
                // Returning true consumes the long press, so the normal tap listener does not fire
                // too.
                return true;
            }
        });
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        // Both areas stay hidden until ListHandler or an error OK shows them, or NoRecordAlertOk
        // hides them for good.
        contentLayout.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        call("submitedcontract", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        state = "stop";
    }

    public static String getRequestType(ContractNoteReport report) {
        return report.requestType;
    }

    /**
     * Calls the service for the list (contract null), or to open or mail one contract note.
     */
    private void call(String type, ContractGetSet contract) {
        try {
            // requestType must be set before the thread starts, because fileHandler reads it to
            // route the reply.
            requestType = type;
            state = "start";
            loader.start();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Example: "sendContract" maps to sendContractNote, while "viewContract" and any other
            // type not listed map to getContractNote.
            String method = type.equals("submitedcontract") ? "getContractNoteList" : type.equals("sendContract") ? "sendContractNote" : "getContractNote";
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcStartDate", dates[0]}, {"lcEndDate", dates[1]},
                    {"lcClientCode", contract == null ? "" : AESUtils.et(contract.get_clientCode()).trim()},
                    {"lcContractNo", contract == null ? "" : contract.get_contractNo()},
                    {"lcMenuName", Constants.ToolbarName}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            // The property order follows the values array, and each name is cast back from Object.
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            // The window lock set above stops a second tap from starting an overlapping request
            // while this thread runs.
            new Thread(new ReportCall(this, method, properties)).start();
        } catch (Exception e) {
            e.getMessage();
            loader.stop();
        }
    }

    /**
     * Parses the contract note list ({"GT":[...]}) on the worker thread. Message 0 shows it; a
     * reply that does not parse sends message 1, the "Something went wrong" alert.
     */
    public static void handleSubmitted(ContractNoteReport report, String result) {
        try {
            // This runs on the worker thread; a missing "GT" or invalid JSON goes to the catch,
            // which sends message 1.
            JSONArray rows = new JSONObject(result).getJSONArray("GT");
            if (rows.length() == 0) {
                // A NoRecordAlert is posted and no message is sent, so ListHandler does not run
                // and the layouts stay hidden.
                new Handler(Looper.getMainLooper()).postDelayed(new NoRecordAlert(report), 50);
                return;
            }
            ArrayList<ContractGetSet> list = new ArrayList<ContractGetSet>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContractGetSet contract = new ContractGetSet();
                // getString throws if any of these keys is missing from a row, and then the whole
                // list is dropped through message 1.
                contract.set_clientCode(row.getString("CCLIENTCODE"));
                contract.set_clientName(row.getString("CCLIENTNAME"));
                contract.set_contractNo(row.getString("CCONTRACTNO"));
                contract.set_tranDate(row.getString("DTRANDATE"));
                contract.set_exchange(row.getString("CEXCHANGE"));
                list.add(contract);
            }
            // The new list is stored before sendEmptyMessage, so the handler that runs afterwards
            // binds this list.
            report.contractList = list;
            report.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.getMessage();
            report.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Handler for the load result. A "what" of 0 means success and binds contractList to the list,
     * while any other value shows a generic error dialog.
     */
    static class ListHandler extends Handler {
        public final ContractNoteReport report;

        public ListHandler(ContractNoteReport report) {
            this.report = report;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only handleSubmitted sends messages here: 0 for a parsed list and 1 for a failure.
            if (msg.what == 0) {
                // The content and footer show only after the load finishes.
                this.report.contentLayout.setVisibility(View.VISIBLE);
                this.report.footerLayout.setVisibility(View.VISIBLE);
                this.report.loader.stop();
                // FLAG_NOT_TOUCHABLE was set while loading
                this.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Builds a fresh adapter on each success, so the list shows whatever contractList
                // holds at this moment.
                this.report.adapter = new ContractAdapter(this.report, this.report.contractList);
                // A new adapter is set on every success, which also drops any search filter from
                // an earlier adapter.
                this.report.listView.setAdapter(this.report.adapter);
                this.report.loader.stop();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Something went wrong please try again later");
                // Dismissing the error still reveals the layouts and unblocks touch, so the screen
                // never stays locked.
                alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ListHandler.this.report.contentLayout.setVisibility(View.VISIBLE);
                        ListHandler.this.report.footerLayout.setVisibility(View.VISIBLE);
                        ListHandler.this.report.loader.stop();
                        ListHandler.this.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Background worker that calls the web service and routes the reply to main-thread handlers by its
     * prefix.
     */
    static class ReportCall implements Runnable {
        public final ContractNoteReport report;
        public final String methodName;
        public final PropertyInfo[] propertyInfo;

        public ReportCall(ContractNoteReport report, String methodName, PropertyInfo[] propertyInfo) {
            this.report = report;
            this.methodName = methodName;
            this.propertyInfo = propertyInfo;
        }

        @Override
        public void run() {
            try {
                String result = AndroidUtils.callWebService(this.methodName, this.propertyInfo);
                // The worker thread does all the routing, and then posts to the main thread.
                Message msg = new Message();
                msg.obj = result;
                // A "stop" state drops the reply so no dialog or screen is opened.
                if (!this.report.state.equals("stop")) {
                    // Session expiry is checked before other "01~" replies, so it gets the session
                    // alert and not the generic one.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(this.report);
                    } else {
                        // The reply goes on to fileHandler only when the session is still valid
                        // and the screen has not been left.
                        fileHandler(result);
                    }
                }
            } catch (Exception e) {
                try {
                    e.getMessage();
                    // Runs on the worker thread after callWebService or the routing throws.
                    this.report.loader.stop();
                    this.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e2) {
                    this.report.loader.stop();
                    this.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }

        /**
         * The reply is matched in order: network or empty, then "99~", then "01~", then anything else.
         */
        private void fileHandler(String reply) {
            try {
                // The reply is stored on the activity, where the alert runnables read it after the
                // delay.
                this.report.response = reply;
                // Connection failures and empty responses
                if (reply.equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname") || reply.trim().equals("") || reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || reply.trim().equals("") || reply.trim().equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname")) {
                    // The one-second delay comes before the connection alert, just as it does for
                    // the "99~" paths.
                    new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlert(this), 1000);
                } else if (this.report.response.trim().startsWith("99~")) {
                    // This is posted for every "99~" reply; for a list, ListHandler or the
                    // no-record OK also stop the loader, and those calls do no harm.
                    new Handler(Looper.getMainLooper()).postDelayed(new DataLoaderStop(this), 1000);
                    // A limit of -1 keeps trailing empty fields. For example, "99~a~" splits into
                    // ["99", "a", ""].
                    String[] responseSplit = this.report.response.split("\\~", -1);
                    // "submitedcontract" replies are handed to the activity, and any error there only
                    // stops the loader.
                    if (ContractNoteReport.getRequestType(this.report).equals("submitedcontract")) {
                        try {
                            // responseSplit[1] holds the JSON list; a reply with no "~" after "99"
                            // throws here and only stops the loader.
                            ContractNoteReport.handleSubmitted(this.report, responseSplit[1]);
                            return;
                        } catch (Exception ex) {
                            ex.getMessage();
                            this.report.loader.stop();
                            return;
                        }
                    }
                    if (ContractNoteReport.getRequestType(this.report).equals("sendContract")) {
                        // The send result and the open action both wait one second, the same delay
                        // as DataLoaderStop.
                        new Handler(Looper.getMainLooper()).postDelayed(new SentAlert(this, responseSplit), 1000);
                        return;
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new OpenContract(this, responseSplit), 1000);
                        return;
                    }
                } else if (this.report.response.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ServiceMessageAlert(this), 50);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ReplyAlert(this), 50);
                }
            } catch (Exception e) {
                e.getMessage();
                // The 10 ms post runs on the main thread even though fileHandler failed on the
                // worker thread.
                new Handler(Looper.getMainLooper()).postDelayed(new LoaderReset(this), 10);
            }
        }
    }

    /**
     * Runs on the main thread one second after a "99~" reply, to stop the loader and re-enable touch.
     */
    static class DataLoaderStop implements Runnable {
        public final ReportCall serviceCall;

        public DataLoaderStop(ReportCall serviceCall) {
            this.serviceCall = serviceCall;
        }

        @Override
        public void run() {
            // This does not show the layouts; for a list reply, ListHandler shows them.
            this.serviceCall.report.loader.stop();
            this.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Shows the message text of a "99~" reply for "sendContract". responseSplit[1] is the part after
     * the first "~".
     */
    static class SentAlert implements Runnable {
        public final ReportCall serviceCall;
        public final String[] responseSplit;

        public SentAlert(ReportCall serviceCall, String[] responseSplit) {
            this.serviceCall = serviceCall;
            this.responseSplit = responseSplit;
        }

        @Override
        public void run() {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(this.serviceCall.report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                // Example: the reply "99~Mail sent" shows "Mail sent"; a reply without a second
                // field throws, and only the loader is stopped.
                alertDialog.setMessage(this.responseSplit[1]);
                alertDialog.setIcon(R.drawable.spam);
                // OK is what clears the touch lock, as DataLoaderStop may already have done.
                alertDialog.setButton("OK", new SentAlertOk(this));
                alertDialog.show();
            } catch (Exception ex) {
                ex.getMessage();
                this.serviceCall.report.loader.stop();
            }
        }
    }

    /**
     * Dismiss action of the "sendContract" result dialog. It stops the loader and lets touches reach
     * the window again.
     */
    static class SentAlertOk implements DialogInterface.OnClickListener {
        public final SentAlert alert;

        public SentAlertOk(SentAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.alert.serviceCall.report.loader.stop();
            this.alert.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Opens the file named in a "99~" reply. The name is decrypted from responseSplit[1] and also
     * stored in Constants.Filename.
     */
    static class OpenContract implements Runnable {
        public final ReportCall serviceCall;
        public final String[] responseSplit;

        public OpenContract(ReportCall serviceCall, String[] responseSplit) {
            this.serviceCall = serviceCall;
            this.responseSplit = responseSplit;
        }

        @Override
        public void run() {
            try {
                // The name is also kept in Constants.Filename, so a later screen can read it after
                // the viewer opens.
                Constants.Filename = AESUtils.dt(this.responseSplit[1]);
                // Any name containing "pdf" goes to ViewPdf, and only that path also sets
                // Constants.FilePath.
                boolean ispdf = Constants.Filename.contains("pdf");
                // PDFs open in the PDF viewer, other files in the contract viewer
                if (ispdf) {
                    Constants.FilePath = Constants.Contract + Constants.Filename;
                    Intent intent = new Intent(this.serviceCall.report, ViewPdf.class);
                    // The viewer receives the full location, built as Constants.Contract followed
                    // by the file name.
                    intent.putExtra("url", Constants.Contract + Constants.Filename);
                    this.serviceCall.report.startActivity(intent);
                    return;
                }
                // Files that do not match fall through to ViewContract, and Constants.FilePath
                // keeps its previous value.
                Intent intent = new Intent(this.serviceCall.report, ViewContract.class);
                intent.putExtra("url", Constants.Contract + Constants.Filename);
                this.serviceCall.report.startActivity(intent);
            } catch (Exception e2) {
                // A failure to open shows nothing, and DataLoaderStop has already unlocked the
                // screen.
                e2.getMessage();
            }
        }
    }

    /**
     * Shows a "01~" reply to the user. The message is the trimmed reply minus its three-character
     * "01~" prefix.
     */
    static class ServiceMessageAlert implements Runnable {
        public final ReportCall serviceCall;

        public ServiceMessageAlert(ReportCall serviceCall) {
            this.serviceCall = serviceCall;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = new AlertDialog.Builder(this.serviceCall.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            // Drop the "01~" status prefix
            alertDialog.setMessage(this.serviceCall.report.response.trim().substring(3));
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new ServiceMessageAlertOk(this));
            alertDialog.show();
        }
    }

    /**
     * Dismiss action of the "01~" reply dialog. It stops the loader and clears the not-touchable flag.
     */
    static class ServiceMessageAlertOk implements DialogInterface.OnClickListener {
        public final ServiceMessageAlert alert;

        public ServiceMessageAlertOk(ServiceMessageAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.alert.serviceCall.report.loader.stop();
            this.alert.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Fallback for replies with no known prefix. The whole trimmed reply is shown as the dialog
     * message.
     */
    static class ReplyAlert implements Runnable {
        public final ReportCall serviceCall;

        public ReplyAlert(ReportCall serviceCall) {
            this.serviceCall = serviceCall;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = new AlertDialog.Builder(this.serviceCall.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            // The raw reply, such as an exception string, is shown to the user.
            alertDialog.setMessage(this.serviceCall.report.response.trim());
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new ReplyAlertOk(this));
            alertDialog.show();
        }
    }

    /**
     * Dismiss action of the dialog for an unrecognised reply. It stops the loader and re-enables
     * touch.
     */
    static class ReplyAlertOk implements DialogInterface.OnClickListener {
        public final ReplyAlert alert;

        public ReplyAlertOk(ReplyAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.alert.serviceCall.report.loader.stop();
            this.alert.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Reports a network failure or empty reply. If showing the dialog throws, the screen is unlocked
     * anyway after 10 ms.
     */
    static class ConnectionAlert implements Runnable {
        public final ReportCall serviceCall;

        public ConnectionAlert(ReportCall serviceCall) {
            this.serviceCall = serviceCall;
        }

        @Override
        public void run() {
            try {
                // The connection dialog has no icon, unlike the other alerts on this screen.
                AlertDialog alertDialog = new AlertDialog.Builder(this.serviceCall.report, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                alertDialog.setButton("OK", new ConnectionAlertOk(this));
                alertDialog.show();
            } catch (Exception e) {
                // If creating or showing the dialog throws, this fallback still releases the
                // screen, with no message.
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlertFallback(this), 10);
            }
        }
    }

    /**
     * Dismiss action of the "server cannot be connected" dialog. It stops the loader and re-enables
     * touch.
     */
    static class ConnectionAlertOk implements DialogInterface.OnClickListener {
        public final ConnectionAlert alert;

        public ConnectionAlertOk(ConnectionAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.alert.serviceCall.report.loader.stop();
            this.alert.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Used when the connection dialog itself fails. It still releases the loader and touch blocking.
     */
    static class ConnectionAlertFallback implements Runnable {
        public final ConnectionAlert alert;

        public ConnectionAlertFallback(ConnectionAlert alert) {
            this.alert = alert;
        }

        @Override
        public void run() {
            // The loader stops and touches are enabled again, without any dialog.
            this.alert.serviceCall.report.loader.stop();
            this.alert.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Runs after fileHandler throws, so a parse failure never leaves the window untouchable.
     */
    static class LoaderReset implements Runnable {
        public final ReportCall serviceCall;

        public LoaderReset(ReportCall serviceCall) {
            this.serviceCall = serviceCall;
        }

        @Override
        public void run() {
            this.serviceCall.report.loader.stop();
            this.serviceCall.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Shows "No Record Found". Its OK action hides the report area instead of showing it.
     */
    static class NoRecordAlert implements Runnable {
        /**
         * Posted by handleSubmitted when the GT array is empty, and run after 50 ms.
         */
        public final ContractNoteReport report;

        public NoRecordAlert(ContractNoteReport report) {
            this.report = report;
        }

        @Override
        public void run() {
            AlertDialog alertDialog = new AlertDialog.Builder(this.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new NoRecordAlertOk(this));
            alertDialog.show();
        }
    }

    /**
     * Dismiss action of "No Record Found". It unblocks the screen and hides the content and footer.
     */
    static class NoRecordAlertOk implements DialogInterface.OnClickListener {
        public final NoRecordAlert noRecordAlert;

        public NoRecordAlertOk(NoRecordAlert noRecordAlert) {
            this.noRecordAlert = noRecordAlert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.noRecordAlert.report.loader.stop();
            this.noRecordAlert.report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Both layouts are hidden.
            this.noRecordAlert.report.contentLayout.setVisibility(View.GONE);
            this.noRecordAlert.report.footerLayout.setVisibility(View.GONE);
        }
    }
}
