/*
 * Shows a list of per-scrip brokerage rates read from the JSON string in
 * Constants.ClmScriptBrokerageDetails, and opens a popup with one record's full rates when a row
 * is tapped. onCreateView builds the views, installs a Handler on the main thread and starts a
 * worker thread that parses the string. jsonParsing fills the static BrockArr list with
 * ScripBrokGetSet records and then sends message 1. On that message the handler wraps BrockArr in
 * a CustAdaBrokScrip adapter for the list. An empty string or an empty GT array instead leads to
 * delayed changes to the marquee label's visibility, and onItemClick reads the tapped row's record
 * back from BrockArr by position.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaBrokScrip;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own item-click listener, so taps on listView arrive at onItemClick once the adapter
 * from message 1 has put rows in the list.
 */
public class ClmScripBrokFragment extends Fragment implements ListView.OnItemClickListener {
    /**
     * Stays null until message 1 is handled; onItemClick can use it because rows only exist after
     * it has been set on the list.
     */
    public CustAdaBrokScrip brokerageAdapter;
    public ListView listView;
    public Handler handler = null;
    /**
     * Static, so it is shared by every instance of this fragment and replaced with a new list on
     * each parse that finds a GT array; the adapter and onItemClick both index into it by row
     * position.
     */
    public static List<ScripBrokGetSet> BrockArr;
    /**
     * Gives every parsed numeric rate six decimal places, e.g. 0.05 becomes 0.050000, matching the
     * 0.000000 default used for absent values.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.000000");
    DecimalFormat noFormat = new DecimalFormat("0.00");
    public TextView marqueeLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clm_scrip_brok, container, false);
        listView = view.findViewById(R.id.lstJobing);
        listView.setOnItemClickListener(this);
        marqueeLabel = view.findViewById(R.id.lblmarquee);
        // Hidden at start and shown only when parsing finds a GT array with no rows; selecting it
        // is what lets a marquee-style TextView scroll.
        marqueeLabel.setVisibility(View.GONE);
        marqueeLabel.setSelected(true);

        // Parsing runs off the main thread; it reaches the views only through Handlers bound to
        // the main looper, either the delayed posts or the field handler.
        Thread parse = new Thread() {
            public void run() {
                try {
                    String details = Constants.ClmScriptBrokerageDetails;
                    // An empty string means there is nothing to parse, so no adapter is ever set
                    // and the list stays blank.
                    if (!details.equals("")) {
                        jsonParsing(details);
                    } else {
                        // This local Handler shadows the field; it posts to the main looper
                        // because views may only be changed on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                // Ends INVISIBLE: the label keeps its layout space but shows
                                // nothing, unlike the empty-GT case, which makes it visible.
                                marqueeLabel.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }
                } catch (Exception ex) {
                    // The message is read and thrown away, so a failure here leaves the screen
                    // with no list and no label change.
                    ex.getMessage();
                }
            }
        };
        // Built with no Looper argument, so it binds to the thread running onCreateView, the main
        // thread; handleMessage therefore runs there even though message 1 comes from the worker
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is acted on, and jsonParsing sends it only after a non-empty GT
                // array was fully read.
                if (msg.what == 1) {
                    try {
                        // A new adapter is made each time message 1 arrives, holding whatever
                        // BrockArr refers to at that moment; onItemClick later calls
                        // setSelectedIndex on this instance.
                        brokerageAdapter = new CustAdaBrokScrip(getActivity(), BrockArr);
                        listView.setAdapter(brokerageAdapter);
                    } catch (Exception e) {
                        // On failure only an empty runnable is posted, so the list is left without
                        // an adapter and no error is shown.
                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 100);
                    }
                }
            }
        };
        // Started once the handler exists, so its message 1 always has a receiver.
        parse.start();
        return view;
    }

    /**
     * Expects an object whose GT member is an array of flat records. Malformed JSON, a missing GT
     * or a non-numeric rate throws, and the closing catch then ends parsing without sending
     * message 1.
     */
    private void jsonParsing(String jsonObject) {
        try {
            JSONObject json = new JSONObject(jsonObject);
            JSONArray jsonArray = json.getJSONArray("GT");
            // Replaced before the empty check, so after parsing an empty array BrockArr is an
            // empty list rather than the previous data.
            BrockArr = new ArrayList<ScripBrokGetSet>();
            // No rows: the marquee label becomes visible after one second, and no message goes to
            // the handler, so the list gets no adapter.
            if (jsonArray.length() == 0) {
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else {

                // Each record has every field set, so the adapter and popup never receive a field
                // left unset by a missing key.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ScripBrokGetSet record = new ScripBrokGetSet();
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Text fields: a missing key, a value that is blank after trimming, or the
                    // text null all become a single space; the text null is what getString returns
                    // for a JSON null. Otherwise the trimmed value is kept.
                    if (object.has("CEXCHANGE")) {
                        if (object.getString("CEXCHANGE").trim().equals("") || object.getString("CEXCHANGE").equals("null") || object.getString("CEXCHANGE").equals(null)) {
                            record.setCEXCHANGE(" ");
                        } else {
                            record.setCEXCHANGE(object.getString("CEXCHANGE").trim());
                        }
                    } else {
                        record.setCEXCHANGE(" ");
                    }
                    if (object.has("CSCRIPCODE")) {
                        if (object.getString("CSCRIPCODE").trim().equals("") || object.getString("CSCRIPCODE").equals("null") || object.getString("CSCRIPCODE").equals(null)) {
                            record.setCSCRIPCODE(" ");
                        } else {
                            record.setCSCRIPCODE(object.getString("CSCRIPCODE").trim().trim());
                        }
                    }else{
                        record.setCSCRIPCODE(" ");
                    }
                    if (object.has("CSCRIPNAME")) {
                        if (object.getString("CSCRIPNAME").trim().equals("") || object.getString("CSCRIPNAME").equals("null") || object.getString("CSCRIPNAME").equals(null)) {
                            record.setCSCRIPNAME(" ");
                        } else {
                            record.setCSCRIPNAME(object.getString("CSCRIPNAME").trim().trim());
                        }
                    } else {
                        record.setCSCRIPNAME(" ");
                    }
                    // Numeric fields use the same missing, blank or null test but default to
                    // 0.000000. A present value is trimmed, parsed as a double and reformatted to
                    // six decimals, e.g. " 1.5 " becomes 1.500000.
                    if (object.has("NJOBBPERCENT")) {
                        if (object.getString("NJOBBPERCENT").trim().equals("") || object.getString("NJOBBPERCENT").equals("null") || object.getString("NJOBBPERCENT").equals(null)) {
                            record.setNJOBBPERCENT("0.000000");
                        } else {
                            // A value such as abc throws NumberFormatException here. That stops
                            // the whole loop, so message 1 is never sent, although records already
                            // added stay in BrockArr.
                            Double amount = Double.parseDouble(object.getString("NJOBBPERCENT").trim());
                            record.setNJOBBPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNJOBBPERCENT("0.000000");
                    }
                    if (object.has("NJOBBMIN")) {
                        if (object.getString("NJOBBMIN").trim().equals("") || object.getString("NJOBBMIN").equals("null") || object.getString("NJOBBMIN").equals(null)) {
                            record.setNJOBBMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NJOBBMIN").trim());
                            record.setNJOBBMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNJOBBMIN("0.000000");
                    }
                    if (object.has("NDELPERCENT")) {
                        if (object.getString("NDELPERCENT").trim().equals("") || object.getString("NDELPERCENT").equals("null") || object.getString("NDELPERCENT").equals(null)) {
                            record.setNDELPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NDELPERCENT").trim());
                            record.setNDELPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNDELPERCENT("0.000000");
                    }
                    if (object.has("NDELMIN")) {
                        if (object.getString("NDELMIN").trim().equals("") || object.getString("NDELMIN").equals("null") || object.getString("NDELMIN").equals(null)) {
                            record.setNDELMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NDELMIN").trim());
                            record.setNDELMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNDELMIN("0.000000");
                    }
                    if (object.has("NFUTPERCENT")) {
                        if (object.getString("NFUTPERCENT").trim().equals("") || object.getString("NFUTPERCENT").equals("null") || object.getString("NFUTPERCENT").equals(null)) {
                            record.setNFUTPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NFUTPERCENT").trim());
                            record.setNFUTPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNFUTPERCENT("0.000000");
                    }
                    if (object.has("NFUTMIN")) {
                        if (object.getString("NFUTMIN").trim().equals("") || object.getString("NFUTMIN").equals("null") || object.getString("NFUTMIN").equals(null)) {
                            record.setNFUTMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NFUTMIN").trim());
                            record.setNFUTMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNFUTMIN("0.000000");
                    }
                    if (object.has("NOPTPERCENT")) {
                        if (object.getString("NOPTPERCENT").trim().equals("") || object.getString("NOPTPERCENT").equals("null") || object.getString("NOPTPERCENT").equals(null)) {
                            record.setNOPTPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NOPTPERCENT").trim());
                            record.setNOPTPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNOPTPERCENT("0.000000");
                    }
                    if (object.has("NOPTMIN")) {
                        if (object.getString("NOPTMIN").trim().equals("") || object.getString("NOPTMIN").equals("null") || object.getString("NOPTMIN").equals(null)) {
                            record.setNOPTMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NOPTMIN").trim());
                            record.setNOPTMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNOPTMIN("0.000000");
                    }
                    if (object.has("NCURFUTPERCENT")) {
                        if (object.getString("NCURFUTPERCENT").trim().equals("") || object.getString("NCURFUTPERCENT").equals("null") || object.getString("NCURFUTPERCENT").equals(null)) {
                            record.setNCURFUTPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCURFUTPERCENT").trim());
                            record.setNCURFUTPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCURFUTPERCENT("0.000000");
                    }
                    if (object.has("NCURFUTMIN")) {
                        if (object.getString("NCURFUTMIN").trim().equals("") || object.getString("NCURFUTMIN").equals("null") || object.getString("NCURFUTMIN").equals(null)) {
                            record.setNCURFUTMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCURFUTMIN").trim());
                            record.setNCURFUTMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCURFUTMIN("0.000000");
                    }
                    if (object.has("NCUROPTPERCENT")) {
                        if (object.getString("NCUROPTPERCENT").trim().equals("") || object.getString("NCUROPTPERCENT").equals("null") || object.getString("NCUROPTPERCENT").equals(null)) {
                            record.setNCUROPTPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCUROPTPERCENT").trim());
                            record.setNCUROPTPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCUROPTPERCENT("0.000000");
                    }
                    // Unlike the other numeric fields, a present NCUROPTMIN is stored as its
                    // trimmed text without parsing or formatting, so 2.5 stays 2.5 and non-numeric
                    // text does not abort the parse.
                    if (object.has("NCUROPTMIN")) {
                        if (object.getString("NCUROPTMIN").trim().equals("") || object.getString("NCUROPTMIN").equals("null") || object.getString("NCUROPTMIN").equals(null)) {
                            record.setNCUROPTMIN("0.000000");
                        } else {
                            record.setNCUROPTMIN(object.getString("NCUROPTMIN").trim());
                        }
                    }else{
                        record.setNCUROPTMIN("0.000000");
                    }
                    if (object.has("NCOMFUTPERCENT")) {
                        if (object.getString("NCOMFUTPERCENT").trim().equals("") || object.getString("NCOMFUTPERCENT").equals("null") || object.getString("NCOMFUTPERCENT").equals(null)) {
                            record.setNCOMFUTPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCOMFUTPERCENT").trim());
                            record.setNCOMFUTPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCOMFUTPERCENT("0.000000");
                    }
                    if (object.has("NCOMFUTMIN")) {
                        if (object.getString("NCOMFUTMIN").trim().equals("") || object.getString("NCOMFUTMIN").equals("null") || object.getString("NCOMFUTMIN").equals(null)) {
                            record.setNCOMFUTMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCOMFUTMIN").trim());
                            record.setNCOMFUTMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCOMFUTMIN("0.000000");
                    }
                    if (object.has("NCOMOPTPERCENT")) {
                        if (object.getString("NCOMOPTPERCENT").trim().equals("") || object.getString("NCOMOPTPERCENT").equals("null") || object.getString("NCOMOPTPERCENT").equals(null)) {
                            record.setNCOMOPTPERCENT("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCOMOPTPERCENT").trim());
                            record.setNCOMOPTPERCENT(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCOMOPTPERCENT("0.000000");
                    }
                    if (object.has("NCOMOPTMIN")) {
                        if (object.getString("NCOMOPTMIN").trim().equals("") || object.getString("NCOMOPTMIN").equals("null") || object.getString("NCOMOPTMIN").equals(null)) {
                            record.setNCOMOPTMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCOMOPTMIN").trim());
                            record.setNCOMOPTMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCOMOPTMIN("0.000000");
                    }
                    if (object.has("NCOMOPTMIN")) {
                        if (object.getString("NCOMOPTMIN").trim().equals("") || object.getString("NCOMOPTMIN").equals("null") || object.getString("NCOMOPTMIN").equals(null)) {
                            record.setNCOMOPTMIN("0.000000");
                        } else {
                            Double amount = Double.parseDouble(object.getString("NCOMOPTMIN").trim());
                            record.setNCOMOPTMIN(priceFormat.format(amount));
                        }
                    }else{
                        record.setNCOMOPTMIN("0.000000");
                    }
                   // DELIVERY and ONESIDE are text fields, so like the exchange and scrip fields
                   // they default to a single space rather than 0.000000.
                   if (object.has("DELIVERY")) {
                        if (object.getString("DELIVERY").trim().equals("") || object.getString("DELIVERY").equals("null") || object.getString("DELIVERY").equals(null)) {
                          record.setDELIVERY(" ");
                        } else {
                          record.setDELIVERY(object.getString("DELIVERY").trim());
                       }
                   }else{
                       record.setDELIVERY(" ");
                    }
                    if (object.has("ONESIDE")) {
                        if (object.getString("ONESIDE").trim().equals("") || object.getString("ONESIDE").equals("null") || object.getString("ONESIDE").equals(null)) {
                            record.setONESIDE(" ");
                        } else {
                            record.setONESIDE(object.getString("ONESIDE").trim());
                        }
                    }else{
                        record.setONESIDE(" ");
                    }
                    // Records are appended in GT order, and that order is the row position
                    // onItemClick later uses to find the record.
                    BrockArr.add(record);
                }
                // Sent from the worker thread only after every record has been read; the field
                // handler, not the local ones above, receives it on the main thread.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A tap opens a cancelable popup with no title, filled from the record at the tapped position.
     * Any exception, such as a view id missing from the popup layout, is swallowed, and no popup
     * appears.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
        try {
            Dialog mydialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setCancelable(true);
            mydialog.setContentView(R.layout.popup_scrip_brokerage);
            TextView txtScripCode = mydialog.findViewById(R.id.txtScripCode);
            TextView txtExchange = mydialog.findViewById(R.id.txtExchange);
            TextView txtScripName = mydialog.findViewById(R.id.txtScripName);
            TextView txtnar = mydialog.findViewById(R.id.txtnar);
            TextView txtjobPer = mydialog.findViewById(R.id.txtjobPer);
            TextView txtJobMin = mydialog.findViewById(R.id.txtJobMin);
            TextView txtDelPer = mydialog.findViewById(R.id.txtDelPer);
            TextView txtDelMin = mydialog.findViewById(R.id.txtDelMin);
            TextView txtFutPer = mydialog.findViewById(R.id.txtFutPer);
            TextView txtFutMin = mydialog.findViewById(R.id.txtFutmin);
            TextView txtOptionPer = mydialog.findViewById(R.id.txtOptionPer);
            TextView txtOptionMin = mydialog.findViewById(R.id.txtOptionMin);

            TextView txtCuroptionPer = mydialog.findViewById(R.id.txtcurrOptionPer);
            TextView txtCuroptionMin = mydialog.findViewById(R.id.txtcurrOptionMin);

            TextView txtComFutPer = mydialog.findViewById(R.id.txtcomFutPer);
            TextView txtComFutMin = mydialog.findViewById(R.id.txtcomFutMin);

            TextView txtComOptionPer = mydialog.findViewById(R.id.txtcomOptPer);
            TextView txtComOptionMin = mydialog.findViewById(R.id.txtcomOptMin);

            TextView txtOnside = mydialog.findViewById(R.id.txtOneSide);
            TextView txtDelvery = mydialog.findViewById(R.id.txtDelvery);

            // The position indexes BrockArr directly, which matches the list rows because the
            // adapter was built over this same list.
            ScripBrokGetSet BrobrakgeArray = BrockArr.get(positon);

            // Told before the popup is filled, so the adapter knows the tapped row even if a later
            // step throws and the popup never shows.
            brokerageAdapter.setSelectedIndex(positon);

            txtScripCode.setText(BrobrakgeArray.getCSCRIPCODE());
            txtExchange.setText(BrobrakgeArray.getCEXCHANGE());
            txtScripName.setText(BrobrakgeArray.getCSCRIPNAME());
            // The scrip name is written to two views, txtScripName and txtnar.
            txtnar.setText(BrobrakgeArray.getCSCRIPNAME());

            // Rate values get a " : " prefix, e.g. 0.500000 shows as " : 0.500000", while the
            // code, exchange and name are shown with no prefix.
            txtjobPer.setText(" : " + BrobrakgeArray.getNJOBBPERCENT());
            txtJobMin.setText(" : " + BrobrakgeArray.getNJOBBMIN());
            txtDelPer.setText(" : " + BrobrakgeArray.getNDELPERCENT());
            txtDelMin.setText(" : " + BrobrakgeArray.getNDELMIN());

            txtFutPer.setText(" : " + BrobrakgeArray.getNFUTPERCENT());
            txtFutMin.setText(" : " + BrobrakgeArray.getNFUTMIN());
            txtOptionPer.setText(" : " + BrobrakgeArray.getNOPTPERCENT());
            txtOptionMin.setText(" : " + BrobrakgeArray.getNOPTMIN());

            txtCuroptionPer.setText(" : " + BrobrakgeArray.getNCUROPTPERCENT());
            txtCuroptionMin.setText(" : " + BrobrakgeArray.getNCUROPTMIN());

            txtComFutPer.setText(" : " + BrobrakgeArray.getNCOMFUTPERCENT());
            txtComFutMin.setText(" : " + BrobrakgeArray.getNCOMFUTMIN());

            txtComOptionPer.setText(" : " + BrobrakgeArray.getNCOMOPTPERCENT());
            txtComOptionMin.setText(" : " + BrobrakgeArray.getNCOMOPTMIN());

            txtOnside.setText(" : " + BrobrakgeArray.getONESIDE());
            txtDelvery.setText(" : " + BrobrakgeArray.getDELIVERY());

            // Reached only if every lookup and setText above succeeded; otherwise the catch below
            // drops the dialog unseen.
            mydialog.show();
        } catch (Exception e) {
            // The message is discarded, so a failed tap gives the user no feedback.
            e.getMessage();
        }
    }
}
