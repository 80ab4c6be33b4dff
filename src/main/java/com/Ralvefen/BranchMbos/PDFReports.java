/*
 * Lays out report rows on A4-sized pages with android.graphics.pdf, writes the document into the
 * app cache, and shares it through a FileProvider URI in a chooser. Any failure while parsing,
 * drawing or writing is caught and nothing is shared.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Builds a report PDF on the device from a report reply and offers it to share.
 */
public class PDFReports {

    /**
     * Writes one line per "GT" row of the short-term/long-term reply (scrip, short-term and
     * long-term profit/loss) under the title, then opens the share chooser for the file.
     */
    public void shorttermlongterm(Activity activity, String conString, String finYear, String response, String ipAddress,
                                  String title, String whatsAppPdf, String emailPdf) {
        try {
            JSONArray rows = new JSONObject(response).getJSONArray("GT");
            PdfDocument document = new PdfDocument();
            Paint paint = new Paint();
            PdfDocument.Page page = null;
            // The loop runs one pass past the last row so a page is always started, even for an
            // empty "GT" array, and the finishPage after the loop never gets null.
            for (int i = 0, y = 800; i <= rows.length(); i++, y += 18) {
                // Rows sit at y = 70 + 18k; row k = 41 would land at 808, past 800, so each page
                // carries 41 rows before a new page with the title starts.
                if (page == null || y > 800) {
                    if (page != null) document.finishPage(page);
                    // 595 x 842 points is A4; the page number is one more than the count of pages
                    // already finished.
                    page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, document.getPages().size() + 1).create());
                    page.getCanvas().drawText(title + " " + finYear, 30, 40, paint);
                    y = 70;
                }
                if (i < rows.length()) {
                    JSONObject row = rows.getJSONObject(i);
                    page.getCanvas().drawText(row.optString("CSCRIPNAME") + "   " + row.optString("NSHORTPRLO")
                            + "   " + row.optString("NLONGPRLO"), 30, y, paint);
                }
            }
            document.finishPage(page);
            File dir = new File(activity.getCacheDir(), "pdfReports");
            dir.mkdirs();
            File file = new File(dir, title.replace(" ", "_") + ".pdf");
            FileOutputStream out = new FileOutputStream(file);
            document.writeTo(out);
            out.close();
            document.close();
            // The authority has to match a provider declared as the package name plus
            // ".fileprovider"; the read-permission flag lets the receiving app open the cached
            // file.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
