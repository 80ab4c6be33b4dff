/*
 * Holds the app's shared state as public static fields: server settings, session values, report
 * selections, eKYC and ReKYC progress, theme colours and shared lists, plus one helper that
 * reports a failed service call. No field is final, so any class can read or overwrite any value,
 * and every later reader in the process sees that write. Each list is created once when the class
 * loads and is handed out by reference, so a clear or add through one caller changes what every
 * other caller sees. Flags come in mixed forms: primitive booleans, boxed Booleans, and strings
 * preset to "0", "N" or "". A reader must test a flag in the same form its writer uses.
 */
package com.Ralvefen.Common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;

import com.Ralvefen.BranchMbos.BranchEkyc.DocsName;
import com.Ralvefen.BranchMbos.BranchEkyc.EkycDocGetSet;
import com.Ralvefen.CustomAdapter.CDSLClientGetSet;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * These three fields have no initializer, and neither do LD_Firms through ConNSDLFirmNo below.
     * They stay null until assigned, unlike most String fields here, which start as "". Calling a
     * String method on one of them before it is assigned throws NullPointerException.
     */
    public static  String FILE_DOWNLOAD_URL;
    public static  String  NAME_SPACE;
    public static  String    SERVER_URL;
    /**
     * This is a boxed Boolean preset to true. If it is ever set to null, testing it in a condition
     * unboxes it and throws NullPointerException.
     */
    public static Boolean isDarkMOdeOn=true;
    public static  String LD_Firms;
    public static   String ConRak;
    public static   String Errormsg;
    public static   String ConStartDt;
    public static   String ConEndDt;
    public static   String ConTodayDate;
    /**
     * This boxed Integer is null until set. Using it where an int is expected unboxes it and
     * throws NullPointerException while it is still null. The same holds for ConNSDLFirmNo.
     */
    public static  Integer ConCDSLFirmNo;
    public static   Integer ConNSDLFirmNo;
    /**
     * The initializer applies only to OpenIP. VersionNO, declared in the same statement, starts
     * null.
     */
    public static    String VersionNO, OpenIP = "";
    public static    String UpdateDetails;
    /**
     * No list is created here, unlike clientList below. Iterating or adding before some caller
     * assigns a list throws NullPointerException.
     */
    public static List<String> menuList;
    public static File vidFile;


    public static String fileuri = "";

    public static String tcOption = "";

    public static String mmlgnvia="";

    public static String fileView = "N";

    /**
     * This int is a separate field from the CountDownTimer otpTimer declared further down. Java
     * names are case-sensitive, so assigning one never touches the other.
     */
    public static int OtpTimer = 0;
    public static String NewUIdata = "";

    public static String userToken = "";
    public  static String FilePath = "";
    public  static String CDSLConString = "";
    public  static String ServiceResp2 = "";
    public  static String ServiceResp3 = "";
    public  static String MaskedCheck = "";
    public  static String ToolbarName = "";
    public  static String ReportName = "";
    public  static String CompanyName = "";
    public  static String ClmExtraDetails = "";
    public  static String ClmFamilyGroup = "";
    public  static String ClmNomineewDetails = "";
    public  static String ClmSegmentDetails = "";
    public  static String ClmBrockerageDetails = "";
    public  static String ClmDpDetails = "";
    public  static String ClmBankDetails = "";
    public  static String ClmClientDetail = "";
    public  static String ClmFatkaDetail = "";
    public  static String EnableCrashLog = "";

    public static String form10DB = "";
    public static String Contract = "";
    public static String ITRurl = "";

    public static String GoogleappVersion = "";
    public static String GoogleappChanges = "";
    /**
     * This list and CDSLclientList are each built once when the class loads and then shared.
     * Clearing or refilling them through any reference changes what every reader sees. Assigning a
     * new list replaces it only for readers that fetch the field afterwards.
     */
    public static List<ClientGetset> clientList = new ArrayList<>();
    public static List<CDSLClientGetSet> CDSLclientList = new ArrayList<>();
    public static String ClBranchCode = "";
    public static String UIdata = "";
    public static String LD_ConStr = "";
    public static String  Rak_ConStr="";
    public static String LD_UID = "";
    public static String LD_PWD = "";
    public static String ConBranchId = "";
    public static String ConLDFinYrs = "";
    public static String ConLDFirmNum = "";
    /**
     * This field and Title start with non-empty values, so an emptiness check on them fails even
     * before anything assigns them.
     */
    public static String call = "GDNOS";
    public static String Title = "TITLE";
    public static String TerminalCode = "";
    public static String LastLogin = "";
    public static String Code = "";

    public static String notification="";
    public static String appName = "";
    public static String ContactNo = "";
    public static String ContactEmail = "";
    public static String appPackage = "";
    public static String GlobalStartDate = "";
    public static String GlobalEndDate = "";
    public static  String scripName="";

    public static String Filename = "";
    public static String ShortLongMessage = "";
    public static String isPlaystore = "";
    public static String SectorAllocation = "";
    public static String ConPortfolio = "";
    public static String ScripAllocation = "";
    public static String TradeMenuName = "";
    public static String ServiceResp = "";
    public static String selExchCode = "";
    public static String selClientCode = "";
    public static String selScripCode = "";
    public static String selBookType = "";
    public static String selProductType = "";
    public static String Settlement = "";
    public static String PathName = "";
    public static String NBFCInfo = "";
    public static String NBFCDetails = "";
    public static boolean showVersionAlert = false;

    public static String lastSelClient = "";
    public static boolean tabCheck = true;
    public static String selZoneCode = "";
    public static String selRegCode = "";

    public static String TotalValue = "";
    public static String  GrossValue = "";
     public static String RefundAmt = "";
    public static String CompressionCheck="";


    public static String selFirmCode = "";
    public static String ServiceResp4 = "";
    public static String ServiceResp5 = "";
    public static String cHoldingDate = "";
    public static String cDpId = "";
    public static String cFinancialYear = "";
    public static String cFirmNumber = "";
    public static String cClosingDate = "";
    public static String FinnSpner = "";
    public static String NSDLConString = "";
    public static String DpBranchID = "";
    public static String selClientName = "";
    public static boolean dateChnaged = false;

    public static String TranStartDt = "";
    public static String TranEndDt = "";
    public static String RepStartDt = "";
    public static String RepEndDt = "";
    public static String UniqDeviceId = "";


      public static String ModelName = "";
    public static String Otp = "";
    public static String FirmName = "";


    public static String ComparsoryUpdt = "";

    public static String selVoucher = "";

    public static String LongPressData = "";

    /**
     * The tab position is kept as text, preset to "0". A reader that needs an index must parse it:
     * Integer.parseInt("0") gives 0, while an empty string would throw NumberFormatException.
     */
    public static String selTabPosition = "0";

    public static boolean selected = false;

    public static String GoogleSignIn = "";

    public static String CommonDbDatesYears="";

    public static boolean IsExcelEnabled = false;

    public static String TrailStdate = "";
    public static String TrailEndDate = "";

    public static String BackupConFinYear =  "";
    public static String pledgePOA1="";
    public static String pledgePOA2="";
    public static String poPledgeDPID="";
    public static String poPledgeDPCODE="";

    /**
     * This list and poPledgeQuantTotal are two independent objects. Adding to one leaves the
     * other's size unchanged.
     */
    public static ArrayList<String> poPledgeQuantity = new ArrayList<>();

    public static ArrayList<String> poPledgeQuantTotal = new ArrayList<>();
    /**
     * These are boxed Booleans preset to false or true. Setting one to null makes a later
     * condition on it throw NullPointerException.
     */
    public static Boolean firstCall = true;
    public static  String MenuNames="";
    public static boolean fragmentEnable= false;
    public static Boolean pledgeStatus = false;
    public static String POPledgeTranaactionDate = "";
    public static Boolean longPressed = false;
    public static String clientListFilter = "";
    public static String AlertMessage = "";
    public static String TipOfDayMsg = "";
    public static String strClientFilter2 = "";
    public static String strScripFilter2 = "";

    public static String selDailyDate = "";

    public static String ClmScriptBrokerageDetails = "";
    public static String ClmBookBrokerageDetails = "";
    public static String ClmConsolidatedBrokerageDetails ="";
    public static String EkycParameters ="";
    public static String EkycDefaultValues ="";
    public static String EKYCDigioId ="";
    public static String EKYCDigioTxnId ="";
    public static String EKYCDigioIdentifier = "";
    /**
     * This Uri stays null until assigned, so a reader must check for null before using it.
     */
    public static Uri EkycDownloadProofURI=null;
    public  static  String EkycNextExpiryDate= "";
    public static String EkycFirmNumber ="";

    /**
     * The three nominee shares are preset to "0", while the three guardian shares below start as
     * "". Integer.parseInt("0") returns 0, but Integer.parseInt("") throws NumberFormatException,
     * so parsing a guardian share before it is filled fails.
     */
    public static String NomSharePer1 ="0";
    public static String NomSharePer2 ="0";
    public static  String NomSharePer3 ="0";
    public static String NomGurSharePer1 ="";
    public static String NomGurSharePer2 ="";
    public static  String NomGurSharePer3 ="";

    /**
     * Each of these three lists belongs to one numbered nominee. They are separate objects, so
     * clearing one leaves the other two intact.
     */
    public static  List<EkycDocGetSet> EkycNominee1arrayDocsList = new ArrayList<>();
    public static  List<EkycDocGetSet> EkycNominee2arrayDocsList = new ArrayList<>();
    public static  List<EkycDocGetSet> EkycNominee3arrayDocsList = new ArrayList<>();

    /**
     * The upload step's documents as its list reply gave them; the delete button reads the same list
     * by its grid position.
     */
    public static  ArrayList<DocsName> EkycDocsList = new ArrayList<>();
    /**
     * This name refers to the very same ArrayList as EkycDocsList, so an add or remove through
     * either name is visible through both. If EkycDocsList is later assigned a new list, this
     * field keeps pointing at the old one, and the two names then diverge.
     */
    public static  ArrayList<DocsName> lstArrayNonEDMSDocuments = EkycDocsList;

    /**
     * These two strings are preset, unlike the empty fields around them. Neither is final, so any
     * class can replace them for all later readers.
     */
    public static String EKYCDigioUrl = "https://app.digio.in/#/gateway/login/";
    public static String  EYCDigioRedirectUrl= "?redirect_url=https://www.google.com";

    public static String EkycDigioDocId="";
    /**
     * CCMDataString is a separate field from CCMDATASTRING in the branch settings below. Java
     * names are case-sensitive, so writing one leaves the other unchanged.
     */
    public static String CCMDataString ="";
    public static String CCMUserName ="";
    public static String CCMPassword ="";
    public static String selectedClientName ="";
    public static String eKycOpenAccountResp ="";
    public static String eKycFormNumber ="";
    public static String EkycAssignedUser="";
    public static String EkycUserStatus="";
    public static String EkycProfileCompleted="";
    public static String EkycCheckCompleted="";
    public static String EkycNomineeCompleted="";
    public static String EkycBankIncomeCompleted="";
    public static String EkycTradingCompleted="";
    public static String EkycUploadCompleted="";

 public  static  String CEQUITYFIRM = "";
 public  static  String CCOMMODITYFIRM = "";
 public  static  String EkyAllSaveDataResponse = "";

 //Branch Applications
 public  static  String CCMDATASTRING = "";
 public  static  String COMPANY = "";
 public  static  String DIGITALCONNECTIONSTRING = "";
 public  static  String DIGITALPASSWORD = "";
 public  static  String DIGITALUSERNAME ="";
 public  static  String ESIGNURL = "";
 public  static  String FINANCIALYEAR = "";
 public  static  String LDCONTACT = "";

 public  static  String LDEMAIL = "";
 public  static  String LDCCMPASSWORD = "";
 public  static  String LDCCMUSERNAME = "";
 public  static  String PENNYDROP = "";
 public  static  String Ekycdocument = "";
 public  static  String EKYC_PREVIOUSBUTTON = "";
 public  static  String EKYC_TOPLINEMIDDLE = "";
 /**
  * These status flags are strings preset to "N", not booleans. A test must compare text, for
  * example "N".equals(KycPanCheck), and an empty or null value counts as neither "Y" nor "N".
  */
 public  static  String KycPanCheck = "N";
 public static Boolean DigioPanVerify = false;

 public static  String EkycDigioStatus = "N";

 /**
  * While this static field references a bitmap, that bitmap stays reachable for the life of the
  * process. Setting the field to null is what lets it be collected.
  */
 public static Bitmap EkycPhotoBitmap = null;
 public static  String EkycNomineeStatus = "N";

 public static String NomineeOptIn ="";

 /**
  * This is a primitive boolean, so unlike the boxed flags nearby it can never be null and always
  * starts false.
  */
 public static  boolean IsAadharDone = false;

 public static  String EkycAadharData = "";

 public static  String fragmentName = "";

 public static  String EKYCProfileCreationData = "";
 public static  String EkycPannumber = "";
 public static  String EkycDob = "";
 public static  String EkycGststate = "";
 public static  String EkycFullName = "";
 public static  String EkycMobileNumber = "";
 public static  String EkycEmailId = "";
 public static  String CompName = "";
 public static  String EsignMethod = "";
 /**
  * PennyDrop, PENNYDROP and EKyc_PennyDrop are three distinct fields. A value stored in one is not
  * seen by code that reads another.
  */
 public static  String PennyDrop = "";
 public static String PennydropotherthanEsignmethod = "";
 public static String bankData = "";
 public static String EkycExistingDPFlag = "";

 public static  String EKYCTradeSegData = "";

 public static  String EKyc_ShowBank = "";
 public static  String EKyc_ShowTrading= "";
 public static  String EKyc_ShowIPV= "";
     public static  String IPVType = "";
     public static  String IPVNormal = "";
     public static  String IPVRKyc = "";
 public static  String EKyc = "";
 public static  String EKyc_ContactNo = "";

 public static  String EKyc_DigiLocker = "";
 public static  String EKyc_DigiLockerIdentifier = "";
 public static  String EKyc_EmailID = "";
 public static  String EKyc_MaskBankAcNo = "";
 public static  String EKyc_Pan_Verification_With = "";
 public static  String EKyc_Pan_Verification_With_Digio = "";
 public static  String EKyc_PhotoComparrision = "";
 public static  String EKyc_PennyDrop = "";
 public static  String EKyc_ShowNominee = "";
 public static  String EKyc_ValidatePanWithApi = "";
 public static String eKycImageComparision = "";

 public static String EKyc_DocumentExpiryMonth = "";

   public static  String txtMessage = "";
   public static  String txtMobile = "";

 public static  String IPVData = "";
 /**
  * This is a primitive boolean starting false. It is separate from IPVData, which holds text.
  */
 public static  boolean IpvCompleted = false;
 public static  String UserMobileNo = "";
 public static  String UserEmailId = "";
 public static  String EkycClientName = "" ;
 public static  String EkycClientLocation ="";
 public static  String EkycFilePath ="";

