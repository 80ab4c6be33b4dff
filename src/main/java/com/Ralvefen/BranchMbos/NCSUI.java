/*
 * Loads a list of exchange and book entries, lets the user choose one together with a transaction
 * date, an output criterion and a checkbox, and then opens NCSReport with those choices joined
 * into Constants.UIdata. When the screen is created, SavedReplyTask reads the list from the reply
 * already held in Constants.ServiceResp. Picking a new date sends a SOAP request instead, which
 * ExchangeListCall runs on a worker thread. fileHandler sorts the reply by its content and posts
 * one of several runnables to the main looper, and "99~" replies reach parseExchangeList, which
 * fills spnExchderi and signals ExchangeListHandler to rebuild the spinner. Each load locks the
 * input controls and starts the progress bar, and the success, error and failure paths shown here
 * end by unlocking them. Selections pass between screens through static fields on Constants, which
 * ServiceCallDate and onBackPressed clear.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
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
 * The activity is its own click listener, so the date field and the submit button share one
 * onClick that switches on the view id.
 */
public class NCSUI extends AppCompatActivity implements View.OnClickListener {
    public TextView titleView;
    public EditText txtTxnDt;
    public TextView settlement;
    public CheckBox chkEntProd;
    public Spinner spnExch = null;
    public Spinner spnTxnTyp;
    public Button btnNCSUISubmit;
    public RotateLoading progressBar;
    /**
     * Id passed to showDialog and matched in onCreateDialog, which handles no other id.
     */
    private static final int DATE_PICKER_ID = 0;
    public Calendar calender;
    private static final int Dialogid = 0;
    /**
     * Today's year, zero-based month and day, read once in onCreate and used as the date picker's
     * starting value.
     */
    private int year;
    private int month;
    private int day;
    public String txndate;
    /**
     * Kept as the text "true" or "false" because it is concatenated into Constants.UIdata.
     */
    public String checkedFlag;
    /**
     * Raw list of ExchGetset rows behind the exchange spinner; the spinner position indexes this
     * list directly, so the adapter has to be built from the same rows in the same order.
     */
    public ArrayList spnExchderi = new ArrayList();

    /**
     * Within this class the list is only cleared, in ServiceCallDate.
     */
    public final ArrayList ALBook = new ArrayList();

    private String resp;
    /**
     * Null until onCreate creates it; parseExchangeList and SavedReplyTask send message 1 through
     * it.
     */
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Key of the last row kept by parseExchangeList, EXCHCODE followed by GROUPNAME; the starting
     * value "test" lets the first row through unless its key equals that text.
     */
    private String bookCompare = "test";



