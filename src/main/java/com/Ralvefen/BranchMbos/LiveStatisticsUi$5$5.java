package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

class LiveStatisticsUi$5$5 implements Runnable {
    public final LiveStatisticsUi$5 this$1;
        public LiveStatisticsUi$5$5(LiveStatisticsUi$5 outer) {
            this.this$1 = outer;
        }
        @Override
        public void run() {
            this.this$1.this$0.loader.stop();
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
