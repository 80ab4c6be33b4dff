/*
 * Builds the filter screen for a trial balance report and sends the chosen filters to the
 * "getTrialBalance" SOAP method. On create, a background thread splits Constants.ServiceResp on
 * "~" into zone, region and exchange JSON and parses them, and also parses
 * Constants.CommonDbDatesYears into financial years. The parsers post numbered messages to a
 * main-looper Handler, which binds the spinner adapters. Selecting a zone filters the region list
 * again on the main thread. On submit, the checkbox flags, spinner selections, dates and sort
 * options are joined into the pipe-delimited Constants.UIdata, which ServiceCall splits back into
 * 23 request properties. The window stays untouchable, with the loader running, until a handler or
 * response path clears it; a "99~" reply with data opens TrialBalanceMain.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CommFinYearGetSet;
import com.Ralvefen.CustomAdapter.CustAdaFinYears;
import com.Ralvefen.CustomAdapter.CustAdaRegion;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.CustAdaZoneList;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class TrialBalanceUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * Started when the window is first blocked and again on submit; it is stopped by the message
     * handlers and by every response dialog's OK button.
     */
    public RotateLoading loadingView;
    public TextView toolTitle;
    public Spinner exchSpinner, zoneSpinner, regSpinner, finYearSpinner;
    /**
     * Filter sections that onCreate hides or shows depending on which words appear in
     * Constants.ToolbarName.
     */
    public LinearLayout outerLayout9, outerLayout10, outerLayout11, outerLayout12,
            outerLayout8, outerLayout7, outerLayout6, outerLayout5 ;

    /**
     * Each checkbox change is mirrored at once into an int flag field, and onClick reads those
     * fields rather than the checkboxes.
     */
    public CheckBox entireZoneCheck, entireExchCheck, regCheck, groupTrialBalCheck, ignoreSubCheck,ascendingCheck ;
    public Button trailBalButton;
    public EditText startDateText;
    public EditText endDateText;
    public DatePickerDialog startDatePicker;
    public DatePickerDialog endDatePicker;
    public Calendar calendar;
    /**
     * Raw list of CommFinYearGetSet built by parseFinYearList; finYearSpinner positions index
     * straight into it.
     */
    public ArrayList finYearList;
    /**
     * IsAscending is "1" or "0" from ascendingCheck, and OrderType holds the label of the selected
     * order type; both go into Constants.UIdata.
     */
    private String strDate,strEndDate,IsAscending,OrderType;
    /**
     * The encodings differ: strEntireExchange is 0 when its checkbox is checked, while
     * strEntireZone and strEntireReg are 1 when theirs are checked.
     */
    private int strEntireZone,strEntireExchange, strEntireReg,strGroupTrialBal;
    /**
     * Current date captured in onCreate and used only as the starting date of the two pickers.
     */
    private int year, month, day;
    /**
     * DATE_PICKER_ID and Dialogid share the value 0, and the ids ending in _E and 1 share 1, so
     * showDialog(Dialogid) reaches the matching case in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    /**
     * Each list is replaced by its parser and then bound by the handler; the spinner listeners
     * index these same lists by position, so list and adapter must stay in step.
     */
    private List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    private List<ExchGetset> ZoneList = new ArrayList<ExchGetset>();
    private List<ExchGetset> RegList = new ArrayList<ExchGetset>();
    /**
     * Null until onCreate's second try block assigns it; the parsers call sendEmptyMessage on it,
     * so the loading thread is started only after this is set.
     */
    private Handler handler = null;
    /**
     * Holds the last code seen, so that consecutive duplicate rows are skipped during parsing.
     */
    private String zoneCompare = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * checkbackpressed is null until ServiceCall sets "start". selZoneCode filters region rows by
     * CZOCODE, and its starting value "test" applies until a zone is picked. resp keeps the latest
     * SOAP response for the posted runnables.
     */
    private String checkbackpressed, zoneResp = "", exchResp = "", regResp = "", exchCompare = "", selZoneCode = "test", resp = "";
    public Spinner orderTypeSpinner;
    /**
     * Filled in onCreate with three sort labels; the label selected is the value sent as
     * tcSortorder.
     */
    public final ArrayList orderTypeItems = new ArrayList<>();

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn; it needs trailBalButton
     * assigned, which is why onCreate calls it after the button lookup.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn)
        {
            // The same three-colour gradient and 270 angle are used in both branches; only the
            // colour constants change.
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(trailBalButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(trailBalButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
    /**
     * Runs the blocking SOAP call on a new thread and routes the reply through fileHandler, which
     * posts all UI work to the main looper.
     */
    private void initiateServiceCall(String methodName, PropertyInfo[] props) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks only this worker thread; the UI thread stays free while the window is
                    // flagged untouchable.
                    final String response = AndroidUtils.callWebService(methodName, props);
                    Message msg = new Message();
                    msg.obj = response;
                    // After a back press checkbackpressed is "stop", so a reply that arrives late
                    // is dropped and no dialog or screen is opened over a finished activity.
                    if(!checkbackpressed.equals("stop")) {
                        // Tested before fileHandler because this text also begins with "01~",
                        // which would otherwise fall into the generic "01~" message branch.
                        if (response.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(TrialBalanceUI.this);
                        }
                        else{
                            fileHandler(response);
                        }
                    }


                } catch (Exception e2) {
                    // A thrown call leaves no dialog; only the loader and the touch block are
                    // released, so the user can retry.
                    String msgError = e2.getMessage();
                    // The loader is stopped and the flag cleared on the main looper, like the
                    // other handlers.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });


                }
            }
            // Stores the response, then picks one of four outcomes: a connection failure, "99~"
            // success, a "01~" message, or any other text shown as is.
            private void fileHandler(final String response) {
                try {
                    // The delayed runnables below read the response back through getResp when they
                    // run, rather than using the parameter.
                    setResp(TrialBalanceUI.this, response);
                    // These are the connection-failure texts (timeout, host lookup failure, empty
                    // reply, HTTP 500); any of them shows the same fixed server alert.
                    if (response.equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || response.trim().equals("")
                            || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {

                        // Posted with a 1000 ms delay; the loader keeps spinning and touches stay
                        // blocked until OK is pressed.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AlertDialog dialog = new AlertDialog.Builder(TrialBalanceUI.this, R.style.MyAlertDialogTheme).create();
                                            dialog.setTitle("Alert");
                                            // Non-cancelable, so pressing OK is the only way to
                                            // stop the loader and clear the touch block here.
                                            dialog.setCancelable(false);
                                            dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                            new Handler(Looper.getMainLooper())
                                                    .postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingView.stop();
                                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        }
                                                    }, 10);
                                        }
                                    }
                                }, 1000);
                    }
                    else if(response.trim().startsWith("99~")){
                        // In a "99~" reply the second "~" field decides the outcome: "99~0~..."
                        // splits to ["99","0",...] and shows No Record Found; any other second
                        // field opens the report.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stopped before either outcome, so neither the dialog
                                        // path nor the navigation path shows a spinner.
                                        loadingView.stop();
                                        if(getResp(TrialBalanceUI.this).split("\\~", -1)[1].equals("0")){
                                            AlertDialog.Builder alert = new AlertDialog.Builder(TrialBalanceUI.this, R.style.MyAlertDialogTheme);
                                            AlertDialog Dialog = AppUtils.createMessageDialog(alert, false, "Alert", "No Record Found", R.drawable.spam);
                                            Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                }
                                            });
                                            Dialog.show();
                                        }
                                        else{
                                            // TrialBalanceMain is started with no extras, so the
                                            // whole reply reaches it only through
                                            // Constants.ServiceResp.
                                            Constants.ServiceResp = getResp(TrialBalanceUI.this);
                                            // No dialog on this path, so the touch block is
                                            // cleared here before the next screen starts.
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            Intent intent = new Intent(TrialBalanceUI.this, TrialBalanceMain.class);
                                            startActivity(intent);
                                        }
                                    }
                                }, 50);
                    }else if (response.startsWith("01~")) {
                        // For "01~" replies the three-character prefix is cut off the trimmed
                        // text, so "01~Invalid filter" shows "Invalid filter".
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(TrialBalanceUI.this, R.style.MyAlertDialogTheme);
                                        AlertDialog Dialog = alert.create();
                                        Dialog.setCancelable(false);
                                        Dialog.setTitle("Alert");
                                        // substring(3) expects at least three characters, which
                                        // the startsWith check above guarantees once the text is
                                        // trimmed.
                                        Dialog.setMessage(getResp(TrialBalanceUI.this).trim().substring(3));
                                        Dialog.setIcon(R.drawable.spam);
                                        Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            }
                                        });
                                        Dialog.show();
                                    }
                                }, 50);
                    } else {

                        // Any reply that matches no known prefix is shown whole, trimmed, so the
                        // user still sees the server's text.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(TrialBalanceUI.this, R.style.MyAlertDialogTheme);
                                        AlertDialog Dialog = alert.create();
                                        Dialog.setCancelable(false);
                                        Dialog.setTitle("Alert");
                                        Dialog.setMessage(getResp(TrialBalanceUI.this).trim());
                                        Dialog.setIcon(R.drawable.spam);
                                        Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            }
                                        });
                                        Dialog.show();
                                    }
                                }, 50);
                    }
                } catch (Exception e) {
                    // If classifying the reply throws, nothing is shown; only the loader and touch
                    // block are released after 10 ms.
                    String msgError = e.getMessage();
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    loadingView.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }
                            }, 10);
                }
            }
        });
        // Returns at once; the result comes back only through the posted runnables.
        t.start();
    }
    /**
     * Ends this app's own process; System.exit follows as a second step with status 10.
     */
    private static void killCurrentProcess() {
        android.os.Process
                .killProcess(android.os.Process.myPid());
        System.exit(10);

    }
    /**
     * Relaunches the app from its launcher intent and then kills the process; if the package has
     * no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The launch is requested before the kill, so the new start is issued while the
            // process is still alive.
            context.startActivity(i);
            killCurrentProcess();


        }
    }
    /**
     * Builds ExchList from the "GT" array, using the trimmed CODE of each row, and skips a row
     * whose code equals the previous one.
     */
    public void parseExchangeList(String result) {
        try {
            // An empty input string parses nothing and sends no message, so the touch block set in
            // onCreate is not cleared by this path.
            if (!result.equals("")) {
                JSONObject jsonrootObject = new JSONObject(result);
                JSONArray jsonArray = jsonrootObject.getJSONArray("GT");
                ExchList = new ArrayList<ExchGetset>();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset Exch = new ExchGetset();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);


                        // exchCompare is not reset at the start of this method, so its value
                        // carries over from any earlier pass.
                        if (!exchCompare.equals(jsonobject.getString("CODE").trim())) {
                            exchCompare = jsonobject.getString("CODE").trim();
                            Exch.set_Exch(jsonobject.getString("CODE").trim());
                            ExchList.add(Exch);

                        }

                    }
                }
                // Message 1 binds both the zone and exchange spinners and is the only path
                // that clears FLAG_NOT_TOUCHABLE after onCreate. It is sent even when the
                // exchange array is empty.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // A malformed JSON string still clears the touch block, but the loader is left as it
            // is.
            String msgError = e.getMessage();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);
        }
    }

    /**
     * Builds finYearList from "GT" rows, pairing CFAYEAR with an LCDATE string that the spinner
     * listener later splits on "|".
     */
    public void parseFinYearList(String result) {
        try {
            if (!result.equals("")) {
                JSONObject jsonrootObject = new JSONObject(result);
                JSONArray jsonArray = jsonrootObject.getJSONArray("GT");
                finYearList = new ArrayList();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CommFinYearGetSet finYear = new CommFinYearGetSet();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        finYear.set_finyears(jsonobject.getString("CFAYEAR").trim());
                        finYear.set_dates(jsonobject.getString("LCDATE").trim());
                        finYearList.add(finYear);

                    }
                    // Message 2 is sent only when there is at least one year; an empty array stops
                    // the loader and leaves the spinner unbound.
                    handler.sendEmptyMessage(2);
                } else {
                    loadingView.stop();
                }
            }
        } catch (Exception e) {
            String msgError = e.getMessage();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);
        }
    }
    /**
     * Rebuilds RegList from the full region reply, keeping only rows whose CZOCODE equals
     * selZoneCode and skipping consecutive repeats of CROCODE.
     */
    public void parseRegionList(String result) {
        try {
            if (!result.equals("")) {
                JSONObject jsonrootObject = new JSONObject(result);
                JSONArray jsonArray = jsonrootObject.getJSONArray("GT");
                RegList = new ArrayList<ExchGetset>();
                // The reset lets the first matching region always be added, even if the zone pass
                // left the same text in zoneCompare.
                zoneCompare = "";
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset Reg = new ExchGetset();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        if(selZoneCode.equals(jsonobject.getString("CZOCODE").trim())){
                            // zoneCompare is reused here to hold the last region code. It is
                            // reset before each region pass.
                            if (!zoneCompare.equals(jsonobject.getString("CROCODE").trim())) {
                                zoneCompare = jsonobject.getString("CROCODE").trim();
                                Reg.set_regCode(jsonobject.getString("CROCODE").trim());
                                Reg.set_regName(jsonobject.getString("CRONAME").trim());
                                RegList.add(Reg);
                            }
                        }
                    }
                    // Sent whenever the array is not empty, even if no row matched the zone, so
                    // the region spinner may be bound to an empty list.
                    handler.sendEmptyMessage(0);
                } else {
                    loadingView.stop();
                }
            }
        } catch (Exception e) {
            String msgError = e.getMessage();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);
        }
    }
    /**
     * Builds ZoneList from "GT" rows with CZOCODE and CZONAME but posts no message; the zone
     * spinner is bound later by message 1.
     */
    public void parseZoneList(String result) {
        try {
            if (!result.equals("")) {
                JSONObject jsonrootObject = new JSONObject(result);
                JSONArray jsonArray = jsonrootObject.getJSONArray("GT");
                ZoneList = new ArrayList<ExchGetset>();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset Reg = new ExchGetset();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);


                        // Only consecutive duplicates are skipped, because this compares each code
                        // with the previous one. A code that repeats later in the array, after a
                        // different code, is added again. zoneCompare is also shared with
                        // parseRegionList, which resets it before each region pass.
                        if (!zoneCompare.equals(jsonobject.getString("CZOCODE").trim())) {
                            zoneCompare = jsonobject.getString("CZOCODE").trim();
                            Reg.set_zoneCode(jsonobject.getString("CZOCODE").trim());
                            Reg.set_zoneName(jsonobject.getString("CZONAME").trim());
                            ZoneList.add(Reg);

                        }

                    }
                } else {
                    // An empty zone array stops the loader, but the load thread still goes on to
                    // parse exchanges.
                    loadingView.stop();
                }
            }
        } catch (Exception e) {
            String msgError = e.getMessage();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);
        }
    }
    /**
     * Splits Constants.UIdata back into its 12 fields and maps them, with session constants, onto
     * the SOAP request.
     */
    public void ServiceCall() {
        checkbackpressed = "start";

        String uidata = Constants.UIdata;
        // The -1 limit keeps trailing empty fields, so an empty region code still fills index 5
        // and the later indexes stay in place.
        String[] splituidata = uidata.split("\\|", -1);
        // Indexes 0 to 11 follow the order in which onClick joins the string; changing one side
        // without the other shifts every field.
        String strEntireExch = splituidata[0];
        String strExch = splituidata[1];
        String strEntireZn = splituidata[2];
        String strZn = splituidata[3];
        String strEntireReg = splituidata[4];
        String strReg = splituidata[5];
        String strSdate = splituidata[6];
        String strEdate = splituidata[7];
        String strGrpChk = splituidata[8];
        String strIgnoreChk = splituidata[9];
        String strOrderType = splituidata[10];
        String strIsAscending = splituidata[11];

        String Tuid = null;
        // If encryption throws, Tuid stays null and null is sent as lcUserName; the same applies
        // to the password below.
        try {
            Tuid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }

        String Tpwd = null;
        try {
            Tpwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        // Exactly 23 entries, one for each index from 0 to 22 set below; adding a parameter needs
        // a new entry here as well.
        PropertyInfo[] props = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()



        };

        props[0].setName("lcDataString");
        props[0].setValue(Constants.LD_ConStr);

        props[1].setName("lcUserName");
        props[1].setValue(Tuid);

        props[2].setName("lcPassword");
        props[2].setValue(Tpwd);

        props[3].setName("lcFirmNumber");
        props[3].setValue(Constants.ConLDFirmNum);

        // Carries the year most recently chosen in finYearSpinner, since that listener writes
        // Constants.ConLDFinYrs.
        props[4].setName("lcFinancialYear");
        props[4].setValue(Constants.ConLDFinYrs);

        props[5].setName("lcBranchId");
        props[5].setValue(Constants.ConBranchId.trim());

        props[6].setName("lcLoginDate");
        props[6].setValue(Constants.ConTodayDate);

        props[7].setName("lcStartDate");
        props[7].setValue(strSdate);

        props[8].setName("lcEndDate");
        props[8].setValue(strEdate);

        // Receives strEntireExchange, which is 0 when the entire-exchange box is checked.
        props[9].setName("lnIgnoreExchange");
        props[9].setValue(strEntireExch);

        props[10].setName("lcExchCode");
        props[10].setValue(strExch);

        props[11].setName("lnEntireZone");
        props[11].setValue(strEntireZn);

        props[12].setName("lcZoneFilter");
        props[12].setValue(strZn);

        props[13].setName("lnEntireRegion");
        props[13].setValue(strEntireReg);

        props[14].setName("lcRegionFilter");
        props[14].setValue(strReg);

        props[15].setName("lnGroupTrialBalance");
        props[15].setValue(strGrpChk);

        props[16].setName("lcMenuName");
        props[16].setValue(Constants.ToolbarName);

        props[17].setName("tnIgnoresubbroker");
        props[17].setValue(strIgnoreChk);

        props[18].setName("tcFamilyfilter");
        // The family filter is always sent empty from this screen.
        props[18].setValue("");

        props[19].setName("tcSortorder");
        props[19].setValue(strOrderType);

        props[20].setName("tnAscdesc");
        props[20].setValue(strIsAscending);

        props[21].setName("lcEmailpdf");
        props[21].setValue(Constants.EmailPDF);

        props[22].setName("lcWhatsappPDF");
        props[22].setValue(Constants.WhatsAppPDF);



        // Returns as soon as the worker thread starts, so the next line runs before any reply.
        initiateServiceCall("getTrialBalance", props);

        // Set right after the call is started, not when it finishes.
        Constants.call = "comp";
    }
    /**
     * Flags any running request as stopped, clears the shared selection codes and restores the
     * financial year that the year spinner may have overwritten.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        checkbackpressed="stop";
        Constants.selRegCode="";
        Constants.selZoneCode="";
        Constants.selExchCode="";
        Constants.ConLDFinYrs=Constants.BackupConFinYear;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Builds the request from the current fields only if both dates parse and the end is not
        // before the start.
        if (id == R.id.btnTrailBal) {
                try{

                    // SimpleDateFormat is lenient by default, so out-of-range day or month values
                    // roll over instead of failing to parse.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    strDate = startDateText.getText().toString().trim();
                    strEndDate = endDateText.getText().toString().trim();
                    // Text that cannot be parsed throws ParseException; the catch below swallows
                    // it, so nothing happens and no alert is shown.
                    Date strDat = sdf.parse(strDate);
                    Date strEndDat = sdf.parse(strEndDate);

                    String strIgnoreSub;

                    if(ignoreSubCheck.isChecked()){
                        strIgnoreSub = "1";
                    }
                    else{
                        strIgnoreSub = "0";
                    }
                    if(ascendingCheck.isChecked()){
                        IsAscending = "1";
                    }
                    else{
                        IsAscending = "0";
                    }

                    // Passes when the end date is strictly later, or when both strings are equal;
                    // an equal date typed in two different ways fails the after test and shows the
                    // alert.
                    if (strEndDat.after(strDat) && strDat.before(strEndDat) || strDate.equals(strEndDate)) {

                        // Twelve "|" separated fields in the order ServiceCall reads them; ints
                        // and nulls are turned into text, so an unset OrderType becomes "null".
                        Constants.UIdata = strEntireExchange + "|" + Constants.selExchCode+"|"+strEntireZone+"|"+Constants.selZoneCode+"|"+strEntireReg+"|"+Constants.selRegCode+"|"+ strDate+"|"+ strEndDate+"|"+ strGroupTrialBal+"|"+ strIgnoreSub+"|"+OrderType+"|"+IsAscending;
                    // When the entire-exchange box is checked (flag 0), byExch is empty; otherwise
                    // it carries the selected exchange code.
                    String byExch = String.valueOf(strEntireExchange).trim().equals("0")?"":Constants.selExchCode;
                    // Uses the financial-year bounds TrailStdate and TrailEndDate, not the dates
                    // typed in the fields.
                    Constants.NewUIdata = Constants.TrailStdate+"|"+ Constants.TrailEndDate+"|"+ byExch+"||All Segment|1|";
                        loadingView.start();
                        // Touches stay blocked until one of the response paths in fileHandler
                        // clears the flag.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        ServiceCall();

                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
                        AlertDialog dialog = alert.create();
                        dialog.setTitle("Alert Dialog");
                        dialog.setMessage("Please Select the Correct Date");
                        dialog.setCancelable(false);
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        dialog.show();

                    }
                }
                catch(Exception e){
                    String msgError = e.getMessage();
                }

        } else if (id == R.id.txtGCStDt) {
                // showDialog creates the picker through onCreateDialog on first use and reuses it
                // after that, so startDatePicker is set before these lines run.
                showDialog(Dialogid);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date strSDate = sdf.parse(Constants.TrailStdate);
                    Date strEDate = sdf.parse(Constants.TrailEndDate);

                    long minDate = strSDate.getTime();
                    long maxDate = strEDate.getTime();

                    // Applied on every click, so the allowed range follows the financial year
                    // currently selected; a ParseException leaves the earlier range in place.
                    startDatePicker.getDatePicker().setMinDate(minDate);
                    startDatePicker.getDatePicker().setMaxDate(maxDate);

                } catch (ParseException e) {

                }

        } else if (id == R.id.txtGCEnDt) {

                showDialog(Dialogid1);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date strSDate = sdf.parse(Constants.TrailStdate);
                    Date strEDate = sdf.parse(Constants.TrailEndDate);

                    long minDate = strSDate.getTime();
                    long maxDate = strEDate.getTime();

                    // Same bounds as the start picker, so both dates must fall inside the selected
                    // financial year.
                    endDatePicker.getDatePicker().setMinDate(minDate);
                    endDatePicker.getDatePicker().setMaxDate(maxDate);


                } catch (ParseException e) {

                }

        }

    }
    /**
     * The stored text is only a marker; onCreate tests whether a bundle exists and never reads the
     * value.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        outState.putString("textValue", "App getting crashed");
    }
    /**
     * Wires the filter widgets, blocks touches and starts a thread that parses the cached zone,
     * region, exchange and year data into spinners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_balance_ui);
        // A non-null bundle means the activity is being recreated; an empty LD_UID shows the
        // static login state is gone, so the app is relaunched.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(TrialBalanceUI.this);

            }else{
                ActivityManager mngr = ( ActivityManager ) getSystemService( Context.ACTIVITY_SERVICE );
                // Restarts the app as well when the top task reports another package as its top
                // activity.
                List<ActivityManager.RunningTaskInfo> taskList =     mngr.getRunningTasks( 1 );
                if(!taskList.isEmpty() && !taskList.get( 0 ).topActivity.getPackageName().equals( getPackageName() )) {
                    restartApp(TrialBalanceUI.this);
                }
            }
        }
        // If any lookup or listener setup throws, the return below skips the handler and the load
        // thread, leaving the spinners empty.
        try {
            toolTitle = findViewById(R.id.toolTitlenew);
            startDateText=(EditText)findViewById(R.id.txtGCStDt);
            endDateText=(EditText)findViewById(R.id.txtGCEnDt);
            entireZoneCheck=(CheckBox)findViewById(R.id.chkEntireZone);
            entireExchCheck=(CheckBox)findViewById(R.id.chkEntExch);
            regCheck=(CheckBox)findViewById(R.id.chkReg);
            groupTrialBalCheck=(CheckBox)findViewById(R.id.chktrialBal);
            exchSpinner = (Spinner)findViewById(R.id.spnExch);
            zoneSpinner = (Spinner)findViewById(R.id.spnZone);
            regSpinner = (Spinner)findViewById(R.id.spnReg);

            outerLayout9 = findViewById(R.id.layOuter9);
            outerLayout10 = findViewById(R.id.layOuter10);
            outerLayout11 = findViewById(R.id.layOuter11);
            outerLayout12 = findViewById(R.id.layOuter12);
            outerLayout8 = findViewById(R.id.layOuter8);
            outerLayout7 = findViewById(R.id.layOuter7);
            outerLayout6 = findViewById(R.id.layOuter6);
            outerLayout5 = findViewById(R.id.layOuter5);
            finYearSpinner = findViewById(R.id.spnfinYears);
            ignoreSubCheck=(CheckBox)findViewById(R.id.chkIgnoreSub);
            orderTypeSpinner = (Spinner)findViewById(R.id.spnOrderType);
            ascendingCheck=(CheckBox)findViewById(R.id.chkAsd);


            toolTitle.setText(Constants.ToolbarName);

            // The toolbar checks are independent and applied in order, so a name that contains
            // several of the words gets each rule, and later ones can hide what earlier ones
            // showed.
            outerLayout10.setVisibility(View.GONE);
            if(Constants.ToolbarName.contains("Current Status")){
                outerLayout9.setVisibility(View.GONE);
                outerLayout10.setVisibility(View.VISIBLE);

            }
            // Family reports hide every optional section from 5 to 12 and force the group flag off
            // through the listener further down.
            if(Constants.ToolbarName.contains("Family")){

                outerLayout5.setVisibility(View.GONE);
                outerLayout6.setVisibility(View.GONE);
                outerLayout7.setVisibility(View.GONE);
                outerLayout8.setVisibility(View.GONE);
                outerLayout9.setVisibility(View.GONE);
                outerLayout10.setVisibility(View.GONE);
                outerLayout11.setVisibility(View.GONE);
                outerLayout12.setVisibility(View.GONE);
                groupTrialBalCheck.setChecked(false);

            }
            if(Constants.ToolbarName.contains("Trial Balance")){

                outerLayout11.setVisibility(View.GONE);
                outerLayout12.setVisibility(View.GONE);

            }
            trailBalButton=(Button)findViewById(R.id.btnTrailBal);
            loadingView=(RotateLoading)findViewById(R.id.basic);



            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);




            // Register Push Button Listener.
            trailBalButton.setOnClickListener(this);
            startDateText.setOnClickListener(this);
            endDateText.setOnClickListener(this);


            // The fields start from the login-wide range, which also becomes the picker bounds
            // until a financial year is chosen.
            startDateText.setText(Constants.ConStartDt);
            endDateText.setText(Constants.ConEndDt);



            Constants.TrailStdate =Constants.ConStartDt;
            Constants.TrailEndDate =Constants.ConEndDt;

            // Set before the load thread starts, so nothing can be touched while the lists are
            // still empty.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            designSettings();
            // The initial state is read once here, and the listener keeps the flag in step with
            // later changes.
            if(entireExchCheck.isChecked()) {
                exchSpinner.setEnabled(false);
                strEntireExchange =0;
            }
            else{
                exchSpinner.setEnabled(true);
                strEntireExchange =1;
            }
            entireExchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if(entireExchCheck.isChecked()) {
                        exchSpinner.setEnabled(false);
                        strEntireExchange =0;
                    }
                    else{
                        exchSpinner.setEnabled(true);
                        strEntireExchange =1;
                    }
                }
            });


            // Unlike the exchange flag, checked gives 1 here, and the same holds for region.
            if(entireZoneCheck.isChecked()) {
                zoneSpinner.setEnabled(false);
                strEntireZone = 1;
            }
            else{
                zoneSpinner.setEnabled(true);
                strEntireZone = 0;
            }
            entireZoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if(entireZoneCheck.isChecked()) {
                        zoneSpinner.setEnabled(false);
                        strEntireZone =1;
                    }
                    else{
                        zoneSpinner.setEnabled(true);
                        strEntireZone =0;
                    }
                }
            });
            if(regCheck.isChecked()) {
                regSpinner.setEnabled(false);
                strEntireReg =1;
            }
            else{
                regSpinner.setEnabled(true);
                strEntireReg =0;
            }
            regCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if(regCheck.isChecked()) {
                        regSpinner.setEnabled(false);
                        strEntireReg =1;
                    }
                    else{
                        regSpinner.setEnabled(true);
                        strEntireReg =0;
                    }
                }
            });
            if(groupTrialBalCheck.isChecked()) {

                strGroupTrialBal =1;
            }
            else{

                strGroupTrialBal =0;
            }
            groupTrialBalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if(groupTrialBalCheck.isChecked()) {

                        strGroupTrialBal =1;
                    }
                    else{

                        strGroupTrialBal =0;
                    }
                }
            });


            exchSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            // Writes the selected code to Constants.selExchCode, which onClick
                            // then copies into UIdata.
                            ExchGetset xchange = ExchList.get(arg2);
                            Constants.selExchCode = xchange.get_Exch();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });

            zoneSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {

                            // Choosing a zone updates the global and local zone codes, then
                            // filters the stored region reply again on the main thread, which
                            // posts message 0 to rebind the region spinner.
                            selZoneCode = "";
                            ExchGetset xchange = ZoneList.get(arg2);
                            Constants.selZoneCode = xchange.get_zoneCode();
                            selZoneCode = xchange.get_zoneCode();
                            // regResp is set by the load thread before message 1 binds the zone
                            // spinner, so it is ready by the time this fires.
                            parseRegionList(regResp);



                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });



            regSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {

                            try{
                                // The catch absorbs an index that falls outside RegList when the
                                // region adapter and list do not match.
                                ExchGetset xchange = RegList.get(arg2);
                                Constants.selRegCode = xchange.get_regCode();
                            }
                            catch(Exception e){
                                String msgError = e.getMessage();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
            finYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{

                        // Updates the shared financial year and takes fields 2 and 3 of LCDATE as
                        // its bounds; for "a|b|S|E" the fields get S and E, and they also become
                        // the picker limits.
                        CommFinYearGetSet finYears =(CommFinYearGetSet) finYearList.get(position);
                        Constants.ConLDFinYrs = finYears.get_finyears();
                        String dates = finYears.get_dates();
                        String[] splitDates = dates.split("\\|",-1);
                        String strStartDate =splitDates[2];
                        String strEndDate =splitDates[3];
                        startDateText.setText(strStartDate);
                        endDateText.setText(strEndDate);
                        Constants.TrailStdate = strStartDate.trim();
                        Constants.TrailEndDate = strEndDate.trim();


                    }
                    catch(Exception e){
                        String msgError = e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } catch (Exception e) {
            String msgError = e.getMessage();
            // Skips the order-type setup, the handler and the load thread.
            return;
        }
        try {
            orderTypeItems.add("Account Name");
            orderTypeItems.add("Final Debit");
            orderTypeItems.add("Final Credit");
            ArrayAdapter orderTypeAda2 = new ArrayAdapter(this, R.layout.spinner_item, orderTypeItems);
            orderTypeSpinner.setAdapter(orderTypeAda2);
            orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    try {
                        // The trimmed label itself is sent as the sort order, so the three labels
                        // above are the values the service receives.
                        OrderType=orderTypeItems.get(arg2).toString().trim();
                    } catch (Exception e) {
                        String msgError = e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Bound to the main looper so the parsers can update spinners from the load thread: 1
            // binds zones and exchanges, 2 binds years, and any other value binds regions.
            handler = new Handler(Looper.getMainLooper()) {
                @SuppressWarnings("deprecation")
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            // Zone and exchange adapters are bound together; binding the zone
                            // spinner fires its listener, which in turn builds the region list.
                            loadingView.stop();

                            CustAdaZoneList ZoneAdp = new CustAdaZoneList(TrialBalanceUI.this,
                                    getZoneList(TrialBalanceUI.this));
                            // Get the instance of Spinner and apply adapter to it
                            zoneSpinner.setAdapter(ZoneAdp);

                            CustAdaSpn ExchAdp = new CustAdaSpn(TrialBalanceUI.this,
                                    getExchList(TrialBalanceUI.this));
                            // Get the instance of Spinner and apply adapter to it
                            exchSpinner.setAdapter(ExchAdp);

                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            loadingView.stop();
                                            getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    }, 10);
                        }
                    } else if (msg.what == 2) {
                        try {
                            loadingView.stop();

                            CustAdaFinYears finYearAdap = new CustAdaFinYears(TrialBalanceUI.this,
                                    finYearList);
                            // Get the instance of Spinner and apply adapter to it
                            finYearSpinner.setAdapter(finYearAdap);

                            // The loop does not stop at the first match, so the last entry equal
                            // to Constants.ConLDFinYrs is selected, and its listener overwrites
                            // the date fields.
                            for(int i=0; i <finYearList.size();i++){
                                if(Constants.ConLDFinYrs.trim().equals(((CommFinYearGetSet)finYearList.get(i)).get_finyears())){
                                    finYearSpinner.setSelection(i);

                                }
                            }


                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            loadingView.stop();
                                            getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    }, 10);
                        }
                    } else {
                        // The region branch never touches the touch block; it only replaces the
                        // adapter.
                        try {
                            CustAdaRegion RegAdp = new CustAdaRegion(TrialBalanceUI.this,
                                    getRegList(TrialBalanceUI.this));
                            // Get the instance of Spinner and apply adapter to it
                            regSpinner.setAdapter(RegAdp);

                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            loadingView.stop();

                                        }
                                    }, 10);
                        }
                    }
                }
            };

            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {

                        // The cached reply is split on "~", with index 1 for zones, 2 for regions
                        // and 3 for exchanges; "x~Z~R~E" gives Z, R and E. Fewer than four fields
                        // throws, and nothing is bound.
                        final String[] Commondata = Constants.ServiceResp.split(
                                "\\~", -1);
                        zoneResp = Commondata[1];
                        regResp = Commondata[2];
                        exchResp = Commondata[3];
                        // Zones are parsed before exchanges on purpose. parseZoneList sends no
                        // message of its own, so the zone spinner is only filled when parseExchangeList
                        // sends message 1. Swapping the order could bind the zone adapter before
                        // ZoneList is built.
                        parseZoneList(zoneResp);
                        parseExchangeList(exchResp);
                        // Years come from a separate constant, not from ServiceResp, and are
                        // posted as message 2 independently of messages 1 and 0.
                        parseFinYearList(Constants.CommonDbDatesYears.trim());

                    } catch (Exception e2) {
                        String msgError = e2.getMessage();
                    }
                }
            });
            t.start();
        } catch (Exception e) {
            String msgError = e.getMessage();
        }

    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:

                startDatePicker=new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.limitToToday(startDatePicker.getDatePicker());
                // Open the datepicker dialog

                return startDatePicker;

            case DATE_PICKER_ID_E:
                // open datepicker dialog.
                // set date picker for current date

                endDatePicker=new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.limitToToday(endDatePicker.getDatePicker());

                return endDatePicker;

        }

        return null;
    }

    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        // The picker's month is zero-based, so one is added; the four branches zero-pad day and
        // month, so day 5 with month index 2 becomes "05/03/" followed by the year.
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {

            Integer monthIncre = month + 1;

            if (dayOfMonth < 10 && monthIncre < 10) {

                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/0", monthIncre, "/"), year,
                        startDateText);

            } else if (dayOfMonth >= 10 && monthIncre < 10) {

                startDateText.setText(AppUtils.joinWithInteger(dayOfMonth, "/0", monthIncre,
                        "/", year));

            } else if (dayOfMonth < 10 && monthIncre >= 10) {

                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/", monthIncre, "/"), year,
                        startDateText);
            }
            else {

                startDateText.setText(AppUtils.joinWithInteger(dayOfMonth, "/", monthIncre,
                        "/", year));
            }

        }
    };
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        // Same formatting as the start listener, but it writes to endDateText.
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            Integer monthIncre = month + 1;
            if (dayOfMonth < 10 && monthIncre < 10) {

                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/0", monthIncre, "/"), year,
                        endDateText);

            } else if (dayOfMonth >= 10 && monthIncre < 10) {

                endDateText.setText(AppUtils.joinWithInteger(dayOfMonth, "/0", monthIncre,
                        "/", year));

            } else if (dayOfMonth < 10 && monthIncre >= 10) {

                AppUtils.appendAndShow(AppUtils.builderWithInts("0", dayOfMonth, "/", monthIncre, "/"), year,
                        endDateText);
            }
            else {

                endDateText.setText(AppUtils.joinWithInteger(dayOfMonth, "/", monthIncre,
                        "/", year));
            }

        }
    };

    /**
     * Returns the live field itself, so the adapter bound to it shares the list that the parsers
     * fill.
     */
    public static List getExchList(TrialBalanceUI screen) {
        return screen.ExchList;
    }

    public static List getRegList(TrialBalanceUI screen) {
        return screen.RegList;
    }

    public static List getZoneList(TrialBalanceUI screen) {
        return screen.ZoneList;
    }


    public static void setEntireZone(TrialBalanceUI screen, int shEntireZone) {
        screen.strEntireZone =shEntireZone;
    }

    /**
     * Changes the zone used to filter regions the next time parseRegionList runs.
     */
    public static void setSelZoneCode(TrialBalanceUI screen, String strSelZoneCode) {
        screen.selZoneCode=strSelZoneCode;
    }

    public static String getRegResp(TrialBalanceUI screen) {
        return screen.regResp;
    }

    public static String getExchResp(TrialBalanceUI screen) {
        return screen.exchResp;
    }

    public static String getZoneResp(TrialBalanceUI screen) {
        return screen.zoneResp;
    }

    public static void setRegResp(TrialBalanceUI trialBalanceUI, String strRegion) {
        trialBalanceUI.regResp=strRegion;
    }

    public static void setOrderType(TrialBalanceUI trialBalanceUI, String strOrderType) {
        trialBalanceUI.OrderType=strOrderType;
    }

    public static void setZoneResp(TrialBalanceUI trialBalanceUI, String strZone) {
        trialBalanceUI.zoneResp=strZone;
    }

    public static void setExchResp(TrialBalanceUI trialBalanceUI, String strExch) {
        trialBalanceUI.exchResp=strExch;
    }

    /**
     * resp is what fileHandler's delayed runnables read; the latest write wins.
     */
    public static void setResp(TrialBalanceUI trialBalanceUI, String strRes) {
        trialBalanceUI.resp=strRes;
    }

    public static void setEntireReg(TrialBalanceUI trialBalanceUI, int shEntireReg) {
        trialBalanceUI.strEntireReg = shEntireReg;
    }

    public static void setEntireExchange(TrialBalanceUI trialBalanceUI, int shEntireExchange) {
        trialBalanceUI.strEntireExchange = shEntireExchange;
    }

    public static void setGroupTrialBal(TrialBalanceUI trialBalanceUI, int shGroupTrialBal) {
        trialBalanceUI.strGroupTrialBal = shGroupTrialBal;
    }

    public static String getCheckBackPressed(TrialBalanceUI screen) {
        return screen.checkbackpressed;
    }

    public static String getResp(TrialBalanceUI trialBalanceUI) {
        return trialBalanceUI.resp;
    }




    /**
     * Clears the menu before inflating it, so calling this twice does not add the items twice; it
     * sets a welcome title and hides the refrr item.
     */
    public boolean prepareUserMenu (Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item1 = menu.findItem(R.id.loginName);

        item1.setTitle("Welcome "+Constants.LD_UID);
      menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the shared menu next to v; the two navigation items start their activities with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                        Intent intent = new Intent(TrialBalanceUI.this, MenusActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                        Intent intent1 = new Intent(TrialBalanceUI.this, SearchMenus.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                }
                // Returns false for every item, including the two handled ones.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        // prepareUserMenu clears this menu and inflates it again, so what is shown is that second
        // inflation.
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

}
