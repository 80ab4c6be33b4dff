package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;

class NCSUI$2 implements Runnable {
    public NCSUI$2(NCSUI activity) {
        this.activity = activity;
    }
    public final NCSUI activity;
    public void run() {
        try {
            String data = Constants.ServiceResp;
            // The -1 limit keeps trailing empty fields. Index 1 is the JSON payload.
            String[] strSplit = data.split("\\~", -1);
            activity.PageSlid(strSplit[1]);
        } catch (Exception e) {
            String exception = e.getMessage();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
