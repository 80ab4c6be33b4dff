/*
 * Runs a SOAP call through AndroidUtils.callWebService for one of two owners, the nominee tab or
 * the upload-document fragment, and hands the reply to the UI thread. Each constructor sets one
 * owner and leaves the other null, and run() picks its path by which owner is set. On the tab path
 * a reply goes through fileHandler to WebServiceResultTask. On the fragment path, and from
 * executeServerRequest, failure and status replies go to fragmentFileHandler, which branches on
 * the fragment's serviceOperation.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import android.support.v4.media.AppHelpers;

/**
 * A Runnable meant for a background thread, because callWebService blocks until the reply arrives.
 */
class WebServiceTask implements Runnable, Call {
    /**
     * Owner on the tab path; it is null when the task was built for the fragment.
     */
    final EKYCNomineeTab1 tab;

    private final String methodName;

    /**
     * Both constructors fill this field and properties with the same array, so either path sends
     * the same properties.
     */
    private final PropertyInfo[] propertyInfos;

    public WebServiceTask(EKYCNomineeTab1 tab, String methodName, PropertyInfo[] propertyInfos) {
        this.tab = tab;
        this.methodName = methodName;
        this.propertyInfos = propertyInfos;
        this.fragment = null;
        this.properties = propertyInfos;
    }

