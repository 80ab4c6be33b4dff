/*
 * Fetches lookup lists for country, state, city and occupation from a web service and loads them
 * into an AutoCompleteTextView. Each ServiceCall* method hides the keyboard, records the lookup
 * kind in serviceType, builds named parameters that start with the same four values from
 * Constants, and passes them to initiateSerViceCall. That method runs AndroidUtils.callWebService
 * on a new thread. A reply starting with "99~" goes to jsonParsing, which turns the "GT" array
 * into results and, one second later on the main thread, installs a CustAdaLookUpAdapter over it.
 * Other replies become alert dialogs, and the progress bar is hidden once the list is installed,
 * the list is empty, or an alert is dismissed.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.CustomAdapter.CustAdaLookUpAdapter;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LookUpServiceCall {

    public final Activity activity;
    public final ProgressBar progressBar;
    public final AutoCompleteTextView autoCompleteView;

    /**
     * Rebuilt by each successful parse and read later by the delayed main-thread task, so it holds
     * the items of the most recently parsed reply.
     */
    public ArrayList results;
    /**
     * Each ServiceCall* method sets this before its request starts, and it is read only when a
     * reply is parsed. If a second lookup begins before the first reply arrives, the first reply
     * is parsed under the second lookup's type.
     */
    public String serviceType = "";

    public LookUpServiceCall(Activity activity, ProgressBar progressBar, AutoCompleteTextView autoCompleteView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.autoCompleteView = autoCompleteView;
    }

    /**
     * City lookup: sends six parameters, the four shared ones plus tcCountry and tcState.
     */
    public void ServiceCallCity(String country, String state) {
        InputMethodManager imm;
        progressBar.setVisibility(View.VISIBLE);
        // getCurrentFocus returns null when no view has focus, so hiding the keyboard can throw;
        // the catch lets the request go ahead anyway.
        try {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            String message = ex.getMessage();
        }
        this.serviceType = "city";

        // Slots 0 to 3 carry firm number, financial year, branch id and data string from
        // Constants, in the same order in every lookup here.
        PropertyInfo[] propertyArray = new PropertyInfo[6];
        propertyArray[0] = new PropertyInfo();
        propertyArray[1] = new PropertyInfo();
        propertyArray[2] = new PropertyInfo();
        propertyArray[3] = new PropertyInfo();
        propertyArray[4] = new PropertyInfo();
        propertyArray[5] = new PropertyInfo();
        propertyArray[0].setName("lcFirmNumber");
        propertyArray[0].setValue(Constants.ConLDFirmNum);
        propertyArray[1].setName("lcFinancialYear");
        propertyArray[1].setValue(Constants.ConLDFinYrs);
        propertyArray[2].setName("lcBranchId");
        propertyArray[2].setValue(Constants.ConBranchId);
        propertyArray[3].setName("lcDataString");
        propertyArray[3].setValue(Constants.LD_ConStr);

        propertyArray[4].setName("tcCountry");
        propertyArray[4].setValue(country);
        propertyArray[5].setName("tcState");
        propertyArray[5].setValue(state);

        initiateSerViceCall("getCitymasterdetails", propertyArray);
    }

    /**
     * Country lookup: sends only the four shared parameters.
     */
    public void ServiceCallCountry() {
        InputMethodManager imm;
        this.serviceType = "country";
        progressBar.setVisibility(View.VISIBLE);
        try {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            String message = ex.getMessage();
        }

        PropertyInfo[] propertyArray = new PropertyInfo[4];
        propertyArray[0] = new PropertyInfo();
        propertyArray[1] = new PropertyInfo();
        propertyArray[2] = new PropertyInfo();
        propertyArray[3] = new PropertyInfo();
        propertyArray[0].setName("lcFirmNumber");
        propertyArray[0].setValue(Constants.ConLDFirmNum);
        propertyArray[1].setName("lcFinancialYear");
        propertyArray[1].setValue(Constants.ConLDFinYrs);
        propertyArray[2].setName("lcBranchId");
        propertyArray[2].setValue(Constants.ConBranchId);
        propertyArray[3].setName("lcDataString");
        propertyArray[3].setValue(Constants.LD_ConStr);

        initiateSerViceCall("getCountrymasterdetails", propertyArray);
    }

    /**
     * Unlike the other lookups, this one does not make the progress bar visible, yet the reply
     * paths still hide it.
     */
    public void ServiceCallOccupation() {
        InputMethodManager imm;
        this.serviceType = "occupation";

        try {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            String message = ex.getMessage();
        }

        PropertyInfo[] propertyArray = new PropertyInfo[5];
        propertyArray[0] = new PropertyInfo();
        propertyArray[1] = new PropertyInfo();
        propertyArray[2] = new PropertyInfo();
        propertyArray[3] = new PropertyInfo();
        propertyArray[4] = new PropertyInfo();

        propertyArray[0].setName("lcFirmNumber");
        propertyArray[0].setValue(Constants.ConLDFirmNum);
        propertyArray[1].setName("lcFinancialYear");
        propertyArray[1].setValue(Constants.ConLDFinYrs);
        propertyArray[2].setName("lcBranchId");
        propertyArray[2].setValue(Constants.ConBranchId);
        propertyArray[3].setName("lcDataString");
        propertyArray[3].setValue(Constants.LD_ConStr);

        propertyArray[4].setName("tcOccupation");
        propertyArray[4].setValue("");

        initiateSerViceCall("getKraOccupation", propertyArray);
    }

    /**
     * State lookup: sends the four shared parameters plus tcCountry as the fifth.
     */
    public void ServiceCallState(String country) {
        InputMethodManager imm;
        progressBar.setVisibility(View.VISIBLE);
        try {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            String message = ex.getMessage();
        }
        this.serviceType = "state";
        PropertyInfo[] propertyArray = new PropertyInfo[5];
        propertyArray[0] = new PropertyInfo();
        propertyArray[1] = new PropertyInfo();
        propertyArray[2] = new PropertyInfo();
        propertyArray[3] = new PropertyInfo();
        propertyArray[4] = new PropertyInfo();
        propertyArray[0].setName("lcFirmNumber");
        propertyArray[0].setValue(Constants.ConLDFirmNum);
        propertyArray[1].setName("lcFinancialYear");
        propertyArray[1].setValue(Constants.ConLDFinYrs);
        propertyArray[2].setName("lcBranchId");
        propertyArray[2].setValue(Constants.ConBranchId);
        propertyArray[3].setName("lcDataString");
        propertyArray[3].setValue(Constants.LD_ConStr);
        propertyArray[4].setName("tcCountry");
        propertyArray[4].setValue(country);

        initiateSerViceCall("getStatemasterdetails", propertyArray);
    }

    /**
     * Runs the blocking web call on a new thread. Every view change in the reply paths is posted
     * to the main looper.
     */
    public void initiateSerViceCall(final String initiateserviceName, final PropertyInfo[] propertyArray) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = com.Ralvefen.Common.AndroidUtils.callWebService(initiateserviceName, propertyArray);
                    // A session-expired reply calls AndroidUtils.sessionAlert, but processing
                    // continues. fileHandler then gets the same text, which does not start with
                    // "99~", so it is also shown in an alert.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(activity);
                    }

                    Message msg = new Message();
                    msg.obj = response;
                    fileHandler(response);
                } catch (Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

            // Sorts the trimmed reply into three cases: a known connection failure or an empty
            // reply, a "99~" success payload, or any other text, which is treated as a server
            // message.
            public void fileHandler(String str) {
                final String response = str;
                try {
                    // Only the exact HTTP 500 and socket-timeout texts, an empty reply, or a reply
                    // containing the host-resolution text get the fixed connection alert, shown
                    // after one second. The bar hides only when OK is pressed.
                    if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(activity), "Alert", false);
                                alertDialog.setMessage("Could not Connect to Server please try Later");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // Splits on every tilde and parses only the second segment. For example,
                        // "99~{\"GT\":[]}" yields {"GT":[]}, but a payload that contains another
                        // tilde is cut off at that tilde.
                        String[] array = response.split("\\~");
                        jsonParsing(array[1]);
                    } else {
                        // Any other reply, such as an error text from the server, is shown word
                        // for word in the alert.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(activity), "Alert", false);
                                alertDialog.setMessage(response.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    // Reached if handling the reply throws on this worker thread; the bar is
                    // hidden after 100 ms.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                    Toast.makeText(LookUpServiceCall.this.activity, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }

    /**
     * Parses {"GT":[...]} into LookupGetSet items. The name comes from the column chosen by
     * serviceType, and for occupation a code is read as well. A missing column, or a JSON null
     * (which getString returns as the text "null"), becomes an empty string.
     */
    public void jsonParsing(String json) {
        try {
            JSONObject reader = new JSONObject(json);
            JSONArray rows = reader.getJSONArray("GT");
            // Replaced on each call, so items from earlier replies do not carry over into results.
            results = new ArrayList();
            if (!(rows.length() == 0)) {
                for (int i = 0; i < rows.length(); i++) {
                    LookupGetSet dao = new LookupGetSet();
                    JSONObject jsonnode = rows.getJSONObject(i);
                    // For example, with serviceType "state" the row {"CSTATE":" A "} gives an item
                    // named "A"; the country branch is skipped for that row.
                    if (serviceType.trim().equals("country")) {
                        if (jsonnode.has("CCOUNTRY") && !jsonnode.getString("CCOUNTRY").equals("null")) {
                            dao.setName(jsonnode.getString("CCOUNTRY").trim());
                        } else {
                            dao.setName("");
                        }

                    }

                    if (serviceType.trim().equals("state")) {
                        if (jsonnode.has("CSTATE") && !jsonnode.getString("CSTATE").equals("null")) {
                            dao.setName(jsonnode.getString("CSTATE").trim());
                        } else {
                            dao.setName("");
                        }
                        // State and city items are also appended to the shared
                        // Constants.stateLookup and Constants.cityLookup lists. Those lists are
                        // not cleared here, so repeated lookups add to them, while results holds
                        // only the latest reply.
                        Constants.stateLookup.add(dao);
                    }
                    if (serviceType.trim().equals("city")) {
                        if (jsonnode.has("CCITY") && !jsonnode.getString("CCITY").equals("null")) {
                            dao.setName(jsonnode.getString("CCITY").trim());
                        } else {
                            dao.setName("");
                        }
                        Constants.cityLookup.add(dao);
                    }
                    if (serviceType.trim().equals("occupation")) {
                        if (jsonnode.has("COCCUPATIONDESC") && !jsonnode.getString("COCCUPATIONDESC").equals("null")) {
                            dao.setName(jsonnode.getString("COCCUPATIONDESC").trim());
                        } else {
                            dao.setName("");
                        }
                        if (jsonnode.has("COCCUPATIONCODE") && !jsonnode.getString("COCCUPATIONCODE").equals("null")) {
                            dao.setCode(jsonnode.getString("COCCUPATIONCODE").trim());
                        } else {
                            dao.setCode("");
                        }
                    }
                    // Each row yields an item even when its column is missing, so results has
                    // exactly as many entries as GT has rows.
                    results.add(dao);
                }

                // The adapter is built and attached on the main thread, one second later, because
                // it touches the view.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            CustAdaLookUpAdapter adapter = new CustAdaLookUpAdapter(activity, R.layout.layout_autocomplete_item, results);
                            autoCompleteView.setAdapter(adapter);
                        } catch (Exception e) {
                            String message = e.getMessage();
                        }
                    }
                }, 1000);

            } else {
                // An empty GT array leaves the previous adapter attached and only hides the bar.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }

        } catch (Exception ex) {
            // Malformed JSON or a missing "GT" key ends parsing here, and the adapter is left
            // unchanged.
            String message = ex.getMessage();
        }
    }
}
