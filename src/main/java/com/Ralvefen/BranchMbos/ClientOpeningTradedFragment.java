/*
 * Shows a list of clients with code, name, opening date and last trade date, and shows all, traded
 * and untraded client counts taken from the first row. When the view is created, a worker thread
 * parses a response already held in Constants.ServiceResp and signals a main-thread Handler with
 * message 1 to build the adapter. Swipe-to-refresh and the PDF and Excel buttons call ServiceCall,
 * which builds eleven SOAP parameters and runs initiateSerViceCall on a new thread. fileHandler
 * routes the reply by its prefix to parseList, to a file download, or to an alert. Worker threads
 * write clientList and serviceResponse, which main-thread callbacks later read.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.support.v4.media.AppHelpers;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaOpenTradeDt;
import com.Ralvefen.CustomAdapter.OpenDtGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Worker threads write fields such as clientList, serviceResponse, openDate and datesend, and
 * runnables posted to the main looper or the handler read them afterwards.
 */
public class ClientOpeningTradedFragment extends Fragment {

    public View rootView;
    public ListView listView;
    /**
     * Holds OpenDtGetSet rows. Each non-empty parse swaps in a new list instead of clearing this
     * one, so an adapter built earlier keeps the old rows until message 1 builds a new adapter
     * over the new list.
     */
    public ArrayList clientList = new ArrayList();
    public CustAdaOpenTradeDt adapter;
    public EditText searchEditText;
    /**
     * Stays null until onCreateView assigns it. parseList sends it message 1 after each successful
     * parse.
     */
    public Handler handler = null;
    public RotateLoading loadingIndicator;
    public TextView totalClientsView, tradedClientsView, untradedClientsView;
    /**
     * Empty for the first load. The swipe and export handlers set it to "refresh". When it is not
     * "refresh", ServiceCall hides the report. When it is "refresh", message 1 shows a "Data
     * Refreshed" toast and stops the swipe spinner.
     */
    public String requestMode = "";
    /**
     * Formats the untraded count with no decimals. For example, 120.0 minus 45.0 gives 75.0, which
     * prints as "75".
     */
    public final DecimalFormat countFormat = new DecimalFormat("#");
    /**
     * pdfRequested and excelRequested choose the menu-name suffix in ServiceCall and send a "99~"
     * reply to the download path instead of parseList. A swipe clears both, and each button sets
     * them as a pair.
     */
    public boolean pdfRequested = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the last raw reply. fileHandler stores it before it dispatches, because the delayed
     * alert runnables read this field rather than their own argument.
     */
    public String serviceResponse = "";
    /**
     * ServiceCall sets this to "start". The worker drops a reply without handling it when the
     * value is "stop".
     */
    public String serviceStatus = "";
    public LinearLayout reportLayout;
    /**
     * datesend and openDate are scratch values for the date conversion in parseList. Each row
     * overwrites them.
     */
    private String datesend = "";
    public Date openDate;
    public String MyPREFERENCES = "LoginPref";
    public ImageView pdfButton, excelButton;
    public LinearLayout totalView;
    public boolean excelRequested = false;
    /**
     * parseList creates this again on each parse and uses its Date method for the last-trade-date
     * text.
     */
    public Encryption encryption;