public static  String contentType ="";

public static  String StrChangeandForgetPassowrd = "";

public static  String UserName = "";
public static  String IsSingleLogin = "";

public static  String vidBase64 = "";
public static  String videoPath = "";
public static  String DigioAadharFileDownloadName = "";
public static String EkycCheckFragment = "";
public static String EkycBankFragment = "";
public static String EkycTradingFragment = "";

public static String EkycNominee1Completed = "";
public static String EkycNominee2Completed = "";
public static String EkycNominee3Completed = "";
public static String EkycNomineeUtilTab1 = "";
public static String EkycNomineeUtilTab2 = "";
public static String EkycNomineeUtilTab3 = "";
public static String EkycNomineeTab1 = "";
public static String EkycNomineeTab2 = "";
public static String EkycNomineeTab3 = "";
 public static String EkycStatus = "";
 public static String DefaultData = "";

// Theme Customization functionality
 public static int  lightthemeStartColor= 0;
 public static int lightthemeMiddleColor= 0;
 public static int  lightthemeEndColor= 0;
 public static int  lightbuttonStartColor= 0;
 public static int  lightbuttonMiddleColor= 0;
 public static int lightbuttonEndColor= 0;
 public static int  lighttextColor= 0;
 public static int lightfloatyColor= 0;
