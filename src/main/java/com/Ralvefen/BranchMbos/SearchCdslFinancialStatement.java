/*
 * Screen that searches depository clients for the financial statement report and hands the chosen
 * account code back through a shared constant. onCreate wires the views and then either waits for
 * the search button or, when Constants.reportType is "allC", searches at once with empty text.
 * CDSLClientService receives this screen, pickedCode and the loader for each search. When any text
 * lands in pickedCode, the watcher copies it, trimmed, into Constants.selClientCode and closes the
 * screen.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.CDSLClientService;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

/**
 * Client search of the depository financial statement. With Constants.reportType "allC" it lists
 * every client at once; otherwise the typed text narrows the search. The picked account code goes
 * back to the report through Constants.selClientCode.
 */
public class SearchCdslFinancialStatement extends AppCompatActivity {
    public EditText searchText, pickedCode;
    public RotateLoading loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cdsl_financial_statement);
        searchText = findViewById(R.id.search);
        pickedCode = findViewById(R.id.txtselClientDet);
        loader = findViewById(R.id.basic);
        Button searchButton = findViewById(R.id.btnAllClients);
        // The picker (CDSLNewAlert) writes the chosen code into the hidden pickedCode field.
        pickedCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                Constants.selClientCode = s.toString().trim();
                // finish runs on every change to pickedCode, so the first text written there ends
                // the screen, and selClientCode is already set by then.
                finish();
            }
        });
        searchButton.setOnClickListener(v -> search(searchText.getText().toString().trim()));
        if (Constants.reportType.equals("allC")) {
            search("");
        }
    }

    private void search(String text) {
        // The trimmed search text goes in as both the first and the third argument, so with "allC"
        // both are empty.
        new CDSLClientService(this, this, pickedCode, loader).ServiceGetClientList(text, "NSDL FinStatement Client", text, "", "");
    }
}
