/*
 * Runs a report-criteria screen: the user picks a transaction date, an exchange and book entry, a
 * transaction type and an include flag, and Submit packs these into Constants.UIdata before
 * opening NDSReport. On creation a worker thread parses the exchange list from the reply already
 * held in Constants.ServiceResp, then messages the handler, which binds the exchange spinner and
 * unlocks the inputs. Picking a new date clears the shared selections and calls the
 * "getGlobalRptUI" web service on a worker thread. A "99~" reply is split into exchange and
 * product JSON; other replies raise an alert whose OK button unlocks the form. Selections are
 * shared with other screens through static fields of Constants, which this screen both reads and
 * clears.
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
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpnExchBook;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as the click listener for both the submit button and the date field; onClick tells them
 * apart by view id.
 */
public class NDSUI extends AppCompatActivity implements View.OnClickListener {
    public TextView titleView;
    public EditText dateField;
    public CheckBox includeBfCheckBox;
    public Spinner exchSpinner = null;
    public Spinner txnTypeSpinner;
    public TextView settlementView;
    public Button submitButton;
    public RotateLoading loadingView;

    /**
     * ExchGetset rows behind the exchange spinner; the selection listener indexes it by spinner
     * position, so it must be the same list the current adapter was built from.
     */
    public ArrayList exchList = new ArrayList();
    public ArrayList productList = new ArrayList();
    /**
     * Assigned in onCreate before the startup thread starts; message 1 rebuilds the exchange
     * adapter and re-enables every input.
     */
    public Handler handler = null;
    public String txnDate;
    private String strIncludeBf;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Picker start date captured once in onCreate; month is Calendar's zero-based value, which
     * DatePickerDialog also expects.
     */
    private int year, month, day;
    private static final int Dialogid = 0;
    public Calendar calendar;

    /**
     * Passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;

    /**
     * Dedupe key made of EXCHCODE plus GROUPNAME of the last exchange row kept; "test" is the
     * reset value used before a new list is parsed.
     */
    private String bookCompare = "test";

    /**
     * Clears the shared selections and both lists before asking for data, so an exchange picked
     * for the old date can't be submitted with the new one.
     */
    private void ServiceCallDate() {
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        exchList.clear();
        productList.clear();
        settlementView.setText("");
        loadingView.start();

        String lcIpaddress = "";
        String strLoginDate = dateField.getText().toString();
        Integer lnSessionId = 0;
        int lnCloudcomputing = 0;
        String UserName = null, Password = null;

        // The inputs stay disabled until a result path in initiateSerViceCall, the parse methods
        // or the handler re-enables them.
        dateField.setEnabled(false);
        exchSpinner.setEnabled(false);
        txnTypeSpinner.setEnabled(false);
        includeBfCheckBox.setEnabled(false);
        submitButton.setEnabled(false);

        try {
            // If AESUtils.et throws, the value stays null and is sent as null.
            UserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            Password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // Twelve ksoap parameters; each name set here becomes the element name the service
        // receives.
        PropertyInfo[] pi = new PropertyInfo[12];
        for (int count = 0; count < 12; count++)
            pi[count] = new PropertyInfo();

        pi[0].setName("lcFirmNumber");
        pi[0].setValue(Constants.ConLDFirmNum);
        pi[1].setName("lcUserName");
        pi[1].setValue(UserName);
        pi[2].setName("lcPassword");
        pi[2].setValue(Password);
        pi[3].setName("lcDataString");
        pi[3].setValue(Constants.LD_ConStr);
        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);
        pi[5].setName("lcExtension");
        // Extension, data directory and IP address go as empty strings; session id and the cloud
        // flag go as zero.
        pi[5].setValue("");
        pi[6].setName("lcDatadirectory");
        pi[6].setValue("");
        pi[7].setName("lndatasessionid");
        pi[7].setValue(lnSessionId);
        pi[8].setName("lcLoginDate");
        // Sends the date field text, which the picker listener writes as dd/MM/yyyy.
        pi[8].setValue(strLoginDate);
        pi[9].setName("lcBranchId");
        pi[9].setValue(Constants.ConBranchId);
        pi[10].setName("lcIpaddress");
        pi[10].setValue(lcIpaddress);
        pi[11].setName("lnCloudcomputing");
        pi[11].setValue(lnCloudcomputing);

        initiateSerViceCall("getGlobalRptUI", pi);
    }

