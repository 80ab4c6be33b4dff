/*
 * Lets the user pick a DP id, a financial year and a start and end date, then stores those choices
 * in static Constants fields and opens CDSLFinStatReport. On creation, ResponseCheck examines
 * Constants.ServiceResp on a worker thread. A reply starting with "99" is posted to the main
 * looper as ResponseParse, which splits it on '~', builds holdingList and dpList from the two "GT"
 * arrays and sends message 1 to SpinnerHandler, which fills both spinners. The parsed enableFlag
 * decides whether the DP spinner is enabled and how DpSelection maps a chosen DP to years and firm
 * numbers. YearSelection turns a chosen year into 1 April to 31 March dates, the two date pickers
 * can overwrite either date, and a parse failure or an empty DP array shows a "No Record Found"
 * alert.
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
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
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

public class CDSLFinStatUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * Start-date picker state. month is zero-based, as Calendar returns it, and the date listener
     * adds one only when formatting.
     */
    private int year;
    private int month;
    private int day;
    private Calendar mCalen;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: 0 for the start date, 1 for
     * the end date.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public Handler handler1 = null;
    public Handler handler = null;
    /**
     * DP ids shown in dpSpinner. handleMessage appends to this list without clearing it, so a
     * second message 1 would repeat every id.
     */
    public final ArrayList dpIdNames = new ArrayList();
    /**
     * End-date picker state, kept separately so the two dialogs open on their own last-chosen
     * dates.
     */
    private Calendar mCalenE;
    private int yearE;
    private int monthE;
    private int dayE;
    public EditText startDateField;
    public EditText endDateField;
    public Button submitButton;
    public Spinner yearSpinner, dpSpinner;
    public RotateLoading loader;
    /**
     * Both stay null until ResponseParse replaces them with freshly built lists. SpinnerHandler
     * and DpSelection read them and rely on that parse having run first.
     */
    public ArrayList holdingList,dpList;
    /**
     * Set from the fifth '~' field of the response. "Y" lets a DP choice refilter the years, "N"
     * disables the DP spinner, and it is empty before parsing.
     */
    public String enableFlag = "";
    public Handler uiHandler = null;
    /**
     * Backs the year spinner's adapter. DpSelection clears and refills it together with
     * firmNumbers, so index i in both lists comes from the same holding row.
     */
    public final ArrayList financialYears = new ArrayList();

    public final ArrayList dpIdList = new ArrayList();
    public final ArrayList holdingDates = new ArrayList();
    public final ArrayList firmNumbers = new ArrayList();

    public final String screenTag = "";

    public String MyPREFERENCES = "LoginPref";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdsl_fin_stat_ip);
        TextView tv= (TextView)findViewById(R.id.toolbar_title);
        // A non-null bundle means the activity is being recreated. An empty login id shows the
        // in-memory session is gone, so the whole app is relaunched instead of rebuilding this
        // screen.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // When the session still exists, the top running task must belong to this package;
                // otherwise the app is restarted as well.
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List < ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            // Both calendars start at today, so each picker first opens on the current date.
            mCalen = Calendar.getInstance();
            this.day = mCalen.get(Calendar.DAY_OF_MONTH);
            this.month = mCalen.get(Calendar.MONTH);
            this.year = mCalen.get(Calendar.YEAR);
            mCalenE = Calendar.getInstance();
            this.dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
            this.monthE = mCalenE.get(Calendar.MONTH);
            this.yearE = mCalenE.get(Calendar.YEAR);
            this.startDateField = findViewById(R.id.txtCDSLTxnStDt);
            this.endDateField = findViewById(R.id.txtCDSLTxnEnDt);
            this.submitButton = findViewById(R.id.btnCDSLTxnStSbt);
            this.yearSpinner = findViewById(R.id.ddCDSLTxnFnYrs);
            TextView mutiId = findViewById(R.id.mutiid);
            this.dpSpinner = findViewById(R.id.spndpId);
            this.loader = findViewById(R.id.basic);
            // Must run after submitButton is assigned, because designSettings styles that button.
            designSettings();
            this.submitButton.setOnClickListener(this);
            this.startDateField.setOnClickListener(this);
            this.endDateField.setOnClickListener(this);
            // Created before parsing starts because ResponseParse calls
            // ui.uiHandler.sendEmptyMessage. The default Handler constructor binds it to the
            // current thread's looper, which here is the main thread.
            uiHandler = new SpinnerHandler(this);
            // Parsing begins here and ends by posting message 1 to uiHandler.
            checkResponse(Constants.ServiceResp);
            // Once handleMessage sets an adapter, each spinner reports its first item, so these
            // listeners fill the date fields and Constants without any user action.
            yearSpinner.setOnItemSelectedListener(new YearSelection(this));
            dpSpinner.setOnItemSelectedListener(new DpSelection(this));


        } catch (Exception e) {
            // Any setup failure is swallowed, and the screen keeps whatever was initialised before
            // it.
            e.getMessage();
        }

    }

    private void checkResponse(String resp) {
        // parses the service response on a background thread
        new Thread(new ResponseCheck(this, resp)).start();
    }

    /**
     * Chooses the light or dark gradient for the background and the submit button from
     * Constants.isDarkMOdeOn. The same angle is passed for both themes.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270
            );
            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(
                    findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270
            );
            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txtCDSLTxnEnDt:
            showDialog(DATE_PICKER_ID_E);
            break;
        case R.id.btnCDSLTxnStSbt:
            // Nothing is submitted while a spinner has no selection, for example when the service
            // returned no rows.
            if (dpSpinner.getSelectedItem() == null || yearSpinner.getSelectedItem() == null) {
                break;
            }
            // The choices travel to CDSLFinStatReport only through static Constants fields,
            // because the Intent carries no extras. cFirmNumber is not set here; it comes from
            // DpSelection.
            Constants.cHoldingDate = AppUtils.trimmedEditText(this.startDateField);
            Constants.cDpId = dpSpinner.getSelectedItem().toString().toString();
            Constants.cFinancialYear = yearSpinner.getSelectedItem().toString().trim();
            Constants.cClosingDate = AppUtils.trimmedEditText(this.endDateField);
            Intent intHolding = new Intent(CDSLFinStatUI.this, CDSLFinStatReport.class);
            startActivity(intHolding);
            break;
        case R.id.txtCDSLTxnStDt:
            showDialog(DATE_PICKER_ID);
            break;
        }
    }

    /**
     * Ends this process immediately; restartApp calls it after starting the launcher activity.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());

    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the current
     * process. If the package has no launch intent, nothing is started and the process is not
     * killed.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            CDSLFinStatUI.killCurrentProcess();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_PICKER_ID:
            DatePickerDialog startDialog = new DatePickerDialog(this,
                    datePickerListener, year, month, day);
            AppUtils.limitToToday(startDialog.getDatePicker());
            return startDialog;
        case DATE_PICKER_ID_E:
            DatePickerDialog endDialog = new DatePickerDialog(this,
                    datePickerListenerE, yearE, monthE, dayE);
            AppUtils.limitToToday(endDialog.getDatePicker());
            return endDialog;
        }
        return null;
    }

    /**
     * Stores the chosen start date and writes it as dd/MM/yyyy. For example, 5 March 2024 arrives
     * as month 2 and becomes "05/03/2024", and 25 November arrives as month 10 and becomes
     * "25/11/2024". Both branches zero-pad the day, and only the first needs to pad the month.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            if ((month + 1) < 10) {
                String months = "0" + Integer.toString(month + 1);
                String Days = null;
                if (day < 10) {
                    Days = "0" + Integer.toString(day);
                } else {
                    Days = Integer.toString(day);
                }
                startDateField.setText(Days + "/" + months + "/"
                        + year);
            } else {
                String Days = null;
                int monthCal = month + 1;
                if (day < 10) {
                    Days = "0" + Integer.toString(day);
                } else {
                    Days = Integer.toString(day);
                }
                startDateField.setText(Days + "/" + monthCal + "/"
                        + year);
            }
            // Moves focus to the end-date field so the next step is picking the end date.
            endDateField.requestFocus();
        }
    };

    /**
     * Same formatting as the start listener, for example month 0 and day 9 of 2024 give
     * "09/01/2024", but focus is not moved afterwards.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                int selectedMonth, int selectedDay) {
            yearE = selectedYear;
            monthE = selectedMonth;
            dayE = selectedDay;
            if ((monthE + 1) < 10) {
                String months = "0" + Integer.toString(monthE + 1);
                String Days = null;
                if (dayE < 10) {
                    Days = "0" + Integer.toString(dayE);
                } else {
                    Days = Integer.toString(dayE);
                }
                endDateField.setText(Days + "/" + months + "/"
                        + yearE);
            } else {
                String Days = null;
                int monthCal = monthE + 1;
                if (dayE < 10) {
                    Days = "0" + Integer.toString(dayE);
                } else {
                    Days = Integer.toString(dayE);
                }
                endDateField.setText(
                        Days + "/" + monthCal + "/" + yearE);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every prepare, so the welcome title always shows
        // the current Constants.LD_UID and items are not duplicated.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem username=menu.findItem(R.id.userPro);

        username.setTitle("Welcome "+ Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Used only for the popup menu built in showPopup. It titles loginName with the user id, hides
     * refrr, and passes the popup's menu to the activity's onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem username = menu.findItem(R.id.loginName);
        username.setTitle("Welcome " + Constants.LD_UID);
        MenuItem pass = menu.findItem(R.id.refrr);
        pass.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * The menu is inflated into the popup here and again by prepareUserMenu after a clear, so each
     * item appears once.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent myIntent = new Intent(CDSLFinStatUI.this, MenusActivity.class);
                    // With CLEAR_TOP, if MenusActivity is already in the task, the activities
                    // above it, this one included, are finished.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CDSLFinStatUI.this.startActivity(myIntent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent myIntent = new Intent(CDSLFinStatUI.this, SearchMenus.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CDSLFinStatUI.this.startActivity(myIntent);
                }

                // Returning false reports the click as not consumed, even after an activity has
                // been started.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Runs on every year-spinner change, including the first item after an adapter is set. It
     * overwrites any dates already chosen with the pickers but leaves the picker fields year,
     * month and day unchanged.
     */
    static class YearSelection implements AdapterView.OnItemSelectedListener {
        public final CDSLFinStatUI ui;

        public YearSelection(CDSLFinStatUI ui) {
            this.ui = ui;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String selectyear = ui.yearSpinner.getSelectedItem().toString();
            // Expects items shaped like "2023-2024", which gives 01/04/2023 to 31/03/2024. An item
            // with no '-' makes years[1] throw.
            String[] years = selectyear.split("\\-", -1);
            String startDate = "01" + "/" + "04" + "/" + years[0];
            String endDate = "31" + "/" + "03" + "/" + years[1];
            ui.startDateField.setText(startDate);
            ui.endDateField.setText(endDate);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Reacts to a DP choice. In "Y" mode it rebuilds the year list for that DP; otherwise it reads
     * holdingList at the same index as the spinner position, so spinner row i maps to holding row
     * i.
     */
    static class DpSelection implements AdapterView.OnItemSelectedListener {
        public final CDSLFinStatUI ui;

        public DpSelection(CDSLFinStatUI ui) {
            this.ui = ui;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            if (ui.enableFlag.equals("Y")) {
                String dpKey = ui.dpSpinner.getSelectedItem().toString().trim();
                // Both lists are cleared together so they stay index-aligned for the refill below.
                ui.firmNumbers.clear();
                ui.financialYears.clear();
                for (int i = 0; i < ui.holdingList.size(); i++) {
                    if (dpKey.equals(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId())) {
                        ui.financialYears.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_financialYear());
                        ui.firmNumbers.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_firmNumber());
                    }
                }
                // If no holding row matches dpKey, both lists stay empty, the year spinner shows
                // nothing, and firmNumbers.get(0) below throws IndexOutOfBoundsException, which
                // this method does not catch.
                ArrayAdapter adapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.financialYears);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ui.yearSpinner.setAdapter(adapter);
                Constants.cDpId = dpKey;
                // The year spinner starts at its first year after the new adapter is set, so take the
                // matching first firm number of the chosen DP.
                Constants.cFirmNumber = (String) ui.firmNumbers.get(0);
            } else {
                Constants.cDpId = ((CDSLHoldingUIGetSet) ui.holdingList.get(position)).get_dpId();
                Constants.cFirmNumber = ((CDSLHoldingUIGetSet) ui.holdingList.get(position)).get_firmNumber();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Receives message 1 from ResponseParse on the main thread and fills both spinners from the
     * parsed lists. Other message codes are ignored.
     */
    static class SpinnerHandler extends Handler {
        public final CDSLFinStatUI ui;

        public SpinnerHandler(CDSLFinStatUI ui) {
            this.ui = ui;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case 1:
                    try {
                        // Only "N" disables the DP spinner; any other value, including an empty
                        // flag, enables it.
                        if (ui.enableFlag.equals("N")) {
                            ui.dpSpinner.setEnabled(false);
                        } else {
                            ui.dpSpinner.setEnabled(true);
                        }
                        for (int i = 0; i < ui.dpList.size(); i++) {
                            ui.dpIdNames.add(((CDSLHoldingUIGetSet1) ui.dpList.get(i)).get_dpId());
                        }
                        // The first DP decides the initial year list. dpList has at least one
                        // entry here, because ResponseParse sends message 1 only when the DP array
                        // has rows.
                        String dpKey = ((CDSLHoldingUIGetSet1) ui.dpList.get(0)).get_dpId();
                        // Both branches gather the same rows for the first DP and differ only in
                        // the order the two adapters are set, which changes which selection
                        // listener fires first.
                        if (ui.enableFlag.equals("Y")) {
                            for (int i = 0; i < ui.holdingList.size(); i++) {
                                if (dpKey.equals(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId())) {
                                    ui.financialYears.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_financialYear());
                                    ui.dpIdList.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId());
                                    ui.holdingDates.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get__holdingDate());
                                    ui.firmNumbers.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_firmNumber());
                                }
                            }
                            ArrayAdapter dpAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.dpIdNames);
                            dpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ui.dpSpinner.setAdapter(dpAdapter);
                            ArrayAdapter yearAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.financialYears);
                            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ui.yearSpinner.setAdapter(yearAdapter);
                        } else {
                            for (int i = 0; i < ui.holdingList.size(); i++) {
                                if (dpKey.equals(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId())) {
                                    ui.financialYears.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_financialYear());
                                    ui.dpIdList.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId());
                                    ui.holdingDates.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get__holdingDate());
                                    ui.firmNumbers.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_firmNumber());
                                }
                            }
                            ArrayAdapter yearAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.financialYears);
                            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ui.yearSpinner.setAdapter(yearAdapter);
                            ArrayAdapter dpAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.dpIdNames);
                            dpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ui.dpSpinner.setAdapter(dpAdapter);
                        }
                        // Re-enables the year spinner and hides the loader once both adapters are
                        // in place.
                        ui.yearSpinner.setEnabled(true);
                        ui.loader.stop();
                        ui.loader.setVisibility(View.GONE);
                    } catch (NullPointerException ne) {
                        ui.yearSpinner.setEnabled(true);
                        ui.dpSpinner.setEnabled(true);
                        ui.loader.stop();
                        ui.loader.setVisibility(View.GONE);
                    } catch (Exception e) {
                        ui.yearSpinner.setEnabled(true);
                        ui.dpSpinner.setEnabled(true);
                        ui.loader.stop();
                        ui.loader.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Runs on the worker thread started by checkResponse. Every outcome is posted back to the main
     * looper after 10 ms, because toasts, dialogs and views are touched only there.
     */
    static class ResponseCheck implements Runnable {
        public final CDSLFinStatUI ui;
        public final String response;

        public ResponseCheck(CDSLFinStatUI ui, String response) {
            this.ui = ui;
            this.response = response;
        }

        private void fileHandler(final String s) {
            try {
                // Only a reply starting with "99" is parsed; any other reply is posted as
                // IgnoredReply, which leaves the spinners empty. A null reply throws
                // NullPointerException here and is shown as a toast of that exception's message.
                if (s.startsWith("99")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ResponseParse(this, s), 10);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new IgnoredReply(), 10);
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new ExceptionToast(this, e), 10);
            }
        }

        @Override
        public void run() {
            try {
                fileHandler(response);
            } catch (Exception e) {

                // fileHandler catches its own exceptions, so this generic toast is only a last
                // fallback.
                new Handler(Looper.getMainLooper()).postDelayed(new ErrorToast(this), 10);
            }
        }
    }

    /**
     * Generic failure toast, shown on the activity held by the ResponseCheck that posted it.
     */
    static class ErrorToast implements Runnable {
        public final ResponseCheck check;

        public ErrorToast(ResponseCheck check) {
            this.check = check;
        }

        @Override
        public void run() {
            Toast.makeText(check.ui, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread. It turns the '~'-separated reply into holdingList and dpList and
     * then triggers SpinnerHandler, or shows the no-record alert.
     */
    static class ResponseParse implements Runnable {
        public final ResponseCheck check;
        public final String response;

        public ResponseParse(ResponseCheck check, String response) {
            this.check = check;
            this.response = response;
        }

        @Override
        public void run() {
            CDSLFinStatUI ui = check.ui;
            if (ui.screenTag.equals("Holding UI")) {
            }
            try {
                // Fewer than six fields throws ArrayIndexOutOfBoundsException, which is caught below
                // along with JSONException.
                String[] items = response.split("\\~");
                // Fields 0 and 1 are not read. Field 2 holds the holding JSON, field 3 the DP
                // JSON, field 4 enableFlag and field 5 a reset flag that is read but not used
                // further here; for example "99~a~{"GT":[…]}~{"GT":[…]}~Y~N". String.split drops
                // trailing empty fields, so a reply ending in empty fields can fall short of six.
                JSONObject holdingJson = new JSONObject(items[2]);
                JSONObject dpJson = new JSONObject(items[3]);
                // enableFlag must be set before message 1 is sent, because SpinnerHandler branches
                // on it.
                ui.enableFlag = items[4].toString().trim();
                String resetFlag = items[5].toString();
                JSONArray holdingArray = holdingJson.getJSONArray("GT");
                JSONArray dpArray = dpJson.getJSONArray("GT");


                // Each parse replaces both lists with new ones instead of adding to earlier
                // results.
                ui.holdingList = new ArrayList();
                ui.dpList = new ArrayList();
                if (holdingArray.length() != 0) {
                    // Each holding row must carry NDPID, NFIRMNUMBER, CFINANCIALYEAR and
                    // DLASTCLOSINGDATE. A missing key makes getString throw JSONException, which
                    // ends the parse and shows the no-record alert.
                    for (int i = 0; i < holdingArray.length(); i++) {
                        CDSLHoldingUIGetSet holding = new CDSLHoldingUIGetSet();
                        JSONObject row = holdingArray.getJSONObject(i);
                        if (row.getString("NDPID").equals("") && row.getString("NDPID").equals(null) && row.getString("NDPID").equals("null")) {
                            holding.set_dpId("0.00");
                        } else {
                            holding.set_dpId(row.getString("NDPID"));
                        }
                        if (row.getString("NFIRMNUMBER").equals("") && row.getString("NFIRMNUMBER").equals(null) && row.getString("NFIRMNUMBER").equals("null")) {
                            holding.set_firmNumber("0.00");
                        } else {
                            holding.set_firmNumber(row.getString("NFIRMNUMBER"));
                        }
                        if (row.getString("CFINANCIALYEAR").equals("") && row.getString("CFINANCIALYEAR").equals(null) && row.getString("CFINANCIALYEAR").equals("null")) {
                            holding.set_financialYear("0.00");
                        } else {
                            holding.set_financialYear(row.getString("CFINANCIALYEAR"));
                        }
                        if (row.getString("DLASTCLOSINGDATE").equals("") && row.getString("DLASTCLOSINGDATE").equals(null) && row.getString("DLASTCLOSINGDATE").equals("null")) {
                            holding.set_holdingDate("0.00");
                        } else {
                            holding.set_holdingDate(row.getString("DLASTCLOSINGDATE"));
                        }
                        ui.holdingList.add(holding);
                    }
                }

                // Only a non-empty DP array sends message 1. An empty one shows the alert even
                // when holding rows were parsed.
                if (dpArray.length() != 0) {
                    for (int i = 0; i < dpArray.length(); i++) {
                        CDSLHoldingUIGetSet1 dp = new CDSLHoldingUIGetSet1();
                        JSONObject row = dpArray.getJSONObject(i);
                        if (row.getString("NDPID").equals("") && row.getString("NDPID").equals(null) && row.getString("NDPID").equals("null")) {
                            dp.set_dpId("0.00");
                        } else {
                            dp.set_dpId(row.getString("NDPID"));
                        }
                        if (row.getString("NFIRMNUMBER").equals("") && row.getString("NFIRMNUMBER").equals(null) && row.getString("NFIRMNUMBER").equals("null")) {
                            dp.set_firmNumber("0.00");
                        } else {
                            dp.set_firmNumber(row.getString("NFIRMNUMBER"));
                        }
                        ui.dpList.add(dp);
                    }
                    ui.uiHandler.sendEmptyMessage(1);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new NoRecordAlert(this), 50);
                }

            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                // A malformed reply or too few fields is treated the same as no data, 50 ms later
                // on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new NoRecordAlert(this), 50);
            }
        }
    }

    /**
     * Shows a non-cancelable "No Record Found" dialog on the activity reached through
     * ResponseParse and ResponseCheck, so only its OK button dismisses it.
     */
    static class NoRecordAlert implements Runnable {
        public final ResponseParse parse;

        public NoRecordAlert(ResponseParse parse) {
            this.parse = parse;
        }

        @Override
        public void run() {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(parse.check.ui, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("No Record Found");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new NoRecordAlertOk(this));
                alertDialog.show();
            } catch (Exception e) {
                // An exception from building or showing the dialog is swallowed, so no alert
                // appears in that case.
                e.getMessage();
            }
        }
    }

    /**
     * OK makes the loader INVISIBLE, which keeps its layout space, unlike the GONE used in
     * handleMessage, and does not call stop().
     */
    static class NoRecordAlertOk implements DialogInterface.OnClickListener {
        public final NoRecordAlert alert;

        public NoRecordAlertOk(NoRecordAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            alert.parse.check.ui.loader.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posted for replies that do not start with "99"; it does nothing, so no data or alert is
     * shown.
     */
    static class IgnoredReply implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Shows the caught exception's own message as a long toast on the activity.
     */
    static class ExceptionToast implements Runnable {
        public final ResponseCheck check;
        public final Exception error;

        public ExceptionToast(ResponseCheck check, Exception error) {
            this.check = check;
            this.error = error;
        }

        @Override
        public void run() {
            Toast.makeText(check.ui, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
