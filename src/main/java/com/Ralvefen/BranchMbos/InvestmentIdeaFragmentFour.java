/*
 * Shows the short-term investment ideas for a branch user and lets the user fetch the research
 * document behind one idea. On creation it parses a cached service reply from
 * Constants.ServiceResp on a background thread. A swipe refresh calls the getResearchdetails web
 * method again, and tapping a row asks for confirmation and then calls getResearchdetdownload.
 * Each web call runs on its own worker thread, and each UI change is posted back to the main
 * looper through a Handler, usually after a short delay. The worker and main threads share the
 * fields response, serviceStatus, refreshMode and marketArray: onDetach sets serviceStatus to
 * "stop" so that a returning call drops its result, and marketArray holds the rows that both the
 * list adapter and the click handler index.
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

public class InvestmentIdeaFragmentFour extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Spinner shown while a call runs; every success and failure path below stops it, so any new
     * exit path must stop it too.
     */
    public RotateLoading loader;
    public Handler handler = null;
    public ImageView excelIcon;
    public EditText searchBox;
    public ListView listView;
    public View rootView;
    DecimalFormat decimal = new DecimalFormat("0.00");
    public LinearLayout reportLayout;
    /**
     * Rows currently shown, one InvestGetset per short-type idea. parseList replaces it as a
     * whole, and onItemClick reads it by list position, so its order must match the adapter's
     * order.
     */
    public ArrayList marketArray = new ArrayList();
    public SwipeRefreshLayout swipeRefresh;
    /**
     * refreshMode becomes "refresh" on a swipe and changes whether the report layout is hidden and
     * whether a "Data Refreshed" toast appears. response holds the last raw service reply, which
     * the delayed dialog runnables read when they run. serviceStatus is "start" during a call and
     * "stop" after detach.
     */
    public String refreshMode = "", response = "",serviceStatus="";
    public String MyPREFERENCES = "LoginPref";

    /**
     * Inflates the layout, binds the views, starts parsing the cached reply and wires
     * swipe-to-refresh. Any exception while binding is swallowed, and the inflated view is still
     * returned, so a missing view id only leaves features unwired.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_investment_idea_four, container, false);
        try {
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            LinearLayout totalview = (LinearLayout) rootView.findViewById(R.id.totalview);
            listView = (ListView) rootView.findViewById(R.id.lstTrailList);
            loader = (RotateLoading) rootView.findViewById(R.id.basic);
            searchBox = (EditText) rootView.findViewById(R.id.search);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            excelIcon = (ImageView) rootView.findViewById(R.id.excel);

            // The fragment itself is the click listener, so onItemClick below receives taps on
            // list rows.
            listView.setOnItemClickListener(this);
            // The export icon is hidden only when the app package name contains the given marker
            // text; other builds keep it visible.
            if(Constants.appPackage.trim().contains("acmebrokingbr")){
                excelIcon.setVisibility(View.GONE);
            }
            // The first load parses the cached service response on a background thread; parseList
            // posts its UI work back to the main thread.
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // With no cached reply there is nothing to parse, so after 500 ms the user
                        // sees an error alert whose OK button only closes it.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        } else {
                            // The cached reply is '~'-separated and its third field holds the
                            // JSON. The limit of -1 keeps empty fields, so positions stay fixed:
                            // "99~~{...}" splits into "99", "" and "{...}". A reply with fewer
                            // than three fields throws here, and the catch below stops the
                            // spinner.
                            String condition = Constants.ServiceResp.split("\\~", -1)[2];
                            parseList(condition);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loader.stop();
                            }
                        }, 50);
                    }
                }
            };
            thread.start();

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            /*
             * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked
             * when the user performs a swipe-to-refresh gesture.
             */
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            try {
                                // Marking the refresh first makes ServiceCall keep the current
                                // report visible and makes parseList show the refreshed toast and
                                // end the swipe indicator.
                                refreshMode = "refresh";
                                // The search text is cleared before reloading so the new list is
                                // not left under a stale filter string.
                                searchBox.setText("");
                                searchBox.clearFocus();
                                ServiceCall();
                            } catch (Exception e) {
                                e.getMessage();
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        }
                    }
            );
        } catch (Exception e) {
        }
        return rootView;
    }
    /**
     * Builds the six named SOAP parameters for getResearchdetails and hands them to
     * initiateSerViceCall. It resets response, sets serviceStatus to "start", blocks window
     * touches and hides the keyboard first. The touch block is lifted only by one of the
     * completion paths in initiateSerViceCall or parseList.
     */
    private void ServiceCall() {
        try {
            response = "";
            serviceStatus = "start";
            searchBox.setText("");
            searchBox.clearFocus();
            // This inner try keeps a failure here from stopping the request. For example,
            // getCurrentFocus can return null when no view has focus, and then getWindowToken
            // throws.
            try {
                // block touches on the window while the request runs
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = (getActivity().getCurrentFocus());
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            } catch (Exception e) {
                e.getMessage();
            }
            // On a swipe refresh the old report stays visible under the refresh indicator;
            // otherwise it is hidden until parseList or the "99~" branch makes it visible again.
            if(!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            // Both credentials pass through AESUtils.et and are trimmed before being sent as
            // lcUserName and lcPassword.
            String uid = AESUtils.et(Constants.LD_UID).trim();
            String pwd = AESUtils.et(Constants.LD_PWD).trim();

            // The service reads these parameters by name. They are the connection string, user,
            // password, firm number, financial year and branch id taken from Constants, and the
            // download call repeats them in the same order.
            final PropertyInfo[] lcauthentication = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            lcauthentication[0].setName("lcDataString");
            lcauthentication[0].setValue(Constants.LD_ConStr);
            lcauthentication[1].setName("lcUserName");
            lcauthentication[1].setValue(uid);
            lcauthentication[2].setName("lcPassword");
            lcauthentication[2].setValue(pwd);
            lcauthentication[3].setName("lcFirmNumber");
            lcauthentication[3].setValue(Constants.ConLDFirmNum);
            lcauthentication[4].setName("lcFinancialYear");
            lcauthentication[4].setValue(Constants.ConLDFinYrs);
            lcauthentication[5].setName("lcBranchId");
            lcauthentication[5].setValue(Constants.ConBranchId);
            initiateSerViceCall("getResearchdetails", lcauthentication);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same setup as ServiceCall, but for getResearchdetdownload, with two extra parameters naming
     * the chosen idea's scrip code and research id. Unlike ServiceCall it does not block window
     * touches or clear the search box, and its completion paths do not clear the touch flag.
     */
    private void ServiceCallDownload(final String scripCode, String researchId) {
        try {
            response = "";
            serviceStatus = "start";
            try {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = (getActivity().getCurrentFocus());
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            } catch (Exception e) {
                e.getMessage();
            }
            String uid = AESUtils.et(Constants.LD_UID).trim();
            String pwd = AESUtils.et(Constants.LD_PWD).trim();

            // Eight parameters: the six shared credential and context values, then tcScripcode and
            // tcResearchId for the selected row.
            final PropertyInfo[] lcauthentication = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            lcauthentication[0].setName("lcDataString");
            lcauthentication[0].setValue(Constants.LD_ConStr);
            lcauthentication[1].setName("lcUserName");
            lcauthentication[1].setValue(uid);
            lcauthentication[2].setName("lcPassword");
            lcauthentication[2].setValue(pwd);
            lcauthentication[3].setName("lcFirmNumber");
            lcauthentication[3].setValue(Constants.ConLDFirmNum);
            lcauthentication[4].setName("lcFinancialYear");
            lcauthentication[4].setValue(Constants.ConLDFinYrs);
            lcauthentication[5].setName("lcBranchId");
            lcauthentication[5].setValue(Constants.ConBranchId);
            lcauthentication[6].setName("tcScripcode");
            lcauthentication[6].setValue(scripCode);
            lcauthentication[7].setName("tcResearchId");
            lcauthentication[7].setValue(researchId);
            initiateSerViceCallDownload("getResearchdetdownload", lcauthentication);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Runs the web call for the service method methodName off the main thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] lcauthentication) {
        // The blocking web call must not run on the main thread, so it goes on a new thread. All
        // UI work after it is posted to the main looper.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // AndroidUtils.callWebService returns the reply as text. fileHandler below
                    // tells error text, a "99~" success and "01~" messages apart by string
                    // matching on this value.
                    final String res = AndroidUtils.callWebService(methodName, lcauthentication);
                    Message msg = new Message();
                    msg.obj = res;
                    // After onDetach has set serviceStatus to "stop", the reply is ignored, so
                    // nothing touches the views of a detached fragment.
                    if (serviceStatus.equals("stop")) {
                    } else {
                        // Session expiry is checked before fileHandler because its text also
                        // starts with "01~" and would otherwise be shown as an ordinary message
                        // alert instead of going to AndroidUtils.sessionAlert.
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(res);
                        }
                    }
                } catch (Exception e) {
                    // Restores the controls on a failed call, on the main thread.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        loader.stop();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e1) {
                        e1.getMessage();
                    }
                    });
                }
            }
            // Sorts a reply into one of three outcomes. Connection failures are recognised by
            // their error text or by an empty reply, and get a "Server cannot be connected" alert
            // after 1000 ms. A "99~" success is parsed into the list. Any other reply is shown in
            // an alert. Each failure path restores the spinner, the list, the search box, the
            // swipe indicator and window touches, either when the alert's OK is pressed or at once
            // if the alert cannot be shown.
            private void fileHandler(String reply) {
                try {
                    // The reply is stored in the field because the delayed runnables below read
                    // response when they run, not the parameter.
                    response = reply;
                    // The checks compare the reply against fixed error texts such as a socket
                    // timeout, a failed host lookup or an HTTP 500 failure, plus an empty or blank
                    // reply. A match means no usable data came back.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // Success replies start with "99~" after trimming and carry the JSON in
                        // their third '~' field, the same layout as the cached reply parsed in
                        // onCreateView.
                        if (response.trim().startsWith("99~")) {
                            final String aRec[] = response.split("\\~", -1);
                            try {
                                // Ends the busy state in parallel with parsing; parseList posts
                                // its own main-thread update as well.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reportLayout.setVisibility(View.VISIBLE);
                                        loader.stop();
                                        if (getActivity() != null) {
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                        swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                                    }
                                }, 100);
                                // If the reply has fewer than three fields, this index throws and
                                // is caught just below. The busy state was already posted to end,
                                // so the screen only keeps its old rows.
                                parseList(aRec[2]);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            // For "01~" replies, only the text after the three-character prefix is
                            // shown: "01~Invalid request" is displayed as "Invalid request".
                            if (response.startsWith("01~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(response.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);//stop the loader from swipe to refresh
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                // Any other reply that is neither an error text nor a known prefix
                                // is shown to the user verbatim, trimmed.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(response.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);//stop the loader from swipe to refresh
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }
    /**
     * Runs the download web call on a worker thread and handles its reply like
     * initiateSerViceCall. On success it opens the document instead of filling the list. Its
     * restore paths never clear FLAG_NOT_TOUCHABLE, matching ServiceCallDownload, which never sets
     * it.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] lcauthentication) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String res = AndroidUtils.callWebService(methodName, lcauthentication);
                    Message msg = new Message();
                    msg.obj = res;
                    if (serviceStatus.equals("stop")) {
                    } else {
                        // Session expiry is matched before fileHandler for the same reason as in
                        // initiateSerViceCall: the text also begins with "01~".
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(res);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        loader.stop();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                    });
                }
            }

            // Has the same error-text and prefix rules as the list call's fileHandler, but a "99~"
            // reply names a file to open rather than JSON to parse. Dialogs here are built with
            // getActivity(), not getContext().
            private void fileHandler(String reply) {
                try {
                    response = reply;
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // The second '~' field of a success reply is the file name, so
                        // "99~abc.pdf" yields "abc.pdf".
                        if (response.trim().startsWith("99~")) {
                            final String aRec[] = response.split("\\~", -1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The name is kept in the shared Constants.Filename, which
                                        // other code reading that static value will see.
                                        Constants.Filename = aRec[1];
                                        loader.stop();
                                        // The viewer URL is Constants.PathName followed by
                                        // "pdfReports/" and the file name. ACTION_VIEW lets the
                                        // system pick an app for it. If no app can handle it,
                                        // startActivity throws and the exception is swallowed
                                        // after the spinner has already stopped.
                                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }, 1000);
                        } else {
                            // As in the list flow, "01~" replies show only the message after the
                            // three-character prefix.
                            if (response.startsWith("01~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(response.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);//stop the loader from swipe to refresh
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(response.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);//stop the loader from swipe to refresh
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);        //stop the loader from swipe to refresh
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }
    /**
     * Parses the service JSON into marketArray and then posts the adapter swap to the main thread.
     * It runs on worker threads, either from onCreateView or from fileHandler. When the "GT" array
     * is empty, marketArray keeps its earlier rows and nothing is posted from here. On any parse
     * failure the spinner, swipe indicator and touch flag are restored and an error toast is
     * shown.
     */
    private void parseList(String res) {

        try {
            DecimalFormat decimal = new DecimalFormat("0.00");
            JSONObject jsonObj = new JSONObject(res);
            // The reply must be an object with a "GT" array. If either is missing, JSONException
            // goes to the catch at the end.
            JSONArray rows = jsonObj.getJSONArray("GT");
            if (rows.length() != 0) {
                // A fresh list is built and assigned before the main-thread post, so the adapter
                // created there receives the complete new set of rows.
                marketArray = new ArrayList();
                for (int i = 0; i < rows.length(); i++) {
                    InvestGetset holder = new InvestGetset();
                    JSONObject row = rows.getJSONObject(i);
                    // getString throws when a row has no CIDEATYPE, and that aborts the whole
                    // parse instead of skipping the row.
                    String IdeaType = row.getString("CIDEATYPE").trim();
                    // Only rows whose idea type contains "SHORT", ignoring case, are kept. "Short
                    // Term" passes; "Long Term" is skipped and never shown.
                    if (IdeaType.toUpperCase().contains("SHORT")) {
                        // Each field follows the same rule. It is used only when present, not
                        // blank and not the literal text "null", which is how getString reports a
                        // JSON null; otherwise the holder gets an empty string, so the adapter
                        // never sees null.
                        if (row.has("CIDEATYPE") == true && !row.getString("CIDEATYPE").trim().equals("") && !row.getString("CIDEATYPE").equals("null")) {
                            holder.set_IdeaType(row.getString("CIDEATYPE"));
                        } else {
                            holder.set_IdeaType("");
                        }
                        if (row.has("DIDEARECODATE") == true && !row.getString("DIDEARECODATE").trim().equals("") && !row.getString("DIDEARECODATE").equals("null")) {
                            holder.set_IdeaRecordDate(row.getString("DIDEARECODATE"));
                        } else {
                            holder.set_IdeaRecordDate("");
                        }
                        if (row.has("DIDEAVALIDUPTO") == true && !row.getString("DIDEAVALIDUPTO").trim().equals("") && !row.getString("DIDEAVALIDUPTO").equals("null")) {
                            holder.set_IdeaValidUptoDate(row.getString("DIDEAVALIDUPTO"));
                        } else {
                            holder.set_IdeaValidUptoDate("");
                        }
                        if (row.has("CSCRIPCODE") == true && !row.getString("CSCRIPCODE").trim().equals("") && !row.getString("CSCRIPCODE").equals("null")) {
                            holder.set_ScripCode(row.getString("CSCRIPCODE"));
                        } else {
                            holder.set_ScripCode("");
                        }
                        if (row.has("CSCRIPNAME") == true && !row.getString("CSCRIPNAME").trim().equals("") && !row.getString("CSCRIPNAME").equals("null")) {
                            holder.set_ScripName(row.getString("CSCRIPNAME"));
                        } else {
                            holder.set_ScripName("");
                        }
                        if (row.has("CBUYORSELL") == true && !row.getString("CBUYORSELL").trim().equals("") && !row.getString("CBUYORSELL").equals("null")) {
                            holder.set_BuyOrSell(row.getString("CBUYORSELL"));
                        } else {
                            holder.set_BuyOrSell("");
                        }
                        if (row.has("NSTARTENTRYPRICE") == true && !row.getString("NSTARTENTRYPRICE").trim().equals("") && !row.getString("NSTARTENTRYPRICE").equals("null")) {
                            // Prices are parsed as doubles and shown with exactly two decimals:
                            // "123.4" becomes "123.40" and "123.456" becomes "123.46". A
                            // non-numeric value throws NumberFormatException, which aborts the
                            // whole parse.
                            holder.set_StartEntryPrice(decimal.format(Double.parseDouble(row.getString("NSTARTENTRYPRICE"))));
                        } else {
                            holder.set_StartEntryPrice("");
                        }
                        if (row.has("NENDENTRYPRICE") == true && !row.getString("NENDENTRYPRICE").trim().equals("") && !row.getString("NENDENTRYPRICE").equals("null")) {
                            holder.set_EndEntryPrice(decimal.format(Double.parseDouble(row.getString("NENDENTRYPRICE"))));
                        } else {
                            holder.set_EndEntryPrice("");
                        }
                        if (row.has("NTARGETPRICE") == true && !row.getString("NTARGETPRICE").trim().equals("") && !row.getString("NTARGETPRICE").equals("null")) {
                            holder.set_TragetPrice(decimal.format(Double.parseDouble(row.getString("NTARGETPRICE"))));
                        } else {
                            holder.set_TragetPrice("");
                        }
                        if (row.has("NRETURNSPERCENTAGE") == true && !row.getString("NRETURNSPERCENTAGE").trim().equals("") && !row.getString("NRETURNSPERCENTAGE").equals("null")) {
                            // The return percentage is stored as sent, with no two-decimal
                            // formatting, unlike the price fields.
                            holder.set_ReturnPercentage(row.getString("NRETURNSPERCENTAGE"));
                        } else {
                            holder.set_ReturnPercentage("");
                        }
                        if (row.has("CRESEARCHFILETYPE") == true && !row.getString("CRESEARCHFILETYPE").trim().equals("") && !row.getString("CRESEARCHFILETYPE").equals("null")) {
                            holder.set_ResearchFileType(row.getString("CRESEARCHFILETYPE"));
                        } else {
                            holder.set_ResearchFileType("");
                        }
                        if (row.has("CREMARKS") == true && !row.getString("CREMARKS").trim().equals("") && !row.getString("CREMARKS").equals("null")) {
                            holder.set_Remark(row.getString("CREMARKS"));
                        } else {
                            holder.set_Remark("");
                        }
                        if (row.has("CRESEARCHID") == true && !row.getString("CRESEARCHID").trim().equals("") && !row.getString("CRESEARCHID").equals("null")) {
                            holder.set_ResearchId(row.getString("CRESEARCHID"));
                        } else {
                            holder.set_ResearchId("");
                        }
                        // The timestamp is passed to Encryption.FormatDate to be converted from an
                        // ISO-style date-time with a literal 'T' into day/month/year with 12-hour
                        // time and an AM/PM marker. If the conversion throws, the row is still
                        // added, without a last-update value set.
                        if (row.has("DLASTUPDATEDATE") == true && !row.getString("DLASTUPDATEDATE").trim().equals("") && !row.getString("DLASTUPDATEDATE").equals("null")) {
                            try {
                                Encryption enc = new Encryption();
                                String oldpattern = "yyyy-MM-dd'T'HH:mm:ss";
                                String newpattern = "dd/MM/yyyy hh:mm:ss a";
                                String LastUpdateDate = enc.FormatDate(row.getString("DLASTUPDATEDATE").trim(), oldpattern, newpattern);
                                holder.set_LastUpdateDate(LastUpdateDate);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            holder.set_LastUpdateDate("");
                        }
                        if (row.has("CUSER") == true && !row.getString("CUSER").trim().equals("") && !row.getString("CUSER").equals("null")) {
                            holder.set_User(row.getString("CUSER"));
                        } else {
                            holder.set_User("");
                        }
                        if (row.has("NMARKETRATE") == true && !row.getString("NMARKETRATE").trim().equals("") && !row.getString("NMARKETRATE").equals("null")) {
                            // The market rate gets the same two-decimal formatting as the entry
                            // and target prices.
                            holder.set_MarketRate(decimal.format(Double.parseDouble(row.getString("NMARKETRATE"))));
                        } else {
                            holder.set_MarketRate("");
                        }
                        marketArray.add(holder);
                    }
                }
                // The UI update waits 100 ms and then runs on the main thread, since views cannot
                // be touched from this worker thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has lost its activity by the time this runs, the update
                        // is skipped, because the adapter and the window flag both need the
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }
                        reportLayout.setVisibility(View.VISIBLE);
                        loader.stop();
                        // Clearing FLAG_NOT_TOUCHABLE here ends the touch block set in ServiceCall
                        // once the rows are ready.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // A new adapter is built over marketArray on every load, so list positions
                        // match marketArray indexes for onItemClick.
                        CustAdaInvevestIdea ideaAdapter = new CustAdaInvevestIdea(getActivity(), marketArray);
                        listView.setAdapter(ideaAdapter);

                        // The toast and the end of the swipe indicator happen only for a swipe
                        // refresh; the first load from the cached reply shows neither.
                        if (refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 100);

            }
        } catch (final Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loader.stop();
                    swipeRefresh.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Context context = getContext();
                    int duration = Toast.LENGTH_SHORT;
                    AppUtils.showErrorToast(ex, context, duration);
                }
            }, 100);
        }
    }

    /**
     * Marks the service status as stopped before detaching, so a worker thread whose call finishes
     * later drops its reply instead of updating views.
     */
    @Override
    public void onDetach() {
        serviceStatus = "stop";
        super.onDetach();
    }

    /**
     * Asks whether to download the tapped idea's document. The YES button starts the spinner and
     * calls ServiceCallDownload with that row's scrip code and research id; NO only closes the
     * dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes marketArray directly, which works because the adapter was built
            // from this same list. The row is read now, so the YES handler uses the idea that was
            // tapped even if the list is later replaced.
            InvestGetset selectedIdea = (InvestGetset) (marketArray.get(position));
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme);
            AlertDialog alert = alertDialog.create();
            alert.setTitle("Alert");
            alert.setIcon(R.drawable.tipofday);
            alert.setCancelable(false);
            alert.setMessage("Do you want to Download and Share Document ?");
            alert.setButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    loader.start();
                    ServiceCallDownload(selectedIdea.get_ScripCode(),selectedIdea.get_ResearchId());
                }

            });
            alert.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
