package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the date fields with the financial year chosen in the year spinner, from 1 April to 31
 * March.
 */
class CDSLFinStatUI$1 implements AdapterView.OnItemSelectedListener {
    public final CDSLFinStatUI ui;

    public CDSLFinStatUI$1(CDSLFinStatUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selectyear = ui.yearSpinner.getSelectedItem().toString();
        // Expects items shaped like "2023-2024", which gives 01/04/2023 to 31/03/2024. An item
        // with no '-' makes as[1] throw.
        String as[] = selectyear.split("\\-", -1);
        String startDate = "01" + "/" + "04" + "/" + as[0];
        String endDate = "31" + "/" + "03" + "/" + as[1];
        ui.startDateField.setText(startDate);
        ui.endDateField.setText(endDate);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
