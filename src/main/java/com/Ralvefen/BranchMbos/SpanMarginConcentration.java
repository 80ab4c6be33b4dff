/*
 * Shows a span-margin concentration report for a chosen date range. The user picks start and end
 * dates and submits; ServiceCall then packs credentials, firm, branch, dates and a menu name into
 * ten SOAP properties, and initiateSerViceCall sends them from a worker thread. fileHandler sorts
 * each reply by its prefix. A "99~" reply carries either a document path for DownloadDoc or a JSON
 * payload, which parseList turns into SpanConsentGetSet rows. "01~" and any other reply become
 * alert dialogs. While a call runs, the window ignores touches; the reply paths stop loadingView
 * and lift that block from the main thread.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.Ralvefen.CustomAdapter.CustAdaSpanConcentration;
import com.Ralvefen.CustomAdapter.SpanConsentGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Uses itself as the click listener for both date fields and the submit image, and as the item
 * listener for report rows. onClick and onItemClick tell those sources apart by view id.
 */
public class SpanMarginConcentration extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The two date fields hold dd/MM/yyyy text. The date pickers write that text, onClick parses
     * it to check the range, and ServiceCall sends it trimmed as tcStartdate and tcEnddate.
     */
    public EditText startDateEdit, endDateEdit, searchEdit;
    public ImageView submitButton;
    /**
     * Ids passed to showDialog. onCreateDialog maps 0 to the start-date picker and 1 to the
     * end-date picker.
     */
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;

    /**
     * Holds SpanConsentGetSet rows. parseList replaces it with a new list on every load.
     */
    public ArrayList dataList = new ArrayList<>();
    public ListView listView;
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Raw reply from the last call, saved by fileHandler before it branches. The alert runnables
     * read it later on the main thread, and the "99~" branch splits it into its fields.
     */
    public String lastMessage = "";
    public RotateLoading loadingView;
    public Calendar calendar;
    public CustAdaSpanConcentration adapter;
    /**
     * Reset to "start" by each ServiceCall. The worker thread handles a reply only while this is
     * not "stop".
     */
    public String callState = "";
    /**
     * Each place that sets these flags sets both, so at most one is true. The true flag picks the
     * "~PDF" or "~XLS" suffix on lcMenuName. It also makes fileHandler treat a "99~" reply as a
     * file to download rather than rows to list.
     */
    public boolean pdfRequested = false;
    public boolean excelRequested = false;
    public LinearLayout reportLayout, totalLayout;
    public ImageView pdfIcon, excelIcon;
    public TextView titleView;
    /**
     * "service" for a plain submit; "refresh" for swipe-to-refresh and exports. With "refresh",
     * ServiceCall leaves the report visible during the call, and the main-thread handler shows
     * "Data Refreshed" and stops the swipe spinner.
     */
    public String callType = "service";

    public SwipeRefreshLayout swipeRefresh;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Today's date, read once in onCreate and used as the starting date of both pickers. month is
     * zero-based, as Calendar.MONTH returns it.
     */
    private int year;
    private int month;
    private int day;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Inflates the layout, restarts the app if it is resumed without login state, then wires
        // the views, listeners and main-thread handler. Most steps sit in one try block, so an
        // exception skips every step after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_span_margin_concentration);
        // A non-null bundle means the activity is being recreated. Static fields such as
        // Constants.LD_UID start empty in a new process, so an empty id sends the user back
        // through restartApp.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                //To check whether app is in background or foreground.
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for the single top running task. If its top activity belongs to another
                // package, the app restarts here as well.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            startDateEdit = findViewById(R.id.edtStdt);
            endDateEdit = findViewById(R.id.edtEndDt);
            submitButton = findViewById(R.id.imgSubmitRep);
            listView = findViewById(R.id.lstFinStat);
            searchEdit = findViewById(R.id.search);
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) findViewById(R.id.totalview);
            loadingView = (RotateLoading) findViewById(R.id.basic);
            titleView = findViewById(R.id.toolTitlenew);
            pdfIcon = findViewById(R.id.pdf);
            excelIcon = findViewById(R.id.excel);
            // Constants.ToolbarName does more than set the title. ServiceCall also uses it to
            // choose tnAngleselection and to build lcMenuName.
            titleView.setText(Constants.ToolbarName);
            designSettings();

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            startDateEdit.setOnClickListener(this);
            endDateEdit.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            // Both fields start on Constants.ConTodayDate. Equal texts pass the range check in
            // onClick, so a first submit without picking dates is accepted.
            startDateEdit.setText(Constants.ConTodayDate);
            endDateEdit.setText(Constants.ConTodayDate);
            // Hides the Excel icon when the package constant contains a fixed marker. The check at
            // the IsExcelEnabled flag below can also hide it.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelIcon.setVisibility(View.GONE);
            }
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A swipe clears both export flags and the search text, then calls ServiceCall with
            // callType "refresh". Clearing the text stops the filter from hiding fresh rows. No
            // loadingView is started here; the swipe spinner stands in for it.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        callType = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        ServiceCall();

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
            pdfIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until a load has filled dataList. YES sets pdfRequested, so the
                    // next "99~" reply opens DownloadDoc instead of replacing the list.
                    if (!dataList.isEmpty()) {
                        callType = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = true;
                                excelRequested = false;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }

                }
            });
            if (!Constants.IsExcelEnabled) {
                excelIcon.setVisibility(View.GONE);
            }
            excelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the PDF flow with excelRequested, so lcMenuName ends in "~XLS" and
                    // the "99~" reply's path goes to the same DownloadDoc call.
                    if (!dataList.isEmpty()) {
                        callType = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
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
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }

                }
            });
            // Lowercases the query with the default locale and hands it to adapter.filter. Before
            // the first load, adapter is still null; the exception that follows is caught and the
            // text is ignored.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

            // A no-argument Handler created in onCreate is bound to the main thread. That lets
            // parseList, which runs on the service thread, hand the finished list to the UI with
            // what == 1.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Runs after parseList has filled dataList. A new adapter is built each time
                    // because parseList swaps in a new list object. The detail and search views
                    // are switched back on, and totalLayout is kept hidden.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.GONE);
                            loadingView.stop();
                            searchEdit.setEnabled(true);
                            listView.setEnabled(true);
                            adapter = new CustAdaSpanConcentration(SpanMarginConcentration.this, dataList);
                            listView.setAdapter(adapter);
                            // A plain submit gets no toast and never touches the swipe spinner;
                            // only refresh-type calls end with "Data Refreshed".
                            if (callType.equals("refresh")) {
                                Toast.makeText(SpanMarginConcentration.this, "Data Refreshed", Toast.LENGTH_SHORT).show();

                                swipeRefresh.setRefreshing(false);

                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Prepares one report request and hands it to initiateSerViceCall. It clears lastMessage,
     * marks callState "start", hides the keyboard and blocks touches. A plain submit also hides
     * the report layouts. It then fills the ten properties from Constants and the date fields.
     * Callers start loadingView before calling this where they want it.
     */
    private void ServiceCall() {
        try {
            lastMessage = "";
            callState = "start";
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null when no view has focus. The inner catch keeps that
                // failure from skipping the request.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception inputExp) {
                inputExp.getMessage();
            }
            // From here the window ignores all touches. A reply runnable, or the worker's error
            // path, must clear FLAG_NOT_TOUCHABLE, or the screen stays frozen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Refresh and export calls keep the current rows on screen while waiting. A plain
            // submit hides them until the new result arrives.
            if (!callType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            // User id and password go through AESUtils.et and are trimmed before they become
            // lcUserName and lcPassword.
            String loginId = AESUtils.et(Constants.LD_UID).trim();
            String loginPwrd = AESUtils.et(Constants.LD_PWD).trim();
            // The service reads parameters by these names. Slots 0 to 9 are all filled below
            // before the array is sent.
            PropertyInfo[] PropertyInfo = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            PropertyInfo[0].setName("lcDataString");
            PropertyInfo[0].setValue(Constants.LD_ConStr);
            PropertyInfo[1].setName("lcUserName");
            PropertyInfo[1].setValue(loginId);
            PropertyInfo[2].setName("lcPassword");
            PropertyInfo[2].setValue(loginPwrd);
            PropertyInfo[3].setName("lcFirmNumber");
            PropertyInfo[3].setValue(Constants.ConLDFirmNum);
            PropertyInfo[4].setName("lcFinancialYear");
            PropertyInfo[4].setValue(Constants.ConLDFinYrs);
            PropertyInfo[5].setName("lcBranchId");
            PropertyInfo[5].setValue(Constants.ConBranchId.trim());
            PropertyInfo[6].setName("tcStartdate");
            PropertyInfo[6].setValue(startDateEdit.getText().toString().trim());
            PropertyInfo[7].setName("tcEnddate");
            PropertyInfo[7].setValue(endDateEdit.getText().toString().trim());
            PropertyInfo[8].setName("tnAngleselection");
            // A toolbar name containing "Scrip" sends 2; any other name sends 3. The check is
            // case-sensitive, so "scrip" in lower case yields 3.
            if (Constants.ToolbarName.trim().contains("Scrip")) {
                PropertyInfo[8].setValue(2);
            } else {
                PropertyInfo[8].setValue(3);
            }
            PropertyInfo[9].setName("lcMenuName");
            // The menu name carries the export kind. For example, a toolbar name "Span Report"
            // with pdfRequested becomes "Span Report~PDF"; with neither flag it is sent as "Span
            // Report".
            if (pdfRequested) {
                PropertyInfo[9].setValue(Constants.ToolbarName + "~" + "PDF");
            } else if (excelRequested) {
                PropertyInfo[9].setValue(Constants.ToolbarName + "~" + "XLS");
            } else {
                PropertyInfo[9].setValue(Constants.ToolbarName);
            }
            initiateSerViceCall("Spanconcentration", PropertyInfo);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /*-------------Design The App Background------------------------*/
    private void designSettings() {
        // Fills parentLayout with a three-colour gradient at angle 270, taking the light or dark
        // colour set from Constants.isDarkMOdeOn.
        if (!Constants.isDarkMOdeOn) {
            //Light Mode
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            //Dark Mode
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Runs the blocking web-service call on a new thread, so the main thread never waits on the
     * network. The reply goes to fileHandler on that same worker thread, and every view change is
     * posted back to the main looper.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String tresponse = AndroidUtils.callWebService(serviceName, propertyInfo);
                    Message msg = new Message();
                    msg.obj = tresponse;
                    // Replies that arrive while callState is "stop" are dropped without any UI
                    // change.
                    if (!callState.equals("stop")) {
                        // The session-expired text also starts with "01~". It is tested first so
                        // it reaches sessionAlert instead of the generic "01~" alert in
                        // fileHandler.
                        if (tresponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(SpanMarginConcentration.this);
                        } else {
                            fileHandler(tresponse);
                        }
                    }
                } catch (Exception ex) {
                    try {
                        // A failed call, for example a null reply throwing on startsWith, still
                        // has to stop the loader and clear the touch block. That is posted to the
                        // main looper because views cannot be changed from this thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);

                    } catch (Exception expHandler) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }
                }


            }

            // Sorts a reply into four cases: connection failure, "99~" success, "01~" server
            // message, or anything else. It stores the reply in lastMessage first, so the posted
            // dialogs can read it later.
            private void fileHandler(String tresponse) {
                try {
                    lastMessage = tresponse;
                    // Timeout text, a DNS "No address associated with hostname" failure, an HTTP
                    // 500 message or a blank reply all count as an unreachable server. The alert
                    // appears after 1000 ms, and only its OK button stops the loader and
                    // re-enables touches.
                    if (tresponse.equals("java.net.SocketTimeoutException") || tresponse.trim().contains("No address associated with hostname") || tresponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || tresponse.trim().equals("") || tresponse.trim().equals("java.net.SocketTimeoutException") || tresponse.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();


                                } catch (Exception prgException) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (tresponse.trim().startsWith("99~")) {
                        String[] pdfPath = lastMessage.split("\\~", -1);
                        if (pdfRequested || excelRequested) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // PDF and Excel requests both go through DownPdf with the path
                                    // from the reply. The loader stops and touches return before
                                    // the download starts.
                                    new DownloadDoc(SpanMarginConcentration.this).DownPdf(pdfPath[1]);
                                }
                            });

                        } else {
                            // Posted before parseList runs, so touches and the report layout come
                            // back at once. The rows themselves appear only when parseList signals
                            // the handler.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    reportLayout.setVisibility(View.VISIBLE);
                                }
                            }, 10);
                            // This runs on the service thread, so parseList must reach the UI
                            // only through posts or the handler.
                            parseList(pdfPath[2]);
                        }

                    } else if (tresponse.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(lastMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);

                                alertDialog.setMessage(lastMessage.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception exp) {
                    exp.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }

            }
        }).start();
    }


    /**
     * Static hook that runs ServiceCall on the given activity with its current fields. It does not
     * start loadingView.
     */
    public static void startServiceCall(SpanMarginConcentration instance) {
        instance.ServiceCall();
    }

    /**
     * This is a static entry point that feeds a raw JSON reply straight into parseList, skipping
     * the "99~" split.
     */
    public static void processResponse(SpanMarginConcentration instance, String tresponse) {
        // Runs parseList on the caller's thread. Whatever thread that is, the row list still
        // reaches the UI through the handler's message 1.
        instance.parseList(tresponse);
    }

    /**
     * Ends the running process by its pid, then calls System.exit with status 10.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then kills the
     * current process. If the package has no launch intent, nothing happens and the process keeps
     * running.
     */
    public static void restartApp(Context mContext) {
        Intent intent = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Turns the JSON payload into SpanConsentGetSet rows on the worker thread. An empty "GT" array
     * shows "No Record Found". Otherwise it builds a new dataList and sends message 1 to the
     * handler. Any parse failure ends in a toast with the exception text.
     */
    private void parseList(String tresponse) {
        try {
            // The payload must be a JSON object with a "GT" array. A missing key or malformed text
            // throws and lands in the toast branch below.
            JSONObject jobject = new JSONObject(tresponse);
            DecimalFormat formatter = new DecimalFormat("0.00");
            JSONArray jsonArray = jobject.getJSONArray("GT");
            // An empty result keeps the old dataList untouched. It only hides both report layouts
            // and stops the spinners when OK is pressed, 1000 ms after the post.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            } else {
                // Replaced, not cleared, so the adapter on screen keeps its old list until the
                // handler builds a new adapter around this one.
                dataList = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SpanConsentGetSet group = new SpanConsentGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each field follows the same rule: it is used only if the key exists, is not
                    // blank and is not the literal text "null". Otherwise the row stores "" for
                    // that field. Text fields are copied as they are.
                    if (jsonObject.has("CCLIENTCODE") && !jsonObject.getString("CCLIENTCODE").trim().equals("") && !jsonObject.getString("CCLIENTCODE").equals("null")) {
                        group.set_clientCode(jsonObject.getString("CCLIENTCODE"));
                    } else {
                        group.set_clientCode("");
                    }
                    if (jsonObject.has("CCLIENTNAME") && !jsonObject.getString("CCLIENTNAME").trim().equals("") && !jsonObject.getString("CCLIENTNAME").equals("null")) {
                        group.set_clientName(jsonObject.getString("CCLIENTNAME"));
                    } else {
                        group.set_clientName("");
                    }
                    if (jsonObject.has("NTOTALMARGIN") && !jsonObject.getString("NTOTALMARGIN").trim().equals("") && !jsonObject.getString("NTOTALMARGIN").equals("null")) {
                        // Numeric fields are parsed as double and formatted with "0.00". For
                        // example, "12.5" becomes "12.50" and "7" becomes "7.00". A non-numeric
                        // value throws, which abandons the whole load and shows the toast.
                        group.set_totalMargin(formatter.format(Double.parseDouble(jsonObject.getString("NTOTALMARGIN"))));
                    } else {
                        group.set_totalMargin("");
                    }
                    if (jsonObject.has("NBULLBEAREXPOSURE") && !jsonObject.getString("NBULLBEAREXPOSURE").trim().equals("") && !jsonObject.getString("NBULLBEAREXPOSURE").equals("null")) {
                        group.set_totalExposure(formatter.format(Double.parseDouble(jsonObject.getString("NBULLBEAREXPOSURE"))));
                    } else {
                        group.set_totalExposure("");
                    }
                    if (jsonObject.has("NPROLOSS") && !jsonObject.getString("NPROLOSS").trim().equals("") && !jsonObject.getString("NPROLOSS").equals("null")) {
                        group.set_prLoss(formatter.format(Double.parseDouble(jsonObject.getString("NPROLOSS"))));
                    } else {
                        group.set_prLoss("");
                    }
                    if (jsonObject.has("CEXCHCODE") && !jsonObject.getString("CEXCHCODE").trim().equals("") && !jsonObject.getString("CEXCHCODE").equals("null")) {
                        group.set_exch(jsonObject.getString("CEXCHCODE"));
                    } else {
                        group.set_exch("");
                    }
                    if (jsonObject.has("CDTOFTRAN") && !jsonObject.getString("CDTOFTRAN").trim().equals("") && !jsonObject.getString("CDTOFTRAN").equals("null")) {
                        group.set_date(jsonObject.getString("CDTOFTRAN"));
                    } else {
                        group.set_date("");
                    }
                    // NSPANMARGIN gives the span margin shown in the second header label of the
                    // detail popup.
                    if (jsonObject.has("NSPANMARGIN") && !jsonObject.getString("NSPANMARGIN").trim().equals("") && !jsonObject.getString("NSPANMARGIN").equals("null")) {
                        group.set_spanMarging(formatter.format(Double.parseDouble(jsonObject.getString("NSPANMARGIN"))));
                    } else {
                        group.set_spanMarging("");
                    }
                    if (jsonObject.has("NSPANMARGIN") && !jsonObject.getString("NSPANMARGIN").trim().equals("") && !jsonObject.getString("NSPANMARGIN").equals("null")) {
                        group.set_spanMarging(formatter.format(Double.parseDouble(jsonObject.getString("NSPANMARGIN"))));
                    } else {
                        group.set_spanMarging("");
                    }
                    // The percentage fields get the same two-decimal format as the amounts.
                    if (jsonObject.has("NSPANPER") && !jsonObject.getString("NSPANPER").trim().equals("") && !jsonObject.getString("NSPANPER").equals("null")) {
                        group.set_spanMarginPer(formatter.format(Double.parseDouble(jsonObject.getString("NSPANPER"))));
                    } else {
                        group.set_spanMarginPer("");
                    }
                    if (jsonObject.has("NMVMMARGIN") && !jsonObject.getString("NMVMMARGIN").trim().equals("") && !jsonObject.getString("NMVMMARGIN").equals("null")) {
                        group.set_mvmMargin(formatter.format(Double.parseDouble(jsonObject.getString("NMVMMARGIN"))));
                    } else {
                        group.set_mvmMargin("");
                    }
                    if (jsonObject.has("NGROSSQTY") && !jsonObject.getString("NGROSSQTY").trim().equals("") && !jsonObject.getString("NGROSSQTY").equals("null")) {
                        group.set_grossQty(formatter.format(Double.parseDouble(jsonObject.getString("NGROSSQTY"))));
                    } else {
                        group.set_grossQty("");
                    }
                    if (jsonObject.has("NBULLISHPOSITION") && !jsonObject.getString("NBULLISHPOSITION").trim().equals("") && !jsonObject.getString("NBULLISHPOSITION").equals("null")) {
                        group.set_bullishPos(formatter.format(Double.parseDouble(jsonObject.getString("NBULLISHPOSITION"))));
                    } else {
                        group.set_bullishPos("");
                    }
                    if (jsonObject.has("NBEARISHPOSITION") && !jsonObject.getString("NBEARISHPOSITION").trim().equals("") && !jsonObject.getString("NBEARISHPOSITION").equals("null")) {
                        group.set_bearishPos(formatter.format(Double.parseDouble(jsonObject.getString("NBEARISHPOSITION"))));
                    } else {
                        group.set_bearishPos("");
                    }
                    if (jsonObject.has("NBULLBEARNET") && !jsonObject.getString("NBULLBEARNET").trim().equals("") && !jsonObject.getString("NBULLBEARNET").equals("null")) {
                        group.set_bullBearNet(formatter.format(Double.parseDouble(jsonObject.getString("NBULLBEARNET"))));
                    } else {
                        group.set_bullBearNet("");
                    }
                    if (jsonObject.has("NEXPPER") && !jsonObject.getString("NEXPPER").trim().equals("") && !jsonObject.getString("NEXPPER").equals("null")) {
                        group.set_expPer(formatter.format(Double.parseDouble(jsonObject.getString("NEXPPER"))));
                    } else {
                        group.set_expPer("");
                    }
                    if (jsonObject.has("NNETQTY") && !jsonObject.getString("NNETQTY").trim().equals("") && !jsonObject.getString("NNETQTY").equals("null")) {
                        group.set_netQty(formatter.format(Double.parseDouble(jsonObject.getString("NNETQTY"))));
                    } else {
                        group.set_netQty("");
                    }
                    if (jsonObject.has("NNETVALUE") && !jsonObject.getString("NNETVALUE").trim().equals("") && !jsonObject.getString("NNETVALUE").equals("null")) {
                        group.set_netValue(formatter.format(Double.parseDouble(jsonObject.getString("NNETVALUE"))));
                    } else {
                        group.set_netValue("");
                    }
                    if (jsonObject.has("NGRSEXPOSURE") && !jsonObject.getString("NGRSEXPOSURE").trim().equals("") && !jsonObject.getString("NGRSEXPOSURE").equals("null")) {
                        group.set_grossExp(formatter.format(Double.parseDouble(jsonObject.getString("NGRSEXPOSURE"))));
                    } else {
                        group.set_grossExp("");
                    }
                    dataList.add(group);
                }
                // Sent only after every row is added, so the handler never sees a partly filled
                // list.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(SpanMarginConcentration.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Calls finish after the default back handling, so the report screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The date fields open their pickers. The submit image validates the range and starts a plain
     * "service" load with both export flags cleared.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtStdt:
                showDialog(Dialogid);
                break;
            case R.id.edtEndDt:
                showDialog(Dialogid1);
                break;
            case R.id.imgSubmitRep:
                try {
                    // Both texts must match dd/MM/yyyy. Text that fails to parse throws, the
                    // exception is caught, and no request or alert follows.
                    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String inputString1 = startDateEdit.getText().toString().trim();
                    String inputString2 = endDateEdit.getText().toString().trim();
                    Date date1 = myFormat.parse(inputString1);
                    Date date2 = myFormat.parse(inputString2);
                    boolean isAfter = date2.after(date1);
                    // Passes when the end date is later than the start date, or when both texts
                    // are identical. An end date before the start date shows "Please Select the
                    // Correct Date" and sends nothing.
                    if ((isAfter && date1.before(date2)) || inputString1.equals(inputString2)) {
                        callType = "service";
                        pdfRequested = false;
                        excelRequested = false;
                        loadingView.start();
                        ServiceCall();
                    } else {
                        AlertDialog alertDialog;
                        alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alertDialog.show();
                    }
                } catch (Exception exp) {

                    exp.getMessage();
                }
                break;

        }
    }


    /**
     * Builds the date picker for each id, opening on the day stored in onCreate and passing its
     * DatePicker to AppUtils.limitToToday. Any other id gets null. Activity-managed dialogs are
     * created once per id and reused.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case Dialogid:
                DatePickerDialog d1 = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(d1.getDatePicker());
                return d1;
            case Dialogid1:
                DatePickerDialog d11 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(d11.getDatePicker());
                return d11;
        }
        return null;
    }

    /**
     * monthOfYear is zero-based, so one is added first. The four branches add a leading zero to a
     * day or month below 10, so the start field always gets dd/MM/yyyy. For example, day 5 with
     * month index 2 writes "05/03/" and then the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Integer mm = monthOfYear + 1;
            if (dayOfMonth < 10 && mm < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/0", mm, "/"), year, startDateEdit);
            } else if (dayOfMonth >= 10 && mm < 10) {
                startDateEdit.setText(AppUtils.joinWithInteger(dayOfMonth, "/0", mm, "/", year));
            } else if (dayOfMonth < 10 && mm >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/", mm, "/"), year, startDateEdit);
            } else {
                startDateEdit.setText(AppUtils.joinWithInteger(dayOfMonth, "/", mm, "/", year));
            }
        }

    };
    /**
     * Same padding rules as the start listener, written to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Integer mm = monthOfYear + 1;
            if (dayOfMonth < 10 && mm < 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/0", mm, "/"), year, endDateEdit);
            } else if (dayOfMonth >= 10 && mm < 10) {
                endDateEdit.setText(AppUtils.joinWithInteger(dayOfMonth, "/0", mm, "/", year));
            } else if (dayOfMonth < 10 && mm >= 10) {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/", mm, "/"), year, endDateEdit);
            } else {
                endDateEdit.setText(AppUtils.joinWithInteger(dayOfMonth, "/", mm, "/", year));
            }
        }
    };

    /**
     * Uses the same menu_main resource that prepareUserMenu and showPopup load.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Opens a detail popup for the tapped row. The four header labels show client code, span
     * margin, MVM margin and profit/loss, and the name line shows the client name. Thirteen
     * label/value pairs show the rest. Rows lay8 to lay16 of the shared layout are hidden.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_detailview);
            TextView lbl1 = (TextView) dialog.findViewById(R.id.lbl1);
            TextView lbl2 = (TextView) dialog.findViewById(R.id.lbl2);
            TextView lbl3 = (TextView) dialog.findViewById(R.id.lbl3);
            TextView lbl4 = (TextView) dialog.findViewById(R.id.lbl4);
            TextView lbldet1 = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView lbldet2 = (TextView) dialog.findViewById(R.id.lbldet2);

            TextView lblD1 = (TextView) dialog.findViewById(R.id.lblD1);
            TextView lblD2 = (TextView) dialog.findViewById(R.id.lblD2);
            TextView lblD3 = (TextView) dialog.findViewById(R.id.lblD3);
            TextView lblD4 = (TextView) dialog.findViewById(R.id.lblD4);
            TextView lblD5 = (TextView) dialog.findViewById(R.id.lblD5);
            TextView lblD6 = (TextView) dialog.findViewById(R.id.lblD6);
            TextView lblD7 = (TextView) dialog.findViewById(R.id.lblD7);
            TextView lblD8 = (TextView) dialog.findViewById(R.id.lblD8);
            TextView lblD9 = (TextView) dialog.findViewById(R.id.lblD9);
            TextView lblD10 = (TextView) dialog.findViewById(R.id.lblD10);
            TextView lblD11 = (TextView) dialog.findViewById(R.id.lblD11);
            TextView lblD12 = (TextView) dialog.findViewById(R.id.lblD12);
            TextView lblD13 = (TextView) dialog.findViewById(R.id.lblD13);

            TextView txtD1 = (TextView) dialog.findViewById(R.id.txtD1);
            TextView txtD2 = (TextView) dialog.findViewById(R.id.txtD2);
            TextView txtD3 = (TextView) dialog.findViewById(R.id.txtD3);
            TextView txtD4 = (TextView) dialog.findViewById(R.id.txtD4);
            TextView txtD5 = (TextView) dialog.findViewById(R.id.txtD5);
            TextView txtD6 = (TextView) dialog.findViewById(R.id.txtD6);
            TextView txtD7 = (TextView) dialog.findViewById(R.id.txtD7);
            TextView txtD8 = (TextView) dialog.findViewById(R.id.txtD8);
            TextView txtD9 = (TextView) dialog.findViewById(R.id.txtD9);
            TextView txtD10 = (TextView) dialog.findViewById(R.id.txtD10);
            TextView txtD11 = (TextView) dialog.findViewById(R.id.txtD11);
            TextView txtD12 = (TextView) dialog.findViewById(R.id.txtD12);
            TextView txtD13 = (TextView) dialog.findViewById(R.id.txtD13);

            LinearLayout lay8 = (LinearLayout) dialog.findViewById(R.id.lay8);
            LinearLayout lay9 = (LinearLayout) dialog.findViewById(R.id.lay9);
            LinearLayout lay10 = (LinearLayout) dialog.findViewById(R.id.lay10);
            LinearLayout lay11 = (LinearLayout) dialog.findViewById(R.id.lay11);
            LinearLayout lay12 = (LinearLayout) dialog.findViewById(R.id.lay12);
            LinearLayout lay13 = (LinearLayout) dialog.findViewById(R.id.lay13);
            LinearLayout lay14 = (LinearLayout) dialog.findViewById(R.id.lay14);
            LinearLayout lay15 = (LinearLayout) dialog.findViewById(R.id.lay15);
            LinearLayout lay16 = (LinearLayout) dialog.findViewById(R.id.lay16);

            lay8.setVisibility(View.GONE);
            lay9.setVisibility(View.GONE);
            lay10.setVisibility(View.GONE);
            lay11.setVisibility(View.GONE);
            lay12.setVisibility(View.GONE);
            lay13.setVisibility(View.GONE);
            lay14.setVisibility(View.GONE);
            lay15.setVisibility(View.GONE);
            lay16.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchEdit.clearFocus();

            // The tap position indexes dataList, and the same position is marked as selected in
            // the adapter.
            SpanConsentGetSet group = (SpanConsentGetSet) dataList.get(position);
            adapter.setSelectedIndex(position);
            lbl1.setText(group.get_clientCode());
            lbl2.setText(group.get_spanMarging());
            lbl3.setText(group.get_mvmMargin());
            lbl4.setText(group.get_prLoss());
            lbldet1.setText(group.get_clientName());
            lbldet2.setText("");
            lblD1.setText("Exch");
            txtD1.setText(": " + group.get_exch());
            lblD2.setText("Tran. Date");
            txtD2.setText(": " + group.get_date());
            lblD3.setText("Tot. Margin");
            txtD3.setText(": " + group.get_totalMargin());
            lblD4.setText("Tot. Exposure");
            txtD4.setText(": " + group.get_totalExposure());
            lblD5.setText("Span Margin %");
            txtD5.setText(": " + group.get_spanMarginPer());
            lblD6.setText("Exp %");
            txtD6.setText(": " + group.get_expPer());
            lblD7.setText("Bullish Pos.");
            txtD7.setText(": " + group.get_bullishPos());
            lblD8.setText("Bearish Pos.");
            txtD8.setText(": " + group.get_bearishPos());
            lblD9.setText("Gross Qty.");
            txtD9.setText(": " + group.get_grossQty());
            lblD10.setText("Gross Exposure");
            txtD10.setText(": " + group.get_grossExp());
            lblD11.setText("Net Qty.");
            txtD11.setText(": " + group.get_netQty());
            lblD12.setText("Net Value");
            txtD12.setText(": " + group.get_netValue());
            lblD13.setText("Bull Bear Net");
            txtD13.setText(": " + group.get_bullBearNet());

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Clears and reloads menu_main, greets the user by Constants.LD_UID and hides the refrr item.
     * It returns the result of the base onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem actionItem = menu.findItem(R.id.loginName);
        actionItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem actionItem2 = menu.findItem(R.id.refrr);
        actionItem2.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Stores a fixed string under "textValue". The restore check in onCreate tests only whether
     * the bundle is non-null, not this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Shows menu_main as a popup, set up by prepareUserMenu. The "menus" and "submenus" items open
     * MenusActivity and SearchMenus with FLAG_ACTIVITY_CLEAR_TOP. The listener returns false for
     * every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(SpanMarginConcentration.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(SpanMarginConcentration.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

}
