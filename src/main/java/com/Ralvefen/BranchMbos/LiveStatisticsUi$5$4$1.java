package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK button of the connection-failure alert. Releases the loader and the touch block so the user
 * can retry.
 */
class LiveStatisticsUi$5$4$1 implements DialogInterface.OnClickListener {
    public final LiveStatisticsUi$5$4 this$2;

    public LiveStatisticsUi$5$4$1(LiveStatisticsUi$5$4 outer) {
        this.this$2 = outer;
    }

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            this$2.this$1.this$0.loader.stop();
                                            this$2.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }
