package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.CustomAdapter.SpanMarginGetSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Background job of loadReport: calls the service and hands the reply to the main thread. A
 * "99~file~{json}" reply is a file to download in PDF/Excel mode, else the breakup rows.
 */
class SpanMarginReport$9 implements Runnable {
    public final SpanMarginReport this$0;
    public final String methodName;
    public final PropertyInfo[] properties;

    public SpanMarginReport$9(SpanMarginReport this$0, String methodName, PropertyInfo[] properties) {
        this.this$0 = this$0;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(methodName, properties);
            if (this$0.status.equals("stop")) {
                return;
            }
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this$0);
            } else {
                fileHandler(response);
            }
        } catch (Exception e) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new SpanMarginReport$9$8(this), 10L);
            } catch (Exception ex) {
                new Handler(Looper.getMainLooper()).postDelayed(new SpanMarginReport$9$1(this), 10L);
            }
        }
    }

    private void fileHandler(String response) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (response.trim().equals("") || response.equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")
                    || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                main.postDelayed(new SpanMarginReport$9$7(this), 1000L);
            } else if (response.trim().startsWith("99~")) {
                String[] values = response.split("\\~", -1);
                if (this$0.downloadPdf || this$0.downloadExcel) {
                    main.post(new SpanMarginReport$9$4(this, values));
                    return;
                }
                JSONArray rows = new JSONObject(values[2].replace("null", "0")).getJSONArray("GT");
                if (rows.length() == 0) {
                    this$0.errorMessage = "No Record Found";
                    main.postDelayed(new SpanMarginReport$9$6(this), 50L);
                    return;
                }
                ArrayList list = new ArrayList();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    SpanMarginGetSet item = new SpanMarginGetSet();
                    item.set_FoCode(row.optString("CCODE").trim());
                    item.set_FoName(row.optString("CNAME").trim());
                    item.set_exchange(row.optString("CEXCHANGE").trim());
                    item.set_prevSpan(row.optString("NPREVSPAN").trim());
                    item.set_spanMargin(row.optString("NSPANMARGIN").trim());
                    item.set_spanDiff(row.optString("NSPANDIFF").trim());
                    item.set_prevMVM(row.optString("NPREVMVM").trim());
                    item.set_mvmMargin(row.optString("NMVMMARGIN").trim());
                    item.set_mvmDiff(row.optString("NMVMDIFF").trim());
                    item.set_prevTotal(row.optString("NPREVTOTAL").trim());
                    item.set_totalMargin(row.optString("NTOTALMARGIN").trim());
                    item.set_netDiff(row.optString("NNETDIFF").trim());
                    list.add(item);
                }
                this$0.dataList = list;
                this$0.handler.sendEmptyMessage(1);
            } else if (response.startsWith("01~")) {
                main.postDelayed(new SpanMarginReport$9$3(this, response.split("\\~", -1)), 50L);
            } else {
                this$0.errorMessage = response;
                main.postDelayed(new SpanMarginReport$9$5(this), 50L);
            }
        } catch (Exception e) {
            e.getMessage();
            main.postDelayed(new SpanMarginReport$9$2(this), 10L);
        }
    }
}
