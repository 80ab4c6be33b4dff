/*
 * Lets the user pick a DP id, financial year and start and end dates, then opens NSDLHoldingReport
 * with those choices passed through static fields in Constants. onCreate binds the views, starts
 * checkResponse on Constants.ServiceResp and only then builds uiHandler. The parse runs on a
 * background thread, but its results are applied in runnables posted to the main looper, which
 * cannot run until onCreate returns, so uiHandler exists before message 1 is sent. holdingList and
 * dpFirmList, rebuilt by each parse, are shared by uiHandler and the DP spinner listener, which
 * fill the spinners from them. The date fields are filled by two managed DatePickerDialogs, and a
 * popup menu leads to the menu screens.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSDLHoldingUI extends AppCompatActivity implements View.OnClickListener {
    @SuppressLint({"LogConditional", "LogNotTimber"})
    private String checkbackpressed;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: 0 opens the start-date picker
     * and 1 the end-date picker.
     */
    private static final int Dialogid = 0;
    private static final int DATE_PICKER_ID = 0;
    private static final int Dialogid2 = 1;
    private static final int DATE_PICKER_ID2 = 1;
    public String MyPREFERENCES="LoginPref";
    /**
     * Initial picker date, taken from Calendar in onCreate; month keeps Calendar's zero-based
     * numbering, which DatePickerDialog also expects, so it is passed on unchanged.
     */
    private int year;
    private int month;
    private int day;
    public Calendar calendar;
    public RotateLoading loadingIndicator;
    public EditText startDateInput, endDateInput;
    public Button submitButton;
    public Spinner dpIdSpinner, financialYearSpinner;
    /**
     * Parsed rows from the server response: holdingList holds CDSLHoldingUIGetSet items with DP
     * id, firm number and financial year, and dpFirmList holds CDSLHoldingUIGetSet1 items with DP
     * id and firm number; both are replaced on each parse and read by uiHandler and the spinner
     * listeners.
     */
    public ArrayList holdingList, dpFirmList;
    public final String screenName = "";
    public Handler uiHandler = null;
    /**
     * Backing lists for the spinners and per-DP lookups; being final they are reused, so the DP
     * listener clears financialYearList and firmNumbers before refilling, while uiHandler only
     * appends to them.
     */
    public final ArrayList dpIdList = new ArrayList();
    public final ArrayList financialYearList = new ArrayList();
    public final ArrayList matchedDpIds = new ArrayList();
    public final ArrayList holdingDates = new ArrayList();
    public final ArrayList firmNumbers = new ArrayList();
    /**
     * Dates from the optional fifth and sixth parts of the response; they stay empty when the
     * response has fewer parts, and uiHandler copies them into the date fields.
     */
    public String savedStartDate = "";
    public String savedEndDate = "";
    /**
     * Writes the picked start date into startDateInput as day/month/year with two-digit day and
     * month.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int month, int day) {

            // DatePicker reports months from 0, so 1 is added before formatting; the four branches
            // differ only in whether a 0 is put before the day and the month, e.g. day 5 with
            // month index 8 becomes month 9 and takes the first branch, giving 05/09/ then the
            // year, while day 12 with month index 10 becomes 11 and falls to the last branch with
            // no padding.
            month = month + 1;
            if (day < 10 && month < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/0", month, "/"), year, startDateInput);
            } else if (day >= 10 && month < 10) {
                startDateInput.setText(AppUtils.joinWithInteger(day, "/0", month, "/", year));
            } else if (day < 10 && month >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/", month, "/"), year, startDateInput);
            } else {
                startDateInput.setText(AppUtils.joinWithInteger(day, "/", month, "/", year));
            }
        }
    };
    /**
     * Same formatting as datepickerlistner, written into endDateInput instead.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int month, int day) {

            month = month + 1;
            if (day < 10 && month < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/0", month, "/"), year, endDateInput);
            } else if (day >= 10 && month < 10) {
                endDateInput.setText(AppUtils.joinWithInteger(day, "/0", month, "/", year));
            } else if (day < 10 && month >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/", month, "/"), year, endDateInput);
            } else {
                endDateInput.setText(AppUtils.joinWithInteger(day, "/", month, "/", year));
            }
        }
    };

    /**
     * Parses a server response on a new thread and applies the results on the main thread; every
     * view update and dialog is posted to the main looper because Android views may only be
     * touched on that thread.
     */
    private void checkResponse(final String response) {
        // Creating new thread to process the response
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fileHandler(response);
                } catch (Exception ignored) {

                    // Call a handler to post messages to User
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NSDLHoldingUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10L);
                }
            }

            private void fileHandler(final String response) {
                try {
                    // Only a response starting with 99 is parsed; anything else, including an
                    // empty string, shows the connection alert, while a null response throws here
                    // and ends in a toast of the exception message from the catch below.
                    if (response.startsWith("99")) { // Check found a successfull request
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject holdingJson;
                                JSONObject firmJson;
                                JSONArray holdingRows;
                                JSONArray firmRows;
                                String[] responses;
                                try {
                                    // Parts are split on ~: part 2 is the holding JSON, part 3 the
                                    // DP and firm JSON, and parts 4 and 5 are optional dates, as
                                    // in 99~x~{...}~{...}~start~end; with fewer than four parts
                                    // the index throws, the empty outer catch ends the parse,
                                    // uiHandler is never messaged and dpIdSpinner stays disabled.
                                    responses = response.split("\\~"); // As per the single charactor we seperate the responses
                                    holdingJson = new JSONObject(responses[2]); // We get the holding data over here
                                    firmJson = new JSONObject(responses[3]); // We get the DP and firm data over here

                                    // Below block helps monitoring few controls values returned from our server which includes start date - end date etc
                                    try {
                                        if (responses.length > 4) {
                                            savedStartDate = responses[4].toString().trim();
                                        }
                                        if (responses.length > 5) {
                                            savedEndDate = responses[5].toString().trim();
                                        }
                                        // End of the Block

                                        // Creating two array in JSONFormat
                                        holdingRows = holdingJson.getJSONArray("GT");
                                        // getJSONArray throws JSONException when either object has
                                        // no GT key, and the empty catch below swallows it, so
                                        // nothing is filled or shown.
                                        firmRows = firmJson.getJSONArray("GT");
                                        // Fresh lists are made on every parse, so the spinner
                                        // listeners always read the latest response.
                                        holdingList = new ArrayList();
                                        dpFirmList = new ArrayList();

                                        if (holdingRows.length() != 0) {
                                            for (int i = 0; i < holdingRows.length(); i++) {
                                                // Each holding row is copied with getString, which
                                                // throws JSONException when a key is missing and so
                                                // ends the whole parse at the catch below; these
                                                // rows are not shown directly but filtered by DP
                                                // later in uiHandler and the DP listener.
                                                CDSLHoldingUIGetSet getSet = new CDSLHoldingUIGetSet();
                                                JSONObject jsonObject = holdingRows.getJSONObject(i);
                                                if (jsonObject.getString("CDPID").equals("") && jsonObject.getString("CDPID").equals(null) && jsonObject.getString("CDPID").equals("null")) {
                                                    getSet.set_dpId("0.00");
                                                } else {
                                                    getSet.set_dpId(jsonObject.getString("CDPID"));
                                                }

                                                if (jsonObject.getString("NFIRMNUMBER").equals("") && jsonObject.getString("NFIRMNUMBER").equals(null) && jsonObject.getString("NFIRMNUMBER").equals("null")) {
                                                    getSet.set_firmNumber("0.00");
                                                } else {
                                                    getSet.set_firmNumber(jsonObject.getString("NFIRMNUMBER"));
                                                }

                                                if (jsonObject.getString("CFINANCIALYEAR").equals("") && jsonObject.getString("CFINANCIALYEAR").equals(null) && jsonObject.getString("CFINANCIALYEAR").equals("null")) {
                                                    getSet.set_financialYear("0.00");
                                                } else {
                                                    getSet.set_financialYear(jsonObject.getString("CFINANCIALYEAR"));
                                                }
                                                holdingList.add(getSet);
                                            }
                                        }

                                        // The firm rows decide the outcome: at least one row sends
                                        // message 1 so uiHandler can fill the spinners, which is
                                        // why uiHandler may read dpFirmList.get(0) without a size
                                        // check; an empty array shows No Record Found even when
                                        // holding rows exist.
                                        if (firmRows.length() != 0) {
                                            for (int i = 0; i < firmRows.length(); i++) {
                                                CDSLHoldingUIGetSet1 getSet = new CDSLHoldingUIGetSet1();
                                                JSONObject jsonObject = firmRows.getJSONObject(i);

                                                if (jsonObject.getString("CDPID").equals("") && jsonObject.getString("CDPID").equals(null) && jsonObject.getString("CDPID").equals("null")) {
                                                    getSet.set_dpId("0.00");
                                                } else {
                                                    getSet.set_dpId(jsonObject.getString("CDPID"));
                                                }

                                                if (jsonObject.getString("NFIRMNUMBER").equals("") && jsonObject.getString("NFIRMNUMBER").equals(null) && jsonObject.getString("NFIRMNUMBER").equals("null")) {
                                                    getSet.set_firmNumber("0.00");
                                                } else {
                                                    getSet.set_firmNumber(jsonObject.getString("NFIRMNUMBER"));
                                                }
                                                dpFirmList.add(getSet);
                                            }
                                            // sendEmptyMessage only queues message 1, so the
                                            // spinners are filled after this posted runnable
                                            // returns.
                                            uiHandler.sendEmptyMessage(1);
                                        } else {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingUI.this, R.style.MyAlertDialogTheme).create();
                                                        alertDialog.setTitle("Alert");
                                                        alertDialog.setCancelable(false);
                                                        alertDialog.setMessage("No Record Found");
                                                        alertDialog.setIcon(R.drawable.spam);
                                                        // The OK listener is empty, so clicking only
                                                        // dismisses the dialog; with setCancelable(false)
                                                        // that button is the only way to close it.
                                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } catch (Exception e) {
                                                        e.getMessage();
                                                    }
                                                }
                                            }, 50L);

                                        }
                                    } catch (JSONException e) {

                                    }

                                } catch (Exception e) {

                                }

                            }
                        }, 10L);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NSDLHoldingUI.this, R.style.MyAlertDialogTheme);
                                // createMessageDialog receives the builder, a cancelable flag of
                                // false, the title, message and icon; the Retry button added below
                                // has an empty listener and only dismisses the dialog.
                                AlertDialog alertDialog = AppUtils.createMessageDialog(alertDialogBuilder, false, "Alert", "Server could not be connected. Please try again Later", R.drawable.spam);
                                alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                            }
                        }, 10L);
                    }
                } catch (Exception e) {
                     e.getMessage();
                    // The exception is copied to a final local so the posted runnable can read it
                    // and show its message in the toast.
                    final Exception e1 = e; // Store exception to use in Handler
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NSDLHoldingUI.this, e1.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10L);
                }
            }
        }).start();
    }

    /**
     * Chooses light or dark gradient colours from Constants.isDarkMOdeOn for the root layout and
     * the submit button at angle 270; it must run after submitButton is bound in onCreate, since
     * that field is passed in directly.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) { // Check Mode over here
            { // Background design
                AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270); // Apply gradient
                // Button Effects
                AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            }
        } else {
            { // Background design
                AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

                AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

            }
        }
    }

    /**
     * Restarts the app from its launcher intent and then ends the current process; when the
     * package has no launch intent nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        // Relaunch the application
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clean the activity stack
            context.startActivity(intent);// Start application
            killCurrentProcess(); // Kill the current process
        }

    }

    // Function to kill the current process
    private static void killCurrentProcess() {
        // Get the process ID of the current process
        int pid = android.os.Process.myPid();
        // killProcess ends this process, so the System.exit call after it only matters if
        // killProcess returns.
        android.os.Process.killProcess(pid);
        System.exit(10);
    }

    /**
     * super.onBackPressed runs first, so the activity is already finishing when the shared
     * Constants.cClosingDate is emptied for whatever reads it next.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
        Constants.cClosingDate = "";
    }

    @SuppressLint({"LogConditional", "LogNotTimber"})
    @Override
    public void onClick(View v) {

        // Both date fields open their pickers through the managed dialog ids, and the submit
        // button passes the choices on to the report screen.
        switch (v.getId()) {

            case R.id.edtStdt:

                showDialog(Dialogid);
                break;

            case R.id.edtEndDt:

                showDialog(Dialogid2);
                break;
            case R.id.btnSubmit:
                try {

                    // The report screen gets its inputs through static fields in Constants rather
                    // than Intent extras, so these four assignments must finish before
                    // startActivity; if a spinner has no items, getSelectedItem returns null,
                    // toString throws, the report is not opened and the catch clears the
                    // not-touchable window flag.
                    Constants.cHoldingDate = startDateInput.getText().toString().trim();
                    Constants.cDpId = dpIdSpinner.getSelectedItem().toString();
                    Constants.cFinancialYear = financialYearSpinner.getSelectedItem().toString().trim();
                    Constants.cClosingDate = endDateInput.getText().toString();
                    Intent iv = new Intent(NSDLHoldingUI.this, NSDLHoldingReport.class);
                    startActivity(iv);
                } catch (Exception e) {

                    e.getMessage();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                }

                break;
        }
    }



    @SuppressLint({"LogConditional", "LogNotTimber"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlholding_ui);



        // A non-null bundle means the activity is being recreated; an empty Constants.LD_UID at
        // that point restarts the whole app instead of showing this screen.
        if (savedInstanceState != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            }
            else {
                // Check if the task is in foreground
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks is deprecated and on newer Android versions returns only the
                // caller's own tasks; when the top activity of the first task belongs to another
                // package the app is restarted.
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        // Your activity is not in the foreground
                        restartApp(this);
                    }
                }
            }
        }


        try {
            startDateInput = (EditText) findViewById(R.id.edtStdt);
            endDateInput = (EditText) findViewById(R.id.edtEndDt);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            financialYearSpinner = (Spinner) findViewById(R.id.spnfinYears);
            dpIdSpinner = (Spinner) findViewById(R.id.spndpId);
            loadingIndicator = (RotateLoading) findViewById(R.id.basic);


            // The parse is started before uiHandler is assigned below; this works because the
            // parse results run in runnables posted to the main looper, which run only after
            // onCreate returns. An exception thrown before that assignment would leave uiHandler
            // null, and the parse would then stop silently at sendEmptyMessage.
            checkResponse(Constants.ServiceResp);
            designSettings();// Apply Dynamic Function For Designing

            financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @SuppressLint({"LogConditional", "LogNotTimber"})
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Stores a financial year in Constants as soon as an item is chosen; on
                    // submit, cFinancialYear is set again from the spinner's current item, which
                    // replaces this value.
                    String finYearSelected = ((CDSLHoldingUIGetSet)holdingList.get(position)).get_financialYear();
                    Constants.cFinancialYear = finYearSelected;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // dpSpinner fills the financial years and firm numbers of the selected DP
            dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @SuppressLint({"LogConditional", "LogNotTimber"})
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // Rebuilds the year list and firm numbers for the chosen DP: holding rows
                    // match on the raw DP id, firm rows on the trimmed DP id, and the year spinner
                    // gets a new adapter over the refreshed list.
                    String dpSelected = dpIdSpinner.getSelectedItem().toString().trim();

                    firmNumbers.clear();

                    financialYearList.clear();

                    for (int i = 0; i < holdingList.size(); i++) {

                        if (dpSelected.equals(((CDSLHoldingUIGetSet) holdingList.get(i)).get_dpId())) {
                            financialYearList.add(((CDSLHoldingUIGetSet) holdingList.get(i)).get_financialYear());
                        }
                    }

                    for (int i = 0; i < dpFirmList.size(); i++){
                        if (dpSelected.equals(((CDSLHoldingUIGetSet1) dpFirmList.get(i)).get_dpId().trim())) {
                            firmNumbers.add(((CDSLHoldingUIGetSet1) dpFirmList.get(i)).get_firmNumber());
                        }

                    }

                    ArrayAdapter finYrAdapter = new ArrayAdapter(NSDLHoldingUI.this, R.layout.spinner_layout, financialYearList);
                    finYrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //IT'S FOR DESIGNING OF THE SPINNER
                    financialYearSpinner.setAdapter(finYrAdapter);

                    Constants.cDpId = dpSelected;
                    // The first matching firm row's number becomes the shared firm number; if no
                    // firm row has this DP id, firmNumbers is empty and get(0) throws
                    // IndexOutOfBoundsException out of this listener.
                    Constants.cFirmNumber = (String) firmNumbers.get(0);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // All three views share this activity's onClick, which tells them apart by view id.
            startDateInput.setOnClickListener(NSDLHoldingUI.this);
            endDateInput.setOnClickListener(NSDLHoldingUI.this);
            submitButton.setOnClickListener(NSDLHoldingUI.this);


            // Today's date becomes the initial selection of both date pickers.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // The DP spinner stays disabled until uiHandler has filled it from the parsed
            // response.
            dpIdSpinner.setEnabled(false);



            // Handler Class Declaration
            uiHandler = new Handler() {
                @SuppressLint({"LogConditional", "LogNotTimber"})
                @Override
                public void handleMessage(Message msg) {

                    String currentDpId = "";
                    try {
                        switch (msg.what) {

                            case 1:

                                try {

                                    // #################################### Filling Data in DP SPINNER################################################
                                    for (int i = 0; i < dpFirmList.size(); i++) {
                                        // dpIdList is only appended to, never cleared, so each
                                        // firm row adds its DP id once and the list relies on
                                        // message 1 arriving once per parse.
                                        dpIdList.add(((CDSLHoldingUIGetSet1) dpFirmList.get(i)).get_dpId());
                                    }
                                    // The first firm row's DP is taken as the initial selection,
                                    // and the holding rows for it seed the year, DP id, holding
                                    // date and firm number lists.
                                    currentDpId = ((CDSLHoldingUIGetSet1) dpFirmList.get(0)).get_dpId();
                                    for (int i = 0; i < holdingList.size(); i++) {

                                        if (currentDpId.equals(((CDSLHoldingUIGetSet) holdingList.get(i)).get_dpId())) {
                                            financialYearList.add(((CDSLHoldingUIGetSet) holdingList.get(i)).get_financialYear());
                                            matchedDpIds.add(((CDSLHoldingUIGetSet) holdingList.get(i)).get_dpId());
                                            holdingDates.add(((CDSLHoldingUIGetSet) holdingList.get(i)).get__holdingDate());
                                            firmNumbers.add(((CDSLHoldingUIGetSet) holdingList.get(i)).get_firmNumber());
                                        }
                                    }
                                    ArrayAdapter dpName = new ArrayAdapter(NSDLHoldingUI.this, R.layout.spinner_layout, dpIdList);
                                    dpName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // IT'S FOR DESIGNING OF THE SPINNER
                                    // Setting the adapter normally makes the spinner select its
                                    // first item and call the DP listener, which then clears and
                                    // rebuilds financialYearList and firmNumbers from the same
                                    // data.
                                    dpIdSpinner.setAdapter(dpName);

                                    ArrayAdapter finYrAdapter = new ArrayAdapter(NSDLHoldingUI.this, R.layout.spinner_layout, financialYearList);
                                    finYrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // IT'S FOR DESIGNING THE SPINNER
                                    financialYearSpinner.setAdapter(finYrAdapter);

                                    // ################################## Data filling in Spopper End Over Here################################


                                    // ######################## Perform Saving States Functioon AOB going Back Page #############################################


                                    startDateInput.setText(savedStartDate);
                                    endDateInput.setText(savedEndDate);


                                    // Controls are enabled only after the adapters and saved dates
                                    // are in place; the submit button is re-enabled only on this
                                    // path, not in the catch branches below.
                                    startDateInput.setEnabled(true);
                                    financialYearSpinner.setEnabled(true);
                                    dpIdSpinner.setEnabled(true);


                                    submitButton.setEnabled(true);
                                    loadingIndicator.stop();// Stop The Loader
                                } catch (NullPointerException ignored) {
                                    // On a failure part way through, the spinners and start date
                                    // are still enabled and the loader stopped, leaving whatever
                                    // was filled so far usable.
                                    startDateInput.setEnabled(true);
                                    financialYearSpinner.setEnabled(true);
                                    dpIdSpinner.setEnabled(true);
                                    loadingIndicator.stop();
                                } catch (Exception ignored) {
                                    startDateInput.setEnabled(true);
                                    financialYearSpinner.setEnabled(true);
                                    dpIdSpinner.setEnabled(true);
                                    loadingIndicator.stop();
                                }
                                break;

                        }
                    } catch (Exception e) {
                         e.getMessage();
                    }
                }
            };


        } catch (Exception e) {

             e.getMessage();

        }
    }

    /**
     * The framework calls this the first time showDialog is used with an id; managed dialogs are
     * then kept and reused, so later openings show the same dialog instance.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case Dialogid:
               DatePickerDialog datepickerdialog= new DatePickerDialog(this, datepickerlistner,
                        year, month, day);
                AppUtils.limitToToday(datepickerdialog.getDatePicker());
                return datepickerdialog;
            case Dialogid2:
               DatePickerDialog datepickerdialog3= new DatePickerDialog(this, datepickerlistner2,
                        year, month, day);
                AppUtils.limitToToday(datepickerdialog3.getDatePicker());
                return datepickerdialog3;

        }
        // Any other id gets no dialog.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Rebuilds the given menu from menu_main, titles the loginName item with the logged-in id and
     * hides the refrr item; clearing first avoids duplicate items when the menu was already
     * inflated, as showPopup does.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The bundle written here is what arrives as savedInstanceState in onCreate, where a non-null
     * bundle triggers the restart checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Opens the navigation popup anchored to v: menus goes to MenusActivity and submenus to
     * SearchMenus, both with FLAG_ACTIVITY_CLEAR_TOP so an existing instance in the back stack is
     * brought forward and the activities above it are closed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(NSDLHoldingUI.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent myIntent = new Intent(NSDLHoldingUI.this, MenusActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent myIntent = new Intent(NSDLHoldingUI.this, SearchMenus.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                }

                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        // This inflation is undone by prepareUserMenu, which clears the popup menu and inflates
        // menu_main again before setting the welcome title.
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }



}
