package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.Ralvefen.Common.Constants;

/**
 * Runs on the main thread for a "99~" reply: stores the five "|"-separated parts and opens the
 * report.
 */
class LiveStatisticsUi$5$1 implements Runnable{
    public final String[] val$strArray2;
    public final LiveStatisticsUi$5 this$1;
        public LiveStatisticsUi$5$1(LiveStatisticsUi$5 outer, String[] parts) {
            this.this$1 = outer;
            this.val$strArray2 = parts;
        }
        @Override
        public void run() {
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            try{
                // A reply with fewer than five parts throws here. The toast then shows the error
                // and the report is not opened.
                Constants.ServiceResp = val$strArray2[0];
                Constants.ServiceResp2 = val$strArray2[1];
                Constants.ServiceResp3 = val$strArray2[2];
                Constants.ServiceResp4 = val$strArray2[3];
                Constants.ServiceResp5 = val$strArray2[4];
                this.this$1.this$0.loader.stop();
                Intent intent = new Intent(this.this$1.this$0, LiveStatisticsReport.class);
                this.this$1.this$0.startActivity(intent);
            } catch (Exception ex) {
                ex.getMessage();
                this.this$1.this$0.loader.stop();
                Toast.makeText(this.this$1.this$0,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