public static int  lightbackgroundStartColor= 0;
 public static int lightbackgroundEndColor= 0;
 public static int  lightbuttonColor= 0;

 /**
  * The dark set repeats the eleven light-theme names with a dark prefix. Each starts at 0 and is
  * updated on its own.
  */
 public static int  darkthemeStartColor= 0;
 public static int  darkthemeMiddleColor= 0;
 public static int  darkthemeEndColor= 0;
 public static int  darkbuttonStartColor= 0;
 public static int  darkbuttonMiddleColor= 0;
 public static int  darkbuttonEndColor= 0;
 public static int  darktextColor= 0;
 public static int  darkfloatyColor= 0;
 public static int  darkbackgroundStartColor= 0;
 public static int  darkbackgroundEndColor= 0;
 public static int  darkbuttonColor= 0;
 // RKYC Variable
 public static String EkycStatusRejectedReason ="";
    public static String RekycResponse ="";
    public static String RekycAngleSel ="";
    public static String RekycKRACompleted ="";
    public static String RekycPendingReqName ="";
    /**
     * ReKYC progress flags are strings preset to "0". A reader must compare them as text, for
     * example "0".equals(RkycmobileFlag), and not as numbers or booleans.
     */
    public static String RkycmobileFlag ="0";
    public static String RkycEmailFlag ="0";
    public static String RKYCMobileCheckerReq ="";
    public static String RKYCEmailCheckerReq ="";

    public static String spinnerKyc = "";
    public static String RKYCBasicFileName = "";
    public static String RKYCADDRESSFILENAME = "";
    public static String RKYCCORRESADDRESSFILENAME = "";
    public static String RKYCFatcaFileName = "";
    public static String RYCBankFileName = "";
    public static String RKYCDEmatFileName = "";
    public static String RKYCOtherDetailsFileName = "";
    public static String RKYCSignatureFileName = "";

    public static String RkycNewMobile = "";
    public static String RkycNewEmail = "";
    public static String IPVforKYC = "";
    public static String RkycDepository = "";

    public static String RkycNomineeResponse ="";
    public static String RkycNomineeCompleted ="";

    public static String RkycNominee1FileName ="";
    public static String RkycNominee2FileName ="";
    public static String RkycNominee3FileName ="";

    /**
     * This is preset to "0" like the other ReKYC flags, while neighbouring name and response
     * fields start as "".
     */
    public static String RkycUpdateNominee ="0";

    public static String RkycNomineeProof1FileName ="";
    public static String RkycNomineeProof2FileName ="";
    public static String RkycNomineeProof3FileName ="";

    public static String OcrKyccheck = "";

    /**
     * These are preset to "0", but RkycPhotoFile and the status strings start as "". An emptiness
     * check therefore behaves differently on the two kinds.
     */
    public static String RkycFatcaFlag = "0";
    public static String RkycPhotoFile="";
    public static String rkycStatus ="";
    public static String rkycSegment = "";
    public static String rkycActivationSegment = "";
    public static String rkycDeactivationSegment = "";

    /**
     * CameraFileName is a separate field from cameraFileName further down, which differs only in
     * the case of its first letter.
     */
    public static String CameraFileName = "";
    public static Boolean signatureProofUploaded = false;
    public static String FinancialBillDrcr = "";


    public static String basickycData = "";
    public static String addressData = "";
    public static String CoaddressData = "";
    public static String dpData = "";
    public static String FatcIncomeData = "";
    public static Boolean enableESign = false;

    /**
     * BasicKycFlag and the address, bank, demat, others and segment flags below all start as the
     * string "0".
     */
    public static String BasicKycFlag = "0";
    public static String RkycNominee1Name = "";

    public static String AddressFlag = "0";
    public static String CorressAddressFlag = "0";
    public static String rkycBankFlag = "0";
    public static String rkycDematFlag = "0";
    public static String rkycOthersFlag = "0";
    public static String rkycActivationString = "";
    public static String rkycDeactivationString = "";
    public static String rkycSegmentflag = "0";
    /**
     * These two lists are independent objects. An add to one does not grow the other, so callers
     * that read them by a shared index must keep both sizes in step themselves.
     */
    public static ArrayList<String> rkycSegmentActvationDocuments =new ArrayList<>();
    public static ArrayList<String> rkycSegmentActvationDocumentsName =new ArrayList<>();
    public static  String rkycSegmentProof = "";
    /**
     * This is a boxed Boolean. It is separate from the primitive AddressCompletedFlagRekyc at the
     * end of the class, and writing one does not update the other.
     */
    public static  Boolean  AddressCompletedFlag= false;
    public static String IPVforAddress = "";
    public static String InternetSoftwareProvider = "";
    public static String EmailMobileFamily = "";
    public static String EmailFamily = "";
    public static String EmailEConfirmFamily = "";
    public static String OtherDetails = "";
    public static String IPVKRA = "";
    public static String IPVVideoName = "";
    public static String IPVKRAData = "";
    /**
     * NomineeOptOut is preset to "N", while NomineeOptIn above starts as "". The two are separate
     * fields, and neither is derived from the other.
     */
    public static String NomineeOptOut = "N";
    public static String rkycSegmentBrokerage = "";

    public static String rkycSegmentBrokerageSchemeCode = "";
     public static String rkycSegmentBrokerageSchemeDesc = "";

    public static String rkycSegmentBrokerageResponse = "";



    public static String txtDocumentMode = "";

 public static String NsdlCoordinates = "";

 public static String NSDLEsignUrl = ""; // Ekyc
 public static String NSDLFinalString = ""; // Rekyc

 /**
  * Each OCR list is its own ArrayList, created once at class load and shared by every screen that
  * reads it.
  */
 public static ArrayList<String> EkycPanOcrDocument=new ArrayList<>(); // Ekyc
 public static ArrayList<String> EkycAadharOcrDocument=new ArrayList<>(); // Ekyc
    public static ArrayList<String> EkycDrivingOcrDocument=new ArrayList<>(); // Ekyc
