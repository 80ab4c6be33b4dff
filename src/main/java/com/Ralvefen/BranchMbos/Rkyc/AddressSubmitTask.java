/*
 * Calls a SOAP web method off the main thread and sends its reply to one of several runnables,
 * each posted to the main looper after 100 ms and each updating the shared RKYCAddressFrag. run
 * makes the blocking call, handles session expiry, and passes other replies to fileHandler, which
 * picks success, error or connection-failure handling.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class AddressSubmitTask implements Runnable {
    public final RKYCAddressFrag fragment;
    public final String methodName;
    public final PropertyInfo[] properties;

    public AddressSubmitTask(RKYCAddressFrag addressFrag, String methodName, PropertyInfo[] properties) {
        this.fragment = addressFrag;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String response = AndroidUtils.callWebService(this.methodName, this.properties);
            // Replies are handled only while the fragment's serviceStatus is "start", in any
            // letter case. Otherwise nothing is posted and the reply is dropped.
            if (this.fragment.serviceStatus.equalsIgnoreCase("start")) {
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.fragment.getContext());
                } else {
                    Message msg = new Message();
                    msg.obj = response;
                    fileHandler(response);
                }
            }
        } catch (Exception e) {
            // Any exception in run lands here, including a null reply failing on startsWith, and
            // ServiceFailureRunnable is posted instead.
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceFailureRunnable(), 100L);
        }
    }

    public void fileHandler(String response) {
        try {
            // The empty test uses the raw reply but the prefix test uses the trimmed one. "
            // 99~ok" is a success, an all-blank reply goes to AddressErrorRunnable with a blank
            // message, and only "" reaches ConnectionErrorRunnable.
            if (!response.isEmpty()) {
                // A reply starting with "99~" means the address was accepted.
                if (response.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new AddressSuccessRunnable(this), 100L);
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new AddressErrorRunnable(this, response), 100L);
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorRunnable(this), 100L);
        } catch (Exception e) {
            // If choosing or posting a handler throws, the progress bar is hidden and a short
            // toast is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new HideProgressRunnable(this), 100L);
            Toast.makeText(this.fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }
}
