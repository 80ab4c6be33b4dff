/*
 * Collects the filters for a brokerage report and submits them to a SOAP web service. The filters
 * are date range, settlement range, exchange, book type, product, transaction type, report level
 * and sort order and direction. On create, a worker thread splits Constants.ServiceResp on "~" and
 * parses three JSON pieces into exchange, book-type and product lists, which a main-thread Handler
 * binds to spinners when it receives message 1 or 0. Picking an exchange re-filters the book-type
 * list. Submit validates the dates, packs every selection into the pipe-delimited
 * Constants.UIdata, and ServiceCall unpacks it into SOAP properties. initiateServiceCall runs the
 * request off the main thread and routes the reply by its prefix to an alert or to the next report
 * screen.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.CustGRbooktype;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnClickListener so that one onClick method serves the submit button and both date
 * fields. Most shared state lives in static Constants fields that other screens also read and
 * write.
 */
public class ClientBrockerageUI extends AppCompatActivity implements View.OnClickListener {
    public TextView titleText;
    public EditText startDateEdit,endDateEdit;
    public EditText settlementFromEdit,settlementToEdit;
    public CheckBox entireExchangeCheck,entireBookTypeCheck,entireProductCheck;
    public Spinner exchangeSpinner,bookTypeSpinner,productSpinner,txnTypeSpinner,reportLevelSpinner;
    public Button submitButton;
    public Spinner orderTypeSpinner;
    public CheckBox ascendingCheck;
    /**
     * Replaced by a new list on each parse, never cleared in place. The exchange spinner listener
     * indexes it by adapter position, so it must stay in step with whatever adapter is bound.
     */
    private List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    /**
     * Holds only the book-type rows whose CODE matches the selected exchange. The book-type
     * spinner listener indexes it by position.
     */
    private List<ExchGetset> BookList = new ArrayList<ExchGetset>();
    public CustGRbooktype bookTypeAdapter;
    /**
     * One entry per product row, in response order. The product spinner listener reads prodCode
     * from it by position.
     */
    private List<ExchGetset> ProductList = new ArrayList<ExchGetset>();
    public CustAdaSpn custAdapterSpn;
    public Calendar calendar;
    private Handler handler = null;
    public RotateLoading loadingView;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private int year,month,day;
    /**
     * Captured from the inputs each time submit is pressed and then concatenated into
     * Constants.UIdata.
     */
    private String startDt,endDt,settlemFrm,settlTo,TxnSel,ReportLvl;
    /**
     * Each holds 0 or 1 and becomes the first, third or eleventh field of UIdata. They are set in
     * onCreate from the initial checkbox states and then updated by the checkbox listeners through
     * the static setters.
     */
    private Integer lnEntireExch,lnEntireBookType,lnEntireProductType;
    /**
     * exchCompare holds the last exchange code kept, and only parseExchangeList writes it, so its
     * value carries over between calls. bookCompare does the same for book types but is reset on
     * every parse. booktypeCompare holds the selected exchange code that book rows are filtered
     * by.
     */
    private String exchCompare = "test";
    private String bookCompare = "test";
    private String booktypeCompare = "test";
    /**
     * Raw JSON fragments cut out of Constants.ServiceResp. They are kept so that the book-type
     * JSON can be re-parsed whenever a different exchange is picked.
     */
    private String exchbookResp = "";
    private String bootypeResp = "";
    private String productResp = "";
    /**
     * Latest reply from the web service. fileHandler stores it before posting its UI work, and the
     * posted runnables read it back with getResp.
     */
    private String resp;

    public String MyPREFERENCES ="LoginPref";
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed. The worker thread checks it
     * before handling a reply, so a reply that arrives after leaving the screen is dropped.
     */
    private String checkbackpressed = "";
    /**
     * Initial value only. The submit handler always overwrites it from Constants.ToolbarName
     * before building UIdata.
     */
    private Integer lnAngleSelection = 44;
    /**
     * Filled once by spinnerOrderType and never cleared. The order-type listener maps a spinner
     * position straight back into this list.
     */
    public final ArrayList orderTypeList = new ArrayList<>();
    private String OrderType;
    /**
     * "1" when the ascending checkbox is ticked and "0" otherwise. It is sent as tnAscdesc.
     */
    private String IsAscending;

