/*
 * Screen where a user picks a client account, lists the referrals recorded for that client, and
 * submits a new referral with a name, mobile number, interest and reward choice. Each server call
 * runs on a new background thread through AndroidUtils.callWebService. The reply is a
 * tilde-separated string, and its prefix picks the outcome: "99~" for data or success, "01~" for a
 * message to show, and known transport error texts for a connection alert. Results reach the UI
 * through Handler posts on the main looper, and the outcome handlers stop the RotateLoading
 * spinner and clear the window's FLAG_NOT_TOUCHABLE, which blocks touches while a call runs. The
 * shared fields webMethodName, serviceState, lastResponse and GTList carry state between the
 * caller, the worker thread and the posted UI code, so webMethodName has to be set before a call
 * starts.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdapFriendRefer;
import com.Ralvefen.CustomAdapter.FriendGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that is also the click listener for btnAllClients and imgSubmit; btnFinStatSbt gets its
 * own anonymous listener in onCreate, and static wrappers near the end forward into the private
 * instance methods.
 */
public class ReferFriend extends AppCompatActivity implements View.OnClickListener {
    public EditText txtselClientDet;
    public Button btnAllClients, btnFinStatSbt;
    public EditText txtreferNAme, txtContactNo;
    public Spinner spnInterestedIn, spnChooseReward;
    /**
     * Created in onCreate on the main thread, so it runs on the UI thread; jsonParsing sends
     * message 1 once GTList has been rebuilt.
     */
    public Handler handler = null;
    /**
     * Tag read by initiateSerViceCall's reply handler to tell the interest-list reply, the
     * referral-list reply and the save reply apart. It is a single shared field read when the
     * reply arrives, so each reply is routed by whatever value the field holds at that moment.
     */
    public String webMethodName = "";

    //Adapter, ListView initialization
    public ArrayList GTList = new ArrayList();
    public ListView lstNcsList;
    /**
     * Choices for spnChooseReward. ServiceCallSave sends "1" for "Brokerage Reversal" and "2" for
     * any other text, so the text here and the comparison there have to stay in step.
     */
    public final String[] items = new String[]
            {
                    "Brokerage Reversal",
                    "Surprise Gift"
            };

    /**
     * Raw text of the most recent reply, stored by the reply handlers so the delayed alert dialogs
     * can show it; ServiceCall and ServiceCallSave empty it before each call.
     */
    public String lastResponse = "";
    public ImageView imgSubmit;
    public LinearLayout LayoutFirst, LayoutSecond;
    public RotateLoading basicloarding;
    /**
     * Set to "start" when a request is built and to "stop" in onBackPressed; the worker threads
     * check it and drop any reply that arrives after the user has left with back.
     */
    public String serviceState = ""; //Service call

