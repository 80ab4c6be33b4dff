/*
 * Shows a CDSL holding report for one client account, fetched from a SOAP web service, as an
 * expandable list grouped by holding type; it can also ask the service for a PDF or Excel file of
 * the same report. The submit button, swipe refresh, popup refresh and the download dialogs set
 * requestType and the download flags, then call ServiceCall. ServiceCall builds ten named
 * parameters and initiateSerViceCall sends them on a background thread. fileHandler routes the
 * "~"-separated reply by its prefix: to alerts, to DownloadDoc, or to parseList. parseList fills
 * the group and child lists and sends message 1, and the main-thread handler then installs a new
 * adapter. The flags, lists and totalText are fields written on the background thread and read on
 * the main thread.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.CDSLClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaCDSLHld;
import com.Ralvefen.CustomAdapter.Holding;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class CDSLHoldingReport extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built in onCreate on the main thread, so handleMessage runs there; parseList sends message 1
     * to it from the background thread when a load has finished.
     */
    public Handler handler = null;
    public RotateLoading loadingView;
    public LinearLayout reportLayout,totalLayout;
    public EditText clientSelectInput,searchInput;
    public Button allClientsButton;
    public  EditText clientCodeInput;
    public ImageView submitButton,pdfButton,excelButton;
    public ExpandableListView holdingList;
    public TextView summaryText;
    public SwipeRefreshLayout refreshLayout;
    /**
     * "service" for a submit, and "refresh" for swipe, popup refresh and download requests;
     * "refresh" keeps the current report visible during the call and makes the handler show a
     * "Data Refreshed" toast.
     */
    public String requestType = "";
    public String strFileName,res;
    /**
     * Callers set at most one of these to true before ServiceCall; they choose the lcMenuName
     * suffix and lbGeneratePdf, and make fileHandler pass a "99~" reply to DownloadDoc instead of
     * parseList.
     */
    public boolean downloadPdf = false,downloadExcel = false;
    /**
     * responseMessage keeps the raw reply for the alerts posted later; ServiceCall sets
     * requestStatus to "start", and a reply that arrives while it equals "stop" is dropped without
     * touching the UI.
     */
    public String responseMessage = "",requestStatus = "";
    /**
     * Group rows, one per run of rows with the same holding type; childHoldings is the list
     * currently being filled, and groupedHoldings maps each group row to its child list.
     */
    public ArrayList holdings;
    public ArrayList childHoldings;
    /**
     * Null until the first parseList run, and the download buttons read it.
     */
    public HashMap groupedHoldings;
    /**
     * Used only for the group rows' rate and value, e.g. 1234.5 becomes "1234.50" and 0.456
     * becomes "0.46".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    /**
     * Handles the submit button and the client-list button; onCreate also registers this for
     * clientCodeInput, but that view's id has no case here, so clicks on it do nothing.
     */
    @Override
    public void onClick(View v) {
        {

            switch (v.getId()) {
                case R.id.imgSubmit:
                    try {
                        // The inputs stay disabled while a request is in flight; the alert OK
                        // buttons, the handler and the error paths enable them again.
                        loadingView.start();submitButton.setEnabled(false);clientSelectInput.setEnabled(false);
                        requestType = "service";
                        downloadPdf = false;
                        downloadExcel = false;
                        // The selection is kept in the shared Constants.selClientCode, not only in
                        // this screen.
                        Constants.selClientCode = clientSelectInput.getText().toString().trim();
                        // Empty text or the placeholder prompt means no account was picked; the
                        // alert's OK button undoes the loading state started above, because no
                        // request is made.
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();refreshLayout.setRefreshing(false);submitButton.setEnabled(true);clientSelectInput.setEnabled(true);
                                }});
                            alertDialog.show();
                        }else {
                            // ServiceCall reads clientCodeInput, which is bound to the same
                            // EditText as clientSelectInput, so the code sent is this selected
                            // text.
                            ServiceCall();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // Any failure before the request starts returns the screen to its idle
                        // state.
                        loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                    }
                    break;
                case R.id.btnAllClients:
                    try {
                        // When the text still equals Constants.lastSelClient, the list is
                        // requested with an empty filter. Otherwise the typed text is sent as the
                        // filter, so a partial code narrows the list.
                        if (Constants.lastSelClient.equals(clientSelectInput.getText().toString().trim())) {
                            CDSLClientService clientService = new CDSLClientService(this, this, clientSelectInput, loadingView);
                            clientService.ServiceGetClientList("", "CDSL Holding Client",clientCodeInput.getText().toString().trim(), "", "");
                        } else {
                            CDSLClientService clientService = new CDSLClientService(this, this, clientSelectInput,loadingView);
                            clientService.ServiceGetClientList(clientSelectInput.getText().toString().trim(), "CDSL Holding Client",clientCodeInput.getText().toString().trim(), "", "");
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
            }
        }
    }

    /**
     * Chooses the light or dark gradient from Constants.isDarkMOdeOn for the root layout (angle
     * 270) and the all-clients button; it must run after allClientsButton is bound.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton,Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdslholding_report);

        // A non-null bundle means the activity is being recreated. If the static login id in
        // Constants is empty, the app is restarted. It is also restarted when the top task's top
        // activity belongs to another package. On newer Android versions getRunningTasks may
        // return only the caller's own tasks.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    final ActivityManager.RunningTaskInfo topActivity = taskList.get(0);
                    if (!topActivity.topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            loadingView = (RotateLoading) findViewById(R.id.basic);
            // clientSelectInput and clientCodeInput are both bound to R.id.txtselClientDet, so
            // they are one view. The upper-case filter set below therefore applies to the
            // selection text too.
            clientSelectInput = (EditText)findViewById(R.id.txtselClientDet);
            allClientsButton = (Button)findViewById(R.id.btnAllClients);
            submitButton = (ImageView) findViewById(R.id.imgSubmit);
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) findViewById(R.id.totalview);
            searchInput = (EditText) findViewById(R.id.search);
            clientCodeInput = (EditText)findViewById(R.id.txtselClientDet);
            holdingList = (ExpandableListView) findViewById(R.id.lstCDSLHldLst);
            LinearLayout layout = (LinearLayout) findViewById(R.id.reportLayout);
            // The report area stays hidden until the handler receives message 1.
            layout.setVisibility(View.GONE);
            summaryText = (TextView) findViewById(R.id.txtgrm);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            pdfButton = (ImageView) findViewById(R.id.pdf);
            excelButton = (ImageView) findViewById(R.id.excel);
            designSettings();
            // The Excel button is hidden when the app package name contains a fixed substring, and
            // again further down when Constants.IsExcelEnabled is false.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelButton.setVisibility(View.GONE);
            }

            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Downloads are offered only after a load has produced groups. groupedHoldings
                    // is first assigned in parseList.
                    if (!groupedHoldings.isEmpty()) {
                        // Marked as a refresh so ServiceCall keeps the current report on screen
                        // while the file is requested.
                        requestType = "refresh";
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(CDSLHoldingReport.this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // setButton and setButton2 fill two separate dialog button slots; either
                        // press dismisses the dialog, and NO does nothing more.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags must be set before ServiceCall, which reads them to
                                // build lcMenuName and lbGeneratePdf; the reply then goes to
                                // DownloadDoc.
                                downloadPdf = true;
                                downloadExcel = false;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            if(!Constants.IsExcelEnabled){
                excelButton.setVisibility(View.GONE);
            }
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!groupedHoldings.isEmpty()) {
                        // Same flow as the PDF button, but with the Excel flag, which gives the
                        // "~xls" menu suffix.
                        requestType = "refresh";
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(CDSLHoldingReport.this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            // lbGeneratePdf is sent as true for Excel as well, since ServiceCall
                            // sets it for either download flag.
                            public void onClick(DialogInterface dialog, int which) {
                                downloadPdf = false;
                                downloadExcel = true;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            //This Code is written for Converting Edittext from lowercase to UpperCase
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A swipe always reloads data: both download flags are cleared so the reply goes to
            // parseList.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {/*** Called when a swipe gesture triggers a refresh.*/
                @Override
                public void onRefresh() {
                    try {
                        {requestType = "refresh";
                        downloadPdf = false;
                        downloadExcel = false;
                        refreshLayout.setRefreshing(true);
                        ServiceCall();}
                    } catch (NullPointerException nullPointer) {
                        // A null field during the refresh stops both progress indicators.
                        refreshLayout.setRefreshing(false);
                        loadingView.stop();
                    } catch (Exception e) {
                        // Other failures re-enable search and the list after 100 ms on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchInput.setEnabled(true);
                                holdingList.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                            }
                        }, 100);
                    }
                }
            });


            // Must follow the view binding above; a listener set on a null view would throw into
            // the outer catch, and the listeners after it would not be set.
            submitButton.setOnClickListener(this);
            clientCodeInput.setOnClickListener(this);
            allClientsButton.setOnClickListener(this);
            // Clears the shared Constants.clientList so the client picker starts empty for this
            // screen.
            Constants.clientList.clear();
            searchInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        // no filtering adapter is ever kept, so filtering fails and is ignored
                        throw new NullPointerException();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().equals("")) {
                    } else {
                    }
                }
            });
            // Returning false keeps the list's default expand and collapse on tap.
            holdingList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }
            });
            // Hides the keyboard and keeps at most one group open. For example, expanding group 0
            // and then group 2 collapses group 0 and leaves lastExpandedPosition at 2.
            holdingList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                public void onGroupExpand(int groupPosition) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holdingList.getWindowToken(), 0);
                    searchInput.clearFocus();
                    if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                        holdingList.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });

            holdingList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                public void onGroupCollapse(int groupPosition) {}
            });

            holdingList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    return false;
                }
            });


            // Only message 1 is handled. It shows the report and total views, ends the loading
            // state and enables every input.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 1) {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            refreshLayout.setRefreshing(false);
                            clientSelectInput.setEnabled(true);
                            submitButton.setEnabled(true);
                            holdingList.setEnabled(true);
                            searchInput.setEnabled(true);
                            // A new adapter is built on each successful load from the lists filled
                            // by the latest parseList run.
                            CustAdaCDSLHld adapter = new CustAdaCDSLHld(CDSLHoldingReport.this,holdings,groupedHoldings);
                            holdingList.setAdapter(adapter);
                            summaryText.setText(totalText);
                            // Only refresh-type requests get the toast; a submit load shows the
                            // report without one.
                            if (requestType.equals("refresh")) {
                                Toast.makeText(CDSLHoldingReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the request for GetCDSLHolding from the current flags and inputs and starts it. It
     * touches views, so it runs on the main thread, as every caller shown here does.
     */
    private void ServiceCall() {
        try{
            responseMessage = "";
            requestStatus = "start";
        // A fresh submit hides the old report until new data arrives; refreshes and downloads
        // leave it visible.
        if(!requestType.equals("refresh")) {
            reportLayout.setVisibility(View.INVISIBLE);
            totalLayout.setVisibility(View.INVISIBLE);
        }
        // The search box is cleared so the new list is not shown through an old query.
        searchInput.setText("");searchInput.clearFocus();
        clientCodeInput.getText().toString();
        Boolean pBoolFinancialYearMst = Constants.isDarkMOdeOn; Boolean pBoolTradeReport = Constants.isDarkMOdeOn;
        Boolean pBoolDateWiseReport = Constants.isDarkMOdeOn;
        Boolean pBoolNetTradeOrder = Constants.isDarkMOdeOn;
        Boolean pBoolEquityOrRetenBackup = Constants.isDarkMOdeOn;
        Boolean IsCompletedLastTrans = Constants.isDarkMOdeOn;
        // A date such as YYYY-MM-DD plus a time part is cut to its first 10 characters and
        // rewritten as DD/MM/YYYY. The result is stored back into Constants, so later calls find
        // no "-" and leave it as it is.
        if(Constants.cClosingDate.contains("-")){
            String closingDate = Constants.cClosingDate.substring(0,10);
            String[] startsplit = closingDate.split("\\-");
            Constants.cClosingDate =   startsplit[2]+"/"+startsplit[1]+"/"+startsplit[0];
        }

        // The operator id, the stored password and the client code each pass through AESUtils.et
        // before they are sent; only the operator result is trimmed afterwards.
        String lcOperatorId = AESUtils.et(Constants.LD_UID).trim();
        String pDeviceID = AESUtils.et(Constants.LD_PWD);
        String lcClientCode = AESUtils.et(clientCodeInput.getText().toString().trim());

        // Ten properties in a fixed order; their names are the service's parameter names.
        PropertyInfo[] arrayOfPropertyInfo = new PropertyInfo[10];

        arrayOfPropertyInfo[0] = new PropertyInfo();
        arrayOfPropertyInfo[0].setName("lcOperator");
        arrayOfPropertyInfo[0].setValue(lcOperatorId);

        arrayOfPropertyInfo[1] = new PropertyInfo();
        arrayOfPropertyInfo[1].setName("lnFirmNumber");
        arrayOfPropertyInfo[1].setValue(Constants.cFirmNumber);

        arrayOfPropertyInfo[2] = new PropertyInfo();
        arrayOfPropertyInfo[2].setName("lcClientCode");
        arrayOfPropertyInfo[2].setValue(lcClientCode);

        arrayOfPropertyInfo[3] = new PropertyInfo();
        arrayOfPropertyInfo[3].setName("lbShowValue");
        // The show-value flag is always sent as true.
        arrayOfPropertyInfo[3].setValue(true);

        arrayOfPropertyInfo[4] = new PropertyInfo();
        arrayOfPropertyInfo[4].setName("lcFinancialYear");
        arrayOfPropertyInfo[4].setValue(Constants.cFinancialYear);

        arrayOfPropertyInfo[5] = new PropertyInfo();
        arrayOfPropertyInfo[5].setName("lcHoldingDate");
        arrayOfPropertyInfo[5].setValue(Constants.cHoldingDate);

        arrayOfPropertyInfo[6] = new PropertyInfo();
        arrayOfPropertyInfo[6].setName("lcClosingDate");
        arrayOfPropertyInfo[6].setValue(Constants.cClosingDate);

        arrayOfPropertyInfo[7] = new PropertyInfo();
        arrayOfPropertyInfo[7].setName("lcMenuName");
        // The menu name carries the wanted file type: "~pdf" or "~xls" is appended, and PDF wins
        // if both flags are set.
        if(downloadPdf){
            arrayOfPropertyInfo[7].setValue("CDSL Holding Report~pdf");
        } else if (downloadExcel) {
            arrayOfPropertyInfo[7].setValue("CDSL Holding Report~xls");
        }else {
            arrayOfPropertyInfo[7].setValue("CDSL Holding Report");
        }
            // True for either download type, so an Excel request also sets lbGeneratePdf.
            Boolean lbGeneratePdf = false;
            if(downloadPdf || downloadExcel){
             lbGeneratePdf = true;
        }
        arrayOfPropertyInfo[8] = new PropertyInfo();
        arrayOfPropertyInfo[8].setName("lbGeneratePdf");
        arrayOfPropertyInfo[8].setValue(lbGeneratePdf);

        arrayOfPropertyInfo[9] = new PropertyInfo();
        arrayOfPropertyInfo[9].setName("lcldFirmNumber");
        arrayOfPropertyInfo[9].setValue(Constants.ConLDFirmNum);

        initiateSerViceCall("GetCDSLHolding", arrayOfPropertyInfo);

        } catch (Exception e) {
            // If building the request fails, the progress indicators stop, but the inputs keep the
            // enabled state the caller set.
            e.getMessage();loadingView.stop();refreshLayout.setRefreshing(false);
            }
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread; every UI change after that is posted to
     * the main looper.
     */
    private void initiateSerViceCall(final String funName, final PropertyInfo[] arrayOfPropertyInfo) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String res = AndroidUtils.callWebService(funName, arrayOfPropertyInfo);
                    Message msg = new Message();
                    msg.obj = res;
                    // A reply that arrives while requestStatus is "stop" is ignored, and the
                    // loading state is left as it is.
                    if(requestStatus.equals("stop")){
                    }else {
                        // The session-expired reply is checked first, because it also starts with
                        // "01~" and would otherwise reach the generic message alert.
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CDSLHoldingReport.this);
                        }else {
                            fileHandler(res);
                        }
                    }
                } catch (Exception e) {
                    try {
                        // If the call throws, the screen is made idle again 10 ms later on the
                        // main thread; the inner catch repeats the same reset.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                                holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);}}, 10);
                    } catch (Exception e1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                                holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);}}, 10);
                    }
                }
            }
            // Runs on the background thread and classifies the reply in order: connection failure,
            // "99~" success, "01~" message, then anything else.
            private void fileHandler(String res) {
                try {
                    responseMessage = res;
                    // Connection failures are recognised by exact text: a timeout, an empty reply,
                    // the HTTP 500 IOException text, or a host lookup error. They get a "Server
                    // cannot be connected" alert after one second.
                    if (responseMessage.equals("java.net.SocketTimeoutException") || responseMessage.trim().contains("No address associated with hostname")
                            || responseMessage.trim().equals("") || responseMessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || responseMessage.trim().equals("") || responseMessage.trim().equals("java.net.SocketTimeoutException")
                            || responseMessage.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this,R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                                            holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                                            submitButton.setEnabled(true);
                                            holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);}}, 10);
                                }
                            }
                        }, 1000);
                    } else if (responseMessage.trim().startsWith("99~")) {
                        // The -1 limit keeps trailing empty fields, so the field indexes stay
                        // fixed; "99~a~b~" splits into four fields, the last of them empty.
                        String[] splitStr = responseMessage.split("\\~", -1);
                        // For a download, field 1 is handed to DownloadDoc.DownPdf for both PDF
                        // and Excel, and no list is parsed.
                        if (downloadPdf || downloadExcel) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    refreshLayout.setRefreshing(false);
                                    submitButton.setEnabled(true);
                                    clientSelectInput.setEnabled(true);
                                    searchInput.setEnabled(true);
                                    holdingList.setEnabled(true);
                                    refreshLayout.setRefreshing(false);
                                    DownloadDoc downoadDoc = new DownloadDoc(CDSLHoldingReport.this);
                                    downoadDoc.DownPdf(splitStr[1]);
                                }
                            });
                        } else {
                            // Field 2 holds the holdings JSON and field 3 the total text.
                            // totalText is set before parseList sends message 1, so the handler
                            // reads it when message 1 arrives.
                            totalText = splitStr[3];
                            parseList(splitStr[2]);
                        }
                    } else if (responseMessage.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this,R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                // The three-character "01~" prefix is dropped, so "01~No data"
                                // shows as "No data".
                                alertDialog.setMessage(responseMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                                        holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown word for word, and the OK button resets the
                        // screen.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this,R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(responseMessage.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                                        holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // A failure here, such as a "99~" reply with fewer than four fields, resets
                    // the screen 10 ms later.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {loadingView.stop();refreshLayout.setRefreshing(false);clientSelectInput.setEnabled(true);submitButton.setEnabled(true);
                            holdingList.setEnabled(true); searchInput.setEnabled(true);refreshLayout.setRefreshing(false);}}, 10);
                }
            }
        }).start();
    }

    private int lastExpandedPosition = -1;
    public String totalText = "";

    /**
     * Turns the JSON text into group rows and child lists in two passes over the "GT" array. The
     * passes must find the same run boundaries, because the second pass indexes holdings by group
     * number.
     */
    private void parseList(String result) {
        try {
            // Literal nulls become 0.00 before parsing, so a null rate or amount still parses as a
            // number below.
            result = result.replace("null", "0.00");
            JSONArray response = new JSONObject(result).getJSONArray("GT");
             // New lists on each load, so the adapter built later never holds rows from an earlier
             // reply.
             holdings = new ArrayList<Holding>();
             childHoldings = new ArrayList<Holding>();
             groupedHoldings = new HashMap<Holding, ArrayList<Holding>>();

            // An empty array shows "Records Not Found" and sends no message, so the handler does
            // not replace the adapter; OK re-enables only the submit button and the selection
            // input.
            if(response.length() == 0){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this
                                    ,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("Records Not Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                    refreshLayout.setRefreshing(false);
                                    submitButton.setEnabled(true);
                                    clientSelectInput.setEnabled(true);
                                }
                            });alertDialog.show();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }}, 50);
            }else {
                holdings = new ArrayList<Holding>();
             // The "begins" literal marks that no row has been seen yet; == is true only while the
             // variable still holds that literal, since every later value comes from the JSON.
             String   oldReportTitle = "begins";
                // one group row per new holding type
                for (int x = 0; x < response.length(); x++) {
                    Holding m = new Holding();
                    JSONObject obj = response.getJSONObject(x);
                    if (!obj.getString("CHOLDINGTYPEDESCRIPTION").equals(oldReportTitle) || oldReportTitle == "begins") {
                        if (oldReportTitle == "begins") {
                            m.setisinCode(obj.getString("CISINCODE"));
                            m.setHolding(obj.getString("CHOLDINGTYPEDESCRIPTION"));
                            m.setQty(obj.getString("NHOLDINGQTY"));
                            // The group row takes the first row of its run. Non-zero rate and
                            // amount are formatted with two decimals and zero becomes "0.00"; a
                            // non-numeric value throws and the whole parse ends in the catch.
                            if (Double.parseDouble(obj.getString("NRATE")) != 0) {
                                m.setMktRt(decimalFormat.format(Double.parseDouble(obj.getString("NRATE"))));
                            } else {
                                m.setMktRt("0.00");
                            }
                            if (Double.parseDouble(obj.getString("NAMT")) != 0) {
                                m.setMktVal(decimalFormat.format(Double.parseDouble(obj.getString("NAMT"))));
                            } else {
                                m.setMktVal("0.00");
                            }
                            m.setHldDetail(obj.getString("CISINSHORTNAME"));
                            holdings.add(m);
                            oldReportTitle = obj.getString("CHOLDINGTYPEDESCRIPTION");
                        } else {
                            m.setisinCode(obj.getString("CISINCODE"));
                            m.setHolding(obj.getString("CHOLDINGTYPEDESCRIPTION"));
                            m.setQty(obj.getString("NHOLDINGQTY"));
                            if (Double.parseDouble(obj.getString("NRATE")) != 0) {
                                m.setMktRt(decimalFormat.format(Double.parseDouble(obj.getString("NRATE"))));
                            } else {
                                m.setMktRt("0.00");
                            }
                            if (Double.parseDouble(obj.getString("NAMT")) != 0) {
                                m.setMktVal(decimalFormat.format(Double.parseDouble(obj.getString("NAMT"))));
                            } else {
                                m.setMktVal("0.00");
                            }
                            m.setHldDetail(obj.getString("CISINSHORTNAME"));
                            holdings.add(m);
                            oldReportTitle = obj.getString("CHOLDINGTYPEDESCRIPTION");
                        }
                    }
                }

                // Second pass: groupPos moves to the next group row at each type change, in step
                // with the first pass, so holdings.get(groupPos) is always the group row of the
                // current run.
                int groupPos = 0;
                oldReportTitle = "begins";
                for (int x = 0; x < response.length(); x++) {
                    Holding m = new Holding();
                    JSONObject obj = response.getJSONObject(x);
                    if (obj.getString("CHOLDINGTYPEDESCRIPTION").equals(oldReportTitle) || oldReportTitle == "begins") {
                        // On the first row, a heading row with fixed labels is added to the list
                        // before the data row; every child list starts with such a heading.
                        if (oldReportTitle == "begins") {
                            oldReportTitle = obj.getString("CHOLDINGTYPEDESCRIPTION");
                            //Set Heading
                            m.setHolding("klmn");
                            m.setisinCode("ISINCODE");
                            m.setMktRt("Mkt Rate");
                            m.setMktVal("Mkt Value");
                            m.setQty("Quantity");
                            m.setHldDetail("000000000000");
                            childHoldings.add(m);
                            // The same list object is stored under the same key on each put, so
                            // the repeated puts only overwrite the entry with the same value.
                            groupedHoldings.put(holdings.get(groupPos), childHoldings);
                            m = new Holding();
                            m.setisinCode(obj.getString("CISINCODE"));
                            m.setQty(obj.getString("NHOLDINGQTY"));
                            // Child rows keep the raw strings from the reply, unlike the formatted
                            // group rows.
                            m.setMktRt(obj.getString("NRATE"));
                            m.setMktVal(obj.getString("NAMT"));
                            m.setHldDetail(obj.getString("CISINSHORTNAME"));
                            childHoldings.add(m);
                            groupedHoldings.put(holdings.get(groupPos), childHoldings);
                        } else {
                            oldReportTitle = obj.getString("CHOLDINGTYPEDESCRIPTION");
                            m.setisinCode(obj.getString("CISINCODE"));
                            m.setQty(obj.getString("NHOLDINGQTY"));
                            m.setMktRt(obj.getString("NRATE"));
                            m.setMktVal(obj.getString("NAMT"));
                            m.setHldDetail(obj.getString("CISINSHORTNAME"));
                            childHoldings.add(m);
                            groupedHoldings.put(holdings.get(groupPos), childHoldings);
                        }
                    } else {
                        // A type change starts a new child list for the next group row, first with
                        // its heading row and then with this data row.
                        childHoldings = new ArrayList<Holding>();
                        groupPos = groupPos + 1;
                        oldReportTitle = obj.getString("CHOLDINGTYPEDESCRIPTION");

                        //Set Heading
                        m.setHolding("klmn");
                        m.setisinCode("ISINCODE");
                        m.setMktRt("Mkt Rate");
                        m.setMktVal("Mkt Value");
                        m.setQty("Quantity");
                        m.setHldDetail("000000000000000");
                        childHoldings.add(m);
                        groupedHoldings.put(holdings.get(groupPos), childHoldings);

                        Holding holding = new Holding();
                        holding.setisinCode(obj.getString("CISINCODE"));
                        holding.setQty(obj.getString("NHOLDINGQTY"));
                        holding.setMktRt(obj.getString("NRATE"));
                        holding.setMktVal(obj.getString("NAMT"));
                        holding.setHldDetail(obj.getString("CISINSHORTNAME"));
                        childHoldings.add(holding);
                        groupedHoldings.put(holdings.get(groupPos), childHoldings);
                    }
                }
                // Sent only after both passes are complete, because the handler then reads
                // holdings, groupedHoldings and totalText.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Bad JSON or a non-numeric value resets the loading state and the submit controls 100
            // ms later.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loadingView.stop();
                    refreshLayout.setRefreshing(false);
                    submitButton.setEnabled(true);
                    clientSelectInput.setEnabled(true);
                }
            }, 100);
        }
    }

    /**
     * Stores a fixed string under "textValue", which onCreate never reads; a saved bundle still
     * matters, because onCreate's restart checks run only when one exists.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Clears the menu and inflates menu_main again, then sets the login item's title to "Welcome "
     * followed by the stored operator id.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);MenuItem havesOne = menu.findItem(R.id.loginName);
        havesOne.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The popup is inflated and then passed to prepareUserMenu, which clears it first, so the menu
     * ends up with a single copy of the items.
     */
    public void showPopup(View someView) {
        PopupMenu popup = new PopupMenu(this, someView);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Unlike submit, this text is not trimmed, so a code with spaces around it
                        // is stored and checked as typed.
                        Constants.selClientCode = clientSelectInput.getText().toString();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();refreshLayout.setRefreshing(false);submitButton.setEnabled(true);clientSelectInput.setEnabled(true);
                                }});
                            alertDialog.show();
                        }else {
                            loadingView.start();
                            downloadPdf = false;
                            downloadExcel = false;
                            requestType = "refresh";
                            ServiceCall();
                            // Set after ServiceCall: the search is cleared again, and the list and
                            // search stay disabled until the handler or an error path enables
                            // them.
                            searchInput.setText("");searchInput.clearFocus();
                            holdingList.setEnabled(false); searchInput.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent in = new Intent(CDSLHoldingReport.this, MenusActivity.class);
                    // CLEAR_TOP brings back an existing instance of the target screen and closes
                    // the activities above it.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent in = new Intent(CDSLHoldingReport.this, SearchMenus.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                // Returning false tells the popup that the click was not consumed here.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
    /**
     * killProcess ends the app's process; System.exit follows it.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Does nothing if the package has no launch intent. Otherwise it starts the launcher activity
     * and then ends the process, so the app starts again with fresh static state in Constants.
     */
    public static void restartApp(Context context) {
        Intent restart = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (null != restart) {
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restart);
            killCurrentProcess();
        }
    }
}
