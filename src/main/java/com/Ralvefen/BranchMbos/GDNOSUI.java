/*
 * Builds a filter form for a report, fills its spinners from one tilde-separated service response,
 * and starts one of three report activities with the user's choices. In onCreate a worker thread
 * splits Constants.ServiceResp and passes fields 4, 5, 6 and 2 to the method-type spinner and to
 * parseExchangeList, parseBookTypeList and parseProductList. The parse methods fill exchList,
 * bookTypeList and productList, then send message 1 or 0 to handler, which sets the spinner
 * adapters on the main thread and re-enables the controls. Spinner listeners write the current
 * choices into static Constants fields. On submit, onClick reads those fields and the form, checks
 * the dates and packs everything into Constants.UIdata before starting the report activity.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for the filter form; the Constants fields selExchCode, selBookType, selProductType and
 * UIdata are shared with other screens.
 */
public class GDNOSUI extends AppCompatActivity implements View.OnClickListener {


    public EditText startDateEdit, endDateEdit, settlFromEdit, settlToEdit;
    public CheckBox exchCheckBox, bookTypeCheckBox, productCheckBox;
    public Spinner exchSpinner, bookTypeSpinner, productSpinner, chargeSpinner, methodTypeSpinner;
    public Button submitButton;
    public RotateLoading loadingView;

    /**
     * Each parse method replaces its list with a new instance, and the spinner listeners index
     * into the current list by the selected position.
     */
    public ArrayList exchList = new ArrayList(),
            bookTypeList = new ArrayList(), productList = new ArrayList();
    /**
     * Created in onCreate on the main thread, so it runs handleMessage there even when messages
     * are sent from the worker thread.
     */
    public Handler handler = null;


    private String startDt, endDt, settlemFrm, settlTo, chargeSel, methodType;
    /**
     * Flags set to 1 or 0 by the checkbox code in onCreate and written as the first and third
     * fields of Constants.UIdata.
     */
    private Integer lnEntireExch, lnEntireBookType;
    /**
     * The compare fields hold the sentinel "test" until a parse replaces them; the three response
     * fields keep the raw JSON for each list so the book-type list can be parsed again when the
     * exchange changes.
     */
    private String exchCompare = "test", bookCompare = "test", booktypeCompare = "test",
            exchbookResp = "", bootypeResp = "", productResp = "";


    /**
     * Dialog ids passed to showDialog from onClick and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0, DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0, Dialogid1 = 1;

    public String MyPREFERENCES = "LoginPref";


    /**
     * Two label sets for the order-type spinner; the method-type listener chooses which one backs
     * the adapter.
     */
    public final ArrayList orderTypeLabels = new ArrayList();
    public final ArrayList deliveryOrderTypeLabels = new ArrayList();

    public TextView toolbarTitle;
    public Spinner orderTypeSpinner;
    public CheckBox asdCheckBox;
    public String orderFlag;
    public String selectedOrderType;


    public Calendar calendar;



    /**
     * Today's date read in onCreate; used as the starting date of both date pickers.
     */
    private int year, month, day;

    /**
     * Applies the light or dark gradient to the root layout and submit button according to
     * Constants.isDarkMOdeOn; it needs submitButton already found, so onCreate calls it after the
     * findViewById calls.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {

            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }

    /**
     * Ends this process: killProcess is called first, and System.exit with status 10 runs only if
     * execution goes on past it.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Static setters and getters that take the activity as an argument; the anonymous listeners
     * and the worker thread use them to reach the private fields.
     */
    public static void setLnEntireExch(GDNOSUI gdnosui, Integer lnEntireExch) {
        gdnosui.lnEntireExch = lnEntireExch;
    }

    public static void setLnEntireBookType(GDNOSUI gdnosui, Integer lnEntireBookType) {
        gdnosui.lnEntireBookType = lnEntireBookType;
    }

    public static void setBooktypeCompare(GDNOSUI gdnosui, String booktypeCompare) {
        gdnosui.booktypeCompare = booktypeCompare;
    }

    public static String getBootypeResp(GDNOSUI gdnosui) {
        return gdnosui.bootypeResp;
    }

    public static void setBootypeResp(GDNOSUI gdnosui, String bootypeResp) {
        gdnosui.bootypeResp = bootypeResp;
    }

