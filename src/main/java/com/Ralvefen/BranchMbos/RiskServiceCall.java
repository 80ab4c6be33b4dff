/*
 * Runs SOAP calls through AndroidUtils.callWebService for the risk and margin screens. properties
 * builds the parameter array with the login values first, and client encrypts a client code the
 * same way. start locks touches and spins the loader while a worker thread waits for the reply,
 * then posts back to the main thread to route that reply. alert, theme and selectedClient are
 * small helpers shared by those screens.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Service call shared by the margin and risk screens that pick a client and show its data: the
 * login parameters, then the screen's own. The call runs on its own thread; a "99~" reply goes to
 * the callback on the main thread, "01~" replies and connection failures are shown as alerts.
 */
class RiskServiceCall {

    /**
     * Receives only replies that start with "99~", already trimmed, and always on the main thread.
     */
    interface Callback {
        void onReply(String reply);
    }

    /** The login parameters every call starts with, followed by extra name/value pairs. */
    static PropertyInfo[] properties(Object... extra) {
        // If encryption throws, the user name and password are sent as empty strings.
        String uid = "", pwd = "";
        try {
            uid = AESUtils.et(Constants.LD_UID).trim();
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        Object[] values = {"lcDataString", Constants.LD_ConStr, "lcUserName", uid, "lcPassword", pwd,
                "lcFirmNumber", Constants.ConLDFirmNum, "lcFinancialYear", Constants.ConLDFinYrs, "lcBranchId", Constants.ConBranchId};
        // Pairs are read in order, with names at even positions and values at odd ones. There are
        // six login pairs, so an extra of ("lcStartDate", a, "lcEndDate", b) gives (12 + 4) / 2 =
        // 8 entries. An odd-length extra loses its last item to integer division.
        PropertyInfo[] pi = new PropertyInfo[(values.length + extra.length) / 2];
        for (int i = 0; i < pi.length; i++) {
            pi[i] = new PropertyInfo();
            int k = i * 2;
            // k is the position of this pair's name in the sequence formed by values followed by
            // extra, and k + 1 is its value.
            pi[i].setName((String) (k < values.length ? values[k] : extra[k - values.length]));
            pi[i].setValue(k < values.length ? values[k + 1] : extra[k + 1 - values.length]);
        }
        return pi;
    }

    /** The client code as the service takes it, encrypted like the credentials. */
    static String client(String code) {
        // If encryption fails, the plain code is returned unchanged.
        try {
            return AESUtils.et(code).trim();
        } catch (Exception e) {
            return code;
        }
    }

    static void start(final Activity activity, final RotateLoading loader, final String method, final PropertyInfo[] pi, final Callback callback) {
        // The loader and the not-touchable flag are undone only in the posted runnable. The screen
        // therefore stays locked until a reply of any kind arrives.
        loader.start();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new Thread(new Runnable() {
            public void run() {
                // This is a blocking call, which is why it runs on the worker thread. The UI is
                // touched only from the main looper below.
                final String reply = AndroidUtils.callWebService(method, pi);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        loader.stop();
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The loader and the flag are cleared before this check, so a finishing
                        // activity is left unlocked but gets no dialog and no callback.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The session check comes before the general "01~" branch, which would
                        // otherwise show it as a plain alert.
                        if (reply.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(activity);
                        } else if (reply.trim().startsWith("99~")) {
                            callback.onReply(reply.trim());
                        } else if (reply.startsWith("01~")) {
                            // substring(3) drops the prefix, so "01~No data" shows "No data".
                            alert(activity, reply.trim().substring(3));
                        } else {
                            // Anything else, including an empty reply, is reported as a connection
                            // failure.
                            alert(activity, "Server cannot be connected\nPlease Try Later");
                        }
                    }
                });
            }
        }).start();
    }

    static void alert(Activity activity, String message) {
        AlertDialog alert = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(message);
        alert.setIcon(R.drawable.spam);
        // With a null listener, OK only closes the dialog.
        alert.setButton("OK", (android.content.DialogInterface.OnClickListener) null);
        alert.show();
    }

    /** The screen gradient, light or dark as Constants.isDarkMOdeOn says. */
    static void theme(View parent) {
        // Both branches call the same gradient helper with 270; only the colour set differs.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(parent, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(parent, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /** The client code typed or picked, or null after the "Please Select A/c Code" alert. */
    static String selectedClient(Activity activity, String text) {
        String code = text.trim();
        // A blank field and the prompt text itself both count as no selection.
        if (code.equals("") || code.equals("Please Select A/c Code")) {
            alert(activity, "Please Select A/c Code");
            return null;
        }
        return code;
    }
}
