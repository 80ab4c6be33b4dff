/*
 * Lets the user pick a sort column and direction, sends a GetLedgerPosition web-service request on
 * a background thread, and routes the text reply either to a result screen or to an alert. A click
 * on the button stores "column|flag" in Constants.UIdata, blocks touches and starts the loading
 * spinner; ServiceCall then reads that string back, builds eleven SOAP parameters and hands them
 * to initiateServiceCall. The worker thread passes the reply to fileHandler, which posts all of
 * its UI work to the main looper, and each alert it shows stops the spinner and clears the touch
 * block when OK is pressed. Pressing back sets a flag that makes the worker drop a reply that
 * arrives afterward.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class ExpectedPayInPayoutUI extends AppCompatActivity implements View.OnClickListener {
    public Spinner orderTypeSpinner;
    public CheckBox ascendingCheckBox;
    public Button  trailBalanceButton;
    public RotateLoading loadingIndicator;
    /**
     * Backing list for the spinner adapter; onItemSelected reads it by adapter position, so its
     * order must match the order the labels are shown in.
     */
    public final ArrayList columnNames = new ArrayList();
    public String MyPREFERENCES = "LoginPref";
    /**
     * OrderType is set only by the spinner listener and IsAscending only by onClick; resp keeps
     * the latest reply so the delayed runnables in fileHandler can read it after fileHandler
     * returns.
     */
    private String OrderType,IsAscending,resp = "";
    /**
     * Set to "start" when a request begins and to "stop" on back; the worker thread compares it
     * before handling the reply.
     */
    private String checkbackpressed;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected_pay_in_payout_u_i);
        // On recreation from saved state, an empty Constants.LD_UID always restarts the app;
        // otherwise it restarts only when the top activity of the most recent task belongs to
        // another package.
        if (savedInstanceState != null) {
            String ValueRetrieved = Constants.LD_UID;
            if (!ValueRetrieved.isEmpty()) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // A limit of 1 asks for at most the most recent task, so only its top activity is
                // compared with this package.
                List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ComponentName topActivity = taskList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            } else {
                restartApp(this);
            }
        }
        // If any view lookup throws, onCreate returns before the adapter and listeners are wired.
        try {
            orderTypeSpinner = (Spinner) findViewById(R.id.spnOrderType);
            ascendingCheckBox = (CheckBox) findViewById(R.id.chkAsd);
            trailBalanceButton = (Button) findViewById(R.id.btnTrailBal);
            loadingIndicator = (RotateLoading) findViewById(R.id.basic);
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        try {
            columnNames.add("Account Name");
            columnNames.add("Final Debit");
            columnNames.add("Final Credit");
            // Adapter positions 0, 1 and 2 map to the three labels above; selecting position 1,
            // for example, sets OrderType to "Final Debit".
            ArrayAdapter<String> ExpenseslistStringAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, columnNames);
            orderTypeSpinner.setAdapter(ExpenseslistStringAdapter);
            // Must run after the button lookup, since designSettings styles trailBalanceButton.
            designSettings();

            orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        OrderType = ((String) columnNames.get(i)).trim();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            trailBalanceButton.setOnClickListener(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Picks the light or dark palette from Constants.isDarkMOdeOn and applies it to the parent
     * layout background and the button; both branches pass the same value 270.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(trailBalanceButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,Constants.lightbuttonColor);

        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor,270);

            AndroidUtils.makeButtonGradient(trailBalanceButton,Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }

    /**
     * Starts the package's own launch intent with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess; if the package has no launch intent, nothing happens at all.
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
     * Each call starts a new thread so the blocking web-service call stays off the main thread;
     * the Message only holds the result and is never sent to a handler.
     */
    private void initiateServiceCall(String mtd, PropertyInfo pi[]) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.obj = AndroidUtils.callWebService(mtd, pi); //method name
                    String dta = "";
                    try {
                        dta = msg.obj.toString();
                        // After back is pressed the reply is ignored, so no dialog or navigation
                        // starts from a screen the user has left.
                        if(!checkbackpressed.equals("stop")) {
                            // A reply starting with the session-expired text goes to
                            // AndroidUtils.sessionAlert; every other reply goes to fileHandler.
                            if (!dta.startsWith("01~Session Expired, Please Re-login")) {
                                fileHandler(dta);
                            }else{
                                AndroidUtils.sessionAlert(com.Ralvefen.BranchMbos.ExpectedPayInPayoutUI.this);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // Releasing here keeps the spinner and touch block from staying on when
                        // the call or reply handling throws.
                        releaseScreen();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    releaseScreen();
                }
            }


        };
        Thread ut = new Thread(task);
        ut.start();
    }

    /**
     * Posts to the main looper because it is called from the worker thread and the spinner and
     * window flags must be changed on the UI thread.
     */
    private void releaseScreen() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadingIndicator.stop();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set before super so that a request still running on the worker sees "stop" when its
        // reply arrives.
        checkbackpressed = "stop";
        super.onBackPressed();
    }

    // "99~" replies carry data, "01~" replies carry a message after the prefix
    private void fileHandler(String reply) {
        try {
            resp = reply;
            // Treated as a connection failure, and answered after 1000 ms with a fixed alert, when
            // the reply equals the timeout text, contains the host-resolution text, is empty after
            // trimming, or equals the HTTP 500 text.
            if (!resp.equals("java.net.SocketTimeoutException") && !resp.trim().contains("No address associated with hostname") && !resp.trim().equals("") && !resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !resp.trim().equals("")
                    && !resp.trim().equals("java.net.SocketTimeoutException") && !resp.trim().contains("No address associated with hostname")) {

                // For a data reply, split with limit -1 keeps trailing empty fields; field 1 equal
                // to "0" shows "No Record Found", for example "99~0~" gives ["99","0",""], while
                // "99~5~..." opens the result screen.
                if (resp.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.stop();
                            String chkpstr[] = resp.split("\\~", -1);
                            String chstr = chkpstr[1];
                            if (chstr.equals("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ExpectedPayInPayoutUI.this, R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.createMessageDialog(builder, false, "Alert", "No Record Found", R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingIndicator.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                // The whole reply is handed to the next screen through the shared
                                // Constants.ServiceResp, not through the intent; the spinner was
                                // already stopped at the start of this runnable.
                                Constants.ServiceResp = resp;
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Intent intent = new Intent(com.Ralvefen.BranchMbos.ExpectedPayInPayoutUI.this, ExpectedPayinPayoutMain.class);
                                startActivity(intent);
                            }
                        }
                    }, 50L);
                } else {
                    // For a message reply, the first three characters of the trimmed reply are
                    // dropped, so "01~Invalid branch" is shown as "Invalid branch".
                    if (resp.startsWith("01~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(ExpectedPayInPayoutUI.this, R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(builder,false, "Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingIndicator.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50L);
                    } else {
                        // Any other reply that passed the failure checks is shown trimmed but
                        // otherwise unchanged.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ExpectedPayInPayoutUI.this, R.style.MyAlertDialogTheme);

                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(builder,false, "Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingIndicator.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50L);
                    }
                }
            } else {

                // If building or showing the dialog throws, a fallback releases the screen 10 ms
                // later so the user is not left blocked.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(com.Ralvefen.BranchMbos.ExpectedPayInPayoutUI.this, R.style.MyAlertDialogTheme);

                            AlertDialog alertDialog = builder.create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingIndicator.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception ex) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10L);
                        }
                    }
                }, 1000L);

            }
        } catch (Exception ex) {
            // Any exception while sorting the reply also stops the spinner and clears the touch
            // block.
            ex.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10L);
        }
    }

    /**
     * Delegates to AppHelpers.exit with 10; restartApp calls it right after starting the launch
     * intent.
     */
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Expects Constants.UIdata to hold at least one "|", as onClick writes it; "Final Debit|0"
     * gives sort order "Final Debit" and direction "desc".
     */
    public void ServiceCall() {
        checkbackpressed = "start";
        String []OrdertypeArr = Constants.UIdata.split("\\|",-1);
        String temp_ord=OrdertypeArr[0];
        String temp_asc=OrdertypeArr[1];
        // Only a flag containing "0" is rewritten, to "desc"; any other flag value is sent as it
        // stands.
        if(temp_asc.contains("0")){
            temp_asc="desc";
        }
        // If AESUtils.et throws, the matching parameter stays null and the request is still sent.
        String Encrypted_UN = null, StrUName, Encrypted_PW = null, UPwd;
        try {
            StrUName = Constants.LD_UID;
            Encrypted_UN = AESUtils.et(StrUName).trim();
        } catch (Exception e) {

        }
        try {
            UPwd = Constants.LD_PWD;
            Encrypted_PW = AESUtils.et(UPwd).trim();
        } catch (Exception e) {

        }
        // Eleven named parameters in a fixed order; tnConvertTo is always "1", and the sort order
        // and direction come from the parsed UIdata.
        PropertyInfo[] Parameters = new PropertyInfo[11];
        Parameters[0] = new PropertyInfo();
        Parameters[0].setName("lcUserName");
        Parameters[0].setValue(Encrypted_UN);
        Parameters[1] = new PropertyInfo();
        Parameters[1].setName("lcPassword");
        Parameters[1].setValue(Encrypted_PW);
        Parameters[2] = new PropertyInfo();
        Parameters[2].setName("lcDataString");
        Parameters[2].setValue(Constants.LD_ConStr);
        Parameters[3] = new PropertyInfo();
        Parameters[3].setName("lcFirmNumber");
        Parameters[3].setValue(Constants.ConLDFirmNum);
        Parameters[4] = new PropertyInfo();
        Parameters[4].setName("lcFinancialYear");
        Parameters[4].setValue(Constants.ConLDFinYrs);
        Parameters[5] = new PropertyInfo();
        Parameters[5].setName("lcBranchId");
        Parameters[5].setValue(Constants.ConBranchId.trim());
        Parameters[6] = new PropertyInfo();
        Parameters[6].setName("tcTrandate");
        Parameters[6].setValue(Constants.ConTodayDate);
        Parameters[7] = new PropertyInfo();
        Parameters[7].setName("tnConvertTo");
        Parameters[7].setValue("1");
        Parameters[8] = new PropertyInfo();
        Parameters[8].setName("tcSortorder");
        Parameters[8].setValue(temp_ord);
        Parameters[9] = new PropertyInfo();
        Parameters[9].setName("tcAscdesc");
        Parameters[9].setValue(temp_asc);
        Parameters[10] = new PropertyInfo();
        Parameters[10].setName("tcDeviceinfo");
        Parameters[10].setValue(Constants.ModelName);

        // The method name and parameter array go to initiateServiceCall, which returns at once
        // while the worker thread waits for the reply.
        String ServiceMethodname = "GetLedgerPosition";
        initiateServiceCall(ServiceMethodname, Parameters);
    }


    @Override
    public void onClick(View v) {
        // The flag is written as "1" when the box is checked and "0" when it is not, then joined
        // with the selected column into Constants.UIdata for ServiceCall to parse.
        if (v.getId() == R.id.btnTrailBal) {
            try {
                if(ascendingCheckBox.isChecked()){
                    IsAscending="1";
                }else {
                    IsAscending="0";
                }
                Constants.UIdata = OrderType+"|"+IsAscending;
                loadingIndicator.start();
                // FLAG_NOT_TOUCHABLE blocks further taps until releaseScreen or a dialog's OK
                // button clears it, so a second request cannot start while one is pending.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ServiceCall();
            } catch (Exception e) {
            }
        }
    }



    /**
     * Not an override; showPopup calls it to clear the menu, inflate menu_main, set the welcome
     * title from Constants.LD_UID and hide the refrr item, then returns the superclass result.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem loginItem = menu.findItem(R.id.loginName);

        loginItem.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * The menus item opens MenusActivity and the submenus item opens SearchMenus, both with
     * FLAG_ACTIVITY_CLEAR_TOP; the listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent getmenuwiodget = new Intent(ExpectedPayInPayoutUI.this, MenusActivity.class);
                    getmenuwiodget.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(getmenuwiodget);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent getsubmenuwiodget = new Intent(ExpectedPayInPayoutUI.this, SearchMenus.class);
                    getsubmenuwiodget.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(getsubmenuwiodget);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Runs after inflation so the welcome title and hidden refrr item are in place before the
        // popup is shown.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
}
