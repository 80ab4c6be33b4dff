package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs the family derivative net outstanding call off the main thread: the JSON of a "99~" reply
 * goes to handleServiceResponse, any other reply is shown as a message.
 */
class GDNOSRealFamilyServiceCall implements Runnable {
    public final GDNOSRealFamilyDetails details;
    public final String serviceName;
    public final PropertyInfo[] properties;

    public GDNOSRealFamilyServiceCall(GDNOSRealFamilyDetails details, String serviceName, PropertyInfo[] properties) {
        this.details = details;
        this.serviceName = serviceName;
        this.properties = properties;
    }

    @Override
    public void run() {
        final String result = AndroidUtils.callWebService(serviceName, properties);
        if (result.startsWith("01~Session Expired, Please Re-login")) {
            AndroidUtils.sessionAlert(details.getActivity());
        } else if (result.startsWith("99~")) {
            // "99~message~json": the JSON is the third field.
            GDNOSRealFamilyDetails.handleServiceResponse(details, result.split("\\~", -1)[2]);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    details.loadingView.stop();
                    details.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new AlertDialog.Builder(details.getActivity(), R.style.MyAlertDialogTheme).setTitle("Alert")
                            .setMessage(result.startsWith("01~") ? result.substring(3) : "Server cannot be connected\nPlease Try Later")
                            .setPositiveButton("OK", null).show();
                }
            });
        }
    }
}
