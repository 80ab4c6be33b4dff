/*
 * Activity where the user picks a DP id, a financial year and start and end dates, then opens
 * CDSLTxnReport after storing these choices in Constants. onCreate binds the views and starts a
 * thread that runs CDSLTxnResponseTask on Constants.ServiceResp. The parse task and
 * CDSLTxnUiHandler later fill the public lists and spinners, and the spinner listeners keep the
 * date fields and Constants in step with the selections. Tapping a date field opens a date picker
 * that writes dd/MM/yyyy text. When the activity is recreated from saved state, it may restart the
 * app instead.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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

public class CDSLTxnUsrIP extends AppCompatActivity implements View.OnClickListener {

    /**
     * Dialog ids for showDialog and onCreateDialog: 0 is the start date and 1 is the end date.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private ArrayList<String> adjValue = new ArrayList<String>();

    public EditText txtStartDate,txtEndDate;
    public Button btnApply;
    public Spinner ddFinancialYrs,dpId;
    /**
     * The date each picker dialog opens on. These are set to today in onCreate and updated by the
     * date listeners; the E fields belong to the end date.
     */
    private Calendar mCalen,mCalenE;
    private int day,dayE;
    private int month,monthE;
    private int year,yearE;
    public RotateLoading basic;
    public ImageView userPro;
    /**
     * Replaced by the parse task. holdingList holds CDSLHoldingUIGetSet rows and firmList holds
     * CDSLHoldingUIGetSet1 rows, and the DP listener and UI handler cast elements to these types.
     */
    public ArrayList holdingList,firmList;
    public Handler handler1 = null,handler=null;
    /**
     * Backing list of the DP spinner, filled by CDSLTxnUiHandler. The lists below are filled there
     * too, and in "Y" mode the DP listener clears and refills financialYearList and firmNumberList
     * on each DP choice.
     */
    public final ArrayList dpIdList = new ArrayList();
    /**
     * Set from field 4 of the response. "Y" makes the DP listener match rows by DP value, and "N"
     * leaves the DP spinner disabled once it is filled.
     */
    public String dpMode = "";
    /**
     * Assigned last in onCreate.
     */
    public Handler uiHandler = null;
    public final ArrayList financialYearList = new ArrayList();
    public final ArrayList holdingDpIdList = new ArrayList();
    public final ArrayList holdingDateList = new ArrayList();
    public final ArrayList firmNumberList = new ArrayList();
    public final String screenName = "";
    public String MyPREFERENCES="LoginPref";
    /**
     * Handles the submit button and the two date fields, all of which are registered in onCreate.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnCDSLTxnStSbt:
                if (dpId.getSelectedItem() == null) {
                    break;
                }
                // The start date text becomes the holding date and the end date text the closing
                // date. Together with the DP id and financial year, they are stored in Constants
                // just before CDSLTxnReport starts.
                Constants.cHoldingDate = AppUtils.trimmedEditText(txtStartDate);
                // Submit does nothing until the DP spinner has a selected item. With an empty
                // adapter, getSelectedItem() returns null.
                Constants.cDpId = dpId.getSelectedItem().toString().toString();
                // Reads the financial-year spinner's selection; only the DP spinner is checked for
                // a selection above.
                Constants.cFinancialYear = ddFinancialYrs.getSelectedItem().toString().trim();
                Constants.cClosingDate = AppUtils.trimmedEditText(txtEndDate);
                Intent getOrPostReq=new Intent(CDSLTxnUsrIP.this,CDSLTxnReport.class);
                startActivity(getOrPostReq);
                break;

            case R.id.txtCDSLTxnStDt:
                // showDialog builds the dialog through onCreateDialog the first time and reuses
                // that dialog on later calls.
                showDialog(DATE_PICKER_ID);
                break;

            case R.id.txtCDSLTxnEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdsltxn_usr_ip);

        // This runs only when the activity is recreated from saved state. With an empty LD_UID the
        // app is restarted. Otherwise it is restarted when the top activity of the first running
        // task belongs to another package.
        if(savedInstanceState!=null){
            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            }else{
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one running task; an empty result skips the package check.
                List<ActivityManager.RunningTaskInfo> forgroundApp = activityManager.getRunningTasks(1);
                if (!forgroundApp.isEmpty()) {
                    if (!(forgroundApp.get(0).topActivity.getPackageName().equals(this.getPackageName()))) {
                        //Application in background so we'll restart it into the foreground
                        restartApp(this);
                    }
                }
            }
        }

        // Both pickers start on today's date.
        mCalen = Calendar.getInstance();
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        mCalenE = Calendar.getInstance();
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        monthE = mCalenE.get(Calendar.MONTH);
        yearE = mCalenE.get(Calendar.YEAR);

        txtStartDate = (EditText) findViewById(R.id.txtCDSLTxnStDt);
        txtEndDate = (EditText) findViewById(R.id.txtCDSLTxnEnDt);

        btnApply = (Button) findViewById(R.id.btnCDSLTxnStSbt);
        ddFinancialYrs = (Spinner) findViewById(R.id.ddCDSLTxnFnYrs);
        TextView dps=findViewById(R.id.mutiid);
        dpId=findViewById(R.id.spndpId);
        basic =   findViewById(R.id.basic);
        btnApply.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        userPro = findViewById(R.id.userPro);

        this.checkResponse(Constants.ServiceResp);
        designSettings();
        // Only the listeners are attached here. The spinners get their adapters later, from the UI
        // handler.
        ddFinancialYrs.setOnItemSelectedListener(new CDSLTxnFinancialYearListener(this));

        dpId.setOnItemSelectedListener(new CDSLTxnDpIdListener(this));

        userPro.setOnClickListener(new CDSLTxnUserProClickListener(this));

        // This is assigned after checkResponse has started the thread. The parse task that uses it
        // is posted to the main looper, so it runs only after onCreate returns and finds the
        // handler set.
        this.uiHandler = new CDSLTxnUiHandler(this);
    }

    /**
     * Builds the start or end date picker for the given id, seeded with the stored date. Any other
     * id returns null.
     */
    @SuppressWarnings("deprecation")
    public final Dialog onCreateDialog(int id)
    {
        switch(id)
        {

            case DATE_PICKER_ID:

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, month,day);
                AppUtils.limitToToday(datePickerDialog.getDatePicker());
                return datePickerDialog;

            case DATE_PICKER_ID_E:

                DatePickerDialog datePickerDialogE = new DatePickerDialog(this, datePickerListenerE, yearE, monthE,dayE);
                AppUtils.limitToToday(datePickerDialogE.getDatePicker());
                return datePickerDialogE;
        }

        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
    {

        // Called when a date is picked in the start date dialog.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Stores the picked date, then formats the stored fields as dd/MM/yyyy. Months are
            // zero-based, so 5 March 2024 arrives as month 2 and becomes "05/03/2024".
            CDSLTxnUsrIP.this.year = selectedYear;
            CDSLTxnUsrIP.this.month = selectedMonth;
            CDSLTxnUsrIP.this.day = selectedDay;

            // The two branches differ only in the month: months 1 to 9 get a leading zero. Days
            // below 10 get a leading zero in both branches.
            if (month + 1 < 10)
            {
                String monthCD = "0" + Integer.toString(month + 1);
                String dayCD = "";
                if (day < 10)
                {
                    dayCD = "0" + Integer.toString(day);
                }else{
                    dayCD = Integer.toString(day);
                }
                txtStartDate.setText(dayCD + "/" + monthCD + "/" + year);
            }
            else
            {
                String monthCD =Integer.toString(month + 1);
                String dayCD = "";
                if (day < 10)
                {
                    dayCD = "0" + Integer.toString(day);
                }else{
                    dayCD = Integer.toString(day);
                }
                txtStartDate.setText(dayCD + "/" + monthCD + "/" + year);
            }

            // After a start date is picked, focus moves to the end date field.
            txtEndDate.requestFocus();
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener()
    {

        // Called when a date is picked in the end date dialog.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Uses the same formatting as the start listener, but with the E fields and the end
            // date field; focus is not moved.
            CDSLTxnUsrIP.this.yearE = selectedYear;
            CDSLTxnUsrIP.this.monthE = selectedMonth;
            CDSLTxnUsrIP.this.dayE = selectedDay;

            if (monthE + 1 < 10)
            {
                String monthCD = "0" + Integer.toString(monthE + 1);
                String dayCD = "";
                if (dayE < 10)
                {
                    dayCD = "0" + Integer.toString(dayE);
                }else{
                    dayCD = Integer.toString(dayE);
                }
                txtEndDate.setText(dayCD + "/" + monthCD + "/" + yearE);
            }
            else
            {
                String monthCD =Integer.toString(monthE + 1);
                String dayCD = "";
                if (dayE < 10)
                {
                    dayCD = "0" + Integer.toString(dayE);
                }else{
                    dayCD = Integer.toString(dayE);
                }
                txtEndDate.setText(dayCD + "/" + monthCD + "/" + yearE);
            }
        }
    };

    /**
     * Runs the response task on a new thread. The task only inspects the text and posts the
     * follow-up work to the main looper.
     */
    private void checkResponse(final String result) {
        new Thread(new CDSLTxnResponseTask(this, result)).start();
    }

    private void designSettings() {
        // Picks light or dark gradient colours from Constants for the background, drawn at angle
        // 270, and for the submit button.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnApply, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnApply, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on every call, so repeated preparation does not
        // stack items. The userPro item's title becomes "Welcome " followed by LD_UID.
        // CDSLTxnUserProClickListener also calls this for its popup.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem userItem = menu.findItem(R.id.userPro);
        String users = "Welcome " + Constants.LD_UID;
        userItem.setTitle(users);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Works like onPrepareOptionsMenu but titles the loginName item and hides refrr. It calls the
     * superclass method directly, so the menu is not cleared and inflated a second time.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_main, menu);
        MenuItem userItem = menu.findItem(R.id.loginName);
        String users = "Welcome " + Constants.LD_UID;
        userItem.setTitle(users);
        MenuItem menuItem = menu.findItem(R.id.refrr);
        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows a popup from menu_main. The menus item opens MenusActivity and submenus opens
     * SearchMenus, both with FLAG_ACTIVITY_CLEAR_TOP, and every click returns false.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        PopupMenu.OnMenuItemClickListener onMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Context context = CDSLTxnUsrIP.this;
                if (item.getItemId() == R.id.menus) {
                    Intent mystore = new Intent(context, MenusActivity.class);
                    mystore.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mystore);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent mystore = new Intent(context, SearchMenus.class);
                    mystore.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mystore);
                }
                return false;
            }
        };
        popup.setOnMenuItemClickListener(onMenuItemClickListener);
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the items inflated just above and inflates them again before
        // setting the title.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * These static accessors read and write the stored picker dates of the given activity; the E
     * variants hold the end date.
     */
    public static int getYear(CDSLTxnUsrIP cdslTxnUsrIP) {
        return cdslTxnUsrIP.year;
    }

    public static void setYear(CDSLTxnUsrIP cdslTxnUsrIP, int i) {
        cdslTxnUsrIP.year = i;
    }

    public static int getMonth(CDSLTxnUsrIP cdslTxnUsrIP) {
        return cdslTxnUsrIP.month;
    }

    public static void setMonth(CDSLTxnUsrIP cdslTxnUsrIP, int i) {
        cdslTxnUsrIP.month = i;
    }

    public static int getDay(CDSLTxnUsrIP cdslTxnUsrIP) {
        return cdslTxnUsrIP.day;
    }

    public static void setDay(CDSLTxnUsrIP cdslTxnUsrIP, int i) {
        cdslTxnUsrIP.day = i;
    }


    public static int getYearE(CDSLTxnUsrIP cdslTxnUsrIP) {
        return cdslTxnUsrIP.yearE;
    }

    /**
     * Starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then ends the process
     * through killCurrentProcess. If there is no launch intent, nothing happens.
     */
    public static void restartApp(Context c) {
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
            CDSLTxnUsrIP.killCurrentProcess();
        }
    }
    public static void setYearE(CDSLTxnUsrIP cdslTxnUsrIP, int i) {
        cdslTxnUsrIP.yearE = i;
    }


    public static int getMonthE(CDSLTxnUsrIP cdslTxnUsrIP) {
        return cdslTxnUsrIP.monthE;
    }

    public static void setMonthE(CDSLTxnUsrIP cdslTxnUsrIP, int i) {
        cdslTxnUsrIP.monthE = i;
    }

    public static int getDayE(CDSLTxnUsrIP cdslTxnUsrIP) {
        return cdslTxnUsrIP.dayE;
    }

    public static void setDayE(CDSLTxnUsrIP cdslTxnUsrIP, int i) {
        cdslTxnUsrIP.dayE = i;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate only checks whether the bundle is null and never reads this key.
        outState.putString("textValue", "App getting crashed");
    }
}
