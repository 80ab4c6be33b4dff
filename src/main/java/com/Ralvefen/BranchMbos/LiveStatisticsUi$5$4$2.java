package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

/**
 * Fallback used if the connection alert cannot be shown. Stops the loader and clears the touch
 * block so the screen is not left frozen.
 */
class LiveStatisticsUi$5$4$2 implements Runnable {
    public final LiveStatisticsUi$5$4 this$2;

    public LiveStatisticsUi$5$4$2(LiveStatisticsUi$5$4 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0
                .loader
                .stop();
        this.this$2.this$1.this$0
                .getWindow()
                .clearFlags(
                        WindowManager
                                .LayoutParams
                                .FLAG_NOT_TOUCHABLE);
    }
}
