/*
 * Looks up a client's unpledge requests. All Clients opens the client picker for the typed text.
 * Submit checks the code through RiskServiceCall.selectedClient and calls getdematdelrequeststatus
 * for today's date. On a reply, the third '~' field is stored in Constants.pledgePOA2 and
 * UnPledgeFragmentTab2 is placed in containerViewRak.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

/**
 * Unpledge requests of a client: the first getdematdelrequeststatus reply ("99~x~{json}") is kept
 * in Constants.pledgePOA2 and listed by UnPledgeFragmentTab2, which reloads it on refresh.
 */
public class UnPledgeMain extends AppCompatActivity implements View.OnClickListener {
    public EditText clientCodeInput;
    public RotateLoading loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pledge_ui);
        // Applies the shared theme to the root layout before the views are wired.
        RiskServiceCall.theme(findViewById(R.id.parentLayout));
        clientCodeInput = findViewById(R.id.txtselClientDet);
        loader = findViewById(R.id.basic);
        findViewById(R.id.imgSubmit).setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        // Cleared on every open, so a reply left from an earlier client is never listed.
        Constants.pledgePOA2 = "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeInput, loader).ServiceGetClientList(clientCodeInput.getText().toString().trim(),
                    "UnPledge Client List", Constants.ConTodayDate, "", "");
            return;
        }
        String code = RiskServiceCall.selectedClient(this, clientCodeInput.getText().toString());
        // A null code means the entry was rejected, and no request is made.
        if (code == null) {
            return;
        }
        Constants.selClientCode = code;
        // The same parameters UnPledgeFragmentTab2.getDematDelStatus sends.
        RiskServiceCall.start(this, loader, "getdematdelrequeststatus", RiskServiceCall.properties(
                "tcClientcode", RiskServiceCall.client(code), "tdEnddate", Constants.ConTodayDate, "tnAngleselection", 1,
                "tdStartdate", Constants.ConTodayDate), new RiskServiceCall.Callback() {
            public void onReply(String reply) {
                // Keeps the third field; for example "99~x~{json}" gives "{json}".
                Constants.pledgePOA2 = reply.split("\\~", -1)[2];
                getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new UnPledgeFragmentTab2()).commit();
            }
        });
    }
}
