package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.Window;
import android.view.WindowManager;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaShortLongTerm;
import com.Ralvefen.CustomAdapter.ShortLongGetSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Listens for the client and submit buttons through onClick and for taps on report rows through
 * onItemClick; most fields below are read and written by both the UI thread and the request worker
 * thread.
 */
public class ShortLongTermReport extends AppCompatActivity implements View.OnClickListener , AdapterView.OnItemClickListener {
    public EditText clientName;
    public BottomNavigationView bottomNavigation;
    public Button btnallclients;
    public ImageView imgsubmit;
    public ImageView pdf;
    public LinearLayout reportLayout;
    public LinearLayout totalLayout;
    public ListView lstShortLongTerm;
    public RotateLoading loadingSign;
    public EditText search;
    public ImageView excel;
    public SwipeRefreshLayout swipeRefreshLayout;

    public TextView lblTotShrt;
    public TextView lblTotlng;
    public TextView lblTotLongTax;
    public TextView lblFinalTot;
    public TextView lblProf;


    /**
     * Filled on the worker thread by parseList and read on the UI thread by the handler and
     * onItemClick. It holds ShortLongGetSet rows and is replaced by a new list on each successful
     * load.
     */
    public ArrayList items = new ArrayList();
    /**
     * Rebuilt for each successful list load with the current items; it stays null until then,
     * which is why the search watcher and the handler check it before use.
     */
    public CustAdaShortLongTerm adapter;
    /**
     * Created in onCreate on the main thread, so its messages run on the main looper even though
     * parseList sends them from the worker thread.
     */
    public Handler handler = null;


    /**
     * Formats totals to two decimals for the footer and the row dialog, e.g. 1234.5 becomes
     * "1234.50" and -40 becomes "-40.00".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Holds "service" or "refresh". A refresh keeps the old report visible while loading and,
     * after a list load, stops the swipe indicator and shows a toast; any other value hides the
     * report until new data arrives.
     */
    public String requestType = "";
    /**
     * When true, the next request sends the menu name with the "~PDF" suffix and the handler
     * builds a PDF instead of refreshing the list; the handler sets it back to false.
     */
    public boolean _isPDF = false;
    /**
     * Raw reply of the last request, cleared at the start of each ServiceCall; parseList reads it,
     * and the PDF export and Constants.ServiceResp receive it.
     */
    public String clientserResp = "";
    /**
     * Mirrors Constants.ServiceCheck while a call is polled. The poll loop ends on
     * "completed" or "error".
     */
    public String servicecallCheck = "";
    /**
     * Works like _isPDF for the Excel export, adding "~XLS" to the menu name and sending the
     * handler down the Excel branch. _isPDF is tested first in both places, so if both were true
     * the PDF path would be taken.
     */
    public boolean excelClicked = false;

