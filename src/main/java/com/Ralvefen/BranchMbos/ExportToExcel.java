/*
 * Builds a tab-separated text sheet from a JSON report reply and shares it as an Excel file.
 * writeJsonDataToExcel must run first to fill the sheet buffer; generate then writes it to the
 * cache directory and opens a share chooser through the app's FileProvider.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

/**
 * Writes the "GT" rows of a report reply as a tab-separated sheet, headed by the page name, and
 * offers the file to share.
 */
public class ExportToExcel {

    public final Activity activity;
    public final String data;
    public final String pageName;
    public final String fileName;
    /**
     * Holds all the sheet text; each writeJsonDataToExcel call adds to it.
     */
    public final StringBuilder sheet = new StringBuilder();

    public ExportToExcel(Activity activity, String data, String pageName, boolean append, String fileName) {
        this.activity = activity;
        this.data = data;
        this.pageName = pageName;
        this.fileName = fileName;
    }

    /** Fills the sheet from the rows; false when the reply holds no rows. */
    public boolean writeJsonDataToExcel() {
        try {
            JSONArray rows = new JSONObject(data).getJSONArray("GT");
            sheet.append(pageName).append('\n');
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                StringBuilder head = new StringBuilder(), line = new StringBuilder();
                // Columns follow each row object's key order, and the header is taken from the
                // first row alone.
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    head.append(key).append('\t');
                    line.append(row.optString(key)).append('\t');
                }
                // e.g. a first row {"A":1,"B":2} gives the header "A\tB\t" then the line "1\t2\t";
                // every cell ends with a tab.
                if (i == 0) sheet.append(head).append('\n');
                sheet.append(line).append('\n');
            }
            // With zero rows the page name is still in the sheet but false is returned; unreadable
            // JSON or a missing "GT" returns false before anything is added.
            return rows.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void generate() {
        try {
            // Written to the app's cache directory, replacing any file of the same name.
            File file = new File(activity.getCacheDir(), fileName);
            FileWriter writer = new FileWriter(file);
            writer.write(sheet.toString());
            writer.close();
            Intent intent = new Intent(Intent.ACTION_SEND).setType("application/vnd.ms-excel")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant lets the chosen app open the content URI.
            activity.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
