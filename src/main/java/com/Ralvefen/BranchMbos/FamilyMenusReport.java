/*
 * Shows up to four family report buttons and opens the report screen that matches the one pressed.
 * Each button's access comes from the codes in Constants.menuList, and its colour comes from fixed
 * gradients, then a saved theme colour, then grey if it is disabled. A click starts the spinner
 * and calls the web service with named properties on a background thread; fileHandler then picks a
 * path by the reply's prefix and shows every result on the main looper. Three values are shared
 * across threads: clickedId, which is captured when the request starts, serviceState, which a back
 * press sets to "stop" so a late reply is dropped, and the enabled flag of financialLayout.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import java.util.Objects;

import org.ksoap2.serialization.PropertyInfo;

public class FamilyMenusReport extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The four report buttons; the same views also make up the layouts list used for theme
     * recolouring.
     */
    public LinearLayout financialLayout,gcnosLayout,gdnosLayout,portfolioLayout;
    /**
     * False until onCreate resets them and MenuCheck sets a flag for each code it finds; onClick
     * reads them to choose between a toast and a service call.
     */
    public Boolean financialEnabled,gcnosEnabled,gdnosEnabled,portfolioEnabled;
    public String MyPREFERENCES = "LoginPref";
    /**
     * "" at start, "start" from ServiceCall and "stop" from onBackPressed; the background thread
     * reads it once, after the web call returns.
     */
    public String serviceState = "";
    public String MyThemePREFERENCES = "ColorPickerPref";
    public ArrayList<LinearLayout> layouts;
    /**
     * Id of the last clicked button, written in onClick before any request starts and copied by
     * initiateSerViceCall.
     */
    public Integer clickedId;
    /**
     * Spinner started on click and stopped by each path in fileHandler, in the background
     * exception handler, and by the alert OK buttons.
     */
    public RotateLoading loading;
    public ImageView searchIcon;

    /**
     * Ends this app's own process; System.exit(10) follows the kill call.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());//Kill Current Process.
        System.exit(10);
    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the current
     * process, so the app comes back from its entry screen; if the package has no launch intent,
     * nothing happens and the process keeps running.
     */
    public  static void  restartApp(Context context)
    {
        Intent restartIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName() );
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restartIntent);
            killCurrentProcess();
        }
    }
    @Override
    public  void onBackPressed()
    {
        super.onBackPressed();
        // Marks the screen as left, so a reply that arrives later is ignored by the background
        // thread instead of opening a report or an alert.
        serviceState = "stop";
    }
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_menus_report);
            // A non-null bundle means the activity is being rebuilt. With no user id in Constants
            // it restarts the app, and if the top activity of the first running task belongs to
            // another package it restarts as well.
            if (savedInstanceState != null) {
                if (Constants.LD_UID.isEmpty()) {
                    restartApp(this);
                }else{
                    ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTasks = null;
                    runningTasks = systemService.getRunningTasks(1);
                    // An empty task list skips the package check, so the screen loads normally.
                    if(!runningTasks.isEmpty()) {
                        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                        ComponentName appName = runningTaskInfo.topActivity;
                        if (appName.getPackageName().equals(getPackageName())) {
                        } else {
                            restartApp(this);
                        }
                    }
                }
            }
        //Widget
        LinearLayout mainLayout = findViewById(R.id.ldLayout);
        financialLayout = findViewById(R.id.btnfinacial);
        gcnosLayout = findViewById(R.id.btnGCNOS);
        gdnosLayout = findViewById(R.id.btnGDNOS);
        portfolioLayout  =findViewById(R.id.btnFamPortfolio);
        searchIcon  =findViewById(R.id.searchMenu);
        loading = findViewById(R.id.basic);
        // Paints the parent layout's background before the buttons get their own colours.
        designSettings();
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FamilyMenusReport.this, SearchMenus.class));
            }
        });
        // Reset here so MenuCheck decides each button's state fresh from the current menu list.
        financialEnabled = gcnosEnabled = gdnosEnabled = portfolioEnabled = false;
        financialLayout.setOnClickListener(this);
        gcnosLayout.setOnClickListener(this);
        gdnosLayout.setOnClickListener(this);
        portfolioLayout.setOnClickListener(this);
        // Layouts recoloured by the saved theme colour
        layouts = new ArrayList<>();
        layouts.add(financialLayout);
        layouts.add(gcnosLayout);
        layouts.add(gdnosLayout);
        layouts.add(portfolioLayout);

        // Each pair holds a start and an end colour, drawn from top-left to bottom-right; pair 1
        // goes to financial, 2 to portfolio, 3 to GCNOS and 4 to GDNOS.
        int[] gradientColors1 = {-7725283, -614246};
        int[] gradientColors2 = {-16640, -332134};
        int[] gradientColors3 = {-16693135, -6231089};
        int[] gradientColors4 = {-15675036, -9240650};

        // Create a GradientDrawable with the gradient colors
        GradientDrawable gradientDrawable1 = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                gradientColors1
        );

        GradientDrawable gradientDrawable2 = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                gradientColors2
        );

        GradientDrawable gradientDrawable3 = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                gradientColors3
        );


        GradientDrawable gradientDrawable4 = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                gradientColors4
        );

        findViewById(R.id.btnfinacial).setBackground(gradientDrawable1);
        findViewById(R.id.btnFamPortfolio).setBackground(gradientDrawable2);
        findViewById(R.id.btnGCNOS).setBackground(gradientDrawable3);
        findViewById(R.id.btnGDNOS).setBackground(gradientDrawable4);

        // Order matters: the gradients go first, then changeMenuTheme may cover all four with the
        // saved colour, and the grey checks below run last. Example: with a saved theme colour and
        // only "2904" in the menu list, financial shows the theme colour and the other three are
        // grey.
        MenuCheck();
        changeMenuTheme();

        // These report values in Constants are cleared each time this screen is created.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        if(!financialEnabled)
        {
            financialLayout.setBackgroundResource(R.drawable.grey);
        }
        if(!portfolioEnabled)
        {
            portfolioLayout.setBackgroundResource(R.drawable.grey);
        }
        if(!gcnosEnabled)
        {
            gcnosLayout.setBackgroundResource(R.drawable.grey);
        }
        if(!gdnosEnabled)
        {
            gdnosLayout.setBackgroundResource(R.drawable.grey);
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The string stored here is not read in this class; onCreate only tests whether a bundle
        // arrived.
        super.onSaveInstanceState(outState);
        // Store UI state in the savedInstanceState.
        outState.putString("textValue", "App getting crashed");
    }
    private void changeMenuTheme()
    {
        // Reads the colour int saved under "idName"; 0 is the default when nothing is saved, and
        // in that case the gradients stay.
        int theme = getSharedPreferences(MyThemePREFERENCES, MODE_PRIVATE).getInt("idName", 0);
        if (theme != 0) {
            for (LinearLayout layout : layouts) {
                layout.setBackgroundColor(theme);
            }
        }

    }
    /**
     * Only ever turns buttons on. Each of the four listed codes makes its layout visible and sets
     * its flag, while other codes and duplicates change nothing further; an empty list leaves all
     * four flags false.
     */
    private void MenuCheck()
    {
        for(int x = 0;x<Constants.menuList.size();x++)
        {
            String review = Constants.menuList.get(x);
            switch(review)
            {
                case "2904": {
                    financialLayout.setVisibility(View.VISIBLE);
                    financialEnabled = true;
                }
                break;
                case "2905": {
                    portfolioLayout.setVisibility(View.VISIBLE);
                    portfolioEnabled = true;
                }
                break;
                case "2907": {
                    gcnosLayout.setVisibility(View.VISIBLE);
                    gcnosEnabled = true;
                }
                break;
                case "2908": {
                    gdnosLayout.setVisibility(View.VISIBLE);
                    gdnosEnabled = true;
                }
                break;
            }

        }
    }
    /**
     * Builds the twelve login and session properties and hands them on. Setting serviceState to
     * "start" clears any earlier "stop", so this request's reply is handled.
     */
    private void ServiceCall(final String MethodName)
    {
        serviceState = "start";
        String username= null, pwd= null;
        try
        {
            // username is the trimmed result of AESUtils.et on the stored user id; if that throws,
            // or returns null so requireNonNull throws, username stays null and is sent that way.
            username = Objects.requireNonNull(AESUtils.et(Constants.LD_UID)).trim();
        }catch(Exception ignored){}
        try
        {
            pwd = Objects.requireNonNull(AESUtils.et(Constants.LD_PWD)).trim();
        }catch(Exception ignored){}

        PropertyInfo prop1, prop2 , prop3, prop4, prop5, prop6, prop7, prop8, prop9, prop10, prop11, prop12;
        prop1 = new PropertyInfo();
        prop2 = new PropertyInfo();
        prop3 = new PropertyInfo();
        prop4 = new PropertyInfo();
        prop5 = new PropertyInfo();
        prop6 = new PropertyInfo();
        prop7 = new PropertyInfo();
        prop8 = new PropertyInfo();
        prop9 = new PropertyInfo();
        prop10 = new PropertyInfo();
        prop11 = new PropertyInfo();
        prop12 = new PropertyInfo();

        // The array keeps prop1 to prop12 in the order written here, and that is the order passed
        // to the web call.
        PropertyInfo[] propArray = {prop1, prop2, prop3, prop4, prop5, prop6, prop7, prop8, prop9, prop10, prop11, prop12};

        prop1.setName("lcFirmNumber");
        prop1.setValue(Constants.ConLDFirmNum);
        prop2.setName("lcUserName");
        prop2.setValue(username);
        prop3.setName("lcPassword");
        prop3.setValue(pwd);
        prop4.setName("lcDataString");
        prop4.setValue(Constants.LD_ConStr);
        prop5.setName("lcFinancialYear");
        prop5.setValue(Constants.ConLDFinYrs);
        prop6.setName("lcExtension");
        prop6.setValue("");
        prop7.setName("lcDatadirectory");
        prop7.setValue("");
        prop8.setName("lndatasessionid");
        prop8.setValue(0);
        prop9.setName("lcLoginDate");
        prop9.setValue(Constants.ConTodayDate);
        prop10.setName("lcBranchId");
        prop10.setValue(Constants.ConBranchId.trim());
        prop11.setName("lcIpaddress");
        prop11.setValue("");
        prop12.setName("lnCloudcomputing");
        prop12.setValue(0);
        initiateSerViceCall(MethodName, propArray);
    }
    /**
     * Runs the web call off the main thread, because a blocking network call cannot run on the UI
     * thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] mPropertyInfoArray)
    {
        // Copied before the thread starts, so a later click cannot change which report screen this
        // reply opens.
        final Integer requestedId = clickedId;
        Thread serviceThread = new Thread (new Runnable() {
            @Override
            public void run()
            {
                String webServiceResponse;
                try{
                    webServiceResponse = AndroidUtils.callWebService(methodName, mPropertyInfoArray);
                    final Message msg = new Message();
                    msg.obj = webServiceResponse;
                    // A reply that arrives after a back press is dropped; nothing in that case
                    // stops the spinner.
                    if(!serviceState.equals("stop"))
                    {
                        // A session-expired reply skips fileHandler and goes to
                        // AndroidUtils.sessionAlert instead.
                        if(!webServiceResponse.startsWith("01~Session Expired, Please Re-login")) {
                            fileHandler(webServiceResponse, requestedId);
                        }else{
                            AndroidUtils.sessionAlert(FamilyMenusReport.this);
                        }
                    }
                }catch (Exception e){
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run()
                        {
                            loading.stop();
                            financialLayout.setEnabled(true);
                        }
                    });
                }
            }
        });
        serviceThread.start();
    }
    /**
     * Runs on the background thread and only sorts the reply. Every UI change is posted to the
     * main looper, and each path ends by stopping the spinner and re-enabling the financial
     * button, either at once or when OK is pressed.
     */
    private void fileHandler(final String respStr, final Integer replyId)
    {
        try {
            // Treated as a connection failure: a timeout text, a missing-host text, an empty or
            // blank reply, or an HTTP 500 text.
            if (respStr.equals("java.net.SocketTimeoutException") || respStr.trim().contains("No address associated with hostname") || respStr.trim().equals("") || respStr.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respStr.trim().equals("") || respStr.trim().equals("java.net.SocketTimeoutException") || respStr.trim().contains("No address associated with hostname")) {
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted one second later; if building or showing the dialog throws, the catch
                // below still stops the spinner after 10 ms.
                handler.postDelayed(new Runnable() {
                    public void run()
                    {
                        try
                        {
                            AlertDialog alert = new AlertDialog.Builder(FamilyMenusReport.this, R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("Server cannot be connected" + '\n' + "Please Try Later");
                            alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loading.stop();
                                    financialLayout.setEnabled(true);
                                }
                            });
                            alert.show();
                        }catch(Exception im){
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(new Runnable() {
                                public void run()
                                {
                                    loading.stop();
                                    financialLayout.setEnabled(true);
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            }else if(respStr.trim().startsWith("99~"))
            {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            loading.stop();
                            financialLayout.setEnabled(true);
                            // The id captured when the request started picks the report screen
                            // that matches the button the user pressed; a click that leaves it on
                            // an unlisted id opens nothing.
                            switch (replyId) {
                                case R.id.btnfinacial:
                                    Constants.ServiceResp = respStr;
                                    Constants.ToolbarName = "Family Financial Statement";
                                    Intent Financialselecturpt = new Intent(FamilyMenusReport.this, FinancialUI.class);
                                    startActivity(Financialselecturpt);
                                    break;
                                case R.id.btnGCNOS:
                                    Constants.ToolbarName = "Real Family Cash Net Outstanding";
                                    Constants.ServiceResp = respStr;
                                    Intent GcnosReport = new Intent(FamilyMenusReport.this, GCNOSUI.class);
                                    startActivity(GcnosReport);
                                    break;
                                case R.id.btnGDNOS:
                                    Constants.ToolbarName = "Real Family Derivative Net Outstanding";
                                    Constants.ServiceResp = respStr;
                                    Intent GDNOSReport = new Intent(FamilyMenusReport.this, GDNOSUI.class);
                                    startActivity(GDNOSReport);
                                    break;
                                case R.id.btnFamPortfolio:
                                    Constants.ToolbarName = "Real Family Cash Portfolio";
                                    Constants.ServiceResp = respStr;
                                    Intent Portfolio = new Intent(FamilyMenusReport.this, FamilyPortfolioUI.class);
                                    startActivity(Portfolio);
                                    break;
                            }
                        }catch (Exception e)
                        {
                            e.getMessage();
                            financialLayout.setEnabled(true);
                        }
                    }
                }, 50);
            }else if(respStr.startsWith("01~"))
            {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog alert = new AlertDialog.Builder(FamilyMenusReport.this, R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage(respStr.trim().substring(3));
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loading.stop();
                                financialLayout.setEnabled(true);
                            }
                        });
                        alert.show();
                    }
                }, 50);
            }else
            {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog alert = new AlertDialog.Builder(FamilyMenusReport.this, R.style.MyAlertDialogTheme).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage(respStr.trim());
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loading.stop();
                                financialLayout.setEnabled(true);
                            }
                        });
                        alert.show();
                    }
                }, 50);
            }
        }catch(Exception i)
        {
            i.getMessage();
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run()
                {
                    loading.stop();
                    financialLayout.setEnabled(true);
                }
            }, 10);
        }
    }
    /**
     * Chooses the light or dark start, middle and end colours from Constants.isDarkMOdeOn and
     * applies them at a 270 angle to the parent layout.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor , Constants.lightthemeEndColor, 270);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,  Constants.darkthemeEndColor, 270);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        // This adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }
    /**
     * Opens a popup anchored to v with the user menu. Only the change-password item is handled: it
     * clears Constants.mmlgnvia and opens LDChangepassword. The listener returns false for every
     * item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()) {
                    case (R.id.chngPass) : {
                        Constants.mmlgnvia = "";
                        Intent changePassword = new Intent(FamilyMenusReport.this, LDChangepassword.class);
                        startActivity(changePassword);
                        break;}
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the popup's menu and inflates it again, so each item appears once
        // after the inflate just above.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }
    /**
     * Rebuilds the menu with a welcome title holding the user id and the firm name, shows the
     * change-password item, and hides refresh, menus and submenus. menu_main must contain all six
     * ids, or findItem returns null and setting the title or visibility throws.
     */
    public boolean prepareUserMenu(Menu menu)
    {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome "+Constants.LD_UID);
        MenuItem refresh = menu.findItem(R.id.refrr);
        MenuItem menus = menu.findItem(R.id.menus);
        MenuItem subMenus = menu.findItem(R.id.submenus);
        MenuItem ChngPoint = menu.findItem(R.id.chngPass);
        MenuItem firm = menu.findItem(R.id.firm);
        firm.setVisible(true);
        firm.setTitle(Constants.FirmName);
        ChngPoint.setVisible(true);
        refresh.setVisible(false);
        menus.setVisible(false);
        subMenus.setVisible(false);
        // The result is whatever the superclass's onPrepareOptionsMenu returns for this menu.
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onClick(View v) {
        // Set before the switch, so initiateSerViceCall captures the id of this click.
        clickedId = v.getId();
        switch (v.getId())
        {
            case R.id.btnfinacial: {
                try {
                    if (!financialEnabled && clickedId == R.id.btnfinacial) {
                        showMsg();
                    } else {
                        loading.start();
                        // Kept disabled until the reply is handled; each reply path enables it
                        // again.
                        financialLayout.setEnabled(false);
                        ServiceCall("getFinStmtUI");
                    }
                }catch(Exception e)
                {
                    e.getMessage();
                }
            }
                break;

            case R.id.btnGCNOS: {
                try{
                    if (!gcnosEnabled && clickedId == R.id.btnGCNOS) {
                        showMsg();
                    } else {
                        loading.start();
                        // GCNOS and GDNOS call the same method with the same properties; only the
                        // captured clickedId decides whether GCNOSUI or GDNOSUI opens.
                        ServiceCall("getGlobalRptUI");
                    }}catch (Exception e)
                {
                    e.getMessage();
                }
            }
            break;

            case R.id.btnGDNOS: {
                try {
                    if (!gdnosEnabled && clickedId == R.id.btnGDNOS) {
                        showMsg();
                    } else {
                        loading.start();
                        ServiceCall("getGlobalRptUI");
                    }
                }catch (Exception e)
                {
                    e.getMessage();
                }
            }
            break;

            case R.id.btnFamPortfolio: {
                try {
                    if ( !portfolioEnabled && clickedId == R.id.btnFamPortfolio) {
                        showMsg();
                    } else {
                        loading.start();
                        // Calls the service with an empty property array and bypasses ServiceCall,
                        // so serviceState is not reset to "start" for this request.
                        initiateSerViceCall("getRealFamilymenu", new PropertyInfo[] {});
                    }
                }catch (Exception e)
                {
                    e.getMessage();
                }
            }
            break;
        }
    }
    /**
     * Shown when a button's code was not in the menu list; the button is still visible but starts
     * no request.
     */
    public void showMsg()
    {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

}
