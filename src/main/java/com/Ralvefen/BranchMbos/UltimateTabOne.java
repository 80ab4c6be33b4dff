/*
 * Shows a stock delivery report for one account or scrip code, loaded from a remote web service,
 * and lets the user export the same report as PDF or Excel. A submit, swipe or export action goes
 * through ServiceCall, which builds the request parameters. initiateSerViceCall then runs the call
 * on a new worker thread, and its fileHandler sorts the reply by its prefix. A "99~" list reply
 * becomes UltDel rows in parseList, which hands off to the main-thread handler to bind the adapter
 * and total the market values; other replies end in an alert or a document download. The flags
 * pdfRequested and excelRequested and the field requestMode steer both the request and the reply
 * handling, while the code, credentials and screen mode come from static Constants fields; each
 * request blocks touches on the whole window until a reply path clears that flag again.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustomUltiDelRep;
import com.Ralvefen.CustomAdapter.UltDel;
import com.victor.loading.rotate.RotateLoading;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Serves as the click listener for the submit and all-clients buttons and as the item-click
 * listener for the report list; the other widgets get anonymous listeners in onCreateView.
 */
public class UltimateTabOne extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public ListView reportList;
    public EditText clientCodeInput, searchInput;
    public ImageView submitButton, pdfButton, excelButton;
    public Button allClientsButton;
    public LinearLayout reportLayout;
    public RotateLoading loadingIndicator;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Created in onCreateView on the main thread, so its no-argument constructor binds it to the
     * main looper; parseList sends message 1 to it from the worker thread once the rows are built.
     */
    public Handler handler = null;
    public TextView screenCodeLabel, valuationText;
    /**
     * reportTitle is sent as the service's menu name and reportName is passed to the client-list
     * lookup, both set by the screen mode in onCreateView; totalMarketValue is the two-decimal sum
     * computed in the handler and shown in the detail popup.
     */
    public String reportTitle, reportName, totalMarketValue;
    /**
     * Null until the first list reply is bound, so the long-press, search and item-click code that
     * uses it relies on its catch blocks before then.
     */
    public CustomUltiDelRep reportAdapter;
    public View rootView;
    /**
     * Holds UltDel rows; parseList replaces it with a new list only when the reply has rows, so an
     * empty reply leaves the previous rows here.
     */
    public ArrayList deliveryItems = new ArrayList();
    /**
     * "refresh" keeps the report visible while a request runs and makes the handler show a toast
     * and end the swipe spinner; "service" is set by the submit button.
     */
    public String requestMode = "";
    /**
     * Set together with excelRequested at each action, so at each of those points at most one of
     * them is true; either one turns a request into an export and changes how a "99~" reply is
     * handled.
     */
    public boolean pdfRequested = false;
    /**
     * Raw reply of the latest request, cleared before each call; the alert paths in fileHandler
     * build their message from it.
     */
    public String lastResponse = "";
    /**
     * Set to "start" before each call; the worker drops a reply without handling it when this
     * holds "stop".
     */
    public String requestState = "";
    public boolean excelRequested = false;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Four decimal places, used only for the valuation factor; for example 0.5 becomes "0.5000".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.0000");
    /**
     * Static, so it outlives this fragment instance; the long-press handler sets it to true just
     * before switching to the second tab.
     */
    public static Boolean IsLongPressed = false;

    /**
     * Inflates the layout, binds the widgets, sets the screen mode and wires every listener,
     * including the handler that binds results; an exception while doing so is swallowed and the
     * view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ultimate_tab_one, container, false);
        try {
            screenCodeLabel = (TextView) rootView.findViewById(R.id.ScrCd);

            reportList = (ListView) rootView.findViewById(R.id.lstUltDel);
            clientCodeInput = (EditText) rootView.findViewById(R.id.txtselClientDet);
            allClientsButton = (Button) rootView.findViewById(R.id.btnAllClients);
            submitButton = (ImageView) rootView.findViewById(R.id.imgSubmit);
            pdfButton = (ImageView) rootView.findViewById(R.id.pdf);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            loadingIndicator = (RotateLoading) rootView.findViewById(R.id.basic);
            searchInput = (EditText) rootView.findViewById(R.id.search);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            excelButton = (ImageView) rootView.findViewById(R.id.excel);

            // Button colours come from the dark or light theme constants and are applied before
            // any listener is set.
            designSettings();
            // Hides the Excel export for one specific app package; the IsExcelEnabled check
            // further down can hide it as well.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                excelButton.setVisibility(View.GONE);

            }
            // Forces typed codes to upper case before they are read on submit.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // A toolbar name containing "Scrip" means the rows list details for a client code, so
            // the label reads "Client Code" and the toolbar name serves as both menu and report
            // name; otherwise the fixed delivery titles are used.
            if (Constants.ToolbarName.contains("Scrip")) {
                screenCodeLabel.setText("Client Code");
                reportTitle = Constants.ToolbarName;
                reportName = Constants.ToolbarName;
            } else {
                screenCodeLabel.setText("Scrip Code");
                reportTitle = "LD Ultimate Delivery";
                reportName = "Net Final Delivery";

            }


            // Long press selects the row, stores the typed code and the row's scrip code in
            // Constants, clears lastSelClient and jumps to the second tab; returning true consumes
            // the gesture so the short-click popup does not also open.
            reportList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        reportAdapter.setSelectedIndex(position);
                        Constants.selClientCode = clientCodeInput.getText().toString();
                        Constants.NewUIdata = ((UltDel) deliveryItems.get(position)).getscrpCode().trim();
                        Constants.lastSelClient = "";
                        IsLongPressed = true;
                        UltimUtil.tabLayout.getTabAt(1).select();
                    } catch (Exception exception) {
                        // Reached for example when no adapter has been bound yet; the press then
                        // has no further effect.
                        exception.getMessage();
                    }
                    return true;

                }
            });

            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            submitButton.setOnClickListener(this);
            reportList.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);
            // Empties the shared client list each time this view is created.
            Constants.clientList.clear();
            // Any edit to the code hides the report, so rows for an earlier code are not shown
            // next to a new one.
            clientCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    reportLayout.setVisibility(View.GONE);
                }
            });

            // Export needs rows already loaded; requestMode "refresh" keeps them visible while the
            // export runs.
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!deliveryItems.isEmpty()) {

                        requestMode = "refresh";

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        excelButton = (ImageView) rootView.findViewById(R.id.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The export flags are set only on YES, so NO makes no request and
                                // leaves the flags as they were.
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

            // When export is switched off in Constants the button is hidden; its listener below is
            // set either way.
            if (!Constants.IsExcelEnabled) {
                excelButton.setVisibility(View.GONE);
            }
            // Same flow as the PDF button with the flags reversed, so ServiceCall adds the "XLS"
            // suffix to the menu name.
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!deliveryItems.isEmpty()) {

                        requestMode = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false, "Do you want to Download and Share Excel ?");

                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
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

            // Runs on the main thread; message 1 is sent by parseList once deliveryItems holds the
            // new rows, and any other message code is ignored.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.stop();
                            // Lifts the touch block that ServiceCall put on the window.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built each time because parseList replaces
                            // deliveryItems with a new list object rather than refilling the old
                            // one.
                            reportAdapter = new CustomUltiDelRep(getActivity(), deliveryItems);
                            reportList.setAdapter(reportAdapter);
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                            // Sums every row's market value string; for example rows "12.50" and
                            // "7.25" give 19.75, which is stored as "19.75". Rows missing the
                            // value hold "0.00", so the parse still succeeds.
                            Double marketval = 0.0, tot = 0.0;
                            DecimalFormat format = new DecimalFormat("0.00");
                            format.setMaximumFractionDigits(100);
                            for (int i = 0; i < deliveryItems.size(); i++) {
                                String amount = format.format(marketval);
                                marketval = format.parse(((UltDel) deliveryItems.get(i)).getMarketValue()).doubleValue();
                                tot = tot + marketval;
                            }
                            totalMarketValue = String.format("%.2f", new BigDecimal(tot));

                            // singleUse with the "longpress" id makes the library show this tip
                            // only the first time on the device.
                            new MaterialShowcaseView.Builder(getActivity())
                                    .setTarget(reportList)
                                    .setDismissText("GOT IT")
                                    .setDismissOnTouch(true)
                                    .setContentText("Long press on a record to check Delivery Breakup for selected A/c").singleUse("longpress")
                                    .setDelay(500)
                                    .show();


                        } catch (Exception e) {

                            // A failure while binding stops both spinners after 10 ms on the main
                            // looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    loadingIndicator.stop();
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 10);
                        }
                    }
                }
            };

            // Reruns the last request with the export flags cleared; it sends
            // Constants.selClientCode from the last submit or long press, not whatever the code
            // field holds now.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {

                        requestMode = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        searchInput.setText("");
                        searchInput.clearFocus();
                        ServiceCall();
                    } catch (Exception exception) {
                        exception.getMessage();
                    }
                }
            });

            // Filters the bound rows by the lower-cased search text; before the first load
            // reportAdapter is null and the exception is swallowed.
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().equals("")) {

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        reportAdapter.filter(text);
                    } catch (Exception exception) {
                        exception.getMessage();
                    }
                }
            });
        } catch (Exception exception) {
            exception.getMessage();
        }
        return rootView;
    }

    /**
     * Called only from listeners set in onCreateView, so the views it touches are bound; it resets
     * the reply state, hides the keyboard, blocks the window and builds the named parameters
     * before handing off to the worker.
     */
    private void ServiceCall() {
        try {
            // Reset before the worker starts, so the stop check and the alert text refer to this
            // call.
            lastResponse = "";
            requestState = "start";
            try {
                // getCurrentFocus returns null when no view has focus; the resulting exception is
                // caught so the request still goes ahead.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception exception) {
                exception.getMessage();
            }
            // Blocks touches on the activity window until a reply path clears the flag, so a
            // second request cannot be started meanwhile.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A submit hides the old rows during the call; refresh and export keep them on screen.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            String userId = Constants.LD_UID;
            String password = Constants.LD_PWD;
            String clientCode = Constants.selClientCode;
            // The user id, password and client code each go through AESUtils.et and are then
            // trimmed before being sent.
            userId = AESUtils.et(userId);
            userId = userId.trim();
            password = AESUtils.et(password);
            password = password.trim();
            clientCode = AESUtils.et(clientCode);
            clientCode = clientCode.trim();
            // Eighteen parameters, each created first so that setName and setValue never hit a
            // null slot.
            PropertyInfo[] nProps = new PropertyInfo[18];
            for (int i = 0; i < nProps.length; i++)
                nProps[i] = new PropertyInfo();
            // Slots 0 to 8 carry the connection string, credentials, firm, year, branch and code,
            // with today's date in slots 6 and 8; slots 9 to 14 are fixed zeros and empty strings.
            nProps[0].setName("lcDataString");
            nProps[0].setValue(Constants.LD_ConStr);
            nProps[1].setName("lcUserName");
            nProps[1].setValue(userId);
            nProps[2].setName("lcPassword");
            nProps[2].setValue(password);
            nProps[3].setName("lcFirmNumber");
            nProps[3].setValue(Constants.ConLDFirmNum);
            nProps[4].setName("lcFinancialYear");
            nProps[4].setValue(Constants.ConLDFinYrs);
            nProps[5].setName("lcBranchId");
            nProps[5].setValue(Constants.ConBranchId.trim());
            nProps[6].setName("lcLoginDate");
            nProps[6].setValue(Constants.ConTodayDate);
            nProps[7].setName("lcClientCode");
            nProps[7].setValue(clientCode);
            nProps[8].setName("lcPoaorilliquiddate");
            nProps[8].setValue(Constants.ConTodayDate);
            nProps[9].setName("lnProductGroup");
            nProps[9].setValue(0);
            nProps[10].setName("lcMainString");
            nProps[10].setValue("");
            nProps[11].setName("lcScripFilter");
            nProps[11].setValue("");
            nProps[12].setName("lnLoginFirm");
            nProps[12].setValue(0);
            nProps[13].setName("lcProductFilter");
            nProps[13].setValue("");
            nProps[14].setName("lnOnlyMismatch");
            nProps[14].setValue(0);
            nProps[15].setName("lcMenuName");
            // Clearing the search text fires the search watcher, which resets the current
            // adapter's filter before new rows arrive.
            searchInput.setText("");
            searchInput.clearFocus();
            // The menu name carries the export type; for example "LD Ultimate Delivery" becomes
            // "LD Ultimate Delivery~PDF" for a PDF and "LD Ultimate Delivery~XLS" for Excel.
            if (pdfRequested) {
                nProps[15].setValue(this.reportTitle + "~" + "PDF");
            } else if (excelRequested) {
                nProps[15].setValue(this.reportTitle + "~" + "XLS");
            } else {
                nProps[15].setValue(this.reportTitle);
            }

            nProps[16].setName("lcEmailpdf");
            nProps[16].setValue(Constants.EmailPDF);
            nProps[17].setName("lcWhatsappPDF");
            nProps[17].setValue(Constants.WhatsAppPDF);
            initiateSerViceCall("NetFinalDelivery", nProps);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    /**
     * Applies a three-colour gradient plus a base colour to the all-clients button, taken from the
     * dark or light constants.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }

    /**
     * Starts one new thread per call; the blocking web call runs there and fileHandler then
     * decides on the reply, posting any UI work to the main looper.
     */
    private void initiateSerViceCall(String methodname, PropertyInfo[] nProps) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String ResultServ = AndroidUtils.callWebService(methodname, nProps);
                    Message msg = new Message();
                    msg.obj = ResultServ;
                    // A reply is dropped when requestState is "stop"; otherwise an expired session
                    // goes to the session alert and every other reply to fileHandler.
                    if (!requestState.equals("stop")) {
                        if (ResultServ.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(ResultServ);
                        }
                    }
                } catch (Exception e) {
                    // Failures from the web call itself are cleaned up on the main looper, since
                    // views cannot be touched from this worker thread.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                loadingIndicator.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                refreshLayout.setRefreshing(false);
                            } catch (Exception exception) {
                                exception.getMessage();
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread, so each branch posts its dialogs and view changes to the
            // main looper; lastResponse is set first because the posted runnables read it later.
            private void fileHandler(String ResultServ) {

                try {
                    lastResponse = ResultServ;
                    // Timeouts, unresolved host names, an empty reply or an HTTP 500 text all
                    // count as a lost connection and lead to a try-later alert after one second.
                    if (ResultServ.equals("java.net.SocketTimeoutException") || ResultServ.trim().contains("No address associated with hostname") || ResultServ.trim().equals("") || ResultServ.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || ResultServ.trim().equals("") || ResultServ.trim().equals("java.net.SocketTimeoutException") || ResultServ.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override

                            public void run() {
                                try {
                                    // Non-cancelable, so the window stays blocked until OK clears
                                    // the flag and stops both spinners.
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingIndicator.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();

                                } catch (Exception e) {

                                    // If the dialog cannot be shown, the same cleanup runs after
                                    // 10 ms instead.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            loadingIndicator.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);
                    } else {
                        // A "99~" reply is split on "~" with limit -1, so empty trailing parts are
                        // kept; for example "99~OK~{json}" gives three parts with the JSON at
                        // index 2.
                        if (ResultServ.trim().startsWith("99~")) {
                            final String MsgTxt[] = lastResponse.split("\\~", -1);
                            // Plain report requests parse the rows from part 2; exports use the
                            // message in part 1 instead.
                            if (!pdfRequested && !excelRequested) {
                                parseList(MsgTxt[2]);
                            } else {
                                // This exact reply text is answered with a dialog showing its
                                // message part; any other "99~" export reply is passed on as a
                                // document to download.
                                if (ResultServ.equals("99~Report has been shared to your registered contact details")) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingIndicator.stop();
                                            AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false);
                                            alertDialog.setMessage(MsgTxt[1]);
                                            alertDialog.setIcon(R.drawable.spam);

                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadingIndicator.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }, 100);

                                } else {
                                    // Handles both PDF and Excel exports: MsgTxt[1] goes to
                                    // DownPdf after the spinners stop and the window is unblocked.
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    Runnable myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingIndicator.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            refreshLayout.setRefreshing(false);
                                            new DownloadDoc(getContext()).DownPdf(MsgTxt[1]);
                                        }
                                    };
                                    mainHandler.post(myRunnable);
                                }
                            }
                        } else {
                            // "01~" replies carry a message after the prefix; substring(3) drops
                            // the prefix, so "01~Invalid code" shows "Invalid code".
                            if (ResultServ.startsWith("01~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                        alertDialog.setMessage(lastResponse.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);

                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingIndicator.stop();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                refreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);

                            } else {
                                // Any other reply is shown in full as the alert text.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                        alertDialog.setMessage(lastResponse.trim());
                                        alertDialog.setIcon(R.drawable.spam);

                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadingIndicator.stop();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                refreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadingIndicator.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation, which is why the alert's OK stops it
                    // again.
                    loadingIndicator.start();
                    requestMode = "service";
                    pdfRequested = false;
                    excelRequested = false;
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    // An empty field or the placeholder text counts as no code selected.
                    if ((Constants.selClientCode.equals("")) || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingIndicator.stop();
                            }
                        });
                        alertDialog.show();
                    } else {
                        ServiceCall();
                    }
                } catch (Exception exception) {
                    exception.getMessage();
                    loadingIndicator.stop();
                }
                break;
            case R.id.btnAllClients:
                try {
                    // When the field still holds the last chosen client, the lookup is sent with
                    // an empty filter so all clients are listed; otherwise the typed text is the
                    // filter.
                    if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
                        new ClientService(getContext(), getActivity(), clientCodeInput, loadingIndicator).ServiceGetClientList("", reportName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(getContext(), getActivity(), clientCodeInput, loadingIndicator).ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportName, Constants.ConTodayDate, "", "");

                    }
                } catch (Exception exception) {
                    exception.getMessage();
                }
                break;

            default:
                break;
        }
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_ultimatedelivery_detailview);
            TextView DisinCode = (TextView) dialog.findViewById(R.id.txtDisinCode);
            TextView DScripCode = (TextView) dialog.findViewById(R.id.txtDScripCode);
            TextView lblDScripCode = (TextView) dialog.findViewById(R.id.lblDScripCode);
            TextView DNSESymb = (TextView) dialog.findViewById(R.id.txtDNSESymb);
            TextView DMktRate = (TextView) dialog.findViewById(R.id.txtDMktRate);
            TextView DBSECode = (TextView) dialog.findViewById(R.id.txtDBSECode);
            TextView DValuation = (TextView) dialog.findViewById(R.id.txtDValuation);
            TextView DNetStock = (TextView) dialog.findViewById(R.id.txtDNetStock);
            TextView DMarketValue = (TextView) dialog.findViewById(R.id.txtDMarketValue);
            valuationText = (TextView) dialog.findViewById(R.id.txtDValua);
            TextView openQty = (TextView) dialog.findViewById(R.id.txtopenQty);
            TextView delivered = (TextView) dialog.findViewById(R.id.txtDel);
            TextView purchases = (TextView) dialog.findViewById(R.id.txtpurchases);
            TextView soldqty = (TextView) dialog.findViewById(R.id.txtsoldQty);
            TextView recieved = (TextView) dialog.findViewById(R.id.txtreceive);
            TextView grosspoaqty = (TextView) dialog.findViewById(R.id.txtgrosspoaqty);
            TextView marginQty = (TextView) dialog.findViewById(R.id.txtmarginQty);
            TextView netfactorValue = (TextView) dialog.findViewById(R.id.txtnetfacval);

            final TextView ScrCd = (TextView) dialog.findViewById(R.id.lblScrCd);
            TextView ToDel = (TextView) dialog.findViewById(R.id.lblToDel);
            TextView ToRec = (TextView) dialog.findViewById(R.id.lblToRec);
            TextView BenStock = (TextView) dialog.findViewById(R.id.lblBenStk);
            TextView PoaStock = (TextView) dialog.findViewById(R.id.lblPoaStk);
            TextView Detail = (TextView) dialog.findViewById(R.id.Detail);
            TextView txtIlliquidStock = (TextView) dialog.findViewById(R.id.txtIlliquidStock);
            TextView txtvalFactor = (TextView) dialog.findViewById(R.id.txtvalFactor);
            TextView txtApprovedStocks = (TextView) dialog.findViewById(R.id.txtApprovedStocks);
            TextView lblPledgeStk = (TextView) dialog.findViewById(R.id.lblPledgeStk);

            // Hides the keyboard and drops search focus before the popup opens.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(reportList.getWindowToken(), 0);
            searchInput.clearFocus();

            // Reads the row by list position from deliveryItems and marks it selected in the
            // adapter.
            UltDel ultimate = (UltDel) deliveryItems.get(position);
            reportAdapter.setSelectedIndex(position);

            // The code label follows the same screen-mode rule as onCreateView.
            if (Constants.ToolbarName.contains("Scrip")) {
                lblDScripCode.setText("Client Code");
            }
            ScrCd.setText(ultimate.getscrpCode());
            ToDel.setText(ultimate.getToDel());
            ToRec.setText(ultimate.getToRec());
            BenStock.setText(ultimate.getBenStock());
            PoaStock.setText(ultimate.getPoaStock());
            Detail.setText(ultimate.getCShortScript());
            DisinCode.setText(" : " + ultimate.getIsinCode());
            DScripCode.setText(" : " + ultimate.getscrpCode());

            // A single-space NSE symbol is shown as blank; the BSE code below follows the same
            // rule.
            if (!ultimate.getNseSym().equals(" ") && (!ultimate.getNseSym().equals(null))) {
                DNSESymb.setText(" : " + ultimate.getNseSym());
            } else {
                DNSESymb.setText(" : ");
            }

            // Rate and valuation are already formatted to two decimals by parseList, or hold "NA",
            // and are shown as they are.
            DMktRate.setText(" : " + ultimate.getMktRate());
            if (!ultimate.getBseCode().equals(" ") && (!ultimate.getBseCode().equals(null))) {
                DBSECode.setText(" : " + ultimate.getBseCode());
            } else {
                DBSECode.setText(" : ");
            }

            DValuation.setText(" : " + ultimate.getValuation());
            DNetStock.setText(" : " + ultimate.getNetStock());
            DMarketValue.setText(" : " + ultimate.getMarketValue());
            // The total comes from the last bind in the handler, not from this row.
            valuationText.setText(" : " + totalMarketValue);
            openQty.setText(" : " + ultimate.get_openQty());
            delivered.setText(" : " + ultimate.get_delivered());
            purchases.setText(" : " + ultimate.get_purchases());
            soldqty.setText(" : " + ultimate.get_soldqty());
            recieved.setText(" : " + ultimate.get_recieved());
            grosspoaqty.setText(" : " + ultimate.get_grosspoaQty());
            marginQty.setText(" : " + ultimate.get_marginQty());
            netfactorValue.setText(" : " + ultimate.get_netfactorVal());
            txtApprovedStocks.setText(" : " + ultimate.get_napproved());
            txtvalFactor.setText(" : " + ultimate.get_nvalfactore());
            txtIlliquidStock.setText(" : " + ultimate.get_illiquid());
            lblPledgeStk.setText(" : " + ultimate.get_pledgeStk());

            // A flag counts as yes when its trimmed text contains "1"; for example "1" shows Y
            // while "0" or an empty value shows N. These lines overwrite the raw values set just
            // above.
            if (ultimate.get_napproved().trim().contains("1")) {
                txtApprovedStocks.setText(" : " + "Y");
            } else {
                txtApprovedStocks.setText(" : " + "N");
            }
            if (ultimate.get_illiquid().trim().contains("1")) {
                txtIlliquidStock.setText(" : " + "Y");
            } else {
                txtIlliquidStock.setText(" : " + "N");
            }
            dialog.show();
        } catch (Exception exception) {
            exception.getMessage();
            // Any failure building the popup ends in a toast instead of the dialog.
            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs on the worker thread; builds UltDel rows from the "GT" array of the reply JSON and
     * hands them to the handler, or shows a no-records alert when that array is empty.
     */
    public void parseList(String Response) {
        try {
            NumberFormat format = new DecimalFormat("0.00");
            // Every occurrence of the text "null", including JSON null values, becomes "0" before
            // parsing, so null numeric fields parse as 0.
            Response = Response.replace("null", "0");
            JSONObject user = new JSONObject(Response);
            JSONArray items = user.getJSONArray("GT");
            // The list is replaced only when rows exist, so an empty reply keeps the old rows in
            // memory.
            if (items.length() != 0) {
                deliveryItems = new ArrayList();
                for (int i = 0; i < items.length(); i++) {
                    UltDel stock = new UltDel();
                    JSONObject jsonRowObject = items.getJSONObject(i);
                    // Missing text fields and the first group of numbers default to "NA"; numbers
                    // that are present are parsed as doubles and formatted to two decimals, so
                    // "1234.5" becomes "1234.50" and "0.126" becomes "0.13".
                    if (!jsonRowObject.has("CSCRIPCODE")) {
                        stock.setscrpCode("NA");
                    } else {
                        stock.setscrpCode(jsonRowObject.getString("CSCRIPCODE"));
                    }
                    if (!jsonRowObject.has("NTODEL")) {
                        stock.setToDel("NA");
                    } else {
                        stock.setToDel(format.format(Double.parseDouble(jsonRowObject.getString("NTODEL"))));
                    }
                    if (!jsonRowObject.has("NTOREC")) {
                        stock.setToRec("NA");
                    } else {
                        stock.setToRec(format.format(Double.parseDouble(jsonRowObject.getString("NTOREC"))));
                    }
                    if (!jsonRowObject.has("NBENQTY")) {
                        stock.setBenStock("NA");
                    } else {
                        stock.setBenStock(format.format(Double.parseDouble(jsonRowObject.getString("NBENQTY"))));
                    }
                    if (!jsonRowObject.has("NFREEPOAQTY")) {
                        stock.setPoaStock("NA");
                    } else {
                        stock.setPoaStock(format.format(Double.parseDouble(jsonRowObject.getString("NFREEPOAQTY"))));
                    }
                    if (!jsonRowObject.has("CISINCODE")) {
                        stock.setIsinCode("NA");
                    } else {
                        stock.setIsinCode(jsonRowObject.getString("CISINCODE"));
                    }
                    if (!jsonRowObject.has("CNSESYMBOL")) {
                        stock.setNseSym("NA");
                    } else {
                        stock.setNseSym(jsonRowObject.getString("CNSESYMBOL"));
                    }
                    if (!jsonRowObject.has("NMARKETRATE")) {
                        stock.setMktrate("NA");
                    } else {
                        stock.setMktrate(format.format(Double.parseDouble(jsonRowObject.getString("NMARKETRATE"))));
                    }
                    if (!jsonRowObject.has("CBSESCRIPCODE")) {
                        stock.setBseCode("NA");
                    } else {
                        stock.setBseCode(jsonRowObject.getString("CBSESCRIPCODE"));
                    }
                    if (!jsonRowObject.has("NNETSTOCKVALUE")) {
                        stock.setValuation("NA");
                    } else {
                        stock.setValuation(format.format(Double.parseDouble(jsonRowObject.getString("NNETSTOCKVALUE"))));
                    }
                    if (!jsonRowObject.has("NNETSTOCK")) {
                        stock.setNetStock("NA");
                    } else {
                        stock.setNetStock(format.format(Double.parseDouble(jsonRowObject.getString("NNETSTOCK"))));
                    }
                    if (!jsonRowObject.has("CSHORTSCRIP")) {
                        stock.setCShortScript("NA");
                    } else {
                        stock.setCShortScript(jsonRowObject.getString("CSHORTSCRIP"));
                    }
                    // Defaults to "0.00" rather than "NA"; the handler parses this value when
                    // summing the total, and "0.00" parses where "NA" would not.
                    if (!jsonRowObject.has("NNETSTOCKBVALUE")) {
                        stock.setMarketValue("0.00");
                    } else {
                        stock.setMarketValue(format.format(Double.parseDouble(jsonRowObject.getString("NNETSTOCKBVALUE"))));
                    }

                    // The quantity breakdown fields also default to "0.00".
                    if (!jsonRowObject.has("NOPENINGQTY")) {
                        stock.set_openQty("0.00");
                    } else {
                        stock.set_openQty(format.format(Double.parseDouble(jsonRowObject.getString("NOPENINGQTY"))));
                    }

                    if (!jsonRowObject.has("NPURCHDELIVERED")) {
                        stock.set_delivered("0.00");
                    } else {
                        stock.set_delivered(format.format(Double.parseDouble(jsonRowObject.getString("NPURCHDELIVERED"))));
                    }
                    if (!jsonRowObject.has("NPURCHQTY")) {
                        stock.set_purchases("0.00");
                    } else {
                        stock.set_purchases(format.format(Double.parseDouble(jsonRowObject.getString("NPURCHQTY"))));
                    }
                    if (!jsonRowObject.has("NSOLDQTY")) {
                        stock.set_soldqty("0.00");
                    } else {
                        stock.set_soldqty(format.format(Double.parseDouble(jsonRowObject.getString("NSOLDQTY"))));
                    }
                    if (!jsonRowObject.has("NSALESDELIVERED")) {
                        stock.set_recieved("0.00");
                    } else {
                        stock.set_recieved(format.format(Double.parseDouble(jsonRowObject.getString("NSALESDELIVERED"))));
                    }

                    // Reads the same NNETSTOCKVALUE key as the valuation above, but with a "0.00"
                    // default instead of "NA".
                    if (!jsonRowObject.has("NNETSTOCKVALUE")) {
                        stock.set_netfactorVal("0.00");
                    } else {
                        stock.set_netfactorVal(format.format(Double.parseDouble(jsonRowObject.getString("NNETSTOCKVALUE"))));
                    }

                    if (!jsonRowObject.has("NGROSSPOAQTY")) {
                        stock.set_grosspoaQty("0.00");
                    } else {
                        stock.set_grosspoaQty(format.format(Double.parseDouble(jsonRowObject.getString("NGROSSPOAQTY"))));
                    }
                    if (!jsonRowObject.has("NMARGINQTY")) {
                        stock.set_marginQty("0.00");
                    } else {
                        stock.set_marginQty(format.format(Double.parseDouble(jsonRowObject.getString("NMARGINQTY"))));
                    }

                    // The approved and illiquid flags keep their raw trimmed text; the popup turns
                    // them into Y or N.
                    if (jsonRowObject.has("NAPPROVED")) {
                        stock.set_napproved(jsonRowObject.getString("NAPPROVED").trim());
                    } else {
                        stock.set_napproved("");
                    }
                    // Uses the four-decimal priceFormat; if the value does not parse, the setter
                    // is skipped and the field keeps whatever UltDel starts with.
                    if (jsonRowObject.has("NVALFACTOR")) {
                        try {
                            stock.set_nvalfactore(priceFormat.format(Double.parseDouble(jsonRowObject.getString("NVALFACTOR").trim())));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        stock.set_nvalfactore("");
                    }
                    if (jsonRowObject.has("NILLIQUID")) {
                        stock.set_illiquid(jsonRowObject.getString("NILLIQUID").trim());
                    } else {
                        stock.set_illiquid("");
                    }
                    // A missing pledge value becomes an empty string, unlike the other quantities.
                    if (jsonRowObject.has("NPOASTOCK")) {
                        stock.set_pledgeStk(format.format(Double.parseDouble(jsonRowObject.getString("NPOASTOCK"))).trim());
                    } else {
                        stock.set_pledgeStk("");
                    }
                    deliveryItems.add(stock);
                }
                // Sends message 1 from the worker thread to the main-thread handler, which binds
                // the new rows.
                handler.sendEmptyMessage(1);
            } else {

                // Posted to the main looper after 50 ms because the dialog cannot be shown from
                // the worker thread; its OK hides the report and releases the window.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadingIndicator.stop();
                        AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingIndicator.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                reportLayout.setVisibility(View.GONE);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            }
        } catch (final Exception exception) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    loadingIndicator.stop();
                    refreshLayout.setRefreshing(false);
                    AppUtils.showErrorToast(exception, getContext(), 0);
                }
            }, 100);

        }
    }

}
