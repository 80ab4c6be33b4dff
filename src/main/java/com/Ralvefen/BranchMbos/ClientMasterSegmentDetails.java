/*
 * Shows one client's segment rows in a list, with a spinner running while they load. onCreate puts
 * a main-thread ClientMasterSegmentDetailsHandler in the handler field, then starts a
 * ClientMasterSegmentDetailsLoader thread. That thread passes the cached JSON to jsonParsing and
 * then logs the view through ServiceCallOptionHistry. jsonParsing fills the shared segments list
 * on the background thread and sends message 1, after which the handler stops the spinner and
 * binds the list on the UI thread. The option-history call runs on its own thread and reports only
 * failures, as toasts.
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
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.SegmentGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterSegmentDetails extends AppCompatActivity {
    public ListView segmentList;
    public RotateLoading loader;
    /**
     * Raw list of SegmentGetset rows, replaced by jsonParsing on the loader thread and read by the
     * handler only after message 1 arrives.
     */
    public ArrayList segments;
    /**
     * Assigned in onCreate before the loader thread starts, because jsonParsing sends message 1
     * through it from that thread.
     */
    public Handler handler = null;

    public String MyPREFERENCES = "LoginPref";

    public ClientMasterSegmentDetails() {
        new DecimalFormat("0.00");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_segment_details);
        // Runs only when the activity is recreated from a saved bundle; a fresh launch skips this
        // check.
        if (savedInstanceState != null) {
            // With an empty Constants.LD_UID the app is restarted from its launcher at once; with
            // a user id it restarts only when the top task's activity belongs to another package.
            if (!(Constants.LD_UID.isEmpty())) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                // Get the current task stack
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

                if (!tasks.isEmpty()) {
                    // Check whether the top activity belongs to this app
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        // Restart the app from its launch activity
                        restartApp(this);
                    }
                }
            } else {
                restartApp(this);
            }

        }
        segmentList = (ListView) findViewById(R.id.listSegment);
        loader = (RotateLoading) findViewById(R.id.basic);
        // The spinner runs until the handler binds the list, an alert's OK button is pressed, or
        // an error path stops it.
        loader.start();
        designSettings();


        // Built here on the main thread, so its messages are delivered on the UI thread, where the
        // adapter must be set.
        ClientMasterSegmentDetailsHandler aboutHandler = new ClientMasterSegmentDetailsHandler(ClientMasterSegmentDetails.this);
        handler = aboutHandler;

        // This local thread only shares its name with the spinner field; starting it after handler
        // is assigned keeps sendEmptyMessage from reaching a null field.
        ClientMasterSegmentDetailsLoader loader = new ClientMasterSegmentDetailsLoader(ClientMasterSegmentDetails.this);
        loader.start();
    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the current
     * process; if the package has no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();  // Terminate the current application process
        }
    }

    /**
     * Opens the main menu as a popup at the given view: the menus item opens MenusActivity and the
     * submenus item opens SearchMenus, each with CLEAR_TOP so activities above an existing
     * instance are cleared; the listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {

                    Intent intent = new Intent(ClientMasterSegmentDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent5 = new Intent(ClientMasterSegmentDetails.this, SearchMenus.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent5);

                }

                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the menu and inflates it again, so the inflate just above is
        // replaced rather than duplicated.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Resets the menu to menu_main, titles loginName with "Welcome " followed by the user id and
     * hides refrr; the return value comes from the base onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Takes the light or dark gradient colours from Constants according to isDarkMOdeOn and
     * applies them to parentLayout, passing 270 in both branches.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

        }
    }

    /**
     * Records a view of menuName by sending the OptionHistory call with fifteen named properties;
     * it returns at once because the call runs on a background thread.
     */
    public void ServiceCallOptionHistry(String menuName) {

        String Lc_StrgUsername = null;
        String Lc_StrgPassword = null;

        // If AESUtils.et throws, the username stays null and is still sent, in both the lcUserName
        // and lcOperator slots.
        try {
            Lc_StrgUsername = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        try {
            Lc_StrgPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }

        // The array length must match the fifteen slots filled below, and each element is created
        // before setName and setValue are called on it.
        PropertyInfo[] mProperties = new PropertyInfo[15];
        for (int i = 0; i < mProperties.length; i++) {
            mProperties[i] = new PropertyInfo();
        }
        mProperties[0].setName("lcUserName");
        mProperties[0].setValue(Lc_StrgUsername);

        mProperties[1].setName("lcPassword");
        mProperties[1].setValue(Lc_StrgPassword);

        mProperties[2].setName("lcFirmNumber");
        mProperties[2].setValue(Constants.ConLDFirmNum);

        mProperties[3].setName("lcOperator");
        mProperties[3].setValue(Lc_StrgUsername);

        // Menu level, unique id, access source, login computer, client code and the front flag are
        // fixed; only menuName and the Constants fields change between calls.
        mProperties[4].setName("lcMenuLevelname");
        mProperties[4].setValue("Query Data");

        mProperties[5].setName("lcMenuName");
        mProperties[5].setValue(menuName);

        mProperties[6].setName("nAspuniqueid");
        mProperties[6].setValue(0);

        mProperties[7].setName("lnAccesedFrom");
        mProperties[7].setValue(12);

        mProperties[8].setName("lcLogincomputer");
        mProperties[8].setValue("Mobile");

        mProperties[9].setName("lcDataString");
        mProperties[9].setValue(Constants.LD_ConStr);

        mProperties[10].setName("lcFinancialYear");
        mProperties[10].setValue(Constants.ConLDFinYrs);

        mProperties[11].setName("lcBranchId");
        mProperties[11].setValue(Constants.ConBranchId);

        mProperties[12].setName("lcLoginDate");
        mProperties[12].setValue(Constants.ConTodayDate);

        mProperties[13].setName("lcClientcode");
        mProperties[13].setValue("");

        mProperties[14].setName("lbcallingfromfront");
        mProperties[14].setValue(true);

        initiateSerViceCall("OptionHistory", mProperties);

    }

    /**
     * Runs the web service off the main thread and sorts the reply by its prefix. The
     * session-expired text raises the session alert, a reply starting with 99 posts a task that
     * does nothing, and any other reply shows an Option History Failed toast. For example,
     * "99~..." is accepted silently, while "00~..." produces the toast.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] model) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, model);
                    // A null result makes startsWith throw, and the catch below turns that into
                    // the generic toast.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(ClientMasterSegmentDetails.this);
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    // Toasts must be shown on the main looper, so each UI reaction is posted there
                    // with a 10 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    Toast.makeText(ClientMasterSegmentDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }
                            }, 10);
                }

            }

            private void fileHandler(final String result) {
                try {
                    if (result.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new ClientMasterSegmentDetailsNoOpTask(),
                                10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        Toast.makeText(ClientMasterSegmentDetails.this, "Option History Failed", Toast.LENGTH_SHORT).show();

                                    }
                                }, 10);
                    }
                } catch (Exception e) {

                    String exceptionMsg = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    Toast.makeText(ClientMasterSegmentDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            }, 10);
                }
            }
        }).start();
    }

    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Static entry point that lets the loader thread reach the private jsonParsing; the parsing
     * runs on the caller's thread, not the UI thread.
     */
    public static void parseJson(ClientMasterSegmentDetails reportText, String response) {

        reportText.jsonParsing(response);
    }

    /**
     * Turns the "GT" array into SegmentGetset rows. Each of the six fields is copied trimmed when
     * it is present, not blank and not the text null; otherwise it is stored as "". For example,
     * CEXCHANGE " NSE " becomes "NSE", and a missing CSEGMENT becomes "".
     */
    private void jsonParsing(String fileName) {
        try {
            // Expects an object holding a "GT" array. A missing key or bad JSON lands in the catch
            // below, which stops the spinner and shows a toast.
            JSONObject jsonObject = new JSONObject(fileName);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // A new list is assigned before any row is read, so a second parse never appends to an
            // older result.
            segments = new ArrayList();
            // An empty array shows a No Record Found alert after one second and never messages the
            // handler, so the list stays unbound and the spinner stops only when OK is pressed.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                AlertDialog ad;
                                ad = new AlertDialog.Builder(ClientMasterSegmentDetails.this, R.style.MyAlertDialogTheme).create();
                                ad.setTitle("Alert");
                                ad.setCancelable(false);
                                ad.setMessage("No Record Found");
                                ad.setButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                    }
                                });
                                ad.show();

                            }
                        }, 1000);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    SegmentGetset segmentGetset = new SegmentGetset();
                    JSONObject jsonObjectt = jsonArray.getJSONObject(i);
                    // getString on a JSON null returns the text null, which is why that literal is
                    // treated as empty.
                    if (jsonObjectt.has("CEXCHANGE") && !jsonObjectt.getString("CEXCHANGE").trim().equals("") && !jsonObjectt.getString("CEXCHANGE").equals("null") && !jsonObjectt.getString("CEXCHANGE").equals(null)) {
                        segmentGetset.set_Exch(jsonObjectt.getString("CEXCHANGE").trim());
                    } else {
                        segmentGetset.set_Exch("");
                    }
                    if (jsonObjectt.has("CSEGMENT") && !jsonObjectt.getString("CSEGMENT").trim().equals("") && !jsonObjectt.getString("CSEGMENT").equals("null") && !jsonObjectt.getString("CSEGMENT").equals(null)) {
                        segmentGetset.set_Segment(jsonObjectt.getString("CSEGMENT").trim());
                    } else {
                        segmentGetset.set_Segment("");
                    }
                    if (jsonObjectt.has("CACTIVATION") && !jsonObjectt.getString("CACTIVATION").trim().equals("") && !jsonObjectt.getString("CACTIVATION").equals("null") && !jsonObjectt.getString("CACTIVATION").equals(null)) {
                        segmentGetset.set_Activation(jsonObjectt.getString("CACTIVATION").trim());
                    } else {
                        segmentGetset.set_Activation("");
                    }
                    if (jsonObjectt.has("DAGREEMENTDATE") && !jsonObjectt.getString("DAGREEMENTDATE").trim().equals("") && !jsonObjectt.getString("DAGREEMENTDATE").equals("null") && !jsonObjectt.getString("DAGREEMENTDATE").equals(null)) {
                        segmentGetset.set_agreementDate(jsonObjectt.getString("DAGREEMENTDATE").trim());
                    } else {
                        segmentGetset.set_agreementDate("");
                    }
                    if (jsonObjectt.has("DCLOSUREDATE") && !jsonObjectt.getString("DCLOSUREDATE").trim().equals("") && !jsonObjectt.getString("DCLOSUREDATE").equals("null") && !jsonObjectt.getString("DCLOSUREDATE").equals(null)) {
                        segmentGetset.set_closureDate(jsonObjectt.getString("DCLOSUREDATE").trim());
                    } else {
                        segmentGetset.set_closureDate("");
                    }
                    if (jsonObjectt.has("CREASONFORACTDEACT") && !jsonObjectt.getString("CREASONFORACTDEACT").trim().equals("") && !jsonObjectt.getString("CREASONFORACTDEACT").equals("null") && !jsonObjectt.getString("CREASONFORACTDEACT").equals(null)) {
                        segmentGetset.set_resnForAct(jsonObjectt.getString("CREASONFORACTDEACT").trim());
                    } else {
                        segmentGetset.set_resnForAct("");
                    }
                    segments.add(segmentGetset);
                }
                // Sent only after every row has been added, so the handler reads a complete list.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            String excep = e.getMessage();
            // Any failure, including a row that is not an object, stops the spinner and shows a
            // toast on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    loader.stop();
                    Toast.makeText(ClientMasterSegmentDetails.this, "Something went wrong.Please try Again Later", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("textValue", "App getting crashed");

    }

}
