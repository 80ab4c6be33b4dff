/*
 * Loads POA pledge details for one client and prepares the pledge screen. Submit checks the client
 * field through RiskServiceCall.selectedClient, stores the client and today's date in Constants,
 * and calls getPoaPledgeDetails; the reply's pledgee list fills the spinner and its stock field is
 * handed over before PoPledgeFragment1 is shown. The spinner listener and the reply handler share
 * the pledgees list, whose indexes match the spinner positions.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.POAPledgeUIGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POA to margin pledge: getPoaPledgeDetails answers "99~{poa stocks}~{pledgees}" for the chosen
 * client. The stocks go to Constants.pledgePOA1 for PoPledgeFragment1, the pledgee picked in the
 * spinner to Constants.poPledgeDPID / poPledgeDPCODE, which the pledge request sends.
 */
public class POAPledgeUI extends AppCompatActivity implements View.OnClickListener {
    public EditText clientCodeInput;
    public Spinner pledgeeSpinner;
    public RotateLoading loader;
    /**
     * Index i here is spinner position i, since names are added in the same loop; the list is
     * replaced whole on every reply.
     */
    public ArrayList<POAPledgeUIGetSet> pledgees = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poapledge_ui);
        RiskServiceCall.theme(findViewById(R.id.parentLayout));
        clientCodeInput = findViewById(R.id.txtselClientDet);
        pledgeeSpinner = findViewById(R.id.spnPledgee);
        loader = findViewById(R.id.basic);
        findViewById(R.id.imgSubmit).setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        pledgeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads by position, so pledgees has to be replaced before a new adapter is set,
                // as onReply does.
                Constants.poPledgeDPID = pledgees.get(position).get_CDPID();
                Constants.poPledgeDPCODE = pledgees.get(position).get_CDPCODE();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Cleared on each creation so no stock data from an earlier client is left for the
        // fragment.
        Constants.pledgePOA1 = "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            // Only the client list is requested by this button; pledge details wait for submit.
            new ClientService(this, this, clientCodeInput, loader).ServiceGetClientList(clientCodeInput.getText().toString().trim(),
                    "POA Pledge Client List", Constants.ConTodayDate, "", "");
            return;
        }
        String code = RiskServiceCall.selectedClient(this, clientCodeInput.getText().toString());
        if (code == null) {
            // A null code stops here with no call made and Constants left unchanged.
            return;
        }
        Constants.selClientCode = code;
        Constants.POPledgeTranaactionDate = Constants.ConTodayDate;
        RiskServiceCall.start(this, loader, "getPoaPledgeDetails", RiskServiceCall.properties(
                "tcClientcode", RiskServiceCall.client(code), "tcTransactiondate", Constants.ConTodayDate), new RiskServiceCall.Callback() {
            public void onReply(String reply) {
                String[] parts = reply.split("\\~", -1);
                pledgees = new ArrayList<>();
                // Cleared first, so when the pledgee part is missing or empty the pledge request
                // carries empty DP values instead of the previous client's.
                Constants.poPledgeDPID = "";
                Constants.poPledgeDPCODE = "";
                ArrayList<String> names = new ArrayList<>();
                try {
                    // Field 2 holds the pledgees; with fewer than three fields parts[2] throws,
                    // the catch leaves names empty and the spinner shows nothing.
                    JSONArray array = new JSONObject(parts[2]).getJSONArray("GT");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        POAPledgeUIGetSet p = new POAPledgeUIGetSet();
                        p.set_CDPID(o.optString("CDPID").trim());
                        p.set_CDPCODE(o.optString("CDPCODE").trim());
                        p.set_CPLEDGEENAME(o.optString("CPLEDGEENAME").trim());
                        pledgees.add(p);
                        names.add(p.get_CPLEDGEENAME());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                pledgeeSpinner.setAdapter(new ArrayAdapter<>(POAPledgeUI.this, R.layout.spinner_item, names));
                Constants.pledgePOA1 = parts[1];
                Constants.pledgeStatus = false;
                Constants.firstCall = true;
                // The flags above are set before the replace so the new fragment sees them when it
                // is created; replace drops any fragment shown for an earlier client.
                getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new PoPledgeFragment1()).commit();
            }
        });
    }
}
