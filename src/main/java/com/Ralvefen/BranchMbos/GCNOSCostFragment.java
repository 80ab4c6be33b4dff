/*
 * Loads a per-scrip net outstanding position report for one client from a SOAP web service and
 * shows it as a list, with a footer total, a detail popup per row, search filtering,
 * pull-to-refresh and PDF or Excel export. onCreateView binds the views and installs the
 * listeners. The submit, refresh and export paths set requestMode, pdfRequested and
 * excelRequested, and then call ServiceCall, which builds the request parameters from Constants,
 * locks the window against touches and passes them to initiateSerViceCall. That method calls the
 * service on a new worker thread and routes the reply by its text prefix: export replies go to
 * DownloadDoc or to an alert, and "99~" data replies go to parseList. parseList, still on the
 * worker thread, fills reportItems and sends message 1 to handler, which binds a fresh
 * CustAdaGCCost on the main thread. Results, errors and alert buttons stop loadingView and clear
 * FLAG_NOT_TOUCHABLE, which ends the lock that ServiceCall set.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGCCost;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class GCNOSCostFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Mobile MRS Show Branch GC NOS COST Report
     */

    /*Mobile Back Office Fields*/
    public String requestMode = "",serverMessage = "",requestStatus = "";
    /**
     * These two flags decide the lcMenuName suffix and the branch that fileHandler takes for a
     * "99~" reply. Each place in this class that sets them assigns both, so they are never true at
     * the same time.
     */
    public boolean pdfRequested = false,excelRequested = false;
    public TextView scripCodeLabel;
    /**
     * A new adapter is built by handler after each successful load. It stays null until the first
     * load, so a search typed before then throws inside the search watcher and is swallowed by its
     * catch.
     */
    public CustAdaGCCost costAdapter;
    public EditText clientCodeInput,searchInput;
    public Button allClientsButton;
    public ListView gcCostList;
    /**
     * parseList resets this to zero and adds up NPROFITLOSS for each row. It is not what the
     * footer shows.
     */
    public Double totalProfit  = 0.0;
    public LinearLayout reportLayout, totalLayout;
    /**
     * Raw list of GCNOS rows, one per element of the reply's "GT" array. onItemClick and the
     * long-press listener index it by list position. The PDF and Excel buttons act only when it is
     * non-empty, so an export needs a report that has already loaded.
     */
    public ArrayList reportItems;
    public View rootView;
    public TextView profitLabel;
    /**
     * Built in onCreateView on the main thread. parseList sends it message 1 from the worker
     * thread so that the list is bound on the main thread.
     */
    public Handler handler = null;
    public ImageView submitButton,pdfButton,excelButton;
    public RotateLoading loadingView;
    /**
     * toolbarName is sent as lcMenuName, with an export suffix added when one is requested.
     * reportType is passed to ClientService when the client list is requested. onCreateView sets
     * both from Constants.ToolbarName.
     */
    public String toolbarName,MyPREFERENCES = "LoginPref",reportType;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The "0.00" pattern always gives two decimals, e.g. 1234.5 becomes "1234.50". The "#" pattern
     * drops the fraction and uses DecimalFormat's default half-even rounding, so 1500.0 becomes
     * "1500" and 2.5 becomes "2".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public final DecimalFormat integerFormat = new DecimalFormat("#");

    /*Mobile Back Office Methods*/
    public static void PdfCall(GCNOSCostFragment form){form.ServiceCall();}

    /**
     * Called from the worker thread in fileHandler with the JSON part of a "99~" reply. The
     * parsing therefore also runs off the main thread.
     */
    public static void ReportStart(GCNOSCostFragment form, String response) {form.parseList(response);}

    public GCNOSCostFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on the main thread because it touches views. It hides the keyboard, locks the window,
     * reads the report filters from Constants.UIdata and sends 33 named parameters to
     * initiateSerViceCall. It does not wait for the reply. Any exception here is swallowed.
     */
    private void ServiceCall() {
        String method = "";
        try {
            // Clears the previous reply and marks the request as started, so the worker thread's
            // check against "stop" lets this reply through.
            serverMessage = "";
            requestStatus = "start";
            try {
                // getCurrentFocus can return null when no view has focus. The inner try lets the
                // resulting exception pass without stopping the request.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) { e.getMessage();}
            // From here the window ignores touches until a result, error or alert-button path
            // clears this flag. This stops a second submit or export while a request is running.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh or an export keeps the current report on screen while the request runs. A
            // fresh submit hides the list and the total until the new data arrives.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.GONE);
            }
            /*Get Combo value and details*/
            String[] uiFields = Constants.UIdata.split("\\|", -1);
            // These values are sent as they arrive in UIdata. In this method only the user id, the
            // password and the selected client code are passed through AESUtils.et.
            String EncAllExchange = uiFields[0];
            String EncselectedExchange = uiFields[1];
            String EncAllBookType = uiFields[2];
            String EncselectedBookType = uiFields[3];
            String EncAllBookSetNo = uiFields[4];
            String EncAllsettno = uiFields[5];
            String EncDateFrom = uiFields[6];
            String EncDateTo = uiFields[7];
            String EncAllScripGP = uiFields[8];
            String EncSecmarkets = uiFields[9];
            String EncSecProductFilter = uiFields[10];
            String EncAccordingTo = uiFields[11];
            String EncOrderBy = uiFields[12];
            method = "GlobalNetOutstandingPosition";
            String EnCusername = AESUtils.et(Constants.LD_UID).trim();
            String EnCpassword = AESUtils.et(Constants.LD_PWD).trim();
            // Constants.selClientCode must already hold the chosen code. The submit handler stores
            // it just before it calls this method.
            String EncSelClientCode = AESUtils.et(Constants.selClientCode).trim();
            // Each PropertyInfo pairs a SOAP parameter name with a value. The names sent are the
            // string literals given to setName below and can differ from the variable names. For
            // example, lnStartSettlementNo is sent as "lnStartSettlement".
            PropertyInfo unameParam = new PropertyInfo(), passwordParam = new PropertyInfo(), DateParam = new PropertyInfo(),
                    lnEntireExch = new PropertyInfo(), lcExchangecode = new PropertyInfo(), lnEntireBookType = new PropertyInfo(),
                    lcBookTypeCode = new PropertyInfo(), lnStartSettlementNo = new PropertyInfo(), lnEndSettlementNo = new PropertyInfo(),
                    lcStartDate = new PropertyInfo(), lcEndDate = new PropertyInfo(), lcDataString = new PropertyInfo(), ClientParam = new PropertyInfo();

            PropertyInfo branchid = new PropertyInfo();
            PropertyInfo LDFirmNumberParam = new PropertyInfo(), LDFinYearParam = new PropertyInfo();

            PropertyInfo lcMainString = new PropertyInfo(), lnIgnoreFirmnumber = new PropertyInfo(), lcHavingfilter = new PropertyInfo(),
                    lnMarketHistory = new PropertyInfo(), lcMarketDate = new PropertyInfo(), lcProductFilter = new PropertyInfo(),
                    lnShowPendingTrades = new PropertyInfo(), lcMethodType = new PropertyInfo(), lcChargeSelection = new PropertyInfo(),
                    lcMenuName = new PropertyInfo(), lcScripFilter = new PropertyInfo(), tcSortorder = new PropertyInfo(),
                    tnAscdesc = new PropertyInfo(), lnStrikePrice = new PropertyInfo(), lcOptiontype = new PropertyInfo(),
                    lcEmailpdf = new PropertyInfo(), lcWhatsappPDF = new PropertyInfo();

            /*Passing parameters*/

            lcDataString.setName("lcDataString");
            // The connection string, firm number, financial year, branch id and login date are
            // read from Constants as they are. Only the branch id is trimmed.
            lcDataString.setValue(Constants.LD_ConStr);

            unameParam.setName("lcUserName");
            unameParam.setValue(EnCusername);

            passwordParam.setName("lcPassword");
            passwordParam.setValue(EnCpassword);

            LDFirmNumberParam.setName("lcFirmNumber");
            LDFirmNumberParam.setValue(Constants.ConLDFirmNum);

            LDFinYearParam.setName("lcFinancialYear");
            LDFinYearParam.setValue(Constants.ConLDFinYrs);

            branchid.setName("lcBranchId");
            branchid.setValue(Constants.ConBranchId.trim());

            DateParam.setName("lcLoginDate");
            DateParam.setValue(Constants.ConTodayDate);

            ClientParam.setName("lcClientCode");
            ClientParam.setValue(EncSelClientCode);

            lnEntireExch.setName("lnEntireExch");
            lnEntireExch.setValue(EncAllExchange);

            lcExchangecode.setName("lcExchangecode");
            lcExchangecode.setValue(EncselectedExchange);

            lnEntireBookType.setName("lnEntireBookType");
            lnEntireBookType.setValue(EncAllBookType);

            lcBookTypeCode.setName("lcBookTypeCode");
            lcBookTypeCode.setValue(EncselectedBookType);

            // Start and end settlement come from UIdata fields 4 and 5, while the dates come from
            // fields 6 and 7.
            lnStartSettlementNo.setName("lnStartSettlement");
            lnStartSettlementNo.setValue(EncAllBookSetNo);

            lnEndSettlementNo.setName("lnEndSettlement");
            lnEndSettlementNo.setValue(EncAllsettno);

            lcStartDate.setName("lcStartDate");
            lcStartDate.setValue(EncDateFrom);

            lcEndDate.setName("lcEndDate");
            lcEndDate.setValue(EncDateTo);

            // From here on, several parameters are fixed: an empty main string and having-filter,
            // zeros for the ignore-firm, market-history and pending-trade flags, and today's login
            // date as the market date.
            lcMainString.setName("lcMainString");
            lcMainString.setValue("");

            lnIgnoreFirmnumber.setName("lnIgnoreFirmnumber");
            lnIgnoreFirmnumber.setValue( 0);

            lcHavingfilter.setName("lcHavingfilter");
            lcHavingfilter.setValue("");

            lnMarketHistory.setName("lnMarketHistory");
            lnMarketHistory.setValue(0);

            lcMarketDate.setName("lcMarketDate");
            lcMarketDate.setValue(Constants.ConTodayDate);

            lcProductFilter.setName("lcProductFilter");
            // The product filter comes from UIdata field 10.
            lcProductFilter.setValue(EncSecProductFilter);

            lnShowPendingTrades.setName("lnShowPendingTrades");
            lnShowPendingTrades.setValue( 0);

            lcMethodType.setName("lcMethodType");
            // The method type gets UIdata field 9 and the charge selection gets field 8. When the
            // filter screen changes, keep these index mappings in step with the order of UIdata.
            lcMethodType.setValue(EncSecmarkets);

            lcChargeSelection.setName("lcChargeSelection");
            lcChargeSelection.setValue(EncAllScripGP);

            lcMenuName.setName("lcMenuName");
            // This literal is always overwritten by the branch at 220, which sets lcMenuName on
            // each of its three paths.
            lcMenuName.setValue("LD Global Cash Net Outstanding");

            // Clearing the search text fires the search watcher with an empty filter, so the old
            // adapter shows all of its rows again before new data replaces it.
            searchInput.setText("");
            searchInput.clearFocus();

            // The menu name carries the export request. With toolbarName "LD Global Cash Net
            // Outstanding", a PDF request sends "LD Global Cash Net Outstanding~PDF" and an Excel
            // request sends "...~XLS". A plain load sends the name unchanged and blanks the footer
            // total so an old total is not shown during loading.
            if (pdfRequested) {lcMenuName.setValue(toolbarName + "~PDF");}
            else {
                if (excelRequested) {lcMenuName.setValue(toolbarName + "~XLS");}
                else {
                    lcMenuName.setValue(toolbarName);
                    profitLabel.setText("");
                }
            }

            lcScripFilter.setName("lcScripFilter");
            lcScripFilter.setValue("");

            tcSortorder.setName("tcSortorder");
            // Sort column and direction come from UIdata fields 11 and 12.
            tcSortorder.setValue(EncAccordingTo);

            tnAscdesc.setName("tnAscdesc");
            tnAscdesc.setValue(EncOrderBy);

            lnStrikePrice.setName("lnStrikePrice");
            // The strike price is sent as the string "0", while the other numeric flags above are
            // sent as the integer 0.
            lnStrikePrice.setValue( "0");

            lcOptiontype.setName("lcOptiontype");
            lcOptiontype.setValue( "");
            lcEmailpdf.setName("lcEmailpdf");
            lcEmailpdf.setValue(Constants.EmailPDF);

            lcWhatsappPDF.setName("lcWhatsappPDF");
            lcWhatsappPDF.setValue(Constants.WhatsAppPDF);

            // This array order is the order of the parameters handed to
            // AndroidUtils.callWebService.
            initiateSerViceCall(method, new PropertyInfo[]{lcDataString,
                    unameParam, passwordParam, LDFirmNumberParam, LDFinYearParam, branchid, DateParam, ClientParam,
                    lnEntireExch,lcExchangecode, lnEntireBookType, lcBookTypeCode, lnStartSettlementNo, lnEndSettlementNo,
                    lcStartDate, lcEndDate, lcMainString,lnIgnoreFirmnumber, lcHavingfilter, lnMarketHistory, lcMarketDate,
                    lcProductFilter, lnShowPendingTrades, lcMethodType, lcChargeSelection, lcMenuName,
                    lcScripFilter, tcSortorder, tnAscdesc,lnStrikePrice,lcOptiontype,/*OptionsType*/ lcEmailpdf,
                    lcWhatsappPDF});
        } catch (Exception e) {e.getMessage();}
    }

    /**
     * Picks the light or dark gradient colours for the all-clients button from
     * Constants.isDarkMOdeOn. It needs allClientsButton to be bound before it runs.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor
                    , Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor
                    , Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Starts a new thread for each request so the blocking web service call stays off the main
     * thread. UI work for the result is posted back to the main looper through new Handler
     * instances.
     */
    private void initiateSerViceCall(final String servicename, final PropertyInfo[] params) {

        Thread welcomeThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the service replies. The text is then
                    // checked in two stages: session expiry here, and the remaining cases in
                    // fileHandler.
                    String respText = AndroidUtils.callWebService(servicename, params);
                    Message msg = new Message();
                    msg.obj = respText;
                    // A reply that arrives after requestStatus has been set to "stop" is dropped.
                    // The spinner and the touch lock are then left as they are.
                    if (!requestStatus.equals("stop")) {
                        // A session-expired reply is handled here and never reaches fileHandler.
                        // The generic "01~" branch there therefore only sees other "01~" messages.
                        if (respText.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        }
                        else{
                            fileHandler(respText);
                        }
                    }
                } catch (Exception e) {
                    // Releases the spinner, the touch lock and the refresh indicator after a
                    // failed call. The outer catch repeats the same three steps if the first
                    // attempt throws.
                    try {
                        e.getMessage();
                        loadingView.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        swipeRefresh.setRefreshing(false);
                    }catch (Exception ex){
                        loadingView.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
            // Sorts the reply into four cases: a connection failure, a "99~" success, a "01~"
            // server message, and any other text, which is shown as it is. Each case posts its UI
            // work to the main looper.
            private void fileHandler(String respText) {
                try{
                    serverMessage = respText;
                    // A reply counts as a connection failure when it is a socket-timeout text,
                    // contains the "No address associated with hostname" text, is blank after
                    // trimming, or is the HTTP 500 IOException text.
                    if (respText.equals("java.net.SocketTimeoutException") || respText.trim().contains("No address associated with hostname") || respText.trim().equals("") || respText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respText.trim().equals("") || respText.trim().equals("java.net.SocketTimeoutException") || respText.trim().contains("No address associated with hostname")) {
                        // Waits 1000 ms before showing the "Server cannot be connected" alert. The
                        // touch lock stays on until the user presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alert = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }});alert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        if (respText.trim().startsWith("99~")) {
                            // Splits on "~" and keeps empty parts. A data reply "99~msg~{json}"
                            // gives result[1] = "msg" and result[2] = "{json}". The share
                            // confirmation "99~Report has been shared to your registered contact
                            // details" gives result[1] = "Report has been shared to your
                            // registered contact details", which is shown in the alert.
                            String[] result = serverMessage.split("\\~", -1);
                            // An export reply never goes to parseList. This is why export
                            // confirmations that set requestMode to "refresh" do not produce the
                            // "Data Refreshed" toast.
                            if (pdfRequested || excelRequested) {
                                // Only this exact confirmation text leads to an alert. Any other
                                // "99~" export reply is treated as a document reference and passed
                                // to DownloadDoc.DownPdf, for both PDF and Excel.
                                if (respText.equals("99~Report has been shared to your registered contact details")) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            AlertDialog messageAlert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                            messageAlert.setTitle("Alert");
                                            messageAlert.setCancelable(false);
                                            messageAlert.setMessage(result[1]);
                                            messageAlert.setIcon(R.drawable.spam);
                                            messageAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    loadingView.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            messageAlert.show();
                                        }
                                    }, 100);
                                } else {
                                    // Posted without a delay. It releases the UI and then hands
                                    // result[1] to DownloadDoc on the main thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                            DownloadDoc downloadDoc = new DownloadDoc(getActivity());
                                            downloadDoc.DownPdf(result[1]);
                                        }
                                    });
                                }
                            } else {
                                // The JSON is parsed on this worker thread. parseList then hands
                                // the finished list to the main thread through the handler.
                                ReportStart(GCNOSCostFragment.this,result[2]);
                            }
                        } else if (respText.startsWith("01~")) {
                            // "01~" replies show the server's text without the code. After
                            // trimming, substring(3) turns "01~Invalid client" into "Invalid
                            // client".
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(serverMessage.trim().substring(3));
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                }
                            }, 50);
                        } else {
                            // Any other reply, such as an unexpected exception text from the
                            // service call, is shown trimmed but otherwise unchanged.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(serverMessage.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                }
                            }, 50);
                        }
                    }
                }catch (Exception e){
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        };
        welcomeThread.start();
    }

    /**
     * Runs on the worker thread. It expects a JSON object whose "GT" array holds one object per
     * scrip. Each row becomes a GCNOS whose fields fall back to "0.00", or to "" for date, trades
     * and volume, when a key is missing or holds JSON null. Rows lead to handler message 1; an
     * empty array leads to a "No Record Found" alert; malformed JSON leads to a toast of the
     * exception.
     */
    private void parseList(String resultArray) {

        String profit;

        if (resultArray == null && !resultArray.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                @Override
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            loadingView.stop();
                            swipeRefresh.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alert.show();
                }
            }, 50);
        } else {
            try {
                // Reset before each parse so that totals from earlier loads do not add up.
                totalProfit = 0.0;
                JSONObject jsonObject1 = new JSONObject(resultArray);
                // getJSONArray throws a JSONException when "GT" is missing or is not an array. The
                // catch at 773 shows that exception as a toast and releases the UI.
                JSONArray listValues = jsonObject1.getJSONArray("GT");
                if (listValues.length() != 0) {
                    // A new list is built only for a non-empty reply. When the array is empty,
                    // reportItems keeps the rows from the earlier load.
                    reportItems = new ArrayList();
                    for (int index = 0; index < listValues.length(); index++) {
                        String script;GCNOS gcnos = new GCNOS();
                        // Writes the same key name into the shared Constants.scripName for each
                        // row.
                        Constants.scripName="CSCRIPNAME";
                        JSONObject jsObj = listValues.getJSONObject(index);

                        // Unlike the fields below, CSCRIPCODE and CSCRIPNAME are read without a
                        // has() check. If either is missing, a JSONException ends the whole parse.
                        script = jsObj.getString("CSCRIPCODE");
                        gcnos.setGCscrpCode(script);

                        String ShortName = jsObj.getString("CSCRIPNAME");
                        gcnos.setGCCShortScript(ShortName);

                        // The "null" text test is needed because org.json's getString turns a JSON
                        // null into the string "null". The quantity is stored as it arrives, e.g.
                        // "150" stays "150".
                        if (jsObj.has("NOSSTOCK")) {
                            String Qty;
                            if (jsObj.getString("NOSSTOCK").trim().equals("null")) {
                                Qty = "0.00";
                                gcnos.set_osQty(Qty);
                            } else {
                                Qty = jsObj.getString("NOSSTOCK");
                                gcnos.set_osQty(Qty);
                            }
                        } else {
                            String Qty = "0.00";
                            gcnos.set_osQty(Qty);
                        }

                        if (jsObj.has("NOSSTOCKAVG")) {
                            if (jsObj.getString("NOSSTOCKAVG").trim().equals("null")) {
                                String Avg = "0.00";
                                gcnos.set_osAvg(Avg);
                            } else {
                                // Zero becomes "0.00" and other values are rounded to two places,
                                // e.g. "123.456" becomes "123.46". A value that is not a number
                                // throws a NumberFormatException, which the catch at 785 handles
                                // silently.
                                if (Double.parseDouble(jsObj.getString("NOSSTOCKAVG"))==0.0){
                                    String Avg = "0.00";
                                    gcnos.set_osAvg(Avg);
                                }else {
                                    Double FormatAvg = Double.parseDouble(jsObj.getString("NOSSTOCKAVG"));
                                    String Avg = decimalFormat.format(FormatAvg);
                                    gcnos.set_osAvg(Avg);
                                }

                            }
                        } else {
                            String Avg = "0.00";
                            gcnos.set_osAvg(Avg);
                        }

                        if (jsObj.has("NMARKETRATE")) {
                            if (jsObj.getString("NMARKETRATE").trim().equals("null")) {
                                String MktRt = "0.00";
                                gcnos.setGCMktRt(MktRt);
                            } else {
                                if (Double.parseDouble(jsObj.getString("NMARKETRATE"))==0.0){
                                    String MktRt = "0.00";
                                    gcnos.setGCMktRt(MktRt);
                                }else {
                                    Double FormatMktR = Double.parseDouble(jsObj.getString("NMARKETRATE"));
                                    String MktRt = decimalFormat.format(FormatMktR);
                                    gcnos.setGCMktRt(MktRt);
                                }
                            }
                        } else {
                            String MktRt = "0.00";
                            gcnos.setGCMktRt(MktRt);
                        }

                        // Both signed branches format the value and add it to totalProfit, and
                        // zero adds nothing. Values "-12.5" and "20" give rows "-12.50" and
                        // "20.00" and a totalProfit of 7.5. This null test compares without trim,
                        // unlike the others.
                        if (jsObj.has("NPROFITLOSS")) {
                            if (!jsObj.getString("NPROFITLOSS").equals("null")) {
                                if(Double.parseDouble(jsObj.getString("NPROFITLOSS"))<0){
                                    Double FormatPLs = Double.parseDouble(jsObj.getString("NPROFITLOSS"));
                                    profit = decimalFormat.format(FormatPLs);
                                    totalProfit = totalProfit + Double.parseDouble(jsObj.getString("NPROFITLOSS"));
                                    gcnos.setGCProLoss(profit);
                                }else if(Double.parseDouble(jsObj.getString("NPROFITLOSS"))>0){
                                    Double FormatPLs = Double.parseDouble(jsObj.getString("NPROFITLOSS"));
                                    profit = decimalFormat.format(FormatPLs);
                                    totalProfit = totalProfit + Double.parseDouble(jsObj.getString("NPROFITLOSS"));
                                    gcnos.setGCProLoss(profit);
                                }else {
                                    profit = "0.00";
                                    totalProfit = totalProfit + 0.00;
                                    gcnos.setGCProLoss(profit);}
                            } else {
                                String pLs = "0.00";
                                gcnos.setGCProLoss(pLs);
                            }
                        } else {
                            String pLs = "0.00";
                            gcnos.setGCProLoss(pLs);
                        }

                        // The overall profit or loss is formatted without a zero special case.
                        // handler sums these strings for the footer, and the popup colours this
                        // value by its sign.
                        if (jsObj.has("NOVERALLPRLO")) {
                            if (jsObj.getString("NOVERALLPRLO").trim().equals("null")) {
                                String pl = "0.00";
                                gcnos.set_OverAllpLss(pl);
                            } else {
                                Double FormatOPl=Double.parseDouble(jsObj.getString("NOVERALLPRLO"));
                                String pl = decimalFormat.format(FormatOPl);
                                gcnos.set_OverAllpLss(pl);
                            }
                        } else {
                            String pl = "0.00";
                            gcnos.set_OverAllpLss(pl);
                        }

                        // The NUNREALPRLO value is stored through set_RealpLss and read back by
                        // the popup through get_RealpLss.
                        if (jsObj.has("NUNREALPRLO")) {
                            if (jsObj.getString("NUNREALPRLO").trim().equals("null")) {
                                String RPl = "0.00";
                                gcnos.set_RealpLss(RPl);
                            } else {
                                double FormatRPl=Double.parseDouble(jsObj.getString("NUNREALPRLO"));
                                String RPl = decimalFormat.format(FormatRPl);
                                gcnos.set_RealpLss(RPl);
                            }
                        } else {
                            String RPl = "0.00";
                            gcnos.set_RealpLss(RPl);
                        }

                        // Purchase quantity and average are stored as raw strings. The popup
                        // formats the average when it shows it.
                        if (jsObj.has("NPURCHQTY")) {
                            if (jsObj.getString("NPURCHQTY").trim().equals("null")) {
                                String PurchaseQty = "0.00";
                                gcnos.setGCPurQty(PurchaseQty);
                            } else {
                                String PurchaseQty = jsObj.getString("NPURCHQTY");
                                gcnos.setGCPurQty(PurchaseQty);
                            }
                        } else {
                            String PurchaseQty = "0.00";
                            gcnos.setGCPurQty(PurchaseQty);
                        }

                        if (jsObj.has("NPURCHAVG")) {
                            if (jsObj.getString("NPURCHAVG").trim().equals("null")) {
                                String PurchaseA = "0.00";
                                gcnos.setGCPurAvg(PurchaseA);
                            } else {
                                String PurchaseA = jsObj.getString("NPURCHAVG");
                                gcnos.setGCPurAvg(PurchaseA);
                            }
                        } else {
                            String PurchaseA = "0.00";
                            gcnos.setGCPurAvg(PurchaseA);
                        }

                        // Purchase value is rounded to two places here, e.g. "10000" becomes
                        // "10000.00".
                        if (jsObj.has("NPURCHVALUE")) {
                            if (jsObj.getString("NPURCHVALUE").trim().equals("null")) {
                                String PurchaseV = "0.00";
                                gcnos.setGCPurVal(PurchaseV);
                            } else {
                                Double PurchaseVFormat = Double.parseDouble(jsObj.getString("NPURCHVALUE"));
                                String PurchaseV = decimalFormat.format(PurchaseVFormat);
                                gcnos.setGCPurVal(PurchaseV);
                            }
                        } else {
                            String PurchaseV = "0.00";
                            gcnos.setGCPurVal(PurchaseV);
                        }

                        if (jsObj.has("NSALESQTY")) {
                            if (jsObj.getString("NSALESQTY").trim().equals("null")) {
                                String SaleQ = "0.00";
                                gcnos.setGCSaleQty(SaleQ);
                            } else {
                                String SaleQ = jsObj.getString("NSALESQTY");
                                gcnos.setGCSaleQty(SaleQ);
                            }
                        } else {
                            String SaleQ = "0.00";
                            gcnos.setGCSaleQty(SaleQ);
                        }

                        if (jsObj.has("NSALESAVG")) {
                            if (jsObj.getString("NSALESAVG").trim().equals("null")) {
                                String SaleA = "0.00";
                                gcnos.setGCSaleAvg(SaleA);
                            } else {
                                String SaleA = jsObj.getString("NSALESAVG");
                                gcnos.setGCSaleAvg(SaleA);
                            }
                        } else {
                            String SaleA = "0.00";
                            gcnos.setGCSaleAvg(SaleA);
                        }

                        if (jsObj.has("NSALESVALUE")) {
                            if (jsObj.getString("NSALESVALUE").trim().equals("null")) {
                                String SaleV = "0.00";
                                gcnos.setGCSaleVal(SaleV);
                            } else {
                                // Multiplying by 100 and then dividing by 100.0 leaves the value
                                // the same apart from floating-point rounding. For example, 2500.4
                                // formats as "2500.40"; the two-place rounding comes from
                                // decimalFormat.
                                Double SaleVFormat = ((Double.parseDouble(jsObj.getString("NSALESVALUE")) * 100) / 100.0);
                                String SaleV = decimalFormat.format(SaleVFormat);
                                gcnos.setGCSaleVal(SaleV);
                            }
                        } else {
                            String SaleV = "0.00";
                            gcnos.setGCSaleVal(SaleV);
                        }

                        // Treated like the outstanding average: zero becomes "0.00", and any other
                        // value is rounded to two places.
                        if (jsObj.has("NOSSTOCKVALUE")) {
                            if (jsObj.getString("NOSSTOCKVALUE").trim().equals("null")) {
                                String osV = "0.00";
                                gcnos.set_osVal(osV);
                            } else {
                                if (Double.parseDouble(jsObj.getString("NOSSTOCKVALUE"))==0.0){
                                    String osV = "0.00";
                                    gcnos.set_osVal(osV);
                                }else {
                                    Double FormatosV = Double.parseDouble(jsObj.getString("NOSSTOCKVALUE"));
                                    String osV = decimalFormat.format(FormatosV);
                                    gcnos.set_osVal(osV);
                                }
                            }
                        } else {
                            String osV = "0.00";
                            gcnos.set_osVal(osV);
                        }

                        // Market value and the 52-week low and high are stored as raw strings. The
                        // popup formats them to two places.
                        if (jsObj.has("NMARKETVALUE")) {
                            if (jsObj.getString("NMARKETVALUE").trim().equals("null")) {
                                String MktVal = "0.00";
                                gcnos.setGCMktVal(MktVal);
                            } else {
                                String MktVal = jsObj.getString("NMARKETVALUE");
                                gcnos.setGCMktVal(MktVal);
                            }
                        } else {
                            String MktVal = "0.00";
                            gcnos.setGCMktVal(MktVal);
                        }

                        if (jsObj.has("N52WEEKLOW")) {
                            if (jsObj.getString("N52WEEKLOW").trim().equals("null")) {
                                String B52WL = "0.00";
                                gcnos.setGC52WL(B52WL);
                            } else {
                                String B52WL = jsObj.getString("N52WEEKLOW");
                                gcnos.setGC52WL(B52WL);
                            }
                        } else {
                            String B52WL = "0.00";
                            gcnos.setGC52WL(B52WL);
                        }

                        if (jsObj.has("N52WEEKHIGH")) {
                            if (jsObj.getString("N52WEEKHIGH").trim().equals("null")) {
                                String B52WH = "0.00";
                                gcnos.setGC52WH(B52WH);
                            } else {
                                String B52WH = jsObj.getString("N52WEEKHIGH");
                                gcnos.setGC52WH(B52WH);
                            }
                        }else {
                            String B52WH = "0.00";
                            gcnos.setGC52WH(B52WH);
                        }

                        // A date that is present goes through Encryption.Date before it is stored.
                        // A missing or null date is stored as "", and the popup then shows only "
                        // : ".
                        if (jsObj.has("DLASTUPDATEDATE")){
                            if(jsObj.getString("DLASTUPDATEDATE").trim().equals("null")){
                                String Date = "";
                                gcnos.set_lastUpdateDate(Date);
                            }else {
                                String Date = new Encryption().Date(jsObj.getString("DLASTUPDATEDATE"));
                                gcnos.set_lastUpdateDate(Date);
                            }
                        }else {
                            String Date = "";
                            gcnos.set_lastUpdateDate(Date);
                        }

                        // Trades and volume use "" as their fallback. The popup turns "" into "0"
                        // and formats any other value without decimals.
                        if (jsObj.has("NNOOFTRADES")){
                            if (jsObj.getString("NNOOFTRADES").trim().equals("null")){
                                String Trades = "";
                                gcnos.set_noOfTrades(Trades);
                            }else {
                                String Trades = jsObj.getString("NNOOFTRADES");
                                gcnos.set_noOfTrades(Trades);
                            }
                        }else {
                            String Trades = "";
                            gcnos.set_noOfTrades(Trades);
                        }

                        if (jsObj.has("NVOLTRADEDTODAY")){
                            if (jsObj.getString("NVOLTRADEDTODAY").trim().equals("null")){
                                String volumeTrades = "";
                                gcnos.set_volTradedToday(volumeTrades);
                            }else {
                                String volumeTrades = jsObj.getString("NVOLTRADEDTODAY");
                                gcnos.set_volTradedToday(volumeTrades);
                            }
                        }else {
                            String volumeTrades = "";
                            gcnos.set_volTradedToday(volumeTrades);
                        }

                        reportItems.add(gcnos);
                    }
                    // Sent only after the whole list is built, so the main thread never binds a
                    // partly filled list.
                    handler.sendEmptyMessage(1);
                } else{
                    // An empty "GT" array shows "No Record Found". Pressing OK releases the UI and
                    // hides both the report and the total.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            AlertDialog alert = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    loadingView.stop();
                                    swipeRefresh.setRefreshing(false);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    reportLayout.setVisibility(View.GONE);
                                    totalLayout.setVisibility(View.GONE);
                                }
                            });
                            alert.show();
                        }
                    }, 50);
                }
            } catch (JSONException json) {
                final JSONException error = json;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                        loadingView.stop();
                        swipeRefresh.setRefreshing(false);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
            catch (Exception e) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);}
        }
    }

    /**
     * Handles the all-clients button and the submit image. Both are registered with this fragment
     * as their listener in onCreateView.
     */
    @Override
    public void onClick(View v) {

        final EditText clientCode = clientCodeInput;
        switch (v.getId()) {

            case R.id.btnAllClients:
                try {
                    /*Mobile Back Office Select All Client Code*/
                    if (Constants.lastSelClient.equals(clientCode.getText().toString().trim())) {
                        ClientService getClientListServiceCall = new ClientService(getActivity(),getActivity(),clientCodeInput,loadingView);
                        getClientListServiceCall.ServiceGetClientList("", reportType, Constants.ConTodayDate,"","");
                    }else{
                        ClientService getClientListServiceCall = new ClientService(getActivity(),getActivity(),clientCodeInput,loadingView);
                        getClientListServiceCall.ServiceGetClientList(clientCodeInput.getText().toString().trim(),reportType,Constants.ConTodayDate,"","");
                    }
                } catch (Exception e) {e.getMessage();}
                /*Mobile Back Office Select All Client Code End*/
                break;

            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation. The OK button of the validation alert
                    // stops it again.
                    loadingView.start();
                    requestMode = "service";
                    pdfRequested = false;
                    excelRequested = false;
                    // ServiceCall reads Constants.selClientCode, so it must be stored before
                    // ServiceCall runs.
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    // The placeholder text "Please Select A/c Code" counts as no selection, the
                    // same as an empty box.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog leaveAlert = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                        leaveAlert.setCancelable(false);
                        leaveAlert.setTitle("Alert");
                        leaveAlert.setMessage("Please Select A/c Code");
                        leaveAlert.setIcon(R.drawable.spam);
                        leaveAlert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {loadingView.stop();}
                        });leaveAlert.show();
                    } else {ServiceCall();}
                } catch (Exception e) {e.getMessage();loadingView.stop();}
                break;
        }
    }

    /**
     * Inflates the layout, binds the views, chooses the labels and report type, and installs the
     * listeners and the handler. The setup runs inside one try, so an exception partway through
     * skips the rest but still returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_g_c_n_o_s_cost, container, false);

        try{
            scripCodeLabel = rootView.findViewById(R.id.ScrCd);
            clientCodeInput = rootView.findViewById(R.id.txtselClientDet);
            allClientsButton = rootView.findViewById(R.id.btnAllClients);
            submitButton = rootView.findViewById(R.id.imgSubmit);
            pdfButton = rootView.findViewById(R.id.pdf);
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalLayout = rootView.findViewById(R.id.totalview);
            profitLabel = rootView.findViewById(R.id.txtlblprof);
            gcCostList = rootView.findViewById(R.id.gccostList);
            loadingView = rootView.findViewById(R.id.basic);
            searchInput = rootView.findViewById(R.id.search);
            excelButton = rootView.findViewById(R.id.excel);

            // Needs allClientsButton, which is bound just above.
            designSettings();

            /*brandSettings*/
            if (Constants.appPackage.trim().contains("adityabirlabr")) {excelButton.setVisibility(View.GONE);}

            // setFilters replaces any filters set in the layout with a single filter that
            // upper-cases what is typed.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // "Scrip" is checked before "Family", so a title that contains both follows the Scrip
            // branch. Only that branch labels the field "Client Code". Titles that contain neither
            // fall back to the fixed menu name and the "Global Cash Trade" report type.
            if (Constants.ToolbarName.contains("Scrip")) {
                scripCodeLabel.setText("Client Code");
                toolbarName = Constants.ToolbarName;
                reportType = "Scrip Global Cash Trade";
            } else {
                if (Constants.ToolbarName.contains("Family")) {
                    scripCodeLabel.setText("Scrip Code");
                    toolbarName = Constants.ToolbarName;
                    reportType = "RealFamilyclient";
                } else {
                    scripCodeLabel.setText("Scrip Code");
                    toolbarName = "LD Global Cash Net Outstanding";
                    reportType = "Global Cash Trade";
                }
            }
            // Starts with an empty list so that the isEmpty checks in the export buttons work
            // before the first load.
            reportItems = new ArrayList();

            /*Mobile Back Office Click Listener*/
            submitButton.setOnClickListener(this);

            /*Mobile Back Office Click Item List*/
            gcCostList.setOnItemClickListener(this);

            /*Select All Clients*/
            allClientsButton.setOnClickListener(this);

            // Empties the shared client list each time this view is created.
            Constants.clientList.clear();

            /*Mobile Back Office Client Selection After Delete*/
            clientCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {
                    reportLayout.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);
                }
            });

            /*Mobile Back Office Share Pdf Start*/
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works only when a report is loaded. Setting "refresh" keeps that report
                    // visible while the export request runs.
                    if (!reportItems.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog leaveAlert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        leaveAlert.setTitle("Alert");
                        leaveAlert.setCancelable(false);
                        leaveAlert.setIcon(R.drawable.pdfimg);
                        leaveAlert.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only dismisses the dialog and leaves the flags and the spinner as
                        // they were.
                        leaveAlert.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                        });
                        leaveAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The flags must be set before PdfCall, because ServiceCall reads
                                // them for the "~PDF" suffix and fileHandler reads them to choose
                                // the export branch.
                                pdfRequested = true;
                                excelRequested = false;
                                loadingView.start();
                                PdfCall(GCNOSCostFragment.this);
                            }
                        });leaveAlert.show();
                    }
                }
            });

            // Constants.IsExcelEnabled can hide the button independently of the brand check at
            // 860.
            if(!Constants.IsExcelEnabled){
                excelButton.setVisibility(View.GONE);
            }

            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works like the PDF button, but sets excelRequested so that the request
                    // carries the "~XLS" suffix.
                    if (!reportItems.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog leaveAlert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        leaveAlert.setTitle("Alert");
                        leaveAlert.setIcon(R.drawable.excel);
                        leaveAlert.setCancelable(false);
                        leaveAlert.setMessage("Do you want to Download and Share Excel ?");
                        leaveAlert.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                        });
                        leaveAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                pdfRequested = false;
                                excelRequested = true;
                                loadingView.start();
                                PdfCall(GCNOSCostFragment.this);
                            }
                        });leaveAlert.show();
                    }
                }
            });
            /*Mobile Back Office Share Pdf End*/

            /*Mobile Back Office Pull to Refresh*/
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            // Colours for the pull-to-refresh spinner.
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Clears both export flags so the refresh reloads data and does not export. The
            // "refresh" mode keeps the list visible and leads to the "Data Refreshed" toast once
            // the data arrives.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        requestMode = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        searchInput.setText("");
                        searchInput.clearFocus();
                        PdfCall(GCNOSCostFragment.this);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Pull-to-refresh is turned off for family reports.
            if(Constants.ToolbarName.contains("Family")){
                swipeRefresh.setEnabled(false);
            }
            /*Mobile Back Office Pull to Refresh End*/

            /*Mobile Back Office Filter*/
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        costAdapter.filter(text);
                    } catch (Exception e) {e.getMessage();}
                }
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
            });
            /*Mobile Back Office Filter END*/

            /*Mobile Back Office Handle HA*/
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // The loop below recomputes the footer total from the overall profit/loss
                    // strings held by each row. It does not use the totalProfit field that
                    // parseList accumulates from NPROFITLOSS. The footer therefore shows the sum
                    // of NOVERALLPRLO. For example, rows of "12.50" and "-2.25" give "10.25".
                    if(msg.what == 1){
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built over reportItems on each load, so a search
                            // filter from before is not carried over.
                            costAdapter = new CustAdaGCCost(getActivity(),reportItems);
                            gcCostList.setAdapter(costAdapter);
                            // Only pull-to-refresh reaches this point with "refresh" set. That
                            // path stops its refresh indicator here; a submit never started one.
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                            Double totalProfit = 0.0;
                            for (int k = 0; k < reportItems.size(); k++){
                                GCNOS gcNosCost = (GCNOS) reportItems.get(k);
                                Double current = Double.parseDouble(gcNosCost.get_OverAllpLss());
                                totalProfit = totalProfit + current;
                            }

                            // The sum is formatted with the same two-place pattern as the rows.
                            profitLabel.setText(decimalFormat.format(totalProfit));
                        } catch (Exception e) {e.getMessage();}
                    }
                }
            };

            // A long press records the client and the row's scrip code in Constants, clears
            // lastSelClient, sets longPressed, and then selects the tab after the current one in
            // GCNOSUtilTab.tabLayout.
            gcCostList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        costAdapter.setSelectedIndex(position);
                        Constants.selClientCode = clientCodeInput.getText().toString();
                        Constants.selScripCode = ((GCNOS) reportItems.get(position)).get_scrpCode().trim();
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        int tabIndex = GCNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GCNOSUtilTab.tabLayout.getTabAt(tabIndex+1).select();
                    }catch (Exception exception){exception.getMessage();}
                    // Returning true consumes the press, so the item-click popup does not also
                    // open.
                    return true;
                }
            });
        }catch (Exception e){e.getMessage();}
        return rootView;
    }

    /**
     * Opens a popup with the full detail of the tapped row. position is used directly as an index
     * into reportItems.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Dialog dialog = null;
        try {
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            // requestWindowFeature must be called before setContentView. Android throws if a
            // window feature is requested after the content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);
            final TextView scrCodeLabel = dialog.findViewById(R.id.lblGCScrCd);
            final TextView stockQuantity = dialog.findViewById(R.id.lblGCoutQty);
            final TextView averageNoStock = dialog.findViewById(R.id.lblGCoutAvg);
            final TextView lblGCmktRate = dialog.findViewById(R.id.lblGCMktRt);
            final TextView ProfitLossPopUp = dialog.findViewById(R.id.DlblGCPLSSCO);
            final TextView overAllProfit = dialog.findViewById(R.id.DOpL);
            final TextView realProfitLoss = dialog.findViewById(R.id.DRPl);
            final TextView GCCDialogDetail = dialog.findViewById(R.id.GCDetail);
            final TextView txtGCPurQty = dialog.findViewById(R.id.txtGCPurQty);
            final TextView txtGCPurAvg = dialog.findViewById(R.id.txtGCPurAvg);
            final TextView txtGCPurVal = dialog.findViewById(R.id.txtGCPurVal);
            final TextView txtGCosVal = dialog.findViewById(R.id.txtGCosVal);
            final TextView txtGCSaleQty = dialog.findViewById(R.id.txtGCSaleQty);
            final TextView txtGCSaleAvg = dialog.findViewById(R.id.txtGCSaleAvg);
            final TextView txtGCSaleVal = dialog.findViewById(R.id.txtGCSaleVal);
            final TextView txtGCMktVal = dialog.findViewById(R.id.txtGCMktVal);
            final TextView txtMktRate = dialog.findViewById(R.id.txtMkt);
            final TextView txtGC52WL = dialog.findViewById(R.id.txtGCWL);
            final TextView txtGC52WH = dialog.findViewById(R.id.txtGCWH);
            final TextView nar = dialog.findViewById(R.id.txtnar);
            final TextView noTrades = dialog.findViewById(R.id.txtNoofTrades);
            final TextView volTraded = dialog.findViewById(R.id.txtvolTrades);
            final TextView lastUpdate = dialog.findViewById(R.id.txtLastUpdateDt);

            // The row is taken from reportItems by the adapter position and is also marked in the
            // adapter through setSelectedIndex.
            GCNOS gcnos = (GCNOS) reportItems.get(position);
            costAdapter.setSelectedIndex(position);
            nar.setText(gcnos.getGCCShortScript());
            scrCodeLabel.setText((gcnos.getGCscrpCode()));
            stockQuantity.setText((gcnos.get_osQty()));
            averageNoStock.setText((gcnos.get_osAvg()));
            lblGCmktRate.setText(gcnos.getGCMktRt());

            // Colours by sign: negative values get the first colour, while zero and positive
            // values share the second. The overall and unrealised values below use the same rule.
            if (Double.valueOf(Double.parseDouble(gcnos.getGCProLoss()))< 0) {
                ProfitLossPopUp.setText(gcnos.getGCProLoss());
                ProfitLossPopUp.setTextColor(Color.parseColor("#FC3B49"));
            }else {
                ProfitLossPopUp.setText((gcnos.getGCProLoss()));
                ProfitLossPopUp.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnos.get_OverAllpLss()))< 0) {
                overAllProfit.setText(gcnos.get_OverAllpLss());
                overAllProfit.setTextColor(Color.parseColor("#FC3B49"));
            }else {
                overAllProfit.setText((gcnos.get_OverAllpLss()));
                overAllProfit.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnos.get_RealpLss()))< 0) {
                realProfitLoss.setText(gcnos.get_RealpLss());
                realProfitLoss.setTextColor(Color.parseColor("#FC3B49"));
            }else {
                realProfitLoss.setText(gcnos.get_RealpLss());
                realProfitLoss.setTextColor(Color.parseColor("#128020"));
            }

            GCCDialogDetail.setText(gcnos.getGCCShortScript());
            // An empty quantity shows " : 0". Any other quantity is shown as stored, without
            // reformatting.
            if (gcnos.getGCPurQty().equals("")) {
                txtGCPurQty.setText(" : "+gcnos.getGCPurQty() + "0");
            } else {
                txtGCPurQty.setText(" : "+gcnos.getGCPurQty());
            }
            /*STRING AVERAGE PURCHASE*/
            if (gcnos.getGCPurAvg() != "") {
                double purchaseAverage = Double.parseDouble(gcnos.getGCPurAvg());
                txtGCPurAvg.setText(" : "+decimalFormat.format(purchaseAverage));
            } else {
                txtGCPurAvg.setText(" : "+gcnos.getGCPurAvg() + "0.00");
            }
            /*STRING AVERAGE PURCHASE*/
            /*STRING PURCHASE VALUE*/
            if (gcnos.getGCPurVal() != "") {
                double purchaseValue = Double.parseDouble(gcnos.getGCPurVal());
                txtGCPurVal.setText(" : "+decimalFormat.format(purchaseValue));
            } else {
                txtGCPurVal.setText(" : "+gcnos.getGCPurVal() + "0.00");
            }/*STRING PURCHASE VALUE*/

            /*STRING OUTSTANDING VALUE*/
            if (gcnos.get_osVal() != "") {
                double outstandingValue = Double.parseDouble(gcnos.get_osVal());
                txtGCosVal.setText(" : "+decimalFormat.format(outstandingValue));
            } else {
                txtGCosVal.setText(" : "+gcnos.get_osVal() + "0.00");
            }/*STRING OUTSTANDING VALUE*/

            if (gcnos.getGCSaleQty().equals("")) {
                txtGCSaleQty.setText(" : "+gcnos.getGCSaleQty() + "0");
            } else {
                txtGCSaleQty.setText(" : "+gcnos.getGCSaleQty());
            }
            /*STRING AVERAGE SALE*/
            if (gcnos.getGCSaleAvg() != "") {
                double saleAverage = Double.parseDouble(gcnos.getGCSaleAvg());
                txtGCSaleAvg.setText(" : "+decimalFormat.format(saleAverage));
            } else {
                txtGCSaleAvg.setText(" : "+gcnos.getGCSaleAvg() + "0.00");
            }
            /*STRING AVERAGE SALE*/
            /*STRING SALE VALUE*/
            if (gcnos.getGCSaleVal() != "") {
                double saleValue = Double.parseDouble(gcnos.getGCSaleVal());
                txtGCSaleVal.setText(" : "+decimalFormat.format(saleValue));
            } else {
                txtGCSaleVal.setText(" : "+gcnos.getGCSaleVal() + "0.00");
            }
            /*STRING SALE VALUE*/
            /*STRING MARKET VALUE*/
            if (gcnos.getGCMktVal() != "") {
                double MktValue = Double.parseDouble(gcnos.getGCMktVal());
                txtGCMktVal.setText(" : "+decimalFormat.format(MktValue));
            } else {
                txtGCMktVal.setText(" : "+gcnos.getGCMktVal() + "0.00");
            }
            /*STRING MARKET VALUE*/
            /*STRING 52WEEKLOW */
            if (gcnos.getGC52WL() != "") {
                double B52WEEKLOW = Double.parseDouble(gcnos.getGC52WL());
                txtGC52WL.setText(" : "+decimalFormat.format(B52WEEKLOW));
            } else {
                txtGC52WL.setText(" : "+gcnos.getGC52WL() + "0.00");
            }
            /*STRING 52WEEKLOW */
            /*STRING 52WEEKHIGH */
            if (gcnos.getGC52WH() != "") {
                double B52WEEKHIGH = Double.parseDouble(gcnos.getGC52WH());
                txtGC52WH.setText(" : "+decimalFormat.format(B52WEEKHIGH));
            } else {
                txtGC52WH.setText(" : "+gcnos.getGC52WH() + "0.00");
            }
            /*STRING 52WEEKHIGH */

            noTrades.setText(" : "+(gcnos.get_noOfTrades().equals("") ? "0" : integerFormat.format(Double.parseDouble(gcnos.get_noOfTrades()))));
            volTraded.setText(" : "+(gcnos.get_volTradedToday().equals("") ? "0" : integerFormat.format(Double.parseDouble(gcnos.get_volTradedToday()))));
            // The date is shown as parseList stored it after Encryption.Date.
            lastUpdate.setText(" : "+gcnos.get_lastUpdateDate());
            dialog.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                @Override
                public void run() {loadingView.stop();}
            }, 100);
        }
    }
}
