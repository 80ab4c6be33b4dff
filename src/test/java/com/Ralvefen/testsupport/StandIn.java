/*
 * Test helpers that bring the app to a signed-in state through StandInServer. start() brings the
 * server up once, writes its address and crypto settings into Constants, and fills
 * SplashScreen.finList and other Constants from the server's "99~" start-up reply. signIn() then
 * drives LoginActivity and returns the Intent it starts. The waiting helpers (next, rows, alert,
 * download) all poll through waitFor, which advances the main looper while background work
 * completes, and each throws AssertionError on timeout. reply() and call() go through
 * AndroidUtils.callWebService, the same SOAP path the screens use.
 */
package com.Ralvefen.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;

import com.Ralvefen.BranchMbos.F_JsonParse;
import com.Ralvefen.BranchMbos.LoginActivity;
import com.Ralvefen.BranchMbos.SplashScreen;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.FinyrGetset;
import com.Ralvefen.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Points the app at the stand-in server and does what the splash screen and the sign-in would have done. */
public final class StandIn {
    /**
     * Constants field names, in the order their colour strings follow one another in the start-up
     * reply: COLOURS[i] takes s[27 + i], which Color.parseColor turns into an int.
     */
    private static final String[] COLOURS = {"darkthemeStartColor", "darkthemeMiddleColor", "darkthemeEndColor", "darkbuttonStartColor",
            "darkbuttonMiddleColor", "darkbuttonEndColor", "darktextColor", "darkfloatyColor", "darkbackgroundStartColor", "darkbackgroundEndColor",
            "darkbuttonColor", "lightthemeStartColor", "lightthemeMiddleColor", "lightthemeEndColor", "lightbuttonStartColor", "lightbuttonMiddleColor",
            "lightbuttonEndColor", "lighttextColor", "lightfloatyColor", "lightbackgroundStartColor", "lightbackgroundEndColor", "lightbuttonColor"};

    private StandIn() {
    }

