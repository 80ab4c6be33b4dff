/*
 * On a session-expired reply only sessionAlert is shown. A "99~" reply is a success, and the
 * fragment's pendingOperation decides the next step, which reads and updates fragment state such
 * as deletedDocs, deletedDocCount, imageSavePending and action. Any other reply goes to $42$4, and
 * known connection-failure strings go to the retry alert in $42$5. All follow-up UI work is posted
 * to the main looper with a delay.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs a SOAP call off the main thread and sends the reply through fileHandler, which picks a step
 * from pendingOperation.
 */
class EKYCNomineeTab1$42 implements Runnable {
    public final EKYCNomineeTab1 fragment;
    public final String methodName;
    public final PropertyInfo[] pin;

    public EKYCNomineeTab1$42(final EKYCNomineeTab1 fragment, final String methodName, final PropertyInfo[] pin) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.pin = pin;
    }

    /**
     * s must not be null: a null reply throws at trim and lands in the NullPointerException catch,
     * which only restores the UI through $42$6.
     */
    private void fileHandler(final String s) {
        try {
            // Connection failures and empty responses show the retry alert
            if (!s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !s.trim().equals("") && !s.trim().equals("java.net.SocketTimeoutException") && !s.trim().contains("No address associated with hostname")) {
                // The split uses limit -1, so trailing empty fields are kept. For example, "99~a~"
                // gives ["99", "a", ""], and split[2] is "" rather than out of range.
                if (s.startsWith("99~")) {
                    final String[] split = s.split("\\~", -1);
                    // pendingOperation is reset to "" before work goes
                    // on so a later reply is not handled twice.
                    if (this.fragment.pendingOperation.equalsIgnoreCase("GetData")) {
                        this.fragment.pendingOperation = "";
                        // A "99~x" reply has only two fields, so split[2] throws and the generic
                        // catch posts $42$7 and shows the toast.
                        EKYCNomineeTab1.onGetDataResponse(this.fragment, split[2]);
                    }
                    else if (this.fragment.pendingOperation.equalsIgnoreCase("SaveData")) {
                        // The SaveData follow-up goes to $42$3 on the main looper 10 ms later, and
                        // this method leaves pendingOperation as it is.
                        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$3(this), 10L);
                    }
                    else if (this.fragment.pendingOperation.equalsIgnoreCase("DeleteData")) {
                        this.fragment.pendingOperation = "";
                        // Work goes on only when the count matches the list size. The list is then
                        // cleared, and either pending images are saved or action becomes savedata
                        // and the data is reloaded. If the counts differ, nothing more happens for
                        // this reply.
                        if (this.fragment.deletedDocCount == this.fragment.deletedDocs.size()) {
                            this.fragment.deletedDocs.clear();
                            if (this.fragment.imageSavePending) {
                                EKYCNomineeTab1.savePendingImages(this.fragment);
                            }
                            else {
                                this.fragment.action = "savedata";
                                this.fragment.methodGetKycData();
                            }
                        }
                    }
                }
                else {
                    // Any other non-error reply, such as one starting "01~" that is not the
                    // session message, is handed to $42$4 after 1000 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$4(this, s), 1000L);
                }
            }
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$5(this), 1000L);
            }
        }
        catch (NullPointerException ex) {
            // Covers a null reply and a fragment whose fields are null; only the UI is reset.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$6(this), 100L);
        }
        catch (Exception ex2) {
            // Covers every other failure, including a short "99~" reply; the UI is reset and a
            // short toast is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$7(this), 100L);
            Toast.makeText(this.fragment.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            // Synchronous call: this thread waits for the reply string, and methodName and pin are
            // passed through unchanged.
            final String callWebService = com.Ralvefen.Common.AndroidUtils.callWebService(this.methodName, this.pin);
            // A session-expired reply stops here, so fileHandler and pendingOperation are never
            // reached.
            if (callWebService.startsWith("01~Session Expired, Please Re-login")) {
                com.Ralvefen.Common.AndroidUtils.sessionAlert(this.fragment.getContext());
            }
            else {
                new Message().obj = callWebService;
                this.fileHandler(callWebService);
            }
        }
        catch (NullPointerException ex) {
            // A null result fails at startsWith and comes here; exceptions inside fileHandler are
            // caught there and never reach these handlers.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$1(this), 100L);
        }
        catch (Exception ex2) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$2(this), 100L);
        }
    }
}
