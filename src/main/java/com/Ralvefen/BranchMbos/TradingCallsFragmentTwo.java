/*
 * Shows derivatives trading calls in a list, filled first from a reply already held in
 * Constants.ServiceResp and then from SOAP web service calls, and lets the user fetch and open the
 * document behind a row. Swipe-to-refresh runs ServiceCall, which builds the request and hands it
 * to initiateSerViceCall; a worker thread calls AndroidUtils.callWebService and sorts the reply by
 * its prefix in fileHandler. A "99~" reply goes to parseList, which builds InvestGetset rows and
 * posts the new adapter to the main looper. Tapping a row asks for confirmation, then
 * ServiceCallDownload and initiateSerViceCallDownload fetch a file name and open it with an
 * ACTION_VIEW intent. The fields lastResponse, callState, refreshMode and investIdeas are written
 * on worker threads and read on the main thread, and every view must be bound in onCreateView
 * before any call runs.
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
 * Listens for its own list clicks so that a tap on a row can start the document download for that
 * row's scrip code and research id.
 */
public class TradingCallsFragmentTwo extends Fragment implements AdapterView.OnItemClickListener {
    public View rootView;
    public RotateLoading loadingView;
    public ListView ideaListView;

    /**
     * Holds the InvestGetset rows behind the list, and onItemClick indexes it by list position.
     * parseList assigns a new list only when the reply has at least one row, so an empty reply
     * leaves the old rows in place.
     */
    public ArrayList investIdeas = new ArrayList();
    public EditText searchEdit;
    /**
     * Every price field goes through this pattern, which always gives two decimals, so "1234.5"
     * shows as "1234.50" and "7" as "7.00".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";

    public ImageView excelIcon;

    public SwipeRefreshLayout swipeRefresh;
    /**
     * Rebuilt on the main thread each time parseList posts its result, so the list always reflects
     * the most recent investIdeas reference.
     */
    CustAdaInvevestIdea adaIdea;

    /**
     * Set to "refresh" by the swipe listener. While it holds that value, ServiceCall leaves
     * reportLayout visible and the parseList update shows a "Data Refreshed" toast and stops the
     * swipe spinner.
     */
    public String refreshMode = "";
    /**
     * Written by fileHandler before the reply is classified. The dialogs posted later read their
     * message from this field rather than from the local reply string.
     */
    public String lastResponse = "";
    /**
     * Set to "start" when a request begins and to "stop" in onDetach. The worker checks it once
     * the web call returns and drops the reply when it reads "stop".
     */
    public String callState = "";
    /**
     * Hidden at the start of a non-refresh load and shown again when a "99~" reply arrives, so
     * stale rows are not visible while a full reload runs.
     */
    public LinearLayout reportLayout;
    /**
     * The fragment framework can recreate fragments through a public no-argument constructor, so
     * this one must stay even though it does nothing.
     */
    public TradingCallsFragmentTwo() {


    }


