/*
 * Parses today's holdings rows out of a shared reply string held in Constants, and shows them in a
 * list through a custom adapter. A marquee label takes the list's place when no rows were read.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaRakTdy;
import com.Ralvefen.CustomAdapter.Today;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cash details tab of Rakshak: today's cash rows from field 2 of the ClientSnapShot reply kept
 * in Constants.ConRak.
 */
public class TodaysRepFragment extends Fragment {

    public ListView listView;
    public TextView marqueeText;
    /**
     * Holds the Today objects built in onCreateView; the same list is handed to the adapter.
     */
    public ArrayList todayList = new ArrayList();
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todays_rep, container, false);
        listView = (ListView) view.findViewById(R.id.lstRakTdy);
        marqueeText = (TextView) view.findViewById(R.id.lblmarquee);
        try {
            // The limit of -1 keeps trailing empty fields, so the third tilde-separated field is
            // always index 2. Any text "null" becomes "0" before parsing. A reply with fewer than
            // three fields throws and ends in the catch.
            JSONArray rows = new JSONObject(Constants.ConRak.split("\\~", -1)[2].replace("null", "0")).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Today t = new Today();
                t.setisinCode(row.optString("ISIN Code").trim());
                t.setBseCd(row.optString("Bse Code").trim());
                t.setNseCd(row.optString("Nse Code").trim());
                t.setNtQty(row.optString("Net Qty").trim());
                // A missing or non-numeric value falls back to 0, and the pattern gives two
                // decimals, so 1234.5 shows as "1234.50".
                t.setNtVal(decimalFormat.format(row.optDouble("Net Value", 0)));
                todayList.add(t);
            }
            listView.setAdapter(new CustAdaRakTdy(getActivity(), todayList));
        } catch (Exception e) {
            e.getMessage();
        }
        // The label is shown only when no row was added, which includes a parse failure before the
        // first row.
        marqueeText.setVisibility(todayList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
