/*
 * Android screen that asks a web service for one client's or all clients' NSDL holdings and shows
 * them in a filterable list, or asks the same service for a PDF or xls export. A tap on
 * submitImage, a swipe, or the All Clients button leads to ServiceCall, which builds ksoap2
 * PropertyInfo parameters and starts a ReportCall thread. ReportCall sorts the reply by its
 * prefix: list JSON goes to parseList on that worker thread, which fills holdings and sends
 * message 1 to handler so the main thread builds CustAdaNSDLHld. Export replies go to
 * ExportDownload, and errors go to dialog runnables posted to the main looper. pdfMode and xlsMode
 * choose both the request suffix and the reply route, and submitImage stays disabled from the tap
 * until one of the reply handlers re-enables it.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.AppStatus;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaNSDLHld;
import com.Ralvefen.CustomAdapter.Holding;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class NSDLHoldingReport extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Export flags read by ServiceCall to pick the lcMenuName suffix; set by the export dialogs and
     * cleared once the export reply is handled (ExportDownload).
     */
    public boolean pdfMode, xlsMode;
    public LinearLayout searchLayout, labelPanel, listLayout, reportLayout;
    public EditText searchBox, clientSearch;
    public ImageView userProfileImage, submitImage, pdfImage, excelImage;
    public Button allClientsButton;
    /**
     * Raw list of Holding items, rebuilt by parseList on a worker thread and handed to the
     * adapter only after handler message 1.
     */
    public ArrayList holdings;
    public ListView holdingList = null;
    public CustAdaNSDLHld adapter;
    /**
     * res receives the raw service reply from ReportCall's worker thread; strFileName is read only
     * by Intializeandcallingmainthread, which passes it to parseList as JSON text.
     */
    public String res, temp, strFileName;
    /**
     * Shared across threads: the main thread creates it in onCreate and again in
     * Intializeandcallingmainthread, and parseList sends message 1 from a worker thread through
     * whichever instance is current.
     */
    public Handler handler = null;
    public RotateLoading loader;
    public SwipeRefreshLayout swipelayout;
    public String action = "";
    /**
     * Fixed two decimals: parseList turns a RATE of "7" into "7.00" and "1234.5" into "1234.50".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES="LoginPref";
    public static final String MyPW="MyPref";

    /**
     * restartApp calls this only after startActivity has queued the relaunch of the launch
     * activity.
     */
    private static void killCurrentProcess() {
        android.support.v4.media.AppHelpers.exit(10);
    }

    /**
     * Relaunches the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess; when the package manager returns no launch intent, nothing happens and
     * this screen stays.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlholding_report);

        // A non-null bundle means the activity is being recreated rather than opened fresh, so the
        // code checks that the login data held in Constants survived before going on.
        if (savedInstanceState != null) {
            // An empty LD_UID means the static login state is gone and no request could be built,
            // so the app is relaunched.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NSDLHoldingReport.this);
            } else {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the front task; if its top activity belongs
                // to another package, the app is relaunched as well.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty() && !runningTaskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(NSDLHoldingReport.this);
                }
            }
        }
        try {
            holdingList = findViewById(R.id.lstNSDLHldLst);
            holdingList.setOnItemClickListener(this);

            clientSearch = findViewById(R.id.txtselClientDet);
            searchLayout = findViewById(R.id.serchlayer);
            labelPanel = findViewById(R.id.lblPnl);
            listLayout = findViewById(R.id.layoutList);
            searchBox = findViewById(R.id.search);
            userProfileImage = findViewById(R.id.userPro);
            allClientsButton = findViewById(R.id.btnAllClients);
            submitImage = findViewById(R.id.imgSubmit);
            reportLayout = findViewById(R.id.reportLayout);
            loader = findViewById(R.id.basic);

            // The three result sections start hidden and are shown only after a list has arrived.
            searchLayout.setVisibility(View.GONE);
            labelPanel.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);

            pdfImage = findViewById(R.id.pdf);
            excelImage = findViewById(R.id.excel);

            // designSettings styles allClientsButton, so it must run after that view has been
            // found.
            designSettings();

            // Excel export is hidden for builds whose package name contains this marker, and again
            // below when Constants.IsExcelEnabled is false.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelImage.setVisibility(View.GONE);
            }


            pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Export is offered only after a non-empty list has loaded; before the first
                    // fetch holdings is null, and an empty reply leaves it empty, so the tap does
                    // nothing.
                    if (holdings != null && !holdings.isEmpty()) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this, R.style.MyAlertDialogTheme).create();
                        action = "refresh";
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO has an empty listener; the dialog still closes on the button, and the
                        // export flags keep their values.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // pdfMode makes ServiceCall send the PDF suffix in lcMenuName and
                                // makes ReportCall route the 99~ reply to ExportDownload instead
                                // of parseList. This path calls ServiceCall directly rather than
                                // through submitImage, so submitImage stays enabled during the
                                // export.
                                pdfMode = true;
                                xlsMode = false;
                                loader.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            if (!Constants.IsExcelEnabled) {
                excelImage.setVisibility(View.GONE);
            }

            excelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // holdings is only assigned in parseList, so it stays null until the first
                    // fetch.
                    if (holdings != null && !holdings.isEmpty()) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this, R.style.MyAlertDialogTheme).create();
                        action = "refresh";
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Xls ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // xlsMode with pdfMode cleared selects the xls suffix; clearing
                                // pdfMode matters because ServiceCall tests pdfMode first.
                                pdfMode = false;
                                xlsMode = true;
                                loader.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // AllCaps turns typed text such as "abc12" into "ABC12" before ServiceCall reads it.
            clientSearch.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps()
            });

            clientSearch.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {

                }

                // Any edit to the client code, including the setText("ALL") done by
                // allClientsButton, hides the previous result so the list shown never belongs to
                // another code.
                public void onTextChanged(CharSequence s,
                                          int start, int before, int count) {
                    listLayout.setVisibility(View.GONE);
                    labelPanel.setVisibility(View.GONE);

                }
            });


            swipelayout = findViewById(R.id.swipeToRefresh);

            swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A swipe reuses submitImage's click handler, so it gets the same connectivity check
            // and the same disable-while-pending behavior.
            swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    action = "refresh";
                    submitImage.callOnClick();
                }
            });


            // Requests all clients, but only once some code has been typed; with a blank field it
            // only prompts for one.
            allClientsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clientSearch.getText().toString().trim().isEmpty()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Client Code");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Checked again on OK, so the field gets an error mark and focus
                                // only if it is still blank.
                                if (clientSearch.getText().toString().trim().isEmpty()) {
                                    clientSearch.setError("Enter Client Code");
                                    clientSearch.requestFocus();
                                }

                            }
                        });
                        alertDialog.show();
                    } else {
                        // The request runs on a background thread, and the client code is read and
                        // encrypted in ServiceCall, so setText replaces it with "ALL" first.
                        // That order means this request asks for all clients.
                        action = "refresh";
                        clientSearch.setText("ALL");
                        submitImage.callOnClick();
                    }

                }
            });


            submitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks reachability before starting the request; when it fails, only the
                    // swipe spinner needs stopping because loader was never started.
                    if (AppStatus.getInstance(NSDLHoldingReport.this).isInternetAccessible()) {
                        // Stays disabled until a reply handler re-enables it: message 1 in
                        // handler, parseList's empty and failure paths, or the OK buttons and
                        // resets run for ReportCall. This blocks a second request while one is
                        // pending.
                        submitImage.setEnabled(false);
                        loader.start();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            try {
                                ServiceCall();
                            } catch (Exception ex) {
                                loader.stop();
                                swipelayout.setRefreshing(false);
                            }
                        } else {
                            try {
                                ServiceCall();
                            } catch (Exception ex) {
                                loader.stop();
                                swipelayout.setRefreshing(false);
                            }
                        }
                    } else {
                        AlertDialog warningDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(NSDLHoldingReport.this, R.style.MyAlertDialogTheme), "Warning", false);
		                warningDialog.setMessage("Please check your connection");
		                warningDialog.setIcon(R.drawable.spam);
		                warningDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dia, id) -> {
                            dia.dismiss();
                        });
		                warningDialog.show();
                        // Stops the spinner left running when this click came from a swipe.
                        swipelayout.setRefreshing(false);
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

                @Override
                public void afterTextChanged(Editable s) {

                    // Both non-empty branches filter the adapter by the typed text and set it
                    // again so the list redraws. Exceptions are dropped, which covers typing
                    // before the first fetch while adapter is still null.
                    if (s.length() != 0 && s.length() == 2) {
                        try {
                            adapter.filter(s.toString());
                            holdingList.setAdapter(adapter);
                        } catch (Exception ex) {
                        }
                    } else if (s.length() != 0) {
                        try {
                            adapter.filter(s.toString());
                            holdingList.setAdapter(adapter);
                        } catch (Exception ex) {

                        }
                    } else if (s.length() == 0) {
                        // Emptying the box, which ServiceCall also does, sets the adapter again
                        // without a new filter call.
                        try {
                            holdingList.setAdapter(adapter);
                        } catch (Exception ex) {

                        }
                    }

                }
            });
            // Created on the main thread, so handleMessage runs there even though parseList sends
            // from a worker thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Only message 1 is sent, by parseList once holdings is filled and sorted;
                        // the adapter is rebuilt from that list every time.
                        if (msg.what == 1) {
                            adapter = new CustAdaNSDLHld(NSDLHoldingReport.this, holdings);
                            holdingList.setAdapter(adapter);

                            loader.stop();
                            submitImage.setEnabled(true);
                            swipelayout.setRefreshing(false);
                            loader.stop();
                            // ReportHandler shows the report sections, which onCreate and a new client code hide.
                            new ReportHandler(NSDLHoldingReport.this).handleMessage(msg);
                        }
                    } catch (Exception ex) {
                        // Any failure while building the adapter or showing the report is shown
                        // with its message; the controls are not reset in this path.
                        final AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Exception: " + ex.getMessage());
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
            };
        } catch (Exception ex) {

            // If setup fails partway, loader is stopped after 100 ms; views not yet found when the
            // failure happened stay null.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                    swipelayout.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn for the page background and
     * the All Clients button; both calls pass an angle of 270.
     */
    private void designSettings() {
        View parent = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(parent, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(parent, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Builds the 15 request parameters from Constants, the login data and the typed client code,
     * then hands them to initiateSerViceCall. It reads pdfMode and xlsMode but leaves them set;
     * ExportDownload clears them after an export reply.
     */
    private void ServiceCall() {
        try {
            // Clearing the filter box fires its watcher with empty text, so the list leaves any
            // filtered view before new data arrives.
            searchBox.setText("");
            searchBox.clearFocus();
            PropertyInfo sp, sp1, sp2, sp3, sp4, sp5, sp6, sp7, sp8, sp9, sp10, sp11, sp12, sp13, sp14;
            // The same uid value is sent twice, as lcOperator and as lcUserName.
            String encryptedUid = AESUtils.et(Constants.LD_UID).trim();
            String encryptedPwd = AESUtils.et(Constants.LD_PWD).trim();

            String clientcode = AESUtils.et(clientSearch.getText().toString());

            final String METHOD_NAME = "GetClientWiseHolding";
            sp = new PropertyInfo();
            sp1 = new PropertyInfo();
            sp2 = new PropertyInfo();
            sp3 = new PropertyInfo();
            sp4 = new PropertyInfo();
            sp5 = new PropertyInfo();
            sp6 = new PropertyInfo();
            sp7 = new PropertyInfo();
            sp8 = new PropertyInfo();
            sp9 = new PropertyInfo();
            sp10 = new PropertyInfo();
            sp11 = new PropertyInfo();
            sp12 = new PropertyInfo();
            sp13 = new PropertyInfo();
            sp14 = new PropertyInfo();

            sp.setName("lcOperator");
            sp.setValue(encryptedUid);
            sp1.setName("lcHoldingDate");
            // cHoldingDate is sent again as lcHoldingEndDate below, so both dates always match.
            sp1.setValue(Constants.cHoldingDate);
            sp2.setName("lcClosingDate");
            sp2.setValue(Constants.cClosingDate);
            sp3.setName("lcBranchCode");
            sp3.setValue(Constants.DpBranchID);
            sp4.setName("lcFromClientCode");
            sp4.setValue(clientcode);
            sp5.setName("lnFirmNumber");
            sp5.setValue(Constants.cFirmNumber);
            sp6.setName("lcFinYear");
            sp6.setValue(Constants.cFinancialYear);
            sp7.setName("lcMenuName");
            // pdfMode is tested first; if both flags were true, the PDF suffix would be sent.
            if (pdfMode) {
                sp7.setValue("NSDL Holding Report~PDF");
            } else if (xlsMode) {
                sp7.setValue("NSDL Holding Report~xls");
            } else {
                sp7.setValue("NSDL Holding Report");
            }

            sp8.setName("lcHoldingEndDate");
            sp8.setValue(Constants.cHoldingDate);

            sp9.setName("lcUserName");
            sp9.setValue(encryptedUid);

            sp10.setName("lcPassword");
            sp10.setValue(encryptedPwd);

            sp11.setName("lcDataString");
            sp11.setValue(Constants.LD_ConStr);

            sp12.setName("lcFirmNumber");
            sp12.setValue(Constants.ConLDFirmNum);

            sp13.setName("lcFinancialYear");
            sp13.setValue(Constants.ConLDFinYrs);

            sp14.setName("tcNSDLdpid");
            sp14.setValue(Constants.cDpId);

            initiateSerViceCall(METHOD_NAME, new PropertyInfo[]{sp, sp1, sp2, sp3, sp4, sp5, sp6, sp7,
                    sp8, sp9, sp10, sp11, sp12, sp13, sp14});
        } catch (Exception ex) {
            // A failure here happens before initiateSerViceCall, so no thread starts and only the
            // spinners are stopped.
            String msg = ex.getMessage();
            swipelayout.setRefreshing(false);
            loader.stop();
        }
    }

    private void initiateSerViceCall(final String METHOD_NAME, PropertyInfo[] infos) {
        // The network call runs off the UI thread, and the task posts results back through the
        // ReportCall's nested runnables.
        new Thread(new ReportCall(this, METHOD_NAME, infos)).start();
    }

    /**
     * Parses strFileName as list JSON on a new thread instead of calling the service. It first
     * replaces the shared handler with one that builds the adapter and resets the controls, so
     * later message 1 from parseList lands there. new Handler() binds to the calling thread's
     * looper, so this must be called on the main thread.
     */
    public void Intializeandcallingmainthread() {
        //in this part all operation will be done and send result to main thread once it done or completed.
        try {
            loader.setVisibility(View.VISIBLE);
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        adapter = new CustAdaNSDLHld(NSDLHoldingReport.this, holdings);
                        holdingList.setAdapter(adapter);

                        loader.stop();
                        submitImage.setEnabled(true);
                        swipelayout.setRefreshing(false);
                        loader.stop();
                    }
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // strFileName must hold JSON with a "GT" array here; otherwise parseList's
                    // catch only resets the controls.
                    parseList(strFileName);
                }
            }).start();
        } catch (Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                    swipelayout.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Runs on a worker thread and touches no views directly: it fills holdings, then either posts
     * dialogs and resets to the main looper or sends message 1 to handler. Any JSON error, missing
     * key or unparsable number falls to the catch, which only resets the controls.
     */
    public final void parseList(String data) {
        try {
            JSONArray jArray = new JSONObject(data).getJSONArray("GT");
            // A fresh list is assigned before the empty check, so an empty reply leaves holdings
            // empty and the export buttons inert, while the adapter keeps the list object it was
            // built with.
            holdings = new ArrayList();
            if (jArray.length() == 0) {
                // The empty case sends no message 1, so the adapter is not rebuilt; the dialog and
                // reset run on the main thread one second later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            final AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                            submitImage.setEnabled(true);
                            loader.stop();
                            swipelayout.setRefreshing(false);
                        } catch (Exception ex) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loader.stop();
                                    submitImage.setEnabled(true);
                                    swipelayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jArray.length(); i++) {
                    Holding holding = new Holding();
                    JSONObject row = jArray.getJSONObject(i);
                    // getString throws when a key is missing, so every one of these fields must be
                    // present even when empty; empty strings become "N/A".
                    if (!row.getString("CISINCODE").isEmpty()) {
                        holding.setisinCode(row.getString("CISINCODE"));
                    } else {
                        holding.setisinCode("N/A");
                    }

                    if (!row.getString("HOLDINGDES").isEmpty()) {
                        holding.setHolding(row.getString("HOLDINGDES"));
                    } else {
                        holding.setHolding("N/A");
                    }

                    // QTY is copied as sent, with no formatting or default.
                    holding.setQty(row.getString("QTY"));
                    if (!row.getString("RATE").isEmpty()) {
                        // The two-decimal format fixes the shown precision, so "1234.5" becomes
                        // "1234.50".
                        holding.setMktRt(decimalFormat.format(Double.parseDouble(row.getString("RATE")) * 100.0 / 100.0).toString());
                    } else {
                        holding.setMktRt("0.00");
                    }

                    // Like RATE, an empty VALUE defaults to "0.00".
                    if (!row.getString("VALUE").isEmpty() && Double.parseDouble(row.getString("VALUE")) != 0) {
                        // A VALUE of "0" or "0.000" also takes the else branch and shows "0.00".
                        holding.setMktVal(decimalFormat.format(Double.parseDouble(row.getString("VALUE")) * 100.0 / 100.0).toString());
                    } else {
                        holding.setMktVal("0.00");
                    }

                    if (!row.getString("ISIN").isEmpty()) {
                        // Values of ten characters or more are cut to their first ten; a
                        // 12-character ISIN keeps characters 0 to 9, and a 7-character one is kept
                        // whole.
                        if (row.getString("ISIN").length() < 10) {
                            holding.setHldDetail(row.getString("ISIN"));
                        } else {
                            holding.setHldDetail(row.getString("ISIN").substring(0, 10));
                        }
                    } else {
                        holding.setHldDetail("N/A");
                    }

                    holdings.add(holding);
                }

                // Sorts by the stored, possibly cut, ISIN text in String order, so "N/A" rows sort
                // by that text too.
                if (holdings.size() > 0) {
                    Collections.sort(holdings, new Comparator<Holding>() {
                        public int compare(Holding holdingHld1, Holding holdingHld2) {
                            return holdingHld1.getHldDetail().compareTo(holdingHld2.getHldDetail());
                        }
                    });
                }
                // Sent only after the sort, so handler builds the adapter from the final order.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                    submitImage.setEnabled(true);
                    swipelayout.setRefreshing(false);
                }
            }, 100);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Marks the tapped row in the adapter, then hides the keyboard and takes focus from the
        // filter box.
        adapter.setSelectedIndex(position);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                (holdingList.getWindowToken(), 0);
        searchBox.clearFocus();
    }


    /**
     * Clears the menu first, so calling it on a menu that is already inflated, as showPopup does,
     * leaves one copy of menu_main. The loginName item then reads "Welcome " followed by LD_UID.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        /** Inflate the menu. */
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        // onCreate only tests whether a bundle exists; no code here reads this key back.
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    /**
     * Every item click returns true, which consumes it with no further action.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(NSDLHoldingReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        // prepareUserMenu clears this inflation and inflates again before setting the title.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

        prepareUserMenu(popup.getMenu());
        popup.show();

    }

    /**
     * Background job of NSDLHoldingReport: calls the named web service and hands the reply to the
     * screen. "99~file~" answers an export, "99~message~json" a holding list, "01~message" and any
     * other text are shown; the nested runnables below do the UI work on the main looper.
     */
    static class ReportCall implements Runnable {
        /**
         * Gives the worker thread and the posted runnables access to the activity's fields; each
         * runnable reaches it through its task field.
         */
        public final NSDLHoldingReport report;
        public final String methodName;
        public final PropertyInfo[] infos;

        public ReportCall(NSDLHoldingReport report, String methodName, PropertyInfo[] infos) {
            this.report = report;
            this.methodName = methodName;
            this.infos = infos;
        }

        @Override
        public void run() {
            try {
                // Blocks this worker thread until the service replies; the reply is also stored in
                // report.res.
                String res = AndroidUtils.callWebService(methodName, infos);
                report.res = res;
                // Checked before the general "01~" branch, which would show it as a plain message.
                if (res.startsWith("01~Session Expired, Please Re-login")) {
                    // Resets the controls on the main looper, then passes the activity to
                    // AndroidUtils.sessionAlert; that call is made from this worker thread.
                    new Handler(Looper.getMainLooper()).post(new SessionExpiredReset(this));
                    AndroidUtils.sessionAlert(report);
                } else if (res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException")
                        || res.trim().contains("No address associated with hostname")
                        || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                    // Empty replies and the listed network error texts all show one
                    // connect-failure message after one second.
                    new Handler(Looper.getMainLooper()).postDelayed(new PlainMessageAlert(this, "Server cannot be connected\nPlease Try Later"), 1000);
                } else if (res.trim().startsWith("99~")) {
                    // Limit -1 keeps empty fields: "99~~x" splits into "99", "" and "x". Exports
                    // read parts[1] and lists read parts[2]; a reply with too few fields throws
                    // and lands in the catch.
                    String[] parts = res.split("\\~", -1);
                    // The flags set by the export dialogs decide the route, not the reply text.
                    if (report.pdfMode || report.xlsMode) {
                        new Handler(Looper.getMainLooper()).post(new ExportDownload(this, parts));
                    } else {
                        // Parsed on this worker thread; parseList posts its results to the main looper.
                        report.parseList(parts[2]);
                    }
                } else if (res.startsWith("01~")) {
                    // MessageReplyAlert drops the three-character prefix before showing the text.
                    new Handler(Looper.getMainLooper()).postDelayed(new MessageReplyAlert(this, res), 50);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new PlainMessageAlert(this, res.trim()), 50);
                }
            } catch (Exception e) {
                try {
                    // Any failure, including the service call itself or an index past the parts
                    // array, resets the controls after 10 ms without showing a message.
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedReset(this), 10);
                } catch (Exception e1) {
                    // Used only if posting the first reset throws; it performs the same reset.
                    new Handler(Looper.getMainLooper()).postDelayed(new CallFailedFallbackReset(this), 10);
                }
            }
        }
    }

    /**
     * Posted after a session-expired reply; stops both spinners and re-enables submitImage on the
     * main thread.
     */
    static class SessionExpiredReset implements Runnable {
        public final ReportCall task;

        public SessionExpiredReset(ReportCall task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.report.loader.stop();
            task.report.swipelayout.setRefreshing(false);
            task.report.submitImage.setEnabled(true);
        }
    }

    /**
     * Reset after ReportCall fails; it shows nothing, so the user only sees the spinners stop.
     */
    static class CallFailedReset implements Runnable {
        public final ReportCall task;

        public CallFailedReset(ReportCall task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.report.loader.stop();
            task.report.swipelayout.setRefreshing(false);
            task.report.submitImage.setEnabled(true);
        }
    }

    /**
     * Re-enables the controls and hands parts[1] of the 99~ reply to DownloadDoc.DownPdf for both
     * PDF and xls exports.
     */
    static class ExportDownload implements Runnable {
        public final ReportCall task;
        public final String[] parts;

        public ExportDownload(ReportCall task, String[] parts) {
            this.task = task;
            this.parts = parts;
        }

        @Override
        public void run() {
            NSDLHoldingReport report = task.report;
            report.loader.stop();
            report.holdingList.setEnabled(true);
            report.searchBox.setEnabled(true);
            report.userProfileImage.setEnabled(true);
            report.swipelayout.setRefreshing(false);
            report.submitImage.setEnabled(true);
            // The export is answered: the next call asks for the list again.
            report.pdfMode = false;
            report.xlsMode = false;

            // The same DownPdf call serves both formats; the file kind was chosen by the
            // lcMenuName suffix sent in the request.
            new DownloadDoc(report).DownPdf(parts[1]);
        }
    }

    /**
     * Shows an error returned by the server. Unlike PlainMessageAlert, it also re-enables
     * clientSearch on OK.
     */
    static class MessageReplyAlert implements Runnable {
        public final ReportCall task;
        public final String data;

        public MessageReplyAlert(ReportCall task, String data) {
            this.task = task;
            this.data = data;
        }

        @Override
        public void run() {
            final AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(task.report,
                    R.style.MyAlertDialogTheme), false, "Alert");
            // trim and substring(3) remove the "01~" prefix: "01~Invalid client" shows "Invalid
            // client".
            alertDialog.setMessage(data.trim().substring(3));
            alertDialog.setIcon(R.drawable.spam);
            // Controls, including clientSearch, are re-enabled only when OK is tapped; until then
            // loader keeps running.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    NSDLHoldingReport report = task.report;
                    report.loader.stop();
                    report.holdingList.setEnabled(true);
                    report.searchBox.setEnabled(true);
                    report.userProfileImage.setEnabled(true);
                    report.swipelayout.setRefreshing(false);
                    report.submitImage.setEnabled(true);
                    report.clientSearch.setEnabled(true);

                }
            });
            alertDialog.show();
        }
    }

    /**
     * Same reset as CallFailedReset, posted only when posting that one fails.
     */
    static class CallFailedFallbackReset implements Runnable {
        public final ReportCall task;

        public CallFailedFallbackReset(ReportCall task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.report.loader.stop();
            task.report.swipelayout.setRefreshing(false);
            task.report.submitImage.setEnabled(true);
        }
    }

    /**
     * Covers deprecated calls such as the setButton(CharSequence, OnClickListener) overload used
     * below.
     */
    @SuppressWarnings("deprecation")
    static class PlainMessageAlert implements Runnable {
        public final ReportCall task;
        public final String data;

        public PlainMessageAlert(ReportCall task, String data) {
            this.task = task;
            this.data = data;
        }

        @Override
        public void run() {
            // Built without the MyAlertDialogTheme style that the other dialogs on this screen
            // use.
            AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(task.report), "Alert Dialog", false);
            alertDialog.setMessage(data);
            alertDialog.setIcon(R.drawable.spam);
            // The loader and submit button are reset only on OK, so the request still looks
            // pending while the dialog is open.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    task.report.holdingList.setEnabled(true);
                    task.report.searchBox.setEnabled(true);
                    task.report.userProfileImage.setEnabled(true);
                    task.report.swipelayout.setRefreshing(false);
                    task.report.submitImage.setEnabled(true);
                    task.report.loader.stop();
                }
            });
            alertDialog.show();
        }
    }
}
