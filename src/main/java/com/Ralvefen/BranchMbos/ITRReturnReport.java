/*
 * Lets the user pick a financial year and a client code, set three report options, and request a
 * report from a web service, then preview or send the file that comes back. onCreate parses the
 * year list on a worker thread and hands it to a main-thread Handler that binds the spinner. A
 * submit copies the checkboxes into string flags, builds the request in ServiceCall, and runs it
 * on a new thread in initiateSerViceCall. A "99~" reply stores the file name and reveals the
 * preview and send buttons. Much of the input and output goes through static Constants fields
 * shared with other screens.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CommFinYearGetSet;
import com.Ralvefen.CustomAdapter.CustAdaFinYears;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ITRReturnReport extends AppCompatActivity implements View.OnClickListener {
    public Spinner finYearSpinner;
    public EditText clientCodeEdit;
    public Button allClientsButton;
    public CheckBox includeChargesCheck,pendingTradesCheck,consolidateTradesCheck;
    public ImageView submitImage;
    public LinearLayout reportLayout;
    public Button previewButton, sendButton;
    public RotateLoading loadingView;
    public Handler handler = null;
    /**
     * Raw list of CommFinYearGetSet items. It is written on the parsing worker thread and read on
     * the main thread by the handler and the spinner listener. It stays null until
     * parseFinYearList has read a JSON "GT" array.
     */
    public ArrayList finYears;
    /**
     * responseText keeps the last raw reply, which the result dialogs display. status is set to
     * "start" for each request, and the worker handles a reply only while status is not "stop".
     */
    public String responseText = "",status="";
    /**
     * finYear stays empty until the spinner reports a selection. The two dates start as
     * Constants.ConStartDt/ConEndDt and are replaced by each selection. An empty fileName means no
     * report is ready, and both preview and send check for that.
     */
    public String finYear = "", finStartDate,finEndDate, fileName = "";
    public static final String MyPREFERENCES = "LoginPref";
    /**
     * These "1"/"0" strings are sent as tnIncludeCharges, lnShowPendingTrades and
     * tnConsolidateTrades. The "1" defaults are overwritten from the checkboxes by
     * initializeListners before every request.
     */
    public String includeChargesFlag = "1",showPendingFlag = "1",consolidateTradesFlag = "1";
    /**
     * Ends the whole process with exit status 10, so no code after the call runs.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }
    /**
     * Does nothing if the package has no launch intent. Otherwise it starts the launch activity
     * with CLEAR_TOP and then kills the process, so this screen's state and all static values are
     * lost.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itrreturn_report);

        // A non-null bundle means the activity is being recreated. Static fields such as
        // Constants.LD_UID start empty in a recreated process, so an empty user id means the login
        // state is gone and the app is relaunched.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty())
            {
                restartApp(ITRReturnReport.this);
            }
            else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) yields at most the top task. If its top activity belongs to
                // another package, the app is relaunched as well.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if (!runningTaskInfoList.isEmpty() && !runningTaskInfoList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(ITRReturnReport.this);
                }
            }
        }

        try {
            finYearSpinner = (Spinner) findViewById(R.id.spnfinYears);
            clientCodeEdit = (EditText) findViewById(R.id.txtselClientDet);
            allClientsButton = (Button) findViewById(R.id.btnAllClients);
            submitImage = (ImageView) findViewById(R.id.imgSubmit);
            loadingView = (RotateLoading)findViewById(R.id.basic);
            reportLayout = (LinearLayout)findViewById(R.id.ReportLayout);
            previewButton = (Button)findViewById(R.id.btnpreview);
            sendButton = (Button)findViewById(R.id.btnSend);
            includeChargesCheck = (CheckBox)findViewById(R.id.chkIncludeCharges);
            pendingTradesCheck = (CheckBox)findViewById(R.id.chkPendingTrades);
            consolidateTradesCheck = (CheckBox)findViewById(R.id.chkConsolidateTrades);

            // Must run after the three buttons are bound, because it styles them.
            designSettings();
            submitImage.setOnClickListener(this);
            allClientsButton.setOnClickListener(this);
            // The static client list is shared, so it is emptied each time this screen is created.
            Constants.clientList.clear();
            // Typed client codes are forced to upper case before they reach
            // Constants.selClientCode.
            clientCodeEdit.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
            sendButton.setOnClickListener(this);
            previewButton.setOnClickListener(this);

            // These are the request dates until a spinner selection replaces them with the year's
            // own dates.
            finStartDate = Constants.ConStartDt;
            finEndDate = Constants.ConEndDt;

            // This handler is created on the main thread, so handleMessage runs there. Message 0
            // is sent by parseFinYearList once finYears is filled, and only then can the adapter be
            // bound.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        try {

                            CustAdaFinYears adapter = new CustAdaFinYears(ITRReturnReport.this, finYears);
                            finYearSpinner.setAdapter(adapter);

                            // Selects the entry whose year equals Constants.ConLDFinYrs. There is
                            // no break, so with duplicate years the last match wins. With no match
                            // the spinner keeps its first item.
                            for (int i = 0; i < finYears.size(); i++) {
                                if (Constants.ConLDFinYrs.trim().toString()
                                        .equals(((CommFinYearGetSet) finYears.get(i)).get_finyears())) {
                                    finYearSpinner.setSelection(i);
                                }
                            }

                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }
            };

            // Parsing runs off the main thread. The spinner is bound only when message 0 arrives,
            // and no message is sent for an empty string or an empty array.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        parseFinYearList(Constants.CommonDbDatesYears.trim().toString());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }).start();
            finYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // The year's dates string is split on '|' with limit -1, so trailing empty
                    // fields are kept. It needs at least four fields. For example, "a|b|S|E" gives
                    // start S and end E.
                    CommFinYearGetSet selectedYear = (CommFinYearGetSet) finYears.get(position);
                    finYear = selectedYear.get_finyears();
                    String date  = selectedYear.get_dates();
                    String[] split = date.split("\\|", -1);
                    finStartDate = split[2];
                    finEndDate = split[3];

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }



    /**
     * Clears the previous result first: the response text and file name are emptied and the report
     * buttons are hidden, so a stale file cannot be previewed while a new request runs. It then
     * fills 22 named parameters and starts the worker.
     */
    private void ServiceCall() {
        try {
            responseText = "";
            status = "start";
            reportLayout.setVisibility(View.GONE);
            fileName = "";
            try {
                // getCurrentFocus can return null when nothing has focus. The resulting exception
                // only skips hiding the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                String err = ex.getMessage();
            }
            // Blocks every touch on the window until a result path clears the flag, either after a
            // dialog's OK or on success. This prevents a second submit while a request is running.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The user id, password and client code are each passed through AESUtils.et and
            // trimmed. The same user value fills both lcUserName and lcOperator.
            String encUserName  = AESUtils.et(Constants.LD_UID).trim();
            String password  = AESUtils.et(Constants.LD_PWD).trim();
            String clientCode  = AESUtils.et(Constants.selClientCode).trim();
            PropertyInfo[] properties;
            // The array size must match the highest index used (21) plus one. Every slot is
            // created before it is named, so each index below must be set exactly once.
            properties = new PropertyInfo[22];
            for (int i = 0; i < properties.length; i++) {
                properties[i] = new PropertyInfo();
            }
            properties[0].setName("lcDataString");
            properties[0].setValue(Constants.LD_ConStr);
            properties[1].setName("lcUserName");
            properties[1].setValue(encUserName);
            properties[2].setName("lcPassword");
            properties[2].setValue(password);
            properties[3].setName("lcFirmNumber");
            properties[3].setValue(Constants.ConLDFirmNum);
            properties[4].setName("lcFinancialYear");
            properties[4].setValue(finYear);
            properties[5].setName("lcBranchId");
            properties[5].setValue(Constants.ConBranchId.trim());
            properties[6].setName("lcOperator");
            properties[6].setValue(encUserName);
            properties[7].setName("lcClientCode");
            properties[7].setValue(clientCode);
            properties[8].setName("lcLogindate");
            // Today's date is sent both as the login date and again as lcMarketRateDate.
            properties[8].setValue(Constants.ConTodayDate);
            properties[9].setName("lcFinStartDate");
            properties[9].setValue(finStartDate);
            properties[10].setName("lcFinEndDate");
            properties[10].setValue(finEndDate);
            properties[11].setName("lcGlobalstartdate");
            properties[11].setValue(Constants.GlobalStartDate);
            properties[12].setName("lcGlobalenddate");
            properties[12].setValue(Constants.GlobalEndDate);
            properties[13].setName("lcMarketRateDate");
            properties[13].setValue(Constants.ConTodayDate);
            properties[14].setName("tnIncludeCharges");
            properties[14].setValue(includeChargesFlag);
            // The depository fields always carry fixed values: empty strings and the numbers "0"
            // and "2".
            properties[15].setName("lcNSDLClientBOID");
            properties[15].setValue("");
            properties[16].setName("lcCDSLCliebtboid");
            properties[16].setValue("");
            properties[17].setName("lnCDSLFirmNumber");
            properties[17].setValue("0");
            properties[18].setName("tcNSDLdpid");
            properties[18].setValue("");
            properties[19].setName("lnNSDLFirmNumber");
            properties[19].setValue("2");
            properties[20].setName("tnConsolidateTrades");
            properties[20].setValue(consolidateTradesFlag);
            properties[21].setName("lnShowPendingTrades");
            properties[21].setValue(showPendingFlag);


            // Service method name passed to AndroidUtils.callWebService.
            String[] flow = {"getITRreport"};
            initiateSerViceCall(flow[0], properties);

        } catch (Exception ex) {
            String er = ex.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation. The empty-code dialog's OK stops it,
                    // and the catch stops it if anything throws.
                    loadingView.start();
                    // The typed code is stored in Constants.selClientCode, where ServiceCall reads
                    // it. Either an empty string or the placeholder text counts as no selection.
                    Constants.selClientCode = clientCodeEdit.getText().toString();
                    if (Constants.selClientCode.equals("")
                            || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alert = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                            }
                        });
                        alert.show();
                    }
                    else {
                        // The flags must be refreshed from the checkboxes before ServiceCall reads
                        // them.
                        initializeListners();
                        ServiceCall();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    loadingView.stop();
                }
                break;
            case R.id.btnAllClients:
                try {
                    // If the field still holds the last chosen client, the list is fetched with an
                    // empty filter. Otherwise the typed text is the filter. For example,
                    // lastSelClient "A1" with text "A1" sends "", while text "A" sends "A".
                    if (Constants.lastSelClient
                            .equals(clientCodeEdit.getText().toString().trim())) {
                        new ClientService(ITRReturnReport.this, this, clientCodeEdit, loadingView).ServiceGetClientList("",
                                "ITR Report", Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(ITRReturnReport.this, this, clientCodeEdit, loadingView).ServiceGetClientList(
                                clientCodeEdit.getText().toString().trim(), "ITR Report", Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    String ss = e.getMessage();
                }
                break;
            case R.id.btnSend:
                try{
                    // fileName is set only by a "99~" reply with a non-empty name, so send is
                    // blocked before a successful report.
                    if (fileName.isEmpty()) {
                        AlertDialog alert = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("Filename is Empty");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.show();
                    } else {
                        new DownloadDoc(ITRReturnReport.this).DownPdf(fileName);
                    }

                }catch (Exception ex)
                {
                    String ss=ex.getMessage();

                }

                break;
            case R.id.btnpreview:
                try{
                    if (fileName.isEmpty()) {
                        AlertDialog alert = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("Filename is Empty");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.show();
                    } else {
                        // The stored name is passed through AESUtils.dt. The result goes into
                        // Constants.Filename and Constants.FilePath, and the same URL is passed to
                        // ViewPdf as the "url" extra.
                        Constants.Filename = AESUtils.dt(fileName);
                        Constants.FilePath = Constants.ITRurl + Constants.Filename;
                        Intent i = new Intent(ITRReturnReport.this, ViewPdf.class);
                        i.putExtra("url", Constants.ITRurl + Constants.Filename);
                        startActivity(i);
                    }

                }catch (Exception ex)
                {
                    String ss=ex.getMessage();
                }

                break;
        }
    }

    private void designSettings() {
        // Both branches use the same 270 gradient angle and differ only in the Constants colour
        // sets.
        if (!Constants.isDarkMOdeOn) {
            View view = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(view,Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(previewButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else {
            View view = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(view,Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(previewButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Maps each checkbox to "1" when checked and "0" otherwise. These strings are the values
     * ServiceCall sends.
     */
    private void initializeListners(){

        if(includeChargesCheck.isChecked()){
            includeChargesFlag = "1";
        } else {
            includeChargesFlag = "0";
        }

        if(pendingTradesCheck.isChecked()){
            showPendingFlag = "1";
        } else {
            showPendingFlag = "0";
        }

        if(consolidateTradesCheck.isChecked()){
            consolidateTradesFlag = "1";
        } else {
            consolidateTradesFlag = "0";
        }
    }


    /**
     * Called on the worker thread from onCreate. It reads the "GT" array and builds one item per
     * object from its trimmed CFAYEAR and LCDATE. It then sends message 0 so the main thread binds
     * the spinner. Bad JSON or a missing key lands in the catch, and finYears is then either null
     * or only partly filled, with no message sent.
     */
    public void parseFinYearList(String result) {
        try {
            if (!result.equals("")) {
                JSONObject readerObj = null;
                JSONArray ary;
                readerObj = new JSONObject(result);
                ary = readerObj.getJSONArray("GT");
                // A fresh list replaces any earlier one before filling, so items are never
                // appended twice.
                finYears = new ArrayList();
                if (ary.length() != 0) {
                    for (int i = 0; i < ary.length(); i++) {
                        CommFinYearGetSet currentItem = new CommFinYearGetSet();
                        JSONObject obj = ary.getJSONObject(i);
                        currentItem.set_finyears(obj.getString("CFAYEAR").trim());
                        currentItem.set_dates(obj.getString("LCDATE").trim());
                        finYears.add(currentItem);
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    Toast.makeText(ITRReturnReport.this, "Something went wrong." +
                            "Please try again Later", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 10);
        }
    }

    /**
     * The network call and the reply classification run on a new thread. Every UI change is posted
     * to the main looper, which also restores touch and stops the spinner on each exit path.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfos) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String response = AndroidUtils.callWebService(methodName, propertyInfos);


                    Message msg = new Message();
                    msg.obj = response;

                    if(!status.equals("stop")) {
                        // A session-expired reply skips fileHandler and goes to
                        // AndroidUtils.sessionAlert.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(ITRReturnReport.this);
                        } else {
                            fileHandler(response);
                        }
                    }

                } catch (Exception ex) {
                    // If the call itself throws, the loading view and touch are restored after 10
                    // ms. No dialog is shown in this case.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);

                    } catch (Exception exception) {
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
            // Classifies the reply as follows. Network errors or a blank reply show a connection
            // dialog after 1000 ms. "99~" carries the file name. "01~" carries a message after the
            // prefix. Anything else is shown whole.
            private void fileHandler(String result) {
                try {
                    responseText = result;
                    // Some tests use the raw reply and others the trimmed one, so a blank reply
                    // made only of spaces also counts as a connection failure.
                    if (result.equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")
                            || result.trim().toString().equals("")
                            || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || result.trim().equals("")
                            || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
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

                    } else {
                        if (result.trim().startsWith("99~")) {
                            String STR[] = null;
                            // Splits on '~' keeping empty fields, and field 1 is the file name.
                            // For example, "99~abc.pdf" gives "abc.pdf", while "99~" gives ["99",
                            // ""] and leads to the invalid-format dialog.
                            STR = responseText.split("\\~", -1);
                            fileName = STR[1].trim();

                            Handler handler = new Handler(Looper.getMainLooper());

                            // In this branch fileName stays empty, so preview and send keep
                            // answering "Filename is Empty".
                            if (fileName.isEmpty()) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        AlertDialog alert = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                        alert.setCancelable(false);
                                        alert.setTitle("Alert");
                                        alert.setMessage("Invalid File Format");
                                        alert.setIcon(R.drawable.spam);

                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alert.show();
                                    }
                                }, 50);
                            } else {
                                // fileName was written on this worker thread before the post. The
                                // main thread then stops loading, restores touch and shows the
                                // report buttons.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        reportLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        } else if (result.startsWith("01~")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    // substring(3) drops the "01~" prefix. For example, "01~No
                                    // records" shows "No records".
                                    alert.setMessage(responseText.trim().substring(3));
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                }
                            }, 50);
                        } else {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    // Unrecognised replies are shown in full after trimming.
                                    alert.setMessage(responseText.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                }
                            }, 50);

                        }

                    }

                } catch (Exception ex) {
                    // Any failure during classification, such as a "99~" reply that fails to split
                    // as expected, still restores the loading view and touch.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }

            }

        });
        thread.start();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears the menu and inflates menu_main again, so the menu holds a single copy even if it was
     * already inflated. It titles loginName with "Welcome " plus the user id and hides the refrr
     * item.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        menuItem.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }
    /**
     * Both navigation items first restore Constants.ConLDFinYrs from BackupConFinYear. This resets
     * the year shared with other screens before leaving. They then open their screen with
     * CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ITRReturnReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent i = new Intent(ITRReturnReport.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent i = new Intent(ITRReturnReport.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The popup's menu was just inflated, and prepareUserMenu clears it and inflates it again.
        // Only one set of items remains, now with the welcome title.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Stores a fixed "textValue" string. On recreation the saved bundle reaches onCreate, whose
     * non-null check then runs the relaunch tests.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
}
