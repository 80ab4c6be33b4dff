/*
 * Shows a per-client stock limit and margin report for a chosen date, and can fetch the same
 * report as a PDF. Submit, swipe refresh, the popup menu refresh and the PDF dialog all go through
 * startServiceCall to ServiceCall, which builds eight named parameters for getStockLimitDetails.
 * initiateSerViceCall then sends the request on a worker thread and sorts the string reply by its
 * prefix. A list reply is parsed in parseList into StockLimitGetSet rows, and message 1 to the
 * main-thread handler binds them to the adapter. The fields requestMode, pdfRequested,
 * requestState and stockItems are shared between the UI callbacks and that worker thread, and
 * onCreate must have run first because it sets up every view and the handler.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaStockLimit;
import com.Ralvefen.CustomAdapter.StockLimitGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own click listener for the date field and the submit button, and its own
 * item listener for the result list, where each tap opens a detail popup for one row.
 */
public class StockLimitDetails extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    public RotateLoading loader; public ImageView pdfButton; public LinearLayout reportLayout; public ListView stockList;
    public Calendar calendar; public EditText dateInput,searchInput; public Button submitButton;
    /**
     * handler stays null until the end of onCreate's setup, and parseList sends to it as soon as a
     * list has been parsed.
     */
    public CustAdaStockLimit adapter;public Handler handler = null;
    /**
     * Chooses between list handling and PDF handling of the next reply. Only the PDF dialog's YES
     * sets it true; submit, swipe refresh and the menu refresh set it false, so it stays true
     * until one of those runs.
     */
    public SwipeRefreshLayout refreshLayout; public boolean pdfRequested = false;
    /**
     * requestMode "service" hides the report while loading, and "refresh" keeps it visible and
     * shows a toast on success. requestState is "start" while a request is live and "stop" after a
     * back press; the worker thread drops any reply once it reads "stop".
     */
    public String requestMode = "",serverMessage = "", requestState = "";
    public String reportTitle = ""; public String MyPREFERENCES = "LoginPref";
    /**
     * Holds StockLimitGetSet rows. parseList replaces the list instead of clearing it, and the
     * adapter and onItemClick read it by position. The PDF button does nothing while it is empty.
     */
    public ArrayList stockItems = new ArrayList();
    /**
     * year, month and day seed the date picker. They are captured once in onCreate, with month
     * 0-based as Calendar returns it. Dialogid is the id passed to showDialog and matched in
     * onCreateDialog.
     */
    private int year; private int month; private int day; private static final int Dialogid = 0; private static final int DATE_PICKER_ID = 0;
    /**
     * Every numeric column is shown with exactly two decimals: 1234.5 becomes "1234.50" and 7
     * becomes "7.00".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Writes the picked date into dateInput as day/month/year, with day and month each zero-padded
     * to two digits.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener()
    {
        @Override public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
        {
            // DatePicker months are 0-based, hence the +1. The four branches cover each mix of
            // single- and double-digit day and month: day 5 with month index 2 gives "05/03/" and
            // day 15 with month index 10 gives "15/11/", each followed by the year.
            Integer monthNumber = selectedMonth + 1; String prefix = "";
            if (selectedDay < 10 && monthNumber < 10) { dateInput.setText("");dateInput.append(prefix + "0" + selectedDay + "/0" + monthNumber + "/" + selectedYear); }
            else if (selectedDay >= 10 && monthNumber < 10) { dateInput.setText(selectedDay + "/0" + monthNumber + "/" + selectedYear); }
            else if (selectedDay < 10 && monthNumber >= 10) { dateInput.setText("");dateInput.append(prefix + "0" + selectedDay + "/" + monthNumber + "/" + selectedYear); }
            else { dateInput.setText(selectedDay + "/" + monthNumber + "/" + selectedYear); }
        }
    };
    /**
     * Collects the report date, credentials and report settings into the named parameters, then
     * hands them to initiateSerViceCall so the network work runs off the main thread.
     */
    private void ServiceCall()
    {
        try
        {
            // Clears the last reply and marks the request as started. The report is hidden only
            // for non-refresh requests, so swipe refresh and PDF requests keep the current list on
            // screen while they load.
            serverMessage = "";requestState = "start";if(!requestMode.equals("refresh")) {reportLayout.setVisibility(View.INVISIBLE);}
            // The date goes to the server exactly as shown in the field: the picker's
            // day/month/year text, or Constants.ConTodayDate before anything is picked.
            String lcTranDate = dateInput.getText().toString().trim();
            Boolean lcDataString =  Constants.isDarkMOdeOn;
            Boolean lcPassword = Constants.isDarkMOdeOn; Boolean lcUserName = Constants.isDarkMOdeOn; Boolean lcBranchCode = Constants.isDarkMOdeOn;
            Boolean lcFirmNumber = Constants.isDarkMOdeOn; Boolean lcFinancialYear = Constants.isDarkMOdeOn;
            // Both stored credentials go through AESUtils.et and are trimmed before they become
            // parameters.
            String conUsrName = AESUtils.et(Constants.LD_UID); conUsrName = conUsrName.trim(); String conPwd = AESUtils.et(Constants.LD_PWD); conPwd = conPwd.trim();
            // Each PropertyInfo is created before it is named. The names set below are what the
            // web method receives, and the array order fixes the parameter order.
            PropertyInfo[] infos = new PropertyInfo[8]; for (int i = 0; i < infos.length; i++) { infos[i] = new PropertyInfo(); }
            infos[0].setName("lcDataString"); infos[0].setValue(Constants.LD_ConStr);
            infos[1].setName("lcUserName"); infos[1].setValue(conUsrName);
            infos[2].setName("lcPassword"); infos[2].setValue(conPwd);
            infos[3].setName("lcFirmNumber"); infos[3].setValue(Constants.ConLDFirmNum);
            infos[4].setName("lcFinancialYear"); infos[4].setValue(Constants.ConLDFinYrs);
            infos[5].setName("lcBranchId"); infos[5].setValue(Constants.ConBranchId.trim());
            infos[6].setName("lcTranDate"); infos[6].setValue(lcTranDate);
            // Clearing the search box here makes the TextWatcher filter with an empty string, so
            // the next list starts unfiltered.
            infos[7].setName("lcMenuName");searchInput.setText("");
            searchInput.clearFocus();
            // A PDF request sends the title with "~PDF" appended, for example "Stock Limit
            // Monitor~PDF". fileHandler then treats the reply's second field as the document to
            // download.
            if (pdfRequested) { infos[7].setValue(reportTitle + "~PDF"); } else { infos[7].setValue(reportTitle); }
            initiateSerViceCall("getStockLimitDetails", infos);
        } catch (Exception e) { e.getMessage(); loader.stop(); }
    }
    /**
     * Applies the light or dark gradient to the page background and to the submit button,
     * depending on Constants.isDarkMOdeOn; both themes use the angle 270. It needs submitButton to
     * be looked up first, as onCreate does.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }
    /**
     * Runs the blocking web-service call on a new thread and classifies the raw string reply in
     * fileHandler. Dialogs and view changes are posted to the main looper. Each failure path ends
     * by stopping the loader, re-enabling the date, list and search inputs, and ending the swipe
     * spinner.
     */
    private void initiateSerViceCall(final String methodName,final PropertyInfo[] infos)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    // The reply is a single string whose prefix carries its status: "99~" for
                    // success, "01~" for a server message, and anything else for a failure.
                    String response = AndroidUtils.callWebService(methodName,infos);
                    Message msg = new Message();
                    msg.obj = response;
                    // After a back press the reply is discarded here, so no dialog or list update
                    // is aimed at the screen being left.
                    if (requestState.equals("stop")) {
                    } else {
                        // The exact session-expiry text is matched before fileHandler, so it
                        // reaches sessionAlert rather than the general "01~" dialog.
                        if (response.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(StockLimitDetails.this);
                        } else {
                            fileHandler(response);
                        }
                    }
                }
                catch (Exception e)
                {
                    // An exception from the call itself resets the screen after 10 ms. The nested
                    // catch posts the same reset again if the first post throws.
                    try
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run() { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                        },10); }catch (Exception ex)
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                        },10); }
                }
            }
            // Stores the reply in serverMessage, where the dialogs read it later, then branches on
            // connection failure, success, server message or other text.
            private void fileHandler(String res)
            {
                try
                {
                    serverMessage = res;
                    // Connection-level failures are a timeout, an unresolved host, an empty reply
                    // or an HTTP 500 error text. These show a fixed "Server cannot be connected"
                    // dialog instead of the raw reply.
                    if (res.equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname") || res.trim().equals("")
                            || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname"))
                    {
                        // The dialog is posted after 1000 ms and cannot be cancelled, so the
                        // screen is only re-enabled when the user taps OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this, R.style.MyAlertDialogTheme).create();
                                    // Setting Dialog Title
                                    alertDialog.setTitle("Alert");alertDialog.setCancelable(false);
                                    // Setting Dialog Message
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    // Setting OK Button
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                                    });
                                    // Showing Alert Message
                                    alertDialog.show();
                                } catch (Exception e) { new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                                },10);
                                } }
                        }, 1000);
                    }
                    else
                    {
                        // A success reply is split on "~" with limit -1, which keeps empty fields:
                        // "99~a~b" gives ["99","a","b"]. Field 1 is the PDF reference and field 2
                        // is the JSON list.
                        if (res.trim().startsWith("99~"))
                        {
                            final String[] reports1 = serverMessage.split("\\~", -1);
                            // For a PDF request the list is left untouched. The screen is reset
                            // and field 1 goes to DownloadDoc.DownPdf on the main thread.
                            if (pdfRequested)
                            {
                                new Handler(Looper.getMainLooper()).post(new Runnable()
                                {
                                    @Override public void run() { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);
                                        searchInput.setEnabled(true);refreshLayout.setRefreshing(false);
                                        new DownloadDoc(StockLimitDetails.this).DownPdf(reports1[1]); } });
                            } else
                            {
                                // For a list request the JSON is parsed on this worker thread.
                                // parseList then passes the result to the UI through the handler.
                                StockLimitDetails.onServiceResult(StockLimitDetails.this,reports1[2]);
                            }
                        } else if (res.startsWith("01~"))
                        { new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                // For a "01~" reply the first three characters are cut off, so
                                // "01~abc" shows only "abc".
                                final AlertDialog errorDialog = new AlertDialog.Builder(StockLimitDetails.this, R.style.MyAlertDialogTheme).create();
                                errorDialog.setCancelable(false);errorDialog.setTitle("Alert");
                                // Setting Dialog Message
                                errorDialog.setMessage(serverMessage.trim().substring(3));errorDialog.setIcon(R.drawable.spam);
                                // Setting OK Button
                                errorDialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                                });
                                errorDialog.show();
                            }
                        },50); } else { new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                // Any other reply, neither a success, nor "01~", nor a connection
                                // failure, is shown whole after trimming.
                                final AlertDialog errorDialog = new AlertDialog.Builder(StockLimitDetails.this, R.style.MyAlertDialogTheme).create();
                                errorDialog.setCancelable(false);errorDialog.setTitle("Alert");
                                // Setting Dialog Message
                                errorDialog.setMessage(serverMessage.trim());errorDialog.setIcon(R.drawable.spam);
                                // Setting OK Button
                                errorDialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                                });
                                errorDialog.show();
                            }
                        },50);
                        }
                    }
                } catch (Exception e)
                { e.getMessage(); new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // Any exception while classifying resets the screen after 10 ms, for example a
                    // success reply with fewer fields than the branch reads.
                    @Override
                    public void run() { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                },10); }
            }
        }).start();
    }
    @Override public void onDestroy() { super.onDestroy();finish();}
    /**
     * restartApp calls this right after asking for the launch activity, so the whole current
     * process is ended.
     */
    private static void killCurrentProcess() { android.os.Process.killProcess(android.os.Process.myPid());System.exit(10);}
    /**
     * Static wrappers around the instance methods. onServiceResult runs parseList on whatever
     * thread calls it, which here is the worker thread.
     */
    public static void startServiceCall(final StockLimitDetails ref) { ref.ServiceCall(); }
    public static void onServiceResult(final StockLimitDetails ref,String result)
    {
        ref.parseList(result);
    }
    /**
     * Restarts from the app's launch activity with CLEAR_TOP and then ends the process. If the
     * package has no launch intent, nothing happens.
     */
    public static void restartApp(final Context context)
    {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Besides leaving the screen, clears the shared selected client code and client list in
     * Constants. It also sets requestState to "stop" so the worker thread ignores a reply still in
     * flight.
     */
    @Override public void onBackPressed() { super.onBackPressed();Constants.selClientCode = "";Constants.clientList.clear();requestState = "stop"; }
    /**
     * Expects a JSON object holding the array "GT". An empty array shows "No Record Found".
     * Otherwise each element becomes one StockLimitGetSet and message 1 hands the list to the UI
     * thread.
     */
    private void parseList(final String result)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataarray = jsonObject.getJSONArray("GT");
            // With no rows nothing is sent to the handler, so any previous adapter and its rows
            // stay in place. The alert is posted after 50 ms.
            if(dataarray.length()==0)
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                    try { final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this, R.style.MyAlertDialogTheme).create();
                // Setting Dialog Title
                        alertDialog.setTitle("Alert");alertDialog.setCancelable(false);
                // Setting Dialog Message
                        alertDialog.setMessage("No Record Found");alertDialog.setIcon(R.drawable.spam);
                // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                          public void onClick(DialogInterface dialog, int which)
                          { loader.stop();dateInput.setEnabled(true);stockList.setEnabled(true);searchInput.setEnabled(true);refreshLayout.setRefreshing(false); }
                   });
                         // Showing Alert Message
                         alertDialog.show();
                       } catch (Exception e) {
               // If the alert itself fails, only the loader and the swipe spinner are reset, and
               // the inputs keep their disabled state.
               new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
               @Override
               public void run() {loader.stop();refreshLayout.setRefreshing(false); }
           },100);
           } }
                },50);
            }
            else
            {
                // A fresh list, so the adapter from the last load keeps its own rows until
                // handleMessage replaces it.
                stockItems = new ArrayList();
                for (int j = 0; j < dataarray.length(); j++)
                {
                    StockLimitGetSet objstockLimit = new StockLimitGetSet();
                    // Sets the shared Constants.scripName to the client-name column key for every
                    // row parsed.
                    Constants.scripName = "CCLIENTNAME";
                    JSONObject jobjStkLimt = dataarray.getJSONObject(j);
                // Each column follows the same rule: a missing key or the literal text "null"
                // gives a default. Text columns are copied as they are, with the client name
                // trimmed, and numeric ones go through parseDouble and amountFormat. The defaults
                // are "NA" for client code and name and "" for most other columns.
                if (jobjStkLimt.has("CCLIENTCODE") && !jobjStkLimt.getString("CCLIENTCODE").equals("null")) { objstockLimit.set_ClientCode(jobjStkLimt.getString("CCLIENTCODE")); } else { objstockLimit.set_ClientCode("NA"); }
                if (jobjStkLimt.has("CCLIENTNAME") && !jobjStkLimt.getString("CCLIENTNAME").equals("null")) { objstockLimit.set_ClientName(jobjStkLimt.getString("CCLIENTNAME").trim());} else { objstockLimit.set_ClientName("NA"); }
                if (jobjStkLimt.has("NNETMARGIN") && !jobjStkLimt.getString("NNETMARGIN").equals("null")) { objstockLimit.set_RelMargin(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NNETMARGIN")))); } else { objstockLimit.set_RelMargin("");  }
                // Only the margin percentage also treats an empty string as missing. In the other
                // numeric columns an empty string makes parseDouble throw NumberFormatException,
                // which ends in the outer catch with no list shown.
                if (jobjStkLimt.has("NMARGINPERCENTAGE") && !jobjStkLimt.getString("NMARGINPERCENTAGE").equals("") && !jobjStkLimt.getString("NMARGINPERCENTAGE").equals("null")) { objstockLimit.set_NetRelMargin(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NMARGINPERCENTAGE")))); } else { objstockLimit.set_NetRelMargin(""); }
                if (jobjStkLimt.has("NDEMATSTOCK") && !jobjStkLimt.getString("NDEMATSTOCK").equals("null")) { objstockLimit.set_StockPosition(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NDEMATSTOCK")))); } else { objstockLimit.set_StockPosition("");  }
                if (jobjStkLimt.has("NDEMATSTOCKBHCUT") && !jobjStkLimt.getString("NDEMATSTOCKBHCUT").equals("null")) { objstockLimit.set__StkBHcut(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NDEMATSTOCKBHCUT")))); } else { objstockLimit.set__StkBHcut(""); }
                if (jobjStkLimt.has("NTOTALSTOCK") && !jobjStkLimt.getString("NTOTALSTOCK").equals("null")) { objstockLimit.set_TotalStoc(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NTOTALSTOCK")))); } else { objstockLimit.set_TotalStoc(""); }
                if (jobjStkLimt.has("NOSSALES") && !jobjStkLimt.getString("NOSSALES").equals("null")) { objstockLimit.set_OSSales(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NOSSALES")))); } else { objstockLimit.set_OSSales(""); }
                if (jobjStkLimt.has("NMARGINAMOUNT") && !jobjStkLimt.getString("NMARGINAMOUNT").equals("null")) { objstockLimit.set_CashMargin(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NMARGINAMOUNT")))); } else { objstockLimit.set_CashMargin(""); }
                if (jobjStkLimt.has("NBILLAMOUNT") && !jobjStkLimt.getString("NBILLAMOUNT").equals("null")) { objstockLimit.set_SpanMargin(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NBILLAMOUNT")))); } else { objstockLimit.set_SpanMargin(""); }
                if (jobjStkLimt.has("NCOLLATERAL") && !jobjStkLimt.getString("NCOLLATERAL").equals("null")) { objstockLimit.set_Collaterals(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NCOLLATERAL")))); } else { objstockLimit.set_Collaterals(""); }
                if (jobjStkLimt.has("NCOLLATERALBHCUT") && !jobjStkLimt.getString("NCOLLATERALBHCUT").equals("null")) { objstockLimit.set_CollatBHcut(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NCOLLATERALBHCUT")))); } else { objstockLimit.set_CollatBHcut(""); }
                if (jobjStkLimt.has("NFINANCEAMOUNT") && !jobjStkLimt.getString("NFINANCEAMOUNT").equals("null")) { objstockLimit.set_FinanceDrCr(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NFINANCEAMOUNT")))); } else { objstockLimit.set_FinanceDrCr(""); }
                if (jobjStkLimt.has("NUNREALIZEDAMOUNT") && !jobjStkLimt.getString("NUNREALIZEDAMOUNT").equals("null")) { objstockLimit.set_UnRealizedAmt(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NUNREALIZEDAMOUNT")))); } else { objstockLimit.set_UnRealizedAmt(""); }
                if (jobjStkLimt.has("NMARGINREQUIRED") && !jobjStkLimt.getString("NMARGINREQUIRED").equals("null")) { objstockLimit.set_MarginRequired(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NMARGINREQUIRED")))); } else { objstockLimit.set_MarginRequired(""); }
                if (jobjStkLimt.has("NFREEMARGIN") && !jobjStkLimt.getString("NFREEMARGIN").equals("null")) { objstockLimit.set_FreeMargin(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NFREEMARGIN")))); } else { objstockLimit.set_FreeMargin(""); }
                if (jobjStkLimt.has("NTOTALMARGIN") && !jobjStkLimt.getString("NTOTALMARGIN").equals("null")) { objstockLimit.set_TotalMargin(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NTOTALMARGIN")))); } else { objstockLimit.set_TotalMargin(""); }
                if (jobjStkLimt.has("CSTATUS") && !jobjStkLimt.getString("CSTATUS").equals("null")) { objstockLimit.set_Status(jobjStkLimt.getString("CSTATUS")); } else { objstockLimit.set_Status(""); }
                if (jobjStkLimt.has("NPENDINGACCEPTED") && !jobjStkLimt.getString("NPENDINGACCEPTED").equals("null")) { objstockLimit.set_PendingChqAccepted(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NPENDINGACCEPTED")))); } else { objstockLimit.set_PendingChqAccepted(""); }
                if (jobjStkLimt.has("NADHOCCHARGE") && !jobjStkLimt.getString("NADHOCCHARGE").equals("null")) { objstockLimit.set_AdhocCharges(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NADHOCCHARGE")))); } else { objstockLimit.set_AdhocCharges(""); }
                // A missing accrued interest defaults to "0" rather than the empty string used by
                // the other amounts.
                if (jobjStkLimt.has("NACCRUEDINTEREST") && !jobjStkLimt.getString("NACCRUEDINTEREST").equals("null")) { objstockLimit.set_AccruedInterest(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NACCRUEDINTEREST")))); } else { objstockLimit.set_AccruedInterest("0"); }
                if (jobjStkLimt.has("NPISAMOUNT") && !jobjStkLimt.getString("NPISAMOUNT").equals("null")) { objstockLimit.set_PISAmount(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NPISAMOUNT")))); } else { objstockLimit.set_PISAmount(""); }
                if (jobjStkLimt.has("NDPCHARGES") && !jobjStkLimt.getString("NDPCHARGES").equals("null")) { objstockLimit.set_DematCharges(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NDPCHARGES")))); } else { objstockLimit.set_DematCharges(""); }
                if (jobjStkLimt.has("CSCHEMETYPE") && !jobjStkLimt.getString("CSCHEMETYPE").equals("null")) { objstockLimit.set_Scheme(jobjStkLimt.getString("CSCHEMETYPE")); } else { objstockLimit.set_Scheme(""); }
                if (jobjStkLimt.has("NDERIVATIVESNOTIONAL") && !jobjStkLimt.getString("NDERIVATIVESNOTIONAL").equals("null")) { objstockLimit.set_FONotional(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NDERIVATIVESNOTIONAL")))); } else { objstockLimit.set_FONotional(""); }
                if (jobjStkLimt.has("NMFNOTIONAL") && !jobjStkLimt.getString("NMFNOTIONAL").equals("null")) { objstockLimit.set_MFNotional(amountFormat.format(Double.parseDouble(jobjStkLimt.getString("NMFNOTIONAL")))); } else { objstockLimit.set_MFNotional(""); }
                if (jobjStkLimt.has("CCTCLBRANCHCODE") && !jobjStkLimt.getString("CCTCLBRANCHCODE").equals("null")) { objstockLimit.set_CTCLBranchCode(jobjStkLimt.getString("CCTCLBRANCHCODE")); } else { objstockLimit.set_CTCLBranchCode(""); }
                if (jobjStkLimt.has("CBRANCHCODE") && !jobjStkLimt.getString("CBRANCHCODE").equals("null")) { objstockLimit.set_BranchCode(jobjStkLimt.getString("CBRANCHCODE")); } else { objstockLimit.set_BranchCode(""); }
                if (jobjStkLimt.has("CBDRCODE") && !jobjStkLimt.getString("CBDRCODE").equals("null")) { objstockLimit.set_BDRCode(jobjStkLimt.getString("CBDRCODE")); } else { objstockLimit.set_BDRCode(""); }
                if (jobjStkLimt.has("CCLIENTCATEGORY") && !jobjStkLimt.getString("CCLIENTCATEGORY").equals("null")) { objstockLimit.set_ClientCategory(jobjStkLimt.getString("CCLIENTCATEGORY")); } else { objstockLimit.set_ClientCategory(""); }
                // Rows are appended in array order, so list position j matches JSON element j,
                // which onItemClick relies on.
                stockItems.add(objstockLimit);
                }
                // parseList runs on the worker thread. The list is handed to the UI through the
                // handler, which was created on the main thread in onCreate. Message 1 is the only
                // one it acts on.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // A JSON or number error stops the loader and the spinner and re-enables the date
            // field after 100 ms. The list and search inputs are not re-enabled on this path.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                public void run() {loader.stop();refreshLayout.setRefreshing(false);dateInput.setEnabled(true); }
            },100);
        }
    }
/**
 * A tap on the date field opens the picker through showDialog. A tap on submit starts a plain list
 * request.
 */
@Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.edtStdt: showDialog(Dialogid); break;
            case R.id.btnSubmit:
            {
                // The date field stays disabled until handleMessage or an error path re-enables
                // it.
                try {loader.start();dateInput.setEnabled(false);
                    // "service" hides the report while loading. pdfRequested is reset so an
                    // earlier PDF choice does not turn this request into a PDF request.
                    requestMode = "service";pdfRequested = false;
                    StockLimitDetails.startServiceCall(StockLimitDetails.this);
                } catch (Exception e) {
                    e.getMessage();loader.stop();dateInput.setEnabled(true);
                }
            }
            break;
        }
    }
    /**
     * When the activity is recreated with saved state, it first checks whether the app must
     * restart: LD_UID is empty, or the top running task belongs to another package.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_limit);
        if(savedInstanceState!=null)
        {
            if(Constants.LD_UID.isEmpty())
            {
                StockLimitDetails.restartApp(this);
            }
            else if(!Constants.LD_UID.isEmpty())
            {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most one task, the top one, which is why only
                // index 0 is checked.
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                if(!taskInfo.isEmpty())
                { ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName()))
                    { restartApp(this); } }
            }
        }
        // The views must be looked up before designSettings and the listeners below, since all of
        // them use these fields.
        try {
       TextView mTextView = findViewById(R.id.toolTitlenew);
      loader = findViewById(R.id.basic);pdfButton = findViewById(R.id.pdf);
      reportLayout = findViewById(R.id.reportLayout);
      searchInput = findViewById(R.id.search);
      dateInput = findViewById(R.id.edtStdt);stockList = findViewById(R.id.spList);
      submitButton = findViewById(R.id.btnSubmit);
      // The picker's initial date comes from the current calendar, while the field's initial text
      // comes from Constants.ConTodayDate.
      calendar = Calendar.getInstance();year = calendar.get(Calendar.YEAR);month = calendar.get(Calendar.MONTH);
      day = calendar.get(Calendar.DAY_OF_MONTH);dateInput.setText(Constants.ConTodayDate);
      // reportTitle is sent to the server as lcMenuName, with "~PDF" appended for PDF requests.
      reportTitle = "Stock Limit Monitor";designSettings();
      dateInput.setOnClickListener(StockLimitDetails.this);submitButton.setOnClickListener(StockLimitDetails.this);
      stockList.setOnItemClickListener(StockLimitDetails.this);
      pdfButton.setOnClickListener(new View.OnClickListener()
        {
        @Override
        public void onClick(View v)
        {
           // The PDF prompt is offered only after a list has loaded. Mode "refresh" keeps the
           // report visible during the PDF request.
           if (!stockItems.isEmpty())
           {
               requestMode = "refresh";
               final AlertDialog errorDialog = new AlertDialog.Builder(StockLimitDetails.this, R.style.MyAlertDialogTheme).create();
               // Setting Dialog Title
               errorDialog.setTitle("Alert");errorDialog.setCancelable(false);
               // Setting Dialog Message
               errorDialog.setMessage("Do you want to Download and Share Pdf ?");
               // Setting No and Yes Buttons
               errorDialog.setButton("NO", new DialogInterface.OnClickListener()
              {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) { }
              });
              errorDialog.setButton2("YES", new DialogInterface.OnClickListener()
              {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i)
                  {
                    // pdfRequested is set before the call so ServiceCall adds "~PDF" and
                    // fileHandler takes the download branch.
                    pdfRequested = true;
                    loader.start();
                    StockLimitDetails.startServiceCall(StockLimitDetails.this);
                  }
              });
                  errorDialog.show();
              }
          }
          });
        refreshLayout = findViewById(R.id.swipeToRefresh);
        // The swipe spinner cycles through these four colours.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                try {
                    // A swipe refresh disables the list and search until the reply arrives. The
                    // swipe spinner shows progress here, so loader is not started.
                    requestMode = "refresh";pdfRequested = false;searchInput.setText("");
                    searchInput.clearFocus();stockList.setEnabled(false);searchInput.setEnabled(false);
                    StockLimitDetails.startServiceCall(StockLimitDetails.this);
                } catch (Exception e) { e.getMessage(); stockList.setEnabled(true);searchInput.setEnabled(true); }
            } });
            // Every edit filters the adapter with the lowercased text in the default locale; the
            // matching itself is done in CustAdaStockLimit.
            searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start,int before, int count) { }
            @Override public void beforeTextChanged(CharSequence s, int start,int count, int after) { }
            @Override public void afterTextChanged(Editable s) {
                try {
                    String searchString = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(searchString);
                } catch (Exception e) {e.getMessage();stockList.setEnabled(true);searchInput.setEnabled(true); }
            } });
                // Message 1 shows the report, re-enables the inputs and builds a new adapter over
                // stockItems each time, which drops the previous selection and filter.
                handler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 1) {
                    try {
                        reportLayout.setVisibility(View.VISIBLE);
                        loader.stop(); dateInput.setEnabled(true); stockList.setEnabled(true);
                        searchInput.setEnabled(true);adapter = new CustAdaStockLimit(StockLimitDetails.this,stockItems);stockList.setAdapter(adapter);
                        // The toast and the end of the swipe spinner apply only in refresh mode. A
                        // PDF reply also uses that mode but ends in the download branch, not here.
                        if(requestMode.equals("refresh")) {Toast.makeText(StockLimitDetails.this,"Data Refreshed",Toast.LENGTH_SHORT).show();refreshLayout.setRefreshing(false); }
          } catch (Exception e) { e.getMessage(); } } } }; }
        catch (Exception e) { e.getMessage(); }
    }
    /**
     * Only id 0 builds a dialog and any other id returns null. The maximum date is now, so future
     * dates cannot be picked.
     */
    @Override @SuppressWarnings("deprecation")
    public final Dialog onCreateDialog(int id)
    {
        switch (id)
        { case Dialogid:
        {
            DatePickerDialog dpickdialog = new DatePickerDialog(StockLimitDetails.this, datepickerlistner, year, month, day);
            dpickdialog.getDatePicker().setMaxDate(System.currentTimeMillis()); return  dpickdialog; } } return null;
    }
    /**
     * Puts menu_main in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.menu_main, menu); return true; }
    /**
     * Opens a cancelable popup with every field of the tapped row. The position is used directly
     * as an index into stockItems.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Dialog modeldialog;
        modeldialog = new Dialog(StockLimitDetails.this, R.style.Theme_Dialog);
        modeldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modeldialog.setCancelable(true);
        modeldialog.setContentView(R.layout.popup_stocklimit_detailview);
        // Hides the keyboard and clears search focus so the popup is not hidden behind the soft
        // keyboard.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(stockList.getWindowToken(), 0);
        searchInput.clearFocus();
        final StockLimitGetSet objectitemmodel = (StockLimitGetSet) stockItems.get(position);
        // The adapter is told which row is selected.
        adapter.setSelectedIndex(position);
        TextView txtfando = modeldialog.findViewById(R.id.txtfando);TextView RDetail = modeldialog.findViewById(R.id.RDetail);
        TextView txtprevSpan = modeldialog.findViewById(R.id.txtprevSpan);TextView txtspanMargin = modeldialog.findViewById(R.id.txtspanMargin);
        TextView txtStockPosition = modeldialog.findViewById(R.id.txtStockPosition);TextView txtStkBHcut = modeldialog.findViewById(R.id.txtStkBHcut);
        TextView txtTotalStock = modeldialog.findViewById(R.id.txtTotalStock);TextView txtOSSales = modeldialog.findViewById(R.id.txtOSSales);
        TextView txtCashMargin = modeldialog.findViewById(R.id.txtCashMargin);TextView txtSpanMargin = modeldialog.findViewById(R.id.txtSpanMargin);
        TextView txtCollaterals = modeldialog.findViewById(R.id.txtCollaterals);TextView txtCollatBHcut = modeldialog.findViewById(R.id.txtCollatBHcut);
        TextView txtFinance = modeldialog.findViewById(R.id.txtFinance);TextView txtUnRealizedAmt = modeldialog.findViewById(R.id.txtUnRealizedAmt);
        TextView txtMarginRequired = modeldialog.findViewById(R.id.txtMarginRequired);TextView txtFreeMargin = modeldialog.findViewById(R.id.txtFreeMargin);
        TextView txtTotalMargin = modeldialog.findViewById(R.id.txtTotalMargin);TextView txtStatus = modeldialog.findViewById(R.id.txtStatus);
        TextView txtPendingChq = modeldialog.findViewById(R.id.txtPendingChq);TextView txtAdhocCharges = modeldialog.findViewById(R.id.txtAdhocCharges);
        TextView txtAccruedInterest = modeldialog.findViewById(R.id.txtAccruedInterest);TextView txtPISAmount = modeldialog.findViewById(R.id.txtPISAmount);
        TextView txtDematCharges = modeldialog.findViewById(R.id.txtDematCharges);TextView txtScheme = modeldialog.findViewById(R.id.txtScheme);
        TextView txtFONotional = modeldialog.findViewById(R.id.txtFONotional);TextView txtMFNotional = modeldialog.findViewById(R.id.txtMFNotional);
        TextView txtCTCLBranchCode = modeldialog.findViewById(R.id.txtCTCLBranchCode);TextView txtBranchCode = modeldialog.findViewById(R.id.txtBranchCode);
        TextView txtBdrCode = modeldialog.findViewById(R.id.txtBdrCode);TextView txtClientCategory = modeldialog.findViewById(R.id.txtClientCategory);
        // Names longer than 30 characters are cut: a 42-character name shows only its first 30.
        if(Integer.valueOf(objectitemmodel.get_ClientName().length()) > 30)  {RDetail.setText(objectitemmodel.get_ClientName().substring(0,30)); }
        else   { RDetail.setText(objectitemmodel.get_ClientName()); }
        txtfando.setText(objectitemmodel.get_ClientCode());txtprevSpan.setText(objectitemmodel.get_RelMargin());
        // The detail amounts and codes are prefixed with " : ", while client code, name and the
        // two margin header values are set without it.
        txtspanMargin.setText(objectitemmodel.get_NetRelMargin());txtStockPosition.setText(" : "+objectitemmodel.get_StockPosition());
        txtStkBHcut.setText(" : "+objectitemmodel.get_StkBHcut());txtTotalStock.setText(" : "+objectitemmodel.get_TotalStoc());
        txtOSSales.setText(" : "+objectitemmodel.get_OSSales());txtCashMargin.setText(" : "+objectitemmodel.get_CashMargin());
        txtSpanMargin.setText(" : "+objectitemmodel.get_SpanMargin());txtCollaterals.setText(" : "+objectitemmodel.get_Collaterals());
        txtCollatBHcut.setText(" : "+objectitemmodel.get_CollatBHcut());txtFinance.setText(" : "+objectitemmodel.get__FinanceDrCr());
        txtUnRealizedAmt.setText(" : "+objectitemmodel.get_UnRealizedAmt());txtMarginRequired.setText(" : "+objectitemmodel.get_MarginRequired());
        txtFreeMargin.setText(" : "+objectitemmodel.get_FreeMargin());txtTotalMargin.setText(" : "+objectitemmodel.get_TotalMargin());
        txtStatus.setText(" : "+objectitemmodel.get_Status());txtPendingChq.setText(" : "+objectitemmodel.get_PendingChqAccepted());
        txtAdhocCharges.setText(" : "+objectitemmodel.get_AdhocCharges());txtAccruedInterest.setText(" : "+objectitemmodel.get_AccruedInterest());
        txtPISAmount.setText(" : "+objectitemmodel.get_PISAmount());txtDematCharges.setText(" : "+objectitemmodel.get_DematCharges());
        txtScheme.setText(" : "+objectitemmodel.get_Scheme());txtFONotional.setText(" : "+objectitemmodel.get_FONotional());
        txtMFNotional.setText(" : "+objectitemmodel.get_MFNotional());txtCTCLBranchCode.setText(" : "+objectitemmodel.get_CTCLBranchCode());
        txtBranchCode.setText(" : "+objectitemmodel.get_BranchCode());txtBdrCode.setText(" : "+objectitemmodel.get_BDRCode());
        txtClientCategory.setText(" : "+objectitemmodel.get_ClientCategory());
        modeldialog.show();
    }
    // Fills the popup menu with the main menu and greets the logged-in user
    public boolean prepareUserMenu(Menu menu)
    {
        // Clearing first keeps items from being doubled, since showPopup has already inflated the
        // same menu.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // menu_main must contain the loginName item, or findItem returns null and setTitle throws.
        MenuItem logname = menu.findItem(R.id.loginName);
        logname.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Saving state means a recreated activity gets a non-null bundle in onCreate, which triggers
     * the restart checks there.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    /**
     * Builds a popup from menu_main. Refresh repeats the request for the current date, while menus
     * and submenus open MenusActivity and SearchMenus with CLEAR_TOP.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                if (item.getItemId() == R.id.refrr)
                {
                    try
                    {
                        // The refresh item stores the date text in Constants.selClientCode and
                        // refuses to run when it is empty or equals the placeholder "Please Select
                        // A/c Code".
                        Constants.selClientCode = dateInput.getText().toString();
                        if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code"))
                        {
                            loader.start();
                            pdfRequested = false;
                            requestMode = "refresh";
                            StockLimitDetails.startServiceCall(StockLimitDetails.this);
                            // The search box is cleared and the inputs disabled after the request
                            // starts, while the worker thread handles the reply.
                            searchInput.setText("");searchInput.clearFocus();stockList.setEnabled(false);searchInput.setEnabled(false);
                        }
                        else
                        {
                            final AlertDialog errorDialog = new AlertDialog.Builder(StockLimitDetails.this, R.style.MyAlertDialogTheme).create();
                            // Setting Dialog Title
                            errorDialog.setCancelable(false);errorDialog.setTitle("Alert");
                            // Setting Dialog Message
                            errorDialog.setMessage("Please Select A/c Code");errorDialog.setIcon(R.drawable.spam);
                            // Setting OK Button
                            errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) { loader.stop(); dateInput.setEnabled(true); }
                            });
                            errorDialog.show();
                        }
                    } catch (Exception e) { e.getMessage(); }
                }
                else if (item.getItemId() == R.id.menus) { Intent i = new Intent(StockLimitDetails.this, MenusActivity.class); i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(i); }
                else if (item.getItemId() == R.id.submenus) { Intent i = new Intent(StockLimitDetails.this, SearchMenus.class); i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(i); }
                // The listener returns false for every item, including the ones it handled.
                return false;
            } });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The popup menu is filled a second time through prepareUserMenu, which clears it,
        // re-inflates it and sets the welcome title.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
