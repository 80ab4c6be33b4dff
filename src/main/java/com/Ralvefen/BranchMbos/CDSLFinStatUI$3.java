package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

/**
 * Main-thread handler. Message 1 means holdingList and dpList are filled and the spinners can be
 * built.
 */
class CDSLFinStatUI$3 extends Handler {
    public final CDSLFinStatUI ui;

    public CDSLFinStatUI$3(CDSLFinStatUI ui) {
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 1:
                try {
                    // The DP spinner can only be changed when enableFlag is not "N".
                    if (ui.enableFlag.equals("N")) {
                        ui.dpSpinner.setEnabled(false);
                    } else {
                        ui.dpSpinner.setEnabled(true);
                    }
                    // dpIdNames is added to but never cleared, so a second message 1 would repeat
                    // the entries.
                    for (int i = 0; i < ui.dpList.size(); i++) {
                        ui.dpIdNames.add(((CDSLHoldingUIGetSet1) ui.dpList.get(i)).get_dpId());
                    }
                    // The first DP is the initial selection. Its holding rows seed the year
                    // spinner and the parallel dpIdList, holdingDates and firmNumbers lists, which
                    // share one index per row.
                    String dpKey = ((CDSLHoldingUIGetSet1) ui.dpList.get(0)).get_dpId();
                    if (ui.enableFlag.equals("Y")) {
                        for (int i = 0; i < ui.holdingList.size(); i++) {
                            if (dpKey.equals(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId())) {
                                ui.financialYears.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_financialYear());
                                ui.dpIdList.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId());
                                ui.holdingDates.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get__holdingDate());
                                ui.firmNumbers.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_firmNumber());
                            }
                        }
                        // The two branches build the same adapters and differ only in the order
                        // they are set.
                        ArrayAdapter dpAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.dpIdNames);
                        dpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ui.dpSpinner.setAdapter(dpAdapter);
                        ArrayAdapter yearAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.financialYears);
                        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ui.yearSpinner.setAdapter(yearAdapter);
                    } else {
                        for (int i = 0; i < ui.holdingList.size(); i++) {
                            if (dpKey.equals(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId())) {
                                ui.financialYears.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_financialYear());
                                ui.dpIdList.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_dpId());
                                ui.holdingDates.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get__holdingDate());
                                ui.firmNumbers.add(((CDSLHoldingUIGetSet) ui.holdingList.get(i)).get_firmNumber());
                            }
                        }
                        ArrayAdapter yearAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.financialYears);
                        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ui.yearSpinner.setAdapter(yearAdapter);
                        ArrayAdapter dpAdapter = new ArrayAdapter(ui, R.layout.spinner_layout, ui.dpIdNames);
                        dpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ui.dpSpinner.setAdapter(dpAdapter);
                    }
                    ui.yearSpinner.setEnabled(true);
                    ui.loader.stop();
                    ui.loader.setVisibility(View.GONE);
                } catch (NullPointerException ne) {
                    ui.yearSpinner.setEnabled(true);
                    ui.dpSpinner.setEnabled(true);
                    ui.loader.stop();
                    ui.loader.setVisibility(View.GONE);
                } catch (Exception e) {
                    ui.yearSpinner.setEnabled(true);
                    ui.dpSpinner.setEnabled(true);
                    ui.loader.stop();
                    ui.loader.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
