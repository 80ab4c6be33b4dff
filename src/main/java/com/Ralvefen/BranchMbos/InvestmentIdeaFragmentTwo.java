/*
 * Shows a pull-to-refresh list of investment ideas and lets the user open a row's research
 * document. Each request builds named SOAP properties and runs the web call on a new worker
 * thread. The reply goes to a handler that picks its branch by the reply's prefix and posts every
 * view change to the main looper. The first rows come from the shared Constants.ServiceResp reply.
 * A swipe requests fresh rows with getResearchdetails, and tapping a row and answering YES
 * requests its file with getResearchdetdownload. The requestState, refreshMode and lastResponse
 * fields are shared between the main thread and the workers.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.AdapterView.OnItemClickListener;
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

@SuppressWarnings("deprecation")
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class InvestmentIdeaFragmentTwo extends Fragment implements OnItemClickListener{

    // Rows shown by the adapter; parseList swaps in a fresh list before filling it, and
    // onItemClick indexes it by list position, so it must stay in step with the adapter built from
    // it.
    public ArrayList<InvestGetset> ideaItems = new ArrayList<>();

    public ImageView excelIcon;
    public EditText searchField;

    public String MyPREFERENCES = "LoginPref";
    public LinearLayout reportLayout;
    public ListView ideaList;
    public RotateLoading progressLoader;
    public SwipeRefreshLayout refreshLayout;

    public Handler handler = null;
    // Set to "start" by each request and to "stop" by onDetach; a worker that finishes after
    // "stop" drops its reply instead of touching views of a detached fragment.
    public String requestState = "";
    // refreshMode becomes "refresh" on the first swipe and nothing here resets it, so from then on
    // reloads keep the report visible and end with a toast; lastResponse holds the latest raw
    // reply for the dialogs posted later.
    public String refreshMode = "", lastResponse = "";
    public View fragmentView;

    public InvestmentIdeaFragmentTwo() {
        new DecimalFormat("0.00");
    }

    // These static forwarders let lambdas, anonymous listeners and the worker threads reach the
    // private request and parse methods with an explicit fragment reference.
    public static void callTestMethod(InvestmentIdeaFragmentTwo investmentIdeaFragmentTwo, String string) {
        investmentIdeaFragmentTwo.parseList(string);
    }

    public static void callServiceCall(InvestmentIdeaFragmentTwo investmentIdeaFragmentTwo) {
        investmentIdeaFragmentTwo.ServiceCall();
    }

    public static void callServiceCallDownload(InvestmentIdeaFragmentTwo investmentIdeaFragmentTwo, String scripCode, String researchId) {
        investmentIdeaFragmentTwo.ServiceCallDownload(scripCode,researchId);
    }

    // Starts the list reload: it blocks touches on the whole window, builds the six login and
    // branch properties and hands them to initiateSerViceCall; the touch block stays until one of
    // the reply paths clears it.
    private void ServiceCall() {
        try {
            lastResponse = "";
            // Resetting to "start" re-arms delivery in case an earlier onDetach had left it at
            // "stop".
            requestState = "start";
            searchField.setText("");
            searchField.clearFocus();
            try {
                // FLAG_NOT_TOUCHABLE stops taps on the list while the reload runs; each outcome of
                // fileHandler and parseList clears it again.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when nothing has focus, which throws here; the
                // inner try keeps that from aborting the request.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // On a swipe refresh the old rows stay visible under the spinner; on any other load
            // the report is hidden until parseList shows it.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            String methodName = "getResearchdetails";
            // The user id and password are each run through AESUtils.et and trimmed before being
            // sent as lcUserName and lcPassword.
            String LD_UID = AESUtils.et(Constants.LD_UID).trim();
            String LD_PWD = AESUtils.et(Constants.LD_PWD).trim();

            PropertyInfo pi1 = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();

            // The property names are the parameter names the getResearchdetails service takes; the
            // values come from shared Constants set elsewhere in the app.
            pi1.setName("lcDataString");
            pi1.setValue(Constants.LD_ConStr);
            pi2.setName("lcUserName");
            pi2.setValue(LD_UID);
            pi3.setName("lcPassword");
            pi3.setValue(LD_PWD);
            pi4.setName("lcFirmNumber");
            pi4.setValue(Constants.ConLDFirmNum);
            pi5.setName("lcFinancialYear");
            pi5.setValue(Constants.ConLDFinYrs);
            pi6.setName("lcBranchId");
            pi6.setValue(Constants.ConBranchId);
            initiateSerViceCall(methodName, pi1, pi2, pi3, pi4, pi5, pi6);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Requests one research document; it sends the same six properties as ServiceCall plus the
    // row's scrip code and research id, but leaves the window touchable and the search text as it
    // is.
    private void ServiceCallDownload(String scripCode, String researchId) {
        try {
            lastResponse = "";
            requestState = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            String methodName = "getResearchdetdownload";
            String LD_UID = AESUtils.et(Constants.LD_UID).trim();
            String LD_PWD = AESUtils.et(Constants.LD_PWD).trim();

            PropertyInfo pi1 = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();
            PropertyInfo pi7 = new PropertyInfo();
            PropertyInfo pi8 = new PropertyInfo();

            pi1.setName("lcDataString");
            pi1.setValue(Constants.LD_ConStr);
            pi2.setName("lcUserName");
            pi2.setValue(LD_UID);
            pi3.setName("lcPassword");
            pi3.setValue(LD_PWD);
            pi4.setName("lcFirmNumber");
            pi4.setValue(Constants.ConLDFirmNum);
            pi5.setName("lcFinancialYear");
            pi5.setValue(Constants.ConLDFinYrs);
            pi6.setName("lcBranchId");
            pi6.setValue(Constants.ConBranchId);
            // tcScripcode and tcResearchId identify which idea's document the server should build,
            // taken from the tapped row in onItemClick.
            pi7.setName("tcScripcode");
            pi7.setValue(scripCode);
            pi8.setName("tcResearchId");
            pi8.setValue(researchId);
            initiateSerViceCallDownload(methodName, pi1, pi2, pi3, pi4, pi5, pi6, pi7, pi8);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // The web call runs on a new thread. Every view change that follows is posted to the main
    // looper, including the loader and list resets in the catch below.
    private void initiateSerViceCall(final String methodName, final PropertyInfo... properties) {
        new Thread((Runnable) () -> {
            try {
                String response = AndroidUtils.callWebService(methodName, properties);

                Message msg = new Message();
                msg.obj = response;

                // When onDetach has set "stop" the reply is discarded and nothing further runs for
                // this request.
                if (requestState.equals("stop")) {

                } else {
                    // A session-expired reply goes to the shared session alert and skips
                    // fileHandler, so it never reaches the generic "01~" dialog.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        // fileHandler runs on this worker thread; it touches views only through
                        // handlers posted to the main looper.
                        fileHandler(response);
                    }
                }
            } catch (Exception e) {
                // The spinner stops and the controls are re-enabled on the main thread.
                e.getMessage();
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        progressLoader.stop();
                        ideaList.setEnabled(true);
                        searchField.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e1) {
                        e1.getMessage();
                    }
                });
            }
        }).start();
    }

    // Same flow as initiateSerViceCall but routes replies to fileHandlerDownload.
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo... properties) {
        new Thread((Runnable) () -> {
            try {
                String response = AndroidUtils.callWebService(methodName, properties);

                Message msg = new Message();
                msg.obj = response;

                // A reply arriving after onDetach is dropped, so no file is opened for a detached
                // fragment.
                if (requestState.equals("stop")) {

                } else {
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        fileHandlerDownload(response);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                // The download never set FLAG_NOT_TOUCHABLE, so this reset only stops the loader
                // and restores the list, search field and refresh spinner.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressLoader.stop();
                    ideaList.setEnabled(true);
                    searchField.setEnabled(true);
                    refreshLayout.setRefreshing(false);
                });
            }
        }).start();
    }

    // Sorts a getResearchdetails reply into four outcomes: a connection failure, success "99~", a
    // server message "01~", or any other text, which is shown whole. Each one posts its own UI
    // reset and clears the touch block.
    private void fileHandler(String response) {
        try {
            // Stored before branching because the posted dialogs and the split below read
            // lastResponse rather than the parameter.
            lastResponse = response;
            // Empty or exception text from the web service means the server could not be reached
            if ((response.equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")
                    || response.trim().equals("") || response.trim()
                    .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || response.trim().equals("") || response.trim()
                    .equals("java.net.SocketTimeoutException") || (response.trim()
                    .contains("No address associated with hostname")))) {
                // The failure dialog appears after one second; its OK button is what unblocks the
                // window, so touches stay blocked until the user dismisses it.
                new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                    try {
                        android.app.AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);

                        alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int which) {
                                progressLoader.stop();
                                ideaList.setEnabled(true);
                                searchField.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                                getActivity().getWindow()
                                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        // If the dialog cannot be built or shown, for example once the fragment
                        // has lost its context, the controls are still restored 10 ms later.
                        new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                            progressLoader.stop();
                            ideaList.setEnabled(true);
                            searchField.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                            getActivity().getWindow()
                                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }, 10);
                    }
                }, 1000);
            } else if (response.trim().startsWith("99~")) {
                // The report is revealed after 100 ms while parsing continues on this worker
                // thread; parseList posts the adapter a little later.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    reportLayout.setVisibility(View.VISIBLE);
                    progressLoader.stop();
                    if (getActivity() != null) {
                        getActivity().getWindow()
                                .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    refreshLayout.setRefreshing(false);
                }, 100);
                String[] messageString;
                // A limit of -1 keeps empty fields, so "99~OK~{...}" gives three parts and index 2
                // is the JSON text; a "~" inside that JSON would cut it short at that point.
                messageString = lastResponse.split("\\~", -1);
                try {
                    // A reply with fewer than three parts throws here and is swallowed, leaving
                    // the report shown without new rows.
                    callTestMethod(this, messageString[2]);

                } catch (Exception e) {
                    e.getMessage();
                }
            } else if(response.startsWith("01~")){
                new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    // substring(3) drops the "01~" prefix, so "01~No data found" shows "No data
                    // found"; the check above is on the untrimmed reply, so leading spaces send
                    // such text to the last branch instead.
                    alertDialog.setMessage(lastResponse.trim().substring(3));
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressLoader.stop();
                            ideaList.setEnabled(true);
                            searchField.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                            getActivity().getWindow()
                                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();
                }, 50);

            }else{
                // Any other reply is shown verbatim after trimming, and OK restores the controls
                // and unblocks the window.
                new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(lastResponse.trim());
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressLoader.stop();
                            ideaList.setEnabled(true);
                            searchField.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                            getActivity().getWindow()
                                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            // An exception in any branch still restores the loader, list, search field and window
            // after 10 ms.
            new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                progressLoader.stop();
                ideaList.setEnabled(true);
                searchField.setEnabled(true);
                refreshLayout.setRefreshing(false);
                getActivity().getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }, 10);
        }
    }

    // Mirrors fileHandler for document replies, but builds its dialogs from getActivity and never
    // touches the window flags, because the download path never sets them.
    private void fileHandlerDownload(String response) {
        try {
            lastResponse = response;
            // Empty or exception text from the web service means the server could not be reached
            if ((response.equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")
                    || response.trim().equals("") || response.trim()
                    .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || response.trim().equals("") || response.trim()
                    .equals("java.net.SocketTimeoutException") || (response.trim()
                    .contains("No address associated with hostname")))) {
                // Connection-failure texts get the same one-second dialog as in fileHandler; its
                // OK only stops the loader and re-enables the controls.
                new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);

                        alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int which) {
                                progressLoader.stop();
                                ideaList.setEnabled(true);
                                searchField.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                            progressLoader.stop();
                            ideaList.setEnabled(true);
                            searchField.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }, 10);
                    }
                }, 1000);
            } else if (response.trim().startsWith("99~")) {
                // Split with limit -1 as in fileHandler; here index 1 is used, so "99~report.pdf"
                // yields "report.pdf".
                String[] messageString = lastResponse.split("\\~", -1);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        // The second part of the reply is the name of the generated report file
                        Constants.Filename = messageString[1];
                        // The name is stored in the app-wide Constants.Filename before the URL is
                        // built, so any other reader of that field sees the latest download.
                        progressLoader.stop();
                        // The viewer URL is Constants.PathName followed by "pdfReports/" and the
                        // file name, and the intent leaves the choice of app to the system.
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                        // If no app can handle the URL, or the fragment is no longer attached,
                        // startActivity throws and the catch swallows it after the loader has
                        // already stopped.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }, 1000);
            } else if(response.startsWith("01~")){
                new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    // As in fileHandler, the first three characters are removed, so only the
                    // server's message after "01~" is shown.
                    alertDialog.setMessage(lastResponse.trim().substring(3));
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressLoader.stop();
                            ideaList.setEnabled(true);
                            searchField.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    });
                    alertDialog.show();
                }, 50);

            }else{
                // Other reply text is shown whole; a blank reply never gets here because the first
                // branch treats it as a connection failure.
                new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(lastResponse.trim());
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressLoader.stop();
                            ideaList.setEnabled(true);
                            searchField.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    });
                    alertDialog.show();
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            // On any exception the loader, list, search field and refresh spinner are reset 10 ms
            // later.
            new Handler(Looper.getMainLooper()).postDelayed((Runnable) () -> {
                progressLoader.stop();
                ideaList.setEnabled(true);
                searchField.setEnabled(true);
                refreshLayout.setRefreshing(false);
            }, 10);
        }
    }

    // Turns the JSON reply into InvestGetset rows and binds them to the list on the main thread.
    // It runs on a worker thread, either the one started in onCreateView or a web-call thread
    // through fileHandler.
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
    private void parseList(String s) {
        try {
            // Prices are shown with exactly two decimals: 1234.5 becomes "1234.50" and 7 becomes
            // "7.00".
            NumberFormat df1=new DecimalFormat("0.00");
            JSONObject jsonObject = new JSONObject(s);

            // A missing "GT" key throws a JSONException, which the outer catch turns into an error
            // toast.
            JSONArray rows = jsonObject.getJSONArray("GT");

            // When GT is empty no new list is made and nothing is posted, so the adapter keeps
            // whatever rows it already had.
            if (rows.length() != 0) {

                // A new list rather than clear(), so the adapter bound on the main thread keeps
                // its old list until the new adapter replaces it.
                ideaItems = new ArrayList<>();

                for (int i = 0; i < rows.length(); i++) {
                    InvestGetset investGetset = new InvestGetset();
                    JSONObject row = rows.getJSONObject(i);

                    // Only long-term ideas are kept: "LONG TERM" passes the case-sensitive
                    // contains, "long term" passes the case-insensitive equals, and "SHORT TERM"
                    // is skipped. A row without CIDEATYPE throws here and aborts the whole parse.
                    if (row.getString("CIDEATYPE").trim().contains("LONG") || row.getString("CIDEATYPE").equalsIgnoreCase("LONG TERM")) {
                        // Every field follows the same rule: present, not blank and not the text
                        // "null" gives the raw value, else "". org.json returns "null" from
                        // getString for a JSON null, which is why that text is checked.
                        if (row.has("CIDEATYPE") && !row.getString("CIDEATYPE").trim().equals("") && !row.getString("CIDEATYPE").equals("null"))
                            investGetset.set_IdeaType(row.getString("CIDEATYPE"));
                        else
                            investGetset.set_IdeaType("");

                        if (row.has("DIDEARECODATE") && !row.getString("DIDEARECODATE").trim().equals("") && !row.getString("DIDEARECODATE").equals("null"))
                            investGetset.set_IdeaRecordDate(row.getString("DIDEARECODATE"));
                        else
                            investGetset.set_IdeaRecordDate("");

                        if (row.has("DIDEAVALIDUPTO") && !row.getString("DIDEAVALIDUPTO").trim().equals("") && !row.getString("DIDEAVALIDUPTO").equals("null"))
                            investGetset.set_IdeaValidUptoDate(row.getString("DIDEAVALIDUPTO"));
                        else
                            investGetset.set_IdeaValidUptoDate("");

                        if (row.has("CSCRIPCODE") && !row.getString("CSCRIPCODE").trim().equals("") && !row.getString("CSCRIPCODE").equals("null"))
                            investGetset.set_ScripCode(row.getString("CSCRIPCODE"));
                        else
                            investGetset.set_ScripCode("");

                        if (row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").trim().equals("") && !row.getString("CSCRIPNAME").equals("null"))
                            investGetset.set_ScripName(row.getString("CSCRIPNAME"));
                        else
                            investGetset.set_ScripName("");
                        if (row.has("CBUYORSELL") && !row.getString("CBUYORSELL").trim().equals("") && !row.getString("CBUYORSELL").equals("null"))
                            investGetset.set_BuyOrSell(row.getString("CBUYORSELL"));
                        else
                            investGetset.set_BuyOrSell("");
                        // Numeric prices are parsed and reformatted; a value that is not a number
                        // throws NumberFormatException, which ends the whole parse in the outer
                        // catch rather than skipping the row.
                        if (row.has("NSTARTENTRYPRICE") && !row.getString("NSTARTENTRYPRICE").trim().equals("") && !row.getString("NSTARTENTRYPRICE").equals("null")) {
                            investGetset.set_StartEntryPrice(df1.format(Double.parseDouble(row.getString("NSTARTENTRYPRICE"))));
                        }
                        else
                            investGetset.set_StartEntryPrice("");
                        if (row.has("NENDENTRYPRICE") && !row.getString("NENDENTRYPRICE").trim().equals("") && !row.getString("NENDENTRYPRICE").equals("null"))
                            investGetset.set_EndEntryPrice(df1.format(Double.parseDouble(row.getString("NENDENTRYPRICE"))));
                        else
                            investGetset.set_EndEntryPrice("");
                        if (row.has("NTARGETPRICE") && !row.getString("NTARGETPRICE").trim().equals("") && !row.getString("NTARGETPRICE").equals("null"))
                            investGetset.set_TragetPrice(df1.format(Double.parseDouble(row.getString("NTARGETPRICE"))));
                        else
                            investGetset.set_TragetPrice("");
                        // The return percentage is stored as sent, without the two-decimal
                        // formatting used for prices.
                        if (row.has("NRETURNSPERCENTAGE") && !row.getString("NRETURNSPERCENTAGE").trim().equals("") && !row.getString("NRETURNSPERCENTAGE").equals("null")) {
                            investGetset.set_ReturnPercentage(row.getString("NRETURNSPERCENTAGE"));
                        } else
                            investGetset.set_ReturnPercentage("");
                        if (row.has("CRESEARCHFILETYPE") && !row.getString("CRESEARCHFILETYPE").trim().equals("") && !row.getString("CRESEARCHFILETYPE").equals("null"))
                            investGetset.set_ResearchFileType(row.getString("CRESEARCHFILETYPE"));
                        else
                            investGetset.set_ResearchFileType("");
                        if (row.has("CREMARKS") && !row.getString("CREMARKS").trim().equals("") && !row.getString("CREMARKS").equals("null"))
                            investGetset.set_Remark(row.getString("CREMARKS"));
                        else
                            investGetset.set_Remark("");
                        if (row.has("CRESEARCHID") && !row.getString("CRESEARCHID").trim().equals("") && !row.getString("CRESEARCHID").equals("null"))
                            investGetset.set_ResearchId(row.getString("CRESEARCHID"));
                        else
                            investGetset.set_ResearchId("");
                        if (row.has("DLASTUPDATEDATE") && !row.getString("DLASTUPDATEDATE").trim().equals("") && !row.getString("DLASTUPDATEDATE").equals("null")) {
                            try {
                                Encryption encObj = new Encryption();
                                // Encryption.FormatDate receives the server pattern
                                // "yyyy-MM-dd'T'HH:mm:ss" and the display pattern "dd/MM/yyyy
                                // hh:mm:ss a"; if it throws, no setter is called for this row and
                                // the row is still added.
                                String fxformatDate = encObj.FormatDate(row.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a");
                                investGetset.set_LastUpdateDate(fxformatDate);
                            } catch (Exception er) {
                                er.getMessage();
                            }
                        } else
                            investGetset.set_LastUpdateDate("");
                        if (row.has("CUSER") && !row.getString("CUSER").trim().equals("") && !row.getString("CUSER").equals("null"))
                            investGetset.set_User(row.getString("CUSER"));
                        else
                            investGetset.set_User("");
                        if (row.has("NMARKETRATE") && !row.getString("NMARKETRATE").trim().equals("") && !row.getString("NMARKETRATE").equals("null")) {
                            investGetset.set_MarketRate(df1.format(Double.parseDouble(row.getString("NMARKETRATE"))));
                        } else
                            investGetset.set_MarketRate("");
                        // Only long-term rows reach this add, so the list can be empty even when
                        // GT had rows.
                        ideaItems.add(investGetset);
                    }
                }

                // Binding is posted because the adapter and views may only be touched on the main
                // thread; the 100 ms delay lets the reveal posted by fileHandler run first.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The fragment may have been detached while parsing; without an activity there
                    // is no window to unblock or context for the adapter.
                    if (getActivity() == null) {
                        return;
                    }
                    reportLayout.setVisibility(View.VISIBLE);
                    progressLoader.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A new adapter is created each time from the current ideaItems, so list
                    // positions match the indexes onItemClick uses.
                    CustAdaInvevestIdea ideaAdapter = new CustAdaInvevestIdea(getActivity(), ideaItems);
                    ideaList.setAdapter(ideaAdapter);
                    // Only a swipe refresh ends with a toast and stops the refresh spinner; the
                    // first load shows the list silently.
                    if (refreshMode.equals("refresh")) {
                        Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                        refreshLayout.setRefreshing(false);
                    }
                }, 100);
            }
        }catch(Exception ex){
            // Parse failures, including a missing field or bad number, stop both spinners, unblock
            // the window and show the exception as a toast through AppUtils.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressLoader.stop();
                refreshLayout.setRefreshing(false);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Context context = getContext();
                AppUtils.showErrorToast(ex,context,Toast.LENGTH_SHORT);
            }, 100);
        }
    }

    // Binds the views, starts the first parse from the shared reply on a worker thread and wires
    // swipe-to-refresh to a new request. The whole setup sits in one try, so a lookup failure
    // still returns the inflated view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_investment_idea_two, container, false);
        try {
            reportLayout = fragmentView.findViewById(R.id.reportLayout);
            LinearLayout totalView = fragmentView.findViewById(R.id.totalview);
            ideaList = fragmentView.findViewById(R.id.lstTrailList);
            progressLoader = fragmentView.findViewById(R.id.basic);
            searchField = fragmentView.findViewById(R.id.search);
            refreshLayout = fragmentView.findViewById(R.id.swipeToRefresh);

            excelIcon = fragmentView.findViewById(R.id.excel);
            ideaList.setOnItemClickListener(this);
            // When the app package name contains "samplefirmbr" the excel icon is removed from the
            // layout entirely.
            if (Constants.appPackage.trim().contains("samplefirmbr")) {
                excelIcon.setVisibility(View.GONE);
            }
            // The first load makes no web call; it parses Constants.ServiceResp, a reply already
            // held in shared state, on this thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty shared reply means there is nothing to parse, so after 500 ms
                        // the user sees an alert whose OK button only closes it.
                        if(Constants.ServiceResp.equals("")){
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed((Runnable) () -> {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                alertDialog.setButton("OK", (dialog, which) -> {
                                });
                                alertDialog.show();
                            }, 500);
                        }
                        else{
                            String[] messageString;
                            messageString = Constants.ServiceResp.split("\\~", -1);
                            // Index 2 of the "~"-split reply is the JSON, in the same layout
                            // fileHandler reads for "99~" replies.
                            callTestMethod(InvestmentIdeaFragmentTwo.this, messageString[2]);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Any failure here, such as fewer than three parts, only stops the loader
                        // 50 ms later.
                        handler.postDelayed((Runnable) () -> progressLoader.stop(), 50);
                    }
                }
            };
            thread.start();

            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe marks refresh mode before the request, so ServiceCall keeps the report
            // visible and parseList shows the toast.
            refreshLayout.setOnRefreshListener(() -> {
                try {
                    refreshMode = "refresh";
                    searchField.setText("");
                    searchField.clearFocus();
                    // ServiceCall repeats the search reset and also blocks touches until the reply
                    // is handled.
                    callServiceCall(this);
                } catch (Exception e) {
                    e.getMessage();
                    ideaList.setEnabled(true);
                    searchField.setEnabled(true);
                }
            });
        } catch (Exception e) {
        }
        return fragmentView;
    }

    // Marking "stop" makes any worker still waiting on the web service discard its reply.
    @Override
    public void onDetach() {
        requestState = "stop";
        super.onDetach();
    }

    // Asks whether to download the tapped idea's document and starts the download request only on
    // YES.
    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes ideaItems directly, which holds because the adapter was built
            // from this same list.
            InvestGetset item = ideaItems.get(position);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()
                    , R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);

            alertDialog.setCancelable(false);

            alertDialog.setMessage("Do you want to Download and Share Document ?");

            // The legacy setButton and setButton2 slots carry the labels; the one labelled "NO"
            // closes the dialog and does nothing else.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                public void onClick(DialogInterface dialog, int which) {
                    // The loader spins until fileHandlerDownload stops it on success, failure or a
                    // server message.
                    progressLoader.start();
                    callServiceCallDownload(InvestmentIdeaFragmentTwo.this,item.get_ScripCode(),item.get_ResearchId());
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
