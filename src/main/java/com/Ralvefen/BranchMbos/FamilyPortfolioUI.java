/*
 * Collects a from date, a to date and a method choice, checks that the range is not reversed, and
 * passes the three values to FamilyPortfolioReport through the shared Constants.UIdata string.
 * Tapping either date field opens a managed DatePickerDialog built in onCreateDialog. That
 * dialog's listener writes the pick back as a zero-padded dd/MM/yyyy string, which onClick later
 * parses with the same pattern. onCreate must run first: it finds the views, seeds the fields from
 * Constants.GlobalStartDate and GlobalEndDate, fills the spinner from Constants.ServiceResp and
 * records today's date as the pickers' starting point. When the activity is recreated after losing
 * its login state, it restarts the whole app instead.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FamilyPortfolioUI extends AppCompatActivity  implements View.OnClickListener{

    public Calendar calendar;
    public  EditText fromDateField;
    public  EditText toDateField;

    /**
     * Today's date, captured in onCreate. The month is zero-based as Calendar returns it, which is
     * the form DatePickerDialog expects, so it is passed on unchanged.
     */
    private int year, month, day;
    public Button submitButton;
    public String MyPREFERENCES = "LoginPref";
    public Spinner methodSpinner;

    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;


    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;


    /**
     * Chooses the light or dark gradient set from Constants.isDarkMOdeOn and applies it to the
     * root layout and the submit button. submitButton must already be looked up, which is why
     * onCreate calls this after its findViewById calls.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }


    /**
     * Ends the process with status 10 right after restartApp has started the launch intent, so the
     * relaunched app begins in a fresh process with its static Constants initialised anew.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    //This method will restart you application.
    public static void restartApp(Context context) {
        // If the package has no launcher intent, nothing is started and the process keeps running,
        // so the caller's onCreate simply continues.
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
    public void onClick(View v) {
        // One listener serves both date fields and the submit button, dispatching on the view id.
        // The date fields show dialog id 0 or 1, which onCreateDialog binds to the from and to
        // listeners.
        switch (v.getId()) {
            case R.id.txtGCStDt:
                showDialog(DATE_PICKER_ID);
                break;

                case R.id.txtGCEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;

                case R.id.btnGCNOSSbt:
                    try
                    {
                        // If the spinner has no items, getSelectedItem returns null and the
                        // resulting exception lands in the catch below, so the click does nothing.
                        String currentDateFrom = fromDateField.getText().toString().trim();
                        String currentdateTo = toDateField.getText().toString().trim();
                        String selMthdSpinner = methodSpinner.getSelectedItem().toString().trim();

                        @SuppressLint("SimpleDateFormat")
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // Both strings must match dd/MM/yyyy. Text that does not parse throws, and
                        // the click ends in the catch with neither navigation nor an alert.
                        Date date1 = dateFormat.parse(currentDateFrom);
                        Date date2= dateFormat.parse(currentdateTo);
                        // compares the dates
                        if ((date2.after(date1) && date1.before(date2))
                                || (currentDateFrom.equals(currentdateTo)))
                        {
                            // Reached when the to date is later than the from date or the two
                            // strings are identical; a to date one day before the from date goes
                            // to the alert instead. The values are joined with | in from, to,
                            // method order for the report screen.
                            Constants.UIdata = currentDateFrom + "|" + currentdateTo + "|" + selMthdSpinner;
                            Intent i = new Intent(FamilyPortfolioUI.this, FamilyPortfolioReport.class);
                            startActivity(i);
                        } else {
                            // A reversed range shows a non-cancelable alert whose OK button only
                            // closes it, leaving the fields as entered.
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    FamilyPortfolioUI.this,R.style.MyAlertDialogTheme).create();

                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("Please Select the Correct Date");
                            alertDialog.setCancelable(false);
                            alertDialog.setIcon(R.drawable.spam);


                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Nothing to do; the dialog just closes.
                                }
                            });
                            alertDialog.show();
                        }
                    }catch (Exception e) {
                        String err = e.getMessage();
                    }
                    break;
        }
    }


    // Invoked when user press ok in the picker
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        // DatePicker reports months from 0, so one is added. The four branches put a 0 before a
        // day or month below 10; for example, day 5 and month index 2 give "05/03/" followed by
        // the year, matching the parse pattern in onClick.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
            Integer setMonth = monthOfYear + 1;
            if(dayOfMonth<10 && setMonth <10) {
                fromDateField.setText("0" + dayOfMonth + "/0" + setMonth + "/" + selectedYear);
            }else if(dayOfMonth >= 10 && setMonth < 10){
                fromDateField.setText(dayOfMonth + "/0" + setMonth + "/" + selectedYear);
            }else if(dayOfMonth < 10 && setMonth >=10){
                fromDateField.setText("0" + dayOfMonth + "/" + setMonth + "/" + selectedYear);
            }else{
                fromDateField.setText(dayOfMonth + "/" + setMonth + "/" + selectedYear);
            }

        }
    };

    /**
     * Same padding as the from listener, but it writes into toDateField; dialog id 1 in
     * onCreateDialog is bound to this listener.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
            Integer setMonth = monthOfYear + 1;
            if(dayOfMonth<10 && setMonth < 10) {
                toDateField.setText("0" + dayOfMonth + "/0" +  setMonth+ "/" + selectedYear);
            }else if(dayOfMonth >= 10 && setMonth <10){
                toDateField.setText(dayOfMonth + "/0" +  setMonth+ "/" + selectedYear);
            }else  if(dayOfMonth < 10 && setMonth >= 10) {
                toDateField.setText("0" + dayOfMonth + "/" +  setMonth+ "/" + selectedYear);
            }else{
                toDateField.setText(dayOfMonth + "/" +  setMonth+ "/" + selectedYear);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_portfolio_ui);

        // A non-null bundle means the activity is being recreated, possibly in a new process where
        // the static Constants were reset. An empty Constants.LD_UID is treated as a lost login
        // and triggers a full restart.
        if(savedInstanceState != null){
            if(Constants.LD_UID.isEmpty()){
                restartApp(FamilyPortfolioUI.this);
            }else {
                // With a login id present, it asks for the single most recent task and restarts
                // the app if that task's top activity belongs to another package.
                ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = m.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(getPackageName())) {
                        restartApp(FamilyPortfolioUI.this);
                    }
                }
            }
        }

        // View lookup, styling and spinner setup share one try, so a failure part way skips only
        // the later steps. For example, a missing second field in ServiceResp stops only the
        // spinner fill, because the date text and styling were set before it.
        try{
            TextView titleView;
            titleView = (TextView) findViewById(R.id.toolTitlenew);
            fromDateField = (EditText) findViewById(R.id.txtGCStDt);
            toDateField = (EditText) findViewById(R.id.txtGCEnDt);
            submitButton = (Button) findViewById(R.id.btnGCNOSSbt);
            methodSpinner = (Spinner) findViewById(R.id.ddGCMethodType);

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            fromDateField.setOnClickListener(this);
            toDateField.setOnClickListener(this);

            designSettings();
            fromDateField.setText(Constants.GlobalStartDate);
            toDateField.setText(Constants.GlobalEndDate);

            // A limit of -1 keeps empty trailing fields, so indexes stay fixed. Field 1 holds
            // method names separated by |, and each becomes one spinner entry; for example, "A|B"
            // gives two entries.
            String[] spinVal = Constants.ServiceResp.split("\\~",-1);
            String[] selSpinVal = spinVal[1].split("\\|",-1);
            ArrayAdapter<String> spinAdp = new ArrayAdapter<String>(this, R.layout.spinner_item, selSpinVal);
            spinAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            methodSpinner.setAdapter(spinAdp);

        }catch (Exception e) {
            String err = e.getMessage();
        }

    }


    /**
     * Called by showDialog the first time each id is shown; the Activity keeps and reuses that
     * dialog afterwards, so the year, month and day from onCreate apply only when a picker is
     * first built. Unknown ids return null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(datePickerDialog.getDatePicker());
                return datePickerDialog;

            case DATE_PICKER_ID_E:
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(datePickerDialog1.getDatePicker());
                return datePickerDialog1;
        }
        return null;
    }


    /**
     * The bundle saved here is what onCreate later receives as non-null on recreation, which
     * triggers its login and foreground checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        String textValue = "App getting crashed";
        savedInstanceState.putString("textValue", textValue);
    }


    /**
     * Not a framework callback; showPopup calls it. It clears the menu and inflates menu_main
     * again so the popup holds one copy, puts Constants.LD_UID into the loginName title, hides the
     * refresh item and then defers to the activity's onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        menuItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Anchors a menu_main popup at the given view. The menus item opens MenusActivity and the
     * submenus item opens SearchMenus, both with CLEAR_TOP so an existing instance in the task is
     * reused and the screens above it are closed. The listener returns false for every item.
     */
    public void showPopup(View view)
    {
        PopupMenu popup = new PopupMenu(FamilyPortfolioUI.this, view);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Context context;
                context = FamilyPortfolioUI.this;

                if (item.getItemId() == R.id.menus) {

                    Intent intent=new Intent(context,MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent=new Intent(context,SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, popup.getMenu());

        prepareUserMenu(popup.getMenu());

        //displaying the popup
        popup.show();

    }

}
