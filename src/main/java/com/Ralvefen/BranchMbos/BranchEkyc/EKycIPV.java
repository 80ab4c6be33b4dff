/*
 * Collects the in-person verifier's details and fills them from the first server record when one
 * is loaded. It sends them, with the login header and CCM pairs, to UpdateIPVDetails on a worker
 * thread. The date field shows Constants.ConTodayDate and is disabled, and the same constant is
 * what gets sent. Touch is blocked from submit until the reply is handled. Success hands off to
 * EKycOpenAccount.Prerequisite with the final message file; any other reply is shown in an alert.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

/**
 * In-person verification, opened from the dashboard when the firm asks for it: the branch records
 * who verified the client, with designation, organisation and employee code, on today's date.
 * After UpdateIPVDetails answers "99~" the closing message is shown as after the dashboard.
 */
public class EKycIPV extends AppCompatActivity {
    public EditText personName, designation, organisation, employeeCode, ipvDate;
    public Button submitButton, cancelButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_ipv);
        personName = findViewById(R.id.edtIpvPersonName);
        designation = findViewById(R.id.edtIpvDesignation);
        organisation = findViewById(R.id.edtIpvOrganisation);
        employeeCode = findViewById(R.id.edtIpvEmpCode);
        ipvDate = findViewById(R.id.edtIpvDate);
        submitButton = findViewById(R.id.btnSubmit);
        cancelButton = findViewById(R.id.btnCancel);
        progressBar = findViewById(R.id.pbIpv);
        ipvDate.setText(Constants.ConTodayDate);
        ipvDate.setEnabled(false);
        // A form saved earlier brings its verifier back.
        if (NewMainClass.arrayEKYCList != null && NewMainClass.arrayEKYCList.size() > 0) {
            EKYCAllDataGetSet row = NewMainClass.arrayEKYCList.get(0);
            personName.setText(row.getCNAMEOFPERSONDOINGIPV());
            designation.setText(row.getCIPVPERSONDESIGNATION());
            organisation.setText(row.getCORGPERSONIPV());
            employeeCode.setText(row.getCDOCIPVCODE());
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four text fields must be non-blank after trimming; the date is not checked
                // because it is fixed.
                if (AppUtils.trimmedEditText(personName).isEmpty() || AppUtils.trimmedEditText(designation).isEmpty()
                        || AppUtils.trimmedEditText(organisation).isEmpty() || AppUtils.trimmedEditText(employeeCode).isEmpty()) {
                    Toast.makeText(EKycIPV.this, "Please enter all details", Toast.LENGTH_SHORT).show();
                } else {
                    saveIpv();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void saveIpv() {
        progressBar.setVisibility(View.VISIBLE);
        // Blocks every touch until the reply handler clears the flag; the progress bar marks the
        // wait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        // If decryption failed above, the user name and password go out as null; the pairs are
        // sent in this order, with the CCM pairs last.
        String[][] values = {{"tcUserName", userName}, {"tcPassword", password}, {"tcFirmNumber", Constants.ConLDFirmNum},
                {"tcFinancialYear", Constants.ConLDFinYrs}, {"tcBranchId", Constants.ConBranchId}, {"tcDataString", Constants.LD_ConStr},
                {"tcFormcode", Constants.eKycFormNumber}, {"tcIpvPersonName", AppUtils.trimmedEditText(personName)},
                {"tcIpvDesignation", AppUtils.trimmedEditText(designation)}, {"tcIpvOrganisation", AppUtils.trimmedEditText(organisation)},
                {"tcIpvCode", AppUtils.trimmedEditText(employeeCode)}, {"tcIpvDate", Constants.ConTodayDate},
                {"lcCCMDataString", Constants.CCMDataString}, {"lcCCMUserName", Constants.CCMUserName}, {"lcCCMPassword", Constants.CCMPassword}};
        // One PropertyInfo per pair, in the same order as values.
        final PropertyInfo[] info = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            info[i] = new PropertyInfo();
            info[i].setName(values[i][0]);
            info[i].setValue(values[i][1]);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = AndroidUtils.callWebService("UpdateIPVDetails", info);
                // Returns without posting, so the progress bar and touch block stay as they were
                // set.
                if (reply.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(EKycIPV.this);
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Touch is restored before either outcome so the next screen or the alert
                        // can be used.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (reply.trim().startsWith("99~")) {
                            // The message file is named by joining Constants.Ekycdocument with
                            // /finalmsg.txt.
                            EKycOpenAccount.Prerequisite(EKycIPV.this, Constants.Ekycdocument + "/finalmsg.txt");
                        } else {
                            // An empty reply is treated as a connection failure; any other reply
                            // is shown trimmed, as the server sent it.
                            String message = reply.trim().isEmpty() ? "Could not connect to server, Please try again" : reply.trim();
                            AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(EKycIPV.this, R.style.MyAlertDialogTheme), false, "Alert", message, R.drawable.spam);
                            // Nothing more is needed on OK, since the loader and touch block were
                            // already cleared above.
                            alertDialog.setButton("OK", new NoOpDialogListener());
                            alertDialog.show();
                        }
                    }
                }, 100);
            }
        }).start();
    }
}
