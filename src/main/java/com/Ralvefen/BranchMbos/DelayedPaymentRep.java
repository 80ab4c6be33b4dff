/*
 * Shows a delayed payment charges report for a start and end date the user picks. Tapping either
 * date field opens a date picker that writes dd/MM/yyyy text. The submit image checks that the end
 * date is not before the start date, then ServiceCall packs the dates and login details from
 * Constants into SOAP parameters, and initiateSerViceCall runs the web service on a worker thread.
 * fileHandler branches on the reply's prefix on that thread and posts UI work to the main looper:
 * a "99~" reply loads the DelayUtilTab fragment, and any other reply shows an alert. From submit
 * until one of those paths finishes, the window ignores touches and the loader spins.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Handles clicks for both date fields and the submit image through one onClick switch on the view
 * id.
 */
public class DelayedPaymentRep extends AppCompatActivity implements View.OnClickListener{

    /**
     * These ids are the cases onCreateDialog switches on. Dialogid and Dialogid1 hold the same
     * values, 0 and 1, so onClick's showDialog calls reach the matching picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Initial picker date, set to today in onCreate; month is zero-based, as Calendar returns it.
     */
    private int year,month,day;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    public EditText startDate, endDate;
    public ImageView submitImage;
    public Calendar calendar;
    public String MyPREFERENCES = "LoginPref";
    public LinearLayout totalLayout;
    public FrameLayout containerLayout ;
    public RotateLoading loadingView;
    /**
     * Written on the worker thread in fileHandler and read later inside runnables posted to the
     * main looper.
     */
    public String responseText="";
    /**
     * ServiceCall sets this to "start"; a reply is processed only while it is not "stop".
     */
    public String serviceState = "";
    public String serviceMode = "service";

