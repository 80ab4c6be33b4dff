/*
 * Shows a bill summary report as a searchable list. On creation it parses the report already held
 * in Constants.ServiceResp on a background thread. After that, pull-to-refresh and the PDF and
 * Excel buttons resend one service request that differs only in its menu-name value. Each request
 * runs on a worker thread, and fileHandler routes the reply by its prefix into a
 * connection-failure, success, message or fallback branch; on a list reply, parseList rebuilds
 * billList and sends message 1 so the main-thread handler installs a new adapter. requestMode,
 * pdfRequested, excelRequested, serviceStatus and lastResponse are shared by these threads and
 * callbacks, so they must be set before ServiceCall runs.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.Ralvefen.CustomAdapter.CustAdaBillSum;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillSummaryFragment extends Fragment implements AdapterView.OnItemClickListener {
    public View rootView;
    public LinearLayout reportLayout, totalLayout;
    public ListView billListView;
    public RotateLoading loadingView;
    public EditText searchBox;
    public CustAdaBillSum adapter;
    public TextView totalDebitView, totalCreditView;
    /**
     * Stays null until onCreateView assigns it. parseList reports a rebuilt list only through this
     * handler.
     */
    public Handler handler = null;
    public SwipeRefreshLayout refreshLayout;
    public ImageView excelButton, pdfButton;
    /**
     * Scratch holder for the most recently formatted date in parseList, reused for both the bill
     * date and the pay date.
     */
    private String datesend = "";
    /**
     * A requestMode of "refresh" keeps the report visible in ServiceCall and makes the handler
     * show a toast and end the refresh spinner. The worker handles a reply only while
     * serviceStatus is not "stop". lastResponse keeps the raw reply for the delayed alert
     * runnables.
     */
    public String requestMode = "", lastResponse = "", serviceStatus = "", MyPREFERENCES;
    /**
     * These flags choose the menu-name value sent to the service. They also decide whether a 99~
     * reply starts a document download or rebuilds the list.
     */
    public boolean pdfRequested = false, excelRequested = false;
    /**
     * Scratch date shared by both date conversions in parseList.
     */
    public Date parsedDate;
    /**
     * Formats the two totals from a successful reply with exactly two decimals, so "7" is shown as
     * "7.00".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Raw list whose elements are cast to BillSumGetSet wherever they are read. Click handlers
     * index it directly with the clicked position. parseList replaces it with a new list object
     * rather than clearing it.
     */
    public ArrayList billList = new ArrayList();

    /**
     * The constructor only sets the preference-file name; every view and listener is wired in
     * onCreateView.
     */
    public BillSummaryFragment() {
        MyPREFERENCES = "LoginPref";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = layoutInflater.inflate(R.layout.fragment_bill_summary, viewGroup, false);
        // All setup shares one try block, so an exception partway skips the remaining wiring but
        // still returns the inflated view.
        try {
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) rootView.findViewById(R.id.totalview);

            billListView = (ListView) rootView.findViewById(R.id.lstBillSum);

            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
            searchBox = (EditText) rootView.findViewById(R.id.search);
            totalDebitView = (TextView) rootView.findViewById(R.id.txttotnetdr);
            totalCreditView = (TextView) rootView.findViewById(R.id.txttotalnetcr);
            pdfButton = (ImageView) rootView.findViewById(R.id.pdf);
            excelButton = (ImageView) rootView.findViewById(R.id.excel);

            billListView.setOnItemClickListener(this);

            // The spinner starts at once because loadThread parses the initial report. It is
            // stopped by message 1 or by the error paths.
            loadingView.start();

            // The Excel button is hidden when the package name contains this marker, and
            // separately below when Excel export is disabled.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelButton.setVisibility(View.GONE);
            }

            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no rows loaded the tap does nothing, so an export is only offered after
                    // a report has loaded.
                    if(billList.isEmpty()) {

                    }
                    else {

                        // Marks the request as a refresh so ServiceCall leaves the report layout
                        // visible while the export request runs.
                        requestMode = "refresh";
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(),
                                R.style.MyAlertDialogTheme).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setIcon(R.drawable.pdfimg);
                        dialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only dismisses the dialog; no state changes and no request is sent.
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags must be set before ServiceCall: it reads them to send
                                // "Bill Summary~PDF", and fileHandler reads them again to download
                                // instead of reparsing.
                                pdfRequested = true;
                                excelRequested = false;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }

            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(billList.isEmpty()) {

                    }
                    else {

                        // Same as the PDF path: the report stays visible while the export request
                        // runs.
                        requestMode = "refresh";
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(),
                                R.style.MyAlertDialogTheme).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setIcon(R.drawable.excel);
                        dialog.setMessage("Do you want to Download and Share Excel ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Switches the request to "Bill Summary~XLS"; clearing
                                // pdfRequested matters because the menu-name check tests PDF
                                // first.
                                pdfRequested = false;
                                excelRequested = true;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            //pull to refresh
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            // The four colours cycle in the pull-to-refresh spinner.
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Both export flags are cleared so a refresh made after an export fetches
                        // the list again rather than another file.
                        requestMode = "refresh";

                        pdfRequested = false;
                        excelRequested = false;
                        // Clearing the search text first means the rebuilt list is shown
                        // unfiltered.
                        searchBox.setText("");
                        searchBox.clearFocus();

                        // The list and search box stay disabled while the request is in flight.
                        // The handler or any error branch enables them again.
                        billListView.setEnabled(false);
                        searchBox.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        billListView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            });

