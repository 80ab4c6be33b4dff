/*
 * Shows a searchable list of scrip allocation rows built from a JSON string already held in
 * Constants.ScripAllocation. onCreateView starts a spinner, hooks the search box to the adapter's
 * filter, and starts a worker thread that parses the string with jsonParsing into scripSets. When
 * parsing finishes, it sends message 1 to handler, which runs on the main thread and builds and
 * binds the CustAdaScripAlloc adapter. An empty string leaves the spinner showing, and an empty
 * "GT" array shows the marquee label instead. Neither case sends the message.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaScripAlloc;
import com.Ralvefen.CustomAdapter.PoScripAlGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScripAllocFragment extends Fragment {

    public ListView scripListView;
    public EditText searchBox;
    public CustAdaScripAlloc adapter;
    /**
     * Untyped list of PoScripAlGetSet rows. jsonParsing replaces it on the worker thread, and the
     * adapter reads it only after message 1, by which point every row has been added.
     */
    public ArrayList scripSets;
    public View rootView;
    /**
     * Set in onCreateView before thread.start(), because jsonParsing sends message 1 to it from
     * the worker thread.
     */
    public Handler handler = null;

    public RotateLoading rotateLoading;
    public TextView marqueeLabel;
    /**
     * Pattern "0.00" gives two decimals and no grouping: 1234.5 becomes "1234.50" and 7 becomes
     * "7.00". The separator comes from the default locale's symbols.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scrip_alloc, container, false);

        scripListView = (ListView) rootView.findViewById(R.id.lstScripList);
        searchBox = rootView.findViewById(R.id.search);

        rotateLoading = rootView.findViewById(R.id.basic);
        // The spinner runs until message 1 stops it or a later post hides it.
        rotateLoading.start();

        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);
        // Selecting the label lets it scroll if the layout gives it marquee ellipsizing.
        marqueeLabel.setSelected(true);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
                c.toString().equals("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // Lowercases the whole box text with the default locale on every edit. Until
                    // message 1 creates the adapter, this call throws and the catch ignores it, so
                    // typing while loading filters nothing.
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    String jsonstr = Constants.ScripAllocation;
                    // An empty string means no data yet. No message is sent, so no adapter is
                    // built and the spinner stays visible.
                    if (jsonstr.equals("")) {
                        // View changes are posted to the main looper because this code runs on the
                        // worker thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                // The label ends INVISIBLE, so it stays hidden but keeps its
                                // layout space.
                                marqueeLabel.setVisibility(View.INVISIBLE);
                                rotateLoading.setVisibility(View.VISIBLE);
                            }
                        }, 500);

                    } else {
                        jsonParsing(jsonstr);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            // getActivity() supplies the adapter's context. If building or binding
                            // fails, the catch hides the spinner after 100 ms instead of stopping
                            // it.
                            adapter = new CustAdaScripAlloc(getActivity(), scripSets);
                            scripListView.setAdapter(adapter);
                            rotateLoading.stop();

                        } catch (Exception efg) {
                            efg.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    rotateLoading.setVisibility(View.INVISIBLE);
                                }
                            }, 100);

                        }
                        break;
                }
            }
        };
        // Started only after handler is assigned, so the worker thread cannot reach a null
        // handler.
        thread.start();
        // Inflate the layout for this fragment
        return rootView;
    }

    /**
     * Reads the "GT" array and maps each element to one PoScripAlGetSet. Text fields are trimmed
     * and default to "NA", and numeric fields are formatted with decimalFormat and default to
     * "0.00". Any exception, such as a numeric field that Double.parseDouble rejects, ends parsing
     * in the catch without sending message 1.
     */
    private void jsonParsing(String jsonstr) {
        JSONObject json = null;
        PoScripAlGetSet objPoList = null;
        JSONArray jsonArray ;
        try {
            json = new JSONObject(jsonstr);
            jsonArray = json.getJSONArray("GT");
            scripSets = new ArrayList();
            // An empty array shows the marquee and hides the spinner after 1000 ms, and sends no
            // message.
            if(jsonArray.length()==0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                        rotateLoading.setVisibility(View.INVISIBLE);
                    }
                }, 1000);

            }else {
            for (int i = 0; i < jsonArray.length(); i++) {

                objPoList = new PoScripAlGetSet();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                //CSCRIPCODE
                if (jsonObject.has("CSCRIPCODE") && !jsonObject.getString("CSCRIPCODE").equals("") && !jsonObject.getString("CSCRIPCODE").equals("null")) {
                    objPoList.set_ScripCode(jsonObject.getString("CSCRIPCODE").trim());
                } else {
                    objPoList.set_ScripCode("NA");
                }

                //CSCRIPNAME
                if (jsonObject.has("CSCRIPNAME") && !jsonObject.getString("CSCRIPNAME").equals("") && !jsonObject.getString("CSCRIPNAME").equals("null") && !jsonObject.getString("CSCRIPNAME").equals(null)) {
                    objPoList.set_ScripName(jsonObject.getString("CSCRIPNAME").trim());
                } else {
                    objPoList.set_ScripName("NA");
                }

                NumberFormat decimalFormat = this.decimalFormat;
                //NNETSTOCK
                if (jsonObject.has("NNETSTOCK") && !jsonObject.getString("NNETSTOCK").equals("") && !jsonObject.getString("NNETSTOCK").equals("null") && !jsonObject.getString("NNETSTOCK").equals(null)) {
                    // Example: NNETSTOCK "150" parses to 150.0 and is stored as "150.00".
                    objPoList.set_Quantity(decimalFormat.format(Double.parseDouble((jsonObject.getString("NNETSTOCK")))));
                } else {
                    objPoList.set_Quantity("0.00");
                }

                //NMARKETRATE
                if (jsonObject.has("NMARKETRATE") && !jsonObject.getString("NMARKETRATE").equals("") && !jsonObject.getString("NMARKETRATE").equals("null") && !jsonObject.getString("NMARKETRATE").equals(null)) {
                    objPoList.set_MktRate(decimalFormat.format(Double.parseDouble((jsonObject.getString("NMARKETRATE")))));
                } else {
                    objPoList.set_MktRate("0.00");
                }

                //NNETSTOCKBVALUE
                if (jsonObject.has("NNETSTOCKBVALUE") && !jsonObject.getString("NNETSTOCKBVALUE").equals("") && !jsonObject.getString("NNETSTOCKBVALUE").equals("null") && !jsonObject.getString("NNETSTOCKBVALUE").equals(null)) {
                    objPoList.set_StockVal(decimalFormat.format(Double.parseDouble((jsonObject.getString("NNETSTOCKBVALUE")))));
                } else {
                    objPoList.set_StockVal("0.00");
                }

                //CSECTORNAME
                if (jsonObject.has("CSECTORNAME") && !jsonObject.getString("CSECTORNAME").equals("") && !jsonObject.getString("CSECTORNAME").equals("null") && !jsonObject.getString("CSECTORNAME").equals(null)) {
                    objPoList.set_SectorName(jsonObject.getString("CSECTORNAME").trim());
                } else {
                    objPoList.set_SectorName("NA");
                }

                //NSECTORPER
                if (jsonObject.has("NSECTORPER") && !jsonObject.getString("NSECTORPER").equals("") && !jsonObject.getString("NSECTORPER").equals("null") && !jsonObject.getString("NSECTORPER").equals(null)) {
                    objPoList.set_SectorPer(decimalFormat.format(Double.parseDouble(jsonObject.getString("NSECTORPER"))));
                } else {
                    objPoList.set_SectorPer("0.00");
                }
                scripSets.add(objPoList);

            }
            // Sent once, after the loop, so the handler sees the finished list.
            handler.sendEmptyMessage(1);}
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
