/*
 * Reacts to a new choice in the DP spinner of CDSLTxnUsrIP and records the chosen DP id and firm
 * number in Constants.cDpId and Constants.cFirmNumber. When dpMode is "Y" it also rebuilds the
 * financial-year spinner from the holding rows for that DP, and takes the firm number from the
 * first firm row with that DP id. In any other mode it reads both values from the holding row at
 * the chosen position.
 */
package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

class CDSLTxnDpIdListener implements AdapterView.OnItemSelectedListener {
    public final CDSLTxnUsrIP screen;

    public CDSLTxnDpIdListener(CDSLTxnUsrIP screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // In "Y" mode rows are matched by DP value. Both lists are cleared first so that only the
        // selected DP's entries remain.
        if(screen.dpMode.equals("Y")){
            String dpSLected = screen.dpId.getSelectedItem().toString().trim();
            screen.firmNumberList.clear();
            screen.financialYearList.clear();
            for(int holdingCnt = 0;holdingCnt<screen.holdingList.size();holdingCnt++){
                if(dpSLected.equals(((CDSLHoldingUIGetSet)screen.holdingList.get(holdingCnt)).get_dpId())){
                    screen.financialYearList.add(((CDSLHoldingUIGetSet)screen.holdingList.get(holdingCnt)).get_financialYear());
                }
            }

            for(int firmCnt = 0;firmCnt<screen.firmList.size();firmCnt++){
                // Firm DP ids are trimmed before comparing, but holding DP ids are not.
                if(dpSLected.equals(((CDSLHoldingUIGetSet1)screen.firmList.get(firmCnt)).get_dpId().trim())){
                    screen.firmNumberList.add(((CDSLHoldingUIGetSet1)screen.firmList.get(firmCnt)).get_firmNumber());
                }
            }
            ArrayAdapter adapterCalnDate = new ArrayAdapter(screen, R.layout.spinner_layout, screen.financialYearList);
            adapterCalnDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            screen.ddFinancialYrs.setAdapter(adapterCalnDate);

            Constants.cDpId = dpSLected;
            // Needs at least one firm row with the selected DP id, since the first match becomes
            // the firm number.
            Constants.cFirmNumber = (String) screen.firmNumberList.get(0);
        }else{
            // Here the position indexes holdingList directly, so spinner item n is read as holding
            // row n.
            Constants.cDpId = ((CDSLHoldingUIGetSet)screen.holdingList.get(position)).get_dpId();
            Constants.cFirmNumber = ((CDSLHoldingUIGetSet)screen.holdingList.get(position)).get_firmNumber();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
