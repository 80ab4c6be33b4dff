// Stand-in back-office server: sign-in, OTP, password change and client search.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Request;
import server.StandInServer;

/**
 * Sign-in, OTP and client search of the stand-in server; the users are the rows of data/getLoginDetails.json.
 * Answers:
 * getLoginDetails(lcUserName, lcPassword, lcFinancialYear) -> 99~token~{"GT":[{USERID, USERNAME, BRANCHID, FIRMNUMBER,
 * FIRMNAME, DPBRANCHID, CDSLFIRMNO, NSDLFIRMNO, RAKCONSTR, MENULIST "code,code,..", MOBILE, EMAIL, STARTDATE, ENDDATE, LASTLOGIN}]}
 * ~{"GT":[{CFAYEAR "2024-2025", LCDATE "2024-2025|LD2425|01/04/2024|31/03/2025"}, ..]} (the start-up's financial years)
 * | 01~Invalid User Id or Password | 01~User is disabled, please contact administrator.
 * sendOTP(lcUserName, tcOption, tcPassword) -> 99~OTP has been sent to your registered mobile number | 01~Invalid User Id or Password.
 * OTPConfirmation(lcUserName, tcOption, tcMobileOTP) -> 99~OTP verified successfully | 01~Invalid OTP.
 * PasswordChange(lcUserName, lcCurrentpassword, NewPassword, tcOtp) -> 99~Password changed successfully | 01~Invalid OTP
 * | 01~Current password is incorrect.
 * getClientList(lcFilterString "text%", lcBranchId) -> 99~count~{"GT":[{OOWNCODE, FIBSACCT, BRCODE, CTERMCODE}]} | 01~No Record Found.
 */
public final class HomeMethods {
    private static final SecureRandom RANDOM = new SecureRandom();

    private HomeMethods() {
    }

    /** The OTP last sent to the user (for tests), or null. */
    public static String sentOtp(String user) {
        return StandInServer.stored("otp:" + user.trim().toUpperCase());
    }

    public static String getLoginDetails(Request r) throws Exception {
        JSONObject u = user(r, r.param("lcUserName"));
        if (u == null || !r.param("lcPassword").equals(password(r, u))) return "01~Invalid User Id or Password";
        if (u.optString("ACTIVE").equalsIgnoreCase("N")) return "01~User is disabled, please contact administrator";
        JSONObject o = new JSONObject(u.toString());
        o.remove("PASSWORD");
        o.remove("ACTIVE");
        Matcher y = Pattern.compile("\\d{4}").matcher(r.param("lcFinancialYear"));
        LocalDate today = LocalDate.now();
        int start = y.find() ? Integer.parseInt(y.group()) : today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        o.put("STARTDATE", "01/04/" + start).put("ENDDATE", "31/03/" + (start + 1));
        Object last = r.store().put("login:" + o.getString("USERID"), LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        o.put("LASTLOGIN", last == null ? "" : last);
        JSONArray years = r.data("getldfinancialYear").getJSONArray("rows"), dates = new JSONArray();
        for (int i = 0; i < years.length(); i++) {
            String fy = years.getJSONObject(i).getString("fayear"), from = fy.substring(0, 4);
            dates.put(new JSONObject().put("CFAYEAR", fy).put("LCDATE", fy + "|" + years.getJSONObject(i).getString("cservicename") + "|01/04/" + from
                    + "|31/03/" + (Integer.parseInt(from) + 1)));
        }
        return "99~" + r.issueToken(o.getString("USERID")) + "~" + new JSONObject().put("GT", new JSONArray().put(o)) + "~" + new JSONObject().put("GT", dates);
    }

    public static String sendOTP(Request r) throws Exception {
        JSONObject u = user(r, r.param("lcUserName"));
        String pwd = r.param("tcPassword");
        if (u == null || !pwd.isEmpty() && !pwd.equals(password(r, u))) return "01~Invalid User Id or Password";
        String id = u.getString("USERID"), otp = String.format("%06d", RANDOM.nextInt(1000000));
        r.store().put("otp:" + id, otp);
        r.store().put("otp:" + id + ":" + r.param("tcOption").trim().toUpperCase(), otp);
        return "99~OTP has been sent to your registered mobile number";
    }

    public static String OTPConfirmation(Request r) throws Exception {
        if (!r.param("tcClientcode").isEmpty()) return RekycMethods.OTPConfirmation(r); // ReKYC mobile/e-mail OTPs
        JSONObject u = user(r, r.param("lcUserName"));
        String key = u == null ? "" : "otp:" + u.getString("USERID") + ":" + r.param("tcOption").trim().toUpperCase();
        if (u == null || !r.param("tcMobileOTP").trim().equals(r.store().get(key))) return "01~Invalid OTP";
        r.store().remove(key);
        return "99~OTP verified successfully";
    }

    public static String PasswordChange(Request r) throws Exception {
        JSONObject u = user(r, r.param("lcUserName"));
        if (u == null) return "01~Invalid User Id or Password";
        String id = u.getString("USERID"), key = "otp:" + id + ":CHANGEPSW";
        if (!r.param("tcOtp").trim().equals(r.store().get(key))) return "01~Invalid OTP";
        if (!r.param("lcCurrentpassword").equals(password(r, u))) return "01~Current password is incorrect";
        r.store().remove(key);
        r.store().put("pwd:" + id, r.param("NewPassword"));
        return "99~Password changed successfully";
    }

    /** Keeps the clients whose code or name is like the typed text (SQL LIKE, % = anything) in the user's branch (HO sees all). */
    public static String getClientList(Request r) throws Exception {
        String like = r.param("lcFilterString").split("~", -1)[0].trim(), branch = r.param("lcBranchId").trim();
        List<String> parts = new ArrayList<>();
        for (String p : (like.isEmpty() ? "%" : like).split("%", -1)) parts.add(Pattern.quote(p));
        Pattern p = Pattern.compile(String.join(".*", parts), Pattern.CASE_INSENSITIVE);
        JSONArray rows = r.rows();
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject c = rows.getJSONObject(i);
            boolean inBranch = branch.isEmpty() || branch.equalsIgnoreCase("HO") || branch.equalsIgnoreCase("ALL") || branch.equalsIgnoreCase(c.optString("BRCODE"));
            if (!inBranch || !p.matcher(c.optString("OOWNCODE")).matches() && !p.matcher(c.optString("FIBSACCT")).matches()) rows.remove(i);
        }
        return null;
    }

    private static JSONObject user(Request r, String id) throws Exception {
        JSONArray users = r.data("getLoginDetails").getJSONArray("rows");
        for (int i = 0; i < users.length(); i++) {
            if (!id.trim().isEmpty() && users.getJSONObject(i).getString("USERID").equalsIgnoreCase(id.trim())) return users.getJSONObject(i);
        }
        return null;
    }

    private static String password(Request r, JSONObject u) throws Exception {
        Object changed = r.store().get("pwd:" + u.getString("USERID"));
        return changed != null ? changed.toString() : u.getString("PASSWORD");
    }
}
