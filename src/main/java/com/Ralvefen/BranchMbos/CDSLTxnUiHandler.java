package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

/**
 * Main-thread handler that fills the DP and financial-year spinners once parsing sends message 1,
 * then hides the loader.
 */
class CDSLTxnUiHandler extends Handler {
    public final CDSLTxnUsrIP owner;
    public CDSLTxnUiHandler(CDSLTxnUsrIP owner) { this.owner = owner; }

    public void handleMessage(Message msg) {
        try {
            // Any message code other than 1 is ignored.
            if (msg.what != 1) {
                return;
            }
            int holdingCnt = 0;
            try {
                // DP selection stays disabled only when dpMode is "N".
                if (owner.dpMode.equals("N")) {
                    owner.dpId.setEnabled(false);
                } else {
                    owner.dpId.setEnabled(true);
                }
                String dpID = "";
                // Lists are appended without being cleared here, so each message 1 adds to earlier
                // entries.
                for (int firmCnt = 0; firmCnt < owner.firmList.size(); firmCnt++) {
                    owner.dpIdList.add(((CDSLHoldingUIGetSet1) owner.firmList.get(firmCnt)).get_dpId());
                }

                // The first firm entry's DP id chooses which holdings load first. An empty
                // firmList throws here, and the general catch below still hides the loader.
                dpID = ((CDSLHoldingUIGetSet1) owner.firmList.get(0)).get_dpId();

                // Both branches collect the same holdings for dpID and bind the same two adapters.
                // Only the order of the setAdapter calls differs.
                if (owner.dpMode.equals("Y")) {
                    // The loop has no condition; it ends through the break once every holding has
                    // been scanned.
                    for (holdingCnt = 0; ; holdingCnt++) {
                        if (holdingCnt < owner.holdingList.size()) {
                            if (dpID.equals(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_dpId())) {
                                owner.financialYearList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_financialYear());
                                owner.holdingDpIdList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_dpId());
                                owner.holdingDateList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get__holdingDate());
                                owner.firmNumberList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_firmNumber());
                            }
                        } else {
                            ArrayAdapter adapterCalnDate = new ArrayAdapter(owner, R.layout.spinner_layout, owner.dpIdList);
                            adapterCalnDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            owner.dpId.setAdapter(adapterCalnDate);
                            ArrayAdapter adapterAM = new ArrayAdapter(owner, R.layout.spinner_layout, owner.financialYearList);
                            adapterAM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            owner.ddFinancialYrs.setAdapter(adapterAM);
                            break;
                        }
                    }
                } else {
                    for (holdingCnt = 0; ; holdingCnt++) {
                        if (holdingCnt < owner.holdingList.size()) {
                            if (dpID.equals(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_dpId())) {
                                owner.financialYearList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_financialYear());
                                owner.holdingDpIdList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_dpId());
                                owner.holdingDateList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get__holdingDate());
                                owner.firmNumberList.add(((CDSLHoldingUIGetSet) owner.holdingList.get(holdingCnt)).get_firmNumber());

                            }
                        } else {

                            ArrayAdapter adapterCalnDate = new ArrayAdapter(owner, R.layout.spinner_layout, owner.financialYearList);
                            adapterCalnDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            owner.ddFinancialYrs.setAdapter(adapterCalnDate);
                            ArrayAdapter adapterAM = new ArrayAdapter(owner, R.layout.spinner_layout, owner.dpIdList);
                            adapterAM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            owner.dpId.setAdapter(adapterAM);
                            break;
                        }
                    }
                }
                // The loader is stopped and hidden on success and in both catches, so a
                // handled message 1 always clears it.
                owner.ddFinancialYrs.setEnabled(true);
                owner.basic.stop();
                owner.basic.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                owner.ddFinancialYrs.setEnabled(true);
                owner.dpId.setEnabled(true);
                owner.basic.stop();
                owner.basic.setVisibility(View.GONE);
            } catch (Exception e) {
                owner.ddFinancialYrs.setEnabled(true);
                owner.dpId.setEnabled(true);
                owner.basic.stop();
                owner.basic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
