/*
 * Loads and shows a list of clients with their opening date, last trade date and traded or pending
 * totals, and lets the user refresh it or ask for a PDF or Excel copy. On first display, a
 * background thread takes the fifth "~" field of Constants.ServiceResp and hands it through
 * handleResponse to parseList. parseList rebuilds the shared clients list from the JSON array "GT"
 * and sends message 1 to the main-thread handler, which installs a new adapter and fills the
 * totals. Refresh and the PDF and Excel buttons set requestType and the two output flags before
 * runServiceCall, because ServiceCall reads the flags to choose the menu name and fileHandler
 * reads them to choose between parsing and downloading. The SOAP call runs on its own thread, and
 * every view change from it is posted back to the main looper.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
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

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaOpenDt;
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

public class ClientOpenNonTradedFragment extends Fragment {
    /**
     * Raw text of the latest web service result, set in fileHandler; the delayed alert runnables
     * read this field when they run, not a copy taken earlier.
     */
    public String responseMessage = "";
    /**
     * Set to "start" by ServiceCall; the background thread drops the result entirely when this
     * holds "stop".
     */
    public String serviceState = "";
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The "#" pattern prints counts with no decimals, so 75.0 becomes "75".
     */
    public final DecimalFormat countformat= new DecimalFormat("#");
    public View rootView;
    public ImageView excelButton,pdfButton;
    /**
     * Holds OpenDtGetSet rows. parseList replaces it with a new list instead of clearing it, the
     * buttons act only when it is non-empty, and the handler reads totals from index 0.
     */
    public ArrayList clients = new ArrayList();
    /**
     * Created in onCreateView; parseList sends it message 1 from a background thread once clients
     * has been rebuilt.
     */
    public Handler handler = null;
    public ListView clientList;
    public RotateLoading rotateLoading;
    public EditText searchBox;
    public LinearLayout reportLayout,totalView;
    public TextView totalClientsText, tradedClientsText, pendingClientsText;
    public CustAdaOpenDt adapter;
    public Encryption encryption;
    public String MyPREFERENCES = "LoginPref";
    /**
     * requestType is "" for the initial load and "refresh" after any user action; "refresh" makes
     * the handler show a toast and end the swipe spinner, and stops ServiceCall from hiding the
     * report area.
     */
    private String datesend="";public String requestType = "";
    public SwipeRefreshLayout swipeRefresh;
    /**
     * pdfRequested and excelRequested choose the output of the next call; at most one is set by
     * the button handlers, and refresh clears both.
     */
    public boolean pdfRequested = false;
    public boolean excelRequested = false;
    /**
     * Holds the date parsed for the row being read; each row overwrites it.
     */
    public Date openingDate;
    /**
     * Public no-argument constructor that the fragment framework needs to recreate the fragment.
     */
    public ClientOpenNonTradedFragment() {
        //Required empty block
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Every view lookup and listener below sits in one try, so a failure part way through
        // leaves the later listeners unset and still returns the inflated view.
        rootView = inflater.inflate(R.layout.fragment_client_open_non_traded, container, false);
        try {
            reportLayout=rootView.findViewById(R.id.reportLayout);
            totalView=rootView.findViewById(R.id.totalview);
            clientList = rootView.findViewById(R.id.lstTrailList);
            rotateLoading = rootView.findViewById(R.id.basic);
            searchBox = rootView.findViewById(R.id.search);
            TextView totnetdr = rootView.findViewById(R.id.txttotnetdr);
            TextView totnetcr = rootView.findViewById(R.id.txttotalnetcr);
            pdfButton =rootView.findViewById(R.id.pdf);
            excelButton =rootView.findViewById(R.id.excel);
            totalClientsText = rootView.findViewById(R.id.txtBox1);
            tradedClientsText = rootView.findViewById(R.id.txtBox2);
            pendingClientsText = rootView.findViewById(R.id.txtBox3);
            // The totals area stays hidden until a call made without requestType "refresh" shows
            // it.
            totalView.setVisibility(View.GONE);
            // Hides the Excel button when the app package name contains this marker, independently
            // of the IsExcelEnabled check below.
            if(Constants.appPackage.trim().contains("examplebrokerbr")){
                excelButton.setVisibility(View.GONE);
            }

            // Offers a PDF only once a list has loaded. YES sets pdfRequested so ServiceCall
            // appends "~PDF" to the menu name and fileHandler downloads the file instead of
            // reparsing the list.
            pdfButton.setOnClickListener(v -> {
                if (!clients.isEmpty()) {
                    requestType = "refresh";
                    AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Do you want to Download and Share Pdf ?");
                    // NO needs no action because the dialog dismisses itself on any button press.
                    alert.setButton("NO", (dialog, which) -> {

                    });
                    alert.setButton2("YES", (dialog, which) -> {
                        pdfRequested = true;
                        excelRequested = false;
                        rotateLoading.start();
                        runServiceCall(ClientOpenNonTradedFragment.this);
                    });
                    alert.show();
                }
            });
            if(!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }
            // Mirrors the PDF flow with excelRequested, which makes the menu name end in "~XLS".
            excelButton.setOnClickListener(v -> {
                if (!clients.isEmpty()) {
                    requestType = "refresh";
                    AlertDialog alert = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                    alert.setTitle("Alert");
                    alert.setIcon(R.drawable.excel);
                    alert.setCancelable(false);
                    alert.setMessage("Do you want to Download and Share Excel ?");
                    alert.setButton("NO", (dialog, which) -> {

                    });
                    alert.setButton2("YES", (dialog, which) -> {
                        pdfRequested = false;
                        excelRequested = true;
                        rotateLoading.start();
                        runServiceCall(ClientOpenNonTradedFragment.this);
                    });
                    alert.show();
                }
            });


            // This spinner covers the initial load and is stopped by the handler or by the parse
            // thread when there is no data.
            rotateLoading.start();
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Clears both output flags so an earlier PDF or Excel choice cannot turn this refresh
            // into a download, and clears the search so the new adapter starts unfiltered. The
            // list and search box stay disabled until a response handler enables them again.
            swipeRefresh.setOnRefreshListener(() -> {
                try {
                    requestType = "refresh";
                    pdfRequested = false;
                    excelRequested = false;
                    searchBox.setText("");
                    searchBox.clearFocus();
                    clientList.setEnabled(false);
                    searchBox.setEnabled(false);
                    runServiceCall(ClientOpenNonTradedFragment.this);
                } catch (Exception e) {
                    e.getMessage();
                    clientList.setEnabled(true);
                    searchBox.setEnabled(true);
                }
            });


        // Filters on every edit using lowercase text in the default locale; before the first load
        // the adapter is null, the call throws, and the catch only enables the controls again.
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                    clientList.setEnabled(true);
                    searchBox.setEnabled(true);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) { //Required empty block
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) { //Required empty block
            }

        });
        Thread parse = new Thread() {
            public void run() {
                try {
                    // Takes index 4 of the "~"-split response; the -1 limit keeps trailing empty
                    // fields, so "a~b~c~d~" yields an empty fifth field instead of a missing one,
                    // while fewer than four separators throws and lands in the catch.
                    String response = Constants.ServiceResp.split("\\" + "~", -1)[4];
                    // An empty fifth field means nothing to show, so only the spinner is stopped,
                    // posted to the main looper because this thread cannot touch views.
                    if (response.isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> rotateLoading.stop(),
                                500);
                    } else {
                        handleResponse(ClientOpenNonTradedFragment.this, response);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> rotateLoading.stop(),
                            500);
                }
            }
        };
        // The handler receives message 1 from parseList once clients has been rebuilt. It swaps
        // in a new adapter and fills the three totals.
        handler = new Handler() {
            // The no-argument Handler binds to the looper of the creating thread, and onCreateView
            // runs on the main thread, so this code may touch views.
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        reportLayout.setVisibility(View.VISIBLE);
                        rotateLoading.stop();
                        searchBox.setEnabled(true);
                        clientList.setEnabled(true);
                        // A fresh adapter is built each time because parseList replaces clients
                        // with a new list object.
                        adapter = new CustAdaOpenDt(getActivity(), clients);
                        clientList.setAdapter(adapter);
                        if(requestType.equals("refresh")) {
                            Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }
                        // Totals come from the first row only; it exists because parseList sends
                        // message 1 only when "GT" had at least one row.
                        totalClientsText.setText(": "+((OpenDtGetSet) clients.get(0)).get_totalClients());
                        tradedClientsText.setText(": "+((OpenDtGetSet) clients.get(0)).get_tradedClients());
                        // Pending equals total minus traded, so "120" and "45" give 75.0, shown as
                        // ": 75"; a blank count makes parseDouble throw and leaves the earlier
                        // pending text in place.
                        Double pendclients = (Double.parseDouble(((OpenDtGetSet) clients.get(0)).get_totalClients())) - (Double.parseDouble(((OpenDtGetSet) clients.get(0)).get_tradedClients()));
                        pendingClientsText.setText(": "+countformat.format(pendclients));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

        };
        // Started once the handler exists, so its message 1 always has a receiver.
        parse.start();
    } catch(Exception e)
    {
        e.getMessage();
    }
