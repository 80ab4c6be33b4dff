/*
 * Hosts a SebiMtfUtil fragment and refreshes it from the "Sebimtfctrl" SOAP service. The refresh
 * item of the popup menu starts the spinner and blocks touches on the window, then ServiceCall
 * splits the pipe-separated inputs in Constants.UIdata and adds encrypted credentials.
 * initiateServiceCall makes the network call on a new thread and passes the reply string to
 * fileHandler. fileHandler sorts the reply by its content and prefix, then posts a dialog or a
 * fragment swap to the main looper. serviceResponse, rotateLoading and the FLAG_NOT_TOUCHABLE
 * window flag are shared across these steps, and most paths end by stopping the spinner and
 * clearing the flag.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class SebiMtfMain extends AppCompatActivity {
    /**
     * Reassigned each time the fragment is swapped, in onCreate and after a successful "99~"
     * reply.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Last reply string, written on the worker thread by fileHandler and read later by the delayed
     * main-thread runnables rather than passed to them.
     */
    public String serviceResponse = "";
    /**
     * Set to "start" by ServiceCall; while it equals "stop", a finished call's reply is dropped
     * with no dialog and no UI change.
     */
    public String serviceState = "";
    public RotateLoading rotateLoading;
    public static final String MyPREFERENCES = "LoginPref" ;

    /**
     * Chooses the light or dark gradient triple from Constants by the dark-mode flag and paints it
     * at angle 270 on the root layout.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Runs the blocking web call off the main thread, because Android forbids network I/O on the
     * UI thread. All UI work that follows is posted back through a main-looper Handler.
     */
    private void initiateServiceCall(final String serviceName, final PropertyInfo[] propertyInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String changResponse = AndroidUtils.callWebService(serviceName, propertyInfo);
                    Message msg =new Message();
                    msg.obj = changResponse;
                    if(!serviceState.equals("stop")) {
                        // The session-expired reply also begins with "01~", so it must be tested
                        // here, before fileHandler, or it would be shown as an ordinary "01~"
                        // message dialog.
                        if (changResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(SebiMtfMain.this);
                        } else {
                            fileHandler(changResponse);
                        }
                    }
                } catch (Exception e) {
                    // If the call itself throws, the exception text goes through fileHandler, so
                    // a dialog is shown and the spinner and touch lock are released.
                    try {
                        final String err = e.getMessage();
                        fileHandler(String.valueOf(e));
                    } catch (Exception e1) {
                        // Last resort if fileHandler itself throws: releases the spinner and the
                        // touch lock directly, with no dialog.
                        rotateLoading.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }
            // Sorts a reply into one of four outcomes: a connection failure, a "99~" success, a
            // "01~" server message, or any other text. Each outcome is delivered to the UI thread
            // with a short delay.
            private void fileHandler(String changResponse) {
                try {
                    serviceResponse = changResponse;
                    // Timeout, DNS failure, empty reply and HTTP 500 are treated alike as "server
                    // unreachable". The text to match is the exception string that reaches here
                    // from the catch in run, or the raw reply.
                    if(changResponse.equals("java.net.SocketTimeoutException") || changResponse.trim().contains("No address associated with hostname")|| changResponse.trim().equals("")|| changResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || changResponse.trim().equals("") || changResponse.trim().equals("java.net.SocketTimeoutException") || changResponse.trim().contains("No address associated with hostname")){
                        // Dialogs must be built on the main thread, and this method runs on the
                        // worker thread. The 1000 ms delay applies only to this connection-failure
                        // dialog.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder oTrace = new AlertDialog.Builder(SebiMtfMain.this, R.style.MyAlertDialogTheme);
                                    AlertDialog alert = oTrace.create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Only pressing OK releases the spinner and the touch
                                            // lock, because the dialog is not cancelable.
                                            rotateLoading.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be shown, for example because the
                                    // activity is gone, the spinner and the touch lock are still
                                    // released so the screen does not stay frozen.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rotateLoading.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }else{
                        // "99~" marks a successful reply. Its second "~" field decides between "no
                        // records" and data to display.
                        if (serviceResponse.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rotateLoading.stop();
                                    // The -1 limit keeps empty trailing fields. For example,
                                    // "99~0~" splits to ["99","0",""], so field 1 is "0" and "No
                                    // Record Found" is shown. "99~" alone gives ["99",""] and goes
                                    // on to the data branch.
                                    if(serviceResponse.split("\\~",-1)[1].equals("0")){
                                        AlertDialog alert = new AlertDialog.Builder(SebiMtfMain.this,R.style.MyAlertDialogTheme).create();
                                        alert.setCancelable(false);
                                        alert.setTitle("Alert");
                                        alert.setMessage("No Record Found");
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        rotateLoading.stop();
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    }
                                                });
                                        alert.show();
                                    }else{
                                        try {
                                            // The reply is handed to the new fragment through the
                                            // static Constants.ServiceResp rather than fragment
                                            // arguments. It must be stored before the replace
                                            // commits.
                                            Constants.ServiceResp = serviceResponse;
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            fragmentManager = getSupportFragmentManager();
                                            fragmentTransaction = fragmentManager.beginTransaction();
                                            // A fresh SebiMtfUtil replaces the current one in the
                                            // container, so the screen is rebuilt from the stored
                                            // reply. The spinner was already stopped above.
                                            fragmentTransaction.replace(R.id.containerViewRak, new SebiMtfUtil()).commit();
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    }
                                }
                            }, 50);
                        } else if (serviceResponse.startsWith("01~")) {
                            // "01~" replies carry a message from the server. The three-character
                            // prefix is cut after trimming, so "01~Invalid date" is shown as
                            // "Invalid date".
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(SebiMtfMain.this,R.style.MyAlertDialogTheme).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(serviceResponse.trim().substring(3));
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    rotateLoading.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                    alert.show();
                                }
                            }, 50);
                        } else {
                            // Any reply with an unknown prefix is shown to the user word for word,
                            // trimmed.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = new AlertDialog.Builder(SebiMtfMain.this,R.style.MyAlertDialogTheme).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(serviceResponse.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    rotateLoading.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                    alert.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    final String s = e.getMessage();
                    // Any exception while sorting the reply, such as a null reply, ends here. The
                    // spinner and the touch lock are released 10 ms later with no message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rotateLoading.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }
    /**
     * Ends this process by its own pid; System.exit(10) follows in case the process is still
     * running after killProcess.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
    /**
     * Relaunches the app's launch activity with CLEAR_TOP and then kills the current process, so
     * static state in Constants is rebuilt from scratch. If the package has no launch intent,
     * nothing happens.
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
     * Constants.UIdata must hold at least 18 "|"-separated fields, or indexing past the end
     * throws. The -1 limit keeps empty fields, so "a||c" still yields three entries, and an empty
     * input stays an empty string.
     */
    public void ServiceCall() {
        serviceState = "start";
        String[] UIInputData = Constants.UIdata.split("\\|", -1);

        // The order of fields in UIdata differs from the order of the SOAP parameters; each value
        // is matched to its parameter by name below.
        String tcFinancedate = UIInputData[0];
        String tcMarketdate = UIInputData[1];
        String tcVardate = UIInputData[2];
        String tnClearstocks = UIInputData[3];
        String tnClearbalance = UIInputData[4];
        String tnTransfermodeclearance = UIInputData[5];
        String tnFundedstockatcost = UIInputData[6];
        String tnIncludePoastock = UIInputData[7];
        String tnIgnoreELM = UIInputData[8];
        String tnManualvalfactor = UIInputData[9];
        String tnRiskpercentage = UIInputData[10];
        String tnRetainionper = UIInputData[11];
        String tnRetentiononvar = UIInputData[12];
        String tnSebimtfProductcode = UIInputData[13];
        String tnPledgeenabled = UIInputData[14];
        String tnMtfvalfactor = UIInputData[15];
        String tnCollatscripvalfactor  = UIInputData[16];
        String tnAdditionalpercentage = UIInputData[17];

        // If encryption fails, the credential stays null and is still sent as a null property
        // value.
        String encUid = null, encPwd = null;
        try {
            encUid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        try {
            encPwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }
        // 24 parameters in all: six session fields (connection string, user, password, firm,
        // financial year, branch) at indexes 0 to 5, then the 18 UI values. The array index sets
        // the order of the SOAP parameters.
        PropertyInfo property[] = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
        property[0].setName("lcDataString");
        property[0].setValue(Constants.LD_ConStr);
        property[1].setName("lcUserName");
        property[1].setValue(encUid);
        property[2].setName("lcPassword");
        property[2].setValue(encPwd);
        property[3].setName("lcFirmNumber");
        property[3].setValue(Constants.ConLDFirmNum);
        property[4].setName("lcFinancialYear");
        property[4].setValue(Constants.ConLDFinYrs);
        property[5].setName("lcBranchId");
        property[5].setValue(Constants.ConBranchId.trim());
        property[6].setName("tnClearbalance");
        property[6].setValue(tnClearbalance);
        property[7].setName("tcVardate");
        property[7].setValue(tcVardate);
        property[8].setName("tcFinancedate");
        property[8].setValue(tcFinancedate);
        property[9].setName("tcMarketdate");
        property[9].setValue(tcMarketdate);
        property[10].setName("tnSebimtfProductcode");
        property[10].setValue(tnSebimtfProductcode);
        property[11].setName("tnClearstocks");
        property[11].setValue(tnClearstocks);
        property[12].setName("tnManualvalfactor");
        property[12].setValue(tnManualvalfactor);
        property[13].setName("tnRiskpercentage");
        property[13].setValue(tnRiskpercentage);
        property[14].setName("tnTransfermodeclearance");
        property[14].setValue(tnTransfermodeclearance);
        property[15].setName("tnRetainionper");
        property[15].setValue(tnRetainionper);
        property[16].setName("tnRetentiononvar");
        property[16].setValue(tnRetentiononvar);
        property[17].setName("tnFundedstockatcost");
        property[17].setValue(tnFundedstockatcost);
        property[18].setName("tnIncludePoastock");
        property[18].setValue(tnIncludePoastock);
        property[19].setName("tnIgnoreELM");
        property[19].setValue(tnIgnoreELM);
        property[20].setName("tnPledgeenabled");
        property[20].setValue(tnPledgeenabled);
        property[21].setName("tnMtfvalfactor");
        property[21].setValue(tnMtfvalfactor);
        property[22].setName("tnCollatscripvalfactor");
        property[22].setValue(tnCollatscripvalfactor);
        property[23].setName("tnAdditionalpercentage");
        property[23].setValue(tnAdditionalpercentage);
        // Returns at once; the result arrives later through the worker thread and fileHandler.
        initiateServiceCall("Sebimtfctrl", property);
    }


    /**
     * A non-null savedInstanceState means the activity is being recreated, possibly in a new
     * process where the static login data in Constants is empty.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sebi_mtf_main);


        if (savedInstanceState != null) {

            // An empty LD_UID shows the static session data was lost, so the whole app is
            // restarted instead of rebuilding this screen without credentials.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

                // If the most recent task's top activity belongs to another package, the app is
                // also restarted. An empty task list skips this check.
                if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }

        try {
            rotateLoading = findViewById(R.id.basic);
            FrameLayout fragLayout = findViewById(R.id.containerViewRak);
            TextView tooltitle = findViewById(R.id.toolTitlenew);

                designSettings();


            // The first fragment is shown without any service call; data is loaded only when the
            // user picks refresh.
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.containerViewRak, new SebiMtfUtil()).commit();

        } catch (Exception e) {
            final String s = e.getMessage();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar uses the same menu resource as the popup, but without the welcome title
        // set by prepareUserMenu.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears first so that a menu already inflated by the caller does not end up holding two
     * copies of every item. Then it re-inflates and titles the loginName item with the user id. It
     * returns whatever the superclass's onPrepareOptionsMenu returns.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);
        MenuItem loginMenu = menu.findItem(R.id.loginName);
        loginMenu.setTitle("Welcome " + Constants.LD_UID);


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The stored string is not read in this class. Saving state here makes the bundle non-null
        // on recreation, and that is what onCreate checks.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    /**
     * Builds the popup each time it is shown. Refresh locks the UI and calls the service, while
     * the two menu items open other screens with CLEAR_TOP; the listener returns false for every
     * item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // The spinner starts and touches are blocked before the call; they are
                        // released only by the reply handlers in fileHandler, or by the dialogs'
                        // OK buttons.
                        rotateLoading.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall();
                    } catch (Exception e) {
                        final String s = e.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(SebiMtfMain.this, MenusActivity.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(SebiMtfMain.this, SearchMenus.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        // prepareUserMenu clears this inflated menu and inflates it again, so the popup ends up
        // with a single set of items plus the welcome title.
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

}
