/*
 * Runs a ksoap2 web-service call and routes the reply string to follow-up runnables posted on the
 * main looper. run calls AndroidUtils.callWebService with the stored method name and properties. A
 * session-expired reply shows a session alert and stops there; any other reply goes to
 * fileHandler. fileHandler reads the tab's shared pendingOperation field (and clears it for
 * GetData) to choose what to post, so that field must be set before this task starts.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKYCNomineeTab2$42 implements Runnable {
    public final EKYCNomineeTab2 tab;
    public final String methodName;
    public final PropertyInfo[] pInfo;

    public EKYCNomineeTab2$42(EKYCNomineeTab2 tab, String methodName, PropertyInfo[] pInfo) {
        this.tab = tab;
        this.methodName = methodName;
        this.pInfo = pInfo;
    }

    @Override
    public void run() {
        try {
            String rec = AndroidUtils.callWebService(this.methodName, this.pInfo);
            // A session-expired reply ends the task here, so none of the follow-up runnables is
            // posted.
            if (rec.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.tab.getContext());
                return;
            }
            Message message = new Message();
            message.obj = rec;
            fileHandler(rec);
        } catch (NullPointerException e3) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$1(this), 100);
            return;
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$2(this), 100);
        }
    }

    /**
     * Error replies are sorted out first, then replies starting with "99~" are dispatched on the
     * pendingOperation mode, and any other reply goes to the $5 runnable.
     */
    private void fileHandler(String rec) {
        try {
            // The HTTP 500 IOException text, an empty reply and the socket-timeout text are
            // compared after trimming, and all fall through to $6, which is posted after 1000 ms.
            if (!(rec.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || rec.trim().equals("") || rec.trim().equals("java.net.SocketTimeoutException"))) {
                // A reply containing the host-lookup failure text also falls through to $6.
                if (!rec.trim().contains("No address associated with hostname")) {
                    // For a "99~" reply, split with limit -1 keeps trailing empty fields, so
                    // parts[2] is present whenever the reply holds at least two "~".
                    if (rec.startsWith("99~")) {
                        String[] parts = rec.split("\\~", -1);
                        // The match ignores case, so "getdata" also counts; a null
                        // pendingOperation would throw here and post $7 from the catch below.
                        if (this.tab.pendingOperation.equalsIgnoreCase("GetData")) {
                            // Cleared before parsing, so a later "99~" reply is not treated as
                            // GetData unless the field is set again.
                            this.tab.pendingOperation = "";
                            // parts[2] is the third "~" field: for "99~a~b~c" it is "b". A reply
                            // with one "~", such as "99~x", has no parts[2]; that exception is
                            // caught below and posts $8 and shows a toast.
                            EKYCNomineeTab2.parseDocuments(this.tab, parts[2]);
                            return;
                        }
                        else if (this.tab.pendingOperation.equalsIgnoreCase("SaveData")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$3(this), 10);
                            return;
                        } else if (this.tab.pendingOperation.equalsIgnoreCase("DeleteData")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$4(this), 10);
                            return;
                        } else {
                            // Any other pendingOperation value drops a "99~" reply without posting
                            // anything.
                            return;
                        }
                    }
                    // Replies that do not start with "99~" go to $5 with the raw reply after 1000
                    // ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$5(this, rec), 1000);
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$6(this), 1000);
        } catch (NullPointerException e5) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$7(this), 100);
            return;
        } catch (Exception e6) {
            // $8 hides the progress bar and re-enables touch; the toast text is the same whatever
            // the exception was.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$8(this), 100);
            Toast.makeText(this.tab.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }
}
