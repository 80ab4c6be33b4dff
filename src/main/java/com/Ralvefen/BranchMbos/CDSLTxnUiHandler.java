/*
 * Main-thread handler that, on message 1 from the parse task, fills the DP and financial-year
 * spinners from the parsed lists. It copies every firm row's DP id into dpIdList and takes the
 * first firm row's DP id. For each holding row with that DP id, it collects the financial year, DP
 * id, holding date and firm number into four screen lists. It then sets the spinner adapters and
 * stops and hides the loader, whether or not the filling succeeded.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

class CDSLTxnUiHandler extends Handler {
    public final CDSLTxnUsrIP screen;
    public CDSLTxnUiHandler(CDSLTxnUsrIP screen) { this.screen = screen; }

    public void handleMessage(Message msg) {
        try {
            // Any other message code is ignored.
            if (msg.what != 1) {
                return;
            }
            int holdingCnt = 0;
            try {
                // In "N" mode the DP spinner stays disabled after a successful fill. The catch
                // blocks below enable it again.
                if (screen.dpMode.equals("N")) {
                    screen.dpId.setEnabled(false);
                } else {
                    screen.dpId.setEnabled(true);
                }
                String dpID = "";
                // Every firm row adds its DP id, duplicates included. The list is only ever
                // appended to, so a second message 1 would add the ids again.
                for (int firmCnt = 0; firmCnt < screen.firmList.size(); firmCnt++) {
                    screen.dpIdList.add(((CDSLHoldingUIGetSet1) screen.firmList.get(firmCnt)).get_dpId());
                }

                // firmList has at least one row here, because the parse task sends message 1 only
                // after adding a firm row.
                dpID = ((CDSLHoldingUIGetSet1) screen.firmList.get(0)).get_dpId();

                // Both branches collect the same holding rows. They differ only in which spinner
                // adapter is set first.
                if (screen.dpMode.equals("Y")) {
                    // The loop walks holdingList and, once the index passes the end, sets the
                    // adapters and breaks. Example: with holding DP ids A, B, A and first firm DP
                    // id A, rows 0 and 2 are collected.
                    for (holdingCnt = 0; ; holdingCnt++) {
                        if (holdingCnt < screen.holdingList.size()) {
                            if (dpID.equals(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_dpId())) {
                                screen.financialYearList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_financialYear());
                                screen.holdingDpIdList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_dpId());
                                screen.holdingDateList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get__holdingDate());
                                screen.firmNumberList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_firmNumber());
                            }
                        } else {
                            ArrayAdapter adapterCalnDate = new ArrayAdapter(screen, R.layout.spinner_layout, screen.dpIdList);
                            adapterCalnDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            screen.dpId.setAdapter(adapterCalnDate);
                            ArrayAdapter adapterAM = new ArrayAdapter(screen, R.layout.spinner_layout, screen.financialYearList);
                            adapterAM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            screen.ddFinancialYrs.setAdapter(adapterAM);
                            break;
                        }
                    }
                } else {
                    for (holdingCnt = 0; ; holdingCnt++) {
                        if (holdingCnt < screen.holdingList.size()) {
                            if (dpID.equals(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_dpId())) {
                                screen.financialYearList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_financialYear());
                                screen.holdingDpIdList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_dpId());
                                screen.holdingDateList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get__holdingDate());
                                screen.firmNumberList.add(((CDSLHoldingUIGetSet) screen.holdingList.get(holdingCnt)).get_firmNumber());

                            }
                        } else {

                            ArrayAdapter adapterCalnDate = new ArrayAdapter(screen, R.layout.spinner_layout, screen.financialYearList);
                            adapterCalnDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            screen.ddFinancialYrs.setAdapter(adapterCalnDate);
                            ArrayAdapter adapterAM = new ArrayAdapter(screen, R.layout.spinner_layout, screen.dpIdList);
                            adapterAM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            screen.dpId.setAdapter(adapterAM);
                            break;
                        }
                    }
                }
                // The loader is stopped and hidden on success and in both catches, so a
                // handled message 1 always clears it.
                screen.ddFinancialYrs.setEnabled(true);
                screen.basic.stop();
                screen.basic.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                screen.ddFinancialYrs.setEnabled(true);
                screen.dpId.setEnabled(true);
                screen.basic.stop();
                screen.basic.setVisibility(View.GONE);
            } catch (Exception e) {
                screen.ddFinancialYrs.setEnabled(true);
                screen.dpId.setEnabled(true);
                screen.basic.stop();
                screen.basic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions thrown by the recovery steps themselves are discarded.
            e.getMessage();
        }
    }
}
