/*
 * Reads a JSON string from Constants.NBFCDetails on a worker thread and turns each element of its
 * "GT" array into a Tab2GetSet row. It then shows the rows in the ListView through a CustAdapTab2,
 * and tapping a row opens a dialog with that row's fields. The worker hands the rows to the main
 * thread by sending message 1 to dataHandler, and that handler builds the adapter from FundList.
 * An empty string, an empty array or a parse failure never reaches the handler; delayed posts on
 * the main looper stop the spinner and set the marquee label's visibility instead. Because
 * jsonParsing sends to dataHandler, the handler is assigned in onCreateView before the worker
 * thread is started.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdapTab2;
import com.Ralvefen.CustomAdapter.Tab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundDetailFragment extends Fragment {

    public View rootview;

    public RotateLoading loadingIndicator;
    public TextView marqueelbl;
    public ListView listView;

    ArrayList<Tab2GetSet> fundlist = new ArrayList<Tab2GetSet>();
    public CustAdapTab2 adapter;

    public String res;

    /**
     * Holds the rows built by the last parse of a non-empty array. The handler builds the adapter
     * from it and the click listener reads it by position, so a list position is also an index
     * into this list.
     */
    public ArrayList<Tab2GetSet> FundList = new ArrayList<Tab2GetSet>();

    public Handler dataHandler = null;
    /**
     * The pattern has two fixed decimals and no grouping, so 5 becomes "5.00" and 1234.5 becomes
     * "1234.50".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Runs on the worker thread. getJSONArray and getString throw when "GT" or any listed key is
     * missing, and the outer catch then stops the spinner after 100 ms without ever sending the
     * handler message.
     */
    public void jsonParsing(String response){
        try{
            JSONObject jobj = new JSONObject(response);
            JSONArray jarr = jobj.getJSONArray("GT");
            // With an empty array no message is sent, so no adapter is set; the marquee label is
            // shown instead.
            if (jarr.length() != 0){
                try {
                    // A fresh list is assigned so rows from an earlier parse do not carry over.
                    FundList = new ArrayList<Tab2GetSet>();
                    for (int i = 0; i < jarr.length(); i++) {
                        Tab2GetSet objSDK = new Tab2GetSet();
                        JSONObject row = jarr.getJSONObject(i);

                        // org.json's getString returns the text "null" for a JSON null, so that
                        // literal is what marks an absent text value, which is shown as "N.A".
                        if (!row.getString("CCLIENTCODE").equals("null"))
                            objSDK.setclientcode(row.getString("CCLIENTCODE"));
                        else
                            objSDK.setclientcode("N.A");

                        if (!row.getString("CSCRIPCODE").equals("null"))
                            objSDK.setscripCode(row.getString("CSCRIPCODE"));
                        else
                            objSDK.setscripCode("N.A");

                        if (!row.getString("CSCRIPNAME").equals("null"))
                            objSDK.setscripName(row.getString("CSCRIPNAME"));
                        else
                            objSDK.setscripName("N.A");

                        if (!row.getString("NMARKETRATE").equals("null"))
                            objSDK.setmrktRate(row.getString("NMARKETRATE"));
                        else
                            objSDK.setmrktRate("N.A");

                        // Numeric fields are parsed and reformatted through df, and "null" becomes
                        // "0.00". Any other non-numeric text makes parseDouble throw
                        // NumberFormatException, so the parse ends before the handler is told.
                        if (!row.getString("NQUANTITY").equals("null"))
                            objSDK.setQuantity(df.format(Double.parseDouble(row.getString("NQUANTITY"))));
                        else
                            objSDK.setQuantity("0.00");

                        if (!row.getString("NTOTALAPPSTK").equals("null"))
                            objSDK.setTotalAppStk(df.format(Double.parseDouble(row.getString("NTOTALAPPSTK"))));
                        else
                            objSDK.setTotalAppStk("0.00");

                        if (!row.getString("NTOTALSTK").equals("null"))
                            objSDK.setTotalStk(df.format(Double.parseDouble(row.getString("NTOTALSTK"))));
                        else
                            objSDK.setTotalStk("0.00");

                        if (!row.getString("NTOTALUNAPPSTK").equals("null"))
                            objSDK.setTotalUnAppStk(df.format(Double.parseDouble(row.getString("NTOTALUNAPPSTK"))));
                        else
                            objSDK.setTotalUnAppStk("0.00");

                        if (!row.getString("NVALFACTOR").equals("null"))
                            objSDK.setnValFactor(df.format(Double.parseDouble(row.getString("NVALFACTOR"))));
                        else
                            objSDK.setnValFactor("0.00");

                        FundList.add(objSDK);

                    }

                    // The list is handed to the UI only through this message, so the adapter never
                    // sees a half-filled list.
                    dataHandler.sendEmptyMessage(1);
                }catch (Exception e){
                    e.getMessage();
                    // Rethrowing passes control to the outer catch, which is what stops the
                    // spinner.
                    throw e;
                }
            }else{
                // The views are touched from a Runnable posted to the main looper because this
                // method runs on the worker thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueelbl.setVisibility(View.VISIBLE);
                        loadingIndicator.stop();
                    }
                },1000);
            }
        }catch (Exception e){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                }
            },100);
            e.getMessage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_fund_detail,container,false);

        loadingIndicator = rootview.findViewById(R.id.basic);
        listView = rootview.findViewById(R.id.lstnbstab2);
        marqueelbl = rootview.findViewById(R.id.lblmarquee);
        marqueelbl.setVisibility(View.GONE);
        marqueelbl.setSelected(true);

        loadingIndicator.start();

        // Reading and parsing the string run off the main thread; all view changes made from here
        // go through a main-looper post or through dataHandler.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get JSON string
                    String response = Constants.NBFCDetails;
                    // An empty string skips parsing; after 500 ms the marquee ends up INVISIBLE
                    // and the spinner stops.
                    if (response.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueelbl.setVisibility(View.GONE);
                                marqueelbl.setVisibility(View.INVISIBLE);
                                loadingIndicator.stop();
                            }
                        },500);
                    } else {
                        jsonParsing(response);
                    }
                }catch (Exception e){
                    e.getMessage();
                    loadingIndicator.stop();
                }
            }
        });

        // The no-argument Handler binds to the looper of the thread that creates it, here the
        // thread running onCreateView. Message 1 is the only value it acts on.
        dataHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1){
                    try{
                        // A new adapter is built over the current FundList on each message 1.
                        adapter = new CustAdapTab2(getActivity(), FundList);
                        listView.setAdapter(adapter);

                        marqueelbl.setVisibility(View.INVISIBLE);
                        loadingIndicator.stop();
                    }catch (Exception e){
                        e.getMessage();
                        loadingIndicator.stop();
                    }
                }
            };
        };
        t.start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_nbfc_tab2);

                TextView NscripCode = (TextView)dialog.findViewById(R.id.lblscripCode);
                TextView NQuantity = (TextView)dialog.findViewById(R.id.lblQuantity);
                TextView NMarktval = (TextView)dialog.findViewById(R.id.lblMarketval);
                TextView lblnar = (TextView)dialog.findViewById(R.id.lblNarration);

                TextView nar = (TextView)dialog.findViewById(R.id.txtnar);
                TextView Tot_appstk = (TextView)dialog.findViewById(R.id.txtTotalappStk);
                TextView tot_unappstk = (TextView)dialog.findViewById(R.id.txtTotunappstk);
                TextView val_fac = (TextView)dialog.findViewById(R.id.txtvalFactor);
                TextView totstk = (TextView)dialog.findViewById(R.id.lblTotStk);

                // The tapped position is passed to the adapter's setSelectedIndex before the
                // dialog is filled.
                adapter.setSelectedIndex(position);

                Tab2GetSet objSDK = FundList.get(position);

                NscripCode.setText(objSDK.getscripCode());

                // Names longer than 35 characters are cut to their first 35. A 40-character name
                // shows only its first 35, and both labels get the same text.
                if (objSDK.getscripName().length() > 35){
                    nar.setText(objSDK.getscripName().substring(0,35));
                    lblnar.setText(objSDK.getscripName().substring(0,35));
                }else {
                    nar.setText(objSDK.getscripName());
                    lblnar.setText(objSDK.getscripName());
                }

                NQuantity.setText(objSDK.getQuantity());
                NMarktval.setText(objSDK.getmrktRate());
                // Stock and factor values are shown after " : ", and total stock after four
                // spaces; only the approved-stock value is trimmed.
                Tot_appstk.setText(" : " + objSDK.getTotalAppStk().trim());
                tot_unappstk.setText(" : " + objSDK.getTotalUnAppStk());
                val_fac.setText(" : " + objSDK.getnValFactor());
                totstk.setText("    " + objSDK.getTotalStk());

                dialog.show();

            }
        });

        return rootview;
    }
}