    /**
     * JSON keys read from each object of the "GT" array by jsonParsing.
     */
    public String NODE_CREFERREDBYCLIENTCODE = "CREFERREDBYCLIENTCODE";
    public String NODE_CREFERREDBYCLIENTNAME = "CREFERREDBYCLIENTNAME";
    public String NODE_CNEWCLIENTMOBILE = "CNEWCLIENTMOBILE";
    public String NODE_CNEWCLIENTCODE = "CNEWCLIENTCODE";
    public String NODE_CNEWCLIENTNAME = "CNEWCLIENTNAME";
    public String NODE_DNEWACCOUNTOPENINGDATE = "DNEWACCOUNTOPENINGDATE";
    public String NODE_CCHOOSEYOURREWARDS = "CCHOOSEYOURREWARDS";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        // savedInstanceState is non-null only when the activity is being recreated, for example
        // after the process was killed in the background. The static login fields in Constants may
        // then be empty, so the app is relaunched instead of running on lost values.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // getRunningTasks(1) returns at most one task; if its top activity belongs to
                // another package, the app is relaunched as well.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(
                            getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {


            // Views are looked up before designSettings runs, because designSettings styles
            // btnFinStatSbt and btnAllClients through these fields.
            txtselClientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            LayoutFirst = (LinearLayout) findViewById(R.id.LayoutFirst);
            LayoutSecond = (LinearLayout) findViewById(R.id.LayoutSecond);
            basicloarding = (RotateLoading) findViewById(R.id.basic);
            txtreferNAme = (EditText) findViewById(R.id.txtreferNAme);
            txtContactNo = (EditText) findViewById(R.id.txtContactNo);
            btnFinStatSbt = (Button) findViewById(R.id.btnFinStatSbt);
            spnChooseReward = (Spinner) findViewById(R.id.spnChooseReward);
            spnInterestedIn = (Spinner) findViewById(R.id.spnInterestedIn);
            lstNcsList = (ListView) findViewById(R.id.lstNcsList);
            designSettings();
            // Both result panels start hidden. LayoutFirst appears once a client is submitted, and
            // LayoutSecond appears only when the referral list has more than one row.
            LayoutFirst.setVisibility(View.GONE);
            LayoutSecond.setVisibility(View.GONE);
            // The AllCaps filters convert the client code and referral name to upper case as the
            // text is entered.
            InputFilter[] combinedFilters1 = new InputFilter[]{
                    new InputFilter.AllCaps()};
            txtselClientDet.setFilters(combinedFilters1);
            InputFilter[] combinedFilters = new InputFilter[]{
                    new InputFilter.AllCaps()};
            txtreferNAme.setFilters(combinedFilters);
            imgSubmit.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);

            // Only message 1 is handled. It binds GTList to lstNcsList through a new
            // CustAdapFriendRefer, stops the spinner and restores touches.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            CustAdapFriendRefer adapter = new CustAdapFriendRefer(ReferFriend.this, GTList);

