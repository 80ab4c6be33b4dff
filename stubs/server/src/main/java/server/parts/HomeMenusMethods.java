// Stand-in back-office server: answers of the home menus (refer a friend, circular and research documents, family master).
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.Request;

/**
 * Refer-a-friend of the home menus (saved referrals are kept and listed with the data file's rows), the documents of
 * circulars, investment ideas and trading calls, and the family master of the MIS menu's E-KYC tile.
 */
public final class HomeMenusMethods {
    private HomeMenusMethods() {
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> saved(Request r) {
        return (List<JSONObject>) r.store().computeIfAbsent("referrals", k -> new ArrayList<JSONObject>());
    }

    /** getReferraldetails(tcrefclientcode) -> 99~count~{"GT":[referrals of that client]} | 01~No Record Found. */
    public static String getReferraldetails(Request r) throws Exception {
        JSONArray rows = new JSONArray(r.rows().toString());
        for (JSONObject o : saved(r)) {
            if (o.getString("CREFERREDBYCLIENTCODE").equalsIgnoreCase(r.param("tcrefclientcode").trim())) rows.put(o);
        }
        return rows.length() == 0 ? "01~No Record Found" : "99~" + rows.length() + "~" + new JSONObject().put("GT", rows);
    }

    /** getUpdatereferraldetails(tcClientcode, tcReferralname, tcMobilenumber, tcInterestedin, tnChooseyourrewards 1|2) -> 99~Referral saved. */
    public static String getUpdatereferraldetails(Request r) throws Exception {
        if (r.param("tcReferralname").isEmpty() || !r.param("tcMobilenumber").matches("\\d{10}")) {
            return "01~Please enter a valid name and 10 digit mobile number";
        }
        saved(r).add(new JSONObject().put("CREFERREDBYCLIENTCODE", r.param("tcClientcode").trim().toUpperCase())
                .put("CNEWCLIENTNAME", r.param("tcReferralname")).put("CNEWCLIENTMOBILE", r.param("tcMobilenumber"))
                .put("CNEWCLIENTCODE", "").put("DNEWACCOUNTOPENINGDATE", "")
                .put("CCHOOSEYOURREWARDS", r.param("tnChooseyourrewards").equals("1") ? "Brokerage Reversal" : "Surprise Gift"));
        return "99~Referral saved";
    }

    /**
     * getCirculardocument(tcCircularID) / getResearchdetdownload, getTradingcalldetdownload(tcResearchId) -> 99~<file name>
     * (the screens open PathName + "pdfReports/" + the name): the listed entry's one-page PDF, made for the request from
     * its row of the list method's data ("list"), its id ("id": parameter -> field) and its lines ("lines": fields).
     */
    public static String document(Request r) throws Exception {
        JSONObject d = r.data(), id = d.getJSONObject("id");
        String param = id.keys().next(), field = id.getString(param);
        JSONArray all = r.data(d.getString("list")).getJSONArray("rows");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (!o.getString(field).equalsIgnoreCase(r.param(param).trim())) continue;
            List<String> lines = new ArrayList<>();
            for (int k = 0; k < d.getJSONArray("lines").length(); k++) lines.add(o.optString(d.getJSONArray("lines").getString(k)));
            String name = d.getString("prefix") + o.getString(field) + ".pdf";
            FinanceMethods.document(r, name, lines);
            return "99~" + name;
        }
        return "01~Document not found";
    }

    /** getFamilymaster(lcBranchId) -> 99~{"GT":[the branch's families]}~{"GT":[the branch's introducers]}. */
    public static String getFamilymaster(Request r) throws Exception {
        JSONArray all = r.data().getJSONArray("introducers"), introducers = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("BRCODE").equalsIgnoreCase(r.param("lcBranchId").trim())) introducers.put(all.get(i));
        }
        return "99~" + new JSONObject().put("GT", r.rows()) + "~" + new JSONObject().put("GT", introducers);
    }
}
