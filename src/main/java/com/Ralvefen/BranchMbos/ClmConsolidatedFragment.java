/*
 * Lists consolidated brokerage rows parsed from the JSON text held in
 * Constants.ClmConsolidatedBrokerageDetails, and opens a detail popup for a tapped row.
 * onCreateView starts a background thread that passes the text through parseFragmentJson to
 * jsonParsing. jsonParsing fills the static BrockArr from the "GT" array and sends message 1 to
 * handler, whose main-thread handleMessage binds BrockArr to the list with
 * CustAdaConsolidatedBrokerage. onItemClick reads the same BrockArr by position, so it relies on
 * the adapter having been built from that list. An empty stored string or an empty GT array leaves
 * the list without an adapter.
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
import com.Ralvefen.CustomAdapter.ClmConsolidatedGetSet;
import com.Ralvefen.CustomAdapter.CustAdaConsolidatedBrokerage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the list's item-click listener in onCreateView, so row taps arrive at
 * onItemClick.
 */
public class ClmConsolidatedFragment extends Fragment implements AdapterView.OnItemClickListener{


    public View rootView;
    public ListView listView;
    public CustAdaConsolidatedBrokerage adapter;
    public TextView marqueeLabel;
    /**
     * Static, shared by every instance; jsonParsing replaces it with a new list on each run, and
     * both handleMessage and onItemClick index into the current one.
     */
    public static List<ClmConsolidatedGetSet> BrockArr;
    /**
     * Set in onCreateView on the main thread before the parsing thread starts; message 1 sent
     * through it moves the adapter work back to that thread.
     */
    public Handler handler =null;

    private final DecimalFormat sixDecimalFormat = new DecimalFormat("0.000000");
    /**
     * Formats every numeric rate and amount to two places, so "7" becomes "7.00"; a missing value
     * gets the same "0.00" text.
     */
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView=inflater.inflate(R.layout.fragment_clm_consolidated, container, false);



        listView=(ListView)rootView.findViewById(R.id.lstJobing);
        // Taps on rows go to onItemClick, which looks the row up in BrockArr by the same position
        // the adapter uses.
        listView.setOnItemClickListener(this);
        marqueeLabel=(TextView) rootView.findViewById(R.id.lblmarquee);
        // Stays hidden unless the GT array comes back empty.
        marqueeLabel.setVisibility(View.GONE);

        marqueeLabel.setSelected(true);

        //This parses the stored brokerage details off the main thread
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // A null value throws on equals and is swallowed by the catch, leaving the
                    // screen empty.
                    final String ServiceTypes = Constants.ClmConsolidatedBrokerageDetails;

