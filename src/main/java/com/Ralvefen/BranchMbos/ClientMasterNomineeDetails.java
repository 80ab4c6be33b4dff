/*
 * Shows one client's nominee details on screen and reports the view to a remote SOAP service. On
 * each resume, jsonResponse parses the nominee JSON held in Constants.ClmNomineewDetails into the
 * text views bound in onCreate. ServiceCallOptionHistry then builds fifteen named parameters, and
 * initiateSerViceCall sends them on a background thread, passing the reply to fileHandler. Code
 * that runs off the main thread reaches the UI only by posting to a Handler on the main looper.
 * onCreate must bind the views before jsonResponse runs. When the activity is rebuilt from saved
 * state while the static login id is empty, the app is relaunched instead.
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Holds no state of its own beyond the bound views, so every value shown is derived from the
 * static fields in Constants at the time onResume runs.
 */
public class ClientMasterNomineeDetails extends AppCompatActivity {
    /**
     * Bound in onCreate and written by jsonResponse. If binding failed, they stay null, and any
     * setText throws an exception that jsonResponse's outer catch swallows.
     */
    public TextView nomineeName,relationship,panNumber,dateOfBirth,minorStatus,address,telephoneNumbers,mobileNumber,faxNumber;
    public String MyPREFERENCES = "LoginPref" ;
    private void designSettings()
    {

        // The static dark-mode flag picks between the two gradient colour sets applied to the root
        // layout.
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }
        else{
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Runs the call on a new thread because Android forbids network I/O on the main thread. It
     * returns at once, and the reply is handled later on that worker thread.
     */
    private void initiateSerViceCall(final String funName, final PropertyInfo[] propertyInfo)
    {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String Response=AndroidUtils.callWebService(funName, propertyInfo);

                    // A reply with the session-expired prefix goes to the session alert and skips
                    // fileHandler. A null reply throws here and falls to the catch below.
                    if(Response.startsWith("01~Session Expired, Please Re-login"))
                    {
                        AndroidUtils.sessionAlert(ClientMasterNomineeDetails.this);
                    }
                    else
                    {
                        Message msg = new Message();
                        msg.obj = Response;

                        // Still on the worker thread, which is why fileHandler posts its toasts to
                        // the main looper rather than showing them directly.
                        fileHandler(Response);
                    }


                }
                catch(Exception ex)
                {

                    // Toasts must be shown from the main thread, so the message is posted to the
                    // main looper with a 10 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterNomineeDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

                        }
                    }, 10);
                }
            }
        }).start();
    }
    /**
     * Branches only on the reply prefix. A reply starting with "99" produces no visible feedback,
     * while any other reply shows a failure toast. For example, "00~x" would trigger the toast.
     */
    private void fileHandler(final String response) {
        try {
            if (response.startsWith("99")) {


                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 10);

            }
            else {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(ClientMasterNomineeDetails.this, "Option History Failed", Toast.LENGTH_SHORT).show();
                    }
                }, 10);
            }

        } catch (Exception e) {

            e.getMessage();

            // The caught exception's message is shown as a long toast, again posted to the main
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ClientMasterNomineeDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }, 10);

        }
    }
    /**
     * Ends the process by its own pid and then calls System.exit, so a caller should treat this as
     * not returning.
     */
    private static void killCurrentProcess() {
        // Exit the current application process
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Uses the package's own launch intent. If the package manager returns none, nothing is
     * started or killed and the caller carries on. The start request is handed to the system
     * before the process is killed.
     */
    public static void restartApp(Context context) {
        // Restart the application
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Parameter names and their order must match what the OptionHistory service expects. The
     * caller supplies only the menu name, and the remaining values come from static Constants or
     * fixed literals.
     */
    public void ServiceCallOptionHistry(String MenuName){
        String nmlcUserName = null,nmlcPassword=null;
        // Initializing PropertyInfo object
        PropertyInfo[] Prop = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        try {
            // Each AESUtils.et call has its own try, so a failure in one leaves only that value
            // null, and it is still sent as null.
            nmlcUserName=AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception ex){
        }

        try {
            nmlcPassword=AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception ex){
        }


        //UserName
        Prop[0].setName("lcUserName");
        Prop[0].setValue(nmlcUserName);
        //Password
        Prop[1].setName("lcPassword");
        Prop[1].setValue(nmlcPassword);

        Prop[2].setName("lcFirmNumber");
        Prop[2].setValue(Constants.ConLDFirmNum);

        Prop[3].setName("lcOperator");
        // The operator field reuses the same AESUtils.et result as the user name.
        Prop[3].setValue(nmlcUserName);

        Prop[4].setName("lcMenuLevelname");
        Prop[4].setValue("Query Data");

        Prop[5].setName("lcMenuName");
        Prop[5].setValue(MenuName);


        Prop[6].setName("nAspuniqueid");
        Prop[6].setValue(0);

        Prop[7].setName("lnAccesedFrom");
        Prop[7].setValue(12);

        Prop[8].setName("lcLogincomputer");
        Prop[8].setValue("Mobile");
        //DataString
        Prop[9].setName("lcDataString");
        Prop[9].setValue(Constants.LD_ConStr);

        Prop[10].setName("lcFinancialYear");
        Prop[10].setValue(Constants.ConLDFinYrs);

        Prop[11].setName("lcBranchId");
        Prop[11].setValue(Constants.ConBranchId);

        Prop[12].setName("lcLoginDate");
        Prop[12].setValue(Constants.ConTodayDate);

        Prop[13].setName("lcClientcode");
        // The client code is sent blank here, even though the menu name passed in already carries
        // the selected client code.
        Prop[13].setValue("");


        Prop[14].setName("lbcallingfromfront");
        Prop[14].setValue(true);


        // Asynchronous: this method returns before the request is made.
        initiateSerViceCall("OptionHistory",Prop);
    }
    /**
     * Expects a JSON object with an array "GT". Every element writes to the same views, so when
     * there are several rows only the last one stays visible. A missing "GT", malformed JSON or a
     * missing CPAN or CMOBILE key throws, and the outer catch ends parsing with the views partly
     * filled.
     */
    public void jsonResponse(String Response)
    {
        try {
            JSONObject surveryObj = new JSONObject(Response);
            Encryption cmf = new Encryption();
            JSONArray ClientMasterFunctionArr = null;
            ClientMasterFunctionArr = surveryObj.getJSONArray("GT");
            if (ClientMasterFunctionArr.length() != 0) {
                for (int lncount = 0; lncount < ClientMasterFunctionArr.length(); lncount++) {
                    JSONObject childJSONObject = ClientMasterFunctionArr.getJSONObject(lncount);

                    String nominenaem = "";
                    // Each optional field follows the same test: the key must be present, not
                    // blank after trimming, and not the literal text "null".
                    if (childJSONObject.has("CPREFIX") && !childJSONObject.getString("CPREFIX").trim().equals("") && !childJSONObject.getString("CPREFIX").equals("null")) {
                        nominenaem = childJSONObject.getString("CPREFIX").trim();

                    }


                    if (childJSONObject.has("CNOMINEENAME") && !childJSONObject.getString("CNOMINEENAME").trim().equals("") && !childJSONObject.getString("CNOMINEENAME").equals("null")) {

                        // For example, prefix "Mr" and name "A B" give "Mr A B". With no prefix
                        // the result is " A B", keeping the leading space.
                        nomineeName.setText(nominenaem + " " + childJSONObject.getString("CNOMINEENAME").trim());

                    } else {
                        nomineeName.setText(nominenaem);
                    }


                    if (childJSONObject.has("CRELATIONSHIP") && !childJSONObject.getString("CRELATIONSHIP").trim().equals("") && !childJSONObject.getString("CRELATIONSHIP").equals("null")) {
                        relationship.setText(childJSONObject.getString("CRELATIONSHIP"));
                    } else {
                        relationship.setText("");
                    }

                    // Unlike the other fields, CPAN is read with no has() check, so a missing key
                    // throws and aborts the rest of the parse.
                    String lcPan1 = AESUtils.dt(childJSONObject.getString("CPAN").trim());

                    if (lcPan1 == null || lcPan1.equals("") || lcPan1.equals("null")) {
                        panNumber.setText("");
                    } else {
                        panNumber.setText(lcPan1);
                    }


                    if (childJSONObject.has("DOB") && !childJSONObject.getString("DOB").trim().equals("") && !childJSONObject.getString("DOB").equals("null")) {

                        try {
                            Encryption cmf1 = new Encryption();
                            // Encryption.Date formats the raw DOB. If it throws, the catch leaves
                            // the previous text in place.
                            String lcDob = cmf1.Date(childJSONObject.getString("DOB").trim());


                            dateOfBirth.setText(lcDob);

                        }
                        catch (Exception ex){
                            ex.getMessage();

                        }

                    } else {
                        dateOfBirth.setText("");
                    }


                    if (childJSONObject.has("CMINOR") && !childJSONObject.getString("CMINOR").trim().equals("") && !childJSONObject.getString("CMINOR").equals("null")) {
                        minorStatus.setText(childJSONObject.getString("CMINOR"));
                    } else {
                        minorStatus.setText("");
                    }

                    String Address1 = "", Address2 = "", Address3 = "";

                    if (childJSONObject.has("CADDRES1") && !childJSONObject.getString("CADDRES1").trim().equals("") && !childJSONObject.getString("CADDRES1").equals("null")) {
                        Address1 = childJSONObject.getString("CADDRES1").trim();

                    }

                    if (childJSONObject.has("CADDRES2") && !childJSONObject.getString("CADDRES2").trim().equals("") && !childJSONObject.getString("CADDRES2").equals("null")) {
                        Address2 = childJSONObject.getString("CADDRES2").trim();

                    }

                    if (childJSONObject.has("CADDRES3") && !childJSONObject.getString("CADDRES3").trim().equals("") && !childJSONObject.getString("CADDRES3").equals("null")) {
                        Address3 = childJSONObject.getString("CADDRES3").trim();

                    }

                    // Blank parts still add their separating spaces. For example, only CADDRES1
                    // "12 Road" gives "12 Road  ".
                    String Address23 = Address1 + " " + Address2 + " " + Address3;

                    String CCountry = "", CState = "", CCity = "", Pincode = "";

                    if (childJSONObject.has("CCOUNTRY") && !childJSONObject.getString("CCOUNTRY").trim().equals("") && !childJSONObject.getString("CCOUNTRY").equals("null")) {
                        CCountry = childJSONObject.getString("CCOUNTRY").trim();

                    }

                    if (childJSONObject.has("CSTATE") && !childJSONObject.getString("CSTATE").trim().equals("") && !childJSONObject.getString("CSTATE").equals("null")) {
                        CState = childJSONObject.getString("CSTATE").trim();

                    }

                    if (childJSONObject.has("CCITY") && !childJSONObject.getString("CCITY").trim().equals("") && !childJSONObject.getString("CCITY").equals("null")) {
                        CCity = childJSONObject.getString("CCITY").trim();

                    }


                    if (childJSONObject.has("NPINCODE") && !childJSONObject.getString("NPINCODE").trim().equals("") && !childJSONObject.getString("NPINCODE").equals("null")) {
                        Pincode = childJSONObject.getString("NPINCODE").trim();

                    }

                    // With every address field empty, this builds "  \n   Pincode-", and the trim
                    // below reduces it to "Pincode-". Inner double spaces are never removed.
                    String Address4 = Address23 + "\n" + CCountry + " " + CState + " " + CCity + " Pincode-" + Pincode;

                    address.setText(Address4.trim());



                    // This step decides the final PAN text. When MaskedCheck is "Y" the value goes
                    // through Encryption.Pan; otherwise the AESUtils.dt result is shown as is.
                    if(lcPan1 == null || lcPan1.equals("")|| lcPan1.equals("null")){
                        panNumber.setText("");
                    } else {

                        if (Constants.MaskedCheck.equals("Y")) {
                            String lcPan = cmf.Pan(lcPan1);
                            panNumber.setText(lcPan);
                        } else {
                            panNumber.setText(lcPan1);

                        }
                    }
                    // CMOBILE is also read with no has() check. Masking follows the same
                    // MaskedCheck rule as the PAN, and a masking failure keeps the previous text.
                    String lcMobile1 = AESUtils.dt(childJSONObject.getString("CMOBILE").trim());

                    if (lcMobile1 == null || lcMobile1.equals("") || lcMobile1.equals("null")) {
                        mobileNumber.setText("");
                    } else {

                        try {

                            if (Constants.MaskedCheck.equals("Y")) {
                                String lcMobile = cmf.mobile(lcMobile1);
                                mobileNumber.setText(lcMobile);
                            } else {
                                mobileNumber.setText(lcMobile1);
                            }
                        }
                        catch (Exception ex){
                            ex.getMessage();
                        }

                    }

                    // Telephone values are not trimmed, unlike the address parts. Empty slots
                    // still add newlines, so only CTELEPHONE2 "123" shows as "\n123\n".
                    String CTelephone1 = "", CTelephone2 = "", CTelephone3 = "";
                    if (childJSONObject.has("CTELEPHONE1") && !childJSONObject.getString("CTELEPHONE1").trim().equals("") && !childJSONObject.getString("CTELEPHONE1").equals("null")) {
                        CTelephone1 = childJSONObject.getString("CTELEPHONE1");

                    }



                    if (childJSONObject.has("CTELEPHONE2") && !childJSONObject.getString("CTELEPHONE2").trim().equals("") && !childJSONObject.getString("CTELEPHONE2").equals("null")) {
                        CTelephone2 = childJSONObject.getString("CTELEPHONE2");

                    }

                    if (childJSONObject.has("CTELEPHONE3") && !childJSONObject.getString("CTELEPHONE3").trim().equals("") && !childJSONObject.getString("CTELEPHONE3").equals("null")) {
                        CTelephone3 = childJSONObject.getString("CTELEPHONE3");

                    }

                    String Telephone23 = CTelephone1 + "\n" + CTelephone2 + "\n" + CTelephone3;
                    telephoneNumbers.setText(Telephone23);


                    if (childJSONObject.has("CFAXNUMBER") && !childJSONObject.getString("CFAXNUMBER").trim().equals("") && !childJSONObject.getString("CFAXNUMBER").equals("null")) {
                        faxNumber.setText(childJSONObject.getString("CFAXNUMBER"));
                    } else {
                        faxNumber.setText("");
                    }

                }

            } else {

                // An empty "GT" array shows a "No Record Found" dialog, posted to the main looper
                // with a 50 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterNomineeDetails.this, R.style.MyAlertDialogTheme);
                            AlertDialog alert = builder.create();
                            alert.setTitle("Alert");
                            // With cancelable set to false, only the OK button closes the dialog.
                            // The button dismisses it even though its listener is empty.
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);

                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alert.show();

                        } catch (Exception ex) {


                        }
                    }
                }, 50);
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_nominee_details);

        // A non-null bundle means the activity is being rebuilt. An empty static login id at that
        // point means the in-memory login state is gone, so the app is relaunched.
        if(savedInstanceState!=null)
        {
            if(Constants.LD_UID.isEmpty()){

                restartApp(this);
            }else{
                // The login id is still set, so this checks the top running task. If its top
                // activity belongs to another package, the app is relaunched.
                ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                // Get the list of running tasks (we're interested in the top one)
                List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);

                // Check if the task info list is not empty
                if (!taskInfos.isEmpty()) {
                    // Get the top task
                    ActivityManager.RunningTaskInfo currentTask = taskInfos.get(0);

                    // Check if the current task is not from your app's package
                    if (!currentTask.topActivity.getPackageName().equals(getPackageName())) {
                        // Restart your app
                        restartApp(this);
                    }
                }
            }
        }
        // If any lookup or the theme step throws, the later views stay null.
        try {
            nomineeName=findViewById(R.id.txtNomineName);
            relationship=findViewById(R.id.txtRelationship);
            panNumber=findViewById(R.id.txtPanNo);
            dateOfBirth=findViewById(R.id.txtDOB);
            minorStatus=findViewById(R.id.txtMinor);
            address=findViewById(R.id.txtAddress);
            telephoneNumbers=findViewById(R.id.txtTelephoneNo);
            mobileNumber=findViewById(R.id.txtmobileNo);
            faxNumber=findViewById(R.id.txtFaxNo);
            designSettings();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Clearing first lets repeated calls on the same menu rebuild it, without stacking duplicate
     * items. The first item gets a welcome title with the login id, and the refresh item is
     * hidden.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem userName = menu.findItem(R.id.loginName);
        userName.setTitle("Welcome "+Constants.LD_UID );

        menu.findItem(R.id.refrr).setVisible(false);
        // The base class's result is returned, so the return value follows its default behaviour.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {

        // Cached nominee data is rendered first, and then the history call is sent. Both happen
        // again every time the screen returns to the foreground, so the service is called once per
        // resume.
        jsonResponse(Constants.ClmNomineewDetails);
        ServiceCallOptionHistry("Nominee Details for "+Constants.selClientCode);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving anything makes the bundle non-null on rebuild, which is the condition onCreate
        // tests for its restore check.
        super.onSaveInstanceState(outState);

        // Store the variable's state in the Bundle
        outState.putString("textValue", "App getting crashed");
    }

    public void showPopup(View v) {


        // Each popup is built fresh on every tap, using the same menu resource as the action bar.
        PopupMenu popup = new PopupMenu(ClientMasterNomineeDetails.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {


                // Both navigation items use FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of
                // the target already in the back stack is brought forward, and the activities
                // above it are closed.
                if(item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterNomineeDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                if(item.getItemId() == R.id.submenus){
                    Intent intent = new Intent(ClientMasterNomineeDetails.this,SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }



                return false;
            }
        });


        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the popup's menu and inflates it again, so the final items and
        // titles come from that call.
        prepareUserMenu(popup.getMenu());
        popup.show();

    }
}
