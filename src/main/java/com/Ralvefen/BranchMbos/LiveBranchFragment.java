/*
 * Shows per-branch live statistics in a filterable list, with a detail dialog for each branch.
 * When the view is created, a worker thread reads the shared response text in
 * Constants.ServiceResp and splits it on '~'. It hands field 2 to jsonParsing and posts the net
 * debit and credit totals to the main thread. jsonParsing turns each entry of the "GT" array into
 * an LSBranchGetset, stores them in branchList and, on the main thread, wraps them in a
 * CustAdaLivStatBranch adapter that the search box then filters. A tap opens a dialog filled from
 * the branchList entry at the tapped position, so branchList and adapter are the state shared
 * between the worker thread and the UI.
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
 * Acts as its own list click listener: onCreateView registers it on listView, so onItemClick
 * relies on branchList and adapter having been set by an earlier successful parse.
 */
public class LiveBranchFragment extends Fragment implements AdapterView.OnItemClickListener {

    public View rootView;
    /**
     * Raw list of LSBranchGetset rows, one per "GT" entry in response order; it is replaced by a
     * new list on each parse and read by position in onItemClick.
     */
    public ArrayList branchList;
    public EditText searchEdit;
    public ListView listView;
    /**
     * Starts hidden and is shown after one second only when the "GT" array is empty.
     */
    public TextView marqueeLabel;
    public Handler handler = null;
    /**
     * Null until jsonParsing posts its creation on the main thread, so a search typed before then
     * ends in the watcher's catch block.
     */
    public CustAdaLivStatBranch adapter;
    public TextView netDebitView, netCreditView;
    /**
     * Pattern "#" prints no fraction digits and no grouping, so 1234.56 becomes "1235". The same
     * instance formats both the parsed counts and the net totals.
     */
    public final DecimalFormat numberFormat = new DecimalFormat("#");

