/*
 * Fetches a client snapshot for a code that is typed or picked from the client list, and shows it
 * in tab pages. onClick either opens the client list, or checks the code, stores it in
 * Constants.selClientCode and sends ClientSnapShot with six named parameters through
 * RiskServiceCall.start. The reply is stored before a new RakUtilTab replaces the container, so
 * the pages it creates read the new snapshot.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Rakshak client snapshot: the ClientSnapShot reply for the chosen client is kept in
 * Constants.ConRak, which the RakUtilTab pages (utilization, FO details, stock, cash) read.
 */
public class RakshakMain extends AppCompatActivity implements View.OnClickListener {
    public EditText clientCodeInput;
    public RotateLoading loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rakshak_main);
        RiskServiceCall.theme(findViewById(R.id.parentLayout));
        clientCodeInput = findViewById(R.id.txtselClientDet);
        loader = findViewById(R.id.basic);
        findViewById(R.id.imgSubmit).setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            // The list search uses the typed text as it stands, empty or not.
            new ClientService(this, this, clientCodeInput, loader).ServiceGetClientList(clientCodeInput.getText().toString().trim(),
                    "Rakshak Client List", Constants.ConTodayDate, "", "");
            return;
        }
        String code = RiskServiceCall.selectedClient(this, clientCodeInput.getText().toString());
        // A null from selectedClient means no usable code, so no request is sent and the loader is
        // not started.
        if (code == null) {
            return;
        }
        // Stored before the request so screens opened later can read the same chosen client.
        Constants.selClientCode = code;
        // The same six parameters UtilizationFragment.refreshValue sends.
        Object[][] values = {{"lcUserName", "LDBO"}, {"lcPassword", "YOUR_SERVICE_PASSWORD"}, {"lcDataString", Constants.Rak_ConStr},
                {"lcBranchId", Constants.ConBranchId}, {"TransactionDt", Constants.ConTodayDate}, {"lcClientCode", RiskServiceCall.client(code)}};
        // Values are held as Object so they can be passed as they are; names are cast back to
        // String for PropertyInfo.
        PropertyInfo[] pi = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            pi[i] = new PropertyInfo();
            pi[i].setName((String) values[i][0]);
            pi[i].setValue(values[i][1]);
        }
        RiskServiceCall.start(this, loader, "ClientSnapShot", pi, new RiskServiceCall.Callback() {
            public void onReply(String reply) {
                // Stored before the fragment swap because the RakUtilTab pages read
                // Constants.ConRak, not this argument.
                Constants.ConRak = reply;
                getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new RakUtilTab()).commit();
            }
        });
    }
}
