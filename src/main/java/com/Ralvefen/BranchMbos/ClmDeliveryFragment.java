/*
 * Shows brokerage rates per exchange in a list, filled from the JSON text held in
 * Constants.ClmBrockerageDetails. onCreateView starts a spinner, sets up a main-thread Handler and
 * then starts a worker thread that reads that text and runs jsonParsing when it is non-empty.
 * jsonParsing turns each element of the "GT" array into a BrockGetset, stores them in the static
 * BrockArr and sends message 1. On that message the Handler attaches a CustAdaDelivery adapter and
 * stops the spinner. BrockArr is public and static, so other fragments can read the list this
 * class builds. Tapping a row opens a dialog with all rates of that row.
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
import com.Ralvefen.CustomAdapter.BrockGetset;
import com.Ralvefen.CustomAdapter.CustAdaDelivery;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmDeliveryFragment extends Fragment implements AdapterView.OnItemClickListener {
    public View rootView;
    public ListView listView;
    public TextView marqueeLabel;
    public RotateLoading loader;
    /**
     * Parsed rates always get six decimals, e.g. 0.05 becomes "0.050000", while the defaults
     * written for absent fields bypass it and stay "0.00".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000000");
    public CustAdaDelivery adapter;
    /**
     * Static, so it is shared by every instance and read directly by the future and option tabs.
     * Each parse assigns a new list rather than clearing this one, so adapters built earlier keep
     * the list they were given.
     */
    public static List<BrockGetset> BrockArr;
    /**
     * Assigned in onCreateView before the worker thread starts, because jsonParsing sends its
     * ready signal through this field.
     */
    public Handler handler = null;

    /**
     * Runs on the worker thread, so it touches no views directly: the empty case posts its work to
     * the main looper and the filled case signals the handler. Any exception, such as malformed
     * JSON, a missing "GT" array or a rate that is not a number, ends the parse with BrockArr
     * holding only the rows built so far and no message sent.
     */
    private void jsonParsing(String respo) {

        try {

            BrockGetset brockGetset;
            JSONObject jsonObj = new JSONObject(respo);
            JSONArray user = jsonObj.getJSONArray("GT");
            BrockArr = new ArrayList<>();

            // An empty array reveals the marquee label, hidden in onCreateView, after one second
            // and stops the spinner; no adapter is attached.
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

                    // getString returns a JSON null as the text "null" and converts numbers to
                    // text, so "null" is treated like a blank value and numeric fields below parse
                    // whether sent as strings or numbers.
                    if (Obj.has("CEXCHANGE") && !Obj.getString("CEXCHANGE").trim().equals("") && !Obj.getString("CEXCHANGE").equals("null")) {
                        brockGetset.set_Exch(Obj.getString("CEXCHANGE").trim());
                    } else {
                        brockGetset.set_Exch("");
                    }

                    if (Obj.has("NDELPERCENT") && !Obj.getString("NDELPERCENT").trim().equals("") && !Obj.getString("NDELPERCENT").equals("null") && !Obj.getString("NDELPERCENT").equals(null)) {
                        // The trimmed text goes through Double.parseDouble and the six-decimal
                        // format, e.g. " 12.5 " gives "12.500000"; non-numeric text throws and
                        // abandons the whole parse, not only this field.
                        brockGetset.set_DelPer(decimalFormat.format(Double.parseDouble(Obj.getString("NDELPERCENT").trim())));
                    } else {
                        brockGetset.set_DelPer("0.00");

                    }

                    if (Obj.has("NDELMIN") && !Obj.getString("NDELMIN").trim().equals("") && !Obj.getString("NDELMIN").equals("null") && !Obj.getString("NDELMIN").equals(null)) {
                        brockGetset.set_DelMin(decimalFormat.format(Double.parseDouble(Obj.getString("NDELMIN").trim())));
                    } else {
                        brockGetset.set_DelMin("0.00");

                    }

                    if (Obj.has("DELIVERY") && !Obj.getString("DELIVERY").trim().equals("") && !Obj.getString("DELIVERY").equals("null") && !Obj.getString("DELIVERY").equals(null)) {
                        // Delivery and one-side values are stored as trimmed text without numeric
                        // formatting.
                        brockGetset.set_Delivery(Obj.getString("DELIVERY").trim());
                    } else {
                        brockGetset.set_Delivery("");

                    }

                    //Future

                    if (Obj.has("NFUTPERCENT") && !Obj.getString("NFUTPERCENT").trim().equals("") && !Obj.getString("NFUTPERCENT").equals("null") && !Obj.getString("NFUTPERCENT").equals(null)) {
                        // The Fut, Opt, Job, CurFut and CurOpt pairs below repeat one rule:
                        // percent and minimum each formatted to six decimals, or "0.00" when
                        // absent, blank or "null".
                        brockGetset.set_FutPer(decimalFormat.format(Double.parseDouble(Obj.getString("NFUTPERCENT").trim())));
                    } else {
                        brockGetset.set_FutPer("0.00");

                    }

                    if (Obj.has("NFUTMIN") && !Obj.getString("NFUTMIN").trim().equals("") && !Obj.getString("NFUTMIN").equals("null") && !Obj.getString("NFUTMIN").equals(null)) {
                        brockGetset.set_FutMin(decimalFormat.format(Double.parseDouble(Obj.getString("NFUTMIN").trim())));
                    } else {
                        brockGetset.set_FutMin("0.00");

                    }

                    //Option

                    if (Obj.has("NOPTPERCENT") && !Obj.getString("NOPTPERCENT").trim().equals("") && !Obj.getString("NOPTPERCENT").equals("null") && !Obj.getString("NOPTPERCENT").equals(null)) {
                        brockGetset.set_OptPer(decimalFormat.format(Double.parseDouble(Obj.getString("NOPTPERCENT").trim())));
                    } else {
                        brockGetset.set_OptPer("0.00");

                    }

                    if (Obj.has("NOPTMIN") && !Obj.getString("NOPTMIN").trim().equals("") && !Obj.getString("NOPTMIN").equals("null") && !Obj.getString("NOPTMIN").equals(null)) {
                        brockGetset.set_OptMin(decimalFormat.format(Double.parseDouble(Obj.getString("NOPTMIN").trim())));
                    } else {
                        brockGetset.set_OptMin("0.00");

                    }

                    //Jobbing

                    if (Obj.has("NJOBBPERCENT") && !Obj.getString("NJOBBPERCENT").trim().equals("") && !Obj.getString("NJOBBPERCENT").equals("null") && !Obj.getString("NJOBBPERCENT").equals(null)) {
                        brockGetset.set_JobPer(decimalFormat.format(Double.parseDouble(Obj.getString("NJOBBPERCENT").trim())));
                    } else {
                        brockGetset.set_JobPer("0.00");

                    }

                    if (Obj.has("NJOBBMIN") && !Obj.getString("NJOBBMIN").trim().equals("") && !Obj.getString("NJOBBMIN").equals("null") && !Obj.getString("NJOBBMIN").equals(null)) {
                        brockGetset.set_JobMin(decimalFormat.format(Double.parseDouble(Obj.getString("NJOBBMIN").trim())));
                    } else {
                        brockGetset.set_JobMin("0.00");

                    }

                    //CurFutFragment

                    if (Obj.has("NCURFUTPERCENT") && !Obj.getString("NCURFUTPERCENT").trim().equals("") && !Obj.getString("NCURFUTPERCENT").equals("null") && !Obj.getString("NCURFUTPERCENT").equals(null)) {
                        brockGetset.set_CurFutPer(decimalFormat.format(Double.parseDouble(Obj.getString("NCURFUTPERCENT").trim())));
                    } else {
                        brockGetset.set_CurFutPer("0.00");

                    }

                    if (Obj.has("NCURFUTMIN") && !Obj.getString("NCURFUTMIN").trim().equals("") && !Obj.getString("NCURFUTMIN").equals("null") && !Obj.getString("NCURFUTMIN").equals(null)) {
                        brockGetset.set_CurFutMin(decimalFormat.format(Double.parseDouble(Obj.getString("NCURFUTMIN").trim())));
                    } else {
                        brockGetset.set_CurFutMin("0.00");

                    }

                    //CurOptTab

                    if (Obj.has("NCUROPTPERCENT") && !Obj.getString("NCUROPTPERCENT").trim().equals("") && !Obj.getString("NCUROPTPERCENT").equals("null") && !Obj.getString("NCUROPTPERCENT").equals(null)) {
                        brockGetset.set_CurOptPer(decimalFormat.format(Double.parseDouble(Obj.getString("NCUROPTPERCENT").trim())));
                    } else {
                        brockGetset.set_CurOptPer("0.00");

                    }

                    if (Obj.has("NCUROPTMIN") && !Obj.getString("NCUROPTMIN").trim().equals("") && !Obj.getString("NCUROPTMIN").equals("null") && !Obj.getString("NCUROPTMIN").equals(null)) {
                        brockGetset.set_CurOptMin(decimalFormat.format(Double.parseDouble(Obj.getString("NCUROPTMIN").trim())));
                    } else {
                        brockGetset.set_CurOptMin("0.00");

                    }

                    //oneSideTab

                    if (Obj.has("ONESIDE") && !Obj.getString("ONESIDE").trim().equals("") && !Obj.getString("ONESIDE").equals("null") && !Obj.getString("ONESIDE").equals(null)) {
                        brockGetset.set_oneSide(Obj.getString("ONESIDE").trim());
                    } else {
                        brockGetset.set_oneSide("");
                    }

                    // Rows are appended in array order, so list position i is the i-th "GT"
                    // element, which onItemClick relies on.
                    BrockArr.add(brockGetset);
                }
                // Sent only after the loop finishes, so the handler sees the complete list; the
                // handler runs on the main thread, where the views can be updated.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public ClmDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters: views are looked up first, the handler is assigned next and the worker thread
     * starts last, since the thread can reach jsonParsing, which uses the handler field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_clm_delivery, container, false);
        listView = rootView.findViewById(R.id.lstJobing);
        loader = rootView.findViewById(R.id.basic);

        listView.setOnItemClickListener(this);

        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);

        // start Cycle Loading
        marqueeLabel.setSelected(true);
        loader.start();

        // A Handler built with no looper binds to the creating thread's looper; onCreateView runs
        // on the main thread, so handleMessage runs there too.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {

                        loader.stop();
                        // The adapter receives the static list itself, the same object onItemClick
                        // indexes by position.
                        adapter = new CustAdaDelivery(getActivity(), BrockArr);
                        listView.setAdapter(adapter);

                    } catch (Exception e) {
                        // If building or attaching the adapter throws, the spinner is still
                        // stopped, 100 ms later on the main looper.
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

        Thread FetchingBalance = new Thread() {
            @Override
            public void run() {

                try {

                    // The text is read from a shared static when the thread runs; nothing is
                    // fetched here, so whatever was stored there earlier is what gets shown.
                    String respo = Constants.ClmBrockerageDetails;

                    // Empty text skips parsing: after half a second the label ends up INVISIBLE,
                    // since the second visibility call overrides the first, and the spinner stops.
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
                    loader.stop();
                }

            }
        };
        FetchingBalance.start();

        return rootView;
    }

    /**
     * position indexes BrockArr directly, matching the adapter's order. The first four fields are
     * shown bare and the rest after a " : " prefix, e.g. a FutPer of "0.050000" appears as " :
     * 0.050000". Any exception is swallowed and no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Dialog dialog = new Dialog(getActivity(),
                    R.style.Theme_Dialog);
            // Window features must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clmbrokerage_detailview);


            TextView lblExch = dialog.findViewById(R.id.lblExch);
            TextView lblDelPer = dialog.findViewById(R.id.lbldelper);
            TextView lblDelmin = dialog.findViewById(R.id.lbldelmin);
            TextView lbldel = dialog.findViewById(R.id.lblDel);
            TextView txtfutper = dialog.findViewById(R.id.txtfutper);
            TextView txtfutmin = dialog.findViewById(R.id.txtfutmin);
            TextView txtoptper = dialog.findViewById(R.id.txtoptper);
            TextView txtoptmin = dialog.findViewById(R.id.txtoptmin);
            TextView txtcurfutper = dialog.findViewById(R.id.txtcurfutper);
            TextView txtcurfutmin = dialog.findViewById(R.id.txtcurfutmin);
            TextView txtcuroptper = dialog.findViewById(R.id.txtcuroptper);
            TextView txtcuroptmin = dialog.findViewById(R.id.txtcuroptmin);
            TextView txtoneside = dialog.findViewById(R.id.txtoneside);

            BrockGetset records = BrockArr.get(position);
            // The adapter is told which row was tapped before the dialog is shown.
            adapter.setSelectedIndex(position);


            lblExch.setText(records.get_Exch());
            lblDelPer.setText(records.get_DelPer());
            lblDelmin.setText(records.get_DelMin());
            lbldel.setText(records.get_Delivery());


            txtfutper.setText(" : " + records.get_FutPer());
            txtfutmin.setText(" : " + records.get_FutMin());
            txtoptper.setText(" : " + records.get_OptPer());
            txtoptmin.setText(" : " + records.get_OptMin());
            txtcurfutper.setText(" : " + records.get_CurFutPer());
            txtcurfutmin.setText(" : " + records.get_CurFutMin());
            txtcuroptper.setText(" : " + records.get_CurOptPer());
            txtcuroptmin.setText(" : " + records.get_CurOptMin());
            txtoneside.setText(" : " + records.get_oneSide());

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