    /**
     * Starts a fresh load of the trading calls with the six standard login and firm parameters. It
     * resets the shared reply state, clears the search box, blocks touches on the window and then
     * returns at once, because the network call itself runs on the worker thread started by
     * initiateSerViceCall.
     */
    private void ServiceCall()
    {
        try
        {


            lastResponse = "";
            // Marks the request as live so that a reply arriving after an earlier onDetach is no
            // longer ignored.
            callState = "start";
            // Clearing the search box means the new rows are not shown through a filter typed for
            // the old ones.
            searchEdit.setText("");
            searchEdit.clearFocus();

            try
            {
                // Block touches while the request is running
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view holds focus. The resulting
                // exception is caught by this inner try, so the request still goes ahead.
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);

            } catch (Exception ex) {ex.getMessage();}

            // On a swipe refresh the old report stays on screen under the spinner. A full load
            // hides it until the reply comes back.
            if(!refreshMode.equals("refresh"))
            {
                reportLayout.setVisibility(View.INVISIBLE);
            }

            String loginID = "",password = "";
            // The stored user id and password go through AESUtils.et and are trimmed before being
            // sent. Both values are read again on every call, never kept on the fragment.
            loginID = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();


            // The order of the six entries does not matter to the code here. Only their names must
            // match what the "getTradingcalldetails" service method expects.
            PropertyInfo[] info = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
            info[0].setName("lcDataString");
            info[0].setValue(Constants.LD_ConStr);
            info[1].setName("lcUserName");
            info[1].setValue(loginID);
            info[2].setName("lcPassword");
            info[2].setValue(password);
            info[3].setName("lcFirmNumber");
            info[3].setValue(Constants.ConLDFirmNum);
            info[4].setName("lcFinancialYear");
            info[4].setValue(Constants.ConLDFinYrs);
            info[5].setName("lcBranchId");
            info[5].setValue(Constants.ConBranchId);


            // Returns right after starting the worker thread, so any code placed after this line
            // runs before the reply has arrived.
            initiateSerViceCall("getTradingcalldetails", info);


        }
        catch (Exception ex) {  ex.getMessage(); }
    }

    /**
     * Requests the document for a single trading call, identified by its scrip code and research
     * id. It sends the same six login and firm parameters as ServiceCall plus these two, and
     * leaves the reply to initiateSerViceCallDownload.
     */
    private void ServiceCallDownload(String lcScripCode, String lcResearchId)
    {
        try
        {
            lastResponse = "";
            // Resets the shared reply fields the same way ServiceCall does. A load and a download
            // therefore share lastResponse, and whichever reply is written last is the one the
            // pending dialogs show.
            callState = "start";

            // Unlike ServiceCall, this path does not block touches and does not clear the search
            // box, so the list stays usable while the download runs.
            try
            {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);

            } catch (Exception e) {e.getMessage();}

            String loginID = "",password = "";
            loginID = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();


            // Holds eight parameters: the six from ServiceCall followed by tcScripcode and
            // tcResearchId. The names must match the "getTradingcalldetdownload" service method.
            PropertyInfo[] info = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
            info[0].setName("lcDataString");
            info[0].setValue(Constants.LD_ConStr);
            info[1].setName("lcUserName");
            info[1].setValue(loginID);
            info[2].setName("lcPassword");
            info[2].setValue(password);
            info[3].setName("lcFirmNumber");
            info[3].setValue(Constants.ConLDFirmNum);
            info[4].setName("lcFinancialYear");
            info[4].setValue(Constants.ConLDFinYrs);
            info[5].setName("lcBranchId");
            info[5].setValue(Constants.ConBranchId);
            info[6].setName("tcScripcode");
            info[6].setValue(lcScripCode);
            info[7].setName("tcResearchId");
            info[7].setValue(lcResearchId);


            // The method name chooses the download service. Its "99~" reply carries a file name,
            // not a JSON list.
            initiateSerViceCallDownload("getTradingcalldetdownload", info);

        }
        catch (Exception ex) {  ex.getMessage(); }
    }

    /**
     * Runs the web call on a new thread and sorts the reply on that same thread. All view changes
     * are posted to the main looper with short delays. Each path that ends in an error, including
     * the catch blocks, stops the loader, re-enables the list, the search box and the swipe
     * spinner, and clears the touch block that ServiceCall set.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] info) {
        new Thread(new Runnable() {
            public void run() {
                try {

                    // Blocks this worker thread until the service answers. The reply text is then
                    // checked only against known strings and prefixes, never parsed into a
                    // structured result.
                    String resultData = AndroidUtils.callWebService(methodName, info);

                    Message msg = new Message();
                    msg.obj = resultData;

                    // A reply that arrives after onDetach set callState to "stop" is dropped
                    // before any dialog or list update can touch a detached fragment.
                    if (!callState.equals("stop")) {


                        // The session-expired reply is matched by its full leading text, and it is
                        // checked before the general "01~" branch in fileHandler would show it as
                        // a plain alert.
                        if(resultData.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            // Only replies that pass the stop check and are not session-expired
                            // reach the classifier.
                            fileHandler(resultData);
                        }
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // Any exception from the web call or the classifier ends with the UI unlocked
                    // on the main thread, so the screen is not left untouchable.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                loadingView.stop();
                                ideaListView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    });

                } }

            // Sorts a reply into one of four outcomes: network failure, "99~" success, "01~"
            // service message, or any other text shown as it is. Only the success branch parses
            // data. Every other branch waits for the user to press OK before it unlocks the UI.
            private void fileHandler(String resultData)
            {
                try {
                    // Saved before classification because the delayed dialog runnables read
                    // lastResponse, not this parameter.
                    lastResponse = resultData;

                    // Counts as a connection failure when the reply is empty or blank, equals the
                    // socket-timeout text or the HTTP 500 IOException text, or contains the
                    // host-lookup failure text. Any of these shows one fixed message instead of
                    // the raw reply.
                    if (resultData.equals("java.net.SocketTimeoutException") || resultData.trim().contains("No address associated with hostname") || resultData.trim().equals("")||resultData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||resultData.trim().equals("")||resultData.trim().equals("java.net.SocketTimeoutException")||resultData.trim().contains("No address associated with hostname")) {

                        // The connection-failure dialog is posted a full second after the reply,
                        // which is longer than the delays on the other branches.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try
                                {
                                    // If the fragment is no longer attached, getContext is null
                                    // and building the dialog throws. The catch below still
                                    // unlocks the UI.
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The UI is unlocked only when OK is pressed, so the
                                            // spinner and the touch block stay in place while the
                                            // dialog is open.
                                            loadingView.stop();
                                            ideaListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });


                                    alertDialog.show();

                                }catch (Exception ex) {

                                    // Used when the dialog cannot be shown, so the user is never
                                    // left with a blocked window and no way to dismiss it.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            ideaListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    }, 10);


                                }
                            }
                        }, 1000);


                    } else {
                        // "99~" responses carry the data in the third field
                        if (resultData.trim().startsWith("99~"))
                        {
                            // Success shows the report and clears the touch block before parsing;
                            // parseList then posts its own update with the new rows.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    reportLayout.setVisibility(View.VISIBLE);
                                    loadingView.stop();
                                    if (getActivity() != null) {
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);

                            // The split keeps trailing empty fields because of the -1 limit, so a
                            // reply such as "99~OK~{json}" gives three fields and index 2 holds
                            // the JSON handed to parseList; a reply with fewer fields throws here
                            // and is caught, leaving the list as it was.
                            String[] reportname = lastResponse.split("\\~", -1);
                            try {

                                // parseList runs on this worker thread. Its JSON work stays off
                                // the UI thread, and it posts its own view update.
                                parseList(reportname[2]);

                            } catch (Exception ex) { ex.getMessage(); }

                        }
                        else if (resultData.startsWith("01~"))
                        {
                            // A "01~" reply is a message from the service itself and is shown
                            // without its prefix.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    AlertDialog.Builder builer = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = builer.create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    // The first three characters are removed after trimming, so
                                    // "01~No records" is shown as "No records".
                                    alert.setMessage(lastResponse.trim().substring(3));
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                           loadingView.stop();
                                           ideaListView.setEnabled(true);
                                           searchEdit.setEnabled(true);
                                           swipeRefresh.setRefreshing(false);
                                           getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alert.setIcon(R.drawable.spam);

                                    alert.show();

                                }
                            }, 50);
                        }
                        else
                        {
                            // Any reply that is neither a failure, "99~" nor "01~" is shown as its
                            // full trimmed text.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    AlertDialog.Builder builer = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = builer.create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    // Nothing is removed here because the reply has no known
                                    // prefix to drop.
                                    alert.setMessage(lastResponse.trim());
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            loadingView.stop();
                                            ideaListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alert.setIcon(R.drawable.spam);

                                    alert.show();

                                }
                            }, 50);

                        }


                    }
                } catch (Exception ex) {

                    ex.getMessage();

                    // Reached when classification itself throws, for example when getActivity is
                    // null while the dialog is being set up. It unlocks the UI after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            loadingView.stop();
                            ideaListView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);

                }
                }
        }).start();
    }

    /**
     * Mirrors initiateSerViceCall for the download request. It never sets or clears the touch
     * block, because ServiceCallDownload never sets it, and its success branch opens a file
     * instead of refreshing the list.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] info) {
        new Thread(new Runnable() {
            public void run() {
                try {

                    String resultData = AndroidUtils.callWebService(methodName, info);

                    Message msg = new Message();
                    msg.obj = resultData;

                    // The same stop check as the list load, so a download reply arriving after
                    // onDetach does not launch a viewer.
                    if (!callState.equals("stop")) {

                        if(resultData.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                        fileHandler(resultData);
                    }
                }

                } catch (Exception e) {
                    e.getMessage();
                    // Without a touch block to undo, the recovery only stops the loader and
                    // re-enables the list, the search box and the swipe spinner.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                loadingView.stop();
                                ideaListView.setEnabled(true);
                                searchEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);

                            }catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    });

                } }

            // Classifies the download reply with the same four outcomes as the list loader. Here
            // success means a file name to open rather than JSON rows.
            private void fileHandler(String resultData)
            {
                try {

                    lastResponse = resultData;

                    // Uses the same failure test as the list loader, so the same reply strings
                    // count as a connection failure for downloads.
                    if (resultData.equals("java.net.SocketTimeoutException") || resultData.trim().contains("No address associated with hostname") || resultData.trim().equals("")||resultData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||resultData.trim().equals("")||resultData.trim().equals("java.net.SocketTimeoutException")||resultData.trim().contains("No address associated with hostname")) {


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try
                                {
                                // Builds the dialog from getActivity rather than getContext.
                                // Either one is null once the fragment is detached, and that case
                                // falls into the catch below.
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        loadingView.stop();
                                        ideaListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);

                                    }
                                });
                                alertDialog.show();
                                }catch (Exception e) {

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            ideaListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);

                    } else {
                        if (resultData.trim().startsWith("99~"))
                        {
                            // Split before posting so the runnable can read the parts. For a reply
                            // of "99~report.pdf", reportname[1] is "report.pdf".
                            String[] reportname = lastResponse.split("\\~", -1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try
                                    {
                                        // The file name is stored in the shared
                                        // Constants.Filename, so other code reading that field
                                        // sees the most recently downloaded name.
                                        Constants.Filename = reportname[1];

                                        loadingView.stop();

                                        // The viewer URI is Constants.PathName, then
                                        // "pdfReports/", then the file name. An exception here,
                                        // for example when no app can handle the intent, is caught
                                        // and the loader stays stopped.
                                        Intent target = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                        startActivity(target);

                                    } catch (Exception ex) { ex.getMessage(); }

                                    }
                            }, 1000);

                        }
                        else if (resultData.startsWith("01~"))
                        {
                            // A "01~" download reply is shown without its prefix, the same way the
                            // list loader shows it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    AlertDialog.Builder builer = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = builer.create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    // Trimmed first and then cut after three characters, so a
                                    // reply of "01~File not found" is shown as "File not found".
                                    alert.setMessage(lastResponse.trim().substring(3));
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            loadingView.stop();
                                            ideaListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    });
                                    alert.setIcon(R.drawable.spam);


                                    alert.show();

                                }
                            }, 50);
                        }
                        else
                        {
                            // Any unrecognised download reply is shown as it stands, trimmed, and
                            // the UI is unlocked only when OK is pressed.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    AlertDialog.Builder builer = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = builer.create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(lastResponse.trim());
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            loadingView.stop();
                                            ideaListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    });
                                    alert.setIcon(R.drawable.spam);
                                    alert.show();

                                }
                            }, 50);

                        }


                    }
                } catch (Exception ex) {

                    ex.getMessage();

                    // Unlocks the loader and controls after 10 ms if classification fails, without
                    // touching window flags.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            loadingView.stop();
                            ideaListView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);

                }
            }
        }).start();
    }



    /**
     * Turns the JSON held in the "GT" array into InvestGetset rows. It keeps only rows whose
     * CCALLTYPE contains "DERIVATIVES", then posts the new adapter to the main thread. Missing,
     * blank or "null" fields become empty strings, and numeric fields are reformatted to two
     * decimals. Any parse failure goes to the catch, which stops the spinners, clears the touch
     * block and shows an error toast.
     */
    private void parseList(String response) {
        try{

            // A response that is not a JSON object throws here, and the whole parse falls into the
            // catch.
            JSONObject jObject = new JSONObject(response);

            JSONArray itemsJsonArray;

            // getJSONArray throws when "GT" is missing or is not an array. That too ends in the
            // error toast, not an empty list.
            itemsJsonArray = jObject.getJSONArray("GT");

            // With an empty array nothing is replaced and nothing is posted, so the previous rows,
            // the adapter and the loader stay as they were.
            if (itemsJsonArray.length() != 0) {
                // A new list is assigned instead of clearing the old one. The adapter still on
                // screen keeps its reference to the old rows until the posted runnable swaps in a
                // new adapter.
                investIdeas = new ArrayList<Object>();
                for (int i = 0; i < itemsJsonArray.length(); i++)
                {
                     InvestGetset investClsGetSet = new InvestGetset();

                    JSONObject jObject1 = itemsJsonArray.getJSONObject(i);

                    // getString throws when CCALLTYPE is absent, which aborts the whole parse, not
                    // just this row. A value such as "INDEX DERIVATIVES" passes through contains.
                    // Rows that fail the test are skipped, so the list can end up empty even when
                    // "GT" is not.
                    if(jObject1.getString("CCALLTYPE").trim().contains("DERIVATIVES")||jObject1.getString("CCALLTYPE").equalsIgnoreCase("DERIVATIVES"))
                    {
                        // Each field uses the same guard: the key must exist, must not be blank
                        // after trimming, and must not be the literal text "null". Otherwise the
                        // field is set to an empty string.
                        if (jObject1.has("CCALLTYPE") && !jObject1.getString("CCALLTYPE").trim().equals("") && !jObject1.getString("CCALLTYPE").equals("null")) {
                            investClsGetSet.set_IdeaType(jObject1.getString("CCALLTYPE"));
                        } else {
                            investClsGetSet.set_IdeaType("");
                        }


                       // Dates other than DLASTUPDATEDATE are stored exactly as the service sends
                       // them, with no reformatting.
                       if (jObject1.has("DIDEARECODATE") && !jObject1.getString("DIDEARECODATE").trim().equals("") && !jObject1.getString("DIDEARECODATE").equals("null")) {
                            investClsGetSet.set_IdeaRecordDate(jObject1.getString("DIDEARECODATE"));
                        } else {
                            investClsGetSet.set_IdeaRecordDate("");
                        }

                        if (jObject1.has("DIDEAVALIDUPTO") && !jObject1.getString("DIDEAVALIDUPTO").trim().equals("") && !jObject1.getString("DIDEAVALIDUPTO").equals("null")) {
                           investClsGetSet.set_IdeaValidUptoDate(jObject1.getString("DIDEAVALIDUPTO"));
                        } else {
                            investClsGetSet.set_IdeaValidUptoDate("");
                        }

                        if (jObject1.has("CSCRIPCODE") && !jObject1.getString("CSCRIPCODE").trim().equals("") && !jObject1.getString("CSCRIPCODE").equals("null")) {
                            investClsGetSet.set_ScripCode(jObject1.getString("CSCRIPCODE"));
                        } else {
                            investClsGetSet.set_ScripCode("");
                        }

                        if (jObject1.has("CSCRIPNAME") && !jObject1.getString("CSCRIPNAME").trim().equals("") && !jObject1.getString("CSCRIPNAME").equals("null")) {
                            investClsGetSet.set_ScripName(jObject1.getString("CSCRIPNAME"));
                        } else {
                            investClsGetSet.set_ScripName("");
                        }

                        if (jObject1.has("CBUYORSELL") && !jObject1.getString("CBUYORSELL").trim().equals("") && !jObject1.getString("CBUYORSELL").equals("null")) {
                            investClsGetSet.set_BuyOrSell(jObject1.getString("CBUYORSELL"));
                        } else {
                            investClsGetSet.set_BuyOrSell("");
                        }

                        if (jObject1.has("NSTARTENTRYPRICE") && !jObject1.getString("NSTARTENTRYPRICE").trim().equals("") && !jObject1.getString("NSTARTENTRYPRICE").equals("null")) {
                            // Double.parseDouble throws on text that is not a number. That
                            // exception is not caught per field, so one bad price aborts the
                            // entire list.
                            investClsGetSet.set_StartEntryPrice(format.format(Double.parseDouble(jObject1.getString("NSTARTENTRYPRICE"))));
                        } else {
                            investClsGetSet.set_StartEntryPrice("");
                        }

                        if (jObject1.has("NENDENTRYPRICE") && !jObject1.getString("NENDENTRYPRICE").trim().equals("") && !jObject1.getString("NENDENTRYPRICE").equals("null")) {
                            investClsGetSet.set_EndEntryPrice(format.format(Double.parseDouble(jObject1.getString("NENDENTRYPRICE"))));
                        } else {
                            investClsGetSet.set_EndEntryPrice("");
                        }

                        if (jObject1.has("NTARGETPRICE") && !jObject1.getString("NTARGETPRICE").trim().equals("") && !jObject1.getString("NTARGETPRICE").equals("null")) {
                            investClsGetSet.set_TragetPrice(format.format(Double.parseDouble(jObject1.getString("NTARGETPRICE"))));
                        } else {
                            investClsGetSet.set_TragetPrice("");
                        }

                        if (jObject1.has("NRETURNSPERCENTAGE") && !jObject1.getString("NRETURNSPERCENTAGE").trim().equals("") && !jObject1.getString("NRETURNSPERCENTAGE").equals("null")) {
                            // The return percentage is kept as raw text and skips the two-decimal
                            // formatting used for the price fields.
                            investClsGetSet.set_ReturnPercentage(jObject1.getString("NRETURNSPERCENTAGE"));
                        } else {
                            investClsGetSet.set_ReturnPercentage("");
                        }

                       if (jObject1.has("CRESEARCHFILETYPE") && !jObject1.getString("CRESEARCHFILETYPE").trim().equals("") && !jObject1.getString("CRESEARCHFILETYPE").equals("null")) {
                            investClsGetSet.set_ResearchFileType(jObject1.getString("CRESEARCHFILETYPE"));
                        } else {
                           investClsGetSet.set_ResearchFileType("");
                        }

                        if (jObject1.has("CREMARKS") && !jObject1.getString("CREMARKS").trim().equals("") && !jObject1.getString("CREMARKS").equals("null")) {
                            investClsGetSet.set_Remark(jObject1.getString("CREMARKS"));
                        } else {
                            investClsGetSet.set_Remark("");
                        }

                        // The research id stored here is passed back as tcResearchId when the row
                        // is tapped, so an empty value sends an empty id to the download service.
                        if (jObject1.has("CRESEARCHID") && !jObject1.getString("CRESEARCHID").trim().equals("") && !jObject1.getString("CRESEARCHID").equals("null")) {
                            investClsGetSet.set_ResearchId(jObject1.getString("CRESEARCHID"));
                        } else {
                            investClsGetSet.set_ResearchId("");
                        }

                        if (jObject1.has("DLASTUPDATEDATE") && !jObject1.getString("DLASTUPDATEDATE").trim().equals("") && !jObject1.getString("DLASTUPDATEDATE").equals("null")) {
                            // Date formatting has its own try, so a bad date only leaves
                            // LastUpdateDate unset on this row, and the row is still added.
                            try {
                                Encryption cls = new Encryption();
                                String updateDate = jObject1.getString("DLASTUPDATEDATE").trim();
                                // Converts an ISO-style value with a "T" separator into
                                // day/month/year with a 12-hour clock and an AM/PM marker.
                                String formatedDate = cls.FormatDate(updateDate, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a");
                                investClsGetSet.set_LastUpdateDate(formatedDate);
                            } catch (Exception e) { e.getMessage(); }

                        } else {
                            investClsGetSet.set_LastUpdateDate("");
                        }

                        if (jObject1.has("CUSER") && !jObject1.getString("CUSER").trim().equals("") && !jObject1.getString("CUSER").equals("null")) {
                            investClsGetSet.set_User(jObject1.getString("CUSER"));
                        } else {
                            investClsGetSet.set_User("");
                        }

                        if (jObject1.has("NMARKETRATE") && !jObject1.getString("NMARKETRATE").trim().equals("") && !jObject1.getString("NMARKETRATE").equals("null")) {
                            // The market rate gets the same two-decimal formatting and the same
                            // throw-on-bad-number behaviour as the entry and target prices.
                            investClsGetSet.set_MarketRate(format.format(Double.parseDouble(jObject1.getString("NMARKETRATE"))));
                        } else {
                            investClsGetSet.set_MarketRate("");
                        }

                        // Only rows that passed the CCALLTYPE test reach this add, so list
                        // positions count filtered rows, not entries of the "GT" array.
                        investIdeas.add(investClsGetSet);
                    }
                }

                // UI work is posted to the main looper because parseList runs on a background
                // thread; the adapter is built there so the ListView is only touched on the UI
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // The fragment may have been detached during the 100 ms delay. Returning
                        // early avoids using a null activity to build the adapter.
                        if (getActivity() == null) {
                            return;
                        }

                        reportLayout.setVisibility(View.VISIBLE);
                        loadingView.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The adapter receives the current investIdeas reference. onItemClick
                        // later reads positions from that same field.
                        adaIdea = new CustAdaInvevestIdea(getActivity(), investIdeas);
                        ideaListView.setAdapter(adaIdea);

                        // The toast and the swipe-spinner stop run only on a refresh. On the first
                        // load the swipe spinner was never started.
                        if(refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }

                    }
                }, 100);

            }

        } catch (final Exception ex) {
            // Recovers from any parse failure after 100 ms. getActivity is not checked here, so
            // this runnable throws if the fragment has been detached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Passes the caught exception to AppUtils.showErrorToast together with the
                    // context and 0.
                    AppUtils.showErrorToast(ex,getContext(),0);
                }
            }, 100);

        }

    }


    /**
     * Inflates the view, binds every field that the service and parse code later use, starts a
     * background parse of Constants.ServiceResp, and wires up swipe refresh. The view bindings
     * must come first, because the worker thread started here reaches parseList, which touches
     * these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_trading_calls_two, container, false);
        try {
            // Each field bound here is read from worker-posted runnables. A lookup that fails
            // leaves the field null, and the outer catch swallows the error silently.
            reportLayout = rootView.findViewById(R.id.reportLayout);
            LinearLayout totalview = (LinearLayout) rootView.findViewById(R.id.totalview);
            ideaListView = (ListView) rootView.findViewById(R.id.lstTrailList);
            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
            searchEdit = (EditText) rootView.findViewById(R.id.search);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            excelIcon = (ImageView) rootView.findViewById(R.id.excel);

            // The fragment itself handles row taps, which ties list positions to investIdeas.
            ideaListView.setOnItemClickListener(this);

            // The spreadsheet icon is hidden when Constants.appPackage contains the given text,
            // and stays visible otherwise.
            if(Constants.appPackage.trim().contains("examplebrokerbr")) {
                excelIcon.setVisibility(View.GONE);
            }

            // The first fill does not call the service. It parses the reply already held in
            // Constants.ServiceResp on a worker thread, because parseList does its JSON work on
            // whatever thread calls it.
            Thread thread = new Thread() {

                @Override
                public void run() {

                    try
                    {
                        // An empty stored reply means there is nothing to show. The user gets a
                        // generic alert, and its OK button does nothing but close it.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    AlertDialog builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage("Something went wrong.Please Try Again Later");

                                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }

                            }, 500);
                        } else
                        {
                            // Uses the same "~"-separated layout as a live "99~" reply, with the
                            // JSON in the third field. A stored reply with fewer than three fields
                            // throws, and the catch only stops the loader.
                            String[] parts = Constants.ServiceResp.split("\\~", -1);
                            parseList(parts[2]);

                        }

                    } catch (Exception e){ e.getMessage();
                        // Stops the loader after 50 ms when the stored reply cannot be split or
                        // parsed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                            }

                        }, 50);

                    }
                }
            };
            thread.start();

            // These four colours cycle in the pull-to-refresh spinner.
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Trigger the listener on swipe
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                // A swipe sets refresh mode and then runs a full service load. If setting up the
                // call throws, the list and the search box are re-enabled so the screen stays
                // usable.
                @Override
                public void onRefresh() {

                    try {

                        // refreshMode is not reset anywhere in this class, so after the first
                        // swipe later loads also keep reportLayout visible and show the refresh
                        // toast.
                        refreshMode = "refresh";

                        searchEdit.setText("");
                        searchEdit.clearFocus();

                        // ServiceCall clears the search box as well, so the two lines above it
                        // only repeat that step before the call.
                        ServiceCall();

                    } catch (Exception ex){

                        // The swipe spinner is not stopped here, so it keeps spinning after this
                        // failure path.
                        ex.getMessage();
                        ideaListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }

                }
            });

        } catch (Exception ex) {}

        return rootView;
    }

    @Override
    public void onDetach() {
        // Set before the fragment detaches, so any worker still waiting on the web service drops
        // its reply instead of posting dialogs or list updates.
        callState = "stop";
        super.onDetach();
    }

    /**
     * Asks whether to download the tapped call's document, and on YES starts the loader and
     * requests it with that row's scrip code and research id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try{

            // The position indexes investIdeas directly. This is correct only while the list
            // matches the adapter on screen, which holds because the adapter is built from this
            // same field.
            final InvestGetset ideaGetSet = (InvestGetset) investIdeas.get(position);

            // Uses the deprecated single-argument button setters: setButton fills the positive
            // slot and setButton2 the negative one, so "NO" and "YES" appear in those slots.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");

            // NO only closes the dialog. No state changes and no request is sent.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Declared final above so this listener can still read the tapped row after
            // onItemClick has returned.
            alertDialog.setButton2 ("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loader is started here rather than in ServiceCallDownload, so it spins
                    // only for a confirmed download.
                    loadingView.start();
                    // Sends the row's scrip code and research id. Either one can be an empty
                    // string when parseList found the field missing or blank.
                    ServiceCallDownload(ideaGetSet.get_ScripCode(),ideaGetSet.get_ResearchId());
                }
            });

            alertDialog.show();

        } catch (Exception ex){

            ex.getMessage();
        }

    }
}
