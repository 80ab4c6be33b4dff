/*
 * Shows a filterable list report built from a JSON array named "GT", plus three totals read from
 * Constants. The first load parses the third "~"-separated field of Constants.ServiceResp on a
 * background thread. Refreshes from the swipe gesture or the popup menu call the "IPVStatus" web
 * service through ServiceCall, initiateSerViceCall and fileHandler, which route a "99~" reply back
 * into parseList. parseList fills the shared records list off the main thread, then sends message
 * 1, whose handler binds a new adapter on the main thread. Error alerts in fileHandler restore the
 * loader, swipe indicator and inputs when dismissed.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaIPVStatus;
import com.Ralvefen.CustomAdapter.IPVGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class IPVDetailsReport extends AppCompatActivity {
    public TextView  grossView,refundView,totalValueView;
    public ListView listView;
    public EditText searchBox;
    /**
     * Replaced with a new list by parseList on a worker thread. The main-thread handler wraps
     * whichever list is current in a new adapter, so the UI reads rows only after message 1.
     */
    public ArrayList<IPVGetSet> records = new ArrayList<IPVGetSet>();
    public CustAdaIPVStatus adapter;
    /**
     * Created in onCreate on the main thread, so its messages run on the main looper. It must be
     * assigned before the first-load thread calls parseList, which sends message 1 through it.
     */
    public Handler handler = null;
    /**
     * Set to "refresh" by the swipe listener. ServiceCall then keeps the report visible, and
     * message 1 shows a toast and ends the swipe indicator.
     */
    public String mode = "";
    public String MyPREFERENCES = "LoginPref";
    public RotateLoading loader;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout reportLayout;
    /**
     * Holds the last raw service reply, so the delayed alert lambdas in fileHandler can read it
     * after fileHandler returns. When callState is "stop", initiateSerViceCall drops a reply;
     * ServiceCall sets it to "start".
     */
    public String responseText = "",callState="";

    public IPVDetailsReport() {
        new DecimalFormat("0.00");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipsdetails_report);
        // A non-null bundle means the activity is being recreated from saved state. If the login
        // id in Constants is empty at that point, the app is relaunched from its launcher intent
        // and the process ends.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {

                restartApp(this);
            } else {

                // Check if the user is on the correct app
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is fetched. If its top activity belongs to another package,
                // the app restarts the same way.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {

                        restartApp(this);
                    }
                }
            }
        }
        // Views are looked up before the worker thread below starts, because parseList and the
        // handler read them.
        try {
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			TextView titleView = (TextView) findViewById(R.id.toolTitlenew);
			TextView labelView = (TextView) findViewById(R.id.txtlabel);
			reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			totalValueView = (TextView) findViewById(R.id.txtgrm);
			refundView = (TextView) findViewById(R.id.txttotrefamt);
			grossView = (TextView) findViewById(R.id.txttotgrossBro);
			listView = findViewById(R.id.lstBrokList);
			loader = findViewById(R.id.basic);
            searchBox = findViewById(R.id.search);
            designSettings();
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			// Swipe refresh clears the search first: setting empty text runs afterTextChanged,
			// which resets the adapter filter. The list and search box stay disabled until message
			// 1 or an error alert enables them again.
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
                    try {
                        mode = "refresh";
                        searchBox.setText("");
                        searchBox.clearFocus();
                        listView.setEnabled(false);
                        searchBox.setEnabled(false);
                        startServiceCall(IPVDetailsReport.this);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);

                    }
				}
			});
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Filters on lowercased text. The adapter is only created by handler message 1, so
                // typing before the first load throws, and the catch just ipvRow-enables the views.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            });
			// The first load makes no network call. The reply stored in Constants.ServiceResp is
			// split on "~" with limit -1, so empty fields survive. For "99~ok~{...}" the third
			// field is the JSON. An empty third field shows a generic alert after 500 ms, and a
			// reply with fewer than three fields throws into the catch.
			Thread t = new Thread() {
				public void run() {
					try {
						String svcResp[] = Constants.ServiceResp.split("\\~", -1);
						String ServiceResp = svcResp[2];
						if (ServiceResp.equals(""))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                AlertDialog alert = new AlertDialog.Builder(IPVDetailsReport.this, R.style.MyAlertDialogTheme)
                                        .create();
                                alert.setTitle("Alert");
                                alert.setCancelable(false);
                                alert.setMessage("Something went wrong.Please Try Again Later");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                            }, 500);

                        }
						else parseList(ServiceResp);
					} catch (Exception e) {
						e.getMessage();
                        // Loader stop any how
                        loader.stop();

					}
				}
			};


			// Only message 1 is handled. parseList sends it after adding rows, and it shows the
			// report, stops the loader, enables input, binds a fresh adapter over records and
			// copies the three totals from Constants.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
                    if(msg.what == 1){
                    try {
						reportLayout.setVisibility(View.VISIBLE);
                        loader.stop();
                        searchBox.setEnabled(true);
                        listView.setEnabled(true);
						adapter = new CustAdaIPVStatus(IPVDetailsReport.this, records);
						listView.setAdapter(adapter);

                        totalValueView.setText(Constants.TotalValue);
						grossView.setText(Constants.GrossValue);
						refundView.setText(Constants.RefundAmt);

						// Only refreshes started by the swipe gesture get the toast and end the
						// swipe indicator.
						if (mode.equals("refresh")) {
							Toast.makeText(IPVDetailsReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
							swipeRefresh.setRefreshing(false);
						}
                    } catch (Exception e) {
                        e.getMessage();

                    }
                }}
			};
			// Started only after handler is assigned, because parseList on this thread calls
			// handler.sendEmptyMessage(1) and would otherwise reach a null handler.
			t.start();
        } catch (Exception e) {
            e.getMessage();

        }
    }

    // For Menu Inflater
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource that the popup uses.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears the menu before inflating because showPopup has already inflated menu_main into the
     * popup menu; without the clear, each item would appear twice. The loginName item then shows
     * the current user id.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        loginNameItem.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds a marker string to the saved state. The check in onCreate only tests whether a
        // bundle exists.
        outState.putString("textValue","App getting crashed");
    }
    public void showPopup(View menu) {
        PopupMenu popup = new PopupMenu(this, menu);
        // Refresh re-runs the service call with the loader spinning. The other two items open menu
        // screens with FLAG_ACTIVITY_CLEAR_TOP. Every branch returns false.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {

                        try {

                            searchBox.setText("");
                            searchBox.clearFocus();
                            listView.setEnabled(false);
                            searchBox.setEnabled(false);
                            loader.start();
                            startServiceCall(IPVDetailsReport.this);
                        } catch (Exception e) {
                            e.getMessage();

                        }

                } else if (item.getItemId() == R.id.menus) {
                        Intent menusIntent = new Intent(IPVDetailsReport.this, MenusActivity.class);
                        menusIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(menusIntent);
                } else if (item.getItemId() == R.id.submenus) {
                        Intent searchIntent = new Intent(IPVDetailsReport.this, SearchMenus.class);
                        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(searchIntent);
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // Runs after the inflation above. It clears, re-inflates and then sets the welcome title.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Runs on a worker thread, either the first-load thread or the service thread. UI work is
     * therefore either posted to the main looper or left to message 1. A missing "GT" key or bad
     * JSON jumps to the catch, which shows the exception text as a toast after 100 ms.
     */
    private void parseList(String response) {
        try {
            DecimalFormat format = new DecimalFormat("0.00");
            JSONObject jObject = new JSONObject(response);
            JSONArray jArray = jObject.getJSONArray("GT");
            if (jArray.length() != 0) {
                // A new list is created only when the array is non-empty. With an empty array the
                // previous records stay, and a "No Record Found" alert is posted after 1000 ms;
                // its OK button hides the report.
                records = new ArrayList<>();


                for (int i = 0; i < jArray.length(); i++) {
                    IPVGetSet ipvRow = new IPVGetSet();
                    JSONObject jsonResponse = jArray.getJSONObject(i);
                    // Every column follows one rule: the value is copied only if the key exists,
                    // is not blank after trim and is not the text "null". Otherwise the field gets
                    // "". For example, a CMOBILE of "  " or "null" becomes "".
                    if (jsonResponse.has("CCLIENTCODE") && !jsonResponse.getString("CCLIENTCODE").trim().equals("") && !jsonResponse.getString("CCLIENTCODE").equals("null")) {
                        ipvRow.set_clientCode(jsonResponse.getString("CCLIENTCODE"));
                    } else ipvRow.set_clientCode("");

                    if (jsonResponse.has("FIBSACCT") && !jsonResponse.getString("FIBSACCT").trim().equals("") && !jsonResponse.getString("FIBSACCT").equals("null")) {
                        ipvRow.set_clientName(jsonResponse.getString("FIBSACCT"));
                    } else ipvRow.set_clientName("");

                    if (jsonResponse.has("CMOBILE") && !jsonResponse.getString("CMOBILE").trim().equals("") && !jsonResponse.getString("CMOBILE").equals("null")) {
                        ipvRow.set_MobileNo(jsonResponse.getString("CMOBILE"));
                    } else ipvRow.set_MobileNo("");


                    if (jsonResponse.has("CSTATUS") && !jsonResponse.getString("CSTATUS").trim().equals("") && !jsonResponse.getString("CSTATUS").equals("null")) {
                        ipvRow.set_Status(jsonResponse.getString("CSTATUS"));
                    } else ipvRow.set_Status("");

                    if (jsonResponse.has("CDOCUMENTTYPE") && !jsonResponse.getString("CDOCUMENTTYPE").trim().equals("") && !jsonResponse.getString("CDOCUMENTTYPE").equals("null")) {
                        ipvRow.set_docType(jsonResponse.getString("CDOCUMENTTYPE"));
                    } else ipvRow.set_docType("");

                    if (jsonResponse.has("DDATEOFRECEIPT") && !jsonResponse.getString("DDATEOFRECEIPT").trim().equals("") && !jsonResponse.getString("DDATEOFRECEIPT").equals("null")) {

                        String strdate = jsonResponse.getString("DDATEOFRECEIPT");

                        // The receipt date is not stored as received: it passes through
                        // Encryption().Date first, and only the result is kept.
                        String FinalDate = new Encryption().Date(strdate);
                        ipvRow.set_RecieptDate(FinalDate);
                    } else ipvRow.set_RecieptDate("");

                    if (jsonResponse.has("CCHECKERREMARKS") && !jsonResponse.getString("CCHECKERREMARKS").trim().equals("") && !jsonResponse.getString("CCHECKERREMARKS").equals("null")) {
                        ipvRow.set_checkerRemark(jsonResponse.getString("CCHECKERREMARKS"));
                    } else ipvRow.set_checkerRemark("");

                    records.add(ipvRow);

                }
                // Sent once, after all rows are added, so the adapter is built over the complete
                // list.
                handler.sendEmptyMessage(1);

            } else  new Handler(Looper.getMainLooper()).postDelayed(() -> {
                AlertDialog alert = new AlertDialog.Builder(IPVDetailsReport.this, R.style.MyAlertDialogTheme)
                        .create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("No Record Found");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loader.stop();
                        reportLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                });
                alert.show();
            }, 1000);


        } catch (final Exception e) {
            // Loader stop any how
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loader.stop();
                swipeRefresh.setRefreshing(false);
                Toast.makeText(IPVDetailsReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }, 100);
        }
    }

    /**
     * Runs the SOAP call off the main thread, because Android does not allow network I/O there. UI
     * changes made here are posted to the main looper.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] propertyInfos) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(MethodName, propertyInfos);
                    Message msg = new Message();
                    msg.obj = response;
                    if (!callState.equals("stop")) {
                        // A session-expired reply goes to AndroidUtils.sessionAlert instead of
                        // fileHandler, so the generic "01~" alert in fileHandler never shows it.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {

                           AndroidUtils.sessionAlert(IPVDetailsReport.this);
                        }
                        else fileHandler(response);
                    }
                } catch (final Exception e) {
                    // Loader stop any how
                    new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        e.getMessage();
                        loader.stop();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception ex) {
                        loader.stop();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    });
                }
            }


        });
        t.start();

    }

    /**
     * Sorts a reply by its text. Known transport failures give a connection alert after 1000 ms, a
     * "99~" reply is parsed, a "01~" reply shows its message without the prefix, and any other
     * text is shown whole.
     */
    private void fileHandler(String svcResp) {
        try {
            responseText = svcResp;


            // Blank replies, timeouts, unresolved hosts and HTTP 500 are all treated as a failed
            // connection.
            if (svcResp.equals("java.net.SocketTimeoutException") || svcResp.trim().contains("No address associated with hostname") || svcResp.trim().equals("") || svcResp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || svcResp.trim().equals("") || svcResp.trim().equals("java.net.SocketTimeoutException") || svcResp.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {

                        AlertDialog alert = new AlertDialog.Builder(IPVDetailsReport.this, R.style.MyAlertDialogTheme)
                                .create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("Server cannot be connected\nPlease Try Later");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alert.show();

                    } catch (Exception Ex) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            loader.stop();
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }, 10);
                    }
                }, 1000);
            } else {

                // For "99~ok~{json}", resp[2] is the JSON text that is handed to parseList.
                if (svcResp.trim().startsWith("99~")) {
                    String resp[] = responseText.split("\\~", -1);
                    String dtString = resp[2];
                    parseList(dtString);
                } else if (svcResp.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        String eMsg = responseText.trim();
                        AlertDialog alert = new AlertDialog.Builder(IPVDetailsReport.this, R.style.MyAlertDialogTheme)
                                .create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        // substring(3) drops the "01~" prefix, so "01~Invalid range" is shown as
                        // "Invalid range".
                        alert.setMessage(eMsg.trim().substring(3));
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alert.show();
                    }, 50);
                } else {

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        String eMsg = responseText.trim();
                        AlertDialog alert = new AlertDialog.Builder(IPVDetailsReport.this, R.style.MyAlertDialogTheme)
                                .create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage(eMsg.trim());
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loader.stop();
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alert.show();
                    }, 50);
                }

            }

        } catch (Exception e) {
            e.getMessage();
            // Loader stop any how
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loader.stop();
                listView.setEnabled(true);
                searchBox.setEnabled(true);
                swipeRefresh.setRefreshing(false);
            }, 10);
        }
    }

    /**
     * Prepares and starts a refresh. It clears the previous reply and sets callState to "start".
     * It hides the report unless this is a swipe refresh, where the list stays visible under the
     * indicator. Then it hides the keyboard and builds the request.
     */
    private void ServiceCall() {
        try {

            responseText = "";
            callState = "start";
            if(!mode.equals("refresh"))reportLayout.setVisibility(View.INVISIBLE);
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus. The surrounding catch
                // absorbs that, so the request is still built.
                inputManager.hideSoftInputFromWindow(IPVDetailsReport.this.getCurrentFocus().getWindowToken(), 0);

            } catch (Exception e) {
                e.getMessage();
            }

            // Constants.UIdata holds the report filter as "from|to|status"; for "F|T|S" the fields
            // are F, T and S. With fewer than three fields this throws, and the outer catch ends
            // the method without calling the service.
            String[] parts = Constants.UIdata.split("\\|", -1);
            String fromDate = parts[0];
            String toDate = parts[1];
            String cStatus = parts[2];

            // The login id and password are each passed through AESUtils.et and trimmed before
            // being sent.
            String lcuname = "", lcupass = "";
            lcuname = Constants.LD_UID;
            lcuname = AESUtils.et(lcuname);
            lcuname = lcuname.trim();
            lcupass = Constants.LD_PWD;
            lcupass = AESUtils.et(lcupass);
            lcupass = lcupass.trim();

            // All nine slots are created before any are named, since setName on an empty array
            // slot would throw.
            final PropertyInfo[] propertyInfo = new PropertyInfo[9];
            for (int i = 0; i < propertyInfo.length; i++) {
                propertyInfo[i] = new PropertyInfo();
            }
            propertyInfo[0].setName("lcFirmNumber");
            propertyInfo[0].setValue(Constants.ConLDFirmNum);
            propertyInfo[1].setName("lcUserName");
            propertyInfo[1].setValue(lcuname);
            propertyInfo[2].setName("lcPassword");
            propertyInfo[2].setValue(lcupass);
            propertyInfo[3].setName("lcDataString");
            propertyInfo[3].setValue(Constants.LD_ConStr);
            propertyInfo[4].setName("lcFinancialYear");
            propertyInfo[4].setValue(Constants.ConLDFinYrs);
            propertyInfo[5].setName("lcBranchId");
            propertyInfo[5].setValue(Constants.ConBranchId.trim());
            propertyInfo[6].setName("lcStartDate");
            propertyInfo[6].setValue(fromDate);
            propertyInfo[7].setName("lcEndDate");
            propertyInfo[7].setValue(toDate);
            propertyInfo[8].setName("cStatus");
            propertyInfo[8].setValue(cStatus);
            initiateSerViceCall("IPVStatus", propertyInfo);

        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Picks the light or dark gradient colours from Constants and applies them to the root layout
     * at angle 270.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Static entry point that forwards to the private ServiceCall; the listeners here call it with
     * IPVDetailsReport.this.
     */
    public static void startServiceCall(IPVDetailsReport obj) {
        obj.ServiceCall();
    }

    public static void parseResponse(IPVDetailsReport obj, String response) {
        obj.parseList(response);
    }

    /**
     * Kills the process by its pid, then calls System.exit(10) as a second step.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Restarts only when the package has a launcher intent. Without one, nothing happens and the
     * process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
}
