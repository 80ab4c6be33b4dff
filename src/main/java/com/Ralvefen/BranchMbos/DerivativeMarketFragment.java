/*
 * Gives the base PortfolioListFragment its field number and a way to turn the JSON rows into a
 * CustAdaGDNOSCost adapter. Search text is routed to that adapter's filter.
 */
package com.Ralvefen.BranchMbos;

import android.widget.BaseAdapter;

import com.Ralvefen.CustomAdapter.CustAdaGDNOSCost;
import com.Ralvefen.CustomAdapter.GDNOS;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Derivative Cost" tab: the client's outstanding derivative contracts on cost basis, with their
 * profit/loss.
 */
public class DerivativeMarketFragment extends PortfolioListFragment {

    public CustAdaGDNOSCost adapter;

    @Override
    protected int field() {
        // Handed to the base class as is.
        return 9;
    }

    @Override
    protected BaseAdapter adapter(JSONArray rows) throws Exception {
        ArrayList<GDNOS> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            GDNOS item = new GDNOS();
            // optString yields an empty string for a missing key, so an absent field shows blank
            // instead of throwing.
            item.setscrpCode(row.optString("CSCRIPCODE").trim());
            item.setCShortScript(row.optString("CSCRIPNAME").trim());
            item.set_outQty(row.optString("NOSSTOCK").trim());
            item.setProLoss(row.optString("NPROFITLOSS").trim());
            items.add(item);
        }
        return adapter = new CustAdaGDNOSCost(getActivity(), items);
    }

    @Override
    protected void filter(String text) {
        // Relies on adapter() having built the adapter first.
        adapter.filter(text);
    }
}
