/*
 * Collects a transaction date, end date, payout date, an exchange/book row, a firm and an include
 * flag, and requests a probable-shortage report from a SOAP web service. On creation it fills the
 * exchange and firm spinners from the '~'-separated response already held in
 * Constants.ServiceResp; picking a new transaction date fetches fresh lists through
 * getGlobalRptUI. Both lists are parsed from JSON on background paths and reach the spinners
 * through handler message 1. Submit packs the selections into Constants.UIdata, and ServiceCall
 * unpacks them into a getProbableShortage request. A "99~" reply with data is stored in
 * Constants.ServiceResp before ShortageReport opens; the spinner listeners write shared Constants
 * statics and a back press clears them.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.CustAdaSpnExchBook;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ShortageUi extends AppCompatActivity implements View.OnClickListener {


    /**
     * Set in onCreate to the current date; it is only read there to fill year, month and day.
     */
    public Calendar calendar;
    /**
     * Today's parts, with month zero-based as Calendar returns it; every DatePickerDialog built in
     * onCreateDialog opens at this position.
     */
    private int year, month, day;
    public EditText txnDate,endDate,payDate;
    /**
     * Dialogid and DATE_PICKER_ID are both 0, so the transaction-date click and the first case of
     * onCreateDialog refer to the same picker; 1 and 2 select the end-date and payout-date
     * pickers.
     */
    private static final int Dialogid = 0;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int DATE_PICKER_ID_E2 = 2;
    /**
     * Created in onCreate; parseExchangeList and jsonFirm send message 1 to it, so it must exist
     * before either of them reaches its send.
     */
    public Handler handler = null;
    public Spinner exchSpinner , firmSpinner;
    public RotateLoading loader;
    public CheckBox includeCheckBox;
    public Button submitButton;
    public TextView settlementText;
    /**
     * Rows of ExchGetset behind the exchange spinner (this list) and the firm spinner (the next
     * one). The parsers replace these references with new lists, which is why the handler builds
     * new adapters from the fields after each parse.
     */
    public ArrayList exchList=new ArrayList();
    public ArrayList firmList=new ArrayList();
    public String MyPREFERENCES = "LoginPref" ;
    /**
     * resp keeps the latest getProbableShortage reply so the delayed runnables in
     * initiateServiceCall read it through getResp.
     */
    private String strDate,strEndDate,strPayDate,resp;
    /**
     * EXCHCODE plus GROUPNAME of the last row kept by parseExchangeList; "test" is the starting
     * value, restored by resetBookCompare.
     */
    private String bookCompare="test";
    /**
     * Empty at start, "start" once a report request is sent, "stop" after a back press.
     */
    private String checkbackpressed="";


    /**
     * Reloads the lists for the date in txnDate. It clears the selection statics and both lists,
     * blanks the settlement text, starts the loader and disables the date, exchange, checkbox and
     * submit controls until a reply path re-enables them. It then sends getGlobalRptUI with twelve
     * named parameters.
     */
    private void ServiceCallDate()
    {
        // With selExchCode blank, the submit check treats nothing as chosen until the exchange
        // spinner reports a row from the new list.
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        exchList.clear();
        firmList.clear();
        settlementText.setText("");
        loader.start();
        // Read before the field is disabled; it travels as lcLoginDate.
        String Datestr = txnDate.getText().toString();
        txnDate.setEnabled(false);
        exchSpinner.setEnabled(false);
        includeCheckBox.setEnabled(false);
        submitButton.setEnabled(false);

        String UserID=null;
        try {
            // If AESUtils.et throws, UserID stays null and null is sent as lcUserName; the
            // password below follows the same rule.
            UserID = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        String loginPass = null;
        try {
            loginPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // Indexes 7 and 11 carry a numeric 0, and indexes 5, 6 and 10 carry empty strings.
        PropertyInfo[] pi = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        pi[0].setName("lcFirmNumber");
        pi[0].setValue(Constants.ConLDFirmNum);
        pi[1].setName("lcUserName");
        pi[1].setValue(UserID);
        pi[2].setName("lcPassword");
        pi[2].setValue(loginPass);
        pi[3].setName("lcDataString");
        pi[3].setValue(Constants.LD_ConStr);
        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);
        pi[5].setName("lcExtension");
        pi[5].setValue("");
        pi[6].setName("lcDatadirectory");
        pi[6].setValue("");
        pi[7].setName("lndatasessionid");
        pi[7].setValue(0);
        pi[8].setName("lcLoginDate");
        pi[8].setValue(Datestr);
        pi[9].setName("lcBranchId");
        pi[9].setValue(Constants.ConBranchId);
        pi[10].setName("lcIpaddress");
        pi[10].setValue("");
        pi[11].setName("lnCloudcomputing");
        pi[11].setValue(0);
        // The reply is sorted on a worker thread in initiateSerViceCall; a "99~" reply rebuilds
        // both spinner lists.
        initiateSerViceCall("getGlobalRptUI",pi);
    }
    //--------------------
    public void onClick(View v) {
        /* Register click event for show dialog button */
        switch (v.getId()) {
            // Each date field opens its own picker. Submit takes the trimmed texts of the three
            // fields and refuses when no exchange row is selected.
            case R.id.txtTxnDt:
                showDialog(Dialogid);
                break;
            case R.id.txtTxtEndt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.txtPayDt:
                showDialog(DATE_PICKER_ID_E2);
                break;
            case R.id.btnNCSUISubmit:
                try{
                    strDate=txnDate.getText().toString().trim();
                    strEndDate=endDate.getText().toString().trim();
                    strPayDate=payDate.getText().toString().trim();
                    // selExchCode is set only by the exchange spinner listener and blanked by
                    // ServiceCallDate and onBackPressed. An empty value therefore means no
                    // exchange row has been chosen since the last list load.
                    if (Constants.selExchCode.trim().equals("")){
                        AlertDialog Alert = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme).create();
                        Alert.setTitle("Alert");
                        Alert.setCancelable(false);
                        Alert.setMessage("No Record Found");
                        Alert.setIcon(R.drawable.spam);
                        Alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        Alert.show();
                    }

                    else{
                        // The checkbox becomes "1" or "0" and is sent as lnIncludeMargin.
                        String inClude="0";
                        if (includeCheckBox.isChecked()){
                        inClude="1";
                        }
                        // Eight fields are joined by '|' in the order ServiceCall reads them back:
                        // transaction date, end date, payout date, exchange, book type code,
                        // settlement, firm code and include flag. Example:
                        // "D1|D2|D3|EX|BK|S1|F1|0" gives edata[3] "EX" and edata[7] "0".
                        Constants.UIdata=strDate+"|"+strEndDate+"|"+strPayDate+"|"+Constants.selExchCode+"|"+Constants.selBookType+"|"+Constants.Settlement+"|"+ Constants.selFirmCode+"|"+inClude;
                        // Blocks touches on the whole window while the report request runs. Every
                        // reply path in initiateServiceCall clears this flag; until then the
                        // screen ignores taps.
                        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        loader.start();
                        ServiceCall();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception while building the request re-enables the controls and stops
                    // the loader, so the screen stays usable.
                    txnDate.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    includeCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();}

                break;
            default:
                break;
        }

    }
    //---------------------------------------------------
    /*----------------------------------------------------------------------*/
    /* Listener for Calendar View */
    /*----------------------------------------------------------------------*/

    private DatePickerDialog.OnDateSetListener datepickerlistner = new
            DatePickerDialog.OnDateSetListener() {
                // Pads day and month to two digits and joins them with '/'. The month arrives
                // zero-based, so dm adds one. Example: day 5 and month 2 give "05/03/" followed by
                // the year; day 12 and month 10 give "12/11/" and the year.
                public void onDateSet(DatePicker arg0, int year, int month,
                                      int day) {
                    Integer dm = month+1;
                    if (day < 10 && dm < 10) {
                        txnDate.setText("0" + day + "/0" + dm + "/" + year + "");
                    }
                    else if (day >= 10 && dm < 10) {
                        txnDate.setText(day + "/0" + dm + "/" + year + "");
                    }
                    else if (day < 10 && dm >= 10) {
                        txnDate.setText("0" + day + "/" + dm + "/" + year + "");
                    } else {
                        txnDate.setText(day + "/" + dm + "/" + year + "");
                    }
                    // A new transaction date reloads the lists. resetBookCompare runs right after,
                    // on the main thread, so it always precedes parsing of the reply, which
                    // arrives from a worker and is posted back later.
                    runServiceCallDate();
                    resetBookCompare();

                }
            };
    private void runServiceCallDate() {
        ServiceCallDate();
    }
    private void resetBookCompare() {
        bookCompare="test";
    }

    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new
            DatePickerDialog.OnDateSetListener() {
                // Same padding as the transaction-date listener, but it fills only endDate and
                // triggers no reload.
                public void onDateSet(DatePicker arg0, int year, int month,
                                      int day) {
                    Integer dm = month+1;
                    if (day < 10 && dm < 10) {
                        endDate.setText("0" + day + "/0" + dm + "/" + year + "");
                    }
                    else if (day >= 10 && dm < 10) {
                        endDate.setText(day + "/0" + dm + "/" + year + "");
                    }
                    else if (day < 10 && dm >= 10) {
                        endDate.setText("0" + day + "/" + dm + "/" + year + "");
                    } else {
                        endDate.setText(day + "/" + dm + "/" + year + "");
                    }


                }
            };
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new
            DatePickerDialog.OnDateSetListener() {
                // Same padding again, but it fills only payDate and triggers no reload.
                public void onDateSet(DatePicker arg0, int year, int month,
                                      int day) {
                    Integer dm = month+1;
                    if (day < 10 && dm < 10) {
                        payDate.setText("0" + day + "/0" + dm + "/" + year + "");
                    }
                    else if (day >= 10 && dm < 10) {
                        payDate.setText(day + "/0" + dm + "/" + year + "");
                    }
                    else if (day < 10 && dm >= 10) {
                        payDate.setText("0" + day + "/" + dm + "/" + year + "");
                    } else {
                        payDate.setText(day + "/" + dm + "/" + year + "");
                    }


                }
            };
    /*----------------------------------------------------------------------*/
    /* Returns the Date Picker Dialog */
    /*----------------------------------------------------------------------*/
    @Override
    public final Dialog onCreateDialog(int id) {
        // Each known id builds a DatePickerDialog at today's year, month and day and passes its
        // DatePicker to AppUtils.limitToToday; unknown ids return null. showDialog calls this once
        // per id and reuses the dialog afterwards.
        Dialog AlertDialog=null;
        switch (id) {
            case DATE_PICKER_ID:
                AlertDialog=new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(((DatePickerDialog) AlertDialog).getDatePicker());
                return AlertDialog;
            case DATE_PICKER_ID_E:
                AlertDialog=new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(((DatePickerDialog) AlertDialog).getDatePicker());
                return AlertDialog;
            case DATE_PICKER_ID_E2:
                AlertDialog=new DatePickerDialog(this, datepickerlistner2, year, month, day);
                AppUtils.limitToToday(((DatePickerDialog) AlertDialog).getDatePicker());
                return AlertDialog;
            default:
                break;
        }
        return null;
    }

    /**
     * Chooses light or dark gradient colours for the root layout and the submit button from
     * Constants.isDarkMOdeOn, passing 270 as the background angle. It reads submitButton, so it
     * may only run after the view lookups in onCreate.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
          //Main Layout
            AndroidUtils.applyGradientBackground(findViewById(R.id.layout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            //Submit Button
            AndroidUtils.makeButtonGradient(submitButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else {

          //Main Layout
          AndroidUtils.applyGradientBackground(findViewById(R.id.layout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
          //Submit Button
          AndroidUtils.makeButtonGradient(submitButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }

    /**
     * Binds the views, restores safety on recreation, starts parsing the held response and creates
     * the handler that fills the spinners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortage_ui);
         // On recreation from saved state, the app restarts when Constants.LD_UID is empty, or
         // when the top activity of the most recent task belongs to another package.
         if (savedInstanceState != null) {
                        if (Constants.LD_UID.isEmpty()){
                            restartApp(this);
                        }else {
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // getRunningTasks(1) returns at most one task; an empty list skips the
                            // package check.
                            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                            if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                                restartApp(this);
                            }
                        }

        }
 //--------------------------------------------
        try {

            txnDate = (EditText) findViewById(R.id.txtTxnDt);
            endDate = (EditText) findViewById(R.id.txtTxtEndt);
            payDate = (EditText) findViewById(R.id.txtPayDt);
            exchSpinner = (Spinner) findViewById(R.id.spnExch);
            settlementText = (TextView) findViewById(R.id.txtSettlement);
            firmSpinner = (Spinner) findViewById(R.id.spnFirm);
            includeCheckBox = (CheckBox) findViewById(R.id.chk2);
            submitButton = (Button) findViewById(R.id.btnNCSUISubmit);
            loader = findViewById(R.id.basic);
            designSettings();
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            submitButton.setOnClickListener(this);
            txnDate.setOnClickListener(this);
            payDate.setOnClickListener(this);
            endDate.setOnClickListener(this);
            // All three date fields start at Constants.ConTodayDate.
            txnDate.setText(Constants.ConTodayDate);
            endDate.setText(Constants.ConTodayDate);
            payDate.setText(Constants.ConTodayDate);
            // The inputs stay disabled until handler message 1, or an error path, re-enables them
            // after the first lists load.
            txnDate.setEnabled(false);
            exchSpinner.setEnabled(false);
            includeCheckBox.setEnabled(false);
            submitButton.setEnabled(false);
            // Set Listener
            exchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Copies the chosen row's exchange code, book type code and settlement into
                // Constants for the submit step, and shows the settlement. A position outside
                // exchList throws and is swallowed, which keeps the previous values.
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Get selected row data to show on screen
                    try {
                        ExchGetset o = (ExchGetset) exchList.get(position);
                        Constants.selExchCode = o.get_Exch();
                        Constants.selBookType=o.get_BooktypeCode();
                        Constants.Settlement=o.get_Settlement();
                        settlementText.setText(o.get_Settlement());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Set Listener firm spinner
            firmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Only the firm code is kept. It becomes the seventh UIdata field and is sent as
                // lcNBFCFirm.
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Get selected row data to show on screen
                    try {
                        ExchGetset o = (ExchGetset) firmList.get(position);
                        Constants.selFirmCode= o.get_firmCode();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            loader.start();

            // Parses the response already held in Constants.ServiceResp off the main thread, so
            // the spinners fill when the screen opens without a new request.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String pageData="";
                        // The service response is split on '~' with limit -1 so trailing empty
                        // fields are kept and indexes stay fixed; index 1 carries the
                        // exchange/book JSON and index 7 the firm JSON. Fewer than eight fields
                        // throws; the inputs are then re-enabled and the loader stopped.
                        String[] response = Constants.ServiceResp.split("\\~", -1);
                        pageData=response[1];
                        parseExchangeList(pageData);
                        jsonFirm(response[7]);
                    } catch (Exception ex) {
                        ex.getMessage();
                        // Failures re-enable the controls on the main thread, because views are
                        // touched there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                txnDate.setEnabled(true);
                                exchSpinner.setEnabled(true);
                                includeCheckBox.setEnabled(true);
                                submitButton.setEnabled(true);
                                loader.stop();
                            }
                        });
                    }
                }
            }).start();

            // Runs on the main thread. Message 1 wraps the current exchList and firmList in new
            // adapters, so each spinner shows the lists the parsers built last; it then re-enables
            // the inputs and stops the loader. Other message codes are ignored.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            CustAdaSpnExchBook adapter = new CustAdaSpnExchBook(ShortageUi.this, exchList);
                            exchSpinner.setAdapter(adapter);
                            CustAdaSpn firms = new CustAdaSpn(ShortageUi.this, firmList);
                            firmSpinner.setAdapter(firms);
                            txnDate.setEnabled(true);
                            exchSpinner.setEnabled(true);
                            includeCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loader.stop();
                        } catch (Exception e) {
                            // If building an adapter throws, the inputs are still re-enabled 10 ms
                            // later.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    txnDate.setEnabled(true);
                                    exchSpinner.setEnabled(true);
                                    includeCheckBox.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    loader.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };
             //--------------------------------------------------------
        } catch (Exception e) {
            e.getMessage();

        }

    }
// Calling Product and Firms
private void initiateSerViceCall(final String methodName, final PropertyInfo[] pi) {

    // Runs getGlobalRptUI on a worker thread and passes the reply to fileHandler, unless the reply
    // is a session expiry.
    new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                String result = AndroidUtils.callWebService(methodName,pi);
                Message msg = new Message();
                msg.obj = result;
                // The full session-expired prefix is tested before any "01~" check, so that case
                // goes to AndroidUtils.sessionAlert instead of a generic dialog.
                if (result.startsWith("01~Session Expired, Please Re-login")){
                    AndroidUtils.sessionAlert(ShortageUi.this);
                }
                else {
                    fileHandler(result);
                }
            } catch (Exception e) {
                try {
                    e.getMessage();
                    loader.stop();
                    txnDate.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    includeCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);

                } catch (Exception ex) {
                    ex.getMessage();
                    txnDate.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    includeCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                }

            }
        }
        // Sorts the reply into four cases, each handled on the main thread. Connection-failure
        // texts (timeout, unresolved host, blank, HTTP 500) show "Server cannot be connected"
        // after 1000 ms. "99~" rebuilds the lists from fields 1 and 7. Other "01~" replies show
        // the text after the prefix, and anything else is shown whole. The controls come back when
        // a dialog's OK is pressed.
        private void fileHandler(final String response) {
            try {
                if (response.equals("java.net.SocketTimeoutException") || (response.trim().contains("No address associated with hostname")) || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (response.trim().equals("")) || (response.trim().equals("java.net.SocketTimeoutException")) || (response.trim().contains("No address associated with hostname"))) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                AlertDialog android101Dialog = new AlertDialog.Builder(ShortageUi.this, R.style.MyAlertDialogTheme).create();
                                android101Dialog.setTitle("Alert");
                                android101Dialog.setCancelable(false);
                                android101Dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                android101Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        txnDate.setEnabled(true);
                                        exchSpinner.setEnabled(true);
                                        includeCheckBox.setEnabled(true);
                                        submitButton.setEnabled(true);
                                    }
                                });

                                android101Dialog.show();
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        loader.stop();
                                        txnDate.setEnabled(true);
                                        exchSpinner.setEnabled(true);
                                        includeCheckBox.setEnabled(true);
                                        submitButton.setEnabled(true);
                                    }
                                }, 10);
                            }
                        }
                    }, 1000);

                } else if (response.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            loader.stop();
                            String[] res = response.split("\\~", -1);
                            String pageData=res[1];
                            parseExchangeList(pageData);
                            // Cleared before jsonFirm, so a firm code from the previous date does
                            // not linger until the firm spinner reports a selection.
                            Constants.selFirmCode="";
                            jsonFirm(res[7]);
                        }
                    }, 50);
                }
                else if (response.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme);
                            final AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                            // Drops the three-character prefix; "01~Invalid date" shows "Invalid
                            // date".
                            alertDialog.setMessage(response.trim().substring(3));
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loader.stop();
                                    txnDate.setEnabled(true);
                                    exchSpinner.setEnabled(true);
                                    includeCheckBox.setEnabled(true);
                                    submitButton.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 50);
                }
                /*---------------------------*/
                else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme);
                            final AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");

                            alertDialog.setMessage(response.trim());
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loader.stop();
                                    txnDate.setEnabled(true);
                                    exchSpinner.setEnabled(true);
                                    includeCheckBox.setEnabled(true);
                                    submitButton.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 50);
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                          loader.stop();
                          txnDate.setEnabled(true);
                          exchSpinner.setEnabled(true);
                          includeCheckBox.setEnabled(true);
                          submitButton.setEnabled(true);
                    }
                }, 10);
            }
        }
    }).start();
}
    /**
     * Reads the "GT" array and keeps each row as an ExchGetset with exchange, book name, book code
     * and settlement. Rows are skipped when GROUPCODE is "FU", when GROUPNAME contains "SEBI MTF
     * SQ.OFF", or when EXCHCODE+GROUPNAME equals bookCompare. An empty string does nothing at all;
     * an empty array re-enables the controls without sending message 1.
     */
    public void parseExchangeList(String string) {
        try {
            if (!string.equals("")) {
                JSONObject jsonobject = new JSONObject(string);
                JSONArray jsonarray = jsonobject.getJSONArray("GT");
                exchList = new ArrayList();
                if (jsonarray.length() != 0){
                    for (int i = 0; i < jsonarray.length(); i++) {
                        ExchGetset o = new ExchGetset();
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        // bookCompare changes only when a row is kept, so only duplicates with no
                        // kept row between them are dropped. Example: A/CASH, A/CASH, B/CASH,
                        // A/CASH keeps the first, third and fourth rows.
                        if(jsonobject1.getString("GROUPCODE").trim().equals("FU") || bookCompare.equals(jsonobject1.getString("EXCHCODE").trim()+ jsonobject1.getString("GROUPNAME").trim())||jsonobject1.getString("GROUPNAME").trim().contains("SEBI MTF SQ.OFF")) {
                        }
                        else{
                            bookCompare=jsonobject1.getString("EXCHCODE").trim()+ jsonobject1.getString("GROUPNAME").trim();
                            o.set_Exch(jsonobject1.getString("EXCHCODE").trim());
                            o.set_Booktype(jsonobject1.getString("GROUPNAME").trim());
                            o.set_BooktypeCode(jsonobject1.getString("GROUPCODE").trim());
                            o.set_Settlement(jsonobject1.getString("VALLAN").trim());
                            exchList.add(o);}}
                    // Sent even when every row was filtered out; the spinner then gets an empty
                    // adapter while the controls are re-enabled.
                    handler.sendEmptyMessage(1);

                } else {
                    txnDate.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    includeCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing key ends here. Rows added before the failure stay in the
            // new exchList, and the controls come back 10 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    txnDate.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    includeCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                }
            }, 10);
        }
    }