    /**
     * Chooses the light or dark gradient set from Constants for the root layout and the submit
     * button; it needs submitButton already bound, so onCreate calls it after findViewById.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }


    /**
     * Calls the service on a new thread and classifies the reply in fileHandler; every view change
     * from that thread is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodeName, final PropertyInfo[] pi) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String lcReturnMessage = AndroidUtils.callWebService(methodeName, pi);
                    // A session-expired reply goes to sessionAlert; this branch stops no loading
                    // view and re-enables no inputs itself.
                    if (lcReturnMessage.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(NDSUI.this);
                    } else {
                        Message msgObj = new Message();
                        msgObj.obj = lcReturnMessage;
                        // Runs on the worker thread; fileHandler only posts runnables and touches
                        // no views directly.
                        fileHandler(lcReturnMessage);
                    }
                } catch (Exception ex) {
                    // The outer failure path also posts its view changes to the main looper.
                    String errMsg = ex.getMessage();
                    // Stops the loading view and unlocks the form; the inner catch unlocks the
                    // inputs even if stopping the loading view throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingView.stop();
                                dateField.setEnabled(true);
                                exchSpinner.setEnabled(true);
                                txnTypeSpinner.setEnabled(true);
                                includeBfCheckBox.setEnabled(true);
                                submitButton.setEnabled(true);
                            } catch (Exception e) {
                                String nestedMsg = e.getMessage();
                                dateField.setEnabled(true);
                                exchSpinner.setEnabled(true);
                                txnTypeSpinner.setEnabled(true);
                                includeBfCheckBox.setEnabled(true);
                                submitButton.setEnabled(true);

                            }
                        }
                    });
                }
            }

            // Sorts the reply into four cases: transport failure, "99~" data, "01~" message, or
            // any other text. Each alert's OK button stops the loading view and re-enables the
            // inputs.
            private void fileHandler(final String result) {

                try {


                    // Transport failure covers a timeout text, an unresolvable host, an HTTP 500
                    // text, or an empty or all-blank reply; for example "   " trims to "" and
                    // takes this path.
                    if ((result.equals("java.net.SocketTimeoutException")) || (result.trim().contains("No address associated with hostname")) || (result.trim().equals("")) || (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) ||
                            (result.trim().equals("")) || (result.trim().equals("java.net.SocketTimeoutException")) || (result.trim().contains("No address associated with hostname"))) {
                        // The connection alert is shown after a one-second delay on the main
                        // looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(NDSUI.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            dateField.setEnabled(true);
                                            exchSpinner.setEnabled(true);
                                            txnTypeSpinner.setEnabled(true);
                                            includeBfCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);

                                        }
                                    });
                                    alertDialog.show();

                                } catch (Exception e) {

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            dateField.setEnabled(true);
                                            exchSpinner.setEnabled(true);
                                            txnTypeSpinner.setEnabled(true);
                                            includeBfCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // The reply format is "99~<exchange JSON>~<product JSON>"; split with
                        // limit -1 keeps trailing empty fields, so "99~{…}~" gives three tokens
                        // and tokenValue[2] is "", which parseProductList skips.
                        if (result.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The loading view stops here; the inputs are unlocked by the
                                    // handler message that the parse methods send.
                                    loadingView.stop();
                                    String[] tokenValue = result.split("\\~", -1);
                                    parseExchangeList(tokenValue[1]);
                                    parseProductList(tokenValue[2]);

                                }
                            }, 50);

                        } else if (result.startsWith("01~")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    android.app.AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(NDSUI.this, R.style.MyAlertDialogTheme), false, "Alert");
                                    alertDialog.setMessage(result.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            dateField.setEnabled(true);
                                            exchSpinner.setEnabled(true);
                                            txnTypeSpinner.setEnabled(true);
                                            includeBfCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    android.app.AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(NDSUI.this, R.style.MyAlertDialogTheme), false, "Alert");
                                    alertDialog.setMessage(result.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            dateField.setEnabled(true);
                                            exchSpinner.setEnabled(true);
                                            txnTypeSpinner.setEnabled(true);
                                            includeBfCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);

                        }
                    }
                } catch (Exception ex) {
                    String errMsg = ex.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            dateField.setEnabled(true);
                            exchSpinner.setEnabled(true);
                            txnTypeSpinner.setEnabled(true);
                            includeBfCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                        }
                    }, 10);

                }

            }


        });
        thread.start();
    }

    /**
     * Called only from restartApp, after the launch activity has been started.
     */
    private static void killCurrentProcess() {

        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Relaunches the package's launch activity with CLEAR_TOP and then ends the process; if the
     * package has no launch intent, nothing happens.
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

    /**
     * Static entry used by the date listener to re-run the service call on the given instance.
     */
    public static void reloadData(NDSUI ndsui) {
        ndsui.ServiceCallDate();
    }

    /**
     * Resetting lets the first row of the next list be kept even if its key matches the last row
     * of the previous list.
     */
    public static void resetBookCompare(NDSUI ndsui) {
        ndsui.bookCompare = "test";
    }

    /**
     * Parses an object holding a "GT" array and keeps only rows whose GROUPCODE is "FU", skipping
     * a row whose EXCHCODE+GROUPNAME equals the key of the last row kept. Rows keyed "NSECash",
     * "NSECash", "BSECash" give two entries; only back-to-back repeats among kept rows are
     * dropped.
     */
    public void parseExchangeList(String responseObj) {
        try {
            // An empty response leaves the list untouched and only messages the handler to unlock
            // the inputs.
            if (!responseObj.equals("")) {

                JSONObject json = new JSONObject(responseObj);
                JSONArray jsonarray = json.getJSONArray("GT");
                // A new list replaces the field; the spinner keeps its old adapter until message 1
                // builds one from this list.
                exchList = new ArrayList<>();

                if (jsonarray.length() != 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        ExchGetset info = new ExchGetset();
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String groupCode = jsonobject.getString("GROUPCODE").trim();

                        if (groupCode.equals("FU")) {
                            String groupname = jsonobject.getString("GROUPNAME").trim();
                            String newexchcode = jsonobject.getString("EXCHCODE").trim();
                            String newcompare = newexchcode.concat(groupname);

                            if (!bookCompare.equals(newcompare)) {
                                // Stores the same key as newcompare, so the next row is compared
                                // against this one.
                                bookCompare = jsonobject.getString("EXCHCODE").trim() + jsonobject.getString("GROUPNAME").trim();

                                info.set_Exch(jsonobject.getString("EXCHCODE").trim());
                                info.set_Booktype(jsonobject.getString("GROUPNAME").trim());
                                info.set_BooktypeCode(jsonobject.getString("GROUPCODE").trim());
                                // VALLAN becomes the settlement text that the selection listener
                                // shows and Submit sends.
                                info.set_Settlement(jsonobject.getString("VALLAN").trim());
                                exchList.add(info);
                            }
                        }
                    }
                    // Sent even when no row is "FU", leaving an empty spinner with unlocked
                    // inputs; Submit then finds selExchCode empty.
                    handler.sendEmptyMessage(1);
                } else {
                    // These view calls run on whatever thread called parseExchangeList, which in onCreate
                    // is a background thread.
                    dateField.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    includeBfCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing key lands here; rows added before the failure stay in
            // exchList, but no adapter is rebuilt from them.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateField.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    includeBfCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                }
            }, 10);
        }
    }


