/*
 * Shows a searchable list of per-client, per-scrip breakup rows taken from a JSON array, and a
 * popup with the full details of a tapped row. onCreateView binds the views, starts the spinner
 * and starts a background thread. That thread pulls the fourth "~" field out of
 * Constants.ServiceResp and hands it to jsonParsing. jsonParsing builds breakupList as
 * SebiBreakGetSet objects holding display strings, then posts to the main thread to attach the
 * adapter or show the no-records label. The view fields, breakupList and adapter are filled in by
 * onCreateView and the parse, and are later read by the search watcher and onItemClick, so
 * onCreateView must run first.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaShortBreakup;
import com.Ralvefen.CustomAdapter.SebiBreakGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own list click listener, so onItemClick reads the same breakupList and
 * adapter that the parse filled.
 */
public class ShortfallBreakupFragment extends Fragment implements AdapterView.OnItemClickListener {

    public View rootView;
    public ListView listView;
    public RotateLoading loadingProgressRL;
    public EditText inputSearch;
    public CustAdaShortBreakup adapter;
    /**
     * Raw list that holds SebiBreakGetSet items once parsed; onItemClick casts each element back
     * to that type, and the list is null until the first parse reaches its allocation.
     */
    public ArrayList breakupList;
    public Handler handler = null;
    public TextView lblNoRecords;

    /**
     * Every numeric JSON field goes through this pattern, which rounds to exactly two decimals
     * with no grouping: "7" becomes "7.00" and "1234.5" becomes "1234.50". The decimal separator
     * follows the default locale's symbols.
     */
    public final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Android fragments need a public no-argument constructor so the framework can recreate them
     * after a configuration change or process restore.
     */
    public ShortfallBreakupFragment(){

    }

    /**
     * Static entry point used by the background thread in onCreateView; it only forwards the raw
     * JSON text to the given fragment's parser.
     */
    public static void parseResponse(ShortfallBreakupFragment activity, String ResponseValue) {
        activity.jsonParsing(ResponseValue);
    }