    /**
     * Name of the shared preference store
     */
    public String MyPREFERENCES  = "LoginPref" ;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_long_term_report);
        // A non-null bundle means the activity is being recreated (see onSaveInstanceState), so
        // the process may have lost the login data held in the static Constants fields.
        if (savedInstanceState != null) {
            // Restart the app when the login data is lost or another app's task is on top
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the single top task; if its top activity
                // belongs to another package, the app is restarted rather than shown with possibly
                // stale state.
                List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
                if (!appTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo task = appTasks.get(0);
                    if (!task.topActivity.getPackageName().equals(getPackageName())) {
                        // App is in the background, so restart the full app
                        restartApp(this);
                    }
                }
            }
        }
        // All setup sits in one try, so an exception in any step skips the remaining wiring,
        // including the creation of handler.
        try {
            clientName = (EditText) findViewById(R.id.txtselClientDet);
            btnallclients = (Button) findViewById(R.id.btnAllClients);
            imgsubmit = (ImageView) findViewById(R.id.imgSubmit);
            pdf = (ImageView) findViewById(R.id.pdf);
            reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) findViewById(R.id.totalview);
            lstShortLongTerm = (ListView) findViewById(R.id.lstShortLongList);
            loadingSign = (RotateLoading) findViewById(R.id.basic);
            search = (EditText) findViewById(R.id.search);
            excel = (ImageView) findViewById(R.id.excel);
            lblProf = (TextView) findViewById(R.id.txtlblprof);
            lblTotLongTax = (TextView) findViewById(R.id.txtTotLongTax);
            lblTotShrt = (TextView) findViewById(R.id.txtTotShrt);
            lblTotlng = (TextView) findViewById(R.id.txtTotLng);
            lblFinalTot = (TextView) findViewById(R.id.txtFinalTot);


            designSettings();
            // AllCaps uppercases typed client codes before they are compared with
            // Constants.lastSelClient or stored as the selected client.
            clientName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            imgsubmit.setOnClickListener(this);
            lstShortLongTerm.setOnItemClickListener(this);
            btnallclients.setOnClickListener(this);

            // Starts each visit with an empty shared client list, so client lookups made on this
            // screen fill it afresh.
            Constants.clientList.clear();
            // Hides the Excel icon when the package name contains a particular marker; the
            // Constants.IsExcelEnabled check further down can also hide it, and either one is
            // enough.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excel.setVisibility(View.GONE);
            }
            bottomNavigation = findViewById(R.id.bottom_navigation);
            // Back closes this screen, home returns to Loggedactivity with CLEAR_TOP, and menu
            // opens MenusActivity or SearchMenus depending on BuildConfig.IS_ADMIN_PERSON and then
            // closes this screen. Any other item is reported as not handled.
            bottomNavigation.setOnNavigationItemSelectedListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.bottom_back) {
                    finish();
                    return true;
                } else if (itemId == R.id.bottom_home) {
                    startActivity(new Intent(ShortLongTermReport.this, Loggedactivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    return true;
                }else if (itemId == R.id.bottom_menu) {
                    Intent intent;
                    if (BuildConfig.IS_ADMIN_PERSON) {
                        intent = new Intent(ShortLongTermReport.this, MenusActivity.class);
                    } else {
                        intent = new Intent(ShortLongTermReport.this, SearchMenus.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            });
            // The bar is hidden right after its listener is attached, so the listener only acts if
            // the bar is made visible again.
            bottomNavigation.setVisibility(View.GONE);

            // Auto-submits when a client was already chosen. This runs before the text watcher
            // below is attached, so setting the text does not trigger the placeholder logic, and
            // before handler is assigned further down; the worker sleeps at least five seconds
            // before parseList runs and uses handler.
            if (!Constants.selClientCode.isEmpty()) {
                clientName.setText(Constants.selClientCode);
                imgsubmit.callOnClick();
            }

            clientName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // An emptied field gets the placeholder text, which the submit check treats as
                    // no client. The nested setText fires this watcher again, but the text is then
                    // non-empty, so it stops after one round.
                    if (charSequence.toString().trim().length() == 0) {
                        clientName.setText("Please A/c Client");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The export flags are set on the icon tap, before the dialog opens;
                    // ServiceCall runs only after "Yes", and "No" only stops the spinner and
                    // closes the dialog.
                    _isPDF = true;
                    excelClicked = false;
                    final AlertDialog alertDialog = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setMessage("Generate PDF and Share?");
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // As a "service" request, ServiceCall hides the report and totals
                                // while the export request runs.
                                requestType = "service";
                                ServiceCall();
                            } catch (Exception ex) {
                                ex.getMessage();
                                loadingSign.stop();
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadingSign.stop();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
            if(!Constants.IsExcelEnabled) excel.setVisibility(View.GONE);
            excel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setMessage("Generate Excel?");
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Unlike the PDF dialog, the Excel flags are set only when "Yes"
                                // is chosen.
                                excelClicked = true;
                                _isPDF = false;
                                requestType = "service";
                                ServiceCall();
                                alertDialog.dismiss();
                            } catch (Exception ex) {
                                ex.getMessage();
                                loadingSign.stop();
                            }
                        }
                    });
                    alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadingSign.stop();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // The chained assignment clears both export flags, so a pull-to-refresh
                        // always reloads the list instead of repeating an export.
                        excelClicked = _isPDF = false;
                        requestType = "refresh";
                        ServiceCall();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(
                        CharSequence s, int start,
                        int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering only applies once a report has been loaded; before that adapter is
                    // null and typing does nothing.
                    if (adapter != null) adapter.filter(s.toString());

                }
            });

            // Runs on the main thread after parseList has parsed a non-empty response. Every
            // branch ends by stopping the spinner and making the window touchable again, which
            // undoes the lock set in ServiceCall.
            handler = new Handler() {
                // The message content is ignored; the branch is chosen by the shared _isPDF and
                // excelClicked flags as they stand when the message is handled.
                public void handleMessage(Message msg) {
                    try {
                        // The flag is cleared before the export so the next load goes back to
                        // showing the list.
                        if (_isPDF) {
                            _isPDF = false;
                            PDFReports pdfReports = new PDFReports();
                            // Passes the raw reply and connection data to PDFReports with the
                            // "STCG LTCG Report" title and the WhatsApp and email settings from
                            // Constants.
                            pdfReports.shorttermlongterm(ShortLongTermReport.this, Constants.LD_ConStr, Constants.ConLDFinYrs, clientserResp, Constants.ConIPAddress, "STCG LTCG Report", Constants.WhatsAppPDF, Constants.EmailPDF);
                        } else if(excelClicked){
                            excelClicked = false;
                            // The first space-separated token of Constants.ConTodayDate is parsed
                            // as yyyy-MM-dd and reformatted as ddMMyyyy, so the file is named
                            // ShortTermLongTerm_<ddMMyyyy>_<client code>.xlsx.
                            String today = Constants.ConTodayDate.split(" ")[0];
                            Date currentDate = new SimpleDateFormat("yyyy-MM-dd" , Locale.getDefault()).parse(today);
                            String filename = "ShortTermLongTerm_"+new SimpleDateFormat("ddMMyyyy").format(currentDate)+"_"+clientName.getText()+".xlsx";
                            // These splits use no limit, so trailing empty fields are dropped; the
                            // indexes match ServiceCall: 4 is the procedure, 5 show trades and 6
                            // consolidated.
                            String procedure = Constants.UIdata.split("\\|")[4];
                            String consolidated = Constants.UIdata.split("\\|")[6];
                            String showTrades = Constants.UIdata.split("\\|")[5];
                            // The layout key starts as "STCG" for a "Summarized" procedure and
                            // "STCGD" otherwise, then gains suffixes: Summarized with show trades
                            // "N" and consolidated "Y" gives "STCG_NoTrades_Consolid", while
                            // Detailed with "Y" and "N" stays "STCGD".
                            String pageXml = procedure.equalsIgnoreCase("Summarized")?"STCG" :  "STCGD";
                            if(showTrades.equalsIgnoreCase("N")) pageXml += "_NoTrades";
                            if(consolidated.equalsIgnoreCase("Y")) pageXml += "_Consolid";

                            // Exports Constants.shortLongTermReports rather than items; if writing
                            // the JSON data fails, an alert is shown and no file is generated.
                            ExportToExcel obj = new ExportToExcel(ShortLongTermReport.this, Constants.shortLongTermReports, pageXml , false, filename);
                            if(obj.writeJsonDataToExcel()) {
                                obj.generate();

                            } else new ShowAlert(ShortLongTermReport.this, "Excel", "Failed to generate Excel report.");
                        } else {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            // Clears the selection on the previous adapter before it is replaced
                            // by one over the new rows.
                            if (adapter != null) adapter.setSelectedIndex(-1);
                            adapter = new CustAdaShortLongTerm(ShortLongTermReport.this, items);
                            lstShortLongTerm.setAdapter(adapter);
                            lstShortLongTerm.setTextFilterEnabled(true);
                            // Clears the previously shared list, then points Constants.items at
                            // this load's list and stores the raw reply alongside it.
                            Constants.items.clear();
                            Constants.items = items;
                            Constants.ServiceResp = clientserResp;
                            // Sums over all rows. Each getter is parsed with Double.parseDouble,
                            // and a row whose value was missing and stored as "" counts as zero.
                            Double sumLongPLWithTax = 0.00;
                            double sumShortPL = 0.00, sumLongPL = 0.00;
                            lblFinalTot.setText("");
                            // Example: two rows with short P/L "100.00" and "-40.00", long P/L
                            // "50.00" and "", and cutoff long P/L "20.00" and "" give sums of
                            // 60.00, 50.00 and 20.00.
                            if (!items.isEmpty()) {
                                for (int i = 0; i < items.size(); i++) {
                                    ShortLongGetSet sort = (ShortLongGetSet) items.get(i);
                                    sumShortPL = sumShortPL + (sort.getshortproLoss().isEmpty() ? 0.00 : Double.parseDouble(sort.getshortproLoss()));
                                    sumLongPL = sumLongPL + (sort.getlongproLoss().isEmpty() ? 0.00 : Double.parseDouble(sort.getlongproLoss()));
                                    sumLongPLWithTax = sumLongPLWithTax + (sort.getcutoffLongProLoss().isEmpty() ? 0.00 : Double.parseDouble(sort.getcutoffLongProLoss()));
                                }
                            }
                            lblTotShrt.setText(df.format(sumShortPL));
                            lblTotlng.setText(df.format(sumLongPL));
                            lblTotLongTax.setText(df.format(sumLongPLWithTax));


                            // Grand total of short and long P/L; with the sums above it is 110.00
                            // and shown on green. A negative total is shown on red, and exactly
                            // zero sets no background.
                            double shortTermLongTerm = sumShortPL + sumLongPL;
                            if (shortTermLongTerm < 0.0) {
                                lblFinalTot.setText(df.format(shortTermLongTerm));
                                lblFinalTot.setBackgroundResource(R.color.red);
                            } else if (shortTermLongTerm > 0.0) {
                                lblFinalTot.setText(df.format(shortTermLongTerm));
                                lblFinalTot.setBackgroundResource(R.color.green);
                            } else {
                                lblFinalTot.setText(df.format(shortTermLongTerm));
                            }

                            // Subtracts the cutoff long-term sum from the grand total: 110.00 -
                            // 20.00 gives 90.00 on green. Unlike the grand total, a zero result
                            // here also clears the background.
                            double profitAndLoss = shortTermLongTerm - sumLongPLWithTax;
                            if (profitAndLoss < 0.0) {
                                lblProf.setText(df.format(profitAndLoss));
                                lblProf.setBackgroundResource(R.color.red);
                            } else if (profitAndLoss > 0.0) {
                                lblProf.setText(df.format(profitAndLoss));
                                lblProf.setBackgroundResource(R.color.green);
                            } else {
                                lblProf.setText(df.format(profitAndLoss));
                                lblProf.setBackgroundResource(0);
                            }
                            // Only a refresh turns off the swipe indicator and confirms with a
                            // toast.
                            if (requestType.equals("refresh")) {
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(ShortLongTermReport.this, "Data reloaded successfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs after whichever branch was taken, so exports and list loads both
                        // release the touch lock and the spinner.
                        loadingSign.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            };

        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Applies the light or dark mode gradient to the background and the client button
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(btnallclients,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(btnallclients,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }

    }



    /**
     * Builds the request for the current client and report options and starts it. Callers set
     * requestType, _isPDF and excelClicked first, since they decide what is hidden, which suffix
     * the menu name gets and what the handler does with the reply. Any failure while building is
     * caught below and unlocks the screen.
     */
    private void ServiceCall() {
        try {
            // Cleared so a previous reply is not parsed or exported again if this call fails.
            clientserResp = "";
            servicecallCheck = "start";

            try {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when nothing has focus; the NullPointerException
                // that follows is caught here so the request still goes ahead.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Blocks all touches until the handler or the empty/error paths in parseList clear
            // this flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A refresh keeps the current report on screen until the new data replaces it.
            if (!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }

            String UIData = Constants.UIdata;

            // The -1 limit keeps trailing empty fields, so index 7 exists even when the last
            // values are blank. A string with fewer than eight fields still throws here, and the
            // outer catch stops the spinner and unlocks the screen.
            String[] tamp = UIData.split("\\|", -1);
            String startDate = tamp[0];
            String endDate = tamp[1];
            String includeLEDGERBAL = tamp[2];
            String includeSHORTFALL = tamp[3];
            String procedure = tamp[4];
            String showtrades = tamp[5];
            String consolidateTrades = tamp[6];
            String onlySummary = tamp[7];
            String menuname = "";
            // Menu name example: procedure "Detailed" with ledger balance "Y" gives
            // "ShortTermLongTermInclude"; any other procedure with "N" gives
            // "SummarizedShortTermLongTerm". The PDF or Excel suffix is added further down.
            if (procedure.trim().equalsIgnoreCase("Detailed")) {
                menuname = "ShortTermLongTerm";
            } else {
                menuname = "SummarizedShortTermLongTerm";
            }

            if (includeLEDGERBAL.trim().equalsIgnoreCase("Y")) {
                menuname = menuname.concat("Include");
            }

            // Login id, password and selected client are passed through AESUtils.et and trimmed
            // before being sent; the connection string, firm and year go as they are, and the
            // branch id is only trimmed.
            String ldUid = AESUtils.et(Constants.LD_UID).trim();
            String ldPass = AESUtils.et(Constants.LD_PWD).trim();
            String ldClientCode = AESUtils.et(Constants.selClientCode).trim();
            // One entry per parameter filled in below, 27 in all; the length must match the names
            // set, since each step writes info[i] and then advances i.
            PropertyInfo[] info = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };
            // i advances after every setValue except the last, so it ends at 26, the final index.
            int i = 0;
            info[i].setName("lcDataString");
            info[i++].setValue(Constants.LD_ConStr);
            info[i].setName("lcUserName");
            info[i++].setValue(ldUid);
            info[i].setName("lcPassword");
            info[i++].setValue(ldPass);
            info[i].setName("lcFirmNumber");
            info[i++].setValue(Constants.ConLDFirmNum);
            info[i].setName("lcFinancialYear");
            info[i++].setValue(Constants.ConLDFinYrs);
            info[i].setName("lcBranchId");
            info[i++].setValue(Constants.ConBranchId.trim());
            info[i].setName("lcLoginDate");
            info[i++].setValue(Constants.ConTodayDate);
            info[i].setName("lcClientCode");
            info[i++].setValue(ldClientCode);
            // Fixed values: 1 with an empty code for the exchange and book type pairs, settlement
            // numbers 1 to 9999999, and 0 for the firm-number and market-history flags.
            info[i].setName("lnEntireExch");
            info[i++].setValue(1);
            info[i].setName("lcExchangeCode");
            info[i++].setValue("");
            info[i].setName("lnEntireBookType");
            info[i++].setValue(1);
            info[i].setName("lcBookTypeCode");
            info[i++].setValue("");
            info[i].setName("lnStartSett");
            info[i++].setValue(1);
            info[i].setName("lnEndSett");
            info[i++].setValue(9999999);
            info[i].setName("lcStartDate");
            info[i++].setValue(startDate);
            info[i].setName("lcEndDate");
            info[i++].setValue(endDate);
            info[i].setName("lnIgnoreFirmnumber");
            info[i++].setValue(0);
            info[i].setName("lcMainString");
            info[i++].setValue("");
            info[i].setName("lnMarketHistory");
            info[i++].setValue(0);
            info[i].setName("lcMarketDate");
            // The market date and the login date both take Constants.ConTodayDate.
            info[i++].setValue(Constants.ConTodayDate);
            info[i].setName("lcProductFilter");
            info[i++].setValue("");
            info[i].setName("lnShowPendingTrades");
            info[i++].setValue(showtrades);
            info[i].setName("lcMenuName");
            // Clearing the search box fires its watcher, which resets the filter on the current
            // adapter before the new data arrives.
            search.setText("");
            search.clearFocus();
            // Example: with _isPDF the menu name "ShortTermLongTerm" is sent as
            // "ShortTermLongTerm~PDF", with excelClicked as "ShortTermLongTerm~XLS", and otherwise
            // unchanged.
            if (_isPDF) {
                info[i++].setValue(menuname+"~PDF");
            } else if(excelClicked){
                info[i++].setValue(menuname+"~XLS");
            } else{
                info[i++].setValue(menuname);

            }
            info[i].setName("tnConsolidateTrades");
            info[i++].setValue(consolidateTrades);
            info[i].setName("tnOnlySummary");
            info[i++].setValue(onlySummary);
            info[i].setName("lcEmailpdf");
            info[i++].setValue(Constants.EmailPDF);
            info[i].setName("lcWhatsappPDF");
            info[i].setValue(Constants.WhatsAppPDF);

            // The same service name and parameters are handed on to ShortLongTermReportTask if the
            // reply is not JSON.
            initiateSerViceCall("getShortTermLongTerm", info);
        } catch (Exception ex) {
            // No worker thread has been started on this path, so the spinner, the swipe indicator
            // and the touch lock are all cleared here.
            ex.getMessage();
            loadingSign.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts the request on a background thread and polls the shared status every five seconds.
     * The response arrives through Constants.ServiceCheck, Constants.ServiceResp and
     * Constants.ExceptionText, not as a return value.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] info) {
        // The thread shares servicecallCheck, clientserResp and the Constants fields with the UI
        // thread through plain fields; its results reach the screen only through runOnUiThread,
        // handler or a posted Runnable.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Clientwebservice clientservice = new Clientwebservice(ShortLongTermReport.this);
                    // Progress of this call is read only through Constants.ServiceCheck, not from
                    // a return value.
                    clientservice.getFLServiceDetail(serviceName, info);
                    int iCounter = 0;
                    // The status is read at the top of each pass but tested only after the
                    // five-second sleep, so a reply that arrives during the first sleep is noticed
                    // after the second, about ten seconds in; the fastest exit takes one sleep,
                    // five seconds.
                    do {
                        servicecallCheck = Constants.ServiceCheck;
                        //                                Yield (Allow other threads to work)
                        Thread.currentThread().yield();

                        //                                Give up after fifteen attempts
                        if (iCounter == 15) {
                            // When the sixteenth pass starts, 15 sleeps (75 seconds) have passed
                            // without "completed" or "error", and the whole process is killed.
                            killCurrentProcess();
                            restartApp(ShortLongTermReport.this);
                        }

                        //                                Wait for response
                        Thread.sleep(5000);

                        //                                Increment Counter
                        iCounter++;
                    } while (!servicecallCheck.equals("completed") && !servicecallCheck.equals("error"));
                    // Parses only when the server reported no exception. Otherwise the alert below
                    // is shown, and the spinner and touch lock are cleared.
                    if (servicecallCheck.equals("completed") && Constants.ExceptionText.isEmpty()) {
                        // The reply is copied from the shared Constants.ServiceResp. A reply
                        // starting with the session-expired prefix goes to the session alert, and
                        // a JSON reply is parsed here on this worker thread.
                        clientserResp = Constants.ServiceResp;
                        // A reply in the main service's form (not bare JSON) goes on as ShortLongTermReportTask reads it.
                        if (clientserResp.startsWith("01~Session Expired, Please Re-login")) AndroidUtils.sessionAlert(ShortLongTermReport.this);
                        else if (!clientserResp.trim().startsWith("{")) new ShortLongTermReportTask(ShortLongTermReport.this, serviceName, info).fileHandler(clientserResp);
                        else runParseList(ShortLongTermReport.this, clientserResp);
                    }
                    // Runs after every outcome but acts only on an error status or a non-empty
                    // exception text; after a successful parse the handler or parseList releases
                    // the lock instead.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (servicecallCheck.equals("error")) {
                                new ShowAlert(ShortLongTermReport.this, "Alert", Constants.ExceptionText);
                            } else if (!Constants.ExceptionText.isEmpty()) {
                                new ShowAlert(ShortLongTermReport.this, "Alert", Constants.ExceptionText);
                            }
                            if (servicecallCheck.equals("error") || !Constants.ExceptionText.isEmpty()) {
                                loadingSign.stop();
                                swipeRefreshLayout.setRefreshing(false);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                } catch (InterruptedException ex) {
                    // Only an interruption of the sleep is caught here.
                    ex.getMessage();
                }
            }
        }).start();
    }

    /**
     * Used both when polling gives up and after restartApp has started the launch intent, so the
     * fresh launch runs in a new process.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }


    /**
     * Saving anything makes the bundle that onCreate receives on recreation non-null, which is
     * what triggers its login and top-task checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Store a marker value in the saved state
        savedInstanceState.putString("textValue", "App getting crashed");
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Static entry point that lets the worker thread in initiateSerViceCall run the private
     * parseList on a given activity; it runs on the caller's thread, not the UI thread.
     */
    public static void runParseList(ShortLongTermReport activity, String clientserResp) {
        activity.parseList(clientserResp);
    }

    /**
     * Restarts the app through its launch intent and kills the current process
     * @param currentContext the calling activity data
     */
    public static void restartApp(Context currentContext) {
        PackageManager packageManager = currentContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(currentContext.getPackageName());
        // When the package has no launch intent nothing happens, and the process is not killed.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currentContext.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Turns the JSON reply into rows on the worker thread. Each field is read only if present and
     * not the text "null" (org.json's getString returns "null" for a JSON null); amounts are
     * reformatted to two decimals, e.g. "1234.5" becomes "1234.50", and missing values are stored
     * as "". Success ends with a message to handler; an empty array or any exception hides the
     * report and unlocks the screen on the main thread.
     */
    private void parseList(String clientserResp) {
        try {
            JSONObject obj = new JSONObject(clientserResp);
            // getJSONArray throws if "GT" is missing or is not an array, which sends the reply to
            // the catch path below.
            JSONArray m_jArry = obj.getJSONArray("GT");
            DecimalFormat formatter = new DecimalFormat("0.00");
            if (m_jArry.length() != 0) {
                // A fresh list is built so the adapter from the previous load keeps its own list
                // until the handler replaces it.
                items = new ArrayList();
                for (int i = 0; i < m_jArry.length(); i++) {
                    ShortLongGetSet sort = new ShortLongGetSet();
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    // CSCRIPCODE is required: getString throws if it is missing, so one row
                    // without it fails the whole parse.
                    sort.setscripcode(jo_inside.getString("CSCRIPCODE"));
                    // Constants.scripName receives the key name on every row, not the row's value.
                    Constants.scripName = "CSCRIPNAME";
                    if(jo_inside.has("CSCRIPNAME") && !jo_inside.getString("CSCRIPNAME").trim().equals("null")) sort.setscripname(jo_inside.getString("CSCRIPNAME"));
                    else sort.setscripname("");


                    // NCUTOFFLONGPRLO is kept raw here as the long-term taxation text and
                    // formatted further down as the cutoff long P/L used in the totals.
                    if(jo_inside.has("NCUTOFFLONGPRLO") && !jo_inside.getString("NCUTOFFLONGPRLO").trim().equals("null")) sort.setlongtermTaxation(jo_inside.getString("NCUTOFFLONGPRLO"));
                    else sort.setlongtermTaxation("");

                    // NLONGPRLO fills two fields, longTerm here and longproLoss below, both
                    // formatted the same way. A non-numeric value throws NumberFormatException and
                    // fails the whole parse.
                    if(jo_inside.has("NLONGPRLO") && !jo_inside.getString("NLONGPRLO").trim().equals("null")) {
                        sort.setlongTerm(formatter.format(Double.parseDouble(jo_inside.getString("NLONGPRLO"))));
                    } else  sort.setlongTerm("");

                    if(jo_inside.has("NCUTOFFRATE") && !jo_inside.getString("NCUTOFFRATE").trim().equals("null")) {
                        sort.setcuttOffRate(formatter.format(Double.parseDouble(jo_inside.getString("NCUTOFFRATE"))));
                    } else sort.setcuttOffRate("");


                    // DBUYDATE is stored twice, as buydate here and buyDate below; the row dialog
                    // reads buyDate.
                    if(jo_inside.has("DBUYDATE") && !jo_inside.getString("DBUYDATE").trim().equals("null")) sort.setbuydate(jo_inside.getString("DBUYDATE"));
                    else sort.setbuydate("");

                    if(jo_inside.has("NBUYQUANTITY") && !jo_inside.getString("NBUYQUANTITY").trim().equals("null")) sort.setbuyqty(jo_inside.getString("NBUYQUANTITY"));
                    else sort.setbuyqty("");



                    if (jo_inside.has("NBUYNETRATE") && !jo_inside.getString("NBUYNETRATE").trim().equals("null")) {
                        sort.setbuynetRate(formatter.format(Double.parseDouble(jo_inside.getString("NBUYNETRATE"))));

                    } else sort.setbuynetRate("");

                    if (jo_inside.has("NBOUGHTAMT") && !jo_inside.getString("NBOUGHTAMT").trim().equals("null")) {
                        sort.setboughtamnt(formatter.format(Double.parseDouble(jo_inside.getString("NBOUGHTAMT"))));
                    } else sort.setboughtamnt("");

                    if(jo_inside.has("DSELLDATE") && !jo_inside.getString("DSELLDATE").trim().equals("null")) sort.setsellDate(jo_inside.getString("DSELLDATE"));
                    else sort.setsellDate("");


                    if(jo_inside.has("NSELLQUANTITY") && !jo_inside.getString("NSELLQUANTITY").trim().equals("null")) sort.setsellQty(jo_inside.getString("NSELLQUANTITY"));
                    else sort.setsellQty("");

                    if (jo_inside.has("NSELLNETRATE") && !jo_inside.getString("NSELLNETRATE").trim().equals("null")) {
                        sort.setsellRate(formatter.format(Double.parseDouble(jo_inside.getString("NSELLNETRATE"))));
                    } else sort.setsellRate("");

                    // NCHARGES is kept raw here and formatted as _charges below, where a missing
                    // value becomes "0.00" instead of "".
                    if(jo_inside.has("NCHARGES") && !jo_inside.getString("NCHARGES").trim().equals("null")) sort.setncharges(jo_inside.getString("NCHARGES"));
                    else sort.setncharges("");

                    if (jo_inside.has("NSALESAMT") && !jo_inside.getString("NSALESAMT").trim().equals("null")) {
                        sort.setsaleAmt(formatter.format(Double.parseDouble(jo_inside.getString("NSALESAMT"))));
                    } else sort.setsaleAmt("");

                    if (jo_inside.has("NERRORFLAG") && !jo_inside.getString("NERRORFLAG").trim().equals("null")) {
                        sort.setnerrorFlag(formatter.format(Double.parseDouble(jo_inside.getString("NERRORFLAG"))));
                    } else sort.setnerrorFlag("");

                    if (jo_inside.has("NSHORTPRLO") && !jo_inside.getString("NSHORTPRLO").trim().equals("null")) {
                        sort.setshortproLoss(formatter.format(Double.parseDouble(jo_inside.getString("NSHORTPRLO"))));
                    } else sort.setshortproLoss("");

                    if (jo_inside.has("NLONGPRLO") && !jo_inside.getString("NLONGPRLO").trim().equals("null")) {
                        sort.setlongproLoss(formatter.format(Double.parseDouble(jo_inside.getString("NLONGPRLO"))));
                    } else sort.setlongproLoss("");

                    if (jo_inside.has("NCUTOFFLONGPRLO") && !jo_inside.getString("NCUTOFFLONGPRLO").trim().equals("null")) {
                        sort.setcutoffLongProLoss(formatter.format(Double.parseDouble(jo_inside.getString("NCUTOFFLONGPRLO"))));
                    } else sort.setcutoffLongProLoss("");

                    if (jo_inside.has("NSPECPRLO") && !jo_inside.getString("NSPECPRLO").trim().equals("null")) {
                        sort.setspecproLoss(formatter.format(Double.parseDouble(jo_inside.getString("NSPECPRLO"))));
                    } else sort.setspecproLoss("");

                    if (jo_inside.has("NNOOFDAYS") && !jo_inside.getString("NNOOFDAYS").trim().equals("null")) {
                        sort.setnoOfDays(jo_inside.getString("NNOOFDAYS"));

                    } else sort.setnoOfDays("");

                    // NSTOCKQUANTITY fills both stockQty and nQuantity; the row dialog shows
                    // nQuantity.
                    if(jo_inside.has("NSTOCKQUANTITY") && !jo_inside.getString("NSTOCKQUANTITY").trim().equals("null")) sort.setstockQty(jo_inside.getString("NSTOCKQUANTITY"));
                    else sort.setstockQty("");

                    if(jo_inside.has("DBUYDATE") && !jo_inside.getString("DBUYDATE").trim().equals("null")) sort.setbuyDate(jo_inside.getString("DBUYDATE"));
                    else sort.setbuyDate("");

                    if(jo_inside.has("NSTOCKQUANTITY") && !jo_inside.getString("NSTOCKQUANTITY").trim().equals("null")) sort.setnQuantity(jo_inside.getString("NSTOCKQUANTITY"));
                    else sort.setnQuantity("");

                        // The outstanding quantities and amounts are stored as received, without
                        // reformatting.
                        if(jo_inside.has("NOSBUYQUANTITY") && !jo_inside.getString("NOSBUYQUANTITY").trim().equals("null")) sort.set_OsBuyQty(jo_inside.getString("NOSBUYQUANTITY"));
                        else sort.set_OsBuyQty("");

                        if(jo_inside.has("NOSBOUGHTAMT") && !jo_inside.getString("NOSBOUGHTAMT").trim().equals("null")) sort.set_OsBuyAmt(jo_inside.getString("NOSBOUGHTAMT"));
                        else sort.set_OsBuyAmt("");

                        if(jo_inside.has("NOSSELLQUANTITY") && !jo_inside.getString("NOSSELLQUANTITY").trim().equals("null")) sort.set_OsSalesQty(jo_inside.getString("NOSSELLQUANTITY"));
                        else sort.set_OsSalesQty("");

                        if(jo_inside.has("NOSSELLQUANTITY") && !jo_inside.getString("NOSSELLQUANTITY").trim().equals("null")) sort.set_OsSalesQty(jo_inside.getString("NOSSELLQUANTITY"));
                        else sort.set_OsSalesQty("");

                        if(jo_inside.has("NOSSALESAMT") && !jo_inside.getString("NOSSALESAMT").trim().equals("null")) sort.set_OsSalesAmt(jo_inside.getString("NOSSALESAMT"));
                        else sort.set_OsSalesAmt("");

                        if (jo_inside.has("NCHARGES") && !jo_inside.getString("NCHARGES").trim().equals("null")) {
                            sort.set_charges(formatter.format(Double.parseDouble(jo_inside.getString("NCHARGES"))));
                        } else sort.set_charges("0.00");



                    items.add(sort);
                }
                // Only the arrival of the message matters; the handler reads items, clientserResp
                // and the flags directly.
                handler.sendEmptyMessage(1);
            } else {
                // An empty "GT" array hides the report and totals after one second and releases
                // the lock; the previous items list is left as it was.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingSign.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        swipeRefreshLayout.setRefreshing(false);
                        reportLayout.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            // Any parse failure, such as a missing key or a non-numeric amount, runs the same
            // cleanup after 100 ms.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingSign.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    swipeRefreshLayout.setRefreshing(false);
                    reportLayout.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared selection so the next visit does not auto-submit this client. Setting
        // "stop" does not end a running poll, which only exits on "completed" or "error".
        Constants.selClientCode = "";
        Constants.ServiceResp = "";
        Constants.clientList.clear();
        servicecallCheck = "stop";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu_main in the action bar.
        return true;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }
    /**
     * Handles the client lookup button and the submit icon; any other view routed here does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnAllClients:
                try {
                    // When the field still shows the last selected client, the lookup is sent with
                    // an empty filter; otherwise the typed text is sent as the filter. Both pass
                    // this screen's "Short Term/Long Term" label and today's date, and give
                    // ClientService the client field and spinner.
                    if(Constants.lastSelClient.equals(clientName.getText().toString().trim())){
                        ClientService client=new ClientService(ShortLongTermReport.this,ShortLongTermReport.this,clientName, loadingSign);
                        client.ServiceGetClientList("", "Short Term/Long Term", Constants.ConTodayDate,"","");
                    }
                    else {
                        ClientService client = new ClientService(ShortLongTermReport.this, ShortLongTermReport.this, clientName, loadingSign);
                        client.ServiceGetClientList(clientName.getText().toString().trim(), "Short Term/Long Term", Constants.ConTodayDate,"","");
                    }



                } catch (Exception ex) {
                    ex.getMessage();
                    loadingSign.stop();

                }
                break;

            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation; the alert's OK button stops it again
                    // when no client is chosen.
                    loadingSign.start();
                    requestType = "service";
                    _isPDF = false;
                    excelClicked = false;
                    Constants.selClientCode = clientName.getText().toString().trim();

                    // Both an empty field and the placeholder set by the text watcher count as no
                    // client.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equalsIgnoreCase("Please A/c Client")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingSign.stop();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Old totals are blanked before the call; the handler writes new ones only
                        // after a successful list load.
                        lblFinalTot.setText("");
                        lblProf.setText("");
                        lblTotlng.setText("");
                        lblTotShrt.setText("");
                        lblTotLongTax.setText("");
                        ServiceCall();
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                    loadingSign.stop();
                }
                break;

        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialogDetail = new Dialog(ShortLongTermReport.this, R.style.Theme_Dialog);
            dialogDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogDetail.setCancelable(true);
            dialogDetail.setContentView(R.layout.popup_shortlongterm_report);
            TextView lblsCode = dialogDetail.findViewById(R.id.lblGDScrCd);
            TextView lblshortTerm = dialogDetail.findViewById(R.id.lblshorTerm);
            TextView lbllongTerm = dialogDetail.findViewById(R.id.lbllongTerm);
            TextView lblcutOffRate = dialogDetail.findViewById(R.id.lblcutOffRate);
            TextView lblSpecProLoss = dialogDetail.findViewById(R.id.lblspecProLoss);
            TextView lblsName = dialogDetail.findViewById(R.id.lblscripName);
            TextView txtnar = dialogDetail.findViewById(R.id.txtnar);

            LinearLayout row_1 = dialogDetail.findViewById(R.id.layDetailContentRow);
            TextView txtBoughtQty = dialogDetail.findViewById(R.id.txtboughtQty);
            TextView txtSoldQty = dialogDetail.findViewById(R.id.txtsoldQty);
            TextView txtBoughtRate = dialogDetail.findViewById(R.id.txtboughtRate);
            TextView txtSoldRate = dialogDetail.findViewById(R.id.txtsoldRate);
            TextView txtBoughtValue = dialogDetail.findViewById(R.id.txtboughtValue);
            TextView txtTotSaleAmnt = dialogDetail.findViewById(R.id.txtsoldAmount);
            TextView txtLongTermTax = dialogDetail.findViewById(R.id.txtlongTermTax);

            TextView lblsQuantity = dialogDetail.findViewById(R.id.lblsQuantity);

            TextView txtnQuantity = dialogDetail.findViewById(R.id.txtnQuantity);
            TextView txtbuydate = dialogDetail.findViewById(R.id.txtbuyDate);
            TextView txtsellDate = dialogDetail.findViewById(R.id.txtsellDate);
            TextView txtOSBuyQty = dialogDetail.findViewById(R.id.txtOSBuyQty);
            TextView txtOSBuyAmt = dialogDetail.findViewById(R.id.txtOSBuyAmt);
            TextView txtOSSalesQty = dialogDetail.findViewById(R.id.txtOSSalesQty);
            TextView txtOSSalesAmt = dialogDetail.findViewById(R.id.txtOSSalesAmt);
            TextView txtCharges = dialogDetail.findViewById(R.id.txtCharges);

            LinearLayout row1 = dialogDetail.findViewById(R.id.layDetailContentRow1);
            LinearLayout row2 = dialogDetail.findViewById(R.id.layDetailContentRow2);
            LinearLayout row3 = dialogDetail.findViewById(R.id.layDetailContentRow3);
            LinearLayout row4 = dialogDetail.findViewById(R.id.layDetailContentRow4);
            LinearLayout row5 = dialogDetail.findViewById(R.id.layDetailContentRow5);
            LinearLayout row6 = dialogDetail.findViewById(R.id.layDetailContentRow6);
            LinearLayout row7 = dialogDetail.findViewById(R.id.layDetailContentRow7);


            // split UIdata for finding procedure
            String[] tamp = Constants.UIdata.split("\\|", -1);
            // The procedure is field index 4; the -1 limit above keeps trailing empty fields, as
            // in ServiceCall.
            String procedure = tamp[4];
            // Detailed reports show rows 2 and 5 and the quantity label and value, hiding rows 6
            // and 7; other reports do the reverse and make the quantity invisible while keeping
            // its space.
            if (procedure.trim().equalsIgnoreCase("Detailed")) {
                row2.setVisibility(View.VISIBLE);
                row5.setVisibility(View.VISIBLE);
                row6.setVisibility(View.GONE);
                row7.setVisibility(View.GONE);
                lblsQuantity.setVisibility(View.VISIBLE);
                txtnQuantity.setVisibility(View.VISIBLE);
            } else {
                row2.setVisibility(View.GONE);
                row5.setVisibility(View.GONE);
                row6.setVisibility(View.VISIBLE);
                row7.setVisibility(View.VISIBLE);
                lblsQuantity.setVisibility(View.INVISIBLE);
                txtnQuantity.setVisibility(View.INVISIBLE);
            }


            InputMethodManager imn = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imn.hideSoftInputFromWindow(lstShortLongTerm.getWindowToken(), 0);
            search.clearFocus();
            // position is used directly as an index into items and is also passed to the adapter
            // as the selected index.
            ShortLongGetSet detail = (ShortLongGetSet) items.get(position);
            adapter.setSelectedIndex(position);


            lblsCode.setText(detail.getscripcode());
            lblsName.setText(detail.getscripname());
            txtnar.setText(detail.getscripname());

            // Double.valueOf throws on "", which parseList stores for a missing NSHORTPRLO, so
            // such a row opens no dialog. Example: "-40.00" is negative and shown on red, while
            // "0.00" is shown as "0.00" in white with no background.
            Double lblnshortterm = Double.valueOf(detail.getshortproLoss());

            if (lblnshortterm < 0) {
                lblshortTerm.setText(detail.getshortproLoss());
                lblshortTerm.setBackgroundResource(R.drawable.red);
            } else if (lblnshortterm == 0.00) {
                lblshortTerm.setTextColor(getResources().getColor(R.color.white));
                lblshortTerm.setText("0.00");
                lblshortTerm.setBackgroundResource(0);
            } else {
                lblshortTerm.setBackgroundResource(R.color.green);
                lblshortTerm.setText(detail.getshortproLoss());

            }

            // Same banding for the long-term P/L; after the branches the label text is set again
            // to the stored value, which for a formatted zero is also "0.00".
            Double lbllongterm = Double.valueOf(detail.getlongproLoss());

            if (lbllongterm < 0) {
                lbllongTerm.setText(detail.getlongproLoss());
                lbllongTerm.setBackgroundResource(R.color.red);
            } else if (lbllongterm == 0.00) {
                lbllongTerm.setTextColor(getResources().getColor(R.color.white));
                lbllongTerm.setBackgroundResource(0);
                lbllongTerm.setText("0.00");
            } else {
                lbllongTerm.setText(detail.getlongproLoss());
                lbllongTerm.setBackgroundResource(R.color.green);
            }


            lbllongTerm.setText(detail.getlongproLoss());
            // The speculative P/L uses the same banding, with exact zero shown as "0.00" and no
            // background.
            Double lblspecialprofit = Double.parseDouble(detail.getspecproLoss());
            if (lblspecialprofit < 0) {
                lblSpecProLoss.setText(detail.getspecproLoss());

                lblSpecProLoss.setBackgroundResource(R.color.red);
            } else if (lblspecialprofit > 0) {
                lblSpecProLoss.setText(detail.getspecproLoss());

                lblSpecProLoss.setBackgroundResource(R.color.green);
            } else {
                lblSpecProLoss.setText("0.00");
                lblSpecProLoss.setBackgroundResource(0);
            }
            lblcutOffRate.setText("Cut Off Rt :" + detail.getcuttOffRate());
            // An empty stored quantity ends up as " : 0.00", since the empty text is joined with
            // "0.00".
            if (detail.getbuyqty() == "") {
                txtBoughtQty.setText(" : " + detail.getbuyqty()+"0.00");
            } else {
                txtBoughtQty.setText(" : " + detail.getbuyqty());
            }

            if (detail.getsellQty() == "") txtSoldQty.setText(" : " + detail.getsellQty()+"0.00");
            else txtSoldQty.setText(" : " + detail.getsellQty());

            // Stored rates and amounts are already two-decimal text from parseList, so formatting
            // them again with df keeps the same text; empty ones show as " : 0.00".
            if (!detail.get_buynetRate().equals("")) {
                txtBoughtRate.setText(" : " + df.format(Double.parseDouble(detail.get_buynetRate())));
            } else {
                txtBoughtRate.setText(" : " + detail.get_buynetRate()+"0.00");
            }
            if (detail.getsellRate() != "") {
                txtSoldRate.setText(" : " + df.format(Double.parseDouble(detail.getsellRate())));
            } else {
                txtSoldRate.setText(" : " + detail.getsellRate()+"0.00");
            }

            if (detail.getboughtamnte() != "") {
                txtBoughtValue.setText(" : " + df.format(Double.parseDouble(detail.getboughtamnte())));
            } else {
                txtBoughtValue.setText(" : " + detail.getboughtamnte()+"0.00");
            }
            if (detail.getsaleAmt() != "") {
                txtTotSaleAmnt.setText(" : " + df.format(Double.parseDouble(detail.getsaleAmt())));
            } else {
                txtTotSaleAmnt.setText(" : " + detail.getsaleAmt()+"0.00");
            }
            if (detail.getcutoffLongProLoss() != "") {
                // The long-term tax label has no " : " prefix, unlike the amounts above it.
                txtLongTermTax.setText(df.format(Double.parseDouble(detail.getcutoffLongProLoss())));
            } else {
                txtLongTermTax.setText(detail.getcutoffLongProLoss()+"0.00");
            }
            String formattedDate;
            if (detail.getbuyDate() != "") {
                try {
                    // A buy date in yyyy-MM-dd form is shown as a two-digit day, a comma, the
                    // short month name, a space and the four-digit year; a date that fails to
                    // parse leaves the label as it was, and an empty one shows " : N.A".
                    formattedDate = String.format("%1$td,%1$tb %1$tY", new SimpleDateFormat("yyyy-MM-dd").parse(detail.getbuyDate()));
                    txtbuydate.setText(" : " + formattedDate);
                } catch (ParseException ignore) {
                    ignore.getMessage();
                }

            } else {
                txtbuydate.setText(" : " + detail.getbuyDate()+"N.A");
            }

            if (detail.getsellDate() != ""){
                try {
                    formattedDate = String.format("%1$td,%1$tb %1$tY", new SimpleDateFormat("yyyy-MM-dd").parse(detail.getsellDate()));
                    txtsellDate.setText(" : " + formattedDate);
                } catch (ParseException ignore) {
                    ignore.getMessage();
                }
            } else {
                txtsellDate.setText(" : " + detail.getsellDate()+"N.A");
            }


            // A missing quantity shows " : N.A" rather than a number.
            if(detail.getnQuantity()=="")
            {
                txtnQuantity.setText(" : " + detail.getnQuantity()+"N.A");
            }
            else{

                txtnQuantity.setText(" : " + detail.getnQuantity());
            }
                // These values are shown as stored; charges default to "0.00" from parseList,
                // while the outstanding fields may be empty.
                txtOSBuyQty.setText(" : "+ detail.get_OsBuyQty());
                txtOSBuyAmt.setText(" : " + detail.get_OsBuyAmt());
                txtOSSalesQty.setText(" : " + detail.get_OsSalesQty());
                txtOSSalesAmt.setText(" : " + detail.get_OsSalesAmt());
                txtCharges.setText(" : " + detail.get_charges());

                // showing dialog popup
                dialogDetail.show();




        } catch (Exception ex) {
            ex.getMessage();
            loadingSign.stop();
        }
    }

    /**
     * Rebuilds the given menu from menu_main and titles the loginName item with "Welcome "
     * followed by Constants.LD_UID. Clearing first means a menu the caller already inflated is not
     * doubled.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem textViewMenuItem = menu.findItem(R.id.loginName);
        textViewMenuItem.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Popup menu: refrr reloads the report for the client in the field, while menus and submenus
     * open MenusActivity or SearchMenus with CLEAR_TOP. Every item returns false.
     */
    public void showPopup(View v) {
        //Inflating the Popup using xml file
        PopupMenu popup = new PopupMenu(ShortLongTermReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {

                    try {
                        Constants.selClientCode = clientName.getText().toString().trim();

                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingSign.stop();
                                }
                            });
                            alertDialog.show();
                        } else {
                            loadingSign.start();
                            _isPDF = false;
                            excelClicked = false;

                            // Runs as a refresh, so the current report stays visible while
                            // loading. The labels and search are cleared after the call starts;
                            // the order does not matter because the handler can only run on this
                            // main thread after this listener returns.
                            requestType = "refresh";
                            runServiceCall(ShortLongTermReport.this);
                            lblFinalTot.setText("");
                            lblProf.setText("");
                            lblTotlng.setText("");
                            lblTotShrt.setText("");

                            search.setText("");
                            search.clearFocus();
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent menu = new Intent(ShortLongTermReport.this, MenusActivity.class);
                    menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menu);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent menu = new Intent(ShortLongTermReport.this, SearchMenus.class);
                    menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menu);
                }

                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

        // prepareUserMenu clears and re-inflates the menu, so the inflate just above does not
        // leave duplicate items.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Static entry point that runs ServiceCall on the given activity; the caller must set
     * requestType and the export flags first.
     */
    public static void runServiceCall(ShortLongTermReport activity) {
        activity.ServiceCall();
    }
}