    /**
     * Keeps the CPRODUCTDESCRIPTION of every "GT" row in the exch slot of an ExchGetset. An empty
     * string does nothing and sends no message, unlike parseExchangeList.
     */
    public void parseProductList(String responseObj) {
        try {
            if (!responseObj.equals("")) {
                JSONObject json = new JSONObject(responseObj);
                JSONArray jsonarray = json.getJSONArray("GT");
                productList = new ArrayList<>();

                if (jsonarray.length() != 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        ExchGetset info = new ExchGetset();
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        info.set_Exch(jsonobject.getString("CPRODUCTDESCRIPTION").trim());
                        productList.add(info);

                    }
                    // Message 1 also rebuilds the exchange adapter from exchList, so a "99~" reply
                    // with both parts filled binds the exchange spinner twice.
                    handler.sendEmptyMessage(1);
                } else {
                    dateField.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    includeBfCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                }


            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateField.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    includeBfCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                }
            }, 10);
        }
    }


    /**
     * Writes the picked date as dd/MM/yyyy and then reloads the data for it.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) {

            // The picker month is zero-based, so selectedMonth 2 becomes 3.
            Integer month = selectedMonth + 1;

            // Each branch zero-pads whichever of day and month is below 10: day 5, selectedMonth
            // 2, year Y gives "05/03/Y"; day 15, selectedMonth 10 gives "15/11/Y".
            if (selectedDay < 10 && month < 10) {
                dateField.setText("0" + selectedDay + "/" + "0" + month + "/" + selectedYear);
            } else if (selectedDay >= 10 && month < 10) {
                dateField.setText(selectedDay + "/" + "0" + month + "/" + selectedYear);
            } else if (selectedDay < 10 && month >= 10) {
                dateField.setText("0" + selectedDay + "/" + month + "/" + selectedYear);
            } else {
                dateField.setText(selectedDay + "/" + month + "/" + selectedYear);
            }
            // The reset runs after reloadData returns but before the reply is parsed, because
            // parsing is posted to the main looper from the worker thread.
            reloadData(NDSUI.this);
            resetBookCompare(NDSUI.this);

        }
    };






    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A non-null bundle is what onCreate treats as a recreated screen.
        super.onSaveInstanceState(outState);
        // Store your variables here
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndsui);

        // On recreation the static login state may be gone: an empty LD_UID restarts the app, and
        // so does a top task that belongs to another package.
        if (savedInstanceState != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(NDSUI.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(NDSUI.this);
                    }
                }
            }
        }
        try {
            titleView = (TextView) findViewById(R.id.toolTitlenew);
            dateField = (EditText) findViewById(R.id.txtTxnDt);
            settlementView = (TextView) findViewById(R.id.txtSettlement);
            includeBfCheckBox = (CheckBox) findViewById(R.id.chkEntProd);
            exchSpinner = (Spinner) findViewById(R.id.spnExch);
            txnTypeSpinner = (Spinner) findViewById(R.id.spnTxnTyp);
            submitButton = (Button) findViewById(R.id.btnNDSUISubmit);
            loadingView = (RotateLoading) findViewById(R.id.basic);
            // The layout's title is replaced only when ToolbarName contains "Scrip".
            if (Constants.ToolbarName.contains("Scrip"))
                titleView.setText(Constants.ToolbarName);


            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener((View.OnClickListener) this);
            dateField.setOnClickListener((View.OnClickListener) this);
            // The field starts with ConTodayDate; the startup parse uses the reply already in
            // ServiceResp rather than calling the service for this date.
            dateField.setText(Constants.ConTodayDate);

            designSettings();

            String[] strTxnTypes = getResources().getStringArray(R.array.SpnOutCri);
            List<String> txnTypesList = Arrays.asList(strTxnTypes);

            ArrayAdapter<String> adapterTxnTyp = new ArrayAdapter<>(this, R.layout.spinner_item, txnTypesList);
            txnTypeSpinner.setAdapter(adapterTxnTyp);

            // Copies the chosen entry's exchange code, book type code and settlement into
            // Constants, which Submit reads; an exception here is swallowed and leaves the earlier
            // values.
            exchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        ExchGetset userInfo = (ExchGetset) exchList.get(position);
                        Constants.selExchCode = userInfo.get_Exch();
                        Constants.selBookType = userInfo.get_BooktypeCode();
                        Constants.Settlement = userInfo.get_Settlement();
                        settlementView.setText(Constants.Settlement);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            // Recolours the selected row's view white on each selection.
            txnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) txnTypeSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Runs until the handler or a failure path stops it.
            loadingView.start();

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // The exchange JSON is the second "~" field of the stored reply; if it is
                        // missing, the index exception still sends message 1 so the form unlocks.
                        String[] tokenValue = Constants.ServiceResp.split("\\~", -1);
                        parseExchangeList(tokenValue[1]);
                    } catch (Exception ex) {
                        String errMsg = ex.getMessage();
                        handler.sendEmptyMessage(1);
                    }

                }

            });

            // A Handler built without a looper uses the calling thread's looper, which here is the
            // main thread, so handleMessage may touch views; it is assigned before thread.start,
            // so the worker never sees it null.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 1) {
                        try {
                            // A non-empty adapter normally selects position 0, which fires the
                            // listener above and fills the Constants selections.
                            final CustAdaSpnExchBook adapterExch = new CustAdaSpnExchBook(NDSUI.this, exchList);
                            exchSpinner.setAdapter(adapterExch);

                            dateField.setEnabled(true);
                            exchSpinner.setEnabled(true);
                            txnTypeSpinner.setEnabled(true);
                            includeBfCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception e) {
                            // If binding fails, the inputs are still restored 10 ms later on the
                            // main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    dateField.setEnabled(true);
                                    exchSpinner.setEnabled(true);
                                    txnTypeSpinner.setEnabled(true);
                                    includeBfCheckBox.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    loadingView.stop();
                                }
                            }, 10);
                        }
                    }

                }
            };
            thread.start();


        } catch (Exception ex) {
            String errMsg = ex.getMessage();
        }


    }

    /**
     * Clears the shared selections, the stored reply and clientList so the next screen starts
     * without them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
        Constants.clientList.clear();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnNDSUISubmit:
                try {
                    String strTxnType;
                    txnDate = dateField.getText().toString().trim();
                    strTxnType = txnTypeSpinner.getSelectedItem().toString().trim();

                    // An empty code means no exchange entry was selected, for example after an
                    // empty "FU" list or right after a date change cleared the selections.
                    if (Constants.selExchCode.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(NDSUI.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        if (includeBfCheckBox.isChecked()) {
                            strIncludeBf = "true";
                        } else {
                            strIncludeBf = "false";
                        }
                        // Six pipe-separated fields in a fixed order: date|exchange|book type
                        // code|txn type|settlement|include flag, for example
                        // "05/03/Y|X|FU|T|S|true"; the book type code is always "FU", since only
                        // those rows are kept.
                        Constants.UIdata = txnDate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|" + strTxnType + "|" + Constants.Settlement + "|" + strIncludeBf;
                        Intent newScreen = new Intent(NDSUI.this, NDSReport.class);
                        startActivity(newScreen);
                    }
                } catch (Exception ex) {
                    String errMsg = ex.getMessage();
                }
                break;

            case R.id.txtTxnDt:
                // Managed dialogs are created once by onCreateDialog and then reused, so the
                // onCreate year, month and day only set the first showing.
                showDialog(DATE_PICKER_ID);
                break;
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            // DATE_PICKER_ID is 0, so showDialog(0) ends up in this case.
            case DATE_PICKER_ID:

                // Launch Date Picker Dialog

                DatePickerDialog datePicker = new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(datePicker.getDatePicker());

                return datePicker;

            default:
                return null;
        }
    }

    /**
     * Clearing first matters because showPopup has already inflated menu_main into this menu;
     * without it every item would appear twice.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        android.support.v4.media.AppHelpers.setWelcomeTitleAndFind(new StringBuilder("Welcome "), Constants.LD_UID, loginNameItem, menu, R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Opens the popup menu; menus and submenus start MenusActivity and SearchMenus with CLEAR_TOP,
     * and the listener returns false.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(NDSUI.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();

                if (id == R.id.menus) {
                    Intent intent = new Intent(NDSUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NDSUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });


        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }


}
