/*
 * Portfolio percentage tab: field 2 of the stored portfolio reply supplies the "GT" rows. Each row
 * becomes a PortGetSet with the description, the amount and the running Dr/Cr total, the same
 * shape the financial statement tab builds from field 6.
 */
package com.Ralvefen.BranchMbos;

import android.widget.BaseAdapter;

import com.Ralvefen.CustomAdapter.CustAdaPortPer;
import com.Ralvefen.CustomAdapter.PortGetSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Portfolio %" tab: each line of the portfolio summary with its amount and running total (Dr/Cr).
 */
public class PortfolioFragment extends PortfolioListFragment {

    public CustAdaPortPer adapter;

    @Override
    protected int field() {
        // This is the position in the "~"-split portfolio reply; storeResponse also copies this
        // field into Constants.ConPortfolio.
        return 2;
    }

    @Override
    protected BaseAdapter adapter(JSONArray rows) throws Exception {
        ArrayList<PortGetSet> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            PortGetSet item = new PortGetSet();
            item.set_Description(row.optString("CDESCRIPTION").trim());
            item.set_AmtDrCr(row.optString("NAMTDRCR").trim());
            item.set_TotalDrCr(row.optString("NTOTALDRCR").trim());
            items.add(item);
        }
        // Stored so that filter works on the adapter that is on screen.
        return adapter = new CustAdaPortPer(getActivity(), items);
    }

    @Override
    protected void filter(String text) {
        adapter.filter(text);
    }
}