    /**
     * Starts the server once per JVM, sets the URLs and
     * key the splash screen would set, and makes the splash's start-up call, keeping what it keeps.
     */
    public static void start() {
        if (System.getProperty("mbos.server.started") == null) { // JVM-wide: a later Robolectric sandbox reuses the server
            try {
                StandInServer.start();
            } catch (IOException e) {
                throw new AssertionError("stand-in server did not start", e);
            }
            System.setProperty("mbos.server.started", "true");
        }
        // This is read after StandInServer.start(), which may have moved the port. When the
        // configured port is taken, it binds a free one and rewrites the mbos.server.port
        // property, so this names the port actually bound.
        String port = StandInServer.setting("mbos.server.port");
        set("IPURL", "127.0.0.1:" + port);
        Constants.SERVER_URL = "http://127.0.0.1:" + port + "/LDMobileBOService/LDMobileBOService.svc";
        Constants.PathName = "http://127.0.0.1:" + port + "/LdMobileBOService/";
        Constants.NAME_SPACE = "http://tempuri.org/";
        // These are built from PathName, so they must follow its assignment.
        Constants.FILE_DOWNLOAD_URL = Constants.PathName + "Download/";
        Constants.form10DB = Constants.PathName + "Form10DB/";
        Constants.Contract = Constants.PathName + "Contract/";
        Constants.ITRurl = Constants.PathName + "pdfReports/";
        // The other endpoints and SOAP actions screens call; the stand-in server answers each in its form.
        String base = "http://127.0.0.1:" + port;
        Constants.NAMESPACE = Constants.NameSpace = Constants.Namespace = "http://tempuri.org/";
        Constants.SOAP_ACTION = Constants.SOAP_ACTION_PREFIX = "http://tempuri.org/ILdMobileBOService/";
        Constants.URL = base + "/LdBranchService/";
        Constants.SERVICE_URL = base + "/LdCostService/LdCostService.svc";
        Constants.SERVICE_URL_POSITION = base + "/LdPositionService/LdPositionService.svc";
        Constants.LiveURL = base + "/LdLiveService/LdLiveService.svc";
        Constants.URL_Service = base + "/LdReportService/LdReportService.svc";
        Constants.URL_BranchOS_BranchAllReports = base + "/BranchAllReports/BranchAllReports.svc";
        Constants.URI = base + "/LdStockService/LdStockService.svc";
        F_JsonParse.siteRoot = base;
        Constants.ConLDWebServices = "/LdWebServices/LdWebServices.svc";
        // StandInServer answers 401 to a Basic Authorization header whose decoded text differs
        // from mbos.basic, so both sides read the same setting.
        Constants.Auth_Cookie = StandInServer.setting("mbos.basic"); // the Basic credential GDNOSReport sends
        Constants.CED_URL = base + "/CedService/CedService.svc";
        Constants.CED_NAMESPACE = Constants.CED_SOAP_ACTION = "http://tempuri.org/";
        Constants.Ekycdocument = base + "/ekyc/"; // the folder of the eKYC texts (Prerequisite.txt, ClientName.txt, finalmsg.txt)
        // These are the key, the cipher transformation and the key algorithm StandInServer builds
        // its SecretKeySpec and Cipher from. Parameters the app seals with these are opened by the
        // server; anything that fails to decrypt passes through as sent.
        Constants.MMM_TLS = StandInServer.setting("mbos.key");
        Constants.MMM_x = StandInServer.setting("mbos.cipher");
        Constants.MMM_y = StandInServer.setting("mbos.keyalg");

        // The start-up call, with SERVER_URL as HostName. call() fails the test unless the reply
        // starts with "99~", and its fields are then read by index: s[1] holds the JSON of
        // financial years, and later indexes hold single values.
        String[] s = call("getldfinancialYear", "HostName", Constants.SERVER_URL.trim());
        try {
            // Each GT entry gives one FinyrGetset built from its fayear, cservicename and
            // cDigitalservicename. A missing key or malformed JSON surfaces as an AssertionError
            // quoting the whole reply.
            JSONArray years = new JSONObject(s[1]).getJSONArray("GT");
            // A new list replaces any left from an earlier call, so signIn's spinner index refers
            // to this reply's years.
            SplashScreen.finList = new ArrayList<>();
            for (int i = 0; i < years.length(); i++) {
                FinyrGetset y = new FinyrGetset();
                y.set_finYrs(years.getJSONObject(i).getString("fayear"));
                y.set_serviceName(years.getJSONObject(i).getString("cservicename"));
                y.set_digServiceName(years.getJSONObject(i).getString("cDigitalservicename"));
                SplashScreen.finList.add(y);
            }
        } catch (Exception e) {
            throw new AssertionError("start-up reply: " + s[1], e);
        }
        // Maps consecutive fields starting at s[2]: ConTodayDate is s[2], CompanyName s[4] and
        // CCMPassword s[15]. Each null name skips its field, here s[3] and s[12].
        fields(s, 2, "ConTodayDate", null, "CompanyName", "ContactNo", "ContactEmail", "UpdateDetails", "CompressionCheck", "CDSLConString",
                "NSDLConString", "GoogleSignIn", null, "CCMDataString", "CCMUserName", "CCMPassword");
        for (int i = 0; i < COLOURS.length; i++) set(COLOURS[i], Color.parseColor(s[27 + i]));
        fields(s, 47, "RekycAngleSel", "RKYCEmailCheckerReq", "RKYCMobileCheckerReq", "EsignMethod", "NSDLEsignUrl", "IPVforKYC", "IPVforAddress",
                "InternetSoftwareProvider", "IBTdetails", "PennyDrop", "PennydropotherthanEsignmethod", "IPVConsent", "digioMode");
        fields(s, 69, "ComparsoryUpdt", "lnEnable2FA");
        // OtpTimer is the only numeric value here; Integer.parseInt throws NumberFormatException
        // if s[68] is not a whole number.
        Constants.OtpTimer = Integer.parseInt(s[68]);
        Constants.EnableCrashLog = "Y";
        Constants.IsExcelEnabled = true;
        // The theme as the splash sets it with no saved choice (light), the same for every test: a screen that switches
        // it makes AppCompat recreate every screen earlier tests left open.
        Constants.isDarkMOdeOn = false;
        MyApplication.setLightMode();
    }

    /** Signs in the branch user BR01USER (branch BR01, all menus); returns the Intent that opens MenusActivity. */
    public static Intent signIn() {
        return signIn("BR01USER", "Branch@123");
    }

