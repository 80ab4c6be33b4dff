/*
 * Lists the jobbing percent and minimum of each exchange, parsed from the JSON text in
 * Constants.ClmBrockerageDetails. onCreateView starts a spinner and prepares a worker thread and a
 * main-thread Handler, in that order. The thread runs jsonParsing when the text is non-empty.
 * jsonParsing fills this instance's own BrockArr from the "GT" array, reading only the exchange
 * and jobbing fields, then sends message 1. On that message the Handler attaches a
 * CustAdaBrokJobbing adapter and stops the spinner. Unlike the delivery tab, the list here is per
 * instance and rows open no detail dialog.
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
import com.Ralvefen.CustomAdapter.BrockGetset;
import com.Ralvefen.CustomAdapter.CustAdaBrokJobbing;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmJobingFragment extends Fragment {

    public View rootView;
    public ListView listView;
    public TextView marqueeLabel;
    public RotateLoading loader;
    /**
     * Parsed rates get six decimals, e.g. "0.1" becomes "0.100000"; absent, blank or "null" values
     * are stored as "0.00" instead.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000000");
    public CustAdaBrokJobbing adapter;
    /**
     * Not static, so other tabs cannot see it; each parse replaces it with a new list.
     */
    public List<BrockGetset> BrockArr;
    public Handler handler = null;

    /**
     * Runs on the worker thread; an exception such as malformed JSON or a non-numeric rate ends it
     * silently with no message sent, so the handler never attaches an adapter.
     */
    private void jsonParsing(String respo) {

        try {

            BrockGetset brockGetset;
            JSONObject jsonObj = new JSONObject(respo);
            JSONArray user = jsonObj.getJSONArray("GT");
            BrockArr = new ArrayList<>();

            // An empty array reveals the marquee label after one second and stops the spinner.
            if (user.length() == 0) {

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                        loader.stop();

                    }
                }, 1000);

            } else {

                for (int i = 0; i < user.length(); i++) {

                    JSONObject Obj = user.getJSONObject(i);
                    brockGetset = new BrockGetset();

                    // getString returns a JSON null as the text "null", so that text counts as
                    // missing, like blank text.
                    if (Obj.has("CEXCHANGE") && !Obj.getString("CEXCHANGE").trim().equals("") && !Obj.getString("CEXCHANGE").equals("null")) {
                        brockGetset.set_Exch(Obj.getString("CEXCHANGE").trim());
                    } else {
                        brockGetset.set_Exch("");
                    }

                    // The check looks at the untrimmed text but parsing uses the trimmed text,
                    // e.g. " 2.5 " passes and formats as "2.500000"; non-numeric text throws to
                    // the catch below.
                    if (Obj.has("NJOBBPERCENT") && !Obj.getString("NJOBBPERCENT").trim().equals("") && !Obj.getString("NJOBBPERCENT").equals("null") ) {
                        brockGetset.set_JobPer(decimalFormat.format(Double.parseDouble(Obj.getString("NJOBBPERCENT").trim())));
                    } else {
                        brockGetset.set_JobPer("0.00");
                    }

                    if (Obj.has("NJOBBMIN") && !Obj.getString("NJOBBMIN").trim().equals("") && !Obj.getString("NJOBBMIN").equals("null")) {
                        brockGetset.set_JobMin(decimalFormat.format(Double.parseDouble(Obj.getString("NJOBBMIN").trim())));
                    } else {
                        brockGetset.set_JobMin("0.00");
                    }

                    // Rows keep the order of the "GT" array.
                    BrockArr.add(brockGetset);

                }
                // The thread is started only after the handler is assigned, so it is never null
                // here.
                handler.sendEmptyMessage(1);

            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    public ClmJobingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_clm_jobing, container, false);
        listView = rootView.findViewById(R.id.lstJobing);
        loader = rootView.findViewById(R.id.basic);

        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);

        // start Cycle Loading
        marqueeLabel.setSelected(true);
        loader.start();

        // The worker thread is started once the handler below exists.
        Thread FetchingBalance = new Thread() {
            @Override
            public void run() {

                try {

                    // Reads a shared static when the thread runs; nothing is fetched here.
                    String respo = Constants.ClmBrockerageDetails;

                    // Empty text skips parsing; after 500 ms the label ends INVISIBLE, since the
                    // second visibility call overrides the first, and the spinner stops.
                    if (respo.equals("")) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                marqueeLabel.setVisibility(View.GONE);
                                marqueeLabel.setVisibility(View.INVISIBLE);
                                loader.stop();
                            }
                        }, 500);

                    } else {

                        jsonParsing(respo);
                    }

                } catch (Exception e) {

                    e.getMessage();
                }

            }
        };


        // A Handler with no looper argument binds to the calling thread's looper, here the main
        // thread, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {

                        adapter = new CustAdaBrokJobbing(getActivity(), BrockArr);
                        listView.setAdapter(adapter);
                        // The spinner stops after the adapter is attached; if attaching throws,
                        // the catch stops it 100 ms later instead.
                        loader.stop();

                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                loader.stop();

                            }
                        }, 100);

                    }
                }
            }
        };
        // Started once the handler exists, so its message 1 always has a receiver.
        FetchingBalance.start();

        return rootView;
    }


}