                    // Empty stored text: nothing is parsed and no message 1 is sent, so the list
                    // gets no adapter and no row can be tapped.
                    if(ServiceTypes.equals("")){

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                marqueeLabel.setVisibility(View.INVISIBLE);
                            }

                        }, 500);
                    }else{

                        // Parsing runs on this background thread, keeping JSON and formatting work
                        // off the main thread.
                        parseFragmentJson(ClmConsolidatedFragment.this, ServiceTypes);

                    }


                } catch (Exception e) {

                    String erroe=e.getMessage();

                }
            }
        };

        //This is for displaying data
        handler=new Handler(){

            public void handleMessage(Message msg){

                // jsonParsing sends what 1 only after the loop has added every row, so the adapter
                // is built once over the full list.
                if(msg.what == 1){
                    try {

                        adapter=new CustAdaConsolidatedBrokerage(getActivity(),BrockArr);
                        listView.setAdapter(adapter);

                    } catch (Exception e) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {


                            }

                        }, 100);

                    }
                }
            }
        };
        // Started once the handler exists, so its message 1 always has a receiver.
        thread.start();


        return rootView;
    }

    /**
     * Static forwarder used by the parsing thread to reach this instance's private jsonParsing.
     */
    public static void parseFragmentJson(ClmConsolidatedFragment instance, String json) {
        instance.jsonParsing(json);
    }

    private void jsonParsing(String json) {
        try{


            JSONObject countryobject = new JSONObject(json);
            // A missing GT key throws here, and the catch ends the parse with nothing shown.
            JSONArray jArray = countryobject.getJSONArray("GT");

            // A new list is assigned before the length check, so an empty array still replaces any
            // earlier rows with an empty list.
            BrockArr=new ArrayList<ClmConsolidatedGetSet>();

            // Empty array: after one second the label is selected and made visible, and the method
            // returns without message 1, so no adapter is set.
            if(jArray.length() == 0){

                android.os.Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);

                    }
                }, 1000);

                return;
            }


            for (int i = 0; i < jArray.length(); i++) {

                ClmConsolidatedGetSet objItem = new ClmConsolidatedGetSet();

                JSONObject json_data = jArray.getJSONObject(i);

                // Every field uses the same test: a present key whose trimmed text is neither
                // empty nor the word "null" is kept; otherwise text fields become a single space
                // and numeric fields become "0.00".
                if (json_data.has("CSCRIPCODE") && ((!json_data.getString("CSCRIPCODE").trim().equals("") && !json_data.getString("CSCRIPCODE").equals("null") && !json_data.getString("CSCRIPCODE").equals(null)))) {

                    objItem.setCSCRIPCODE(json_data.getString("CSCRIPCODE").trim());

                }else{
                    objItem.setCSCRIPCODE(" ");
                }

                if (json_data.has("CSCRIPNAME") && ((!json_data.getString("CSCRIPNAME").trim().equals("") && !json_data.getString("CSCRIPNAME").equals("null") && !json_data.getString("CSCRIPNAME").equals(null)))) {

                    objItem.setCSCRIPNAME(json_data.getString("CSCRIPNAME").trim());
                }else{
                    objItem.setCSCRIPNAME(" ");
                }

                if (json_data.has("NSTARTRS") && ((!json_data.getString("NSTARTRS").trim().equals("") && !json_data.getString("NSTARTRS").equals("null") && !json_data.getString("NSTARTRS").equals(null)))) {

                    // Numeric fields go through Double.parseDouble, so "12.5" is stored as
                    // "12.50"; non-numeric text throws, and the catch at the end stops the whole
                    // parse, keeping only earlier rows and sending no message 1.
                    objItem.setNSTARTRS(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NSTARTRS").trim())));
                }else{
                    objItem.setNSTARTRS("0.00");
                }

                if (json_data.has("NENDRS") && ((!json_data.getString("NENDRS").trim().equals("") && !json_data.getString("NENDRS").equals("null") && !json_data.getString("NENDRS").equals(null)))) {

                    objItem.setNENDRS(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NENDRS").trim())));
                }else{
                    objItem.setNENDRS("0.00");
                }

                if (json_data.has("NENDRS") && ((!json_data.getString("NENDRS").trim().equals("") && !json_data.getString("NENDRS").equals("null") && !json_data.getString("NENDRS").equals(null)))) {

                    objItem.setNENDRS(json_data.getString("NENDRS").trim());
                }else{
                    objItem.setNENDRS("0.00");
                }

                if (json_data.has("NBROKRATE") && ((!json_data.getString("NBROKRATE").trim().equals("") && !json_data.getString("NBROKRATE").equals("null") && !json_data.getString("NBROKRATE").equals(null)))) {

                    objItem.setNBROKRATE(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NBROKRATE").trim())));
                }else{
                    objItem.setNBROKRATE("0.00");
                }

                // CBROKRS, like CDAYBROKRS, CSQBROKRS and COPENBROKRS below, keeps its trimmed
                // text without number formatting, so whatever the JSON holds is shown as is.
                if (json_data.has("CBROKRS") && ((!json_data.getString("CBROKRS").trim().equals("") && !json_data.getString("CBROKRS").equals("null") && !json_data.getString("CBROKRS").equals(null)))) {

                    objItem.setCBROKRS(json_data.getString("CBROKRS").trim());
                }else{
                    objItem.setCBROKRS(" ");
                }

                if (json_data.has("NDAYSQRATE") && ((!json_data.getString("NDAYSQRATE").trim().equals("") && !json_data.getString("NDAYSQRATE").equals("null") && !json_data.getString("NDAYSQRATE").equals(null)))) {

                    objItem.setNDAYSQRATE(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NDAYSQRATE").trim())));
                }else{
                    objItem.setNDAYSQRATE("0.00");
                }


                if (json_data.has("CDAYBROKRS") && ((!json_data.getString("CDAYBROKRS").trim().equals("") && !json_data.getString("CDAYBROKRS").equals("null") && !json_data.getString("CDAYBROKRS").equals(null)))) {

                    objItem.setCDAYBROKRS(json_data.getString("CDAYBROKRS").trim());
                }else{
                    objItem.setCDAYBROKRS(" ");
                }


                // The last null test here reads NBROKMIN, like the other tests.
                if (json_data.has("NBROKMIN") && ((!json_data.getString("NBROKMIN").trim().equals("") && !json_data.getString("NBROKMIN").equals("null") && !json_data.getString("NBROKMIN").equals(null)))) {

                    objItem.setNBROKMIN(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NBROKMIN").trim())));
                }else{
                    objItem.setNBROKMIN("0.00");
                }

                if (json_data.has("NSQOFFRATE") && ((!json_data.getString("NSQOFFRATE").trim().equals("") && !json_data.getString("NSQOFFRATE").equals("null") && !json_data.getString("NSQOFFRATE").equals(null)))) {

                    objItem.setNSQOFFRATE(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NSQOFFRATE").trim())));
                }else{
                    objItem.setNSQOFFRATE("0.00");
                }

                if (json_data.has("CSQBROKRS") && ((!json_data.getString("CSQBROKRS").trim().equals("") && !json_data.getString("CSQBROKRS").equals("null") && !json_data.getString("CSQBROKRS").equals(null)))) {

                    objItem.setCSQBROKRS(json_data.getString("CSQBROKRS").trim());
                }else{
                    objItem.setCSQBROKRS(" ");
                }


                if (json_data.has("NOPENPOSRATE") && ((!json_data.getString("NOPENPOSRATE").trim().equals("") && !json_data.getString("NOPENPOSRATE").equals("null") && !json_data.getString("NOPENPOSRATE").equals(null)))) {

                    objItem.setNOPENPOSRATE(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NOPENPOSRATE").trim())));
                }else{
                    objItem.setNOPENPOSRATE("0.00");
                }

                if (json_data.has("COPENBROKRS") && ((!json_data.getString("COPENBROKRS").trim().equals("") && !json_data.getString("COPENBROKRS").equals("null") && !json_data.getString("COPENBROKRS").equals(null)))) {

                    objItem.setCOPENBROKRS(json_data.getString("COPENBROKRS").trim());
                }else{
                    objItem.setCOPENBROKRS(" ");
                }



                BrockArr.add(objItem);

            }

            // Sent once after all rows are added, so handleMessage builds a single adapter over
            // the full list.
            handler.sendEmptyMessage(1);

        }catch(Exception e){

            String err=e.getMessage();

        }
    }

    /**
     * Builds an untitled dialog that shows every field of the tapped row; position indexes
     * BrockArr directly because the adapter was built from that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try{

            final Dialog Rpdialog = new Dialog(getActivity(),R.style.Theme_Dialog);
            Rpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key can close the popup.
            Rpdialog.setCancelable(true);
            Rpdialog.setContentView(R.layout.popup_clmconsolidatedbrok);

            TextView txtScripCode=(TextView) Rpdialog.findViewById(R.id.txtScripCode);
            TextView txtStartRs=(TextView) Rpdialog.findViewById(R.id.txtStartRs);
            TextView txtEndRs=(TextView) Rpdialog.findViewById(R.id.txtEndRs);
            TextView txtScripName=(TextView) Rpdialog.findViewById(R.id.txtScripName);
            TextView txtBrokRate=(TextView) Rpdialog.findViewById(R.id.txtBrokRate);

            TextView txtBrokRs=(TextView) Rpdialog.findViewById(R.id.txtBrokRs);

            TextView txtDaySqRate=(TextView) Rpdialog.findViewById(R.id.txtDaySqRate);
            TextView txtDayBrokRs=(TextView) Rpdialog.findViewById(R.id.txtDayBrokRs);

            TextView txtSqRate=(TextView) Rpdialog.findViewById(R.id.txtSqRate);
            TextView txtSqBrokRs=(TextView) Rpdialog.findViewById(R.id.txtSqBrokRs);

            TextView txtOpenPosRate=(TextView) Rpdialog.findViewById(R.id.txtOpenPosRate);
            TextView txtOpenPosBrokRs=(TextView) Rpdialog.findViewById(R.id.txtOpenPosBrokRs);

            TextView txtBrokMin=(TextView) Rpdialog.findViewById(R.id.txtBrokMin);



            // A position outside BrockArr throws here, and the catch skips the popup entirely.
            ClmConsolidatedGetSet brockobj=BrockArr.get(position);
            // The adapter is told the tapped position before the dialog opens.
            adapter.setSelectedIndex(position);

            // Code, start, end and name are shown as stored; the remaining values get a " : "
            // prefix, so a rate stored as "1.50" is shown as " : 1.50".
            txtScripCode.setText(brockobj.getCSCRIPCODE());
            txtStartRs.setText(brockobj.getNSTARTRS());
            txtEndRs.setText(brockobj.getNENDRS());
            txtScripName.setText(brockobj.getCSCRIPNAME());

            txtBrokRate.setText(" : "+brockobj.getNBROKRATE());
            txtBrokRs.setText(" : "+brockobj.getCBROKRS());
            txtDaySqRate.setText(" : "+brockobj.getNDAYSQRATE());
            txtDayBrokRs.setText(" : "+brockobj.getCDAYBROKRS());
            txtSqRate.setText(" : "+brockobj.getNSQOFFRATE());
            txtSqBrokRs.setText(" : "+brockobj.getCSQBROKRS());
            txtOpenPosRate.setText(" : "+brockobj.getNOPENPOSRATE());
            txtOpenPosBrokRs.setText(" : "+brockobj.getCOPENBROKRS());
            txtBrokMin.setText(" : "+brockobj.getNBROKMIN());



            // Shown only after every text view is filled, so the popup never opens half-populated.
            Rpdialog.show();



        }catch(Exception e){

            String err=e.getMessage();

        }


    }
}
