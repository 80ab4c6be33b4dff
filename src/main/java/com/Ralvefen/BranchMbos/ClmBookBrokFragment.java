/*
 * Shows brokerage rows in a list by reading a JSON string already held in
 * Constants.ClmBookBrokerageDetails. onCreateView starts a background thread that passes the text
 * through parseFragmentJson to jsonParsing. jsonParsing fills the static BrockArr from the "GT"
 * array and then sends message 1 to handler. The main-thread handleMessage then binds BrockArr to
 * the list through CustAdaBookBrokerage. An empty stored string or an empty GT array leaves the
 * list without an adapter and only changes the label's visibility.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ClmBookBroherageGetSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmBookBrokFragment extends Fragment {

    public View rootView;
    public ListView listView;
    public CustAdaBookBrokerage adapter;
    public TextView marqueeLabel;
    /**
     * Static, so it is shared by every instance of this fragment; each parse replaces it with a
     * new list before filling it, and handleMessage reads whichever list is current when message 1
     * arrives.
     */
    public static List<ClmBookBroherageGetSet> BrockArr;

    /**
     * Assigned in onCreateView before the parsing thread starts; jsonParsing sends message 1
     * through it to get back onto the main thread.
     */
    public Handler handler = null;
    /**
     * Used only for NJOBBPERCENT: "0.125" becomes "0.125000", and a missing value defaults to the
     * same six-place text.
     */
    public final DecimalFormat sixDecimalFormat = new DecimalFormat("0.000000");
    /**
     * Used for NJOBBMIN, NLOTBROK and NFARLOTBROK, so "2.5" becomes "2.50".
     */
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_clm_book_brok, container, false);


        listView = (ListView) rootView.findViewById(R.id.lstJobing);
        marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
        // Hidden until the stored GT array turns out to be empty, when jsonParsing shows it after
        // a delay.
        marqueeLabel.setVisibility(View.GONE);

        marqueeLabel.setSelected(true);

        //This parses the stored brokerage details off the main thread
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // A null value here throws on equals and lands in the catch below, so nothing
                    // is shown.
                    final String ServiceTypes = Constants.ClmBookBrokerageDetails;

                    // An empty stored string skips parsing entirely: no message 1 is sent, so the
                    // list gets no adapter and the label stays hidden.
                    if (ServiceTypes.equals("")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                marqueeLabel.setVisibility(View.INVISIBLE);
                            }

                        }, 500);
                    } else {

                        // Runs on this background thread, so the JSON work and number formatting
                        // stay off the main thread.
                        parseFragmentJson(ClmBookBrokFragment.this, ServiceTypes);

                    }


                } catch (Exception e) {

                    String erroe = e.getMessage();

                }
            }
        };

        //This is for displaying data
        handler = new Handler() {

            public void handleMessage(Message msg) {

                // Only what 1 is handled; jsonParsing sends it after every row has been added, so
                // the adapter gets the complete list.
                if (msg.what == 1) {
                    try {

                        adapter = new CustAdaBookBrokerage(getActivity(), BrockArr);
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
     * Static entry point used by the thread in onCreateView; it forwards to the instance's private
     * jsonParsing.
     */
    public static void parseFragmentJson(ClmBookBrokFragment instance, String json) {
        instance.jsonParsing(json);
    }


    private void jsonParsing(String json) {
        try {


            JSONObject countryobject = new JSONObject(json);
            // A missing GT key throws here and ends in the catch below, with no rows and no
            // message.
            JSONArray jArray = countryobject.getJSONArray("GT");

            // Replaced before the empty check, so an empty GT array still leaves BrockArr as a new
            // empty list.
            BrockArr = new ArrayList<ClmBookBroherageGetSet>();

            // Empty array: the label is selected and shown after one second, and the method
            // returns without sending message 1.
            if (jArray.length() == 0) {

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

                ClmBookBroherageGetSet objItem = new ClmBookBroherageGetSet();

                JSONObject json_data = jArray.getJSONObject(i);

                // Each field follows one rule: a key that is missing, blank after trimming, or
                // whose text is "null" gets the default; otherwise the trimmed value is kept. Text
                // fields default to a single space.
                if (json_data.has("CEXCHANGE") && ((!json_data.getString("CEXCHANGE").trim().equals("") && !json_data.getString("CEXCHANGE").equals("null") && !json_data.getString("CEXCHANGE").equals(null)))) {

                    objItem.setCEXCHANGE(json_data.getString("CEXCHANGE").trim());

                } else {
                    objItem.setCEXCHANGE(" ");
                }

                if (json_data.has("NJOBBPERCENT") && ((!json_data.getString("NJOBBPERCENT").trim().equals("") && !json_data.getString("NJOBBPERCENT").equals("null") && !json_data.getString("NJOBBPERCENT").equals(null)))) {

                    // Double.parseDouble throws on non-numeric text such as "abc"; the catch at
                    // the end then abandons the whole parse, leaving BrockArr with only the rows
                    // added so far and sending no message 1.
                    objItem.setNJOBBPERCENT(sixDecimalFormat.format(Double.parseDouble(json_data.getString("NJOBBPERCENT").trim())));
                } else {
                    objItem.setNJOBBPERCENT("0.000000");
                }

                if (json_data.has("NJOBBMIN") && ((!json_data.getString("NJOBBMIN").trim().equals("") && !json_data.getString("NJOBBMIN").equals("null") && !json_data.getString("NJOBBMIN").equals(null)))) {

                    objItem.setNJOBBMIN(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NJOBBMIN").trim())));
                } else {
                    objItem.setNJOBBMIN("0.00");
                }


                if (json_data.has("CBOOKTYPE") && ((!json_data.getString("CBOOKTYPE").trim().equals("") && !json_data.getString("CBOOKTYPE").equals("null") && !json_data.getString("CBOOKTYPE").equals(null)))) {

                    objItem.setCBOOKTYPE(json_data.getString("CBOOKTYPE").trim());

                } else {
                    objItem.setCBOOKTYPE(" ");
                }

                if (json_data.has("NLOTBROK") && ((!json_data.getString("NLOTBROK").trim().equals("") && !json_data.getString("NLOTBROK").equals("null") && !json_data.getString("NLOTBROK").equals(null)))) {

                    objItem.setNLOTBROK(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NLOTBROK").trim())));
                } else {
                    objItem.setNLOTBROK("0.00");
                }

                if (json_data.has("NFARLOTBROK") && ((!json_data.getString("NFARLOTBROK").trim().equals("") && !json_data.getString("NFARLOTBROK").equals("null") && !json_data.getString("NFARLOTBROK").equals(null)))) {

                    objItem.setNFARLOTBROK(twoDecimalFormat.format(Double.parseDouble(json_data.getString("NFARLOTBROK").trim())));
                } else {
                    objItem.setNFARLOTBROK("0.00");
                }

                BrockArr.add(objItem);

            }

            // Sent once, after the loop, so the main thread builds a single adapter over all rows.
            handler.sendEmptyMessage(1);

        } catch (Exception e) {

            String err = e.getMessage();

        }
    }
}