                            lstNcsList.setAdapter(adapter);
                            basicloarding.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // With zero or one row, LayoutSecond keeps its current visibility; it
                            // is made visible only when there are two rows or more.
                            if (GTList.size() > 1)
                                LayoutSecond.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            // If building or binding the adapter throws, the spinner is still
                            // stopped and touches restored after 100 ms, so the screen is not left
                            // locked.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    basicloarding.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }
                            }, 100);
                        }
                    }

                }
            };
            // The interest list is fetched as soon as the screen opens. The getInterest branch of
            // the reply handler stops this spinner about one second after the reply arrives.
            basicloarding.start();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The tag "getInterest" has to be set before the call, because the reply
                        // handler matches on this tag, while callInterestedIn asks the server for
                        // "getReferralinterestedin".
                        webMethodName = "getInterest";
                        callInterestedIn(ReferFriend.this, new PropertyInfo[]{});
                    } catch (Exception e) {
                        e.getMessage();


                    }
                }
            }).start();
            // The save button checks only that name and mobile are non-blank after trimming; the
            // number's format and length are not checked here.
            btnFinStatSbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String name = txtreferNAme.getText().toString().trim();
                    String mobile = txtContactNo.getText().toString().trim();

                    if (!name.isEmpty() && !mobile.isEmpty()) {
                        basicloarding.start();
                        // saveReferral leads to ServiceCallSave, which builds the request and
                        // blocks touches; the reply handler stops the spinner started just above.
                        saveReferral(ReferFriend.this, name, mobile);
                    } else {
                        Toast.makeText(ReferFriend.this, "Please enter all details", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();

        }
    }

    //region ServiceCall
    private void ServiceCall() {
        // Builds the seven-parameter request for the referral list of Constants.selClientCode and
        // starts it through initiateSerViceCallTable, whose handler parses a "99~" reply into the
        // list.
        try {
            lastResponse = "";
            serviceState = "start";
            // Hiding the keyboard throws when no view has focus, because getCurrentFocus then
            // returns null. That failure is ignored so the call still goes ahead.
            try {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();

            }
            // Touches stay blocked until a reply handler clears the flag.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // User name, password and the selected client code each pass through AESUtils.et and
            // are trimmed before they are sent; the connection string, firm number, financial year
            // and branch id are sent as stored in Constants.
            String adUserName = AESUtils.et(Constants.LD_UID).trim();
            String adPassword = AESUtils.et(Constants.LD_PWD).trim();
            String tcrefclientcode = AESUtils.et(Constants.selClientCode).trim();


            // Each PropertyInfo pairs a parameter name with its value. The array has exactly seven
            // slots, indexed 0 to 6, so adding a parameter means enlarging the array too.
            PropertyInfo[] propertyInfos = new PropertyInfo[7];
            propertyInfos[0] = new PropertyInfo();
            propertyInfos[0].setName("lcDataString");
            propertyInfos[0].setValue(Constants.LD_ConStr);

            propertyInfos[1] = new PropertyInfo();
            propertyInfos[1].setName("lcUserName");
            propertyInfos[1].setValue(adUserName);

            propertyInfos[2] = new PropertyInfo();
            propertyInfos[2].setName("lcPassword");
            propertyInfos[2].setValue(adPassword);

            propertyInfos[3] = new PropertyInfo();
            propertyInfos[3].setName("lcFirmNumber");
            propertyInfos[3].setValue(Constants.ConLDFirmNum);

            propertyInfos[4] = new PropertyInfo();
            propertyInfos[4].setName("lcFinancialYear");
            propertyInfos[4].setValue(Constants.ConLDFinYrs);

            propertyInfos[5] = new PropertyInfo();
            propertyInfos[5].setName("lcBranchId");
            propertyInfos[5].setValue(Constants.ConBranchId);

            propertyInfos[6] = new PropertyInfo();
            propertyInfos[6].setName("tcrefclientcode");
            propertyInfos[6].setValue(tcrefclientcode);


            // webMethodName is set here too, so a reload started from the save dialog is tagged
            // "getReferraldetails" whatever value the caller left.
            webMethodName = "getReferraldetails";
            initiateSerViceCallTable("getReferraldetails", propertyInfos);

        } catch (Exception e) {
            String message = e.getMessage();
        }
    }
    //endregion

    //region ServiceCallSave
    private void ServiceCallSave(String name, String mobile) {
        // Builds the eleven-parameter save request from the form and the selected client and
        // starts it through initiateSerViceCall; a "99~" reply shows a success dialog whose OK
        // reloads the list.
        try {
            lastResponse = "";
            serviceState = "start";
            // Constants.selVoucher is a shared static field, and it is emptied here before each
            // save request is built.
            Constants.selVoucher = "";
            try {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            String choosery;
            // getSelectedItem returns null while a spinner has no adapter, which is the case
            // before the interest reply has been handled. The exception that follows is caught
            // below, and no save request is sent.
            choosery = spnInterestedIn.getSelectedItem().toString().trim();
            String intrest = choosery;

            String tnChooseyourrewards = spnChooseReward.getSelectedItem().toString().trim();
            // Example: selecting "Surprise Gift" sends tnChooseyourrewards = "2", and selecting
            // "Brokerage Reversal" sends "1".
            if (tnChooseyourrewards.trim().equals("Brokerage Reversal")) {
                tnChooseyourrewards = "1";
            } else {
                tnChooseyourrewards = "2";

            }
            String adUserName = AESUtils.et(Constants.LD_UID).trim();
            String adPassword = AESUtils.et(Constants.LD_PWD).trim();
            String tcClientcode = AESUtils.et(Constants.selClientCode).trim();


            // Slots 0 to 5 carry the same session values as ServiceCall; slots 6 to 10 add the
            // client code, referral name, mobile number, interest text and reward code.
            PropertyInfo[] propertyInfos = new PropertyInfo[11];
            propertyInfos[0] = new PropertyInfo();
            propertyInfos[0].setName("lcDataString");
            propertyInfos[0].setValue(Constants.LD_ConStr);

            propertyInfos[1] = new PropertyInfo();
            propertyInfos[1].setName("lcUserName");
            propertyInfos[1].setValue(adUserName);

            propertyInfos[2] = new PropertyInfo();
            propertyInfos[2].setName("lcPassword");
            propertyInfos[2].setValue(adPassword);

            propertyInfos[3] = new PropertyInfo();
            propertyInfos[3].setName("lcFirmNumber");
            propertyInfos[3].setValue(Constants.ConLDFirmNum);

            propertyInfos[4] = new PropertyInfo();
            propertyInfos[4].setName("lcFinancialYear");
            propertyInfos[4].setValue(Constants.ConLDFinYrs);

            propertyInfos[5] = new PropertyInfo();
            propertyInfos[5].setName("lcBranchId");
            propertyInfos[5].setValue(Constants.ConBranchId);

            propertyInfos[6] = new PropertyInfo();
            propertyInfos[6].setName("tcClientcode");
            propertyInfos[6].setValue(tcClientcode);

            propertyInfos[7] = new PropertyInfo();
            propertyInfos[7].setName("tcReferralname");
            propertyInfos[7].setValue(name);

            propertyInfos[8] = new PropertyInfo();
            propertyInfos[8].setName("tcMobilenumber");
            propertyInfos[8].setValue(mobile);

            propertyInfos[9] = new PropertyInfo();
            propertyInfos[9].setName("tcInterestedin");
            propertyInfos[9].setValue(intrest);

            propertyInfos[10] = new PropertyInfo();
            propertyInfos[10].setName("tnChooseyourrewards");
            propertyInfos[10].setValue(tnChooseyourrewards);

            // This tag matches neither "getInterest" nor "getReferraldetails", so a "99~" reply
            // falls into the branch that shows the saved-successfully dialog.
            webMethodName = "getUpdatereferraldetails";
            initiateSerViceCall("getUpdatereferraldetails", propertyInfos);

        } catch (Exception e) {
            String message = e.getMessage();


        }
    }

    //endregion

    //region Design settings
    private void designSettings() {
        // Picks the light or dark colour set from Constants.isDarkMOdeOn and applies it to the
        // parent layout's gradient and to both buttons.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnFinStatSbt, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(btnAllClients, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnFinStatSbt, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(btnAllClients, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
    //endregion

    //region InitiateServiceCall
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfos) {
        // Runs one web call off the main thread and turns its reply into UI actions posted to the
        // main looper; it carries the interest list and the save.
        new Thread(new Runnable() {
            public void run() {
                try {

                    // The reply string is compared below against transport error texts, so
                    // failures are expected to arrive as text. An exception thrown here instead is
                    // caught and only stops the spinner and restores touches.
                    String myRst = AndroidUtils.callWebService(methodName, propertyInfos);

                    Message msg = new Message();
                    msg.obj = myRst;
                    // Replies that arrive after onBackPressed has set serviceState to "stop" are
                    // dropped without touching the UI.
                    if (!serviceState.equals("stop")) {
                        // The session-expired text is checked on the raw reply before any other
                        // prefix, so that reply goes to AndroidUtils.sessionAlert and not to the
                        // generic "01~" dialog.
                        if (myRst.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(ReferFriend.this);
                        } else {

                            FilesHandler(myRst);
                        }
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            basicloarding.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

            // Sorts the reply in a fixed order: known connection failures first, then "99~"
            // replies routed by webMethodName, then "01~" server messages, and finally any other
            // text, which is shown as it stands.
            private void FilesHandler(final String myRst) {
                try {
                    lastResponse = myRst;
                    // Connection failures are recognised only by these exact texts, by a blank
                    // reply, or by the host-lookup phrase. Other error texts fall through to the
                    // last branch and are shown verbatim.
                    if (myRst.equals("java.net.SocketTimeoutException") || myRst.trim().contains("No address associated with hostname")
                            || myRst.trim().equals("") ||
                            myRst.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            myRst.trim().equals("") || myRst.trim().equals("java.net.SocketTimeoutException")
                            || myRst.trim().contains("No address associated with hostname")) {
                        // The alert is posted with a one-second delay; touches stay blocked until
                        // the user taps OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog has its own window, so its OK button still takes
                                    // taps while the activity window is marked not touchable.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            basicloarding.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be shown, the spinner is stopped and
                                    // touches restored after 10 ms so the screen is not left
                                    // locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            basicloarding.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // "99~" marks a data or success reply; what it carries depends on
                        // webMethodName.
                        if (myRst.trim().startsWith("99~")) {
                            if (webMethodName.equals("getInterest")) {
                                String Interestedin = "";
                                // For the interest list, the second tilde field holds the options
                                // separated by '|'. Example: "99~Equity|Commodity" yields the
                                // spinner items "Equity" and "Commodity". The limit -1 keeps empty
                                // trailing fields, so a trailing '|' adds an empty item, and a
                                // reply without a second field throws and is caught below.
                                String[] rootHeader = myRst.split("\\~", -1);
                                Interestedin = rootHeader[1];
                                final String[] parts = Interestedin.split("\\|", -1);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        basicloarding.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // Both spinner adapters are set here, so the reward
                                        // spinner stays empty until this reply arrives too.
                                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ReferFriend.this, android.R.layout.simple_spinner_dropdown_item, parts);
                                        spnInterestedIn.setAdapter(spinnerArrayAdapter);
                                        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(ReferFriend.this, android.R.layout.simple_spinner_dropdown_item, items);
                                        spnChooseReward.setAdapter(spinnerArrayAdapter1);


                                    }
                                }, 1000);
                            } else if (webMethodName.equals("getReferraldetails")) {
                                if (myRst.trim().startsWith("99~")) {
                                    // Here the reply is "99~", a second field, then the JSON as
                                    // the third field; rootHeaders[2] goes to parseReferralJson on
                                    // the main thread, and that path restores touches through the
                                    // handler.
                                    final String[] rootHeaders = myRst.split("\\~", -1);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            LayoutFirst.setVisibility(View.VISIBLE);

                                            parseReferralJson(ReferFriend.this, rootHeaders[2]);

                                        }
                                    }, 10);

                                }
                            } else {
                                // Any other tag, which in this class is the save, leads here. The
                                // spinner stops at once, and the OK button clears the form and
                                // reloads the list.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        basicloarding.stop();
                                        final AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Referral Saved successfully");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            // OK clears both inputs and reloads the referral list
                                            // for the same client through ServiceCall, which sets
                                            // its own tag and blocks touches again until that
                                            // reply is handled.
                                            public void onClick(DialogInterface dialog, int which) {
                                                txtContactNo.setText("");
                                                txtreferNAme.setText("");
                                                txtContactNo.clearFocus();
                                                txtreferNAme.clearFocus();
                                                webMethodName = "getReferralDetails";
                                                loadReferralDetails(ReferFriend.this);
                                            }
                                        });

                                        alertDialog.show();
                                    }
                                }, 1000);

                            }
                        } else if (myRst.startsWith("01~")) {
                            // Server messages start with "01~". substring(3) drops that prefix, so
                            // "01~Invalid mobile" is shown as "Invalid mobile"; the text is read
                            // back from lastResponse when the post runs.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");

                                    alertDialog.setMessage(lastResponse.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            basicloarding.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            // Any other reply is shown in full after trimming; touches come back
                            // when OK is tapped.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(lastResponse.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            basicloarding.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog.show();
                                }
                            }, 50);

                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Failures while parsing the reply end here and unlock the screen after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            basicloarding.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }

            }
        }).start();
    }
    //endregion

    //region InitiateServiceCallTable
    private void initiateSerViceCallTable(final String methodName, final PropertyInfo[] propertyInfos) {
        // Same pattern as initiateSerViceCall, but used only for the referral list. A "99~" reply
        // is parsed into rows, and any other reply that is not a connection failure, "01~"
        // messages included, clears the list without a dialog.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String myRst = AndroidUtils.callWebService(methodName, propertyInfos);
                    Message msg = new Message();
                    msg.obj = myRst;
                    if (!serviceState.equals("stop")) {
                        if (myRst.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(ReferFriend.this);
                        } else {

                            FilesHandler(myRst);
                        }
                    }

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            basicloarding.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

            // No tag check is made here, because this thread carries only getReferraldetails
            // replies.
            private void FilesHandler(final String myRst) {
                try {
                    lastResponse = myRst;
                    if (myRst.equals("java.net.SocketTimeoutException") || myRst.trim().contains("No address associated with hostname")
                            || myRst.trim().equals("") ||
                            myRst.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            myRst.trim().equals("") || myRst.trim().equals("java.net.SocketTimeoutException")
                            || myRst.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            basicloarding.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            basicloarding.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        if (myRst.trim().startsWith("99~")) {
                            // The JSON is taken from the third tilde field; a reply with only two
                            // fields throws at rootHeaders[2] in the posted Runnable.
                            final String[] rootHeaders = myRst.split("\\~", -1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LayoutFirst.setVisibility(View.VISIBLE);

                                    parseReferralJson(ReferFriend.this, rootHeaders[2]);

                                }
                            }, 10);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    basicloarding.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // No rows for this client: the previous client's rows go.
                                    lstNcsList.setAdapter(null);

                                }
                            }, 10);
                        }
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            basicloarding.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }

            }
        }).start();
    }
    //endregion

    //region jsonParsing
    private void jsonParsing(String jsonMssg) {
        // Expects a JSON object whose "GT" array holds one object per referral. It builds a fresh
        // GTList of FriendGetSet rows and then signals the main-thread handler to rebind the list.
        try {
            FriendGetSet objPlanGetSet;

            DecimalFormat sd = new DecimalFormat("0.00");
            // Create Root json object.
            JSONObject jsonObj = new JSONObject(jsonMssg);

            // Create GT array from root json
            JSONArray GTArray = jsonObj.getJSONArray("GT");
            // An empty GT array leaves GTList empty, and the message still goes, so the list is
            // emptied, the spinner stops and touches come back.
            GTList = new ArrayList();
            if (GTArray.length() != 0) {
                for (int i = 0; i < GTArray.length(); i++) {
                    objPlanGetSet = new FriendGetSet();
                    JSONObject GTObj = GTArray.getJSONObject(i);
                    // A field is copied only when the key exists, the value is not blank, and it
                    // is not the text "null", which getString returns for a JSON null. Otherwise
                    // the row gets "", so each setter receives a string.
                    if (GTObj.has(NODE_CNEWCLIENTNAME) && !GTObj.getString(NODE_CNEWCLIENTNAME).trim().equals("") && !GTObj.getString(NODE_CNEWCLIENTNAME).equals("null")) {
                        objPlanGetSet.set_newClientName(GTObj.getString(NODE_CNEWCLIENTNAME));
                    } else {
                        objPlanGetSet.set_newClientName("");
                    }
                    if (GTObj.has(NODE_CREFERREDBYCLIENTNAME) && !GTObj.getString(NODE_CREFERREDBYCLIENTNAME).trim().equals("") && !GTObj.getString(NODE_CREFERREDBYCLIENTNAME).equals("null")) {
                        objPlanGetSet.set_referredClientName(GTObj.getString(NODE_CREFERREDBYCLIENTNAME));
                    } else {
                        objPlanGetSet.set_referredClientName("");
                    }
                    if (GTObj.has(NODE_CCHOOSEYOURREWARDS) && !GTObj.getString(NODE_CCHOOSEYOURREWARDS).trim().equals("") && !GTObj.getString(NODE_CCHOOSEYOURREWARDS).equals("null")) {
                        objPlanGetSet.set_chooseReward(GTObj.getString(NODE_CCHOOSEYOURREWARDS));
                    } else {
                        objPlanGetSet.set_chooseReward("");
                    }
                    if (GTObj.has(NODE_CCHOOSEYOURREWARDS) && !GTObj.getString(NODE_CCHOOSEYOURREWARDS).trim().equals("") && !GTObj.getString(NODE_CCHOOSEYOURREWARDS).equals("null")) {
                        objPlanGetSet.set_chooseReward(GTObj.getString(NODE_CCHOOSEYOURREWARDS));
                    } else {
                        objPlanGetSet.set_chooseReward("");
                    }
                    if (GTObj.has(NODE_CNEWCLIENTCODE) && !GTObj.getString(NODE_CNEWCLIENTCODE).trim().equals("") && !GTObj.getString(NODE_CNEWCLIENTCODE).equals("null")) {
                        objPlanGetSet.set_newClientCode(GTObj.getString(NODE_CNEWCLIENTCODE));
                    } else {
                        objPlanGetSet.set_newClientCode("");
                    }
                    if (GTObj.has(NODE_CNEWCLIENTMOBILE) && !GTObj.getString(NODE_CNEWCLIENTMOBILE).trim().equals("") && !GTObj.getString(NODE_CNEWCLIENTMOBILE).equals("null")) {
                        objPlanGetSet.set_newClientMobNo(GTObj.getString(NODE_CNEWCLIENTMOBILE));
                    } else {
                        objPlanGetSet.set_newClientMobNo("");
                    }
                    if (GTObj.has(NODE_CREFERREDBYCLIENTCODE) && !GTObj.getString(NODE_CREFERREDBYCLIENTCODE).trim().equals("") && !GTObj.getString(NODE_CREFERREDBYCLIENTCODE).equals("null")) {
                        objPlanGetSet.set_referredBy(GTObj.getString(NODE_CREFERREDBYCLIENTCODE));
                    } else {
                        objPlanGetSet.set_referredBy("");
                    }
                    if (GTObj.has(NODE_DNEWACCOUNTOPENINGDATE) && !GTObj.getString(NODE_DNEWACCOUNTOPENINGDATE).trim().equals("") && !GTObj.getString(NODE_DNEWACCOUNTOPENINGDATE).equals("null")) {
                        // The opening date is trimmed and passed through Encryption.Date before it
                        // is stored; a new Encryption instance is created for each row that has a
                        // date.
                        Encryption objEnc = new Encryption();
                        objPlanGetSet.set_newAccountOpenDate(objEnc.Date(GTObj.getString(NODE_DNEWACCOUNTOPENINGDATE).trim()));
                    } else {
                        objPlanGetSet.set_newAccountOpenDate("");
                    }
                    GTList.add(objPlanGetSet);
                }
            }
            // Sent even when GTList is empty, so the list is rebound in both cases.
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            // Malformed JSON or a missing "GT" key ends here. The spinner is stopped after 100 ms,
            // and the list keeps its previous adapter.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    basicloarding.stop();
                }
            }, 100);
        }
    }
    //endregion

    //region onClick
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btnAllClients:
                try {
                    // ClientService receives this activity as both context and listener, together
                    // with the client code field and the spinner.
                    ClientService clientService = new ClientService(ReferFriend.this, this, txtselClientDet, basicloarding);
                    // When the field still shows Constants.lastSelClient, an empty string is
                    // passed as the first argument instead of that code; otherwise the trimmed
                    // field text is passed.
                    if (Constants.lastSelClient.equals(txtselClientDet.getText().toString().trim()))
                        clientService.ServiceGetClientList("", "Refer a Friend", Constants.ConTodayDate,"","");
                    else
                        clientService.ServiceGetClientList(txtselClientDet.getText().toString().trim(), "Refer a Friend", Constants.ConTodayDate,"","");

                } catch (Exception e) {
                    e.getMessage();
                }

                break;
            case R.id.imgSubmit:
                try {
                    basicloarding.start();

                    // The raw field text is stored in Constants.selClientCode before it is
                    // checked, so the shared value changes even when the alert below is shown;
                    // ServiceCall reads it from there.
                    Constants.selClientCode = txtselClientDet.getText().toString();
                    // An empty field, or the placeholder text "Please Select A/c Code", counts as
                    // no selection.
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        ServiceCall();
                        LayoutFirst.setVisibility(View.VISIBLE);
                    } else {
                        // OK stops the spinner started above; touches were not blocked on this
                        // path.
                        AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                basicloarding.stop();
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    basicloarding.stop();
                }
                break;
        }
    }
