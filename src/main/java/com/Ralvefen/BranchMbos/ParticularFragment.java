/*
 * Turns the particulars part of the shared LiveObligation reply into a two-column list when the
 * view is built, using a SimpleAdapter over one map per row. It reuses the obligation layout and
 * shows the marquee text only when no row was read.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Particular-wise amounts from field 2 ({"GT":[...]}) of the reply LiveObligation keeps in
 * Constants.ServiceResp: one row per particular with its two amounts.
 */
public class ParticularFragment extends Fragment {

    public ListView listView;
    public TextView marqueeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obligation, container, false);
        listView = (ListView) view.findViewById(R.id.lstoblig);
        marqueeText = (TextView) view.findViewById(R.id.lblmarquee);
        // Local, so each view creation starts from an empty list and the marquee check below sees
        // only this parse.
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            // A reply with fewer than three "~" fields throws here, leaving rows empty.
            JSONArray array = new JSONObject(Constants.ServiceResp.split("\\~", -1)[2]).getJSONArray("GT");
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                Map<String, String> m = new HashMap<>();
                m.put("name", row.optString("PARTICULAR").trim());
                // Both amounts share one cell: "1200" and "300" show as "1200  |  300".
                m.put("amount", row.optString("AMOUNT1").trim() + "  |  " + row.optString("AMOUNT2").trim());
                rows.add(m);
            }
            // Keys and view ids pair by order: "name" goes to lblParticular, "amount" to
            // lblParticularAmt.
            listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.particular_row,
                    new String[]{"name", "amount"}, new int[]{R.id.lblParticular, R.id.lblParticularAmt}));
        } catch (Exception e) {
            e.getMessage();
        }
        marqueeText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
