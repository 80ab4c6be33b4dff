/*
 * Downloads and opens the file named in an export reply, first giving touch back to the calling
 * window; of the constructor's arguments only the activity, link and window are kept.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Downloads the PDF or Excel file of an export reply ("PDF~file" or "XLS~file") and opens it,
 * giving touch back to the report screen first.
 */
public class DownloadLD {

    public final Activity activity;
    public final String link;
    public final Window window;

    public DownloadLD(Context context, Activity activity, String reportName, String link, String module, Window window, String fileType) {
        this.activity = activity;
        this.link = link;
        this.window = window;
    }

    public void startDownload() {
        // The report window was made untouchable while waiting, so touch is restored before the
        // download starts.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The file part follows the last "~" of the reply.
        new DownloadDoc(activity).DownPdf(link.substring(link.lastIndexOf('~') + 1));
    }
}
