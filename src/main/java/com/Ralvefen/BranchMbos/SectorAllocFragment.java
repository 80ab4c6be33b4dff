/*
 * Shows a searchable list of sector rows built from the JSON string held in
 * Constants.SectorAllocation. A worker thread started in onCreateView parses that string into
 * PortGetSet rows in sectorList. It then sends message 1 to the fragment's handler, which runs on
 * the main thread and attaches a CustAdaSectorAlloc adapter. The search box filters that adapter,
 * so until message 1 arrives the adapter is null and filtering fails inside a caught block. An
 * empty string or an empty "GT" array only changes the marquee and spinner views.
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
import com.Ralvefen.CustomAdapter.CustAdaSectorAlloc;
import com.Ralvefen.CustomAdapter.PortGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectorAllocFragment extends Fragment {

    public View rootView;
    public ListView listView;
    public EditText searchInput;
    public CustAdaSectorAlloc adapter;
    public RotateLoading loadingView;
    public TextView marqueeLabel;

    /**
     * Written by the worker thread in jsonParsing and read by the handler only after message 1 is
     * sent, so the list is complete before the adapter sees it.
     */
    public ArrayList sectorList;
    public Handler handler = null;
    /**
     * Pattern "0.00" gives exactly two decimals, e.g. "7" becomes "7.00" and "1234.5" becomes
     * "1234.50", using the default locale's decimal separator.
     */
    public final DecimalFormat stockFormat = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sector_alloc, container, false);
        listView = rootView.findViewById(R.id.lstRakStockMrgn);
        searchInput = rootView.findViewById(R.id.search);
        loadingView = rootView.findViewById(R.id.basic);
        loadingView.start();
        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);
        // A TextView marquee only scrolls while selected; the label stays hidden unless
        // jsonParsing finds no rows.
        marqueeLabel.setSelected(true);

        // Created on the main thread inside onCreateView, so the no-argument Handler binds to the
        // main looper and handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        adapter = new CustAdaSectorAlloc(getActivity(), sectorList);
                        listView.setAdapter(adapter);
                        loadingView.stop();
                    }
                    catch (Exception e) {
                        // If building or attaching the adapter throws, the spinner is still
                        // stopped, 100 ms later on the main looper.
                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                            }
                        }, 100);
                    }
                }
            }
        };

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                } else {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The query is lower-cased with the default locale before it reaches the
                    // adapter; a null adapter before data arrives lands in the catch, and the
                    // keystroke is ignored.
                    String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
                catch (Exception e) {
                    e.getMessage();
                }
            }

        });

        // Parsing runs off the main thread; every view change it needs goes back through a
        // main-looper Handler or through the message to handler.
        Thread t12 = new Thread() {
            public void run() {
                try {
                    String resp = Constants.SectorAllocation;
                    Constants.selected = false;
                    // An empty cached string means no data: after 500 ms the marquee is hidden and
                    // the spinner stopped, and no adapter is ever set.
                    if (resp.equals("")) {
                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                marqueeLabel.setVisibility(View.INVISIBLE);
                                loadingView.stop();
                            }
                        }, 500);
                    } else {
                        jsonParsing(resp);
                    }
                }
                catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        t12.start();
        return rootView;
    }

    private void jsonParsing(String result) {
        JSONArray jarray;
        try {
            JSONObject jobj = new JSONObject(result);
            // getJSONArray throws if "GT" is missing or is not an array, which ends parsing in the
            // catch with no message sent, so no adapter is built.
            jarray = jobj.getJSONArray("GT");
            sectorList = new ArrayList();
            // With zero rows, the marquee is shown after 1 s and the spinner is hidden rather than
            // stopped; handler gets no message.
            if (jarray.length() == 0) {
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jarray.length(); i++) {
                    PortGetSet portVal = new PortGetSet();
                    JSONObject objJson = jarray.getJSONObject(i);
                    // A missing key, an empty string or the literal text "null" all give an empty
                    // sector name.
                    if (objJson.has("CSECTORNAME") && !objJson.getString("CSECTORNAME").equals("") && !objJson.getString("CSECTORNAME").equals("null")) {
                        portVal.set_SectorName(objJson.getString("CSECTORNAME"));
                    } else {
                        portVal.set_SectorName(("" + ""));
                    }
                    if (objJson.has("NNETSTOCKBVALUE") && !objJson.getString("NNETSTOCKBVALUE").equals("") && !objJson.getString("NNETSTOCKBVALUE").equals("null") && !objJson.getString("NNETSTOCKBVALUE").equals(null)) {
                        // Double.parseDouble throws on text such as "1,234", which aborts the
                        // whole loop, so one bad row leaves the list unshown.
                        String amt = stockFormat.format(Double.parseDouble(objJson.getString("NNETSTOCKBVALUE")));
                        portVal.set_StockVal(amt);
                    } else {
                        // Missing or null-like values show as "0.00", the same two-decimal form
                        // that formatted values take.
                        portVal.set_StockVal(("0.00"));
                    }
                    if (objJson.has("NSECTORPER") && !objJson.getString("NSECTORPER").equals("") && !objJson.getString("NSECTORPER").equals("null") && !objJson.getString("NSECTORPER").equals(null)) {
                        String per = stockFormat.format(Double.parseDouble(objJson.getString("NSECTORPER")));
                        portVal.set_StockPert(per);
                    } else {
                        portVal.set_StockPert(("0.00"));
                    }
                    sectorList.add(portVal);
                }
                // Sent only after every row is added; handleMessage then builds the adapter from
                // sectorList on the main thread.
                handler.sendEmptyMessage(1);
            }
        }
        catch (Exception e) {
            e.getMessage();
        }
    }
}
