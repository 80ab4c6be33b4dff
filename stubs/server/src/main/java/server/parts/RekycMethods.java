// Stand-in back-office server: answers of the ReKYC (client modification) steps.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Request;
import server.StandInServer;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in answers of the ReKYC flow (Rkyc/). The screens send the signed-in user as tcClientcode;
 * the client the branch user is modifying is the one picked on the basic screen, whose OTP request
 * (EkycOtp, tcOption BRANCHREKYC) the server keeps per user. The clients' KYC records are the rows of
 * updateKycdata.json. What each step saves is kept in store() under "rekyc:...".
 * <pre>
 * EkycOtp(tcClientcode, tcNewMobile, tcNewEmailid, tcOption BRANCHREKYC|MOBILE|EMAIL) -> 99~&lt;subcode&gt;~&lt;mobile or email&gt;
 * OTPConfirmation(tcClientcode, tcOption REKYC-MOBILE|REKYC-EMAIL, tcMobileOTP, tcEmailOtp) -> 99~OTP verified successfully | 01~Invalid OTP;
 * with tcOption BRANCHREKYC (the picked client's OTP) -> 99~{"GT":[the client's KYC record]}
 * IPVOtp(tcClientcode) -> 99~IPV OTP generated~&lt;text to read&gt;~REKYC~&lt;mobile&gt; | 01~IPV OTP Failed... (no mobile on record)
 * getSegmentlookup -> 99~{GT active segments}~{GT segments to activate}~{GT brokerage schemes}
 * UpdateMobile / UpdateEmail(lcClientCode, lcMobile | lcEmail) -> 99~... updated
 * updateKycdata(57 parameters) -> 99~&lt;ref&gt;~&lt;ref&gt;~&lt;pdf&gt;~&lt;coordinates&gt;; UpdateEsignbdet(tnEkycDocumentrefno) -> 99~...
 * UploadDocimageData(lcBase64, tcFileName "a~b") -> 99~Uploaded (the files are served)
 * </pre>
 */
