/*
 * Opening and statutory charges tab: the base fragment hands over the "GT" rows of field 5 of the
 * stored portfolio reply. Each row becomes a PoOpenValGetSet with the client, the scrip code and
 * name, the opening stock, the market rate and the securities amount.
 */
package com.Ralvefen.BranchMbos;

import android.widget.BaseAdapter;

import com.Ralvefen.CustomAdapter.CustAdaPoOpenVal;
import com.Ralvefen.CustomAdapter.PoOpenValGetSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Open. & Stat. Charges" tab: opening stock of each scrip with its market rate and the
 * securities amount charged on it.
 */
public class PoOpeningStatonaryMain extends PortfolioListFragment {

    public CustAdaPoOpenVal adapter;

    @Override
    protected int field() {
        // This is the position in the "~"-split portfolio reply; storeResponse only publishes
        // replies with at least ten fields.
        return 5;
    }

    @Override
    protected BaseAdapter adapter(JSONArray rows) throws Exception {
        ArrayList<PoOpenValGetSet> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            PoOpenValGetSet item = new PoOpenValGetSet();
            // optString returns "" for an absent column, so a row with missing keys still produces
            // an item instead of failing.
            item.set_clientcode(row.optString("CCLIENTCODE").trim());
            item.set_scripCode(row.optString("CSCRIPCODE").trim());
            item.set_scripName(row.optString("CSCRIPNAME").trim());
            item.set_openStk(row.optString("NOPENSTOCK").trim());
            item.set_MktRate(row.optString("NMARKETRATE").trim());
            item.set_secAmt(row.optString("NSECAMOUNT").trim());
            items.add(item);
        }
        // Stored so that filter, called from the search box, works on the adapter the list
        // displays.
        return adapter = new CustAdaPoOpenVal(getActivity(), items);
    }

    @Override
    protected void filter(String text) {
        adapter.filter(text);
    }
}
