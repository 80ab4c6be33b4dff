package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.CustomAdapter.CustAdaSpn;

class LiveStatisticsUi$2 extends Handler {
   public final LiveStatisticsUi this$0;

   public LiveStatisticsUi$2(LiveStatisticsUi ui) {
      this.this$0 = ui;
   }

   @Override
   public void handleMessage(Message message) {
      int what = message.what;
      // Message 0 is sent only after ExchList has been filled with at least one firm.
      if (what == 0) {
         try {
            this.this$0.adapter = new CustAdaSpn(this.this$0, LiveStatisticsUi.getExchList(this.this$0));
            this.this$0.firmSpinner.setAdapter(this.this$0.adapter);
            // firmIndex is valid because it was taken from the same list, or stays 0.
            this.this$0.firmSpinner.setSelection(this.this$0.firmIndex);
            this.this$0.dateEdit.setEnabled(true);
            this.this$0.firmSpinner.setEnabled(true);
            this.this$0.submitButton.setEnabled(true);
            this.this$0.loader.stop();
         } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
               @Override
               public void run() {
                  LiveStatisticsUi$2.this.this$0.dateEdit.setEnabled(true);
                  LiveStatisticsUi$2.this.this$0.firmSpinner.setEnabled(true);
                  LiveStatisticsUi$2.this.this$0.submitButton.setEnabled(true);
                  LiveStatisticsUi$2.this.this$0.loader.stop();
               }
            }, 10);
         }
      }

   }
}
