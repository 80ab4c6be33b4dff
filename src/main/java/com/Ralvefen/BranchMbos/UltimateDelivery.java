/*
 * Loads a client's ultimate delivery report and shows it in a searchable list. loadReport blocks
 * touches, builds the SOAP parameters and runs DeliveryReportTask on a new thread. parseList turns
 * the reply into UltDel rows and signals DeliveryReportHandler with message 1, or posts
 * NoRecordAlert. The refresh listener, search watcher and PDF listener are separate classes that
 * are handed this activity and work through its public fields. status is "start" while a request
 * runs and "stop" after going back.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustomUltiDelRep;
import com.Ralvefen.CustomAdapter.UltDel;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ultimate delivery of the selected client (Constants.selClientCode) as one list: net stock, what
 * is still to be delivered or received, and the market value of each scrip. DeliveryReportTask
 * asks NetFinalDelivery and DeliveryReportHandler shows the rows; the PDF button shares the report.
 */
public class UltimateDelivery extends AppCompatActivity {

    public EditText searchEdit;
    public LinearLayout reportLayout;
    public RotateLoading loader;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public CustomUltiDelRep adapter;
    /**
     * The list is replaced only when a reply has at least one row, so an empty or failed reply
     * leaves the previous rows in place.
     */
    public List deliveryList = new ArrayList();
    public String loadType = "service";
    /**
     * When set, the menu name gets "~PDF" appended and the service is asked for the document
     * instead of rows.
     */
    public boolean sharePdf = false;
    public String totalValue = "";
    public String response = "";
    public String status = "";
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utimate_delivery);
        ((TextView) findViewById(R.id.toolTitlenew)).setText("Ultimate Delivery " + Constants.selClientCode);
        searchEdit = findViewById(R.id.search);
        reportLayout = findViewById(R.id.reportLayout);
        loader = findViewById(R.id.basic);
        listView = findViewById(R.id.lstUltDel);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        handler = new DeliveryReportHandler(this);
        swipeRefresh.setOnRefreshListener(new DeliveryRefreshListener(this));
        searchEdit.addTextChangedListener(new DeliverySearchWatcher(this));
        findViewById(R.id.pdf).setOnClickListener(new PdfShareClickListener(this));
        loadReport(this);
    }

    /** Asks for the report: its rows, or with sharePdf set its PDF. */
    public static void loadReport(UltimateDelivery delivery) {
        try {
            delivery.loader.start();
            // Touches stay blocked until the code that handles the reply clears the flag.
            delivery.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            String[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                    {"lcPoaorilliquiddate", Constants.ConTodayDate}, {"lnProductGroup", "0"}, {"lcMainString", ""},
                    {"lcScripFilter", ""}, {"lnLoginFirm", "0"}, {"lcProductFilter", ""}, {"lnOnlyMismatch", "0"},
                    {"lcMenuName", "Client Ultimate Delivery" + (delivery.sharePdf ? "~PDF" : "")},
                    {"lcEmailpdf", Constants.EmailPDF}, {"lcWhatsappPDF", Constants.WhatsAppPDF}};
            PropertyInfo[] params = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                params[i] = new PropertyInfo();
                params[i].setName(values[i][0]);
                params[i].setValue(values[i][1]);
            }
            // Set just before the worker starts. onBackPressed later sets it to "stop".
            delivery.status = "start";
            new Thread(new DeliveryReportTask(delivery, "NetFinalDelivery", params)).start();
        } catch (Exception e) {
            // A failure while building the request stops only the spinner; no thread is started.
            delivery.loader.stop();
        }
    }

    /**
     * Runs on the worker thread: turns the "GT" rows into the delivery list and hands it to the
     * handler (message 1), or tells the user there are no rows.
     */
    public void parseList(String json) {
        try {
            // Any JSON error, including a missing "GT", lands in the catch and shows the same
            // no-record alert.
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            ArrayList list = new ArrayList();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                UltDel item = new UltDel();
                // Text fields default to "" and numeric fields to "0", so a missing column never
                // fails the row.
                item.setscrpCode(row.optString("CSCRIPCODE").trim());
                item.setCShortScript(row.optString("CSHORTSCRIP").trim());
                item.setNetStock(row.optString("NNETSTOCK", "0"));
                item.setToDel(row.optString("NTODEL", "0"));
                item.setToRec(row.optString("NTOREC", "0"));
                item.setMktrate(row.optString("NMARKETRATE", "0"));
                item.setMarketValue(row.optString("NNETSTOCKVALUE", "0"));
                list.add(item);
            }
            if (list.isEmpty()) {
                // The alert touches views, so it is posted to the main thread from the worker.
                new Handler(Looper.getMainLooper()).post(new NoRecordAlert(this));
                return;
            }
            deliveryList = list;
            // The list is assigned before the message is sent, so the handler reads the new rows.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new NoRecordAlert(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the request as abandoned once the activity is leaving.
        status = "stop";
    }
}
