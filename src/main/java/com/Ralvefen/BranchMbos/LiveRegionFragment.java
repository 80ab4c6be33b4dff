/*
 * Shows per-branch live statistics in a searchable list, plus two totals, built from the
 * tilde-separated string held in Constants.ServiceResp2. onCreateView binds the views and attaches
 * a search watcher. It then starts a background thread that splits the response, hands the field
 * at index 2 to jsonParsing, and posts the index 7 and 8 fields as totals to the main thread.
 * jsonParsing turns the "GT" JSON array into LSBranchGetset rows in branchItems and posts creation
 * of the CustAdaLivStatBranch adapter on the main looper. Tapping a row opens a dialog filled from
 * the matching branchItems entry, so clicks and filtering depend on that adapter post having run.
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

/**
 * Fragment that is also its own list click listener; its state lives in public fields shared by
 * the worker thread, the posted runnables and the UI callbacks.
 */
public class LiveRegionFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Rows from the latest parse, in JSON array order; onItemClick indexes it by the clicked
     * position, and each parse replaces it with a fresh list.
     */
    public ArrayList<LSBranchGetset> branchItems;
    public View rootView;
    public ListView listView;
    public EditText searchInput;
    /**
     * totalNetDrLabel and totalNetCrLabel receive the response fields at index 7 and 8;
     * marqueeLabel is made visible only when the GT array is empty.
     */
    public TextView totalNetDrLabel,totalNetCrLabel,marqueeLabel;

    /* adapter for the branch statistics listview*/
    public CustAdaLivStatBranch adapter;

    public Handler handler = null;
    /**
     * Pattern with no decimal places, so parsed numbers display as whole values rounded half-even:
     * 1234.56 becomes "1235", 2.5 becomes "2" and 3.5 becomes "4".
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");
    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public LiveRegionFragment() {
    }

    /**
     * Builds and returns the view at once; the data load runs afterwards on a separate thread, so
     * the list starts empty and fills when the posted adapter runnable executes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout of LiveRegionFragment
        rootView = inflater.inflate(R.layout.fragment_live_zonal, container,
                false);

        // Any exception while binding views is swallowed, and the inflated layout is still
        // returned, possibly only partly wired.
        try{
            listView = (ListView) rootView.findViewById(R.id.lstoblig);
            searchInput = (EditText) rootView.findViewById(R.id.search);
            totalNetDrLabel = (TextView)rootView.findViewById(R.id.txttotnetdr);
            totalNetCrLabel = (TextView)rootView.findViewById(R.id.txttotalnetcr);
            listView.setOnItemClickListener(this);
            marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
            // Hidden until jsonParsing finds an empty GT array; setSelected(true) is what lets a
            // TextView with marquee ellipsizing scroll its text.
            marqueeLabel.setVisibility(View.GONE);
            marqueeLabel.setSelected(true);
            searchInput.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Filters on every edit using the whole lower-cased query, not just the changed
                // span; lowercasing uses the device's default locale.
                public void afterTextChanged(Editable s) {
                    try{
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }
                    catch (Exception e) {
                        e.getMessage();
                        // On any failure during filtering, the list and search field are
                        // re-enabled so the user can keep interacting.
                        listView.setEnabled(true);searchInput.setEnabled(true);
                    }
                }
            });
            // Reads and parses the response off the main thread; every view change it makes is
            // posted to the main looper instead of done directly.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try{
                        // An empty response skips parsing and only hides the marquee label after
                        // 500 ms, so the list and both totals stay blank.
                        if(Constants.ServiceResp2.equals(""))
                        {

                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            marqueeLabel.setVisibility(View.GONE);
                                            marqueeLabel.setVisibility(View.INVISIBLE);
                                        }
                                    }, 500);
                        }
                        else {
                            // The regex matches a literal tilde, and the -1 limit keeps trailing
                            // empty fields, so "a~b~~" gives four fields rather than two; if index
                            // 2 does not exist, the exception lands in the outer catch and nothing
                            // is shown.
                            final  String[] timeresp = Constants.ServiceResp2.split("\\~", -1);
                           // Runs on this worker thread before the totals are posted; it posts its
                           // adapter update with a 100 ms delay, earlier and shorter than the 500
                           // ms totals post, so the list adapter is set first.
                           jsonParsing(timeresp[2]);
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Both totals need at least nine fields; with eight or
                                            // fewer, neither label is touched, e.g. a seven-field
                                            // response leaves both blank.
                                            if(timeresp.length>8) {
                                                try {
                                                    // Each total is parsed as a double and shown with no
                                                    // decimals, e.g. "15234.7" displays as "15235"; if
                                                    // only index 8 fails to parse, the first label keeps
                                                    // its new value and the second is left unchanged.
                                                    totalNetDrLabel.setText(integerFormat.format(Double.parseDouble(timeresp[7])));
                                                    totalNetCrLabel.setText(integerFormat.format(Double.parseDouble(timeresp[8])));
                                                }
                                                catch (NumberFormatException e) {
                                                    e.getMessage();
                                                }
                                            }
                                        }
                                    }, 500);
                        }
                    }
                    catch(Exception e){
                        e.getMessage();
                    }
                }
            };
            thread.start();
        }
        catch(Exception e){
            e.getMessage();
        }



        return rootView;
    }



    /**
     * Opens a cancellable, untitled dialog describing the tapped branch and marks that row as
     * selected in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Uses getContext(), so the fragment must be attached; the dialog takes its look from
            // R.style.Theme_Dialog.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The content view must be set before the findViewById calls below, since a dialog
            // without content returns null for every lookup.
            dialog.setContentView(R.layout.popup_livestatistics_layout);

             TextView  lblClientCode = (TextView) dialog.findViewById(R.id.lblClientCode);
             TextView  GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
             TextView  lblT1 = (TextView) dialog.findViewById(R.id.lblT1);
             TextView  lblT2 = (TextView) dialog.findViewById(R.id.lblT2);
             TextView  lblT3 = (TextView) dialog.findViewById(R.id.lblT3);
             TextView  txtT3 = (TextView) dialog.findViewById(R.id.txtT3);
             TextView  txtT4 = (TextView) dialog.findViewById(R.id.txtT4);
             TextView  txtT5 = (TextView) dialog.findViewById(R.id.txtT5);
             TextView  txtT6 = (TextView) dialog.findViewById(R.id.txtT6);
             TextView  txtT7 = (TextView) dialog.findViewById(R.id.txtT7);
             TextView  txtT8 = (TextView) dialog.findViewById(R.id.txtT8);
             TextView  txtT9 = (TextView) dialog.findViewById(R.id.txtT9);
             TextView  txtT10 = (TextView) dialog.findViewById(R.id.txtT10);
             TextView  txtT11 = (TextView) dialog.findViewById(R.id.txtT11);
             TextView  txtT12 = (TextView) dialog.findViewById(R.id.txtT12);
             TextView  txtbenStkVal = (TextView) dialog.findViewById(R.id.txtbenStkVal);
             TextView  txtPoaStkVal = (TextView) dialog.findViewById(R.id.txtPoaStkVal);
             TextView  txtMargStkVal = (TextView) dialog.findViewById(R.id.txtMargStkVal);
             TextView  txtTotStkVal = (TextView) dialog.findViewById(R.id.txtTotStkVal);
             TextView  txtCollalVal = (TextView) dialog.findViewById(R.id.txtCollalVal);
             TextView  txtSubGroup = (TextView) dialog.findViewById(R.id.txtSubGroup);
             TextView  txtAccDate = (TextView) dialog.findViewById(R.id.txtAccDate);
             TextView  txtCurrDrCr = (TextView) dialog.findViewById(R.id.txtCurrDrCr);
             TextView  txtBrCode = (TextView) dialog.findViewById(R.id.txtBrCode);
             TextView  txtFamily = (TextView) dialog.findViewById(R.id.txtFamily);
             TextView  txttime1 = (TextView) dialog.findViewById(R.id.time1);
            TextView  txttime2 = (TextView) dialog.findViewById(R.id.time2);

            // position is used directly as an index into branchItems, so it assumes the adapter
            // lists rows in the same order and count as this list.
            LSBranchGetset selected = branchItems.get(position);
           adapter.setSelectedIndex(position);

            // The first five values are set bare; all later ones are prefixed with " : ", so an
            // empty field still shows as " : ".
            lblClientCode.setText(selected.get_BrCode());
            GCDetail.setText(selected.get_BrName());
            lblT1.setText(selected.get_Category());
            lblT2.setText(selected.get_TotClients());
            lblT3.setText(selected.get_TotTradesClients());
            txtBrCode.setText(" : "+selected.get_cashClients());
            txtFamily.setText(" : "+selected.get_currencyClient());
            txtAccDate.setText(" : "+selected.get_commClient());
            txtCurrDrCr.setText(" : "+selected.get_onlineClient());
            txtT3.setText(" : "+selected.get_totalturnOver());
            txtT4.setText(" : "+selected.get_onlineTotalTurn());
            txtT5.setText(" : "+selected.get_onlineTrades());
            txtT6.setText(" : "+selected.get_offlineTrades());
            txtT7.setText(" : "+selected.get_totalTrades());
            txtT8.setText(" : "+selected.get_totalOrder());
            txtT9.setText(" : "+selected.get_onlineOrder());
            txtT10.setText(" : "+selected.get_offlineOrder());
            txtT11.setText(" : "+selected.get_internetTrades());
            txtT12.setText(" : "+selected.get_mobileTrades());
            txtbenStkVal.setText(" : "+selected.get_internetOrder());
            txtPoaStkVal.setText(" : "+selected.get_mobileOrder());
            txtMargStkVal.setText(" : "+selected.get_internetClients());
            txtTotStkVal.setText(" : "+selected.get_mobileClients());
            txtCollalVal.setText(" : "+selected.get_offlineTotalTurn());
            txttime1.setText(" : "+selected.get_cashLastTime());
            txttime2.setText(" : "+selected.get_FolastTime());

            // show() has to run on the main thread, which holds here because item clicks are
            // delivered there.
            dialog.show();
        }
        catch (Exception e){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }


    /**
     * Expects a JSON object with a "GT" array and makes one LSBranchGetset per element; it runs on
     * the worker thread and touches views only through posted runnables.
     */
    private void jsonParsing(String response) {
        try {
            LSBranchGetset orderItems;
            JSONArray jsonarray = new JSONObject(response).getJSONArray("GT");
            // The new list is created before the empty check, so an empty array still discards the
            // earlier rows.
            branchItems = new ArrayList<LSBranchGetset>();
            // For an empty array, the marquee label is shown after 1000 ms and the method returns
            // without creating an adapter, so the list keeps whatever adapter it already had, if
            // any.
            if(jsonarray.length() == 0)
            {
                 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                return;
            }
            for (int i = 0; i < jsonarray.length(); i++) {
                orderItems = new LSBranchGetset();
                JSONObject row = jsonarray.getJSONObject(i);
                // Every key follows one rule: if it is present, not empty and not the text "null"
                // (org.json's getString returns "null" for a JSON null), the value is used;
                // otherwise the field becomes an empty string rather than null.
                if(row.has("CROCODE") && !row.getString("CROCODE").equals("") && !row.getString("CROCODE").equals("null") )
                {
                    orderItems.set_BrCode(row.getString("CROCODE").trim());
                }
                else {orderItems.set_BrCode("");}

                if(row.has("CRONAME") && !row.getString("CRONAME").equals("") && !row.getString("CRONAME").equals("null") )
                {
                    orderItems.set_BrName(row.getString("CRONAME").trim());
                }
                else {orderItems.set_BrName("");}

                if(row.has("CCATEGORY") && !row.getString("CCATEGORY").equals("") && !row.getString("CCATEGORY").equals("null") ) {
                    orderItems.set_Category(row.getString("CCATEGORY").trim());
                } else {orderItems.set_Category("");}
                // Numeric keys are read as strings, parsed as doubles and reformatted with
                // integerFormat, e.g. "42.0" becomes "42"; a non-numeric string throws
                // NumberFormatException, which reaches the outer catch and skips the remaining
                // rows and the adapter post.
                if(row.has("NTOTALCLIENTS") && !row.getString("NTOTALCLIENTS").equals("") && !row.getString("NTOTALCLIENTS").equals("null") ) {
                    orderItems.set_TotClients(integerFormat.format(Double.parseDouble(row.getString("NTOTALCLIENTS"))));
                } else {orderItems.set_TotClients("");}
                if(row.has("NTOTALTRADESCLIENTS") && !row.getString("NTOTALTRADESCLIENTS").equals("") && !row.getString("NTOTALTRADESCLIENTS").equals("null") ) {
                    orderItems.set_TotTradesClients(integerFormat.format(Double.parseDouble(row.getString("NTOTALTRADESCLIENTS"))));
                } else {orderItems.set_TotTradesClients("");}
                if(row.has("NCASHCLIENTS") && !row.getString("NCASHCLIENTS").equals("") && !row.getString("NCASHCLIENTS").equals("null") ) {
                    orderItems.set_cashClients(integerFormat.format(Double.parseDouble(row.getString("NCASHCLIENTS"))));
                } else {orderItems.set_cashClients("");}
                if(row.has("NCURRENCYCLIENT") && !row.getString("NCURRENCYCLIENT").equals("") && !row.getString("NCURRENCYCLIENT").equals("null")) {
                    orderItems.set_currencyClient(integerFormat.format(Double.parseDouble(row.getString("NCURRENCYCLIENT"))));
                } else {orderItems.set_currencyClient("");}
                if(row.has("NCOMMODITYCLIENT") && !row.getString("NCOMMODITYCLIENT").equals("") && !row.getString("NCOMMODITYCLIENT").equals("null"))
                    {
                    orderItems.set_commClient(integerFormat.format(Double.parseDouble(row.getString("NCOMMODITYCLIENT"))));
                } else {orderItems.set_commClient("");}
                if(row.has("NONLINECLIENT") && !row.getString("NONLINECLIENT").equals("") && !row.getString("NONLINECLIENT").equals("null"))
                {
                    orderItems.set_onlineClient(integerFormat.format(Double.parseDouble(row.getString("NONLINECLIENT"))));
                } else {orderItems.set_onlineClient("");}
                if(row.has("NTOTALTURNOVER") && !row.getString("NTOTALTURNOVER").equals("") && !row.getString("NTOTALTURNOVER").equals("null"))
                {
                    orderItems.set_totalturnOver(integerFormat.format(Double.parseDouble(row.getString("NTOTALTURNOVER"))));
                } else {orderItems.set_totalturnOver("");}
                if(row.has("NONLINETOTALTURN") && !row.getString("NONLINETOTALTURN").equals("") && !row.getString("NONLINETOTALTURN").equals("null"))
                {
                    orderItems.set_onlineTotalTurn(integerFormat.format(Double.parseDouble(row.getString("NONLINETOTALTURN"))));
                } else {orderItems.set_onlineTotalTurn("");}
                if(row.has("NONLINETRADES") && !row.getString("NONLINETRADES").equals("") && !row.getString("NONLINETRADES").equals("null"))
                {
                    orderItems.set_onlineTrades(integerFormat.format(Double.parseDouble(row.getString("NONLINETRADES"))));
                } else {orderItems.set_onlineTrades("");}
                if(row.has("NOFFLINETRADES") && !row.getString("NOFFLINETRADES").equals("") && !row.getString("NOFFLINETRADES").equals("null"))
                {
                    orderItems.set_offlineTrades(integerFormat.format(Double.parseDouble(row.getString("NOFFLINETRADES"))));
                } else {orderItems.set_offlineTrades("");}
                if(row.has("NTOTALTRADES") && !row.getString("NTOTALTRADES").equals("") && !row.getString("NTOTALTRADES").equals("null"))
                {
                    orderItems.set_totalTrades(integerFormat.format(Double.parseDouble(row.getString("NTOTALTRADES"))));
                } else {orderItems.set_totalTrades("");}
                if(row.has("NONLINEORDER") && !row.getString("NONLINEORDER").equals("") && !row.getString("NONLINEORDER").equals("null"))
                {
                    orderItems.set_onlineOrder(integerFormat.format(Double.parseDouble(row.getString("NONLINEORDER"))));
                } else {orderItems.set_onlineOrder("");}
                if(row.has("NOFFLINEORDER") && !row.getString("NOFFLINEORDER").equals("") && !row.getString("NOFFLINEORDER").equals("null"))
                {
                    orderItems.set_offlineOrder(integerFormat.format(Double.parseDouble(row.getString("NOFFLINEORDER"))));
                } else {orderItems.set_offlineOrder("");}
                if(row.has("NTOTALORDER") && !row.getString("NTOTALORDER").equals("") && !row.getString("NTOTALORDER").equals("null"))
                {
                    orderItems.set_totalOrder(integerFormat.format(Double.parseDouble(row.getString("NTOTALORDER"))));
                } else {orderItems.set_totalOrder("");}
                if(row.has("NTOTALORDER") && !row.getString("NTOTALORDER").equals("") && !row.getString("NTOTALORDER").equals("null"))
                {
                    orderItems.set_totalOrder(integerFormat.format(Double.parseDouble(row.getString("NTOTALORDER"))));
                } else {orderItems.set_totalOrder("");}
                if(row.has("NOFFLINETOTALTURN") && !row.getString("NOFFLINETOTALTURN").equals("") && !row.getString("NOFFLINETOTALTURN").equals("null"))
                {
                    orderItems.set_offlineTotalTurn(integerFormat.format(Double.parseDouble(row.getString("NOFFLINETOTALTURN"))));
                } else {orderItems.set_offlineTotalTurn("");}
                if(row.has("NINTERNETTRADES") && !row.getString("NINTERNETTRADES").equals("") && !row.getString("NINTERNETTRADES").equals("null"))
                {
                    orderItems.set_internetTrades(integerFormat.format(Double.parseDouble(row.getString("NINTERNETTRADES"))));
                } else {orderItems.set_internetTrades("");}
                if(row.has("NMOBILETRADES") && !row.getString("NMOBILETRADES").equals("") && !row.getString("NMOBILETRADES").equals("null"))
                {
                    orderItems.set_mobileTrades(integerFormat.format(Double.parseDouble(row.getString("NMOBILETRADES"))));
                } else {orderItems.set_mobileTrades("");}
                if(row.has("NINTERNETORDER") && !row.getString("NINTERNETORDER").equals("") && !row.getString("NINTERNETORDER").equals("null"))
                {
                    orderItems.set_internetOrder(integerFormat.format(Double.parseDouble(row.getString("NINTERNETORDER"))));
                } else {orderItems.set_internetOrder("");}
                if(row.has("NMOBILEORDER") && !row.getString("NMOBILEORDER").equals("") && !row.getString("NMOBILEORDER").equals("null"))
                {
                    orderItems.set_mobileOrder(integerFormat.format(Double.parseDouble(row.getString("NMOBILEORDER"))));
                } else {orderItems.set_mobileOrder("");}
                if(row.has("NINTERNETCLIENT") && !row.getString("NINTERNETCLIENT").equals("") && !row.getString("NINTERNETCLIENT").equals("null"))
                {
                    orderItems.set_internetClients(integerFormat.format(Double.parseDouble(row.getString("NINTERNETCLIENT"))));
                } else {orderItems.set_internetClients("");}
                if(row.has("NMOBILECLIENT") && !row.getString("NMOBILECLIENT").equals("") && !row.getString("NMOBILECLIENT").equals("null"))
                {
                    orderItems.set_mobileClients(integerFormat.format(Double.parseDouble(row.getString("NMOBILECLIENT"))));
                } else {orderItems.set_mobileClients("");}
                // Both trade-time strings are stored exactly as received, without trimming or
                // number formatting.
                if(row.has("CCASHLASTTRADETIME") && !row.getString("CCASHLASTTRADETIME").equals("") && !row.getString("CCASHLASTTRADETIME").equals("null"))
                {
                    orderItems.set_cashLastTime(row.getString("CCASHLASTTRADETIME"));
                } else {orderItems.set_cashLastTime("");}
                if(row.has("CFOLASTTRADETIME") && !row.getString("CFOLASTTRADETIME").equals("") && !row.getString("CFOLASTTRADETIME").equals("null"))
                {
                    orderItems.set_FolastTime(row.getString("CFOLASTTRADETIME"));
                } else {orderItems.set_FolastTime("");}
                // Rows are appended in array order, which is the order that positions in
                // onItemClick refer to.
                branchItems.add(orderItems);
            }
            // Adapter creation is posted to the main looper because the list view may only be
            // changed there; it replaces any earlier adapter with one over the freshly built
            // branchItems.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // getActivity() is read only when the runnable runs and returns null once the
                    // fragment is detached, so the fragment should still be attached at that
                    // point.
                    adapter = new CustAdaLivStatBranch(getActivity(), branchItems);
                    listView.setAdapter(adapter);
                }}, 100);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
