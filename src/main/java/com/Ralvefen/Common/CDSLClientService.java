/*
 * Depository client lookup. ServiceGetClientList blocks touches, starts the spinner, packs ten
 * SOAP properties and calls getCDSLClientList on a worker thread. fileHandler parses the reply
 * there and posts every dialog to the main thread. Each path ends by restoring the screen: the OK
 * button of showMessage, the error catches and session expiry all call release. A non-empty list
 * goes to CDSLNewAlert, which receives the spinner, while the window is unlocked here. The four
 * fields are fixed at construction and shared by all these steps.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.CustomAdapter.CDSLClientGetSet;
import com.Ralvefen.CustomAdapter.CDSLNewAlert;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Depository client lookup for the CDSL (and NSDL) report screens: asks getCDSLClientList on the
 * depository data string for the clients like the typed text and lets the user pick one in
 * CDSLNewAlert, which writes the chosen BOID into the host's edit box.
 */
public class CDSLClientService {
    public final Context context;
    public final Activity activity;
    public final EditText editText;
    /**
     * Started by ServiceGetClientList, and stopped by release or by CDSLNewAlert.
     */
    public final RotateLoading loading;

    public CDSLClientService(Context context, Activity activity, EditText editText, RotateLoading loading) {
        this.context = context;
        this.activity = activity;
        this.editText = editText;
        this.loading = loading;
    }

    /**
     * filtertext "" lists every client of the menu's depository; other text gets a trailing "%"
     * (like) as in ClientService.
     */
    public void ServiceGetClientList(String filtertext, String seggment, String clientCode, String strDate, String endDate) {
        try {
            // The window ignores touches until one of the result paths clears this flag.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loading.start();
            // The credentials are passed through AESUtils.et and trimmed. A menu name starting
            // with "NSDL" selects NSDLConString, and any other selects CDSLConString. For example,
            // a filter of "AB" is sent as "AB%".
            String[][] values = {{"lcUserName", AESUtils.et(Constants.LD_UID).trim()}, {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()},
                    {"lcDataString", seggment.startsWith("NSDL") ? Constants.NSDLConString : Constants.CDSLConString},
                    {"lcFirmNumber", Constants.cFirmNumber}, {"lcBranchId", Constants.DpBranchID.trim()}, {"lcMenuName", seggment},
                    {"lcClientCode", clientCode}, {"lcStartDate", strDate}, {"lcEndDate", endDate},
                    {"lcFilterString", filtertext.equals("") ? "" : filtertext + "%"}};
            // Each PropertyInfo takes its name and value from one row of values, in the same
            // order.
            final PropertyInfo[] propertyArray = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                propertyArray[i] = new PropertyInfo();
                propertyArray[i].setName(values[i][0]);
                propertyArray[i].setValue(values[i][1]);
            }
            // The web call runs off the main thread, so everything below that touches views or
            // dialogs is posted back through a main-looper Handler.
            new Thread(new Runnable() {
                public void run() {
                    String response = AndroidUtils.callWebService("getCDSLClientList", propertyArray);
                    // Only a reply starting with this exact text counts as session expiry. Any
                    // other reply goes to fileHandler.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(context);
                        release();
                    } else {
                        fileHandler(response);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
            // A failure before the thread starts still unlocks the window and stops the spinner.
            release();
        }
    }

    // Sorts the reply: "99~count~json" is listed, "01~message" and any other text are shown, an
    // empty or failed call gives the "cannot connect" alert.
    private void fileHandler(final String resp) {
        try {
            if (resp.trim().startsWith("99~")) {
                // For example, "99~5~{...}" splits so that part 2 is the JSON object and the
                // middle count is not read. A missing "GT" array throws and ends in release.
                JSONArray rows = new JSONObject(resp.split("\\~", -1)[2]).getJSONArray("GT");
                final List<CDSLClientGetSet> clients = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject jo = rows.getJSONObject(i);
                    CDSLClientGetSet client = new CDSLClientGetSet();
                    // optString gives "" for a missing key, so a row lacking a field still becomes
                    // a client.
                    client.set_cclientBOID(jo.optString("CCLIENTBOID").trim());
                    client.set_cClientName(jo.optString("CCLIENTNAME").trim());
                    client.set_cFirmNumber(jo.optString("CFIRMNUMBER").trim());
                    clients.add(client);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (clients.isEmpty()) {
                            showMessage("No Record Found");
                        } else {
                            // CDSLNewAlert stops the spinner once the picker is shown.
                            new CDSLNewAlert(context, clients, editText, loading).Alert();
                            // Only the touch lock is cleared here; the spinner is left for
                            // CDSLNewAlert to stop.
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                });
            } else {
                // For example, "01~No Data" shows "No Data". An empty reply, or one starting with
                // "java.", shows the cannot-connect text. Anything else is shown trimmed.
                final String message = resp.startsWith("01~") ? resp.trim().substring(3)
                        : resp.trim().isEmpty() || resp.startsWith("java.") ? "Server cannot be connected\nPlease Try Later" : resp.trim();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        showMessage(message);
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
            release();
        }
    }

    private void showMessage(String message) {
        AlertDialog alert = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        // The alert cannot be cancelled, so the only way out is OK, which makes sure release runs.
        alert.setCancelable(false);
        alert.setMessage(message);
        alert.setIcon(R.drawable.spam);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                release();
            }
        });
        alert.show();
    }

    // Stops the spinner and unlocks the window, on the main thread.
    private void release() {
        // Posted, because fileHandler and the catch blocks can call this from the worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loading.stop();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
