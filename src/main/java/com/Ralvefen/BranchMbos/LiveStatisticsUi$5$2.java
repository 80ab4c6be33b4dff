package com.Ralvefen.BranchMbos;

/**
 * Shows a "01~" reply as an alert. The message drops the first three characters, which are the
 * "01~" prefix.
 */
class LiveStatisticsUi$5$2 implements Runnable {
    public final LiveStatisticsUi$5 this$1;
        public LiveStatisticsUi$5$2(LiveStatisticsUi$5 outer) {
            this.this$1 = outer;
        }
        @Override
        public void run() {
            this.this$1.this$0.alertDialog.setCancelable(false);
            this.this$1.this$0.alertDialog.setTitle("Alert");


            this.this$1.this$0.alertDialog.setMessage(LiveStatisticsUi.getResp(this.this$1.this$0).trim().substring(3));
            this.this$1.this$0.alertDialog.setIcon(R.drawable.spam);
            this.this$1.this$0.alertDialog.setButton("OK", new LiveStatisticsUi$5$2$1(this));
            // A single dialog is reused, so an alert that is already showing is updated instead of
            // shown twice.
            if (!this.this$1.this$0.alertDialog.isShowing()) {
                this.this$1.this$0.alertDialog.show();
            }
        }
    }
