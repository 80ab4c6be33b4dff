/*
 * Shows a client's outstanding derivative positions from the GlobalNetOutstandingPosition SOAP
 * service as a searchable list, with a header summary and a summed profit-and-loss total. The same
 * request can instead ask for a PDF or Excel export. ServiceCall builds 33 named parameters from
 * the pipe-separated filter string in Constants.UIdata and the long-press string in
 * Constants.LongPressData. initiateSerViceCall sends them on a worker thread over HTTP or HTTPS,
 * and parseList turns the "GT" JSON array into GDNOS rows before it sends message 1 to the
 * main-thread handler that fills the screen. State is shared with neighbouring GDNOSUtilTab pages
 * through Constants: the selected client and scrip, lastSelClient, LongPressData and the
 * longPressed flag that sets off a reload when a page becomes visible.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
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

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGDNOSRealfamilyCost;
import com.Ralvefen.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

/**
 * Fragment that displays Global Net Outstanding (GDNOS) details for a specific client
 * and scrip.
 */
public class GDNOSRealFamilyCostDetails extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * reportLayout holds the list and totalLayout the totals row. ServiceCall hides both during a
     * non-refresh load, and the handler shows them again once rows arrive.
     */
    public LinearLayout reportLayout, totalLayout;
    public ImageView submitImage, pdfImage, excelImage;
    public RotateLoading loadingIndicator;
    public ListView listView;
    public TextView screenTitle, profitText, longPressHint, valueBox1, valueBox2, valueBox3, valueBox4, valueBox5, valueBox6, valueBox7;
    public EditText clientCodeInput, searchInput;
    /**
     * Both are set in onCreateView from Constants.ToolbarName. toolbarName starts the lcMenuName
     * request parameter, and reportType is the report key passed to the client-list lookup.
     */
    public String toolbarName, reportType;
    public Button allClientsButton;
    public View rootView;
    /**
     * Created in onCreateView. parseList calls sendEmptyMessage(1) on it from the worker thread,
     * so it must exist before the first request.
     */
    public Handler handler = null;
    /**
     * Running sum of NPROLOSS over the parsed rows. parseList resets it to zero, and the handler
     * shows it briefly before it replaces the text with the overall P&L sum.
     */
    public Double totalProfit = 0.00;

    /**
     * Two fixed decimals with US symbols, so the decimal mark is always '.' and the output parses
     * back with Double.parseDouble. For example, 1234.5 becomes "1234.50" and -3.456 becomes
     * "-3.46". The pattern has no grouping separator.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Whole-number format with DecimalFormat's default half-even rounding. For example, 25000.0
     * becomes "25000" and 102.5 becomes "102". It is used for the strike price parameter and the
     * trade-count fields in the popup.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");
    /**
     * "service" is set by the submit button. When the value is "refresh", ServiceCall keeps the
     * old results visible while loading and the handler shows a "Data Refreshed" toast.
     */
    public String requestAction = "";
    /**
     * Rows of the latest load. parseList assigns a new list rather than clearing this one, and the
     * handler, item-click and long-press code index into it by list position.
     */
    public ArrayList<GDNOS> gdnosList;

    /**
     * pdfMode and excelMode are set as a pair before each ServiceCall, with at most one true.
     * Their values pick the "~PDF" or "~XLS" suffix on lcMenuName.
     */
    public boolean pdfMode = false;
    public String pressDataKey = "", callStage = "";
    /**
     * Null until the first successful load. The search watcher and the long-press handler call it
     * inside try blocks, so using it earlier only raises a swallowed exception.
     */
    public CustAdaGDNOSRealfamilyCost reportAdapter;

    public GDNOSRealFamilyCostDetails() {
        // Starts with an empty list so gdnosList is never null before the first response.
        gdnosList = new ArrayList<>();
    }

    public boolean excelMode = false;
    public String MyPREFERENCES = "LoginPref";

    /**
     * Initialises the fragment view and binds all UI widgets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment hands the view back to its host.
        rootView = inflater.inflate(R.layout.fragment_g_d_n_o_s_real_family_cost_details, container, false);

        // A single try block covers all binding and listener setup. An exception part-way leaves
        // the later widgets unbound, but rootView is still returned.
        try {

            screenTitle = rootView.findViewById(R.id.ScrCd);
            clientCodeInput = (EditText) rootView.findViewById(R.id.txtselClientDet);
            submitImage = (ImageView) rootView.findViewById(R.id.imgSubmit);
            pdfImage = (ImageView) rootView.findViewById(R.id.pdf);
            excelImage = (ImageView) rootView.findViewById(R.id.excel);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            totalLayout=(LinearLayout) rootView.findViewById(R.id.totalview);
            listView = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            loadingIndicator = (RotateLoading) rootView.findViewById(R.id.basic);
            profitText = (TextView) rootView.findViewById(R.id.txtlblprof);
            searchInput = (EditText) rootView.findViewById(R.id.search);
            allClientsButton = (Button) rootView.findViewById(R.id.btnAllClients);
            // AllCaps changes typed letters to upper case as they are entered, and also text set
            // through setText. For example, "ab01" becomes "AB01".
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            longPressHint = rootView.findViewById(R.id.txtLongPressHint);
            valueBox1 = rootView.findViewById(R.id.txtBox1);
            valueBox2 = rootView.findViewById(R.id.txtBox2);
            valueBox3 = rootView.findViewById(R.id.txtBox3);
            valueBox4 = rootView.findViewById(R.id.txtBox4);
            valueBox5 = rootView.findViewById(R.id.txtBox5);
            valueBox6 = rootView.findViewById(R.id.txtBox6);
            valueBox7 = rootView.findViewById(R.id.txtBox7);
            TextView labelBox1 = rootView.findViewById(R.id.lblBox1);
            TextView labelBox2 = rootView.findViewById(R.id.lblBox2);
            TextView labelBox3 = rootView.findViewById(R.id.lblbox3);
            TextView labelBox4 = rootView.findViewById(R.id.lblbox4);
            // Hides the Excel icon for one package name. It is hidden again further down whenever
            // Excel export is turned off.
            if (Constants.appPackage.trim().contains("samplebrokerbr")) {
                excelImage.setVisibility(View.GONE);
            }
            // "Scrip" is tested before "Family", so a toolbar name containing both is treated as
            // the scrip report. Any other name falls back to a fixed toolbar name and report type.
            if (Constants.ToolbarName.contains("Scrip")) {
                screenTitle.setText("Txn Date");
                toolbarName = Constants.ToolbarName;
                reportType = "Scrip Global Derivative Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                screenTitle.setText("Client Code");
                toolbarName = Constants.ToolbarName;
                reportType = "RealFamilyclient";
            } else {
                screenTitle.setText("Txn Date");
                toolbarName = "LD Global Derivative Net OS";
                reportType = "Global Derivative Trade";
            }

            submitImage.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);

            // Empties the shared client list so the client picker opened from this screen starts
            // with no entries.
            Constants.clientList.clear();

            clientCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit of the client code clears the shared Constants.UpAdexMode before
                    // the change is applied.
                    Constants.UpAdexMode = "";
                }

                @Override
                public void afterTextChanged(Editable edt) {
                }
            });

            pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The spinner starts before validation. If no client is selected, only the
                        // dialog's OK button stops it again.
                        loadingIndicator.start();
                        // The PDF export uses the stored Constants.selClientCode, not the current
                        // text in the field.
                        if (!Constants.selClientCode.equals("")) {
                            pdfMode = true;
                            excelMode = false;
                            ServiceCall();
                        } else {
                            android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            dialog.setCancelable(false);
                            dialog.setTitle("Alert");
                            dialog.setMessage("Please Select A/c Code");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    loadingIndicator.stop();
                                }
                            });
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        loadingIndicator.stop();
                    }
                }
            });

            // Excel export can be switched off globally. In that case the icon is hidden here and
            // its click shows a toast instead of exporting.
            if (!Constants.IsExcelEnabled) {
                excelImage.setVisibility(View.GONE);
            }

            excelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Constants.IsExcelEnabled) {
                            loadingIndicator.start();
                            // If the field still holds the last loaded client, the export uses the
                            // saved selection. Otherwise the typed code becomes the selection. In
                            // both cases the call runs as an Excel export.
                            if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
                                // Clears the client-code header box before the export request is
                                // sent.
                                valueBox1.setText("");
                                excelMode = true;
                                pdfMode = false;
                                ServiceCall();
                            } else {
                                // The typed code becomes the global selection before it is
                                // checked, so an empty field also leaves selClientCode empty.
                                Constants.selClientCode = clientCodeInput.getText().toString().trim();
                                if (Constants.selClientCode.equals("")) {
                                    android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    dialog.setCancelable(false);
                                    dialog.setTitle("Alert");
                                    dialog.setMessage("Please Select A/c Code");
                                    dialog.setIcon(R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            loadingIndicator.stop();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    excelMode = true;
                                    pdfMode = false;
                                    ServiceCall();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lower-cased with the device locale and passed to the
                        // adapter's own filter. Before the first load the adapter is null and the
                        // exception is swallowed.
                        String searchText = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        reportAdapter.filter(searchText);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // The handler is built on the thread that runs onCreateView, which is the main thread,
            // so the work below can touch views. It assumes gdnosList has at least one row, which
            // parseList ensures before sending message 1.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Only message 1, which parseList sends after a non-empty parse, updates the
                    // screen.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.stop();
                            // Lifts the window touch block that ServiceCall set before the
                            // request.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is made on every load because parseList replaces
                            // gdnosList with a new list.
                            reportAdapter = new CustAdaGDNOSRealfamilyCost(getActivity(), gdnosList);
                            listView.setAdapter(reportAdapter);
                            if (requestAction.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            // Shows the NPROLOSS total first. The loop below overwrites this text
                            // with the sum of the overall P&L column.
                            String strProfit = priceFormat.format(totalProfit);
                            profitText.setText(strProfit);

                            Double tpl = 0.00;
                            // The header boxes take the client code, scrip code, client name and
                            // scrip name from the first row only.
                            valueBox1.setText(": " + gdnosList.get(0).get_clientCode());
                            valueBox2.setText(": " + gdnosList.get(0).getscrpCode());
                            valueBox3.setText(": " + gdnosList.get(0).get_clientName());
                            valueBox4.setText(": " + gdnosList.get(0).getCShortScript());

                            // LongPressData is read as "price|type|expiry". The -1 limit keeps
                            // empty trailing pieces, so "0.00||" still gives three elements. A
                            // string with fewer than three pieces throws, and the catch skips the
                            // colouring and total steps.
                            String[] strQMArr = Constants.LongPressData.split("\\|", -1);
                            String strPrice = strQMArr[0];
                            String strOt = strQMArr[1];
                            String strExpDate = strQMArr[2];
                            valueBox5.setText(": " + strPrice);
                            valueBox6.setText(": " + strOt);
                            valueBox7.setText(": " + strExpDate);

                            GDNOS row = gdnosList.get(0);
                            // contains() is used, so any type text holding "CO" or "PO" gets that
                            // type's colour. Other types get the theme's plain text colour, white
                            // in dark mode and black otherwise.
                            if (strOt.contains("CO")) {
                                valueBox5.setTextColor(Color.parseColor("#FF00DF"));
                                valueBox6.setTextColor(Color.parseColor("#FF00DF"));
                            } else if (strOt.contains("PO")) {
                                valueBox5.setTextColor(Color.parseColor("#00B300"));
                                valueBox6.setTextColor(Color.parseColor("#00B300"));
                            } else if (Constants.isDarkMOdeOn){
                                valueBox5.setTextColor(Color.parseColor("#FFFFFF"));
                                valueBox6.setTextColor(Color.parseColor("#FFFFFF"));
                            }else{
                                valueBox5.setTextColor(Color.parseColor("#000000"));
                                valueBox6.setTextColor(Color.parseColor("#000000"));
                            }

                            // The overall P&L strings were formatted by priceFormat, so they parse
                            // back directly. For example, rows "12.50" and "-4.25" give 8.25,
                            // shown as "8.25".
                            for (int i = 0; i < gdnosList.size(); i++) {
                                tpl = tpl + Double.parseDouble(gdnosList.get(i).get_OverAllpLss());
                            }

                            profitText.setText(priceFormat.format(tpl));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // A long press passes the chosen row to the next tab through shared Constants fields
            // instead of opening the detail popup.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                    try {
                        // Marks the pressed row as selected in the adapter.
                        reportAdapter.setSelectedIndex(position);
                        Constants.strClientFilter2 = gdnosList.get(position).get_FamilyClientCode().trim();
                        Constants.strScripFilter2 = gdnosList.get(position).getscrpCode().trim();
                        // Writes the "price|type|expiry" string that the handler and ServiceCall
                        // split later. For non-option rows parseList stored price "0.00" and an
                        // empty type, which gives "0.00||" plus the expiry.
                        Constants.LongPressData = gdnosList.get(position).getPrice().trim() + "|" + gdnosList.get(position).getOt().trim() + "|" + gdnosList.get(position).get_expiryDate().trim();
                        // The page that becomes visible reads this flag in setUserVisibleHint,
                        // clears it and reloads.
                        Constants.longPressed = true;
                        // Clearing lastSelClient makes the equality check in makeserviceCall fail,
                        // so the next page reloads even for the same client code.
                        Constants.lastSelClient = "";
                        // Move to the next tab, which reloads for the long-pressed row
                        int selectedTab = GDNOSUtilTab.tabLayout.getSelectedTabPosition();
                        // On the last tab getTabAt returns null, the select call throws, and the
                        // catch below swallows the exception without switching tabs.
                        GDNOSUtilTab.tabLayout.getTabAt(selectedTab + 1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        return rootView;
    }

    /**
     * Builds and dispatches the GlobalNetOutstandingPosition SOAP call in a background thread.
     */
    private void ServiceCall() {

        try {

            // Resets the per-request markers before a new call starts.
            pressDataKey = "";
            callStage = "start";
            // Clearing the search text fires the search watcher with an empty query, so any
            // previous filter is removed from the current adapter.
            searchInput.setText("");
            searchInput.clearFocus();
            try {
                // getCurrentFocus() can be null. The inner try swallows that case so the request
                // still goes ahead.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Touches are blocked for the whole window while the request is in flight, so no
            // second submit can start. Every completion path in parseList has to clear this flag
            // again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A refresh keeps the current rows on screen while loading. Any other request hides
            // the list and totals until the handler shows them again.
            if (!requestAction.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }

            // UIdata must split into at least 13 pipe-separated pieces. Fewer pieces throw before
            // any request is built, and the outer catch ends the method.
            String strPopupData = Constants.UIdata;

            String[] strQMArr = strPopupData.split("\\|", -1);

            String strScripRun = strQMArr[0];
            String strScripModule = strQMArr[1];

            String strBook = strQMArr[2];
            String strBookCode = strQMArr[3];
            String strStartSett = strQMArr[4];
            String strEndSett = strQMArr[5];
            String strStartDate = strQMArr[6];
            String strEndDate = strQMArr[7];
            String strScripType = strQMArr[8];
            String strMethodType = strQMArr[9];
            String strProductFilter = strQMArr[10];
            String strSrtorder = strQMArr[11];
            String strAscDec = strQMArr[12];

            // LongPressData must split into three pieces: strike price, option type and expiry.
            // The first two become request parameters below.
            String strPopupData2 = Constants.LongPressData;
            String[] strQMArr2 = strPopupData2.split("\\|", -1);
            String strStrikePrice = strQMArr2[0];
            String strOptionType = strQMArr2[1];
            String strExp = strQMArr2[2];

            // Any method type containing "Include" is sent as "Details Include Charges", and every
            // other value as "Details". For example, "Summary Include" becomes "Details Include
            // Charges". The raw value strQMArr[9] is still used in the menu name.
            if (strMethodType.trim().contains("Include")) {
                strMethodType = "Details Include Charges";
            } else {
                strMethodType = "Details";
            }

            // User name, password and client code pass through AESUtils.et and are trimmed before
            // sending. The other parameters go as plain values.
            String encUsername = AESUtils.et(Constants.LD_UID).trim();
            String encPassword = AESUtils.et(Constants.LD_PWD).trim();
            String encClientCode = AESUtils.et(Constants.selClientCode).trim();
            // Thirty-three slots, indexed 0 to 32. Each one is named and given a value below, and
            // request.addProperty adds them in this order.
            PropertyInfo lNpro[] = new PropertyInfo[]{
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
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()
            };
            // The connection string is sent as the first parameter and also forms the SOAP action
            // prefix in initiateSerViceCall.
            lNpro[0].setName("lcDataString");
            lNpro[0].setValue(Constants.LD_ConStr);

            lNpro[1].setName("lcUserName");
            lNpro[1].setValue(encUsername);

            lNpro[2].setName("lcPassword");
            lNpro[2].setValue(encPassword);

            lNpro[3].setName("lcFirmNumber");
            lNpro[3].setValue(Constants.ConLDFirmNum);

            lNpro[4].setName("lcFinancialYear");
            lNpro[4].setValue(Constants.ConLDFinYrs);

            lNpro[5].setName("lcBranchId");
            lNpro[5].setValue(Constants.ConBranchId.trim());

            lNpro[6].setName("lcLoginDate");
            lNpro[6].setValue(Constants.ConTodayDate);

            lNpro[7].setName("lcClientCode");
            lNpro[7].setValue(encClientCode);


            // Slots 8 to 15 take UIdata pieces 0 to 7 in order: exchange scope and code, book
            // scope and code, settlement range and date range.
            lNpro[8].setName("lnEntireExch");
            lNpro[8].setValue(strScripRun);

            lNpro[9].setName("lcExchangecode");
            lNpro[9].setValue(strScripModule);

            lNpro[10].setName("lnEntireBookType");
            lNpro[10].setValue(strBook);

            lNpro[11].setName("lcBookTypeCode");
            lNpro[11].setValue(strBookCode);

            lNpro[12].setName("lnStartSettlement");
            lNpro[12].setValue(strStartSett);

            lNpro[13].setName("lnEndSettlement");
            lNpro[13].setValue(strEndSett);

            lNpro[14].setName("lcStartDate");
            lNpro[14].setValue(strStartDate);

            lNpro[15].setName("lcEndDate");
            lNpro[15].setValue(strEndDate);

            // Parameters the screen does not vary are sent as fixed values: empty strings for main
            // string and having filter, and zero for ignore-firm, market history and pending
            // trades.
            lNpro[16].setName("lcMainString");
            lNpro[16].setValue("");

            lNpro[17].setName("lnIgnoreFirmnumber");
            lNpro[17].setValue(0);

            lNpro[18].setName("lcHavingfilter");
            lNpro[18].setValue("");

            lNpro[19].setName("lnMarketHistory");
            lNpro[19].setValue(0);

            lNpro[20].setName("lcMarketDate");
            // The market date is the same as the login date.
            lNpro[20].setValue(Constants.ConTodayDate);

            lNpro[21].setName("lcProductFilter");
            lNpro[21].setValue(strProductFilter);

            lNpro[22].setName("lnShowPendingTrades");
            lNpro[22].setValue(0);

            lNpro[23].setName("lcMethodType");
            lNpro[23].setValue(strMethodType);

            lNpro[24].setName("lcChargeSelection");
            lNpro[24].setValue(strScripType);

            lNpro[25].setName("lcMenuName");
            // The menu name is toolbarName, the raw method type and " Zoom", with "~PDF" or "~XLS"
            // for exports. For example, the fallback toolbar with method type "Details" in PDF
            // mode gives "LD Global Derivative Net OS Details Zoom~PDF".
            if (pdfMode) {
                lNpro[25].setValue(toolbarName + " " + strQMArr[9] + " Zoom" + "~" + "PDF");
            } else if (excelMode) {
                lNpro[25].setValue(toolbarName + " " + strQMArr[9] + " Zoom" + "~" + "XLS");
            } else {
                lNpro[25].setValue(toolbarName + " " + strQMArr[9] + " Zoom");
                // Only an on-screen load clears the profit total. An export leaves the current
                // value visible.
                profitText.setText("");
            }

            lNpro[26].setName("lcScripFilter");
            // The scrip filter comes from Constants.selScripCode, not from the strScripFilter2
            // value written by a long press.
            lNpro[26].setValue(Constants.selScripCode);

            lNpro[27].setName("tcSortorder");
            lNpro[27].setValue(strSrtorder);

            lNpro[28].setName("tnAscdesc");
            lNpro[28].setValue(strAscDec);

            String strStock = "";
            // An empty strike price is sent as "0". Otherwise it is rounded to a whole number, so
            // "25000.00" becomes "25000" and "102.50" becomes "102". Non-numeric text throws, and
            // the outer catch abandons the request.
            if (strStrikePrice.isEmpty()) {
                strStock = "0";
            } else {
                Double decstock = Double.parseDouble(strStrikePrice);
                strStock = integerFormat.format(decstock);
            }

            lNpro[29].setName("lnStrikePrice");
            lNpro[29].setValue(strStock);

            lNpro[30].setName("lcOptiontype");
            lNpro[30].setValue(strOptionType);

            lNpro[31].setName("lcEmailpdf");
            // The email and WhatsApp PDF settings are passed through unchanged from Constants.
            lNpro[31].setValue(Constants.EmailPDF);

            lNpro[32].setName("lcWhatsappPDF");
            lNpro[32].setValue(Constants.WhatsAppPDF);
            // Clears the search again right before dispatch, and the search watcher runs once more
            // with an empty query.
            searchInput.setText("");
            searchInput.clearFocus();
            // The request runs on a worker thread. The touch block set above stays on until the
            // handler, or one of the delayed runnables in parseList, clears it.
            initiateSerViceCall("GlobalNetOutstandingPosition", lNpro);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Initiates the SOAP service.
     */
    private void initiateSerViceCall(String url, final PropertyInfo[] properties) {

        // Each call starts its own thread with no cancellation. The views are touched only from
        // runnables and messages handled on the main looper.
        Thread thread = new Thread(new Runnable() {
            String result;
            @Override
            public void run() {
                try {
                    // The SOAP action is the connection string, a slash and the method name. The
                    // request namespace is the fixed string "Service".
                    String SOAP_ACTION = Constants.LD_ConStr+"/" + url;
                    String ns = "Service";
                    SoapObject request = new SoapObject(ns, url);
                    for (int i = 0; i < properties.length; i++)
                        request.addProperty(properties[i]);
                    SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    // dotNet makes ksoap2 serialise the way .NET services expect. MarshalBase64
                    // lets byte arrays be sent as base64 text.
                    env.dotNet = true;
                    new MarshalBase64().register(env);

                    env.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = null;
                    // A URL containing "https" also contains "http", so this plain transport is
                    // built first and then left unused by the HTTPS branch. A URL without "http"
                    // leaves the transport null, and the call below fails into the catch block.
                    if (Constants.LiveURL.contains("http")) {
                        int timeOut = 60000; // 60sec
                        if (!Constants.LiveURL.isEmpty()) {
                            androidHttpTransport = new HttpTransportSE(Constants.LiveURL, timeOut);
                        } else {
                            androidHttpTransport = new HttpTransportSE("http://test.service.example/PnlReportBranch/Service.svc?WSDL", timeOut);
                        }
                    }

                    // Here the HTTPS transport takes the host, port and path parsed from LiveURL,
                    // with a 60 s timeout.
                    if (Constants.LiveURL.contains("https")) {
                        java.net.URL liveUrl = new java.net.URL(Constants.LiveURL);
                        int livePort = liveUrl.getPort() != -1 ? liveUrl.getPort() : liveUrl.getDefaultPort();
                        HttpsTransportSE androidHttpTransport1 = new HttpsTransportSE(liveUrl.getHost(),livePort,liveUrl.getFile(),60000);
                        // When access control is on, a Basic Authorization header goes with the
                        // call. It is the Base64 form of the Constants.Auth_Cookie setting.
                        if (Constants.isAccessControl) {
                            List headerList = new ArrayList();
                            // getBytes() uses the platform default charset. NO_WRAP keeps the
                            // encoded value on one line, as an HTTP header needs.
                            headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encodeToString((Constants.Auth_Cookie).getBytes(), Base64.NO_WRAP)));
                            androidHttpTransport1.call(SOAP_ACTION, env,headerList);
                        } else {
                            androidHttpTransport1.call(SOAP_ACTION, env);
                        }
                        // The SOAP result is expected to be JSON text, and parseList parses it
                        // directly.
                        Object response = env.getResponse();
                        result = response.toString();
                        // parseList runs on this worker thread. It must pass every UI change back
                        // to the main thread, either through the handler or by posting to the main
                        // looper.
                        parseList(result);
                    } else {
                        // The plain HTTP path gets its response and parses it the same way as the
                        // HTTPS path.
                        androidHttpTransport.call(SOAP_ACTION, env);
                        Object response = env.getResponse();
                        result = response.toString();
                        parseList(result);
                    }

                } catch (final Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.stop();
                            // The fragment may have been detached while the request ran, which
                            // would make getActivity() null.
                            if (getActivity() != null) {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
        });

        thread.start();
    }

    /**
     * Parses the service response string into the adapter list and notifies the handler.
     *
     * @param item raw JSON string returned by the service
     */
    private void parseList(String item) {
        try {
            // Reset before any row is read so a new load does not add to the previous total.
            totalProfit = 0.00;
            JSONObject jobj = new JSONObject(item);
            // The response must be a JSON object with a "GT" array. A missing key or malformed
            // JSON throws into the catch at the end.
            JSONArray jArray = jobj.getJSONArray("GT");
            // A new list is assigned, so the adapter keeps showing the old list until the handler
            // builds a new adapter on this one.
            gdnosList = new ArrayList<>();
            // An empty result does not notify the handler. After one second the list and totals
            // are hidden, while the previous adapter stays attached to the list view.
            if (jArray.length() == 0) {
                Handler refreshHandler = new Handler(Looper.getMainLooper());
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.stop();
                        if (getActivity() != null) {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                        reportLayout.setVisibility(View.INVISIBLE);
                        totalLayout.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
                return;
            }
            for (int i = 0; i < jArray.length(); i++) {
                GDNOS obj = new GDNOS();
                jobj = jArray.getJSONObject(i);
                // CSCRIPCODE is required. getString throws when the key is absent, and that
                // failure discards the whole response.
                obj.setscrpCode(jobj.getString("CSCRIPCODE"));
                Constants.scripName= "CSCRIPNAME";
                // Each optional field below uses the same rule: an absent key, or a value whose
                // text is "null" as getString returns for JSON null, falls back to a default.
                if (jobj.has("CSCRIPNAME") && !jobj.getString("CSCRIPNAME").trim().equals("null")) {
                    obj.setCShortScript(jobj.getString("CSCRIPNAME"));
                } else {
                    obj.setCShortScript("");
                }
                // Only an option type equal to "CO" or "PO" after trimming keeps a strike price,
                // formatted to two decimals, and in that case NSTRIKEPRICE must be present. Any
                // other type is stored as price "0.00" with an empty type.
                if (jobj.has("COPTIONTYPE")) {
                    if (jobj.getString("COPTIONTYPE").trim().equals("CO")) {
                        obj.setPrice(priceFormat.format(Double.parseDouble(jobj.getString("NSTRIKEPRICE"))));
                        obj.setOt(jobj.getString("COPTIONTYPE"));
                    } else if (jobj.getString("COPTIONTYPE").trim().equals("PO")) {
                        obj.setPrice(priceFormat.format(Double.parseDouble(jobj.getString("NSTRIKEPRICE"))));
                        obj.setOt(jobj.getString("COPTIONTYPE"));
                    } else {
                        obj.setPrice("0.00");
                        obj.setOt("");
                    }
                } else {
                    obj.setPrice("0.00");
                    obj.setOt("");
                }
                // Quantities are kept as the raw strings from the service. Only prices, averages,
                // values and P&L figures go through priceFormat here.
                if (jobj.has("NOSSTOCK") && !jobj.getString("NOSSTOCK").trim().equals("null")) {
                    obj.set_outQty(jobj.getString("NOSSTOCK"));
                } else {
                    obj.set_outQty("0.00");
                }

                // The outstanding average is stored to two decimals. For example, "1520.456"
                // becomes "1520.46".
                if (jobj.has("NOSSTOCKAVG") && !jobj.getString("NOSSTOCKAVG").trim().equals("null")) {
                    if (Double.parseDouble(jobj.getString("NOSSTOCKAVG")) != 0) {
                        obj.set_outAvg((priceFormat.format(Double.parseDouble(jobj.getString("NOSSTOCKAVG")))).toString());
                    } else {
                        obj.set_outAvg((priceFormat.format(Double.parseDouble(jobj.getString("NOSSTOCKAVG")))).toString());
                    }
                } else {
                    obj.set_outAvg("0.00");
                }

                // Non-zero NPROLOSS values are added to totalProfit, and missing or zero values
                // add nothing. For example, rows of -150.5 and 200 leave a total of 49.5, shown as
                // "49.50".
                if (jobj.has("NPROLOSS") && !jobj.getString("NPROLOSS").trim().equals("null")) {
                    if (Double.parseDouble(jobj.getString("NPROLOSS")) < 0) {
                        Double val = Double.parseDouble(jobj.getString("NPROLOSS"));
                        totalProfit = totalProfit + Double.parseDouble(jobj.getString("NPROLOSS"));
                        obj.setProLoss((priceFormat.format(val)).toString());
                    } else if (Double.parseDouble(jobj.getString("NPROLOSS")) > 0) {
                        Double val = Double.parseDouble(jobj.getString("NPROLOSS"));
                        totalProfit = totalProfit + Double.parseDouble(jobj.getString("NPROLOSS"));
                        obj.setProLoss((priceFormat.format(val)).toString());
                    } else {
                        totalProfit = totalProfit + 0.00;
                        obj.setProLoss("0.00");
                    }
                } else {
                    totalProfit = totalProfit + 0.00;
                    obj.setProLoss("0.00");
                }

                // The overall P&L stored here is what the handler sums for the displayed total.
                if (jobj.has("NOVERALLPRLO") && !jobj.getString("NOVERALLPRLO").trim().equals("null")) {
                    obj.set_OverAllpLss((priceFormat.format(Double.parseDouble(jobj.getString("NOVERALLPRLO")))).toString());
                } else {
                    obj.set_OverAllpLss("0.00");
                }
                // The NUNREALPRLO value is stored through set_RealpLss, and the popup reads it
                // back through get_RealpLss.
                if (jobj.has("NUNREALPRLO") && !jobj.getString("NUNREALPRLO").trim().equals("null")) {
                    obj.set_RealpLss((priceFormat.format(Double.parseDouble(jobj.getString("NUNREALPRLO")))).toString());
                } else {
                    obj.set_RealpLss("0.00");
                }

                if (jobj.has("NPURCHQTY") && !jobj.getString("NPURCHQTY").trim().equals("null")) {
                    obj.setPurQty(jobj.getString("NPURCHQTY"));
                } else {
                    obj.setPurQty("0.00");
                }

                if (jobj.has("NHIGHPRICE") && !jobj.getString("NHIGHPRICE").trim().equals("null")) {
                    obj.setHiPrice(jobj.getString("NHIGHPRICE"));
                } else {
                    obj.setHiPrice("0.00");
                }
                if (jobj.has("NLOWPRICE") && !jobj.getString("NLOWPRICE").trim().equals("null")) {
                    obj.setLwPrice(jobj.getString("NLOWPRICE"));
                } else {
                    obj.setLwPrice("0.00");
                }
                // A zero average is stored as "0.00" without formatting. A non-zero average is
                // formatted to two decimals.
                if (jobj.has("NPURCHAVG") && !jobj.getString("NPURCHAVG").trim().equals("null")) {
                    if (Double.parseDouble(jobj.getString("NPURCHAVG")) != 0) {
                        obj.setPurAvg((priceFormat.format(Double.parseDouble(jobj.getString("NPURCHAVG")))).toString());
                    } else {
                        obj.setPurAvg("0.00");
                    }
                } else {
                    obj.setPurAvg("0.00");
                }
                if (jobj.has("NPURCHVALUE") && !jobj.getString("NPURCHVALUE").trim().equals("null")) {
                    obj.setPurVal((priceFormat.format(Double.parseDouble(jobj.getString("NPURCHVALUE")))).toString());
                } else {
                    obj.setPurVal("0.00");
                }
                if (jobj.has("NSALESQTY") && !jobj.getString("NSALESQTY").trim().equals("null")) {
                    obj.setSaleQty(jobj.getString("NSALESQTY"));
                } else {
                    obj.setSaleQty("0.00");
                }
                if (jobj.has("NSALESAVG") && !jobj.getString("NSALESAVG").trim().equals("null")) {
                    if (Double.parseDouble(jobj.getString("NSALESAVG")) != 0) {
                        obj.setSaleAvg((priceFormat.format(Double.parseDouble(jobj.getString("NSALESAVG")))).toString());
                    } else {
                        obj.setSaleAvg("0.00");
                    }
                } else {
                    obj.setSaleAvg("0.00");
                }
                if (jobj.has("NSALESVALUE") && !jobj.getString("NSALESVALUE").trim().equals("null")) {
                    obj.setSaleVal((priceFormat.format(Double.parseDouble(jobj.getString("NSALESVALUE")))).toString());
                } else {
                    obj.setSaleVal("0.00");
                }
                if (jobj.has("NOSSTOCKVALUE") && !jobj.getString("NOSSTOCKVALUE").trim().equals("null")) {
                    if (Double.parseDouble(jobj.getString("NOSSTOCKVALUE")) != 0) {
                        obj.set_outVal((priceFormat.format(Double.parseDouble(jobj.getString("NOSSTOCKVALUE")))).toString());
                    } else {
                        obj.set_outVal("0.00");
                    }
                } else {
                    obj.set_outVal("0.00");
                }
                // Market value, 52-week low and high, and market rate stay raw here. The detail
                // popup formats them to two decimals.
                if (jobj.has("NMARKVALUE") && !jobj.getString("NMARKVALUE").trim().equals("null")) {
                    obj.setMktVal(jobj.getString("NMARKVALUE"));
                } else {
                    obj.setMktVal("0.00");
                }
                if (jobj.has("N52WEEKLOW") && !jobj.getString("N52WEEKLOW").trim().equals("null")) {
                    obj.set52WL(jobj.getString("N52WEEKLOW"));
                } else {
                    obj.set52WL("0.00");
                }
                if (jobj.has("N52WEEKHIGH") && !jobj.getString("N52WEEKHIGH").trim().equals("null")) {
                    obj.set52WH(jobj.getString("N52WEEKHIGH"));
                } else {
                    obj.set52WH("0.00");
                }

                if (jobj.has("NMARKET") && !jobj.getString("NMARKET").trim().equals("null")) {
                    obj.set_mktRate(jobj.getString("NMARKET"));
                } else {
                    obj.set_mktRate("0.00");
                }

                // Each date field is passed through Encryption().Date and stored as its string
                // form, or as an empty string when absent.
                if (jobj.has("DEXPIRYDATE") && !jobj.getString("DEXPIRYDATE").trim().equals("null")) {
                    obj.set_expiryDate((new Encryption().Date(jobj.getString("DEXPIRYDATE"))).toString());
                } else {
                    obj.set_expiryDate("");
                }
                if (jobj.has("DLASTUPDATEDATE") && !jobj.getString("DLASTUPDATEDATE").trim().equals("null")) {
                    obj.set_lastUpdateDate((new Encryption().Date(jobj.getString("DLASTUPDATEDATE"))).toString());
                } else {
                    obj.set_lastUpdateDate("");
                }
                // Trade count and volume default to "", not "0.00". The detail popup shows an empty
                // value as it is.
                if (jobj.has("NNOOFTRADES") && !jobj.getString("NNOOFTRADES").trim().equals("null")) {
                    obj.set_noOfTrades(jobj.getString("NNOOFTRADES"));
                } else {
                    obj.set_noOfTrades("");
                }
                if (jobj.has("NVOLTRADEDTODAY") && !jobj.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                    obj.set_volTradedToday(jobj.getString("NVOLTRADEDTODAY"));
                } else {
                    obj.set_volTradedToday("");
                }
                if (jobj.has("DTRANSACTIONDATE") && !jobj.getString("DTRANSACTIONDATE").trim().equals("null")) {
                    obj.set_tranDate((new Encryption().Date(jobj.getString("DTRANSACTIONDATE"))).toString());
                } else {
                    obj.set_tranDate("");
                }
                if (jobj.has("DEXPIRYDATE") && !jobj.getString("DEXPIRYDATE").trim().equals("null")) {
                    obj.set_expiryDate((new Encryption().Date(jobj.getString("DEXPIRYDATE"))).toString());
                } else {
                    obj.set_expiryDate("");
                }
                // The client name comes from FIBSACCT and the client code from CCLIENTCODE, both
                // trimmed.
                if (jobj.has("FIBSACCT") && !jobj.getString("FIBSACCT").trim().equals("null")) {
                    obj.set_clientName((jobj.getString("FIBSACCT")).toString().trim());
                } else {
                    obj.set_clientName("");
                }
                if (jobj.has("CCLIENTCODE") && !jobj.getString("CCLIENTCODE").trim().equals("null")) {
                    obj.set_clientCode((jobj.getString("CCLIENTCODE")).toString().trim());
                } else {
                    obj.set_clientCode("");
                }

                // The original client code and name feed the long-press filter and the family-mode
                // popup title.
                if (jobj.has("CORIGINALCLIENTCODE") && !jobj.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
                    obj.set_FamilyClientCode(jobj.getString("CORIGINALCLIENTCODE").trim());
                } else {
                    obj.set_FamilyClientCode("");
                }
                if (jobj.has("CORIGINALCLIENTNAME") && !jobj.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
                    obj.set_FamilyClientName(jobj.getString("CORIGINALCLIENTNAME").trim());
                } else {
                    obj.set_FamilyClientName("");
                }

                gdnosList.add(obj);
            }

            // This runs on the worker thread. The handler was created on the main thread, so the
            // screen update happens there.
            handler.sendEmptyMessage(1);
        } catch (final Exception e) {
            Handler refreshHandler = new Handler(Looper.getMainLooper());
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    reportLayout.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }


    /**
     * Handles click events for the submit button and the all-clients button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    loadingIndicator.start();
                    // Marks this as a plain load, so the layouts are hidden during the request and
                    // no refresh toast follows.
                    requestAction = "service";
                    pdfMode = false;
                    excelMode = false;
                    // The field text becomes the global selection. Both an empty field and the
                    // placeholder text "Please Select A/c Code" are rejected.
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") && !(Constants.selClientCode.equals("Please Select A/c Code"))) {


                        ServiceCall();
                    } else {
                            // The dialog cannot be cancelled, so the OK button is the only way to
                            // stop the spinner started above.
                            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            dialog.setCancelable(false);
                            dialog.setTitle("Alert");
                            dialog.setMessage("Please Select A/c Code");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    loadingIndicator.stop();

                                }
                            });
                            dialog.show();
                    }


                } catch (Exception e) {
                    e.getMessage();
                    loadingIndicator.stop();
                }
                break;
            case R.id.btnAllClients:
                try {
                    // If the field still holds the last loaded client, the client list is
                    // requested with an empty search string. Otherwise the typed text is passed as
                    // the search. The lookup gets the input field and spinner to work with.
                    if(Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())){
                        ClientService clientService=new ClientService(getActivity(),getActivity(),clientCodeInput,loadingIndicator);
                        clientService.ServiceGetClientList("",reportType,Constants.ConTodayDate,"","");
                    }else {
                        ClientService clientService=new ClientService(getActivity(),getActivity(),clientCodeInput,loadingIndicator);
                        clientService.ServiceGetClientList(clientCodeInput.getText().toString().trim(),reportType,Constants.ConTodayDate,"","");
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Click listener for a list item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A new popup is built on every tap and filled from the tapped row.
            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);
            TextView txtScrCd = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView txtPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView txtOt = (TextView) dialog.findViewById(R.id.lblGDQt);
            TextView txtOt1 = (TextView) dialog.findViewById(R.id.lblGDOuttQty);
            TextView txtOt2 = (TextView) dialog.findViewById(R.id.lblGDOuttAvg);
            TextView txtOt3 = (TextView) dialog.findViewById(R.id.txtGCOutVal);
            TextView txtOt4 = (TextView) dialog.findViewById(R.id.DlblGDPLSSCO);
            TextView txtOt5 = (TextView) dialog.findViewById(R.id.DGDOpL);
            TextView txtOt6 = (TextView) dialog.findViewById(R.id.DGDRPl);
            TextView lblDetail = (TextView) dialog.findViewById(R.id.GDDetail);
            LinearLayout layDetail = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);

            TextView txtHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            TextView txtLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            TextView txtPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txNarration = (TextView) dialog.findViewById(R.id.txtnar);

            layDetail.setVisibility(View.VISIBLE);
            TextView txtMktRate = (TextView) dialog.findViewById(R.id.txtMkt);
            TextView txtNoOfTrades = (TextView) dialog.findViewById(R.id.txtNoofTrades);
            TextView txtVolTrades = (TextView) dialog.findViewById(R.id.txtvolTrades);
            TextView txtLastUpdateDt = (TextView) dialog.findViewById(R.id.txtLastUpdateDt);
            TextView lblExp = (TextView) dialog.findViewById(R.id.lblStkPrice);
            TextView txtOT = (TextView) dialog.findViewById(R.id.txtOT);
            LinearLayout layOt = (LinearLayout) dialog.findViewById(R.id.layStkOT);

            // Hides the keyboard and drops search focus so the popup is not covered.
            InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchInput.clearFocus();
            // The row is taken from gdnosList at the tapped position, and the adapter marks that
            // position as selected.
            GDNOS row = gdnosList.get(position);

            reportAdapter.setSelectedIndex(position);
            txNarration.setText((row.getCShortScript()));
            txtScrCd.setText((row.getscrpCode()));
            txtOt1.setText((row.get_outQty()));
            txtOt2.setText(row.get_outAvg());
            // Each of the three P&L strings must parse as a number. parseList always stores a
            // formatted value or "0.00" for them.
            if (Double.valueOf(Double.parseDouble(row.getProLoss())) < 0) {
                txtOt4.setText(row.getProLoss());
                txtOt4.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                txtOt4.setText(row.getProLoss());
                txtOt4.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(row.get_OverAllpLss())) < 0) {
                txtOt5.setText(row.get_OverAllpLss());
                txtOt5.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                txtOt5.setText(row.get_OverAllpLss());
                txtOt5.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(row.get_RealpLss())) < 0) {
                txtOt6.setText(row.get_RealpLss());
                txtOt6.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                txtOt6.setText(row.get_RealpLss());
                txtOt6.setTextColor(Color.parseColor("#128020"));
            }
            lblDetail.setText(row.getCShortScript());

            // The stored option type is "CO" or "PO", possibly with surrounding spaces, or empty.
            // endsWith therefore picks the same colour as in the handler. Other rows use the
            // theme's plain text colour.
            if (row.getOt().trim().endsWith("CO")) {
                txtPrice.setText(row.getPrice());
                txtOt.setText(row.getOt());
                txtPrice.setTextColor(Color.parseColor("#FF00DF"));
                txtOt.setTextColor(Color.parseColor("#FF00DF"));
            } else if (row.getOt().endsWith("PO")) {
                txtPrice.setText(row.getPrice());
                txtOt.setText(row.getOt());
                txtPrice.setTextColor(Color.parseColor("#00B300"));
                txtOt.setTextColor(Color.parseColor("#00B300"));
            } else if (Constants.isDarkMOdeOn) {
                txtPrice.setText(row.getPrice());
                txtOt.setText(row.getOt());
                txtPrice.setTextColor(Color.parseColor("#FFFFFF"));
                txtOt.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                txtPrice.setText(row.getPrice());
                txtOt.setText(row.getOt());
                txtPrice.setTextColor(Color.parseColor("#000000"));
                txtOt.setTextColor(Color.parseColor("#000000"));
            }
            // An empty quantity is shown as " : 0.00" and any other value as it is. For example,
            // "15" becomes " : 15".
            if (row.getSaleQty().equals("")) {
                txtSaleQty.setText(" : " + row.getSaleQty() + "0.00");
            } else {
                txtSaleQty.setText(" : " + row.getSaleQty());
            }
            if (row.getPurQty().equals("")) {
                txtPurQty.setText(" : " + row.getPurQty() + "0.00");
            } else {
                txtPurQty.setText(" : " + row.getPurQty());
            }
            // Non-empty numeric strings are reformatted to two decimals. For example, "101.5"
            // becomes " : 101.50". Text that does not parse throws, and the catch drops the whole
            // popup.
            if (row.getHiPrice() != "") {
                txtHiPrice.setText(" : " + priceFormat.format(Double.parseDouble(row.getHiPrice())));
            } else {
                txtHiPrice.setText(" : " + row.getHiPrice() + "0.00");
            }
            if (row.getLwPrice() != "") {
                txtLwPrice.setText(" : " + priceFormat.format(Double.parseDouble(row.getLwPrice())));
            } else {
                txtLwPrice.setText(" : " + row.getLwPrice() + "0.00");
            }
            if (!row.getPurAvg().equals("")) {
                txtPurAvg.setText(" : " + priceFormat.format(Double.parseDouble(row.getPurAvg())));
            } else {
                txtPurAvg.setText(" : " + row.getPurAvg() + "0.00");
            }

            if (row.getPurVal() != "") {
                txtPurVal.setText(" : " + priceFormat.format(Double.parseDouble(row.getPurVal())));
            } else {
                txtPurVal.setText(" : " + row.getPurVal() + "0.00");
            }
            if (row.get_outVal() != "") {
                txtOt3.setText(" : " + priceFormat.format(Double.parseDouble(row.get_outVal())));
            } else {
                txtOt3.setText(" : " + row.get_outVal() + "0.00");
            }

            if (row.getSaleAvg() != "") {
                txtSaleAvg.setText(" : " + priceFormat.format(Double.parseDouble(row.getSaleAvg())));
            } else {
                txtSaleAvg.setText(" : " + row.getSaleAvg() + "0.00");
            }
            if (row.getSaleVal() != "") {
                txtSaleVal.setText(" : " + priceFormat.format(Double.parseDouble(row.getSaleVal())));
            } else {
                txtSaleVal.setText(" : " + row.getSaleVal() + "0.00");
            }
            if (row.getMktVal().equals("")) {
                txtMktVal.setText(" : " + row.getSaleQty() + "0.00");
            } else {
                txtMktVal.setText(" : " + priceFormat.format(Double.parseDouble(row.getMktVal())));
            }
            if (row.get52WL() != "") {
                txtWL.setText(" : " + priceFormat.format(Double.parseDouble(row.get52WL())));
            } else {
                txtWL.setText(" : " + row.get52WL() + "0.00");
            }
            if (row.get52WH() != "") {
                txtWH.setText(" : " + priceFormat.format(Double.parseDouble(row.get52WH())));
            } else {
                txtWH.setText(" : " + row.get52WH() + "0.00");
            }


            if (row.get_mktRate() != "") {
                txtMktRate.setText(" : " + priceFormat.format(Double.parseDouble(row.get_mktRate())));
            } else {
                txtMktRate.setText(" : " + row.get_mktRate() + "0.00");
            }

            txNarration.setText((row.getCShortScript()));

            // Trade count and volume are shown as whole numbers. For example, "1520.0" becomes " :
            // 1520", and an empty value shows just " : ".
            if (!(row.get_noOfTrades().isEmpty())) {
                txtNoOfTrades.setText(" : " + integerFormat.format(Double.parseDouble(row.get_noOfTrades())));
            } else {
                txtNoOfTrades.setText(" : " + row.get_noOfTrades());
            }
            if (!(row.get_volTradedToday().isEmpty())) {
                txtVolTrades.setText(" : " + integerFormat.format(Double.parseDouble(row.get_volTradedToday())));
            } else {
                txtVolTrades.setText(" : " + row.get_volTradedToday());
            }
            if (!(row.get_lastUpdateDate().isEmpty())) {
                txtLastUpdateDt.setText(" : " + row.get_lastUpdateDate());
            } else {
                txtLastUpdateDt.setText(" : " + row.get_lastUpdateDate());
            }

            // In the family report, a row with no transaction date shows the original client code
            // and name in place of the scrip code and scrip name.
            if(Constants.ToolbarName.contains("Family")){
                if (row.get_tranDate().isEmpty()) {
                    txtScrCd.setText((row.get_FamilyClientCode().trim()));
                    lblDetail.setText(row.get_FamilyClientName().trim());
                }
            }

            // The strike and option-type row is shown for every entry, and non-option rows display
            // "0.00" and an empty type.
            layOt.setVisibility(View.VISIBLE);
            lblExp.setText(" : " + row.getPrice());
            txtOT.setText(" : " + row.getOt());
            if (row.getOt().trim().contains("CO")) {
                lblExp.setTextColor(Color.parseColor("#FF00DF"));
                txtOT.setTextColor(Color.parseColor("#FF00DF"));
            } else if (row.getOt().contains("PO")) {
                lblExp.setTextColor(Color.parseColor("#00B300"));
                txtOT.setTextColor(Color.parseColor("#00B300"));
            } else if (Constants.isDarkMOdeOn) {
                lblExp.setTextColor(Color.parseColor("#FFFFFF"));
                txtOT.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblExp.setTextColor(Color.parseColor("#000000"));
                txtOT.setTextColor(Color.parseColor("#000000"));
            }

            // The popup is cancelable, so a back press or an outside tap closes it.
            dialog.show();
        } catch (Exception ex) {
           ex.getMessage();
        }
    }


    /**
     * Called when this fragment's visibility changes as a ViewPager page.
     * Triggers a refresh when the fragment becomes visible after a long-press navigation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The reload runs only when this page becomes visible after a long press. Clearing the
        // flag first stops a second visibility change from reloading again.
        if (isVisibleToUser) {
            if (Constants.longPressed) {
                Constants.longPressed = false;
                makeserviceCall();
            }
        }
    }

    /**
     * Reloads the report for the selected client when it differs from the last loaded one.
     */
    private void makeserviceCall() {
        // The global selection is written into the field and read back. Because of the AllCaps
        // filter the read-back text is upper case, so "ab01" returns as "AB01".
        clientCodeInput.setText(Constants.selClientCode);
        String selClientCode = clientCodeInput.getText().toString();
        // The reload happens only for a non-empty code that differs from lastSelClient. A long
        // press clears lastSelClient, so after one any non-empty code reloads.
        if (!selClientCode.trim().equals("") && !Constants.lastSelClient.trim().equals(selClientCode)) {
            Constants.selClientCode = selClientCode;
            // The code is recorded as last loaded before the request finishes. A failed load
            // therefore does not repeat on the next visibility change for the same code.
            Constants.lastSelClient = selClientCode;
            loadingIndicator.start();
            pdfMode = false;
            excelMode = false;
            // The strike, type and expiry header boxes are blanked until the handler refills them
            // from LongPressData.
            valueBox5.setText(": ");
            valueBox6.setText(": ");
            valueBox7.setText(": ");
            ServiceCall();
            // The long-press hint is hidden once a reload has been started from this page.
            longPressHint.setVisibility(View.GONE);
        }
    }
}
