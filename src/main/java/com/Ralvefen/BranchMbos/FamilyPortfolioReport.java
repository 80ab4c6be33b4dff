/*
 * Supplies the four hooks of GCNOSCostReport for a real family's cash portfolio: the layout, the
 * getRealFamilyPortfolio method, the request values and the mapping of each "GT" row to a GCNOS
 * item.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.GCNOS;

import org.json.JSONObject;

/**
 * Cash portfolio of a real family for the period and method chosen on FamilyPortfolioUI
 * (Constants.UIdata, "from|to|method"): each scrip the family holds with its quantity and value.
 */
public class FamilyPortfolioReport extends GCNOSCostReport {

    @Override
    protected int layout() {
        return R.layout.activity_family_portfolio_report;
    }

    @Override
    protected String method() {
        return "getRealFamilyPortfolio";
    }

    @Override
    protected String[][] values() throws Exception {
        // Limit -1 keeps empty fields; positions 0, 1 and 2 are the start date, end date and
        // method type.
        String[] ui = Constants.UIdata.split("\\|", -1);
        // User id, password and client code are sent encrypted, and the menu name is fixed.
        return new String[][]{{"lcDataString", Constants.LD_ConStr}, {"lcUserName", AESUtils.et(Constants.LD_UID).trim()},
                {"lcPassword", AESUtils.et(Constants.LD_PWD).trim()}, {"lcFirmNumber", Constants.ConLDFirmNum},
                {"lcFinancialYear", Constants.ConLDFinYrs}, {"lcBranchId", Constants.ConBranchId.trim()},
                {"lcLoginDate", Constants.ConTodayDate}, {"lcClientCode", AESUtils.et(Constants.selClientCode).trim()},
                {"lcStartDate", ui[0]}, {"lcEndDate", ui[1]}, {"lcMethodType", ui[2]}, {"lcMenuName", "Real Family Cash Portfolio"}};
    }

    @Override
    protected GCNOS row(JSONObject row) {
        // Missing numbers become 0 before priceFormat formats them; the market value goes into the
        // item's GCProLoss field.
        GCNOS item = new GCNOS();
        item.setGCscrpCode(row.optString("CSCRIPCODE").trim());
        item.setGCCShortScript(row.optString("CSCRIPNAME").trim());
        item.setGCNetQty(priceFormat.format(row.optDouble("NNETQTY", 0)));
        item.setGCProLoss(priceFormat.format(row.optDouble("NMARKETVALUE", 0)));
        return item;
    }
}
