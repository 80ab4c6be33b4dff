/*
 * Calls AndroidUtils.callWebService with the stored method name and PropertyInfo arguments on
 * whatever thread runs this Runnable. A reply starting with the session-expired marker triggers
 * sessionAlert. Any other reply goes to fileHandler, which posts the reply handler to the main
 * looper after 10 ms, or the timeout fallback if posting throws. An exception from the call itself
 * only posts an empty runnable, so the progress bar and pending documents are left unchanged.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKYCNomineeTab2$36 implements Runnable {
    public final EKYCNomineeTab2 tab;
    public final String methodName;
    public final PropertyInfo[] properties;

    public EKYCNomineeTab2$36(EKYCNomineeTab2 tab, String methodName, PropertyInfo[] properties) {
        this.tab = tab;
        this.methodName = methodName;
        this.properties = properties;
    }

    /**
     * The main-looper Handler makes the reply handler run on the UI thread, whichever thread calls
     * this.
     */
    public void fileHandler(String result) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$36$2(this,result), 10L);
        }catch (Exception e){
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$36$3(this), 100L);
        }
    }

    @Override
    public void run() {
        try {
            String responseObject= AndroidUtils.callWebService(methodName, properties);
            // The marker must be at the very start of the reply; sessionAlert is called directly
            // on the calling thread, not posted to the main looper.
            if(responseObject.startsWith("01~Session Expired, Please Re-login")){
                AndroidUtils.sessionAlert(tab.getContext());
            }else{
                Message msg = new Message();
                msg.obj = responseObject;
                fileHandler(responseObject);
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$36$1(), 100L);
        }
    }
}
