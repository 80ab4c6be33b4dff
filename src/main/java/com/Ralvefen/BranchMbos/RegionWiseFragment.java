/*
 * Shows brokerage figures from a SOAP service as a searchable list with totals, a detail dialog
 * per row, pull-to-refresh, PDF and XLS requests, and a long-press drill-down to the pressed row's
 * code. Requests are built from the pipe-separated Constants.UIdata filters and sent on a worker
 * thread. The reply string is stored in Constants.ServiceResp, dataParsing picks parseList or
 * parseRankedList by Constants.ToolbarName, and the parser fills records and sends message 1 to
 * handler, which binds the adapter on the main thread. Static Constants fields such as
 * ToolbarName, NewUIdata, selClientCode and lastSelClient carry state across screens. onCreateView
 * must run before anything else, since it creates every view and the handler the other methods
 * use.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaBrockReport;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment registers itself as the list's click listener in onCreateView. A tap therefore
 * opens the detail dialog for that row, while a long press, handled by a separate listener, starts
 * the drill-down request instead.
 */
public class RegionWiseFragment extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * Rows behind the list adapter. Each parse replaces this reference with a new list on a worker
     * thread, and message 1 then builds a fresh adapter over it. The item-click and long-press
     * handlers read rows from it by the clicked position.
     */
    public ArrayList<BrockRepGetSet> records = new ArrayList<>();
    public ListView brokerageList;
    /**
     * Spinner shown while a request or parse is running. It is started before drill-down and
     * visibility-triggered parses, and stopped by message 1 or by any of the error and
     * empty-result paths.
     */
    public RotateLoading basic;
    public CustAdaBrockReport adapter;
    public EditText search;
    public ImageView pdf, excel;
    /**
     * Created in onCreateView on the main thread, so its messages run there. Parsers on worker
     * threads send message 1 through it; until it is assigned, that send throws and lands in the
     * parser's catch.
     */
    public Handler handler = null;
    /**
     * ServiceCall hides these two layouts before a non-refresh request, and message 1 makes them
     * visible again once new rows are bound.
     */
    public LinearLayout reportLayout, totalView;
    public TextView txttotalVal, txttotRefAmt, txttotGrossBro;
    /**
     * Pull-to-refresh container. Its spinning indicator is cleared by message 1 only on the
     * refresh path, and by the empty-result and error runnables on every path.
     */
    public SwipeRefreshLayout swipe;
    public TextView txtlabel,txtLongPressHint;

    public View rootView;
    /**
     * Holds "refresh" while a pull-to-refresh is in progress and "" after a PDF or XLS tap.
     * ServiceCall keeps the report visible when it is "refresh", and message 1 shows the "Data
     * Refreshed" toast only in that case.
     */
    public String loadData = "";
    public boolean isPDF = false;
    /**
     * Cleared at the start of both request builders. The parsing threads declare their own local
     * JSONStr filled from Constants.ServiceResp, so this field is never what gets parsed.
     */
    public String JSONStr = "";
    public String recursive = "";

    /**
     * Two-decimal pattern used by the detail dialog. The parse methods each build their own local
     * copy with the same pattern.
     */
    public final DecimalFormat df2 = new DecimalFormat("0.00");

    public String MyPREFERENCES = "LoginPref";
    /**
     * Copied from Constants in makeserviceCall. ServiceCall sends selClientCode as the Filter
     * parameter and reportCode as lnAngleSelection; pull-to-refresh overwrites reportCode
     * directly.
     */
    public String selClientCode = "", reportCode = "";
    public boolean isXLS = false;


    public RegionWiseFragment() {
        // Required empty public constructor
    }


    /**
     * Builds a drill-down request for one row. Filter carries the pressed row's code,
     * AngleSeletion is sent as lnAngleSelection, and the menu name becomes "Zoom - <Toolbarname>
     * Brokerage", e.g. "Zoom - Branch Wise Brokerage" for the long-press arguments. Unlike
     * ServiceCall, it goes through initiateSerViceCall, whose thread stores the reply and runs
     * dataParsing. It also leaves reportLayout and totalView visible, so the old rows stay on
     * screen until message 1 replaces them.
     */
    private void LongPressServiceCall(String Filter, String AngleSeletion, String Toolbarname) {

        JSONStr = "";
        PropertyInfo[] props;
        String exchLevel="", exchCode="", bkTypeLevel="", bkTypeCode="", stlFrmLevel="",stlToLevel="",stFrmLevel="",stToLevel="",prodFilter="",
                prodLevel="",tranType="",repType="",sortType="";
        String ascdesc="";

        try {


            // Set to "start" at the start of each request; nothing in this class reads it back.
            recursive = "start";


            // getCurrentFocus returns null when no view has focus, which makes the window-token
            // call throw. The inner catch absorbs that so the request is still built and sent.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            // The -1 limit keeps trailing empty fields, so positions stay fixed: "a|b||" gives
            // four elements instead of two. At least sixteen fields are needed because index 15 is
            // read. Indices 12 and 13 are skipped. A shorter string throws, and the outer catch
            // then sends no request.
            String tmpdata[] = Constants.UIdata.split("\\|", -1);
             exchLevel = tmpdata[0];
             exchCode = tmpdata[1];
             bkTypeLevel = tmpdata[2];
             bkTypeCode = tmpdata[3];
             stlFrmLevel = tmpdata[4];
             stlToLevel = tmpdata[5];
             stFrmLevel = tmpdata[6];
             stToLevel = tmpdata[7];
             tranType = tmpdata[8];
             repType = tmpdata[9];
             prodLevel = tmpdata[10];
             prodFilter = tmpdata[11];
             sortType = tmpdata[14];
            ascdesc = tmpdata[15];

            // The stored user id and password each go through AESUtils.et and are trimmed before
            // being sent. The shared today's date is sent as lcLoginDate.
            String uid = AESUtils.et(Constants.LD_UID).trim(), pwd = AESUtils.et(Constants.LD_PWD).trim(),
                    ltTrdDate = Constants.ConTodayDate;


            // There are twenty-nine PropertyInfo slots, paired by index with pname and pvalue in
            // the loop below. All three arrays must gain or lose an entry together and in the same
            // order. If pname or pvalue is shorter, the loop throws and no request is sent.
            props = new PropertyInfo[]{new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
            ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};

            String[] pname = new String[]{"lcFirmNumber","lcUserName","lcPassword","lcDataString","lcFinancialYear",
                    "lcExtension","lcDatadirectory","lndatasessionid","lcBranchId","lcIpaddress","lnCloudcomputing",
                    "lnEntireExchange","lcExchangeCode","lnEntireBookType","lcBookTypeCode",
                    "lnStartSettlement","lnEndSettlement","lcStartDate","lcEndDate",
                    "lnEntireProduct","lcProductFilter","lcLoginDate","lcTransactionType","lcReportLevel",
                    "lnAngleSelection","lcMenuName","Filter","tcSortorder","tnAscdesc"};

            // Values follow pname position by position. The extension, data directory, IP address
            // and session and cloud flags are fixed "" or 0. Split indices 10 and 11 go to
            // lnEntireProduct and lcProductFilter, and indices 14 and 15 go to the sort order and
            // direction.
            Object[] pvalue = new Object[]{Constants.ConLDFirmNum,uid,pwd,Constants.LD_ConStr,Constants.ConLDFinYrs ,"",
                    "",0,Constants.ConBranchId.trim(),"",0,
                    exchLevel,exchCode,bkTypeLevel,bkTypeCode,
                    stlFrmLevel,
                    stlToLevel,
                    stFrmLevel,stToLevel,prodLevel,prodFilter,ltTrdDate,tranType,repType,AngleSeletion  , "Zoom - "+Toolbarname+" Brokerage",
                    Filter.trim(),sortType,ascdesc};

            // Names and values are copied into the slots by index. The request later adds them in
            // this same order.
            for (int j = 0; j < props.length; j++) {
                props[j].setName(pname[j]);
                props[j].setValue(pvalue[j]);
            }

            // Clearing the search text fires the TextWatcher. The adapter filter is reset to "",
            // so the new rows are not hidden by an old query.
            search.setText("");
            search.clearFocus();


            // The SOAP call runs on its own thread and returns at once. This method therefore
            // finishes before any reply arrives, and the spinner started by the long-press handler
            // keeps running until parsing ends.
            initiateSerViceCall("getBrokerageDetails", props);


        } catch (Exception ex) {

            ex.getMessage();
        }

    }

    /**
     * These public static helpers forward to the private request and parse methods. Code holding a
     * fragment reference can use them to start a standard request or push a reply string through
     * either parser.
     */
    public static void runServiceCall(RegionWiseFragment fragment) {
        fragment.ServiceCall();
    }

    /**
     * Forwards to parseList, the parser for the Client, Scrip and Daily views.
     */
    public static void parseBrokerageResponse(RegionWiseFragment fragment, String jsonString) {
        fragment.parseList(jsonString);
    }

    /**
     * Forwards to parseRankedList, the parser that also fills the turnover, rank and per-segment
     * fields used by the detail dialog.
     */
    public static void parseExtendedBrokerageResponse(RegionWiseFragment fragment, String jsonString) {
        fragment.parseRankedList(jsonString);
    }

    /**
     * Builds the standard report request from the shared UIdata filters, the stored reportCode and
     * selClientCode, and the current PDF or XLS flag; results arrive through
     * ServiceCallRunnable.
     */
    private void ServiceCall() {

        JSONStr = "";
        PropertyInfo[] props;
        String exchLevel="", exchCode="", bkTypeLevel="", bkTypeCode="", stlFrmLevel="",stlToLevel="",stFrmLevel="",stToLevel="",prodFilter="",
                prodLevel="",tranType="",repType="",sortType="";
        String ascdesc="";

        try {


            recursive = "start";

            // On a pull-to-refresh, the current rows and totals stay visible under the refresh
            // indicator. Any other request hides them until message 1 shows the new data.
            if(!loadData.equals("refresh"))
            {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.INVISIBLE);
            }

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            // The field layout is the same as in the long-press request: sixteen or more
            // pipe-separated values, with indices 12 and 13 unused.
            String tmpdata[] = Constants.UIdata.split("\\|", -1);
            exchLevel = tmpdata[0];
            exchCode = tmpdata[1];
            bkTypeLevel = tmpdata[2];
            bkTypeCode = tmpdata[3];
            stlFrmLevel = tmpdata[4];
            stlToLevel = tmpdata[5];
            stFrmLevel = tmpdata[6];
            stToLevel = tmpdata[7];
            tranType = tmpdata[8];
            repType = tmpdata[9];
            prodLevel = tmpdata[10];
            prodFilter = tmpdata[11];
            sortType = tmpdata[14];
            ascdesc = tmpdata[15];

            String uid = AESUtils.et(Constants.LD_UID).trim(), pwd = AESUtils.et(Constants.LD_PWD).trim(),
                    ltTrdDate = Constants.ConTodayDate;


            props = new PropertyInfo[]{new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};

            String[] pname = new String[]{"lcFirmNumber","lcUserName","lcPassword","lcDataString","lcFinancialYear",
                    "lcExtension","lcDatadirectory","lndatasessionid","lcBranchId","lcIpaddress","lnCloudcomputing",
                    "lnEntireExchange","lcExchangeCode","lnEntireBookType","lcBookTypeCode",
                    "lnStartSettlement","lnEndSettlement","lcStartDate","lcEndDate",
                    "lnEntireProduct","lcProductFilter","lcLoginDate","lcTransactionType","lcReportLevel",
                    "lnAngleSelection","lcMenuName","Filter","tcSortorder","tnAscdesc"};

            // Compared with the long-press request, lnAngleSelection comes from reportCode and
            // Filter from selClientCode. The menu name carries an export suffix chosen by the
            // flags: with ToolbarName "Region Wise" and isPDF set it is "Region Wise
            // Brokerage~PDF". With only isXLS set it ends in "~XLS", and with neither flag set it
            // is plain "Region Wise Brokerage".
            Object[] pvalue = new Object[]{Constants.ConLDFirmNum,uid,pwd,Constants.LD_ConStr,Constants.ConLDFinYrs ,"",
                    "",0,Constants.ConBranchId.trim(),"",0,
                    exchLevel,exchCode,
                    bkTypeLevel,
                    bkTypeCode,
                    stlFrmLevel,stlToLevel,
                    stFrmLevel,stToLevel,prodLevel,prodFilter,ltTrdDate,
                    tranType,repType,
                    reportCode, isPDF==true?Constants.ToolbarName+" Brokerage~PDF":
                    isXLS==true?Constants.ToolbarName+" Brokerage~XLS":Constants.ToolbarName+" Brokerage",
                    selClientCode.trim(),sortType,ascdesc};

            for (int j = 0; j < props.length; j++) {
                props[j].setName(pname[j]);
                props[j].setValue(pvalue[j]);
            }

            search.setText("");
            search.clearFocus();

            // The request runs on a new thread via ServiceCallRunnable, which is given this
            // fragment, the method name and the filled slots.
            new Thread(new ServiceCallRunnable(this, "getBrokerageDetails", props)).start();

            if (Constants.call.equals("comp")) {

            } else {

            }


        } catch (Exception ex) {

            ex.getMessage();
        }

    }

    /**
     * Parses on a new worker thread and reads the reply from Constants.ServiceResp rather than
     * taking it as a parameter. Whichever request stored its reply last is what gets parsed.
     */
    private void dataParsing() {

        new Thread() {
            public void run() {

                try {
                    String JSONStr = Constants.ServiceResp;
                    // An empty reply is reported by a non-cancelable alert after 500 ms. It is
                    // posted to the main looper because dialogs must be built on the UI thread. No
                    // parse runs on this path.
                    if(JSONStr.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                // The alert uses the app's MyAlertDialogTheme and a single OK
                                // button that only dismisses it.
                                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme);
                                alertdialogbuilder.setTitle("Alert");
                                alertdialogbuilder.setCancelable(false);
                                alertdialogbuilder.setMessage("Something went wrong.Please Try Again Later");
                                final AlertDialog alertdialog = alertdialogbuilder.create();
                                alertdialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        alertdialog.dismiss();
                                    }
                                });
                                alertdialog.show();
                            }
                        }, 500);
                    }
                    else {
                        // Client, Scrip and Daily views carry the segment brokerage and refund
                        // columns; every other view, Region Wise included, uses the turnover and
                        // rank columns parsed by parseRankedList.
                        if (Constants.ToolbarName.equals("Client Wise") ||
                                Constants.ToolbarName.equals("Scrip Wise") ||
                                Constants.ToolbarName.equals("Daily Wise")) {
                            parseList(JSONStr);
                        } else {
                            parseRankedList(JSONStr);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // A failure anywhere in this thread's try block, including a null reply
                    // failing the equals check, ends up here and stops the spinner.
                    basic.stop();
                }
            }
        }.start();
    }

    /**
     * Runs the SOAP call on a new background thread; on success the raw response is stored in
     * Constants.ServiceResp and parsed, on any exception the spinner is stopped, the list and
     * search are re-enabled and the error is shown on the main thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Every slot is added to the request in array order, so the service receives
                // parameters in the order of pname.
                SoapObject request = new SoapObject(Constants.NAMESPACE, methodName);
                for (PropertyInfo prop : props) {
                    request.addProperty(prop);
                }
                // This is a SOAP 1.1 envelope. MarshalBase64 and MarshalDate are registered so
                // byte arrays and dates can be serialised. dotNet = true switches ksoap2 to the
                // encoding that ASP.NET web services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                new MarshalBase64().register(envelope);
                new MarshalDate().register(envelope);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The transport uses the shared service URL and Constants.SDKTimeOut as its
                // timeout. debug = true makes the transport keep the raw request and response
                // text.
                HttpTransportSE aht = new HttpTransportSE(Constants.URL,Constants.SDKTimeOut);
                aht.debug = true;
                try {
                    // The SOAPAction header is the namespace followed directly by the method name,
                    // so any separator between them must already be part of Constants.NAMESPACE.
                    aht.call(Constants.NAMESPACE + methodName, envelope);
                    // The reply is expected to be a single primitive string. Any other response
                    // type fails the cast and takes the error path below.
                    SoapPrimitive soapString = (SoapPrimitive) envelope.getResponse();
                    String ResultXML = String.valueOf(soapString);
                    Constants.ServiceResp = ResultXML;
                    // dataParsing is called from this network thread and starts yet another thread
                    // for the parse. The network thread ends right after the call.
                    dataParsing();
                } catch (final Exception e) {

                    e.getMessage();
                    // Network or cast failures are sent to the main looper because they touch
                    // views. The runnable stops both spinners, re-enables the list and search
                    // disabled by the calling handler, and shows the error.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            basic.stop();
                            swipe.setRefreshing(false);
                            brokerageList.setEnabled(true);
                            search.setEnabled(true);
                            AppUtils.showErrorToast(e, getContext(), 0);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sets the code column header from the toolbar name. Any name not listed, "Branch Wise"
     * included, falls through to the default "Client Code".
     */
    private void labelchange(String zooname) {

        try{

            switch (zooname) {
                case "Client Wise":
                    txtlabel.setText("Client Code");
                    break;

                case "Zone Wise":
                    txtlabel.setText("Zone Code");
                    break;

                case "Region Wise":
                    txtlabel.setText("Region Code");
                    break;

                case "Family Wise":
                    txtlabel.setText("Family Code");
                    break;

                case "Team Leader Wise":
                    txtlabel.setText("TL Code");
                    break;

                case "RM Wise":
                    txtlabel.setText("RM Code");
                    break;

                case "Dealer Wise":
                    txtlabel.setText("Dealer Code");
                    break;

                case "Scrip Wise":
                    txtlabel.setText("Scrip Code");
                    break;

                case "Daily Wise":
                    txtlabel.setText("Txn Date");
                    break;

                default:
                    txtlabel.setText("Client Code");
                    break;

            }
        }
        catch (Exception ex)
        {
            ex.getMessage();

        }

    }

    /**
     * Runs when the fragment becomes visible. It reparses the stored reply only in the Region Wise
     * view, and only when the shared selected code differs from the one last handled. No network
     * request is made here.
     */
    private void makeserviceCall()
    {

        // Both conditions must hold. After a long press, the toolbar name is "Branch Wise", so
        // nothing runs until a refresh resets it to "Region Wise".
        if (!Constants.selClientCode.trim().equals(Constants.lastSelClient) &&(Constants.ToolbarName.equals("Region Wise")))

        {
            selClientCode = Constants.selClientCode;
            reportCode = Constants.NewUIdata;
            // Remembering the code makes the next visibility change with the same selection skip
            // the reparse. Example: selected "A1" with last "" runs once and sets last to "A1";
            // the next call compares "A1" with "A1" and does nothing.
            Constants.lastSelClient = Constants.selClientCode;
            basic.start();
            labelchange(Constants.ToolbarName);
            // The parse uses whatever reply Constants.ServiceResp already holds. It ends with
            // message 1, which stops the spinner started above, or with an empty-result or error
            // path.
            dataParsing();
            txtLongPressHint.setVisibility(View.GONE);

        }
    }

    /**
     * Parses the "GT" array for the Client, Scrip and Daily views into records, then signals the
     * handler with message 1; an empty array shows a toast after one second, stops the spinner
     * and leaves records as they were.
     */
    private void parseList(String jsonString) {

        try {

            // The local pattern always gives two decimals: "1234.5" becomes "1234.50" and "7"
            // becomes "7.00".
            final DecimalFormat df2 = new DecimalFormat("0.00");


            JSONObject jsonobjs = new JSONObject(jsonString);
            // A reply without a "GT" array, or a string that is not JSON, throws here and takes
            // the error path at the end.
            JSONArray jsonA = jsonobjs.getJSONArray("GT");

            // Returning here skips handler message 1, so the posted runnable stops the spinner
            // and re-enables the list and search.
            if (jsonA.length() == 0) {



                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        basic.stop();
                        swipe.setRefreshing(false);
                        brokerageList.setEnabled(true);
                        search.setEnabled(true);
                        AppUtils.showMessageToast("No Records Found", getContext());
                    }

                }, 1000);

                return;

            }


            // A fresh list replaces the field before the loop, so rows from earlier replies are
            // never merged with the new ones.
            records = new ArrayList<BrockRepGetSet>();


            for (int i = 0; i < jsonA.length(); i++) {

                BrockRepGetSet item = new BrockRepGetSet();

                JSONObject objects = jsonA.getJSONObject(i);

                String key = "";

                if (objects != null) {

                    String temp = "";

                    // The do-while(false) runs exactly once and only scopes the client-code
                    // lookup.
                    do {

                        key = "CACCOUNTCODE";

                        if (objects.has(key)) {

                            // Android's org.json returns a JSON null from getString as the text
                            // "null". Both that text and a blank value therefore map to an empty
                            // code.
                            if (!objects.getString(key).trim().equals("") &&
                                    !objects.getString(key).equals("null")) {
                                temp = objects.getString(key);
                            } else {
                                temp = "";
                            }
                        }

                        item.set_clientCode(temp);

                    } while (false);

                    temp = "";


                    key = "CACCOUNTNAME";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") &&
                                !objects.getString(key).equals("null")) {
                            temp = objects.getString(key);
                        } else {
                            temp = "";
                        }
                    }

                    item.set_clientName(temp);


                    // Numeric columns start from "0.00", so a missing, blank or "null" value shows
                    // as zero. Non-numeric text makes Double.parseDouble throw, which aborts the
                    // whole parse through the outer catch.
                    temp = "0.00";

                    key = "NBALANCEBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_netBrok(temp);

                    temp = "0.00";

                    key = "NORBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_normalBrok(temp);


                    temp = "0.00";

                    key = "NNORREFUND";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_normalRef(temp);


                    temp = "0.00";

                    key = "DELBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_delBrok(temp);


                    temp = "0.00";

                    key = "NDELREFUND";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_delRef(temp);


                    temp = "0.00";

                    key = "FUTBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_futBrok(temp);


                    temp = "0.00";

                    key = "NFUTREFUND";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_futRef(temp);


                    temp = "0.00";

                    key = "OPTBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_optBrok(temp);


                    temp = "0.00";

                    key = "NOPTREFUND";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_optRef(temp);


                    temp = "0.00";

                    // BROKERAGE fills the gross brokerage, and NBALANCEBROK above fills the net
                    // brokerage. The setter names do not follow the response keys.
                    key = "BROKERAGE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_grossBrok(temp);


                    temp = "0.00";

                    key = "NREFUND";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_refundAmt(temp);


                    temp = "0.00";

                    key = "NINCLTAX";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_incTax(temp);


                    temp = "";

                    key = "CEXCHCODE";

                    try {

                        // The exchange code is read only when the filter string contains "Exchange
                        // Level". A row missing CEXCHCODE throws here, but the local catch lets
                        // the row still be added without it.
                        if (Constants.UIdata.contains("Exchange Level")) {
                            item.set_exch(objects.getString(key));
                        }
                    } catch (Exception ex) {

                        ex.getMessage();
                    }

                    records.add(item);

                }
            }

            // Signalled from this worker thread; the handler is bound to the main looper. Message
            // 1 shows the layouts, builds the adapter over records and re-enables the controls.
            handler.sendEmptyMessage(1);


        } catch (final Exception ex) {


            // Parse failures stop the spinner and refresh indicator and show the error toast after
            // 100 ms, on the main looper. The handler is not signalled, so the list view is not
            // rebuilt.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    basic.stop();
                    swipe.setRefreshing(false);
                    AppUtils.showErrorToast(ex, getContext(), 0);
                }
            }, 100);


            return;
        }
    }

    /**
     * Used for every view other than Client, Scrip and Daily. It fills the same code, name, net,
     * gross, refund and tax fields as parseList. It also fills the turnover, percentage, rank and
     * per-segment purchase, sales, volume, value and brokerage fields that the detail dialog
     * reads. An empty or failed parse is handled as in parseList.
     */
    private void parseRankedList(String jsonString) {

        try {

            final DecimalFormat df2 = new DecimalFormat("0.00");
            // The "#" pattern prints whole numbers with half-even rounding and is used only for
            // the rank columns: "3.0" gives "3", "2.5" gives "2" and "3.5" gives "4".
            final DecimalFormat df3 = new DecimalFormat("#");

            JSONObject jsonobjs = new JSONObject(jsonString);
            // As in parseList, a missing "GT" array or a non-JSON reply throws and takes the error
            // path at the end.
            JSONArray jsonA = jsonobjs.getJSONArray("GT");

            // Returning early skips handler message 1, so the posted runnable stops the spinner
            // and re-enables the disabled controls.
            if (jsonA.length() == 0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        basic.stop();
                        swipe.setRefreshing(false);
                        brokerageList.setEnabled(true);
                        search.setEnabled(true);
                        AppUtils.showMessageToast("No Records Found", getContext());
                    }

                }, 1000);

                return;

            }


            // A new list replaces the field, so a ranked reply never keeps rows from an earlier
            // reply of either kind.
            records = new ArrayList<BrockRepGetSet>();


            for (int i = 0; i < jsonA.length(); i++) {

                BrockRepGetSet item = new BrockRepGetSet();

                JSONObject objects = jsonA.getJSONObject(i);


                String key = "";

                if (objects != null) {

                    String temp = "";

                    do {

                        key = "CACCOUNTCODE";

                        if (objects.has(key)) {

                            // As in parseList, a blank code or the text "null" becomes "".
                            if (!objects.getString(key).trim().equals("") &&
                                    !objects.getString(key).equals("null")) {
                                temp = objects.getString(key);
                            } else {
                                temp = "";
                            }
                        }

                        item.set_clientCode(temp);

                    } while (false);

                    temp = "";


                    key = "CACCOUNTNAME";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") &&
                                !objects.getString(key).equals("null")) {
                            temp = objects.getString(key);
                        } else {
                            temp = "";
                        }
                    }

                    item.set_clientName(temp);


                    temp = "0.00";

                    key = "NBALANCEBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_netBrok(temp);


                    temp = "0.00";

                    key = "BROKERAGE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_grossBrok(temp);


                    temp = "0.00";

                    key = "NREFUND";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_refundAmt(temp);


                    temp = "0.00";

                    key = "NINCLTAX";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_incTax(temp);


                    temp = "";

                    key = "CEXCHCODE";

                    // The exchange is read only for exchange-level filters. A missing key is
                    // caught locally, so the row is kept.
                    try {

                        if (Constants.UIdata.contains("Exchange Level")) {
                            item.set_exch(objects.getString(key));
                        }
                    } catch (Exception ex) {

                        ex.getMessage();
                    }


                    temp = "0.00";

                    // Each of these turnover amounts is stored with two decimals. The detail
                    // dialog divides them by 10,000,000 for display.
                    key = "GROSSPURCH";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_purchase(temp);

                    temp = "0.00";


                    key = "GROSSSALES";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_sales(temp);

                    temp = "0.00";

                    key = "NOTHERINCOME";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_otherInc(temp);


                    temp = "0.00";

                    key = "NETPSVALUE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_netTurn(temp);

                    temp = "0.00";

                    key = "TOTALVOL";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_grossTurnVal(temp);


                    temp = "0.00";

                    key = "NTURNPIE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_grossPie(temp);

                    temp = "0.00";

                    key = "NINCLBROK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_IncTaxVAl(temp);

                    temp = "0.00";

                    key = "VOLPER";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_IncBrokPer(temp);


                    temp = "0.00";

                    key = "NGROSSBRKPIE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_IncPie(temp);

                    temp = "0.00";

                    key = "NETVOLPER";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_netBrokPer(temp);

                    temp = "0.00";

                    key = "NNETBRKPIE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_netBrokPie(temp);

                    temp = "0.00";

                    // A present rank is stored in whole-number form, but a blank or "null" rank
                    // keeps the "0.00" default. A missing rank key also shows "0.00".
                    key = "NGROSSBROKRANK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df3.format(Double.parseDouble(objects.getString(key).trim()));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_grossRank(temp);

                    temp = "0.00";

                    key = "NNETBROKRANK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df3.format(Double.parseDouble(objects.getString(key).trim()));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_netRank(temp);

                    temp = "0.00";

                    key = "NTURNRANK";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df3.format(Double.parseDouble(objects.getString(key).trim()));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.set_turnRank(temp);


                    temp = "0.00";

                    // The per-segment amounts are stored as raw two-decimal strings. The detail
                    // dialog scales most of them by 10,000,000, while the brokerage ones are shown
                    // with thousands grouping.
                    key = "NCASHGROSSPURCH";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCASHGROSSPURCH(temp);


                    temp = "0.00";

                    key = "NFOGROSSPURCH";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNFOGROSSPURCH(temp);


                    temp = "0.00";

                    key = "NCURGROSSPURCH";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCURGROSSPURCH(temp);



                    temp = "0.00";

                    key = "NDERGROSSPURCH";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNDERGROSSPURCH(temp);

                    temp = "0.00";

                    key = "NCASHGROSSSALES";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCASHGROSSSALES(temp);

                    temp = "0.00";

                    key = "NCASHGROSSSALES";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCASHGROSSSALES(temp);

                    temp = "0.00";

                    key = "NFOGROSSSALES";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNFOGROSSSALES(temp);



                    temp = "0.00";

                    key = "NCURGROSSSALES";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCURGROSSSALES(temp);



                    temp = "0.00";

                    key = "NDERGROSSSALES";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNDERGROSSSALES(temp);



                    temp = "0.00";

                    key = "NCASHTOTALVOL";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCASHTOTALVOL(temp);


                    temp = "0.00";

                    key = "NFOTOTALVOL";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNFOTOTALVOL(temp);

                    temp = "0.00";

                    key = "NFOTOTALVOL";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNFOTOTALVOL(temp);


                    temp = "0.00";

                    key = "NCURTOTALVOL";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCURTOTALVOL(temp);

                    temp = "0.00";

                    key = "NDERTOTALVOL";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNDERTOTALVOL(temp);

                    temp = "0.00";

                    key = "NCASHNETPSVALUE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCASHNETPSVALUE(temp);


                    temp = "0.00";

                    key = "NFONETPSVALUE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNFONETPSVALUE(temp);


                    temp = "0.00";

                    key = "NCURNETPSVALUE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCURNETPSVALUE(temp);


                    temp = "0.00";

                    key = "NDERNETPSVALUE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNDERNETPSVALUE(temp);

                    temp = "0.00";

                    key = "NCURRBROKERAGE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCURRBROKERAGE(temp);


                    temp = "0.00";

                    key = "NDERBROKERAGE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNDERBROKERAGE(temp);



                    temp = "0.00";

                    key = "NCASHBROKERAGE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNCASHBROKERAGE(temp);

                    temp = "0.00";

                    key = "NFOBROKERAGE";

                    if (objects.has(key)) {

                        if (!objects.getString(key).trim().equals("") && !objects.getString(key).equals("null")) {
                            temp = df2.format(Double.parseDouble(objects.getString(key)));
                        } else {
                            temp = "0.00";
                        }
                    }

                    item.setNFOBROKERAGE(temp);

                    // The row is added only after all fields are set. A parse error partway
                    // through a row drops that row and every later one, because the outer catch
                    // ends the loop.
                    records.add(item);

                }


            }


            // As in parseList, this message is the only success signal and is sent once, after all
            // rows are built.
            handler.sendEmptyMessage(1);


        } catch (final Exception ex) {



            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    basic.stop();
                    swipe.setRefreshing(false);
                    AppUtils.showErrorToast(ex,getContext(),0);
                }
            }, 100);



            return;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_region_wise, container, false);

        try{

            reportLayout = rootView.findViewById(R.id.reportLayout);

            totalView = rootView.findViewById(R.id.totalview);
            txtlabel = rootView.findViewById(R.id.txtlabel);

            reportLayout = rootView.findViewById(R.id.reportLayout);
            txttotalVal = rootView.findViewById(R.id.txtgrm);
            txttotRefAmt = rootView.findViewById(R.id.txttotrefamt);
            txttotGrossBro = rootView.findViewById(R.id.txttotgrossBro);

            brokerageList = rootView.findViewById(R.id.lstBrokList);
            basic = rootView.findViewById(R.id.basic);
            search = rootView.findViewById(R.id.search);
            pdf  = rootView.findViewById(R.id.pdf);
            excel= rootView.findViewById(R.id.excel);
            txtLongPressHint = rootView.findViewById(R.id.txtLongPressHint);

            // The column header is set from the toolbar name current at creation time. Only
            // makeserviceCall changes it later.
            labelchange(Constants.ToolbarName);

            brokerageList.setOnItemClickListener(this);

            // The Excel button is hidden when the app package name contains a fixed marker. A
            // separate check below also hides it when Excel is disabled.
            if(Constants.appPackage.trim().contains("contosoapp"))
            {
                excel.setVisibility(View.GONE);
            }

            swipe = rootView.findViewById(R.id.swipeToRefresh);


            // The refresh indicator cycles through four of the platform's holo colours while
            // spinning.
            swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);


            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {


                    try {
                        // "refresh" keeps the current rows visible during the request and makes
                        // message 1 show the "Data Refreshed" toast. Both export flags are
                        // cleared, so a refresh after a PDF or XLS tap is a plain request.
                        loadData = "refresh";
                        isPDF = false;
                        isXLS = false;
                        search.setText("");
                        search.clearFocus();
                        // The list and search stay disabled until message 1, the empty-result
                        // runnable or an error runnable enables them again.
                        brokerageList.setEnabled(false);
                        search.setEnabled(false);

                        // The toolbar name, report code and long-press marker are put back to
                        // their Region Wise values. After a long-press drill-down, a refresh
                        // therefore returns to the Region Wise request and parser.
                        Constants.NewUIdata = "30";
                        reportCode = "30";
                        Constants.ToolbarName = "Region Wise";
                        Constants.LongPressData = "";

                        ServiceCall();
                    }
                    catch (Exception ex)
                    {
                        ex.getMessage();

                        brokerageList.setEnabled(true);
                        search.setEnabled(true);
                    }



                }
            });


            // Sets the PDF flag before ServiceCall so the menu name carries the "~PDF" suffix; the
            // flag stays set until the export reply or a pull-to-refresh clears it.
            pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{


                        isPDF = true;
                        loadData = "";
                        ServiceCall();
                        // The list and search are disabled after the request thread has started.
                        // They stay disabled until message 1 or an error or empty-result runnable
                        // enables them.
                        brokerageList.setEnabled(false);
                        search.setEnabled(false);


                    }catch (Exception ex){
                        ex.getMessage();

                        brokerageList.setEnabled(true);
                        search.setEnabled(true);

                    }


                }
            });

            // Either this flag or the package check above can hide the Excel button; each check
            // only ever hides it.
            if (!Constants.IsExcelEnabled)
                excel.setVisibility(View.GONE);

            // Sets the XLS flag before ServiceCall; it is only read when isPDF is false, and stays
            // set until the export reply or a refresh clears it.
            excel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{


                        isXLS = true;
                        loadData = "";
                        ServiceCall();
                        brokerageList.setEnabled(false);
                        search.setEnabled(false);




                    }catch (Exception ex){
                        ex.getMessage();

                        brokerageList.setEnabled(true);
                        search.setEnabled(true);

                    }


                }

            });



            search.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                    try {


                        // The query is lowercased with the default locale before it is handed to
                        // the adapter. Before the first bind the adapter is null, so the catch
                        // below re-enables the controls.
                        String text = search.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);

                    } catch (Exception ex) {
                        ex.getMessage();

                        brokerageList.setEnabled(true);
                        search.setEnabled(true);

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {



                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {



                }
            });


            // Created on the main thread, so this Handler posts to the main looper. Only message 1
            // is acted on; any other code is ignored.
            handler = new Handler() {

                @Override
                public void handleMessage(final Message msg) {

                    if (msg.what == 1) {

                        try {



                            reportLayout.setVisibility(View.VISIBLE);
                            totalView.setVisibility(View.VISIBLE);

                            basic.stop();

                            search.setEnabled(true);

                            brokerageList.setEnabled(true);

                            // A new adapter is built over the current records on every success.
                            // The list always reflects the latest parse, and any active search
                            // text is not reapplied.
                            adapter = new CustAdaBrockReport(getActivity(), records);
                            brokerageList.setAdapter(adapter);

                            // The three totals come from Constants fields that this class never
                            // writes, not from a sum over records.
                            txttotalVal.setText(Constants.TotalValue);
                            txttotGrossBro.setText(Constants.GrossValue);
                            txttotRefAmt.setText(Constants.RefundAmt);

                            if (loadData.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();

                                swipe.setRefreshing(false);
                            }
                            txtLongPressHint.setVisibility(View.GONE);


                        } catch (Exception ex) {

                            ex.getMessage();
                        }

                    }

                }

            };

            // A long press drills into the pressed row. The shared toolbar name and level are
            // switched to the branch view before the request, so the reply is routed to
            // parseRankedList.
            brokerageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    try
                    {
                        // The pressed row is marked as selected in the adapter before the request
                        // starts.
                        adapter.setSelectedIndex(position);
                        Constants.selClientCode = records.get(position).get_clientCode();
                        // Clearing the last handled code means that, once the toolbar is back to
                        // Region Wise, any non-empty selected code counts as new in
                        // makeserviceCall.
                        Constants.lastSelClient = "";
                        Constants.LongPressData = "true";
                        basic.start();
                        // These values are set before the request because dataParsing reads
                        // ToolbarName when the reply arrives. A pull-to-refresh writes the Region
                        // Wise values back.
                        Constants.NewUIdata = "17";
                        Constants.ToolbarName = "Branch Wise";
                        LongPressServiceCall(Constants.selClientCode,Constants.NewUIdata,Constants.ToolbarName);

                    }
                    catch (Exception ex){
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so the ordinary item click and its
                    // detail dialog do not also fire.
                    return true;
                }
            });


            // On creation in the Region Wise view, the reply already stored in
            // Constants.ServiceResp is parsed without a network call. This block sits after the
            // handler assignment so the parser's message 1 has a handler to go to.
            if (Constants.ToolbarName.equalsIgnoreCase("Region Wise"))
            {
                new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            // This local JSONStr hides the field of the same name and holds the
                            // stored reply for this thread only.
                            String JSONStr = Constants.ServiceResp;
                            if(JSONStr.equals("")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                        // An empty stored reply shows the same non-cancelable
                                        // alert as dataParsing, 500 ms later on the main looper.
                                        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme);
                                        alertdialogbuilder.setTitle("Alert");
                                        alertdialogbuilder.setCancelable(false);
                                        alertdialogbuilder.setMessage("Something went wrong.Please Try Again Later");
                                        final AlertDialog alertdialog = alertdialogbuilder.create();
                                        alertdialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                alertdialog.dismiss();
                                            }
                                        });
                                        alertdialog.show();
                                    }
                                }, 500);
                            }
                            else {
                                // Under the Region Wise check above this always chooses
                                // parseRankedList, since the toolbar name matches none of the three
                                // summary views.
                                if (Constants.ToolbarName.equals("Client Wise") ||
                                        Constants.ToolbarName.equals("Scrip Wise") ||
                                        Constants.ToolbarName.equals("Daily Wise")) {
                                    parseList(JSONStr);
                                } else {
                                    parseRankedList(JSONStr);
                                }
                            }
                        }
                        catch (Exception ex)
                        {

                            ex.getMessage();
                            // Any failure while reading or routing the stored reply stops the
                            // spinner.
                            basic.stop();
                        }
                    }
                }.start();

            }


        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return rootView;
    }

    /**
     * Opens a title-less, cancelable dialog with every stored figure for the tapped row. The
     * dialog is shown only as the last step, so a value that fails to parse aborts before anything
     * appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        {

            try {


                final Dialog dialog = new Dialog(getContext(),R.style.Theme_Dialog);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_allcommonbrok_detailview);

                // The four-decimal pattern is used for the percentage and ratio columns: 0.123456
                // becomes "0.1235".
                final DecimalFormat ds= new DecimalFormat("0.0000");

                // This pattern adds thousands grouping and at most two decimals, dropping trailing
                // zeros: 1234567.891 becomes "1,234,567.89" and 1500.0 becomes "1,500".
                final DecimalFormat df3 = new DecimalFormat("#,###,###.##");
                TextView txtscripcode,txtgrosBro,txtRefAmt,txtclientName,txtnetbro,txtExch;

                txtscripcode = dialog.findViewById(R.id.lblscripcode);
                txtgrosBro = dialog.findViewById(R.id.txtgrossBro);
                txtRefAmt = dialog.findViewById(R.id.txtRefAmt);
                txtclientName = dialog.findViewById(R.id.GCDetail);
                txtnetbro = dialog.findViewById(R.id.lblnetBrok);
               TextView lblExch = dialog.findViewById(R.id.lblexch);
                txtExch = dialog.findViewById(R.id.txtExch);
                BrockRepGetSet tdd_scripcode =  records.get(position);
                // The tapped row is marked as selected in the adapter, as the long press does.
                adapter.setSelectedIndex(position);

                txtscripcode.setText(tdd_scripcode.get_clientCode());
                txtclientName.setText(tdd_scripcode.get_clientName());

                // Refund and gross brokerage are parsed and reformatted to two decimals. Net
                // brokerage is shown here as the stored string, and again below with grouping.
                txtRefAmt.setText(df2.format(Double.parseDouble(tdd_scripcode.get_refundAmt())));
                txtnetbro.setText(tdd_scripcode.get_netBrok());
                txtgrosBro.setText(df2.format(Double.parseDouble(tdd_scripcode.get_grossBrok())));

                TextView txt1,txt2,txt3,txt4,txtExchs,txt5,txt6,txt7,txtGrossPurC,
                        txtGrossPurD,txtGrossSalesC,txtGrossSalesD,txtTotVolC,txtTotVolD,
                        txtPSValC,txtPSValD,txtBrokC,txtBrokD,
                        txtGrossPurCur, txtGrossPurFO,txtGrossSalesCur,txtGrossSalesFO,txtTotVolCur,
                        txtTotVolFO, txtPSValCur,txtPSValFO, txtBrokCur,txtBrokFO,
                        txtGrval,txtGrBro,txtGrPie,txtInclTax,txtInclTaxBro,txtInclTaxPie,netbrok,netbrokPer,netBrokPie;

                txt1 = dialog.findViewById(R.id.txt1);
                txt2 = dialog.findViewById(R.id.txt2);
                txt3 = dialog.findViewById(R.id.txt3);
                txt4 = dialog.findViewById(R.id.txt4);
                txtExchs = dialog.findViewById(R.id.txtExchs);
                txt5 = dialog.findViewById(R.id.txt5);
                txt6 = dialog.findViewById(R.id.txt6);
                txt7 = dialog.findViewById(R.id.txt7);
                txtGrossPurC = dialog.findViewById(R.id.txtGrossPurC);
                txtGrossPurD = dialog.findViewById(R.id.txtGrossPurD);
                txtGrossSalesC = dialog.findViewById(R.id.txtGrossSalesC);
                txtGrossSalesD = dialog.findViewById(R.id.txtGrossSalesD);
                txtTotVolC = dialog.findViewById(R.id.txtTotVolC);
                txtTotVolD = dialog.findViewById(R.id.txtTotVolD);
                txtPSValC = dialog.findViewById(R.id.txtPSValC);
                txtPSValD = dialog.findViewById(R.id.txtPSValD);
                txtBrokC = dialog.findViewById(R.id.txtBrokC);
                txtBrokD = dialog.findViewById(R.id.txtBrokD);
                txtGrossPurCur = dialog.findViewById(R.id.txtGrossPurCur);
                txtGrossPurFO = dialog.findViewById(R.id.txtGrossPurFO);
                txtGrossSalesCur = dialog.findViewById(R.id.txtGrossSalesCur);
                txtGrossSalesFO = dialog.findViewById(R.id.txtGrossSalesFO);
                txtTotVolCur = dialog.findViewById(R.id.txtTotVolCur);
                txtTotVolFO = dialog.findViewById(R.id.txtTotVolFO);
                txtPSValCur = dialog.findViewById(R.id.txtPSValCur);
                txtPSValFO = dialog.findViewById(R.id.txtPSValFO);
                txtBrokCur = dialog.findViewById(R.id.txtBrokCur);
                txtBrokFO = dialog.findViewById(R.id.txtBrokFO);
                txtGrval = dialog.findViewById(R.id.txtGrval);
                txtGrBro = dialog.findViewById(R.id.txtGrBro);
                txtGrPie = dialog.findViewById(R.id.txtGrPie);
                txtInclTax = dialog.findViewById(R.id.txtInclTax);
                txtInclTaxBro = dialog.findViewById(R.id.txtInclTaxBro);
                txtInclTaxPie = dialog.findViewById(R.id.txtInclTaxPie);
                netbrok = dialog.findViewById(R.id.netbrok);
                netbrokPer = dialog.findViewById(R.id.netbrokPer);
                netBrokPie= dialog.findViewById(R.id.netBrokPie);

                // Turnover figures are divided by 10,000,000 and shown with a " Cr" suffix: a
                // stored "25000000.00" becomes " : 2.50 Cr".
                txt1.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.get_purchase())/10000000))+" Cr");
                txt2.setText(" : "+df2.format(Double.parseDouble(tdd_scripcode.get_sales())/10000000)+" Cr");
                txt3.setText(" : "+df2.format(Double.parseDouble(tdd_scripcode.get_netTurn())/10000000)+" Cr");
                // Other income is shown at full value with two decimals, without the division used
                // for the turnover lines.
                txt4.setText(" : "+df2.format(Double.parseDouble(tdd_scripcode.get_otherInc())));
                txtGrval.setText(" : "+df2.format(Double.parseDouble(tdd_scripcode.get_grossTurnVal())/10000000)+" Cr");
                // This line always shows a fixed placeholder and reads no row value.
                txtGrBro.setText(" : ----");
                txtGrPie.setText(" : "+ds.format(Double.parseDouble(tdd_scripcode.get_grossPie())));
                txtInclTax.setText(" : "+df2.format(Double.parseDouble(tdd_scripcode.get_IncTaxVAl())));
                txtInclTaxBro.setText(" : "+ds.format(Double.parseDouble(tdd_scripcode.get_IncBrokPer())));
                txtInclTaxPie.setText(" : "+ds.format(Double.parseDouble(tdd_scripcode.get_IncPie())));

                netbrok.setText(" : "+df3.format(Double.parseDouble(tdd_scripcode.get_netBrok())));
                netbrokPer.setText(" : "+ds.format(Double.parseDouble(tdd_scripcode.get_netBrokPer())));
                netBrokPie.setText(" : "+ds.format(Double.parseDouble(tdd_scripcode.get_netBrokPie())));
                // The exchange label and value become visible only for exchange-level filters,
                // matching when the parsers read CEXCHCODE.
                if(Constants.UIdata.contains("Exchange Level"))
                {
                    lblExch.setVisibility(View.VISIBLE);
                    txtExchs.setVisibility(View.VISIBLE);
                    txtExchs.setText("Exch: "+tdd_scripcode.get_exch());
                }

                // Ranks are shown exactly as stored: whole numbers when the reply had a value,
                // "0.00" otherwise.
                txt5.setText(" : "+tdd_scripcode.get_grossRank());
                txt6.setText(" : "+tdd_scripcode.get_netRank());
                txt7.setText(" : "+tdd_scripcode.get_turnRank());
                // Each segment has the same four scaled lines (purchase, sales, volume and value),
                // each divided by 10,000,000, with brokerage grouped and unscaled.
                txtGrossPurC.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCASHGROSSPURCH())/10000000))+" Cr");
                txtGrossPurD.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNDERGROSSPURCH())/10000000))+" Cr");

                txtGrossSalesC.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCASHGROSSSALES())/10000000))+" Cr");
                txtGrossSalesD.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNDERGROSSSALES())/10000000))+" Cr");

                txtTotVolC.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCASHTOTALVOL())/10000000))+" Cr");
                txtTotVolD.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNDERTOTALVOL())/10000000))+" Cr");

                txtPSValC.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCASHNETPSVALUE())/10000000))+" Cr");
                txtPSValD.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNDERNETPSVALUE())/10000000))+" Cr");
                // Segment brokerage uses the grouping pattern with no division and no suffix.
                txtBrokC.setText(" : "+df3.format((Double.parseDouble(tdd_scripcode.getNCASHBROKERAGE())))+"");
                txtBrokD.setText(" : "+df3.format((Double.parseDouble(tdd_scripcode.getNDERBROKERAGE())))+"");

                txtGrossPurCur.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCURGROSSPURCH())/10000000))+" Cr");
                txtGrossPurFO.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNFOGROSSPURCH())/10000000))+" Cr");

                txtGrossSalesCur.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCURGROSSSALES())/10000000))+" Cr");
                txtGrossSalesFO.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNFOGROSSSALES())/10000000))+" Cr");

                txtTotVolCur.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCURTOTALVOL())/10000000))+" Cr");
                txtTotVolFO.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNFOTOTALVOL())/10000000))+" Cr");

                txtPSValCur.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNCURNETPSVALUE())/10000000))+" Cr");
                txtPSValFO.setText(" : "+df2.format((Double.parseDouble(tdd_scripcode.getNFONETPSVALUE())/10000000))+" Cr");
                txtBrokCur.setText(" : "+df3.format((Double.parseDouble(tdd_scripcode.getNCURRBROKERAGE())))+"");
                txtBrokFO.setText(" : "+df3.format((Double.parseDouble(tdd_scripcode.getNFOBROKERAGE())))+"");
                // Show is the final step, so a failure while filling any field leaves no dialog on
                // screen.
                dialog.show();



            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Called when the hosting pager changes this fragment's visibility. Each time it becomes
     * visible, makeserviceCall decides whether the selected code warrants reparsing the stored
     * reply.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            makeserviceCall();
        }
    }
}
