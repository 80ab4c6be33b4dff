/*
 * Runs on a background thread started by the screen and hands the response back to the main
 * looper. A response starting with "99" is posted for parsing, and any other response gets a no-op
 * task. If an exception is raised while posting, its message is shown as a toast.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

    class CDSLTxnResponseTask implements Runnable {
        public final String result;
        public final CDSLTxnUsrIP screen;
        public CDSLTxnResponseTask(CDSLTxnUsrIP screen, String result) {
            this.screen = screen;
            this.result= result;
        }

        public void run() {
            try {
                fileHandler(result);
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).postDelayed(new CDSLTxnErrorToastTask(this), 10);
            }
        }


        private void fileHandler(final String result) {

            try {
                // A null result throws here and is caught below, so it ends in the exception
                // toast.
                if (result.startsWith("99")) {

                    new Handler(Looper.getMainLooper()).postDelayed(new CDSLTxnParseResponseTask(this,result), 10);

                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new CDSLTxnNoOpTask(), 10);
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new CDSLTxnExceptionToastTask(this,e), 10);
            }
        }


    }
