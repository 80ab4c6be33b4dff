/*
 * Shows sixteen report tiles, turns on the ones whose codes appear in Constants.menuList, and
 * sends each tap either straight to a report screen or through a SOAP call first. onCreate binds
 * the tiles, resets the enable flags and runs MenuCheck. It then paints the tiles in layers:
 * gradients first, then an optional saved theme colour, then grey for disabled tiles. A tap
 * records clickedId, and service tiles start the spinner; ServiceCall builds the parameters and
 * initiateSerViceCall sends them on a worker thread. fileHandler sorts the reply by prefix and, on
 * the main looper, either shows an alert or opens the report picked by clickedId. The window's
 * not-touchable flag stays set from the call until one of those handlers clears it.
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

/**
 * Implements View.OnClickListener itself, so one onClick handles all sixteen tiles. The search
 * icon is the only view here with its own listener.
 */
public class QueryMenusReport extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to "start" when a service call begins and to "stop" by onBackPressed. The worker thread
     * drops any reply that arrives while it holds "stop".
     */
    public String serviceState = "";
    /**
     * These boxed Booleans start as null, so onCreate sets them all to false before MenuCheck
     * runs. Without that, the negation tests that grey tiles and gate taps would throw when
     * unboxing null. MenuCheck only ever sets them to true. The brokerage tile has no flag of its
     * own.
     */
    public Boolean cashEnabled, derivativeEnabled, spanMarginEnabled, nbfcEnabled,
            shortLongTermEnabled, billSummaryEnabled, currentStatusEnabled, clientInterestEnabled,
            stocksMovementEnabled, ultEnabled, portfolioEnabled, gdnosEnabled, gcnosEnabled, ndsEnabled, ncsEnabled;
    /**
     * Id of the last tapped tile. It is set before any service call so fileHandler can choose the
     * report screen when the reply arrives, and a later tap overwrites it. It stays null until the
     * first tap.
     */
    public Integer clickedId;
    public GradientDrawable gradientDrawableGrey;
    public String MyPREFERENCES = "LoginPref" ;
    /**
     * Name of the SharedPreferences file that changeMenuTheme reads the saved tile colour from.
     */
    public String MyThemePREFERENCES = "ColorPickerPref" ;
    public LinearLayout ncsButton, ndsButton, gcnosButton, gdnosButton, portfolioButton, ultButton, cashTButton,
            derivativeButton, spanMarginButton, nbfcButton, shortLongTermButton, brokerageReportButton,
            billSummaryButton, currentStatusButton, clientInterestButton, stocksMovementButton;
    /**
     * Raw list of the sixteen tile layouts, filled in onCreate. changeMenuTheme casts it to
     * ArrayList<LinearLayout> and recolours every entry.
     */
    public ArrayList menuLayouts;
    /**
     * Spinner shown while a service call runs. onClick starts it, and whichever result path
     * finishes stops it.
     */
    public RotateLoading rotateLoading;
    public ImageView searchMenuView;

    /**
     * This turns on menus granted by Constants.menuList. The stocks movement group matches any
     * entry containing one of its codes as a substring, while the other groups and the switch need
     * an exact match. Any exception stops the scan, leaving later menus disabled.
     */
    private void MenuCheck() {
        try {
            // Each code is tested against all three if-blocks and then the switch. Codes that
            // match nothing are ignored, and duplicate codes just repeat the same assignments. If
            // menuList is null, the exception lands in the catch and every flag stays false.
            for (int i = 0; i < Constants.menuList.size(); i++) {

                String currMenu = Constants.menuList.get(i);
                if (currMenu.equals("235") || currMenu.equals("237") || currMenu.equals("1315")) {
                    gcnosButton.setVisibility(View.VISIBLE);
                    gcnosEnabled = true;
                }
                if (currMenu.equals("1338") || currMenu.equals("1453") ||  currMenu.equals("239") ||  currMenu.equals("1498")) {
                    gdnosButton.setVisibility(View.VISIBLE);
                    gdnosEnabled = true;
                }
                // contains is a substring test, so a code such as "12883" or "25310" also unlocks
                // the stocks movement tile.
                if (currMenu.contains("2883") || currMenu.contains("2531")) {
                    stocksMovementButton.setVisibility(View.VISIBLE);
                    stocksMovementEnabled = true;
                }
                switch (currMenu) {
                    // This one code unlocks two tiles at once. Code 229 below does the same for
                    // the cash and derivative tiles.
                    case "211":
                        ncsButton.setVisibility(View.VISIBLE);
                        ndsButton.setVisibility(View.VISIBLE);
                        ncsEnabled = ndsEnabled = true;
                        break;

                    case "1913":
                        portfolioButton.setVisibility(View.VISIBLE);
                        portfolioEnabled = true;
                        break;

                    case "1007":
                        ultButton.setVisibility(View.VISIBLE);
                        ultEnabled = true;
                        break;

                    case "229":
                        cashTButton.setVisibility(View.VISIBLE);
                        derivativeButton.setVisibility(View.VISIBLE);
                        cashEnabled = derivativeEnabled = true;
                        break;

                    case "228":
                        spanMarginButton.setVisibility(View.VISIBLE);
                        spanMarginEnabled = true;
                        break;

                    case "1780":
                        nbfcButton.setVisibility(View.VISIBLE);
                        nbfcEnabled = true;
                        break;

                    case "2559":
                        shortLongTermButton.setVisibility(View.VISIBLE);
                        shortLongTermEnabled = true;
                        break;

                    // Only visibility changes for this code. With no enabled flag, onClick never
                    // blocks the brokerage tile and onCreate never greys it.
                    case "340":
                        brokerageReportButton.setVisibility(View.VISIBLE);
                        break;

                    case "160":
                        billSummaryButton.setVisibility(View.VISIBLE);
                        billSummaryEnabled = true;
                        break;

                    case "200":
                        currentStatusButton.setVisibility(View.VISIBLE);
                        currentStatusEnabled = true;
                        break;

                    case "224":
                        clientInterestButton.setVisibility(View.VISIBLE);
                        clientInterestEnabled = true;
                        break;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sets up the screen in a fixed order: optional restart check, view binding, background, flag
     * reset, MenuCheck, listeners, gradients, saved theme and grey pass. Later steps depend on
     * earlier ones, so reordering changes what the user sees. The whole setup sits in one try, so
     * an exception anywhere skips every step after it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query_menus_report);

        // A non-null Bundle means the activity is being recreated from saved state. With an empty
        // LD_UID there is no logged-in user in the static Constants, so restartApp sends the app
        // back to its launch activity.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(QueryMenusReport.this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for a single task. The package comparison is skipped when the list comes
                // back empty; otherwise a top activity from another package also triggers a
                // restart.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if (!taskList.isEmpty() && !taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(QueryMenusReport.this);
                }
            }
        }

        try {
            LinearLayout menuLayout = findViewById(R.id.ldLayout);
            ncsButton = findViewById(R.id.btnNCS);
            ndsButton = findViewById(R.id.btnNDS);
            gcnosButton = findViewById(R.id.btnGCNOS);
            gdnosButton = findViewById(R.id.btnGDNOS);
            portfolioButton = findViewById(R.id.btnPortfolio);
            ultButton = findViewById(R.id.btnUlt);
            cashTButton = findViewById(R.id.btnCashT);
            derivativeButton = findViewById(R.id.btnDerT);
            spanMarginButton = findViewById(R.id.btnSpanMargin);
            nbfcButton = findViewById(R.id.btnNBFC);
            shortLongTermButton = findViewById(R.id.btnShortLongTerm);
            brokerageReportButton = findViewById(R.id.btnBrockReport);
            billSummaryButton = findViewById(R.id.btnBillSumm);
            currentStatusButton = findViewById(R.id.btnCurStatus);
            clientInterestButton = findViewById(R.id.btnClientInt);
            stocksMovementButton = findViewById(R.id.btnStocksMovement);

            // The order of this list does not matter to changeMenuTheme, which treats every entry
            // alike. The colour loop below uses btnIds instead.
            menuLayouts = new ArrayList();
            menuLayouts.add(ncsButton);
            menuLayouts.add(ndsButton);
            menuLayouts.add(gcnosButton);
            menuLayouts.add(gdnosButton);
            menuLayouts.add(portfolioButton);
            menuLayouts.add(ultButton);
            menuLayouts.add(cashTButton);
            menuLayouts.add(derivativeButton);
            menuLayouts.add(spanMarginButton);
            menuLayouts.add(nbfcButton);
            menuLayouts.add(shortLongTermButton);
            menuLayouts.add(brokerageReportButton);
            menuLayouts.add(billSummaryButton);
            menuLayouts.add(currentStatusButton);
            menuLayouts.add(clientInterestButton);
            menuLayouts.add(stocksMovementButton);

            searchMenuView = findViewById(R.id.searchMenu);
            rotateLoading = findViewById(R.id.basic);

            // Paints the parent layout before any tile work is done; see designSettings.
            designSettings();

            searchMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(QueryMenusReport.this,SearchMenus.class));
                }
            });

            // This must run before MenuCheck, because MenuCheck never writes false and the grey
            // pass below unboxes every flag.
            ncsEnabled = ndsEnabled = gcnosEnabled = gdnosEnabled = portfolioEnabled = ultEnabled = cashEnabled =
                    derivativeEnabled = spanMarginEnabled = nbfcEnabled = shortLongTermEnabled = billSummaryEnabled =
                    currentStatusEnabled = clientInterestEnabled = stocksMovementEnabled = false;

            // Reads the static Constants.menuList, so the grants must already be filled in before
            // this screen opens. A failure inside MenuCheck is caught there, and onCreate carries
            // on with the flags as they stand.
            MenuCheck();

            ncsButton.setOnClickListener(this);
            ndsButton.setOnClickListener(this);
            gcnosButton.setOnClickListener(this);
            gdnosButton.setOnClickListener(this);
            portfolioButton.setOnClickListener(this);
            ultButton.setOnClickListener(this);
            cashTButton.setOnClickListener(this);
            derivativeButton.setOnClickListener(this);
            spanMarginButton.setOnClickListener(this);
            nbfcButton.setOnClickListener(this);
            shortLongTermButton.setOnClickListener(this);
            brokerageReportButton.setOnClickListener(this);
            billSummaryButton.setOnClickListener(this);
            currentStatusButton.setOnClickListener(this);
            clientInterestButton.setOnClickListener(this);
            stocksMovementButton.setOnClickListener(this);

            // Start and end colours are paired by index with btnIds, not with menuLayouts. In
            // btnIds, ult comes before portfolio and brokerage before short/long term; the
            // trailing notes name the tile for each slot.
            int[] startcolorList = {0xFF8A1F1D, 0xFFFFBF00, 0xFF014871,   //ncs, nds, gcnos
                    0xFF10D164, 0xFF3F5B0B, 0xFF22A8F4,            //gdnos, ult, portfolio
                    0xFF614385, 0xFFFD8451, 0xFFA44D01,            //cash, der, span
                    0xFF1E5B53, 0xFFF9957F, 0xFF511069,            //nbfc, brok, sl
                    0xFF6D678E, 0xFFED765E,                        //bill, curst
                    0xFF18C729, 0xFF9F54D6};                       //ci, sm

            int[] endcolorList = {0xFFF6A09A, 0xFFFAEE9A, 0xFFA0EBCF,   //ncs, nds, gcnos
                    0xFF72FFB6, 0xFF56AB2F, 0xFFA0F1EA,           //gdnos, ult, portfolio
                    0xFF48B1BF, 0xFFFFBD6F, 0xFFE99331,           //cash, der, span
                    0xFFCCFFAA, 0xFFF2F5D0, 0xFFD27BFF,           //nbfc, brok, sl
                    0xFFF6B5CC, 0xFFFEA858,                       //bill, curst
                    0xFFFEF500, 0xFFE0CBDA};                      //ci, sm

            int btnIds[] = {R.id.btnNCS, R.id.btnNDS, R.id.btnGCNOS,
                    R.id.btnGDNOS, R.id.btnUlt, R.id.btnPortfolio,
                    R.id.btnCashT, R.id.btnDerT, R.id.btnSpanMargin,
                    R.id.btnNBFC, R.id.btnBrockReport, R.id.btnShortLongTerm,
                    R.id.btnBillSumm, R.id.btnCurStatus, R.id.btnClientInt,R.id.btnStocksMovement};

            // The bound 16 must match the length of all three arrays. Each tile gets a two-stop
            // gradient from top-left to bottom-right. For example, index 0 (NCS) runs from
            // 0xFF8A1F1D to 0xFFF6A09A.
            for (int i = 0; i < 16; i++) {
                GradientDrawable gradientDrawable =
                        new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startcolorList[i], endcolorList[i]});
                findViewById(btnIds[i]).setBackground(gradientDrawable);
            }

            // Runs after the gradients, so a saved colour replaces them. It runs before the grey
            // pass, so disabled tiles stay grey whatever the theme.
            changeMenuTheme();

            // Clears report titles and client selections left in the shared Constants, so the next
            // report starts with none selected.
            Constants.ReportName = "";
            Constants.ToolbarName = "";
            Constants.selClientCode = "";
            Constants.lastSelClient = "";

            // Grey marks a disabled tile, but its listener stays attached. A tap still reaches
            // onClick, which shows showMsg instead of opening anything.
            if (!clientInterestEnabled)
                clientInterestButton.setBackgroundResource(R.drawable.grey);

            if (!stocksMovementEnabled)
                stocksMovementButton.setBackgroundResource(R.drawable.grey);

            if (!ultEnabled)
                ultButton.setBackgroundResource(R.drawable.grey);

            if (!portfolioEnabled)
                portfolioButton.setBackgroundResource(R.drawable.grey);

            if (!cashEnabled)
                cashTButton.setBackgroundResource(R.drawable.grey);

            if (!derivativeEnabled)
                derivativeButton.setBackgroundResource(R.drawable.grey);

            if (!spanMarginEnabled)
                spanMarginButton.setBackgroundResource(R.drawable.grey);

            if (!nbfcEnabled)
                nbfcButton.setBackgroundResource(R.drawable.grey);

            if (!shortLongTermEnabled)
                shortLongTermButton.setBackgroundResource(R.drawable.grey);

            if (!currentStatusEnabled)
                currentStatusButton.setBackgroundResource(R.drawable.grey);

            if (!ncsEnabled)
                ncsButton.setBackgroundResource(R.drawable.grey);

            if (!ndsEnabled)
                ndsButton.setBackgroundResource(R.drawable.grey);

            if (!gcnosEnabled)
                gcnosButton.setBackgroundResource(R.drawable.grey);

            if (!billSummaryEnabled)
                billSummaryButton.setBackgroundResource(R.drawable.grey);

            if (!gdnosEnabled)
                gdnosButton.setBackgroundResource(R.drawable.grey);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Ends the process in two steps: killProcess on this process id, then System.exit with status
     * 10.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP and then kills the current process. If
     * the package has no launch intent, nothing happens and the caller carries on as normal.
     */
    public static void restartApp(Context context) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName()
        );
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Marks the screen as stopped after the normal back handling. A reply still in flight on the
     * worker thread is then ignored instead of showing an alert or opening a report.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        serviceState = "stop";
    }

    /**
     * Builds the twelve login and session parameters used by the getGlobalRptUI and
     * getRegionZoneList calls, then passes them to initiateSerViceCall under the given operation
     * name. It blocks touches on the window first, and only the result handlers clear that flag.
     */
    private void ServiceCall(String relationService) {
        serviceState = "start";
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String uid = null;
        String pwd = null;
        String clientCode;
        try {
            // If AESUtils.et throws, uid stays null and is sent as a null value instead of
            // aborting the call. pwd below behaves the same way.
            uid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        try {
            clientCode = AESUtils.et(Constants.selClientCode).trim();
        } catch (Exception e) {
        }

        PropertyInfo lcFirmNumberPI = new PropertyInfo();
        PropertyInfo lcUserNamePI = new PropertyInfo();
        PropertyInfo lcPasswordPI = new PropertyInfo();
        PropertyInfo lcDataStringPI = new PropertyInfo();
        PropertyInfo lcFinancialYearPI = new PropertyInfo();
        PropertyInfo lcExtensionPI = new PropertyInfo();
        PropertyInfo lcDataDirectoryPI = new PropertyInfo();

        PropertyInfo lnDataSessionIdPI = new PropertyInfo();
        PropertyInfo lcLoginDatePI = new PropertyInfo();
        PropertyInfo lcBranchIdPI = new PropertyInfo();
        PropertyInfo lcIpAddressPI = new PropertyInfo();
        PropertyInfo lnCloudcomputingPI = new PropertyInfo();

        // The array order is the order of the SOAP parameters. The setName strings are what the
        // service sees.
        PropertyInfo[] propertyInfo = new PropertyInfo[]{lcFirmNumberPI, lcUserNamePI, lcPasswordPI, lcDataStringPI,
                lcFinancialYearPI, lcExtensionPI, lcDataDirectoryPI, lnDataSessionIdPI,
                lcLoginDatePI, lcBranchIdPI, lcIpAddressPI, lnCloudcomputingPI};


        lcFirmNumberPI.setName("lcFirmNumber");
        lcFirmNumberPI.setValue(Constants.ConLDFirmNum);
        lcUserNamePI.setName("lcUserName");
        lcUserNamePI.setValue(uid);
        lcPasswordPI.setName("lcPassword");
        lcPasswordPI.setValue(pwd);
        lcDataStringPI.setName("lcDataString");
        lcDataStringPI.setValue(Constants.LD_ConStr);
        lcFinancialYearPI.setName("lcFinancialYear");
        lcFinancialYearPI.setValue(Constants.ConLDFinYrs);
        lcExtensionPI.setName("lcExtension");
        // Several parameters are fixed: empty strings for extension, data directory and IP
        // address, and 0 for the session id and the cloud flag.
        lcExtensionPI.setValue("");
        lcDataDirectoryPI.setName("lcDatadirectory");
        lcDataDirectoryPI.setValue("");
        lnDataSessionIdPI.setName("lndatasessionid");
        lnDataSessionIdPI.setValue(0);
        lcLoginDatePI.setName("lcLoginDate");
        lcLoginDatePI.setValue(Constants.ConTodayDate);
        lcBranchIdPI.setName("lcBranchId");
        lcBranchIdPI.setValue(Constants.ConBranchId.trim());
        lcIpAddressPI.setName("lcIpaddress");
        lcIpAddressPI.setValue("");
        // Index 11 is lnCloudcomputingPI itself, reached through the array; it is the same object
        // as the named variable.
        propertyInfo[11].setName("lnCloudcomputing");
        propertyInfo[11].setValue(0);

        // Returns at once; the reply is handled later on a worker thread.
        initiateSerViceCall(relationService, propertyInfo);
    }

    /**
     * Builds thirteen parameters for getExchangeObligation from the same stored login, firm, year
     * and branch values, and sends them through initiateSerViceCall. Unlike ServiceCall, it sends
     * the branch id untrimmed, passes today's date as lcTransactionDate, and adds the fixed
     * strings and flag set below.
     */
    private void ServiceLiveObligation() {

        serviceState = "start";
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String uid = null;
        String pwd = null;
        String clientCode;
        try {
            uid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        try {
            clientCode = AESUtils.et(Constants.selClientCode).trim();
        } catch (Exception e) {
        }

        PropertyInfo lcUserNamePI = new PropertyInfo();
        PropertyInfo lcPasswordPI = new PropertyInfo();
        PropertyInfo lcDataStringPI = new PropertyInfo();
        PropertyInfo lcFirmNumberPI = new PropertyInfo();
        PropertyInfo lcFinancialYearPI = new PropertyInfo();
        PropertyInfo lcTemporayStringPI = new PropertyInfo();
        PropertyInfo lcTransactionDatePI = new PropertyInfo();
        PropertyInfo lcLocalOutPutDirPI = new PropertyInfo();

        PropertyInfo lcAppCalledFromPI = new PropertyInfo();
        PropertyInfo lcBranchCodePI = new PropertyInfo();
        PropertyInfo lbTurnOverOnStrikePricePI = new PropertyInfo();
        PropertyInfo lcExchangePI = new PropertyInfo();
        PropertyInfo lcComputerNamePI = new PropertyInfo();

        // The parameter order here differs from ServiceCall and must match what
        // "getExchangeObligation" expects.
        PropertyInfo[] propertyInfo = new PropertyInfo[]{lcUserNamePI, lcPasswordPI, lcDataStringPI, lcFirmNumberPI,
                lcFinancialYearPI, lcTemporayStringPI, lcTransactionDatePI, lcLocalOutPutDirPI,
                lcAppCalledFromPI, lcBranchCodePI, lbTurnOverOnStrikePricePI, lcExchangePI, lcComputerNamePI};

        lcUserNamePI.setName("lcUserName");
        lcUserNamePI.setValue(uid);
        lcPasswordPI.setName("lcPassword");
        lcPasswordPI.setValue(pwd);
        lcDataStringPI.setName("lcDataString");
        lcDataStringPI.setValue(Constants.LD_ConStr);
        lcFirmNumberPI.setName("lcFirmNumber");
        lcFirmNumberPI.setValue(Constants.ConLDFirmNum);
        lcFinancialYearPI.setName("lcFinancialYear");
        lcFinancialYearPI.setValue(Constants.ConLDFinYrs);
        lcTemporayStringPI.setName("lcTemporayString");
        lcTemporayStringPI.setValue("~forgetme");
        lcTransactionDatePI.setName("lcTransactionDate");
        lcTransactionDatePI.setValue(Constants.ConTodayDate);
        lcLocalOutPutDirPI.setName("lcLocalOutPutDir");
        lcLocalOutPutDirPI.setValue("");
        lcAppCalledFromPI.setName("lcAppCalledFrom");
        lcAppCalledFromPI.setValue("APP_CALLED_FROM_PLACEHOLDER");
        lcBranchCodePI.setName("lcBranchCode");
        lcBranchCodePI.setValue(Constants.ConBranchId);
        lbTurnOverOnStrikePricePI.setName("lbTurnOverOnStrikePrice");
        // Sent as a boolean value rather than a string.
        lbTurnOverOnStrikePricePI.setValue(false);
        lcExchangePI.setName("lcExchange");
        lcExchangePI.setValue("");
        lcComputerNamePI.setName("lcComputerName");
        lcComputerNamePI.setValue("LD Mobile");

        initiateSerViceCall("getExchangeObligation", propertyInfo);
    }

    /**
     * Reads the colour saved under "idName". The default 0 means no choice was made, so the
     * gradients stay. Any other value, such as 0xFF3366CC, paints all sixteen tiles that one solid
     * colour, which means a stored 0 can't be told apart from no choice.
     */
    private void changeMenuTheme() {
        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        int color = sharedpreferences.getInt("idName", 0);
        if (color != 0) {
            for (LinearLayout item : (ArrayList<LinearLayout>) menuLayouts) {
                item.setBackgroundColor(color);
            }
        }
    }

    /**
     * Paints parentLayout with a three-colour gradient from Constants. It picks the dark set when
     * isDarkMOdeOn is true and the light set otherwise, and passes the same final argument, 270,
     * in both cases.
     */
    private void designSettings()
    {
        if (!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor,270);
        }
        else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor,270);
        }
    }

    /**
     * Runs the blocking callWebService on a new thread so the main thread stays free. Any
     * exception is caught, including a null result failing on startsWith, and the spinner and
     * touch block are then cleared on the main looper.
     */
    private void initiateSerViceCall(String serviceName, PropertyInfo[] propertyInfo) {
        Thread wsCall = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(serviceName, propertyInfo);
                    Message msg = new Message();
                    msg.obj = result;
                    // A reply that arrives after a back press is dropped here and gets no further
                    // handling.
                    if (!serviceState.equals("stop")) {
                        // The session-expired text is checked before fileHandler runs. Otherwise
                        // fileHandler's own "01~" branch would show it as an ordinary alert.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(QueryMenusReport.this);
                        }
                        else{
                            fileHandler(result);
                        }
                    }

                } catch (Exception Ex) {
                    // This catch runs on the worker thread, so the view work is posted to the
                    // main looper. The nested catch retries the same two steps if the first
                    // attempt throws.
                    Ex.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        rotateLoading.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ex) {
                        ex.getMessage();
                        rotateLoading.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                        }
                    });
                }
            }
        });
        wsCall.start();
    }

    /**
     * Called on the worker thread, so every UI step is posted to the main looper. The reply is
     * tested in this order: connection failure or blank, then a "99~" success, then a "01~" error,
     * then anything else. Each path ends by stopping the spinner and clearing the touch block.
     */
    private void fileHandler(final String retString) {
        try {
                // Matches timeouts, unresolved hosts, an HTTP 500 message, and empty or
                // whitespace-only text. Testing these first keeps a blank reply away from the
                // prefix tests below.
                if (retString.equals("java.net.SocketTimeoutException") || retString.trim().contains("No address associated with hostname")
                        || retString.trim().equals("")||retString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||retString.trim().equals("")
                        || retString.trim().equals("java.net.SocketTimeoutException") || retString.trim().contains("No address associated with hostname") ) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The alert appears after one second. Its OK button, not the dialog itself,
                    // clears the spinner and touch block, so the screen stays locked until OK is
                    // tapped.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(QueryMenusReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Server cannot be connected" + "\nPlease Try Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        rotateLoading.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception ex) {
                                // If building or showing the dialog fails, the screen is unlocked
                                // after 10 ms instead of staying blocked.
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rotateLoading.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                }, 10);
                            }
                        }
                    }, 1000);
                } else if (retString.trim().startsWith("99~")) {
                                        // Success path: after 50 ms the screen is unlocked first,
                                        // then clickedId picks the report. The whole reply, "99~"
                                        // prefix included, is left in Constants.ServiceResp for
                                        // the screen being opened.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    rotateLoading.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                    // clickedId is unboxed here. Ids with no case, such
                                                    // as tiles that open their screens directly, pass
                                                    // through and nothing opens. Current Status opens
                                                    // TrialBalanceUI with the getRegionZoneList reply.
                                                    switch (clickedId) {

                                                        case R.id.btnGDNOS:
                                                            try {
                                                                Constants.ToolbarName = "Client Global Derivative Net O/s";
                                                                Constants.ServiceResp = retString;
                                                                Intent gdnosIntent = new Intent(QueryMenusReport.this, GDNOSUI.class);
                                                                startActivity(gdnosIntent);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;

                                                        case R.id.btnGCNOS:
                                                            try {
                                                                Constants.ToolbarName = "Client Global Cash Net O/s";
                                                                Constants.ServiceResp = retString;
                                                                Intent globOutStand = new Intent(QueryMenusReport.this, GCNOSUI.class);
                                                                startActivity(globOutStand);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;

                                                        case R.id.btnNDS:
                                                            try {
                                                                Constants.ToolbarName = "Client Notional Derivative";
                                                                Constants.ServiceResp = retString;
                                                                Intent ndsIntent = new Intent(QueryMenusReport.this, NDSUI.class);
                                                                startActivity(ndsIntent);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;

                                                        case R.id.btnNCS:
                                                            try {
                                                                Constants.ServiceResp = retString;
                                                                Constants.ToolbarName = "Client Notional Cash";
                                                                Intent ncsIntent = new Intent(QueryMenusReport.this, NCSUI.class);
                                                                startActivity(ncsIntent);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;

                                                        case R.id.btnBillSumm:
                                                            try {
                                                                Constants.ToolbarName = "Bill Summary";
                                                                Constants.ServiceResp = retString;
                                                                Intent billSummIntent = new Intent(QueryMenusReport.this,BillSummaryUi.class);
                                                                startActivity(billSummIntent);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;

                                                        case R.id.btnCurStatus:
                                                            try {
                                                                Constants.ServiceResp = retString;
                                                                Constants.ToolbarName = "Current Status";
                                                                Intent curStatus = new Intent(QueryMenusReport.this, TrialBalanceUI.class);
                                                                startActivity(curStatus);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;

                                                        // Brokerage also sets ReportName, which onCreate
                                                        // clears each time this screen is created.
                                                        case R.id.btnBrockReport:
                                                            try {
                                                                Constants.ServiceResp = retString;
                                                                Constants.ToolbarName = "Client Wise";
                                                                Constants.ReportName="Client Wise";
                                                                Intent brolintent = new Intent(QueryMenusReport.this, ClientBrockerageUI.class);
                                                                startActivity(brolintent);
                                                            } catch (Exception ex) {
                                                                ex.getMessage();
                                                                rotateLoading.stop();
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                            break;
                                                    }

                                                } catch (Exception ex) {
                                                    ex.getMessage();
                                                    rotateLoading.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            }
                                        }, 50);
                    }
                    else if (retString.startsWith("01~")) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(QueryMenusReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(retString.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        rotateLoading.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }else{
                    // Any other reply is shown whole after trimming, and the screen stays locked
                    // until OK is tapped, as in the branches above.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(QueryMenusReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(retString.trim());
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    rotateLoading.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 50);

                    }

        } catch (Exception ex) {
            ex.getMessage();

            // Unlocks the screen after 10 ms if sorting the reply or posting a handler throws.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rotateLoading.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);

        }
    }


    /**
     * Records clickedId, then either calls a service (the six global tiles and Current Status) or
     * opens a report screen directly. A disabled tile shows showMsg and returns before any spinner
     * starts or any screen opens.
     */
    @Override
    public void onClick(View view) {
        clickedId = view.getId();
        switch (view.getId()) {
            // These six tiles share the getGlobalRptUI call. Which report opens is decided later
            // in fileHandler from clickedId. Brokerage has no flag check, so it always calls the
            // service.
            case R.id.btnNCS:
            case R.id.btnNDS:
            case R.id.btnGCNOS:
            case R.id.btnGDNOS:
            case R.id.btnBrockReport:
            case R.id.btnBillSumm:
                try {
                    // The clickedId comparison limits each check to its own tile, because all six
                    // cases run this same block.
                    if(!ncsEnabled && clickedId == R.id.btnNCS) {
                        showMsg();
                        return;
                    }
                    if(!ndsEnabled && clickedId == R.id.btnNDS) {
                        showMsg();
                        return;
                    }
                    if(!gcnosEnabled && clickedId == R.id.btnGCNOS) {
                        showMsg();
                        return;
                    }
                    if(!billSummaryEnabled && clickedId == R.id.btnBillSumm) {
                        showMsg();
                        return;
                    }
                    if(!gdnosEnabled && clickedId == R.id.btnGDNOS) {
                        showMsg();
                        return;
                    }
                    // The spinner starts just before ServiceCall blocks touches. fileHandler or
                    // the error handler in initiateSerViceCall undoes both.
                    rotateLoading.start();
                    ServiceCall("getGlobalRptUI");
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnCurStatus:
                try {
                    if(!currentStatusEnabled && clickedId == R.id.btnCurStatus) {
                        showMsg();
                        return;
                    }
                    rotateLoading.start();
                    // Current Status asks for getRegionZoneList, but fileHandler still opens its
                    // report by clickedId.
                    ServiceCall("getRegionZoneList");
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnUlt:
                try {
                    // Ult stops any running spinner before its flag check. Most of the other
                    // direct tiles stop it only after their check passes.
                    rotateLoading.stop();
                    if(!ultEnabled && clickedId == R.id.btnUlt) {
                        showMsg();
                        return;
                    }
                    Constants.ToolbarName = "Client Net Final Delivery";
                    Intent ultIntent = new Intent(QueryMenusReport.this,UltimateDelMain.class);
                    startActivity(ultIntent);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnCashT:
            try {
                if(!cashEnabled && clickedId == R.id.btnCashT) {
                    showMsg();
                    return;
                }
                rotateLoading.stop();
                // Cash and Derivative open the same NTradesUI screen and differ only in the
                // TradeMenuName they set first.
                Constants.TradeMenuName = "Cash";
                Intent cashIntent = new Intent(QueryMenusReport.this,NTradesUI.class);
                startActivity(cashIntent);
            } catch (Exception ex) {
                ex.getMessage();
            }break;

            case R.id.btnDerT:
                try {
                    if(!derivativeEnabled && clickedId == R.id.btnDerT) {
                        showMsg();
                        return;
                    }
                    rotateLoading.stop();
                    Constants.TradeMenuName = "Derivative";
                    Intent derIntent = new Intent(QueryMenusReport.this,NTradesUI.class);
                    startActivity(derIntent);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnSpanMargin:
                try {
                    if(!spanMarginEnabled && clickedId == R.id.btnSpanMargin) {
                        showMsg();
                        return;
                    }
                    rotateLoading.stop();
                    Constants.ToolbarName = "Client Span Margine Breakup";
                    Intent spanIntent = new Intent(QueryMenusReport.this,SpanMarginReport.class);
                    startActivity(spanIntent);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnNBFC:
                try {
                    if(!nbfcEnabled && clickedId == R.id.btnNBFC) {
                        showMsg();
                        return;
                    }
                    rotateLoading.stop();
                    // NBFC and short/long term set no toolbar name, so Constants.ToolbarName keeps
                    // whatever onCreate cleared it to or an earlier tap set.
                    Intent nbfcintent = new Intent(QueryMenusReport.this, NBFCFundingMain.class);
                    startActivity(nbfcintent);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnPortfolio:
                try {
                    if(!portfolioEnabled && clickedId == R.id.btnPortfolio) {
                        showMsg();
                        return;
                    }
                    rotateLoading.stop();
                    Constants.ToolbarName = "Client Portfolio Percentage";
                    Intent portfolio = new Intent(QueryMenusReport.this,PortfolioUI.class);
                    startActivity(portfolio);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnShortLongTerm:
                try {
                    if(!shortLongTermEnabled && clickedId == R.id.btnShortLongTerm) {
                        showMsg();
                        return;
                    }
                    rotateLoading.stop();
                    Intent shortLongTerm = new Intent(QueryMenusReport.this,ShortLongTermUI.class);
                    startActivity(shortLongTerm);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnClientInt:
                try {
                    // Like Ult, Client Interest stops the spinner before its flag check.
                    rotateLoading.stop();
                    if(!clientInterestEnabled && clickedId == R.id.btnClientInt) {
                        showMsg();
                        return;
                    }
                    Intent interestScheInt = new Intent(QueryMenusReport.this,ClientInterestReport.class);
                    startActivity(interestScheInt);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;

            case R.id.btnStocksMovement:
                try {
                    if(!stocksMovementEnabled && clickedId == R.id.btnStocksMovement) {
                        showMsg();
                        return;
                    }

                    // Stocks movement never touches the spinner, whether the tap is blocked or
                    // allowed.
                    Intent stockMovIntent = new Intent(QueryMenusReport.this,StocksMovement.class);
                    startActivity(stockMovIntent);
                } catch (Exception ex) {
                    ex.getMessage();
                }break;
        }
    }

    /**
     * Inflates menu_main into the options menu. Unlike the popup, no items are changed here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The stored string is never read in this class; onCreate only tests whether the restored
     * Bundle is null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Builds the popup from menu_main, then prepareUserMenu clears it and inflates it again with
     * the user's name and firm. Only the change-password item acts on a tap, and returning false
     * leaves the event unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.chngPass) {
                    // mmlgnvia is cleared before the password screen opens.
                    Constants.mmlgnvia = "";
                    startActivity(new Intent(QueryMenusReport.this, LDChangepassword.class));
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the menu first so the second inflation from showPopup leaves one copy of each item.
     * If any findItem returns null, the caught exception skips the remaining changes. The value
     * returned comes from onPrepareOptionsMenu, and showPopup ignores it.
     */
    public boolean prepareUserMenu(Menu menu) {
        try {
            menu.clear();

            getMenuInflater().inflate(R.menu.menu_main, menu);

            MenuItem loginName = menu.findItem(R.id.loginName);
            // The greeting shows the stored LD_UID exactly as held, with no trimming.
            loginName.setTitle("Welcome " + Constants.LD_UID);
            MenuItem reload = menu.findItem(R.id.refrr);
            MenuItem menus = menu.findItem(R.id.menus);
            MenuItem submenus = menu.findItem(R.id.submenus);
            MenuItem changePassword = menu.findItem(R.id.chngPass);

            MenuItem firmname = menu.findItem(R.id.firm);
            // Firm name and change password are shown, while reload, menus and submenus are hidden
            // in this popup.
            firmname.setVisible(true);
            firmname.setTitle(Constants.FirmName);
            changePassword.setVisible(true);
            reload.setVisible(false);
            menus.setVisible(false);
            submenus.setVisible(false);

        } catch (Exception ex) {
            ex.getMessage();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Long toast that onClick shows for any tile whose enabled flag is false.
     */
    public void showMsg() {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

}
