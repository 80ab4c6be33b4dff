/*
 * When a financial year is chosen, fills the start date with the first of April of its first year
 * and the end date with the last day of March of its second year.
 */
package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;

class CDSLTxnFinancialYearListener implements AdapterView.OnItemSelectedListener {
    public final CDSLTxnUsrIP screen;

    public CDSLTxnFinancialYearListener(CDSLTxnUsrIP  screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Expects text such as "2022-2023", which gives 01/04/2022 and 31/03/2023. Part 1 is
        // always read, so the text needs a dash.
        String[] CalYr = screen.ddFinancialYrs.getSelectedItem().toString().split("\\-", -1);
        String StartYr = "01/04/" + CalYr[0];
        String EndYr = "31/03/" + CalYr[1];
        screen.txtStartDate.setText(StartYr);
        screen.txtEndDate.setText(EndYr);
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
