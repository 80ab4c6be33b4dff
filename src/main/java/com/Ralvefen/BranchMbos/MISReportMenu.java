/*
 * Shows the MIS report menu, a screen of tappable report tiles, and sends the user either straight
 * to a report screen or through a web-service call that decides where to go next. onCreate binds
 * the tiles, colours them, turns on the tiles whose codes appear in Constants.menuList through
 * menuCheck, and greys out the rest. onClick records the tapped tile in clickedViewId;
 * ServiceCall, ServiceCallRegister and methodgetFamilymaster block touches, build named
 * PropertyInfo parameters and hand them to initiateSerViceCall. That method runs the call on a
 * worker thread and posts the result to the main looper, where a "99~" reply is routed by
 * clickedViewId and the reply text reaches the next screen through Constants.ServiceResp. Each
 * response path must stop progressBar and clear FLAG_NOT_TOUCHABLE, or the window stays
 * unresponsive.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.BranchMbos.BranchEkyc.EKycOpenAccount;
import com.Ralvefen.BranchMbos.Rkyc.NewKycActivity;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import android.support.v4.media.AppHelpers;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

public class MISReportMenu extends AppCompatActivity implements View.OnClickListener{
    public String MyPREFERENCES = "LoginPref" ;
    /**
     * Set to "start" before each service call and to "stop" by onBackPressed; the worker thread
     * reads it after the call returns and drops the reply when it is "stop".
     */
    public String serviceState ="";
    /**
     * Spinner started by ServiceCall and ServiceCallRegister and stopped on the response, error
     * and dialog paths in initiateSerViceCall.
     */
    public RotateLoading progressBar;
    /**
     * SharedPreferences file read by changeMenuTheme for the int key "idName".
     */
    public String MyThemePREFERENCES = "ColorPickerPref" ;
    public ImageView searchMenuIcon;
    public GradientDrawable gradientDrawableGrey;
    /**
     * Raw list of the twenty tile layouts, filled in onCreate; changeMenuTheme casts each element
     * back to LinearLayout, so only LinearLayouts may be added.
     */
    public ArrayList layoutList;
    /**
     * Tile layouts looked up in onCreate; each view id is the same id that onClick and the "99~"
     * switch in fileHandler test, so renaming an id in the layout means changing all three places.
     */
    public LinearLayout futurePurLayout,openDtLayout,zoneWiseLayout,regionWiseLayout,familyWiseLayout,tlWiseLayout,
            rmWiseLayout,dealWiseLayout,liveStatisticsLayout,dailyWiseLayout,stockLimitLayout,illiquidLayout,
            sebimtfLayout,delayPaymentLayout,clientMargConLayout,actProLossLayout,deviceRegLayout,ipvStatusLayout,ekycLayout,
            rekycLayout;
    /**
     * Boxed flags that onCreate sets to false before anything reads them, and that menuCheck sets
     * to true; unboxing in the "if (!flag)" checks needs that assignment to run first. The R-KYC
     * tile has no flag.
     */
    public Boolean futurePurEnabled,openDtEnabled,zoneWiseEnabled,regionWiseEnabled,familyWiseEnabled,tlWiseEnabled,rmWiseEnabled,
            dealWiseEnabled,liveStatisticsEnabled,dailyWiseEnabled,stockLimitEnabled,illiquidEnabled,sebimtfEnabled,
            delayPaymentEnabled,clientMargConEnabled,actProLossEnabled,ipvStatusEnabled,ekycEnabled,deviceRegEnabled;
    /**
     * Id of the last tapped tile, written at the start of onClick and read later on the main
     * thread to pick the destination for a "99~" reply, so the reply is routed by whichever tile
     * was tapped last.
     */
    public Integer clickedViewId;
    /**
     * Reused for each destination screen opened from the "99~" switch.
     */
    public Intent launchIntent;


    /**
     * Starts the spinner, blocks touches, then sends the twelve login and session parameters to
     * the web method named by methodtag. Every caller in onClick passes "getGlobalRptUI", so the
     * tiles differ only in how the reply is routed afterwards.
     */
    private void ServiceCall(String methodtag){
        serviceState ="start";
        progressBar.start();
        // FLAG_NOT_TOUCHABLE makes the window ignore taps until a response path clears it, which
        // stops a second tile tap from overwriting clickedViewId during the call.
        this.getWindow().setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE);
        String LcUserName=null,LcPassword =null;
        // If AESUtils.et throws, the name stays null and is sent as a null value instead of
        // aborting the call.
        try{
            LcUserName = AESUtils.et(Constants.LD_UID).trim();
        }catch (Exception e){}
        try{
            LcPassword = AESUtils.et(Constants.LD_PWD).trim();
        }catch (Exception e){}

        // Twelve entries; the array size must match the highest index set below, since index 11 is
        // written.
        PropertyInfo[] propInfo = {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo()};

        propInfo[0].setName("lcFirmNumber"); propInfo[0].setValue(Constants.ConLDFirmNum);
        propInfo[1].setName("lcUserName"); propInfo[1].setValue(LcUserName);
        propInfo[2].setName("lcPassword"); propInfo[2].setValue(LcPassword);
        propInfo[3].setName("lcDataString"); propInfo[3].setValue(Constants.LD_ConStr);
        propInfo[4].setName("lcFinancialYear"); propInfo[4].setValue(Constants.ConLDFinYrs);
        propInfo[5].setName("lcExtension"); propInfo[5].setValue("");
        propInfo[6].setName("lcDatadirectory"); propInfo[6].setValue("");
        // Numeric fields are sent as the int 0 and the text fields on the lines around it as empty
        // strings.
        propInfo[7].setName("lndatasessionid"); propInfo[7].setValue(0);
        propInfo[8].setName("lcLoginDate"); propInfo[8].setValue(Constants.ConTodayDate);
        propInfo[9].setName("lcBranchId"); propInfo[9].setValue(Constants.ConBranchId);
        propInfo[10].setName("lcIpaddress"); propInfo[10].setValue("");
        propInfo[11].setName("lnCloudcomputing");propInfo[11].setValue(0);

        // Returns at once; the reply is handled on the worker thread that initiateSerViceCall
        // starts.
        initiateSerViceCall(methodtag, propInfo);
    }

    /**
     * Registers this device: sends the login values plus Constants.UniqDeviceId and
     * Constants.ModelName to "UpdateMobilInfo". It is reached only through registerDevice from the
     * Register button, and at that point clickedViewId is btnDeviceReg, so a "99~" reply goes to
     * showDeviceResponse.
     */
    private void ServiceCallRegister(){
        serviceState ="start";
        progressBar.start();
        this.getWindow().setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE);
        String LcUserName=null,LcPassword =null;
        try{
            LcUserName = AESUtils.et(Constants.LD_UID).trim();
        }catch (Exception e){}
        try{
            LcPassword = AESUtils.et(Constants.LD_PWD).trim();
        }catch (Exception e){}

        PropertyInfo[] propInfo = {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
        // Same values as ServiceCall, but in a different order and with the device fields in place
        // of the session fields.
        propInfo[0].setName("lcDataString"); propInfo[0].setValue(Constants.LD_ConStr);
        propInfo[1].setName("lcUserName"); propInfo[1].setValue(LcUserName);
        propInfo[2].setName("lcPassword"); propInfo[2].setValue(LcPassword);
        propInfo[3].setName("lcFirmNumber"); propInfo[3].setValue(Constants.ConLDFirmNum);
        propInfo[4].setName("lcFinancialYear"); propInfo[4].setValue(Constants.ConLDFinYrs);
        propInfo[5].setName("lcBranchId"); propInfo[5].setValue(Constants.ConBranchId);
        propInfo[6].setName("lcDeviceNo"); propInfo[6].setValue(Constants.UniqDeviceId);
        propInfo[7].setName("lcDeviceInfo"); propInfo[7].setValue(Constants.ModelName);


        initiateSerViceCall("UpdateMobilInfo", propInfo);
    }

    /**
     * Reads a saved colour int under "idName"; 0 means none was saved and the tiles keep their
     * gradients. Any other value paints all twenty tiles with that one solid colour. onCreate
     * calls this after menuCheck and before the grey step, so disabled tiles still end up grey.
     */
    private void changeMenuTheme(){
        SharedPreferences sharedpreferences;
        sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);

        int idName = sharedpreferences.getInt("idName", 0);
        if (idName != 0){
            for (int i=0;i<layoutList.size();i++){
                final LinearLayout subLayout = (LinearLayout) layoutList.get(i);
                subLayout.setBackgroundColor(idName);
            }
        }
    }

    /**
     * Paints parentLayout with the light or dark three-colour gradient from Constants at angle
     * 270, chosen by Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Starts a new thread for each call. The thread blocks on AndroidUtils.callWebService with the
     * method name and parameters, then classifies the reply. All UI work for the reply is posted
     * to the main looper from fileHandler; an exception from the call posts only the spinner stop
     * and the touch unblock.
     */
    private void initiateSerViceCall(final String mLDLogin, final PropertyInfo[] propInfo) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                String mResponse = "";
                try {

                     mResponse = AndroidUtils.callWebService(mLDLogin, propInfo);
                    Message m = new Message();
                    m.obj = mResponse;


                    // After a back press the reply is ignored entirely, with no dialog and no
                    // routing.
                    if (!serviceState.equals("stop")){
                        // A reply starting with this exact session-expired text goes to
                        // AndroidUtils.sessionAlert instead of the normal routing in fileHandler.
                        if (mResponse.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(MISReportMenu.this);
                        }
                        else {
                            fileHandler(mResponse);
                        }
                    }



                } catch (Exception e) {
                    

                    e.getMessage();

                    // Clears the spinner and the touch block on the main thread, because view
                    // changes cannot run on this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            progressBar.stop();
                            MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }


            // Sorts a reply into four outcomes: a connection failure shows "Server cannot be
            // connected" after 1000 ms; a reply starting "99~" is routed after 50 ms by
            // clickedViewId; a reply starting "01~" shows its text without the prefix; anything
            // else shows the whole trimmed text. Each outcome posts to the main looper because
            // this runs on the worker thread.
            private void fileHandler(final String mResponse) {

                try{

                    // Matches exact failure strings, an empty reply and one HTTP 500 text. A
                    // different HTTP error text, such as one for status 404, does not match and
                    // falls through to the last else, where it is shown raw.
                    if (mResponse.equals("java.net.SocketTimeoutException") || mResponse.trim().contains("No address associated with hostname") || mResponse.trim().equals("") || mResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || mResponse.trim().equals("") || mResponse.trim().equals("java.net.SocketTimeoutException")
                            || mResponse.trim().contains("No address associated with hostname")) {


                            // The dialog cannot be cancelled, so its OK button is the only way
                            // this branch stops the spinner and unblocks touches.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        AlertDialog dialog = new AlertDialog.Builder(MISReportMenu.this, R.style.MyAlertDialogTheme).create();
                                        dialog.setTitle("Alert");
                                        dialog.setCancelable(false);
                                        dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        dialog.show();
                                    } catch (Exception e) {
                                        // If building or showing the dialog throws, the spinner
                                        // and touch block are still cleared 10 ms later so the
                                        // screen does not stay frozen.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                        }, 10);

                                    }
                                }
                            }, 1000);
                        } else if (mResponse.trim().startsWith("99~")) {


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                try {

                                    // Touches are unblocked before the next screen starts, so the
                                    // menu is usable again when the user comes back.
                                    progressBar.stop();
                                    MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                    // Picks the destination from the tile tapped last. A
                                    // clickedViewId with no case here, such as a tile that opens
                                    // its screen directly, does nothing more once the spinner is
                                    // stopped.
                                    switch (clickedViewId) {

                                        case R.id.btnZoneWISE://Zone Wise

                                            try {
                                                // Six tiles (zone, region, family, team leader, RM
                                                // and dealer) open ClientBrockerageUI with the reply
                                                // in Constants.ServiceResp. The screens differ only
                                                // in ToolbarName and ReportName, which are static
                                                // and must be set before startActivity.
                                                Constants.ServiceResp = mResponse;
                                                Constants.ToolbarName="Zone Wise";
                                                Constants.ReportName="Zone Wise";
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnRegionWISE://Regions Wise

                                            try {
                                                Constants.ServiceResp = mResponse;
                                                Constants.ToolbarName="Region Wise";
                                                Constants.ReportName="Region Wise";
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnFamilyWISE://Family Wise

                                            try {
                                                Constants.ServiceResp = mResponse;
                                                Constants.ToolbarName="Family Wise";
                                                Constants.ReportName = "Family Wise";
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnTLWISE://TL Wise


                                            try {
                                                Constants.ServiceResp = mResponse;
                                                Constants.ToolbarName="Team Leader Wise";
                                                Constants.ReportName = "Team Leader Wise";
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnRMWISE://RM Wise

                                            try {
                                                Constants.ServiceResp = mResponse;
                                                Constants.ToolbarName="RM Wise";
                                                Constants.ReportName = "RM Wise";
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnDealWISE://Dealer Wise

                                            try {
                                                Constants.ServiceResp = mResponse;
                                                Constants.ToolbarName="Dealer Wise";
                                                Constants.ReportName = "Dealer Wise";
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnLiveStatistics://Live Statistics

                                            try {
                                                Constants.ServiceResp = mResponse;
                                                // Live statistics passes only the reply and leaves
                                                // ToolbarName and ReportName at the empty values
                                                // onCreate set.
                                                launchIntent = new Intent(MISReportMenu.this, LiveStatisticsUi.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnDailyWise://Daily Wise

                                            try {
                                                // Setting the names before ServiceResp here is
                                                // harmless, because all three are read only by the
                                                // started screen.
                                                Constants.ToolbarName="Daily Wise";
                                                Constants.ReportName = "Daily Wise";
                                                Constants.ServiceResp = mResponse;
                                                launchIntent = new Intent(MISReportMenu.this, ClientBrockerageUI.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnSebimtf://Sebi Mtf


                                            try {
                                                progressBar.stop();

                                                Constants.ServiceResp = mResponse;
                                                // The reply to the SEBI MTF tile's "getGlobalRptUI"
                                                // call is handed to SebiMtfShortFallUi through
                                                // Constants.ServiceResp.
                                                launchIntent = new Intent(MISReportMenu.this, SebiMtfShortFallUi.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnEkyc://E-KYC

                                            try {
                                                progressBar.stop();

                                                // The E-KYC reply comes from "getFamilymaster", sent
                                                // by methodgetFamilymaster, and is handed to
                                                // EKycOpenAccount through Constants.ServiceResp.
                                                Constants.ServiceResp=mResponse;
                                                launchIntent = new Intent(MISReportMenu.this, EKycOpenAccount.class);
                                                startActivity(launchIntent);

                                            }catch (Exception e){
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnRekyc://R-KYC

                                            try {
                                                progressBar.stop();

                                                // R-KYC uses the call only as a gate: a "99~" reply
                                                // opens NewKycActivity without storing the reply
                                                // text.
                                                launchIntent = new Intent(MISReportMenu.this, NewKycActivity.class);
                                                startActivity(launchIntent);

                                            }catch (Exception e){
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnDeviceReg://Device Register

                                            try {
                                                progressBar.stop();
                                                Constants.ServiceResp = mResponse;
                                                // The device registration reply is not passed to
                                                // another screen; showDeviceResponse shows it in a
                                                // dialog without its first three characters.
                                                showDeviceResponse(MISReportMenu.this, mResponse);

                                            }catch (Exception e){
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;

                                        case R.id.btnActProLoss://Actual Profit Loss


                                            try {
                                                progressBar.stop();
                                                Constants.ServiceResp = mResponse;
                                                // The actual profit and loss reply goes to
                                                // ActualProfitLossUi through Constants.ServiceResp.
                                                launchIntent = new Intent(MISReportMenu.this, ActualProfitLossUi.class);
                                                startActivity(launchIntent);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.stop();
                                                MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                            }
                                            break;
                                    }

                                } catch (Exception e) {
                                    // An exception outside the per-case try blocks, such as from
                                    // the switch itself, still clears the spinner and the touch
                                    // block.
                                    e.getMessage();
                                    progressBar.stop();
                                    MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                }
                            }
                        }, 50);
                    } else if (mResponse.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog comes from AppHelpers.titleDialog with the title
                                // "Alert"; the spinner and touch block are cleared only when OK is
                                // pressed.
                                final AlertDialog builder = AppHelpers.titleDialog(new AlertDialog.Builder(MISReportMenu.this, R.style.MyAlertDialogTheme), false, "Alert");
                                builder.setMessage(mResponse.trim().substring(3));
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar.stop();
                                        MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);

                                    }
                                });

                                builder.show();

                            }
                        }, 50);

                    } else {

                        // Any other reply, for example one starting "00~", is shown trimmed but
                        // with its prefix, and closing it clears the spinner and touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final AlertDialog builder = AppHelpers.titleDialog(new AlertDialog.Builder(MISReportMenu.this, R.style.MyAlertDialogTheme), false, "Alert");
                                builder.setMessage(mResponse.trim());
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar.stop();
                                        MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);

                                    }
                                });

                                builder.show();

                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // Catches failures during classification, such as when the reply is null, and
                    // clears the busy state after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.stop();
                            MISReportMenu.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }


    /**
     * Static entry used by the device dialog's Register button to reach the private
     * ServiceCallRegister on the given instance.
     */
    public static void registerDevice(MISReportMenu menu) {
        menu.ServiceCallRegister();
    }

    /**
     * Hands the value 10 to AppHelpers.exit; restartApp calls it only after it has started the
     * launch intent.
     */
    private static void killCurrentProcess() {
        AppHelpers.exit(10);
    }


    /**
     * Asks the package manager for this app's launcher intent. If there is none, nothing happens.
     * Otherwise it starts that intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. onCreate uses it when the screen is restored without a usable login.
     */
    public static void restartApp(Context context) {
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            killCurrentProcess();
        }
    }


    /**
     * Static entry used by the "99~" routing to show the device registration reply on the given
     * instance.
     */
    public static void showDeviceResponse(MISReportMenu menu, String mResponse) {
        menu.showDeviceRespAlert(mResponse);
    }

    /**
     * Walks Constants.menuList and, for each code string it recognises, makes the matching tile
     * visible and sets its flag. Unknown codes and "1156" change nothing, and a repeated code just
     * repeats the same assignment. For example, a list holding "1332" and "346" enables only the
     * zone and daily tiles, and onCreate later greys the others. An exception stops the walk,
     * leaving only the codes seen so far enabled.
     */
    private void menuCheck(){
        try{
            for (int i=0;i<Constants.menuList.size();i++){
                switch (Constants.menuList.get(i)){

                    case "1834":
                        futurePurLayout.setVisibility(View.VISIBLE);
                        futurePurEnabled = true;
                        break;

                    case "996":
                        openDtLayout.setVisibility(View.VISIBLE);
                        openDtEnabled = true;
                        break;

                    case "1332":
                        zoneWiseLayout.setVisibility(View.VISIBLE);
                        zoneWiseEnabled = true;
                        break;

                    case "1320":
                        regionWiseLayout.setVisibility(View.VISIBLE);
                        regionWiseEnabled = true;
                        break;

                    case "991":
                        familyWiseLayout.setVisibility(View.VISIBLE);
                        familyWiseEnabled = true;
                        break;

                    case "1990":
                        tlWiseLayout.setVisibility(View.VISIBLE);
                        tlWiseEnabled = true;
                        break;

                    case "1986":
                        rmWiseLayout.setVisibility(View.VISIBLE);
                        rmWiseEnabled = true;
                        break;

                    case "1369":
                        dealWiseLayout.setVisibility(View.VISIBLE);
                        dealWiseEnabled = true;
                        break;

                    case "2780":
                        liveStatisticsLayout.setVisibility(View.VISIBLE);
                        liveStatisticsEnabled = true;
                        break;

                    case "346":
                        dailyWiseLayout.setVisibility(View.VISIBLE);
                        dailyWiseEnabled = true;
                        break;

                    case "2418":
                        stockLimitLayout.setVisibility(View.VISIBLE);
                        stockLimitEnabled = true;
                        break;

                    case "2432":
                        illiquidLayout.setVisibility(View.VISIBLE);
                        illiquidEnabled = true;
                        break;

                    case "2656":
                        sebimtfLayout.setVisibility(View.VISIBLE);
                        sebimtfEnabled = true;
                        break;

                    case "2688":
                        delayPaymentLayout.setVisibility(View.VISIBLE);
                        delayPaymentEnabled = true;
                        break;

                    case "1154":
                        clientMargConLayout.setVisibility(View.VISIBLE);
                        clientMargConEnabled = true;
                        break;

                    case "548":
                        actProLossLayout.setVisibility(View.VISIBLE);
                        actProLossEnabled = true;
                        break;

                    case "2869":
                        ipvStatusLayout.setVisibility(View.VISIBLE);
                        ipvStatusEnabled = true;
                        break;

                    case "1156":
                        break;

                }
            }

        }catch (Exception e){e.getMessage();}
    }

    /**
     * On a normal start it binds tiles, sets listeners and colours, applies menuCheck and the
     * saved theme, clears shared report fields, and greys disabled tiles. On a restore it may
     * relaunch the app first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misreport_menu);


        // A non-null bundle means the system is recreating this screen. If Constants.LD_UID is
        // empty, the login held in static fields is gone, so the app is relaunched from its
        // launcher entry.
        if (savedInstanceState != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one running task. If its top activity belongs to another
                // package, the app is also relaunched.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        LinearLayout ldLayout = (LinearLayout) findViewById(R.id.ldLayout);

        futurePurLayout = (LinearLayout) findViewById(R.id.btnFuturePur);
        openDtLayout = (LinearLayout) findViewById(R.id.btnOpenDt);
        zoneWiseLayout = (LinearLayout) findViewById(R.id.btnZoneWISE);
        regionWiseLayout = (LinearLayout) findViewById(R.id.btnRegionWISE);
        familyWiseLayout = (LinearLayout) findViewById(R.id.btnFamilyWISE);
        tlWiseLayout = (LinearLayout) findViewById(R.id.btnTLWISE);
        rmWiseLayout = (LinearLayout) findViewById(R.id.btnRMWISE);
        dealWiseLayout = (LinearLayout) findViewById(R.id.btnDealWISE);
        dailyWiseLayout = (LinearLayout) findViewById(R.id.btnDailyWise);
        stockLimitLayout = (LinearLayout) findViewById(R.id.btnStockLimit);
        illiquidLayout = (LinearLayout) findViewById(R.id.btnIlliquid);
        liveStatisticsLayout = (LinearLayout) findViewById(R.id.btnLiveStatistics);
        sebimtfLayout = (LinearLayout) findViewById(R.id.btnSebimtf);
        delayPaymentLayout = (LinearLayout) findViewById(R.id.btnDelayPayment);
        clientMargConLayout = (LinearLayout) findViewById(R.id.btnClientMargCon);
        deviceRegLayout = (LinearLayout) findViewById(R.id.btnDeviceReg);
        ipvStatusLayout = (LinearLayout) findViewById(R.id.btnIpvStatus);
        ekycLayout = (LinearLayout) findViewById(R.id.btnEkyc);
        rekycLayout = (LinearLayout) findViewById(R.id.btnRekyc);
        actProLossLayout = (LinearLayout) findViewById(R.id.btnActProLoss);
        searchMenuIcon = (ImageView) findViewById(R.id.searchMenu);
        progressBar = (RotateLoading) findViewById(R.id.basic);
        // The page gradient is applied before the tiles are coloured; the two do not overlap
        // because they target different views.
        designSettings();

        searchMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MISReportMenu.this,SearchMenus.class));
            }
        });

        // Chained assignment that sets all nineteen flags to false before menuCheck turns some of
        // them on.
        futurePurEnabled = openDtEnabled = zoneWiseEnabled = regionWiseEnabled = familyWiseEnabled = tlWiseEnabled = rmWiseEnabled =
                dealWiseEnabled = liveStatisticsEnabled = dailyWiseEnabled = stockLimitEnabled = illiquidEnabled = sebimtfEnabled =
                        delayPaymentEnabled = clientMargConEnabled = actProLossEnabled = ipvStatusEnabled = ekycEnabled = deviceRegEnabled = false;

        // E-KYC and device registration do not depend on menuList; they are always enabled on this
        // screen.
        ekycEnabled = true;
        deviceRegEnabled = true;

        /* Setting the listeners to the menus */

        futurePurLayout.setOnClickListener(this);
        openDtLayout.setOnClickListener(this);
        zoneWiseLayout.setOnClickListener(this);
        regionWiseLayout.setOnClickListener(this);
        familyWiseLayout.setOnClickListener(this);
        tlWiseLayout.setOnClickListener(this);
        rmWiseLayout.setOnClickListener(this);
        dealWiseLayout.setOnClickListener(this);
        liveStatisticsLayout.setOnClickListener(this);
        dailyWiseLayout.setOnClickListener(this);
        stockLimitLayout.setOnClickListener(this);
        illiquidLayout.setOnClickListener(this);
        sebimtfLayout.setOnClickListener(this);
        delayPaymentLayout.setOnClickListener(this);
        clientMargConLayout.setOnClickListener(this);
        actProLossLayout.setOnClickListener(this);
        deviceRegLayout.setOnClickListener(this);
        ipvStatusLayout.setOnClickListener(this);
        ekycLayout.setOnClickListener(this);
        rekycLayout.setOnClickListener(this);

        // Used only by changeMenuTheme, so a tile left out of this list would keep its gradient
        // when a theme colour is saved.
        layoutList = new ArrayList();
        layoutList.add(futurePurLayout);
        layoutList.add(openDtLayout);
        layoutList.add(zoneWiseLayout);
        layoutList.add(regionWiseLayout);
        layoutList.add(familyWiseLayout);
        layoutList.add(tlWiseLayout);
        layoutList.add(rmWiseLayout);
        layoutList.add(dealWiseLayout);
        layoutList.add(liveStatisticsLayout);
        layoutList.add(dailyWiseLayout);
        layoutList.add(stockLimitLayout);
        layoutList.add(illiquidLayout);
        layoutList.add(sebimtfLayout);
        layoutList.add(delayPaymentLayout);
        layoutList.add(clientMargConLayout);
        layoutList.add(actProLossLayout);
        layoutList.add(deviceRegLayout);
        layoutList.add(ipvStatusLayout);
        layoutList.add(ekycLayout);
        layoutList.add(rekycLayout);

                /* Setting the layout colors */
        int numbers1[] = {-10001309, -7725283, -16640, -16693135, -15675036, -12625141, -14505740,
                -10402939, -162735, -6009599, -14787757, -420481, -11464599, -9607282, -1214882,
                -15153367, -6335274, -23315, -1726877};
        int numbers2[] = {-6842730, -614246, -332134, -6231089, -9240650, -11097297, -6229526,
                -12013121, -17041, -1469647, -3342422, -854576, -2982913, -608820, -87976,
                -68352, -2044966, -1117230, -668794};

        int ids[] = {R.id.btnEkyc, R.id.btnFuturePur, R.id.btnOpenDt, R.id.btnZoneWISE, R.id.btnRegionWISE,
                R.id.btnFamilyWISE, R.id.btnTLWISE, R.id.btnRMWISE, R.id.btnDealWISE, R.id.btnLiveStatistics, R.id.btnDailyWise,
                R.id.btnStockLimit, R.id.btnIlliquid, R.id.btnSebimtf, R.id.btnDelayPayment, R.id.btnClientMargCon, R.id.btnActProLoss,
                R.id.btnDeviceReg, R.id.btnIpvStatus};

        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setBackground(
                    new
                            GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]
                            {numbers1[i], numbers2[i]}));
        }

        // Order matters: menuCheck sets the flags, changeMenuTheme may replace every gradient, and
        // the grey step below then overrides disabled tiles, so it must come after both.
        menuCheck();
        changeMenuTheme();

        // Clears shared report and client selection fields so that a report opened from this menu
        // does not inherit values from an earlier screen.
        Constants.ReportName="";
        Constants.ToolbarName = "";
        Constants.selClientCode ="";
        Constants.lastSelClient = "";

        // A disabled tile gets the grey drawable but stays clickable; onClick checks the same flag
        // and shows the toast.
        if (!futurePurEnabled){
            futurePurLayout.setBackgroundResource(R.drawable.grey);
        }

        if (!openDtEnabled){
            openDtLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!stockLimitEnabled){
            stockLimitLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!illiquidEnabled){
            illiquidLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!delayPaymentEnabled){
            delayPaymentLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!clientMargConEnabled){
            clientMargConLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!ipvStatusEnabled){
            ipvStatusLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!actProLossEnabled){
            actProLossLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!sebimtfEnabled){
            sebimtfLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!liveStatisticsEnabled){
            liveStatisticsLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!dailyWiseEnabled){
            dailyWiseLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!zoneWiseEnabled){
            zoneWiseLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!regionWiseEnabled){
            regionWiseLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!familyWiseEnabled){
            familyWiseLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!tlWiseEnabled){
            tlWiseLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!rmWiseEnabled){
            rmWiseLayout.setBackgroundResource(R.drawable.grey);
        }
        if (!dealWiseEnabled){
            dealWiseLayout.setBackgroundResource(R.drawable.grey);
        }

        if (!ekycEnabled){
            ekycLayout.setBackgroundResource(R.drawable.grey);
        }

        if (!deviceRegEnabled){
            deviceRegLayout.setBackgroundResource(R.drawable.grey);
        }
    }

    /**
     * Inflates menu_main into the action bar menu; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Rebuilds the given menu from menu_main, shows the firm name from Constants.FirmName and the
     * change-password item, and hides the welcome, menus and submenus items. The welcome item is
     * the one returned by AppHelpers.setWelcomeTitleAndFind for "Welcome " and Constants.LD_UID.
     * showPopup uses this to fill its popup.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem loginName = menu.findItem(R.id.loginName);
        MenuItem welcomeMsg = AppHelpers.setWelcomeTitleAndFind(new StringBuilder("Welcome "), Constants.LD_UID, loginName, menu, R.id.refrr);
        MenuItem menuList = menu.findItem(R.id.menus);
        MenuItem subMenuList = menu.findItem(R.id.submenus);
        MenuItem changePass = menu.findItem(R.id.chngPass);
        MenuItem firmName = menu.findItem(R.id.firm);

        firmName.setVisible(true);
        firmName.setTitle(Constants.FirmName);

        changePass.setVisible(true);
        welcomeMsg.setVisible(false);
        menuList.setVisible(false);
        subMenuList.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets serviceState to "stop" so that a reply still in flight on a worker thread is dropped
     * instead of opening a screen or a dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        serviceState = "stop";
    }

    /**
     * clickedViewId must be stored first, because the "99~" routing in fileHandler reads it later.
     * Each tile either shows showMsg and returns when its flag is false, opens its screen
     * directly, or starts a service call whose reply picks the screen.
     */
    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();

        switch (v.getId()) {

            // Opens FuturePurchaseMain directly with no service call; the spinner is stopped only
            // in case it was running.
            case R.id.btnFuturePur://Future Pur.

                try {

                    if (!futurePurEnabled){

                        if (clickedViewId == R.id.btnFuturePur){
                            showMsg();
                            return;
                        }
                    }

                    progressBar.stop();
                    startActivity(new Intent(MISReportMenu.this,FuturePurchaseMain.class));

                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnOpenDt://Opening Details.

                try {

                    if (!openDtEnabled){

                        if (clickedViewId == R.id.btnOpenDt){
                            showMsg();
                            return;
                        }
                    }

                    progressBar.stop();
                    startActivity(new Intent(MISReportMenu.this, ClientOpeningUi.class));

                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            // Sends "getGlobalRptUI"; on a "99~" reply fileHandler opens ClientBrockerageUI titled
            // "Zone Wise". The next five tiles follow the same pattern with their own names.
            case R.id.btnZoneWISE://Zone Wise

                try {


                    if (!zoneWiseEnabled){

                        if (clickedViewId == R.id.btnZoneWISE){
                            showMsg();
                            return;
                        }
                    }

                        ServiceCall("getGlobalRptUI");
                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnRegionWISE://Region Wise

                try {

                    if (!regionWiseEnabled){

                        if (clickedViewId == R.id.btnRegionWISE){
                            showMsg();
                            return;
                        }
                    }

                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnFamilyWISE://Family Wise

                try {
                    if (!familyWiseEnabled){

                        if (clickedViewId == R.id.btnFamilyWISE){
                            showMsg();
                            return;
                        }
                    }


                    ServiceCall("getGlobalRptUI");



                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnTLWISE://TL Wise

                try {

                    if (!tlWiseEnabled){

                        if (clickedViewId == R.id.btnTLWISE){
                            showMsg();
                            return;
                        }
                    }

                    ServiceCall("getGlobalRptUI");


                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnRMWISE://RM Wise

                try {

                    if (!rmWiseEnabled){

                        if (clickedViewId == R.id.btnRMWISE){
                            showMsg();
                            return;
                        }
                    }

                    ServiceCall("getGlobalRptUI");


                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnDealWISE://Dealer Wise

                try {

                    if (!dealWiseEnabled){

                        if (clickedViewId == R.id.btnDealWISE){
                            showMsg();
                            return;
                        }
                    }

                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }

                break;


            // Live statistics sends the same call; its "99~" reply opens LiveStatisticsUi instead
            // of ClientBrockerageUI.
            case R.id.btnLiveStatistics://Live Statistics

                try {

                    if (!liveStatisticsEnabled){

                        if (clickedViewId == R.id.btnLiveStatistics){
                            showMsg();
                            return;
                        }
                    }

                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnSebimtf://Sebi Mtf

                try {

                    if (!sebimtfEnabled){

                        if (clickedViewId == R.id.btnSebimtf){
                            showMsg();
                            return;
                        }
                    }


                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            case R.id.btnDailyWise://Daily wise

                try {

                    if (!dailyWiseEnabled){

                        if (clickedViewId == R.id.btnDailyWise){
                            showMsg();
                            return;
                        }
                    }
                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            // Opens SpanMarginConcentration directly, with its toolbar title set through the
            // static Constants.ToolbarName.
            case R.id.btnClientMargCon://Client Margin Concentration

                try {

                    if (!clientMargConEnabled){

                        if (clickedViewId == R.id.btnClientMargCon){
                            showMsg();
                            return;
                        }
                    }


                    progressBar.stop();
                    Constants.ToolbarName="Span Margin Concentration";

                    startActivity(new Intent(MISReportMenu.this,SpanMarginConcentration.class));

                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case R.id.btnDelayPayment://Delay Payment Details

                try {

                    if (!delayPaymentEnabled){

                        if (clickedViewId == R.id.btnDelayPayment){
                            showMsg();
                            return;
                        }
                    }

                    progressBar.stop();

                    startActivity(new Intent(MISReportMenu.this,DelayedPaymentRep.class));

                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            // Sends the common report call; a "99~" reply opens ActualProfitLossUi.
            case R.id.btnActProLoss://Actual Profit Loss

                try {

                    if (!actProLossEnabled){

                        if (clickedViewId == R.id.btnActProLoss){
                            showMsg();
                            return;
                        }
                    }

                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case R.id.btnIpvStatus://Ipv Status

                try {

                    if (!ipvStatusEnabled){

                        if (clickedViewId == R.id.btnIpvStatus){
                            showMsg();
                            return;
                        }
                    }

                    progressBar.stop();


                    startActivity(new Intent(MISReportMenu.this,IPVDetailsUI.class));

                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            // Because ekycEnabled is set to true in onCreate, this case calls
            // methodgetFamilymaster and returns, and a "99~" reply opens EKycOpenAccount.
            case R.id.btnEkyc:

                try {
                    if (ekycEnabled && clickedViewId == R.id.btnEkyc){
                        methodgetFamilymaster();
                        return;
                    }

                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){e.getMessage();}
                break;



            // R-KYC has no flag check; it always sends the common call and opens NewKycActivity on
            // a "99~" reply.
            case R.id.btnRekyc:

                try {

                    ServiceCall("getGlobalRptUI");

                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            // Only asks for confirmation here; the registration call is sent when the user presses
            // Register.
            case R.id.btnDeviceReg://Device Register

                try {
                    showDeviceAlert();


                } catch (Exception e) {
                    e.getMessage();
                }
                break;



            // Opens IlliquidScripDetails directly when its flag is set.
            case R.id.btnIlliquid://Illiquid Scrip

                try {

                    if (!illiquidEnabled){

                        if (clickedViewId == R.id.btnIlliquid){
                            showMsg();
                            return;
                        }
                    }

                    progressBar.stop();

                    startActivity(new Intent(MISReportMenu.this,IlliquidScripDetails.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;


            // Opens StockLimitDetails directly when its flag is set.
            case R.id.btnStockLimit://Stock Limit

                try {

                    if (!stockLimitEnabled){

                        if (clickedViewId == R.id.btnStockLimit){
                            showMsg();
                            return;
                        }
                    }
                    progressBar.stop();
                    startActivity(new Intent(MISReportMenu.this,StockLimitDetails.class));

                } catch (Exception e) {
                    e.getMessage();
                }

                break;


        }

    }

    /**
     * Adds a fixed string under "textValue"; onCreate tests only whether the restored bundle is
     * non-null and never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }

    /**
     * Builds a popup from menu_main, filled through prepareUserMenu. Only the change-password item
     * does anything: it clears Constants.mmlgnvia and opens LDChangepassword. Returning false for
     * every item leaves further handling to the default behaviour.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.chngPass) {
                    Constants.mmlgnvia ="";
                    startActivity(new Intent(MISReportMenu.this, LDChangepassword.class));
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Shown by onClick whenever a tile's enabled flag is false.
     */
    public void showMsg(){
        Toast.makeText(this,"This menu is disabled. Kindly enable it using menu level security",Toast.LENGTH_LONG).show();
    }

    /**
     * Confirmation dialog with the default theme: Register calls registerDevice, which starts the
     * "UpdateMobilInfo" call, and Cancel only closes the dialog.
     */
    private void showDeviceAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Device Register");
        builder.setMessage("Do you want to register this device as your trusted device? Registering this device would restrict login on other devices");
        builder.setPositiveButton("Register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                registerDevice(MISReportMenu.this);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Shows the reply without its first three characters, so "99~Device registered" appears as
     * "Device registered". The dialog cannot be cancelled, and its OK button only closes it.
     */
    private void showDeviceRespAlert(String mresponse) {

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        dialog.setTitle("Alert");
        dialog.setCancelable(false);
        dialog.setMessage(mresponse.substring(3));
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {



            }
        });
        dialog.show();
    }

    /**
     * Sends "getFamilymaster" with six login parameters. It blocks touches like the other callers
     * but does not start the spinner; the response paths still clear the touch block.
     */
    public void methodgetFamilymaster() {
        serviceState = "start";

        this.getWindow().setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE);

        String LcUserName = null, LcPassword = null;
        try {
            LcUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }

        try {
            LcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }


        PropertyInfo[] propInfo = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        propInfo[0].setName("lcDataString");
        propInfo[0].setValue(Constants.LD_ConStr);
        propInfo[1].setName("lcUserName");
        propInfo[1].setValue(LcUserName);
        propInfo[2].setName("lcPassword");
        propInfo[2].setValue(LcPassword);
        propInfo[3].setName("lcFirmNumber");
        propInfo[3].setValue(Constants.ConLDFirmNum);
        propInfo[4].setName("lcFinancialYear");
        propInfo[4].setValue(Constants.ConLDFinYrs);
        propInfo[5].setName("lcBranchId");
        // Only the branch id is trimmed here; the other values are sent as Constants holds them.
        propInfo[5].setValue(Constants.ConBranchId.trim());


        initiateSerViceCall("getFamilymaster", propInfo);
    }
}
