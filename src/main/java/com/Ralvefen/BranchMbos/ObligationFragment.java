/*
 * Turns the obligation part of the shared LiveObligation reply into list rows when the fragment's
 * view is built. Each "GT" entry becomes one ObligGetset, the whole list goes to CustAdaOblig, and
 * the marquee text shows only when no row was added.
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
import com.Ralvefen.CustomAdapter.CustAdaOblig;
import com.Ralvefen.CustomAdapter.ObligGetset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exchange-wise obligation rows from field 1 ({"GT":[...]}) of the "~"-separated reply that
 * LiveObligation keeps in Constants.ServiceResp.
 */
public class ObligationFragment extends Fragment {

    public ListView listView;
    public TextView marqueeText;
    /**
     * Lives on the fragment instance and is only appended to; whether it is empty decides the
     * marquee's visibility.
     */
    public ArrayList obligList = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obligation, container, false);
        listView = (ListView) view.findViewById(R.id.lstoblig);
        marqueeText = (TextView) view.findViewById(R.id.lblmarquee);
        try {
            // The -1 limit keeps empty fields, so an empty first field still sits at index 1; a
            // reply with no "~" has no index 1 and throws, which leaves the list empty.
            JSONArray rows = new JSONObject(Constants.ServiceResp.split("\\~", -1)[1]).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ObligGetset o = new ObligGetset();
                // optString gives "" for a missing key, so an absent column shows blank instead of
                // failing the row.
                o.set_Exch(row.optString("EXCHANGE").trim());
                o.set_Oblig(row.optString("OBLIGATION").trim());
                o.set_FutMtm(row.optString("FUTMTM").trim());
                o.set_Premium(row.optString("PREMIUM").trim());
                o.set_TurnOver(row.optString("TURNOVER").trim());
                o.set_RetailTurnover(row.optString("RETAILTURNOVER").trim());
                o.set_InstTurnover(row.optString("INSTTURNOVER").trim());
                obligList.add(o);
            }
            listView.setAdapter(new CustAdaOblig(getActivity(), obligList));
        } catch (Exception e) {
            e.getMessage();
        }
        marqueeText.setVisibility(obligList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
