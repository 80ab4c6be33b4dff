/*
 * Shows a list of span margin rows with span, MVM and MTM totals, and opens a detail dialog for a
 * tapped row. onCreateView binds the views and starts a worker thread. That thread takes the
 * fourth '~'-separated part of Constants.ConRak, parses its "GT" JSON array into SpanM rows and
 * running totals, and sends message 1 to a main-thread Handler. The handler attaches a
 * CustAdaSpanMrg adapter over the rows and writes the three formatted totals. The row list and
 * total strings are fields that the worker writes and that the handler and onItemClick later read
 * on the main thread; the dialog reuses the same totals.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaSpanMrg;
import com.Ralvefen.CustomAdapter.SpanM;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the list's click listener in onCreateView, so a tap on a row runs
 * onItemClick for that row.
 */
public class SpanMarginFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    public CustAdaSpanMrg adapter;
    /**
     * marqueeLabel is made visible only when the "GT" array parses but is empty.
     */
    public TextView spanTotalView, mtmTotalView, mvmTotalView, marqueeLabel;
    /**
     * The spinner is visible from view creation until the list is shown, the empty state is shown,
     * or a failure path stops it.
     */
    public RotateLoading loadingView;
    /**
     * Raw list of SpanM rows, replaced with a new list on each parse; list view positions match
     * its indexes because the adapter is built from this same list.
     */
    public ArrayList spanItems;
    /**
     * Assigned in onCreateView to a main-thread handler; the worker sends it message 1 once every
     * row has parsed.
     */
    public Handler handler = null;

    /**
     * Only mvmTotal starts at 0.00; mvmMargin stays null until the first row sets it, and
     * parseList resets the total before its loop.
     */
    public Double mvmMargin, mvmTotal = 0.00;
    public Double mtmPl, mtmTotal = 0.00;
    public Double spanTotal = 0.00;
    /**
     * Two-decimal text of the totals, rewritten after each row, so after the loop they hold the
     * sums over all rows; they stay null until a row parses.
     */
    public String mvmTotalText, mtmTotalText, spanTotalText;
    /**
     * Always two decimals, at least one integer digit and no grouping: 0.5 gives "0.50" and 1234.5
     * gives "1234.50".
     */
    public final DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * Holds the JSON payload taken from Constants.ConRak; an empty value triggers the error toast
     * instead of parsing.
     */
    public String responseData = "";

    public SpanMarginFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, binds the views and shows the spinner, starts the background load, then
     * creates the handler that publishes its result, and returns the view before any data arrives.
     */
    @SuppressWarnings("unused")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_span_margin, container, false);
        try {
            listView = (ListView) rootView.findViewById(R.id.lstRakSpanMrg);
            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
            marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
            spanTotalView = (TextView) rootView.findViewById(R.id.txttot1);
            mvmTotalView = (TextView) rootView.findViewById(R.id.txttot2);
            mtmTotalView = (TextView) rootView.findViewById(R.id.txttot3);
            loadingView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(this);
            // The list starts with no adapter; one is attached only after a successful parse with
            // at least one row.
            listView.setAdapter(null);

        } catch (Exception ex) {
            // Any exception while binding views is caught and ignored, so the background load
            // below still starts.
            ex.getMessage();
        }


        // Parsing runs off the main thread; each view update is posted back through the handler or
        // a main-looper Handler, because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // A limit of -1 keeps trailing empty parts: "a~b~c~" splits into four parts
                    // with an empty fourth, which takes the empty branch below, while fewer than
                    // four parts throw and end the thread in the catch.
                    String[] resp_Array = Constants.ConRak.split("\\~", -1);
                    responseData = resp_Array[3];

                    if (responseData.equals("")) {
                        // After a one-second delay, shows a toast if the fragment is still
                        // attached and stops the spinner.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getActivity returns null once the fragment is detached, so the
                                // toast is skipped rather than given a null context.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Something went Wrong ", Toast.LENGTH_LONG).show();
                                }
                                loadingView.stop();
                            }
                        }, 1000);
                    } else {

                        parseList(responseData);
                    }

                } catch (Exception ex) {
                    // Exceptions here, such as too few '~' parts, are swallowed, leaving the
                    // spinner as it was.
                    ex.getMessage();
                }

            }

            // Builds one SpanM per element of the "GT" array and sums span, MVM and MTM values
            // along the way; any exception, including a missing required key or a non-numeric
            // value, aborts the whole list.
            private void parseList(String inpMes) {

                try {

                    // Totals are reset so each parse sums only its own rows.
                    mtmTotal = 0.00;
                    spanTotal = 0.00;
                    mvmTotal = 0.00;

                    JSONObject jsonObject = new JSONObject(inpMes);
                    // getJSONArray throws if "GT" is absent or not an array, which sends control
                    // to the catch at the end of this method.
                    JSONArray jsonArray = jsonObject.getJSONArray("GT");
                    spanItems = new ArrayList();

                    if (jsonArray.length() != 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            SpanM getSet = new SpanM();
                            JSONObject object = jsonArray.getJSONObject(i);

                            Constants.scripName = "ScripName";

                            getSet.setscrpCode(object.getString("ScripCode"));
                            getSet.setCShortScript(object.getString("ScripName"));
                            // The option type is matched after trimming; rows ending in "CO" or
                            // "PO" keep their strike price and type, and all other rows get a zero
                            // price.
                            if (object.getString("OptionType").toString().trim().endsWith("CO")) {

                                String val = Double.parseDouble(object.getString("StrikePrice")) * 100 / 100 + "";
                                getSet.setPrice(formatter.format(Double.parseDouble(val)).toString());
                                getSet.setOt(object.getString("OptionType"));

                            } else if (object.getString("OptionType").toString().trim().endsWith("PO")) {
                                String val = Double.parseDouble(object.getString("StrikePrice")) * 100 / 100 + "";
                                getSet.setPrice(formatter.format(Double.parseDouble(val)).toString());
                                getSet.setOt(object.getString("OptionType"));

                            } else {

                                String val = Double.parseDouble(object.getString("StrikePrice")) * 100 / 100 + "";
                                formatter.format(Double.parseDouble(val)).toString();
                                getSet.setPrice("0.00");
                                getSet.setOt("");
                            }

                            // The row keeps SpanMargin as received, while the total uses its
                            // parsed value: rows with "1500.5" and "250" give spanTotal 1750.5 and
                            // spanTotalText "1750.50".
                            getSet.setSpnMrg(object.getString("SpanMargin"));
                            spanTotal += Double.parseDouble(object.getString("SpanMargin"));
                            spanTotalText = formatter.format(spanTotal).toString();

                            // Both branches add the parsed MVM value to mvmTotal; a zero value is
                            // shown as "0.00", and others are formatted with their sign, so
                            // "-120.5" shows "-120.50".
                            if (Double.parseDouble(object.getString("MVMMargin")) != 0) {

                                mvmMargin = Double.parseDouble(object.getString("MVMMargin")) * 100 / 100;
                                getSet.setMvm(formatter.format(mvmMargin).toString());

                                mvmTotal += mvmMargin;

                            } else {
                                mvmMargin = Double.parseDouble(object.getString("MVMMargin"));
                                mvmTotal += mvmMargin;
                                getSet.setMvm("0.00");
                            }

                            mvmTotalText = formatter.format(mvmTotal).toString();

                            // Same pattern as MVM: every row's MTMPL goes into mtmTotal, and zero
                            // is shown as "0.00".
                            if (Double.parseDouble(object.getString("MTMPL")) != 0) {

                                mtmPl = Double.parseDouble(object.getString("MTMPL")) * 100 / 100;
                                getSet.setMtmpl(formatter.format(mtmPl).toString());
                                mtmTotal += mtmPl;
                            } else {
                                mtmPl = Double.parseDouble(object.getString("MTMPL"));
                                mtmTotal += mtmPl;
                                getSet.setMtmpl("0.00");
                            }
                            mtmTotalText = formatter.format(mtmTotal).toString();
                            // Quantity and value fields are stored as received, with no
                            // formatting.
                            getSet.setNtQty(object.getString("NetPosition"));

                            getSet.setNtVal(object.getString("NetValue"));
                            getSet.setTdPQty(object.getString("TodayBuyQty"));
                            getSet.setTdMQty(object.getString("TodaySellQty"));
                            getSet.setBFQty(object.getString("BFQty"));


                            // The three market-rate fields show the absolute value of the rate
                            if (Double.parseDouble(object.getString("MarketRate")) != 0) {
                                // In the zero case this field gets "0.00", while the two below
                                // keep the raw text, so a MarketRate of "0" is stored as "0"
                                // there.
                                getSet.setTSpnMar(String.valueOf(formatter.format(Math.abs(Double.parseDouble(object.getString("MarketRate")) * 100 / 100))));
                            } else {
                                getSet.setTSpnMar("0.00");
                            }

                            if (Double.parseDouble(object.getString("MarketRate")) != 0) {
                                getSet.setTMVM(String.valueOf(formatter.format(Math.abs(Double.parseDouble(object.getString("MarketRate")) * 100 / 100))));
                            } else {
                                getSet.setTMVM(object.getString("MarketRate"));
                            }

                            if (Double.parseDouble(object.getString("MarketRate")) != 0) {
                                getSet.setTMtmpl(String.valueOf(formatter.format(Math.abs(Double.parseDouble(object.getString("MarketRate")) * 100 / 100))));
                            } else {
                                getSet.setTMtmpl(object.getString("MarketRate"));
                            }

                            // Optional fields count as present only if the key exists, the value
                            // is not blank, and it is not the text "null", which org.json's
                            // getString returns for a JSON null; a missing exchange becomes an
                            // empty string.
                            if (object.has("Exch") && !object.getString("Exch").trim().equals("") && object.getString("Exch").equals("null") == false) {
                                getSet.set_exch(object.getString("Exch").trim());
                            } else {
                                getSet.set_exch("");
                            }

                            if (object.has("ExpiryDate") && !object.getString("ExpiryDate").trim().equals("") && object.getString("ExpiryDate").equals("null") == false) {
                                // A present expiry value is passed through Encryption.Date and
                                // stored as returned; a missing one becomes empty.
                                getSet.set_expiryDate(new Encryption().Date(object.getString("ExpiryDate").trim()));
                            } else {
                                getSet.set_expiryDate("");
                            }

                            // Numeric optional fields default to "0.00" when missing; a present
                            // value that is not numeric throws and aborts the whole parse.
                            if (object.has("NBFRATE") && !object.getString("NBFRATE").trim().equals("") && object.getString("NBFRATE").equals("null") == false) {
                                getSet.set_nbfRate(formatter.format(Double.parseDouble(object.getString("NBFRATE"))).toString());
                            } else {
                                getSet.set_nbfRate("0.00");
                            }

                            if (object.has("TodayBuyValue") && !object.getString("TodayBuyValue").trim().equals("") && object.getString("TodayBuyValue").equals("null") == false) {
                                getSet.set_todayBuyVal(formatter.format(Double.parseDouble(object.getString("TodayBuyValue"))).toString());
                            } else {
                                getSet.set_todayBuyVal("0.00");
                            }

                            if (object.has("TodayBuyAvg") && !object.getString("TodayBuyAvg").trim().equals("") && object.getString("TodayBuyAvg").equals("null") == false) {
                                getSet.set_todayBuyAvg(formatter.format(Double.parseDouble(object.getString("TodayBuyAvg"))).toString());
                            } else {
                                getSet.set_todayBuyAvg("0.00");
                            }

                            if (object.has("TodaySellValue") && !object.getString("TodaySellValue").trim().equals("") && object.getString("TodaySellValue").equals("null") == false) {
                                getSet.set_todaySellValue(formatter.format(Double.parseDouble(object.getString("TodaySellValue"))).toString());
                            } else {
                                getSet.set_todaySellValue("0.00");
                            }

                            if (object.has("TodaySellAvg") && !object.getString("TodaySellAvg").trim().equals("") && object.getString("TodaySellAvg").equals("null") == false) {
                                getSet.set_todaySellAvg(formatter.format(Double.parseDouble(object.getString("TodaySellAvg"))).toString());
                            } else {
                                getSet.set_todaySellAvg("0.00");
                            }
                            if (object.has("Average") && !object.getString("Average").trim().equals("") && object.getString("Average").equals("null") == false) {
                                getSet.set_avg(formatter.format(Double.parseDouble(object.getString("Average"))).toString());
                            } else {
                                getSet.set_avg("0.00");
                            }

                            // Unlike the three absolute-value fields above, this keeps the sign: a
                            // MarketRate of "-45.5" is stored here as "-45.50" but above as
                            // "45.50".
                            if (object.has("MarketRate") && !object.getString("MarketRate").trim().equals("") && object.getString("MarketRate").equals("null") == false) {
                                getSet.set_mktRate(formatter.format(Double.parseDouble(object.getString("MarketRate"))).toString());
                            } else {
                                getSet.set_mktRate("0.00");
                            }

                            if (object.has("MarketValue") && !object.getString("MarketValue").trim().equals("") && object.getString("MarketValue").equals("null") == false) {
                                getSet.set_mktValue(formatter.format(Double.parseDouble(object.getString("MarketValue"))).toString());
                            } else {
                                getSet.set_mktValue("0.00");
                            }
                            if (object.has("ComQty") && !object.getString("ComQty").trim().equals("") && object.getString("ComQty").equals("null") == false) {
                                getSet.set_comQty(formatter.format(Double.parseDouble(object.getString("ComQty"))).toString());
                            } else {
                                getSet.set_comQty("0.00");
                            }

                            // A row is added only after all of its fields have parsed, so a
                            // failure leaves no partial row for the handler.
                            spanItems.add(getSet);

                        }

                        // Rows and total texts are all written before the message is sent, so the
                        // handler reads complete values.
                        handler.sendEmptyMessage(1);
                    } else {

                        // An empty "GT" array shows the marquee label instead of a list;
                        // setSelected(true) is what lets a marquee-ellipsized TextView scroll.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                marqueeLabel.setSelected(true);
                                marqueeLabel.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);

                    }

                } catch (Exception ex) {

                    // On any parse failure no message is sent, so the list keeps no adapter and
                    // the totals stay unset; only the spinner is stopped.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                        }
                    }, 100);

                }
            }
        }).start();


        // A Handler built with no Looper binds to the calling thread's looper; onCreateView runs
        // on the main thread, so handleMessage can update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Only message 1, sent after a successful non-empty parse, is acted on.
                    if (msg.what == 1) {

                        // The adapter wraps the same spanItems list that onItemClick indexes by
                        // position.
                        adapter = new CustAdaSpanMrg(getActivity(), spanItems);
                        listView.setAdapter(adapter);

                        loadingView.setVisibility(View.INVISIBLE);
                        spanTotalView.setText(spanTotalText);
                        mvmTotalView.setText(mvmTotalText);
                        mtmTotalView.setText(mtmTotalText);

                    }
                } catch (Exception eee) {

                    // If publishing fails, the spinner is stopped after 100 ms and the list stays
                    // empty.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadingView.stop();
                        }
                    }, 100);
                }
            }
        };

        return rootView;

    }

    /**
     * Opens a cancelable, untitled dialog with every stored field of the tapped row and the
     * fragment-wide totals; a tap before any rows exist throws on the null list and reaches the
     * catch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            final SpanM spanModel = (SpanM) spanItems.get(position);
            // Passes the tapped position to the adapter's setSelectedIndex before the dialog
            // opens.
            this.adapter.setSelectedIndex(position);

            final Dialog spanDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            spanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            spanDialog.setCancelable(true);
            spanDialog.setContentView(R.layout.popup_spanmargin_detailview);

            final TextView txtExchange = (TextView) spanDialog.findViewById(R.id.txtExchange);
            final TextView expiryDate = (TextView) spanDialog.findViewById(R.id.expiryDate);
            final TextView txtNetQty = (TextView) spanDialog.findViewById(R.id.txtRNetQty);
            final TextView txtNetVal = (TextView) spanDialog.findViewById(R.id.txtRNetVal);
            final TextView txtPQty = (TextView) spanDialog.findViewById(R.id.txtRTPQ);
            final TextView txtMQty = (TextView) spanDialog.findViewById(R.id.txtRTMQ);
            final TextView txtBFQty = (TextView) spanDialog.findViewById(R.id.txtRBFQty);

            final TextView txtBFRate = (TextView) spanDialog.findViewById(R.id.txtBFRate);
            final TextView totBuyVal = (TextView) spanDialog.findViewById(R.id.txtTotBuyVal);
            final TextView todayBuyAvg = (TextView) spanDialog.findViewById(R.id.txttodayBuyAvg);
            final TextView totSellAvg = (TextView) spanDialog.findViewById(R.id.txtTotSellAvg);
            final TextView txtAverage = (TextView) spanDialog.findViewById(R.id.txtAverage);
            final TextView txtMktRate = (TextView) spanDialog.findViewById(R.id.txtMktRate);
            final TextView txtMktValue = (TextView) spanDialog.findViewById(R.id.txtMktValue);
            final TextView totSellVal = (TextView) spanDialog.findViewById(R.id.txtTotSellVal);

            final TextView txtTSM = (TextView) spanDialog.findViewById(R.id.txtRTSM);
            final TextView txtTMVM = (TextView) spanDialog.findViewById(R.id.txtRTMVM);
            final TextView txtTMTMPL = (TextView) spanDialog.findViewById(R.id.txtRTMTMPL);
            final TextView textViewExchange = (TextView) spanDialog.findViewById(R.id.lblRScrCd);
            final TextView textViewPrice = (TextView) spanDialog.findViewById(R.id.lblRPrice);
            final TextView textViewOT = (TextView) spanDialog.findViewById(R.id.lblRQt);
            final TextView textViewSpanMargin = (TextView) spanDialog.findViewById(R.id.lblRSpnM);
            final TextView textViewMVM = (TextView) spanDialog.findViewById(R.id.lblRMVM);
            final TextView textViewMTMPL = (TextView) spanDialog.findViewById(R.id.lblRMTMPL);
            final TextView textViewScriptName = (TextView) spanDialog.findViewById(R.id.RDetail);
            final TextView txtverry = (TextView) spanDialog.findViewById(R.id.txtMvmMargin);
            final TextView txtComQty = (TextView) spanDialog.findViewById(R.id.txtComQty);

            // Values appear as stored during parsing, each after a " : " prefix, so missing
            // optional fields show "0.00" or nothing.
            totSellVal.setText(" : " + spanModel.get_todaySellValue());
            totBuyVal.setText(" : " + spanModel.get_todayBuyVal());
            todayBuyAvg.setText(" : " + spanModel.get_todayBuyAvg());
            totSellAvg.setText(" : " + spanModel.get_todaySellAvg());
            txtMktRate.setText(" : " + spanModel.get_mktRate());
            txtBFRate.setText(" : " + spanModel.get_nbfRate());
            txtAverage.setText(" : " + spanModel.get_avg());
            txtExchange.setText(" : " + spanModel.get_exch());
            expiryDate.setText("Expiry Date : " + spanModel.get_expiryDate());
            txtverry.setText(" : " + spanModel.getMvm());
            txtNetQty.setText(" : " + spanModel.getNtQty());
            txtNetVal.setText(" : " + spanModel.getNtVal());
            txtPQty.setText(" : " + spanModel.getTdPQty());
            txtMQty.setText(" : " + spanModel.getTdMQty());
            txtBFQty.setText(" : " + spanModel.getBFQty());
            // These three show the list-wide totals, not the row's own values, so they read the
            // same for every row.
            txtTSM.setText(" : " + spanTotalText);
            txtTMVM.setText(" : " + mvmTotalText);
            txtTMTMPL.setText(" : " + mtmTotalText);
            txtMktValue.setText(" : " + spanModel.get_mktValue());
            txtComQty.setText(" : " + spanModel.get_comQty());

            textViewExchange.setText(spanModel.getscrpCode());

            // The price and type take one colour for types ending in "CO", another for "PO", and a
            // dark-mode-dependent neutral colour otherwise.
            if (spanModel.getOt().endsWith("CO")) {

                textViewPrice.setText(spanModel.getPrice());
                textViewOT.setText(spanModel.getOt());

                textViewPrice.setTextColor(Color.parseColor("#FF00DF"));
                textViewOT.setTextColor(Color.parseColor("#FF00DF"));

            } else if (spanModel.getOt().endsWith("PO")) {

                textViewPrice.setText(spanModel.getPrice());
                textViewOT.setText(spanModel.getOt());

                textViewPrice.setTextColor(Color.parseColor("#00B300"));
                textViewOT.setTextColor(Color.parseColor("#00B300"));

            } else {

                // The neutral branch uses white text when Constants.isDarkMOdeOn is set and black
                // text otherwise.
                if (Constants.isDarkMOdeOn == true) {
                    textViewPrice.setText(spanModel.getPrice());
                    textViewOT.setText(spanModel.getOt());

                    textViewPrice.setTextColor(Color.parseColor("#FFFFFF"));
                    textViewOT.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    textViewPrice.setText(spanModel.getPrice());
                    textViewOT.setText(spanModel.getOt());

                    textViewPrice.setTextColor(Color.parseColor("#000000"));
                    textViewOT.setTextColor(Color.parseColor("#000000"));
                }
            }

            // The row's own span, MVM and MTM values are shown as stored, so span margin keeps its
            // received text while MVM and MTM show their two-decimal form.
            textViewSpanMargin.setText(spanModel.getSpnMrg());
            textViewMVM.setText(spanModel.getMvm());
            textViewMTMPL.setText(spanModel.getMtmpl());
            textViewScriptName.setText(spanModel.getCShortScript());

            spanDialog.show();
        } catch (Exception ex) {
            // Any failure while building the dialog means it is not shown; the handler only stops
            // the spinner after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.stop();
                }
            }, 100);

        }
    }
}
