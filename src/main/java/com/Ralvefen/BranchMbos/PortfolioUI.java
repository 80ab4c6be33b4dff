/*
 * Lets the user pick an end date for a portfolio query whose start date is fixed, checks the range
 * and opens PortfolioMain. onCreate fills both date fields from shared Constants values and
 * records today's date. That date becomes the first selection of the end-date picker built in
 * onCreateDialog, whose listener writes the chosen date back into the end field as dd/MM/yyyy.
 * onClick parses both fields and, when the end is not before the start, stores them in
 * Constants.UIdata before starting the next screen. When the activity is recreated from saved
 * state, onCreate may instead relaunch the whole app.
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
import android.view.Menu;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PortfolioUI extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ids for the showDialog/onCreateDialog pair; onCreateDialog builds a dialog only for
     * DATE_PICKER_ID_E.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public EditText startDateInput;
    public EditText endDateInput;
    public Button submitButton;
    public Calendar calendar;
    /**
     * Today's date as read in onCreate, used as the picker's first selection; month is zero-based,
     * as Calendar returns it.
     */
    private int year,month, day;
    private String startDt,endDt,segSelection;
    public String MyPREFERENCES = "LoginPref";

    /**
     * Called by restartApp only after the relaunch intent has been started.
     */
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies it to the root
     * layout and the submit button. It reads submitButton, so onCreate must look that field up
     * before calling it.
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

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then ends this
     * process. If the package has no launch intent, nothing is started and the process keeps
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
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnSubmit:
                try {
                    // Both fields are parsed with the same dd/MM/yyyy pattern the picker listener
                    // writes. SimpleDateFormat is lenient by default, so day 32 rolls into the
                    // next month instead of throwing, while text that does not fit the pattern
                    // throws ParseException into the catch below.
                    SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");

                    startDt = startDateInput.getText().toString().trim();
                    endDt = endDateInput.getText().toString().trim();
                    Date FirstDate = dates.parse(startDt);
                    Date SecondDate = dates.parse(endDt);
                    // The two tests before the OR are the same condition, end strictly after
                    // start, and the string check adds the equal case, so a one-day range passes.
                    // Example: a start of 05/03 and an end of 04/03 in the same year fail both
                    // tests and show the alert.
                    boolean comparisonResult = (SecondDate.after(FirstDate) && FirstDate.before(SecondDate)) || startDt.equals(endDt);

                    if (comparisonResult){
                        // The range goes to the next screen through the static Constants.UIdata as
                        // start|end, not as an intent extra.
                        Constants.UIdata = startDt + "|" + endDt;
                        startActivity(new Intent(this, PortfolioMain.class));
                    } else {
                        // A non-cancelable alert whose OK handler is empty, so pressing OK only
                        // dismisses it and leaves both fields as they were.
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(PortfolioUI.this, R.style.MyAlertDialogTheme).create();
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
                    // Any parse or launch failure ends here with only its message kept, so the
                    // click shows no dialog and does not navigate.
                    String exception = e.getMessage();
                }

                break;

            // Tapping the end field opens the picker. Clicks on the start field, which onCreate
            // disables, match no case.
            case R.id.edtEnddt:
                showDialog(DATE_PICKER_ID_E);
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_ui);
        // A non-null bundle means the activity is being recreated rather than opened fresh. An
        // empty Constants.LD_UID, or another package's activity on top of the running task,
        // triggers a full relaunch through restartApp.
        if(savedInstanceState != null){
            if(Constants.LD_UID.isEmpty()){
                restartApp(PortfolioUI.this);
            }else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for the top task only; its topActivity package is then compared with this
                // app's package.
                List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
                if (!task.isEmpty()) {
                    ComponentName topActivity = task.get(0).topActivity;

                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(PortfolioUI.this);
                    }
                }
            }
        }

        try {
            startDateInput = findViewById(R.id.edtStdt);
            endDateInput = findViewById(R.id.edtEnddt);
            submitButton = findViewById(R.id.btnSubmit);
            RotateLoading rotateLoading = (RotateLoading) findViewById(R.id.basic);

            // Runs after submitButton is looked up, since it styles that button.
            designSettings();
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            startDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);

            SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");

            // The end field starts at the earlier of ConTodayDate and ConEndDt. When today is
            // after ConEndDt the end date is used; otherwise today is used, which also covers
            // equal dates. The start field shows ConStartDt and is disabled so that only the end
            // can change.
            Date FirstDate = dates.parse(Constants.ConTodayDate);
            Date SecondDate = dates.parse(Constants.ConEndDt);
            startDateInput.setEnabled(false);
            startDateInput.setText(Constants.ConStartDt);
            if (FirstDate.after(SecondDate)) {
                endDateInput.setText(Constants.ConEndDt);
            } else {
                endDateInput.setText(Constants.ConTodayDate);
            }
        } catch (Exception e) {
            // If either date fails to parse, both fields stay empty and the start field stays
            // enabled.
            String exception = e.getMessage();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {

        // showDialog creates the dialog through this method on first use and reuses it afterwards,
        // so the picker's first date and its limits are fixed the first time it opens. Any other
        // id returns null.
        Dialog dialog = null;

        if (id == DATE_PICKER_ID_E) {
            // end date picker, limited to the range starting at the global start date
            dialog = new DatePickerDialog(this, datepickerlistner1, year,month, day);
            DatePicker datepic = ((DatePickerDialog) dialog).getDatePicker();
            // AppUtils.limitToToday adjusts the picker first; the minimum date is then set from
            // Constants.GlobalStartDate.
            AppUtils.limitToToday(datepic);

            // GlobalStartDate must split into day, month and year parts. Fewer than three parts or
            // a non-numeric part throws here, and nothing in this method catches it. The month is
            // lowered by one because Calendar months are zero-based, so a month part of 08 becomes
            // 7.
            String[] mEnteredDate = Constants.GlobalStartDate.split("/", -1);
            int fromDay = Integer.valueOf(mEnteredDate[0]);
            int fromMonth = Integer.valueOf(mEnteredDate[1]);
            int fromYear = Integer.valueOf(mEnteredDate[2]);
            Calendar calendar = new GregorianCalendar(fromYear, fromMonth - 1, fromDay);
            datepic.setMinDate(calendar.getTimeInMillis());
        }
        return dialog;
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

    /**
     * Clears whatever the menu holds and inflates menu_main afresh, so an earlier inflate is not
     * doubled. It then puts the login id into the loginName title and hides refrr; a null from
     * findItem for either id would throw.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem itemName = menu.findItem(R.id.loginName);
        itemName.setTitle("Welcome " + Constants.LD_UID);
        MenuItem searchItem = menu.findItem(R.id.refrr);
        searchItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this key is written. onCreate checks only whether the bundle is non-null and never
        // reads the value.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * The menu choices open MenusActivity or SearchMenus with FLAG_ACTIVITY_CLEAR_TOP, and the
     * listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(PortfolioUI.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(PortfolioUI.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Clears and re-inflates the menu filled just above, then sets the welcome title and hides
        // refrr.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Builds a zero-padded dd/MM date; the +1 is there because DatePicker months are zero-based.
     * When the day needs padding, only the dd/MM/ prefix is built and passed to
     * AppUtils.appendAndShow with the year and the end field; otherwise the full date is set
     * directly. Example: day 5 and selectedMonth 2 give the prefix 05/03/, while day 12 and
     * selectedMonth 10 give 12/11/ followed by the year.
     */
    private final DatePickerDialog.OnDateSetListener datepickerlistner1 = (view, selectedYear, selectedMonth, selectedDay) -> {
        Integer month = selectedMonth + 1;
        String fullDate;
        if (selectedDay < 10 && month < 10) {
            fullDate = (new StringBuilder()).append("0").append(selectedDay).append("/0").append(month).append("/").toString();
            AppUtils.appendAndShow(new StringBuilder(fullDate), selectedYear, endDateInput);
        } else if (selectedDay >= 10 && month < 10) {
            fullDate = (new StringBuilder()).append(selectedDay).append("/0").append(month).append("/").append(selectedYear).toString();
            endDateInput.setText(fullDate);
        } else if (selectedDay < 10 && month >= 10) {
            fullDate = (new StringBuilder()).append("0").append(selectedDay).append("/").append(month).append("/").toString();
            AppUtils.appendAndShow(new StringBuilder(fullDate), selectedYear, endDateInput);
        } else {
            fullDate = (new StringBuilder()).append(selectedDay).append("/").append(month).append("/").append(selectedYear).toString();
            endDateInput.setText(fullDate);
        }

    };
}
