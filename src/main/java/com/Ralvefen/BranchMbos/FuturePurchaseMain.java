/*
 * Loads ageing figures from a SOAP web service for this screen and, when the reply succeeds, shows
 * three dates and places a FutureUtilTab fragment in the report area. onCreate binds the views,
 * starts the loader, applies the themed gradient and calls ServiceCall. ServiceCall builds 38
 * named parameters and hands them to initiateSerViceCall, which makes the blocking call on a
 * worker thread and sorts the reply by its text or prefix. Results go back to the UI through
 * Handler posts on the main looper. The window is untouchable while a call runs, and the reply
 * handlers stop the loader and clear that flag, either directly or when an alert's OK is tapped.
 * The UI and the worker thread share callStatus, serviceMode, serviceResponse and the parsed date
 * strings.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity whose popup menu can reload the same report in place or move to the menu screens.
 */
public class FuturePurchaseMain extends AppCompatActivity {
    /**
     * Field 2 of a "99~" reply; it is stored but not displayed here.
     */
    private String strFuturePurchase;
    /**
     * Field 3 of a "99~" reply, shown in cashPayDateView.
     */
    private String strCashPaYDate;
    /**
     * Field 4 of a "99~" reply, shown in foPayinDateView.
     */
    private String strFoPayinDAte;
    /**
     * Field 5 of a "99~" reply; it is stored but not displayed here.
     */
    private String strSebiAgeingDate;
    /**
     * Field 6 of a "99~" reply, shown in nextTradeDateView.
     */
    private String strNextTradeDate;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public LinearLayout reportLayout;
    public RotateLoading loader;
    public Handler handler=null;
    /**
     * "service" on the first load and "refresh" from the popup; only "refresh" leaves the report
     * visible while new data loads.
     */
    public String serviceMode="";
    /**
     * Raw reply text. It is reset before each call and set by fileHandler, and the delayed
     * main-thread runnables read it after the worker has moved on.
     */
    public String serviceResponse="";
    /**
     * "start" while a call is wanted and "stop" after back is pressed; the worker thread reads it
     * once the web call returns.
     */
    public String callStatus="";
    public TextView cashPayDateView,foPayinDateView,nextTradeDateView;
    public String MyPREFERENCES="LoginPref";


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after leaving the screen so that a reply arriving later is ignored instead of
        // updating views or showing dialogs.
        callStatus="stop";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_purchase_main);
        // A non-null bundle means the activity is being recreated, not started fresh, so the
        // static login data is checked before anything else.
        if (savedInstanceState != null) {
            // An empty Constants.LD_UID on recreation sends the user through restartApp; the
            // login-based parameters built in ServiceCall read this value.
            if (Constants.LD_UID.isEmpty()==true){
                restartApp(FuturePurchaseMain.this);
            }else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is asked for; if its top activity belongs to another package,
                // the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(FuturePurchaseMain.this);
                    }
                }
            }
        }

        reportLayout=findViewById(R.id.reportLayout);
        final ListView futureUtilList = findViewById(R.id.lstFurtList);
        loader=findViewById(R.id.basic);
        cashPayDateView=findViewById(R.id.cashPayDate);
        foPayinDateView=findViewById(R.id.foPayinDate);
        nextTradeDateView=findViewById(R.id.txtNxtTradeDate);
        // The first load uses "service" so that ServiceCall hides reportLayout until a reply
        // arrives.
        serviceMode="service";
        // The loader keeps spinning until a reply handler stops it.
        loader.start();
        designSettings();
        ServiceCall();
    }

    /**
     * Builds the request for the ageing report and starts it. It returns at once, because
     * initiateSerViceCall does the network work on its own thread.
     */
    private void ServiceCall() {
        try {
            serviceResponse="";
            callStatus="start";
            // In refresh mode the previous report stays on screen during the reload; any other
            // mode hides it.
            if (serviceMode.equals("refresh")){
            }else {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null when no view has focus; the catch below lets the
                // call continue in that case.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
                String ErrorMsgHandler=ignored.getMessage();
            }
            // Blocks all touches until a reply handler clears this flag, so the user cannot fire a
            // second request during the first.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The user id and password are passed through AESUtils.et and trimmed before they are
            // sent.
            String LD_UID_XY=AESUtils.et(Constants.LD_UID);
            LD_UID_XY=LD_UID_XY.trim();
            String LD_PWD_XY=AESUtils.et(Constants.LD_PWD);
            LD_PWD_XY=LD_PWD_XY.trim();
            // The array length must equal the highest index plus one (0..37); adding a parameter
            // means growing the array and using the next index.
            PropertyInfo[] ParamsArray1 = new PropertyInfo[38];
            ParamsArray1[0] = new PropertyInfo();
            ParamsArray1[0].setName("lcDataString");
            ParamsArray1[0].setValue(Constants.LD_ConStr);
            ParamsArray1[1] = new PropertyInfo();
            ParamsArray1[1].setName("lcUserName");
            ParamsArray1[1].setValue(LD_UID_XY);
            ParamsArray1[2] = new PropertyInfo();
            ParamsArray1[2].setName("lcPassword");
            ParamsArray1[2].setValue(LD_PWD_XY);
            ParamsArray1[3] = new PropertyInfo();
            ParamsArray1[3].setName("lcFirmNumber");
            ParamsArray1[3].setValue(Constants.ConLDFirmNum);
            ParamsArray1[4] = new PropertyInfo();
            ParamsArray1[4].setName("lcFinancialYear");
            ParamsArray1[4].setValue(Constants.ConLDFinYrs);
            ParamsArray1[5] = new PropertyInfo();
            ParamsArray1[5].setName("lcBranchId");
            ParamsArray1[5].setValue(Constants.ConBranchId.trim());
            ParamsArray1[6] = new PropertyInfo();
            ParamsArray1[6].setName("lcLoginDate");
            ParamsArray1[6].setValue(Constants.ConTodayDate);
            ParamsArray1[7] = new PropertyInfo();
            ParamsArray1[7].setName("lcClientCode");
            ParamsArray1[7].setValue("");
            ParamsArray1[8] = new PropertyInfo();
            ParamsArray1[8].setName("lcTranDate");
            ParamsArray1[8].setValue(Constants.ConTodayDate);
            ParamsArray1[9] = new PropertyInfo();
            ParamsArray1[9].setName("lcDataCriteria");
            ParamsArray1[9].setValue("Debtors");
            ParamsArray1[10] = new PropertyInfo();
            ParamsArray1[10].setName("lnTotalDays1");
            // The twelve lnTotalDays values are 7, 15, 30 and then steps of 15 up to 165. They sit
            // in slots 10-12, 16-18 and 21-26, in that order.
            ParamsArray1[10].setValue(7);
            ParamsArray1[11] = new PropertyInfo();
            ParamsArray1[11].setName("lnTotalDays2");
            ParamsArray1[11].setValue(15);
            ParamsArray1[12] = new PropertyInfo();
            ParamsArray1[12].setName("lnTotalDays3");
            ParamsArray1[12].setValue(30);
            ParamsArray1[13] = new PropertyInfo();
            ParamsArray1[13].setName("lnAmount");
            ParamsArray1[13].setValue(0);
            ParamsArray1[14] = new PropertyInfo();
            ParamsArray1[14].setName("lnIgnoreFirmNumber");
            ParamsArray1[14].setValue(1);
            ParamsArray1[15] = new PropertyInfo();
            ParamsArray1[15].setName("lcMainString");
            ParamsArray1[15].setValue("");
            ParamsArray1[16] = new PropertyInfo();
            ParamsArray1[16].setName("lnTotalDays4");
            ParamsArray1[16].setValue(45);
            ParamsArray1[17] = new PropertyInfo();
            ParamsArray1[17].setName("lnTotalDays5");
            ParamsArray1[17].setValue(60);
            ParamsArray1[18] = new PropertyInfo();
            ParamsArray1[18].setName("lnTotalDays6");
            ParamsArray1[18].setValue(75);
            ParamsArray1[19] = new PropertyInfo();
            ParamsArray1[19].setName("lcMarketDate");
            ParamsArray1[19].setValue(Constants.ConTodayDate);
            ParamsArray1[20] = new PropertyInfo();
            ParamsArray1[20].setName("lcPOADate");
            ParamsArray1[20].setValue(Constants.ConTodayDate);
            ParamsArray1[21] = new PropertyInfo();
            ParamsArray1[21].setName("lnTotalDays7");
            ParamsArray1[21].setValue(90);
            ParamsArray1[22] = new PropertyInfo();
            ParamsArray1[22].setName("lnTotalDays8");
            ParamsArray1[22].setValue(105);
            ParamsArray1[23] = new PropertyInfo();
            ParamsArray1[23].setName("lnTotalDays9");
            ParamsArray1[23].setValue(120);
            ParamsArray1[24] = new PropertyInfo();
            ParamsArray1[24].setName("lnTotalDays10");
            ParamsArray1[24].setValue(135);
            ParamsArray1[25] = new PropertyInfo();
            ParamsArray1[25].setName("lnTotalDays11");
            ParamsArray1[25].setValue(150);
            ParamsArray1[26] = new PropertyInfo();
            ParamsArray1[26].setName("lnTotalDays12");
            ParamsArray1[26].setValue(165);
            ParamsArray1[27] = new PropertyInfo();
            ParamsArray1[27].setName("lnIncludePrevYear");
            ParamsArray1[27].setValue(0);
            ParamsArray1[28] = new PropertyInfo();
            ParamsArray1[28].setName("lnIgnoreBounced");
            ParamsArray1[28].setValue(0);
            ParamsArray1[29] = new PropertyInfo();
            ParamsArray1[29].setName("lnSebiAgeing");
            ParamsArray1[29].setValue(1);
            ParamsArray1[30] = new PropertyInfo();
            ParamsArray1[30].setName("lnExclInst");
            ParamsArray1[30].setValue(0);
            ParamsArray1[31] = new PropertyInfo();
            ParamsArray1[31].setName("lnOnlyRecoEntries");
            ParamsArray1[31].setValue(0);
            ParamsArray1[32] = new PropertyInfo();
            ParamsArray1[32].setName("lnTermCodeLogin");
            ParamsArray1[32].setValue(0);
            ParamsArray1[33] = new PropertyInfo();
            ParamsArray1[33].setName("lnInclSetupAc");
            ParamsArray1[33].setValue(0);
            ParamsArray1[34] = new PropertyInfo();
            ParamsArray1[34].setName("lnAgeingOnTranDate");
            ParamsArray1[34].setValue(0);
            ParamsArray1[35] = new PropertyInfo();
            ParamsArray1[35].setName("lnPlus2Days");
            ParamsArray1[35].setValue(0);
            ParamsArray1[36] = new PropertyInfo();
            ParamsArray1[36].setName("lnCreatedate");
            ParamsArray1[36].setValue(0);
            ParamsArray1[37] = new PropertyInfo();
            ParamsArray1[37].setName("lcMenuName");
            ParamsArray1[37].setValue("Ageing Across Year");
            // Starts the background request; everything after this line runs before any reply
            // exists.
            initiateSerViceCall("getAgeingAcrossYear", ParamsArray1);
            if (Constants.call.equals("comp")) {
            }
        } catch (Exception ignored) {
            String ErrorMsgHandler=ignored.getMessage();
        }
    }

    /**
     * Paints parentLayout with the light or dark three-colour gradient, chosen by
     * Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn!=true){
            // It is not night mode
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
        }else{
            // It is night mode
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate only checks whether the restored bundle is null and never reads this key.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Shows the main menu as a popup anchored to the tapped view. The menu is filled through
     * prepareUserMenu so that it carries the greeting title.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(FuturePurchaseMain.this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh restarts the loader and reruns the request in "refresh" mode, which
                // keeps the current report visible.
                if (item.getItemId()==R.id.refrr) {
                    try {
                        loader.start();
                        serviceMode ="refresh";
                        ServiceCall();
                    }catch (Exception ignored){
                        String ErrorMsgHandler=ignored.getMessage();
                        // Makes the screen touchable again if starting the refresh throws.
                        FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else if (item.getItemId()==R.id.menus) {
                    Intent i=new Intent(FuturePurchaseMain.this, MenusActivity.class);
                    // CLEAR_TOP reuses an existing MenusActivity in the task and finishes the
                    // activities above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                else if (item.getItemId()==R.id.submenus) {
                    Intent i=new Intent(FuturePurchaseMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }

    /**
     * Relaunches the app from its launcher entry and ends the current process. If the package has
     * no launch intent, it does nothing and the current screen keeps running.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            // The process is killed right after startActivity, so the relaunched app starts in a
            // new process and its static state begins empty.
            killCurrentProcess();
        }

    }

    private static void killCurrentProcess() {
        // killProcess normally does not return; System.exit is a fallback that runs only if it
        // does.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Rebuilds the menu from menu_main and sets the loginName item's title, for example "Welcome "
     * followed by the value of Constants.LD_UID. It returns the result of the base
     * onPrepareOptionsMenu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread so the blocking SOAP call stays off the
     * main thread. The reply is then sent to fileHandler, or to sessionAlert if the session has
     * expired.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] ParamsArray) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String SOAP_RESPONSE = AndroidUtils.callWebService(methodName,ParamsArray);
                    Message mesg = new Message();
                    mesg.obj = SOAP_RESPONSE;
                    // When back was pressed during the call, the reply is dropped and no handler
                    // runs.
                    if (callStatus.equals("stop")) {
                    }else {
                        // This prefix must be tested before fileHandler runs, because fileHandler
                        // treats every other "01~" reply as an ordinary message.
                        if (SOAP_RESPONSE.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(FuturePurchaseMain.this);
                        }else{
                            fileHandler(SOAP_RESPONSE);
                        }
                    }
                } catch (Exception ignored) {
                    try{
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loader.stop();
                                FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        },10);

                    }catch(Exception ignored1){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loader.stop();
                                FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        },10);

                    }
                }
            }
            // Runs on the worker thread and sorts the reply into four cases: connection failure,
            // "99~" success, "01~" message, or anything else. Each case posts its UI work to the
            // main looper.
            private void fileHandler(final String SOAP_RESPONSE) {
                try {
                    serviceResponse =SOAP_RESPONSE;
                    // Matches a timeout, a "No address associated with hostname" text, an HTTP 500
                    // text, or a reply that is empty after trimming. All of these get the same
                    // "Server cannot be connected" alert.
                    if (SOAP_RESPONSE.equals("java.net.SocketTimeoutException") || ((SOAP_RESPONSE.trim()).contains("No address associated with hostname"))
                            || (SOAP_RESPONSE.trim()).equals("") || (SOAP_RESPONSE.trim()).equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            (SOAP_RESPONSE.trim()).equals("") || (SOAP_RESPONSE.trim()).equals("java.net.SocketTimeoutException") || ((SOAP_RESPONSE.trim()).contains("No address associated with hostname"))) {
                        try {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // The alert is shown after a delay of 1000 ms.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FuturePurchaseMain.this,R.style.MyAlertDialogTheme);
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        // The dialog cannot be cancelled, so OK is the only way
                                        // out, and the loader and touch are restored only when OK
                                        // is tapped.
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loader.stop();
                                                FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception ignored) {
                                        // If the dialog cannot be shown, the loader and touch are
                                        // restored directly so the screen is not left frozen.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                loader.stop();
                                                FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        }, 10);
                                    }
                                }
                            }, 1000);
                        } catch (Exception ignored) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    loader.stop();
                                    FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }else if ((SOAP_RESPONSE.trim()).startsWith("99~")) {
                        // The -1 limit keeps empty fields in the array. The reply needs at least
                        // seven fields, so a shorter one throws here and the outer catch restores
                        // the UI. For example, "99~x~A~B~C~D~E" sets strFuturePurchase=A, cash=B,
                        // FO=C, Sebi=D and next=E, and field 1 is skipped.
                        String[] service_Response = serviceResponse.split("\\~", -1);
                        strFuturePurchase = service_Response[2];
                        strCashPaYDate = service_Response[3];
                        strFoPayinDAte = service_Response[4];
                        strSebiAgeingDate = service_Response[5];
                        strNextTradeDate = service_Response[6];
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Views can only be changed on the main thread, so the parsed values are
                        // applied in a runnable posted there.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Touch is restored first, so it stays restored even if a
                                    // later line in this block throws.
                                    FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    cashPayDateView.setText(":   "+strCashPaYDate);
                                    foPayinDateView.setText(":   "+strFoPayinDAte);
                                    nextTradeDateView.setText(":   "+strNextTradeDate);
                                    // The full reply is stored in Constants.ServiceResp before the
                                    // FutureUtilTab replace, so the static holds this reply when
                                    // the fragment is created.
                                    Constants.ServiceResp =serviceResponse;
                                    loader.stop();
                                    reportLayout.setVisibility(View.VISIBLE);
                                    fragmentManager = getSupportFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    // replace puts a new FutureUtilTab into containerViewRak on
                                    // every successful load, so a refresh swaps fragments instead
                                    // of stacking them.
                                    fragmentTransaction.replace(R.id.containerViewRak,new FutureUtilTab()).commit();


                                } catch (final Exception ignored) {
                                    String message=ignored.getMessage();
                                    loader.stop();
                                    // The loader stops and a generic toast is shown.
                                    Toast.makeText(FuturePurchaseMain.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 50);

                    }else if (SOAP_RESPONSE.startsWith("01~")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder alert = new AlertDialog.Builder(FuturePurchaseMain.this,R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = alert.create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage((serviceResponse.trim()).substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }});
                                alertDialog.show();
                            }
                        }, 50);

                    }else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder alert = new AlertDialog.Builder(FuturePurchaseMain.this,R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = alert.create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage((serviceResponse.trim()));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }});
                                alertDialog.show();
                            }
                        }, 50);
                    }

                } catch (Exception ignored) {
                    // Any exception while sorting the reply stops the loader and restores touch
                    // after 10 ms.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loader.stop();
                            FuturePurchaseMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    },10);

                }
            }
        });
        thread.start();
    }

    /**
     * These static accessors take the activity instance explicitly instead of using this.
     */
    public static void setStrFuturePurchase(FuturePurchaseMain instance, String strFuturePurchase) {
        instance.strFuturePurchase = strFuturePurchase;
    }

    public static String getStrCashPaYDate(FuturePurchaseMain instance) {
        return instance.strCashPaYDate;
    }

    public static void setStrCashPaYDate(FuturePurchaseMain instance, String strCashPaYDate) {
        instance.strCashPaYDate = strCashPaYDate;
    }

    public static String getStrFoPayinDAte(FuturePurchaseMain instance) {
        return instance.strFoPayinDAte;
    }

    public static void setStrFoPayinDAte(FuturePurchaseMain instance, String strFoPayinDAte) {
        instance.strFoPayinDAte = strFoPayinDAte;
    }

    public static void setStrSebiAgeingDate(FuturePurchaseMain instance, String strSebiAgeingDate) {
        instance.strSebiAgeingDate = strSebiAgeingDate;
    }

    public static String getStrNextTradeDate(FuturePurchaseMain instance) {
        return instance.strNextTradeDate;
    }

    public static void setStrNextTradeDate(FuturePurchaseMain instance, String strNextTradeDate) {
        instance.strNextTradeDate = strNextTradeDate;
    }

    // Static method to run the private method ServiceCall
    public static void runServiceCall(FuturePurchaseMain instance) {
        // ServiceCall changes views and window flags, so callers must invoke this on the main
        // thread.
        instance.ServiceCall();
    }
}
