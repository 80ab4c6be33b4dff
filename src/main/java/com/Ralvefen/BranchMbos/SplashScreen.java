/*
 * Runs the launch screen. onCreate loads the dark-mode choice and Keys values into Constants, then
 * runs device and package checks in order: emulator properties, build tags, process list and
 * loopback ports, root packages and su paths, the combined root-and-frida check, the
 * signing-certificate digest and developer options. A failing check shows a non-cancelable dialog
 * whose button closes the activity. When every check passes, ServiceCallSplash starts
 * initiateSerViceCall on a worker thread. That thread sends the host URL to the web service, fills
 * Constants from the tilde-separated reply and ends in VersionCheck, which opens LoginActivity or
 * blocks with a maintenance or update dialog. The onpause and serviceCallStarted flags make
 * onResume repeat the request after a pause.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.media.AppHelpers;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.FinyrGetset;
import com.Ralvefen.Common.Keys;
import com.Ralvefen.app.MyApplication;
import com.github.ybq.android.spinkit.style.Wave;
import com.robohorse.gpversionchecker.GPVersionChecker;
import com.robohorse.gpversionchecker.base.VersionInfoListener;
import com.robohorse.gpversionchecker.domain.CheckingStrategy;
import com.robohorse.gpversionchecker.domain.Version;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class SplashScreen extends AppCompatActivity {
    /**
     * Set in onCreate from the installed package's versionName and compared with statusCode in
     * VersionCheck. It stays null if onCreate stops at a failed check or at an exception before
     * that assignment.
     */
    public String versionName;
    /**
     * Preferences file named getNotification. It is assigned only in the http branch of onCreate,
     * so it stays null when the https branch runs.
     */
    private SharedPreferences NotificationMessage;
    /**
     * Editor over NotificationMessage, handed out by getEditorNotificationMessage. It follows the
     * same null rule as NotificationMessage.
     */
    private SharedPreferences.Editor EditorNotificationMessage;

    /**
     * Reused for every animation loaded in onCreate. After onCreate it holds the last translate
     * animation, the one started on the title text.
     */
    public Animation animation;
    /**
     * Parses one signer's bytes as an X.509 certificate and returns the lowercase hex SHA-256 of
     * the whole certificate encoding. A parsing failure, or a certificate that is not an
     * X509Certificate, gives an empty string instead of an exception.
     */
    private String printCertificateDetails(Signature signature, int position) {

        StringBuilder printString = new StringBuilder();
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            if (cert instanceof X509Certificate) {
                X509Certificate x509Cert = (X509Certificate) cert;
                // SHA-256 fingerprint of the encoded certificate
                byte[] pubKeyFingerprint = x509Cert.getEncoded();
                // The digest is empty if SHA-256 is unavailable, because getDigest swallows its
                // own exception.
                String digest = getDigest(pubKeyFingerprint, "SHA-256");
                printString.append(digest);
            }

        } catch (Exception e) {

        }
        return printString.toString();
    }

    /**
     * Hashes data with the named MessageDigest algorithm and writes each result byte as two
     * lowercase hex digits, so SHA-256 always yields 64 characters. An unknown algorithm name
     * returns an empty string.
     */
    private String getDigest(byte[] data, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] digestBytes = digest.digest(data);
            StringBuilder hexString = new StringBuilder();
            for (byte b : digestBytes) {
                // %02x formats a byte as unsigned with zero padding. Byte -1 becomes ff, byte 10
                // becomes 0a and byte 0 becomes 00, so every byte adds exactly two characters.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Concatenated signer digests, filled in onCreate right after the layout loads. It is compared
     * case-insensitively with Constants.hashmmmsh to decide whether the installed package passes
     * the certificate check.
     */
    public String certificateDigest = "";

    /**
     * Asks PackageManager for this app's own signing info and appends the digest of each current
     * APK signer in array order. With one signer the result is a single 64-character hex string;
     * with two it is 128 characters, first signer first. A lookup failure or missing signing info
     * yields an empty string.
     */
    public String getCertificateDetails(Context context) {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        StringBuilder printString = new StringBuilder();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                // getApkContentsSigners returns the certificates the APK is currently signed with,
                // not earlier certificates from a rotation history.
                Signature[] signatures = signingInfo.getApkContentsSigners();
                for (byte i = 0; i < signatures.length; i++) {
                    Signature signature = signatures[i];
                    byte index = (byte) (i + 1);
                    String printString1 = printCertificateDetails(signature, index);
                    printString.append(printString1);
                }

            }
        } catch (Exception e) {

        }
        return printString.toString();
    }

    /**
     * Log tag shared by the emulator checks; every property value they read is written to logcat
     * at debug level.
     */
    private static final String TAG = "EmulatorCheck";

    /**
     * Delegates to checkSystemProperty and logs the verdict. onCreate calls this first, so an
     * emulator verdict stops every later check and the service call.
     */
    public static boolean isRunningOnEmulator() {
        boolean isEmulator = checkSystemProperty();
        Log.i(TAG, "Emulator check result: " + isEmulator);
        return isEmulator;
    }

    /**
     * Reads three properties through getprop in array order and reports an emulator as soon as one
     * value contains goldfish, ranchu or unknown. For example, a ro.hardware value of ranchu
     * returns true without reading ro.product.manufacturer. A null value from a read failure or
     * empty output is skipped.
     */
    public static boolean checkSystemProperty() {
        String[] properties = {"ro.kernel.qemu", "ro.hardware", "ro.product.manufacturer"};

        for (String property : properties) {
            String value = getSystemProperty(property);
            Log.d(TAG, "Checking property: " + property + " -> Value: " + value);
            // The match is by substring, so any value containing one of these words counts, such
            // as a manufacturer text that includes unknown.
            if (value != null && (value.contains("goldfish") || value.contains("ranchu") || value.contains("unknown"))) {
                Log.w(TAG, "Emulator detected based on property: " + property);
                return true;
            }
        }
        Log.d(TAG, "No emulator properties detected.");
        return false;
    }

    /**
     * Starts the getprop shell command as a separate process and returns only the first line of
     * its output. readLine gives null when the command prints nothing. Only IOException is caught,
     * and it also yields null.
     */
    private static String getSystemProperty(String propertyName) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + propertyName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String property = reader.readLine();
            reader.close();
            Log.d(TAG, "System property fetched: " + propertyName + " -> " + property);
            return property;
        } catch (IOException e) {
            Log.e(TAG, "Error getting system property: " + propertyName, e);
            return null;
        }
    }

    private static final String KEY_VERSION_NAME = "version_name";
    private static final String PREFS_NAME = "AppPrefs";

    // Method to restart the application properly
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    // Method to safely kill the current process
    private static void killCurrentProcess() {
        // Passes 10 to AppHelpers.exit. restartApp reaches this only after startActivity has been
        // called for the relaunch.
        AppHelpers.exit(10);
    }

    /**
     * Store-based version check with a GPVersionChecker set to CheckingStrategy.ALWAYS. It opens
     * LoginActivity only when the result says no update is needed, does nothing when one is needed
     * and ignores errors. The service-call path uses VersionCheck, with a capital V, instead.
     */
    private void versionCheck() {
        new GPVersionChecker.Builder(this)
                .setCheckingStrategy(CheckingStrategy.ALWAYS)
                .setVersionInfoListener(new VersionInfoListener() {
                    @Override
                    public void onResulted(Version version) {
                        if (!version.isNeedToUpdate()) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        }
                    }

                    @Override
                    public void onErrorHandled(Throwable throwable) {
                    }
                }).create();
    }

    /**
     * Tests every entry of suPaths for existence and returns true if any exists. Unlike
     * checkRootFilesAndPackages it does not stop at the first hit. suPaths is assigned in
     * onCreate, so this must run after that assignment.
     */
    public boolean checkSUPaths() {
        boolean rootDetected = false;
        for (String path : suPaths) {
            if ((new File(path)).exists()) {
                rootDetected = true;
            }
        }

        return rootDetected;
    }

    // Check for dangerous packages (root managers)
    public boolean checkRootFilesAndPackages(Context context) {
        boolean rootAppDetected = false;
        for (String packageName : rootPackageNames) {
            if (isPackageInstalled(packageName, context)) {
                rootAppDetected = true;
                break;
            }
        }
        return rootAppDetected;
    }

    /**
     * Treats any successful getPackageInfo lookup as installed; NameNotFoundException is the only
     * sign of absence. GET_ACTIVITIES only adds activity data to the result and does not change
     * whether the lookup succeeds.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Check if the app signature matches the expected signature
    public boolean isValidSignature(Context context) {
        try {
            // Get the package signature
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();

            // Compare the signature with the expected signature (replace with your app's signature)
            for (Signature signature : signatures) {
                if (signature.toCharsString().equals("YOUR_APP_SIGNATURE_HASH")) {
                    return true; // Valid signature
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package not found
        }
        return false; // Signature doesn't match
    }

    /**
     * True if either the process scan or the loopback port probe finds a match. The process scan
     * runs first, and the port probe is skipped once it returns true. onCreate calls this on the
     * main thread before setting the layout.
     */
    public boolean isDeviceCompromised() {
        return isFridaProcessRunning() || isFridaPortOpen();
    }

    /**
     * Runs ps and returns true as soon as any output line contains frida or gadget, matched
     * case-sensitively. Every exception, including failure to start ps, is swallowed and counted
     * as not found.
     */
    private boolean isFridaProcessRunning() {
        String[] fridaKeywords = {"frida", "gadget"};
        try {
            Process process = Runtime.getRuntime().exec("ps");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                for (String keyword : fridaKeywords) {
                    if (line.contains(keyword)) {
                        return true;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isFridaPortOpen() {
        int[] suspiciousPorts = {27042, 27043};  // Frida default ports

        for (int port : suspiciousPorts) {
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress("127.0.0.1", port), 100); // Timeout within 100ms
                socket.close();
                return true;  // Port is open, likely Frida
            } catch (IOException e) {
                // Port not open or failed to connect
            }
        }

        return false;
    }

    // Check for root using su binaries, root management apps and system properties
    public boolean isRooted(Context context) {
        return checkSuperuserBinary() || checkRootManagementApps() || checkSystemProperties();
    }

    // Method to check if su binary exists on the device
    private static boolean checkSuperuserBinary() {
        String[] suPaths = {
                "/system/xbin/su",
                "/system/bin/su",
                "/sbin/su",
                "/system/sd/xbin/su"
        };

        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // Method to check for installed root management apps
    private static boolean checkRootManagementApps() {
        String[] rootApps = {
                "com.noshufou.android.su",
                "eu.chainfire.supersu",
                "me.supersu"
        };

        try {
            for (String app : rootApps) {
                File rootApp = new File("/data/app/" + app);
                if (rootApp.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore if something goes wrong
        }
        return false;
    }

    // Method to check system properties for root-related properties
    private boolean checkSystemProperties() {
        try {
            String[] properties = {
                    "ro.build.selinux", "ro.secure", "ro.debuggable", "service.adb.root"
            };

            for (String property : properties) {
                String value = System.getProperty(property);
                if (value != null && value.equals("1")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return false;
    }

    // Check for frida files on the device
    public boolean isFridaRunning() {
        try {
            for (String path : fridaPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return false;
    }

    /**
     * Reports a problem only when isRooted and isFridaRunning are both true; either one alone
     * returns false. Both checks always run, because each result is stored in a local before the
     * AND.
     */
    public boolean performSecurityChecks(Context context) {
        boolean rooted = isRooted(context);
        boolean fridaDetected = isFridaRunning();
        return rooted && fridaDetected;
    }

    // Method to check if Developer Options are enabled
    public static boolean isDeveloperOptionsEnabled(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Static entry that lets the worker thread in initiateSerViceCall pass the reply's JSON field
     * to the private MethodParseDetails of the given activity. Parsing therefore runs on that
     * worker thread.
     */
    public static void parseServiceDetails(SplashScreen context, String result) {
        context.MethodParseDetails(result);
    }

    /**
     * Dismisses first and then runs the optional action, so the action always sees the dialog
     * already closed. A null method only dismisses.
     */
    private static void dismissAndRunBody(Runnable method, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (method != null) {
            method.run();
        }
    }

    /**
     * Public click-handler wrapper that takes the same dialog and button arguments as a
     * DialogInterface.OnClickListener plus the action to run. It behaves exactly like
     * dismissAndRunBody.
     */
    public static void authorizedOnClick(Runnable method, DialogInterface dialog, int which) {
        dismissAndRunBody(method, dialog, which);
    }

    /**
     * Used by every Retry button in initiateSerViceCall to rerun the whole request through
     * ServiceCallSplash on the given activity.
     */
    public static void retryServiceCall(SplashScreen context) {
        context.ServiceCallSplash();
    }

    /**
     * Static list shared across the process. MethodParseDetails replaces it with a new list on
     * every parse, so other readers always see the latest reply's entries in sorted order.
     */
    public static List<FinyrGetset> finList;
    /**
     * JSON keys looked up in each GT element by MethodParseDetails. A missing key leaves that
     * field of the FinyrGetset unset.
     */
    public final String yearKey = "fayear";
    public final String serviceNameKey = "cservicename";
    /**
     * Host and port set in onCreate and copied into Constants.IPURL; every server URL is built
     * from it.
     */
    public String ipUrl;
    public final String digitalServiceNameKey = "cDigitalservicename";
    /**
     * Two logo views. onCreate makes exactly one of them visible, depending on an exact match of
     * the package id.
     */
    public ImageView logoImage;
    public ImageView religareLogo;
    public TextView versionText;
    /**
     * Set from the first *-separated part of reply field 66 and read by VersionCheck. The value 0
     * means maintenance; any other non-empty value is compared with versionName. It stays empty
     * when the reply is too short or that field is empty.
     */
    public String statusCode = "";
    /**
     * Second *-separated part of reply field 66; VersionCheck opens it as a URI from the Download
     * button. It stays empty when field 66 has no * separator.
     */
    public String statusExtra = "";

    /**
     * Hands the notification editor to other code. It returns null unless onCreate took the http
     * branch that creates the editor.
     */
    public static SharedPreferences.Editor getEditorNotificationMessage(SplashScreen context) {
        return context.EditorNotificationMessage;
    }

    /**
     * Parses reply field 1 as a JSON object, reads its GT array and builds one FinyrGetset per
     * element, filling only the fields whose keys are present. finList is recreated before the
     * loop, so an empty GT array leaves it empty and shows a toast. Malformed JSON or a missing GT
     * key shows the exception message as a toast. Toasts go through runOnUiThread because this
     * runs on the service worker thread.
     */
    private void MethodParseDetails(String result) {
        String cDigitalservicename = digitalServiceNameKey;
        String servicename = serviceNameKey;
        String prefsYear = yearKey;
        try {
            JSONObject jsonObject = new JSONObject(result);
            final JSONArray objResponseGt = jsonObject.getJSONArray("GT");
            finList = new ArrayList<>();
            if (objResponseGt.length() != 0) {
                for (int i = 0; i < objResponseGt.length(); i++) {
                    FinyrGetset finyrGetset = new FinyrGetset();
                    JSONObject jsonObject1 = objResponseGt.getJSONObject(i);
                    if (jsonObject1.has(prefsYear)) {
                        String FIN_YRS = jsonObject1.getString(prefsYear);
                        finyrGetset.set_finYrs(FIN_YRS);
                    }

                    if (jsonObject1.has(servicename)) {
                        String servicenameStr;
                        servicenameStr = jsonObject1.getString(servicename);
                        finyrGetset.set_serviceName(servicenameStr);
                    }

                    if (jsonObject1.has(cDigitalservicename)) {
                        String cDigitalservicenameStr;
                        cDigitalservicenameStr = jsonObject1.getString(cDigitalservicename);
                        finyrGetset.set_digServiceName(cDigitalservicenameStr);
                    }

                    finList.add(finyrGetset);
                    // The list is re-sorted after every element is added, so it is already in
                    // order at each step; the final order equals one sort after the loop.
                    if (finList.size() > 0) {
                        Collections.sort(finList, new Comparator<FinyrGetset>() {
                            @Override
                            public int compare(FinyrGetset o1, FinyrGetset o2) {
                                if (o1.get_finYrs().contains("SERVICE"))
                                    return -1;
                                else if (o2.get_finYrs().contains("SERVICE"))
                                    return 1;
                                else {
                                    int cnt1 = getInt(o1.get_finYrs());
                                    int cnt2 = getInt(o2.get_finYrs());

                                    return Integer.compare(cnt1, cnt2);
                                }
                            }

                            // Splits on hyphens and parses the last piece; text with no hyphen is
                            // parsed whole. Anything non-numeric, such as 2024-25A, counts as 0
                            // and so sorts before every positive year.
                            private int getInt(String finYrs) {
                                try {
                                    String[] finArr = finYrs.split("-");
                                    return Integer.parseInt(finArr[finArr.length - 1]);
                                } catch (Exception e) {

                                }
                                return 0;
                            }
                        });
                    }
                }

            } else {
                // A reply whose GT array is empty still counts as parsed; only this toast reports
                // it, and the caller goes on to VersionCheck.
                runOnUiThread(() -> Toast.makeText(SplashScreen.this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show());
            }

        } catch (Exception e) {
            e.getMessage();
            runOnUiThread(() -> Toast.makeText(SplashScreen.this, e.getMessage(), Toast.LENGTH_LONG).show());
        }

    }

    // service call method
//invoking service call method
    private void ServiceCallSplash() {
        // Marks the request as started so onResume can repeat it after a pause. It then sends one
        // HostName parameter with the trimmed Constants.SERVER_URL to the getldfinancialYear
        // operation. SERVER_URL must already be set; both scheme branches of onCreate set it
        // before any path reaches here.
        serviceCallStarted = true;

        PropertyInfo[] methodPropertiesUserId = new PropertyInfo[1];
        methodPropertiesUserId[0] = new PropertyInfo();
        methodPropertiesUserId[0].setName("HostName");
        methodPropertiesUserId[0].setValue(Constants.SERVER_URL.trim());

        initiateSerViceCall("getldfinancialYear", methodPropertiesUserId);
    }

    /**
     * Title view found in onCreate and given its own translate animation.
     */
    public TextView titleText;
    /**
     * Set true by onPause. onResume clears it and repeats the request only when serviceCallStarted
     * is also true.
     */
    public boolean onpause = false;
    /**
     * Set by ServiceCallSplash and never cleared, so once any request has begun, every later pause
     * and resume sends it again.
     */
    private boolean serviceCallStarted = false;
    /**
     * These three arrays are filled in onCreate before any check reads them; calling a check
     * method earlier throws NullPointerException.
     */
    public String[] rootPackageNames;
    public String[] suPaths;
    public String[] fridaPaths;

    /**
     * Builds a non-cancelable dialog titled Signature Alert and shows it from any thread by
     * posting to the main looper. OK dismisses the dialog and then runs the optional action. The
     * isFinishing check skips showing when the activity is already finishing by the time the post
     * runs.
     */
    public void alertMethod(final String message, final Runnable method) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialogue = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
            dialogue.setTitle("Signature Alert");
            dialogue.setIcon(R.drawable.spam);
            dialogue.setCancelable(false);
            dialogue.setMessage(message);

            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                dialog.dismiss();
                if (method != null) {
                    method.run();
                }
            };
            dialogue.setButton(AlertDialog.BUTTON_POSITIVE, "OK", onClickListener);

            if (!isFinishing()) {
                dialogue.show();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Allows disk and network work on the main thread for the rest of onCreate, which
        // synchronously runs getprop and ps, checks files and opens loopback sockets.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        //  nightMode
        SharedPreferences settings = getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
        // The saved theme choice defaults to light when the key was never written, and it selects
        // setLightMode or setNightMode below.
        Constants.isDarkMOdeOn = settings.getBoolean("isDarkMOdeOn", false);
        // Values from Keys are copied into Constants. hashmmmsh, taken from qazwsx, later serves
        // as the expected certificate digest, and MMM_x and MMM_y both receive the result of ways.
        Keys keys = new Keys();
        keys.getApiKey();
        String s = keys.qazwsx();
        String x = keys.ways();
        String y = keys.ways();

        Constants.MMM_TLS = keys.getApiKey();
        Constants.MMM_x = x;
        Constants.MMM_y = y;
        Constants.hashmmmsh = s;

        if (!Constants.isDarkMOdeOn) {
            MyApplication.setLightMode();
        } else {
            MyApplication.setNightMode();
        }
        // Package names checked by checkRootFilesAndPackages. They are assigned before any check
        // runs because those methods read the array directly.
        rootPackageNames = new String[]{
                "com.noshufou.android.su",   // Superuser
                "com.noshufou.android.su.elite", // Superuser Elite
                "eu.chainfire.supersu",      // SuperSU
                "com.koushikdutta.superuser", // Superuser (ClockworkMod)
                "com.thirdparty.superuser",  // Third-party root app
                "com.yellowes.su",           // Custom root app
                "com.topjohnwu.magisk",      // Magisk Manager
                "com.kingroot.kinguser",     // KingRoot
                "com.kingo.root",            // KingoRoot
                "com.smedialink.oneclickroot", // One Click Root
                "com.zhiqupk.root.global",   // Root Master
                "com.alephzain.framaroot",   // Framaroot
                "com.roottools.rootchecker", // Root Checker Pro
                "com.android.rootchecker",   // Root Checker
                "com.ramdroid.appquarantine", // App Quarantine (used for hiding root)
                "com.devadvance.rootcloak",  // RootCloak (hides root from apps)
                "com.dimonvideo.luckypatcher", // Lucky Patcher (used to bypass app security)
                "com.chelpus.lackypatch",    // LuckyPatcher
                "com.titanium.track",            // Titanium Backup (requires root for full functionality)
                "com.titaniumbackup",            // Titanium Backup (requires root for full functionality)
                "com.koushikdutta.rommanager",   // ROM Manager
                "com.koushikdutta.rommanager.license", // ROM Manager (paid version)
                "com.keramidas.TitaniumBackup",  // Titanium Backup (variant)
                "com.topjohnwu.magisk.manager",  // Magisk Manager (alternate name)
                "com.topjohnwu.magisk.beta",     // Magisk Beta
                "com.topjohnwu.magiskalpha",     // Magisk Alpha
                "com.topjohnwu.magiskcanary",    // Magisk Canary
                "com.android.vending.billing.InAppBillingService.COIN", // Potential root-related app (fake billing)
        };
        // Commonly known paths and system directories for rooting tools
        suPaths = new String[]{
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/system/su",
                "/system/bin/.ext/.su",
                "/system/usr/we-need-root/su-backup",
                "/system/xbin/mu",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/data/local/bin/su",
                "/data/local/xbin/su",
                "/su/bin/su",
                "/su/xbin/su",
                "/system/app/Superuser.apk",
                "/data/data/com.noshufou.android.su",
                "/data/data/eu.chainfire.supersu",
                "/data/data/com.koushikdutta.superuser",
                "/data/data/com.thirdparty.superuser"
        };
        // Files looked for by isFridaRunning. A match affects the outcome only when isRooted is
        // also true.
        fridaPaths = new String[]{
                "/data/local/tmp/frida-server",
                "/data/local/tmp/frida",
                "/system/bin/frida-server",
                "/system/xbin/frida-server"
        };
        // SCREEN FULLSCREEN
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window flags are set before super.onCreate and before any content view, so the window
        // starts full screen.
        super.onCreate(savedInstanceState);

        // Checks run in a fixed order and stop at the first failure: emulator, build tags, process
        // and port probe, then the layout loads, followed by root packages, su paths, the combined
        // root-and-frida check, the certificate and developer options. Every failure dialog is
        // non-cancelable and its button finishes the activity.
        if (isRunningOnEmulator()) {
            Log.d("SecurityCheck", "Emulator detected! Showing alert and exiting...");

            AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
            dialogue.setTitle("Emulator Detected");
            dialogue.setIcon(R.drawable.spam);
            dialogue.setCancelable(false);
            dialogue.setMessage("Emulator detected! This app cannot run on an emulator.");
            // setButton2 sets the negative button. With the dialog non-cancelable it is the only
            // way out, and finish closes the splash without starting anything else.
            dialogue.setButton2("Ok", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });

            if (!isFinishing()) {
                dialogue.show();
            }
        } else {
            // Build.TAGS containing test-keys marks a system build signed with test keys rather
            // than release keys.
            if (Build.TAGS.contains("test-keys")) {
                AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                dialogue.setTitle("Alert");
                dialogue.setIcon(R.drawable.spam);
                dialogue.setCancelable(false);
                dialogue.setMessage("Unsecure application, kindly download from original source");
                dialogue.setButton2("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
                if (!isFinishing()) {
                    dialogue.show();
                }

            } else {
                // Uses only the process list and loopback ports; the file- and package-based root
                // checks run later, after the layout is set.
                if (isDeviceCompromised()) {
                    AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                    dialogue.setTitle("Rooted device detected");
                    dialogue.setIcon(R.drawable.spam);
                    dialogue.setCancelable(false);
                    dialogue.setMessage("This app does not support rooted device ");
                    dialogue.setButton2("Ok", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });

                    if (!isFinishing()) {
                        dialogue.show();
                    }
                } else {
                    // The layout is set only after the first three checks pass, so on a failing
                    // device the dialog appears over an empty window.
                    setContentView(R.layout.activity_splash_screen);
                    // A non-null bundle means the activity is being recreated from saved state. In
                    // that case it either restarts the app or confirms that this package still
                    // owns the top task.
                    if (savedInstanceState != null) {
                        // When Constants.LD_UID is empty the app is restarted through restartApp
                        // instead of continuing here.
                        if (Constants.LD_UID.isEmpty()) {
                            restartApp(this);
                        } else {
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // Get the list of running tasks
                            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                            // A restart happens only if the top activity of the first returned
                            // task belongs to another package; an empty list skips the check.
                            if (!taskList.isEmpty()) {
                                ActivityManager.RunningTaskInfo task = taskList.get(0);
                                String packageName = task.topActivity.getPackageName();

                                // Check if the package name matches
                                if (!packageName.equals(getPackageName())) {
                                    restartApp(this);
                                }
                            }
                        }
                    }
                    // The digest is computed before the UI setup so it is ready for the
                    // certificate comparison further down.
                    certificateDigest = getCertificateDetails(this);
                    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                    ImageView logoReligare = findViewById(R.id.logoReligare);
                    religareLogo = logoReligare;
                    ImageView logo = findViewById(R.id.logo);
                    logoImage = logo;

                    // Everything in this block is inside one catch that swallows any exception. A
                    // failure such as a missing view stops the remaining setup and checks, leaving
                    // the splash on screen with no request sent.
                    try {
                        Constants.isPlaystore = "Y";
                        ipUrl = "service.example:444";
                        versionText = findViewById(R.id.VersionNo);
                        ProgressBar progressBar = findViewById(R.id.spin_kit);
                        Wave wave = new Wave();
                        // The alpha animation runs on the container. A translate animation is then
                        // loaded separately for the logo and again for the title, so each view has
                        // its own instance.
                        animation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.alpha);
                        animation.reset();
                        RelativeLayout relativeLayout = findViewById(R.id.lin_lay);
                        relativeLayout.clearAnimation();
                        relativeLayout.startAnimation(animation);
                        animation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.translate);
                        animation.reset();
                        ImageView imageView = findViewById(R.id.logo);
                        imageView.clearAnimation();
                        imageView.startAnimation(animation);
                        animation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.translate);
                        animation.reset();
                        TextView textView = findViewById(R.id.ttl);
                        titleText = textView;
                        textView.clearAnimation();
                        textView.startAnimation(animation);
                        progressBar.setIndeterminateDrawable(wave);
                        Constants.appName = getResources().getString(R.string.app_name);
                        Constants.appPackage = getApplicationContext().getPackageName();
                        // Read from the installed package here and compared with statusCode later
                        // in VersionCheck.
                        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        Constants.ModelName = Build.MODEL;
                        Constants.UniqDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Constants.VersionNO = versionName;
                        versionText.setText("Version No :  " + Constants.VersionNO);
                        // Every server URL below is built as the scheme, then IPURL, then a fixed
                        // path. For example, SERVER_URL becomes the scheme plus IPURL plus
                        // /LDMobileBOService/LDMobileBOService.svc.
                        Constants.IPURL = ipUrl;

                        // The package id is matched by substring against a fixed list. A package
                        // containing none of the entries gets http URLs and the
                        // stored-notification flow; a package containing any entry gets https URLs
                        // and no notification dialog. NAME_SPACE is the same in both branches.
                        if (!Constants.appPackage.contains("adityabirlabr") && !Constants.appPackage.contains("standardcharteredbr") && !Constants.appPackage.contains("religarebr") && !Constants.appPackage.contains("prostocksbr") && !Constants.appPackage.contains("arihantbr") && !Constants.appPackage.contains("lalkarbr") && !Constants.appPackage.contains("stockholdingbr") && !Constants.appPackage.contains("ashikabr") && !Constants.appPackage.contains("incredbr") && !Constants.appPackage.contains("relitradebr") && !Constants.appPackage.contains("hemsecuritiesbr") && !Constants.appPackage.contains("mehtabr") && !Constants.appPackage.contains("nirmalbangbr") && !Constants.appPackage.contains("greshmabr") && !Constants.appPackage.contains("sanbrobr") && !Constants.appPackage.contains("lmsbr") && !Constants.appPackage.contains("sureshrathibr") && !Constants.appPackage.contains("bonanzabranch") && !Constants.appPackage.contains("gandhisecuritiesbr") && !Constants.appPackage.contains("guptacapitalsbr") && !Constants.appPackage.contains("joindrebr") && !Constants.appPackage.contains("Ralvefen") && !Constants.appPackage.contains("dailygongbr") && !Constants.appPackage.contains("ansplbr") && !Constants.appPackage.contains("kbsbr") && !Constants.appPackage.contains("plplbr") && !Constants.appPackage.contains("msebr") && !Constants.appPackage.contains("samyagbr") && !Constants.appPackage.contains("fisdombr") && !Constants.appPackage.contains("financebr")) {
                            Constants.SERVER_URL = "http://" + Constants.IPURL + "/LDMobileBOService/LDMobileBOService.svc";
                            Constants.PathName = "http://" + Constants.IPURL + "/LdMobileBOService/";
                            Constants.NAME_SPACE = "http://tempuri.org/";
                            Constants.FILE_DOWNLOAD_URL = "http://" + Constants.IPURL + "/LdMobileBOService/Download/";
                            Constants.form10DB = "http://" + Constants.IPURL + "/LdMobileBOService/Form10DB/";
                            Constants.Contract = "http://" + Constants.IPURL + "/LdMobileBOService/Contract/";
                            Constants.ITRurl = "http://" + Constants.IPURL + "/LdMobileBOService/pdfReports/";

                            // Reads the saved message under the key message, defaulting to an
                            // empty string. A non-empty value is shown before the request once
                            // every check passes.
                            NotificationMessage = getApplicationContext().getSharedPreferences("getNotification", MODE_PRIVATE);
                            EditorNotificationMessage = NotificationMessage.edit();
                            String notification = NotificationMessage.getString("message", "");
                            Constants.notification = notification;

                            // Failure dialogs in this chain are posted 10 ms later on the main
                            // looper instead of being shown directly, so they appear after
                            // onCreate returns. isFinishing is checked again at that time.
                            if (checkRootFilesAndPackages(this)) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                    dialogue.setTitle("Warning");
                                    dialogue.setIcon(R.drawable.spam);
                                    dialogue.setCancelable(false);
                                    dialogue.setMessage("Detected a Rooted device,Please exit and uninstall the app");
                                    dialogue.setButton2("Exit", (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    });
                                    if (!isFinishing()) {
                                        dialogue.show();
                                    }

                                }, 10);
                            } else {
                                if (checkSUPaths()) {
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                        dialogue.setTitle("Warning");
                                        dialogue.setIcon(R.drawable.spam);
                                        dialogue.setCancelable(false);
                                        dialogue.setMessage("Detected an Rooted device,please exit and uninstall the app");
                                        dialogue.setButton2("Exit", (dialog, which) -> {
                                            dialog.dismiss();
                                            finish();
                                        });
                                        if (!isFinishing()) {
                                            dialogue.show();
                                        }
                                    }, 10);

                                } else {
                                    // Fails only when the root checks and the frida file check
                                    // both succeed.
                                    if (performSecurityChecks(this)) {
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                            AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                            dialogue.setTitle("Device isnt trusted.");
                                            dialogue.setIcon(R.drawable.spam);
                                            dialogue.setCancelable(false);
                                            dialogue.setMessage("Detected a Rooted device,Can not process please try with some other device");
                                            dialogue.setButton2("Exit", (dialog, which) -> {
                                                dialog.dismiss();
                                                finish();
                                            });
                                            if (!isFinishing()) {
                                                dialogue.show();
                                            }

                                        }, 10);
                                    } else if (!Constants.hashmmmsh.equalsIgnoreCase(certificateDigest)) {
                                        // Reached only when the device checks pass. The expected
                                        // digest from Keys must equal certificateDigest ignoring
                                        // case, so upper- and lowercase hex both match; with two
                                        // signers the whole 128-character string must match.
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                            AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                            dialogue.setTitle("Device isnt trusted.");
                                            dialogue.setIcon(R.drawable.spam);
                                            dialogue.setCancelable(false);
                                            dialogue.setMessage("Invalid apk file downloaded from unauthorized source. Please uninstall this apk and download it from the original source.");
                                            dialogue.setButton2("Exit", (dialog, which) -> {
                                                dialog.dismiss();
                                                finish();
                                            });
                                            if (!isFinishing()) {
                                                dialogue.show();
                                            }

                                        }, 10);
                                    } else if (isDeveloperOptionsEnabled(this)) {
                                        // Shown directly with the default theme and closed with
                                        // finishAffinity, which also finishes any activities of
                                        // this app below the splash in the same task.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                        alertDialog.setTitle("Developer Options Enabled")
                                                .setMessage("Please disable Developer Options to use this app.")
                                                .setCancelable(false)
                                                .setPositiveButton("Exit", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    finishAffinity();
                                                });
                                        AlertDialog alert = alertDialog.create();
                                        alert.show();
                                    } else {
                                        // When a stored notification exists, the request waits for
                                        // OK. The dialog is non-cancelable, so the request cannot
                                        // start until OK is pressed.
                                        if (!notification.equals("")) {

                                            AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                            dialogue.setCancelable(false);
                                            dialogue.setTitle("Notification");
                                            dialogue.setMessage(Constants.notification);
                                            dialogue.setIcon(R.drawable.logo);
                                            dialogue.setButton("OK", (dialog, which) -> {
                                                dialog.dismiss();
                                                ServiceCallSplash();
                                            });
                                            dialogue.show();
                                        } else {
                                            ServiceCallSplash();
                                        }
                                    }
                                }
                            }
                        } else {
                            // https branch: the same paths as the http branch, but
                            // NotificationMessage and its editor are never created and no
                            // notification dialog is shown.
                            Constants.SERVER_URL = "https://" + Constants.IPURL + "/LDMobileBOService/LDMobileBOService.svc";
                            Constants.PathName = "https://" + Constants.IPURL + "/LdMobileBOService/";
                            Constants.FILE_DOWNLOAD_URL = "https://" + Constants.IPURL + "/LdMobileBOService/Download/";
                            Constants.NAME_SPACE = "http://tempuri.org/";
                            Constants.form10DB = "https://" + Constants.IPURL + "/LdMobileBOService/Form10DB/";
                            Constants.Contract = "https://" + Constants.IPURL + "/LdMobileBOService/Contract/";
                            Constants.ITRurl = "https://" + Constants.IPURL + "/LdMobileBOService/pdfReports/";

                            if (checkRootFilesAndPackages(this)) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                    dialogue.setTitle("Warning");
                                    dialogue.setIcon(R.drawable.spam);
                                    dialogue.setCancelable(false);
                                    dialogue.setMessage("Detected a Rooted device,Please exit and uninstall the app");
                                    dialogue.setButton2("Exit", (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    });
                                    if (!isFinishing()) {
                                        dialogue.show();
                                    }

                                }, 10);
                            } else {
                                if (checkSUPaths()) {
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                        dialogue.setTitle("Warning");
                                        dialogue.setIcon(R.drawable.spam);
                                        dialogue.setCancelable(false);
                                        dialogue.setMessage("Detected an Rooted device,please exit and uninstall the app");
                                        dialogue.setButton2("Exit", (dialog, which) -> {
                                            dialog.dismiss();
                                            finish();
                                        });
                                        if (!isFinishing()) {
                                            dialogue.show();
                                        }
                                    }, 10);
                                } else {
                                    if (performSecurityChecks(this)) {
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                            AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                            dialogue.setTitle("Device isnt trusted.");
                                            dialogue.setIcon(R.drawable.spam);
                                            dialogue.setCancelable(false);
                                            dialogue.setMessage("Detected a Rooted device,Can not process please try with some other device");
                                            dialogue.setButton2("Exit", (dialog, which) -> {
                                                dialog.dismiss();
                                                finish();
                                            });
                                            if (!isFinishing()) {
                                                dialogue.show();
                                            }

                                        }, 10);
                                    } else if (!Constants.hashmmmsh.equalsIgnoreCase(certificateDigest)) {
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                            AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                                            dialogue.setTitle("Device isnt trusted.");
                                            dialogue.setIcon(R.drawable.spam);
                                            dialogue.setCancelable(false);
                                            dialogue.setMessage("Invalid apk file downloaded from unauthorized source. Please uninstall this apk and download it from the original source.");
                                            dialogue.setButton2("Exit", (dialog, which) -> {
                                                dialog.dismiss();
                                                finish();
                                            });
                                            if (!isFinishing()) {
                                                dialogue.show();
                                            }

                                        }, 10);
                                    } else if (isDeveloperOptionsEnabled(this)) {
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                        alertDialog.setTitle("Developer Options Enabled")
                                                .setMessage("Please disable Developer Options to use this app.")
                                                .setCancelable(false)
                                                .setPositiveButton("Exit", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    finishAffinity();
                                                });
                                        AlertDialog alert = alertDialog.create();
                                        alert.show();
                                    } else {
                                        // The only path in this branch that reaches the server.
                                        ServiceCallSplash();
                                    }
                                }
                            }
                        }
                        // An exact match on the trimmed package id decides which logo view is made
                        // visible.
                        if (Constants.appPackage.trim().equals("com.religarebr.BranchMbos")) {
                            religareLogo.setVisibility(View.VISIBLE);
                        } else {
                            logoImage.setVisibility(View.VISIBLE);
                        }
                        View decorView = getWindow().getDecorView();
                        // Lay out the content behind the status bar.
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        // LAYOUT_STABLE keeps the content insets constant while the system bars
                        // show or hide.
                        decorView.setSystemUiVisibility(uiOptions);
                    } catch (Exception ignored) {
                        ignored.getMessage();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the request when the activity comes back from a pause after ServiceCallSplash
        // has run; for example, returning here from LoginActivity sends the request again.
        if (onpause && serviceCallStarted) {
            // Clearing the flag first keeps a single pause from triggering more than one repeat.
            onpause = false;
            ServiceCallSplash();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Thread.currentThread().interrupt();
        onpause = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate only tests whether the bundle is null and never reads this key.
        savedInstanceState.putString("textValue", "App getting crashed");

    }

    //initiate RestServiceCall
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfo) {
        // Runs the web service request on a new thread so onCreate can return. Dialogs are posted
        // back to the main looper with a 50 ms delay, and toasts go through runOnUiThread.
        new Thread(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                try {
                    final String resultMsg = AndroidUtils.callWebService(methodName, propertyInfo);
                    // The reply text is sorted into one of four cases: known failure texts or an
                    // empty reply, a 01~ prefix, a 99~ prefix, or anything else.
                    if (!resultMsg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !resultMsg.trim().contains("No address associated with hostname") && !resultMsg.trim().equals("") && !resultMsg.trim().equals("java.net.UnknownHostException") && !resultMsg.equals("java.net.SocketTimeoutException")) {
                        // A 01~ reply carries a message after the three-character prefix, and the
                        // Retry dialog shows only that part; for example, 01~Server busy shows
                        // Server busy.
                        if (resultMsg.startsWith("01~")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                AlertDialog dialogue = AppHelpers.titleDialog(new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme), false, "Connection Failure");
                                dialogue.setMessage(resultMsg.substring(3));
                                dialogue.setIcon(R.drawable.spam);
                                dialogue.setButton("Retry", (dialog, which) -> {
                                    retryServiceCall(SplashScreen.this);
                                });
                                dialogue.show();
                            }, 50);
                        } else {
                            if (resultMsg.trim().startsWith("99~")) {
                                // Splitting with limit -1 keeps trailing empty fields, so a~b~~
                                // gives four fields, not two. Indexes 1 to 10 are read without a
                                // length check, so a 99~ reply with fewer than 11 fields throws
                                // and ends in the toast from the outer catch.
                                final String[] statusMsg = resultMsg.split("\\~", -1);
                                // Field 1 holds the JSON for MethodParseDetails; field 3 is not
                                // read here.
                                parseServiceDetails(SplashScreen.this, statusMsg[1]);
                                Constants.ConTodayDate = statusMsg[2];
                                Constants.CompanyName = statusMsg[4];
                                Constants.ContactNo = statusMsg[5];
                                Constants.ContactEmail = statusMsg[6];
                                Constants.UpdateDetails = statusMsg[7];
                                Constants.CompressionCheck = statusMsg[8];
                                Constants.CDSLConString = statusMsg[9];
                                Constants.NSDLConString = statusMsg[10];
                                Constants.EnableCrashLog = "Y";
                                // Later fields are optional and guarded by the total field count.
                                // More than 11 fields adds field 11, and more than 15 adds fields
                                // 13 to 15; field 12 is never read.
                                if (statusMsg.length > 11) {
                                    Constants.GoogleSignIn = statusMsg[11];
                                }
                                if (statusMsg.length > 15) {
                                    Constants.CCMDataString = statusMsg[13];
                                    Constants.CCMUserName = statusMsg[14];
                                    Constants.CCMPassword = statusMsg[15];
                                }

                                String reLogin = Constants.UpdateDetails;
                                String[] srvRsp = reLogin.split("\\*", -1);
                                // More than 48 fields supplies 22 theme colors from fields 27 to
                                // 48. Color.parseColor throws IllegalArgumentException on text it
                                // cannot parse, which stops the rest of this handler and shows a
                                // toast instead of reaching VersionCheck.
                                if (statusMsg.length > 48) {
                                    String Theme1 = statusMsg[27];
                                    Constants.darkthemeStartColor = Color.parseColor(Theme1);

                                    String Theme2 = statusMsg[28];
                                    Constants.darkthemeMiddleColor = Color.parseColor(Theme2);

                                    String Theme3 = statusMsg[29];
                                    Constants.darkthemeEndColor = Color.parseColor(Theme3);

                                    String Theme4 = statusMsg[30];
                                    Constants.darkbuttonStartColor = Color.parseColor(Theme4);

                                    String Theme5 = statusMsg[31];
                                    Constants.darkbuttonMiddleColor = Color.parseColor(Theme5);

                                    String Theme6 = statusMsg[32];
                                    Constants.darkbuttonEndColor = Color.parseColor(Theme6);

                                    String Theme7 = statusMsg[33];
                                    Constants.darktextColor = Color.parseColor(Theme7);

                                    String Theme9 = statusMsg[34];
                                    Constants.darkfloatyColor = Color.parseColor(Theme9);

                                    String Theme10 = statusMsg[35];
                                    Constants.darkbackgroundStartColor = Color.parseColor(Theme10);

                                    String Theme11 = statusMsg[36];
                                    Constants.darkbackgroundEndColor = Color.parseColor(Theme11);

                                    String Theme12 = statusMsg[37];
                                    Constants.darkbuttonColor = Color.parseColor(Theme12);

                                    String Theme13 = statusMsg[38];
                                    Constants.lightthemeStartColor = Color.parseColor(Theme13);

                                    String Theme14 = statusMsg[39];
                                    Constants.lightthemeMiddleColor = Color.parseColor(Theme14);

                                    String Theme15 = statusMsg[40];
                                    Constants.lightthemeEndColor = Color.parseColor(Theme15);

                                    String Theme16 = statusMsg[41];
                                    Constants.lightbuttonStartColor = Color.parseColor(Theme16);

                                    String Theme17 = statusMsg[42];
                                    Constants.lightbuttonMiddleColor = Color.parseColor(Theme17);

                                    String Theme18 = statusMsg[43];
                                    Constants.lightbuttonEndColor = Color.parseColor(Theme18);

                                    String Theme19 = statusMsg[44];
                                    Constants.lighttextColor = Color.parseColor(Theme19);

                                    String Theme21 = statusMsg[45];
                                    Constants.lightfloatyColor = Color.parseColor(Theme21);

                                    String Theme22 = statusMsg[46];
                                    Constants.lightbackgroundStartColor = Color.parseColor(Theme22);

                                    String Theme23 = statusMsg[47];
                                    Constants.lightbackgroundEndColor = Color.parseColor(Theme23);

                                    String Theme24 = statusMsg[48];
                                    Constants.lightbuttonColor = Color.parseColor(Theme24);
                                }

                                // More than 59 fields supplies fields 47 to 59 as plain-text
                                // settings copied into Constants.
                                if (statusMsg.length > 59) {
                                    Constants.RekycAngleSel = statusMsg[47];
                                    Constants.RKYCEmailCheckerReq = statusMsg[48];
                                    Constants.RKYCMobileCheckerReq = statusMsg[49];
                                    Constants.EsignMethod = statusMsg[50];
                                    Constants.NSDLEsignUrl = statusMsg[51];
                                    Constants.IPVforKYC = statusMsg[52];
                                    Constants.IPVforAddress = statusMsg[53];
                                    Constants.InternetSoftwareProvider = statusMsg[54];
                                    Constants.IBTdetails = statusMsg[55];
                                    Constants.PennyDrop = statusMsg[56];
                                    Constants.PennydropotherthanEsignmethod = statusMsg[57];
                                    Constants.IPVConsent = statusMsg[58];
                                    Constants.digioMode = statusMsg[59];
                                    // Field 66 holds the value VersionCheck compares with
                                    // versionName and the value for the Download button, separated
                                    // by *. For example, 1.4*X gives statusCode 1.4 and
                                    // statusExtra X. An empty field leaves both unchanged.
                                    if (statusMsg.length > 66) {
                                        String demat = statusMsg[66];
                                        if (!demat.equals("")) {
                                            demat = statusMsg[66];
                                            String[] srvRsp1 = demat.split("\\*", -1);
                                            statusCode = srvRsp1[0];
                                            if (srvRsp1.length > 1) {
                                                statusExtra = srvRsp1[1];
                                            }
                                        }
                                    }
                                    if (statusMsg.length > 70) {
                                        // OtpTimer is parsed as an integer, so non-numeric text
                                        // throws NumberFormatException and ends in the toast
                                        // without reaching VersionCheck.
                                        Constants.OtpTimer = Integer.parseInt(statusMsg[68]);
                                        Constants.ComparsoryUpdt = statusMsg[69];
                                        Constants.lnEnable2FA = statusMsg[70];
                                    }
                                }
                                Constants.IsExcelEnabled = true;
                                // VersionCheck runs on this worker thread; from here it starts
                                // LoginActivity or posts its dialogs to the main looper.
                                VersionCheck();

                            } else {
                                // Any other reply text is shown trimmed in an Alert dialog whose
                                // Retry repeats the request.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(() -> {
                                    AlertDialog dialogue = AppHelpers.titleDialog(new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme), false, "Alert");
                                    dialogue.setMessage(resultMsg.trim());
                                    dialogue.setIcon(R.drawable.spam);
                                    dialogue.setButton("Retry", (dialog, which) -> {
                                        retryServiceCall(SplashScreen.this);
                                    });
                                    dialogue.show();
                                }, 50);
                            }
                        }
                    } else {
                        // Empty replies and the known failure texts all lead to the same generic
                        // Connection Failure dialog with Retry.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            AlertDialog dialogue = AppUtils.createMessageDialog(new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme), false, "Connection Failure", "Something went wrong, please try again Later", R.drawable.spam);
                            dialogue.setButton("Retry", (dialog, which) -> {
                                retryServiceCall(SplashScreen.this);
                            });
                            dialogue.show();
                        }, 50);
                    }
                } catch (final Exception e) {
                    // Any exception in the handler, including short replies, bad numbers and bad
                    // colors, ends here. The error text is shown as a toast and no Retry dialog
                    // appears.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SplashScreen.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Chooses the next screen from statusCode and versionName. statusCode 0 blocks with a
     * maintenance dialog unless versionName is also 0. A non-empty statusCode that differs from
     * versionName asks for a download, and an empty or equal statusCode opens LoginActivity. For
     * example, versionName 2.1 opens login with statusCode 2.1, shows the download dialog with 2.2
     * and shows maintenance with 0.
     */
    public void VersionCheck() {
        if (statusCode.equals("0") && !statusCode.isEmpty()) {
            if (versionName.equals("0")) {
                Intent iNewCus = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(iNewCus);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    AlertDialog dialogue = AppUtils.createDialog(new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme), "Alert", R.drawable.spam, false, "Maintenance work going on, Please try again later..!!");
                    dialogue.setButton2("Exit", (dialog, which) -> {
                        dialog.dismiss();
                        finish();

                    });
                    dialogue.show();
                }, 10);
            }
        } else {
            if (!statusCode.isEmpty() && !statusCode.equals(versionName)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    AlertDialog dialogue = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                    dialogue.setTitle("Alert");
                    dialogue.setIcon(R.drawable.spam);
                    dialogue.setCancelable(false);
                    dialogue.setMessage("New Build available, please download to work on the app");
                    String status = "Download";
                    // The Download button launches statusExtra with ACTION_VIEW and leaves this
                    // non-cancelable dialog open behind the viewer.
                    dialogue.setButton2(status, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(statusExtra))));
                    dialogue.show();
                }, 10);
            } else {
                Intent iNewCus = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(iNewCus);
            }
        }
    }
}
