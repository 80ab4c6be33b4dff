/*
 * Collects the filters for an actual profit-and-loss report, sends them to a SOAP web service on a
 * background thread, and opens ActualProfitLossReport when the reply succeeds. The filters are
 * exchange, book type, date range, market date and settlement range. onCreate wires the widgets
 * and starts a thread that splits Constants.ServiceResp on "~" and fills the exchange and
 * book-type spinners from its JSON sections. On submit, onClick checks the dates, joins the inputs
 * into Constants.UIdata with "|" and blocks touches; ServiceCall splits that string back into SOAP
 * parameters. initiateServiceCall's worker hands the reply to fileHandler, which routes it by
 * prefix to a dialog or to the report screen. Static accessors take the activity as an argument so
 * inner listeners and threads can read and write its fields, and the checkbackpressed flag lets a
 * back press make a late reply be ignored.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.CustGRbooktype;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements View.OnClickListener so that one onClick handles the submit button and the three date
 * boxes.
 */
public class ActualProfitLossUi extends AppCompatActivity implements View.OnClickListener{


    /**
     * Exchange codes parsed from the exchange JSON, with back-to-back repeats dropped. Each parse
     * replaces the list, and the exchange spinner's listener indexes it by spinner position, so it
     * must match the adapter built from it.
     */
    private List<ExchGetset> ExchList=new ArrayList<>();
    /**
     * Book types for the exchange in booktypeCompare, rebuilt on every parseBookTypeList call. The
     * book-type spinner indexes it by position.
     */
    private List<ExchGetset> BookList=new ArrayList<>();

    private Handler handler=null;

    /**
     * Last exchange code added to ExchList, used to skip a row whose CODE equals it. Nothing in
     * this class resets it, so its value carries over from one parseExchangeList call to the next.
     */
    private String exchCompare="test";
    /**
     * Last book type added to BookList, used to skip back-to-back repeats within one parse.
     */
    private String bookCompare="test";
    /**
     * Exchange code that book-type rows must match to be kept. It is set to the first exchange
     * after parsing and to the selected exchange on each spinner selection.
     */
    private String booktypeCompare="test";
    /**
     * resp holds the latest web-service reply, written on the worker thread and read by the
     * runnables posted to the main thread. exchbookResp and bootypeResp hold sections 5 and 6 of
     * Constants.ServiceResp, kept so the book types can be filtered again on each exchange
     * selection.
     */
    private String resp,exchbookResp="",bootypeResp="";
    public EditText startDateBox ,endDateBox, marketDateBox, settlementFromBox, settlementToBox;
    public CheckBox exchCheckBox, bookTypeCheckBox;
    public Spinner exchSpinner, bookTypeSpinner;
    public Button submitButton;
    /**
     * Section 2 of Constants.ServiceResp. It is stored here but not read in this class.
     */
    private String productResp = "";
    /**
     * Ids passed to showDialog and matched in onCreateDialog: 0 is the start date, 1 the end date
     * and 2 the market date.
     */
    private static final int DATE_PICKER_ID = 0, DATE_PICKER_ID_E = 1, DATE_PICKER_ID_E2 = 2;
    /**
     * Today's date, read in onCreate. Every picker opens on it, whatever the box currently shows.
     */
    private  int year, month, day;
    /**
     * Name of the selected book type. It becomes the tenth "|" field of Constants.UIdata, and
     * ServiceCall does not send it.
     */
    public String MyPREFERENCES="LoginPref", bookTypeName;
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed. The worker thread drops a
     * reply that arrives while it is "stop".
     */
    private String checkbackpressed="";

    /**
     * 1 means the whole exchange or the whole book type is chosen, 0 means a single spinner
     * selection. They become the first and third fields of Constants.UIdata and are null until
     * onCreate sets them.
     */
    private Integer lnEntireExch, lnEntireBookType;
    public CustGRbooktype bookTypeAdapter;
    public Calendar calendar;
    /**
     * Progress spinner: started on a valid submit and stopped when a reply, error or dialog button
     * finishes the request.
     */
    public RotateLoading loader;



