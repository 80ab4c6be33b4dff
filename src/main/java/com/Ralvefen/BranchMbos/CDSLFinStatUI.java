package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen that collects a DP id, a financial year and a start/end date, then stores them in
 * Constants fields and opens CDSLFinStatReport. The spinner contents come from
 * Constants.ServiceResp, which is parsed off the main thread.
 */
public class CDSLFinStatUI extends AppCompatActivity implements View.OnClickListener {
    private int year;
    private int month;
    private int day;
    private Calendar mCalen;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public Handler handler1 = null;
    public Handler handler = null;
    public final ArrayList dpIdNames = new ArrayList();
    private Calendar mCalenE;
    private int yearE;
    private int monthE;
    private int dayE;
    public EditText startDateField;
    public EditText endDateField;
    public Button submitButton;
    public Spinner yearSpinner, dpSpinner;
    public RotateLoading loader;
    public ArrayList holdingList,dpList;
    public String enableFlag = "";
    public Handler uiHandler = null;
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
        // A non-null bundle means the activity is being recreated. If the login id is gone or the
        // task's top activity belongs to another package, the app is relaunched from its launcher
        // intent instead.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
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
            // Both calendars start at today, so each date picker opens on the current date until
            // the user picks one.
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
            // designSettings must run after submitButton is looked up, because it styles that
            // button.
            designSettings();
            this.submitButton.setOnClickListener(this);
            this.startDateField.setOnClickListener(this);
            this.endDateField.setOnClickListener(this);
            uiHandler = new CDSLFinStatUI$3(this);
            // Parsing begins here and ends by posting message 1 to uiHandler.
            checkResponse(Constants.ServiceResp);
            yearSpinner.setOnItemSelectedListener(new CDSLFinStatUI$1(this));
            dpSpinner.setOnItemSelectedListener(new CDSLFinStatUI$2(this));


        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Starts a background thread that parses resp. The spinners are filled later on the main
     * thread through uiHandler.
     */
    private void checkResponse(String resp) {
        // parses the service response on a background thread
        new Thread(new CDSLFinStatUI$6(this, resp)).start();
    }

    /**
     * Picks the light or dark gradient for the background and the submit button from
     * Constants.isDarkMOdeOn. The number 270 is the gradient angle passed to AndroidUtils.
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
     * Ends this process right after the relaunch intent has been sent, so no state from the old
     * process carries over.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());

    }

    /**
     * Relaunches the app's launcher activity and then kills the current process. If the package
     * has no launch intent, nothing happens.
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
            DatePickerDialog dlg1 = new DatePickerDialog(this,
                    datePickerListener, year, month, day);
            AppUtils.limitToToday(dlg1.getDatePicker());
            return dlg1;
        case DATE_PICKER_ID_E:
            DatePickerDialog dlg = new DatePickerDialog(this,
                    datePickerListenerE, yearE, monthE, dayE);
            AppUtils.limitToToday(dlg.getDatePicker());
            return dlg;
        }
        // Any other id gives no dialog.
        return null;
    }

    /**
     * Writes the start date as dd/MM/yyyy, zero-padding the day and month. For example, 5 March
     * 2024 (month index 2) becomes "05/03/2024". Months 10 to 12 are two digits already and need
     * no padding.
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
            // Moves focus to the end date field next.
            endDateField.requestFocus();
        }
    };

    /**
     * Same dd/MM/yyyy formatting as the start picker, but it writes to the end date field and
     * keeps its own year, month and day.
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
        // The menu is rebuilt on every prepare so the welcome title always shows the current login
        // id.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem username=menu.findItem(R.id.userPro);

        username.setTitle("Welcome "+ Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Variant used for the popup. It sets the title on loginName instead of userPro and hides the
     * refrr item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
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
     * Popup with navigation to MenusActivity or SearchMenus. CLEAR_TOP brings back an existing
     * instance of the target instead of stacking a new one.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent myIntent = new Intent(CDSLFinStatUI.this, MenusActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CDSLFinStatUI.this.startActivity(myIntent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent myIntent = new Intent(CDSLFinStatUI.this, SearchMenus.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CDSLFinStatUI.this.startActivity(myIntent);
                }

                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
