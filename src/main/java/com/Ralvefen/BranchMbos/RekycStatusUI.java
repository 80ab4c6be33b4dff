/*
 * Lets the user pick a start and an end date, both defaulting to Constants.ConTodayDate, and opens
 * RekycStatusMain with them. Tapping either field opens a DatePickerDialog through the
 * showDialog/onCreateDialog pair, and its listener writes the chosen day back as zero-padded
 * dd/MM/yyyy. Submit checks that both texts parse in that format, stores them in Constants.UIdata
 * and starts the next activity. When the activity is recreated from saved state, it relaunches the
 * whole app if the login id is empty or another package owns the top task. A popup menu offers
 * navigation to two menu screens.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own OnClickListener, so the two date fields and the submit button share one onClick
 * that branches on the view id.
 */
public class RekycStatusUI extends AppCompatActivity implements View.OnClickListener {

    public Button submitButton;
    public EditText endDateField, startDateField;
    /**
     * year, month and day hold the device's date, captured once in onCreate and used as the
     * initial selection of both pickers; month stays zero-based as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;
    public Calendar calendar;
    /**
     * These ids are passed to showDialog and matched in onCreateDialog: 0 opens the start picker
     * and 1 opens the end picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;

    /**
     * Trimmed texts of the two fields, captured when submit is pressed.
     */
    private String startDt, endDt;

    private String segSelection;

    public String MyPREFERENCES = "LoginPref";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void designSettings() {

        // Picks the light or dark gradient colours from Constants for the root layout and the
        // submit button. It needs submitButton already bound, which is why onCreate calls it after
        // the findViewById calls.
        if (Constants.isDarkMOdeOn != true) {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }

    /**
     * Ends the process with status 10 right after the relaunch intent is sent, so nothing held in
     * memory, including static Constants values, carries over.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    /**
     * Relaunches the package's launcher activity and then kills the process; if the package has no
     * launch intent, nothing happens and the current activity carries on.
     */
    public static void restartApp(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(ctx.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edtStdt) {
            // showDialog builds each dialog once through onCreateDialog and reuses it afterwards,
            // so a reopened picker shows the last day chosen.
            showDialog(DATE_PICKER_ID);
        } else if (id == R.id.edtEnddt) {
            showDialog(DATE_PICKER_ID_E);
        } else if (id == R.id.btnSubmit) {
            try {

                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                startDt = startDateField.getText().toString().trim();
                endDt = endDateField.getText().toString().trim();

                // The parsed values are not used; parsing only acts as a format gate before
                // startActivity. The dates reach the next screen through Constants.UIdata.
                Date fd = df.parse(startDt);
                Date td = df.parse(endDt);

                // Two dd/MM/yyyy strings joined by "|"; the intent below carries no extras, so
                // RekycStatusMain receives the range only through this shared field.
                Constants.UIdata = startDt + "|" + endDt;
                Intent i = new Intent(RekycStatusUI.this, RekycStatusMain.class);
                startActivity(i);

            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }
    }

    /**
     * Writes the picked start date as dd/MM/yyyy, zero-padding the day and month. The month
     * arrives zero-based, so 1 is added first: day 5 with month 8 gives month1 9 and the text
     * "05/09/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Integer month1 = month + 1;
            if (day < 10 && month1 < 10) {
                startDateField.setText("0" + day + "/0" + (month1) + "/" + year);
            } else if (day >= 10 && month1 < 10) {
                startDateField.setText(day + "/0" + (month1) + "/" + year);
            } else if (day < 10 && month1 >= 10) {
                startDateField.setText("0" + day + "/" + month1 + "/" + year);
            } else {
                startDateField.setText(day + "/" + month1 + "/" + year);
            }

        }
    };

    /**
     * Uses the same padding rules as datepickerlistner but writes to endDateField.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Integer month1 = month + 1;

            if (day < 10 && month1 < 10) {
                endDateField.setText("0" + day + "/0" + (month1) + "/" + year);
            } else if (day >= 10 && month1 < 10) {
                endDateField.setText(day + "/0" + (month1) + "/" + year);
            } else if (day < 10 && month1 >= 10) {
                endDateField.setText("0" + day + "/" + month1 + "/" + year);
            } else {
                endDateField.setText(day + "/" + month1 + "/" + year);
            }

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_ui);
        // Runs only when the activity is recreated with a saved bundle. An empty Constants.LD_UID,
        // or a top task from another package, triggers a full restart before any view is wired.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            startDateField = (EditText) findViewById(R.id.edtStdt);
            endDateField = (EditText) findViewById(R.id.edtEnddt);
            submitButton = (Button) findViewById(R.id.btnSubmit);

            RotateLoading loadingIndicator = findViewById(R.id.basic);

            //Apply Dynamic Setting
            designSettings();

            // get the current date
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            // Artifect Click Handler
            submitButton.setOnClickListener(this);
            startDateField.setOnClickListener(this);
            endDateField.setOnClickListener(this);

            // Parsing ConTodayDate before the setText calls means a value not in dd/MM/yyyy throws
            // into the catch, leaving both fields empty even though the click handlers are already
            // attached.
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date fd = df.parse(Constants.ConTodayDate);
            Date td = df.parse(Constants.ConTodayDate);

            startDateField.setText(Constants.ConTodayDate);
            endDateField.setText(Constants.ConTodayDate);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final Dialog onCreateDialog(int id) {
        DatePickerDialog date = null;
        switch (id) {
            case DATE_PICKER_ID_E:

                // set date picker as current date
                date = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                // Capping at the current time stops the end picker from selecting any future day.
                date.getDatePicker().setMaxDate(System.currentTimeMillis());
                return date;
            case DATE_PICKER_ID:

                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // Gets the same future-day cap as the end picker.
                date.getDatePicker().setMaxDate(System.currentTimeMillis());
                return date;
        }
        // Any other id yields no dialog.
        return null;
    }

    //Menu code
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
     * Rebuilds the given menu from menu_main, puts Constants.LD_UID into the loginName title and
     * hides refrr. showPopup uses it for the popup; the action bar menu from onCreateOptionsMenu
     * does not get this customisation.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem itemUserInfo = menu.findItem(R.id.loginName);
        itemUserInfo.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle icicle) {

        super.onSaveInstanceState(icicle);
        // This class never reads the stored text back; onCreate only checks whether
        // savedInstanceState is non-null, and a non-null bundle is what enables the restart
        // checks.
        icicle.putString("textValue", "App getting crashed");
    }
    public void showPopup(View v) {
        final Context context = RekycStatusUI.this;
        PopupMenu popup = new PopupMenu(RekycStatusUI.this, v);
        // Each item starts its screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the
        // task is brought forward and the activities above it are finished. Returning false leaves
        // the click unconsumed.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menus) {
                    Intent startIntent = new Intent(context, MenusActivity.class);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(startIntent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent startIntent = new Intent(context, SearchMenus.class);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(startIntent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
