/*
 * Fetches the illiquid scrip rows for one chosen date and shows them in a searchable list, with
 * PDF and Excel export of the same report. A date from the picker feeds ServiceCall, which packs
 * login, firm, branch and date values plus a menu name into SOAP PropertyInfo entries and passes
 * them to initiateSerViceCall. That method runs the web call on a new thread and sends the
 * '~'-separated reply through fileHandler. A list reply is turned into scripList by parseList, and
 * message 1 on handler then rebuilds the adapter on the main thread; export replies go to
 * DownloadDoc, and error replies end in an alert whose button re-enables the controls. The fields
 * requestType, isPdf, isExcel and serviceState are shared between the UI handlers and the worker
 * thread, so they must be set before ServiceCall runs.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import com.Ralvefen.CustomAdapter.CustAdapIlliquidScrip;
import com.Ralvefen.CustomAdapter.IlliquidGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own click listener for the date field and the submit image, through onClick,
 * and its own item listener for the list rows, through onItemClick.
 */
public class IlliquidScripDetails extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    public ImageView pdfImage,excelImage,submitImage;
    public EditText dateEditText, searchEditText;
    public RotateLoading loadingView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * requestType is "service" after submit and "refresh" after a swipe, an export or the popup
     * refresh; it decides whether the report is hidden during the call and whether a toast
     * follows. serverMessage holds the last raw reply. serviceState is set to "start" by each call
     * and to "stop" by back navigation, so a reply that arrives late is dropped.
     */
    public String requestType = "", serverMessage = "",serviceState = "";
    /**
     * The ids passed to showDialog and matched again in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0,DATE_PICKER_ID_E = 1, Dialogid = 000;
    public ListView scripListView;
    public CustAdapIlliquidScrip scripAdapter;
    public LinearLayout reportLayout;
    /**
     * A raw list of IlliquidGetSet rows. parseList replaces the whole object when a non-empty
     * reply arrives, and row taps index into it by position.
     */
    public ArrayList scripList = new ArrayList();
    /**
     * Built in onCreate on the main thread, so the worker's sendEmptyMessage(1) is handled on the
     * UI thread.
     */
    public Handler handler = null;
    private Calendar mCalenE;
    /**
     * At most one of isPdf and isExcel is set by the handlers below; together they pick the
     * menu-name suffix and the reply branch in fileHandler.
     */
    public boolean isPdf = false;
    public String MyPREFERENCES = "LoginPref";
    /**
     * These hold today's values, read once in onCreate, with a zero-based month as Calendar
     * returns it; they are the dates the pickers open on.
     */
    private int day, month, year,dayE, monthE, yearE;
    public Calendar calendar;
    /**
     * "0.00" turns 1.5 into "1.50", and "0.0000" turns 0.25 into "0.2500".
     */
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public final DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");
    public boolean isExcel = false;

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle arg0)
    {

        super.onCreate(arg0);
        setContentView(R.layout.content_illiquid_scrip_details);
        // A non-null bundle means the activity is being recreated from saved state. The login
        // values live in static Constants fields, so an empty LD_UID means they are gone and the
        // app is relaunched.
        if (arg0 != null)
        {
            if (Constants.LD_UID.isEmpty())
            {
                restartApp(IlliquidScripDetails.this);
            } else
            {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Reads only the top task; if its top activity belongs to another package, the app
                // is relaunched as well.
                List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
                if (!info.isEmpty())
                {
                    ComponentName name = info.get(0).topActivity;
                    if (!name.getPackageName().equals(getPackageName()))
                    {
                        restartApp(IlliquidScripDetails.this);
                    }
                }
            }
        }
        TextView textView = findViewById(R.id.toolTitlenew);

        loadingView = findViewById(R.id.basic);
        pdfImage = findViewById(R.id.pdf);
        submitImage = findViewById(R.id.imgSubmit);
        reportLayout = findViewById(R.id.reportLayout);
        searchEditText = findViewById(R.id.search);
        dateEditText = findViewById(R.id.edtStdt);
        scripListView = findViewById(R.id.spList);
        excelImage = findViewById(R.id.excel);
        // Must run after setContentView, because it looks up the parent layout by id.
        designSettings();
        // Get current date by calender
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mCalenE = Calendar.getInstance();
        yearE = mCalenE.get(Calendar.YEAR);
        monthE = mCalenE.get(Calendar.MONTH);
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        // Show current date
        dateEditText.setText(Constants.ConTodayDate);
        dateEditText.setOnClickListener(this);
        submitImage.setOnClickListener(this);
        scripListView.setOnItemClickListener(this);
        // Excel export is hidden when the package name contains this text, and again below when
        // Constants.IsExcelEnabled is false; either test alone hides it.
        if (Constants.appPackage.trim().contains("samplebrokerbr")) {
            excelImage.setVisibility(View.GONE);
        }
        pdfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export is offered only after a list has loaded, so a tap with an empty list does
                // nothing. requestType "refresh" keeps the current report visible while the file
                // is fetched.
                if (!scripList.isEmpty()) {
                    requestType = "refresh";

                    AlertDialog alertDialog2 = new AlertDialog.Builder(IlliquidScripDetails.this,R.style.MyAlertDialogTheme).create();
                    alertDialog2.setTitle("Alert");
                    alertDialog2.setCancelable(false);
                    alertDialog2.setMessage("Do you want to Download and Share Pdf ?");
                    // The NO handler is empty: the dialog closes on the click and no request is
                    // sent.
                    alertDialog2.setButton("NO", new

                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick (DialogInterface dialog,int which){

                                }
                            }

                    );
                    alertDialog2.setButton2("YES", new

                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick (DialogInterface dialog,int which){
                                    // The flags must be set before ServiceCall, because it reads
                                    // them for lcMenuname and fileHandler reads them again to
                                    // route the reply.
                                    isPdf = true;
                                    isExcel = false;
                                    loadingView.start();
                                    ServiceCall();
                                }
                            }

                    );
                    alertDialog2.show();
                }
            }

        });
        if (!Constants.IsExcelEnabled) {
            excelImage.setVisibility(View.GONE);
        }
        excelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!scripList.isEmpty()) {
                    requestType = "refresh";
                    AlertDialog alertDialog2 = new AlertDialog.Builder(IlliquidScripDetails.this,R.style.MyAlertDialogTheme).create();
                    alertDialog2.setTitle("Alert");
                    alertDialog2.setIcon(R.drawable.excel);
                    alertDialog2.setCancelable(false);
                    alertDialog2.setMessage("Do you want to Download and Share Excel ?");
                    alertDialog2.setButton("NO", new

                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick (DialogInterface dialog,int which){

                                }
                            }

                    );
                    alertDialog2.setButton2("YES", new

                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick (DialogInterface dialog,int which){
                                    // Same flow as the PDF choice, with isExcel set so the menu
                                    // name ends in "~XLS".
                                    isPdf = false;
                                    isExcel = true;
                                    loadingView.start();
                                    ServiceCall();
                                }
                            }

                    );
                    alertDialog2.show();
                }
            }

        });
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // A swipe refetches the current date as a plain list request. The list and search stay
        // disabled until message 1 or an error path turns them back on. The loading spinner is not
        // started here; the swipe indicator shows progress instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    requestType = "refresh";
                    isPdf = false;
                    isExcel = false;
                    // Setting the text fires afterTextChanged. If no adapter exists yet, that
                    // handler catches the failure and re-enables the views, so the two disabling
                    // lines must come after this call.
                    searchEditText.setText("");
                    searchEditText.clearFocus();
                    scripListView.setEnabled(false);
                    searchEditText.setEnabled(false);
                    ServiceCall();
                } catch (Exception ex) {
                    ex.getMessage();
                    scripListView.setEnabled(true);
                    searchEditText.setEnabled(true);
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the lower-cased text to the adapter's filter. Before the first
                // load scripAdapter is null, and the resulting exception is caught here.
                try {
                    String text = searchEditText
                            .getText().toString()
                            .toLowerCase(Locale.getDefault());
                    scripAdapter.filter(text);
                } catch (Exception ex) {
                    ex.getMessage();
                    scripListView.setEnabled(true);
                    searchEditText.setEnabled(true);
                }
            }
        });

        handler = new Handler() {
            public void handleMessage(Message msg) {

                // Only what == 1 is handled, and parseList sends it once the rows are built.
                switch (msg.what) {
                    case 1:
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            dateEditText.setEnabled(true);
                            scripListView.setEnabled(true);
                            searchEditText.setEnabled(true);
                            // A new adapter is needed each time, because parseList points
                            // scripList at a new list object.
                            scripAdapter = new CustAdapIlliquidScrip(IlliquidScripDetails.this, scripList);
                            scripListView.setAdapter(scripAdapter);
                            // The toast and the end of the swipe indicator apply only to
                            // refresh-type requests; a submit ends with the spinner stopped above.
                            if (requestType.equals("refresh"))
                            {
                                Toast.makeText(IlliquidScripDetails.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                        break;
                }
            }
        };
    }

    private void ServiceCall() {
        try{
            // Resets the reply text, and sets serviceState to "start" so the worker handles this
            // reply.
            serverMessage = "";
            serviceState = "start";
            // A submit hides the old report until new rows arrive; a refresh or export keeps it on
            // screen.
            if(!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            String lcUID = (Constants.LD_UID);
            String lcPWD = (Constants.LD_PWD);
            // The user id and password are passed through AESUtils.et and trimmed before they are
            // sent.
            lcUID = AESUtils.et(lcUID).trim();
            lcPWD = AESUtils.et(lcPWD).trim();

            String orgDate = dateEditText.getText().toString();
            orgDate.trim();

            // Eleven entries; each index is named and filled below, so adding a parameter means
            // growing this array as well.
            PropertyInfo[] propertyInfo = new PropertyInfo[]{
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
                    new PropertyInfo()
            };


            propertyInfo[0].setName("lcDataString");
            propertyInfo[0].setValue(Constants.LD_ConStr);

            propertyInfo[1].setName("lcUserName");
            propertyInfo[1].setValue(lcUID);

            propertyInfo[2].setName("lcPassword");
            propertyInfo[2].setValue(lcPWD);
            // firmcode
            propertyInfo[3].setName("lcFirmNumber");
            propertyInfo[3].setValue(Constants.ConLDFirmNum);

            // Fin Years
            propertyInfo[4].setName("lcFinancialYear");
            propertyInfo[4].setValue(Constants.ConLDFinYrs);

            // BranchId
            propertyInfo[5].setName("lcBranchId");
            propertyInfo[5].setValue(Constants.ConBranchId.trim());

            // Start and end date both come from the single date field, so each request covers one
            // day.
            propertyInfo[6].setName("tcStartDate");
            propertyInfo[6].setValue(dateEditText.getText().toString().trim());

            propertyInfo[7].setName("tcEndDate");
            propertyInfo[7].setValue(dateEditText.getText().toString().trim());

            // isPdf is tested first. The "~PDF" and "~XLS" suffixes ask the service for an export,
            // and the bare name asks for list data.
            propertyInfo[8].setName("lcMenuname");
            if (isPdf) {
                propertyInfo[8].setValue("Illiquid Scrip Details~PDF");
            } else if (isExcel) {
                propertyInfo[8].setValue("Illiquid Scrip Details~XLS");
            } else {
                propertyInfo[8].setValue("Illiquid Scrip Details");
            }
            propertyInfo[9].setName("lcEmailpdf");
            propertyInfo[9].setValue(Constants.EmailPDF);

            propertyInfo[10].setName("lcWhatsappPDF");
            propertyInfo[10].setValue(Constants.WhatsAppPDF);
            // Clearing the search also runs the text watcher against any existing adapter before
            // the request goes out.
            searchEditText.setText("");
            searchEditText.clearFocus();
            // The service name is passed exactly as the server expects it.
            initiateSerViceCall("IllquidScrip",propertyInfo);
        } catch (Exception ex) {
            ex.getMessage();
            loadingView.stop();
        }
    }

    @SuppressLint("NewApi")
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);

        } else {
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);

        }
    }



    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyInfo) {
        // The network call runs on a new thread, because Android forbids network access on the
        // main thread. Every UI change below is therefore posted to the main looper.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceName, propertyInfo);
                    Message msg = new Message();
                    msg.obj = response;

                    // A reply that arrives after back navigation set "stop" is ignored completely.
                    if(!serviceState.equals("stop")) {
                        // The session-expired reply is caught before any other parsing.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(IlliquidScripDetails.this);
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (final Exception ex) {

                    // Any failure in the call restores the spinner, the inputs and the refresh
                    // indicator 10 ms later on the main thread.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {

                                        loadingView.stop();
                                        dateEditText.setEnabled(true);
                                        scripListView.setEnabled(true);
                                        searchEditText.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 10);
                    } catch (Exception ex1) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {

                                        loadingView.stop();
                                        dateEditText.setEnabled(true);
                                        scripListView.setEnabled(true);
                                        searchEditText.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 10);
                    }

                }
            }

            // Sorts the reply into four cases: a connection-failure or blank text, a "99~"
            // success, a "01~" server error, or any other text, which is shown as it is.
            private void fileHandler(String response) {
                try {
                    serverMessage = response;
                    // These exact texts, or a blank reply, are treated as a failed connection and
                    // get a fixed message instead of the raw text.
                    if (serverMessage.equals("java.net.SocketTimeoutException") || serverMessage.trim().contains("No address associated with hostname")
                            || serverMessage.trim().equals("")
                            || serverMessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || serverMessage.trim().equals("java.net.SocketTimeoutException")
                            || serverMessage.trim().equals("")
                            || serverMessage.trim().contains("No address associated with hostname")) {
                        // The alert appears after one second, and the controls come back only when
                        // OK is tapped.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            AlertDialog alertDialog = new AlertDialog.Builder(IlliquidScripDetails.this, R.style.MyAlertDialogTheme).create();
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    dateEditText.setEnabled(true);
                                                    scripListView.setEnabled(true);
                                                    searchEditText.setEnabled(true);
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                            alertDialog.show();
                                        } catch (Exception ex) {
                                            new Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
                                                        public void run() {

                                                            loadingView.stop();
                                                            dateEditText.setEnabled(true);
                                                            scripListView.setEnabled(true);
                                                            searchEditText.setEnabled(true);
                                                            swipeRefreshLayout.setRefreshing(false);
                                                        }
                                                    }, 10);
                                        }
                                    }
                                }, 1000);
                    } else if (serverMessage.trim().startsWith("99~")) {
                        // The limit -1 keeps empty trailing fields. For example, "99~msg~{...}"
                        // splits into "99", "msg" and "{...}", so index 1 is the message or
                        // document and index 2 is the JSON.
                        String[] servmsg = serverMessage.split("\\~", -1);
                        if (isPdf || isExcel) {
                            // This exact reply means the server sent the report to the user's
                            // contacts, so its text is shown instead of a download.
                            if (response.equals("99~Report has been shared to your registered contact details")) {
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                loadingView.stop();
                                                AlertDialog alertDialog = new AlertDialog.Builder(IlliquidScripDetails.this, R.style.MyAlertDialogTheme).create();
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setCancelable(false);
                                                alertDialog.setMessage(servmsg[1]);
                                                alertDialog.setIcon(R.drawable.spam);
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        loadingView.stop();
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        }, 100);

                            } else {
                                new Handler(Looper.getMainLooper()).post(
                                        new Runnable() {
                                            public void run() {
                                                loadingView.stop();
                                                dateEditText.setEnabled(true);
                                                scripListView.setEnabled(true);
                                                searchEditText.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                                // Any other "99~" export reply gives its second
                                                // field to DownloadDoc.DownPdf, and this holds for
                                                // Excel requests too.
                                                DownloadDoc downloadDoc = new DownloadDoc(IlliquidScripDetails.this);
                                                downloadDoc.DownPdf(servmsg[1]);
                                            }
                                        });
                            }
                        } else {
                            // List data sits in the third field. If a reply has fewer fields, the
                            // index fails, and the catch below restores the controls. parseList
                            // still runs on the worker thread here.
                            parseList(servmsg[2]);
                        }
                    } else if (serverMessage.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(IlliquidScripDetails.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        // substring(3) drops the "01~" prefix, so "01~Invalid
                                        // input" shows as "Invalid input".
                                        alertDialog.setMessage(serverMessage.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                dateEditText.setEnabled(true);
                                                scripListView.setEnabled(true);
                                                searchEditText.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();

                                    }
                                }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(IlliquidScripDetails.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(serverMessage.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                loadingView.stop();
                                                dateEditText.setEnabled(true);
                                                scripListView.setEnabled(true);
                                                searchEditText.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                    }
                } catch (Exception ex) {
                    // Any exception while sorting the reply restores the controls after 10 ms.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {

                                    loadingView.stop();
                                    dateEditText.setEnabled(true);
                                    scripListView.setEnabled(true);
                                    searchEditText.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 10);
                }
            }
        });
        t.start();
    }

    /**
     * Relaunches through the package's launcher intent with CLEAR_TOP and then ends the current
     * process. If the package has no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // Called after killProcess, with exit status 10.
        System.exit(10);
    }

    /**
     * Expects a JSON object with a "GT" array. Each element becomes one IlliquidGetSet, and
     * missing fields get the defaults below.
     */
    private void parseList(String responseValue) {
        try {
            DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");

            JSONObject resultObject = new JSONObject(responseValue);
            JSONArray jsonArray = resultObject.getJSONArray("GT");
            IlliquidGetSet scrip;
            // For an empty array the user sees "No Record Found" after 50 ms, and the method
            // returns without touching scripList, so the previous rows and adapter stay.
            if (jsonArray.length() == 0) {

                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog2 = new AlertDialog.Builder(
                                            IlliquidScripDetails.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog2.setTitle("Alert");
                                    alertDialog2.setCancelable(false);
                                    alertDialog2.setMessage("No Record Found");
                                    alertDialog2.setIcon(R.drawable.spam);
                                    alertDialog2.setButton("OK", new

                                            DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick (DialogInterface dialog,int which){
                                                    loadingView.stop();
                                                    dateEditText.setEnabled(true);
                                                    scripListView.setEnabled(true);
                                                    searchEditText.setEnabled(true);
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            }

                                    );
                                    alertDialog2.show();
                                } catch (Exception ex) {
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                public void run() {

                                                    loadingView.stop();
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            }, 100);
                                }
                            }
                        }, 50);
                return;
            }
            // A fresh list object is built; the handler binds it only after the loop finishes.
            scripList = new ArrayList();
            for (int z = 0; z < jsonArray.length(); z++) {
                scrip = new IlliquidGetSet();
                JSONObject c = null;
                c = jsonArray.getJSONObject(z);
                // A present row field is kept as sent whenever either inner test holds, so a
                // present key with an empty value still passes through to the setter; "NA" is used
                // when the key is missing or both tests fail.
                if (c.has("CDTOFTRAN") && (!c.getString("CDTOFTRAN").equals("null")
                        || !c.getString("CDTOFTRAN").equals(""))) {
                    scrip.setDate(c
                            .getString("CDTOFTRAN"));
                } else {
                    scrip.setDate("NA");
                }

                if (c.has("SCRIPCODE") && (!c.getString("SCRIPCODE").equals("null")
                        || !c.getString("SCRIPCODE").equals(""))) {
                    scrip.setScripCode(c
                            .getString("SCRIPCODE"));
                } else {
                    scrip.setScripCode("NA");
                }

                if (c.has("SCRIPNAME") && (!c.getString("SCRIPNAME").equals("null")
                        || !c.getString("SCRIPNAME").equals(""))) {
                    scrip.setScripName(c
                            .getString("SCRIPNAME"));
                } else {
                    scrip.setScripName("NA");
                }
                // ISINCODE is kept only when the key is present, is not JSON null, does not trim
                // to "null" and is not empty; otherwise "NA" is stored.
                if (c.has("ISINCODE") && !c.isNull("ISINCODE") && !c.getString("ISINCODE").trim().equals("null") && !c.getString("ISINCODE").equals("")) {
                    scrip.setIsinCode(c
                            .getString("ISINCODE"));
                } else {
                    scrip.setIsinCode("NA");
                }

                // ILLIQUID, APPROVED and NIFTYSCRIP default to "0"; the detail popup compares the
                // first two against "1".
                if (c.has("ILLIQUID") && (!c.getString("ILLIQUID").equals("null")
                        || !c.getString("ILLIQUID").equals(""))) {
                    scrip.setIlliQuid(c
                            .getString("ILLIQUID"));
                } else {
                    scrip.setIlliQuid("0");
                }
                if (c.has("APPROVED") && (!c.getString("APPROVED").equals("null")
                        || !c.getString("APPROVED").equals(""))) {
                    scrip.setApproved(c
                            .getString("APPROVED"));
                } else {
                    scrip.setApproved("0");
                }

                // Numeric fields need the key present, not "null" and not empty, and are then
                // parsed and reformatted, so "0.25" becomes "0.2500". Text that is not a number
                // throws here; the catch then drops the whole batch, and message 1 is never sent.
                if (c.has("VARHAIRCUT") && !c.getString("VARHAIRCUT").equals("null")
                        && !c.getString("VARHAIRCUT").equals("")) {
                    scrip.setVarHaircut(fourDecimalFormat.format(Double.parseDouble(c
                            .getString("VARHAIRCUT"))));
                } else {
                    scrip.setVarHaircut("0.0000");
                }

                if (c.has("CORPFACTOR") && !c.getString("CORPFACTOR").equals("null")
                        && !c.getString("CORPFACTOR").equals("")) {
                    // Two-decimal fields work the same way: "12.5" becomes "12.50".
                    scrip.setCorpFactor(twoDecimalFormat.format(Double.parseDouble(c
                            .getString("CORPFACTOR"))));
                } else {
                    scrip.setCorpFactor("0.00");
                }
                if (c.has("PERSONALFACTOR") && !c.getString("PERSONALFACTOR").equals("null")
                        && !c.getString("PERSONALFACTOR").equals("")) {
                    scrip.setPersonalFactor(twoDecimalFormat.format(Double.parseDouble(c
                            .getString("PERSONALFACTOR"))));
                } else {
                    scrip.setPersonalFactor("0.00");
                }

                if (c.has("ELMRATE") && !c.getString("ELMRATE").equals("null")
                        && !c.getString("ELMRATE").equals("")) {
                    scrip.setElmRate(fourDecimalFormat.format(Double.parseDouble(c
                            .getString("ELMRATE"))));
                } else {
                    scrip.setElmRate("0.00");
                }
                if (c.has("NIFTYSCRIP") && (!c.getString("NIFTYSCRIP").equals("null")
                        || !c.getString("NIFTYSCRIP").equals(""))) {
                    scrip.setNiftyScrip(c
                            .getString("NIFTYSCRIP"));
                } else {
                    scrip.setNiftyScrip("0");
                }


                if (c.has("CSEBIMTFAPPLICABLE") && (!c.getString("CSEBIMTFAPPLICABLE").equals("null")
                        || !c.getString("CSEBIMTFAPPLICABLE").equals(""))) {
                    scrip.setCsebimtfapplicable(c
                            .getString("CSEBIMTFAPPLICABLE"));
                } else {
                    scrip.setCsebimtfapplicable("NA");
                }

                if (c.has("NIMPACTCOST") && !c.getString("NIMPACTCOST").equals("null")
                        && !c.getString("NIMPACTCOST").equals("")) {
                    scrip.setNimpactCost(twoDecimalFormat.format(Double.parseDouble(c
                            .getString("NIMPACTCOST"))));
                } else {
                    scrip.setNimpactCost("0.00");
                }

                if (c.has("NSEBIMTFHAIRCUT") && !c.getString("NSEBIMTFHAIRCUT").equals("null")
                        && !c.getString("NSEBIMTFHAIRCUT").equals("")) {
                    scrip.setNsebiimtfHaircut(twoDecimalFormat.format(Double.parseDouble(c
                            .getString("NSEBIMTFHAIRCUT"))));
                } else {
                    scrip.setNsebiimtfHaircut("0.00");
                }

                if (c.has("NMARKETRATE") && !c.getString("NMARKETRATE").equals("null")
                        && !c.getString("NMARKETRATE").equals("")) {
                    scrip.setNmarketRate(twoDecimalFormat.format(Double.parseDouble(c
                            .getString("NMARKETRATE"))));
                } else {
                    scrip.setNmarketRate("0.00");
                }
                if (c.has("NVALFACTOR") && !c.getString("NVALFACTOR").equals("null")
                        && !c.getString("NVALFACTOR").equals("")) {
                    scrip.setValFactor(fourDecimalFormat.format(Double.parseDouble(c
                            .getString("NVALFACTOR"))));
                } else {
                    scrip.setValFactor("0.00");
                }

                this.scripList.add(scrip);
            }
            // Sent only after every row is added, so the adapter never sees a partly filled list.
            handler.sendEmptyMessage(1);
        } catch (Exception ex) {
            // A parse failure stops the spinner and the swipe indicator and re-enables the date
            // field; the list and search keep whatever state they had.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {

                            loadingView.stop();
                            swipeRefreshLayout.setRefreshing(false);
                            dateEditText.setEnabled(true);
                        }
                    }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared client selection and list, and marks the activity stopped so a pending
        // reply is dropped.
        Constants.selClientCode =""; Constants.clientList.clear(); serviceState = "stop";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtStdt:
                // showDialog uses the legacy managed-dialog path: onCreateDialog builds the picker
                // the first time, and the activity reuses it after that.
                showDialog(DATE_PICKER_ID);
                break;

            // A submit disables the date field until a reply or error path turns it back on, and
            // "service" hides the report during the call.
            case R.id.imgSubmit:
                try {
                    loadingView.start();
                    dateEditText.setEnabled(false);
                    requestType = "service";
                    isPdf = false;
                    isExcel = false;
                    ServiceCall();
                } catch (Exception ex) {
                    ex.getMessage();
                    loadingView.stop();
                    dateEditText.setEnabled(true);
                }
                break;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // Open the datepicker dialog
                DatePickerDialog pick = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // The maximum date is the current time, so no future day can be picked.
                pick.getDatePicker().setMaxDate(System.currentTimeMillis());
                return pick;
            case DATE_PICKER_ID_E:
                DatePickerDialog pick2 = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
                pick2.getDatePicker().setMaxDate(System.currentTimeMillis());
                return pick2;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListenerE
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // DatePicker months are zero-based, so one is added before any padding.
            Integer mnth = selectedMonth + 1;
            if (selectedDay < 10 && mnth < 10) {
                String day = "0" + selectedDay;
                String month = "0" + mnth.intValue();
                String year = "" + selectedYear;
                String selectedDate = day + "/" + month + "/" + year;
            } else if (selectedDay >= 10 && mnth < 10) {
                String month = "0" + mnth.intValue();
                String day = "" + selectedDay;
                String year = "" + selectedYear;
                String selectedDate = day + "/" + month + "/" + year;

            } else if (selectedDay < 10 && mnth >= 10) {
                String month = "" + mnth.intValue();
                String day = "0" + selectedDay;
                String year = "" + selectedYear;
                String selectedDate = day + "/" + month + "/" + year;
            } else if (selectedDay >= 10 && mnth >= 10) {

                String year = "" + selectedYear;
                String selectedDate = "" + selectedDay + "/" + mnth.intValue() + "/" + year;
            }
            // No end-date view is bound to this picker, so showing the date fails
            throw new NullPointerException();
        }


    };

    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Pads the day and month to two digits and writes dd/MM/yyyy into the field; each of
            // the four branches covers one padding combination. For example, day 5 with month
            // index 2 gives "05/03/" followed by the year.
            Integer mnth = selectedMonth + 1;
            StringBuilder sb = new StringBuilder();
            if (selectedDay < 10 && mnth < 10) {
                String day = "0" + selectedDay;
                String month = "0" + mnth.intValue();
                String year = "" + selectedYear;
                dateEditText.setText(sb.append(day)
                        .append("/").append(month).append("/").append(year));
            } else if (selectedDay >= 10 && mnth < 10) {
                String month = "0" + mnth.intValue();
                String day = "" + selectedDay;
                String year = "" + selectedYear;
                dateEditText.setText(sb.append(day)
                        .append("/").append(month).append("/").append(year));
            } else if (selectedDay < 10 && mnth >= 10) {
                String month = "" + mnth.intValue();
                String day = "0" + selectedDay;
                String year = "" + selectedYear;
                dateEditText.setText(sb.append(day)
                        .append("/").append(month).append("/").append(year));
            } else if (selectedDay >= 10 && mnth >= 10) {
                String month = "" + mnth.intValue();
                String day = "" + selectedDay;
                String year = "" + selectedYear;
                dateEditText.setText(sb.append(day)
                        .append("/").append(month).append("/").append(year));
            }
        }
    };
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Writes a marker into the saved bundle. Any saved bundle reaches onCreate as a non-null
        // arg0, which triggers the session check there.
        bundle.putString("textValue", "App getting crashed");
        //This simply saves a string when the activity stops
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }



    public void showPopup(View v) {
        // The popup offers refresh, main menus and search menus; its menu comes from
        // prepareUserMenu.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // The text of the date field is copied into Constants.selClientCode, and a
                        // refresh runs only when that text is not empty and not the placeholder.
                        Constants.selClientCode = dateEditText.getText().toString();
                        if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                            loadingView.start();
                            isPdf = false;
                            isExcel = false;
                            requestType = "refresh";
                            // ServiceCall only starts a thread, so the search is cleared and the
                            // inputs are disabled before any reply reaches the main thread.
                            ServiceCall();
                            searchEditText.setText("");
                            searchEditText.clearFocus();
                            scripListView.setEnabled(false);
                            searchEditText.setEnabled(false);
                        } else {
                            AlertDialog alertDialog2 = new AlertDialog.Builder(IlliquidScripDetails.this,R.style.MyAlertDialogTheme).create();
                            alertDialog2.setCancelable(false);
                            alertDialog2.setTitle("Alert");
                            alertDialog2.setMessage("Please Select A/c Code");
                            alertDialog2.setIcon(R.drawable.spam);
                            alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                    dateEditText.setEnabled(true);
                                }
                            });
                            alertDialog2.show();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }else if(item.getItemId() == R.id.menus)
                {
                    Intent in = new Intent(IlliquidScripDetails.this, MenusActivity.class);
                    // CLEAR_TOP brings an existing instance of the target to the front and removes
                    // the activities above it.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                else if(item.getItemId() == R.id.submenus)
                {
                    Intent in = new Intent(IlliquidScripDetails.this, SearchMenus.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                // Returns false for every item.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the menu that was just inflated, inflates it again and puts the
        // welcome text on the loginName item.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();

    }

    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        // The return value is whatever the base onPrepareOptionsMenu gives for this menu.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(this,R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_illiquid_scrip);
            DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

            InputMethodManager imm = (InputMethodManager) IlliquidScripDetails.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard and drops the search focus, so the dialog isn't covered.
            imm.hideSoftInputFromWindow(scripListView.getWindowToken(), 0);
            searchEditText.clearFocus();
            // The list position is used directly as the index into scripList and into
            // setSelectedIndex.
            IlliquidGetSet itemPosition = (IlliquidGetSet) scripList.get(position);
            scripAdapter.setSelectedIndex(position);
            TextView isinCode = (TextView) dialog.findViewById(R.id.txtIsinCode);
            TextView corpFactor = (TextView) dialog.findViewById(R.id.txtcorpFactor);
            TextView personalFactor = (TextView) dialog.findViewById(R.id.txtpersonalFactor);
            TextView elmRate = (TextView) dialog.findViewById(R.id.txtelmRate);
            TextView sebimtf = (TextView) dialog.findViewById(R.id.txtsebimtf);
            TextView sebimtfhcut = (TextView) dialog.findViewById(R.id.txtsebimtfhcut);
            TextView impactCost = (TextView) dialog.findViewById(R.id.txtimpactCost);
            TextView niftyScrip = (TextView) dialog.findViewById(R.id.txtniftyscrip);
            TextView foName = (TextView) dialog.findViewById(R.id.txtfoName);
            TextView mktRt = (TextView) dialog.findViewById(R.id.txtMktRt);
            TextView valFactor = (TextView) dialog.findViewById(R.id.txtvalFactor);
            TextView fando = (TextView) dialog.findViewById(R.id.txtfando);
            TextView prevSpan = (TextView) dialog.findViewById(R.id.txtprevSpan);
            TextView spanMargin = (TextView) dialog.findViewById(R.id.txtspanMargin);
            TextView spanDiff = (TextView) dialog.findViewById(R.id.txtspanDiff);
            // Names longer than 30 characters are cut, so a 42-character name shows only its first
            // 30.
            if ((Integer.valueOf(itemPosition.getScripName().length()).intValue()) > 30) {
                foName.setText(itemPosition.getScripName()
                        .substring(0, 30));
            } else {
                foName.setText(itemPosition.getScripName());
            }
            isinCode.setText(" : " + itemPosition.getIsinCode());
            corpFactor.setText(" : " + itemPosition.getCorpFactor());
            personalFactor.setText(" : " + itemPosition.getPersonalFactor());
            elmRate.setText(" : " + itemPosition.getElmRate());
            sebimtfhcut.setText(" : " + itemPosition.getNsebiimtfHaircut());
            impactCost.setText(" : " + itemPosition.getNimpactCost());
            niftyScrip.setText(" : " + itemPosition.getNiftyScrip());
            valFactor.setText(" : " + itemPosition.getValFactor());
            fando.setText(itemPosition.getScripCode());
            prevSpan.setText(itemPosition.getVarHaircut());
            mktRt.setText(itemPosition.getNmarketRate());
            // Only a trimmed "1" shows "Y"; the "0" default and any other value show "N". The same
            // rule applies to the approved flag below.
            if (itemPosition.getIlliQuid().trim().equals("1")) {
                spanMargin.setText("Y");
            } else {
                spanMargin.setText("N");
            }
            if (itemPosition.getApproved().trim().equals("1")) {
                spanDiff.setText("Y");
            } else {
                spanDiff.setText("N");
            }
            sebimtf.setText(itemPosition.getCsebimtfapplicable().trim());
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }



}
