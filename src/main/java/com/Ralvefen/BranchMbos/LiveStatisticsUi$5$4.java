package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread alert for a timeout, an unknown host, an HTTP 500 or an empty reply.
 */
class LiveStatisticsUi$5$4 implements Runnable {
    public final LiveStatisticsUi$5 this$1;
                                public LiveStatisticsUi$5$4(LiveStatisticsUi$5 outer) {
                                    this.this$1 = outer;
                                }
                                @Override
                                public void run() {
                                    try {
                                        // Setting Dialog Title
                                        this.this$1.this$0.alertDialog.setTitle("Alert");
                                        // A non-cancelable dialog forces OK, which is the step
                                        // that restores touch input.
                                        this.this$1.this$0.alertDialog.setCancelable(false);

                                        // Setting Dialog Message
                                        this.this$1.this$0.alertDialog.setMessage(
                                                "Server cannot be connected\nPlease Try Later");
                                        this.this$1.this$0.alertDialog.setButton(
                                                "OK",
                                                new LiveStatisticsUi$5$4$1(this));
                                        if (!this.this$1.this$0.alertDialog.isShowing()) {
                                            this.this$1.this$0.alertDialog.show();
                                        }
                                    } catch (Exception e) {
                                        // If the dialog fails, the loader and touch block are
                                        // still cleared after a short delay.
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(
                                                        new LiveStatisticsUi$5$4$2(
                                                                this), 10);
                                    }
                                }
                            }
