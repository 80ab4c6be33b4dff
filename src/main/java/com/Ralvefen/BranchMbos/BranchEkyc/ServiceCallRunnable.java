/*
 * Calls a named SOAP method as a blocking call and turns the reply into one step posted to the
 * main looper. Unlike BankServiceCallRunnable, it has no session check and ignores the method name
 * when routing. An empty reply posts the no-connection alert, a 99~ reply posts a new call to the
 * fragment's service, and any other reply is shown as a message.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class ServiceCallRunnable implements Runnable {
    final EKycBankFragment fragment;
    final String methodName;
    final PropertyInfo[] params;

    public ServiceCallRunnable(EKycBankFragment fragment, String methodName, PropertyInfo[] params) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.params = params;
    }

    public void fileHandler(String someData) {
        try {
            if (someData.isEmpty()){
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceCallNoConnectionRunnable(this), 100);
            }else if (someData.trim().startsWith("99~")) {
                // Every reply starting with 99~ leads to callMakeServiceCall, whatever methodName
                // is.
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceCallRetryRunnable(this), 100);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceCallMessageRunnable(this, someData), 100);
            }
        } catch (Exception e) {
            // Reached only if routing itself throws; the toast shows the socket timeout text
            // whatever the cause.
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceCallTimeoutRunnable(this), 100);
            Toast.makeText(fragment.getContext(),"java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            String Resultstring = AndroidUtils.callWebService(this.methodName, this.params);
            Message msg = new Message();
            msg.obj = Resultstring;
            fileHandler(Resultstring);
        } catch (Exception e) {
            // If the call throws, the progress bar is hidden and no message is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceCallFailedRunnable(this), 100);
        }
    }
}
