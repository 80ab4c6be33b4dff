package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ExchGetset;

class NCSUI$1 implements AdapterView.OnItemSelectedListener {
    public NCSUI$1(NCSUI activity) {
        this.activity = activity;
    }
    public final NCSUI activity;
    public void onItemSelected(AdapterView<?> parent, View aview, int position, long arg3) {
        try {
            // The position indexes spnExchderi directly, so the list must be the one the current
            // adapter was built from.
            ExchGetset EG = (ExchGetset) activity.spnExchderi.get(position);
            Constants.selExchCode = EG.get_Exch();
            Constants.selBookType = EG.get_BooktypeCode();
            Constants.Settlement = EG.get_Settlement();
            // The settlement field is set on every selection. An out-of-range position is
            // swallowed and the old values are left.
            activity.settlement.setText(Constants.Settlement);

        } catch (Exception e) {
            String exception = e.getMessage();

        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
