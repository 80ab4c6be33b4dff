/*
 * Shows an account's ledger statement and the balances of its family of accounts, both fetched
 * from a web service and shown in two lists. Pressing submit runs ServieCallRealFamily, whose
 * reply parseFamilyList turns into familyList before handler1 shows it. Tapping a family row,
 * swiping to refresh, or confirming a PDF or Excel export runs ServiceCall, whose reply parseList
 * turns into ledgerList before handler renders it, or which hands a document reference to
 * DownloadDoc. Both requests run on a new background thread while the window ignores touches; the
 * reply paths post main-looper runnables that stop the spinner and restore touch. The handlers and
 * dialogs share the fields requestType, pdfRequested, excelRequested, lastResponse and
 * requestStatus, and static Constants values such as selClientCode, UIdata, NewUIdata and
 * LongPressData.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaFamilyFin;
import com.Ralvefen.CustomAdapter.CustAdaFinStat;
import com.Ralvefen.CustomAdapter.FamilyFinacialGetSet;
import com.Ralvefen.CustomAdapter.LdLedger;
import com.victor.loading.rotate.RotateLoading;

import android.support.v4.media.AppHelpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Fragment that is its own click listener for the submit and all-clients controls and its own
 * item-click listener for the ledger list; the family list and the long press on the ledger use
 * anonymous listeners set up in onCreateView.
 */
