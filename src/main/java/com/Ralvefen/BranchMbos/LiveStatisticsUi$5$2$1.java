package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK button of the "01~" alert. Stops the loader and lets touches through again.
 */
class LiveStatisticsUi$5$2$1 implements DialogInterface.OnClickListener {
    public final LiveStatisticsUi$5$2 this$2;
    public LiveStatisticsUi$5$2$1(LiveStatisticsUi$5$2 outer) {
        this.this$2 = outer;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
