/*
 * Runs on the main looper and turns the "~"-separated service response into the screen's holding
 * and firm lists. Fields 2 and 3 are JSON objects whose "GT" arrays hold the holding rows and the
 * firm rows. Field 4 is the DP mode, and field 5 is read into a local. Each holding row becomes a
 * CDSLHoldingUIGetSet and each firm row a CDSLHoldingUIGetSet1. If there are firm rows it sends
 * message 1 to the screen's uiHandler, which fills the spinners; if there are none it posts the
 * no-record alert instead.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CDSLTxnParseResponseTask implements Runnable {

    public final String response ;
    public final CDSLTxnResponseTask responseTask;
    public CDSLTxnParseResponseTask(CDSLTxnResponseTask responseTask,String response) {

        this.responseTask = responseTask;
        this.response = response;
    }
    public void run() {

        responseTask.screen.screenName.equals("Holding UI");
        JSONObject holdingJson = null;
        JSONObject firmJson = null;
        String[] fields;
        String headerMsg;
        try {
            // The response must have at least six fields. Fields 0 and 1 are not read here.
            fields = response.split("\\~");
            holdingJson = new JSONObject(fields[2]);
            firmJson = new JSONObject(fields[3]);
            // dpMode is set before the handler runs, because both the UI handler and the DP
            // listener branch on it.
            responseTask.screen.dpMode = fields[4].toString().trim();
            headerMsg = fields[5].toString();
            JSONArray holdingRows = holdingJson.getJSONArray("GT");
            JSONArray firmRows = firmJson.getJSONArray("GT");
            // Fresh lists replace any earlier ones, so rows from a previous response are dropped.
            responseTask.screen.holdingList = new ArrayList();
            responseTask.screen.firmList = new ArrayList();

            if (holdingRows.length() == 0) {

            }
            else{
                for (int i = 0; i < holdingRows.length(); i++) {

                    // Each holding row copies NDPID, NFIRMNUMBER, CFINANCIALYEAR and
                    // DLASTCLOSINGDATE as strings. getString throws JSONException if a key is
                    // absent, which ends the parse in the catch below with no message sent.
                    CDSLHoldingUIGetSet cdslHoldingUIGetSet = new CDSLHoldingUIGetSet();
                    JSONObject jsonObject = holdingRows.getJSONObject(i);
                    if (jsonObject.getString("NDPID").equals("") && jsonObject.getString("NDPID").equals(null) && jsonObject.getString("NDPID").equals("null")) {
                        cdslHoldingUIGetSet.set_dpId("0.00");
                    } else {
                        cdslHoldingUIGetSet.set_dpId(jsonObject.getString("NDPID"));
                    }
                    if (jsonObject.getString("NFIRMNUMBER").equals("") && jsonObject.getString("NFIRMNUMBER").equals(null) && jsonObject.getString("NFIRMNUMBER").equals("null")) {
                        cdslHoldingUIGetSet.set_firmNumber("0.00");
                    } else {
                        cdslHoldingUIGetSet.set_firmNumber(jsonObject.getString("NFIRMNUMBER"));
                    }
                    if (jsonObject.getString("CFINANCIALYEAR").equals("") && jsonObject.getString("CFINANCIALYEAR").equals(null) && jsonObject.getString("CFINANCIALYEAR").equals("null")) {
                        cdslHoldingUIGetSet.set_financialYear("0.00");
                    } else {
                        cdslHoldingUIGetSet.set_financialYear(jsonObject.getString("CFINANCIALYEAR"));
                    }
                    if (jsonObject.getString("DLASTCLOSINGDATE").equals("") && jsonObject.getString("DLASTCLOSINGDATE").equals(null) && jsonObject.getString("DLASTCLOSINGDATE").equals("null")) {
                        cdslHoldingUIGetSet.set_holdingDate("0.00");
                    } else {
                        cdslHoldingUIGetSet.set_holdingDate(jsonObject.getString("DLASTCLOSINGDATE"));
                    }
                    responseTask.screen.holdingList.add(cdslHoldingUIGetSet);
                }
            }
            if (firmRows.length() == 0) {
                // With no firm rows, uiHandler gets no message, so the spinners stay empty and
                // only the alert's OK button hides the loader.
                new Handler(Looper.getMainLooper()).postDelayed(new CDSLTxnNoRecordAlertTask(this), 50);
            } else {
                for (int i = 0; i < firmRows.length(); i++) {

                    CDSLHoldingUIGetSet1 cdslHoldingUIGetSet1 = new CDSLHoldingUIGetSet1();
                    JSONObject jsonObject = firmRows.getJSONObject(i);
                    if (jsonObject.getString("NDPID").equals("") && jsonObject.getString("NDPID").equals(null) && jsonObject.getString("NDPID").equals("null")) {
                        cdslHoldingUIGetSet1.set_dpId("0.00");
                    } else {
                        cdslHoldingUIGetSet1.set_dpId(jsonObject.getString("NDPID"));
                    }
                    if (jsonObject.getString("NFIRMNUMBER").equals("") && jsonObject.getString("NFIRMNUMBER").equals(null) && jsonObject.getString("NFIRMNUMBER").equals("null")) {
                        cdslHoldingUIGetSet1.set_firmNumber("0.00");
                    } else {
                        cdslHoldingUIGetSet1.set_firmNumber(jsonObject.getString("NFIRMNUMBER"));
                    }

                    responseTask.screen.firmList.add(cdslHoldingUIGetSet1);

                }


                // This is sent only after at least one firm row has been added. The handler relies
                // on that when it reads the first firm row.
                responseTask.screen.uiHandler.sendEmptyMessage(1);

            }
        }catch (JSONException e) {

        }

    }

}
