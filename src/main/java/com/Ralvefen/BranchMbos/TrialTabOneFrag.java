/*
 * Loads account balance rows for a report screen, shows them in a searchable list with net debit
 * and net credit totals, and requests PDF or Excel exports of the same report. On creation a
 * background thread parses the reply already held in Constants.ServiceResp, while
 * swipe-to-refresh, the export buttons and the tab becoming visible call ServiceCall, which builds
 * 23 SOAP parameters and hands them to initiateSerViceCall. That method's worker thread routes
 * each reply by its status prefix. List data goes through parseList, which fills trailBalRecords
 * and sends message 1 to handler so the list is rebuilt on the main thread, while errors and
 * exports surface as dialogs posted to the main looper. The fields refreshMode, pdfRequested and
 * excelRequested carry state between these paths, and long presses pass a selection to the next
 * tab through static Constants fields.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaTrailBalance;
import com.Ralvefen.CustomAdapter.TrailBalGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The fragment is its own item-click listener: onCreateView registers it, so a tap on a row lands
 * in onItemClick and opens the detail popup.
 */
public class TrialTabOneFrag extends Fragment implements android.widget.AdapterView.OnItemClickListener {
    /**
     * The two containers whose visibility ServiceCall, the handler, parseList and
     * setUserVisibleHint switch between VISIBLE, INVISIBLE and GONE as loads start, finish or come
     * back empty.
     */
    public LinearLayout reportLayout, totalLayout;
    /**
     * serviceResponse keeps the last raw reply for fileHandler and the dialogs it posts;
     * serviceStatus is set to "start" by each ServiceCall, and a reply that arrives while it reads
     * "stop" is dropped unhandled.
     */
    public String serviceResponse = "", serviceStatus = "";

    public CustAdaTrailBalance trailBalAdapter;
    /**
     * Raw list of TrailBalGetSet rows. parseList replaces it with a new list for each non-empty
     * reply, the click and long-click handlers index it by list position, and both export buttons
     * do nothing while it is empty.
     */
    public ArrayList trailBalRecords = new ArrayList();