    /**
     * Runs on the worker thread, not the UI thread; all view changes are posted to the main looper
     * with a one-second delay. Any exception, from bad JSON, a missing "GT" key or a non-numeric
     * value, drops into the catch below, and the list is then not shown.
     */
    private void jsonParsing(final String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // getJSONArray throws if "GT" is absent or is not an array, which ends the parse in
            // the catch block.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // A fresh list is created on each parse, so rows from any earlier response are not
            // kept.
            breakupList = new ArrayList<SebiBreakGetSet>();
            // An empty array shows the no-records label instead of attaching an adapter, and it
            // stops the spinner.
            if(jsonArray.length() == 0){
                // The delay holds the spinner for about a second before the label appears, and the
                // same delay is used on the success and failure paths.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lblNoRecords.setSelected(true);
                        lblNoRecords.setVisibility(View.VISIBLE);
                        loadingProgressRL.stop();
                    }
                }, 1000);
            } else {
                // Each JSON object becomes one SebiBreakGetSet in array order, so list positions
                // match the order in the response.
                for (int i = 0; i < jsonArray.length(); i++) {
                    SebiBreakGetSet breakup = new SebiBreakGetSet();
                    JSONObject row = jsonArray.getJSONObject(i);
                    // Each field follows the same rule: it must be present, non-empty and not the
                    // text "null". On Android, getString returns a JSON null as "null". Any field
                    // that fails the rule gets a default value instead of raising an error.
                    if(row.has("CCLIENTCODE") && !row.getString("CCLIENTCODE").equals("") && !row.getString("CCLIENTCODE").equals("null")){
                        // Text identifiers are trimmed, so a value padded with spaces, such as
                        // "AB12  ", is stored as "AB12".
                        breakup.set_clientCode(row.getString("CCLIENTCODE").trim());
                    }else{
                        breakup.set_clientCode("");
                    }
                    if(row.has("CCLIENTNAME") && !row.getString("CCLIENTNAME").equals("") && !row.getString("CCLIENTNAME").equals("null")){
                        breakup.set_clientName(row.getString("CCLIENTNAME").trim());
                    }else{
                        breakup.set_clientName("");
                    }
                    if(row.has("CSCRIPCODE") && !row.getString("CSCRIPCODE").equals("") && !row.getString("CSCRIPCODE").equals("null")){
                        breakup.set_scripCode(row.getString("CSCRIPCODE").trim());
                    }else{
                        breakup.set_scripCode("");
                    }
                    if(row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").equals("") && !row.getString("CSCRIPNAME").equals("null")){
                        breakup.set_scripName(row.getString("CSCRIPNAME").trim());
                    }else{
                        breakup.set_scripName("");
                    }
                    // Unlike the later numeric fields, this value and the next one fall back to
                    // "0.00" rather than "". So the list header always shows a number for them,
                    // while detail fields can be blank.
                    if(row.has("NFUNDEDSTOCKPER") && !row.getString("NFUNDEDSTOCKPER").equals("") && !row.getString("NFUNDEDSTOCKPER").equals("null")){
                        // Double.parseDouble accepts surrounding whitespace but throws on any
                        // other non-numeric text, for example "12a". That abandons the whole parse
                        // rather than only this field.
                        breakup.set_fundedStkPer(df.format(Double.parseDouble(row.getString("NFUNDEDSTOCKPER"))));
                    }else{
                        breakup.set_fundedStkPer("0.00");
                    }
                    if(row.has("NVARMARGIN") && !row.getString("NVARMARGIN").equals("") && !row.getString("NVARMARGIN").equals("null")){
                        breakup.set_varMargin(df.format(Double.parseDouble(row.getString("NVARMARGIN"))));
                    }else{
                        breakup.set_varMargin("0.00");
                    }
                    // The branch code is stored exactly as received, without trimming, unlike the
                    // client and scrip fields above.
                    if(row.has("CBRANCHCODE") && !row.getString("CBRANCHCODE").equals("") && !row.getString("CBRANCHCODE").equals("null")){
                        breakup.setCBRANCHCODE(row.getString("CBRANCHCODE"));
                    }else{
                        breakup.setCBRANCHCODE("");
                    }
                    // From here on, numeric detail fields default to an empty string when absent,
                    // so the popup shows only ": " for them.
                    if(row.has("NMARKETRATE") && !row.getString("NMARKETRATE").equals("") && !row.getString("NMARKETRATE").equals("null")){
                        breakup.setNMARKETRATE(df.format(Double.parseDouble(row.getString("NMARKETRATE"))));
                    }else{
                        breakup.setNMARKETRATE("");
                    }
                    if(row.has("NOSSTOCKAVG") && !row.getString("NOSSTOCKAVG").equals("") && !row.getString("NOSSTOCKAVG").equals("null")){
                        breakup.setNOSSTOCKAVG(df.format(Double.parseDouble(row.getString("NOSSTOCKAVG"))));
                    }else{
                        breakup.setNOSSTOCKAVG("");
                    }
                    if(row.has("NOSSTOCKAVG") && !row.getString("NOSSTOCKAVG").equals("") && !row.getString("NOSSTOCKAVG").equals("null")){
                        breakup.setNOSSTOCKAVG(df.format(Double.parseDouble(row.getString("NOSSTOCKAVG"))));
                    }else{
                        breakup.setNOSSTOCKAVG("");
                    }
                    if(row.has("NBENFACTOR") && !row.getString("NBENFACTOR").equals("") && !row.getString("NBENFACTOR").equals("null")){
                        breakup.setNBENFACTOR(df.format(Double.parseDouble(row.getString("NBENFACTOR"))));
                    }else{
                        breakup.setNBENFACTOR("");
                    }
                    if(row.has("NELMRATE") && !row.getString("NELMRATE").equals("") && !row.getString("NELMRATE").equals("null")){
                        breakup.setNELMRATE(df.format(Double.parseDouble(row.getString("NELMRATE"))));
                    }else{
                        breakup.setNELMRATE("");
                    }
                    if(row.has("NSEBIMTFTODEL") && !row.getString("NSEBIMTFTODEL").equals("") && !row.getString("NSEBIMTFTODEL").equals("null")){
                        breakup.setNSEBIMTFTODEL(df.format(Double.parseDouble(row.getString("NSEBIMTFTODEL"))));
                    }else{
                        breakup.setNSEBIMTFTODEL("");
                    }
                    if(row.has("NTODELIVER") && !row.getString("NTODELIVER").equals("") && !row.getString("NTODELIVER").equals("null")){
                        breakup.setNTODELIVER(df.format(Double.parseDouble(row.getString("NTODELIVER"))));
                    }else{
                        breakup.setNTODELIVER("");
                    }
                    if(row.has("NSEBIMTFQUANTITY") && !row.getString("NSEBIMTFQUANTITY").equals("") && !row.getString("NSEBIMTFQUANTITY").equals("null")){
                        breakup.setNSEBIMTFQUANTITY(df.format(Double.parseDouble(row.getString("NSEBIMTFQUANTITY"))));
                    }else{
                        breakup.setNSEBIMTFQUANTITY("");
                    }
                    if(row.has("NSEBIMTFCOLLATERAL") && !row.getString("NSEBIMTFCOLLATERAL").equals("") && !row.getString("NSEBIMTFCOLLATERAL").equals("null")){
                        breakup.setNSEBIMTFCOLLATERAL(df.format(Double.parseDouble(row.getString("NSEBIMTFCOLLATERAL"))));
                    }else{
                        breakup.setNSEBIMTFCOLLATERAL("");
                    }
                    if(row.has("NSEBIMTFCOLLATBVAL") && !row.getString("NSEBIMTFCOLLATBVAL").equals("") && !row.getString("NSEBIMTFCOLLATBVAL").equals("null")){
                        breakup.setNSEBIMTFCOLLATBVAL(df.format(Double.parseDouble(row.getString("NSEBIMTFCOLLATBVAL"))));
                    }else{
                        breakup.setNSEBIMTFCOLLATBVAL("");
                    }
                    if(row.has("NSEBIMTFDEMATSTK") && !row.getString("NSEBIMTFDEMATSTK").equals("") && !row.getString("NSEBIMTFDEMATSTK").equals("null")){
                        breakup.setNSEBIMTFDEMATSTK(df.format(Double.parseDouble(row.getString("NSEBIMTFDEMATSTK"))));
                    }else{
                        breakup.setNSEBIMTFDEMATSTK("");
                    }
                    if(row.has("NSEBIMTFDEMATBVAL") && !row.getString("NSEBIMTFDEMATBVAL").equals("") && !row.getString("NSEBIMTFDEMATBVAL").equals("null")){
                        breakup.setNSEBIMTFDEMATBVAL(df.format(Double.parseDouble(row.getString("NSEBIMTFDEMATBVAL"))));
                    }else{
                        breakup.setNSEBIMTFDEMATBVAL("");
                    }
                    if(row.has("NCOLLATQUANTITY") && !row.getString("NCOLLATQUANTITY").equals("") && !row.getString("NCOLLATQUANTITY").equals("null")){
                        breakup.setNCOLLATQUANTITY(df.format(Double.parseDouble(row.getString("NCOLLATQUANTITY"))));
                    }else{
                        breakup.setNCOLLATQUANTITY("");
                    }
                    if(row.has("NCOLLATERAL") && !row.getString("NCOLLATERAL").equals("") && !row.getString("NCOLLATERAL").equals("null")){
                        breakup.setNCOLLATERAL(df.format(Double.parseDouble(row.getString("NCOLLATERAL"))));
                    }else{
                        breakup.setNCOLLATERAL("");
                    }
                    if(row.has("NCOLLATBVAL") && !row.getString("NCOLLATBVAL").equals("") && !row.getString("NCOLLATBVAL").equals("null")){
                        breakup.setNCOLLATBVAL(df.format(Double.parseDouble(row.getString("NCOLLATBVAL"))));
                    }else{
                        breakup.setNCOLLATBVAL("");
                    }
                    if(row.has("NTOTALMTFSTK") && !row.getString("NTOTALMTFSTK").equals("") && !row.getString("NTOTALMTFSTK").equals("null")){
                        breakup.setNTOTALMTFSTK(df.format(Double.parseDouble(row.getString("NTOTALMTFSTK"))));
                    }else{
                        breakup.setNTOTALMTFSTK("");
                    }
                    if(row.has("NTOTALMTFBSTK") && !row.getString("NTOTALMTFBSTK").equals("") && !row.getString("NTOTALMTFBSTK").equals("null")){
                        breakup.setNTOTALMTFBSTK(df.format(Double.parseDouble(row.getString("NTOTALMTFBSTK"))));
                    }else{
                        breakup.setNTOTALMTFBSTK("");
                    }
                    if(row.has("NTOTALNORMALSTK") && !row.getString("NTOTALNORMALSTK").equals("") && !row.getString("NTOTALNORMALSTK").equals("null")){
                        breakup.setNTOTALNORMALSTK(df.format(Double.parseDouble(row.getString("NTOTALNORMALSTK"))));
                    }else{
                        breakup.setNTOTALNORMALSTK("");
                    }
                    if(row.has("NTOTALBNORMALSTK") && !row.getString("NTOTALBNORMALSTK").equals("") && !row.getString("NTOTALBNORMALSTK").equals("null")){
                        breakup.setNTOTALBNORMALSTK(df.format(Double.parseDouble(row.getString("NTOTALBNORMALSTK"))));
                    }else{
                        breakup.setNTOTALBNORMALSTK("");
                    }
                    if(row.has("NTOTALSTK") && !row.getString("NTOTALSTK").equals("") && !row.getString("NTOTALSTK").equals("null")){
                        breakup.setNTOTALSTK(df.format(Double.parseDouble(row.getString("NTOTALSTK"))));
                    }else{
                        breakup.setNTOTALSTK("");
                    }
                    if(row.has("NTOTALBSTK") && !row.getString("NTOTALBSTK").equals("") && !row.getString("NTOTALBSTK").equals("null")){
                        breakup.setNTOTALBSTK(df.format(Double.parseDouble(row.getString("NTOTALBSTK"))));
                    }else{
                        breakup.setNTOTALBSTK("");
                    }
                    if(row.has("NFUNDEDSTOCK") && !row.getString("NFUNDEDSTOCK").equals("") && !row.getString("NFUNDEDSTOCK").equals("null")){
                        breakup.setNFUNDEDSTOCK(df.format(Double.parseDouble(row.getString("NFUNDEDSTOCK"))));
                    }else{
                        breakup.setNFUNDEDSTOCK("");
                    }
                    if(row.has("NFUNDEDSTOCKATCOST") && !row.getString("NFUNDEDSTOCKATCOST").equals("") && !row.getString("NFUNDEDSTOCKATCOST").equals("null")){
                        breakup.setNFUNDEDSTOCKATCOST(df.format(Double.parseDouble(row.getString("NFUNDEDSTOCKATCOST"))));
                    }else{
                        breakup.setNFUNDEDSTOCKATCOST("");
                    }

                    // The row is added only after every field has been set. An exception from any
                    // field leaves this row, and all rows after it, out of the list.
                    breakupList.add(breakup);
                }
                // The adapter is built on the main thread because it touches views. breakupList
                // was fully filled on the worker thread before this post, and the post makes that
                // data visible to the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getActivity() is read when the delayed runnable runs, one second after
                        // parsing finishes, not when the response arrived.
                        adapter = new CustAdaShortBreakup(getActivity(), breakupList);
                        listView.setAdapter(adapter);
                        loadingProgressRL.stop();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Copied into a final local so the anonymous Runnable below can capture the exception.
            final Exception ENew = e;
            // The failure path stops the spinner after the same one-second delay. The list and the
            // no-records label are left unchanged, so the screen stays empty.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ENew.getMessage();
                    loadingProgressRL.stop();
                }
            }, 1000);
            ENew.getMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_shortfall_breakup, container, false);
        try {
            listView = (ListView) rootView.findViewById(R.id.lstUltDel);
            ImageView pdfIV = (ImageView) rootView.findViewById(R.id.pdf);
            LinearLayout reportHeading =  (LinearLayout) rootView.findViewById(R.id.reportLayout);
            loadingProgressRL = (RotateLoading) rootView.findViewById(R.id.basic);
            inputSearch =  (EditText) rootView.findViewById(R.id.search);
            lblNoRecords = (TextView) rootView.findViewById(R.id.lblmarquee);
            // The no-records label stays hidden until a parse finds an empty "GT" array.
            lblNoRecords.setVisibility(View.GONE);
            // Every path through the worker thread and the parser ends by stopping this spinner on
            // the main thread.
            loadingProgressRL.start();
            // Taps on list rows are handled by onItemClick below, which depends on breakupList and
            // adapter already being set.
            listView.setOnItemClickListener(this);

            // Reading and parsing the response happens off the UI thread; only the posted
            // runnables touch views.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    // The shared response string is split on "~" with limit -1, so empty trailing
                    // fields are kept and index 3 stays addressable even when later fields are
                    // blank. This field holds the JSON for this report. A missing response or
                    // fewer than four fields is caught here and only stops the spinner.
                    String ResponseValue;
                    try {
                        ResponseValue = Constants.ServiceResp.split("\\~",-1)[3];
                    } catch (Exception e) {
                        // A failed split or index stops the spinner at once, without the
                        // one-second delay used after parsing, and skips parsing entirely.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loadingProgressRL.stop();
                            }
                        });
                        return;
                    }
                    // Parsing runs on this same worker thread, so jsonParsing must not touch views
                    // directly.
                    parseResponse(ShortfallBreakupFragment.this,ResponseValue);
                }
            }).start();

            // The search box filters by text; only afterTextChanged does any work, so each edit
            // triggers one filter call.
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

                }
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The query is lowercased with the default locale before it reaches the
                        // adapter.
                        String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                        // Typing before the data has loaded leaves adapter null; the resulting
                        // exception is absorbed by the catch below, and nothing is filtered.
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

        } catch (Exception e) {
            // A failure while binding views skips the remaining setup, including the worker
            // thread, but the inflated view is still returned.
            e.getMessage();
        }

        return rootView;
    }

    /**
     * Builds and shows a detail popup for the tapped row: fixed captions on the left, the stored
     * display strings on the right.
     */
    @Override
    public void onItemClick(AdapterView<?> listRow, View view, int position, long id) {
        try {
            // The dialog needs a live context; if the fragment is detached, getContext() returns
            // null, and the resulting failure is caught at the bottom, so no popup is shown.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The popup can be closed with the back button or an outside tap; no explicit dismiss
            // control is wired here.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_detailview);

            LinearLayout lay13 = (LinearLayout) dialog.findViewById(R.id.lay13);
            LinearLayout lay14 = (LinearLayout) dialog.findViewById(R.id.lay14);
            LinearLayout lay15 = (LinearLayout) dialog.findViewById(R.id.lay15);
            LinearLayout lay16 = (LinearLayout) dialog.findViewById(R.id.lay16);

            // These four containers in the popup layout are hidden for this report before any text
            // is set.
            lay13.setVisibility(View.GONE);
            lay14.setVisibility(View.GONE);
            lay15.setVisibility(View.GONE);
            lay16.setVisibility(View.GONE);

            TextView lbl1 = (TextView) dialog.findViewById(R.id.lbl1);
            TextView lbl2 = (TextView) dialog.findViewById(R.id.lbl2);
            TextView lbl3 = (TextView) dialog.findViewById(R.id.lbl3);
            TextView lbl4 = (TextView) dialog.findViewById(R.id.lbl4);
            TextView lbldet1 = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView lbldet2 = (TextView) dialog.findViewById(R.id.lbldet2);

            TextView lblD1 = (TextView) dialog.findViewById(R.id.lblD1);
            TextView lblD2 = (TextView) dialog.findViewById(R.id.lblD2);
            TextView lblD3 = (TextView) dialog.findViewById(R.id.lblD3);
            TextView lblD4 = (TextView) dialog.findViewById(R.id.lblD4);
            TextView lblD5 = (TextView) dialog.findViewById(R.id.lblD5);
            TextView lblD6 = (TextView) dialog.findViewById(R.id.lblD6);
            TextView lblD7 = (TextView) dialog.findViewById(R.id.lblD7);
            TextView lblD8 = (TextView) dialog.findViewById(R.id.lblD8);
            TextView lblD9 = (TextView) dialog.findViewById(R.id.lblD9);
            TextView lblD10 = (TextView) dialog.findViewById(R.id.lblD10);
            TextView lblD11 = (TextView) dialog.findViewById(R.id.lblD11);
            TextView lblD12 = (TextView) dialog.findViewById(R.id.lblD12);
            TextView lblD13 = (TextView) dialog.findViewById(R.id.lblD13);
            TextView lblD14 = (TextView) dialog.findViewById(R.id.lblD14);
            TextView lblD15 = (TextView) dialog.findViewById(R.id.lblD15);
            TextView lblD16 = (TextView) dialog.findViewById(R.id.lblD16);
            TextView lblD17 = (TextView) dialog.findViewById(R.id.lblD17);
            TextView lblD18 = (TextView) dialog.findViewById(R.id.lblD18);
            TextView lblD19 = (TextView) dialog.findViewById(R.id.lblD19);
            TextView lblD20 = (TextView) dialog.findViewById(R.id.lblD20);
            TextView lblD21 = (TextView) dialog.findViewById(R.id.lblD21);
            TextView lblD22 = (TextView) dialog.findViewById(R.id.lblD22);
            TextView lblD23 = (TextView) dialog.findViewById(R.id.lblD23);

            TextView txtD1 = (TextView) dialog.findViewById(R.id.txtD1);
            TextView txtD2 = (TextView) dialog.findViewById(R.id.txtD2);
            TextView txtD3 = (TextView) dialog.findViewById(R.id.txtD3);
            TextView txtD4 = (TextView) dialog.findViewById(R.id.txtD4);
            TextView txtD5 = (TextView) dialog.findViewById(R.id.txtD5);
            TextView txtD6 = (TextView) dialog.findViewById(R.id.txtD6);
            TextView txtD7 = (TextView) dialog.findViewById(R.id.txtD7);
            TextView txtD8 = (TextView) dialog.findViewById(R.id.txtD8);
            TextView txtD9 = (TextView) dialog.findViewById(R.id.txtD9);
            TextView txtD10 = (TextView) dialog.findViewById(R.id.txtD10);
            TextView txtD11 = (TextView) dialog.findViewById(R.id.txtD11);
            TextView txtD12 = (TextView) dialog.findViewById(R.id.txtD12);
            TextView txtD13 = (TextView) dialog.findViewById(R.id.txtD13);
            TextView txtD14 = (TextView) dialog.findViewById(R.id.txtD14);
            TextView txtD15 = (TextView) dialog.findViewById(R.id.txtD15);
            TextView txtD16 = (TextView) dialog.findViewById(R.id.txtD16);
            TextView txtD17 = (TextView) dialog.findViewById(R.id.txtD17);
            TextView txtD18 = (TextView) dialog.findViewById(R.id.txtD18);
            TextView txtD19 = (TextView) dialog.findViewById(R.id.txtD19);
            TextView txtD20 = (TextView) dialog.findViewById(R.id.txtD20);
            TextView txtD21 = (TextView) dialog.findViewById(R.id.txtD21);
            TextView txtD22 = (TextView) dialog.findViewById(R.id.txtD22);
            TextView txtD23 = (TextView) dialog.findViewById(R.id.txtD23);

            // The soft keyboard is hidden and the search box loses focus, so the keyboard does not
            // cover the popup.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            inputSearch.clearFocus();

            // The row is taken from breakupList by the clicked position and cast back from the raw
            // list type.
            SebiBreakGetSet obj_itemDetails = (SebiBreakGetSet) breakupList.get(position);
            // The adapter is told which row was tapped before the popup opens.
            adapter.setSelectedIndex(position);

            // The header area shows client code, funded stock percent, var margin and scrip code;
            // the two text lines below it hold the client and scrip names.
            lbl1.setText(obj_itemDetails.get_clientCode());
            lbl2.setText(obj_itemDetails.get_fundedStkPer());
            lbl3.setText(obj_itemDetails.get_varMargin());
            lbl4.setText(obj_itemDetails.get_scripCode());
            lbldet1.setText(obj_itemDetails.get_clientName());
            lbldet2.setText(obj_itemDetails.get_scripName());

            // Each detail row pairs a fixed caption with the stored string prefixed by ": ". A
            // field that defaulted to "" therefore shows as just ": ".
            lblD1.setText("Br. Code");
            txtD1.setText(": " + obj_itemDetails.getCBRANCHCODE());

            lblD2.setText("Market Rate");
            txtD2.setText(": " + obj_itemDetails.getNMARKETRATE());

            // The "Cost Price" caption shows the NOSSTOCKAVG value, formatted to two decimals
            // during parsing.
            lblD3.setText("Cost Price");
            txtD3.setText(": " + obj_itemDetails.getNOSSTOCKAVG());

            lblD4.setText("Ben Factor");
            txtD4.setText(": " + obj_itemDetails.getNBENFACTOR());

            lblD5.setText("Elm. Rate");
            txtD5.setText(": " + obj_itemDetails.getNELMRATE());

            lblD6.setText("SEBI MTF To Deliver");
            txtD6.setText(": " + obj_itemDetails.getNSEBIMTFTODEL());

            lblD7.setText("Total Normal Stk.");
            txtD7.setText(": " + obj_itemDetails.getNTOTALNORMALSTK());

            // "Normal To Deliver" reads NTODELIVER, while "SEBI MTF To Deliver" above reads the
            // separate NSEBIMTFTODEL field.
            lblD8.setText("Normal To Deliver");
            txtD8.setText(": " + obj_itemDetails.getNTODELIVER());

            lblD9.setText("SEBI MTF Margin Quantity");
            txtD9.setText(": " + obj_itemDetails.getNSEBIMTFQUANTITY());

            lblD10.setText("SEBI MTF Collateral");
            txtD10.setText(": " + obj_itemDetails.getNSEBIMTFCOLLATERAL());

            lblD11.setText("SEBI MTF Collateral B Val");
            txtD11.setText(": " + obj_itemDetails.getNSEBIMTFCOLLATBVAL());

            lblD12.setText("SEBI MTF Demat STK");
            txtD12.setText(": " + obj_itemDetails.getNSEBIMTFDEMATSTK());

            lblD13.setText("SEBI MTF Demat B Val.");
            txtD13.setText(": " + obj_itemDetails.getNSEBIMTFDEMATBVAL());

            lblD14.setText("Collateral Quantity");
            txtD14.setText(": " + obj_itemDetails.getNCOLLATQUANTITY());

            lblD15.setText("Collateral");
            txtD15.setText(": " + obj_itemDetails.getNCOLLATERAL());

            lblD16.setText("Collateral B Val");
            txtD16.setText(": " + obj_itemDetails.getNCOLLATBVAL());

            lblD17.setText("Total MTF Stk.");
            txtD17.setText(": " + obj_itemDetails.getNTOTALMTFSTK());

            lblD18.setText("Total MTF B Stk.");
            txtD18.setText(": " + obj_itemDetails.getNTOTALMTFBSTK());

            lblD19.setText("Total B Normal Stk.");
            txtD19.setText(": " + obj_itemDetails.getNTOTALBNORMALSTK());

            lblD20.setText("Total Stk.");
            txtD20.setText(": " + obj_itemDetails.getNTOTALSTK());

            lblD21.setText("Total B Stk.");
            txtD21.setText(": " + obj_itemDetails.getNTOTALBSTK());

            lblD22.setText("Funded Stock");
            txtD22.setText(": " + obj_itemDetails.getNFUNDEDSTOCK());

            lblD23.setText("Funded Stock at cost");
            txtD23.setText(": " + obj_itemDetails.getNFUNDEDSTOCKATCOST());

            // The dialog is shown only after all 23 caption and value pairs are filled.
            dialog.show();

        } catch (Exception e) {
            // Any failure while building the popup, such as a missing view id or an out-of-range
            // position, is swallowed, and no dialog appears.
            e.getMessage();
        }
    }
}
