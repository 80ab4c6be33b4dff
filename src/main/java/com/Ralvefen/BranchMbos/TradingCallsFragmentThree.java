/*
 * Shows a list of commodity trading calls and lets the user open a document for any of them. On
 * creation it parses a reply already cached in Constants.ServiceResp on a worker thread. A
 * swipe-to-refresh runs ServiceCall, which sends getTradingcalldetails through
 * initiateSerViceCall; its fileHandler sorts the reply by prefix and hands the JSON part to
 * parseList. Tapping a row asks for confirmation, then ServiceCallDownload requests
 * getTradingcalldetdownload and opens the returned file name as a URI. Worker threads reach the UI
 * by posting runnables to the main looper after short delays, and they share responseText,
 * requestState, refreshMode and ideaList with the main thread.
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
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Serves as the list's item click listener, so onItemClick maps a tapped row back to the matching
 * entry in ideaList.
 */
public class TradingCallsFragmentThree extends Fragment implements AdapterView.OnItemClickListener {

    public LinearLayout reportLayout;
    public ListView listView;
    public RotateLoading loader;
    public EditText searchEdit;
    public View rootView;
    /**
     * Holds InvestGetset rows for the adapter. parseList replaces the whole list rather than
     * clearing it, and onItemClick indexes into whichever list was set last.
     */
    public ArrayList ideaList = new ArrayList();
    public Handler handler = null;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds "refresh" once the user has swiped. ServiceCall then leaves the report visible, and
     * parseList shows the refresh toast and stops the spinner.
     */
    public String refreshMode = "";
    public ImageView excelButton;

    public String MyPREFERENCES = "LoginPref";
    /**
     * Holds the latest raw reply from either service call. The posted dialog runnables read it
     * later, so a newer reply can change what an older dialog shows.
     */
    public String responseText = "";
    /**
     * Set to "start" by each request and to "stop" by onDetach. Worker threads check it after the
     * blocking call and drop the reply when it is "stop".
     */
    public String requestState = "";


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * configuration changes or process restarts.
     */
    public TradingCallsFragmentThree() {
        // The formatter built here is discarded. parseList creates its own.
        new DecimalFormat("0.00");
    }