    /**
     * Must run after submitButton has been looked up, because it styles that button. It is called
     * from onCreate right after the view lookups.
     */
    private void designSettings(){

        // Light colours are chosen when Constants.isDarkMOdeOn is false and dark colours
        // otherwise. The background gets the theme gradient and the submit button gets the button
        // gradient.
        if (Constants.isDarkMOdeOn == false) {

            //Normal Theme Color
            View constraintLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(constraintLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            //Normal Button Color
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }else{

            View constraintLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(constraintLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            //Dark Button Color
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Runs the blocking SOAP call on a new thread, because a network call is not allowed on the
     * main thread. The reply string is dropped if the user has pressed back. A reply that starts
     * with the session-expired text goes to AndroidUtils.sessionAlert, and every other reply goes
     * to fileHandler. An exception from the call itself only stops the loader and makes the screen
     * touchable again.
     */
    private void initiateServiceCall(final String sMethodName, final PropertyInfo[] SOAP) {

        Thread newThread = new Thread(new Runnable() {
            public void run() {
                ClientBrockerageUI ui = ClientBrockerageUI.this;
                try {
                    // Blocks this worker thread until the service answers or fails. The result is
                    // a plain string whose prefix decides what happens next.
                    String rCode = AndroidUtils.callWebService(sMethodName, SOAP);
                    Message msg = new Message();
                    msg.obj = rCode;
                    // getCheckbackpressed reads the flag that onBackPressed sets to "stop".
                    if (!getCheckbackpressed(ui).equals("stop")) {
                        // Checked here, before fileHandler, because the session-expired text also
                        // starts with "01~" and would otherwise be shown as an ordinary error
                        // dialog.
                        if (rCode.startsWith("01~Session Expired, Please Re-login"))
                           AndroidUtils.sessionAlert(ui);
                        else{
                            fileHandler(rCode);
                        }
                    }
                } catch (Exception e) {
                    // If posting to the main looper itself throws, the loader and touch flag are
                    // reset directly from this worker thread instead.
                    try {
                        e.getMessage();
                        // FLAG_NOT_TOUCHABLE is set on submit to block input during the call. It
                        // is cleared on the main looper because this runs on the worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                ui.loadingView.stop();
                                ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    } catch (Exception ex) {
                        ui.loadingView.stop();
                        ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }

            // Still runs on the worker thread. It sorts the reply into four outcomes: transport
            // failure, success ("99~"), server error ("01~") or anything else. Each outcome posts
            // its UI work to the main looper. Every dialog path clears FLAG_NOT_TOUCHABLE only
            // when its OK button is pressed.
            private void fileHandler(final String rCode) {

                try {

                    // Stored first so that the delayed runnables below read the reply through
                    // getResp rather than through the captured rCode.
                    setResp(ClientBrockerageUI.this, rCode);

                    // Transport failures are a socket timeout, a host lookup failure, an empty
                    // reply and an HTTP 500 text. All of them show the same fixed "Server cannot
                    // be connected" message after a 1000 ms delay.
                    if (rCode.equals("java.net.SocketTimeoutException") || rCode.trim().contains("No address associated with hostname") || rCode.trim().equals("") || rCode.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || rCode.trim().equals("") || rCode.trim().equals("java.net.SocketTimeoutException") || rCode.trim().contains("No address associated with hostname")){

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                            public void run() {
                                try {
                                    final AlertDialog alertaa = new AlertDialog.Builder(ClientBrockerageUI.this, R.style.MyAlertDialogTheme).create();
                                    alertaa.setTitle("Alert");
                                    // Not cancelable, so the only way out is OK. That button is
                                    // where the loader stops and touch is restored; backing out of
                                    // the dialog would leave the screen blocked.
                                    alertaa.setCancelable(false);
                                    alertaa.setMessage("Server cannot be connected" +  "\n" + "Please Try Later");
                                    alertaa.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertaa.show();
                                    return;
                                } catch (Exception e2) {
                                    // If the dialog cannot be built or shown, the screen is still
                                    // released 10 ms later, so the user is never left without
                                    // touch.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {

                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                    return;
                                }
                            }
                        }, 1000);

                    }else if (rCode.trim().startsWith("99~")) {
                        // Success format is "99~" followed by "~"-separated fields. Field 1 equal
                        // to "0" means no records. Otherwise fields 2 to 5 must be present,
                        // because they are read by index.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                String[] str;
                                Intent intent;
                                loadingView.stop();
                                String resp = getResp(ClientBrockerageUI.this);
                                // The -1 limit keeps trailing empty fields. For example,
                                // "99~5~a~~~" still splits into six entries, so str[5] is ""
                                // rather than out of range.
                                str = resp.split("\\~", -1);
                                // Example: the reply "99~0" gives str = ["99","0"], so the "No
                                // Record Found" dialog is shown and no activity is started.
                                if (str[1].equals("0")){
                                    final AlertDialog.Builder adb = new AlertDialog.Builder(ClientBrockerageUI.this, R.style.MyAlertDialogTheme);
                                    AlertDialog alert =AppUtils.createMessageDialog(adb,false,"Alert","No Record Found",R.drawable.spam);

                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                }else{
                                    // Stored in static Constants fields before the report activity
                                    // is started, so the values outlive this screen. ServiceResp
                                    // is also the same string that onCreate splits on "~".
                                    Constants.ServiceResp = str[2];
                                    Constants.TotalValue = str[3];
                                    Constants.GrossValue = str[4];
                                    Constants.RefundAmt = str[5];

                                    // No dialog appears on this path, so touch is restored here.
                                    // The loader was already stopped at the top of this runnable.
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    String s = Constants.ToolbarName;
                                    // Eight aggregate views (Dealer, Family, Region, Zone, RM,
                                    // Client, Team Leader and Daily) open ZoneWiseBrokMain. Any
                                    // other toolbar name, such as "Scrip Wise" or an empty one,
                                    // opens ClientBrokerageReport.
                                    switch (s) {
                                        case "Dealer Wise":
                                        case "Family Wise":
                                        case "Region Wise":
                                        case "Zone Wise":
                                        case "RM Wise":
                                        case "Client Wise":
                                        case "Team Leader Wise":
                                        case "Daily Wise":
                                            intent = new Intent(ClientBrockerageUI.this, ZoneWiseBrokMain.class);
                                            startActivity(intent);

                                            break;
                                        default:
                                            intent = new Intent(ClientBrockerageUI.this, ClientBrokerageReport.class);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }

                        }, 50);
                    } else if (rCode.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog b = new AlertDialog.Builder(ClientBrockerageUI.this,R.style.MyAlertDialogTheme).create();
                                b.setCancelable(false);
                                b.setTitle("Alert");
                                String resp = getResp(ClientBrockerageUI.this);
                                // Trims the reply, then drops the three-character "01~" prefix.
                                // For example, "01~Invalid range" is shown as "Invalid range".
                                b.setMessage(resp.trim().substring(3));
                                b.setIcon(R.drawable.spam);
                                b.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                b.show();
                            }

                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog b = new AlertDialog.Builder(ClientBrockerageUI.this,R.style.MyAlertDialogTheme).create();
                                b.setCancelable(false);
                                b.setTitle("Alert");
                                String resp = getResp(ClientBrockerageUI.this);
                                // A reply that matches none of the known prefixes is shown whole,
                                // only trimmed.
                                b.setMessage(resp.trim());
                                b.setIcon(R.drawable.spam);
                                b.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                b.show();
                            }

                        }, 50);
                    }


                } catch (Exception e) {
                    e.getMessage();
                    // Any exception while classifying the reply, such as a missing field in the
                    // split, still releases the screen after 10 ms without a message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });

        newThread.start();
    }
    private static void killCurrentProcess() {
        // Ends this app's own process. System.exit runs only if the process is still alive after
        // killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);    }
    public static void restartApp(Context context) {
        // Uses the package's launcher intent. When no launcher intent exists, nothing happens and
        // the caller carries on normally.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // Clear the activities above the launch activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The launch activity is started before the process is killed, so the restart request
            // has already been handed to the system.
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Builds the "order by" choices from Constants.ToolbarName. The first switch turns the name
     * into a group number and the second picks the leading entries for that group. Three brokerage
     * columns are always appended at the end. Because orderTypeList is never cleared, a second
     * call would duplicate every entry.
     */
    private void spinnerOrderType() {

        try {
            int i = -1;
            // Unmatched names leave i at -1, which falls to the default branch like "Client Wise"
            // and "Scrip Wise".
            switch (Constants.ToolbarName) {
                case "Client Wise":
                    i = 0;
                    break;
                case "Scrip Wise":
                    i = 1;
                    break;
                case "Zone Wise":
                    i = 2;
                    break;
                case "Region Wise":
                    i = 3;
                    break;
                case "Family Wise":
                    i = 4;
                    break;
                case "Team Leader Wise":
                    i = 5;
                    break;
                case "RM Wise":
                    i = 6;
                    break;
                case "Dealer Wise":
                    i = 7;
                    break;
                case "Daily Wise":
                    i = 8;
                    break;
            }
            // Example: "Zone Wise" gives i = 2, so the list is five grouping columns plus three
            // brokerage columns, eight items in total. "Daily Wise" gives i = 8, so the list is
            // Txn Date plus three, four items. "Client Wise" gives Code, Name plus three, five
            // items.
            switch (i) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    orderTypeList.add("Code");
                    orderTypeList.add("Name");
                    orderTypeList.add("Total Volume");
                    orderTypeList.add("Cash Total Volume");
                    orderTypeList.add("Derivatives Total Volume");
                    break;
                    case 8:

                    orderTypeList.add("Txn Date");
                    break;
                case 0:
                case 1:
                default:

                    orderTypeList.add("Code");
                    orderTypeList.add("Name");
                    break;


            }
            // Appended after every branch, so each variant ends with the same three brokerage sort
            // columns.
            orderTypeList.add("Gross Brokerage");
            orderTypeList.add("Refund");
            orderTypeList.add("Net Brokerage");
            // The adapter wraps the same list, so a spinner position is also the index into
            // orderTypeList that the listener uses.
            ArrayAdapter adapter = new ArrayAdapter(this,R.layout.spinner_item, orderTypeList);
            orderTypeSpinner.setAdapter(adapter);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }


    /**
     * Expects a JSON object with a "GT" array of rows that each have a "CODE". A code is kept only
     * when it differs from the previously kept one, so only adjacent duplicates collapse. For
     * example, codes A, A, B, A give A, B, A. An empty string input leaves ExchList untouched.
     * This method does not bind the spinner itself; that happens on message 1.
     */
    public void parseExchangeList(String resp) {
        try {

            if (!resp.equals("")) {


                JSONObject jsonRootObject = new JSONObject(resp);
                // getJSONArray throws when "GT" is missing. That exception is caught below and
                // only re-enables the inputs.
                JSONArray exchdet = jsonRootObject.getJSONArray("GT");

                ExchList = new ArrayList();


                if (exchdet.length() != 0) {
                    for (int i = 0; i < exchdet.length(); i++) {

                        ExchGetset es = new ExchGetset();
                        JSONObject jsonObject = exchdet.getJSONObject(i);
                        // Compares against exchCompare before overwriting it. A row whose code
                        // repeats the previous kept row is skipped without adding anything.
                        if(!(exchCompare.equals(jsonObject.getString("CODE").trim()))) {
                            exchCompare = jsonObject.getString("CODE").trim();
                            es.set_Exch(jsonObject.getString("CODE").trim());
                            ExchList.add(es);
                        }
                    }

                } else {
                    // An empty "GT" array leaves ExchList empty and releases the inputs and loader
                    // immediately, without any Handler message.
                    this.startDateEdit.setEnabled(true);
                    this.endDateEdit.setEnabled(true);
                    this.entireExchangeCheck.setEnabled(true);
                    this.txnTypeSpinner.setEnabled(true);
                    this.submitButton.setEnabled(true);
                    this.entireProductCheck.setEnabled(true);
                    this.loadingView.stop();

                }
            }
        } catch (Exception lobjAE) {

            lobjAE.getMessage();

            // Parse errors re-enable the inputs and stop the loader 10 ms later on the main
            // looper. ExchList keeps whatever it held at the time of the failure.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entireExchangeCheck.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entireProductCheck.setEnabled(true);
                    loadingView.stop();
                }
            }, 10);

        }


    }

    /**
     * Keeps only rows whose CODE equals booktypeCompare, which holds the selected exchange. Each
     * kept entry records the exchange code, BOOKTYPE and GROUPCODE. Example with booktypeCompare X
     * and rows (X,B1,g1), (X,B1,g2), (Y,B2,g4), (X,B2,g3): the result is B1 with g1 and B2 with
     * g3. The Y row is skipped, and the second B1 row is skipped as a repeat.
     */
    public void parseBookTypeList(String resp) {
        try {

            if (!resp.equals("")) {


                JSONObject jsonRootObject = new JSONObject(resp);
                // The same JSON is parsed again on every exchange selection, because only the raw
                // string is kept.
                JSONArray bookdet = jsonRootObject.getJSONArray("GT");

                BookList = new ArrayList();
                bookCompare = "test";
                if (bookdet.length() != 0) {

                    for (int i = 0; i < bookdet.length(); i++) {
                        ExchGetset es = new ExchGetset();
                        JSONObject jsonObject = bookdet.getJSONObject(i);
                        if(booktypeCompare.equals(jsonObject.getString("CODE").trim())){
                            // Consecutive rows with the same BOOKTYPE collapse into one entry.
                            // bookCompare is reset on each parse, so the first matching row
                            // after switching exchange is always kept.
                            if((!bookCompare.equals(jsonObject.getString("BOOKTYPE").trim()))){
                                bookCompare = jsonObject.getString("BOOKTYPE").trim();
                                es.set_Exch(jsonObject.getString("CODE").trim());
                                es.set_Booktype(jsonObject.getString("BOOKTYPE").trim());
                                es.set_BooktypeCode(jsonObject.getString("GROUPCODE").trim());
                                BookList.add(es);
                            }
                        }

                    }
                    // Sent whenever "GT" has rows, even if none matched the exchange. In that case
                    // the handler binds an empty adapter. The handler is created in onCreate
                    // before the loading thread starts, so it is never null here.
                    handler.sendEmptyMessage(0);
                }
                else{
                    // An empty array skips the message, so the book-type spinner keeps its
                    // previous adapter.
                    this.startDateEdit.setEnabled(true);
                    this.endDateEdit.setEnabled(true);
                    this.entireExchangeCheck.setEnabled(true);
                    this.txnTypeSpinner.setEnabled(true);
                    this.submitButton.setEnabled(true);
                    this.entireProductCheck.setEnabled(true);
                    this.loadingView.stop();

                }
            }
        } catch (Exception lobjAE) {

            lobjAE.getMessage();

            // JSON errors release the inputs and loader after 10 ms and leave BookList as it was
            // before the failure.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entireExchangeCheck.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entireProductCheck.setEnabled(true);
                    loadingView.stop();
                }
            }, 10);
        }

    }

    /**
     * One entry per row with no de-duplication. The description goes into the _Exch slot and the
     * product code into prodCode, which the product spinner listener copies into
     * Constants.selProductType.
     */
    public void parseProductList(String resp) {
        try {

            if (!resp.equals("")) {


                JSONObject jsonRootObject = new JSONObject(resp);
                JSONArray bookdet = jsonRootObject.getJSONArray("GT");

                ProductList = new ArrayList();
                if (bookdet.length() != 0) {
                    for (int i = 0; i < bookdet.length(); i++) {
                        ExchGetset es = new ExchGetset();
                        JSONObject jsonObject = bookdet.getJSONObject(i);
                        es.set_Exch(jsonObject.getString("CPRODUCTDESCRIPTION").trim());
                        es.set_prodCode(jsonObject.getString("NPRODUCTCODE").trim());
                        ProductList.add(es);

                    }
                    // Message 1 binds both the exchange and the product spinners.
                    handler.sendEmptyMessage(1);
                }
                else{
                    // An empty product array sends no message, so neither the exchange nor the
                    // product spinner gets an adapter on this path.
                    this.startDateEdit.setEnabled(true);
                    this.endDateEdit.setEnabled(true);
                    this.entireExchangeCheck.setEnabled(true);
                    this.txnTypeSpinner.setEnabled(true);
                    this.submitButton.setEnabled(true);
                    this.entireProductCheck.setEnabled(true);
                    this.loadingView.stop();

                }
            }
        } catch (Exception lobjAE) {

            lobjAE.getMessage();
            // Parse errors release the inputs and loader after 10 ms. No adapter is bound.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entireExchangeCheck.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entireProductCheck.setEnabled(true);
                    loadingView.stop();
                }
            }, 10);
        }


    }


    /**
     * Unpacks Constants.UIdata, which the submit handler built, into 16 fields. Their positions
     * must match the order of that concatenation exactly, because this code reads fixed indices
     * from 0 to 15. It then builds 29 SOAP properties in a fixed order and starts the call. Fewer
     * than 16 "|"-separated fields would throw here, and that exception reaches the submit
     * handler's catch.
     */
    public void ServiceCall() {
        // Resets a previous "stop", so the reply to this request is handled unless back is pressed
        // again.
        checkbackpressed="start";

        // The -1 limit keeps empty fields. For example, an empty selClientCode still occupies
        // index 13.
        String[] str = Constants.UIdata.split("\\|", -1);
        String EnExch = str[0];
        String ExchCode =  str[1];
        String EnBookType =  str[2];
        String BookTypeCode =  str[3];
        String SetlmFrm =  str[4];
        String SetlmTo =  str[5];
        String SDate =  str[6];
        String EDate =  str[7];
        String TxnType =  str[8];
        String RepLevel =  str[9];
        String EnPro =  str[10];
        String ProCode =  str[11];
        String AngNo =  str[12];
        String SClient =  str[13];
        String lcTypeOrder =  str[14];
        String IsAsc = str[15];
        // Always 0 in this code and sent as lnCloudcomputing.
        Integer CloudComp = 0;

        // Credentials stay null when encryption fails
        String LoginId = null;
        try {
            LoginId = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String Password = null;
        try {
            Password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        // SOAP operation name passed to AndroidUtils.callWebService.
        String methodNameOne = "getBrokerageDetails";

        PropertyInfo lcFirmNumber;
        PropertyInfo lcUserName;
        PropertyInfo lcPassword;
        PropertyInfo lcDataString;
        PropertyInfo lcFinancialYear;
        PropertyInfo lcExtension;
        PropertyInfo lcDatadirectory;
        PropertyInfo lndatasessionid;
        PropertyInfo lcBranchId;
        PropertyInfo lcIpaddress;
        PropertyInfo lnCloudcomputing;
        PropertyInfo lnEntireExchange;
        PropertyInfo lcExchangeCode;
        PropertyInfo lnEntireBookType;
        PropertyInfo lcBookTypeCode;
        PropertyInfo lnStartSettlement;
        PropertyInfo lnEndSettlement;
        PropertyInfo lcStartDate;
        PropertyInfo lcEndDate;
        PropertyInfo lcTransactionType;
        PropertyInfo lcReportLevel;
        PropertyInfo lnEntireProduct;
        PropertyInfo lcProductFilter;
        PropertyInfo lcLoginDate;
        PropertyInfo lnAngleSelection;
        PropertyInfo lcMenuName;
        PropertyInfo Sortvalue;
        PropertyInfo SortorderStart;
        PropertyInfo Descasc;

	    // Each parameter's wire name comes from setName, not from its Java variable name. For
	    // example, Sortvalue is sent as "Filter", SortorderStart as "tcSortorder" and Descasc as
	    // "tnAscdesc".
	    lcFirmNumber = new PropertyInfo();
        lcUserName = new PropertyInfo();
        lcPassword = new PropertyInfo();
        lcDataString = new PropertyInfo();
        lcFinancialYear = new PropertyInfo();
        lcExtension = new PropertyInfo();
        lcDatadirectory = new PropertyInfo();
        lndatasessionid = new PropertyInfo();
        lcBranchId = new PropertyInfo();
        lcIpaddress = new PropertyInfo();
        lnCloudcomputing = new PropertyInfo();
        lnEntireExchange = new PropertyInfo();
        lcExchangeCode = new PropertyInfo();
        lnEntireBookType = new PropertyInfo();
        lcBookTypeCode = new PropertyInfo();
        lnStartSettlement = new PropertyInfo();
        lnEndSettlement = new PropertyInfo();
        lcStartDate = new PropertyInfo();
        lcEndDate = new PropertyInfo();
        lnEntireProduct = new PropertyInfo();
        lcProductFilter = new PropertyInfo();
        lcLoginDate = new PropertyInfo();
        lcTransactionType = new PropertyInfo();
        lcReportLevel = new PropertyInfo();
        lnAngleSelection = new PropertyInfo();
        lcMenuName = new PropertyInfo();
        Sortvalue = new PropertyInfo();
        SortorderStart = new PropertyInfo();
        Descasc = new PropertyInfo();

    	lcFirmNumber.setName("lcFirmNumber");
	    lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcUserName.setName("lcUserName");
		// LoginId and Password may still be null at this point and are passed on as they are.
		lcUserName.setValue(LoginId);

        lcPassword.setName("lcPassword");
		lcPassword.setValue(Password);

        lcDataString.setName("lcDataString");
		lcDataString.setValue(Constants.LD_ConStr);

        lcFinancialYear.setName("lcFinancialYear");
		lcFinancialYear.setValue(Constants.ConLDFinYrs);

        lcExtension.setName("lcExtension");
		// Extension, data directory and IP address are sent as empty strings, and the session id
		// is sent as 0.
		lcExtension.setValue("");

        lcDatadirectory.setName("lcDatadirectory");
		lcDatadirectory.setValue("");

        lndatasessionid.setName("lndatasessionid");
		lndatasessionid.setValue(0);

        lcBranchId.setName("lcBranchId");
		lcBranchId.setValue(Constants.ConBranchId.trim());

        lcIpaddress.setName("lcIpaddress");
		lcIpaddress.setValue("");

        lnCloudcomputing.setName("lnCloudcomputing");
		lnCloudcomputing.setValue(CloudComp);

        		lnEntireExchange.setName("lnEntireExchange");
		        lnEntireExchange.setValue(EnExch);

        		lcExchangeCode.setName("lcExchangeCode");
		        lcExchangeCode.setValue(ExchCode);

		        lnEntireBookType.setName("lnEntireBookType");
		        lnEntireBookType.setValue(EnBookType);

		        lcBookTypeCode.setName("lcBookTypeCode");
		        lcBookTypeCode.setValue(BookTypeCode);

		        lnStartSettlement.setName("lnStartSettlement");
		        lnStartSettlement.setValue(SetlmFrm);

		        lnEndSettlement.setName("lnEndSettlement");
		        lnEndSettlement.setValue(SetlmTo);

		        lcStartDate.setName("lcStartDate");
		        lcStartDate.setValue(SDate);

		        lcEndDate.setName("lcEndDate");
		        lcEndDate.setValue(EDate);

		        lnEntireProduct.setName("lnEntireProduct");
		        lnEntireProduct.setValue(EnPro);

		        lcProductFilter.setName("lcProductFilter");
		        lcProductFilter.setValue(ProCode);

		        lcLoginDate.setName("lcLoginDate");
		        // The login date comes from Constants.ConTodayDate, not from the picker fields.
		        lcLoginDate.setValue(Constants.ConTodayDate);

                lcTransactionType.setName("lcTransactionType");
		        lcTransactionType.setValue(TxnType);

		        lcReportLevel.setName("lcReportLevel");
		        lcReportLevel.setValue(RepLevel);

        		lnAngleSelection.setName("lnAngleSelection");
		        lnAngleSelection.setValue(AngNo);

        		lcMenuName.setName("lcMenuName");
		        // Example: toolbar name "Zone Wise" is sent as "Zone Wise Brokerage".
		        lcMenuName.setValue(Constants.ToolbarName +" "+ "Brokerage");

        		Sortvalue.setName("Filter");
		        // SClient comes from UIdata field 13. The submit handler sets selClientCode to ""
		        // just before building UIdata, so this value is empty on that path.
		        Sortvalue.setValue(SClient);

        		SortorderStart.setName("tcSortorder");
		        SortorderStart.setValue(lcTypeOrder);

        		Descasc.setName("tnAscdesc");
		        Descasc.setValue(IsAsc);

        // The array order is the order of the parameters in the request. Adding a parameter means
        // creating it, naming it and placing it in this array.
        PropertyInfo[] connection = {lcFirmNumber, lcUserName, lcPassword, lcDataString, lcFinancialYear, lcExtension, lcDatadirectory, lndatasessionid, lcBranchId, lcIpaddress, lnCloudcomputing, lnEntireExchange
            , lcExchangeCode, lnEntireBookType, lcBookTypeCode, lnStartSettlement,lnEndSettlement,lcStartDate,lcEndDate,lnEntireProduct,lcProductFilter,lcLoginDate
            ,lcTransactionType,lcReportLevel,lnAngleSelection,lcMenuName,Sortvalue,SortorderStart,Descasc};
        // Returns at once; the reply is handled later on the worker thread.
        initiateServiceCall(methodNameOne, connection);
        // Set as soon as the thread has been started, before any reply arrives.
        Constants.call = "comp";
    }
    @Override
    public void onBackPressed() {
        // Code after super still runs. The selection statics are cleared so the next brokerage
        // screen starts without an exchange, book type or product carried over.
        super.onBackPressed();
        Constants.selExchCode = "";
        Constants.ToolbarName = "";
        Constants.ReportName = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        // Makes the worker thread drop any reply that is still in flight.
        checkbackpressed="stop";

    }
    //Menu

    public void showPopup(View v) {
        // Builds a popup with two navigation items. Each item starts its activity with CLEAR_TOP.
        // Returning false from the listener marks the click as not consumed.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.menus){
                    Intent intent = new Intent(ClientBrockerageUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(item.getItemId() == R.id.submenus){
                    Intent intent = new Intent(ClientBrockerageUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }

        });
        MenuInflater inflater = popup.getMenuInflater();
        // prepareUserMenu clears the menu and inflates menu_main again, so its items replace the
        // ones added here.
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();//showing popup menu
    }



    /**
     * Sets the login item title to "Welcome " followed by Constants.LD_UID and hides the refrr
     * item. It ends by passing the same menu to onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginItem = menu.findItem(R.id.loginName);
        loginItem.setTitle("Welcome " +Constants.LD_UID);
        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {

        // The submit button builds and sends the request. The two date fields open the start and
        // end pickers through showDialog.
        switch (view.getId()) {
            case R.id.btnGCNOSSbt:

                try{

                    // Matches the day/month/year text that the picker listeners write.
                    // SimpleDateFormat is lenient by default, so out-of-range day or month numbers
                    // roll over instead of failing.
                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    startDt = startDateEdit.getText().toString().trim();
                    endDt = endDateEdit.getText().toString().trim();
                    settlemFrm = settlementFromEdit.getText().toString().trim();
                    settlTo = settlementToEdit.getText().toString().trim();
                    // getSelectedItem is null if a spinner has no adapter. The resulting exception
                    // is caught below, and nothing is sent.
                    TxnSel = txnTypeSpinner.getSelectedItem().toString().trim();
                    ReportLvl = reportLevelSpinner.getSelectedItem().toString().trim();
                    try {

                        // Maps the toolbar name to the numeric lnAngleSelection code sent to the
                        // service. Unknown names fall back to the same code as "Client Wise".
                        switch (Constants.ToolbarName) {
                            case "Client Wise":
                                lnAngleSelection = 44;
                                break;
                            case "Zone Wise":
                                lnAngleSelection = 33;
                                break;
                            case "Region Wise":
                                lnAngleSelection = 30;
                                break;
                            case "Family Wise":
                                lnAngleSelection = 25;
                                break;
                            case "Team Leader Wise":
                                lnAngleSelection = 56;
                                break;
                            case "RM Wise":
                                lnAngleSelection = 55;
                                break;
                            case "Dealer Wise":
                                lnAngleSelection = 35;
                                break;
                            case "Scrip Wise":
                                lnAngleSelection = 5;
                                break;
                            case "Daily Wise":
                                lnAngleSelection = 2;
                                break;

                            default:
                                lnAngleSelection = 44;
                                break;
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    // The checkbox becomes the "1" or "0" string sent as tnAscdesc.
                    if(ascendingCheck.isChecked()==true){
                        IsAscending = "1";
                    }else{
                        IsAscending = "0";
                    }

                    // Unparseable text throws ParseException. It is caught below, so no dialog is
                    // shown and no request is sent.
                    Date strEDate = df.parse(startDt);
                    Date endEDate = df.parse(endDt);
                    // Always cleared before packing, so the client filter field is always empty in
                    // requests from this screen.
                    Constants.selClientCode = "";
                    int check_val = endEDate.compareTo(strEDate);
                    // && binds before ||. An end date later than the start date passes the first
                    // clause, and identical text passes the second. An earlier end date fails both
                    // and shows the date alert.
                    if (check_val >= 0 && strEDate.before(endEDate) || startDt.equals(endDt)) {
                        loadingView.start();

                        // Sixteen "|"-separated fields in the exact order ServiceCall reads them.
                        // String concatenation turns a null OrderType or flag into the text "null"
                        // rather than throwing.
                        Constants.UIdata = lnEntireExch +"|"+ Constants.selExchCode + "|" + lnEntireBookType +"|" + Constants.selBookType +"|"+settlemFrm +"|" + settlTo+ "|" + startDt + "|" + endDt + "|" + TxnSel + "|" + ReportLvl + "|" + lnEntireProductType + "|" + Constants.selProductType + "|" + lnAngleSelection+ "|" + Constants.selClientCode + "|" + OrderType+ "|"+ IsAscending;
                        // Touch is blocked (FLAG_NOT_TOUCHABLE) until a response dialog or a
                        // failure path clears it.
                        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Must follow the UIdata assignment above, because ServiceCall reads the
                        // selections back from that string rather than from the fields.
                        ServiceCall();
                    } else {
                        // Touch was never blocked on this path, so the OK button only closes the
                        // dialog.
                        AlertDialog banckDialog = new AlertDialog.Builder(ClientBrockerageUI.this, R.style.MyAlertDialogTheme).create();
                        banckDialog.setTitle("Alert Dialog");
                        banckDialog.setMessage("Please Select the Correct Date");
                        banckDialog.setCancelable(false);
                        banckDialog.setIcon(R.drawable.spam);
                        banckDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        banckDialog.show();
                    }
                }catch(Exception ex){
                    ex.getMessage();
                    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                break;


            case R.id.txtGCStDt:
                // showDialog caches a dialog per id. onCreateDialog builds each picker once, and
                // later taps reuse the same dialog.
                showDialog(DATE_PICKER_ID);

                break;


            case R.id.txtGCEnDt:
                showDialog(DATE_PICKER_ID_E);

                break;
        }

    }

    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_brockerage_ui);

        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()) {
                restartApp(ClientBrockerageUI.this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Only the top task is requested. An empty result skips the package comparison
                // entirely.
                List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
                if(task.isEmpty() == false) {
                    if (!task.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(ClientBrockerageUI.this);
                    }
                }
            }
        }

        try {

            // Every view must be looked up before designSettings and before any listener that
            // touches these fields is registered.
            this.titleText = (TextView) findViewById(R.id.toolTitlenew);
            this.startDateEdit = (EditText) findViewById(R.id.txtGCStDt);
            this.endDateEdit = (EditText) findViewById(R.id.txtGCEnDt);
            this.settlementFromEdit = (EditText) findViewById(R.id.txtGCSetlFrm);
            this.settlementToEdit = (EditText) findViewById(R.id.txtGCSetlTo);
            this.entireExchangeCheck = (CheckBox) findViewById(R.id.chkGCEntExch);
            this.entireBookTypeCheck = (CheckBox) findViewById(R.id.chkGCEntBkTyp);
            this.entireProductCheck = (CheckBox) findViewById(R.id.chkGCEntPrd);
            this.exchangeSpinner = (Spinner) findViewById(R.id.ddGCExch);
            this.bookTypeSpinner = (Spinner) findViewById(R.id.ddGCBkTyp);
            this.productSpinner = (Spinner) findViewById(R.id.ddGCPrdct);
            this.txnTypeSpinner = (Spinner) findViewById(R.id.ddGCChrgSel);
            this.reportLevelSpinner = (Spinner)findViewById(R.id.spnRepLevl);
            this.orderTypeSpinner = (Spinner)findViewById(R.id.spnOrderType);
            this.submitButton = (Button) findViewById(R.id.btnGCNOSSbt);
            this.loadingView = (RotateLoading) findViewById(R.id.basic);
            this.ascendingCheck = (CheckBox) findViewById(R.id.chkAsd);
            this.titleText.setText(Constants.ToolbarName + " Brokerage");
            this.designSettings();


            // Today's date becomes the first selection in both pickers. The values are read once
            // here and are not refreshed later.
            this.calendar = Calendar.getInstance();
            this.year = this.calendar.get(Calendar.YEAR);
            this.month = this.calendar.get(Calendar.MONTH);
            this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
            this.submitButton.setOnClickListener(this);
            this.startDateEdit.setOnClickListener(this);
            this.endDateEdit.setOnClickListener(this);

            // Prefilled from Constants. These strings must already be in day/month/year form, or
            // the submit parse fails.
            this.startDateEdit.setText(Constants.TranStartDt);
            this.endDateEdit.setText(Constants.TranEndDt);
            // Default settlement range, sent unchanged unless the user edits it.
            this.settlementFromEdit.setText("1");
            this.settlementToEdit.setText("9999999");

            entireExchangeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (entireExchangeCheck.isChecked()) {
                        exchangeSpinner.setEnabled(false);
                        entireBookTypeCheck.setEnabled(false);
                        settlementFromEdit.setEnabled(false);
                        settlementToEdit.setEnabled(false);
                        bookTypeSpinner.setEnabled(false);
                        // Choosing the entire exchange also forces entire book type to 1.
                        // Unticking the box restores both from the book-type checkbox.
                        setLnEntireExch(ClientBrockerageUI.this, 1);
                        setLnEntireBookType(ClientBrockerageUI.this, 1);


                    } else {
                        exchangeSpinner.setEnabled(true);
                        entireBookTypeCheck.setEnabled(true);
                        settlementFromEdit.setEnabled(true);
                        settlementToEdit.setEnabled(true);
                        setLnEntireExch(ClientBrockerageUI.this, 0);
                        bookTypeSpinner.setEnabled(!entireBookTypeCheck.isChecked());
                        setLnEntireBookType(ClientBrockerageUI.this, entireBookTypeCheck.isChecked() ? 1 : 0);
                    }
                }
            });

            // The listener does not fire for the initial checkbox state, so the same enable and
            // disable setup is applied once here by hand.
            if (entireExchangeCheck.isChecked()) {
                exchangeSpinner.setEnabled(false);
                entireBookTypeCheck.setEnabled(false);
                settlementFromEdit.setEnabled(false);
                settlementToEdit.setEnabled(false);
                bookTypeSpinner.setEnabled(false);
                lnEntireExch = 1;
                settlementToEdit.setClickable(false);
                settlementFromEdit.setClickable(false);

            } else {
                exchangeSpinner.setEnabled(true);
                entireBookTypeCheck.setEnabled(true);
                settlementFromEdit.setEnabled(true);
                settlementToEdit.setEnabled(true);
                exchangeSpinner.setClickable(true);
                entireBookTypeCheck.setClickable(true);
                settlementFromEdit.setClickable(true);

                lnEntireExch = 0;
                settlementToEdit.setClickable(true);
            }

            // Both spinners are filled from string resources, and the selected text goes into
            // UIdata fields 8 and 9.
            String[] TxnTypes = getResources().getStringArray(R.array.SpnBrokTrxType);
            List<String> TxnTyp = Arrays.asList(TxnTypes);
            ArrayAdapter adapter = new ArrayAdapter(this,R.layout.spinner_item, TxnTyp);
            txnTypeSpinner.setAdapter(adapter);

            String[] ReportTypes = getResources().getStringArray(R.array.SpnReportLevel);
            List<String> ReportTyp = Arrays.asList(ReportTypes);
            ArrayAdapter adapter1 = new ArrayAdapter(this,R.layout.spinner_item, ReportTyp);
            reportLevelSpinner.setAdapter(adapter1);

            entireBookTypeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticked disables the book-type spinner and sends 1, so the chosen book type
                    // is not used as a filter. Unticked re-enables it and sends 0.
                    if (entireBookTypeCheck.isChecked()) {
                        bookTypeSpinner.setEnabled(false);
                        bookTypeSpinner.setClickable(false);
                        setLnEntireBookType(ClientBrockerageUI.this, 1);
                    } else {
                        bookTypeSpinner.setEnabled(true);
                        bookTypeSpinner.setClickable(true);
                        setLnEntireBookType(ClientBrockerageUI.this, 0);
                    }
                }
            });
            // Initial book-type state, set by hand for the same reason as the exchange checkbox.
            if (entireBookTypeCheck.isChecked()) {
                bookTypeSpinner.setEnabled(false);
                bookTypeSpinner.setClickable(false);
                lnEntireBookType = 1;

            } else {
                bookTypeSpinner.setEnabled(true);
                bookTypeSpinner.setClickable(true);
                lnEntireBookType = 0;
            }

            entireProductCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same pattern for products: ticked sends 1 and disables the product spinner,
                    // and unticked sends 0.
                    if (entireProductCheck.isChecked()) {
                        productSpinner.setEnabled(false);
                        productSpinner.setClickable(false);
                        setLnEntireProductType(ClientBrockerageUI.this, 1);


                    } else {
                        productSpinner.setEnabled(true);
                        productSpinner.setClickable(true);
                        setLnEntireProductType(ClientBrockerageUI.this, 0);
                    }
                }
            });
            // Initial product state, applied by hand because the listener only reacts to later
            // changes.
            if (entireProductCheck.isChecked()) {
                productSpinner.setEnabled(false);
                productSpinner.setClickable(false);
                lnEntireProductType = 1;

            } else {
                productSpinner.setEnabled(true);
                productSpinner.setClickable(true);
                lnEntireProductType = 0;
            }


            exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    // The position indexes the current ExchList. This assumes the adapter was
                    // built from that same list, which holds because ExchList is only replaced in
                    // parseExchangeList before message 1 is sent.
                    ExchGetset selectedPeople = (ExchGetset) getExchList(ClientBrockerageUI.this).get(pos);
                    Constants.selExchCode = selectedPeople.get_Exch();
                    setBooktypeCompare(ClientBrockerageUI.this, selectedPeople.get_Exch());
                    // This runs on the UI thread, unlike the first load. parseBookTypeList then posts
                    // message 0 to rebuild the book-type adapter.
                    parseBookTypeList(getBootypeResp(ClientBrockerageUI.this));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            bookTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    // Stores the group code, not the display name, as the book type that is sent
                    // in UIdata.
                    ExchGetset selectedPeople = (ExchGetset) getBookList(ClientBrockerageUI.this).get(pos);
                    Constants.selBookType = selectedPeople.get_BooktypeCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    // Stores the product code in Constants.selProductType, which becomes UIdata
                    // field 11.
                    ExchGetset selectedPeople = (ExchGetset) getProductList(ClientBrockerageUI.this).get(pos);
                    Constants.selProductType = selectedPeople.get_prodCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Message what==1 rebinds the exchange and product spinners. Any other value (0 from
            // parseBookTypeList) rebinds only the book-type spinner. Both paths re-enable the inputs
            // and stop the loader.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {


                        try {
                            // custAdapterSpn is reused for both spinners and ends up holding the
                            // product adapter.
                            custAdapterSpn = new CustAdaSpn(ClientBrockerageUI.this, getExchList(ClientBrockerageUI.this));
                            exchangeSpinner.setAdapter(custAdapterSpn);

                            custAdapterSpn = new CustAdaSpn(ClientBrockerageUI.this, getProductList(ClientBrockerageUI.this));
                            productSpinner.setAdapter(custAdapterSpn);

                            // The inputs are enabled only after the adapters are bound, so submit
                            // cannot run before the exchange and product lists exist.
                            startDateEdit.setEnabled(true);
                            endDateEdit.setEnabled(true);
                            entireExchangeCheck.setEnabled(true);
                            txnTypeSpinner.setEnabled(true);
                            submitButton.setEnabled(true);
                            entireProductCheck.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception lobjAE) {



                            // Even if binding fails, the inputs are re-enabled so the screen does
                            // not stay locked.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    startDateEdit.setEnabled(true);
                                    endDateEdit.setEnabled(true);
                                    entireExchangeCheck.setEnabled(true);
                                    txnTypeSpinner.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    entireProductCheck.setEnabled(true);
                                    loadingView.stop();
                                }
                            }, 10);

                        }
                    } else {

                        try {
                            // Rebuilt from the current BookList on every message 0, which includes
                            // the first load and every exchange change.
                            bookTypeAdapter = new CustGRbooktype(ClientBrockerageUI.this, getBookList(ClientBrockerageUI.this));
                            bookTypeSpinner.setAdapter(bookTypeAdapter);
                            startDateEdit.setEnabled(true);
                            endDateEdit.setEnabled(true);
                            entireExchangeCheck.setEnabled(true);
                            txnTypeSpinner.setEnabled(true);
                            submitButton.setEnabled(true);
                            entireProductCheck.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception lobjAE) {

                            // A failed book-type binding still releases the inputs and loader
                            // after 10 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    startDateEdit.setEnabled(true);
                                    endDateEdit.setEnabled(true);
                                    entireExchangeCheck.setEnabled(true);
                                    txnTypeSpinner.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    entireProductCheck.setEnabled(true);
                                    loadingView.stop();
                                }
                            }, 10);

                        }


                    }
                }

            };

            // Splits Constants.ServiceResp on "~" and reads three fields from it. Field 5 is the
            // exchange JSON, field 6 the book-type JSON and field 2 the product JSON. For example,
            // "a~b~P~c~d~E~B" gives product P, exchange E and book type B. With fewer than seven
            // fields the exception is caught below, and no list is parsed.
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run() {

                    try {

                        String[] str = Constants.ServiceResp.split("\\~", -1);
                        setExchbookResp(ClientBrockerageUI.this, str[5]);
                        setBootypeResp(ClientBrockerageUI.this, str[6]);
                        // parseExchangeList has to run before parseBookTypeList. That order fills ExchList
                        // before the book-type filter reads booktypeCompare. Until an exchange is
                        // picked, booktypeCompare is still "test", so no book rows match.
                        parseExchangeList(getExchbookResp(ClientBrockerageUI.this));
                        parseBookTypeList(getBootypeResp(ClientBrockerageUI.this));

                        setProductResp(ClientBrockerageUI.this, str[2]);
                        // parseProductList sends message 1. That message binds both the exchange and
                        // product adapters, so the exchange spinner only fills once the product
                        // response has been parsed.
                        parseProductList(getProductResp(ClientBrockerageUI.this));


                    } catch (Exception e) {

                        e.getMessage();
                    }

                }

            });

            thread.start();

            // Filled synchronously on the main thread, unlike the three lists that the worker
            // thread loads.
            spinnerOrderType();
            orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The position indexes orderTypeList directly, because the adapter wraps
                        // that same list.
                        setOrderType(ClientBrockerageUI.this, ((String) orderTypeList.get(position)).trim());
                    } catch (Exception ex){
                        ex.getMessage();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception ae) {
            ae.getMessage();
        }
    }

    /**
     * Static accessors that take this activity and read or write its fields. The inner classes and
     * listeners call them with ClientBrockerageUI.this.
     */
    public static String getProductResp(ClientBrockerageUI cls) {
        return cls.productResp;
    }
    /**
     * These return the live list objects, not copies. Callers see whatever list the last parse
     * assigned.
     */
    public static List getExchList(ClientBrockerageUI cls) {
        return cls.ExchList;
    }
    public static List getBookList(ClientBrockerageUI cls) {
        return cls.BookList;
    }
    public static List getProductList(ClientBrockerageUI cls) {
        return cls.ProductList;
    }
    public static void setProductResp(ClientBrockerageUI cls, String prodResp) {
        cls.productResp = prodResp;
    }
    public static String getExchbookResp(ClientBrockerageUI cls) {
        return cls.exchbookResp;
    }
    public static void setExchbookResp(ClientBrockerageUI cls, String exchResp) {
        cls.exchbookResp = exchResp;
    }
    /**
     * Must be called before parseBookTypeList, because that method filters rows against this
     * value.
     */
    public static void setBooktypeCompare(ClientBrockerageUI cls, String boktypCompare) {
        cls.booktypeCompare = boktypCompare;
    }
    public static String getBootypeResp(ClientBrockerageUI cls) {
        return cls.bootypeResp;
    }
    public static void setBootypeResp(ClientBrockerageUI cls, String bootypeResp) {
        cls.bootypeResp = bootypeResp;
    }
    public static String getResp(ClientBrockerageUI mSession) {
        return mSession.resp;
    }
    public static void setResp(ClientBrockerageUI mSession, String resp) {
        mSession.resp = resp;
    }
    /**
     * Read on the worker thread after each reply, to decide whether the reply should be handled.
     */
    public static String getCheckbackpressed(ClientBrockerageUI checkbackpress) {
        return checkbackpress.checkbackpressed;
    }
    public static void setOrderType(ClientBrockerageUI cls, String orderType) {
        cls.OrderType = orderType;
    }
    /**
     * Written by the checkbox listeners. The values are only read when the submit handler
     * concatenates UIdata.
     */
    public static void setLnEntireExch(ClientBrockerageUI cls, Integer exchval) {
        cls.lnEntireExch = exchval;
    }
    public static void setLnEntireBookType(ClientBrockerageUI cls, Integer BookTyp) {
        cls.lnEntireBookType = BookTyp;
    }
    public static void setLnEntireProductType(ClientBrockerageUI cls, Integer ProdTyp) {
        cls.lnEntireProductType = ProdTyp;
    }

    /**
     * Writes the start date as day/month/year with day and month zero-padded to two digits, the
     * same pattern the submit handler parses.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int yearselected,int monthselected,int dayselected) {
            // DatePicker months are zero-based, so 1 is added. For example, day 5 and month index
            // 0 become "05/01/" followed by the year.
            monthselected = monthselected + 1;



            // The four branches cover each padding case. Only values below 10 get a leading "0",
            // so both parts always come out as two digits.
            if (dayselected < 10 && monthselected < 10) {
                startDateEdit.setText("0"+dayselected+"/0"+monthselected+"/"+yearselected);
            }
            else if(dayselected >= 10 && monthselected < 10){
                startDateEdit.setText(dayselected+"/0"+monthselected+"/"+yearselected);
            }
            else if(dayselected < 10 && monthselected >= 10){
                startDateEdit.setText("0" + dayselected + "/" + monthselected + "/" + yearselected);
            }
            else{
                startDateEdit.setText(dayselected + "/" + monthselected + "/" + yearselected);
            }

        }
    };
    /**
     * Same formatting as the start-date listener, but it writes to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int yearselected,int monthselected,int dayselected) {
            monthselected = monthselected + 1;



            // For example, day 12 and month 3 (month index 2) take the second branch and give
            // "12/03/" followed by the year.
            if (dayselected < 10 && monthselected < 10) {
                endDateEdit.setText("0"+dayselected+"/0"+monthselected+"/"+yearselected);
            }
            else if(dayselected >= 10 && monthselected < 10){
                endDateEdit.setText(dayselected+"/0"+monthselected+"/"+yearselected);
            }
            else if(dayselected < 10 && monthselected >= 10){
                endDateEdit.setText("0" + dayselected + "/" + monthselected + "/" + yearselected);
            }
            else{
                endDateEdit.setText(dayselected + "/" + monthselected + "/" + yearselected);
            }

        }
    };

    /**
     * Id 0 builds the start picker, which also gets a minimum date from Constants.ConStartDt. Id 1
     * builds the end picker, which has no minimum. Any other id returns null. Both pickers open on
     * the date captured in onCreate and are passed to AppUtils.limitToToday.
     */
    @Override
    public final Dialog onCreateDialog(int id){

        switch(id){

            case 0:
                DatePickerDialog datepicker = new DatePickerDialog(this,datepickerlistner,year,month,day);
                AppUtils.limitToToday(datepicker.getDatePicker());
                // Constants.ConStartDt must be day/month/year separated by "/". Non-numeric parts
                // make Integer.valueOf throw, and fewer than three parts make the indexing throw.
                String [] con_tran = Constants.ConStartDt.split("/", -1);
                int con_tran_day = Integer.valueOf(con_tran[0]);
                int con_tran_month = Integer.valueOf(con_tran[1]);
                int con_tran_year = Integer.valueOf(con_tran[2]);
                // GregorianCalendar months are zero-based, so 1 is subtracted. For example, a
                // month part of "04" becomes index 3.
                Calendar cal_con_tran = new GregorianCalendar(con_tran_year,con_tran_month-1,con_tran_day);
                datepicker.getDatePicker().setMinDate(cal_con_tran.getTimeInMillis());;
                return datepicker;

            case 1:
                DatePickerDialog datepicker1 = new DatePickerDialog(this,datepickerlistner1,year,month,day);
                AppUtils.limitToToday(datepicker1.getDatePicker());

                return datepicker1;

        }

        return null;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adding an entry keeps the bundle non-null on recreation, which is the condition onCreate
        // uses to run its restart checks. The "textValue" key itself is never read in this class.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
}
