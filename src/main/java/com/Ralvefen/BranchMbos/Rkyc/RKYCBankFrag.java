/*
 * Runs the bank step of ReKYC as one fragment. Its state lives partly in its views and partly in
 * shared Constants fields: bankDocuments, bankData, RYCBankFileName and defaultBank. onCreateView
 * wires the views and fills them from the first NewKycActivity.ArryList row; if a record was saved
 * in this session, Constants.bankData then overwrites them. Leaving the IFSC field starts a lookup
 * on a worker thread. Save validates the form, uploads the chosen documents with
 * UploadDocimageData, and writes bankData and the E-sign flags only on a "99~" reply.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.EkycLookups;
import com.Ralvefen.CustomAdapter.RekycDataGetSet;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Bank step of the ReKYC flow, the counterpart of RKYCDematFrag: the client's bank record is shown,
 * a new IFSC is looked up for its bank, MICR and branch, and a save uploads the proofs first and then
 * keeps the record in Constants.bankData for the E-sign request.
 */
public class RKYCBankFrag extends Fragment {
    public View rootView;
    /**
     * Show the names of Constants.bankDocuments entries 0 and 1.
     */
    public TextView filename1, filename2;
    public EditText ifscField, micrField, bankNameField, branchField, accountNoField, nameAsPerBankField;
    public Spinner accountTypeSpinner;
    public CheckBox defaultBankCheck;
    public Button browseButton, saveButton;
    public ProgressBar progressBar;
    /** The client's bank code, or that of the IFSC looked up in this visit. */
    public String bankCode = "";
    /**
     * Holds "start" while a request runs and "stop" after onStop. Worker threads touch no view
     * unless it still reads "start".
     */
    public String RequestSent = "";
    /**
     * Spinner order: 0 is Savings and 1 is Current. bindData and restoreSavedData rely on these
     * positions.
     */
    public final String[] accountTypes = {"Savings", "Current"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_bank, container, false);
        try {
            // Marks the shared fragmentName so that a picked document is filed under this step.
            Constants.fragmentName = "bank";
            // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the
            // keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            ifscField = rootView.findViewById(R.id.edtBankIFSC);
            micrField = rootView.findViewById(R.id.edtBankMICR);
            bankNameField = rootView.findViewById(R.id.edtBankName);
            branchField = rootView.findViewById(R.id.edtBankBranch);
            accountNoField = rootView.findViewById(R.id.edtBankAccountNo);
            nameAsPerBankField = rootView.findViewById(R.id.edtNameAsPerBank);
            accountTypeSpinner = rootView.findViewById(R.id.spnBankAccountType);
            defaultBankCheck = rootView.findViewById(R.id.chkDefaultBank);
            browseButton = rootView.findViewById(R.id.btnBankDocumentBrowse);
            saveButton = rootView.findViewById(R.id.btnBankSave);
            filename1 = rootView.findViewById(R.id.txtDpFileName1);
            filename2 = rootView.findViewById(R.id.txtDpFileName2);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            if (!Constants.isDarkMOdeOn) {
                AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            } else {
                AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            }
            accountTypeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, accountTypes));
            // IFSC is forced to upper case and capped at 11 characters, the length that the focus
            // listener and saveValidation test for.
            ifscField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});
            nameAsPerBankField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(60)});
            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);

            // fragmentName is set again here because it is a shared static that other steps also
            // set.
            browseButton.setOnClickListener(v -> {
                // Two documents at most, one per file-name slot.
                if (Constants.bankDocuments.size() == 2) {
                    Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.fragmentName = "bank";
                    new NewKycActivity().showDialog(getActivity());
                }
            });
            // Removing document 0 moves document 1 up to index 0, so its name is copied into
            // filename1 and filename2 is hidden. For example, [A, B] shown as "a", "b" becomes [B]
            // shown as "b". With no documents left, filename1 hides too.
            filename1.setOnClickListener(v -> {
                filename2.setVisibility(View.GONE);
                if (Constants.bankDocuments.size() > 0) {
                    Constants.bankDocuments.remove(0);
                    filename1.setText(filename2.getText().toString().trim());
                    if (Constants.bankDocuments.size() == 0) {
                        filename1.setVisibility(View.GONE);
                    }
                }
            });
            // Removes document 1 and leaves filename1 as it is.
            filename2.setOnClickListener(v -> {
                filename2.setVisibility(View.GONE);
                Constants.bankDocuments.remove(1);
            });
            defaultBankCheck.setOnCheckedChangeListener((button, isChecked) -> Constants.defaultBank = isChecked ? "Y" : "N");
            // A full IFSC fills bank name, MICR and branch from the IFSC master.
            ifscField.setOnFocusChangeListener((v, hasFocus) -> {
                // A call is made only on losing focus with exactly 11 characters; a shorter entry
                // makes no call.
                if (!hasFocus && AppUtils.trimmedEditText(ifscField).length() == 11) {
                    ServiceCallIFSC(AppUtils.trimmedEditText(ifscField));
                }
            });
            saveButton.setOnClickListener(v -> saveValidation());

            // Server values are filled in first, so restoreSavedData can override them field by
            // field.
            bindData();
            // Data saved earlier in this session wins over the server record; without it, old
            // document picks are dropped.
            if (!Constants.bankData.isEmpty()) {
                restoreSavedData();
            } else {
                Constants.bankDocuments.clear();
            }
            // A pending bank request shows the alert and then locks the form.
            if (Constants.RekycPendingReqName.toLowerCase().contains("bank")) {
                alertMsg("Your Bank Modification Request is in process. Please wait till the requested modification is completed.");
                disableUI();
            }
            // A CENTITY of "N" locks the form without any message.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                disableUI();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes running lookup and upload threads drop their replies instead of updating the
        // views.
        RequestSent = "stop";
    }

    private void bindData() {
        RekycDataGetSet row = NewKycActivity.ArryList.get(0);
        bankCode = row.getCBANKCODE().trim();
        ifscField.setText(row.getCIFSCCODE().trim());
        micrField.setText(row.getCMICRCODE().trim());
        bankNameField.setText(row.getCBANKNAME().trim());
        branchField.setText(row.getCBANKBRANCH().trim());
        accountNoField.setText(row.getCBANKACNUMBER().trim());
        nameAsPerBankField.setText(row.getCNAMEASPERBANK().trim());
        // Any type starting with "c", such as "Current", selects position 1; everything else
        // selects Savings.
        accountTypeSpinner.setSelection(row.getCBANKACTYPE().trim().toLowerCase().startsWith("c") ? 1 : 0);
        defaultBankCheck.setChecked(row.getDEFAULTBANK().equalsIgnoreCase("Y"));
    }

    /**
     * Reads back Constants.bankData in the order saveBank writes it.
     */
    private void restoreSavedData() {
        // Removing "|" first makes the last field read "Y" rather than "Y|". Limit -1 keeps empty
        // fields so that the indexes 0 to 8 stay fixed. For example,
        // "B1~BANK~M~I~BR~123~Savings~NAME~Y|" gives data[0] = "B1" and data[8] = "Y".
        String[] data = Constants.bankData.replace("|", "").split("\\~", -1);
        bankCode = data[0];
        bankNameField.setText(data[1]);
        micrField.setText(data[2]);
        ifscField.setText(data[3]);
        branchField.setText(data[4]);
        accountNoField.setText(data[5]);
        // Compared with accountTypes[1] because saveBank writes the spinner's selected item text.
        accountTypeSpinner.setSelection(data[6].equals(accountTypes[1]) ? 1 : 0);
        nameAsPerBankField.setText(data[7]);
        defaultBankCheck.setChecked(data[8].equalsIgnoreCase("Y"));
        // ServiceUpload writes these "~"-joined names. With one document there is no second part,
        // and filename2 stays hidden.
        String[] names = Constants.RYCBankFileName.split("\\~", -1);
        filename1.setText(names[0]);
        filename1.setVisibility(names[0].isEmpty() ? View.GONE : View.VISIBLE);
        if (names.length > 1) {
            filename2.setText(names[1]);
            filename2.setVisibility(View.VISIBLE);
        }
    }

    private void disableUI() {
        ifscField.setEnabled(false);
        accountNoField.setEnabled(false);
        nameAsPerBankField.setEnabled(false);
        accountTypeSpinner.setEnabled(false);
        defaultBankCheck.setEnabled(false);
        browseButton.setEnabled(false);
        saveButton.setEnabled(false);
    }

    private void saveValidation() {
        // The checks run in order and stop at the first failure, so only one toast appears.
        if (AppUtils.trimmedEditText(ifscField).length() != 11) {
            Toast.makeText(getContext(), "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.trimmedEditText(bankNameField).isEmpty()) {
            Toast.makeText(getContext(), "Bank name cannot be empty", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.trimmedEditText(accountNoField).isEmpty()) {
            Toast.makeText(getContext(), "Account number cannot be empty", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.trimmedEditText(nameAsPerBankField).isEmpty()) {
            Toast.makeText(getContext(), "Name as per bank cannot be empty", Toast.LENGTH_SHORT).show();
        } else if (Constants.bankDocuments.size() <= 0) {
            Toast.makeText(getContext(), "Please upload atleast one bank proof", Toast.LENGTH_SHORT).show();
        } else {
            ServiceUpload();
        }
    }

    private void ServiceCallIFSC(final String ifsc) {
        progressBar.setVisibility(View.VISIBLE);
        // Set before the thread starts, so the thread sees "start" unless onStop runs in the
        // meantime.
        RequestSent = "start";
        new Thread(() -> {
            // A blocking lookup, run on the worker thread.
            final String reply = new EkycLookups(getActivity()).ServiceCallBankDetails(ifsc);
            if (!RequestSent.equalsIgnoreCase("start")) {
                return;
            }
            // The view updates run on the main looper after a 100 ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    if (reply.trim().startsWith("99~")) {
                        // Parses the JSON after the first "~" and reads the bank fields from the
                        // first object of its "GT" array, as in "99~{"GT":[{"CBANKCODE":...}]}".
                        JSONObject bank = new JSONObject(reply.split("\\~")[1]).getJSONArray("GT").getJSONObject(0);
                        // The looked-up bank code replaces the client's code, so a later save
                        // records the new bank.
                        bankCode = bank.optString("CBANKCODE").trim();
                        bankNameField.setText(bank.optString("CBANKNAME").trim());
                        micrField.setText(bank.optString("CMICRCODE").trim());
                        // The branch field is filled from CCITY.
                        branchField.setText(bank.optString("CCITY").trim());
                    } else {
                        // The lookup answers "" for an unknown IFSC as for a failed call.
                        bankNameField.setText("");
                        alertMsg("Please enter valid IFSC code");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }, 100);
        }).start();
    }

    private void ServiceUpload() {
        progressBar.setVisibility(View.VISIBLE);
        // Documents and names are joined with "~" in the same order, so document i pairs with name
        // i. For example, two picks give "docA~docB" and "a~b".
        String documents = Constants.bankDocuments.get(0);
        String names = filename1.getText().toString();
        if (Constants.bankDocuments.size() > 1) {
            documents = documents + "~" + Constants.bankDocuments.get(1);
            names = names + "~" + filename2.getText().toString();
        }
        // Stored before the upload, but restoreSavedData reads it only once bankData has been
        // saved.
        Constants.RYCBankFileName = names;
        RequestSent = "start";
        final PropertyInfo[] info = {new PropertyInfo(), new PropertyInfo()};
        info[0].setName("lcBase64");
        info[0].setValue(documents);
        info[1].setName("tcFileName");
        info[1].setValue(names);
        new Thread(() -> {
            final String reply = AndroidUtils.callWebService("UploadDocimageData", info);
            if (!RequestSent.equalsIgnoreCase("start")) {
                return;
            }
            // An expired session goes to sessionAlert and skips the post below.
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
                // Only a "99~" reply writes the record. An empty reply shows the connection
                // message, and any other reply is shown as it came.
                if (reply.trim().startsWith("99~")) {
                    saveBank();
                } else {
                    alertMsg(reply.trim().isEmpty() ? "Could not connnect to server. Please try again Later" : reply.trim());
                }
            }, 100);
        }).start();
    }

    /**
     * Keeps the record as "~"-separated fields ending with "|": bank code, bank name, MICR, IFSC,
     * branch, account number, account type, name as per bank, default flag.
     */
    private void saveBank() {
        // For example, a checked box with Savings gives
        // "B1~NAME~MICR~IFSC~BRANCH~ACNO~Savings~HOLDER~Y|". restoreSavedData depends on this
        // field order.
        Constants.bankData = bankCode + "~" + AppUtils.trimmedEditText(bankNameField) + "~" + AppUtils.trimmedEditText(micrField)
                + "~" + AppUtils.trimmedEditText(ifscField) + "~" + AppUtils.trimmedEditText(branchField) + "~"
                + AppUtils.trimmedEditText(accountNoField) + "~" + accountTypeSpinner.getSelectedItem() + "~"
                + AppUtils.trimmedEditText(nameAsPerBankField) + "~" + (defaultBankCheck.isChecked() ? "Y" : "N") + "|";
        // Marks the bank step as done and lets the E-sign request go ahead.
        Constants.enableESign = true;
        Constants.rkycBankFlag = "1";
        alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
    }

    public void alertMsg(String msg) {
        AlertDialog dialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);
        dialog.setButton("OK", new NoOpClickListener());
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
    }
}
