/*
 * Shows a brokerage report as a searchable list with totals, and lets the user refresh it, export
 * it as PDF or Excel, drill into a row with a long press, or open a detail popup with a tap. On
 * creation a background thread parses the JSON held in Constants.ServiceResp, fills records and
 * sends message 1 to a UI-thread Handler that binds the adapter and totals. Refresh, export and
 * long press set shared Constants values and flags, then call ServiceCall, which builds the SOAP
 * parameters and passes them to initiateSerViceCall. Its worker thread calls the web service and
 * routes the reply by prefix to a download, a tab switch, a re-parse or an alert.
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
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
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
 * Fragment that is also its list's item-click listener, so a tap on a row reaches onItemClick
 * below. Its state is split between its own public fields and static values in Constants such as
 * ToolbarName, NewUIdata, LongPressData, selClientCode, ServiceResp and the three totals. Each
 * request reads those Constants at the moment ServiceCall runs, so every path sets them just
 * before calling it.
 */
public class ZoneWiseFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Rows currently behind the list. parseList and parseRankedList replace it with a new
     * ArrayList rather than clearing it, so an adapter built earlier keeps pointing at the older
     * list while handleMessage builds a fresh adapter over the new one. onItemClick and the
     * long-press listener look rows up in it by list position.
     */
    public ArrayList<BrockRepGetSet> records = new ArrayList<>();
    public ListView listView;
    public View rootView;
    public EditText searchEdit;
    public LinearLayout reportLayout,totalLayout;
    public TextView refundTotalView, grossBrokView, totalValueView,labelView;
    public CustAdaBrockReport reportAdapter;
    public RotateLoading loadingView;
    /**
     * Created in onCreateView on the UI thread with the no-argument constructor, so it is bound to
     * the main looper and handleMessage runs there even though message 1 is sent from the parsing
     * threads.
     */
    public Handler handler=null;
    /**
     * Export flags read by ServiceCall to pick the lcMenuName suffix and by fileHandler to decide
     * whether a 99~ reply is a document to download. The PDF and Excel buttons each set one and
     * clear the other; refresh and a finished download clear both.
     */
    public boolean pdfMode = false,excelMode = false;

    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to "refresh" by every request path in this class. While it holds "refresh", ServiceCall
     * keeps the report visible during loading, and handleMessage shows the "Data Refreshed" toast
     * and stops the swipe indicator; on the first load it is still empty.
     */
    public String requestType = "";
    public ImageView pdfButton, excelButton;
    public String MyPREFERENCES = "LoginPref";
    /**
     * serviceMessage holds the raw reply that fileHandler classifies and the text its alerts show.
     * serviceState is set to "start" for each request, and the worker thread acts on a reply only
     * while it is not "stop".
     */
    public String  serviceMessage = "",serviceState = "";
    /**
     * Two-decimal format using the device locale, used for amounts in the row popup; the parsers
     * use their own US-symbol format when storing values.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Inflates the layout, looks up the views and wires every listener, then starts the thread
     * that parses whatever Constants.ServiceResp holds at that moment; no request is sent from
     * here. Any exception during setup is swallowed and the partly wired view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view
        // itself, and container only supplies layout parameters.
        rootView = inflator.inflate(R.layout.fragment_zone_wise, container, false);
        try
        {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalLayout = rootView.findViewById(R.id.totalview);
            labelView = rootView.findViewById(R.id.txtlabel);
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalValueView = rootView.findViewById(R.id.txtgrm);
            refundTotalView = rootView.findViewById(R.id.txttotrefamt);
            grossBrokView = rootView.findViewById(R.id.txttotgrossBro);
            listView = rootView.findViewById(R.id.lstBrokList);
            loadingView = rootView.findViewById(R.id.basic);
            searchEdit = rootView.findViewById(R.id.search);
            pdfButton = rootView.findViewById(R.id.pdf);
            excelButton = rootView.findViewById(R.id.excel);
            // Sets the header of the code column from the current toolbar name, so the label
            // matches the level the stored response belongs to.
            labelchange(Constants.ToolbarName);
            listView.setOnItemClickListener(this);
            // The indicator spins from creation until message 1 arrives or an error or alert path
            // stops it.
            loadingView.start();

            // The Excel button is hidden for a package name containing "samplebroker"; the
            // IsExcelEnabled check further down can also hide it.
            if (Constants.appPackage.trim().contains("samplebroker")) {
                excelButton.setVisibility(View.GONE);
            }
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            // Pull to refresh reloads the report at the zone level from scratch: it clears the
            // search, resets the shared selection state and fetches again.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    try
                    {
                        // requestType "refresh" keeps the old list visible while loading and makes
                        // handleMessage stop the swipe indicator once the new rows are bound.
                        requestType = "refresh";
                        pdfMode = false;
                        excelMode = false;
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        // The list and search box stay disabled until handleMessage or an error
                        // path enables them again, so taps and filtering cannot act on rows that
                        // are about to be replaced.
                        listView.setEnabled(false);
                        searchEdit.setEnabled(false);
                        // NewUIdata is sent as lnAngleSelection; every request path here sends
                        // "33" except the long press, which sends "30". Clearing LongPressData and
                        // selClientCode makes the request an unfiltered, non-drill-down one, and
                        // ToolbarName "Zone Wise" gives the menu name "Zone Wise Brokerage".
                        Constants.NewUIdata = "33";
                        Constants.LongPressData = "";
                        Constants.selClientCode = "";
                        Constants.ToolbarName = "Zone Wise";
                        ServiceCall();
                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });
            // Export is offered only when rows are loaded; with an empty records list the tap does
            // nothing.
            pdfButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (!records.isEmpty())
                    {
                        // With "refresh" set, ServiceCall does not hide the report while the
                        // export is being prepared.
                        requestType = "refresh";
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                        alert.setCancelable(false).setTitle("Alert").setMessage("Do you want to Download and Share Pdf ?");
                        AlertDialog alert11 = alert.create();
                        // The deprecated setButton and setButton2 fill the positive and negative
                        // button slots, so NO sits in the positive slot and YES in the negative
                        // one. NO only closes the dialog; the dialog cannot be dismissed any other
                        // way because it is not cancelable.
                        alert11.setButton("NO", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        alert11.setButton2("YES", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // YES marks this request as a PDF export and resets the shared
                                // selection state to the zone level, so the server gets the
                                // unfiltered zone report with a "~PDF" menu name; the reply is
                                // handled by the export branch of fileHandler.
                                pdfMode = true;
                                excelMode = false;
                                loadingView.start();
                                Constants.NewUIdata = "33";
                                Constants.LongPressData = "";
                                Constants.selClientCode = "";
                                Constants.ToolbarName = "Zone Wise";
                                ServiceCall();
                            }
                        });
                        alert11.show();
                    }
                }
            });

            // A second switch for the Excel button, applied after the package check above; either
            // one alone can hide it.
            if (!Constants.IsExcelEnabled)
            {
                excelButton.setVisibility(View.GONE);
            }

            // Same flow as the PDF button, but excelMode is set instead, so the request's menu
            // name ends in "~XLS".
            excelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (!records.isEmpty())
                    {
                        requestType = "refresh";
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                        alert.setCancelable(false)
                                .setTitle("Alert")
                                .setMessage("Do you want to Download and Share Excel ?")
                                .setIcon(R.drawable.excel);
                        AlertDialog alert11 = alert.create();
                        alert11.setButton("NO", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        alert11.setButton2("YES", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // pdfMode is cleared because ServiceCall checks it before
                                // excelMode, and a leftover true value would turn this into a PDF
                                // request.
                                pdfMode = false;
                                excelMode = true;
                                loadingView.start();
                                Constants.NewUIdata = "33";
                                Constants.LongPressData = "";
                                Constants.selClientCode = "";
                                Constants.ToolbarName = "Zone Wise";
                                ServiceCall();
                            }
                        });
                        alert11.show();
                    }
                }
            });
            // Filters the list as the user types. ServiceCall also clears this box before every
            // request, which fires this watcher with an empty string and resets the filter.
            searchEdit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // Lower-cased with the device locale before it reaches the adapter's
                        // filter. reportAdapter stays null until the first message 1, so typing
                        // before then throws a NullPointerException that lands in the catch, which
                        // re-enables the controls.
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        reportAdapter.filter(text);
                    } catch (Exception e)
                    {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });
            // Started once the handler below exists, so its message 1 always has a receiver.
            Thread parse = new Thread()
            {
                // Runs off the UI thread. The parser is chosen by ToolbarName: "Client Wise",
                // "Scrip Wise" and "Daily Wise" use parseList, and every other name, including
                // "Zone Wise", uses parseRankedList with the extra detail fields.
                public void run()
                {
                    try
                    {
                        // Constants.ServiceResp is read once here; fileHandler also writes it when
                        // a long press drills down, so this is the same slot that hands data
                        // between levels.
                        String data = Constants.ServiceResp;
                        // An empty stored response means there is nothing to parse, so an alert is
                        // posted to the main thread after 500 ms. No message 1 is sent and the
                        // loading indicator is not stopped on this path; a null ServiceResp throws
                        // on equals and goes to the catch instead.
                        if (data.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                            R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);


                        } else if (!Constants.ToolbarName.equals("Client Wise") && !Constants.ToolbarName.equals("Scrip Wise") && !Constants.ToolbarName.equals("Daily Wise")) {
                            parseRankedList(data);
                        } else {
                            parseList(data);
                        }
                    }
                    catch (Exception e)
                    {
                        // Both parsers catch their own exceptions, so only failures outside them,
                        // such as a null response, reach here.
                        e.getMessage();
                        loadingView.stop();
                    }
                }
            };

            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // Only message 1, sent by a parser after filling records, is handled. It shows
                    // the report and totals, stops the indicator, re-enables the controls and
                    // binds a new adapter over the current records.
                    if(msg.what == 1) //Success
                    {
                        try
                        {
                            /** showing the List View data on ListView**/

                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            searchEdit.setEnabled(true);
                            listView.setEnabled(true);
                            reportAdapter = new CustAdaBrockReport(getActivity(), records);
                            listView.setAdapter(reportAdapter);
                            // The totals come from Constants, which fileHandler fills from fields
                            // 3 to 5 of a 99~ reply; on the first load they show whatever
                            // Constants held when the fragment was created.
                            totalValueView.setText(Constants.TotalValue);
                            grossBrokView.setText(Constants.GrossValue);
                            refundTotalView.setText(Constants.RefundAmt);

                            // Only refresh-style requests get the toast and the swipe indicator
                            // reset; the first load leaves requestType empty and skips both.
                            if (requestType.equals("refresh"))
                            {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);    //Stop SwipeRefresh
                            }
                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                }
            };
            parse.start();
            // A long press drills down from the pressed row to the region level. The row's code
            // becomes the Filter parameter, NewUIdata becomes "30", and LongPressData "true" both
            // changes the menu name ServiceCall sends and makes fileHandler pass the reply to
            // another tab instead of this list.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    /** Setting the selection for ListView items **/
                    try
                    {
                        reportAdapter.setSelectedIndex(position);
                        // The row's code is stored before ServiceCall runs because ServiceCall
                        // reads selClientCode to build the Filter parameter.
                        Constants.selClientCode= records.get(position).get_clientCode();
                        requestType = "refresh";
                        Constants.NewUIdata = "30";
                        // lastSelClient is cleared and ToolbarName set to "Region Wise", so the
                        // request is built for the region level.
                        Constants.lastSelClient="";
                        Constants.ToolbarName = "Region Wise";
                        Constants.LongPressData="true";
                        loadingView.start();
                        ServiceCall();
                    }
                    catch(Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick does not also open
                    // the popup for the same touch.
                    return true;
                }
            });

        }
        catch (Exception e)
        {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Builds the getBrokerageDetails request from the pipe-separated selection in
     * Constants.UIdata, the stored login and firm values and this fragment's flags, then starts
     * the network call on another thread. It only prepares and dispatches; the reply is handled by
     * fileHandler. Any exception while building, such as a short UIdata string, is swallowed and
     * no call is made, leaving the indicator as the caller set it.
     */
    private void ServiceCall()
    {
        try
        {
            serviceMessage = "";
            serviceState = "start";
            // A request without requestType "refresh" hides the report and totals until
            // handleMessage shows them again; every request path in this class sets "refresh", so
            // they stay visible.
            if (!requestType.equals("refresh"))
            {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }

            try {
                /** Hiding keyboard **/
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus; the resulting exception is
                // caught here so the request still goes ahead with the keyboard left as it is.
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // The limit -1 keeps trailing empty fields, so "a|b||" splits into four fields, not
            // two. At least 16 fields are needed: a shorter string throws
            // ArrayIndexOutOfBoundsException at the first missing index, the outer catch swallows
            // it and no request is sent.
            String[] UserSelectedData = Constants.UIdata.split("\\|", -1);
            String Exchange = UserSelectedData[0];
            String ExchangeCode = UserSelectedData[1];
            String EntireSegment = UserSelectedData[2];
            String SegmentCode = UserSelectedData[3];
            String StartSettlegment = UserSelectedData[4];
            String EndSettlement = UserSelectedData[5];
            String StartDate = UserSelectedData[6];
            String EndDate = UserSelectedData[7];
            String TradeType = UserSelectedData[8];
            String ReportType = UserSelectedData[9];
            String Products = UserSelectedData[10];
            String ProductsCode = UserSelectedData[11];
            String BookType = UserSelectedData[12];
            String EntireBookType = UserSelectedData[13];

            String SortBy = UserSelectedData[14];
            String SortOrder = UserSelectedData[15];

            // The user id, password and current client code are each passed through AESUtils.et
            // and trimmed before going into the request. selClientCode holds a row code only after
            // a long press; the refresh and export paths clear it first.
            String lcuser = AESUtils.et(Constants.LD_UID).trim();
            String lcPass = AESUtils.et(Constants.LD_PWD).trim();
            String filter = AESUtils.et(Constants.selClientCode).trim();

            // One PropertyInfo per service parameter, 29 in all, placed into the array passed to
            // initiateSerViceCall in the order listed there.
            PropertyInfo firmNumberPI = new PropertyInfo();
            PropertyInfo userNamePI = new PropertyInfo();
            PropertyInfo passwordPI = new PropertyInfo();
            PropertyInfo dataStringPI = new PropertyInfo();
            PropertyInfo financialYearPI = new PropertyInfo();
            PropertyInfo extensionPI = new PropertyInfo();
            PropertyInfo dataDirectoryPI = new PropertyInfo();
            PropertyInfo dataSessionIdPI = new PropertyInfo();
            PropertyInfo branchIdPI = new PropertyInfo();
            PropertyInfo ipAddressPI = new PropertyInfo();
            PropertyInfo cloudComputingPI = new PropertyInfo();
            PropertyInfo entireExchangePI = new PropertyInfo();
            PropertyInfo exchangeCodePI = new PropertyInfo();
            PropertyInfo entireBookTypePI = new PropertyInfo();
            PropertyInfo bookTypeCodePI = new PropertyInfo();
            PropertyInfo startSettlementPI = new PropertyInfo();
            PropertyInfo endSettlementPI = new PropertyInfo();
            PropertyInfo startDatePI = new PropertyInfo();
            PropertyInfo endDatePI = new PropertyInfo();
            PropertyInfo entireProductPI = new PropertyInfo();
            PropertyInfo productFilterPI = new PropertyInfo();
            PropertyInfo loginDatePI = new PropertyInfo();
            PropertyInfo transactionTypePI = new PropertyInfo();
            PropertyInfo reportLevelPI = new PropertyInfo();
            PropertyInfo angleSelectionPI = new PropertyInfo();
            PropertyInfo menuNamePI = new PropertyInfo();
            PropertyInfo filterPI = new PropertyInfo();
            PropertyInfo sortOrderPI = new PropertyInfo();
            PropertyInfo ascDescPI = new PropertyInfo();

            // Each PropertyInfo is named after the parameter name given to its setName, which is
            // all the server sees.
            firmNumberPI.setName("lcFirmNumber");
            firmNumberPI.setValue(Constants.ConLDFirmNum);
            userNamePI.setName("lcUserName");
            userNamePI.setValue(lcuser);
            passwordPI.setName("lcPassword");
            passwordPI.setValue(lcPass);
            dataStringPI.setName("lcDataString");
            dataStringPI.setValue(Constants.LD_ConStr);
            financialYearPI.setName("lcFinancialYear");
            financialYearPI.setValue(Constants.ConLDFinYrs);
            // Extension, data directory and IP address always go out as empty strings, and the
            // session id and cloud-computing values as the integer 0.
            extensionPI.setName("lcExtension");
            extensionPI.setValue("");
            dataDirectoryPI.setName("lcDatadirectory");
            dataDirectoryPI.setValue("");
            dataSessionIdPI.setName("lndatasessionid");
            dataSessionIdPI.setValue(0);
            branchIdPI.setName("lcBranchId");
            branchIdPI.setValue(Constants.ConBranchId.trim());
            ipAddressPI.setName("lcIpaddress");
            ipAddressPI.setValue("");
            cloudComputingPI.setName("lnCloudcomputing");
            cloudComputingPI.setValue(0);
            // The exchange, segment, settlement, date, product, trade type and report type values
            // come straight from the UIdata fields split above, still as strings.
            entireExchangePI.setName("lnEntireExchange");
            entireExchangePI.setValue(Exchange);
            exchangeCodePI.setName("lcExchangeCode");
            exchangeCodePI.setValue(ExchangeCode);
            entireBookTypePI.setName("lnEntireBookType");
            entireBookTypePI.setValue(EntireSegment);
            bookTypeCodePI.setName("lcBookTypeCode");
            bookTypeCodePI.setValue(SegmentCode);
            startSettlementPI.setName("lnStartSettlement");
            startSettlementPI.setValue(StartSettlegment);
            endSettlementPI.setName("lnEndSettlement");
            endSettlementPI.setValue(EndSettlement);
            startDatePI.setName("lcStartDate");
            startDatePI.setValue(StartDate);
            endDatePI.setName("lcEndDate");
            endDatePI.setValue(EndDate);
            entireProductPI.setName("lnEntireProduct");
            entireProductPI.setValue(Products);
            productFilterPI.setName("lcProductFilter");
            productFilterPI.setValue(ProductsCode);
            // The login date comes from Constants.ConTodayDate rather than from the user's
            // selection.
            loginDatePI.setName("lcLoginDate");
            loginDatePI.setValue(Constants.ConTodayDate);
            transactionTypePI.setName("lcTransactionType");
            transactionTypePI.setValue(TradeType);
            reportLevelPI.setName("lcReportLevel");
            reportLevelPI.setValue(ReportType);
            // Angle selection carries Constants.NewUIdata, which each calling path sets just
            // before ServiceCall: "33" for refresh and export, "30" for the long press.
            angleSelectionPI.setName("lnAngleSelection");
            angleSelectionPI.setValue(Constants.NewUIdata);
            menuNamePI.setName("lcMenuName");
            // The menu name tells the server which report and output form is wanted. With
            // ToolbarName "Zone Wise" it is "Zone Wise Brokerage~PDF" in PDF mode, "Zone Wise
            // Brokerage~XLS" in Excel mode and "Zone Wise Brokerage" otherwise; pdfMode is checked
            // first, so it wins if both flags are set.
            if (pdfMode) {
                menuNamePI.setValue(Constants.ToolbarName + " Brokerage~PDF");
            } else if (excelMode) {
                menuNamePI.setValue(Constants.ToolbarName + " Brokerage~XLS");

            } else {
                menuNamePI.setValue(Constants.ToolbarName + " Brokerage");
            }
            // A drill-down overwrites the name chosen above with the Zoom form: after a long press
            // ToolbarName is "Region Wise", giving "Zoom - Region Wise Brokerage" with no export
            // suffix. The refresh and export paths clear LongPressData before calling, so they
            // never reach this form.
            if (Constants.LongPressData.trim().equals("true")) {
                menuNamePI.setValue("Zoom - " + Constants.ToolbarName + " Brokerage");
            }
            filterPI.setName("Filter");
            filterPI.setValue(filter);
            // Fields 14 and 15 of UIdata go out as tcSortorder and tnAscdesc, so the server
            // decides the row order the list shows.
            sortOrderPI.setName("tcSortorder");
            sortOrderPI.setValue(SortBy);
            ascDescPI.setName("tnAscdesc");
            ascDescPI.setValue(SortOrder);

            // Clearing the search box resets the adapter's filter through the TextWatcher before
            // the new rows arrive.
            searchEdit.setText("");
            searchEdit.clearFocus();
            String serviceName = "getBrokerageDetails";

            // The call returns at once; the reply is handled on the worker thread that
            // initiateSerViceCall starts.
            initiateSerViceCall(serviceName, new PropertyInfo[]{firmNumberPI, userNamePI, passwordPI, dataStringPI, financialYearPI, extensionPI, dataDirectoryPI, dataSessionIdPI, branchIdPI, ipAddressPI, cloudComputingPI, entireExchangePI, exchangeCodePI, entireBookTypePI, bookTypeCodePI, startSettlementPI, endSettlementPI, startDatePI, endDatePI, entireProductPI, productFilterPI, loginDatePI, transactionTypePI, reportLevelPI, angleSelectionPI, menuNamePI,filterPI,sortOrderPI,ascDescPI});
            Constants.call.equals("comp");
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /** Starting the new thread for Service Call**/

    private void initiateSerViceCall(String serviceType, PropertyInfo[] list)
    {
        // Runs the SOAP call on a new thread and hands its reply to fileHandler. The parameters
        // are copied into final locals so the anonymous Runnable can capture them. Each request
        // gets its own thread and nothing here waits for an earlier one, so replies are handled in
        // the order they come back.
        final String serviceName = serviceType;
        final PropertyInfo[] infos = list;
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Blocks this worker thread until AndroidUtils.callWebService returns the
                    // reply as text; some failures, such as a timeout or an HTTP 500, also arrive
                    // as text, which fileHandler recognises by content.
                    final String respData= AndroidUtils.callWebService(serviceName, infos);
                    Message message=new Message();
                    message.obj=respData;
                    if(!serviceState.equals("stop"))
                    {
                        // The session-expired reply is checked before fileHandler so it never
                        // reaches the generic 01~ alert; AndroidUtils.sessionAlert handles it, and
                        // the loading indicator is not stopped here.
                        if(respData.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(getContext());
                        }
                        else
                        {
                            fileHandler(respData);
                        }
                    }
                }
                catch (Exception e)
                {
                    // If the call itself throws, the controls and indicators are restored on the
                    // main thread after 10 ms, with no message shown to the user.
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

            // Classifies the reply text and reacts on the main thread. The tests run in order:
            // connection-failure texts first, then 99~ data replies, then other 01~ messages, and
            // anything else is shown verbatim as an alert. Only the 99~ branch produces data; the
            // other branches show an alert whose OK button restores the controls.
            private void fileHandler(final String respData)
            {
                try
                {
                serviceMessage = respData;
                String splitdata[];
                // A reply counts as a connection failure when it is the SocketTimeoutException
                // name, contains the host lookup failure text, is blank after trimming, or is the
                // HTTP 500 IOException text; any match shows the connection alert after one
                // second.
                if (respData.equals("java.net.SocketTimeoutException") || respData.trim().contains("No address associated with hostname") || respData.trim().equals("") || respData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respData.trim().equals("") || respData.trim().equals("java.net.SocketTimeoutException") || respData.trim().contains("No address associated with hostname")) {
                    /** Showing Alert; LoadingIndicator stops on OK **/
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        public void run() {
                            try {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                        R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                // The controls are restored only when OK is pressed, so the
                                // loading indicator keeps spinning while the alert is open.
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        loadingView.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e)
                            {
                                // If the alert cannot be built or shown, the controls are restored
                                // without it so the screen is not left locked.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                    public void run() {
                                        loadingView.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }, 10);
                            }
                        }
                    }, 1000);
                } else if (respData.trim().startsWith("99~")) {
                    // A 99~ reply is a tilde-separated record split with limit -1, so empty fields
                    // keep their positions. For example "99~x~{...}~10.00~12.00~2.00" gives field
                    // 2 "{...}" and fields 3 to 5 "10.00", "12.00" and "2.00".
                    splitdata = serviceMessage.split("\\~", -1);
                    // In export mode field 1 goes to DownloadDoc.DownPdf on the main thread; the
                    // same call is used for Excel as well as PDF exports.
                    if (pdfMode || excelMode) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                /** Stopping LoadingIndicator and downloading the document**/
                                loadingView.stop();
                                listView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                                // In export mode only field 1 is used. The list and totals are not
                                // updated; the export is answered, so the next call asks for the
                                // list again.
                                pdfMode = false;
                                excelMode = false;
                                new DownloadDoc(getContext()).DownPdf(splitdata[1]);
                            }
                        });
                    } else {
                        // A drill-down reply is not parsed here. The flag is cleared first so the
                        // next request is a normal one, then field 2 replaces
                        // Constants.ServiceResp, the same slot onCreateView parses, and tab 1 of
                        // ZoneWiseUtilTab.tabLayout is selected on the UI thread.
                        if (Constants.LongPressData.trim().equals("true")) {
                            Constants.LongPressData="";

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {

                                    loadingView.stop();
                                    Constants.ServiceResp=splitdata[2];

                                    ZoneWiseUtilTab.tabLayout.getTabAt(1).select();

                                }
                            });

                        } else if (!Constants.ToolbarName.equals("Client Wise") && !Constants.ToolbarName.equals("Scrip Wise") && !Constants.ToolbarName.equals("Daily Wise")) {
                            // Same parser choice as the startup thread, by ToolbarName; the parser
                            // runs on this worker thread and sends message 1 when it has filled
                            // records.
                            parseRankedList(splitdata[2]);
                        } else {
                            parseList(splitdata[2]);
                        }

                        // The totals are stored for handleMessage to show, in every non-export 99~
                        // case, including the drill-down.
                        Constants.TotalValue=splitdata[3];
                        Constants.GrossValue=splitdata[4];
                        Constants.RefundAmt=splitdata[5];

                    }
                } else if (respData.startsWith("01~")) {
                    // A 01~ reply carries a message for the user: the first three characters are
                    // cut off, so "01~No data" shows "No data". It appears after 50 ms, and OK
                    // restores the controls.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        public void run() {
                            /**
                             *  Stopping LoadingIndicator and Showing Alert
                             *  **/
                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                    R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(serviceMessage.trim().substring(3));
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    loadingView.stop();
                                    listView.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);

                                }
                            });
                            alertDialog.show();

                        }
                    }, 50);
                } else {

                    // Any other reply is shown as it came, only trimmed, with the same
                    // restore-on-OK handling.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        public void run() {
                            /**
                             *  Stopping LoadingIndicator and Showing Alert
                             *  **/
                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                    R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(serviceMessage.trim());
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    loadingView.stop();
                                    listView.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);

                                }
                            });
                            alertDialog.show();

                        }
                    }, 50);

                }
                }
                catch (Exception e)
                {
                   e.getMessage();
                    // Any exception here, such as a 99~ list reply with fewer than six fields that
                    // fails when the totals are read, restores the controls after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        public void run() {
                            loadingView.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * Maps a toolbar name to the header of the code column, for example "Team Leader Wise" gives
     * "TL Code" and "Daily Wise" gives "Txn Date". An unlisted name falls back to "Client Code",
     * while a null name throws in the switch and is swallowed, leaving the label unchanged.
     */
    private void labelchange(String Title)
    {
        try{
            switch (Title){
                case "Client Wise":
                        labelView.setText("Client Code");
                    break;
                case "Zone Wise":
                    labelView.setText("Zone Code");
                    break;
                case "Region Wise":
                    labelView.setText("Region Code");
                    break;
                case "Family Wise":
                    labelView.setText("Family Code");
                    break;
                case "Team Leader Wise":
                    labelView.setText("TL Code");
                    break;
                case "RM Wise":
                    labelView.setText("RM Code");
                    break;
                case "Dealer Wise":
                    labelView.setText("Dealer Code");
                    break;
                case "Scrip Wise":
                    labelView.setText("Scrip Code");
                    break;
                case "Daily Wise":
                    labelView.setText("Txn Date");
                    break;
                default:
                    labelView.setText("Client Code");
            }
        }catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Parses a {"GT": [...]} reply into the basic rows: CACCOUNTCODE and CACCOUNTNAME as text and
     * the brokerage, refund and tax keys as amounts. It runs on a background thread and reports
     * success only by sending message 1 to handler; on any failure it posts a toast with the
     * exception message instead.
     */
    private void parseList(String response)
    {
        try
        {
            // US symbols keep a dot as the decimal separator whatever the device locale, so
            // "1234.5" becomes "1234.50" and the stored text can be read back with
            // Double.parseDouble in onItemClick.
            NumberFormat nf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
            // An empty GT array shows "No Record Found" after one second and returns before
            // records is replaced, so the previous rows remain. No message 1 is sent; OK stops the
            // indicator and hides the report and totals. A missing GT key throws instead and goes
            // to the catch.
            if(jsonMainNode.length()==0)
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
                return;
            }
            int lengthJsonArr = jsonMainNode.length();
            // A new list each time, so the adapter handleMessage builds next is bound to it while
            // any earlier adapter keeps the old list.
            records = new ArrayList<>();
            for( int i=0; i<lengthJsonArr; i++)
            {
                //Dynamically add a object from pojo class and add this object to arraylist
                BrockRepGetSet data = new BrockRepGetSet();
               JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                // Every key follows the same rule: missing, blank after trimming, or the text
                // "null", which getString returns for a JSON null, gives "" for the text fields
                // and "0.00" for amounts. Any other amount must parse as a double; text such as
                // "abc" throws NumberFormatException and aborts the whole parse into the catch.
                if (jsonChildNode.has("CACCOUNTCODE"))
                {
                    if(jsonChildNode.getString("CACCOUNTCODE").trim().equals("") || jsonChildNode.getString("CACCOUNTCODE").equals("null"))
                    {
                        data.set_clientCode("");
                    }
                    else
                    {
                        data.set_clientCode(jsonChildNode.getString("CACCOUNTCODE"));
                    }
                }
                else
                {
                    data.set_clientCode("");
                }
                if (jsonChildNode.has("CACCOUNTNAME"))
                {
                    if(jsonChildNode.getString("CACCOUNTNAME").trim().equals("") || jsonChildNode.getString("CACCOUNTNAME").equals("null"))
                    {
                        data.set_clientName("");
                    }
                    else
                    {
                        data.set_clientName(jsonChildNode.getString("CACCOUNTNAME"));
                    }
                }
                else
                {
                    data.set_clientName("");
                }

                if (jsonChildNode.has("NBALANCEBROK"))
                {
                    if (jsonChildNode.getString("NBALANCEBROK").trim().equals("") || jsonChildNode.getString("NBALANCEBROK").equals("null"))
                    {
                        data.set_netBrok("0.00");
                    }
                    else
                    {
                        // Amounts are rounded to two decimals with the US format above, for
                        // example "-15" becomes "-15.00".
                        data.set_netBrok(nf.format(Double.parseDouble(jsonChildNode.getString("NBALANCEBROK"))));
                    }
                }
                else
                {
                    data.set_netBrok("0.00");
                }
                if (jsonChildNode.has("NORBROK"))
                {
                    if (jsonChildNode.getString("NORBROK").trim().equals("") || jsonChildNode.getString("NORBROK").equals("null"))
                    {
                        data.set_normalBrok("0.00");
                    } else {
                        data.set_normalBrok(nf.format(Double.parseDouble(jsonChildNode.getString("NORBROK"))));
                    }
                } else {
                    data.set_normalBrok("0.00");
                }
                if (jsonChildNode.has("NNORREFUND"))
                {
                    if (jsonChildNode.getString("NNORREFUND").trim().equals("") || jsonChildNode.getString("NNORREFUND").equals("null")) {
                        data.set_normalRef("0.00");
                    } else {
                        data.set_normalRef(nf.format(Double.parseDouble(jsonChildNode.getString("NNORREFUND"))));
                    }
                } else {
                    data.set_normalRef("0.00");
                }
                if (jsonChildNode.has("DELBROK"))
                {
                    if (jsonChildNode.getString("DELBROK").trim().equals("") || jsonChildNode.getString("DELBROK").equals("null")) {
                        data.set_delBrok("0.00");
                    } else {
                        data.set_delBrok(nf.format(Double.parseDouble(jsonChildNode.getString("DELBROK"))));
                    }
                } else {
                    data.set_delBrok("0.00");
                }
                if (jsonChildNode.has("NDELREFUND"))
                {
                    if (jsonChildNode.getString("NDELREFUND").trim().equals("") || jsonChildNode.getString("NDELREFUND").equals("null")) {
                        data.set_delRef("0.00");
                    } else {
                        data.set_delRef(nf.format(Double.parseDouble(jsonChildNode.getString("NDELREFUND"))));
                    }
                } else {
                    data.set_delRef("0.00");
                }
                if (jsonChildNode.has("FUTBROK")) {
                    if (jsonChildNode.getString("FUTBROK").trim().equals("") || jsonChildNode.getString("FUTBROK").equals("null")) {
                        data.set_futBrok("0.00");
                    } else {
                        data.set_futBrok(nf.format(Double.parseDouble(jsonChildNode.getString("FUTBROK"))));
                    }
                } else {
                    data.set_futBrok("0.00");
                }
                if (jsonChildNode.has("NFUTREFUND")) {
                    if (jsonChildNode.getString("NFUTREFUND").trim().equals("") || jsonChildNode.getString("NFUTREFUND").equals("null")) {
                        data.set_futRef("0.00");
                    } else {
                        data.set_futRef(nf.format(Double.parseDouble(jsonChildNode.getString("NFUTREFUND"))));
                    }
                } else {
                    data.set_futRef("0.00");
                }
                if (jsonChildNode.has("OPTBROK")) {
                    if (jsonChildNode.getString("OPTBROK").trim().equals("") || jsonChildNode.getString("OPTBROK").equals("null")) {
                        data.set_optBrok("0.00");
                    } else {
                        data.set_optBrok(nf.format(Double.parseDouble(jsonChildNode.getString("OPTBROK"))));
                    }
                } else {
                    data.set_optBrok("0.00");
                }
                if (jsonChildNode.has("NOPTREFUND")) {
                    if (jsonChildNode.getString("NOPTREFUND").trim().equals("") || jsonChildNode.getString("NOPTREFUND").equals("null")) {
                        data.set_optRef("0.00");
                    } else {
                        data.set_optRef(nf.format(Double.parseDouble(jsonChildNode.getString("NOPTREFUND"))));
                    }
                } else {
                    data.set_optRef("0.00");
                }
                if (jsonChildNode.has("BROKERAGE")) {
                    if (jsonChildNode.getString("BROKERAGE").trim().equals("") || jsonChildNode.getString("BROKERAGE").equals("null")) {
                        data.set_grossBrok("0.00");
                    } else {
                        data.set_grossBrok(nf.format(Double.parseDouble(jsonChildNode.getString("BROKERAGE"))));
                    }
                } else {
                    data.set_grossBrok("0.00");
                }
                if (jsonChildNode.has("NREFUND")) {
                    if (jsonChildNode.getString("NREFUND").trim().equals("") || jsonChildNode.getString("NREFUND").equals("null")) {
                        data.set_refundAmt("0.00");
                    } else {
                        data.set_refundAmt(nf.format(Double.parseDouble(jsonChildNode.getString("NREFUND"))));
                    }
                } else {
                    data.set_refundAmt("0.00");
                }
                if (jsonChildNode.has("NINCLTAX")) {
                    if (jsonChildNode.getString("NINCLTAX").trim().equals("") || jsonChildNode.getString("NINCLTAX").equals("null")) {
                        data.set_incTax("0.00");
                    } else {
                        data.set_incTax(nf.format(Double.parseDouble(jsonChildNode.getString("NINCLTAX"))));
                    }
                } else {
                    data.set_incTax("0.00");
                }
                // CEXCHCODE is read only when the UIdata selection contains "Exchange Level". If
                // the key is missing, getString throws, which is caught here so the row is still
                // added without an exchange.
                try
                {
                    if(Constants.UIdata.contains("Exchange Level"))
                    {
                        data.set_exch(jsonChildNode.getString("CEXCHCODE"));
                    }
                }catch (Exception e){
                    e.getMessage();
                }
                // A row is added only after all its keys have parsed, so an exception midway drops
                // that row and every later one.
                records.add(data);
            }
            // Sent only after every row has parsed; handleMessage then builds the adapter on the
            // main thread.
            handler.sendEmptyMessage(1);
        }
        catch (Exception e)
        {
            // Covers malformed JSON, a missing GT array and unparseable numbers; the indicators
            // are stopped and the exception message is shown as a toast after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                public void run() {

                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Same as parseList, plus the turnover, share, rank and per-segment fields shown in the
     * detail popup. Levels parsed here must fill every field that onItemClick parses.
     */
    private void parseRankedList(String response)
    {
        try
        {
            // nf is the same US two-decimal format as in parseList; nfRank "#" prints ranks as
            // whole numbers without grouping, so "3.0" becomes "3" and "1200" stays "1200".
            NumberFormat nf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            NumberFormat nfRank = new DecimalFormat("#");
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
            // Same empty-array handling as parseList: an alert after one second, no message 1, and
            // the previous rows kept.
            if(jsonMainNode.length()==0)
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
                return;
            }
            int lengthJsonArr = jsonMainNode.length();
            records = new ArrayList<>();
            for( int i=0; i<lengthJsonArr; i++)
            {
                //Dynamically add a object from pojo class and add this object to arraylist
                BrockRepGetSet data = new BrockRepGetSet();
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                if (jsonChildNode.has("CACCOUNTCODE"))
                {
                    if(jsonChildNode.getString("CACCOUNTCODE").trim().equals("") || jsonChildNode.getString("CACCOUNTCODE").equals("null"))
                    {
                        data.set_clientCode("");
                    }
                    else
                    {
                        data.set_clientCode(jsonChildNode.getString("CACCOUNTCODE"));
                    }
                }
                else
                {
                    data.set_clientCode("");
                }
                if (jsonChildNode.has("CACCOUNTNAME"))
                {
                    if(jsonChildNode.getString("CACCOUNTNAME").trim().equals("") || jsonChildNode.getString("CACCOUNTNAME").equals("null"))
                    {
                        data.set_clientName("");
                    }
                    else
                    {
                        data.set_clientName(jsonChildNode.getString("CACCOUNTNAME"));
                    }
                }
                else
                {
                    data.set_clientName("");
                }

                // The basic amounts read here are net, gross, refund and tax; the NORBROK,
                // NNORREFUND, DELBROK, NDELREFUND, FUTBROK, NFUTREFUND, OPTBROK and NOPTREFUND
                // keys that parseList reads are not set by this parser.
                if (jsonChildNode.has("NBALANCEBROK"))
                {
                    if (jsonChildNode.getString("NBALANCEBROK").trim().equals("") || jsonChildNode.getString("NBALANCEBROK").equals("null"))
                    {
                        data.set_netBrok("0.00");
                    }
                    else
                    {
                        data.set_netBrok(nf.format(Double.parseDouble(jsonChildNode.getString("NBALANCEBROK"))));
                    }
                }
                else
                {
                    data.set_netBrok("0.00");
                }

                if (jsonChildNode.has("BROKERAGE"))
                {
                    if (jsonChildNode.getString("BROKERAGE").trim().equals("") || jsonChildNode.getString("BROKERAGE").equals("null"))
                    {
                        data.set_grossBrok("0.00");
                    } else {
                        data.set_grossBrok(nf.format(Double.parseDouble(jsonChildNode.getString("BROKERAGE"))));
                    }
                } else {
                    data.set_grossBrok("0.00");
                }
                if (jsonChildNode.has("NREFUND")) {
                    if (jsonChildNode.getString("NREFUND").trim().equals("") || jsonChildNode.getString("NREFUND").equals("null")) {
                        data.set_refundAmt("0.00");
                    } else {
                        data.set_refundAmt(nf.format(Double.parseDouble(jsonChildNode.getString("NREFUND"))));
                    }
                } else {
                    data.set_refundAmt("0.00");
                }
                if (jsonChildNode.has("NINCLTAX")) {
                    if (jsonChildNode.getString("NINCLTAX").trim().equals("") || jsonChildNode.getString("NINCLTAX").equals("null")) {
                        data.set_incTax("0.00");
                    } else {
                        data.set_incTax(nf.format(Double.parseDouble(jsonChildNode.getString("NINCLTAX"))));
                    }
                } else {
                    data.set_incTax("0.00");
                }
                try
                {
                    // Same rule as in parseList: CEXCHCODE only for an Exchange Level selection,
                    // and a missing key is caught so the row is still kept.
                    if(Constants.UIdata.contains("Exchange Level"))
                    {
                        data.set_exch(jsonChildNode.getString("CEXCHCODE"));
                    }
                }catch (Exception e){
                    e.getMessage();
                }
                // From here on come the fields the detail popup needs, filled through
                // set_purchase, set_sales, set_otherInc, set_netTurn and set_grossTurnVal, then
                // the share, percentage, rank and per-segment setters, all with the same missing,
                // blank or "null" fallback.
                if (jsonChildNode.has("GROSSPURCH")) {
                    if (jsonChildNode.getString("GROSSPURCH").trim().equals("") || jsonChildNode.getString("GROSSPURCH").equals("null")) {
                        data.set_purchase("0.00");
                    } else {
                        data.set_purchase(nf.format(Double.parseDouble(jsonChildNode.getString("GROSSPURCH"))));
                    }
                } else {
                    data.set_purchase("0.00");
                }
                if (jsonChildNode.has("GROSSSALES")) {
                    if (jsonChildNode.getString("GROSSSALES").trim().equals("") || jsonChildNode.getString("GROSSSALES").equals("null")) {
                        data.set_sales("0.00");
                    } else {
                        data.set_sales(nf.format(Double.parseDouble(jsonChildNode.getString("GROSSSALES"))));
                    }
                } else {
                    data.set_sales("0.00");
                }
                if (jsonChildNode.has("NOTHERINCOME")) {
                    if (jsonChildNode.getString("NOTHERINCOME").trim().equals("") || jsonChildNode.getString("NOTHERINCOME").equals("null")) {
                        data.set_otherInc("0.00");
                    } else {
                        data.set_otherInc(nf.format(Double.parseDouble(jsonChildNode.getString("NOTHERINCOME"))));
                    }
                } else {
                    data.set_otherInc("0.00");
                }
                if (jsonChildNode.has("NETPSVALUE")) {
                    if (jsonChildNode.getString("NETPSVALUE").trim().equals("") || jsonChildNode.getString("NETPSVALUE").equals("null")) {
                        data.set_netTurn("0.00");
                    } else {
                        data.set_netTurn(nf.format(Double.parseDouble(jsonChildNode.getString("NETPSVALUE"))));
                    }
                } else {
                    data.set_netTurn("0.00");
                }
                if (jsonChildNode.has("TOTALVOL")) {
                    if (jsonChildNode.getString("TOTALVOL").trim().equals("") || jsonChildNode.getString("TOTALVOL").equals("null")) {
                        data.set_grossTurnVal("0.00");
                    } else {
                        data.set_grossTurnVal(nf.format(Double.parseDouble(jsonChildNode.getString("TOTALVOL"))));
                    }
                } else {
                    data.set_grossTurnVal("0.00");
                }
                if (jsonChildNode.has("NTURNPIE")) {
                    if (jsonChildNode.getString("NTURNPIE").trim().equals("") || jsonChildNode.getString("NTURNPIE").equals("null")) {
                        data.set_grossPie("0.00");
                    } else {
                        data.set_grossPie(nf.format(Double.parseDouble(jsonChildNode.getString("NTURNPIE"))));
                    }
                } else {
                    data.set_grossPie("0.00");
                }
                if (jsonChildNode.has("NINCLBROK")) {
                    if (jsonChildNode.getString("NINCLBROK").trim().equals("") || jsonChildNode.getString("NINCLBROK").equals("null")) {
                        data.set_IncTaxVAl("0.00");
                    } else {
                        data.set_IncTaxVAl(nf.format(Double.parseDouble(jsonChildNode.getString("NINCLBROK"))));
                    }
                } else {
                    data.set_IncTaxVAl("0.00");
                }
                if (jsonChildNode.has("VOLPER")) {
                    if (jsonChildNode.getString("VOLPER").trim().equals("") || jsonChildNode.getString("VOLPER").equals("null")) {
                        data.set_IncBrokPer("0.00");
                    } else {
                        data.set_IncBrokPer(nf.format(Double.parseDouble(jsonChildNode.getString("VOLPER"))));
                    }
                } else {
                    data.set_IncBrokPer("0.00");
                }
                if (jsonChildNode.has("NGROSSBRKPIE")) {
                    if (jsonChildNode.getString("NGROSSBRKPIE").trim().equals("") || jsonChildNode.getString("NGROSSBRKPIE").equals("null")) {
                        data.set_IncPie("0.00");
                    } else {
                        data.set_IncPie(nf.format(Double.parseDouble(jsonChildNode.getString("NGROSSBRKPIE"))));
                    }
                } else {
                    data.set_IncPie("0.00");
                }
                if (jsonChildNode.has("NETVOLPER")) {
                    if (jsonChildNode.getString("NETVOLPER").trim().equals("") || jsonChildNode.getString("NETVOLPER").equals("null")) {
                        data.set_netBrokPer("0.00");
                    } else {
                        data.set_netBrokPer(nf.format(Double.parseDouble(jsonChildNode.getString("NETVOLPER"))));
                    }
                } else {
                    data.set_netBrokPer("0.00");
                }
                if (jsonChildNode.has("NNETBRKPIE")) {
                    if (jsonChildNode.getString("NNETBRKPIE").trim().equals("") || jsonChildNode.getString("NNETBRKPIE").equals("null")) {
                        data.set_netBrokPie("0.00");
                    } else {
                        data.set_netBrokPie(nf.format(Double.parseDouble(jsonChildNode.getString("NNETBRKPIE"))));
                    }
                } else {
                    data.set_netBrokPie("0.00");
                }
                // Ranks are trimmed before parsing and printed with nfRank, so " 7.0 " becomes
                // "7". A missing or blank rank still falls back to "0.00", which the popup shows
                // as it is because it does not reformat ranks.
                if (jsonChildNode.has("NGROSSBROKRANK")) {
                    if (jsonChildNode.getString("NGROSSBROKRANK").trim().equals("") || jsonChildNode.getString("NGROSSBROKRANK").equals("null")) {
                        data.set_grossRank("0.00");
                    } else {
                        data.set_grossRank(nfRank.format(Double.parseDouble(jsonChildNode.getString("NGROSSBROKRANK").trim())));
                    }
                } else {
                    data.set_grossRank("0.00");
                }
                if (jsonChildNode.has("NNETBROKRANK")) {
                    if (jsonChildNode.getString("NNETBROKRANK").trim().equals("") || jsonChildNode.getString("NNETBROKRANK").equals("null")) {
                        data.set_netRank("0.00");
                    } else {
                        data.set_netRank(nfRank.format(Double.parseDouble(jsonChildNode.getString("NNETBROKRANK").trim())));
                    }
                } else {
                    data.set_netRank("0.00");
                }
                if (jsonChildNode.has("NTURNRANK")) {
                    if (jsonChildNode.getString("NTURNRANK").trim().equals("") || jsonChildNode.getString("NTURNRANK").equals("null")) {
                        data.set_turnRank("0.00");
                    } else {
                        data.set_turnRank(nfRank.format(Double.parseDouble(jsonChildNode.getString("NTURNRANK").trim())));
                    }
                } else {
                    data.set_turnRank("0.00");
                }
                // The per-segment values use the NCASH, NFO, NCUR and NDER key prefixes for
                // purchases, sales, total volume, net value and brokerage; onItemClick divides all
                // but the brokerage ones by 10,000,000 before showing them.
                if (jsonChildNode.has("NCASHGROSSPURCH")) {
                    if (jsonChildNode.getString("NCASHGROSSPURCH").trim().equals("") || jsonChildNode.getString("NCASHGROSSPURCH").equals("null")) {
                        data.setNCASHGROSSPURCH("0.00");
                    } else {
                        data.setNCASHGROSSPURCH(nf.format(Double.parseDouble(jsonChildNode.getString("NCASHGROSSPURCH"))));
                    }
                } else {
                    data.setNCASHGROSSPURCH("0.00");
                }
                if (jsonChildNode.has("NFOGROSSPURCH")) {
                    if (jsonChildNode.getString("NFOGROSSPURCH").trim().equals("") || jsonChildNode.getString("NFOGROSSPURCH").equals("null")) {
                        data.setNFOGROSSPURCH("0.00");
                    } else {
                        data.setNFOGROSSPURCH(nf.format(Double.parseDouble(jsonChildNode.getString("NFOGROSSPURCH"))));
                    }
                } else {
                    data.setNFOGROSSPURCH("0.00");
                }
                if (jsonChildNode.has("NCURGROSSPURCH")) {
                    if (jsonChildNode.getString("NCURGROSSPURCH").trim().equals("") || jsonChildNode.getString("NCURGROSSPURCH").equals("null")) {
                        data.setNCURGROSSPURCH("0.00");
                    } else {
                        data.setNCURGROSSPURCH(nf.format(Double.parseDouble(jsonChildNode.getString("NCURGROSSPURCH"))));
                    }
                } else {
                    data.setNCURGROSSPURCH("0.00");
                }
                if (jsonChildNode.has("NDERGROSSPURCH")) {
                    if (jsonChildNode.getString("NDERGROSSPURCH").trim().equals("") || jsonChildNode.getString("NDERGROSSPURCH").equals("null")) {
                        data.setNDERGROSSPURCH("0.00");
                    } else {
                        data.setNDERGROSSPURCH(nf.format(Double.parseDouble(jsonChildNode.getString("NDERGROSSPURCH"))));
                    }
                } else {
                    data.setNDERGROSSPURCH("0.00");
                }
                if (jsonChildNode.has("NCASHGROSSSALES")) {
                    if (jsonChildNode.getString("NCASHGROSSSALES").trim().equals("") || jsonChildNode.getString("NCASHGROSSSALES").equals("null")) {
                        data.setNCASHGROSSSALES("0.00");
                    } else {
                        data.setNCASHGROSSSALES(nf.format(Double.parseDouble(jsonChildNode.getString("NCASHGROSSSALES"))));
                    }
                } else {
                    data.setNCASHGROSSSALES("0.00");
                }
                if (jsonChildNode.has("NCASHGROSSSALES")) {
                    if (jsonChildNode.getString("NCASHGROSSSALES").trim().equals("") || jsonChildNode.getString("NCASHGROSSSALES").equals("null")) {
                        data.setNCASHGROSSSALES("0.00");
                    } else {
                        data.setNCASHGROSSSALES(nf.format(Double.parseDouble(jsonChildNode.getString("NCASHGROSSSALES"))));
                    }
                } else {
                    data.setNCASHGROSSSALES("0.00");
                }
                if (jsonChildNode.has("NFOGROSSSALES")) {
                    if (jsonChildNode.getString("NFOGROSSSALES").trim().equals("") || jsonChildNode.getString("NFOGROSSSALES").equals("null")) {
                        data.setNFOGROSSSALES("0.00");
                    } else {
                        data.setNFOGROSSSALES(nf.format(Double.parseDouble(jsonChildNode.getString("NFOGROSSSALES"))));
                    }
                } else {
                    data.setNFOGROSSSALES("0.00");
                }
                if (jsonChildNode.has("NCURGROSSSALES")) {
                    if (jsonChildNode.getString("NCURGROSSSALES").trim().equals("") || jsonChildNode.getString("NCURGROSSSALES").equals("null")) {
                        data.setNCURGROSSSALES("0.00");
                    } else {
                        data.setNCURGROSSSALES(nf.format(Double.parseDouble(jsonChildNode.getString("NCURGROSSSALES"))));
                    }
                } else {
                    data.setNCURGROSSSALES("0.00");
                }
                if (jsonChildNode.has("NDERGROSSSALES")) {
                    if (jsonChildNode.getString("NDERGROSSSALES").trim().equals("") || jsonChildNode.getString("NDERGROSSSALES").equals("null")) {
                        data.setNDERGROSSSALES("0.00");
                    } else {
                        data.setNDERGROSSSALES(nf.format(Double.parseDouble(jsonChildNode.getString("NDERGROSSSALES"))));
                    }
                } else {
                    data.setNDERGROSSSALES("0.00");
                }
                if (jsonChildNode.has("NCASHTOTALVOL")) {
                    if (jsonChildNode.getString("NCASHTOTALVOL").trim().equals("") || jsonChildNode.getString("NCASHTOTALVOL").equals("null")) {
                        data.setNCASHTOTALVOL("0.00");
                    } else {
                        data.setNCASHTOTALVOL(nf.format(Double.parseDouble(jsonChildNode.getString("NCASHTOTALVOL"))));
                    }
                } else {
                    data.setNCASHTOTALVOL("0.00");
                }
                if (jsonChildNode.has("NFOTOTALVOL")) {
                    if (jsonChildNode.getString("NFOTOTALVOL").trim().equals("") || jsonChildNode.getString("NFOTOTALVOL").equals("null")) {
                        data.setNFOTOTALVOL("0.00");
                    } else {
                        data.setNFOTOTALVOL(nf.format(Double.parseDouble(jsonChildNode.getString("NFOTOTALVOL"))));
                    }
                } else {
                    data.setNFOTOTALVOL("0.00");
                }
                if (jsonChildNode.has("NFOTOTALVOL")) {
                    if (jsonChildNode.getString("NFOTOTALVOL").trim().equals("") || jsonChildNode.getString("NFOTOTALVOL").equals("null")) {
                        data.setNFOTOTALVOL("0.00");
                    } else {
                        data.setNFOTOTALVOL(nf.format(Double.parseDouble(jsonChildNode.getString("NFOTOTALVOL"))));
                    }
                } else {
                    data.setNFOTOTALVOL("0.00");
                }
                if (jsonChildNode.has("NCURTOTALVOL")) {
                    if (jsonChildNode.getString("NCURTOTALVOL").trim().equals("") || jsonChildNode.getString("NCURTOTALVOL").equals("null")) {
                        data.setNCURTOTALVOL("0.00");
                    } else {
                        data.setNCURTOTALVOL(nf.format(Double.parseDouble(jsonChildNode.getString("NCURTOTALVOL"))));
                    }
                } else {
                    data.setNCURTOTALVOL("0.00");
                }
                if (jsonChildNode.has("NDERTOTALVOL")) {
                    if (jsonChildNode.getString("NDERTOTALVOL").trim().equals("") || jsonChildNode.getString("NDERTOTALVOL").equals("null")) {
                        data.setNDERTOTALVOL("0.00");
                    } else {
                        data.setNDERTOTALVOL(nf.format(Double.parseDouble(jsonChildNode.getString("NDERTOTALVOL"))));
                    }
                } else {
                    data.setNDERTOTALVOL("0.00");
                }
                if (jsonChildNode.has("NCASHNETPSVALUE")) {
                    if (jsonChildNode.getString("NCASHNETPSVALUE").trim().equals("") || jsonChildNode.getString("NCASHNETPSVALUE").equals("null")) {
                        data.setNCASHNETPSVALUE("0.00");
                    } else {
                        data.setNCASHNETPSVALUE(nf.format(Double.parseDouble(jsonChildNode.getString("NCASHNETPSVALUE"))));
                    }
                } else {
                    data.setNCASHNETPSVALUE("0.00");
                }
                if (jsonChildNode.has("NFONETPSVALUE")) {
                    if (jsonChildNode.getString("NFONETPSVALUE").trim().equals("") || jsonChildNode.getString("NFONETPSVALUE").equals("null")) {
                        data.setNFONETPSVALUE("0.00");
                    } else {
                        data.setNFONETPSVALUE(nf.format(Double.parseDouble(jsonChildNode.getString("NFONETPSVALUE"))));
                    }
                } else {
                    data.setNFONETPSVALUE("0.00");
                }
                if (jsonChildNode.has("NCURNETPSVALUE")) {
                    if (jsonChildNode.getString("NCURNETPSVALUE").trim().equals("") || jsonChildNode.getString("NCURNETPSVALUE").equals("null")) {
                        data.setNCURNETPSVALUE("0.00");
                    } else {
                        data.setNCURNETPSVALUE(nf.format(Double.parseDouble(jsonChildNode.getString("NCURNETPSVALUE"))));
                    }
                } else {
                    data.setNCURNETPSVALUE("0.00");
                }
                if (jsonChildNode.has("NDERNETPSVALUE")) {
                    if (jsonChildNode.getString("NDERNETPSVALUE").trim().equals("") || jsonChildNode.getString("NDERNETPSVALUE").equals("null")) {
                        data.setNDERNETPSVALUE("0.00");
                    } else {
                        data.setNDERNETPSVALUE(nf.format(Double.parseDouble(jsonChildNode.getString("NDERNETPSVALUE"))));
                    }
                } else {
                    data.setNDERNETPSVALUE("0.00");
                }
                if (jsonChildNode.has("NCURRBROKERAGE")) {
                    if (jsonChildNode.getString("NCURRBROKERAGE").trim().equals("") || jsonChildNode.getString("NCURRBROKERAGE").equals("null")) {
                        data.setNCURRBROKERAGE("0.00");
                    } else {
                        data.setNCURRBROKERAGE(nf.format(Double.parseDouble(jsonChildNode.getString("NCURRBROKERAGE"))));
                    }
                } else {
                    data.setNCURRBROKERAGE("0.00");
                }
                if (jsonChildNode.has("NDERBROKERAGE")) {
                    if (jsonChildNode.getString("NDERBROKERAGE").trim().equals("") || jsonChildNode.getString("NDERBROKERAGE").equals("null")) {
                        data.setNDERBROKERAGE("0.00");
                    } else {
                        data.setNDERBROKERAGE(nf.format(Double.parseDouble(jsonChildNode.getString("NDERBROKERAGE"))));
                    }
                } else {
                    data.setNDERBROKERAGE("0.00");
                }
                if (jsonChildNode.has("NCASHBROKERAGE")) {
                    if (jsonChildNode.getString("NCASHBROKERAGE").trim().equals("") || jsonChildNode.getString("NCASHBROKERAGE").equals("null")) {
                        data.setNCASHBROKERAGE("0.00");
                    } else {
                        data.setNCASHBROKERAGE(nf.format(Double.parseDouble(jsonChildNode.getString("NCASHBROKERAGE"))));
                    }
                } else {
                    data.setNCASHBROKERAGE("0.00");
                }
                if (jsonChildNode.has("NFOBROKERAGE")) {
                    if (jsonChildNode.getString("NFOBROKERAGE").trim().equals("") || jsonChildNode.getString("NFOBROKERAGE").equals("null")) {
                        data.setNFOBROKERAGE("0.00");
                    } else {
                        data.setNFOBROKERAGE(nf.format(Double.parseDouble(jsonChildNode.getString("NFOBROKERAGE"))));
                    }
                } else {
                    data.setNFOBROKERAGE("0.00");
                }
                records.add(data);
            }
            // Message 1 is the only success signal; the totals shown beside the list come from
            // Constants, not from these rows.
            handler.sendEmptyMessage(1);
        }
        catch (Exception e)
        {
            // Same failure handling as parseList: indicators stopped and the exception message
            // shown as a toast after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Opens a cancelable popup with every detail of the tapped row. The first block builds the
     * dialog, finds the header views and fills code and name; if any of that fails the method
     * returns without a popup. The second block fills the amounts and calls show as its last step,
     * so a failure anywhere in it leaves the popup unshown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NumberFormat nf = null;
        NumberFormat nfrank;
        Dialog myDialog;
        BrockRepGetSet data;
        TextView txtrefAmt, txtgrossBroker, txtexchanges, txt1, txt2, txt3, txt4, txt5, txt6, txt7;
        TextView txtgrossPurCash, txtgrossPurDer, txtgrossSalesCash, txtgrossSalesDer, txtTotVolCash, txtTotVolDer, txtPSValCash, txtPSValDer, txtBrokCash, txtBrokDer;
        TextView txtGrossPurCurrency, txtGrossPurFO, txtGrossSalesCurrency, txtGrossSalesFO, txtTotVolCur, txtTotVolFO, txtPSValCur, txtPSValFO, txtBrokCur, txtBrokFO;
        TextView txtGrossVal, txtGrossBroker, txtGrossPie, txtInclTaxVal, txtInclBroker, txtInclPie, txtNetBrok, txtNetBrokPer, txtNetBrokPie;
        TextView labelExch, txtscripcode, txtGCdetail, txtnetbroker, exchnages;

        try {
            myDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setCancelable(true);
            myDialog.setContentView(R.layout.popup_allcommonbrok_detailview);
            // nf prints shares and percentages with exactly four decimals, so 0.5 shows as
            // "0.5000". nfrank groups thousands and keeps up to two decimals without trailing
            // zeros, so 1234567.5 prints as "1,234,567.5" where the locale groups with commas.
            // Both use the device locale.
            nf = new DecimalFormat("0.0000");
            nfrank = new DecimalFormat("#,###,###.##");
            txtscripcode = myDialog.findViewById(R.id.lblscripcode);
            txtgrossBroker = myDialog.findViewById(R.id.txtgrossBro);
            txtrefAmt = myDialog.findViewById(R.id.txtRefAmt);
            txtGCdetail = myDialog.findViewById(R.id.GCDetail);
            txtnetbroker = myDialog.findViewById(R.id.lblnetBrok);
            labelExch = myDialog.findViewById(R.id.lblexch);
            exchnages = myDialog.findViewById(R.id.txtExch);
            // The tapped row is looked up in records by position, and setSelectedIndex marks the
            // same position in the adapter.
            data = records.get(position);
            reportAdapter.setSelectedIndex(position);
            txtscripcode.setText(data.get_clientCode());
            txtGCdetail.setText(data.get_clientName());
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        try {
            // Refund and gross brokerage are reformatted with amountFormat, while net brokerage is
            // shown as the parser stored it.
            txtrefAmt.setText(amountFormat.format(Double.parseDouble(data.get_refundAmt())));
            txtnetbroker.setText(data.get_netBrok());
            txtgrossBroker.setText(amountFormat.format(Double.parseDouble(data.get_grossBrok())));


            txt1 = myDialog.findViewById(R.id.txt1);
            txt2 = myDialog.findViewById(R.id.txt2);
            txt3 = myDialog.findViewById(R.id.txt3);
            txt4 = myDialog.findViewById(R.id.txt4);
            txtexchanges = myDialog.findViewById(R.id.txtExchs);
            txt5 = myDialog.findViewById(R.id.txt5);
            txt6 = myDialog.findViewById(R.id.txt6);
            txt7 = myDialog.findViewById(R.id.txt7);

            txtgrossPurCash = myDialog.findViewById(R.id.txtGrossPurC);
            txtgrossPurDer = myDialog.findViewById(R.id.txtGrossPurD);
            txtgrossSalesCash = myDialog.findViewById(R.id.txtGrossSalesC);
            txtgrossSalesDer = myDialog.findViewById(R.id.txtGrossSalesD);
            txtTotVolCash = myDialog.findViewById(R.id.txtTotVolC);
            txtTotVolDer = myDialog.findViewById(R.id.txtTotVolD);
            txtPSValCash = myDialog.findViewById(R.id.txtPSValC);
            txtPSValDer = myDialog.findViewById(R.id.txtPSValD);
            txtBrokCash = myDialog.findViewById(R.id.txtBrokC);
            txtBrokDer = myDialog.findViewById(R.id.txtBrokD);

            txtGrossPurCurrency = myDialog.findViewById(R.id.txtGrossPurCur);
            txtGrossPurFO = myDialog.findViewById(R.id.txtGrossPurFO);
            txtGrossSalesCurrency = myDialog.findViewById(R.id.txtGrossSalesCur);
            txtGrossSalesFO = myDialog.findViewById(R.id.txtGrossSalesFO);
            txtTotVolCur = myDialog.findViewById(R.id.txtTotVolCur);
            txtTotVolFO = myDialog.findViewById(R.id.txtTotVolFO);
            txtPSValCur = myDialog.findViewById(R.id.txtPSValCur);
            txtPSValFO = myDialog.findViewById(R.id.txtPSValFO);
            txtBrokCur = myDialog.findViewById(R.id.txtBrokCur);
            txtBrokFO = myDialog.findViewById(R.id.txtBrokFO);

            txtGrossVal = myDialog.findViewById(R.id.txtGrval);
            txtGrossBroker = myDialog.findViewById(R.id.txtGrBro);
            txtGrossPie = myDialog.findViewById(R.id.txtGrPie);
            txtInclTaxVal = myDialog.findViewById(R.id.txtInclTax);
            txtInclBroker = myDialog.findViewById(R.id.txtInclTaxBro);
            txtInclPie = myDialog.findViewById(R.id.txtInclTaxPie);
            txtNetBrok = myDialog.findViewById(R.id.netbrok);
            txtNetBrokPer = myDialog.findViewById(R.id.netbrokPer);
            txtNetBrokPie = myDialog.findViewById(R.id.netBrokPie);

            // Values are divided by 10,000,000 to show crores, so 25000000 becomes "2.50 Cr". Rows
            // parsed by parseList lack these fields, and parsing them throws, which ends up in
            // the catch below.
            txt1.setText(" : " + amountFormat.format(Double.parseDouble(data.get_purchase())/10000000) + " Cr");
            txt2.setText(" : " + amountFormat.format(Double.parseDouble(data.get_sales())/10000000) + " Cr");
            txt3.setText(" : " + amountFormat.format(Double.parseDouble(data.get_netTurn())/10000000) + " Cr");
            // Other income is shown in plain units, unlike the crore values around it.
            txt4.setText(" : " + amountFormat.format(Double.parseDouble(data.get_otherInc())));

            txtGrossVal.setText(" : " + amountFormat.format(Double.parseDouble(data.get_grossTurnVal())/10000000) + " Cr");
            // The gross brokerage line in this section always shows dashes instead of a value.
            txtGrossBroker.setText(" : ----");
            txtGrossPie.setText(" : " + nf.format(Double.parseDouble(data.get_grossPie())));
            txtInclTaxVal.setText(" : " + amountFormat.format(Double.parseDouble(data.get_IncTaxVAl())));
            txtInclBroker.setText(" : " + nf.format(Double.parseDouble(data.get_IncBrokPer())));
            txtInclPie.setText(" : " + nf.format(Double.parseDouble(data.get_IncPie())));
            txtNetBrok.setText(" : " + nfrank.format(Double.parseDouble(data.get_netBrok())));
            txtNetBrokPer.setText(" : " + nf.format(Double.parseDouble(data.get_netBrokPer())));
            txtNetBrokPie.setText(" : " + nf.format(Double.parseDouble(data.get_netBrokPie())));
            // The exchange label and value appear only for an Exchange Level selection; otherwise
            // they keep the visibility set in the popup layout.
            if(Constants.UIdata.contains("Exchange Level"))
            {
                labelExch.setVisibility(View.VISIBLE);
                txtexchanges.setVisibility(View.VISIBLE);
                txtexchanges.setText("Exch: "+data.get_exch());
            }
            // Ranks are shown as stored, already formatted by nfRank in parseRankedList.
            txt5.setText(" : " + data.get_grossRank());
            txt6.setText(" : " + data.get_netRank());
            txt7.setText(" : " + data.get_turnRank());
            // Segment purchases, sales, volumes and net values are shown in crores like the totals
            // above, while segment brokerage uses nfrank in plain units.
            txtgrossPurCash.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCASHGROSSPURCH()) / 10000000) + " Cr");
            txtgrossPurDer.setText(" : " + amountFormat.format(Double.parseDouble(data.getNDERGROSSPURCH()) / 10000000) + " Cr");
            txtgrossSalesCash.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCASHGROSSSALES()) / 10000000) + " Cr");
            txtgrossSalesDer.setText(" : " + amountFormat.format(Double.parseDouble(data.getNDERGROSSSALES()) / 10000000) + " Cr");
            txtTotVolCash.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCASHTOTALVOL()) / 10000000) + " Cr");
            txtTotVolDer.setText(" : " + amountFormat.format(Double.parseDouble(data.getNDERTOTALVOL()) / 10000000) + " Cr");
            txtPSValCash.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCASHNETPSVALUE()) / 10000000) + " Cr");
            txtPSValDer.setText(" : " + amountFormat.format(Double.parseDouble(data.getNDERNETPSVALUE()) / 10000000) + " Cr");
            txtBrokCash.setText(" : " + nfrank.format(Double.parseDouble(data.getNCASHBROKERAGE())));
            txtBrokDer.setText(" : " + nfrank.format(Double.parseDouble(data.getNDERBROKERAGE())));
            txtGrossPurCurrency.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCURGROSSPURCH()) / 10000000) + " Cr");
            txtGrossPurFO.setText(" : " + amountFormat.format(Double.parseDouble(data.getNFOGROSSPURCH()) / 10000000) + " Cr");
            txtGrossSalesCurrency.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCURGROSSSALES()) / 10000000) + " Cr");
            txtGrossSalesFO.setText(" : " + amountFormat.format(Double.parseDouble(data.getNFOGROSSSALES()) / 10000000) + " Cr");
            txtTotVolCur.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCURTOTALVOL()) / 10000000) + " Cr");
            txtTotVolFO.setText(" : " + amountFormat.format(Double.parseDouble(data.getNFOTOTALVOL()) / 10000000) + " Cr");
            txtPSValCur.setText(" : " + amountFormat.format(Double.parseDouble(data.getNCURNETPSVALUE()) / 10000000) + " Cr");
            txtPSValFO.setText(" : " + amountFormat.format(Double.parseDouble(data.getNFONETPSVALUE()) / 10000000) + " Cr");
            txtBrokCur.setText(" : " + nfrank.format(Double.parseDouble(data.getNCURRBROKERAGE())));
            txtBrokFO.setText(" : " + nfrank.format(Double.parseDouble(data.getNFOBROKERAGE())));

            // The dialog is shown only after every field above has been filled without an
            // exception.
            myDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
