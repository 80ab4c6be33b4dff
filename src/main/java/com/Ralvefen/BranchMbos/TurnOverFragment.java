/*
 * Shows a list of rows taken from one '~'-separated segment of Constants.ServiceResp, with the
 * segment chosen by Constants.ToolbarName, plus column headers and footer totals. onCreateView
 * binds the views, sets the headers, starts the spinner and launches a background thread that
 * picks out the segment. An empty segment shows the marquee message; any other segment goes
 * through setContentToResponse to jsonParsing, still on that thread. jsonParsing turns each
 * element of the "GT" array into a TurnGetSet holding five string fields. It then posts work to
 * the main thread after one second, which sets the adapter, stops the spinner and sums the columns
 * into the footers. turnoverItems is filled on the background thread and read only by the posted
 * runnable, which is posted after the list is complete.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.TurnGetSet;
import com.Ralvefen.CustomAdapter.CustAdaTurnover;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TurnOverFragment extends Fragment {

    public View rootView;
    public RotateLoading rotateLoading;
    public ListView turnOverList;
    public TextView lblMarqu, lblHead1, lblHead2, lblHead3, lblHead4, lblHead5, lblFoot1, lblFoot2, lblFoot3, lblFoot4;
    public ArrayList<TurnGetSet> turnoverItems;
    public Handler handler = null;
    /**
     * Two fixed decimals with no grouping, so a total of 1234.5 is shown as "1234.50".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Static entry point that forwards to the private parser; onCreateView's background thread
     * calls it, so parsing runs off the main thread.
     */
    public static void setContentToResponse(TurnOverFragment turnOverFragment, String response) {
        turnOverFragment.jsonParsing(response);
    }

    /**
     * The response must be a JSON object holding a "GT" array. If it is not, getJSONArray throws,
     * and the outer catch only stops the spinner.
     */
    private void jsonParsing(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);

            JSONArray gntindArray = jsonObj.getJSONArray("GT");

            // A new list is created on each call, replacing any rows from an earlier response.
            turnoverItems = new ArrayList<>();

            if (gntindArray.length() != 0) {

                for (int i = 0; i < gntindArray.length(); i++) {

                    TurnGetSet topten = new TurnGetSet();
                    JSONObject json = gntindArray.getJSONObject(i);

                    // A field counts as empty when the key is missing, holds an empty string, or
                    // holds the text "null" (which is how getString renders a JSON null). All
                    // three cases are stored as "". The same rule applies to N2 through N5.
                    if (!json.has("N1") || json.getString("N1").equals("") || json.getString("N1").equals("null")) {
                        topten.set_node1("");
                    }
                    else {
                        topten.set_node1(json.getString("N1"));
                    }

                    if (!json.has("N2") || json.getString("N2").equals("") || json.getString("N2").equals("null")) {
                        topten.set_node2("");
                    }
                    else {
                        topten.set_node2(json.getString("N2"));
                    }

                    if (!json.has("N3") || json.getString("N3").equals("") || json.getString("N3").equals("null")) {
                        topten.set_node3("");
                    }
                    else {
                        topten.set_node3(json.getString("N3"));
                    }

                    if (!json.has("N4") || json.getString("N4").equals("") || json.getString("N4").equals("null")) {
                        topten.set_node4("");
                    }
                    else {
                        topten.set_node4(json.getString("N4"));
                    }

                    if (!json.has("N5") || json.getString("N5").equals("") || json.getString("N5").equals("null")) {
                        topten.set_node5("");
                    }
                    else {
                        topten.set_node5(json.getString("N5"));
                    }

                    turnoverItems.add(topten);
                }

                // List and label updates must run on the main thread, so they are posted to the
                // main looper with a 1000 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //paint the result
                        CustAdaTurnover customAdapter = new CustAdaTurnover(TurnOverFragment.this.getActivity(), turnoverItems);

                        TurnOverFragment.this.turnOverList.setAdapter(customAdapter);

                        TurnOverFragment.this.rotateLoading.stop();

                        try {
                            lblFoot1.setVisibility(View.VISIBLE);
                            lblFoot2.setVisibility(View.VISIBLE);
                            lblFoot3.setVisibility(View.VISIBLE);
                            lblFoot4.setVisibility(View.VISIBLE);

                            double n2 = 0.0, n3 = 0.0, n4 = 0.0, n5 = 0.0;

                            // Span names sum N2 to N4 into three footers and hide the fourth;
                            // "Turnover" sums N2 to N5 into all four footers. Any other name
                            // leaves the footers visible with whatever text they had. For example,
                            // N2 values "10.5" and "2" give a first footer of "12.50". A field
                            // stored as "" makes parseDouble throw, which jumps to the catch and
                            // leaves the footers as they were set up to that point.
                            switch (Constants.ToolbarName.trim()) {
                                case "Client Wise Span":
                                case "Scrip Wise Span":
                                case "Branch Wise Span":
                                    for (int i = 0; i < TurnOverFragment.this.turnoverItems.size(); i++) {
                                        n2 = n2 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node2());
                                        n3 = n3 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node3());
                                        n4 = n4 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node4());
                                    }
                                    lblFoot1.setText(df.format(n2));
                                    lblFoot2.setText(df.format(n3));
                                    lblFoot3.setText(df.format(n4));
                                    lblFoot4.setVisibility(View.GONE);
                                    break;

                                case "Turnover":
                                    for (int i = 0; i < TurnOverFragment.this.turnoverItems.size(); i++) {
                                        n2 = n2 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node2());
                                        n3 = n3 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node3());
                                        n4 = n4 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node4());
                                        n5 = n5 + Double.parseDouble(TurnOverFragment.this.turnoverItems.get(i).get_node5());
                                    }
                                    lblFoot1.setText(df.format(n2));
                                    lblFoot2.setText(df.format(n3));
                                    lblFoot3.setText(df.format(n4));
                                    lblFoot4.setText(df.format(n5));
                                    break;
                            }
                        } catch (Exception error) {
                            String myError = error.getMessage();
                        }
                    }
                }, 1000);
            }
            else {
                // An empty "GT" array shows the scrolling marquee message and blanks all four
                // footers instead of building a list.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //paint the result
                        lblMarqu.setSelected(true);
                        lblMarqu.setVisibility(View.VISIBLE);
                        rotateLoading.stop();

                        lblFoot1.setText("");
                        lblFoot2.setText("");
                        lblFoot3.setText("");
                        lblFoot4.setText("");
                    }
                }, 1000);
            }

        }
        catch (Exception e)
        {
            // Any parse failure only stops the spinner, and it is posted without a delay; the list
            // and footers are not touched.
            String myString = e.getMessage();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rotateLoading.stop();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_turn_over, container, false);
        try {

            turnOverList = rootView.findViewById(R.id.lstRakStockMrgn);
            rotateLoading = rootView.findViewById(R.id.basic);
            lblMarqu = rootView.findViewById(R.id.lblmarquee);
            lblHead1 = rootView.findViewById(R.id.txt1);
            lblHead2 = rootView.findViewById(R.id.txt2);
            lblHead3 = rootView.findViewById(R.id.txt3);
            lblHead4 = rootView.findViewById(R.id.txt4);
            lblHead5 = rootView.findViewById(R.id.txt5);
            lblFoot1 = rootView.findViewById(R.id.txttot1);
            lblFoot2 = rootView.findViewById(R.id.txttot2);
            lblFoot3 = rootView.findViewById(R.id.txttot3);
            lblFoot4 = rootView.findViewById(R.id.txttot4);

            // The marquee stays hidden until there is no data. Selecting it lets a TextView with
            // marquee ellipsizing scroll.
            lblMarqu.setVisibility(View.GONE);
            lblMarqu.setSelected(true);
            rotateLoading.start();

            // Headers are set only for the span names; "Turnover" and other names keep the texts
            // from the layout, and only the span names hide the fifth header.
            switch (Constants.ToolbarName.trim()) {
                case "Client Wise Span":
                case "Scrip Wise Span":
                    lblHead1.setText("Client");
                    lblHead2.setText("Span");
                    lblHead3.setText("MVM");
                    lblHead4.setText("Total");
                    lblHead5.setVisibility(View.GONE);
                    break;

                case "Branch Wise Span":
                    lblHead1.setText("Branch");
                    lblHead2.setText("Span");
                    lblHead3.setText("MVM");
                    lblHead4.setText("Total");
                    lblHead5.setVisibility(View.GONE);
                    break;
            }

            // Splitting and parsing run on this thread, and every view change from here on is
            // posted back to the main looper.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String serviceResponse = "";
                        switch (Constants.ToolbarName.trim()) {
                            case "Client Wise Span":
                                // A limit of -1 keeps trailing empty segments, so indexes stay
                                // stable: "a~b~~" splits into four parts, and index 3 is "".
                                // Client uses index 1, Branch index 2, Scrip index 3, and any
                                // other name index 1. A response with too few segments throws here
                                // and is caught below, so the spinner keeps turning.
                                serviceResponse = Constants.ServiceResp.split("\\~", -1)[1];
                                break;

                            case "Scrip Wise Span":
                                serviceResponse = Constants.ServiceResp.split("\\~", -1)[3];
                                break;

                            case "Branch Wise Span":
                                serviceResponse = Constants.ServiceResp.split("\\~", -1)[2];
                                break;

                            default:
                                serviceResponse = Constants.ServiceResp.split("\\~", -1)[1];
                                break;
                        }

                        // An empty segment means no rows, so the marquee message is shown and the
                        // spinner stopped after 500 ms.
                        if (serviceResponse.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lblMarqu.setVisibility(View.VISIBLE);
                                    rotateLoading.stop();
                                }
                            }, 500);
                        }
                        else {
                            setContentToResponse(TurnOverFragment.this, serviceResponse);
                        }
                    } catch (Exception error) {
                        String myError = error.getMessage();
                    }
                }
            };
            thread.start();
        }
        catch (Exception error)
        {
            String myError = error.getMessage();
        }

        return rootView;
    }
}