//search text filter
            searchBox.addTextChangedListener(new TextWatcher() {
                // The query is lowercased in the default locale and passed to the adapter's
                // filter. adapter is null until the first message 1, so typing before then throws,
                // and the catch enables the controls again.
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();

                        billListView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            // Parsing runs off the main thread; parseList hands the result back through handler,
            // so handler must exist before parseList reaches sendEmptyMessage, or the catch only
            // stops the spinner.
            Thread loadThread = new Thread() {
                public void run() {
                    try {
                        // An empty shared response means there is nothing to parse. A generic
                        // alert is posted to the main looper after 500 ms instead.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Something went wrong.Please Try Again Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    dialog.show();
                                }
                            }, 500);
                        } else {
                            // The reply is "~"-separated, and its third field is the JSON report;
                            // the -1 limit keeps empty trailing fields. For "99~a~{json}~b", index
                            // 2 is "{json}". A reply with fewer than three fields throws, and the
                            // catch stops the spinner.
                            String finalreport = Constants.ServiceResp.split("\\~", -1)[2];
                            parseList(finalreport);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        loadingView.stop();
                    }
                }
            };

            // Message 1 is sent by parseList once billList is rebuilt; the adapter is recreated
            // here on the main thread so it wraps the new list object rather than the old one.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 means billList is ready. The report is shown, the totals layout
                    // hidden, and the spinner stopped before the list is bound.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.GONE);
                            loadingView.stop();
                            searchBox.setEnabled(true);
                            billListView.setEnabled(true);
                            adapter = new CustAdaBillSum(getActivity(), billList);
                            billListView.setAdapter(adapter);

                            // The toast and the end of the refresh spinner apply only to refresh
                            // requests. The initial load leaves requestMode as "".
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            loadThread.start();

            // Stores the long-pressed bill for use by another tab, then switches to that tab.
            // Returning true consumes the gesture, so onItemClick does not also open the popup.
            billListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        adapter.setSelectedIndex(pos);
                        // selClientCode and selVoucher hold the account code and bill number on
                        // their own, as well as inside LongPressData.
                        Constants.selClientCode = ((BillSumGetSet) billList.get(pos)).get_AccCode();
                        Constants.selVoucher = ((BillSumGetSet) billList.get(pos)).get_BillNum();
                        // Nine "|"-joined fields, each followed by "|": bill number, exchange,
                        // book type code, settlement, bill date, product, branch code, book type,
                        // then the bill date again. The getters other than the bill number are
                        // trimmed, and a null from any of them throws into the catch.
                        Constants.LongPressData = ((BillSumGetSet) billList.get(pos)).get_BillNum() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_exch().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_bookTypeCode().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_settl().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_billDate().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_prod().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_branchCode().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_booktype().trim() + "|" +
                                ((BillSumGetSet) billList.get(pos)).get_billDate().trim() + "|";
                        // Selects the second tab through a static tabLayout held by
                        // BillSummaryUtil.
                        BillSummaryUtil.tabLayout.getTabAt(1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Builds the eleven request parameters from Constants.UIdata and the stored login, then hands
     * them to initiateSerViceCall. Callers set requestMode and the export flags first.
     */
    private void ServiceCall() {
        try {
            // Clears the previous reply and marks the request as started, so the worker will
            // handle the new reply.
            lastResponse = "";
            serviceStatus = "start";
            try {
                // Hides the keyboard. getCurrentFocus can be null, so this has its own catch and a
                // failure does not stop the request.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Only a non-refresh request hides the report layout while it loads.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.GONE);
            }

            // UIdata needs at least seven "|"-separated fields, otherwise indexing throws and the
            // request is dropped by the outer catch. Index 5 is the firm number and index 6 the
            // clear-balance flag: for "a|b|c|d|e|f|g", the firm is "f" and clear balance is "g".
            String[] getUIData = Constants.UIdata.split("\\|", -1);

            String lcTranDate = getUIData[0],
                    lcLedgerDate = getUIData[1],
                    lcBranchId = getUIData[2],
                    lcFinancialYear = getUIData[3],
                    tnIncludejv = getUIData[4],
                    tnClearbalance = getUIData[6],
                    lcFirmNumber = getUIData[5];

            // The stored user id and password are passed through AESUtils.et and trimmed before
            // they are sent.
            String username = AESUtils.et(Constants.LD_UID).trim(),
                    password = AESUtils.et(Constants.LD_PWD).trim();

            // Eleven empty parameters are filled by index below. Each name must match the
            // service's parameter name exactly.
            PropertyInfo[] InputTags = new PropertyInfo[]{
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
            };

            InputTags[0].setName("lcDataString");
            // The firm number, financial year and branch id sent here come from Constants, not
            // from the UIdata fields read above.
            InputTags[0].setValue(Constants.LD_ConStr);

            InputTags[1].setName("lcUserName");
            InputTags[1].setValue(username);

            InputTags[2].setName("lcPassword");
            InputTags[2].setValue(password);

            InputTags[3].setName("lcFirmNumber");
            InputTags[3].setValue(Constants.ConLDFirmNum);

            InputTags[4].setName("lcFinancialYear");
            InputTags[4].setValue(Constants.ConLDFinYrs);

            InputTags[5].setName("lcBranchId");
            InputTags[5].setValue(Constants.ConBranchId.trim());

            InputTags[6].setName("lcTranDate");
            InputTags[6].setValue(lcTranDate);

            InputTags[7].setName("lcLedgerDate");
            InputTags[7].setValue(lcLedgerDate);

            InputTags[8].setName("tnIncludejv");
            InputTags[8].setValue(tnIncludejv);

            InputTags[9].setName("tnClearbalance");
            InputTags[9].setValue(tnClearbalance);

            // The menu name selects list or export output. If both flags were true, PDF would win
            // because it is tested first.
            InputTags[10].setName("lcMenuName");
            if (pdfRequested) {
                InputTags[10].setValue("Bill Summary~PDF");
            } else if (excelRequested) {
                InputTags[10].setValue("Bill Summary~XLS");
            } else
                InputTags[10].setValue("Bill Summary");

            // Clearing the search box before sending means the next list appears unfiltered.
            searchBox.setText("");
            searchBox.clearFocus();

            initiateSerViceCall("Billsummary", InputTags);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the blocking web-service call on a new thread. All UI reactions are posted back to the
     * main looper from fileHandler.
     */
    private void initiateSerViceCall(final String methodData, final PropertyInfo[] NVPair) {
        Thread passData = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodData, NVPair);

                    Message msg = new Message();
                    msg.obj = result;
                    // A reply is handled only while serviceStatus is not "stop".
                    if (!serviceStatus.equals("stop")) {
                        // The session-expired text is checked before fileHandler's general "01~"
                        // branch, so it raises the session alert instead of a plain message
                        // dialog.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(result);
                        }
                    }
                } catch (Exception e) {
                    // On failure the spinner is stopped and the controls enabled. If that itself
                    // throws, the inner catch repeats the same steps.
                    try {
                        e.getMessage();
                        loadingView.stop();
                        billListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    } catch (Exception e1) {
                        loadingView.stop();
                        billListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            // Runs on the worker thread and sorts the reply by content. Transport failures or an
            // empty reply, "99~" success, "01~" server message, and anything else each lead to a
            // different UI reaction.
            private void fileHandler(final String result) {
                try {

                    // Kept in a field because the delayed runnables below read it after this
                    // method has returned.
                    lastResponse = result;

                    // Timeouts, unresolved hosts, HTTP 500 and empty replies all lead to a "server
                    // cannot be connected" alert after one second. Its OK button restores the
                    // controls.
                    if (result.equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")
                            || result.trim().equals("")
                            || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || result.trim().equals("")
                            || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            billListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            billListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (result.trim().startsWith("99~")) {
                        final String[] data = lastResponse.split("\\~", -1);

                        // For an export the list is left as it is: controls are restored and
                        // DownloadDoc fetches data[1] on the main thread.
                        if (pdfRequested || excelRequested) {
                            // export requested: download the generated document
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    billListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    refreshLayout.setRefreshing(false);
                                    new DownloadDoc(getActivity()).DownPdf(data[1]);
                                }
                            });
                        } else {
                            // A missing field or a non-numeric total is swallowed here, after
                            // parseList may already have refreshed the list.
                            try {
                                // parseList rebuilds the list first; the totals are then
                                // formatted to two decimals, for example "1234.5" shows as
                                // "1234.50".
                                parseList(data[2]);
                                totalDebitView.setText(amountFormat.format(Double.parseDouble(data[3])));
                                totalCreditView.setText(amountFormat.format(Double.parseDouble(data[4])));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else if (result.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage(lastResponse.trim().substring(3));
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        billListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage(lastResponse.trim());
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        billListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            billListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        passData.start();
    }

    /**
     * Parses a JSON object whose "GT" array holds one object per bill. A field counts only if its
     * key exists, is not blank, and is not the literal "null". Otherwise the default is "NA" for
     * account code and name, "0.00" for net debit and credit, and "" for the rest. Amounts are
     * formatted to two decimals, so "250" becomes "250.00"; a non-numeric amount throws and aborts
     * the whole parse.
     */
    private void parseList(String report) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject jsnvar = new JSONObject(report);
            JSONArray jsarr = jsnvar.getJSONArray("GT");
            // An empty array leaves the previous billList untouched. It shows "No Record Found"
            // after one second, and OK hides the report.
            if (jsarr.length() != 0) {
                // A new list object replaces the old one, which is why the handler builds a new
                // adapter.
                billList = new ArrayList();
                for (int i = 0; i < jsarr.length(); i++) {
                    BillSumGetSet bill = new BillSumGetSet();
                    JSONObject jsn = jsarr.getJSONObject(i);
                    if (jsn.has("OOWNCODE") && !jsn.getString("OOWNCODE").trim().equals("") && !jsn.getString("OOWNCODE").equals("null")) {
                        bill.set_AccCode(jsn.getString("OOWNCODE"));
                    } else
                        bill.set_AccCode("NA");

                    if (jsn.has("FIBSACCT") && !jsn.getString("FIBSACCT").trim().equals("") && !jsn.getString("FIBSACCT").equals("null")) {
                        bill.set_AccName(jsn.getString("FIBSACCT"));
                    } else
                        bill.set_AccName("NA");

                    if (jsn.has("BILLDAMOUNT") && !jsn.getString("BILLDAMOUNT").trim().equals("") && !jsn.getString("BILLDAMOUNT").equals("null")) {
                        bill.set_NetDebit(df.format(Double.parseDouble(jsn.getString("BILLDAMOUNT"))));
                    } else
                        bill.set_NetDebit("0.00");

                    if (jsn.has("BILLCAMOUNT") && !jsn.getString("BILLCAMOUNT").trim().equals("") && !jsn.getString("BILLCAMOUNT").equals("null")) {
                        bill.set_NetCredit(df.format(Double.parseDouble(jsn.getString("BILLCAMOUNT"))));
                    } else
                        bill.set_NetCredit("0.00");

                    if (jsn.has("BILLNUMBER") && !jsn.getString("BILLNUMBER").trim().equals("") && !jsn.getString("BILLNUMBER").equals("null")) {
                        bill.set_BillNum(jsn.getString("BILLNUMBER"));
                    } else
                        bill.set_BillNum("");

                    if (jsn.has("BILLDATE") && !jsn.getString("BILLDATE").trim().equals("") && !jsn.getString("BILLDATE").equals("null")) {
                        try {
                            // Takes the first ten characters as yyyy-MM-dd and rewrites them as
                            // dd/MM/yyyy. A value shorter than ten characters throws
                            // StringIndexOutOfBoundsException, which is not caught here, so the
                            // whole parse fails. On a ParseException the bill date setter is
                            // simply not called.
                            String getbilldate = jsn.getString("BILLDATE").trim().substring(0, 10);
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            parsedDate = inputFormat.parse(getbilldate);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                            datesend = outputFormat.format(parsedDate);
                            bill.set_billDate(datesend);
                        } catch (ParseException pe) {
                            pe.getMessage();
                        }
                    } else
                        bill.set_billDate("");

                    if (jsn.has("DSETTLEPAYDATE") && !jsn.getString("DSETTLEPAYDATE").trim().equals("") && !jsn.getString("DSETTLEPAYDATE").equals("null")) {
                        try {
                            // Same conversion and failure cases as the bill date, applied to the
                            // settlement pay date.
                            String getPaydate = jsn.getString("DSETTLEPAYDATE").trim().substring(0, 10);
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            parsedDate = inputFormat.parse(getPaydate);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                            datesend = outputFormat.format(parsedDate);
                            bill.set_payDate(datesend);
                        } catch (ParseException pe) {
                            pe.getMessage();
                        }
                    } else
                        bill.set_payDate("");

                    if (jsn.has("CEXCHCODE") && !jsn.getString("CEXCHCODE").trim().equals("") && !jsn.getString("CEXCHCODE").equals("null")) {
                        bill.set_exch(jsn.getString("CEXCHCODE"));
                    } else
                        bill.set_exch("");

                    if (jsn.has("CBOOKTYPE") && !jsn.getString("CBOOKTYPE").trim().equals("") && !jsn.getString("CBOOKTYPE").equals("null")) {
                        bill.set_booktype(jsn.getString("CBOOKTYPE"));
                    } else
                        bill.set_booktype("");

                    if (jsn.has("NSETTLEMENT") && !jsn.getString("NSETTLEMENT").trim().equals("") && !jsn.getString("NSETTLEMENT").equals("null")) {
                        bill.set_settl(jsn.getString("NSETTLEMENT"));
                    } else
                        bill.set_settl("");

                    if (jsn.has("NPRODUCTCODE") && !jsn.getString("NPRODUCTCODE").trim().equals("") && !jsn.getString("NPRODUCTCODE").equals("null")) {
                        bill.set_prod(jsn.getString("NPRODUCTCODE"));
                    } else
                        bill.set_prod("");

                    // Margins, final amount and ledger balance default to "" rather than "0.00".
                    // onItemClick relies on an empty final amount to show no Dr or Cr label.
                    if (jsn.has("DRMARGIN") && !jsn.getString("DRMARGIN").trim().equals("") && !jsn.getString("DRMARGIN").equals("null")) {
                        bill.set_margDr(df.format(Double.parseDouble(jsn.getString("DRMARGIN"))));
                    } else
                        bill.set_margDr("");

                    if (jsn.has("CRMARGIN") && !jsn.getString("CRMARGIN").trim().equals("") && !jsn.getString("CRMARGIN").equals("null")) {
                        bill.set_margCr(df.format(Double.parseDouble(jsn.getString("CRMARGIN"))));
                    } else
                        bill.set_margCr("");

                    if (jsn.has("NFINALAMOUNT") && !jsn.getString("NFINALAMOUNT").trim().equals("") && !jsn.getString("NFINALAMOUNT").equals("null")) {
                        bill.set_finalAmt(df.format(Double.parseDouble(jsn.getString("NFINALAMOUNT"))));
                    } else
                        bill.set_finalAmt("");

                    if (jsn.has("NLEDBALANCE") && !jsn.getString("NLEDBALANCE").trim().equals("") && !jsn.getString("NLEDBALANCE").equals("null")) {
                        bill.set_LegBal(df.format(Double.parseDouble(jsn.getString("NLEDBALANCE"))));
                    } else
                        bill.set_LegBal("");

                    if (jsn.has("CBOOKTYPECODE") && !jsn.getString("CBOOKTYPECODE").trim().equals("") && !jsn.getString("CBOOKTYPECODE").equals("null")) {
                        bill.set_bookTypeCode(jsn.getString("CBOOKTYPECODE"));
                    } else
                        bill.set_bookTypeCode("");

                    if (jsn.has("BRCODE") && !jsn.getString("BRCODE").trim().equals("") && !jsn.getString("BRCODE").equals("null")) {
                        bill.set_branchCode(jsn.getString("BRCODE"));
                    } else
                        bill.set_branchCode("");

                    billList.add(bill);
                }
                // Sent only after every row has been added, so the handler never binds a partly
                // built list.
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(),
                                R.style.MyAlertDialogTheme).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("No Record Found");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalLayout.setVisibility(View.GONE);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            }

        } catch (final Exception e) {
            // Any parse failure stops the spinner and refresh indicator and shows the exception
            // message as a toast after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loadingView.stop();
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Opens a detail popup for the tapped bill and highlights that row in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long idview) {
        try {
            final Dialog dbobj = new Dialog(getActivity(), R.style.Theme_Dialog);
            dbobj.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dbobj.setContentView(R.layout.popup_billsummary_detailview);

            // The view ids do not match what they display. lblGCNetQty shows the bill number,
            // lblGCAvg the net debit, lblGCMktRt the net credit, and GCDetail the account name.
            final TextView cCode = (TextView) dbobj.findViewById(R.id.lblClientCode),
                    cName = (TextView) dbobj.findViewById(R.id.lblGCNetQty),
                    bdate = (TextView) dbobj.findViewById(R.id.lblGCAvg),
                    paydate = (TextView) dbobj.findViewById(R.id.lblGCMktRt),
                    cmpNme = (TextView) dbobj.findViewById(R.id.GCDetail),
                    billdt = (TextView) dbobj.findViewById(R.id.txtBillDt),
                    pdt = (TextView) dbobj.findViewById(R.id.txtPayDt),
                    exch = (TextView) dbobj.findViewById(R.id.txtExch),
                    book = (TextView) dbobj.findViewById(R.id.txtBook),
                    set = (TextView) dbobj.findViewById(R.id.txtSet),
                    prod = (TextView) dbobj.findViewById(R.id.txtProd),
                    mdr = (TextView) dbobj.findViewById(R.id.txtMarDr),
                    mcr = (TextView) dbobj.findViewById(R.id.txtMarCr),
                    fAmt = (TextView) dbobj.findViewById(R.id.txtFinAmt),
                    legBal = (TextView) dbobj.findViewById(R.id.txtLegBal);

            // The keyboard is hidden and the search box unfocused so the popup is not covered.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(billListView.getWindowToken(), 0);
            searchBox.clearFocus();

            // The position indexes billList directly, the same way the long-press handler does.
            final BillSumGetSet bill = (BillSumGetSet) billList.get(position);
            adapter.setSelectedIndex(position);

            cCode.setText(bill.get_AccCode());
            cName.setText(bill.get_BillNum());
            bdate.setText(bill.get_NetDebit());
            paydate.setText(bill.get_NetCredit());
            cmpNme.setText(bill.get_AccName());
            billdt.setText(" : " + bill.get_billDate());
            pdt.setText(" : " + bill.get_payDate());
            exch.setText(" : " + bill.get_exch());
            book.setText(" : " + bill.get_booktype());
            set.setText(" : " + bill.get_settl());
            prod.setText(" : " + bill.get_prod());
            mdr.setText(" : " + bill.get_margDr());
            mcr.setText(" : " + bill.get_margCr());
            legBal.setText(" : " + bill.get_LegBal());

            // A positive final amount is marked Dr and a negative one Cr; an empty final amount
            // is shown with no label.
            if (!bill.get_finalAmt().isEmpty() && Double.parseDouble(bill.get_finalAmt()) > 0)
                fAmt.setText(" : " + bill.get_finalAmt() + " Dr");
            else if (!bill.get_finalAmt().isEmpty() && Double.parseDouble(bill.get_finalAmt()) < 0)
                fAmt.setText(" : " + bill.get_finalAmt() + " Cr");
            else
                fAmt.setText(" : " + bill.get_finalAmt());

            // The popup has no close button of its own here, so it is dismissed the standard
            // dialog way.
            dbobj.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
