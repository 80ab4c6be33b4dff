/*
 * Shows three report tiles (client master, client inward/operation status and rKYC status) and
 * enables each one only when a matching code appears in the shared Constants.menuList. Tapping an
 * enabled tile either opens another screen directly or, for the status tile, sends a SOAP request
 * on a worker thread. The reply goes through fileHandler, which shows an alert or hands the raw
 * reply to ClientInwardReport. Credentials, firm, branch and the reply itself pass through static
 * Constants fields. onCreate runs menuCheck before the greying step, because the greying step
 * reads the flags that menuCheck sets.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class MasterMenusReport extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each flag starts false in onCreate and is set by menuCheck; a false flag greys its tile and
     * makes onClick show showMsg instead of continuing.
     */
    public Boolean clientMasterEnabled,clientOpnStatusEnabled, rkycStatusEnabled;
    public String MyPREFERENCES = "LoginPref" ;
    public RotateLoading loadingIndicator;
    public ImageView searchMenuIcon;
    /**
     * Set to "start" when a request is built and to "stop" in onDestroy; the worker thread reads
     * it to decide whether to handle the reply at all.
     */
    public String serviceState="";
    /**
     * Holds the id of the last tapped tile; fileHandler reads it later, on another thread's posted
     * runnable, to decide whether a successful reply opens ClientInwardReport.
     */
    public Integer clickedId;
    public LinearLayout clientMasterLayout,clientOpnStatusLayout, rkycStatusLayout;
    /**
     * Holds the three tile layouts so changeMenuTheme can recolour them in one loop; the raw list
     * is cast back to LinearLayout there.
     */
    public ArrayList menuLayouts;
    public String MyThemePREFERENCES = "ColorPickerPref" ;

    public Intent intent;
    public GradientDrawable gradientDrawableGrey;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_menus_report);
        // A non-null bundle means the activity is being recreated; an empty static user id then
        // means the static login state is gone, so the app is restarted from its launcher screen.
        if (savedInstanceState != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(MasterMenusReport.this);
            } else {

                // Only the top task is fetched; if its top activity belongs to another package,
                // the app is also restarted.
                ActivityManager mngr = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
                List<ActivityManager. RunningTaskInfo > taskList = mngr.getRunningTasks( 1 );

                if(!taskList.isEmpty()){
                    if (!taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(MasterMenusReport.this);
                    }
                }
            }
        }

        LinearLayout fuelContactArea = (LinearLayout) findViewById(R.id.ldLayout);
        clientMasterLayout = (LinearLayout) findViewById(R.id.btnClientMAster);
        clientOpnStatusLayout = (LinearLayout) findViewById(R.id.btnClientOpnStatus);
        clientOpnStatusLayout = (LinearLayout) findViewById(R.id.btnClientOpnStatus);
        rkycStatusLayout = (LinearLayout) findViewById(R.id.btnRkycStatus);
        searchMenuIcon = (ImageView)findViewById(R.id.searchMenu);
        loadingIndicator = (RotateLoading)findViewById(R.id.basic);

        // The parent gradient is applied before the tiles get their own backgrounds.
        designSettings();

        searchMenuIcon.setOnClickListener(new View.OnClickListener()    {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MasterMenusReport.this, SearchMenus.class));
            }
        });


        menuLayouts = new ArrayList();
        menuLayouts.add(clientMasterLayout);
        menuLayouts.add(clientOpnStatusLayout);
        menuLayouts.add(rkycStatusLayout);


        clientMasterLayout.setOnClickListener(this);
        clientOpnStatusLayout.setOnClickListener(this);
        rkycStatusLayout.setOnClickListener(this);


        // Resetting all three to false before menuCheck means a tile is enabled only when its code
        // is found in the list.
        clientMasterEnabled = clientOpnStatusEnabled = rkycStatusEnabled = false;

        menuCheck();
        // The saved theme colour is applied first, so the gradients and grey backgrounds set below
        // override it where they apply.
        changeMenuTheme();

        // Clears report, toolbar and client selections so screens opened from here start without a
        // carried-over choice.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";


        // Only the first two tiles get a gradient here; the rKYC tile keeps the theme colour or
        // its layout background.
        int color[] = {0xff8A1F1D, 0xffFFBF00};
        int colorEnd[] = {0xffF6A09A, 0xffFAEE9A};
        int imageView[] = {R.id.btnClientMAster, R.id.btnClientOpnStatus};
        for(int i = 0; i < 2;i++)   {
            findViewById(imageView[i]).setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{color[i],colorEnd[i]}));
        }


        // Greying runs last, so a disabled tile shows grey whatever theme colour or gradient was
        // set before.
        if(clientMasterEnabled == false){
            clientMasterLayout.setBackgroundResource(R.drawable.grey);
        }
        if(clientOpnStatusEnabled == false){
            clientOpnStatusLayout.setBackgroundResource(R.drawable.grey);
        }
        if(rkycStatusEnabled == false){
            rkycStatusLayout.setBackgroundResource(R.drawable.grey);
        }

    }

    /**
     * Builds seven SOAP parameters in a fixed order (connection string, encrypted user, encrypted
     * password, firm, financial year, branch and an empty client code) and sends them as
     * LDCCMInwardDetails. Setting serviceState to "start" lets the worker thread handle the reply
     * unless the activity is destroyed first.
     */
    private void ServiceCallClientInward() {
        serviceState="start";
        PropertyInfo info8 = new PropertyInfo();
        PropertyInfo info7 = new PropertyInfo();
        PropertyInfo info6 = new PropertyInfo();
        PropertyInfo info5 = new PropertyInfo();
        PropertyInfo info4 = new PropertyInfo();
        PropertyInfo info3 = new PropertyInfo();
        PropertyInfo info2 = new PropertyInfo();
        PropertyInfo[] info = {info2,info3,info4,info5,info6,info7,info8};
        // If AESUtils.et throws, the value stays null and is sent as null.
        String strUser = null;
        try {
            strUser = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        String strPwd = null;
        try {
            strPwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }
        info[0].setName("lcDataString");
        info[0].setValue(Constants.LD_ConStr);
        info[1].setName("lcUserName");
        info[1].setValue(strUser);
        info[2].setName("lcPassword");
        info[2].setValue(strPwd);
        info[3].setName("lcFirmNumber");
        info[3].setValue(Constants.ConLDFirmNum);
        info[4].setName("lcFinancialYear");
        info[4].setValue(Constants.ConLDFinYrs);
        info[5].setName("lcBranchId");
        info[5].setValue(Constants.ConBranchId);
        info[6].setName("lcClientCode");
        info[6].setValue("");
        initiateSerViceCall("LDCCMInwardDetails", info);
    }

    /**
     * Reads the colour saved under "idName"; 0 is both the default when nothing is saved and the
     * "no theme" value, and it leaves the tiles unchanged. Any other value becomes the solid
     * background of every tile.
     */
    private void changeMenuTheme() {
        SharedPreferences settings;
        settings=getSharedPreferences(MyThemePREFERENCES,Context.MODE_PRIVATE);
        int colorLang=settings.getInt("idName",0);
        if(colorLang!=0){
            for(LinearLayout ll : (ArrayList<LinearLayout>)menuLayouts){
                ll.setBackgroundColor(colorLang);
            }
        }
    }

    /**
     * Picks the light or dark gradient colours from Constants according to the dark-mode flag, at
     * a 270 degree angle.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }


    /**
     * Runs the web-service call on a new thread so the network call stays off the main thread. The
     * reply is dropped if the activity has been destroyed. A reply starting with the
     * session-expired text goes to sessionAlert, and every other reply goes to fileHandler.
     */
    private void initiateSerViceCall(final String action, final PropertyInfo[] lcInfo) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String resp = "";
                    resp = AndroidUtils.callWebService(action, lcInfo);
                    final Message msg = new Message();
                    msg.obj = resp;
                    if (!serviceState.equals("stop")) {
                        // The session-expired text is matched only as a prefix, so any trailing
                        // text after it still counts.
                        if (!resp.startsWith("01~Session Expired, Please Re-login")) {
                            fileHandler(resp);
                        } else {
                            AndroidUtils.sessionAlert(MasterMenusReport.this);
                        }
                    }
                } catch (final Exception e) {
                    // Failure here runs on the worker thread, so the stop and clearFlags calls are
                    // posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                loadingIndicator.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
                                ex.getMessage();
                                loadingIndicator.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Runs on the worker thread and only classifies the reply; all UI work is posted to the main
     * looper. Connection failures (a socket timeout, an unresolved host, an empty string or HTTP
     * 500) show a server alert after 1 s. A "99~" reply stops the loader and either reports no
     * records or opens the report. A reply starting with "01~" shows the text after that prefix,
     * and anything else is shown as it is. In each alert case, pressing OK stops the loader and
     * clears the touch block.
     */
    private void fileHandler(final String str) {
        try{
            if (str.equals("java.net.SocketTimeoutException") || str.trim().contains("No address associated with hostname")
                    || str.trim().equals("") || str.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || str.trim().equals("") || str.trim().equals("java.net.SocketTimeoutException")
                    || str.trim().contains("No address associated with hostname")) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(MasterMenusReport.this, R.style.MyAlertDialogTheme);
                            AlertDialog alert;
                            builder1.setCancelable(false);
                            builder1.setTitle("Alert");
                            builder1.setMessage("Server cannot be connected\nPlease Try Later");
                            builder1.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingIndicator.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                            alert = builder1.create();
                            alert.show();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }, 1000);


            } else {
                // A limit of -1 keeps trailing empty fields, so "99~" splits into ["99", ""] and
                // index 1 exists; "99~0" gives ["99", "0"].
                String arrResp[] = str.split("\\~", -1);
                if (str.trim().startsWith("99~")) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingIndicator.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // A second field of "0" is treated as no records and only shows a
                                // dialog; the loader was already stopped above.
                                if (arrResp[1].trim().equals("0")) {

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MasterMenusReport.this,R.style.MyAlertDialogTheme);
                                    AlertDialog alert;
                                    builder1.setCancelable(false);
                                    builder1.setTitle("Alert");
                                    builder1.setMessage("No record Found");
                                    builder1.setIcon(R.drawable.spam);
                                    builder1.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                    alert = builder1.create();
                                    alert.show();
                                }
                                else {

                                    // Only the status tile reaches this call path; the whole raw
                                    // reply, not the split fields, is passed on through
                                    // Constants.ServiceResp.
                                    if (clickedId == R.id.btnClientOpnStatus) {
                                        Constants.ServiceResp = str;
                                        intent = new Intent(MasterMenusReport.this, ClientInwardReport.class);
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                loadingIndicator.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    }, 50);
                } else if (str.startsWith("01~")) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(MasterMenusReport.this,R.style.MyAlertDialogTheme);
                            builder1.setCancelable(false);
                            builder1.setTitle("Alert");
                            // Trimming first and cutting 3 characters drops the "01~" prefix, so
                            // "01~Invalid branch" is shown as "Invalid branch".
                            builder1.setMessage(str.trim().substring(3));
                            builder1.setIcon(R.drawable.spam);
                            builder1.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingIndicator.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }, 50);
                } else {

                    // Any reply that matches none of the patterns above is shown trimmed, as it
                    // is, so the user sees the server's own text.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(MasterMenusReport.this, R.style.MyAlertDialogTheme);
                            builder1.setCancelable(false);
                            builder1.setTitle("Alert");
                            builder1.setMessage(str.trim());
                            builder1.setIcon(R.drawable.spam);
                            builder1.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingIndicator.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }, 50);

                }
            }

        }catch(Exception e){
            // Any exception during classification still stops the loader and clears the touch
            // block after 10 ms on the main thread.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            },10);
        }
    }

    /**
     * Kills this app's own process and then exits with status 10; restartApp calls it after
     * starting the launcher intent.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Scans every entry of Constants.menuList: "9991" enables the status tile, and "1277" enables
     * both the client master and the rKYC tiles. An exception, such as a null list, is swallowed
     * and leaves the remaining flags false.
     */
    private void menuCheck() {
        try{
            for(int i = 0; i<Constants.menuList.size() ; i++){
                if(Constants.menuList.get(i).equals("9991")){
                    clientOpnStatusEnabled = true;
                } else if (Constants.menuList.get(i).equals("1277")) {
                    clientMasterEnabled = rkycStatusEnabled = true;
                }
            }
        }catch(Exception e){
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;

    }
    /**
     * Clears the given menu and inflates it again from menu_main. It then puts the user id in the
     * welcome title and shows the firm name and change-password items while hiding refresh, menus
     * and submenus. It returns the result of the base onPrepareOptionsMenu and is called by
     * showPopup.
     */
    public boolean prepareUserMenu(Menu menu){
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        loginNameItem.setTitle("Welcome "+Constants.LD_UID);
        MenuItem refreshItem = menu.findItem(R.id.refrr);
        MenuItem menusItem = menu.findItem(R.id.menus);
        MenuItem subMenusItem = menu.findItem(R.id.submenus);
        MenuItem changePasswordItem = menu.findItem(R.id.chngPass);
        MenuItem firmItem = menu.findItem(R.id.firm);
        firmItem.setVisible(true);
        firmItem.setTitle(Constants.FirmName);
        changePasswordItem.setVisible(true);
        refreshItem.setVisible(false);
        menusItem.setVisible(false);
        subMenusItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * If the package has no launch intent, nothing happens. Otherwise the launcher screen is
     * started with CLEAR_TOP and the process is killed, so the app starts again with its static
     * Constants state rebuilt.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName() );
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed marker string; onCreate checks only whether the bundle exists and never
        // reads this value.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    protected void onDestroy() {
        // Set before the base call so that a reply arriving after destruction is ignored by the
        // worker thread's check.
        serviceState = "stop";
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Stored before the switch because fileHandler reads it later to decide whether a reply
        // should open ClientInwardReport.
        clickedId = view.getId();

        switch(view.getId()){
            case R.id.btnClientMAster:

                try {
                    // A disabled tile shows the toast and returns before any screen or request is
                    // started.
                    if (!clientMasterEnabled) {
                        if (clickedId == R.id.btnClientMAster) {
                            showMsg();
                            return;
                        }
                    }

                    // The client master tile opens its screen directly, with no web-service call.
                    Intent intentClientMstrMain = new Intent(MasterMenusReport.this, ClientMasterMain.class);
                    startActivity(intentClientMstrMain);
                }catch(Exception e){
                    e.getMessage();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                break;
            case R.id.btnClientOpnStatus:

                try {
                    if (!clientOpnStatusEnabled) {
                        if (clickedId == R.id.btnClientOpnStatus) {
                            showMsg();
                            return;
                        }
                    }
                    // The loader started here runs until fileHandler or the worker thread's
                    // failure handler stops it.
                    loadingIndicator.start();
                    ServiceCallClientInward();
                }catch(Exception e){
                    e.getMessage();
                }
                break;

            case R.id.btnRkycStatus:

                try {
                    if (!rkycStatusEnabled) {
                        if (clickedId == R.id.btnRkycStatus) {
                            showMsg();
                            return;
                        }
                    }
                    loadingIndicator.start();
                    // The rKYC tile starts the loader and opens its screen without a web-service
                    // call.
                    startActivity(new Intent(MasterMenusReport.this, RekycStatusUI.class));
                }catch(Exception e){
                    e.getMessage();
                }
                break;
        }
    }

    /** Tells the user that the tapped menu is disabled. */
    public void showMsg() {
        Toast toast = Toast.makeText(MasterMenusReport.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Inflates menu_main into the popup, and prepareUserMenu then clears and rebuilds it with the
     * user and firm details. Only the change-password item is handled: it clears
     * Constants.mmlgnvia before opening LDChangepassword. The listener returns false for every
     * item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.chngPass:
                        Constants.mmlgnvia = "";
                        startActivity(new Intent(MasterMenusReport.this, LDChangepassword.class));
                        break;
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
