// Stand-in back-office server: answers of the CDSL/NSDL depository screens.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import server.Request;

/**
 * Depository (CDSL / NSDL) methods of the stand-in server; the rows are in data/<Method>.json.
 * getHoldingUI / getNSDLHoldingUI(lcBranchId) -> 99~CDSL|NSDL~{"GT":[DP id x financial year]}~{"GT":[one row per DP id]}~..
 * ~dates (the file's reply, {firms} and the latest year's {opening}/{closing} dates filled here); getCDSLClientList(lcDataString "CDSL..|NSDL..", lcBranchId, lcFilterString "text%")
 * -> 99~count~{"GT":[{CCLIENTBOID, CCLIENTNAME, CFIRMNUMBER}]}; GetCDSLHolding(lcClientCode) -> 99~Holding~{"GT":[..]}~Total
 * Value : x (NAMT = quantity x rate); GetCDSLFinancialStatement / GetClientWiseLedger -> the rows in the dates with their running
 * balance (debit - credit); a report asked with lcMenuName "..~pdf" / "..~xls" -> 99~<sealed file name>~ (DownloadDoc's form).
 */
public final class DepositoryMethods {
    private DepositoryMethods() {
    }

    public static String dpLists(Request r) throws Exception {
        String dp = r.method().equals("getHoldingUI") ? "NDPID" : "CDPID";
        JSONArray firms = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject row = r.rows().getJSONObject(i);
            if (seen.add(row.getString(dp))) firms.put(new JSONObject().put(dp, row.getString(dp)).put("NFIRMNUMBER", row.getString("NFIRMNUMBER")));
        }
        // The latest financial year of the DP rows: its opening date, and its closing date (today while it runs).
        String latest = "";
        for (int i = 0; i < r.rows().length(); i++) {
            String fy = r.rows().getJSONObject(i).getString("CFINANCIALYEAR");
            if (fy.compareTo(latest) > 0) latest = fy;
        }
        String opening = "", closing = "";
        if (!latest.isEmpty()) {
            int from = Integer.parseInt(latest.substring(0, 4));
            LocalDate end = LocalDate.of(from + 1, 3, 31), today = LocalDate.now();
            opening = LocalDate.of(from, 4, 1).format(HoldingsMethods.DMY);
            closing = (today.isBefore(end) ? today : end).format(HoldingsMethods.DMY);
        }
        return r.fill(r.data().getString("reply").replace("{firms}", new JSONObject().put("GT", firms).toString())
                .replace("{opening}", opening).replace("{closing}", closing));
    }

    /** The depository's clients of the user's DP branch (HO sees all) whose BOID or name is like the typed text. */
    public static String clientList(Request r) throws Exception {
        String depository = r.param("lcDataString").toUpperCase(Locale.ROOT).startsWith("NSDL") ? "NSDL" : "CDSL", branch = r.param("lcBranchId");
        Pattern like = Pattern.compile(("\\Q" + r.param("lcFilterString") + "\\E").replace("%", "\\E.*\\Q") + (r.param("lcFilterString").isEmpty() ? ".*" : ""),
                Pattern.CASE_INSENSITIVE);
        for (int i = r.rows().length() - 1; i >= 0; i--) {
            JSONObject c = r.rows().getJSONObject(i);
            boolean inBranch = branch.isEmpty() || branch.equalsIgnoreCase("HO") || branch.equalsIgnoreCase(c.getString("BRANCH"));
            if (!c.getString("DEPOSITORY").equals(depository) || !inBranch
                    || !like.matcher(c.getString("CCLIENTBOID")).matches() && !like.matcher(c.getString("CCLIENTNAME")).matches()) r.rows().remove(i);
        }
        return null;
    }

    public static String holding(Request r) throws Exception {
        String file = export(r);
        if (file != null || r.rows().length() == 0) return file;
        double total = 0;
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject row = r.rows().getJSONObject(i);
            double value = row.getDouble("NHOLDINGQTY") * row.getDouble("NRATE");
            row.put("NAMT", fmt(value));
            total += value;
        }
        return "99~Holding~" + new JSONObject().put("GT", r.rows()) + "~Total Value : " + fmt(total);
    }

    /** The file's "balance" names the debit, credit and balance fields. */
    public static String ledger(Request r) throws Exception {
        String file = export(r);
        if (file != null) return file;
        String[] f = r.data().getString("balance").split(",");
        double balance = 0;
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject row = r.rows().getJSONObject(i);
            balance += row.getDouble(f[0]) - row.getDouble(f[1]);
            row.put(f[2], fmt(balance));
        }
        return null;
    }

    /** The document a "..~pdf" / "..~xls" menu name asks for, listing the rows; null when the report itself is asked. */
    public static String export(Request r) throws Exception {
        String menu = r.param("lcMenuName"), kind = menu.substring(menu.lastIndexOf('~') + 1).toLowerCase(Locale.ROOT);
        if (!menu.contains("~") || !kind.equals("pdf") && !kind.equals("xls")) return null;
        String title = menu.substring(0, menu.indexOf('~'));
        List<String> lines = new ArrayList<>();
        lines.add(title);
        for (int i = 0; i < r.rows().length(); i++) {
            List<String> cells = new ArrayList<>();
            for (Iterator<String> k = r.rows().getJSONObject(i).keys(); k.hasNext(); ) cells.add(r.rows().getJSONObject(i).get(k.next()).toString());
            lines.add(String.join("  ", cells));
        }
        return ClientsMethods.file(r, title.replaceAll("[^A-Za-z]", "") + "." + kind, lines);
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
