/*
 * Collects a date range, a market date and a segment choice for a pledge/repledge value report and
 * passes them on. Submit stores them pipe-joined in Constants.UIdata and opens
 * PledgeRepledgeValReport, while ServiceCall reads that same string back, posts it to the
 * getPledgerepledgevalue web service and routes the reply. Three date fields each open a
 * DatePickerDialog whose listener writes a zero-padded day/month/year string back into its field.
 * The service call runs on a worker thread that shares the response and checkbackpressed fields
 * with the activity, and fileHandler posts its dialogs and navigation to the main looper. When the
 * activity is recreated without stored login data, the whole app is restarted.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class PledgeRepledgeValUserInput extends AppCompatActivity implements View.OnClickListener {

    /**
     * Run flag shared with the worker thread: ServiceCall sets it to "start" before the thread is
     * launched, and onBackPressed sets it to "stop" so a late reply is dropped. Because it is set
     * before the thread starts, the worker's equals check never sees null.
     */
    private String checkbackpressed;
    /**
     * These values pair up by number: onClick shows Dialogid, Dialogid1 and Dialogid2 (0, 1, 2),
     * and onCreateDialog matches them against DATE_PICKER_ID, DATE_PICKER_ID_E and
     * DATE_PICKER_ID_M, which hold the same numbers.
     */
    private static final int DATE_PICKER_ID = 0, DATE_PICKER_ID_E = 1, Dialogid = 0, Dialogid1 = 1, DATE_PICKER_ID_M = 2, Dialogid2 = 2;
    public Spinner segmentSpinner;
    public Button submitButton;
    public EditText startDate, endDate, marketDate;
    /**
     * Today's date, captured in onCreate and used as the first selection of each picker. month
     * keeps Calendar's zero-based value, which is what DatePickerDialog expects.
     */
    private int year, month, day;
    public Calendar calendar;
    public RotateLoading loadingView;
    /**
     * response is written by the worker thread in fileHandler and read later by the runnables it
     * posts, so those runnables see the last reply received.
     */
    public String MyPREFERENCES = "LoginPref", response = "";
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // DatePicker reports months from zero, so one is added: a selectedMonth of 2 becomes
            // month 3.
            Integer month = (selectedMonth + 1);
            // The four branches cover single- and double-digit day and month, and the literal
            // pieces pad a single digit with "0" to match the dd/MM/yyyy pattern that onClick
            // parses. For day 5 and month 3 the pieces are "0", 5, "/0", 3, "/", followed by the
            // year.
            if (selectedDay < 10 && month < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/0", month, "/"), selectedYear, startDate);
            } else if (selectedDay >= 10 && month < 10) {
                startDate.setText(AppUtils.joinWithInteger(selectedDay, "/0", month, "/", selectedYear));
            } else if (selectedDay < 10 && month >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/", month, "/"), selectedYear, startDate);
            } else {
                startDate.setText(AppUtils.joinWithInteger(selectedDay, "/", month, "/", selectedYear));
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // Same padding rules as the start-date listener, but the text goes to the end-date
            // field.
            Integer month = (selectedMonth + 1);
            if (selectedDay < 10 && month < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/0", month, "/"), selectedYear, endDate);
            } else if (selectedDay >= 10 && month < 10) {
                endDate.setText(AppUtils.joinWithInteger(selectedDay, "/0", month, "/", selectedYear));
            } else if (selectedDay < 10 && month >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/", month, "/"), selectedYear, endDate);
            } else {
                endDate.setText(AppUtils.joinWithInteger(selectedDay, "/", month, "/", selectedYear));
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // Same padding rules again, writing into the market-date field.
            Integer month = (selectedMonth + 1);
            if (selectedDay < 10 && month < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/0", month, "/"), selectedYear, marketDate);
            } else if (selectedDay >= 10 && month < 10) {
                marketDate.setText(AppUtils.joinWithInteger(selectedDay, "/0", month, "/", selectedYear));
            } else if (selectedDay < 10 && month >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/", month, "/"), selectedYear, marketDate);
            } else {
                marketDate.setText(AppUtils.joinWithInteger(selectedDay, "/", month, "/", selectedYear));
            }
        }
    };

    /**
     * Chooses the light or dark gradient set from Constants.isDarkMOdeOn for the parent layout and
     * the submit button, both with an angle of 270. It reads submitButton, so onCreate calls it
     * only after the views have been looked up.
     */
    private void designSettings(){
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Runs the SOAP call off the main thread and hands the text reply to fileHandler. If the call
     * throws, the posted runnable only stops the spinner and clears FLAG_NOT_TOUCHABLE so the
     * screen accepts touches again.
     */
    private void initiateServiceCall(final String serviceName, final PropertyInfo[] callProperty) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(serviceName, callProperty);
                    Message msg = new Message();
                    msg.obj = result;
                    // Once the user has pressed back, the reply is ignored entirely: no dialog and
                    // no navigation.
                    if (!checkbackpressed.equals("stop")) {
                        // A session-expired reply is sent to AndroidUtils.sessionAlert instead of
                        // being classified by fileHandler.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(PledgeRepledgeValUserInput.this);
                        } else {
                            fileHandler(result);
                        }
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }

            // Sorts the reply by its content: connectivity failures, "99~" data replies, "01~"
            // messages, and anything else shown verbatim. Each outcome runs later on the main
            // looper.
            private void fileHandler(final String result) {
                try {
                    response = result;
                    // A timeout, an unresolved host name, a blank reply or an HTTP 500 text all
                    // count as "cannot connect". That alert is posted with a 1000 ms delay, and
                    // its OK button restores the UI.
                    if (response.equals("java.net.SocketTimeoutException") || (response.trim().contains("No address associated with hostname")) || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (response.trim().equals(""))
                            || response.trim().equals("java.net.SocketTimeoutException") || (response.trim().contains("No address associated with hostname"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValUserInput.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // "99~" marks a data reply whose second "~" field is a row count.
                        if (response.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    // The -1 limit keeps trailing empty fields, and the "99~"
                                    // prefix makes sure index 1 exists. For "99~3~…" noofrows is
                                    // "3" and the report opens; for "99~0~" the No Record Found
                                    // alert is shown.
                                    String[] recentEditRecords = response.split("\\~", -1);
                                    String noofrows = recentEditRecords[1];
                                    if (noofrows.equals("0")) {
                                        AlertDialog alertDialog = AppUtils.createMessageDialog(
                                                new AlertDialog.Builder(PledgeRepledgeValUserInput.this, R.style.MyAlertDialogTheme),
                                                false, "Alert", "No Record Found", R.drawable.spam
                                        );
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    } else {

                                        // The full reply is stored in Constants.ServiceResp before
                                        // the report activity starts, so it is available by the
                                        // time that activity runs.
                                        Constants.ServiceResp = response;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        Intent i = new Intent(PledgeRepledgeValUserInput.this, PledgeRepledgeValReport.class);
                                        startActivity(i);
                                    }
                                }
                            }, 50);
                        } else if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValUserInput.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(response.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValUserInput.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(response.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception exam) {
                    String s = exam.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Must be set before super.onBackPressed() so a worker that is still running sees "stop"
        // when its reply arrives.
        checkbackpressed = "stop";
        super.onBackPressed();
    }

    /**
     * Relaunches the app's launcher entry with FLAG_ACTIVITY_CLEAR_TOP and then ends the process.
     * If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        // Kills this process by its own pid; the System.exit(10) after it ends the JVM with status
        // 10 if control returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Rebuilds the request from Constants.UIdata, which must hold at least four "|" fields (start,
     * end, market, segment); fewer fields throw ArrayIndexOutOfBoundsException. For "a|b|c|2", the
     * value sent as tnAddmethod is "2".
     */
    public void ServiceCall() {
        checkbackpressed = "start";
        String[] UiData = Constants.UIdata.split("\\|",-1);
        String txtst = UiData[0];
        String txtend = UiData[1];
        String markettxt = UiData[2];
        String segment = UiData[3];

        // If AESUtils.et throws, the exception is swallowed and the value stays null, so a null is
        // sent for that parameter.
        String encryptedUserName = null;
        String encryptedPassword = null;
        try {
            encryptedUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            encryptedPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        // Eleven properties, whose names and values are matched by name to the
        // getPledgerepledgevalue operation. The loop fills every slot before any setName call so
        // none is null.
        PropertyInfo[] param = new PropertyInfo[11];

        for (int i = 0; i < param.length; i++) {
            param[i] = new PropertyInfo();
        }

        param[0].setName("lcDataString");
        param[0].setValue(Constants.LD_ConStr);

        param[1].setName("lcUserName");
        param[1].setValue(encryptedUserName);

        param[2].setName("lcPassword");
        param[2].setValue(encryptedPassword);

        param[3].setName("lcFirmNumber");
        param[3].setValue(Constants.ConLDFirmNum);

        param[4].setName("lcFinancialYear");
        param[4].setValue(Constants.ConLDFinYrs);

        param[5].setName("lcBranchId");
        param[5].setValue(Constants.ConBranchId.trim());

        param[6].setName("tcClientcode");
        // The client code is sent as an empty string.
        param[6].setValue("");

        param[7].setName("tcStartdate");
        param[7].setValue(txtst);

        param[8].setName("tcEnddate");
        param[8].setValue(txtend);

        param[9].setName("tcMarketdate");
        param[9].setValue(markettxt);

        param[10].setName("tnAddmethod");
        param[10].setValue(segment);


        initiateServiceCall("getPledgerepledgevalue", param);


    }



    /**
     * Static accessor that lets other code read an instance's run flag without reaching the
     * private field.
     */
    public static String getCheckbackpressed(final PledgeRepledgeValUserInput inst) {
        return inst.checkbackpressed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                try {
                    // The spinner position is zero-based and the service numbers segments from 1,
                    // so the first entry becomes 1.
                    Integer segmentNumber = segmentSpinner.getSelectedItemPosition() + 1;

                    // An unparseable date throws ParseException, which the catch below swallows,
                    // so a bad entry makes the button do nothing.
                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");

                    String UserStard = startDate.getText().toString().trim();
                    String Uenddt = endDate.getText().toString().trim();
                    String Umktdt = marketDate.getText().toString().trim();
                    Date datestard = format.parse(UserStard);
                    Date datestenddt = format.parse(Uenddt);
                    // Accepted when the end date is strictly after the start date, or when both
                    // texts are identical (the same day). An end date before the start date shows
                    // the "Please Select the Correct Date" alert instead.
                    if ((datestenddt.after(datestard) && (datestard.before(datestenddt)))
                            || UserStard.equals(Uenddt)) {
                        // Fields are joined with "|" in the order ServiceCall reads back by index.
                        // segmentNumber is the 1-based spinner position, so the first entry sends 1.
                        Constants.UIdata = UserStard + "|" + Uenddt + "|" + Umktdt + "|" + segmentNumber;
                        Intent reportIntent = new Intent(this, PledgeRepledgeValReport.class);
                        startActivity(reportIntent);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValUserInput.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        // The OK handler is empty, so closing the dialog simply leaves the user on
                        // the form.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialog.show();
                    }
                } catch (Exception e) {
                    String s = e.getMessage();
                }
                break;
            case R.id.edtStdt:
                // showDialog goes through onCreateDialog on the first request for an id and reuses
                // that dialog afterwards, so the initial year/month/day only seed the first
                // showing.
                showDialog(Dialogid);
                break;

            case R.id.edtEnddt:
                showDialog(Dialogid1);
                break;

            case R.id.mktDt:
                showDialog(Dialogid2);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pledge_repledge_val_user_input);
        // A non-null bundle means the activity is being recreated. An empty LD_UID means the
        // static login data is gone, so the app restarts rather than running without credentials.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns only the top task; if its top activity belongs to
                // another package, the app is restarted too.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            // The views are looked up before designSettings and the click listeners, because both
            // use these fields.
            startDate = (EditText) findViewById(R.id.edtStdt);
            endDate = (EditText) findViewById(R.id.edtEnddt);
            marketDate = (EditText) findViewById(R.id.mktDt);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            segmentSpinner = (Spinner) findViewById(R.id.spnSegment);
            loadingView = (RotateLoading) findViewById(R.id.basic);
            TextView toolbartext = (TextView) findViewById(R.id.toolTitlenew);
            designSettings();
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            // The start field gets a fixed literal value and is disabled so the user cannot edit
            // it. The end and market fields are filled from values stored in Constants.
            startDate.setText("01/08/2020");
            endDate.setText(Constants.ConEndDt);
            marketDate.setText(Constants.ConTodayDate);
            startDate.setEnabled(false);

            // The activity itself handles clicks on the button and all three date fields, and
            // onClick tells them apart by view id.
            submitButton.setOnClickListener(this);
            startDate.setOnClickListener(this);
            marketDate.setOnClickListener(this);
            endDate.setOnClickListener(this);
            // The segment names come from the Spnpledgerepledge string array, so a spinner
            // position lines up with that array's order.
            List<String> typeList = Arrays.asList(getResources().getStringArray(R.array.Spnpledgerepledge));
            ArrayAdapter<String> Btype = new ArrayAdapter<String>(this, R.layout.spinner_item, typeList);
            segmentSpinner.setAdapter(Btype);

        } catch (Exception e) {
            String s = e.getMessage();
        }

    }

    /**
     * Opens a popup built from menu_main. "menus" and "submenus" open MenusActivity and
     * SearchMenus with FLAG_ACTIVITY_CLEAR_TOP, and returning false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Context context = PledgeRepledgeValUserInput.this;
                Intent intent = null;
                if (item.getItemId() == R.id.menus) {
                    intent = new Intent(context, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    intent = new Intent(context, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears and re-inflates the menu, so the inflate just above does not
        // leave duplicate items.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the menu with a welcome title built from LD_UID and hides the refresh item, then
     * returns whatever the superclass onPrepareOptionsMenu returns.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        String title = "Welcome " + Constants.LD_UID;
        loginNameItem.setTitle(title);

        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // The start and market pickers are passed to AppUtils.limitToToday; the end picker
                // is not.
                AppUtils.limitToToday(dialog.getDatePicker());
                return dialog;
            case DATE_PICKER_ID_E:
                return new DatePickerDialog(this, datepickerlistner1, year, month, day);

            case DATE_PICKER_ID_M:
                DatePickerDialog dialogM = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                AppUtils.limitToToday(dialogM.getDatePicker());
                return dialogM;
        }
        // Any other id has no dialog, so null is returned.
        return null;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

        // onCreate never reads this key; it only checks whether a bundle was passed.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

}
