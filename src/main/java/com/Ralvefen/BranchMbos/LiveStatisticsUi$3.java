package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;

class LiveStatisticsUi$3
        implements Runnable {
    public final LiveStatisticsUi this$0;

    public LiveStatisticsUi$3(LiveStatisticsUi ui) {
        this.this$0 = ui;
    }

    @Override
    public void run() {
        try {
            // The firm JSON is the ninth "~"-separated field of the cached login response. A
            // shorter response throws, and the screen then stays disabled.
            LiveStatisticsUi.applyPageData(this.this$0, Constants.ServiceResp.split("\\~", -1)[8]);
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
