/*
 * Makes a web-service call with a stored method name and SOAP properties, then routes the reply
 * back to the nominee documents screen. run calls AndroidUtils.callWebService and shows a session
 * alert on an expired-session reply; any other reply goes to fileHandler. fileHandler sorts
 * replies into connection failures, '99~' successes and other messages. For successes it uses the
 * fragment's pendingOperation to choose between parsing documents, the save follow-up ($42$3) and
 * the delete follow-up ($42$4). Most results reach the UI through Handler posts on the main
 * looper.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;
import android.view.WindowManager;

/**
 * Holds the fragment, method name and properties so run() can make the call with no arguments.
 */
class EKYCNomineeTab3$42 implements Runnable {
    public final EKYCNomineeTab3 fragment;
    public final String  methodName;
    public final PropertyInfo[] properties;

    public EKYCNomineeTab3$42(EKYCNomineeTab3 tab, String methodName, PropertyInfo[] properties) {
        this.fragment = tab;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        try {
            // A null reply fails at startsWith and ends in the NullPointerException handler below.
            String jsonData = AndroidUtils.callWebService(methodName, properties);
            // A reply that starts with this prefix stops all further handling, and fileHandler is
            // not called.
            if (jsonData.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else {
                Message msg = new Message();
                msg.obj = jsonData;
                fileHandler(jsonData);
            }

        } catch (NullPointerException e) {
            // UI changes must run on the main looper, so the error toast, progress bar and
            // FLAG_NOT_TOUCHABLE changes are posted there after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception ex) {
                    // Failures inside the recovery are swallowed, for example a fragment whose
                    // getActivity() returns null, so the posted task cannot throw on the main
                    // thread.
                    ex.getMessage();
                }
            }, 100);

        } catch (Exception e) {
            // Any other failure of the call gets the same recovery as the NullPointerException
            // case.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }, 100);
        }
    }

    /**
     * Replies of the form "99~a~b" are successes; pendingOperation chooses how they are handled.
     */
    private void fileHandler(String result) {
        try {
            // These replies mean the server was not reached: a trimmed text equal to the HTTP 500
            // IOException message, a blank reply, the socket timeout text, or a text containing
            // the hostname lookup message. The toast and the alert share the same 1000 ms delay.
            if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Toast.makeText(fragment.getActivity(), "Server Not Found", Toast.LENGTH_SHORT).show();
                }, 1000);
                // The "could not connect" alert, whose OK gives the screen back ($42$6).
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$6(this), 1000);

            } else {
                if (result.startsWith("99~")) {
                    // With limit -1, trailing empty fields are kept, so "99~a~" splits into "99",
                    // "a" and "", and resultParts[2] is the empty string.
                    String[] resultParts = result.split("\\~", -1);

                    // pendingOperation is compared ignoring case. With any other value, including
                    // empty, a '99~' reply is not acted on here.
                    if (fragment.pendingOperation.equalsIgnoreCase("GetData")) {
                        // pendingOperation is cleared before parsing, so a repeated GetData reply will
                        // not parse again.
                        fragment.pendingOperation = "";
                        EKYCNomineeTab3.parseDocumentsJson(fragment, resultParts[2]);
                    } else if (fragment.pendingOperation.equalsIgnoreCase("SaveData")) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                        }, 10);
                        // The nominee is saved and the list reloaded ($42$3).
                        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$3(this), 10);
                    } else if (fragment.pendingOperation.equalsIgnoreCase("DeleteData")) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                        }, 10);
                        // The upload-again alert and the nominee's document list cleared ($42$4).
                        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$4(this), 10);
                    }
                } else {
                    // A reply that is neither a connection failure nor '99~' is taken as a server
                    // message and shown verbatim.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(fragment.getContext(), result, Toast.LENGTH_SHORT).show(), 1000);
                    // The same message as an alert, whose OK gives the screen back ($42$5).
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$5(this, result), 1000);

                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException while routing, such as one from a null pendingOperation,
            // shows the error and gives the screen back.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                AppUtils.showErrorToast(e, fragment.getContext(), Toast.LENGTH_SHORT);
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }, 100);
        } catch (Exception e) {
            // Other failures only unlock the screen in the posted task. The toast below shows a
            // fixed timeout text, not the exception's message.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }, 100);
            Toast.makeText(fragment.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }
}
