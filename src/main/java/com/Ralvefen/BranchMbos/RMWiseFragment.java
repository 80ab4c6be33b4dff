/*
 * Shows a brokerage report as a filterable list, with footer totals and a detail dialog for each
 * row, for the grouping named by Constants.ToolbarName and Constants.ReportName. When the view is
 * created, a worker parses the reply already held in Constants.ServiceResp. Pull-to-refresh and
 * long press instead build SOAP parameters for getBrokerageDetails and pass them to
 * initiateSerViceCall, whose fileHandler sorts replies by prefix. On a worker thread, parseList or
 * parseRankedList turns the JSON "GT" array into BrockRepGetSet rows in oSchedules, then sends
 * message 1 to the main-thread handler, which builds the adapter and fills the totals. Constants
 * fields carry most shared state, and a long press stores its reply there and moves to the next
 * tab instead of showing it here.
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
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own item click listener. Worker threads and the main thread share the public
 * fields below: the parse methods write oSchedules and the handler reads it.
 */
public class RMWiseFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Rows currently bound to the list. Each successful parse assigns a new list rather than
     * clearing this one, and the handler then builds a new adapter over it. onItemClick and the
     * long press index into whichever list was parsed last.
     */
    public ArrayList<BrockRepGetSet> oSchedules = new ArrayList<>();
    /**
     * Assigned in onCreateView, which runs on the main thread. A Handler made with the no-argument
     * constructor binds to the creating thread's looper, so parse methods running on worker
     * threads reach the UI by sending message 1 here. It is null until onCreateView reaches that
     * assignment.
     */
    public Handler handler = null;

    //Data Refresh Needs
    public String mode = "";
    /**
     * Raw text of the latest service reply, set first thing in fileHandler. The delayed alert
     * runnables read it when they run, not when they are posted.
     */
    public String serverMessage = "";
    /**
     * Set to "start" by both request builders. The worker in initiateSerViceCall drops the reply
     * without any UI change when this equals "stop".
     */
    public String serviceHandler = "";

    public ListView lstBrokList;
    /**
     * Loading spinner. It is started on long press and stopped by the success handler, the alert
     * OK buttons and the catch paths below.
     */
    public RotateLoading basic;
    /**
     * Search box. It is disabled while a refresh is in flight, and the success handler or an error
     * path enables it again.
     */
    public EditText txtsearch;
    /**
     * Null until the first message 1 is handled. Typing, long press or a tap before then throws,
     * and each of those catch blocks absorbs it.
     */
    public CustAdaBrockReport oAdapter;
    public SwipeRefreshLayout swipeToRefresh;
    public TextView txtlabel;
    /**
     * Two-decimal formatter used by the detail dialog. For example, 1234.567 formats as 1234.57
     * under DecimalFormat's default half-even rounding, with the device locale's decimal
     * separator.
     */
    public final DecimalFormat df1 = new DecimalFormat("0.00");

    public View rootView;
    /**
     * Before a first load these are hidden, the success handler shows them, and an empty result
     * sets them GONE.
     */
    public LinearLayout reportLayout, totalviewLayout;
    /**
     * Footer totals, filled by the success handler from Constants.TotalValue, Constants.GrossValue
     * and Constants.RefundAmt.
     */
    public TextView txtgrm,txttotrefamt,txttotgrossBro;

    public String MyPREFERENCES="LoginPref";

    public RMWiseFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, binds the views, wires refresh, search, tap and long press, then starts
     * a worker that parses the reply already in Constants.ServiceResp. Every step sits inside one
     * try. An exception at any step leaves the later listeners unregistered, and the inflated view
     * is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_r_m_wise, container, false);
        try {

            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            totalviewLayout =(LinearLayout)rootView.findViewById(R.id.totalview);
            txtlabel = (TextView) rootView.findViewById(R.id.txtlabel);
            reportLayout = (LinearLayout)rootView.findViewById(R.id.reportLayout);
            txtgrm = (TextView)rootView.findViewById(R.id.txtgrm);
            txttotrefamt=(TextView)rootView.findViewById(R.id.txttotrefamt);
            txttotgrossBro =(TextView)rootView.findViewById(R.id.txttotgrossBro);

            lstBrokList = (ListView) rootView.findViewById(R.id.lstBrokList);
            basic = (RotateLoading) rootView.findViewById(R.id.basic);
            txtsearch = (EditText) rootView.findViewById(R.id.search);
            // The column heading follows Constants.ToolbarName as it stands when the view is
            // created. Refresh and long press do not call labelchange again.
            labelchange(Constants.ToolbarName);

            // Short taps go to onItemClick, which opens the detail dialog for that row.
            lstBrokList.setOnItemClickListener(this);

            Boolean isMode = Constants.isDarkMOdeOn;

            //SwipeRefreshLayout
            swipeToRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);

            swipeToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Pull-to-refresh reloads the report. The search box is cleared first so no old filter
            // text is left in the box when the new rows arrive.
            swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        mode = "refresh";
                        txtsearch.setText("");
                        txtsearch.clearFocus();
                        // Disabling the list blocks taps and long presses on rows that are about
                        // to be replaced. The success handler or an error path enables it again.
                        lstBrokList.setEnabled(false);
                        txtsearch.setEnabled(false);

                        // Starts from the RM grouping. The three checks below override it by
                        // substring match on Constants.ReportName, and because each is a separate
                        // if, the last match wins. For example, a ReportName containing both "RM
                        // Wise" and "Dealer Wise" ends with "35" and "Dealer Wise".
                        Constants.NewUIdata = "55";
                        Constants.ToolbarName = "RM Wise";

                        if (Constants.ReportName.contains("RM Wise")) {
                            Constants.NewUIdata = "55";
                            Constants.ToolbarName = "RM Wise";
                        }
                        if (Constants.ReportName.contains("Team Leader Wise")) {
                            Constants.NewUIdata = "56";
                            Constants.ToolbarName = "Team Leader Wise";
                        }
                        if (Constants.ReportName.contains("Dealer Wise")) {
                            Constants.NewUIdata = "35";
                            Constants.ToolbarName = "Dealer Wise";
                        }
                        // An empty LongPressData makes fileHandler parse a "99~" reply here
                        // instead of forwarding it to the next tab.
                        Constants.LongPressData = "";

                        // ServiceCall builds the parameters on the main thread. The network work
                        // runs on the thread started by initiateSerViceCall, so onRefresh returns
                        // at once.
                        ServiceCall();
                    } catch (Exception ex) {
                        ex.getMessage();
                        // If setup throws before the request starts, the list and search box that
                        // were disabled above are enabled again.
                        lstBrokList.setEnabled(true);
                        txtsearch.setEnabled(true);
                    }
                }
            });

            // Live filter. Each edit lowercases the whole text with the default locale and passes
            // it to the adapter's filter.
            txtsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = txtsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        // oAdapter is null until the first successful parse, so typing before then
                        // throws. The catch absorbs the exception and enables the controls again.
                        oAdapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                        lstBrokList.setEnabled(true);
                        txtsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }
            });

            // Initial load with no network call. This worker parses the reply text already held in
            // Constants.ServiceResp and picks the parser by Constants.ToolbarName.
            Thread objThread;
            objThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Read on the worker thread. If ServiceResp is null, equals throws and the
                        // catch only stops the spinner.
                        final String strTran = Constants.ServiceResp;

                    // An empty reply shows a non-cancelable alert after 500 ms. A new Handler on
                    // the main looper is used because the dialog has to be built on the UI thread,
                    // not on this worker.
                    if (strTran.equals(""))
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                // The OK button does nothing more, so the spinner and layouts stay
                                // as they were when the alert appeared.
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        },500);
                    } else {
                        // Client, Scrip and Daily wise responses carry per segment brokerage and
                        // refund fields and go through parseList. Every other grouping, including
                        // RM, TL and Dealer, uses parseRankedList with the turnover and rank fields.
                        if (Constants.ToolbarName.equals("Client Wise") ||
                                Constants.ToolbarName.equals("Scrip Wise")
                                || Constants.ToolbarName.equals("Daily Wise")
                                )
                        {
                            parseList(strTran);
                        } else {
                            parseRankedList(strTran);
                        }
                    }
                    } catch (Exception ex) {
                        ex.getMessage();
                        basic.stop();
                    }
                }
            };


            //Handler for success
            handler = new Handler() {
                // Runs on the main thread once a parser has filled oSchedules. It shows the
                // report, builds a new adapter over the current list, and copies the totals kept
                // in Constants into the footer. Only message 1 is handled.
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalviewLayout.setVisibility(View.VISIBLE);
                            basic.stop();

                            txtsearch.setEnabled(true);
                            lstBrokList.setEnabled(true);
                            // A new adapter is built over the current oSchedules for each result,
                            // and the list view is pointed at it.
                            oAdapter = new CustAdaBrockReport(getActivity(), oSchedules);
                            lstBrokList.setAdapter(oAdapter);

                            // fileHandler writes these Constants from the fourth to sixth
                            // tilde-separated parts of a "99~" reply.
                            txtgrm.setText(Constants.TotalValue);
                            txttotgrossBro.setText(Constants.GrossValue);
                            txttotrefamt.setText(Constants.RefundAmt);

                            // Only loads that set mode to "refresh" show the toast and stop the
                            // pull-to-refresh indicator. Both the swipe listener and the long
                            // press set it.
                            if (mode.equals("refresh")) {
                                Toast.makeText(getContext(),"Data Refreshed",Toast.LENGTH_SHORT).show();
                                swipeToRefresh.setRefreshing(false);
                            }

                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };
            // Started once the handler exists, so its message 1 always has a receiver.
            objThread.start();

            // Long press drills into the pressed row. It keeps the row's code as a filter,
            // switches the grouping to client level and requests the report again with a "Zoom-"
            // menu name. fileHandler then stores the reply in Constants.ServiceResp and selects
            // the next tab instead of showing it here.
            lstBrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        oAdapter.setSelectedIndex(i);
                        // The filter value is the trimmed code with a tilde in front, so a row
                        // with code " R12 " gives "~R12". Position i indexes oSchedules directly.
                        Constants.selClientCode = "~" + oSchedules.get(i).get_clientCode().trim();
                        mode = "refresh";
                        Constants.lastSelClient = "";
                        // A LongPressData of "true" adds the Zoom- prefix in ServiceCallLongPress
                        // and makes fileHandler forward the reply. fileHandler clears it again
                        // when a "99~" reply arrives.
                        Constants.LongPressData = "true";
                        basic.start();
                        // ToolbarName becomes "Client Wise" before the request, so any later
                        // dispatch in this class parses Constants.ServiceResp with parseList.
                        Constants.ToolbarName = "Client Wise";
                        // Each grouping sends angle selection "44" with its own menu name. These
                        // are separate ifs, so a ReportName that matches more than one of them
                        // starts more than one request.
                        if (Constants.ReportName.contains("Team Leader Wise")) {
                            Constants.NewUIdata = "44";
                            ServiceCallLongPress("44", "Team Leader Client Wise", Constants.selClientCode);
                        }
                        if (Constants.ReportName.contains("RM Wise")) {
                            Constants.NewUIdata = "44";
                            ServiceCallLongPress("44", "RM Client Wise", Constants.selClientCode);
                        }
                        if (Constants.ReportName.contains("Dealer Wise")) {
                            Constants.NewUIdata = "44";
                            ServiceCallLongPress("44", "Dealer Client Wise", Constants.selClientCode);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so the ordinary item click and its
                    // dialog do not also fire.
                    return true;
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }

        return rootView;
    }

    /**
     * Builds the 29 SOAP parameters for getBrokerageDetails from the login constants and the
     * pipe-separated Constants.UIdata, then hands them to initiateSerViceCall, which returns once
     * its worker has started. Any exception while building, such as UIdata having too few fields,
     * is absorbed and no request is sent.
     */
    private void ServiceCall() {
        try {
            serverMessage = "";
            serviceHandler = "start";
            // On a first load the report and totals are hidden until results arrive. A refresh
            // leaves the old rows visible under the pull indicator.
            if (!mode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalviewLayout.setVisibility(View.INVISIBLE);
            }

            // Hiding the keyboard is best-effort. getCurrentFocus returns null when no view has
            // focus, and this inner catch keeps that failure from cancelling the request.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            String[] strUIData;
            // A limit of -1 keeps trailing empty fields, so "a|b||" yields four entries, not two.
            // Indices 0 to 15 are read by position, so UIdata needs at least 16 fields; fewer
            // throws ArrayIndexOutOfBoundsException into the outer catch.
            strUIData = Constants.UIdata.split("\\|", -1);

            String LnEntireExchange = strUIData[0];
            String LcExchangeCode = strUIData[1];
            String LnEntireBookType = strUIData[2];
            String LcBookTypeCode = strUIData[3];
            String LnStartSettlement = strUIData[4];
            String LnEndSettlement = strUIData[5];
            String LcStartDate = strUIData[6];
            String LcEndDate = strUIData[7];
            String LcTransactionType = strUIData[8];
            String LcReportLevel = strUIData[9];
            String LnEntireProduct = strUIData[10];
            String LcProductFilter = strUIData[11];
            String flgSelectall = strUIData[12];
            String LnRepHead = strUIData[13];
            String tcSortorder = strUIData[14];
            String tnAscdesc = strUIData[15];

            // The stored credentials go through AESUtils.et and are trimmed before they are sent.
            String userId = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();


            //Wcf Parameters
            final PropertyInfo[] pi = {new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()
            };
            // Names and values are paired by array index. Entries 0 to 10 come from login
            // constants or fixed values, and most of the rest come from the UIdata fields split
            // above. pi[24] and pi[25] carry the grouping chosen in onRefresh.
            pi[0].setName("lcFirmNumber");
            pi[0].setValue(Constants.ConLDFirmNum);

            pi[1].setName("lcUserName");
            pi[1].setValue(userId);

            pi[2].setName("lcPassword");
            pi[2].setValue(password);

            pi[3].setName("lcDataString");
            pi[3].setValue(Constants.LD_ConStr);

            pi[4].setName("lcFinancialYear");
            pi[4].setValue(Constants.ConLDFinYrs);

            pi[5].setName("lcExtension");
            pi[5].setValue("");

            pi[6].setName("lcDatadirectory");
            pi[6].setValue("");

            pi[7].setName("lndatasessionid");
            // This entry and pi[10] are integer zero. Every other value set here is a string,
            // including the numeric-looking UIdata fields.
            pi[7].setValue(0);

            pi[8].setName("lcBranchId");
            pi[8].setValue(Constants.ConBranchId.trim());

            pi[9].setName("lcIpaddress");
            pi[9].setValue("");

            pi[10].setName("lnCloudcomputing");
            pi[10].setValue(0);

            pi[11].setName("lnEntireExchange");
            pi[11].setValue(LnEntireExchange);

            pi[12].setName("lcExchangeCode");
            pi[12].setValue(LcExchangeCode);

            pi[13].setName("lnEntireBookType");
            pi[13].setValue(LnEntireBookType);

            pi[14].setName("lcBookTypeCode");
            pi[14].setValue(LcBookTypeCode);

            pi[15].setName("lnStartSettlement");
            pi[15].setValue(LnStartSettlement);

            pi[16].setName("lnEndSettlement");
            pi[16].setValue(LnEndSettlement);

            pi[17].setName("lcStartDate");
            pi[17].setValue(LcStartDate);

            pi[18].setName("lcEndDate");
            pi[18].setValue(LcEndDate);

            pi[19].setName("lnEntireProduct");
            pi[19].setValue(LnEntireProduct);

            pi[20].setName("lcProductFilter");
            pi[20].setValue(LcProductFilter);

            pi[21].setName("lcLoginDate");
            pi[21].setValue(Constants.ConTodayDate);

            pi[22].setName("lcTransactionType");
            pi[22].setValue(LcTransactionType);

            pi[23].setName("lcReportLevel");
            pi[23].setValue(LcReportLevel);

            pi[24].setName("lnAngleSelection");
            pi[24].setValue(Constants.NewUIdata);

            pi[25].setName("lcMenuName");
            // For example, a ToolbarName of "Team Leader Wise" sends "Team Leader Wise Brokerage".
            pi[25].setValue(Constants.ToolbarName + " Brokerage");

            pi[26].setName("Filter");
            // An empty Filter is sent here. ServiceCallLongPress sends the tilde-prefixed row code
            // in this slot instead.
            pi[26].setValue("");

            pi[27].setName("tcSortorder");
            pi[27].setValue(tcSortorder);

            pi[28].setName("tnAscdesc");
            pi[28].setValue(tnAscdesc);

            // Clearing the box fires afterTextChanged, which applies an empty filter to the
            // current adapter before the new data arrives.
            txtsearch.setText("");
            txtsearch.clearFocus();

            //Service Call Initiate
            initiateSerViceCall("getBrokerageDetails", pi);

            if (Constants.call.equals("comp")) {
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sends the same request as ServiceCall with three differences. The angle selection and menu
     * name come from the arguments, the Filter parameter carries strLongPressParam, and the search
     * box is left as it is.
     */
    private void ServiceCallLongPress(String angleSelection, String toolbarName, String strLongPressParam) {
        try {
            serverMessage = "";
            serviceHandler = "start";
            if (!mode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalviewLayout.setVisibility(View.INVISIBLE);
            }

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            String[] strUIData;
            strUIData = Constants.UIdata.split("\\|", -1);

            String LnEntireExchange = strUIData[0];
            String LcExchangeCode = strUIData[1];
            String LnEntireBookType = strUIData[2];
            String LcBookTypeCode = strUIData[3];
            String LnStartSettlement = strUIData[4];
            String LnEndSettlement = strUIData[5];
            String LcStartDate = strUIData[6];
            String LcEndDate = strUIData[7];
            String LcTransactionType = strUIData[8];
            String LcReportLevel = strUIData[9];
            String LnEntireProduct = strUIData[10];
            String LcProductFilter = strUIData[11];
            String flgSelectall = strUIData[12];
            String LnRepHead = strUIData[13];
            String tcSortorder = strUIData[14];
            String tnAscdesc = strUIData[15];

            String userId = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();


            //Wcf Parameters
            final PropertyInfo[] pi = {new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()
            };
            pi[0].setName("lcFirmNumber");
            pi[0].setValue(Constants.ConLDFirmNum);

            pi[1].setName("lcUserName");
            pi[1].setValue(userId);

            pi[2].setName("lcPassword");
            pi[2].setValue(password);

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

            pi[8].setName("lcBranchId");
            pi[8].setValue(Constants.ConBranchId.trim());

            pi[9].setName("lcIpaddress");
            pi[9].setValue("");

            pi[10].setName("lnCloudcomputing");
            pi[10].setValue(0);

            pi[11].setName("lnEntireExchange");
            pi[11].setValue(LnEntireExchange);

            pi[12].setName("lcExchangeCode");
            pi[12].setValue(LcExchangeCode);

            pi[13].setName("lnEntireBookType");
            pi[13].setValue(LnEntireBookType);

            pi[14].setName("lcBookTypeCode");
            pi[14].setValue(LcBookTypeCode);

            pi[15].setName("lnStartSettlement");
            pi[15].setValue(LnStartSettlement);

            pi[16].setName("lnEndSettlement");
            pi[16].setValue(LnEndSettlement);

            pi[17].setName("lcStartDate");
            pi[17].setValue(LcStartDate);

            pi[18].setName("lcEndDate");
            pi[18].setValue(LcEndDate);

            pi[19].setName("lnEntireProduct");
            pi[19].setValue(LnEntireProduct);

            pi[20].setName("lcProductFilter");
            pi[20].setValue(LcProductFilter);

            pi[21].setName("lcLoginDate");
            pi[21].setValue(Constants.ConTodayDate);

            pi[22].setName("lcTransactionType");
            pi[22].setValue(LcTransactionType);

            pi[23].setName("lcReportLevel");
            pi[23].setValue(LcReportLevel);

            pi[24].setName("lnAngleSelection");
            pi[24].setValue(angleSelection);

            pi[25].setName("lcMenuName");
            pi[25].setValue(toolbarName + " Brokerage");
            // While a long press is pending, the menu name gets a "Zoom-" prefix, so "RM Client
            // Wise" becomes "Zoom-RM Client Wise Brokerage".
            if (Constants.LongPressData.trim().equals("true")) {
                pi[25].setValue("Zoom-" + toolbarName + " Brokerage");
            }

            pi[26].setName("Filter");
            // Carries the tilde-prefixed row code built in the long-press listener.
            pi[26].setValue(strLongPressParam);

            pi[27].setName("tcSortorder");
            pi[27].setValue(tcSortorder);

            pi[28].setName("tnAscdesc");
            pi[28].setValue(tnAscdesc);

            //Service Call Initiate
            initiateSerViceCall("getBrokerageDetails", pi);

            if (Constants.call.equals("comp")) {
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Runs the same parse as the worker started in onCreateView. On a new thread it reads
     * Constants.ServiceResp, shows an alert after 500 ms if the text is empty, and otherwise calls
     * parseList or parseRankedList.
     */
    private void dataParsing() {
        Thread objThread;
        objThread = new Thread() {
            @Override
            public void run() {
                try {
                    String strTran = Constants.ServiceResp;
                if (strTran.equals(""))
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Something went wrong.Please Try Again Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    },500);
                } else {
                    // This dispatch, the one in onCreateView and the one in fileHandler each
                    // choose the parser on their own. All three must list the same three grouping
                    // names, or a reply would go to the wrong parser.
                    if (Constants.ToolbarName.equals("Client Wise") ||
                            Constants.ToolbarName.equals("Scrip Wise")
                            || Constants.ToolbarName.equals("Daily Wise")
                            )
                    {
                        parseList(strTran);
                    } else {
                        parseRankedList(strTran);
                    }
                }
                } catch (Exception ex) {
                    ex.getMessage();
                    basic.stop();
                }
            }
        };
        objThread.start();
    }

    /**
     * Runs SOAP operation fun with the given parameters on a new thread and routes the reply. The
     * call and fileHandler both run on this worker, so dialogs are posted to the main looper, and
     * the parsers reach the UI through handler message 1.
     */
    private void initiateSerViceCall(final String fun, final PropertyInfo[] pi) {
        Thread objThread;
        objThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Blocks this worker until the web service returns. The leading text of the
                    // result decides which path is taken below.
                    String response = AndroidUtils.callWebService(fun, pi);
                    Message msg = new Message();
                    msg.obj = response;
                    // A serviceHandler of "stop" discards the reply without touching the UI. Both
                    // request builders set it to "start" before calling this method.
                    if (!serviceHandler.equals("stop")) {
                        // Session expiry is matched by an exact leading phrase and handled by
                        // AndroidUtils.sessionAlert instead of the normal routing. A null response
                        // throws here and falls to the catch, which resets the spinner and
                        // controls.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(response);
                        }
                    }

                } catch (Exception ex) {
                    // Both branches run the same reset. The nested try only matters if the first
                    // reset throws part way, and then the second repeats it.
                    try {
                        ex.getMessage();
                        basic.stop();
                        lstBrokList.setEnabled(true);
                        txtsearch.setEnabled(true);
                        swipeToRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        basic.stop();
                        lstBrokList.setEnabled(true);
                        txtsearch.setEnabled(true);
                        swipeToRefresh.setRefreshing(false);
                    }
                }
            }

            // Sorts the reply into connection failure, "99~" success, "01~" server error, or any
            // other text shown in full. It runs on the worker thread, so each UI branch posts to
            // the main looper or the activity's UI thread.
            private void fileHandler(String response) {
                try {
                    serverMessage = response;
                    // Connection failures are recognised by literal text: a socket timeout, an
                    // unresolved host name, a blank reply or an HTTP 500 message. A reply matching
                    // any of these conditions leads to the retry alert.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || response.trim().equals("")
                            || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

                        // The alert waits 1000 ms. Its OK button stops the spinner and enables the
                        // list, search box and refresh indicator again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Server cannot be connected\n" +
                                        "Please Try Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        basic.stop();
                                        lstBrokList.setEnabled(true);
                                        txtsearch.setEnabled(true);
                                        swipeToRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the controls are
                                    // still reset 10 ms later so the screen is not left disabled.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            basic.stop();
                                            lstBrokList.setEnabled(true);
                                            txtsearch.setEnabled(true);
                                            swipeToRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (response.trim().startsWith("99~")) {
                        // A success reply is split on tildes with limit -1: index 2 holds the JSON
                        // rows and indices 3 to 5 hold the totals. For example,
                        // "99~x~{json}~10.00~8.00~2.00" gives the rows from the JSON and totals
                        // 10.00, 8.00 and 2.00.
                        final String[] strTran = serverMessage.split("\\~", -1);
                        //Long Press Service Call For Client Wise

                        if (Constants.LongPressData.trim().equals("true")) {
                            Constants.LongPressData = "";
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The spinner stops before the tab switch, so a failure in
                                        // the switch still leaves it stopped.
                                        basic.stop();
                                        Constants.ServiceResp = strTran[2];
                                        int nextTab = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                        ZoneWiseUtilTab.tabLayout.getTabAt(nextTab + 1).select();
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                    }
                                }
                            });

                        }

                        else {
                            // Without a pending long press, the rows are parsed on this worker,
                            // and the parse method sends message 1 itself.
                            if (Constants.ToolbarName.equals("Client Wise") ||
                                    Constants.ToolbarName.equals("Scrip Wise")
                                    || Constants.ToolbarName.equals("Daily Wise")
                                    )
                            {
                                parseList(strTran[2]);
                            } else {
                                parseRankedList(strTran[2]);
                            }

                        }

                        // Both routes store the totals in Constants. A reply with fewer than six
                        // tilde parts throws here and ends in the catch, which resets the spinner
                        // and controls.
                        Constants.TotalValue = strTran[3];
                        Constants.GrossValue = strTran[4];
                        Constants.RefundAmt = strTran[5];
                    } else if (response.startsWith("01~")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(serverMessage.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        basic.stop();
                                        lstBrokList.setEnabled(true);
                                        txtsearch.setEnabled(true);
                                        swipeToRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown in full after 50 ms, with the same OK reset as
                        // the error alert above.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(serverMessage.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        basic.stop();
                                        lstBrokList.setEnabled(true);
                                        txtsearch.setEnabled(true);
                                        swipeToRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // Any exception while routing, such as an index error on a short reply, resets
                    // the spinner, list, search box and refresh indicator on the main looper after
                    // 10 ms.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            basic.stop();
                            lstBrokList.setEnabled(true);
                            txtsearch.setEnabled(true);
                            swipeToRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        objThread.start();
    }

    /**
     * Maps a grouping name to the heading over the code column. For example, "Team Leader Wise"
     * gives "TL Code" and "Daily Wise" gives "Txn Date". Unknown names fall back to "Client Code".
     * A null name throws in the switch and is absorbed, leaving the label as it was.
     */
    private void labelchange(String toolbarName) {
        try {
            switch (toolbarName) {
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
                case "Branch Wise":
                    txtlabel.setText("Branch Code");
                    break;
                default:
                    txtlabel.setText("Client Code");
                    break;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Parses the per-segment report. The payload must be a JSON object whose "GT" array holds one
     * object per row. Each numeric field becomes a two-decimal string. A field that is missing,
     * blank or the literal text "null" becomes "0.00", or an empty string for the code and name.
     * Called on worker threads; on success it signals the UI with message 1.
     */
    private void parseList(String strNews) {
        try {
            DecimalFormat dec2 = new DecimalFormat("0.00");

            final JSONObject jsonObject = new JSONObject(strNews);
            JSONArray jresult = jsonObject.getJSONArray("GT");
            // An empty array shows "No Record Found" after 1000 ms. Pressing OK stops the spinner
            // and sets both layouts GONE, and oSchedules keeps its previous rows.
            if (jresult.length() == 0) {

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("No Record Found");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                basic.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalviewLayout.setVisibility(View.GONE);
                                swipeToRefresh.setRefreshing(false);
                            }
                        });
                        alert.show();
                    }
                }, 1000);
            } else {
                // A new list is assigned to the field before it is filled. The handler wraps it in
                // an adapter only after the loop completes.
                oSchedules = new ArrayList<>();
                for (int i = 0; i < jresult.length(); i++) {
                    BrockRepGetSet oData = new BrockRepGetSet();
                    final JSONObject rec = jresult.getJSONObject(i);
                    // The same three-part guard repeats for every field: the key exists, the value
                    // is not blank after trim, and it is not the text "null", which is what
                    // org.json's getString returns for a JSON null.
                    if (rec.has("CACCOUNTCODE") && (!rec.getString("CACCOUNTCODE").trim().equals("")) && (!rec.getString("CACCOUNTCODE").equals("null"))) {
                        oData.set_clientCode(rec.getString("CACCOUNTCODE"));
                    } else {
                        oData.set_clientCode("");
                    }

                    if (rec.has("CACCOUNTNAME") && (!rec.getString("CACCOUNTNAME").trim().equals("")) && (!rec.getString("CACCOUNTNAME").equals("null"))) {
                        oData.set_clientName(rec.getString("CACCOUNTNAME"));
                    } else {
                        oData.set_clientName("");
                    }

                    if (rec.has("NBALANCEBROK") && (!rec.getString("NBALANCEBROK").trim().equals("")) && (!rec.getString("NBALANCEBROK").equals("null"))) {
                        // Double.parseDouble reads the raw text, so "1234.567" is stored as
                        // "1234.57". A non-numeric value throws NumberFormatException, which
                        // abandons the whole parse, not just this field.
                        oData.set_netBrok(dec2.format(Double.parseDouble(rec.getString("NBALANCEBROK"))));
                    } else {
                        oData.set_netBrok("0.00");
                    }

                    if (rec.has("NORBROK") && (!rec.getString("NORBROK").trim().equals("")) && (!rec.getString("NORBROK").equals("null"))) {
                        oData.set_normalBrok(dec2.format(Double.parseDouble(rec.getString("NORBROK"))));
                    } else {
                        oData.set_normalBrok("0.00");
                    }

                    if (rec.has("NNORREFUND") && (!rec.getString("NNORREFUND").trim().equals("")) && (!rec.getString("NNORREFUND").equals("null"))) {
                        oData.set_normalRef(dec2.format(Double.parseDouble(rec.getString("NNORREFUND"))));
                    } else {
                        oData.set_normalRef("0.00");
                    }

                    if (rec.has("DELBROK") && (!rec.getString("DELBROK").trim().equals("")) && (!rec.getString("DELBROK").equals("null"))) {
                        oData.set_delBrok(dec2.format(Double.parseDouble(rec.getString("DELBROK"))));
                    } else {
                        oData.set_delBrok("0.00");
                    }

                    if (rec.has("NDELREFUND") && (!rec.getString("NDELREFUND").trim().equals("")) && (!rec.getString("NDELREFUND").equals("null"))) {
                        oData.set_delRef(dec2.format(Double.parseDouble(rec.getString("NDELREFUND"))));
                    } else {
                        oData.set_delRef("0.00");
                    }

                    if (rec.has("FUTBROK") && (!rec.getString("FUTBROK").trim().equals("")) && (!rec.getString("FUTBROK").equals("null"))) {
                        oData.set_futBrok(dec2.format(Double.parseDouble(rec.getString("FUTBROK"))));
                    } else {
                        oData.set_futBrok("0.00");
                    }

                    if (rec.has("NFUTREFUND") && (!rec.getString("NFUTREFUND").trim().equals("")) && (!rec.getString("NFUTREFUND").equals("null"))) {
                        oData.set_futRef(dec2.format(Double.parseDouble(rec.getString("NFUTREFUND"))));
                    } else {
                        oData.set_futRef("0.00");
                    }

                    if (rec.has("OPTBROK") && (!rec.getString("OPTBROK").trim().equals("")) && (!rec.getString("OPTBROK").equals("null"))) {
                        oData.set_optBrok(dec2.format(Double.parseDouble(rec.getString("OPTBROK"))));
                    } else {
                        oData.set_optBrok("0.00");
                    }

                    if (rec.has("NOPTREFUND") && (!rec.getString("NOPTREFUND").trim().equals("")) && (!rec.getString("NOPTREFUND").equals("null"))) {
                        oData.set_optRef(dec2.format(Double.parseDouble(rec.getString("NOPTREFUND"))));
                    } else {
                        oData.set_optRef("0.00");
                    }

                    if (rec.has("BROKERAGE") && (!rec.getString("BROKERAGE").trim().equals("")) && (!rec.getString("BROKERAGE").equals("null"))) {
                        oData.set_grossBrok(dec2.format(Double.parseDouble(rec.getString("BROKERAGE"))));
                    } else {
                        oData.set_grossBrok("0.00");
                    }

                    if (rec.has("NREFUND") && (!rec.getString("NREFUND").trim().equals("")) && (!rec.getString("NREFUND").equals("null"))) {
                        oData.set_refundAmt(dec2.format(Double.parseDouble(rec.getString("NREFUND"))));
                    } else {
                        oData.set_refundAmt("0.00");
                    }

                    if (rec.has("NINCLTAX") && (!rec.getString("NINCLTAX").trim().equals("")) && (!rec.getString("NINCLTAX").equals("null"))) {
                        oData.set_incTax(dec2.format(Double.parseDouble(rec.getString("NINCLTAX"))));
                    } else {
                        oData.set_incTax("0.00");
                    }

                    // The exchange code is read only for exchange-level reports. If that key is
                    // missing, the local catch skips it and the row is still added.
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            oData.set_exch(rec.getString("CEXCHCODE"));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    oSchedules.add(oData);
                }
                // Sent only after every row has parsed. handler is the main-thread handler
                // assigned in onCreateView, so this method must not run before that assignment.
                handler.sendEmptyMessage(1);
            }

        } catch (final Exception ex) {
            // Malformed JSON, a missing "GT" key or a bad number all end here. After 100 ms the
            // spinner and refresh indicator stop, and the exception message is shown as a toast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    basic.stop();
                    swipeToRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Parses the ranked report with the same "GT" layout and field guard as parseList. It reads
     * overall totals plus turnover, share and rank fields, and per-segment purchase, sales,
     * volume, net value and brokerage figures.
     */
    private void parseRankedList(String strNews) {
        try {
            DecimalFormat dec2 = new DecimalFormat("0.00");
            // decI has no fraction digits and rounds half-even, so "3.0" gives "3", "2.6" gives
            // "3" and "2.5" gives "2".
            DecimalFormat decI = new DecimalFormat("#");

            final JSONObject jsonObject = new JSONObject(strNews);
            JSONArray jresult = jsonObject.getJSONArray("GT");
            if (jresult.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("No Record Found");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                basic.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalviewLayout.setVisibility(View.GONE);
                                swipeToRefresh.setRefreshing(false);
                            }
                        });
                        alert.show();
                    }
                }, 1000);
            } else {
                // As in parseList, a new list replaces oSchedules. These rows set every field that
                // onItemClick reads.
                oSchedules = new ArrayList<>();
                for (int i = 0; i < jresult.length(); i++) {
                    BrockRepGetSet oData = new BrockRepGetSet();
                    final JSONObject rec = jresult.getJSONObject(i);
                    if (rec.has("CACCOUNTCODE") && (!rec.getString("CACCOUNTCODE").trim().equals("")) && (!rec.getString("CACCOUNTCODE").equals("null"))) {
                        oData.set_clientCode(rec.getString("CACCOUNTCODE"));
                    } else {
                        oData.set_clientCode("");
                    }

                    if (rec.has("CACCOUNTNAME") && (!rec.getString("CACCOUNTNAME").trim().equals("")) && (!rec.getString("CACCOUNTNAME").equals("null"))) {
                        oData.set_clientName(rec.getString("CACCOUNTNAME"));
                    } else {
                        oData.set_clientName("");
                    }

                    if (rec.has("NBALANCEBROK") && (!rec.getString("NBALANCEBROK").trim().equals("")) && (!rec.getString("NBALANCEBROK").equals("null"))) {
                        oData.set_netBrok(dec2.format(Double.parseDouble(rec.getString("NBALANCEBROK"))));
                    } else {
                        oData.set_netBrok("0.00");
                    }

                    if (rec.has("BROKERAGE") && (!rec.getString("BROKERAGE").trim().equals("")) && (!rec.getString("BROKERAGE").equals("null"))) {
                        oData.set_grossBrok(dec2.format(Double.parseDouble(rec.getString("BROKERAGE"))));
                    } else {
                        oData.set_grossBrok("0.00");
                    }

                    if (rec.has("NREFUND") && (!rec.getString("NREFUND").trim().equals("")) && (!rec.getString("NREFUND").equals("null"))) {
                        oData.set_refundAmt(dec2.format(Double.parseDouble(rec.getString("NREFUND"))));
                    } else {
                        oData.set_refundAmt("0.00");
                    }

                    if (rec.has("NINCLTAX") && (!rec.getString("NINCLTAX").trim().equals("")) && (!rec.getString("NINCLTAX").equals("null"))) {
                        oData.set_incTax(dec2.format(Double.parseDouble(rec.getString("NINCLTAX"))));
                    } else {
                        oData.set_incTax("0.00");
                    }

                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            oData.set_exch(rec.getString("CEXCHCODE"));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // GROSSPURCH, GROSSSALES, NETPSVALUE and TOTALVOL are stored in full units.
                    // The detail dialog divides them by 10,000,000 for display.
                    if (rec.has("GROSSPURCH") && (!rec.getString("GROSSPURCH").trim().equals("")) && (!rec.getString("GROSSPURCH").equals("null"))) {
                        oData.set_purchase(dec2.format(Double.parseDouble(rec.getString("GROSSPURCH"))));
                    } else {
                        oData.set_purchase("0.00");
                    }
                    if (rec.has("GROSSSALES") && (!rec.getString("GROSSSALES").trim().equals("")) && (!rec.getString("GROSSSALES").equals("null"))) {
                        oData.set_sales(dec2.format(Double.parseDouble(rec.getString("GROSSSALES"))));
                    } else {
                        oData.set_sales("0.00");
                    }
                    if (rec.has("NOTHERINCOME") && (!rec.getString("NOTHERINCOME").trim().equals("")) && (!rec.getString("NOTHERINCOME").equals("null"))) {
                        oData.set_otherInc(dec2.format(Double.parseDouble(rec.getString("NOTHERINCOME"))));
                    } else {
                        oData.set_otherInc("0.00");
                    }
                    if (rec.has("NETPSVALUE") && (!rec.getString("NETPSVALUE").trim().equals("")) && (!rec.getString("NETPSVALUE").equals("null"))) {
                        oData.set_netTurn(dec2.format(Double.parseDouble(rec.getString("NETPSVALUE"))));
                    } else {
                        oData.set_netTurn("0.00");
                    }

                    if (rec.has("TOTALVOL") && (!rec.getString("TOTALVOL").trim().equals("")) && (!rec.getString("TOTALVOL").equals("null"))) {
                        oData.set_grossTurnVal(dec2.format(Double.parseDouble(rec.getString("TOTALVOL"))));
                    } else {
                        oData.set_grossTurnVal("0.00");
                    }
                    if (rec.has("NTURNPIE") && (!rec.getString("NTURNPIE").trim().equals("")) && (!rec.getString("NTURNPIE").equals("null"))) {
                        oData.set_grossPie(dec2.format(Double.parseDouble(rec.getString("NTURNPIE"))));
                    } else {
                        oData.set_grossPie("0.00");
                    }
                    // Setter names do not follow the keys: NINCLBROK fills IncTaxVAl, VOLPER fills
                    // IncBrokPer and NGROSSBRKPIE fills IncPie. The dialog reads them back through
                    // the matching getters.
                    if (rec.has("NINCLBROK") && (!rec.getString("NINCLBROK").trim().equals("")) && (!rec.getString("NINCLBROK").equals("null"))) {
                        oData.set_IncTaxVAl(dec2.format(Double.parseDouble(rec.getString("NINCLBROK"))));
                    } else {
                        oData.set_IncTaxVAl("0.00");
                    }
                    if (rec.has("VOLPER") && (!rec.getString("VOLPER").trim().equals("")) && (!rec.getString("VOLPER").equals("null"))) {
                        oData.set_IncBrokPer(dec2.format(Double.parseDouble(rec.getString("VOLPER"))));
                    } else {
                        oData.set_IncBrokPer("0.00");
                    }
                    if (rec.has("NGROSSBRKPIE") && (!rec.getString("NGROSSBRKPIE").trim().equals("")) && (!rec.getString("NGROSSBRKPIE").equals("null"))) {
                        oData.set_IncPie(dec2.format(Double.parseDouble(rec.getString("NGROSSBRKPIE"))));
                    } else {
                        oData.set_IncPie("0.00");
                    }
                    if (rec.has("NETVOLPER") && (!rec.getString("NETVOLPER").trim().equals("")) && (!rec.getString("NETVOLPER").equals("null"))) {
                        oData.set_netBrokPer(dec2.format(Double.parseDouble(rec.getString("NETVOLPER"))));
                    } else {
                        oData.set_netBrokPer("0.00");
                    }
                    if (rec.has("NNETBRKPIE") && (!rec.getString("NNETBRKPIE").trim().equals("")) && (!rec.getString("NNETBRKPIE").equals("null"))) {
                        oData.set_netBrokPie(dec2.format(Double.parseDouble(rec.getString("NNETBRKPIE"))));
                    } else {
                        oData.set_netBrokPie("0.00");
                    }
                    // A missing or blank rank defaults to "0.00", while a present rank is stored
                    // as whole-number text, so "7.0" becomes "7".
                    if (rec.has("NGROSSBROKRANK") && (!rec.getString("NGROSSBROKRANK").trim().equals("")) && (!rec.getString("NGROSSBROKRANK").equals("null"))) {
                        oData.set_grossRank(decI.format(Double.parseDouble(rec.getString("NGROSSBROKRANK").trim())));
                    } else {
                        oData.set_grossRank("0.00");
                    }
                    if (rec.has("NNETBROKRANK") && (!rec.getString("NNETBROKRANK").trim().equals("")) && (!rec.getString("NNETBROKRANK").equals("null"))) {
                        oData.set_netRank(decI.format(Double.parseDouble(rec.getString("NNETBROKRANK").trim())));
                    } else {
                        oData.set_netRank("0.00");
                    }
                    if (rec.has("NTURNRANK") && (!rec.getString("NTURNRANK").trim().equals("")) && (!rec.getString("NTURNRANK").equals("null"))) {
                        oData.set_turnRank(decI.format(Double.parseDouble(rec.getString("NTURNRANK").trim())));
                    } else {
                        oData.set_turnRank("0.00");
                    }

                    // Per-segment figures follow, one key per CASH, FO, CUR and DER prefix, each
                    // with the same guard and the two-decimal format.
                    if (rec.has("NCASHGROSSPURCH") && (!rec.getString("NCASHGROSSPURCH").trim().equals("")) && (!rec.getString("NCASHGROSSPURCH").equals("null"))) {
                        oData.setNCASHGROSSPURCH(dec2.format(Double.parseDouble(rec.getString("NCASHGROSSPURCH"))));
                    } else {
                        oData.setNCASHGROSSPURCH("0.00");
                    }
                    if (rec.has("NFOGROSSPURCH") && (!rec.getString("NFOGROSSPURCH").trim().equals("")) && (!rec.getString("NFOGROSSPURCH").equals("null"))) {
                        oData.setNFOGROSSPURCH(dec2.format(Double.parseDouble(rec.getString("NFOGROSSPURCH"))));
                    } else {
                        oData.setNFOGROSSPURCH("0.00");
                    }

                    if (rec.has("NCURGROSSPURCH") && (!rec.getString("NCURGROSSPURCH").trim().equals("")) && (!rec.getString("NCURGROSSPURCH").equals("null"))) {
                        oData.setNCURGROSSPURCH(dec2.format(Double.parseDouble(rec.getString("NCURGROSSPURCH"))));
                    } else {
                        oData.setNCURGROSSPURCH("0.00");
                    }

                    if (rec.has("NDERGROSSPURCH") && (!rec.getString("NDERGROSSPURCH").trim().equals("")) && (!rec.getString("NDERGROSSPURCH").equals("null"))) {
                        oData.setNDERGROSSPURCH(dec2.format(Double.parseDouble(rec.getString("NDERGROSSPURCH"))));
                    } else {
                        oData.setNDERGROSSPURCH("0.00");
                    }

                    if (rec.has("NCASHGROSSSALES") && (!rec.getString("NCASHGROSSSALES").trim().equals("")) && (!rec.getString("NCASHGROSSSALES").equals("null"))) {
                        oData.setNCASHGROSSSALES(dec2.format(Double.parseDouble(rec.getString("NCASHGROSSSALES"))));
                    } else {
                        oData.setNCASHGROSSSALES("0.00");
                    }

                    if (rec.has("NCASHGROSSSALES") && (!rec.getString("NCASHGROSSSALES").trim().equals("")) && (!rec.getString("NCASHGROSSSALES").equals("null"))) {
                        oData.setNCASHGROSSSALES(dec2.format(Double.parseDouble(rec.getString("NCASHGROSSSALES"))));
                    } else {
                        oData.setNCASHGROSSSALES("0.00");
                    }

                    if (rec.has("NFOGROSSSALES") && (!rec.getString("NFOGROSSSALES").trim().equals("")) && (!rec.getString("NFOGROSSSALES").equals("null"))) {
                        oData.setNFOGROSSSALES(dec2.format(Double.parseDouble(rec.getString("NFOGROSSSALES"))));
                    } else {
                        oData.setNFOGROSSSALES("0.00");
                    }

                    if (rec.has("NCURGROSSSALES") && (!rec.getString("NCURGROSSSALES").trim().equals("")) && (!rec.getString("NCURGROSSSALES").equals("null"))) {
                        oData.setNCURGROSSSALES(dec2.format(Double.parseDouble(rec.getString("NCURGROSSSALES"))));
                    } else {
                        oData.setNCURGROSSSALES("0.00");
                    }

                    if (rec.has("NDERGROSSSALES") && (!rec.getString("NDERGROSSSALES").trim().equals("")) && (!rec.getString("NDERGROSSSALES").equals("null"))) {
                        oData.setNDERGROSSSALES(dec2.format(Double.parseDouble(rec.getString("NDERGROSSSALES"))));
                    } else {
                        oData.setNDERGROSSSALES("0.00");
                    }

                    if (rec.has("NCASHTOTALVOL") && (!rec.getString("NCASHTOTALVOL").trim().equals("")) && (!rec.getString("NCASHTOTALVOL").equals("null"))) {
                        oData.setNCASHTOTALVOL(dec2.format(Double.parseDouble(rec.getString("NCASHTOTALVOL"))));
                    } else {
                        oData.setNCASHTOTALVOL("0.00");
                    }
                    if (rec.has("NFOTOTALVOL") && (!rec.getString("NFOTOTALVOL").trim().equals("")) && (!rec.getString("NFOTOTALVOL").equals("null"))) {
                        oData.setNFOTOTALVOL(dec2.format(Double.parseDouble(rec.getString("NFOTOTALVOL"))));
                    } else {
                        oData.setNFOTOTALVOL("0.00");
                    }

                    if (rec.has("NFOTOTALVOL") && (!rec.getString("NFOTOTALVOL").trim().equals("")) && (!rec.getString("NFOTOTALVOL").equals("null"))) {
                        oData.setNFOTOTALVOL(dec2.format(Double.parseDouble(rec.getString("NFOTOTALVOL"))));
                    } else {
                        oData.setNFOTOTALVOL("0.00");
                    }

                    if (rec.has("NCURTOTALVOL") && (!rec.getString("NCURTOTALVOL").trim().equals("")) && (!rec.getString("NCURTOTALVOL").equals("null"))) {
                        oData.setNCURTOTALVOL(dec2.format(Double.parseDouble(rec.getString("NCURTOTALVOL"))));
                    } else {
                        oData.setNCURTOTALVOL("0.00");
                    }

                    if (rec.has("NDERTOTALVOL") && (!rec.getString("NDERTOTALVOL").trim().equals("")) && (!rec.getString("NDERTOTALVOL").equals("null"))) {
                        oData.setNDERTOTALVOL(dec2.format(Double.parseDouble(rec.getString("NDERTOTALVOL"))));
                    } else {
                        oData.setNDERTOTALVOL("0.00");
                    }

                    /*PS VALUE*/
                    if (rec.has("NCASHNETPSVALUE") && (!rec.getString("NCASHNETPSVALUE").trim().equals("")) && (!rec.getString("NCASHNETPSVALUE").equals("null"))) {
                        oData.setNCASHNETPSVALUE(dec2.format(Double.parseDouble(rec.getString("NCASHNETPSVALUE"))));
                    } else {
                        oData.setNCASHNETPSVALUE("0.00");
                    }

                    if (rec.has("NFONETPSVALUE") && (!rec.getString("NFONETPSVALUE").trim().equals("")) && (!rec.getString("NFONETPSVALUE").equals("null"))) {
                        oData.setNFONETPSVALUE(dec2.format(Double.parseDouble(rec.getString("NFONETPSVALUE"))));
                    } else {
                        oData.setNFONETPSVALUE("0.00");
                    }

                    if (rec.has("NCURNETPSVALUE") && (!rec.getString("NCURNETPSVALUE").trim().equals("")) && (!rec.getString("NCURNETPSVALUE").equals("null"))) {
                        oData.setNCURNETPSVALUE(dec2.format(Double.parseDouble(rec.getString("NCURNETPSVALUE"))));
                    } else {
                        oData.setNCURNETPSVALUE("0.00");
                    }

                    if (rec.has("NDERNETPSVALUE") && (!rec.getString("NDERNETPSVALUE").trim().equals("")) && (!rec.getString("NDERNETPSVALUE").equals("null"))) {
                        oData.setNDERNETPSVALUE(dec2.format(Double.parseDouble(rec.getString("NDERNETPSVALUE"))));
                    } else {
                        oData.setNDERNETPSVALUE("0.00");
                    }

                    //Brokerage
                    if (rec.has("NCURRBROKERAGE") && (!rec.getString("NCURRBROKERAGE").trim().equals("")) && (!rec.getString("NCURRBROKERAGE").equals("null"))) {
                        oData.setNCURRBROKERAGE(dec2.format(Double.parseDouble(rec.getString("NCURRBROKERAGE"))));
                    } else {
                        oData.setNCURRBROKERAGE("0.00");
                    }
                    if (rec.has("NDERBROKERAGE") && (!rec.getString("NDERBROKERAGE").trim().equals("")) && (!rec.getString("NDERBROKERAGE").equals("null"))) {
                        oData.setNDERBROKERAGE(dec2.format(Double.parseDouble(rec.getString("NDERBROKERAGE"))));
                    } else {
                        oData.setNDERBROKERAGE("0.00");
                    }
                    if (rec.has("NCASHBROKERAGE") && (!rec.getString("NCASHBROKERAGE").trim().equals("")) && (!rec.getString("NCASHBROKERAGE").equals("null"))) {
                        oData.setNCASHBROKERAGE(dec2.format(Double.parseDouble(rec.getString("NCASHBROKERAGE"))));
                    } else {
                        oData.setNCASHBROKERAGE("0.00");
                    }
                    if (rec.has("NFOBROKERAGE") && (!rec.getString("NFOBROKERAGE").trim().equals("")) && (!rec.getString("NFOBROKERAGE").equals("null"))) {
                        oData.setNFOBROKERAGE(dec2.format(Double.parseDouble(rec.getString("NFOBROKERAGE"))));
                    } else {
                        oData.setNFOBROKERAGE("0.00");
                    }

                    oSchedules.add(oData);
                }
                // Reached only after every row has parsed, so a failure part way through never
                // puts a partial list from this reply on screen.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception ex) {
            // Same failure path as parseList. Any JSON or number error drops all rows from this
            // reply, and the exception text is shown as a toast after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    basic.stop();
                    swipeToRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Opens a detail dialog for the tapped row. Amounts are parsed back from the stored strings
     * and formatted again, and turnover values are divided by 10,000,000 and labelled Cr. Any
     * lookup or parse failure is absorbed before dialog.show, so no dialog appears in that case.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_allcommonbrok_detailview);
            // change shows four decimals, so 0.5 gives "0.5000". change7 groups thousands and
            // drops trailing zeros, so 1234567.891 gives "1,234,567.89" and 12.50 gives "12.5".
            final DecimalFormat change = new DecimalFormat("0.0000");
            final DecimalFormat change7 = new DecimalFormat("#,###,###.##");

            TextView lblscripcode = (TextView) dialog.findViewById(R.id.lblscripcode);
            TextView txtgrossBro = (TextView) dialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt = (TextView) dialog.findViewById(R.id.txtRefAmt);
            TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblnetBrok = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView lblexch = (TextView) dialog.findViewById(R.id.lblexch);
            TextView txtExch = (TextView) dialog.findViewById(R.id.txtExch);
            // The position indexes oSchedules and also marks that row as selected in the adapter.
            final BrockRepGetSet oData = oSchedules.get(position);
            oAdapter.setSelectedIndex(position);
            lblscripcode.setText(oData.get_clientCode());
            GCDetail.setText(oData.get_clientName());
            // Refund and gross brokerage are parsed and reformatted with df1. Net brokerage is
            // shown as stored, and both parsers already wrote it with two decimals.
            txtRefAmt.setText(df1.format(Double.parseDouble(oData.get_refundAmt())));
            lblnetBrok.setText(oData.get_netBrok());
            txtgrossBro.setText(df1.format(Double.parseDouble(oData.get_grossBrok())));
            TextView txt1 = (TextView) dialog.findViewById(R.id.txt1);
            TextView txt2 = (TextView) dialog.findViewById(R.id.txt2);
            TextView txt3 = (TextView) dialog.findViewById(R.id.txt3);
            TextView txt4 = (TextView) dialog.findViewById(R.id.txt4);
            TextView txtExchs = (TextView) dialog.findViewById(R.id.txtExchs);
            TextView txt5 = (TextView) dialog.findViewById(R.id.txt5);
            TextView txt6 = (TextView) dialog.findViewById(R.id.txt6);
            TextView txt7 = (TextView) dialog.findViewById(R.id.txt7);
            TextView txtGrossPurC = (TextView) dialog.findViewById(R.id.txtGrossPurC);
            TextView txtGrossPurD = (TextView) dialog.findViewById(R.id.txtGrossPurD);
            TextView txtGrossSalesC = (TextView) dialog.findViewById(R.id.txtGrossSalesC);
            TextView txtGrossSalesD = (TextView) dialog.findViewById(R.id.txtGrossSalesD);
            TextView txtTotVolC = (TextView) dialog.findViewById(R.id.txtTotVolC);
            TextView txtTotVolD = (TextView) dialog.findViewById(R.id.txtTotVolD);
            TextView txtPSValC = (TextView) dialog.findViewById(R.id.txtPSValC);
            TextView txtPSValD = (TextView) dialog.findViewById(R.id.txtPSValD);
            TextView txtBrokC = (TextView) dialog.findViewById(R.id.txtBrokC);
            TextView txtBrokD = (TextView) dialog.findViewById(R.id.txtBrokD);
            TextView txtGrossPurCur = (TextView) dialog.findViewById(R.id.txtGrossPurCur);
            TextView txtGrossPurFO = (TextView) dialog.findViewById(R.id.txtGrossPurFO);
            TextView txtGrossSalesCur = (TextView) dialog.findViewById(R.id.txtGrossSalesCur);
            TextView txtGrossSalesFO = (TextView) dialog.findViewById(R.id.txtGrossSalesFO);
            TextView txtTotVolCur = (TextView) dialog.findViewById(R.id.txtTotVolCur);
            TextView txtTotVolFO = (TextView) dialog.findViewById(R.id.txtTotVolFO);
            TextView txtPSValCur = (TextView) dialog.findViewById(R.id.txtPSValCur);
            TextView txtPSValFO = (TextView) dialog.findViewById(R.id.txtPSValFO);
            TextView txtBrokCur = (TextView) dialog.findViewById(R.id.txtBrokCur);
            TextView txtBrokFO = (TextView) dialog.findViewById(R.id.txtBrokFO);
            TextView txtGrval = (TextView) dialog.findViewById(R.id.txtGrval);
            TextView txtGrBro = (TextView) dialog.findViewById(R.id.txtGrBro);
            TextView txtGrPie = (TextView) dialog.findViewById(R.id.txtGrPie);
            TextView txtInclTax = (TextView) dialog.findViewById(R.id.txtInclTax);
            TextView txtInclTaxBro = (TextView) dialog.findViewById(R.id.txtInclTaxBro);
            TextView txtInclTaxPie = (TextView) dialog.findViewById(R.id.txtInclTaxPie);
            TextView netbrok = (TextView) dialog.findViewById(R.id.netbrok);
            TextView netbrokPer = (TextView) dialog.findViewById(R.id.netbrokPer);
            TextView netBrokPie = (TextView) dialog.findViewById(R.id.netBrokPie);

            // For example, a stored purchase of "25000000.00" divides to 2.5 and is shown as " :
            // 2.50 Cr".
            txt1.setText(" : " + df1.format(Double.parseDouble(oData.get_purchase()) / 10000000) + " Cr");
            txt2.setText(" : " + df1.format(Double.parseDouble(oData.get_sales()) / 10000000) + " Cr");
            txt3.setText(" : " + df1.format(Double.parseDouble(oData.get_netTurn()) / 10000000) + " Cr");
            txt4.setText(" : " + df1.format(Double.parseDouble(oData.get_otherInc())));

            txtGrval.setText(" : " + df1.format(Double.parseDouble(oData.get_grossTurnVal()) / 10000000) + " Cr");
            txtGrBro.setText(" : ----");
            txtGrPie.setText(" : " + change.format(Double.parseDouble(oData.get_grossPie())));
            txtInclTax.setText(" : " + df1.format(Double.parseDouble(oData.get_IncTaxVAl())));
            txtInclTaxBro.setText(" : " + change.format(Double.parseDouble(oData.get_IncBrokPer())));
            txtInclTaxPie.setText(" : " + change.format(Double.parseDouble(oData.get_IncPie())));
            netbrok.setText(" : " + change7.format(Double.parseDouble(oData.get_netBrok())));
            netbrokPer.setText(" : " + change.format(Double.parseDouble(oData.get_netBrokPer())));
            netBrokPie.setText(" : " + change.format(Double.parseDouble(oData.get_netBrokPie())));

            // The exchange row is shown only for exchange-level reports, the same condition under
            // which the parsers read CEXCHCODE.
            if (Constants.UIdata.contains("Exchange Level")) {
                lblexch.setVisibility(View.VISIBLE);
                txtExchs.setVisibility(View.VISIBLE);
                txtExchs.setText("Exch: " + oData.get_exch());
            }

            // Ranks are shown as stored, so a missing rank appears as "0.00" and a present one as
            // a whole number.
            txt5.setText(" : " + oData.get_grossRank());
            txt6.setText(" : " + oData.get_netRank());
            txt7.setText(" : " + oData.get_turnRank());

            // Segment purchase, sales, volume and net value use the same division by 10,000,000.
            // Brokerage values use change7 and are not scaled.
            txtGrossPurC.setText(" : " + df1.format(Double.parseDouble(oData.getNCASHGROSSPURCH()) / 10000000) + " Cr");
            txtGrossPurD.setText(" : " + df1.format(Double.parseDouble(oData.getNDERGROSSPURCH()) / 10000000) + " Cr");
            txtGrossSalesC.setText(" : " + df1.format(Double.parseDouble(oData.getNCASHGROSSSALES()) / 10000000) + " Cr");
            txtGrossSalesD.setText(" : " + df1.format(Double.parseDouble(oData.getNDERGROSSSALES()) / 10000000) + " Cr");
            txtTotVolC.setText(" : " + df1.format(Double.parseDouble(oData.getNCASHTOTALVOL()) / 10000000) + " Cr");
            txtTotVolD.setText(" : " + df1.format(Double.parseDouble(oData.getNDERTOTALVOL()) / 10000000) + " Cr");
            txtPSValC.setText(" : " + df1.format(Double.parseDouble(oData.getNCASHNETPSVALUE()) / 10000000) + " Cr");
            txtPSValD.setText(" : " + df1.format(Double.parseDouble(oData.getNDERNETPSVALUE()) / 10000000) + " Cr");
            txtBrokC.setText(" : " + change7.format(Double.parseDouble(oData.getNCASHBROKERAGE())));
            txtBrokD.setText(" : " + change7.format(Double.parseDouble(oData.getNDERBROKERAGE())));
            txtGrossPurCur.setText(" : " + df1.format(Double.parseDouble(oData.getNCURGROSSPURCH()) / 10000000) + " Cr");
            txtGrossPurFO.setText(" : " + df1.format(Double.parseDouble(oData.getNFOGROSSPURCH()) / 10000000) + " Cr");
            txtGrossSalesCur.setText(" : " + df1.format(Double.parseDouble(oData.getNCURGROSSSALES()) / 10000000) + " Cr");
            txtGrossSalesFO.setText(" : " + df1.format(Double.parseDouble(oData.getNFOGROSSSALES()) / 10000000) + " Cr");
            txtTotVolCur.setText(" : " + df1.format(Double.parseDouble(oData.getNCURTOTALVOL()) / 10000000) + " Cr");
            txtTotVolFO.setText(" : " + df1.format(Double.parseDouble(oData.getNFOTOTALVOL()) / 10000000) + " Cr");
            txtPSValCur.setText(" : " + df1.format(Double.parseDouble(oData.getNCURNETPSVALUE()) / 10000000) + " Cr");
            txtPSValFO.setText(" : " + df1.format(Double.parseDouble(oData.getNFONETPSVALUE()) / 10000000) + " Cr");
            txtBrokCur.setText(" : " + change7.format(Double.parseDouble(oData.getNCURRBROKERAGE())));
            txtBrokFO.setText(" : " + change7.format(Double.parseDouble(oData.getNFOBROKERAGE())));
            // Shown only after every view has been filled. The dialog is cancelable, so the back
            // button closes it.
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