return rootView;
    }


/**
 * Runs on the caller's thread and only builds the request; the network work happens in
 * initiateSerViceCall.
 */
private void ServiceCall() {
    try {
        responseMessage = "";
        serviceState = "start";
        try {
            // Hides the keyboard; with no focused view getCurrentFocus is null and the exception
            // is ignored.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Without "refresh" the old report is hidden and the totals area shown while the call
        // runs.
        if (!requestType.equals("refresh")) {
            reportLayout.setVisibility(View.INVISIBLE);
            totalView.setVisibility(View.VISIBLE);
        }
        // UIdata is pipe-separated as start date, end date, account code, trade status; with fewer
        // than three pipes the indexing throws and the whole call is skipped by the outer catch.
        String[] parts = Constants.UIdata.split("\\|", -1);
        String sDate = parts[0];
        String eDate = parts[1];
        String accountCode = parts[2];
        String tradeStatus = parts[3];

        // Both credentials go through AESUtils.et and are trimmed before being sent.
        String  lcUserName = AESUtils.et(Constants.LD_UID).trim();
        String  lcPassword = AESUtils.et(Constants.LD_PWD).trim();

        PropertyInfo propertyInfo1 = new PropertyInfo();
        PropertyInfo propertyInfo2 = new PropertyInfo();
        PropertyInfo propertyInfo3 = new PropertyInfo();
        PropertyInfo propertyInfo4 = new PropertyInfo();
        PropertyInfo propertyInfo5 = new PropertyInfo();
        PropertyInfo propertyInfo6 = new PropertyInfo();
        PropertyInfo propertyInfo7 = new PropertyInfo();
        PropertyInfo propertyInfo8 = new PropertyInfo();
        PropertyInfo propertyInfo9 = new PropertyInfo();
        PropertyInfo propertyInfo10 = new PropertyInfo();
        PropertyInfo propertyInfo11 = new PropertyInfo();
        //function parameters
        propertyInfo1.setName("lcDataString");
        propertyInfo1.setValue(Constants.LD_ConStr);
        propertyInfo2.setName("lcUserName");
        propertyInfo2.setValue(lcUserName);
        propertyInfo3.setName("lcPassword");
        propertyInfo3.setValue(lcPassword);
        propertyInfo4.setName("lcFirmNumber");
        propertyInfo4.setValue(Constants.ConLDFirmNum);
        propertyInfo5.setName("lcFinancialYear");
        propertyInfo5.setValue(Constants.ConLDFinYrs);
        propertyInfo6.setName("lcBranchId");
        propertyInfo6.setValue(Constants.ConBranchId.trim());
        propertyInfo7.setName("lcStartDate");
        propertyInfo7.setValue(sDate);
        propertyInfo8.setName("lcEndDate");
        propertyInfo8.setValue(eDate);
        propertyInfo9.setName("tcStatus");
        // The service parameter tcStatus receives parts[2], the account code, while tnTradestatus
        // below receives parts[3].
        propertyInfo9.setValue(accountCode);
        propertyInfo10.setName("lcMenuName");
        // PDF is checked first, so if both flags were set the request would ask for a PDF.
        if (pdfRequested) {
            propertyInfo10.setValue("Client Opening Date~PDF");
        } else if (excelRequested) {
            propertyInfo10.setValue("Client Opening Date~XLS");
        } else {
            propertyInfo10.setValue("Client Opening Date");
        }
        propertyInfo11.setName("tnTradestatus");
        propertyInfo11.setValue(tradeStatus);
        // The search is cleared again here because a download request does not go through the
        // refresh listener that clears it.
        searchBox.setText("");
        searchBox.clearFocus();

        String methodName = "Clientopening";
        initiateSerViceCall(methodName, propertyInfo1, propertyInfo2, propertyInfo3,
                propertyInfo4, propertyInfo5, propertyInfo6, propertyInfo7, propertyInfo8,
                propertyInfo9, propertyInfo10, propertyInfo11);
        // Set right after the thread starts, so it is set before the response arrives.
        Constants.call = "comp";
    } catch(Exception e)
    {
        e.getMessage();
    }
}

/**
 * Performs the SOAP call on a new thread and sends the result string to session handling or to
 * fileHandler.
 */
private void initiateSerViceCall(final String METHOD_NAME,
        final PropertyInfo... propertyInfos) {
    new Thread(new Runnable() {
        public void run() {
            try {
                String result = AndroidUtils.callWebService(METHOD_NAME, propertyInfos);
                Message msg = new Message();
                msg.obj = result;

                if (!serviceState.equals("stop")) {
                    // The session-expired text is checked before fileHandler so it never reaches
                    // the generic "01~" alert.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        fileHandler(result);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a null result failing at startsWith, re-enables the
                // controls on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    e.getMessage();
                    rotateLoading.stop();
                    clientList.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                } catch (Exception ee) {
                    ee.getMessage();
                }
                });

            }
        }
        // Runs on the background thread: parsing happens here directly, and every view change is
        // posted to the main looper.
        private void fileHandler(String result) {
        try {
            responseMessage = result;
            // Timeouts, unresolved host names, HTTP 500 and empty results all count as "server
            // cannot be connected"; the alert appears after one second and its OK restores the
            // controls.
            if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog alert = builder.create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("Server cannot be connected\nPlease Try Later");
                            alert.setButton("OK", (dialog, which) -> {
                                rotateLoading.stop();
                                clientList.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            });
                            alert.show();
                        } catch (Exception e) {
                            // If the alert cannot be built or shown, the controls are restored
                            // without a message.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rotateLoading.stop();
                                    clientList.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 10);
                        }
                    }
                }, 1000);

            } else if (responseMessage.trim().startsWith("99~")) {
                // Success reply: field 1 is given to DownloadDoc for both PDF and Excel, and field
                // 4 holds the JSON for the list.
                String[] tokens = responseMessage.split("\\~", -1);

                // With neither flag set this is a plain listing, so the JSON is parsed and the
                // result arrives later through handler message 1.
                if (!pdfRequested && !excelRequested) {
                    try {
                        String xmlData = tokens[4];
                        handleResponse(ClientOpenNonTradedFragment.this, xmlData);
                    } catch(Exception e)
                    {
                        e.getMessage();
                    }
                } else {
                    // For a file request the list is left as it is; the controls are restored and
                    // DownPdf receives field 1 on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            rotateLoading.stop();
                            clientList.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                            DownloadDoc doc = new DownloadDoc(getActivity());
                            doc.DownPdf(tokens[1]);
                        }
                    });
                }
            } else if (responseMessage.startsWith("01~")) {
                // substring(3) removes the prefix, so "01~No data" shows "No data".
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage(responseMessage.trim().substring(3));
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", (dialog, which) -> {
                            rotateLoading.stop();
                            clientList.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        });
                        alert.show();
                    }
                }, 50);
            } else {
                // Any reply with another prefix is shown as its raw trimmed text.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage(responseMessage.trim());
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", (dialog, which) -> {
                            rotateLoading.stop();
                            clientList.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        });
                        alert.show();
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            // Errors inside the routing itself just restore the controls after 10 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    rotateLoading.stop();
                    clientList.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }
    }).start();
}

