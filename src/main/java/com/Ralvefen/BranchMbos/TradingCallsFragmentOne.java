/*
 * Shows a pull-to-refresh list of equity trading calls and lets the user open a document for one
 * of them. The first fill reads the cached Constants.ServiceResp on a background thread. A swipe
 * instead calls the getTradingcalldetails web method through ServiceCall and initiateSerViceCall,
 * whose handler routes each result by its '~'-delimited status prefix. Both paths end in
 * parseResponse, which builds ideaList from the JSON "GT" array and posts the adapter swap to the
 * main thread. Tapping a row asks for confirmation and calls getTradingcalldetdownload, whose
 * success result names a PDF that is opened with an ACTION_VIEW intent.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaInvevestIdea;
import com.Ralvefen.CustomAdapter.InvestGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also acts as the list's row click listener, so onItemClick maps a tapped position straight into
 * ideaList.
 */
public class TradingCallsFragmentOne extends Fragment implements AdapterView.OnItemClickListener {
    View rootView;
    /**
     * responseText holds the raw result of the latest web call. It is written on a worker thread
     * and read later by dialog code posted to the main thread. serviceStatus is "start" while a
     * call may still deliver and "stop" after onDetach.
     */
    private String responseText = "", serviceStatus = "";
    /**
     * Rows currently on screen. The list is replaced only when the server array is non-empty.
     * onItemClick indexes it by list position, so it must stay in the same order as the adapter
     * built from it.
     */
    private ArrayList<InvestGetset> ideaList = new ArrayList<>();
    private Handler handler = null;
    private ListView tradeListView;
    EditText searchEdit;
    LinearLayout reportLayout;
    RotateLoading loadingView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * refreshMode is set to "refresh" by the swipe listener and never cleared here. While it is
     * set, ServiceCall keeps the report visible, and parseResponse shows the "Data Refreshed"
     * toast and stops the swipe spinner.
     */
    public String MyPREFERENCES = "LoginPref", refreshMode = "";
    ImageView excelIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_trading_one, container, false);

        try {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            LinearLayout totalLayout = rootView.findViewById(R.id.totalview);
            tradeListView = rootView.findViewById(R.id.lstTrailList);
            loadingView = rootView.findViewById(R.id.basic);
            searchEdit = rootView.findViewById(R.id.search);
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            excelIcon = rootView.findViewById(R.id.excel);

            tradeListView.setOnItemClickListener(this);
            // For one specific build package the spreadsheet icon is hidden; every other build
            // keeps it visible.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelIcon.setVisibility(View.GONE);
            }
            // The first fill parses the cached response instead of calling the web service. It
            // runs off the main thread because parseResponse does the JSON work; every view change
            // it makes is posted back to the main looper.
            Thread loadThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty cache means there is nothing to show. The alert is posted to
                        // the main thread after 500 ms, and its OK button only dismisses it.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // AppHelpers.messageDialog returns an AlertDialog built from
                                    // this builder; the OK button is added to it before it is
                                    // shown.
                                    final AlertDialog alertDialog = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        } else {
                            // The cached response carries its JSON payload in the third '~'-separated field
                            String[] returnvalue;
                            // With the -1 limit, trailing empty fields are kept. For example
                            // "99~x~{...}" splits into ["99","x","{...}"], so index 2 is the
                            // payload. A cache with fewer than three fields throws here and ends
                            // in the catch below.
                            returnvalue = Constants.ServiceResp.split("\\~", -1);
                            String response = returnvalue[2];

                            parseResponse(response);

                        }

                    } catch (Exception e) {
                        // Any failure, whether a short cache or a parse error that escapes, only
                        // stops the loading animation on the main thread after 50 ms.
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                            }
                        }, 50);

                    }

                }
            };
            loadThread.start();
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A pull clears the search box and its focus before reloading, so old filter text is
            // not applied to the new rows. It also marks the mode so the result path treats the
            // load as a refresh.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        refreshMode = "refresh";

                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        ServiceCall();

                    } catch (Exception e) {
                        e.getMessage();
                        // If starting the refresh throws, the list and the search box are
                        // re-enabled so the user can still interact.
                        tradeListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }

        return rootView;
    }

    /**
     * Starts a fresh load of trading calls from the web service and returns at once; the network
     * work happens on the thread started by initiateSerViceCall. It resets the shared state and
     * blocks touches on the activity window until a result handler clears the flag. It then builds
     * the six named SOAP parameters and hands them over.
     */
    private void ServiceCall() {

        try {
            responseText = "";
            // Re-arms result handling in case an earlier onDetach set the status to "stop".
            serviceStatus = "start";
            searchEdit.setText("");
            searchEdit.clearFocus();
            try {
                // FLAG_NOT_TOUCHABLE makes the window ignore all touches. Each exit in
                // initiateSerViceCall and parseResponse clears it again, so any new exit path must
                // also clear it or the screen stays frozen.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus. The resulting exception is
                // caught just below, so the load still goes ahead.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // On a first load the report is hidden until data arrives. On a refresh the old rows
            // stay visible under the spinner.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            // The user id and password are sent only after they pass through AESUtils.et; the
            // other parameters go out as stored in Constants.
            String encrUserName = AESUtils.et(Constants.LD_UID).trim();
            String encrPassword = AESUtils.et(Constants.LD_PWD).trim();

            // kSOAP sends each PropertyInfo under the name set here, so every name must match the
            // parameter name of the web method.
            PropertyInfo[] arrParam = new PropertyInfo[6];
            arrParam[0] = new PropertyInfo();
            arrParam[1] = new PropertyInfo();
            arrParam[2] = new PropertyInfo();
            arrParam[3] = new PropertyInfo();
            arrParam[4] = new PropertyInfo();
            arrParam[5] = new PropertyInfo();

            arrParam[0].setName("lcDataString");
            arrParam[0].setValue(Constants.LD_ConStr);
            arrParam[1].setName("lcUserName");
            arrParam[1].setValue(encrUserName);
            arrParam[2].setName("lcPassword");
            arrParam[2].setValue(encrPassword);
            arrParam[3].setName("lcFirmNumber");
            arrParam[3].setValue(Constants.ConLDFirmNum);
            arrParam[4].setName("lcFinancialYear");
            arrParam[4].setValue(Constants.ConLDFinYrs);
            arrParam[5].setName("lcBranchId");
            arrParam[5].setValue(Constants.ConBranchId);

            initiateSerViceCall("getTradingcalldetails", arrParam);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Requests the document for one trading call, identified by its scrip code and research id.
     * Unlike ServiceCall, it leaves the window touchable and the report visible. For that reason
     * the download result handlers never clear FLAG_NOT_TOUCHABLE. The loading animation was
     * already started by the YES button in onItemClick.
     */
    private void ServiceCallDownload(String ScripCode, String MsgNo) {
        try {
            responseText = "";
            serviceStatus = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            String encrUserName = AESUtils.et(Constants.LD_UID).trim();
            String encrPassword = AESUtils.et(Constants.LD_PWD).trim();

            // The first six parameters match ServiceCall's exactly. The last two pick the single
            // call whose document is wanted.
            PropertyInfo[] arrParam = new PropertyInfo[8];
            arrParam[0] = new PropertyInfo();
            arrParam[1] = new PropertyInfo();
            arrParam[2] = new PropertyInfo();
            arrParam[3] = new PropertyInfo();
            arrParam[4] = new PropertyInfo();
            arrParam[5] = new PropertyInfo();
            arrParam[6] = new PropertyInfo();
            arrParam[7] = new PropertyInfo();

            arrParam[0].setName("lcDataString");
            arrParam[0].setValue(Constants.LD_ConStr);
            arrParam[1].setName("lcUserName");
            arrParam[1].setValue(encrUserName);
            arrParam[2].setName("lcPassword");
            arrParam[2].setValue(encrPassword);
            arrParam[3].setName("lcFirmNumber");
            arrParam[3].setValue(Constants.ConLDFirmNum);
            arrParam[4].setName("lcFinancialYear");
            arrParam[4].setValue(Constants.ConLDFinYrs);
            arrParam[5].setName("lcBranchId");
            arrParam[5].setValue(Constants.ConBranchId);
            arrParam[6].setName("tcScripcode");
            arrParam[6].setValue(ScripCode);
            arrParam[7].setName("tcResearchId");
            arrParam[7].setValue(MsgNo);

            initiateSerViceCallDownload("getTradingcalldetdownload", arrParam);
        } catch (Exception e) {
            e.getMessage();
        }

    }


    /**
     * Runs the named web method on a new thread and routes the raw string result. The result is
     * ignored when serviceStatus is "stop", a session-expiry reply raises the shared session
     * alert, and everything else goes to fileHandler. If the call itself throws, the loader, list,
     * search box, spinner and touch block are all restored on the main thread.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo arrParam[]) {

        Thread serviceThread = new Thread(new Runnable() {

            public void run() {
                String result = "";
                try {
                    result = AndroidUtils.callWebService(MethodName, arrParam);
                    Message msg = new Message();
                    msg.obj = result;
                    // The status is checked after the call returns, so a fragment detached during
                    // the request does not go on to handle the result.
                    if (!serviceStatus.equals("stop")) {
                        // This exact prefix is tested before fileHandler runs, so a session-expiry
                        // reply never reaches the generic "01~" branch there.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {

                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(result);
                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                loadingView.stop();
                                tradeListView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                                // Clearing the touch block belongs to every failure exit. Without
                                // it the window would go on ignoring input after the error.
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    });

                }
            }

            // Classifies a result as a connection failure, a "99~" success, a "01~" server
            // message, or any other text, which is shown as it is. It stores the result in
            // responseText first, because the dialogs posted below read it later on the main
            // thread.
            private void fileHandler(final String result) {
                try {
                    responseText = result;
                    // Connection problems are matched as text in the result, not as exceptions. A
                    // timeout, a failed host lookup, an HTTP 500 or an empty string all count as
                    // no data from the server.
                    if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog;
                                    // The dialog is not cancelable, so its OK button is the only
                                    // way out, and that button restores the whole UI.
                                    alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);

                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");


                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            tradeListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be built or shown, for example when
                                    // getContext returns null, the UI is still restored after 10
                                    // ms so the screen does not stay blocked.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            tradeListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);

                    } else if (result.trim().startsWith("99~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                reportLayout.setVisibility(View.VISIBLE);
                                loadingView.stop();
                                if (getActivity() != null) {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                                swipeRefresh.setRefreshing(false);

                            }
                        }, 100);
                        String[] returnvalue1;
                        // Split with -1, as on the cached path. A result with fewer than three
                        // fields throws at index 2, the exception is swallowed, and the list stays
                        // as it was.
                        returnvalue1 = responseText.split("\\~", -1);
                        try {
                            String response = returnvalue1[2];

                            parseResponse(response);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    } else if (result.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseText.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        tradeListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();

                            }
                        }, 50);


                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseText.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        tradeListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    // If routing itself throws, the loader, list, search box, spinner and touch
                    // block are restored after 10 ms.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            tradeListView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }
            }
        });
        serviceThread.start();

    }

    /**
     * Routes the document request the same way initiateSerViceCall routes the list request, with
     * two differences. Success opens a file instead of parsing rows. No branch clears
     * FLAG_NOT_TOUCHABLE, because ServiceCallDownload never sets it. Dialogs here are built on
     * getActivity rather than getContext.
     */
    private void initiateSerViceCallDownload(final String MethodName, final PropertyInfo arrParam[]) {

        Thread serviceThread = new Thread(new Runnable() {

            public void run() {
                String result = "";
                try {
                    result = AndroidUtils.callWebService(MethodName, arrParam);
                    Message msg = new Message();
                    msg.obj = result;
                    // A result that arrives after onDetach is dropped, so no viewer is launched
                    // for a fragment that is gone.
                    if (!serviceStatus.equals("stop")) {
                        if (result.startsWith("01~Session Expired, Please Re-login")) {

                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(result);

                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                loadingView.stop();
                                tradeListView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    });

                }
            }

            private void fileHandler(final String result) {
                try {
                    responseText = result;
                    // The same connection-failure texts as the list path: a timeout, a failed host
                    // lookup, an HTTP 500 or an empty result.
                    if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);

                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");


                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            tradeListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            tradeListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);

                                }


                            }
                        }, 1000);

                    } else if (result.trim().startsWith("99~")) {

                        // The second '~'-separated field holds the name of the generated report file
                        String[] returnvalue;
                        // For example "99~abc.pdf" splits into ["99","abc.pdf"], so the file name
                        // is "abc.pdf".
                        returnvalue = responseText.split("\\~", -1);

                        final Handler handler = new Handler(Looper.getMainLooper());
                        // The viewer is launched from the main thread after 1000 ms. The loader is
                        // stopped only on this success path or when a dialog's OK button is
                        // pressed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // The name is also kept in Constants.Filename, which is shared
                                    // static state.
                                    Constants.Filename = returnvalue[1];
                                    loadingView.stop();
                                    // The URL is Constants.PathName followed by "pdfReports/" and
                                    // the name, so with the example above it ends in
                                    // pdfReports/abc.pdf. If no app can view it, startActivity
                                    // throws ActivityNotFoundException and the catch swallows it
                                    // after the loader has already stopped.
                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                    startActivity(pdfIntent);

                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000);

                    } else if (result.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseText.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        tradeListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();

                            }
                        }, 50);


                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseText.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        tradeListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    // If routing itself throws, the loader and controls are reset after 10 ms;
                    // there is no touch block to clear here.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            tradeListView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);

                }
            }


        });
        serviceThread.start();

    }

    /**
     * Turns the JSON payload into InvestGetset rows and shows them. It runs on a worker thread and
     * touches views only in runnables posted to the main looper. It expects an object holding a
     * "GT" array. A missing key or bad JSON goes to the catch, which stops the spinner, unblocks
     * the window and shows an error toast.
     */
    private void parseResponse(final String response) {
        try {
            // Prices are shown with exactly two decimals: 123.4 becomes "123.40" and 7 becomes
            // "7.00".
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");


            // An empty array keeps the old ideaList and shows "No Record Found" instead of
            // clearing the screen.
            if (!(jsonArray.length() == 0)) {
                // A new list is built instead of clearing the old one in place. The adapter on
                // screen keeps using the old list until the posted runnable installs a new
                // adapter.
                ideaList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    InvestGetset ss = new InvestGetset();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only equity calls are kept. The trimmed type must contain "EQUITY" in
                    // capitals, or the raw type must equal "equity" in any case. So "INTRADAY
                    // EQUITY" passes and "FUTURES" is skipped. getString throws on a row without
                    // CCALLTYPE, which abandons the whole parse.
                    if (jsonObject.getString("CCALLTYPE").trim().contains("EQUITY") || jsonObject.getString("CCALLTYPE").equalsIgnoreCase("EQUITY")) {
                        // Every field follows the same rule: it must be present, not blank, and
                        // not the literal text "null", which is how a JSON null reads through
                        // getString. Otherwise an empty string is stored, so the adapter never
                        // receives null.
                        if (jsonObject.has("CCALLTYPE") && !jsonObject.getString("CCALLTYPE").trim().equals("") && !jsonObject.getString("CCALLTYPE").equals("null")) {
                            ss.set_IdeaType(jsonObject.getString("CCALLTYPE").trim());
                        } else {
                            ss.set_IdeaType("");
                        }
                        if (jsonObject.has("DIDEARECODATE") && !jsonObject.getString("DIDEARECODATE").trim().equals("") && !jsonObject.getString("DIDEARECODATE").equals("null")) {
                            ss.set_IdeaRecordDate(jsonObject.getString("DIDEARECODATE"));
                        } else {
                            ss.set_IdeaRecordDate("");
                        }
                        if (jsonObject.has("DIDEAVALIDUPTO") && !jsonObject.getString("DIDEAVALIDUPTO").trim().equals("") && !jsonObject.getString("DIDEAVALIDUPTO").equals("null")) {
                            ss.set_IdeaValidUptoDate(jsonObject.getString("DIDEAVALIDUPTO"));
                        } else {
                            ss.set_IdeaValidUptoDate("");
                        }
                        if (jsonObject.has("CSCRIPCODE") && !jsonObject.getString("CSCRIPCODE").trim().equals("") && !jsonObject.getString("CSCRIPCODE").equals("null")) {
                            ss.set_ScripCode(jsonObject.getString("CSCRIPCODE").trim());
                        } else {
                            ss.set_ScripCode("");
                        }
                        if (jsonObject.has("CSCRIPNAME") && !jsonObject.getString("CSCRIPNAME").trim().equals("") && !jsonObject.getString("CSCRIPNAME").equals("null")) {
                            ss.set_ScripName(jsonObject.getString("CSCRIPNAME").trim());
                        } else {
                            ss.set_ScripName("");
                        }
                        if (jsonObject.has("CBUYORSELL") && !jsonObject.getString("CBUYORSELL").trim().equals("") && !jsonObject.getString("CBUYORSELL").equals("null")) {
                            ss.set_BuyOrSell(jsonObject.getString("CBUYORSELL"));
                        } else {
                            ss.set_BuyOrSell("");
                        }
                        if (jsonObject.has("NSTARTENTRYPRICE") && !jsonObject.getString("NSTARTENTRYPRICE").trim().equals("") && !jsonObject.getString("NSTARTENTRYPRICE").equals("null")) {
                            // A non-numeric price throws NumberFormatException. That ends the
                            // whole parse in the outer catch, not just this row.
                            double val = Double.parseDouble(jsonObject.getString("NSTARTENTRYPRICE"));
                            String strVal = df.format(val);
                            ss.set_StartEntryPrice(strVal);
                        } else {
                            ss.set_StartEntryPrice("");
                        }
                        if (jsonObject.has("NENDENTRYPRICE") && !jsonObject.getString("NENDENTRYPRICE").trim().equals("") && !jsonObject.getString("NENDENTRYPRICE").equals("null")) {
                            double val = Double.parseDouble(jsonObject.getString("NENDENTRYPRICE"));
                            String strVal = df.format(val);
                            ss.set_EndEntryPrice(strVal);
                        } else {
                            ss.set_EndEntryPrice("");
                        }
                        if (jsonObject.has("NTARGETPRICE") && !jsonObject.getString("NTARGETPRICE").trim().equals("") && !jsonObject.getString("NTARGETPRICE").equals("null")) {
                            double val = Double.parseDouble(jsonObject.getString("NTARGETPRICE"));
                            String strVal = df.format(val);
                            ss.set_TragetPrice(strVal);
                        } else {
                            ss.set_TragetPrice("");
                        }
                        // The return percentage is stored as sent, without the two-decimal format
                        // applied to prices.
                        if (jsonObject.has("NRETURNSPERCENTAGE") && !jsonObject.getString("NRETURNSPERCENTAGE").trim().equals("") && !jsonObject.getString("NRETURNSPERCENTAGE").equals("null")) {
                            ss.set_ReturnPercentage(jsonObject.getString("NRETURNSPERCENTAGE"));
                        } else {
                            ss.set_ReturnPercentage("");
                        }
                        if (jsonObject.has("CRESEARCHFILETYPE") && !jsonObject.getString("CRESEARCHFILETYPE").trim().equals("") && !jsonObject.getString("CRESEARCHFILETYPE").equals("null")) {
                            ss.set_ResearchFileType(jsonObject.getString("CRESEARCHFILETYPE"));
                        } else {
                            ss.set_ResearchFileType("");
                        }
                        if (jsonObject.has("CREMARKS") && !jsonObject.getString("CREMARKS").trim().equals("") && !jsonObject.getString("CREMARKS").equals("null")) {
                            ss.set_Remark(jsonObject.getString("CREMARKS").trim());
                        } else {
                            ss.set_Remark("");
                        }
                        if (jsonObject.has("CRESEARCHID") && !jsonObject.getString("CRESEARCHID").trim().equals("") && !jsonObject.getString("CRESEARCHID").equals("null")) {
                            ss.set_ResearchId(jsonObject.getString("CRESEARCHID").trim());
                        } else {
                            ss.set_ResearchId("");
                        }
                        if (jsonObject.has("DLASTUPDATEDATE") && !jsonObject.getString("DLASTUPDATEDATE").trim().equals("") && !jsonObject.getString("DLASTUPDATEDATE").equals("null")) {
                            // Only the date conversion has its own catch. If it fails, the row's
                            // last update date is left unset, but the row is still added.
                            try {
                                Encryption encrypt = new Encryption();
                                // The two patterns describe the conversion: from the server's
                                // yyyy-MM-dd'T'HH:mm:ss form to day/month/year with a 12-hour
                                // clock and an AM/PM marker.
                                String dateupdated = encrypt.FormatDate(jsonObject.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a");
                                ss.set_LastUpdateDate(dateupdated);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            ss.set_LastUpdateDate("");
                        }
                        if (jsonObject.has("CUSER") && !jsonObject.getString("CUSER").trim().equals("") && !jsonObject.getString("CUSER").equals("null")) {
                            ss.set_User(jsonObject.getString("CUSER"));
                        } else {
                            ss.set_User("");
                        }
                        if (jsonObject.has("NMARKETRATE") && !jsonObject.getString("NMARKETRATE").trim().equals("") && !jsonObject.getString("NMARKETRATE").equals("null")) {
                            double val = Double.parseDouble(jsonObject.getString("NMARKETRATE"));
                            String strVal = df.format(val);
                            ss.set_MarketRate(strVal);
                        } else {
                            ss.set_MarketRate("");
                        }
                        // Rows are added in server order, and onItemClick relies on that order
                        // matching the list positions.
                        ideaList.add(ss);
                    }
                }

                // After 100 ms on the main thread, a new adapter is built over ideaList. The
                // null-activity check skips the update when the fragment was detached while
                // parsing.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        reportLayout.setVisibility(View.VISIBLE);
                        loadingView.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        CustAdaInvevestIdea ideaAdapter = new CustAdaInvevestIdea(getActivity(), ideaList);
                        tradeListView.setAdapter(ideaAdapter);
                        // Only a swipe refresh shows the toast and stops the spinner; the first
                        // load has no spinner running.
                        if (refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 100);

            } else {
                // "No Record Found" appears after 1000 ms. Its OK button stops the loader, removes
                // the report with GONE, ends the spinner and unblocks the window.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);


                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });

                        alertDialog.show();

                    }
                }, 1000);

            }

        } catch (Exception e) {
            // Any parse failure, including a missing "GT" key, a row without a type or a bad
            // price, is reported after 100 ms. The report is left as it was.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The caught exception is passed to AppUtils.showErrorToast together with the
                    // fragment's context.
                    AppUtils.showErrorToast(e, getContext(), 0);

                }
            }, 100);


        }
    }

    /**
     * Marks the fragment as stopped before it detaches, so worker threads that finish later skip
     * their result handling. ServiceCall sets the status back to "start".
     */
    @Override
    public void onDetach() {
        serviceStatus = "stop";
        super.onDetach();
    }

    /**
     * The position i indexes ideaList directly, which holds because the adapter was built from
     * that same list. The old setButton and setButton2 fill the positive and negative slots, so NO
     * takes the positive slot and YES the negative one. Only YES does any work.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            final InvestGetset dto = ideaList.get(i);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);

            alertDialog.setMessage("Do you want to Download and Share Document ?");

            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The loader is started here rather than in ServiceCallDownload. The download
                    // result handlers stop it on success, on dialog OK, or on error.
                    loadingView.start();

                    ServiceCallDownload(dto.get_ScripCode(), dto.get_ResearchId());


                }
            });
            alertDialog.show();


        } catch (Exception e) {
            // A failure while building the prompt is swallowed, and no download is started.
            e.getMessage();
        }
    }
}