    public static void resetBookCompare(GDNOSUI gdnosui) {
        gdnosui.bookCompare = "test";
    }

    public static String getExchbookResp(GDNOSUI gdnosui) {
        return gdnosui.exchbookResp;
    }

    /**
     * Relaunches the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the
     * process; when the package has no launch intent, nothing happens and the process keeps
     * running.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();

        }
    }

    public static void setExchbookResp(GDNOSUI gdnosui, String exchbookResp) {
        gdnosui.exchbookResp = exchbookResp;
    }

    public static String getProductResp(GDNOSUI gdnosui) {
        return gdnosui.productResp;
    }

    public static void setProductResp(GDNOSUI gdnosui, String productResp) {
        gdnosui.productResp = productResp;
    }

    /**
     * Fills exchList with one ExchGetset per row of the "GT" array whose CSEGMENTPERMITTED is "D";
     * an empty input string does nothing at all.
     */
    public void parseExchangeList(String exchresGet) {
        try {
            if (!exchresGet.equals("")) {
                JSONObject jsonexch = new JSONObject(exchresGet);

                JSONArray jsonarrexch = jsonexch.getJSONArray("GT");

                exchList = new ArrayList();

                // An empty "GT" array re-enables the form here. With a non-empty array, no message
                // is sent from this method; the exchange spinner is filled when parseProductList later
                // sends message 1.
                if (jsonarrexch.length() != 0) {
                    for (int i = 0; i < jsonarrexch.length(); i++) {
                        ExchGetset exch = new ExchGetset();

                        JSONObject jsonchildnode = jsonarrexch.getJSONObject(i);

                        // A code is skipped only when it equals the last code added, so repeated
                        // codes collapse only when they are adjacent in the array; for CODE rows
                        // A, A, B, A the list gets A, B, A.
                        if (!exchCompare.equals(jsonchildnode.getString("CODE").trim())) {
                            if (jsonchildnode.getString("CSEGMENTPERMITTED").trim().equals("D")) {
                                exchCompare = jsonchildnode.getString("CODE").trim();
                                exch.set_Exch(jsonchildnode.getString("CODE").trim());
                                exchList.add(exch);
                            }
                        }
                    }
                } else {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            }

        } catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                startDateEdit.setEnabled(true);
                endDateEdit.setEnabled(true);
                exchCheckBox.setEnabled(true);
                chargeSpinner.setEnabled(true);
                submitButton.setEnabled(true);
                productCheckBox.setEnabled(true);
                loadingView.stop();
            }, 10);
        }
    }

    /**
     * Fills bookTypeList with the rows whose CODE equals booktypeCompare, so only book types of
     * the chosen exchange are kept; the exchange spinner listener sets booktypeCompare before
     * calling this. At the first call from the worker thread booktypeCompare still holds "test",
     * so only rows with CODE "test" match.
     */
    public void parseBookTypeList(String exchresGet) {
        try {
            if (!exchresGet.equals("")) {
                JSONObject jsonexch = new JSONObject(exchresGet);

                JSONArray jsonarrexch = jsonexch.getJSONArray("GT");

                bookTypeList = new ArrayList();

                if (jsonarrexch.length() != 0) {
                    for (int i = 0; i < jsonarrexch.length(); i++) {
                        ExchGetset exch = new ExchGetset();

                        JSONObject jsonchildnode = jsonarrexch.getJSONObject(i);

                        if (booktypeCompare.equals(jsonchildnode.getString("CODE").trim())) {
                            // Like the exchange list, a BOOKTYPE is skipped only when it equals
                            // the one just added; bookCompare keeps that last value until
                            // resetBookCompare sets it back to "test".
                            if (!bookCompare.equals(jsonchildnode.getString("BOOKTYPE").trim())) {
                                bookCompare = jsonchildnode.getString("BOOKTYPE").trim();

                                exch.set_Exch(jsonchildnode.getString("CODE").trim());
                                exch.set_Booktype(jsonchildnode.getString("BOOKTYPE").trim());
                                exch.set_BooktypeCode(jsonchildnode.getString("GROUPCODE").trim());
                                bookTypeList.add(exch);
                            }
                        }
                    }
                    // Sent even when no row matched, so handler still replaces the book-type
                    // adapter, with an empty list in that case.
                    handler.sendEmptyMessage(0);
                } else {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            }

        } catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                startDateEdit.setEnabled(true);
                endDateEdit.setEnabled(true);
                exchCheckBox.setEnabled(true);
                chargeSpinner.setEnabled(true);
                submitButton.setEnabled(true);
                productCheckBox.setEnabled(true);
                loadingView.stop();
            }, 10);
        }
    }

    /**
     * Fills productList with one entry per "GT" row: the description is stored through set_Exch
     * for display, and NPRODUCTCODE is what the product spinner later writes to
     * Constants.selProductType.
     */
    public void parseProductList(String exchresGet) {
        try {
            if (!exchresGet.equals("")) {
                JSONObject jsonexch = new JSONObject(exchresGet);

                JSONArray jsonarrexch = jsonexch.getJSONArray("GT");

                productList = new ArrayList();

                if (jsonarrexch.length() != 0) {
                    for (int i = 0; i < jsonarrexch.length(); i++) {
                        ExchGetset exch = new ExchGetset();

                        JSONObject jsonchildnode = jsonarrexch.getJSONObject(i);

                        exch.set_Exch(jsonchildnode.getString("CPRODUCTDESCRIPTION").trim());
                        exch.set_prodCode(jsonchildnode.getString("NPRODUCTCODE").trim());
                        productList.add(exch);

                    }
                    // Message 1 rebuilds both the exchange and product spinners. This is the point
                    // where the exchange list from parseExchangeList first reaches the UI, so parseExchangeList must
                    // run before this.
                    handler.sendEmptyMessage(1);
                } else {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            }

        } catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                startDateEdit.setEnabled(true);
                endDateEdit.setEnabled(true);
                exchCheckBox.setEnabled(true);
                chargeSpinner.setEnabled(true);
                submitButton.setEnabled(true);
                productCheckBox.setEnabled(true);
                loadingView.stop();
            }, 10);
        }
    }

    /**
     * Clears the shared exchange and book-type choices after leaving, so a later screen does not
     * start with this screen's selection; selProductType is not cleared here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selExchCode = "";
        Constants.selBookType = "";
    }

    /**
     * Routes clicks: the two date fields open their date pickers, and the submit button validates
     * the form and starts a report.
     */
    @Override
    public void onClick(View v) {
        Date nwLoginDt = null, prvLogindate = null;

        switch (v.getId()) {

            case R.id.txtGDStDt:
                showDialog(DATE_PICKER_ID);
                break;

            case R.id.txtGDEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;

            case R.id.btnGDNOSSbt:

                try {
                    // Both date fields are parsed as day/month/year, which is the format the
                    // date-picker listeners write.
                    DateFormat newDf1 = new SimpleDateFormat("dd/MM/yyyy");

                    ////////////////start end data/////////////////


                    startDt = startDateEdit.getText().toString().trim();
                    endDt = endDateEdit.getText().toString().trim();
                    settlemFrm = settlFromEdit.getText().toString();
                    settlTo = settlToEdit.getText().toString();

                    chargeSel = chargeSpinner.getSelectedItem().toString().trim();

                    methodType = methodTypeSpinner.getSelectedItem().toString().trim();

                    // When the "entire product" box is checked, the product code is cleared so the
                    // UIdata field is empty; otherwise the product spinner's last choice stays.
                    if (productCheckBox.isChecked()) {
                        Constants.selProductType = "";
                    }

                    if (asdCheckBox.isChecked()) {
                        orderFlag = "1";
                    } else {
                        orderFlag = "0";
                    }

                    selectedOrderType = orderTypeSpinner.getSelectedItem().toString();

                    // Text that does not match the pattern throws here and the catch below
                    // swallows it, so the click does nothing and no alert is shown.
                    nwLoginDt = newDf1.parse(startDt);
                    prvLogindate = newDf1.parse(endDt);

                    // Passes when the end date is strictly after the start date, or when the two
                    // texts are identical; for example, the same date in both fields passes
                    // through the equals check.
                    if ((prvLogindate.after(nwLoginDt) && nwLoginDt.before(prvLogindate)) || startDt.equals(endDt)) {

                        // Thirteen fields joined by "|": entire-exchange flag, exchange code,
                        // entire-book-type flag, book-type code, settlement from, settlement to,
                        // start date, end date, charge, method type, product code, order type and
                        // order flag; the report activities receive the choices through this
                        // shared string.
                        Constants.UIdata = lnEntireExch + "|" + Constants.selExchCode + "|" + lnEntireBookType + "|" + Constants.selBookType + "|" + settlemFrm + "|" + settlTo + "|" + startDt + "|" + endDt + "|" + chargeSel + "|" + methodType + "|" + Constants.selProductType + "|" + selectedOrderType + "|" + orderFlag;

                        // The method type picks the screen: text without "Details" opens
                        // GDNOSMainActivity, text with "Details" and "Cost" opens GDNOSCostReport,
                        // and other text with "Details" opens GDNOSReport.
                        if (!methodType.contains("Details")) {
                            startActivity(new Intent(this, GDNOSMainActivity.class));
                        } else {
                            if (methodType.contains("Cost")) {
                                startActivity(new Intent(this, GDNOSCostReport.class));
                            } else {
                                startActivity(new Intent(this, GDNOSReport.class));
                            }
                        }
                    } else {

                        // Shown when the end date is before the start date; the OK button only
                        // closes the dialog.
                        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

    /**
     * Sets up the form, wires its listeners and the message handler, then starts the worker thread
     * that loads the spinner data; each listener and the handler exist before the thread can send
     * messages.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdnosui);
        // On recreation from saved state, the app restarts when no login id is held in
        // Constants.LD_UID, or when the top running task belongs to another package; otherwise the
        // form is rebuilt normally.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
                if (!task.isEmpty()) {
                    ComponentName topActivity = task.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            //// for layout controls

            startDateEdit = findViewById(R.id.txtGDStDt);
            endDateEdit = findViewById(R.id.txtGDEnDt);
            settlFromEdit = findViewById(R.id.txtGDSetlFrm);
            settlToEdit = findViewById(R.id.txtGDSetlTo);
            exchCheckBox = findViewById(R.id.chkGDEntExch);
            bookTypeCheckBox = findViewById(R.id.chkGDEntBkTyp);
            productCheckBox = findViewById(R.id.chkGDEntPrd);
            exchSpinner = findViewById(R.id.ddGDExch);
            bookTypeSpinner = findViewById(R.id.ddGDBkTyp);
            productSpinner = findViewById(R.id.ddGDPrdct);
            chargeSpinner = findViewById(R.id.ddGDChrgSel);
            methodTypeSpinner = findViewById(R.id.ddGDMethodType);
            submitButton = findViewById(R.id.btnGDNOSSbt);
            loadingView = findViewById(R.id.basic);

            orderTypeSpinner = findViewById(R.id.spnOrderType);
            asdCheckBox = findViewById(R.id.chkAsd);

            toolbarTitle = findViewById(R.id.toolTitlenew);

            // Both branches set the same text, so the toolbar title changes only when ToolbarName
            // contains "Scrip" or "Family".
            if (Constants.ToolbarName.contains("Scrip")) {
                toolbarTitle.setText(Constants.ToolbarName);
            } else if (Constants.ToolbarName.contains("Family")) {
                toolbarTitle.setText(Constants.ToolbarName);
            }
            // The first order-type label depends on the screen: a "Scrip" toolbar offers "Client
            // Name", any other offers "Scrip Name"; the remaining labels are the same for both.
            if (Constants.ToolbarName.contains("Scrip")) {

                orderTypeLabels.add("Client Name");

                deliveryOrderTypeLabels.add("Client Name");
            } else {

                orderTypeLabels.add("Scrip Name");

                deliveryOrderTypeLabels.add("Scrip Name");
            }

            orderTypeLabels.add("Today Profit-Loss");

            orderTypeLabels.add("Overall Profit-Loss");


            orderTypeLabels.add("Market Value");

            orderTypeLabels.add("Highest Volume Traded");

            deliveryOrderTypeLabels.add("Realized Profit-Loss");

            deliveryOrderTypeLabels.add("Un-Realized Profit-Loss");

            deliveryOrderTypeLabels.add("Overall Profit-Loss");

            deliveryOrderTypeLabels.add("Market Value");

            deliveryOrderTypeLabels.add("Highest Volume Traded");


            designSettings();


            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            startDateEdit.setOnClickListener(this);
            endDateEdit.setOnClickListener(this);

            startDateEdit.setText(Constants.GlobalStartDate);
            endDateEdit.setText(Constants.GlobalEndDate);

            // Default settlement range from 1 to 9999999.
            settlFromEdit.setText("1");
            settlToEdit.setText("9999999");

            // Checking "entire exchange" also forces "entire book type" to 1. Unchecking resets
            // the exchange flag and restores the book-type flag and spinner from the book
            // checkbox.
            exchCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (exchCheckBox.isChecked()) {
                    exchSpinner.setEnabled(false);
                    bookTypeCheckBox.setEnabled(false);
                    bookTypeSpinner.setEnabled(false);
                    settlFromEdit.setEnabled(false);
                    settlToEdit.setEnabled(false);
                    setLnEntireExch(this, 1);
                    setLnEntireBookType(this, 1);

                } else {
                    exchSpinner.setEnabled(true);
                    bookTypeCheckBox.setEnabled(true);
                    settlFromEdit.setEnabled(true);
                    settlToEdit.setEnabled(true);
                    setLnEntireExch(this, 0);
                    bookTypeSpinner.setEnabled(!bookTypeCheckBox.isChecked());
                    setLnEntireBookType(this, bookTypeCheckBox.isChecked() ? 1 : 0);
                }
            });
            // The listener fires only on later changes, so the current checkbox state is applied
            // once here. Unlike the listener, this branch does not force lnEntireBookType to 1;
            // the book-type block below sets it from the book-type checkbox.
            if (exchCheckBox.isChecked()) {

                exchSpinner.setEnabled(false);
                bookTypeCheckBox.setEnabled(false);
                settlFromEdit.setEnabled(false);
                settlToEdit.setEnabled(false);
                bookTypeSpinner.setEnabled(false);
                lnEntireExch = 1;
                settlToEdit.setClickable(false);
                settlFromEdit.setClickable(false);
            } else {
                exchSpinner.setEnabled(true);
                bookTypeCheckBox.setEnabled(true);
                settlFromEdit.setEnabled(true);
                settlToEdit.setEnabled(true);
                exchSpinner.setClickable(true);
                bookTypeCheckBox.setClickable(true);
                settlFromEdit.setClickable(true);
                lnEntireExch = 0;
                settlToEdit.setClickable(true);
            }

            ///////// end of entire exch////////

            bookTypeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (bookTypeCheckBox.isChecked()) {
                    bookTypeSpinner.setEnabled(false);
                    bookTypeSpinner.setClickable(false);
                    setLnEntireBookType(this, 1);
                } else {
                    bookTypeSpinner.setEnabled(true);
                    bookTypeSpinner.setClickable(true);
                    setLnEntireBookType(this, 0);
                }
            });
            // Applies the book-type checkbox state at start-up, since the listener above fires
            // only on later changes.
            if (bookTypeCheckBox.isChecked()) {

                bookTypeSpinner.setEnabled(false);
                bookTypeSpinner.setClickable(false);
                lnEntireBookType = 1;
            } else {

                bookTypeSpinner.setEnabled(true);
                bookTypeSpinner.setClickable(true);
                lnEntireBookType = 0;
            }

            ///////// end of entire booktype////////

            productCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (productCheckBox.isChecked()) {
                    productSpinner.setEnabled(false);
                    productSpinner.setClickable(false);
                } else {

                    productSpinner.setEnabled(true);
                    productSpinner.setClickable(true);
                }
            });
            // Applies the product checkbox state at start-up; the product flag itself is read only
            // at submit through Constants.selProductType.
            if (productCheckBox.isChecked()) {
                productSpinner.setEnabled(false);
                productSpinner.setClickable(false);
            } else {

                productSpinner.setEnabled(true);
                productSpinner.setClickable(true);
            }

            // On each exchange choice, stores its code, re-parses the saved book-type JSON
            // filtered to that exchange, then sets both compare fields back to "test" so the next
            // parse starts with no previous book type. Setting a non-empty adapter selects
            // position 0, which fires this listener and so loads the first exchange's book types.
            exchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    ExchGetset selected = (ExchGetset) exchList.get(position);
                    Constants.selExchCode = selected.get_Exch();
                    setBooktypeCompare(GDNOSUI.this, selected.get_Exch());

                    parseBookTypeList(getBootypeResp(GDNOSUI.this));
                    resetBookCompare(GDNOSUI.this);
                    setBooktypeCompare(GDNOSUI.this, "test");
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Stores the chosen row's GROUPCODE, not its display text, as the book type sent in
            // UIdata.
            bookTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    ExchGetset selected = (ExchGetset) bookTypeList.get(position);
                    Constants.selBookType = selected.get_BooktypeCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    ExchGetset selected = (ExchGetset) productList.get(position);
                    Constants.selProductType = selected.get_prodCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Method types containing "Cost-Basis" or "Delivery" use the delivery label set; any
            // other uses the order-type labels, and each choice replaces the order-type adapter.
            methodTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {

                    if (methodTypeSpinner.getSelectedItem().toString().contains("Cost-Basis") || methodTypeSpinner.getSelectedItem().toString().contains("Delivery")) {

                        ArrayAdapter priceAdapter = new ArrayAdapter(GDNOSUI.this, R.layout.spinner_item, deliveryOrderTypeLabels);
                        orderTypeSpinner.setAdapter(priceAdapter);

                    } else {
                        ArrayAdapter priceAdapter = new ArrayAdapter(GDNOSUI.this, R.layout.spinner_item, orderTypeLabels);
                        orderTypeSpinner.setAdapter(priceAdapter);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Message 1 comes from parseProductList and sets the exchange and product adapters;
            // any other value comes from parseBookTypeList and sets the book-type adapter. Both
            // paths re-enable the controls and stop the loading view.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {

                            CustAdaSpn exchAdapter = new CustAdaSpn(GDNOSUI.this, exchList);
                            exchSpinner.setAdapter(exchAdapter);

                            CustAdaSpn cadPrd = new CustAdaSpn(GDNOSUI.this, productList);
                            productSpinner.setAdapter(cadPrd);

                            startDateEdit.setEnabled(true);
                            endDateEdit.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            chargeSpinner.setEnabled(true);
                            submitButton.setEnabled(true);
                            productCheckBox.setEnabled(true);
                            loadingView.stop();


                        } catch (Exception e) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                startDateEdit.setEnabled(true);
                                endDateEdit.setEnabled(true);
                                exchCheckBox.setEnabled(true);
                                chargeSpinner.setEnabled(true);
                                submitButton.setEnabled(true);
                                productCheckBox.setEnabled(true);
                                loadingView.stop();
                            }, 10);
                        }
                    } else {
                        try {

                            CustGRbooktype bookTypeAdapter = new CustGRbooktype(GDNOSUI.this, bookTypeList);
                            bookTypeSpinner.setAdapter(bookTypeAdapter);
                            startDateEdit.setEnabled(true);
                            endDateEdit.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            chargeSpinner.setEnabled(true);
                            submitButton.setEnabled(true);
                            productCheckBox.setEnabled(true);
                            loadingView.stop();

                        } catch (Exception e) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                startDateEdit.setEnabled(true);
                                endDateEdit.setEnabled(true);
                                exchCheckBox.setEnabled(true);
                                chargeSpinner.setEnabled(true);
                                submitButton.setEnabled(true);
                                productCheckBox.setEnabled(true);
                                loadingView.stop();
                            }, 10);
                        }
                    }
                }
            };

            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {

                        // The limit -1 keeps trailing empty fields, so the field positions stay
                        // fixed: 2 holds products, 4 method types, 5 exchanges and 6 book types. A
                        // response with fewer than seven fields throws, the catch swallows it, and
                        // no handler message is sent.
                        String[] splitServiceResp = Constants.ServiceResp.split("\\~", -1);

                        String[] serviceResp = splitServiceResp[4].split("\\|", -1);

                        ArrayList arr = new ArrayList(Arrays.asList(serviceResp));

                        ArrayList alPrint = new ArrayList();

                        String tCode;

                        // alPrint is filled here, before the UI runnable is posted, so it is
                        // complete when the adapter reads it; on other screens it stays empty and
                        // the full method-type list is used.
                        if (Constants.ToolbarName.contains("Scrip")) {           //// if scrip then only Cumulative and Cost-Basis options are loaded

                            for (int i = 0; i < arr.size(); i++) {

                                tCode = ((String) arr.get(i)).trim();

                                if (tCode.contains("Cumulative") || tCode.contains("Cost-Basis")) {
                                    alPrint.add((String) arr.get(i));
                                }
                            }
                        }

                        GDNOSUI.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (Constants.ToolbarName.contains("Scrip")) {
                                    ArrayAdapter methodTypeAdapter = new ArrayAdapter(GDNOSUI.this, R.layout.spinner_item, alPrint);
                                    methodTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
                                    methodTypeSpinner.setAdapter(methodTypeAdapter);
                                } else {
                                    ArrayAdapter methodTypeAdapter = new ArrayAdapter(GDNOSUI.this, R.layout.spinner_item, serviceResp);
                                    methodTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
                                    methodTypeSpinner.setAdapter(methodTypeAdapter);
                                }
                            }
                        });

                        // Both raw strings are saved first because the exchange spinner listener
                        // later re-parses the book-type string for each exchange chosen.
                        setExchbookResp(GDNOSUI.this, splitServiceResp[5]);
                        setBootypeResp(GDNOSUI.this, splitServiceResp[6]);

                        // The order matters: exchList must be filled before parseProductList sends
                        // message 1, which is what sets the exchange adapter.
                        parseExchangeList(getExchbookResp(GDNOSUI.this));
                        parseBookTypeList(getBootypeResp(GDNOSUI.this));

                        setProductResp(GDNOSUI.this, splitServiceResp[2]);

                        parseProductList(getProductResp(GDNOSUI.this));

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores a fixed string; onCreate only checks whether the bundle is non-null and reads no key
     * from it.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Builds a date picker that opens at today's date, passing it to AppUtils.limitToToday; the
     * first id writes to the start field, the second to the end field, and other ids return null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog _date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(_date.getDatePicker());
                return _date;

            case DATE_PICKER_ID_E:
                DatePickerDialog _dateE = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(_dateE.getDatePicker());
                return _dateE;
        }
        return null;
    }

    /**
     * Writes the chosen start date as dd/MM/yyyy: i is the year, j the zero-based month (hence +1)
     * and k the day. For day 5 with month index 2, j becomes 3 and the prefix "05/03/" is passed
     * with the year to AppUtils.appendAndShow; for day 12 with month index 11 the text is "12/12/"
     * followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int j, int k) {
            j = j + 1;
            if (k < 10 && j < 10) {
                AppUtils.appendAndShow(new StringBuilder(String.valueOf("0" + k + "/" + "0" + j + "/")), i, startDateEdit);
            } else if (k >= 10 && j < 10) {
                startDateEdit.setText(String.valueOf(k + "/" + "0" + j + "/" + i));
            } else if (k < 10 && j >= 10) {
                AppUtils.appendAndShow(new StringBuilder(String.valueOf("0" + k + "/" + j + "/")), i, startDateEdit);
            } else {
                startDateEdit.setText(String.valueOf(k + "/" + j + "/" + i));
            }
        }
    };

    /**
     * Same padding rules as the start-date listener, written to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int j, int k) {
            j = j + 1;
            if (k < 10 && j < 10) {
                AppUtils.appendAndShow(new StringBuilder(String.valueOf("0" + k + "/" + "0" + j + "/")), i, endDateEdit);
            } else if (k >= 10 && j < 10) {
                endDateEdit.setText(String.valueOf(k + "/" + "0" + j + "/" + i));
            } else if (k < 10 && j >= 10) {
                AppUtils.appendAndShow(new StringBuilder(String.valueOf("0" + k + "/" + j + "/")), i, endDateEdit);
            } else {
                endDateEdit.setText(String.valueOf(k + "/" + j + "/" + i));
            }
        }
    };

    /**
     * Rebuilds the given menu from scratch: clears it, inflates menu_main, shows a welcome title
     * with the login id and hides the refrr item; showPopup calls it on the popup's menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID).setVisible(true);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Opens a popup menu; its two handled items start MenusActivity or SearchMenus with
     * FLAG_ACTIVITY_CLEAR_TOP, and every click returns false.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(GDNOSUI.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(GDNOSUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(GDNOSUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });

        // prepareUserMenu clears and re-inflates this menu, so the inflate here only fills it
        // until that call.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
