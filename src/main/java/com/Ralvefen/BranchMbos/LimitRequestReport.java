/*
 * Lets the user pick a client and load that client's limit requests. The all-clients button passes
 * the typed text to ClientService to list clients. The submit image checks the entry through
 * RiskServiceCall.selectedClient, keeps the code in Constants.selClientCode, and calls
 * GetClientLimitRequest with the client and today's date. The reply goes into
 * Constants.ServiceResp2 before LimitReqUtil replaces the container, so the tabs can read it.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

/**
 * Limit request: the limit types come from the GetLimitType reply the menu left in
 * Constants.ServiceResp; submitting a client asks GetClientLimitRequest for its limits and
 * requests ("99~pending~label~...~history", kept in Constants.ServiceResp2) and shows the
 * LimitReqUtil tabs.
 */
public class LimitRequestReport extends AppCompatActivity implements View.OnClickListener {
    public EditText clientCodeInput;
    public RotateLoading loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_request_report);
        RiskServiceCall.theme(findViewById(R.id.parentLayout));
        clientCodeInput = findViewById(R.id.txtselClientDet);
        loader = findViewById(R.id.basic);
        ((ImageView) findViewById(R.id.imgSubmit)).setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        // Cleared on every create, so the previous client's reply is not left for the tabs.
        Constants.ServiceResp2 = "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeInput, loader).ServiceGetClientList(clientCodeInput.getText().toString().trim(),
                    "Limit Request Client List", Constants.ConTodayDate, "", "");
            return;
        }
        String code = RiskServiceCall.selectedClient(this, clientCodeInput.getText().toString());
        // A null code means selectedClient refused the entry, and no request is sent.
        if (code == null) {
            return;
        }
        Constants.selClientCode = code;
        RiskServiceCall.start(this, loader, "GetClientLimitRequest", RiskServiceCall.properties(
                "cClientCode", RiskServiceCall.client(code), "lcLoginDate", Constants.ConTodayDate), new RiskServiceCall.Callback() {
            public void onReply(String reply) {
                // This is stored before the transaction below, because the tab fragments read it.
                Constants.ServiceResp2 = reply;
                // replace drops any LimitReqUtil from an earlier submit, so each reply gets new
                // tabs.
                getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new LimitReqUtil()).commit();
            }
        });
    }
}