    /**
     * Picks the light or dark gradient for the background and submit button from
     * Constants.isDarkMOdeOn. onCreate must call it after submitButton has been found, because
     * submitButton is passed in directly.
     */
    private void designSettings(){

        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }

    }

    /**
     * Android does not allow network calls on the main thread, so the SOAP call runs on a new
     * thread and every UI change is posted back to the main looper. The reply is handled only
     * while checkbackpressed is not "stop". The Message built here is never sent.
     */
    private void initiateServiceCall(String methodName,PropertyInfo[] propertyInfoArray){

        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String areResp= AndroidUtils.callWebService(methodName, propertyInfoArray);
                    Message message = new Message();
                    message.obj = areResp;

                    if(!checkbackpressed.equals("stop")){
                        // The exact session-expired prefix is checked before fileHandler runs. Any
                        // other reply that starts with "01~" reaches fileHandler and is shown as
                        // an ordinary alert.
                        if(areResp.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(ActualProfitLossUi.this);
                        }
                        else {
                            fileHandler(areResp);
                        }
                    }

                }
                catch (Exception e){
                    // A thrown call or handler still clears FLAG_NOT_TOUCHABLE, so the screen
                    // accepts input again.
                    try{
                        e.getMessage();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    catch (Exception ex){
                        // Reached if clearing the flag itself threw: the loader is stopped and
                        // clearing is tried again.
                        loader.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

            }




            // Stores the reply with setResp so that the delayed runnables read it back through
            // getResp. Connection failures get a fixed "Server cannot be connected" dialog.
            // Otherwise a "99~" prefix means success, "01~" carries an error message, and any
            // other text is shown as it is.
            private void fileHandler(String areResp) {

                try{
                    setResp(ActualProfitLossUi.this, areResp);
                    // The reply counts as a connection failure if, after trimming, it is blank,
                    // equals the SocketTimeoutException name or the HTTP 500 IOException text, or
                    // contains the unresolved-host text. Only when none of these match is the
                    // reply parsed.
                    if(!areResp.equals("java.net.SocketTimeoutException") && !areResp.trim().contains("No address associated with hostname") && !areResp.trim().equals("")
                            && !areResp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !areResp.trim().equals("")
                            && !areResp.trim().equals("java.net.SocketTimeoutException") && !areResp.trim().contains("No address associated with hostname")){
                        // Success replies are split on "~" with limit -1, which keeps empty
                        // trailing fields. For example, "99~0~" has second field "0" and shows No
                        // Record Found, while "99~5~payload" stores "payload" and opens the
                        // report.
                        if(areResp.trim().startsWith("99~")){
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run(){
                                    // The loader stops before either branch; the dialog's OK
                                    // button then only needs to unblock touches.
                                    loader.stop();
                                    String respmsg = getResp(ActualProfitLossUi.this);
                                    String resplits[] = respmsg.split("\\~", -1);
                                    // Reading resplits[1] is always possible because the prefix
                                    // "99~" gives at least two fields. Reading resplits[2] in the
                                    // else branch needs a second "~" in the reply.
                                    if (resplits[1].equals("0")) {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(ActualProfitLossUi.this, R.style.MyAlertDialogTheme);
                                        AlertDialog statusdialog = builder.create();
                                        statusdialog.setCancelable(false);
                                        statusdialog.setTitle("Alert");
                                        statusdialog.setMessage("No Record Found");
                                        statusdialog.setIcon(R.drawable.spam);
                                        statusdialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        statusdialog.show();
                                    } else {
                                        // Constants.ServiceResp passes the payload to
                                        // ActualProfitLossReport and replaces the value this
                                        // screen parsed in onCreate. Touches are unblocked before
                                        // the new screen starts, so this screen is usable when the
                                        // user comes back.
                                        Constants.ServiceResp = resplits[2];
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        Intent intent = new Intent(ActualProfitLossUi.this, ActualProfitLossReport.class);
                                        startActivity(intent);
                                    }
                                }

                            }, 50);
                        }
                        else if(areResp.startsWith("01~")){
                            // Error reply: trimmed, then the first three characters (the "01~"
                            // prefix) are cut, so "01~Invalid input" shows "Invalid input". The
                            // loader keeps running until OK is pressed.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ActualProfitLossUi.this, R.style.MyAlertDialogTheme);
                            AlertDialog msgDialog = builder.create();
                            msgDialog.setCancelable(false);
                            msgDialog.setTitle("Alert");
                            String msg = getResp(ActualProfitLossUi.this);
                            msg =  msg.trim().substring(3);
                            msgDialog.setMessage(msg);
                            msgDialog.setIcon(R.drawable.spam);
                            msgDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                            msgDialog.show();
                                }
                            }, 50);
                        }
                        else{
                            // Any other reply is shown whole after trimming, and the loader is
                            // stopped only by OK.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ActualProfitLossUi.this, R.style.MyAlertDialogTheme);
                            AlertDialog msgDialog = builder.create();
                            msgDialog.setCancelable(false);
                            msgDialog.setTitle("Alert");
                            String msg = getResp(ActualProfitLossUi.this);
                            msg =  msg.trim();
                            msgDialog.setMessage(msg);
                            msgDialog.setIcon(R.drawable.spam);
                            msgDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                            msgDialog.show();

                                }
                            }, 50);
                        }
                    }
                    else {
                        // The connection-failure dialog is posted after 1000 ms and has no icon.
                        // If building or showing it throws, a second post still stops the loader
                        // and unblocks touches.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(ActualProfitLossUi.this, R.style.MyAlertDialogTheme);
                                    AlertDialog dialog = builder.create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    dialog.show();
                                }
                                catch (Exception ex){
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);
                    }
                }
                catch (Exception e){
                    // Any exception from the classification above still stops the loader and
                    // unblocks the screen on the main thread.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }




    /**
     * Ends this app's process right after restartApp has started the launch activity, so the
     * relaunch runs in a new process.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * The static accessors from here to setResp take the activity explicitly; anonymous listeners
     * and threads call them with ActualProfitLossUi.this.
     */
    public static void setLnEntireExch(ActualProfitLossUi actualProfitLossUi, Integer lnEntireExch) {
        actualProfitLossUi.lnEntireExch = lnEntireExch;
    }

    public static void setLnEntireBookType(ActualProfitLossUi actualProfitLossUi, Integer lnEntireBookType) {
        actualProfitLossUi.lnEntireBookType = lnEntireBookType;
    }

    public  static String getCheckbackpressed(ActualProfitLossUi actualOutstandingUi) {
        return  actualOutstandingUi.checkbackpressed;
    }

    /**
     * Returns a raw List; callers cast each element to ExchGetset.
     */
    public static List getExchList(ActualProfitLossUi actualOutstandingUi) {
        return actualOutstandingUi.ExchList;
    }

    public static void setBooktypeCompare(ActualProfitLossUi actualOutstandingUi, String booktypes) {
        actualOutstandingUi.booktypeCompare=booktypes;
    }

    public static String getBootypeResp(ActualProfitLossUi actualOutstandingUi) {
        return actualOutstandingUi.bootypeResp;
    }

    public static void setBootypeResp(ActualProfitLossUi actualOutstandingUi, String bootypeResp) {
        actualOutstandingUi.bootypeResp=bootypeResp;
    }

    public static List getBookList(ActualProfitLossUi actualOutstandingUi) {
        return actualOutstandingUi.BookList;
    }

    /**
     * Starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then kills the process.
     * If the package has no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    public static String getExchbookResp(ActualProfitLossUi actualOutstandingUi) {
        return actualOutstandingUi.exchbookResp;
    }

    public static void setExchbookResp(ActualProfitLossUi actualOutstandingUi, String exchbookResp) {
        actualOutstandingUi.exchbookResp=exchbookResp;
    }

    public  static void setProductResp(ActualProfitLossUi actualOutstandingUi, String productRespons) {
        actualOutstandingUi.productResp=productRespons;
    }

    /**
     * The posted runnables read resp through this getter when they run, not when they are posted,
     * so a reply stored in the meantime replaces the text they show.
     */
    public static String getResp(ActualProfitLossUi actualOutstandingUi) {
        return actualOutstandingUi.resp;
    }

    public static void setResp(ActualProfitLossUi actualOutstandingUi, String resp) {
        actualOutstandingUi.resp=resp;
    }




    //To populate the Exchange Name in the Spinner
    public void parseExchangeList(final String exchbookResp)
    {
        // Expects a JSON object whose array "GT" holds rows with a "CODE" field. An empty input
        // string skips all work, so the controls are not re-enabled and the loader is not stopped.
        try
        {

            if(!exchbookResp.equals("")) {
                JSONArray jObject = null;
                jObject = new JSONObject(exchbookResp).getJSONArray("GT");
                // A new list is made on each call, so an earlier adapter keeps its own old list.
                ExchList = new ArrayList<>();
                if(jObject.length()!=0) {
                    for (int k = 0; k < jObject.length(); k++) {
                        ExchGetset exchGetSet = new ExchGetset();
                        JSONObject jobj = null;
                        jobj = jObject.getJSONObject(k);
                        // Only back-to-back repeats are dropped: codes A, A, B, A give A, B, A.
                        if (!exchCompare.equals(jobj.getString("CODE").trim())) {
                            exchCompare = jobj.getString("CODE").trim();
                            exchGetSet.set_Exch(jobj.getString("CODE").trim());
                            ExchList.add(exchGetSet);
                        }
                    }

                    // This method runs on the spinner thread, so widget changes are posted to the
                    // main looper after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startDateBox.setEnabled(true);
                            endDateBox.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loader.stop();
                            CustAdaSpn adapter = new CustAdaSpn(ActualProfitLossUi.this, getExchList(ActualProfitLossUi.this));
                            exchSpinner.setAdapter(adapter);
                            // booktypeCompare is set here inside the posted runnable, on the main
                            // thread, after the 10 ms delay. get(0) requires that at least one
                            // code was kept.
                            setBooktypeCompare(ActualProfitLossUi.this,((ExchGetset) getExchList(ActualProfitLossUi.this).get(0)).get_Exch().trim());
                        }
                    }, 10);
                }
                else {
                    // An empty "GT" array only re-enables the controls and stops the loader; the
                    // spinner keeps whatever adapter it had.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startDateBox.setEnabled(true);
                            endDateBox.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loader.stop();
                        }
                    }, 10);
                }
            }

        }
        catch (Exception e){
            // A JSON error or missing field is swallowed, but the controls are still re-enabled
            // and the loader stopped.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDateBox.setEnabled(true);
                    endDateBox.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                }
            }, 10);
        }
    }

    //To populate the Book Type in the Spinner
    public void parseBookTypeList(final String exchbookrespData) {

        // Reads the same "GT" row layout with "CODE", "BOOKTYPE" and "GROUPCODE" fields. An empty
        // input string skips everything, as in parseExchangeList.
        try {
            if(!exchbookrespData.equals("")) {
                JSONArray jObject = null;

                jObject = new JSONObject(exchbookrespData).getJSONArray("GT");
                BookList = new ArrayList<>();
                bookCompare = "test";
                if(jObject.length()!=0) {
                    for (int k = 0; k < jObject.length(); k++) {
                        ExchGetset exchGetSet = new ExchGetset();
                        JSONObject jobj = null;
                        jobj = jObject.getJSONObject(k);
                        // Only rows whose CODE matches the current exchange are kept. A book type
                        // is skipped when it equals the last one added. bookCompare is a field and
                        // is reset at the start of each call.
                        if (booktypeCompare.equals(jobj.getString("CODE").trim())) {
                            if (!bookCompare.equals(jobj.getString("BOOKTYPE").trim())) {
                                bookCompare = jobj.getString("BOOKTYPE").trim();
                                exchGetSet.set_Exch(jobj.getString("CODE").trim());
                                exchGetSet.set_Booktype(jobj.getString("BOOKTYPE").trim());
                                // GROUPCODE is kept as the book-type code. The book-type spinner's
                                // listener copies it into Constants.selBookType, and it is sent as
                                // tcBooktypecode.
                                exchGetSet.set_BooktypeCode(jobj.getString("GROUPCODE").trim());
                                BookList.add(exchGetSet);
                            }
                        }
                    }
                    // A new adapter is installed on every call, including every exchange
                    // selection. With filter "A" and rows (A,R),(A,R),(B,S),(A,T), the spinner
                    // shows R then T.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startDateBox.setEnabled(true);
                            endDateBox.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loader.stop();
                            bookTypeAdapter = new CustGRbooktype(ActualProfitLossUi.this, getBookList(ActualProfitLossUi.this));
                            bookTypeSpinner.setAdapter(bookTypeAdapter);
                        }
                    }, 10);

                }
                else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startDateBox.setEnabled(true);
                            endDateBox.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loader.stop();
                        }
                    }, 10);
                }
            }

        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDateBox.setEnabled(true);
                    endDateBox.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                }
            }, 10);
        }
    }

    public void ServiceCall(){

        // Resetting to "start" makes sure a reply is handled even if back was pressed earlier on
        // this instance.
        checkbackpressed="start";
        // Reads fields 0 to 8 of the "|" string built in onClick. Limit -1 keeps empty fields, so
        // an empty exchange code still leaves the later fields at their indexes. For example,
        // "0|A|1|g1|1|9999999|from|to|mkt|R" gives tcExchangecode "A" and tnEntirebooktype "1".
        String elementVal[]=Constants.UIdata.split("\\|",-1);
        String tnEntireexchange=elementVal[0];
        String tcExchangecode=elementVal[1];
        String tnEntirebooktype=elementVal[2];
        String tcBooktypecode=elementVal[3];
        String tnStartsettlement=elementVal[4];
        String tnEndsettlement=elementVal[5];
        String tcStartdate=elementVal[6];
        String tcEnddate=elementVal[7];
        String tcMarketdate=elementVal[8];
        String encryptedUserName=null;
        try{
            // If AESUtils.et throws, the exception is swallowed and null is sent as the user name;
            // the password below works the same way.
            encryptedUserName= AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e){

        }
        String encryptedPassword=null;
        try{
            encryptedPassword=AESUtils.et(Constants.LD_PWD).trim();
        }
        catch(Exception e){

        }

        // Eighteen SOAP parameters. Their names are what the service matches on, so each name must
        // match the getActualProfitLoss operation exactly.
        PropertyInfo[] propertyInfos = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};

        propertyInfos[0].setName("lcDataString");
        propertyInfos[0].setValue(Constants.LD_ConStr);

        propertyInfos[1].setName("lcUserName");
        propertyInfos[1].setValue(encryptedUserName);

        propertyInfos[2].setName("lcPassword");
        propertyInfos[2].setValue(encryptedPassword);

        propertyInfos[3].setName("lcFirmNumber");
        propertyInfos[3].setValue(Constants.ConLDFirmNum);

        propertyInfos[4].setName("lcFinancialYear");
        propertyInfos[4].setValue(Constants.ConLDFinYrs);

        propertyInfos[5].setName("lcBranchId");
        propertyInfos[5].setValue(Constants.ConBranchId.trim());

        propertyInfos[6].setName("tnEntireexchange");
        propertyInfos[6].setValue(tnEntireexchange);

        propertyInfos[7].setName("tcExchangecode");
        propertyInfos[7].setValue(tcExchangecode);

        propertyInfos[8].setName("tnEntirebooktype");
        propertyInfos[8].setValue(tnEntirebooktype);

        propertyInfos[9].setName("tcBooktypecode");
        propertyInfos[9].setValue(tcBooktypecode);

        propertyInfos[10].setName("tnStartsettlement");
        propertyInfos[10].setValue(tnStartsettlement);

        propertyInfos[11].setName("tnEndsettlement");
        propertyInfos[11].setValue(tnEndsettlement);

        propertyInfos[12].setName("tcStartdate");
        propertyInfos[12].setValue(tcStartdate);

        propertyInfos[13].setName("tcEnddate");
        propertyInfos[13].setValue(tcEnddate);

        // Firm selection is always sent as 0, with the logged-in firm number as the firm filter.
        propertyInfos[14].setName("tnFirmselection");
        propertyInfos[14].setValue(0);

        propertyInfos[15].setName("tcFirmfilter");
        propertyInfos[15].setValue(Constants.ConLDFirmNum);

        propertyInfos[16].setName("tcMarketdate");
        propertyInfos[16].setValue(tcMarketdate);

        propertyInfos[17].setName("lcMenuName");
        propertyInfos[17].setValue("Actual Profit Loss");

        initiateServiceCall("getActualProfitLoss",propertyInfos);
    }


    @Override
    public void onBackPressed() {
        // After super finishes the screen, the shared selections are cleared so the next screen
        // that reads them starts empty. Setting "stop" makes the worker ignore any reply still on
        // its way.
        super.onBackPressed();
        Constants.selExchCode="";
        Constants.ToolbarName="";
        Constants.selProductType="";
        Constants.selBookType="";
        checkbackpressed="stop";
    }

    @Override
    public void onClick(View view) {
        // The date boxes open their picker through the managed showDialog. The activity builds
        // each picker once per id through onCreateDialog and then reuses it.
        switch (view.getId()) {
            case R.id.txtGCStDt: {
                showDialog(DATE_PICKER_ID);
                break;
            }

            case R.id.txtGCEnDt: {
                showDialog(DATE_PICKER_ID_E);
                break;
            }

            case R.id.txtMktDate: {
                showDialog(DATE_PICKER_ID_E2);
                break;
            }

            case R.id.btnGCNOSSbt://submit button
                try{


                    // The pickers write dates in the same dd/MM/yyyy pattern. Text that does not
                    // parse, such as a blank box, throws ParseException, which the catch below
                    // swallows with no message.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    String fromDate= startDateBox.getText().toString().trim();
                    String toDate = endDateBox.getText().toString().trim();
                    String marketDate = marketDateBox.getText().toString().trim();
                    String sttlnFrom =  settlementFromBox.getText().toString().trim();
                    String sttlnTo =  settlementToBox.getText().toString().trim();
                    Date fDate = null;
                    Date tDate = null;
                    fDate = dateFormat.parse(fromDate);
                    tDate = dateFormat.parse(toDate);

                    // Validation to compare dates
                    if(tDate.after(fDate)&& fDate.before(tDate) || fromDate.equals(toDate)){

                        // Accepted when the end date is after the start date, or when the two
                        // texts are identical. For example, from the 5th to the 4th of the same
                        // month is rejected. The same day written without zero padding is neither
                        // equal text nor later, so it is also rejected.
                        loader.start();
                        // Ten "|" fields. The flags print as "0" or "1", an exchange that was
                        // never selected gives an empty field, and a bookTypeName that was never
                        // set prints as "null".
                        Constants.UIdata=lnEntireExch+"|"+Constants.selExchCode+"|"+lnEntireBookType+"|"+Constants.selBookType+"|"
                                +sttlnFrom+"|"+sttlnTo+"|"+fromDate+"|"+toDate+"|"+marketDate+"|"+bookTypeName;

                        // Touches stay blocked until a reply dialog's OK button, the success path
                        // or an error handler clears the flag.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        ServiceCall();
                    } else {
                        // Touches were never blocked on this path, so the OK button has nothing to
                        // undo.
                        AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }

                                });

                        alertDialog.show();
                    }

                }
                catch (Exception e){
                    e.getMessage();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                break;


        }
    }


    /**
     * In order: reacts to restored state, finds the widgets, applies the checkbox states and
     * listeners, then fills the spinners on a background thread from the previous screen's reply.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_profit_loss_ui);


        // A non-null bundle means the activity is being recreated. With no login ID in memory, or
        // with another package's activity on top of the task, the app is relaunched.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()){
                restartApp(this);
            }
            else {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if(!taskInfo.isEmpty()) {
                    if ( !taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName()) ) {
                        restartApp(this);
                    }
                }
            }

        }

        try{

            TextView toolbar=(TextView)findViewById(R.id.toolTitlenew);

            startDateBox = (EditText) findViewById(R.id.txtGCStDt);
            endDateBox = (EditText) findViewById(R.id.txtGCEnDt);
            marketDateBox = (EditText) findViewById(R.id.txtMktDate);
            settlementFromBox = (EditText) findViewById(R.id.txtGCSetlFrm);
            settlementToBox = (EditText) findViewById(R.id.txtGCSetlTo);

            exchCheckBox = (CheckBox) findViewById(R.id.chkGCEntExch);
            bookTypeCheckBox = (CheckBox) findViewById(R.id.chkGCEntBkTyp);

            exchSpinner = (Spinner) findViewById(R.id.ddGCExch);
            bookTypeSpinner = (Spinner) findViewById(R.id.ddGCBkTyp);

            submitButton = (Button) findViewById(R.id.btnGCNOSSbt);

            loader=(RotateLoading)findViewById(R.id.basic);

            // Runs after submitButton is assigned, because designSettings styles it directly.
            designSettings();

            //To get the current date of the system
            calendar = Calendar.getInstance();
            // These values open every date picker on today's date.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);

            startDateBox.setOnClickListener(this);

            endDateBox.setOnClickListener(this);

            marketDateBox.setOnClickListener(this);


            // The date boxes start from the transaction dates and today's date in Constants; the
            // settlement range defaults to 1 through 9999999.
            startDateBox.setText(Constants.TranStartDt);
            endDateBox.setText(Constants.TranEndDt);
            marketDateBox.setText(Constants.ConTodayDate);
            settlementFromBox.setText("1");
            settlementToBox.setText("9999999");

            exchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (exchCheckBox.isChecked()) {
                        exchSpinner.setEnabled(false);
                        bookTypeCheckBox.setEnabled(false);
                        bookTypeSpinner.setEnabled(false);
                        settlementFromBox.setEnabled(false);
                        settlementToBox.setEnabled(false);
                        // Choosing the entire exchange also forces the entire book type.
                        // Unchecking restores the book type from its own checkbox.
                        setLnEntireExch(ActualProfitLossUi.this, 1);
                        setLnEntireBookType(ActualProfitLossUi.this, 1);

                    } else {
                        exchSpinner.setEnabled(true);
                        bookTypeCheckBox.setEnabled(true);
                        settlementFromBox.setEnabled(true);
                        settlementToBox.setEnabled(true);
                        setLnEntireExch(ActualProfitLossUi.this, 0);
                        // The book-type spinner returns to whatever its own checkbox says, not
                        // simply to enabled.
                        bookTypeSpinner.setEnabled(!bookTypeCheckBox.isChecked());
                        setLnEntireBookType(ActualProfitLossUi.this, bookTypeCheckBox.isChecked() ? 1 : 0);
                    }
                }
            });

            // Apply the initial state of the entire exchange checkbox
            if (exchCheckBox.isChecked()) {
                // Unlike the listener, this initial branch does not force lnEntireBookType to 1.
                // That value is set further down from the book-type checkbox alone.
                exchSpinner.setEnabled(false);
                bookTypeCheckBox.setEnabled(false);
                settlementFromBox.setEnabled(false);
                settlementToBox.setEnabled(false);
                bookTypeSpinner.setEnabled(false);
                lnEntireExch = 1;
                settlementToBox.setClickable(false);
                settlementFromBox.setClickable(false);
            } else {
                exchSpinner.setEnabled(true);
                bookTypeCheckBox.setEnabled(true);
                settlementFromBox.setEnabled(true);
                settlementToBox.setEnabled(true);
                exchSpinner.setClickable(true);
                bookTypeCheckBox.setClickable(true);
                settlementFromBox.setClickable(true);
                lnEntireExch = 0;
                settlementToBox.setClickable(true);
            }



            // Whole book type disables the book-type spinner and sends 1; unchecking re-enables it
            // and sends 0.
            bookTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (bookTypeCheckBox.isChecked()) {
                        bookTypeSpinner.setEnabled(false);
                        bookTypeSpinner.setClickable(false);
                        setLnEntireBookType(ActualProfitLossUi.this, 1);
                    } else {
                        bookTypeSpinner.setEnabled(true);
                        bookTypeSpinner.setClickable(true);
                        setLnEntireBookType(ActualProfitLossUi.this, 0);
                    }
                }
            });

            if (bookTypeCheckBox.isChecked()) {
                bookTypeSpinner.setEnabled(false);
                bookTypeSpinner.setClickable(false);
                lnEntireBookType = 1;
            } else {
                bookTypeSpinner.setEnabled(true);
                bookTypeSpinner.setClickable(true);
                lnEntireBookType = 0;
            }



            //Exchange Spinner
            exchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Stores the chosen code in Constants.selExchCode and filters the saved
                    // book-type JSON again for it. That call runs on the main thread, but its
                    // widget updates are still posted 10 ms later.
                    ExchGetset exchGetSet=(ExchGetset) getExchList(ActualProfitLossUi.this).get(position);
                    Constants.selExchCode=exchGetSet.get_Exch();
                    setBooktypeCompare(ActualProfitLossUi.this,exchGetSet.get_Exch());
                    parseBookTypeList(getBootypeResp(ActualProfitLossUi.this));

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            bookTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the chosen GROUPCODE into Constants.selBookType and keeps the display
                    // name for the UIdata string.
                    ExchGetset exchGetSet=(ExchGetset) getBookList(ActualProfitLossUi.this).get(position);
                    Constants.selBookType=exchGetSet.get_BooktypeCode();
                    bookTypeName=exchGetSet.get_Booktype().trim();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            //Create Thread for Exchange Spinner
            Thread spinnerthread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Constants.ServiceResp is the "~" reply left by the screen that opened
                        // this one: section 5 holds exchange JSON, section 6 book-type JSON and
                        // section 2 the product data. With fewer than seven sections, the index
                        // error is caught and both spinners stay empty.
                        String[] respArr= Constants.ServiceResp.split("\\~",-1);
                        setExchbookResp(ActualProfitLossUi.this,respArr[5]);
                        setBootypeResp(ActualProfitLossUi.this,respArr[6]);

                        // The exchanges are parsed before the book types. parseExchangeList sets
                        // booktypeCompare to the first exchange, and parseBookTypeList filters on it.
                        parseExchangeList(getExchbookResp(ActualProfitLossUi.this));
                        parseBookTypeList(getBootypeResp(ActualProfitLossUi.this));
                        setProductResp(ActualProfitLossUi.this,respArr[2]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            spinnerthread.start();
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    //to Select the date of the particular EditBox
    @Override
    public final Dialog onCreateDialog(int id) {
        // The start-date picker runs from the date in Constants.ConStartDt ("d/m/y") to now. The
        // month is reduced by 1 because Calendar months start at 0, so "15/04/..." gives
        // GregorianCalendar(y, 3, 15). The end and market pickers are only capped at now, and an
        // unknown id returns null.
        switch (id) {
            case DATE_PICKER_ID: {
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                String[] dateParts = Constants.ConStartDt.split("/", -1);
                int d = Integer.valueOf(dateParts[0]);
                int m = Integer.valueOf(dateParts[1]);
                int y = Integer.valueOf(dateParts[2]);
                Calendar calendar = new GregorianCalendar(y, m - 1, d);
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                return datePickerDialog;
            }


            case DATE_PICKER_ID_E: {
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                return datePickerDialog1;
            }

            case DATE_PICKER_ID_E2: {
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                datePickerDialog2.getDatePicker().setMaxDate(System.currentTimeMillis());
                return datePickerDialog2;
            }
        }
        return null;
    }


    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // The picker's month starts at 0, so 1 is added. The four branches pad day and month
            // to two digits: day 5 with month index 2 gives "05/03/" plus the year, the dd/MM/yyyy
            // form that onClick parses.
            selectedMonth = selectedMonth + 1;
            if (selectedDay < 10 && selectedMonth < 10) {
                String tmpStr = "0" + selectedDay + "/0" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                startDateBox.setText(dateText);
            } else if (selectedDay >= 10 && selectedMonth < 10) {
                String tmpStr = selectedDay + "/0" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                startDateBox.setText(dateText);
            } else if (selectedDay < 10 && selectedMonth >= 10) {
                String tmpStr = "0" + selectedDay + "/" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                startDateBox.setText(dateText);
            } else {
                String tmpStr = selectedDay + "/" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                startDateBox.setText(dateText);
            }
        }
    };


    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Same padding as the start-date listener, written into endDateBox.
            selectedMonth = selectedMonth + 1;
            if (selectedDay < 10 && selectedMonth < 10) {
                String tmpStr = "0" + selectedDay + "/0" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                endDateBox.setText(dateText);

            } else if (selectedDay >= 10 && selectedMonth < 10) {
                String tmpStr = selectedDay + "/0" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                endDateBox.setText(dateText);
            } else if (selectedDay < 10 && selectedMonth >= 10) {
                String tmpStr = "0" + selectedDay + "/" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                endDateBox.setText(dateText);
            } else {
                String tmpStr = selectedDay + "/" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                endDateBox.setText(dateText);
            }
        }
    };


    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Same padding again, written into marketDateBox. The market date is sent as typed and
            // is not checked against the range.
            selectedMonth = selectedMonth + 1;
            if (selectedDay < 10 && selectedMonth < 10) {
                String tmpStr = "0" + selectedDay + "/0" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                marketDateBox.setText(dateText);

            } else if (selectedDay >= 10 && selectedMonth < 10) {
                String tmpStr = selectedDay + "/0" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                marketDateBox.setText(dateText);
            } else if (selectedDay < 10 && selectedMonth >= 10) {
                String tmpStr = "0" + selectedDay + "/" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                marketDateBox.setText(dateText);
            } else {
                String tmpStr = selectedDay + "/" + selectedMonth + "/";
                String dateText = tmpStr.concat(String.valueOf(selectedYear));
                marketDateBox.setText(dateText);
            }
        }
    };

    // Prepare Options Menu
    public boolean prepareUserMenu(Menu menu) {
        // The menu is cleared first so that inflating menu_main again into a reused menu does not
        // duplicate its items. The login-name item then shows the user ID, and the refrr item is
        // hidden.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem m = menu.findItem(R.id.loginName);
        m.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving any state makes the bundle non-null when the activity is recreated, which sends
        // onCreate into its restart check.
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    public void showPopup(View v) {
        // The popup uses the same menu as the options menu, prepared by prepareUserMenu. Its items
        // open MenusActivity or SearchMenus with FLAG_ACTIVITY_CLEAR_TOP, and the listener returns
        // false for every item.
        PopupMenu popup = new PopupMenu(this,v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()== R.id.menus){
                    Intent intent = new Intent(ActualProfitLossUi.this,MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else  if(item.getItemId()==R.id.submenus) {
                    Intent i= new Intent(ActualProfitLossUi.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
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