public static ArrayList<String> EkycBankOcrDocument=new ArrayList<>();

public  static String imageFor = "";
public static String imageForPermCorres = "";
/**
 * cameraFileName is distinct from CameraFileName above. Java names are case-sensitive, so they
 * hold separate values.
 */
public static String cameraFileName = "";
public static String ekycNameasPan = "";

public static String EKyc_ShowOCR = "";
public static String IBTdetails = "";
/**
 * compulsoryUpdate is a different field from ComparsoryUpdt declared earlier. A value written to
 * one is not read through the other.
 */
public static String compulsoryUpdate = "";

    public static String IPVConsent = "";
/**
 * This is a boxed Integer preset to 0. Arithmetic on it unboxes it, which throws
 * NullPointerException if the field has been set to null.
 */
public static Integer resendTimer = 0;

/**
 * Each nominee has its own documents list and its own names list. These six are independent
 * objects, so adding to a documents list does not change the matching names list.
 */
public static ArrayList<String> Nominee1Documents =new ArrayList<>();
public static ArrayList<String> Nominee2Documents =new ArrayList<>();
public static ArrayList<String> Nominee3Documents =new ArrayList<>();

public static ArrayList<String> Nominee1DocumentsName =new ArrayList<>();
public static ArrayList<String> Nominee2DocumentsName =new ArrayList<>();
public static ArrayList<String> Nominee3DocumentsName =new ArrayList<>();
    public static boolean ProofCompleted = false;

    public static String digioMode = "";

    public static String defaultBank = "";

    public static String  defaultDemat ="";

    public static  Boolean  defaultDematFlag =false;

    public static  Boolean  defaultBankflag =false;

    /**
     * The activation and deactivation header, child and checked lists are six independent
     * ArrayLists. Nothing here keeps their sizes aligned.
     */
    public static  ArrayList<String> rkycSegmentActvationHeader=new ArrayList<>();

    public static  ArrayList<String> rkycSegmentActvationChild=new ArrayList<>();
 public static  ArrayList<String> rkycSegmentActvationIsChecked=new ArrayList<>();
 public static  ArrayList<String> rkycSegmentDeActvationHeader=new ArrayList<>();
 public static  ArrayList<String> rkycSegmentDeActvationChild=new ArrayList<>();
    public static  ArrayList<String> rkycSegmentDeActvationIsChecked=new ArrayList<>();

    /**
     * The city and state lookup lists are created empty at class load. They are shared by
     * reference, like the other lists in this class.
     */
    public static List<LookupGetSet> cityLookup = new ArrayList<>();
    public static List<LookupGetSet> stateLookup = new ArrayList<>();

    /**
     * This timer is null until some caller assigns one, so calling cancel() or start() on it first
     * throws NullPointerException. The static field also keeps the assigned timer reachable until
     * it is replaced.
     */
    public static CountDownTimer otpTimer;

    /**
     * Each document section has its own list, created once. Clearing one section's list leaves the
     * other seven intact.
     */
    public static ArrayList<String> basicDocuments =new ArrayList<>();
    public static  ArrayList<String> bankDocuments =new ArrayList<>();
    public static  ArrayList<String> dematDocuments =new ArrayList<>();
    public static  ArrayList<String> addressDocuments =new ArrayList<>();
    public static  ArrayList<String> CoaddressDocuments =new ArrayList<>();
    public static  ArrayList<String> fatcaDocuments =new ArrayList<>();
    public static  ArrayList<String> othersDocuments =new ArrayList<>();
    public static  ArrayList<String> signatureDocuments =new ArrayList<>();

    public static  String sslHash = "";
    public  static  String MMM_TLS ="";
    public  static  String MMM_x ="";
    public  static  String MMM_y ="";

    public  static  String EmailPDF ="";
    public  static  String WhatsAppPDF ="";
     public static  String lnEnable2FA ="";
     public static  String hashmmmsh ="";

    public static String IPURL = "";
    // Keys of the remembered sign-in in the "LoginPref" preferences.
    public static String LD_User = "LD_User", LD_Password = "LD_Password", FinYrs = "FinYrs";
    /**
     * Currentpage is a primitive int starting at 0.
     */
    public static int Currentpage = 0;
    

    // Holdings reports (net outstanding, stock across category, NCS/NDS, short/long term).
    public static String MSG_KEY = "message";
    /**
     * This is a primitive boolean, so it can never be null and starts false.
     */
    public static boolean dexpActivity = false;
    /**
     * The value is held as a plain int. Units are not fixed by anything in this class.
     */
    public static int In_TimeOut_Int = 1000000;
    /**
     * Each name in this statement gets its own "" initializer. alertMessage is also a different
     * field from AlertMessage declared earlier.
     */
    public static String UpAdexMode = "", responsePdfUrl = "", responsexlsPath = "", alertMessage = "", serviceName = "";
    /**
     * Because the element type is Object, any value can be stored, and readers must cast elements
     * back to the type they expect.
     */
    public static ArrayList<Object> listExcelData = new ArrayList<>();
    /**
     * A permission result callback can only be matched to its request if both sides use the same
     * value. The field is not final, so reassigning it between a request and its result would
     * break that match.
     */
    public static int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * The embedded newline makes the message display on two lines.
     */
    public static String WebServiceError = "Server cannot be connected\nPlease Try Later";
    /**
     * This raw ArrayList accepts any element type without compile-time checks. A wrong cast by a
     * reader shows up only at run time as ClassCastException.
     */
    public static ArrayList items = new ArrayList();
    public static String shortLongTermReports = "";

    /** Shows a failed report call: stops the loader, gives touch back and alerts the message. */
    public static void isApiFailed(String title, String message, android.app.Activity activity, com.victor.loading.rotate.RotateLoading loading) {
        // Both the activity and the loading view must be non-null, or this first call throws
        // NullPointerException before the alert is built.
        loading.stop();
        // This undoes the no-touch flag set on the window while the request ran. Without it the
        // screen would stay frozen behind the alert. Clearing the flag when it is not set does no
        // harm.
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // create() builds the dialog with the app's alert style but does not show it. The title,
        // message, icon and button must be set before show() below.
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(activity, com.Ralvefen.BranchMbos.R.style.MyAlertDialogTheme).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setIcon(com.Ralvefen.BranchMbos.R.drawable.spam);
        // The single OK button only dismisses the dialog. The listener ignores which button was
        // pressed.
        alert.setButton("OK", (dialog, which) -> dialog.dismiss());
        // The dialog is attached to the given activity's window. If that activity has already
        // finished, the window cannot show it.
        alert.show();
    }

    // eKYC token service (EKycOpenAccount): filled from the firm's settings; the user id is
    // replaced by the token it returns.
    public static String AESSOAPACTIONURL = "";
    /**
     * The token service URL, namespace and SOAP action start empty and are only useful once
     * assigned. A request built before then uses empty strings.
     */
    public static String EKYCTOKEN_URL = "";
    public static String EKYCTOKEN_NAMESPACE = "";
    public static String EKYCTOKEN_SOAP_ACTION = "";
    public static String EKYCUID = "";
    public static String EKYCPWD = "";
    /**
     * These credential fields and UID start as "" and are plain mutable strings that any class can
     * overwrite.
     */
    public static String CED_UID = "";
    public static String CED_PWD = "";
    public static String UID = "";
    // Client search mode handed to SearchCdslFinancialStatement ("allC": list every client).
    public static String reportType = "";

    // Other service endpoints and SOAP settings that screens read (set where SERVER_URL is set).
    public static String NAMESPACE = "", NameSpace = "", Namespace = "", SOAP_ACTION = "", SOAP_ACTION_PREFIX = "";
    /**
     * Every address in these three statements starts as "". Screens that build a request from one
     * before it is assigned get an empty address.
     */
    public static String URL = "", SERVICE_URL = "", SERVICE_URL_POSITION = "", LiveURL = "", URL_Service = "";
    public static String URL_BranchOS_BranchAllReports = "", ConLDWebServices = "", GETCERTPATH = "", Auth_Cookie = "";
    public static String CED_URL = "", CED_NAMESPACE = "", CED_SOAP_ACTION = "";
    /**
     * This is a primitive boolean starting false.
     */
    public static boolean isAccessControl = false;
    /**
     * Both timeouts start at 60000. Each can be changed on its own, so one service's wait can
     * differ from the other's.
     */
    public static int SDKTimeOut = 60000, WEBSERVICE_TIMEOUT = 60000;
    /**
     * These version and address strings each start as "". VersionNO above, by contrast, starts
     * null.
     */
    public static String AppVersion = "", ConIPAddress = "";
    // The stock service StockAcrossCategory calls (its address and timeout in ms).
    public static String URI = "";
    public static int TIMEOUT = 60000;
    // State that screens share through this class (ShortLongTermReport's poll, the eKYC and ReKYC steps).
    public static String ServiceCheck = "", ExceptionText = "", MethodName = "", EkycMsg = "", EkycAutoFillTextPan = "";
    /**
     * This is a primitive boolean, distinct from the boxed AddressCompletedFlag used by the eKYC
     * steps. The two must be set separately.
     */
    public static boolean AddressCompletedFlagRekyc = false;
}