    /**
     * Starts a fresh exchange-list load for the date now in txtTxnDt: it resets the shared
     * selection fields, empties both lists and the settlement label, starts the progress animation
     * and locks every input until a reply path unlocks them.
     */
    private void ServiceCallDate() {
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        spnExchderi.clear();
        ALBook.clear();
        settlement.setText("");
        progressBar.start();

        String loginDate = txtTxnDt.getText().toString();
        txtTxnDt.setEnabled(false);
        spnExch.setEnabled(false);
        spnTxnTyp.setEnabled(false);
        chkEntProd.setEnabled(false);
        btnNCSUISubmit.setEnabled(false);

        // If AESUtils.et throws, the value stays null and the request is still sent, with a null
        // property.
        String LD_CoIdn = null;
        try {
            LD_CoIdn = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String LD_CoPass = null;
        try {
            LD_CoPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        // Twelve parameters, each given its name and value below; extension, data directory and IP
        // address are sent as empty strings, and the session id and cloud flag as 0.
        PropertyInfo[] propertyInfoGP = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        propertyInfoGP[0].setName("lcFirmNumber");
        propertyInfoGP[0].setValue(Constants.ConLDFirmNum);
        propertyInfoGP[1].setName("lcUserName");
        propertyInfoGP[1].setValue(LD_CoIdn);
        propertyInfoGP[2].setName("lcPassword");
        propertyInfoGP[2].setValue(LD_CoPass);
        propertyInfoGP[3].setName("lcDataString");
        propertyInfoGP[3].setValue(Constants.LD_ConStr);
        propertyInfoGP[4].setName("lcFinancialYear");
        propertyInfoGP[4].setValue(Constants.ConLDFinYrs);
        propertyInfoGP[5].setName("lcExtension");
        propertyInfoGP[5].setValue("");
        propertyInfoGP[6].setName("lcDatadirectory");
        propertyInfoGP[6].setValue("");
        propertyInfoGP[7].setName("lndatasessionid");
        propertyInfoGP[7].setValue(0);
        propertyInfoGP[8].setName("lcLoginDate");
        // The date text exactly as shown, either the day/month/year text written by
        // datepickerlistner or Constants.ConTodayDate if no date has been picked yet.
        propertyInfoGP[8].setValue(loginDate);
        propertyInfoGP[9].setName("lcBranchId");
        propertyInfoGP[9].setValue(Constants.ConBranchId);
        propertyInfoGP[10].setName("lcIpaddress");
        propertyInfoGP[10].setValue("");
        propertyInfoGP[11].setName("lnCloudcomputing");
        propertyInfoGP[11].setValue(0);

        // The call runs off the UI thread. Results come back to the main looper through
        // ExchangeListCall.
        initiateSerViceCall("getGlobalRptUI", propertyInfoGP);
    }

    /**
     * Paints the root layout and the submit button with the light or dark gradient set chosen by
     * Constants.isDarkMOdeOn; onCreate calls it only after btnNCSUISubmit has been looked up,
     * because the button is styled directly.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            View parentLayout = findViewById(R.id.layout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnNCSUISubmit, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            View parentLayout = findViewById(R.id.layout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnNCSUISubmit, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Each call starts its own Thread running ExchangeListCall, and earlier threads keep running,
     * so replies from consecutive date changes each reach the UI in the order they finish.
     */
    private void initiateSerViceCall(final String lc_webhandler, final PropertyInfo[] propertyInfo) {
        new Thread(new ExchangeListCall(this, lc_webhandler, propertyInfo)).start();
    }

    /**
     * Parses the JSON string from the second "~" field of the response. An empty string
     * re-enables the controls and stops the progress bar on the main looper.
     */
    public void parseExchangeList(String exchangeJson) {
        try {
            // An empty field means the reply carried no list; the unlock is posted because this
            // method can run on the SavedReplyTask worker thread.
            if (!exchangeJson.equals("")) {
                JSONObject oj = new JSONObject(exchangeJson);
                // Rows are read from the "GT" array; a missing key throws into the catch below,
                // which unlocks the inputs.
                JSONArray jsonArray = oj.getJSONArray("GT");
                // The field now refers to a fresh list, which ExchangeSelectedListener indexes
                // even before ExchangeListHandler installs an adapter built from it.
                spnExchderi = new ArrayList();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset exchange = new ExchGetset();

                        JSONObject row = jsonArray.getJSONObject(i);
                        // Rows whose GROUPCODE is "FU" are skipped and do not change bookCompare.
                        if (!row.getString("GROUPCODE").trim().equals("FU")) {
                            // A row is added only if its EXCHCODE+GROUPNAME key differs from the
                            // last kept row's key, so runs of repeats collapse: keys AB, AB, CD,
                            // AB add three entries, because the last AB follows CD. bookCompare
                            // carries over between calls and is reset only by the date listener.
                            if ((!bookCompare.equals(row.getString("EXCHCODE").trim() + row.getString("GROUPNAME").trim()))) {
                                bookCompare = row.getString("EXCHCODE").trim() + row.getString("GROUPNAME").trim();
                                exchange.set_Exch(row.getString("EXCHCODE").trim());
                                exchange.set_Booktype(row.getString("GROUPNAME").trim());
                                exchange.set_BooktypeCode(row.getString("GROUPCODE").trim());
                                exchange.set_Settlement(row.getString("VALLAN").trim());
                                spnExchderi.add(exchange);
                            }
                        }
                    }
                    // Message 1 makes ExchangeListHandler wrap spnExchderi in a CustAdaSpnExchBook
                    // adapter on the main thread and unlock the inputs.
                    handler.sendEmptyMessage(1);
                } else {
                    // With an empty GT array the spinner keeps its old adapter, but spnExchderi is
                    // now empty. Selecting an item then throws, and ExchangeSelectedListener
                    // swallows the exception.
                    txtTxnDt.setEnabled(true);
                    spnExch.setEnabled(true);
                    spnTxnTyp.setEnabled(true);
                    chkEntProd.setEnabled(true);
                    btnNCSUISubmit.setEnabled(true);
                    progressBar.stop();
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        txtTxnDt.setEnabled(true);
                        spnExch.setEnabled(true);
                        spnTxnTyp.setEnabled(true);
                        chkEntProd.setEnabled(true);
                        btnNCSUISubmit.setEnabled(true);
                        progressBar.stop();
                    }
                });
            }
        } catch (Exception e) {
            // After any parse failure, such as malformed JSON or a row lacking one of the four
            // keys read above, a post delayed by 10 ms unlocks the inputs on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtTxnDt.setEnabled(true);
                    spnExch.setEnabled(true);
                    spnTxnTyp.setEnabled(true);
                    chkEntProd.setEnabled(true);
                    btnNCSUISubmit.setEnabled(true);
                    progressBar.stop();
                }
            }, 10);
        }
    }


    /**
     * Writes the picked date as day/month/year with a two-digit day and month, then reloads the
     * exchange list for that date.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // DatePicker months are zero-based, hence the +1. Each branch pads whichever of day
            // and month is below 10 with a leading 0: day 5 with monthOfYear 2 gives "05/03/"
            // followed by the year.
            Integer monthNo = new Integer(monthOfYear + 1);
            Integer dayNo = new Integer(dayOfMonth);
            Integer yearNo = new Integer(year);
            if (dayNo < 10 && monthNo < 10) {
                txtTxnDt.setText("0" + dayNo + "/0" + monthNo + "/" + yearNo);
            } else if (dayNo >= 10 && monthNo < 10) {
                txtTxnDt.setText(dayNo + "/0" + monthNo + "/" + yearNo);
            } else if (dayNo < 10 && monthNo >= 10) {
                txtTxnDt.setText("0" + dayNo + "/" + monthNo + "/" + yearNo);
            } else {
                txtTxnDt.setText(dayNo + "/" + monthNo + "/" + yearNo);
            }

            ServiceCallDate();
            // This runs after ServiceCallDate starts its thread. The reset can race with parseExchangeList
            // on that thread.
            bookCompare = "test";
        }
    };

    @Override
    public void onClick(View v) {


        // Only the date field and the submit button register this listener, both in onCreate.
        switch (v.getId()) {
            case R.id.txtTxnDt:
                // Managed dialog call: the Activity builds the picker through onCreateDialog on
                // first use and reuses that dialog for later calls with the same id.
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.btnNCSUISubmit:
                try {

                    txndate = txtTxnDt.getText().toString().trim();
                    // A null selection throws here and lands in the catch, which only re-enables
                    // the controls.
                    String outputCriteria = spnTxnTyp.getSelectedItem().toString().trim();

                    // Within this class selExchCode is set by ExchangeSelectedListener and cleared
                    // by ServiceCallDate and onBackPressed, so an empty value means no exchange
                    // entry has been chosen since the last load.
                    if (Constants.selExchCode.trim().equals("")) {

                        AlertDialog ad = new AlertDialog.Builder(NCSUI.this, R.style.MyAlertDialogTheme).create();
                        ad.setTitle("Alert");
                        ad.setCancelable(false); // This blocks the 'BACK' button
                        ad.setMessage("No Record Found");
                        ad.setIcon(R.drawable.spam);
                        // NoRecordOk does nothing; the dialog closes by itself when its button is
                        // pressed, and the inputs keep their current state.
                        ad.setButton("OK", new NoRecordOk());
                        ad.show();
                    } else {

                        if (chkEntProd.isChecked()) {
                            checkedFlag = "true";
                        } else {
                            checkedFlag = "false";
                        }

                        // Six pipe-separated fields in a fixed order, date|exchange code|book type
                        // code|criterion|settlement|flag, for example
                        // "05/03/<year>|X|Y|<criterion>|<settlement>|false". UIdata is set before
                        // startActivity, so the value is in place when NCSReport is launched.
                        Constants.UIdata = txndate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|" + outputCriteria + "|" + Constants.Settlement + "|" + checkedFlag;
                        Intent reportIntent = new Intent(NCSUI.this, NCSReport.class);
                        startActivity(reportIntent);
                    }

                } catch (Exception e) {
                    String exception = e.getMessage();

                    txtTxnDt.setEnabled(true);
                    spnExch.setEnabled(true);
                    spnTxnTyp.setEnabled(true);
                    chkEntProd.setEnabled(true);
                    btnNCSUISubmit.setEnabled(true);
                    progressBar.stop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared selection state after the default back handling, so this screen's
        // exchange, book, settlement, client list and cached reply are not left in Constants.
        Constants.clientList.clear();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
    }

    /**
     * Suppresses the deprecation warning for getRunningTasks and other deprecated framework calls
     * used here.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncsui);

        // A non-null bundle means the Activity is being recreated from saved state. If
        // Constants.LD_UID is empty the whole app is restarted; otherwise it is restarted only
        // when the top activity of the most recent task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        try {

            titleView = (TextView) findViewById(R.id.toolTitlenew);
            txtTxnDt = (EditText) findViewById(R.id.txtTxnDt);
            settlement = (TextView) findViewById(R.id.txtSettlement);
            chkEntProd = (CheckBox) findViewById(R.id.chkEntProd);
            spnExch = (Spinner) findViewById(R.id.spnExch);
            spnTxnTyp = (Spinner) findViewById(R.id.spnTxnTyp);
            btnNCSUISubmit = (Button) findViewById(R.id.btnNCSUISubmit);
            RelativeLayout demoLay = (RelativeLayout) findViewById(R.id.layout);


            // The layout's own title stays unless Constants.ToolbarName contains "Scrip".
            if (Constants.ToolbarName.contains("Scrip")) {
                titleView.setText(Constants.ToolbarName);
            }
            progressBar = (RotateLoading) findViewById(R.id.basic);

            designSettings();


            calender = Calendar.getInstance();
            year = calender.get(Calendar.YEAR);
            month = calender.get(Calendar.MONTH);
            day = calender.get(Calendar.DAY_OF_MONTH);


            btnNCSUISubmit.setOnClickListener(this);
            txtTxnDt.setOnClickListener(this);

            // Starts with Constants.ConTodayDate and every input locked; they stay locked until
            // the saved reply has been handled.
            txtTxnDt.setText(Constants.ConTodayDate);
            txtTxnDt.setEnabled(false);
            spnExch.setEnabled(false);
            spnTxnTyp.setEnabled(false);
            chkEntProd.setEnabled(false);
            btnNCSUISubmit.setEnabled(false);

            // Output criteria come from the SpnOutCri string array; on submit the selected text is
            // copied into UIdata.
            List<String> lTxnTyp = Arrays.asList(getResources().getStringArray(
                    R.array.SpnOutCri));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_item, lTxnTyp);
            spnTxnTyp
                    .setAdapter(adapter);

            spnExch.setOnItemSelectedListener(new ExchangeSelectedListener(this));


            progressBar.start();
            // The initial load reads Constants.ServiceResp left by an earlier screen instead of
            // making a web call. A missing "~" field throws, and the handler then unlocks the
            // controls.
            Thread thread = new Thread(new SavedReplyTask(this));

            // The handler is created before the thread starts because SavedReplyTask and
            // parseExchangeList call handler.sendEmptyMessage, and started earlier they could find
            // it null. Built here on the main thread, it handles messages on the main looper.
            handler = new ExchangeListHandler(this);
            thread.start();


        } catch (Exception e) {
            String exception = e.getMessage();
        }
    }

    /**
     * The picker opens on today's date taken in onCreate, not on the text in txtTxnDt, and
     * AppUtils.limitToToday is applied to its DatePicker before the dialog is returned.
     */
    @Override
    public final Dialog onCreateDialog(int id) {


        switch (id) {
            case DATE_PICKER_ID:

                DatePickerDialog dp = new DatePickerDialog(this, datepickerlistner, year, month, day);
                DatePicker datePicker = dp.getDatePicker();
                AppUtils.limitToToday(datePicker);
                return dp;

            default:

                return null;

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The stored text is never read back; onCreate only tests whether the bundle is null.
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    /**
     * Relaunches the package's launcher activity with CLEAR_TOP and then ends this process; if the
     * package has no launch intent, nothing happens and the process keeps running.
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
        // The process is killed right after startActivity, so the relaunch request is already
        // sent; System.exit(10) is reached only if killProcess has not ended the process first.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Fills showPopup's menu: "Welcome <user>" as the title item and no refresh item.
     */
    public boolean prepareUserMenu(Menu menu) {
        // Clearing first removes the items showPopup has already inflated, so menu_main appears
        // only once in the popup.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem itemhome = menu.findItem(R.id.loginName);
        itemhome.setTitle("Welcome " + Constants.LD_UID);


        menu.findItem(R.id.refrr).setVisible(false);


        // Returns the base Activity result for this menu, which showPopup ignores.
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Builds a popup anchored to v from menu_main; the menus and submenus items open those screens
     * with CLEAR_TOP, and other items do nothing.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(NCSUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NCSUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                // Returning false leaves the click unconsumed, even after an activity has been
                // started.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Copies the chosen row's exchange code, book type code and settlement into Constants and
     * shows the settlement; onClick later reads these values to build UIdata.
     */
    static class ExchangeSelectedListener implements AdapterView.OnItemSelectedListener {
        public ExchangeSelectedListener(NCSUI activity) {
            this.activity = activity;
        }
        public final NCSUI activity;
        public void onItemSelected(AdapterView<?> parent, View aview, int position, long arg3) {
            try {
                // The position indexes spnExchderi directly; a position outside the list throws
                // and is swallowed, and the previous selection stays in Constants.
                ExchGetset exchange = (ExchGetset) activity.spnExchderi.get(position);
                Constants.selExchCode = exchange.get_Exch();
                Constants.selBookType = exchange.get_BooktypeCode();
                Constants.Settlement = exchange.get_Settlement();
                activity.settlement.setText(Constants.Settlement);

            } catch (Exception e) {
                String exception = e.getMessage();

            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Worker-thread body started in onCreate; field 1 of the cached reply is passed to
     * parseExchangeList on this thread.
     */
    static class SavedReplyTask implements Runnable {
        public SavedReplyTask(NCSUI activity) {
            this.activity = activity;
        }
        public final NCSUI activity;
        public void run() {
            try {
                // The -1 limit keeps trailing empty fields, so "99~" still yields an empty field 1
                // and parseExchangeList takes its empty-string path, while an empty ServiceResp
                // yields one field and throws.
                String[] strSplit = Constants.ServiceResp.split("\\~", -1);
                activity.parseExchangeList(strSplit[1]);
            } catch (Exception e) {
                String exception = e.getMessage();
                // On failure, message 1 still builds an adapter from whatever spnExchderi holds,
                // empty after onCreate, and unlocks the inputs.
                activity.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Main-thread end point of a successful parse; only message 1 is handled.
     */
    static class ExchangeListHandler extends Handler {


        public ExchangeListHandler(NCSUI activity) {
            this.activity = activity;
        }
        public final NCSUI activity;

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {
                    // The adapter is rebuilt for each message, over the list that
                    // parseExchangeList assigned most recently.
                    CustAdaSpnExchBook adapterCG = new CustAdaSpnExchBook(activity, activity.spnExchderi);
                    activity.spnExch.setAdapter(adapterCG);

                    activity.txtTxnDt.setEnabled(true);
                    activity.spnExch.setEnabled(true);
                    activity.spnTxnTyp.setEnabled(true);
                    activity.chkEntProd.setEnabled(true);
                    activity.btnNCSUISubmit.setEnabled(true);
                    activity.progressBar.stop();
                } catch (Exception e) {

                    // If building the adapter or a view call throws, the unlock runs again in a
                    // separate post 10 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.txtTxnDt.setEnabled(true);
                            activity.spnExch.setEnabled(true);
                            activity.spnTxnTyp.setEnabled(true);
                            activity.chkEntProd.setEnabled(true);
                            activity.btnNCSUISubmit.setEnabled(true);
                            activity.progressBar.stop();
                        }
                    }, 10);
                }
            }
        }
    }

    static class NoRecordOk implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Worker-thread body for ServiceCallDate: it calls the web service, checks for an expired
     * session, and otherwise passes the reply to fileHandler.
     */
    static class ExchangeListCall implements Runnable {
        public ExchangeListCall(NCSUI activity, String lc_webhandler, PropertyInfo[] propertyInfo) {
            this.activity = activity;
            this.lc_webhandler = lc_webhandler;
            this.propertyInfo = propertyInfo;
        }
        public final NCSUI activity;
        public final String lc_webhandler;
        public final PropertyInfo[] propertyInfo;
        public void run() {
            try {
                String resp = AndroidUtils.callWebService(lc_webhandler, propertyInfo);
                // A reply starting with the session-expired text goes to AndroidUtils.sessionAlert
                // instead of fileHandler, and nothing in this class unlocks the controls that
                // ServiceCallDate locked.
                if (resp.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(activity);
                } else {
                    Message msg = new Message();
                    msg.obj = resp;
                    fileHandler(resp);
                }

            } catch (final Exception e) {
                // This posts the view updates to the main looper, like the other branches.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                try {
                    e.getMessage();
                    activity.progressBar.stop();
                    activity.txtTxnDt.setEnabled(true);
                    activity.spnExch.setEnabled(true);
                    activity.spnTxnTyp.setEnabled(true);
                    activity.chkEntProd.setEnabled(true);
                    activity.btnNCSUISubmit.setEnabled(true);
                } catch (Exception es) {
                    es.getMessage();
                    activity.txtTxnDt.setEnabled(true);
                    activity.spnExch.setEnabled(true);
                    activity.spnTxnTyp.setEnabled(true);
                    activity.chkEntProd.setEnabled(true);
                    activity.btnNCSUISubmit.setEnabled(true);
                }
                    }
                });
            }
        }

        /**
         * Sorts the reply by its content and posts the matching runnable to the main looper:
         * connection failures after 1000 ms, "99~" replies and "01~" replies after 50 ms, and
         * anything else as an unknown reply.
         */
        private void fileHandler(final String respCallWebService) {
            try {
                // Counted as connection failures: the socket-timeout text, any reply containing
                // the no-address text, an empty or blank reply, and the HTTP 500 IOException text.
                if (respCallWebService.equals("java.net.SocketTimeoutException") || respCallWebService.trim().contains("No address associated with hostname") || respCallWebService.trim().equals("") || respCallWebService.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respCallWebService.trim().equals("") || respCallWebService.trim().equals("java.net.SocketTimeoutException") || respCallWebService.trim().contains("No address associated with hostname")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlert(this), 1000);
                } else {

                    // The success check trims the reply first but the "01~" check does not, so
                    // whitespace before "01~" sends the reply to UnknownReplyAlert.
                    if (respCallWebService.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new ExchangeListReply(this, respCallWebService), 50);
                    } else if (respCallWebService.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new ServerErrorAlert(this, respCallWebService), 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new UnknownReplyAlert(this, respCallWebService), 50);
                    }
                }
            } catch (Exception e) {
                String exception = e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new ReplyFailedReset(this), 10);
            }

        }
    }

    static class ExchangeListReply implements Runnable {
        public ExchangeListReply(ExchangeListCall task, String respCallWebService) {
            this.task = task;
            this.respCallWebService = respCallWebService;
        }
        public final ExchangeListCall task;
        public final String respCallWebService;
        public void run() {
            // Runs on the main looper for "99~" responses. Field 1 is the JSON handed to parseExchangeList.
            task.activity.progressBar.stop();
            // The reply needs at least three fields, such as "99~{json}~x", or indexing throws
            // here on the main thread.
            String[] strSplit = respCallWebService.split("\\~", -1);
            task.activity.parseExchangeList(strSplit[1]);
            String settlement = strSplit[2];
        }
    }

    /**
     * Shows the server's message for an "01~" reply and keeps the inputs locked, with the progress
     * bar running, until OK is pressed.
     */
    static class ServerErrorAlert implements Runnable {
        public ServerErrorAlert(ExchangeListCall task, String respCallWebService) {
            this.task = task;
            this.respCallWebService = respCallWebService;
        }
        public final ExchangeListCall task;
        public final String respCallWebService;
        public void run() {
            android.app.AlertDialog ad = new android.app.AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme).create();
            ad.setTitle("Alert");
            ad.setCancelable(false); // This blocks the 'BACK' button
            // Drops the first three characters of the trimmed reply, the "01~" prefix, so
            // "01~Invalid date" shows "Invalid date".
            ad.setMessage(respCallWebService.trim().substring(3));
            ad.setIcon(R.drawable.spam);
            // ServerErrorOk stops the progress bar and unlocks the inputs.
            ad.setButton("OK", new ServerErrorOk(this));
            ad.show();
        }
    }

    static class ServerErrorOk implements DialogInterface.OnClickListener {
        public ServerErrorOk(ServerErrorAlert alert) {
            this.alert = alert;
        }
        public final ServerErrorAlert alert;
        public void onClick(DialogInterface dialog, int which) {
            alert.task.activity.progressBar.stop();
            alert.task.activity.txtTxnDt.setEnabled(true);
            alert.task.activity.spnExch.setEnabled(true);
            alert.task.activity.spnTxnTyp.setEnabled(true);
            alert.task.activity.chkEntProd.setEnabled(true);
            alert.task.activity.btnNCSUISubmit.setEnabled(true);
        }
    }

    /**
     * Shows a reply that matched no known prefix and keeps the inputs locked until OK is pressed.
     */
    static class UnknownReplyAlert implements Runnable {
        public UnknownReplyAlert(ExchangeListCall task, String respCallWebService) {
            this.task = task;
            this.respCallWebService = respCallWebService;
        }
        public final ExchangeListCall task;
        public final String respCallWebService;
        public void run() {
            android.app.AlertDialog ad = new android.app.AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme).create();
            ad.setTitle("Alert");
            ad.setCancelable(false); // This blocks the 'BACK' button
            // The whole trimmed reply is shown, including any prefix it has.
            ad.setMessage(respCallWebService.trim());
            ad.setIcon(R.drawable.spam);
            ad.setButton("OK", new UnknownReplyOk(this));
            ad.show();
        }
    }

    static class UnknownReplyOk implements DialogInterface.OnClickListener {
        public UnknownReplyOk(UnknownReplyAlert alert) {
            this.alert = alert;
        }
        public final UnknownReplyAlert alert;
        public void onClick(DialogInterface dialog, int which) {
            alert.task.activity.progressBar.stop();
            alert.task.activity.txtTxnDt.setEnabled(true);
            alert.task.activity.spnExch.setEnabled(true);
            alert.task.activity.spnTxnTyp.setEnabled(true);
            alert.task.activity.chkEntProd.setEnabled(true);
            alert.task.activity.btnNCSUISubmit.setEnabled(true);
        }
    }

    static class ConnectionAlert implements Runnable {
        public ConnectionAlert(ExchangeListCall task) {
            this.task = task;
        }
        public final ExchangeListCall task;
        public void run() {
            // Shows the connection-failure alert. If building or showing the dialog throws, the inputs
            // are still unlocked through ConnectionAlertFallback.
            try {
                android.app.AlertDialog ad = new android.app.AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme).create();
                ad.setTitle("Alert");
                ad.setCancelable(false); // This blocks the 'BACK' button
                ad.setMessage("Server cannot be connected\nPlease Try Later");
                // Unlike the other alerts this one sets no icon; ConnectionAlertOk unlocks the
                // inputs.
                ad.setButton("OK", new ConnectionAlertOk(this));
                ad.show();

            } catch (Exception ex) {

                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionAlertFallback(this), 10);
            }
        }
    }

    static class ConnectionAlertOk implements DialogInterface.OnClickListener {
        public ConnectionAlertOk(ConnectionAlert alert) {
            this.alert = alert;
        }
        public final ConnectionAlert alert;

        public void onClick(DialogInterface dialog, int which) {
            alert.task.activity.progressBar.stop();
            alert.task.activity.txtTxnDt.setEnabled(true);
            alert.task.activity.spnExch.setEnabled(true);
            alert.task.activity.spnTxnTyp.setEnabled(true);
            alert.task.activity.chkEntProd.setEnabled(true);
            alert.task.activity.btnNCSUISubmit.setEnabled(true);
        }
    }

    /**
     * Performs the same unlock as ConnectionAlertOk, for when the connection dialog could not be
     * shown.
     */
    static class ConnectionAlertFallback implements Runnable {
        public ConnectionAlertFallback(ConnectionAlert alert) {
            this.alert = alert;
        }
        public final ConnectionAlert alert;

        public void run() {
            alert.task.activity.progressBar.stop();
            alert.task.activity.txtTxnDt.setEnabled(true);
            alert.task.activity.spnExch.setEnabled(true);
            alert.task.activity.spnTxnTyp.setEnabled(true);
            alert.task.activity.chkEntProd.setEnabled(true);
            alert.task.activity.btnNCSUISubmit.setEnabled(true);
        }
    }

    /**
     * Unlocks the inputs when fileHandler itself throws while classifying or posting the reply.
     */
    static class ReplyFailedReset implements Runnable {
        public ReplyFailedReset(ExchangeListCall task) {
            this.task = task;
        }
        public final ExchangeListCall task;
        public void run() {
            task.activity.progressBar.stop();
            task.activity.txtTxnDt.setEnabled(true);
            task.activity.spnExch.setEnabled(true);
            task.activity.spnTxnTyp.setEnabled(true);
            task.activity.chkEntProd.setEnabled(true);
            task.activity.btnNCSUISubmit.setEnabled(true);
        }
    }
}
