package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

/**
 * Background runnable that routes the response to main-thread work. Only a response with the "99"
 * prefix is parsed.
 */
class CDSLFinStatUI$6 implements Runnable {
    public final CDSLFinStatUI ui;
    public final String response;

    public CDSLFinStatUI$6(CDSLFinStatUI ui, String response) {
        this.ui = ui;
        this.response = response;
    }

    private void fileHandler(final String s) {
        try {
            if (s.startsWith("99")) {
                // The parse itself runs on the main looper after a 10 ms delay, not on this
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new CDSLFinStatUI$6$2(this, s), 10);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new CDSLFinStatUI$6$3(), 10);
            }
        } catch (Exception e) {
            e.getMessage();
            final Exception error = e;
            new Handler(Looper.getMainLooper()).postDelayed(new CDSLFinStatUI$6$4(this, error), 10);
        }
    }

    @Override
    public void run() {
        // A null response throws on startsWith inside fileHandler and is caught there, so this
        // outer catch sees only errors that escape it.
        try {
            String fileState = response;
            fileHandler(fileState);
        } catch (Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new CDSLFinStatUI$6$1(this), 10);
        }
    }
}
