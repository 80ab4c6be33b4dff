/*
 * Runs a report screen where the user picks a start and an end date and a DelayPayTabTwo fragment
 * fills the container below them. Each date field opens its own DatePickerDialog through the
 * legacy showDialog/onCreateDialog pair, and each listener writes the chosen date both into its
 * field and into the shared Constants.RepStartDt or Constants.RepEndDt. onCreate seeds those
 * shared values from Constants.TranStartDt and Constants.TranEndDt, so the dates the screen starts
 * with and the dates the user later picks travel through the same static fields. When the activity
 * is recreated, it restarts the app if no user id is set or if another package's activity is on
 * top.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.Calendar;
import java.util.List;

public class ClientInterestReport extends AppCompatActivity implements View.OnClickListener {
    public Calendar calendar;
    public EditText startDateInput;
    public EditText endDateInput;
    public String MyPREFERENCES = "LoginPref";

    /**
     * The picker ids must match Dialogid and Dialogid1, because onClick passes those values to
     * showDialog and onCreateDialog switches on these; both pairs are 0 and 1.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private int year, month, day;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    /**
     * Handles the start-date picker. The day and month are padded to two digits, and the result is
     * saved in Constants.RepStartDt so that other code reads the same value.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedyear, int selectedmonth,
                              int selectedday) {
            // DatePicker months are zero-based, so index 2 becomes month 3.
            Integer monthcorrect = selectedmonth + 1;
            // The four branches cover each mix of a one-digit or two-digit day and month. For day
            // 5 and month index 2, monthcorrect is 3, so this branch passes "0", 5, "/0", 3, "/"
            // and then the year.
            if (selectedday < 10 && monthcorrect < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedday, "/0", monthcorrect, "/"), selectedyear, startDateInput);
            } else if (selectedday >= 10 && monthcorrect < 10) {
                startDateInput.setText(AppUtils.joinWithInteger(selectedday, "/0", monthcorrect, "/", selectedyear));
            } else if (selectedday < 10 && monthcorrect >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedday, "/", monthcorrect, "/"), selectedyear, startDateInput);
            } else {
                startDateInput.setText(AppUtils.joinWithInteger(selectedday, "/", monthcorrect, "/", selectedyear));
            }
            // This reads the text back from the field, so the shared value is whatever the field
            // shows after formatting.
            Constants.RepStartDt = startDateInput.getText().toString();
        }
    };

    /**
     * Matches datepickerlistner but writes to the end-date field and to Constants.RepEndDt.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedyear, int selectedmonth,
                              int selectedday) {
            Integer monthcorrect = selectedmonth + 1;
            if (selectedday < 10 && monthcorrect < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedday, "/0", monthcorrect, "/"), selectedyear, endDateInput);
            } else if (selectedday >= 10 && monthcorrect < 10) {
                endDateInput.setText(AppUtils.joinWithInteger(selectedday, "/0", monthcorrect, "/", selectedyear));
            } else if (selectedday < 10 && monthcorrect >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedday, "/", monthcorrect, "/"), selectedyear, endDateInput);
            } else {
                endDateInput.setText(AppUtils.joinWithInteger(selectedday, "/", monthcorrect, "/", selectedyear));
            }
            Constants.RepEndDt = endDateInput.getText().toString();
        }
    };

    /**
     * Picks the light or dark gradient from the Constants.isDarkMOdeOn flag; both use an angle of
     * 270.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn)
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        else
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
    }

    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Does nothing when the package has no launch intent. Otherwise it starts the launcher
     * activity with CLEAR_TOP before it calls killCurrentProcess.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clear existing activities
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public void onClick(View v) {
        // Each date field opens its own dialog id, so the start and end pickers keep separate
        // listeners.
        switch (v.getId()) {
            case R.id.edtStdt:
                showDialog(Dialogid);
                break;

            case R.id.edtEndDt:
                showDialog(Dialogid1);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_interest_report);

        // A non-null bundle means the activity is being recreated. onSaveInstanceState always puts
        // a value in it, so this check runs on every recreation.
        if (savedInstanceState != null) {
            // An empty Constants.LD_UID means the login state held in that static field is gone,
            // so the app starts again from its launcher.
            if (Constants.LD_UID.isEmpty())
                restartApp(this);
            else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the most recent task. The app restarts when
                // that task's top activity belongs to another package.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
                    if (!taskInfo.topActivity.getPackageName().equals(getPackageName()))
                        restartApp(this);
                }
            }
        }
        try {
            startDateInput = (EditText) findViewById(R.id.edtStdt);
            endDateInput = (EditText) findViewById(R.id.edtEndDt);
            // Replaces anything already in containerViewRak, so a recreated activity still holds
            // one fragment there.
            Fragment DelayPayTabFrag = new DelayPayTabTwo();
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, DelayPayTabFrag).commit();
            // Clears any client chosen before, so the report starts with no client code.
            Constants.selClientCode = "";
            designSettings();
            // Today's date is taken once here, and both pickers open on it.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            startDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);
            startDateInput.setText(Constants.TranStartDt);
            endDateInput.setText(Constants.TranEndDt);
            // The Rep dates start equal to the Tran dates, so the report has a range before the
            // user picks one.
            Constants.RepStartDt = Constants.TranStartDt;
            Constants.RepEndDt = Constants.TranEndDt;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // Both pickers pass their DatePicker to AppUtils.limitToToday before they are
                // returned.
                AppUtils.limitToToday(datePickerDialog.getDatePicker());
                return datePickerDialog;

            case DATE_PICKER_ID_E:
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(datePickerDialog1.getDatePicker());
                return datePickerDialog1;
        }
        // Any id other than 0 or 1 gets no dialog.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Rebuilds the menu it is given. It sets the loginName title to the current user id and hides
     * the refrr item. showPopup calls it on the popup's menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The value stored here means a recreated activity always gets a non-null bundle, and that
        // sends onCreate into its restart checks.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Inflates menu_main, then prepareUserMenu clears it and inflates it again, so the popup ends
     * up with one copy of the items.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both items open their activity with CLEAR_TOP. If that activity is already in
                // the back stack, the activities above it are closed.
                if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(ClientInterestReport.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(ClientInterestReport.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Returns false for every item, including the two it handles.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

        prepareUserMenu(popup.getMenu());

        popup.show();
    }

}
