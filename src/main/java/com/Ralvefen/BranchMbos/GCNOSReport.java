/*
 * Fetches a client's net outstanding cash positions from a SOAP service and shows them as a
 * filterable list, with a P/L total and a detail popup for each row. Submit, PDF, Excel and
 * refresh set the isPdf, isExcel and callSource flags, then ServiceCall builds the request from
 * Constants and initiateSerViceCall runs it on a worker thread. The worker stores the reply in
 * responseData and signals the main-thread handler: message 2 for a link, or 3 to parse JSON,
 * which sends 1 to bind clientPositions. ServiceCall locks the window against touches, and the
 * handler, parseList or the connection alert unlock it.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGCNOS;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Registers itself as the click listener for the submit icon and All Clients button, and as the
 * row click listener of the list, so onClick and onItemClick receive those events.
 */
public class GCNOSReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public TextView toolTitle;
    public TextView scripCodeLabel;
    public EditText clientCodeInput;
    public ImageView submitIcon;
    public LinearLayout reportLayout, totalViewLayout;
    public ListView gcnosListView;
    public RotateLoading loadingView;
    /**
     * Built in onCreate on the main thread, so the worker thread's sendEmptyMessage calls run
     * their UI work there; it stays null if onCreate fails before reaching it.
     */
    public Handler handler = null;
    public Button allClientsButton;
    /**
     * Reset to zero at the start of each parseList and summed from each row's NPROLOSS; message 1
     * shows it with priceFormat, e.g. -250.5 and 1000.25 give "P/L : 749.75".
     */
    public Double totalProfitLoss = 0.0;
    /**
     * Two fixed decimals, e.g. 1234.567 becomes "1234.57" and 150 becomes "150.00".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Whole numbers with no decimals, e.g. 12.6 becomes "13"; used for trade count and volume in
     * the popup.
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("#");
    /**
     * "service" for submit, PDF and Excel, "refresh" for both refresh paths; ServiceCall hides the
     * report only when this is not "refresh", so a refresh keeps the old list on screen during the
     * call.
     */
    public String callSource = "";
    public ImageView pdfIcon;
    /**
     * Set together with isExcel before each ServiceCall; at most one of the two is true, and they
     * decide the lcMenuName suffix and what message 2 does with the reply.
     */
    public boolean isPdf = false;
    /**
     * Cleared at the start of every call and written by the worker thread; the handler reads it
     * for messages 2 and 3, so a new call replaces what an older one left.
     */
    public String responseData = "";
    public SwipeRefreshLayout swipeRefresh;
    /**
     * "start" while calls are made and "stop" after back is pressed; the handler drops every
     * message while it is "stop", so a late reply does not touch a screen the user left.
     */
    public String serviceState = "";
    /**
     * Replaced by a fresh list on each non-empty parse; message 1 wraps it in a new adapter and
     * onItemClick reads rows from it by position.
     */
    public ArrayList clientPositions = new ArrayList();
    /**
     * Both chosen in onCreate from the toolbar name: menuName is sent as lcMenuName and reportType
     * is passed to the client list lookup.
     */
    public String menuName, reportType;
    /**
     * Null until the first message 1; the search watcher calls it before that, and the resulting
     * exception is caught there.
     */
    public CustAdaGCNOS adapter;
    public EditText searchInput;
    public ImageView excelIcon;
    public boolean isExcel = false;
    public TextView profitLabel;

    public String MyPREFERENCES = "LoginPref";
     @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcnosreport);
         // A non-null bundle means the activity is being recreated; with an empty stored user id,
         // or with another app's activity on top of the running task, the app is relaunched
         // through restartApp.
         if (savedInstanceState != null) {
             if (Constants.LD_UID.isEmpty()) {
                 restartApp(GCNOSReport.this);
             }
             else{
                 ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                 // getRunningTasks(1) returns only the most recent task, so the check looks at
                 // that task's top activity alone.
                 List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
                 if (!appTasks.isEmpty() && (appTasks.get(0).topActivity.getPackageName().equals(getPackageName()) == false)) {
                     restartApp(GCNOSReport.this);
                 }
             }
         }

        try {

            toolTitle = (TextView) findViewById(R.id.toolTitlenew);
            scripCodeLabel = (TextView) findViewById(R.id.ScrCd);
            clientCodeInput = (EditText) findViewById(R.id.txtselClientDet);
            submitIcon = (ImageView) findViewById(R.id.imgSubmit);
            pdfIcon = (ImageView) findViewById(R.id.pdf);
            excelIcon = (ImageView) findViewById(R.id.excel);
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            totalViewLayout = (LinearLayout) findViewById(R.id.totalview);
            gcnosListView = (ListView) findViewById(R.id.lstGCNOSList);
            loadingView = (RotateLoading) findViewById(R.id.basic);
            profitLabel = (TextView) findViewById(R.id.txtlblprof);
            searchInput = (EditText) findViewById(R.id.search);
            allClientsButton = (Button) findViewById(R.id.btnAllClients);
// Typed text is upper-cased, e.g. "ab12" becomes "AB12", so the code sent to the service and
// compared with lastSelClient is in that case.
clientCodeInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            // "Scrip" is tested before "Family", so a toolbar name that contains both takes the
            // first branch; any other name sends the fixed menu name "LD Global Cash Net
            // Outstanding" and report type "Global Cash Trade".
            if (Constants.ToolbarName.contains("Scrip")) {
                toolTitle.setText(Constants.ToolbarName);
                scripCodeLabel.setText("Client Code");
                menuName = Constants.ToolbarName;
                reportType = "Scrip Global Cash Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                toolTitle.setText(Constants.ToolbarName);
                scripCodeLabel.setText("Scrip Code");
                menuName = Constants.ToolbarName;
                reportType = "RealFamilyclient";
            } else {
                toolTitle.setText(Constants.ToolbarName);
                scripCodeLabel.setText("Scrip Code");
                menuName = "LD Global Cash Net Outstanding";
                reportType = "Global Cash Trade";
            }

            // Hides the Excel icon when the package name contains the given text; the
            // IsExcelEnabled check further down can also hide it.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelIcon.setVisibility(View.GONE);
            }

            designSettings();
            submitIcon.setOnClickListener(this);
            gcnosListView.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);
            // The shared client list is emptied on entry so the client lookup on this screen
            // starts without entries from an earlier screen.
            Constants.clientList.clear();


            // Clearing the code field hides the report and total, blanks the P/L label and the
            // search box, so positions are never left showing against an empty code.
            clientCodeInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    try {
                        if (clientCodeInput.getText().toString().trim().equals("")) {
                            reportLayout.setVisibility(View.INVISIBLE);
                            totalViewLayout.setVisibility(View.INVISIBLE);
                            profitLabel.setText("");
                            searchInput.setText("");

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Requests the report as a PDF: the flags must be set before ServiceCall because it
            // reads them to add the "~PDF" suffix, and message 2 reads isPdf to open the report
            // page.
            pdfIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The spinner starts before the code is checked; when the code is missing,
                        // the alert's OK is what stops it again.
                        loadingView.start();
                        callSource = "service";
                        isPdf = true;
                        isExcel = false;
                        // The trimmed input is stored in Constants.selClientCode, which
                        // ServiceCall sends and swipe refresh reuses later.
                        Constants.selClientCode = clientCodeInput.getText().toString().trim();
                        // The text "Please Select A/c Code" is treated the same as an empty code
                        // and blocks the call.
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(GCNOSReport.this, R.style.MyAlertDialogTheme).create();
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
                        } else {
                            ServiceCall();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // A disabled Excel setting hides the icon regardless of the package check above.
            if (!Constants.IsExcelEnabled) {
                excelIcon.setVisibility(View.GONE);
            }

            // Same flow as the PDF icon with the flags reversed, so the request carries the "~XLS"
            // suffix and message 2 hands the link to downloadExcelLink.
            excelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        loadingView.start();
                        callSource = "service";
                        isExcel = true;
                        isPdf = false;
                        Constants.selClientCode = clientCodeInput.getText().toString().trim();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(GCNOSReport.this, R.style.MyAlertDialogTheme).create();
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
                        } else {
                            ServiceCall();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Refreshes with the client code stored by the last request, not the current input
            // text; with no stored code the spinner is stopped at once and no call is made.
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                if (Constants.selClientCode != null && !Constants.selClientCode.equals("")) {
                                    isPdf = false;
                                    isExcel = false;
                                    // Marks the call as a refresh so ServiceCall leaves the
                                    // current list visible, and clears both flags so the reply is
                                    // parsed as JSON instead of treated as a file link.
                                    callSource = "refresh";
                                    ServiceCall();
                                    profitLabel.setText("");
                                    searchInput.setText("");
                                    searchInput.clearFocus();
                                } else {
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        }
                    }
            );
            // Each edit reruns the adapter's filter on the current text; before the first result
            // the adapter is null and the exception is caught and ignored.
            searchInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    try {
                        adapter.getFilter().filter(searchInput.getText());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Created on the main thread, so this handler runs there; messages 1, 2 and 3 come
            // from parseList and the worker thread, and each is ignored once serviceState is
            // "stop".
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (!serviceState.equals("stop")) {
                        switch (msg.what) {
                            case 1:
                                try {
                                    // A new adapter is built over the current clientPositions each
                                    // time, so rows from a previous client are replaced, not
                                    // merged.
                                    adapter = new CustAdaGCNOS(GCNOSReport.this, clientPositions);
                                    gcnosListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    profitLabel.setText("P/L : " + priceFormat.format(totalProfitLoss));
                                    reportLayout.setVisibility(View.VISIBLE);
                                    totalViewLayout.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.getMessage();
                                } finally {
                                    // The finally block unlocks the window, stops the spinner and
                                    // ends a pull refresh even if binding the list fails.
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    loadingView.stop();
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                                break;
                            case 2:
                                try {
                                    // Sent when the reply contains "http": a PDF request opens the
                                    // report page with the reply as its extra, an Excel request
                                    // uses downloadExcelLink, and any other request uses
                                    // downloadLink.
                                    if (isPdf) {

                                        Intent intent = new Intent(GCNOSReport.this, DashBoardReportsPage.class);
                                        intent.putExtra(Constants.MSG_KEY, responseData);
                                        startActivity(intent);
                                    } else if (isExcel) {
                                        AndroidUtils.downloadExcelLink(GCNOSReport.this, responseData);
                                    } else {
                                        AndroidUtils.downloadLink(GCNOSReport.this, responseData);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                } finally {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    loadingView.stop();
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                                break;
                            case 3:
                                try {
                                    // Parsing runs here on the main thread; this case has no
                                    // finally because parseList unlocks the window itself on its
                                    // empty and error paths, or through message 1.
                                    parseList(responseData);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                break;
                            case 4:
                                try {


                                    Intent intent = new Intent(GCNOSReport.this, DashBoardReportsPage.class);
                                    intent.putExtra(Constants.MSG_KEY, responseData);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.getMessage();
                                } finally {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    loadingView.stop();
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                                break;

                            case -1:
                                try {
                                    if(Constants.dexpActivity){
                                        Constants.dexpActivity=false;
                                        Intent	intent = new Intent(getApplicationContext(), DerivativeExpirydate.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }

                                }catch (Exception e) {
                                    e.getMessage();
                                }
                                break;
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Collects the report filters, credentials and output mode into 33 named SOAP parameters and
     * starts the background call; callers set isPdf, isExcel, callSource and
     * Constants.selClientCode first.
     */
    private void ServiceCall() {
        try {
            responseData = "";
            serviceState = "start";
            try {
                // getCurrentFocus can be null when nothing has focus; that exception is caught
                // here on its own so hiding the keyboard cannot stop the call.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ne) {
                ne.getMessage();
            }


            // Blocks all touches on the window until a result, an empty-data alert, an error toast
            // or the connection alert clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!callSource.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalViewLayout.setVisibility(View.INVISIBLE);
            }

            // The -1 limit keeps trailing empty fields, e.g. "a||b|" splits into four parts ("a",
            // "", "b", "") instead of three, so indexes 0 to 12 keep their meaning; fewer than 13
            // fields throws here and no call is made.
            String UIdata[] = Constants.UIdata.split("\\|", -1);

            String lnEntireExch = UIdata[0];
            String lcExchangecode = UIdata[1];
            String lnEntireBookType = UIdata[2];
            String lcBookTypeCode = UIdata[3];
            String lnStartSettlement = UIdata[4];
            String lnEndSettlement = UIdata[5];
            String lcStartDate = UIdata[6];
            String lcEndDate = UIdata[7];
            String lcChargeSelection = UIdata[8];
            String lcMethodType = UIdata[9];
            String lcProductFilter = UIdata[10];
            String tcSortorder = UIdata[11];
            String tnAscdesc = UIdata[12];

            // The user name, password and client code are passed through AESUtils.et and trimmed
            // before being sent; the other values go as they are.
            String lcUserName = AESUtils.et(Constants.LD_UID).trim();
            String lcPassword = AESUtils.et(Constants.LD_PWD).trim();

            String lcClientCode = AESUtils.et(Constants.selClientCode).trim();

            // Used both as the request element name and, appended to NAMESPACE, as the SOAP action
            // in initiateSerViceCall.
            String METHOD_NAME1 = "GlobalNetOutstandingPosition";

            // Each parameter is paired with a server-side name set below; the array built at the
            // end fixes the order in which they are added to the request.
            PropertyInfo para1 = new PropertyInfo();
            PropertyInfo para2 = new PropertyInfo();
            PropertyInfo para3 = new PropertyInfo();
            PropertyInfo para4 = new PropertyInfo();
            PropertyInfo para5 = new PropertyInfo();
            PropertyInfo para6 = new PropertyInfo();
            PropertyInfo para7 = new PropertyInfo();
            PropertyInfo para8 = new PropertyInfo();
            PropertyInfo para9 = new PropertyInfo();
            PropertyInfo para10 = new PropertyInfo();
            PropertyInfo para11 = new PropertyInfo();
            PropertyInfo para12 = new PropertyInfo();
            PropertyInfo para13 = new PropertyInfo();
            PropertyInfo para14 = new PropertyInfo();
            PropertyInfo para15 = new PropertyInfo();
            PropertyInfo para16 = new PropertyInfo();
            PropertyInfo para17 = new PropertyInfo();
            PropertyInfo para18 = new PropertyInfo();
            PropertyInfo para19 = new PropertyInfo();
            PropertyInfo para20 = new PropertyInfo();
            PropertyInfo para21 = new PropertyInfo();
            PropertyInfo para22 = new PropertyInfo();
            PropertyInfo para23 = new PropertyInfo();
            PropertyInfo para24 = new PropertyInfo();
            PropertyInfo para25 = new PropertyInfo();
            PropertyInfo para26 = new PropertyInfo();
            PropertyInfo para27 = new PropertyInfo();
            PropertyInfo para28 = new PropertyInfo();
            PropertyInfo para29 = new PropertyInfo();
            PropertyInfo para30 = new PropertyInfo();
            PropertyInfo para31 = new PropertyInfo();
            PropertyInfo para32 = new PropertyInfo();
            PropertyInfo para33 = new PropertyInfo();


            para1.setName("lcDataString");
            para1.setValue(Constants.LD_ConStr);

            para2.setName("lcUserName");
            para2.setValue(lcUserName);

            para3.setName("lcPassword");
            para3.setValue(lcPassword);

            para4.setName("lcFirmNumber");
            para4.setValue(Constants.ConLDFirmNum);

            para5.setName("lcFinancialYear");
            para5.setValue(Constants.ConLDFinYrs);

            para6.setName("lcBranchId");
            para6.setValue(Constants.ConBranchId.trim());

            para7.setName("lcLoginDate");
            para7.setValue(Constants.ConTodayDate);

            para8.setName("lcClientCode");
            para8.setValue(lcClientCode);

            para9.setName("lnEntireExch");
            para9.setValue(lnEntireExch);

            para10.setName("lcExchangecode");
            para10.setValue(lcExchangecode);

            para11.setName("lnEntireBookType");
            para11.setValue(lnEntireBookType);

            para12.setName("lcBookTypeCode");
            para12.setValue(lcBookTypeCode);

            para13.setName("lnStartSettlement");
            para13.setValue(lnStartSettlement);

            para14.setName("lnEndSettlement");
            para14.setValue(lnEndSettlement);

            para15.setName("lcStartDate");
            para15.setValue(lcStartDate);

            para16.setName("lcEndDate");
            para16.setValue(lcEndDate);

            para17.setName("lcMainString");
            para17.setValue("");

            para18.setName("lnIgnoreFirmnumber");
            para18.setValue(0);

            para19.setName("lcHavingfilter");
            para19.setValue("");

            para20.setName("lnMarketHistory");
            para20.setValue(0);

            para21.setName("lcMarketDate");
            para21.setValue(Constants.ConTodayDate);

            para22.setName("lcProductFilter");
            para22.setValue(lcProductFilter);

            para23.setName("lnShowPendingTrades");
            para23.setValue(0);

            para24.setName("lcMethodType");
            para24.setValue(lcMethodType);

            para25.setName("lcChargeSelection");
            para25.setValue(lcChargeSelection);

            para26.setName("lcMenuName");
            para26.setValue("LD Global Cash Net Outstanding");

            // The menu name carries the output mode, e.g. "LD Global Cash Net Outstanding" with
            // isPdf becomes "LD Global Cash Net Outstanding~PDF"; with neither flag it is sent
            // unchanged.
            if (isPdf) {
                para26.setValue(menuName + "~PDF");
            } else if (isExcel) {
                para26.setValue(menuName + "~XLS");
            } else {
                para26.setValue(menuName);
            }


            para27.setName("lcScripFilter");
            para27.setValue("");

            para28.setName("tcSortorder");
            para28.setValue(tcSortorder);

            para29.setName("tnAscdesc");
            para29.setValue(tnAscdesc);

            para30.setName("lnStrikePrice");
            para30.setValue("0");

            para31.setName("lcOptiontype");
            para31.setValue("");

            para32.setName("lcEmailpdf");
            para32.setValue(Constants.EmailPDF);

            para33.setName("lcWhatsappPDF");
            para33.setValue(Constants.WhatsAppPDF);

            // The search box is emptied before the call so the filter text does not carry over
            // onto the new list.
            searchInput.setText("");
            searchInput.clearFocus();
            initiateSerViceCall(METHOD_NAME1, new PropertyInfo[]{para1, para2, para3, para4, para5, para6, para7, para8, para9, para10, para11, para12, para13, para14, para15, para16, para17, para18, para19, para20, para21, para22, para23, para24, para25, para26, para27, para28, para29, para30, para31, para32, para33});
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Applies the light or dark gradient from Constants to the page background at angle 270 and to
     * the All Clients button, following the dark mode setting.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton,
                    Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton,
                    Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }

    }

    /**
     * Runs the SOAP call off the main thread, because the platform forbids network work on it, and
     * routes the reply through the handler, parseList or killCurrentProcess.
     */
    private void initiateSerViceCall(String mETHOD_NAME1, PropertyInfo[] paras) {

        final String MainmETHOD_NAME = mETHOD_NAME1;
        final PropertyInfo[] finalParas = paras;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String tempres = null;

                    try {
                        // The app's SOAP timeout (60000 ms) is passed to the transport as its
                        // connect and read timeout, after which the call takes the alert below.
                        final int TIMEOUT_CONNECTION = Constants.SDKTimeOut;

                        SoapObject request;
                        try {
                            request = new SoapObject(Constants.NAMESPACE, MainmETHOD_NAME);
                            // Parameters are added in array order, which is the order ServiceCall
                            // listed them.
                            for (PropertyInfo para : finalParas) {
                                request.addProperty(para);
                            }
                            SoapSerializationEnvelope softEnvelope = new SoapSerializationEnvelope(
                                    SoapEnvelope.VER11);
                            // Selects the .NET style serialization that ksoap2 offers for services
                            // built on that framework.
                            softEnvelope.dotNet = true;
                            softEnvelope.setOutputSoapObject(request);
                            HttpTransportSE httpTransport = new HttpTransportSE(Constants.URL_BranchOS_BranchAllReports, TIMEOUT_CONNECTION);
                            httpTransport.debug = true;
                            try {
                                httpTransport.call(Constants.NAMESPACE + MainmETHOD_NAME,
                                        softEnvelope);

                                // A fault's text is passed straight to parseList on this worker
                                // thread; parseList posts its alerts and toasts to the main
                                // looper, so they still reach the screen.
                                if (softEnvelope.bodyIn instanceof SoapFault) {
                                    SoapFault response = (SoapFault) softEnvelope.bodyIn;

                                    tempres = response.toString();
                                    parseList(tempres);
                                } else {
                                    // This cast assumes a non-fault body is a primitive. Any other
                                    // body type throws and takes the alert below.
                                    responseData = ((SoapPrimitive) softEnvelope.bodyIn)
                                            .toString();
                                    if (responseData != null
                                            && !responseData.equals("")) {


                                        // Tested in order: a reply containing "FAILED" ends the
                                        // process even if it also contains "http"; otherwise
                                        // "http" means a file link (message 2) and anything else
                                        // is treated as JSON (message 3).
                                        if (responseData.contains("FAILED")) {
                                            responseData = responseData.replace("FAILED", "");
                                            killCurrentProcess();
                                        } else if (responseData.contains("http")) {
                                            handler.sendEmptyMessage(2);
                                        } else {
                                            handler.sendEmptyMessage(3);
                                        }
                                    }
                                }

                            } catch (Exception je) {
                                je.getMessage();
                                // A failed call (timeout, lost connection, a body that is not a
                                // primitive) is shown in an alert; its OK unlocks the screen. A
                                // screen the user has left has no window for it and shows none.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        if (isFinishing() || isDestroyed()) return;
                                        AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(GCNOSReport.this, R.style.MyAlertDialogTheme),
                                                "Alert", false, "Server cannot be connected\nPlease Try Later", R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                loadingView.stop();
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                });
                            }
                        } catch (Exception ne) {
                            // Errors outside the call itself, such as building the request or the
                            // transport, end the process instead of showing the alert.
                            ne.getMessage();
                            killCurrentProcess();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        killCurrentProcess();
                    }
                } catch (Exception ne) {
                    ne.getMessage();
                    killCurrentProcess();
                }
            }
        });
        thread.start();

    }

    /**
     * Ends the app's own process; it is static so the worker thread and restartApp can call it
     * without an activity reference.
     */
    private static void killCurrentProcess() {

        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the app's launch activity with CLEAR_TOP and then kills the current process, so the
     * relaunch begins with fresh static state; with no launch intent nothing happens.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Expects a JSON object with a "GT" array and turns each element into a GCNOS row, then sends
     * message 1; it runs on the main thread for message 3 and on the worker thread for a SOAP
     * fault.
     */
    private void parseList(String response) {


        try {
            // Resetting the total first keeps repeated refreshes from adding to the previous
            // client's P/L.
            totalProfitLoss = 0.0;
            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.getJSONArray("GT");

            // An empty result shows "No Data Found" and returns early, leaving clientPositions and
            // the adapter unchanged. The window touch flag set in ServiceCall is cleared here too.
            if (arr.length() == 0) {
                // Posted to the main looper because parseList may run on the worker thread, where
                // views cannot be touched; the 50 ms delay only defers it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        loadingView.stop();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        final AlertDialog alertDialog = new AlertDialog.Builder(GCNOSReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("No Data Found");
                        alertDialog.setIcon(R.drawable.info);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();

                    }
                }, 50);

                return;
            }
            // A new list is built instead of clearing the old one, so the adapter still showing
            // the previous list is not changed until message 1 builds a new adapter.
            clientPositions = new ArrayList();
            for (int n = 0; n < arr.length(); n++) {
                GCNOS clientPositionDetail = new GCNOS();
                // The key for the scrip name is written to Constants.scripName on every row and
                // then read back as the lookup key.
                Constants.scripName = "CSCRIPNAME";
                JSONObject position = arr.getJSONObject(n);
                // Scrip code and name are read with getString, which throws when a key is missing,
                // so one incomplete row sends the whole parse to the catch and no list is shown.
                clientPositionDetail.setGCscrpCode(position.getString("CSCRIPCODE").trim());
                clientPositionDetail.setGCCShortScript(position.getString(Constants.scripName).trim());
                // A JSON null reads back as the text "null" through getString, so each optional
                // field is checked for that text as well as for presence; a non-numeric value
                // throws and aborts the parse.
                if (position.has("NNETQTY") && !position.getString("NNETQTY").trim().equals("null")) {
                    // A non-zero quantity gets two decimals, e.g. "150" becomes "150.00"; zero and
                    // a missing value both become "0.00".
                    if (Double.parseDouble(position.getString("NNETQTY")) != 0) {
                        clientPositionDetail.setGCNetQty(priceFormat.format(Double.parseDouble(position.getString("NNETQTY"))));
                    } else {
                        clientPositionDetail.setGCNetQty("0.00");
                    }
                } else {
                    clientPositionDetail.setGCNetQty("0.00");
                }

                if (position.has("NNETAVERAGE") && !position.getString("NNETAVERAGE").trim().equals("null")) {
                    if (Double.parseDouble(position.getString("NNETAVERAGE")) != 0) {
                        // Both branches give two decimals, e.g. "1234.567" becomes "1234.57" and
                        // "0" becomes "0.00".
                        clientPositionDetail.setGCAvg(priceFormat.format(Double.parseDouble(position.getString("NNETAVERAGE")) * 100 / 100));
                    } else {
                        clientPositionDetail.setGCAvg(priceFormat.format(Double.parseDouble(position.getString("NNETAVERAGE"))));
                    }
                } else {
                    clientPositionDetail.setGCAvg("0.00");
                }

                if (position.has("NMARKET") && !position.getString("NMARKET").trim().equals("null")) {
                    if (Double.parseDouble(position.getString("NMARKET")) != 0) {
                        clientPositionDetail.setGCMktRt(priceFormat.format(Double.parseDouble(position.getString("NMARKET")) * 100 / 100));
                    } else {
                        clientPositionDetail.setGCMktRt("0.00");
                    }
                } else {
                    clientPositionDetail.setGCMktRt("0.00");
                }

                // Negative and positive values are both formatted and added to the total, e.g.
                // rows of -250.5 and 1000.25 show "-250.50" and "1000.25" and leave the total at
                // 749.75; a missing value shows "0.00" and adds nothing.
                if (position.has("NPROLOSS") && !position.getString("NPROLOSS").trim().equals("null")) {
                    String profitloss;
                    if (Double.parseDouble(position.getString("NPROLOSS")) < 0) {
                        profitloss = priceFormat.format(Double.parseDouble(position.getString("NPROLOSS")) * 100 / 100);
                        totalProfitLoss = totalProfitLoss + Double.parseDouble(position.getString("NPROLOSS")) * 100 / 100;
                        clientPositionDetail.setGCProLoss(profitloss);
                    } else if (Double.parseDouble(position.getString("NPROLOSS")) > 0) {
                        Double prloss = Double.parseDouble(position.getString("NPROLOSS")) * 100 / 100;
                        totalProfitLoss = totalProfitLoss + Double.parseDouble(position.getString("NPROLOSS")) * 100 / 100;
                        clientPositionDetail.setGCProLoss(priceFormat.format(prloss));
                    } else {
                        totalProfitLoss = totalProfitLoss + 0;
                        clientPositionDetail.setGCProLoss("0.00");
                    }
                } else {
                    clientPositionDetail.setGCProLoss("0.00");
                }

                // Quantities and averages are stored as the server sent them; the popup formats
                // the averages with priceFormat but shows quantities unchanged.
                if (position.has("NPURCHQTY") && !position.getString("NPURCHQTY").trim().equals("null")) {
                    clientPositionDetail.setGCPurQty(position.getString("NPURCHQTY"));
                } else {
                    clientPositionDetail.setGCPurQty("0.00");
                }

                if (position.has("NPAVERAGE") && !position.getString("NPAVERAGE").trim().equals("null")) {
                    clientPositionDetail.setGCPurAvg(position.getString("NPAVERAGE"));
                } else {
                    clientPositionDetail.setGCPurAvg("0.00");
                }


                // Purchase and sale values are formatted here to two decimals; the popup parses
                // that text back and formats it again, which gives the same digits.
                if (position.has("NPURCHVALUE") && !position.getString("NPURCHVALUE").trim().equals("null")) {
                    clientPositionDetail.setGCPurVal(priceFormat.format((Double.parseDouble(position.getString("NPURCHVALUE")) * 100 / 100)));
                } else {
                    clientPositionDetail.setGCPurVal("0.00");
                }


                if (position.has("NSALESQTY") && !position.getString("NSALESQTY").trim().equals("null")) {
                    clientPositionDetail.setGCSaleQty(position.getString("NSALESQTY"));
                } else {
                    clientPositionDetail.setGCSaleQty("0.00");
                }

                if (position.has("NSAVERAGE") && !position.getString("NSAVERAGE").trim().equals("null")) {
                    clientPositionDetail.setGCSaleAvg(position.getString("NSAVERAGE"));
                } else {
                    clientPositionDetail.setGCSaleAvg("0.00");
                }


                if (position.has("NSALESVALUE") && !position.getString("NSALESVALUE").trim().equals("null")) {
                    clientPositionDetail.setGCSaleVal(priceFormat.format((Double.parseDouble(position.getString("NSALESVALUE")) * 100 / 100)));
                } else {
                    clientPositionDetail.setGCSaleVal("0.00");
                }

                if (position.has("NNETVALUE") && !position.getString("NNETVALUE").trim().equals("null")) {
                    if (Double.parseDouble(position.getString("NNETVALUE")) != 0) {
                        clientPositionDetail.setGCNetVal(priceFormat.format(Double.parseDouble(position.getString("NNETVALUE")) * 100 / 100));
                    } else {
                        clientPositionDetail.setGCNetVal("0.00");
                    }
                } else {
                    clientPositionDetail.setGCNetVal("0.00");
                }


                // Market value, 52-week low and high are stored as the raw text and formatted only
                // in the popup.
                if (position.has("NMARKVALUE") && !position.getString("NMARKVALUE").trim().equals("null")) {
                    clientPositionDetail.setGCMktVal(position.getString("NMARKVALUE"));
                } else {
                    clientPositionDetail.setGCMktVal("0.00");
                }

                if (position.has("N52WEEKLOW") && !position.getString("N52WEEKLOW").trim().equals("null")) {
                    clientPositionDetail.setGC52WL(position.getString("N52WEEKLOW"));
                } else {
                    clientPositionDetail.setGC52WL("0.00");
                }

                if (position.has("N52WEEKHIGH") && !position.getString("N52WEEKHIGH").trim().equals("null")) {
                    clientPositionDetail.setGC52WH(position.getString("N52WEEKHIGH"));
                } else {
                    clientPositionDetail.setGC52WH("0.00");
                }

                // The popup parses this value with no empty check, so the "0.00" default keeps a
                // missing value displayable.
                if (position.has("NTODAYPROLOSS") && !position.getString("NTODAYPROLOSS").trim().equals("null")) {
                    clientPositionDetail.set_todayPrLoss(position.getString("NTODAYPROLOSS"));
                } else {
                    clientPositionDetail.set_todayPrLoss("0.00");
                }

                // The server date is passed through Encryption.Date before being stored; a missing
                // date is stored as "".
                if (position.has("DLASTUPDATEDATE") && !position.getString("DLASTUPDATEDATE").trim().equals("null")) {
                    Encryption encryption = new Encryption();
                    clientPositionDetail.set_lastUpdateDate(encryption.Date(position.getString("DLASTUPDATEDATE")));
                } else {
                    clientPositionDetail.set_lastUpdateDate("");
                }

                // These fields default to "" rather than "0.00". The popup shows a missing value
                // as "0".
                if (position.has("NNOOFTRADES") && !position.getString("NNOOFTRADES").trim().equals("null")) {
                    clientPositionDetail.set_noOfTrades(position.getString("NNOOFTRADES"));
                } else {
                    clientPositionDetail.set_noOfTrades("");
                }

                if (position.has("NVOLTRADEDTODAY") && !position.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                    clientPositionDetail.set_volTradedToday(position.getString("NVOLTRADEDTODAY"));
                } else {
                    clientPositionDetail.set_volTradedToday("");
                }

                // Exchange, book type and settlement are plain text shown as they arrive, with ""
                // when missing.
                if (position.has("CEXCHCODE") && !position.getString("CEXCHCODE").trim().equals("null")) {
                    clientPositionDetail.set_exch(position.getString("CEXCHCODE"));
                } else {
                    clientPositionDetail.set_exch("");
                }

                if (position.has("CBOOKTYPE") && !position.getString("CBOOKTYPE").trim().equals("null")) {
                    clientPositionDetail.set_booktype(position.getString("CBOOKTYPE"));
                } else {
                    clientPositionDetail.set_booktype("");
                }

                if (position.has("NSETTLEMENT") && !position.getString("NSETTLEMENT").trim().equals("null")) {
                    clientPositionDetail.set_settlement(position.getString("NSETTLEMENT"));
                } else {
                    clientPositionDetail.set_settlement("");
                }

                if (position.has("DTRANSACTIONDATE") && !position.getString("DTRANSACTIONDATE").trim().equals("null")) {
                    Encryption encryption = new Encryption();
                    clientPositionDetail.set_tranDate(encryption.Date(position.getString("DTRANSACTIONDATE")));
                } else {
                    clientPositionDetail.set_tranDate("");
                }


                clientPositions.add(clientPositionDetail);


            }
            // Sent only after every row parsed, so the list and P/L are updated together or not at
            // all.
            handler.sendEmptyMessage(1);


        } catch (final Exception e) {
            // Posted to the main looper because this catch can run on the worker thread; it
            // unlocks the window, stops both spinners and shows the exception message as a toast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(GCNOSReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);


        }
    }


    /**
     * Clears the stored client code and the shared client list and sets serviceState to "stop", so
     * a reply arriving after the user leaves is dropped by the handler.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        serviceState = "stop";
        Constants.clientList.clear();
    }

    /**
     * Inflates the shared main menu into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The submit icon runs the same validation as the PDF and Excel icons with both flags off, so
     * the reply is parsed into the list; the All Clients button opens the client lookup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {

                    loadingView.start();
                    callSource = "service";
                    isPdf = false;
                    isExcel = false;
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GCNOSReport.this, R.style.MyAlertDialogTheme).create();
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
                    } else {
                        // The old P/L text is cleared before the call so it is not shown beside a
                        // different client's rows.
                        profitLabel.setText("");
                        ServiceCall();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // Unlike the PDF and Excel paths, a failure here also stops the spinner.
                    loadingView.stop();
                }
                break;
            case R.id.btnAllClients:
                try {
                    // When the input matches the last selected client, the lookup gets an empty
                    // filter and lists every client; otherwise the input is the filter, e.g. last
                    // "AB12" and input "AB12" sends "", while input "AB" sends "AB".
                    if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {

                        // ClientService receives this activity, the code field and the spinner,
                        // and both branches pass reportType and today's date to the lookup.
                        ClientService cs = new ClientService(GCNOSReport.this, GCNOSReport.this, clientCodeInput, loadingView);
                        cs.ServiceGetClientList("", reportType, Constants.ConTodayDate, "", "");
                    } else {
                        ClientService cs = new ClientService(GCNOSReport.this, GCNOSReport.this, clientCodeInput, loadingView);
                        cs.ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportType, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
        }

    }


    /**
     * Opens a popup with every field of the tapped row; any failure, such as a number that cannot
     * be parsed, is caught and only the spinner is stopped.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        try {
            final Dialog detailDialog = new Dialog(GCNOSReport.this, R.style.Theme_Dialog);
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.setContentView(R.layout.popup_gcnosreport_detailview);

            TextView GC_Scr_Cd_Label = (TextView) detailDialog.findViewById(R.id.lblGCScrCd);
            TextView GC_NetQty_Label = (TextView) detailDialog.findViewById(R.id.lblGCNetQty);
            TextView GC_Avg_Label = (TextView) detailDialog.findViewById(R.id.lblGCAvg);
            TextView GC_MktRt_Label = (TextView) detailDialog.findViewById(R.id.lblGCMktRt);
            TextView GC_PLSS_Label = (TextView) detailDialog.findViewById(R.id.lblGCPLSS);
            TextView GC_Det_Label = (TextView) detailDialog.findViewById(R.id.GCDetail);
            TextView GC_PurQty_Txt = (TextView) detailDialog.findViewById(R.id.txtGCPurQty);
            TextView GC_PurAvg_Txt = (TextView) detailDialog.findViewById(R.id.txtGCPurAvg);
            TextView GC_PurVal_Txt = (TextView) detailDialog.findViewById(R.id.txtGCPurVal);
            TextView GC_NetVal_Txt = (TextView) detailDialog.findViewById(R.id.txtGCNetVal);
            TextView GC_SaleQty_Txt = (TextView) detailDialog.findViewById(R.id.txtGCSaleQty);
            TextView GC_SaleAvg_Txt = (TextView) detailDialog.findViewById(R.id.txtGCSaleAvg);
            TextView GC_SaleVal_Txt = (TextView) detailDialog.findViewById(R.id.txtGCSaleVal);
            TextView GC_MktVal_Txt = (TextView) detailDialog.findViewById(R.id.txtGCMktVal);
            TextView GC_WL_Txt = (TextView) detailDialog.findViewById(R.id.txtGCWL);
            TextView GC_WH_Txt = (TextView) detailDialog.findViewById(R.id.txtGCWH);
            TextView GC_Script_Txt = (TextView) detailDialog.findViewById(R.id.txtnar);
            TextView GC_todayPrLoss_Txt = (TextView) detailDialog.findViewById(R.id.txtTodayPL);
            TextView GC_noTd_Txt = (TextView) detailDialog.findViewById(R.id.txtNoofTrades);
            TextView GC_volTd_Txt = (TextView) detailDialog.findViewById(R.id.txtvolTrades);
            TextView GC_lupdDt_Txt = (TextView) detailDialog.findViewById(R.id.txtLastUpdateDt);
            TextView GC_exch_Txt = (TextView) detailDialog.findViewById(R.id.txtExch);
            TextView GC_bk_Txt = (TextView) detailDialog.findViewById(R.id.txtBooktype);
            TextView GC_sett_Txt = (TextView) detailDialog.findViewById(R.id.txtSettlement);
            TextView GC_trndt_Txt = (TextView) detailDialog.findViewById(R.id.txtTranDate);
            LinearLayout GC_ll1 = (LinearLayout) detailDialog.findViewById(R.id.laynew3);
            LinearLayout GC_ll2 = (LinearLayout) detailDialog.findViewById(R.id.laynew4);

            // The two extra sections are hidden by default and shown only when field 9 of UIdata,
            // the method type, contains "Details".
            GC_ll1.setVisibility(View.GONE);
            GC_ll2.setVisibility(View.GONE);

            String UIdata[] = Constants.UIdata.split("\\|", -1);
            String MeanType = UIdata[9].trim();
            if (MeanType.contains("Details")) {
                GC_ll1.setVisibility(View.VISIBLE);
                GC_ll2.setVisibility(View.VISIBLE);
            }


            // The tapped position is used as an index into clientPositions and also marks the row
            // as selected in the adapter.
            GCNOS clientPositionDetail = (GCNOS) clientPositions.get(position);
            adapter.setSelectedIndex(position);
            GC_Script_Txt.setText(clientPositionDetail.getGCCShortScript());
            GC_Scr_Cd_Label.setText(clientPositionDetail.getGCscrpCode());
            GC_NetQty_Label.setText(clientPositionDetail.getGCNetQty());
            GC_Avg_Label.setText(clientPositionDetail.getGCAvg());
            GC_MktRt_Label.setText(clientPositionDetail.getGCMktRt());
            // The P/L text is parsed to pick the background: "-250.50" is below zero and gets red,
            // while "0.00" and positive values get green.
            if (Double.valueOf(clientPositionDetail.getGCProLoss()) < 0) {
                GC_PLSS_Label.setText(clientPositionDetail.getGCProLoss());

                GC_PLSS_Label.setBackgroundResource(R.drawable.red);
            } else {
                GC_PLSS_Label.setText(clientPositionDetail.getGCProLoss());

                GC_PLSS_Label.setBackgroundResource(R.drawable.green);
            }

            GC_Det_Label.setText(clientPositionDetail.getGCCShortScript());

            // Only an empty string, which happens when the server sends one, takes the first
            // branch and shows " : 0"; "0.00" defaults go to the second branch.
            if (clientPositionDetail.getGCPurQty().equals("")) {
                GC_PurQty_Txt.setText(" : " + clientPositionDetail.getGCPurQty() + "0");
            } else {
                GC_PurQty_Txt.setText(" : " + clientPositionDetail.getGCPurQty());
            }

            if (clientPositionDetail.getGCPurAvg().equals("")) {
                GC_PurAvg_Txt.setText(" : " + clientPositionDetail.getGCPurAvg() + "0.00");
            } else {
                // Non-empty averages and values are re-parsed and given two decimals, e.g.
                // "12.3456" shows as " : 12.35"; text that is not a number throws and no popup
                // appears.
                GC_PurAvg_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGCPurAvg())));
            }

            if (clientPositionDetail.getGCPurVal().equals("")) {
                GC_PurVal_Txt.setText(" : " + clientPositionDetail.getGCPurVal() + "0.00");
            } else {
                GC_PurVal_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGCPurVal())));
            }

            if (clientPositionDetail.getGCNetVal().equals("")) {
                GC_NetVal_Txt.setText(" : " + clientPositionDetail.getGCNetVal() + "0.00");
            } else {
                GC_NetVal_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGCNetVal())));
            }

            if (clientPositionDetail.getGCSaleQty().equals("")) {
                GC_SaleQty_Txt.setText(" : " + clientPositionDetail.getGCSaleQty() + "0");
            } else {
                GC_SaleQty_Txt.setText(" : " + clientPositionDetail.getGCSaleQty());
            }

            if (clientPositionDetail.getGCSaleAvg().equals("")) {
                GC_SaleAvg_Txt.setText(" : " + clientPositionDetail.getGCSaleAvg() + "0.00");
            } else {
                GC_SaleAvg_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGCSaleAvg())));
            }

            if (clientPositionDetail.getGCSaleVal().equals("")) {
                GC_SaleVal_Txt.setText(" : " + clientPositionDetail.getGCSaleVal() + "0.00");
            } else {
                GC_SaleVal_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGCSaleVal())));
            }

            if (clientPositionDetail.getGCMktVal().equals("")) {
                GC_MktVal_Txt.setText(" : " + clientPositionDetail.getGCMktVal() + "0.00");
            } else {
                GC_MktVal_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGCMktVal())));
            }

            if (clientPositionDetail.getGC52WL().equals("")) {
                GC_WL_Txt.setText(" : " + clientPositionDetail.getGC52WL() + "0.00");
            } else {
                GC_WL_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGC52WL())));
            }

            if (clientPositionDetail.getGC52WH().equals("")) {
                GC_WH_Txt.setText(" : " + clientPositionDetail.getGC52WH() + "0.00");
            } else {
                GC_WH_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.getGC52WH())));
            }

            // Today's P/L is parsed with no empty check, so an empty server value throws here and
            // the popup is not shown.
            GC_todayPrLoss_Txt.setText(" : " + priceFormat.format(Double.parseDouble(clientPositionDetail.get_todayPrLoss())));
            // An empty count shows "0"; otherwise it is rounded to a whole number, e.g. "12.6"
            // shows " : 13".
            GC_noTd_Txt.setText(" : " + (clientPositionDetail.get_noOfTrades().equals("") ? "0" : quantityFormat.format(Double.parseDouble(clientPositionDetail.get_noOfTrades()))));
            GC_volTd_Txt.setText(" : " + (clientPositionDetail.get_volTradedToday().equals("") ? "0" : quantityFormat.format(Double.parseDouble(clientPositionDetail.get_volTradedToday()))));
            GC_lupdDt_Txt.setText(" : " + clientPositionDetail.get_lastUpdateDate());
            GC_exch_Txt.setText(" : " + clientPositionDetail.get_exch());
            GC_bk_Txt.setText(" : " + clientPositionDetail.get_booktype());
            GC_sett_Txt.setText(" : " + clientPositionDetail.get_settlement());
            GC_trndt_Txt.setText(" : " + clientPositionDetail.get_tranDate());


            detailDialog.show();
        } catch (Exception e) {
            e.getMessage();
            // The spinner is stopped from a short delayed post on the main looper, the only
            // recovery this path does.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                }
            }, 100);
        }
    }


    /**
     * Rebuilds the given menu from menu_main and titles the login item "Welcome " followed by the
     * stored user id; it is applied to the popup menu, and the return value comes from the
     * activity's own onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the shared menu as a popup on the given view, with Refresh, Menus and the sub-menu
     * search handled here.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Unlike swipe refresh, this refresh reads the current input text into
                // Constants.selClientCode, so a changed code is used; an empty code shows the
                // alert instead.
                if (item.getItemId() == R.id.refrr) {
                    try {
                        Constants.selClientCode = clientCodeInput.getText().toString().trim();

                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(GCNOSReport.this, R.style.MyAlertDialogTheme).create();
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
                        } else {
                            loadingView.start();
                            isPdf = false;
                            isExcel = false;
                            callSource = "refresh";
                            ServiceCall();
                            profitLabel.setText("");
                            searchInput.setText("");
                            searchInput.clearFocus();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }

                } else if (item.getItemId() == R.id.menus) {
                    // Both navigation items start their screens with CLEAR_TOP, so an instance
                    // already in the back stack is brought forward and the screens above it are
                    // closed.
                    Intent in = new Intent(GCNOSReport.this,
                            MenusActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent in = new Intent(GCNOSReport.this,
                            SearchMenus.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                return false;
            }
        });
        // The menu is inflated here and then cleared and inflated again inside
        // prepareUserMenu, so its items appear only once.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Adds a marker string to the saved bundle; a recreated activity then gets a non-null bundle,
     * and onCreate runs its restart check.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
}