    /**
     * The framework recreates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public ClientOpeningTradedFragment() {
        new DecimalFormat("0.00");
    }

    /**
     * Builds the "Clientopening" request from Constants and Constants.UIdata and starts it in the
     * background. Callers start the loading indicator first. On success, message 1 or the download
     * path stops the indicator, and the alert and error paths also stop it.
     */
    private void ServiceCall() {
        try {
            // Clears the previous reply and marks the call as started before the thread exists, so
            // the worker's "stop" check sees the current state.
            serviceResponse = "";
            serviceStatus = "start";
            // Has its own try because getCurrentFocus returns null when no view has focus. If
            // hiding the keyboard fails, the request still goes out.
            try {
                InputMethodManager keyboard = (InputMethodManager)
                        getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Only a call that is not a refresh hides the report while loading. A refresh keeps
            // the current list on screen under the swipe spinner.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.VISIBLE);
            }
            // UIdata must hold at least four pipe-separated fields: start date, end date, status
            // and trade status. The -1 limit keeps trailing empty fields, so "x|y|z|" gives four
            // entries with the last one empty. With fewer fields, indexing throws and the outer
            // catch skips the call.
            String[] date = Constants.UIdata.split("\\|", -1);
            String startDate = date[0];
            String toDate = date[1];
            String userType = date[2];
            String tradeStatus = date[3];
            // The user id and password are sent in the form AESUtils.et returns, trimmed.
            String NEncryptUsrPass = AESUtils.et(Constants.LD_UID).trim();
            String NEncryptUserPwd = AESUtils.et(Constants.LD_PWD).trim();
            // The service reads these parameters by name. Each index has a fixed name below, and
            // the names must match what the "Clientopening" method expects.
            PropertyInfo[] obj = new PropertyInfo[11];
            for (int i = 0; i < obj.length; i++) {
                obj[i] = new PropertyInfo();
            }
            obj[0].setName("lcDataString");
            obj[0].setValue(Constants.LD_ConStr);
            obj[1].setName("lcUserName");
            obj[1].setValue(NEncryptUsrPass);
            obj[2].setName("lcPassword");
            obj[2].setValue(NEncryptUserPwd);
            obj[3].setName("lcFirmNumber");
            obj[3].setValue(Constants.ConLDFirmNum);
            obj[4].setName("lcFinancialYear");
            obj[4].setValue(Constants.ConLDFinYrs);
            obj[5].setName("lcBranchId");
            obj[5].setValue(Constants.ConBranchId.trim());
            obj[6].setName("lcStartDate");
            obj[6].setValue(startDate);
            obj[7].setName("lcEndDate");
            obj[7].setValue(toDate);
            obj[8].setName("tcStatus");
            obj[8].setValue(userType);
            obj[9].setName("lcMenuName");
            // pdfRequested is checked first, so PDF wins if both flags are set. A suffixed menu
            // name asks the service for a file rather than the row data.
            if (pdfRequested) {
                obj[9].setValue("Client Opening Date~PDF");
            } else if (excelRequested) {
                obj[9].setValue("Client Opening Date~XLS");
            } else {
                obj[9].setValue("Client Opening Date");
            }
            obj[10].setName("tnTradestatus");
            obj[10].setValue(tradeStatus);
            // Clearing the search box fires the TextWatcher, which filters with an empty string.
            // Before the first load the adapter is null, and that watcher catches the resulting
            // exception.
            searchEditText.setText("");
            searchEditText.clearFocus();
            // Returns at once after starting the worker thread. The reply is handled later on that
            // thread.
            initiateSerViceCall("Clientopening", obj);
            // This is set right after the thread starts, before any reply has arrived.
            Constants.call = "comp";
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Runs the web service call on a new thread. fileHandler then runs on that same worker thread,
     * so all view changes inside it go through the main looper.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] obj) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    // This local variable shadows the field. fileHandler copies the value into the
                    // field.
                    String serviceResponse = AndroidUtils.callWebService(serviceName, obj);
                    msg.obj = serviceResponse;
                    if (!(serviceStatus.equals("stop"))) {
                        // The session-expired text also begins with "01~", so it is checked here
                        // first. Otherwise fileHandler would show it as an ordinary error alert.
                        if (serviceResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(serviceResponse);
                        }
                    }
                } catch (final Exception e) {
                    // The inner and outer blocks both reset the same widgets. They are posted
                    // to the main looper because views may only be touched there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                loadingIndicator.stop();
                                listView.setEnabled(true);
                                searchEditText.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ee) {
                                loadingIndicator.stop();
                                listView.setEnabled(true);
                                searchEditText.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Dispatches in order: connection failures, then "99~" success, then "01~" errors, and
            // finally any other text shown in full. Moving the "01~" branch ahead of the
            // connection checks would not change results, but "99~" must be tested before the
            // catch-all branch.
            private void fileHandler(final String serviceResponse) {
                try {
                    ClientOpeningTradedFragment.this.serviceResponse = serviceResponse;
                    // callWebService reports transport problems as text, such as a timeout, an
                    // unknown host or an HTTP 500. A blank reply is also treated as a failed
                    // connection.
                    if (serviceResponse.equals("java.net.SocketTimeoutException") ||
                            serviceResponse.trim().contains("No address associated with hostname") ||
                            serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.net.SocketTimeoutException") ||
                            serviceResponse.trim().contains("No address associated with hostname")) {
                        // The alert appears after 1000 ms. Its OK button resets the indicator, the
                        // list, the search box and the swipe spinner.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingIndicator.stop();
                                            listView.setEnabled(true);
                                            searchEditText.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingIndicator.stop();
                                            listView.setEnabled(true);
                                            searchEditText.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (serviceResponse.trim().startsWith("99~")) {
                        // The -1 limit keeps empty fields. A reply such as "99~a~b~c" gives
                        // fileDet[1] = "a" and fileDet[3] = "c".
                        final String[] fileDet = serviceResponse.split("\\~", -1);
                        // For either export, the second field goes to DownloadDoc, and parseList
                        // is not called, so the list stays as it was.
                        if (pdfRequested == true || excelRequested == true) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                    listView.setEnabled(true);
                                    searchEditText.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);

                                    // DownPdf receives fileDet[1] for both the PDF and the Excel
                                    // request.
                                    DownloadDoc downoadDoc = new DownloadDoc(getActivity());
                                    downoadDoc.DownPdf(fileDet[1]);
                                }
                            });
                        } else {
                            try {
                                // For a list request, the fourth field is the JSON text that
                                // parseList reads. If the reply has fewer fields, indexing throws
                                // here and the catch only reads the message.
                                final String tempMenuName = fileDet[3];
                                parseList(tempMenuName);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else if (serviceResponse.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppHelpers.titleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alert.setMessage(ClientOpeningTradedFragment.this.serviceResponse.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingIndicator.stop();
                                        listView.setEnabled(true);
                                        searchEditText.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppHelpers.titleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alert.setMessage(ClientOpeningTradedFragment.this.serviceResponse.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingIndicator.stop();
                                        listView.setEnabled(true);
                                        searchEditText.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.stop();
                            listView.setEnabled(true);
                            searchEditText.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * Parses the "GT" JSON array into OpenDtGetSet rows. On success it signals handler with
     * what==1; an empty array gives a "No Record Found" alert. It is called on worker threads, so
     * only clientList and plain fields change here. All view work is posted. An empty string only
     * stops the indicators and re-enables the list and search.
     */
    private void parseList(String response) {
        try {
            String serviceRes = response;
            if (!serviceRes.isEmpty()) {
                DecimalFormat formatter = new DecimalFormat("0.00");
                // Counts arrive as numeric text. Parsing them as doubles and formatting with "#"
                // turns "120.0" into "120".
                NumberFormat format = new DecimalFormat("#");
                encryption = new Encryption();
                JSONObject jsonobject = new JSONObject(serviceRes);
                JSONArray jarray = jsonobject.getJSONArray("GT");
                if ((jarray.length() != 0)) {
                    // Built here on the worker thread. Message 1 makes the adapter from this list
                    // on the main thread.
                    clientList = new ArrayList();
                    for (int i = 0; i < jarray.length(); i++) {
                        OpenDtGetSet openDtGetSet = new OpenDtGetSet();
                        JSONObject interObjects = jarray.getJSONObject(i);
                        // A field counts as absent when it is missing, blank, or the literal text
                        // "null". getString returns that text for a JSON null. An absent field
                        // gives the row an empty string.
                        if (interObjects.has("CCLIENTCODE") && !((interObjects.getString("CCLIENTCODE")).trim().equals("")) && !((interObjects.getString("CCLIENTCODE")).equals("null"))) {
                            openDtGetSet.set_clientCode(interObjects.getString("CCLIENTCODE"));
                        } else {
                            openDtGetSet.set_clientCode("");
                        }
                        if (interObjects.has("CCLIENTNAME") && !((interObjects.getString("CCLIENTNAME")).trim().equals("")) && !((interObjects.getString("CCLIENTNAME")).equals("null"))) {
                            openDtGetSet.set_clientName(interObjects.getString("CCLIENTNAME"));
                        } else {
                            openDtGetSet.set_clientName("");
                        }
                        if (interObjects.has("DOPENINGDATE") && !((interObjects.getString("DOPENINGDATE")).trim().equals("")) && !((interObjects.getString("DOPENINGDATE")).equals("null"))) {
                            String OD = interObjects.getString("DOPENINGDATE").trim();
                            try {
                                // Converts a value in the form yyyy-MM-ddTHH:mm:ss to dd/MM/yyyy.
                                // If parsing fails, the catch skips the setter, so that row's
                                // opening date is never set instead of being set to "".
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                openDate = sdf.parse(OD);
                                SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
                                datesend = formate.format(openDate);
                                openDtGetSet.set_openDt(datesend);
                            } catch (ParseException e) {
                                e.getMessage();
                            }
                        } else {
                            openDtGetSet.set_openDt("");
                        }
                        if (interObjects.has("DLASTTRADEDATE") && !interObjects.getString("DLASTTRADEDATE").trim().equals("") && !interObjects.getString("DLASTTRADEDATE").equals("null")) {
                            // The last-trade date text comes from Encryption.Date, trimmed.
                            String LT = encryption.Date(interObjects.getString("DLASTTRADEDATE")).trim();
                            openDtGetSet.set_lastTradeDate(LT);
                        } else {
                            openDtGetSet.set_lastTradeDate("");
                        }
                        if (interObjects.has("NTOTALRECORDS") && !(interObjects.getString("NTOTALRECORDS").trim().equals("")) && !((interObjects.getString("NTOTALRECORDS")).equals("null"))) {
                            String totalCnt = interObjects.getString("NTOTALRECORDS");
                            // Non-numeric text makes parseDouble throw, and the outer catch then
                            // drops the whole parse and shows a toast.
                            totalCnt = format.format(Double.parseDouble(totalCnt));
                            openDtGetSet.set_totalClients(totalCnt);
                        } else {
                            openDtGetSet.set_totalClients("");
                        }
                        if (interObjects.has("NTRADEDCLIENTS") && !(interObjects.getString("NTRADEDCLIENTS").trim().equals("")) && !((interObjects.getString("NTRADEDCLIENTS")).equals("null"))) {
                            String tradedCnt = interObjects.getString("NTRADEDCLIENTS");
                            tradedCnt = format.format(Double.parseDouble(tradedCnt));
                            openDtGetSet.set_tradedClients(tradedCnt);
                        } else {
                            openDtGetSet.set_tradedClients("");
                        }
                        clientList.add(openDtGetSet);
                    }
                    // handler is created in onCreateView before the initial load thread starts.
                    handler.sendEmptyMessage(1);
                } else {
                    // An empty "GT" array shows "No Record Found" after one second. OK hides both
                    // the report and the totals views.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                            alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingIndicator.stop();
                                    reportLayout.setVisibility(View.GONE);
                                    totalView.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alert.show();
                        }
                    }, 1000);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.stop();
                        listView.setEnabled(true);
                        searchEditText.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        } catch (final Exception e) {
            // Invalid JSON, a missing "GT" key or a bad number lands here. The indicators stop and
            // the exception message appears as a toast after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Finds the views and wires the buttons, the swipe and the search box. It then creates the
     * main-thread handler, and only after that starts the thread that loads the first list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_client_opening_traded, container, false);
        try {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalView = rootView.findViewById(R.id.totalview);
            listView = rootView.findViewById(R.id.lstTrailList);
            loadingIndicator = rootView.findViewById(R.id.basic);
            searchEditText = rootView.findViewById(R.id.search);
            TextView totalDrView = rootView.findViewById(R.id.txttotnetdr);
            TextView totalCrView = rootView.findViewById(R.id.txttotalnetcr);
            pdfButton = rootView.findViewById(R.id.pdf);
            excelButton = rootView.findViewById(R.id.excel);
            totalClientsView = rootView.findViewById(R.id.txtBox1);
            tradedClientsView = rootView.findViewById(R.id.txtBox2);
            untradedClientsView = rootView.findViewById(R.id.txtBox3);
            // Totals stay hidden here. ServiceCall shows them only for a call that is not a
            // refresh.
            totalView.setVisibility(View.GONE);
            // The Excel button is hidden for one particular app package. It is also hidden when
            // Constants.IsExcelEnabled is false.
            if (Constants.appPackage.trim().contains("acmebroker")) {
                excelButton.setVisibility(View.GONE);
            }
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exports are offered only after rows have loaded. Before that, clientList is
                    // empty and the click does nothing.
                    if (!clientList.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog pdfAlert = AppHelpers.messageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
                        // The deprecated setButton places "NO" in the positive slot and setButton2
                        // places "YES" in the negative slot. Only "YES" carries an action.
                        pdfAlert.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        pdfAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting both flags together makes ServiceCall add the "~PDF"
                                // suffix and sends the "99~" reply to the download path.
                                pdfRequested = true;
                                excelRequested = false;
                                loadingIndicator.start();
                                ServiceCall();
                            }
                        });
                        pdfAlert.show();
                    }
                }
            });
            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clientList.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog excelAlert = AppUtils.createDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false, "Do you want to Download and Share Excel ?");
                        excelAlert.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        excelAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing pdfRequested matters, because ServiceCall checks it
                                // before excelRequested.
                                pdfRequested = false;
                                excelRequested = true;
                                loadingIndicator.start();
                                ServiceCall();
                            }
                        });
                        excelAlert.show();
                    }
                }
            });
            // The indicator runs during the first load. parseList, message 1, or the
            // empty-response branch stops it.
            loadingIndicator.start();
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    try {
                        // Refresh data here
                        requestMode = "refresh";
                        // Both flags are cleared so a refresh always asks for the plain list
                        // rather than a file left over from an earlier export.
                        pdfRequested = false;
                        excelRequested = false;
                        searchEditText.setText("");
                        searchEditText.clearFocus();
                        // The list and the search box stay disabled until message 1 or one of the
                        // failure paths enables them again.
                        listView.setEnabled(false);
                        searchEditText.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEditText.setEnabled(true);
                    }
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The text is lowercased with the default locale, and the adapter does the
                        // matching. Typing before the first load hits a null adapter, and the
                        // catch here handles that.
                        String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEditText.setEnabled(true);
                    }
                }
            });
            // The first load reads the fourth "~" field of Constants.ServiceResp. For example,
            // "99~a~b~c" yields "c". An empty field only stops the indicator after 500 ms. A reply
            // with too few fields throws, and the catch also stops the indicator.
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    try {

                        String serviceRes = Constants.ServiceResp;
                        final String[] ss = serviceRes.split("\\~", -1);
                        serviceRes = ss[3];
                        if (serviceRes.isEmpty()) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                }
                            }, 500);
                        } else {
                            parseList(serviceRes);
                        }
                    } catch (final Exception e) {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingIndicator.stop();
                            }
                        }, 500);
                    }
                }
            };
            // The no-argument Handler constructor binds to the looper of the calling thread.
            // onCreateView runs on the main thread, so handleMessage can touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalView.setVisibility(View.GONE);
                            loadingIndicator.stop();
                            searchEditText.setEnabled(true);
                            listView.setEnabled(true);
                            // A new adapter is built on each success, so the search filter starts
                            // again over the new list.
                            adapter = new CustAdaOpenTradeDt(getActivity(), clientList);
                            listView.setAdapter(adapter);
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // All three totals come from the first row only. For example, a total
                            // of "120" and a traded count of "45" give 120 - 45 = 75, shown as ":
                            // 75".
                            totalClientsView.setText(": " + ((OpenDtGetSet) clientList.get(0)).get_totalClients());
                            tradedClientsView.setText(": " + ((OpenDtGetSet) clientList.get(0)).get_tradedClients());
                            // If either count is empty, parseDouble throws. The total and traded
                            // views are already set, but the untraded view keeps its old text.
                            Double cnt = Double.parseDouble(((OpenDtGetSet) clientList.get(0)).get_totalClients()) - Double.parseDouble(((OpenDtGetSet) clientList.get(0)).get_tradedClients());
                            untradedClientsView.setText(": " + countFormat.format(cnt));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // Started once the handler exists, so its message 1 always has a receiver.
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
        // The inflated layout is returned even when setup threw, so the fragment still shows its
        // views.
        return rootView;
    }
}
