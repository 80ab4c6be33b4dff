/*
 * Shows a list of client ledger positions (debit, credit, per-exchange amounts and ledger balance)
 * inside a tab, loaded first from a cached static reply and later from the GetLedgerPosition web
 * method. At startup a background thread parses Constants.ServiceResp. Swipe-to-refresh and the
 * PDF and Excel buttons go through ServiceCall, which builds the request and hands it to
 * initiateSerViceCall on a worker thread. fileHandler sorts the reply by its prefix, and a data
 * reply reaches parseList, which rebuilds payinList and sends message 1 to handler so the adapter
 * and totals are rebuilt on the main thread. The fields payinList, requestMode, serviceState and
 * the two download flags are shared between these steps and the UI callbacks.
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
import com.Ralvefen.CustomAdapter.CustAdaExpectPayin;
import com.Ralvefen.CustomAdapter.ExpectPayGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener so that a tap on a row opens the detail popup in onItemClick.
 * Long presses use a separate listener registered in onCreateView.
 */
public class ExpectedPayinTabOne extends Fragment implements AdapterView.OnItemClickListener {

    public static boolean hidescreen = false;
    /**
     * Replaced as a whole by parseList on each successful load, never cleared in place. The tap
     * and long-press handlers look rows up in it by list position, and the download buttons only
     * act when it is non-empty.
     */
    public ArrayList<ExpectPayGetSet> payinList = new ArrayList<>();

