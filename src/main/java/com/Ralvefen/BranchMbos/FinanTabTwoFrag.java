/*
 * Loads and lists the bill lines of one voucher. When the tab becomes visible, setUserVisibleHint
 * splits the long-press string. ServiceCall then sends its first seven fields, with the login and
 * client constants, to the getFinancialDetails SOAP method on a worker thread. parseLines turns
 * the returned "GT" rows into FinNNBillGetSet items and a net total. Every view change is posted
 * to the main looper, where resetLoading stops the spinner and lifts the touch block that
 * ServiceCall set on the activity window.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaNNBill;
import com.Ralvefen.CustomAdapter.FinNNBillGetSet;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * "Financial Details" / "Bill Details" tab: the bill lines behind the voucher or bill that was
 * long-pressed on the previous tab. That tab leaves it in Constants.LongPressData as
 * "voucher|exchange|book type|settlement|transaction date|product|branch|book type name|date|".
 */
public class FinanTabTwoFrag extends Fragment {
    public View rootView;
    public ListView detailListView;
    public TextView headerText, totalText, hintText;
    public RotateLoading loadingView;
    /**
     * Replaced as a whole by parseLines on each successful load; never appended to.
     */
    public ArrayList<FinNNBillGetSet> billList = new ArrayList<FinNNBillGetSet>();
    /**
     * Holds the long-press string last sent to the service. It is set before the reply arrives, so
     * the same voucher is not requested again until a different one is long-pressed.
     */
    private String loadedData = "";
    /**
     * Always two decimals, e.g. 46.666 becomes "46.67"; used for each line and for the total.
     */
    private final DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set here and checked by setUserVisibleHint, because the visibility hint can
        // arrive before the views exist.
        rootView = inflater.inflate(R.layout.fragment_finan_tab_two, container, false);
        detailListView = rootView.findViewById(R.id.lstnbstab2);
        headerText = rootView.findViewById(R.id.txtselClientDet);
        totalText = rootView.findViewById(R.id.txttotalnetcr);
        hintText = rootView.findViewById(R.id.lblmarquee);
        loadingView = rootView.findViewById(R.id.basic);
        return rootView;
    }

    /**
     * Reaching the tab with a voucher other than the one shown loads its lines.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The -1 limit keeps trailing empty fields, so the format ending in "|" splits into ten
        // parts. Requiring at least nine guarantees that indices 0 to 7 used below exist.
        if (isVisibleToUser && rootView != null && Constants.LongPressData.split("\\|", -1).length >= 9
                && !Constants.LongPressData.equals(loadedData)) {
            loadedData = Constants.LongPressData;
            ServiceCall(loadedData.split("\\|", -1));
        }
    }

    /**
     * Takes the split long-press fields in their documented order. Index 7 appears only in the
     * header, and index 8 is not used.
     */
    private void ServiceCall(String[] voucher) {
        try {
            loadingView.start();
            hintText.setVisibility(View.GONE);
            headerText.setText(Constants.selClientCode + "  Voucher : " + voucher[0] + "  " + voucher[1] + " " + voucher[7] + " " + voucher[3]);
            // The whole activity window ignores touches while the request runs. resetLoading
            // clears this when a result or an alert is posted.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // User name, password and client code pass through AESUtils.et before they are sent.
            // Voucher fields 0 to 6 map to lcVoucher through lcBranchCode in that order.
            Object[][] values = {{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                    {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                    {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                    {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()}, {"lcVoucher", voucher[0]},
                    {"lcExchangeCode", voucher[1]}, {"lcBookTypeCode", voucher[2]}, {"lcSettlement", voucher[3]},
                    {"lcTranDate", voucher[4]}, {"lcProductCode", voucher[5]}, {"lcBranchCode", voucher[6]}};
            final PropertyInfo[] properties = new PropertyInfo[values.length];
            for (int i = 0; i < values.length; i++) {
                properties[i] = new PropertyInfo();
                properties[i].setName((String) values[i][0]);
                properties[i].setValue(values[i][1]);
            }
            // The SOAP call is network work, so it runs on its own thread, and each view change
            // goes through a Handler on the main looper.
            new Thread(new Runnable() {
                public void run() {
                    String response = AndroidUtils.callWebService("getFinancialDetails", properties);
                    // Checked before the general "01~" case so that an expired session gets the
                    // session alert; nothing else is posted on this path.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }
                    String message;
                    try {
                        // A success reply carries its JSON in the third tilde field, e.g.
                        // "99~x~{...}" gives index 2 = "{...}". A reply with fewer fields throws
                        // and ends in the generic message.
                        if (response.trim().startsWith("99~")) {
                            parseLines(response.split("\\~", -1)[2]);
                            return;
                        }
                        // A "01~" reply shows the rest of its trimmed text, e.g. "01~No data"
                        // shows "No data". An empty reply, or one starting with "java." (exception
                        // text), counts as a connection failure. Any other reply is shown as it
                        // is.
                        message = response.startsWith("01~") ? response.trim().substring(3)
                                : response.trim().isEmpty() || response.startsWith("java.") ? "Server cannot be connected\nPlease Try Later" : response.trim();
                    } catch (Exception e) {
                        // Also reached when parseLines throws, for example on a row that lacks a
                        // required key.
                        message = "Something went wrong please try again later";
                    }
                    final String alertText = message;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            resetLoading();
                            AlertDialog dialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme),
                                    false, "Alert", alertText, R.drawable.spam);
                            dialog.setButton("OK", (d, which) -> { });
                            dialog.show();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
            loadingView.stop();
        }
    }

    /**
     * Each line has buy (debit) and sell (credit) quantity, rate and amount; the net line is buy
     * less sell quantity, sell less buy amount, and their ratio as rate.
     */
    private void parseLines(String result) throws Exception {
        // getString and getDouble throw when a key is missing, which aborts the whole load; only
        // cOptionType and nStrikePrice have defaults.
        JSONArray rows = new JSONObject(result).getJSONArray("GT");
        final ArrayList<FinNNBillGetSet> list = new ArrayList<FinNNBillGetSet>();
        double total = 0.0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject c = rows.getJSONObject(i);
            FinNNBillGetSet line = new FinNNBillGetSet();
            line.set_scripCode(c.getString("cScripCode"));
            line.set_scripName(c.getString("cScripName"));
            line.set_ot(c.optString("cOptionType", ""));
            line.set_price(df.format(c.optDouble("nStrikePrice", 0)));
            line.set_drCrMarker(c.getString("cTranType"));
            // Worked example: buying 100 for 5000 and selling 40 for 2200 gives net quantity 60,
            // net amount 2200 - 5000 = -2800, and rate |-2800 / 60| = 46.67.
            double buyQty = c.getDouble("nBuyQty"), sellQty = c.getDouble("nSellQty");
            double netAmt = c.getDouble("nSellAmt") - c.getDouble("nBuyAmt");
            // The "#" pattern drops the decimals, so 100.0 shows as "100".
            line.set_drQty(new DecimalFormat("#").format(buyQty));
            line.set_drRate(df.format(c.getDouble("nBuyRate")));
            line.set_drAmt(df.format(c.getDouble("nBuyAmt")));
            line.set_crQty(new DecimalFormat("#").format(sellQty));
            line.set_crRate(df.format(c.getDouble("nSellRate")));
            line.set_crAmt(df.format(c.getDouble("nSellAmt")));
            line.set_drCrQty(new DecimalFormat("#").format(buyQty - sellQty));
            // Equal buy and sell quantities would divide by zero, so the rate is 0 in that case.
            line.set_drCrRate(df.format(buyQty == sellQty ? 0 : Math.abs(netAmt / (buyQty - sellQty))));
            line.set_drCrAmt(df.format(netAmt));
            total += netAmt;
            list.add(line);
        }
        final double netTotal = total;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                resetLoading();
                // The list is built on the worker thread and assigned only here, on the main
                // thread, with a new adapter each time.
                billList = list;
                hintText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                hintText.setText(list.isEmpty() ? "No Record Found" : "");
                detailListView.setAdapter(new CustAdaNNBill(getActivity(), billList));
                // A negative total is marked Dr and a positive one Cr, with the sign kept, e.g.
                // -2800 shows "Net Amount : -2800.00 Dr". Zero gets no suffix.
                totalText.setText("Net Amount : " + df.format(netTotal) + (netTotal < 0 ? " Dr" : netTotal > 0 ? " Cr" : ""));
            }
        });
    }

    /**
     * Touches views and the window, so it is called only from runnables posted to the main looper.
     */
    private void resetLoading() {
        loadingView.stop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
