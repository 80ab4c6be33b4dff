/*
 * Activity that requests eKYC dashboard data from a SOAP web service when it is created, then
 * shows either an alert or a PDF based on the reply. onCreate binds the views and styles the
 * buttons, then calls ServiceCallGetEkycData. That method shows the spinner, sets the
 * not-touchable window flag and builds sixteen named PropertyInfo parameters, mostly from
 * Constants. initiateServiceCall runs the blocking AndroidUtils.callWebService on a new thread and
 * hands the reply through deliverResponse to fileHandler, which posts its UI work to the main
 * looper. A reply starting "99~" goes through openPdf to showPdf, which loads the file in a
 * WebView via the Google Docs viewer; other replies become a dialog from alertMessage.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class EkycDashboard extends AppCompatActivity {
    /**
     * Built in onCreate from Constants.Ekycdocument, so "/data/ekyc" gives
     * "/data/ekyc/finalmsg.txt"; the submit button passes it to EKycOpenAccount.Prerequisite.
     */
    public String finalMessagePath="";
    public Button submitButton, cancelButton;
    public ProgressBar progressBar;

    /**
     * Shows the spinner, builds the sixteen SOAP parameters in a fixed order and hands them to
     * initiateServiceCall; the reply arrives later through fileHandler rather than as a return
     * value.
     */
    private void ServiceCallGetEkycData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                InputMethodManager imm = (InputMethodManager) new EkycDashboard().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new EkycDashboard().getCurrentFocus().getWindowToken(), 0);
                // The not-touchable flag set here is cleared again by fileHandler's alert and
                // error paths.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }


            // Login credentials come from Constants through AESUtils.et and are trimmed before
            // being sent as tcUserName and tcPassword.
            String LD_UID=AESUtils.et(Constants.LD_UID).trim();                                String LD_PWD=AESUtils.et(Constants.LD_PWD).trim();

            // Each slot needs its own PropertyInfo object, and the names set below are the
            // parameter names getEkycData receives; the branch id is sent empty and the angle
            // selection, option and nominee number are fixed literals.
            final PropertyInfo[] results = new PropertyInfo[16];
            results[0] = new PropertyInfo();          results[1] = new PropertyInfo();
            results[2] = new PropertyInfo();          results[3] = new PropertyInfo();
            results[4] = new PropertyInfo();          results[5] = new PropertyInfo();
            results[6] = new PropertyInfo();          results[7] = new PropertyInfo();
            results[8] = new PropertyInfo();          results[9] = new PropertyInfo();
            results[10] = new PropertyInfo();         results[11] = new PropertyInfo();
            results[12] = new PropertyInfo();         results[13] = new PropertyInfo();
            results[14] = new PropertyInfo();         results[15] = new PropertyInfo();
            results[0].setName("tcUserName");
            results[0].setValue(LD_UID);
            results[1].setName("tcPassword");
            results[1].setValue(LD_PWD);

            results[2].setName("tcFirmNumber");
            results[2].setValue(Constants.ConLDFirmNum);

            results[3].setName("tcFinancialYear");
            results[3].setValue(Constants.ConLDFinYrs);

            results[4].setName("tcBranchId");
            results[4].setValue("");

            results[5].setName("tcDataString");
            results[5].setValue(Constants.LD_ConStr);

            results[6].setName("tnAngleselection");
            results[6].setValue("2");

            results[7].setName("tnoption");
            results[7].setValue("0");

            results[8].setName("tcUserid");
            results[8].setValue(Constants.EkycAssignedUser);

            results[9].setName("tcClientstatus");
            results[9].setValue(Constants.EkycUserStatus);

            results[10].setName("tcFormcode");
            results[10].setValue(Constants.eKycFormNumber);

            results[11].setName("tnNomineeno");
            results[11].setValue("0");

            // Sent as the literal string "true" rather than a boolean.
            results[12].setName("tlDashBoard");
            results[12].setValue("true");

            // The three lcCCM parameters carry a second connection string and credential pair,
            // taken from Constants without passing through AESUtils.et.
            results[13].setName("lcCCMDataString");
            results[13].setValue(Constants.CCMDataString);
            results[14].setName("lcCCMUserName");
            results[14].setValue(Constants.CCMUserName);
            results[15].setName("lcCCMPassword");
            results[15].setValue(Constants.CCMPassword);


            // Returns at once; the service runs on the worker thread that initiateServiceCall
            // starts.
            initiateServiceCall("getEkycData", results);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies the same four
     * colours to both buttons, so both must already be bound.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Routes a raw service response: timeouts, unresolved host, HTTP 500 and blank replies
     * unlock the screen and show a generic alert, a reply starting "99~" opens a file, and
     * anything else is shown as an alert.
     */
    private void fileHandler(final String message, final String CallEvent) {
        try {
            // On these failure paths the touch block is cleared, the spinner hidden and a generic
            // alert shown.
            if (message.equals("java.net.SocketTimeoutException") || message.trim().contains("No address associated with hostname") || message.trim().equals("") || message.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || message.trim().equals(""))
            {
                // network errors and empty responses unlock the screen and show a generic alert
                Handler handlers = new Handler(Looper.getMainLooper());
                handlers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            alertMessage("Could not connect to server, Please try again");
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 50);
            }
            else {
                // Reached only when the first test failed, so this catches a timeout string padded
                // with whitespace that the untrimmed equals above missed; nothing is posted in
                // this case, so the touch flag and spinner are left as they are.
                if (message.trim().equals("java.net.SocketTimeoutException") || message.trim().contains("No address associated with hostname")) {
                   // network errors are ignored
                }
                else {
                    // For "99~name", split on "~" gives ["99", "name"], and parts[1] is appended to
                    // Constants.EkycFilePath; a bare "99~" gives no parts[1] and the catch swallows
                    // the error.
                    if (message.trim().startsWith("99~"))
                    {
                        // fileHandler runs on the worker thread started by initiateServiceCall, so
                        // every branch posts its view changes to the main looper instead of
                        // touching views directly.
                        Handler handlers = new Handler(Looper.getMainLooper());
                        handlers.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String[] parts = message.split("\\~");
                                    // The spinner stays visible here; showPdf's WebViewClient
                                    // hides it when the viewer page finishes loading.
                                    openPdf(EkycDashboard.this, Constants.EkycFilePath + parts[1]);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 50);
                    }
                    else {
                        Handler handlers = new Handler(Looper.getMainLooper());
                        handlers.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    alertMessage(message);
                                    progressBar.setVisibility(View.INVISIBLE);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 50);
                    }
                }
            }
        } catch (Exception e) {
            // A null message throws at the first equals call and lands here, so the screen is
            // unlocked and the spinner hidden without any alert.
            e.getMessage();
            Handler handlers = new Handler(Looper.getMainLooper());
            handlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 10);
        }
    }
    /**
     * Each call starts its own thread, so the blocking web service call never runs on the UI
     * thread.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] params) {
        try {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String serviceResponse = AndroidUtils.callWebService(methodName, params);

                // A reply starting with the session-expired prefix goes to
                // AndroidUtils.sessionAlert instead of fileHandler.
                if (serviceResponse.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(EkycDashboard.this);
                } else {
                    Message msg = new Message();
                    msg.obj = serviceResponse;
                    // Still on the worker thread here; fileHandler handles the move to the main
                    // looper itself.
                    deliverResponse(EkycDashboard.this, serviceResponse, methodName);
                }
            }
        }).start();
    } catch (Exception e) {
        e.getMessage();
    }
}

    private static void killCurrentProcess(){
        AppHelpers.exit(10);
    }


    // to call file handler from new thread
    public static void deliverResponse(EkycDashboard self, String msg, String callName) {
        self.fileHandler(msg, callName);
    }

    // to call showPdf from a posted runnable
    public static void openPdf (EkycDashboard self, String msg) {
        self.showPdf (msg);
    }

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess; when the package has no launch intent, nothing is started and the
     * process keeps running.
     */
    public static void restartApp(Context ctx) {
        Intent mStartActivity = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(mStartActivity);
            // Calling the method to kill the current process
            killCurrentProcess();
        }
    }


    /**
     * Bound in onCreate and looked up again by showPdf before each load.
     */
    public WebView pdfWebview;
    /**
     * Shows the spinner and loads the file through the Google Docs viewer, passing the whole path
     * as one encoded url parameter.
     */
    private void showPdf(String filename){
        progressBar.setVisibility(View.VISIBLE);
        pdfWebview = (WebView) findViewById(R.id.pdfwebview);
            pdfWebview.invalidate();
            pdfWebview.getSettings().setJavaScriptEnabled(true);
            pdfWebview.getSettings().setSafeBrowsingEnabled(true);
            pdfWebview.getSettings().setSupportZoom(true);
            pdfWebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(filename));

        pdfWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String uri) {
                progressBar.setVisibility(View.INVISIBLE);
                String title = view.getTitle();
                // A blank title after loading triggers a reload, which repeats until the viewer
                // returns a titled page; each reload shows the spinner again through
                // onPageStarted.
                if (title.equals("")) {
                    view.reload();
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }
    // for receiving any type of message from file handler
    public void alertMessage(String message) {
        try {
            // Built non-cancellable, so it closes only through its OK button, whose empty listener
            // relies on AlertDialog dismissing itself on click.
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the screen is still unlocked and the
            // spinner hidden after 100 ms.
            Handler handlers = new Handler(Looper.getMainLooper());
            handlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_dashboard);
        // A non-null bundle means the activity is being recreated; the app then restarts when
        // Constants.LD_UID is empty or when the most recent task's top activity belongs to another
        // package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(EkycDashboard.this);
            }else{
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one entry, the most recent task; the emptiness check below
                // keeps get(0) from failing on an empty list.
                List< ActivityManager.RunningTaskInfo > taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty() && !(taskInfo.get(0).topActivity.getPackageName().equals(getPackageName()))) {
                    restartApp(EkycDashboard.this);
                }
            }
        }

        finalMessagePath = Constants.Ekycdocument + "/finalmsg.txt";
        submitButton=findViewById(R.id.btnSubmit);
        cancelButton=findViewById(R.id.btnCancel);
        pdfWebview=findViewById(R.id.pdfwebview);
        // progressBar must be bound before ServiceCallGetEkycData, which sets its visibility
        // first.
        progressBar = findViewById(R.id.pbDashboard);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);

        // Needs submitButton and cancelButton bound above, since it styles both.
        designSettings();
        ServiceCallGetEkycData();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A flag of "0", in any letter case, opens EKycIPV; any other value, such as
                    // "1", goes to EKycOpenAccount.Prerequisite with finalMessagePath.
                    if(Constants.EKyc_ShowIPV.equalsIgnoreCase("0")){
                        Intent ekycIPV = new Intent(EkycDashboard.this, EKycIPV.class);
                        startActivity(ekycIPV);
                    }
                    else{
                        EKycOpenAccount.Prerequisite(EkycDashboard.this,finalMessagePath);
                    }
                }catch(Exception e){
                    e.getMessage();
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EkycDashboard.this.finish();
            }
        });
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Adds a fixed string under "textValue"; onCreate only tests whether the restored bundle
        // is non-null and does not read this entry.
        bundle.putString("textValue", "App getting crashed");
    }
}
