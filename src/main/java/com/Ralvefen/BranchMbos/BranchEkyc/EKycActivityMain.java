/*
 * Runs a multi-step KYC form: a grid of step tabs swaps one fragment into a shared container,
 * while helpers parse JSON replies into static lists and pass ksoap2 parameter arrays to worker
 * threads. onCreate builds the visible tabs from menuTitles, menuIcons and the show flags in
 * Constants, shows KYC Check first and parses saved data in the background. gridclick opens a tab
 * only once the preceding step's completion value is non-empty. The success callback stores a
 * document id and requests the KYC response; the response parser fills the profile fragment and
 * then requests the download. Back press wipes session values in Constants and returns to
 * FirmActivity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.Ralvefen.BranchMbos.FirmActivity;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGridKyc;
import com.Ralvefen.CustomAdapter.Getsetdash;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class EKycActivityMain extends AppCompatActivity {

    /**
     * Rows parsed from the saved-data JSON. The list object is replaced, not cleared, each time
     * jsonParsingAllKycData gets past reading the "GT" array, so a reference taken before a parse
     * keeps the old rows. Being static, it outlives this activity and is shared by every instance
     * of it.
     */
    public static List<EKYCAllDataGetSet> arrayEKYCList;
    /**
     * Rows from the KYC request response. Only element 0 is read in this class: it fills the
     * profile fields and supplies execution_request_id to the download request, so that request
     * needs at least one parsed row before it is built.
     */
    public static List<EKYCRequestResponseGetSet> arrayReqResponse;
    public static List<EmailMobileFamilyGetSet> arrayEmailMobileFamily;
    /**
     * Help rows from jsonHelpParsing; the dialog title comes from element 0 only, while the bullet
     * list uses every element in list order.
     */
    public static List<HelpGetSet> arrayHelpResponse;
    /**
     * When true, back press asks for confirmation before the session is wiped. The false branch of
     * onBackPressed sets it back to true before doing anything else, so a false value skips the
     * dialog for one back press only.
     */
    public static Boolean showBackAlert = true;
    /**
     * Tab titles in display order, parallel by index to menuIcons. These exact strings are also
     * matched, ignoring case, by gridclick, by the show-flag checks in onCreate and by the grid
     * click listener; a title edited here must be edited in all of those places or taps on that
     * tab will match no branch and do nothing.
     */
    public final String[] menuTitles = {"KYC Check", "Profile Creation", "Bank & Income", "Trading and Segment", "Nominee Details", "Upload Document"};
    /**
     * Icon resource for the title at the same index; onCreate indexes both arrays with one counter
     * bounded by menuTitles.length, so this array must be at least as long.
     */
    public final int[] menuIcons = {R.drawable.ekyckyc,R.drawable.ekycprofilecreation,R.drawable.ekycbank,R.drawable.ekyctrading,R.drawable.ekycnominee,R.drawable.ekycupload};
    public GridView kycGridView;
    /**
     * Raw list of Getsetdash items backing the grid. It holds only tabs that passed their
     * visibility check, so its positions can differ from menuTitles indexes once a tab is hidden.
     */
    public ArrayList dashItems;
    public CustAdaGridKyc gridAdapter;
    public TextView formCodeText;
    /**
     * Reassigned on every tab switch. A FragmentTransaction can be committed only once, so each
     * switch begins a fresh one from the support fragment manager rather than reusing this field's
     * previous value.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * Latest instance of each tab's fragment. Every visit to a tab builds a new object and stores
     * it in the matching field, so the response parser's writes to profileFragment's fields reach
     * whichever profile instance was created last.
     */
    public EKycCheckFragment checkFragment;
    public EKycProfileCreationFragment profileFragment;
    public EKycBankFragment bankFragment;
    public EKYCTradingFragment tradingFragment;
    /**
     * Non-cancelable wait dialog created in onCreate. Each request builder shows it just before
     * starting its worker thread, and the runnables posted by the help and response parsers
     * dismiss it.
     */
    public ProgressDialog progressDialog;
    public ImageView helpImage;
    /**
     * Tag of the request started last: "help" from getHelp, "getresponse" from
     * ServicegetKYCrequestresponse and "downloadFile" from ServicegetKYCrequestdownload. Each
     * builder sets it before the worker thread for that request is started.
     */
    public String requestType = "";
    /**
     * Bullet-list HTML assembled on the main thread from arrayHelpResponse; it is reset to ""
     * right after being handed to the dialog's TextView, so each help request starts from an empty
     * string.
     */
    public String helpHtml = "";
    /**
     * Short key of the tab on screen: "kyc", "profile", "bank", "trade", "nominee" or "upload".
     * The help icon sends it unchanged as the tcOption parameter, so the help text requested
     * always follows the last tab successfully opened.
     */
    public String currentTab = "";
    /**
     * Titles of the tabs actually added to the grid, in grid order. onCreate fills it in step with
     * dashItems, so grid position n maps to visibleTitles.get(n) even when some tabs are hidden.
     */
    private final List<String> visibleTitles = new ArrayList<>();

    /**
     * Static entry to the private getHelp, so code holding only an activity reference can start a
     * help request for an option.
     */
    public static void invokeGetHelp(EKycActivityMain ekyc, String option) {
        ekyc.getHelp(option);
    }
    
    /**
     * Delegates to AppHelpers.exit with the argument 10; restartApp calls it only after the
     * relaunch intent has already been handed to startActivity.
     */
    private static void killCurrentProcess() {
        AppHelpers.exit(10);
    }

    /**
     * Static entry to the private saved-data parser; onCreate calls it from a background thread
     * with Constants.EkyAllSaveDataResponse.
     */
    public static void invokeParseAllKycData(EKycActivityMain ekyc , String result) {
        ekyc.jsonParsingAllKycData(result);
    }

    /**
     * Parses the saved-data JSON into EKYCAllDataGetSet rows, one per element of the "GT" array,
     * collected in arrayEKYCList. Every field follows one rule: if the key exists and its string
     * form is not the text "null", the trimmed string is stored, otherwise "". JSON null reads
     * back through getString as "null", so it lands as "". Example: {"CFORMCODE":" 123
     * ","CEMAILID":null} gives CFORMCODE "123" and CEMAILID "", and any absent key also becomes
     * "". Numbers are read through getString too, so 5 is stored as "5".
     */
    private void jsonParsingAllKycData(String result) {
        try {
            JSONObject jsonstr = new JSONObject(result);
            // getJSONArray throws when "GT" is missing or not an array. That happens before the
            // list is replaced, so the catch at the end leaves arrayEKYCList holding whatever the
            // previous parse stored, or null if none ran.
            JSONArray jsonArray = jsonstr.getJSONArray("GT");
            arrayEKYCList = new ArrayList<>();
            // One Encryption instance serves every row. Its Date method is applied to several date
            // keys below and its result, not the raw text, is trimmed and stored; other date keys
            // are stored as received.
            Encryption enc = new Encryption();
            // An empty "GT" array leaves arrayEKYCList as a new empty list rather than null, so
            // readers can rely on a non-null list after any parse that got this far.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EKYCAllDataGetSet ekycalldata = new EKYCAllDataGetSet();
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    if (json_data.has("CFORMCODE") && !json_data.getString("CFORMCODE").equals("null")) {
                        ekycalldata.setCFORMCODE(json_data.getString("CFORMCODE").trim());
                    } else {
                        ekycalldata.setCFORMCODE("");
                    }
                    if (json_data.has("CCLIENTNAME") && !json_data.getString("CCLIENTNAME").equals("null")) {
                        ekycalldata.setCCLIENTNAME(json_data.getString("CCLIENTNAME").trim());
                    } else {
                        ekycalldata.setCCLIENTNAME("");
                    }
                    if (json_data.has("CMOBILENUMBER") && !json_data.getString("CMOBILENUMBER").equals("null")) {
                        ekycalldata.setCMOBILENUMBER(json_data.getString("CMOBILENUMBER").trim());
                    } else {
                        ekycalldata.setCMOBILENUMBER("");
                    }
                    if (json_data.has("CEMAILID") && !json_data.getString("CEMAILID").equals("null")) {
                        ekycalldata.setCEMAILID(json_data.getString("CEMAILID").trim());
                    } else {
                        ekycalldata.setCEMAILID("");
                    }
                    if (json_data.has("CLOCATION") && !json_data.getString("CLOCATION").equals("null")) {
                        ekycalldata.setCLOCATION(json_data.getString("CLOCATION").trim());
                    } else {
                        ekycalldata.setCLOCATION("");
                    }
                    if (json_data.has("CLOGINTYPE") && !json_data.getString("CLOGINTYPE").equals("null")) {
                        ekycalldata.setCLOGINTYPE(json_data.getString("CLOGINTYPE").trim());
                    } else {
                        ekycalldata.setCLOGINTYPE("");
                    }
                    if (json_data.has("CLOGINCODE") && !json_data.getString("CLOGINCODE").equals("null")) {
                        ekycalldata.setCLOGINCODE(json_data.getString("CLOGINCODE").trim());
                    } else {
                        ekycalldata.setCLOGINCODE("");
                    }
                    if (json_data.has("CPANDOBMATCH") && !json_data.getString("CPANDOBMATCH").equals("null")) {
                        ekycalldata.setCPANDOBMATCH(json_data.getString("CPANDOBMATCH").trim());
                    } else {
                        ekycalldata.setCPANDOBMATCH("");
                    }
                    if (json_data.has("CPANDOBMATCH") && !json_data.getString("CPANDOBMATCH").equals("null")) {
                        ekycalldata.setCPANDOBMATCH(json_data.getString("CPANDOBMATCH").trim());
                    } else {
                        ekycalldata.setCPANDOBMATCH("");
                    }
                    if (json_data.has("CPANNAMEMATCH") && !json_data.getString("CPANNAMEMATCH").equals("null")) {
                        ekycalldata.setCPANNAMEMATCH(json_data.getString("CPANNAMEMATCH").trim());
                    } else {
                        ekycalldata.setCPANNAMEMATCH("");
                    }
                    if (json_data.has("CCITYOFBIRTH") && !json_data.getString("CCITYOFBIRTH").equals("null")) {
                        ekycalldata.setCCITYOFBIRTH(json_data.getString("CCITYOFBIRTH").trim());
                    } else {
                        ekycalldata.setCCITYOFBIRTH("");
                    }
                    if (json_data.has("CEMAILFAMILYPERNAME") && !json_data.getString("CEMAILFAMILYPERNAME").equals("null")) {
                        ekycalldata.setCEMAILFAMILYPERNAME(json_data.getString("CEMAILFAMILYPERNAME").trim());
                    } else {
                        ekycalldata.setCEMAILFAMILYPERNAME("");
                    }

                    if (json_data.has("CMOBILEFAMILYPERNAME") && !json_data.getString("CMOBILEFAMILYPERNAME").equals("null")) {
                        ekycalldata.setCMOBILEFAMILYPERNAME(json_data.getString("CMOBILEFAMILYPERNAME").trim());
                    } else {
                        ekycalldata.setCMOBILEFAMILYPERNAME("");
                    }
                    if (json_data.has("CEMAILFAMILY") && !json_data.getString("CEMAILFAMILY").equals("null")) {
                        ekycalldata.setCEMAILFAMILY(json_data.getString("CEMAILFAMILY").trim());
                    } else {
                        ekycalldata.setCEMAILFAMILY("");
                    }
                    if (json_data.has("CMOBILEFAMILY") && !json_data.getString("CMOBILEFAMILY").equals("null")) {
                        ekycalldata.setCMOBILEFAMILY(json_data.getString("CMOBILEFAMILY").trim());
                    } else {
                        ekycalldata.setCMOBILEFAMILY("");
                    }


                    // Date of birth is stored exactly as received after trimming, with no enc.Date
                    // conversion, unlike the proof issue and expiry dates further down.
                    if (json_data.has("DDATEOFBIRTH") && !json_data.getString("DDATEOFBIRTH").equals("null")) {
                        ekycalldata.setDDATEOFBIRTH(json_data.getString("DDATEOFBIRTH").trim());
                    } else {
                        ekycalldata.setDDATEOFBIRTH("");
                    }
                    if (json_data.has("CPANNUMBER") && !json_data.getString("CPANNUMBER").equals("null")) {
                        ekycalldata.setCPANNUMBER(json_data.getString("CPANNUMBER").trim());
                    } else {
                        ekycalldata.setCPANNUMBER("");
                    }
                    // N-prefixed keys such as NACCOUNTTYPE go into string setters like the rest; a
                    // JSON number arrives here as its text form, so any arithmetic must parse it
                    // later.
                    if (json_data.has("NACCOUNTTYPE") && !json_data.getString("NACCOUNTTYPE").equals("null")) {
                        ekycalldata.setNACCOUNTTYPE(json_data.getString("NACCOUNTTYPE").trim());
                    } else {
                        ekycalldata.setNACCOUNTTYPE("");
                    }
                    if (json_data.has("CISUSCITIZEN") && !json_data.getString("CISUSCITIZEN").equals("null")) {
                        ekycalldata.setCISUSCITIZEN(json_data.getString("CISUSCITIZEN").trim());
                    } else {
                        ekycalldata.setCISUSCITIZEN("");
                    }
                    if (json_data.has("CISKRAVERIFIED") && !json_data.getString("CISKRAVERIFIED").equals("null")) {
                        ekycalldata.setCISKRAVERIFIED(json_data.getString("CISKRAVERIFIED").trim());
                    } else {
                        ekycalldata.setCISKRAVERIFIED("");
                    }
                    if (json_data.has("CPREFIX") && !json_data.getString("CPREFIX").equals("null")) {
                        ekycalldata.setCPREFIX(json_data.getString("CPREFIX").trim());
                    } else {
                        ekycalldata.setCPREFIX("");
                    }
                    if (json_data.has("CLASTNAME") && !json_data.getString("CLASTNAME").equals("null")) {
                        ekycalldata.setCLASTNAME(json_data.getString("CLASTNAME").trim());
                    } else {
                        ekycalldata.setCLASTNAME("");
                    }
                    if (json_data.has("CNAMEASPERPAN") && !json_data.getString("CNAMEASPERPAN").equals("null")) {
                        ekycalldata.setCNAMEASPERPAN(json_data.getString("CNAMEASPERPAN").trim());
                    } else {
                        ekycalldata.setCNAMEASPERPAN("");
                    }
                    // Father/spouse flag, prefix and name are read as three independent keys; each
                    // is defaulted to "" on its own, so one can be filled while the others are
                    // empty.
                    if (json_data.has("CFATHERSPOUSEFLAG") && !json_data.getString("CFATHERSPOUSEFLAG").equals("null")) {
                        ekycalldata.setCFATHERSPOUSEFLAG(json_data.getString("CFATHERSPOUSEFLAG").trim());
                    } else {
                        ekycalldata.setCFATHERSPOUSEFLAG("");
                    }
                    if (json_data.has("CFATHERSPOUSEPREFIX") && !json_data.getString("CFATHERSPOUSEPREFIX").equals("null")) {
                        ekycalldata.setCFATHERSPOUSEPREFIX(json_data.getString("CFATHERSPOUSEPREFIX").trim());
                    } else {
                        ekycalldata.setCFATHERSPOUSEPREFIX("");
                    }
                    if (json_data.has("CFATHERSPOUSENAME") && !json_data.getString("CFATHERSPOUSENAME").equals("null")) {
                        ekycalldata.setCFATHERSPOUSENAME(json_data.getString("CFATHERSPOUSENAME").trim());
                    } else {
                        ekycalldata.setCFATHERSPOUSENAME("");
                    }
                    if (json_data.has("CMOTHERSNAME") && !json_data.getString("CMOTHERSNAME").equals("null")) {
                        ekycalldata.setCMOTHERSNAME(json_data.getString("CMOTHERSNAME").trim());
                    } else {
                        ekycalldata.setCMOTHERSNAME("");
                    }
                    if (json_data.has("CGENDER") && !json_data.getString("CGENDER").equals("null")) {
                        ekycalldata.setCGENDER(json_data.getString("CGENDER").trim());
                    } else {
                        ekycalldata.setCGENDER("");
                    }
                    if (json_data.has("CMARITALSTATUS") && !json_data.getString("CMARITALSTATUS").equals("null")) {
                        ekycalldata.setCMARITALSTATUS(json_data.getString("CMARITALSTATUS").trim());
                    } else {
                        ekycalldata.setCMARITALSTATUS("");
                    }
                    if (json_data.has("COCCUPATION") && !json_data.getString("COCCUPATION").equals("null")) {
                        ekycalldata.setCOCCUPATION(json_data.getString("COCCUPATION").trim());
                    } else {
                        ekycalldata.setCOCCUPATION("");
                    }
                    if (json_data.has("COTHEROCCUPATION") && !json_data.getString("COTHEROCCUPATION").equals("null")) {
                        ekycalldata.setCOTHEROCCUPATION(json_data.getString("COTHEROCCUPATION").trim());
                    } else {
                        ekycalldata.setCOTHEROCCUPATION("");
                    }
                    if (json_data.has("CNATIONALITY") && !json_data.getString("CNATIONALITY").equals("null")) {
                        ekycalldata.setCNATIONALITY(json_data.getString("CNATIONALITY").trim());
                    } else {
                        ekycalldata.setCNATIONALITY("");
                    }
                    if (json_data.has("COTHERNATIONALITY") && !json_data.getString("COTHERNATIONALITY").equals("null")) {
                        ekycalldata.setCOTHERNATIONALITY(json_data.getString("COTHERNATIONALITY").trim());
                    } else {
                        ekycalldata.setCOTHERNATIONALITY("");
                    }
                    if (json_data.has("CRESDSTATUSCODE") && !json_data.getString("CRESDSTATUSCODE").equals("null")) {
                        ekycalldata.setCRESDSTATUSCODE(json_data.getString("CRESDSTATUSCODE").trim());
                    } else {
                        ekycalldata.setCRESDSTATUSCODE("");
                    }
                    if (json_data.has("CRESPHONENO") && !json_data.getString("CRESPHONENO").equals("null")) {
                        ekycalldata.setCRESPHONENO(json_data.getString("CRESPHONENO").trim());
                    } else {
                        ekycalldata.setCRESPHONENO("");
                    }
                    // Correspondence lines, country, state, city and pin are copied key by key
                    // here; the response parser fills the profile fragment's address fields from
                    // its own CorrAddr and Perm keys, not from these.
                    if (json_data.has("CCORRSADDLINE1") && !json_data.getString("CCORRSADDLINE1").equals("null")) {
                        ekycalldata.setCCORRSADDLINE1(json_data.getString("CCORRSADDLINE1").trim());
                    } else {
                        ekycalldata.setCCORRSADDLINE1("");
                    }
                    if (json_data.has("CCORRSADDLINE2") && !json_data.getString("CCORRSADDLINE2").equals("null")) {
                        ekycalldata.setCCORRSADDLINE2(json_data.getString("CCORRSADDLINE2").trim());
                    } else {
                        ekycalldata.setCCORRSADDLINE2("");
                    }
                    if (json_data.has("CCORRSADDLINE3") && !json_data.getString("CCORRSADDLINE3").equals("null")) {
                        ekycalldata.setCCORRSADDLINE3(json_data.getString("CCORRSADDLINE3").trim());
                    } else {
                        ekycalldata.setCCORRSADDLINE3("");
                    }
                    if (json_data.has("CCORRSADDCOUNTRY") && !json_data.getString("CCORRSADDCOUNTRY").equals("null")) {
                        ekycalldata.setCCORRSADDCOUNTRY(json_data.getString("CCORRSADDCOUNTRY").trim());
                    } else {
                        ekycalldata.setCCORRSADDCOUNTRY("");
                    }
                    if (json_data.has("CCORRSADDSTATE") && !json_data.getString("CCORRSADDSTATE").equals("null")) {
                        ekycalldata.setCCORRSADDSTATE(json_data.getString("CCORRSADDSTATE").trim());
                    } else {
                        ekycalldata.setCCORRSADDSTATE("");
                    }
                    if (json_data.has("CCORRSADDCITY") && !json_data.getString("CCORRSADDCITY").equals("null")) {
                        ekycalldata.setCCORRSADDCITY(json_data.getString("CCORRSADDCITY").trim());
                    } else {
                        ekycalldata.setCCORRSADDCITY("");
                    }
                    if (json_data.has("CCORRSADDPIN") && !json_data.getString("CCORRSADDPIN").equals("null")) {
                        ekycalldata.setCCORRSADDPIN(json_data.getString("CCORRSADDPIN").trim());
                    } else {
                        ekycalldata.setCCORRSADDPIN("");
                    }
                    if (json_data.has("CCORRADDRESSPROOF") && !json_data.getString("CCORRADDRESSPROOF").equals("null")) {
                        ekycalldata.setCCORRADDRESSPROOF(json_data.getString("CCORRADDRESSPROOF").trim());
                    } else {
                        ekycalldata.setCCORRADDRESSPROOF("");
                    }
                    if (json_data.has("CCORRADDRESSREFID") && !json_data.getString("CCORRADDRESSREFID").equals("null")) {
                        ekycalldata.setCCORRADDRESSREFID(json_data.getString("CCORRADDRESSREFID").trim());
                    } else {
                        ekycalldata.setCCORRADDRESSREFID("");
                    }
                    // Correspondence proof issue and expiry dates pass through enc.Date first; the
                    // converted string is then trimmed and stored.
                    if (json_data.has("DCORRADDRESSPROOFISSUEDT") && !json_data.getString("DCORRADDRESSPROOFISSUEDT").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("DCORRADDRESSPROOFISSUEDT"));
                        ekycalldata.setDCORRADDRESSPROOFISSUEDT(formattedDate.trim());
                    } else {
                        ekycalldata.setDCORRADDRESSPROOFISSUEDT("");
                    }
                    if (json_data.has("DCORRADDRESSPROOFEXPIRYDT") && !json_data.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("DCORRADDRESSPROOFEXPIRYDT"));
                        ekycalldata.setDCORRADDRESSPROOFEXPIRYDT(formattedDate.trim());
                    } else {
                        ekycalldata.setDCORRADDRESSPROOFEXPIRYDT("");
                    }
                    if (json_data.has("CSAMEASCORRESPONDENCE") && !json_data.getString("CSAMEASCORRESPONDENCE").equals("null")) {
                        ekycalldata.setCSAMEASCORRESPONDENCE(json_data.getString("CSAMEASCORRESPONDENCE").trim());
                    } else {
                        ekycalldata.setCSAMEASCORRESPONDENCE("");
                    }
                    if (json_data.has("CPERMADDLINE1") && !json_data.getString("CPERMADDLINE1").equals("null")) {
                        ekycalldata.setCPERMADDLINE1(json_data.getString("CPERMADDLINE1").trim());
                    } else {
                        ekycalldata.setCPERMADDLINE1("");
                    }
                    if (json_data.has("CPERMADDLINE2") && !json_data.getString("CPERMADDLINE2").equals("null")) {
                        ekycalldata.setCPERMADDLINE2(json_data.getString("CPERMADDLINE2").trim());
                    } else {
                        ekycalldata.setCPERMADDLINE2("");
                    }
                    if (json_data.has("CPERMADDLINE3") && !json_data.getString("CPERMADDLINE3").equals("null")) {
                        ekycalldata.setCPERMADDLINE3(json_data.getString("CPERMADDLINE3").trim());
                    } else {
                        ekycalldata.setCPERMADDLINE3("");
                    }
                    if (json_data.has("CPERMADDCOUNTRY") && !json_data.getString("CPERMADDCOUNTRY").equals("null")) {
                        ekycalldata.setCPERMADDCOUNTRY(json_data.getString("CPERMADDCOUNTRY").trim());
                    } else {
                        ekycalldata.setCPERMADDCOUNTRY("");
                    }
                    if (json_data.has("CPERMADDSTATE") && !json_data.getString("CPERMADDSTATE").equals("null")) {
                        ekycalldata.setCPERMADDSTATE(json_data.getString("CPERMADDSTATE").trim());
                    } else {
                        ekycalldata.setCPERMADDSTATE("");
                    }
                    if (json_data.has("CPERMADDCITY") && !json_data.getString("CPERMADDCITY").equals("null")) {
                        ekycalldata.setCPERMADDCITY(json_data.getString("CPERMADDCITY").trim());
                    } else {
                        ekycalldata.setCPERMADDCITY("");
                    }
                    if (json_data.has("CPERMADDPIN") && !json_data.getString("CPERMADDPIN").equals("null")) {
                        ekycalldata.setCPERMADDPIN(json_data.getString("CPERMADDPIN").trim());
                    } else {
                        ekycalldata.setCPERMADDPIN("");
                    }
                    if (json_data.has("CPFRADDRESSPROOF") && !json_data.getString("CPFRADDRESSPROOF").equals("null")) {
                        ekycalldata.setCPFRADDRESSPROOF(json_data.getString("CPFRADDRESSPROOF").trim());
                    } else {
                        ekycalldata.setCPFRADDRESSPROOF("");
                    }
                    if (json_data.has("CPFRADDRESSPROOFREFID") && !json_data.getString("CPFRADDRESSPROOFREFID").equals("null")) {
                        ekycalldata.setCPFRADDRESSPROOFREFID(json_data.getString("CPFRADDRESSPROOFREFID").trim());
                    } else {
                        ekycalldata.setCPFRADDRESSPROOFREFID("");
                    }
                    // Permanent-address proof issue and expiry dates take the same enc.Date path
                    // as the correspondence proof dates above.
                    if (json_data.has("DPFRADDRESSPROOFISSUEDT") && !json_data.getString("DPFRADDRESSPROOFISSUEDT").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("DPFRADDRESSPROOFISSUEDT"));
                        ekycalldata.setDPFRADDRESSPROOFISSUEDT(formattedDate.trim());
                    } else {
                        ekycalldata.setDPFRADDRESSPROOFISSUEDT("");
                    }
                    if (json_data.has("DPFRADDRESSPROOFEXPIRYDT") && !json_data.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("DPFRADDRESSPROOFEXPIRYDT"));
                        ekycalldata.setDPFRADDRESSPROOFEXPIRYDT(formattedDate.trim());
                    } else {
                        ekycalldata.setDPFRADDRESSPROOFEXPIRYDT("");
                    }
                    if (json_data.has("CADDRESSASPERKRA") && !json_data.getString("CADDRESSASPERKRA").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("CADDRESSASPERKRA"));
                        ekycalldata.setCADDRESSASPERKRA(formattedDate.trim());
                    } else {
                        ekycalldata.setCADDRESSASPERKRA("");
                    }
                    // Country and state codes for both addresses are read beside the text values
                    // read earlier, so a row carries both forms side by side under separate
                    // setters.
                    if (json_data.has("CPERMADDCOUNTRYCODE") && !json_data.getString("CPERMADDCOUNTRYCODE").equals("null")) {
                        ekycalldata.setCPERMADDCOUNTRYCODE(json_data.getString("CPERMADDCOUNTRYCODE").trim());
                    } else {
                        ekycalldata.setCPERMADDCOUNTRYCODE("");
                    }
                    if (json_data.has("CPERMADDSTATECODE") && !json_data.getString("CPERMADDSTATECODE").equals("null")) {
                        ekycalldata.setCPERMADDSTATECODE(json_data.getString("CPERMADDSTATECODE").trim());
                    } else {
                        ekycalldata.setCPERMADDSTATECODE("");
                    }
                    if (json_data.has("CCORRCOUNTRYCODE") && !json_data.getString("CCORRCOUNTRYCODE").equals("null")) {
                        ekycalldata.setCCORRCOUNTRYCODE(json_data.getString("CCORRCOUNTRYCODE").trim());
                    } else {
                        ekycalldata.setCCORRCOUNTRYCODE("");
                    }
                    if (json_data.has("CCORRSTATECODE") && !json_data.getString("CCORRSTATECODE").equals("null")) {
                        ekycalldata.setCCORRSTATECODE(json_data.getString("CCORRSTATECODE").trim());
                    } else {
                        ekycalldata.setCCORRSTATECODE("");
                    }
                    // The *DESC keys are stored beside their code counterparts (for example
                    // CGENDERDESC next to CGENDER), each with the same present-and-not-"null"
                    // rule.
                    if (json_data.has("CCORRADDRESSPROOFDESC") && !json_data.getString("CCORRADDRESSPROOFDESC").equals("null")) {
                        ekycalldata.setCCORRADDRESSPROOFDESC(json_data.getString("CCORRADDRESSPROOFDESC").trim());
                    } else {
                        ekycalldata.setCCORRADDRESSPROOFDESC("");
                    }
                    if (json_data.has("CPFRADDRESSPROOFDESC") && !json_data.getString("CPFRADDRESSPROOFDESC").equals("null")) {
                        ekycalldata.setCPFRADDRESSPROOFDESC(json_data.getString("CPFRADDRESSPROOFDESC").trim());
                    } else {
                        ekycalldata.setCPFRADDRESSPROOFDESC("");
                    }
                    if (json_data.has("CRESDSTATUSDESC") && !json_data.getString("CRESDSTATUSDESC").equals("null")) {
                        ekycalldata.setCRESDSTATUSDESC(json_data.getString("CRESDSTATUSDESC").trim());
                    } else {
                        ekycalldata.setCRESDSTATUSDESC("");
                    }
                    if (json_data.has("CNATIONALITYDESC") && !json_data.getString("CNATIONALITYDESC").equals("null")) {
                        ekycalldata.setCNATIONALITYDESC(json_data.getString("CNATIONALITYDESC").trim());
                    } else {
                        ekycalldata.setCNATIONALITYDESC("");
                    }
                    if (json_data.has("COCCUPATIONDESC") && !json_data.getString("COCCUPATIONDESC").equals("null")) {
                        ekycalldata.setCOCCUPATIONDESC(json_data.getString("COCCUPATIONDESC").trim());
                    } else {
                        ekycalldata.setCOCCUPATIONDESC("");
                    }
                    if (json_data.has("CMARITALSTATUSDESC") && !json_data.getString("CMARITALSTATUSDESC").equals("null")) {
                        ekycalldata.setCMARITALSTATUSDESC(json_data.getString("CMARITALSTATUSDESC").trim());
                    } else {
                        ekycalldata.setCMARITALSTATUSDESC("");
                    }
                    if (json_data.has("CFATHERSPOUSEDESC") && !json_data.getString("CFATHERSPOUSEDESC").equals("null")) {
                        ekycalldata.setCFATHERSPOUSEDESC(json_data.getString("CFATHERSPOUSEDESC").trim());
                    } else {
                        ekycalldata.setCFATHERSPOUSEDESC("");
                    }
                    if (json_data.has("CGENDERDESC") && !json_data.getString("CGENDERDESC").equals("null")) {
                        ekycalldata.setCGENDERDESC(json_data.getString("CGENDERDESC").trim());
                    } else {
                        ekycalldata.setCGENDERDESC("");
                    }

                    if (json_data.has("DDATEOFBIRTH") && !json_data.getString("DDATEOFBIRTH").equals("null")) {
                        ekycalldata.setDDATEOFBIRTH(json_data.getString("DDATEOFBIRTH").trim());
                    } else {
                        ekycalldata.setDDATEOFBIRTH("");
                    }
                    if (json_data.has("CFIRSTNAME") && !json_data.getString("CFIRSTNAME").equals("null")) {
                        ekycalldata.setCFIRSTNAME(json_data.getString("CFIRSTNAME").trim());
                    } else {
                        ekycalldata.setCFIRSTNAME("");
                    }
                    if (json_data.has("CSECONDNAME") && !json_data.getString("CSECONDNAME").equals("null")) {
                        ekycalldata.setCSECONDNAME(json_data.getString("CSECONDNAME").trim());
                    } else {
                        ekycalldata.setCSECONDNAME("");
                    }
                    if (json_data.has("CCUSTOMEREDUCATION") && !json_data.getString("CCUSTOMEREDUCATION").equals("null")) {
                        ekycalldata.setCCUSTOMEREDUCATION(json_data.getString("CCUSTOMEREDUCATION").trim());
                    } else {
                        ekycalldata.setCCUSTOMEREDUCATION("");
                    }
                    if (json_data.has("CANNUALINCOMEDESC") && !json_data.getString("CANNUALINCOMEDESC").equals("null")) {
                        ekycalldata.setCANNUALINCOMEDESC(json_data.getString("CANNUALINCOMEDESC").trim());
                    } else {
                        ekycalldata.setCANNUALINCOMEDESC("");
                    }
                    // Years-of-experience keys are kept as strings like every other field; an
                    // absent key becomes "" rather than a zero.
                    if (json_data.has("NYEARSINOTHERINVESTMENT") && !json_data.getString("NYEARSINOTHERINVESTMENT").equals("null")) {
                        ekycalldata.setNYEARSINOTHERINVESTMENT(json_data.getString("NYEARSINOTHERINVESTMENT").trim());
                    } else {
                        ekycalldata.setNYEARSINOTHERINVESTMENT("");
                    }

                    if (json_data.has("NYEARSINCOMMODITIES") && !json_data.getString("NYEARSINCOMMODITIES").equals("null")) {
                        ekycalldata.setNYEARSINCOMMODITIES(json_data.getString("NYEARSINCOMMODITIES").trim());
                    } else {
                        ekycalldata.setNYEARSINCOMMODITIES("");
                    }
                    if (json_data.has("CPRIOREXPERIENCEFLAG") && !json_data.getString("CPRIOREXPERIENCEFLAG").equals("null")) {
                        ekycalldata.setCPRIOREXPERIENCEFLAG(json_data.getString("CPRIOREXPERIENCEFLAG").trim());
                    } else {
                        ekycalldata.setCPRIOREXPERIENCEFLAG("");
                    }
                    if (json_data.has("CDECLARATIONPLACE") && !json_data.getString("CDECLARATIONPLACE").equals("null")) {
                        ekycalldata.setCDECLARATIONPLACE(json_data.getString("CDECLARATIONPLACE").trim());
                    } else {
                        ekycalldata.setCDECLARATIONPLACE("");
                    }

                    // Declaration date and, below, the net-worth date are converted through
                    // enc.Date; the authorization and IPV dates further down are stored raw.
                    if (json_data.has("DDECLARATIONDATE") && !json_data.getString("DDECLARATIONDATE").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("DDECLARATIONDATE"));
                        ekycalldata.setDDECLARATIONDATE(formattedDate.trim());
                    } else {
                        ekycalldata.setDDECLARATIONDATE("");
                    }
                    if (json_data.has("CCORRESADDRESSTYPEFLAG") && !json_data.getString("CCORRESADDRESSTYPEFLAG").equals("null")) {
                        ekycalldata.setCCORRESADDRESSTYPEFLAG(json_data.getString("CCORRESADDRESSTYPEFLAG").trim());
                    } else {
                        ekycalldata.setCCORRESADDRESSTYPEFLAG("");
                    }
                    if (json_data.has("CPERMADDRESSTYPEFLAG") && !json_data.getString("CPERMADDRESSTYPEFLAG").equals("null")) {
                        ekycalldata.setCPERMADDRESSTYPEFLAG(json_data.getString("CPERMADDRESSTYPEFLAG").trim());
                    } else {
                        ekycalldata.setCPERMADDRESSTYPEFLAG("");
                    }
                    if (json_data.has("DNETWORTHDATE") && !json_data.getString("DNETWORTHDATE").equals("null")) {
                        String formattedDate = enc.Date(json_data.getString("DNETWORTHDATE"));
                        ekycalldata.setDNETWORTHDATE(formattedDate.trim());
                    } else {
                        ekycalldata.setDNETWORTHDATE("");
                    }
                    if (json_data.has("NNETWORTH") && !json_data.getString("NNETWORTH").equals("null")) {
                        ekycalldata.setNNETWORTH(json_data.getString("NNETWORTH").trim());
                    } else {
                        ekycalldata.setNNETWORTH("");
                    }
                    if (json_data.has("CANNUALINCOME") && !json_data.getString("CANNUALINCOME").equals("null")) {
                        ekycalldata.setCANNUALINCOME(json_data.getString("CANNUALINCOME").trim());
                    } else {
                        ekycalldata.setCANNUALINCOME("");
                    }
                    if (json_data.has("CEDUCATION") && !json_data.getString("CEDUCATION").equals("null")) {
                        ekycalldata.setCEDUCATION(json_data.getString("CEDUCATION").trim());
                    } else {
                        ekycalldata.setCEDUCATION("");
                    }
                    if (json_data.has("CBROKERAGESCHEME") && !json_data.getString("CBROKERAGESCHEME").equals("null")) {
                        ekycalldata.setCBROKERAGESCHEME(json_data.getString("CBROKERAGESCHEME").trim());
                    } else {
                        ekycalldata.setCBROKERAGESCHEME("");
                    }
                    if (json_data.has("CPOAFLAG") && !json_data.getString("CPOAFLAG").equals("null")) {
                        ekycalldata.setCPOAFLAG(json_data.getString("CPOAFLAG").trim());
                    } else {
                        ekycalldata.setCPOAFLAG("");
                    }
                    if (json_data.has("CSELECTDP") && !json_data.getString("CSELECTDP").equals("null")) {
                        ekycalldata.setCSELECTDP(json_data.getString("CSELECTDP").trim());
                    } else {
                        ekycalldata.setCSELECTDP("");
                    }
                    if (json_data.has("CNEWDPOPENFLAG") && !json_data.getString("CNEWDPOPENFLAG").equals("null")) {
                        ekycalldata.setCNEWDPOPENFLAG(json_data.getString("CNEWDPOPENFLAG").trim());
                    } else {
                        ekycalldata.setCNEWDPOPENFLAG("");
                    }
                    if (json_data.has("CEXISTINGDPFLAG") && !json_data.getString("CEXISTINGDPFLAG").equals("null")) {
                        ekycalldata.setCEXISTINGDPFLAG(json_data.getString("CEXISTINGDPFLAG").trim());
                    } else {
                        ekycalldata.setCEXISTINGDPFLAG("");
                    }
                    if (json_data.has("CINTRODUCERCODE") && !json_data.getString("CINTRODUCERCODE").equals("null")) {
                        ekycalldata.setCINTRODUCERCODE(json_data.getString("CINTRODUCERCODE").trim());
                    } else {
                        ekycalldata.setCINTRODUCERCODE("");
                    }
                    if (json_data.has("CINTRODUCERCODE1") && !json_data.getString("CINTRODUCERCODE1").equals("null")) {
                        ekycalldata.setCINTRODUCERCODE1(json_data.getString("CINTRODUCERCODE1").trim());
                    } else {
                        ekycalldata.setCINTRODUCERCODE1("");
                    }
                    if (json_data.has("CMUTUALFUNDFLAG") && !json_data.getString("CMUTUALFUNDFLAG").equals("null")) {
                        ekycalldata.setCMUTUALFUNDFLAG(json_data.getString("CMUTUALFUNDFLAG").trim());
                    } else {
                        ekycalldata.setCMUTUALFUNDFLAG("");
                    }
                    // Segment flags are kept as whatever text the service sends; this parser does
                    // not turn them into booleans or validate their values.
                    if (json_data.has("CFUTUREOPTIONFLAG") && !json_data.getString("CFUTUREOPTIONFLAG").equals("null")) {
                        ekycalldata.setCFUTUREOPTIONFLAG(json_data.getString("CFUTUREOPTIONFLAG").trim());
                    } else {
                        ekycalldata.setCFUTUREOPTIONFLAG("");
                    }
                    if (json_data.has("CCURRENCYFLAG") && !json_data.getString("CCURRENCYFLAG").equals("null")) {
                        ekycalldata.setCCURRENCYFLAG(json_data.getString("CCURRENCYFLAG").trim());
                    } else {
                        ekycalldata.setCCURRENCYFLAG("");
                    }
                    if (json_data.has("CCOMMODITYFLAG") && !json_data.getString("CCOMMODITYFLAG").equals("null")) {
                        ekycalldata.setCCOMMODITYFLAG(json_data.getString("CCOMMODITYFLAG").trim());
                    } else {
                        ekycalldata.setCCOMMODITYFLAG("");
                    }
                    if (json_data.has("CEQUITYFLAG") && !json_data.getString("CEQUITYFLAG").equals("null")) {
                        ekycalldata.setCEQUITYFLAG(json_data.getString("CEQUITYFLAG").trim());
                    } else {
                        ekycalldata.setCEQUITYFLAG("");
                    }
                    if (json_data.has("CAUTHORIZATIONTYPE") && !json_data.getString("CAUTHORIZATIONTYPE").equals("null")) {
                        ekycalldata.setCAUTHORIZATIONTYPE(json_data.getString("CAUTHORIZATIONTYPE").trim());
                    } else {
                        ekycalldata.setCAUTHORIZATIONTYPE("");
                    }
                    if (json_data.has("CGSTNUMBER") && !json_data.getString("CGSTNUMBER").equals("null")) {
                        ekycalldata.setCGSTNUMBER(json_data.getString("CGSTNUMBER").trim());
                    } else {
                        ekycalldata.setCGSTNUMBER("");
                    }
                    if (json_data.has("DAUTHORIZATIONDATE") && !json_data.getString("DAUTHORIZATIONDATE").equals("null")) {
                        ekycalldata.setDAUTHORIZATIONDATE(json_data.getString("DAUTHORIZATIONDATE").trim());
                    } else {
                        ekycalldata.setDAUTHORIZATIONDATE("");
                    }
                    if (json_data.has("CDOCSUBMISSIONDESC") && !json_data.getString("CDOCSUBMISSIONDESC").equals("null")) {
                        ekycalldata.setCDOCSUBMISSIONDESC(json_data.getString("CDOCSUBMISSIONDESC").trim());
                    } else {
                        ekycalldata.setCDOCSUBMISSIONDESC("");
                    }
                    if (json_data.has("CDOCSUBMISSIONCODE") && !json_data.getString("CDOCSUBMISSIONCODE").equals("null")) {
                        ekycalldata.setCDOCSUBMISSIONCODE(json_data.getString("CDOCSUBMISSIONCODE").trim());
                    } else {
                        ekycalldata.setCDOCSUBMISSIONCODE("");
                    }
                    if (json_data.has("CICCLFLAG") && !json_data.getString("CICCLFLAG").equals("null")) {
                        ekycalldata.setCICCLFLAG(json_data.getString("CICCLFLAG").trim());
                    } else {
                        ekycalldata.setCICCLFLAG("");
                    }
                    if (json_data.has("CNSCCLFLAG") && !json_data.getString("CNSCCLFLAG").equals("null")) {
                        ekycalldata.setCNSCCLFLAG(json_data.getString("CNSCCLFLAG").trim());
                    } else {
                        ekycalldata.setCNSCCLFLAG("");
                    }
                    // Status and consent keys in this stretch follow the same rule: trimmed text
                    // when present and not "null", otherwise "".
                    if (json_data.has("CDIGILOCKERSTATUS") && !json_data.getString("CDIGILOCKERSTATUS").equals("null")) {
                        ekycalldata.setCDIGILOCKERSTATUS(json_data.getString("CDIGILOCKERSTATUS").trim());
                    } else {
                        ekycalldata.setCDIGILOCKERSTATUS("");
                    }
                    if (json_data.has("CAUTHFORFUNDSECURITIES") && !json_data.getString("CAUTHFORFUNDSECURITIES").equals("null")) {
                        ekycalldata.setCAUTHFORFUNDSECURITIES(json_data.getString("CAUTHFORFUNDSECURITIES").trim());
                    } else {
                        ekycalldata.setCAUTHFORFUNDSECURITIES("");
                    }
                    if (json_data.has("CECONFIRMATION") && !json_data.getString("CECONFIRMATION").equals("null")) {
                        ekycalldata.setCECONFIRMATION(json_data.getString("CECONFIRMATION").trim());
                    } else {
                        ekycalldata.setCECONFIRMATION("");
                    }
                    if (json_data.has("CAUTHFORINTEREXCH") && !json_data.getString("CAUTHFORINTEREXCH").equals("null")) {
                        ekycalldata.setCAUTHFORINTEREXCH(json_data.getString("CAUTHFORINTEREXCH").trim());
                    } else {
                        ekycalldata.setCAUTHFORINTEREXCH("");
                    }

                    if (json_data.has("CCONSENTLINE") && !json_data.getString("CCONSENTLINE").equals("null")) {
                        ekycalldata.setCCONSENTLINE(json_data.getString("CCONSENTLINE").trim());
                    } else {
                        ekycalldata.setCCONSENTLINE("");
                    }
                    if (json_data.has("CCONSENTFORESIGN") && !json_data.getString("CCONSENTFORESIGN").equals("null")) {
                        ekycalldata.setCCONSENTFORESIGN(json_data.getString("CCONSENTFORESIGN").trim());
                    } else {
                        ekycalldata.setCCONSENTFORESIGN("");
                    }
                    if (json_data.has("CKYCCHANGE") && !json_data.getString("CKYCCHANGE").equals("null")) {
                        ekycalldata.setCKYCCHANGE(json_data.getString("CKYCCHANGE").trim());
                    } else {
                        ekycalldata.setCKYCCHANGE("");
                    }
                    if (json_data.has("CESIGNEDSTATUS") && !json_data.getString("CESIGNEDSTATUS").equals("null")) {
                        ekycalldata.setCESIGNEDSTATUS(json_data.getString("CESIGNEDSTATUS").trim());
                    } else {
                        ekycalldata.setCESIGNEDSTATUS("");
                    }
                    if (json_data.has("CCLIENTSTATUS") && !json_data.getString("CCLIENTSTATUS").equals("null")) {
                        ekycalldata.setCCLIENTSTATUS(json_data.getString("CCLIENTSTATUS").trim());
                    } else {
                        ekycalldata.setCCLIENTSTATUS("");
                    }
                    if (json_data.has("CFIRMNUMBER") && !json_data.getString("CFIRMNUMBER").equals("null")) {
                        ekycalldata.setCFIRMNUMBER(json_data.getString("CFIRMNUMBER").trim());
                    } else {
                        ekycalldata.setCFIRMNUMBER("");
                    }

                    if (json_data.has("CINTRODUCERNAME") && !json_data.getString("CINTRODUCERNAME").equals("null")) {
                        ekycalldata.setCINTRODUCERNAME(json_data.getString("CINTRODUCERNAME").trim());
                    } else {
                        ekycalldata.setCINTRODUCERNAME("");
                    }
                    if (json_data.has("CPEPSTATUSDESC") && !json_data.getString("CPEPSTATUSDESC").equals("null")) {
                        ekycalldata.setCPEPSTATUSDESC(json_data.getString("CPEPSTATUSDESC").trim());
                    } else {
                        ekycalldata.setCPEPSTATUSDESC("");
                    }
                    if (json_data.has("CKRARESPONSE") && !json_data.getString("CKRARESPONSE").equals("null")) {
                        ekycalldata.setCKRARESPONSE(json_data.getString("CKRARESPONSE").trim());
                    } else {
                        ekycalldata.setCKRARESPONSE("");
                    }
                    if (json_data.has("CORGPERSONIPV") && !json_data.getString("CORGPERSONIPV").equals("null")) {
                        ekycalldata.setCORGPERSONIPV(json_data.getString("CORGPERSONIPV").trim());
                    } else {
                        ekycalldata.setCORGPERSONIPV("");
                    }
                    if (json_data.has("CIPVPERSONDESIGNATION") && !json_data.getString("CIPVPERSONDESIGNATION").equals("null")) {
                        ekycalldata.setCIPVPERSONDESIGNATION(json_data.getString("CIPVPERSONDESIGNATION").trim());
                    } else {
                        ekycalldata.setCIPVPERSONDESIGNATION("");
                    }
                    if (json_data.has("CNAMEOFPERSONDOINGIPV") && !json_data.getString("CNAMEOFPERSONDOINGIPV").equals("null")) {
                        ekycalldata.setCNAMEOFPERSONDOINGIPV(json_data.getString("CNAMEOFPERSONDOINGIPV").trim());
                    } else {
                        ekycalldata.setCNAMEOFPERSONDOINGIPV("");
                    }
                    // IPV date is stored as received, without enc.Date, like the date of birth and
                    // the authorization date.
                    if (json_data.has("DDOCIPVDATE") && !json_data.getString("DDOCIPVDATE").equals("null")) {
                        ekycalldata.setDDOCIPVDATE(json_data.getString("DDOCIPVDATE").trim());
                    } else {
                        ekycalldata.setDDOCIPVDATE("");
                    }
                    if (json_data.has("CDOCIPVCODE") && !json_data.getString("CDOCIPVCODE").equals("null")) {
                        ekycalldata.setCDOCIPVCODE(json_data.getString("CDOCIPVCODE").trim());
                    } else {
                        ekycalldata.setCDOCIPVCODE("");
                    }
                    // A row is added only after every field has been set, so a row that throws
                    // part-way never reaches the list.
                    arrayEKYCList.add(ekycalldata);
                }
            }

        } catch (Exception e) {
            // Any JSON or setter exception ends the parse here without a message; rows added
            // before it remain in arrayEKYCList and all later rows are lost.
            e.getMessage();
        }

    }

    /**
     * Builds and starts the download request for the KYC result. Slot 5 carries the trimmed
     * execution_request_id of arrayReqResponse row 0, so a null or empty list throws in this
     * method before any worker thread starts. It is reached through invokeKycDownload from the
     * runnable posted by the response parser, whose own catch absorbs such a throw.
     */
    private void ServicegetKYCrequestdownload() {
        try {
            requestType = "downloadFile";
            progressDialog.show();
            // Hiding the keyboard needs a focused view; getCurrentFocus() can return null, and
            // this try keeps that exception from stopping the request built below.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exception) {
            exception.getMessage();
        }
        PropertyInfo[] ServicePropertyValueArrayaccoutnO;
        // Six named ksoap2 parameters. Each PropertyInfo has to be constructed before its name and
        // value are set, which is why the loop fills every slot first.
        ServicePropertyValueArrayaccoutnO = new PropertyInfo[6];
        for (int i = 0; i < 6; i++) {
            ServicePropertyValueArrayaccoutnO[i] = new PropertyInfo();
        }
        ServicePropertyValueArrayaccoutnO[0].setName("lcUserName");
        ServicePropertyValueArrayaccoutnO[0].setValue(Constants.ConLDFirmNum);
        ServicePropertyValueArrayaccoutnO[1].setName("lcPassword");
        ServicePropertyValueArrayaccoutnO[1].setValue(Constants.ConLDFinYrs);
        ServicePropertyValueArrayaccoutnO[0].setName("lcFirmnumber");
        ServicePropertyValueArrayaccoutnO[0].setValue(Constants.ConLDFirmNum);
        ServicePropertyValueArrayaccoutnO[1].setName("lcFinancialYear");
        ServicePropertyValueArrayaccoutnO[1].setValue(Constants.ConLDFinYrs);
        ServicePropertyValueArrayaccoutnO[2].setName("lcBranchId");
        ServicePropertyValueArrayaccoutnO[2].setValue(Constants.ConBranchId);
        ServicePropertyValueArrayaccoutnO[3].setName("lcDataString");
        ServicePropertyValueArrayaccoutnO[3].setValue(Constants.LD_ConStr);
        ServicePropertyValueArrayaccoutnO[4].setName("tcIdentifier");
        ServicePropertyValueArrayaccoutnO[4].setValue(Constants.EKYCDigioIdentifier);
        ServicePropertyValueArrayaccoutnO[5].setName("tcKycrequestrefid");
        ServicePropertyValueArrayaccoutnO[5].setValue(arrayReqResponse.get(0).getExecution_request_id().trim());
        // The service method name travels with the parameter array to initiateSerViceCallUpload,
        // which returns at once after starting the call on a new thread.
        String servicemethod = "getKYCrequestdownload";
        initiateSerViceCallUpload(servicemethod, ServicePropertyValueArrayaccoutnO);
    }

    /**
     * Requests the verification result for the document whose id the success callback stored in
     * Constants just before calling this. Eleven parameters carry the login pair, firm number,
     * financial year, branch, data string, identifier and document id, followed by three CCM
     * values.
     */
    private void ServicegetKYCrequestresponse() {
        try {
            requestType = "getresponse";
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exception) {
            exception.getMessage();
        }
        PropertyInfo[] ServicePropertyValueArrayaccoutnO;
        // Array size and loop bound are both 11 and must change together when a parameter is
        // added, or the new slot is either missing or left without a PropertyInfo.
        ServicePropertyValueArrayaccoutnO = new PropertyInfo[11];
        for (int i = 0; i < 11; i++) {
            ServicePropertyValueArrayaccoutnO[i] = new PropertyInfo();
        }
        ServicePropertyValueArrayaccoutnO[0].setName("lcUserName");
        ServicePropertyValueArrayaccoutnO[0].setValue(Constants.LD_UID);
        ServicePropertyValueArrayaccoutnO[1].setName("lcPassword");
        ServicePropertyValueArrayaccoutnO[1].setValue(Constants.LD_PWD);
        ServicePropertyValueArrayaccoutnO[2].setName("lcFirmnumber");
        ServicePropertyValueArrayaccoutnO[2].setValue(Constants.ConLDFirmNum);
        ServicePropertyValueArrayaccoutnO[3].setName("lcFinancialYear");
        ServicePropertyValueArrayaccoutnO[3].setValue(Constants.ConLDFinYrs);
        ServicePropertyValueArrayaccoutnO[4].setName("lcBranchId");
        ServicePropertyValueArrayaccoutnO[4].setValue(Constants.ConBranchId);
        ServicePropertyValueArrayaccoutnO[5].setName("lcDataString");
        ServicePropertyValueArrayaccoutnO[5].setValue(Constants.LD_ConStr);
        ServicePropertyValueArrayaccoutnO[6].setName("tcIdentifier");
        ServicePropertyValueArrayaccoutnO[6].setValue(Constants.EKYCDigioIdentifier);
        ServicePropertyValueArrayaccoutnO[7].setName("tcKycrequestID");
        // Document id comes from Constants, so the success callback must assign it before this
        // builder runs; it does so on its first line.
        ServicePropertyValueArrayaccoutnO[7].setValue(Constants.EkycDigioDocId);
        ServicePropertyValueArrayaccoutnO[8].setName("lcCCMDataString");
        ServicePropertyValueArrayaccoutnO[8].setValue(Constants.CCMDataString);
        ServicePropertyValueArrayaccoutnO[9].setName("lcCCMUserName");
        ServicePropertyValueArrayaccoutnO[9].setValue(Constants.CCMUserName);
        ServicePropertyValueArrayaccoutnO[10].setName("lcCCMPassword");
        ServicePropertyValueArrayaccoutnO[10].setValue(Constants.CCMPassword);

        String servicemethod = "getKYCrequestresponse";
        initiateSerViceCallUpload(servicemethod, ServicePropertyValueArrayaccoutnO);
    }

    /**
     * Static entry to the private help parser.
     */
    public static void invokeParseHelp(EKycActivityMain main, String result) {
        main.jsonHelpParsing(result);
    }


    /**
     * Turns the help JSON into HelpGetSet rows, storing CDESCRIPTION and COPTION with missing or
     * "null" values as "". The dialog work is then posted to the main looper after 10 ms, so views
     * are touched on the UI thread whichever thread delivered the reply. With rows, a help dialog
     * is shown; with an empty "GT" array, only the wait dialog shown by getHelp is dismissed.
     */
    private void jsonHelpParsing(String result) {
        try {
            JSONObject jsonstr = new JSONObject(result);
            JSONArray jsonArray = jsonstr.getJSONArray("GT");
            arrayHelpResponse = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    HelpGetSet helpgetset = new HelpGetSet();
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    if (json_data.has("CDESCRIPTION") && !json_data.getString("CDESCRIPTION").equals("null")) {
                        helpgetset.setCDESCRIPTION(json_data.getString("CDESCRIPTION").trim());
                    } else {
                        helpgetset.setCDESCRIPTION("");
                    }
                    if (json_data.has("COPTION") && !json_data.getString("COPTION").equals("null")) {
                        helpgetset.setCOPTION(json_data.getString("COPTION").trim());
                    } else {
                        helpgetset.setCOPTION("");
                    }
                    arrayHelpResponse.add(helpgetset);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each description becomes its own <ul><li> block: for descriptions
                            // "A" and "B" helpHtml ends as "<ul><li>  A</li>\n</ul><ul><li>
                            // B</li>\n</ul>". Both branches give the same text, since appending to
                            // "" equals starting fresh.
                            for (int i = 0; i < arrayHelpResponse.size(); i++) {
                                if (helpHtml.isEmpty()) {
                                    helpHtml = "<ul><li>  " + arrayHelpResponse.get(i).getCDESCRIPTION() +
                                            "</li>\n</ul>";
                                } else {
                                    helpHtml = helpHtml + "<ul><li>  " + arrayHelpResponse.get(i).getCDESCRIPTION() +
                                            "</li>\n</ul>";
                                }
                            }
                            // Dialog uses Theme_Dialog with no title bar and, unlike the wait
                            // dialog, can be closed with back because it is cancelable.
                            Dialog helpDialog = new Dialog(EKycActivityMain.this, R.style.Theme_Dialog);
                            helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            helpDialog.setCancelable(true);
                            helpDialog.setContentView(R.layout.ekyc_help_alert_dialog);
                            TextView txtTitle = helpDialog.findViewById(R.id.title);
                            TextView txtDescription = helpDialog.findViewById(R.id.txtDescription);
                            TextView txtContactNumber = helpDialog.findViewById(R.id.txtContactNumber);
                            TextView txtEmailID = helpDialog.findViewById(R.id.txtEmailId);
                            // Title is taken from row 0's COPTION only; row 0 exists because this
                            // runnable is posted only when the help array is non-empty.
                            txtTitle.setText(arrayHelpResponse.get(0).getCOPTION());
                            // FROM_HTML_MODE_LEGACY renders the list markup built above, and
                            // ScrollingMovementMethod lets long help text scroll inside the
                            // TextView.
                            txtDescription.setText(Html.fromHtml(helpHtml, Html.FROM_HTML_MODE_LEGACY));
                            txtDescription.setMovementMethod(new ScrollingMovementMethod());
                            txtContactNumber.setText(Constants.EkycEmailId);
                            txtEmailID.setText(Constants.EkycMobileNumber);
                            // helpHtml is cleared once its text has been set on the view, so the
                            // next help request does not append to this one's bullets.
                            helpHtml = "";
                            // Wait dialog is dismissed before the help dialog is shown, so the two
                            // are never on screen together from this path.
                            progressDialog.dismiss();
                            helpDialog.show();
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                }, 10);

            } else {

                // Empty help array: only the wait dialog is closed and no help dialog appears.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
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
    }

    /**
     * Static entry that starts the download request; the response runnable calls it after the
     * profile fields and gender have been filled.
     */
    public static void invokeKycDownload(EKycActivityMain ekycactivitymain) {
        ekycactivitymain.ServicegetKYCrequestdownload();
    }


    /**
     * Static entry to the private request-response parser.
     */
    public static void invokeParseRequestResponse(EKycActivityMain main, String result) {
        main.jsonParsingEKYCRequestResponse(result);
    }


    /**
     * Parses the KYC response JSON into EKYCRequestResponseGetSet rows with the same
     * present-and-not-"null" rule as the saved-data parser. For a non-empty array it then posts,
     * after 10 ms on the main looper, a runnable that copies row 0's address and gender into
     * profileFragment, sets the status constant to "Y", starts the download request, highlights
     * grid index 1, closes the wait dialog and decodes row 0's image into a 200 by 200 bitmap in
     * Constants. An empty array posts nothing.
     */
    private void jsonParsingEKYCRequestResponse(String result) {
        try {
            JSONObject jsonstr = new JSONObject(result);
            JSONArray jsonArray = jsonstr.getJSONArray("GT");
            // Replaced only after "GT" has been read, so a reply without that array leaves the
            // earlier rows in place for any later download request.
            arrayReqResponse = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EKYCRequestResponseGetSet ekycreqrespdata = new EKYCRequestResponseGetSet();
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    if (json_data.has("id") && !json_data.getString("id").equals("null")) {
                        ekycreqrespdata.setId(json_data.getString("id").trim());
                    } else {
                        ekycreqrespdata.setId("");
                    }
                    if (json_data.has("updated_at") && !json_data.getString("updated_at").equals("null")) {
                        ekycreqrespdata.setUpdated_at(json_data.getString("updated_at").trim());
                    } else {
                        ekycreqrespdata.setUpdated_at("");
                    }
                    if (json_data.has("created_at") && !json_data.getString("created_at").equals("null")) {
                        ekycreqrespdata.setCreated_at(json_data.getString("created_at").trim());
                    } else {
                        ekycreqrespdata.setCreated_at("");
                    }
                    if (json_data.has("status") && !json_data.getString("status").equals("null")) {
                        ekycreqrespdata.setStatus(json_data.getString("status").trim());
                    } else {
                        ekycreqrespdata.setStatus("");
                    }
                    if (json_data.has("customer_identifier") && !json_data.getString("customer_identifier").equals("null")) {
                        ekycreqrespdata.setCustomer_identifier(json_data.getString("customer_identifier").trim());
                    } else {
                        ekycreqrespdata.setCustomer_identifier("");
                    }
                    // Nested values such as actions or details are kept as JSON text: getString on
                    // an object or array returns its serialized form, which can be parsed again
                    // later.
                    if (json_data.has("actions") && !json_data.getString("actions").equals("null")) {
                        ekycreqrespdata.setActions(json_data.getString("actions").trim());
                    } else {
                        ekycreqrespdata.setActions("");
                    }
                    if (json_data.has("action_ref") && !json_data.getString("action_ref").equals("null")) {
                        ekycreqrespdata.setAction_ref(json_data.getString("action_ref").trim());
                    } else {
                        ekycreqrespdata.setAction_ref("");
                    }
                    if (json_data.has("type") && !json_data.getString("type").equals("null")) {
                        ekycreqrespdata.setType(json_data.getString("type").trim());
                    } else {
                        ekycreqrespdata.setType("");
                    }
                    if (json_data.has("execution_request_id") && !json_data.getString("execution_request_id").equals("null")) {
                        ekycreqrespdata.setExecution_request_id(json_data.getString("execution_request_id").trim());
                    } else {
                        ekycreqrespdata.setExecution_request_id("");
                    }
                    if (json_data.has("details") && !json_data.getString("details").equals("null")) {
                        ekycreqrespdata.setDetails(json_data.getString("details").trim());
                    } else {
                        ekycreqrespdata.setDetails("");
                    }
                    if (json_data.has("document_type") && !json_data.getString("document_type").equals("null")) {
                        ekycreqrespdata.setDocument_type(json_data.getString("document_type").trim());
                    } else {
                        ekycreqrespdata.setDocument_type("");
                    }
                    if (json_data.has("id_proof_type") && !json_data.getString("id_proof_type").equals("null")) {
                        ekycreqrespdata.setId_proof_type(json_data.getString("id_proof_type").trim());
                    } else {
                        ekycreqrespdata.setId_proof_type("");
                    }
                    if (json_data.has("gender") && !json_data.getString("gender").equals("null")) {
                        ekycreqrespdata.setGender(json_data.getString("gender").trim());
                    } else {
                        ekycreqrespdata.setGender("");
                    }
                    if (json_data.has("image") && !json_data.getString("image").equals("null")) {
                        ekycreqrespdata.setImage(json_data.getString("image").trim());
                    } else {
                        ekycreqrespdata.setImage("");
                    }
                    if (json_data.has("name") && !json_data.getString("name").equals("null")) {
                        ekycreqrespdata.setName(json_data.getString("name").trim());
                    } else {
                        ekycreqrespdata.setName("");
                    }
                    if (json_data.has("dob") && !json_data.getString("dob").equals("null")) {
                        ekycreqrespdata.setDob(json_data.getString("dob").trim());
                    } else {
                        ekycreqrespdata.setDob("");
                    }
                    if (json_data.has("current_address") && !json_data.getString("current_address").equals("null")) {
                        ekycreqrespdata.setCurrent_address(json_data.getString("current_address").trim());
                    } else {
                        ekycreqrespdata.setCurrent_address("");
                    }
                    if (json_data.has("permanent_address") && !json_data.getString("permanent_address").equals("null")) {
                        ekycreqrespdata.setPermanent_address(json_data.getString("permanent_address").trim());
                    } else {
                        ekycreqrespdata.setPermanent_address("");
                    }
                    if (json_data.has("current_address_details") && !json_data.getString("current_address_details").equals("null")) {
                        ekycreqrespdata.setCurrent_address_details(json_data.getString("current_address_details").trim());
                    } else {
                        ekycreqrespdata.setCurrent_address_details("");
                    }
                    if (json_data.has("locality_or_post_office") && !json_data.getString("locality_or_post_office").equals("null")) {
                        ekycreqrespdata.setLocality_or_post_office(json_data.getString("locality_or_post_office").trim());
                    } else {
                        ekycreqrespdata.setLocality_or_post_office("");
                    }
                    if (json_data.has("district_or_city") && !json_data.getString("district_or_city").equals("null")) {
                        ekycreqrespdata.setDistrict_or_city(json_data.getString("district_or_city").trim());
                    } else {
                        ekycreqrespdata.setDistrict_or_city("");
                    }
                    if (json_data.has("state") && !json_data.getString("state").equals("null")) {
                        ekycreqrespdata.setState(json_data.getString("state").trim());
                    } else {
                        ekycreqrespdata.setState("");
                    }
                    if (json_data.has("pincode") && !json_data.getString("pincode").equals("null")) {
                        ekycreqrespdata.setPincode(json_data.getString("pincode").trim());
                    } else {
                        ekycreqrespdata.setPincode("");
                    }
                    if (json_data.has("permanent_address_details") && !json_data.getString("permanent_address_details").equals("null")) {
                        ekycreqrespdata.setPermanent_address_details(json_data.getString("permanent_address_details").trim());
                    } else {
                        ekycreqrespdata.setPermanent_address_details("");
                    }
                    if (json_data.has("validation_result") && !json_data.getString("validation_result").equals("null")) {
                        ekycreqrespdata.setValidation_result(json_data.getString("validation_result").trim());
                    } else {
                        ekycreqrespdata.setValidation_result("");
                    }
                    if (json_data.has("completed_at") && !json_data.getString("completed_at").equals("null")) {
                        ekycreqrespdata.setCompleted_at(json_data.getString("completed_at").trim());
                    } else {
                        ekycreqrespdata.setCompleted_at("");
                    }
                    if (json_data.has("face_match_obj_type") && !json_data.getString("face_match_obj_type").equals("null")) {
                        ekycreqrespdata.setFace_match_obj_type(json_data.getString("face_match_obj_type").trim());
                    } else {
                        ekycreqrespdata.setFace_match_obj_type("");
                    }
                    if (json_data.has("face_match_status") && !json_data.getString("face_match_status").equals("null")) {
                        ekycreqrespdata.setFace_match_status(json_data.getString("face_match_status").trim());
                    } else {
                        ekycreqrespdata.setFace_match_status("");
                    }
                    if (json_data.has("obj_analysis_status") && !json_data.getString("obj_analysis_status").equals("null")) {
                        ekycreqrespdata.setObj_analysis_status(json_data.getString("obj_analysis_status").trim());
                    } else {
                        ekycreqrespdata.setObj_analysis_status("");
                    }
                    if (json_data.has("processing_done") && !json_data.getString("processing_done").equals("null")) {
                        ekycreqrespdata.setProcessing_done(json_data.getString("processing_done").trim());
                    } else {
                        ekycreqrespdata.setProcessing_done("");
                    }
                    if (json_data.has("reference_id") && !json_data.getString("reference_id").equals("null")) {
                        ekycreqrespdata.setReference_id(json_data.getString("reference_id").trim());
                    } else {
                        ekycreqrespdata.setReference_id("");
                    }
                    if (json_data.has("request_details") && !json_data.getString("request_details").equals("null")) {
                        ekycreqrespdata.setRequest_details(json_data.getString("request_details").trim());
                    } else {
                        ekycreqrespdata.setRequest_details("");
                    }
                    if (json_data.has("transaction_id") && !json_data.getString("transaction_id").equals("null")) {
                        ekycreqrespdata.setTransaction_id(json_data.getString("transaction_id").trim());
                    } else {
                        ekycreqrespdata.setTransaction_id("");
                    }
                    if (json_data.has("customer_name") && !json_data.getString("customer_name").equals("null")) {
                        ekycreqrespdata.setCustomer_name(json_data.getString("customer_name").trim());
                    } else {
                        ekycreqrespdata.setCustomer_name("");
                    }
                    if (json_data.has("expire_in_day") && !json_data.getString("expire_in_day").equals("null")) {
                        ekycreqrespdata.setExpire_in_day(json_data.getString("expire_in_day").trim());
                    } else {
                        ekycreqrespdata.setExpire_in_day("");
                    }
                    if (json_data.has("reminder_registered") && !json_data.getString("reminder_registered").equals("null")) {
                        ekycreqrespdata.setReminder_registered(json_data.getString("reminder_registered").trim());
                    } else {
                        ekycreqrespdata.setReminder_registered("");
                    }
                    // The CorrAddr, Corrstate, CorrCity, CorrCountry, CorrPin and matching Perm
                    // keys below are the ones the posted runnable copies into the profile
                    // fragment's address fields.
                    if (json_data.has("CorrAddr1") && !json_data.getString("CorrAddr1").equals("null")) {
                        ekycreqrespdata.setCorrAddr1(json_data.getString("CorrAddr1").trim());
                    } else {
                        ekycreqrespdata.setCorrAddr1("");
                    }
                    if (json_data.has("CorrAddr2") && !json_data.getString("CorrAddr2").equals("null")) {
                        ekycreqrespdata.setCorrAddr2(json_data.getString("CorrAddr2").trim());
                    } else {
                        ekycreqrespdata.setCorrAddr2("");
                    }
                    if (json_data.has("CorrAddr3") && !json_data.getString("CorrAddr3").equals("null")) {
                        ekycreqrespdata.setCorrAddr3(json_data.getString("CorrAddr3").trim());
                    } else {
                        ekycreqrespdata.setCorrAddr3("");
                    }
                    if (json_data.has("Corrstate") && !json_data.getString("Corrstate").equals("null")) {
                        ekycreqrespdata.setCorrstate(json_data.getString("Corrstate").trim());
                    } else {
                        ekycreqrespdata.setCorrstate("");
                    }
                    if (json_data.has("CorrCity") && !json_data.getString("CorrCity").equals("null")) {
                        ekycreqrespdata.setCorrCity(json_data.getString("CorrCity").trim());
                    } else {
                        ekycreqrespdata.setCorrCity("");
                    }
                    if (json_data.has("CorrCountry") && !json_data.getString("CorrCountry").equals("null")) {
                        ekycreqrespdata.setCorrCountry(json_data.getString("CorrCountry").trim());
                    } else {
                        ekycreqrespdata.setCorrCountry("");
                    }
                    if (json_data.has("CorrPin") && !json_data.getString("CorrPin").equals("null")) {
                        ekycreqrespdata.setCorrPin(json_data.getString("CorrPin").trim());
                    } else {
                        ekycreqrespdata.setCorrPin("");
                    }
                    if (json_data.has("PermAddr1") && !json_data.getString("PermAddr1").equals("null")) {
                        ekycreqrespdata.setPermAddr1(json_data.getString("PermAddr1").trim());
                    } else {
                        ekycreqrespdata.setPermAddr1("");
                    }
                    if (json_data.has("PermAddr2") && !json_data.getString("PermAddr2").equals("null")) {
                        ekycreqrespdata.setPermAddr2(json_data.getString("PermAddr2").trim());
                    } else {
                        ekycreqrespdata.setPermAddr2("");
                    }
                    if (json_data.has("PermAddr3") && !json_data.getString("PermAddr3").equals("null")) {
                        ekycreqrespdata.setPermAddr3(json_data.getString("PermAddr3").trim());
                    } else {
                        ekycreqrespdata.setPermAddr3("");
                    }
                    if (json_data.has("Permstate") && !json_data.getString("Permstate").equals("null")) {
                        ekycreqrespdata.setPermstate(json_data.getString("Permstate").trim());
                    } else {
                        ekycreqrespdata.setPermstate("");
                    }
                    if (json_data.has("PermCity") && !json_data.getString("PermCity").equals("null")) {
                        ekycreqrespdata.setPermCity(json_data.getString("PermCity").trim());
                    } else {
                        ekycreqrespdata.setPermCity("");
                    }
                    if (json_data.has("PermCountry") && !json_data.getString("PermCountry").equals("null")) {
                        ekycreqrespdata.setPermCountry(json_data.getString("PermCountry").trim());
                    } else {
                        ekycreqrespdata.setPermCountry("");
                    }
                    if (json_data.has("PermPin") && !json_data.getString("PermPin").equals("null")) {
                        ekycreqrespdata.setPermPin(json_data.getString("PermPin").trim());
                    } else {
                        ekycreqrespdata.setPermPin("");
                    }
                    arrayReqResponse.add(ekycreqrespdata);
                }

                // Posted so profileFragment's views are written on the main thread. The steps run
                // in order inside one try: if any setText call throws, every later step, including
                // the status flag and the download request, is skipped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            profileFragment.correspondenceLine1Field.setText(arrayReqResponse.get(0).getCorrAddr1());
                            profileFragment.correspondenceLine2Field.setText(arrayReqResponse.get(0).getCorrAddr2());
                            profileFragment.correspondenceLine3Field.setText(arrayReqResponse.get(0).getCorrAddr3());
                            profileFragment.permanentLine1Field.setText(arrayReqResponse.get(0).getPermAddr1());
                            profileFragment.permanentLine2Field.setText(arrayReqResponse.get(0).getPermAddr2());
                            profileFragment.permanentLine3Field.setText(arrayReqResponse.get(0).getPermAddr3());
                            profileFragment.correspondenceCityField.setText(arrayReqResponse.get(0).getCorrCity());
                            profileFragment.permanentCityField.setText(arrayReqResponse.get(0).getPermCity());
                            profileFragment.correspondenceStateField.setText(arrayReqResponse.get(0).getCorrstate());
                            profileFragment.permanentStateField.setText(arrayReqResponse.get(0).getPermstate());
                            profileFragment.correspondencePincodeField.setText(arrayReqResponse.get(0).getCorrPin());
                            profileFragment.permanentPincodeField.setText(arrayReqResponse.get(0).getPermPin());
                            profileFragment.correspondenceCountryField.setText(arrayReqResponse.get(0).getCorrCountry());
                            profileFragment.permanentCountryField.setText(arrayReqResponse.get(0).getPermCountry());

                            // Case-insensitive mapping: "M" or "m" selects spinner item 0, "F" or
                            // "f" item 1, and anything else, including the "" the parser stores
                            // for a missing gender, selects item 2. The spinner's first three
                            // entries must keep the order this mapping relies on.
                            if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("M")) {
                                profileFragment.genderSpinner.setSelection(0);
                            } else if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("F")) {
                                profileFragment.genderSpinner.setSelection(1);
                            } else {
                                profileFragment.genderSpinner.setSelection(2);
                            }
                            // Set before the download request starts; both back-press paths put it
                            // back to "N".
                            Constants.EkycDigioStatus = "Y";
                            // Starts another worker-thread request whose parameters read row 0 of
                            // arrayReqResponse, which this parse has just filled.
                            invokeKycDownload(EKycActivityMain.this);

                            // Only moves the grid highlight to index 1, which is always Profile
                            // Creation; the fragment in the container is not replaced here.
                            gridAdapter.setSelectedIndex(1);
                            progressDialog.dismiss();
                            // Decodes row 0's image field as base64 with DEFAULT flags, then
                            // scales it to exactly 200 by 200 pixels with filtering, ignoring the
                            // source aspect ratio. An empty image string decodes to zero bytes,
                            // decodeByteArray returns null and createScaledBitmap throws; the
                            // catch absorbs it and Constants.EkycPhotoBitmap keeps its previous
                            // value.
                            byte[] decodedString = Base64.decode(arrayReqResponse.get(0).getImage().getBytes(), Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;
                            Bitmap temp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                            Constants.EkycPhotoBitmap = Bitmap.createScaledBitmap(temp, 200, 200, true);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                }, 10);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Relaunches the app through its launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. When the package has no launch intent, neither step runs and the caller
     * simply continues.
     */
    public static void restartApp(Context context) {
        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restartIntent);
            killCurrentProcess();
        }
    }

    /**
     * Shows a non-cancelable alert with the given text; back cannot close it, and the OK listener
     * does nothing, leaving the dialog to dismiss itself as AlertDialog buttons do by default.
     */
    public void alertMsg(String Msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(EKycActivityMain.this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(Msg);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alertDialog.show();

    }

    /**
     * Gate for tab switches: a tab opens only when the completion value of the step just before it
     * is non-empty. Example: tapping "Bank & Income" while Constants.EkycProfileCompleted is ""
     * shows a toast and returns false. Only the immediate predecessor is checked, titles are
     * matched ignoring case, and "KYC Check" or any other title falls to the final else and
     * returns true.
     */
    public Boolean gridclick(String gridname) {
        Boolean showdata = false;
        if (gridname.equalsIgnoreCase("Profile Creation") && Constants.EkycCheckCompleted.isEmpty()) {
            Toast.makeText(this, "Please complete Kyc tab", Toast.LENGTH_SHORT).show();
        } else if (gridname.equalsIgnoreCase("Bank & Income") && Constants.EkycProfileCompleted.isEmpty()) {
            Toast.makeText(this, "Please complete Profile creation tab", Toast.LENGTH_SHORT).show();
        } else if (gridname.equalsIgnoreCase("Trading and Segment") && Constants.EkycBankIncomeCompleted.isEmpty()) {
            Toast.makeText(this, "Please complete Bank and income tab", Toast.LENGTH_SHORT).show();
        } else if (gridname.equalsIgnoreCase("Nominee Details") && Constants.EkycTradingCompleted.isEmpty()) {
            Toast.makeText(this, "Please complete Trading segment tab", Toast.LENGTH_SHORT).show();
        }else if (gridname.equalsIgnoreCase("Upload Document") && Constants.EkycNomineeCompleted.isEmpty()) {
            Toast.makeText(this, "Please complete Nominee tab", Toast.LENGTH_SHORT).show();
        } else {
            showdata = true;
        }

        return showdata;
    }


    /**
     * Requests help text for the given option, which the help icon fills from currentTab, with
     * seven parameters. The runnables posted by jsonHelpParsing are what dismiss the wait dialog
     * shown here.
     */
    private void getHelp(String coption) {
        try {
            requestType = "help";
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exception) {
            exception.getMessage();
        }

        PropertyInfo[] ServicePropertyValueArrayaccoutnO;
        ServicePropertyValueArrayaccoutnO = new PropertyInfo[7];
        for (int i = 0; i < 7; i++) {
            ServicePropertyValueArrayaccoutnO[i] = new PropertyInfo();
        }
        ServicePropertyValueArrayaccoutnO[0].setName("tcOption");
        ServicePropertyValueArrayaccoutnO[0].setValue(coption);
        ServicePropertyValueArrayaccoutnO[1].setName("tcFirmnumber");
        ServicePropertyValueArrayaccoutnO[1].setValue(Constants.ConLDFirmNum);
        ServicePropertyValueArrayaccoutnO[2].setName("tcFinancialYear");
        ServicePropertyValueArrayaccoutnO[2].setValue(Constants.ConLDFinYrs);
        ServicePropertyValueArrayaccoutnO[3].setName("tcBranchId");
        // Branch id is trimmed here, while the other two request builders send
        // Constants.ConBranchId unchanged.
        ServicePropertyValueArrayaccoutnO[3].setValue(Constants.ConBranchId.trim());
        ServicePropertyValueArrayaccoutnO[4].setName("lcCCMDataString");
        ServicePropertyValueArrayaccoutnO[4].setValue(Constants.CCMDataString);
        ServicePropertyValueArrayaccoutnO[5].setName("lcCCMUserName");
        ServicePropertyValueArrayaccoutnO[5].setValue(Constants.CCMUserName);
        ServicePropertyValueArrayaccoutnO[6].setName("lcCCMPassword");
        ServicePropertyValueArrayaccoutnO[6].setValue(Constants.CCMPassword);
        String servicemethod = "getEkycHelpdetails";
        initiateSerViceCallUpload(servicemethod, ServicePropertyValueArrayaccoutnO);
    }


    /**
     * Each call starts its own Thread running an EKycActivityMain$8 built from this activity, the
     * method name and the parameter array; nothing waits for it, so the caller returns
     * immediately.
     */
    public void initiateSerViceCallUpload(String serviceMethod, PropertyInfo[] values) {
        // The service call runs on a worker thread
        new Thread(new EKycActivityMain$8(this, serviceMethod, values)).start();
    }

    /**
     * Success callback: stores the document id in Constants first, because the response request
     * built next reads it from there.
     */
    public void onDigioKycSuccess(String documentId, String transactionId) {
        Constants.EkycDigioDocId = documentId;
        ServicegetKYCrequestresponse();
    }

    /**
     * Failure callback: shows the message and code joined with no separator, so "Timed out" and
     * "E1" display as "Timed outE1".
     */
    public void onDigioKycFailure(String errorCode, String errorMessage) {
        alertMsg(errorMessage + errorCode);
    }


    /**
     * Paints a three-colour gradient on parentLayout, choosing the light or dark colour set from
     * Constants.isDarkMOdeOn; both branches pass 270 as the final argument. It must run after
     * setContentView so findViewById can resolve the layout.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);
        }
    }

    /**
     * Sets the layout, checks a restored session, builds the visible tab list, shows the KYC Check
     * fragment, wires the help icon and grid taps, and starts parsing the saved data on a
     * background thread. Everything after the restore check sits in one try, so a throw part-way
     * leaves the remaining setup undone without a message.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_main);
        // A non-null bundle means the activity is being recreated. If the user id in Constants is
        // empty, or the most recent task's top activity belongs to another package, the app is
        // relaunched through restartApp.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                EKycActivityMain.restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for the single most recent task only; an empty result skips the package
                // comparison entirely.
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                if (!taskInfoList.isEmpty()) {
                    ComponentName topActivity = taskInfoList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        EKycActivityMain.restartApp(this);
                    }
                }
            }
        }
        try {
            kycGridView = findViewById(R.id.simpleGridView);
            formCodeText = findViewById(R.id.txtFormCode);
            helpImage = findViewById(R.id.imghelp);
            // Form number is read once here; a later change to Constants.eKycFormNumber does not
            // update this label.
            formCodeText.setText("Form Code : " + Constants.eKycFormNumber);
            bankFragment = new EKycBankFragment();
            profileFragment = new EKycProfileCreationFragment();
            new EKycUploadDocFragment();
            checkFragment = new EKycCheckFragment();
            tradingFragment = new EKYCTradingFragment();
            new EKYCNomineUtil();
            // Wait dialog is created before the help icon listener is set, so any request started
            // from this screen has a dialog to show.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            // Called after setContentView so the gradient target view exists.
            designSettings();
            dashItems = new ArrayList<>();
            // Builds dashItems and visibleTitles together. Bank & Income, Trading and Segment and
            // Nominee Details are added only when their show flag in Constants equals "1" ignoring
            // case; the other three are always added. Example: ShowBank "1", ShowTrading "0",
            // ShowNominee "1" gives positions KYC Check 0, Profile Creation 1, Bank & Income 2,
            // Nominee Details 3, Upload Document 4.
            for (int i = 0; i < menuTitles.length; i++) {
                String gridname = menuTitles[i];
                Getsetdash getSetDash = new Getsetdash();
                if (menuTitles[i].equalsIgnoreCase("Bank & Income")) {
                    if (Constants.EKyc_ShowBank.equalsIgnoreCase("1")) {
                        getSetDash.set_name(gridname);
                        getSetDash.set_img(menuIcons[i]);
                        dashItems.add(getSetDash);
                    }
                } else if (menuTitles[i].equalsIgnoreCase("Trading and Segment")) {
                    if (Constants.EKyc_ShowTrading.equalsIgnoreCase("1")) {
                        getSetDash.set_name(gridname);
                        getSetDash.set_img(menuIcons[i]);
                        dashItems.add(getSetDash);
                    }
                } else if (menuTitles[i].equalsIgnoreCase("Nominee Details")) {
                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                        getSetDash.set_name(gridname);
                        getSetDash.set_img(menuIcons[i]);
                        dashItems.add(getSetDash);
                    }
                } else {
                    getSetDash.set_name(gridname);
                    getSetDash.set_img(menuIcons[i]);
                    dashItems.add(getSetDash);
                }

                // Adds the title only when this pass added a grid item, keeping visibleTitles the
                // same size and order as dashItems.
                if (dashItems.size() > visibleTitles.size()) {
                    visibleTitles.add(gridname);
                }
            }

            // Adapter receives the filtered list, so its item positions are the visibleTitles
            // positions the click listener relies on.
            gridAdapter = new CustAdaGridKyc(this, dashItems);
            kycGridView.setAdapter(gridAdapter);

            // Initial screen: a fresh KYC Check fragment, capped at RESUMED with setMaxLifecycle,
            // with grid index 0 highlighted and currentTab "kyc", so the first help request asks
            // for that tab.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            checkFragment = new EKycCheckFragment();
            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, checkFragment).setMaxLifecycle(checkFragment, Lifecycle.State.RESUMED);
            fragmentTransaction.commit();
            gridAdapter.setSelectedIndex(0);
            currentTab = "kyc";

            // Help icon sends currentTab, which each successful tab switch below updates before
            // the new fragment is committed.
            helpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getHelp(currentTab);
                }
            });
            // Maps the tapped position to a title through visibleTitles and opens that tab if
            // allowed. Every branch builds a new fragment instance, so state held only in the
            // previous instance's views is not carried over; only KYC Check opens without asking
            // gridclick.
            kycGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid positions follow the tabs actually shown, not the full title array.
                    String[] menuTitles = visibleTitles.toArray(new String[0]);
                    if (menuTitles[position].equalsIgnoreCase("KYC Check")) {
                        // Returning to KYC Check while an auto-filled PAN value is present clears
                        // all five completion values, so gridclick locks every later tab again
                        // until the steps are redone.
                        if (!Constants.EkycAutoFillTextPan.isEmpty()) {
                            Constants.EkycCheckCompleted = "";
                            Constants.EkycBankIncomeCompleted = "";
                            Constants.EkycProfileCompleted = "";
                            Constants.EkycTradingCompleted = "";
                            Constants.EkycNomineeCompleted = "";
                        }
                        gridAdapter.setSelectedIndex(0);
                        currentTab = "kyc";
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        checkFragment = new EKycCheckFragment();
                        fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, checkFragment);
                        fragmentTransaction.commit();
                    } else if (menuTitles[position].equalsIgnoreCase("Profile Creation")) {
                        boolean showData = gridclick(menuTitles[position]);
                        if (showData) {
                            // Profile Creation is always the second item added, so the fixed index
                            // 1 equals position here.
                            gridAdapter.setSelectedIndex(1);
                            currentTab = "profile";
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            profileFragment = new EKycProfileCreationFragment();
                            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, profileFragment);
                            fragmentTransaction.commit();
                        }
                    } else if (menuTitles[position].equalsIgnoreCase("Bank & Income")) {
                        boolean showData = gridclick(menuTitles[position]);
                        if (showData) {
                            // Bank, trading, nominee and upload use position because their place
                            // shifts when hidden tabs are skipped.
                            gridAdapter.setSelectedIndex(position);
                            currentTab = "bank";
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            bankFragment = new EKycBankFragment();
                            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, bankFragment);
                            fragmentTransaction.commit();
                        }
                    } else if (menuTitles[position].equalsIgnoreCase("Trading and Segment")) {
                        boolean showData = gridclick(menuTitles[position]);
                        if (showData) {
                            gridAdapter.setSelectedIndex(position);
                            currentTab = "trade";
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            tradingFragment = new EKYCTradingFragment();
                            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, tradingFragment);
                            fragmentTransaction.commit();
                        }
                    }  else if (menuTitles[position].equalsIgnoreCase("Nominee Details")) {
                        boolean showData = gridclick(menuTitles[position]);
                        if (showData) {
                            gridAdapter.setSelectedIndex(position);
                            currentTab = "nominee";
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            // Nominee and upload fragments live only in locals; no field keeps a
                            // reference to them after the commit.
                            EKYCNomineUtil nomineFragment = new EKYCNomineUtil();
                            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, nomineFragment);
                            fragmentTransaction.commit();
                        }
                    }
                    else if (menuTitles[position].equalsIgnoreCase("Upload Document")) {
                        boolean showData = gridclick(menuTitles[position]);
                        if (showData) {
                            gridAdapter.setSelectedIndex(position);
                            currentTab = "upload";
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            EKycUploadDocFragment uploadDocFragment = new EKycUploadDocFragment();
                            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, uploadDocFragment);
                            fragmentTransaction.commit();
                        }
                    }
                }
            });


            // Saved-data parsing runs off the main thread and replaces arrayEKYCList when it
            // finishes, with no callback to the fragments, so code reading the list must cope with
            // the earlier list, or null, until then.
            new Thread(new Runnable() {
                public void run() {
                    invokeParseAllKycData(EKycActivityMain.this, Constants.EkyAllSaveDataResponse);
                }
            }).start();
        } catch (Exception exception) {
            // A throw anywhere in setup ends here without a message, leaving later steps such as
            // the click listeners or the background parse unset.
            exception.getMessage();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Never calls super, so this screen is left only by starting FirmActivity. With showBackAlert
     * true, a non-cancelable dialog asks first: "Cancel" wipes the session values in Constants and
     * opens FirmActivity with FLAG_ACTIVITY_CLEAR_TOP, "Do not Cancel" just closes the dialog.
     * With it false, the same wipe and navigation happen at once.
     */
    @Override
    public void onBackPressed() {
        try {
            if (showBackAlert) {
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Do you want to cancel your account closure process ?");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This reset list and the one in the else branch are identical and must be
                        // kept in step: a session value added elsewhere has to be reset in both
                        // places.
                        Constants.EkyAllSaveDataResponse = "";
                        Constants.EkycBankFragment = "";
                        Constants.EkycParameters = "";
                        Constants.EkycDefaultValues = "";
                        Constants.EkycAssignedUser = "";
                        Constants.EKYCProfileCreationData = "";
                        Constants.EKYCTradeSegData = "";
                        Constants.EKYCDigioId = "";
                        Constants.EKYCDigioTxnId = "";
                        Constants.EKYCDigioIdentifier = "";
                        Constants.EkycDigioDocId = "";
                        Constants.EkycFilePath = "";
                        Constants.Ekycdocument = "";
                        Constants.DigioAadharFileDownloadName = "";
                        // Not every value goes back to "": the status and PAN-check flags return
                        // to "N", the PAN-verify boolean to false, and the photo bitmap and proof
                        // URI to null.
                        Constants.EkycDigioStatus = "N";
                        Constants.EkycPhotoBitmap = null;
                        Constants.EkycDownloadProofURI = null;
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
                        Constants.EkycFullName = "";
                        Constants.EkycMobileNumber = "";
                        Constants.EkycEmailId = "";
                        Constants.EkycExistingDPFlag = "";
                        // The three nominee document lists are cleared in place rather than
                        // replaced, so any code still holding those list objects also sees them
                        // empty.
                        Constants.EkycNominee1arrayDocsList.clear();
                        Constants.EkycNominee2arrayDocsList.clear();
                        Constants.EkycNominee3arrayDocsList.clear();
                        // Clearing the show flags means a new session must set them to "1" again
                        // before onCreate builds the grid, or those tabs stay hidden.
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
                        Constants.EkycNextExpiryDate="";
                        Constants.EkycNextExpiryDate="";
                        Constants.EkycFirmNumber="";
                        Context context = EKycActivityMain.this;
                        Intent i = new Intent(context, FirmActivity.class);
                        // CLEAR_TOP closes the activities above an existing FirmActivity in the
                        // task, this one included, when FirmActivity is already on the back stack.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                });
                alertDialog.setButton2("Do not Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            } else {
                // Restoring the flag first means only this one back press skips the confirmation
                // dialog.
                showBackAlert = true;
                Constants.EkyAllSaveDataResponse = "";
                Constants.EkycBankFragment = "";
                Constants.EkycParameters = "";
                Constants.EkycDefaultValues = "";
                Constants.EkycAssignedUser = "";
                Constants.EKYCProfileCreationData = "";
                Constants.EKYCTradeSegData = "";
                Constants.EKYCDigioId = "";
                Constants.EKYCDigioTxnId = "";
                Constants.EKYCDigioIdentifier = "";
                Constants.EkycDigioDocId = "";
                Constants.EkycFilePath = "";
                Constants.Ekycdocument = "";
                Constants.DigioAadharFileDownloadName = "";
                Constants.EkycDigioStatus = "N";
                Constants.EkycPhotoBitmap = null;
                Constants.EkycDownloadProofURI = null;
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
                Constants.EkycFullName = "";
                Constants.EkycMobileNumber = "";
                Constants.EkycEmailId = "";
                Constants.EkycExistingDPFlag = "";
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
                Constants.EkycNextExpiryDate="";
                Constants.EkycNextExpiryDate="";
                Constants.EkycFirmNumber="";
                // Same navigation as the dialog's Cancel button, reached without asking.
                Intent i = new Intent(this, FirmActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
