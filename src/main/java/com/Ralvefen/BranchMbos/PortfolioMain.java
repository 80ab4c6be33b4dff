/*
 * Requests a client's portfolio for the chosen period and shows it in tabs. onClick either opens
 * the client list or stores the typed code and calls fecthPortfolioValues, which blocks touch,
 * starts the loader and runs PollCall on a new thread. PollCall sorts the reply: network failures
 * are retried through Message1A, "01~" returns as fecthPortfolioValues("polling"), "99~" reaches
 * storeResponse through setPollingState, and anything else goes straight to storeResponse.
 * storeResponse publishes a valid reply in Constants and swaps in the tab fragment. state, message
 * and the lifecycle flags are shared by the UI thread and the poll thread.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Client portfolio for the period chosen on PortfolioUI (Constants.UIdata, "start|end"). The
 * portfolio reply is asked for by PollCall; its fields feed the tabs of PortfolioUtilTab:
 * 2 portfolio %, 3 sector and 4 scrip allocation, 5 opening and statutory charges, 6 financial
 * statement, 7 direct dividend, 8 cash and 9 derivative cost.
 */
public class PortfolioMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the service method and passed again by setPollingState to storeResponse, so both
     * refer to the same call.
     */
    public static final String METHOD = "getClientPortfolio";
    /** The portfolio screen on display, which a poll retried by Message1A reports to. */
    public static PortfolioMain shown;
    public RotateLoading loader;
    public EditText clientCodeInput;
    /**
     * The retry task PollCall starts. The task held here is cancelled before a replacement is
     * created, so at most one retry from this screen is live.
     */
    public Message1A pollTask;
    public boolean isPaused = false;
    /**
     * True only between onResume and onPause; PollCall reads it to decide how a "99~" reply is
     * handled.
     */
    private boolean active = false;
    /**
     * "" before the first request, "start" once a request is sent, "stop" after back is pressed;
     * PollCall ignores every reply while it is "stop".
     */
    private String state = "";
    /**
     * The last reply PollCall recorded; the "99~", "01~" and fallback paths read it back rather
     * than their own argument.
     */
    private String message = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_main);
        ((TextView) findViewById(R.id.toolTitlenew)).setText("Client Portfolio");
        loader = findViewById(R.id.basic);
        clientCodeInput = findViewById(R.id.txtselClientDet);
        // Input is upper-cased as it is entered, so the code later stored in
        // Constants.selClientCode is upper case.
        clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        findViewById(R.id.imgSubmit).setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        // Prefills a code kept from an earlier request; onBackPressed clears it so it is not
        // reused.
        if (!Constants.selClientCode.isEmpty()) {
            clientCodeInput.setText(Constants.selClientCode);
        }
    }

    @Override
    public void onClick(View v) {
        String code = clientCodeInput.getText().toString().trim();
        if (v.getId() == R.id.btnAllClients) {
            // When the field still holds the last selected client, an empty search text is sent
            // instead of that code; otherwise the typed text is searched.
            new ClientService(this, this, clientCodeInput, loader).ServiceGetClientList(
                    code.equals(Constants.lastSelClient) ? "" : code, "Portfolio", Constants.ConTodayDate, "", "");
        } else if (code.isEmpty()) {
            showMessage("Alert", "Please Select A/c Code");
        } else {
            // Stored before the request because fecthPortfolioValues reads the code from
            // Constants, not from the field.
            Constants.selClientCode = code;
            fecthPortfolioValues("service");
        }
    }

    /**
     * "service" asks the back office for the portfolio of the chosen client. "polling" follows a
     * "01~" reply: the poll ends there and the service's message is shown.
     */
    public void fecthPortfolioValues(String mode) {
        // PollCall calls this mode after a "01~" reply; it sends nothing and only ends the wait
        // and shows the reply text.
        if (mode.equals("polling")) {
            loader.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The stored reply starts with "01~", so substring(3) drops that prefix: "01~No data"
            // is shown as "No data".
            showMessage("Alert", getMessage().trim().substring(3));
            return;
        }
        try {
            // UIdata holds "start|end". Limit -1 keeps an empty end date, and a value with no "|"
            // has no dates[1], which throws into the catch below.
            String[] dates = Constants.UIdata.split("\\|", -1);
            // User name, password and client code go through AESUtils.et before sending; the other
            // values are sent as held in Constants.
            String[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                    {"lcStartDate", dates[0]}, {"lcEndDate", dates[1]}, {"lcMenuName", "Client Portfolio Percentage"}};
            // Each name/value pair becomes one PropertyInfo, in the same order, and the array is
            // passed whole to the web service call.
            PropertyInfo[] params = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                params[i] = new PropertyInfo();
                params[i].setName(values[i][0]);
                params[i].setValue(values[i][1]);
            }
            // Set before the thread starts so PollCall does not drop the reply as stopped.
            state = "start";
            loader.start();
            // Touch stays blocked until storeResponse, the polling mode above or PollCall's
            // failure path clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The blocking web call runs on its own thread; PollCall posts every UI change back to
            // the main looper.
            new Thread(new PollCall(this, METHOD, params)).start();
        } catch (Exception e) {
            // Exceptions from building the parameters happen before touch is blocked, so only the
            // loader needs stopping here.
            loader.stop();
        }
    }

    /**
     * Read by PollCall on its worker thread to decide whether a reply still matters.
     */
    public String getState() {
        return state;
    }

    /**
     * PollCall records every reply here before sorting it, which is what getMessage later returns.
     */
    public void recordResponse(String response) {
        message = response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isActive() {
        return active;
    }

    /** A finished poll shows the portfolio held in the last reply. */
    public void setPollingState(boolean finished) {
        if (finished) {
            // Reuses the recorded reply, so the tabs show exactly what PollCall received.
            storeResponse(METHOD, message);
        }
    }

    /**
     * Publishes a "99~" portfolio reply to the tabs and shows them; any other reply is shown as a
     * message.
     */
    public void storeResponse(String methodName, String response) {
        // Every reply, valid or not, ends the wait here, so touch is restored on both the alert
        // and the tab paths.
        loader.stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String[] fields = response.split("\\~", -1);
        // A reply needs the "99~" prefix and at least ten "~" fields, because the tabs read
        // indices 2 to 9; "99~x~y" has three fields and is shown as an alert.
        if (!response.startsWith("99~") || fields.length < 10) {
            showMessage("Alert", response.trim());
            return;
        }
        // The tab fragments split this whole string again and each reads its own field.
        Constants.ServiceResp = response;
        Constants.ConPortfolio = fields[2];
        Constants.SectorAllocation = fields[3];
        Constants.ScripAllocation = fields[4];
        // A new PortfolioUtilTab is created each time, so its tabs parse the reply just stored.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new PortfolioUtilTab()).commit();
    }

    private void showMessage(String title, String text) {
        // A null listener on OK only dismisses the dialog.
        new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setTitle(title).setMessage(text)
                .setIcon(R.drawable.spam).setPositiveButton("OK", null).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        isPaused = false;
        // Reset on every resume so shown points at the screen currently in front.
        shown = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        // Together with active, this tells PollCall whether the screen is only in the background.
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // Setting "stop" makes a poll still in flight drop its reply. Clearing shown and
        // selClientCode keeps neither this screen nor its code for the next visit.
        super.onBackPressed();
        state = "stop";
        shown = null;
        Constants.selClientCode = "";
    }

    /**
     *
     * Runnable that calls the web service and handles the polling response for PortfolioMain.
     *
     */
    static class PollCall implements Runnable {

        /**
         * Kept so retries through Message1A send the same method and parameters as the first call.
         */
        public final String methodName;

        public final PropertyInfo[] params;

        public PollCall(PortfolioMain portfolioMain,final String methodName,final  PropertyInfo[] params) {
            this.portfolio = portfolioMain;
            this.methodName = methodName;
            this.params = params ;
        }

        /**
         * The screen whose state, flags and views the poll reads and updates.
         */
        public final PortfolioMain portfolio;

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Runnable#run()
         */
        public void run() {
            try {
                // Runs off the main thread; every UI change below is posted to the main looper instead
                // of touched directly.
                String response =  AndroidUtils.callWebService(methodName, params);
                Message msg= new Message();
                msg.obj = response;
                // A "stop" state drops the response entirely, so no retry or alert follows once
                // polling is stopped.
                if (!portfolio.getState().equals("stop")) {
                    // Checked before fileHandler because a session-expired reply also starts with
                    // "01~" and would otherwise refresh the portfolio.
                    if (response.startsWith("01~Session Expired, Please Re-login")){
                        AndroidUtils.sessionAlert(portfolio);
                    }else{
                        // Every reply other than the session-expired one, whatever its prefix, is
                        // sorted by fileHandler.
                        fileHandler(response);
                    }
                }
            } catch (Exception e) {
                try {
                    e.getMessage();
                    // Failure of the call itself ends polling and re-enables touch so the screen is
                    // not left locked.
                    clearNotTouchableOnMainThread();
                } catch (Exception e1) {
                    clearNotTouchableOnMainThread();

                }
            }
        }

        /**
         * Views and window flags may only be changed on the main thread, so the unlock is posted
         * to the main looper.
         */
        private void clearNotTouchableOnMainThread() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    portfolio.loader.stop();
                    portfolio.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }

        /**
         * Handles the polling response.
         *
         * @param response the response
         */
        private void fileHandler(final String response) {
            try {
                // Recorded first so later branches and storeResponse can read the reply through
                // getMessage.
                portfolio.recordResponse(response);
                // Timeouts, unresolved hosts and empty replies are retried after one second with a
                // fresh Message1A; the previous task is cancelled first so only one poll runs.
                if (response.equals("java.net.SocketTimeoutException")
                        || response.trim().contains("No address associated with hostname") || response.trim().equals("")) {
                    // After 1000 ms on the main looper, the retry hands Message1A the poll string
                    // resource, the method, PortalConstants.SHM_SERVER and the same params.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if(portfolio.pollTask!=null){
                                portfolio.pollTask.cancel(true);
                            }
                            portfolio.pollTask=new Message1A();
                            portfolio.pollTask.execute(portfolio.getResources().getString(
                                    R.string.poll), methodName, PortalConstants.SHM_SERVER,
                                    params, "poll", 0, "");
                        }
                    }, 1000);
                } else if (response.trim().equals(
                        "java.io.IOException: HTTP request failed, HTTP status: 500")) {
                    // A reply carrying the HTTP 500 failure text is retried the same way: one
                    // second later, with a fresh Message1A.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if(portfolio.pollTask!=null){
                                portfolio.pollTask.cancel(true);
                            }
                            portfolio.pollTask=new Message1A();
                            portfolio.pollTask.execute(portfolio.getResources().getString(
                                    R.string.poll), methodName, PortalConstants.SHM_SERVER,
                                    params, "poll", 0, "");
                        }
                    }, 1000);
                }

                else if (!response.trim().equals("")) {
                        // This branch is reached only for non-empty replies that already failed the
                        // first test, so it never matches.
                        if (response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname") || response.trim().equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if(portfolio.pollTask!=null){
                                    portfolio.pollTask.cancel(true);
                                }
                                portfolio.pollTask=new Message1A();
                                portfolio.pollTask.execute(portfolio.getResources().getString(
                                        R.string.poll), methodName, PortalConstants.SHM_SERVER,
                                        params, "poll", 0, "");
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // The split uses portfolio.getMessage(), not response, with limit -1 so trailing
                        // empty fields stay; it needs at least three fields or index 2 throws and the
                        // force-logoff alert is shown.
                        final String[] finalResponse = portfolio.getMessage()
                                .split("\\~", -1);
                        // An active or paused screen only resumes polling; otherwise the lock screen
                        // is stopped with the reply fields.
                        if (portfolio.isActive() || portfolio.isPaused) {
                            // setPollingState(true) leads to storeResponse with the recorded
                            // message, which publishes it and shows the tabs.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    portfolio.setPollingState(true);
                                }
                            });
                        } else {
                                // These are the first three "~" fields of the recorded reply,
                                // copied into finals so the posted Runnable can use them.
                                final String field0 = finalResponse[0], field1 = finalResponse[1], field2 = finalResponse[2];
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    AndroidUtils.stopLockScreen(portfolio,field0,field1,field2,"0");
                                }
                            });

                        }

                    } else if (response.startsWith("01~")) {
                        // After 50 ms, fecthPortfolioValues("polling") ends the wait and shows the
                        // reply text without its "01~" prefix.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                portfolio.fecthPortfolioValues("polling");
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // Replies that are neither "99~" nor "01~" land here;
                                // storeResponse fails its "99~" check and shows the text as an
                                // alert.
                                portfolio.storeResponse(methodName, portfolio.getMessage());
                            }
                        }, 50);
                    }
                }

            } catch (Exception e) {
                e.getMessage();
                    // Any exception while handling the reply ends in a forced-logoff alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // Posted to the main looper after 10 ms, because the alert is built on the
                        // UI thread.
                        AndroidUtils.okForceAlert(portfolio, "Force Logoff", "0", "0", "", "Please check its has logged off, otherwise please wait ", "noText", "4");
                    }
                }, 10);
            }
        }
    }
}
