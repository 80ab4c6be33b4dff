package com.Ralvefen.BranchMbos;

/**
 * Shows any reply without a "99~" or "01~" prefix as an alert, using the whole trimmed text.
 */
class LiveStatisticsUi$5$3 implements Runnable {
    public final LiveStatisticsUi$5 this$1;
        public LiveStatisticsUi$5$3(LiveStatisticsUi$5 outer) {
            this.this$1 = outer;
        }
        @Override
        public void run() {
            this.this$1.this$0.alertDialog.setCancelable(false);
            this.this$1.this$0.alertDialog.setTitle("Alert");
            this.this$1.this$0.alertDialog.setMessage(LiveStatisticsUi.getResp(this.this$1.this$0).trim());
            this.this$1.this$0.alertDialog.setIcon(R.drawable.spam);
            this.this$1.this$0.alertDialog.setButton("OK", new LiveStatisticsUi$5$3$1(this));
            if (!this.this$1.this$0.alertDialog.isShowing()) {
                this.this$1.this$0.alertDialog.show();
            }
        }
    }
