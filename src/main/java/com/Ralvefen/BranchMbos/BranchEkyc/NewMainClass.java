/*
 * Runs a six-step eKYC form wizard as an activity. A grid of tab tiles sits above one container,
 * and every step fragment is added to that container once and is afterwards only shown or hidden.
 * gridclick lets a tile open only when the completion string in Constants for the step before it
 * is non-empty. Server work goes through initiateSerViceCallUpload, which makes a SOAP call on a
 * background thread and posts the reply to the main looper, where it is routed by method name
 * either to a JSON parser that fills a static list or into a Constants field. After the success
 * callback, the parsed request response fills the profile fragment's address and gender fields,
 * keeps a scaled photo and then starts the download call, which needs that first parsed row.
 * onCreate must run before any of this because it creates the progress dialog, grid adapter and
 * fragments that every handler uses; the back button resets the shared Constants state and opens
 * MISReportMenu.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGridKyc;
import com.Ralvefen.CustomAdapter.Getsetdash;
import com.Ralvefen.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewMainClass extends AppCompatActivity {

    /**
     * Added to the container with tag "nominee" and shown for the "Nominee Details" tile; the
     * switch code assigns it to currentFragment, so it has to stay a Fragment subclass.
     */
    public EKYCNomineUtil nomineeUtil;
    /**
     * Static, so it outlives this activity instance and is shared with any class that reads it;
     * jsonParsingAllKycData swaps in a fresh list each time a reply has a "GT" array and leaves
     * the old list in place when it does not.
     */
    public static List<EKYCAllDataGetSet> arrayEKYCList;
    /**
     * Rows of the last help reply, rebuilt by jsonHelpParsing and read by the dialog runnable it
     * posts, which takes the dialog title from row 0's COPTION.
     */
    public static List<HelpGetSet> arrayHelpResponse;
    public GridView gridView;
    /**
     * Created non-cancelable in onCreate; each request starter shows it before its call and the
     * posted reply or error handlers dismiss it, so it is null if a request starts before onCreate
     * has created it.
     */
    public ProgressDialog progressDialog;
    /**
     * Tapping it requests help text for the tab named by currentTabKey.
     */
    public ImageView helpIcon;
    /**
     * Each request starter writes a tag here before its call ("downloadFile", "getresponse",
     * "help"); since it is only overwritten, it names the last request started, not the one whose
     * reply arrives next.
     */
    public String requestType = "";
    /**
     * Built in onCreate over dashboardItems; setSelectedIndex takes a position in that filtered
     * tile list, not an index into tabTitles.
     */
    public CustAdaGridKyc gridAdapter;
    /**
     * Static rows of the last request-response parse; the address-fill runnable and
     * ServicegetKYCrequestdownload both read element 0, so they depend on this list being filled
     * and non-empty first.
     */
    public static List<EKYCRequestResponseGetSet> arrayReqResponse;
    /**
     * Stays null until jsonParsingKycStatus runs; while it is null the status text's click handler
     * opens no dialog.
     */
    public static List<EKYCAllDataGetSet> arrayEKYCRejecstatuList;

    /**
     * onCreate assigns both from getSupportFragmentManager, so they are the same manager: the
     * initial add transactions go through one name and the tab switches through the other.
     */
    public FragmentManager containerFragmentManager, fragmentManager;

    /**
     * Each tab fragment is created once in onCreate and added to the shared container under a
     * fixed tag; switching tabs only hides and shows them, so their views and entered data persist
     * while the activity lives.
     */
    public EKycCheckFragment kycCheckFragment;
    public EKYCTradingFragment tradingFragment;

    public EKycUploadDocFragment uploadDocFragment;

    /**
     * Static flag read by onBackPressed: true asks for confirmation first, false resets at once
     * and sets the flag back to true, so skipping the prompt lasts for a single back press.
     */
    public static Boolean showBackAlert =true;
    /**
     * Accumulates the help list markup inside the posted help runnable and is emptied right after
     * the dialog text is set, so each help request starts from nothing.
     */
    public String helpHtml="";
    /**
     * Tag of the fragment now shown: "kyc" after onCreate and currentFragment.getTag() after each
     * grid switch; the help icon maps it back to a tab title.
     */
    public String currentTabKey = "";

    /**
     * Set to this activity in onCreate and handed out by contextOf; null before onCreate runs.
     */
    private Context context;

    public TextView formCodeText;
    /**
     * Visible only when Constants.EkycUserStatus is "Rejected" in any letter case; tapping it
     * lists the parsed rejection reasons.
     */
    public TextView formStatusText;

    /**
     * The fragment now visible; every switch hides this one and shows the target in a single
     * transaction, so it must always refer to a fragment already added to the container.
     */
    public Fragment currentFragment;
    public EKycBankFragment bankFragment;
    /**
     * onCreate points this at the same instance as newProfileFragment, so the address fill done
     * through newProfileFragment lands in the fragment shown for Profile Creation.
     */
    public EKycProfileCreationFragment profileFragment;
    public EKycProfileCreationFragment newProfileFragment;



    /**
     * Raw list of Getsetdash tiles, one per visible tab in tabTitles order; the grid click casts
     * each element back to Getsetdash, so nothing of another type may go in.
     */
    public ArrayList dashboardItems;

    /**
     * These exact texts are matched ignoring case in gridclick, in onCreate's tile filter and in
     * the grid click handler, and are sent as the help option, so renaming one means changing
     * every match; tabIcons must keep the same order because onCreate pairs the two arrays by
     * index.
     */
    public final String tabTitles[] = {
            "KYC Check",
            "Profile Creation",
            "Bank & Income",
            "Trading and Segment",
            "Nominee Details",
            "Upload Document"
    };

    // Array of icons corresponding to each tab
    public final int[] tabIcons = {
            R.drawable.ekyckyc,
            R.drawable.ekycprofilecreation,
            R.drawable.ekycbank,
            R.drawable.ekyctrading,
            R.drawable.ekycnominee,
            R.drawable.ekycupload
    };

    /**
     * Decides whether a tile may open: every step after KYC Check needs the completion string of
     * the step before it to be non-empty, otherwise a short toast names the missing step and false
     * is returned. Example: tapping "Bank & Income" while Constants.EkycProfileCompleted is ""
     * shows "Please complete Profile creation tab" and returns false; once that string holds any
     * text the call returns true. The chain is fixed by tab name, so it stays the same when
     * onCreate leaves out the bank or trading tile.
     */
    public Boolean gridclick(String name)
    {
        // Starts false so a blocked step returns false; only the passing branches set it true.
        boolean btntest =false;
        if(name.equalsIgnoreCase("Profile Creation"))
        {
            if(Constants.EkycCheckCompleted.isEmpty())
            {
                Toast.makeText(NewMainClass.this,"Please complete Kyc tab",Toast.LENGTH_SHORT).show();
            }
            else
            {
                btntest = true;
            }
        }
        else if(name.equalsIgnoreCase("Bank & Income"))
        {
            if(Constants.EkycProfileCompleted.isEmpty())
            {
                Toast.makeText(NewMainClass.this,"Please complete Profile creation tab",Toast.LENGTH_SHORT).show();
            }
            else
            {
                btntest = true;
            }
        }
        else if(name.equalsIgnoreCase("Trading and Segment"))
        {
            if(Constants.EkycBankIncomeCompleted.isEmpty())
            {
                Toast.makeText(NewMainClass.this,"Please complete Bank and income tab",Toast.LENGTH_SHORT).show();
            }
            else
            {
                btntest = true;
            }
        }
        else if(name.equalsIgnoreCase("Nominee Details"))
        {
            if(Constants.EkycTradingCompleted.isEmpty())
            {
                Toast.makeText(NewMainClass.this,"Please complete Trading segment tab",Toast.LENGTH_SHORT).show();
            }
            else
            {
                btntest = true;
            }
        }
        else if(name.equalsIgnoreCase("Upload Document"))
        {
            if(Constants.EkycNomineeCompleted.isEmpty())
            {
                Toast.makeText(NewMainClass.this,"Please complete Nominee tab",Toast.LENGTH_SHORT).show();
            }
            else
            {
                btntest = true;
            }
        }
        else {
            // KYC Check is the first step and is never gated; any name not listed above also
            // passes.
            btntest = true;
        }
        return btntest;
    }

    /**
     * Builds the file-download request for the current verification run and hands it to
     * initiateSerViceCallUpload, whose reply is stored in Constants.EkycFilePath. It is started
     * from the request-response runnable after element 0 of arrayReqResponse exists, because the
     * request ref id is read from that row; with a null or empty list the read throws out of this
     * method before any call is made, after the progress dialog has already been shown.
     */
    private void ServicegetKYCrequestdownload() {
        try {
            requestType = "downloadFile";
            // The dialog is shown before the keyboard step because getCurrentFocus() can return
            // null; the exception that follows skips only the keyboard hide, never the dialog.
            progressDialog.show();
            InputMethodManager inputMethodManager = (InputMethodManager) NewMainClass.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(NewMainClass.this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Each credential goes through AESUtils.et in its own try, so a failure leaves only that
        // value null and the request is still sent.
        String lcUserID = null;
        String lcPassword = null;
        try {
            lcUserID = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            lcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPwd = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo tcIdentifier = new PropertyInfo();
        PropertyInfo tcKycrequestrefid = new PropertyInfo();


        // Property names are sent verbatim as SOAP parameter names, so their spelling and case
        // have to match the parameters the service expects for this method.
        lcUserName.setName("lcUserName");
        lcUserName.setValue(lcUserID);
        lcPwd.setName("lcPassword");
        lcPwd.setValue(lcPassword);
        lcFirmNumber.setName("lcFirmnumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);
        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);
        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        tcIdentifier.setName("tcIdentifier");
        tcIdentifier.setValue(Constants.EKYCDigioIdentifier);
        tcKycrequestrefid.setName("tcKycrequestrefid");
        // Trimmed execution_request_id of the first parsed response row.
        tcKycrequestrefid.setValue(arrayReqResponse.get(0).getExecution_request_id().trim());

        // Array order is the order in which the parameters are added to the SOAP request.
        PropertyInfo[] propertyInfo = {lcUserName, lcPwd, lcFirmNumber, lcFinancialYear, lcBranchId, lcDataString, tcIdentifier, tcKycrequestrefid};
        initiateSerViceCallUpload("getKYCrequestdownload", propertyInfo);
    }

    /**
     * Requests the result of a finished verification run identified by Constants.EkycDigioDocId,
     * which the success callback stores just before calling this; unlike the download request, no
     * user name or password is sent. The JSON reply is kept in Constants.EkycAadharData and parsed
     * by jsonParsingEKYCRequestResponse on the main looper.
     */
    private void ServicegetKYCrequestresponse() {
        try {
            // The dialog is shown before the keyboard step so a null current focus cannot stop it
            // from appearing.
            requestType = "getresponse";
            progressDialog.show();
            InputMethodManager inputMethodManager = (InputMethodManager) NewMainClass.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(NewMainClass.this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo tcIdentifier = new PropertyInfo();
        PropertyInfo tcKycrequestID = new PropertyInfo();

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);
        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);
        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        tcIdentifier.setName("tcIdentifier");
        tcIdentifier.setValue(Constants.EKYCDigioIdentifier);
        tcKycrequestID.setName("tcKycrequestID");
        // The document id from the success callback; an empty value is still sent as is.
        tcKycrequestID.setValue(Constants.EkycDigioDocId);
        PropertyInfo[] propertyInfo = {lcFirmNumber, lcFinancialYear, lcBranchId, lcDataString, tcIdentifier, tcKycrequestID};
        initiateSerViceCallUpload("getKYCrequestresponse", propertyInfo);
    }


    /**
     * Paints parentLayout with the light or dark three-colour gradient chosen by
     * Constants.isDarkMOdeOn; onCreate calls it after setContentView because findViewById needs
     * the inflated layout.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn)
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        else
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
    }

    /**
     * Fetches help text for one tab: optionScreen is a title from tabTitles and goes out as
     * tcOption together with the firm number. The reply reaches jsonHelpParsing, which builds and
     * shows the help dialog and dismisses the progress dialog shown here.
     */
    private void getHelp(String optionScreen)
    {
        try {
            requestType = "help";
            // Shown before the focus lookup, so a missing focused view only skips hiding the
            // keyboard.
            progressDialog.show();
            InputMethodManager inputMethodManager = (InputMethodManager) NewMainClass.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(NewMainClass.this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        PropertyInfo tcOption = new PropertyInfo();
        PropertyInfo tcFirmnumber = new PropertyInfo();


        tcOption.setName("tcOption");
        tcOption.setValue(optionScreen);
        tcFirmnumber.setName("tcFirmnumber");
        tcFirmnumber.setValue(Constants.ConLDFirmNum);

        PropertyInfo[] propertyInfo = {tcOption,tcFirmnumber};
        initiateSerViceCallUpload("getEkycHelpdetails", propertyInfo);
    }

    /**
     * Turns a reply holding a "GT" array into EKYCAllDataGetSet rows in arrayEKYCList. Every field
     * follows one rule: a missing key, a JSON null (which getString returns as the text "null") or
     * a literal "null" string becomes "", anything else is trimmed, and numbers arrive as their
     * text form. A few date fields first pass through encr.Date. Any exception ends the parse;
     * rows already added stay in the list. It runs on the main thread, posted from
     * initiateSerViceCallUpload.
     */
    private void jsonParsingAllKycData(String response_JSONString) {
        try {
            // If the text is not JSON or has no "GT" array this throws before the list is
            // replaced, so arrayEKYCList keeps its previous contents, or stays null on a first
            // call.
            JSONObject jsonResponse = new JSONObject(response_JSONString);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
            // A new list is assigned before the loop, so a "GT" array that is present but empty
            // leaves an empty list rather than the old rows.
            arrayEKYCList = new ArrayList<EKYCAllDataGetSet>();
            // Used only for the date fields that are passed through encr.Date.
            Encryption encr = new Encryption();
            try {
                // An empty array skips the loop and leaves the freshly assigned list empty.
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        EKYCAllDataGetSet AllData = new EKYCAllDataGetSet();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        // has() comes first because getString throws on a missing key; the "null"
                        // comparison catches both a JSON null and the literal text. Example:
                        // {"CFORMCODE":" F1 "} stores "F1", while {"CFORMCODE":null} or no key at
                        // all stores "".
                        if(jsonChildNode.has("CFORMCODE")&&!jsonChildNode.getString("CFORMCODE").equals("null"))
                        {
                            AllData.setCFORMCODE(jsonChildNode.getString("CFORMCODE").trim());
                        }
                        else
                        {
                            AllData.setCFORMCODE("");
                        }
                        if(jsonChildNode.has("CCLIENTNAME")&&!jsonChildNode.getString("CCLIENTNAME").equals("null"))
                        {
                            AllData.setCCLIENTNAME(jsonChildNode.getString("CCLIENTNAME").trim());
                        }
                        else
                        {
                            AllData.setCCLIENTNAME("");
                        }
                        if(jsonChildNode.has("CMOBILENUMBER")&&!jsonChildNode.getString("CMOBILENUMBER").equals("null"))
                        {
                            AllData.setCMOBILENUMBER(jsonChildNode.getString("CMOBILENUMBER").trim());
                        }
                        else
                        {
                            AllData.setCMOBILENUMBER("");
                        }
                        if(jsonChildNode.has("CEMAILID")&&!jsonChildNode.getString("CEMAILID").equals("null"))
                        {
                            AllData.setCEMAILID(jsonChildNode.getString("CEMAILID").trim());
                        }
                        else
                        {
                            AllData.setCEMAILID("");
                        }
                        if(jsonChildNode.has("CLOCATION")&&!jsonChildNode.getString("CLOCATION").equals("null"))
                        {
                            AllData.setCLOCATION(jsonChildNode.getString("CLOCATION").trim());
                        }
                        else
                        {
                            AllData.setCLOCATION("");
                        }
                        if(jsonChildNode.has("CLOGINTYPE")&&!jsonChildNode.getString("CLOGINTYPE").equals("null"))
                        {
                            AllData.setCLOGINTYPE(jsonChildNode.getString("CLOGINTYPE").trim());
                        }
                        else
                        {
                            AllData.setCLOGINTYPE("");
                        }
                        if(jsonChildNode.has("CLOGINCODE")&&!jsonChildNode.getString("CLOGINCODE").equals("null"))
                        {
                            AllData.setCLOGINCODE(jsonChildNode.getString("CLOGINCODE").trim());
                        }
                        else
                        {
                            AllData.setCLOGINCODE("");
                        }
                        if(jsonChildNode.has("CPANDOBMATCH")&&!jsonChildNode.getString("CPANDOBMATCH").equals("null"))
                        {
                            AllData.setCPANDOBMATCH(jsonChildNode.getString("CPANDOBMATCH").trim());
                        }
                        else
                        {
                            AllData.setCPANDOBMATCH("");
                        }
                        if(jsonChildNode.has("CPANDOBMATCH")&&!jsonChildNode.getString("CPANDOBMATCH").equals("null"))
                        {
                            AllData.setCPANDOBMATCH(jsonChildNode.getString("CPANDOBMATCH").trim());
                        }
                        else
                        {
                            AllData.setCPANDOBMATCH("");
                        }
                        if(jsonChildNode.has("CPANNAMEMATCH")&&!jsonChildNode.getString("CPANNAMEMATCH").equals("null"))
                        {
                            AllData.setCPANNAMEMATCH(jsonChildNode.getString("CPANNAMEMATCH").trim());
                        }
                        else
                        {
                            AllData.setCPANNAMEMATCH("");
                        }
                        if(jsonChildNode.has("CCITYOFBIRTH")&&!jsonChildNode.getString("CCITYOFBIRTH").equals("null"))
                        {
                            AllData.setCCITYOFBIRTH(jsonChildNode.getString("CCITYOFBIRTH").trim());
                        }
                        else
                        {
                            AllData.setCCITYOFBIRTH("");
                        }
                        if(jsonChildNode.has("CEMAILFAMILYPERNAME")&&!jsonChildNode.getString("CEMAILFAMILYPERNAME").equals("null"))
                        {
                            AllData.setCEMAILFAMILYPERNAME(jsonChildNode.getString("CEMAILFAMILYPERNAME").trim());
                        }
                        else
                        {
                            AllData.setCEMAILFAMILYPERNAME("");
                        }
                        if(jsonChildNode.has("CMOBILEFAMILYPERNAME")&&!jsonChildNode.getString("CMOBILEFAMILYPERNAME").equals("null"))
                        {
                            AllData.setCMOBILEFAMILYPERNAME(jsonChildNode.getString("CMOBILEFAMILYPERNAME").trim());
                        }
                        else
                        {
                            AllData.setCMOBILEFAMILYPERNAME("");
                        }
                        if(jsonChildNode.has("CEMAILFAMILY")&&!jsonChildNode.getString("CEMAILFAMILY").equals("null"))
                        {
                            AllData.setCEMAILFAMILY(jsonChildNode.getString("CEMAILFAMILY").trim());
                        }
                        else
                        {
                            AllData.setCEMAILFAMILY("");
                        }
                        if(jsonChildNode.has("CMOBILEFAMILY")&&!jsonChildNode.getString("CMOBILEFAMILY").equals("null"))
                        {
                            AllData.setCMOBILEFAMILY(jsonChildNode.getString("CMOBILEFAMILY").trim());
                        }
                        else
                        {
                            AllData.setCMOBILEFAMILY("");
                        }
                        // Birth date is stored as the server sends it, only trimmed; it does not
                        // go through encr.Date.
                        if(jsonChildNode.has("DDATEOFBIRTH")&&!jsonChildNode.getString("DDATEOFBIRTH").equals("null"))
                        {
                            AllData.setDDATEOFBIRTH(jsonChildNode.getString("DDATEOFBIRTH").trim());
                        }
                        else
                        {
                            AllData.setDDATEOFBIRTH("");
                        }
                        if(jsonChildNode.has("CPANNUMBER")&&!jsonChildNode.getString("CPANNUMBER").equals("null"))
                        {
                            AllData.setCPANNUMBER(jsonChildNode.getString("CPANNUMBER").trim());
                        }
                        else
                        {
                            AllData.setCPANNUMBER("");
                        }
                        // Numeric values are accepted too: getString returns a number such as 2 as
                        // "2", so the setter always receives text.
                        if(jsonChildNode.has("NACCOUNTTYPE")&&!jsonChildNode.getString("NACCOUNTTYPE").equals("null"))
                        {
                            AllData.setNACCOUNTTYPE(jsonChildNode.getString("NACCOUNTTYPE").trim());
                        }
                        else
                        {
                            AllData.setNACCOUNTTYPE("");
                        }
                        if(jsonChildNode.has("CISUSCITIZEN")&&!jsonChildNode.getString("CISUSCITIZEN").equals("null"))
                        {
                            AllData.setCISUSCITIZEN(jsonChildNode.getString("CISUSCITIZEN").trim());
                        }
                        else
                        {
                            AllData.setCISUSCITIZEN("");
                        }
                        if(jsonChildNode.has("CISKRAVERIFIED")&&!jsonChildNode.getString("CISKRAVERIFIED").equals("null"))
                        {
                            AllData.setCISKRAVERIFIED(jsonChildNode.getString("CISKRAVERIFIED").trim());
                        }
                        else
                        {
                            AllData.setCISKRAVERIFIED("");
                        }
                        if(jsonChildNode.has("CPREFIX")&&!jsonChildNode.getString("CPREFIX").equals("null"))
                        {
                            AllData.setCPREFIX(jsonChildNode.getString("CPREFIX").trim());
                        }
                        else
                        {
                            AllData.setCPREFIX("");
                        }
                        if(jsonChildNode.has("CLASTNAME")&&!jsonChildNode.getString("CLASTNAME").equals("null"))
                        {
                            AllData.setCLASTNAME(jsonChildNode.getString("CLASTNAME").trim());
                        }
                        else
                        {
                            AllData.setCLASTNAME("");
                        }
                        if(jsonChildNode.has("CNAMEASPERPAN")&&!jsonChildNode.getString("CNAMEASPERPAN").equals("null"))
                        {
                            AllData.setCNAMEASPERPAN(jsonChildNode.getString("CNAMEASPERPAN").trim());
                        }
                        else
                        {
                            AllData.setCNAMEASPERPAN("");
                        }
                        if(jsonChildNode.has("CFATHERSPOUSEFLAG")&&!jsonChildNode.getString("CFATHERSPOUSEFLAG").equals("null"))
                        {
                            AllData.setCFATHERSPOUSEFLAG(jsonChildNode.getString("CFATHERSPOUSEFLAG").trim());
                        }
                        else
                        {
                            AllData.setCFATHERSPOUSEFLAG("");
                        }
                        if(jsonChildNode.has("CFATHERSPOUSEPREFIX")&&!jsonChildNode.getString("CFATHERSPOUSEPREFIX").equals("null"))
                        {
                            AllData.setCFATHERSPOUSEPREFIX(jsonChildNode.getString("CFATHERSPOUSEPREFIX").trim());
                        }
                        else
                        {
                            AllData.setCFATHERSPOUSEPREFIX("");
                        }
                        if(jsonChildNode.has("CFATHERSPOUSENAME")&&!jsonChildNode.getString("CFATHERSPOUSENAME").equals("null"))
                        {
                            AllData.setCFATHERSPOUSENAME(jsonChildNode.getString("CFATHERSPOUSENAME").trim());
                        }
                        else
                        {
                            AllData.setCFATHERSPOUSENAME("");
                        }
                        if(jsonChildNode.has("CMOTHERSNAME")&&!jsonChildNode.getString("CMOTHERSNAME").equals("null"))
                        {
                            AllData.setCMOTHERSNAME(jsonChildNode.getString("CMOTHERSNAME").trim());
                        }
                        else
                        {
                            AllData.setCMOTHERSNAME("");
                        }
                        if(jsonChildNode.has("CGENDER")&&!jsonChildNode.getString("CGENDER").equals("null"))
                        {
                            AllData.setCGENDER(jsonChildNode.getString("CGENDER").trim());
                        }
                        else
                        {
                            AllData.setCGENDER("");
                        }
                        if(jsonChildNode.has("CMARITALSTATUS")&&!jsonChildNode.getString("CMARITALSTATUS").equals("null"))
                        {
                            AllData.setCMARITALSTATUS(jsonChildNode.getString("CMARITALSTATUS").trim());
                        }
                        else
                        {
                            AllData.setCMARITALSTATUS("");
                        }
                        if(jsonChildNode.has("COCCUPATION")&&!jsonChildNode.getString("COCCUPATION").equals("null"))
                        {
                            AllData.setCOCCUPATION(jsonChildNode.getString("COCCUPATION").trim());
                        }
                        else
                        {
                            AllData.setCOCCUPATION("");
                        }
                        if(jsonChildNode.has("COTHEROCCUPATION")&&!jsonChildNode.getString("COTHEROCCUPATION").equals("null"))
                        {
                            AllData.setCOTHEROCCUPATION(jsonChildNode.getString("COTHEROCCUPATION").trim());
                        }
                        else
                        {
                            AllData.setCOTHEROCCUPATION("");
                        }
                        if(jsonChildNode.has("CNATIONALITY")&&!jsonChildNode.getString("CNATIONALITY").equals("null"))
                        {
                            AllData.setCNATIONALITY(jsonChildNode.getString("CNATIONALITY").trim());
                        }
                        else
                        {
                            AllData.setCNATIONALITY("");
                        }
                        if(jsonChildNode.has("COTHERNATIONALITY")&&!jsonChildNode.getString("COTHERNATIONALITY").equals("null"))
                        {
                            AllData.setCOTHERNATIONALITY(jsonChildNode.getString("COTHERNATIONALITY").trim());
                        }
                        else
                        {
                            AllData.setCOTHERNATIONALITY("");
                        }
                        if(jsonChildNode.has("CRESDSTATUSCODE")&&!jsonChildNode.getString("CRESDSTATUSCODE").equals("null"))
                        {
                            AllData.setCRESDSTATUSCODE(jsonChildNode.getString("CRESDSTATUSCODE").trim());
                        }
                        else
                        {
                            AllData.setCRESDSTATUSCODE("");
                        }
                        if(jsonChildNode.has("CRESPHONENO")&&!jsonChildNode.getString("CRESPHONENO").equals("null"))
                        {
                            AllData.setCRESPHONENO(jsonChildNode.getString("CRESPHONENO").trim());
                        }
                        else
                        {
                            AllData.setCRESPHONENO("");
                        }
                        // Correspondence address lines, country, state, city and pin follow the
                        // same rule; the pin is kept as a string, so a value sent as text keeps
                        // any leading zeros.
                        if(jsonChildNode.has("CCORRSADDLINE1")&&!jsonChildNode.getString("CCORRSADDLINE1").equals("null"))
                        {
                            AllData.setCCORRSADDLINE1(jsonChildNode.getString("CCORRSADDLINE1").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDLINE1("");
                        }
                        if(jsonChildNode.has("CCORRSADDLINE2")&&!jsonChildNode.getString("CCORRSADDLINE2").equals("null"))
                        {
                            AllData.setCCORRSADDLINE2(jsonChildNode.getString("CCORRSADDLINE2").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDLINE2("");
                        }
                        if(jsonChildNode.has("CCORRSADDLINE3")&&!jsonChildNode.getString("CCORRSADDLINE3").equals("null"))
                        {
                            AllData.setCCORRSADDLINE3(jsonChildNode.getString("CCORRSADDLINE3").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDLINE3("");
                        }
                        if(jsonChildNode.has("CCORRSADDCOUNTRY")&&!jsonChildNode.getString("CCORRSADDCOUNTRY").equals("null"))
                        {
                            AllData.setCCORRSADDCOUNTRY(jsonChildNode.getString("CCORRSADDCOUNTRY").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDCOUNTRY("");
                        }
                        if(jsonChildNode.has("CCORRSADDSTATE")&&!jsonChildNode.getString("CCORRSADDSTATE").equals("null"))
                        {
                            AllData.setCCORRSADDSTATE(jsonChildNode.getString("CCORRSADDSTATE").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDSTATE("");
                        }
                        if(jsonChildNode.has("CCORRSADDCITY")&&!jsonChildNode.getString("CCORRSADDCITY").equals("null"))
                        {
                            AllData.setCCORRSADDCITY(jsonChildNode.getString("CCORRSADDCITY").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDCITY("");
                        }
                        if(jsonChildNode.has("CCORRSADDPIN")&&!jsonChildNode.getString("CCORRSADDPIN").equals("null"))
                        {
                            AllData.setCCORRSADDPIN(jsonChildNode.getString("CCORRSADDPIN").trim());
                        }
                        else
                        {
                            AllData.setCCORRSADDPIN("");
                        }
                        if(jsonChildNode.has("CCORRADDRESSPROOF")&&!jsonChildNode.getString("CCORRADDRESSPROOF").equals("null"))
                        {
                            AllData.setCCORRADDRESSPROOF(jsonChildNode.getString("CCORRADDRESSPROOF").trim());
                        }
                        else
                        {
                            AllData.setCCORRADDRESSPROOF("");
                        }
                        if(jsonChildNode.has("CCORRADDRESSREFID")&&!jsonChildNode.getString("CCORRADDRESSREFID").equals("null"))
                        {
                            AllData.setCCORRADDRESSREFID(jsonChildNode.getString("CCORRADDRESSREFID").trim());
                        }
                        else
                        {
                            AllData.setCCORRADDRESSREFID("");
                        }
                        // The raw issue date goes through encr.Date before trimming; if that call
                        // throws, the catch below ends the loop and this row is never added.
                        if(jsonChildNode.has("DCORRADDRESSPROOFISSUEDT")&&!jsonChildNode.getString("DCORRADDRESSPROOFISSUEDT").equals("null"))
                        {
                            AllData.setDCORRADDRESSPROOFISSUEDT(encr.Date(jsonChildNode.getString("DCORRADDRESSPROOFISSUEDT")).trim());
                        }
                        else
                        {
                            AllData.setDCORRADDRESSPROOFISSUEDT("");
                        }
                        if(jsonChildNode.has("DCORRADDRESSPROOFEXPIRYDT")&&!jsonChildNode.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null"))
                        {
                            AllData.setDCORRADDRESSPROOFEXPIRYDT(encr.Date(jsonChildNode.getString("DCORRADDRESSPROOFEXPIRYDT")).trim());
                        }
                        else
                        {
                            AllData.setDCORRADDRESSPROOFEXPIRYDT("");
                        }
                        if(jsonChildNode.has("CSAMEASCORRESPONDENCE")&&!jsonChildNode.getString("CSAMEASCORRESPONDENCE").equals("null"))
                        {
                            AllData.setCSAMEASCORRESPONDENCE(jsonChildNode.getString("CSAMEASCORRESPONDENCE").trim());
                        }
                        else
                        {
                            AllData.setCSAMEASCORRESPONDENCE("");
                        }
                        // Permanent address fields mirror the correspondence ones above and are
                        // stored independently of CSAMEASCORRESPONDENCE; nothing here copies one
                        // address into the other.
                        if(jsonChildNode.has("CPERMADDLINE1")&&!jsonChildNode.getString("CPERMADDLINE1").equals("null"))
                        {
                            AllData.setCPERMADDLINE1(jsonChildNode.getString("CPERMADDLINE1").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDLINE1("");
                        }
                        if(jsonChildNode.has("CPERMADDLINE2")&&!jsonChildNode.getString("CPERMADDLINE2").equals("null"))
                        {
                            AllData.setCPERMADDLINE2(jsonChildNode.getString("CPERMADDLINE2").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDLINE2("");
                        }
                        if(jsonChildNode.has("CPERMADDLINE3")&&!jsonChildNode.getString("CPERMADDLINE3").equals("null"))
                        {
                            AllData.setCPERMADDLINE3(jsonChildNode.getString("CPERMADDLINE3").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDLINE3("");
                        }
                        if(jsonChildNode.has("CPERMADDCOUNTRY")&&!jsonChildNode.getString("CPERMADDCOUNTRY").equals("null"))
                        {
                            AllData.setCPERMADDCOUNTRY(jsonChildNode.getString("CPERMADDCOUNTRY").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDCOUNTRY("");
                        }
                        if(jsonChildNode.has("CPERMADDSTATE")&&!jsonChildNode.getString("CPERMADDSTATE").equals("null"))
                        {
                            AllData.setCPERMADDSTATE(jsonChildNode.getString("CPERMADDSTATE").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDSTATE("");
                        }
                        if(jsonChildNode.has("CPERMADDCITY")&&!jsonChildNode.getString("CPERMADDCITY").equals("null"))
                        {
                            AllData.setCPERMADDCITY(jsonChildNode.getString("CPERMADDCITY").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDCITY("");
                        }
                        if(jsonChildNode.has("CPERMADDPIN")&&!jsonChildNode.getString("CPERMADDPIN").equals("null"))
                        {
                            AllData.setCPERMADDPIN(jsonChildNode.getString("CPERMADDPIN").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDPIN("");
                        }
                        if(jsonChildNode.has("CPFRADDRESSPROOF")&&!jsonChildNode.getString("CPFRADDRESSPROOF").equals("null"))
                        {
                            AllData.setCPFRADDRESSPROOF(jsonChildNode.getString("CPFRADDRESSPROOF").trim());
                        }
                        else
                        {
                            AllData.setCPFRADDRESSPROOF("");
                        }
                        if(jsonChildNode.has("CPFRADDRESSPROOFREFID")&&!jsonChildNode.getString("CPFRADDRESSPROOFREFID").equals("null"))
                        {
                            AllData.setCPFRADDRESSPROOFREFID(jsonChildNode.getString("CPFRADDRESSPROOFREFID").trim());
                        }
                        else
                        {
                            AllData.setCPFRADDRESSPROOFREFID("");
                        }
                        if(jsonChildNode.has("DPFRADDRESSPROOFISSUEDT")&&!jsonChildNode.getString("DPFRADDRESSPROOFISSUEDT").equals("null"))
                        {
                            AllData.setDPFRADDRESSPROOFISSUEDT(encr.Date(jsonChildNode.getString("DPFRADDRESSPROOFISSUEDT")).trim());
                        }
                        else
                        {
                            AllData.setDPFRADDRESSPROOFISSUEDT("");
                        }
                        if(jsonChildNode.has("DPFRADDRESSPROOFEXPIRYDT")&&!jsonChildNode.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null"))
                        {
                            AllData.setDPFRADDRESSPROOFEXPIRYDT(encr.Date(jsonChildNode.getString("DPFRADDRESSPROOFEXPIRYDT")).trim());
                        }
                        else
                        {
                            AllData.setDPFRADDRESSPROOFEXPIRYDT("");
                        }
                        if(jsonChildNode.has("CADDRESSASPERKRA")&&!jsonChildNode.getString("CADDRESSASPERKRA").equals("null"))
                        {
                            AllData.setCADDRESSASPERKRA(encr.Date(jsonChildNode.getString("CADDRESSASPERKRA")).trim());
                        }
                        else
                        {
                            AllData.setCADDRESSASPERKRA("");
                        }
                        if(jsonChildNode.has("CPERMADDCOUNTRYCODE")&&!jsonChildNode.getString("CPERMADDCOUNTRYCODE").equals("null"))
                        {
                            AllData.setCPERMADDCOUNTRYCODE(jsonChildNode.getString("CPERMADDCOUNTRYCODE").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDCOUNTRYCODE("");
                        }
                        if(jsonChildNode.has("CPERMADDSTATECODE")&&!jsonChildNode.getString("CPERMADDSTATECODE").equals("null"))
                        {
                            AllData.setCPERMADDSTATECODE(jsonChildNode.getString("CPERMADDSTATECODE").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDSTATECODE("");
                        }
                        if(jsonChildNode.has("CCORRCOUNTRYCODE")&&!jsonChildNode.getString("CCORRCOUNTRYCODE").equals("null"))
                        {
                            AllData.setCCORRCOUNTRYCODE(jsonChildNode.getString("CCORRCOUNTRYCODE").trim());
                        }
                        else
                        {
                            AllData.setCCORRCOUNTRYCODE("");
                        }
                        if(jsonChildNode.has("CCORRSTATECODE")&&!jsonChildNode.getString("CCORRSTATECODE").equals("null"))
                        {
                            AllData.setCCORRSTATECODE(jsonChildNode.getString("CCORRSTATECODE").trim());
                        }
                        else
                        {
                            AllData.setCCORRSTATECODE("");
                        }
                        if(jsonChildNode.has("CCORRADDRESSPROOFDESC")&&!jsonChildNode.getString("CCORRADDRESSPROOFDESC").equals("null"))
                        {
                            AllData.setCCORRADDRESSPROOFDESC(jsonChildNode.getString("CCORRADDRESSPROOFDESC").trim());
                        }
                        else
                        {
                            AllData.setCCORRADDRESSPROOFDESC("");
                        }
                        if(jsonChildNode.has("CPFRADDRESSPROOFDESC")&&!jsonChildNode.getString("CPFRADDRESSPROOFDESC").equals("null"))
                        {
                            AllData.setCPFRADDRESSPROOFDESC(jsonChildNode.getString("CPFRADDRESSPROOFDESC").trim());
                        }
                        else
                        {
                            AllData.setCPFRADDRESSPROOFDESC("");
                        }
                        if(jsonChildNode.has("CRESDSTATUSDESC")&&!jsonChildNode.getString("CRESDSTATUSDESC").equals("null"))
                        {
                            AllData.setCRESDSTATUSDESC(jsonChildNode.getString("CRESDSTATUSDESC").trim());
                        }
                        else
                        {
                            AllData.setCRESDSTATUSDESC("");
                        }
                        if(jsonChildNode.has("CNATIONALITYDESC")&&!jsonChildNode.getString("CNATIONALITYDESC").equals("null"))
                        {
                            AllData.setCNATIONALITYDESC(jsonChildNode.getString("CNATIONALITYDESC").trim());
                        }
                        else
                        {
                            AllData.setCNATIONALITYDESC("");
                        }
                        if(jsonChildNode.has("COCCUPATIONDESC")&&!jsonChildNode.getString("COCCUPATIONDESC").equals("null"))
                        {
                            AllData.setCOCCUPATIONDESC(jsonChildNode.getString("COCCUPATIONDESC").trim());
                        }
                        else
                        {
                            AllData.setCOCCUPATIONDESC("");
                        }
                        if(jsonChildNode.has("CMARITALSTATUSDESC")&&!jsonChildNode.getString("CMARITALSTATUSDESC").equals("null"))
                        {
                            AllData.setCMARITALSTATUSDESC(jsonChildNode.getString("CMARITALSTATUSDESC").trim());
                        }
                        else
                        {
                            AllData.setCMARITALSTATUSDESC("");
                        }
                        if(jsonChildNode.has("CFATHERSPOUSEDESC")&&!jsonChildNode.getString("CFATHERSPOUSEDESC").equals("null"))
                        {
                            AllData.setCFATHERSPOUSEDESC(jsonChildNode.getString("CFATHERSPOUSEDESC").trim());
                        }
                        else
                        {
                            AllData.setCFATHERSPOUSEDESC("");
                        }
                        if(jsonChildNode.has("CGENDERDESC")&&!jsonChildNode.getString("CGENDERDESC").equals("null"))
                        {
                            AllData.setCGENDERDESC(jsonChildNode.getString("CGENDERDESC").trim());
                        }
                        else
                        {
                            AllData.setCGENDERDESC("");
                        }
                        if(jsonChildNode.has("DDATEOFBIRTH")&&!jsonChildNode.getString("DDATEOFBIRTH").equals("null"))
                        {
                            AllData.setDDATEOFBIRTH(jsonChildNode.getString("DDATEOFBIRTH").trim());
                        }
                        else
                        {
                            AllData.setDDATEOFBIRTH("");
                        }
                        if(jsonChildNode.has("CFIRSTNAME")&&!jsonChildNode.getString("CFIRSTNAME").equals("null"))
                        {
                            AllData.setCFIRSTNAME(jsonChildNode.getString("CFIRSTNAME").trim());
                        }
                        else
                        {
                            AllData.setCFIRSTNAME("");
                        }
                        if(jsonChildNode.has("CSECONDNAME")&&!jsonChildNode.getString("CSECONDNAME").equals("null"))
                        {
                            AllData.setCSECONDNAME(jsonChildNode.getString("CSECONDNAME").trim());
                        }
                        else
                        {
                            AllData.setCSECONDNAME("");
                        }
                        if(jsonChildNode.has("CCUSTOMEREDUCATION")&&!jsonChildNode.getString("CCUSTOMEREDUCATION").equals("null"))
                        {
                            AllData.setCCUSTOMEREDUCATION(jsonChildNode.getString("CCUSTOMEREDUCATION").trim());
                        }
                        else
                        {
                            AllData.setCCUSTOMEREDUCATION("");
                        }
                        if(jsonChildNode.has("CANNUALINCOMEDESC")&&!jsonChildNode.getString("CANNUALINCOMEDESC").equals("null"))
                        {
                            AllData.setCANNUALINCOMEDESC(jsonChildNode.getString("CANNUALINCOMEDESC").trim());
                        }
                        else
                        {
                            AllData.setCANNUALINCOMEDESC("");
                        }
                        if(jsonChildNode.has("NYEARSINOTHERINVESTMENT")&&!jsonChildNode.getString("NYEARSINOTHERINVESTMENT").equals("null"))
                        {
                            AllData.setNYEARSINOTHERINVESTMENT(jsonChildNode.getString("NYEARSINOTHERINVESTMENT").trim());
                        }
                        else
                        {
                            AllData.setNYEARSINOTHERINVESTMENT("");
                        }
                        if(jsonChildNode.has("NYEARSINCOMMODITIES")&&!jsonChildNode.getString("NYEARSINCOMMODITIES").equals("null"))
                        {
                            AllData.setNYEARSINCOMMODITIES(jsonChildNode.getString("NYEARSINCOMMODITIES").trim());
                        }
                        else
                        {
                            AllData.setNYEARSINCOMMODITIES("");
                        }
                        if(jsonChildNode.has("CPRIOREXPERIENCEFLAG")&&!jsonChildNode.getString("CPRIOREXPERIENCEFLAG").equals("null"))
                        {
                            AllData.setCPRIOREXPERIENCEFLAG(jsonChildNode.getString("CPRIOREXPERIENCEFLAG").trim());
                        }
                        else
                        {
                            AllData.setCPRIOREXPERIENCEFLAG("");
                        }
                        if(jsonChildNode.has("CDECLARATIONPLACE")&&!jsonChildNode.getString("CDECLARATIONPLACE").equals("null"))
                        {
                            AllData.setCDECLARATIONPLACE(jsonChildNode.getString("CDECLARATIONPLACE").trim());
                        }
                        else
                        {
                            AllData.setCDECLARATIONPLACE("");
                        }
                        if(jsonChildNode.has("DDECLARATIONDATE")&&!jsonChildNode.getString("DDECLARATIONDATE").equals("null"))
                        {
                            AllData.setDDECLARATIONDATE(encr.Date(jsonChildNode.getString("DDECLARATIONDATE")).trim());
                        }
                        else
                        {
                            AllData.setDDECLARATIONDATE("");
                        }
                        if(jsonChildNode.has("CCORRESADDRESSTYPEFLAG")&&!jsonChildNode.getString("CCORRESADDRESSTYPEFLAG").equals("null"))
                        {
                            AllData.setCCORRESADDRESSTYPEFLAG(jsonChildNode.getString("CCORRESADDRESSTYPEFLAG").trim());
                        }
                        else
                        {
                            AllData.setCCORRESADDRESSTYPEFLAG("");
                        }
                        if(jsonChildNode.has("CPERMADDRESSTYPEFLAG")&&!jsonChildNode.getString("CPERMADDRESSTYPEFLAG").equals("null"))
                        {
                            AllData.setCPERMADDRESSTYPEFLAG(jsonChildNode.getString("CPERMADDRESSTYPEFLAG").trim());
                        }
                        else
                        {
                            AllData.setCPERMADDRESSTYPEFLAG("");
                        }
                        if(jsonChildNode.has("DNETWORTHDATE")&&!jsonChildNode.getString("DNETWORTHDATE").equals("null"))
                        {
                            AllData.setDNETWORTHDATE(encr.Date(jsonChildNode.getString("DNETWORTHDATE")).trim());
                        }
                        else
                        {
                            AllData.setDNETWORTHDATE("");
                        }
                        // Net worth is kept as text; no number parsing happens here, so a value
                        // such as "1,00,000" is stored unchanged apart from trimming.
                        if(jsonChildNode.has("NNETWORTH")&&!jsonChildNode.getString("NNETWORTH").equals("null"))
                        {
                            AllData.setNNETWORTH(jsonChildNode.getString("NNETWORTH").trim());
                        }
                        else
                        {
                            AllData.setNNETWORTH("");
                        }
                        if(jsonChildNode.has("CANNUALINCOME")&&!jsonChildNode.getString("CANNUALINCOME").equals("null"))
                        {
                            AllData.setCANNUALINCOME(jsonChildNode.getString("CANNUALINCOME").trim());
                        }
                        else
                        {
                            AllData.setCANNUALINCOME("");
                        }
                        if(jsonChildNode.has("CEDUCATION")&&!jsonChildNode.getString("CEDUCATION").equals("null"))
                        {
                            AllData.setCEDUCATION(jsonChildNode.getString("CEDUCATION").trim());
                        }
                        else
                        {
                            AllData.setCEDUCATION("");
                        }
                        if(jsonChildNode.has("CBROKERAGESCHEME")&&!jsonChildNode.getString("CBROKERAGESCHEME").equals("null"))
                        {
                            AllData.setCBROKERAGESCHEME(jsonChildNode.getString("CBROKERAGESCHEME").trim());
                        }
                        else
                        {
                            AllData.setCBROKERAGESCHEME("");
                        }
                        if(jsonChildNode.has("CPOAFLAG")&&!jsonChildNode.getString("CPOAFLAG").equals("null"))
                        {
                            AllData.setCPOAFLAG(jsonChildNode.getString("CPOAFLAG").trim());
                        }
                        else
                        {
                            AllData.setCPOAFLAG("");
                        }
                        if(jsonChildNode.has("CSELECTDP")&&!jsonChildNode.getString("CSELECTDP").equals("null"))
                        {
                            AllData.setCSELECTDP(jsonChildNode.getString("CSELECTDP").trim());
                        }
                        else
                        {
                            AllData.setCSELECTDP("");
                        }
                        if(jsonChildNode.has("CNEWDPOPENFLAG")&&!jsonChildNode.getString("CNEWDPOPENFLAG").equals("null"))
                        {
                            AllData.setCNEWDPOPENFLAG(jsonChildNode.getString("CNEWDPOPENFLAG").trim());
                        }
                        else
                        {
                            AllData.setCNEWDPOPENFLAG("");
                        }
                        if(jsonChildNode.has("CEXISTINGDPFLAG")&&!jsonChildNode.getString("CEXISTINGDPFLAG").equals("null"))
                        {
                            AllData.setCEXISTINGDPFLAG(jsonChildNode.getString("CEXISTINGDPFLAG").trim());
                        }
                        else
                        {
                            AllData.setCEXISTINGDPFLAG("");
                        }
                        if(jsonChildNode.has("CINTRODUCERCODE")&&!jsonChildNode.getString("CINTRODUCERCODE").equals("null"))
                        {
                            AllData.setCINTRODUCERCODE(jsonChildNode.getString("CINTRODUCERCODE").trim());
                        }
                        else
                        {
                            AllData.setCINTRODUCERCODE("");
                        }
                        if(jsonChildNode.has("CINTRODUCERCODE1")&&!jsonChildNode.getString("CINTRODUCERCODE1").equals("null"))
                        {
                            AllData.setCINTRODUCERCODE1(jsonChildNode.getString("CINTRODUCERCODE1").trim());
                        }
                        else
                        {
                            AllData.setCINTRODUCERCODE1("");
                        }
                        // The segment flags below are stored as their raw flag text; nothing here
                        // maps them to booleans, so readers must compare the exact values the
                        // server sends.
                        if(jsonChildNode.has("CMUTUALFUNDFLAG")&&!jsonChildNode.getString("CMUTUALFUNDFLAG").equals("null"))
                        {
                            AllData.setCMUTUALFUNDFLAG(jsonChildNode.getString("CMUTUALFUNDFLAG").trim());
                        }
                        else
                        {
                            AllData.setCMUTUALFUNDFLAG("");
                        }
                        if(jsonChildNode.has("CFUTUREOPTIONFLAG")&&!jsonChildNode.getString("CFUTUREOPTIONFLAG").equals("null"))
                        {
                            AllData.setCFUTUREOPTIONFLAG(jsonChildNode.getString("CFUTUREOPTIONFLAG").trim());
                        }
                        else
                        {
                            AllData.setCFUTUREOPTIONFLAG("");
                        }
                        if(jsonChildNode.has("CCURRENCYFLAG")&&!jsonChildNode.getString("CCURRENCYFLAG").equals("null"))
                        {
                            AllData.setCCURRENCYFLAG(jsonChildNode.getString("CCURRENCYFLAG").trim());
                        }
                        else
                        {
                            AllData.setCCURRENCYFLAG("");
                        }
                        if(jsonChildNode.has("CCOMMODITYFLAG")&&!jsonChildNode.getString("CCOMMODITYFLAG").equals("null"))
                        {
                            AllData.setCCOMMODITYFLAG(jsonChildNode.getString("CCOMMODITYFLAG").trim());
                        }
                        else
                        {
                            AllData.setCCOMMODITYFLAG("");
                        }
                        if(jsonChildNode.has("CEQUITYFLAG")&&!jsonChildNode.getString("CEQUITYFLAG").equals("null"))
                        {
                            AllData.setCEQUITYFLAG(jsonChildNode.getString("CEQUITYFLAG").trim());
                        }
                        else
                        {
                            AllData.setCEQUITYFLAG("");
                        }
                        if(jsonChildNode.has("CAUTHORIZATIONTYPE")&&!jsonChildNode.getString("CAUTHORIZATIONTYPE").equals("null"))
                        {
                            AllData.setCAUTHORIZATIONTYPE(jsonChildNode.getString("CAUTHORIZATIONTYPE").trim());
                        }
                        else
                        {
                            AllData.setCAUTHORIZATIONTYPE("");
                        }
                        if(jsonChildNode.has("CGSTNUMBER")&&!jsonChildNode.getString("CGSTNUMBER").equals("null"))
                        {
                            AllData.setCGSTNUMBER(jsonChildNode.getString("CGSTNUMBER").trim());
                        }
                        else
                        {
                            AllData.setCGSTNUMBER("");
                        }
                        if(jsonChildNode.has("DAUTHORIZATIONDATE")&&!jsonChildNode.getString("DAUTHORIZATIONDATE").equals("null"))
                        {
                            AllData.setDAUTHORIZATIONDATE(	jsonChildNode.getString("DAUTHORIZATIONDATE").trim());
                        }
                        else
                        {
                            AllData.setDAUTHORIZATIONDATE("");
                        }
                        if(jsonChildNode.has("CDPID")&&!jsonChildNode.getString("CDPID").equals("null"))
                        {
                            AllData.setCDPID(jsonChildNode.getString("CDPID").trim());
                        }
                        else
                        {
                            AllData.setCDPID("");
                        }
                        if(jsonChildNode.has("CDPCODE")&&!jsonChildNode.getString("CDPCODE").equals("null"))
                        {
                            AllData.setCDPCODE(jsonChildNode.getString("CDPCODE").trim());
                        }
                        else
                        {
                            AllData.setCDPCODE("");
                        }
                        if(jsonChildNode.has("CDOCSUBMISSIONDESC")&&!jsonChildNode.getString("CDOCSUBMISSIONDESC").equals("null"))
                        {
                            AllData.setCDOCSUBMISSIONDESC(jsonChildNode.getString("CDOCSUBMISSIONDESC").trim());
                        }
                        else
                        {
                            AllData.setCDOCSUBMISSIONDESC("");
                        }
                        if(jsonChildNode.has("CDOCSUBMISSIONCODE")&&!jsonChildNode.getString("CDOCSUBMISSIONCODE").equals("null"))
                        {
                            AllData.setCDOCSUBMISSIONCODE(jsonChildNode.getString("CDOCSUBMISSIONCODE").trim());
                        }
                        else
                        {
                            AllData.setCDOCSUBMISSIONCODE("");
                        }
                        if(jsonChildNode.has("CICCLFLAG")&&!jsonChildNode.getString("CICCLFLAG").equals("null"))
                        {
                            AllData.setCICCLFLAG(jsonChildNode.getString("CICCLFLAG").trim());
                        }
                        else
                        {
                            AllData.setCICCLFLAG("");
                        }
                        if(jsonChildNode.has("CNSCCLFLAG")&&!jsonChildNode.getString("CNSCCLFLAG").equals("null"))
                        {
                            AllData.setCNSCCLFLAG(jsonChildNode.getString("CNSCCLFLAG").trim());
                        }
                        else
                        {
                            AllData.setCNSCCLFLAG("");
                        }
                        if(jsonChildNode.has("CDIGILOCKERSTATUS")&&!jsonChildNode.getString("CDIGILOCKERSTATUS").equals("null"))
                        {
                            AllData.setCDIGILOCKERSTATUS(jsonChildNode.getString("CDIGILOCKERSTATUS").trim());
                        }
                        else
                        {
                            AllData.setCDIGILOCKERSTATUS("");
                        }
                        if(jsonChildNode.has("CAUTHFORFUNDSECURITIES")&&!jsonChildNode.getString("CAUTHFORFUNDSECURITIES").equals("null"))
                        {
                            AllData.setCAUTHFORFUNDSECURITIES(jsonChildNode.getString("CAUTHFORFUNDSECURITIES").trim());
                        }
                        else
                        {
                            AllData.setCAUTHFORFUNDSECURITIES("");
                        }
                        if(jsonChildNode.has("CECONFIRMATION")&&!jsonChildNode.getString("CECONFIRMATION").equals("null"))
                        {
                            AllData.setCECONFIRMATION(jsonChildNode.getString("CECONFIRMATION").trim());
                        }
                        else
                        {
                            AllData.setCECONFIRMATION("");
                        }
                        if(jsonChildNode.has("CAUTHFORINTEREXCH")&&!jsonChildNode.getString("CAUTHFORINTEREXCH").equals("null"))
                        {
                            AllData.setCAUTHFORINTEREXCH(jsonChildNode.getString("CAUTHFORINTEREXCH").trim());
                        }
                        else
                        {
                            AllData.setCAUTHFORINTEREXCH("");
                        }
                        if(jsonChildNode.has("CCONSENTLINE")&&!jsonChildNode.getString("CCONSENTLINE").equals("null"))
                        {
                            AllData.setCCONSENTLINE(jsonChildNode.getString("CCONSENTLINE").trim());
                        }
                        else
                        {
                            AllData.setCCONSENTLINE("");
                        }
                        if(jsonChildNode.has("CCONSENTFORESIGN")&&!jsonChildNode.getString("CCONSENTFORESIGN").equals("null"))
                        {
                            AllData.setCCONSENTFORESIGN(jsonChildNode.getString("CCONSENTFORESIGN").trim());
                        }
                        else
                        {
                            AllData.setCCONSENTFORESIGN("");
                        }
                        if(jsonChildNode.has("CKYCCHANGE")&&!jsonChildNode.getString("CKYCCHANGE").equals("null"))
                        {
                            AllData.setCKYCCHANGE(jsonChildNode.getString("CKYCCHANGE").trim());
                        }
                        else
                        {
                            AllData.setCKYCCHANGE("");
                        }
                        if(jsonChildNode.has("CESIGNEDSTATUS")&&!jsonChildNode.getString("CESIGNEDSTATUS").equals("null"))
                        {
                            AllData.setCESIGNEDSTATUS(jsonChildNode.getString("CESIGNEDSTATUS").trim());
                        }
                        else
                        {
                            AllData.setCESIGNEDSTATUS("");
                        }
                        if(jsonChildNode.has("CCLIENTSTATUS")&&!jsonChildNode.getString("CCLIENTSTATUS").equals("null"))
                        {
                            AllData.setCCLIENTSTATUS(jsonChildNode.getString("CCLIENTSTATUS").trim());
                        }
                        else
                        {
                            AllData.setCCLIENTSTATUS("");
                        }
                        if(jsonChildNode.has("CFIRMNUMBER")&&!jsonChildNode.getString("CFIRMNUMBER").equals("null"))
                        {
                            AllData.setCFIRMNUMBER(jsonChildNode.getString("CFIRMNUMBER").trim());
                        }
                        else
                        {
                            AllData.setCFIRMNUMBER("");
                        }
                        if(jsonChildNode.has("CINTRODUCERNAME")&&!jsonChildNode.getString("CINTRODUCERNAME").equals("null"))
                        {
                            AllData.setCINTRODUCERNAME(jsonChildNode.getString("CINTRODUCERNAME").trim());
                        }
                        else
                        {
                            AllData.setCINTRODUCERNAME("");
                        }
                        if(jsonChildNode.has("CPEPSTATUSDESC")&&!jsonChildNode.getString("CPEPSTATUSDESC").equals("null"))
                        {
                            AllData.setCPEPSTATUSDESC(jsonChildNode.getString("CPEPSTATUSDESC").trim());
                        }
                        else
                        {
                            AllData.setCPEPSTATUSDESC("");
                        }
                        if(jsonChildNode.has("CKRARESPONSE")&&!jsonChildNode.getString("CKRARESPONSE").equals("null"))
                        {
                            AllData.setCKRARESPONSE(jsonChildNode.getString("CKRARESPONSE").trim());
                        }
                        else
                        {
                            AllData.setCKRARESPONSE("");
                        }

                        if(jsonChildNode.has("CORGPERSONIPV")&&!jsonChildNode.getString("CORGPERSONIPV").equals("null"))
                        {
                            AllData.setCORGPERSONIPV(jsonChildNode.getString("CORGPERSONIPV").trim());
                        }
                        else
                        {
                            AllData.setCORGPERSONIPV("");
                        }
                        if(jsonChildNode.has("CIPVPERSONDESIGNATION")&&!jsonChildNode.getString("CIPVPERSONDESIGNATION").equals("null"))
                        {
                            AllData.setCIPVPERSONDESIGNATION(jsonChildNode.getString("CIPVPERSONDESIGNATION").trim());
                        }
                        else
                        {
                            AllData.setCIPVPERSONDESIGNATION("");
                        }
                        if(jsonChildNode.has("CNAMEOFPERSONDOINGIPV")&&!jsonChildNode.getString("CNAMEOFPERSONDOINGIPV").equals("null"))
                        {
                            AllData.setCNAMEOFPERSONDOINGIPV(jsonChildNode.getString("CNAMEOFPERSONDOINGIPV").trim());
                        }
                        else
                        {
                            AllData.setCNAMEOFPERSONDOINGIPV("");
                        }
                        if(jsonChildNode.has("DDOCIPVDATE")&&!jsonChildNode.getString("DDOCIPVDATE").equals("null"))
                        {
                            AllData.setDDOCIPVDATE(jsonChildNode.getString("DDOCIPVDATE").trim());
                        }
                        else
                        {
                            AllData.setDDOCIPVDATE("");
                        }
                        if(jsonChildNode.has("CDOCIPVCODE")&&!jsonChildNode.getString("CDOCIPVCODE").equals("null"))
                        {
                            AllData.setCDOCIPVCODE(jsonChildNode.getString("CDOCIPVCODE").trim());
                        }
                        else
                        {
                            AllData.setCDOCIPVCODE("");
                        }

                        // Added only after every field has been set, so a row whose parsing throws
                        // is never half-added.
                        arrayEKYCList.add(AllData);

                    }
                }
            } catch (Exception e) {
                // The exception is swallowed without any signal to the caller; rows added before
                // the failure remain in arrayEKYCList.
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses the verification result JSON into arrayReqResponse with the same
     * missing-or-null-to-empty rule as the form parser, then posts a runnable that copies row 0
     * into the profile fragment, stores the photo and starts the download request. It is called
     * from the posted getKYCrequestresponse handler and again from onResume with the saved
     * Constants.EkycAadharData; each run simply rebuilds the list.
     */
    private void jsonParsingEKYCRequestResponse(String response_JSONString) {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(response_JSONString);
            // A reply without "GT" throws here, before the list is replaced and before the
            // runnable is posted, so the profile fields stay as they were.
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
            arrayReqResponse = new ArrayList<EKYCRequestResponseGetSet>();
            try {
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        EKYCRequestResponseGetSet lovResponse = new EKYCRequestResponseGetSet();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        // Each key is checked with has() before getString, which throws on a
                        // missing key; a JSON null arrives as the text "null" and becomes "".
                        if(jsonChildNode.has("id")&&!jsonChildNode.getString("id").equals("null"))
                        {
                            lovResponse.setId(jsonChildNode.getString("id").trim());
                        }
                        else
                        {
                            lovResponse.setId("");
                        }
                        if(jsonChildNode.has("updated_at")&&!jsonChildNode.getString("updated_at").equals("null"))
                        {
                            lovResponse.setUpdated_at(jsonChildNode.getString("updated_at").trim());
                        }
                        else
                        {
                            lovResponse.setUpdated_at("");
                        }
                        if(jsonChildNode.has("created_at")&&!jsonChildNode.getString("created_at").equals("null"))
                        {
                            lovResponse.setCreated_at(jsonChildNode.getString("created_at").trim());
                        }
                        else
                        {
                            lovResponse.setCreated_at("");
                        }
                        if(jsonChildNode.has("status")&&!jsonChildNode.getString("status").equals("null"))
                        {
                            lovResponse.setStatus(jsonChildNode.getString("status").trim());
                        }
                        else
                        {
                            lovResponse.setStatus("");
                        }
                        if(jsonChildNode.has("customer_identifier")&&!jsonChildNode.getString("customer_identifier").equals("null"))
                        {
                            lovResponse.setCustomer_identifier(jsonChildNode.getString("customer_identifier").trim());
                        }
                        else
                        {
                            lovResponse.setCustomer_identifier("");
                        }
                        // Nested values such as actions or details are kept as their JSON text,
                        // because getString returns an object or array in its string form.
                        if(jsonChildNode.has("actions")&&!jsonChildNode.getString("actions").equals("null"))
                        {
                            lovResponse.setActions(jsonChildNode.getString("actions").trim());
                        }
                        else
                        {
                            lovResponse.setActions("");
                        }
                        if(jsonChildNode.has("action_ref")&&!jsonChildNode.getString("action_ref").equals("null"))
                        {
                            lovResponse.setAction_ref(jsonChildNode.getString("action_ref").trim());
                        }
                        else
                        {
                            lovResponse.setAction_ref("");
                        }
                        if(jsonChildNode.has("type")&&!jsonChildNode.getString("type").equals("null"))
                        {
                            lovResponse.setType(jsonChildNode.getString("type").trim());
                        }
                        else
                        {
                            lovResponse.setType("");
                        }
                        // Row 0's value becomes the ref id of the download request built in
                        // ServicegetKYCrequestdownload.
                        if(jsonChildNode.has("execution_request_id")&&!jsonChildNode.getString("execution_request_id").equals("null"))
                        {
                            lovResponse.setExecution_request_id(jsonChildNode.getString("execution_request_id").trim());
                        }
                        else
                        {
                            lovResponse.setExecution_request_id("");
                        }
                        if(jsonChildNode.has("details")&&!jsonChildNode.getString("details").equals("null"))
                        {
                            lovResponse.setDetails(jsonChildNode.getString("details").trim());
                        }
                        else
                        {
                            lovResponse.setDetails("");
                        }
                        if(jsonChildNode.has("document_type")&&!jsonChildNode.getString("document_type").equals("null"))
                        {
                            lovResponse.setDocument_type(jsonChildNode.getString("document_type").trim());
                        }
                        else
                        {
                            lovResponse.setDocument_type("");
                        }
                        if(jsonChildNode.has("id_proof_type")&&!jsonChildNode.getString("id_proof_type").equals("null"))
                        {
                            lovResponse.setId_proof_type(jsonChildNode.getString("id_proof_type").trim());
                        }
                        else
                        {
                            lovResponse.setId_proof_type("");
                        }
                        // gender selects the spinner entry in the posted runnable: "M" gives 0,
                        // "F" gives 1, anything else, including "", gives 2.
                        if(jsonChildNode.has("gender")&&!jsonChildNode.getString("gender").equals("null"))
                        {
                            lovResponse.setGender(jsonChildNode.getString("gender").trim());
                        }
                        else
                        {
                            lovResponse.setGender("");
                        }
                        // Base64 text of the photo; the posted runnable decodes and scales it.
                        if(jsonChildNode.has("image")&&!jsonChildNode.getString("image").equals("null"))
                        {
                            lovResponse.setImage(jsonChildNode.getString("image").trim());
                        }
                        else
                        {
                            lovResponse.setImage("");
                        }
                        if(jsonChildNode.has("name")&&!jsonChildNode.getString("name").equals("null"))
                        {
                            lovResponse.setName(jsonChildNode.getString("name").trim());
                        }
                        else
                        {
                            lovResponse.setName("");
                        }
                        if(jsonChildNode.has("dob")&&!jsonChildNode.getString("dob").equals("null"))
                        {
                            lovResponse.setDob(jsonChildNode.getString("dob").trim());
                        }
                        else
                        {
                            lovResponse.setDob("");
                        }
                        if(jsonChildNode.has("current_address")&&!jsonChildNode.getString("current_address").equals("null"))
                        {
                            lovResponse.setCurrent_address(jsonChildNode.getString("current_address").trim());
                        }
                        else
                        {
                            lovResponse.setCurrent_address("");
                        }
                        if(jsonChildNode.has("permanent_address")&&!jsonChildNode.getString("permanent_address").equals("null"))
                        {
                            lovResponse.setPermanent_address(jsonChildNode.getString("permanent_address").trim());
                        }
                        else
                        {
                            lovResponse.setPermanent_address("");
                        }
                        if(jsonChildNode.has("current_address_details")&&!jsonChildNode.getString("current_address_details").equals("null"))
                        {
                            lovResponse.setCurrent_address_details(jsonChildNode.getString("current_address_details").trim());
                        }
                        else
                        {
                            lovResponse.setCurrent_address_details("");
                        }
                        if(jsonChildNode.has("locality_or_post_office")&&!jsonChildNode.getString("locality_or_post_office").equals("null"))
                        {
                            lovResponse.setLocality_or_post_office(jsonChildNode.getString("locality_or_post_office").trim());
                        }
                        else
                        {
                            lovResponse.setLocality_or_post_office("");
                        }
                        if(jsonChildNode.has("district_or_city")&&!jsonChildNode.getString("district_or_city").equals("null"))
                        {
                            lovResponse.setDistrict_or_city(jsonChildNode.getString("district_or_city").trim());
                        }
                        else
                        {
                            lovResponse.setDistrict_or_city("");
                        }
                        if(jsonChildNode.has("state")&&!jsonChildNode.getString("state").equals("null"))
                        {
                            lovResponse.setState(jsonChildNode.getString("state").trim());
                        }
                        else
                        {
                            lovResponse.setState("");
                        }
                        if(jsonChildNode.has("pincode")&&!jsonChildNode.getString("pincode").equals("null"))
                        {
                            lovResponse.setPincode(jsonChildNode.getString("pincode").trim());
                        }
                        else
                        {
                            lovResponse.setPincode("");
                        }
                        if(jsonChildNode.has("permanent_address_details")&&!jsonChildNode.getString("permanent_address_details").equals("null"))
                        {
                            lovResponse.setPermanent_address_details(jsonChildNode.getString("permanent_address_details").trim());
                        }
                        else
                        {
                            lovResponse.setPermanent_address_details("");
                        }
                        if(jsonChildNode.has("validation_result")&&!jsonChildNode.getString("validation_result").equals("null"))
                        {
                            lovResponse.setValidation_result(jsonChildNode.getString("validation_result").trim());
                        }
                        else
                        {
                            lovResponse.setValidation_result("");
                        }
                        if(jsonChildNode.has("completed_at")&&!jsonChildNode.getString("completed_at").equals("null"))
                        {
                            lovResponse.setCompleted_at(jsonChildNode.getString("completed_at").trim());
                        }
                        else
                        {
                            lovResponse.setCompleted_at("");
                        }
                        if(jsonChildNode.has("face_match_obj_type")&&!jsonChildNode.getString("face_match_obj_type").equals("null"))
                        {
                            lovResponse.setFace_match_obj_type(jsonChildNode.getString("face_match_obj_type").trim());
                        }
                        else
                        {
                            lovResponse.setFace_match_obj_type("");
                        }
                        if(jsonChildNode.has("face_match_status")&&!jsonChildNode.getString("face_match_status").equals("null"))
                        {
                            lovResponse.setFace_match_status(jsonChildNode.getString("face_match_status").trim());
                        }
                        else
                        {
                            lovResponse.setFace_match_status("");
                        }
                        if(jsonChildNode.has("obj_analysis_status")&&!jsonChildNode.getString("obj_analysis_status").equals("null"))
                        {
                            lovResponse.setObj_analysis_status(jsonChildNode.getString("obj_analysis_status").trim());
                        }
                        else
                        {
                            lovResponse.setObj_analysis_status("");
                        }
                        if(jsonChildNode.has("processing_done")&&!jsonChildNode.getString("processing_done").equals("null"))
                        {
                            lovResponse.setProcessing_done(jsonChildNode.getString("processing_done").trim());
                        }
                        else
                        {
                            lovResponse.setProcessing_done("");
                        }
                        if(jsonChildNode.has("reference_id")&&!jsonChildNode.getString("reference_id").equals("null"))
                        {
                            lovResponse.setReference_id(jsonChildNode.getString("reference_id").trim());
                        }
                        else
                        {
                            lovResponse.setReference_id("");
                        }
                        if(jsonChildNode.has("request_details")&&!jsonChildNode.getString("request_details").equals("null"))
                        {
                            lovResponse.setRequest_details(jsonChildNode.getString("request_details").trim());
                        }
                        else
                        {
                            lovResponse.setRequest_details("");
                        }
                        if(jsonChildNode.has("transaction_id")&&!jsonChildNode.getString("transaction_id").equals("null"))
                        {
                            lovResponse.setTransaction_id(jsonChildNode.getString("transaction_id").trim());
                        }
                        else
                        {
                            lovResponse.setTransaction_id("");
                        }
                        if(jsonChildNode.has("customer_name")&&!jsonChildNode.getString("customer_name").equals("null"))
                        {
                            lovResponse.setCustomer_name(jsonChildNode.getString("customer_name").trim());
                        }
                        else
                        {
                            lovResponse.setCustomer_name("");
                        }
                        // Kept as text even when the server sends a number.
                        if(jsonChildNode.has("expire_in_day")&&!jsonChildNode.getString("expire_in_day").equals("null"))
                        {
                            lovResponse.setExpire_in_day(jsonChildNode.getString("expire_in_day").trim());
                        }
                        else
                        {
                            lovResponse.setExpire_in_day("");
                        }
                        if(jsonChildNode.has("reminder_registered")&&!jsonChildNode.getString("reminder_registered").equals("null"))
                        {
                            lovResponse.setReminder_registered(jsonChildNode.getString("reminder_registered").trim());
                        }
                        else
                        {
                            lovResponse.setReminder_registered("");
                        }
                        // These CorrAddr and PermAddr values are what the posted runnable copies
                        // into the profile fragment's correspondence and permanent fields.
                        if(jsonChildNode.has("CorrAddr1")&&!jsonChildNode.getString("CorrAddr1").equals("null"))
                        {
                            lovResponse.setCorrAddr1(jsonChildNode.getString("CorrAddr1").trim());
                        }
                        else
                        {
                            lovResponse.setCorrAddr1("");
                        }
                        if(jsonChildNode.has("CorrAddr2")&&!jsonChildNode.getString("CorrAddr2").equals("null"))
                        {
                            lovResponse.setCorrAddr2(jsonChildNode.getString("CorrAddr2").trim());
                        }
                        else
                        {
                            lovResponse.setCorrAddr2("");
                        }
                        if(jsonChildNode.has("CorrAddr3")&&!jsonChildNode.getString("CorrAddr3").equals("null"))
                        {
                            lovResponse.setCorrAddr3(jsonChildNode.getString("CorrAddr3").trim());
                        }
                        else
                        {
                            lovResponse.setCorrAddr3("");
                        }
                        if(jsonChildNode.has("Corrstate")&&!jsonChildNode.getString("Corrstate").equals("null"))
                        {
                            lovResponse.setCorrstate(jsonChildNode.getString("Corrstate").trim());
                        }
                        else
                        {
                            lovResponse.setCorrstate("");
                        }
                        if(jsonChildNode.has("CorrCity")&&!jsonChildNode.getString("CorrCity").equals("null"))
                        {
                            lovResponse.setCorrCity(jsonChildNode.getString("CorrCity").trim());
                        }
                        else
                        {
                            lovResponse.setCorrCity("");
                        }
                        if(jsonChildNode.has("CorrCountry")&&!jsonChildNode.getString("CorrCountry").equals("null"))
                        {
                            lovResponse.setCorrCountry(jsonChildNode.getString("CorrCountry").trim());
                        }
                        else
                        {
                            lovResponse.setCorrCountry("");
                        }
                        if(jsonChildNode.has("CorrPin")&&!jsonChildNode.getString("CorrPin").equals("null"))
                        {
                            lovResponse.setCorrPin(jsonChildNode.getString("CorrPin").trim());
                        }
                        else
                        {
                            lovResponse.setCorrPin("");
                        }
                        if(jsonChildNode.has("PermAddr1")&&!jsonChildNode.getString("PermAddr1").equals("null"))
                        {
                            lovResponse.setPermAddr1(jsonChildNode.getString("PermAddr1").trim());
                        }
                        else
                        {
                            lovResponse.setPermAddr1("");
                        }
                        if(jsonChildNode.has("PermAddr2")&&!jsonChildNode.getString("PermAddr2").equals("null"))
                        {
                            lovResponse.setPermAddr2(jsonChildNode.getString("PermAddr2").trim());
                        }
                        else
                        {
                            lovResponse.setPermAddr2("");
                        }
                        if(jsonChildNode.has("PermAddr3")&&!jsonChildNode.getString("PermAddr3").equals("null"))
                        {
                            lovResponse.setPermAddr3(jsonChildNode.getString("PermAddr3").trim());
                        }
                        else
                        {
                            lovResponse.setPermAddr3("");
                        }
                        if(jsonChildNode.has("Permstate")&&!jsonChildNode.getString("Permstate").equals("null"))
                        {
                            lovResponse.setPermstate(jsonChildNode.getString("Permstate").trim());
                        }
                        else
                        {
                            lovResponse.setPermstate("");
                        }
                        if(jsonChildNode.has("PermCity")&&!jsonChildNode.getString("PermCity").equals("null"))
                        {
                            lovResponse.setPermCity(jsonChildNode.getString("PermCity").trim());
                        }
                        else
                        {
                            lovResponse.setPermCity("");
                        }
                        if(jsonChildNode.has("PermCountry")&&!jsonChildNode.getString("PermCountry").equals("null"))
                        {
                            lovResponse.setPermCountry(jsonChildNode.getString("PermCountry").trim());
                        }
                        else
                        {
                            lovResponse.setPermCountry("");
                        }
                        if(jsonChildNode.has("PermPin")&&!jsonChildNode.getString("PermPin").equals("null"))
                        {
                            lovResponse.setPermPin(jsonChildNode.getString("PermPin").trim());
                        }
                        else
                        {
                            lovResponse.setPermPin("");
                        }


                        // One row per "GT" element; only row 0 is copied into the form below,
                        // further rows are parsed but not shown.
                        arrayReqResponse.add(lovResponse);
                    }
                }
                // The updates run on the main looper, 10 ms later, because they touch fragment
                // views. The runnable is posted even when "GT" was empty; then get(0) throws, the
                // catch swallows it and nothing after that point in the runnable runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            newProfileFragment.correspondenceLine1Field.setText(arrayReqResponse.get(0).getCorrAddr1());
                            newProfileFragment.correspondenceLine2Field.setText(arrayReqResponse.get(0).getCorrAddr2());
                            newProfileFragment.correspondenceLine3Field.setText(arrayReqResponse.get(0).getCorrAddr3());
                            newProfileFragment.permanentLine1Field.setText(arrayReqResponse.get(0).getPermAddr1());
                            newProfileFragment.permanentLine2Field.setText(arrayReqResponse.get(0).getPermAddr2());
                            newProfileFragment.permanentLine3Field.setText(arrayReqResponse.get(0).getPermAddr3());
                            newProfileFragment.correspondenceCityField.setText(arrayReqResponse.get(0).getCorrCity());
                            newProfileFragment.permanentCityField.setText(arrayReqResponse.get(0).getPermCity());
                            newProfileFragment.correspondenceStateField.setText(arrayReqResponse.get(0).getCorrstate());
                            newProfileFragment.permanentStateField.setText(arrayReqResponse.get(0).getPermstate());
                            newProfileFragment.correspondencePincodeField.setText(arrayReqResponse.get(0).getCorrPin());
                            newProfileFragment.permanentPincodeField.setText(arrayReqResponse.get(0).getPermPin());
                            newProfileFragment.correspondenceCountryField.setText(arrayReqResponse.get(0).getCorrCountry());
                            newProfileFragment.permanentCountryField.setText(arrayReqResponse.get(0).getPermCountry());

                            // Compared ignoring case, so "m" and "M" both pick entry 0.
                            if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("M"))
                                newProfileFragment.genderSpinner.setSelection(0);
                            else if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("F"))
                                newProfileFragment.genderSpinner.setSelection(1);
                            else
                                newProfileFragment.genderSpinner.setSelection(2);

                            // Marks the verification step done in Constants and highlights tile 1,
                            // which is always Profile Creation because onCreate never leaves out
                            // the first two tiles.
                            Constants.EkycDigioStatus = "Y";
                            gridAdapter.setSelectedIndex(1);
                            // Dismissed before the photo work; startDownloadRequest shows it again
                            // for the next call.
                            progressDialog.dismiss();

                            // Decodes the base64 photo and scales it to 200 by 200 px into
                            // Constants.EkycPhotoBitmap; with an empty or undecodable image
                            // decodeByteArray returns null, the scaling call throws and the
                            // download request below is skipped.
                            byte[] imageByte = Base64.decode(arrayReqResponse.get(0).getImage().getBytes(), Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length,
                                    options);
                            Constants.EkycPhotoBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                            // Runs only after row 0 has been read, because
                            // ServicegetKYCrequestdownload takes its ref id from element 0 of
                            // arrayReqResponse.
                            startDownloadRequest(NewMainClass.this);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 10);
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


        /**
         * Builds arrayEKYCRejecstatuList from the JSON held in Constants.EkycStatus rather than
         * from its argument; the getKycStatus handler stores the same reply text there just before
         * calling, so both hold the same text on that path. Each row keeps the tab page, rejection
         * flag, reason and date, with missing or null values stored as "".
         */
        private void jsonParsingKycStatus(String response_JSONString) {
        try {
            // If Constants.EkycStatus is empty or not JSON this throws and the list keeps its
            // previous value, which may be null.
            JSONObject jsonResponse = new JSONObject(Constants.EkycStatus);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
            // Once this is non-null the status text's click handler opens the reasons dialog, even
            // when no rows follow.
            arrayEKYCRejecstatuList = new ArrayList<EKYCAllDataGetSet>();
            Encryption encr = new Encryption();
            try {
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        EKYCAllDataGetSet AllData = new EKYCAllDataGetSet();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        if(jsonChildNode.has("NTABPAGE")&&!jsonChildNode.getString("NTABPAGE").equals("null"))
                        {
                            AllData.setNTABPAGE(jsonChildNode.getString("NTABPAGE").trim());
                        }
                        else
                        {
                            AllData.setNTABPAGE("");
                        }
                        if(jsonChildNode.has("CREJECTIONFLAG")&&!jsonChildNode.getString("CREJECTIONFLAG").equals("null"))
                        {
                            AllData.setCREJECTIONFLAG(jsonChildNode.getString("CREJECTIONFLAG").trim());
                        }
                        else
                        {
                            AllData.setCREJECTIONFLAG("");
                        }
                        if(jsonChildNode.has("CREJECTIONREASON")&&!jsonChildNode.getString("CREJECTIONREASON").equals("null"))
                        {
                            // The reason text is what the status dialog lists, one row per entry.
                            AllData.setCREJECTIONREASON(jsonChildNode.getString("CREJECTIONREASON").trim());
                        }
                        else
                        {
                            AllData.setCREJECTIONREASON("");
                        }
                        if(jsonChildNode.has("DREJECTIONDATE")&&!jsonChildNode.getString("DREJECTIONDATE").equals("null"))
                        {
                            AllData.setDREJECTIONDATE(jsonChildNode.getString("DREJECTIONDATE").trim());
                        }
                        else
                        {
                            AllData.setDREJECTIONDATE("");
                        }

                        // Added only after all four fields are set, so a failing row is never
                        // half-added.
                        arrayEKYCRejecstatuList.add(AllData);

                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses help rows and, on the main looper, shows them as an HTML bullet list in a dialog
     * titled with row 0's COPTION; when "GT" is empty only the progress dialog is dismissed. The
     * list is rebuilt on every call.
     */
    private void jsonHelpParsing(String response_JSONString)
    {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(response_JSONString);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
            arrayHelpResponse = new ArrayList<HelpGetSet>();
            try {
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        HelpGetSet lovResponse = new HelpGetSet();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        if(jsonChildNode.has("CDESCRIPTION")&&!jsonChildNode.getString("CDESCRIPTION").equals("null"))
                        {
                            lovResponse.setCDESCRIPTION(jsonChildNode.getString("CDESCRIPTION").trim());
                        }
                        else
                        {
                            lovResponse.setCDESCRIPTION("");
                        }
                        if(jsonChildNode.has("COPTION")&&!jsonChildNode.getString("COPTION").equals("null"))
                        {
                            lovResponse.setCOPTION(jsonChildNode.getString("COPTION").trim());
                        }
                        else
                        {
                            lovResponse.setCOPTION("");
                        }
                        arrayHelpResponse.add(lovResponse);
                    }

                    // Posted to the main looper because it creates and shows a dialog.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try
                            {
                                // Each description becomes its own one-item list. Example: rows
                                // "Upload PAN" and "Sign form" give "<ul><li>  Upload
                                // PAN</li>\n</ul><ul><li>  Sign form</li>\n</ul>".
                                for (int i =0;i<arrayHelpResponse.size();i++)
                                {
                                    if (helpHtml.isEmpty())
                                        helpHtml="<ul><li>  "+arrayHelpResponse.get(i).getCDESCRIPTION()+"</li>\n"+
                                                "</ul>";
                                    else
                                        helpHtml=helpHtml+"<ul><li>  "+arrayHelpResponse.get(i).getCDESCRIPTION()+"</li>\n"+
                                                "</ul>";
                                }

                                // Cancelable, so back or a tap outside closes it; only the
                                // description view scrolls when the text is long.
                                final Dialog dialog = new Dialog(NewMainClass.this,R.style.Theme_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.ekyc_help_alert_dialog);

                                TextView txtTitle = (TextView)dialog.findViewById(R.id.title);
                                TextView txtDescription = (TextView)dialog.findViewById(R.id.txtDescription);
                                TextView txtContactNumber = (TextView)dialog.findViewById(R.id.txtContactNumber);
                                TextView txtEmailId =(TextView)dialog.findViewById(R.id.txtEmailId);

                                txtTitle.setText(arrayHelpResponse.get(0).getCOPTION());
                                // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists
                                // from API level 24.
                                txtDescription.setText(Html.fromHtml(helpHtml,Html.FROM_HTML_MODE_LEGACY));
                                txtDescription.setMovementMethod(new ScrollingMovementMethod());
                                txtContactNumber.setText(Constants.EkycEmailId);
                                txtEmailId.setText(Constants.EkycMobileNumber);

                                // Emptied right after use because the field persists and the next
                                // help request appends to it.
                                helpHtml="";
                                progressDialog.dismiss();
                                dialog.show();
                            }
                            catch (Exception e)
                            {
                                e.getMessage();
                            }
                        }
                    }, 10);
                } else {
                    // No help rows: the dialog is skipped and only the progress dialog is closed,
                    // still on the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.getMessage();
                                progressDialog.dismiss();
                            }
                        }
                    }, 10);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called only from restartApp, after the relaunch intent has been started.
     */
    private static void killCurrentProcess(){
        AppHelpers.exit(10);
    }

    /**
     * Relaunches the app through its launcher intent; the start request is issued before
     * killCurrentProcess is called.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing happens at all.
        if(intent != null){
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Shows the text in a non-cancelable alert that only its OK button closes; used for service
     * errors and for the verification failure callback.
     */
    public void alertMsg(String message)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(NewMainClass.this,R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        alertDialog.show();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the theme mode
        if (!Constants.isDarkMOdeOn)
            MyApplication.setLightMode();
        else
            MyApplication.setNightMode();
        // The layout is set after the light or night mode call above, and every findViewById below
        // needs it in place.
        setContentView(R.layout.activity_ekyc_main);
        context = this;
        // A non-null bundle means the activity is being recreated from saved state. An empty
        // Constants.LD_UID triggers restartApp; otherwise, if the most recent running task's top
        // activity belongs to another package, restartApp is used too. onCreate carries on after
        // restartApp returns, so the setup below still runs.
        if (savedInstanceState != null){
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NewMainClass.this);
            }
            else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent; an empty result skips the package
                // check.
                List<ActivityManager.RunningTaskInfo> procInfos = activityManager.getRunningTasks(1);
                if (!procInfos.isEmpty()) {
                    ActivityManager.RunningTaskInfo topActivity = procInfos.get(0);
                    if (!topActivity.topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(NewMainClass.this);
                    }
                }
            }
        }
        try {
            gridView = (GridView) findViewById(R.id.simpleGridView);
            formCodeText = (TextView) findViewById(R.id.txtFormCode);
            formStatusText = (TextView) findViewById(R.id.txtFormStatus);
            helpIcon = (ImageView) findViewById(R.id.imghelp);
            // Shows the form number after a fixed label, e.g. "Form Code : 1234" when
            // Constants.eKycFormNumber is "1234".
            formCodeText.setText("Form Code : "+Constants.eKycFormNumber);
            designSettings();
            //Fragment intialize;
            new EKycBankFragment();
            newProfileFragment = new EKycProfileCreationFragment();
            new EKycUploadDocFragment();
            new EKycCheckFragment();
            new EKYCTradingFragment();
            new EKYCNomineUtil();

            // Created before any request can start, because every service helper calls show() on
            // it.
            progressDialog = new ProgressDialog(NewMainClass.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            //Menu data adding to dashboardItems
            dashboardItems = new ArrayList<>();
            // Only visible tabs get a tile. Example: EKyc_ShowBank "1" and EKyc_ShowTrading "0"
            // give five tiles, KYC Check, Profile Creation, Bank & Income, Nominee Details and
            // Upload Document, at positions 0 to 4, so Nominee Details sits at position 3 while
            // its tabTitles index is 4.
            for (int i = 0; i < tabTitles.length; i++) {
                Getsetdash Getsetdash = new Getsetdash();
                if (tabTitles[i].equalsIgnoreCase("Bank & Income")) {
                    // Only the exact text "1", in any case, shows the bank tile; an empty or other
                    // value leaves it out.
                    if (Constants.EKyc_ShowBank.equalsIgnoreCase("1")) {
                        Getsetdash.set_name(tabTitles[i]);
                        Getsetdash.set_img(tabIcons[i]);
                        dashboardItems.add(Getsetdash);
                    }
                } else if (tabTitles[i].equalsIgnoreCase("Trading and Segment")) {
                    if (Constants.EKyc_ShowTrading.equalsIgnoreCase("1")) {
                        Getsetdash.set_name(tabTitles[i]);
                        Getsetdash.set_img(tabIcons[i]);
                        dashboardItems.add(Getsetdash);
                    }
                } else if (tabTitles[i].equalsIgnoreCase("Nominee Details")) {
                    {
                        // The nominee tile is always added, and this sets EKyc_ShowNominee to "1"
                        // for any code that reads that flag.
                        Constants.EKyc_ShowNominee = "1";
                        Getsetdash.set_name(tabTitles[i]);
                        Getsetdash.set_img(tabIcons[i]);
                        dashboardItems.add(Getsetdash);
                    }
                } else {
                    Getsetdash.set_name(tabTitles[i]);
                    Getsetdash.set_img(tabIcons[i]);
                    dashboardItems.add(Getsetdash);
                }
            }
            kycCheckFragment = new EKycCheckFragment();
            // Same instance as newProfileFragment, created above, so fills done through either
            // name reach the same fragment.
            profileFragment = newProfileFragment;
            bankFragment = new EKycBankFragment();
            tradingFragment = new EKYCTradingFragment();
            nomineeUtil = new EKYCNomineUtil();
            uploadDocFragment = new EKycUploadDocFragment();

            gridAdapter = new CustAdaGridKyc(NewMainClass.this, dashboardItems);
            gridView.setAdapter(gridAdapter);

            // Each fragment is then added to the same container in its own committed transaction,
            // tagged with the key that currentTabKey and the help switch use, and hidden, so later
            // tab changes only toggle visibility.
            containerFragmentManager = getSupportFragmentManager();
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction();
            containerFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer,kycCheckFragment,"kyc").hide(profileFragment ).commit();
            containerFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer,profileFragment,"profile").hide(profileFragment).commit();
            containerFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer,bankFragment,"bank").hide(bankFragment).commit();
            containerFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer,tradingFragment,"trading").hide(tradingFragment).commit();
            containerFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer,nomineeUtil,"nominee").hide(nomineeUtil ).commit();
            containerFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer,uploadDocFragment,"upload").hide(uploadDocFragment ).commit();
            // Position 0 is always KYC Check, so the initial highlight, currentTabKey "kyc" and
            // currentFragment all agree.
            gridAdapter.setSelectedIndex(0); // Set the initial selection
            currentTabKey="kyc";
            currentFragment = kycCheckFragment;


            helpIcon.setOnClickListener(new View.OnClickListener() {
                // Any tag not listed falls to default, and no help request is sent.
                @Override
                public void onClick(View v) {
                    // The keys are the fragment tags, which a grid click keeps in currentTabKey.
                    switch (currentTabKey) {
                        case "profile":
                            getHelp("Profile Creation");
                            break;
                        case "kyc":
                            getHelp("KYC Check");
                            break;
                        case "bank":
                            getHelp("Bank & Income");
                            break;
                        case "trading":
                            getHelp("Trading and Segment");
                            break;
                        case "nominee":
                            getHelp("Nominee Details");
                            break;
                        case "upload":
                            getHelp("Upload Document");
                            break;
                        default:
                    }
                }
            });
            // Set a click listener for the grid items
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // position indexes dashboardItems, which can be shorter than tabTitles, so the tab
                // is identified by the tile's name rather than its position; gridclick runs first
                // and a blocked tab changes nothing, not even the highlight.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Getsetdash item = (Getsetdash) dashboardItems.get(position);
                    String selectedTab = item.get_name();

                    if (gridclick(selectedTab))
                    {
                        // Each branch returns early when the target is already shown, so a
                        // repeated tap neither commits a transaction nor moves the highlight.
                        if (selectedTab.equalsIgnoreCase("KYC Check")) {
                            if (currentFragment == kycCheckFragment) {
                                return; // Already on the selected fragment
                            }

                            // Hide the current fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(kycCheckFragment).commit();
                            currentFragment = kycCheckFragment;
                        } else if (selectedTab.equalsIgnoreCase("Profile Creation")) {
                            if (currentFragment == profileFragment) {
                                return; // Already on the selected fragment
                            }

                            // Hide the current fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(profileFragment).commit();
                            currentFragment = profileFragment;

                        } else if (selectedTab.equalsIgnoreCase("Bank & Income")) {
                            if (currentFragment == bankFragment) {
                                return; // Already on the selected fragment
                            }

                            // Hide the current fragment and show the selected fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(bankFragment).commit();
                            currentFragment = bankFragment;
                        } else if (selectedTab.equalsIgnoreCase("Trading and Segment")) {
                            if (currentFragment == tradingFragment) {
                                return; // Already on the selected fragment
                            }
                            // Hide the current fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(tradingFragment).commit();
                            currentFragment = tradingFragment;
                        } else if (selectedTab.equalsIgnoreCase("Nominee Details")) {
                            if (currentFragment == nomineeUtil) {
                                return; // Already on the selected fragment
                            }
                            // Hide the current fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(nomineeUtil).commit();
                            currentFragment = nomineeUtil;
                        } else if (selectedTab.equalsIgnoreCase("Upload Document")) {
                            if (currentFragment == uploadDocFragment) {
                                return; // Already on the selected fragment
                            }

                            // Hide the current fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(uploadDocFragment).commit();
                            currentFragment = uploadDocFragment;
                        } else {
                            // Handle other grid item clicks
                            if (currentFragment == bankFragment) {
                                return; // Already on the selected fragment
                            }
                            // Hide the current fragment
                            fragmentManager.beginTransaction().hide(currentFragment).show(bankFragment).commit();
                            currentFragment = bankFragment;
                        }
                        // Works because every fragment was added with a tag: after opening Bank &
                        // Income getTag returns "bank", which the help icon maps back to "Bank &
                        // Income".
                        currentTabKey = currentFragment.getTag();
                        // The highlight uses the tile position, which is what gridAdapter's list
                        // is indexed by.
                        gridAdapter.setSelectedIndex(position);
                    }
                }
            });
            
            
            // Runs NewMainClass$3 with this activity on a worker thread, and any exception it
            // throws is swallowed. It starts after the fragments, adapter and progress dialog have
            // been assigned, so those fields are already set when it runs.
            Thread thread1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new NewMainClass$3(NewMainClass.this).run();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
            thread1.start();

            // Compared ignoring case; any other value, including "", hides the text but keeps its
            // space, because INVISIBLE is used rather than GONE.
            if (Constants.EkycUserStatus.equalsIgnoreCase("Rejected"))
                formStatusText.setVisibility(View.VISIBLE);
            else
                formStatusText.setVisibility(View.INVISIBLE);
            // Runs NewMainClass$4 with this activity on a second worker thread, with exceptions
            // swallowed the same way; the two threads are independent and may finish in either
            // order.
            Thread thread2 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new NewMainClass$4(NewMainClass.this).run();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
            thread2.start();



            formStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is null until a status reply has been parsed; until then a tap does
                    // nothing.
                    if (arrayEKYCRejecstatuList != null) {

                        final Dialog dialog = new Dialog(NewMainClass.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.kyc_status);
                        LinearLayout kycstatuslayout = (LinearLayout) dialog.findViewById(R.id.kycStatusMain);
                        // A new dialog and new rows are built on every tap, one kyc_status_list
                        // row per parsed rejection reason.
                        for (int i = 0; i < arrayEKYCRejecstatuList.size(); i++) {
                            final View addView = getLayoutInflater().inflate(R.layout.kyc_status_list, null);

                            TextView lovName = (TextView) addView.findViewById(R.id.txtlistkycStatus);
                            // The reason text is also kept as the view's tag.
                            lovName.setTag(arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            lovName.setText(arrayEKYCRejecstatuList.get(i).getCREJECTIONREASON());
                            kycstatuslayout.addView(addView);
                        }
                        // The dialog is 90% of the screen width: on a 1080 px wide screen that is
                        // (int)(1080 * 0.90) = 972 px, with height following the content.
                        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    }

                }
            });


        } catch (Exception e) {
            // An exception anywhere in the setup ends onCreate silently, and the steps after the
            // failing statement are not run.
            e.getMessage();
        }

    }

    /**
     * Back leaves the wizard through MISReportMenu instead of simply closing this activity: with
     * showBackAlert true a non-cancelable dialog asks first, with false the reset happens at once.
     * Both paths reset the same Constants fields: the step completion strings become "", which
     * locks every tile after KYC Check again in gridclick, share percentages become "0", status
     * flags become "N" or false, the photo and proof URI become null, and the three nominee
     * document lists are cleared.
     */
    @Override
    public void onBackPressed() {
        try {
            if(showBackAlert)
            {
            AlertDialog alertDialog = new AlertDialog.Builder(NewMainClass.this,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Do you want to cancel your account closure process ?");
            alertDialog.setIcon(R.drawable.spam);
            // The "Cancel" button is the one that abandons the form: it runs the full reset and
            // then opens MISReportMenu.
            alertDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                        Constants.EkyAllSaveDataResponse = "";
                        Constants.EkycBankFragment = "";
                        Constants.bankData = "";
                        Constants.EkycCheckFragment = "";
                        Constants.EkycParameters = "";
                        Constants.EkycDefaultValues = "";
                        Constants.EkycAssignedUser = "";
                        Constants.EKYCProfileCreationData="";
                        Constants.EKYCTradeSegData="";
                        Constants.EKYCDigioId="";
                        Constants.EKYCDigioTxnId="";
                        Constants.EKYCDigioIdentifier="";
                        Constants.EkycDigioDocId="";
                        Constants.EkycFilePath="";
                        Constants.Ekycdocument="";
                        Constants.DigioAadharFileDownloadName="";
                        Constants.EkycDigioStatus="N";
                        Constants.EkycPhotoBitmap=null;
                        Constants.EkycDownloadProofURI=null;
                        Constants.CEQUITYFIRM = "";
                        Constants.CCOMMODITYFIRM = "";
                        Constants.KycPanCheck = "N";
                        Constants.DigioPanVerify = false;
                        Constants.EkycProfileCompleted = "";
                        Constants.EkycCheckCompleted = "";
                        Constants.EkycNomineeCompleted = "";
                        Constants.EkycBankIncomeCompleted = "";
                        Constants.EkycTradingCompleted = "";
                        Constants.EkycUploadCompleted = "";
                        Constants.EkycNominee1Completed = "";
                        Constants.EkycNominee2Completed = "";
                        Constants.EkycNominee3Completed = "";
                        Constants.NomSharePer1 = "0";
                        Constants.NomSharePer2 = "0";
                        Constants.NomSharePer3 = "0";
                        Constants.NomGurSharePer1 = "";
                        Constants.NomGurSharePer2 = "";
                        Constants.NomGurSharePer3 = "";
                        Constants.EkycNomineeUtilTab1 = "";
                        Constants.EkycNomineeUtilTab2 = "";
                        Constants.EkycNomineeUtilTab3 = "";
                        Constants.EkycNomineeStatus = "N";
                        Constants.NomineeOptIn = "";
                        Constants.IsAadharDone = false;
                        Constants.EkycAadharData = "";
                        Constants.UserMobileNo = "";
                        Constants.UserEmailId = "";
                        Constants.EkycFullName = "";

                        Constants.EkycMobileNumber = "";
                        Constants.EkycEmailId = "";
                        Constants.EkycExistingDPFlag = "";

                        // clear() empties the shared lists in place, so any holder of those list
                        // objects sees them empty; the lists must be non-null when this runs.
                        Constants.EkycNominee1arrayDocsList.clear();
                        Constants.EkycNominee2arrayDocsList.clear();
                        Constants.EkycNominee3arrayDocsList.clear();
                        Constants.EKyc_ShowBank = "";
                        Constants.EKyc_ShowTrading = "";
                        Constants.EKyc_ShowIPV = "";

                        Constants.EKyc = "";
                        Constants.EKyc_ContactNo = "";
                        Constants.EKyc_DigiLocker = "";
                        Constants.EKyc_DigiLockerIdentifier = "";
                        Constants.EKyc_EmailID = "";
                        Constants.EKyc_MaskBankAcNo = "";
                        Constants.EKyc_Pan_Verification_With = "";
                        Constants.EKyc_Pan_Verification_With_Digio = "";
                        Constants.EKyc_PhotoComparrision = "";
                        Constants.EKyc_PennyDrop = "";
                        Constants.EKyc_ShowNominee = "";
                        Constants.EKyc_ValidatePanWithApi = "";
                        Constants.eKycImageComparision = "";
                        Constants.EKyc_DocumentExpiryMonth = "";
                        Constants.EkycNextExpiryDate = "";
                        Constants.EkycNextExpiryDate = "";
                        Constants.EkycFirmNumber = "";
                        // With FLAG_ACTIVITY_CLEAR_TOP, if MISReportMenu is already in the task,
                        // the activities above it, including this one, are finished.
                        Intent intent = new Intent(NewMainClass.this, MISReportMenu.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }


            });

            // Only closes the dialog; the form state stays as it was.
            alertDialog.setButton2("Do not Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
                alertDialog.show();
            }
            else
            {
                // Set back first so the next back press asks again.
                showBackAlert =true;

                Constants.EkyAllSaveDataResponse = "";
                Constants.EkycBankFragment = "";
                Constants.bankData = "";
                Constants.EkycCheckFragment = "";
                Constants.EkycParameters = "";
                Constants.EkycDefaultValues = "";
                Constants.EkycAssignedUser = "";
                Constants.EKYCProfileCreationData="";
                Constants.EKYCTradeSegData="";
                Constants.EKYCDigioId="";
                Constants.EKYCDigioTxnId="";
                Constants.EKYCDigioIdentifier="";
                Constants.EkycDigioDocId="";
                Constants.EkycFilePath="";
                Constants.Ekycdocument="";
                Constants.DigioAadharFileDownloadName="";
                Constants.EkycDigioStatus="N";
                Constants.EkycPhotoBitmap=null;
                Constants.EkycDownloadProofURI =null;
                Constants.CEQUITYFIRM = "";
                Constants.CCOMMODITYFIRM = "";
                Constants.KycPanCheck = "N";
                Constants.DigioPanVerify = false;
                Constants.EkycProfileCompleted = "";
                Constants.EkycCheckCompleted = "";
                Constants.EkycNomineeCompleted = "";
                Constants.EkycBankIncomeCompleted = "";
                Constants.EkycTradingCompleted = "";
                Constants.EkycUploadCompleted = "";
                Constants.EkycNominee1Completed = "";
                Constants.EkycNominee2Completed = "";
                Constants.EkycNominee3Completed = "";
                Constants.NomSharePer1 = "0";
                Constants.NomSharePer2 = "0";
                Constants.NomSharePer3 = "0";
                Constants.NomGurSharePer1 = "";
                Constants.NomGurSharePer2 = "";
                Constants.NomGurSharePer3 = "";
                Constants.EkycNomineeUtilTab1 = "";
                Constants.EkycNomineeUtilTab2 = "";
                Constants.EkycNomineeUtilTab3 = "";
                Constants.EkycNomineeStatus = "N";
                Constants.NomineeOptIn = "";
                Constants.IsAadharDone = false;
                Constants.EkycAadharData = "";
                Constants.UserMobileNo = "";
                Constants.UserEmailId = "";
                Constants.EkycFullName = "";

                Constants.EkycMobileNumber = "";
                Constants.EkycEmailId = "";
                Constants.EkycExistingDPFlag = "";

                // Same in-place clearing as in the dialog path; a null list here throws into the
                // catch below, which skips the rest of the reset and the menu start.
                Constants.EkycNominee1arrayDocsList.clear();
                Constants.EkycNominee2arrayDocsList.clear();
                Constants.EkycNominee3arrayDocsList.clear();

                Constants.EKyc_ShowBank = "";
                Constants.EKyc_ShowTrading = "";
                Constants.EKyc_ShowIPV = "";

                Constants.EKyc = "";
                Constants.EKyc_ContactNo = "";
                Constants.EKyc_DigiLocker = "";
                Constants.EKyc_DigiLockerIdentifier = "";
                Constants.EKyc_EmailID = "";
                Constants.EKyc_MaskBankAcNo = "";
                Constants.EKyc_Pan_Verification_With = "";
                Constants.EKyc_Pan_Verification_With_Digio = "";
                Constants.EKyc_PhotoComparrision = "";
                Constants.EKyc_PennyDrop = "";
                Constants.EKyc_ShowNominee = "";
                Constants.EKyc_ValidatePanWithApi = "";
                Constants.eKycImageComparision = "";
                Constants.EKyc_DocumentExpiryMonth = "";
                Constants.EkycNextExpiryDate = "";
                Constants.EkycNextExpiryDate = "";
                Constants.EkycFirmNumber = "";
                Intent intent = new Intent(NewMainClass.this, MISReportMenu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Static bridge to the private jsonParsingAllKycData; the getKYCData runnable in
     * initiateSerViceCallUpload calls it with this activity.
     */
    public static void parseAllKycData(NewMainClass ekycMainFragmentTab, String JSON_STRING) {
        ekycMainFragmentTab.jsonParsingAllKycData(JSON_STRING);
    }

    /**
     * Static bridge to jsonParsingEKYCRequestResponse, used by the getKYCrequestresponse runnable.
     */
    public static void parseRequestResponse(NewMainClass ekycMainFragmentTab, String JSON_STRING) {
        ekycMainFragmentTab.jsonParsingEKYCRequestResponse(JSON_STRING);
    }

    /**
     * Static bridge to jsonHelpParsing, used by the getEkycHelpdetails runnable.
     */
    public static void parseHelpResponse(NewMainClass ekycMainFragmentTab, String JSON_STRING) {
        ekycMainFragmentTab.jsonHelpParsing(JSON_STRING);
    }

    /**
     * Starts the download request on the given activity; called from the request-response runnable
     * once row 0 exists.
     */
    public static void startDownloadRequest(NewMainClass ekycMainFragmentTab) {
        ekycMainFragmentTab.ServicegetKYCrequestdownload();
    }

    /**
     * Static bridge to jsonParsingKycStatus; its caller stores the same text in
     * Constants.EkycStatus first, since the parser reads that field.
     */
    public static void parseKycStatus(NewMainClass ekycMainFragmentTab, String JSON_STRING) {
        ekycMainFragmentTab.jsonParsingKycStatus(JSON_STRING);
    }

    /**
     * Lets code holding the activity request help for a tab title, exactly as the help icon does.
     */
    public static void requestHelp(NewMainClass ekycMainFragmentTab,String optionScreen) {
        ekycMainFragmentTab.getHelp(optionScreen);
    }

    /**
     * Returns the context stored in onCreate, so the result is null for an activity whose onCreate
     * has not run.
     */
    public static Context contextOf(NewMainClass ekycMainFragmentTab) {
        return ekycMainFragmentTab.context;
    }

    /**
     * Runs one SOAP call on a new thread for methodName with the given parameters (null means
     * none) and routes the reply to the main looper. A plain text reply is handed to
     * NewMainClass$10.fileHandler; an object reply is turned into text with toString, which the
     * handlers read as JSON, and is dispatched by method name. Object replies for method names not
     * listed below are discarded. Each call starts its own thread, so two calls can finish in any
     * order.
     */
    public void initiateSerViceCallUpload(String methodName, PropertyInfo[] objProperties) {

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                String METHOD_NAME = methodName;
                try {
                    String operation = "http://tempuri.org/";
                    // The namespace plus method name form both the request element and, at the
                    // call below, the SOAP action, so methodName must equal the service operation
                    // name exactly.
                    SoapObject objMethodRequest = new SoapObject(operation, METHOD_NAME);

                    if (objProperties != null) {
                        for (int i = 0; i < objProperties.length; i++) {
                            // Parameters are added in array order.
                            objMethodRequest.addProperty(objProperties[i]);
                        }
                    }

                    // SOAP 1.1 envelope set up for a .NET-style service: dotNet on, implicit types
                    // so no type attributes are written for the parameters, and no id or root
                    // adornments.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(objMethodRequest);
                    envelope.dotNet = true;
                    envelope.implicitTypes = true;
                    envelope.setAddAdornments(false);

                    // The envelope namespace field gets the same namespace string as the request.
                    envelope.env = "http://tempuri.org/";
                    // Endpoint and timeout both come from Constants, so every call made through
                    // this method shares them.
                    HttpTransportSE objHttp = new HttpTransportSE(
                            Constants.URL, Constants.WEBSERVICE_TIMEOUT);
                    SoapObject objResponse = null;
                    // The SOAP action is the namespace followed directly by the method name.
                    objHttp.call(operation + METHOD_NAME, envelope);
                    if (envelope.getResponse() instanceof SoapPrimitive) { // the service's "99~"/"01~"/empty text goes on as NewMainClass$10 reads it
                        new NewMainClass$10(NewMainClass.this, methodName, objProperties).fileHandler(envelope.getResponse().toString());
                        return;
                    }
                    objResponse = (SoapObject) envelope.getResponse();
                    // This text is what every parser below reads; it must be JSON with a "GT"
                    // array for the parsers to produce rows.
                    final String JSON_STRING = objResponse.toString();
                    // Each branch posts to the main looper with a 100 ms delay because several
                    // handlers go on to touch views and dialogs, which must happen on the UI
                    // thread.
                    if (methodName.equals("getKYCData")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parseAllKycData(NewMainClass.this, JSON_STRING);
                            }
                        }, 100);
                    } else if (methodName.equals("getKYCrequestresponse")) {
                        // Stored before posting so onResume can parse the same text again later.
                        Constants.EkycAadharData = JSON_STRING;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parseRequestResponse(NewMainClass.this, JSON_STRING);
                            }
                        }, 100);
                    } else if (methodName.equals("getKYCrequestdownload")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The reply text is kept as the file path value, and the progress
                                // dialog from the download request is closed.
                                Constants.EkycFilePath = JSON_STRING;
                                progressDialog.dismiss();
                            }
                        }, 100);

                    } else if (methodName.equals("getEKYCDropDownDet")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Only stored; nothing here dismisses a progress dialog for this
                                // call.
                                Constants.EkycParameters = JSON_STRING;
                            }
                        }, 100);

                    } else if (methodName.equals("getKycStatus")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Must be stored before parseKycStatus runs, because
                                // jsonParsingKycStatus reads Constants.EkycStatus instead of its
                                // argument.
                                Constants.EkycStatus = JSON_STRING;
                                parseKycStatus(NewMainClass.this,JSON_STRING);
                            }
                        }, 100);

                    } else if (methodName.equals("getEkycHelpdetails")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // jsonHelpParsing dismisses the progress dialog that getHelp
                                // showed.
                                parseHelpResponse(NewMainClass.this,JSON_STRING);
                            }
                        }, 100);

                    }

                } catch (Exception e) {
                    // Any failure, including network timeout or a non-object response, is shown as
                    // an alert with the exception message on the main thread; the progress dialog
                    // is dismissed first.
                    final String sos = e.getMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            alertMsg(sos);
                        }
                    }, 100);
                }
            }
        });
        t.start();
    }
    
    /**
     * Adds a text entry under "textValue" on top of the state saved by super; onCreate only checks
     * whether the saved bundle is null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }
    
    
    /**
     * Order matters: the document id is stored first because ServicegetKYCrequestresponse reads it
     * when building the request.
     */
    public void onDigioKycSuccess(String digioId, String transactionId) {
        // Handle success
        Constants.EkycDigioDocId = digioId;
        ServicegetKYCrequestresponse();

    }

    /**
     * The alert text is errorMessage followed directly by errorCode, with no separator: "User
     * cancelled" and "-1000" give "User cancelled-1000".
     */
    public void onDigioKycFailure(String errorCode, String errorMessage) {
        // Handle failure
        String msg ="";
        msg=errorMessage+errorCode;
        alertMsg(msg);
    }
    
    

    /**
     * When Constants.IsAadharDone is set, the flag is cleared first so this runs only once. The
     * profile fragment then replaces the current one, tile 1 is highlighted, and the saved reply
     * in Constants.EkycAadharData is parsed again, which refills the profile fields and starts the
     * download request. An empty saved reply makes the parser's JSON step throw, and the catch
     * there swallows the exception.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.IsAadharDone) {
            Constants.IsAadharDone = false;
            fragmentManager.beginTransaction().hide(currentFragment).show(profileFragment).commit();
            currentFragment = profileFragment;
            gridAdapter.setSelectedIndex(1);
            jsonParsingEKYCRequestResponse(Constants.EkycAadharData);

        }
    }
}
