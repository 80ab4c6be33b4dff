/*
 * Collects a date range, three report options and a market segment, checks that the range runs
 * forwards, and then starts ShortLongTermReport with the choices packed into the shared
 * Constants.UIdata string. Each date field opens a picker through showDialog and onCreateDialog,
 * and the picker's listener writes the chosen date back as zero-padded day/month/year text that
 * onClick later parses. When the activity is recreated from a saved bundle, onCreate checks the
 * shared login state in Constants and may relaunch the app before any view is set up. A popup menu
 * built from the same menu resource moves to the menu screens.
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
import android.view.Menu;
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

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShortLongTermUI extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request ids for showDialog; onCreateDialog uses them to choose between the start-date and
     * end-date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    public String startDate, endDate, chargeFlag, selectedSegment;
    public EditText startDateField, endDateField;
    public CheckBox includeChargeCheck, includePendingChargeCheck, consolidatedCheck, onlySummaryCheck;
    public Calendar calendar;
    public Button submitButton;
    /**
     * Today's date, read once in onCreate and used as each picker's first date; month is
     * zero-based, as DatePickerDialog expects.
     */
    private int year, month, day;
    public String MyPREFERENCES = "LoginPref";

    /**
     * Writes the chosen start date into startDateField, adding a leading 0 to the day and to the
     * month when either is below 10. For example, day 5 and month index 2 give tmpMonth 3 and the
     * text starts "05/03/", with the year added last.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            Integer tmpMonth = month + 1;
            if (day < 10 && tmpMonth < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/0", tmpMonth, "/"), year, startDateField);
            } else if (day >= 10 && tmpMonth < 10) {
                startDateField.setText(AppUtils.joinWithInteger(day, "/0", tmpMonth, "/", year));

            } else if (day < 10 && tmpMonth >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/", tmpMonth, "/"), year, startDateField);

            } else
                startDateField.setText(AppUtils.joinWithInteger(day, "/", tmpMonth, "/", year));
        }

    };

    /**
     * Same formatting as the start-date listener, but it writes into endDateField.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            Integer tmpMonth = month + 1;
            if (day < 10 && tmpMonth < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/0", tmpMonth, "/"), year, endDateField);

            } else if (day >= 10 && tmpMonth < 10) {

                endDateField.setText(AppUtils.joinWithInteger(day, "/0", tmpMonth, "/", year));
            } else if (day < 10 && tmpMonth >= 10) {

                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/", tmpMonth, "/"), year, endDateField);
            } else
                endDateField.setText(AppUtils.joinWithInteger(day, "/", tmpMonth, "/", year));
        }
    };

    private String strIncChargeAngleSel;

    public Spinner segmentSpinner;

    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn for the background and the
     * submit button. It has to run after submitButton is found in onCreate, or a null button is
     * passed.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }

    }

    private static void killCurrentProcess() {

        android.support.v4.media.AppHelpers.exit(10);

    }

    /**
     * Gets the launcher intent for this package and does nothing if there isn't one. With
     * CLEAR_TOP set, the launch activity is started and then killCurrentProcess is called.
     */
    public static void restartApp(Context context) {

        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the client code after leaving so that the next screen does not inherit a
        // selection made here.
        Constants.selClientCode = "";
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.btnSubmit: {
                try {

                    // If either field fails to parse with this pattern, the catch below takes the
                    // exception and the handler ends without a dialog or a new screen.
                    DateFormat s = new SimpleDateFormat("dd/MM/yyyy");
                    startDate = startDateField.getText().toString().trim();
                    endDate = endDateField.getText().toString().trim();
                    Date start = s.parse(startDate);
                    Date end = s.parse(endDate);

                    // The include-charge box sets two linked values, "Y"/"900" when checked and
                    // "N"/"9" when not; the other boxes become "1" or "0".
                    if (includeChargeCheck.isChecked()) {
                        chargeFlag = "Y";
                        strIncChargeAngleSel = "900";
                    } else {
                        chargeFlag = "N";
                        strIncChargeAngleSel = "9";
                    }
                    String strIncludePendingCharge = "0";
                    if (includePendingChargeCheck.isChecked()) {
                        strIncludePendingCharge = "1";
                    }
                    String strConsolidated = "0";
                    if (consolidatedCheck.isChecked()) {
                        strConsolidated = "1";
                    }
                    String strIsSummary = "0";
                    if (onlySummaryCheck.isChecked()) {
                        strIsSummary = "1";
                    }
                    String Dt1 = startDate;
                    String Dt2 = endDate;

                    // Passes when the end date is strictly later than the start date, or when both
                    // fields hold identical text. The same day written two ways, such as
                    // "1/02/..." and "01/02/...", fails both tests.
                    if (end.after(start) && start.before(end) || startDate.equals(endDate)) {
                        // Eight pipe-separated fields in a fixed order: start, end, charge flag,
                        // charge value, segment, pending charge, consolidated, summary.
                        // selectedSegment is set only by the spinner listener, so until that
                        // listener runs it is null and this line writes "null".
                        Constants.UIdata = Dt1 + "|" + Dt2 + "|" + chargeFlag + "|" + strIncChargeAngleSel + "|" + selectedSegment + "|" + strIncludePendingCharge
                         + "|" + strConsolidated + "|" + strIsSummary;
                        // Resets the shared client code and service response so that nothing from
                        // an earlier report run is carried into the new one.
                        Constants.selClientCode = "";
                        Constants.ServiceResp = "";
                        Intent intent = new Intent(ShortLongTermUI.this, ShortLongTermReport.class);
                        startActivity(intent);

                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                        // Setting Dialog Title
                        alertDialog.setTitle("Alert Dialog");
                        // Setting Dialog Message
                        alertDialog.setMessage("Please Select the Correct Date");
                        // The dialog can't be dismissed by tapping outside it. Its OK button does
                        // nothing more than close it, so the user stays on this screen to fix the
                        // dates.
                        alertDialog.setCancelable(false);
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                            }

                        });
                        // Showing Alert Message
                        alertDialog.show();

                    }
                } catch (Exception e) {
                    String abc = e.getMessage();
                }
                break;
            }

            case R.id.edtStdt: {
                showDialog(DATE_PICKER_ID);
                break;
            }

            case R.id.edtEnddt: {
                showDialog(DATE_PICKER_ID_E);
                break;
            }


        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_short_long_term_ui);

        // A non-null bundle means the activity is being recreated. If the static login id is
        // empty, the session state is gone and the app is relaunched.
        if (bundle != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ShortLongTermUI.this);
            } else {
                ActivityManager activtyManager = (ActivityManager) this
                        .getSystemService(ACTIVITY_SERVICE);

                // Asks for the single top task. If its top activity belongs to another package,
                // the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activtyManager
                        .getRunningTasks(1);

                if (!runningTaskInfos.isEmpty()) {
                    if (!runningTaskInfos.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(ShortLongTermUI.this);
                    }
                }
            }
        }
        // Any exception while the views are being wired is caught and dropped, which can leave
        // later fields such as segmentSpinner or the listeners unset.
        try {
            startDateField = (EditText) findViewById(R.id.edtStdt);
            endDateField = (EditText) findViewById(R.id.edtEnddt);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            includeChargeCheck = (CheckBox) findViewById(R.id.chkIncCharg);

            includePendingChargeCheck = (CheckBox) findViewById(R.id.chkIncPendCharg);
            consolidatedCheck = (CheckBox) findViewById(R.id.chkConsolidated);

            onlySummaryCheck = (CheckBox) findViewById(R.id.chkonlysummary);

            RotateLoading rotateLoading = (RotateLoading) findViewById(R.id.basic);
            segmentSpinner = findViewById(R.id.spnSegment);

            designSettings();

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);  // Note: zero based!
            day = calendar.get(Calendar.DAY_OF_MONTH);


            submitButton.setOnClickListener(this);
            startDateField.setOnClickListener(this);
            endDateField.setOnClickListener(this);


            // The date fields start with the dates kept in Constants, not today's date; the
            // pickers still open on today.
            startDateField.setText(Constants.ConStartDt);
            endDateField.setText(Constants.ConEndDt);

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, Arrays.asList(getResources().getStringArray(R.array.SpnShort)));

            segmentSpinner.setAdapter(arrayAdapter);

            // The only place selectedSegment is set; it stores the text of the item currently
            // selected in the spinner.
            segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedSegment = segmentSpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            String abc = e.getMessage();
        }


    }

    /**
     * Called through showDialog. Both pickers open on the year, month and day captured in onCreate
     * and pass their DatePicker to AppUtils.limitToToday. Any other id returns null.
     */
    @Override
    public final Dialog onCreateDialog(int paramInt) {

        switch (paramInt) {
            case DATE_PICKER_ID:

                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                DatePickerDialog startDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(startDialog.getDatePicker());
                return startDialog;
            case DATE_PICKER_ID_E:
                DatePickerDialog endDialog = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(endDialog.getDatePicker());
                return endDialog;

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
     * Clears the menu before inflating it so that repeated calls don't stack duplicate items. It
     * then puts the login id in the title and hides the refrr item.
     */
    public boolean prepareUserMenu(final Menu menu) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome "+Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);

    }


    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The bundle saved here is the one onCreate receives as non-null after recreation, and
        // that is what triggers its session check.
        super.onSaveInstanceState(bundle);
        // Serialize data into the bundle
        bundle.putString("textValue", "App getting crashed"); // Save String value into the Bundle under the key "textValue"
    }


    /**
     * Builds the popup from menu_main through prepareUserMenu. The menus and submenus items each
     * open their screen with CLEAR_TOP, and any other item does nothing.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ShortLongTermUI.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ShortLongTermUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ShortLongTermUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                // Returning false reports the click as not consumed, even after a screen has been
                // started.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

}
