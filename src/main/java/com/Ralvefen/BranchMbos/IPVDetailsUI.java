/*
 * Lets the user pick a start date, an end date and a status from a spinner, checks the range, and
 * sends them to the "IPVStatus" web service on a background thread. onClick packs the choices into
 * Constants.UIdata as "start|end|status", and ServiceCall reads them back from there to build nine
 * request properties. initiateServiceCall makes the blocking call off the main thread and passes
 * the reply to fileHandler, which branches on its prefix and posts dialogs or navigation to the
 * main looper. While a call is pending, the window ignores touches and the loading indicator
 * spins; each fileHandler branch releases both, at once or when OK is tapped. Pressing back sets
 * callState to "stop", so a reply that arrives later is dropped.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * One onClick serves the two date fields and the submit button, which it tells apart by view id.
 */
public class IPVDetailsUI extends AppCompatActivity implements View.OnClickListener {
    public String MyPREFERENCES = "LoginPref";
    /**
     * Trimmed text of the date fields, captured on submit and parsed as dd/MM/yyyy there.
     */
    public String startDate ;
    public String endDate ;
    /**
     * Last raw reply, kept in a field so the runnables that fileHandler posts can read it after it
     * returns.
     */
    public String serviceResponse="";
    /**
     * Written on the main thread ("start" in ServiceCall, "stop" on back) and read by the worker
     * thread once its call returns.
     */
    public String callState="";
    /**
     * Updated by the spinner listener whenever an item is selected; onClick copies it into
     * Constants.UIdata. ServiceCall uses its own local of the same name, parsed from UIdata.
     */
    public String selectedSegment;