public class FamilyFinanTabOne extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Rows of the current ledger. parseList replaces the whole list on each non-empty response,
     * so adapters built earlier keep pointing at the old list.
     */
    public ArrayList<LdLedger> ledgerList = new ArrayList<LdLedger>();
    /**
     * Filter string split on "|" with limit -1, so trailing empty fields are kept: "a|b|c|d|e|f|"
     * gives seven entries, the last of them "". Indices 0 to 6 are read as start date, end date,
     * exchange code, include-margin text, segment, entire-product value and product filter.
     */
    public String[] uiParts;
    public View rootView;
    public Button allClientsButton;
    public EditText clientCodeEdit;
    public TextView finalBalanceText;
    public TextView balanceLabel;
    /**
     * Rebuilt from ledgerList by handler on each successful ledger load. The search watcher, the
     * long press and onItemClick all call it, and before the first load it is null; the resulting
     * exception is caught and ignored.
     */
    public CustAdaFinStat statAdapter;
    public ListView statListView;
    public ListView familyListView;
    /**
     * Runs on the main thread once parseList has filled ledgerList. It is created in
     * onCreateView, so it is null until the view exists.
     */
    public Handler handler = null;
    /**
     * Runs on the main thread once parseFamilyList has filled familyList.
     */
    public Handler handler1 = null;
    /**
     * Two-decimal pattern with the device's default locale symbols, so -250.5 is shown as
     * "-250.50"; used only for display, never parsed back.
     */
    public final DecimalFormat balanceFormat = new DecimalFormat("0.00");
    /**
     * Taken from the running balance of the last ledger row in parseList. Its sign decides the Cr,
     * Dr or plain label in handler.
     */
    public Double finalBalance = 0.0;
    public ImageView submitImage;
    public ImageView pdfImage;
    public ImageView excelImage;
    public RotateLoading loadingView;
    public EditText searchEdit;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Built as start date, two spaces, "to", two spaces, end date by both request methods, and
     * shown in periodLabel.
     */
    public String periodText = "";
    /**
     * Either "service" or "refresh". With "refresh" the result layouts stay visible during a
     * request, and a successful ledger load shows a "Data Refreshed" toast and stops the swipe
     * indicator.
     */
    public String requestType = "";
    public TextView periodLabel;
    public TextView familyBalanceText;
    /**
     * Together with excelRequested, read on the background thread when a reply arrives: if either
     * is set, a "99~" reply is treated as a document to download instead of a list to parse.
     * ServiceCall also uses them to pick the menu name suffix.
     */
    public boolean pdfRequested = false;
    public boolean excelRequested = false;
    /**
     * Null until the first non-empty family reply; the family-row click indexes into it, so it
     * must match the adapter set in handler1.
     */
    public ArrayList<FamilyFinacialGetSet> familyList;
    public LinearLayout familyLayout;
    public LinearLayout reportLayout;
    public LinearLayout totalLayout;
    public TextView marqueeText;

    public FamilyFinanTabOne() {
        // Required empty public constructor
    }

    /**
     * Looks up the views, attaches the listeners and creates both handlers. Every step sits in one
     * try block, so a failing lookup skips the rest of the wiring silently and the inflated view
     * is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootVoiew = layoutInflater.inflate(R.layout.fragment_family_finan_tab_one, viewGroup, false);
        rootView = rootVoiew;
        try {
            clientCodeEdit = rootView.findViewById(R.id.txtselClientDet);
            allClientsButton = rootView.findViewById(R.id.btnAllClients);
            submitImage = rootView.findViewById(R.id.imgSubmit);
            pdfImage = rootView.findViewById(R.id.pdf);
            excelImage = rootView.findViewById(R.id.excel);
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalLayout = rootView.findViewById(R.id.totalview);
            statListView = rootView.findViewById(R.id.lstFinStat);
            loadingView = rootView.findViewById(R.id.basic);
            finalBalanceText = rootView.findViewById(R.id.txtgrm);
            balanceLabel = rootView.findViewById(R.id.lblgrm);
            familyBalanceText = rootView.findViewById(R.id.txtgrmfam);
            periodLabel = rootView.findViewById(R.id.lblyrs);
            searchEdit = rootView.findViewById(R.id.search);
            swipeRefresh = rootVoiew.findViewById(R.id.swipeToRefresh);
            familyListView = rootView.findViewById(R.id.lstFamilyList);
            familyLayout = rootView.findViewById(R.id.FamilyLayout);
            LinearLayout clientNameLayout = rootView.findViewById(R.id.clientLayout);
            LinearLayout clientLayout = rootView.findViewById(R.id.clientDet);
            TextView clientNameLabel = rootView.findViewById(R.id.lblName);
            TextView clientCodeLabel = rootView.findViewById(R.id.lblCode);
            rootView.findViewById(R.id.bottombar);
            marqueeText = rootView.findViewById(R.id.lblmarquee);
            // Hidden here; parseList shows it only when the ledger reply holds no rows, and
            // handler hides it again on a later successful load.
            marqueeText.setVisibility(View.GONE);
            // Needs allClientsButton, so it must run after that lookup.
            designSettings();
            // Any app package name containing this text hides the Excel icon, whatever
            // Constants.IsExcelEnabled says.
            if (Constants.appPackage.trim().contains("examplebrokerbr")) {
                excelImage.setVisibility(View.GONE);
            }
            // A family row selects that account: its code becomes Constants.selClientCode, which
            // ServiceCall reads. Both export flags are cleared so the reply is parsed as a ledger
            // and not downloaded, and requestType "service" lets ServiceCall hide the old results
            // while loading.
            familyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String clientCode = familyList.get(position).get_Clientcode();
                        requestType = "service";
                        Constants.selClientCode = clientCode;
                        loadingView.start();
                        pdfRequested = false;
                        excelRequested = false;
                        clientCodeEdit.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Typed letters are upper-cased as they are entered, so "ab12" is stored as "AB12".
            clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            clientCodeEdit.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Any edit to the account code hides all three result areas, so results for the
                // previous code are not left beside a new one.
                public void afterTextChanged(Editable s) {
                    reportLayout.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);
                    familyLayout.setVisibility(View.GONE);
                }
            });
            submitImage.setOnClickListener(this);
            allClientsButton.setOnClickListener(this);
            statListView.setOnItemClickListener(this);
            // Empties the shared Constants.clientList each time the view is created.
            Constants.clientList.clear();
            // A long press builds Constants.LongPressData from nine fields, each followed by "|":
            // voucher, exchange, book type code, settlement, transaction date as dd/MM/yyyy,
            // product code, trimmed branch code, book type name and the DDTOFTRAN value passed
            // through Encryption().Date. It then selects tab 1 of FamilyFinanUtil.tabLayout, which
            // reads the shared values.
            statListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        statAdapter.setSelectedIndex(position);
                        String datetran = "";
                        // parseList stores "" when DTRANSACTIONDATE is missing or "0", so the date
                        // stays "". A non-empty value shorter than ten characters throws in
                        // substring; the catch then skips the rest, including the tab switch.
                        if (!ledgerList.get(position).get_tranDate().trim().equals("")) {
                            String dbDate = ledgerList.get(position).get_tranDate().trim().substring(0, 10);
                            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(dbDate);
                            datetran = new SimpleDateFormat("dd/MM/yyyy").format(parsedDate);
                        }
                        String dateoftran = "";
                        if (!ledgerList.get(position).getDate().trim().equals(""))
                            dateoftran = new Encryption().Date(ledgerList.get(position).getDate().trim());

                        Constants.selVoucher = ledgerList.get(position).getVoucher();
                        Constants.LongPressData = ledgerList.get(position).getVoucher() + "|";
                        Constants.LongPressData += ledgerList.get(position).getExch() + "|";
                        Constants.LongPressData += ledgerList.get(position).get_bookType() + "|";
                        Constants.LongPressData += ledgerList.get(position).get_settlement() + "|";
                        Constants.LongPressData += datetran + "|";
                        Constants.LongPressData += ledgerList.get(position).get_productCode() + "|";
                        Constants.LongPressData += ledgerList.get(position).get_branchCode().trim() + "|";
                        Constants.LongPressData += ledgerList.get(position).get_booktypeName() + "|";
                        Constants.LongPressData += dateoftran + "|";
                        FamilyFinanUtil.tabLayout.getTabAt(1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so the row's normal click, the
                    // detail popup in onItemClick, does not also fire.
                    return true;
                }
            });
            // Acts only when a ledger is loaded. requestType is set to "refresh" on the tap,
            // before the answer, so the current list stays visible while the export request runs.
            // YES sets pdfRequested alone, making ServiceCall ask for the "~PDF" menu name.
            pdfImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!ledgerList.isEmpty()) {
                        requestType = "refresh";
                        AlertDialog showAlert = AppHelpers.messageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme),
                                "Alert", false, "Do you want to Download and Share Pdf ?");
                        showAlert.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        showAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = true;
                                excelRequested = false;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        showAlert.show();
                    }
                }
            });
            // When Excel is disabled the icon is hidden, though its click listener below is still
            // attached.
            if (!Constants.IsExcelEnabled) {
                excelImage.setVisibility(View.GONE);
            }
            // Same flow as the PDF icon, but YES sets excelRequested alone, so ServiceCall sends
            // the "~XLS" menu name and the reply is handed to DownloadDoc.
            excelImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!ledgerList.isEmpty()) {
                        requestType = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false,
                                "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = false;
                                excelRequested = true;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe reloads only the ledger of the current Constants.selClientCode through
            // ServiceCall, not the family list. Clearing the balance labels first keeps old totals
            // from showing while the reload runs.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        requestType = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        balanceLabel.setText("");
                        finalBalanceText.setText("");

                        // Setting the search text to "" fires the search watcher, which resets the
                        // adapter filter before the request starts.
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Lower-cases the query with the default locale and hands it to statAdapter.filter
                // on each change. Before the first load statAdapter is null and the exception is
                // caught.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchEdit.getText().toString().toLowerCase(Locale
                                .getDefault());
                        statAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // The no-argument Handler binds to the looper of the thread that creates it, here the
            // main thread running onCreateView, so parseList can send to it from the worker thread
            // and the view updates run on the UI thread.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            marqueeText.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is needed each time because parseList replaces the
                            // ledgerList object; an adapter built earlier would still show the old
                            // rows.
                            statAdapter = new CustAdaFinStat(getActivity(), ledgerList);
                            statListView.setAdapter(statAdapter);
                            if (requestType.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                            // A negative final balance is a credit and a positive one a debit. For
                            // -250.5 the text is "-250.50 Cr" under "Final Credit  Balance : ";
                            // for 250.5 it is "250.50 Dr"; an exact 0 shows "0.00" with no suffix.
                            if (finalBalance < 0) {
                                periodLabel.setText("From and To Date  :  " + periodText);
                                finalBalanceText.setTextColor(Color.parseColor("#B0C4FF"));
                                finalBalanceText.setText(balanceFormat.format(finalBalance) + " Cr");
                                balanceLabel.setText("Final Credit  Balance : ");
                            } else if (finalBalance > 0) {
                                periodLabel.setText("From and To Date :" + periodText);
                                finalBalanceText.setTextColor(Color.parseColor("#FD3131"));
                                finalBalanceText.setText(balanceFormat.format(finalBalance) + " Dr");
                                balanceLabel.setText("Final Debit Balance : ");
                            } else {
                                periodLabel.setText("From and To Date :" + periodText);
                                finalBalanceText.setTextColor(Color.parseColor("#FFFFFF"));
                                finalBalanceText.setText(balanceFormat.format(finalBalance));
                                balanceLabel.setText("Final Balance : ");
                            }
                            // The hint tied to the id "longpressfinan" is shown once, because
                            // singleUse records that it was seen. It is skipped entirely when the
                            // toolbar name is "Client Portfolio Percentage".
                            if (!Constants.ToolbarName.trim().equalsIgnoreCase("Client Portfolio Percentage")) {
                                new MaterialShowcaseView.Builder(getActivity())
                                        .setTarget(statListView)
                                        .setDismissText("GOT IT")
                                        .setDismissOnTouch(true)
                                        .setContentText("Long press on a record to check Financial Details for selected Voucher")
                                        .singleUse("longpressfinan")
                                        .setDelay(1000)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // Also main-thread bound, like handler. parseFamilyList sends to it only after adding
            // at least one row, so get(0) below always has a row to read.
            handler1 = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            familyLayout.setVisibility(View.VISIBLE);
                            CustAdaFamilyFin familyAdapter = new CustAdaFamilyFin(getActivity(), familyList);
                            familyListView.setAdapter(familyAdapter);
                            loadingView.stop();
                            // The family total is read from the first row's final balance field,
                            // which parseFamilyList has already formatted to two decimals or left
                            // as "".
                            familyBalanceText.setText(familyList.get(0).get_finalBal());
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
        return rootVoiew;
    }

    /**
     * Sends getRealFamilyBalance with fifteen named parameters for the account in
     * Constants.selClientCode. It resets lastResponse and sets requestStatus to "start", so a
     * reply to this request is processed, and clears Constants.selVoucher.
     */
    private void ServieCallRealFamily() {
        try {
            String webMethodName = "getRealFamilyBalance";
            String tranDate= "";
            String tranDate1 = "";
            String exchangeCode;
            String includeMarginAccount;
            String segment;
            String entireProduct;
            String productFilter;
            String entireExchange;
            String incldeMarginTxt;
            lastResponse = "";
            requestStatus = "start";
            Constants.selVoucher = "";

            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught so hiding the keyboard never stops the request.
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks all touches on the window until a response path clears the flag.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // INVISIBLE keeps the space the layouts take, so the screen does not jump while
            // loading; a refresh keeps the current results visible.
            if (!requestType.equals("refresh")) {
                familyLayout.setVisibility(View.INVISIBLE);
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            // Two toolbar names read Constants.NewUIdata, all others Constants.UIdata. Either
            // string needs at least seven "|"-separated fields; with fewer, the index lookup
            // throws and the outer catch ends the method before any request is sent.
            if (Constants.ToolbarName.equals("Trial Balance") || Constants.ToolbarName.equals("Current Status")) {
                uiParts = Constants.NewUIdata.split("\\|", -1);
                // Then get the individual data as shown below
                tranDate = uiParts[0];
                tranDate1 = uiParts[1];
                exchangeCode = uiParts[2];
                includeMarginAccount = uiParts[3];
                segment = uiParts[4];
                entireProduct = uiParts[5];
                productFilter = uiParts[6];
            } else {
                uiParts = Constants.UIdata.split("\\|", -1);
                tranDate = uiParts[0];
                tranDate1 = uiParts[1];
                exchangeCode = uiParts[2];
                includeMarginAccount = uiParts[3];
                segment = uiParts[4];
                entireProduct = uiParts[5];
                productFilter = uiParts[6];
            }
            // An empty exchange code sends tnEntireexchange "1" and any code sends "0"; the code
            // itself goes out unchanged in tcExchangecode.
            if (exchangeCode.isEmpty()) {
                entireExchange = "1";
            } else {
                entireExchange = "0";
            }

            // Any non-empty include-margin text, even "0", becomes "1"; only an empty field gives
            // "0".
            if (includeMarginAccount.isEmpty()) {
                incldeMarginTxt = "0";
            } else {
                incldeMarginTxt = "1";
            }
            periodText = tranDate + "  to  " + tranDate1;
            final String clientcode = Constants.selClientCode;

            final String lscuserid = Constants.LD_UID;
            // The stored user id, password and account code are each passed through AESUtils.et
            // and trimmed before being sent.
            final String cUserid = AESUtils.et(lscuserid).trim();

            final String lscpassword = Constants.LD_PWD;
            final String cpassword = AESUtils.et(lscpassword).trim();

            final String Client = AESUtils.et(clientcode).trim();
            // Fifteen entries, filled in index order below; the array length has to match the
            // highest index set.
            final PropertyInfo pi[] = {new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()};
            pi[0].setName("lcDataString");
            pi[0].setValue(Constants.LD_ConStr);
            pi[1].setName("lcUserName");
            pi[1].setValue(cUserid);
            pi[2].setName("lcPassword");
            pi[2].setValue(cpassword);
            pi[3].setName("lcFirmNumber");
            pi[3].setValue(Constants.ConLDFirmNum);
            pi[4].setName("lcFinancialYear");
            pi[4].setValue(Constants.ConLDFinYrs);
            pi[5].setName("lcBranchId");
            pi[5].setValue(Constants.ConBranchId.trim());
            pi[6].setName("tcClientCode");
            pi[6].setValue(Client);
            pi[7].setName("tcEnddate");
            pi[7].setValue(tranDate1);
            pi[8].setName("tnAngleselection");
            pi[8].setValue("1");
            pi[9].setName("tnIncludemarginaccount");
            pi[9].setValue(incldeMarginTxt);
            pi[10].setName("tnEntireexchange");
            pi[10].setValue(entireExchange);
            pi[11].setName("tcExchangecode");
            pi[11].setValue(exchangeCode);
            pi[12].setName("tnEntireproduct");
            pi[12].setValue(entireProduct);
            pi[13].setName("tcProductfilter");
            pi[13].setValue(productFilter);
            pi[14].setName("lcSegment");
            pi[14].setValue(segment);
            // Clearing the search here resets any filter before the results change.
            searchEdit.setText("");
            searchEdit.clearFocus();
            initiateSerViceCallFamilyBal(webMethodName, pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Each call starts a new thread, so the blocking AndroidUtils.callWebService never runs on the
     * UI thread. The reply is handled only while requestStatus is not "stop".
     */
    private void initiateSerViceCallFamilyBal(final String strWebMethod, final PropertyInfo[] arrPI) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    String strResponse = AndroidUtils.callWebService(strWebMethod, arrPI);
                    msg.obj = strResponse;
                    if (!requestStatus.equals("stop")) {
                        // A session-expired reply is passed to AndroidUtils.sessionAlert and
                        // handled no further here.
                        if (strResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                            return;
                        }
                        fileHandler(strResponse);
                    }
                } catch (Exception e) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);

                    } catch (Exception e1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);

                    }
                }
            }

            // Sorts the reply into four cases: a transport failure (timeout, unresolved host, HTTP
            // 500 or empty text) shows a server message after 1000 ms; "99~" is success; "01~" is
            // an error whose text follows the prefix; anything else is shown as it is. The spinner
            // and touch block are released when the user presses OK.
            private void fileHandler(String strResponse) {
                try {
                    lastResponse = strResponse;
                    if (strResponse.equals("java.net.SocketTimeoutException")
                            || strResponse.trim().contains("No address associated with hostname")
                            || strResponse.trim().equals("") || strResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || strResponse.trim().equals("") || strResponse.trim().equals("java.net.SocketTimeoutException")
                            || strResponse.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog showAlert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme)
                                            .create();
                                    showAlert.setTitle("Alert");
                                    showAlert.setCancelable(false);
                                    showAlert.setMessage("Server cannot be connected\nPlease Try Later");
                                    showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    showAlert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        if (strResponse.trim().startsWith("99~")) {
                            // Split with limit -1 on "~": a reply "99~{json}" gives parts[1] =
                            // "{json}", the family data.
                            final String[] parts = lastResponse.split("\\~", -1);
                            // With an export flag set, parts[1] is given to DownloadDoc.DownPdf
                            // instead of being parsed.
                            if (pdfRequested || excelRequested) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);
                                        DownloadDoc downDoc = new DownloadDoc(getContext());
                                        downDoc.DownPdf(parts[1]);
                                    }
                                });
                                return;
                            }
                            // Parsing runs on this worker thread; parseFamilyList hands the
                            // finished list to handler1 for display.
                            parseFamilyList(parts[1]);
                        } else if (strResponse.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog showAlert = AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                    // substring(3) drops the "01~" prefix, so "01~Invalid code"
                                    // shows "Invalid code".
                                    showAlert.setMessage(lastResponse.trim().substring(3));
                                    showAlert.setIcon(R.drawable.spam);
                                    showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    showAlert.show();
                                }
                            }, 50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog showAlert = AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                    showAlert.setMessage(lastResponse.trim());
                                    showAlert.setIcon(R.drawable.spam);
                                    showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    showAlert.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Raw text of the latest reply, written on the worker thread and read later by the dialog
     * runnables posted from it.
     */
    public String lastResponse = "";
    /**
     * Set to "start" by both request methods; the worker threads skip all handling when it equals
     * "stop".
     */
    public String requestStatus = "";

    /**
     * Sends getFinancialStatement with 27 named parameters for the account in
     * Constants.selClientCode. Unlike the family request it leaves familyLayout visible, so the
     * family list stays on screen while one member's ledger loads.
     */
    private void ServiceCall() {
        try {
            String tranDate= "";
            String tranDate1 = "";
            String exchangeCode;
            String includeMarginAccount;
            String segment;
            String entireProduct;
            String productFilter;
            lastResponse = "";
            requestStatus = "start";
            Constants.selVoucher = "";

            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks touches until a response path clears the flag, as in the family request.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            // Same filter source and seven-field rule as in ServieCallRealFamily; here the
            // exchange code and include-margin text are sent as they are, without mapping to "0"
            // or "1".
            if (Constants.ToolbarName.equals("Trial Balance") || Constants.ToolbarName.equals("Current Status")) {
                uiParts = Constants.NewUIdata.split("\\|", -1);
                // Then get the individual data as shown below
                tranDate = uiParts[0];
                tranDate1 = uiParts[1];
                exchangeCode = uiParts[2];
                includeMarginAccount = uiParts[3];
                segment = uiParts[4];
                entireProduct = uiParts[5];
                productFilter = uiParts[6];
            } else {
                uiParts = Constants.UIdata.split("\\|", -1);
                tranDate = uiParts[0];
                tranDate1 = uiParts[1];
                exchangeCode = uiParts[2];
                includeMarginAccount = uiParts[3];
                segment = uiParts[4];
                entireProduct = uiParts[5];
                productFilter = uiParts[6];
            }

            periodText = tranDate + "  to  " + tranDate1;
            final String clientcode = Constants.selClientCode;

            final String lscuserid = Constants.LD_UID;
            final String cUserid = AESUtils.et(lscuserid).trim();

            final String lscpassword = Constants.LD_PWD;
            final String cpassword = AESUtils.et(lscpassword).trim();

            final String Client = AESUtils.et(clientcode).trim();

            // Twenty-seven entries; indices 0 to 26 are each filled below.
            final PropertyInfo pi[] = {new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()};

            pi[0].setName("lcDataString");
            pi[0].setValue(Constants.LD_ConStr);
            pi[1].setName("lcUserName");
            pi[1].setValue(cUserid);
            pi[2].setName("lcPassword");
            pi[2].setValue(cpassword);
            pi[3].setName("lcFirmNumber");
            pi[3].setValue(Constants.ConLDFirmNum);
            pi[4].setName("lcFinancialYear");
            pi[4].setValue(Constants.ConLDFinYrs);
            pi[5].setName("lcBranchId");
            pi[5].setValue(Constants.ConBranchId.trim());
            pi[6].setName("lcLoginDate");
            pi[6].setValue(Constants.ConTodayDate);
            pi[7].setName("lcClientCode");
            pi[7].setValue(Client);
            pi[8].setName("lcStartTranDate");
            pi[8].setValue(tranDate);
            pi[9].setName("lcEndTranDate");
            pi[9].setValue(tranDate1);
            // The ln* parameters here are sent as the Integer 0, while the other values are
            // strings.
            pi[10].setName("lnIgnoreFirmNumber");
            pi[10].setValue(0);
            pi[11].setName("lcMainString");
            pi[11].setValue("");
            pi[12].setName("lcsubString");
            pi[12].setValue("");
            pi[13].setName("lnIgnoreStartDate");
            pi[13].setValue(0);
            pi[14].setName("lnIgnoreExchange");
            pi[14].setValue(0);
            pi[15].setName("lnParticularExchange");
            pi[15].setValue(0);
            pi[16].setName("lcExchangeCode");
            pi[16].setValue(exchangeCode);
            pi[17].setName("lnParticularBranch");
            pi[17].setValue(0);
            pi[18].setName("lnEconFirmFlag");
            pi[18].setValue(0);
            pi[19].setName("lnPrintAcctwithouttran");
            pi[19].setValue(0);
            pi[20].setName("lcSegment");
            pi[20].setValue(segment);
            pi[21].setName("lcIncludeMargin");
            pi[21].setValue(includeMarginAccount);
            pi[22].setName("lcMenuName");

            // The menu name decides the reply type: a "~PDF" or "~XLS" suffix asks for a document,
            // and no suffix asks for the ledger data. pdfRequested is checked first, so it wins if
            // both flags are set.
            if (pdfRequested) {
                pi[22].setValue("Real Family LD Financial Statement~PDF");
            } else {
                if (excelRequested)
                    pi[22].setValue("Real Family LD Financial Statement~XLS");
                else
                    pi[22].setValue("Real Family LD Financial Statement");
            }
            pi[23].setName("tnEntireProduct");
            pi[23].setValue(entireProduct);
            pi[24].setName("tcProductfilter");
            pi[24].setValue(productFilter);
            // Both sharing settings are passed from Constants as they are.
            pi[25].setName("lcEmailpdf");
            pi[25].setValue(Constants.EmailPDF);
            pi[26].setName("lcWhatsappPDF");
            pi[26].setValue(Constants.WhatsAppPDF);

            searchEdit.setText("");
            searchEdit.clearFocus();
            initiateSerViceCall("getFinancialStatement", pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Chooses the light or dark gradient colours for the all-clients button from
     * Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false)
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        else
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
    }

    /**
     * Submit loads the family balances, not the ledger; the ledger comes from a family-row tap.
     * The all-clients button opens an account list through ClientService, which writes the choice
     * into clientCodeEdit.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation, so the alert's OK handler has
                    // something to stop.
                    loadingView.start();
                    requestType = "service";
                    pdfRequested = false;
                    excelRequested = false;
                    Constants.selClientCode = clientCodeEdit.getText().toString();
                    // Empty text and the placeholder "Please Select A/c Code" both count as no
                    // account; no request is sent.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog showAlert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        showAlert.setCancelable(false);
                        showAlert.setTitle("Alert");
                        showAlert.setMessage("Please Select A/c Code");
                        showAlert.setIcon(R.drawable.spam);
                        showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                            }
                        });
                        showAlert.show();
                    } else {
                        balanceLabel.setText("");
                        finalBalanceText.setText("");
                        pdfRequested = false;
                        excelRequested = false;
                        ServieCallRealFamily();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    loadingView.stop();
                }
                return;
            case R.id.btnAllClients:
                try {
                    // If the field still holds the account picked last time, the search text sent
                    // is "", so the full list is requested; otherwise the typed text is sent as
                    // the search.
                    if (Constants.lastSelClient.equals(clientCodeEdit.getText().toString().trim())) {
                        new ClientService(getContext(), getActivity(), clientCodeEdit, loadingView)
                                .ServiceGetClientList("", "RealFamilyclient",
                                Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(getContext(), getActivity(), clientCodeEdit, loadingView)
                                .ServiceGetClientList(clientCodeEdit.getText().toString().trim(), "RealFamilyclient", Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e2) {
                    e2.getMessage();
                }
            default:
                return;
        }
    }

    /**
     * A tap on a ledger row opens a popup with that row's details. It reads ledgerList at the
     * tapped position, so the adapter must have been built from the current list, which handler
     * ensures.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.popup_ldfinancial_detailview);
            TextView exch = (TextView) dialog.findViewById(R.id.txtFExch);
            TextView bankcode = (TextView) dialog.findViewById(R.id.txtBankCd);
            TextView nrtn = (TextView) dialog.findViewById(R.id.txtNarration);
            TextView date = (TextView) dialog.findViewById(R.id.lblDate);
            TextView voucher = (TextView) dialog.findViewById(R.id.lblVoucher);
            TextView drcr = (TextView) dialog.findViewById(R.id.lblDrCrBal);
            Button bal = (Button) dialog.findViewById(R.id.lblBalance);
            TextView narrTXT = (TextView) dialog.findViewById(R.id.Narr);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(statListView
                            .getWindowToken(),
                    0);
            searchEdit.clearFocus();
            statAdapter.setSelectedIndex(position);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // The first ten characters of DDTOFTRAN are parsed as yyyy-MM-dd and shown as
            // two-digit day, comma, short month name, space, four-digit year. A parse failure
            // leaves the date blank while the rest of the popup still fills.
            String str = ledgerList.get(position).getDate().substring(0, 10);
            try {
                date.setText(String.format("%1$td,%1$tb %1$tY", new Object[]{df.parse(str)}));
            } catch (ParseException e1) {
                e1.getMessage();
            }
            voucher.setText(ledgerList.get(position).getVoucher());
            // parseList stores credit and debit as "0.00" or a two-decimal number, so parseDouble
            // succeeds. A zero credit shows the debit amount, otherwise the credit amount, each in
            // its own colour.
            if (Double.parseDouble(ledgerList.get(position).getCrBal()) == 0.0) {
                drcr.setText(ledgerList.get(position).getDrBal());
                drcr.setTextColor(Color.parseColor("#FD3131"));
            } else {
                drcr.setText(ledgerList.get(position).getCrBal());
                drcr.setTextColor(Color.parseColor("#B0C4FF"));
            }
            // The row balance's sign picks the background: negative (credit) green, positive
            // (debit) red, zero transparent with the text "0.00".
            if (Double.parseDouble(ledgerList.get(position).getBalance()) < 0.0) {
                bal.setText(String.valueOf(balanceFormat.format(Double.parseDouble(ledgerList.get(position).getBalance()) * 100.0 / 100.0)));
                bal.setBackgroundResource(R.drawable.green);
                bal.setPadding(5, 5, 5, 5);
                bal.setCompoundDrawablePadding(10);
            } else if (Double.parseDouble(ledgerList.get(position).getBalance()) > 0.0) {
                bal.setText(String.valueOf(balanceFormat.format(Double.parseDouble(ledgerList.get(position).getBalance()) * 100.0 / 100.0)));
                bal.setBackgroundResource(R.drawable.red);
                bal.setPadding(5, 5, 5, 5);
                bal.setCompoundDrawablePadding(10);
            } else {
                bal.setText("0.00");
                bal.setBackgroundColor(Color.TRANSPARENT);
                bal.setPadding(5, 5, 5, 5);
                bal.setCompoundDrawablePadding(10);
            }
            // The heading shows at most the first 35 characters of the narration; the detail line
            // below shows all of it, trimmed.
            if (ledgerList.get(position).getNarr().length() > 35) {
                narrTXT.setText(ledgerList.get(position).getNarr().substring(0, 35));
            } else {
                narrTXT.setText(ledgerList.get(position).getNarr());
            }
            nrtn.setText(" : " + ledgerList.get(position).getNarr().trim());
            exch.setText(" : " + ledgerList.get(position).getExch());
            bankcode.setText(" : " + ledgerList.get(position).getBankCode());
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same thread and reply handling as initiateSerViceCallFamilyBal, with two differences: a
     * "share" success message, and ledger data taken from the third "~" field.
     */
    private void initiateSerViceCall(final String strWebMethod, final PropertyInfo[] arrPI) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    String strResponse = AndroidUtils.callWebService(strWebMethod, arrPI);
                    msg.obj = strResponse;
                    if (!requestStatus.equals("stop")) {
                        if (strResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                            return;
                        }
                        fileHandler(strResponse);
                    }
                } catch (Exception e) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);
                    } catch (Exception e1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);
                    }
                }
            }

            private void fileHandler(String strResponse) {
                try {
                    lastResponse = strResponse;
                    if (strResponse.equals("java.net.SocketTimeoutException")
                            || strResponse.trim().contains("No address associated with hostname")
                            || strResponse.trim().equals("") || strResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || strResponse.trim().equals("") || strResponse.trim().equals("java.net.SocketTimeoutException")
                            || strResponse.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog showAlert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme)
                                            .create();
                                    showAlert.setTitle("Alert");
                                    showAlert.setCancelable(false);
                                    showAlert.setMessage("Server cannot be connected\nPlease Try Later");
                                    showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    showAlert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        if (strResponse.trim().startsWith("99~")) {
                            final String[] parts = lastResponse.split("\\~", -1);
                            if (pdfRequested || excelRequested) {
                                // This exact reply is a notice, not a document: parts[1], "Report
                                // has been shared to your registered contact details", is shown as
                                // the message and nothing is downloaded.
                                if (lastResponse.equals("99~Report has been shared to your registered contact details")) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            AlertDialog showAlert = AppUtils.createTitleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false);
                                            showAlert.setMessage(parts[1]);
                                            showAlert.setIcon(R.drawable.spam);
                                            showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadingView.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            showAlert.show();
                                        }
                                    }, 100);
                                    return;
                                }
                                // For any other export reply, parts[1] goes to
                                // DownloadDoc.DownPdf, for both PDF and XLS requests.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);
                                        DownloadDoc downDoc = new DownloadDoc(getContext());
                                        downDoc.DownPdf(parts[1]);
                                    }
                                });
                                return;
                            }
                            // The ledger JSON is the third field: "99~x~{json}" gives parts[2] =
                            // "{json}". A reply with only two fields throws, and the catch below
                            // releases the spinner and touch block.
                            parseList(parts[2]);
                        } else if (strResponse.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog showAlert = AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                    showAlert.setMessage(lastResponse.trim().substring(3));
                                    showAlert.setIcon(R.drawable.spam);
                                    showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    showAlert.show();
                                }
                            }, 50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog showAlert = AppHelpers.titleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                    showAlert.setMessage(lastResponse.trim());
                                    showAlert.setIcon(R.drawable.spam);
                                    showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    showAlert.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Builds a new ledgerList from the "GT" array, sets finalBalance from its last row and signals
     * handler. It runs on the worker thread, so all view changes go through posted runnables or
     * the handler.
     */
    private void parseList(String result) {
        try {
            // Every occurrence of the text null becomes 0, including inside string values. JSON
            // nulls therefore parse as the number 0, and getString returns "0" for them, which the
            // "0" checks below treat as absent.
            String res = result.replace("null", "0");
            JSONArray json_Arr = new JSONObject(res).getJSONArray("GT");

            // Locale.US keeps "." as the decimal separator, so the formatted text can be read back
            // by Double.parseDouble on any device locale.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The "#" pattern rounds to a whole number with half-even rounding: "123.0" gives
            // "123" and "2.5" gives "2".
            DecimalFormat dfs = new DecimalFormat("#");
            // An empty array leaves the previous ledgerList in place, so the export icons still
            // act on the last loaded rows.
            if (json_Arr.length() != 0) {
                ledgerList = new ArrayList<LdLedger>();
                for (int i = 0; i < json_Arr.length(); i++) {
                    LdLedger ledger = new LdLedger();
                    JSONObject c = json_Arr.getJSONObject(i);
                    // The last row's running balance is the final balance, rounded to two decimals
                    // by formatting and parsing back: 1234.567 becomes "1234.57" and then 1234.57.
                    if (i == (json_Arr.length() - 1)) {
                        finalBalance = Double.parseDouble(df.format(Double.parseDouble(c.getString("NRUNNINGBALANCE"))));
                    }
                    ledger.setDate(c.getString("DDTOFTRAN"));
                    ledger.setVoucher(c.getString("CVOUCHER"));
                    // A missing or zero credit amount is stored as "0.00", which onItemClick
                    // relies on to choose debit or credit.
                    if (c.has("NCAMOUNT")) {
                        if (Double.parseDouble(c.getString("NCAMOUNT")) == 0.0) {
                            ledger.setCrBal("" + "0.00");
                        } else {
                            ledger.setCrBal(df.format(Double.parseDouble(c.getString("NCAMOUNT"))));
                        }
                    } else {
                        ledger.setCrBal("" + "0.00");
                    }
                    if (c.has("NDAMOUNT")) {
                        if (Double.parseDouble(c.getString("NDAMOUNT")) == 0.0) {
                            ledger.setDrBal("" + "0.00");
                        } else {
                            ledger.setDrBal(df.format(Double.parseDouble(c.getString("NDAMOUNT"))));
                        }
                    } else {
                        ledger.setDrBal("" + "0.00");
                    }
                    ledger.setBalance(c.getString("NRUNNINGBALANCE"));
                    ledger.setNarr(c.getString("CDESCRIPT"));
                    // A missing or blank exchange is stored as "" and a missing or blank bank code
                    // as "NA", so the popup always has text after the " : " prefix.
                    if (!c.has("CEXCHANGE") || c.getString("CEXCHANGE").trim().length() == 0) {
                        ledger.setExch("");
                    } else {
                        ledger.setExch(c.getString("CEXCHANGE"));
                    }
                    if (!c.has("CBANKCODE") || c.getString("CBANKCODE").trim().length() == 0) {
                        ledger.setBankCode("NA");
                    } else {
                        ledger.setBankCode(c.getString("CBANKCODE"));
                    }
                    if (c.has("CBOOKTYPECODE")) {
                        ledger.set_bookType(c.getString("CBOOKTYPECODE"));
                    } else {
                        ledger.set_bookType("");
                    }
                    if (c.has("NVALLAN")) {
                        ledger.set_settlement(dfs.format(Double.parseDouble(c.getString("NVALLAN"))));
                    } else {
                        ledger.set_settlement("");
                    }
                    // A value of "0" here comes from a JSON null after the replacement above, and
                    // is treated as no value, like a missing key.
                    if (c.has("DTRANSACTIONDATE") && !c.getString("DTRANSACTIONDATE").trim().equals("0")) {
                        ledger.set_tranDate(c.getString("DTRANSACTIONDATE"));
                    } else {
                        ledger.set_tranDate("");
                    }
                    if (c.has("NPRODUCTCODE")) {
                        ledger.set_productCode(c.getString("NPRODUCTCODE"));
                    } else {
                        ledger.set_productCode("");
                    }
                    if (c.has("CBRANCHCODE") && !c.getString("CBRANCHCODE").trim().equals("0")) {
                        ledger.set_branchCode(c.getString("CBRANCHCODE"));
                    } else {
                        ledger.set_branchCode("");
                    }
                    if (c.has("CBOOKTYPE") && !c.getString("CBOOKTYPE").trim().equals("0")) {
                        ledger.set_booktypeName(c.getString("CBOOKTYPE"));
                    } else {
                        ledger.set_booktypeName("");
                    }
                    ledgerList.add(ledger);
                }
                // Called on the worker thread; handler runs the display on the main thread.
                handler.sendEmptyMessage(1);
            } else {
                // No rows: shows the marquee, hides the result areas and releases the spinner,
                // touch block and refresh indicator, after a 50 ms delay on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            marqueeText.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            reportLayout.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 50);

            }
        } catch (Exception ex) {
            // Any parse failure, such as a missing required key or text that parseDouble cannot
            // read, ends the load and shows the error through AppUtils.showErrorToast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);
                    Context context = getContext();
                    AppUtils.showErrorToast(ex, context, 0);
                }
            }, 100);
        }
    }
    /**
     * Builds a new familyList from the "GT" array and signals handler1. Unlike parseList it does
     * no null replacement: each field counts as absent when the key is missing, its text is blank,
     * or getString returns "null", which it does for JSON null values.
     */
    public void parseFamilyList(String result) {
        try {
            JSONArray json_Arr = new JSONObject(result)
                    .getJSONArray("GT");
            if (json_Arr.length() != 0) {
                familyList = new ArrayList<FamilyFinacialGetSet>();
                // No locale is given here, so the balances use the device's default decimal
                // symbols, unlike the Locale.US format in parseList.
                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormat dfs = new DecimalFormat("#");
                for (int j = 0; j < json_Arr.length(); j++) {
                    FamilyFinacialGetSet familyFinacialGetSet = new FamilyFinacialGetSet();
                    JSONObject c = json_Arr.getJSONObject(j);

                    if (c.has("CCLIENTCODE") && !c.getString("CCLIENTCODE").trim().equals("") && !c.getString("CCLIENTCODE").equals("null"))
                        familyFinacialGetSet.set_Clientcode(c.getString("CCLIENTCODE"));
                    else
                        familyFinacialGetSet.set_Clientcode("");

                    if (c.has("CCLIENTNAME") && !c.getString("CCLIENTNAME").trim().equals("") && !c.getString("CCLIENTNAME").equals("null"))
                        familyFinacialGetSet.set_Clientname(c.getString("CCLIENTNAME").trim());
                    else
                        familyFinacialGetSet.set_Clientname("");

                    if (c.has("CPRODUCTDESCRIPTION") && !c.getString("CPRODUCTDESCRIPTION").trim().equals("") && !c.getString("CPRODUCTDESCRIPTION").equals("null"))
                        familyFinacialGetSet.set_Description(c.getString("CPRODUCTDESCRIPTION").trim());
                    else
                        familyFinacialGetSet.set_Description("");

                    // The product code is rounded to a whole number through "#", so "12.0" is
                    // stored as "12".
                    if (c.has("NPRODUCTCODE") && !c.getString("NPRODUCTCODE").trim().equals("") && !c.getString("NPRODUCTCODE").equals("null"))
                        familyFinacialGetSet.set_productCode((dfs.format(Double.parseDouble(c.getString("NPRODUCTCODE").trim()))));
                    else
                        familyFinacialGetSet.set_productCode("");

                    if (c.has("NLEDBALANCE") && !c.getString("NLEDBALANCE").trim().equals("") && !c.getString("NLEDBALANCE").equals("null"))
                        familyFinacialGetSet.set_Balance((df.format(Double.parseDouble(c.getString("NLEDBALANCE").trim()))));
                    else
                        familyFinacialGetSet.set_Balance("");

                    if (c.has("NFINALLEDBALANCE") && !c.getString("NFINALLEDBALANCE").trim().equals("") && !c.getString("NFINALLEDBALANCE").equals("null"))
                        familyFinacialGetSet.set_finalBal((df.format(Double.parseDouble(c.getString("NFINALLEDBALANCE").trim()))));
                    else
                        familyFinacialGetSet.set_finalBal("");

                    familyList.add(familyFinacialGetSet);

                }
                // Reached only after at least one row was added, which handler1's get(0) depends
                // on.
                handler1.sendEmptyMessage(1);
            } else {
                // No rows: a "No Record Found" alert whose OK button stops the spinner and clears
                // the touch block; the refresh indicator is left as it is.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog showAlert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                            showAlert.setTitle("Alert");
                            showAlert.setCancelable(false);
                            showAlert.setMessage("No Record Found");
                            showAlert.setIcon(R.drawable.spam);
                            showAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            showAlert.show();
                        } catch (Exception e) {
                        }
                    }
                }, 50);

            }
        } catch (Exception ex) {
            ex.getMessage();
            // A parse failure releases the spinner, touch block and refresh indicator without
            // showing a message.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    try {
                        loadingView.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 10);
        }
    }
}
