/*
 * Loads a list of stock holdings from a shared response string on a background thread and shows it
 * in a list, with a market-value total and a detail popup for each row. The worker thread splits
 * Constants.ConRak and parses its "GT" array into StockM rows, adding running totals into fragment
 * fields as it goes. It then sends message 1 to a main-thread handler, which builds the
 * CustAdaStockM adapter and shows the formatted total. When the response is empty or parsing
 * fails, the code only stops the loading spinner, in some cases with a toast or marquee text. The
 * click handler reads the same list and totals, so it depends on a load having finished.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaStockM;
import com.Ralvefen.CustomAdapter.StockM;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockDetailFragment extends Fragment implements AdapterView.OnItemClickListener{
    public CustAdaStockM adapter;
    /**
     * Replaced by a new list at the start of each parse and read by position in onItemClick; the
     * adapter is built from this same list, so list positions match row positions.
     */
    public ArrayList stockList;
    public ListView listView;
    public RotateLoading loader;
    /**
     * Values for the element being parsed, overwritten on each loop pass and then added into
     * totalStock.
     */
    public Double poaStock, collateral, logicalStock;
    public TextView totalText;
    public TextView marqueeText;
    public String formattedTotal;

    /**
     * totalPoaStock has no initializer and stays null until parseList resets it to 0.0.
     */
    public Double totalStock = 0.0, totalPoaStock, totalMarketValue = 0.0;
    /**
     * Assigned in onCreateView before the worker thread starts; the worker sends message 1 through
     * it once every row is parsed.
     */
    public Handler handler = null;
    public String responseData = "";
    /**
     * Always gives two decimal places, e.g. 1234.5 becomes "1234.50".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stock_detail, container, false);

        try {
            listView = (ListView) view.findViewById(R.id.lstRakStockMrgn);
            loader=(RotateLoading)view.findViewById(R.id.basic);
            totalText = (TextView)view.findViewById(R.id.txttot1);
            // Started before the worker runs; each exit path of the load stops it on the main
            // thread.
            loader.start();
            listView.setOnItemClickListener(this);

            marqueeText = (TextView) view.findViewById(R.id.lblmarquee);

            // Parsing runs off the main thread, and views are touched only through runnables or
            // messages posted to the main looper.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    String ConRak = Constants .ConRak;
                    // Constants.ConRak is a "~"-separated response and the stock JSON is its fifth
                    // field. The -1 limit keeps trailing empty fields, so an empty fifth field
                    // still yields an index and ends up in the "" branch below. With fewer than
                    // five fields the loader is only stopped.
                    String[] segResp = ConRak.split("\\~",-1);
                    if (segResp.length < 5) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                loader.stop();
                            }
                        });
                        return;
                    }
                    responseData = segResp[4];

                    // The toast is delayed one second, and getActivity is checked because the
                    // fragment may be detached by then.
                    if(responseData.equals("")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(),"Something went Wrong ",Toast.LENGTH_LONG).show();
                                }

                                loader.stop();
                            }
                        }, 1000);
                    }else {
                        // Replacing the text "null" with "0.00" turns JSON null values into
                        // numbers, e.g. "Collateral":null becomes "Collateral":0.00. Any other
                        // occurrence of those four letters, including inside a string value, is
                        // replaced as well.
                        parseList(responseData.replace("null", "0.00"));
                    }

                }

                // Resets every total first, so a second load starts from zero rather than adding
                // to the earlier sums.
                private void parseList(String data){
                    try {
                        collateral = 0.0;
                        logicalStock = 0.0;
                        poaStock = 0.0;
                        totalMarketValue = 0.0;
                        totalPoaStock = 0.0;
                        totalStock = 0.0;

                        JSONObject jsonObject = new JSONObject(data);
                        // getJSONArray throws if "GT" is missing; the catch below then only stops
                        // the spinner.
                        JSONArray jsonArray = jsonObject.getJSONArray("GT");
                        stockList = new ArrayList<>();

                        // With no rows, no adapter is set and totalText stays unchanged.
                        // setSelected(true) on the marquee label lets a marquee-ellipsized
                        // TextView scroll.
                        if (jsonArray.length() == 0) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    marqueeText.setSelected(true);
                                    marqueeText.setVisibility(View.VISIBLE);
                                    loader.stop();
                                }
                            }, 1000);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StockM stockM = new StockM();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Constants.scripName = "CSCRIPNAME";

                                stockM.setScripName(obj.getString("ISIN Code"));
                                stockM.setTotal(obj.getString("Total Stock"));

                                // "Poa Stock", "Logical Stock", "Collateral" and "Market Value"
                                // are parsed without any presence check. A missing key or a
                                // non-numeric value throws JSONException or NumberFormatException
                                // and aborts the whole load; a blank "Market Value" counts as zero.
                                poaStock = Double.parseDouble(obj.getString("Poa Stock"));

                                // Each rate field becomes "0.00" when it is absent, blank or
                                // numerically zero, and otherwise is formatted to two places, e.g.
                                // "152.5" becomes "152.50". A value that is not a number throws
                                // and ends the whole load.
                                if ((!obj.has("Poa Valuation")) || obj.getString("Poa Valuation").equals("") || (Double.parseDouble(obj.getString("Poa Valuation")) == 0)) {
                                    stockM.setStkValn("0.00");
                                } else {
                                    stockM.setStkValn(decimalFormat.format(Double.parseDouble(obj.getString("Poa Valuation"))));
                                }

                                if ((!obj.has("Bse Rate")) || obj.getString("Bse Rate").equals("") || (Double.parseDouble(obj.getString("Bse Rate")) == 0)) {
                                    stockM.setBseRt("0.00");
                                } else {
                                    stockM.setBseRt(decimalFormat.format(Double.parseDouble(obj.getString("Bse Rate"))));
                                }

                                if ((!obj.has("Nse Rate")) || obj.getString("Nse Rate").equals("") || (Double.parseDouble(obj.getString("Nse Rate")) == 0)) {
                                    stockM.setNseRt("0.00");
                                } else {
                                    stockM.setNseRt(decimalFormat.format(Double.parseDouble(obj.getString("Nse Rate"))));
                                }

                                Double totalStk = Double.parseDouble(obj.getString("Total Stock"));
                                // Receives totalStock as it stands before this row's amounts are
                                // added, i.e. the sum over the rows before it. For the first row
                                // this is "0.0".
                                stockM.settotalstk(totalStock.toString());
                                stockM.setSMDetail(obj.getString("CSCRIPNAME"));
                                stockM.setLogStk(obj.getString("Logical Stock"));
                                logicalStock = Double.parseDouble(obj.getString("Logical Stock"));

                                stockM.setCollaStk(obj.getString("Collateral"));
                                collateral = Double.parseDouble(obj.getString("Collateral"));
                                stockM.setPoaStk(obj.getString("Poa Stock"));
                                stockM.setBseMTime(obj.getString("Bse ModDate"));
                                stockM.setNseMTime(obj.getString("Nse ModDate"));
                                // optString returns "" when "Poa Valuation" is absent, so these
                                // two fields never throw.
                                stockM.settotalpoastk(obj.optString("Poa Valuation"));
                                stockM.settotalstkval(obj.optString("Poa Valuation"));
                                // Market values 100.5 and 200 over two rows give totalMarketValue
                                // 300.5, which formattedTotal shows as "300.50".
                                totalMarketValue += obj.getString("Market Value").trim().equals("") ? 0 : Double.parseDouble(obj.getString("Market Value"));

                                // A row with Poa 10, Logical 5 and Collateral 2 adds 17. The sum
                                // covers every row, not just the one being parsed.
                                totalStock = totalStock + poaStock + logicalStock + collateral;
                                // Recomputed on every row, so after the loop it holds the total
                                // for all rows.
                                formattedTotal = decimalFormat.format(totalMarketValue);
                                totalPoaStock += poaStock;

                                // Absent, blank or literal "null" values become "0.00". Unlike the
                                // rate fields, an actual zero is still formatted, which also gives
                                // "0.00".
                                if ((!obj.has("Hair Cut")) || obj.getString("Hair Cut").trim().equals("") || obj.getString("Hair Cut").equals("null")) {
                                    stockM.set_hairCut("0.00");
                                } else {
                                    stockM.set_hairCut(decimalFormat.format(Double.parseDouble(obj.getString("Hair Cut"))));
                                }

                                if ((!obj.has("Logical Valuation")) || obj.getString("Logical Valuation").trim().equals("") || obj.getString("Logical Valuation").equals("null")) {
                                    stockM.set_logicalValuation("0.00");
                                } else {
                                    stockM.set_logicalValuation(decimalFormat.format(Double.parseDouble(obj.getString("Logical Valuation"))));
                                }

                                if ((!obj.has("CollateralValuation")) || obj.getString("CollateralValuation").trim().equals("") || obj.getString("CollateralValuation").equals("null")) {
                                    stockM.set_collateralValuation("0.00");
                                } else {
                                    stockM.set_collateralValuation(decimalFormat.format(Double.parseDouble(obj.getString("CollateralValuation"))));
                                }

                                if ((!obj.has("Opening Value")) || obj.getString("Opening Value").trim().equals("") || obj.getString("Opening Value").equals("null")) {
                                    stockM.set_openingValue("0.00");
                                } else {
                                    stockM.set_openingValue(decimalFormat.format(Double.parseDouble(obj.getString("Opening Value"))));
                                }

                                if ((!obj.has("Opening Value WH")) || obj.getString("Opening Value WH").trim().equals("") || obj.getString("Opening Value WH").equals("null")) {
                                    stockM.set_openingValueWH("0.00");
                                } else {
                                    stockM.set_openingValueWH(decimalFormat.format(Double.parseDouble(obj.getString("Opening Value WH"))));
                                }

                                if ((!obj.has("Market Value WH")) || obj.getString("Market Value WH").trim().equals("") || obj.getString("Market Value WH").equals("null")) {
                                    stockM.set_marketValueWH("0.00");
                                } else {
                                    stockM.set_marketValueWH(decimalFormat.format(Double.parseDouble(obj.getString("Market Value WH"))));
                                }

                                // Series is text, so it defaults to an empty string rather than
                                // "0.00" and is trimmed.
                                if ((!obj.has("CSCRIPSERIES")) || obj.getString("CSCRIPSERIES").trim().equals("") || obj.getString("CSCRIPSERIES").equals("null")) {
                                    stockM.set_cScripSeries("");
                                } else {
                                    stockM.set_cScripSeries(obj.getString("CSCRIPSERIES").trim());
                                }

                                if ((!obj.has("Poa Valuation")) || obj.getString("Poa Valuation").trim().equals("") || obj.getString("Poa Valuation").equals("null")) {
                                    stockM.set_poaValuation("0.00");
                                } else {
                                    stockM.set_poaValuation(decimalFormat.format(Double.parseDouble(obj.getString("Poa Valuation"))));
                                }

                                if ((!obj.has("Market Value")) || obj.getString("Market Value").trim().equals("") || obj.getString("Market Value").equals("null")) {
                                    stockM.set_marketVal("0.00");
                                } else {
                                    stockM.set_marketVal(decimalFormat.format(Double.parseDouble(obj.getString("Market Value"))));
                                }

                                stockList.add(stockM);
                            }

                            // Sent only after the loop ends, so the handler sees the complete list
                            // and the final formattedTotal.
                            handler.sendEmptyMessage(1);
                        }
                    }catch(Exception e){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                loader.stop();

                            }
                        }, 100);

                    }
                }
            });

            // Created in onCreateView on the main thread, so handleMessage runs on the UI thread.
            // It must be assigned before thread.start() below, because the worker reads this
            // field.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {
                        try {
                            // If anything here throws, only the spinner is stopped, and the list
                            // stays empty.
                            adapter = new CustAdaStockM(getActivity(), stockList);

                            listView.setAdapter(adapter);
                            loader.stop();
                            totalText.setText(formattedTotal);
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    loader.stop();

                                }
                            }, 100);
                        }
                    }
                }
            };
            thread.start();
        }
        catch (Exception e) {
            // Setup errors are swallowed and the inflated view is still returned.
            e.getMessage();
        }


        return view;
    }

    /**
     * Builds a new dialog on each click from the StockM at the clicked position, plus totals that
     * apply to the whole fragment. Any exception, such as clicking before stockList exists, is
     * swallowed and no popup appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*
            Triggered when clicked element from list.
        */

        Dialog dialog;
        TextView scripName, total, logStk, collaStk ,poaStk, bseMTime, nseMTime, stkValn, stk, txtTStk, txtTStkV, bseRt, nseRt, detail;
        TextView tPoaValuation, tLogicalValuation, tCollateralValu, tOpeningValue, tOpeningValueWH, tMarketValWH, tScripSeries, tHairCut;

        try {

            StockM stkM = (StockM) stockList.get(position);
            // Marks the clicked row in the adapter before the popup opens.
            adapter.setSelectedIndex(position);

            dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_rakshak_stockdetails_detailview);
            logStk = (TextView) dialog.findViewById(R.id.txtSMLogStk);
            collaStk = (TextView) dialog.findViewById(R.id.txtSMCollaStk);
            poaStk = (TextView) dialog.findViewById(R.id.txtSMPoaStk);
            bseMTime = (TextView) dialog.findViewById(R.id.txtSMBseMdfTime);
            nseMTime = (TextView) dialog.findViewById(R.id.txtSMNseMdfTime);
            stk = (TextView) dialog.findViewById(R.id.txtstk);
            txtTStk = (TextView) dialog.findViewById(R.id.txttotalstk);
            txtTStkV = (TextView) dialog.findViewById(R.id.txttotalstkvalu);
            scripName = (TextView) dialog.findViewById(R.id.lblSMScrCd);
            total = (TextView) dialog.findViewById(R.id.lblSMTotal);
            stkValn = (TextView) dialog.findViewById(R.id.lblSMStkValn);
            bseRt = (TextView) dialog.findViewById(R.id.lblSMBseRt);
            nseRt = (TextView) dialog.findViewById(R.id.lblSMNseRt);
            detail = (TextView) dialog.findViewById(R.id.SMDetail);

            tPoaValuation = (TextView) dialog.findViewById(R.id.txtPoaValuation);
            tLogicalValuation = (TextView) dialog.findViewById(R.id.txtLogicalVal);
            tCollateralValu = (TextView) dialog.findViewById(R.id.txtCollVal);
            tOpeningValue = (TextView) dialog.findViewById(R.id.txtOpeningVal);
            tOpeningValueWH = (TextView) dialog.findViewById(R.id.txtOpeningValWH);
            tMarketValWH = (TextView) dialog.findViewById(R.id.txtMkValWH);
            tScripSeries = (TextView) dialog.findViewById(R.id.txtScripSeries);
            tHairCut = (TextView) dialog.findViewById(R.id.txtHairCut);

            logStk.setText(" : " + stkM.getLogStk());
            collaStk.setText(" : " + stkM.getCollaStk());
            poaStk.setText(" : " + stkM.getPoaStk());
            // Shows only the characters after the first eleven; a 19-character value shows its
            // last 8 characters. A value of eleven characters or fewer shows an empty field.
            if (stkM.getBseMTime().length() > 11) {
                bseMTime.setText(" : " + stkM.getBseMTime().substring(11));
            } else {
                bseMTime.setText(" : ");
            }

            if (stkM.getNseMTime().length() > 11) {
                nseMTime.setText(" : " + stkM.getNseMTime().substring(11));
            } else {
                nseMTime.setText(" : ");
            }

            // These two lines and txtTStkV show totals over the whole list, so every row's popup
            // shows the same three figures.
            stk.setText(" : " + decimalFormat.format(totalStock));
            txtTStk.setText(" : " + decimalFormat.format(totalPoaStock));

            txtTStkV.setText(" : " + formattedTotal);

            scripName.setText(stkM.getScripName());
            total.setText(stkM.getTotal());
            // The label named for stock valuation is filled with the row's market value.
            stkValn.setText(stkM.get_marketVal());
            bseRt.setText(stkM.getBseRt());
            nseRt.setText(stkM.getNseRt());
            detail.setText(stkM.getSMDetail());

            tPoaValuation.setText(" : " + stkM.get_poaValuation());
            tLogicalValuation.setText(" : " + stkM.get_logicalValuation());
            tCollateralValu.setText(" : " + stkM.get_collateralValuation());
            tOpeningValue.setText(" : " + stkM.get_openingValue());
            tOpeningValueWH.setText(" : " + stkM.get_openingValueWH());
            tMarketValWH.setText(" : " + stkM.get_marketValueWH());
            tScripSeries.setText(" : " + stkM.get_cScripSeries());
            tHairCut.setText(" : " + stkM.get_hairCut());

            dialog.show();
        }catch (Exception e){
            e.getMessage();
        }

    }
}
