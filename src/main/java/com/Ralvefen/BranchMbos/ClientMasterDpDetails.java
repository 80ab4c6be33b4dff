/*
 * Shows a client's DP details in a list. onCreate takes the JSON text already held in
 * Constants.ClmDpDetails, jsonParsing turns each "GT" entry into a DpGetset in dpList, and a
 * message to DpDetailsHandler puts those rows on the ListView and stops the loader. After parsing,
 * a web call named OptionHistory runs on a worker thread with the selected client code; its
 * success posts a task that does nothing, while failures show toasts. The handler, loader,
 * listView and dpList fields are shared with the helper classes, so onCreate must set them before
 * parsing starts. A recreated instance may restart the whole app instead.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.DpGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterDpDetails extends AppCompatActivity {

    /**
     * Bound in onCreate; DpDetailsHandler sets its adapter once parsing has filled dpList.
     */
    public ListView listView;
    /**
     * Started before parsing; stopped by DpDetailsHandler, by the error path of jsonParsing, or by
     * the OK buttons of the alert dialogs.
     */
    public RotateLoading loader;
    /**
     * Raw list of DpGetset rows, rebuilt on each jsonParsing call and handed to the adapter by
     * DpDetailsHandler.
     */
    public ArrayList dpList;
    /**
     * Stays null until onCreate builds a DpDetailsHandler; jsonParsing sends it a message, so it
     * must exist before parsing.
     */
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";

    public ClientMasterDpDetails() {
        new DecimalFormat("0.00");
    }

    /**
     * Called only from restartApp after the launch intent was started, so the relaunched app
     * begins in a new process with its static Constants reset.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Relaunches the app from its launcher entry and then kills the current process; if the
     * package has no launch intent, nothing is started and the process keeps running.
     */
    public static void restartApp(Context context) {


        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {

            // CLEAR_TOP removes any activities above the launch activity if it is already in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Paints parentLayout with a three-colour gradient at 270 degrees, choosing the light or dark
     * colour set from Constants.isDarkMOdeOn.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }


    }

    /**
     * Runs the call on a new worker thread, so every toast below is posted to the main looper;
     * msClientCode is the first argument to callWebService, and ServiceCallOptionHistry passes
     * "OptionHistory" there.
     */
    private void initiateSerViceCall(final String msClientCode, final PropertyInfo[] moProperty) {
        Thread commonThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String sResult = AndroidUtils.callWebService(msClientCode, moProperty);

                    // A reply starting with the session-expired text goes to
                    // AndroidUtils.sessionAlert and is never checked for success.
                    if (sResult.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(ClientMasterDpDetails.this);
                    } else {
                        // The Message only carries the reply text to fileHandler; it is not sent
                        // to any handler.
                        Message msg = new Message();
                        msg.obj = sResult.toString();
                        fileHandler(msg.obj.toString());

                    }

                } catch (final Exception e) {

                    // Toasts must be shown from the main thread, so a failed call is reported
                    // through the main looper after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterDpDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // A reply beginning with "99" counts as success and posts OptionHistorySuccessTask;
            // any other reply, including an empty one, shows "Option History Failed".
            private void fileHandler(String string) {
                try {
                    if (string.startsWith("99")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new OptionHistorySuccessTask(), 10);


                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(ClientMasterDpDetails.this, "Option History Failed", Toast.LENGTH_SHORT).show();

                            }
                        }, 10);
                    }

                } catch (final Exception e) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterDpDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }

            }
        });

        commonThread.start();
    }

    /**
     * Runs on the calling thread, the UI thread when called from onCreate, and needs handler set
     * beforehand; malformed text or an object without a "GT" array lands in the catch, which stops
     * the loader and shows a toast.
     */
    private void jsonParsing(String data) {

        try {


            JSONObject mainObj = new JSONObject(data);

            JSONArray jsonMainNode = mainObj.getJSONArray("GT");


            // A new list on each call, so rows from an earlier parse never mix in.
            dpList = new ArrayList();


            if (jsonMainNode.length() != 0) {

                for (int i = 0; i < jsonMainNode.length(); i++) {

                    DpGetset getset = new DpGetset();

                    JSONObject json = jsonMainNode.getJSONObject(i);

                    // Each field falls back to "NA" when the key is missing, blank after trimming,
                    // or the text "null"; otherwise the trimmed value is kept, so " 12345 "
                    // becomes "12345" and "null" becomes "NA".
                    if (json.has("CDPCODE") && !json.getString("CDPCODE").trim().equals("") && !json.getString("CDPCODE").equals("null") && !json.getString("CDPCODE").equals(null)) {
                        getset.set_DpCode(json.getString("CDPCODE").trim());

                    } else {
                        getset.set_DpCode("NA");
                    }

                    if (json.has("CDPID") && !json.getString("CDPID").trim().equals("") && !json.getString("CDPID").equals("null") && !json.getString("CDPID").equals(null)) {
                        getset.set_DpId(json.getString("CDPID").trim());

                    } else {
                        getset.set_DpId("NA");
                    }

                    if (json.has("CPOWEROFATTORNEY") && !json.getString("CPOWEROFATTORNEY").trim().equals("") && !json.getString("CPOWEROFATTORNEY").equals("null") && !json.getString("CPOWEROFATTORNEY").equals(null)) {
                        getset.set_Poa(json.getString("CPOWEROFATTORNEY").trim());

                    } else {
                        getset.set_Poa("NA");
                    }

                    if (json.has("CLDDEFAULT") && !json.getString("CLDDEFAULT").trim().equals("") && !json.getString("CLDDEFAULT").equals("null") && !json.getString("CLDDEFAULT").equals(null)) {
                        getset.set_Default(json.getString("CLDDEFAULT").trim());

                    } else {
                        getset.set_Default("NA");
                    }

                    if (json.has("CFIRMBENIFICIARY") && !json.getString("CFIRMBENIFICIARY").trim().equals("") && !json.getString("CFIRMBENIFICIARY").equals("null") && !json.getString("CFIRMBENIFICIARY").equals(null)) {
                        getset.set_FirmBenf(json.getString("CFIRMBENIFICIARY").trim());

                    } else {
                        getset.set_FirmBenf("NA");
                    }

                    if (json.has("CRESTRICTOUTGOING") && !json.getString("CRESTRICTOUTGOING").trim().equals("") && !json.getString("CRESTRICTOUTGOING").equals("null") && !json.getString("CRESTRICTOUTGOING").equals(null)) {
                        getset.set_RestrictoutGng(json.getString("CRESTRICTOUTGOING").trim());

                    } else {
                        getset.set_RestrictoutGng("NA");
                    }

                    dpList.add(getset);

                }

                // Filling the ListView is left to DpDetailsHandler, which handles this message on
                // a later turn of the main loop.
                handler.sendEmptyMessage(1);

            } else {

                // An empty "GT" array shows a non-cancelable "No Record Found" dialog after one
                // second, and the loader keeps spinning until OK is pressed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        AlertDialog.Builder alert = new AlertDialog.Builder(ClientMasterDpDetails.this, R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = alert.create();
                        alertDialog.setTitle("Alert");

                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                loader.stop();

                            }
                        });
                        alertDialog.show();

                    }
                }, 1000);


            }


        } catch (Exception e) {

            String msg = e.getMessage();
            loader.stop();
            Toast.makeText(ClientMasterDpDetails.this, "Something went wrong.Please try Again Later", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Builds the 15 named SOAP parameters for the OptionHistory call with message as lcMenuName;
     * onCreate passes "Dp Details for " plus the selected client code.
     */
    public void ServiceCallOptionHistry(String message) {
        String SUID = null;
        String SPWD = null;
        // If AESUtils.et throws for the stored user name or password, SUID or SPWD stays null and
        // is sent as null.
        try {
            SUID = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            SPWD = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // Fifteen entries, one for each index from 0 to 14 set below; a new parameter needs a new
        // entry here, or its setter throws ArrayIndexOutOfBoundsException.
        final PropertyInfo[] param = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(),

        };


        param[0].setName("lcUserName");
        param[0].setValue(SUID);
        param[1].setName("lcPassword");
        param[1].setValue(SPWD);
        param[2].setName("lcFirmNumber");
        param[2].setValue(Constants.ConLDFirmNum);
        param[3].setName("lcOperator");
        param[3].setValue(SUID);
        param[4].setName("lcMenuLevelname");
        param[4].setValue("Query Data");
        param[5].setName("lcMenuName");
        param[5].setValue(message);
        param[6].setName("nAspuniqueid");
        param[6].setValue(0);
        param[7].setName("lnAccesedFrom");
        param[7].setValue(12);
        param[8].setName("lcLogincomputer");
        param[8].setValue("Mobile");
        param[9].setName("lcDataString");
        param[9].setValue(Constants.LD_ConStr);
        param[10].setName("lcFinancialYear");
        param[10].setValue(Constants.ConLDFinYrs);
        param[11].setName("lcBranchId");
        param[11].setValue(Constants.ConBranchId);
        param[12].setName("lcLoginDate");
        param[12].setValue(Constants.ConTodayDate);
        // Sent empty; the selected client code travels only inside lcMenuName.
        param[13].setName("lcClientcode");
        param[13].setValue("");
        param[14].setName("lbcallingfromfront");
        param[14].setValue(true);
        // Returns at once; the reply is handled on the worker thread started by
        // initiateSerViceCall.
        initiateSerViceCall("OptionHistory", param);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_master_dp_details);

        // On recreation from saved state, an empty Constants.LD_UID means the static login data is
        // gone, so the app restarts from its launch activity.
        if (savedInstanceState != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {

                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Also restarts when the top activity of the topmost running task belongs to
                // another package; getRunningTasks(1) returns at most that one task.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }

        }


        listView = (ListView) findViewById(R.id.listDp);


        loader = (RotateLoading) findViewById(R.id.basic);


        designSettings();


        // Must come before jsonParsing, which sends this handler a message; while handler is still
        // null the send throws and parsing ends in the error toast.
        handler = new DpDetailsHandler(this);

        final String Current = Constants.ClmDpDetails;

        // With no stored DP JSON, a non-cancelable error dialog is shown whose OK stops the
        // loader, and no service call is made.
        if (Current.equals("")) {


            AlertDialog.Builder alert = new AlertDialog.Builder(ClientMasterDpDetails.this, R.style.MyAlertDialogTheme);
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("Alert");

            alertDialog.setCancelable(false);
            alertDialog.setMessage("Something went wrong.Please try Again Later");
            alertDialog.setButton("OK", new StopLoadingClickListener(this));
            alertDialog.show();


        } else {
            // The loader starts before parsing, and the OptionHistory call follows parsing
            // whatever its outcome.
            loader.start();
            jsonParsing(Current);
            ServiceCallOptionHistry("Dp Details for " + Constants.selClientCode);


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }


    /**
     * Rebuilds the given menu from menu_main, titles loginName "Welcome " plus the user id and
     * hides refrr; clear() comes first because showPopup has already inflated menu_main into the
     * same menu, which would otherwise list every item twice.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem = menu.findItem(R.id.loginName);
        menuItem.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Both handled items open their screen with CLEAR_TOP; the listener returns false for every
     * item, so no click is reported as consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientMasterDpDetails.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {

                    Intent homePage = new Intent(ClientMasterDpDetails.this, MenusActivity.class);
                    homePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homePage);

                } else if (item.getItemId() == R.id.submenus) {

                    Intent homePage = new Intent(ClientMasterDpDetails.this, SearchMenus.class);
                    homePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homePage);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears what was inflated on the line above before refilling and
        // adjusting it.
        prepareUserMenu(popup.getMenu());
        popup.show();

    }
}