    /**
     * Binds the views, starts parsing the cached reply on a background thread and wires
     * swipe-to-refresh. Any failure while binding is swallowed by the outer catch, so the inflated
     * view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trading_calls_three, container, false);
        try {
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            final LinearLayout totalview = (LinearLayout) rootView.findViewById(R.id.totalview);

            listView = (ListView) rootView.findViewById(R.id.lstTrailList);
            loader = (RotateLoading) rootView.findViewById(R.id.basic);
            searchEdit = (EditText) rootView.findViewById(R.id.search);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            excelButton = (ImageView) rootView.findViewById(R.id.excel);

            // onItemClick uses the row position directly as an index into ideaList.
            listView.setOnItemClickListener(this);

            // When the trimmed package name contains the configured value, the image view is
            // removed from the layout entirely, not just hidden.
            if (Constants.appPackage.trim().contains("adityabirlabr")){
                excelButton.setVisibility(View.GONE);
            }

            // Parses the cached reply on a worker thread. parseList then posts its UI work back
            // to the main looper.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty cache means there is nothing to parse. The alert is posted to
                        // the main thread after 500 ms because dialogs can't be shown from this
                        // worker thread.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                    // The dialog is built through AppHelpers.messageDialog with
                                    // the title, a false flag and the message text. The OK
                                    // listener below only lets the dialog dismiss itself.
                                    AlertDialog alert = android.support.v4.media.AppHelpers.messageDialog(builder, "Alert", false, "Something went wrong.Please Try Again Later");

                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {

                                        }
                                    });
                                    alert.show();
                                }
                            }, 500);
                        } else {
                            // The cached response is split on '~' with limit -1 so that empty
                            // trailing fields are kept. The third field (index 2) holds the JSON
                            // text that parseList parses. Fewer than three fields throws, and the
                            // catch below only stops the loader.
                            String[] separated = Constants.ServiceResp.split("\\~", -1);
                            String res = separated[2];
                            parseList(res);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // Only the loader is stopped here. This startup path never sets the
                        // touch-blocking window flag, so there is nothing to clear.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loader.stop();
                            }
                        }, 50);
                    }
                }
            }.start();

            // The refresh spinner cycles through these four colors while a refresh is in progress.
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // The refresh mode is set before the request starts, so ServiceCall keeps
                        // the report visible and parseList shows the refresh toast.
                        refreshMode = "refresh";
                        // The search text is cleared so the search box starts empty when the
                        // refreshed list arrives.
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        // If starting the refresh throws, the list and search box are enabled
                        // again so the screen isn't left locked.
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });


        } catch (Exception e) {
        }
        return rootView;
    }

    /**
     * Locks the screen, hides the keyboard, hides the report unless this is a refresh, then builds
     * six named parameters and starts getTradingcalldetails. Resetting responseText and setting
     * requestState to "start" first makes sure a reply left from an earlier call isn't read and
     * that a reply from this call isn't dropped.
     */
    private void ServiceCall() {
        try {

            responseText = "";
            requestState = "start";
            searchEdit.setText("");
            searchEdit.clearFocus();
            // The inner try keeps a null current-focus view, such as when nothing has focus, from
            // stopping the request. The touch flag is set before the keyboard step, so it still
            // applies if that step fails.
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // On the first load the report stays invisible until a "99~" reply makes it visible
            // again. A refresh keeps the old rows on screen meanwhile.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }

            // The stored user id and password are passed through AESUtils.et and trimmed before
            // they are sent.
            String ldUIDnew = AESUtils.et(Constants.LD_UID).trim();
            String ldPWDnew = AESUtils.et(Constants.LD_PWD).trim();

            // Each slot is created before it is named, because a new array holds only nulls. The
            // names set below are the parameter names sent with the call.
            PropertyInfo[] propertyListArr = new PropertyInfo[6];
            propertyListArr[0] = new PropertyInfo();
            propertyListArr[1] = new PropertyInfo();
            propertyListArr[2] = new PropertyInfo();
            propertyListArr[3] = new PropertyInfo();
            propertyListArr[4] = new PropertyInfo();
            propertyListArr[5] = new PropertyInfo();

        /*Param-1*/
            propertyListArr[0].setName("lcDataString");
            propertyListArr[0].setValue(Constants.LD_ConStr);
             /*Param-2*/
            propertyListArr[1].setName("lcUserName");
            propertyListArr[1].setValue(ldUIDnew);
             /*Param-3*/
            propertyListArr[2].setName("lcPassword");
            propertyListArr[2].setValue(ldPWDnew);
             /*Param-4*/
            propertyListArr[3].setName("lcFirmNumber");
            propertyListArr[3].setValue(Constants.ConLDFirmNum);
              /*Param-5*/
            propertyListArr[4].setName("lcFinancialYear");
            propertyListArr[4].setValue(Constants.ConLDFinYrs);
             /*Param-6*/
            propertyListArr[5].setName("lcBranchId");
            propertyListArr[5].setValue(Constants.ConBranchId);
            initiateSerViceCall("getTradingcalldetails", propertyListArr);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the blocking web call on a new thread so the main thread stays free, then routes the
     * reply. A thrown exception posts a cleanup after 10 ms that stops the loader, re-enables
     * input and clears the touch flag.
     */
    private void initiateSerViceCall(final String call_name, final PropertyInfo[] arg) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = AndroidUtils.callWebService(call_name, arg);

                    Message msg = new Message();
                    msg.obj = res;
                    // A reply that arrives after onDetach is dropped. Nothing is posted in that
                    // case, so no view or dialog is touched.
                    if (!requestState.equals("stop")) {
                        // This exact prefix is checked before the general "01~" case in
                        // fileHandler, so an expired session goes to sessionAlert instead of a
                        // plain message dialog.
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(res);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loader.stop();
                                listView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                                // This clears the window flag set in ServiceCall and unlocks the screen.
                                // It runs on the main thread, and a failure here is ignored.
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                        }
                    }, 10);
                }
            }

            // Sorts the reply into four cases. Transport failures give a server alert after 1 s.
            // "99~" means success and is parsed. "01~" shows the message that follows the prefix.
            // Anything else is shown in full. All but the success case end when the user presses
            // OK, which restores the loader, input and window flag.
            private void fileHandler(String res) {
                try {
                    responseText = res;
                    // These strings come back in place of data when the call fails: a timeout, an
                    // unresolvable host, an HTTP 500 or an empty reply. Only exact matches and the
                    // "No address" substring count, so any other error text falls through to the
                    // last branch.
                    if (res.equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname") || res.trim().equals("") ||
                            res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException") ||
                            res.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog can't be cancelled, so the only way out is OK,
                                    // and that is where the screen is unlocked.
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }catch(Exception e){
                                    // If the dialog can't be shown, for instance because the
                                    // context is gone, the same cleanup runs without it after 10
                                    // ms.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);
                    } else if (res.trim().startsWith("99~")) {
                        // The report is made visible and the loader stopped after 100 ms, while
                        // parseList runs below on this worker thread and posts its own adapter
                        // update.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportLayout.setVisibility(View.VISIBLE);
                                loader.stop();
                                if (getActivity() != null) {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                                swipeRefresh.setRefreshing(false);
                            }
                        },100);
                        // Splitting "99~x~{\"GT\":[...]}" on '~' gives index 2 = {"GT":[...]}. A
                        // parse failure is swallowed here, but parseList has its own catch that
                        // stops the spinner.
                        String[] separated = responseText.split("\\~",-1);
                        try {
                            parseList( separated[2]);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else if (res.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                                // After trimming, the first three characters are the "01~" prefix.
                                // For example, "01~No records found" shows "No records found".
                                alert.setMessage(responseText.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                                // An unrecognised reply is shown as it is, trimmed, so the user
                                // sees the raw server text.
                                alert.setMessage(responseText.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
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
                            loader.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    @Override
    public void onDetach() {
        // Worker threads still running finish their blocking call and then see "stop" and skip all
        // UI work for this detached fragment.
        requestState = "stop";
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            // The cast works because parseList only stores InvestGetset objects. The dialog then
            // asks before any download starts.
            final InvestGetset item = (InvestGetset) ideaList.get(position);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");

            // The NO button does nothing itself; pressing it only dismisses the dialog.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The loader is started here because ServiceCallDownload doesn't start it.
                    // Every outcome of the download stops it again.
                    loader.start();
                    ServiceCallDownload(item.get_ScripCode(), item.get_ResearchId());
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends getTradingcalldetdownload with the same six common parameters plus the row's scrip
     * code and research id. Unlike ServiceCall it doesn't set the touch-blocking flag or hide the
     * report, and its handlers don't clear that flag.
     */
    private void ServiceCallDownload(final String scripcode, final String researchID) {
        try {

            responseText = "";
            requestState = "start";

            // As in ServiceCall, a null focus view is caught here so the request still goes out.
            try {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            String ldUIDnew = AESUtils.et(Constants.LD_UID).trim();
            String ldPWDnew = AESUtils.et(Constants.LD_PWD).trim();


            // Slots 6 and 7 carry the values taken from the tapped row, so the server can pick the
            // document for that call.
            PropertyInfo[] propertyListArr = new PropertyInfo[8];

            propertyListArr[0] = new PropertyInfo();
            propertyListArr[1] = new PropertyInfo();
            propertyListArr[2] = new PropertyInfo();
            propertyListArr[3] = new PropertyInfo();
            propertyListArr[4] = new PropertyInfo();
            propertyListArr[5] = new PropertyInfo();
            propertyListArr[6] = new PropertyInfo();
            propertyListArr[7] = new PropertyInfo();

        /*Param-1*/
            propertyListArr[0].setName("lcDataString");
            propertyListArr[0].setValue(Constants.LD_ConStr);
             /*Param-2*/
            propertyListArr[1].setName("lcUserName");
            propertyListArr[1].setValue(ldUIDnew);
             /*Param-3*/
            propertyListArr[2].setName("lcPassword");
            propertyListArr[2].setValue(ldPWDnew);
             /*Param-4*/
            propertyListArr[3].setName("lcFirmNumber");
            propertyListArr[3].setValue(Constants.ConLDFirmNum);
              /*Param-5*/
            propertyListArr[4].setName("lcFinancialYear");
            propertyListArr[4].setValue(Constants.ConLDFinYrs);
             /*Param-6*/
            propertyListArr[5].setName("lcBranchId");
            propertyListArr[5].setValue(Constants.ConBranchId);
            /*Param-7*/
            propertyListArr[6].setName("tcScripcode");
            propertyListArr[6].setValue(scripcode);
            /*Param-8*/
            propertyListArr[7].setName("tcResearchId");
            propertyListArr[7].setValue(researchID);

            initiateSerViceCallDownload("getTradingcalldetdownload", propertyListArr);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Has the same shape as initiateSerViceCall: a blocking call on a new thread, the stop check,
     * the session-expired check, then fileHandler. Its cleanup leaves the window flag alone
     * because the download path never sets it.
     */
    private void initiateSerViceCallDownload(final String call_name, final PropertyInfo[] arg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = AndroidUtils.callWebService(call_name, arg);

                    Message msg = new Message();
                    msg.obj = res;
                    if (!requestState.equals("stop")) {
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(res);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loader.stop();
                                listView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                        }
                    }, 10);
                }
            }

            // Sorts the download reply the same way as the list reply. On success it opens a file
            // instead of parsing a list. The dialogs here are built on getActivity() rather than
            // getContext().
            private void fileHandler(String res) {
                try {
                    responseText = res;
                    // This uses the same list of transport failure strings as the list request, so
                    // both requests report an unreachable server the same way.
                    if (responseText.equals("java.net.SocketTimeoutException") || responseText.trim().contains("No address associated with hostname") || responseText.trim().equals("") ||
                            responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseText.trim().equals("") || responseText.trim().equals("java.net.SocketTimeoutException") ||
                            responseText.trim().contains("No address associated with hostname")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }catch(Exception e){
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);

                    } else if (responseText.trim().startsWith("99~")) {
                        // The file name of the generated report follows the first '~'
                        String[] separated = responseText.split("\\~",-1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Constants.Filename is a shared static value, so other code
                                    // that reads it will see the most recently downloaded name.
                                    Constants.Filename = separated[1];
                                    loader.stop();
                                    // The URI is Constants.PathName + "pdfReports/" + the name.
                                    // For example, a reply of "99~call.pdf" opens PathName +
                                    // "pdfReports/call.pdf" with whichever app handles ACTION_VIEW
                                    // for it. If no app can, startActivity throws and the catch
                                    // swallows it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName +
                                            "pdfReports/" +Constants.Filename));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        },1000);
                    } else if (responseText.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                                // As with the list request, the text after the "01~" prefix
                                // becomes the dialog message.
                                alert.setMessage(responseText.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
                                // Any other reply is shown as it is, trimmed.
                                alert.setMessage(responseText.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // If sorting the reply itself throws, the loader and input are restored after
                    // 10 ms so the list can be used again.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }


    /**
     * Turns the JSON text into InvestGetset rows on the calling worker thread and posts the
     * adapter swap to the main thread. Both callers run it off the main thread. Any exception,
     * including a missing "GT" key or a bad number, stops the spinner, clears the touch flag and
     * reports the error through AppUtils.showErrorToast.
     */
    private void parseList(String response) {
        try {
            // Price fields are formatted to two decimals. For example, "1520.5" becomes "1520.50",
            // "3" becomes "3.00" and "7.456" becomes "7.46".
            NumberFormat df = new DecimalFormat("0.00");
            InvestGetset idea;
            JSONObject jResponse = new JSONObject(response);
            JSONArray rows = jResponse.getJSONArray("GT");

            // An empty "GT" array posts nothing, so the previous list, the loader and any refresh
            // spinner stay as they are.
            if (rows.length()!=0) {
                ideaList = new ArrayList();
                for (int i = 0; i < rows.length(); i++) {
                    idea = new InvestGetset();
                    JSONObject row = rows.getJSONObject(i);

                    // Only rows whose call type contains "COMMODITY" are kept; all others are
                    // skipped. A row with no CCALLTYPE key makes getString throw, which ends the
                    // whole parse in the outer catch.
                    if (row.getString("CCALLTYPE").trim().contains("COMMODITY") || row.getString("CCALLTYPE").equalsIgnoreCase("COMMODITY")) {

                        // Each field below follows the same rule: the key must exist, be non-blank
                        // and not be the text "null", which is also what getString gives for a
                        // JSON null. Otherwise the field is set to "".
                        if (row.has("CCALLTYPE") && !row.getString("CCALLTYPE").trim().equals("") && !row.getString("CCALLTYPE").equals("null")) {
                            idea.set_IdeaType(row.getString("CCALLTYPE"));
                        } else {
                            idea.set_IdeaType("");
                        }
                        if (row.has("DIDEARECODATE") && !row.getString("DIDEARECODATE").trim().equals("") && !row.getString("DIDEARECODATE").equals("null")) {
                            idea.set_IdeaRecordDate(row.getString("DIDEARECODATE"));
                        } else {
                            idea.set_IdeaRecordDate("");
                        }
                        if (row.has("DIDEAVALIDUPTO") && !row.getString("DIDEAVALIDUPTO").trim().equals("") && !row.getString("DIDEAVALIDUPTO").equals("null")) {
                            idea.set_IdeaValidUptoDate(row.getString("DIDEAVALIDUPTO"));
                        } else {
                            idea.set_IdeaValidUptoDate("");
                        }
                        if (row.has("CSCRIPCODE") && !row.getString("CSCRIPCODE").trim().equals("") && !row.getString("CSCRIPCODE").equals("null")) {
                            idea.set_ScripCode(row.getString("CSCRIPCODE"));
                        } else {
                            idea.set_ScripCode("");
                        }
                        if (row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").trim().equals("") && !row.getString("CSCRIPNAME").equals("null")) {
                            idea.set_ScripName(row.getString("CSCRIPNAME"));
                        } else {
                            idea.set_ScripName("");
                        }
                        if (row.has("CBUYORSELL") && !row.getString("CBUYORSELL").trim().equals("") && !row.getString("CBUYORSELL").equals("null")) {
                            idea.set_BuyOrSell(row.getString("CBUYORSELL"));
                        } else {
                            idea.set_BuyOrSell("");
                        }
                        if (row.has("NSTARTENTRYPRICE") && !row.getString("NSTARTENTRYPRICE").trim().equals("") && !row.getString("NSTARTENTRYPRICE").equals("null")) {
                            // parseDouble throws on non-numeric text, so one bad price aborts the
                            // whole parse rather than blanking just that field.
                            idea.set_StartEntryPrice(df.format(Double.parseDouble(row.getString("NSTARTENTRYPRICE"))));
                        } else {
                            idea.set_StartEntryPrice("");
                        }
                        if (row.has("NENDENTRYPRICE") && !row.getString("NENDENTRYPRICE").trim().equals("") && !row.getString("NENDENTRYPRICE").equals("null")) {
                            idea.set_EndEntryPrice(df.format(Double.parseDouble(row.getString("NENDENTRYPRICE"))));
                        } else {
                            idea.set_EndEntryPrice("");
                        }
                        if (row.has("NTARGETPRICE") && !row.getString("NTARGETPRICE").trim().equals("") && !row.getString("NTARGETPRICE").equals("null")) {
                            idea.set_TragetPrice(df.format(Double.parseDouble(row.getString("NTARGETPRICE"))));
                        } else {
                            idea.set_TragetPrice("");
                        }
                        // Unlike the price fields, the return percentage is stored as the server
                        // sent it, without two-decimal formatting.
                        if (row.has("NRETURNSPERCENTAGE") && !row.getString("NRETURNSPERCENTAGE").trim().equals("") && !row.getString("NRETURNSPERCENTAGE").equals("null")) {
                            idea.set_ReturnPercentage(row.getString("NRETURNSPERCENTAGE"));
                        } else {
                            idea.set_ReturnPercentage("");
                        }
                        if (row.has("CRESEARCHFILETYPE") && !row.getString("CRESEARCHFILETYPE").trim().equals("") && !row.getString("CRESEARCHFILETYPE").equals("null")) {
                            idea.set_ResearchFileType(row.getString("CRESEARCHFILETYPE"));
                        } else {
                            idea.set_ResearchFileType("");
                        }
                        if (row.has("CREMARKS") && !row.getString("CREMARKS").trim().equals("") && !row.getString("CREMARKS").equals("null")) {
                            idea.set_Remark(row.getString("CREMARKS"));
                        } else {
                            idea.set_Remark("");
                        }
                        if (row.has("CRESEARCHID") && !row.getString("CRESEARCHID").trim().equals("") && !row.getString("CRESEARCHID").equals("null")) {
                            idea.set_ResearchId(row.getString("CRESEARCHID"));
                        } else {
                            idea.set_ResearchId("");
                        }
                        // The timestamp is handed to Encryption.FormatDate with the input pattern
                        // yyyy-MM-dd'T'HH:mm:ss and the output pattern dd/MM/yyyy hh:mm:ss a. If
                        // that throws, no setter runs for this field and the row is still added.
                        if (row.has("DLASTUPDATEDATE") && !row.getString("DLASTUPDATEDATE").trim().equals("") && !row.getString("DLASTUPDATEDATE").equals("null")) {
                            try {
                                Encryption e = new Encryption();
                                String datetime = e.FormatDate(row.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a");
                                idea.set_LastUpdateDate(datetime);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            idea.set_LastUpdateDate("");
                        }
                        if (row.has("CUSER") && !row.getString("CUSER").trim().equals("") && !row.getString("CUSER").equals("null")) {
                            idea.set_User(row.getString("CUSER"));
                        } else {
                            idea.set_User("");
                        }
                        if (row.has("NMARKETRATE") && !row.getString("NMARKETRATE").trim().equals("") && !row.getString("NMARKETRATE").equals("null")) {
                            idea.set_MarketRate(df.format(Double.parseDouble(row.getString("NMARKETRATE"))));
                        } else {
                            idea.set_MarketRate("");
                        }
                        // Only rows that pass the commodity filter reach this point, so ideaList
                        // can end up empty even when "GT" was not.
                        ideaList.add(idea);
                    }
                }
                // The 100 ms delay lets the report-visible post from fileHandler, also 100 ms, be
                // queued first.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while parsing ran. Without an
                        // activity there is no window to unlock and no context for the adapter.
                        if (getActivity() == null) {
                            return;
                        }
                        reportLayout.setVisibility(View.VISIBLE);
                        loader.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The adapter gets the list built above, so row positions in the view
                        // match indices in ideaList.
                        CustAdaInvevestIdea custAdaInvevestIdea = new CustAdaInvevestIdea(getActivity(), ideaList);
                        listView.setAdapter(custAdaInvevestIdea);

                        // The spinner is stopped only in refresh mode, because the first load is
                        // shown by the loader and not by the swipe spinner.
                        if (refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 100);

            }
        }catch (Exception ex){ (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            // Runs on the main thread after 100 ms so the views can be touched. It stops both
            // spinners, unlocks the screen, then shows the exception text.
            public void run() {
                loader.stop();
                swipeRefresh.setRefreshing(false);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                AppUtils.showErrorToast(ex, getContext(), 0);
            }
        }, 100);}

    }
}
