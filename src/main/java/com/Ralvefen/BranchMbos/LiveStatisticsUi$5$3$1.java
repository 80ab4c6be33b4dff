package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK button for replies with any other prefix. Stops the loader and restores touch input.
 */
class LiveStatisticsUi$5$3$1 implements DialogInterface.OnClickListener {
    public final LiveStatisticsUi$5$3 this$2;
    public LiveStatisticsUi$5$3$1(LiveStatisticsUi$5$3 outer) {
        this.this$2 = outer;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
