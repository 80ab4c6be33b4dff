package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaCashTrades;
import com.Ralvefen.CustomAdapter.NCST;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Cash trades of one day ("Cash" and "Scrip Cash" trade menus). NTradesUI hands over
 * "date|order" in Constants.UIdata; the client is picked here. Its handlers are the CashTrades$N
 * classes.
 */
public class CashTrades extends AppCompatActivity implements View.OnClickListener {
    public ArrayList<NCST> tradeList = new ArrayList<NCST>();
    public CustAdaCashTrades adapter;
    public ListView tradeListView;
    public EditText searchEditText;
    public EditText clientCodeEdit;
    public RotateLoading loader;
    /**
     * The report area (list and search box), shown once trades have arrived.
     */
    public LinearLayout loadingView;
    public SwipeRefreshLayout swipeRefresh;
    public Handler handler;
    /**
     * "refresh" keeps the list on screen while reloading and ends with a "Data Refreshed" toast.
     */
    public String requestType = "";
    public String state = "";
    public String lastResponse = "";
    /**
     * isReportMode asks for the trades as PDF, isSearchMode as Excel; either makes a "99~" reply a
     * file to download (or the notice that it was shared) instead of trade rows.
     */
    public boolean isReportMode = false;
    public boolean isSearchMode = false;
    public String[] uiParts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_trades);
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
        }
        uiParts = Constants.UIdata.split("\\|", -1);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.TradeMenuName.equals("Scrip Cash") ? "Scrip Cash Trades" : "Client Cash Trades");
        ((TextView) findViewById(R.id.lblyrs)).setText("Trade Date : " + uiParts[0]);
        loader = findViewById(R.id.basic);
        tradeListView = findViewById(R.id.lstNcsList);
        searchEditText = findViewById(R.id.search);
        clientCodeEdit = findViewById(R.id.txtselClientDet);
        loadingView = findViewById(R.id.reportLayout);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((ImageView) findViewById(R.id.imgSubmit)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.pdf)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.excel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnAllClients)).setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new CashTrades$4(this));
        searchEditText.addTextChangedListener(new CashTrades$5(this));
        handler = new CashTrades$6(this);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        Constants.clientList.clear();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeEdit, loader).ServiceGetClientList(clientCodeEdit.getText().toString().trim(),
                    "Cash Trades", Constants.ConTodayDate, "", "");
            return;
        }
        // The export icons only act once trades are on screen; they ask again for the same trades.
        if (v.getId() != R.id.imgSubmit && tradeList.isEmpty()) {
            return;
        }
        requestType = v.getId() == R.id.imgSubmit ? "service" : "refresh";
        isReportMode = v.getId() == R.id.pdf;
        isSearchMode = v.getId() == R.id.excel;
        loader.start();
        reloadTrades(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        state = "stop";
    }

    /**
     * Asks getCashTrades for the day's trades of the client in the field (all clients when it is
     * empty), ordered as chosen on NTradesUI.
     */
    public static void reloadTrades(CashTrades trades) {
        try {
            trades.state = "start";
            trades.lastResponse = "";
            trades.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!trades.requestType.equals("refresh")) {
                trades.loadingView.setVisibility(View.GONE);
            }
            Constants.selClientCode = trades.clientCodeEdit.getText().toString().trim();
            String menu = Constants.TradeMenuName + (trades.isReportMode ? "~PDF" : trades.isSearchMode ? "~XLS" : "");
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()}, {"tcTrandate", trades.uiParts[0]},
                    {"tcOrderBy", trades.uiParts[1]}, {"lcMenuName", menu},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            new Thread(new CashTrades$8(trades, "getCashTrades", properties)).start();
        } catch (Exception e) {
            e.getMessage();
            trades.loader.stop();
        }
    }

    /**
     * Parses the trades JSON ({"GT":[...]}) on the worker thread; an empty list shows "No Record
     * Found".
     */
    public static void showTradeDetail(CashTrades trades, String result) {
        try {
            JSONArray rows = new JSONObject(result).getJSONArray("GT");
            if (rows.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new CashTrades$9(trades), 50);
                return;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            ArrayList<NCST> list = new ArrayList<NCST>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject c = rows.getJSONObject(i);
                NCST trade = new NCST();
                trade.set_scrpCode(c.getString("CSCRIPCODE"));
                trade.set_scripName(c.getString("CSCRIPNAME"));
                trade.set_orderNo(c.getString("CORDERNO"));
                trade.set_tradeNo(c.getString("CTRADENO"));
                trade.set_time(c.getString("CTRADETIME"));
                trade.set_Qty(c.getString("NQUANTITY"));
                trade.set_marketRate(df.format(c.getDouble("NMARKETRATE")));
                trade.set_netRate(df.format(c.getDouble("NNETRATE")));
                trade.set_Amt(df.format(c.getDouble("NAMOUNT")));
                list.add(trade);
            }
            trades.tradeList = list;
            trades.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    trades.loader.stop();
                    trades.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    trades.swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }
}
