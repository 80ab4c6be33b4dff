/*
 * Shows a report of positions for one client code, one row per scrip, fetched from a SOAP web
 * service, with a running profit/loss total and optional PDF or Excel export. A tap on submit, a
 * pull to refresh, the popup refresh item or the PDF and Excel icons sets requestType and the
 * pdfRequested/excelRequested flags, then calls ServiceCall. ServiceCall builds the request and
 * initiateSerViceCall sends it on a background thread. A list reply is parsed on the UI thread by
 * parseList into ncsList and totalProLoss, and handler then either rebuilds the list view or shows
 * the export status as a toast. State is shared through these fields and through static Constants
 * fields such as selClientCode, clientList and listExcelData.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.NewAlert;
import com.Ralvefen.CustomAdapter.CustAdaNCS;
import com.Ralvefen.CustomAdapter.NCS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NCSReport extends AppCompatActivity  implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Rebuilt, never updated in place, each time the visible rows change: after a reply, on every
     * search keystroke, and on refresh. onItemClick also uses it to mark the tapped row.
     */
    public CustAdaNCS adapter;
    /**
     * Raw list of NCS rows from the last non-empty reply. parseList replaces the reference with a
     * new list instead of clearing it, so an adapter built earlier keeps the old list until it is
     * rebuilt.
     */
    public ArrayList ncsList = new ArrayList();
    public LinearLayout reportLayout,totalLayout;
    public ListView scripListView;
    public EditText clientCodeInput,searchInput;
    public Button allClientsButton;
    public ImageView submitButton,excelButton,pdfButton;
    public TextView toolTitleView,captionView,infoText;
    public RotateLoading loadingView;
    public Handler handler = null;
    public String reportTitle;
    /**
     * totalProLoss is the sum of every row's NPROLOSS in the last parsed reply, and lastProLoss is
     * the last value added. ServiceCall sets both to zero before each request, so the sum starts
     * fresh. For example, rows of -150.5 and 200 give a total of 49.5.
     */
    public Double totalProLoss = 0.00,lastProLoss =0.00;
    /**
     * requestType is "service" for submit, PDF and Excel, and "refresh" for pull-to-refresh and
     * the popup refresh item. The handler branches on it. statusMessage holds the raw service
     * reply or an error text, which the handler shows as a toast.
     */
    public String requestType = "",statusMessage = "",serviceState = "";
    /**
     * Set for a PDF export request. The handler checks it before requestType and clears it once it
     * has shown the status toast.
     */
    public boolean pdfRequested = false;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Two-decimal pattern for the amounts in the detail dialog. For example, 1234.5 is shown as
     * "1234.50".
     */
    public final DecimalFormat iFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    /**
     * Excel counterpart of pdfRequested. The handler tests it first, so if both were set the Excel
     * branch would take the message.
     */
    public boolean excelRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being rebuilt after a state save. In that case
        // the checks below restart the app when the static login data is empty, or when another
        // package's activity is on top of the task stack.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncsreport);
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(NCSReport.this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) asks for at most one task, the one in front. Only its top
                // activity's package is compared with this app's package.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if(!taskInfo.isEmpty()){
                    ComponentName componentInfo = taskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(getPackageName())) {
                        restartApp(NCSReport.this);
                    }
                }
            }
        }
        try {
            toolTitleView=(TextView) findViewById(R.id.toolTitlenew);
            captionView = (TextView)findViewById(R.id.lbl1);
            clientCodeInput = (EditText)findViewById(R.id.txtselClientDet);
            submitButton = (ImageView) findViewById(R.id.imgSubmit);
            excelButton = (ImageView) findViewById(R.id.excel);
            pdfButton = (ImageView) findViewById(R.id.pdf);
            reportLayout = (LinearLayout)findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout)findViewById(R.id.totalview);
            scripListView = (ListView)findViewById(R.id.lstNcsList);
            loadingView = (RotateLoading)findViewById(R.id.basic);
            infoText = (TextView)findViewById(R.id.txtgrm);
            searchInput = (EditText)findViewById(R.id.search);
            allClientsButton = (Button) findViewById(R.id.btnAllClients);
            // designSettings uses allClientsButton, so it must run after the findViewById calls
            // above.
            designSettings();

            if (Constants.appPackage.trim().contains("samplebrokerbr")){
                excelButton.setVisibility(View.GONE);
            }

            // AllCaps makes any client code typed in the field upper case before submit copies it
            // into Constants.selClientCode.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // With "Scrip" in the toolbar name, the input is treated as a client code and the
            // toolbar name is sent as the menu name. Otherwise the caption becomes "Scrip Code"
            // and a fixed title is sent as lcMenuName.
            if (Constants.ToolbarName.contains("Scrip")){
                toolTitleView.setText( Constants.ToolbarName);
                captionView.setText("Client Code");
                reportTitle = Constants.ToolbarName;
            } else {
                toolTitleView.setText( Constants.ToolbarName);
                captionView.setText("Scrip Code");
                reportTitle = "LD Notional Cash Segment";
            }
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);

            submitButton.setOnClickListener(this);
            scripListView.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);
            // Emptying the cached client list here makes the first "All Clients" tap in each visit
            // fetch a fresh list from the service.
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
                    // Editing the code hides both export icons, so an export can't be started for
                    // a code whose report is not on screen.
                    pdfButton.setVisibility(View.GONE);
                    excelButton.setVisibility(View.GONE);
                }
            });
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The PDF request uses the code stored by the last submit, not the text
                        // currently in the field. An empty code or the placeholder text shows an
                        // alert, and its OK button stops the spinner.
                        if(!Constants.selClientCode.equals("")  && !Constants.selClientCode.equals("Please Select A/c Code") ){
                            loadingView.start();
                            // requestType is also set to "service" so the reply goes through the
                            // same handler, where the pdfRequested branch takes it before the list
                            // branch.
                            requestType = "service";
                            pdfRequested = true;
                            excelRequested = false;
                            ServiceCall();
                        } else {
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(NCSReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e){
                        // Any exception while starting the request is dropped, and the spinner
                        // keeps running.
                        e.getMessage();
                    }
                }
            });
            if(!Constants.IsExcelEnabled){
                excelButton.setVisibility(View.GONE);
            }
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same check and alert as the PDF icon, but ServiceCall then sends the
                        // "~XLS" menu suffix.
                        if(!Constants.selClientCode.equals("")  && !Constants.selClientCode.equals("Please Select A/c Code") ){
                            loadingView.start();
                            requestType = "service";
                            pdfRequested = false;
                            excelRequested = true;
                            ServiceCall();
                        } else {
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(NCSReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e){
                        e.getMessage();
                    }
                }
            });
            // This handler is built on the UI thread in onCreate, so each sendEmptyMessage(1) from
            // parseList or from the worker's runOnUiThread blocks is handled on the UI thread. The
            // message number is not read, only the current flags and requestType.
            handler = new Handler() {
                @SuppressLint("SetTextI18n")
                public void handleMessage(android.os.Message msg) {
                    // For an export the reply is a status text, not rows. The spinner stops and
                    // the flag is cleared, and statusMessage is toasted after one second. The list
                    // and totals are left unchanged.
                    if(excelRequested){
                        loadingView.stop();
                        excelRequested = false;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                            public void run() {
                                Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                        return;
                    }
                    if(pdfRequested){
                        loadingView.stop();
                        pdfRequested = false;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                            public void run() {
                                Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);
                        return;
                    }
                    // After a submit, a new adapter is set over ncsList. On an empty list both
                    // report sections are hidden and the method returns before loadingView.stop().
                    // A non-empty list is also published to Constants.listExcelData as the list
                    // followed by the total.
                    if(requestType.equals("service")){
                        infoText.setText("");
                        adapter = new CustAdaNCS(NCSReport.this, ncsList);
                        scripListView.setAdapter(adapter);
                        if(ncsList.isEmpty()){
                            reportLayout.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                        }
                        // The spinner stops only once the list has rows.
                        loadingView.stop();
                        // listExcelData always holds exactly two entries after this: index 0 is
                        // the row list and index 1 is the Double total.
                        Constants.listExcelData.clear();
                        Constants.listExcelData.add(ncsList);
                        Constants.listExcelData.add(totalProLoss);
                    } else if(requestType.equals("refresh")){
                        // For a refresh, the swipe indicator is turned off after 500 ms. The list
                        // is rebuilt the same way as for a submit, but the rotating loader is not
                        // stopped here.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                            public void run() {
                                refreshLayout.setRefreshing(false);
                                return;
                            }
                        }, 500);
                        adapter = new CustAdaNCS(NCSReport.this, ncsList);
                        scripListView.setAdapter(adapter);
                        if(ncsList.isEmpty()){
                            reportLayout.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                        }
                        Constants.listExcelData.clear();
                        Constants.listExcelData.add(ncsList);
                        Constants.listExcelData.add(totalProLoss);
                    }

                }
            };
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Pull-to-refresh re-sends the code stored in Constants.selClientCode. The
                        // field text is not read. With no valid code, the swipe indicator is
                        // turned off right away before the alert appears.
                        if(!Constants.selClientCode.equals("")  && !Constants.selClientCode.equals("Please Select A/c Code") ){
                            loadingView.start();
                            pdfRequested = false;
                            excelRequested = false;
                            requestType = "refresh";
                            ServiceCall();
                            // The search box is cleared after ServiceCall returns. ServiceCall
                            // only starts the worker thread, so this runs before any reply
                            // arrives.
                            searchInput.setText("");
                            searchInput.clearFocus();
                        } else {
                            refreshLayout.setRefreshing(false);
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(NCSReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e){
                        // If starting the refresh throws, the swipe indicator is still turned off
                        // so it does not stay spinning.
                        refreshLayout.setRefreshing(false);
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
                    // A non-empty query keeps the rows whose scrip code or scrip name contains it,
                    // ignoring case, and shows them through a new adapter. For example, "ab"
                    // matches the code "ABC" or a name holding "Ab". An empty query restores the
                    // full ncsList.
                    if (searchInput.getText().length() != 0){

                        ArrayList filtered = new ArrayList();
                        // ncsList is a raw ArrayList, so each element is cast to NCS. Every
                        // element added by parseList is an NCS.
                        for(int i=0;i<ncsList.size();i++){
                            if(((NCS)ncsList.get(i)).getscrpCode().toLowerCase().contains(s.toString().toLowerCase()) ||
                                    ((NCS)ncsList.get(i)).getCShortScript().toLowerCase().contains(s.toString().toLowerCase())){
                                filtered.add(ncsList.get(i));
                            }
                        }
                        adapter = new CustAdaNCS(NCSReport.this, filtered);
                        scripListView.setAdapter(adapter);
                    }
                    else {
                        adapter = new CustAdaNCS(NCSReport.this, ncsList);
                        scripListView.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e){
            e.getMessage();
        }

    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writing any value makes sure a bundle is saved. On recreation onCreate receives it as
        // non-null and runs its restart checks.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Submit copies the trimmed field text into Constants.selClientCode, which PDF, Excel and
        // pull-to-refresh reuse later. The spinner starts before validation, and on a blank code
        // or the placeholder text the alert's OK button stops it.
        if (i == R.id.imgSubmit) {
            try {
                loadingView.start();
                requestType = "service";
                pdfRequested = false;
                excelRequested = false;
                Constants.selClientCode = clientCodeInput.getText().toString().trim();
                if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                    infoText.setText("");
                    ServiceCall();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(NCSReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Select A/c Code");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadingView.stop();
                        }
                    });
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.getMessage();
                loadingView.stop();
            }

        } else if (i == R.id.btnAllClients) {
            try {
                ClientService clientService = new ClientService(NCSReport.this, NCSReport.this, clientCodeInput, loadingView);
                if (Constants.clientList.isEmpty()) {
                    // The limit of -1 keeps empty trailing fields, so a value like "d||" still
                    // splits into three parts and parts[0] exists even when the later fields are
                    // blank.
                    String[] parts = Constants.UIdata.split("\\|", -1);
                    String todate = parts[0];
                    clientService.ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportTitle, todate, "", "");
                } else {
                    new NewAlert(NCSReport.this, Constants.clientList, clientCodeInput, loadingView).Alert();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    /**
     * Shows one row's full detail in a title-less dialog. The soft keyboard is hidden and the
     * search box loses focus first, so the dialog is not covered.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Dialog dialog = new Dialog(NCSReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ncsreport_detailview);

            TextView pqty = dialog.findViewById(R.id.txtGCPurQty);
            TextView pavg = dialog.findViewById(R.id.txtGCPurAvg);
            TextView pval = dialog.findViewById(R.id.txtGCPurVal);
            TextView nval = dialog.findViewById(R.id.txtGCNetVal);
            TextView sqty = dialog.findViewById(R.id.txtGCSaleQty);
            TextView savg = dialog.findViewById(R.id.txtGCSaleAvg);
            TextView sval = dialog.findViewById(R.id.txtGCSaleVal);
            TextView mval = dialog.findViewById(R.id.txtGCMktVal);
            TextView exch = dialog.findViewById(R.id.txtExch);
            TextView book = dialog.findViewById(R.id.txtBook);
            TextView nar = dialog.findViewById(R.id.txtnar);
            TextView settlement = dialog.findViewById(R.id.txtSettlement);
            TextView pro = dialog.findViewById(R.id.txtProd);
            TextView codeh = dialog.findViewById(R.id.lblGCScrCd);
            TextView nqtyh = dialog.findViewById(R.id.lblGCNetQty);
            TextView avgh = dialog.findViewById(R.id.lblGCAvg);
            TextView mrateh = dialog.findViewById(R.id.lblGCMktRt);
            TextView pl = dialog.findViewById(R.id.lblGCPLSS);
            TextView gcd = dialog.findViewById(R.id.GCDetail);

            InputMethodManager imm = (InputMethodManager) getSystemService(NCSReport.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(scripListView.getWindowToken(),0);
            searchInput.clearFocus();

            // The row is read from ncsList by list position, and the adapter is told that index so
            // it can mark the row as selected.
            NCS data = (NCS) ncsList.get(position);
            adapter.setSelectedIndex(position);
            codeh.setText(data.getscrpCode());
            nqtyh.setText(data.getNetQty());
            avgh.setText(data.getAvg());
            mrateh.setText(data.getMktRt());
            // Negative profit/loss gets a red badge and zero or more gets a green one. The final
            // branch is reached only when the value parses to NaN, because NaN fails both
            // comparisons, and it is also shown green.
            if(Double.parseDouble(data.getProLoss()) < 0.00){
                pl.setText(data.getProLoss());
                pl.setBackgroundResource(R.drawable.red);
                pl.setPadding(5, 5, 5, 5);
                pl.setCompoundDrawablePadding(10);
            }else if (Double.parseDouble(data.getProLoss()) >= 0.00){
                pl.setText(data.getProLoss());
                pl.setBackgroundResource(R.drawable.green);
                pl.setPadding(5, 5, 5, 5);
                pl.setCompoundDrawablePadding(10);
            }else{
                pl.setText(data.getProLoss());
                pl.setBackgroundResource(R.drawable.green);
                pl.setPadding(5, 5, 5, 5);
                pl.setCompoundDrawablePadding(10);
            }
            gcd.setText(data.getCShortScript());
            pqty.setText(" : " + data.getPurQty());
            // These amounts are parsed and reformatted to two decimals. A value that does not
            // parse as a number throws, and the catch below drops it, so the dialog is never
            // shown. Quantities and the text fields are shown as received.
            pavg.setText(" : " + iFormat.format(Double.parseDouble(data.getPurAvg())));
            pval.setText(" : " + iFormat.format(Double.parseDouble(data.getPurVal())));
            nval.setText(" : " + iFormat.format(Double.parseDouble(data.getNetVal())));
            sqty.setText(" : " + data.getSaleQty());
            savg.setText(" : " + iFormat.format(Double.parseDouble(data.getSaleAvg())));
            sval.setText(" : " + iFormat.format(Double.parseDouble(data.getSaleVal())));
            mval.setText(" : " + iFormat.format(Double.parseDouble(data.getMktVal())));
            exch.setText(" : " + data.get_exch());
            book.setText(" : " + data.get_booktype());
            settlement.setText(" : " + data.get_settlement());
            pro.setText(" : " + data.get_productCode());
            nar.setText(data.getCShortScript());
            dialog.show();
        } catch (Exception e){
            e.getMessage();
        }
    }
    @SuppressLint("ResourceAsColor")
    private void designSettings(){
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(allClientsButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(allClientsButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }
    /**
     * Builds the request for the report and starts it on a background thread. The caller has
     * already set requestType and the export flags, which decide the lcMenuName suffix here and
     * how the reply is handled later.
     */
    private void ServiceCall() {
        try {
            statusMessage = "";
            serviceState = "start";
            try {
                // getCurrentFocus() can return null when no view has focus. The inner catch
                // absorbs that, so the request still goes ahead.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex){
                ex.getMessage();
            }
            // These flags are cleared in the parse-failure path of parseList.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh keeps the old rows visible under the swipe indicator. Other requests hide
            // the report until the handler shows it again.
            if(!requestType.equals("refresh")){
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            // Constants.UIdata must hold at least six '|' separated fields. With fewer, parts[5]
            // throws, the outer catch swallows it, and no request is sent even though the touch
            // block and spinner are already active.
            String[] parts = Constants.UIdata.split("\\|", -1);
            String todate = parts[0];
            String fiter1 = parts[1];
            String filter2 = parts[2];
            String valuation = parts[3];
            String penalty = parts[4];
            String includebf = parts[5];

            // The user name, password and client code are passed through AESUtils.et before they
            // are sent. The other values go as they are.
            String LD_UID_ = AESUtils.et(Constants.LD_UID).trim();
            String LD_PWD_ = AESUtils.et(Constants.LD_PWD).trim();
            String clientcode = AESUtils.et(Constants.selClientCode).trim();
            // Creating the service request.
            PropertyInfo[] m_myPropertyInfo = {
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };

            // The SOAP parameters are matched by these names, and they are added to the request in
            // array order. The filter parameters from index 9 to 17 are always sent empty.
            m_myPropertyInfo[0].setName("lcDataString");
            m_myPropertyInfo[0].setValue(Constants.LD_ConStr);
            m_myPropertyInfo[1].setName("lcUserName");
            m_myPropertyInfo[1].setValue(LD_UID_);
            m_myPropertyInfo[2].setName("lcPassword");
            m_myPropertyInfo[2].setValue(LD_PWD_);
            m_myPropertyInfo[3].setName("lcFirmNumber");
            m_myPropertyInfo[3].setValue(Constants.ConLDFirmNum);
            m_myPropertyInfo[4].setName("lcFinancialYear");
            m_myPropertyInfo[4].setValue(Constants.ConLDFinYrs);
            m_myPropertyInfo[5].setName("lcBranchId");
            m_myPropertyInfo[5].setValue(Constants.ConBranchId.trim());
            m_myPropertyInfo[6].setName("lcLoginDate");
            m_myPropertyInfo[6].setValue(Constants.ConTodayDate);
            m_myPropertyInfo[7].setName("lcTranDate");
            m_myPropertyInfo[7].setValue(todate);
            m_myPropertyInfo[8].setName("lcClientCode");
            m_myPropertyInfo[8].setValue(clientcode);
            m_myPropertyInfo[9].setName("lcScripFilter");
            m_myPropertyInfo[9].setValue("");
            m_myPropertyInfo[10].setName("lcCashHavingFilder");
            m_myPropertyInfo[10].setValue("");
            m_myPropertyInfo[11].setName("lcFoHavingFilter");
            m_myPropertyInfo[11].setValue("");
            m_myPropertyInfo[12].setName("lcCashTranType");
            m_myPropertyInfo[12].setValue("");
            m_myPropertyInfo[13].setName("lcFoTranType");
            m_myPropertyInfo[13].setValue("");
            m_myPropertyInfo[14].setName("lcCashSettFilter");
            m_myPropertyInfo[14].setValue("");
            m_myPropertyInfo[15].setName("lcFoSettFilter");
            m_myPropertyInfo[15].setValue("");
            m_myPropertyInfo[16].setName("lcHavingfilter");
            m_myPropertyInfo[16].setValue("");
            m_myPropertyInfo[17].setName("lcNotionalFilter");
            m_myPropertyInfo[17].setValue("");
            m_myPropertyInfo[18].setName("lbIncludebf");
            // Of the UIdata fields, only the date (index 0), valuation (index 3) and include-bf
            // flag (index 5) are sent. Indexes 1, 2 and 4 are read but not used in the request.
            m_myPropertyInfo[18].setValue(includebf);
            m_myPropertyInfo[19].setName("lcOutputCriteria");
            m_myPropertyInfo[19].setValue(valuation);
            m_myPropertyInfo[20].setName("lcMenuName");
            // The search box is cleared and the totals are reset before the request is started.
            // This way, the sum built by parseList covers only the new reply.
            searchInput.setText("");
            searchInput.clearFocus();
            totalProLoss = 0.00;
            lastProLoss = 0.00;
            // The export kind is signalled only through the menu name. For example, a title "X" is
            // sent as "X~PDF" for a PDF, "X~XLS" for Excel, and "X" for a plain report.
            if(pdfRequested){
                m_myPropertyInfo[20].setValue(reportTitle+"~PDF");
            } else if(excelRequested){
                m_myPropertyInfo[20].setValue(reportTitle+"~XLS");
            } else {
                m_myPropertyInfo[20].setValue(reportTitle);
            }
            m_myPropertyInfo[21].setName("lcEmailpdf");
            m_myPropertyInfo[21].setValue(Constants.EmailPDF);
            m_myPropertyInfo[22].setName("lcWhatsappPDF");
            m_myPropertyInfo[22].setValue(Constants.WhatsAppPDF);
            // Selecting the service function and initiating the service call.
            initiateSerViceCall("Netoutstandingposition", m_myPropertyInfo);
        } catch (Exception e){
            e.getMessage();
        }
    }
    /**
     * Runs the SOAP call on a new thread and moves every result back to the UI thread through
     * runOnUiThread. Its loop stops once originalcompleted is true or retry_count reaches 2.
     */
    private void initiateSerViceCall(final String ServiceFunction, final PropertyInfo[] m_myPropertyInfo) {
        Thread t = new Thread() {
            public void run() {
                int retry_count = 0;
                boolean originalcompleted = false;
                while (retry_count < 2 && originalcompleted == false) {
                    try {
                        SoapObject Request1 = new SoapObject("http://tempuri.org/", ServiceFunction);
                        SoapSerializationEnvelope ServerResponse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        // The endpoint is F_JsonParse.siteRoot followed by
                        // Constants.ConLDWebServices. The SOAP action is the namespace joined with
                        // the function name.
                        HttpTransportSE aHTTPTransport = new HttpTransportSE(F_JsonParse.siteRoot + Constants.ConLDWebServices);
                        for (PropertyInfo m_Property : m_myPropertyInfo) {
                            Request1.addProperty(m_Property);
                        }
                        // dotNet mode makes ksoap2 serialize the request in the style expected by
                        // .NET ASMX services.
                        ServerResponse.dotNet = true;
                        ServerResponse.setOutputSoapObject(Request1);
                        aHTTPTransport.debug = true;
                        try {
                            // A transport failure adds 1 and tries again. Two failed calls in a
                            // row end the loop without any message to the handler, so the spinner
                            // and touch block stay in place.
                            aHTTPTransport.call("http://tempuri.org/" + ServiceFunction, ServerResponse);
                        } catch (Exception e) {
                            retry_count++;
                            e.getMessage();
                            continue;
                        }

                        Object response = ServerResponse.getResponse();
                        statusMessage = response.toString();
                        // Any reply not containing "Failed" counts as success. An export reply has
                        // its double quotes removed before the status is toasted. A list reply
                        // goes to parseList.
                        if (!statusMessage.contains("Failed")) {
                            originalcompleted = true;
                            NCSReport.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(pdfRequested || excelRequested){
                                        statusMessage = statusMessage.replace("\"","");
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // This posts another task to the UI queue, so the clear
                                        // runs after this task, and after parseList has already
                                        // swapped in a new list when one came back. It then
                                        // empties that new list.
                                        NCSReport.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ncsList.clear();
                                            }
                                        });
                                        // Constants.serviceName is reset before parsing. parseList
                                        // does not read it.
                                        Constants.serviceName = "";
                                        parseList(response.toString());
                                    }
                                }
                            });
                        } else {
                            // A reply containing "Failed" is cleaned of quotes and sent to the
                            // handler, which shows it as a toast for exports.
                            NCSReport.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    statusMessage = statusMessage.replace("\"","");
                                    handler.sendEmptyMessage(1);
                                }
                            });
                            originalcompleted = false;
                        }
                    } catch (Exception e) {
                        // Any other exception, including a null response, adds 2 to the counter
                        // and ends the loop after one error message. A reply whose parsing fails
                        // inside runOnUiThread is handled in parseList instead.
                        Constants.alertMessage = e.getMessage();
                        statusMessage = e.getMessage();
                        NCSReport.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        });
                        originalcompleted = false;
                        retry_count = retry_count + 2;
                    }
                }
            }
        };
        t.start();
    }
    /**
     * Parses the reply JSON on the UI thread. Each object in the "GT" array becomes one NCS row.
     * Missing fields and the literal text "null" get defaults: "NA" for the code and name, "0.00"
     * for numbers and "" for the text codes. When at least one row exists, ncsList is replaced by
     * a new list and the handler is notified.
     */
    private void parseList(String result) {
        try {

            DecimalFormat df = new DecimalFormat("0.00");
            // Pattern "#" prints product codes as whole numbers. For example, "3.0" becomes "3".
            DecimalFormat fi = new DecimalFormat("#");
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");

            // With rows, the new list is filled and the handler is messaged right away. An empty
            // "GT" array leaves ncsList and the view as they were and reports "No Records" one
            // second later.
            if (jsonArr.length() != 0) {
                ncsList = new ArrayList();
                for (int i = 0; i < jsonArr.length(); i++) {
                    NCS ncsOBJ = new NCS();
                    JSONObject JO = jsonArr.getJSONObject(i);
                    // Code, name, net quantity, average and market rate are also checked for an
                    // empty string. The later fields check only for "null", so a present but empty
                    // numeric field makes parseDouble throw and sends the whole reply to the catch
                    // below.
                    if(JO.has("CSCRIPCODE") && !JO.getString("CSCRIPCODE").equals("") && !JO.getString("CSCRIPCODE").equals("null")){
                        ncsOBJ.setscrpCode(JO.getString("CSCRIPCODE"));
                    } else {
                        ncsOBJ.setscrpCode("NA");
                    }
                    if(JO.has("CSCRIPNAME") && !JO.getString("CSCRIPNAME").equals("") && !JO.getString("CSCRIPNAME").equals("null")){
                        ncsOBJ.setCShortScript(JO.getString("CSCRIPNAME"));
                    } else {
                        ncsOBJ.setCShortScript("NA");
                    }
                    if(JO.has("NNETQTY") && !JO.getString("NNETQTY").equals("") && !JO.getString("NNETQTY").equals("null")){
                        ncsOBJ.setNetQty(JO.getString("NNETQTY"));
                    } else {
                        ncsOBJ.setNetQty("0.00");
                    }
                    if(JO.has("NNETAVG") && !JO.getString("NNETAVG").equals("null") && !JO.getString("NNETAVG").equals("")){
                        ncsOBJ.setAvg(df.format(Double.parseDouble(JO.getString("NNETAVG"))));
                    } else {
                        ncsOBJ.setAvg("0.00");
                    }
                    if(JO.has("NMARKETRATE") && !JO.getString("NMARKETRATE").equals("null") && !JO.getString("NMARKETRATE").equals("")){
                        ncsOBJ.setMktRt(df.format(Double.parseDouble(JO.getString("NMARKETRATE"))));
                    } else {
                        ncsOBJ.setMktRt("0.00");
                    }
                    // Both branches do the same work. The value is formatted to two decimals and
                    // added to totalProLoss, so negative and positive rows offset each other in
                    // the total.
                    if(JO.has("NPROLOSS") &&  !JO.getString("NPROLOSS").equals("null")){
                        Double PL = 0.00;
                        if (Double.parseDouble(JO.getString("NPROLOSS")) < 0.00){
                            PL = Double.parseDouble(JO.getString("NPROLOSS"));
                            lastProLoss = Double.parseDouble(JO.getString("NPROLOSS"));
                            totalProLoss += lastProLoss;
                            ncsOBJ.setProLoss(df.format(PL));
                        } else {
                            PL = Double.parseDouble(JO.getString("NPROLOSS"));
                            lastProLoss = Double.parseDouble(JO.getString("NPROLOSS"));
                            totalProLoss += lastProLoss;
                            ncsOBJ.setProLoss(df.format(PL));
                        }
                    } else {
                        ncsOBJ.setProLoss("0.00");
                    }
                    if(JO.has("NPURCHQTY") && !JO.getString("NPURCHQTY").equals("null")){
                        ncsOBJ.setPurQty(JO.getString("NPURCHQTY"));
                    } else {
                        ncsOBJ.setPurQty("0.00");
                    }
                    // Purchase and sale averages, quantities and market value are stored as
                    // received. The detail dialog formats the averages and value itself.
                    if(JO.has("NPURCHAVG") && !JO.getString("NPURCHAVG").equals("null")){
                        ncsOBJ.setPurAvg(JO.getString("NPURCHAVG"));
                    } else {
                        ncsOBJ.setPurAvg("0.00");
                    }
                    if(JO.has("NPURCHVALUE") && !JO.getString("NPURCHVALUE").equals("null")){
                        ncsOBJ.setPurVal(df.format(Double.parseDouble(JO.getString("NPURCHVALUE"))));
                    } else {
                        ncsOBJ.setPurVal("0.00");
                    }
                    if(JO.has("NSALESQTY") && !JO.getString("NSALESQTY").equals("null")){
                        ncsOBJ.setSaleQty(JO.getString("NSALESQTY"));
                    } else {
                        ncsOBJ.setSaleQty("0.00");
                    }
                    if(JO.has("NSALESAVG") && !JO.getString("NSALESAVG").equals("null")){
                        ncsOBJ.setSaleAvg(JO.getString("NSALESAVG"));
                    } else {
                        ncsOBJ.setSaleAvg("0.00");
                    }
                    if(JO.has("NSALESVALUE") && !JO.getString("NSALESVALUE").equals("null")){
                        ncsOBJ.setSaleVal(df.format(Double.parseDouble(JO.getString("NSALESVALUE"))));

                    } else {
                        ncsOBJ.setSaleVal("0.00");
                    }
                    if(JO.has("NNETVALUE") && !JO.getString("NNETVALUE").equals("null")){
                        ncsOBJ.setNetVal(df.format(Double.parseDouble(JO.getString("NNETVALUE"))));
                    } else {
                        ncsOBJ.setNetVal("0.00");
                    }
                    if(JO.has("NMARKETVALUE") && !JO.getString("NMARKETVALUE").equals("null")){
                        ncsOBJ.setMktVal(JO.getString("NMARKETVALUE"));
                    } else {
                        ncsOBJ.setMktVal("0.00");
                    }
                    if(JO.has("CEXCHCODE") && !JO.getString("CEXCHCODE").equals("null")){
                        ncsOBJ.set_exch(JO.getString("CEXCHCODE"));
                    } else {
                        ncsOBJ.set_exch("");
                    }
                    if(JO.has("CBOOKTYPE") && !JO.getString("CBOOKTYPE").equals("null")){
                        ncsOBJ.set_booktype(JO.getString("CBOOKTYPE"));
                    } else {
                        ncsOBJ.set_booktype("");
                    }
                    // NVALLAN is stored as the row's settlement, which the detail dialog shows.
                    if(JO.has("NVALLAN") && !JO.getString("NVALLAN").equals("null")){
                        ncsOBJ.set_settlement(JO.getString("NVALLAN"));
                    } else {
                        ncsOBJ.set_settlement("");
                    }
                    if(JO.has("NPRODUCTCODE") && !JO.getString("NPRODUCTCODE").equals("null")){
                        ncsOBJ.set_productCode(fi.format(Double.parseDouble(JO.getString("NPRODUCTCODE"))));
                    } else {
                        ncsOBJ.set_productCode("");
                    }

                    ncsList.add(ncsOBJ);
                }
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                    public void run() {
                        try {
                            loadingView.stop();
                            refreshLayout.setRefreshing(false);
                            statusMessage = "No Records";
                            handler.sendEmptyMessage(1);
                        } catch (Exception e){
                            e.getMessage();
                        }
                    }
                }, 1000);
            }
        } catch (final Exception JE) {
            // A malformed reply, a missing "GT" key or a bad number ends up here. After 100 ms the
            // loaders are stopped and the exception text is toasted. ncsList keeps whatever rows
            // it already had, and rows built so far for the new list are left unused.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingView.stop();
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(NCSReport.this, JE.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
    /**
     * Starts the app's launch activity with CLEAR_TOP and then ends this process. If the package
     * has no launch intent, nothing is started and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }
    private static void killCurrentProcess() {
        // The process is killed by pid, and System.exit(10) follows with exit status 10.
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen resets the shared client code and cached client list, so the next
        // report screen starts with no code selected and fetches the client list again.
        Constants.selClientCode = "";
        serviceState = "stop";
        Constants.clientList.clear();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean prepareUserMenu(Menu menu) {
        // Clearing first stops repeated calls from stacking duplicate items. The re-inflated login
        // item is then retitled with the user id from Constants.LD_UID.
        menu.clear(); // clear old inflated items.
        getMenuInflater().inflate(R.menu.menu_main,menu);//here we are setting our actual menu which we created.
        MenuItem helloItem = menu.findItem(R.id.loginName);
        helloItem.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
    public void showPopup(View v) {

        // Builds the overflow popup. Refresh reads the code from the input field, unlike
        // pull-to-refresh, and re-runs the report as a "refresh". The two menu items open their
        // screens with CLEAR_TOP.
        PopupMenu popup = new PopupMenu(this,v);

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {
                    try {
                        Constants.selClientCode = clientCodeInput.getText().toString().trim();
                        if(!Constants.selClientCode.equals("")  && !Constants.selClientCode.equals("Please Select A/c Code") ){
                            loadingView.start();
                            pdfRequested = false;
                            excelRequested = false;
                            requestType = "refresh";
                            runServiceCall(NCSReport.this);
                            searchInput.setText("");
                            searchInput.clearFocus();
                        } else {
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(NCSReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e){
                        e.getMessage();
                    }

                } else if (item.getItemId() == R.id.menus) {
                    Intent myIntent = new Intent(NCSReport.this, MenusActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent myIntent = new Intent(NCSReport.this, SearchMenus.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                }

                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        //inflating menu from xml resource
        popup.inflate(R.menu.menu_main);
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
    /**
     * Static entry point that lets other code run this activity's private request method on a
     * given instance.
     */
    public static void runServiceCall(NCSReport NCSReport) {
        NCSReport.ServiceCall();
    }
    /**
     * Static entry point for handing a raw reply string to an instance's parser. The caller must
     * be on the UI thread, because parseList touches views and the handler.
     */
    public static void handleResponse(NCSReport NCSReport, String response) {
        NCSReport.parseList(response);
    }

}