    /** Signs in through LoginActivity's own fields and button for the latest financial year; AssertionError with its alert if refused. */
    public static Intent signIn(String user, String password) {
        start();
        // setup() runs create, start and resume, so the fields are bound before they are filled
        // in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.txtUserId.setText(user);
        login.txtPassword.setText(password);
        // Selects the last entry of finList, in the order start() read it from the reply; the list
        // is filled by the start() call above.
        login.spnFinYears.setSelection(SplashScreen.finList.size() - 1);
        // Captures the alert already showing, if any, so an older one is not taken for this
        // sign-in's answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.btnLogin.performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the lambda keeps it in next[0]
        // instead of asking again. The wait ends on either a started screen or a new alert.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
        // If no screen started, the wait ended on a new alert, and its message is the refusal.
        if (next[0] == null) throw new AssertionError("sign-in of " + user + ": " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        return next[0];
    }

    /** Idles the main looper (its clock moving on as real time does) until what is true; AssertionError after ms. */
    public static void waitFor(BooleanSupplier what, long ms) {
        // The deadline is wall-clock time, while idleFor moves only the looper's clock. The
        // condition is checked before the deadline, so one that becomes true on the last pass
        // still returns.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Runs the main-looper tasks due within the next 20 ms of looper time, including
            // results posted back by background work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (what.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("not done within " + ms + " ms");
            try {
                // This real sleep gives threads outside the looper, such as network calls, time to
                // progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the action starts from the given one, created and shown. */
    public static <T extends Activity> T next(Activity from, Runnable action, Class<T> screen) {
        action.run();
        Intent[] started = new Intent[1];
        // Waits only on the from screen's queue. An action that starts nothing there fails after
        // 10 s, and a different screen fails the assertEquals below.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // A new controller is built with the started Intent, so the screen receives the extras the
        // app put in it.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The rows the list shows once its adapter has some (failing after 10 s). */
    public static int rows(ListView list) {
        // An adapter with zero rows keeps the wait going, so an empty list fails after 10 s
        // instead of returning 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        return list.getAdapter().getCount();
    }

    /** The message of the next alert shown after the action (an alert already showing does not count). */
    public static String alert(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        // The check compares by identity with the alert captured before the action, so an action
        // that shows the same dialog object again would not end the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 15000);
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Completes the last download the screen gave DownloadManager, as the system would, and waits until the app shares the
     * file (its download task, on AsyncTask's one shared thread, polls until then: one left polling blocks later tests').
     * Returns the file's URL.
     */
    public static String download(Context screen) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> downloads.getRequestCount() > 0, 10000);
        // Takes the most recent request, since a screen may have enqueued several.
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        // Sets the status that DownloadManager now reports for this request.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ShadowApplication app = shadowOf((Application) screen.getApplicationContext());
        Intent[] next = new Intent[1];
        // While waiting, Intents that are not a chooser are taken off the application's queue and
        // dropped.
        waitFor(() -> (next[0] = app.getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(next[0].getAction()), 10000);
        return shadowOf(request).getUri().toString();
    }

    /** The reply of a call through the app's AndroidUtils.callWebService, given its parameters' names and values. */
    public static String reply(String method, Object... nameValues) {
        // Names and values alternate: reply("m", "A", 1, "B", "x") makes two PropertyInfo objects.
        // A trailing name with no value is dropped by the integer division.
        PropertyInfo[] p = new PropertyInfo[nameValues.length / 2];
        for (int i = 0; i < p.length; i++) {
            p[i] = new PropertyInfo();
            p[i].setName((String) nameValues[2 * i]);
            p[i].setValue(nameValues[2 * i + 1]);
        }
        return AndroidUtils.callWebService(method, p);
    }

    /** The split "99~..." reply of a call through the app's AndroidUtils.callWebService. */
    private static String[] call(String method, Object... nameValues) {
        String reply = reply(method, nameValues);
        // A reply that does not start with "99~", such as "01~No Record Found", fails the caller
        // with the method and the reply.
        if (!reply.startsWith("99~")) throw new AssertionError(method + " answered: " + reply);
        // The limit -1 keeps trailing empty fields, so the later indexes stay where start()
        // expects them.
        return reply.split("\\~", -1);
    }

    private static void fields(String[] s, int from, String... names) {
        // Values are assigned as strings; a name that Constants lacks throws AssertionError from
        // set().
        for (int i = 0; i < names.length; i++) if (names[i] != null) set(names[i], s[from + i]);
    }

    private static void set(String field, Object value) {
        try {
            // The null target is used because the field is static. An int field accepts the boxed
            // Integer from Color.parseColor, while a type mismatch throws
            // IllegalArgumentException, which is not caught here.
            Constants.class.getField(field).set(null, value);
        } catch (NoSuchFieldException absent) {
            if (!field.equals("IPURL")) throw new AssertionError(absent); // IPURL: only where the build has it
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
