/*
 * Builds the form that collects the dates, option flags, percentages and product for a SEBI MTF
 * shortfall request, then calls the "Sebimtfctrl" web method on a background thread and acts on
 * its reply. onCreate fills the product spinner from the third "~" part of Constants.ServiceResp,
 * parsed on a worker thread and handed back to the UI thread through a Handler message. A submit
 * click packs every input into the pipe-separated Constants.UIdata string, and ServiceCall unpacks
 * that string by position into 24 SOAP properties. Replies are sorted by their leading code into a
 * server-unreachable alert, a no-record alert, a move to SebiMtfMain, or a message alert. Shared
 * state runs through Constants: the product code chosen in the spinner, UIdata, and ServiceResp,
 * which a successful reply overwrites.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.Ralvefen.Common.DecimalFilter;
import com.Ralvefen.Common.MultiSelectionSpinner;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements View.OnClickListener itself, so one onClick serves the submit button and the three
 * date fields, and tells them apart by view id.
 */
public class SebiMtfShortFallUi extends AppCompatActivity implements View.OnClickListener {
    public EditText startDate;
    public EditText endDate;
    public EditText varEndDate;

    public EditText settlementFrom;
    public EditText settlementTo;
    public EditText retentionPercent;
    public EditText additionalPercent;

    public Button submitButton;
    public RotateLoading loader;
    /**
     * Holds "start" while a request may still act on the screen and "stop" once back is pressed.
     * The worker thread checks it before it handles any reply, so a reply that arrives after
     * leaving the screen is dropped.
     */
    private String checkbackpressed;
    public MultiSelectionSpinner exchangeSpinner;
    public Spinner productSpinner;
    public CustAdaSpn adapter;
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public ArrayList selectedExchanges;
    /**
     * Replaced by parseProductList on a worker thread, then read on the UI thread by the message
     * handler and the spinner listener. The spinner adapter is built on the list that exists when
     * message 1 arrives.
     */
    private List<ExchGetset> ProductList = new ArrayList<>();
    /**
     * The nine option labels shown in the multi-select spinner. onClick matches the same literal
     * strings in its switch, so a label changed here must also change there, or a selection of it
     * falls into that switch's default branch.
     */
    private ArrayList<String> selData = new ArrayList<>();
    public ArrayList selectedItems = new ArrayList();
    /**
     * Assigned in onCreate before the worker thread starts, so parseProductList can send its
     * message to it.
     */
    private Handler handler = null;
    public Calendar calendar;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Keeps the last reply so the runnables that fileHandler posts later can read it on the main
     * thread.
     */
    private String resp = "";