    /**
     * Stays null until onCreateView assigns it. parseList posts message 1 to it from a worker
     * thread once the rows are built.
     */
    public Handler handler = null;
    public EditText searchEdit;
    public TextView totalDebitView, totalCreditView;
    public ListView trailListView;
    public CustAdaExpectPayin adapter;
    public SwipeRefreshLayout swipeRefresh;
    public String MyPREFERENCES = "LoginPref";
    public View rootView;
    /**
     * Starts empty. The swipe listener and both download buttons set it to "refresh", which keeps
     * the report visible during ServiceCall and makes the handler show the "Data Refreshed" toast
     * and stop the swipe spinner.
     */
    public String requestMode = "";
    public LinearLayout reportLayout, totalView;
    public RotateLoading loadingView;
    /**
     * Read by fileHandler when a "99~" reply arrives: if either flag is true the reply goes to
     * DownloadDoc, otherwise it is parsed into the list. Swipe refresh clears both flags so its
     * reply is parsed.
     */
    public boolean pdfDownload = false, excelDownload = false;
    /**
     * responseMessage keeps the raw text of the last reply so the delayed dialogs can show it.
     * ServiceCall sets serviceState to "start", and the worker drops any reply while it equals
     * "stop".
     */
    public String responseMessage = "", serviceState = "";
    public ImageView pdfButton, excelButton;
    /**
     * Formats the summed totals on the main thread with two fixed decimals; for example 1234.5
     * becomes "1234.50".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_expected_payin_tab_one, container, false);

        // Any exception while wiring views is swallowed, and rootView is still returned so the
        // fragment shows whatever was set up.
        try {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalView = rootView.findViewById(R.id.totalview);
            trailListView = rootView.findViewById(R.id.lstTrailList);
            loadingView = rootView.findViewById(R.id.basic);
            searchEdit = rootView.findViewById(R.id.search);
            totalDebitView = rootView.findViewById(R.id.txttotnetdr);
            totalCreditView = rootView.findViewById(R.id.txttotalnetcr);
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            pdfButton = rootView.findViewById(R.id.pdf);
            excelButton = rootView.findViewById(R.id.excel);
            TextView longPressHint = rootView.findViewById(R.id.txtLongPressHint);

            // A plain tap goes to onItemClick in this class.
            trailListView.setOnItemClickListener(this);

            // The Excel button is hidden when the app package contains one particular identifier.
            // The check on Constants.IsExcelEnabled further down can also hide it, so either
            // condition alone is enough.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelButton.setVisibility(View.GONE);
            }

            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until at least one row has been parsed, so there is never
                    // an empty report to export.
                    if (!payinList.isEmpty()) {
                        // Marked as a refresh so ServiceCall leaves the current report visible
                        // while the export request runs.
                        requestMode = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.pdfimg, false, "Do you want to Download and Share Pdf ?");
                        // The NO button has an empty listener, so only the dialog's own dismissal
                        // happens.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags have to be set before ServiceCall, because fileHandler
                                // reads them on the worker thread to decide whether a "99~" reply
                                // is a document or list data.
                                pdfDownload = true;
                                excelDownload = false;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Checked after the package check above, so the button stays hidden if either one hid
            // it.
            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }

            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!payinList.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert",
                                R.drawable.excel, false, "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Mirrors the PDF path with the flags reversed, and the same
                                // service method is called.
                                pdfDownload = false;
                                excelDownload = true;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Started before the initial load thread. It is stopped by the handler's message 1, by
            // the "No Record Found" dialog, or by one of the error paths.
            loadingView.start();

            // A long press selects the client, collects every exchange with a non-zero amount, and
            // moves to the next tab. The amounts were normalised to "0.00" while parsing, so
            // parseDouble succeeds for rows built by parseList.
            trailListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // These are static fields on Constants and ExpectedPayinPayoutMain, so the
                        // selection is still there after the tab changes.
                        Constants.longPressed = true;
                        Constants.selClientCode = payinList.get(position).get_AccCode().trim();
                        // Cleared first so exchanges from an earlier long press do not carry over
                        // into the new selection.
                        ExpectedPayinPayoutMain.exchList.clear();
                        if (Double.parseDouble(payinList.get(position).get_bse().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("BSE");
                        if (Double.parseDouble(payinList.get(position).get_bsec().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("BSEC");
                        if (Double.parseDouble(payinList.get(position).get_bsef().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("BSEF");
                        if (Double.parseDouble(payinList.get(position).get_bsem().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("BSEM");
                        if (Double.parseDouble(payinList.get(position).get_mcx().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("MCX");
                        if (Double.parseDouble(payinList.get(position).get_mcxc().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("MCXC");
                        if (Double.parseDouble(payinList.get(position).get_ncdx().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("NCDX");
                        if (Double.parseDouble(payinList.get(position).get_nse().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("NSE");
                        if (Double.parseDouble(payinList.get(position).get_nsec().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("NSEC");
                        if (Double.parseDouble(payinList.get(position).get_nsef().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("NSEF");
                        if (Double.parseDouble(payinList.get(position).get_nsem().trim()) != 0)
                            ExpectedPayinPayoutMain.exchList.add("NSEM");
                        // When no tab follows the current one, getTabAt(index + 1) returns null,
                        // and the exception from select() is swallowed by the catch below.
                        int index = ExpectPayinPayoutUtil.tabLayout.getSelectedTabPosition();
                        ExpectPayinPayoutUtil.tabLayout.getTabAt(index + 1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Returning true consumes the long press, so the list does not also deliver a
                    // normal click for the same gesture.
                    return true;
                }
            });

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // A swipe always asks for list data, so both download flags are cleared
                        // before the request.
                        requestMode = "refresh";
                        pdfDownload = false;
                        excelDownload = false;

                        // setText fires the TextWatcher, which filters with an empty string.
                        // Before the first adapter exists that call throws, and the watcher's
                        // catch handles it.
                        searchEdit.setText("");
                        searchEdit.clearFocus();

                        // The list and search box stay disabled while the request is running. The
                        // handler and each error or dialog path turn them back on.
                        trailListView.setEnabled(false);
                        searchEdit.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        trailListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lowercased with the default locale before it goes to the
                        // adapter's filter. The watcher's catch also re-enables the list and
                        // search box.
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        trailListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });


            // Reads the static reply Constants.ServiceResp instead of calling the service, and it
            // runs off the main thread because parseList does the JSON work.
            Thread t = new Thread() {
                public void run() {
                    try {
                        // An empty cached reply only shows an alert after 500 ms on the main
                        // thread, and nothing is parsed.
                        if (Constants.ServiceResp.equals("")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        } else {
                            // The cached response is split on "~" with limit -1, so empty trailing
                            // fields are kept and the field count stays fixed. Index 2 holds the
                            // JSON payload that parseList parses. A response with fewer than
                            // three fields throws here, and the catch below only stops the
                            // spinner.
                            String[] values = Constants.ServiceResp.split("\\~", -1);
                            parseList(values[2]);
                        }
                    } catch (Exception e) {
                        e.getMessage();

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                            }
                        }, 50);
                    }
                }
            };

            // The no-argument Handler binds to the looper of the thread that creates it, which
            // here is the main thread running onCreateView. It is assigned before t.start()
            // because parseList on that thread sends message 1 to this field.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    // Message 1 is the only one handled. parseList sends it after payinList has
                    // been rebuilt, so the adapter and totals here always reflect the latest
                    // parsed list.
                    if (msg.what == 1) {
                        try {
                            // The report, totals and input controls are shown and re-enabled
                            // before the new data is bound.
                            reportLayout.setVisibility(View.VISIBLE);
                            totalView.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            searchEdit.setEnabled(true);
                            trailListView.setEnabled(true);

                            // A new adapter is built from the current payinList on every load.
                            // parseList replaces the list object instead of clearing it, so an
                            // existing adapter would still point at the old list.
                            adapter = new CustAdaExpectPayin(getActivity(), payinList);
                            trailListView.setAdapter(adapter);

                            // Only refresh-mode loads stop the swipe spinner and show the toast.
                            // The first load from the cache leaves requestMode empty.
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }

                            // Sums the two-decimal strings that parseList stored. For example,
                            // credits "100.00" and "50.25" add up to 150.25, which is displayed as
                            // "150.25".
                            Double totNetCr = 0.0, totNetDr = 0.0;
                            for (int i = 0; i < payinList.size(); i++) {
                                totNetCr += Double.parseDouble(payinList.get(i).get_NetCredit());
                                totNetDr += Double.parseDouble(payinList.get(i).get_NetDebit());
                            }
                            totalCreditView.setText(amountFormat.format(totNetCr));
                            totalDebitView.setText(amountFormat.format(totNetDr));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // The thread starts only after handler is assigned, so its message cannot arrive at a
            // null field.
            t.start();
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Runs on the calling thread, which is the main thread for all the listeners here. It only
     * builds the request parameters; the network call itself runs in initiateSerViceCall.
     */
    private void ServiceCall() {
        try {
            // Resets the reply and marks the request as live, so an earlier "stop" does not make
            // the worker drop this reply.
            responseMessage = "";
            serviceState = "start";

            // Outside refresh mode the report is hidden until new data arrives. All the callers in
            // this class set "refresh" first.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.VISIBLE);
            }

            // Clearing the search runs the TextWatcher, so the adapter shows all rows again before
            // the reload.
            searchEdit.setText("");
            searchEdit.clearFocus();

            // Constants.UIdata is split on "|" with limit -1. Field 0 is the sort order and field
            // 1 the ascending/descending flag. With fewer than two fields the indexing throws and
            // the catch at the end skips the request. For example, "Code|0" sends "Code" and
            // "desc", while "Code|1" sends "Code" and "1".
            String[] values = Constants.UIdata.split("\\|", -1);
            String sortOrder = values[0];
            String ascDesc = values[1];
            String dataString = Constants.LD_ConStr;
            if (ascDesc.contains("0"))
                ascDesc = "desc";

            // The stored user id and password are passed through AESUtils.et and trimmed before
            // they are sent.
            String uid = AESUtils.et(Constants.LD_UID).trim();
            String pwd = AESUtils.et(Constants.LD_PWD).trim();

            // Eleven named parameters are filled index by index, and every slot must be assigned
            // before the array is handed to callWebService.
            PropertyInfo[] PropInfo = new PropertyInfo[11];

            PropInfo[0] = new PropertyInfo();
            PropInfo[1] = new PropertyInfo();
            PropInfo[2] = new PropertyInfo();
            PropInfo[3] = new PropertyInfo();
            PropInfo[4] = new PropertyInfo();
            PropInfo[5] = new PropertyInfo();
            PropInfo[6] = new PropertyInfo();
            PropInfo[7] = new PropertyInfo();
            PropInfo[8] = new PropertyInfo();
            PropInfo[9] = new PropertyInfo();
            PropInfo[10] = new PropertyInfo();

            PropInfo[0].setName("lcUserName");
            PropInfo[0].setValue(uid);

            PropInfo[1].setName("lcPassword");
            PropInfo[1].setValue(pwd);

            PropInfo[2].setName("lcDataString");
            PropInfo[2].setValue(dataString);

            PropInfo[3].setName("lcFirmNumber");
            PropInfo[3].setValue(Constants.ConLDFirmNum);

            PropInfo[4].setName("lcFinancialYear");
            PropInfo[4].setValue(Constants.ConLDFinYrs);

            PropInfo[5].setName("lcBranchId");
            PropInfo[5].setValue(Constants.ConBranchId.trim());

            PropInfo[6].setName("tcTrandate");
            PropInfo[6].setValue(Constants.ConTodayDate);

            // Sent as the constant "1" on every request.
            PropInfo[7].setName("tnConvertTo");
            PropInfo[7].setValue("1");

            PropInfo[8].setName("tcSortorder");
            PropInfo[8].setValue(sortOrder);

            PropInfo[9].setName("tcAscdesc");
            PropInfo[9].setValue(ascDesc);

            PropInfo[10].setName("tcDeviceinfo");
            PropInfo[10].setValue(Constants.ModelName);

            // Hands the method name and parameters to a background thread, so this method returns
            // at once.
            initiateSerViceCall("GetLedgerPosition", PropInfo);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the blocking web call on a new thread. Every UI change afterwards is posted to the main
     * looper or goes through parseList's handler.
     */
    private void initiateSerViceCall(final String webMethName, final PropertyInfo[] prop) {
        Thread mythread = new Thread(new Runnable() {
            public void run() {

                try {
                    // The reply is a plain string whose prefix decides the path taken below.
                    // Exceptions thrown here fall to the catch, which restores the UI.
                    String returnValues = AndroidUtils.callWebService(webMethName, prop);
                    Message messg = new Message();
                    messg.obj = returnValues;

                    // A reply that arrives while serviceState is "stop" is ignored completely.
                    if (!serviceState.equals("stop")) {
                        // The session-expired text is checked here, before fileHandler, so it goes
                        // to AndroidUtils.sessionAlert instead of the general "01~" dialog.
                        if (returnValues.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(returnValues);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Stops the spinner and re-enables the list, search box and swipe gesture on
                    // the main thread after a failed call.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingView.stop();
                                trailListView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                        }
                    });
                }
            }


            // Sorts a reply into one of four cases: a transport failure or blank reply, a "99~"
            // success, a "01~" server message, or anything else, which is shown as it is.
            private void fileHandler(String returnValue) {
                try {
                    responseMessage = returnValue;
                    // Matches replies that carry a timeout, host-lookup or HTTP 500 error text, or
                    // that are blank after trimming.
                    if (returnValue.equals("java.net.SocketTimeoutException") || returnValue.trim().contains("No address associated with hostname") ||
                            returnValue.trim().equals("") || returnValue.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || returnValue.trim().equals("") || returnValue.trim().equals("java.net.SocketTimeoutException") || returnValue.trim().contains("No address associated with hostname")
                    ) {
                        // Shows the connection alert after one second. Pressing OK restores the
                        // spinner, list, search box and swipe state.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            trailListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {

                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            trailListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (returnValue.trim().startsWith("99~")) {
                        // The split uses limit -1 so the field positions stay fixed. values[1] is
                        // what DownloadDoc receives and values[2] is the JSON that parseList
                        // receives.
                        final String[] values = responseMessage.split("\\~", -1);
                        // Either download flag sends values[1] to DownloadDoc.DownPdf on the main
                        // thread after the controls are restored.
                        if (pdfDownload || excelDownload) {

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    trailListView.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                    new DownloadDoc(getContext()).DownPdf(values[1]);
                                }
                            });
                        } else {
                            try {
                                // parseList runs on this worker thread and posts its own UI
                                // updates. Its exceptions are already handled inside it.
                                parseList(values[2]);
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }
                    } else if (returnValue.startsWith("01~")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        trailListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {

                        // Any other reply is shown trimmed but otherwise unchanged, and OK
                        // restores the controls.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseMessage.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loadingView.stop();
                                        trailListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();

                    // Any exception while sorting the reply still restores the controls after 10
                    // ms.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            trailListView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 10);
                }
            }
        });
        mythread.start();
    }

    /**
     * Expects a JSON object whose "GT" array holds one object per client and turns each object
     * into an ExpectPayGetSet. Both callers run it on a background thread, so it never touches
     * views directly.
     */
    private void parseList(String Value) {
        try {
            // A local formatter is used instead of the amountFormat field, so the worker thread
            // never shares a DecimalFormat with the main thread.
            NumberFormat formatter = new DecimalFormat("0.00");
            JSONObject jObject = new JSONObject(Value);
            JSONArray jsonArray = jObject.getJSONArray("GT");
            // An empty array shows "No Record Found" after one second. payinList stays as it was
            // and message 1 is not sent. The dialog's OK hides the report and totals.
            if (jsonArray.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalView.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            } else {
                // A new list object is assigned rather than clearing the old one. The adapter
                // keeps the previous list until the handler rebuilds it on message 1.
                payinList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    ExpectPayGetSet fillDataSet = new ExpectPayGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Each key is used only when it is present, not blank, and not the text
                    // "null", which is what getString returns for a JSON null. Otherwise a default
                    // is stored.
                    if (jsonObject.has("Client Code") && !jsonObject.getString("Client Code").trim().equals("") && !jsonObject.getString("Client Code").equals("null")) {
                        fillDataSet.set_AccCode(jsonObject.getString("Client Code"));
                    } else {
                        // Text fields default to an empty string, while amounts default to "0.00".
                        fillDataSet.set_AccCode("");
                    }

                    if (jsonObject.has("Client Name") && !jsonObject.getString("Client Name").trim().equals("") && !jsonObject.getString("Client Name").equals("null")) {
                        fillDataSet.set_AccName(jsonObject.getString("Client Name"));
                    } else {
                        fillDataSet.set_AccName("");
                    }

                    // Amounts are normalised to two decimals, for example "1500" becomes "1500.00"
                    // and "-12.5" becomes "-12.50". Non-numeric text makes parseDouble throw,
                    // which aborts the whole parse into the catch at the end.
                    if (jsonObject.has("Debit Balance") && !jsonObject.getString("Debit Balance").trim().equals("") && !jsonObject.getString("Debit Balance").equals("null")) {
                        fillDataSet.set_NetDebit(formatter.format(Double.parseDouble(jsonObject.getString("Debit Balance"))));
                    } else {
                        fillDataSet.set_NetDebit("0.00");
                    }

                    if (jsonObject.has("Credit Balance") && !jsonObject.getString("Credit Balance").trim().equals("") && !jsonObject.getString("Credit Balance").equals("null")) {
                        fillDataSet.set_NetCredit(formatter.format(Double.parseDouble(jsonObject.getString("Credit Balance"))));
                    } else {
                        fillDataSet.set_NetCredit("0.00");
                    }

                    if (jsonObject.has("BSE") && !jsonObject.getString("BSE").trim().equals("") && !jsonObject.getString("BSE").equals("null")) {
                        fillDataSet.set_bse(formatter.format(Double.parseDouble(jsonObject.getString("BSE"))));
                    } else {
                        fillDataSet.set_bse("0.00");
                    }

                    if (jsonObject.has("BSEC") && !jsonObject.getString("BSEC").trim().equals("") && !jsonObject.getString("BSEC").equals("null")) {
                        fillDataSet.set_bsec(formatter.format(Double.parseDouble(jsonObject.getString("BSEC"))));
                    } else {
                        fillDataSet.set_bsec("0.00");
                    }

                    if (jsonObject.has("BSEF") && !jsonObject.getString("BSEF").trim().equals("") && !jsonObject.getString("BSEF").equals("null")) {
                        fillDataSet.set_bsef(formatter.format(Double.parseDouble(jsonObject.getString("BSEF"))));
                    } else {
                        fillDataSet.set_bsef("0.00");
                    }

                    if (jsonObject.has("BSEM") && !jsonObject.getString("BSEM").trim().equals("") && !jsonObject.getString("BSEM").equals("null")) {
                        fillDataSet.set_bsem(formatter.format(Double.parseDouble(jsonObject.getString("BSEM"))));
                    } else {
                        fillDataSet.set_bsem("0.00");
                    }

                    if (jsonObject.has("MCX") && !jsonObject.getString("MCX").trim().equals("") && !jsonObject.getString("MCX").equals("null")) {
                        fillDataSet.set_mcx(formatter.format(Double.parseDouble(jsonObject.getString("MCX"))));
                    } else {
                        fillDataSet.set_mcx("0.00");
                    }

                    if (jsonObject.has("MCXC") && !jsonObject.getString("MCXC").trim().equals("") && !jsonObject.getString("MCXC").equals("null")) {
                        fillDataSet.set_mcxc(formatter.format(Double.parseDouble(jsonObject.getString("MCXC"))));
                    } else {
                        fillDataSet.set_mcxc("0.00");
                    }

                    if (jsonObject.has("NCDX") && !jsonObject.getString("NCDX").trim().equals("") && !jsonObject.getString("NCDX").equals("null")) {
                        fillDataSet.set_ncdx(formatter.format(Double.parseDouble(jsonObject.getString("NCDX"))));
                    } else {
                        fillDataSet.set_ncdx("0.00");
                    }

                    if (jsonObject.has("NSE") && !jsonObject.getString("NSE").trim().equals("") && !jsonObject.getString("NSE").equals("null")) {
                        fillDataSet.set_nse(formatter.format(Double.parseDouble(jsonObject.getString("NSE"))));
                    } else {
                        fillDataSet.set_nse("0.00");
                    }

                    if (jsonObject.has("NSEC") && !jsonObject.getString("NSEC").trim().equals("") && !jsonObject.getString("NSEC").equals("null")) {
                        fillDataSet.set_nsec(formatter.format(Double.parseDouble(jsonObject.getString("NSEC"))));
                    } else {
                        fillDataSet.set_nsec("0.00");
                    }

                    if (jsonObject.has("NSEF") && !jsonObject.getString("NSEF").trim().equals("") && !jsonObject.getString("NSEF").equals("null")) {
                        fillDataSet.set_nsef(formatter.format(Double.parseDouble(jsonObject.getString("NSEF"))));
                    } else {
                        fillDataSet.set_nsef("0.00");
                    }

                    // NSEL is stored here and shown in the detail popup.
                    if (jsonObject.has("NSEL") && !jsonObject.getString("NSEL").trim().equals("") && !jsonObject.getString("NSEL").equals("null")) {
                        fillDataSet.set_nsel(formatter.format(Double.parseDouble(jsonObject.getString("NSEL"))));
                    } else {
                        fillDataSet.set_nsel("0.00");
                    }

                    if (jsonObject.has("NSEM") && !jsonObject.getString("NSEM").trim().equals("") && !jsonObject.getString("NSEM").equals("null")) {
                        fillDataSet.set_nsem(formatter.format(Double.parseDouble(jsonObject.getString("NSEM"))));
                    } else {
                        fillDataSet.set_nsem("0.00");
                    }

                    // The ledger balance is normalised the same way and is the last row of the
                    // detail popup.
                    if (jsonObject.has("Ledger Balance") && !jsonObject.getString("Ledger Balance").trim().equals("") && !jsonObject.getString("Ledger Balance").equals("null")) {
                        fillDataSet.set_ledgerBa0lance(formatter.format(Double.parseDouble(jsonObject.getString("Ledger Balance"))));
                    } else {
                        fillDataSet.set_ledgerBa0lance("0.00");
                    }

                    payinList.add(fillDataSet);
                }
                // Sent only after every row has been added, so the handler sees the complete list.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            final Exception finalE = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);

                    AppUtils.showErrorToast(finalE, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
        try {
            // Themed dialog with no title bar that can be dismissed with back or an outside tap.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_popup_detailview_3rows);

            final TextView lbl1 = dialog.findViewById(R.id.lbl1);
            final TextView lbl2 = dialog.findViewById(R.id.lbl2);
            final TextView lbl3 = dialog.findViewById(R.id.lbl3);
            final TextView lbl4 = dialog.findViewById(R.id.lbl4);
            final TextView lbldet1 = dialog.findViewById(R.id.lbldet1);
            final TextView lbldet2 = dialog.findViewById(R.id.lbldet2);

            final TextView lblD1 = dialog.findViewById(R.id.lblD1);
            final TextView lblD2 = dialog.findViewById(R.id.lblD2);
            final TextView lblD3 = dialog.findViewById(R.id.lblD3);
            final TextView lblD4 = dialog.findViewById(R.id.lblD4);
            final TextView lblD5 = dialog.findViewById(R.id.lblD5);
            final TextView lblD6 = dialog.findViewById(R.id.lblD6);
            final TextView lblD7 = dialog.findViewById(R.id.lblD7);
            final TextView lblD8 = dialog.findViewById(R.id.lblD8);
            final TextView lblD9 = dialog.findViewById(R.id.lblD9);
            final TextView lblD10 = dialog.findViewById(R.id.lblD10);
            final TextView lblD11 = dialog.findViewById(R.id.lblD11);
            final TextView lblD12 = dialog.findViewById(R.id.lblD12);
            final TextView lblD13 = dialog.findViewById(R.id.lblD13);

            final TextView txtD1 = dialog.findViewById(R.id.txtD1);
            final TextView txtD2 = dialog.findViewById(R.id.txtD2);
            final TextView txtD3 = dialog.findViewById(R.id.txtD3);
            final TextView txtD4 = dialog.findViewById(R.id.txtD4);
            final TextView txtD5 = dialog.findViewById(R.id.txtD5);
            final TextView txtD6 = dialog.findViewById(R.id.txtD6);
            final TextView txtD7 = dialog.findViewById(R.id.txtD7);
            final TextView txtD8 = dialog.findViewById(R.id.txtD8);
            final TextView txtD9 = dialog.findViewById(R.id.txtD9);
            final TextView txtD10 = dialog.findViewById(R.id.txtD10);
            final TextView txtD11 = dialog.findViewById(R.id.txtD11);
            final TextView txtD12 = dialog.findViewById(R.id.txtD12);
            final TextView txtD13 = dialog.findViewById(R.id.txtD13);

            final LinearLayout layout4 = dialog.findViewById(R.id.lay4);

            // Hides the keyboard and drops the search focus so the popup is not covered by the
            // soft input.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(trailListView.getWindowToken(), 0);
            searchEdit.clearFocus();

            final ExpectPayGetSet combo = payinList.get(pos);

            // Tells the adapter which row was tapped so it can mark that row.
            adapter.setSelectedIndex(pos);

            // The header shows the name, net debit and net credit, and the client code goes on the
            // one visible detail line.
            lbl1.setText(combo.get_AccName());
            lbl2.setText(combo.get_NetDebit());
            lbl3.setText(combo.get_NetCredit());
            lbldet1.setText("Client Code : " + combo.get_AccCode());
            lbldet1.setVisibility(View.VISIBLE);
            lbldet2.setVisibility(View.GONE);

            // Thirteen label and value pairs in a fixed order. Every value was already normalised
            // by parseList to two decimals or "0.00".
            lblD1.setText("BSE");
            txtD1.setText(": " + combo.get_bse());
            lblD2.setText("BSEC");
            txtD2.setText(": " + combo.get_bsec());
            lblD3.setText("BSEF");
            txtD3.setText(": " + combo.get_bsef());
            lblD4.setText("BSEM");
            txtD4.setText(": " + combo.get_bsem());
            lblD5.setText("MCX");
            txtD5.setText(": " + combo.get_mcx());
            lblD6.setText("MCXC");
            txtD6.setText(": " + combo.get_mcxc());
            lblD7.setText("NCDX");
            txtD7.setText(": " + combo.get_ncdx());
            lblD8.setText("NSE");
            txtD8.setText(": " + combo.get_nse());
            lblD9.setText("NSEC");
            txtD9.setText(": " + combo.get_nsec());
            lblD10.setText("NSEF");
            txtD10.setText(": " + combo.get_nsef());
            lblD11.setText("NSEL");
            txtD11.setText(": " + combo.get_nsel());
            lblD12.setText("NSEM");
            txtD12.setText(": " + combo.get_nsem());
            lblD13.setText("Ledger Balance");
            txtD13.setText(": " + combo.get_ledgerBa0lance());

            // Shown only after all text is set, and any missing view in the layout throws into the
            // catch, so no popup appears.
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