    /**
     * Runs on the worker thread started in onCreateView, so it touches views only through
     * runnables posted to the main looper. Any exception, such as malformed JSON or a non-numeric
     * count, is swallowed by the outer catch. The adapter is posted only after the loop, so one
     * bad entry leaves the list without an adapter while branchList holds the entries parsed
     * before it.
     */
    private void jsonParsing(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // getJSONArray throws if "GT" is absent or not an array, which skips everything below.
            JSONArray arrayList = jsonResponse.getJSONArray("GT");
            // A fresh list on each call, so rows from an earlier parse are not kept.
            branchList = new ArrayList();
            if (arrayList.length() == 0) {
                // With no branches, the marquee label is shown after a one-second delay instead of
                // an adapter being built; setSelected(true) is what lets a TextView marquee
                // scroll.
                Handler loadingHandler = new Handler(Looper.getMainLooper());
                loadingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else {

                for (int i = 0; i < arrayList.length(); i++) {
                    // One holder per entry. Every setter called here gets either the cleaned value
                    // or an empty string, so none of these fields is left unset.
                    LSBranchGetset getset = new LSBranchGetset();
                    JSONObject mainNode = arrayList.getJSONObject(i);
                    // A key is accepted only if it is present and neither empty nor the text
                    // "null", which is what getString returns for a JSON null; otherwise the field
                    // becomes "". Branch code and name are trimmed; the category is not.
                    if (mainNode.has("CBRANCHCODE") && !mainNode.getString("CBRANCHCODE").equals("") && !mainNode.getString("CBRANCHCODE").equals("null")) {
                        getset.set_BrCode(mainNode.getString("CBRANCHCODE").trim());
                    } else {
                        getset.set_BrCode("");
                    }
                    if (mainNode.has("CBRANCHNAME") && !mainNode.getString("CBRANCHNAME").equals("") && !mainNode.getString("CBRANCHNAME").equals("null")) {
                        getset.set_BrName(mainNode.getString("CBRANCHNAME").trim());
                    } else {
                        getset.set_BrName("");
                    }
                    if (mainNode.has("CCATEGORY") && !mainNode.getString("CCATEGORY").equals("") && !mainNode.getString("CCATEGORY").equals("null")) {
                        getset.set_Category(mainNode.getString("CCATEGORY"));
                    } else {
                        getset.set_Category("");
                    }

                    // Count fields go through Double.parseDouble and numberFormat, so "12.0"
                    // becomes "12". A value that is present but not numeric throws
                    // NumberFormatException and ends the whole parse.
                    if (mainNode.has("NTOTALCLIENTS") && !mainNode.getString("NTOTALCLIENTS").equals("") && !mainNode.getString("NTOTALCLIENTS").equals("null")) {
                        getset.set_TotClients(numberFormat.format(Double.parseDouble(mainNode.getString("NTOTALCLIENTS"))));
                    } else {
                        getset.set_TotClients("");
                    }

                    if (mainNode.has("NTOTALTRADESCLIENTS") && !mainNode.getString("NTOTALTRADESCLIENTS").equals("") && !mainNode.getString("NTOTALTRADESCLIENTS").equals("null")) {
                        getset.set_TotTradesClients(numberFormat.format(Double.parseDouble(mainNode.getString("NTOTALTRADESCLIENTS"))));
                    } else {
                        getset.set_TotTradesClients("");
                    }
                    if (mainNode.has("NCASHCLIENTS") && !mainNode.getString("NCASHCLIENTS").equals("") && !mainNode.getString("NCASHCLIENTS").equals("null")) {
                        getset.set_cashClients(numberFormat.format(Double.parseDouble(mainNode.getString("NCASHCLIENTS"))));
                    } else {
                        getset.set_cashClients("");
                    }
                    if (mainNode.has("NCURRENCYCLIENT") && !mainNode.getString("NCURRENCYCLIENT").equals("") && !mainNode.getString("NCURRENCYCLIENT").equals("null")) {
                        getset.set_currencyClient(numberFormat.format(Double.parseDouble(mainNode.getString("NCURRENCYCLIENT"))));
                    } else {
                        getset.set_currencyClient("");
                    }
                    if (mainNode.has("NCOMMODITYCLIENT") && !mainNode.getString("NCOMMODITYCLIENT").equals("") && !mainNode.getString("NCOMMODITYCLIENT").equals("null")) {
                        getset.set_commClient(numberFormat.format(Double.parseDouble(mainNode.getString("NCOMMODITYCLIENT"))));
                    } else {
                        getset.set_commClient("");
                    }
                    if (mainNode.has("NONLINECLIENT") && !mainNode.getString("NONLINECLIENT").equals("") && !mainNode.getString("NONLINECLIENT").equals("null")) {
                        getset.set_onlineClient(numberFormat.format(Double.parseDouble(mainNode.getString("NONLINECLIENT"))));
                    } else {
                        getset.set_onlineClient("");
                    }
                    if (mainNode.has("NTOTALTURNOVER") && !mainNode.getString("NTOTALTURNOVER").equals("") && !mainNode.getString("NTOTALTURNOVER").equals("null")) {
                        getset.set_totalturnOver(numberFormat.format(Double.parseDouble(mainNode.getString("NTOTALTURNOVER"))));
                    } else {
                        getset.set_totalturnOver("");
                    }
                    if (mainNode.has("NONLINETOTALTURN") && !mainNode.getString("NONLINETOTALTURN").equals("") && !mainNode.getString("NONLINETOTALTURN").equals("null")) {
                        getset.set_onlineTotalTurn(numberFormat.format(Double.parseDouble(mainNode.getString("NONLINETOTALTURN"))));
                    } else {
                        getset.set_onlineTotalTurn("");
                    }
                    if (mainNode.has("NONLINETRADES") && !mainNode.getString("NONLINETRADES").equals("") && !mainNode.getString("NONLINETRADES").equals("null")) {
                        getset.set_onlineTrades(numberFormat.format(Double.parseDouble(mainNode.getString("NONLINETRADES"))));
                    } else {
                        getset.set_onlineTrades("");
                    }
                    if (mainNode.has("NOFFLINETRADES") && !mainNode.getString("NOFFLINETRADES").equals("") && !mainNode.getString("NOFFLINETRADES").equals("null")) {
                        getset.set_offlineTrades(numberFormat.format(Double.parseDouble(mainNode.getString("NOFFLINETRADES"))));
                    } else {
                        getset.set_offlineTrades("");
                    }
                    if (mainNode.has("NTOTALTRADES") && !mainNode.getString("NTOTALTRADES").equals("") && !mainNode.getString("NTOTALTRADES").equals("null")) {
                        getset.set_totalTrades(numberFormat.format(Double.parseDouble(mainNode.getString("NTOTALTRADES"))));
                    } else {
                        getset.set_totalTrades("");
                    }
                    if (mainNode.has("NONLINEORDER") && !mainNode.getString("NONLINEORDER").equals("") && !mainNode.getString("NONLINEORDER").equals("null")) {
                        getset.set_onlineOrder(numberFormat.format(Double.parseDouble(mainNode.getString("NONLINEORDER"))));
                    } else {
                        getset.set_onlineOrder("");
                    }
                    if (mainNode.has("NOFFLINEORDER") && !mainNode.getString("NOFFLINEORDER").equals("") && !mainNode.getString("NOFFLINEORDER").equals("null")) {
                        getset.set_offlineOrder(numberFormat.format(Double.parseDouble(mainNode.getString("NOFFLINEORDER"))));
                    } else {
                        getset.set_offlineOrder("");
                    }
                    if (mainNode.has("NTOTALORDER") && !mainNode.getString("NTOTALORDER").equals("") && !mainNode.getString("NTOTALORDER").equals("null")) {
                        getset.set_totalOrder(numberFormat.format(Double.parseDouble(mainNode.getString("NTOTALORDER"))));
                    } else {
                        getset.set_totalOrder("");
                    }
                    if (mainNode.has("NTOTALORDER") && !mainNode.getString("NTOTALORDER").equals("") && !mainNode.getString("NTOTALORDER").equals("null")) {
                        getset.set_totalOrder(numberFormat.format(Double.parseDouble(mainNode.getString("NTOTALORDER"))));
                    } else {
                        getset.set_totalOrder("");
                    }
                    if (mainNode.has("NOFFLINETOTALTURN") && !mainNode.getString("NOFFLINETOTALTURN").equals("") && !mainNode.getString("NOFFLINETOTALTURN").equals("null")) {
                        getset.set_offlineTotalTurn(numberFormat.format(Double.parseDouble(mainNode.getString("NOFFLINETOTALTURN"))));
                    } else {
                        getset.set_offlineTotalTurn("");
                    }
                    if (mainNode.has("NINTERNETTRADES") && !mainNode.getString("NINTERNETTRADES").equals("") && !mainNode.getString("NINTERNETTRADES").equals("null")) {
                        getset.set_internetTrades(numberFormat.format(Double.parseDouble(mainNode.getString("NINTERNETTRADES"))));
                    } else {
                        getset.set_internetTrades("");
                    }
                    if (mainNode.has("NMOBILETRADES") && !mainNode.getString("NMOBILETRADES").equals("") && !mainNode.getString("NMOBILETRADES").equals("null")) {
                        getset.set_mobileTrades(numberFormat.format(Double.parseDouble(mainNode.getString("NMOBILETRADES"))));
                    } else {
                        getset.set_mobileTrades("");
                    }
                    if (mainNode.has("NINTERNETORDER") && !mainNode.getString("NINTERNETORDER").equals("") && !mainNode.getString("NINTERNETORDER").equals("null")) {
                        getset.set_internetOrder(numberFormat.format(Double.parseDouble(mainNode.getString("NINTERNETORDER"))));
                    } else {
                        getset.set_internetOrder("");
                    }
                    if (mainNode.has("NMOBILEORDER") && !mainNode.getString("NMOBILEORDER").equals("") && !mainNode.getString("NMOBILEORDER").equals("null")) {
                        getset.set_mobileOrder(numberFormat.format(Double.parseDouble(mainNode.getString("NMOBILEORDER"))));
                    } else {
                        getset.set_mobileOrder("");
                    }
                    if (mainNode.has("NINTERNETCLIENT") && !mainNode.getString("NINTERNETCLIENT").equals("") && !mainNode.getString("NINTERNETCLIENT").equals("null")) {
                        getset.set_internetClients(numberFormat.format(Double.parseDouble(mainNode.getString("NINTERNETCLIENT"))));
                    } else {
                        getset.set_internetClients("");
                    }
                    if (mainNode.has("NMOBILECLIENT") && !mainNode.getString("NMOBILECLIENT").equals("") && !mainNode.getString("NMOBILECLIENT").equals("null")) {
                        getset.set_mobileClients(numberFormat.format(Double.parseDouble(mainNode.getString("NMOBILECLIENT"))));
                    } else {
                        getset.set_mobileClients("");
                    }
                    // Trade times are copied as text, without parsing or trimming.
                    if (mainNode.has("CCASHLASTTRADETIME") && !mainNode.getString("CCASHLASTTRADETIME").equals("") && !mainNode.getString("CCASHLASTTRADETIME").equals("null")) {
                        getset.set_cashLastTime(mainNode.getString("CCASHLASTTRADETIME"));
                    } else {
                        getset.set_cashLastTime("");
                    }
                    if (mainNode.has("CFOLASTTRADETIME") && !mainNode.getString("CFOLASTTRADETIME").equals("") && !mainNode.getString("CFOLASTTRADETIME").equals("null")) {
                        getset.set_FolastTime(mainNode.getString("CFOLASTTRADETIME"));
                    } else {
                        getset.set_FolastTime("");
                    }
                    // Entries are added in array order, so list position i matches "GT" index i.
                    branchList.add(getset);
                }

                // The adapter is created and set on the main looper because listView may only be
                // changed there; until this runs, adapter stays null.
                Handler loadingHandler = new Handler(Looper.getMainLooper());
                loadingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new CustAdaLivStatBranch(getActivity(), branchList);
                        listView.setAdapter(adapter);
                    }
                }, 100);
            }
        } catch (Exception e) {
            // A failed parse ends here with nothing shown or logged.
            e.getMessage();
        }
    }

    /**
     * Inflates the layout and wires the views before any data arrives, then starts the worker
     * thread. It returns rootView at once, so list rows and totals appear later through posted
     * runnables. A missing view id throws inside the try and skips the rest of the setup,
     * including the thread, but the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_branch, container, false);
        try {
            listView = rootView.findViewById(R.id.lstoblig);
            searchEdit = rootView.findViewById(R.id.search);
            netDebitView = rootView.findViewById(R.id.txttotnetdr);
            netCreditView = rootView.findViewById(R.id.txttotalnetcr);

            // Registers this fragment so taps reach onItemClick.
            listView.setOnItemClickListener(this);

            marqueeLabel = rootView.findViewById(R.id.lblmarquee);
            // Starts hidden; jsonParsing makes it visible only for an empty "GT" array, and
            // selecting it now readies the marquee scroll for that case.
            marqueeLabel.setVisibility(View.GONE);
            marqueeLabel.setSelected(true);
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Filtering runs only after each edit, using the whole box text lowercased with
                // the device locale; adapter.filter decides how rows match.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        // Reached when adapter is still null because no data has been posted yet,
                        // or when filter throws; both views are then set enabled again.
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }

                }
            });

            // Parsing runs off the main thread. Constants.ServiceResp is read once here, so a
            // response stored later is not picked up by this view.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty response means no data. The marquee is hidden after 500 ms, and
                        // because INVISIBLE is set after GONE, the label keeps its layout space.
                        if (Constants.ServiceResp.equals("")) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    marqueeLabel.setVisibility(View.GONE);
                                    marqueeLabel.setVisibility(View.INVISIBLE);
                                }
                            }, 500);

                        } else {
                            // '~'-separated response: field 2 is the branch JSON, fields 7 and 8 the net totals
                            final String[] strResult = Constants.ServiceResp.split("\\~", -1);

                            // Parsing happens here on the worker thread. A response with fewer
                            // than three fields throws an index exception that is caught below,
                            // and then no totals are posted either.
                            jsonParsing(strResult[2]);

                            // Posted after jsonParsing has returned, so its 500 ms delay lands
                            // after the adapter's 100 ms post; on the shared main looper, rows are
                            // always set before the totals.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The limit of -1 on split keeps trailing empty fields, so the
                                    // field count matches the separators. Indexes 7 and 8 need at
                                    // least nine fields. An empty or non-numeric value at either
                                    // index is caught here and stops setting the totals.
                                    try {
                                        if (strResult.length > 8) {
                                            // Example: fields "1500.4" and "200.6" show as "1500"
                                            // and "201".
                                            netDebitView.setText(numberFormat.format(Double.parseDouble(strResult[7])));
                                            netCreditView.setText(numberFormat.format(Double.parseDouble(strResult[8])));
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }, 500);
                        }
                    } catch (Exception e) {
                        // Any failure on the worker thread is dropped here; an uncaught exception
                        // on that thread would crash the process.
                        e.getMessage();
                    }
                }
            };
            thread.start();

        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Opens a cancelable dialog with no title that shows every field of the tapped branch. The
     * entry is taken from branchList by list position i, not from the adapter, and the adapter is
     * told that index is selected.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            final Dialog dialog1 = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            // The content view must be set before the findViewById calls below, which search this
            // layout.
            dialog1.setContentView(R.layout.popup_livestatistics_layout);
            // Several ids differ from the field shown in them; the setText calls below are what
            // tie each view to a field.
            TextView txtcode = dialog1.findViewById(R.id.lblClientCode);
            TextView txtname = dialog1.findViewById(R.id.GCDetail);
            TextView txtcatgory = dialog1.findViewById(R.id.lblT1);
            TextView txttotalclient = dialog1.findViewById(R.id.lblT2);
            TextView txtTotalTradingClient = dialog1.findViewById(R.id.lblT3);
            TextView txtTotalTurn = dialog1.findViewById(R.id.txtT3);
            TextView txtOnlineTotalTurn = dialog1.findViewById(R.id.txtT4);
            TextView txtonlineTrades = dialog1.findViewById(R.id.txtT5);
            TextView txtofflineTrades = dialog1.findViewById(R.id.txtT6);
            TextView txtTotalTrades = dialog1.findViewById(R.id.txtT7);
            TextView txtTotalOrders = dialog1.findViewById(R.id.txtT8);
            TextView txtOnlineOrder = dialog1.findViewById(R.id.txtT9);
            TextView txtOffLineOrder = dialog1.findViewById(R.id.txtT10);
            TextView txtInterNetTrades = dialog1.findViewById(R.id.txtT11);
            TextView txtMobileTrades = dialog1.findViewById(R.id.txtT12);
            TextView txtInternetOrder = dialog1.findViewById(R.id.txtbenStkVal);
            TextView txtMobileOrder = dialog1.findViewById(R.id.txtPoaStkVal);
            TextView txtInternetClient = dialog1.findViewById(R.id.txtMargStkVal);
            TextView txtMobileClient = dialog1.findViewById(R.id.txtTotStkVal);
            TextView txtofflineTotalTurn = dialog1.findViewById(R.id.txtCollalVal);
            TextView txtSubGroup = dialog1.findViewById(R.id.txtSubGroup);
            TextView txtCommodityClient = dialog1.findViewById(R.id.txtAccDate);
            TextView txtOnlineClient = dialog1.findViewById(R.id.txtCurrDrCr);
            TextView txtCashClient = dialog1.findViewById(R.id.txtBrCode);
            TextView txtCurrencyClient = dialog1.findViewById(R.id.txtFamily);
            TextView txtcashLastTradeTime = dialog1.findViewById(R.id.time1);
            TextView txtfoLastTradeTime = dialog1.findViewById(R.id.time2);

            // Throws if branchList is null or i is past its end; the catch then skips the dialog,
            // because show is the last step.
            LSBranchGetset getset = (LSBranchGetset) branchList.get(i);
            // Marks the tapped row in the adapter before the dialog opens.
            adapter.setSelectedIndex(i);

            // The first five labels get the bare value.
            txtcode.setText(getset.get_BrCode());
            txtname.setText(getset.get_BrName());
            txtcatgory.setText(getset.get_Category());
            txttotalclient.setText(getset.get_TotClients());
            txtTotalTradingClient.setText(getset.get_TotTradesClients());
            // From here on each value is prefixed with " : ", so an empty field shows only that
            // separator.
            txtCashClient.setText(" : " + getset.get_cashClients());
            txtCurrencyClient.setText(" : " + getset.get_currencyClient());
            txtCommodityClient.setText(" : " + getset.get_commClient());
            txtOnlineClient.setText(" : " + getset.get_onlineClient());
            txtTotalTurn.setText(" : " + getset.get_totalturnOver());
            txtOnlineTotalTurn.setText(" : " + getset.get_onlineTotalTurn());
            txtonlineTrades.setText(" : " + getset.get_onlineTrades());
            txtofflineTrades.setText(" : " + getset.get_offlineTrades());
            txtTotalTrades.setText(" : " + getset.get_totalTrades());
            txtTotalOrders.setText(" : " + getset.get_totalOrder());
            txtOnlineOrder.setText(" : " + getset.get_onlineOrder());
            txtOffLineOrder.setText(" : " + getset.get_offlineOrder());
            txtInterNetTrades.setText(" : " + getset.get_internetTrades());
            txtMobileTrades.setText(" : " + getset.get_mobileTrades());
            txtInternetOrder.setText(" : " + getset.get_internetOrder());
            txtMobileOrder.setText(" : " + getset.get_mobileOrder());
            txtInternetClient.setText(" : " + getset.get_internetClients());
            txtMobileClient.setText(" : " + getset.get_mobileClients());
            txtofflineTotalTurn.setText(" : " + getset.get_offlineTotalTurn());
            txtcashLastTradeTime.setText(" : " + getset.get_cashLastTime());
            txtfoLastTradeTime.setText(" : " + getset.get_FolastTime());
            // Showing the dialog last means a failure anywhere above leaves no half-filled dialog
            // on screen.
            dialog1.show();
        } catch (Exception e) {
            // The handler posts an empty runnable after 100 ms, so a failed tap has no visible
            // effect.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 100);
        }
    }
}
