/*
 * Shows a client's CDSL financial statement. A chosen client code is sent, with firm, date and
 * year values, to the GetCDSLFinancialStatement web service. The reply either becomes a filterable
 * list of ledger rows or, for PDF and Excel requests, a document handed to DownloadDoc.
 * ServiceCall builds the request from pdfRequested, excelRequested and requestType, and
 * initiateSerViceCall runs it off the main thread. fileHandler splits the reply on "~" and picks a
 * part, then parseList turns the JSON into CDSLLedger rows and messages handler to draw them.
 * Posts to the main looper reset the spinner, inputs and refresh indicator after each outcome.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.CDSLClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CDSLLedger;
import com.Ralvefen.CustomAdapter.CustAdaFinStatCDSL;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own list item listener, so tapping a row opens a detail dialog for that ledger
 * entry.
 */
public class CDSLFinStatReport extends AppCompatActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreate on the main thread. parseList sends it message 1 once ledgers and the
     * closing balance are ready, and no other message code is handled.
     */
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    public static final String MyPW = "MyPref";
    public ListView lstViewCDSLFinStat = null;
    public EditText txtClientCode;
    public ImageView userPro, pdf, excel;
    /**
     * Closing balance without its sign, always with two decimals, set by parseList from the last
     * record; handleMessage appends Dr or Cr to it.
     */
    public String strGAmt;
    /**
     * The part of the last reply that fileHandler selected: the third "~" part for a plain report,
     * or the second part for a PDF or Excel request.
     */
    public String res;
    /**
     * Set to "service" or "refresh" before each request. Only "refresh" makes fileHandler show the
     * Data Refreshed toast.
     */
    public String requestType = "";
    public LinearLayout reportLayout, overlayLayout;
    public Button clientSearch;
    public EditText search;
    public ImageView submit;
    public RotateLoading rotateLoading;
    public SwipeRefreshLayout swiperefresh;
    /**
     * Signed closing balance from the last record; its sign chooses the Dr, Cr or zero label in
     * handleMessage.
     */
    public Double finalBalance;
    //..... Declare an ArrayList of CDSLLedger type
    public ArrayList ledgers;
    public TextView trans_date, v_no, amt_type;
    public TextView closeBal, narr;
    public TextView txtgrm, lblgrm, lblyrs;
    //...... Declaring Adapter
    public CustAdaFinStatCDSL adapter;
    /**
     * At most one of these two flags is true at a time. Together they choose the lcMenuName suffix
     * and lbGeneratePdf in ServiceCall, and which "~" part fileHandler reads; both false means an
     * on-screen report.
     */
    public boolean pdfRequested = false;
    public boolean excelRequested = false;

    /**
     * Wires every view and listener. The report area stays empty until the user picks a client and
     * submits.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdsl_fin_stat_main);

        // A non-null bundle means the activity is being recreated, since onSaveInstanceState
        // always stores a value. If the login id is empty, or the most recent task's top activity
        // belongs to another package, the app is relaunched instead.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(CDSLFinStatReport.this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) asks for at most the single most recent task; the package
                // check is skipped when the list comes back empty.
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);

                if (!taskInfo.isEmpty()
                        && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(CDSLFinStatReport.this);
                }
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        lblgrm = (TextView) findViewById(R.id.lblgrm);
        txtgrm = (TextView) findViewById(R.id.txtgrm);
        lblyrs = (TextView) findViewById(R.id.lblyrs);

        lstViewCDSLFinStat = (ListView) findViewById(R.id.lstCDSLFinStat);
        txtClientCode = (EditText) findViewById(R.id.txtselClientDet);
        clientSearch = (Button) findViewById(R.id.btnAllClients);
        submit = (ImageView) findViewById(R.id.imgSubmit);
        reportLayout = (LinearLayout) findViewById(R.id.layoutReport);
        overlayLayout = (LinearLayout) findViewById(R.id.grunlayer);
        pdf= (ImageView) findViewById(R.id.pdf);
        excel= (ImageView) findViewById(R.id.excel);

        // Must run after clientSearch is looked up, because it colours that button.
        designSettings();

        // The Excel icon is hidden when the app package name contains this marker, and again below
        // when Constants.IsExcelEnabled is false; either condition alone hides it.
        if(Constants.appPackage.trim().contains("samplebrokerbr"))
        {excel.setVisibility(View.GONE);}

        // Client codes are forced to upper case as they are typed.
        txtClientCode.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        rotateLoading = (RotateLoading) findViewById(R.id.basic);
        search = (EditText) findViewById(R.id.search);
        // Row taps are routed to onItemClick below.
        lstViewCDSLFinStat.setOnItemClickListener(CDSLFinStatReport.this);

        userPro = (ImageView) findViewById(R.id.userPro);

        swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        swiperefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {

                            requestType="refresh";
                            swiperefresh.setRefreshing(true);
                            startServiceCall(CDSLFinStatReport.this);
                        } catch (NullPointerException e) {
                            swiperefresh.setRefreshing(false);
                            rotateLoading.stop();
                        }  catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    search.setEnabled(true);  lstViewCDSLFinStat.setEnabled(true);
                                    userPro.setEnabled(true);
                                    rotateLoading.stop();
                                    swiperefresh.setRefreshing(false);
                                }
                            }, 100);


                        }
                    }


                });
        // the second listener replaces the first one
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {

                            // Marks the request as a refresh so fileHandler shows the toast. A
                            // NullPointerException stops both indicators at once, while other
                            // failures re-enable the list and stop the indicators after 100 ms.
                            requestType="refresh";
                            swiperefresh.setRefreshing(true);
                            startServiceCall(CDSLFinStatReport.this);
                        } catch (NullPointerException e) {
                            swiperefresh.setRefreshing(false);
                            rotateLoading.stop();
                        }  catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    search.setEnabled(true);  lstViewCDSLFinStat.setEnabled(true);
                                    userPro.setEnabled(true);
                                    rotateLoading.stop();
                                    swiperefresh.setRefreshing(false);
                                }
                            }, 100);


                        }
                    }


                });
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF offer is made only when ledgers holds at least one row.
                if(!ledgers.isEmpty())
                {
                    requestType="service";
                    final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Pdf ?");

                    // NO only closes the dialog, leaving requestType already set to "service" and
                    // both flags unchanged.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    // YES sets pdfRequested alone, so ServiceCall asks for the "~pdf" menu name
                    // and fileHandler reads the second reply part.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pdfRequested = true;
                            excelRequested=false;
                            rotateLoading.start();
                            startServiceCall(CDSLFinStatReport.this);
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        if(!Constants.IsExcelEnabled)
            excel.setVisibility(View.GONE);


        excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as the PDF icon: the Excel dialog appears only once ledgers holds
                // rows.
                if(!ledgers.isEmpty())
                {
                    requestType="service";
                    final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.excel);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Excel ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    // YES sets excelRequested alone, so ServiceCall asks for the "~xls" menu name
                    // with lbGeneratePdf true.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pdfRequested = false;
                            excelRequested=true;
                            rotateLoading.start();
                            startServiceCall(CDSLFinStatReport.this);
                        }
                    });
                    alertDialog.show();
                }

            }
        });

        clientSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // When the typed code equals Constants.lastSelClient, the first argument is
                    // left empty; otherwise the typed code goes in both the first and third
                    // positions. Any exception is dropped.
                    if(Constants.lastSelClient.equals(txtClientCode.getText().toString().trim()))
                    {
                        CDSLClientService c = new CDSLClientService(CDSLFinStatReport.this, CDSLFinStatReport.this, txtClientCode, rotateLoading);
                        c.ServiceGetClientList("", "CDSL FinStatement Client", txtClientCode.getText().toString().trim(), "","");
                    } else
                    {
                        CDSLClientService c = new CDSLClientService(CDSLFinStatReport.this, CDSLFinStatReport.this, txtClientCode, rotateLoading);
                        c.ServiceGetClientList(txtClientCode.getText().toString().trim(), "CDSL FinStatement Client", txtClientCode.getText().toString().trim(), "","");
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Inputs are disabled before validation, so both paths below must re-enable
                    // them; the invalid path does it through the alert's OK button.
                    rotateLoading.start();
                    submit.setEnabled(false);
                    txtClientCode.setEnabled(false);
                    requestType = "service";
                    pdfRequested = false;

                    excelRequested = false;
                    // The trimmed code is stored in the shared Constants.selClientCode, though
                    // ServiceCall re-reads the text field itself.
                    Constants.selClientCode = txtClientCode.getText().toString().trim();

                    // A blank code or the exact placeholder text counts as no selection.
                    if (!Constants.selClientCode.equals("")  && !Constants.selClientCode.equals("Please Select A/c code") ) {

                        startServiceCall(CDSLFinStatReport.this);


                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                rotateLoading.stop();
                                submit.setEnabled(true);
                                txtClientCode.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // Any failure here stops the spinner and re-enables both inputs, so the form
                    // can be used again.
                    e.getMessage();
                    rotateLoading.stop();
                    txtClientCode.setEnabled(true);
                    submit.setEnabled(true);
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Abstract Method of TextWatcher Interface.
                try {
                    // The typed text is lower-cased with the device locale before filtering.
                    // Before the first report, adapter is null; the exception is caught and
                    // dropped.
                    String text = search.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Abstract Method of TextWatcher Interface.
                if (s.toString().equals("")) {
                }
            }
        });


        //handler
        handler = new Handler() {
            // Runs on the main thread because handler was created there. Message 1 means parseList
            // has filled ledgers, finalBalance and strGAmt.
            public void handleMessage(Message msg) {
                if (msg.what == 1)
                {
                    try {
                        // The overlay shown here is hidden again by ServiceCall at the start of
                        // the next request.
                        overlayLayout.setVisibility(View.VISIBLE);


                        // A new adapter is built around the current ledgers for every report.
                        adapter = new CustAdaFinStatCDSL(CDSLFinStatReport.this, ledgers);
                        lstViewCDSLFinStat.setAdapter(adapter);
                        lstViewCDSLFinStat.setEnabled(true);
                        search.setEnabled(true);

                        rotateLoading.stop();

                        submit.setEnabled(true);

                        // Both dates come from Constants, the same values sent as lcDateFrom and
                        // lcDateTo.
                        String from_to_date = Constants.cHoldingDate + " - " + Constants.cClosingDate;

                        // Positive means debit: finalBalance 250.5 with strGAmt "250.50" shows
                        // "250.50 Dr" in red. -250.5 shows "250.50 Cr", and exactly zero shows the
                        // fixed text 0.000.
                        if (finalBalance > 0) {
                            lblyrs.setText("From and To Date  : " + from_to_date);
                            txtgrm.setTextColor(Color.parseColor("#FD3131"));
                            txtgrm.setText(strGAmt + " Dr");
                            lblgrm.setText("Final Debit  Balance : ");
                        } else if (finalBalance < 0) {
                            lblyrs.setText("From and To Date : " + from_to_date);
                            txtgrm.setTextColor(Color.parseColor("#B0C4FF"));
                            txtgrm.setText(strGAmt + " Cr");
                            lblgrm.setText("Final Credit Balance : ");
                        } else {
                            lblyrs.setText("From and To Date : " + from_to_date);
                            txtgrm.setTextColor(Color.parseColor("#FFFFFF"));
                            txtgrm.setText("0.000");
                            lblgrm.setText("Final Balance : ");
                        }

                        reportLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // If drawing fails, the spinner and submit button are still restored after
                        // 100 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rotateLoading.stop();
                                submit.setEnabled(true);
                            }
                        }, 100);


                    }

                }
            }
        };

    }

    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn for both the page background
     * and the client-list button. The two branches differ only in the colour constants they pass;
     * both use 270.
     */
    private void designSettings() {

        if(!Constants.isDarkMOdeOn) {
            // Background gradient of linear layout

            View MainActivityBgrd = findViewById(R.id.parentLayout);

            AndroidUtils.applyGradientBackground(
                    MainActivityBgrd,
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270
            );


            AndroidUtils.makeButtonGradient(clientSearch,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);

        }else{
            // Background gradient of linear layout

            View MainActivityBgrd = findViewById(R.id.parentLayout);

            AndroidUtils.applyGradientBackground(
                    MainActivityBgrd,
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270
            );


            AndroidUtils.makeButtonGradient(clientSearch,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);

        }
    }


    /**
     * Runs the SOAP call on a new background thread, so all UI changes from here are posted to the
     * main looper. A reply starting with the session-expired text goes to
     * AndroidUtils.sessionAlert and is not parsed. Any other reply goes to fileHandler, still on
     * this background thread.
     */
    private void initiateSerViceCall(final String svcName, final PropertyInfo[] pi) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String ServiceResponse = AndroidUtils.callWebService(svcName, pi);

                    if (ServiceResponse.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(CDSLFinStatReport.this);

                    } else {
                        Message msg = new Message();
                        msg.obj = ServiceResponse;

                        fileHandler(ServiceResponse);
                    }
                } catch (NullPointerException e) {

                    // On any failure the list, search box and user icon are re-enabled and both
                    // indicators stop 100 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search.setEnabled(true);  lstViewCDSLFinStat.setEnabled(true);
                            userPro.setEnabled(true);
                           rotateLoading.stop();
                            swiperefresh.setRefreshing(false);
                        }
                    }, 100);


                }catch (Exception e){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search.setEnabled(true);  lstViewCDSLFinStat.setEnabled(true);
                            userPro.setEnabled(true);
                            rotateLoading.stop();
                            swiperefresh.setRefreshing(false);
                        }
                    }, 100);}
            }
        }).start();



    }

    /**
     * Called on a background thread with the raw reply. Known network failure texts or an empty
     * reply show a connection alert. Otherwise the reply is split, and a further thread posts the
     * parse or download to the main thread.
     */
    private void fileHandler(final String ServiceResponse) {

        try {

            // The first two texts must match the trimmed reply exactly; the host-lookup text only
            // needs to appear somewhere in it.
            if (ServiceResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || ServiceResponse.trim().equals("java.net.SocketTimeoutException")
                    || ServiceResponse.trim().contains("No address associated with hostname")
                    || ServiceResponse.equals("")) {


                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this,  R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Could not Connect to Server Please Try Later");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog.show();
                        rotateLoading.stop();

                        search.setEnabled(true);
                        lstViewCDSLFinStat.setEnabled(true);
                        userPro.setEnabled(true);
                        swiperefresh.setRefreshing(false);
                    }
                }, 50);

            } else {

                // The limit -1 keeps trailing empty parts, so "a~b~" gives three parts with the
                // last one empty. For "x~y~z", a plain report reads "z" and a PDF or Excel request
                // reads "y". A reply with too few parts throws here and ends in the catch-all
                // alert below.
                final String[] mRes = ServiceResponse.split("\\~",-1);

                // res is a field read by the thread started next, so it has to be set before that
                // thread starts.
                if(!pdfRequested && !excelRequested ){res=mRes[2];}
                else res=mRes[1];

                // A second background thread; it only checks res and posts the real work to the
                // main looper after 50 ms.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // An empty selected part is treated like a connection failure and
                            // shows the same alert.
                            if ("".equals(res))
                            {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {



                                        final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this,  R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert Dialog");
                                        alertDialog.setMessage("Could not Connect to Server Please Try Later");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                        alertDialog.show();
                                        rotateLoading.stop();

                                        search.setEnabled(true);
                                        lstViewCDSLFinStat.setEnabled(true);
                                        userPro.setEnabled(true);
                                    }
                                }, 50);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A refresh and a plain report both rebuild the list
                                        // through parseList. Only a refresh shows the toast.
                                        if (requestType.equals("refresh")) {
                                            Toast.makeText(CDSLFinStatReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                            search.setEnabled(true);
                                            lstViewCDSLFinStat.setEnabled(true);
                                            userPro.setEnabled(true);
                                            search.setEnabled(true);
                                            txtClientCode.setEnabled(true);
                                            submit.setEnabled(true);
                                            clientSearch.setEnabled(true);
                                            parseList(res);
                                        } else {
                                            // Not a refresh: a plain report is parsed as a refresh
                                            // is, but without the toast. Both PDF and Excel
                                            // requests pass the second reply part to
                                            // DownloadDoc.DownPdf.
                                            if (!pdfRequested && !excelRequested) {


                                                search.setEnabled(true);
                                                lstViewCDSLFinStat.setEnabled(true);
                                                userPro.setEnabled(true);
                                                search.setEnabled(true);
                                                txtClientCode.setEnabled(true);
                                                submit.setEnabled(true);
                                                clientSearch.setEnabled(true);
                                                parseList(res);
                                            } else {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        rotateLoading.stop();

                                                        search.setEnabled(true);
                                                        lstViewCDSLFinStat.setEnabled(true);
                                                        userPro.setEnabled(true);
                                                        search.setEnabled(true);
                                                        txtClientCode.setEnabled(true);
                                                        submit.setEnabled(true);
                                                        clientSearch.setEnabled(true);
                                                        // Document requests stop the spinner here; plain
                                                        // reports stop it in handleMessage or on the
                                                        // no-records path.
                                                        DownloadDoc obj=new DownloadDoc(CDSLFinStatReport.this);
                                                        obj.DownPdf(mRes[1]);
                                                    }
                                                });

                                            }

                                        }

                                    }
                                }, 50);

                            }
                        } catch (NullPointerException e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    search.setEnabled(true);
                                    lstViewCDSLFinStat.setEnabled(true);
                                    userPro.setEnabled(true);
                                    rotateLoading.stop();
                                    swiperefresh.setRefreshing(false);
                                }
                            }, 100);
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    search.setEnabled(true);
                                    lstViewCDSLFinStat.setEnabled(true);
                                    userPro.setEnabled(true);
                                    rotateLoading.stop();
                                    swiperefresh.setRefreshing(false);
                                }
                            }, 100);
                        }

                    }

                }).start();


            }

            // Posted whenever nothing was thrown above, for error replies and good ones alike.
            // After 50 ms it stops the spinner and refresh indicator and re-enables the list,
            // search box and user icon.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    rotateLoading.stop();
                    search.setEnabled(true);
                    lstViewCDSLFinStat.setEnabled(true);
                    userPro.setEnabled(true);
                    swiperefresh.setRefreshing(false);
                }
            }, 50);

        } catch (NullPointerException e) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {


                    search.setEnabled(true);
                    lstViewCDSLFinStat.setEnabled(true);
                    userPro.setEnabled(true);
                    rotateLoading.stop();
                    swiperefresh.setRefreshing(false);
                }
            }, 100);

        }  catch (Exception e) {
            // The exception's own text becomes the alert message, for example the index error from
            // a reply with too few "~" parts.
            final String message = e.toString();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert Dialog");
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();
                    rotateLoading.stop();
                    search.setEnabled(true);
                    lstViewCDSLFinStat.setEnabled(true);
                    userPro.setEnabled(true);
                    swiperefresh.setRefreshing(false);
                }
            }, 50);


        }

    }

    private static void killCurrentProcess() {
        android.os.Process.killProcess(10);
    }

    /**
     * Shared entry used by submit, swipe, popup refresh, PDF and Excel. It forwards to the given
     * activity's ServiceCall, which reads the fields those callers set first.
     */
    public static void startServiceCall(CDSLFinStatReport report){
        report.ServiceCall();
    }

    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess. If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context c){
        Intent mStartActivity = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);
            killCurrentProcess();


        }
    }

    /**
     * Must be called after requestType, pdfRequested and excelRequested are set, since it reads
     * them to build the request. It hands the finished parameters to initiateSerViceCall, and any
     * exception is swallowed.
     */
    private void ServiceCall() {
        try {
            overlayLayout.setVisibility(View.GONE);
            // Hides the keyboard. With no focused view, getCurrentFocus returns null and the inner
            // catch ignores the resulting exception.
            try {
                ((InputMethodManager) CDSLFinStatReport.this.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(CDSLFinStatReport.this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Eight SOAP parameters, filled in index order 0 to 7, each with a fixed parameter
            // name.
            PropertyInfo pi[] = new PropertyInfo[8];
            if (requestType.equals("refresh")) {

            } else {

            }
            // The operator id and the client code both pass through AESUtils.et before sending.
            // The client code is read fresh from the text field and not trimmed; only the id's
            // result is trimmed.
            String encLdUid = AESUtils.et(Constants.LD_UID).trim();
            String encselClientCode = AESUtils.et(txtClientCode.getText().toString());
            pi[0] = new PropertyInfo();
            pi[0].setName("lcOperator");
            pi[0].setValue(encLdUid);
            pi[1] = new PropertyInfo();
            pi[1].setName("lnFirmNumber");
            pi[1].setValue(Constants.cFirmNumber);

            pi[2] = new PropertyInfo();
            pi[2].setName("lcDateFrom");
            pi[2].setValue(Constants.cHoldingDate);

            pi[3] = new PropertyInfo();
            pi[3].setName("lcDateTo");
            pi[3].setValue(Constants.cClosingDate);
            pi[4] = new PropertyInfo();
            pi[4].setName("lcClientCode");
            pi[4].setValue(encselClientCode);
            pi[5] = new PropertyInfo();
            pi[5].setName("lcFinancialYear");
            pi[5].setValue(Constants.cFinancialYear);

            pi[6] = new PropertyInfo();
            pi[6].setName("lcMenuName");
            // Clearing the search box also re-runs the adapter filter with empty text through the
            // watcher.
            search.setText("");
            search.clearFocus();


            // The menu name carries the output format; for example, pdfRequested gives "CDSL
            // Financial Report~pdf" and neither flag gives the plain name.
            if (pdfRequested) {
                pi[6].setValue("CDSL Financial Report~pdf");
            } else if (excelRequested) {
                pi[6].setValue("CDSL Financial Report~xls");
            } else {
                pi[6].setValue("CDSL Financial Report");
            }

            // lbGeneratePdf is true for either document format, not only PDF.
            Boolean falg = false;

            if (pdfRequested || excelRequested) {
                falg = true;
            }

            pi[7] = new PropertyInfo();
            pi[7].setName("lbGeneratePdf");
            pi[7].setValue(falg);

            String svcName = "GetCDSLFinancialStatement";

            initiateSerViceCall(svcName, pi);
        }catch (Exception e){e.getMessage();}

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Hides the keyboard and marks row 0 as selected in the adapter. When ledgers is empty or not
     * loaded, the exception is caught and ignored.
     */
    public void ItemView() {
        try {
            ((InputMethodManager) CDSLFinStatReport.this.getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(lstViewCDSLFinStat.getWindowToken(), 0);
            search.clearFocus();
            final CDSLLedger currentLdge = (CDSLLedger) ledgers.get(0);
            adapter.setSelectedIndex(0);

        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a fresh detail dialog on each tap for the ledger at position i and marks that row
     * selected. It then fills the date, voucher, amount, balance, narration, cheque and bank
     * fields.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {

        Dialog dialog=new Dialog(CDSLFinStatReport.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_cdsl_nsdl_financial_detailview);
        //Formatter setting for decimal
        final java.text.NumberFormat formatCommaSeperatedIndianNumber = new java.text.DecimalFormat("0.00");
        TextView chequeNo = (TextView)dialog.findViewById(R.id.txtCDSLFChequeNo);
        TextView bankCode = (TextView)dialog.findViewById(R.id.txtCDSLBankCd);
        TextView nar      = (TextView)dialog.findViewById(R.id.txtCDSLNarration);

        trans_date = (TextView) dialog.findViewById(R.id.lblCDDate);
        v_no       = (TextView) dialog.findViewById(R.id.lblCDVoucher);

        amt_type   = (TextView) dialog.findViewById(R.id.lblCDDrCrBal);
        closeBal   = (TextView) dialog.findViewById(R.id.lblCDBalance);
        narr       = (TextView) dialog.findViewById(R.id.CDNarr);

        ((InputMethodManager) CDSLFinStatReport.this.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(lstViewCDSLFinStat.getWindowToken(), 0);

        search.clearFocus();

        // Position i indexes ledgers directly.
        final CDSLLedger currentLdge = (CDSLLedger) ledgers.get(i);

        adapter.setSelectedIndex(i);


        trans_date.setText(currentLdge.getDate().toString());
        v_no.setText(currentLdge.getVoucher());

        // A row shows its credit amount when that amount is non-zero; otherwise it shows the debit
        // amount. Both are strings formatted by parseList, so they parse back to doubles.
        if (Double.parseDouble(currentLdge.getCrBal()) != 0)
        {
            amt_type.setText(currentLdge.getCrBal());
            amt_type.setTextColor(Color.parseColor("#B0C4FF"));
        }
        else
        {
            amt_type.setText(currentLdge.getDrBal());
            amt_type.setTextColor(Color.parseColor("#FD3131"));
        }

        // A positive balance shows its absolute value on the red background. A negative one keeps
        // its minus sign on green, e.g. "-12.75" shows -12.75, and zero shows 0.00 with no
        // background.
        if (Double.parseDouble(currentLdge.getBalance()) > 0)
        {
            closeBal.setText(String.valueOf(formatCommaSeperatedIndianNumber.format((Math.abs(Double.parseDouble(currentLdge.getBalance()) * 100) / 100))));
            closeBal.setBackgroundResource(R.drawable.red);
            closeBal.setCompoundDrawablePadding(10);

        }
        else if(Double.parseDouble(currentLdge.getBalance()) < 0)
        {
            closeBal.setText(String.valueOf(formatCommaSeperatedIndianNumber.format(Double.parseDouble(currentLdge.getBalance())*100 /100)));
            closeBal.setBackgroundResource(R.drawable.green);
            closeBal.setCompoundDrawablePadding(10);
        }
        else
        {
            closeBal.setText("0.00");
            closeBal.setBackgroundColor(Color.TRANSPARENT);
            closeBal.setCompoundDrawablePadding(10);
        }

        // nar gets the full narration with a " : " prefix, while narr below gets at most the first
        // 30 characters; a 45-character narration is cut to 30.
        nar.setText(" : " + currentLdge.getNarr());


        // The cheque field shows getExch, which parseList filled from CBANKCHEQUENO or with "NA".
        chequeNo.setText(" : " + currentLdge.getExch());
        bankCode.setText(" : " + currentLdge.getBankCode());
        String Narration= currentLdge.getNarr();


        Integer length=Integer.valueOf(Narration.length());

        if(length > 30)
        {

            Narration=Narration.substring(0,30);
            narr.setText(Narration);
        }
        else
        {
            narr.setText(currentLdge.getNarr());
        }

        dialog.show();

    }

    //------------------this is for showing pop menu options--
    public void showPopup(View v) {
        // Popup items: refrr reloads the current client as a refresh, while menus and submenus
        // open other screens with FLAG_ACTIVITY_CLEAR_TOP. Returning false leaves the click
        // unconsumed.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {

                        // Here the code is read untrimmed and compared with the placeholder
                        // spelled "A/c Code".
                        Constants.selClientCode = txtClientCode.getText().toString();

                        if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                            rotateLoading.start();
                            pdfRequested = false;
                            excelRequested = false;
                            requestType = "refresh";
                            // The list and search box are disabled after the request starts;
                            // fileHandler's posts re-enable them when the reply arrives.
                            startServiceCall(CDSLFinStatReport.this);
                            search.setText("");
                            search.clearFocus();
                            lstViewCDSLFinStat.setEnabled(false);
                            search.setEnabled(false);
                        } else {

                            final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    rotateLoading.stop();
                                    submit.setEnabled(true);
                                    txtClientCode.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                } else if (item.getItemId() == R.id.menus) {

                    Intent intent = new Intent(CDSLFinStatReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent = new Intent(CDSLFinStatReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                return false;
            }
        });
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears what was just inflated, inflates menu_main again and then titles
        // the loginName item.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the menu from menu_main and titles loginName as "Welcome " followed by
     * Constants.LD_UID. Returns the superclass's onPrepareOptionsMenu result.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);

        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Always stores a value, so a recreated activity receives a non-null bundle and onCreate runs
     * its login and task checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }



    /**
     * Runs on the main thread, where fileHandler posts it, and reads the "GT" array from the JSON
     * text. An empty array shows No Records Found after one second; otherwise each record becomes
     * a CDSLLedger and handler message 1 draws the list. Missing keys or bad numbers throw and end
     * in the catches, which only stop the indicators after 100 ms.
     */
    public final void parseList(String res) {
        try {
            JSONObject mainResponse = new JSONObject(res);

            JSONArray nestedRecord = mainResponse.getJSONArray("GT");
            if(nestedRecord.length()!=0)
            {


                //..... Creating the array list to be passed to the Adapter
                ledgers = new ArrayList<>();

                // Locale.US symbols with pattern 0.00 give a dot decimal, no grouping and exactly
                // two decimals; 1234.5 becomes "1234.50", which onItemClick can parse back with
                // Double.parseDouble.
                final java.text.NumberFormat formatCommaSeperatedforGAmt = new java.text.DecimalFormat("0.00", java.text.DecimalFormatSymbols.getInstance(Locale.US));

                // Sets a shared Constants value on each non-empty reply, before any row is read.
                Constants.scripName="CLEDGERNARRATION";

                //..... Going through the entire JSON array
                for (int koko = 0; koko < nestedRecord.length(); koko++) {

                    CDSLLedger currentLedger = new CDSLLedger();

                    JSONObject records = nestedRecord.getJSONObject(koko);

                    if(koko==nestedRecord.length()-1)
                    {
                        // The closing balance comes only from the last record. finalBalance keeps
                        // the sign for the Dr/Cr label, and strGAmt shows the amount without it.
                        // For example, NBALQTY "-1234.56" gives strGAmt "1234.56" and
                        // finalBalance -1234.56.
                        finalBalance= Double.parseDouble(records.getString("NBALQTY"));
                        strGAmt=formatCommaSeperatedforGAmt.format(Math.abs(finalBalance));
                    }

                    currentLedger.setDate(records.getString("CDLEDGERDATE").trim());
                    // A voucher number of exactly "-A" after trimming is shown as blank.
                    if(records.getString("CLEDGERVOUCHERNUMBER").trim().equals("-A"))
                    {currentLedger.setVoucher("");}else{currentLedger.setVoucher(records.getString("CLEDGERVOUCHERNUMBER").trim());}

                    // Zero amounts are stored as the literal "0.00"; others go through the US
                    // format, so a credit of "500" becomes "500.00".
                    if(Double.parseDouble(records.getString("NLEDGERCREDITAMT"))==0)
                    {
                        currentLedger.setCrBal("0.00");
                    }
                    else
                    {
                        currentLedger.setCrBal(formatCommaSeperatedforGAmt.format(Double.parseDouble(records.getString("NLEDGERCREDITAMT"))));
                    }
                    if(Double.parseDouble(records.getString("NLEDGERDEBITAMT"))==0)
                    {
                        currentLedger.setDrBal("0.00");
                    }
                    else
                    {
                        currentLedger.setDrBal(formatCommaSeperatedforGAmt.format(Double.parseDouble(records.getString("NLEDGERDEBITAMT"))));
                    }

                    if(Double.parseDouble(records.getString("NBALQTY"))<0)
                    {
                        // Negative balances keep their sign and two decimals, so -12.75 stays
                        // "-12.75". Positive balances keep two decimals, so 12.75
                        // stays "12.75".
                        currentLedger.setBalance(formatCommaSeperatedforGAmt.format(Double.parseDouble(records.getString("NBALQTY"))));
                    }
                    else
                    {
                        currentLedger.setBalance(formatCommaSeperatedforGAmt.format(Double.parseDouble(records.getString("NBALQTY"))));
                    }
                    currentLedger.setNarr(records.getString("CLEDGERNARRATION"));
                    // An empty value or the text "null" becomes "NA". The bank code below follows
                    // the same rule but trims before comparing with "null".
                    if(records.getString("CBANKCHEQUENO").trim().length() == 0 ||  records.getString("CBANKCHEQUENO").equals("null"))
                        currentLedger.setExch("NA");
                    else{
                        currentLedger.setExch(records.getString("CBANKCHEQUENO"));
                    }

                    if(records.getString("CBANKCODE").trim().length() == 0 ||  records.getString("CBANKCODE").trim().equals("null"))
                        currentLedger.setBankCode("NA");
                    else {

                        currentLedger.setBankCode(records.getString("CBANKCODE"));
                    }
                    ledgers.add(currentLedger);
                }
                // Sent only after every record is added, so handleMessage sees the full list and
                // the closing balance.
                handler.sendEmptyMessage(1);

            }
            else
            {
                try {

                    // Delayed one second. The spinner and refresh indicator stop as soon as the
                    // alert opens, while the alert's OK button re-enables the inputs and hides the
                    // overlay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                rotateLoading.stop();
                                final AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert Dialog");
                                alertDialog.setMessage("No Records Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                search.setEnabled(true);
                                                txtClientCode.setEnabled(true);
                                                submit.setEnabled(true);
                                                clientSearch.setEnabled(true);

                                                overlayLayout.setVisibility(View.GONE);
                                            }
                                        });
                                alertDialog.show();

                                swiperefresh.setRefreshing(false);
                            }
                            catch (Exception e){
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        rotateLoading.stop();
                                        submit.setEnabled(true);
                                        swiperefresh.setRefreshing(false);
                                    }
                                }, 100);
                            }
                        }
                    }, 1000);
                }catch (NullPointerException e){new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        rotateLoading.stop();
                        swiperefresh.setRefreshing(false);
                    }
                }, 100);}
                catch (Exception e){new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        rotateLoading.stop();

                        swiperefresh.setRefreshing(false);
                    }
                }, 100);}
            }



        }catch (NullPointerException e){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    rotateLoading.stop();
                    swiperefresh.setRefreshing(false);
                }
            }, 100);
        }
        catch (Exception e){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String error = e.getMessage();
                    rotateLoading.stop();
                    swiperefresh.setRefreshing(false);
                }
            }, 100);
        }

    }



}
