/*
 * Builds a searchable list of report menu labels from the codes in Constants.menuList. A tap on a
 * label either opens a screen directly or sends a web-service request in the background. onCreate
 * fills menuItems through menuCheck and hands the list to a CustAdaSubMenu adapter; onItemClick
 * maps the tapped label to one of the request builders, which read shared values from Constants
 * and all pass through initiateSerViceCall. That method makes the call on a worker thread; for a
 * "99~" reply it stores the raw reply in Constants.ServiceResp and starts the screen for the label
 * held in selectedMenu. While a request is pending the spinner runs and the list is disabled, and
 * serviceState lets a late reply be dropped after back is pressed.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSubMenu;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that is also the list's item-click listener, so taps on masterList arrive at
 * onItemClick below. Its fields are read from the main thread and from the request threads.
 */
public class SearchMenus extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Adapter over menuItems, created in onCreate only after menuCheck has filled the list.
     * afterTextChanged passes the lower-cased search text to its filter method.
     */
    public CustAdaSubMenu menuAdapter;
    /**
     * Raw list of label strings built by menuCheck, each a plain String, so Collections.sort
     * orders it by natural String order. onItemClick reads the tapped label from it by position.
     */
    public ArrayList menuItems;
    /**
     * The label list. It is disabled while a request is pending, which keeps a second tap from
     * starting another request or replacing selectedMenu before the first reply is handled.
     */
    public ListView masterList;
    /**
     * Search field whose text drives the adapter filter. The request builders hide its keyboard
     * before sending.
     */
    public EditText searchBox;
    /**
     * Spinner started when a request begins. The reply handlers stop it, and so does each
     * direct-screen branch in onItemClick.
     */
    public RotateLoading loader;
    /**
     * Label of the last tapped item. The reply handler reads it again when its Runnable runs on
     * the main thread; it is not captured with the request, so it must not change while a request
     * is pending. The disabled list is what keeps it stable.
     */
    public String selectedMenu;
    /**
     * Holds the intent started by several success cases; other cases use a local Intent instead,
     * so the field only reflects the most recent launch that used it.
     */
    public Intent pendingIntent;
    /**
     * Set to "start" by the request builders and to "stop" by onBackPressed. The worker thread
     * tests only for "stop", so the initial empty value behaves the same as "start".
     */
    public String serviceState = "";
    public String MyPREFERENCES = "LoginPref" ;

    /**
     * Builds the twelve-field request used by most report labels and sends it under the given
     * service name, such as "getGlobalRptUI", "getFinStmtUI" or "getRegionZoneList". Every value
     * is read from shared Constants fields at the moment of the call, so those fields must already
     * hold the session's values before a tap. The method returns as soon as the worker thread is
     * started; the result arrives later through the reply handler in initiateSerViceCall.
     */
    private void ServiceCall(final String serviceName) {
        try {
            // Closes the soft keyboard, which may still be open from typing in the search box.
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException is caught and ignored here, so the request is still sent.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        // Marks a request as active. Only the value "stop" changes what the worker thread does
        // with the reply, so this matters mainly after an earlier "stop".
        serviceState = "start";
        String encLogn = null, encPass = null;
        // The login id and the password are each passed through AESUtils.et and trimmed. If either
        // call throws, its variable stays null and that field is sent with a null value; the
        // request is not abandoned.
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        // One PropertyInfo per request field. The string given to setName is the field name that
        // is sent; the Java variable names play no part in the request.
        PropertyInfo firmno = new PropertyInfo();
        PropertyInfo loginid = new PropertyInfo();
        PropertyInfo paswd = new PropertyInfo();
        PropertyInfo constring = new PropertyInfo();
        PropertyInfo finyr = new PropertyInfo();
        PropertyInfo extn = new PropertyInfo();
        PropertyInfo datadirctry = new PropertyInfo();
        PropertyInfo sssnid = new PropertyInfo();
        PropertyInfo uidate = new PropertyInfo();
        PropertyInfo brchid = new PropertyInfo();
        PropertyInfo ipadrs = new PropertyInfo();
        PropertyInfo cludcmg = new PropertyInfo();

        // Firm number, data string and financial year come from Constants, the same three values
        // every builder except ServiceCallLimitReq sends.
        firmno.setName("lcFirmNumber");
        firmno.setValue(Constants.ConLDFirmNum);

        loginid.setName("lcUserName");
        loginid.setValue(encLogn);

        paswd.setName("lcPassword");
        paswd.setValue(encPass);

        constring.setName("lcDataString");
        constring.setValue(Constants.LD_ConStr);

        finyr.setName("lcFinancialYear");
        finyr.setValue(Constants.ConLDFinYrs);

        // Extension, data directory and IP address are fixed empty strings, and the session id and
        // the cloud field below are the integer 0. None of them depends on any state of this
        // screen.
        extn.setName("lcExtension");
        extn.setValue("");

        datadirctry.setName("lcDatadirectory");
        datadirctry.setValue("");

        sssnid.setName("lndatasessionid");
        sssnid.setValue(0);

        // The login date is the shared Constants.ConTodayDate value, not a date read from the
        // device clock here. ServiceLiveObligation sends the same value as its transaction date.
        uidate.setName("lcLoginDate");
        uidate.setValue(Constants.ConTodayDate);

        brchid.setName("lcBranchId");
        brchid.setValue(Constants.ConBranchId);

        ipadrs.setName("lcIpaddress");
        ipadrs.setValue("");

        cludcmg.setName("lnCloudcomputing");
        cludcmg.setValue(0);


        // The array order is the order in which the fields are handed to
        // AndroidUtils.callWebService. This builder starts with the firm number, while the other
        // builders start with the data string or the user name, so entries must not be reordered
        // when copying between them.
        PropertyInfo[] loginparam = new PropertyInfo[] {firmno, loginid, paswd, constring , finyr, extn, datadirctry, sssnid, uidate, brchid, ipadrs, cludcmg};

        initiateSerViceCall(serviceName, loginparam);
    }

    /**
     * Requests "getCirculardetails" for the Circulars label. It sends six fields: data string,
     * user name, password, firm number, financial year and branch id. ServiceCallResearchReport
     * and ServiceCallTradingCalls send the same fields in the same order; only the service name
     * differs.
     */
    private void ServiceCallCircular() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        // Sets the same request state as ServiceCall, so a back press before the reply arrives
        // still causes the reply to be dropped.
        serviceState = "start";
        String encLogn = null, encPass = null;
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // Same property names as in ServiceCall, but without the date, session, extension,
        // directory, address and cloud fields.
        PropertyInfo constring = new PropertyInfo();
        PropertyInfo loginid = new PropertyInfo();
        PropertyInfo paswd = new PropertyInfo();
        PropertyInfo firmno = new PropertyInfo();
        PropertyInfo finyr = new PropertyInfo();
        PropertyInfo brchid = new PropertyInfo();

        constring.setName("lcDataString");
        constring.setValue(Constants.LD_ConStr);

        loginid.setName("lcUserName");
        loginid.setValue(encLogn);

        paswd.setName("lcPassword");
        paswd.setValue(encPass);

        firmno.setName("lcFirmNumber");
        firmno.setValue(Constants.ConLDFirmNum);

        finyr.setName("lcFinancialYear");
        finyr.setValue(Constants.ConLDFinYrs);

        brchid.setName("lcBranchId");
        brchid.setValue(Constants.ConBranchId);


        // Six entries, data string first; no date, session or client field is sent from this
        // builder.
        PropertyInfo[] loginparam = new PropertyInfo[] {constring, loginid, paswd, firmno, finyr, brchid};

        initiateSerViceCall("getCirculardetails", loginparam);
    }

    /**
     * Request behind the "Pre Client Opening Status" reply case. It sends the six shared fields of
     * ServiceCallCircular plus a client code to "LDCCMInwardDetails"; the reply opens
     * ClientInwardReport.
     */
    private void ServiceCallClientInward()
    {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        serviceState = "start";
        String encLogn = null, encPass = null;
        // If AESUtils.et throws, the value stays null and is sent as null, just as in the other
        // builders.
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        PropertyInfo constring = new PropertyInfo();
        PropertyInfo username = new PropertyInfo();
        PropertyInfo password = new PropertyInfo();
        PropertyInfo firmnumber = new PropertyInfo();
        PropertyInfo finyear = new PropertyInfo();
        PropertyInfo branchid = new PropertyInfo();
        PropertyInfo clientcode = new PropertyInfo();

        constring.setName("lcDataString");
        constring.setValue(Constants.LD_ConStr);

        username.setName("lcUserName");
        username.setValue(encLogn);

        password.setName("lcPassword");
        password.setValue(encPass);

        firmnumber.setName("lcFirmNumber");
        firmnumber.setValue(Constants.ConLDFirmNum);

        finyear.setName("lcFinancialYear");
        finyear.setValue(Constants.ConLDFinYrs);

        branchid.setName("lcBranchId");
        branchid.setValue(Constants.ConBranchId);

        // The client code is the fixed empty string. Nothing on this screen supplies one, and
        // Constants.selClientCode, cleared in onCreate, is not read here.
        clientcode.setName("lcClientCode");
        clientcode.setValue("");


        // Seven entries; the client code is last, after the branch id.
        PropertyInfo[] loginparam = new PropertyInfo[] {constring, username, password, firmnumber, finyear, branchid, clientcode};

        initiateSerViceCall("LDCCMInwardDetails", loginparam);
    }

    /**
     * The smallest credential request: user name, password, data string and branch id, sent to
     * "GetLimitType" for the Limit Request label. No firm number or financial year is included,
     * unlike every other builder.
     */
    private void ServiceCallLimitReq() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        serviceState = "start";
        String encLogn = null, encPass = null;
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        PropertyInfo loginid = new PropertyInfo();
        PropertyInfo paswd = new PropertyInfo();
        PropertyInfo constr = new PropertyInfo();
        PropertyInfo branshid = new PropertyInfo();

        loginid.setName("lcUserName");
        loginid.setValue(encLogn);

        paswd.setName("lcPassword");
        paswd.setValue(encPass);

        constr.setName("lcDataString");
        constr.setValue(Constants.LD_ConStr);

        branshid.setName("lcBranchId");
        branshid.setValue(Constants.ConBranchId);


        // The credentials come first here, before the data string.
        PropertyInfo[] loginparam = new PropertyInfo[] {loginid, paswd, constr, branshid};

        initiateSerViceCall("GetLimitType", loginparam);
    }

    /**
     * Sends "HO_ManagementDashboard" for the Management Dashboard label. It carries the
     * credentials, data string, firm number, financial year and a fixed Parameter field, but no
     * branch id. On success the reply opens RakshakDashboardMain through Constants.ServiceResp.
     */
    private void ServiceCallRakshakDashboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        serviceState = "start";
        String encLogn = null, encPass = null;
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        PropertyInfo loginid = new PropertyInfo();
        PropertyInfo paswd = new PropertyInfo();
        PropertyInfo constr = new PropertyInfo();
        PropertyInfo firmnm = new PropertyInfo();
        PropertyInfo finyr = new PropertyInfo();
        PropertyInfo param = new PropertyInfo();

        loginid.setName("lcUserName");
        loginid.setValue(encLogn);

        paswd.setName("lcPassword");
        paswd.setValue(encPass);

        constr.setName("lcDataString");
        constr.setValue(Constants.LD_ConStr);

        firmnm.setName("lcFirmNumber");
        firmnm.setValue(Constants.ConLDFirmNum);

        finyr.setName("lcFinancialYear");
        finyr.setValue(Constants.ConLDFinYrs);

        // Sent as the string "0", whereas the numeric fields in ServiceCall are the integer 0; the
        // two must not be mixed up when editing.
        param.setName("Parameter");
        param.setValue("0");

        // Six entries, credentials first and the fixed Parameter last.
        PropertyInfo[] loginparam = new PropertyInfo[] {loginid, paswd, constr, firmnm, finyr, param};

        initiateSerViceCall("HO_ManagementDashboard", loginparam);
    }

    /**
     * Serves the Investment Ideas label: the six shared fields go to "getResearchdetails". Its
     * reply and the reply to ServiceCallTradingCalls both open InvestmentIdeaMain; only
     * Constants.ToolbarName tells them apart.
     */
    private void ServiceCallResearchReport() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        serviceState = "start";
        String encLogn = null, encPass = null;
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo constring = new PropertyInfo();
        PropertyInfo loginid = new PropertyInfo();
        PropertyInfo paswd = new PropertyInfo();
        PropertyInfo firmno = new PropertyInfo();
        PropertyInfo finyr = new PropertyInfo();
        PropertyInfo brchid = new PropertyInfo();

        constring.setName("lcDataString");
        constring.setValue(Constants.LD_ConStr);

        loginid.setName("lcUserName");
        loginid.setValue(encLogn);

        paswd.setName("lcPassword");
        paswd.setValue(encPass);

        firmno.setName("lcFirmNumber");
        firmno.setValue(Constants.ConLDFirmNum);

        finyr.setName("lcFinancialYear");
        finyr.setValue(Constants.ConLDFinYrs);

        brchid.setName("lcBranchId");
        brchid.setValue(Constants.ConBranchId);


        // Same six-entry order as ServiceCallCircular: data string, user name, password, firm
        // number, financial year, branch id.
        PropertyInfo[] loginparam = new PropertyInfo[] {constring, loginid, paswd, firmno, finyr, brchid};

        initiateSerViceCall("getResearchdetails", loginparam);
    }

    /**
     * Serves the Trading Calls label with the same six fields in the same order, sent to
     * "getTradingcalldetails".
     */
    private void ServiceCallTradingCalls() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        // As in every builder, serviceState is reset to "start" before the thread is started,
        // never after.
        serviceState = "start";
        String encLogn = null, encPass = null;
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo constring = new PropertyInfo();
        PropertyInfo loginid = new PropertyInfo();
        PropertyInfo paswd = new PropertyInfo();
        PropertyInfo firmno = new PropertyInfo();
        PropertyInfo finyr = new PropertyInfo();
        PropertyInfo brchid = new PropertyInfo();

        constring.setName("lcDataString");
        constring.setValue(Constants.LD_ConStr);

        loginid.setName("lcUserName");
        loginid.setValue(encLogn);

        paswd.setName("lcPassword");
        paswd.setValue(encPass);

        firmno.setName("lcFirmNumber");
        firmno.setValue(Constants.ConLDFirmNum);

        finyr.setName("lcFinancialYear");
        finyr.setValue(Constants.ConLDFinYrs);

        brchid.setName("lcBranchId");
        brchid.setValue(Constants.ConBranchId);


        PropertyInfo[] loginparam = new PropertyInfo[] {constring, loginid, paswd, firmno, finyr, brchid};

        initiateSerViceCall("getTradingcalldetails", loginparam);
    }

    /**
     * Builds the thirteen-field request for "getExchangeObligation" behind the Live Obligation
     * label. Besides the shared credentials, data string, firm number, financial year and branch,
     * it sends fixed literals, the shared date and one boolean. Its field set differs from
     * ServiceCall, which is why onItemClick calls this method rather than ServiceCall.
     */
    private void ServiceLiveObligation() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            String ab = e.getMessage();
        }
        serviceState = "start";
        String encLogn = null, encPass = null;
        try {
            encLogn = AESUtils.et(Constants.LD_UID).trim();

        } catch (Exception e) {
        }

        try {
            encPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcTemporaryString = new PropertyInfo();
        PropertyInfo lcTransactionDate = new PropertyInfo();
        PropertyInfo lcLocalOutPutDir = new PropertyInfo();
        PropertyInfo lcAppCalledFrom = new PropertyInfo();
        PropertyInfo lcBranchCode = new PropertyInfo();
        PropertyInfo lbTurnOverOnStrikePrice = new PropertyInfo();
        PropertyInfo lcExchange = new PropertyInfo();
        PropertyInfo lcComputerName = new PropertyInfo();

        lcUserName.setName("lcUserName");
        lcUserName.setValue(encLogn);

        lcPassword.setName("lcPassword");
        lcPassword.setValue(encPass);

        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);

        // The field name sent is exactly the string passed to setName, spelled as shown; changing
        // it changes the request. Its value is the fixed literal "~forgetme".
        lcTemporaryString.setName("lcTemporayString");
        lcTemporaryString.setValue("~forgetme");

        // The transaction date reuses Constants.ConTodayDate, the same value ServiceCall sends as
        // the login date.
        lcTransactionDate.setName("lcTransactionDate");
        lcTransactionDate.setValue(Constants.ConTodayDate);

        // Output directory and exchange are sent as empty strings.
        lcLocalOutPutDir.setName("lcLocalOutPutDir");
        lcLocalOutPutDir.setValue("");

        // A fixed literal value, sent unchanged on every call from this builder.
        lcAppCalledFrom.setName("lcAppCalledFrom");
        lcAppCalledFrom.setValue("%@T^S-S(*&%");

        // The branch id is sent under the name lcBranchCode here, whereas the other builders use
        // lcBranchId.
        lcBranchCode.setName("lcBranchCode");
        lcBranchCode.setValue(Constants.ConBranchId);

        // A Boolean false rather than a string; the PropertyInfo holds the Java object as given.
        lbTurnOverOnStrikePrice.setName("lbTurnOverOnStrikePrice");
        lbTurnOverOnStrikePrice.setValue(false);

        lcExchange.setName("lcExchange");
        lcExchange.setValue("");

        // A fixed label is sent as the computer name on every call.
        lcComputerName.setName("lcComputerName");
        lcComputerName.setValue("LD Mobile");

        // Thirteen entries in the same order as the properties were declared above.
        PropertyInfo[] loginparam = new PropertyInfo[] {lcUserName, lcPassword, lcDataString, lcFirmNumber, lcFinancialYear, lcTemporaryString, lcTransactionDate, lcLocalOutPutDir, lcAppCalledFrom, lcBranchCode, lbTurnOverOnStrikePrice, lcExchange, lcComputerName};

        initiateSerViceCall("getExchangeObligation", loginparam);
    }
    /**
     * Paints parentLayout with a three-colour gradient, choosing the light or the dark colour set
     * from Constants.isDarkMOdeOn. onCreate calls it after setContentView, because findViewById
     * needs the inflated layout.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Common path for every request. It runs AndroidUtils.callWebService on a new thread and then
     * routes the reply: a session-expired reply goes to AndroidUtils.sessionAlert, and anything
     * else goes to fileHandler, which posts its UI work to the main looper. A new thread is
     * started for each call, so overlapping requests are held back only by the disabled list, not
     * by this method.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] loginparam)
    {
        // Captured so that the inner Runnable can pass the activity to sessionAlert; inside the
        // Runnable, this would refer to the Runnable itself.
        final SearchMenus context = this;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Starts empty so that a later exception leaves a defined value; the reply is only
                // used inside the try.
                String serviceRespString = "" ;
                try
                {
                    // Blocking network call. It runs on this worker thread because Android does
                    // not allow network access on the main thread.
                    serviceRespString = AndroidUtils.callWebService(serviceName, loginparam);

                    Message msg = new Message();
                    msg.obj = serviceRespString;

                    // A reply that arrives after onBackPressed has set "stop" is dropped without
                    // touching any view, so no dialog or screen is opened from a finished
                    // activity. The spinner is left as it is, since the screen is already closing.
                    if(serviceState.equals("stop")) // user pressed back and left this screen
                    {}
                    else
                    {
                        // Checked on the untrimmed reply before fileHandler runs, so a reply with
                        // this exact prefix never reaches the generic "01~" branch there. For
                        // example, "01~Session Expired, Please Re-login" goes to sessionAlert,
                        // while "01~No records" goes to fileHandler and is shown as a message.
                        if(serviceRespString.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(context);
                        }
                        else
                        {
                            fileHandler(serviceRespString);
                        }

                    }
                } catch (final Exception e){
                    // Any exception from the call or from routing lands here, including a
                    // NullPointerException if the reply is null when startsWith is called. The
                    // spinner and the list are reset on the main thread, since views may only be
                    // changed there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                loader.stop();
                                masterList.setEnabled(true);
                            } catch (final Exception e1){
                                e1.getMessage();
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread and sorts the reply text into one of four outcomes: a
            // connection-failure text, a "99~" success, a "01~" message, or anything else. Each
            // branch posts a Runnable to the main looper, because dialogs and activity launches
            // must happen on the UI thread. All reply paths here end by stopping the spinner and
            // enabling the list, either at once or when OK is pressed.
            private void fileHandler(String response) {
                try{
                    // Treated as a connection failure when the reply is exactly the timeout text,
                    // contains the unresolved-host text, is empty after trimming, or is exactly
                    // the HTTP 500 text. Only the host check matches a substring. A timeout
                    // message with extra words, such as "java.net.SocketTimeoutException:
                    // timeout", fails these tests and is shown word for word by the last else
                    // branch.
                    if(response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname"))
                    {
                        // Shown after 1000 ms, compared with 50 ms for the other replies. The
                        // dialog cannot be cancelled, so only its OK button resets the spinner and
                        // the list.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            masterList.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the spinner and
                                    // the list are still reset 10 ms later, so the screen does not
                                    // stay locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            masterList.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                    else
                    {
                        // Success is a reply that starts with "99~" after trimming. The whole
                        // reply, prefix included, is handed to the next screen through
                        // Constants.ServiceResp; this activity does not strip or check it any
                        // further.
                        if(response.trim().startsWith("99~"))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The spinner and the list are reset before the screen is
                                        // launched, so both are usable again when the user comes
                                        // back.
                                        loader.stop();
                                        masterList.setEnabled(true);

                                        // The dispatch uses selectedMenu as it is when this
                                        // Runnable runs. A label with no case here, or a case
                                        // whose launch throws, ends with the spinner stopped, the
                                        // list enabled and no screen opened. Several labels share
                                        // a target class and are told apart only by
                                        // Constants.ToolbarName and, for the brokerage group,
                                        // Constants.ReportName.
                                        switch(selectedMenu)
                                        {
                                            // Both financial-statement labels open FinancialUI
                                            // with the same getFinStmtUI reply format. The toolbar
                                            // title of the second drops the word "Real" from its
                                            // label.
                                            case "Financial Statement":
                                                // Financial Menu
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Financial Statement";
                                                    pendingIntent = new Intent(SearchMenus.this, FinancialUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Real Family Financial Statement":
                                                // Financial Menu
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Family Financial Statement";
                                                    pendingIntent = new Intent(SearchMenus.this, FinancialUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // Opens LimitRequestReport with the GetLimitType
                                            // reply; only ServiceResp is assigned before the
                                            // launch.
                                            case "Limit Request":
                                                // Limit Request Menu
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, LimitRequestReport.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // The four notional labels share two screens: the cash
                                            // labels open NCSUI and the derivative labels open
                                            // NDSUI. Whether the data is client or scrip is
                                            // carried only in ToolbarName.
                                            case "Client Notional Cash":
                                                // Client Notional Cash Menu
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Client Notional Cash";
                                                    pendingIntent = new Intent(SearchMenus.this, NCSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Client Notional Derivative":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Client Notional Derivative";
                                                    pendingIntent = new Intent(SearchMenus.this, NDSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Scrip Notional Cash":
                                                // Scrip Notional Cash Menu
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Scrip Notional Cash";
                                                    pendingIntent = new Intent(SearchMenus.this, NCSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Scrip Notional Derivative":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Scrip Notional Derivative";
                                                    pendingIntent = new Intent(SearchMenus.this, NDSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // The net-outstanding labels for family, client and
                                            // scrip open GCNOSUI for cash and GDNOSUI for
                                            // derivative. For the family derivative label, the
                                            // toolbar text adds "Net" to the label.
                                            case "Real Family Cash Net Outstanding":
                                                // Net Out Standing Global
                                                try{
                                                    Constants.ToolbarName = "Real Family Cash Net Outstanding";
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, GCNOSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Real Family Derivative Outstanding":
                                                // Net Out Standing Global
                                                try{
                                                    Constants.ToolbarName = "Real Family Derivative Net Outstanding";
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, GDNOSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // The family cash portfolio reply, fetched by the
                                            // parameterless getRealFamilymenu call, goes to
                                            // FamilyPortfolioUI.
                                            case "Real Family Cash Portfolio":
                                                // Family Portfolio Global
                                                try{
                                                    Constants.ToolbarName = "Real Family Cash Portfolio";
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, FamilyPortfolioUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Client Global Cash Net O/s":
                                                // Net Out Standing Global
                                                try{
                                                    Constants.ToolbarName = "Client Global Cash Net O/s";
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, GCNOSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Client Global Derivative Net O/s":
                                                // Net Out Standing Global
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Client Global Derivative Net O/s";
                                                    pendingIntent = new Intent(SearchMenus.this, GDNOSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Scrip Global Cash Net O/s":
                                                // Net Out Standing Global
                                                try{
                                                    Constants.ToolbarName = "Scrip Global Cash Net O/s";
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, GCNOSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Scrip Global Derivative Net O/s":
                                                // Net Out Standing Global
                                                try{
                                                    Constants.ToolbarName = "Scrip Global Derivative Net O/s";
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, GDNOSUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // Reply from getExchangeObligation, requested by
                                            // ServiceLiveObligation.
                                            case "Live Obligation":
                                                // Live Obligation Report
                                                try{
                                                    Constants.ServiceResp = response;
                                                    pendingIntent = new Intent(SearchMenus.this, LiveObligation.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // Every brokerage label opens ClientBrockerageUI.
                                            // ToolbarName and usually ReportName carry the
                                            // grouping, for example "Zone Wise" for Zone Wise
                                            // Brokerage and "Dealer Wise" for Dealer Wise
                                            // Brokerage.
                                            case "Client Wise Brokerage":
                                                // Client Wise Brokerage
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Client Wise";
                                                    Constants.ReportName = "Client Wise";
                                                    pendingIntent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // Trial balance, current status and the two family
                                            // balance labels all use the getRegionZoneList reply
                                            // and open TrialBalanceUI; ToolbarName alone tells
                                            // them apart.
                                            case "Trial Balance Report":
                                                // Trial Balance Report
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Trial Balance";
                                                    pendingIntent = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                                    startActivity(pendingIntent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Current Status Report":
                                                // Current Status Report
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Current Status";
                                                    Intent intent = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Family wise Financial Balance":
                                                // Family wise Financial Balance
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Family wise Financial Balance";
                                                    Intent intent = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Sub-Family wise Financial Balance":
                                                // Sub-Family wise Financial Balance
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Sub-Family wise Financial Balance";
                                                    Intent intent = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // Bill Summary sets ToolbarName before ServiceResp;
                                            // the order of the two assignments makes no
                                            // difference, since neither is read before
                                            // startActivity.
                                            case "Bill Summary":
                                                try{
                                                    Constants.ToolbarName = "Bill Summary";
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, BillSummaryUi.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Probable Shortage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, ShortageUi.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Zone Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Zone Wise";
                                                    Constants.ReportName = "Zone Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Region Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Region Wise";
                                                    Constants.ReportName = "Region Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Family Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Family Wise";
                                                    Constants.ReportName = "Family Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Team Leader Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Team Leader Wise";
                                                    Constants.ReportName = "Team Leader Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "RM Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "RM Wise";
                                                    Constants.ReportName = "RM Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Dealer Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Dealer Wise";
                                                    Constants.ReportName = "Dealer Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Scrip Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Scrip Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            case "Daily Wise Brokerage":
                                                try{
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Daily Wise";
                                                    Constants.ReportName = "Daily Wise";
                                                    Intent intent = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            // Live Statistics, SEBI MTF and Actual Profit/Loss are
                                            // fetched with the same getGlobalRptUI request as many
                                            // other labels; they differ only in the screen opened.
                                            case "Live Statistics":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, LiveStatisticsUi.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            case "SEBI MTF Report":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, SebiMtfShortFallUi.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;

                                            // Reply from LDCCMInwardDetails, built by
                                            // ServiceCallClientInward with an empty client code.
                                            case "Pre Client Opening Status":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, ClientInwardReport.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            case "Actual Profit/Loss":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, ActualProfitLossUi.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            // Reply from HO_ManagementDashboard, built by
                                            // ServiceCallRakshakDashboard.
                                            case "Management Dashboard":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, RakshakDashboardMain.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            // CDSL and NSDL replies come from getHoldingUI or
                                            // getNSDLHoldingUI, chosen in the getHoldingUI method
                                            // by the same label. Each opens its own menu screen.
                                            case "CDSL Reports":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, CDSLMenus.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            case "NSDL Reports":
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, NSDLMenus.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            // Reply from getCirculardetails, built by
                                            // ServiceCallCircular.
                                            case "Circulars":
                                                // Circulars
                                                try {
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, CircularDetailsReport.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            // Investment Ideas and Trading Calls both open
                                            // InvestmentIdeaMain; the ToolbarName set in each case
                                            // is what separates them.
                                            case "Investment Ideas":
                                                // InvestmentIdeas
                                                try {
                                                    Constants.ToolbarName = "Investment Ideas";
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, InvestmentIdeaMain.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                            case "Trading Calls":
                                                // TradingCalls
                                                try {
                                                    Constants.ToolbarName = "Trading Calls";
                                                    Constants.ServiceResp = response;
                                                    Intent intent = new Intent(SearchMenus.this, InvestmentIdeaMain.class);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    loader.stop();
                                                    masterList.setEnabled(true);
                                                }
                                                break;
                                        }

                                    }catch (Exception e){
                                        // Catches failures outside the per-case catches. For
                                        // example, a null selectedMenu makes the String switch
                                        // throw a NullPointerException, which ends here with the
                                        // UI reset.
                                        e.getMessage();
                                        loader.stop();
                                        masterList.setEnabled(true);
                                    }
                                }
                            }, 50);
                        }
                        else if(response.startsWith("01~"))
                        {
                            // A "01~" reply is a server message: the first three characters are
                            // removed and the rest is shown. For example, "01~No data found" is
                            // shown as "No data found". The prefix is tested on the untrimmed
                            // reply but the text is cut from the trimmed one.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(response.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            masterList.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                        else
                        {
                            // Any other reply, such as an exception text returned by the web call,
                            // is shown in full after trimming. OK resets the spinner and the list.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(response.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loader.stop();
                                            masterList.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }

                    }
                }catch (Exception e){
                    // Reached if sorting or posting the reply throws. The UI is reset after 10 ms
                    // so that the list does not stay disabled.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            masterList.setEnabled(true);
                        }
                    }, 10);
                }
            }
        }).start();
    }
    /**
     * Ends the current process. System.exit runs only if killProcess returns to this thread.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the app's launch activity and then kills this process, so the new start begins with
     * the static fields of Constants at their initial values in a fresh process. If the package
     * has no launch intent, nothing happens and this activity carries on.
     */
    public static void restartApp(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // FLAG_ACTIVITY_CLEAR_TOP asks the system to remove the activities above an existing
            // instance of the launch activity instead of stacking a new one on top.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
            killCurrentProcess();
        }
    }

    /**
     * Turns the codes in Constants.menuList into menu labels in menuItems. Some codes add two
     * labels, some labels need any one of several codes, and codes with no case add nothing. The
     * result replaces menuItems entirely, so an adapter built before the call would still hold the
     * old list; onCreate builds the adapter afterwards.
     */
    private void menuCheck()
    {
        try {
            // A new list, so calling this again does not append to the previous result.
            menuItems = new ArrayList();
            // One flag per grouped label, so that several matching codes add that label only once.
            // Example: menuList ["237", "1315"] sets ccngf on "237" and skips "1315", giving a
            // single Client Global Cash Net O/s.
            Boolean ccngf = false, clngf = false, scngf = false, sdngf = false;

            // These two labels are decided before the loop by membership checks, so each appears
            // at most once even when several of its codes are present.
            if (Constants.menuList.contains("2834") || Constants.menuList.contains("2835") || Constants.menuList.contains("2836")) {
                menuItems.add("CDSL Reports");
            }
            if (Constants.menuList.contains("2837") || Constants.menuList.contains("2838") || Constants.menuList.contains("2839")) {
                menuItems.add("NSDL Reports");
            }

            // Walks the codes in list order; the order only affects which code sets a flag first,
            // because the list is re-sorted below.
            for (int i = 0; i < Constants.menuList.size(); i++) {
                String listitem = Constants.menuList.get(i);

                if(ccngf == false){
                    // Each code is compared exactly, so longer codes containing these digits do
                    // not match.
                    if(listitem.equals("235") || listitem.equals("237") || listitem.equals("1315")) {
                        ccngf = true;
                        menuItems.add("Client Global Cash Net O/s");
                    }
                }

                if(clngf == false){
                    if(listitem.equals("1338") || listitem.equals("1453") || listitem.equals("239") || listitem.equals("1498")) {
                        clngf = true;
                        menuItems.add("Client Global Derivative Net O/s");
                    }
                }

                if(scngf == false){
                    if(listitem.equals("281") || listitem.equals("283")) {
                        scngf = true;
                        menuItems.add("Scrip Global Cash Net O/s");
                    }
                }

                if(sdngf == false){
                    if(listitem.equals("2483") || listitem.equals("2485") || listitem.equals("285")) {
                        sdngf = true;
                        menuItems.add("Scrip Global Derivative Net O/s");
                    }
                }

                // The codes in this switch are not guarded by flags: a code listed twice in
                // menuList adds its labels twice. Codes "211", "229", "276" and "264" each add two
                // labels.
                switch (listitem)
                {
                    case "211":
                        menuItems.add("Client Notional Cash");
                        menuItems.add("Client Notional Derivative");
                        break;

                    case "1903":
                        menuItems.add("Financial Statement");
                        break;

                    case "1007":
                        menuItems.add("Client Ultimate Delivery");
                        break;

                    case "1008":
                        menuItems.add("Scrip Ultimate Delivery");
                        break;

                    case "2111":
                        menuItems.add("Contract Note");
                        break;

                    case "1913":
                        menuItems.add("Portfolio Returns Percentage");
                        break;

                    case "229":
                        menuItems.add("Client Cash Trades");
                        menuItems.add("Client Derivative Trades");
                        break;

                    case "276":
                        menuItems.add("Scrip Cash Trades");
                        menuItems.add("Scrip Derivative Trades");
                        break;

                    case "1261":
                        menuItems.add("Form 10DB");
                        break;

                    case "228":
                        menuItems.add("Client Span Margin Breakup");
                        break;

                    case "1778":
                        menuItems.add("Scrip Span Margin Breakup");
                        break;

                    case "2559":
                        menuItems.add("Short Term Long Term");
                        break;

                    case "1834":
                        menuItems.add("Future Purchase Blocked");
                        break;

                    case "1780":
                        menuItems.add("NBFC Funding");
                        break;

                    case "1277":
                        menuItems.add("Client Master");
                        break;

                    case "340":
                        menuItems.add("Client Wise Brokerage");
                        break;

                    case "538":
                        menuItems.add("Trial Balance Report");
                        break;

                    case "200":
                        menuItems.add("Current Status Report");
                        break;

                    case "306":
                        menuItems.add("Live Obligation");
                        break;

                    case "160":
                        menuItems.add("Bill Summary");
                        break;

                    case "1234":
                        menuItems.add("Probable Shortage");
                        break;

                    case "996":
                        menuItems.add("Client Opening Date");
                        break;

                    case "1332":
                        menuItems.add("Zone Wise Brokerage");
                        break;

                    case "1320":
                        menuItems.add("Region Wise Brokerage");
                        break;

                    case "991":
                        menuItems.add("Family Wise Brokerage");
                        break;

                    case "1990":
                        menuItems.add("Team Leader Wise Brokerage");
                        break;

                    case "1986":
                        menuItems.add("RM Wise Brokerage");
                        break;

                    case "1369":
                        menuItems.add("Dealer Wise Brokerage");
                        break;

                    case "339":
                        menuItems.add("Scrip Wise Brokerage");
                        break;

                    case "346":
                        menuItems.add("Daily Wise Brokerage");
                        break;

                    case "264":
                        menuItems.add("Scrip Notional Cash");
                        menuItems.add("Scrip Notional Derivative");
                        break;

                    case "2586":
                        menuItems.add("Client Snap Shot");
                        break;

                    case "2780":
                        menuItems.add("Live Statistics");
                        break;

                    case "2418":
                        menuItems.add("Stock Limit Details");
                        break;

                    case "2432":
                        menuItems.add("Illquid Scrip Details");
                        break;

                    case "2656":
                        menuItems.add("SEBI MTF Report");
                        break;

                    case "2688":
                        menuItems.add("Delayed Payment Charges");
                        break;

                    case "224":
                        menuItems.add("Client Interest Report");
                        break;

                    case "1541":
                        menuItems.add("Margin Status Declaration");
                        break;

                    case "1154":
                        menuItems.add("Span Margin Concentration");
                        break;

                    case "548":
                        menuItems.add("Actual Profit/Loss");
                        break;

                    case "2868":
                        menuItems.add("Limit Request");
                        break;

                    case "2842":
                        menuItems.add("Management Dashboard");
                        break;

                    case "2869":
                        menuItems.add("IPV Details");
                        break;

                    case "2883":
                        menuItems.add("Pledge Stocks");
                        break;

                    case "2531":
                        menuItems.add("Request Stocks");
                        break;

                    case "2376":
                        menuItems.add("Payment Request");
                        break;

                    case "1695":
                        menuItems.add("Stock Across Categories");
                        break;

                    case "2904":
                        menuItems.add("Real Family Financial Statement");
                        break;

                    case "2905":
                        menuItems.add("Real Family Cash Portfolio");
                        break;

                    case "2907":
                        menuItems.add("Real Family Cash Net Outstanding");
                        break;

                    case "2908":
                        menuItems.add("Real Family Derivative Outstanding");
                        break;

                    case "374":
                        menuItems.add("Family wise Financial Balance");
                        break;

                    case "2898":
                        menuItems.add("Pledge Repledge Valuation");
                        break;

                    case "882":
                        menuItems.add("Sub-Family wise Financial Balance");
                        break;

                    case "2918":
                        menuItems.add("Refer a Friend");
                        break;

                    case "2919":
                        menuItems.add("ITR Form");
                        break;

                    case "2922":
                        menuItems.add("Circulars");
                        break;

                    case "2927":
                        menuItems.add("Expected Payin Payout");
                        break;

                    case "2928":
                        menuItems.add("Peak Margin Shortfall");
                        break;

                    case "2933":
                        menuItems.add("Investment Ideas");
                        break;

                    case "2934":
                        menuItems.add("Trading Calls");
                        break;

                }

                // The sort runs after every code, so the final list is in natural String order,
                // which is case-sensitive. "IPV Details" sorts before "Illquid Scrip Details"
                // because 'P' comes before 'l', and "Family Wise Brokerage" before "Family wise
                // Financial Balance". When menuList is empty the loop never runs and the list
                // stays empty.
                Collections.sort(menuItems);
            }
        } catch (Exception e){
            // Any exception, such as a null menuList, leaves menuItems holding the labels added
            // before it was thrown; the screen still opens with that partial list.
            e.getMessage();
        }
    }

    /**
     * super finishes the activity first. Setting "stop" afterwards makes a request thread that is
     * still running drop its reply when the call returns.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        serviceState = "stop";
    }

    /**
     * Checks a restored instance, finds the views, builds the menu and its adapter, attaches the
     * search filter, and clears shared report fields. The order matters: designSettings and
     * findViewById need setContentView first, and the adapter needs menuCheck first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_menus);

        // Only a recreated instance is checked. An empty Constants.LD_UID leaves no login id for
        // the request builders, so the app restarts from its launch activity rather than showing
        // menus that cannot fetch anything.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()) {
                restartApp(SearchMenus.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
                // Looks at the top activity of the front task and restarts the app if it belongs
                // to another package. An empty task list skips this check.
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty())
                {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName()))
                    {
                        restartApp(SearchMenus.this);
                    }
                }
            }
        }

        try {
            // The layout must define masterList, search and basic; otherwise a cast or a later
            // call throws, and the catch at the end of onCreate leaves the screen unwired.
            masterList = (ListView) findViewById(R.id.masterList);
            searchBox = (EditText) findViewById(R.id.search);
            loader = (RotateLoading) findViewById(R.id.basic);

            // Placeholder list that menuCheck replaces on the next lines. The adapter must be
            // created after menuCheck so that it receives the filled list.
            menuItems = new ArrayList();
            designSettings();
            menuCheck();
            menuAdapter = new CustAdaSubMenu(this, menuItems);

            masterList.setAdapter(menuAdapter);
            // Taps are delivered to this activity's onItemClick.
            masterList.setOnItemClickListener(this);

            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    if(s.toString().equals("")) {
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The search text is lower-cased with the default locale before it is
                        // passed to the filter; how labels are then matched depends on
                        // CustAdaSubMenu.
                        String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        menuAdapter.filter(text);
                    } catch(Exception e) {
                        e.getMessage();
                    }
                }
            });

            // Clears report fields shared through Constants, so values left by an earlier report
            // screen do not carry over into the next one opened from here.
            Constants.ReportName = "";
            Constants.ToolbarName = "";

            Constants.selClientCode = "";
            Constants.lastSelClient = "";

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Looks up the tapped label, disables the list, then either starts a request (spinner on, list
     * left disabled until a reply handler enables it) or opens a screen directly (spinner off,
     * list enabled). A label with no case here would leave the list disabled, so every label
     * menuCheck can add needs a case that ends in one of these two outcomes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into menuItems, so it matches the tapped row only while
        // the adapter shows rows in that list's order.
        selectedMenu = (String) menuItems.get(position);
        masterList.setEnabled(false);

        switch(selectedMenu)
        {
            // Both statements send getFinStmtUI; the reply handler tells them apart by
            // selectedMenu.
            case "Financial Statement":
            case "Real Family Financial Statement":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getFinStmtUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Limit Request":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCallLimitReq();
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;


            // Notional, client and family net-outstanding, brokerage, SEBI MTF, bill summary,
            // shortage, live statistics and profit/loss labels all send the same getGlobalRptUI
            // request; only the screen opened for the reply differs.
            case "Client Notional Cash":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Scrip Notional Cash":
            case "Scrip Notional Derivative":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;


            case "Client Notional Derivative":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Real Family Cash Net Outstanding":
            case "Client Global Cash Net O/s":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Real Family Derivative Outstanding":
            case "Client Global Derivative Net O/s":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // The scrip global labels are the only ones sent to getGlobalScripRptUI.
            case "Scrip Global Cash Net O/s":
            case "Scrip Global Derivative Net O/s":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalScripRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Direct screen: no request is sent, so the spinner is stopped and the list enabled
            // here. ToolbarName is the only value passed, and it tells UltimateDelMain the client
            // and scrip variants apart.
            case "Client Ultimate Delivery":
                try{
                    loader.stop();
                    masterList.setEnabled(true);
                    Constants.ToolbarName = "Client Net Final Delivery";
                    Intent i = new Intent(SearchMenus.this , UltimateDelMain.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                }
                break;

            // Sent with an empty parameter array, straight to initiateSerViceCall without a
            // builder, so the keyboard is not hidden and serviceState is not set to "start" for
            // this call.
            case "Real Family Cash Portfolio":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    initiateSerViceCall("getRealFamilymenu", new PropertyInfo[0]);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Scrip Ultimate Delivery":
                try{
                    loader.stop();
                    masterList.setEnabled(true);
                    Constants.ToolbarName = "Scrip Net Final Delivery";
                    Intent i = new Intent(SearchMenus.this , UltimateDelMain.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                }
                break;

            case "Contract Note":
                try{
                    loader.stop();
                    masterList.setEnabled(true);
                    Constants.ToolbarName = "Contract Note";
                    Intent i = new Intent(SearchMenus.this , ContractNoteUI.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Client Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Family Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Dealer Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Region Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Team Leader Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "RM Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;


            case "Scrip Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Zone Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Daily Wise Brokerage":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Four balance labels share the getRegionZoneList request; their replies all open
            // TrialBalanceUI.
            case "Trial Balance Report":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getRegionZoneList");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Current Status Report":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getRegionZoneList");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Family wise Financial Balance":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getRegionZoneList");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Sub-Family wise Financial Balance":
                try{
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getRegionZoneList");
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Uses its own builder because getExchangeObligation takes a different set of fields
            // from ServiceCall.
            case "Live Obligation":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceLiveObligation();
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "SEBI MTF Report":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Bill Summary":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Probable Shortage":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Request built by ServiceCallClientInward, with an empty client code; the reply opens
            // ClientInwardReport.
            case "Pre Client Opening Status":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCallClientInward();
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Actual Profit/Loss":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;
            case "Management Dashboard":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCallRakshakDashboard();
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // CDSL and NSDL share one request path keyed on Constants.DpBranchID. getHoldingUI
            // does not set serviceState, so it is set here; the list was already disabled above.
            // If this throws, only the message is read and the spinner keeps running.
            case "CDSL Reports":
            case "NSDL Reports":
                try {
                    serviceState = "start";
                    loader.start();
                    getHoldingUI(Constants.DpBranchID);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case "Circulars":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCallCircular();
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Direct-screen labels: each stops the spinner and enables the list around
            // startActivity, because no reply handler will do it.
            case "Short Term Long Term":
                try {
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this, ShortLongTermUI.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Future Purchase Blocked":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , FuturePurchaseMain.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "NBFC Funding":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , NBFCFundingMain.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Span Margin Concentration":
                try{
                    loader.stop();
                    Constants.ToolbarName = "Span Margin Concentration";
                    Intent i = new Intent(SearchMenus.this, SpanMarginConcentration.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // The two span margin breakup labels both open SpanMarginReport and differ only in
            // ToolbarName.
            case "Client Span Margin Breakup":
                try{
                    loader.stop();
                    Constants.ToolbarName = "Client Span Margine Breakup";
                    Intent i = new Intent(SearchMenus.this, SpanMarginReport.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Scrip Span Margin Breakup":
                try{
                    loader.stop();
                    Constants.ToolbarName = "Scrip Span Margine Breakup";
                    Intent i = new Intent(SearchMenus.this, SpanMarginReport.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Form 10DB":
                try{
                    loader.stop();
                    masterList.setEnabled(false);
                    Intent i = new Intent(SearchMenus.this , Form10DB.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Peak Margin Shortfall":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , PeakMarginShortFall.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Margin Status Declaration reuses ContractNoteUI; ToolbarName tells it apart from
            // Contract Note.
            case "Margin Status Declaration":
                try{
                    loader.stop();
                    Constants.ToolbarName = "Margin Status Declaration";
                    Intent i = new Intent(SearchMenus.this, ContractNoteUI.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Stock Limit Details":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , StockLimitDetails.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Illquid Scrip Details":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , IlliquidScripDetails.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Live Statistics":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Client Snap Shot":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , RakshakMain.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Stock Across Categories":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , StockAcrossCategory.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Client Master":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , ClientMasterMain.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // The four trade labels open NTradesUI and pass the segment through
            // Constants.TradeMenuName rather than ToolbarName, for example "Scrip Cash" for Scrip
            // Cash Trades.
            case "Client Cash Trades":
                try{
                    loader.stop();
                    masterList.setEnabled(true);
                    Constants.TradeMenuName = "Cash";
                    Intent i = new Intent(SearchMenus.this , NTradesUI.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Client Derivative Trades":
                try{
                    loader.stop();
                    Constants.TradeMenuName = "Derivative";
                    Intent i = new Intent(SearchMenus.this , NTradesUI.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Scrip Margin Concentration":
                try{
                    loader.stop();
                    Constants.ToolbarName = "Scrip Margin Concentration";
                    Intent i = new Intent(SearchMenus.this, SpanMarginConcentration.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Scrip Cash Trades":
                try{
                    loader.stop();
                    masterList.setEnabled(true);
                    Constants.TradeMenuName = "Scrip Cash";
                    Intent i = new Intent(SearchMenus.this , NTradesUI.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Scrip Derivative Trades":
                try{
                    loader.stop();
                    Constants.TradeMenuName = "Scrip Derivative";
                    Intent i = new Intent(SearchMenus.this , NTradesUI.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Client Interest Report":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , ClientInterestReport.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Pledge Stocks":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , POAPledgeUI.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "IPV Details":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , IPVDetailsUI.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Refer a Friend":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , ReferFriend.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Request Stocks":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , UnPledgeMain.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Payment Request":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , PaymentRequestMain.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Portfolio Returns Percentage":
                try{
                    loader.stop();
                    masterList.setEnabled(true);
                    Constants.ToolbarName = "Client Portfolio Percentage";
                    Intent i = new Intent(SearchMenus.this , PortfolioUI.class);
                    startActivity(i);
                    masterList.setEnabled(true);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Delayed Payment Charges":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , DelayedPaymentRep.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Client Opening Date":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , ClientOpeningUi.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            // Trading Calls and Investment Ideas call different services, but both replies open
            // InvestmentIdeaMain.
            case "Trading Calls":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCallTradingCalls();
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Investment Ideas":
                try {
                    loader.start();
                    masterList.setEnabled(false);
                    ServiceCallResearchReport();
                } catch (Exception e) {
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Expected Payin Payout":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , ExpectedPayInPayoutUI.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "ITR Form":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , ITRReturnReport.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;

            case "Pledge Repledge Valuation":
                try{
                    loader.stop();
                    Intent i = new Intent(SearchMenus.this , PledgeRepledgeValUserInput.class);
                    masterList.setEnabled(true);
                    startActivity(i);
                }catch (Exception e){
                    e.getMessage();
                    loader.stop();
                    masterList.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Rebuilds the popup's items. It clears and re-inflates menu_main so that repeated calls do
     * not stack items, sets the welcome and firm titles, hides three entries and shows
     * change-password and firm. Each findItem result is used directly, so menu_main must define
     * every id looked up here.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem uidNme = menu.findItem(R.id.loginName);
        // The title is built from Constants.LD_UID as it stands, for example "Welcome " followed
        // by the stored login id.
        uidNme.setTitle("Welcome " + Constants.LD_UID);

        MenuItem menuitm = menu.findItem(R.id.refrr);
        menuitm.setVisible(false);

        menuitm = menu.findItem(R.id.menus);
        menuitm.setVisible(false);

        menuitm = menu.findItem(R.id.submenus);
        menuitm.setVisible(false);

        menuitm = menu.findItem(R.id.chngPass);
        menuitm.setVisible(true);

        menuitm = menu.findItem(R.id.firm);
        menuitm.setVisible(true);
        menuitm.setTitle(Constants.FirmName);

        // Returns the activity's onPrepareOptionsMenu result for the popup's menu.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Adds a fixed string to the saved bundle. onCreate only tests whether the bundle is non-null
     * and never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Opens the user menu anchored to v. The menu is inflated here and again in prepareUserMenu,
     * which clears it first. Only the change-password item has an action, and the listener returns
     * false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.chngPass:
                        // Cleared before LDChangepassword opens; within this activity, this is the
                        // only place that writes it.
                        Constants.mmlgnvia = "";
                        Intent intent = new Intent(SearchMenus.this, LDChangepassword.class);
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

    /**
     * Sends a one-field request holding the trimmed branch id. branchName must not be null: trim
     * would throw, and the caller's catch absorbs the error with the spinner still running.
     */
    public void getHoldingUI(String branchName) {
        PropertyInfo branchid = new PropertyInfo();

        branchid.setName("lcBranchId");
        branchid.setValue(branchName.trim());

        PropertyInfo[] loginparam = new PropertyInfo[] {branchid};

        // The service is chosen by selectedMenu: exactly "CDSL Reports" uses getHoldingUI, and any
        // other label, which in this activity can only be NSDL Reports, uses getNSDLHoldingUI.
        if(selectedMenu.equals("CDSL Reports"))
            initiateSerViceCall("getHoldingUI", loginparam);
        else
            initiateSerViceCall("getNSDLHoldingUI", loginparam);
    }
}
