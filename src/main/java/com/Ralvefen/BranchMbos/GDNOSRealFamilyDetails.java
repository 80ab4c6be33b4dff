/*
 * Shows the rows returned by the GlobalNetOutstandingPosition request for one account code: a list
 * with a detail popup, a profit total, summary boxes and PDF or Excel requests. A submit click, a
 * PDF or Excel click, or this tab becoming visible after a long press leads to ServiceCall.
 * ServiceCall reads pipe-separated filters from Constants, packs 33 named parameters and runs the
 * request on a new thread. The JSON reply goes to parseList, which fills gdnosList and totalProfit
 * and then sends message 1 to handler, which builds the adapter on the main thread. Cross-screen
 * state lives in Constants, chiefly selClientCode, lastSelClient, LongPressData and longPressed.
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

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGDNOSDetails;
import com.Ralvefen.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Serves as its own click listener for the submit image and the all-clients button, and as its own
 * item listener for list taps. Long press, PDF, Excel and search use anonymous listeners set up in
 * onCreateView. Every view field stays null until onCreateView has run.
 */
public class GDNOSRealFamilyDetails extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Created in onCreateView. parseList calls sendEmptyMessage on it after a successful parse, so
     * onCreateView must run before any reply is parsed.
     */
    public Handler handler = null;
    public View rootView;
    public TextView scripLabel;
    public EditText clientCodeInput;
    public Button allClientsButton;
    public ImageView submitImage;
    public ImageView pdfImage;
    public ImageView excelImage;
    public LinearLayout reportLayout;
    public LinearLayout totalLayout;
    public ListView listView;
    public CustAdaGDNOSDetails detailsAdapter;
    public RotateLoading loadingView;
    public TextView longPressHint;
    /**
     * Sum of every row's NPROLOSS from the latest parse. parseList resets it to 0.00 first, so
     * totals never carry across requests. Example: rows of -150.25 and 300.10 plus one row without
     * NPROLOSS give 149.85.
     */
    public Double totalProfit = 0.00;
    /**
     * Always two decimals with US symbols, so the decimal mark is a dot whatever the device
     * locale, and no grouping separator is added. DecimalFormat's default half-even rounding
     * applies, so -1234.567 becomes -1234.57.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * The pattern "#" keeps no fraction and rounds half-even: 2450.5 gives 2450 and 2450.75 gives
     * 2451. It is used for the strike price sent in ServiceCall and for trade count and volume in
     * the popup.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("#");
    public String toolbarTitle;
    /**
     * Records which action started the current request: "service" from submit, "PDF" or "XLS" from
     * the export buttons. ServiceCall keeps the report on screen, and handler shows a toast, only
     * when it equals "refresh".
     */
    public String requestType = "";
    /**
     * isPdf and isXls choose the lcMenuName suffix in ServiceCall. isPdf is tested first, so it
     * wins if both are true.
     */
    public boolean isPdf = false;
    /**
     * Chosen in onCreateView from Constants.ToolbarName and passed to ServiceGetClientList when
     * the all-clients button is pressed.
     */
    public String reportType;
    public String pendingFilter = "";
    public String progressState = "";

    public TextView profitText;
    public EditText searchInput;
    public TextView box1Text, box2Text, box3Text, box4Text, box5Text, box6Text, box7Text;

    /**
     * parseList replaces this with a new list on each reply, and handler gives that list to a new
     * adapter. The tap and long-press handlers look up rows here by list position.
     */
    public ArrayList gdnosList = new ArrayList();
    public boolean isXls = false;
    public String MyPREFERENCES = "LoginPref";

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it. All
     * setup happens in onCreateView instead.
     */
    public GDNOSRealFamilyDetails() {
    }

    // Entry points used by the background service call
    public static void startServiceCall(GDNOSRealFamilyDetails details) {
        // Runs ServiceCall with whatever requestType, isPdf and isXls were last set, so it repeats
        // the last kind of request.
        details.ServiceCall();
    }

    /**
     * Hands the raw reply to parseList. Every view change that follows goes through handler or a
     * main-looper post, so this may be called from the request thread.
     */
    public static void handleServiceResponse(GDNOSRealFamilyDetails details, String response) {
        details.parseList(response);
    }

    /**
     * Builds a new popup for the tapped row each time and fills it from gdnosList at that
     * position. Any exception while filling it, such as a non-numeric value reaching parseDouble,
     * lands in the catch before dialog.show(), so no popup appears. Before the fields are filled,
     * the row becomes the adapter's selected index, the keyboard is hidden and the search box
     * loses focus.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog dialog;
        LinearLayout detailLayout, lblStkOT;
        Button lblGDPLss;
        TextView lblGDScrCd, lblGDPrice, lblGDQt, lblGDAvg, lblGDNetQt, dTitle, lblStkPrice, otView, lblTodayPL,
                tradesTxt, volTradesTxt,
                lastUpdateTxt, hiPriceTxt, lwPriceTxt, purQtyTxt, purAvgTxt, purValTxt, netValTxt, saleQtyTxt, saleAvgTxt, saleValTxt, mktValTxt, wTxt, wlTxt, netTxt, mktTxt;


        try {
            // Uses the Theme_Dialog style with no title bar. The dialog is cancelable, so the back
            // key closes it.
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnosreport_detailview);

            // Initialize the UI elements from the dialog
            lblGDScrCd = dialog.findViewById(R.id.lblGDScrCd);
            lblGDPrice = dialog.findViewById(R.id.lblGDPrice);
            lblGDQt = dialog.findViewById(R.id.lblGDQt);
            lblGDNetQt = dialog.findViewById(R.id.lblGDNetQty);
            lblGDAvg = dialog.findViewById(R.id.lblGDAvg);
            lblGDPLss = dialog.findViewById(R.id.lblGDPLSS);
            dTitle = dialog.findViewById(R.id.GDDetail);
            detailLayout = dialog.findViewById(R.id.layDetailContentRow);
            lblStkOT = dialog.findViewById(R.id.layStkOT);
            hiPriceTxt = dialog.findViewById(R.id.txtGDHiPrice);
            lwPriceTxt = dialog.findViewById(R.id.txtGDLwPrice);
            purQtyTxt = dialog.findViewById(R.id.txtGCPurQty);
            purAvgTxt = dialog.findViewById(R.id.txtGCPurAvg);
            purValTxt = dialog.findViewById(R.id.txtGCPurVal);
            netValTxt = dialog.findViewById(R.id.txtGCNetVal);
            saleQtyTxt = dialog.findViewById(R.id.txtGCSaleQty);
            saleAvgTxt = dialog.findViewById(R.id.txtGCSaleAvg);
            saleValTxt = dialog.findViewById(R.id.txtGCSaleVal);
            mktValTxt = dialog.findViewById(R.id.txtGCMktVal);
            wlTxt = dialog.findViewById(R.id.txtGCWL);
            wTxt = dialog.findViewById(R.id.txtGCWH);
            netTxt = dialog.findViewById(R.id.txtnar);
            mktTxt = dialog.findViewById(R.id.txtMkt);
            // Turns on the main detail rows. The separate market-history block is hidden just
            // before the popup is shown.
            detailLayout.setVisibility(View.VISIBLE);

            tradesTxt = dialog.findViewById(R.id.txtNoofTrades);
            volTradesTxt = dialog.findViewById(R.id.txtvolTrades);
            lastUpdateTxt = dialog.findViewById(R.id.txtLastUpdateDt);
            lblTodayPL = dialog.findViewById(R.id.txtTodayPL);
            lblStkPrice = dialog.findViewById(R.id.lblStkPrice);
            otView = dialog.findViewById(R.id.txtOT);

            // Hides the keyboard through the list's window token, so it does not depend on which
            // view holds focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchInput.clearFocus();

            // Retrieve the GDNOS data for the selected item
            GDNOS gdnos = (GDNOS) gdnosList.get(position);

            // Set the selected index in the adapter
            detailsAdapter.setSelectedIndex(position);

            // Set the values for the dialog's UI elements
            netTxt.setText(gdnos.getCShortScript());
            // Each header view gets its value by id here: lblGDScrCd gets the transaction date,
            // lblGDPrice the net quantity, lblGDNetQty the net average and lblGDAvg the market
            // rate. The quantity view is hidden.
            lblGDScrCd.setText(gdnos.get_tranDate());
            lblGDPrice.setText(gdnos.getNetQty());
            lblGDNetQt.setText(gdnos.getAvg());
            lblGDAvg.setText(gdnos.get_mktRate());
            lblGDQt.setVisibility(View.GONE);

            // ProLoss is always set to a formatted number by parseList, so it parses here. A
            // negative value gets the red background, and zero or positive gets green.
            if (Double.valueOf(gdnos.getProLoss()) < 0.0) {
                lblGDPLss.setText(gdnos.getProLoss());
                lblGDPLss.setBackgroundResource(R.drawable.red);
            } else {
                lblGDPLss.setText(gdnos.getProLoss());
                lblGDPLss.setBackgroundResource(R.drawable.green);
            }
            dTitle.setText(gdnos.getCShortScript());

            // Each field below shows " : 0.00" when its value is empty, because the empty string
            // plus "0.00" is "0.00". Sale and purchase quantity are otherwise shown as stored,
            // while the price and value fields are reparsed and formatted to two decimals.
            // Example: a raw NHIGHPRICE of 512.3 is shown as " : 512.30".
            if (gdnos.getSaleQty().equals("")) {
                saleQtyTxt.setText(" : " + gdnos.getSaleQty() + "0.00");
            } else {
                saleQtyTxt.setText(" : " + gdnos.getSaleQty());
            }

            if (gdnos.getPurQty().equals("")) {
                purQtyTxt.setText(" : " + gdnos.getPurQty() + "0.00");
            } else {
                purQtyTxt.setText(" : " + gdnos.getPurQty());
            }

            if (gdnos.getHiPrice().equals("")) {
                hiPriceTxt.setText(" : " + gdnos.getHiPrice() + "0.00");
            } else {
                hiPriceTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getHiPrice())));
            }
            if (gdnos.getLwPrice().equals("")) {
                lwPriceTxt.setText(" : " + gdnos.getLwPrice() + "0.00");
            } else {

                lwPriceTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getLwPrice())));
            }
            if (gdnos.getPurAvg().equals("")) {
                purAvgTxt.setText(" : " + gdnos.getPurAvg() + "0.00");
            } else {
                purAvgTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getPurAvg())));
            }
            if (gdnos.getPurVal().equals("")) {
                purValTxt.setText(" : " + gdnos.getPurVal() + "0.00");
            } else {
                purValTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getPurVal())));
            }
            if (gdnos.getNetVal().equals("")) {

                netValTxt.setText(" : " + gdnos.getNetVal() + "0.00");
            } else {

                netValTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getNetVal())));
            }


            if (gdnos.getSaleAvg().equals("")) {
                saleAvgTxt.setText(" : " + gdnos.getSaleAvg() + "0.00");
            } else {

                saleAvgTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getSaleAvg())));
            }
            if (gdnos.getSaleVal().equals("")) {

                saleValTxt.setText(" : " + gdnos.getSaleVal() + "0.00");
            } else {

                saleValTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getSaleVal())));
            }

            // Market value, the 52-week values and the market rate arrive from parseList
            // unformatted, so the formatting here is the only rounding they get.
            if (gdnos.getMktVal().equals("")) {
                mktValTxt.setText(" : " + gdnos.getMktVal() + "0.00");
            } else {

                mktValTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.getMktVal())));
            }

            if (gdnos.get52WL().equals("")) {
                wlTxt.setText(" : " + gdnos.get52WL() + "0.00");
            } else {

                wlTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.get52WL())));
            }

            if (gdnos.get52WH().equals("")) {
                wTxt.setText(" : " + gdnos.get52WH() + "0.00");
            } else {

                wTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.get52WH())));
            }

            // The same market rate also fills lblGDAvg above without formatting. The header and
            // this row can therefore differ in decimals, for example 101.5 against 101.50.
            if (gdnos.get_mktRate().equals("")) {
                mktTxt.setText(" : " + gdnos.get_mktRate() + "0.00");
            } else {

                mktTxt.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.get_mktRate())));
            }

            // The today's-profit line below parses without an empty check. It relies on parseList
            // defaulting a missing NTODAYPROLOSS to "0.00", which formats to 0.00.
            netTxt.setText(gdnos.getCShortScript());

            // parseList stores "" for a missing trade count or volume, which is shown blank.
            lblTodayPL.setText(" : " + priceFormat.format(Double.parseDouble(gdnos.get_todayPrLoss())));

            // Trade count and volume go through quantityFormat, so a stored 1520.0 shows as 1520.
            tradesTxt.setText(" : " + (gdnos.get_noOfTrades().isEmpty() ? "" : quantityFormat.format(Double.parseDouble(gdnos.get_noOfTrades()))));

            volTradesTxt.setText(" : " + (gdnos.get_volTradedToday().isEmpty() ? "" : quantityFormat.format(Double.parseDouble(gdnos.get_volTradedToday()))));

            // The date was already converted by Encryption().Date in parseList, or is blank when
            // the field was missing.
            lastUpdateTxt.setText(" : " + gdnos.get_lastUpdateDate());

            lblStkPrice.setText(" : " + gdnos.getPrice());

            otView.setText(" : " + gdnos.getOt());

            lblStkOT.setVisibility(View.VISIBLE);

            // The option type picks the colour of the strike price and type views: CO and PO each
            // get their own highlight, and anything else gets white or black according to
            // Constants.isDarkMOdeOn.
            if (gdnos.getOt().trim().contains("CO")) {
                lblStkPrice.setTextColor(Color.parseColor("#FF00DF"));
                otView.setTextColor(Color.parseColor("#FF00DF"));
            } else if (gdnos.getOt().contains("PO")) {
                lblStkPrice.setTextColor(Color.parseColor("#00B300"));
                otView.setTextColor(Color.parseColor("#00B300"));

            } else {
                if (Constants.isDarkMOdeOn) {
                    lblStkPrice.setTextColor(Color.parseColor("#FFFFFF"));
                    otView.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    lblStkPrice.setTextColor(Color.parseColor("#000000"));
                    otView.setTextColor(Color.parseColor("#000000"));
                }
            }

            // When ToolbarName contains "Family" and the row has an empty transaction date, the
            // header shows the original client code and name in place of the date and script name.
            if (Constants.ToolbarName.contains("Family") && gdnos.get_tranDate().isEmpty()) {
                lblGDScrCd.setText(gdnos.get_FamilyClientCode().trim());
                dTitle.setText(gdnos.get_FamilyClientName().trim());
            }

            // Hides the market-history block for this report before showing the popup.
            LinearLayout detailViewLayout = dialog.findViewById(R.id.layDetailContentRowNDSMarket);
            detailViewLayout.setVisibility(View.GONE);
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Dispatches by view id to the submit image and the all-clients button. Any other id does
     * nothing. An exception from the submit branch stops the spinner in the outer catch.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Submit clears both export flags, so lcMenuName gets the plain Zoom suffix. It
                // stores the trimmed input in Constants.selClientCode, which ServiceCall sends as
                // lcClientCode. The spinner starts before validation, which is why each alert's OK
                // button stops it again.
                case R.id.imgSubmit:
                    loadingView.start();
                    requestType = "service";
                    isPdf = false;
                    isXls = false;
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    // An empty code and the placeholder text "Please Select A/c Code" both lead to
                    // the same non-cancelable alert, and no request is sent.
                    if (!Constants.selClientCode.equals("")) {
                        if (!Constants.selClientCode.equals("Please Select A/c Code")) {
                            // Clears the previous total before the new request; handler writes the
                            // new total.
                            profitText.setText("");
                            ServiceCall();
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog dialog = dialogBuilder.create();
                            dialog.setCancelable(false);
                            dialog.setTitle("Alert");
                            dialog.setMessage("Please Select A/c Code");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });

                            dialog.show();
                        }
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.setCancelable(false);
                        dialog.setTitle("Alert");
                        dialog.setMessage("Please Select A/c Code");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                            }
                        });
                        dialog.show();
                    }
                    break;
                // If the box still holds lastSelClient, the client list is requested with an empty
                // search text; otherwise the typed text is sent. reportType and
                // Constants.ConTodayDate go with either request.
                case R.id.btnAllClients:
                    try {
                        if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
                            new ClientService(getActivity(), getActivity(), clientCodeInput, loadingView).ServiceGetClientList("", reportType, Constants.ConTodayDate, "", "");
                        } else {
                            new ClientService(getActivity(), getActivity(), clientCodeInput, loadingView).ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportType, Constants.ConTodayDate, "", "");
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.getMessage();
            loadingView.stop();
        }
    }


    /**
     * Collects filters, credentials and flags into 33 named parameters and starts the request on a
     * new thread, returning at once. Touch on the whole window is blocked here. On success handler
     * clears the block; on an empty or unparsable reply parseList's posted runnables clear it.
     */
    private void ServiceCall() {
        try {
            pendingFilter = "";
            progressState = "start";

            searchInput.setText("");

            //clear focus of the textbox
            searchInput.clearFocus();

            //hide the keyboard
            try {
                // getCurrentFocus() returns null when no view has focus. This inner try keeps that
                // case from skipping the rest of the request.
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(),
                        0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // FLAG_NOT_TOUCHABLE makes the window ignore touches, so no second request can start
            // from this screen while one is running.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Only a refresh keeps the old report on screen. Every other request hides the report
            // and totals until handler shows them again.
            if (!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            // UIdata must hold at least 13 pipe-separated fields in this order. The -1 limit keeps
            // trailing empty fields, so "a|b||" splits into four entries rather than two. With
            // fewer than 13 fields the indexing throws, and the catch ends the method before the
            // request starts.
            String[] uiData = Constants.UIdata.split("\\|", -1);
            String exchange = uiData[0];
            String exchangeCode = uiData[1];
            String bookType = uiData[2];
            String bookTypeCode = uiData[3];
            String startSettlement = uiData[4];
            String endSettlement = uiData[5];
            String startDate = uiData[6];
            String endDate = uiData[7];
            String chargeSelection = uiData[8];
            String productName = uiData[9];
            String productFilter = uiData[10];
            String sortOrder = uiData[11];
            String sortDirection = uiData[12];

            // LongPressData is price|option type|expiry, as written by the long-press handler. The
            // first two values are sent as strike price and option type. Empty fields stay empty
            // strings because of the -1 limit.
            String[] longPressData = Constants.LongPressData.split("\\|", -1);
            String strikePrice = longPressData[0];
            String optType = longPressData[1];
            String tarnDate = longPressData[2];

            String methodType = "Details";

            // A product name containing "Include" makes lcMethodType "Details Include Charges";
            // otherwise it stays "Details".
            if (productName.trim().contains("Include")) {
                methodType = methodType + " Include Charges";
            }

            // The login user, the password and the selected client code are each passed through
            // AESUtils.et and trimmed before sending.
            String clientId = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();
            String clientCode = AESUtils.et(Constants.selClientCode).trim();

            // One PropertyInfo per parameter, indexes 0 to 32. Adding a parameter means adding an
            // entry here and setting its name and value below.
            PropertyInfo[] methodProperties = new PropertyInfo[]{
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };

            // Configure database connection and method parameters
            methodProperties[0].setName("lcDataString");
            // Each slot below pairs a parameter name with its value. The names are sent exactly as
            // written, so spelling and case matter.
            methodProperties[0].setValue(Constants.LD_ConStr);

            methodProperties[1].setName("lcUserName");
            methodProperties[1].setValue(clientId);

            methodProperties[2].setName("lcPassword");
            methodProperties[2].setValue(password);

            methodProperties[3].setName("lcFirmNumber");
            methodProperties[3].setValue(Constants.ConLDFirmNum);

            methodProperties[4].setName("lcFinancialYear");
            methodProperties[4].setValue(Constants.ConLDFinYrs);

            methodProperties[5].setName("lcBranchId");
            methodProperties[5].setValue(Constants.ConBranchId.trim());

            methodProperties[6].setName("lcLoginDate");
            methodProperties[6].setValue(Constants.ConTodayDate);

            methodProperties[7].setName("lcClientCode");
            // The processed selected code is sent here, not the raw text of the input box.
            methodProperties[7].setValue(clientCode);

            methodProperties[8].setName("lnEntireExch");
            methodProperties[8].setValue(exchange);

            methodProperties[9].setName("lcExchangecode");
            methodProperties[9].setValue(exchangeCode);

            methodProperties[10].setName("lnEntireBookType");
            methodProperties[10].setValue(bookType);

            methodProperties[11].setName("lcBookTypeCode");
            methodProperties[11].setValue(bookTypeCode);

            methodProperties[12].setName("lnStartSettlement");
            methodProperties[12].setValue(startSettlement);

            methodProperties[13].setName("lnEndSettlement");
            methodProperties[13].setValue(endSettlement);

            methodProperties[14].setName("lcStartDate");
            methodProperties[14].setValue(startDate);

            methodProperties[15].setName("lcEndDate");
            methodProperties[15].setValue(endDate);

            methodProperties[16].setName("lcMainString");
            methodProperties[16].setValue("");

            // lnIgnoreFirmnumber, lnMarketHistory and lnShowPendingTrades are fixed at 0, and
            // lcMainString and lcHavingfilter at empty, for every request from this screen.
            methodProperties[17].setName("lnIgnoreFirmnumber");
            methodProperties[17].setValue(0);

            methodProperties[18].setName("lcHavingfilter");
            methodProperties[18].setValue("");

            methodProperties[19].setName("lnMarketHistory");
            methodProperties[19].setValue(0);

            methodProperties[20].setName("lcMarketDate");
            methodProperties[20].setValue(Constants.ConTodayDate);

            methodProperties[21].setName("lcProductFilter");
            methodProperties[21].setValue(productFilter);

            methodProperties[22].setName("lnShowPendingTrades");
            methodProperties[22].setValue(0);

            methodProperties[23].setName("lcMethodType");
            methodProperties[23].setValue(methodType);

            methodProperties[24].setName("lcChargeSelection");
            methodProperties[24].setValue(chargeSelection);

            methodProperties[25].setName("lcMenuName");
            // The menu name is toolbarTitle, a space, productName and " Zoom", with "~PDF" or
            // "~XLS" added for exports. Example: the title "LD Global Derivative Net OS" and a
            // product "Net" give "LD Global Derivative Net OS Net Zoom~PDF" when isPdf is set.
            if (isPdf) {
                methodProperties[25].setValue(toolbarTitle + " " + productName + " Zoom~PDF");
            } else if (isXls) {
                methodProperties[25].setValue(toolbarTitle + " " + productName + " Zoom~XLS");
            } else {
                methodProperties[25].setValue(toolbarTitle + " " + productName + " Zoom");
            }

            methodProperties[26].setName("lcScripFilter");
            // Constants.selScripCode is sent as it stands, with no trim.
            methodProperties[26].setValue(Constants.selScripCode);

            methodProperties[27].setName("tcSortorder");
            methodProperties[27].setValue(sortOrder);

            methodProperties[28].setName("tnAscdesc");
            methodProperties[28].setValue(sortDirection);

            // An empty strike price becomes "0". Any other value is rounded to a whole number by
            // quantityFormat, so "2450.75" is sent as "2451" and "0.00" as "0". A non-numeric
            // value throws and ends the method before the request.
            if(strikePrice.isEmpty())
            {
                strikePrice = "0";
            }
            else {
                strikePrice = quantityFormat.format(Double.parseDouble(strikePrice));
            }
            methodProperties[29].setName("lnStrikePrice");
            methodProperties[29].setValue(strikePrice);

            methodProperties[30].setName("lcOptiontype");
            methodProperties[30].setValue(optType);

            methodProperties[31].setName("lcEmailpdf");
            // The PDF button sets these to "1" and "0", and the Excel button to "0" and "0".
            // Submit does not touch them, so they keep the values from the last export click.
            methodProperties[31].setValue( Constants.EmailPDF);

            methodProperties[32].setName("lcWhatsappPDF");
            methodProperties[32].setValue(Constants.WhatsAppPDF);

            // This remote method name is passed with the parameter array to the request thread.
            String methodName = "GlobalNetOutstandingPosition";

            // Clearing the search text fires its watcher, which calls the current adapter's filter
            // with an empty string.
            searchInput.setText("");
            searchInput.clearFocus();

            //New thread to make service call
            initiateSerViceCall(methodName, methodProperties);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Each call starts its own thread running ServiceCallRunnable, keeping network work off the
     * main thread. Nothing here waits for the thread or stops an earlier one.
     */
    private void initiateSerViceCall(final String serviceToCall, final PropertyInfo[] properties) {

        Thread networkThread = new Thread(new ServiceCallRunnable(this, serviceToCall, properties));
        networkThread.start();
    }

    /**
     * Starts a request after a long press. It copies Constants.selClientCode into the box and runs
     * only when that text is non-empty and differs from lastSelClient. The long press clears
     * lastSelClient to "", so "AB12" against "" runs. A second call with "AB12" is skipped,
     * because lastSelClient is now "AB12".
     */
    private void makeserviceCall() {

        clientCodeInput.setText(Constants.selClientCode);
        String temp = clientCodeInput.getText().toString();

        if (!temp.trim().equals("") && !Constants.lastSelClient.trim().equals(temp)) {
            Constants.selClientCode = temp;
            Constants.lastSelClient = temp;
            loadingView.start();
            isPdf = false;
            isXls = false;
            // Blanks the strike, option type and expiry boxes until handler refills them from
            // LongPressData.
            box5Text.setText(": ");
            box6Text.setText(": ");
            box7Text.setText(": ");

            ServiceCall();

            // Hides the long-press hint once a request from a long press has started.
            longPressHint.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the JSON reply into GDNOS rows and a profit total, then signals the main thread. The
     * reply must be an object with a "GT" array. An empty array hides the report after 1000 ms, a
     * filled array sends message 1 to handler, and any parse error falls through to the 100 ms
     * post at the end. A missing field, or one holding JSON null (which getString returns as
     * "null"), gets "0.00" or "" instead.
     */
    private void parseList(String strData) {
        try {

            // The total is reset before parsing, so a failed parse leaves it at zero rather than
            // at the previous sum. gdnosList is replaced only after "GT" has been read.
            totalProfit = 0.00;
            JSONObject jObject = new JSONObject(strData);
            JSONArray jArray = jObject.getJSONArray("GT");
            gdnosList = new ArrayList<>();
            if (jArray.length() == 0) {
                // Empty reply: after a one-second delay on the main thread, stops the spinner,
                // re-enables touch if the fragment is still attached, and hides the report and
                // totals. gdnosList stays an empty list and handler gets no message.
                Handler handlerEmptyValue = new Handler(Looper.getMainLooper());
                handlerEmptyValue.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.stop();
                        if (getActivity() != null) {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                        reportLayout.setVisibility(View.INVISIBLE);
                        totalLayout.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
                return;
            } else {
                for (int i = 0; i < jArray.length(); i++) {
                    GDNOS gdnos = new GDNOS();
                    JSONObject jObject1 = jArray.getJSONObject(i);

                    // CSCRIPCODE is read without a has() check, so a row that lacks it throws, and
                    // the whole reply goes to the failure post at the end.
                    gdnos.setscrpCode(jObject1.getString("CSCRIPCODE"));
                    if (jObject1.has("CSCRIPNAME") && !jObject1.getString("CSCRIPNAME").trim().equals("null")) {
                        gdnos.setCShortScript(jObject1.getString("CSCRIPNAME").trim());
                    } else {
                        gdnos.setCShortScript("");
                    }
                    // Only a COPTIONTYPE that trims to exactly CO or PO gives a strike price,
                    // formatted from NSTRIKEPRICE, and that type is stored untrimmed. Any other or
                    // missing type gives price "0.00" and an empty type. A CO or PO row without
                    // NSTRIKEPRICE throws and fails the whole parse.
                    if (!jObject1.has("COPTIONTYPE")) {

                        gdnos.setPrice("0.00");
                        gdnos.setOt("");
                    } else {
                        if (jObject1.getString("COPTIONTYPE").trim().equals("CO")) {
                            gdnos.setPrice(priceFormat.format(Double.parseDouble(jObject1.getString("NSTRIKEPRICE"))));
                            gdnos.setOt(jObject1.getString("COPTIONTYPE"));
                        } else if (jObject1.getString("COPTIONTYPE").trim().equals("PO")) {
                            gdnos.setPrice(priceFormat.format(Double.parseDouble(jObject1.getString("NSTRIKEPRICE"))));
                            gdnos.setOt(jObject1.getString("COPTIONTYPE"));
                        } else {
                            gdnos.setPrice("0.00");
                            gdnos.setOt("");
                        }
                    }


                    // Net quantity is stored as received, and the popup shows it unchanged.
                    if (jObject1.has("NNETQTY") && !jObject1.getString("NNETQTY").trim().equals("null")) {
                        gdnos.setNetQty(jObject1.getString("NNETQTY"));
                    } else {
                        gdnos.setNetQty("0.00");
                    }


                    // Averages and values that parse to zero are stored as "0.00", the same text
                    // as a missing field. Others go through priceFormat, so 1523.456 becomes
                    // "1523.46".
                    if (jObject1.has("NNETAVERAGE") && !jObject1.getString("NNETAVERAGE").trim().equals("null")) {
                        if (Double.parseDouble(jObject1.getString("NNETAVERAGE")) != 0.00) {
                            gdnos.setAvg(priceFormat.format(Double.valueOf(jObject1.getString("NNETAVERAGE"))));
                        } else {
                            gdnos.setAvg("0.00");
                        }
                    } else {
                        gdnos.setAvg("0.00");
                    }

                    // Each row adds its NPROLOSS to totalProfit and stores the value formatted.
                    // Negative and positive values follow the same steps, while zero or missing
                    // values add nothing and store "0.00". The sum uses unrounded values, so the
                    // total can differ in its last digit from adding up the shown row values.
                    if (jObject1.has("NPROLOSS") && !jObject1.getString("NPROLOSS").trim().equals("null")) {
                        if (Double.parseDouble(jObject1.getString("NPROLOSS")) < 0.00) {
                            Double red = Double.parseDouble(jObject1.getString("NPROLOSS"));
                            totalProfit = Double.valueOf(jObject1.getString("NPROLOSS")) + totalProfit;
                            gdnos.setProLoss(priceFormat.format(red));
                        } else if (Double.parseDouble(jObject1.getString("NPROLOSS")) > 0.00) {
                            Double green = Double.parseDouble(jObject1.getString("NPROLOSS"));
                            totalProfit = Double.valueOf(jObject1.getString("NPROLOSS")) + totalProfit;
                            gdnos.setProLoss(priceFormat.format(green));
                        } else {
                            totalProfit = 0.00 + totalProfit;
                            gdnos.setProLoss("0.00");
                        }
                    } else {
                        totalProfit = 0.00 + totalProfit;
                        gdnos.setProLoss("0.00");
                    }

                    // Purchase quantity stays raw while sale quantity below is formatted, so 100
                    // is stored as "100" for purchases and "100.00" for sales.
                    if (jObject1.has("NPURCHQTY") && !jObject1.getString("NPURCHQTY").trim().equals("null")) {
                        gdnos.setPurQty(jObject1.getString("NPURCHQTY"));
                    } else {
                        gdnos.setPurQty("0.00");
                    }


                    // High and low price, market value, the 52-week values, market rate, today's
                    // profit, trade count and volume are stored raw. The popup formats them when
                    // it shows them.
                    if (jObject1.has("NHIGHPRICE") && !jObject1.getString("NHIGHPRICE").trim().equals("null")) {
                        gdnos.setHiPrice(jObject1.getString("NHIGHPRICE"));
                    } else {
                        gdnos.setHiPrice("0.00");
                    }


                    if (jObject1.has("NLOWPRICE") && !jObject1.getString("NLOWPRICE").trim().equals("null")) {
                        gdnos.setLwPrice(jObject1.getString("NLOWPRICE"));
                    } else {
                        gdnos.setLwPrice("0.00");
                    }

                    if (jObject1.has("NPURCHAVG") && !jObject1.getString("NPURCHAVG").trim().equals("null")) {
                        if (Double.parseDouble(jObject1.getString("NPURCHAVG")) != 0.00) {
                            gdnos.setPurAvg(priceFormat.format(Double.parseDouble(jObject1.getString("NPURCHAVG"))));
                        } else {
                            gdnos.setPurAvg("0.00");
                        }
                    } else {
                        gdnos.setPurAvg("0.00");
                    }

                    if (jObject1.has("NPURCHVALUE") && !jObject1.getString("NPURCHVALUE").trim().equals("null")) {
                        gdnos.setPurVal(priceFormat.format(Double.valueOf(jObject1.getString("NPURCHVALUE"))));
                    } else {
                        gdnos.setPurVal("0.00");
                    }

                    if (jObject1.has("NSALESQTY") && !jObject1.getString("NSALESQTY").trim().equals("null")) {
                        gdnos.setSaleQty(priceFormat.format(Double.parseDouble(jObject1.getString("NSALESQTY"))));
                    } else {
                        gdnos.setSaleQty("0.00");
                    }

                    if (jObject1.has("NSALESAVG") && !jObject1.getString("NSALESAVG").trim().equals("null")) {
                        if (Double.parseDouble(jObject1.getString("NSALESAVG")) != 0.00) {
                            gdnos.setSaleAvg(priceFormat.format(Double.parseDouble(jObject1.getString("NSALESAVG"))));
                        } else {
                            gdnos.setSaleAvg("0.00");
                        }
                    } else {
                        gdnos.setSaleAvg("0.00");
                    }
                    if (jObject1.has("NSALESVALUE") && !jObject1.getString("NSALESVALUE").trim().equals("null")) {
                        gdnos.setSaleVal(priceFormat.format(Double.valueOf(jObject1.getString("NSALESVALUE"))));
                    } else {
                        gdnos.setSaleVal("0.00");
                    }
                    if (jObject1.has("NNETVALUE") && !jObject1.getString("NNETVALUE").trim().equals("null")) {
                        if (Double.parseDouble(jObject1.getString("NNETVALUE")) != 0.00) {
                            gdnos.setNetVal(priceFormat.format(Double.valueOf(jObject1.getString("NNETVALUE"))));
                        } else {
                            gdnos.setNetVal("0.00");
                        }
                    } else {
                        gdnos.setNetVal("0.00");
                    }
                    if (jObject1.has("NMARKVALUE") && !jObject1.getString("NMARKVALUE").trim().equals("null")) {
                        gdnos.setMktVal(jObject1.getString("NMARKVALUE"));
                    } else {
                        gdnos.setMktVal("0.00");
                    }
                    if (jObject1.has("N52WEEKLOW") && !jObject1.getString("N52WEEKLOW").trim().equals("null")) {
                        gdnos.set52WL(jObject1.getString("N52WEEKLOW"));
                    } else {
                        gdnos.set52WL("0.00");
                    }
                    if (jObject1.has("N52WEEKHIGH") && !jObject1.getString("N52WEEKHIGH").trim().equals("null")) {
                        gdnos.set52WH(jObject1.getString("N52WEEKHIGH"));
                    } else {
                        gdnos.set52WH("0.00");
                    }
                    if (jObject1.has("NMARKET") && !jObject1.getString("NMARKET").trim().equals("null")) {
                        gdnos.set_mktRate(jObject1.getString("NMARKET"));
                    } else {
                        gdnos.set_mktRate("0.00");
                    }
                    if (jObject1.has("NTODAYPROLOSS") && !jObject1.getString("NTODAYPROLOSS").trim().equals("null")) {
                        gdnos.set_todayPrLoss(jObject1.getString("NTODAYPROLOSS"));
                    } else {
                        gdnos.set_todayPrLoss("0.00");
                    }
                    // Dates are passed through Encryption().Date and stored as returned. A missing
                    // date becomes "", which is what the Family check in onItemClick tests on the
                    // transaction date.
                    if (jObject1.has("DLASTUPDATEDATE") && !jObject1.getString("DLASTUPDATEDATE").trim().equals("null")) {
                        gdnos.set_lastUpdateDate(new Encryption().Date(jObject1.getString("DLASTUPDATEDATE")));
                    } else {
                        gdnos.set_lastUpdateDate("");
                    }
                    if (jObject1.has("NNOOFTRADES") && !jObject1.getString("NNOOFTRADES").trim().equals("null")) {
                        gdnos.set_noOfTrades(jObject1.getString("NNOOFTRADES"));
                    } else {
                        gdnos.set_noOfTrades("");
                    }
                    if (jObject1.has("NVOLTRADEDTODAY") && !jObject1.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                        gdnos.set_volTradedToday(jObject1.getString("NVOLTRADEDTODAY"));
                    } else {
                        gdnos.set_volTradedToday("");
                    }
                    if (jObject1.has("DTRANSACTIONDATE") && !jObject1.getString("DTRANSACTIONDATE").trim().equals("null")) {
                        gdnos.set_tranDate(new Encryption().Date(jObject1.getString("DTRANSACTIONDATE")));
                    } else {
                        gdnos.set_tranDate("");
                    }
                    if (jObject1.has("DEXPIRYDATE") && !jObject1.getString("DEXPIRYDATE").trim().equals("null")) {
                        gdnos.set_expiryDate(new Encryption().Date(jObject1.getString("DEXPIRYDATE")));
                    } else {
                        gdnos.set_expiryDate("");
                    }

                    // FIBSACCT fills the client name that handler puts in box 3, and CCLIENTCODE
                    // fills box 1.
                    if (jObject1.has("FIBSACCT") && !jObject1.getString("FIBSACCT").trim().equals("null")) {
                        gdnos.set_clientName(jObject1.getString("FIBSACCT").trim());
                    } else {
                        gdnos.set_clientName("");
                    }

                    if (jObject1.has("CCLIENTCODE") && !jObject1.getString("CCLIENTCODE").trim().equals("null")) {
                        gdnos.set_clientCode(jObject1.getString("CCLIENTCODE").trim());
                    } else {
                        gdnos.set_clientCode("");
                    }


                    // The original client code and name are used by the popup for Family rows. The
                    // long press also stores the code in Constants.strClientFilter2.
                    if (jObject1.has("CORIGINALCLIENTCODE") && !jObject1.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
                        gdnos.set_FamilyClientCode(jObject1.getString("CORIGINALCLIENTCODE").trim());
                    } else {
                        gdnos.set_FamilyClientCode("");
                    }

                    if (jObject1.has("CORIGINALCLIENTNAME") && !jObject1.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
                        gdnos.set_FamilyClientName(jObject1.getString("CORIGINALCLIENTNAME").trim());
                    } else {
                        gdnos.set_FamilyClientName("");
                    }

                    gdnosList.add(gdnos);
                }
                // Message 1 makes handler build the adapter and summary on the main thread. The
                // return skips the failure post below.
                handler.sendEmptyMessage(1);
                return;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Only reached when the response could not be parsed
        final Handler handlerLoading = new Handler(Looper.getMainLooper());
        // After 100 ms on the main thread, stops the spinner, re-enables touch and removes the
        // report and totals with GONE. The empty-reply case uses INVISIBLE instead, which keeps
        // their space.
        handlerLoading.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingView.stop();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                reportLayout.setVisibility(View.GONE);
                totalLayout.setVisibility(View.GONE);

            }
        }, 100);
    }


    /**
     * Inflates the layout, looks up the views, chooses labels and report type from
     * Constants.ToolbarName, and wires every listener and the handler. Everything after inflation
     * sits in one try, so an exception leaves the later listeners unset but still returns the
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_g_d_n_o_s_real_family_details, container, false);
        try {

            scripLabel = (TextView) rootView.findViewById(R.id.ScrCd);
            clientCodeInput = (EditText) rootView.findViewById(R.id.txtselClientDet);
            submitImage = (ImageView) rootView.findViewById(R.id.imgSubmit);
            pdfImage = (ImageView) rootView.findViewById(R.id.pdf);
            excelImage = (ImageView) rootView.findViewById(R.id.excel);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) rootView.findViewById(R.id.totalview);
            listView = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
            profitText = (TextView) rootView.findViewById(R.id.txtlblprof);
            searchInput = (EditText) rootView.findViewById(R.id.search);
            allClientsButton = (Button) rootView.findViewById(R.id.btnAllClients);
            // AllCaps upper-cases client codes as they are typed.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            longPressHint = (TextView) rootView.findViewById(R.id.txtLongPressHint);
            box1Text = (TextView) rootView.findViewById(R.id.txtBox1);
            box2Text = (TextView) rootView.findViewById(R.id.txtBox2);
            box3Text = (TextView) rootView.findViewById(R.id.txtBox3);
            box4Text = (TextView) rootView.findViewById(R.id.txtBox4);
            box5Text = (TextView) rootView.findViewById(R.id.txtBox5);
            box6Text = (TextView) rootView.findViewById(R.id.txtBox6);
            box7Text = (TextView) rootView.findViewById(R.id.txtBox7);
            TextView lblBox1 = (TextView) rootView.findViewById(R.id.lblBox1);
            TextView lblBox2 = (TextView) rootView.findViewById(R.id.lblBox2);
            TextView lblBox3 = (TextView) rootView.findViewById(R.id.lblbox3);
            TextView lblBox4 = (TextView) rootView.findViewById(R.id.lblbox4);


            // Excel is hidden for one app package name, and again below when
            // Constants.IsExcelEnabled is false.
            if (Constants.appPackage.trim().contains("acmebrokingbr")) {
                excelImage.setVisibility(View.GONE);
            }

            // "Scrip" is checked before "Family", so a title containing both takes the Scrip
            // branch. reportType goes to the client-list request, and toolbarTitle starts
            // lcMenuName.
            if (Constants.ToolbarName.contains("Scrip")) {
                scripLabel.setText("Client Code");
                toolbarTitle = Constants.ToolbarName;
                reportType = "Scrip Global Derivative Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                scripLabel.setText("Client Code");
                toolbarTitle = Constants.ToolbarName;
                reportType = "RealFamilyclient";
            } else {
                scripLabel.setText("Scrip Code");
                toolbarTitle = "LD Global Derivative Net OS";
                reportType = "Global Derivative Trade";
            }

            submitImage.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);
            // Empties the shared client list each time this view is created.
            Constants.clientList.clear();
            clientCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            //On click listener for PDF. to convert report to PDF..
            pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // PDF and Excel run only when the box matches lastSelClient, ignoring case
                        // and surrounding spaces. Otherwise an alert asks for a new submit and
                        // nothing is sent.
                        if (Constants.lastSelClient.trim().toUpperCase().equals(clientCodeInput.getText().toString().toUpperCase().trim())) {
                            requestType = "PDF";
                            loadingView.start();
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // Marks the request as an email PDF: EmailPDF "1", WhatsAppPDF "0" and
                            // isPdf true. isXls is left unchanged, but ServiceCall checks isPdf
                            // first.
                            Constants.EmailPDF = "1";
                            Constants.WhatsAppPDF = "0";
                            isPdf = true;
                            ServiceCall();
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog dialog = dialogBuilder.create();
                            dialog.setCancelable(false);
                            dialog.setTitle("Alert");
                            dialog.setMessage("To convert into PDF, please select A/c Code and submit again");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            dialog.show();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            if (!Constants.IsExcelEnabled) {
                excelImage.setVisibility(View.GONE);
            }
            excelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Constants.lastSelClient.trim().toUpperCase().equals(clientCodeInput.getText().toString().toUpperCase().trim())) {
                            // Excel sets isXls and clears isPdf, so lcMenuName gets "~XLS", and
                            // sends both PDF flags as "0".
                            requestType = "XLS";
                            loadingView.start();
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Constants.EmailPDF = "0";
                            Constants.WhatsAppPDF = "0";
                            isPdf = false;
                            isXls = true;
                            ServiceCall();
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog dialog = dialogBuilder.create();
                            dialog.setCancelable(false);
                            dialog.setTitle("Alert");
                            dialog.setMessage("To convert into Excel, please select A/c Code and submit again");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.show();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });


            // Each edit lower-cases the search text with the default locale and passes it to the
            // adapter's filter. Before the first successful reply detailsAdapter is null, and the
            // catch drops the resulting exception.
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        detailsAdapter.filter(text);

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Created with the no-argument constructor while onCreateView runs on the main thread,
            // so it uses the main looper. Only message 1 is handled: it shows the report, stops
            // the spinner, re-enables touch, wraps gdnosList in a new adapter, and writes the
            // total and summary boxes.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);

                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            detailsAdapter = new CustAdaGDNOSDetails(getActivity(), gdnosList);
                            listView.setAdapter(detailsAdapter);

                            if (requestType.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            // The total uses priceFormat, so 149.85 shows as "149.85" and -7 as
                            // "-7.00".
                            String totalProfitText = priceFormat.format(totalProfit);
                            profitText.setText(totalProfitText);


                            // Displaying values on the long press text views
                            box1Text.setText(": " + ((GDNOS) gdnosList.get(0)).get_clientCode());
                            // Boxes 1 to 4 read only the first row. parseList sends message 1 only
                            // for a non-empty list, so index 0 exists.
                            box2Text.setText(": " + ((GDNOS) gdnosList.get(0)).getscrpCode());
                            box3Text.setText(": " + ((GDNOS) gdnosList.get(0)).get_clientName());
                            box4Text.setText(": " + ((GDNOS) gdnosList.get(0)).getCShortScript());

                            //Values from the longpressed method
                            String[] str = Constants.LongPressData.split("\\|", -1);
                            // Boxes 5 to 7 show strike price, option type and expiry from
                            // LongPressData, so they reflect the last long press rather than the
                            // rows just loaded.
                            String strksp = str[0];
                            String OT = str[1];
                            String expirydate = str[2];

                            box5Text.setText(": " + strksp);
                            box6Text.setText(": " + OT);
                            box7Text.setText(": " + expirydate);

                            GDNOS gdnos = (GDNOS) gdnosList.get(0);

                            // Uses the same colour rule as the popup: CO and PO each get a
                            // highlight on the strike and type boxes, and others get white or
                            // black according to dark mode.
                            if (OT.contains("CO")) {
                                box5Text.setTextColor(Color.parseColor("#FF00DF"));
                                box6Text.setTextColor(Color.parseColor("#FF00DF"));
                            } else if (OT.contains("PO")) {
                                box5Text.setTextColor(Color.parseColor("#00B300"));
                                box6Text.setTextColor(Color.parseColor("#00B300"));
                            } else {
                                if (Constants.isDarkMOdeOn) {
                                    box5Text.setTextColor(Color.parseColor("#FFFFFF"));
                                    box6Text.setTextColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    box5Text.setTextColor(Color.parseColor("#000000"));
                                    box6Text.setTextColor(Color.parseColor("#000000"));
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };

            // Stores the pressed row as filters and moves to the next tab. The client filter comes
            // from the original client code and the scrip filter from the scrip code.
            // LongPressData becomes price|type|expiry, for example "2450.00|CO|" when the expiry
            // is empty. The event is always consumed, so a plain item click does not also fire.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        detailsAdapter.setSelectedIndex(position);

                        // Store the client code and scrip code from the selected item
                        GDNOS selectedGDNOS = (GDNOS) gdnosList.get(position);
                        Constants.strClientFilter2 = selectedGDNOS.get_FamilyClientCode().trim();
                        Constants.strScripFilter2 = selectedGDNOS.getscrpCode().trim();

                        // Store price, option type, and expiry date
                        String priceAndOptionData = selectedGDNOS.getPrice().trim() + "|" +
                                selectedGDNOS.getOt().trim() + "|" +
                                selectedGDNOS.get_expiryDate().trim();
                        Constants.LongPressData = priceAndOptionData;
                        // Clearing lastSelClient lets makeserviceCall accept any non-empty code.
                        // It also makes this tab's PDF and Excel buttons refuse until
                        // lastSelClient is set again.
                        Constants.lastSelClient = "";

                        // Mark that a long press has occurred
                        Constants.longPressed = true;

                        // Move to the next tab
                        int currentTab = GDNOSUtilTab.tabLayout.getSelectedTabPosition();
                        // Selects the tab after the current one. On the last tab, getTabAt returns
                        // null and the exception is dropped, so no tab changes.
                        GDNOSUtilTab.tabLayout.getTabAt(currentTab + 1).select();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    return true;  // return true to indicate the long click event is consumed
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }

        return rootView;
    }

    /**
     * When this tab becomes visible after a long press, clears longPressed and then runs
     * makeserviceCall. Clearing the flag first means a later visibility change does not repeat the
     * request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Constants.longPressed) {
                Constants.longPressed = Boolean.FALSE;
                makeserviceCall();
            }
        }
    }

}
