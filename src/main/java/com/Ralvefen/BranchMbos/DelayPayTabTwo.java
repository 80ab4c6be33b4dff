/*
 * The selected client is shared through the static Constants.selClientCode, and loadedClient
 * remembers the last one requested so that coming back to the tab does not repeat the call.
 * ServiceCall blocks touches, starts the spinner and runs the SOAP call on a worker thread.
 * parseBreakup builds the rows on that thread and hands them to the main thread; every error path
 * goes through showAlert instead. resetLoading undoes the blocking and is reached either from the
 * result post or from the alert's OK button.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.DelayBreakGetSet;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Day-wise break-up of one client's delayed-payment interest between Constants.RepStartDt and
 * RepEndDt. On the delayed payment report the client is the one long-pressed on the first tab; on
 * the client interest screen the user picks it here.
 */
public class DelayPayTabTwo extends Fragment implements View.OnClickListener {
    public View rootView;
    public EditText clientCodeEdit;
    public ListView breakListView;
    public TextView totalText;
    public LinearLayout reportLayout;
    public RotateLoading loadingView;
    /**
     * Replaced as a whole on each successful load and never appended to.
     */
    public ArrayList<DelayBreakGetSet> breakList = new ArrayList<DelayBreakGetSet>();
    /**
     * Starts empty, so the first time the tab becomes visible with a client selected, that client
     * loads.
     */
    private String loadedClient = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delay_pay_tab_two, container, false);
        clientCodeEdit = rootView.findViewById(R.id.txtselClientDet);
        breakListView = rootView.findViewById(R.id.list);
        totalText = rootView.findViewById(R.id.txttotalnetcr);
        reportLayout = rootView.findViewById(R.id.reportLayout);
        loadingView = rootView.findViewById(R.id.basic);
        Button allClientsButton = rootView.findViewById(R.id.btnAllClients);
        // Typed codes are forced to upper case before they are sent.
        clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        allClientsButton.setOnClickListener(this);
        rootView.findViewById(R.id.imgSubmit).setOnClickListener(this);
        // The button gradient follows the global dark mode flag.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
        // Stays hidden until a break-up has loaded.
        reportLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Reaching the tab after a long press on another client loads that client's break-up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The rootView check matters because the hint can arrive before onCreateView has run,
        // while the view fields are still null.
        if (isVisibleToUser && rootView != null && !Constants.selClientCode.isEmpty() && !Constants.selClientCode.equals(loadedClient)) {
            clientCodeEdit.setText(Constants.selClientCode);
            ServiceCall();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            // Opens the client picker, seeded with the typed text, which fills clientCodeEdit;
            // this button does not load the report itself.
            new ClientService(getContext(), getActivity(), clientCodeEdit, loadingView).ServiceGetClientList(
                    clientCodeEdit.getText().toString().trim(), "Client Interest", Constants.ConTodayDate, "", "");
        } else if (clientCodeEdit.getText().toString().trim().isEmpty()) {
            showAlert("Please Select A/c Code");
        } else {
            ServiceCall();
        }
    }

    /**
     * Asks getClientInterest for the client in the field and the report dates.
     */
    private void ServiceCall() {
        try {
            loadingView.start();
            // NOT_TOUCHABLE blocks all input to the window until resetLoading clears it, so a
            // second request cannot start while one is running.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // INVISIBLE rather than GONE hides the old result but keeps the layout's space.
            reportLayout.setVisibility(View.INVISIBLE);
            Constants.selClientCode = clientCodeEdit.getText().toString().trim();
            // Recorded before the call, so even a failed request counts as loaded and is not rerun
            // by a tab switch for the same client.
            loadedClient = Constants.selClientCode;
            // Credentials and the client code pass through AESUtils.et and are trimmed; the firm,
            // year, branch and dates are sent as stored.
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                    {"tcStartdate", Constants.RepStartDt}, {"tcEnddate", Constants.RepEndDt}};
            // Each name/value pair becomes one PropertyInfo, in the same order.
            final PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            // The network call runs off the main thread; everything here that touches views is
            // posted back through a main-looper Handler.
            new Thread(new Runnable() {
                public void run() {
                    String response = AndroidUtils.callWebService("getClientInterest", properties);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }
                    try {
                        // "99~message~json" puts the JSON in field 2; a "01~" reply shows the text
                        // after its three-character prefix.
                        if (response.trim().startsWith("99~")) {
                            parseBreakup(response.split("\\~", -1)[2]);
                        } else if (response.startsWith("01~")) {
                            showAlert(response.trim().substring(3));
                        } else {
                            // An empty reply, or one that starts with "java." such as an exception
                            // text, becomes the generic connection message.
                            showAlert(response.trim().isEmpty() || response.startsWith("java.") ? "Server cannot be connected\nPlease Try Later" : response.trim());
                        }
                    } catch (Exception e) {
                        // Also catches the JSON errors thrown by parseBreakup, including a missing
                        // "GT" key.
                        showAlert("Something went wrong please try again later");
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
            loadingView.stop();
        }
    }

    /**
     * Rows {"GT":[{DDATE, NINTEREST, NDAYS, NBALANCE}]}; the total is the sum of the interest.
     */
    private void parseBreakup(String result) throws Exception {
        JSONArray rows = new JSONObject(result).getJSONArray("GT");
        if (rows.length() == 0) {
            showAlert("No Record Found");
            return;
        }
        // The "0.00" pattern rounds half-even by default, so 2.5 shows as "2.50" and 1.234 as
        // "1.23".
        DecimalFormat df = new DecimalFormat("0.00");
        final ArrayList<DelayBreakGetSet> list = new ArrayList<DelayBreakGetSet>();
        double total = 0.0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject c = rows.getJSONObject(i);
            DelayBreakGetSet day = new DelayBreakGetSet();
            day.set_Date(c.getString("DDATE"));
            day.set_IntAmt(df.format(c.getDouble("NINTEREST")));
            day.set_NoOfDays(c.getString("NDAYS"));
            day.set_Bal(df.format(c.getDouble("NBALANCE")));
            // The total adds the raw values, not the rounded strings: with two rows of 0.125, each
            // row shows 0.12 but the total shows 0.25.
            total += c.getDouble("NINTEREST");
            list.add(day);
        }
        final String totalInterest = df.format(total);
        // Views may only be changed on the main thread, so the finished list and total are posted
        // there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                resetLoading();
                breakList = list;
                reportLayout.setVisibility(View.VISIBLE);
                breakListView.setAdapter(new CustAdaDelayBreak(getActivity(), breakList));
                totalText.setText("Total Interest : " + totalInterest);
            }
        });
    }

    private void showAlert(final String message) {
        // Posted to the main thread 50 ms later, which lets the worker thread call it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog dialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme),
                        false, "Alert", message, R.drawable.spam);
                // The spinner and the touch block end only when the user presses OK.
                dialog.setButton("OK", (d, which) -> resetLoading());
                dialog.show();
            }
        }, 50);
    }

    private void resetLoading() {
        loadingView.stop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
