package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaFinStat;
import com.Ralvefen.CustomAdapter.LdLedger;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Ledger (financial statement) of the client long-pressed on the trial balance report. The period
 * and exchange come from Constants.NewUIdata ("from|to|exchange||segment"); the client from
 * Constants.selClientCode. Its handlers are the FinancialReport$N classes.
 */
public class FinancialReport extends AppCompatActivity {
    public ArrayList<LdLedger> items = new ArrayList<LdLedger>();
    public CustAdaFinStat adapter;
    public ListView listView;
    public EditText searchView;
    public TextView balanceLabel, balanceView, dateRangeView;
    public LinearLayout summaryLayout, listLayout;
    public RotateLoading progress;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * "refresh" keeps the list on screen while reloading and ends with a "Data Refreshed" toast.
     */
    public String action = "";
    /**
     * Set while a PDF is asked for: a "99~" reply is then a file to download, not ledger rows.
     */
    public boolean shareMode = false;
    public String status = "", response = "", dateRange = "";
    public double balance = 0.0;
    public final DecimalFormat formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_report);
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.selClientCode + " - " + Constants.selClientName);
        progress = findViewById(R.id.basic);
        listView = findViewById(R.id.lstFinStat);
        searchView = findViewById(R.id.search);
        balanceLabel = findViewById(R.id.lblgrm);
        balanceView = findViewById(R.id.txtgrm);
        dateRangeView = findViewById(R.id.lblyrs);
        summaryLayout = findViewById(R.id.totalview);
        listLayout = findViewById(R.id.reportLayout);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        ImageView pdfImage = findViewById(R.id.pdf);
        pdfImage.setOnClickListener(new FinancialReport$2(this));
        swipeRefresh.setOnRefreshListener(new FinancialReport$3(this));
        searchView.addTextChangedListener(new FinancialReport$4(this));
        handler = new FinancialReport$5(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetail((LdLedger) adapter.getItem(position));
            }
        });
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        action = "service";
        progress.start();
        loadData(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        status = "stop";
    }

    /**
     * Asks getFinancialStatement for the ledger, or for its PDF in share mode. Touches are blocked
     * until a handler clears the flag.
     */
    public static void loadData(FinancialReport report) {
        try {
            report.status = "start";
            report.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!report.action.equals("refresh")) {
                report.summaryLayout.setVisibility(View.INVISIBLE);
                report.listLayout.setVisibility(View.INVISIBLE);
            }
            String[] ui = Constants.NewUIdata.split("\\|", -1);
            report.dateRange = ui[0] + "  to  " + ui[1];
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                    {"lcStartTranDate", ui[0]}, {"lcEndTranDate", ui[1]}, {"lcExchangeCode", ui[2]},
                    {"lcIncludeMargin", ui[3]}, {"lcSegment", ui[4]},
                    {"lcMenuName", report.shareMode ? "LD Financial Statement~PDF" : "LD Financial Statement"},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            new Thread(new FinancialReport$7(report, "getFinancialStatement", properties)).start();
        } catch (Exception e) {
            e.getMessage();
            report.progress.stop();
        }
    }

    /**
     * Parses the ledger JSON ({"GT":[...]}) on the worker thread. The last row's running balance
     * is the final balance; an empty list shows "No Record Found".
     */
    public static void showMessage(FinancialReport report, String result) {
        try {
            JSONArray rows = new JSONObject(result.replace("null", "0")).getJSONArray("GT");
            if (rows.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$8(report), 50);
                return;
            }
            ArrayList<LdLedger> list = new ArrayList<LdLedger>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject c = rows.getJSONObject(i);
                LdLedger row = new LdLedger();
                row.setDate(c.getString("DDTOFTRAN"));
                row.setVoucher(c.getString("CVOUCHER"));
                row.setDrBal(report.formatter.format(c.optDouble("NDAMOUNT", 0)));
                row.setCrBal(report.formatter.format(c.optDouble("NCAMOUNT", 0)));
                row.setBalance(c.getString("NRUNNINGBALANCE"));
                row.setNarr(c.getString("CDESCRIPT"));
                row.setExch(c.optString("CEXCHANGE", "").trim());
                row.setBankCode(c.optString("CBANKCODE", "").trim().isEmpty() ? "NA" : c.getString("CBANKCODE"));
                list.add(row);
                report.balance = Double.parseDouble(report.formatter.format(Double.parseDouble(row.getBalance())));
            }
            report.items = list;
            report.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    report.progress.stop();
                    report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    report.swipeRefresh.setRefreshing(false);
                    AppUtils.showErrorToast(e, report, 0);
                }
            }, 100);
        }
    }

    /**
     * Popup with the full voucher of a tapped row.
     */
    private void showDetail(LdLedger row) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.popup_ldfinancial_detailview);
        ((TextView) dialog.findViewById(R.id.lblDate)).setText(row.getDate());
        ((TextView) dialog.findViewById(R.id.lblVoucher)).setText(row.getVoucher());
        boolean debit = Double.parseDouble(row.getCrBal()) == 0.0;
        TextView amount = dialog.findViewById(R.id.lblDrCrBal);
        amount.setText(debit ? row.getDrBal() : row.getCrBal());
        amount.setTextColor(Color.parseColor(debit ? "#FD3131" : "#B0C4FF"));
        ((TextView) dialog.findViewById(R.id.lblBalance)).setText(row.getBalance());
        ((TextView) dialog.findViewById(R.id.Narr)).setText(row.getNarr());
        ((TextView) dialog.findViewById(R.id.txtNarration)).setText(" : " + row.getNarr().trim());
        ((TextView) dialog.findViewById(R.id.txtFExch)).setText(" : " + row.getExch());
        ((TextView) dialog.findViewById(R.id.txtBankCd)).setText(" : " + row.getBankCode());
        dialog.show();
    }
}
