/*
 * Shows a bill summary report as a searchable list and lets the user refresh it or request a PDF
 * or Excel copy. The first rows come from the reply string already held in Constants.ServiceResp,
 * which a background thread parses. Refreshes and document requests build a SOAP parameter set
 * from shared Constants and call the "Billsummary" web method on a worker thread. Tilde-separated
 * replies are sorted by prefix into a download, a list rebuild with totals, or an alert. parseList
 * fills bills and sends message 1 to handler, which binds a new CustAdaBillSum adapter on the main
 * thread. The fields requestMode, pdfRequested, excelRequested and requestState decide how each
 * request is sent and how its reply is handled.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaBillSum;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own row-click listener, so onItemClick opens the detail popup for the tapped
 * row.
 */
public class BillSummaryReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public EditText searchEdit;
    public ListView listView;
    /**
     * Holds "refresh" after a refresh or document request. Then handler shows a "Data Refreshed"
     * toast and stops the swipe spinner, and ServiceCall leaves the report layout visible while it
     * waits.
     */
    public String requestMode = "";
    /**
     * Set only by the PDF dialog's YES button and cleared by the Excel and refresh paths. While it
     * is set, a "99~" reply goes to a download instead of a list rebuild.
     */
    public boolean pdfRequested = false;
    public  LinearLayout totalLayout,reportLayout;
    public TextView totalNetDebitView, totalNetCreditView;
    /**
     * A raw list whose elements are BillSumGetSet rows. parseList replaces it with a new list
     * object, and onItemClick casts rows back by position.
     */
    public ArrayList bills = new ArrayList<>();
    /**
     * Cleared by ServiceCall and set to the raw reply in fileHandler. The alert runnables read it
     * later, after the worker has moved on.
     */
    public String lastResponse = "";
    /**
     * Set to "stop" by onBackPressed and to "start" by ServiceCall. The worker thread drops any
     * reply that arrives while it holds "stop".
     */
    public String requestState = "";
    public CustAdaBillSum ca;
    public RotateLoading loader;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Handler handler = null;
    public ImageView pdfimg, excel;
    /**
     * Scratch values reused by parseList for each date conversion. They are overwritten once per
     * converted date, so they hold only the last one.
     */
    public Date date; private String datesend = "";
    /**
     * Formats the report totals to two decimal places. For example, a total of 1500 shows as
     * "1500.00" and 12.5 shows as "12.50".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    /**
     * Set only by the Excel dialog's YES button. When true, ServiceCall sends the "~XLS" menu name
     * and the reply is downloaded.
     */
    public boolean excelRequested = false;

    /**
     * Kills this process by its own pid, then calls System.exit with status 10 if execution still
     * reaches that line.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
    /**
     * Paints the parent layout with a three-colour gradient at 270 degrees. The light or dark
     * colour set is chosen by Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        View parentLayout = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then kills the
     * current process. If the package has no launch intent, nothing happens and the process keeps
     * running.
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
     * Runs the blocking web call on a new thread so the main thread is not held while it waits.
     * The reply goes straight to fileHandler unless a back press has set requestState to "stop".
     */
    private void initiateSerViceCall(final String methodname, final PropertyInfo[] param) {
        Thread T = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultData = "";
                    resultData = AndroidUtils.callWebService(methodname, param);
                    Message msg = new Message();
                    msg.obj = resultData;
                    if (!requestState.equals("stop")) {
                        // This check comes before fileHandler because the session-expired reply
                        // also begins with "01~". Otherwise it would only show as a plain alert
                        // instead of going to AndroidUtils.sessionAlert.
                        if (resultData.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(BillSummaryReport.this);
                        } else {
                            fileHandler(resultData);
                        }
                    }
                } catch (Exception e) {

                    // On any exception from the call or the handling, the loader is stopped and
                    // the list, search box and refresh spinner are reset, so the screen is not
                    // left locked. The same steps run again if that first attempt throws.
                    try {
                        String st = e.getMessage();
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception ex) {
                        loader.stop();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            // Sorts a reply by its content. Connection failures and empty replies raise a "Server
            // cannot be connected" alert. A "99~" reply is downloaded or parsed, "01~" shows the
            // server's message, and anything else is shown whole. Each dialog's OK button releases
            // the loader, list, search box and spinner.
            private void fileHandler(String resultData) {
                try {
                    lastResponse = resultData;
                    // Catches timeouts, DNS failures, an HTTP 500 IOException text and blank
                    // replies. Each of these gets the same fixed alert.
                    if (resultData.equals("java.net.SocketTimeoutException") ||
                     resultData.trim().contains("No address associated with hostname") ||
                        resultData.trim().equals("") ||
                        resultData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                        resultData.trim().equals("") ||
                        resultData.trim().equals("java.net.SocketTimeoutException") ||
                        resultData.trim().contains("No address associated with hostname")) {
                        // Dialogs must be built on the main thread, so the alert is posted to the
                        // main looper, here after one second.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);

                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    // If the dialog cannot be shown, the controls are still
                                    // released 10 ms later on the main thread, so the screen does
                                    // not stay disabled.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            listView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);
                    } else if (resultData.trim().startsWith("99~")) {

                        // The limit of -1 keeps empty trailing fields, so fixed indexes stay
                        // valid. For example, "99~a~~" splits into four fields: "99", "a", "" and
                        // "".
                        String[] repArray = lastResponse.split("\\~", -1);
                        // Both the PDF and the Excel paths hand field 1 to DownloadDoc.DownPdf.
                        // The list and totals are left as they were.
                        if (pdfRequested || excelRequested) {
                            new Handler(Looper.getMainLooper()).post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    loader.stop();
                                    listView.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc downloadDoc= new DownloadDoc(BillSummaryReport.this);
                                    downloadDoc.DownPdf(repArray[1]);
                                }
                            });
                        }
                        else {
                            try {
                                // parseList rebuilds the list here on the background thread. It
                                // hands the UI update to the handler through message 1.
                                parseList(repArray[2]);
                                // Fields 3 and 4 hold the net debit and net credit totals. They
                                // are parsed as doubles and shown with two decimals, so "2500"
                                // becomes "2500.00".
                                totalNetDebitView.setText(amountFormat.format(Double.parseDouble(repArray[3])));
                                totalNetCreditView.setText( amountFormat.format(Double.parseDouble(repArray[4])));
                            }
                            catch (Exception ex)
                            {
                                ex.getMessage();
                            }
                        }
                    } else if (resultData.startsWith("01~")) {
                        // A "01~" reply carries a server message after its three-character prefix.
                        // For example, "01~Invalid period" is shown as "Invalid period".
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(BillSummaryReport.this,R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                // substring(3) runs on the trimmed reply, so the prefix is removed
                                // even when the reply starts with whitespace.
                                alertDialog.setMessage(lastResponse.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply, including ones that begin with neither "99~" nor "01~",
                        // is shown in full as the alert message.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(BillSummaryReport.this,R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(lastResponse.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // A failure while sorting the reply only releases the controls after 10 ms. No
                    // message is shown.
                    String error = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        T.start();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String crashText = "App getting crashed";
        outState.putString("textValue", crashText);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_summary_report);
        // A non-null bundle means the activity is being recreated. An empty Constants.LD_UID then
        // means the signed-in state is gone, so the app restarts from its launcher.
        if (savedInstanceState != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                // Reads the top running task. If its top activity belongs to another package, the
                // app is restarted as well.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if (!runningTaskInfoList.isEmpty() && !runningTaskInfoList.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfoList.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) findViewById(R.id.totalview);
            listView = (ListView) findViewById(R.id.lstBillSum);
            loader = findViewById(R.id.basic);
            searchEdit = (EditText) findViewById(R.id.search);
            totalNetDebitView = (TextView) findViewById(R.id.txttotnetdr);
            totalNetCreditView = (TextView) findViewById(R.id.txttotalnetcr);
            pdfimg = (ImageView) findViewById(R.id.pdf);
            excel = (ImageView) findViewById(R.id.excel);
            listView.setOnItemClickListener(this);
            // The loader spins from the start of the initial parse. Message 1, the no-record
            // alert, or a failure path stops it.
            loader.start();
            // The Excel icon is hidden when the app package name contains a fixed marker. It is
            // also hidden further down when Constants.IsExcelEnabled is false.
            if (Constants.appPackage.trim().contains("northwindbr")) {
                excel.setVisibility(View.GONE);
            }
            designSettings();
            pdfimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A document request is offered only when the list already has rows. With an
                    // empty bills list, tapping the icon does nothing.
                    if (!bills.isEmpty()) {
                        // Marks the request as "refresh" so that ServiceCall keeps the report
                        // visible while the download is fetched.
                        requestMode = "refresh";

                        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // The "NO" button only closes the dialog. The second button, "YES", sets
                        // the PDF flag and sends the request.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The two flags are set as a pair so that exactly one document
                                // type is requested. ServiceCall reads them to choose the
                                // lcMenuName suffix.
                                pdfRequested = true;
                                excelRequested = false;
                                loader.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            // When Excel export is disabled in Constants, the icon is hidden, even though its
            // listener below is still attached.
            if (!Constants.IsExcelEnabled) {
                excel.setVisibility(View.GONE);
            }
            excel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bills.isEmpty()) {
                        // Same flow as the PDF icon, except that excelRequested is set and the
                        // menu name ends in "~XLS".
                        requestMode = "refresh";
                        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = false;
                                excelRequested = true;
                                loader.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            // Starts the four-colour refresh spinner. A pull sends a plain list request with both
            // document flags cleared.
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        requestMode = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        // The search text is cleared before the call so the filter does not apply
                        // to the new list. The list and search box stay disabled until a reply
                        // path re-enables them.
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        listView.setEnabled(false);
                        searchEdit.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        String st = e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);

                    }
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The filter text is lowercased with the default locale before it goes to
                        // the adapter. Before the first adapter is bound, ca is null, and the
                        // exception lands in the catch, which re-enables the inputs.
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        ca.filter(text);
                    } catch (Exception e) {
                        String st = e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);

                    }
                }
            });
            // Builds the first list from the cached Constants.ServiceResp without a network call.
            // Field 2 of the tilde-split reply is the JSON that parseList reads.
            Thread t = new Thread() {
                public void run() {
                    try {
                        String[] repArray = Constants.ServiceResp.split("\\~", -1);
                        String st = repArray[2];
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(BillSummaryReport.this,R.style.MyAlertDialogTheme).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Something went wrong.Please Try Again Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alert.show();
                                }
                            }, 500);
                        } else {
                            parseList(st);

                        }
                    } catch (Exception e) {
                        // Any failure in the initial parse stops the loader, leaving the screen
                        // without a list.
                        String st = e.getMessage();
                        loader.stop();
                    }

                }
            };

            // This handler is built on the main thread, so message 1 from parseList's thread
            // lands here. It builds a new adapter over the current bills list and shows the
            // report.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 1, which parseList sends after a non-empty parse, is handled.
                    // Other message codes are ignored.
                    if (msg.what == 1) {
                        try {

                            // Shows the list area and keeps the totals layout hidden. Totals
                            // written by fileHandler stay out of view on this path.
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.GONE);
                            loader.stop();
                            searchEdit.setEnabled(true);
                            listView.setEnabled(true);
                            // A new adapter is needed because parseList replaced the bills object,
                            // and the old adapter would still hold the previous list.
                            ca = new CustAdaBillSum(BillSummaryReport.this, bills);
                            listView.setAdapter(ca);
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(BillSummaryReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (Exception e) {

                        }


                    }
                }
            };
            // The thread starts only after handler is assigned, so parseList's sendEmptyMessage
            // never runs against a null handler.
            t.start();

        } catch (Exception e) {

        }


    }

    /**
     * Clears the menu, inflates menu_main into it, and titles the loginName item "Welcome "
     * followed by the current user id.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Builds a popup anchored on the given view with refresh and navigation items. prepareUserMenu
     * clears the items inflated just before and inflates them again with the greeting set.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(BillSummaryReport.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                // Same steps as a swipe refresh, but it also starts the loader. Here the search
                // box is cleared after ServiceCall has already been started.
                if (i == R.id.refrr) {
                    try {
                        loader.start();
                        requestMode = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        ServiceCall();
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        listView.setEnabled(false);
                        searchEdit.setEnabled(false);
                    } catch (Exception e) {
                        String st = e.getMessage();

                    }
                } else if (item.getItemId() == R.id.menus) {

                    Intent intent = new Intent(BillSummaryReport.this, MenusActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MenusActivity forward and removes
                    // the activities above it, including this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent = new Intent(BillSummaryReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, whichever branch ran.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
    /**
     * Parses a JSON object whose "GT" array holds one bill per element. Each field is mapped into
     * a BillSumGetSet with defaults for missing values, and message 1 is sent only when at least
     * one row was built.
     */
    private void parseList(String st) {
        try {
            NumberFormat formatter = new DecimalFormat("0.00");
            JSONObject jsonObj = new JSONObject(st);
            JSONArray defSumArr = jsonObj.getJSONArray("GT");

            // An empty "GT" array shows "No Record Found" after one second and leaves bills
            // unchanged. Its OK button hides both report layouts and stops the loader and spinner.
            if (defSumArr.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(BillSummaryReport.this,R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalLayout.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            } else {
                // A new list object is created rather than clearing the old one, so the adapter
                // built earlier keeps the old rows until handler binds a new adapter.
                bills = new ArrayList<BillSumGetSet>();
                for (int i = 0; i < defSumArr.length(); i++) {
                    BillSumGetSet bill = new BillSumGetSet();
                    JSONObject rootObj = defSumArr.getJSONObject(i);

                    // Each text field is treated as absent when the key is missing, blank, or the
                    // literal "null". Account code and name then default to "NA", debit and credit
                    // to "0.00", and the remaining fields to "".
                    if (rootObj.has("OOWNCODE") && !rootObj.getString("OOWNCODE").trim().equals("") &&
                            !rootObj.getString("OOWNCODE").equals("null")) {
                        bill.set_AccCode(rootObj.getString("OOWNCODE"));


                    } else {
                        bill.set_AccCode("NA");

                    }

                    if (rootObj.has("FIBSACCT") && !rootObj.getString("FIBSACCT").trim().equals("") &&
                            !rootObj.getString("FIBSACCT").equals("null")) {
                        bill.set_AccName(rootObj.getString("FIBSACCT"));


                    } else {
                        bill.set_AccName("NA");

                    }

                    if (rootObj.has("BILLDAMOUNT") && !rootObj.getString("BILLDAMOUNT").trim().equals("") &&
                            !rootObj.getString("BILLDAMOUNT").equals("null")) {
                        // Amounts are parsed as doubles and reformatted to two decimals. For
                        // example, "1234.5" becomes "1234.50"; a non-numeric value throws and ends
                        // the whole parse in the outer catch.
                        String tempString =formatter.format(Double.parseDouble(rootObj.getString("BILLDAMOUNT")));
                        bill.set_NetDebit(tempString);

                    } else {

                        bill.set_NetDebit("0.00");

                    }

                    if (rootObj.has("BILLCAMOUNT") && !rootObj.getString("BILLCAMOUNT").trim().equals("") &&
                            !rootObj.getString("BILLCAMOUNT").equals("null")) {
                        bill.set_NetCredit(formatter.format(Double.parseDouble(rootObj.getString("BILLCAMOUNT"))));


                    } else {

                        bill.set_NetCredit("0.00");

                    }

                    if (rootObj.has("BILLNUMBER") && !rootObj.getString("BILLNUMBER").trim().equals("") &&
                            !rootObj.getString("BILLNUMBER").equals("null")) {
                        bill.set_BillNum(rootObj.getString("BILLNUMBER"));


                    } else {
                        bill.set_BillNum("");

                    }

                    if (rootObj.has("BILLDATE") && !rootObj.getString("BILLDATE").trim().equals("") &&
                            !rootObj.getString("BILLDATE").equals("null")) {

                        try {
                            // Only the first ten characters, the yyyy-MM-dd part, are parsed, so
                            // any time suffix is dropped. The date is then written back as
                            // dd/MM/yyyy.
                            String billDateText = rootObj.getString("BILLDATE").trim().substring(0,10);

                            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                            date = originalFormat.parse(billDateText);
                            DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
                            datesend = targetFormat.format(date);
                            bill.set_billDate(datesend);


                        } catch (ParseException e) {
                            String s = e.getMessage();
                        }

                    } else {
                        bill.set_billDate("");

                    }


                    if (rootObj.has("DSETTLEPAYDATE") && !rootObj.getString("DSETTLEPAYDATE").trim().equals("") &&
                            !rootObj.getString("DSETTLEPAYDATE").equals("null")) {

                        try {
                            // The settlement pay date is converted the same way as the bill date:
                            // the first ten characters are parsed as yyyy-MM-dd and written as
                            // dd/MM/yyyy.
                            String payDateText = rootObj.getString("DSETTLEPAYDATE").trim().substring(0,10);

                            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                            date = originalFormat.parse(payDateText);
                            DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
                            datesend = targetFormat.format(date);
                            bill.set_payDate(datesend);


                        } catch (ParseException e) {
                            String s = e.getMessage();
                        }


                    } else {
                        bill.set_payDate("");

                    }

                    if (rootObj.has("CEXCHCODE") && !rootObj.getString("CEXCHCODE").trim().equals("") &&
                            !rootObj.getString("CEXCHCODE").equals("null")) {
                        bill.set_exch(rootObj.getString("CEXCHCODE"));


                    } else {
                        bill.set_exch("");

                    }


                    if (rootObj.has("CBOOKTYPE") && !rootObj.getString("CBOOKTYPE").trim().equals("") &&
                            !rootObj.getString("CBOOKTYPE").equals("null")) {
                        bill.set_booktype(rootObj.getString("CBOOKTYPE"));


                    } else {
                        bill.set_booktype("");

                    }


                    if (rootObj.has("NSETTLEMENT") && !rootObj.getString("NSETTLEMENT").trim().equals("") &&
                            !rootObj.getString("NSETTLEMENT").equals("null")) {
                        bill.set_settl(rootObj.getString("NSETTLEMENT"));


                    } else {
                        bill.set_settl("");

                    }

                    if (rootObj.has("NPRODUCTCODE") && !rootObj.getString("NPRODUCTCODE").trim().equals("") &&
                            !rootObj.getString("NPRODUCTCODE").equals("null")) {
                        bill.set_prod(rootObj.getString("NPRODUCTCODE"));


                    } else {
                        bill.set_prod("");

                    }

                    // Unlike debit and credit, a missing margin becomes "" rather than "0.00". The
                    // detail popup then shows it with no value.
                    if (rootObj.has("DRMARGIN") && !rootObj.getString("DRMARGIN").trim().equals("") &&
                            !rootObj.getString("DRMARGIN").equals("null")) {
                        bill.set_margDr(formatter.format(Double.parseDouble(rootObj.getString("DRMARGIN"))));


                    } else {
                        bill.set_margDr("");

                    }

                    if (rootObj.has("CRMARGIN") && !rootObj.getString("CRMARGIN").trim().equals("") &&
                            !rootObj.getString("CRMARGIN").equals("null")) {
                        bill.set_margCr(formatter.format(Double.parseDouble(rootObj.getString("CRMARGIN"))));


                    } else {
                        bill.set_margCr("");

                    }

                    // A missing final amount stays "". onItemClick checks for that before parsing
                    // it to choose a Dr or Cr label.
                    if (rootObj.has("NFINALAMOUNT") && !rootObj.getString("NFINALAMOUNT").trim().equals("") &&
                            !rootObj.getString("NFINALAMOUNT").equals("null")) {
                        bill.set_finalAmt(formatter.format(Double.parseDouble(rootObj.getString("NFINALAMOUNT"))));


                    } else {
                        bill.set_finalAmt("");

                    }

                    if (rootObj.has("NLEDBALANCE") && !rootObj.getString("NLEDBALANCE").trim().equals("") &&
                            !rootObj.getString("NLEDBALANCE").equals("null")) {
                        bill.set_LegBal(formatter.format(Double.parseDouble(rootObj.getString("NLEDBALANCE"))));


                    } else {
                        bill.set_LegBal("");

                    }


                    bills.add(bill);

                }
                // Sent from the calling background thread. handler runs on the main thread and
                // binds the new list there.
                handler.sendEmptyMessage(1);
            }

        } catch (Exception e) {
            // Any parse failure stops the loader and spinner and shows the exception message in a
            // toast after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loader.stop();
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(BillSummaryReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }
    }
    /**
     * Builds and sends one report request. It resets lastResponse and sets requestState to "start"
     * so the next reply is handled, hides the keyboard, and reads the report options from
     * Constants.UIdata.
     */
    private void ServiceCall() {
        try {
            lastResponse = "";
            requestState = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus may return null when nothing has focus. The resulting exception
                // is caught so the request still goes out.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                String st = e.getMessage();
            }
            // Outside refresh mode, the report is made INVISIBLE, which keeps its space, and the
            // totals are hidden while the request runs.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.GONE);
            }

            // UIdata is pipe-separated and must have at least seven fields. Field 0 is the
            // transaction date, field 1 the ledger date, field 4 the include-JV flag and field 6
            // the clear-balance flag.
            String[] repArray = Constants.UIdata.split("\\|", -1);
            String tranDate = repArray[0];
            String ledgerDate = repArray[1];
            String str3 = repArray[2];
            String str4 = repArray[3];
            String includeJv = repArray[4];
            String str6 = repArray[5];
            String clearBalance = repArray[6];

            // The user id and password are each passed through AESUtils.et and trimmed before they
            // are sent.
            String encryptedUser = AESUtils.et(Constants.LD_UID).trim();

            String encryptedPassword = AESUtils.et(Constants.LD_PWD).trim();

            // Eleven named parameters are sent. Their names must match what the "Billsummary" web
            // method expects.
            PropertyInfo[] param = new PropertyInfo[11];

            param[0] = new PropertyInfo();
            param[1] = new PropertyInfo();
            param[2] = new PropertyInfo();
            param[3] = new PropertyInfo();
            param[4] = new PropertyInfo();
            param[5] = new PropertyInfo();
            param[6] = new PropertyInfo();
            param[7] = new PropertyInfo();
            param[8] = new PropertyInfo();
            param[9] = new PropertyInfo();
            param[10] = new PropertyInfo();


            param[0].setName("lcDataString");
            param[0].setValue(Constants.LD_ConStr);
            param[1].setName("lcUserName");
            param[1].setValue(encryptedUser);
            param[2].setName("lcPassword");
            param[2].setValue(encryptedPassword);
            param[3].setName("lcFirmNumber");
            param[3].setValue(Constants.ConLDFirmNum);
            param[4].setName("lcFinancialYear");
            param[4].setValue(Constants.ConLDFinYrs);
            param[5].setName("lcBranchId");
            param[5].setValue(Constants.ConBranchId.trim());
            param[6].setName("lcTranDate");
            param[6].setValue(tranDate);
            param[7].setName("lcLedgerDate");
            param[7].setValue(ledgerDate);
            param[8].setName("tnIncludejv");
            param[8].setValue(includeJv);
            param[9].setName("tnClearbalance");
            param[9].setValue(clearBalance);
            param[10].setName("lcMenuName");
            // The menu name tells the service which output to produce: plain "Bill Summary" for
            // list data, or a "~PDF" or "~XLS" suffix for a document.
            if (pdfRequested)
                param[10].setValue("Bill Summary~PDF");
            else if (excelRequested)
                param[10].setValue("Bill Summary~XLS");
            else
                param[10].setValue("Bill Summary");
            // Clears any filter before the reply arrives, so the new adapter starts unfiltered.
            searchEdit.setText("");
            searchEdit.clearFocus();

            initiateSerViceCall("Billsummary", param);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        requestState = "stop";
        Constants.ServiceResp = "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(BillSummaryReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_billsummary_detailview);
            TextView lblClientCode, lblGCNetQty, lblGCAvg, lblGCMktRt, GCDetail,
                    txtBillDt,txtPayDt,txtExch,txtBook,txtSet, txtProd, txtMarDr, txtMarCr, txtFinAmt, txtLegBal;
            // The label ids are used as they stand. lblGCNetQty shows the bill number, lblGCAvg
            // the net debit, lblGCMktRt the net credit, and GCDetail the account name.
            lblClientCode = (TextView) dialog.findViewById(R.id.lblClientCode);
            lblGCNetQty = (TextView) dialog.findViewById(R.id.lblGCNetQty);
            lblGCAvg = (TextView) dialog.findViewById(R.id.lblGCAvg);
            lblGCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            txtBillDt=(TextView) dialog.findViewById(R.id.txtBillDt);
            txtPayDt=(TextView) dialog.findViewById(R.id.txtPayDt);
            txtExch=(TextView) dialog.findViewById(R.id.txtExch);
            txtBook=(TextView) dialog.findViewById(R.id.txtBook);
            txtSet=(TextView) dialog.findViewById(R.id.txtSet);
            txtProd = (TextView) dialog.findViewById(R.id.txtProd);
            txtMarDr = (TextView) dialog.findViewById(R.id.txtMarDr);
            txtMarCr = (TextView) dialog.findViewById(R.id.txtMarCr);
            txtFinAmt = (TextView) dialog.findViewById(R.id.txtFinAmt);
            txtLegBal= (TextView) dialog.findViewById(R.id.txtLegBal);
            // Hides the keyboard and clears search focus so the dialog is not covered when it
            // opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchEdit.clearFocus();
            BillSumGetSet callPartRepObj = (BillSumGetSet) bills.get(position);


            ca.setSelectedIndex(position);
            lblClientCode.setText(callPartRepObj.get_AccCode());
            lblGCNetQty.setText(callPartRepObj.get_BillNum());
            lblGCAvg.setText(callPartRepObj.get_NetDebit());
            lblGCMktRt.setText(callPartRepObj.get_NetCredit());
            GCDetail.setText(callPartRepObj.get_AccName());
            // Secondary fields are prefixed with " : ". An empty value shows as just the
            // separator.
            txtBillDt.setText(" : "+callPartRepObj.get_billDate());
            txtPayDt.setText(" : "+callPartRepObj.get_payDate());
            txtExch.setText(" : "+callPartRepObj.get_exch());
            txtBook.setText(" : "+callPartRepObj.get_booktype());
            txtSet.setText(" : "+callPartRepObj.get_settl());
            txtProd.setText(" : " + callPartRepObj.get_prod());
            txtMarDr.setText(" : " + callPartRepObj.get_margDr());
            txtMarCr.setText(" : " + callPartRepObj.get_margCr());
            txtLegBal.setText(" : " + callPartRepObj.get_LegBal());
            // The sign of the final amount picks the "Dr" or "Cr" label, and zero gets neither.
            // When NFINALAMOUNT was missing the value is "", and it is shown with no label.
            if (!callPartRepObj.get_finalAmt().isEmpty() && Double.parseDouble(callPartRepObj.get_finalAmt())>0){
                txtFinAmt.setText(" : " + callPartRepObj.get_finalAmt() +" Dr");
            }
            else if (!callPartRepObj.get_finalAmt().isEmpty() && Double.parseDouble(callPartRepObj.get_finalAmt())<0){
                txtFinAmt.setText(" : " + callPartRepObj.get_finalAmt() +" Cr");
            }
            else
            {
                txtFinAmt.setText(" : " + callPartRepObj.get_finalAmt());
            }

                dialog.show();

        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
