/*
 * Direct dividend tab: the base fragment passes the "GT" rows of field 7 of the stored portfolio
 * reply. Each row becomes a PoDirectDivGetSet with the scrip, date, quantity, rate, amount and
 * depository name and id.
 */
package com.Ralvefen.BranchMbos;

import android.widget.BaseAdapter;

import com.Ralvefen.CustomAdapter.CustAdaDirDivend;
import com.Ralvefen.CustomAdapter.PoDirectDivGetSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Direct Dividend" tab: dividends paid on the client's holdings, by scrip and date.
 */
public class PortDirectDividentFragment extends PortfolioListFragment {

    public CustAdaDirDivend adapter;

    @Override
    protected int field() {
        // This is the position in the "~"-split portfolio reply. Replies with fewer than ten
        // fields are never stored, so index 7 is always present.
        return 7;
    }

    @Override
    protected BaseAdapter adapter(JSONArray rows) throws Exception {
        ArrayList<PoDirectDivGetSet> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            PoDirectDivGetSet item = new PoDirectDivGetSet();
            item.set_ScripCode(row.optString("CSCRIPCODE").trim());
            item.set_ScripName(row.optString("CSCRIPNAME").trim());
            // The date is copied as the reply's text after trimming; it is not parsed or
            // reformatted here.
            item.set_Date(row.optString("DDATE").trim());
            item.set_Quantity(row.optString("NQUANTITY").trim());
            item.set_Rate(row.optString("NRATE").trim());
            item.set_Amt(row.optString("NAMOUNT").trim());
            item.set_DPName(row.optString("CDPNAME").trim());
            item.set_DpID(row.optString("CDPID").trim());
            items.add(item);
        }
        // Kept in the field so search text typed later filters this same adapter.
        return adapter = new CustAdaDirDivend(getActivity(), items);
    }

    @Override
    protected void filter(String text) {
        adapter.filter(text);
    }
}
