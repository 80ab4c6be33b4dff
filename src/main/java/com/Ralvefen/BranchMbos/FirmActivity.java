/*
 * Shows a one-row list made from the signed-in firm number and name. Tapping the row records that
 * firm for the new account opening and replaces this screen with EKycOpenAccount.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.BranchMbos.BranchEkyc.EKycOpenAccount;
import com.Ralvefen.Common.Constants;

/**
 * Where a cancelled account opening lands: lists the firm the branch user is signed in to; picking
 * it starts a new account opening for that firm.
 */
public class FirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm);
        ListView firmList = findViewById(R.id.lstFirmName);
        // The list always holds exactly one entry, so any click, at any position, picks the
        // signed-in firm.
        final String[] firms = {Constants.ConLDFirmNum + " - " + Constants.FirmName};
        firmList.setAdapter(new ArrayAdapter<>(this, R.layout.firm_list_row, R.id.txtFirmName, firms));
        firmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before EKycOpenAccount starts, so the chosen firm is already in the shared
                // field when that screen opens.
                Constants.EkycFirmNumber = Constants.ConLDFirmNum;
                startActivity(new Intent(FirmActivity.this, EKycOpenAccount.class));
                // finish() takes this screen off the back stack, so Back from the new opening does
                // not return here.
                finish();
            }
        });
    }
}
