/*
 * Shows a brokerage or turnover report as a searchable list with a totals row, a tap-to-open
 * detail popup and a long-press drill-down. On creation a background thread parses the JSON
 * already held in Constants.ServiceResp. loadReport or loadTurnoverReport, chosen by
 * Constants.ToolbarName, rebuilds brokList and sends message 1 to handler, which binds a new
 * adapter and the totals on the main thread. Swipe-to-refresh and long-press first change shared
 * Constants fields; then ServiceCall builds a getBrokerageDetails SOAP request from the
 * pipe-separated Constants.UIdata, and initiateSerViceCall runs it on a worker thread. fileHandler
 * sorts the reply by its prefix: it loads the data here, hands it to the next tab, or shows an
 * alert.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaBrockReport;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener so that the fragment itself handles row taps (onItemClick opens
 * the detail popup). Long-press is wired separately in onCreateView. Nearly every method catches
 * its own exceptions, so a failure leaves the screen in whatever state it had reached rather than
 * crashing.
 */
public class DailyWiseFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    /**
     * Stays null until handler processes message 1. A search keystroke or long-press before then
     * throws inside its listener, and the listener's catch swallows it.
     */
    public CustAdaBrockReport reportAdapter;

    /**
     * Each parse assigns a brand-new list to this field rather than clearing the old one. The
     * adapter built in handler therefore always wraps the latest instance. onItemClick and the
     * long-press listener index this list with the row position they receive.
     */
    public ArrayList<BrockRepGetSet> brokList = new ArrayList<BrockRepGetSet>();

    /**
     * The three totals views are filled in handler from Constants.TotalValue, Constants.GrossValue
     * and Constants.RefundAmt. fileHandler copies those values out of a "99~" reply.
     */
    public TextView refundAmtText,labelText,grossBrokText, totalValueText;
    public LinearLayout reportLayout,totalLayout;

    public EditText searchEdit;

    /**
     * Started by the long-press path. It is stopped by handler, by the dialog buttons and by the
     * catch blocks that end a load.
     */
    public RotateLoading loadingView;

    public View rootView;

    /**
     * Created in onCreateView before the parse thread starts. loadReport and loadTurnoverReport
     * call sendEmptyMessage on it from worker threads, so it must exist before any load completes.
     */
    public Handler handler= null;
    /**
     * refreshMode is "" on the first load and becomes "refresh" after a swipe or long-press;
     * nothing shown sets it back. While it is "refresh", ServiceCall keeps the report visible, and
     * handler shows a toast and stops the swipe indicator.
     */
    public String refreshMode = "",MyPREFERENCES =  "LoginPref";
    /**
     * Holds the raw reply so that the alerts fileHandler posts with a delay can still read it when
     * they run.
     */
    public String serviceMessage = "";
    /**
     * ServiceCall sets this to "start". The worker in initiateSerViceCall discards a reply when
     * the value equals "stop".
     */
    public String serviceState = "";

    /**
     * Shared by onItemClick to normalise stored strings to two decimals. For example, parsing
     * "7.5" gives 7.5, which formats as "7.50".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public SwipeRefreshLayout swipeRefresh;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daily_wise,container,false);
        try {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalLayout =  rootView.findViewById(R.id.totalview);
            labelText = rootView.findViewById(R.id.txtlabel);
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalValueText = rootView.findViewById(R.id.txtgrm);
            refundAmtText = rootView.findViewById(R.id.txttotrefamt);
            grossBrokText = rootView.findViewById(R.id.txttotgrossBro);
            listView = rootView.findViewById(R.id.lstBrokList);
            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
            searchEdit = rootView.findViewById(R.id.search);
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                // Always fails here; the catch below skips the remaining setup for this package
                throw new NullPointerException();
            }
            // Sets the list header to match the current report type, e.g. "Daily Wise" shows "Txn
            // Date".
            labelchange(Constants.ToolbarName);
            listView.setOnItemClickListener(this);
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            // The swipe spinner cycles through these four platform colours.
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe reloads the Daily Wise view from the date range in Constants.UIdata.
            // Clearing selClientCode stops ServiceCall from narrowing the range to one date.
            // Clearing LongPressData makes fileHandler load the reply here instead of switching
            // tabs.
            swipeRefresh.setOnRefreshListener(() -> {
                try {
                    refreshMode = "refresh";
                    // Setting empty text fires afterTextChanged below with "", so the current
                    // adapter's filter is reset before the new data arrives.
                    searchEdit.setText("");
                    searchEdit.clearFocus();
                    // The list and search box stay disabled until handler or one of the error
                    // paths turns them back on, which prevents taps on rows that are about to be
                    // replaced.
                    listView.setEnabled(false);
                    searchEdit.setEnabled(false);
                    // Constants.NewUIdata is sent as lnAngleSelection. "2" is the value used for
                    // this refresh; long-press uses "44".
                    Constants.NewUIdata = "2";
                    Constants.ToolbarName = "Daily Wise";
                    Constants.selClientCode = "";
                    Constants.LongPressData = "";
                    // Goes through ServiceCall, which reads the Constants fields set just above,
                    // so they must be assigned first.
                    requestService();
                }catch (Exception e){
                    e.getMessage();
                    listView.setEnabled(true);
                    searchEdit.setEnabled(true);
                }
            });
            // Filters on every edit. Only afterTextChanged does any work; the other two callbacks
            // are required by the interface.
            searchEdit.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void afterTextChanged(Editable s) {

                    try{
                        // The query is lowercased with the default locale before it is passed to
                        // the adapter, e.g. "AB12" becomes "ab12"; the adapter decides how rows
                        // match.
                        String text = searchEdit.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        reportAdapter.filter(text);
                    }catch (Exception e){
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });
            // The first load parses Constants.ServiceResp off the main thread rather than calling
            // the service. The parsed rows reach the UI through the handler as message 1.
            // Started once the handler below exists, so its message 1 always has a receiver.
            Thread parse = new Thread()
            {
                public void run()
                {
                    try{
                        // Reads the response that was prepared before this fragment was created. A
                        // null value throws at equals and lands in the catch below; an empty one
                        // shows the alert.
                        final String response = Constants.ServiceResp;
                        if(response.equals(""))
                        {
                            // This code runs on the parse thread, so the dialog is posted to the
                            // main looper. The 500 ms delay gives the fragment time to finish
                            // attaching before getContext is used.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage("Something went wrong.Please Try Again Later");
                                    // The OK button only closes the dialog; the loading view and
                                    // list state are not changed on this path.
                                    builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {

                                    });
                                    builder.show();
                                }
                            }, 500);
                        }
                        else {
                            // These three report types fill the per-segment brokerage and refund
                            // fields used by the detail popup. Every other type goes through
                            // loadTurnoverReport, which fills the turnover and share fields instead.
                            if(Constants.ToolbarName.equals("Client Wise")||Constants.ToolbarName.equals("Scrip Wise")||Constants.ToolbarName.equals("Daily Wise"))
                                loadReport(response);
                            else
                                loadTurnoverReport(response);
                        }
                    }catch (Exception e){
                        // The same catch covers exceptions thrown while loadReport or
                        // loadTurnoverReport run on this thread.
                        e.getMessage();
                        loadingView.stop();
                    }
                }
            };

            // Shows the loaded report once the list has been filled
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Message 1 is the only one acted on; loadReport and loadTurnoverReport
                        // send it after brokList is fully built.
                        if (msg.what == 1) {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            searchEdit.setEnabled(true);
                            listView.setEnabled(true);
                            // A new adapter is built over the current brokList on every load, so
                            // the selection and filter state of the previous adapter are dropped.
                            reportAdapter = new CustAdaBrockReport(getActivity(), brokList);
                            listView.setAdapter(reportAdapter);
                            // These totals come from static fields that fileHandler sets from the
                            // reply. On the first load they keep whatever values they already
                            // held.
                            totalValueText.setText(Constants.TotalValue);
                            grossBrokText.setText(Constants.GrossValue);
                            refundAmtText.setText(Constants.RefundAmt);
                            // The first load has no swipe spinner to stop, so the toast and
                            // setRefreshing(false) apply only to reloads.
                            if(refreshMode.equals("refresh")){
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            };
            // Started only after handler is assigned, so loadReport's sendEmptyMessage never finds
            // it null on this path.
            parse.start();

            // Long-press drills down from a row into the Client Wise report for that row's code.
            // LongPressData "true" makes ServiceCall prefix the menu name with "Zoom - ", and
            // makes fileHandler pass the reply to the next tab instead of loading it here.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        reportAdapter.setSelectedIndex(pos);
                        // If this code contains "/", ServiceCall uses it as both the start and the
                        // end date, narrowing the request to that single row's date.
                        Constants.selClientCode = brokList.get(pos).get_clientCode().trim();
                        Constants.selDailyDate = brokList.get(pos).get_clientCode().trim();
                        refreshMode = "refresh";

                        // Sent as lnAngleSelection for the drill-down request; a swipe sends "2".
                        Constants.NewUIdata = "44";
                        Constants.lastSelClient = "";
                        Constants.ToolbarName = "Client Wise";
                        Constants.LongPressData = "true";
                        loadingView.start();
                        // The list is not disabled here, unlike in the swipe path, so further taps
                        // remain possible while the request runs.
                        requestService();
                    }catch (Exception e){
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick is not also fired for
                    // the same gesture.
                    return true;
                }
            });
        }catch (Exception e){
            e.getMessage();
        }

        return rootView;

    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
                            long id) {
        // These are locals rather than fields because each tap builds a new dialog with its own
        // views.
        TextView lblnetBrok,txtnormalBok,txtnormalRef,txtdelBro,txtDelRef,txtfutBro,txtfutRef,lblcode;
        TextView txtoptBro,txtoptRef,txtInclTax,txtgrossBro,txtRefAmt;
        TextView GCDetail,txtExch,lblexch;
        TextView txtGrossRank,txtNetRank;
        Dialog dialog;
        BrockRepGetSet obj;
        try {
            dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clientbrokreport_detailview);
            lblcode = dialog.findViewById(R.id.lblscripcode);
            txtgrossBro = dialog.findViewById(R.id.txtgrossBro);
            txtRefAmt = dialog.findViewById(R.id.txtRefAmt);
            GCDetail = dialog.findViewById(R.id.GCDetail);
            lblnetBrok = dialog.findViewById(R.id.lblnetBrok);
            lblexch = dialog.findViewById(R.id.lblexch);
            txtExch = dialog.findViewById(R.id.txtExch);
            txtGrossRank = dialog.findViewById(R.id.txtGrossRank);
            txtNetRank = dialog.findViewById(R.id.txtNetRank);
            txtnormalBok = dialog.findViewById(R.id.txtnormalBok);
            txtnormalRef = dialog.findViewById(R.id.txtnormalRef);
            txtdelBro = dialog.findViewById(R.id.txtdelBro);
            txtDelRef  = dialog.findViewById(R.id.txtDelRef);
            txtfutBro  = dialog.findViewById(R.id.txtfutBro);
            txtfutRef = dialog.findViewById(R.id.txtfutRef);
            txtoptBro  = dialog.findViewById(R.id.txtoptBro);
            txtoptRef = dialog.findViewById(R.id.txtoptRef);
            txtInclTax  = dialog.findViewById(R.id.txtInclTax);
            // The position indexes brokList directly, so it must line up with the adapter's rows.
            obj  =   brokList.get(position);
            // Highlights the tapped row in the list behind the dialog.
            reportAdapter.setSelectedIndex(position);

            lblcode.setText(obj.get_clientCode());
            GCDetail.setText(obj.get_clientName());
        }catch (Exception e){
            e.getMessage();
            return;
        }

        try {
            // Each value is parsed and reformatted to two decimals. Values stored by loadReport
            // are already "0.00"-formatted, so "12.50" comes back unchanged. A null or unparsable
            // value throws and ends the block before show().
            txtRefAmt.setText(decimalFormat.format(decimalFormat.parse(obj.get_refundAmt()).doubleValue()));

            // Net brokerage is shown as stored, without the parse-and-format round trip used for
            // the other amounts.
            lblnetBrok.setText(obj.get_netBrok());
            txtgrossBro.setText(decimalFormat.format(decimalFormat.parse(obj.get_grossBrok()).doubleValue()));
            // This uses the same UIdata test that makes loadReport fill the exchange code;
            // otherwise the exchange label and value stay hidden.
            if(Constants.UIdata.contains("Exchange Level")) {
                lblexch.setVisibility(View.VISIBLE);
                txtExch.setVisibility(View.VISIBLE);
                txtExch.setText(" : " + obj.get_exch());
            }
            txtoptRef.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_optRef()).doubleValue()));
            txtnormalBok.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_normalBrok()).doubleValue()));
            txtnormalRef.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_normalRef()).doubleValue()));
            txtdelBro.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_delBrok()).doubleValue()));
            txtDelRef.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_delRef()).doubleValue()));
            txtfutBro.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_futBrok()).doubleValue()));
            txtfutRef.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_futRef()).doubleValue()));
            txtoptBro.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_optBrok()).doubleValue()));
            txtInclTax.setText(" : " + decimalFormat.format(decimalFormat.parse(obj.get_incTax()).doubleValue()));
            // Ranks are whole-number strings from loadReport; trim drops any stray spaces before
            // display.
            txtGrossRank.setText(" : " + obj.get_grossRank().trim());
            txtNetRank.setText(" : " + obj.get_netRank().trim());
            dialog.show();
        }catch (Exception e){
            e.getMessage();
        }

    }
    /**
     * Builds the 29-parameter getBrokerageDetails request from the login constants and the filter
     * string Constants.UIdata. Any exception, such as a UIdata with too few fields, is swallowed,
     * and no request is sent.
     */
    private void ServiceCall() {
        try{
            serviceMessage = "";
            serviceState = "start";
            // On a non-refresh call the report is hidden while loading. A refresh keeps the old
            // rows visible under the swipe spinner.
            if(!refreshMode.equals("refresh")){
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            try
            {
                // Hides the soft keyboard. getCurrentFocus can return null when nothing has focus;
                // the inner catch absorbs that so the request still goes out.
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception ignored){ignored.getMessage();}



            // The limit -1 keeps trailing empty fields, so "a|b||" splits into four parts instead
            // of two, and the positional indexes stay stable. At least 16 fields are needed
            // because index 15 is read.
            String[] Params = Constants.UIdata.split("\\|", -1);
            String ExchCode = Params[0];
            // The fields are not read in index order: Params[1] is sent as lcExchangeCode and
            // Params[2] as lnEntireBookType. Indexes 12 and 13 are not used.
            String BookTypeCode = Params[2];
            String LedgVal = Params[1];
            String BookTypeVal = Params[3];
            String StartSett = Params[4];
            String EndSett = Params[5];
            String StartDt = Params[6];
            String EndDt = Params[7];

            String ReportType = Params[8];
            String ReportLevel = Params[9];
            String Product = Params[10];
            String SelProduct = Params[11];

            String SortOrder = Params[14];
            String AscDesc = Params[15];

            // A slash marks a date value taken from a Daily Wise row. It replaces both ends of the
            // range, so the request covers just that day.
            if(Constants.selClientCode.contains("/")){
                StartDt = Constants.selClientCode;
                EndDt = StartDt;

            }
            // The stored credentials are passed through AESUtils.et and trimmed before being sent.
            final String uid = AESUtils.et(Constants.LD_UID).trim();
            final String pwd = AESUtils.et(Constants.LD_PWD).trim();
            // One slot for each parameter of the SOAP method, indexes 0 to 28. Adding a parameter
            // means adding a slot here as well as filling it below.
            final PropertyInfo[] infoRequest = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            infoRequest[0].setName("lcFirmNumber");
            infoRequest[0].setValue(Constants.ConLDFirmNum);

            infoRequest[1].setName("lcUserName");
            infoRequest[1].setValue(uid);

            infoRequest[2].setName("lcPassword");
            infoRequest[2].setValue(pwd);

            infoRequest[3].setName("lcDataString");
            infoRequest[3].setValue(Constants.LD_ConStr);

            infoRequest[4].setName("lcFinancialYear");
            infoRequest[4].setValue(Constants.ConLDFinYrs);

            infoRequest[5].setName("lcExtension");
            infoRequest[5].setValue("");

            infoRequest[6].setName("lcDatadirectory");
            infoRequest[6].setValue("");

            infoRequest[7].setName("lndatasessionid");
            // The session id and lnCloudcomputing are sent as the integer 0, not as a string.
            infoRequest[7].setValue(0);

            infoRequest[8].setName("lcBranchId");
            infoRequest[8].setValue(Constants.ConBranchId.trim());

            infoRequest[9].setName("lcIpaddress");
            infoRequest[9].setValue("");

            infoRequest[10].setName("lnCloudcomputing");
            infoRequest[10].setValue(0);

            infoRequest[11].setName("lnEntireExchange");
            // The UIdata fields are passed on as strings, with no conversion, even where the
            // parameter name begins with "ln".
            infoRequest[11].setValue(ExchCode);

            infoRequest[12].setName("lcExchangeCode");
            infoRequest[12].setValue(LedgVal);

            infoRequest[13].setName("lnEntireBookType");
            infoRequest[13].setValue(BookTypeCode);

            infoRequest[14].setName("lcBookTypeCode");
            infoRequest[14].setValue(BookTypeVal);

            infoRequest[15].setName("lnStartSettlement");
            infoRequest[15].setValue(StartSett);

            infoRequest[16].setName("lnEndSettlement");
            infoRequest[16].setValue(EndSett);

            infoRequest[17].setName("lcStartDate");
            infoRequest[17].setValue(StartDt);

            infoRequest[18].setName("lcEndDate");
            infoRequest[18].setValue(EndDt);

            infoRequest[19].setName("lnEntireProduct");
            infoRequest[19].setValue(Product);

            infoRequest[20].setName("lcProductFilter");
            infoRequest[20].setValue(SelProduct);

            infoRequest[21].setName("lcLoginDate");
            infoRequest[21].setValue(Constants.ConTodayDate);

            infoRequest[22].setName("lcTransactionType");
            infoRequest[22].setValue(ReportType);

            infoRequest[23].setName("lcReportLevel");
            infoRequest[23].setValue(ReportLevel);

            infoRequest[24].setName("lnAngleSelection");
            // Carries the angle code set by the caller: "2" from a swipe or "44" from a
            // long-press.
            infoRequest[24].setValue(Constants.NewUIdata);

            infoRequest[25].setName("lcMenuName");
            infoRequest[25].setValue(Constants.ToolbarName+" Brokerage");

            // This overwrites the value set just above, so a drill-down request is labelled with
            // the "Zoom - " prefix.
            if(Constants.LongPressData.trim().equals("true"))
                infoRequest[25].setValue("Zoom - "+Constants.ToolbarName+" Brokerage");

            infoRequest[26].setName("Filter");
            infoRequest[26].setValue("");

            infoRequest[27].setName("tcSortorder");
            infoRequest[27].setValue(SortOrder);

            infoRequest[28].setName("tnAscdesc");
            infoRequest[28].setValue(AscDesc);

            // The network call must not run on the main thread, so it is handed to a worker
            // thread.
            initiateSerViceCall("getBrokerageDetails",infoRequest);
        }
        catch (Exception e){
            e.getMessage();
        }
    }
    /**
     * Runs AndroidUtils.callWebService on a new thread. The Message object is used only to carry
     * the reply and is never sent. A session-expiry reply goes to AndroidUtils.sessionAlert; any
     * other reply goes to fileHandler on this same worker thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] infoReq){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Message msg = new Message();
                    final Message message = msg;
                    msg.obj = AndroidUtils.callWebService(methodName, infoReq);
                    // A reply that arrives after serviceState has been set to "stop" is dropped
                    // without touching the UI.
                    if(!serviceState.equals("stop")){
                        // The session-expiry text is checked before fileHandler runs. Otherwise
                        // its "01~" prefix would send it to the generic error alert.
                        if(msg.obj.toString().startsWith("01~Session Expired, Please Re-login"))
                            AndroidUtils.sessionAlert(getContext());
                        else
                            fileHandler((String) message.obj);
                    }
                }
                catch (Exception e) {
                    // A null reply, or any exception from the call, ends up here. The UI reset is
                    // posted to the main looper because this is a worker thread.
                    try {
                        e.getMessage();

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                                listView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);
                    }
                    catch (Exception ex){
                        ex.getMessage();
                    }
                }
            }
        });
        thread.start();
    }
    private void fileHandler(final String reply){
        // Runs on the worker thread. Branches are tested in order: connection failures first, then
        // "99~" data, then "01~" errors, and finally any other text.
        try{
            // Stored in a field so that the delayed dialogs below can read it when they run.
            serviceMessage = reply;
            // Matches the exception text returned in place of a reply, plus an empty reply. Any of
            // these is shown as a connection failure after a one-second delay.
            if(reply.equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname") || reply.trim().equals("") || reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || reply.trim().equals("") || reply.trim().equals("java.net.SocketTimeoutException")||reply.trim().contains("No address associated with hostname")){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                            builder.setTitle("Alert");
                            builder.setCancelable(false);
                            builder.setMessage("Server cannot be connected\nPlease Try Later");
                            // The controls are reset only when OK is pressed, because the dialog
                            // cannot be cancelled any other way.
                            builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                                loadingView.stop();
                                listView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            });
                            builder.show();
                        }catch (Exception e){
                            // If the dialog cannot be built, for example because the fragment has
                            // no context, the controls are still reset.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    listView.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 10);
                        }
                    }
                },1000);
            }
            //Service call response
            else if(reply.trim().startsWith("99~")) {
                // A data reply has the form "99~x~{json}~total~gross~refund". Index 2 is the JSON
                // payload, indexes 3 to 5 are the totals, and index 1 is not read. With -1,
                // trailing empty totals are kept as "" instead of being dropped.
                final String[] strArry = serviceMessage.split("\\~", -1);
                // The flag is cleared at once, so the next reply, such as a swipe on the new tab,
                // loads normally.
                if(Constants.LongPressData.trim().equals("true")){
                    Constants.LongPressData = "";
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();

                            // The payload is passed on through Constants.ServiceResp, the same
                            // field this fragment's first load parses, and then the tab after the
                            // current one is selected.
                            Constants.ServiceResp = strArry[2];
                            int tabIndex = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                            ZoneWiseUtilTab.tabLayout.getTabAt(tabIndex+1).select();
                        }
                    });
                }
                else {
                    // Parsing happens on this worker thread; the built list reaches the UI through
                    // handler message 1.
                    if(Constants.ToolbarName.equals("Client Wise")||Constants.ToolbarName.equals("Scrip Wise")||Constants.ToolbarName.equals("Daily Wise"))
                        loadReport(strArry[2]);
                    else
                        loadTurnoverReport(strArry[2]);
                }

                // The totals are stored in Constants, and handler copies them into the totals row
                // when it runs.
                Constants.TotalValue = strArry[3];
                Constants.GrossValue = strArry[4];
                Constants.RefundAmt = strArry[5];
            }
            else if(reply.startsWith("01~")){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage(serviceMessage.trim().substring(3));
                        builder.setIcon(R.drawable.spam);
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            loadingView.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        });
                        builder.show();
                    }
                }, 50);
            }
            else{
                // Any other reply is shown verbatim as the alert text.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage(serviceMessage.trim());
                        builder.setIcon(R.drawable.spam);
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            loadingView.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        });
                        builder.show();
                    }
                }, 50);
            }
        }
        catch (Exception e){
            // This catches failures such as a "99~" reply too short to have indexes 2 to 5, and
            // resets the controls on the main thread.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    listView.setEnabled(true);
                    searchEdit.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }

    /**
     * Maps the toolbar name to the header label for the first column. Unknown names fall back to
     * "Client Code", the same text as "Client Wise".
     */
    private void labelchange(String btnName){
        try{
            switch (btnName) {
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
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Every reload, whether from a swipe or a long-press, enters the request pipeline here.
     */
    private void requestService() {
        ServiceCall();
    }
    /**
     * Parses the "GT" array into rows carrying the per-segment brokerage, refund and tax fields,
     * then signals handler. A numeric field counts as missing when it is absent, blank or the text
     * "null", and then defaults to "0.00". A value that is present but not numeric throws, which
     * aborts the whole parse and shows an error toast.
     */
    private void loadReport(String response) {
        try {
            // "0.00" always shows two decimals, so "1234.567" becomes "1234.57". "#" rounds to a
            // whole number using DecimalFormat's default half-even rounding, so "3.0" becomes "3"
            // and "2.5" becomes "2".
            final NumberFormat formatterDouble = new DecimalFormat("0.00");
            final NumberFormat formatterInt = new DecimalFormat("#");
            JSONObject jsonResp = new JSONObject(response);
            JSONArray jArray = null;
            // getJSONArray throws when "GT" is missing or is not an array; the outer catch handles
            // it.
            jArray = jsonResp.getJSONArray("GT");

            // An empty array leaves the previous brokList in place, and the "No Record Found"
            // dialog hides the report once OK is pressed.
            if (jArray.length() != 0) {
                // A new list is built while the adapter may still be showing the old one. handler
                // swaps in an adapter over this list only after every row has been added.
                brokList = new ArrayList<BrockRepGetSet>();

                for (int i = 0; i < jArray.length(); i++) {
                    BrockRepGetSet objRef = new BrockRepGetSet();

                    JSONObject objs = jArray.getJSONObject(i);

                    // org.json's getString turns a JSON null into the string "null", so the text
                    // comparison treats JSON null the same as a missing key.
                    if (objs.has("CACCOUNTCODE") && !objs.getString("CACCOUNTCODE").trim().equals("") && !objs.getString("CACCOUNTCODE").equals("null")) {
                        objRef.set_clientCode(objs.getString("CACCOUNTCODE"));
                    } else {
                        objRef.set_clientCode("");
                    }
                    if (objs.has("CACCOUNTNAME") && !objs.getString("CACCOUNTNAME").trim().equals("") && !objs.getString("CACCOUNTNAME").equals("null")) {
                        objRef.set_clientName(objs.getString("CACCOUNTNAME"));
                    } else {
                        objRef.set_clientName("");
                    }
                    if (objs.has("NBALANCEBROK") && !objs.getString("NBALANCEBROK").trim().equals("") && !objs.getString("NBALANCEBROK").equals("null")) {
                        // Each amount is parsed and reformatted, so a server value such as "100"
                        // is stored as "100.00".
                        objRef.set_netBrok(formatterDouble.format(Double.parseDouble(objs.getString("NBALANCEBROK"))));
                    } else {
                        objRef.set_netBrok("0.00");
                    }
                    if (objs.has("NORBROK") && !objs.getString("NORBROK").trim().equals("") && !objs.getString("NORBROK").equals("null")) {
                        objRef.set_normalBrok(formatterDouble.format(Double.parseDouble(objs.getString("NORBROK"))));
                    } else {
                        objRef.set_normalBrok("0.00");
                    }
                    if (objs.has("NNORREFUND") && !objs.getString("NNORREFUND").trim().equals("") && !objs.getString("NNORREFUND").equals("null")) {
                        objRef.set_normalRef(formatterDouble.format(Double.parseDouble(objs.getString("NNORREFUND"))));
                    } else {
                        objRef.set_normalRef("0.00");
                    }
                    if (objs.has("DELBROK") && !objs.getString("DELBROK").trim().equals("") && !objs.getString("DELBROK").equals("null")) {
                        objRef.set_delBrok(formatterDouble.format(Double.parseDouble(objs.getString("DELBROK"))));
                    } else {
                        objRef.set_delBrok("0.00");
                    }
                    if (objs.has("NDELREFUND") && !objs.getString("NDELREFUND").trim().equals("") && !objs.getString("NDELREFUND").equals("null")) {
                        objRef.set_delRef(formatterDouble.format(Double.parseDouble(objs.getString("NDELREFUND"))));
                    } else {
                        objRef.set_delRef("0.00");
                    }
                    if (objs.has("FUTBROK") && !objs.getString("FUTBROK").trim().equals("") && !objs.getString("FUTBROK").equals("null")) {
                        objRef.set_futBrok(formatterDouble.format(Double.parseDouble(objs.getString("FUTBROK"))));
                    } else {
                        objRef.set_futBrok("0.00");
                    }
                    if (objs.has("NFUTREFUND") && !objs.getString("NFUTREFUND").trim().equals("") && !objs.getString("NFUTREFUND").equals("null")) {
                        objRef.set_futRef(formatterDouble.format(Double.parseDouble(objs.getString("NFUTREFUND"))));
                    } else {
                        objRef.set_futRef("0.00");
                    }
                    if (objs.has("OPTBROK") && !objs.getString("OPTBROK").trim().equals("") && !objs.getString("OPTBROK").equals("null")) {
                        objRef.set_optBrok(formatterDouble.format(Double.parseDouble(objs.getString("OPTBROK"))));
                    } else {
                        objRef.set_optBrok("0.00");
                    }
                    if (objs.has("NOPTREFUND") && !objs.getString("NOPTREFUND").trim().equals("") && !objs.getString("NOPTREFUND").equals("null")) {
                        objRef.set_optRef(formatterDouble.format(Double.parseDouble(objs.getString("NOPTREFUND"))));
                    } else {
                        objRef.set_optRef("0.00");
                    }
                    if (objs.has("BROKERAGE") && !objs.getString("BROKERAGE").trim().equals("") && !objs.getString("BROKERAGE").equals("null")) {
                        objRef.set_grossBrok(formatterDouble.format(Double.parseDouble(objs.getString("BROKERAGE"))));
                    } else {
                        objRef.set_grossBrok("0.00");
                    }
                    if (objs.has("NREFUND") && !objs.getString("NREFUND").trim().equals("") && !objs.getString("NREFUND").equals("null")) {
                        objRef.set_refundAmt(formatterDouble.format(Double.parseDouble(objs.getString("NREFUND"))));
                    } else {
                        objRef.set_refundAmt("0.00");
                    }
                    if (objs.has("NINCLTAX") && !objs.getString("NINCLTAX").trim().equals("") && !objs.getString("NINCLTAX").equals("null")) {
                        objRef.set_incTax(formatterDouble.format(Double.parseDouble(objs.getString("NINCLTAX"))));
                    } else {
                        objRef.set_incTax("0.00");
                    }

                    try {
                        // The exchange code is read only for exchange-level reports. If the key is
                        // missing, the inner catch leaves it unset and the row is still added.
                        if (Constants.UIdata.contains("Exchange Level")){
                            objRef.set_exch(objs.getString("CEXCHCODE"));
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }

                    if (objs.has("NGROSSBROKRANK") && !objs.getString("NGROSSBROKRANK").trim().equals("") && !objs.getString("NGROSSBROKRANK").equals("null")) {
                        // Ranks use the whole-number formatter, so "5.0" is stored as "5"; a
                        // missing rank defaults to "0.00".
                        objRef.set_grossRank(formatterInt.format(Double.parseDouble(objs.getString("NGROSSBROKRANK").trim())));
                    } else {
                        objRef.set_grossRank("0.00");
                    }
                    if (objs.has("NNETBROKRANK") && !objs.getString("NNETBROKRANK").trim().equals("") && !objs.getString("NNETBROKRANK").equals("null")) {
                        objRef.set_netRank(formatterInt.format(Double.parseDouble(objs.getString("NNETBROKRANK").trim())));
                    } else {
                        objRef.set_netRank("0.00");
                    }

                    // Rows keep the order of the JSON array, which is the order the list shows
                    // them in.
                    brokList.add(objRef);

                }

                // Sent from the parsing thread; handler builds the adapter and shows the report on
                // the main thread.
                handler.sendEmptyMessage(1);
            }
            else {
                // Posted to the main looper after one second because this method runs off the UI
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage("No Record Found");
                        builder.setIcon(R.drawable.spam);
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            // The list and search box are not re-enabled on this path, so after a
                            // refresh with no records they stay disabled.
                            loadingView.stop();
                            reportLayout.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        });
                        builder.show();
                    }
                }, 1000);
            }
        }catch (Exception e){
            // The caught exception is used inside the runnable, which Java allows because it is
            // effectively final. The spinner and swipe indicator are stopped, and the error is
            // shown through AppUtils.showErrorToast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }
    private void loadTurnoverReport(String response) {
        // Parses the "GT" array for report types other than Client, Scrip and Daily Wise. Rows get
        // net and gross brokerage, refund, tax, turnover, purchase and sales fields and the NCASH,
        // NFO, NCUR and NDER breakdowns, but not the per-segment brokerage and refund fields that
        // the detail popup formats. Missing values default the same way as in loadReport.
        try {
            final NumberFormat formatterDouble = new DecimalFormat("0.00");
            final NumberFormat formatterInt = new DecimalFormat("#");
            JSONObject jsonResp = new JSONObject(response);
            JSONArray jArray = null;
            jArray = jsonResp.getJSONArray("GT");

            if (jArray.length() != 0) {
                // The list is replaced as in loadReport, so handler always binds the list built by
                // the latest parse.
                brokList = new ArrayList<BrockRepGetSet>();

                for (int i = 0; i < jArray.length(); i++) {
                    BrockRepGetSet objRef = new BrockRepGetSet();

                    JSONObject objs = jArray.getJSONObject(i);

                    if (objs.has("CACCOUNTCODE") && !objs.getString("CACCOUNTCODE").trim().equals("") && !objs.getString("CACCOUNTCODE").equals("null")) {
                        objRef.set_clientCode(objs.getString("CACCOUNTCODE"));
                    } else {
                        objRef.set_clientCode("");
                    }
                    if (objs.has("CACCOUNTNAME") && !objs.getString("CACCOUNTNAME").trim().equals("") && !objs.getString("CACCOUNTNAME").equals("null")) {
                        objRef.set_clientName(objs.getString("CACCOUNTNAME"));
                    } else {
                        objRef.set_clientName("");
                    }

                    if (objs.has("NBALANCEBROK") && !objs.getString("NBALANCEBROK").trim().equals("") && !objs.getString("NBALANCEBROK").equals("null")) {
                        objRef.set_netBrok(formatterDouble.format(Double.parseDouble(objs.getString("NBALANCEBROK"))));
                    } else {
                        objRef.set_netBrok("0.00");
                    }

                    if (objs.has("BROKERAGE") && !objs.getString("BROKERAGE").trim().equals("") && !objs.getString("BROKERAGE").equals("null")) {
                        objRef.set_grossBrok(formatterDouble.format(Double.parseDouble(objs.getString("BROKERAGE"))));
                    } else {
                        objRef.set_grossBrok("0.00");
                    }
                    if (objs.has("NREFUND") && !objs.getString("NREFUND").trim().equals("") && !objs.getString("NREFUND").equals("null")) {
                        objRef.set_refundAmt(formatterDouble.format(Double.parseDouble(objs.getString("NREFUND"))));
                    } else {
                        objRef.set_refundAmt("0.00");
                    }

                    if (objs.has("NINCLTAX") && !objs.getString("NINCLTAX").trim().equals("") && !objs.getString("NINCLTAX").equals("null")) {
                        objRef.set_incTax(formatterDouble.format(Double.parseDouble(objs.getString("NINCLTAX"))));
                    } else {
                        objRef.set_incTax("0.00");
                    }
                    try {
                        if (Constants.UIdata.contains("Exchange Level")){
                            objRef.set_exch(objs.getString("CEXCHCODE"));
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }



                    // Purchase, sales and other-income totals are stored to two decimals, like the
                    // other amounts.
                    if (objs.has("GROSSPURCH") && !objs.getString("GROSSPURCH").trim().equals("") && !objs.getString("GROSSPURCH").equals("null")) {
                        objRef.set_purchase(formatterDouble.format(Double.parseDouble(objs.getString("GROSSPURCH"))));
                    } else {
                        objRef.set_purchase("0.00");
                    }

                    if (objs.has("GROSSSALES") && !objs.getString("GROSSSALES").trim().equals("") && !objs.getString("GROSSSALES").equals("null")) {
                        objRef.set_sales(formatterDouble.format(Double.parseDouble(objs.getString("GROSSSALES"))));
                    } else {
                        objRef.set_sales("0.00");
                    }

                    if (objs.has("NOTHERINCOME") && !objs.getString("NOTHERINCOME").trim().equals("") && !objs.getString("NOTHERINCOME").equals("null")) {
                        objRef.set_otherInc(formatterDouble.format(Double.parseDouble(objs.getString("NOTHERINCOME"))));
                    } else {
                        objRef.set_otherInc("0.00");

                    }


                    // NETPSVALUE is stored as net turnover and TOTALVOL as gross turnover value.
                    if (objs.has("NETPSVALUE") && !objs.getString("NETPSVALUE").trim().equals("") && !objs.getString("NETPSVALUE").equals("null")) {
                        objRef.set_netTurn(formatterDouble.format(Double.parseDouble(objs.getString("NETPSVALUE"))));
                    } else {
                        objRef.set_netTurn("0.00");
                    }

                    if (objs.has("TOTALVOL") && !objs.getString("TOTALVOL").trim().equals("") && !objs.getString("TOTALVOL").equals("null")) {
                        objRef.set_grossTurnVal(formatterDouble.format(Double.parseDouble(objs.getString("TOTALVOL"))));
                    } else {
                        objRef.set_grossTurnVal("0.00");
                    }
                    if (objs.has("NTURNPIE") && !objs.getString("NTURNPIE").trim().equals("") && !objs.getString("NTURNPIE").equals("null")) {
                        objRef.set_grossPie(formatterDouble.format(Double.parseDouble(objs.getString("NTURNPIE"))));
                    } else {
                        objRef.set_grossPie("0.00");
                    }
                    // The JSON keys do not match the setter names: NINCLBROK fills set_IncTaxVAl,
                    // VOLPER fills set_IncBrokPer and NGROSSBRKPIE fills set_IncPie.
                    if (objs.has("NINCLBROK") && !objs.getString("NINCLBROK").trim().equals("") && !objs.getString("NINCLBROK").equals("null")) {
                        objRef.set_IncTaxVAl(formatterDouble.format(Double.parseDouble(objs.getString("NINCLBROK"))));
                    } else {
                        objRef.set_IncTaxVAl("0.00");
                    }

                    if (objs.has("VOLPER") && !objs.getString("VOLPER").trim().equals("") && !objs.getString("VOLPER").equals("null")) {
                        objRef.set_IncBrokPer(formatterDouble.format(Double.parseDouble(objs.getString("VOLPER"))));
                    } else {
                        objRef.set_IncBrokPer("0.00");
                    }
                    if (objs.has("NGROSSBRKPIE") && !objs.getString("NGROSSBRKPIE").trim().equals("") && !objs.getString("NGROSSBRKPIE").equals("null")) {
                        objRef.set_IncPie(formatterDouble.format(Double.parseDouble(objs.getString("NGROSSBRKPIE"))));
                    } else {
                        objRef.set_IncPie("0.00");
                    }

                    // NETVOLPER fills the net brokerage percentage and NNETBRKPIE its pie share.
                    if (objs.has("NETVOLPER") && !objs.getString("NETVOLPER").trim().equals("") && !objs.getString("NETVOLPER").equals("null")) {
                        objRef.set_netBrokPer(formatterDouble.format(Double.parseDouble(objs.getString("NETVOLPER"))));
                    } else {
                        objRef.set_netBrokPer("0.00");
                    }
                    if (objs.has("NNETBRKPIE") && !objs.getString("NNETBRKPIE").trim().equals("") && !objs.getString("NNETBRKPIE").equals("null")) {
                        objRef.set_netBrokPie(formatterDouble.format(Double.parseDouble(objs.getString("NNETBRKPIE"))));
                    } else {
                        objRef.set_netBrokPie("0.00");
                    }


                    if (objs.has("NGROSSBROKRANK") && !objs.getString("NGROSSBROKRANK").trim().equals("") && !objs.getString("NGROSSBROKRANK").equals("null")) {
                        objRef.set_grossRank(formatterInt.format(Double.parseDouble(objs.getString("NGROSSBROKRANK").trim())));
                    } else {
                        objRef.set_grossRank("0.00");
                    }
                    if (objs.has("NNETBROKRANK") && !objs.getString("NNETBROKRANK").trim().equals("") && !objs.getString("NNETBROKRANK").equals("null")) {
                        objRef.set_netRank(formatterInt.format(Double.parseDouble(objs.getString("NNETBROKRANK").trim())));
                    } else {
                        objRef.set_netRank("0.00");
                    }

                    // The turnover rank is filled only by this method, using the same whole-number
                    // formatter as the other ranks.
                    if (objs.has("NTURNRANK") && !objs.getString("NTURNRANK").trim().equals("") && !objs.getString("NTURNRANK").equals("null")) {
                        objRef.set_turnRank(formatterInt.format(Double.parseDouble(objs.getString("NTURNRANK").trim())));
                    } else {
                        objRef.set_turnRank("0.00");
                    }

                    // Each of the NCASH, NFO, NCUR and NDER breakdown values is stored through the
                    // setter with the same name as its key, formatted to two decimals.
                    if (objs.has("NCASHGROSSPURCH") && !objs.getString("NCASHGROSSPURCH").trim().equals("") && !objs.getString("NCASHGROSSPURCH").equals("null")) {
                        objRef.setNCASHGROSSPURCH(formatterDouble.format(Double.parseDouble(objs.getString("NCASHGROSSPURCH"))));
                    } else {
                        objRef.setNCASHGROSSPURCH("0.00");
                    }
                    if (objs.has("NFOGROSSPURCH") && !objs.getString("NFOGROSSPURCH").trim().equals("") && !objs.getString("NFOGROSSPURCH").equals("null")) {
                        objRef.setNFOGROSSPURCH(formatterDouble.format(Double.parseDouble(objs.getString("NFOGROSSPURCH"))));
                    } else {
                        objRef.setNFOGROSSPURCH("0.00");
                    }
                    if (objs.has("NCURGROSSPURCH") && !objs.getString("NCURGROSSPURCH").trim().equals("") && !objs.getString("NCURGROSSPURCH").equals("null")) {
                        objRef.setNCURGROSSPURCH(formatterDouble.format(Double.parseDouble(objs.getString("NCURGROSSPURCH"))));
                    } else {
                        objRef.setNCURGROSSPURCH("0.00");
                    }
                    if (objs.has("NDERGROSSPURCH") && !objs.getString("NDERGROSSPURCH").trim().equals("") && !objs.getString("NDERGROSSPURCH").equals("null")) {
                        objRef.setNDERGROSSPURCH(formatterDouble.format(Double.parseDouble(objs.getString("NDERGROSSPURCH"))));
                    } else {
                        objRef.setNDERGROSSPURCH("0.00");
                    }
                    if (objs.has("NCASHGROSSSALES") && !objs.getString("NCASHGROSSSALES").trim().equals("") && !objs.getString("NCASHGROSSSALES").equals("null")) {
                        objRef.setNCASHGROSSSALES(formatterDouble.format(Double.parseDouble(objs.getString("NCASHGROSSSALES"))));
                    } else {
                        objRef.setNCASHGROSSSALES("0.00");
                    }
                    // A repeated block: it writes the same key to the same setter, so the stored
                    // value is unchanged.
                    if (objs.has("NCASHGROSSSALES") && !objs.getString("NCASHGROSSSALES").trim().equals("") && !objs.getString("NCASHGROSSSALES").equals("null")) {
                        objRef.setNCASHGROSSSALES(formatterDouble.format(Double.parseDouble(objs.getString("NCASHGROSSSALES"))));
                    } else {
                        objRef.setNCASHGROSSSALES("0.00");
                    }
                    if (objs.has("NFOGROSSSALES") && !objs.getString("NFOGROSSSALES").trim().equals("") && !objs.getString("NFOGROSSSALES").equals("null")) {
                        objRef.setNFOGROSSSALES(formatterDouble.format(Double.parseDouble(objs.getString("NFOGROSSSALES"))));
                    } else {
                        objRef.setNFOGROSSSALES("0.00");
                    }
                    if (objs.has("NCURGROSSSALES") && !objs.getString("NCURGROSSSALES").trim().equals("") && !objs.getString("NCURGROSSSALES").equals("null")) {
                        objRef.setNCURGROSSSALES(formatterDouble.format(Double.parseDouble(objs.getString("NCURGROSSSALES"))));
                    } else {
                        objRef.setNCURGROSSSALES("0.00");
                    }
                    if (objs.has("NDERGROSSSALES") && !objs.getString("NDERGROSSSALES").trim().equals("") && !objs.getString("NDERGROSSSALES").equals("null")) {
                        objRef.setNDERGROSSSALES(formatterDouble.format(Double.parseDouble(objs.getString("NDERGROSSSALES"))));
                    } else {
                        objRef.setNDERGROSSSALES("0.00");
                    }
                    if (objs.has("NCASHTOTALVOL") && !objs.getString("NCASHTOTALVOL").trim().equals("") && !objs.getString("NCASHTOTALVOL").equals("null")) {
                        objRef.setNCASHTOTALVOL(formatterDouble.format(Double.parseDouble(objs.getString("NCASHTOTALVOL"))));
                    } else {
                        objRef.setNCASHTOTALVOL("0.00");
                    }
                    if (objs.has("NFOTOTALVOL") && !objs.getString("NFOTOTALVOL").trim().equals("") && !objs.getString("NFOTOTALVOL").equals("null")) {
                        objRef.setNFOTOTALVOL(formatterDouble.format(Double.parseDouble(objs.getString("NFOTOTALVOL"))));
                    } else {
                        objRef.setNFOTOTALVOL("0.00");
                    }
                    if (objs.has("NFOTOTALVOL") && !objs.getString("NFOTOTALVOL").trim().equals("") && !objs.getString("NFOTOTALVOL").equals("null")) {
                        objRef.setNFOTOTALVOL(formatterDouble.format(Double.parseDouble(objs.getString("NFOTOTALVOL"))));
                    } else {
                        objRef.setNFOTOTALVOL("0.00");
                    }
                    if (objs.has("NCURTOTALVOL") && !objs.getString("NCURTOTALVOL").trim().equals("") && !objs.getString("NCURTOTALVOL").equals("null")) {
                        objRef.setNCURTOTALVOL(formatterDouble.format(Double.parseDouble(objs.getString("NCURTOTALVOL"))));
                    } else {
                        objRef.setNCURTOTALVOL("0.00");
                    }
                    if (objs.has("NDERTOTALVOL") && !objs.getString("NDERTOTALVOL").trim().equals("") && !objs.getString("NDERTOTALVOL").equals("null")) {
                        objRef.setNDERTOTALVOL(formatterDouble.format(Double.parseDouble(objs.getString("NDERTOTALVOL"))));
                    } else {
                        objRef.setNDERTOTALVOL("0.00");
                    }
                    if (objs.has("NCASHNETPSVALUE") && !objs.getString("NCASHNETPSVALUE").trim().equals("") && !objs.getString("NCASHNETPSVALUE").equals("null")) {
                        objRef.setNCASHNETPSVALUE(formatterDouble.format(Double.parseDouble(objs.getString("NCASHNETPSVALUE"))));
                    } else {
                        objRef.setNCASHNETPSVALUE("0.00");
                    }
                    if (objs.has("NFONETPSVALUE") && !objs.getString("NFONETPSVALUE").trim().equals("") && !objs.getString("NFONETPSVALUE").equals("null")) {
                        objRef.setNFONETPSVALUE(formatterDouble.format(Double.parseDouble(objs.getString("NFONETPSVALUE"))));
                    } else {
                        objRef.setNFONETPSVALUE("0.00");
                    }
                    if (objs.has("NCURNETPSVALUE") && !objs.getString("NCURNETPSVALUE").trim().equals("") && !objs.getString("NCURNETPSVALUE").equals("null")) {
                        objRef.setNCURNETPSVALUE(formatterDouble.format(Double.parseDouble(objs.getString("NCURNETPSVALUE"))));
                    } else {
                        objRef.setNCURNETPSVALUE("0.00");
                    }
                    if (objs.has("NDERNETPSVALUE") && !objs.getString("NDERNETPSVALUE").trim().equals("") && !objs.getString("NDERNETPSVALUE").equals("null")) {
                        objRef.setNDERNETPSVALUE(formatterDouble.format(Double.parseDouble(objs.getString("NDERNETPSVALUE"))));
                    } else {
                        objRef.setNDERNETPSVALUE("0.00");
                    }
                    // The brokerage breakdown per prefix is the last group; each key defaults to
                    // "0.00" when missing.
                    if (objs.has("NCURRBROKERAGE") && !objs.getString("NCURRBROKERAGE").trim().equals("") && !objs.getString("NCURRBROKERAGE").equals("null")) {
                        objRef.setNCURRBROKERAGE(formatterDouble.format(Double.parseDouble(objs.getString("NCURRBROKERAGE"))));
                    } else {
                        objRef.setNCURRBROKERAGE("0.00");
                    }
                    if (objs.has("NDERBROKERAGE") && !objs.getString("NDERBROKERAGE").trim().equals("") && !objs.getString("NDERBROKERAGE").equals("null")) {
                        objRef.setNDERBROKERAGE((formatterDouble.format(Double.parseDouble(objs.getString("NDERBROKERAGE")))));
                    } else {
                        objRef.setNDERBROKERAGE("0.00");
                    }
                    if (objs.has("NCASHBROKERAGE") && !objs.getString("NCASHBROKERAGE").trim().equals("") && !objs.getString("NCASHBROKERAGE").equals("null")) {
                        objRef.setNCASHBROKERAGE(formatterDouble.format(Double.parseDouble(objs.getString("NCASHBROKERAGE"))));
                    } else {
                        objRef.setNCASHBROKERAGE("0.00");
                    }
                    if (objs.has("NFOBROKERAGE") && !objs.getString("NFOBROKERAGE").trim().equals("") && !objs.getString("NFOBROKERAGE").equals("null")) {
                        objRef.setNFOBROKERAGE((formatterDouble.format(Double.parseDouble(objs.getString("NFOBROKERAGE")))));
                    } else {
                        objRef.setNFOBROKERAGE("0.00");
                    }
                    brokList.add(objRef);

                }

                // Message 1 follows the same path as for loadReport; handler does not tell the two
                // kinds of rows apart.
                handler.sendEmptyMessage(1);
            }
            else {
                // An empty array is handled exactly as in loadReport: after one second a "No
                // Record Found" alert appears, and pressing OK hides the report.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage("No Record Found");
                        builder.setIcon(R.drawable.spam);
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            loadingView.stop();
                            reportLayout.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        });
                        builder.show();
                    }
                }, 1000);
            }
        }catch (Exception e){
            // Any JSON or number-format error aborts the whole parse, keeps the previous rows, and
            // shows the exception as a toast on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }
}
