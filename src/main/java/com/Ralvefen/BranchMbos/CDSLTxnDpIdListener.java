package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

class CDSLTxnDpIdListener implements AdapterView.OnItemSelectedListener {
    public final CDSLTxnUsrIP owner;

    public CDSLTxnDpIdListener(CDSLTxnUsrIP owner) {
        this.owner = owner;
    }

    /**
     * In mode "Y", the chosen DP id rebuilds financialYearList and firmNumberList from the
     * matching entries and rebinds the year spinner. In other modes, position indexes holdingList
     * directly, so holdingList must be at least as long as the DP list.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(owner.dpMode.equals("Y")){
            String dpSLected = owner.dpId.getSelectedItem().toString().trim();
            owner.firmNumberList.clear();
            owner.financialYearList.clear();
            for(int holdingCnt = 0;holdingCnt<owner.holdingList.size();holdingCnt++){
                if(dpSLected.equals(((CDSLHoldingUIGetSet)owner.holdingList.get(holdingCnt)).get_dpId())){
                    owner.financialYearList.add(((CDSLHoldingUIGetSet)owner.holdingList.get(holdingCnt)).get_financialYear());
                }
            }

            for(int firmCnt = 0;firmCnt<owner.firmList.size();firmCnt++){
                // Firm DP ids are trimmed before comparing; holding DP ids are compared as stored.
                if(dpSLected.equals(((CDSLHoldingUIGetSet1)owner.firmList.get(firmCnt)).get_dpId().trim())){
                    owner.firmNumberList.add(((CDSLHoldingUIGetSet1)owner.firmList.get(firmCnt)).get_firmNumber());
                }
            }
            ArrayAdapter adapterCalnDate = new ArrayAdapter(owner, R.layout.spinner_layout, owner.financialYearList);
            adapterCalnDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            owner.ddFinancialYrs.setAdapter(adapterCalnDate);

            Constants.cDpId = dpSLected;
            // Requires at least one firm entry for the chosen DP id, because get(0) on an empty
            // list throws.
            Constants.cFirmNumber = (String) owner.firmNumberList.get(0);
        }else{
            Constants.cDpId = ((CDSLHoldingUIGetSet)owner.holdingList.get(position)).get_dpId();
            Constants.cFirmNumber = ((CDSLHoldingUIGetSet)owner.holdingList.get(position)).get_firmNumber();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
