/*
 * Builds a menu screen of thirteen report tiles and routes each tap to a report. Only tiles whose
 * codes appear in Constants.menuList are shown and flagged as enabled; the others are greyed and
 * answer taps with a toast. Most enabled tiles open their screen at once. Financial statement,
 * trial balance, circulars, investment ideas and trading calls instead build a ksoap2 parameter
 * array and pass it to initiateSerViceCall. That method runs the web call on a worker thread and
 * posts every UI change back to the main looper. A reply starting "99~" is placed in
 * Constants.ServiceResp and opens the screen for the tile id captured when the call began; any
 * other reply shows an alert.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class MainMenusReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Spinner started by the service-backed tiles. Every reply path on the worker stops it again,
     * and several direct-launch tiles also stop it before opening their screen.
     */
    public RotateLoading loadingView;
    public List<ClientGetset> ClientList;
    /**
     * One tile per report, found by id in onCreate. The click handler tells them apart by view id,
     * not by these references.
     */
    public LinearLayout financialLayout, contractLayout, form10dbLayout, trialBalanceLayout, marginDecLayout, paymentStatusLayout, stockCategoryLayout, pledgeRepledgeLayout, referFriendLayout, circularsLayout, itrFormLayout, investmentIdeaLayout, tradingCallsLayout;

    /**
     * Boxed flags, so the checks in onClick unbox them; onCreate sets them all to false before
     * MenuCheck, which is what keeps those checks from throwing on null. A flag becomes true only
     * when MenuCheck finds the tile's code.
     */
    public Boolean financialEnabled, contractEnabled, form10dbEnabled, trialBalanceEnabled, marginDecEnabled, paymentStatusEnabled, stockCategoryEnabled, pledgeRepledgeEnabled, referFriendEnabled, circularsEnabled, itrFormEnabled, investmentIdeaEnabled, tradingCallsEnabled;
    public String MyPREFERENCES = "LoginPref";
    public ImageView searchMenuIcon;
    public GradientDrawable gradientDrawableGrey;
    /**
     * Raw list holding the thirteen tiles in the same order as parentviewIds in onCreate.
     * changeMenuTheme casts it to a list of LinearLayout.
     */
    public ArrayList menuLayouts;

    /**
     * Shared with the worker thread. Each request builder sets it to "start", and onBackPressed
     * sets it to "stop". The worker reads it only after the web call returns, and only the exact
     * value "stop" suppresses handling of the reply.
     */
    public String serviceState = "";
    /**
     * Written on every tile click, including clicks on disabled tiles. initiateSerViceCall copies
     * it at request time so that a later click cannot change which screen the reply opens.
     */
    public Integer clickedViewId;
    /**
     * Preference file read by changeMenuTheme for the user's tile color.
     */
    public String MyThemePREFERENCES = "ColorPickerPref";

    /**
     * Walks Constants.menuList and, for each code that matches a case, makes that tile visible and
     * sets its flag. Codes with no case are ignored, and a duplicate code just repeats the same
     * two assignments. An empty list leaves every flag false and every tile at the visibility its
     * layout gives it.
     */
    private void MenuCheck() {
        String txt;
        for (int i = 0; i < Constants.menuList.size(); i++) {
            txt = Constants.menuList.get(i);
            // A switch on a String compares with equals, so a code must match exactly, with no
            // trimming; a null entry would throw NullPointerException here.
            switch (txt) {
                case "1903":
                    financialLayout.setVisibility(View.VISIBLE);
                    financialEnabled = true;
                    break;
                case "2111":
                    contractLayout.setVisibility(View.VISIBLE);
                    contractEnabled = true;
                    break;
                case "1261":
                    form10dbLayout.setVisibility(View.VISIBLE);
                    form10dbEnabled = true;
                    break;
                case "538":
                    trialBalanceLayout.setVisibility(View.VISIBLE);
                    trialBalanceEnabled = true;
                    break;
                case "1541":
                    marginDecLayout.setVisibility(View.VISIBLE);
                    marginDecEnabled = true;
                    break;
                case "2376":
                    paymentStatusLayout.setVisibility(View.VISIBLE);
                    paymentStatusEnabled = true;
                    break;
                case "1695":
                    stockCategoryLayout.setVisibility(View.VISIBLE);
                    stockCategoryEnabled = true;
                    break;
                case "2898":
                    pledgeRepledgeLayout.setVisibility(View.VISIBLE);
                    pledgeRepledgeEnabled = true;
                    break;
                case "2918":
                    referFriendLayout.setVisibility(View.VISIBLE);
                    referFriendEnabled = true;
                    break;
                case "2922":
                    circularsLayout.setVisibility(View.VISIBLE);
                    circularsEnabled = true;
                    break;
                case "2919":
                    itrFormLayout.setVisibility(View.VISIBLE);
                    itrFormEnabled = true;
                    break;
                case "2933":
                    investmentIdeaLayout.setVisibility(View.VISIBLE);
                    investmentIdeaEnabled = true;
                    break;
                case "2934":
                    tradingCallsLayout.setVisibility(View.VISIBLE);
                    tradingCallsEnabled = true;
                    break;
            }
        }
    }

    /**
     * Builds the twelve-parameter request shared by the financial statement ("getFinStmtUI") and
     * trial balance ("getRegionZoneList") tiles. Which screen the reply opens depends on
     * clickedViewId, not on mname.
     */
    private void ServiceCall(final String mname) {
        // Marks the request as live, so the worker handles the reply unless back is pressed before
        // the call returns.
        serviceState = "start";
        String userName = null, password = null;
        // Each credential step has its own try, so a failure on the password still leaves userName
        // set. A failed step leaves its value null, and that null becomes the property value.
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // All twelve slots must be created before setName and setValue are called on them, or
        // those calls throw NullPointerException.
        PropertyInfo[] OBJPIarray = new PropertyInfo[12];
        OBJPIarray[0] = new PropertyInfo();
        OBJPIarray[1] = new PropertyInfo();
        OBJPIarray[2] = new PropertyInfo();
        OBJPIarray[3] = new PropertyInfo();
        OBJPIarray[4] = new PropertyInfo();
        OBJPIarray[5] = new PropertyInfo();
        OBJPIarray[6] = new PropertyInfo();
        OBJPIarray[7] = new PropertyInfo();
        OBJPIarray[8] = new PropertyInfo();
        OBJPIarray[9] = new PropertyInfo();
        OBJPIarray[10] = new PropertyInfo();
        OBJPIarray[11] = new PropertyInfo();


        OBJPIarray[0].setName("lcFirmNumber");
        OBJPIarray[0].setValue(Constants.ConLDFirmNum);
        OBJPIarray[1].setName("lcUserName");
        OBJPIarray[1].setValue(userName);
        OBJPIarray[2].setName("lcPassword");
        OBJPIarray[2].setValue(password);
        OBJPIarray[3].setName("lcDataString");
        OBJPIarray[3].setValue(Constants.LD_ConStr);
        OBJPIarray[4].setName("lcFinancialYear");
        OBJPIarray[4].setValue(Constants.ConLDFinYrs);
        OBJPIarray[5].setName("lcExtension");
        // lcExtension, lcDatadirectory and lcIpaddress are sent as empty strings, and the two
        // numeric properties are sent as 0.
        OBJPIarray[5].setValue("");
        OBJPIarray[6].setName("lcDatadirectory");
        OBJPIarray[6].setValue("");
        OBJPIarray[7].setName("lndatasessionid");
        OBJPIarray[7].setValue(0);
        OBJPIarray[8].setName("lcLoginDate");
        OBJPIarray[8].setValue(Constants.ConTodayDate);
        OBJPIarray[9].setName("lcBranchId");
        // The branch id is trimmed here, but the six-parameter builders below pass it untrimmed.
        OBJPIarray[9].setValue(Constants.ConBranchId.trim());
        OBJPIarray[10].setName("lcIpaddress");
        OBJPIarray[10].setValue("");
        OBJPIarray[11].setName("lnCloudcomputing");
        OBJPIarray[11].setValue(0);
        initiateSerViceCall(mname, OBJPIarray);
    }

    /**
     * Builds the six-parameter request for "getCirculardetails". It carries the same values as
     * ServiceCall minus the blank and zero fields, in a different order, and with the branch id
     * untrimmed.
     */
    private void ServiceCallCircular() {
        serviceState = "start";
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo[] OBJPIarray = new PropertyInfo[6];
        OBJPIarray[0] = new PropertyInfo();
        OBJPIarray[1] = new PropertyInfo();
        OBJPIarray[2] = new PropertyInfo();
        OBJPIarray[3] = new PropertyInfo();
        OBJPIarray[4] = new PropertyInfo();
        OBJPIarray[5] = new PropertyInfo();

        OBJPIarray[0].setName("lcDataString");
        OBJPIarray[0].setValue(Constants.LD_ConStr);
        OBJPIarray[1].setName("lcUserName");
        OBJPIarray[1].setValue(userName);
        OBJPIarray[2].setName("lcPassword");
        OBJPIarray[2].setValue(password);
        OBJPIarray[3].setName("lcFirmNumber");
        OBJPIarray[3].setValue(Constants.ConLDFirmNum);
        OBJPIarray[4].setName("lcFinancialYear");
        OBJPIarray[4].setValue(Constants.ConLDFinYrs);
        OBJPIarray[5].setName("lcBranchId");
        OBJPIarray[5].setValue(Constants.ConBranchId);

        initiateSerViceCall("getCirculardetails", OBJPIarray);
    }

    /**
     * Same six properties as the circulars request, sent to "getResearchdetails". Both credential
     * steps share one try, so if the user id step throws, the password is never computed and both
     * are sent as null.
     */
    private void ServiceCallResearchReport() {
        serviceState = "start";
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo[] OBJPIarray = new PropertyInfo[6];
        OBJPIarray[0] = new PropertyInfo();
        OBJPIarray[1] = new PropertyInfo();
        OBJPIarray[2] = new PropertyInfo();
        OBJPIarray[3] = new PropertyInfo();
        OBJPIarray[4] = new PropertyInfo();
        OBJPIarray[5] = new PropertyInfo();

        OBJPIarray[0].setName("lcDataString");
        OBJPIarray[0].setValue(Constants.LD_ConStr);
        OBJPIarray[1].setName("lcUserName");
        OBJPIarray[1].setValue(userName);
        OBJPIarray[2].setName("lcPassword");
        OBJPIarray[2].setValue(password);
        OBJPIarray[3].setName("lcFirmNumber");
        OBJPIarray[3].setValue(Constants.ConLDFirmNum);
        OBJPIarray[4].setName("lcFinancialYear");
        OBJPIarray[4].setValue(Constants.ConLDFinYrs);
        OBJPIarray[5].setName("lcBranchId");
        OBJPIarray[5].setValue(Constants.ConBranchId);

        initiateSerViceCall("getResearchdetails", OBJPIarray);
    }

    /**
     * Same request shape as the research call, sent to "getTradingcalldetails", preceded by hiding
     * the soft keyboard.
     */
    private void ServiceCallTradingCalls() {
        try {
            // getCurrentFocus can return null when nothing has focus. The catch absorbs the
            // resulting exception so that the service call still goes ahead.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        serviceState = "start";
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        PropertyInfo[] OBJPIarray = new PropertyInfo[6];
        OBJPIarray[0] = new PropertyInfo();
        OBJPIarray[1] = new PropertyInfo();
        OBJPIarray[2] = new PropertyInfo();
        OBJPIarray[3] = new PropertyInfo();
        OBJPIarray[4] = new PropertyInfo();
        OBJPIarray[5] = new PropertyInfo();

        OBJPIarray[0].setName("lcDataString");
        OBJPIarray[0].setValue(Constants.LD_ConStr);
        OBJPIarray[1].setName("lcUserName");
        OBJPIarray[1].setValue(userName);
        OBJPIarray[2].setName("lcPassword");
        OBJPIarray[2].setValue(password);
        OBJPIarray[3].setName("lcFirmNumber");
        OBJPIarray[3].setValue(Constants.ConLDFirmNum);
        OBJPIarray[4].setName("lcFinancialYear");
        OBJPIarray[4].setValue(Constants.ConLDFinYrs);
        OBJPIarray[5].setName("lcBranchId");
        OBJPIarray[5].setValue(Constants.ConBranchId);

        initiateSerViceCall("getTradingcalldetails", OBJPIarray);
    }

    /**
     * Reads the int stored under "idName". Zero, which is also the default when nothing is stored,
     * keeps the gradients; any other value is painted as one solid color on every tile in
     * menuLayouts. For example, a stored 0xFF336699 turns all thirteen tiles that color, and
     * onCreate then greys the disabled ones on top.
     */
    private void changeMenuTheme() {
        SharedPreferences sp = getSharedPreferences(MyThemePREFERENCES, MODE_PRIVATE);
        int id = sp.getInt("idName", 0);
        if (id != 0) {
            for (LinearLayout l : (ArrayList<LinearLayout>) menuLayouts) {
                l.setBackgroundColor(id);
            }
        }
    }

    /**
     * Paints the screen background as a three-color gradient at angle 270. The light or dark
     * triple from Constants is chosen by Constants.isDarkMOdeOn, and the view must already be
     * inflated, so this runs after setContentView.
     */
    private void designSettings() {
        View parentlayout = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(parentlayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(parentlayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Sends the request on a new thread and sorts the reply in fileHandler. The sorting also
     * happens on the worker, but all widget work is posted to the main looper with a short delay.
     * Every path except a "99~" reply leaves the spinner running until the user dismisses an
     * alert.
     */
    private void initiateSerViceCall(final String MName, final PropertyInfo[] obj) {
        // The snapshot is taken now because clickedViewId changes on the next tap. The "99~"
        // branch switches on this copy, not on the field.
        final Integer requestViewId = clickedViewId;

        // The blocking web call must stay off the main thread. Nothing in run touches a view
        // directly, except through the session alert call.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                final Message msg = new Message();
                try {
                    // Message is used only to hold the reply; it is never sent to a handler.
                    msg.obj = AndroidUtils.callWebService(MName, obj);
                    // Back press during the request sets "stop", so the reply is dropped and
                    // neither an alert nor a new screen appears.
                    if (!serviceState.equals("stop")) {
                        // The session-expiry text is tested before fileHandler. Without this
                        // check, that reply would fall into the "01~" branch and show as an
                        // ordinary alert.
                        if (msg.obj.toString().startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(MainMenusReport.this);
                        } else {
                            fileHandler(msg.obj.toString());
                        }
                    }
                } catch (final Exception e) {
                    // On failure, such as a null reply making toString throw, the code tries to
                    // stop the spinner and re-enable the tiles. This is posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                // The inner catch repeats the same three UI steps, so a throw from
                                // stop is followed by a second attempt.
                                e.getMessage();
                                loadingView.stop();
                                financialLayout.setEnabled(true);
                                contractLayout.setEnabled(true);
                            } catch (Exception e2) {
                                e2.getMessage();
                                loadingView.stop();
                                financialLayout.setEnabled(true);
                                contractLayout.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Sorts the reply by its text. Connection-type failures come first, then "99~"
            // success, then "01~" errors, then anything else as a raw message. Because the checks
            // run in this order, a blank reply is reported as a connection failure, never as an
            // error message.
            private void fileHandler(final String msg) {
                try {
                    // Matches the exact timeout and HTTP 500 texts, a DNS lookup failure anywhere
                    // in the text, or a reply that is blank after trimming. For example, "   "
                    // counts as blank.
                    if (msg.equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname") || msg.trim().equals("") || msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.trim().equals("") || msg.trim().equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname")) {
                        // Waits one second before showing the connection alert.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    // The dialog cannot be cancelled, so the OK button is the only
                                    // path that stops the spinner and re-enables the two tiles.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            financialLayout.setEnabled(true);
                                            contractLayout.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the spinner and
                                    // tiles are reset after 10 ms without any message.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            financialLayout.setEnabled(true);
                                            contractLayout.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (msg.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // The spinner and tiles are reset before navigating, so the
                                    // menu is usable again when the user comes back.
                                    loadingView.stop();
                                    financialLayout.setEnabled(true);
                                    contractLayout.setEnabled(true);
                                    // Only these ids expect a "99~" reply. Trial balance and
                                    // circulars disable nothing themselves, yet all paths here
                                    // re-enable the two tiles. The id is the one captured
                                    // when the call began.
                                    switch (requestViewId) {
                                        case R.id.btnfinacial:
                                            try {
                                                // The whole reply, "99~" prefix included, goes into
                                                // Constants.ServiceResp. The intent carries no
                                                // extras, so that shared field is the only thing in
                                                // this code that hands the data to the next screen.
                                                Constants.ServiceResp = msg;
                                                Constants.ToolbarName = "Financial Statement";
                                                Intent reportIntent = new Intent(MainMenusReport.this, FinancialUI.class);
                                                startActivity(reportIntent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                financialLayout.setEnabled(true);
                                                contractLayout.setEnabled(true);
                                            }
                                            break;
                                        case R.id.btnTrialBal:
                                            try {
                                                Constants.ServiceResp = msg;
                                                Constants.ToolbarName = "Trial Balance";
                                                Intent trialBalanceIntent = new Intent(MainMenusReport.this, TrialBalanceUI.class);
                                                startActivity(trialBalanceIntent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                financialLayout.setEnabled(true);
                                                contractLayout.setEnabled(true);
                                            }
                                            break;
                                        case R.id.btnInvestmentIdea:
                                            try {
                                                Constants.ToolbarName = "Investment Ideas";
                                                // Investment ideas and trading calls both open
                                                // InvestmentIdeaMain; only Constants.ToolbarName
                                                // tells the two apart.
                                                Constants.ServiceResp = msg;
                                                Intent reportIntent = new Intent(MainMenusReport.this, InvestmentIdeaMain.class);
                                                startActivity(reportIntent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                financialLayout.setEnabled(true);
                                                contractLayout.setEnabled(true);
                                            }
                                            break;
                                        case R.id.btnTradingCalls:
                                            try {
                                                Constants.ToolbarName = "Trading Calls";
                                                Constants.ServiceResp = msg;
                                                Intent reportIntent = new Intent(MainMenusReport.this, InvestmentIdeaMain.class);
                                                startActivity(reportIntent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                financialLayout.setEnabled(true);
                                                contractLayout.setEnabled(true);
                                            }
                                            break;
                                        case R.id.btnCirculars:
                                            try {
                                                // Circulars sets no ToolbarName, so whatever value
                                                // the last tile stored is left in place.
                                                Constants.ServiceResp = msg;
                                                Intent reportIntent = new Intent(MainMenusReport.this, CircularDetailsReport.class);
                                                startActivity(reportIntent);
                                            } catch (Exception e) {
                                                e.getMessage();
                                                financialLayout.setEnabled(true);
                                                contractLayout.setEnabled(true);
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    // Catches any throw from the reset or the switch, including
                                    // unboxing a null requestViewId, and re-enables the two tiles.
                                    e.getMessage();
                                    financialLayout.setEnabled(true);
                                    contractLayout.setEnabled(true);
                                }
                            }
                        }, 50);
                    } else if (msg.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(msg.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        financialLayout.setEnabled(true);
                                        contractLayout.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown verbatim after trimming, with the same
                        // OK-button reset.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(msg.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        financialLayout.setEnabled(true);
                                        contractLayout.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // Any exception while sorting the reply only resets the spinner and tiles
                    // after 10 ms; no message is shown.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            financialLayout.setEnabled(true);
                            contractLayout.setEnabled(true);
                        }
                    }, 10);
                }
            }
        });
        // Started and not joined, so onClick returns at once while the request runs.
        thread.start();
    }

    /**
     * Ends this app's own process, then calls System.exit with status 10.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the
     * process. If the package has no launch intent, nothing happens and the caller carries on.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * super runs first and finishes the screen. Setting "stop" afterwards makes a request still in
     * flight drop its reply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        serviceState = "stop";
    }

    @Override
    public void onClick(View view) {
        // Recorded before the enabled check, so a tap on a disabled tile still overwrites it.
        clickedViewId = view.getId();
        Intent reportIntent;
        switch (view.getId()) {
            case R.id.btnfinacial:
                try {
                    // A disabled tile shows the toast and returns before the spinner or any
                    // request starts.
                    if (!financialEnabled && clickedViewId == R.id.btnfinacial) {
                        showMsg();
                        return;
                    }
                    loadingView.start();
                    // The financial and contract tiles are disabled until a reply path re-enables
                    // them, which blocks a repeat tap on either one during the request.
                    financialLayout.setEnabled(false);
                    contractLayout.setEnabled(false);
                    ServiceCall("getFinStmtUI");
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnContract:
                try {
                    if (!contractEnabled && clickedViewId == R.id.btnContract) {
                        showMsg();
                        return;
                    }
                    // Contract note and margin declaration both open ContractNoteUI; the toolbar
                    // name set here is the only thing that differs between them.
                    Constants.ToolbarName = "Contract Note";
                    // Stops a spinner left running by an earlier request before leaving this
                    // screen.
                    loadingView.stop();
                    reportIntent = new Intent(MainMenusReport.this, ContractNoteUI.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnForm10DB:
                try {
                    if (!form10dbEnabled && clickedViewId == R.id.btnForm10DB) {
                        showMsg();
                        return;
                    }
                    loadingView.stop();
                    reportIntent = new Intent(MainMenusReport.this, Form10DB.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnTrialBal:
                try {
                    if (!trialBalanceEnabled && clickedViewId == R.id.btnTrialBal) {
                        showMsg();
                        return;
                    }
                    // Unlike financial, trial balance leaves every tile enabled while its request
                    // runs.
                    loadingView.start();
                    ServiceCall("getRegionZoneList");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnMarginDec:
                try {
                    if (!marginDecEnabled && clickedViewId == R.id.btnMarginDec) {
                        showMsg();
                        return;
                    }
                    loadingView.stop();
                    Constants.ToolbarName = "Margin Status Declaration";
                    reportIntent = new Intent(MainMenusReport.this, ContractNoteUI.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnPaymentStatus:
                try {
                    if (!paymentStatusEnabled && clickedViewId == R.id.btnPaymentStatus) {
                        showMsg();
                        return;
                    }
                    // Payment status and pledge/repledge open their screens without touching the
                    // spinner.
                    reportIntent = new Intent(MainMenusReport.this, PaymentRequestMain.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnStockAcroossCat:
                try {
                    if (!stockCategoryEnabled && clickedViewId == R.id.btnStockAcroossCat) {
                        showMsg();
                        return;
                    }
                    loadingView.stop();
                    reportIntent = new Intent(MainMenusReport.this, StockAcrossCategory.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnPledgeRepledgeVal:
                try {
                    if (!pledgeRepledgeEnabled && clickedViewId == R.id.btnPledgeRepledgeVal) {
                        showMsg();
                        return;
                    }
                    reportIntent = new Intent(MainMenusReport.this, PledgeRepledgeValUserInput.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnReferFriend:
                try {
                    if (!referFriendEnabled && clickedViewId == R.id.btnReferFriend) {
                        showMsg();
                        return;
                    }
                    loadingView.stop();
                    reportIntent = new Intent(MainMenusReport.this, ReferFriend.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnCirculars:
                try {
                    if (!circularsEnabled && clickedViewId == R.id.btnCirculars) {
                        showMsg();
                        return;
                    }
                    loadingView.start();
                    // Circulars disables the same two tiles as financial, and the shared reply
                    // paths re-enable them.
                    financialLayout.setEnabled(false);
                    contractLayout.setEnabled(false);
                    ServiceCallCircular();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnITRForm:
                try {
                    if (!itrFormEnabled && clickedViewId == R.id.btnITRForm) {
                        showMsg();
                        return;
                    }
                    loadingView.stop();
                    reportIntent = new Intent(MainMenusReport.this, ITRReturnReport.class);
                    startActivity(reportIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnInvestmentIdea:
                try {
                    if (!investmentIdeaEnabled && clickedViewId == R.id.btnInvestmentIdea) {
                        showMsg();
                        return;
                    }
                    // Investment ideas and trading calls start the spinner but leave every tile
                    // enabled.
                    loadingView.start();
                    ServiceCallResearchReport();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnTradingCalls:
                try {
                    if (!tradingCallsEnabled && clickedViewId == R.id.btnTradingCalls) {
                        showMsg();
                        return;
                    }
                    loadingView.start();
                    ServiceCallTradingCalls();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }


    /**
     * Sets up the screen, works out which tiles are enabled, wires the clicks and applies colors.
     * The order matters: views must be found before MenuCheck and the color steps use them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_report_menu);
        // A saved bundle means the activity is being recreated. It restarts the app when the login
        // id is empty or when the top running task belongs to another package.
        if(savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty())
                restartApp(this);
            else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    // restartApp kills the process, so the rest of onCreate runs only when no
                    // restart happens.
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        LinearLayout ldLayout = findViewById(R.id.ldLayout);
        financialLayout = findViewById(R.id.btnfinacial);
        contractLayout = findViewById(R.id.btnContract);
        form10dbLayout = findViewById(R.id.btnForm10DB);
        trialBalanceLayout = findViewById(R.id.btnTrialBal);
        marginDecLayout = findViewById(R.id.btnMarginDec);
        paymentStatusLayout = findViewById(R.id.btnPaymentStatus);
        stockCategoryLayout = findViewById(R.id.btnStockAcroossCat);
        pledgeRepledgeLayout = findViewById(R.id.btnPledgeRepledgeVal);
        referFriendLayout = findViewById(R.id.btnReferFriend);
        circularsLayout = findViewById(R.id.btnCirculars);
        itrFormLayout = findViewById(R.id.btnITRForm);
        investmentIdeaLayout = findViewById(R.id.btnInvestmentIdea);
        tradingCallsLayout = findViewById(R.id.btnTradingCalls);

        searchMenuIcon = findViewById(R.id.searchMenu);
        loadingView = findViewById(R.id.basic);


        // Runs after setContentView because it looks up parentLayout.
        designSettings();

        searchMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(MainMenusReport.this, SearchMenus.class);
                startActivity(s);
            }
        });

        // Every flag is reset to false first, so a tile missing from Constants.menuList stays
        // disabled and no flag is null when onClick unboxes it.
        financialEnabled = false;
        contractEnabled = false;
        form10dbEnabled = false;
        trialBalanceEnabled = false;
        marginDecEnabled = false;
        paymentStatusEnabled = false;
        stockCategoryEnabled = false;
        pledgeRepledgeEnabled = false;
        referFriendEnabled = false;
        circularsEnabled = false;
        itrFormEnabled = false;
        investmentIdeaEnabled = false;
        tradingCallsEnabled = false;
        // Must run after the findViewById calls above, or setVisibility would be called on a null
        // view.
        MenuCheck();

        financialLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        form10dbLayout.setOnClickListener(this);
        trialBalanceLayout.setOnClickListener(this);
        marginDecLayout.setOnClickListener(this);
        paymentStatusLayout.setOnClickListener(this);
        stockCategoryLayout.setOnClickListener(this);
        pledgeRepledgeLayout.setOnClickListener(this);
        referFriendLayout.setOnClickListener(this);
        circularsLayout.setOnClickListener(this);
        itrFormLayout.setOnClickListener(this);
        investmentIdeaLayout.setOnClickListener(this);
        tradingCallsLayout.setOnClickListener(this);

        // Same order as parentviewIds below; changeMenuTheme walks this list.
        menuLayouts = new ArrayList<LinearLayout>();
        menuLayouts.add(financialLayout);
        menuLayouts.add(contractLayout);
        menuLayouts.add(form10dbLayout);
        menuLayouts.add(trialBalanceLayout);
        menuLayouts.add(marginDecLayout);
        menuLayouts.add(paymentStatusLayout);
        menuLayouts.add(stockCategoryLayout);
        menuLayouts.add(pledgeRepledgeLayout);
        menuLayouts.add(referFriendLayout);
        menuLayouts.add(circularsLayout);
        menuLayouts.add(itrFormLayout);
        menuLayouts.add(investmentIdeaLayout);
        menuLayouts.add(tradingCallsLayout);

        // The start color, end color and view id at each index belong together. A new tile needs
        // an entry in all three arrays, or the loop throws ArrayIndexOutOfBoundsException.
        int[] startColors = {0xff8a1f1d, 0xffffbf00, 0xff014871, 0xff10d164, 0xff3f5b0b, 0xff22a8f4, 0xff614385, 0xfffd8451, 0xffa44d01, 0xff1e5b53, 0xfff9957f, 0xff511069, 0xff6d678e};
        int[] endColors = {0xfff6a09a, 0xfffaee9a, 0xffa0ebcf, 0xff72ffb6, 0xff56ab2f, 0xffa0f1ea, 0xff48b1bf, 0xffffbd6f, 0xffe99331, 0xffccffaa, 0xfff2f5d0, 0xffd27bff, 0xfff6b5cc};
        int[] parentviewIds = {R.id.btnfinacial, R.id.btnContract, R.id.btnForm10DB, R.id.btnTrialBal, R.id.btnMarginDec, R.id.btnPaymentStatus, R.id.btnStockAcroossCat, R.id.btnPledgeRepledgeVal, R.id.btnReferFriend, R.id.btnCirculars, R.id.btnITRForm, R.id.btnInvestmentIdea, R.id.btnTradingCalls};
        for (int i = 0; i < parentviewIds.length; i++) {
            View parentMenu = findViewById(parentviewIds[i]);
            // Each tile gets a two-color diagonal gradient from its own start and end color.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColors[i], endColors[i]});
            parentMenu.setBackground(gradientDrawable);
        }
        // Called after the gradients so that a saved color replaces them, and before the grey step
        // so that disabled tiles still end up grey.
        changeMenuTheme();
        // Grey only marks a disabled tile; it stays clickable and answers a tap with the toast
        // from showMsg.
        if (!referFriendEnabled) {
            referFriendLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!circularsEnabled) {
            circularsLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!itrFormEnabled) {
            itrFormLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!stockCategoryEnabled) {
            stockCategoryLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!financialEnabled) {
            financialLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!contractEnabled) {
            contractLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!form10dbEnabled) {
            form10dbLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!marginDecEnabled) {
            marginDecLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!trialBalanceEnabled) {
            trialBalanceLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!paymentStatusEnabled) {
            paymentStatusLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!pledgeRepledgeEnabled) {
            pledgeRepledgeLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!investmentIdeaEnabled) {
            investmentIdeaLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!tradingCallsEnabled) {
            tradingCallsLayout.setBackgroundResource(R.drawable.grey);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main into the options menu and returns true so that it is shown.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls finish after the superclass teardown has already run.
        this.finish();
    }

    /**
     * Clears the menu and inflates menu_main afresh, so a menu that was already inflated does not
     * end up with duplicate items. It then hides the login name, refrr, menus and submenus items,
     * and shows change password and the firm name from Constants.FirmName.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        this.getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.loginName);
        // The welcome title is set even though the item is hidden on the next line.
        item.setTitle("Welcome " + Constants.LD_UID);
        item.setVisible(false);
        item = menu.findItem(R.id.refrr);
        item.setVisible(false);

        item = menu.findItem(R.id.menus);
        item.setVisible(false);
        item = menu.findItem(R.id.submenus);
        item.setVisible(false);

        item = menu.findItem(R.id.chngPass);
        item.setVisible(true);
        item = menu.findItem(R.id.firm);
        item.setVisible(true);
        item.setTitle(Constants.FirmName);

        // The result of the superclass onPrepareOptionsMenu is returned as this method's result.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a popup from menu_main, trimmed by prepareUserMenu. Only the change-password item has
     * an action, and the listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.chngPass) {
                    // Constants.mmlgnvia is cleared before the change-password screen opens.
                    Constants.mmlgnvia = "";
                    Intent changePasswordIntent = new Intent(MainMenusReport.this, LDChangepassword.class);
                    startActivity(changePasswordIntent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The inflate just above is undone by the clear inside prepareUserMenu, which inflates
        // again.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }


    /**
     * Stores a fixed string under "textValue". Any non-null saved bundle is enough for onCreate to
     * run its restart checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }

    /**
     * Shown for a tap on any tile whose enabled flag is false, in place of opening its screen.
     */
    public void showMsg() {
        Toast.makeText(MainMenusReport.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }
}
