/*
 * Shows one account's per-scrip stock report for a chosen date, fetched from a SOAP service, with
 * a searchable list, a detail popup per row and PDF or Excel export. The submit, PDF, Excel and
 * swipe-refresh actions set requestType, pdfvisisbleornot and isxls, then call ServiceCall, which
 * builds the request parameters and hands them to initiateSerViceCall to run the call on a
 * background thread. The first property of the reply goes to parseList on that thread, which
 * rebuilds result and sends message 1 to handler; handler rebinds the list on the main thread and
 * then opens the exported file if a flag asked for one. threadState is shared by both threads:
 * only a reply that arrives while it is "start" is parsed, and onBackPressed sets it to "stop".
 * The account code and client list live in static Constants fields that other screens also read.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.Activity;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaStockAcross;
import com.Ralvefen.CustomAdapter.StockAcrossCatGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import static com.Ralvefen.Common.Constants.*;

/**
 * The activity is itself the click listener for the date field, the submit image and the
 * account-list button, and the item listener for the report list; the PDF, Excel, refresh and
 * search handlers are anonymous classes registered in onCreate.
 */
public class StockAcrossCategory extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Seed values for the date picker, read from the device calendar once in onCreate. onDateSet
     * does not write them back, and the managed dialog created by onCreateDialog is reused by
     * later showDialog calls, so these values only matter the first time the picker is built.
     */
    private int year;
    private int month;
    private int day;
    /**
     * onCreateDialog switches on this id while onClick calls showDialog with Dialogid; the date
     * picker opens only because both constants are 0, so changing one alone makes onCreateDialog
     * return null.
     */
    private static final int DATE_PICKER_ID = 0;
    public EditText edtStdt, txtselClientDet, search;
    public Button btnClients;
    /**
     * Passed to showDialog from onClick; must stay equal to DATE_PICKER_ID.
     */
    private static final int Dialogid = 0;
    public ListView spList;
    public ImageView imgSubmit, excel,pdf;
    public RotateLoading loadingbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rebuilt by handler after every successful load and null until the first one; the search
     * watcher and onItemClick both call into it, so any use before the first load throws and is
     * swallowed by their catch blocks.
     */
    public CustAdaStockAcross ca;
    public LinearLayout linHead;
    public Calendar calendar;
    public Handler handler = null;
    /**
     * Rows of the current report. parseList replaces this reference with a new list for each
     * non-empty reply; an empty reply leaves the previous rows in place. onItemClick reads it by
     * list position.
     */
    public ArrayList<StockAcrossCatGetSet> result = new ArrayList<>();
    /**
     * "service" for submit, PDF and Excel, "refresh" for swipe-to-refresh; ServiceCall tests only
     * for "refresh", which leaves the report header as it is.
     */
    public String requestType = "";
    /**
     * When true, ServiceCall adds "~PDF" to the menu name and handler opens
     * Constants.responsePdfUrl after binding; handler resets it before opening so a later plain
     * load does not reopen the file.
     */
    public boolean pdfvisisbleornot = false;
    /**
     * Holds the reply text of the current call; ServiceCall resets it to "" and the worker thread
     * fills it only while threadState is "start".
     */
    public String response = "";
    /**
     * Handshake between the UI and the worker thread: ServiceCall sets "start", the worker sets
     * "over" once it takes a reply, and onBackPressed sets "stop" so a reply that arrives after
     * leaving the screen is ignored.
     */
    public String threadState = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * When true, ServiceCall adds "~XLS" to the menu name and handler opens
     * Constants.responsexlsPath after binding; PDF wins if both flags are set.
     */
    public boolean isxls = false;


    /**
     * Dispatches on the clicked view's id: the date field opens the picker, the submit image
     * validates the account and starts a load, and the account button fetches the account list
     * through ClientService.
     */
    public void onClick(View aview) {

        switch (aview.getId()) {

            case R.id.edtStdt:
                // Shows the managed date-picker dialog; the first call builds it in
                // onCreateDialog.
                showDialog(Dialogid);
                break;

            case R.id.imgSubmit:

                try {
                    loadingbar.start();
                    // Submit and the account field are disabled for the whole call; they come back
                    // on through handler, parseList's empty and error paths, every error dialog,
                    // or the OK button below when no call is made.
                    imgSubmit.setEnabled(false);
                    txtselClientDet.setEnabled(false);

                    requestType = "service";
                    pdfvisisbleornot = false;
                    isxls = false;
                    // Stored in the shared static field because ServiceCall reads the account code
                    // from Constants, not from the text field.
                    Constants.selClientCode = txtselClientDet.getText().toString().trim();

                    // An empty field and the placeholder text both count as no account. Because no
                    // request is sent on this path, the alert's OK button has to undo the busy
                    // state started above.
                    if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")){

                        final AlertDialog adconfig = new AlertDialog.Builder(StockAcrossCategory.this,R.style.MyAlertDialogTheme).create();
                        adconfig.setCancelable(false);
                        adconfig.setTitle("Alert");
                        adconfig.setMessage("Please Select A/c Code");
                        adconfig.setIcon(R.drawable.spam);
                        adconfig.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                loadingbar.stop();
                                imgSubmit.setEnabled(true);
                                txtselClientDet.setEnabled(true);

                            }
                        });
                        adconfig.show();

                    } else {
                        ServiceCall();
                    }


                }
                catch (Exception e) {

                    e.getMessage();
                    // Any exception while validating or starting the call restores the busy state
                    // so the screen stays usable.
                    loadingbar.stop();
                    txtselClientDet.setEnabled(true);
                    imgSubmit.setEnabled(true);
                }

                break;

            case R.id.btnAllClients:
                try {


                    // If the field still holds the last chosen account, the list is requested with
                    // an empty filter; otherwise the typed text is passed as the filter. Example:
                    // last account "A100" and field "A100" sends ""; field "A1" sends "A1". The
                    // date field's text is passed in both cases.
                    if(Constants.lastSelClient.equals(txtselClientDet.getText().toString().trim().trim())){

                        ClientService ClientList = new ClientService(this, StockAcrossCategory.this, txtselClientDet, loadingbar);
                        ClientList.ServiceGetClientList("", "Stock Across Categories", edtStdt.getText().toString().trim(), "", "");

                    } else {

                        ClientService fClientList = new ClientService(this, StockAcrossCategory.this, txtselClientDet, loadingbar);
                        fClientList.ServiceGetClientList(txtselClientDet.getText().toString().trim(), "Stock Across Categories", edtStdt.getText().toString().trim(), "", "");

                    }

                }
                catch (Exception e){
                    e.getMessage();
                }

                break;
            default:
                break;

        }

    }

    /**
     * Builds a fresh dialog for each tap from the detail layout and fills its five header labels,
     * two detail lines and 29 label/value rows from the tapped row; nothing is cached between
     * taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{

            final Dialog dia = new Dialog(this,R.style.Theme_Dialog);
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setCancelable(true);
            dia.setContentView(R.layout.layout_stock_across_detailview);
            TextView lbl1 = dia.findViewById(R.id.lbl1);

            TextView lbl2 = dia.findViewById(R.id.lbl2);
            TextView lbl3 = dia.findViewById(R.id.lbl3);
            TextView lbl4 = dia.findViewById(R.id.lbl4);
            TextView lbl5 = dia.findViewById(R.id.lbl5);

            TextView lbldet1 = dia.findViewById(R.id.lbldet1);
            TextView lbldet2 = dia.findViewById(R.id.lbldet2);

            TextView lblD1 = dia.findViewById(R.id.lblD1);
            TextView lblD2 = dia.findViewById(R.id.lblD2);
            TextView lblD3 = dia.findViewById(R.id.lblD3);
            TextView lblD4 = dia.findViewById(R.id.lblD4);
            TextView lblD5 = dia.findViewById(R.id.lblD5);
            TextView lblD6 = dia.findViewById(R.id.lblD6);
            TextView lblD7 = dia.findViewById(R.id.lblD7);
            TextView lblD8 = dia.findViewById(R.id.lblD8);
            TextView lblD9 = dia.findViewById(R.id.lblD9);

            TextView lblD10 = dia.findViewById(R.id.lblD10);
            TextView lblD11 = dia.findViewById(R.id.lblD11);
            TextView lblD12 = dia.findViewById(R.id.lblD12);
            TextView lblD13 = dia.findViewById(R.id.lblD13);
            TextView lblD14 = dia.findViewById(R.id.lblD14);
            TextView lblD15 = dia.findViewById(R.id.lblD15);
            TextView lblD16 = dia.findViewById(R.id.lblD16);
            TextView lblD17 = dia.findViewById(R.id.lblD17);
            TextView lblD18 = dia.findViewById(R.id.lblD18);
            TextView lblD19 = dia.findViewById(R.id.lblD19);
            TextView lblD20 = dia.findViewById(R.id.lblD20);

            TextView lblD21 = dia.findViewById(R.id.lblD21);
            TextView lblD22 = dia.findViewById(R.id.lblD22);
            TextView lblD23 = dia.findViewById(R.id.lblD23);
            TextView lblD24 = dia.findViewById(R.id.lblD24);
            TextView lblD25 = dia.findViewById(R.id.lblD25);
            TextView lblD26 = dia.findViewById(R.id.lblD26);
            TextView lblD27 = dia.findViewById(R.id.lblD27);
            TextView lblD28 = dia.findViewById(R.id.lblD28);
            TextView lblD29 = dia.findViewById(R.id.lblD29);

            TextView txtD1 = dia.findViewById(R.id.txtD1);
            TextView txtD2 = dia.findViewById(R.id.txtD2);
            TextView txtD3 = dia.findViewById(R.id.txtD3);
            TextView txtD4 = dia.findViewById(R.id.txtD4);
            TextView txtD5 = dia.findViewById(R.id.txtD5);
            TextView txtD6 = dia.findViewById(R.id.txtD6);
            TextView txtD7 = dia.findViewById(R.id.txtD7);
            TextView txtD8 = dia.findViewById(R.id.txtD8);
            TextView txtD9 = dia.findViewById(R.id.txtD9);

            TextView txtD10 = dia.findViewById(R.id.txtD10);
            TextView txtD11 = dia.findViewById(R.id.txtD11);
            TextView txtD12 = dia.findViewById(R.id.txtD12);
            TextView txtD13 = dia.findViewById(R.id.txtD13);
            TextView txtD14 = dia.findViewById(R.id.txtD14);
            TextView txtD15 = dia.findViewById(R.id.txtD15);
            TextView txtD16 = dia.findViewById(R.id.txtD16);
            TextView txtD17 = dia.findViewById(R.id.txtD17);
            TextView txtD18 = dia.findViewById(R.id.txtD18);
            TextView txtD19 = dia.findViewById(R.id.txtD19);
            TextView txtD20 = dia.findViewById(R.id.txtD20);
            TextView txtD21 = dia.findViewById(R.id.txtD21);
            TextView txtD22 = dia.findViewById(R.id.txtD22);
            TextView txtD23 = dia.findViewById(R.id.txtD23);
            TextView txtD24 = dia.findViewById(R.id.txtD24);
            TextView txtD25 = dia.findViewById(R.id.txtD25);
            TextView txtD26 = dia.findViewById(R.id.txtD26);
            TextView txtD27 = dia.findViewById(R.id.txtD27);
            TextView txtD28 = dia.findViewById(R.id.txtD28);
            TextView txtD29 = dia.findViewById(R.id.txtD29);

            LinearLayout lay8 = dia.findViewById(R.id.lay8);
            LinearLayout lay9 = dia.findViewById(R.id.lay9);
            LinearLayout lay10 = dia.findViewById(R.id.lay10);
            LinearLayout lay11 = dia.findViewById(R.id.lay11);
            LinearLayout lay12 = dia.findViewById(R.id.lay12);
            LinearLayout lay13 = dia.findViewById(R.id.lay13);
            LinearLayout lay14 = dia.findViewById(R.id.lay14);
            LinearLayout lay15 = dia.findViewById(R.id.lay15);
            LinearLayout lay16 = dia.findViewById(R.id.lay16);

            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            assert inputManager != null;
            // Hides the keyboard and drops focus from the search box so the dialog is not covered.
            inputManager.hideSoftInputFromWindow(spList.getWindowToken(), 0);
            search.clearFocus();

            // The sixteenth layout row is hidden in this view; the other layout rows looked up
            // above keep their layout visibility.
            lay16.setVisibility(View.GONE);

            // The tapped position is used as an index straight into result and is also handed to
            // the adapter as its selected index.
            StockAcrossCatGetSet item = result.get(position);

            ca.setSelectedIndex(position);


            // The header repeats the scrip code, the CUSA ben, POA, pledge POA and final
            // quantities, already formatted to two decimals by parseList.
            lbl1.setText(item.getSCRIPCODE());

            lbl2.setText(item.getCUSABENQTY());
            lbl3.setText(item.getPOAQTY());
            lbl4.setText(item.getPLEDGEPOAQTY());
            lbl5.setText(item.getFINALQTY());

            lbldet1.setText(item.getSCRIPNAME());
            // Valuation uses the formatted NVALUE text, "0.00" when the reply had none.
            lbldet2.setText("Valuation: " + item.getVALUE());

            lblD1.setText("ISIN Code");
            txtD1.setText(": " + item.getISINCODE());

            lblD2.setText("Market Rate");
            txtD2.setText(": " + item.getMARKET());

            lblD3.setText("Ben Qty");
            txtD3.setText(": " + item.getNBENQTY());

            lblD4.setText("Margin Qty");
            txtD4.setText(": " + item.getMARGINBENQTY());

            lblD5.setText("Factor @");
            txtD5.setText(": " + item.getVALFACT());

            lblD6.setText("Factored Value");
            txtD6.setText(": " + item.getFACTVALUE());

            lblD7.setText("Ben Value");
            txtD7.setText(": " + item.getBENVALUE());

            lblD8.setText("POA Value");
            txtD8.setText(": " + item.getPOAVALUE());

            lblD9.setText("Margin Value");
            txtD9.setText(": " + item.getMARGINVALUE());

            lblD10.setText("Per. POA Value");
            txtD10.setText(": " + item.getPERPOAVALUE());

            lblD11.setText("Ben. Fact Value");
            txtD11.setText(": " + item.getBENFACTVALUE());

            lblD12.setText("POA Fact Value");
            txtD12.setText(": " + item.getPOAFACTVALUE());

            lblD13.setText("Margin Fact Value");
            txtD13.setText(": " + item.getMARFACTVALUE());

            lblD14.setText("Per. POA Fact Val");
            txtD14.setText(": " + item.getPERPOAFACTVALUE());

            lblD15.setText("CUSA Ben Value");
            txtD15.setText(": " + item.getCUSABENVALUE());

            lblD16.setText("CUSA Ben Fact Val");
            txtD16.setText(": " + item.getCUSABENFACTVALUE());

            lblD17.setText("Pledge POA Qty");
            txtD17.setText(": " + item.getPLEDGEPOAQTY());

            lblD18.setText("NBFC Valuation");
            txtD18.setText(": " + item.getNBFCVALUE());

            lblD19.setText("NBFC Fact Value");
            txtD19.setText(": " + item.getNBFCFACTVALUE());

            lblD20.setText("NON NBFC Valuation");
            txtD20.setText(": " + item.getNONNBFCVALUE());

            lblD21.setText("Illiquid");
            // The flag text is empty when the reply lacked it, which shows "N" without parsing;
            // otherwise it is parsed as a number and only a value equal to 1 shows "Y". Example:
            // "1" or "1.0" gives Y, "0" gives N. Non-numeric text throws, and the catch below then
            // skips showing the dialog.
            if(!item.getILLIQUID().trim().isEmpty() && Double.parseDouble(item.getILLIQUID()) == 1){
                txtD21.setText(":  Y");
            } else {
                txtD21.setText(":  N");
            }

            lblD22.setText("SEBI MTF Exist");
            // Same rule as the illiquid flag: empty text is "N", a numeric value of 1 is "Y".
            if(!item.getSEBIMTFEXIST().trim().isEmpty() && Double.parseDouble(item.getSEBIMTFEXIST()) == 1){
                txtD22.setText(":  Y");
            } else {
                txtD22.setText(":  N");
            }


            lblD23.setText("Illiquid Total");
            txtD23.setText(": " + item.getILLIQTOTAL());

            lblD24.setText("NON Illiquid Total");
            txtD24.setText(": " + item.getNONILLIQTOTAL());


            lblD25.setText("P. POA Value");
            txtD25.setText(": " + item.getPPOASTKVALUE());

            lblD26.setText("P. POA Fact Value");
            txtD26.setText(": " + item.getPPOAFACTSTKVALUE());


            lblD27.setText("NBFC Ratio");
            txtD27.setText(": " + item.getNBFCRATIO());


            lblD28.setText("Pledge POA Fact Val");
            txtD28.setText(": " + item.getPLEDGEPOAFACTVALUE());

            lblD29.setText("NBFC Eligible");
            txtD29.setText(": " + item.getNBFCELIGIBLE());


            dia.show();


        } catch (Exception e)
        {
            // Any failure here, such as a missing view or an unparsable flag, means the dialog is
            // simply not shown.
            e.getMessage();
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_across_category);

        // A saved state means the activity is being recreated. If the static login id is empty,
        // the process lost its statics and the app is relaunched from its launcher activity.
        // Otherwise the top running task is checked, and a task whose top activity belongs to
        // another package also triggers a relaunch.
        if(savedInstanceState != null){
            if(LD_UID.isEmpty()){
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        try {
            TextView tv1 = findViewById(R.id.toolTitlenew);
            TextView tlbl_stdt = findViewById(R.id.lbl1);

            edtStdt = findViewById(R.id.edtStdt);
            loadingbar = findViewById(R.id.basic);

            txtselClientDet = findViewById(R.id.txtselClientDet);
            btnClients = findViewById(R.id.btnAllClients);
            imgSubmit = findViewById(R.id.imgSubmit);
            excel = findViewById(R.id.excel);
            pdf = findViewById(R.id.pdf);
            linHead = findViewById(R.id.reportLayout);
            search = findViewById(R.id.search);
            spList = findViewById(R.id.spList);

            // Typed account codes are forced to upper case, so the comparison with
            // Constants.lastSelClient in onClick sees "A100" rather than "a100".
            txtselClientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            spList.setOnItemClickListener(this);
            // Must run after btnClients is bound above, because it styles that button.
            designSettings();


            // get a Calendar object with current time
            calendar = Calendar.getInstance();

            // Calendar months are zero-based, so month holds 0 to 11; onDateSet adds 1 when it
            // writes the field text.
            year = calendar.get(Calendar.YEAR);

            month = calendar.get(Calendar.MONTH);

            day = calendar.get(Calendar.DAY_OF_MONTH);

            // The field starts with the shared ConTodayDate text, while the picker is seeded from
            // the device calendar above.
            edtStdt.setText(ConTodayDate);

            imgSubmit.setOnClickListener(this);
            edtStdt.setOnClickListener(this);
            btnClients.setOnClickListener(this);

            // Clears any account list left by another screen before this one requests its own.
            Constants.clientList.clear();

            // Excel export is hidden when the app package name contains "samplebroker", and again
            // below when Constants.IsExcelEnabled is false; either condition alone hides it.
            if(Constants.appPackage.trim().contains("samplebroker")){
                excel.setVisibility(View.GONE);
            }



            txtselClientDet.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                public void afterTextChanged(Editable s) {
                }
            });

            if(Constants.appPackage.trim().contains("samplebroker")){
                excel.setVisibility(View.GONE);
            }

            // PDF export runs the same busy sequence as submit but does not validate the account
            // field; it relies on whatever Constants.selClientCode currently holds.
            pdf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View aview) {
                    try {
                        loadingbar.start();
                        imgSubmit.setEnabled(false);
                        txtselClientDet.setEnabled(false);
                        requestType = "service";
                        pdfvisisbleornot = true;
                        isxls = false;
                        ServiceCall();

                    }
                    catch (Exception e) {
                        e.getMessage();
                        loadingbar.stop();
                        txtselClientDet.setEnabled(true);
                        imgSubmit.setEnabled(true);

                    }
                }
            });


            if(!Constants.IsExcelEnabled){
                excel.setVisibility(View.GONE);
            }

            // Excel export mirrors the PDF handler, setting isxls instead so the request carries
            // "~XLS" and handler opens the returned Excel path.
            excel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View aview) {
                    try {
                        loadingbar.start();
                        imgSubmit.setEnabled(false);
                        txtselClientDet.setEnabled(false);
                        requestType = "service";
                        pdfvisisbleornot = false;
                        isxls = true;
                        ServiceCall();

                    }
                    catch (Exception e) {
                        e.getMessage();
                        loadingbar.stop();
                        txtselClientDet.setEnabled(true);
                        imgSubmit.setEnabled(true);
                    }
                }
            });

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A pull-to-refresh reload does not start the loading bar or disable the inputs; its
            // spinner is stopped by setRefreshing(false) in handler and in the error paths.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestType = "refresh";
                    pdfvisisbleornot = false;
                    isxls = false;
                    ServiceCall();
                }
            });

            // Each edit re-filters the adapter with the lower-cased text. ServiceCall clears this
            // box before every call, which fires this watcher with an empty string; before the
            // first load ca is null and that call throws into the catch.
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    try
                    {
                        // Lower-casing uses the device's default locale, so case folding follows
                        // local rules for non-ASCII letters.
                        String text = search.getText().toString().toLowerCase(Locale.getDefault());
                        ca.filter(text);

                    } catch (Exception e) {

                        e.getMessage();
                    }

                }
            });

            // Runs on the main looper and rebinds the list once parseList has filled result. A
            // new adapter is built each time over the current list.
            handler = new Handler(StockAcrossCategory.this.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    // Only what == 1 is handled; parseList sends that value after filling result
                    // with at least one row.
                    if (msg.what == 1) {

                        try{

                            loadingbar.stop();

                            swipeRefreshLayout.setRefreshing(false);
                            imgSubmit.setEnabled(true);
                            txtselClientDet.setEnabled(true);
                            ca = new CustAdaStockAcross(StockAcrossCategory.this, result);
                            spList.setAdapter(ca);


                            // An export opens only when rows came back; parseList never sends the
                            // message for an empty reply, so this check always holds when reached.
                            if(result.size() > 0) {

                                // The export is opened 50 ms after the adapter is set, from a
                                // fresh main-looper post rather than inside this message.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each flag is reset before its file is opened so the next
                                        // plain load or refresh does not open it again.
                                        if (pdfvisisbleornot) {
                                            pdfvisisbleornot = false;
                                            try {
                                                OpenPDF(Constants.responsePdfUrl, StockAcrossCategory.this, "Stock Acroos Category");
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        } else {
                                            if (isxls) {
                                                isxls = false;
                                                try {
                                                    // An empty Excel path shows a toast instead of
                                                    // starting a download.
                                                    if (Constants.responsexlsPath.isEmpty()) {
                                                        Toast.makeText(StockAcrossCategory.this, "No Proper File To Open... Try Again", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        OpenExcel(Constants.responsexlsPath, StockAcrossCategory.this);
                                                    }
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }

                                        }

                                    }
                                }, 50);
                            }

                        }

                        catch (Exception e){
                            e.getMessage();
                            // If rebinding throws, the busy state is cleared 100 ms later so
                            // submit and the account field become usable again.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingbar.stop();
                                    swipeRefreshLayout.setRefreshing(false);
                                    imgSubmit.setEnabled(true);
                                    txtselClientDet.setEnabled(true);
                                }

                            }, 100);
                        }
                    }
                }
            };


        }
        catch (Exception e) {
            e.getMessage();

        }

    }

    @Override
    public final Dialog onCreateDialog(int id) {

        // Only DATE_PICKER_ID builds a dialog; any other id returns null, which showDialog cannot
        // display.
        switch (id) {
            case DATE_PICKER_ID:

                DatePickerDialog dpickerdialog = new DatePickerDialog(this,
                        datepickerlistner, year, month, day);

                // The picker is passed to AppUtils.limitToToday before it is returned.
                AppUtils.limitToToday(dpickerdialog.getDatePicker());

                return dpickerdialog;
            default:
                break;
        }
        return null;
    }

    /**
     * Attached to the picker in onCreateDialog. It rewrites only the date field text, which
     * ServiceCall later sends as tcTransactiondate; the year, month and day fields are not
     * updated.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // The picker's month is zero-based, so 1 is added. The four branches zero-pad the day
            // and month to two digits each in day/month/year order: selectedDay 5 and
            // selectedMonth 2 become "05/03/" followed by the year, and day 15 with month 11
            // becomes "15/12/" followed by the year.
            Integer date = selectedMonth + 1;

            if (selectedDay < 10 && date < 10) {
                edtStdt.setText("0" + selectedDay + "/0" + date + "/" + selectedYear);
            }
            else if (selectedDay >= 10 && date < 10) {
                edtStdt.setText(selectedDay + "/0" + date + "/" + selectedYear);
            }
            else if (selectedDay < 10 && date >= 10) {
                edtStdt.setText("0" + selectedDay + "/" + date + "/" + selectedYear);
            }
            else {
                edtStdt.setText(selectedDay + "/" + date + "/" + selectedYear);
            }

        }
    };

    private void ServiceCall(){

        try {

            // Arms the handshake: the worker stores and parses a reply only while threadState is
            // "start".
            response = "";
            threadState = "start";

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                assert imm != null;
                // getCurrentFocus can return null; the resulting exception is caught here so
                // hiding the keyboard never stops the request from being sent.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch(Exception e){
                e.getMessage();
            }

            // Submit and export calls hide the report header, leaving its space in the layout; a
            // refresh leaves the header as it is.
            if(!requestType.equals("refresh")){
                linHead.setVisibility(View.INVISIBLE);
            }
            String repdate = edtStdt.getText().toString().trim();
            // The user name, password and account code go through AESUtils.et and are trimmed; the
            // connection string, firm number, financial year and branch id are sent as stored in
            // the shared constants.
            final String encusrnme = AESUtils.et(LD_UID).trim();
            final String encPass = AESUtils.et(LD_PWD).trim();
            final String encclientid = AESUtils.et(Constants.selClientCode).trim();
            final PropertyInfo encusername = new PropertyInfo();
            final PropertyInfo pi4 = new PropertyInfo();
            final PropertyInfo encpaswrd = new PropertyInfo();
            final PropertyInfo pi5 = new PropertyInfo();
            final PropertyInfo pfyear = new PropertyInfo();
            final PropertyInfo pi3 = new PropertyInfo();
            final PropertyInfo clientcode = new PropertyInfo();
            final PropertyInfo trdate = new PropertyInfo();
            final PropertyInfo menuname = new PropertyInfo();
            // Array order is the order the properties are written into the request by
            // initiateSerViceCall; each one is also named.
            PropertyInfo[] params = {pi5, encusername, encpaswrd, pi4, pfyear, pi3, clientcode, trdate, menuname};

            pi5.setName("lcDataString");
            pi5.setValue(LD_ConStr);
            encusername.setName("lcUserName");
            encusername.setValue(encusrnme);
            encpaswrd.setName("lcPassword");
            encpaswrd.setValue(encPass);
            pi4.setName("lcFirmNumber");
            pi4.setValue(ConLDFirmNum);
            pfyear.setName("lcFinancialYear");
            pfyear.setValue(ConLDFinYrs);
            pi3.setName("lcBranchId");
            pi3.setValue(Constants.ConBranchId.trim());
            clientcode.setName("tcClientCode");
            clientcode.setValue(encclientid);
            trdate.setName("tcTransactiondate");
            trdate.setValue(repdate);
            menuname.setName("lcMenuName");

            // The menu name tells the service which output to produce: plain for the on-screen
            // list, "~PDF" or "~XLS" appended for exports. PDF is checked first, so with both
            // flags set the request asks for a PDF.
            if(pdfvisisbleornot){
                menuname.setValue("Stock Across Categories" + "~PDF");
            } else {
                if(isxls){
                    menuname.setValue("Stock Across Categories" + "~XLS");
                }
                else {
                    menuname.setValue("Stock Across Categories");
                }
            }

            // Clearing the search box here also resets the adapter's filter through the search
            // watcher before the new rows arrive.
            search.setText("");
            search.clearFocus();
            initiateSerViceCall("getStockacrosscategories", params);
        } catch (Exception e) {

            e.getMessage();
            loadingbar.stop();
        }
    }

    private void designSettings() {

        if(!Constants.isDarkMOdeOn){

            // Both themes apply a three-colour gradient at 270 degrees to the root layout and a
            // gradient to the account button; only the colour constants differ, chosen by
            // Constants.isDarkMOdeOn.
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), lightthemeStartColor, lightthemeMiddleColor, lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnClients, lightbuttonStartColor, lightbuttonMiddleColor, lightbuttonEndColor, lightbuttonColor);
        }
        else{

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), darkthemeStartColor, darkthemeMiddleColor, darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnClients, darkbuttonStartColor, darkbuttonMiddleColor, darkbuttonEndColor, darkbuttonColor);
        }
    }

    private void initiateSerViceCall(final String methodname, final PropertyInfo[] pInfo) {
        // Runs the SOAP call on a new thread so the main thread is not blocked. On every failure
        // path it posts a dialog to the UI thread after clearing the busy state, and each dialog's
        // only button calls killCurrentProcess, ending the app.
        Thread dataThread = (new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                    int pisize = pInfo.length;
                    SoapObject RequestObject = new SoapObject(NAMESPACE, methodname);
                    int val = 0;
                    while (val < pisize) {
                        // Every parameter is typed as a string, whatever its value, before it is
                        // added to the request.
                        pInfo[val].setType(String.class);
                        RequestObject.addProperty(pInfo[val]);
                        val++;
                    }
                    // With dotNet set, ksoap2 writes the body in the form .NET web services
                    // expect; the SOAP action is the namespace followed by the method name.
                    env.dotNet = true;
                    env.setOutputSoapObject(RequestObject);
                    int loopval = 1;
                    try {
                        if (loopval == 1) {
                            HttpTransportSE http = new HttpTransportSE(URI, TIMEOUT);
                            http.debug = true;
                            SoapObject result = null;
                            try {
                                // Blocks this worker thread until the reply arrives or the
                                // transport timeout from the shared constants expires.
                                http.call(NAMESPACE + methodname, env);
                                result = (SoapObject) env.bodyIn;

                                if (result != null) {
                                    if (result.getPropertyCount() > 0) {
                                        // Only the first property of the reply body is read. It is
                                        // expected to hold the whole JSON text that parseList
                                        // parses.
                                        String resultVal = result.getProperty(0).toString();
                                        loopval = 2;
                                        // A reply is taken only while threadState is "start";
                                        // after onBackPressed sets "stop" it is dropped with no
                                        // dialog and no parsing.
                                        if (threadState.equals("start")) {
                                            response = resultVal;
                                            threadState = "over";

                                            // A null reply text shows an alert instead of being
                                            // parsed.
                                            if(response == null){
                                                runOnUiThread(new Runnable() {
                                                    public void run() {

                                                        loadingbar.stop();
                                                        swipeRefreshLayout.setRefreshing(false);

                                                        imgSubmit.setEnabled(true);
                                                        txtselClientDet.setEnabled(true);

                                                        new AlertDialog.Builder(StockAcrossCategory.this)
                                                                .setTitle("Alert")
                                                                .setIcon(R.drawable.spam)
                                                                .setMessage("Excepion Class Not Supported Dude....")
                                                                .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        killCurrentProcess();
                                                                    }
                                                                })
                                                                .show();

                                                    }
                                                });
                                            }
                                            else {
                                                // parseList runs on this worker thread, so it must
                                                // not touch views directly; it reaches the UI only
                                                // through handler and main-looper posts.
                                                StockAcrossCategory.this.parseList(response);
                                            }
                                        }
                                    } else {
                                        // A body with no properties shows the "Gateway not
                                        // initiated" alert.
                                        runOnUiThread(new Runnable() {
                                            public void run() {

                                                loadingbar.stop();
                                                swipeRefreshLayout.setRefreshing(false);

                                                imgSubmit.setEnabled(true);
                                                txtselClientDet.setEnabled(true);

                                                new AlertDialog.Builder(StockAcrossCategory.this)
                                                        .setTitle("Alert")
                                                        .setIcon(R.drawable.spam)
                                                        .setMessage("Gateway not initiated")
                                                        .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                killCurrentProcess();
                                                            }
                                                        })
                                                        .show();

                                            }
                                        });
                                        loadingbar.stop();
                                        loopval = 2;
                                    }

                                } else {
                                    // A null body shows the "Failed to retrieve response." alert.
                                    runOnUiThread(new Runnable() {
                                        public void run() {

                                            loadingbar.stop();
                                            swipeRefreshLayout.setRefreshing(false);

                                            imgSubmit.setEnabled(true);
                                            txtselClientDet.setEnabled(true);

                                            new AlertDialog.Builder(StockAcrossCategory.this)
                                                    .setTitle("Alert")
                                                    .setIcon(R.drawable.spam)
                                                    .setMessage("Failed to retrieve response.")
                                                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            killCurrentProcess();
                                                        }
                                                    })
                                                    .show();

                                        }
                                    });

                                    loadingbar.stop();
                                }
                            } catch (Exception e) {

                                // Errors from the call itself, including network failures, show
                                // the exception's own message.
                                loopval = 2;

                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        loadingbar.stop();
                                        swipeRefreshLayout.setRefreshing(false);

                                        imgSubmit.setEnabled(true);
                                        txtselClientDet.setEnabled(true);

                                        new AlertDialog.Builder(StockAcrossCategory.this)
                                                .setTitle("Alert")
                                                .setIcon(R.drawable.spam)
                                                .setMessage(e.getMessage())
                                                .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        killCurrentProcess();
                                                    }
                                                })
                                                .show();

                                    }
                                });
                            }

                        }
                    } catch (Exception e) {
                        // Reached only when something outside the inner call block throws, such as
                        // building the transport; the dialog text is fixed whatever the cause.
                        e.getMessage();
                        loadingbar.stop();

                        runOnUiThread(new Runnable() {
                            public void run() {

                                loadingbar.stop();
                                swipeRefreshLayout.setRefreshing(false);

                                imgSubmit.setEnabled(true);
                                txtselClientDet.setEnabled(true);

                                new AlertDialog.Builder(StockAcrossCategory.this)
                                        .setTitle("Alert")
                                        .setIcon(R.drawable.spam)
                                        .setMessage("Request Timeout.")
                                        .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                killCurrentProcess();
                                            }
                                        })
                                        .show();

                            }
                        });
                    }
                } catch (Exception e) {

                    // Catches failures while building the request envelope and shows the
                    // exception's message.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loadingbar.stop();
                            swipeRefreshLayout.setRefreshing(false);

                            imgSubmit.setEnabled(true);
                            txtselClientDet.setEnabled(true);

                            new AlertDialog.Builder(StockAcrossCategory.this)
                                    .setTitle("Alert")
                                    .setIcon(R.drawable.spam)
                                    .setMessage(e.getMessage())
                                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            killCurrentProcess();
                                        }
                                    })
                                    .show();

                        }
                    });


                }


            }
        }));

        dataThread.start();
    }


    private static void killCurrentProcess()
    {
        // Ends this app's process, so every static value in Constants is lost; logout, restartApp
        // and every error dialog rely on this.
        android.os.Process.killProcess(android.os.Process.myPid());
    }





    @Override
    public void onBackPressed() {

        // The shared account code and account list are cleared so the next screen starts without
        // them.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.clientList.clear();
        // Marks the in-flight call, if any, as abandoned so the worker drops its reply instead of
        // parsing into a screen that is closing.
        threadState = "stop";
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean prepareUserMenu(final Menu menu) {

        // Clearing before re-inflating means that, although showPopup inflates the same menu
        // first, the popup ends up with a single set of items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.loginName);
        // The login-name item doubles as a greeting built from the shared login id.
        item.setTitle("Welcome " + LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(StockAcrossCategory.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    // Logout kills the process outright rather than finishing activities.
                    case R.id.logout:

                        killCurrentProcess();
                        return true;

                    case R.id.lhome:

                        // Going home closes this screen, resets MainMenuNew.pos to 0 and starts
                        // the main menu in a new task.
                        finish();
                        MainMenuNew.pos = 0;
                        Intent homeIntent = new Intent(StockAcrossCategory.this, MainMenuNew.class);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                        return true;

                    default:
                        return false;
                }

            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    public static void restartApp(Context c){
        // Uses the package's launcher intent; if there is none, nothing is started and the process
        // is not killed, so the caller carries on.
        Intent mStartActivity = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (mStartActivity != null) {
            // CLEAR_TOP drops activities above the launcher activity, and the process is killed
            // right after starting it so the app comes back with fresh static state.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);

            killCurrentProcess();
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // The stored text itself is not read back here; what onCreate checks is only that a saved
        // bundle exists when the activity is recreated.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    private void parseList(String resultval){

        try {

            // Expects a JSON object whose "GT" member is an array of rows; a missing or malformed
            // member throws and lands in the catch, which clears the busy state without a message.
            JSONObject jResult = new JSONObject(resultval);

            JSONArray jArray = jResult.getJSONArray("GT");

            // Numeric fields are rounded to two decimals: "7" becomes "7.00" and "1234.5" becomes
            // "1234.50". The pattern uses the default locale's symbols, so the decimal separator
            // may be a comma on some devices.
            DecimalFormat formatter = new DecimalFormat("0.00");

            // An empty array leaves result and the bound adapter unchanged and shows a no-records
            // alert instead.
            if (jArray.length() != 0) {

                // A fresh list is built rather than clearing the old one, so the list the adapter
                // currently holds is not changed from this worker thread; handler binds the new
                // list.
                result = new ArrayList<>();

                for (int i = 0; i < jArray.length(); i++) {

                    StockAcrossCatGetSet stockatrcatgset = new StockAcrossCatGetSet();
                    JSONObject jObj2 = jArray.getJSONObject(i);

                    // Each key is read with the same rule: it must exist, be non-blank and not be
                    // the literal text "null". Text fields fall back to "", quantities to "0" and
                    // values to "0.00", so a missing NBENQTY shows "0" while "15" shows "15.00".
                    if (jObj2.has("CSCRIPCODE") && !jObj2.getString("CSCRIPCODE").trim().equals("") && !jObj2.getString("CSCRIPCODE").equals("null")) {
                        stockatrcatgset.setSCRIPCODE(jObj2.getString("CSCRIPCODE"));
                    } else {
                        stockatrcatgset.setSCRIPCODE("");
                    }
                    if (jObj2.has("CSCRIPNAME") && !jObj2.getString("CSCRIPNAME").trim().equals("") && !jObj2.getString("CSCRIPNAME").equals("null")) {
                        stockatrcatgset.setSCRIPNAME(jObj2.getString("CSCRIPNAME"));
                    } else {
                        stockatrcatgset.setSCRIPNAME("");
                    }
                    // A present but non-numeric value makes parseDouble throw, which aborts the
                    // whole parse; no rows are shown and only the busy state is cleared.
                    if (jObj2.has("NBENQTY") && !jObj2.getString("NBENQTY").trim().equals("") && !jObj2.getString("NBENQTY").equals("null")) {
                        stockatrcatgset.setNBENQTY(formatter.format(Double.parseDouble(jObj2.getString("NBENQTY"))));
                    } else {
                        stockatrcatgset.setNBENQTY("0");
                    }

                    if (jObj2.has("NCUSABENQTY") && !jObj2.getString("NCUSABENQTY").trim().equals("") && !jObj2.getString("NCUSABENQTY").equals("null")) {
                        stockatrcatgset.setCUSABENQTY(formatter.format(Double.parseDouble(jObj2.getString("NCUSABENQTY"))));
                    } else {
                        stockatrcatgset.setCUSABENQTY("0");
                    }

                    if (jObj2.has("NPOAQTY") && !jObj2.getString("NPOAQTY").trim().equals("") && !jObj2.getString("NPOAQTY").equals("null")) {
                        stockatrcatgset.setPOAQTY(formatter.format(Double.parseDouble(jObj2.getString("NPOAQTY"))));
                    } else {
                        stockatrcatgset.setPOAQTY("0");
                    }


                    if (jObj2.has("NPLEDGEPOAQTY") && !jObj2.getString("NPLEDGEPOAQTY").trim().equals("") && !jObj2.getString("NPLEDGEPOAQTY").equals("null")) {
                        stockatrcatgset.setPLEDGEPOAQTY(formatter.format(Double.parseDouble(jObj2.getString("NPLEDGEPOAQTY"))));
                    } else {
                        stockatrcatgset.setPLEDGEPOAQTY("0");
                    }


                    if (jObj2.has("NPPOAQTY") && !jObj2.getString("NPPOAQTY").trim().equals("") && !jObj2.getString("NPPOAQTY").equals("null")) {
                        stockatrcatgset.setPPOAQTY(formatter.format(Double.parseDouble(jObj2.getString("NPPOAQTY"))));
                    } else {
                        stockatrcatgset.setPPOAQTY("0");
                    }


                    if (jObj2.has("NMARGINBENQTY") && !jObj2.getString("NMARGINBENQTY").trim().equals("") && !jObj2.getString("NMARGINBENQTY").equals("null")) {
                        stockatrcatgset.setMARGINBENQTY(formatter.format(Double.parseDouble(jObj2.getString("NMARGINBENQTY"))));
                    } else {
                        stockatrcatgset.setMARGINBENQTY("0");
                    }


                    if (jObj2.has("CISINCODE") && !jObj2.getString("CISINCODE").trim().equals("") && !jObj2.getString("CISINCODE").equals("null")) {
                        stockatrcatgset.setISINCODE(jObj2.getString("CISINCODE"));
                    } else {
                        stockatrcatgset.setISINCODE("");
                    }

                    if (jObj2.has("NFINALQTY") && !jObj2.getString("NFINALQTY").trim().equals("") && !jObj2.getString("NFINALQTY").equals("null")) {
                        stockatrcatgset.setFINALQTY(formatter.format(Double.parseDouble(jObj2.getString("NFINALQTY"))));
                    } else {
                        stockatrcatgset.setFINALQTY("0");
                    }

                    // From here the money-valued fields default to "0.00" rather than the "0" used
                    // for the quantities above.
                    if (jObj2.has("NMARKET") && !jObj2.getString("NMARKET").trim().equals("") && !jObj2.getString("NMARKET").equals("null")) {
                        stockatrcatgset.setMARKET(formatter.format(Double.parseDouble(jObj2.getString("NMARKET"))));
                    } else {
                        stockatrcatgset.setMARKET("0.00");
                    }

                    if (jObj2.has("NVALUE") && !jObj2.getString("NVALUE").trim().equals("") && !jObj2.getString("NVALUE").equals("null")) {
                        stockatrcatgset.setVALUE(formatter.format(Double.parseDouble(jObj2.getString("NVALUE"))));
                    } else {
                        stockatrcatgset.setVALUE("0.00");
                    }

                    if (jObj2.has("NBENVALUE") && !jObj2.getString("NBENVALUE").trim().equals("") && !jObj2.getString("NBENVALUE").equals("null")) {
                        stockatrcatgset.setBENVALUE(formatter.format(Double.parseDouble(jObj2.getString("NBENVALUE"))));
                    } else {
                        stockatrcatgset.setBENVALUE("0.00");
                    }


                    if (jObj2.has("CUSABENVALUE") && !jObj2.getString("CUSABENVALUE").trim().equals("") && !jObj2.getString("CUSABENVALUE").equals("null")) {
                        stockatrcatgset.setCUSABENVALUE(formatter.format(Double.parseDouble(jObj2.getString("CUSABENVALUE"))));
                    } else {
                        stockatrcatgset.setCUSABENVALUE("0.00");
                    }


                    if (jObj2.has("NPOAVALUE") && !jObj2.getString("NPOAVALUE").trim().equals("") && !jObj2.getString("NPOAVALUE").equals("null")) {
                        stockatrcatgset.setPOAVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPOAVALUE"))));
                    } else {
                        stockatrcatgset.setPOAVALUE("0.00");
                    }

                    if (jObj2.has("NPLEDGEPOAVALUE") && !jObj2.getString("NPLEDGEPOAVALUE").trim().equals("") && !jObj2.getString("NPLEDGEPOAVALUE").equals("null")) {
                        stockatrcatgset.setPLEDGEPOAVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPLEDGEPOAVALUE"))));
                    } else {
                        stockatrcatgset.setPLEDGEPOAVALUE("0.00");
                    }


                    if (jObj2.has("NMARGINVALUE") && !jObj2.getString("NMARGINVALUE").trim().equals("") && !jObj2.getString("NMARGINVALUE").equals("null")) {
                        stockatrcatgset.setMARGINVALUE(formatter.format(Double.parseDouble(jObj2.getString("NMARGINVALUE"))));
                    } else {
                        stockatrcatgset.setMARGINVALUE("0.00");
                    }


                    if (jObj2.has("NPERPOAVALUE") && !jObj2.getString("NPERPOAVALUE").trim().equals("") && !jObj2.getString("NPERPOAVALUE").equals("null")) {
                        stockatrcatgset.setPERPOAVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPERPOAVALUE"))));
                    } else {
                        stockatrcatgset.setPERPOAVALUE("0.00");
                    }


                    if (jObj2.has("NVALFACT") && !jObj2.getString("NVALFACT").trim().equals("") && !jObj2.getString("NVALFACT").equals("null")) {
                        stockatrcatgset.setVALFACT(formatter.format(Double.parseDouble(jObj2.getString("NVALFACT"))));
                    } else {
                        stockatrcatgset.setVALFACT("0.00");
                    }


                    if (jObj2.has("NFACTVALUE") && !jObj2.getString("NFACTVALUE").trim().equals("") && !jObj2.getString("NFACTVALUE").equals("null")) {
                        stockatrcatgset.setFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NFACTVALUE"))));
                    } else {
                        stockatrcatgset.setFACTVALUE("0.00");
                    }


                    if (jObj2.has("NBENFACTVALUE") && !jObj2.getString("NBENFACTVALUE").trim().equals("") && !jObj2.getString("NBENFACTVALUE").equals("null")) {
                        stockatrcatgset.setBENFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NBENFACTVALUE"))));
                    } else {
                        stockatrcatgset.setBENFACTVALUE("0.00");
                    }


                    if (jObj2.has("NCUSABENFACTVALUE") && !jObj2.getString("NCUSABENFACTVALUE").trim().equals("") && !jObj2.getString("NCUSABENFACTVALUE").equals("null")) {
                        stockatrcatgset.setCUSABENFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NCUSABENFACTVALUE"))));
                    } else {
                        stockatrcatgset.setCUSABENFACTVALUE("0.00");
                    }


                    if (jObj2.has("NPOAFACTVALUE") && !jObj2.getString("NPOAFACTVALUE").trim().equals("") && !jObj2.getString("NPOAFACTVALUE").equals("null")) {
                        stockatrcatgset.setPOAFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPOAFACTVALUE"))));
                    } else {
                        stockatrcatgset.setPOAFACTVALUE("0.00");
                    }


                    if (jObj2.has("NPOAFACTVALUE") && !jObj2.getString("NPOAFACTVALUE").trim().equals("") && !jObj2.getString("NPOAFACTVALUE").equals("null")) {
                        stockatrcatgset.setPOAFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPOAFACTVALUE"))));
                    } else {
                        stockatrcatgset.setPOAFACTVALUE("0.00");
                    }


                    if (jObj2.has("NPLEDGEPOAFACTVALUE") && !jObj2.getString("NPLEDGEPOAFACTVALUE").trim().equals("") && !jObj2.getString("NPLEDGEPOAFACTVALUE").equals("null")) {
                        stockatrcatgset.setPLEDGEPOAFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPLEDGEPOAFACTVALUE"))));
                    } else {
                        stockatrcatgset.setPLEDGEPOAFACTVALUE("0.00");
                    }


                    if (jObj2.has("NMARFACTVALUE") && !jObj2.getString("NMARFACTVALUE").trim().equals("") && !jObj2.getString("NMARFACTVALUE").equals("null")) {
                        stockatrcatgset.setMARFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NMARFACTVALUE"))));
                    } else {
                        stockatrcatgset.setMARFACTVALUE("0.00");
                    }

                    if (jObj2.has("NPERPOAFACTVALUE") && !jObj2.getString("NPERPOAFACTVALUE").trim().equals("") && !jObj2.getString("NPERPOAFACTVALUE").equals("null")) {
                        stockatrcatgset.setPERPOAFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPERPOAFACTVALUE"))));
                    } else {
                        stockatrcatgset.setPERPOAFACTVALUE("0.00");
                    }

                    if (jObj2.has("NNBFCVALUE") && !jObj2.getString("NNBFCVALUE").trim().equals("") && !jObj2.getString("NNBFCVALUE").equals("null")) {
                        stockatrcatgset.setNBFCVALUE(formatter.format(Double.parseDouble(jObj2.getString("NNBFCVALUE"))));
                    } else {
                        stockatrcatgset.setNBFCVALUE("0.00");
                    }


                    if (jObj2.has("NPPOAFACTSTKVALUE") && !jObj2.getString("NPPOAFACTSTKVALUE").trim().equals("") && !jObj2.getString("NPPOAFACTSTKVALUE").equals("null")) {
                        stockatrcatgset.setPPOAFACTSTKVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPPOAFACTSTKVALUE"))));
                    } else {
                        stockatrcatgset.setPPOAFACTSTKVALUE("0.00");
                    }

                    if (jObj2.has("NNBFCRATIO") && !jObj2.getString("NNBFCRATIO").trim().equals("") && !jObj2.getString("NNBFCRATIO").equals("null")) {
                        stockatrcatgset.setNBFCRATIO(formatter.format(Double.parseDouble(jObj2.getString("NNBFCRATIO"))));
                    } else {
                        stockatrcatgset.setNBFCRATIO("0.00");
                    }

                    if (jObj2.has("NPPOASTKVALUE") && !jObj2.getString("NPPOASTKVALUE").trim().equals("") && !jObj2.getString("NPPOASTKVALUE").equals("null")) {
                        stockatrcatgset.setPPOASTKVALUE(formatter.format(Double.parseDouble(jObj2.getString("NPPOASTKVALUE"))));
                    } else {
                        stockatrcatgset.setPPOASTKVALUE("0.00");
                    }


                    if (jObj2.has("NNBFCFACTVALUE") && !jObj2.getString("NNBFCFACTVALUE").trim().equals("") && !jObj2.getString("NNBFCFACTVALUE").equals("null")) {
                        stockatrcatgset.setNBFCFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NNBFCFACTVALUE"))));
                    } else {
                        stockatrcatgset.setNBFCFACTVALUE("0.00");
                    }


                    if (jObj2.has("NNBFCFACTVALUE") && !jObj2.getString("NNBFCFACTVALUE").trim().equals("") && !jObj2.getString("NNBFCFACTVALUE").equals("null")) {
                        stockatrcatgset.setNBFCFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NNBFCFACTVALUE"))));
                    } else {
                        stockatrcatgset.setNBFCFACTVALUE("0.00");
                    }


                    if (jObj2.has("NNONNBFCVALUE") && !jObj2.getString("NNONNBFCVALUE").trim().equals("") && !jObj2.getString("NNONNBFCVALUE").equals("null")) {
                        stockatrcatgset.setNONNBFCVALUE(formatter.format(Double.parseDouble(jObj2.getString("NNONNBFCVALUE"))));
                    } else {
                        stockatrcatgset.setNONNBFCVALUE("0.00");
                    }

                    if (jObj2.has("NNONNBFCFACTVALUE") && !jObj2.getString("NNONNBFCFACTVALUE").trim().equals("") && !jObj2.getString("NNONNBFCFACTVALUE").equals("null")) {
                        stockatrcatgset.setNONNBFCFACTVALUE(formatter.format(Double.parseDouble(jObj2.getString("NNONNBFCFACTVALUE"))));
                    } else {
                        stockatrcatgset.setNONNBFCFACTVALUE("0.00");
                    }


                    if (jObj2.has("NILLIQUID") && !jObj2.getString("NILLIQUID").trim().equals("") && !jObj2.getString("NILLIQUID").equals("null")) {
                        // The illiquid and MTF flags are kept as raw text, not formatted.
                        // onItemClick parses them with parseDouble and compares them to 1. An
                        // empty default is shown as "N" without being parsed.
                        stockatrcatgset.setILLIQUID(jObj2.getString("NILLIQUID"));
                    } else {
                        stockatrcatgset.setILLIQUID("");
                    }

                    if (jObj2.has("NSEBIMTFEXIST") && !jObj2.getString("NSEBIMTFEXIST").trim().equals("") && !jObj2.getString("NSEBIMTFEXIST").equals("null")) {
                        stockatrcatgset.setSEBIMTFEXIST(jObj2.getString("NSEBIMTFEXIST"));
                    } else {
                        stockatrcatgset.setSEBIMTFEXIST("");
                    }


                    // The NBFC eligible value is kept as raw text and shown as is in the detail
                    // dialog.
                    if (jObj2.has("CNBFCELIGIBLE") && !jObj2.getString("CNBFCELIGIBLE").trim().equals("") && !jObj2.getString("CNBFCELIGIBLE").equals("null")) {
                        stockatrcatgset.setNBFCELIGIBLE(jObj2.getString("CNBFCELIGIBLE"));
                    } else {
                        stockatrcatgset.setNBFCELIGIBLE("");
                    }

                    if (jObj2.has("NILLIQTOTAL") && !jObj2.getString("NILLIQTOTAL").trim().equals("") && !jObj2.getString("NILLIQTOTAL").equals("null")) {
                        stockatrcatgset.setILLIQTOTAL(formatter.format(Double.parseDouble(jObj2.getString("NILLIQTOTAL"))));
                    } else {
                        stockatrcatgset.setILLIQTOTAL("0.00");
                    }
                    if (jObj2.has("NNONILLIQTOTAL") && !jObj2.getString("NNONILLIQTOTAL").trim().equals("") && !jObj2.getString("NNONILLIQTOTAL").equals("null")) {
                        stockatrcatgset.setNONILLIQTOTAL(formatter.format(Double.parseDouble(jObj2.getString("NNONILLIQTOTAL"))));
                    } else {
                        stockatrcatgset.setNONILLIQTOTAL("0.00");
                    }

                    // Rows keep the order of the reply array, which is the order the list shows
                    // and the order onItemClick indexes.
                    result.add(stockatrcatgset);

                }

                // handler runs on the main looper, so rebinding and any export open happen on the
                // UI thread.
                handler.sendEmptyMessage(1);

            } else {

                // Posted to the main looper because this method runs on the worker thread; the
                // inputs are re-enabled before the alert is shown.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadingbar.stop();
                        swipeRefreshLayout.setRefreshing(false);
                        imgSubmit.setEnabled(true);
                        txtselClientDet.setEnabled(true);
                        AESUtils.setAlertcustom(StockAcrossCategory.this, "Sorry No Records Found");

                    }

                }, 50);

            }


        } catch (Exception e) {
            e.getMessage();
            // Clears the busy state 100 ms later on the main thread; no message is shown for a
            // parse failure.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadingbar.stop();
                    swipeRefreshLayout.setRefreshing(false);
                    imgSubmit.setEnabled(true);
                    txtselClientDet.setEnabled(true);

                }

            }, 100);
        }
    }

    /**
     * Downloads and opens the PDF named by an export reply; the link is the encrypted report file
     * name the service returns, as for every report download.
     */
    private void OpenPDF(String link, Activity activity, String title) {
        new DownloadDoc(activity).DownPdf(link);
    }

    /** Downloads and opens the Excel file named by an export reply, the same way as a PDF. */
    private void OpenExcel(String link, Activity activity) {
        // Excel export goes through the same DownPdf method as PDF, so a change to that method
        // affects both exports.
        new DownloadDoc(activity).DownPdf(link);
    }
}
