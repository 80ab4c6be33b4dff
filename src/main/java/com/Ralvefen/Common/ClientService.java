/*
 * Fetches a client list from a SOAP web service and shows it to the user. ServiceGetClientList
 * blocks touches on the window, starts the spinner, builds a fixed 20-entry request and passes it
 * to initiateServiceCall. initiateServiceCall runs AndroidUtils.callWebService on a background
 * thread and sorts the reply by its text. Connection failures, "01~" messages and any other text
 * become alert dialogs, while "99~" replies carry JSON that parseClientList turns into
 * ClientGetset rows. All UI work is posted back to the main looper. The checkbackpressed flag is
 * shared by the request method, onBackPressed and the worker thread.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import android.support.v4.media.AppHelpers;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientService extends Activity {
    /**
     * Used to build every dialog, toast and NewAlert this class shows.
     */
    public final Context context;
    /**
     * The last raw reply. The worker thread writes it, and the dialogs posted for "01~" and other
     * replies read it later on the main thread.
     */
    private String resp;
    /**
     * Replaced with a new list on every reply that has rows, then copied into Constants.clientList
     * and passed to NewAlert.
     */
    public List<ClientGetset> ClientList;
    public final Activity activity;
    public final RotateLoading loading;
    /**
     * Set to "start" when a request begins and to "stop" by onBackPressed. The worker reads it
     * only once the web call has returned.
     */
    private String checkbackpressed;
    public final EditText editText;
    public Handler handlerclient = null;
    /**
     * Holds the filter after the segment-specific suffix is added, and is sent as lcFilterString.
     */
    public String filterString = "";

    /**
     * Keeps the caller's activity, input field and spinner so the handlers below can unlock the
     * window, fill the field through NewAlert and stop the spinner.
     */
    public ClientService(Context context, Activity activity, EditText editText, RotateLoading loading) {
        this.context = context;
        this.activity = activity;
        this.editText = editText;
        this.loading = loading;
    }

    /**
     * Both filtertext and seggment must be non-null, because equals is called on each. seggment is
     * also sent as lcMenuName.
     */
    public void ServiceGetClientList(String filtertext, String seggment, String date, String strDate, String endDate) {


        try {
            // Resetting the flag keeps an earlier back press from suppressing this reply.
            checkbackpressed = "start";
            // Touches stay blocked until one of the result or error handlers clears
            // FLAG_NOT_TOUCHABLE.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loading.start();


            filterString = filtertext;


            // With filtertext "AB" and segment "POA Pledge Margin", the filter becomes "AB%~" plus
            // Constants.poPledgeDPID. An empty filter gives "~" plus the id. For other segments
            // "AB" becomes "AB%" and an empty filter stays empty.
            if (seggment.equals("POA Pledge Margin")) {
                if (!filterString.equals(""))
                    filterString = filterString + "%~" + Constants.poPledgeDPID;
                else
                    filterString = filterString + "~" + Constants.poPledgeDPID;
            } else {
                if (!filterString.equals(""))
                    filterString = filterString + "%";
            }
            // The stored user id and password are passed through AESUtils.et and trimmed before
            // they go into the request.
            String uid = AESUtils.et(Constants.LD_UID).trim();
            String pwd = AESUtils.et(Constants.LD_PWD).trim();
            // Entries 0 to 19 each get one name and value. Every slot must be filled, because the
            // whole array is handed to the service call.
            PropertyInfo[] propertyArray = new PropertyInfo[20];
            propertyArray[0] = new PropertyInfo();
            propertyArray[1] = new PropertyInfo();
            propertyArray[2] = new PropertyInfo();
            propertyArray[3] = new PropertyInfo();
            propertyArray[4] = new PropertyInfo();
            propertyArray[5] = new PropertyInfo();
            propertyArray[6] = new PropertyInfo();
            propertyArray[7] = new PropertyInfo();
            propertyArray[8] = new PropertyInfo();
            propertyArray[9] = new PropertyInfo();
            propertyArray[10] = new PropertyInfo();
            propertyArray[11] = new PropertyInfo();
            propertyArray[12] = new PropertyInfo();
            propertyArray[13] = new PropertyInfo();
            propertyArray[14] = new PropertyInfo();
            propertyArray[15] = new PropertyInfo();
            propertyArray[16] = new PropertyInfo();
            propertyArray[17] = new PropertyInfo();
            propertyArray[18] = new PropertyInfo();
            propertyArray[19] = new PropertyInfo();

            // These names are the parameters of the getClientList method. Fields this screen does
            // not use are sent as an empty string or 0 instead of being left out.
            propertyArray[0].setName("lcFirmNumber");
            propertyArray[0].setValue(Constants.ConLDFirmNum);
            propertyArray[1].setName("lcUserName");
            propertyArray[1].setValue(uid);
            propertyArray[2].setName("lcPassword");
            propertyArray[2].setValue(pwd);
            propertyArray[3].setName("lcDataString");
            propertyArray[3].setValue(Constants.LD_ConStr);
            propertyArray[4].setName("lcFinancialYear");
            propertyArray[4].setValue(Constants.ConLDFinYrs);
            propertyArray[5].setName("lcExtension");
            propertyArray[5].setValue("");
            propertyArray[6].setName("lcDatadirectory");
            propertyArray[6].setValue("");
            propertyArray[7].setName("lndatasessionid");
            propertyArray[7].setValue(0);
            propertyArray[8].setName("lcLoginDate");
            propertyArray[8].setValue(date);
            propertyArray[9].setName("lcBranchId");
            propertyArray[9].setValue(Constants.ConBranchId.trim());
            propertyArray[10].setName("lcIpaddress");
            propertyArray[10].setValue("");
            propertyArray[11].setName("lnCloudcomputing");
            propertyArray[11].setValue(0);
            propertyArray[12].setName("lcMenuName");
            propertyArray[12].setValue(seggment);
            propertyArray[13].setName("lcStartClientCode");
            propertyArray[13].setValue("");
            propertyArray[14].setName("lcEndClientCode");
            propertyArray[14].setValue("");
            propertyArray[15].setName("lcStartClientName");
            propertyArray[15].setValue("");
            propertyArray[16].setName("lcEndClientName");
            propertyArray[16].setValue("");
            propertyArray[17].setName("lcStartDate");
            propertyArray[17].setValue(strDate);
            propertyArray[18].setName("lcEndDate");
            propertyArray[18].setValue(endDate);
            propertyArray[19].setName("lcFilterString");
            propertyArray[19].setValue(filterString);

            initiateServiceCall("getClientList", propertyArray);
        } catch (Exception e) {
            // An exception while the request is being built is swallowed here, and no web call is
            // started.
            e.getMessage();
        }

    }

    private void initiateServiceCall(final String methodName, final PropertyInfo[] propertyArray) {
        // The web call runs on a new thread because Android does not allow network access on the
        // main thread. All UI updates are therefore posted to the main looper.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, propertyArray);
                    Message msg = new Message();
                    msg.obj = response;
                    // If back was pressed while the call was running, the reply is dropped without
                    // any UI handling.
                    if (!checkbackpressed.equals("stop")) {
                        // A session-expired reply goes to AndroidUtils.sessionAlert and skips the
                        // normal routing.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(activity);
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // Any error from the call stops the spinner and unlocks the window on the
                    // main thread.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loading.stop();
                            activity.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

            // controlling the response from the server
            private void fileHandler(String _resp) {
                try {
                    resp = _resp;
                    // Four replies count as a connection failure: the exact text
                    // "java.net.SocketTimeoutException" (compared untrimmed), text containing "No
                    // address associated with hostname", a blank reply, or the HTTP 500
                    // IOException text.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        // Shows a non-cancelable "Server cannot be connected" dialog after 1000
                        // ms. The spinner and touch lock are released only when OK is pressed.
                        final Runnable r = new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alert = new AlertDialog.Builder(
                                            context, R.style.MyAlertDialogTheme).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    loading.stop();
                                                    activity.getWindow().clearFlags(
                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                    alert.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be built or shown, the spinner and
                                    // touch lock are released anyway so the screen does not stay
                                    // blocked.
                                    final Runnable r = new Runnable() {
                                        public void run() {
                                            loading.stop();
                                            activity.getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    };
                                    new Handler(Looper.getMainLooper()).postDelayed(r, 10);
                                }
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(r, 1000);

                    } else if (resp.trim().startsWith("99~")) {
                        // split the respone via deliminator "~"
                        String[] parts = resp.split("\\~", -1);
                        try {
                            // A reply with fewer than three fields throws here; the spinner and
                            // touch lock are then released on the main thread.
                            parseClientList(parts[2]);
                        } catch (Exception e) {
                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loading.stop();
                                    Toast.makeText(context, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                                    activity.getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    } else if (resp.startsWith("01~")) {
                        final Runnable r = new Runnable() {
                            public void run() {
                                AlertDialog alert = AppHelpers.titleDialog(new AlertDialog.Builder(
                                        context, R.style.MyAlertDialogTheme), false, "Alert");
                                alert.setMessage(resp.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                loading.stop();
                                                activity.getWindow().clearFlags(
                                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                alert.show();
                            }
                        };

                        // Posted 50 ms later on the main thread. The touch lock is cleared only
                        // when OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(r, 50);
                    } else {
                        final Runnable r = new Runnable() {
                            public void run() {
                                AlertDialog alert = AppHelpers.titleDialog(new AlertDialog.Builder(
                                        context, R.style.MyAlertDialogTheme), false, "Alert");
                                alert.setMessage(resp.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                loading.stop();
                                                activity.getWindow().clearFlags(
                                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                alert.show();
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(r, 50);
                    }
                } catch (Exception e) {
                    // An exception while sorting the reply releases the spinner and the touch lock
                    // without showing a message.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loading.stop();
                            activity.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        // No reference to the thread is kept. The only way to affect a running call is the
        // checkbackpressed flag, and it is read only after the call returns.
        thread.start();
    }

    // parse the client list
    private void parseClientList(String response) {
        try {
            // An empty payload returns without posting anything. The spinner and touch lock are
            // then left as they are.
            if (!response.equals("")) {
                JSONObject reply = new JSONObject(response);
                final JSONArray rows = reply.getJSONArray("GT");
                // A new list is created each time, so a list already handed to NewAlert or copied
                // earlier is not changed by a later reply.
                ClientList = new ArrayList<>();
                if (rows.length() != 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        com.Ralvefen.CustomAdapter.ClientGetset clientDetailObject = new com.Ralvefen.CustomAdapter.ClientGetset();
                        JSONObject jo = rows.getJSONObject(i);
                        if (!jo.has("OOWNCODE")) {
                            clientDetailObject.set_clientCode("");
                        } else {
                            clientDetailObject.set_clientCode(jo.getString("OOWNCODE").trim());
                        }
                        if (!jo.has("FIBSACCT")) {
                            clientDetailObject.set_clientName("");
                        } else {
                            clientDetailObject.set_clientName(jo.getString("FIBSACCT").trim());
                        }
                        if (!jo.has("BRCODE")) {
                            clientDetailObject.set_branchCode("");
                        } else {
                            clientDetailObject.set_branchCode(jo.getString("BRCODE"));
                        }
                        if (!jo.has("CTERMCODE")) {
                            clientDetailObject.set_termCode("");
                        } else {
                            clientDetailObject.set_termCode(jo.getString("CTERMCODE"));
                        }
                        ClientList.add(clientDetailObject);
                    }
                    // Constants.clientList is refilled with this reply's rows before NewAlert
                    // shows them. The spinner is passed to NewAlert instead of being stopped here.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            Constants.clientList.clear();
                            Constants.clientList.addAll(ClientList);
                            NewAlert alert = new NewAlert(context, ClientList, editText, loading);
                            alert.Alert();
                            activity.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                } else {
                    // An empty "GT" array shows "No Record Found". The spinner and touch lock are
                    // released when OK is pressed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog alert = AppHelpers.messageDialog(new AlertDialog.Builder(context, R.style.MyAlertDialogTheme), "Alert", false, "No Record Found");
                            alert.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loading.stop();
                                            activity.getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                            alert.show();
                        }
                    }, 10);
                }
            }
        } catch (Exception ex) {
            // Invalid JSON, a missing "GT" key or a row that is not an object ends here with a
            // toast, and the screen is unlocked.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loading.stop();
                    Toast.makeText(context, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                    activity.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);

        }
    }

    /**
     * The flag is set after the default back handling. A reply that arrives after this point is
     * dropped by the check in the worker thread.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
        return;
    }

}
