/*
 * Repeats a portfolio poll in the background for the PortfolioMain screen held in
 * PortfolioMain.shown.
 */
package com.Ralvefen.BranchMbos;

import android.os.AsyncTask;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Polls the back office once more after a failed portfolio call. The arguments are the poll
 * label, the method, the server, the parameters, the mode, the attempt and a note; the call is
 * made again through PortfolioMain.PollCall for the portfolio screen on display.
 */
public class Message1A extends AsyncTask<Object, Void, Void> {

    @Override
    protected Void doInBackground(Object... args) {
        PortfolioMain screen = PortfolioMain.shown;
        if (screen != null && !isCancelled()) {
            // Only the method at index 1 and the parameters at index 3 are used. run() is called
            // directly, so the poll runs on this task's worker thread.
            new PortfolioMain.PollCall(screen, (String) args[1], (PropertyInfo[]) args[3]).run();
        }
        return null;
    }
}
