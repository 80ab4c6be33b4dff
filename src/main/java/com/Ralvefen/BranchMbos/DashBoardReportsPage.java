/*
 * Passes the report file name from the launching intent straight to DownloadDoc.DownPdf in
 * onCreate; the activity sets no layout of its own.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;

/**
 * Reports page of a PDF export: downloads the report file named in the Constants.MSG_KEY extra
 * and opens it.
 */
public class DashBoardReportsPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, DownPdf receives null.
        new DownloadDoc(this).DownPdf(getIntent().getStringExtra(Constants.MSG_KEY));
    }
}
