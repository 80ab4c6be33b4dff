/*
 * Collects a date and a sort choice (Time or Scrip Name) for a trade listing and stores them in
 * Constants.UIdata as "date|choice". It then opens the cash or the derivative trade screen,
 * depending on Constants.TradeMenuName, which also picks the toolbar title. When the activity is
 * recreated from saved state, onCreate applies the same restart check as the menu screen. It then
 * shows Constants.ConTodayDate in the date field and captures today's day, month and year as the
 * picker's starting date. Tapping the date field calls showDialog, which reaches onCreateDialog,
 * and the picker's listener writes the chosen date back as day/month/year.
 */
package com.Ralvefen.BranchMbos;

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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;
import java.util.List;

public class NTradesUI extends AppCompatActivity implements View.OnClickListener{
    public EditText dateField;
    public Spinner exchangeSpinner;
    public String exchangeValue, dateValue, selector;
    public Button submitButton;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Day, 0-based month and year, read once from Calendar in onCreate; onCreateDialog opens the
     * picker on this date.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Id passed to showDialog and matched in onCreateDialog; any other id yields no dialog.
     */
    private static final int DATE_PICKER_ID = 0;
    /**
     * Spinner choices; on submit, the second choice is passed on as "Scrip" instead of its shown
     * text.
     */
    public final String[] exchangeOptions = {"Time", "Scrip Name"};
    private Calendar mCalen;
    public TextView titleView;

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue","App getting crashed");
    }
    /**
     * Starts the launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process; if there
     * is no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clear activities above the launch activity
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid()); // Kills the current process
        System.exit(10);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ntrades_ui);
        // On recreation, the app restarts when no user id is set or when the first running task's
        // top activity belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NTradesUI.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty() && (!tasks.get(0).topActivity.getPackageName().equals(getPackageName())))
                {
                    restartApp(NTradesUI.this);
                }
            }
        }
        try {
            titleView = (TextView) findViewById(R.id.toolTitlenew);
            toolbarChnage(Constants.TradeMenuName);

            dateField = findViewById(R.id.txtTxnDt);
            exchangeSpinner = findViewById(R.id.ddExch);
            submitButton = findViewById(R.id.btnSubmit);
            RotateLoading rotateLoading = findViewById(R.id.basic);

            designSettings();
            // These fields must be set before the date field can be tapped, because onCreateDialog
            // builds the picker from them.
            mCalen = Calendar.getInstance();
            day = mCalen.get(Calendar.DAY_OF_MONTH);
            month = mCalen.get(Calendar.MONTH);
            year = mCalen.get(Calendar.YEAR);

            // The field starts with Constants.ConTodayDate rather than text formatted from mCalen,
            // so its initial format follows that constant.
            dateField.setText(Constants.ConTodayDate);

            dateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_PICKER_ID);
                }
            });
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, exchangeOptions);
            exchangeSpinner.setAdapter(adapter);

            submitButton.setOnClickListener(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds the popup from menu_main through prepareUserMenu. The menus item opens MenusActivity
     * and the submenus item opens SearchMenus, both with FLAG_ACTIVITY_CLEAR_TOP; the listener
     * returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menus) {
                    Intent intent = new Intent(NTradesUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NTradesUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The picker reports the month 0-based, so 1 is added. Day and month are each zero-padded to
     * two digits by four branches that together cover every case. For example, day 5 with month
     * index 2 writes "05/03/" and then the year, and day 12 with month index 10 writes "12/11/"
     * and then the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int sel_year, int sel_month, int sel_day) {
            Integer selected_month = sel_month + 1;
            Integer selected_day = sel_day;

            if (selected_day < 10 && selected_month < 10) {
                dateField.setText("0" + selected_day + "/" + "0" + selected_month + "/" + sel_year);
            } else if (selected_day >= 10 && selected_month < 10) {
                dateField.setText(selected_day + "/" + "0" + selected_month + "/" + sel_year);
            } else if (selected_day < 10 && selected_month >= 10) {
                dateField.setText("0" + selected_day + "/" + selected_month + "/" + sel_year);
            } else if (selected_day >= 10 && selected_month >= 10) {
                dateField.setText(selected_day + "/" + selected_month + "/" + sel_year);
            }
        }
    };

    @Override
    public final Dialog onCreateDialog(int pickerId) {
        switch (pickerId) {
            case DATE_PICKER_ID:
                DatePickerDialog _date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(_date.getDatePicker());
                return _date;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            try {
                dateValue = dateField.getText().toString().trim();
                exchangeValue = exchangeSpinner.getSelectedItem().toString().trim();
                // The spinner option is "Scrip Name" with a capital N. This comparison is
                // case-sensitive, and the option is passed on as "Scrip".
                if (exchangeValue.equals("Scrip Name")) {
                    exchangeValue = "Scrip";
                }
                Constants.UIdata = dateValue + "|" + exchangeValue;
                if (Constants.TradeMenuName.equals("Cash") || Constants.TradeMenuName.equals("Scrip Cash")) {
                    Intent i = new Intent(this, CashTrades.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, DerivativeTrades.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                // On any failure, the not-touchable window flag is cleared so the window is left
                // touchable.
                String errMsg = e.getMessage();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * Clears and re-inflates menu_main, sets the welcome title with the user id and hides only the
     * refresh item, so menus and submenus stay available to the popup handler. The return value
     * comes from the superclass onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        menuItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps the four known Constants.TradeMenuName values to a toolbar title. Any other value
     * leaves the title text unchanged, and a null value throws in the switch and is caught.
     */
    private void toolbarChnage(String dayWiseComparison) {
        try {
            switch (dayWiseComparison) {
                case "Cash":
                    titleView.setText("Client Cash Trades");
                    break;
                case "Scrip Cash":
                    titleView.setText("Scrip Cash Trades");
                    break;
                case "Derivative":
                    titleView.setText("Client Derivative Trades");
                    break;
                case "Scrip Derivative":
                    titleView.setText("Scrip Derivative Trades");
                    break;
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Applies the light or dark gradient from Constants to both the parent layout and the submit
     * button, choosing by Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            Button transLoginButton = findViewById(R.id.btnSubmit);
            AndroidUtils.makeButtonGradient(transLoginButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            Button transLoginButton = findViewById(R.id.btnSubmit);
            AndroidUtils.makeButtonGradient(transLoginButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

}
