/*
 * Shows a grid of scrip report tiles, enables only the tiles whose menu IDs appear in
 * Constants.menuList, and opens the matching report screen when a tile is tapped. onCreate binds
 * the tiles, paints their gradients, runs menuCheck to set the *Allowed flags and visibility,
 * applies a saved theme colour, and then greys out the tiles that are not allowed. For the NCS,
 * NDS, GCNOS, GDNOS, brokerage and shortage tiles, onClick records clickedId, blocks touches and
 * calls ServiceCall. ServiceCall builds the ksoap2 login parameters and hands them to
 * initiateSerViceCall, which calls the web service on a worker thread and classifies the reply on
 * the main looper. A reply starting with "99~" is stored in Constants.ServiceResp and opens the
 * screen chosen by clickedId; other replies show an alert whose OK button stops the spinner and
 * unblocks the window. serviceStatus is shared with the worker thread: pressing back sets it to
 * "stop", so a reply that arrives later is ignored.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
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

public class ScripMenusReport extends AppCompatActivity implements View.OnClickListener
{
    public String MyPREFERENCES = "LoginPref";
    /**
     * Holds "start" while a request is in flight, and "stop" after onBackPressed. It is read by
     * the worker thread before it acts on a reply, and ServiceCall resets it to "start" on every
     * new call.
     */
    public String serviceStatus="";
    public RotateLoading loadingView;
    /**
     * Name of the SharedPreferences file that changeMenuTheme reads the saved tile colour from.
     */
    public String MyThemePREFERENCES = "ColorPickerPref";
    public Intent navIntent;
    /**
     * The view ID of the last tapped tile. The worker thread's success handler reads it later to
     * decide which report screen to open, so it must be set before ServiceCall runs.
     */
    public Integer clickedId;
    public LinearLayout ncsButton,ndsButton,gcnosButton,gdnosButton,brokerageButton;
    public LinearLayout portfolioButton,ultButton,cashTradeButton,derTradeButton;
    public LinearLayout spanMarginButton,proShortageButton,shortLongTermButton;
    /**
     * Permission flags. onCreate resets them to false, and menuCheck sets them to true. onCreate
     * uses them to grey out tiles, and onClick uses them to decide between showing a toast and
     * opening the report.
     */
    public Boolean ncsAllowed,ndsAllowed,gcnosAllowed,gdnosAllowed;
    public Boolean ultAllowed,cashTradeAllowed,derTradeAllowed,spanMarginAllowed,brokerageAllowed,proShortageAllowed;
    /**
     * Raw list of all twelve tile layouts, including the portfolio and short/long-term tiles. It
     * is filled in onCreate and used only by changeMenuTheme to recolour every tile at once.
     */
    public ArrayList menuLayouts;
    public GradientDrawable gradientDrawableGrey;
    public ImageView searchMenuIcon;

    /**
     * Builds the fixed set of twelve login and session parameters that every report service here
     * takes, and then starts the call asynchronously; the service name is the only input that
     * varies.
     */
    private void ServiceCall(final String serviceName)
    {
        // Re-arms the request, so a "stop" left over from an earlier back press does not suppress
        // this reply.
        serviceStatus = "start";
        String lcUserName = null, lcPassword = null;
        try {
            // If AESUtils.et throws, the exception is swallowed and the user name stays null, so
            // the request is still sent with a null value instead of failing here.
            lcUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        try {
            lcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }
        // Twelve slots, one for each parameter set below. The index order is the order the
        // parameters are sent in.
        final  PropertyInfo[] srvPropertyInfos = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        srvPropertyInfos[0].setName("lcFirmNumber");
        srvPropertyInfos[0].setValue(Constants.ConLDFirmNum);
        srvPropertyInfos[1].setName("lcUserName");
        srvPropertyInfos[1].setValue(lcUserName);
        srvPropertyInfos[2].setName("lcPassword");
        srvPropertyInfos[2].setValue(lcPassword);
        srvPropertyInfos[3].setName("lcDataString");
        srvPropertyInfos[3].setValue(Constants.LD_ConStr);
        srvPropertyInfos[4].setName("lcFinancialYear");
        srvPropertyInfos[4].setValue(Constants.ConLDFinYrs);
        srvPropertyInfos[5].setName("lcExtension");
        // Extension, data directory and IP address are always sent as empty strings, and the
        // session id and cloud flag as 0.
        srvPropertyInfos[5].setValue("");
        srvPropertyInfos[6].setName("lcDatadirectory");
        srvPropertyInfos[6].setValue("");
        srvPropertyInfos[7].setName("lndatasessionid");
        srvPropertyInfos[7].setValue(0);
        srvPropertyInfos[8].setName("lcLoginDate");
        srvPropertyInfos[8].setValue(Constants.ConTodayDate);
        srvPropertyInfos[9].setName("lcBranchId");
        srvPropertyInfos[9].setValue(Constants.ConBranchId);
        srvPropertyInfos[10].setName("lcIpaddress");
        srvPropertyInfos[10].setValue("");
        srvPropertyInfos[11].setName("lnCloudcomputing");
        srvPropertyInfos[11].setValue(0);

        // Returns immediately; the reply is handled later on the worker thread and posted back to
        // the main looper.
        initiateSerViceCall(serviceName, srvPropertyInfos);

    }

    /**
     * Applies a user-chosen background colour to every tile in menuLayouts. A stored value of 0
     * means no colour was saved, so the gradients painted in onCreate are left in place.
     */
    private void changeMenuTheme()
    {
        int idName = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE).getInt("idName", 0);
        if (idName != 0)
        {
            // Called from onCreate after menuCheck and before the grey step, so allowed tiles take
            // the saved colour while disallowed tiles are still overwritten with grey afterwards.
            for (Object object : menuLayouts) {
                LinearLayout layout = (LinearLayout) object;
                layout.setBackgroundColor(idName);
            }
        }
    }

    /**
     * Paints parentLayout with a three-colour gradient at 270 degrees, taking the dark or light
     * palette from Constants.isDarkMOdeOn. The layout must already be inflated.
     */
    private void designSettings()
    {//GRADIENT START
        if (!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor, 270);
        } else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor, 270);
        } //GRADIENT END

    }

    /**
     * Runs the SOAP call on a new thread, because network access is not allowed on the main
     * thread. All UI work from the reply is posted to the main looper through Handlers.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyInfos)
    {
        new Thread(new Runnable() {

            // Sorts the raw reply text into three outcomes: a connection failure, a success
            // (prefix "99~") that opens a report, or a message (prefix "01~" or any other text)
            // shown in an alert.
            private void fileHandler(final String response)
            {
                try {
                    // Timeouts, unresolved host names, empty text and HTTP 500 go to the outer
                    // else branch, which shows "Server cannot be connected". This test compares
                    // the untrimmed reply for the timeout case, so a timeout string with
                    // surrounding whitespace passes it.
                    if (!response.equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname") && !response.trim().equals("") && !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        // This test compares the trimmed text, so the whitespace-padded timeout
                        // case above falls into the inner else branch and gets the same connection
                        // dialog.
                        if (!(response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname"))) {
                            // Success is tested on the trimmed reply. The full reply, prefix
                            // included, is handed on in Constants.ServiceResp for the target
                            // screen to parse.
                            if (response.trim().startsWith("99~"))
                            {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        try {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // clickedId picks the destination, because the shared
                                            // report services return the same kind of reply for
                                            // several tiles. The trade, delivery and span tiles
                                            // never get here because they open directly in
                                            // onClick.
                                            switch (clickedId)
                                            {
                                                case R.id.btnNCS:
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Scrip Notional Cash";
                                                    navIntent = new Intent(ScripMenusReport.this, NCSUI.class);
                                                    startActivity(navIntent);
                                                    break;
                                                case R.id.btnNDS:
                                                    Constants.ToolbarName = "Scrip Notional Derivative";
                                                    Constants.ServiceResp = response;
                                                    navIntent = new Intent(ScripMenusReport.this, NDSUI.class);
                                                    startActivity(navIntent);
                                                    break;
                                                case R.id.btnGCNOS:
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Scrip Global Cash Net O/s";
                                                    navIntent = new Intent(ScripMenusReport.this, GCNOSUI.class);
                                                    startActivity(navIntent);
                                                    break;
                                                case R.id.btnGDNOS:
                                                    Constants.ServiceResp = response;
                                                    Constants.ToolbarName = "Scrip Global Derivative Net O/s";
                                                    navIntent = new Intent(ScripMenusReport.this, GDNOSUI.class);
                                                    startActivity(navIntent);
                                                    break;
                                                case R.id.btnBrockReport:
                                                    Constants.ToolbarName = "Scrip Wise";
                                                    Constants.ServiceResp = response;
                                                    navIntent = new Intent(ScripMenusReport.this, ClientBrockerageUI.class);
                                                    startActivity(navIntent);
                                                    break;
                                                // Unlike the other cases, this one leaves
                                                // Constants.ToolbarName unchanged, so it keeps the
                                                // empty value that onCreate set.
                                                case R.id.btnProShortage:
                                                    Constants.ServiceResp = response;
                                                    navIntent = new Intent(ScripMenusReport.this, ShortageUi.class);
                                                    startActivity(navIntent);
                                                    break;
                                            }
                                        }catch (Exception e)
                                        {
                                            e.getMessage();
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }
                                }, 50);

                            } else if (response.startsWith("01~"))
                            {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScripMenusReport.this, R.style.MyAlertDialogTheme);
                                        final AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.setTitle("Alert");
                                        // The dialog cannot be cancelled, so OK is the only way to
                                        // dismiss it. That button is what stops the spinner and
                                        // clears FLAG_NOT_TOUCHABLE, which onClick set before the
                                        // call.
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(response.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScripMenusReport.this, R.style.MyAlertDialogTheme);
                                        final AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(response.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScripMenusReport.this, R.style.MyAlertDialogTheme);
                                        final AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingView.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        }, 10);

                                    }
                                }
                            }, 1000);

                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScripMenusReport.this, R.style.MyAlertDialogTheme);
                                    final AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

            @Override
            public void run() {
                try {


                    // This call blocks until the service replies or fails, which is why it runs on
                    // this thread.
                    String result = AndroidUtils.callWebService(serviceName, propertyInfos);

                    Message msg = new Message();
                    msg.obj = result;
                    // A reply that arrives after a back press is dropped here without touching the
                    // UI.
                    if (!serviceStatus.equals("stop"))
                    {
                        // Session expiry is checked on the raw prefix and is handed to
                        // AndroidUtils.sessionAlert instead of the generic alerts in fileHandler.
                        if (result.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(ScripMenusReport.this);
                        }else
                        {
                            fileHandler(result);
                        }
                    }
                } catch (Exception e)
                {
                    // This catch runs on the worker thread, so window and view calls are posted
                    // to the main looper.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run()
                        {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            loadingView.stop();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Ends this app's own process, and calls System.exit with status 10 after it.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Each entry in Constants.menuList enables a tile. Every tile needs an exact ID.
     */
    private void menuCheck()
    {
        try
        {
            String menuId="";
            int caseStatement=-1;
            // Example: with menuList ["264", "999"], the first pass sets caseStatement to 0 and
            // shows NCS and NDS. On the second pass "999" matches no case, and because
            // caseStatement was reset to -1, nothing else is shown.
            for(int menuCount=0;menuCount<Constants.menuList.size();menuCount++)
            {
                menuId = Constants.menuList.get(menuCount);
                if (menuId.equals("281") || menuId.equals("283"))
                {
                    gcnosButton.setVisibility(View.VISIBLE);
                    gcnosAllowed=true;
                }
                if (menuId.equals("2483") || menuId.equals("285") || menuId.equals("2485"))
                {
                    gdnosButton.setVisibility(View.VISIBLE);
                    gdnosAllowed=true;
                }

                switch (menuId)
                {
                    case "264":
                        caseStatement=0;
                        break;
                    case "266":
                        caseStatement=1;
                        break;
                    case "1008":
                        caseStatement=2;
                        break;
                    case "1778":
                        caseStatement=3;
                        break;
                    case "1234":
                        caseStatement=4;
                        break;
                        case "339":
                        caseStatement=5;
                        break;
                }
                // A second switch turns the matched ID into an action. Case 0 and case 1 each
                // enable two tiles together.
                switch (caseStatement)
                {
                    case 0:
                        ncsButton.setVisibility(View.VISIBLE);
                        ndsButton.setVisibility(View.VISIBLE);
                        ncsAllowed=ndsAllowed=true;
                        break;
                    case 1:
                        cashTradeButton.setVisibility(View.VISIBLE);
                        derTradeButton.setVisibility(View.VISIBLE);
                        cashTradeAllowed=derTradeAllowed=true;
                        break;
                    case 2:
                        ultButton.setVisibility(View.VISIBLE);
                        ultAllowed=true;
                        break;
                    case 3:
                        spanMarginButton.setVisibility(View.VISIBLE);
                        spanMarginAllowed=true;
                        break;
                    case 4:
                        proShortageButton.setVisibility(View.VISIBLE);
                        proShortageAllowed=true;
                        break;
                    case 5:
                        brokerageButton.setVisibility(View.VISIBLE);
                        brokerageAllowed=true;
                        break;
                }
                     // The reset stops an earlier match from being applied again when a later
                     // entry matches no case.
                     caseStatement=-1;
            }

        }catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Relaunches the app from its launcher entry with CLEAR_TOP and then kills the current
     * process. If the package has no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context c) {
        Intent mStartActivity = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Set after super.onBackPressed(), so that any reply still pending on the worker thread is
        // ignored.
        serviceStatus = "stop";
    }

    /**
     * Opens the user menu anchored to the given view. Only the change-password item does anything;
     * it clears Constants.mmlgnvia first and then opens LDChangepassword.
     */
    public  void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem)
                    {
                        switch (menuItem.getItemId()) {
                            case R.id.chngPass:
                                Constants.mmlgnvia="";
                                startActivity(new Intent(ScripMenusReport.this, LDChangepassword.class));
                                break;

                        }

                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
        // prepareUserMenu clears this menu and inflates it again, so the item set that ends up
        // shown is the one configured there.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());

        popup.show();
    }

    /**
     * Rebuilds the menu from menu_main, shows the login name, the firm name and change password,
     * and hides refresh, menus and submenus. It returns whatever the base onPrepareOptionsMenu
     * returns.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginItem = menu.findItem(R.id.loginName);
        loginItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refreshMenuItem = menu.findItem(R.id.refrr);
        MenuItem menuItem = menu.findItem(R.id.menus);
        MenuItem menuItem2 = menu.findItem(R.id.submenus);
        MenuItem menuItem3 = menu.findItem(R.id.chngPass);
        MenuItem menuItem4 = menu.findItem(R.id.firm);
        menuItem4.setVisible(true);
        menuItem4.setTitle(Constants.FirmName);
        menuItem3.setVisible(true);
        refreshMenuItem.setVisible(false);
        menuItem.setVisible(false);
        menuItem2.setVisible(false);

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrip_menus_report);
        // A non-null saved state means the activity is being recreated. Constants values may have
        // been lost with the process, so an empty LD_UID triggers a full restart.
        if (savedInstanceState != null) {
            // Restoring from a saved state
            if(Constants.LD_UID.isEmpty()) {
                restartApp(ScripMenusReport.this);
            }
            else
            {
                ActivityManager termsAm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Looks only at the top running task. If that task's top activity belongs to
                // another package, the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> lstActivities = termsAm.getRunningTasks(1);
                if (!lstActivities.isEmpty()) {
                    if (!lstActivities.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(ScripMenusReport.this);
                    }
                }
            }
        }
        LinearLayout disableLayout = (LinearLayout)findViewById(R.id.ldLayout);

        searchMenuIcon = (ImageView) findViewById(R.id.searchMenu);
        ncsButton = (LinearLayout) findViewById(R.id.btnNCS);
        ndsButton = (LinearLayout) findViewById(R.id.btnNDS);
        gcnosButton = (LinearLayout) findViewById(R.id.btnGCNOS);
        gdnosButton= (LinearLayout) findViewById(R.id.btnGDNOS);
        portfolioButton= (LinearLayout) findViewById(R.id.btnPortfolio);
        ultButton= (LinearLayout) findViewById(R.id.btnUlt);
        cashTradeButton= (LinearLayout) findViewById(R.id.btnCashT);
        derTradeButton= (LinearLayout) findViewById(R.id.btnDerT);
        spanMarginButton= (LinearLayout) findViewById(R.id.btnSpanMargin);
        proShortageButton= (LinearLayout) findViewById(R.id.btnProShortage);
        shortLongTermButton= (LinearLayout) findViewById(R.id.btnShortLongTerm);
        brokerageButton= (LinearLayout) findViewById(R.id.btnBrockReport);

        loadingView = (RotateLoading) findViewById(R.id.basic);

        // Must run after setContentView, because it looks up parentLayout.
        designSettings();

        searchMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context=ScripMenusReport.this;
                context.startActivity(new Intent(context, SearchMenus.class));
            }
        });

        // Only ten tiles receive this listener. The portfolio and short/long-term tiles are not
        // wired here, so onClick never sees their IDs.
        ncsButton.setOnClickListener(this);
        ndsButton.setOnClickListener(this);
        gcnosButton .setOnClickListener(this);
        gdnosButton.setOnClickListener(this);
        cashTradeButton.setOnClickListener(this);
        derTradeButton.setOnClickListener(this);
        ultButton.setOnClickListener(this);
        spanMarginButton.setOnClickListener(this);
        brokerageButton.setOnClickListener(this);
        proShortageButton.setOnClickListener(this);
        // The flags start false on every creation and are turned on only by menuCheck below.
        ncsAllowed=ndsAllowed=gcnosAllowed=gdnosAllowed = false;
        ultAllowed=cashTradeAllowed=derTradeAllowed = spanMarginAllowed=brokerageAllowed=proShortageAllowed=false;

        menuLayouts = new ArrayList();

        menuLayouts.add(ndsButton);
        menuLayouts.add(ncsButton);
        menuLayouts.add(gcnosButton);
        menuLayouts.add(gdnosButton);
        menuLayouts.add(portfolioButton);
        menuLayouts.add(ultButton);
        menuLayouts.add(cashTradeButton);
        menuLayouts.add(derTradeButton);
        menuLayouts.add(spanMarginButton);
        menuLayouts.add(shortLongTermButton);
        menuLayouts.add(brokerageButton);
        menuLayouts.add(proShortageButton);

        // colorStart[i], colorEnd[i] and cardsId[i] describe the same tile, and the loop runs over
        // colorStart.length. All three arrays must therefore stay the same length, which is ten
        // here.
        int colorStart[]={0xff8a1f1d,0xffffbf00,0xff014871,0xff10d164,0xff3f5b0b,0xff22a8f4,0xff614385,0xfffd8451,0xffa44d01,0xff1e5b53};
        int colorEnd[]={0xfff6a09a,0xfffaee9a,0xffa0ebcf,0xff72ffb6,0xff56ab2f,0xffa0f1ea,0xff48b1bf,0xffffbd6f,0xffe99331,0xffccffaa};
        int cardsId[]={R.id.btnNCS,R.id.btnNDS,R.id.btnGCNOS ,R.id.btnGDNOS,R.id.btnUlt,R.id.btnCashT,R.id.btnDerT,R.id.btnSpanMargin,R.id.btnProShortage,R.id.btnBrockReport};


        for(int i=0;i<colorStart.length;i++)
        {
            findViewById(cardsId[i]).setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {colorStart[i], colorEnd[i] }));
        }

        // Order matters: menuCheck sets the flags, changeMenuTheme may replace every tile
        // background, and the grey step below runs last so disallowed tiles always end up grey.
        menuCheck();
        changeMenuTheme();
        // Clears the report context shared through Constants, so no screen opened from here
        // inherits a previous report's name, toolbar title or client selection.
        Constants.ReportName ="";
        Constants.ToolbarName="";
        Constants.selClientCode="";
        Constants.lastSelClient="";

        // Each tile with a false flag gets the grey drawable. Portfolio and short/long-term have
        // no flag and are never greyed here.
        if(!ncsAllowed)
        {
            ncsButton.setBackgroundResource(R.drawable.grey);
        }
        if(!ndsAllowed)
        {
            ndsButton.setBackgroundResource(R.drawable.grey);
        }
        if(!proShortageAllowed)
        {
            proShortageButton.setBackgroundResource(R.drawable.grey);
        }
        if(!brokerageAllowed)
        {
            brokerageButton.setBackgroundResource(R.drawable.grey);
        }
        if(!gcnosAllowed)
        {
            gcnosButton.setBackgroundResource(R.drawable.grey);
        }
        if(!gdnosAllowed)
        {
            gdnosButton.setBackgroundResource(R.drawable.grey);
        }
        if(!cashTradeAllowed)
        {
            cashTradeButton.setBackgroundResource(R.drawable.grey);
        }
        if(!derTradeAllowed)
        {
            derTradeButton.setBackgroundResource(R.drawable.grey);
        }
        if(!ultAllowed)
        {
            ultButton.setBackgroundResource(R.drawable.grey);
        }
        if(!spanMarginAllowed)
        {
            spanMarginButton.setBackgroundResource(R.drawable.grey);
        }

    }

    @Override
    public  void onClick(View v)
    {
        // Stored in the field rather than a local, because the success runnable in fileHandler
        // reads it after the service replies.
        clickedId =v.getId();

        switch (clickedId)
        {
            // Report tiles: a disallowed tile only shows a toast. Otherwise the spinner starts,
            // touch is blocked for the whole window, and the service call begins; the reply
            // handlers later undo the blocking.
            case R.id.btnNCS:
                if(!ncsAllowed && clickedId == R.id.btnNCS)
                {
                    showMsg();
                }else
                {
                    try
                    {
                        loadingView.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // NCS, NDS, shortage and brokerage all call getGlobalRptUI, and
                        // fileHandler tells them apart using clickedId.
                        ServiceCall("getGlobalRptUI");
                    }catch (Exception e)
                    {
                        e.getMessage();
                    }

                }
                break;
            case R.id.btnNDS:

                if(!ndsAllowed && clickedId == R.id.btnNDS)
                {
                    showMsg();
                }else
                {
                    try
                    {
                        loadingView.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall("getGlobalRptUI");
                    }catch (Exception e)
                    {
                        e.getMessage();
                    }
                }

                break;
            case R.id.btnProShortage:
                if(!proShortageAllowed && clickedId == R.id.btnProShortage)
                {
                    showMsg();
                }else
                {
                    try
                    {
                        loadingView.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall("getGlobalRptUI");
                    }catch (Exception e)
                    {
                        e.getMessage();
                    }
                }
                break;
            case R.id.btnGCNOS:
                if(!gcnosAllowed && clickedId == R.id.btnGCNOS)
                {
                    showMsg();
                }else {
                    try {
                        loadingView.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The GCNOS and GDNOS tiles use getGlobalScripRptUI instead.
                        ServiceCall("getGlobalScripRptUI");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                break;
            case R.id.btnGDNOS:

                if(!gdnosAllowed && clickedId == R.id.btnGDNOS)
                {
                    showMsg();
                }else
                {
                    try
                    {
                        loadingView.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall("getGlobalScripRptUI");
                    }catch (Exception e)
                    {
                        e.getMessage();
                    }
                }
                break;

            case R.id.btnBrockReport:
                if(!brokerageAllowed && clickedId == R.id.btnBrockReport) {
                    showMsg();
                }else
                {
                    try
                    {
                        loadingView.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall("getGlobalRptUI");
                    }catch (Exception e)
                    {
                        e.getMessage();
                    }
                }
                break;
            // Trade, delivery and span-margin tiles make no service call. They pass their title or
            // mode through Constants and open their screen directly, which is why they never block
            // touch.
            case R.id.btnCashT:
                try
                {
                    if(!cashTradeAllowed && clickedId == R.id.btnCashT)
                    {
                        showMsg();
                    }
                    else
                    {
                        loadingView.stop();
                        // NTradesUI serves both the cash and derivative tiles; TradeMenuName is
                        // the only thing that tells them apart.
                        Constants.TradeMenuName="Scrip Cash";
                        startActivity(new Intent(ScripMenusReport.this, NTradesUI.class));
                    }

                }catch (Exception e)
                {
                    e.getMessage();
                }
                break;
            case R.id.btnDerT:
                try
                {

                    if(!derTradeAllowed && clickedId == R.id.btnDerT)
                    {
                        showMsg();
                    }
                    else
                    {
                        loadingView.stop();
                        Constants.TradeMenuName="Scrip Derivative";
                        startActivity(new Intent(ScripMenusReport.this,NTradesUI.class));
                    }
                }catch (Exception e)
                {
                    e.getMessage();
                }

                break;
            case R.id.btnUlt:
                try
                {
                    if(!ultAllowed && clickedId == R.id.btnUlt)
                    {
                        showMsg();
                    }
                    else
                    {
                        loadingView.stop();
                        Constants.ToolbarName ="Scrip Net Final Delivery";
                        startActivity(new Intent(ScripMenusReport.this, UltimateDelMain.class));
                    }
                }catch (Exception e)
                {
                    e.getMessage();
                }
                break;
            case R.id.btnSpanMargin:
               try
               {
                   if(!spanMarginAllowed && clickedId == R.id.btnSpanMargin)
                   {
                       showMsg();
                   }
                   else
                   {
                       loadingView.stop();
                       Constants.ToolbarName = "Scrip Span Margine Breakup";
                       startActivity(new Intent(ScripMenusReport.this, SpanMarginReport.class));
                   }
               }catch (Exception e)
               {
                   e.getMessage();
               }
                break;


        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores a marker string under "textValue". Nothing in this class reads it back.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated options menu display.
        return true;

    }

    /**
     * Shown when a tile whose flag is false is tapped; the tile itself does nothing else.
     */
    public void showMsg()
    {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security",Toast.LENGTH_LONG).show();
    }

}
