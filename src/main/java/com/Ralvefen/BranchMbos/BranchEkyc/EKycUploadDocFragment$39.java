package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Sends one document upload off the main thread; a "99~" reply resets the selection and reloads
 * the list, a failure only releases the screen.
 */
class EKycUploadDocFragment$39 implements Runnable {
    public final EKycUploadDocFragment fragment;
    public final String methodName;
    public final PropertyInfo[] properties;

    public EKycUploadDocFragment$39(EKycUploadDocFragment fragment, String methodName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(methodName, properties);
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else if (response.trim().startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$3(this), 100);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$2(this), 100);
            }
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$1(this), 100);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$39$2(this), 100);
        }
    }
}