public final class RekycMethods {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] UPDATES = {"tnUpdateKYC", "tnUpdateperaddress", "tnUpdateCorraddress", "tnUpadateFatca", "tnUpdateMobile",
            "tnUpdatEmail", "tnUpdateBank", "tnUpdateDemat", "tnUpdateOtherdetails", "tnUpdatenominee", "tnUpdateSegment"};

    private RekycMethods() {
    }

    /** The OTP last sent for the client and option (BRANCHREKYC, MOBILE, EMAIL, IPV), for tests. */
    public static String sentOtp(String client, String option) {
        return StandInServer.stored("rekyc:otp:" + client + ":" + option);
    }

    /** A kept value, e.g. "rekyc:request:1001" (the parameters of a submitted request as JSON). */
    public static String stored(String key) {
        return StandInServer.stored("rekyc:" + key);
    }

    static JSONObject find(JSONArray rows, String field, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(field).equalsIgnoreCase(value.trim())) return rows.getJSONObject(i);
        }
        return null;
    }

    /**
     * The client code sent, or the client picked by the signed-in user when the user id was sent. Calls through the
     * branch service (Constants.URL: IPVOtp, getSegmentlookup, updateKycdata, UpdateEsignbdet) carry no token; their user
     * is the user id they send.
     */
    static String client(Request r) {
        String c = r.param("tcClientcode").isEmpty() ? r.param("lcClientCode") : r.param("tcClientcode");
        String user = r.user() == null ? c.trim() : r.user();
        Object picked = r.store().get("rekyc:client:" + user);
        return c.trim().equalsIgnoreCase(user) && picked != null ? (String) picked : c.trim().toUpperCase();
    }

    static JSONObject record(Request r, String client) throws Exception {
        return find(r.data("updateKycdata").getJSONArray("rows"), "CCLIENTCODE", client);
    }

    static String otp(Request r, String client, String option) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        r.store().put("rekyc:otp:" + client + ":" + option, otp);
        return otp;
    }

    public static String EkycOtp(Request r) throws Exception {
        String option = r.param("tcOption").trim().toUpperCase();
        if (option.equals("BRANCHREKYC")) {
            String code = r.param("tcClientcode").trim().toUpperCase();
            JSONObject c = find(r.data("getClientList").getJSONArray("rows"), "OOWNCODE", code);
            JSONObject u = find(r.data("getLoginDetails").getJSONArray("rows"), "USERID", String.valueOf(r.user()));
            String branch = u == null ? "" : u.optString("BRANCHID");
            if (c != null && !branch.equalsIgnoreCase("HO") && !branch.equalsIgnoreCase(c.optString("BRCODE"))) return "01~Client " + code + " does not belong to your branch";
            if (c == null || record(r, code) == null) return "01~No KYC record found for client " + code;
            r.store().put("rekyc:client:" + r.user(), code);
            otp(r, code, option);
            return "99~OTP has been sent to the registered mobile number of " + code;
        }
        String client = client(r);
        if (record(r, client) == null) return "01~Please select the client first";
        String to = option.equals("MOBILE") ? r.param("tcNewMobile").trim() : r.param("tcNewEmailid").trim();
        if (option.equals("MOBILE") && !to.matches("[6-9]\\d{9}")) return "01~Please enter a valid 10 digit mobile number";
        if (option.equals("EMAIL") && !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "01~Please enter a valid email address";
        if (!option.equals("MOBILE") && !option.equals("EMAIL")) return "01~Invalid OTP option";
        otp(r, client, option);
        return "99~REKYC-" + option + "~" + to;
    }

    /** Called by OTPConfirmation when the screen sends tcClientcode (the ReKYC client pick, mobile and e-mail steps). */
    public static String OTPConfirmation(Request r) throws Exception {
        String client = client(r), option = r.param("tcOption").trim().toUpperCase().replace("REKYC-", "");
        String typed = option.equals("EMAIL") ? r.param("tcEmailOtp") : r.param("tcMobileOTP");
        String key = "rekyc:otp:" + client + ":" + option;
        if (typed.trim().isEmpty() || !typed.trim().equals(r.store().get(key))) return "01~Invalid OTP";
        r.store().remove(key);
        if (option.equals("BRANCHREKYC")) return "99~" + new JSONObject().put("GT", new JSONArray().put(record(r, client)));
        return "99~OTP verified successfully";
    }

    public static String IPVOtp(Request r) throws Exception {
        String client = client(r);
        JSONObject rec = record(r, client);
        if (rec == null) return "01~Please select the client first";
        if (rec.optString("CMOBILE").trim().isEmpty()) return "01~IPV OTP Failed: no mobile number is registered for " + client;
        return "99~IPV OTP generated~Please read this OTP in your video: " + otp(r, client, "IPV") + "~REKYC~" + rec.optString("CMOBILE");
    }

    public static String getSegmentlookup(Request r) throws Exception {
        String client = client(r);
        if (record(r, client) == null) return "01~Please select the client first";
        JSONArray active = new JSONArray(), other = new JSONArray(), rows = r.data().getJSONArray("rows"), all = r.data().getJSONArray("segments");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("CLIENTCODE").equalsIgnoreCase(client)) active.put(rows.getJSONObject(i));
        }
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = new JSONObject().put("CEXCHANGE", all.getJSONArray(i).getString(0)).put("CSEGMENT", all.getJSONArray(i).getString(1));
            boolean has = false;
            for (int j = 0; j < active.length(); j++) {
                has |= active.getJSONObject(j).optString("CEXCHANGE").equals(s.getString("CEXCHANGE"))
                        && active.getJSONObject(j).optString("CSEGMENT").equals(s.getString("CSEGMENT"));
            }
            if (!has) other.put(s);
        }
        return "99~" + new JSONObject().put("GT", active) + "~" + new JSONObject().put("GT", other) + "~"
                + new JSONObject().put("GT", r.data().getJSONArray("schemes"));
    }

    /** UpdateMobile and UpdateEmail. */
    public static String UpdateContact(Request r) throws Exception {
        String client = client(r);
        boolean mobile = r.method().equals("UpdateMobile");
        String value = (mobile ? r.param("lcMobile") : r.param("lcEmail")).trim();
        if (record(r, client) == null) return "01~Please select the client first";
        if (value.isEmpty()) return "01~Please enter the new " + (mobile ? "mobile number" : "email address");
        r.store().put("rekyc:" + (mobile ? "mobile:" : "email:") + client, value);
        return "99~" + (mobile ? "Mobile number" : "Email address") + " updated successfully";
    }

    public static String updateKycdata(Request r) throws Exception {
        String client = client(r);
        if (record(r, client) == null) return "01~Please select the client first";
        boolean any = false;
        for (String u : UPDATES) any |= r.param(u).trim().equals("1");
        if (!any) return "01~No modification found to submit";
        if (r.param("tnUpdateMobile").equals("1") && r.param("tcMobile").trim().isEmpty()) return "01~New mobile number is missing";
        if (r.param("tcIdentifier").trim().isEmpty()) return "01~Please select Mobile or Email for E-sign authentication";
        int ref = 1000 + (int) r.store().merge("rekyc:refs", 1, (a, b) -> (Integer) a + (Integer) b);
        JSONObject kept = new JSONObject(r.params()).put("CLIENTCODE", client);
        r.store().put("rekyc:request:" + ref, kept.toString());
        r.store().put("rekyc:last:" + client, String.valueOf(ref));
        String pdf = "REKYC_" + client + "_" + ref + ".pdf";
        RiskMethods.pdf(r, pdf, "ReKYC modification " + ref + " of " + client);
        return "99~" + ref + "~" + ref + "~" + pdf + "~40,60,240,120";
    }

    public static String UpdateEsignbdet(Request r) {
        String ref = r.param("tnEkycDocumentrefno").trim();
        if (r.store().get("rekyc:request:" + ref) == null) return "01~Invalid document reference number";
        r.store().put("rekyc:esigned:" + ref, r.param("tcDocumentId"));
        return "99~E-sign details updated successfully";
    }

    /** The ReKYC proof upload (no e-KYC form open): each "~" part of lcBase64 is served under its name. */
    public static String UploadDocimageData(Request r) {
        String[] names = r.param("tcFileName").split("\\~"), data = r.param("lcBase64").split("\\~");
        if (names[0].trim().isEmpty() || names.length != data.length) return "01~Unable to upload Document";
        for (int i = 0; i < names.length; i++) {
            r.file(names[i].trim(), Base64.getMimeDecoder().decode(data[i]));
            r.store().put("rekyc:upload:" + names[i].trim(), String.valueOf(data[i].length()));
        }
        return "99~Uploaded";
    }
}
