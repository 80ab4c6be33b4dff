package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;

/**
 * Reacts to a change of DP. When enableFlag is "Y", the year spinner is rebuilt with only that
 * DP's years. Otherwise the DP and firm number are taken from holdingList at the same position.
 */
class CDSLFinStatUI$2 implements AdapterView.OnItemSelectedListener {
    public final CDSLFinStatUI ui;

    public CDSLFinStatUI$2(CDSLFinStatUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (ui.enableFlag.equals("Y")) {
            String dpKey = ui.dpSpinner.getSelectedItem().toString().trim();
            ui.firmNumbers.clear();
            ui.financialYears.clear();
            // Each matching holding row adds one year and one firm number, so both lists stay
            // aligned by index.
            for (int i1 = 0; i1 < ui.holdingList.size(); i1++) {
                if (dpKey.equals(((CDSLHoldingUIGetSet) ui.holdingList.get(i1)).get_dpId())) {
                    ui.financialYears.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i1)).get_financialYear());
                    ui.firmNumbers.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i1)).get_firmNumber());
                }
            }
            ArrayAdapter adapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.financialYears);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ui.yearSpinner.setAdapter(adapter);
            Constants.cDpId = dpKey;
            // The year spinner starts at its first year after the new adapter is set, so take the
            // matching first firm number of the chosen DP.
            Constants.cFirmNumber = (String) ui.firmNumbers.get(0);
        } else {
            // This assumes holdingList rows line up position for position with the DP spinner
            // items.
            Constants.cDpId = ((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId();
            Constants.cFirmNumber = ((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_firmNumber();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