/**
 * Builds firm rows from the "GT" array, storing CFIRMNAME through set_Exch and CUSERFIRMCODE as
 * the firm code. An empty string does nothing; an empty array leaves firmList empty and re-enables
 * the controls.
 */
private  void jsonFirm(String result)
{
    try {
        if (!result.equals("")) {
            JSONObject jsonobject = new JSONObject(result);
            JSONArray jsonarray=  jsonobject.getJSONArray("GT");
            firmList=new ArrayList();
            if(jsonarray.length()!=0){
                for (int i = 0; i < jsonarray.length(); i++) {
                    ExchGetset o = new ExchGetset();
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    o.set_Exch(jsonobject1.getString("CFIRMNAME").trim());
                    o.set_firmCode(jsonobject1.getString("CUSERFIRMCODE").trim());
                    firmList.add(o);
                }
                // Both parseExchangeList and jsonFirm send message 1, so the handler rebuilds both adapters
                // twice per response; each pass reads whichever lists exist at that moment.
                handler.sendEmptyMessage(1);
            }else {
                // firmList was just replaced by a new empty list, so this clear affects only that
                // list, not an adapter built earlier.
                firmList.clear();
                txnDate.setEnabled(true);
                exchSpinner.setEnabled(true);
                includeCheckBox.setEnabled(true);
                submitButton.setEnabled(true);
                loader.stop();
            }}
    } catch (Exception e) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                txnDate.setEnabled(true);
                exchSpinner.setEnabled(true);
                includeCheckBox.setEnabled(true);
                submitButton.setEnabled(true);
                loader.stop();
            }
        }, 10);
    }

}



    /**
     * Unpacks Constants.UIdata and sends getProbableShortage with thirteen parameters. The
     * end-date field goes out as lcHoldingDate, the login date is ConTodayDate rather than a
     * picked date, and lcMenuName is a fixed label.
     */
    public void ServiceCall() {
        // "start" marks a request in flight; the response is dropped only if this becomes "stop",
        // which onBackPressed sets.
        checkbackpressed = "start";
        // Indexes 0 to 7 follow the join order in onClick; the -1 limit keeps empty trailing
        // fields, such as a blank firm code, in place.
        String[] edata = Constants.UIdata.split("\\|", -1);
        String transactionDate=edata[0];
        String holdingDate=edata[1];
        String payoutDate=edata[2];
        String exchCode=edata[3];
        String proType=edata[4];
        String settlement=edata[5];
        String firmCode=edata[6];
        String isMargin=edata[7];

        String userID=null;
        try {
            userID = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        String loginPass = null;
        try {
            loginPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo[] pi = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()};

        pi[0].setName("lcDataString");
        pi[0].setValue(Constants.LD_ConStr);
        pi[1].setName("lcUserName");
        pi[1].setValue(userID);
        pi[2].setName("lcPassword");
        pi[2].setValue(loginPass);
        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);
        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);
        pi[5].setName("lcBranchId");
        pi[5].setValue(Constants.ConBranchId.trim());
        pi[6].setName("lcLoginDate");
        pi[6].setValue(Constants.ConTodayDate);
        pi[7].setName("lcTransactionDate");
        pi[7].setValue(transactionDate);
        pi[8].setName("lcPayoutDate");
        pi[8].setValue(payoutDate);
        pi[9].setName("lcHoldingDate");
        pi[9].setValue(holdingDate);
        pi[10].setName("lnIncludeMargin");
        pi[10].setValue(isMargin);
        pi[11].setName("lcNBFCFirm");
        pi[11].setValue(firmCode);
        pi[12].setName("lcMenuName");
        pi[12].setValue("Probable Shortage");
        initiateServiceCall("getProbableShortage",pi);
    }


    /**
     * Runs the report call on a worker thread and sorts its reply in fileHandler.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] pi) {

        new Thread(new Runnable() {
            public void run() {
                try {

                    String result = AndroidUtils.callWebService(methodName, pi);
                    Message msg = new Message();
                    msg.obj = result;
                    // A reply arriving after onBackPressed has set "stop" is dropped without any
                    // dialog or navigation.
                    if (!getCheckbackpressed().equals("stop")) {
                        if (result.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(ShortageUi.this);
                        }
                        else {
                            fileHandler(result);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // An exception on the worker stops the loader and lifts the touch block on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            loader.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }

            // Uses the same four-way sorting as the list loader, but each path ends by clearing
            // FLAG_NOT_TOUCHABLE instead of re-enabling controls.
            private void fileHandler(final String result) {
                try {
                    setResp(result);
                    if (result.equals("java.net.SocketTimeoutException") || (result.trim().contains("No address associated with hostname")) || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (result.trim().equals("")) || (result.trim().equals("java.net.SocketTimeoutException")) || (result.trim().contains("No address associated with hostname"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog android101Dialog = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme).create();
                                    android101Dialog.setTitle("Alert");
                                    android101Dialog.setCancelable(false);
                                    android101Dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    android101Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    android101Dialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (result.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loader.stop();

                                String[] res = getResp().split("\\~", -1);
                                // Field 1 decides the outcome. "99~0~..." shows "No Record Found",
                                // while any other value, including the empty field of a bare
                                // "99~", stores the whole reply in Constants.ServiceResp and opens
                                // ShortageReport.
                                if (res[1].equals("0") ){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme);
                                    final AlertDialog alertDialog = AppUtils.createMessageDialog(builder,false, "Alert", "No Record Found", R.drawable.spam);

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }else {
                                    // The touch block is lifted before ShortageReport starts, so
                                    // this screen accepts taps again when the user returns to it.
                                    Constants.ServiceResp=getResp();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent intent = new Intent(ShortageUi.this, ShortageReport.class);
                                    startActivity(intent);
                                }
                            }
                        }, 50);
                    }
                    else if (result.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                                AlertDialog.Builder builder = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme);
                                final AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                                // Shows the reply without its "01~" prefix, read back through
                                // getResp.
                                alertDialog.setMessage(getResp().trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                    /*---------------------------*/
                    else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ShortageUi.this,R.style.MyAlertDialogTheme);
                                final AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                                alertDialog.setMessage(getResp().trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loader.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

        }).start();
    }
    //---------------------------------
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }
    /**
     * Starts the package's launch activity with CLEAR_TOP and then calls killCurrentProcess. When
     * the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context c) {
        Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(intent);
            killCurrentProcess();
        }
    }
    //-----------------------------
    private String getCheckbackpressed() {return checkbackpressed;}
    private String getResp() {return resp;}
    private void setResp(String resp) {this.resp = resp;}
    @Override
    public void onBackPressed() {
        // Set before leaving so a pending report reply is dropped. The statics cleared below leave
        // no exchange, book, firm or client selection behind for the next visit.
        checkbackpressed = "stop";
        super.onBackPressed();
        Constants.clientList.clear();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
        Constants.selFirmCode = "";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
    //--------------
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    //-----------------------------------------------
    public void showPopup(View v) {
        // The menus item opens MenusActivity and submenus reopens this screen, both with
        // CLEAR_TOP. Returning false leaves the click unconsumed.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                Context c = ShortageUi.this;

                if (id == R.id.menus) {
                    Intent intent = new Intent(c, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(intent);
                }
                else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(c, ShortageUi.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(intent);
                }
                return false;
            }
        });

        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();

    }

    /**
     * Clears the menu and re-inflates menu_main, so it works on any menu passed in, then adapts
     * two items. It returns the result of onPrepareOptionsMenu for that menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Now Link the Menu Item to the Menu


        MenuItem lName = menu.findItem(R.id.loginName);
        // The title is "Welcome " followed by Constants.LD_UID as stored, for example "Welcome
        // U1".
        lName.setTitle("Welcome " + Constants.LD_UID);

        // Hide the refresh item
        MenuItem refreshitem = menu.findItem(R.id.refrr);
        // The refrr item stays in the menu but is never shown from here.
        refreshitem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }


}