/**
 * Called from background threads in every shown path, so it touches views only through posts or
 * the handler.
 */
private void parseList(String result) {
    try {
        // These locals shadow the fields of the same names; the counts below use the local "#"
        // format.
        final DecimalFormat df = new DecimalFormat("0.00");
        final NumberFormat countformat = new DecimalFormat("#");
        // An empty payload shows nothing new and restores the controls.
        if(!result.isEmpty()) {
            encryption = new Encryption();
            JSONObject json = new JSONObject(result);
            // A payload without "GT", or that is not valid JSON, throws and ends in the toast at
            // the bottom.
            JSONArray rows = json.getJSONArray("GT");
            if (rows.length() != 0) {
                // The list is replaced only when rows exist, so a zero-row reply keeps the earlier
                // rows in clients while the "No Record Found" alert shows.
                clients = new ArrayList();
                for (int i = 0; i < rows.length(); i++) {
                    OpenDtGetSet lda = new OpenDtGetSet();
                    JSONObject row = rows.getJSONObject(i);
                    // Each field follows one rule: a missing key, a blank value or the literal
                    // text "null" becomes "".
                    if (row.has("CCLIENTCODE")) {
                        if (row.getString("CCLIENTCODE").trim().equals("") || row.getString("CCLIENTCODE").equals("null")) {
                            lda.set_clientCode("");
                        } else {
                            lda.set_clientCode(row.getString("CCLIENTCODE"));
                        }
                    } else {
                        lda.set_clientCode("");
                    }

                    if (row.has("CCLIENTNAME")) {
                        if (row.getString("CCLIENTNAME").trim().equals("") || row.getString("CCLIENTNAME").equals("null")) {
                            lda.set_clientName("");
                        } else {
                            lda.set_clientName(row.getString("CCLIENTNAME"));
                        }
                    } else {
                        lda.set_clientName("");
                    }

                    if (row.has("DOPENINGDATE")) {
                        if (row.getString("DOPENINGDATE").trim().equals("") || row.getString("DOPENINGDATE").equals("null")) {
                            lda.set_openDt("");
                        } else {
                            try {
                                // Turns the "yyyy-MM-dd'T'HH:mm:ss" form into "dd/MM/yyyy" in the
                                // default locale.
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String dateadd =row.getString("DOPENINGDATE").trim();
                                openingDate = simpleDateFormat1.parse(dateadd);
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
                                datesend = simpleDateFormat2.format(openingDate);
                                lda.set_openDt(datesend);
                            } catch (ParseException e1) {
                                e1.getMessage();
                            }
                        }
                    } else {
                        lda.set_openDt("");
                    }

                    if (row.has("DLASTTRADEDATE")) {
                        if (row.getString("DLASTTRADEDATE").trim().equals("") || row.getString("DLASTTRADEDATE").equals("null")) {
                            lda.set_lastTradeDate("");
                        } else {
                            // The last trade date goes through encryption.Date and is trimmed.
                            lda.set_lastTradeDate(encryption.Date(row.getString("DLASTTRADEDATE")).trim());
                        }
                    } else {
                        lda.set_lastTradeDate("");
                    }

                    if (row.has("NTOTALRECORDS")) {
                        if (row.getString("NTOTALRECORDS").trim().equals("") || row.getString("NTOTALRECORDS").equals("null")) {
                            lda.set_totalClients("");
                        } else {
                            // Counts are parsed as doubles and printed with "#", so "120.0"
                            // becomes "120"; non-numeric text throws and abandons the whole parse.
                            lda.set_totalClients(countformat.format(Double.parseDouble(row.getString("NTOTALRECORDS"))));
                        }
                    } else {
                        lda.set_totalClients("");
                    }

                    if (row.has("NTRADEDCLIENTS")) {
                        if (row.getString("NTRADEDCLIENTS").trim().equals("") || row.getString("NTRADEDCLIENTS").equals("null")) {
                            lda.set_tradedClients("");
                        } else {
                            lda.set_tradedClients(countformat.format(Double.parseDouble(row.getString("NTRADEDCLIENTS"))));
                        }
                    } else {
                        lda.set_tradedClients("");
                    }
                    clients.add(lda);
                }
                // Sent only after every row is added, so the handler sees the complete new list.
                handler.sendEmptyMessage(1);
            } else {
                // Zero rows: after one second an alert is shown whose OK hides both the report and
                // the totals areas and stops the spinners.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("No Record Found");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", (dialog, which) -> {
                            rotateLoading.stop();
                            reportLayout.setVisibility(View.GONE);
                            totalView.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        }); alert.show();
                    }
                }, 1000);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                rotateLoading.stop();
                clientList.setEnabled(true);
                searchBox.setEnabled(true);
                swipeRefresh.setRefreshing(false);
            });
        }
    } catch (final Exception ex) {
        // Any parse failure stops the spinners and shows the exception message as a toast after
        // 100 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateLoading.stop();
                swipeRefresh.setRefreshing(false);
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, 100);
    }
}

/**
 * Static bridge that lets the lambdas and threads above reach the private ServiceCall on a given
 * fragment.
 */
public static void runServiceCall(ClientOpenNonTradedFragment fragment) {
    fragment.ServiceCall();
}

/**
 * Static bridge to the private parseList, running on the caller's thread.
 */
public static void handleResponse(ClientOpenNonTradedFragment fragment, String xmlResponse) {
    fragment.parseList(xmlResponse);
}
}
