/*
 * Downloads a PDF through the system DownloadManager on a background AsyncTask and, on success,
 * offers it through a share chooser. DownPdf decrypts the link with AESUtils.dt to get a file
 * name, builds a path under Constants.PathName and stores it in Constants.FilePath before starting
 * the task. The task polls the download's status row to drive a horizontal progress dialog. It
 * records the outcome in the shared fields downloadComplete and downloadedUri, which onPostExecute
 * reads on the UI thread. showDialog in onPreExecute makes onCreateDialog build pDialog, whose
 * Cancel button cancels downloadTask and so stops the polling loop.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.ksoap2.serialization.PropertyInfo;

public class DownloadDoc extends Activity {
    /**
     * Context passed in by the caller; it supplies the system services, the dialogs' window and
     * the chooser launch.
     */
    public final Context context;
    /**
     * Set from the decrypted link; doInBackground declares its own local fileName taken from the
     * URL, which shadows this field.
     */
    public String fileName = "";
    /**
     * Kept so the dialog's Cancel button can reach the running task.
     */
    public DownloadFile downloadTask;
    /**
     * Written by the background loop to stop polling, then read in onPostExecute together with
     * downloadedUri to pick the share branch.
     */
    public boolean downloadComplete = false;
    /**
     * Content URI from DownloadManager, set only when the status is STATUS_SUCCESSFUL.
     */
    public Uri downloadedUri;
    /**
     * Dialog id shared by showDialog, dismissDialog and onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    /**
     * Built with this object as its argument; used after sharing to delete the file at
     * Constants.FilePath.
     */
    public final EkycLookups ekycLookups;

    public DownloadDoc(Context context) {
        this.context = context;
        ekycLookups = new EkycLookups(DownloadDoc.this);
    }

    private void Service(String Flname, String Fileval) {
        final String METHOD_NAME1 = "ConvertBase64toFile";
        final PropertyInfo[] property = new PropertyInfo[2];
        property[0] = new PropertyInfo();
        property[0].setName("lcBase64");
        property[0].setValue(Fileval);
        property[1] = new PropertyInfo();
        property[1].setName("lcFileName");
        property[1].setValue(Flname);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String cresponse = AndroidUtils.callWebService(METHOD_NAME1, property);
                if (cresponse.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(DownloadDoc.this);
                }
            }
        });
        thread.start();
    }

    private String encodeFileToBase64Binary(File fileLocation) {
        String encodedfile = null;
        int size = (int) fileLocation.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(fileLocation));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception ignored) {
        }
        encodedfile = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return encodedfile;
    }

    /**
     * Passes the link unchanged to a new task; an exception while starting it is swallowed.
     */
    public void DownContractPdf(String link) {
        try {
            downloadTask = new DownloadFile();
            downloadTask.execute(link);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void DownDigioAadhar(String link) {
        try {
            fileName = AESUtils.dt(link);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        downloadTask = new DownloadFile();
    }

    /**
     * A decryption failure is rethrown unchecked, so no task starts and Constants.FilePath keeps
     * its old value.
     */
    public void DownPdf(String link) {
        try {
            fileName = AESUtils.dt(link);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        downloadTask = new DownloadFile();
        // For a decrypted name "report.pdf" this gives Constants.PathName +
        // "/pdfReports/report.pdf"; the same static path is deleted later in onPostExecute.
        Constants.FilePath = Constants.PathName + "/pdfReports/" + fileName;
        downloadTask.execute(Constants.FilePath);
    }

    /**
     * Takes one URL string, publishes percentages as strings and returns a status string.
     */
    public class DownloadFile extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The first showDialog call for this id makes the activity call onCreateDialog,
                // which creates and shows pDialog.
                showDialog(progress_bar_type);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {

            // Without internet access nothing is enqueued and "NoInternet" is returned for
            // onPostExecute to report.
            boolean connected = AppStatus.getInstance(context).isInternetAccessible();
            if (connected) {
                try {
                    String fileUrl = f_url[0];
                    // Takes the last path segment and upper-cases its first letter, e.g.
                    // ".../pdfReports/report.pdf" becomes "Report.pdf"; a URL ending in '/' makes
                    // substring(0, 1) throw, and the catch turns that into a null result.
                    String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                    fileName = fileName.substring(0, 1).toUpperCase() + fileName.substring(1);

                    // Saves into the public Downloads folder under that name, shows a notification
                    // when done, and allows metered and roaming networks.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            .setTitle(fileName)
                            .setDescription("Downloading")
                            .setAllowedOverMetered(true)
                            .setAllowedOverRoaming(true);

                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The returned id is the only key used to query this download's status.
                    long downloadId = downloadManager.enqueue(request);
                    // Reset here so a true value left by an earlier run does not skip the loop.
                    downloadComplete = false;

                    // Poll the download manager until the download finishes, fails, is removed or is cancelled
                    while (!downloadComplete && !isCancelled()) {
                        // Filtering by id yields at most one row.
                        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                        if (cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    downloadComplete = true;
                                    downloadedUri = downloadManager.getUriForDownloadedFile(downloadId);
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    downloadComplete = true;
                                    break;
                                case DownloadManager.STATUS_RUNNING:
                                    long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    // Total size is -1 until the server reports it, so no progress
                                    // is published until then; e.g. 250000 of 1000000 bytes gives
                                    // 25.
                                    if (totalBytes >= 0) {
                                        long downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                        int progress = (int) ((downloadedBytes * 100) / totalBytes);
                                        publishProgress(String.valueOf(progress));
                                    }
                                    break;
                            }
                        } else {
                            // No row means the download entry no longer exists, so the loop ends
                            // with downloadedUri still null.
                            downloadComplete = true;
                        }
                        cursor.close();
                    }
                    // Returned after a failed status as well; onPostExecute tells the outcomes
                    // apart by downloadedUri.
                    return ("Successfull");
                } catch (Exception e) {
                }
            } else {
                return ("NoInternet");
            }
            // Reached only when the try block threw.
            return null;
        }

        /**
         * Runs on the UI thread, turning the published string back into an int for the dialog.
         */
        protected void onProgressUpdate(String... progress) {
            // Update the progress dialog
            getProgressDialog(DownloadDoc.this).setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                AlertDialog alertDialog;
                dismissDialog(progress_bar_type);
                getProgressDialog(DownloadDoc.this).setProgress(100);
                // Shows a non-cancelable alert whose OK button only closes it.
                if (result.equals("NoInternet")) {
                    alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Internet not Available. Please try again");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else if (downloadComplete && downloadedUri != null) {
                    // Share the downloaded PDF
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, downloadedUri);
                    Intent openIntent = Intent.createChooser(intent, "Share File");
                    try {
                        context.startActivity(openIntent);
                        // Lifts StrictMode checks on the UI thread so the file deletion that
                        // follows is not flagged.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        // Delete the source file once the chooser has been opened
                        ekycLookups.DeleteFile(Constants.FilePath);
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(context, "No Application available to view Excel", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // Handle download failure
                    Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Static accessor that lets the inner task read the private dialog of its enclosing object.
     */
    public static ProgressDialog getProgressDialog(DownloadDoc downloadDoc) {
        return downloadDoc.pDialog;
    }

    /**
     * Called through showDialog; builds a 0 to 100 horizontal dialog that the back key cannot
     * dismiss.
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
                        // Cancelling makes isCancelled() true, which ends the polling loop;
                        // AsyncTask then calls onCancelled instead of onPostExecute, so the dialog
                        // is dismissed here.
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
