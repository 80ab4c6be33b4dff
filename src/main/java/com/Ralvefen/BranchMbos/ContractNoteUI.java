/*
 * Lets the user pick a start and end date for a contract note report, checks that the range runs
 * forward, and opens ContractNoteReport with the range stored in the shared Constants.UIdata.
 * Tapping either date field calls showDialog, and onCreateDialog maps that id to a
 * DatePickerDialog wired to the matching listener, which writes the chosen date back as
 * zero-padded dd/MM/yyyy text. onCreate has to look up the views before designSettings and the
 * click listeners use them. When the activity is recreated, onCreate restarts the app if
 * Constants.LD_UID holds no login id or another package is on top. A popup menu greets the
 * logged-in user and leads to the menu screens.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ContractNoteUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * Dialog ids passed to showDialog from onClick; onCreateDialog builds the start-date picker
     * for 0 and the end-date picker for 1.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;

    public List<ClientGetset> ClientList;
    /**
     * Today's date, read in onCreate and used as the initial date of both pickers; month is
     * zero-based as Calendar returns it, which is the form DatePickerDialog expects.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set to "stop" after the superclass has handled a back press.
     */
    private String checkbackpressed;
    /**
     * Trimmed text of the two date fields, captured on each submit tap.
     */
    private String startDt;
    private String endDt;
    public Button submitButton;
    public EditText startDateInput;
    public EditText endDateInput;
    public String resp = "";
    public Handler handlerclient = null;
    public RotateLoading loadingView;
    private String segSelection;
    public Calendar calendar;
    public String MyPREFERENCES = "LoginPref";

    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;

    /**
     * Paints the background and the submit button from the light or dark colour set in Constants,
     * with a gradient angle of 270; it reads submitButton, so it must run after onCreate has
     * looked that view up.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }

    /**
     * Sends SIGNAL_USR1 to this app's own process, whose id comes from Process.myPid.
     */
    private static void killCurrentProcess() {
        int pid = android.os.Process.myPid();
        android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_USR1);
    }

    /**
     * Starts the package's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then signals the
     * current process; if the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context c) {
        Intent mStartActivity = c
                .getPackageManager()
                .getLaunchIntentForPackage(
                        c.getPackageName());
        if (mStartActivity != null) {
            mStartActivity
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
    }

    /**
     * Start-date listener. DatePicker months run 0 to 11, so one is added, and the four branches
     * put a "0" before a day or month below 10 so the text reads dd/MM/yyyy. For example, day 5
     * with monthOfYear 2 takes the first branch, whose pieces "0", 5, "/0", 3, "/" spell 05/03/
     * before the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Integer monthOfYear1;
            monthOfYear1 = monthOfYear + 1;

            if (dayOfMonth < 10 && monthOfYear1 < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/0", monthOfYear1, "/"), year, startDateInput);
            } else if (dayOfMonth >= 10 && monthOfYear1 < 10) {
                startDateInput.setText(AppUtils.joinWithInteger(dayOfMonth, "/0", monthOfYear1, "/", year));
            } else if (dayOfMonth < 10 && monthOfYear1 >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/", monthOfYear1, "/"), year, startDateInput);
            } else
                startDateInput.setText(AppUtils.joinWithInteger(dayOfMonth, "/", monthOfYear1, "/", year));
        }
    };

    /**
     * End-date listener with the same padding rules, writing into endDateInput; day 12 with
     * monthOfYear 10 gives month 11 and takes the last branch, 12/11/ and the year, with no
     * padding.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Integer monthOfYear1;
            monthOfYear1 = monthOfYear + 1;

            if (dayOfMonth < 10 && monthOfYear1 < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/0", monthOfYear1, "/"), year, endDateInput);
            } else if (dayOfMonth >= 10 && monthOfYear1 < 10) {
                endDateInput.setText(AppUtils.joinWithInteger(dayOfMonth, "/0", monthOfYear1, "/", year));
            } else if (dayOfMonth < 10 && monthOfYear1 >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/", monthOfYear1, "/"), year, endDateInput);
            } else
                endDateInput.setText(AppUtils.joinWithInteger(dayOfMonth, "/", monthOfYear1, "/", year));
        }
    };

    @Override
    public void onClick(View v) {
        // Handles taps on the submit button and on the two date fields, all of which onCreate
        // registers to this activity.
        switch (v.getId()) {
            case R.id.SubmitContract:
                try {
                    // Declaring DateFormat
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "dd/MM/yyyy");
                    // getting text from EditText
                    startDt = startDateInput.getText().toString().trim();
                    // getting text from EditText
                    endDt = endDateInput.getText().toString().trim();

                    // converting to date format
                      Date startdate = simpleDateFormat.parse(startDt);
                      // An empty or malformed field makes parse throw ParseException, which goes
                      // to the catch below instead of showing the alert.
                      Date enddate = simpleDateFormat.parse(endDt);
                    // Accepts a range whose end is strictly later than its start, or whose two
                    // texts are identical, so picking the same day for both passes; an end earlier
                    // than the start shows the alert instead.
                    if (enddate.after(startdate) && startdate.before(enddate)|| startDt.equals(endDt)) {
                        loadingView.stop(); // Stop the loader
                        // Stores the range as start|end in the shared Constants.UIdata before
                        // ContractNoteReport is opened.
                        Constants.UIdata = startDt + "|" + endDt;
                        Intent Myintent = new Intent(ContractNoteUI.this, ContractNoteReport.class);
                        startActivity(Myintent);
                    } else {
                        // The alert is non-cancelable, so the back key does not close it; only OK
                        // does, and its empty listener just lets the dialog dismiss itself.
                        AlertDialog alertDialog = new AlertDialog.Builder(ContractNoteUI.this,R.style.MyAlertDialogTheme).create();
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
                    // After a parse failure, clears FLAG_NOT_TOUCHABLE so the window accepts
                    // touches again.
                    this.getWindow().clearFlags(
                            android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                break;
            case R.id.Contendtxt:
                // The Activity creates the dialog for each showDialog id once and reuses it on
                // later taps: id 1 is the end-date picker and id 0 the start-date picker.
                showDialog(1);
                break;
            case R.id.Contstrttxt:
                showDialog(0);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_note_ui);
        // A saved state means the activity is being recreated. In that case the app restarts if
        // the login id in Constants.LD_UID is empty, or if the top running task's activity belongs
        // to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {// Check if session is
                // running

                restartApp(ContractNoteUI.this);
            } else {

                ActivityManager am = (ActivityManager) this
                        .getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am
                        .getRunningTasks(1);
                // Guards get(0), since the task list can come back empty.
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(
                            getPackageName())) {
                        restartApp(ContractNoteUI.this);
                    }
                }
            }

        }

        try {

            // reffer to the fields from the XML
            startDateInput = (EditText) this.findViewById(R.id.Contstrttxt);
            // These views must be looked up here, before designSettings and the click listeners
            // below use them.
            endDateInput = (EditText) this.findViewById(R.id.Contendtxt);
            submitButton = (Button) this.findViewById(R.id.SubmitContract);
            loadingView = (RotateLoading) findViewById(R.id.basic);

            final TextView toolbartitle=(TextView) findViewById(R.id.toolTitlenew);
            toolbartitle.setText(Constants.ToolbarName);

            designSettings();
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            submitButton.setOnClickListener(this);
            startDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);
            // The fields start from the dates held in Constants.ConStartDt and ConEndDt, while the
            // pickers still open on today's date.
            startDateInput.setText(Constants.ConStartDt);
            endDateInput.setText(Constants.ConEndDt);


            // Created in onCreate, so it is bound to the main thread's looper. For message what 1
            // it stops the loader, replaces the contents of Constants.clientList with ClientList,
            // re-enables touch and opens the report; it ignores any other what value.
            handlerclient = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            loadingView.stop(); // Stop the loader
                            Constants.clientList.clear();
                            Constants.clientList.addAll(ClientList);
                            ContractNoteUI.this.getWindow().clearFlags(
                                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Intent Myintent = new Intent(ContractNoteUI.this, ContractNoteReport.class);
                            startActivity(Myintent);

                        } catch (final Exception e) {
                            // If that work throws, the loader is stopped and touch is restored 10
                            // ms later on the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop(); // Stop the loader
                                    ContractNoteUI.this
                                            .getWindow()
                                            .clearFlags(
                                                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }
            };


        } catch (Exception ex) {
            // Any failure during setup is swallowed, and the screen keeps whatever was set before
            // the failure.
            ex.getMessage();

        }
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
        this.finish();
    }

    @Override
    public final Dialog onCreateDialog(int d) {
        // Returns the picker for the given showDialog id, or null for any other id, which leaves
        // no dialog to show.
        DatePickerDialog _date;
        switch (d) {
            case DATE_PICKER_ID:
                _date = new DatePickerDialog(this, datepickerlistner, year,
                        month, day);
                AppUtils.limitToToday(_date.getDatePicker());
                // Splits the stored start date into day, month and year; a limit of -1 keeps
                // trailing empty parts. A value with fewer than three parts or a non-numeric part
                // throws here.
                String[] dateParts = Constants.ConStartDt.split("/", -1);

                int iday = Integer.valueOf(dateParts[0]);
                int imonth = Integer.valueOf(dateParts[1]);
                int iyear = Integer.valueOf(dateParts[2]);

                // GregorianCalendar counts months from 0, so the month is lowered by one; for
                // example, 15/08 gives month index 7.
                GregorianCalendar gc = new GregorianCalendar(iyear, imonth - 1, iday);
                break;
            case DATE_PICKER_ID_E:
                _date = new DatePickerDialog(this, datepickerlistner1, year,
                        month, day);
                AppUtils.limitToToday(_date.getDatePicker());
                break;
            default:
                _date = null;
        }
        return _date;

    }

    public boolean prepareUserMenu(Menu menu) {
        // Cleared first because showPopup has already inflated menu_main into this menu; without
        // the clear, every item would appear twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem logname = menu.findItem(R.id.loginName);
        // Greets the user by the login id kept in Constants.LD_UID, and the next line hides the
        // refrr item.
        logname.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the user menu anchored to v. Picking menus or submenus opens MenusActivity or
     * SearchMenus with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing
     * instance of that screen.
     */
    public void showPopup(final View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                final Context context = ContractNoteUI.this;

                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(context,
                            MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(context,
                            SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

                // Returns false for every item, including the two that are handled.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds a fixed string under the key textValue to the saved state.
        String stringValueToSave = "App getting crashed";
        outState.putString("textValue", stringValueToSave);
    }
}