    public View rootView;
    public ListView trialListView;
    public RotateLoading loadingIndicator;
    public EditText searchEdit;
    public TextView totalNetDebitView, totalNetCreditView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Main-thread handler created in onCreateView; parseList sends what == 1 to it once the rows
     * are built, so it has to exist before any parse runs.
     */
    public Handler handler = null;
    public ImageView pdfButton, excelButton;
    /**
     * Set to "refresh" by swipe and by both export buttons; while it holds that value ServiceCall
     * leaves the layouts as they are, and the handler shows a "Data Refreshed" toast and ends the
     * swipe animation.
     */
    public String refreshMode = "";
    /**
     * pdfRequested and excelRequested pick the export mode: ServiceCall appends ~PDF or ~XLS to
     * the menu name, and fileHandler then treats a 99~ reply as a file rather than as list data.
     * PDF wins if both are set.
     */
    public boolean pdfRequested = false;
    /**
     * Static, so one value is shared by every instance of this fragment; setUserVisibleHint sets
     * it and nothing here resets it, so the layouts are hidden on tab 1 only the first time.
     */
    public static boolean hidescreen = false;
    /**
     * Two-decimal pattern for the totals: 1234.5 becomes 1234.50. DecimalFormat rounds HALF_EVEN
     * by default, so 0.125 gives 0.12, and the default locale's symbols decide the decimal
     * separator.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    public boolean excelRequested = false;

    public TrialTabOneFrag() {
        // Required empty public constructor
    }

    /**
     * Builds the getTrialBalance request from the saved filter string and session values, then
     * starts the asynchronous call and returns; callers start loadingIndicator themselves. Any
     * exception here, such as a filter string with too few fields, is caught and no request is
     * sent.
     */
    private void ServiceCall() {
        try {
            serviceResponse = "";
            serviceStatus = "start";

            // On a first load the report is hidden until new rows arrive; refreshes and exports
            // keep the current list on screen while the request runs.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.VISIBLE);
            }

            // The limit of -1 keeps trailing empty fields, so "a|b||" yields four slots, the last
            // two empty. A string with fewer than twelve fields throws at the indexing below, and
            // the request is abandoned.
            String[] data = Constants.UIdata.split("\\|", -1);

            // Fields are positional: exchange options, zone, region, the date range, grouping,
            // sub-broker, then sort field and direction. Each is sent as the text it holds, with
            // no validation.
            String ignoreExchange = data[0];
            String exchCode = data[1];
            String entireZone = data[2];
            String zoneFilter = data[3];
            String entireRegion = data[4];
            String regionFilter = data[5];
            String startDate = data[6];
            String endDate = data[7];
            String groupTrialBalance = data[8];
            String ignoreSubbroker = data[9];
            String sortOrder = data[10];
            String ascDesc = data[11];

            // Credentials and the family filter are passed through AESUtils.et and trimmed before
            // being sent; the filter is only sent when tab 1 is selected.
            String userName = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();
            String familyFilter = AESUtils.et(Constants.clientListFilter).trim();

            // Every one of the 23 slots is created first, so the setName and setValue calls below
            // never hit a null slot.
            final PropertyInfo propertyInfo[] = new PropertyInfo[23];

            for (int count = 0; count < 23; count++) {
                propertyInfo[count] = new PropertyInfo();
            }

            // The first seven parameters identify the session, firm, financial year and branch
            // from Constants; only the branch id is trimmed.
            propertyInfo[0].setName("lcDataString");
            propertyInfo[0].setValue(Constants.LD_ConStr);
            propertyInfo[1].setName("lcUserName");
            propertyInfo[1].setValue(userName);

            propertyInfo[2].setName("lcPassword");
            propertyInfo[2].setValue(password);
            propertyInfo[3].setName("lcFirmNumber");
            propertyInfo[3].setValue(Constants.ConLDFirmNum);
            propertyInfo[4].setName("lcFinancialYear");
            propertyInfo[4].setValue(Constants.ConLDFinYrs);

            propertyInfo[5].setName("lcBranchId");
            propertyInfo[5].setValue(Constants.ConBranchId.trim());
            propertyInfo[6].setName("lcLoginDate");
            propertyInfo[6].setValue(Constants.ConTodayDate);

            propertyInfo[7].setName("lcStartDate");
            propertyInfo[7].setValue(startDate);
            propertyInfo[8].setName("lcEndDate");
            propertyInfo[8].setValue(endDate);

            propertyInfo[9].setName("lnIgnoreExchange");
            propertyInfo[9].setValue(ignoreExchange);

            propertyInfo[10].setName("lcExchCode");
            propertyInfo[10].setValue(exchCode);

            propertyInfo[11].setName("lnEntireZone");
            propertyInfo[11].setValue(entireZone);
            propertyInfo[12].setName("lcZoneFilter");
            propertyInfo[12].setValue(zoneFilter);

            propertyInfo[13].setName("lnEntireRegion");
            propertyInfo[13].setValue(entireRegion);
            propertyInfo[14].setName("lcRegionFilter");
            propertyInfo[14].setValue(regionFilter);

            propertyInfo[15].setName("lnGroupTrialBalance");
            propertyInfo[15].setValue(groupTrialBalance);
            propertyInfo[16].setName("lcMenuName");
            propertyInfo[16].setValue(Constants.ToolbarName);
            // The selected tab decides both the export name below and whether the family filter is
            // sent.
            int trialTab = TrialUtilTab.tabLayout.getSelectedTabPosition();
            // Exports replace the menu name with a name plus suffix. With toolbar "Family wise
            // Financial Balance" on tab 1 a PDF request sends "Current Status~PDF", while any
            // other toolbar name X on any tab sends "X~PDF". Excel follows the same pattern with
            // ~XLS, and a plain load sends the toolbar name unchanged.
            if (pdfRequested) {
                if (Constants.ToolbarName.equals("Family wise Financial Balance") && trialTab==1) {
                    propertyInfo[16].setValue("Current Status~PDF");
                }
                else if (Constants.ToolbarName.equals("Sub-Family wise Financial Balance") && trialTab==1) {
                    propertyInfo[16].setValue("Sub Family Current Status~PDF");
                }
                else {
                    propertyInfo[16].setValue(Constants.ToolbarName + "~PDF");
                }
            } else if (excelRequested) {
                if (Constants.ToolbarName.equals("Family wise Financial Balance") && trialTab==1) {
                    propertyInfo[16].setValue("Current Status~XLS");
                }
                else if (Constants.ToolbarName.equals("Sub-Family wise Financial Balance") && trialTab==1) {
                    propertyInfo[16].setValue("Sub Family Current Status~XLS");
                }
                else {
                    propertyInfo[16].setValue(Constants.ToolbarName + "~XLS");
                }
            } else {
                propertyInfo[16].setValue(Constants.ToolbarName);
            }

            propertyInfo[17].setName("tnIgnoresubbroker");
            propertyInfo[17].setValue(ignoreSubbroker);
            // Defaults to an empty filter, so only tab 1 requests are narrowed to
            // Constants.clientListFilter, which the long-press handler sets from a tab 0 row.
            propertyInfo[18].setName("tcFamilyfilter");
            propertyInfo[18].setValue("");

            if (TrialUtilTab.tabLayout.getSelectedTabPosition() == 1) {
                propertyInfo[18].setValue(familyFilter);
            }

            propertyInfo[19].setName("tcSortorder");
            propertyInfo[19].setValue(sortOrder);
            propertyInfo[20].setName("tnAscdesc");
            propertyInfo[20].setValue(ascDesc);

            propertyInfo[21].setName("lcEmailpdf");
            propertyInfo[21].setValue(Constants.EmailPDF);
            propertyInfo[22].setName("lcWhatsappPDF");
            propertyInfo[22].setValue(Constants.WhatsAppPDF);

            // Clearing the box fires the TextWatcher with an empty string, resetting the adapter
            // filter so the new rows are not filtered by stale text.
            searchEdit.setText("");
            searchEdit.clearFocus();

            // Returns at once; the reply is handled on a worker thread inside initiateSerViceCall.
            initiateSerViceCall("getTrialBalance", propertyInfo);
            Constants.call = "comp";
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Calls the web service on a background thread and handles its response

    private void initiateSerViceCall(final String serviceName, final PropertyInfo propertyInfo[]) {
        // Everything in run, fileHandler included, executes off the main thread, so fileHandler
        // posts its UI changes to the main looper.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String finallGet = AndroidUtils.callWebService(serviceName, propertyInfo);
                    Message msg = new Message();
                    msg.obj = finallGet;

                    // A session-expired reply goes to AndroidUtils.sessionAlert before any other
                    // check; every other reply goes to fileHandler.
                    if (!serviceStatus.equals("stop")) {
                        if (finallGet.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(TrialTabOneFrag.this.getContext());
                        } else {
                            fileHandler(finallGet);
                        }
                    }
                } catch (Exception e) {
                    // A failed call resets the spinner, list, search box and swipe animation so
                    // the controls are usable again.
                    try {
                        e.getMessage();
                        loadingIndicator.stop();
                        trialListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch (Exception ex)
                    {
                        loadingIndicator.stop();
                        trialListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }

            // Routes one reply by content: connection failures first, then "99~" success, then
            // "01~" server messages, and any other text is shown verbatim. Because of that order,
            // a failure string never reaches the prefix tests.
            private void fileHandler(String finallGet) {
                try {
                    serviceResponse = finallGet;

                    // Transport failures are recognised by the exact text the call returns, such
                    // as a socket timeout, an unknown host or an HTTP 500 message, or by an empty
                    // reply. The alert is shown after one second, and its OK button re-enables the
                    // list and search box.
                    if (serviceResponse.equals("java.net.SocketTimeoutException") || serviceResponse.trim().contains("No address associated with hostname") || serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.net.SocketTimeoutException") || serviceResponse.trim().contains("No address associated with hostname")) {

                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AlertDialog alert = new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme).create();
                                            alert.setCancelable(false);
                                            alert.setTitle("Alert");
                                            alert.setMessage("Server cannot be connected\nPlease Try Later");
                                            alert.setButton("OK", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadingIndicator.stop();
                                                    trialListView.setEnabled(true);
                                                    searchEdit.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            });
                                            alert.show();
                                        } catch (Exception e) {
                                            // If building or showing the dialog throws, the
                                            // controls are still restored after 10 ms, so the
                                            // screen is not left disabled.
                                            new Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingIndicator.stop();
                                                            trialListView.setEnabled(true);
                                                            searchEdit.setEnabled(true);
                                                            swipeRefresh.setRefreshing(false);
                                                        }
                                                    }, 10);
                                        }
                                    }
                                }, 1000);

                    } else if (serviceResponse.trim().startsWith("99~")) {
                        // Fields: status, message or file, JSON data, net debit total, net credit total
                        final String[] respData = serviceResponse.split("\\~", -1);

                        // A list reply fills the rows and totals: "99~x~{...}~1500~250.5" shows
                        // 1500.00 and 250.50. parseList handles its own errors, so the totals are
                        // still read afterwards. A missing or non-numeric total throws into the
                        // catch below, and the totals keep their previous text.
                        if (!pdfRequested && !excelRequested) {
                            try {
                                parseList(respData[2]);
                                final String netDebit = amountFormat.format(Double.parseDouble(respData[3]));
                                final String netCredit = amountFormat.format(Double.parseDouble(respData[4]));
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        totalNetDebitView.setText(netDebit);
                                        totalNetCreditView.setText(netCredit);
                                    }
                                });
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {

                            // Only this exact text marks a report that was shared instead of
                            // returned as a file. Its dialog shows field 1, and its OK button
                            // clears FLAG_NOT_TOUCHABLE from the activity window.
                            if (serviceResponse.equals("99~Report has been shared to your registered contact details")) {
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingIndicator.stop();

                                                AlertDialog alert = AppUtils.createTitleDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), "Alert", false);

                                                alert.setMessage(respData[1]);
                                                alert.setIcon(R.drawable.spam);
                                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        loadingIndicator.stop();
                                                        Activity activity = getActivity();
                                                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    }
                                                });
                                                alert.show();


                                            }
                                        }, 100);

                            } else {
                                // Any other export reply is taken as a file reference in field 1
                                // and handed to DownloadDoc.DownPdf, for Excel as well as PDF,
                                // after the controls are restored.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingIndicator.stop();
                                        trialListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                        DownloadDoc downloadDoc = new DownloadDoc(TrialTabOneFrag.this.getContext());
                                        downloadDoc.DownPdf(respData[1]);
                                    }
                                });
                            }

                        }

                    } else if (serviceResponse.startsWith("01~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), false, "Alert");

                                        alert.setMessage(serviceResponse.trim().substring(3));
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingIndicator.stop();
                                                trialListView.setEnabled(true);
                                                searchEdit.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        });
                                        alert.show();


                                    }
                                }, 50);

                    } else {
                        // A reply with no known prefix is shown whole in the same style of alert.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), false, "Alert");

                                        alert.setMessage(serviceResponse.trim());
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingIndicator.stop();
                                                trialListView.setEnabled(true);
                                                searchEdit.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        });
                                        alert.show();

                                    }
                                }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();

                    // A failure while routing the reply still restores the spinner, list, search
                    // box and swipe animation after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                    trialListView.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }


                            }, 10);

                }
            }
        }).start();
    }

    /**
     * Turns the JSON block of a reply into TrailBalGetSet rows, then signals handler with message
     * 1 to show them. It is called from worker threads only: fileHandler and the initial load in
     * onCreateView. Parse failures are reported in an error toast instead of being thrown to the
     * caller.
     */
    private void parseList(String finallGet) {
        try {
            DecimalFormat formatter = new DecimalFormat("0.00");

            JSONObject jsonObject = new JSONObject(finallGet);
            // Rows come from the "GT" array; a missing key or invalid JSON throws into the error
            // toast below.
            JSONArray array = jsonObject.getJSONArray("GT");

            // An empty array leaves the previous rows in place and shows "No Record Found" after
            // one second; its OK hides both layouts and stops the spinner.
            if (array.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingIndicator.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        totalLayout.setVisibility(View.GONE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();


                            }
                        }, 1000);
            } else {
                // A fresh list is built, so the adapter on screen keeps its old rows until message
                // 1 installs a new adapter.
                trailBalRecords = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    TrailBalGetSet record = new TrailBalGetSet();
                    JSONObject row = array.getJSONObject(i);
                    // Each field is used only when present, not blank and not the literal text
                    // "null". Otherwise names default to "NA", amounts to "0.00" and the branch
                    // code to "". Amounts are reformatted to two decimals, so "1500" becomes
                    // "1500.00", and a non-numeric amount throws and abandons the whole parse.
                    if (row.has("CODE") && !row.getString("CODE").trim().equals("") && !row.getString("CODE").equals("null")) {
                        record.set_AccCode(row.getString("CODE"));
                    } else {
                        record.set_AccCode("NA");
                    }
                    if (row.has("ACCTNAME") && !row.getString("ACCTNAME").trim().equals("") && !row.getString("ACCTNAME").equals("null")) {
                        record.set_AccName(row.getString("ACCTNAME"));
                    } else {
                        record.set_AccName("NA");
                    }
                    if (row.has("DRNETFIG") && !row.getString("DRNETFIG").trim().equals("") && !row.getString("DRNETFIG").equals("null")) {
                        record.set_NetDebit(formatter.format(Double.parseDouble(row.getString("DRNETFIG"))));
                    } else {
                        record.set_NetDebit("0.00");
                    }
                    if (row.has("CRNETFIG") && !row.getString("CRNETFIG").trim().equals("") && !row.getString("CRNETFIG").equals("null")) {
                        record.set_NetCredit(formatter.format(Double.parseDouble(row.getString("CRNETFIG"))));
                    } else {
                        record.set_NetCredit("0.00");
                    }
                    if (row.has("OPENDR") && !row.getString("OPENDR").trim().equals("") && !row.getString("OPENDR").equals("null")) {
                        record.set_opnDr(formatter.format(Double.parseDouble(row.getString("OPENDR"))));
                    } else {
                        record.set_opnDr("0.00");
                    }
                    if (row.has("OPENCR") && !row.getString("OPENCR").trim().equals("") && !row.getString("OPENCR").equals("null")) {
                        record.set_opnCr(formatter.format(Double.parseDouble(row.getString("OPENCR"))));
                    } else {
                        record.set_opnCr("0.00");
                    }
                    if (row.has("DRAMOUNT") && !row.getString("DRAMOUNT").trim().equals("") && !row.getString("DRAMOUNT").equals("null")) {
                        record.set_DebitTotal(formatter.format(Double.parseDouble(row.getString("DRAMOUNT"))));
                    } else {
                        record.set_DebitTotal("0.00");
                    }
                    if (row.has("CRAMOUNT") && !row.getString("CRAMOUNT").trim().equals("") && !row.getString("CRAMOUNT").equals("null")) {
                        record.set_CreditTotal(formatter.format(Double.parseDouble(row.getString("CRAMOUNT"))));
                    } else {
                        record.set_CreditTotal("0.00");
                    }
                    if (row.has("CBRANCHCODE") && !row.getString("CBRANCHCODE").trim().equals("") && !row.getString("CBRANCHCODE").equals("null")) {
                        record.set_branchCode(row.getString("CBRANCHCODE"));
                    } else {
                        record.set_branchCode("");
                    }
                    trailBalRecords.add(record);
                }
                // Sent only after the loop completes, so the handler always sees a fully built
                // list.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            // Any parse error stops the spinner and swipe animation and passes the exception to
            // AppUtils.showErrorToast after 100 ms; the adapter on screen is left unchanged.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.stop();
                            swipeRefresh.setRefreshing(false);
                           AppUtils.showErrorToast(e,  TrialTabOneFrag.this.getContext(),0);
                        }
                    }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trial_tab_one, container, false);
        try {

            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalLayout = rootView.findViewById(R.id.totalview);
            trialListView = rootView.findViewById(R.id.lstTrailList);
            loadingIndicator = rootView.findViewById(R.id.basic);
            searchEdit = rootView.findViewById(R.id.search);
            totalNetDebitView = rootView.findViewById(R.id.txttotnetdr);

            totalNetCreditView = rootView.findViewById(R.id.txttotalnetcr);

            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);

            pdfButton = rootView.findViewById(R.id.pdf);
            excelButton = rootView.findViewById(R.id.excel);

            TextView longPressHintText = rootView.findViewById(R.id.txtLongPressHint);

            if (Constants.appPackage.trim().contains("acmebrokerapp")) {
                excelButton.setVisibility(View.GONE);
            }

            // Exports need loaded rows. refreshMode is set before the dialog even if the user
            // picks NO; on YES the flags are set before ServiceCall, so the request carries the
            // ~PDF suffix while the list stays visible.
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!trailBalRecords.isEmpty()) {
                        refreshMode = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.pdfimg, false, "Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = true;
                                excelRequested = false;
                                loadingIndicator.start();
                                ServiceCall();

                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Hidden when Constants.IsExcelEnabled is false; the listener below is attached in
            // either case.
            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }

            excelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!trailBalRecords.isEmpty()) {
                        refreshMode = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false, "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = false;
                                excelRequested = true;
                                loadingIndicator.start();
                                ServiceCall();

                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            trialListView.setOnItemClickListener(this);

            // The spinner runs from creation until the handler or one of the error paths stops it.
            loadingIndicator.start();


            // On tab 0 of a report whose toolbar name contains "Family", a long press stores the
            // row's code in clientListFilter and sets longPressed, which setUserVisibleHint later
            // consumes to reload with that filter. Other reports store the code and name as the
            // selected client instead. Either way the next tab is selected, and returning true
            // keeps the tap from also opening the detail popup.
            trialListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        int tabIndex = TrialUtilTab.tabLayout.getSelectedTabPosition();
                        if (Constants.ToolbarName.contains("Family") && tabIndex == 0) {
                            Constants.longPressed = true;
                            Constants.clientListFilter = (((TrailBalGetSet) trailBalRecords.get(position)).get_AccCode().trim());
                        } else {
                            Constants.selClientCode = ((TrailBalGetSet) trailBalRecords.get(position)).get_AccCode().trim();
                            Constants.selClientName = ((TrailBalGetSet) trailBalRecords.get(position)).get_AccName().trim();
                        }
                        trailBalAdapter.setSelectedIndex(position);
                        TrialUtilTab.tabLayout.getTabAt(tabIndex + 1).select();

                    } catch (Exception e) {
                        e.getMessage();
                    }
                    return true;
                }
            });

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A swipe reloads as a plain list request: both export flags are cleared, and the list
            // and search box stay disabled until a reply handler or the catch re-enables them.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        refreshMode = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        trialListView.setEnabled(false);
                        searchEdit.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        trialListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }

                }

            });
            // Filters after each edit using text lowercased in the default locale; if no adapter
            // exists yet, the call throws and the catch re-enables the list and search box.
            searchEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        trailBalAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        trialListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Uses the reply already stored in Constants.ServiceResp instead of calling the
            // service; it follows the same status~message~JSON~debit~credit layout that
            // fileHandler reads.
            Thread loadThread = new Thread() {
                public void run() {
                    try {
                        final String[] data = Constants.ServiceResp.split("\\~", -1);
                        // An empty reply skips the indexing; a non-empty one with fewer than three
                        // fields throws, and the outer catch only stops the spinner.
                        String respData = Constants.ServiceResp.equals("") ? "" : data[2];
                        try {
                          if (!Constants.ServiceResp.equals("")) {
                          // Totals are set on the UI thread; a missing or non-numeric total is
                          // caught and leaves both total views as they were.
                          getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    totalNetDebitView.setText(amountFormat.format(Double.parseDouble(data[3])));
                                    totalNetCreditView.setText(amountFormat.format(Double.parseDouble(data[4])));

                                }
                            });
                          }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        if (Constants.ServiceResp.equals("")) {
                            // An empty stored reply shows a generic retry alert after 500 ms; its
                            // OK button only closes it.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog alertDialog = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(TrialTabOneFrag.this.getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");

                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            });
                                            alertDialog.show();


                                        }
                                    }, 500);

                        } else {
                            parseList(respData);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loadingIndicator.stop();
                            }
                        });
                    }
                }
            };

            // Created with the no-argument constructor while onCreateView runs on the main thread,
            // so handleMessage runs there too; what == 1 is the only case it acts on.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            case 1:
                                reportLayout.setVisibility(View.VISIBLE);
                                totalLayout.setVisibility(View.VISIBLE);
                                loadingIndicator.stop();
                                searchEdit.setEnabled(true);
                                trialListView.setEnabled(true);

                                // Each load builds a new adapter over the current trailBalRecords
                                // list, which keeps the list and the click handlers indexing the
                                // same rows.
                                trailBalAdapter = new CustAdaTrailBalance(getActivity(), trailBalRecords);
                                trialListView.setAdapter(trailBalAdapter);
                                if (refreshMode.equals("refresh")) {
                                    Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                    swipeRefresh.setRefreshing(false);
                                }

                                // singleUse keys the hint as "longpresstrial", so the library
                                // shows it only once for that key, one second after the list first
                                // appears.
                                new MaterialShowcaseView.Builder(getActivity())
                                        .setTarget(trialListView)
                                        .setDismissText("GOT IT").setDismissOnTouch(true)
                                        .setContentText("Long press on a record to check Financial Statement for selected A/c").singleUse("longpresstrial")
                                        .setDelay(1000)
                                        .show();

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            };
            loadThread.start();


        } catch (Exception e5) {
            e5.getMessage();
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            final Dialog dialog1 = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            dialog1.setContentView(R.layout.popup_trialbalance_detailview);

            TextView lblaccountName = dialog1.findViewById(R.id.lblaccountName);

            TextView lblnetDebit = dialog1.findViewById(R.id.lblnetDebit);

            TextView lblnetCredit = dialog1.findViewById(R.id.lblnetCredit);

            TextView txtAccCode = dialog1.findViewById(R.id.txtAccCode);

            TextView txtOpnDebit = dialog1.findViewById(R.id.txtopnDr);

            TextView txtOpnCredit = dialog1.findViewById(R.id.txtopnCr);

            TextView txtDebitTotal = dialog1.findViewById(R.id.txtDebitTotal);

            TextView txtCreditTotal = dialog1.findViewById(R.id.txtCreditTotal);

            TrailBalGetSet trailBalget = (TrailBalGetSet) this.trailBalRecords.get(position);
            trailBalAdapter.setSelectedIndex(position);
            lblaccountName.setText(trailBalget.get_AccName());
            txtAccCode.setText(trailBalget.get_AccCode());
            lblnetDebit.setText(trailBalget.get_NetDebit());
            lblnetCredit.setText(trailBalget.get_NetCredit());
            txtOpnCredit.setText(": " + trailBalget.get_opnCr());
            txtOpnDebit.setText(": " + trailBalget.get_opnDr());
            txtDebitTotal.setText(": " + trailBalget.get_DebitTotal());
            txtCreditTotal.setText(": " + trailBalget.get_CreditTotal());
            dialog1.show();
        } catch (Exception e5) {
            e5.getMessage();
        }
    }

    // Reloads the data after a long press on a family record and hides the report once on the second tab
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // longPressed is cleared before the reload, so a later visibility change does not
            // reload again. The long press moved from tab 0 to tab 1, so ServiceCall sends the
            // stored family filter.
            if (Constants.ToolbarName.contains("Family") && Constants.longPressed) {
                Constants.longPressed = false;
                pdfRequested = false;
                excelRequested = false;
                ServiceCall();
                loadingIndicator.start();
            }
            int tabIndex = TrialUtilTab.tabLayout.getSelectedTabPosition();

            // Because hidescreen is static, this hide happens once across all instances. The
            // layouts come back when ServiceCall starts a first load or when the handler receives
            // rows.
            if (!hidescreen) {

                if (tabIndex == 1 && Constants.ToolbarName.contains("Family")) {
                    hidescreen = true;
                    reportLayout.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);

                }
            }
        }
    }


}