    public EditText startDateInput;
    public EditText endDateInput;
    public Button submitButton;
    public RotateLoading loadingIndicator;
    public Calendar calendar;
    public Spinner segmentSpinner;
    /**
     * Today's date, captured once in onCreate, is the initial date of both pickers; month is
     * zero-based as Calendar gives it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Writes the date chosen in the start picker into startDateInput.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {

            // DatePicker reports months from zero, so March arrives as 2 and becomes 3 here.
            month = month + 1;
            // Each of day and month below 10 gets a literal "0" in front so the text matches the
            // dd/MM/yyyy pattern parsed on submit; for day 7 and month 11 the third branch passes
            // "0", 7, "/", 11, "/" and then the year.
            if(day < 10 && month < 10){
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/0", month, "/"), year, startDateInput);
            }else if(day >= 10 && month < 10){
                startDateInput.setText(day + "/0" + month + "/" + year);
            } else if(day < 10 && month >= 10){
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/", month, "/"), year, startDateInput);
            } else{
                startDateInput.setText(day + "/" + month + "/" + year);
            }
        }
    };

    /**
     * Same formatting as the start listener, but it writes into endDateInput.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {

            month = month + 1;
            if(day < 10 && month < 10){
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/0", month, "/"), year, endDateInput);
            }else if(day >= 10 && month < 10){
                endDateInput.setText(day + "/0" + month + "/" + year);
            } else if(day < 10 && month >= 10){
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", day, "/", month, "/"), year, endDateInput);
            } else{
                endDateInput.setText(day + "/" + month + "/" + year);
            }
        }
    };

    /**
     * Chooses the light or dark gradient set from Constants.isDarkMOdeOn. It styles submitButton,
     * so onCreate calls it only after the views are looked up.
     */
    private void designSettings()
    {
        View lay = findViewById(R.id.layout);
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(lay, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient( submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else{
            AndroidUtils.applyGradientBackground(lay, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
    /**
     * Runs the web call on a new thread because AndroidUtils.callWebService blocks, and the main
     * thread must stay free to draw the spinner.
     */
    private void initiateServiceCall(final String actionString, final PropertyInfo[] UIProperty)
    {
        Runnable r = new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    String rtnval = AndroidUtils.callWebService(actionString, UIProperty);
                    msg.obj=rtnval;
                    // After a back press the reply is ignored, and none of the handling below
                    // runs.
                    if (!callState.equals("stop")) {
                        String ServiceResp = rtnval;
                        // The session-expired text also begins with "01~", so it is tested here,
                        // before fileHandler's general "01~" branch would show it as a plain
                        // message.
                        if(ServiceResp.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(IPVDetailsUI.this);
                        }else {
                            // Still on the worker thread; fileHandler changes the UI only through
                            // runnables it posts to the main looper.
                            fileHandler(ServiceResp);
                        }
                    }
                } catch (Exception exception) {
                    // If the call throws, the loading indicator is stopped and the touch block is
                    // lifted on the main looper.
                    final String message = exception.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                //stop the loading icon
                                loadingIndicator.stop();
                                //remove the flag
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }catch (Exception ex){
                                //stop the loading icon
                                loadingIndicator.stop();
                                //remove the flag
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
        };
        new Thread(r).start();
    }
    /**
     * Sorts a reply into connection failure, "99~" success, "01~" message, or any other text. Each
     * branch posts its UI work to the main looper with a short delay.
     */
    private void fileHandler(String server_response)
    {
        try{
            // The posted runnables below read this field, not the parameter.
            serviceResponse=server_response;

            //if any exception or server not reachable error comes inside this callback
            if(server_response.equals("java.net.SocketTimeoutException") || server_response.trim().contains("No address associated with hostname") || server_response.trim().equals("") || server_response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || server_response.trim().equals("") || server_response.trim().equals("java.net.SocketTimeoutException") || server_response.trim().contains("No address associated with hostname")) {
                // Timeouts, unknown host, an empty reply or an HTTP 500 message all lead to the
                // same "Server cannot be connected" alert, posted after one second.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // The dialog cannot be cancelled, so tapping OK is the only way this
                            // path stops the spinner and restores touch.
                            AlertDialog alertDialog = new AlertDialog.Builder(IPVDetailsUI.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //stop the loading icon
                                    loadingIndicator.stop();
                                    //remove the flag
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        }catch(Exception ex)
                        {
                            // If the alert cannot be built or shown, the UI is still released so
                            // the screen does not stay frozen.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    //stop the loading icon
                                    loadingIndicator.stop();
                                    //remove the flag
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                // A "99~" reply is split on "~"; the second field chooses between the no-record
                // alert and moving on to the next screen.
                if(server_response.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            //stop the loading icon
                            loadingIndicator.stop();
                            // Splitting with limit -1 keeps empty fields, so "99~" gives ["99",
                            // ""] and index 1 exists; "99~0~..." shows "No Record Found", while
                            // "99~3~..." opens IPVActivityMain.
                            if(serviceResponse.split("\\~", -1)[1].equals("0"))
                            {
                                AlertDialog.Builder alert = new AlertDialog.Builder(IPVDetailsUI.this,R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.createMessageDialog(alert, false, "Alert", "No Record Found", R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //stop the loading icon
                                        loadingIndicator.stop();
                                        //remove the flag
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }else {
                                //store the response for the next screen
                                Constants.ServiceResp=serviceResponse;
                                //remove the flag
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Intent newForm = new Intent(IPVDetailsUI.this, IPVActivityMain.class);
                                startActivity(newForm);
                            }
                        }
                    }, 50);
                }
                else if(server_response.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alert = new AlertDialog.Builder(IPVDetailsUI.this,R.style.MyAlertDialogTheme);
                            AlertDialog alertDialog = alert.create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage(serviceResponse.trim().substring(3));
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //stop the loading icon
                                    loadingIndicator.stop();
                                    //remove the flag
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 50);
                }
                else {
                    // Any other reply is shown as it is, trimmed, in a non-cancelable alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alert = new AlertDialog.Builder(IPVDetailsUI.this,R.style.MyAlertDialogTheme);
                            AlertDialog alertDialog = alert.create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage(serviceResponse.trim());
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //stop the loading icon
                                    loadingIndicator.stop();
                                    //remove the flag
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 50);
                }
            }
        }catch(Exception ex)
        {
            final String errorMsg = ex.getMessage();
            //stop the loading icon
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loadingIndicator.stop();
                    //remove the flag
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }

    /**
     * Ends this process by its pid, then calls System.exit with status 10.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP, then kills the process. If the package
     * has no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Needs Constants.UIdata to have been set by onClick with three "|"-separated fields; it
     * builds the request from those and the login constants.
     */
    public void ServiceCall() {
        callState = "start";
        String _LDUID_E = null;
        // If AESUtils.et throws, the exception is swallowed and the property below is sent with a
        // null value.
        try {
            _LDUID_E = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String _LDPWD_E = null;
        try {
            _LDPWD_E=AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // With limit -1, "dd/MM/yyyy|dd/MM/yyyy|X" splits into exactly three parts, even when the
        // status part is empty.
        String[] splitValue = Constants.UIdata.split("\\|", -1);
        String StartDate = splitValue[0];
        String EndDate = splitValue[1];
        String selectedSegment = splitValue[2];
        //creating property information structure for the request parameters
        PropertyInfo[] UIProperty = new PropertyInfo[9];
        // The nine properties go in this order with these names; the web method reads them by the
        // names set here.
        UIProperty[0] = new PropertyInfo();
        UIProperty[0].setName("lcFirmNumber");
        UIProperty[0].setValue(Constants.ConLDFirmNum);
        UIProperty[1] = new PropertyInfo();
        UIProperty[1].setName("lcUserName");
        UIProperty[1].setValue(_LDUID_E);
        UIProperty[2] = new PropertyInfo();
        UIProperty[2].setName("lcPassword");
        UIProperty[2].setValue(_LDPWD_E);
        UIProperty[3] = new PropertyInfo();
        UIProperty[3].setName("lcDataString");
        UIProperty[3].setValue(Constants.LD_ConStr);
        UIProperty[4] = new PropertyInfo();
        UIProperty[4].setName("lcFinancialYear");
        UIProperty[4].setValue(Constants.ConLDFinYrs);
        UIProperty[5] = new PropertyInfo();
        UIProperty[5].setName("lcBranchId");
        // The branch id is trimmed before sending; the other Constants values go as they are.
        UIProperty[5].setValue(Constants.ConBranchId.trim());
        UIProperty[6] = new PropertyInfo();
        UIProperty[6].setName("lcStartDate");
        UIProperty[6].setValue(StartDate);
        UIProperty[7] = new PropertyInfo();
        UIProperty[7].setName("lcEndDate");
        UIProperty[7].setValue(EndDate);
        UIProperty[8] = new PropertyInfo();
        UIProperty[8].setName("cStatus");
        UIProperty[8].setValue(selectedSegment);

        // "IPVStatus" names the web method that callWebService invokes with these properties.
        initiateServiceCall("IPVStatus", UIProperty);
    }
    /**
     * The activity finishes first, then callState becomes "stop" so a pending worker thread drops
     * its reply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        callState = "stop";
    }
    @Override
    public void onClick(View view) {
        // The date fields open their pickers through showDialog; Activity calls onCreateDialog
        // once per id and then reuses that dialog.
        switch (view.getId()){
            case R.id.edtStdt:
                showDialog(DATE_PICKER_ID);
                break;


            case R.id.edtEnddt:
                showDialog(DATE_PICKER_ID_E);
                break;

            // A reply is requested only if both texts parse and form a valid range; a failed parse
            // falls into the catch, and no dialog is shown and no call is made.
            case R.id.btnSubmit:
                try {
                    // Same pattern the date listeners write, so picker output always parses.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    startDate = startDateInput.getText().toString().trim();
                    endDate = endDateInput.getText().toString().trim();
                    java.util.Date date1 = formatter.parse(startDate);
                    java.util.Date date2 = formatter.parse(endDate);
                    // Both date tests ask whether the end is later than the start; equal strings
                    // are let through as a one-day range. Start 10/01 and end 09/01 fails both and
                    // shows the alert.
                    if(date2.after(date1) && date1.before(date2) || startDate.equals(endDate)){
                        // Packs the three choices into one string that ServiceCall splits on "|".
                        Constants.UIdata = startDate + "|" + endDate + "|" + selectedSegment;
                        //start the loading icon
                        loadingIndicator.start();
                        // add a flag so not click the button again and again
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        //calling the webservice
                        ServiceCall();
                    }else{
                        // Bad range: an alert whose OK button only closes it, with no spinner or
                        // touch flag to undo.
                        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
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
                }catch(Exception ex){
                    ex.getMessage();
                }
                break;
        }
    }

    /**
     * Runs the recreation checks first, then wires the views, theme, today's dates and the status
     * spinner.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipvdetails_ui);
        // A non-null bundle means the activity is being recreated. If the login id in Constants is
        // empty, the app restarts instead of staying on this screen.
        if (savedInstanceState != null) {
            // Activity is being recreated
            if (Constants.LD_UID.isEmpty()){
                // Restart the app
                restartApp(this);
            }else{

                // Check if the activity is currently running
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Only the top task is fetched; if its top activity belongs to another package,
                // the app restarts.
                List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
                if (!runningTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo topTaskInfo = runningTasks.get(0);
                    if (!topTaskInfo.topActivity.getPackageName().equals(getPackageName())) {
                        // Activity is not currently running, restart the app
                        restartApp(this);
                    }
                }

            }
        }
        try {
            startDateInput = findViewById(R.id.edtStdt);
            endDateInput = findViewById(R.id.edtEnddt);
            submitButton = findViewById(R.id.btnSubmit);
            loadingIndicator = findViewById(R.id.basic);
            segmentSpinner = findViewById(R.id.spnSegment);
            // Called here, after submitButton is assigned, since designSettings styles it.
            designSettings();
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            submitButton.setOnClickListener(this);
            startDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);
            // Both fields start at Constants.ConTodayDate, so submitting at once sends a range
            // where start equals end.
            startDateInput.setText(Constants.ConTodayDate);
            endDateInput.setText(Constants.ConTodayDate);

            // Spinners
            String[] spinnerItems = getResources().getStringArray(R.array.SpnIPV);
            // The spinner items come from the SpnIPV string array, in its order.
            List<String> list = Arrays.asList(spinnerItems);

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, list);

            segmentSpinner.setAdapter(spinnerAdapter);
            segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps the shown label in the selectedSegment field, which onClick then puts
                    // into UIdata.
                    selectedSegment = segmentSpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Builds the start or end date picker for the given id; any other id returns null, and no
     * dialog is shown.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // The picker opens at the date captured in onCreate, not at the date already in
                // the field.
                DatePickerDialog datePickerDialog =  new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(datePickerDialog.getDatePicker());
                return datePickerDialog;
            case DATE_PICKER_ID_E:
                DatePickerDialog datePickerDialog2 =  new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(datePickerDialog2.getDatePicker());
                return datePickerDialog2;
        }
        return null;
    }
    /**
     * Ids passed to showDialog in onClick and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Rebuilds the given menu from menu_main, titles the loginName item with the user id, and
     * hides the refrr item. showPopup calls it for the popup menu.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome "+ Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue","App getting crashed");
    }
    /**
     * Builds a popup from menu_main, applies the same changes as prepareUserMenu, and routes the
     * two navigation items.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menus:
                        Intent new3form = new Intent(IPVDetailsUI.this, MenusActivity.class);
                        // CLEAR_TOP returns to an existing MenusActivity in the stack and closes
                        // the activities above it, this one included.
                        new3form.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(new3form);
                        break;
                    case R.id.submenus:
                        Intent new4form = new Intent(IPVDetailsUI.this, SearchMenus.class);
                        new4form.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(new4form);
                        break;

                }
                // False is returned even for items that were handled here.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // Runs after the popup menu is filled, because prepareUserMenu clears it and inflates it
        // again before changing items.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
