/*
 * Shows a list of introducer rows built from a cached, tilde-separated service response, with a
 * search box that filters the list and a popup dialog listing every field of a tapped row.
 * onCreateView finds the views and then starts a background thread. That thread reads
 * Constants.ServiceResp5, sends its third field to jsonParsing, and posts the debit and credit
 * totals from fields 7 and 8 to the main thread. jsonParsing fills branchList with LSBranchGetset
 * rows and posts creation of branchAdapter to the main looper. The search watcher and onItemClick
 * both rely on branchList and branchAdapter having been set by that posted step. Failures anywhere
 * are caught and swallowed, so the screen simply stays empty.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaLivStatBranch;
import com.Ralvefen.CustomAdapter.LSBranchGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveIntroducerFragment extends Fragment implements AdapterView.OnItemClickListener{

    public View rootView;
    public ListView listView;
    public Handler handler = null;
    /**
     * Raw list of LSBranchGetset rows, replaced with a fresh list on each successful parse; list
     * positions match the order of the JSON array, which onItemClick relies on.
     */
    public ArrayList branchList;
    /**
     * Stays null until the runnable posted at the end of jsonParsing runs, so filtering or tapping
     * before then throws inside their catch blocks.
     */
    public CustAdaLivStatBranch branchAdapter;
    public EditText searchInput;
    public TextView marqueeLabel;

    public TextView totalNetDebitView,totalNetCreditView;
    /**
     * The "#" pattern prints no fraction digits and rounds with DecimalFormat's default HALF_EVEN
     * mode, e.g. "12.0" gives "12", "2.5" gives "2", "3.5" gives "4" and "123.7" gives "124".
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.fragment_live_introducer,viewGroup,false);
        // Any failure while finding views is swallowed here and the partly wired rootView is still
        // returned.
        try {
            listView = rootView.findViewById(R.id.lstoblig);
            searchInput = (EditText)rootView.findViewById(R.id.search);
            totalNetDebitView = rootView.findViewById(R.id.txttotnetdr);
            totalNetCreditView = rootView.findViewById(R.id.txttotalnetcr);
            // Taps on list rows are routed to onItemClick below.
            listView.setOnItemClickListener(this);
            marqueeLabel = rootView.findViewById(R.id.lblmarquee);
            // The label starts hidden and is only made visible when the response holds an empty
            // "GT" array. Selecting it is what lets a TextView with marquee ellipsizing scroll its
            // text.
            marqueeLabel.setVisibility(View.GONE);
            marqueeLabel.setSelected(true);

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lowercased with the device locale before the adapter
                        // filters on it. If branchAdapter is still null, the resulting exception
                        // is caught below.
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        branchAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        // After a failed filter, the list and search box are re-enabled so the
                        // user is not left with disabled controls.
                        listView.setEnabled(true);
                        searchInput.setEnabled(true);
                    }
                }
            });

            // Splitting and JSON parsing run on this worker thread. Every view change is posted to
            // the main looper, because views may only be touched on the UI thread.
            new Thread() {
                public void run() {
                    try {
                        // An empty cached response means nothing to list. Setting GONE and then
                        // INVISIBLE leaves the label invisible while still taking up its layout
                        // space.
                        if (Constants.ServiceResp5.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    marqueeLabel.setVisibility(View.GONE);
                                    marqueeLabel.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                        } else {
                            // The limit of -1 keeps trailing empty fields, so "a~b~c~~" splits
                            // into 5 elements rather than 3. With fewer than three fields, send[2]
                            // throws, and the catch below leaves the screen empty.
                            final String[] send = Constants.ServiceResp5.split("\\~", -1);
                            // This call runs on the worker thread, so all of jsonParsing,
                            // including its row building, runs off the UI thread.
                            parseJson(LiveIntroducerFragment.this,send[2]);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The check guarantees that indices 7 and 8 exist. With
                                    // exactly 8 fields, the totals are left unset.
                                    if(send.length > 8) {
                                        try {
                                            // For example, a field value of "-1500.4" is shown as
                                            // "-1500".
                                            totalNetDebitView.setText(integerFormat.format(Double.parseDouble(send[7])));
                                            totalNetCreditView.setText(integerFormat.format(Double.parseDouble(send[8])));
                                        } catch (NumberFormatException e) {
                                            e.getMessage();
                                        }
                                    }
                                }
                            }, 500);
                        }

                    } catch (Exception exception) {
                        exception.getMessage();
                    }
                }
            }.start();

        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }
    /**
     * Static entry point that simply delegates to the instance parser of the given fragment.
     */
    public static void parseJson(LiveIntroducerFragment liveIntroducerFragment, String r) {
        liveIntroducerFragment.jsonParsing(r);
    }
    private void jsonParsing(String r) {
        try {
            JSONObject jsonObject = new JSONObject(r);
            // The payload must be an object with a "GT" array. A missing key or bad JSON throws
            // before branchList is reassigned, so branchList keeps its previous value (null on
            // first load).
            JSONArray jsonArray = jsonObject.getJSONArray("GT");//array name;
            branchList = new ArrayList();

            // An empty array shows the marquee label after one second. No adapter is created in
            // this case, so search and taps fail silently in their catch blocks.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else {
                for (int index = 0; index < jsonArray.length(); index++) {
                    // One holder per JSON row. Every setter below receives either a value or "",
                    // never null.
                    LSBranchGetset obligationsGetSet = new LSBranchGetset();
                    JSONObject row = jsonArray.getJSONObject(index);

                    // The same guard is used for every key: it must be present, non-empty and not
                    // the literal text "null", which org.json's getString returns for a JSON null.
                    // Otherwise the field is set to "". Code and name are trimmed, while the
                    // category and time strings are stored as received.
                    if (row.has("CINTRODUCERCODE")  && !row.getString("CINTRODUCERCODE").equals("") && !row.getString("CINTRODUCERCODE").equals("null")){
                        obligationsGetSet.set_BrCode(row.getString("CINTRODUCERCODE").trim());
                    }
                    else{
                        obligationsGetSet.set_BrCode("");
                    }
                    if (row.has("CINTRODUCERNAME") && !row.getString("CINTRODUCERNAME").equals("") && !row.getString("CINTRODUCERNAME").equals("null")){
                        obligationsGetSet.set_BrName(row.getString("CINTRODUCERNAME").trim());
                    }
                    else{
                        obligationsGetSet.set_BrName("");
                    }
                    if(row.has("CCATEGORY") && !row.getString("CCATEGORY").equals("") && !row.getString("CCATEGORY").equals("null")){
                        obligationsGetSet.set_Category(row.getString("CCATEGORY"));
                    }
                    else{
                        obligationsGetSet.set_Category("");
                    }

                    if(row.has("NTOTALCLIENTS") && !row.getString("NTOTALCLIENTS").equals("") && !row.getString("NTOTALCLIENTS").equals("null")){
                        // Numeric fields are parsed as double and then printed through
                        // integerFormat, so "45.0" becomes "45". A non-numeric value throws
                        // NumberFormatException, which aborts the whole parse at the catch below,
                        // so no adapter is posted at all.
                        obligationsGetSet.set_TotClients(integerFormat.format(Double.parseDouble(row.getString("NTOTALCLIENTS"))));
                    }
                    else{
                        obligationsGetSet.set_TotClients("");
                    }
                    if(row.has("NTOTALTRADESCLIENTS") && !row.getString("NTOTALTRADESCLIENTS").equals("") && !row.getString("NTOTALTRADESCLIENTS").equals("null")){
                        obligationsGetSet.set_TotTradesClients(integerFormat.format(Double.parseDouble(row.getString("NTOTALTRADESCLIENTS"))));
                    }
                    else{
                        obligationsGetSet.set_TotTradesClients("");
                    }
                    if(row.has("NCASHCLIENTS") && !row.getString("NCASHCLIENTS").equals("") && !row.getString("NCASHCLIENTS").equals("null")){
                        obligationsGetSet.set_cashClients(integerFormat.format(Double.parseDouble(row.getString("NCASHCLIENTS"))));
                    }
                    else{
                        obligationsGetSet.set_cashClients("");
                    }
                    if(row.has("NCURRENCYCLIENT") && !row.getString("NCURRENCYCLIENT").equals("") && !row.getString("NCURRENCYCLIENT").equals("null")){
                        obligationsGetSet.set_currencyClient(integerFormat.format(Double.parseDouble(row.getString("NCURRENCYCLIENT"))));
                    }
                    else{
                        obligationsGetSet.set_currencyClient("");
                    }
                    if(row.has("NCOMMODITYCLIENT") && !row.getString("NCOMMODITYCLIENT").equals("") && !row.getString("NCOMMODITYCLIENT").equals("null")){
                        obligationsGetSet.set_commClient(integerFormat.format(Double.parseDouble(row.getString("NCOMMODITYCLIENT"))));
                    }
                    else{
                        obligationsGetSet.set_commClient("");
                    }

                    // Same pattern as above: the online client count is rounded to a whole number
                    // or left as "".
                    if(row.has("NONLINECLIENT") && !row.getString("NONLINECLIENT").equals("") && !row.getString("NONLINECLIENT").equals("null")){
                        obligationsGetSet.set_onlineClient(integerFormat.format(Double.parseDouble(row.getString("NONLINECLIENT"))));

                    }
                    else{
                        obligationsGetSet.set_onlineClient("");
                    }
                    // Turnover values go through the same integer formatting, so any fractional
                    // part is rounded away for display.
                    if(row.has("NTOTALTURNOVER") && !row.getString("NTOTALTURNOVER").equals("") && !row.getString("NTOTALTURNOVER").equals("null")){
                        obligationsGetSet.set_totalturnOver(integerFormat.format(Double.parseDouble(row.getString("NTOTALTURNOVER"))));

                    }
                    else{
                        obligationsGetSet.set_totalturnOver("");
                    }
                    if(row.has("NONLINETOTALTURN") && !row.getString("NONLINETOTALTURN").equals("") && !row.getString("NONLINETOTALTURN").equals("null")){
                        obligationsGetSet.set_onlineTotalTurn(integerFormat.format(Double.parseDouble(row.getString("NONLINETOTALTURN"))));
                    }
                    else{
                        obligationsGetSet.set_onlineTotalTurn("");
                    }
                    if(row.has("NONLINETRADES") && !row.getString("NONLINETRADES").equals("") && !row.getString("NONLINETRADES").equals("null")){
                        obligationsGetSet.set_onlineTrades(integerFormat.format(Double.parseDouble(row.getString("NONLINETRADES"))));
                    }
                    else{
                        obligationsGetSet.set_onlineTrades("");
                    }
                    if(row.has("NOFFLINETRADES") && !row.getString("NOFFLINETRADES").equals("") && !row.getString("NOFFLINETRADES").equals("null")){
                        obligationsGetSet.set_offlineTrades(integerFormat.format(Double.parseDouble(row.getString("NOFFLINETRADES"))));
                    }
                    else{
                        obligationsGetSet.set_offlineTrades("");
                    }
                    if(row.has("NTOTALTRADES") && !row.getString("NTOTALTRADES").equals("") && !row.getString("NTOTALTRADES").equals("null")){
                        obligationsGetSet.set_totalTrades(integerFormat.format(Double.parseDouble(row.getString("NTOTALTRADES"))));
                    }
                    else{
                        obligationsGetSet.set_totalTrades("");
                    }
                    if(row.has("NONLINEORDER") && !row.getString("NONLINEORDER").equals("") && !row.getString("NONLINEORDER").equals("null")){
                        obligationsGetSet.set_onlineOrder(integerFormat.format(Double.parseDouble(row.getString("NONLINEORDER"))));
                    }
                    else{
                        obligationsGetSet.set_onlineOrder("");
                    }
                    if(row.has("NOFFLINEORDER") && !row.getString("NOFFLINEORDER").equals("") && !row.getString("NOFFLINEORDER").equals("null")){
                        obligationsGetSet.set_offlineOrder(integerFormat.format(Double.parseDouble(row.getString("NOFFLINEORDER"))));
                    }
                    else{
                        obligationsGetSet.set_offlineOrder("");
                    }
                    if(row.has("NTOTALORDER") && !row.getString("NTOTALORDER").equals("") && !row.getString("NTOTALORDER").equals("null")){
                        obligationsGetSet.set_totalOrder(integerFormat.format(Double.parseDouble(row.getString("NTOTALORDER"))));
                    }
                    else{
                        obligationsGetSet.set_totalOrder("");
                    }

                    if(row.has("NTOTALORDER") && !row.getString("NTOTALORDER").equals("") && !row.getString("NTOTALORDER").equals("null")){
                        obligationsGetSet.set_totalOrder(integerFormat.format(Double.parseDouble(row.getString("NTOTALORDER"))));
                    }
                    else{
                        obligationsGetSet.set_totalOrder("");
                    }
                    // The offline turnover is stored here, but the dialog shows it last, under the
                    // txtCollalVal view.
                    if(row.has("NOFFLINETOTALTURN") && !row.getString("NOFFLINETOTALTURN").equals("") && !row.getString("NOFFLINETOTALTURN").equals("null")){
                        obligationsGetSet.set_offlineTotalTurn(integerFormat.format(Double.parseDouble(row.getString("NOFFLINETOTALTURN"))));
                    }
                    else{
                        obligationsGetSet.set_offlineTotalTurn("");
                    }
                    if(row.has("NINTERNETTRADES") && !row.getString("NINTERNETTRADES").equals("") && !row.getString("NINTERNETTRADES").equals("null")){
                        obligationsGetSet.set_internetTrades(integerFormat.format(Double.parseDouble(row.getString("NINTERNETTRADES"))));
                    }
                    else{
                        obligationsGetSet.set_internetTrades("");
                    }
                    if(row.has("NMOBILETRADES") && !row.getString("NMOBILETRADES").equals("") && !row.getString("NMOBILETRADES").equals("null")){
                        obligationsGetSet.set_mobileTrades(integerFormat.format(Double.parseDouble(row.getString("NMOBILETRADES"))));
                    }
                    else{
                        obligationsGetSet.set_mobileTrades("");
                    }
                    if(row.has("NINTERNETORDER") && !row.getString("NINTERNETORDER").equals("") && !row.getString("NINTERNETORDER").equals("null")){
                        obligationsGetSet.set_internetOrder(integerFormat.format(Double.parseDouble(row.getString("NINTERNETORDER"))));
                    }
                    else{
                        obligationsGetSet.set_internetOrder("");
                    }

                    if(row.has("NMOBILEORDER") && !row.getString("NMOBILEORDER").equals("") && !row.getString("NMOBILEORDER").equals("null")){
                        obligationsGetSet.set_mobileOrder(integerFormat.format(Double.parseDouble(row.getString("NMOBILEORDER"))));
                    }
                    else{
                        obligationsGetSet.set_mobileOrder("");
                    }
                    if(row.has("NINTERNETCLIENT") && !row.getString("NINTERNETCLIENT").equals("") && !row.getString("NINTERNETCLIENT").equals("null")){
                        obligationsGetSet.set_internetClients(integerFormat.format(Double.parseDouble(row.getString("NINTERNETCLIENT"))));
                    }
                    else{
                        obligationsGetSet.set_internetClients("");
                    }
                    if(row.has("NMOBILECLIENT") && !row.getString("NMOBILECLIENT").equals("") && !row.getString("NMOBILECLIENT").equals("null")){
                        obligationsGetSet.set_mobileClients(integerFormat.format(Double.parseDouble(row.getString("NMOBILECLIENT"))));
                    }
                    else{
                        obligationsGetSet.set_mobileClients("");
                    }


                    // Last-trade times are kept as raw strings with no parsing, so whatever format
                    // the service sends is shown as is.
                    if(row.has("CCASHLASTTRADETIME") && !row.getString("CCASHLASTTRADETIME").equals("") && !row.getString("CCASHLASTTRADETIME").equals("null")){
                        obligationsGetSet.set_cashLastTime(row.getString("CCASHLASTTRADETIME"));
                    }
                    else{
                        obligationsGetSet.set_cashLastTime("");
                    }

                    if(row.has("CFOLASTTRADETIME") && !row.getString("CFOLASTTRADETIME").equals("") && !row.getString("CFOLASTTRADETIME").equals("null")){
                        obligationsGetSet.set_FolastTime(row.getString("CFOLASTTRADETIME"));
                    }
                    else{
                        obligationsGetSet.set_FolastTime("");
                    }

                    // Rows are appended in JSON order, so list index i is JSON element i.
                    branchList.add(obligationsGetSet);
                }

                // The adapter must be built and attached on the main thread. The 100 ms delay runs
                // it after this worker thread has finished filling branchList.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getActivity() supplies the context the adapter uses to inflate its rows.
                        branchAdapter = new CustAdaLivStatBranch(getActivity(), branchList);
                        listView.setAdapter(branchAdapter);
                    }
                }, 100);

            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // A new dialog is built on every tap, and it can be dismissed by back or by touching
            // outside because it is cancelable.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            // The title feature must be dropped before setContentView, otherwise Android rejects
            // the window feature request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_livestatistics_layout);

            // The view ids do not follow the data. For example, lblTinNo shows the category,
            // lblBrPhone shows total clients and txtBrCode shows cash clients, as the assignments
            // below map them.
            TextView lblBrCode = (TextView) dialog.findViewById(R.id.lblClientCode);
            TextView lblBrName = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblTinNo = (TextView) dialog.findViewById(R.id.lblT1);
            TextView lblBrPhone = (TextView) dialog.findViewById(R.id.lblT2);
            TextView lblEmail = (TextView) dialog.findViewById(R.id.lblT3);
            TextView lblRegDate = (TextView) dialog.findViewById(R.id.txtT3);
            TextView lblRegtype = (TextView) dialog.findViewById(R.id.txtT4);
            TextView lblBrType = (TextView) dialog.findViewById(R.id.txtT5);
            TextView lblLoc = (TextView) dialog.findViewById(R.id.txtT6);
            TextView lblEmpVia = (TextView) dialog.findViewById(R.id.txtT7);
            TextView lblDept = (TextView) dialog.findViewById(R.id.txtT8);
            TextView lblOpenBal = (TextView) dialog.findViewById(R.id.txtT9);
            TextView lblDiCr = (TextView) dialog.findViewById(R.id.txtT10);
            TextView txtT11Bal = (TextView) dialog.findViewById(R.id.txtT11);
            TextView txtT12BalType = (TextView) dialog.findViewById(R.id.txtT12);
            TextView txtBenStkVal = (TextView) dialog.findViewById(R.id.txtbenStkVal);
            TextView txtPoaStkVal = (TextView) dialog.findViewById(R.id.txtPoaStkVal);
            TextView txtMargStkVal = (TextView) dialog.findViewById(R.id.txtMargStkVal);
            TextView txtTotStkVal = (TextView) dialog.findViewById(R.id.txtTotStkVal);
            TextView txtCollalVal = (TextView) dialog.findViewById(R.id.txtCollalVal);
            TextView txtSubGroup = (TextView) dialog.findViewById(R.id.txtSubGroup);
            TextView txtAccDate = (TextView) dialog.findViewById(R.id.txtAccDate);
            TextView txtCurrDrCr = (TextView) dialog.findViewById(R.id.txtCurrDrCr);
            TextView txtBrCode = (TextView) dialog.findViewById(R.id.txtBrCode);
            TextView txtFamily = (TextView) dialog.findViewById(R.id.txtFamily);
            TextView txtcashLastTime= dialog.findViewById(R.id.time1);
            TextView txtFoLastTime = dialog.findViewById(R.id.time2);

            // Position i indexes branchList directly. This throws if branchList is null or i is
            // out of range, which sends control to the catch block and no dialog is shown.
            LSBranchGetset obligationsGetSet = (LSBranchGetset) branchList.get(i);
            // Passes the tapped position to the adapter before the popup is filled.
            branchAdapter.setSelectedIndex(i);

            // The first five values are shown bare, while every later value gets a " : " prefix,
            // e.g. " : 45".
            lblBrCode.setText(obligationsGetSet.get_BrCode());
            lblBrName.setText(obligationsGetSet.get_BrName());
            lblTinNo.setText(obligationsGetSet.get_Category());
            lblBrPhone.setText(obligationsGetSet.get_TotClients());
            lblEmail.setText(obligationsGetSet.get_TotTradesClients());
            // From here on, each view's id name differs from the field it shows, so change these
            // lines by getter, not by view name.
            txtBrCode.setText(" : " +  obligationsGetSet.get_cashClients());
            txtFamily.setText(" : " + obligationsGetSet.get_currencyClient());
            txtAccDate.setText(" : " + obligationsGetSet.get_commClient());
            txtCurrDrCr.setText(" : " + obligationsGetSet.get_onlineClient());
            lblRegDate.setText(" : " + obligationsGetSet.get_totalturnOver());
            lblRegtype.setText(" : " + obligationsGetSet.get_onlineTotalTurn());
            lblBrType.setText(" : " + obligationsGetSet.get_onlineTrades());
            lblLoc.setText(" : " + obligationsGetSet.get_offlineTrades());
            lblEmpVia.setText(" : " + obligationsGetSet.get_totalTrades());
            lblDept.setText(" : " + obligationsGetSet.get_totalOrder());
            lblOpenBal.setText(" : " + obligationsGetSet.get_onlineOrder());
            lblDiCr.setText(" : " + obligationsGetSet.get_offlineOrder());
            txtT11Bal.setText(" : " + obligationsGetSet.get_internetTrades());
            txtT12BalType.setText(" : " + obligationsGetSet.get_mobileTrades());
            txtBenStkVal.setText(" : " + obligationsGetSet.get_internetOrder());
            txtPoaStkVal.setText(" : " + obligationsGetSet.get_mobileOrder());
            txtMargStkVal.setText(" : " + obligationsGetSet.get_internetClients());
            txtTotStkVal.setText(" : " + obligationsGetSet.get_mobileClients());
            txtCollalVal.setText(" : " + obligationsGetSet.get_offlineTotalTurn());

            // An empty time shows as " : " alone, because missing values were stored as "".
            txtcashLastTime.setText(" : " + obligationsGetSet.get_cashLastTime());
            txtFoLastTime.setText(" : " + obligationsGetSet.get_FolastTime());

            // The dialog is shown only after every view has been filled, so a failure partway
            // through never shows a half-filled popup.
            dialog.show();
        } catch (Exception e) {
            // On failure, only an empty runnable is posted, so the tap has no visible effect.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }
}
