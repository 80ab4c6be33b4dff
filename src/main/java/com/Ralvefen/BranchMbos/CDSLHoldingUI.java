/*
 * Shows a form for picking a depository id, a financial year and a date range, fills it from a
 * server reply already held in Constants.ServiceResp, and passes the picks on to CDSLHoldingReport
 * through static fields in Constants. onCreate binds the views and listeners, then calls
 * checkResponse. checkResponse parses the reply from a worker thread that posts the JSON work to
 * the main looper, stores the rows in holdingItems and detailItems, and sends message 1 to
 * uiHandler. The handler fills the spinner lists, sets the default dates and stops the loading
 * indicator. The spinner listeners and the submit button then write the current picks into
 * Constants, the only state shared with the report screen.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CDSLHoldingUI extends AppCompatActivity implements View.OnClickListener {

    public EditText startDateInput, endDateInput;
    public final String screenTitle = "";
    public Button submitButton;
    public Spinner financialYearSpinner, dpIdSpinner;
    public Calendar calendar;
    public RotateLoading loadingIndicator;
    public Handler uiHandler = null;
    /**
     * Holds the fifth "~" field of the reply. "Y" makes each dp id pick rebuild the financial year
     * list, and any value other than "N" leaves the dp id spinner enabled once the data is loaded.
     */
    public String dpIdMode = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * Backing lists for the spinners. They are final and uiHandler only appends to them, while the
     * dp id listener clears and refills firmNumberList and financialYearList.
     */
    public final ArrayList dpIdList = new ArrayList();
    public final ArrayList firmNumberList = new ArrayList();
    public final ArrayList financialYearList = new ArrayList();
    public final ArrayList holdingDpIdList = new ArrayList();
    public final ArrayList holdingDateList = new ArrayList();
    /**
     * One item per row of the "GT" array in the third "~" field, carrying dp id, firm number,
     * financial year and last closing date.
     */
    public ArrayList<CDSLHoldingUIGetSet> holdingItems;
    /**
     * One item per row of the "GT" array in the fourth "~" field, carrying only dp id and firm
     * number. Its dp ids are the entries of the dp id spinner.
     */
    public ArrayList<CDSLHoldingUIGetSet1> detailItems;
    /**
     * Sixth "~" field of the reply, shown in the start date box once the data is loaded.
     */
    public String defaultStartDate = "";
    private static final int Dialogid = 0;
    private static final int Dialogid2 = 1;
    /**
     * Ids passed to showDialog and matched in onCreateDialog: 0 opens the start date picker and 1
     * opens the end date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID2 = 1;

    /**
     * Today's date, captured in onCreate, used as the initial date of both pickers.
     */
    private int year, month, day;

    /**
     * Parses a reply of "~"-separated fields into holdingItems and detailItems, sets dpIdMode and
     * defaultStartDate, and then signals uiHandler or shows a no-record alert.
     */
    private void checkResponse(String response) {

        // Runs off the main thread so onCreate returns at once. Every UI step is posted back to
        // the main looper, because views may only be touched there.
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    fileHandler(response);
                } catch (Exception e) {
                    // Any exception escaping fileHandler ends in a generic toast posted to the
                    // main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // generate a toast here
                            Toast.makeText(CDSLHoldingUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

                        }
                    }, 10);

                }
            }

            private void fileHandler(String response) {
                try {

                    // Only a reply beginning with "99" is parsed. Any other reply posts an empty
                    // runnable, so no list is filled and uiHandler never gets a message.
                    if (response.startsWith("99")) {
                        // Because this runnable runs on the main looper, it cannot run before
                        // onCreate returns. That means uiHandler, which is assigned after
                        // checkResponse is called, is already set when message 1 is sent.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (screenTitle.equals("Holding UI")) {
                                } else {
                                }

                                JSONObject markjson = null;
                                JSONObject detailjson = null;
                                try {
                                    // Index 2 and index 3 must hold JSON objects, index 4 the mode
                                    // and index 5 the start date. A reply with fewer than six
                                    // fields throws here, and the catch at the end of this
                                    // runnable drops it without a message.
                                    String[] holdingResponse = response.split("\\~");

                                    markjson = new JSONObject(holdingResponse[2]);
                                    detailjson = new JSONObject(holdingResponse[3]);
                                    dpIdMode = holdingResponse[4].toString().trim();
                                    defaultStartDate = holdingResponse[5].toString().trim();
                                    // Both objects must carry a "GT" array, otherwise getJSONArray
                                    // throws and the same catch ends parsing.
                                    JSONArray mark = markjson.getJSONArray("GT");
                                    JSONArray details = detailjson.getJSONArray("GT");
                                    holdingItems = new ArrayList();
                                    detailItems = new ArrayList();
                                    // An empty holding array leaves holdingItems empty but does
                                    // not stop the detail step below.
                                    if (mark.length() != 0) {

                                        for (int i = 0; i < mark.length(); i++) {
                                            // Each holding row copies its four string fields in
                                            // order. getString throws if a key is absent, which
                                            // ends parsing for the whole reply.
                                            CDSLHoldingUIGetSet getSetData = new CDSLHoldingUIGetSet();

                                            JSONObject c = mark.getJSONObject(i);

                                            if (c.getString("NDPID").equals("") && c.getString("NDPID").equals(null) && c.getString("NDPID").equals("null")) {
                                                getSetData.set_dpId("0.00");
                                            } else {
                                                getSetData.set_dpId(c.getString("NDPID"));
                                            }
                                            if (c.getString("NFIRMNUMBER").equals("") && c.getString("NFIRMNUMBER").equals(null) && c.getString("NFIRMNUMBER").equals("null")) {
                                                getSetData.set_firmNumber("0.00");
                                            } else {
                                                getSetData.set_firmNumber(c.getString("NFIRMNUMBER"));
                                            }
                                            if (c.getString("CFINANCIALYEAR").equals("") && c.getString("CFINANCIALYEAR").equals(null) && c.getString("CFINANCIALYEAR").equals("null")) {
                                                getSetData.set_financialYear("0.00");
                                            } else {
                                                getSetData.set_financialYear(c.getString("CFINANCIALYEAR"));
                                            }
                                            if (c.getString("DLASTCLOSINGDATE").equals("") && c.getString("DLASTCLOSINGDATE").equals(null) && c.getString("DLASTCLOSINGDATE").equals("null")) {
                                                getSetData.set_holdingDate("0.00");
                                            } else {
                                                getSetData.set_holdingDate(c.getString("DLASTCLOSINGDATE"));
                                            }
                                            holdingItems.add(getSetData);
                                        }

                                    }

                                    // The detail array decides the outcome. With at least one row,
                                    // uiHandler fills the screen. With none, a non-cancelable "No
                                    // Record Found" alert appears, and its OK button only hides
                                    // the loading indicator.
                                    if (details.length() != 0) {
                                        for (int i = 0; i < details.length(); i++) {
                                            CDSLHoldingUIGetSet1 getSetData1 = new CDSLHoldingUIGetSet1();

                                            JSONObject c = details.getJSONObject(i);

                                            if (c.getString("NDPID").equals("") && c.getString("NDPID").equals(null) && c.getString("NDPID").equals("null")) {
                                                getSetData1.set_dpId("0.00");
                                            } else {
                                                getSetData1.set_dpId(c.getString("NDPID"));
                                            }
                                            if (c.getString("NFIRMNUMBER").equals("") && c.getString("NFIRMNUMBER").equals(null) && c.getString("NFIRMNUMBER").equals("null")) {
                                                getSetData1.set_firmNumber("0.00");
                                            } else {
                                                getSetData1.set_firmNumber(c.getString("NFIRMNUMBER"));
                                            }

                                            detailItems.add(getSetData1);
                                        }

                                        // Sent only after both lists are complete, so the handler
                                        // never sees a half-filled list.
                                        uiHandler.sendEmptyMessage(1);

                                    } else {

                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                try {
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(CDSLHoldingUI.this, R.style.MyAlertDialogTheme);
                                                    AlertDialog alertDialog = alert.create();
                                                    alertDialog.setTitle("Alert");
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.setMessage("No Record Found");
                                                    alertDialog.setIcon(R.drawable.spam);

                                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            loadingIndicator.setVisibility(View.INVISIBLE);

                                                        }
                                                    });

                                                    alertDialog.show();
                                                } catch (Exception e) {
                                                    // A failure to build or show the alert is swallowed
                                                    // here and nothing else is shown.
                                                    e.getMessage();
                                                }

                                            }
                                        }, 50);

                                    }

                                } catch (Exception e) {

                                }


                            }
                        }, 10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                            }
                        }, 10);
                    }


                } catch (Exception e) {
                    // Failures outside the posted runnable, such as a null reply on startsWith,
                    // are reported as a long toast with the exception message.
                    e.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(CDSLHoldingUI.this, e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }, 10);


                }

            }

        });
        // Returns right after starting the thread. Results reach the screen only through the
        // posted runnables.
        th.start();
    }

    /**
     * Picks the light or dark palette from Constants.isDarkMOdeOn and applies it as a three-color
     * gradient to the parent layout and as a gradient to the submit button.
     */
    private void designSettings() {

        if (Constants.isDarkMOdeOn == false) {
            // app gradient background
            View linearlayout = (View) findViewById(R.id.parentLayout);
            // The final 270 is the gradient angle handed to AndroidUtils, and the dark branch uses
            // the same angle.
            AndroidUtils.applyGradientBackground(linearlayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            // button gradient color


            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);


        } else if (Constants.isDarkMOdeOn) {
            View linearlayout = (View) findViewById(R.id.parentLayout);
            //app gradient background
            AndroidUtils.applyGradientBackground(linearlayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            //Button gradient color
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);


        }
    }

    ;

    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. If the package has no launch intent, neither step runs and the current
     * screen stays.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Clearing cClosingDate on back means an end date picked here does not stay in Constants after
     * the screen is left.
     */
    public void onBackPressed() {
        super.onBackPressed();

        Constants.cClosingDate = "";
    }

    /**
     * Writes the picked start date as dd/MM/yyyy with leading zeros. DatePicker months are
     * zero-based, hence the +1. Example: dayOfMonth 5 and monthOfYear 8 give nmnth 9, which takes
     * the first branch and produces "05/09/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            Integer nmnth = monthOfYear + 1;
            if (dayOfMonth < 10 && nmnth < 10) {
                String f = "0" + dayOfMonth + "/0" + nmnth + "/";
                startDateInput.setText(f + year);
            } else if (dayOfMonth >= 10 && nmnth < 10) {
                startDateInput.setText(dayOfMonth + "/0" + nmnth + "/" + year);

            } else if (dayOfMonth < 10 && nmnth >= 10) {

                String f = "0" + dayOfMonth + "/" + nmnth + "/";
                startDateInput.setText(f + year);
            } else
                startDateInput.setText(dayOfMonth + "/" + nmnth + "/" + year);
        }
    };
    /**
     * Same formatting for the end date box. Example: dayOfMonth 12 and monthOfYear 10 give nmnth
     * 11, which takes the last branch and produces "12/11/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            Integer nmnth = monthOfYear + 1;

            if (dayOfMonth < 10 && nmnth < 10) {
                String f = "0" + dayOfMonth + "/0" + nmnth + "/";
                endDateInput.setText(f + year);
            } else if (dayOfMonth >= 10 && nmnth < 10) {
                endDateInput.setText(dayOfMonth + "/0" + nmnth + "/" + year);

            } else if (dayOfMonth < 10 && nmnth >= 10) {

                String f = "0" + dayOfMonth + "/" + nmnth + "/";
                endDateInput.setText(f + year);
            } else
                endDateInput.setText(dayOfMonth + "/" + nmnth + "/" + year);

        }
    };

    /**
     * Routes taps from the two date boxes and the submit button, all registered in onCreate with
     * this activity as listener.
     */
    @Override
    public void onClick(View view) {

        try {

            switch (view.getId()) {
                case R.id.edtStdt:

                    // The deprecated showDialog calls onCreateDialog with this id the first time
                    // and reuses that dialog afterwards.
                    showDialog(DATE_PICKER_ID);

                    break;
                case R.id.edtEndDt:

                    showDialog(DATE_PICKER_ID2);
                    break;
                case R.id.btnSubmit:

                    try {

                        // Copies the form values into Constants before starting CDSLHoldingReport,
                        // since the intent carries no extras. The dp id read here overwrites
                        // whatever the dp id listener stored.
                        Constants.cHoldingDate = startDateInput.getText().toString().trim();
                        // getSelectedItem returns null before the dp id adapter is set, so the
                        // resulting exception lands in the catch below.
                        Constants.cDpId = dpIdSpinner.getSelectedItem().toString().toString();
                        Constants.cFinancialYear = financialYearSpinner.getSelectedItem().toString().trim();
                        Constants.cClosingDate = endDateInput.getText().toString().trim();

                        startActivity(new Intent(CDSLHoldingUI.this, CDSLHoldingReport.class));
                    } catch (Exception e) {
                        e.getMessage();
                        // Clears FLAG_NOT_TOUCHABLE so the window takes touches again when reading
                        // the form or starting the report fails.
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }


                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdslholding_ui);
        // A non-null bundle means the activity is being recreated. An empty LD_UID then leads to a
        // full app restart.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(CDSLHoldingUI.this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Only the top task is requested. If its top activity belongs to another package,
                // the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(CDSLHoldingUI.this);
                    }
                }
            }
        }

        try {
            // The view ids must exist in activity_cdslholding_ui, otherwise a cast or later call
            // fails and the outer catch leaves the screen partly set up.
            startDateInput = (EditText) findViewById(R.id.edtStdt);
            endDateInput = (EditText) findViewById(R.id.edtEndDt);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            financialYearSpinner = (Spinner) findViewById(R.id.spnfinYears);
            dpIdSpinner = (Spinner) findViewById(R.id.spndpId);
            loadingIndicator = (RotateLoading) findViewById(R.id.basic);

            designSettings();
            // The selected position indexes holdingItems directly, so the spinner position is
            // taken to line up with a row of that list.
            financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           final int position, long id) {

                    Constants.cFinancialYear = holdingItems.get(position).get_financialYear();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // In mode "Y" a dp id pick rebuilds the financial year spinner from the matching
            // holding rows and takes the firm number from the matching detail rows. Otherwise both
            // values come from the holding row at the same position.
            dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           final int position, long id) {
                    if (dpIdMode.equals("Y")) {
                        String selecteddpId = dpIdSpinner.getSelectedItem().toString().trim();
                        // Cleared before refilling so repeated picks do not pile up years or firm
                        // numbers from earlier dp ids.
                        firmNumberList.clear();
                        financialYearList.clear();
                        for (int i = 0; i < holdingItems.size(); i++) {
                            if (selecteddpId.equals(holdingItems.get(i).get_dpId())) {
                                financialYearList.add(holdingItems.get(i).get_financialYear());
                            }
                        }
                        for (int i = 0; i < detailItems.size(); i++) {
                            // Detail dp ids are trimmed before comparing, while holding dp ids in
                            // the loop above are compared as they stand.
                            if (selecteddpId.equals(detailItems.get(i).get_dpId().trim())) {
                                firmNumberList.add(detailItems.get(i).get_firmNumber());
                            }
                        }

                        ArrayAdapter spnBranchArrayAdapter = new ArrayAdapter(CDSLHoldingUI.this, R.layout.spinner_layout, financialYearList);
                        spnBranchArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        financialYearSpinner.setAdapter(spnBranchArrayAdapter);
                        Constants.cDpId = selecteddpId;
                        // Requires at least one detail row with the selected dp id. With none,
                        // get(0) throws inside the listener.
                        Constants.cFirmNumber = (String) firmNumberList.get(0);
                    } else {
                        Constants.cDpId = holdingItems.get(position).get_dpId();
                        Constants.cFirmNumber = holdingItems.get(position).get_firmNumber();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            startDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            // Get current Date Veriables

            calendar = Calendar.getInstance();
            // Captured here so both date pickers open on today's date.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // Parsing starts before uiHandler is created below. The order holds because the parse
            // result is delivered through the main looper.
            checkResponse(Constants.ServiceResp);
            // Kept disabled until message 1 decides by dpIdMode whether it may be used.
            dpIdSpinner.setEnabled(false);

            // Created on the main thread, so handleMessage runs there and may update the views
            // directly.
            uiHandler = new Handler() {

                @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
                public void handleMessage(Message msg) {

                    try {
                        // Only message 1, sent by checkResponse after both lists are filled, is
                        // handled. Other ids are ignored.
                        if (msg.what == 1) {
                            try {
                                if (dpIdMode.equals("N")) {
                                    dpIdSpinner.setEnabled(false);
                                } else {
                                    dpIdSpinner.setEnabled(true);
                                }
                                for (int i = 0; i < detailItems.size(); i++) {
                                    dpIdList.add(detailItems.get(i).get_dpId());

                                }
                                // detailItems is non-empty here because message 1 is sent only
                                // when the detail array had rows. The first detail dp id selects
                                // which holding rows fill the lists.
                                String dpIdName = detailItems.get(0).get_dpId();
                                // Both branches append the same holding fields and set the same
                                // two adapters. The mode has already made its difference in the
                                // enabled state above.
                                if (dpIdMode.equals("Y")) {
                                    for (int j = 0; j < holdingItems.size(); j++) {

                                        if (dpIdName.equals(holdingItems.get(j).get_dpId())) {
                                            financialYearList.add(holdingItems.get(j).get_financialYear());
                                            holdingDpIdList.add(holdingItems.get(j).get_dpId());
                                            holdingDateList.add(holdingItems.get(j).get__holdingDate());
                                            firmNumberList.add(holdingItems.get(j).get_firmNumber());
                                        }

                                    }

                                    // The dp id spinner lists every detail row, including repeated
                                    // dp ids, while the year spinner lists only the years of the
                                    // first dp id.
                                    ArrayAdapter spnBranchArrayAdapter = new ArrayAdapter(CDSLHoldingUI.this, R.layout.spinner_layout, dpIdList);
                                    spnBranchArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    dpIdSpinner.setAdapter(spnBranchArrayAdapter);
                                    ArrayAdapter spnfinYearArrayAdapter = new ArrayAdapter(CDSLHoldingUI.this, R.layout.spinner_layout, financialYearList);
                                    spnfinYearArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    financialYearSpinner.setAdapter(spnfinYearArrayAdapter);
                                } else {
                                    for (int j = 0; j < holdingItems.size(); j++) {

                                        if (dpIdName.equals(holdingItems.get(j).get_dpId())) {
                                            financialYearList.add(holdingItems.get(j).get_financialYear());
                                            holdingDpIdList.add(holdingItems.get(j).get_dpId());
                                            holdingDateList.add(holdingItems.get(j).get__holdingDate());
                                            firmNumberList.add(holdingItems.get(j).get_firmNumber());
                                        }

                                    }
                                    ArrayAdapter spnBranchArrayAdapter = new ArrayAdapter(CDSLHoldingUI.this, R.layout.spinner_layout, dpIdList);
                                    spnBranchArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    dpIdSpinner.setAdapter(spnBranchArrayAdapter);
                                    ArrayAdapter spnfinYearArrayAdapter = new ArrayAdapter(CDSLHoldingUI.this, R.layout.spinner_layout, financialYearList);
                                    spnfinYearArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    financialYearSpinner.setAdapter(spnfinYearArrayAdapter);
                                }
                                // The end date defaults to the first holding row's closing date.
                                // With no holding rows, get(0) throws and the generic catch below
                                // still unlocks the form.
                                startDateInput.setText(defaultStartDate);
                                endDateInput.setText(holdingItems.get(0).get__holdingDate());
                                startDateInput.setEnabled(true);
                                financialYearSpinner.setEnabled(true);
                                loadingIndicator.stop();
                                loadingIndicator.setVisibility(View.GONE);
                            } catch (NullPointerException e) {

                                // Both catch blocks unlock all inputs and stop the loader,
                                // including the dp id spinner whatever the mode, so a failure
                                // never leaves the screen stuck loading.
                                startDateInput.setEnabled(true);
                                financialYearSpinner.setEnabled(true);
                                dpIdSpinner.setEnabled(true);
                                loadingIndicator.stop();
                                loadingIndicator.setVisibility(View.GONE);

                            } catch (Exception e) {

                                startDateInput.setEnabled(true);
                                financialYearSpinner.setEnabled(true);
                                dpIdSpinner.setEnabled(true);
                                loadingIndicator.stop();
                                loadingIndicator.setVisibility(View.GONE);

                            }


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
     * Both pickers open on the date captured in onCreate and have their maximum set to the current
     * time, so future dates cannot be picked. Any other id gets null.
     */
    @SuppressWarnings("deprecation")

    @Override
    public final Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_PICKER_ID:


                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(this,
                                datepickerlistner, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return datePickerDialog;

            case DATE_PICKER_ID2:


                DatePickerDialog datePickerDialog2 =
                        new DatePickerDialog(this,
                                datepickerlistner2, year, month, day);
                datePickerDialog2.getDatePicker().setMaxDate(System.currentTimeMillis());
                return datePickerDialog2;

        }


        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();

    }


    /**
     * Rebuilds the given menu from menu_main, greets the logged-in user from Constants.LD_UID and
     * hides the refrr item. It returns the result of super.onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        // Clearing first prevents a second inflate from duplicating items when the same menu is
        // prepared again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshr = menu.findItem(R.id.refrr);
        refreshr.setVisible(false);

        return super.onPrepareOptionsMenu(menu);


    }


    /**
     * Saving any entry makes a recreated activity receive a non-null bundle, which is what
     * triggers the restart checks in onCreate. The "textValue" key itself is never read back in
     * this class.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    /**
     * Shows menu_main as a popup anchored at v. Picking menus or submenus opens MenusActivity or
     * SearchMenus with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final Context context = CDSLHoldingUI.this;
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(context, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(context, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                // Returning false reports the click as not consumed, even after an activity was
                // started.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Applied after the inflate above. prepareUserMenu clears the popup menu and inflates it
        // again, so the popup ends up with a single set of items.
        prepareUserMenu(popup.getMenu());
        popup.show();


    }


}
