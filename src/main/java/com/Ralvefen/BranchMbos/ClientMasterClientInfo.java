/*
 * Shows one client's master details. On each resume it fills the screen's text views from the JSON
 * held in Constants.ClmClientDetail, then sends an OptionHistory web-service request named after
 * the selected client code. The request runs on a worker thread, and its toasts are posted back to
 * the main looper. Login credentials, firm, branch, financial year, the masking flag and the
 * selected client code are all read from static fields in Constants. onCreate binds the views
 * before onResume calls jsonResponse, and a popup menu navigates to the menu screens.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity behind the client-info screen. Its work is split between the lifecycle callbacks, the
 * JSON filling in jsonResponse and the SOAP request helpers below.
 */
public class ClientMasterClientInfo extends AppCompatActivity {

    /**
     * These views are bound once in onCreate and written by jsonResponse. They stay null until
     * setContentView and the findViewById calls have run, so nothing may fill them before that.
     */
    public TextView firmNumber, branchCode, backOfficeId, terminalId, panNo, clientStatus, gender, ccEmail,
            branchName, emailId, branchTelephone, branchAddress, telephone, address,
            dateOfBirth, corrAddress, mobileNo, fullName, dateOfOpening;
    public String MyPREFERENCES = "LoginPref";
     @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a fixed string under "textValue". onCreate only checks whether the restored
        // bundle exists and never reads this entry.
        outState.putString("textValue", "App getting crashed");
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_client_info);

        // A non-null bundle means the activity is being recreated, possibly in a new process where
        // the static login state in Constants is empty. An empty LD_UID is treated as that case,
        // and the app is relaunched from its launcher entry.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) asks only for the frontmost task. If that task's top activity
                // belongs to another package, the app is also restarted; an empty list skips the
                // check.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if (!runningTaskInfoList.isEmpty()
                        && !runningTaskInfoList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }

        firmNumber = findViewById(R.id.txtfirmNumber);
        branchCode = findViewById(R.id.txtBranchCode);
        backOfficeId = findViewById(R.id.txtbackOfficeId);
        terminalId = findViewById(R.id.txtTerminalId);
        panNo = findViewById(R.id.txtPanNo);
        clientStatus = findViewById(R.id.txtClientStatus);
        gender = findViewById(R.id.txtGender);
        ccEmail = findViewById(R.id.txtccemailId);
        branchName = findViewById(R.id.txtBranchName);
        emailId = findViewById(R.id.txtemailId);
        branchTelephone = findViewById(R.id.txtbranchTelephone);
        branchAddress = findViewById(R.id.txtBranchAddress);
        telephone = findViewById(R.id.txtaddTelephone);
        address = findViewById(R.id.txtAddress);
        dateOfBirth = findViewById(R.id.txtDob);
        corrAddress = findViewById(R.id.txtCoAddress);
        TextView corrTelDetails = findViewById(R.id.txtcorrTelephone);
        mobileNo = findViewById(R.id.txtmobileNo);
        fullName = findViewById(R.id.txtfullName);
        dateOfOpening = findViewById(R.id.txtdateofOpening);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/mm/yyyy");
        // Runs after setContentView because it looks up R.id.parentLayout.
        designSettings();
    }

    /**
     * Picks the light or dark colour triple from Constants according to Constants.isDarkMOdeOn,
     * then paints parentLayout with a three-stop gradient at angle 270.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn) {
            // Light theme gradient
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
        }

        else{
            // Dark theme gradient
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);

        }
    }


    /**
     * Runs the SOAP call on a new thread so the network wait stays off the UI thread. A response
     * starting with the session-expired text goes to AndroidUtils.sessionAlert, and anything else
     * goes to fileHandler. Any exception from the call itself ends in a short generic toast.
     */
    private void initiateSerViceCall(String serviceName, PropertyInfo[] propertyInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceName, propertyInfo);
                    if(response.startsWith("01~Session Expired, Please Re-login"))
                        AndroidUtils.sessionAlert(ClientMasterClientInfo.this);
                    else {
                        Message reportRslt = new Message();
                        reportRslt.obj = response;
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    // Toasts must be shown from the main thread, so each one here is posted to the
                    // main looper with a 10 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterClientInfo.this,  "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }

            }
            // Only the response code is checked. A reply beginning with "99" posts an empty
            // runnable and shows nothing; any other reply shows the "Option History Failed" toast.
            // The response body is not parsed, and the screen is not refilled from it.
            private void fileHandler(String response) {
                try {
                    if (response.startsWith("99")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(ClientMasterClientInfo.this, "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    // The exception's own message is shown as a long toast. The inner runnable can
                    // read e because it is effectively final.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterClientInfo.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Ends the process through Process.killProcess and then System.exit with status 10. The caller
     * should not expect any code after this call to run.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the package's launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then kills the current
     * process, so the launcher activity is started in a new process. If the package has no launch
     * intent, nothing happens and the caller carries on in the current process.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Builds the fifteen named SOAP parameters for the OptionHistory operation and hands them to
     * initiateSerViceCall. innerMenterName goes into lcMenuName; onResume passes "Client Info for
     * " plus the selected client code, e.g. "Client Info for C123".
     */
    public void ServiceCallOptionHistry(String innerMenterName) {
        String encryptedUserName = null;
        String encryptedPassword = null;
        try {
            // If AESUtils.et throws, the failure is swallowed and the parameter is sent as null
            // instead of stopping the request.
            encryptedUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            encryptedPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        // The array length must match the fifteen indices set below, so adding a parameter also
        // means adding a PropertyInfo here.
        PropertyInfo[] pinfo =
                {
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(),new PropertyInfo(),
                        new PropertyInfo(),new PropertyInfo()
                };
        pinfo[0].setName("lcUserName");
        pinfo[0].setValue(encryptedUserName);
        pinfo[1].setName("lcPassword");
        pinfo[1].setValue(encryptedPassword);
        pinfo[2].setName("lcFirmNumber");
        pinfo[2].setValue(Constants.ConLDFirmNum);
        // lcOperator carries the same value as lcUserName.
        pinfo[3].setName("lcOperator");
        pinfo[3].setValue(encryptedUserName);
        pinfo[4].setName("lcMenuLevelname");
        pinfo[4].setValue("Query Data");
        pinfo[5].setName("lcMenuName");
        pinfo[5].setValue(innerMenterName);
        pinfo[6].setName("nAspuniqueid");
        pinfo[6].setValue(0);
        pinfo[7].setName("lnAccesedFrom");
        pinfo[7].setValue(12);
        pinfo[8].setName("lcLogincomputer");
        pinfo[8].setValue("Mobile");
        pinfo[9].setName("lcDataString");
        pinfo[9].setValue(Constants.LD_ConStr);
        pinfo[10].setName("lcFinancialYear");
        pinfo[10].setValue(Constants.ConLDFinYrs);
        pinfo[11].setName("lcBranchId");
        pinfo[11].setValue(Constants.ConBranchId);
        pinfo[12].setName("lcLoginDate");
        pinfo[12].setValue(Constants.ConTodayDate);
        pinfo[13].setName("lcClientcode");
        // The client code is sent empty, although the selected client is already named in
        // lcMenuName.
        pinfo[13].setValue("");
        pinfo[14].setName("lbcallingfromfront");
        pinfo[14].setValue(true);
        initiateSerViceCall( "OptionHistory", pinfo);
    }

    /**
     * Parses the "GT" array and writes each row into the views. With several rows each later row
     * overwrites the earlier values, so the last row stays on screen. getString returns the text
     * "null" for a JSON null, which is why the checks here compare against "null". An empty array
     * posts a "No Record Found" dialog instead. Any exception (malformed JSON, a missing "GT" or a
     * missing key) is swallowed, and the views keep whatever had been written so far.
     */
    public void jsonResponse(String response) {
        try {
            JSONObject main = new JSONObject(response);
            JSONArray GetHistoryTable = main.getJSONArray("GT");
            int size = GetHistoryTable.length();
            Encryption encryption = new Encryption();

            if ((GetHistoryTable.length() != 0)) {
                for (int i = 0; i < GetHistoryTable.length(); i++) {
                    JSONObject jsonObject = GetHistoryTable.getJSONObject(i);


                    //Branch Code
                        backOfficeId.setText(Constants.selClientCode);
                    if(!jsonObject.getString("CBRANCHCODE").equals("null") || !jsonObject.getString("CBRANCHCODE").equals("")){
                        branchCode.setText(jsonObject.getString("CBRANCHCODE"));
                    }

                    //Terminal Code


                            String terminal = AESUtils.dt(jsonObject.getString("CTERMINALCODE").trim());
                            // The text from AESUtils.dt is shown only if it is non-null, non-empty
                            // and not the literal "null"; otherwise the terminal view is cleared.
                            if(terminal != null && !terminal.equals("") && !terminal.equals("null")){
                                terminalId.setText(terminal);
                            }
                            else {
                                terminalId.setText("");
                            }

                    //Opening Date
                    if (!jsonObject.getString("DOPENINGDATE").equals("null") && !jsonObject.getString("DOPENINGDATE").trim().equals("")){
                        // Keeps the first ten characters and reverses the date parts. For example,
                        // "2021-03-05T00:00:00" becomes "2021-03-05", splits into
                        // ["2021","03","05"] and is shown as "05/03/2021". A value shorter than
                        // ten characters or without two hyphens throws and ends the whole parse.
                        String[] Oparr = jsonObject.getString("DOPENINGDATE").substring(0, 10).split("\\-", -1);
                        String fulfilleddate = Oparr[2] + "/" + Oparr[1] + "/" + Oparr[0];
                        dateOfOpening.setText(fulfilleddate);
                    }
                    //Firm Number
                        firmNumber.setText(Constants.ConLDFirmNum);

                        //Client Status
                    if(!jsonObject.getString("CCLIENTSTATUS").equals("null") || !jsonObject.getString("CCLIENTSTATUS").trim().equals("")){
                        clientStatus.setText(jsonObject.getString("CCLIENTSTATUS"));
                    }

                    //panno
                    String panno = AESUtils.dt(jsonObject.getString("CPANGIR").trim());
                    // When Constants.MaskedCheck is "Y", the result of encryption.Pan is shown
                    // instead of the raw text; with any other flag the raw value is shown. An
                    // empty or "null" value leaves the view unchanged.
                    if(!panno.equals("null") && !panno.equals("")){
                        if (Constants.MaskedCheck.equals("Y")){
                            String pasnnoEnc = encryption.Pan(panno);
                            panNo.setText(pasnnoEnc);
                        }
                        else {
                            panNo.setText(panno);
                        }
                    }

                    //dob
                    if (!jsonObject.getString("DDATEOFBIRTH").equals("null") && !jsonObject.getString("DDATEOFBIRTH").trim().equals("")){
                        // Uses the same ten-character split and reorder as the opening date.
                        String[] arrs = jsonObject.getString("DDATEOFBIRTH").substring(0, 10).split("\\-", -1);
                        String fulfillddobe = arrs[2] + "/" + arrs[1] + "/" + arrs[0];
                        dateOfBirth.setText(fulfillddobe);
                    }

                    //Gender
                    if(!jsonObject.getString("CGENDER").equals("null") || !jsonObject.getString("CGENDER").trim().equals("")){
                        gender.setText(jsonObject.getString("CGENDER"));
                    }

                    //Address

                    if(!jsonObject.getString("CADDRESS1").equals("null") || !jsonObject.getString("CADDRESS1").trim().equals("")
                            || !jsonObject.getString("CADDRESS2").equals("null") || !jsonObject.getString("CADDRESS2").trim().equals("")
                            ||!jsonObject.getString("CADDRESS3").equals("null") || !jsonObject.getString("CADDRESS3").trim().equals("")){
                        // Parts are joined with one space each and only the outer ends are
                        // trimmed, so an empty inner part leaves two spaces in a row.
                        String result = jsonObject.getString("CADDRESS1") + " " +
                                jsonObject.getString("CADDRESS2") + " " +
                                jsonObject.getString("CADDRESS3") + " " +
                                jsonObject.getString("CCITY") + " " + jsonObject.getString("NPINCODE")
                                + " " + jsonObject.getString("CSTATE") + " " + jsonObject.getString("CCOUNTRY");
                        String result1 = result.trim();

                        address.setText(result1);
                    }





                    // Shows the STD code and the three phone fields joined by spaces when at least
                    // one phone field is non-empty and not "null"; otherwise the view shows
                    // "N.A.".
                    if ((!jsonObject.getString("CTELEPHONE1").equals("null") && !jsonObject.getString("CTELEPHONE1").trim().equals("")) ||
                            (!jsonObject.getString("CTELEPHONE2").equals("null") && !jsonObject.getString("CTELEPHONE2").trim().equals("")) ||
                            (!jsonObject.getString("CTELEPHONE3").equals("null") && !jsonObject.getString("CTELEPHONE3").trim().equals(""))
                    ) {
                        String connectName = jsonObject.getString("CSTDNO") + " " +
                                jsonObject.getString("CTELEPHONE1") + " " +
                                jsonObject.getString("CTELEPHONE2") + " " +
                                jsonObject.getString("CTELEPHONE3");

                        String trimmedConnectName = connectName.trim(); // This removes leading and trailing spaces

                        telephone.setText(trimmedConnectName);


                    } else {
                        telephone.setText("N.A.");
                    }

                    //Corresponding Address
                    if(!jsonObject.getString("CCORRADDRESS1").equals("null") || !jsonObject.getString("CCORRADDRESS1").trim().equals("")
                            ||!jsonObject.getString("CCORRADDRESS2").equals("null") || !jsonObject.getString("CCORRADDRESS2").trim().equals("")
                            ||!jsonObject.getString("CCORRADDRESS3").equals("null") || !jsonObject.getString("CCORRADDRESS3").trim().equals("")){
                        // Each part is trimmed before joining, unlike the permanent address above.
                        String addResult = jsonObject.getString("CCORRADDRESS1").trim() + " " +
                                jsonObject.getString("CCORRADDRESS2").trim() + " " +
                                jsonObject.getString("CCORRADDRESS3").trim() + " " +
                                jsonObject.getString("CCORRCITY").trim() + " " + jsonObject.getString("NCORRPINCODE").trim()
                                + " " + jsonObject.getString("CCORRSTATE").trim() + " " + jsonObject.getString("CCORRCOUNTRY").trim();
                        String result1 = addResult.trim();

                        corrAddress.setText(result1);
                    }

                    //Branch Name
                    branchName.setText(jsonObject.getString("CBRANCHNAME"));

                    //BranchAddress
                    if(!jsonObject.getString("CBRANCHADDRESS1").equals("null") || !jsonObject.getString("CBRANCHADDRESS1").trim().equals("")
                            ||!jsonObject.getString("CBRANCHADDRESS2").equals("null") || !jsonObject.getString("CBRANCHADDRESS2").trim().equals("")
                            ||!jsonObject.getString("CBRANCHADDRESS3").equals("null") || !jsonObject.getString("CBRANCHADDRESS3").trim().equals("")){
                        // Branch address parts are joined in the order 1, 3, 2.
                        String result = jsonObject.getString("CBRANCHADDRESS1").trim() + " " +
                                jsonObject.getString("CBRANCHADDRESS3").trim() + " " +
                                jsonObject.getString("CBRANCHADDRESS2").trim() ;

                        String result1 = result.trim();

                        branchAddress.setText(result1);
                    };

                    //branch Telephone
                    String branchNoDetailApi = AESUtils.dt(jsonObject.getString("CBRANCHTELEPHONE1").trim());
                    // The AESUtils.dt result is shown as is, with no masking step, or "N.A." when
                    // it is empty or "null".
                    if (!branchNoDetailApi.equals("null") && !branchNoDetailApi.trim().equals("")) {
                        branchTelephone.setText(branchNoDetailApi);

                    } else {
                        branchTelephone.setText("N.A.");
                    }

                    //mobileno
                    String mobileNoDetailsApi = AESUtils.dt(jsonObject.getString("CMOBILENO").trim());
                    if (!mobileNoDetailsApi.equals("null") && !mobileNoDetailsApi.equals("")) {
                        // Passed through encryption.mobile when MaskedCheck is "Y"; an empty or
                        // "null" number shows "N.A.".
                        if (Constants.MaskedCheck.equals("Y")){
                            String mobileno = encryption.mobile(mobileNoDetailsApi);
                            mobileNo.setText(mobileno);
                        }
                        else {
                            mobileNo.setText(mobileNoDetailsApi);
                        }

                    } else {
                        mobileNo.setText("N.A.");
                    }

                    //email id
                    String emailApi = AESUtils.dt(jsonObject.getString("CEMAILID").trim());
                    // The primary and CC email both go through encryption.Email under the same
                    // MaskedCheck rule, with "N.A." for missing values.
                    if(!emailApi.equals("null") && !emailApi.equals("")){
                        if (Constants.MaskedCheck.equals("Y")){
                            String mail = encryption.Email(emailApi);
                            emailId.setText(mail);
                        }
                        else {
                            emailId.setText(emailApi);
                        }
                    }
                    else {
                        emailId.setText("N.A.");
                    }

                    //CCLientName
                    if(!jsonObject.getString("CCLIENTNAME").equals("null") && !jsonObject.getString("CCLIENTNAME").trim().equals("")) {
                        // Unlike most fields, an empty or "null" client name leaves the previous
                        // text in place instead of showing "N.A.".
                        fullName.setText(jsonObject.getString("CCLIENTNAME"));
                    }

                    // CC Emails
                    String ccClientApi = AESUtils.dt(jsonObject.getString("CEMAILCC").trim());
                    if(!ccClientApi.equals("null") && !ccClientApi.equals("")){
                        if (Constants.MaskedCheck.equals("Y")){
                            String mailCC = encryption.Email(ccClientApi);
                            ccEmail.setText(mailCC);
                        }
                        else {
                            ccEmail.setText(ccClientApi);
                        }
                    }
                    else {
                        ccEmail.setText("N.A.");
                    }

                }
            } else {

                // Posted to the main looper after 50 ms. The dialog cannot be cancelled with back
                // or an outside touch, so the OK button, which only takes the default dismissal,
                // is the only way to close it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ClientMasterClientInfo.this,R.style.MyAlertDialogTheme);
                            AlertDialog alert = alertDialog.create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            alert.show();

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * The action bar gets the plain menu_main. The welcome title and the hidden item are applied
     * only to the popup.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onResume() {
        // Fills the screen from the cached detail first, so data is visible before the network
        // request runs on its own thread. Both steps run on every resume, so returning to the
        // screen repeats the request.
        jsonResponse(Constants.ClmClientDetail);
        ServiceCallOptionHistry("Client Info for "+Constants.selClientCode);

        super.onResume();

    }




    /**
     * Builds a popup over the given view. Choosing R.id.menus opens MenusActivity and
     * R.id.submenus opens SearchMenus, each with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance
     * in the task is brought forward and activities above it are closed. Returning false leaves
     * the click unconsumed.
     */
    public void showPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterClientInfo.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterClientInfo.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, popupMenu.getMenu());
        // prepareUserMenu clears the menu just inflated and inflates menu_main again, so the popup
        // ends up with the personalised items.
        prepareUserMenu(popupMenu.getMenu());
        popupMenu.show();

    }


    /**
     * Rebuilds the given menu from menu_main, titles the loginName item "Welcome " plus the
     * logged-in user id, and hides the refrr item. Both items must exist in menu_main, or findItem
     * returns null and the call throws. The return value is whatever the activity's default
     * onPrepareOptionsMenu gives for this menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        // Inflate the appropriate menu for the submenu
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loguserName = menu.findItem(R.id.loginName);
        loguserName.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refrence = menu.findItem(R.id.refrr);
        refrence.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

}
