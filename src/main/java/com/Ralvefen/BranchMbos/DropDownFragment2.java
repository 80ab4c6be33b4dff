/*
 * Shows one tab of a dashboard list: a spinner of exchanges and, for the chosen one, its rows and
 * column totals, read from the reply cached in Constants.ServiceResp. onCreateView picks the
 * columns and JSON keys from Constants.ToolbarName, collects the "P_" exchange names and shows the
 * first segment, and the spinner calls showSegment for the others. Subclasses change only
 * segmentBlock and layoutId to read another block of the same reply.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.TurnGetSet;
import com.Ralvefen.CustomAdapter.CustAdaDrop3;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Second tab of the Rakshak dashboard lists (Loss / Short). The reply in Constants.ServiceResp
 * holds one "~" segment per exchange for each tab in turn: segments 1..n for the first tab,
 * n+1..2n for this one, where n is the number of "P_" exchange names after the "|".
 */
public class DropDownFragment2 extends Fragment {

    public View rootView;
    public Spinner exchangeSpinner;
    public ListView listView;
    public TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, firstTotal, secondTotal, thirdTotal, fourthTotal, marqueeLabel;
    public ArrayList<String> exchangeNames = new ArrayList<>();
    /**
     * JSON keys read into the four row nodes; nodeKeys[1] being "N6" marks the span layout in
     * showSegment.
     */
    public String[] nodeKeys = {"N1", "N2", "N3", "N4"};
    /**
     * Two decimals by default; a "POS" list switches to "#" so quantities show as whole numbers.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /** Which block of exchange segments this tab reads: 1 for the second tab. */
    public int segmentBlock() {
        return 1;
    }

    /**
     * Layout inflated for this tab; a subclass overrides it together with segmentBlock.
     */
    public int layoutId() {
        return R.layout.fragment_drop_down_fragment2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId(), container, false);
        try {
            listView = (ListView) rootView.findViewById(R.id.lstRakStockMrgn);
            exchangeSpinner = (Spinner) rootView.findViewById(R.id.spnExch);
            firstLabel = (TextView) rootView.findViewById(R.id.txt1);
            secondLabel = (TextView) rootView.findViewById(R.id.txt2);
            thirdLabel = (TextView) rootView.findViewById(R.id.txt3);
            fourthLabel = (TextView) rootView.findViewById(R.id.txt4);
            fifthLabel = (TextView) rootView.findViewById(R.id.txt5);
            firstTotal = (TextView) rootView.findViewById(R.id.txttot1);
            secondTotal = (TextView) rootView.findViewById(R.id.txttot2);
            thirdTotal = (TextView) rootView.findViewById(R.id.txttot3);
            fourthTotal = (TextView) rootView.findViewById(R.id.txttot4);
            marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
            // No list here uses the fifth column.
            fifthLabel.setVisibility(View.GONE);
            String name = Constants.ToolbarName.trim();
            // "Prev. Span" lists read N1, N6, N4 and N5 and show four columns, the first labelled
            // with the toolbar name's first word.
            if (name.endsWith("Prev. Span")) {
                nodeKeys = new String[]{"N1", "N6", "N4", "N5"};
                firstLabel.setText(name.split(" ")[0]);
                secondLabel.setText("TL Diff");
                thirdLabel.setText("C. Sp. Exp.");
                fourthLabel.setText("P. Sp. Exp.");
            } else {
                // Every other list shows three columns: code, name, and amount or quantity.
                if (name.endsWith("POS")) decimalFormat = new DecimalFormat("#");
                firstLabel.setText(name.startsWith("Branch") ? "Branch" : name.startsWith("Scrip") ? "Scrip" : "Client");
                secondLabel.setText("Name");
                thirdLabel.setText(name.endsWith("POS") ? "Qty" : "Amt");
                fourthLabel.setVisibility(View.GONE);
            }
            exchangeNames.clear();
            // Exchange names are the "|" fields that start with "P_", with the prefix removed,
            // e.g. "P_NSE" gives "NSE".
            for (String part : Constants.ServiceResp.split("\\|", -1)) {
                if (part.trim().startsWith("P_")) exchangeNames.add(part.replace("P_", ""));
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchangeNames);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            exchangeSpinner.setAdapter(spinnerAdapter);
            exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    showSegment(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Fills the list for the first exchange straight away.
            showSegment(0);
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /** Lists the rows of the segment for the exchange at position and totals the number columns. */
    public void showSegment(int position) {
        // Starts empty, so a bad or missing segment leaves an empty list and shows the marquee.
        ArrayList turnList = new ArrayList();
        double[] totals = new double[3];
        try {
            // The segment index is position + 1 + block × exchange count, taken from the part
            // before the first "|"; e.g. with 3 exchanges this tab (block 1) at position 2 reads
            // segment 2 + 1 + 3 = 6, and field 0 is never read.
            String segment = Constants.ServiceResp.split("\\|", -1)[0].split("\\~", -1)[position + 1 + segmentBlock() * exchangeNames.size()];
            JSONArray array = new JSONObject(segment).getJSONArray("GT");
            for (int x = 0; x < array.length(); x++) {
                JSONObject obj = array.getJSONObject(x);
                TurnGetSet tg = new TurnGetSet();
                tg.set_node1(obj.optString(nodeKeys[0]));
                tg.set_node2(obj.optString(nodeKeys[1]));
                // Number columns are filled only when the key exists; the text columns use
                // optString and become "" when absent.
                tg.set_node3(obj.has(nodeKeys[2]) ? decimalFormat.format(obj.getDouble(nodeKeys[2])) : "");
                tg.set_node4(obj.has(nodeKeys[3]) ? decimalFormat.format(obj.getDouble(nodeKeys[3])) : "");
                // Totals use optDouble with 0, so a missing or non-numeric value adds nothing.
                totals[0] += obj.optDouble(nodeKeys[1], 0);
                totals[1] += obj.optDouble(nodeKeys[2], 0);
                totals[2] += obj.optDouble(nodeKeys[3], 0);
                turnList.add(tg);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        listView.setAdapter(new CustAdaDrop3(getActivity(), turnList));
        marqueeLabel.setVisibility(turnList.isEmpty() ? View.VISIBLE : View.GONE);
        // The span layout shows all three totals; the others show only the middle total, under the
        // amount or quantity column.
        boolean span = nodeKeys[1].equals("N6");
        firstTotal.setText(span ? decimalFormat.format(totals[0]) : "");
        secondTotal.setText(decimalFormat.format(totals[1]));
        thirdTotal.setText(span ? decimalFormat.format(totals[2]) : "");
        fourthTotal.setVisibility(View.GONE);
    }
}
