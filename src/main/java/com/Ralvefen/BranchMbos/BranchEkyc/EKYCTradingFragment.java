/*
 * Shows the segment checkboxes and the scheme, DP and POA spinners. It loads the scheme and DP
 * lookups on a worker thread and then fills the form from session data or from the first server
 * record. The load order matters: bindData maps saved codes to spinner positions through the
 * lookup lists, so it runs only after both are filled. Saving builds a nine-field tilde string and
 * sends it, with the login header and CCM pairs, to UpdateSegmentDetails off the main thread. On
 * success the string is stored in Constants so later opens restore it.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.EkycLookups;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Trading and segment step: the segments the client trades in, the brokerage scheme, whether the
 * client already holds a demat account (and with which DP) and the POA flag. Saved through
 * UpdateSegmentDetails; a "99~" reply marks the step complete.
 */
public class EKYCTradingFragment extends Fragment {
    public View rootView;
    public CheckBox chkEquity, chkFutures, chkCurrency, chkCommodity, chkMutual;
    public Spinner spbrokSchme, spExistingDP, spSelectDp, spPOAFlag;
    public Button btnSave;
    public ProgressBar progressBar;
    /**
     * Parallel lists: spinner position i shows schemeNames[i] and maps back to schemeCodes[i].
     */
    public final ArrayList<String> schemeCodes = new ArrayList<>(), schemeNames = new ArrayList<>();
    /**
     * Same pairing for the DP spinner and its codes.
     */
    public final ArrayList<String> dpCodes = new ArrayList<>(), dpNames = new ArrayList<>();
    /**
     * Index 0 is No and index 1 is Yes. The code reads and sets these spinners by position, so
     * this order must not change.
     */
    public final String[] yesNo = {"No", "Yes"};
    /**
     * Last string built by saveSegments; read again when the reply arrives so it can be stored.
     */
    public String segmentData = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_e_k_y_c_trading, container, false);
        chkEquity = rootView.findViewById(R.id.chkEquity);
        chkFutures = rootView.findViewById(R.id.chkFutures);
        chkCurrency = rootView.findViewById(R.id.chkCurrency);
        chkCommodity = rootView.findViewById(R.id.chkCommodity);
        chkMutual = rootView.findViewById(R.id.chkMutual);
        spbrokSchme = rootView.findViewById(R.id.spbrokSchme);
        spExistingDP = rootView.findViewById(R.id.spExistingDP);
        spSelectDp = rootView.findViewById(R.id.spSelectDp);
        spPOAFlag = rootView.findViewById(R.id.spPOAFlag);
        btnSave = rootView.findViewById(R.id.btnSave);
        progressBar = rootView.findViewById(R.id.pbTrading);
        // The yes/no spinners need no lookup, so they are bound straight away.
        spExistingDP.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, yesNo));
        spPOAFlag.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, yesNo));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveValidation();
            }
        });
        // Starts the lookups only after every view is found, because the loader's main-thread step
        // uses them.
        loadLookups();
        return rootView;
    }

    /**
     * Brokerage schemes and DP master are fetched off the main thread; the form is filled once
     * both lists are bound.
     */
    private void loadLookups() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both lookup calls run one after the other on this worker thread, so both lists
                // are complete before the main-thread post.
                EkycLookups lookups = new EkycLookups(getActivity());
                parseLookup(lookups.ServiceCallBrokerageSchme(), "CSCHEMECODE", "CSCHEMENAME", schemeCodes, schemeNames);
                parseLookup(lookups.ServiceCallDemat(), "CDPCODE", "CDEPOSITORYNAME", dpCodes, dpNames);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            spbrokSchme.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, schemeNames));
                            spSelectDp.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, dpNames));
                            bindData();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 10);
            }
        }).start();
    }

    private void parseLookup(String reply, String codeKey, String nameKey, ArrayList<String> codes, ArrayList<String> names) {
        try {
            // An empty reply leaves the lists empty; a null reply throws into the catch with the
            // same result.
            if (reply.isEmpty()) {
                return;
            }
            // Only the text between the first and second tilde is parsed as JSON. A reply with no
            // tilde throws into the catch, leaving the lists as they were.
            JSONArray rows = new JSONObject(reply.split("\\~")[1]).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                // Code and name are added together so the two lists stay aligned even when a key
                // is missing, in which case it becomes "".
                codes.add(rows.getJSONObject(i).optString(codeKey).trim());
                names.add(rows.getJSONObject(i).optString(nameKey).trim());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A segment string saved in this session wins; otherwise the form's first record from the
     * server fills the view.
     */
    private void bindData() {
        String[] data;
        if (!Constants.EKYCTradeSegData.isEmpty()) {
            // The limit of -1 keeps trailing empty pieces, so a blank DP id or POA flag still
            // yields nine entries, and data[7] and data[8] exist.
            data = Constants.EKYCTradeSegData.split("\\~", -1);
        } else if (NewMainClass.arrayEKYCList != null && NewMainClass.arrayEKYCList.size() > 0) {
            EKYCAllDataGetSet row = NewMainClass.arrayEKYCList.get(0);
            // Same nine positions as saveSegments' string: five segment flags, the scheme, the
            // existing-DP flag, the DP id and the POA flag.
            data = new String[]{row.getCEQUITYFLAG(), row.getCFUTUREOPTIONFLAG(), row.getCCURRENCYFLAG(), row.getCCOMMODITYFLAG(),
                    row.getCMUTUALFUNDFLAG(), row.getCBROKERAGESCHEME(), row.getCEXISTINGDPFLAG(), row.getCDPID(), row.getCPOAFLAG()};
        } else {
            return;
        }
        CheckBox[] boxes = {chkEquity, chkFutures, chkCurrency, chkCommodity, chkMutual};
        for (int i = 0; i < boxes.length; i++) {
            // Only Y or y checks a box; N, an empty value or null leaves it unchecked.
            boxes[i].setChecked("Y".equalsIgnoreCase(data[i]));
        }
        // A saved scheme code that is not in the loaded list, such as after a failed lookup,
        // leaves the spinner on its default position.
        if (schemeCodes.indexOf(data[5]) >= 0) spbrokSchme.setSelection(schemeCodes.indexOf(data[5]));
        // Position 1 is Yes in yesNo.
        spExistingDP.setSelection("Y".equalsIgnoreCase(data[6]) ? 1 : 0);
        if (dpCodes.indexOf(data[7]) >= 0) spSelectDp.setSelection(dpCodes.indexOf(data[7]));
        spPOAFlag.setSelection("Y".equalsIgnoreCase(data[8]) ? 1 : 0);
    }

    private String flag(CheckBox box) {
        return box.isChecked() ? "Y" : "N";
    }

    public void saveValidation() {
        if (!chkEquity.isChecked() && !chkFutures.isChecked() && !chkCurrency.isChecked() && !chkCommodity.isChecked() && !chkMutual.isChecked()) {
            Toast.makeText(getContext(), "Please select at least one segment", Toast.LENGTH_SHORT).show();
        } else if (spbrokSchme.getSelectedItemPosition() < 0) {
            Toast.makeText(getContext(), "Please select brokerage scheme", Toast.LENGTH_SHORT).show();
        } else if (spExistingDP.getSelectedItemPosition() == 1 && spSelectDp.getSelectedItemPosition() < 0) {
            Toast.makeText(getContext(), "Please select DP", Toast.LENGTH_SHORT).show();
        } else {
            saveSegments();
        }
    }

    private void saveSegments() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        String existingDp = spExistingDP.getSelectedItemPosition() == 1 ? "Y" : "N";
        // Looked up by position, so dpCodes must hold the same list as the DP spinner; validation
        // ensured a selection exists when the flag is Y.
        String dpId = existingDp.equals("Y") ? dpCodes.get(spSelectDp.getSelectedItemPosition()) : "";
        // Built in the order bindData reads back. For example, equity and currency only, scheme
        // S1, no DP and POA No give Y~N~Y~N~N~S1~N~~N.
        segmentData = flag(chkEquity) + "~" + flag(chkFutures) + "~" + flag(chkCurrency) + "~" + flag(chkCommodity) + "~" + flag(chkMutual)
                + "~" + schemeCodes.get(spbrokSchme.getSelectedItemPosition()) + "~" + existingDp + "~" + dpId + "~" + (spPOAFlag.getSelectedItemPosition() == 1 ? "Y" : "N");
        // Split with -1 so the empty DP id stays as its own element and values lines up with
        // names.
        String[] values = segmentData.split("\\~", -1);
        String[] names = {"tcEquityflag", "tcFutureoptionflag", "tcCurrencyflag", "tcCommodityflag", "tcMutualfundflag",
                "tcBrokeragescheme", "tcExistingdpflag", "tcDpid", "tcPoaflag"};
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        // If decryption threw above, the user name and password are sent as null.
        String[][] head = {{"tcUserName", userName}, {"tcPassword", password}, {"tcFirmNumber", Constants.ConLDFirmNum},
                {"tcFinancialYear", Constants.ConLDFinYrs}, {"tcBranchId", Constants.ConBranchId}, {"tcDataString", Constants.LD_ConStr},
                {"tnAngleselection", "2"}, {"tcFormcode", Constants.eKycFormNumber}};
        // Three extra slots after the header and segment values hold the CCM pairs, filled at n,
        // n+1 and n+2. With 8 header pairs and 9 values, n is 17.
        final PropertyInfo[] info = new PropertyInfo[head.length + names.length + 3];
        for (int i = 0; i < info.length; i++) {
            info[i] = new PropertyInfo();
        }
        for (int i = 0; i < head.length; i++) {
            info[i].setName(head[i][0]);
            info[i].setValue(head[i][1]);
        }
        for (int i = 0; i < names.length; i++) {
            info[head.length + i].setName(names[i]);
            info[head.length + i].setValue(values[i]);
        }
        int n = head.length + names.length;
        info[n].setName("lcCCMDataString");
        info[n].setValue(Constants.CCMDataString);
        info[n + 1].setName("lcCCMUserName");
        info[n + 1].setValue(Constants.CCMUserName);
        info[n + 2].setName("lcCCMPassword");
        info[n + 2].setValue(Constants.CCMPassword);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = AndroidUtils.callWebService("UpdateSegmentDetails", info);
                // Returns at once without posting anything, so the progress bar and touch block
                // set above are not cleared here.
                if (reply.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(getContext());
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Every outcome goes through alertMsg, whose OK button is what hides the
                        // loader and restores touch.
                        if (reply.trim().isEmpty()) {
                            alertMsg("Could not Connect to Server.Please try again Later");
                        } else if (reply.trim().startsWith("99~")) {
                            // Storing the string lets bindData restore it on the next open; the
                            // completion constant and the saved-data constant get the same value.
                            Constants.EkycTradingCompleted = Constants.EKYCTradeSegData = segmentData;
                            // Index 6 is the existing-DP flag, Y or N.
                            Constants.EkycExistingDPFlag = segmentData.split("\\~", -1)[6];
                            alertMsg("Your data has been saved successfully");
                        } else {
                            alertMsg(reply.trim());
                        }
                    }
                }, 100);
            }
        }).start();
    }

    /**
     * The alert cannot be cancelled; its OK button hides the progress bar and restores touch.
     */
    public void alertMsg(String msg) {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert", msg, R.drawable.spam);
        // The cleanup runs only on OK, so the screen stays blocked while the alert is up.
        alertDialog.setButton("OK", (dialog, which) -> {
            progressBar.setVisibility(View.INVISIBLE);
            try {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
        });
        alertDialog.show();
    }
}
