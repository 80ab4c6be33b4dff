package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.CustomAdapter.CustAdaSpnExchBook;

/**
 * Message 1 means spnExchderi is ready. It builds the adapter and re-enables the inputs on the
 * handler's looper.
 */
class NCSUI$3 extends Handler {


    public NCSUI$3(NCSUI activity) {
        this.activity = activity;
    }
    public final NCSUI activity;

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            try {
                CustAdaSpnExchBook adapterCG = new CustAdaSpnExchBook(activity, activity.spnExchderi);
                activity.spnExch.setAdapter(adapterCG);

                activity.txtTxnDt.setEnabled(true);
                activity.spnExch.setEnabled(true);
                activity.spnTxnTyp.setEnabled(true);
                activity.chkEntProd.setEnabled(true);
                activity.btnNCSUISubmit.setEnabled(true);
                activity.progressBar.stop();
            } catch (Exception e) {

                // If the adapter setup fails, the inputs are re-enabled through a short post to
                // the main looper so the screen does not stay locked.
                Handler handlercall = new Handler(Looper.getMainLooper());
                handlercall.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.txtTxnDt.setEnabled(true);
                        activity.spnExch.setEnabled(true);
                        activity.spnTxnTyp.setEnabled(true);
                        activity.chkEntProd.setEnabled(true);
                        activity.btnNCSUISubmit.setEnabled(true);
                        activity.progressBar.stop();
                    }
                }, 10);
            }
        }
    }
}
