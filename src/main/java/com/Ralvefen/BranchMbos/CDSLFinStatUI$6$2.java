package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a '~'-separated response. Fields 2 and 3 are JSON objects holding a "GT" array, field 4
 * is enableFlag and field 5 is read but unused. Each list is rebuilt from scratch on every parse.
 */
class CDSLFinStatUI$6$2 implements Runnable {
    public final CDSLFinStatUI$6 outer;
    public final String response;

    public CDSLFinStatUI$6$2(CDSLFinStatUI$6 o, String response) {
        this.outer = o;
        this.response = response;
    }

    @Override
    public void run() {
        CDSLFinStatUI$6 fin6 = outer;
        CDSLFinStatUI ui = fin6.ui;
        CDSLFinStatUI ref = fin6.ui;
        if (ui.screenTag.equals("Holding UI")) {
        }
        try {
            // Fewer than six fields throws ArrayIndexOutOfBoundsException, which is caught below
            // along with JSONException.
            String[] items = response.split("\\~");
            JSONObject jsonObj1 = new JSONObject(items[2]);
            JSONObject jsonObj2 = new JSONObject(items[3]);
            ui.enableFlag = items[4].toString().trim();
            String resetFlag = items[5].toString();
            JSONArray holdingArray = jsonObj1.getJSONArray("GT");
            JSONArray dpArray = jsonObj2.getJSONArray("GT");


            ref.holdingList = new ArrayList();
            ref.dpList = new ArrayList();
            if (holdingArray.length() != 0) {
                for (int i = 0; i < holdingArray.length(); i++) {
                    CDSLHoldingUIGetSet e = new CDSLHoldingUIGetSet();
                    JSONObject jsonObject_inner = holdingArray.getJSONObject(i);
                    // The three tests are joined with &&, so this condition is never true and the
                    // raw string is always stored.
                    if (jsonObject_inner.getString("NDPID").equals("") && jsonObject_inner.getString("NDPID").equals(null) && jsonObject_inner.getString("NDPID").equals("null")) {
                        e.set_dpId("0.00");
                    } else {
                        e.set_dpId(jsonObject_inner.getString("NDPID"));
                    }
                    if (jsonObject_inner.getString("NFIRMNUMBER").equals("") && jsonObject_inner.getString("NFIRMNUMBER").equals(null) && jsonObject_inner.getString("NFIRMNUMBER").equals("null")) {
                        e.set_firmNumber("0.00");
                    } else {
                        e.set_firmNumber(jsonObject_inner.getString("NFIRMNUMBER"));
                    }
                    if (jsonObject_inner.getString("CFINANCIALYEAR").equals("") && jsonObject_inner.getString("CFINANCIALYEAR").equals(null) && jsonObject_inner.getString("CFINANCIALYEAR").equals("null")) {
                        e.set_financialYear("0.00");
                    } else {
                        e.set_financialYear(jsonObject_inner.getString("CFINANCIALYEAR"));
                    }
                    if (jsonObject_inner.getString("DLASTCLOSINGDATE").equals("") && jsonObject_inner.getString("DLASTCLOSINGDATE").equals(null) && jsonObject_inner.getString("DLASTCLOSINGDATE").equals("null")) {
                        e.set_holdingDate("0.00");
                    } else {
                        e.set_holdingDate(jsonObject_inner.getString("DLASTCLOSINGDATE"));
                    }
                    ref.holdingList.add(e);
                }
            }

            if (dpArray.length() != 0) {
                for (int i = 0; i < dpArray.length(); i++) {
                    CDSLHoldingUIGetSet1 e = new CDSLHoldingUIGetSet1();
                    JSONObject jsonObject_inner = dpArray.getJSONObject(i);
                    if (jsonObject_inner.getString("NDPID").equals("") && jsonObject_inner.getString("NDPID").equals(null) && jsonObject_inner.getString("NDPID").equals("null")) {
                        e.set_dpId("0.00");
                    } else {
                        e.set_dpId(jsonObject_inner.getString("NDPID"));
                    }
                    if (jsonObject_inner.getString("NFIRMNUMBER").equals("") && jsonObject_inner.getString("NFIRMNUMBER").equals(null) && jsonObject_inner.getString("NFIRMNUMBER").equals("null")) {
                        e.set_firmNumber("0.00");
                    } else {
                        e.set_firmNumber(jsonObject_inner.getString("NFIRMNUMBER"));
                    }
                    ref.dpList.add(e);
                }
                // Spinners are filled only when there is at least one DP row. With no DP rows the
                // alert is shown instead, even if holding rows exist.
                ui.uiHandler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new CDSLFinStatUI$6$2$1(this), 50);
            }

        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new CDSLFinStatUI$6$2$1(this), 50);
        }
    }
}
