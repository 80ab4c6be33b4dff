package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpanMarginRep;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Span margin breakup of one client ("Client Span Margine Breakup") or one scrip ("Scrip Span
 * Margine Breakup", from Constants.ToolbarName): previous and current span, MVM and total margin
 * per F&O code, with search, PDF and Excel. Its handlers are the SpanMarginReport$N classes.
 */
public class SpanMarginReport extends AppCompatActivity implements View.OnClickListener {
    public ArrayList dataList = new ArrayList();
    public CustAdaSpanMarginRep adapter;
    public EditText clientCodeView, searchBox;
    public ImageView actionButton;
    public ListView reportList;
    public LinearLayout resultLayout;
    public RotateLoading loader;
    public SwipeRefreshLayout swipeRefresh;
    public Handler handler;
    /** "refresh" ends a load with the "Data Refreshed" toast. */
    public String refreshMode = "", status = "", errorMessage = "";
    public boolean downloadPdf = false, downloadExcel = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_span_margin_report);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        clientCodeView = findViewById(R.id.txtselClientDet);
        actionButton = findViewById(R.id.imgSubmit);
        searchBox = findViewById(R.id.search);
        reportList = findViewById(R.id.lstBrokList);
        resultLayout = findViewById(R.id.reportLayout);
        loader = findViewById(R.id.basic);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        if (isScripWise()) {
            clientCodeView.setHint("Please Select Scrip Code");
        }
        actionButton.setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        findViewById(R.id.pdf).setOnClickListener(new SpanMarginReport$2(this));
        findViewById(R.id.excel).setOnClickListener(new SpanMarginReport$3(this));
        swipeRefresh.setOnRefreshListener(new SpanMarginReport$4(this));
        searchBox.addTextChangedListener(new SpanMarginReport$5(this));
        handler = new SpanMarginReport$6(this);
        reportList.setOnItemClickListener(new SpanMarginReport$7(this));
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        resultLayout.setVisibility(View.INVISIBLE);
    }

    public boolean isScripWise() {
        return Constants.ToolbarName.trim().startsWith("Scrip");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            String filter = Constants.lastSelClient.equals(clientCodeView.getText().toString().trim()) ? "" : clientCodeView.getText().toString().trim();
            new ClientService(this, SpanMarginReport.this, clientCodeView, loader).ServiceGetClientList(filter,
                    isScripWise() ? "Span Margin Scrip List" : "Span Margin Client List", Constants.ConTodayDate, "", "");
        } else if (v.getId() == R.id.imgSubmit) {
            Constants.selClientCode = clientCodeView.getText().toString().trim();
            if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alert.setCancelable(false);
                alert.setTitle("Alert");
                alert.setMessage("Please Select A/c Code");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
                return;
            }
            loader.start();
            refreshMode = "service";
            downloadPdf = false;
            downloadExcel = false;
            searchBox.setText("");
            loadReport(this);
        }
    }

    /**
     * Asks getSpanMarginBreakup for the entered code; the menu name carries "~PDF" or "~XLS" when
     * a file is wanted. Controls stay disabled until a handler enables them again.
     */
    public static void loadReport(SpanMarginReport report) {
        try {
            report.status = "start";
            report.clientCodeView.setEnabled(false);
            report.actionButton.setEnabled(false);
            String code = report.isScripWise() ? Constants.selClientCode : AESUtils.et(Constants.selClientCode).trim();
            String menu = report.isScripWise() ? "Scrip Span Margin Breakup" : "Client Span Margin Breakup";
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcLoginDate", Constants.ConTodayDate}, {report.isScripWise() ? "lcScripCode" : "lcClientCode", code},
                    {"tnAngleselection", report.isScripWise() ? 2 : 1},
                    {"lcMenuName", menu + (report.downloadPdf ? "~PDF" : report.downloadExcel ? "~XLS" : "")}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            new Thread(new SpanMarginReport$9(report, "getSpanMarginBreakup", properties)).start();
        } catch (Exception e) {
            e.getMessage();
            report.loader.stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        status = "stop";
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new SpanMarginReport$13(this));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        popup.getMenu().findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        popup.show();
    }
}
