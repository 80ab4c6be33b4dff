package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ContractAdapter;
import com.Ralvefen.CustomAdapter.ContractGetSet;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Contract notes issued between the dates ContractNoteUI put in Constants.UIdata ("start|end").
 * A tap opens the note (ViewPdf or ViewContract), a long press mails it to the client. Its
 * handlers are the ContractNoteReport$N classes.
 */
public class ContractNoteReport extends AppCompatActivity {
    public ArrayList<ContractGetSet> contractList = new ArrayList<ContractGetSet>();
    public ContractAdapter adapter;
    public ListView listView;
    public LinearLayout contentLayout, footerLayout;
    public RotateLoading loader;
    public Handler handler;
    public String response = "", state = "";
    /**
     * Which call the pending reply answers: "submitedcontract" (the list), "viewContract" or
     * "sendContract".
     */
    private String requestType = "";
    private String[] dates;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_note_report);
        if (savedInstanceState != null && Constants.LD_UID.isEmpty()) {
            FinancialStatementMain.restartApp(this);
            return;
        }
        dates = Constants.UIdata.split("\\|", -1);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        ((TextView) findViewById(R.id.lblyrs)).setText("From and To Date : " + dates[0] + "  to  " + dates[1]);
        loader = findViewById(R.id.basic);
        listView = findViewById(R.id.list);
        contentLayout = findViewById(R.id.reportLayout);
        footerLayout = findViewById(R.id.totalview);
        handler = new ContractNoteReport$2(this);
        final EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    adapter.filter(search.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                call("viewContract", (ContractGetSet) adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final ContractGetSet contract = (ContractGetSet) adapter.getItem(position);
                adapter.setSelectedIndex(position);
                AlertDialog dialog = AppUtils.createMessageDialog(new AlertDialog.Builder(ContractNoteReport.this, R.style.MyAlertDialogTheme),
                        false, "Alert", "Send contract note " + contract.get_contractNo() + " to the client's registered email ?", R.drawable.spam);
                dialog.setButton("NO", (d, which) -> { });
                dialog.setButton2("YES", (d, which) -> call("sendContract", contract));
                dialog.show();
                return true;
            }
        });
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        contentLayout.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        call("submitedcontract", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        state = "stop";
    }

    public static String getRequestType(ContractNoteReport report) {
        return report.requestType;
    }

    /**
     * Calls the service for the list (contract null), or to open or mail one contract note.
     */
    private void call(String type, ContractGetSet contract) {
        try {
            requestType = type;
            state = "start";
            loader.start();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            String method = type.equals("submitedcontract") ? "getContractNoteList" : type.equals("sendContract") ? "sendContractNote" : "getContractNote";
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcStartDate", dates[0]}, {"lcEndDate", dates[1]},
                    {"lcClientCode", contract == null ? "" : AESUtils.et(contract.get_clientCode()).trim()},
                    {"lcContractNo", contract == null ? "" : contract.get_contractNo()},
                    {"lcMenuName", Constants.ToolbarName}};
            PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            new Thread(new ContractNoteReport$8(this, method, properties)).start();
        } catch (Exception e) {
            e.getMessage();
            loader.stop();
        }
    }

    /**
     * Parses the contract note list ({"GT":[...]}) on the worker thread. Message 0 shows it; a
     * reply that does not parse sends message 1, the "Something went wrong" alert.
     */
    public static void handleSubmitted(ContractNoteReport report, String result) {
        try {
            JSONArray rows = new JSONObject(result).getJSONArray("GT");
            if (rows.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$9(report), 50);
                return;
            }
            ArrayList<ContractGetSet> list = new ArrayList<ContractGetSet>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject c = rows.getJSONObject(i);
                ContractGetSet contract = new ContractGetSet();
                contract.set_clientCode(c.getString("CCLIENTCODE"));
                contract.set_clientName(c.getString("CCLIENTNAME"));
                contract.set_contractNo(c.getString("CCONTRACTNO"));
                contract.set_tranDate(c.getString("DTRANDATE"));
                contract.set_exchange(c.getString("CEXCHANGE"));
                list.add(contract);
            }
            report.contractList = list;
            report.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.getMessage();
            report.handler.sendEmptyMessage(1);
        }
    }
}
