/*
 * Downloads a help PDF named by the caller from the service's pdfReports folder over HTTP with a
 * URLConnection on an AsyncTask. It copies the stream into a file of the same name in the app's
 * cache directory while publishing percentages to a horizontal progress dialog. On success it
 * wraps the file in a FileProvider content URI and opens a share chooser. As in the PDF
 * downloader, showDialog in onPreExecute creates pDialog through onCreateDialog, and its Cancel
 * button cancels downloadTask.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Ralvefen.BranchMbos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Used as a plain object built with a caller's Context, while still relying on Activity's
 * managed-dialog methods.
 */
public class DownloadHelpPdf extends Activity {
    public final Context context;
    public String fileName = "";
    public DownloadFile downloadTask;
    public Uri downloadedUri;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;

    public DownloadHelpPdf(Context context) {
        this.context = context;
    }

    public void DownPdf(String link) {

        fileName = link;
        downloadTask = new DownloadFile();
        downloadTask.execute("http://" + Constants.IPURL + "/LdMobileBOService/pdfReports/" + fileName);
    }

    public class DownloadFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showDialog(progress_bar_type);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        protected String doInBackground(String... Url) {
            int count;
            try {
                URL url = new URL(Url[0]);
                URLConnection conexion = (HttpURLConnection) url.openConnection();
                conexion.connect();
                // If the task was cancelled by this point, the progress dialog is closed when it
                // is still showing.
                if (isCancelled()) {
                    if (getProgressDialog(DownloadHelpPdf.this).isShowing()) {
                        getProgressDialog(DownloadHelpPdf.this).dismiss();
                    }
                }
                // Server-reported byte count used as the percentage denominator; e.g. 512 of 2048
                // bytes read gives 25.
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = conexion.getInputStream();
                // FileOutputStream truncates, so downloading the same name again replaces the
                // cached copy.
                File file = new File(context.getCacheDir(), fileName);
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;

                // Reads in 1 KB chunks, publishing the running percentage before each write.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws and the result is null.
                downloadedUri = FileProvider.getUriForFile(context, "com.Ralvefen.BranchMbos.fileprovider", file);
                return ("Successfull");

            } catch (Exception e) {

            }
            // Any exception above ends here with a null result.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            getProgressDialog(DownloadHelpPdf.this).setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                AlertDialog alertDialog;
                dismissDialog(progress_bar_type);
                // Resets the bar so the next download starts from zero.
                getProgressDialog(DownloadHelpPdf.this).setProgress(0);
                if(result.equals("NoInternet")) {
                    alertDialog = new AlertDialog.Builder(context,R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Internet not Available. Please try again");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }

                else if (result.equals("Successfull")) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    // The read grant lets the chosen app open the cached file through the content
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, downloadedUri);
                    Intent openIntent = Intent.createChooser(intent, "Share pdf");

                    try {
                        context.startActivity(openIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // Covers every other non-null result.
                    Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Static accessor so the inner task can reach the private dialog.
     */
    public static ProgressDialog getProgressDialog(DownloadHelpPdf helpPdf) {
        return helpPdf.pDialog;
    }
    /**
     * Called through showDialog with progress_bar_type; any other id gets no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(context);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancelling stops onPostExecute from running, so the dialog is
                                // dismissed here instead.
                                downloadTask.cancel(true);
                            }
                        });
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }
}
