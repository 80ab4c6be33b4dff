/*
 * Shows a screen for picking a depository id, a financial year and a date range, and then opens
 * NSDLFinancialReport with those picks. The service reply already held in Constants.ServiceResp is
 * split and parsed into holdings rows and firm rows. A worker thread hands that work to the main
 * looper, which fills the lists and then messages uiHandler to bind both spinners. Selecting a dp
 * id narrows the years, and selecting a year fills both date fields. Submit copies the chosen
 * values into static Constants fields, which NSDLFinancialReport is started after, so those fields
 * are the hand-off between the two screens.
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
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class NSDLFinancialUI extends AppCompatActivity implements View.OnClickListener {
    public EditText startDateEdit;
    public EditText endDateEdit;
    public Button submitButton;
    public Spinner financialYearSpinner;
    public Spinner dpIdSpinner;
    public RotateLoading loadingView;
    /**
     * Both lists are replaced with new lists on each parse and stay null until the parse runs; the
     * spinner listeners and uiHandler cast their items to CDSLHoldingUIGetSet and
     * CDSLHoldingUIGetSet1 respectively.
     */
    public ArrayList holdings;
    public ArrayList firms;
    public Handler handler1 = null;
    public String MyPREFERENCES = "LoginPref";
    public Handler handler = null;
    /**
     * Gets one dp id per firm row when uiHandler handles message 1, and is the backing list of the
     * dp id spinner's adapter.
     */
    public final ArrayList dpIdList = new ArrayList<>();
    public Handler uiHandler = null;
    /**
     * Shared by uiHandler and the dp id listener; the listener clears and refills this same list
     * for each dp id picked, and the year listener indexes it by spinner position.
     */
    public final ArrayList financialYearList = new ArrayList<>();
    public final ArrayList dpIdHoldingList = new ArrayList<>();
    public final ArrayList holdingDateList = new ArrayList<>();
    public final ArrayList firmNumberList = new ArrayList<>();
    /**
     * Keys passed to showDialog and matched in onCreateDialog: 0 opens the start-date picker and 1
     * opens the end-date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private Calendar mCalen;
    private Calendar mCalenE;
    /**
     * Seeded from the current date in onCreate and overwritten by the start-date listener; month
     * is zero-based as Calendar and DatePicker give it, and these values seed the start picker.
     */
    private int year;
    private int month;
    private int day;
    private int yearE;
    private int monthE;
    private int dayE;
    public final String screenName = "";
    public ImageView userProfileImage;
    private String checkbackpressed;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        checkbackpressed ="stop";
    }



    /**
     * Parsing starts on a new thread, but the real work is posted to the main looper, so the list
     * updates, dialogs and uiHandler message all happen on the UI thread.
     */
    private void checkResp(final String reply) {
        new Thread(new Runnable() {
            private void fileHandler(String reply) {
                try {
                    // Only replies starting with "99" are parsed; any other reply shows the "could
                    // not be connected" dialog instead.
                    if (reply.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                                screenName.equals("Holding UI");
                                try {

                                    // The reply is split on '~'; part 2 holds the holdings JSON
                                    // and part 3 holds the firms JSON. With fewer than four parts
                                    // the index throws and the outer catch ends the parse with no
                                    // message sent.
                                    String[] aSplitVals = reply.split("\\~");
                                    JSONObject object = new JSONObject(aSplitVals[2]);
                                    JSONObject firmsJson= new JSONObject(aSplitVals[3]);
                                    String extraField = "";
                                    // A fifth part is read only when present, so replies with
                                    // exactly four parts still parse.
                                    if(aSplitVals.length>4)
                                     extraField = aSplitVals[4].toString();


                                    // Each JSON object keeps its rows in a "GT" array; a missing
                                    // key throws JSONException, which leaves holdings and firms as
                                    // empty new lists.
                                    final JSONArray holdingArray = object.getJSONArray("GT");
                                    final JSONArray firmsArray = firmsJson.getJSONArray("GT");
                                    holdings = new ArrayList();
                                    firms = new ArrayList();
                                    try {
                                        if (holdingArray.length() != 0) {
                                            for (int i = 0; i < holdingArray.length(); i++) {

                                                CDSLHoldingUIGetSet CDSLHoldingUIGetSet = new CDSLHoldingUIGetSet();

                                                JSONObject c = holdingArray.getJSONObject(i);

                                                if (c.getString("CDPID").equals("") && c.getString("CDPID").equals(null) && c.getString("CDPID").equals("null")) {
                                                    CDSLHoldingUIGetSet.set_dpId("0.00");
                                                } else {
                                                    CDSLHoldingUIGetSet.set_dpId(c.getString("CDPID"));
                                                }
                                                if (c.getString("NFIRMNUMBER").equals("") && c.getString("NFIRMNUMBER").equals(null) && c.getString("NFIRMNUMBER").equals("null")) {
                                                    CDSLHoldingUIGetSet.set_firmNumber("0.00");
                                                } else {
                                                    CDSLHoldingUIGetSet.set_firmNumber(c.getString("NFIRMNUMBER"));
                                                }
                                                if (c.getString("CFINANCIALYEAR").equals("") && c.getString("CFINANCIALYEAR").equals(null) && c.getString("CFINANCIALYEAR").equals("null")) {
                                                    CDSLHoldingUIGetSet.set_financialYear("0.00");
                                                } else {
                                                    CDSLHoldingUIGetSet.set_financialYear(c.getString("CFINANCIALYEAR"));
                                                }


                                                // One entry per holdings row.
                                                holdings.add(CDSLHoldingUIGetSet);
                                            }
                                        }
                                        // Only the firms array decides the outcome: with one or
                                        // more firms uiHandler binds the spinners, even when
                                        // holdings is empty; with no firms the "No Record Found"
                                        // dialog is shown and the spinners stay unbound.
                                        if (firmsArray.length() != 0) {
                                            for (int i = 0; i < firmsArray.length(); i++) {

                                                CDSLHoldingUIGetSet1 CDSLHoldingUIGetSet = new CDSLHoldingUIGetSet1();

                                                JSONObject c = firmsArray.getJSONObject(i);

                                                if (c.getString("CDPID").equals("") && c.getString("CDPID").equals(null) && c.getString("CDPID").equals("null")) {
                                                    CDSLHoldingUIGetSet.set_dpId("0.00");
                                                } else {
                                                    CDSLHoldingUIGetSet.set_dpId(c.getString("CDPID"));
                                                }
                                                if (c.getString("NFIRMNUMBER").equals("") && c.getString("NFIRMNUMBER").equals(null) && c.getString("NFIRMNUMBER").equals("null")) {
                                                    CDSLHoldingUIGetSet.set_firmNumber("0.00");
                                                } else {
                                                    CDSLHoldingUIGetSet.set_firmNumber(c.getString("NFIRMNUMBER"));
                                                }


                                                firms.add(CDSLHoldingUIGetSet);
                                            }

                                            // The message is sent from the main-looper runnable,
                                            // so handleMessage case 1 runs after the lists are
                                            // fully built.
                                            uiHandler.sendEmptyMessage(1);
                                        } else {

                                            // The OK button's listener is empty, so dismissing the
                                            // dialog leaves the user on this screen with no data.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    try {

                                                        AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialUI.this, R.style.MyAlertDialogTheme).create();
                                                        alertDialog.setTitle("Alert");
                                                        alertDialog.setCancelable(false);
                                                        alertDialog.setMessage("No Record Found");

                                                        alertDialog.setIcon(R.drawable.spam);

                                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface alertDialog, int which) {

                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } catch (Exception e) {
                                                        e.getMessage();
                                                    }

                                                }
                                            }, 50);


                                        }

                                    } catch (JSONException e) {
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 10);
                    } else {

                        // The branch for responses not starting with "99". The dialog is posted
                        // to the main looper, as a dialog cannot be made on this worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialUI.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Server could not be connected. Please try again Later");

                                alertDialog.setIcon(R.drawable.spam);

                                // The Retry button's listener is empty; pressing it only closes
                                // the dialog and makes no new request.
                                alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface alertDialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        });

                    }
                } catch (Exception e1) {
                    e1.getMessage();
                    // A failure here goes to the main looper as a long toast showing the exception
                    // message, because a Toast cannot be shown from this worker thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(NSDLFinancialUI.this, e1.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }

            // Runs on the worker thread; anything that escapes fileHandler becomes a generic short
            // toast on the main looper.
            public void run() {
                try {
                    fileHandler(reply);

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(NSDLFinancialUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);

                }
            }

        }).start();
    }

    /**
     * Formats the picked start date as dd/MM/yyyy with zero padding; for example selectedMonth 2
     * and selectedDay 5 give month 3 and produce "05/03/" followed by the year. It also stores the
     * parts so a later reopen of the picker is seeded with them.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            if (((month + 1) < 10)) {
                String monthStr = "0" + Integer.toString(month + 1);
                String dateStr = "";
                if (day < 10) {
                    dateStr = "0" + Integer.toString(day);

                } else {
                    dateStr = Integer.toString(day);
                }
                startDateEdit.setText(dateStr + "/" + monthStr + "/" + year);
            } else {
                String dateStr = "";
                if (day < 10) {
                    dateStr = "0" + Integer.toString(day);

                } else {
                    dateStr = Integer.toString(day);
                }
                startDateEdit.setText(dateStr + "/" + (month + 1) + "/" + year);
            }
            // Moves focus to the end-date field after a start date is chosen.
            endDateEdit.requestFocus();
        }
    };

    /**
     * Same formatting as the start listener, but it writes the end-date field and the
     * yearE/monthE/dayE fields that seed the end picker.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            yearE = selectedYear;
            monthE = selectedMonth;
            dayE = selectedDay;
            if (((monthE + 1) < 10)) {
                String monthStr = "0" + Integer.toString(monthE + 1);
                String dateStr = "";
                if (dayE < 10) {
                    dateStr = "0" + Integer.toString(dayE);

                } else {
                    dateStr = Integer.toString(dayE);
                }

                endDateEdit.setText(dateStr + "/" + monthStr + "/" + yearE);
            } else {
                String dateStr = "";
                if (dayE < 10) {
                    dateStr = "0" + Integer.toString(dayE);

                } else {
                    dateStr = Integer.toString(dayE);
                }

                endDateEdit.setText(dateStr + "/" + (monthE + 1) + "/" + yearE);
            }
        }
    };

    /**
     * Applies the light or dark gradients from Constants to the root layout and the submit button,
     * chosen by Constants.isDarkMOdeOn. It must run after submitButton is bound in onCreate.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);

            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);



        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);

            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);
        }
    }


    /**
     * Kills the process by pid and then calls System.exit as well.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }


    /**
     * Starts the app's launch activity with CLEAR_TOP and then ends this process. If the package
     * has no launch intent, nothing happens and the current process keeps running.
     */
    public static void restartApp(@NonNull Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public void onClick(View view) {
        // The date fields open managed dialogs through showDialog; the Activity builds each one
        // once in onCreateDialog and then reuses it, so the picker keeps its own last value after
        // that.
        switch (view.getId()) {
            case R.id.txtCDSLTxnStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtCDSLTxnEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.btnCDSLTxnStSbt:
                try {
                    // Submit overwrites these static Constants fields with the current field and
                    // spinner values before the report starts. If a spinner has no selection,
                    // getSelectedItem returns null and the exception skips navigation.
                    Constants.cHoldingDate = startDateEdit.getText().toString().trim();
                    Constants.cDpId = dpIdSpinner.getSelectedItem().toString().toString();
                    Constants.cFinancialYear = financialYearSpinner.getSelectedItem().toString().trim();
                    Constants.cClosingDate = endDateEdit.getText().toString().trim();

                    Intent intent = new Intent(NSDLFinancialUI.this, NSDLFinancialReport.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlfinancial_ui);
        // Check whether we're recreating a previously destroyed instance
        if (savedInstanceState != null) {

            // A non-null bundle means the activity is being recreated. An empty user id then sends
            // the app back through its launch activity instead of rebuilding this screen.
            if (Constants.LD_UID.isEmpty()) {

                restartApp(NSDLFinancialUI.this);
            } else {

                // Only the top task is inspected. If its top activity belongs to another package,
                // the app is restarted as well.
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(NSDLFinancialUI.this);
                    }
                }

            }

        }
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);


        /**get Current Date*/
        mCalen = Calendar.getInstance();
        // Both calendars start at today, so both pickers open on the current date until the user
        // picks one.
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        mCalenE = Calendar.getInstance();
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        monthE = mCalenE.get(Calendar.MONTH);
        yearE = mCalenE.get(Calendar.YEAR);

        startDateEdit = (EditText) findViewById(R.id.txtCDSLTxnStDt);
        endDateEdit = (EditText) findViewById(R.id.txtCDSLTxnEnDt);
        submitButton = (Button) findViewById(R.id.btnCDSLTxnStSbt);
        financialYearSpinner = (Spinner) findViewById(R.id.ddCDSLTxnFnYrs);

        TextView text = (TextView) this.findViewById(R.id.mutiid);
        dpIdSpinner = (Spinner) findViewById(R.id.spndpId);
        loadingView = (RotateLoading) findViewById(R.id.basic);

        submitButton.setOnClickListener(this);
        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        userProfileImage = (ImageView) findViewById(R.id.userPro);
        // checkResp runs before uiHandler is assigned below, but its parse is posted to the main
        // looper. That parse cannot run until onCreate returns, so by then uiHandler is set.
        checkResp(Constants.ServiceResp);
        designSettings();

        // Turns the chosen year label into the two date fields and records it in
        // Constants.cFinancialYear.
        financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                String spinText = null;
                // The position indexes financialYearList, the years of the selected dp id that
                // the spinner shows.
                spinText = (String) financialYearList.get(position);

                Constants.cFinancialYear = spinText;

                // financial year runs from 1 April to 31 March
                String[] split = spinText.split("\\-");
                // The label is split on '-'. For a label "A-B", the start becomes "01/04/A" and
                // the end becomes "31/03/B". A label with no '-' makes split[1] throw, and the
                // fields are then left unchanged.
                String yearStart = "01/04" + "/" + split[0];
                String yearEnd = "31/03" + "/" + split[1];
                startDateEdit.setText(yearStart);
                endDateEdit.setText(yearEnd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Rebuilds the year list and firm numbers for the picked dp id by matching trimmed dp ids
        // against holdings and firms, then gives the year spinner a new adapter over the refilled
        // list.
        dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                try {
                    String dpidstr = dpIdSpinner.getSelectedItem().toString().trim();

                    firmNumberList.clear();
                    financialYearList.clear();

                    // If this runs before the parse, holdings is still null; the exception is
                    // caught and the spinners are left as they were.
                    for (int i = 0; i < holdings.size(); i++) {
                        if (dpidstr.equals(((CDSLHoldingUIGetSet) holdings.get(i)).get_dpId().trim()))

                            financialYearList.add(((CDSLHoldingUIGetSet) holdings.get(i)).get_financialYear());
                    }

                    for (int i = 0; i < firms.size(); i++) {
                        if (dpidstr.equals(((CDSLHoldingUIGetSet1) firms.get(i)).get_dpId().trim()))

                            firmNumberList.add(((CDSLHoldingUIGetSet1) firms.get(i)).get_firmNumber());
                    }
                    ArrayAdapter adapter = new ArrayAdapter(NSDLFinancialUI.this, R.layout.spinner_layout, financialYearList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    financialYearSpinner.setAdapter(adapter);
                    Constants.cDpId = dpidstr;
                    // The first firm with this dp id supplies the firm number. If no firm matches,
                    // get(0) throws after Constants.cDpId is already set, and cFirmNumber keeps
                    // its previous value.
                    Constants.cFirmNumber = (String) firmNumberList.get(0);

                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(NSDLFinancialUI.this, v);
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());

                popup.show();

            }
        });


        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main looper. Only message 1, sent after a successful parse with at least one firm, is
        // handled.
        this.uiHandler = new Handler() {
            public void handleMessage(Message message) {
                int what = message.what;

                switch (what) {

                    case 1:
                        String spinText;
                        try {
                            dpIdSpinner.setEnabled(true);
                            for (int i = 0; i < firms.size(); i++)
                                dpIdList.add(((CDSLHoldingUIGetSet1) firms.get(i)).get_dpId());

                            // The first firm's dp id picks the holdings rows for the first year
                            // list, which matches the dp id spinner's initial item 0. dpIdList is
                            // appended to and not cleared first.
                            spinText = ((CDSLHoldingUIGetSet1) firms.get(0)).get_dpId();
                            for (int i = 0; i < holdings.size(); i++) {

                                if (spinText.equals(((CDSLHoldingUIGetSet) holdings.get(i)).get_dpId())) {
                                    financialYearList.add(((CDSLHoldingUIGetSet) holdings.get(i)).get_financialYear());
                                    dpIdHoldingList.add(((CDSLHoldingUIGetSet) holdings.get(i)).get_dpId());
                                    holdingDateList.add(((CDSLHoldingUIGetSet) holdings.get(i)).get__holdingDate());
                                    firmNumberList.add(((CDSLHoldingUIGetSet) holdings.get(i)).get_firmNumber());
                                }
                            }
                            // Setting a new adapter on the dp id spinner leads to the dp id
                            // listener, which rebuilds financialYearList for the selected id.
                            ArrayAdapter adapter = new ArrayAdapter(NSDLFinancialUI.this, R.layout.spinner_layout, dpIdList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dpIdSpinner.setAdapter(adapter);


                            ArrayAdapter adapter1 = new ArrayAdapter(NSDLFinancialUI.this, R.layout.spinner_layout, financialYearList);
                            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            financialYearSpinner.setAdapter(adapter1);
                            financialYearSpinner.setEnabled(true);
                            // The loading view stops on success and in both catch paths, so the
                            // spinner never stays spinning after message 1.
                            loadingView.stop();
                        } catch (NullPointerException e) {
                            try {
                                financialYearSpinner.setEnabled(true);
                                dpIdSpinner.setEnabled(true);
                                loadingView.stop();
                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                        } catch (Exception e) {
                            try {
                                financialYearSpinner.setEnabled(true);
                                dpIdSpinner.setEnabled(true);
                                loadingView.stop();
                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                        }
                        break;

                }
            }
        };

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save custom values into the bundle
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Builds the picker for the requested id, seeded from the matching year/month/day fields. Any
     * other id returns null, so no dialog is shown.
     */
    @Override
    public final Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_PICKER_ID:

                // open datepicker dialog.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        datePickerListener, year, month, day);
                // The max date is set to now, so neither picker lets the user choose a date in the
                // future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return datePickerDialog;
            case DATE_PICKER_ID_E:

                // open datepicker dialog.
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(this,
                        datePickerListenerE, yearE, monthE, dayE);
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

    /**
     * Re-inflates the menu each time and sets the title of the userPro item to "Welcome " plus the
     * logged-in id. The profile image's popup also calls this directly to label its own menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem logoutItem = menu.findItem(R.id.userPro);
        String myTitle = "Welcome " + Constants.LD_UID;
        logoutItem.setTitle(myTitle);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Works like onPrepareOptionsMenu but titles the loginName item and hides the refrr item. It
     * is used for the menu shown by showPopup.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        String myTitle = "Welcome " + Constants.LD_UID;
        loginNameItem.setTitle(myTitle);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Uses the framework PopupMenu rather than the AndroidX one opened from the profile image. It
     * routes the menus and submenus items to their activities with CLEAR_TOP, so matching
     * activities above them in the back stack are closed.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.menus) {

                    Intent intent = new Intent(NSDLFinancialUI.this, MenusActivity.class);
                    // Closing all the Activities
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if(item.getItemId() == R.id.submenus){

                    Intent intent = new Intent(NSDLFinancialUI.this, SearchMenus.class);
                    // Closing all the Activities
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }


                // Returns false for every item, including those handled above, so the click is
                // reported as not consumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

}