    @SuppressLint("SetTextI18n")
    private DatePickerDialog.OnDateSetListener datepickerlistner=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // DatePicker reports a zero-based month, hence the +1. The branches pad day and month
            // below 10 with a zero, so day 7 with month index 2 becomes "07/03/" plus the year,
            // matching the dd/MM/yyyy pattern parsed on submit.
            month=month+1;
            if(dayOfMonth<10 && month<10){
                startDate.setText("0"+dayOfMonth+"/"+"0"+month+"/"+year);
            }else if(dayOfMonth>=10 && month<10){
                startDate.setText(""+dayOfMonth+"/"+"0"+month+"/"+year);
            }else if(dayOfMonth<10 && month>=10){
                startDate.setText("0"+dayOfMonth+"/"+""+month+"/"+year);
            }else{
                startDate.setText(""+dayOfMonth+"/"+month+"/"+year);
            }
        }
    };
    @SuppressLint("SetTextI18n")
    private DatePickerDialog.OnDateSetListener datepickerlistner1=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Same zero-padding as the start listener, but written into endDate.
            month=month+1;
            if(dayOfMonth<10 && month<10){
                endDate.setText("0"+dayOfMonth+"/"+"0"+month+"/"+year);
            }else if(dayOfMonth>=10 && month<10){
                endDate.setText(""+dayOfMonth+"/"+"0"+month+"/"+year);
            }else if(dayOfMonth<10 && month>=10){
                endDate.setText("0"+dayOfMonth+"/"+""+month+"/"+year);
            }else{
                endDate.setText(""+dayOfMonth+"/"+month+"/"+year);
            }
        }
    };

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_payment_rep);
        // A non-null bundle means the activity is being recreated. If the logged-in user id in
        // Constants is empty, or the top task's activity belongs to another package, the app
        // restarts from its launch intent instead of showing the report.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(DelayedPaymentRep.this);
            }else{
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task; when the list is empty the
                // package check is skipped and the screen continues.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    if (!tasks.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(DelayedPaymentRep.this);
                    }
                }
            }
        }
        // Any exception during setup is swallowed, so later steps in this block, such as listener
        // registration, would silently not run.
        try {
        startDate = findViewById(R.id.edtStdt);
        endDate = findViewById(R.id.edtEndDt);
        submitImage = findViewById(R.id.imgSubmitRep);
        containerLayout = findViewById(R.id.containerViewRak);
        totalLayout = findViewById(R.id.totalview);
        loadingView = findViewById(R.id.basic);
        designSettings();


            // The pickers open on today's date until a dialog has been created.
            calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        day=calendar.get(Calendar.DAY_OF_MONTH);
        submitImage.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
            // Both fields start from the shared transaction range, and RepStartDt/RepEndDt copy it
            // so the report range matches the fields even before submit. The selected client
            // values are reset to empty.
            startDate.setText(Constants.TranStartDt);
            endDate.setText(Constants.TranEndDt);
            Constants.RepStartDt = Constants.TranStartDt;
            Constants.RepEndDt = Constants.TranEndDt;
            Constants.selClientCode = "";
            Constants.lastSelClient = "";
        } catch (Exception e) {
            e.getMessage();
        }


    }

    @Override
    public final Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_PICKER_ID:
                // showDialog caches dialogs by id, so this runs once per id and later openings
                // reuse the same picker, which keeps its last chosen date.
                DatePickerDialog dtpicker = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(dtpicker.getDatePicker());
                return dtpicker;

            case DATE_PICKER_ID_E:
                DatePickerDialog dtpickere = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(dtpickere.getDatePicker());
                return dtpickere;

        }
        // Ids other than the two picker ids get no dialog.
        return null;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.edtStdt:
                showDialog(Dialogid);
                break;
            case R.id.edtEndDt:
                showDialog(Dialogid1);
                break;
            case R.id.imgSubmitRep:
                try {
                    // Text that does not parse with this pattern throws, and the catch below
                    // swallows it, so neither the alert nor the service call happens.
                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    String startText = startDate.getText().toString().trim();
                    String endText = endDate.getText().toString().trim();

                    Date startDt = df.parse(startText);
                    Date endDt = df.parse(endText);
                    // The range is accepted when the end is strictly after the start or both texts
                    // are identical. For example, a start on day 5 and an end on day 1 of the same
                    // month fails both tests and shows the alert. The after and before checks test
                    // the same ordering.
                    if (((endDt.after(startDt)) && startDt.before(endDt)) || (startText.equals(endText))) {
                        serviceMode = "service";
                        // The loader starts before ServiceCall blocks touches; every completion
                        // path in ServiceCall and fileHandler stops it again.
                        loadingView.start();
                        ServiceCall();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Alert Dialog");
                        alert.setMessage("Please Select the Correct Date");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alert.show();}
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }

    }
    public void onBackPressed()
    {
        super.onBackPressed();
        // finish() is called after super.onBackPressed().
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    public boolean prepareUserMenu(Menu menu) {
        // The popup menu already has menu_main inflated by showPopup, so clearing first keeps the
        // items from appearing twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem Item0 =  menu.findItem(R.id.loginName);
        // The first menu item's title becomes a greeting with the logged-in user id from
        // Constants.
        Item0.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // Returns whatever the activity's onPrepareOptionsMenu returns for this menu.
        return super.onPrepareOptionsMenu(menu);
    }
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                final Intent oI;
                if(item.getItemId() == R.id.menus) {
                    oI = new Intent(DelayedPaymentRep.this, MenusActivity.class);
                    // With CLEAR_TOP, if MenusActivity is already in the back stack, the
                    // activities above it are finished and it is brought forward.
                    oI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(oI);
                } else if (item.getItemId() == R.id.submenus) {
                    oI = new Intent(DelayedPaymentRep.this, SearchMenus.class);
                    oI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(oI);
                }
                // Returns false for every item, including the two that start activities.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
    private void designSettings(){
        if(!Constants.isDarkMOdeOn){
            // Both branches use the same 270 angle on parentLayout; only the three theme colors
            // differ.
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    private void ServiceCall() {
        try {
            responseText = "";
            serviceState = "start";
            try {
                // getCurrentFocus() is null when no view has focus; this inner catch keeps that
                // from aborting the request.
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks touches on this window so the dates cannot be changed or resubmitted while
            // the request runs. Each success, error and dismiss path clears the flag.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // In "refresh" mode the old results stay visible; otherwise both layouts are hidden,
            // and containerLayout is shown again only on a "99~" reply.
            if(!serviceMode.equals("refresh")) {
                containerLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            // Records the submitted range in Constants before the request is built.
            Constants.RepStartDt = startDate.getText().toString();
            Constants.RepEndDt = endDate.getText().toString();
            // The user id and password from Constants pass through AESUtils.et and are trimmed
            // before being sent.
            final String lcUserID = AESUtils.et(Constants.LD_UID).trim();
            final String lcPassword = AESUtils.et(Constants.LD_PWD).trim();
            // Nine named parameters for the getdelayaedchargescrossmonth operation: connection
            // string, credentials, firm, financial year, branch, both dates and a fixed menu name.
            PropertyInfo[] soapReqParams = new PropertyInfo[9];
            for (int i = 0; i < soapReqParams.length; ++i) {
                soapReqParams[i] = new PropertyInfo();
            }
            soapReqParams[0].setName("lcDataString");
            soapReqParams[0].setValue(Constants.LD_ConStr);
            soapReqParams[1].setName("lcUserName");
            soapReqParams[1].setValue(lcUserID);
            soapReqParams[2].setName("lcPassword");
            soapReqParams[2].setValue(lcPassword);
            soapReqParams[3].setName("lcFirmNumber");
            soapReqParams[3].setValue(Constants.ConLDFirmNum);
            soapReqParams[4].setName("lcFinancialYear");
            soapReqParams[4].setValue(Constants.ConLDFinYrs);
            soapReqParams[5].setName("lcBranchId");
            soapReqParams[5].setValue(Constants.ConBranchId.trim());
            soapReqParams[6].setName("tcStartdate");
            soapReqParams[6].setValue(startDate.getText().toString().trim());
            soapReqParams[7].setName("tcEnddate");
            soapReqParams[7].setValue(endDate.getText().toString().trim());
            soapReqParams[8].setName("lcMenuName");
            soapReqParams[8].setValue("Delayed Payment Charges");
            initiateSerViceCall("getdelayaedchargescrossmonth", soapReqParams);
        } catch (Exception e) {
            // If building the request fails, the loader and touch block are undone here, because
            // no reply will arrive to undo them.
            e.getMessage();
            loadingView.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
    private void initiateSerViceCall(String serviceName, PropertyInfo[] infos) {
        // The web service call runs on a new thread, since Android forbids network access on the
        // main thread.
        Runnable eventTaskRunnable = new Runnable() {
            public void run() {
                try {
                    String item = AndroidUtils.callWebService(serviceName, infos);
                    Message lMsg = new Message();
                    lMsg.obj = item;
                    // When serviceState is "stop", the reply is dropped and the UI is left
                    // untouched.
                    if (!serviceState.equals("stop")) {
                        // A session-expiry reply is checked before fileHandler and handed to
                        // AndroidUtils.sessionAlert instead of being shown as report data.
                        if (item.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(DelayedPaymentRep.this);
                        } else {
                            fileHandler(item);
                        }
                    }

                } catch (Exception e) {
                    try{
                        // A failed call posts the UI restore to the main looper after 10 ms,
                        // because this catch runs on the worker thread. The nested catch repeats
                        // the same restore.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }catch (Exception e1){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);

                    }
                }
            }
        };
        Thread mythread = new Thread(eventTaskRunnable);
        mythread.start();

    }
    /**
     * Runs on the worker thread, so each UI change is posted to the main looper. Replies are split
     * into three classes: connection failure, "99~" report data, and everything else.
     */
    private void fileHandler(String serviceResponse) {
        try {
            responseText = serviceResponse;
            // Timeouts, DNS failures, an empty reply and an HTTP 500 text are all treated as an
            // unreachable server.
            if(responseText.equals("java.net.SocketTimeoutException") ||responseText.trim().contains("No address associated with hostname") || responseText.trim().equals("") || responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseText.trim().equals("java.net.SocketTimeoutException")) {
                // The alert appears after 1000 ms. The loader keeps spinning and the window
                // ignores touches until OK is pressed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alert = new AlertDialog.Builder(DelayedPaymentRep.this, R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("Server cannot be connected\nPlease Try Later");
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int si) {
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alert.show();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                },1000);
            }else if (responseText.trim().startsWith("99~")) {
                // A reply starting with "99~" carries the report data. The container is made
                // visible and the touch block is lifted on the main looper.
                String[] split = responseText.split("\\~", -1);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loadingView.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                }, 10);
                // The raw reply is stored in Constants.ServiceResp before the fragment is created.
                Constants.ServiceResp = responseText;
                FragmentManager frgMgr = getSupportFragmentManager();
                FragmentTransaction tran = frgMgr.beginTransaction();
                // Each successful submit replaces whatever fragment containerViewRak held with a
                // new DelayUtilTab.
                tran.replace(R.id.containerViewRak, new DelayUtilTab()).commit();
            } else {
                // A reply starting with "01~" is a server message: substring(3) drops the prefix,
                // so "01~No records" shows "No records".
                if (responseText.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog alert2 = new AlertDialog.Builder(DelayedPaymentRep.this,R.style.MyAlertDialogTheme).create();
                            alert2.setTitle("Alert");
                            alert2.setCancelable(false);
                            alert2.setMessage(responseText.trim().substring(3));
                            alert2.setIcon(R.drawable.spam);
                            // Alert dialog button
                            alert2.setButton("OK", new DialogInterface.OnClickListener() {
                                // Click listener event

                                public void onClick(DialogInterface dialog, int si) {
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alert2.show();
                        }
                    }, 50);
                }else{
                    // Any other reply is shown in full as the alert text, after trimming.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog alert2 = new AlertDialog.Builder(DelayedPaymentRep.this,R.style.MyAlertDialogTheme).create();
                            alert2.setTitle("Alert");
                            alert2.setCancelable(false);
                            alert2.setMessage(responseText.trim());
                            alert2.setIcon(R.drawable.spam);
                            // Alert dialog button
                            alert2.setButton("OK", new DialogInterface.OnClickListener() {
                                // Click listener event

                                public void onClick(DialogInterface dialog, int si) {
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alert2.show();
                        }
                    }, 50);
                }
            }

        } catch (Exception e) {
            // Any failure while branching on the reply still restores the loader and touch state
            // on the main looper.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loadingView.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }
    /**
     * Works from any Context. If the package has no launch intent, nothing happens and the current
     * process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TOP finishes the activities above the launch activity if it is already in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // The current process is ended right after the launch activity is started.
            killCurrentProcess();
        }
    }
}
