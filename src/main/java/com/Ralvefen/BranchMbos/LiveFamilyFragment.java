/*
 * Shows a list of per-family statistics parsed from a cached service response, and opens a detail
 * dialog when a row is tapped. onCreateView wires up the views, list clicks and search filtering,
 * then starts a background thread that splits Constants.ServiceResp4 on "~". Field 2 of that split
 * is JSON passed to jsonParsing, and fields 7 and 8 fill the two total labels. jsonParsing runs on
 * that thread, rebuilds branchList, and posts creation of the adapter to the main looper.
 * onItemClick and the search watcher rely on branchList and adapter already being set, and they
 * catch the exceptions thrown when those are still null.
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
 * The fragment is its own list click listener; onCreateView registers it on listView, so every row
 * tap reaches onItemClick.
 */
public class LiveFamilyFragment extends Fragment implements AdapterView.OnItemClickListener
{
    public View rootView;
    public TextView totalNetDrText, totalNetCrText;
    public EditText searchInput;

    /**
     * Replaced by a new list on each jsonParsing call and handed to the adapter; onItemClick reads
     * it directly by the clicked position, so it is null until a response has been parsed.
     */
    public ArrayList branchList;
    public ListView listView;
    public Handler handler = null;
    /**
     * Created only on the main thread, 100 ms after a non-empty parse, so the search watcher and
     * onItemClick can see it as null before then.
     */
    public CustAdaLivStatBranch adapter;
    public TextView marqueeLabel;
    /**
     * The pattern "#" rounds to a whole number with no grouping separators or decimals, for
     * example 1234.6 becomes "1235" and -7.2 becomes "-7".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#");

    /**
     * Static bridge that lets the anonymous background thread run the private parser on this
     * fragment instance; the parameter is the fragment itself.
     */
    public static void handleJsonResponse(LiveFamilyFragment activity, String response) {
        activity.jsonParsing(response);
    }
    /**
     * Expects a JSON object holding an array "GT" of row objects. Any exception, such as bad JSON,
     * a missing "GT" or a non-numeric count, is caught at the end and stops the parse. Rows read
     * before the failure stay in branchList, but no new adapter is posted.
     */
    private void jsonParsing(String response)
    {
        try {
            JSONArray GT = new JSONObject(response).getJSONArray("GT");
            // A fresh list is created even when "GT" is empty, so a later tap on a stale row goes
            // out of range and is caught in onItemClick.
            branchList = new ArrayList<>();
            // An empty array leaves the current adapter in place and only reveals the marquee
            // label one second later.
            if (GT.length() == 0) {
                // This method runs on the background thread started in onCreateView, so view
                // changes are posted to the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else {
                for (int i = 0; i < GT.length(); i++) {
                    LSBranchGetset obj = new LSBranchGetset();
                    JSONObject json = GT.getJSONObject(i);
                    // Every field follows the same rule: a missing key, an empty string, or the
                    // text "null" (what getString returns for a JSON null) is stored as "". Any
                    // other value is stored.
                    if ((!json.has("CFAMILYCODE")) || (json.getString("CFAMILYCODE").equals("")) || (json.getString("CFAMILYCODE").equals("null"))){
                        // Only the code and name are trimmed; the category and the two time fields
                        // are stored as received.
                        obj.set_BrCode("");
                    }else{obj.set_BrCode(json.getString("CFAMILYCODE").trim());}

                    if ((!json.has("CFAMILYNAME")) || (json.getString("CFAMILYNAME").equals("")) || (json.getString("CFAMILYNAME").equals("null"))){
                        obj.set_BrName("");
                    }else{obj.set_BrName(json.getString("CFAMILYNAME").trim());}

                    if ((!json.has("CCATEGORY")) || (json.getString("CCATEGORY").equals("")) || (json.getString("CCATEGORY").equals("null"))){
                        obj.set_Category("");
                    }else{obj.set_Category(json.getString("CCATEGORY"));}

                    // Count fields go through Double.parseDouble and then decimalFormat, so "12.0"
                    // is stored as "12". A value such as "n/a" throws NumberFormatException, which
                    // ends parsing for this row and for all rows after it.
                    if ((!json.has("NTOTALCLIENTS")) || (json.getString("NTOTALCLIENTS").equals("")) || (json.getString("NTOTALCLIENTS").equals("null"))){
                        obj.set_TotClients("");
                    }else{obj.set_TotClients(decimalFormat.format(Double.parseDouble(json.getString("NTOTALCLIENTS"))));}

                    if ((!json.has("NTOTALTRADESCLIENTS")) || (json.getString("NTOTALTRADESCLIENTS").equals("")) || (json.getString("NTOTALTRADESCLIENTS").equals("null"))){
                        obj.set_TotTradesClients("");
                    }else{obj.set_TotTradesClients(decimalFormat.format(Double.parseDouble(json.getString("NTOTALTRADESCLIENTS"))));}

                    if ((!json.has("NCASHCLIENTS")) || (json.getString("NCASHCLIENTS").equals("")) || (json.getString("NCASHCLIENTS").equals("null"))){
                        obj.set_cashClients("");
                    }else{obj.set_cashClients(decimalFormat.format(Double.parseDouble(json.getString("NCASHCLIENTS"))));}

                    if ((!json.has("NCURRENCYCLIENT")) || (json.getString("NCURRENCYCLIENT").equals("")) || (json.getString("NCURRENCYCLIENT").equals("null"))){
                        obj.set_currencyClient("");
                    }else{obj.set_currencyClient(decimalFormat.format(Double.parseDouble(json.getString("NCURRENCYCLIENT"))));}

                    if ((!json.has("NCOMMODITYCLIENT")) || (json.getString("NCOMMODITYCLIENT").equals("")) || (json.getString("NCOMMODITYCLIENT").equals("null"))){
                        obj.set_commClient("");
                    }else{obj.set_commClient(decimalFormat.format(Double.parseDouble(json.getString("NCOMMODITYCLIENT"))));}

                    if ((!json.has("NONLINECLIENT")) || (json.getString("NONLINECLIENT").equals("")) || (json.getString("NONLINECLIENT").equals("null"))){
                        obj.set_onlineClient("");
                    }else{obj.set_onlineClient(decimalFormat.format(Double.parseDouble(json.getString("NONLINECLIENT"))));}

                    // Turnover values are rounded the same way as the counts, so any fractional
                    // part is dropped from the display: 1500.49 becomes "1500".
                    if ((!json.has("NTOTALTURNOVER")) || (json.getString("NTOTALTURNOVER").equals("")) || (json.getString("NTOTALTURNOVER").equals("null"))){
                        obj.set_totalturnOver("");
                    }else{obj.set_totalturnOver(decimalFormat.format(Double.parseDouble(json.getString("NTOTALTURNOVER"))));}

                    if ((!json.has("NONLINETOTALTURN")) || (json.getString("NONLINETOTALTURN").equals("")) || (json.getString("NONLINETOTALTURN").equals("null"))){
                        obj.set_onlineTotalTurn("");
                    }else{obj.set_onlineTotalTurn(decimalFormat.format(Double.parseDouble(json.getString("NONLINETOTALTURN"))));}

                    if ((!json.has("NONLINETRADES")) || (json.getString("NONLINETRADES").equals("")) || (json.getString("NONLINETRADES").equals("null"))){
                        obj.set_onlineTrades("");
                    }else{obj.set_onlineTrades(decimalFormat.format(Double.parseDouble(json.getString("NONLINETRADES"))));}

                    if ((!json.has("NOFFLINETRADES")) || (json.getString("NOFFLINETRADES").equals("")) || (json.getString("NOFFLINETRADES").equals("null"))){
                        obj.set_offlineTrades("");
                    }else{obj.set_offlineTrades(decimalFormat.format(Double.parseDouble(json.getString("NOFFLINETRADES"))));}

                    if ((!json.has("NTOTALTRADES")) || (json.getString("NTOTALTRADES").equals("")) || (json.getString("NTOTALTRADES").equals("null"))){
                        obj.set_totalTrades("");
                    }else{obj.set_totalTrades(decimalFormat.format(Double.parseDouble(json.getString("NTOTALTRADES"))));}

                    if ((!json.has("NONLINEORDER")) || (json.getString("NONLINEORDER").equals("")) || (json.getString("NONLINEORDER").equals("null"))){
                        obj.set_onlineOrder("");
                    }else{obj.set_onlineOrder(decimalFormat.format(Double.parseDouble(json.getString("NONLINEORDER"))));}

                    if ((!json.has("NOFFLINEORDER")) || (json.getString("NOFFLINEORDER").equals("")) || (json.getString("NOFFLINEORDER").equals("null"))){
                        obj.set_offlineOrder("");
                    }else{obj.set_offlineOrder(decimalFormat.format(Double.parseDouble(json.getString("NOFFLINEORDER"))));}

                    if ((!json.has("NTOTALORDER")) || (json.getString("NTOTALORDER").equals("")) || (json.getString("NTOTALORDER").equals("null"))){
                        obj.set_totalOrder("");
                    }else{obj.set_totalOrder(decimalFormat.format(Double.parseDouble(json.getString("NTOTALORDER"))));}

                    if ((!json.has("NTOTALORDER")) || (json.getString("NTOTALORDER").equals("")) || (json.getString("NTOTALORDER").equals("null"))){
                        obj.set_totalOrder("");
                    }else{obj.set_totalOrder(decimalFormat.format(Double.parseDouble(json.getString("NTOTALORDER"))));}

                    if ((!json.has("NOFFLINETOTALTURN")) || (json.getString("NOFFLINETOTALTURN").equals("")) || (json.getString("NOFFLINETOTALTURN").equals("null"))){
                        obj.set_offlineTotalTurn("");
                    }else{obj.set_offlineTotalTurn(decimalFormat.format(Double.parseDouble(json.getString("NOFFLINETOTALTURN"))));}

                    if ((!json.has("NINTERNETTRADES")) || (json.getString("NINTERNETTRADES").equals("")) || (json.getString("NINTERNETTRADES").equals("null"))){
                        obj.set_internetTrades("");
                    }else{obj.set_internetTrades(decimalFormat.format(Double.parseDouble(json.getString("NINTERNETTRADES"))));}

                    if ((!json.has("NMOBILETRADES")) || (json.getString("NMOBILETRADES").equals("")) || (json.getString("NMOBILETRADES").equals("null"))){
                        obj.set_mobileTrades("");
                    }else{obj.set_mobileTrades(decimalFormat.format(Double.parseDouble(json.getString("NMOBILETRADES"))));}

                    if ((!json.has("NINTERNETORDER")) || (json.getString("NINTERNETORDER").equals("")) || (json.getString("NINTERNETORDER").equals("null"))){
                        obj.set_internetOrder("");
                    }else{obj.set_internetOrder(decimalFormat.format(Double.parseDouble(json.getString("NINTERNETORDER"))));}

                    if ((!json.has("NMOBILEORDER")) || (json.getString("NMOBILEORDER").equals("")) || (json.getString("NMOBILEORDER").equals("null"))){
                        obj.set_mobileOrder("");
                    }else{obj.set_mobileOrder(decimalFormat.format(Double.parseDouble(json.getString("NMOBILEORDER"))));}

                    if ((!json.has("NINTERNETCLIENT")) || (json.getString("NINTERNETCLIENT").equals("")) || (json.getString("NINTERNETCLIENT").equals("null"))){
                        obj.set_internetClients("");
                    }else{obj.set_internetClients(decimalFormat.format(Double.parseDouble(json.getString("NINTERNETCLIENT"))));}

                    if ((!json.has("NMOBILECLIENT")) || (json.getString("NMOBILECLIENT").equals("")) || (json.getString("NMOBILECLIENT").equals("null"))){
                        obj.set_mobileClients("");
                    }else{obj.set_mobileClients(decimalFormat.format(Double.parseDouble(json.getString("NMOBILECLIENT"))));}

                    // Last-trade times are plain text and skip number formatting.
                    if ((!json.has("CCASHLASTTRADETIME")) || (json.getString("CCASHLASTTRADETIME").equals("")) || (json.getString("CCASHLASTTRADETIME").equals("null"))){
                        obj.set_cashLastTime("");
                    }else{obj.set_cashLastTime(json.getString("CCASHLASTTRADETIME"));}

                    if ((!json.has("CFOLASTTRADETIME")) || (json.getString("CFOLASTTRADETIME").equals("")) || (json.getString("CFOLASTTRADETIME").equals("null"))){
                        obj.set_FolastTime("");
                    }else{obj.set_FolastTime(json.getString("CFOLASTTRADETIME"));}

                    // The row is added only after every field has been set, so a field that fails
                    // to parse never leaves a half-filled row in the list.
                    branchList.add(obj);
                }
                // The adapter is built on the main thread after a short delay and wraps the same
                // branchList instance, so list positions in onItemClick match this list as long as
                // the adapter presents it in order.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new CustAdaLivStatBranch(getActivity(), branchList);
                        listView.setAdapter(adapter);
                    }
                }, 100);
            }
        }catch (Exception e){e.getMessage();}
    }
    /**
     * Inflates the layout, binds the views, and starts loading data in the background. The view is
     * returned right away, and the list fills in when the posted adapter runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {   rootView = inflater.inflate(R.layout.fragment_live_family, container,  false);
        // Any failure while binding views is caught, so rootView is still returned.
        try
        {   listView = (ListView)rootView.findViewById(R.id.lstoblig); searchInput = (EditText) rootView.findViewById(R.id.search); totalNetDrText = (TextView) rootView.findViewById(R.id.txttotnetdr); totalNetCrText = rootView.findViewById(R.id.txttotalnetcr);
            listView.setOnItemClickListener(this);
            // The label starts hidden. setSelected(true) is what lets a TextView scroll as a
            // marquee, and jsonParsing sets it again before showing the label.
            marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee); marqueeLabel.setVisibility(View.GONE); marqueeLabel.setSelected(true);
            // Each edit lowercases the search text with the default locale and passes it to
            // adapter.filter. If no adapter exists yet, the NullPointerException is caught and the
            // list and search box are re-enabled.
            searchInput.addTextChangedListener(new TextWatcher() { @Override
            public void afterTextChanged(Editable searchtxt) {
                try {
                    String searchValue = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(searchValue);
                } catch (Exception ignored) { ignored.getMessage();  listView.setEnabled(true); searchInput.setEnabled(true);
                } }public void beforeTextChanged(CharSequence s, int start, int count, int after) { }public void onTextChanged(CharSequence text, int start, int arg2, int arg3) { } });
            // Reading and parsing the response happens off the main thread; every view change from
            // here is posted back to the main looper.
            new Thread() {
                public void run() {
                    try {
                        // With no cached response nothing is parsed; the marquee ends up
                        // INVISIBLE, keeping its layout space, and the list stays empty.
                        if (Constants.ServiceResp4.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    marqueeLabel.setVisibility(View.GONE); marqueeLabel.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                        } else {
                            // The -1 limit keeps trailing empty fields, so "a~b~" gives three
                            // elements. strArr[2] needs at least three fields; a shorter response
                            // throws ArrayIndexOutOfBoundsException, which the outer catch
                            // handles, so nothing is shown.
                            String[] strArr = Constants.ServiceResp4.split("\\~", -1);
                            // Parsing happens synchronously on this thread, so branchList is
                            // filled before the totals runnable below is posted.
                            handleJsonResponse(LiveFamilyFragment.this, strArr[2]);
                            // The totals are posted 500 ms later, which is after the adapter
                            // runnable that jsonParsing posts with a 100 ms delay.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The totals are only read when at least nine fields exist, so
                                    // a shorter response leaves both labels untouched instead of
                                    // throwing. An empty or non-numeric total is caught here.
                                    try {
                                        if (strArr.length > 8) {
                                            // Fields 7 and 8 are parsed as doubles and rounded by
                                            // decimalFormat, for example "15230.75" shows as
                                            // "15231".
                                            totalNetDrText.setText(decimalFormat.format(Double.parseDouble(strArr[7])));
                                            totalNetCrText.setText(decimalFormat.format(Double.parseDouble(strArr[8])));
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }, 500);
                        } } catch (Exception e) { e.getMessage(); }}}.start(); } catch (Exception ignored) { ignored.getMessage(); } return rootView; }

    /**
     * Builds a new dialog on every tap, fills it from the row at the clicked position, and marks
     * that row as selected in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
        // The window feature is requested before setContentView because Android rejects feature
        // requests once content has been set. Setting the dialog as cancelable lets back or an
        // outside tap close it.
        try{ final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog); dialog.requestWindowFeature(1); dialog.setCancelable(true); dialog.setContentView(R.layout.popup_livestatistics_layout);
            // Each view's variable name, not its layout id, says which row value it receives; for
            // example the view with id txtBrCode shows the cash client count.
            TextView txtBrCode = (TextView) dialog.findViewById(R.id.lblClientCode); TextView familyName = (TextView) dialog.findViewById(R.id.GCDetail); TextView category  = (TextView) dialog.findViewById(R.id.lblT1);
            TextView totalClientsTxt = (TextView) dialog.findViewById(R.id.lblT2); TextView totalTradingClientsTxt = (TextView) dialog.findViewById(R.id.lblT3); TextView totalTurnTxt = (TextView) dialog.findViewById(R.id.txtT3);
            TextView onlineTotalTurnTxt = dialog.findViewById(R.id.txtT4); TextView onlineTradesTxt = dialog.findViewById(R.id.txtT5); TextView offlineTradesTxt = dialog.findViewById(R.id.txtT6);
            TextView totalTradesTxt = dialog.findViewById(R.id.txtT7); TextView totalOrderTxt = dialog.findViewById(R.id.txtT8); TextView onlineOrderTxt = dialog.findViewById(R.id.txtT9);
            TextView offlineOrderTxt = dialog.findViewById(R.id.txtT10); TextView internetTradesTxt = dialog.findViewById(R.id.txtT11);  TextView mobileTradesTxt = dialog.findViewById(R.id.txtT12);
            TextView internetOrderTxt = dialog.findViewById(R.id.txtbenStkVal); TextView mobileOrderTxt = dialog.findViewById(R.id.txtPoaStkVal);  TextView internetClientTxt = dialog.findViewById(R.id.txtMargStkVal);
            TextView mobileClientTxt = dialog.findViewById(R.id.txtTotStkVal); TextView offlineTotalTurnTxt = dialog.findViewById(R.id.txtCollalVal);  TextView subGroup = dialog.findViewById(R.id.txtSubGroup);
            TextView commClientTxt = dialog.findViewById(R.id.txtAccDate); TextView onlineClientTxt = dialog.findViewById(R.id.txtCurrDrCr);  TextView cashClientTxt = dialog.findViewById(R.id.txtBrCode);
            TextView currencyClientTxt = dialog.findViewById(R.id.txtFamily); TextView cashLastTime = dialog.findViewById(R.id.time1);
            TextView offLineOrder = dialog.findViewById(R.id.time2);
            // If branchList is null or the position is out of range, the exception is caught
            // before the dialog is shown.
            LSBranchGetset data = (LSBranchGetset) branchList.get(position); adapter.setSelectedIndex(position); txtBrCode.setText(data.get_BrCode()); familyName.setText(data.get_BrName()); category.setText(data.get_Category());
            // The header values (code, name, category, total and trading clients) are shown as
            // they are, while every detail value gets a " : " prefix, so an empty field shows as "
            // : ".
            totalClientsTxt.setText(data.get_TotClients()); totalTradingClientsTxt.setText(data.get_TotTradesClients()); cashClientTxt.setText(" : " + data.get_cashClients()); currencyClientTxt.setText(" : " + data.get_currencyClient()); commClientTxt.setText(" : " + data.get_commClient());
            onlineClientTxt.setText(" : " + data.get_onlineClient());  totalTurnTxt.setText(" : " + data.get_totalturnOver()); onlineTotalTurnTxt.setText(" : " + data.get_onlineTotalTurn()); onlineTradesTxt.setText(" : " + data.get_onlineTrades());
            offlineTradesTxt.setText(" : " + data.get_offlineTrades()); totalTradesTxt.setText(" : " + data.get_totalTrades());  totalOrderTxt.setText(" : " + data.get_totalOrder()); onlineOrderTxt.setText(" : " + data.get_onlineOrder()); offlineOrderTxt.setText(" : " + data.get_offlineOrder());
            internetTradesTxt.setText(" : " + data.get_internetTrades()); mobileTradesTxt.setText(" : " + data.get_mobileTrades()); internetOrderTxt.setText(" : " + data.get_internetOrder()); mobileOrderTxt.setText(" : " + data.get_mobileOrder());
            internetClientTxt.setText(" : " + data.get_internetClients()); mobileClientTxt.setText(" : " + data.get_mobileClients());  offlineTotalTurnTxt.setText(" : " + data.get_offlineTotalTurn());
            // show() is called only after every text is set, so a failure while filling the dialog
            // means no dialog appears at all.
            cashLastTime.setText(" : " + data.get_cashLastTime()); offLineOrder.setText(" : " + data.get_FolastTime()); dialog.show();
        }catch (Exception e){    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() { } }, 100); }
    } }