//endregion

    //region Back button press action
    @Override
    public void onBackPressed() {
        // Marks the session as stopped so that pending worker replies are ignored, and clears the
        // shared response and client code so the next screen does not inherit them.
        super.onBackPressed();
        serviceState = "stop";
        Constants.ServiceResp = "";
        Constants.selClientCode = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main, prepared the same way as the options menu, and opens the main
     * or search menu screen with CLEAR_TOP, which reuses an existing instance in the back stack
     * and finishes the activities above it.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id1 = item.getItemId();
                Intent intent;
                if (id1 == R.id.menus) {
                    // The financial year is restored from Constants.BackupConFinYear before
                    // leaving, so the next screen starts from the saved value.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    intent = new Intent(ReferFriend.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    intent = new Intent(ReferFriend.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });


        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the menu and inflates it again, so repeated calls do not duplicate items. It titles
     * the loginName item with the user id and hides the refrr item.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem menuItem = menu.findItem(R.id.loginName);
        MenuItem refreshItem = menu.findItem(R.id.refrr);

        menuItem.setTitle("Welcome " + Constants.LD_UID);

        refreshItem.setVisible(false);
        // Returns the superclass result of onPrepareOptionsMenu, so the menu is shown as usual.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stored value is not read in this class; onCreate checks only whether a bundle
        // exists.
        outState.putString("textValue", "App getting crashed");
    }
    //endregion

    //   *************** Customer Defined functions **************

    public static void callInterestedIn(ReferFriend activity, PropertyInfo[] propertyInfos) {
        // The server method name here differs from the webMethodName tag set by the caller; the
        // reply is routed by the tag, not by this name.
        activity.initiateSerViceCall("getReferralinterestedin", propertyInfos);
    }

    public static void saveReferral(ReferFriend activity, String name, String mobile) {
        // Entry point for the save; the form values must already be trimmed and non-blank, as the
        // button listener ensures.
        activity.ServiceCallSave(name, mobile);
    }

    public static void parseReferralJson(ReferFriend activity, String jsonMssg) {
        // Called from posted Runnables, so parsing and the handler message both happen after the
        // reply is on the main thread.
        activity.jsonParsing(jsonMssg);
    }

    public static void loadReferralDetails(ReferFriend activity) {
        // Reloads the referral list for the client held in Constants.selClientCode.
        activity.ServiceCall();
    }


    public String MyPREFERENCES = "LoginPref";

    /**
     * Starts the app's launch activity with CLEAR_TOP and then ends the current process, so the
     * app starts again with its static Constants reset. If the package has no launch intent,
     * nothing happens and the activity carries on.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.
                getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        // Terminate the current process
        android.os.Process.killProcess(android.os.Process.myPid());
        // killProcess normally ends the process at once; System.exit runs only if it returns.
        System.exit(10);
    }

}
