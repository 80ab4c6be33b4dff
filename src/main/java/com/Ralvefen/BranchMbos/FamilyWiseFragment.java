/*
 * Shows a brokerage report as a searchable list with three totals, fills it from a JSON reply, and
 * can request the report again over a SOAP call. On creation the fragment parses whatever reply
 * Constants.ServiceResp already holds, on a background thread. A swipe-refresh or a long press on
 * a row builds 29 named parameters from Constants and the pipe-separated Constants.UIdata, then
 * sends getBrokerageDetails on a second thread. Except after a long press, a "99~" reply is split
 * on '~' and its JSON part becomes records through parseList or parseRankedList, chosen by
 * Constants.ToolbarName; message 1 on the main-thread handler then rebuilds the adapter and the
 * totals. Static Constants fields and the refreshState, serviceState and lastMessage fields carry
 * request state between these threads, and tapping a row opens a popup with that row's detail
 * figures.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaBrockReport;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registered as the list's own item-click listener in onCreateView, so onItemClick at the end of
 * the class handles every tap on a row.
 */
public class FamilyWiseFragment extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * Holds the inflated layout; every view field below is looked up inside it in onCreateView and
     * is null until that method has run.
     */
    public View rootView;
    /**
     * reportLayout and totalView are made INVISIBLE before a non-refresh request, made VISIBLE by
     * message 1, and set to GONE when a reply has no rows.
     */
    public LinearLayout reportLayout,totalView;
    /**
     * The three total views show Constants.TotalValue, GrossValue and RefundAmt as they stand when
     * message 1 is handled. labelText heads the code column and is set once, by labelchange in
     * onCreateView.
     */
    public TextView totalValueText,totalRefundText,totalGrossText,labelText;
    /**
     * Rebuilt from records on every message 1 and null until the first one, so the search watcher
     * and the row listeners only work once a reply has been shown.
     */
    public CustAdaBrockReport adapter;
    /**
     * Raw list of BrockRepGetSet rows. Each parser assigns a fresh list before filling it, while a
     * reply with an empty GT array leaves the previous list in place. Row positions from the list
     * view index straight into this list.
     */
    public ArrayList records = new ArrayList();
    public ListView brokerList;
    /**
     * Spinner started by the long-press handler; message 1 and the reset code on the error paths
     * stop it.
     */
    public RotateLoading loadingView;
    /**
     * Main-thread handler created in onCreateView; only message 1 has any effect, and the parsers
     * send it from their worker threads.
     */
    public Handler handler=null;
    public EditText searchBox;
    /**
     * refreshState becomes "refresh" after a swipe or a long press; it decides whether ServiceCall
     * hides the panels and whether message 1 ends with a toast. serviceState is set to "start"
     * before each call, and the value "stop" makes the worker drop its reply. lastMessage keeps
     * the raw reply for the dialogs and the '~' split.
     */
    public String refreshState="",lastMessage ="",serviceState="";
    public SwipeRefreshLayout refreshLayout;
    /**
     * Two-decimal pattern built with the default locale's symbols, unlike the Locale.US formatters
     * inside the parsers; onItemClick uses it for the refund, gross, other-income, tax and Cr
     * figures.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all view
     * setup happens in onCreateView instead.
     */
    public FamilyWiseFragment() {   }



    /**
     * Builds and sends the getBrokerageDetails request from the current Constants state. Callers
     * set NewUIdata, ToolbarName, LongPressData and selClientCode first, because they are read
     * here while the parameters are built. The network call runs on the thread started by
     * initiateSerViceCall, so this method returns before any reply arrives.
     */
    private void ServiceCall()
    {
        try
        {
            String methodName = "getBrokerageDetails";
            // Cleared before the request; fileHandler stores the new raw reply in it before any
            // branch reads it.
            lastMessage = "";
            serviceState="start";
            // On a swipe or long press the old list stays visible under the refresh indicator.
            // Otherwise both panels become INVISIBLE, which keeps their space in the layout, until
            // message 1 shows them again.
            if (refreshState.equals("refresh"))
            {
            }
            else
            {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.INVISIBLE);
            }
            try
            {
                // Hides the soft keyboard. getCurrentFocus() returns null when no view has focus;
                // the exception that follows is caught here, so the request still goes out.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(),
                        0);

            }
            catch (Exception ex)
            {
                ex.getMessage();
            }


                // Constants.UIdata holds the 16 report settings separated by '|'. The -1 limit
                // keeps trailing empty fields, so "A|B||" gives four entries. With fewer than 16
                // entries an index below throws, the outer catch swallows it, and no request is
                // sent.
                String UIData = Constants.UIdata;
                String data[] = UIData.split("\\|", -1);

                String lnEntireExchange = data[0];
                String lcExchangeCode = data[1];
                String lnEntireBookType = data[2];
                String lcBookTypeCode = data[3];
                String lcStartSettle = data[4];
                String lcEndSettle = data[5];
                String lcStartDate = data[6];
                String lcEndDate = data[7];
                String TranType = data[8];
                String vReportLevel = data[9];
                String lnEntireProduct = data[10];
                String lcProductFilter = data[11];
                String lcLoginDate = data[12];
                String lcTodayDate = data[13];
                // The last two fields give the sort column and direction sent as tcSortorder and
                // tnAscdesc; the parsers keep rows in the order the reply lists them.
                String tcSortorder = data[14];
                String tnAscdesc = data[15];





                // The user id, password and selected client code each pass through AESUtils.et and
                // are then trimmed before they are sent.
                String lcUserName = AESUtils.et(Constants.LD_UID).trim();
                String lcPassword = AESUtils.et(Constants.LD_PWD).trim();
                String Filter = AESUtils.et(Constants.selClientCode).trim();

                // Each PropertyInfo is a ksoap2 name/value pair; the names set below are the
                // parameter names of the getBrokerageDetails request.
                PropertyInfo pi1 = new PropertyInfo();
                PropertyInfo pi2 = new PropertyInfo();
                PropertyInfo pi3 = new PropertyInfo();
                PropertyInfo pi4 = new PropertyInfo();
                PropertyInfo pi5 = new PropertyInfo();
                PropertyInfo pi6 = new PropertyInfo();
                PropertyInfo pi7 = new PropertyInfo();
                PropertyInfo pi8 = new PropertyInfo();
                PropertyInfo pi9 = new PropertyInfo();
                PropertyInfo pi10 = new PropertyInfo();
                PropertyInfo pi11 = new PropertyInfo();
                PropertyInfo pi12 = new PropertyInfo();
                PropertyInfo pi13 = new PropertyInfo();
                PropertyInfo pi14 = new PropertyInfo();
                PropertyInfo pi15 = new PropertyInfo();
                PropertyInfo pi16 = new PropertyInfo();
                PropertyInfo pi17 = new PropertyInfo();
                PropertyInfo pi18 = new PropertyInfo();
                PropertyInfo pi19 = new PropertyInfo();
                PropertyInfo pi20 = new PropertyInfo();
                PropertyInfo pi21 = new PropertyInfo();
                PropertyInfo pi22 = new PropertyInfo();
                PropertyInfo pi23 = new PropertyInfo();
                PropertyInfo pi24 = new PropertyInfo();
                PropertyInfo pi25 = new PropertyInfo();
                PropertyInfo pi26 = new PropertyInfo();
                PropertyInfo pi27 = new PropertyInfo();
                PropertyInfo pi28 = new PropertyInfo();
                PropertyInfo pi29 = new PropertyInfo();



                // The first eleven parameters identify the firm, user, password, data string,
                // financial year and branch. The extension, data directory and IP address are sent
                // as empty strings, and the session id and cloud flag as the integer 0.
                pi1.setName("lcFirmNumber");
                pi1.setValue(Constants.ConLDFirmNum);

                pi2.setName("lcUserName");
                pi2.setValue(lcUserName);


                pi3.setName("lcPassword");
                pi3.setValue(lcPassword);

                pi4.setName("lcDataString");
                pi4.setValue(Constants.LD_ConStr);

                pi5.setName("lcFinancialYear");
                pi5.setValue(Constants.ConLDFinYrs);

                pi6.setName("lcExtension");
                pi6.setValue("");

                pi7.setName("lcDatadirectory");
                pi7.setValue("");

                pi8.setName("lndatasessionid");
                pi8.setValue(0);

                pi9.setName("lcBranchId");
                pi9.setValue(Constants.ConBranchId.trim());

                pi10.setName("lcIpaddress");
                pi10.setValue("");

                pi11.setName("lnCloudcomputing");
                pi11.setValue(0);


                // Parameters 12 to 21 copy the UIdata fields one to one. The settlement fields are
                // read as lcStartSettle and lcEndSettle but sent under the names lnStartSettlement
                // and lnEndSettlement.
                pi12.setName("lnEntireExchange");
                pi12.setValue(lnEntireExchange);

                pi13.setName("lcExchangeCode");
                pi13.setValue(lcExchangeCode);

                pi14.setName("lnEntireBookType");
                pi14.setValue(lnEntireBookType);

                pi15.setName("lcBookTypeCode");
                pi15.setValue(lcBookTypeCode);

                pi16.setName("lnStartSettlement");
                pi16.setValue(lcStartSettle);

                pi17.setName("lnEndSettlement");
                pi17.setValue(lcEndSettle);

                pi18.setName("lcStartDate");
                pi18.setValue(lcStartDate);


                pi19.setName("lcEndDate");
                pi19.setValue(lcEndDate);


                pi20.setName("lnEntireProduct");
                pi20.setValue(lnEntireProduct);

                pi21.setName("lcProductFilter");
                pi21.setValue(lcProductFilter);

                pi22.setName("lcLoginDate");
                // The login date sent here comes from Constants.ConTodayDate, not from either of
                // the date fields taken from UIdata.
                pi22.setValue(Constants.ConTodayDate);

                pi23.setName("lcTransactionType");
                pi23.setValue(TranType);


                pi24.setName("lcReportLevel");
                pi24.setValue(vReportLevel);


                pi25.setName("lnAngleSelection");
                // lnAngleSelection carries Constants.NewUIdata. The swipe handler sets it to "25"
                // and the long-press handler sets it to "44" before they call ServiceCall.
                pi25.setValue(Constants.NewUIdata);


                // With ToolbarName "Family Wise" the menu name is "Family Wise Brokerage". After a
                // long press ToolbarName is "Client Wise" and LongPressData is "true", so the name
                // becomes "Zoom - Client Wise Brokerage".
                pi26.setName("lcMenuName");
                pi26.setValue(Constants.ToolbarName+" Brokerage");

                if(Constants.LongPressData.trim().equals("true"))
                {
                    pi26.setValue("Zoom - "+Constants.ToolbarName+" Brokerage");
                }

                pi27.setName("Filter");
                // Filter carries the processed selClientCode. The long-press handler sets
                // selClientCode to "~" followed by the row's trimmed code, so a row "A12" is
                // processed as "~A12".
                pi27.setValue(Filter);


                pi28.setName("tcSortorder");
                pi28.setValue(tcSortorder);

                pi29.setName("tnAscdesc");
                pi29.setValue(tnAscdesc);




                // Clearing the text fires afterTextChanged at once, which filters the current
                // adapter with an empty string before the new reply replaces it. Both steps run
                // before the worker thread is started.
                searchBox.setText("");
                searchBox.clearFocus();
                // The 29 parameters reach initiateSerViceCall as one varargs array in the order
                // pi1 to pi29; the call returns at once and the reply is handled on the new
                // thread.
                initiateSerViceCall(methodName,pi1,pi2,pi3,pi4,pi5,pi6,pi7,pi8,pi9,pi10,pi11,pi12,pi13,pi14,pi15,pi16,pi17,pi18,
                pi19,pi20,pi21,pi22,pi23,pi24,pi25,pi26,pi27,pi28,pi29);


            Constants.call.equals("comp");
        }
        catch (Exception ex)
        {
            // An exception while the request is built, such as a short UIdata, ends here with no
            // message. The spinner and refresh indicator stay as the caller left them.
            ex.getMessage();
        }
    }

    /**
     * Parses the reply held in Constants.ServiceResp on a new thread. onCreateView calls it once,
     * so the first list comes from whatever that field holds at that moment, not from a request
     * sent by this fragment.
     */
    private void dataParsing() {

        // A plain Thread keeps JSON parsing off the main thread; results come back only through
        // handler message 1 or the posted dialogs.
        Thread thread  =  new Thread(){
            public void run(){
                try
                {
                    String resp = Constants.ServiceResp;
                    // An empty reply only raises a "Something went wrong" alert after 500 ms. Its
                    // OK button has an empty handler and only closes the dialog.
                    if (resp.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = builder.setTitle("Alert").create();
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 500);
                    } else {

                        // Client, Scrip and Daily Wise replies carry per-segment brokerage and
                        // refund columns, parsed by parseList. Every other level carries
                        // turnover, rank and segment columns, parsed by parseRankedList.
                        if (Constants.ToolbarName.equals("Client Wise") ||Constants.ToolbarName.equals("Scrip Wise") ||Constants.ToolbarName.equals("Daily Wise")) {

                            parseList(resp);
                        } else {
                            parseRankedList(resp);
                        }

                    }
                }
                catch (Exception ex)
                {
                    // Errors thrown before either parser runs end here, for example when
                    // ServiceResp is null and equals cannot be called on it.
                    ex.getMessage();
                    loadingView.stop();

                }

            }}; thread.start();
    }


    /**
     * Runs the SOAP call on a new thread and routes the reply. Every view change it makes is
     * posted to the main looper with a short delay, apart from the parsers' own message 1. Each
     * dialog shown by fileHandler re-enables the list and search box and stops both indicators
     * when OK is pressed.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo... infos)
    {
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                    try
                    {
                        // The result is handled as text: fileHandler recognises timeout, host and
                        // HTTP 500 failures by matching their message text.
                        String SoapResult = AndroidUtils.callWebService(methodName, infos);
                        Message msg = new Message();
                        msg.obj = SoapResult;
                        // A serviceState of "stop" drops the reply without touching the UI. The
                        // session-expiry prefix is tested before fileHandler runs because
                        // fileHandler's own "01~" branch would otherwise show it as an ordinary
                        // alert.
                        if (serviceState.equals("stop"))
                        {
                        }
                        else if (SoapResult.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(getContext());
                        }
                        else
                        {
                            fileHandler(SoapResult);
                        }
                    }
                    catch (Exception ex)
                    {
                        // An exception from the call itself resets the list, search box and both
                        // indicators on the main thread after 10 ms, without any message to the
                        // user.
                        ex.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                                brokerList.setEnabled(true);
                                searchBox.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    }
            }

            // Classifies one raw reply by its text as a connection failure, a "99~" success, a
            // "01~" error or anything else. It runs on the worker thread, so the parsers it calls
            // run there too and hand their result to the main thread through message 1.
            private  void  fileHandler(String SoapResult) {
                try {

                    // Stored in the field because the delayed dialog runnables and the '~' split
                    // below read lastMessage rather than the parameter.
                    lastMessage = SoapResult;

                    // Timeouts, unresolved hosts, an empty reply and an HTTP 500 failure all lead
                    // to the same "Server cannot be connected" alert after one second. Because the
                    // tests use trim, a reply made only of spaces also counts as empty.
                    if (SoapResult.equals("java.net.SocketTimeoutException") || SoapResult.trim().contains("No address associated with hostname") || SoapResult.trim().equals("") ||
                            SoapResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || SoapResult.trim().equals("") ||
                            SoapResult.trim().equals("java.net.SocketTimeoutException") || SoapResult.trim().contains("No address associated with hostname")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                    AlertDialog alertDialog = builder.setTitle("Alert").create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    loadingView.stop();
                                                    brokerList.setEnabled(true);
                                                    searchBox.setEnabled(true);
                                                    refreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    // If building or showing the dialog throws, the list, search
                                    // box and indicators are still reset 10 ms later.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            brokerList.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (SoapResult.trim().startsWith("99~")) {

                        // A complete success reply has six '~' fields. "99~x~J~T~G~R" gives
                        // data[2] = J, the JSON handed to a parser, and data[3] to data[5] = T, G
                        // and R for the three totals. A reply with fewer fields throws at the
                        // first missing index and falls to the catch below, which resets the UI.
                        final String[] data = lastMessage.split("\\~", -1);

                        // A long-press request does not refill this list. The flag is cleared at
                        // once so later requests build normal parameters, the JSON is left in
                        // Constants.ServiceResp, and the tab after the current one in
                        // ZoneWiseUtilTab.tabLayout is selected on the UI thread. The totals
                        // further down are still written to Constants in this case.
                        if(Constants.LongPressData.trim().equals("true"))
                        {
                            Constants.LongPressData = "";

                            FamilyWiseFragment.this.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    // ServiceResp is written on the UI thread just before the tab
                                    // change, so it already holds the new JSON when the selection
                                    // moves.
                                    Constants.ServiceResp = data[2];

                                    int tab = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                    ZoneWiseUtilTab.tabLayout.getTabAt(tab + 1).select();

                                }
                            });

                        }


                        else if (Constants.ToolbarName.equals("Client Wise") ||Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                            // Uses the same level test as dataParsing; "Family Wise", the level a
                            // swipe sets, goes to parseRankedList.
                            parseList(data[2]);
                        } else {
                            parseRankedList(data[2]);
                        }

                        // These totals are written after parseList or parseRankedList has already
                        // sent message 1. The handler shows whatever Constants holds when it runs
                        // on the main thread, so the order of these writes relative to that
                        // message decides which totals appear.
                        Constants.TotalValue = data[3];
                        Constants.GrossValue = data[4];
                        Constants.RefundAmt = data[5];

                    } else if (SoapResult.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = builder.setTitle("Alert").create();
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(lastMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                loadingView.stop();
                                                brokerList.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                refreshLayout.setRefreshing(false);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);

                    } else {
                        // Any other reply text is shown whole in the alert, and OK resets the UI
                        // in the same way.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = builder.setTitle("Alert").create();
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(lastMessage.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                loadingView.stop();
                                                brokerList.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                refreshLayout.setRefreshing(false);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    // The parsers catch their own errors, so this catch handles the rest, such as
                    // a missing '~' field, and resets the UI after 10 ms.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            brokerList.setEnabled(true);
                            searchBox.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }

        });
        t.start();
    }






    /**
     * Sets the heading of the code column from a report-level name, and an unknown or empty name
     * gets "Client Code". onCreateView calls it only once, so a later change of ToolbarName by a
     * swipe or a long press leaves the heading as it was.
     */
    private void labelchange(String val) {
        try{




            switch(val) {
                case "Client Wise":
                    labelText.setText("Client Code");
                    break;

                case "Zone Wise":
                    labelText.setText("Zone Code");
                    break;

                case "Region Wise":
                    labelText.setText("Region Code");
                    break;

                case "Family Wise":
                    labelText.setText("Family Code");
                    break;

                case "Team Leader Wise":
                    labelText.setText("TL Code");
                    break;

                case "RM Wise":
                    labelText.setText("RM Code");
                    break;

                case "Dealer Wise":
                    labelText.setText("Dealer Code");
                    break;

                case "Scrip Wise":
                    labelText.setText("Scrip Code");
                    break;

                case "Daily Wise":
                    labelText.setText("Txn Date");
                    break;

                case "Branch Wise":
                    labelText.setText("Branch Code");
                    break;

                default:
                    labelText.setText("Client Code");
                    break;
            }

        }catch (Exception ex){
            ex.getMessage();
        }
    }





    /**
     * parseList parses the "GT" rows for Client, Scrip and Daily Wise levels into records, then
     * sends message 1.
     */
    private void parseList(String response) {
        try {


            // A new formatter is built on each call because this runs on a worker thread and
            // DecimalFormat instances must not be shared between threads.
            NumberFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            JSONArray arr;
            // A reply that is not a JSON object, or that has no "GT" array, throws JSONException
            // here and ends in the catch below, which shows the exception message as a toast.
            JSONObject jsonObj = new JSONObject(response);
            arr = jsonObj.getJSONArray("GT");
            // An empty GT array leaves records unchanged and shows "No Record Found" after one
            // second; its OK button sets both panels to GONE and stops both indicators.
            if(arr.length() != 0)
            {
                // A new list rather than clear(), so the adapter built from the previous list
                // keeps its own list until message 1 replaces the adapter.
                records = new ArrayList();
                for (int i = 0; i < arr.length();i++)
                {
                    BrockRepGetSet rptdetails = new BrockRepGetSet();
                    JSONObject obj = arr.getJSONObject(i);
                    // A text column is kept only when it is present, non-blank and not the text
                    // "null", which is what getString returns for a JSON null; otherwise the field
                    // is set to an empty string. The value is stored untrimmed, so " A12 " keeps
                    // its spaces.
                    if (obj.has("CACCOUNTCODE") && (!(obj.getString("CACCOUNTCODE").trim()).equals("")) && (!(obj.getString("CACCOUNTCODE")).equals("null")))
                        rptdetails.set_clientCode(obj.getString("CACCOUNTCODE"));
                    else
                        rptdetails.set_clientCode("");

                    if (obj.has("CACCOUNTNAME") && (!(obj.getString("CACCOUNTNAME").trim()).equals("")) && (!(obj.getString("CACCOUNTNAME")).equals("null")))
                        rptdetails.set_clientName(obj.getString("CACCOUNTNAME"));
                    else
                        rptdetails.set_clientName("");


                    // Amounts are reformatted to two decimals with DecimalFormat("0.00"); 1234.5
                    // becomes "1234.50" and 0.006 becomes "0.01". The separator is always '.'
                    // whatever the default locale.
                    if (obj.has("NBALANCEBROK") && (!(obj.getString("NBALANCEBROK").trim()).equals("")) && (!(obj.getString("NBALANCEBROK")).equals("null")))
                        rptdetails.set_netBrok(formatter.format(Double.parseDouble(obj.getString("NBALANCEBROK"))));
                    else
                        rptdetails.set_netBrok("0.00");

                    // Every amount uses the same present, non-blank and not-"null" test and falls
                    // back to "0.00". A value that Double.parseDouble cannot read, such as "12,5",
                    // throws NumberFormatException, which abandons the whole reply before message
                    // 1.
                    if (obj.has("NORBROK") && (!(obj.getString("NORBROK").trim()).equals("")) && (!(obj.getString("NORBROK")).equals("null")))
                        rptdetails.set_normalBrok(formatter.format(Double.parseDouble(obj.getString("NORBROK"))));
                    else
                        rptdetails.set_normalBrok("0.00");

                    if (obj.has("NNORREFUND") && (!(obj.getString("NNORREFUND").trim()).equals("")) && (!(obj.getString("NNORREFUND")).equals("null")))
                        rptdetails.set_normalRef(formatter.format(Double.parseDouble(obj.getString("NNORREFUND"))));
                    else
                        rptdetails.set_normalRef("0.00");


                    if (obj.has("DELBROK") && (!(obj.getString("DELBROK").trim()).equals("")) && (!(obj.getString("DELBROK")).equals("null")))
                        rptdetails.set_delBrok(formatter.format(Double.parseDouble(obj.getString("DELBROK"))));
                    else
                        rptdetails.set_delBrok("0.00");

                    if (obj.has("NDELREFUND") && (!(obj.getString("NDELREFUND").trim()).equals("")) && (!(obj.getString("NDELREFUND")).equals("null")))
                        rptdetails.set_delRef(formatter.format(Double.parseDouble(obj.getString("NDELREFUND"))));
                    else
                        rptdetails.set_delRef("0.00");


                    if (obj.has("FUTBROK") && (!(obj.getString("FUTBROK").trim()).equals("")) && (!(obj.getString("FUTBROK")).equals("null")))
                        rptdetails.set_futBrok(formatter.format(Double.parseDouble(obj.getString("FUTBROK"))));
                    else
                        rptdetails.set_futBrok("0.00");

                    if (obj.has("NFUTREFUND") && (!(obj.getString("NFUTREFUND").trim()).equals("")) && (!(obj.getString("NFUTREFUND")).equals("null")))
                        rptdetails.set_futRef(formatter.format(Double.parseDouble(obj.getString("NFUTREFUND"))));
                    else
                        rptdetails.set_futRef("0.00");


                    if (obj.has("OPTBROK") && (!(obj.getString("OPTBROK").trim()).equals("")) && (!(obj.getString("OPTBROK")).equals("null")))
                        rptdetails.set_optBrok(formatter.format(Double.parseDouble(obj.getString("OPTBROK"))));
                    else
                        rptdetails.set_optBrok("0.00");

                    if (obj.has("NOPTREFUND") && (!(obj.getString("NOPTREFUND").trim()).equals("")) && (!(obj.getString("NOPTREFUND")).equals("null")))
                        rptdetails.set_optRef(formatter.format(Double.parseDouble(obj.getString("NOPTREFUND"))));
                    else
                        rptdetails.set_optRef("0.00");

                    // BROKERAGE and NREFUND fill the gross and refund fields that onItemClick
                    // later parses back and reformats with amountFormat.
                    if (obj.has("BROKERAGE") && (!(obj.getString("BROKERAGE").trim()).equals("")) && (!(obj.getString("BROKERAGE")).equals("null")))
                        rptdetails.set_grossBrok(formatter.format(Double.parseDouble(obj.getString("BROKERAGE"))));
                    else
                        rptdetails.set_grossBrok("0.00");

                    if (obj.has("NREFUND") && (!(obj.getString("NREFUND").trim()).equals("")) && (!(obj.getString("NREFUND")).equals("null")))
                        rptdetails.set_refundAmt(formatter.format(Double.parseDouble(obj.getString("NREFUND"))));
                    else
                        rptdetails.set_refundAmt("0.00");


                    // NINCLTAX is stored as two-decimal text; onItemClick does not show this
                    // field.
                    if (obj.has("NINCLTAX") && (!(obj.getString("NINCLTAX").trim()).equals("")) && (!(obj.getString("NINCLTAX")).equals("null")))
                        rptdetails.set_incTax(formatter.format(Double.parseDouble(obj.getString("NINCLTAX"))));
                    else
                        rptdetails.set_incTax("0.00");



                    try{
                        // The exchange code is read only when the settings contain "Exchange
                        // Level". getString throws when CEXCHCODE is missing, and the inner catch
                        // keeps the row without an exchange.
                        if(Constants.UIdata.contains("Exchange Level"))
                            rptdetails.set_exch(obj.getString("CEXCHCODE"));
                    }catch(Exception ex){
                        ex.getMessage();
                    }


                    // A row is added even when all of its amounts fell back to "0.00".
                    records.add(rptdetails);
                }
                // Sent only after every row has been parsed; message 1 then reads records and the
                // Constants totals on the main thread.
                handler.sendEmptyMessage(1);
            }

            else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = builder.setTitle("Alert").create();
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        loadingView.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        totalView.setVisibility(View.GONE);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            // A parse error shows its message as a toast after 100 ms and stops both indicators,
            // while the panels and the previous list stay as they were.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * parseRankedList parses the "GT" rows for the other levels, including turnover, ranks and
     * per-segment columns, then sends message 1.
     */
    private void parseRankedList(String response) {
        try {



            // The same Locale.US two-decimal formatter as in parseList, built locally for the same
            // thread reason.
            NumberFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Pattern "#" drops the fraction and is used only for the three ranks, so "3.0"
            // becomes "3".
            NumberFormat formatter1 = new DecimalFormat("#");
            JSONArray arr;
            JSONObject jsonObj = new JSONObject(response);
            arr = jsonObj.getJSONArray("GT");
            if(arr.length() != 0)
            {
                records = new ArrayList();
                for (int i = 0; i < arr.length();i++)
                {
                    BrockRepGetSet rptdetails = new BrockRepGetSet();
                    JSONObject obj = arr.getJSONObject(i);
                    // Code, name, net and gross brokerage, refund and tax use the same tests and
                    // defaults as parseList.
                    if (obj.has("CACCOUNTCODE") && (!(obj.getString("CACCOUNTCODE").trim()).equals("")) && (!(obj.getString("CACCOUNTCODE")).equals("null")))
                        rptdetails.set_clientCode(obj.getString("CACCOUNTCODE"));
                    else
                        rptdetails.set_clientCode("");

                    if (obj.has("CACCOUNTNAME") && (!(obj.getString("CACCOUNTNAME").trim()).equals("")) && (!(obj.getString("CACCOUNTNAME")).equals("null")))
                        rptdetails.set_clientName(obj.getString("CACCOUNTNAME"));
                    else
                        rptdetails.set_clientName("");


                    if (obj.has("NBALANCEBROK") && (!(obj.getString("NBALANCEBROK").trim()).equals("")) && (!(obj.getString("NBALANCEBROK")).equals("null")))
                        rptdetails.set_netBrok(formatter.format(Double.parseDouble(obj.getString("NBALANCEBROK"))));
                    else
                        rptdetails.set_netBrok("0.00");


                    if (obj.has("BROKERAGE") && (!(obj.getString("BROKERAGE").trim()).equals("")) && (!(obj.getString("BROKERAGE")).equals("null")))
                        rptdetails.set_grossBrok(formatter.format(Double.parseDouble(obj.getString("BROKERAGE"))));
                    else
                        rptdetails.set_grossBrok("0.00");

                    if (obj.has("NREFUND") && (!(obj.getString("NREFUND").trim()).equals("")) && (!(obj.getString("NREFUND")).equals("null")))
                        rptdetails.set_refundAmt(formatter.format(Double.parseDouble(obj.getString("NREFUND"))));
                    else
                        rptdetails.set_refundAmt("0.00");


                    if (obj.has("NINCLTAX") && (!(obj.getString("NINCLTAX").trim()).equals("")) && (!(obj.getString("NINCLTAX")).equals("null")))
                        rptdetails.set_incTax(formatter.format(Double.parseDouble(obj.getString("NINCLTAX"))));
                    else
                        rptdetails.set_incTax("0.00");



                    try{
                        if(Constants.UIdata.contains("Exchange Level"))
                            rptdetails.set_exch(obj.getString("CEXCHCODE"));
                    }catch(Exception ex){
                        ex.getMessage();
                    }


                    // GROSSPURCH, GROSSSALES, NOTHERINCOME and NETPSVALUE are stored as
                    // two-decimal text. onItemClick divides purchase, sales and net value by
                    // 10,000,000 to show them in Cr, and shows other income without that division.
                    if (obj.has("GROSSPURCH") && (!(obj.getString("GROSSPURCH").trim()).equals("")) && (!(obj.getString("GROSSPURCH")).equals("null")))
                        rptdetails.set_purchase(formatter.format(Double.parseDouble(obj.getString("GROSSPURCH"))));
                    else
                        rptdetails.set_purchase("0.00");


                    if (obj.has("GROSSSALES") && (!(obj.getString("GROSSSALES").trim()).equals("")) && (!(obj.getString("GROSSSALES")).equals("null")))
                        rptdetails.set_sales(formatter.format(Double.parseDouble(obj.getString("GROSSSALES"))));
                    else
                        rptdetails.set_sales("0.00");


                    if (obj.has("NOTHERINCOME") && (!(obj.getString("NOTHERINCOME").trim()).equals("")) && (!(obj.getString("NOTHERINCOME")).equals("null")))
                        rptdetails.set_otherInc(formatter.format(Double.parseDouble(obj.getString("NOTHERINCOME"))));
                    else
                        rptdetails.set_otherInc("0.00");


                    if (obj.has("NETPSVALUE") && (!(obj.getString("NETPSVALUE").trim()).equals("")) && (!(obj.getString("NETPSVALUE")).equals("null")))
                        rptdetails.set_netTurn(formatter.format(Double.parseDouble(obj.getString("NETPSVALUE"))));
                    else
                        rptdetails.set_netTurn("0.00");


                    // TOTALVOL is stored as the gross turnover value, which the popup also shows
                    // in Cr.
                    if (obj.has("TOTALVOL") && (!(obj.getString("TOTALVOL").trim()).equals("")) && (!(obj.getString("TOTALVOL")).equals("null")))
                        rptdetails.set_grossTurnVal(formatter.format(Double.parseDouble(obj.getString("TOTALVOL"))));
                    else
                        rptdetails.set_grossTurnVal("0.00");


                    // The pie and per-cent columns keep only two decimals here, although
                    // onItemClick shows them with four, so 0.12345 is stored as "0.12" and shown
                    // as "0.1200".
                    if (obj.has("NTURNPIE") && (!(obj.getString("NTURNPIE").trim()).equals("")) && (!(obj.getString("NTURNPIE")).equals("null")))
                        rptdetails.set_grossPie(formatter.format(Double.parseDouble(obj.getString("NTURNPIE"))));
                    else
                        rptdetails.set_grossPie("0.00");


                    // NINCLBROK is stored through set_IncTaxVAl and VOLPER through set_IncBrokPer;
                    // the popup shows the first with two decimals and the second with four.
                    if (obj.has("NINCLBROK") && (!(obj.getString("NINCLBROK").trim()).equals("")) && (!(obj.getString("NINCLBROK")).equals("null")))
                        rptdetails.set_IncTaxVAl(formatter.format(Double.parseDouble(obj.getString("NINCLBROK"))));
                    else
                        rptdetails.set_IncTaxVAl("0.00");


                    if (obj.has("VOLPER") && (!(obj.getString("VOLPER").trim()).equals("")) && (!(obj.getString("VOLPER")).equals("null")))
                        rptdetails.set_IncBrokPer(formatter.format(Double.parseDouble(obj.getString("VOLPER"))));
                    else
                        rptdetails.set_IncBrokPer("0.00");



                    if (obj.has("NGROSSBRKPIE") && (!(obj.getString("NGROSSBRKPIE").trim()).equals("")) && (!(obj.getString("NGROSSBRKPIE")).equals("null")))
                        rptdetails.set_IncPie(formatter.format(Double.parseDouble(obj.getString("NGROSSBRKPIE"))));
                    else
                        rptdetails.set_IncPie("0.00");


                    if (obj.has("NETVOLPER") && (!(obj.getString("NETVOLPER").trim()).equals("")) && (!(obj.getString("NETVOLPER")).equals("null")))
                        rptdetails.set_netBrokPer(formatter.format(Double.parseDouble(obj.getString("NETVOLPER"))));
                    else
                        rptdetails.set_netBrokPer("0.00");


                    if (obj.has("NNETBRKPIE") && (!(obj.getString("NNETBRKPIE").trim()).equals("")) && (!(obj.getString("NNETBRKPIE")).equals("null")))
                        rptdetails.set_netBrokPie(formatter.format(Double.parseDouble(obj.getString("NNETBRKPIE"))));
                    else
                        rptdetails.set_netBrokPie("0.00");


                    // The rank columns are trimmed before parsing and formatted with formatter1; a
                    // missing rank is stored as the text "0.00".
                    if (obj.has("NGROSSBROKRANK") && (!(obj.getString("NGROSSBROKRANK").trim()).equals("")) && (!(obj.getString("NGROSSBROKRANK")).equals("null")))
                        rptdetails.set_grossRank(formatter1.format(Double.parseDouble(obj.getString("NGROSSBROKRANK").trim())));
                    else
                        rptdetails.set_grossRank("0.00");


                    if (obj.has("NNETBROKRANK") && (!(obj.getString("NNETBROKRANK").trim()).equals("")) && (!(obj.getString("NNETBROKRANK")).equals("null")))
                        rptdetails.set_netRank(formatter1.format(Double.parseDouble(obj.getString("NNETBROKRANK").trim())));
                    else
                        rptdetails.set_netRank("0.00");


                    if (obj.has("NTURNRANK") && (!(obj.getString("NTURNRANK").trim()).equals("")) && (!(obj.getString("NTURNRANK")).equals("null")))
                        rptdetails.set_turnRank(formatter1.format(Double.parseDouble(obj.getString("NTURNRANK").trim())));
                    else
                        rptdetails.set_turnRank("0.00");



                    // The NCASH…, NFO…, NCUR… and NDER… columns give purchase, sales, total
                    // volume, net value and brokerage for each segment. Each falls back to "0.00",
                    // so the popup can parse every one of them for rows built here.
                    if (obj.has("NCASHGROSSPURCH") && (!(obj.getString("NCASHGROSSPURCH").trim()).equals("")) && (!(obj.getString("NCASHGROSSPURCH")).equals("null")))
                        rptdetails.setNCASHGROSSPURCH(formatter.format(Double.parseDouble(obj.getString("NCASHGROSSPURCH"))));
                    else
                        rptdetails.setNCASHGROSSPURCH("0.00");

                    if (obj.has("NFOGROSSPURCH") && (!(obj.getString("NFOGROSSPURCH").trim()).equals("")) && (!(obj.getString("NFOGROSSPURCH")).equals("null")))
                        rptdetails.setNFOGROSSPURCH(formatter.format(Double.parseDouble(obj.getString("NFOGROSSPURCH"))));
                    else
                        rptdetails.setNFOGROSSPURCH("0.00");

                    if (obj.has("NCURGROSSPURCH") && (!(obj.getString("NCURGROSSPURCH").trim()).equals("")) && (!(obj.getString("NCURGROSSPURCH")).equals("null")))
                        rptdetails.setNCURGROSSPURCH(formatter.format(Double.parseDouble(obj.getString("NCURGROSSPURCH"))));
                    else
                        rptdetails.setNCURGROSSPURCH("0.00");


                    if (obj.has("NDERGROSSPURCH") && (!(obj.getString("NDERGROSSPURCH").trim()).equals("")) && (!(obj.getString("NDERGROSSPURCH")).equals("null")))
                        rptdetails.setNDERGROSSPURCH(formatter.format(Double.parseDouble(obj.getString("NDERGROSSPURCH"))));
                    else
                        rptdetails.setNDERGROSSPURCH("0.00");


                    if (obj.has("NCASHGROSSSALES") && (!(obj.getString("NCASHGROSSSALES").trim()).equals("")) && (!(obj.getString("NCASHGROSSSALES")).equals("null")))
                        rptdetails.setNCASHGROSSSALES(formatter.format(Double.parseDouble(obj.getString("NCASHGROSSSALES"))));
                    else
                        rptdetails.setNCASHGROSSSALES("0.00");


                    if (obj.has("NCASHGROSSSALES") && (!(obj.getString("NCASHGROSSSALES").trim()).equals("")) && (!(obj.getString("NCASHGROSSSALES")).equals("null")))
                        rptdetails.setNCASHGROSSSALES(formatter.format(Double.parseDouble(obj.getString("NCASHGROSSSALES"))));
                    else
                        rptdetails.setNCASHGROSSSALES("0.00");


                    if (obj.has("NFOGROSSSALES") && (!(obj.getString("NFOGROSSSALES").trim()).equals("")) && (!(obj.getString("NFOGROSSSALES")).equals("null")))
                        rptdetails.setNFOGROSSSALES(formatter.format(Double.parseDouble(obj.getString("NFOGROSSSALES"))));
                    else
                        rptdetails.setNFOGROSSSALES("0.00");


                    if (obj.has("NCURGROSSSALES") && (!(obj.getString("NCURGROSSSALES").trim()).equals("")) && (!(obj.getString("NCURGROSSSALES")).equals("null")))
                        rptdetails.setNCURGROSSSALES(formatter.format(Double.parseDouble(obj.getString("NCURGROSSSALES"))));
                    else
                        rptdetails.setNCURGROSSSALES("0.00");


                    if (obj.has("NDERGROSSSALES") && (!(obj.getString("NDERGROSSSALES").trim()).equals("")) && (!(obj.getString("NDERGROSSSALES")).equals("null")))
                        rptdetails.setNDERGROSSSALES(formatter.format(Double.parseDouble(obj.getString("NDERGROSSSALES"))));
                    else
                        rptdetails.setNDERGROSSSALES("0.00");




                    if (obj.has("NCASHTOTALVOL") && (!(obj.getString("NCASHTOTALVOL").trim()).equals("")) && (!(obj.getString("NCASHTOTALVOL")).equals("null")))
                        rptdetails.setNCASHTOTALVOL(formatter.format(Double.parseDouble(obj.getString("NCASHTOTALVOL"))));
                    else
                        rptdetails.setNCASHTOTALVOL("0.00");


                    if (obj.has("NFOTOTALVOL") && (!(obj.getString("NFOTOTALVOL").trim()).equals("")) && (!(obj.getString("NFOTOTALVOL")).equals("null")))
                        rptdetails.setNFOTOTALVOL(formatter.format(Double.parseDouble(obj.getString("NFOTOTALVOL"))));
                    else
                        rptdetails.setNFOTOTALVOL("0.00");



                    if (obj.has("NFOTOTALVOL") && (!(obj.getString("NFOTOTALVOL").trim()).equals("")) && (!(obj.getString("NFOTOTALVOL")).equals("null")))
                        rptdetails.setNFOTOTALVOL(formatter.format(Double.parseDouble(obj.getString("NFOTOTALVOL"))));
                    else
                        rptdetails.setNFOTOTALVOL("0.00");


                    if (obj.has("NCURTOTALVOL") && (!(obj.getString("NCURTOTALVOL").trim()).equals("")) && (!(obj.getString("NCURTOTALVOL")).equals("null")))
                        rptdetails.setNCURTOTALVOL(formatter.format(Double.parseDouble(obj.getString("NCURTOTALVOL"))));
                    else
                        rptdetails.setNCURTOTALVOL("0.00");


                    if (obj.has("NDERTOTALVOL") && (!(obj.getString("NDERTOTALVOL").trim()).equals("")) && (!(obj.getString("NDERTOTALVOL")).equals("null")))
                        rptdetails.setNDERTOTALVOL(formatter.format(Double.parseDouble(obj.getString("NDERTOTALVOL"))));
                    else
                        rptdetails.setNDERTOTALVOL("0.00");




                    if (obj.has("NCASHNETPSVALUE") && (!(obj.getString("NCASHNETPSVALUE").trim()).equals("")) && (!(obj.getString("NCASHNETPSVALUE")).equals("null")))
                        rptdetails.setNCASHNETPSVALUE(formatter.format(Double.parseDouble(obj.getString("NCASHNETPSVALUE"))));
                    else
                        rptdetails.setNCASHNETPSVALUE("0.00");


                    if (obj.has("NFONETPSVALUE") && (!(obj.getString("NFONETPSVALUE").trim()).equals("")) && (!(obj.getString("NFONETPSVALUE")).equals("null")))
                        rptdetails.setNFONETPSVALUE(formatter.format(Double.parseDouble(obj.getString("NFONETPSVALUE"))));
                    else
                        rptdetails.setNFONETPSVALUE("0.00");



                    if (obj.has("NCURNETPSVALUE") && (!(obj.getString("NCURNETPSVALUE").trim()).equals("")) && (!(obj.getString("NCURNETPSVALUE")).equals("null")))
                        rptdetails.setNCURNETPSVALUE(formatter.format(Double.parseDouble(obj.getString("NCURNETPSVALUE"))));
                    else
                        rptdetails.setNCURNETPSVALUE("0.00");


                    if (obj.has("NDERNETPSVALUE") && (!(obj.getString("NDERNETPSVALUE").trim()).equals("")) && (!(obj.getString("NDERNETPSVALUE")).equals("null")))
                        rptdetails.setNDERNETPSVALUE(formatter.format(Double.parseDouble(obj.getString("NDERNETPSVALUE"))));
                    else
                        rptdetails.setNDERNETPSVALUE("0.00");








                    if (obj.has("NCURRBROKERAGE") && (!(obj.getString("NCURRBROKERAGE").trim()).equals("")) && (!(obj.getString("NCURRBROKERAGE")).equals("null")))
                        rptdetails.setNCURRBROKERAGE(formatter.format(Double.parseDouble(obj.getString("NCURRBROKERAGE"))));
                    else
                        rptdetails.setNCURRBROKERAGE("0.00");




                    if (obj.has("NDERBROKERAGE") && (!(obj.getString("NDERBROKERAGE").trim()).equals("")) && (!(obj.getString("NDERBROKERAGE")).equals("null")))
                        rptdetails.setNDERBROKERAGE(formatter.format(Double.parseDouble(obj.getString("NDERBROKERAGE"))));
                    else
                        rptdetails.setNDERBROKERAGE("0.00");


                    if (obj.has("NCASHBROKERAGE") && (!(obj.getString("NCASHBROKERAGE").trim()).equals("")) && (!(obj.getString("NCASHBROKERAGE")).equals("null")))
                        rptdetails.setNCASHBROKERAGE(formatter.format(Double.parseDouble(obj.getString("NCASHBROKERAGE"))));
                    else
                        rptdetails.setNCASHBROKERAGE("0.00");


                    if (obj.has("NFOBROKERAGE") && (!(obj.getString("NFOBROKERAGE").trim()).equals("")) && (!(obj.getString("NFOBROKERAGE")).equals("null")))
                        rptdetails.setNFOBROKERAGE(formatter.format(Double.parseDouble(obj.getString("NFOBROKERAGE"))));
                    else
                        rptdetails.setNFOBROKERAGE("0.00");





                    records.add(rptdetails);
                }
                // As in parseList, message 1 follows only a fully parsed reply.
                handler.sendEmptyMessage(1);
            }

            else
            {
                // An empty GT array shows the same "No Record Found" dialog as parseList, and
                // records keeps the previous rows.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = builder.setTitle("Alert").create();
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        loadingView.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        totalView.setVisibility(View.GONE);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Inflates the layout, wires up the list, search box and swipe refresh, creates the
     * main-thread handler and then starts parsing the stored reply. Everything after inflation
     * sits in one try block, so a missing view id leaves the later listeners unset while the
     * inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView =  inflater.inflate(R.layout.fragment_family_wise, container, false);

        try
        {


                reportLayout= (LinearLayout) rootView.findViewById(R.id.reportLayout);
                totalView = (LinearLayout) rootView.findViewById(R.id.totalview);
                labelText = (TextView) rootView.findViewById(R.id.txtlabel);
                reportLayout= (LinearLayout) rootView.findViewById(R.id.reportLayout);
                totalValueText = (TextView) rootView.findViewById(R.id.txtgrm);
                totalRefundText = (TextView) rootView.findViewById(R.id.txttotrefamt);
                totalGrossText = (TextView) rootView.findViewById(R.id.txttotgrossBro);
                brokerList = (ListView) rootView.findViewById(R.id.lstBrokList);
                loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
                searchBox = (EditText)rootView.findViewById(R.id.search);

                // The heading is chosen from Constants.ToolbarName as it stands when the view is
                // created.
                labelchange(Constants.ToolbarName);

                // Taps go to onItemClick; long presses get their own listener further down.
                brokerList.setOnItemClickListener(this);
                refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
                refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light, android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);

                // A swipe always reloads the "Family Wise" level. It resets NewUIdata, ToolbarName
                // and LongPressData, which a long press may have changed, before ServiceCall reads
                // them. The list and search box stay disabled until message 1 or a dialog's OK
                // button enables them again.
                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh()
                    {
                        try
                        {
                            refreshState="refresh";
                            searchBox.setText("");
                            searchBox.clearFocus();
                            brokerList.setEnabled(false);
                            searchBox.setEnabled(false);
                            Constants.NewUIdata="25";
                            Constants.ToolbarName = "Family Wise";
                            Constants.LongPressData = "";
                            ServiceCall();

                        }
                        catch (Exception ex)
                        {
                            ex.getMessage();
                            brokerList.setEnabled(true);
                            searchBox.setEnabled(true);
                        }
                    }
                });



                // Each edit filters the adapter with the text lower-cased in the default locale.
                // Before the first message 1 the adapter is null; the resulting exception is
                // caught, and the list and search box are enabled again.
                searchBox.addTextChangedListener(new TextWatcher(){
                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        try
                        {
                            String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                            adapter.filter(text);
                        }
                        catch (Exception ex)
                        {
                            ex.getMessage();
                            brokerList.setEnabled(true);
                            searchBox.setEnabled(true);
                        }
                    }
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after)    {
                    }
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });


            // The no-argument Handler binds to the looper of the creating thread, which is the
            // main thread in onCreateView, so handleMessage may touch views. dataParsing() is
            // started just below it, so its handler.sendEmptyMessage always finds it.
            handler = new Handler()
            {
                // Message 1 is the only one handled. It shows both panels, stops the spinner,
                // enables the controls, puts a new adapter over the current records and copies the
                // three Constants totals into their views.
                public void handleMessage(Message msg) {
                    if(msg.what == 1){
                        try
                        {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalView.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            searchBox.setEnabled(true);
                            brokerList.setEnabled(true);
                            // A new adapter each time, rather than notifying the old one, so it
                            // always wraps the list object the parser has just built.
                            adapter = new CustAdaBrockReport(getActivity(), records);
                            brokerList.setAdapter(adapter);
                            totalValueText.setText(Constants.TotalValue);
                            totalGrossText.setText(Constants.GrossValue);
                            totalRefundText.setText(Constants.RefundAmt);


                            // The first load from onCreateView runs with refreshState empty, so it
                            // ends without the toast; after a swipe this branch shows "Data
                            // Refreshed" and stops the swipe indicator.
                            if (refreshState.equals("refresh"))
                            {
                                Toast.makeText(getContext(),"Data Refreshed",Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.getMessage();
                        }
                    }
                }
            };

                dataParsing();

            // A long press drills into one row. It marks the row, puts the row's trimmed code
            // behind a "~" in selClientCode, and switches the request to the "Client Wise" level
            // with NewUIdata "44" and LongPressData "true". It then calls ServiceCall, whose reply
            // takes the long-press branch in fileHandler instead of refilling this list.
            brokerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        adapter.setSelectedIndex(position);
                        final BrockRepGetSet obj = ((BrockRepGetSet)records.get(position));
                        // The stored code is trimmed here, so a row code " A12 " becomes "~A12".
                        Constants.selClientCode ="~"+obj.get_clientCode().trim();
                        refreshState="refresh";
                        Constants.NewUIdata = "44";
                        Constants.lastSelClient = "";
                        Constants.ToolbarName = "Client Wise";
                        Constants.LongPressData="true";
                        // Only the spinner is started; the list and search box stay enabled while
                        // a long-press request runs.
                        loadingView.start();
                        ServiceCall();



                    }catch (Exception ex){
                        ex.getMessage();
                    }

                    // Returning true consumes the long press, so onItemClick does not also run for
                    // it.
                    return true;
                }
            });
             } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }
    /**
     * Opens a popup with the figures of the tapped row. The parsers store each figure as text, and
     * it is parsed back with Double.parseDouble here before formatting.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        try {
            // No title bar, and cancelable, so the back key closes the popup.
            final Dialog clDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            clDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clDialog.setCancelable(true);
            // The popup layout must contain every id looked up below. findViewById returns null
            // for a missing one, and the first setText on it throws and ends in the catch.
            clDialog.setContentView(R.layout.popup_allcommonbrok_detailview);

            // Three formats are used: amountFormat gives two decimals, formatter four decimals for
            // the pie and per-cent values, and format groups thousands with at most two decimals.
            // In a US locale 1234567.891 shows as "1,234,567.89" and 12.5 as "12.5".
            NumberFormat formatter = new DecimalFormat("0.0000");
            NumberFormat format = new DecimalFormat("#,###,###.##");

            TextView scripname = (TextView)clDialog.findViewById(R.id.lblscripcode);
            TextView txtgrossBro = (TextView)clDialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt = (TextView)clDialog.findViewById(R.id.txtRefAmt);
            TextView GCDetail = (TextView)clDialog.findViewById(R.id.GCDetail);
            TextView netBrok = (TextView)clDialog.findViewById(R.id.lblnetBrok);
            TextView lblexch = (TextView)clDialog.findViewById(R.id.lblexch);
            TextView txtExch = (TextView)clDialog.findViewById(R.id.txtExch);

            // The tapped position indexes records directly; a position past the end throws and the
            // catch swallows it.
            final BrockRepGetSet obj = ((BrockRepGetSet)records.get(pos));
            // Highlights the tapped row in the adapter before the popup is filled.
            adapter.setSelectedIndex(pos);
            scripname.setText(obj.get_clientCode());
            GCDetail.setText(obj.get_clientName());
            // Refund and gross were stored as "0.00"-formatted text, so parsing and reformatting
            // gives the same two decimals. The text is stored with a '.' separator in every
            // locale.
            txtRefAmt.setText(amountFormat.format(Double.parseDouble(obj.get_refundAmt())) );
            // Net brokerage is shown here as its stored two-decimal text, while refund and gross
            // pass through amountFormat.
            netBrok.setText(obj.get_netBrok());
            txtgrossBro.setText(amountFormat.format(Double.parseDouble(obj.get_grossBrok())) );



            TextView txt1 = (TextView)clDialog.findViewById(R.id.txt1);
            TextView txt2 = (TextView)clDialog.findViewById(R.id.txt2);
            TextView txt3 = (TextView)clDialog.findViewById(R.id.txt3);
            TextView txt4 = (TextView)clDialog.findViewById(R.id.txt4);
            TextView txtExchs = (TextView)clDialog.findViewById(R.id.txtExchs);

            TextView txt5 = (TextView)clDialog.findViewById(R.id.txt5);
            TextView txt6 = (TextView)clDialog.findViewById(R.id.txt6);
            TextView txt7 = (TextView)clDialog.findViewById(R.id.txt7);



            TextView txtGrossPurC = (TextView)clDialog.findViewById(R.id.txtGrossPurC);
            TextView txtGrossPurD = (TextView)clDialog.findViewById(R.id.txtGrossPurD);
            TextView txtGrossSalesC = (TextView)clDialog.findViewById(R.id.txtGrossSalesC);
            TextView txtGrossSalesD = (TextView)clDialog.findViewById(R.id.txtGrossSalesD);
            TextView txtTotVolC = (TextView)clDialog.findViewById(R.id.txtTotVolC);
            TextView txtTotVolD = (TextView)clDialog.findViewById(R.id.txtTotVolD);
            TextView txtPSValC = (TextView)clDialog.findViewById(R.id.txtPSValC);
            TextView txtPSValD = (TextView)clDialog.findViewById(R.id.txtPSValD);
            TextView txtBrokC = (TextView)clDialog.findViewById(R.id.txtBrokC);
            TextView txtBrokD = (TextView)clDialog.findViewById(R.id.txtBrokD);

            TextView txtGrossPurCur = (TextView)clDialog.findViewById(R.id.txtGrossPurCur);
            TextView txtGrossPurFO = (TextView)clDialog.findViewById(R.id.txtGrossPurFO);
            TextView txtGrossSalesCur = (TextView)clDialog.findViewById(R.id.txtGrossSalesCur);
            TextView txtGrossSalesFO = (TextView)clDialog.findViewById(R.id.txtGrossSalesFO);
            TextView txtTotVolCur = (TextView)clDialog.findViewById(R.id.txtTotVolCur);
            TextView txtTotVolFO = (TextView)clDialog.findViewById(R.id.txtTotVolFO);
            TextView txtPSValCur = (TextView)clDialog.findViewById(R.id.txtPSValCur);
            TextView txtPSValFO = (TextView)clDialog.findViewById(R.id.txtPSValFO);
            TextView txtBrokCur = (TextView)clDialog.findViewById(R.id.txtBrokCur);
            TextView txtBrokFO = (TextView)clDialog.findViewById(R.id.txtBrokFO);

            TextView txtGrval = (TextView)clDialog.findViewById(R.id.txtGrval);
            TextView txtGrBro = (TextView)clDialog.findViewById(R.id.txtGrBro);
            TextView txtGrPie = (TextView)clDialog.findViewById(R.id.txtGrPie);
            TextView txtInclTax = (TextView)clDialog.findViewById(R.id.txtInclTax);
            TextView txtInclTaxBro = (TextView)clDialog.findViewById(R.id.txtInclTaxBro);
            TextView txtInclTaxPie = (TextView)clDialog.findViewById(R.id.txtInclTaxPie);
            TextView netbrok = (TextView)clDialog.findViewById(R.id.netbrok);
            TextView netbrokPer = (TextView)clDialog.findViewById(R.id.netbrokPer);
            TextView netBrokPie = (TextView)clDialog.findViewById(R.id.netBrokPie);





            // Amounts are divided by 10,000,000 and shown in Cr with two decimals, so a purchase
            // of 25000000.00 shows as " : 2.50 Cr". Other income is shown without the division.
            txt1.setText( " : "+amountFormat.format(Double.parseDouble(obj.get_purchase()) / 10000000) +" Cr");
            txt2.setText( " : "+amountFormat.format(Double.parseDouble(obj.get_sales()) / 10000000) +" Cr");
            txt3.setText( " : "+amountFormat.format(Double.parseDouble(obj.get_netTurn()) / 10000000) +" Cr");
            txt4.setText( " : "+amountFormat.format(Double.parseDouble(obj.get_otherInc())));

            txtGrval.setText( " : "+amountFormat.format(Double.parseDouble(obj.get_grossTurnVal()) / 10000000)+" Cr");
            txtGrBro.setText( " : ----");
            // Pie and per-cent values use four decimals, so a stored "1.50" shows as " : 1.5000".
            txtGrPie.setText( " : "+formatter.format(Double.parseDouble(obj.get_grossPie())));
            txtInclTax.setText( " : "+amountFormat.format(Double.parseDouble(obj.get_IncTaxVAl())));
            txtInclTaxBro.setText( " : "+formatter.format(Double.parseDouble(obj.get_IncBrokPer())));
            txtInclTaxPie.setText( " : "+formatter.format(Double.parseDouble(obj.get_IncPie())));
            // Net brokerage uses the grouped format, so "1234567.50" shows as " : 1,234,567.5" in
            // a US locale.
            netbrok.setText( " : "+format.format(Double.parseDouble(obj.get_netBrok())));
            netbrokPer.setText( " : "+formatter.format(Double.parseDouble(obj.get_netBrokPer())));
            netBrokPie.setText( " : "+formatter.format(Double.parseDouble(obj.get_netBrokPie())));


            // The exchange label and value appear only for exchange-level settings, the same test
            // the parsers use before reading CEXCHCODE; otherwise they keep the visibility the
            // layout gives them.
            if(Constants.UIdata.contains("Exchange Level")){

                lblexch.setVisibility(View.VISIBLE);
                txtExchs.setVisibility(View.VISIBLE);
                txtExchs.setText("Exch: " +obj.get_exch());
            }




            // The ranks were already formatted by formatter1 and are shown as stored.
            txt5.setText( " : "+obj.get_grossRank());
            txt6.setText( " : "+obj.get_netRank());
            txt7.setText( " : "+obj.get_turnRank());



            // In the segment figures, the C, D, Cur and FO views take the NCASH…, NDER…, NCUR… and
            // NFO… values. Purchase, sales, volume and net value are shown in Cr, and brokerage
            // uses the grouped format.
            txtGrossPurC.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCASHGROSSPURCH()) / 10000000) +" Cr");

            txtGrossPurD.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNDERGROSSPURCH()) / 10000000)+" Cr");

            txtGrossSalesC.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCASHGROSSSALES()) / 10000000) +" Cr");

            txtGrossSalesD.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNDERGROSSSALES()) / 10000000) +" Cr");

            txtTotVolC.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCASHTOTALVOL()) / 10000000) +" Cr");

            txtTotVolD.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNDERTOTALVOL()) / 10000000) +" Cr");

            txtPSValC.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCASHNETPSVALUE()) / 10000000)+" Cr");

            txtPSValD.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNDERNETPSVALUE()) / 10000000) +" Cr");

            txtBrokC.setText( " : "+format.format(Double.parseDouble(obj.getNCASHBROKERAGE())));

            txtBrokD.setText( " : "+format.format(Double.parseDouble(obj.getNDERBROKERAGE())));

            txtGrossPurCur.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCURGROSSPURCH()) / 10000000)+" Cr");

            txtGrossPurFO.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNFOGROSSPURCH()) / 10000000)+" Cr");

            txtGrossSalesCur.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCURGROSSSALES()) / 10000000)+" Cr");

            txtGrossSalesFO.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNFOGROSSSALES()) / 10000000)+" Cr");

            txtTotVolCur.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCURTOTALVOL()) / 10000000)+" Cr");

            txtTotVolFO.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNFOTOTALVOL()) / 10000000) +" Cr");

            txtPSValCur.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNCURNETPSVALUE()) / 10000000) +" Cr");

            txtPSValFO.setText( " : "+amountFormat.format(Double.parseDouble(obj.getNFONETPSVALUE()) / 10000000) +" Cr");

            txtBrokCur.setText( " : "+format.format(Double.parseDouble(obj.getNCURRBROKERAGE())));

            txtBrokFO.setText( " : "+format.format(Double.parseDouble(obj.getNFOBROKERAGE())));



            // Any parse error above, such as a value left unset for rows parsed by parseList, is
            // caught below and the dialog is never shown.
            clDialog.show();
        }
        catch (Exception ex)
        {
            // The row highlight set before a failure stays in place.
            ex.getMessage();
        }
    }

}
