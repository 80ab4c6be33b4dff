/*
 * Downloads a PDF from the URL in the launching intent and shows it in a PDFView. onCreate starts
 * the loader, then a new thread reads the whole stream into memory and posts back to the main
 * thread. There the loader stops, and the screen either renders the bytes or shows an alert whose
 * OK closes it. The toolbar title is taken from the shared Constants.Filename.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.Constants;
import com.github.barteksc.pdfviewer.PDFView;
import com.victor.loading.rotate.RotateLoading;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the PDF at the "url" extra (a contract note, Form 10DB or ITR file on the back-office
 * server). The file is fetched on a worker thread and rendered once it has arrived.
 */
public class ViewPdf extends AppCompatActivity {
    public PDFView pdfView;
    public RotateLoading loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        pdfView = findViewById(R.id.pdfView);
        loadingView = findViewById(R.id.basic);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.Filename);
        // If the extra is missing, url is null; building the URL from it then throws inside the
        // worker's try, so the failure alert is shown.
        final String url = getIntent().getStringExtra("url");
        loadingView.start();
        new Thread(new Runnable() {
            public void run() {
                byte[] data = null;
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    data = out.toByteArray();
                } catch (Exception e) {
                    e.getMessage();
                }
                // data stays null on any failure. Copying it to a final local lets the posted
                // runnable read it, and null signals failure there.
                final byte[] pdf = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        loadingView.stop();
                        if (pdf != null) {
                            pdfView.fromStream(new ByteArrayInputStream(pdf)).enableDoubletap(true).load();
                        } else if (!isFinishing() && !isDestroyed()) { // a screen the user has left has no window for the alert
                            AlertDialog alert = new AlertDialog.Builder(ViewPdf.this, R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert");
                            alert.setMessage("Server cannot be connected\nPlease Try Later");
                            alert.setButton("OK", (dialog, which) -> finish());
                            alert.show();
                        }
                    }
                });
            }
        }).start();
    }
}
