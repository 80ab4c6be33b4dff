package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.Request;

/** Refer-a-friend of the home menus: saved referrals are kept and listed with the data file's rows. */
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
}
