/*
 * Runs the screen where a client edits their KYC details section by section and then sends the
 * changes for e-sign. Each tile swaps a fragment into one container, and each fragment keeps its
 * edits in static Constants fields; this activity later packs those fields into SOAP requests. In
 * onCreate, the cached profile JSON is parsed on a worker thread, and fragment placement is posted
 * back to the main looper. onClick keeps the basic/email/mobile/address sections apart from the
 * FATCA, bank, demat, nominee, others and segment sections until e-sign, and the e-sign tile leads
 * to an IPV OTP call or to ServiceCallUpdate. Picked files and camera shots return through
 * onActivityResult, which Base64-encodes them into the static document list chosen by
 * Constants.fragmentName.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.Common.FileUtils;
import com.Ralvefen.CustomAdapter.RekycDataGetSet;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each instance keeps only view references, timers and a few request values. Almost all session
 * data lives in static Constants fields and the static lists below, so it outlives a recreated
 * activity; within this class only onBackPressed clears it. Fragments reach back through public
 * fields such as basicFragment and through the static helpers setImageName, launchCameraCapture,
 * applyBasicKycJson and applyNomineeJson.
 */
public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the name given to the latest picked document or camera image. onActivityResult builds
     * it and copies it into the fragment's label; for signatures it is also copied into
     * Constants.RKYCSignatureFileName.
     */
    public String pdfFileName = "";
    /**
     * Holds the mobile number or email picked in alertEsignDialog. ServiceCallUpdate sends it as
     * tcIdentifier, so it must be set before that call runs.
     */
    public String selectedContact = "";
    /**
     * SignatureshowDialog passes this to new File and calls mkdirs on it before the camera starts.
     */
    public final String cameraDirectory = "";
    /**
     * Request code for the gallery pick. showDialog and SignatureshowDialog start the picker with
     * the literal 1, which equals this value, so changing one means changing the other.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * Request code used when dispatchTakePictureIntent writes the full-size photo to a file.
     * onActivityResult handles it in the same branch as RESULT_CAPTURE_IMG.
     */
    public static final int CAMERA_REQUEST_CODE = 102;
    public String lastRequestTag = "";
    public String pendingDocumentName = "", pendingFileName = "";
    /**
     * Controls whether SOAP results are delivered. Each request builder sets it to "start" before
     * its call and onStop sets it to "stop". The worker threads post their success handling to the
     * UI only while it still reads "start".
     */
    public String serviceState = "";
    /**
     * Static, so every instance shares it. When true, the back key asks before wiping the session;
     * when false, it wipes and closes at once.
     */
    public static Boolean showBackAlert = true;
    /**
     * Formats nominee share percentages with no decimals, so "50.0" becomes "50". The result can
     * then be read by Integer.parseInt in esignValidation.
     */
    public final DecimalFormat wholeNumberFormat = new DecimalFormat("#");
    /**
     * encodedDocument holds the Base64 text of the last picked or captured file, and each
     * successful result first resets it to empty. decryptedUserId is the login id run through
     * AESUtils.dt and is stamped into generated file names; it stays empty if that call throws.
     */
    public String encodedDocument, decryptedUserId = "";
    /**
     * Countdown length in milliseconds; startService sets it to the seconds it is given times
     * 1000.
     */
    public Integer timeoutMillis = 0;
    public ImageView profileImage;
    /**
     * Seconds shown in the OTP label. startService sets it to the full time, and each tick shows
     * it and then lowers it by one.
     */
    public Integer secondsRemaining = 0;
    /**
     * The basic-details fragment last placed in the container. A new instance replaces it whenever
     * the basic tile or a finished parse puts one there.
     */
    public RKYCBasicFrag basicFragment;
    public SegmentActivationDeactivationUtil segmentFragment;
    /**
     * The current OTP countdown. It is cancelled in onStop and when the user backs out, and it is
     * copied into Constants.otpTimer on every tick so stopTimer can reach it.
     */
    public CountDownTimer otpTimer;
    /**
     * Set to this in onCreate; used as the Context when the dialog font is loaded.
     */
    public NewKycActivity currentActivity;
    /**
     * Static document reference number sent when e-sign succeeds; onBackPressed resets it to
     * empty.
     */
    public static String RekycDocRefNo = "";
    public LinearLayout basicKycLayout, emailLayout, mobileLayout, addressLayout, dematLayout, bankLayout, fatcaLayout, eSignLayout, nomineeLayout, othersLayout, segmentLayout;
    /**
     * Static PDF file name sent as tcEsignPdffilename when e-sign succeeds; this class only reads
     * it.
     */
    public static String NSDLFileName = "";
    public ProgressBar progressBar;
    public TextView statusText;
    /**
     * Static rows parsed from the basic KYC JSON. Row 0 feeds the tilde strings, the request type
     * and the fragments, and each parse replaces the list with a new one.
     */
    public static List<RekycDataGetSet> ArryList;
    /**
     * Static rows parsed from the nominee JSON; they are read to set the three share percentages.
     */
    public static List<RekycDataGetSet> NomineeArrayList;
    /**
     * Request code for the thumbnail camera capture used below API 32; the full-size path uses
     * CAMERA_REQUEST_CODE instead.
     */
    public static Integer RESULT_CAPTURE_IMG = 9;
    private static final String STATE_TEXT_VALUE = "textValue";

    /**
     * Adds a fixed marker string under STATE_TEXT_VALUE on top of the state that super saves.
     * onCreate treats any non-null saved bundle as a recreation and runs its session checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(STATE_TEXT_VALUE, "App getting crashed");
    }
    /**
     * The steps run in a set order. The layout is set before any findViewById, and designSettings
     * runs only after the tiles exist. The JSON is handled on a worker thread, and its fragment
     * work is posted back to the main looper because fragment transactions must run there.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_kyc);
        currentActivity = this;
        // A non-null bundle means the system is recreating the activity. The whole app is
        // relaunched from its launcher entry in two cases: the static login id was lost along with
        // the process, or another package's activity sits on top of the task.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // Asks for a single running task and compares the package of its top activity with
                // this app's package. If the list is empty, nothing is compared and start-up
                // carries on.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        profileImage = findViewById(R.id.userPro);
        progressBar = findViewById(R.id.pbNSDLFinStat);
        // Tints the spinner by multiplying its indeterminate drawable with a fixed colour, so the
        // tint mixes with the drawable's own colours instead of replacing them.
        Drawable drawable = progressBar.getIndeterminateDrawable();
        drawable.setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        // The keyboard overlays the window without resizing or panning it, so the tile column
        // keeps its place while a fragment field is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        basicKycLayout = findViewById(R.id.llBasicKyc);
        emailLayout = findViewById(R.id.llEmail);
        mobileLayout = findViewById(R.id.llMobile);
        addressLayout = findViewById(R.id.llAddress);
        dematLayout = findViewById(R.id.llDemat);
        bankLayout = findViewById(R.id.llBank);
        fatcaLayout = findViewById(R.id.llFatca);
        eSignLayout = findViewById(R.id.llESign);
        othersLayout = findViewById(R.id.llOthers);
        nomineeLayout = findViewById(R.id.llNominee);
        segmentLayout = findViewById(R.id.llSegmentActivation);
        RelativeLayout RKYCMainLayout = findViewById(R.id.parentLayout);
        statusText = findViewById(R.id.txtStatus);
        // Runs after every tile is looked up, because it paints the same tiles, found again by id.
        designSettings();
        try {
            // If decryption throws, decryptedUserId stays empty and generated file names leave out
            // the client part.
            decryptedUserId = AESUtils.dt(Constants.LD_UID);
        } catch (Exception ignored) {
        }

        // Every tile and the status text go to onClick. Its switch has no case for the status
        // text, so tapping it only resets the tile highlights.
        basicKycLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        dematLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        fatcaLayout.setOnClickListener(this);
        eSignLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        nomineeLayout.setOnClickListener(this);
        segmentLayout.setOnClickListener(this);
        statusText.setOnClickListener(this);
        // Tapping the profile picture opens a popup built from the same menu resource as the
        // options menu, with the first item renamed to greet Constants.UserName.
        profileImage.setOnClickListener(view -> {
            try {
                PopupMenu popup = new PopupMenu(getApplicationContext(), view);
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());

                MenuItem item = popup.getMenu().findItem(R.id.userInfo);
                item.setTitle("Welcome " + Constants.UserName);

                // Returns true for each handled item, so the popup treats the click as consumed;
                // any other id returns false.
                popup.setOnMenuItemClickListener(item1 -> {
                    int itemId = item1.getItemId();

                    // Opens a chooser of mail apps with a fixed recipient and a subject carrying
                    // the login id. If no app can take it, a toast asks the user to set up mail.
                    if (itemId == R.id.feedback) {
                        String to = "support@helpdesk.example";
                        String subject = "Feedback " + Constants.LD_UID;
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                        email.putExtra(Intent.EXTRA_SUBJECT, subject);

                        email.setType("message/rfc822");

                        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            // start email intent
                            startActivity(Intent.createChooser(email, "Choose an Email client :"));
                        } catch (Exception e) {
                            Toast.makeText(NewKycActivity.this, "Setup Mail in your device to send Feedback", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (itemId == R.id.reportBug) {
                        String to = "support@helpdesk.example";
                        String subject = "Reporting Bug " + Constants.LD_UID;
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                        email.putExtra(Intent.EXTRA_SUBJECT, subject);
                        // need this to prompts email client only
                        email.setType("message/rfc822");
                        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            // start email intent
                            startActivity(Intent.createChooser(email, "Choose an Email client :"));
                        } catch (Exception e) {
                            Toast.makeText(NewKycActivity.this, "Setup Mail in your device to send Feedback", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (itemId == R.id.support) {
                        String call = "0000000000";
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", call, null));
                        startActivity(intent);
                        return true;
                    } else if (itemId == R.id.chartwithus) {
                        String url = "helpdesk.example";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://" + url));
                        startActivity(i);
                        return true;
                    } else if (itemId == R.id.whatsapp) {
                        Intent sendIntent = new Intent("android.intent.action.MAIN");
                        sendIntent.putExtra("jid", "910000000000" + "@s.whatsapp.net");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        return true;
                    }
                    return false;
                });
                popup.show();
            } catch (Exception exe) {
                exe.getMessage();
            }
        });
        // Runs on a worker thread. Its UI work is posted to the main looper, either here or inside
        // jsonParsing. Any exception is swallowed, which leaves the container empty.
        new Thread() {
            public void run() {
                try {
                    String basicKycFragmentStatus = Constants.RekycResponse;
                    // An empty cached response means no profile is loaded yet. The rows list is
                    // reset, and the basic fragment is shown with its tile highlighted.
                    if (basicKycFragmentStatus.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FragmentTransaction transaction = getSupportFragmentManager()
                                        .beginTransaction();
                                // ServiceCallUpdate reads this list, so it must exist; here it
                                // stays empty, so the request type sent later is empty.
                                NewKycActivity.ArryList = new ArrayList<>();

                                if (Constants.isDarkMOdeOn) {
                                    AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                            Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                                } else {
                                    AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                            Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                                }
                                // defaultClick resets every tile except the basic one, leaving
                                // only that tile highlighted.
                                defaultClick();
                                basicFragment = new RKYCBasicFrag();
                                transaction.replace(R.id.frameLayoutFragmentContainer,
                                        basicFragment);
                                transaction.commit();
                            }
                        });
                    } else {
                        // With a non-empty response, parsing runs on this worker thread, and the
                        // parser posts its own fragment work after a delay.
                        NewKycActivity.applyBasicKycJson(NewKycActivity.this, Constants.RekycResponse);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();

    }

    /**
     * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Kills this process by its own pid; System.exit follows as a second stop with a non-zero
     * status.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Starts this package's launcher activity with CLEAR_TOP and then kills the process, so the
     * fresh start begins with new static state. If the package has no launcher intent, nothing
     * happens and the current activity carries on.
     */
    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }


    /**
     * Paints the screen background with a three-colour gradient and each tile with a two-colour
     * gradient, all at angle 270. Light or dark colours are chosen from Constants.isDarkMOdeOn.
     * onClick and defaultClick later repaint the tiles with rkycDefaultGradient and
     * rkycclickGradient.
     */
    private void designSettings(){
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);

            View basicKycView = findViewById(R.id.llBasicKyc);
            View mobileView = findViewById(R.id.llMobile);
            View emailView = findViewById(R.id.llEmail);
            View fatcaView = findViewById(R.id.llFatca);
            View addressView = findViewById(R.id.llAddress);
            View bankView = findViewById(R.id.llBank);
            View dematView = findViewById(R.id.llDemat);
            View othersView = findViewById(R.id.llOthers);
            View nomineeView = findViewById(R.id.llNominee);
            View eSignView = findViewById(R.id.llESign);
            View segmentView = findViewById(R.id.llSegmentActivation);
            AndroidUtils.applyRkycGradientBackground(basicKycView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(mobileView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(emailView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(fatcaView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(addressView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(bankView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(dematView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(othersView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(nomineeView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(eSignView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(segmentView, Constants.lightbackgroundStartColor
                    , Constants.lightbackgroundEndColor, 270);
        } else {
            // The dark branch uses the dark theme's three colours for the parent, matching the
            // light branch's layout.
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);
            View basicKycView = findViewById(R.id.llBasicKyc);
            View mobileView = findViewById(R.id.llMobile);
            View emailView = findViewById(R.id.llEmail);
            View fatcaView = findViewById(R.id.llFatca);
            View addressView = findViewById(R.id.llAddress);
            View bankView = findViewById(R.id.llBank);
            View dematView = findViewById(R.id.llDemat);
            View othersView = findViewById(R.id.llOthers);
            View nomineeView = findViewById(R.id.llNominee);
            View eSignView = findViewById(R.id.llESign);
            View segmentView = findViewById(R.id.llSegmentActivation);
            // Dark mode passes the dark start colour as both ends of each tile, while the light
            // branch passes distinct start and end colours.
            AndroidUtils.applyRkycGradientBackground(basicKycView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(mobileView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(emailView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(fatcaView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(addressView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(bankView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(dematView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(othersView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(nomineeView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(eSignView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(segmentView, Constants.darkbackgroundStartColor
                    , Constants.darkbackgroundStartColor, 270);
        }
    }

    /**
     * Decides the last step before the e-sign choice. IPV is needed when the basic details changed
     * and IPVforKYC holds "1", or when either address changed and IPVforAddress holds "1". If IPV
     * is needed and not yet done, an IPV OTP is requested instead. Otherwise, when nominees are
     * being updated, the three shares must add up to exactly 100 before callEsignAlert runs.
     */
    private void esignValidation() {
        if ((Constants.IPVforKYC.contains("1") && Constants.BasicKycFlag.contains("1")) ||
                (Constants.IPVforAddress.contains("1") && Constants.AddressFlag.contains("1"))
                || (Constants.IPVforAddress.contains("1") && Constants.CorressAddressFlag.contains("1"))) {
            // ServiceCallIPV sends the OTP request, and its reply goes to NewKycActivity$9.
            // Nothing here goes on to the e-sign dialog in this case.
            if (!Constants.IpvCompleted) {
                ServiceCallIPV();
            } else {

                if (Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                    // Integer.parseInt accepts only plain whole numbers. A share such as "50.0" or
                    // an empty string throws NumberFormatException, which the catch in onClick
                    // swallows without a message. jsonParsingNominee stores server shares through
                    // wholeNumberFormat, so shares loaded that way have no decimals.
                    int share1= Integer.parseInt(Constants.NomSharePer1);
                    int share2= Integer.parseInt(Constants.NomSharePer2);
                    int share3= Integer.parseInt(Constants.NomSharePer3);

                    // For example, shares 50, 30 and 20 sum to 100 and open the e-sign dialog; 50,
                    // 30 and 0 sum to 80 and show the alert instead.
                    if (share1+share2+share3==100){
                        callEsignAlert();
                    }else {
                        alertMsg("Share % of all nominee should 100%");
                    }
                } else {
                    callEsignAlert();
                }
            }
        } else {

            // When no IPV is needed, the same nominee share check applies before callEsignAlert.
            if (Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                int share1= Integer.parseInt(Constants.NomSharePer1);
                int share2= Integer.parseInt(Constants.NomSharePer2);
                int share3= Integer.parseInt(Constants.NomSharePer3);

                if (share1+share2+share3==100){
                    callEsignAlert();
                }else {
                    alertMsg("Share % of all nominee should 100%");
                }

            } else {
                callEsignAlert();
            }
        }
    }

    /**
     * When the basic details or either address changed, a signature file name and a photo file
     * name must both exist before the e-sign dialog. If either is missing, RycProofUpload opens to
     * collect them. Any other change goes straight to the dialog.
     */
    private void callEsignAlert() {
        if (Constants.BasicKycFlag.contains("1") ||
                Constants.AddressFlag.contains("1") ||
                Constants.CorressAddressFlag.contains("1")) {

            if (!Constants.RKYCSignatureFileName.isEmpty()&&!Constants.RkycPhotoFile.isEmpty()) {
                alertEsignDialog();
            } else {
                startActivity(new Intent(NewKycActivity.this, RycProofUpload.class));
            }

        } else {
            alertEsignDialog();

        }
    }

    //Service Call
    public void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        // Sends one SOAP call on a new thread and posts the result to the UI thread. Success
        // handling runs only while serviceState is "start". A Throwable of any kind shows a
        // blocking alert whose OK closes every activity in the task. Callers must fill every array
        // slot first, because each one is added to the request.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final String methodNameNew = methodName;
                    String METHOD_NAME = methodNameNew;

                    // One SoapObject per call, named after the server method; each PropertyInfo
                    // becomes a child element, in array order.
                    SoapObject request = new SoapObject(
                            Constants.NAMESPACE, METHOD_NAME);
                    for (int i = 0; i < p.length; i++) {
                        request.addProperty(p[i]);
                    }

                    // Registering MarshalBase64 lets byte-array values be written as Base64 text
                    // in the envelope.
                    MarshalBase64 marshal = new MarshalBase64();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    marshal.register(envelope);
                    // Uses SOAP 1.1 with dotNet off and implicit types on, so parameters go out
                    // without xsi:type attributes.
                    envelope.dotNet = false;
                    envelope.implicitTypes = true;
                    envelope.setOutputSoapObject(request);
                    // The second argument is the transport timeout in milliseconds, so a call
                    // waits up to 50 seconds.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.URL
                            , 50000);

                    // The SOAP action is the namespace with the method name appended; it must
                    // match what the server expects for that method.
                    androidHttpTransport.call(Constants.NAMESPACE + methodNameNew,
                            envelope);
                    final Object response = envelope.getResponse();

                    // A reply arriving after onStop is dropped here, including the step that hides
                    // the progress bar. The failure path below has no such check.
                    if (serviceState.equals("start")) {
                        NewKycActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                // A non-null response containing "Failed" shows a blocking alert
                                // and ends the whole task when the user taps OK. Any other
                                // response goes on as NewKycActivity$9 reads it.
                                if (response != null && response.toString().contains("Failed")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Please check connectivity or contact support");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // finishAffinity closes this activity and every
                                                    // activity below it in the task that shares its
                                                    // affinity. The compat call covers versions before
                                                    // API 17.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                        finishAffinity();
                                                    } else {
                                                        ActivityCompat.finishAffinity(NewKycActivity.this);
                                                    }

                                                }
                                            });
                                    alertDialog.show();
                                    TextView textView = alertDialog
                                            .findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(getApplicationContext(),R.font.times_new_roman);
                                    textView.setTypeface(face);
                                } else if (response != null) {
                                    new NewKycActivity$9(NewKycActivity.this, methodName, p).fileHandler(response.toString());
                                }
                            }
                        });
                    }

                } catch (final Throwable e) {
                    // Network, timeout and parsing failures all land here. The alert cannot be
                    // closed by tapping outside, and OK ends the task as above.
                    NewKycActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Sorry, there was a problem connecting to the server.");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                finishAffinity();
                                            } else {
                                                ActivityCompat.finishAffinity(NewKycActivity.this);
                                            }
                                        }
                                    });
                            alertDialog.show();
                            TextView textView = alertDialog
                                    .findViewById(android.R.id.message);
                            Typeface face = ResourcesCompat.getFont(getApplicationContext(),R.font.times_new_roman);
                            textView.setTypeface(face);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Same transport as initiateSerViceCall, used for the e-sign update, but it reads the result
     * differently. An empty reply is taken as success, and a "Failed" reply shows an alert that
     * only closes itself. Anything else goes to NewKycActivity$18. Failures show the exception
     * message and leave the user on this screen.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] p) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final String methodNameNew = methodName;
                    String METHOD_NAME = methodNameNew;

                    SoapObject request = new SoapObject(
                            Constants.NAMESPACE, METHOD_NAME);
                    for (int i = 0; i < p.length; i++) {
                        request.addProperty(p[i]);
                    }

                    MarshalBase64 marshal = new MarshalBase64();
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    marshal.register(envelope);
                    envelope.dotNet = false;
                    envelope.implicitTypes = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.URL
                            , 50000);

                    androidHttpTransport.call(Constants.NAMESPACE + methodNameNew,
                            envelope);
                    final Object response = envelope.getResponse();

                    if (serviceState.equals("start")) {
                        NewKycActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                // A null reply and the text "null" both count as empty. Success is
                                // then shown only if at least one segment box was ticked for
                                // activation or deactivation; otherwise only the progress bar is
                                // hidden.
                                if (response == null || response.toString().trim().equals("null")) {
                                    int segmentActivationCheck = 0;
                                    int segmentDeactivationCheck = 0;

                                    // Counts entries equal to "TRUE", ignoring case. For example,
                                    // lists [TRUE, false] and [false] give counts of 1 and 0,
                                    // which is enough for the success alert.
                                    for (int i = 0; i < Constants.rkycSegmentActvationIsChecked.size(); i++) {
                                        if (Constants.rkycSegmentActvationIsChecked.get(i).equalsIgnoreCase("TRUE")) {
                                            segmentActivationCheck++;
                                        }
                                    }
                                    for (int i = 0; i < Constants.rkycSegmentDeActvationIsChecked.size(); i++) {
                                        if (Constants.rkycSegmentDeActvationIsChecked.get(i).equalsIgnoreCase("TRUE")) {
                                            segmentDeactivationCheck++;
                                        }
                                    }

                                    // Only ticked segments lead to this alert; it cannot be closed
                                    // by tapping outside.
                                    if (segmentActivationCheck > 0 || segmentDeactivationCheck > 0) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Segment Activation/Deactivation Success");
                                        alertDialog.setIcon(R.drawable.successfully);
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // CLEAR_TOP reuses an existing MISReportMenu in the
                                                        // back stack and removes the activities above it,
                                                        // including this one; if there is none, a new one
                                                        // starts.
                                                        Intent intent = new Intent(NewKycActivity.this, MISReportMenu.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                });
                                        alertDialog.show();
                                        TextView textView = alertDialog
                                                .findViewById(android.R.id.message);
                                        Typeface face = ResourcesCompat.getFont(getApplicationContext(), R.font.times_new_roman);
                                        textView.setTypeface(face);
                                    }
                                } else if (response.toString().contains("Failed")) {
                                    // Unlike the same text in initiateSerViceCall, OK here only
                                    // dismisses the alert, so the user stays on the screen.
                                    AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Please check connectivity or contact support");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });
                                    alertDialog.show();
                                    TextView textView = alertDialog
                                            .findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(getApplicationContext(),R.font.times_new_roman);
                                    textView.setTypeface(face);
                                } else {
                                    // Any other non-empty reply goes to NewKycActivity$18 along
                                    // with the method name and parameters.
                                    new NewKycActivity$18(NewKycActivity.this, methodName, p).fileHandler(response.toString());
                                }
                            }

                        });

                    }

                } catch (final Throwable e) {
                    // Runs even after onStop, since this path does not check serviceState.
                    NewKycActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            // The exception message is appended to the alert text, and OK only
                            // dismisses the dialog.
                            alertDialog.setMessage("Sorry, there was a problem connecting to the server." + e.getMessage());
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                            TextView textView = alertDialog
                                    .findViewById(android.R.id.message);
                            Typeface face = ResourcesCompat.getFont(getApplicationContext(),R.font.times_new_roman);
                            textView.setTypeface(face);
                        }
                    });
                }
            }
        });
        thread.start();
    }



    /**
     * Clears and re-inflates the menu each time it is about to show, so items are not added twice
     * and the greeting uses the current Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Every tap first repaints all tiles in their default style, then the switch decides whether
     * the tapped section may open. A blocked tap shows an alert and leaves the current fragment in
     * place with no tile highlighted. The transaction begun here is committed only when a fragment
     * is placed.
     */
    @Override
    public void onClick(View view) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The reset runs before the checks, so the previous highlight is gone even when the
            // tap is refused.
            if (Constants.isDarkMOdeOn) {
                AndroidUtils.rkycDefaultGradient(basicKycLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(fatcaLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(mobileLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(dematLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(bankLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(eSignLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(othersLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(nomineeLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(segmentLayout, NewKycActivity.this,
                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            } else {
                AndroidUtils.rkycDefaultGradient(basicKycLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(fatcaLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(mobileLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(dematLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(bankLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(eSignLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(othersLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(nomineeLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(segmentLayout, NewKycActivity.this,
                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            }
            // Two groups exclude each other until e-sign. Basic, email, mobile and address open
            // only while the others, bank, demat, nominee and segment flags are not "1". FATCA,
            // bank, demat, nominee, others and segment open only while the basic, email, mobile
            // and both address flags are not "1".
            switch (view.getId()) {
                case R.id.llBasicKyc:
                    // The basic tile skips the RekycKRACompleted check, which every other section
                    // tile except e-sign makes.
                    if (!Constants.rkycOthersFlag.equalsIgnoreCase("1")&&
                            !Constants.rkycBankFlag.equalsIgnoreCase("1")&&
                            !Constants.rkycDematFlag.equalsIgnoreCase("1")&&
                            !Constants.RkycUpdateNominee.equalsIgnoreCase("1")&&
                            !Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        // The highlight is applied first and defaultClick then resets the other
                        // tiles; defaultClick leaves the basic tile alone, so the highlight stays.
                        defaultClick();
                        // Each allowed tap places a fresh fragment instance and keeps a reference
                        // in basicFragment.
                        basicFragment = new RKYCBasicFrag();
                        transaction.replace(R.id.frameLayoutFragmentContainer,
                                basicFragment);
                        transaction.commit();
                    } else {
                        alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                    }
                    break;
                case R.id.llEmail:
                    // A KRA status of "N", in any letter case, blocks this section. An empty
                    // status, as left by onBackPressed, lets it through.
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    }else {
                        if (!Constants.rkycOthersFlag.equalsIgnoreCase("1") &&
                                !Constants.rkycBankFlag.equalsIgnoreCase("1") &&
                                !Constants.rkycDematFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycUpdateNominee.equalsIgnoreCase("1") &&
                                !Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(emailLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(emailLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            // Each allowed tap places a fresh fragment instance in the container,
                            // with no back-stack entry.
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCEmailFrag());
                            transaction.commit();
                        } else {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }
                    break;
                case R.id.llMobile:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    }else {
                        if (!Constants.rkycOthersFlag.equalsIgnoreCase("1")&&
                                !Constants.rkycBankFlag.equalsIgnoreCase("1")&&
                                !Constants.rkycDematFlag.equalsIgnoreCase("1")&&
                                !Constants.RkycUpdateNominee.equalsIgnoreCase("1")&&
                                !Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(mobileLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(mobileLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCMobileFrag());
                            transaction.commit();
                        } else {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }

                    break;
                case R.id.llAddress:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    } else {
                        if (!Constants.rkycOthersFlag.equalsIgnoreCase("1") &&
                                !Constants.rkycBankFlag.equalsIgnoreCase("1") &&
                                !Constants.rkycDematFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycUpdateNominee.equalsIgnoreCase("1") &&
                                !Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(addressLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(addressLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCAddressFrag());
                            transaction.commit();
                        } else {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }

                    break;
                case R.id.llFatca:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    }else {
                        // The FATCA section is refused while a basic, email, mobile,
                        // correspondence or permanent address change is flagged.
                        if (!Constants.BasicKycFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycEmailFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycmobileFlag.equalsIgnoreCase("1") &&
                                !Constants.CorressAddressFlag.equalsIgnoreCase("1") &&
                                !Constants.AddressFlag.equalsIgnoreCase("1")) {

                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(fatcaLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(fatcaLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCFatcaFrag());

                            transaction.commit();

                        } else {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }

                    break;
                case R.id.llBank:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    }else {
                        if (!Constants.BasicKycFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycEmailFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycmobileFlag.equalsIgnoreCase("1") &&
                                !Constants.CorressAddressFlag.equalsIgnoreCase("1") &&
                                !Constants.AddressFlag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(bankLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(bankLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCBankFrag());

                            transaction.commit();


                        } else {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }

                    break;
                case R.id.llDemat:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    }else {
                        if (!Constants.BasicKycFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycEmailFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycmobileFlag.equalsIgnoreCase("1") &&
                                !Constants.CorressAddressFlag.equalsIgnoreCase("1") &&
                                !Constants.AddressFlag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(dematLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(dematLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCDematFrag());
                            transaction.commit();

                        } else {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }

                    break;
                case R.id.llNominee:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    } else {
                        if (!Constants.BasicKycFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycEmailFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycmobileFlag.equalsIgnoreCase("1") &&
                                !Constants.CorressAddressFlag.equalsIgnoreCase("1") &&
                                !Constants.AddressFlag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(nomineeLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(nomineeLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            // Tagged "rkycnominee", so the nominee fragment can be looked up by
                            // tag as well as by container id.
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RycNomineeUtil(), "rkycnominee");
                            transaction.commit();

                        } else {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }
                    break;

                case R.id.llOthers:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    } else {
                        if (!Constants.BasicKycFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycEmailFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycmobileFlag.equalsIgnoreCase("1") &&
                                !Constants.CorressAddressFlag.equalsIgnoreCase("1") &&
                                !Constants.AddressFlag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(othersLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(othersLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            transaction.replace(R.id.frameLayoutFragmentContainer, new RKYCOthersDetail());
                            transaction.commit();

                        } else {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }
                    break;

                case R.id.llESign:
                    // An address change, tested with equals("1"), must also be marked complete
                    // before e-sign. This check runs before the enableESign check.
                    if ((Constants.AddressFlag.equals("1") || Constants.CorressAddressFlag.equals("1")) && !Constants.AddressCompletedFlag) {
                        alertMsg("Your Address Modification is Incomplete. Please complete this process to enable E-sign Confirmation");
                    } else {
                        // enableESign must be true before validation starts; onBackPressed resets
                        // it to false.
                        if (Constants.enableESign) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(eSignLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(eSignLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // esignValidation may open a proof-upload screen, send an IPV OTP
                            // request, show a share alert or open the contact choice.
                            esignValidation();

                        } else {
                            alertMsg("Please complete atleast one modification before proceeding to E-sign");
                        }
                    }
                    break;
                case R.id.llSegmentActivation:
                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");
                    } else {
                        if (!Constants.BasicKycFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycEmailFlag.equalsIgnoreCase("1") &&
                                !Constants.RkycmobileFlag.equalsIgnoreCase("1") &&
                                !Constants.CorressAddressFlag.equalsIgnoreCase("1") &&
                                !Constants.AddressFlag.equalsIgnoreCase("1")) {
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(segmentLayout, NewKycActivity.this,
                                        Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(segmentLayout, NewKycActivity.this,
                                        Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }
                            // The segment list is fetched only while Constants.rkycSegment is
                            // empty. In that case the lookup call runs and its reply goes to
                            // NewKycActivity$9; when the list is already filled, the fragment
                            // opens directly.
                            if (Constants.rkycSegment.isEmpty()) {
                                getSegmentServiceCall();
                            } else {
                                // Tagged "rkycsegment" and kept in segmentFragment so it can be
                                // reached later.
                                segmentFragment = new SegmentActivationDeactivationUtil();
                                transaction.replace(R.id.frameLayoutFragmentContainer, segmentFragment, "rkycsegment");
                                transaction.commit();
                            }
                        } else {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                    }
                    break;

            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests an IPV OTP for this client with six parameters, sent through initiateSerViceCall.
     * The progress bar is shown first and hidden when the reply or an error arrives.
     */
    private void ServiceCallIPV() {
        progressBar.setVisibility(View.VISIBLE);

        // Every slot gets a new PropertyInfo first, so the name and value setters below can be
        // called on each one.
        PropertyInfo[] p = new PropertyInfo[6];
        for (int i = 0; i < p.length; i++) {
            p[i] = new PropertyInfo();

        }
        p[0].setName("tcClientcode");
        p[0].setValue(Constants.LD_UID);
        p[1].setName("lcFirmnumber");
        p[1].setValue(Constants.ConLDFirmNum);
        p[2].setName("lcFinancialYear");
        p[2].setValue(Constants.ConLDFinYrs);
        p[3].setName("lcBranchId");
        p[3].setValue(Constants.ConBranchId);
        p[4].setName("lcDataString");
        p[4].setValue(Constants.LD_ConStr);
        p[5].setName("tcCallingfor");
        // tcCallingfor is the fixed value "REKYC" for this screen.
        p[5].setValue("REKYC");

        // serviceState must be "start" before the call, or the reply would be dropped.
        serviceState = "start";
        initiateSerViceCall("IPVOtp", p);
    }

    /**
     * Shows a fixed failure alert; the document id, error code and message passed in are not shown
     * to the user.
     */
    public void onSigningFailure(String docuId, int errCode,
                                 String errMsg) {
        AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Failed to process your Esign. Please try again Later");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
        TextView textView = alertDialog
                .findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
        textView.setTypeface(face);
    }

    /**
     * The signed data argument is not passed on; only the document id and the static RekycDocRefNo
     * go to the server.
     */
    public void onSigningSuccess(String docuId, String signeddocData) {
        ServiceEsignSuccess(docuId, RekycDocRefNo);
    }

    /**
     * Reports the signed document to the server through the upload variant. An empty reply, with
     * segments ticked, ends in the success alert and the move to MISReportMenu.
     */
    private void ServiceEsignSuccess(String docuId, String Docid) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager mgr = (InputMethodManager) getSystemService(NewKycActivity.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // caught, and the request is still built and sent.
            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


        } catch (Exception e) {
            e.getMessage();
        }

        // Twelve parameters, all named and filled. tcEsignfileinfo goes out empty, and
        // tlCalledfromClosure as the text "false".
        PropertyInfo[] p = new PropertyInfo[12];
        for (int i = 0; i < p.length; i++) {
            p[i] = new PropertyInfo();

        }
        p[0].setName("lcFirmNumber");
        p[0].setValue(Constants.ConLDFirmNum);
        p[1].setName("lcFinancialYear");
        p[1].setValue(Constants.ConLDFinYrs);
        p[2].setName("lcBranchId");
        p[2].setValue(Constants.ConBranchId);
        p[3].setName("lcDataString");
        p[3].setValue(Constants.LD_ConStr);
        p[4].setName("tnAngleselection");
        p[4].setValue(Constants.RekycAngleSel);

        p[5].setName("tcDocumentId");
        p[5].setValue(docuId);

        p[6].setName("tcClientcode");
        p[6].setValue(Constants.LD_UID);
        // The reference number is the static RekycDocRefNo, passed in by onSigningSuccess.
        p[7].setName("tnEkycDocumentrefno");
        p[7].setValue(Docid);
        p[8].setName("tcEsignmethod");
        p[8].setValue(Constants.EsignMethod);
        p[9].setName("tcEsignPdffilename");
        p[9].setValue(NSDLFileName);
        p[10].setName("tcEsignfileinfo");
        p[10].setValue("");
        p[11].setName("tlCalledfromClosure");
        p[11].setValue("false");

        // Uses the upload variant, so a "Failed" reply leaves the user on the screen instead of
        // closing the task.
        serviceState = "start";
        initiateSerViceCallUpload("UpdateEsignbdet", p);

    }

    /**
     * Builds the full modification request from Constants and sends it as updateKycdata through
     * initiateSerViceCall. All 57 slots first get a neutral default, empty text or "0". Sections
     * with data then overwrite their slots, so an override must come after its default. Both
     * buttons of alertEsignDialog call this after setting selectedContact.
     */
    public void ServiceCallUpdate() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager mgr = (InputMethodManager) getSystemService(NewKycActivity.INPUT_METHOD_SERVICE);
            // The same hide-keyboard step as in ServiceEsignSuccess; a null focus is caught and
            // the request still goes out.
            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


        } catch (Exception e) {
            e.getMessage();
        }
        // Index positions fix the element order in the request. Adding a field means growing the
        // array and naming the new slot; an unnamed slot would still be sent.
        PropertyInfo[] p = new PropertyInfo[57];
        for (int i = 0; i < p.length; i++) {
            p[i] = new PropertyInfo();

        }
        // Slots 0 to 5 carry the session and client identifiers that every call in this class
        // sends.
        p[0].setName("lcFirmNumber");
        p[0].setValue(Constants.ConLDFirmNum);
        p[1].setName("lcFinancialYear");
        p[1].setValue(Constants.ConLDFinYrs);
        p[2].setName("lcBranchId");
        p[2].setValue(Constants.ConBranchId);
        p[3].setName("lcDataString");
        p[3].setValue(Constants.LD_ConStr);
        p[4].setName("tnAngleselection");
        p[4].setValue(Constants.RekycAngleSel);

        p[5].setName("tcClientcode");
        p[5].setValue(Constants.LD_UID);
        p[6].setName("tcRequstType");
        // This reads element 0 of ArryList, which the parsed server response fills. An empty list
        // sends an empty request type.
        p[6].setValue(ArryList.isEmpty() ? "" : ArryList.get(0).getCREQUESTTYPE());
        p[7].setName("tcMobile");
        p[7].setValue("");
        p[8].setName("tcEmailaddress");
        p[8].setValue("");
        p[9].setName("tcKYCstring");
        p[9].setValue("");
        p[10].setName("tcCorrAddressstring");
        p[10].setValue("");
        p[11].setName("tcPfrAddressstring");
        p[11].setValue("");
        p[12].setName("tcFatcastring");
        p[12].setValue("");
        p[13].setName("tpDocimageforAddress");
        p[13].setValue("");
        p[14].setName("tpDocimageforKYC");
        p[14].setValue("");
        p[15].setName("tpDocimageforFatca");
        p[15].setValue("");
        p[16].setName("tcBankdetails");
        p[16].setValue("");
        p[17].setName("tcBankdocument");
        p[17].setValue("");
        p[18].setName("tcDematdetails");
        p[18].setValue("");
        p[19].setName("tcDematdocument");
        p[19].setValue("");
        // The tn flags default to "0" and are switched to "1", or to a section's own flag, further
        // down.
        p[20].setName("tnUpdateKYC");
        p[20].setValue("0");
        p[21].setName("tnUpdateperaddress");
        p[21].setValue("0");
        p[22].setName("tnUpdateCorraddress");
        p[22].setValue("0");
        p[23].setName("tnUpadateFatca");
        p[23].setValue("0");
        p[24].setName("tnUpdateMobile");
        p[24].setValue("0");
        p[25].setName("tnUpdatEmail");
        p[25].setValue("0");
        p[26].setName("tnUpdateBank");
        p[26].setValue("0");
        p[27].setName("tnUpdateDemat");
        p[27].setValue("0");
        p[28].setName("tcuserid");
        p[28].setValue(Constants.LD_UID);
        p[29].setName("tcDeviceinfo");
        // Device info is "Android " followed by Constants.ModelName.
        p[29].setValue("Android " + Constants.ModelName);
        p[30].setName("tcIdentifier");
        // The contact chosen for the e-sign OTP.
        p[30].setValue(selectedContact);
        p[31].setName("tcAddressasperKRA");
        p[31].setValue("N");
        p[32].setName("tnEkycDocreferenceno");
        p[32].setValue("0");
        p[33].setName("tcEsignmethod");
        p[33].setValue(Constants.EsignMethod);
        p[34].setName("tcClientname");
        p[34].setValue(Constants.UserName);
        p[35].setName("tcEmailFamily");
        p[35].setValue("");
        p[36].setName("tcEconfirmation");
        p[36].setValue("");
        p[37].setName("tcMobilefamily");
        p[37].setValue("");
        p[38].setName("tnUpdateOtherdetails");
        p[38].setValue("0");
        p[39].setName("tcOtherdetails");
        p[39].setValue("");
        p[40].setName("tcIPVproofdetails");
        p[40].setValue("");
        p[41].setName("tcDepository");
        // Filled from CDEPOSITORY by jsonParsing.
        p[41].setValue(Constants.RkycDepository);
        p[42].setName("tnInternetsoftware");
        p[42].setValue(Constants.InternetSoftwareProvider);
        p[43].setName("tcKRAAddressIPV");
        p[43].setValue("N");
        p[44].setName("tcClientSignaturefile");
        p[44].setValue(Constants.RKYCSignatureFileName);
        // The basic KYC slots are overwritten on every call, not only when BasicKycFlag is "1".
        // While the flag is "0", jsonParsing fills basickycData from the server row, so unchanged
        // data is still sent.
        p[9].setName("tcKYCstring");
        p[9].setValue(Constants.basickycData);
        p[14].setName("tpDocimageforKYC");
        // The document field is name, tilde, IPV value, tilde. For example, "b.png" and "ipv" give
        // "b.png~ipv~", and two empty values give "~~".
        p[14].setValue(Constants.RKYCBasicFileName + "~" + Constants.IPVRKyc + "~");
        p[20].setName("tnUpdateKYC");
        p[20].setValue(Constants.BasicKycFlag);
        // FATCA, bank and demat each switch on only when their data string is non-empty; their
        // document field is the file name followed by one tilde.
        if (!Constants.FatcIncomeData.isEmpty()) {
            p[12].setName("tcFatcastring");
            p[12].setValue(Constants.FatcIncomeData);
            p[15].setName("tpDocimageforFatca");
            p[15].setValue(Constants.RKYCFatcaFileName + "~");
            p[23].setName("tnUpadateFatca");
            p[23].setValue("1");
        }
        if (!Constants.bankData.isEmpty()) {
            p[16].setName("tcBankdetails");
            p[16].setValue(Constants.bankData);
            p[17].setName("tcBankdocument");
            p[17].setValue(Constants.RYCBankFileName + "~");
            p[26].setName("tnUpdateBank");
            p[26].setValue("1");

        }
        if (!Constants.dpData.isEmpty()) {
            p[18].setName("tcDematdetails");
            p[18].setValue(Constants.dpData);
            p[19].setName("tcDematdocument");
            p[19].setValue(Constants.RKYCDEmatFileName + "~");
            p[27].setName("tnUpdateDemat");
            p[27].setValue("1");
        }

        // Both address strings and both address flags are sent on every call. With a flag of "0",
        // the string holds the server's current address, built in jsonParsing.
        p[10].setName("tcCorrAddressstring");
        p[10].setValue(Constants.CoaddressData);


        p[11].setName("tcPfrAddressstring");
        p[11].setValue(Constants.addressData);
        p[13].setName("tpDocimageforAddress");
        // Uses the same name~IPV~ layout as the KYC document field.
        p[13].setValue(Constants.RKYCADDRESSFILENAME + "~" + Constants.IPVRKyc + "~");
        p[21].setName("tnUpdateperaddress");
        p[21].setValue(Constants.AddressFlag);
        p[22].setName("tnUpdateCorraddress");
        p[22].setValue(Constants.CorressAddressFlag);


        // Mobile is sent only when, after trimming, the checker setting is "Y" and the mobile flag
        // is "1". Otherwise the empty defaults above stay.
        if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycmobileFlag.trim().equals("1")) {
            p[24].setName("tnUpdateMobile");
            p[24].setValue("1");
            p[7].setName("tcMobile");
            p[7].setValue(Constants.RkycNewMobile);
            p[37].setName("tcMobilefamily");
            p[37].setValue(Constants.EmailMobileFamily);
        }
        // Email follows the same rule and also carries the family and e-confirmation values.
        if (Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycEmailFlag.trim().equals("1")) {
            p[25].setName("tnUpdatEmail");
            p[25].setValue("1");
            p[8].setName("tcEmailaddress");
            p[8].setValue(Constants.RkycNewEmail);
            p[35].setName("tcEmailFamily");
            p[35].setValue(Constants.EmailFamily);
            p[36].setName("tcEconfirmation");
            p[36].setValue(Constants.EmailEConfirmFamily);
        }
        // Other details switch on when OtherDetails is non-empty; its proof file name goes into
        // tcIPVproofdetails with a trailing tilde.
        if (!Constants.OtherDetails.isEmpty()) {
            p[38].setName("tnUpdateOtherdetails");
            p[38].setValue("1");
            p[39].setName("tcOtherdetails");
            p[39].setValue(Constants.OtherDetails);
            p[40].setName("tcIPVproofdetails");
            p[40].setValue(Constants.RKYCOtherDetailsFileName + "~");
        }
        // Sends "Y" only after IPV has been completed in this session; otherwise the "N" default
        // stays.
        if (Constants.IpvCompleted) {
            p[43].setName("tcKRAAddressIPV");
            p[43].setValue("Y");

        }

        // tnUpdatenominee is passed through unchanged from RkycUpdateNominee.
        p[45].setName("tnUpdatenominee");
        p[45].setValue(Constants.RkycUpdateNominee);
        p[46].setName("tcNomineedetails");
        String nomOut1 = "";
        String nomOut2 = "";
        String nomOut3 = "";

        // The three nominee strings are packed to the front, each followed by "|", and empty ones
        // are skipped. With tab 1 empty, tab 2 "B" and tab 3 "C": tab 2 goes into nomOut1 as "B|".
        // Tab 3 then finds nomOut2 empty and nomOut1 filled, so it goes into nomOut2. The result
        // is "B|C|".
        if (!Constants.EkycNomineeTab1.isEmpty()) {
            nomOut1 = nomOut1 + Constants.EkycNomineeTab1 + "|";
        }

        if (!Constants.EkycNomineeTab2.isEmpty()) {
            if (!nomOut1.isEmpty()) {
                nomOut2 = nomOut2 + Constants.EkycNomineeTab2 + "|";
            } else {
                nomOut1 = nomOut1 + Constants.EkycNomineeTab2 + "|";
            }
        }
        if (!Constants.EkycNomineeTab3.isEmpty()) {
            if (!nomOut2.isEmpty()) {
                nomOut3 = nomOut3 + Constants.EkycNomineeTab3 + "|";
            } else {
                if (!nomOut1.isEmpty()) {
                    nomOut2 = nomOut2 + Constants.EkycNomineeTab3 + "|";
                } else {
                    nomOut1 = nomOut1 + Constants.EkycNomineeTab3 + "|";
                }
            }
        }
        // At most three parts are joined; with all tabs empty the field is sent empty.
        String nomOut = nomOut1 + nomOut2 + nomOut3;
        p[46].setValue(nomOut);
        String nomineeDoc = "";
        // Each non-empty proof file name is appended with a trailing "~", in the order 1, 2, 3.
        // For example, empty, "b.png" and "c.png" give "b.png~c.png~".
        if (!Constants.RkycNomineeProof1FileName.isEmpty()) {
            nomineeDoc = nomineeDoc + Constants.RkycNomineeProof1FileName + "~";
        }
        if (!Constants.RkycNomineeProof2FileName.isEmpty()) {
            if (!nomineeDoc.isEmpty()) {
                nomineeDoc = nomineeDoc + Constants.RkycNomineeProof2FileName + "~";
            } else {
                nomineeDoc = nomineeDoc + Constants.RkycNomineeProof2FileName + "~";
            }
        }
        if (!Constants.RkycNomineeProof3FileName.isEmpty()) {
            if (!nomineeDoc.isEmpty()) {
                nomineeDoc = nomineeDoc + Constants.RkycNomineeProof3FileName + "~";
            } else {
                nomineeDoc = nomineeDoc + Constants.RkycNomineeProof3FileName + "~";
            }
        }


        p[47].setName("tcNomineeproof");
        p[47].setValue(nomineeDoc);
        p[48].setName("tcNomineeopted");
        // The opt-in and opt-out values are sent as stored; onBackPressed resets both to "N".
        p[48].setValue(Constants.NomineeOptIn);
        p[49].setName("tcNomineeoptout");
        p[49].setValue(Constants.NomineeOptOut);
        p[50].setName("tcPhotofile");
        // The photo file name is one of the two names callEsignAlert requires when basic or
        // address details changed.
        p[50].setValue(Constants.RkycPhotoFile);

        p[51].setName("tnUpdateSegment");
        // The segment flag is "0" only when both the activation and deactivation strings are
        // empty; if either is set, "1" is sent.
        if (Constants.rkycDeactivationString.isEmpty() && Constants.rkycActivationString.isEmpty()) {
            p[51].setValue("0");
        } else {
            p[51].setValue("1");
        }
        p[52].setName("tcSegmentActivationdetails ");
        p[52].setValue(Constants.rkycActivationString);
        p[53].setName("tcSegmentDeActivationdetails ");
        p[53].setValue(Constants.rkycDeactivationString);
        p[54].setName("tcSegmentproofdetails");
        // The segment proof and brokerage scheme values are sent as stored in Constants.
        p[54].setValue(Constants.rkycSegmentProof);
        p[55].setName("tcSchemecode");
        p[55].setValue(Constants.rkycSegmentBrokerageSchemeCode);
        p[56].setName("tcSchemedetails");
        p[56].setValue(Constants.rkycSegmentBrokerage);



        serviceState = "start";
        // Goes through initiateSerViceCall, so a "Failed" reply closes the task and any other
        // non-null reply goes to NewKycActivity$9.
        initiateSerViceCall("updateKycdata", p);
    }

    /**
     * With showBackAlert set, back only opens a dialog: "Cancel" wipes the session in Constants
     * and opens MISReportMenu with CLEAR_TOP, and "Do not Cancel" closes the dialog. With it
     * unset, a shorter wipe runs, then the default back handling. Any exception is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (NewKycActivity.showBackAlert) {
                AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Do you want to cancel your Modification. Your validated data will be lost if you cancel.");
                alertDialog.setIcon(R.drawable.spam);
                // The wipe returns every section flag to "0", empties the data strings and
                // document lists, resets the nominee shares to "0" and the opt flags to "N", and
                // cancels the OTP timer. The next visit then starts again from server data.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel",
                        (dialog, which) -> {
                            Constants.basickycData="";
                            Constants.RekycResponse="";
                            Constants.addressData = "";
                            Constants.CoaddressData = "";
                            Constants.bankData = "";
                            Constants.dpData = "";
                            Constants.RkycmobileFlag = "0";
                            Constants.RkycEmailFlag = "0";
                            Constants.FatcIncomeData = "";
                            Constants.enableESign=false;
                            Constants.basicDocuments.clear();
                            Constants.fatcaDocuments.clear();
                            Constants.OtherDetails="";
                            Constants.addressDocuments.clear();
                            Constants.CoaddressDocuments.clear();
                            Constants.bankDocuments.clear();
                            Constants.dematDocuments.clear();
                            Constants.AddressFlag = "0";
                            Constants.CorressAddressFlag = "0";
                            Constants.IpvCompleted=false;
                            Constants.OtherDetails="";
                            Constants.IPVData="";
                            Constants.IPVNormal="";
                            Constants.IPVRKyc="";
                            Constants.IPVType="";
                            Constants.IPVKRA="";

                            Constants.OtherDetails="";
                            Constants.IPVData="";
                            Constants.IPVNormal="";
                            Constants.IPVRKyc="";
                            Constants.IPVType="";
                            Constants.IPVKRA="";

                            Constants.othersDocuments.clear();
                            Constants.basickycData="";
                            Constants.RekycResponse="";
                            Constants.addressData = "";
                            Constants.CoaddressData = "";
                            Constants.bankData = "";
                            Constants.dpData = "";
                            Constants.RkycmobileFlag = "0";
                            Constants.RkycEmailFlag = "0";
                            Constants.FatcIncomeData = "";
                            Constants.enableESign=false;
                            Constants.basicDocuments.clear();
                            Constants.fatcaDocuments.clear();
                            Constants.OtherDetails="";
                            Constants.addressDocuments.clear();
                            Constants.CoaddressDocuments.clear();
                            Constants.bankDocuments.clear();
                            Constants.dematDocuments.clear();
                            Constants.othersDocuments.clear();
                            Constants.signatureDocuments.clear();
                            Constants.AddressFlag = "0";
                            Constants.CorressAddressFlag = "0";
                            RekycDocRefNo="";
                            Constants.RkycmobileFlag = "0";
                            Constants.RkycEmailFlag = "0";
                            Constants.NSDLFinalString="";
                            Constants.IpvCompleted=false;
                            Constants.OtherDetails="";
                            Constants.OtherDetails="";
                            Constants.IPVData="";
                            Constants.IPVNormal="";
                            Constants.IPVRKyc="";
                            Constants.IPVType="";
                            Constants.IPVKRA="";
                            Constants.RKYCSignatureFileName="";
                            Constants.BasicKycFlag="0";
                            Constants.AddressFlag = "0";
                            Constants.CorressAddressFlag = "0";
                            Constants.EkycPanOcrDocument.clear();
                            Constants.EkycAadharOcrDocument.clear();
                            Constants.EkycDrivingOcrDocument.clear();
                            Constants.EkycBankOcrDocument.clear();
                            Constants.imageFor="";
                            Constants.imageForPermCorres="";
                            Constants.cameraFileName="";
                            Constants.ekycNameasPan="";
                            Constants.EKyc_ShowOCR="";
                            Constants.EkycNomineeUtilTab1="";
                            Constants.EkycNomineeUtilTab2="";
                            Constants.EkycNomineeUtilTab3="";
                            Constants.EkycNomineeStatus="N";
                            Constants.NomineeOptIn="N";
                            Constants.NomineeOptOut="N";
                            Constants.IsAadharDone=false;
                            Constants.EkycAadharData="";
                            Constants.UserMobileNo="";
                            Constants.UserEmailId="";
                            Constants.EkycClientName="";
                            Constants.NomSharePer1="0";
                            Constants.NomSharePer2="0";
                            Constants.NomSharePer3="0";
                            Constants.NomGurSharePer1="0";
                            Constants.NomGurSharePer2="0";
                            Constants.NomGurSharePer3="0";
                            Constants.RkycNomineeResponse="";
                            Constants.RkycNomineeCompleted="";
                            Constants.RkycNominee1FileName="";
                            Constants.RkycNominee2FileName="";
                            Constants.RkycNominee3FileName="";
                            Constants.RkycUpdateNominee="0";
                            Constants.RkycNomineeProof1FileName="";
                            Constants.RkycNomineeProof2FileName="";
                            Constants.RkycNomineeProof3FileName="";
                            Constants.Nominee1Documents.clear();
                            Constants.Nominee2Documents.clear();
                            Constants.Nominee3Documents.clear();
                            Constants.EkycNomineeTab1 = "";
                            Constants.EkycNomineeTab2 = "";
                            Constants.EkycNomineeTab3 = "";
                            Constants.Nominee1DocumentsName.clear();
                            Constants.Nominee2DocumentsName.clear();
                            Constants.Nominee3DocumentsName.clear();
                            Constants.RKYCSignatureFileName="";
                            Constants.RkycFatcaFlag="0";
                            Constants.RkycPhotoFile="";
                            Constants.RKYCSignatureFileName="";
                            Constants.RKYCSignatureFileName="";
                            Constants.signatureDocuments.clear();
                            Constants.signatureProofUploaded=false;
                            Constants.ProofCompleted=false;
                            RekycDocRefNo="";
                            // The timer may never have been started, hence the null check.
                            if(otpTimer!=null){
                                otpTimer.cancel();
                            }
                            Constants.rkycSegment = "";
                            Constants.rkycActivationSegment = "";
                            Constants.rkycDeactivationSegment = "";
                            Constants.rkycDeactivationString = "";
                            Constants.rkycActivationString = "";
                            Constants.rkycSegmentflag = "0";
                            Constants.rkycSegmentActvationDocuments.clear();
                            Constants.rkycSegmentActvationDocumentsName.clear();
                            Constants.RekycPendingReqName="";
                            Constants.RekycKRACompleted="";
                            Constants.rkycSegmentProof = "";
                            // ArryList is cleared in place, so anything holding the same list sees
                            // it empty as well.
                            ArryList.clear();
                            Constants.rkycBankFlag="0";
                            Constants.rkycDematFlag="0";
                            Constants.rkycOthersFlag = "0";
                            Constants.rkycSegmentBrokerage = "";
                            Constants.rkycSegmentBrokerageSchemeCode ="";
                            Constants.rkycSegmentBrokerageSchemeDesc = "";
                            Constants.rkycSegmentBrokerageResponse = "";
                            Constants.rkycSegmentActvationHeader.clear();
                            Constants.rkycSegmentActvationChild.clear();
                            Constants.rkycSegmentActvationIsChecked.clear();

                            Constants.rkycSegmentDeActvationHeader.clear();
                            Constants.rkycSegmentDeActvationChild.clear();
                            Constants.rkycSegmentDeActvationIsChecked.clear();
                            Constants.NsdlCoordinates="";
                            Constants.RkycNominee1Name="";

                            // CLEAR_TOP brings an existing MISReportMenu forward and removes the
                            // activities above it.
                            Intent intent = new Intent(NewKycActivity.this, MISReportMenu.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        });
                // Dismissing leaves every field and the current fragment as they were.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Do not Cancel", (dialog, which) -> dialog.dismiss());
                alertDialog.show();
                TextView textView = alertDialog
                        .findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
                textView.setTypeface(face);

            } else {
                // This branch leaves some state as it was: the segment data, the bank, demat and
                // others flags, ArryList, RkycPhotoFile, RkycFatcaFlag, RekycKRACompleted and the
                // pending request name.
                Constants.basickycData="";
                Constants.RekycResponse="";
                Constants.addressData = "";
                Constants.CoaddressData = "";
                Constants.bankData = "";
                Constants.dpData = "";
                Constants.RkycmobileFlag = "0";
                Constants.RkycEmailFlag = "0";
                Constants.FatcIncomeData = "";
                Constants.enableESign=false;
                Constants.basicDocuments.clear();
                Constants.fatcaDocuments.clear();
                Constants.OtherDetails="";
                Constants.addressDocuments.clear();
                Constants.CoaddressDocuments.clear();
                Constants.bankDocuments.clear();
                Constants.dematDocuments.clear();
                Constants.AddressFlag = "0";
                Constants.CorressAddressFlag = "0";
                Constants.IpvCompleted=false;
                Constants.OtherDetails="";
                Constants.IPVData="";
                Constants.IPVNormal="";
                Constants.IPVRKyc="";
                Constants.IPVType="";
                Constants.IPVKRA="";

                Constants.OtherDetails="";
                Constants.IPVData="";
                Constants.IPVNormal="";
                Constants.IPVRKyc="";
                Constants.IPVType="";
                Constants.IPVKRA="";

                Constants.othersDocuments.clear();
                Constants.basickycData="";
                Constants.RekycResponse="";
                Constants.addressData = "";
                Constants.CoaddressData = "";
                Constants.bankData = "";
                Constants.dpData = "";
                Constants.RkycmobileFlag = "0";
                Constants.RkycEmailFlag = "0";
                Constants.FatcIncomeData = "";
                Constants.enableESign=false;
                Constants.basicDocuments.clear();
                Constants.fatcaDocuments.clear();
                Constants.OtherDetails="";
                Constants.addressDocuments.clear();
                Constants.CoaddressDocuments.clear();
                Constants.bankDocuments.clear();
                Constants.dematDocuments.clear();
                Constants.othersDocuments.clear();
                Constants.signatureDocuments.clear();
                Constants.AddressFlag = "0";
                Constants.CorressAddressFlag = "0";
                RekycDocRefNo="";
                Constants.RkycmobileFlag = "0";
                Constants.RkycEmailFlag = "0";
                Constants.NSDLFinalString="";
                Constants.IpvCompleted=false;
                Constants.OtherDetails="";
                Constants.OtherDetails="";
                Constants.IPVData="";
                Constants.IPVNormal="";
                Constants.IPVRKyc="";
                Constants.IPVType="";
                Constants.IPVKRA="";
                Constants.RKYCSignatureFileName="";
                Constants.BasicKycFlag="0";
                Constants.AddressFlag = "0";
                Constants.CorressAddressFlag = "0";
                Constants.EkycPanOcrDocument.clear();
                Constants.EkycAadharOcrDocument.clear();
                Constants.EkycDrivingOcrDocument.clear();
                Constants.EkycBankOcrDocument.clear();
                Constants.imageFor="";
                Constants.imageForPermCorres="";
                Constants.cameraFileName="";
                Constants.ekycNameasPan="";
                Constants.EKyc_ShowOCR="";
                Constants.EkycNomineeUtilTab1="";
                Constants.EkycNomineeUtilTab2="";
                Constants.EkycNomineeUtilTab3="";
                Constants.EkycNomineeStatus="N";
                Constants.NomineeOptIn="N";
                Constants.NomineeOptOut="N";
                Constants.IsAadharDone=false;
                Constants.EkycAadharData="";
                Constants.UserMobileNo="";
                Constants.UserEmailId="";
                Constants.EkycClientName="";
                Constants.NomSharePer1="0";
                Constants.NomSharePer2="0";
                Constants.NomSharePer3="0";
                Constants.NomGurSharePer1="0";
                Constants.NomGurSharePer2="0";
                Constants.NomGurSharePer3="0";
                Constants.RkycNomineeResponse="";
                Constants.RkycNomineeCompleted="";
                Constants.RkycNominee1FileName="";
                Constants.RkycNominee2FileName="";
                Constants.RkycNominee3FileName="";
                Constants.RkycUpdateNominee="0";
                Constants.RkycNomineeProof1FileName="";
                Constants.RkycNomineeProof2FileName="";
                Constants.RkycNomineeProof3FileName="";
                Constants.Nominee1Documents.clear();
                Constants.Nominee2Documents.clear();
                Constants.Nominee3Documents.clear();
                Constants.EkycNomineeTab1 = "";
                Constants.EkycNomineeTab2 = "";
                Constants.EkycNomineeTab3 = "";
                Constants.Nominee1DocumentsName.clear();
                Constants.Nominee2DocumentsName.clear();
                Constants.Nominee3DocumentsName.clear();
                Constants.RKYCSignatureFileName="";
                Constants.signatureDocuments.clear();
                Constants.signatureProofUploaded=false;
                if(otpTimer!=null){
                    otpTimer.cancel();
                }
                // The default back handling runs after the wipe and finishes this activity.
                super.onBackPressed();

            }
        } catch (Exception e) {
            e.getMessage();
        }


    }

    /**
     * A shared modal alert with one OK button; tapping outside does not close it. The message font
     * is set after show, because the message view exists only once the dialog is shown.
     */
    public void alertMsg(String msz) {
        AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msz);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialog.show();
        TextView textView = alertDialog
                .findViewById(android.R.id.message);
        // Loads the bundled Times New Roman font with currentActivity as the Context.
        Typeface face = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
        textView.setTypeface(face);
    }

    /**
     * Resets every tile except basicKycLayout to the default gradient. Callers highlight the basic
     * tile first and then call this.
     */
    public void defaultClick() {
        if (Constants.isDarkMOdeOn) {
            AndroidUtils.rkycDefaultGradient(fatcaLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(mobileLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(dematLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(bankLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(eSignLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(othersLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(nomineeLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(segmentLayout, NewKycActivity.this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
        } else {
            AndroidUtils.rkycDefaultGradient(fatcaLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(mobileLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(dematLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(bankLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(eSignLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(othersLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(nomineeLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(segmentLayout, NewKycActivity.this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
        }
    }

    /**
     * Static setter, so code holding only an activity reference can set the private capture name
     * that onActivityResult reads.
     */
    public static void setImageName(NewKycActivity activityReference, String imageName) {
        activityReference.imageName = imageName;
    }

    public String pdfName;
    public String imagePath;
    /**
     * Name for the next camera capture. SignatureshowDialog sets it before the camera opens, and
     * it is copied into pdfFileName when the photo returns.
     */
    private String imageName = "";
    /**
     * Absolute path of the temp file that receives the full-size photo; onActivityResult reads the
     * image back from this path.
     */
    public String cameraImagePath = "";

    /**
     * Static entry point to the private full-size capture.
     */
    public static void launchCameraCapture(NewKycActivity activityReference) {
        activityReference.dispatchTakePictureIntent();
    }

    /**
     * Starts the camera only if some app can handle the capture intent and the target file was
     * created; otherwise it returns without feedback. The photo is written to the file through a
     * content URI, so the camera app needs no storage permission.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match the provider declared for this app; otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "com.Ralvefen.BranchMbos.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external files directory and stores its absolute path in
     * cameraImagePath before returning it.
     */
    private File createImageFile() throws IOException {
        // This SimpleDateFormat uses the device's default locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(null);
        // createTempFile inserts generated characters between the prefix and the suffix, so two
        // captures within the same second still get separate files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Once the result is RESULT_OK, handles three kinds of request: gallery images
     * (RESULT_LOAD_IMG), picked documents (7, from the pickers below) and camera shots
     * (RESULT_CAPTURE_IMG or CAMERA_REQUEST_CODE). Each is Base64-encoded and appended to the
     * static document list that Constants.fragmentName selects. The fragment in the container
     * shows the generated name.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, with no message.
        if (resultCode == RESULT_OK) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // Reset here, so a failed encode below cannot reuse the previous document's text.
            encodedDocument = "";
            if (requestCode == RESULT_LOAD_IMG) {
                try {
                    Uri selectedImage = data.getData();
                    File img = new File(selectedImage.getPath());
                    String fileName = "";
                    // Reads the display name of the picked item through the content resolver.
                    Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    cursor.moveToFirst();
                    String name = cursor.getString(nameIndex);
                    String timeStamp = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
                    InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                    // The picked image is decoded to a bitmap and re-encoded by encodeImage as
                    // JPEG at quality 30.
                    Bitmap selectedImage1 = BitmapFactory.decodeStream(imageStream);
                    Constants.contentType = data.getData().getPath();
                    encodedDocument = encodeImage(selectedImage1);
                    // Address tags are cut to their first four letters: "permanentaddress" gives
                    // "PERM" and "correspondenceaddress" gives "CORR". For client "X1", the name
                    // is "PERMX1Image", then the ddMMyyyy stamp, then ".png". Other tags are
                    // upper-cased whole, as in "BANKX1Image" followed by the stamp.
                    if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {
                        fileName = Constants.fragmentName.toUpperCase().substring(0, 4) + decryptedUserId.trim() + "Image" + timeStamp + ".png";
                    } else {
                        fileName = Constants.fragmentName.toUpperCase() + decryptedUserId.trim() + "Image" + timeStamp + ".png";
                    }
                    // fragmentName picks both the list and the fragment class to cast to. If the
                    // container holds a different fragment, the cast throws, and the generic catch
                    // shows "Invalid image type".
                    if (Constants.fragmentName.equals("basic")) {
                        RKYCBasicFrag pendingfragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        // The first document goes to label 1 and every later one to label 2 while
                        // the list keeps growing, so a third pick adds a third entry and
                        // overwrites the second label.
                        if (Constants.basicDocuments.size() < 1) {
                            Constants.basicDocuments.add(encodedDocument);

                            pendingfragment.filename1.setText(fileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.basicDocuments.add(encodedDocument);

                            pendingfragment.filename2.setText(fileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("bank")) {
                        RKYCBankFrag pendingfragment = (RKYCBankFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.bankDocuments.size() < 1) {
                            Constants.bankDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(fileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.bankDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(fileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("demat")) {
                        RKYCDematFrag pendingfragment = (RKYCDematFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.dematDocuments.size() < 1) {
                            Constants.dematDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(fileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.dematDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(fileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("fatca")) {
                        RKYCFatcaFrag pendingfragment = (RKYCFatcaFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.fatcaDocuments.size() < 1) {
                            Constants.fatcaDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(fileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.fatcaDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(fileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("correspondenceaddress")) {
                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.CoaddressDocuments.size() < 1) {
                            Constants.CoaddressDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(fileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.CoaddressDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(fileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("permanentaddress")) {
                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.addressDocuments.size() < 1) {
                            Constants.addressDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(fileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.addressDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(fileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("others")) {
                        RKYCOthersDetail pendingfragment = (RKYCOthersDetail) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.othersDocuments.size() < 1) {
                            Constants.othersDocuments.add(encodedDocument);
                            pendingfragment.fileName1View.setText(fileName);
                            pendingfragment.fileName1View.setVisibility(View.VISIBLE);
                        } else {
                            Constants.othersDocuments.add(encodedDocument);
                            pendingfragment.fileName2View.setText(fileName);
                            pendingfragment.fileName2View.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("others")) {
                        RKYCOthersDetail pendingfragment = (RKYCOthersDetail) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.othersDocuments.size() < 1) {
                            Constants.othersDocuments.add(encodedDocument);
                            pendingfragment.fileName1View.setText(fileName);
                            pendingfragment.fileName1View.setVisibility(View.VISIBLE);
                        } else {
                            Constants.othersDocuments.add(encodedDocument);
                            pendingfragment.fileName2View.setText(fileName);
                            pendingfragment.fileName2View.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("signature address")) {

                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        getSupportFragmentManager();
                        // Only one signature is kept: once signatureDocuments has an entry,
                        // further picks are ignored without a message. The name is recorded both
                        // as the signature file name that ServiceCallUpdate sends and as
                        // CameraFileName.
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = fileName;
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(fileName);
                            Constants.CameraFileName = fileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("signature basic")) {

                        RKYCBasicFrag pendingfragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = fileName;
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(fileName);
                            Constants.CameraFileName = fileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("signature basic")) {

                        RKYCBasicFrag pendingfragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(fileName);
                            Constants.CameraFileName = fileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    }

                } catch (FileNotFoundException e) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 7) {
                // Handles the document picker's result. The name uses "PDF" and ".pdf" for any
                // picked type, and the bytes come from the content URI.
                try {
                    Uri pdfUri = data.getData();
                    String timeStamp = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
                    // Get the File path from the Uri
                    String path = FileUtils.getRealPath(NewKycActivity.this, pdfUri);
                    if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {
                        pdfFileName = Constants.fragmentName.toUpperCase().substring(0, 4) + decryptedUserId.trim() + "PDF" + timeStamp + ".pdf";
                    } else {
                        pdfFileName = Constants.fragmentName.toUpperCase() + decryptedUserId.trim() + "PDF" + timeStamp + ".pdf";
                    }
                    // new File throws NullPointerException when the path is null. That and any
                    // other failure in this block reach the catch below, whose toast asks the user
                    // to pick from another folder.
                    File file = new File(path);
                    encodedDocument = encodeFileToBase64Binary(file, pdfUri);
                    if (Constants.fragmentName.equals("basic")) {
                        RKYCBasicFrag pendingfragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        // Same two-label slotting as the gallery branch, using the PDF-style name.
                        if (Constants.basicDocuments.size() < 1) {
                            Constants.basicDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(pdfFileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.basicDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(pdfFileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("bank")) {
                        RKYCBankFrag pendingfragment = (RKYCBankFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.bankDocuments.size() < 1) {
                            Constants.bankDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(pdfFileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.bankDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(pdfFileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("demat")) {
                        RKYCDematFrag pendingfragment = (RKYCDematFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.dematDocuments.size() < 1) {
                            Constants.dematDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(pdfFileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.dematDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(pdfFileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("fatca")) {
                        RKYCFatcaFrag pendingfragment = (RKYCFatcaFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.fatcaDocuments.size() < 1) {
                            Constants.fatcaDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(pdfFileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.fatcaDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(pdfFileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("correspondenceaddress")) {
                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.CoaddressDocuments.size() < 1) {
                            Constants.CoaddressDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(pdfFileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.CoaddressDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(pdfFileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("permanentaddress")) {
                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.addressDocuments.size() < 1) {
                            Constants.addressDocuments.add(encodedDocument);
                            pendingfragment.filename1.setText(pdfFileName);
                            pendingfragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.addressDocuments.add(encodedDocument);
                            pendingfragment.filename2.setText(pdfFileName);
                            pendingfragment.filename2.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("others")) {
                        RKYCOthersDetail pendingfragment = (RKYCOthersDetail) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.othersDocuments.size() < 1) {
                            Constants.othersDocuments.add(encodedDocument);
                            pendingfragment.fileName1View.setText(pdfFileName);
                            pendingfragment.fileName1View.setVisibility(View.VISIBLE);
                        } else {
                            Constants.othersDocuments.add(encodedDocument);
                            pendingfragment.fileName2View.setText(pdfFileName);
                            pendingfragment.fileName2View.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.fragmentName.equals("signature address")) {

                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        getSupportFragmentManager();
                        // Same single-signature rule as the gallery branch.
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = pdfFileName;
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(pdfFileName);
                            Constants.CameraFileName = pdfFileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("signature basic")) {

                        RKYCBasicFrag pendingfragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = pdfFileName;
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(pdfFileName);
                            Constants.CameraFileName = pdfFileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == RESULT_CAPTURE_IMG || requestCode == CAMERA_REQUEST_CODE) {
                try {
                    // On API 32 and up (S_V2) the full-size image is loaded from the saved camera
                    // path and encoded; the signature takes the name set for the capture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        File file = new File(cameraImagePath);
                        String path = file.getAbsolutePath();
                        File newfile = new File(path);
                        Uri uri = Uri.fromFile(newfile);

                        encodedDocument = encodeImage(MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                uri));
                        // Camera results take the name that SignatureshowDialog set through
                        // setImageName.
                        pdfFileName = imageName;

                    } else {
                        // Older versions return the captured image as a bitmap in the result
                        // extras.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        encodedDocument = encodeImage(photo);
                        pdfFileName = imageName;
                    }

                    // Only the two signature tags are handled for camera results; with any other
                    // fragmentName, encodedDocument is set but stored nowhere.
                    if (Constants.fragmentName.equals("signature address")) {

                        RKYCAddressFrag pendingfragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        getSupportFragmentManager();
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = pdfFileName;
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(pdfFileName);
                            Constants.CameraFileName = pdfFileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("signature basic")) {

                        RKYCBasicFrag pendingfragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = pdfFileName;
                            Constants.signatureDocuments.add(encodedDocument);
                            pendingfragment.Signaturefilename.setText(pdfFileName);
                            Constants.CameraFileName = pdfFileName;
                            pendingfragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    }


                } catch (Exception e) {
                    // A failure here, such as no image at cameraImagePath or no extras, ends
                    // silently, since the inner try only reads the message.
                    try {
                        e.getMessage();
                    } catch (Exception e1) {
                        e1.getMessage();
                        Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        }
    }


    /**
     * Reads the whole stream behind uri into memory in 8 KB chunks and returns it Base64-encoded
     * without line breaks; the File argument is not read. If opening or reading fails, whatever
     * bytes were gathered so far are encoded, and none were gathered if the stream never opened.
     */
    private String encodeFileToBase64Binary(File yourFile, Uri uri) {
        // The bytes are read from the content URI until the end of the stream, whatever the
        // file length at the resolved path says.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            BufferedInputStream buf = new BufferedInputStream(getContentResolver().openInputStream(uri));
            //read file into bytes[]
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream, and only the count it reports is
            // written, so a short last chunk is copied exactly.
            while ((read = buf.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            buf.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        // NO_WRAP gives one unbroken line; encodeImage uses DEFAULT instead, which inserts line
        // breaks.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Compresses the bitmap to JPEG at quality 30 out of 100 and Base64-encodes it with the
     * DEFAULT flag, which breaks the text into 76-character lines. A null bitmap, as when the
     * picked file is not an image, throws, and the caller's catch reports it.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encodedImage;
    }

    /**
     * Asks which contact receives the e-sign OTP; both buttons set selectedContact and then send
     * the full update. Tapping outside dismisses it and sends nothing.
     */
    public void alertEsignDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(NewKycActivity.this,R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Please select type of Authentication for E-sign. OTP will be sent to your registered Mobile/Email for verification before E-sign.");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Mobile",
                (dialog, which) -> {
                    // The mobile here is the new number if one was saved; otherwise jsonParsing
                    // seeded it from the server.
                    selectedContact = Constants.RkycNewMobile;
                    ServiceCallUpdate();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Email", (dialog, which) -> {
            selectedContact=Constants.RkycNewEmail;
            ServiceCallUpdate();
        });
        alertDialog.show();
        TextView textView = alertDialog
                .findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
        textView.setTypeface(face);
    }

    /**
     * Static bridge to the private parser. It may be called from a worker thread, since the parser
     * posts its UI work to the main looper.
     */
    public static void applyBasicKycJson(NewKycActivity activity, String response) {
        activity.jsonParsing(response);
    }

    /**
     * Static bridge to the private nominee parser.
     */
    public static void applyNomineeJson(NewKycActivity activity, String response) {
        activity.jsonParsingNominee(response);
    }

    /**
     * Expects an object holding a "GT" array of rows. Each row becomes a RekycDataGetSet, with
     * every missing or null field set to empty text, and a few fields are copied straight into
     * Constants. One second later, on the main thread, row 0 fills the tilde strings for unchanged
     * sections. Then the basic fragment is shown, or the cached nominee JSON is parsed first. JSON
     * errors are swallowed and no fragment is placed.
     */
    private void jsonParsing(String jsonResp) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResp);
            JSONArray jArray = jsonObject.getJSONArray("GT");
            // Each parse replaces the old list with a new one, so rows from earlier responses
            // never mix with these.
            ArryList = new ArrayList<>();
            final Encryption encryption = new Encryption();
            final DecimalFormat df = new DecimalFormat("#");
            // With no rows, the basic fragment is still shown after one second, but ArryList stays
            // empty and the tilde strings are left untouched.
            if (jArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        transaction.replace(R.id.frameLayoutFragmentContainer,
                                basicFragment);
                        transaction.commit();
                    }
                }, 1000L);

            } else {

                // Rows are parsed in array order; readers use only row 0, while the Constants
                // fields set inside the loop end up with the last row's values.
                for (int i = 0; i < jArray.length(); i++) {
                    RekycDataGetSet beanClass = new RekycDataGetSet();
                    final JSONObject e = jArray.getJSONObject(i);

                    // Every field follows one pattern. has() comes first because getString throws
                    // JSONException on a missing key. Then the value is compared with "null",
                    // because org.json returns that text for a JSON null.
                    if (e.has("CCLIENTCODE") && !e.getString("CCLIENTCODE").equals("null")) {
                        beanClass.setCCLIENTCODE(e.getString("CCLIENTCODE"));
                    } else {
                        beanClass.setCCLIENTCODE("");
                    }
                    if (e.has("CCLIENTNAME") && !e.getString("CCLIENTNAME").equals("null")) {
                        beanClass.setCCLIENTNAME(e.getString("CCLIENTNAME"));
                    } else {
                        beanClass.setCCLIENTNAME("");
                    }
                    if (e.has("DACTIVATIONDT") && !e.getString("DACTIVATIONDT").equals("null")) {
                        beanClass.setDACTIVATIONDT(e.getString("DACTIVATIONDT"));
                    } else {
                        beanClass.setDACTIVATIONDT("");
                    }
                    if (e.has("CMOBILE") && !e.getString("CMOBILE").equals("null")) {
                        beanClass.setCMOBILE(e.getString("CMOBILE"));
                    } else {
                        beanClass.setCMOBILE("");
                    }
                    if (e.has("CMOBILEFAMILYRELATION") && !e.getString("CMOBILEFAMILYRELATION").equals("null")) {
                        beanClass.setCMOBILEFAMILYRELATION(e.getString("CMOBILEFAMILYRELATION"));
                    } else {
                        beanClass.setCMOBILEFAMILYRELATION("");
                    }
                    if (e.has("CEMAILADDRESS") && !e.getString("CEMAILADDRESS").equals("null")) {
                        beanClass.setCEMAILADDRESS(e.getString("CEMAILADDRESS"));
                    } else {
                        beanClass.setCEMAILADDRESS("");
                    }
                    if (e.has("CEMAILFAMILYRELATION") && !e.getString("CEMAILFAMILYRELATION").equals("null")) {
                        beanClass.setCEMAILFAMILYRELATION(e.getString("CEMAILFAMILYRELATION"));
                    } else {
                        beanClass.setCEMAILFAMILYRELATION("");
                    }
                    // Some fields are trimmed, while others, such as the client code and the name
                    // fields above, are kept exactly as sent.
                    if (e.has("CFIRSTNAME") && !e.getString("CFIRSTNAME").equals("null")) {
                        beanClass.setCFIRSTNAME(e.getString("CFIRSTNAME").trim());
                    } else {
                        beanClass.setCFIRSTNAME("");
                    }
                    if (e.has("CRESDSTATUSDESC") && !e.getString("CRESDSTATUSDESC").equals("null")) {
                        beanClass.setCRESDSTATUSDESC(e.getString("CRESDSTATUSDESC").trim());
                    } else {
                        beanClass.setCRESDSTATUSDESC("");
                    }
                    if (e.has("CMARITALSTATUS") && !e.getString("CMARITALSTATUS").equals("null")) {
                        beanClass.setCMARITALSTATUS(e.getString("CMARITALSTATUS").trim());
                    } else {
                        beanClass.setCMARITALSTATUS("");
                    }
                    if (e.has("COCCUPATION") && !e.getString("COCCUPATION").equals("null")) {
                        beanClass.setCOCCUPATION(e.getString("COCCUPATION").trim());
                    } else {
                        beanClass.setCOCCUPATION("");
                    }
                    if (e.has("CSECONDNAME") && !e.getString("CSECONDNAME").equals("null")) {
                        beanClass.setCSECONDNAME(e.getString("CSECONDNAME"));
                    } else {
                        beanClass.setCSECONDNAME("");
                    }

                    if (e.has("CLASTNAME") && !e.getString("CLASTNAME").equals("null")) {
                        beanClass.setCLASTNAME(e.getString("CLASTNAME"));
                    } else {
                        beanClass.setCLASTNAME("");
                    }
                    if (e.has("CRESDSTATUSCODE") && !e.getString("CRESDSTATUSCODE").equals("null")) {
                        beanClass.setCRESDSTATUSCODE(e.getString("CRESDSTATUSCODE"));
                    } else {
                        beanClass.setCRESDSTATUSCODE("");
                    }
                    if (e.has("CPREFIXMAIDENNAME") && !e.getString("CPREFIXMAIDENNAME").equals("null")) {
                        beanClass.setCPREFIXMAIDENNAME(e.getString("CPREFIXMAIDENNAME"));
                    } else {
                        beanClass.setCPREFIXMAIDENNAME("");
                    }
                    if (e.has("CAPPLICANTMAIDENNAME") && !e.getString("CAPPLICANTMAIDENNAME").equals("null")) {
                        beanClass.setCAPPLICANTMAIDENNAME(e.getString("CAPPLICANTMAIDENNAME"));
                    } else {
                        beanClass.setCAPPLICANTMAIDENNAME("");
                    }
                    if (e.has("CPREFIXFATHERSPOUSE") && !e.getString("CPREFIXFATHERSPOUSE").equals("null")) {
                        beanClass.setCPREFIXFATHERSPOUSE(e.getString("CPREFIXFATHERSPOUSE"));
                    } else {
                        beanClass.setCPREFIXFATHERSPOUSE("");
                    }

                    if (e.has("CPREFIXMOTHERNAME") && !e.getString("CPREFIXMOTHERNAME").equals("null")) {
                        beanClass.setCPREFIXMOTHERNAME(e.getString("CPREFIXMOTHERNAME"));
                    } else {
                        beanClass.setCPREFIXMOTHERNAME("");
                    }
                    if (e.has("CMOTHERNAME") && !e.getString("CMOTHERNAME").equals("null")) {
                        beanClass.setCMOTHERNAME(e.getString("CMOTHERNAME"));
                    } else {
                        beanClass.setCMOTHERNAME("");
                    }
                    if (e.has("CNATIONALITY") && !e.getString("CNATIONALITY").equals("null")) {
                        beanClass.setCNATIONALITY(e.getString("CNATIONALITY"));
                    } else {
                        beanClass.setCNATIONALITY("");
                    }

                    if (e.has("CGENDER") && !e.getString("CGENDER").equals("null")) {
                        beanClass.setCGENDER(e.getString("CGENDER"));
                    } else {
                        beanClass.setCGENDER("");
                    }
                    if (e.has("CFATHERSPOUSENAME") && !e.getString("CFATHERSPOUSENAME").equals("null")) {
                        beanClass.setCFATHERSPOUSENAME(e.getString("CFATHERSPOUSENAME"));
                    } else {
                        beanClass.setCFATHERSPOUSENAME("");
                    }
                    if (e.has("CFATHERSPOUSEFLAGCODE") && !e.getString("CFATHERSPOUSEFLAGCODE").equals("null")) {
                        beanClass.setCFATHERSPOUSEFLAGCODE(e.getString("CFATHERSPOUSEFLAGCODE"));
                    } else {
                        beanClass.setCFATHERSPOUSEFLAGCODE("");
                    }
                    if (e.has("CPREFIMMOTHERMAIDENNAME") && !e.getString("CPREFIMMOTHERMAIDENNAME").equals("null")) {
                        beanClass.setCPREFIMMOTHERMAIDENNAME(e.getString("CPREFIMMOTHERMAIDENNAME"));
                    } else {
                        beanClass.setCPREFIMMOTHERMAIDENNAME("");
                    }

                    if (e.has("CMOTHERMAIDENNAME") && !e.getString("CMOTHERMAIDENNAME").equals("null")) {
                        beanClass.setCMOTHERMAIDENNAME(e.getString("CMOTHERMAIDENNAME"));
                    } else {
                        beanClass.setCMOTHERMAIDENNAME("");
                    }
                    if (e.has("CSIGNATURE") && !e.getString("CSIGNATURE").equals("null") && !e.getString("CSIGNATURE").equals(null)) {
                        beanClass.setCSIGNATURE(e.getString("CSIGNATURE"));
                    } else {
                        beanClass.setCSIGNATURE("");
                    }

                    if (e.has("cSignfilename") && !e.getString("cSignfilename").equals("null") && !e.getString("cSignfilename").equals(null)) {
                        beanClass.setcSignfilename(e.getString("cSignfilename").trim());
                        // The signature file name is also copied into Constants, so callEsignAlert
                        // can pass its check without a new upload.
                        Constants.RKYCSignatureFileName = e.getString("cSignfilename").trim();
                    } else {
                        beanClass.setcSignfilename("");
                    }

                    if (e.has("CPHOTO") && !e.getString("CPHOTO").equals("null") && !e.getString("CPHOTO").equals(null)) {
                        beanClass.setCPHOTO(e.getString("CPHOTO"));
                    } else {
                        beanClass.setCPHOTO("");
                    }
                    if (e.has("cDocumentfile") && !e.getString("cDocumentfile").equals("null") && !e.getString("cDocumentfile").equals(null)) {
                        beanClass.setcDocumentfile(e.getString("cDocumentfile").trim());
                        // Likewise, the document file becomes Constants.RkycPhotoFile, the second
                        // name callEsignAlert requires.
                        Constants.RkycPhotoFile = e.getString("cDocumentfile").trim();
                    } else {
                        beanClass.setcDocumentfile("");
                    }
                    if (e.has("CPFRADDRESSLINE1") && !e.getString("CPFRADDRESSLINE1").equals("null")) {
                        beanClass.setCPFRADDRESSLINE1(e.getString("CPFRADDRESSLINE1").trim());
                    } else {
                        beanClass.setCPFRADDRESSLINE1("");
                    }
                    if (e.has("CPFRADDRESSLINE2") && !e.getString("CPFRADDRESSLINE2").equals("null")) {
                        beanClass.setCPFRADDRESSLINE2(e.getString("CPFRADDRESSLINE2").trim());
                    } else {
                        beanClass.setCPFRADDRESSLINE2("");
                    }
                    if (e.has("CPFRADDRESSLINE3") && !e.getString("CPFRADDRESSLINE3").equals("null")) {
                        beanClass.setCPFRADDRESSLINE3(e.getString("CPFRADDRESSLINE3").trim());
                    } else {
                        beanClass.setCPFRADDRESSLINE3("");
                    }
                    if (e.has("CPFRADDRESSCITY") && !e.getString("CPFRADDRESSCITY").equals("null")) {
                        beanClass.setCPFRADDRESSCITY(e.getString("CPFRADDRESSCITY").trim());

                    } else {
                        beanClass.setCPFRADDRESSCITY("");
                    }
                    if (e.has("CPFRSTATE") && !e.getString("CPFRSTATE").equals("null")) {
                        beanClass.setCPFRSTATE(e.getString("CPFRSTATE").trim());

                    } else {
                        beanClass.setCPFRSTATE("");
                    }
                    if (e.has("NPFRPIN") && !e.getString("NPFRPIN").equals("null")) {
                        beanClass.setNPFRPIN(e.getString("NPFRPIN").trim());

                    } else {
                        beanClass.setNPFRPIN("");
                    }
                    if (e.has("CPFRCOUNTRY") && !e.getString("CPFRCOUNTRY").equals("null")) {
                        beanClass.setCPFRCOUNTRY(e.getString("CPFRCOUNTRY").trim());
                    } else {
                        beanClass.setCPFRCOUNTRY("");
                    }
                    if (e.has("CPFRADDRESSTYPE") && !e.getString("CPFRADDRESSTYPE").equals("null")) {
                        beanClass.setCPFRADDRESSTYPE(e.getString("CPFRADDRESSTYPE"));

                    } else {
                        beanClass.setCPFRADDRESSTYPE("");
                    }
                    if (e.has("CPFRADDRESSPROOF") && !e.getString("CPFRADDRESSPROOF").equals("null")) {
                        beanClass.setCPFRADDRESSPROOF(e.getString("CPFRADDRESSPROOF").trim());

                    } else {
                        beanClass.setCPFRADDRESSPROOF("");
                    }
                    if (e.has("CPFRADDRESSPROOFREFID")
                            && !e.getString("CPFRADDRESSPROOFREFID").equals("null")) {
                        beanClass.setCPFRADDRESSPROOFREFID(e.getString("CPFRADDRESSPROOFREFID").trim());
                    } else {
                        beanClass.setCPFRADDRESSPROOFREFID("");
                    }
                    if (e.has("CPFRADDRESSPROOFREFID")
                            && !e.getString("CPFRADDRESSPROOFREFID").equals("null")) {
                        beanClass.setCPFRADDRESSPROOFREFID(e.getString("CPFRADDRESSPROOFREFID").trim());
                    } else {
                        beanClass.setCPFRADDRESSPROOFREFID("");
                    }
                    if (e.has("DPFRADDRESSPROOFISSUEDT")
                            && !e.getString("DPFRADDRESSPROOFISSUEDT").equals("null")) {
                        // Empty dates are stored as empty text; only non-empty ones pass through
                        // encryption.Date.
                        if (e.getString("DPFRADDRESSPROOFISSUEDT").isEmpty()) {
                            beanClass.setDPFRADDRESSPROOFISSUEDT(e.getString("DPFRADDRESSPROOFISSUEDT").trim());
                        } else {
                            beanClass.setDPFRADDRESSPROOFISSUEDT(encryption.Date(e.getString("DPFRADDRESSPROOFISSUEDT").trim()));
                        }

                    } else {
                        beanClass.setDPFRADDRESSPROOFISSUEDT("");
                    }
                    if (e.has("DPFRADDRESSPROOFEXPIRYDT")
                            && !e.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null")) {

                        if (e.getString("DPFRADDRESSPROOFEXPIRYDT").isEmpty()) {
                            beanClass.setDPFRADDRESSPROOFEXPIRYDT(e.getString("DPFRADDRESSPROOFEXPIRYDT").trim());
                        } else {
                            beanClass.setDPFRADDRESSPROOFEXPIRYDT(encryption.Date(e.getString("DPFRADDRESSPROOFEXPIRYDT").trim()));
                        }

                    } else {
                        beanClass.setDPFRADDRESSPROOFEXPIRYDT("");
                    }
                    if (e.has("CCORRADDRESSLINE1") && !e.getString("CCORRADDRESSLINE1").equals("null")) {
                        beanClass.setCCORRADDRESSLINE1(e.getString("CCORRADDRESSLINE1").trim());
                    } else {
                        beanClass.setCCORRADDRESSLINE1("");
                    }
                    if (e.has("CCORRADDRESSLINE2") && !e.getString("CCORRADDRESSLINE2").equals("null")) {
                        beanClass.setCCORRADDRESSLINE2(e.getString("CCORRADDRESSLINE2").trim());
                    } else {
                        beanClass.setCCORRADDRESSLINE2("");
                    }
                    if (e.has("CCORRADDRESSLINE3") && !e.getString("CCORRADDRESSLINE3").equals("null")) {
                        beanClass.setCCORRADDRESSLINE3(e.getString("CCORRADDRESSLINE3").trim());
                    } else {
                        beanClass.setCCORRADDRESSLINE3("");
                    }
                    if (e.has("CCORRADDRESSCITY") && !e.getString("CCORRADDRESSCITY").equals("null")) {
                        beanClass.setCCORRADDRESSCITY(e.getString("CCORRADDRESSCITY").trim());

                    } else {
                        beanClass.setCCORRADDRESSCITY("");
                    }
                    if (e.has("CCORRSTATE") && !e.getString("CCORRSTATE").equals("null")) {
                        beanClass.setCCORRSTATE(e.getString("CCORRSTATE").trim());

                    } else {
                        beanClass.setCCORRSTATE("");
                    }

                    if (e.has("NCORRPIN") && !e.getString("NCORRPIN").equals("null")) {
                        beanClass.setNCORRPIN(e.getString("NCORRPIN").trim());

                    } else {
                        beanClass.setNCORRPIN("");
                    }

                    if (e.has("CCORRCOUNTRY") && !e.getString("CCORRCOUNTRY").equals("null")) {
                        beanClass.setCCORRCOUNTRY(e.getString("CCORRCOUNTRY").trim());

                    } else {
                        beanClass.setCCORRCOUNTRY("");
                    }
                    if (e.has("CCORRADDRESSTYPE") && !e.getString("CCORRADDRESSTYPE").equals("null")) {
                        beanClass.setCCORRADDRESSTYPE(e.getString("CCORRADDRESSTYPE").trim());
                    } else {
                        beanClass.setCCORRADDRESSTYPE("");
                    }
                    if (e.has("CCORRADDRESSPROOF") && !e.getString("CCORRADDRESSPROOF").equals("null")) {
                        beanClass.setCCORRADDRESSPROOF(e.getString("CCORRADDRESSPROOF").trim());
                    } else {
                        beanClass.setCCORRADDRESSPROOF("");
                    }
                    if (e.has("CCORRADDRESSREFID") && !e.getString("CCORRADDRESSREFID").equals("null")) {
                        beanClass.setCCORRADDRESSREFID(e.getString("CCORRADDRESSREFID").trim());

                    } else {
                        beanClass.setCCORRADDRESSREFID("");
                    }

                    if (e.has("DCORRADDRESSPROOFISSUEDT") && !e.getString("DCORRADDRESSPROOFISSUEDT").equals("null")) {
                        if (e.getString("DCORRADDRESSPROOFISSUEDT").isEmpty()) {
                            beanClass.setDCORRADDRESSPROOFISSUEDT(e.getString("DCORRADDRESSPROOFISSUEDT").trim());
                        } else {
                            beanClass.setDCORRADDRESSPROOFISSUEDT(encryption.Date(e.getString("DCORRADDRESSPROOFISSUEDT").trim()));
                        }

                    } else {
                        beanClass.setDCORRADDRESSPROOFISSUEDT("");
                    }
                    if (e.has("DCORRADDRESSPROOFEXPIRYDT")
                            && !e.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null")) {
                        if (e.getString("DCORRADDRESSPROOFEXPIRYDT").isEmpty()) {
                            beanClass.setDCORRADDRESSPROOFEXPIRYDT(e.getString("DCORRADDRESSPROOFEXPIRYDT").trim());
                        } else {
                            beanClass.setDCORRADDRESSPROOFEXPIRYDT(encryption.Date(e.getString("DCORRADDRESSPROOFEXPIRYDT").trim()));
                        }


                    } else {
                        beanClass.setDCORRADDRESSPROOFEXPIRYDT("");
                    }
                    if (e.has("NANNUALINCOME") && !e.getString("NANNUALINCOME").equals("null")) {
                        String annualIncome = e.getString("NANNUALINCOME").trim();
                        // Annual income is parsed as a double and printed with no decimals, so
                        // "250000.00" becomes "250000". DecimalFormat rounds half to even, so
                        // "2.5" becomes "2". Non-numeric text throws NumberFormatException, which
                        // ends the whole parse in the catch.
                        beanClass.setNANNUALINCOME(annualIncome.isEmpty() ? "" : df.format(Double.parseDouble(annualIncome)));
                    } else {
                        beanClass.setNANNUALINCOME("");
                    }
                    if (e.has("NNETWORTH") && !e.getString("NNETWORTH").equals("null")) {
                        beanClass.setNNETWORTH(e.getString("NNETWORTH").trim());
                    } else {
                        beanClass.setNNETWORTH("");
                    }
                    if (e.has("DNETWORTHDT") && !e.getString("DNETWORTHDT").equals("null")) {
                        if (e.getString("DNETWORTHDT").isEmpty()) {
                            beanClass.setDNETWORTHDT(e.getString("DNETWORTHDT").trim());
                        } else {
                            beanClass.setDNETWORTHDT(encryption.Date(e.getString("DNETWORTHDT").trim()));
                        }
                    } else {
                        beanClass.setDNETWORTHDT("");
                    }
                    if (e.has("CCOUNTRYOFBIRTH") && !e.getString("CCOUNTRYOFBIRTH").equals("null")) {
                        beanClass.setCCOUNTRYOFBIRTH(e.getString("CCOUNTRYOFBIRTH").trim());
                    } else {
                        beanClass.setCCOUNTRYOFBIRTH("");
                    }
                    if (e.has("CCITYOFBIRTH") && !e.getString("CCITYOFBIRTH").equals("null")) {
                        beanClass.setCCITYOFBIRTH(e.getString("CCITYOFBIRTH").trim());
                    } else {
                        beanClass.setCCITYOFBIRTH("");
                    }
                    if (e.has("CCITYOFJURDISDICTION") && !e.getString("CCITYOFJURDISDICTION").equals("null")) {
                        beanClass.setCCITYOFJURDISDICTION(e.getString("CCITYOFJURDISDICTION").trim());
                    } else {
                        beanClass.setCCITYOFJURDISDICTION("");
                    }
                    if (e.has("CFATCAIDNUMBER") && !e.getString("CFATCAIDNUMBER").equals("null")) {
                        beanClass.setCFATCAIDNUMBER(e.getString("CFATCAIDNUMBER").trim());
                    } else {
                        beanClass.setCFATCAIDNUMBER("");
                    }

                    if (e.has("CBANKCODE") && !e.getString("CBANKCODE").equals("null")) {
                        beanClass.setCBANKCODE(e.getString("CBANKCODE").trim());
                    } else {
                        beanClass.setCBANKCODE("");
                    }
                    if (e.has("CBANKNAME") && !e.getString("CBANKNAME").equals("null")) {
                        beanClass.setCBANKNAME(e.getString("CBANKNAME").trim());
                    } else {
                        beanClass.setCBANKNAME("");
                    }
                    if (e.has("CIFSCCODE") && !e.getString("CIFSCCODE").equals("null")) {
                        beanClass.setCIFSCCODE(e.getString("CIFSCCODE").trim());
                    } else {
                        beanClass.setCIFSCCODE("");
                    }
                    if (e.has("CMICRCODE") && !e.getString("CMICRCODE").equals("null")) {
                        beanClass.setCMICRCODE(e.getString("CMICRCODE").trim());
                    } else {
                        beanClass.setCMICRCODE("");
                    }
                    if (e.has("CBANKBRANCH") && !e.getString("CBANKBRANCH").equals("null")) {
                        beanClass.setCBANKBRANCH(e.getString("CBANKBRANCH").trim());
                    } else {
                        beanClass.setCBANKBRANCH("");
                    }
                    if (e.has("CBANKACNUMBER") && !e.getString("CBANKACNUMBER").equals("null")) {
                        beanClass.setCBANKACNUMBER(e.getString("CBANKACNUMBER").trim());
                    } else {
                        beanClass.setCBANKACNUMBER("");
                    }
                    if (e.has("CNAMEASPERBANK") && !e.getString("CNAMEASPERBANK").equals("null")) {
                        beanClass.setCNAMEASPERBANK(e.getString("CNAMEASPERBANK").trim());
                    } else {
                        beanClass.setCNAMEASPERBANK("");
                    }
                    if (e.has("CBANKACTYPE") && !e.getString("CBANKACTYPE").equals("null")) {
                        beanClass.setCBANKACTYPE(e.getString("CBANKACTYPE").trim());
                    } else {
                        beanClass.setCBANKACTYPE("");
                    }
                    if (e.has("CDEPOSITORYNAME") && !e.getString("CDEPOSITORYNAME").equals("null")) {
                        beanClass.setCDEPOSITORYNAME(e.getString("CDEPOSITORYNAME").trim());
                    } else {
                        beanClass.setCDEPOSITORYNAME("");
                    }
                    if (e.has("CDPID") && !e.getString("CDPID").equals("null")) {
                        beanClass.setCDPID(e.getString("CDPID").trim());
                    } else {
                        beanClass.setCDPID("");
                    }
                    if (e.has("CDPCODE") && !e.getString("CDPCODE").equals("null")) {
                        beanClass.setCDPCODE(e.getString("CDPCODE").trim());
                    } else {
                        beanClass.setCDPCODE("");
                    }
                    if (e.has("CNAMEASPERDEMAT") && !e.getString("CNAMEASPERDEMAT").equals("null")) {
                        beanClass.setCNAMEASPERDEMAT(e.getString("CNAMEASPERDEMAT").trim());
                    } else {
                        beanClass.setCNAMEASPERDEMAT("");
                    }
                    if (e.has("CKRACOMPLETED")
                            && !e.getString("CKRACOMPLETED").equals("null")) {
                        // CKRACOMPLETED goes straight to Constants.RekycKRACompleted and is not
                        // stored in the row. With several rows, the last one decides, and onClick
                        // blocks most sections while it is "N".
                        Constants.RekycKRACompleted = e.getString("CKRACOMPLETED").trim();
                    } else {
                        Constants.RekycKRACompleted ="";
                    }
                    if (e.has("CREQUESTTYPE") && !e.getString("CREQUESTTYPE").equals("null")) {
                        beanClass.setCREQUESTTYPE(e.getString("CREQUESTTYPE").trim());
                    } else {
                        beanClass.setCREQUESTTYPE("");
                    }
                    if (e.has("CPREVREQSTATUS") && !e.getString("CPREVREQSTATUS").equals("null")) {
                        beanClass.setCPREVREQSTATUS(e.getString("CPREVREQSTATUS").trim());
                    } else {
                        beanClass.setCPREVREQSTATUS("");
                    }
                    if (e.has("CENTITY") && !e.getString("CENTITY").equals("null")) {
                        beanClass.setCENTITY(e.getString("CENTITY").trim());
                    } else {
                        beanClass.setCENTITY("");
                    }
                    if (e.has("CDEPOSITORY") && !e.getString("CDEPOSITORY").equals("null")) {
                        // The depository is kept only in Constants.RkycDepository, which
                        // ServiceCallUpdate sends as tcDepository.
                        Constants.RkycDepository = e.getString("CDEPOSITORY").trim();
                    } else {
                        Constants.RkycDepository = "";
                    }
                    if (e.has("CDPFEES") && !e.getString("CDPFEES").equals("null")) {
                        beanClass.setCDPFEES(e.getString("CDPFEES").trim());
                    } else {
                        beanClass.setCDPFEES("");
                    }
                    if (e.has("cEducation") && !e.getString("cEducation").equals("null")) {
                        beanClass.setcEducation(e.getString("cEducation").trim());
                    } else {
                        beanClass.setcEducation("");
                    }
                    if (e.has("CEDUCATIONCODE") && !e.getString("CEDUCATIONCODE").equals("null")) {
                        beanClass.setCEDUCATIONCODE(e.getString("CEDUCATIONCODE").trim());
                    } else {
                        beanClass.setCEDUCATIONCODE("");
                    }
                    if (e.has("CINTERNETTRADINGCLIENT") && !e.getString("CINTERNETTRADINGCLIENT").equals("null")) {
                        beanClass.setCINTERNETTRADINGCLIENT(e.getString("CINTERNETTRADINGCLIENT").trim());
                    } else {
                        beanClass.setCINTERNETTRADINGCLIENT("");
                    }
                    if (e.has("DDATEOFBIRTH") && !e.getString("DDATEOFBIRTH").equals("null")) {
                        // The date of birth goes to encryption.Date whenever the key is present
                        // and not "null", even when it is empty.
                        beanClass.setDDATEOFBIRTH(encryption.Date(e.getString("DDATEOFBIRTH").trim()));
                    } else {
                        beanClass.setDDATEOFBIRTH("");
                    }
                    if (e.has("CUNIQUEIDENTIFICATION") && !e.getString("CUNIQUEIDENTIFICATION").equals("null")) {
                        beanClass.setCUNIQUEIDENTIFICATION(e.getString("CUNIQUEIDENTIFICATION").trim());
                    } else {
                        beanClass.setCUNIQUEIDENTIFICATION("");
                    }
                    if (e.has("CECONFIRMATION") && !e.getString("CECONFIRMATION").equalsIgnoreCase("null")) {
                        beanClass.setCECONFIRMATION(e.getString("CECONFIRMATION").trim());
                    } else {
                        beanClass.setCECONFIRMATION("");
                    }
                    if (e.has("DEFAULTBANK") && !e.getString("DEFAULTBANK").equalsIgnoreCase("null")) {
                        beanClass.setDEFAULTBANK(e.getString("DEFAULTBANK").trim());
                    } else {
                        beanClass.setDEFAULTBANK("");
                    }
                    if (e.has("DEFAULTDP") && !e.getString("DEFAULTDP").equalsIgnoreCase("null")) {
                        beanClass.setDEFAULTDP(e.getString("DEFAULTDP").trim());
                    } else {
                        beanClass.setDEFAULTDP("");
                    }
                    // The row is added only after all fields are set, so a field that throws
                    // leaves this row and all later rows out of the list.
                    ArryList.add(beanClass);

                }

                // Posted to the main looper with a one-second delay, because it touches fragments
                // and tiles; it reads only row 0.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (Constants.AddressFlag.contains("0")) {

                                Constants.addressData = ArryList.get(0).getCPFRADDRESSLINE1() + "~"
                                        + ArryList.get(0).getCPFRADDRESSLINE2() + "~"
                                        + ArryList.get(0).getCPFRADDRESSLINE3() + "~"
                                        + ArryList.get(0).getCPFRADDRESSCITY() + "~"
                                        + ArryList.get(0).getNPFRPIN() + "~"
                                        + ArryList.get(0).getCPFRSTATE() + "~"
                                        + ArryList.get(0).getCPFRCOUNTRY() + "~"
                                        + ArryList.get(0).getCPFRADDRESSPROOF() + "~"
                                        + ArryList.get(0).getCPFRADDRESSPROOFREFID() + "~"
                                        + ArryList.get(0).getDPFRADDRESSPROOFISSUEDT() + "~"
                                        + ArryList.get(0).getDPFRADDRESSPROOFEXPIRYDT() + "~";
                            }
                            // The correspondence address uses the same 11-field layout.
                            if (Constants.CorressAddressFlag.contains("0")) {
                                Constants.CoaddressData = ArryList.get(0).getCCORRADDRESSLINE1() + "~"
                                        + ArryList.get(0).getCCORRADDRESSLINE2() + "~"
                                        + ArryList.get(0).getCCORRADDRESSLINE3() + "~"
                                        + ArryList.get(0).getCCORRADDRESSCITY() + "~"
                                        + ArryList.get(0).getNCORRPIN() + "~"
                                        + ArryList.get(0).getCCORRSTATE() + "~"
                                        + ArryList.get(0).getCCORRCOUNTRY() + "~"
                                        + ArryList.get(0).getCCORRADDRESSPROOF() + "~"
                                        + ArryList.get(0).getCCORRADDRESSREFID() + "~"
                                        + ArryList.get(0).getDCORRADDRESSPROOFISSUEDT() + "~"
                                        + ArryList.get(0).getDCORRADDRESSPROOFEXPIRYDT() + "~";

                            }
                            if (Constants.RkycEmailFlag.contains("0")) {
                                // An unchanged email or mobile is seeded from the server, so
                                // alertEsignDialog can offer it as the OTP target.
                                Constants.RkycNewEmail = ArryList.get(0).getCEMAILADDRESS().trim();
                            }

                            if (Constants.RkycmobileFlag.contains("0")) {
                                Constants.RkycNewMobile = ArryList.get(0).getCMOBILE().trim();
                            }
                            // basickycData holds 18 tilde-terminated fields: Constants.UserName,
                            // the three name parts, then status, gender, family and nationality
                            // fields, occupation, income and mother's maiden name.
                            // ServiceCallUpdate sends it as tcKYCstring.
                            if (Constants.BasicKycFlag.contains("0")) {
                                String NationalityCode;
                                String GenderCode;
                                // Nationality text "INDIAN", in any letter case, gives "01";
                                // anything else, including empty text, gives "02".
                                if (ArryList.get(0).getCNATIONALITY().trim().equalsIgnoreCase("INDIAN")) {
                                    NationalityCode = "01";

                                } else {
                                    NationalityCode = "02";
                                }

                                // Gender codes: empty text or "Male" gives "M", "Female" gives
                                // "F", and any other text gives "T".
                                if (ArryList.get(0).getCGENDER().trim().isEmpty() ||
                                        (ArryList.get(0).getCGENDER().trim().equalsIgnoreCase("Male"))) {
                                    GenderCode = "M";
                                } else if (ArryList.get(0).getCGENDER().trim().equalsIgnoreCase("Female")) {
                                    GenderCode = "F";
                                } else {
                                    GenderCode = "T";
                                }
                                Constants.basickycData = Constants.UserName + "~" + ArryList.get(0).getCFIRSTNAME().trim() + "~" +
                                        ArryList.get(0).getCSECONDNAME().trim() + "~" +
                                        ArryList.get(0).getCLASTNAME().trim() + "~" +
                                        ArryList.get(0).getCRESDSTATUSCODE().trim() + "~" +
                                        GenderCode + "~" +
                                        ArryList.get(0).getCMARITALSTATUS().trim() + "~" +
                                        ArryList.get(0).getCFATHERSPOUSENAME().trim().trim() + "~" +
                                        ArryList.get(0).getCFATHERSPOUSEFLAGCODE().trim() + "~" +
                                        ArryList.get(0).getCPREFIXMAIDENNAME().trim() + "~" +
                                        ArryList.get(0).getCAPPLICANTMAIDENNAME().trim() + "~" +
                                        ArryList.get(0).getCPREFIXFATHERSPOUSE().trim() + "~" +
                                        ArryList.get(0).getCPREFIXMOTHERNAME().trim() + "~" +
                                        ArryList.get(0).getCMOTHERNAME().trim() + "~" +
                                        NationalityCode + "~" +
                                        ArryList.get(0).getCOCCUPATION().trim() + "~" +
                                        ArryList.get(0).getNANNUALINCOME().trim() + "~" +
                                        ArryList.get(0).getCMOTHERMAIDENNAME().trim() + "~";
                            }
                            // With no cached nominee response, the basic fragment is shown now.
                            // Otherwise the nominee parser runs first and shows the fragment after
                            // its own short delay.
                            if (Constants.RkycNomineeResponse.isEmpty()) {
                                FragmentTransaction transaction = getSupportFragmentManager()
                                        .beginTransaction();
                                NomineeArrayList = new ArrayList<>();
                                if (Constants.isDarkMOdeOn) {
                                    AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                            Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                                } else
                                {
                                    AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                            Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                                }
                                defaultClick();
                                basicFragment = new RKYCBasicFrag();
                                transaction.replace(R.id.frameLayoutFragmentContainer,
                                        basicFragment);
                                transaction.commit();
                            } else {
                                applyNomineeJson(NewKycActivity.this, Constants.RkycNomineeResponse);
                            }

                        } catch (Exception e) {
                            // An exception here, such as an empty ArryList, skips the rest, and no
                            // fragment is placed.
                            e.getMessage();
                        }

                    }
                }, 1000);

            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Parses the nominee "GT" rows into NomineeArrayList. After 10 ms on the main thread, it
     * copies each nominee's share into NomSharePer1 to NomSharePer3 and shows the basic fragment.
     * It runs on the main thread when jsonParsing's delayed task calls it. JSON errors are
     * swallowed, and this call places no fragment.
     */
    private void jsonParsingNominee(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray jArray = jsonObject.getJSONArray("GT");
            NomineeArrayList = new ArrayList<>();
            DecimalFormat df = new DecimalFormat("#");
            // With no rows, the basic fragment is still shown, and every share keeps its current
            // value.
            if (jArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NomineeArrayList = new ArrayList<>();
                        FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        transaction.replace(R.id.frameLayoutFragmentContainer,
                                basicFragment);
                        transaction.commit();
                    }
                }, 10L);
            } else {
                for (int i = 0; i < jArray.length(); i++) {
                    RekycDataGetSet bean = new RekycDataGetSet();
                    JSONObject row = jArray.getJSONObject(i);
                    // A new Encryption per row is used only for the two date-of-birth fields.
                    Encryption encryption = new Encryption();
                    if (row.has("NNOMINEENO") && !row.getString("NNOMINEENO").equals("null")) {
                        bean.setNNOMINEENO(row.getString("NNOMINEENO"));
                    } else {
                        bean.setNNOMINEENO("");
                    }
                    if (row.has("CNOMINEEPREFIX") && !row.getString("CNOMINEEPREFIX").equals("null")) {
                        bean.setCNOMINEEPREFIX(row.getString("CNOMINEEPREFIX"));
                    } else {
                        bean.setCNOMINEEPREFIX("");
                    }
                    if (row.has("CNOMINEENAME") && !row.getString("CNOMINEENAME").equals("null") &&
                            !row.getString("CNOMINEENAME").equals(null)) {
                        bean.setCNOMINEENAME(row.getString("CNOMINEENAME"));
                    } else {
                        bean.setCNOMINEENAME("");
                    }

                    if (row.has("CNOMINEERELATIONSHIP") && !row.getString("CNOMINEERELATIONSHIP").equals("null")) {
                        bean.setCNOMINEERELATIONSHIP(row.getString("CNOMINEERELATIONSHIP"));
                    } else {
                        bean.setCNOMINEERELATIONSHIP("");
                    }
                    if (row.has("CNOMINEEPANNO") && !row.getString("CNOMINEEPANNO").equals("null")) {
                        bean.setCNOMINEEPANNO(row.getString("CNOMINEEPANNO"));
                    } else {
                        bean.setCNOMINEEPANNO("");
                    }
                    if (row.has("DTNOMINEEDOB") && !row.getString("DTNOMINEEDOB").equals("null")) {
                        // Nominee and guardian dates of birth pass through encryption.Date even
                        // when empty.
                        bean.setDTNOMINEEDOB(encryption.Date(row.getString("DTNOMINEEDOB").trim()));
                    } else {
                        bean.setDTNOMINEEDOB("");
                    }
                    if (row.has("NNMONINEEMINORFLAG") && !row.getString("NNMONINEEMINORFLAG").equals("null")) {
                        bean.setNNMONINEEMINORFLAG(row.getString("NNMONINEEMINORFLAG"));
                    } else {
                        bean.setNNMONINEEMINORFLAG("");
                    }
                    if (row.has("CNOMINEEADDRESS1") && !row.getString("CNOMINEEADDRESS1").equals("null")) {
                        bean.setCNOMINEEADDRESS1(row.getString("CNOMINEEADDRESS1"));
                    } else {
                        bean.setCNOMINEEADDRESS1("");
                    }
                    if (row.has("CNOMINEEADDRESS2") && !row.getString("CNOMINEEADDRESS2").equals("null")) {
                        bean.setCNOMINEEADDRESS2(row.getString("CNOMINEEADDRESS2"));
                    } else {
                        bean.setCNOMINEEADDRESS2("");
                    }
                    if (row.has("CNOMINEEADDRESS3") && !row.getString("CNOMINEEADDRESS3").equals("null")) {
                        bean.setCNOMINEEADDRESS3(row.getString("CNOMINEEADDRESS3"));
                    } else {
                        bean.setCNOMINEEADDRESS3("");
                    }
                    if (row.has("NNOMINEEPINCODE") && !row.getString("NNOMINEEPINCODE").equals("null")) {
                        bean.setNNOMINEEPINCODE(row.getString("NNOMINEEPINCODE"));
                    } else {
                        bean.setNNOMINEEPINCODE("");
                    }
                    if (row.has("CNOMINEECITY") && !row.getString("CNOMINEECITY").equals("null")) {
                        bean.setCNOMINEECITY(row.getString("CNOMINEECITY"));
                    } else {
                        bean.setCNOMINEECITY("");
                    }
                    if (row.has("CNOMINEESTATE") && !row.getString("CNOMINEESTATE").equals("null")) {
                        bean.setCNOMINEESTATE(row.getString("CNOMINEESTATE"));
                    } else {
                        bean.setCNOMINEESTATE("");
                    }
                    if (row.has("CNOMINEECOUNTRY") && !row.getString("CNOMINEECOUNTRY").equals("null")) {
                        bean.setCNOMINEECOUNTRY(row.getString("CNOMINEECOUNTRY"));
                    } else {
                        bean.setCNOMINEECOUNTRY("");
                    }
                    if (row.has("CNOMINEEMOBILE1") && !row.getString("CNOMINEEMOBILE1").equals("null")) {
                        bean.setCNOMINEEMOBILE1(row.getString("CNOMINEEMOBILE1"));
                    } else {
                        bean.setCNOMINEEMOBILE1("");
                    }
                    if (row.has("CNOMINEENEMAILID") && !row.getString("CNOMINEENEMAILID").equals("null")) {
                        bean.setCNOMINEENEMAILID(row.getString("CNOMINEENEMAILID"));
                    } else {
                        bean.setCNOMINEENEMAILID("");
                    }
                    if (row.has("NNOMINEESHAREPER") && !row.getString("NNOMINEESHAREPER").equals("null")) {
                        bean.setNNOMINEESHAREPER(row.getString("NNOMINEESHAREPER"));
                    } else {
                        bean.setNNOMINEESHAREPER("");
                    }
                    if (row.has("CNOMINEEVID") && !row.getString("CNOMINEEVID").equals("null")) {
                        bean.setCNOMINEEVID(row.getString("CNOMINEEVID"));
                    } else {
                        bean.setCNOMINEEVID("");
                    }
                    if (row.has("CNOMINEEPROOFID") && !row.getString("CNOMINEEPROOFID").equals("null")) {
                        bean.setCNOMINEEPROOFID(row.getString("CNOMINEEPROOFID"));
                    } else {
                        bean.setCNOMINEEPROOFID("");
                    }
                    if (row.has("NNOMINEEOPTEDFLAG") && !row.getString("NNOMINEEOPTEDFLAG").equals("null")) {
                        bean.setNNOMINEEOPTEDFLAG(row.getString("NNOMINEEOPTEDFLAG"));
                    } else {
                        bean.setNNOMINEEOPTEDFLAG("");
                    }
                    if (row.has("CNOMINEEDESC") && !row.getString("CNOMINEEDESC").equals("null")) {
                        bean.setCNOMINEEDESC(row.getString("CNOMINEEDESC"));
                    } else {
                        bean.setCNOMINEEDESC("");
                    }
                    if (row.has("NNOMINEEOPTOUT") && !row.getString("NNOMINEEOPTOUT").equals("null")) {
                        bean.setNNOMINEEOPTOUT(row.getString("NNOMINEEOPTOUT"));
                    } else {
                        bean.setNNOMINEEOPTOUT("");
                    }


                    if (row.has("CNOMINEENEMAILID") && !row.getString("CNOMINEENEMAILID").equals("null")) {
                        bean.setCNOMINEENEMAILID(row.getString("CNOMINEENEMAILID"));
                    } else {
                        bean.setCNOMINEENEMAILID("");
                    }
                    if (row.has("NNOMINEESHAREPER") && !row.getString("NNOMINEESHAREPER").equals("null")) {
                        bean.setNNOMINEESHAREPER(row.getString("NNOMINEESHAREPER"));
                    } else {
                        bean.setNNOMINEESHAREPER("");
                    }
                    if (row.has("CNOMINEEVID") && !row.getString("CNOMINEEVID").equals("null")) {
                        bean.setCNOMINEEVID(row.getString("CNOMINEEVID"));
                    } else {
                        bean.setCNOMINEEVID("");
                    }
                    if (row.has("CNOMINEEPROOFID") && !row.getString("CNOMINEEPROOFID").equals("null")) {
                        bean.setCNOMINEEPROOFID(row.getString("CNOMINEEPROOFID"));
                    } else {
                        bean.setCNOMINEEPROOFID("");
                    }
                    if (row.has("NNOMINEEOPTEDFLAG") && !row.getString("NNOMINEEOPTEDFLAG").equals("null")) {
                        bean.setNNOMINEEOPTEDFLAG(row.getString("NNOMINEEOPTEDFLAG"));
                    } else {
                        bean.setNNOMINEEOPTEDFLAG("");
                    }
                    if (row.has("CNOMINEEDESC") && !row.getString("CNOMINEEDESC").equals("null")) {
                        bean.setCNOMINEEDESC(row.getString("CNOMINEEDESC"));
                    } else {
                        bean.setCNOMINEEDESC("");
                    }
                    if (row.has("NNOMINEEOPTOUT") && !row.getString("NNOMINEEOPTOUT").equals("null")) {
                        bean.setNNOMINEEOPTOUT(row.getString("NNOMINEEOPTOUT"));
                    } else {
                        bean.setNNOMINEEOPTOUT("");
                    }
                    if (row.has("CGUARDIANPREFIX") && !row.getString("CGUARDIANPREFIX").equals("null")) {
                        bean.setCGUARDIANPREFIX(row.getString("CGUARDIANPREFIX"));
                    } else {
                        bean.setCGUARDIANPREFIX("");
                    }
                    if (row.has("CGUARDIANNAME") && !row.getString("CGUARDIANNAME").equals("null")) {
                        bean.setCGUARDIANNAME(row.getString("CGUARDIANNAME"));
                    } else {
                        bean.setCGUARDIANNAME("");
                    }
                    if (row.has("CGUARDIANPANNO") && !row.getString("CGUARDIANPANNO").equals("null")) {
                        bean.setCGUARDIANPANNO(row.getString("CGUARDIANPANNO"));
                    } else {
                        bean.setCGUARDIANPANNO("");
                    }
                    if (row.has("DTGUARDIANDOB") && !row.getString("DTGUARDIANDOB").equals("null")) {
                        bean.setDTGUARDIANDOB(encryption.Date(row.getString("DTGUARDIANDOB").trim()));
                    } else {
                        bean.setDTGUARDIANDOB("");
                    }

                    if (row.has("CGUARDIANADDRESS2") && !row.getString("CGUARDIANADDRESS2").equals("null")) {
                        bean.setCGUARDIANADDRESS2(row.getString("CGUARDIANADDRESS2"));
                    } else {
                        bean.setCGUARDIANADDRESS2("");
                    }
                    if (row.has("CGUARDIANADDRESS3") && !row.getString("CGUARDIANADDRESS3").equals("null")) {
                        bean.setCGUARDIANADDRESS3(row.getString("CGUARDIANADDRESS3"));
                    } else {
                        bean.setCGUARDIANADDRESS3("");
                    }
                    if (row.has("CGUARDIANPINCODE") && !row.getString("CGUARDIANPINCODE").equals("null")) {
                        bean.setCGUARDIANPINCODE(row.getString("CGUARDIANPINCODE"));
                    } else {
                        bean.setCGUARDIANPINCODE("");
                    }
                    if (row.has("CGUARDIANCITY") && !row.getString("CGUARDIANCITY").equals("null")) {
                        bean.setCGUARDIANCITY(row.getString("CGUARDIANCITY"));
                    } else {
                        bean.setCGUARDIANCITY("");
                    }
                    if (row.has("CGUARDIANSTATE") && !row.getString("CGUARDIANSTATE").equals("null")) {
                        bean.setCGUARDIANSTATE(row.getString("CGUARDIANSTATE"));
                    } else {
                        bean.setCGUARDIANSTATE("");
                    }
                    if (row.has("CGUARDIANCOUNTRY") && !row.getString("CGUARDIANCOUNTRY").equals("null")) {
                        bean.setCGUARDIANCOUNTRY(row.getString("CGUARDIANCOUNTRY"));
                    } else {
                        bean.setCGUARDIANCOUNTRY("");
                    }
                    if (row.has("CGUARDIANMOBILE1") && !row.getString("CGUARDIANMOBILE1").equals("null")) {
                        bean.setCGUARDIANMOBILE1(row.getString("CGUARDIANMOBILE1"));
                    } else {
                        bean.setCGUARDIANMOBILE1("");
                    }
                    if (row.has("CGUAREMAILID") && !row.getString("CGUAREMAILID").equals("null")) {
                        bean.setCGUAREMAILID(row.getString("CGUAREMAILID"));
                    } else {
                        bean.setCGUAREMAILID("");
                    }
                    if (row.has("CGUARDIANVID") && !row.getString("CGUARDIANVID").equals("null")) {
                        bean.setCGUARDIANVID(row.getString("CGUARDIANVID"));
                    } else {
                        bean.setCGUARDIANVID("");
                    }
                    if (row.has("CGUARDIANADDRESS1") && !row.getString("CGUARDIANADDRESS1").equals("null")) {
                        bean.setCGUARDIANADDRESS1(row.getString("CGUARDIANADDRESS1"));
                    } else {
                        bean.setCGUARDIANADDRESS1("");
                    }
                    // Rows keep server order; the share step below finds nominees by number, not
                    // by position.
                    NomineeArrayList.add(bean);

                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // NNOMINEENO is matched as the text "1.0", "2.0" or "3.0", so a row sent
                        // as "1" sets nothing. Empty or "null" shares are skipped, and that slot
                        // keeps its earlier value.
                        for (int i = 0; i < NomineeArrayList.size(); i++) {
                            if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("1.0") &&
                                    !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") &&
                                    !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null)
                                    && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("")) {
                                // For example, "33.34" is parsed to 33.34 and formatted as "33",
                                // and "50.5" becomes "50" because halves round to even. Only
                                // nominee 1 also stores its name, upper-cased and trimmed.
                                Constants.NomSharePer1 = wholeNumberFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                                Constants.RkycNominee1Name=NomineeArrayList.get(i).getCNOMINEENAME().trim().toUpperCase().trim();
                            } else if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("2.0") &&
                                    !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") &&
                                    !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null)
                                    && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("")) {
                                Constants.NomSharePer2 = wholeNumberFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                            } else if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("3.0") &&
                                    !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") &&
                                    !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null)
                                    && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("")) {
                                Constants.NomSharePer3 = wholeNumberFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                            }
                        }
                        // Once the shares are set, the basic tile is highlighted and a new basic
                        // fragment replaces whatever the container held.
                        FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();

                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else
                        {
                            AndroidUtils.rkycclickGradient(basicKycLayout, NewKycActivity.this,
                                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        transaction.replace(R.id.frameLayoutFragmentContainer,
                                basicFragment);
                        transaction.commit();
                    }
                }, 10L);


            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Fetches the segment lookup with five identifying parameters through initiateSerViceCall. The
     * reply is handed to NewKycActivity$9, and a "Failed" reply ends the task.
     */
    private void getSegmentServiceCall() {

        progressBar.setVisibility(View.VISIBLE);
        // Set before the properties are built; the call below starts the thread.
        serviceState = "start";
        PropertyInfo[] properties = new PropertyInfo[5];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new PropertyInfo();
        }

        properties[0].setName("tcClientcode");
        properties[0].setValue(Constants.LD_UID);

        // The firm parameter is named "tcFirmnumber" here and "lcFirmnumber" in ServiceCallIPV;
        // each name is sent exactly as written.
        properties[1].setName("tcFirmnumber");
        properties[1].setValue(Constants.ConLDFirmNum);

        properties[2].setName("lcDataString");
        properties[2].setValue(Constants.LD_ConStr);

        properties[3].setName("lcFinancialYear");
        properties[3].setValue(Constants.ConLDFinYrs);

        properties[4].setName("lcBranchId");
        properties[4].setValue(Constants.ConBranchId);


        initiateSerViceCall("getSegmentlookup", properties);


    }

    /**
     * Wraps super.onResume, so an exception from it is swallowed rather than thrown.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Stopping turns off result delivery for calls still in flight and cancels the OTP countdown.
     * Nothing resets serviceState when the activity returns; the next request builder sets it to
     * "start" again.
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceState = "stop";
        if (otpTimer != null) {
            otpTimer.cancel();
        }
    }

    /**
     * Attachment chooser with gallery and document options. The pick is started on the passed
     * activity, so the result reaches that activity's onActivityResult with code 1 or 7; for this
     * activity, those codes match RESULT_LOAD_IMG and the document branch. Each option closes the
     * dialog after starting its picker.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);

        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout doc = (LinearLayout) dialog.findViewById(R.id.doc);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent photoPicker = new Intent(Intent.ACTION_GET_CONTENT);
                // The gallery accepts any image type.
                photoPicker.setType("image/*");
                activity.startActivityForResult(photoPicker, 1);
                dialog.dismiss();

            }

        });
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent chooseFile;
                    Intent intent;
                    chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                    // Lists openable files of any type, narrowed by EXTRA_MIME_TYPES to images and
                    // PDFs and wrapped in a chooser.
                    chooseFile.setType("*/*");
                    chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                    chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                    intent = Intent.createChooser(chooseFile, "Choose a file");
                    activity.startActivityForResult(intent, 7);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }


            }

        });


        dialog.show();


    }

    /**
     * The same chooser plus a camera option, used for the signature. The camera path names the
     * image first, then uses the full-size file capture on API 32 and up and the thumbnail capture
     * below that. Unlike in showDialog, the document option leaves this dialog open after starting
     * the picker.
     */
    public void SignatureshowDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);

        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout doc = (LinearLayout) dialog.findViewById(R.id.doc);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.llcamera);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {


                    File file = new File(cameraDirectory);
                    file.mkdirs();

                    // The capture name is "Signature", the decrypted client id, "IMG_", the
                    // ddMMyyyy stamp and ".png"; for client "X1", that is "SignatureX1IMG_", the
                    // stamp, then ".png".
                    String timeStamp = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
                    String Rand = decryptedUserId.trim();
                    setImageName(NewKycActivity.this, "Signature" + Rand + "IMG_" + timeStamp + ".png");
                    // Both paths return to onActivityResult. The full-size one returns with
                    // CAMERA_REQUEST_CODE after writing to cameraImagePath; the other returns with
                    // RESULT_CAPTURE_IMG and a small bitmap in the result extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        launchCameraCapture(NewKycActivity.this);

                    } else {
                        Intent photo = new Intent(
                                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // This capture starts on the passed activity, so its result goes to that
                        // activity; the full-size path always starts from this activity.
                        activity.startActivityForResult(photo, RESULT_CAPTURE_IMG);
                    }
                    dialog.dismiss();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent photoPicker = new Intent(Intent.ACTION_GET_CONTENT);
                photoPicker.setType("image/*");
                // Same gallery request as in showDialog; the result is filed under the current
                // fragmentName.
                activity.startActivityForResult(photoPicker, 1);
                dialog.dismiss();

            }

        });
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent chooseFile;
                    Intent intent;
                    chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                    chooseFile.setType("*/*");
                    chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                    chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                    intent = Intent.createChooser(chooseFile, "Choose a file");
                    activity.startActivityForResult(intent, 7);
                } catch (Exception e) {
                    e.getMessage();
                }


            }

        });


        dialog.show();


    }

    /**
     * Starts an OTP resend countdown. The resend button is disabled at once, a label counts down
     * once per second, and the button is enabled again half a second after the count ends.
     */
    public void startService(final Integer time, final TextView OTP_Timer, final Button Resend_OTP) {
        timeoutMillis = 0;
        // time is in seconds: 30 gives a 30000 ms countdown with a one-second tick, and
        // secondsRemaining starts at 30.
        timeoutMillis = time * 1000;
        secondsRemaining = time;


        Resend_OTP.setEnabled(false);
        otpTimer = new CountDownTimer(timeoutMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick republishes the timer through Constants.otpTimer, so stopTimer, which
                // reads only that field, can cancel it.
                Constants.otpTimer = otpTimer;
                OTP_Timer.setVisibility(View.VISIBLE);
                // The label shows the count before lowering it, so with time 30 the first tick
                // reads 30, the next 29, and so on.
                OTP_Timer.setText("You can re-send after " + secondsRemaining.toString() + " seconds");
                secondsRemaining = secondsRemaining - 1;
            }

            @Override
            public void onFinish() {
                // On finish, the count is zeroed, the label hidden and the timer cancelled.
                secondsRemaining = 0;
                OTP_Timer.setVisibility(View.GONE);
                otpTimer.cancel();
                // Re-enabling the button is posted 500 ms later on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Resend_OTP.setEnabled(true);
                    }
                }, 500);

            }
        };
        otpTimer.start();
    }

    /**
     * Cancels the countdown held in Constants.otpTimer and hides the label; it does nothing while
     * that field is null. The resend button is not touched.
     */
    public void stopTimer(final TextView OTP_Timer) {
        if (Constants.otpTimer != null) {
            otpTimer = Constants.otpTimer;
            otpTimer.cancel();
            OTP_Timer.setVisibility(View.GONE);
        }
    }

}