    /**
     * Posts the reply 10 ms later to the main looper, where WebServiceResultTask touches the tab's
     * lists and views.
     */
    public void fileHandler(String result) {
        try {
            (new Handler(Looper.getMainLooper())).postDelayed(new WebServiceResultTask(this, result), 10L);
        } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).postDelayed(new TimeoutToastTask(this), 100L);
        }
    }

    public void run() {
        // A set fragment means the fragment constructor was used, so the tab path is skipped.
        if (this.fragment != null) {
            runForFragment();
            return;
        }
        try {
            String response = AndroidUtils.callWebService(this.methodName, this.propertyInfos);
            // The session-expired reply is checked before anything else, so it never reaches the
            // result handler.
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.tab.getContext());
            } else {
                (new Message()).obj = response;
                fileHandler(response);
            }
        } catch (Exception ignored) {
            (new Handler(Looper.getMainLooper())).postDelayed(new WebServiceErrorTask(), 100L);
        }
    }

    /**
     * Owner on the fragment path; it is null when the task was built for the tab.
     */
    private final EKycUploadDocFragment fragment;
    private final PropertyInfo[] properties;

    public WebServiceTask(EKycUploadDocFragment fragment, String methodName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.properties = properties;
        this.tab = null;
        this.propertyInfos = properties;
    }

    /**
     * The request the upload fragment's own call sends: the method and its properties.
     */
    public static SoapObject CreateObject(String methodName, PropertyInfo[] properties) {
        // Wraps each property, in array order, into a request under the app's namespace.
        SoapObject request = new SoapObject(Constants.NAME_SPACE, methodName);
        for (PropertyInfo property : properties) {
            request.addProperty(property);
        }
        return request;
    }

    /**
     * The upload fragment's own call (its initiateSerViceCall): sends the request on the calling
     * thread. A reply in the service's form ("99~", "01~" or no connection) is routed here by
     * serviceOperation as runForFragment's replies are; an expired session gets the session
     * alert; any other reply (a status such as "Ins", "EvarifyDocument" or "Failure") goes to
     * the callback, and so does a failed call.
     */
    public void executeServerRequest(SoapObject request, IWebServiceCallback callback) {
        // The callback receives only plain status replies, call exceptions and nothing else.
        try {
            // The request holds the method and properties this task was made with.
            String reply = AndroidUtils.callWebService(methodName, properties);
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else if (reply.startsWith("99~") || reply.startsWith("01~") || reply.trim().equals("")
                    || reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || reply.trim().equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname")) {
                // For example, "01~Invalid" is not the session text, so it comes here and
                // fragmentFileHandler shows it as an alert.
                fragmentFileHandler(reply);
            } else {
                callback.OnSuccess(reply);
            }
        } catch (Exception e) {
            callback.OnFailure(this, e);
        }
    }

    /**
     * The upload fragment's call: run() comes here when the task was made for that fragment.
     */
    private void runForFragment() {
        // The same call as the tab path, but every reply except an expired session goes to
        // fragmentFileHandler.
        try {
            String reply = AndroidUtils.callWebService(methodName, properties);
            if (reply.startsWith("01~Session Expired, Please Re-login")){
                AndroidUtils.sessionAlert(fragment.getContext());
            } else {
                Message msg = new Message();
                msg.obj = reply;
                // Handles the reply on this thread; fragmentFileHandler posts its UI work itself.
                fragmentFileHandler(reply);
            }
        } catch (NullPointerException ex) {
            // Hide progress
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Whichever exception the call throws, the progress bar is hidden and touch is
                // restored 100 ms later on the main looper.
                try {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.getMessage();
                }
            },100);

        } catch (Exception timeout) {
            // Hide progress
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.getMessage();
                }
            },100);
        }

    }

    /**
     * Routes a fragment reply. Connection failures are checked first, then "99~" replies by the
     * fragment's serviceOperation, and any other reply is shown as is in an alert. All dialogs are
     * built in tasks posted to the main looper, so they are made on the UI thread whatever thread
     * calls this.
     */
    private void fragmentFileHandler(String reply) {
        try {
            // Exact-match failure texts, an empty reply, and a host-lookup message all count as a
            // lost connection.
            if (reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                    reply.trim().equals("") ||
                    reply.trim().equals("java.net.SocketTimeoutException") ||
                    reply.trim().contains("No address associated with hostname")) {
                // The alert appears after 1 s. Its OK button hides the progress bar and lets the
                // window take touches again.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    AlertDialog alertDialog = AppHelpers.iconMessageDialog(
                            new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogTheme),"Alert",false,
                            "Could not connect to server, Please try again", R.drawable.spam);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            try {
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }
                    });
                    alertDialog.show();
                },1000);

            } else if (reply.startsWith("99~")) {
                // The limit of -1 keeps empty trailing fields. For example, "99~a~" gives ["99",
                // "a", ""], so index 2 exists even when empty.
                String[] dt = reply.split("\\~", -1);
                // serviceOperation is cleared before the follow-up call, so a later "99~" reply is
                // not handled twice.
                if (fragment.serviceOperation.equalsIgnoreCase("GetData")) {
                    fragment.serviceOperation = "";
                    // dt[1], the payload after "99~", is parsed as the document list.
                    EKycUploadDocFragment.parseDocuments(fragment,dt[1]);
                } else if (fragment.serviceOperation.equalsIgnoreCase("SaveData")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        android.app.AlertDialog alertDialog = AppUtils.createTitleDialog(new android.app.AlertDialog.Builder(fragment.getActivity(),
                                R.style.MyAlertDialogTheme),"Alert",false);
                        alertDialog.setMessage("Data saved Successfully");
                        alertDialog.setIcon(R.drawable.accept);
                        // The OK handler reads the app OTP setting: "N" runs the face-match check
                        // on the UI thread, "Y" opens the dashboard, and any other value does
                        // nothing.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            if (AppUtils.getAppOtp(fragment.getActivity()).equalsIgnoreCase("N"))
                                fragment.requireActivity().runOnUiThread(new CheckFaceMatchTask(fragment));
                            else if (AppUtils.getAppOtp(fragment.getActivity()).equalsIgnoreCase("Y"))
                                fragment.startActivity(new Intent(fragment.getContext(),EkycDashboard.class));
                        });
                        alertDialog.show();
                    },10);

                } else if (fragment.serviceOperation.equalsIgnoreCase("DeleteData")) {
                    fragment.serviceOperation = "";
                    // Moves on only when every queued delete has been counted. For example, with
                    // deletedCount 2 and 3 docs queued, nothing more happens on this reply.
                    if (fragment.deletedCount == fragment.docsToDelete.size()) {
                        fragment.docsToDelete.clear();
                        // After the deletes, it either saves the pending images or reloads the
                        // data in "savedata" mode.
                        if (fragment.saveImageFlag) {
                            EKycUploadDocFragment.triggerSaveImageData(fragment);
                        } else {
                            fragment.nextAction = "savedata";
                            fragment.methodGetKycData();
                        }
                    }
                } else if (fragment.serviceOperation.equalsIgnoreCase("facematch")) {
                    fragment.serviceOperation = "";
                    // The third field decides the face match: for example, "99~x~00" shows the
                    // mismatch alert, and any other value opens the dashboard.
                    if (dt[2].equalsIgnoreCase("00")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        AlertDialog alertDialog = AppHelpers.iconMessageDialog(new
                                        AlertDialog.Builder(fragment.getActivity(),R.style.MyAlertDialogTheme),"Alert",false
                                ,"Face did not match, kindly upload new photo or pan card",R.drawable.spam);
                                // OK lets the window take touches again and hides the progress
                                // bar, so the user can upload again.
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        try {
                                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            fragment.progressBar.setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    }
                                });
                                alertDialog.show();
                            }
                        },1000);

                    } else {
                        fragment.startActivity(new Intent(fragment.getContext(),EkycDashboard.class));
                    }
                }
            } else {
                // Any reply that is neither a failure nor "99~", such as "01~...", is shown as the
                // alert message after 1 s.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.app.AlertDialog alertDialog = AppUtils.createTitleDialog(new android.app.AlertDialog.Builder(fragment.getActivity(),
                                R.style.MyAlertDialogTheme),"Alert",false);
                        alertDialog.setMessage(reply);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            try {
                                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        });
                        alertDialog.show();
                    }
                },1000);
            }
        } catch (NullPointerException ex) {
            // Whether the failure is a null pointer or any other exception, the progress bar is
            // hidden and touch is restored on the main looper 100 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            },100);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            },100);
            // Only the general-exception path also shows a timeout toast, and it shows it from the
            // calling thread.
            Toast.makeText(fragment.getActivity(),"java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();
        }
    }
}