    /**
     * Today's date, taken once in onCreate. Each date picker opens on it, not on the text already
     * in its field.
     */
    private int year;
    private int month;
    private int day;
    /**
     * These ids select the picker in onCreateDialog. onClick passes the same values 0, 1 and 2 as
     * literals to showDialog, so the two places must stay in step.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int DATE_PICKER_ID_E2 = 2;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    private static final int Dialogid2 = 2;
    /**
     * Writes the picked date into startDate as dd/MM/yyyy followed by a space. For example, day 5
     * with month index 2 gives "05/03/" and then the year. onClick trims the trailing space before
     * the value is used.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months run from 0, so one is added. Each of the four branches zero-pads
            // the day and the month separately when they are below 10.
            Integer monthplus = selectedMonth + 1;
            if (selectedDay < 10 && monthplus < 10) {
                startDate.setText(new StringBuilder().append("0").append(selectedDay).append("/0").append(monthplus).append("/").append(selectedYear).append(" "));
            } else if (selectedDay >= 10 && monthplus < 10) {
                startDate.setText(new StringBuilder().append(selectedDay).append("/0").append(monthplus).append("/").append(selectedYear).append(" "));
            } else if (selectedDay < 10 && monthplus >= 10) {
                startDate.setText(new StringBuilder().append("0").append(selectedDay).append("/").append(monthplus).append("/").append(selectedYear).append(" "));
            } else {
                startDate.setText(new StringBuilder().append(selectedDay).append("/").append(monthplus).append("/").append(selectedYear).append(" "));
            }
        }
    };
    /**
     * Same formatting as the start-date listener, but writes to endDate.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Integer monthplus = selectedMonth + 1;
            if (selectedDay < 10 && monthplus < 10) {
                endDate.setText(new StringBuilder().append("0").append(selectedDay).append("/0").append(monthplus).append("/").append(selectedYear).append(" "));
            } else if (selectedDay >= 10 && monthplus < 10) {
                endDate.setText(new StringBuilder().append(selectedDay).append("/0").append(monthplus).append("/").append(selectedYear).append(" "));
            } else if (selectedDay < 10 && monthplus >= 10) {
                endDate.setText(new StringBuilder().append("0").append(selectedDay).append("/").append(monthplus).append("/").append(selectedYear).append(" "));
            } else {
                endDate.setText(new StringBuilder().append(selectedDay).append("/").append(monthplus).append("/").append(selectedYear).append(" "));
            }
        }
    };
    /**
     * Same formatting as the start-date listener, but writes to varEndDate.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Integer monthplus = selectedMonth + 1;
            if (selectedDay < 10 && monthplus < 10) {
                varEndDate.setText(new StringBuilder().append("0").append(selectedDay).append("/0").append(monthplus).append("/").append(selectedYear).append(" "));
            } else if (selectedDay >= 10 && monthplus < 10) {
                varEndDate.setText(new StringBuilder().append(selectedDay).append("/0").append(monthplus).append("/").append(selectedYear).append(" "));
            } else if (selectedDay < 10 && monthplus >= 10) {
                varEndDate.setText(new StringBuilder().append("0").append(selectedDay).append("/").append(monthplus).append("/").append(selectedYear).append(" "));
            } else {
                varEndDate.setText(new StringBuilder().append(selectedDay).append("/").append(monthplus).append("/").append(selectedYear).append(" "));
            }
        }
    };

    /**
     * Inflates the shared main menu into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Puts one extra string into the bundle. onCreate only tests whether the bundle is non-null to
     * detect a recreated activity; it never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Kills this process, then calls System.exit with status 10. In practice the first call ends
     * the process before the second runs.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }


    /**
     * Starts this package's launch activity with CLEAR_TOP and then kills the current process, so
     * the app comes back up from its entry point. If the package has no launch intent, nothing
     * happens and the process keeps running.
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
     * Clears the menu and inflates it again, then titles the loginName item with the current
     * Constants.LD_UID and hides the refrr item. It returns whatever the superclass
     * onPrepareOptionsMenu returns.
     */
    public boolean prepareUserMenu(Menu menu) {
        MenuItem items;
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        items = menu.findItem(R.id.loginName);
        items.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * showPopup inflates the menu and then hands it to prepareUserMenu, which clears it and
     * inflates it again. The items shown are therefore the ones from that second inflation, with
     * the welcome title and the refrr item hidden.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(SebiMtfShortFallUi.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(SebiMtfShortFallUi.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


                // Returns false for every item, including the two that start an activity.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Detects a recreated activity through a non-null bundle before it builds the form. If the
     * shared login id is empty, or another package's activity is on top of the task stack, the app
     * restarts instead of showing a form without session data.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sebimtfui);
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most one task, the one on top. Only that task's
                // top activity package is compared with this app's package.
                List<ActivityManager.RunningTaskInfo> RunningTask = am.getRunningTasks(1);
                if (!RunningTask.isEmpty()) {
                    ActivityManager.RunningTaskInfo ar = RunningTask.get(0);
                    String activityOnTop = ar.topActivity.getPackageName();
                    if (!activityOnTop.equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            TextView toolbarTextView = (TextView) findViewById(R.id.toolTitlenew);

            // Every view field is looked up here before anything uses it. designSettings and the
            // handler both depend on submitButton and loader being set.
            startDate = (EditText) findViewById(R.id.txtGCStDt);
            endDate = (EditText) findViewById(R.id.txtGCEnDt);
            varEndDate = (EditText) findViewById(R.id.txtGCVarEnDt);
            settlementFrom = (EditText) findViewById(R.id.txtGCSetlFrm);
            settlementTo = (EditText) findViewById(R.id.txtGCSetlTo);
            retentionPercent = (EditText) findViewById(R.id.edtexcRetPer);
            additionalPercent = (EditText) findViewById(R.id.edtadditionalPer);
            checkBox1 = (CheckBox) findViewById(R.id.chk1);
            checkBox2 = (CheckBox) findViewById(R.id.chk2);
            productSpinner = (Spinner) findViewById(R.id.ddGCPrdct);
            exchangeSpinner = (MultiSelectionSpinner) findViewById(R.id.ddGCExch);
            submitButton = (Button) findViewById(R.id.btnGCNOSSbt);
            loader = (RotateLoading) findViewById(R.id.basic);


            // Must run after the findViewById calls, since it styles submitButton and the parent
            // layout.
            designSettings();

            // Only settlementFrom gets the DecimalFilter. The other numeric fields accept whatever
            // their layout allows.
            settlementFrom.setFilters(new InputFilter[]{new DecimalFilter()});

            try {
                selData.add("Clear Stocks");
                selData.add("Clear Fin. Balance");
                selData.add("Transfer Mode Clearance");
                selData.add("Funded Stock at Cost");
                selData.add("Include POA Stock");
                selData.add("Ignore ELM");
                selData.add("Pledge Enabled");
                selData.add("MTF Val. Factor");
                selData.add("Collast Scrip Val. Factor");

                // The spinner receives the labels in this order, and getSelectedItems later
                // returns label strings that onClick matches literally.
                exchangeSpinner.setItems(selData);

                // Preselects two of the nine options, so an untouched form sends "1" for the
                // funded-stock and POA flags and "0" for the others.
                selectedExchanges = new ArrayList<>();
                selectedExchanges.add("Funded Stock at Cost");
                selectedExchanges.add("Include POA Stock");
                exchangeSpinner.setSelection(selectedExchanges);

                Constants.appPackage.trim().equals("com.samplebrokerbr.BranchMbos");
            } catch (Exception ex) {
                ex.getMessage();
            }


            // Created on the main thread, so handleMessage runs on the UI thread. parseProductList,
            // running on a worker thread, sends message 1 to fill the product spinner here.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // Message 1 is the only message handled. Any other what value is ignored.
                    if (msg.what == 1) {
                        try {
                            // ProductList must already be filled by parseProductList before message 1
                            // is sent, because the adapter is built from it.
                            SebiMtfShortFallUi.this.adapter = new CustAdaSpn(SebiMtfShortFallUi.this, ProductList);
                            productSpinner.setAdapter(adapter);
                            startDate.setEnabled(true);
                            endDate.setEnabled(true);
                            checkBox1.setEnabled(true);
                            checkBox2.setEnabled(true);
                            submitButton.setEnabled(true);
                            loader.stop();
                            // Selects the position of every product whose description is exactly
                            // "SEBI MTF", so when several match, the last one stays selected. That
                            // selection fires onItemSelected, which stores its product code in
                            // Constants.selProductType.
                            for (int i = 0; i < ProductList.size(); i++) {
                                if (ProductList.get(i).get_Exch().trim().equals("SEBI MTF")) {
                                    productSpinner.setSelection(i);
                                }
                            }
                        } catch (Exception ex) {

                            // If building the adapter throws, the controls are still enabled and
                            // the loader stopped, 10 ms later on the main looper, so the form does
                            // not stay locked.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startDate.setEnabled(true);
                                    endDate.setEnabled(true);
                                    checkBox1.setEnabled(true);
                                    checkBox2.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    loader.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };
            // The selected position indexes ProductList directly. This relies on the adapter being
            // built from that same list in the handler.
            productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Constants.selProductType becomes field 13 of UIdata in onClick and is sent
                    // as tnSebimtfProductcode.
                    Constants.selProductType = ProductList.get(position).get_prodCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Captures today's year, month (0-based) and day once, as the starting values for all
            // three date pickers.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            submitButton.setOnClickListener(this);
            startDate.setOnClickListener(this);
            endDate.setOnClickListener(this);
            varEndDate.setOnClickListener(this);
            // All three date fields start at Constants.ConTodayDate. Settlement from and to start
            // at "0", retention at "10" and additional percentage at "0"; these are the values
            // sent if the user changes nothing.
            startDate.setText(Constants.ConTodayDate);
            endDate.setText(Constants.ConTodayDate);
            varEndDate.setText(Constants.ConTodayDate);
            settlementFrom.setText("0");
            settlementTo.setText("0");
            retentionPercent.setText("10");
            additionalPercent.setText("0");

            // Product parsing runs off the UI thread. parseProductList posts back through the
            // handler when rows exist.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Splits on "~" with limit -1 so empty parts are kept, then takes part
                        // index 2 as the product JSON. For example, "a~b~{json}" yields "{json}".
                        // If there are fewer than three parts, the exception is caught here and
                        // nothing else runs.
                        String[] sptResp = Constants.ServiceResp.split("\\~", -1);
                        parseProductList(sptResp[2]);// Loads the product types
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses the product JSON and rebuilds ProductList from it. Each element of the "GT" array
     * supplies CPRODUCTDESCRIPTION as the label and NPRODUCTCODE as the code, both trimmed.
     */
    public void parseProductList(String response) {
        try {
            // An empty response leaves ProductList untouched and sends no message.
            if (!response.equals("")) {

                JSONObject job = new JSONObject(response);
                JSONArray jsonArray = job.getJSONArray("GT");
                // A fresh list replaces the old one before rows are added, so repeated calls do
                // not append duplicates.
                ProductList = new ArrayList<>();
                if (jsonArray.length() != 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset exchGetset = new ExchGetset();
                        JSONObject row = jsonArray.getJSONObject(i);
                        exchGetset.set_Exch(row.getString("CPRODUCTDESCRIPTION").trim());
                        exchGetset.set_prodCode(row.getString("NPRODUCTCODE").trim());
                        ProductList.add(exchGetset);
                    }
                    // Sent only after every row has been added, so the handler builds the adapter
                    // from the complete list.
                    handler.sendEmptyMessage(1);
                } else {

                    // An empty "GT" array sends no message. The controls are enabled and the
                    // loader stopped here on the calling thread instead.
                    startDate.setEnabled(true);
                    endDate.setEnabled(true);
                    checkBox1.setEnabled(true);
                    checkBox2.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();

            // A JSON error (missing "GT" key, missing column, malformed text) enables the controls
            // and stops the loader on the main looper after 10 ms.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDate.setEnabled(true);
                    endDate.setEnabled(true);
                    checkBox1.setEnabled(true);
                    checkBox2.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                    loader.stop();
                }
            }, 10);
        }
    }



    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn. It applies a three-colour
     * gradient at angle 270 to the parent layout, and a gradient plus a base colour to the submit
     * button.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            // Apply gradient to the parent view
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);


            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor
            );

        } else {
            // Apply gradient to the parent view
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);


            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor
            );

        }
    }

    /**
     * Turns the pipe-separated Constants.UIdata built in onClick into the 24 named properties of
     * the Sebimtfctrl call, then hands them to initiateServiceCall.
     */
    public void ServiceCall() {// Method to call the Service(webservice)
        // Reset to "start" before each request, so a back press from an earlier visit does not
        // suppress this reply.
        checkbackpressed = "start";
        final String WebMethName = "Sebimtfctrl";

        String strwebMetd = WebMethName;

        // UIdata has 18 values, each followed by "|", so split with limit -1 gives 19 parts with
        // an empty last one. Indexes 0 to 17 line up with the order in which onClick concatenates
        // the fields.
        final String[] sptPara = Constants.UIdata.split("\\|", -1);
        String lcTfrommarketdate = sptPara[0];
        String lctTomarketdate = sptPara[1];
        String lcTvardate =  sptPara[2];
        String lcTclearstocks = sptPara[3];
        String lcTclearbalance = sptPara[4];
        String lcTtransfermodeclearance = sptPara[5];
        String lcTfundedstockatcost = sptPara[6];
        String lcTIncludePoastock = sptPara[7];
        String lcTIgnoreELM = sptPara[8];
        String lcTsettlementfrom = sptPara[9];
        String lcTsettlementto = sptPara[10];
        String lcTretentiononvar = sptPara[11];
        String lcTRiskpercentag = sptPara[12];
        String lcTProductType = sptPara[13];
        String lcTPlegeEnable = sptPara[14];
        String lcTMTFValFactor = sptPara[15];
        String lcTCollastScripValFactor = sptPara[16];
        // Index 17 is the additionalPercent text. Index 16 is the flag onClick sets for the
        // "Collast Scrip Val. Factor" option.
        String lcTAdditionalPercentage=sptPara[17];

        // The login id goes through AESUtils.et and is trimmed. If that throws, lcUserName stays
        // null and is sent as null.
        String lcUserName = null;
        try {
            lcUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception ex) {

        }

        // The password is treated like the user name: through AESUtils.et, trimmed, and null if an
        // exception occurs.
        String lcPassword = null;
        try {
            lcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception ex) {

        }


        // Each of the 24 slots is filled below. Slots 0 to 5 carry the session values from
        // Constants, and slots 6 to 23 carry the form values in the order passed to
        // callWebService.
        PropertyInfo[] propertyInfos = new PropertyInfo[24];
        propertyInfos[0] = new PropertyInfo();
        propertyInfos[1] = new PropertyInfo();
        propertyInfos[2] = new PropertyInfo();
        propertyInfos[3] = new PropertyInfo();
        propertyInfos[4] = new PropertyInfo();
        propertyInfos[5] = new PropertyInfo();
        propertyInfos[6] = new PropertyInfo();
        propertyInfos[7] = new PropertyInfo();
        propertyInfos[8] = new PropertyInfo();
        propertyInfos[9] = new PropertyInfo();
        propertyInfos[10] = new PropertyInfo();
        propertyInfos[11] = new PropertyInfo();
        propertyInfos[12] = new PropertyInfo();
        propertyInfos[13] = new PropertyInfo();
        propertyInfos[14] = new PropertyInfo();
        propertyInfos[15] = new PropertyInfo();
        propertyInfos[16] = new PropertyInfo();
        propertyInfos[17] = new PropertyInfo();
        propertyInfos[18] = new PropertyInfo();
        propertyInfos[19] = new PropertyInfo();
        propertyInfos[20] = new PropertyInfo();
        propertyInfos[21] = new PropertyInfo();
        propertyInfos[22] = new PropertyInfo();
        propertyInfos[23] = new PropertyInfo();


        String lcDataString, lcFirmNumber, lcFinancialYear, lcBranchId;


        // The connection string, firm number, financial year and branch id come from shared
        // Constants filled elsewhere. Only the branch id is trimmed.
        lcDataString = Constants.LD_ConStr;
        lcFirmNumber = Constants.ConLDFirmNum;
        lcFinancialYear = Constants.ConLDFinYrs;
        lcBranchId = Constants.ConBranchId.trim();
        propertyInfos[0].setName("lcDataString");
        propertyInfos[0].setValue(lcDataString);

        propertyInfos[1].setName("lcUserName");
        propertyInfos[1].setValue(lcUserName);

        propertyInfos[2].setName("lcPassword");
        propertyInfos[2].setValue(lcPassword);

        propertyInfos[3].setName("lcFirmNumber");
        propertyInfos[3].setValue(lcFirmNumber);

        propertyInfos[4].setName("lcFinancialYear");
        propertyInfos[4].setValue(lcFinancialYear);

        propertyInfos[5].setName("lcBranchId");
        propertyInfos[5].setValue(lcBranchId);

        // The SOAP names do not follow UIdata order. For example, the clear-balance flag at UIdata
        // index 4 goes into slot 6 here.
        propertyInfos[6].setName("tnClearbalance");
        propertyInfos[6].setValue(lcTclearbalance);

        propertyInfos[7].setName("tcVardate");
        propertyInfos[7].setValue(lcTvardate);

        propertyInfos[8].setName("tcFinancedate");
        propertyInfos[8].setValue(lcTfrommarketdate);

        propertyInfos[9].setName("tcMarketdate");
        propertyInfos[9].setValue(lctTomarketdate);

        propertyInfos[10].setName("tnSebimtfProductcode");
        propertyInfos[10].setValue(lcTProductType);

        propertyInfos[11].setName("tnClearstocks");
        propertyInfos[11].setValue(lcTclearstocks);

        // The settlementFrom text (UIdata index 9) is sent as tnManualvalfactor, and the
        // settlementTo text (index 10) as tnRiskpercentage.
        propertyInfos[12].setName("tnManualvalfactor");
        propertyInfos[12].setValue(lcTsettlementfrom);

        propertyInfos[13].setName("tnRiskpercentage");
        propertyInfos[13].setValue(lcTsettlementto);

        propertyInfos[14].setName("tnTransfermodeclearance");
        propertyInfos[14].setValue(lcTtransfermodeclearance);

        propertyInfos[15].setName("tnRetainionper");
        propertyInfos[15].setValue(lcTretentiononvar);

        // Slot 15 carries the retentionPercent text (index 11), and slot 16 carries the checkBox1
        // flag (index 12).
        propertyInfos[16].setName("tnRetentiononvar");
        propertyInfos[16].setValue(lcTRiskpercentag);

        propertyInfos[17].setName("tnFundedstockatcost");
        propertyInfos[17].setValue(lcTfundedstockatcost);

        propertyInfos[18].setName("tnIncludePoastock");
        propertyInfos[18].setValue(lcTIncludePoastock);

        propertyInfos[19].setName("tnIgnoreELM");
        propertyInfos[19].setValue(lcTIgnoreELM);

        propertyInfos[20].setName("tnPledgeenabled");
        propertyInfos[20].setValue(lcTPlegeEnable);

        propertyInfos[21].setName("tnMtfvalfactor");
        propertyInfos[21].setValue(lcTMTFValFactor);

        propertyInfos[22].setName("tnCollatscripvalfactor");
        propertyInfos[22].setValue(lcTCollastScripValFactor);

        propertyInfos[23].setName("tnAdditionalpercentage");
        propertyInfos[23].setValue(lcTAdditionalPercentage);

        // Returns right away; the network call and all reply handling happen on the thread that
        // initiateServiceCall starts.
        initiateServiceCall(strwebMetd, propertyInfos);

    }

    /**
     * Runs callWebService on a new thread and routes the reply. If back was pressed the reply is
     * ignored; otherwise a session-expired reply goes to sessionAlert and anything else to
     * fileHandler.
     */
    private void initiateServiceCall(final String serviceName, PropertyInfo[] propertyInfos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceName, propertyInfos);
                    Message msg = new Message();
                    msg.obj = response;
                    // Replies are dropped once onBackPressed has set "stop". In that case the
                    // loader and touch-block flag are left as they are.
                    if (!checkbackpressed.equals("stop")) {
                        // Checked before fileHandler, which handles any other "01~" reply. A
                        // session-expired text would otherwise show up as a plain alert.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(SebiMtfShortFallUi.this);
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // If callWebService or the routing throws, the loader is stopped and touch is
                    // given back on the main thread, because views must be changed there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            loader.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }

            // Sorts a reply into one of four cases: a network failure or empty text, a "99~" data
            // reply, an "01~" message, or anything else shown as it is. Each case posts a runnable
            // to the main looper, since this method runs on the worker thread.
            private void fileHandler(String response) {
                try {
                    // Stored in the field because the posted runnables read resp rather than the
                    // parameter.
                    resp = response;
                    // Any of these exact texts, or an empty or whitespace-only reply, is treated
                    // as the server being unreachable. Some conditions repeat with and without
                    // trim, so matching works either way.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // After 1000 ms a non-cancelable alert appears; only its OK button stops
                        // the loader and gives touch back.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();

                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception ex) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // A trimmed reply starting with "99~" carries data. Part index 1 after
                        // splitting on "~" is "0" when no records were found.
                        if (resp.trim().startsWith("99~")) {

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loader.stop();
                                    // Splits with limit -1 so that empty parts keep their
                                    // positions. For example, "99~0~" gives parts "99", "0" and
                                    // "".
                                    String[] sptResp = resp.split("\\~", -1);
                                    // A count of "0" shows "No Record Found" and leaves the user
                                    // on this form. Touch is given back only when OK is pressed.
                                    if (sptResp[1].equals("0") == true) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("No Record Found");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            }
                                        });
                                        alertDialog.show();
                                    } else {//transfer the user to Sebi Mtf Main page
                                        // The full reply is stored in Constants.ServiceResp, the
                                        // same shared field onCreate reads its product list from,
                                        // and SebiMtfMain is started. The loader was already
                                        // stopped above and touch is restored before the move.
                                        Constants.ServiceResp = resp;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        Intent intent = new Intent(SebiMtfShortFallUi.this, SebiMtfMain.class);
                                        startActivity(intent);
                                    }
                                }
                            }, 50);
                        } else if (resp.startsWith("01~")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            // Any other reply is shown in full, trimmed, in a non-cancelable alert
                            // whose OK stops the loader and gives touch back.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception ex) {
                    // If anything in the sorting throws, for example when a "99~" reply has no
                    // second part, the loader is stopped and touch is restored after 10 ms.
                    ex.getMessage();

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);
                }

            }
        }).start();
    }

    /**
     * Sets the flag before the superclass finishes the activity, so a reply that arrives later is
     * not acted on.
     */
    @Override
    public void onBackPressed() {
        checkbackpressed = "stop";
        super.onBackPressed();
    }

    /**
     * Called through showDialog with ids 0, 1 and 2. Each picker is tied to its own listener and
     * field, and setMaxDate(now) blocks future dates. Android keeps a dialog made here and reuses
     * it for later showDialog calls with the same id.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        DatePickerDialog dpd;
        switch (id) {
            case DATE_PICKER_ID:
                dpd = new DatePickerDialog(this, datepickerlistner, year, month, day);
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dpd;
            case DATE_PICKER_ID_E:
                dpd = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dpd;
            case DATE_PICKER_ID_E2:
                dpd = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dpd;
            default:
                return null;
        }
    }

    /**
     * The submit branch builds UIdata, locks the screen and starts the request. The three date
     * fields each open their own picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGCNOSSbt:
                try {
                    // Every flag defaults to "0" and becomes "1" only when its option is selected.
                    // ltRiskpercentag comes from checkBox1 alone.
                    String ltRiskpercentag = "";
                    String ltClearstocks = "0";
                    String ltclearbalance = "0";
                    String lcTransmodeclear = "0";
                    String ltFundedStock = "0";
                    String ltIncludePoastock = "0";
                    String ltIgnoreELM = "0";
                    String ltPlegeEnable = "0";
                    String ltAdditionalPercentage="0";
                    String ltMTFValFactor = "0";


                    if (checkBox1.isChecked()) {
                        ltRiskpercentag = "1";
                    } else {
                        ltRiskpercentag = "0";
                    }
                    // Returns the selected labels, and each one turns on its own flag.
                    selectedItems = exchangeSpinner.getSelectedItems();

                    for (int i = 0; i < selectedItems.size(); i++) {

                        // With the default selection, "Funded Stock at Cost" and "Include POA
                        // Stock" set ltFundedStock and ltIncludePoastock to "1". UIdata fields 3
                        // to 8 then read 0|0|0|1|1|0.
                        switch ((String) selectedItems.get(i)) {

                            case "Clear Stocks":
                                ltClearstocks = "1";
                                break;
                            case "Clear Fin. Balance":
                                ltclearbalance = "1";
                                break;
                            case "Transfer Mode Clearance":
                                lcTransmodeclear = "1";
                                break;
                            case "Funded Stock at Cost":
                                ltFundedStock = "1";
                                break;
                            case "Include POA Stock":
                                ltIncludePoastock = "1";
                                break;
                            case "Ignore ELM":
                                ltIgnoreELM = "1";
                                break;
                            case "Pledge Enabled":
                                ltPlegeEnable = "1";
                                break;
                            case "MTF Val. Factor":
                                ltMTFValFactor = "1";
                                break;
                            case "Collast Scrip Val. Factor":
                                ltAdditionalPercentage = "1";
                                break;
                            // A label that matches none of the cases sets the clear-stocks flag.
                            default:
                                ltClearstocks = "1";
                        }
                    }

                    // trim removes the trailing space that the date listeners append, and any
                    // stray spaces in the number fields.
                    String ltSdate = startDate.getText().toString().trim();
                    String ltEdate = endDate.getText().toString().trim();
                    String ltVarEndDate = varEndDate.getText().toString().trim();
                    String ltSetFrom = settlementFrom.getText().toString().trim();
                    String ltSetTo = settlementTo.getText().toString().trim();
                    String ltExRetPer = retentionPercent.getText().toString().trim();
                    String ltAdditionalPer=additionalPercent.getText().toString().trim();

                    // The order here sets the indexes ServiceCall reads: dates at 0 to 2, option
                    // flags at 3 to 8, settlement, retention and risk at 9 to 12, product code at
                    // 13, the remaining flags at 14 to 16 and the additional percentage at 17.
                    // Every value, including the last, is followed by "|".
                    Constants.UIdata = ltSdate + "|" + ltEdate + "|" + ltVarEndDate + "|" + ltClearstocks + "|" + ltclearbalance + "|" + lcTransmodeclear
                            + "|" + ltFundedStock + "|" + ltIncludePoastock + "|" + ltIgnoreELM + "|" + ltSetFrom + "|" + ltSetTo + "|" + ltExRetPer + "|" + ltRiskpercentag + "|" +
                            Constants.selProductType + "|" + ltPlegeEnable + "|" + ltMTFValFactor + "|" + ltAdditionalPercentage + "|"+ltAdditionalPer+"|";


                    // The loader starts and the window stops taking touches until a reply path or
                    // an error path gives touch back. This prevents a second submit while a
                    // request is running.
                    loader.start();
                    getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // Disabling the touch on the screen
                    // If building UIdata or starting ServiceCall throws, the catch below stops the
                    // loader and gives touch back.
                    ServiceCall();
                } catch (Exception ex) {
                    ex.getMessage();
                    loader.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                break;

            // The literals 0, 1 and 2 match DATE_PICKER_ID, DATE_PICKER_ID_E and DATE_PICKER_ID_E2
            // in onCreateDialog.
            case R.id.txtGCStDt:
                showDialog(0);
                break;
            case R.id.txtGCEnDt:
                showDialog(1);
                break;
            case R.id.txtGCVarEnDt:
                showDialog(2);
                break;
        }
    }
}
