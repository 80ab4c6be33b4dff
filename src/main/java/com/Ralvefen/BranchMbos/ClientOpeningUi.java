/*
 * Lets a user pick a date-time range, a status and a trade option, sends them to the
 * "Clientopening" web service and acts on the reply. onCreate wires the views and two pickers and
 * fills in today's full range. onClick checks the range, packs the values into the shared
 * Constants.UIdata, blocks touch and starts the loader. ServiceCall unpacks UIdata into the
 * request and initiateServiceCall runs the call on a worker thread. The reply is sorted by its
 * prefix and handled on the main looper, where it either opens a follow-up screen or shows an
 * alert. A back press marks the screen stopped so that a later reply is ignored.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.CustomDateTimePicker;
import com.victor.loading.rotate.RotateLoading;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import static com.Ralvefen.Common.Constants.*;
import static com.Ralvefen.Common.CustomDateTimePicker.pad;

/**
 * Activity that is its own click listener; only the submit button is routed to onClick, while the
 * two date fields get their own listeners in onCreate.
 */
public class ClientOpeningUi extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed; the worker thread reads it to
     * drop replies that arrive after the user has left.
     */
    private String checkbackpressed;
    public EditText txtstDate,txtEndDate;
    public Spinner spnStatus;
    /**
     * Created near the end of onCreate; the date-field listeners only reach them when clicked, so
     * they must be assigned before any user input.
     */
    public CustomDateTimePicker custstartdatetime,custenddatetime;
    public Button btnSubmit;
    public RotateLoading basicProgress;
    public CheckBox chkTradeStatus;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Last reply text, written on the worker thread and read later by the runnables posted to the
     * main looper.
     */
    private String resp="";
    /**
     * "1" when the trade checkbox was ticked at submit time; it decides which screen opens after a
     * successful reply.
     */
    public String tradeFlag="0";

    /**
     * Paints the root layout and the submit button with the light or dark gradient chosen by
     * isDarkMOdeOn; btnSubmit must already be looked up, so onCreate calls this after
     * findViewById.
     */
    private void designSettings(){
        if (!isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.layout), lightthemeStartColor, lightthemeMiddleColor, lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnSubmit, lightbuttonStartColor, lightbuttonMiddleColor, lightbuttonEndColor, lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.layout), darkthemeStartColor, darkthemeMiddleColor, darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnSubmit, darkbuttonStartColor, darkbuttonMiddleColor, darkbuttonEndColor, darkbuttonColor);
        }


    }
    /**
     * Runs the blocking web-service call on a new thread so the UI thread stays free; every dialog
     * and window-flag change is then posted back to the main looper.
     */
    private void initiateServiceCall(final String serviceDefinition, final PropertyInfo[] payload) {
        // Captured so the nested anonymous classes can reach the activity as a Context and for its
        // window.
        final ClientOpeningUi ui= this;
        // Perform the WebService call and retrieve the response
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response= AndroidUtils.callWebService(serviceDefinition, payload);
                    final Message msg = new Message();
                    msg.obj = response;
                    // After a back press the reply is dropped without touching the loader, because
                    // the screen is already closing.
                    if (!checkbackpressed.equals("stop")){
                        // A session-expiry reply is matched on this exact prefix and handed to
                        // AndroidUtils.sessionAlert instead of the normal reply handling.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(ui);
                        }else{
                            fileHandler(response);
                        }
                    }

                } catch (Exception e) {
                    try {
                        e.getMessage();
                        // A failure in the call itself is reported like an empty reply, so the
                        // connection dialog is shown on the main looper and its OK stops the loader.
                        fileHandler("");

                    }catch (Exception e1){
                        basicProgress.stop();
                        ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }
            // Sorts the reply in a fixed order: connection failures first, then "99~" success,
            // then "01~" messages, then anything else shown as-is. Each branch posts its work to
            // the main looper, because dialogs and window flags must be changed on the UI thread.
            private void fileHandler(String response) {
                try {
                    // read the WebService response to given variable
                    resp=response;
                    // Treated as "cannot connect": a socket timeout text, a host-lookup failure,
                    // an HTTP 500 text, or a blank reply. The catch above also produces a blank
                    // reply. The alert is posted with a 1000 ms delay.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") ||  resp.trim().equals("")|| resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||resp.trim().equals("")|| resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The OK button is the only way to stop the loader and re-enable
                                // touch in this branch, so the dialog is made non-cancelable.
                                try{
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ui, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            basicProgress.stop();
                                            ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();

                                }catch (Exception e){
                                    // If building or showing the dialog throws, the loader and
                                    // touch block are still released, so the screen is not left
                                    // frozen.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            basicProgress.stop();
                                            ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);
                    }
                    else if(resp.trim().startsWith("99~")) {
                        // Success reply: the field after the first '~' decides the outcome. For
                        // "99~0~x", split gives ["99","0","x"], so "No Record Found" is shown. For
                        // "99~5~x", the reply is kept and the next screen opens. Because the limit
                        // is -1, "99~" alone gives ["99",""] and takes the else path.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The loader is stopped before either outcome; touch is cleared
                                // later, by the OK button or by the else path.
                                basicProgress.stop();
                                if (resp.split("\\~",-1)[1].equals("0")){
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ui, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    basicProgress.stop();
                                                    ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                }
                                            });
                                    alertDialog.show();
                                } else{
                                    // The whole reply is stored in the shared ServiceResp before
                                    // the next activity starts. Touch is re-enabled here because
                                    // no dialog follows.
                                    ServiceResp=resp;
                                    ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // A ticked trade checkbox ("1") leads to ClientOpeningMain;
                                    // otherwise ClientOpeningReport opens.
                                    if (tradeFlag.contains("1")) {
                                        Intent loginIntent = new Intent(ui, ClientOpeningMain.class);
                                        ui.startActivity(loginIntent);
                                    }else{
                                        Intent loginIntent = new Intent(ui, ClientOpeningReport.class);
                                        ui.startActivity(loginIntent);
                                    }
                                }
                            }

                        }, 50);
                    }
                    else if(resp.startsWith("01~")){
                        // Message reply: the first three characters of the trimmed text are
                        // dropped, so "01~Invalid input" shows "Invalid input". The prefix is
                        // tested on the untrimmed reply, so leading spaces send it to the last
                        // branch instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog alertDialog = new AlertDialog.Builder(ui, R.style.MyAlertDialogTheme).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                basicProgress.stop();
                                                ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                        else{
                        // Any other reply is shown verbatim after trimming, and OK releases the
                        // loader and touch.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog alertDialog = new AlertDialog.Builder(ui, R.style.MyAlertDialogTheme).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                basicProgress.stop();
                                                ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // If sorting the reply throws, the loader and touch are released after 10 ms
                    // with no message shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            basicProgress.stop();
                            ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }
            }
        }).start();
    }
    @Override
    public void onBackPressed() {
        // Must be set before the activity finishes, so a reply still in flight is ignored by the
        // worker thread.
        checkbackpressed = "stop";
        super.onBackPressed();
    }
    private static void killCurrentProcess() {
        // Ends the whole process. restartApp calls it right after starting the launch intent, so
        // the app comes back in a fresh process.
        System.exit(10);
    }

    /**
     * Restarts the app from its launch activity.
     *
     * @param mContext context used to start the launch activity
     */
    public static void restartApp(Context mContext) {

        PackageManager packageManager = mContext.getPackageManager();

        Intent intent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());

        // Without a launch intent nothing happens: the process is not killed and the current
        // screen stays.
        if (intent != null) {

            // CLEAR_TOP removes activities above the launch activity if it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);

            killCurrentProcess();
        }
    }

    /**
     * Builds the request from Constants.UIdata, which onClick writes as
     * start|end|status|tradeFlag. A split with limit -1 keeps empty fields, so four parts exist
     * even when a value is blank. For example "S|E|Active|1" gives start S, end E, status Active
     * and trade flag 1.
     */
    public void ServiceCall() {
        // Reset on each call so that this call's reply is processed even after an earlier back
        // press set "stop".
        checkbackpressed="start";
        final String methodName="Clientopening";
        String[] uidata= Constants.UIdata.split("\\|",-1);
        String lcstdate=uidata[0];
        String lcenddate=uidata[1];
        String tcstatus=uidata[2];
        String tntradestatus=uidata[3];
        String LD_uname=null;
        String LD_pwd=null;
        // Each credential is passed through AESUtils.et. If it throws, the value stays null and
        // null is sent as that parameter.
        try {
            LD_uname = AESUtils.et(LD_UID).trim();
        }catch (Exception e){
        }
        try {
            LD_pwd = AESUtils.et(LD_PWD).trim();
        }catch (Exception e){

        }
        // Eleven slots are filled in a fixed order; the last assignment uses index 10 with no
        // trailing increment. Adding a parameter means enlarging the array, and the names must
        // match what the service expects.
        PropertyInfo[] payload = new PropertyInfo[11];
        int i = 0;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcDataString");
        payload[i].setValue(LD_ConStr);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcUserName");
        payload[i].setValue(LD_uname);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcPassword");
        payload[i].setValue(LD_pwd);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcFirmNumber");
        payload[i].setValue(ConLDFirmNum);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcFinancialYear");
        payload[i].setValue(ConLDFinYrs);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcBranchId");
        payload[i].setValue(ConBranchId.trim());
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcStartDate");
        payload[i].setValue(lcstdate);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcEndDate");
        payload[i].setValue(lcenddate);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("tcStatus");
        payload[i].setValue(tcstatus);
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("lcMenuName");
        // Fixed menu label sent with every request from this screen.
        payload[i].setValue("Client Opening Date");
        i++;
        payload[i] = new PropertyInfo();
        payload[i].setName("tnTradestatus");
        payload[i].setValue(tntradestatus);
        initiateServiceCall(methodName, payload);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                try {
                    // The pattern matches the text written by onCreate and the pickers (12-hour
                    // clock with AM/PM). An English locale keeps AM/PM parseable on any device. A
                    // parse failure jumps to the catch below, which shows nothing.
                    java.text.DateFormat df = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", java.util.Locale.ENGLISH);
                    String stdate= txtstDate.getText().toString().trim();
                    String enddate= txtEndDate.getText().toString().trim();
                    String status=spnStatus.getSelectedItem().toString().trim();
                    Date sdate=df.parse(stdate);
                    Date edate=df.parse(enddate);
                    tradeFlag="0";
                    if (chkTradeStatus.isChecked()){
                        tradeFlag="1";
                    }
                    // Accepts an end equal to or later than the start; both halves of the && test
                    // the same ordering. A start of 12:00:00 AM and an end of 11:59:00 PM on the
                    // same day passes. An end one second before the start gets the alert.
                    if (edate.after(sdate) && sdate.before(edate) || edate.equals(sdate)) {
                        // The fields are joined with '|' and ServiceCall splits on '|', so a '|'
                        // inside the status text would shift every later field.
                        Constants.UIdata=stdate+"|"+enddate+"|"+status+"|"+tradeFlag;
                        // ROTATE LOADER
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        basicProgress.start();
                        ServiceCall();
                    }else{
                        // No loader was started and touch was not blocked, so the OK button has
                        // nothing to undo.
                        final AlertDialog alertDialog= new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialog.show();
                    }
                }catch (Exception e){
                    e.getMessage();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_opening_ui);
        // On recreation from saved state, the app restarts from its launch activity when the
        // shared LD_UID is empty. It also restarts when the top activity of the running task
        // belongs to another package.
        if(savedInstanceState!=null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                       restartApp(this);
                    }
                }
            }
        }
        try{
            txtstDate=(EditText)findViewById(R.id.txtStDate);
            txtEndDate=(EditText)findViewById(R.id.txtEndDt);
            spnStatus=(Spinner)findViewById(R.id.spnStatus);
            btnSubmit=(Button)findViewById(R.id.btnSubmit);
            chkTradeStatus=(CheckBox)findViewById(R.id.chkTradeStatus);
            basicProgress= (RotateLoading) findViewById(R.id.basic);
            // The default range covers all of ConTodayDate, in the same text format that onClick
            // parses.
            txtstDate.setText(ConTodayDate+" 12:00:00 AM");
            txtEndDate.setText(ConTodayDate+" 11:59:00 PM");
            btnSubmit.setOnClickListener(this);
            //->here set colors to the design
            designSettings();
            //here fill the values of spnStatus
            String[] clientstatus= getResources().getStringArray(R.array.SpnStatus);
            List<String> Signclientstatus= Arrays.asList(clientstatus);
            ArrayAdapter spinvalue=new ArrayAdapter(this,R.layout.spinner_item,Signclientstatus);
            spnStatus.setAdapter(spinvalue);
            txtstDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    custstartdatetime.set24HourFormat(false);
                    //Dialog Show Method
                    custstartdatetime.showDialog();
                }
            });
            txtEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    custenddatetime.set24HourFormat(false);
                    //Dialog Show Method
                    custenddatetime.showDialog();
                }
            });
            custstartdatetime=new CustomDateTimePicker(this,
                    new CustomDateTimePicker.ICustomDateTimeListener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                          Date dateSelected, int year, String monthFullName,
                                          String monthShortName, int monthNumber, int date,
                                          String weekDayFullName, String weekDayShortName,
                                          int hour24, int hour12, int min, int sec,
                                          String AM_PM) {
                            txtstDate.setText("");
                            //here get year and all to change format of dateTime
                            //first concatinate $year-$month-$date;
                            //monthNumber+1 because months are zero-based
                            String strdatetime=year+"-"+(monthNumber+1)+"-"+calendarSelected.get(Calendar.DAY_OF_MONTH);
                            String datetime= CustomDateTimePicker.convertDate(strdatetime,"yyyy-MM-dd","dd/MM/yyyy");
                            // When the shared dateChnaged flag is set, the picked time is used and
                            // the flag is cleared. Otherwise the start snaps to 12:00:00 AM of the
                            // picked day.
                            if (Constants.dateChnaged) {
                                Constants.dateChnaged=false;
                                txtstDate.setText(datetime + " " + pad(hour12) + ":" + pad(min) + ":" + pad(sec) + " " + AM_PM);
                            }else{
                                txtstDate.setText(datetime + " 12:00:00 AM");
                            }

                        }

                    });
            custenddatetime=new CustomDateTimePicker(this,
                    new CustomDateTimePicker.ICustomDateTimeListener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                          Date dateSelected, int year, String monthFullName,
                                          String monthShortName, int monthNumber, int date,
                                          String weekDayFullName, String weekDayShortName,
                                          int hour24, int hour12, int min, int sec,
                                          String AM_PM) {
                            txtEndDate.setText("");
                            //here get year and all to change format of dateTime
                            //first concatinate $year-$month-$date;
                            //monthNumber+1 because months are zero-based
                            String strdatetime=year+"-"+(monthNumber+1)+"-"+calendarSelected.get(Calendar.DAY_OF_MONTH);
                            String datetime= CustomDateTimePicker.convertDate(strdatetime,"yyyy-MM-dd","dd/MM/yyyy");
                            // Same rule as the start picker, except the default end time is
                            // 11:59:00 PM, so a date-only pick covers the whole day.
                            if (Constants.dateChnaged) {
                                Constants.dateChnaged=false;
                                txtEndDate.setText(datetime + " " + pad(hour12) + ":" + pad(min) + ":" + pad(sec) + " " + AM_PM);
                            }else{
                                txtEndDate.setText(datetime + " 11:59:00 PM");
                            }

                        }
                    });
            custstartdatetime.set24HourFormat(false);
            custenddatetime.set24HourFormat(false);
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Clears the menu, re-inflates menu_main and hides the loginName and refrr items. The title is
     * still set on the hidden login item. Returns the result of the superclass
     * onPrepareOptionsMenu for this menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginitem = menu.findItem(R.id.loginName);
        loginitem.setVisible(false);
        loginitem.setTitle("Welcome " + LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores a marker string under "textValue"; onCreate branches on the saved Bundle, not on
        // this value.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    /**
     * Opens a popup anchored to v. The menus item goes to MenusActivity, and the submenus item
     * reopens this screen, both with CLEAR_TOP. Returning false leaves the click unconsumed after
     * the activity is started.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        final Context context= this;
        //making interface to do something when item selected
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId()==R.id.menus){
                    Intent loginIntent = new Intent(context,MenusActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                } else if (item.getItemId()==R.id.submenus){
                    Intent loginIntent = new Intent(context,ClientOpeningUi.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                }
                return false;
            }

        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu() );
        //hides the loginName and refrr items of the menu
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

}
