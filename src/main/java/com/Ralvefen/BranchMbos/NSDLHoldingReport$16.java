package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background job of NSDLHoldingReport: calls the named web service and hands the reply to the
 * screen. "99~file~" answers an export, "99~message~json" a holding list, "01~message" and any
 * other text are shown; the $16$ runnables do the UI work on the main looper.
 */
class NSDLHoldingReport$16 implements Runnable {
    public final NSDLHoldingReport report;
    public final String methodName;
    public final PropertyInfo[] infos;

    public NSDLHoldingReport$16(NSDLHoldingReport report, String methodName, PropertyInfo[] infos) {
        this.report = report;
        this.methodName = methodName;
        this.infos = infos;
    }

    @Override
    public void run() {
        try {
            String res = AndroidUtils.callWebService(methodName, infos);
            report.res = res;
            // Checked before the general "01~" branch, which would show it as a plain message.
            if (res.startsWith("01~Session Expired, Please Re-login")) {
                new Handler(Looper.getMainLooper()).post(new NSDLHoldingReport$16$1(this));
                AndroidUtils.sessionAlert(report);
            } else if (res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException")
                    || res.trim().contains("No address associated with hostname")
                    || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHoldingReport$16$11(this, "Server cannot be connected\nPlease Try Later"), 1000);
            } else if (res.trim().startsWith("99~")) {
                String[] parts = res.split("\\~", -1);
                if (report.pdfMode || report.xlsMode) {
                    new Handler(Looper.getMainLooper()).post(new NSDLHoldingReport$16$3(this, parts));
                } else {
                    // Parsed on this worker thread; testMethod posts its results to the main looper.
                    report.testMethod(parts[2]);
                }
            } else if (res.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHoldingReport$16$4(this, res), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHoldingReport$16$11(this, res.trim()), 50);
            }
        } catch (Exception e) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHoldingReport$16$2(this), 10);
            } catch (Exception e1) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHoldingReport$16$10(this), 10);
            }
        }
    }
}
