/*
 * Shows a detail ("zoom") view of one account's derivative net outstanding positions and lets the
 * user export the same query as PDF or Excel. An account code typed in the field, picked through
 * ClientService, or set by a long press before the tab is shown starts ServiceCall. ServiceCall
 * builds 33 SOAP properties from the static Constants fields, including the pipe-delimited UIdata
 * and LongPressData strings. initiateSerViceCall sends them on a worker thread, and parseList
 * turns the "GT" JSON array into GDNOS rows and a profit/loss total. Message 1 on the main-thread
 * handler then binds the list, header and total. State is shared through static Constants fields
 * and through the fragment fields arrGCNOS, totalProfitLoss, lastAction and the PDF/Excel flags.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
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
import com.Ralvefen.Common.CommonUrl;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGDNOSDetails;
import com.Ralvefen.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDecimal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Handles its own clicks: onClick covers the submit and all-clients buttons, and onItemClick opens
 * a detail popup for a tapped row. Long presses and the PDF and Excel icons use anonymous
 * listeners set up in onCreateView.
 */
public class GDNOSDetailsFragment  extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Stays null until onCreateView builds it. parseList calls sendEmptyMessage on it after a
     * successful parse, so a parse can only report success once the view has been created.
     */
    public Handler handler = null;
    /**
     * Pattern "0.00" with US symbols always writes exactly two decimals with a dot separator and
     * no grouping, whatever the device locale. For example 1234.5 becomes "1234.50" and -7 becomes
     * "-7.00". This matters because onItemClick and ServiceCall later parse these strings back
     * with Double.parseDouble.
     */
    public final DecimalFormat priceDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Pattern "#" writes no fraction digits and uses the default locale's symbols. For example
     * 2500.0 becomes "2500", and 150.6 is rounded to "151".
     */
    public final DecimalFormat noRoundDecimalFormat = new DecimalFormat("#");
    /**
     * Reset to 0 at the start of every parseList and summed from each row's NPROLOSS on the worker
     * thread. The handler reads it on the main thread only after message 1 arrives.
     */
    public Double totalProfitLoss =  0d;
    public ImageView ImgSubmit,ImgPdf,ImgExcel;
    public LinearLayout layReport,layTotalPL;
    public ListView lstGCNOSList;
    public EditText txtSelClient,edit_Search;
    public RotateLoading basic;
    public TextView lblbox3,lblbox1,lblProf;
    public TextView txtbox1,txtbox2,txtbox3;
    public Button btnAllClients;
    /**
     * lastAction takes the values "service" or "pdf" from the buttons. The handler and ServiceCall
     * compare it only with "refresh": that value keeps the report visible during loading and shows
     * a toast afterwards.
     */
    public String reportName,strFilterClientName,lastAction ="";
    /**
     * These flags decide the suffix of lcMenuName in ServiceCall. The PDF icon sets only
     * IsPDFClicked, the Excel icon sets only IsExcelClicked, and submit and makeserviceCall clear
     * both.
     */
    public boolean IsPDFClicked = false,IsExcelClicked=false;
    /**
     * parseList replaces this list with a new instance on every response instead of clearing it.
     * The handler then builds a fresh adapter over the new instance.
     */
    public ArrayList<GDNOS> arrGCNOS = new ArrayList<GDNOS>();
    public CustAdaGDNOSDetails adaGCNOS;
    public String status = "",strProductFilter = "";
    public String  MyPREFERENCES = "LoginPref";
    public TextView lblScrCd,txtNarration,txtClCode,txtScCode,txtLable6,lblLongPressedData;
    public View rootView;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. All
     * setup happens in onCreateView.
     */
    public GDNOSDetailsFragment() {}

    /**
     * Inflates the layout and binds every view. It then picks labels and the report name from
     * Constants.ToolbarName and wires all listeners and the result handler. Everything sits in one
     * try block, so an exception part way through leaves the later listeners and the handler unset
     * while rootView is still returned.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_g_d_n_o_s_details_zoom, container, false);
        try{

            lblScrCd = (TextView) rootView.findViewById(R.id.ScrCd);
            txtSelClient = (EditText) rootView.findViewById(R.id.txtselClientDet);
            ImgSubmit = (ImageView) rootView.findViewById(R.id.imgSubmit);
            ImgPdf = (ImageView) rootView.findViewById(R.id.pdf);
            ImgExcel = (ImageView) rootView.findViewById(R.id.excel);
            layReport = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            layTotalPL = (LinearLayout) rootView.findViewById(R.id.totalview);
            lstGCNOSList = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            basic = (RotateLoading) rootView.findViewById(R.id.basic);
            lblProf = (TextView) rootView.findViewById(R.id.txtlblprof);
            edit_Search = (EditText) rootView.findViewById(R.id.search);
            btnAllClients = (Button)rootView.findViewById(R.id.btnAllClients);
            // Typed account codes are upper-cased as they are entered, before the submit, PDF and
            // Excel handlers copy them into Constants.selClientCode.
            txtSelClient.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            lblLongPressedData = (TextView) rootView.findViewById(R.id.txtLongPressHint);

            txtClCode = (TextView) rootView.findViewById(R.id.txtBox1);
            txtScCode = (TextView) rootView.findViewById(R.id.txtBox2);
            txtNarration = (TextView) rootView.findViewById(R.id.txtBox3);
            txtLable6 = (TextView) rootView.findViewById(R.id.txtBox4);
            txtbox1 = (TextView) rootView.findViewById(R.id.txtBox5);
            txtbox2 = (TextView) rootView.findViewById(R.id.txtBox6);
            txtbox3 = (TextView) rootView.findViewById(R.id.txtBox7);

            lblbox1 = (TextView) rootView.findViewById(R.id.lblBox1);
            TextView lblbox2 = (TextView) rootView.findViewById(R.id.lblBox2);
            lblbox3 = (TextView) rootView.findViewById(R.id.lblbox3);
            TextView lblbox4 = (TextView) rootView.findViewById(R.id.lblbox4);

            // When the app package name contains this marker, the Excel icon is hidden. The
            // IsExcelEnabled check further down can also hide it, so either condition is enough.
            if(Constants.appPackage.trim().contains("acmebrokerbr")) {
                ImgExcel.setVisibility(View.GONE);
            }

            // "Scrip" is tested before "Family", so a toolbar name containing both takes the first
            // branch. Each branch sets the date/code column label, the reportName that becomes
            // part of lcMenuName, and the filter name passed to ClientService.
            if(Constants.ToolbarName.contains("Scrip"))
            {
                lblScrCd.setText("Txn Date");
                reportName = Constants.ToolbarName;
                strFilterClientName = "Scrip Global Derivative Trade";
            }
            else if (Constants.ToolbarName.contains("Family"))
            {
                lblScrCd.setText("Client Code");
                reportName = Constants.ToolbarName;
                strFilterClientName = "RealFamilyclient";
            }
            else
            {
                // Any other toolbar name falls back to a fixed report name, so lcMenuName no
                // longer depends on the toolbar text.
                lblScrCd.setText("Txn Date");
                reportName = "LD Global Derivative Net OS";
                strFilterClientName = "Global Derivative Trade";
            }

            // The submit icon and the all-clients button both go to this fragment's onClick, which
            // tells them apart by view id.
            ImgSubmit.setOnClickListener(this);
            //Code for Details Options

            lstGCNOSList.setOnItemClickListener(this);

            // Empties the shared client list each time the view is created, so ClientService fills
            // it again on the next lookup.
            Constants.clientList.clear();

            btnAllClients.setOnClickListener(this);
            // All three callbacks are empty, so editing the account code triggers nothing until a
            // button is pressed.
            txtSelClient.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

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

            // Performs the same validation and request as the submit icon. Setting IsPDFClicked
            // makes ServiceCall end the menu name with "Zoom~PDF".
            ImgPdf.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {
                try{

                    // The spinner starts before validation. When validation fails, only the
                    // alert's OK button stops it again.
                    basic.start();
                    lastAction = "pdf";
                    IsPDFClicked = true;
                    IsExcelClicked  = false;
                    // The account code is stored in the static Constants field that ServiceCall
                    // passes through AESUtils.et into lcClientCode.
                    Constants.selClientCode = txtSelClient.getText().toString().trim();
                    // An empty field, or one holding the placeholder text, counts as no selection
                    // and opens the alert instead of a request.
                    if(!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")){
                        lblProf.setText("");
                        ServiceCall();
                    }
                    else
                    {
                        // The dialog cannot be cancelled, so OK is the only way out, and OK always
                        // stops the spinner.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                basic.stop();
                            }
                        });
                        alertDialog.show();
                    }}catch(Exception e){e.getMessage();basic.stop();}
            }
            });

            // Excel export depends on this global switch as well as on the package check above.
            if(!Constants.IsExcelEnabled)
            {
                ImgExcel.setVisibility(View.GONE);
            }

            // Behaves like the PDF icon except that IsExcelClicked is set, so ServiceCall ends the
            // menu name with "Zoom~XLS". lastAction gets the same value as for the PDF icon.
            ImgExcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        basic.start();
                        lastAction = "pdf";
                        IsExcelClicked = true;
                        IsPDFClicked = false;
                        Constants.selClientCode = txtSelClient.getText().toString().trim();
                        if(!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")){
                            lblProf.setText("");
                            ServiceCall();
                        }
                        else
                        {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    basic.stop();
                                }
                            });
                            alertDialog.show();
                        }}catch(Exception e){e.getMessage();basic.stop();}
                }
            });


            // Each edit lower-cases the search text with the default locale and passes it to the
            // adapter's filter. Before the first result adaGCNOS is null; the exception is caught
            // and the typing has no effect.
            edit_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                try{String text = edit_Search.getText().toString().toLowerCase(Locale.getDefault());
                    adaGCNOS.filter(text);

                    }catch(Exception e){e.getMessage();}
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // The no-argument Handler binds to the looper of the thread that runs onCreateView,
            // which is the main thread, so handleMessage may touch views. parseList runs on the
            // worker thread and reaches the UI only through this handler or a main-looper Handler.
            handler = new Handler()
            {  @Override
            public void handleMessage(Message msg) {
                try{
                    // Only code 1, sent by parseList after a non-empty parse, is handled. Any
                    // other code is ignored.
                    if(msg.what == 1)
                    {  layReport.setVisibility(View.VISIBLE);

                        layTotalPL.setVisibility(View.VISIBLE);
                        // This is one of four places that clear FLAG_NOT_TOUCHABLE, which
                        // ServiceCall set. The others are the empty-result branch and the
                        // parse-failure branch in parseList, and the failure branch in
                        // initiateSerViceCall.
                        basic.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // A new adapter is built over the list that parseList has just replaced.
                        // Reusing the old adapter would keep showing the previous result.
                        adaGCNOS = new CustAdaGDNOSDetails(getActivity(),arrGCNOS);
                        lstGCNOSList.setAdapter(adaGCNOS);

                        // The toast appears only for a refresh; a normal submit or export shows no
                        // message.
                        if(lastAction.equals("refresh")){
                            Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();}

                        // The summed total is shown with two decimals. For example, rows of 1250.5
                        // and -300.25 give "950.25".
                        String strProfit = priceDecimalFormat.format(totalProfitLoss);
                        lblProf.setText(strProfit);

                        // Row 0 always exists here, because parseList sends message 1 only when
                        // the "GT" array is non-empty. The header fields therefore show the first
                        // row's client, scrip and name.
                        txtClCode.setText(": "+arrGCNOS.get(0).get_clientCode());
                        txtScCode.setText(": "+arrGCNOS.get(0).getscrpCode());
                        txtNarration.setText(": "+arrGCNOS.get(0).get_clientName());
                        txtLable6.setText(": "+ arrGCNOS.get(0).getCShortScript());

                        // Limit -1 keeps empty trailing fields. For example "2500||ABC" splits to
                        // ["2500", "", "ABC"], so the indexes stay fixed. ServiceCall reads the
                        // same three fields as strike price, option type and client code. With
                        // fewer than three fields the index throws, the catch ends the method, and
                        // the colours below are not set.
                        String[] longPressedDataArr = Constants.LongPressData.split("\\|",-1);
                        String longPressedData1 = longPressedDataArr[0];
                        String longPressedData2 = longPressedDataArr[1];
                        String longPressedData3 = longPressedDataArr[2];

                        txtbox1.setText(": "+longPressedData1);
                        txtbox2.setText(": "+longPressedData2);
                        txtbox3.setText(": "+longPressedData3);

                        GDNOS obj_GDNOS = arrGCNOS.get(0);
                        // "CO" is tested first, so a value containing both codes takes the first
                        // colour. A value with neither code uses white in dark mode and black
                        // otherwise, which resets any colour left from an earlier result.
                        if (longPressedData2.contains("CO")){
                            txtbox1.setTextColor(Color.parseColor("#FF00DF"));
                            txtbox2.setTextColor(Color.parseColor("#FF00DF"));
                        } else if (longPressedData2.contains("PO"))
                        {
                            txtbox1.setTextColor(Color.parseColor("#00B300"));
                            txtbox2.setTextColor(Color.parseColor("#00B300"));
                        }
                        else
                        {
                            if(Constants.isDarkMOdeOn)
                            {
                                txtbox1.setTextColor(Color.parseColor("#FFFFFF"));
                                txtbox2.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                            else
                            {
                                txtbox1.setTextColor(Color.parseColor("#000000"));
                                txtbox2.setTextColor(Color.parseColor("#000000"));
                            }
                        }

                    }  }  catch(Exception ex) {
                    ex.getMessage();}  }  };

            // A long press highlights the row and stores its original client code and scrip code
            // in static Constants fields. It then selects the next tab. In this class,
            // setUserVisibleHint and the index-2 branch of ServiceCall read these values.
            lstGCNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {   @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    adaGCNOS.setSelectedIndex(position);
                    Constants.strClientFilter2 = arrGCNOS.get(position).get_FamilyClientCode().trim();
                    Constants.strScripFilter2 = arrGCNOS.get(position).getscrpCode().trim();
                    // Clearing lastSelClient makes the comparison in makeserviceCall fail, so the
                    // next request runs even when the account code has not changed.
                    Constants.lastSelClient = "";
                    Constants.longPressed = true;
                    int index = GDNOSUtilTab.tabLayout.getSelectedTabPosition();
                    // On the last tab getTabAt returns null. The resulting exception is caught and
                    // no tab changes.
                    GDNOSUtilTab.tabLayout.getTabAt(index+1).select();
                }catch (Exception ex)
                {
                    ex.getMessage();
                }
                // Returning true consumes the long press, so onItemClick does not also open the
                // popup for the same touch.
                return true;
            }
            });

        }catch(Exception e){
            e.getMessage();
        }


        return rootView;
    }

    /**
     * The pager calls this whenever the page's visibility changes. A pending long press is handled
     * once: the flag is cleared before makeserviceCall, so showing the tab again does not send a
     * second request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            if(Constants.longPressed)
            {
                Constants.longPressed  = false;
                makeserviceCall();
            }

        }
    }

    /**
     * Dispatches by view id. Any other view that registers this listener falls into default and is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    basic.start();
                    // Both export flags are cleared so ServiceCall sends the plain "Zoom" menu
                    // name.
                    lastAction = "service";
                    IsPDFClicked = false;
                    IsExcelClicked = false;
                    Constants.selClientCode = txtSelClient.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {

                        lblProf.setText("");
                        ServiceCall();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                basic.stop();
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    basic.stop();
                }
                break;
            // When the field still holds the last account that was loaded, an empty search string
            // is sent so the full client list comes back. Otherwise the typed text is sent as a
            // filter. Either way the lookup uses strFilterClientName and today's date.
            case R.id.btnAllClients:
                try{
                    if(Constants.lastSelClient.equals(txtSelClient.getText().toString().trim()))
                    {
                        new ClientService(getActivity(),getActivity(),txtSelClient,basic).ServiceGetClientList("",strFilterClientName, Constants.ConTodayDate,"","");
                    }else
                    {
                        new ClientService(getActivity(),getActivity(),txtSelClient,basic).ServiceGetClientList(txtSelClient.getText().toString().trim(),strFilterClientName,Constants.ConTodayDate,"","");
                    }
                }catch(Exception ex){ex.getMessage();}
                break;
            default:
                break;
        }
    }





    /**
     * Builds the request on the main thread and hands it to initiateSerViceCall. Constants.UIdata
     * needs at least 13 pipe fields and Constants.LongPressData at least 3. A missing field or a
     * non-numeric strike price throws, the outer catch ends the method, and no request is sent.
     */
    private void ServiceCall() {
        try {
            String ActionName = "GlobalNetOutstandingPosition";
            strProductFilter = "";
            status = "start";
            edit_Search.setText("");
            edit_Search.clearFocus();
            try {
                // getCurrentFocus can be null when no view has focus. The inner try keeps that
                // from stopping the request.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Touches are blocked for the whole window while the request runs. They are restored
            // when parseList finishes, on success, on an empty result or on a parse failure, or
            // when the call itself fails.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Outside a refresh the report is hidden with INVISIBLE, which keeps its layout space
            // until the new result or an empty result arrives.
            if (!lastAction.equals("refresh")) {
                layReport.setVisibility(View.INVISIBLE);
                layTotalPL.setVisibility(View.INVISIBLE);
            }

            // Fields 0 to 12 are taken by position and must arrive in this order. Limit -1 keeps
            // empty trailing fields so later indexes do not shift.
            String[] strArrUIData = Constants.UIdata.split("\\|",-1);
            String nDSEEntireExchange = strArrUIData[0];
            String nDSEExchangeCode = strArrUIData[1];
            String nDSEntireBookType = strArrUIData[2];
            String cDSEBookTypeCode = strArrUIData[3];
            String nDSEStartSettlement = strArrUIData[4];

            String nDSEEndSettlement = strArrUIData[5];
            String cDSEStartDate = strArrUIData[6];
            String cDSEEndDate = strArrUIData[7];
            String nDSEMethodType = strArrUIData[8];

            String nDSEChargeSelection = strArrUIData[9];
            String cDSEProductFilter = strArrUIData[10];
            String nDSETranSubType = strArrUIData[11];
            String nGroup = strArrUIData[12];

            String[] strArrLongPressedData = Constants.LongPressData.split("\\|",-1);
            String strikePrice = strArrLongPressedData[0];
            String optionType = strArrLongPressedData[1];
            String clientCode = strArrLongPressedData[2];

            // The method type is chosen from field 9. For example a value of "Include Charges"
            // contains "Include" and gives "Details Include Charges", while any other value gives
            // "Details".
            String strMethodType = "Details";
            if (nDSEChargeSelection.trim().contains("Include")){
                strMethodType = "Details Include Charges";
            }

            /***********Login Data*************/
            String userNo =AESUtils.et(Constants.LD_UID).trim();
            String password =AESUtils.et(Constants.LD_PWD).trim();
            String strClient =  AESUtils.et(Constants.selClientCode).trim();

            // The array size and the loop bound must match the highest index used (32).
            // initiateSerViceCall adds the properties in array order, so the service receives them
            // in index order.
            PropertyInfo uiInfo[] = new PropertyInfo[33];
            for (int i = 0; i < 33; i++) {
                uiInfo[i] = new PropertyInfo();
            }

            uiInfo[0].setName("lcDataString");uiInfo[0].setValue(Constants.LD_ConStr);uiInfo[1].setName("lcUserName");uiInfo[1].setValue(userNo);
            uiInfo[2].setName("lcPassword");uiInfo[2].setValue(password);uiInfo[3].setName("lcFirmNumber");uiInfo[3].setValue(Constants.ConLDFirmNum);
            uiInfo[4].setName("lcFinancialYear");uiInfo[4].setValue(Constants.ConLDFinYrs);uiInfo[5].setName("lcBranchId");uiInfo[5].setValue(Constants.ConBranchId.trim());
            uiInfo[6].setName("lcLoginDate");uiInfo[6].setValue(Constants.ConTodayDate);uiInfo[7].setName("lcClientCode");uiInfo[7].setValue(strClient);
            uiInfo[8].setName("lnEntireExch");uiInfo[8].setValue(nDSEEntireExchange);uiInfo[9].setName("lcExchangecode");uiInfo[9].setValue(nDSEExchangeCode);
            uiInfo[10].setName("lnEntireBookType");uiInfo[10].setValue(nDSEntireBookType);uiInfo[11].setName("lcBookTypeCode");uiInfo[11].setValue(cDSEBookTypeCode);
            uiInfo[12].setName("lnStartSettlement");uiInfo[12].setValue(nDSEStartSettlement);uiInfo[13].setName("lnEndSettlement");uiInfo[13].setValue(nDSEEndSettlement);
            uiInfo[14].setName("lcStartDate");uiInfo[14].setValue(cDSEStartDate);uiInfo[15].setName("lcEndDate");uiInfo[15].setValue(cDSEEndDate);
            // These four properties always carry fixed empty or zero values in this request.
            uiInfo[16].setName("lcMainString");uiInfo[16].setValue("");uiInfo[17].setName("lnIgnoreFirmnumber");uiInfo[17].setValue(0);
            uiInfo[18].setName("lcHavingfilter");uiInfo[18].setValue("");uiInfo[19].setName("lnMarketHistory");uiInfo[19].setValue(0);
            uiInfo[20].setName("lcMarketDate");uiInfo[20].setValue(Constants.ConTodayDate);uiInfo[21].setName("lcProductFilter");uiInfo[21].setValue(cDSEProductFilter);
            uiInfo[22].setName("lnShowPendingTrades");uiInfo[22].setValue(0);uiInfo[23].setName("lcMethodType");uiInfo[23].setValue(strMethodType);
            // Property 25 gets only its name here. Its value depends on the tab and the export
            // flags set below.
            uiInfo[24].setName("lcChargeSelection");uiInfo[24].setValue(nDSEMethodType);uiInfo[25].setName("lcMenuName");
            // On tab index 2 the report name and header labels are reset, and further down the
            // client and scrip properties are replaced with the values a long press stored.
            int index = GDNOSUtilTab.tabLayout.getSelectedTabPosition();
            if (index==2)
            {
                reportName = "LD Global Derivative Net OS";
                lblbox1.setText("Client Code");
                lblbox3.setText("Client Name");
                lblScrCd.setText("Txn Date");

            }
            // The menu name joins the report name, charge selection and view type. For example,
            // with the default report name and a charge selection of "Include Charges", a PDF
            // request sends "LD Global Derivative Net OS Include Charges Zoom~PDF".
            if(IsPDFClicked)
            {
                uiInfo[25].setValue(reportName + " " + nDSEChargeSelection + " Zoom~PDF");
            }
            else if (IsExcelClicked)
            {
                uiInfo[25].setValue(reportName + " " + nDSEChargeSelection + " Zoom~XLS");
            }

            else
            {
                uiInfo[25].setValue(reportName + " " + nDSEChargeSelection + " Zoom");
            }

            // The scrip filter comes from Constants.selScripCode unless the tab-2 branch below
            // replaces it.
            uiInfo[26].setName("lcScripFilter");uiInfo[26].setValue(Constants.selScripCode);
            uiInfo[27].setName("tcSortorder");uiInfo[27].setValue(nDSETranSubType);uiInfo[28].setName("tnAscdesc");
            uiInfo[28].setValue(nGroup);
            // An empty strike price is sent as "0". Any other value is parsed and written without
            // decimals, so "2500.00" becomes "2500". A non-numeric value throws and ends
            // ServiceCall before any request is sent.
            strikePrice  = strikePrice.isEmpty() ? "0" : noRoundDecimalFormat.format(Double.parseDouble(strikePrice));

            uiInfo[29].setName("lnStrikePrice");uiInfo[29].setValue(strikePrice);uiInfo[30].setName("lcOptiontype");uiInfo[30].setValue(optionType);
            uiInfo[31].setName("lcEmailpdf");uiInfo[31].setValue(Constants.EmailPDF);uiInfo[32].setName("lcWhatsappPDF");uiInfo[32].setValue(Constants.WhatsAppPDF);

            // On tab 2, lcClientCode and lcScripFilter are overwritten with the long-press
            // filters, replacing the AESUtils.et value and selScripCode set above.
            if (index == 2)
            {
                uiInfo[7].setValue(Constants.strClientFilter2);
                uiInfo[26].setValue(Constants.strScripFilter2);
            }

            edit_Search.setText("");
            edit_Search.clearFocus();
            initiateSerViceCall(ActionName, uiInfo);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Runs the SOAP call on a new thread, because network access is not allowed on the main
     * thread. The response is handed to parseList on that same worker thread.
     */
    private void initiateSerViceCall(final String actionName, final PropertyInfo[] uiinfo) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The SOAP method is always InvokeServiceMethod. The action name only changes
                    // the SOAPAction value passed to transport.call.
                    String SOAP_ACTION = Constants.NameSpace + actionName;
                    String URL = CommonUrl.GetDetailsServiceURL();

                    String method_name = "InvokeServiceMethod";
                    SoapObject request = new SoapObject(Constants.NameSpace, method_name);

                    // The request is built and sent only when SDK_INT is above 9; otherwise the
                    // thread ends without a call.
                    if (Build.VERSION.SDK_INT > 9) {
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        HttpTransportSE transport = new HttpTransportSE(URL);
                        for (int init = 0; init < uiinfo.length; init++) {
                            request.addProperty(uiinfo[init]);
                        }

                        // StrictMode.setThreadPolicy changes only the calling thread's policy,
                        // which here is this worker thread.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        envelope.setOutputSoapObject(request);
                        // MarshalDecimal is registered on the envelope before the call so
                        // decimal-typed properties can be serialized.
                        new MarshalDecimal().register(envelope);
                        transport.call(SOAP_ACTION, envelope);
                        // The response is taken as text and must be a JSON object with a "GT"
                        // array; parseList fails into its catch branch otherwise.
                        String result = envelope.getResponse().toString();
                        parseList(result);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // A transport failure stops the spinner and clears FLAG_NOT_TOUCHABLE on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            basic.stop();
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
     * Runs on the worker thread and must not touch views directly. It rebuilds arrGCNOS and
     * totalProfitLoss from the JSON, then reports to the main thread by one of three routes:
     * message 1, the empty-result runnable, or the failure runnable.
     */
    private void parseList(String response) {

        try {

            // The total is reset before summing so repeated requests do not add to an earlier
            // result.
            totalProfitLoss = 0.00;

            JSONObject objects = new JSONObject(response);

            // getJSONArray throws when "GT" is missing or is not an array, which leads to the
            // catch branch.
            JSONArray rows = objects.getJSONArray("GT");

            // The field points to the new list before it is filled. If a later row fails, the
            // field keeps the rows parsed up to that point and no success message is sent.
            arrGCNOS = new ArrayList<GDNOS>();

            if (rows.length() != 0) {
                for (int i1 = 0; i1 < rows.length(); i1++) {
                    GDNOS getter = new GDNOS();
                    JSONObject row = rows.getJSONObject(i1);

                    // CSCRIPCODE is required: getString throws when it is absent, and the whole
                    // response is treated as a failure.
                    getter.setscrpCode(row.getString("CSCRIPCODE"));

                    // Each optional field follows the same rule: a missing key, or a JSON null
                    // read back as the text "null", gets a default. Here the default is an empty
                    // name.
                    if (row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").trim().equals("null")) {
                        getter.setCShortScript(row.getString("CSCRIPNAME").trim());
                    } else {
                        getter.setCShortScript("");
                    }

                    NumberFormat formatter = priceDecimalFormat;

                    // Only an option type that trims to exactly "CO" or "PO" keeps a formatted
                    // strike price, and then NSTRIKEPRICE must be present and numeric. Any other
                    // value gets price "0.00" and an empty option type.
                    if(!row.has("COPTIONTYPE"))
                    {   getter.setPrice("0.00");
                        getter.setOt("");
                    } else if (row.getString("COPTIONTYPE").trim().equals("CO")) {
                        getter.setPrice(formatter.format(Double.parseDouble(row.getString("NSTRIKEPRICE"))));
                        // The option type is stored untrimmed, as received.
                        getter.setOt(row.getString("COPTIONTYPE"));
                    }else if (row.getString("COPTIONTYPE").trim().equals("PO")){
                        getter.setPrice(formatter.format(Double.parseDouble(row.getString("NSTRIKEPRICE"))));
                        getter.setOt(row.getString("COPTIONTYPE"));
                    }
                    else {
                        getter.setPrice("0.00");
                        getter.setOt("");
                    }


                    // Net quantity is stored as received, without formatting; only a missing or
                    // null value becomes "0.00".
                    if (row.has("NNETQTY") && !row.getString("NNETQTY").trim().equals("null")) {
                        getter.setNetQty(row.getString("NNETQTY"));
                    } else {
                        getter.setNetQty("0.00");
                    }

                    // A non-zero average is rounded to two decimals, for example "123.456" becomes
                    // "123.46". Zero is written directly as "0.00".
                    if (row.has("NNETAVERAGE") && !row.getString("NNETAVERAGE").trim().equals("null")) {
                        if (Double.parseDouble(row.getString("NNETAVERAGE")) != 0) {
                            getter.setAvg(formatter.format(Double.parseDouble(row.getString("NNETAVERAGE"))));
                        } else {
                            getter.setAvg("0.00");
                        }

                    } else {
                        getter.setAvg("0.00");
                    }

                    // Negative and positive values are handled the same way: each is added to the
                    // total and stored with two decimals. Zero and missing values add nothing. For
                    // example, rows of -300.25 and 1250.5 and one missing value give a total of
                    // 950.25.
                    if (row.has("NPROLOSS") && !row.getString("NPROLOSS").trim().equals("null")) {
                        if (Double.parseDouble(row.getString("NPROLOSS")) < 0) {
                            Double proloss = Double.parseDouble(row.getString("NPROLOSS"));
                            totalProfitLoss = totalProfitLoss + Double.parseDouble(row.getString("NPROLOSS"));
                            getter.setProLoss(formatter.format(proloss));
                        } else if (Double.parseDouble(row.getString("NPROLOSS")) > 0) {
                            Double proloss = Double.parseDouble(row.getString("NPROLOSS"));
                            totalProfitLoss = totalProfitLoss + Double.parseDouble(row.getString("NPROLOSS"));
                            getter.setProLoss(formatter.format(proloss));
                        } else {
                            totalProfitLoss = totalProfitLoss + 0.00;
                            getter.setProLoss("0.00");
                        }
                    } else {
                        totalProfitLoss = totalProfitLoss + 0.00;
                        getter.setProLoss("0.00");
                    }

                    // Purchase quantity, high price and low price are stored raw here. onItemClick
                    // formats the prices but shows the purchase quantity as stored.
                    if (row.has("NPURCHQTY") && !row.getString("NPURCHQTY").trim().equals("null")) {
                        getter.setPurQty(row.getString("NPURCHQTY"));
                    } else {
                        getter.setPurQty("0.00");
                    }
                    if (row.has("NHIGHPRICE") && !row.getString("NHIGHPRICE").trim().equals("null")) {
                        getter.setHiPrice(row.getString("NHIGHPRICE"));
                    } else {
                        getter.setHiPrice("0.00");
                    }

                    if (row.has("NLOWPRICE") && !row.getString("NLOWPRICE").trim().equals("null")) {
                        getter.setLwPrice(row.getString("NLOWPRICE"));
                    } else {
                        getter.setLwPrice("0.00");
                    }

                    if (row.has("NPURCHAVG") && !row.getString("NPURCHAVG").trim().equals("null")) {
                        if (Double.parseDouble(row.getString("NPURCHAVG")) != 0) {
                            getter.setPurAvg(formatter.format(Double.parseDouble(row.getString("NPURCHAVG"))));
                        } else {
                            getter.setPurAvg("0.00");
                        }

                    } else {
                        getter.setPurAvg("0.00");
                    }

                    if (row.has("NPURCHVALUE") && !row.getString("NPURCHVALUE").trim().equals("null")) {
                        getter.setPurVal(formatter.format(Double.parseDouble(row.getString("NPURCHVALUE"))));
                    } else {
                        getter.setPurVal("0.00");
                    }

                    // Unlike purchase quantity, sales quantity is stored with two decimals, so "5"
                    // becomes "5.00".
                    if (row.has("NSALESQTY") && !row.getString("NSALESQTY").trim().equals("null")) {
                        getter.setSaleQty(formatter.format(Double.parseDouble(row.getString("NSALESQTY"))));
                    } else {
                        getter.setSaleQty("0.00");
                    }

                    if (row.has("NSALESAVG") && !row.getString("NSALESAVG").trim().equals("null")) {
                        if (Double.parseDouble(row.getString("NSALESAVG")) != 0) {
                            getter.setSaleAvg(formatter.format(Double.parseDouble(row.getString("NSALESAVG"))));
                        } else {
                            getter.setSaleAvg("0.00");
                        }

                    } else {
                        getter.setSaleAvg("0.00");
                    }

                    if (row.has("NSALESVALUE") && !row.getString("NSALESVALUE").trim().equals("null")) {
                        getter.setSaleVal(formatter.format(Double.parseDouble(row.getString("NSALESVALUE"))));
                    } else {
                        getter.setSaleVal("0.00");
                    }

                    if (row.has("NNETVALUE") && !row.getString("NNETVALUE").trim().equals("null")) {
                        if (Double.parseDouble(row.getString("NNETVALUE")) != 0) {
                            getter.setNetVal(formatter.format(Double.parseDouble(row.getString("NNETVALUE"))));
                        } else {
                            getter.setNetVal("0.00");
                        }

                    } else {
                        getter.setNetVal("0.00");
                    }

                    // Market value, 52-week low/high, market rate and today's profit/loss are
                    // stored raw. onItemClick parses and formats each of them.
                    if (row.has("NMARKVALUE") && !row.getString("NMARKVALUE").trim().equals("null")) {
                        getter.setMktVal(row.getString("NMARKVALUE"));
                    } else {
                        getter.setMktVal("0.00");
                    }

                    if (row.has("N52WEEKLOW") && !row.getString("N52WEEKLOW").trim().equals("null")) {
                        getter.set52WL(row.getString("N52WEEKLOW"));
                    } else {
                        getter.set52WL("0.00");
                    }

                    if (row.has("N52WEEKHIGH") && !row.getString("N52WEEKHIGH").trim().equals("null")) {
                        getter.set52WH(row.getString("N52WEEKHIGH"));
                    } else {
                        getter.set52WH("0.00");
                    }

                    if (row.has("NMARKET") && !row.getString("NMARKET").trim().equals("null")) {
                        getter.set_mktRate(row.getString("NMARKET"));
                    } else {
                        getter.set_mktRate("0.00");
                    }

                    if (row.has("NTODAYPROLOSS") && !row.getString("NTODAYPROLOSS").trim().equals("null")) {
                        getter.set_todayPrLoss(row.getString("NTODAYPROLOSS"));
                    } else {
                        getter.set_todayPrLoss("0.00");
                    }

                    // Dates are passed through Encryption.Date before storing; a missing date
                    // becomes an empty string.
                    if (row.has("DLASTUPDATEDATE") && !row.getString("DLASTUPDATEDATE").trim().equals("null")) {
                        getter.set_lastUpdateDate(new Encryption().Date(row.getString("DLASTUPDATEDATE")));
                    } else {
                        getter.set_lastUpdateDate("");
                    }

                    if (row.has("NNOOFTRADES") && !row.getString("NNOOFTRADES").trim().equals("null")) {
                        // A missing trade count or volume is stored as "". The popup shows an
                        // empty value as 0.
                        getter.set_noOfTrades(row.getString("NNOOFTRADES"));
                    } else {
                        getter.set_noOfTrades("");
                    }

                    if (row.has("NVOLTRADEDTODAY") && !row.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                        getter.set_volTradedToday(row.getString("NVOLTRADEDTODAY"));
                    } else {
                        getter.set_volTradedToday("");
                    }

                    if (row.has("DTRANSACTIONDATE") && !row.getString("DTRANSACTIONDATE").trim().equals("null")) {	Encryption encryption = new Encryption();
                        getter.set_tranDate(encryption.Date(row.getString("DTRANSACTIONDATE")));
                    } else {
                        getter.set_tranDate("");
                    }

                    if (row.has("DEXPIRYDATE") && !row.getString("DEXPIRYDATE").trim().equals("null")) {	Encryption encryption = new Encryption();
                        getter.set_expiryDate(encryption.Date(row.getString("DEXPIRYDATE")));
                    } else {
                        getter.set_expiryDate("");
                    }

                    // FIBSACCT supplies the name shown in the header of the first row after a
                    // successful load.
                    if (row.has("FIBSACCT") && !row.getString("FIBSACCT").trim().equals("null")) {
                        getter.set_clientName(row.getString("FIBSACCT").trim());
                    } else {
                        getter.set_clientName("");
                    }

                    if (row.has("CCLIENTCODE") && !row.getString("CCLIENTCODE").trim().equals("null")) {
                        getter.set_clientCode(row.getString("CCLIENTCODE").trim());
                    } else {
                        getter.set_clientCode("");
                    }

                    // The original client code stored here is what a long press copies into
                    // Constants.strClientFilter2.
                    if (row.has("CORIGINALCLIENTCODE") && !row.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
                        getter.set_FamilyClientCode(row.getString("CORIGINALCLIENTCODE").trim());
                    } else {
                        getter.set_FamilyClientCode("");
                    }

                    if (row.has("CORIGINALCLIENTNAME") && !row.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
                        getter.set_FamilyClientName(row.getString("CORIGINALCLIENTNAME").trim());
                    } else {
                        getter.set_FamilyClientName("");
                    }

                    arrGCNOS.add(getter);
                }

                // Sent only after every row has parsed, so the handler never sees a partly built
                // list.
                handler.sendEmptyMessage(1);
            } else {

                // An empty "GT" array reports back after a 1000 ms delay on the main thread. If
                // the fragment has been detached by then, the runnable returns before stopping the
                // spinner or restoring touches.
                Handler handle = new Handler(Looper.getMainLooper());
                handle.postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Data not exists", Toast.LENGTH_SHORT).show();
                        basic.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Unlike the INVISIBLE used while loading, GONE removes the report and
                        // total views from the layout when there is nothing to show.
                        layReport.setVisibility(View.GONE);
                        layTotalPL.setVisibility(View.GONE);
                    }
                }, 1000);


            }
        } catch (Exception ex) {
            // UI cleanup must run on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    basic.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    layReport.setVisibility(View.GONE);
                    layTotalPL.setVisibility(View.GONE);
                }
            }, 100);

        }
    }

    /**
     * Called when the tab becomes visible after a long press. It copies Constants.selClientCode
     * into the field and sends a request only when the code is non-blank and differs from
     * lastSelClient. For example, after a long press lastSelClient is "", so a code of "A01" runs
     * and is stored as the new lastSelClient.
     */
    private void makeserviceCall(){
        txtSelClient.setText(Constants.selClientCode);
        String strCCode = txtSelClient.getText().toString();
        if(!strCCode.trim().equals("")){
            if(!(Constants.lastSelClient.trim()).equals(strCCode)){
                Constants.selClientCode = strCCode;
                Constants.lastSelClient = strCCode;
                basic.start();
                IsPDFClicked = false;
                IsExcelClicked  = false;
                // The long-press boxes are blanked so values from the previous row do not show
                // while the new request runs.
                txtbox1.setText(": ");
                txtbox2.setText(": ");
                txtbox3.setText(": ");
                ServiceCall();
                // The hint view is hidden after the request has been started.
                lblLongPressedData.setVisibility(View.GONE);}}}



    /**
     * Builds and shows a popup with every stored field of the tapped row. position is used
     * directly as an index into arrGCNOS.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try{
            final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnosreport_detailview);

            TextView lblGDScrCd = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView lblGDPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView lblGDQt = (TextView) dialog.findViewById(R.id.lblGDQt);
            TextView lblGDNetQty = (TextView) dialog.findViewById(R.id.lblGDNetQty);
            TextView lblGDAvg = (TextView) dialog.findViewById(R.id.lblGDAvg);
            Button lblGDPLSS = (Button) dialog.findViewById(R.id.lblGDPLSS);
            TextView GDDetail = (TextView) dialog.findViewById(R.id.GDDetail);

            LinearLayout layDetailContentRow = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
            LinearLayout layStkOT = (LinearLayout) dialog.findViewById(R.id.layStkOT);

            TextView txtGDHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            TextView txtGDLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            TextView txtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtGCNetVal = (TextView) dialog.findViewById(R.id.txtGCNetVal);
            TextView txtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtGCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtGCWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtGCWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
            TextView txtMkt = (TextView) dialog.findViewById(R.id.txtMkt);
            LinearLayout layDetailContentRowNDSMarket = (LinearLayout) dialog.findViewById(R.id.layDetailContentRowNDSMarket);
            layDetailContentRow.setVisibility(View.VISIBLE);

            TextView txtTodayPL = (TextView) dialog.findViewById(R.id.txtTodayPL);
            TextView txtNoofTrades = (TextView) dialog.findViewById(R.id.txtNoofTrades);
            TextView txtvolTrades = (TextView) dialog.findViewById(R.id.txtvolTrades);
            TextView txtLastUpdateDt = (TextView) dialog.findViewById(R.id.txtLastUpdateDt);
            TextView lblStkPrice = (TextView) dialog.findViewById(R.id.lblStkPrice);
            TextView txtOT = (TextView) dialog.findViewById(R.id.txtOT);

            // The keyboard is hidden and the search field loses focus so the popup is not covered.
            InputMethodManager mImm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            mImm.hideSoftInputFromWindow(lstGCNOSList.getWindowToken(), 0);
            edit_Search.clearFocus();

            final GDNOS obj_GDNOS = arrGCNOS.get(position);

            // The tapped row stays highlighted in the adapter behind the popup.
            adaGCNOS.setSelectedIndex(position);
            txtnar.setText(obj_GDNOS.getCShortScript());
            // The top labels are reused for other values: transaction date, net quantity, average
            // and market rate, in that order.
            lblGDScrCd.setText(obj_GDNOS.get_tranDate());
            lblGDPrice.setText(obj_GDNOS.getNetQty());
            lblGDNetQty.setText(obj_GDNOS.getAvg());
            lblGDAvg.setText(obj_GDNOS.get_mktRate());
            lblGDQt.setVisibility(View.GONE);

            // The stored profit/loss string is parsed back. A negative value gets the red
            // background, and zero or positive gets green; for example "-300.25" is red and "0.00"
            // is green.
            if(Double.valueOf(Double.parseDouble(obj_GDNOS.getProLoss()))<0){
                lblGDPLSS.setText(obj_GDNOS.getProLoss());
                lblGDPLSS.setBackgroundResource(R.drawable.red);
            }else{
                lblGDPLSS.setText(obj_GDNOS.getProLoss());
                lblGDPLSS.setBackgroundResource(R.drawable.green);
            }

            GDDetail.setText(obj_GDNOS.getCShortScript());

            // An empty stored value shows as " : 0.00", because the empty string is joined to
            // "0.00".
            if(obj_GDNOS.getSaleQty().equals("")){
                txtGCSaleQty.setText(" : "+obj_GDNOS.getSaleQty()+"0.00");
            }
            else{
                txtGCSaleQty.setText(" : "+obj_GDNOS.getSaleQty());
            }
            if(obj_GDNOS.getPurQty().equals("")){
                txtGCPurQty.setText(" : "+obj_GDNOS.getPurQty()+"0.00");
            }
            else{
                txtGCPurQty.setText(" : "+obj_GDNOS.getPurQty());
            }
            NumberFormat formatter = priceDecimalFormat;
            if(obj_GDNOS.getHiPrice().equals("")){
                txtGDHiPrice.setText(" : "+obj_GDNOS.getHiPrice()+"0.00");
            }
            else{
                // Raw stored prices are parsed and reformatted here. For example "101.5" shows as
                // " : 101.50", and a non-numeric value throws, which stops the popup from opening.
                txtGDHiPrice.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getHiPrice())));
            }

            if(obj_GDNOS.getLwPrice().equals("")){
                txtGDLwPrice.setText(" : "+obj_GDNOS.getLwPrice()+"0.00");
            }
            else{
                txtGDLwPrice.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getLwPrice())));
            }

            if(obj_GDNOS.getPurAvg().equals("")){
                txtGCPurAvg.setText(" : "+obj_GDNOS.getPurAvg()+"0.00");
            }
            else{
                txtGCPurAvg.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getPurAvg())));
            }

            if(obj_GDNOS.getPurVal().equals("")){
                txtGCPurVal.setText(" : "+obj_GDNOS.getPurVal()+"0.00");
            }
            else{
                txtGCPurVal.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getPurVal())));
            }

            if(obj_GDNOS.getNetVal().equals("")){
                txtGCNetVal.setText(" : "+obj_GDNOS.getNetVal()+"0.00");
            }
            else{
                txtGCNetVal.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getNetVal())));
            }

            if(obj_GDNOS.getSaleAvg().equals("")){
                txtGCSaleAvg.setText(" : "+obj_GDNOS.getSaleAvg()+"0.00");
            }
            else{
                txtGCSaleAvg.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getSaleAvg())));
            }

            if(obj_GDNOS.getSaleVal().equals("")){
                txtGCSaleVal.setText(" : "+obj_GDNOS.getSaleVal()+"0.00");
            }
            else{
                txtGCSaleVal.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getSaleVal())));
            }

            if(obj_GDNOS.getMktVal().equals("")){
                txtGCMktVal.setText(" : "+obj_GDNOS.getSaleQty()+"0.00");
            }
            else{
                // Market value is reformatted to two decimals the same way as the other prices.
                txtGCMktVal.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.getMktVal())));
            }

            if(obj_GDNOS.get52WL().equals("")){
                txtGCWL.setText(" : "+obj_GDNOS.get52WL()+"0.00");
            }
            else{
                txtGCWL.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.get52WL())));
            }

            if(obj_GDNOS.get52WH().equals("")){
                txtGCWH.setText(" : "+obj_GDNOS.get52WH()+"0.00");
            }
            else{
                txtGCWH.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.get52WH())));
            }

            if(obj_GDNOS.get_mktRate().equals("")){
                txtMkt.setText( " : " +obj_GDNOS.get_mktRate()+"0.00");
            }
            else{
                txtMkt.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.get_mktRate())));
            }

            // The extra market row is hidden for this report, and the market rate appears in the
            // txtMkt field above instead.
            layDetailContentRowNDSMarket.setVisibility(View.GONE);
            txtnar.setText(obj_GDNOS.getCShortScript());

            // Today's profit/loss has no empty-string branch. A raw value that does not parse
            // throws, and the catch leaves the dialog unshown.
            txtTodayPL.setText(" : "+formatter.format(Double.parseDouble(obj_GDNOS.get_todayPrLoss())));
            // Empty counts show "0". Other values are written without decimals, so "12.0" becomes
            // "12".
            txtNoofTrades.setText(" : "+(obj_GDNOS.get_noOfTrades().isEmpty() ? "0" : noRoundDecimalFormat.format(Double.parseDouble(obj_GDNOS.get_noOfTrades()))));
            txtvolTrades.setText(" : "+(obj_GDNOS.get_volTradedToday().isEmpty() ? "0" : noRoundDecimalFormat.format(Double.parseDouble(obj_GDNOS.get_volTradedToday()))));
            txtLastUpdateDt.setText(" : "+obj_GDNOS.get_lastUpdateDate());

            // Non-option rows show a strike price of "0.00" and an empty option type, as set in
            // parseList.
            lblStkPrice.setText(" : "+obj_GDNOS.getPrice());
            txtOT.setText(" : "+obj_GDNOS.getOt());
            layStkOT.setVisibility(View.VISIBLE);
            // The same colour rule as the header boxes: "CO" first, then "PO", otherwise white or
            // black by dark mode.
            if (obj_GDNOS.getOt().trim().contains("CO"))
            {
                lblStkPrice.setTextColor(Color.parseColor("#FF00DF"));
                txtOT.setTextColor(Color.parseColor("#FF00DF"));
            } else if (obj_GDNOS.getOt().contains("PO"))
            {
                lblStkPrice.setTextColor(Color.parseColor("#00B300"));
                txtOT.setTextColor(Color.parseColor("#00B300"));
            }
            else
            {
                if(Constants.isDarkMOdeOn)
                {  lblStkPrice.setTextColor(Color.parseColor("#FFFFFF"));
                    txtOT.setTextColor(Color.parseColor("#FFFFFF"));

                }
                else
                { lblStkPrice.setTextColor(Color.parseColor("#000000"));
                    txtOT.setTextColor(Color.parseColor("#000000"));
                }

            }

            // The dialog is shown only after every field is filled, so any exception above leaves
            // no half-filled popup on screen.
            dialog.show();

        }catch(Exception ex)
        {
            ex.getMessage();
        }
    }
}
