/*
 * Loads, filters and exports one client's ledger. Four triggers end in ServiceCall: the tab
 * becoming visible with a new client, the submit image, a swipe, and the PDF or Excel icon. Each
 * first sets requestType and exportSuffix, which later decide how the reply is shown. ServiceCall
 * blocks touches and calls getFinancialStatement on a worker thread. fileHandler then routes the
 * reply to an alert, a document download or parseLedger, and every finished path ends in
 * resetLoading on the main thread. The client in use is shared with the other tabs through
 * Constants.selClientCode.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.Ralvefen.CustomAdapter.CustAdaFinStat;
import com.Ralvefen.CustomAdapter.LdLedger;
import com.google.android.material.tabs.TabLayout;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Financial statement (ledger) of one client, the "Financial Statement" tab of the trial balance
 * and of the financial statement screens. On the trial balance the client is the one long-pressed
 * on the first tab and the period is Constants.NewUIdata; on the financial statement the user picks
 * the client and the period is Constants.UIdata. A long press on a voucher hands it to the
 * "Financial Details" tab through Constants.LongPressData.
 */
public class TrialTabTwoFrag extends Fragment implements View.OnClickListener {
    public View rootView;
    /**
     * This list is replaced as a whole on each successful load, on the main thread. While it is
     * empty, the PDF and Excel icons do nothing.
     */
    public ArrayList<LdLedger> ledgerList = new ArrayList<LdLedger>();
    /**
     * The adapter is null until the first load finishes. The search watcher's catch absorbs that
     * case.
     */
    public CustAdaFinStat statAdapter;
    public ListView statListView;
    public EditText clientCodeEdit, searchEdit;
    public TextView finalBalanceText, balanceLabel, periodLabel, marqueeText;
    public LinearLayout reportLayout, totalLayout;
    public RotateLoading loadingView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Amounts get two decimals, for example 1234.5 becomes "1234.50" and -80 becomes "-80.00".
     */
    public final DecimalFormat balanceFormat = new DecimalFormat("0.00");
    /**
     * requestType is "service" or "refresh"; a refresh keeps the report visible and shows a toast.
     * requestStatus becomes "stop" once the view is destroyed, so a late reply is dropped.
     * loadedClient is the last client asked for.
     */
    public String requestType = "", requestStatus = "", periodText = "", loadedClient = "";
    /**
     * "~PDF" or "~XLS" while a document is asked for; a "99~" reply is then a file, not rows.
     */
    public String exportSuffix = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trial_tab_two, container, false);
        clientCodeEdit = rootView.findViewById(R.id.txtselClientDet);
        searchEdit = rootView.findViewById(R.id.search);
        statListView = rootView.findViewById(R.id.lstFinStat);
        finalBalanceText = rootView.findViewById(R.id.txtgrm);
        balanceLabel = rootView.findViewById(R.id.lblgrm);
        periodLabel = rootView.findViewById(R.id.lblyrs);
        marqueeText = rootView.findViewById(R.id.lblmarquee);
        reportLayout = rootView.findViewById(R.id.reportLayout);
        totalLayout = rootView.findViewById(R.id.totalview);
        loadingView = rootView.findViewById(R.id.basic);
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        Button allClientsButton = rootView.findViewById(R.id.btnAllClients);
        // Typed client codes are forced to upper case.
        clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        allClientsButton.setOnClickListener(this);
        rootView.findViewById(R.id.imgSubmit).setOnClickListener(this);
        rootView.findViewById(R.id.pdf).setOnClickListener(this);
        rootView.findViewById(R.id.excel).setOnClickListener(this);
        if (!Constants.IsExcelEnabled) {
            rootView.findViewById(R.id.excel).setVisibility(View.GONE);
        }
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads rows rather than a document, so exportSuffix is cleared.
                // Emptying the search box also runs the watcher, which resets the filter.
                requestType = "refresh";
                exportSuffix = "";
                searchEdit.setText("");
                ServiceCall();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    // The text is lower-cased with the default locale before filtering. Typing
                    // before any load reaches a null adapter, and the exception is swallowed.
                    statAdapter.filter(searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // A long press packs the voucher as nine '|'-terminated fields (voucher, exchange, book
        // type, settlement, transaction date, product, branch, book type name, date) and opens the
        // next tab, which reads them.
        statListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row is taken from the adapter rather than from ledgerList, so the
                    // position matches the list as filtered.
                    LdLedger row = (LdLedger) statAdapter.getItem(position);
                    statAdapter.setSelectedIndex(position);
                    Constants.selVoucher = row.getVoucher();
                    Constants.LongPressData = row.getVoucher() + "|" + row.getExch() + "|" + row.get_bookType() + "|"
                            + row.get_settlement() + "|" + toUiDate(row.get_tranDate()) + "|" + row.get_productCode() + "|"
                            + row.get_branchCode() + "|" + row.get_booktypeName() + "|" + toUiDate(row.getDate()) + "|";
                    // The same fragment serves both screens. The parent fragment decides whose
                    // static tab strip is moved one tab to the right.
                    TabLayout tabs = getParentFragment() instanceof TrialUtilTab ? TrialUtilTab.tabLayout : FinanStUtilTab.tabLayout;
                    // On the last tab getTabAt returns null. The resulting exception is caught, so
                    // nothing happens.
                    tabs.getTabAt(tabs.getSelectedTabPosition() + 1).select();
                } catch (Exception e) {
                    e.getMessage();
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        // Until a ledger arrives, the message, the report and the totals all stay hidden.
        marqueeText.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * On the trial balance the client comes from the first tab's long press: reaching this tab
     * with a new client loads its ledger.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view may not exist yet when this is called, hence the null check. Example: a long
        // press on client A sets selClientCode to "A" while loadedClient is still "", so the
        // ledger loads. Coming back to this tab with "A" still selected does not load it again.
        if (isVisibleToUser && clientCodeEdit != null && getActivity() instanceof TrialBalanceMain
                && !Constants.selClientCode.isEmpty() && !Constants.selClientCode.equals(loadedClient)) {
            clientCodeEdit.setText(Constants.selClientCode);
            requestType = "service";
            exportSuffix = "";
            ServiceCall();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            // Passes the typed text as the search value and today's login date. ClientService is
            // handed the code field and the loader.
            new ClientService(getContext(), getActivity(), clientCodeEdit, loadingView).ServiceGetClientList(
                    clientCodeEdit.getText().toString().trim(), "Financial Statement", Constants.ConTodayDate, "", "");
        } else if (v.getId() == R.id.imgSubmit) {
            // An empty code stops here with an alert, before any request is made.
            if (clientCodeEdit.getText().toString().trim().isEmpty()) {
                AlertDialog alert = AppUtils.createMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme),
                        false, "Alert", "Please Select A/c Code", R.drawable.spam);
                alert.setButton("OK", (dialog, which) -> { });
                alert.show();
                return;
            }
            requestType = "service";
            exportSuffix = "";
            ServiceCall();
        } else if (!ledgerList.isEmpty()) {
            // PDF and Excel ask for the same ledger again as a document.
            requestType = "refresh";
            // Any click that is neither All Clients nor Submit is treated as an export, with PDF
            // checked first and Excel in every other case.
            exportSuffix = v.getId() == R.id.pdf ? "~PDF" : "~XLS";
            ServiceCall();
        }
    }

    /**
     * Asks getFinancialStatement for the ledger of the client in the field.
     */
    public void ServiceCall() {
        try {
            // Set before the thread starts, so that the worker's check in run sees "start" unless
            // onDestroyView has run since.
            requestStatus = "start";
            loadingView.start();
            // The whole window ignores touches until resetLoading clears the flag. This keeps a
            // second request from overlapping the first.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh or export leaves the current report on screen while the reply is awaited.
            if (!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            Constants.selClientCode = clientCodeEdit.getText().toString().trim();
            // Recording the client here keeps setUserVisibleHint from loading the same client
            // again.
            loadedClient = Constants.selClientCode;
            // "from|to|exchange|margin|segment|..." from the trial balance or the statement screen.
            String[] ui = (getActivity() instanceof TrialBalanceMain ? Constants.NewUIdata : Constants.UIdata).split("\\|", -1);
            periodText = ui[0] + "  to  " + ui[1];
            // The menu name carries the export suffix, for example "LD Financial Statement~PDF".
            // That is how the service is told to return a document instead of rows.
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                    {"lcStartTranDate", ui[0]}, {"lcEndTranDate", ui[1]}, {"lcExchangeCode", ui[2]},
                    {"lcIncludeMargin", ui[3]}, {"lcSegment", ui[4]},
                    {"lcMenuName", "LD Financial Statement" + exportSuffix},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            // Each name and value pair becomes one SOAP property, in the same order as the array.
            final PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            // The web service call runs off the main thread. Everything that touches views is
            // posted back to it, either here or inside showAlert.
            new Thread(new Runnable() {
                public void run() {
                    String response = AndroidUtils.callWebService("getFinancialStatement", properties);
                    if (requestStatus.equals("stop")) {
                        return;
                    }
                    // A session-expiry reply goes to the session alert and never reaches
                    // fileHandler.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        fileHandler(response);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
            // Also reached when Constants.NewUIdata or UIdata is too short, so the screen becomes
            // touchable again.
            resetLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Flags any reply still in flight so the worker returns instead of updating views that no
        // longer exist.
        requestStatus = "stop";
    }

    /**
     * Routes a reply: transport failure, "99~" rows or file, "01~" message, anything else as is.
     */
    private void fileHandler(final String response) {
        // Splitting with -1 keeps empty fields; for example "99~a~b" gives ["99", "a", "b"].
        final String[] parts = response.split("\\~", -1);
        try {
            // An empty reply, an exception name beginning with "java." or a DNS failure all count
            // as no connection.
            if (response.trim().isEmpty() || response.startsWith("java.") || response.contains("No address associated with hostname")) {
                showAlert("Server cannot be connected\nPlease Try Later");
            } else if (response.trim().startsWith("99~") && !exportSuffix.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        resetLoading();
                        // Only this exact reply means the report was sent out and there is no
                        // file. Any other "99~" reply hands its second field to DownloadDoc.
                        if (response.equals("99~Report has been shared to your registered contact details")) {
                            showAlert(parts[1]);
                        } else {
                            new DownloadDoc(getContext()).DownPdf(parts[1]);
                        }
                    }
                });
            } else if (response.trim().startsWith("99~")) {
                // Rows arrive as the third field, for example "99~x~{"GT":[...]}". parseLedger
                // runs here on the worker thread and posts its own view update.
                parseLedger(parts[2]);
            } else {
                // A leading "01~" is stripped, so "01~No Data" shows "No Data". The loader stops
                // only when the user taps OK.
                showAlert(response.startsWith("01~") ? response.trim().substring(3) : response.trim());
            }
        } catch (Exception e) {
            e.getMessage();
            // A parse failure shows no message; it only unlocks the screen.
            new Handler(Looper.getMainLooper()).post(this::resetLoading);
        }
    }

    /**
     * Ledger JSON ({"GT":[...]}); the last row's running balance is the final balance. An empty
     * list shows the marquee message instead of the report.
     */
    private void parseLedger(String result) throws Exception {
        // Every "null" in the text becomes "0". The "0" checks below then turn such fields into
        // empty strings.
        JSONArray rows = new JSONObject(result.replace("null", "0")).getJSONArray("GT");
        final ArrayList<LdLedger> list = new ArrayList<LdLedger>();
        double balance = 0.0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject json = rows.getJSONObject(i);
            LdLedger row = new LdLedger();
            row.setDate(json.getString("DDTOFTRAN"));
            row.setVoucher(json.getString("CVOUCHER"));
            // A missing amount is read as 0 and shown as "0.00". The fields read with getString
            // throw when absent, and fileHandler's catch handles that.
            row.setDrBal(balanceFormat.format(json.optDouble("NDAMOUNT", 0)));
            row.setCrBal(balanceFormat.format(json.optDouble("NCAMOUNT", 0)));
            row.setBalance(json.getString("NRUNNINGBALANCE"));
            row.setNarr(json.getString("CDESCRIPT"));
            row.setExch(json.optString("CEXCHANGE", "").trim());
            // An empty or absent bank code is stored as "NA".
            row.setBankCode(json.optString("CBANKCODE", "").trim().isEmpty() ? "NA" : json.getString("CBANKCODE"));
            row.set_bookType(json.optString("CBOOKTYPECODE", ""));
            // NVALLAN is written without decimals, for example 12345.0 becomes "12345".
            row.set_settlement(json.has("NVALLAN") ? new DecimalFormat("#").format(json.getDouble("NVALLAN")) : "");
            row.set_tranDate(json.optString("DTRANSACTIONDATE", "0").trim().equals("0") ? "" : json.getString("DTRANSACTIONDATE"));
            row.set_productCode(json.optString("NPRODUCTCODE", ""));
            row.set_branchCode(json.optString("CBRANCHCODE", "0").trim().equals("0") ? "" : json.getString("CBRANCHCODE"));
            row.set_booktypeName(json.optString("CBOOKTYPE", "0").trim().equals("0") ? "" : json.getString("CBOOKTYPE"));
            list.add(row);
            // The variable is overwritten on every row, so the last row's running balance ends up
            // as the final balance. A balance that is not numeric throws.
            balance = Double.parseDouble(row.getBalance());
        }
        // A final copy is needed for the posted Runnable to capture it. With no rows it stays 0.0.
        final double finalBalance = balance;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                resetLoading();
                ledgerList = list;
                boolean empty = list.isEmpty();
                marqueeText.setVisibility(empty ? View.VISIBLE : View.GONE);
                reportLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                totalLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                // A new adapter is built for every load. Any search text is therefore not
                // reapplied until the user types again.
                statAdapter = new CustAdaFinStat(getActivity(), ledgerList);
                statListView.setAdapter(statAdapter);
                if (requestType.equals("refresh")) {
                    Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                }
                // A negative balance is a credit, a positive one a debit.
                periodLabel.setText("From and To Date : " + periodText);
                // Examples: 250 gives "250.00 Dr", -75.5 gives "-75.50 Cr", and 0 gives "0.00"
                // with no suffix.
                finalBalanceText.setText(balanceFormat.format(finalBalance) + (finalBalance < 0 ? " Cr" : finalBalance > 0 ? " Dr" : ""));
                finalBalanceText.setTextColor(Color.parseColor(finalBalance < 0 ? "#B0C4FF" : finalBalance > 0 ? "#FD3131" : "#FFFFFF"));
                balanceLabel.setText(finalBalance < 0 ? "Final Credit  Balance : " : finalBalance > 0 ? "Final Debit Balance : " : "Final Balance : ");
            }
        });
    }

    /**
     * yyyy-MM-dd... as dd/MM/yyyy; empty stays empty.
     */
    private static String toUiDate(String date) throws Exception {
        // Null, or fewer than ten characters, gives "".
        if (date == null || date.trim().length() < 10) {
            return "";
        }
        // Only the first ten characters are parsed, so a time part is dropped. An unparseable
        // value throws ParseException, which the long-press handler's catch absorbs.
        return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date.trim().substring(0, 10)));
    }

    private void showAlert(final String message) {
        // The alert is posted to the main thread after 50 ms. The screen stays untouchable until
        // its OK button runs resetLoading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog dialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme),
                        false, "Alert", message, R.drawable.spam);
                dialog.setButton("OK", (d, which) -> resetLoading());
                dialog.show();
            }
        }, 50);
    }

    /**
     * Undoes everything ServiceCall started: the spinner, the touch block and the swipe indicator.
     * It must run on the main thread.
     */
    private void resetLoading() {
        loadingView.stop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        swipeRefresh.setRefreshing(false);
    }
}
