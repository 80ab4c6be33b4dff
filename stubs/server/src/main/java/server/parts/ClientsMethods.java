// Stand-in back-office server: answers of the client master, client opening and brokerage screens.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Request;
import server.StandInServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in answers of the client master, client opening and brokerage screens.
 * getClientMasterDetails(lcClientCode) -> 99~extra~family~nominee~segment~brokerage~DP~bank~client info~FATCA~scrip
 * brokerage~book brokerage~consolidated brokerage (each {"GT":[..]}, the client's sections of the data file) | 01~No Record Found.
 * Clientopening(lcStartDate, lcEndDate, tcStatus, tnTradestatus) -> 99~count~{opened}~{traded}~{non-traded} of the
 * accounts opened in the range ("99~0~.." when none); lcMenuName "..~PDF"/"..~XLS" (both methods) -> 99~<encrypted file name>~.
 * getBrokerageDetails(lnAngleSelection, Filter, lcStartDate, lcEndDate, lnEntireExchange, lcExchangeCode, tcSortorder,
 * tnAscdesc, lcMenuName) -> 99~count~{"GT":[one row per client / scrip / date / zone / region / branch / RM / TL / dealer /
 * family]}~total volume~gross brokerage~refund, summed from the trade rows; Filter (a drill-down code, "~" prefixed for
 * RM, TL and dealer) keeps the rows of that zone, region, branch, RM, TL, dealer or family; such a drill-down with no row
 * at the level -> 01~No Record Found (trades booked to no region, branch, ... have no row there). Called on the branch
 * service (SOAP action without ILdMobileBOService/, no session header) -> the bare {"GT":[..]}.
 */
public final class ClientsMethods {
    private ClientsMethods() {
    }

    /** Encrypts a value the way the app's AESUtils.dt reads it (the server's key, zero IV). */
    static String seal(String s) throws Exception {
        Cipher c = Cipher.getInstance(StandInServer.setting("mbos.cipher"));
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(StandInServer.setting("mbos.key").getBytes(StandardCharsets.UTF_8),
                StandInServer.setting("mbos.keyalg")), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A one-page PDF (or the same text as .xls) listing the lines, served under its name (the app's DownloadDoc fetches
     * PathName/pdfReports/<name>): "99~<encrypted name>~", as DownloadDoc.DownPdf decrypts it.
     */
    static String file(Request r, String name, List<String> lines) throws Exception {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[()\\\\]", "")).append(") '");
        text.append(" ET");
        String body = name.endsWith(".xls") ? String.join("\n", lines) : "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        r.file(name, body.getBytes(StandardCharsets.US_ASCII));
        return "99~" + seal(name) + "~";
    }

    /** "Zone Wise Brokerage~PDF" -> "ZoneWiseBrokerage.pdf"; null when no file is asked for. */
    static String fileName(Request r) {
        String menu = r.param("lcMenuName");
        if (!menu.endsWith("~PDF") && !menu.endsWith("~XLS")) return null;
        return menu.split("~")[0].replaceAll("[^A-Za-z]", "") + (menu.endsWith("~PDF") ? ".pdf" : ".xls");
    }

    static JSONObject gt(JSONArray rows) throws Exception {
        return new JSONObject().put("GT", rows == null ? new JSONArray() : rows);
    }

    public static String getClientMasterDetails(Request r) throws Exception {
        JSONObject c = r.data().getJSONObject("clients").optJSONObject(r.param("lcClientCode").trim().toUpperCase(Locale.ROOT));
        if (c == null) return "01~No Record Found";
        StringBuilder reply = new StringBuilder("99");
        for (String s : new String[]{"extra", "family", "nominee", "segment", "brokerage", "dp", "bank", "client", "fatca", "scrip", "book", "consolidated"}) {
            JSONArray rows = new JSONArray(String.valueOf(c.optJSONArray(s) == null ? "[]" : c.getJSONArray(s)));
            // the fields the app decrypts (AESUtils.dt) are sent encrypted
            JSONArray sealed = r.data().getJSONObject("sealed").optJSONArray(s);
            for (int i = 0; i < rows.length() && sealed != null; i++) {
                for (int k = 0; k < sealed.length(); k++) rows.getJSONObject(i).put(sealed.getString(k), seal(rows.getJSONObject(i).getString(sealed.getString(k))));
            }
            reply.append('~').append(gt(rows));
        }
        return reply.toString();
    }

    public static String Clientopening(Request r) throws Exception {
        JSONArray opened = new JSONArray(), traded = new JSONArray(), idle = new JSONArray();
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject o = r.rows().getJSONObject(i);
            (o.optString("DLASTTRADEDATE").isEmpty() ? idle : traded).put(new JSONObject().put("CCLIENTCODE", o.get("OOWNCODE"))
                    .put("CCLIENTNAME", o.get("FIBSACCT")).put("DOPENINGDATE", o.get("DOPENINGDATE")).put("DLASTTRADEDATE", o.optString("DLASTTRADEDATE")));
            opened.put(o);
        }
        for (JSONArray part : new JSONArray[]{traded, idle}) {
            for (int i = 0; i < part.length(); i++) part.getJSONObject(i).put("NTOTALRECORDS", opened.length()).put("NTRADEDCLIENTS", traded.length());
        }
        String name = fileName(r);
        if (name != null && opened.length() > 0) {
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < opened.length(); i++) lines.add(opened.getJSONObject(i).getString("OOWNCODE") + " " + opened.getJSONObject(i).getString("FIBSACCT"));
            return file(r, name, lines);
        }
        return "99~" + opened.length() + "~" + gt(opened) + "~" + gt(traded) + "~" + gt(idle);
    }

    /** lnAngleSelection -> the trade-row fields of its level's code and name. */
    static final Map<String, String[]> LEVELS = new LinkedHashMap<>();
    static {
        String[][] l = {{"44", "CLIENT", "CNAME"}, {"5", "SCRIP", "SNAME"}, {"2", "TRDATE", "TRDATE"}, {"33", "ZONE", "ZNAME"}, {"30", "REGION", "RNAME"},
                {"17", "BRANCH", "BNAME"}, {"55", "RM", "RMNAME"}, {"56", "TL", "TLNAME"}, {"35", "DEALER", "DNAME"}, {"25", "FAMILY", "FNAME"}};
        for (String[] x : l) LEVELS.put(x[0], new String[]{x[1], x[2]});
    }

    public static String getBrokerageDetails(Request r) throws Exception {
        // The branch service (RegionWiseFragment's long press: Constants.URL, SOAP action tempuri.org/<method>, no
        // AuthorizationKey header) answers the bare {"GT":[..]}; the main service keeps its session rule.
        boolean branchService = !String.valueOf(r.header("SOAPAction")).contains("/ILdMobileBOService/");
        if (!branchService && r.user() == null) return "01~Session Expired, Please Re-login";
        String[] level = LEVELS.getOrDefault(r.param("lnAngleSelection").trim(), LEVELS.get("44"));
        String filter = r.param("Filter").trim().replaceFirst("^~", "");
        boolean clientFormat = level[0].equals("CLIENT") || level[0].equals("SCRIP") || level[0].equals("TRDATE");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        double vol = 0, gross = 0, refund = 0;
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject t = r.rows().getJSONObject(i);
            if (!filter.isEmpty() && !("|" + t.optString("ZONE") + "|" + t.optString("REGION") + "|" + t.optString("BRANCH") + "|" + t.optString("RM") + "|"
                    + t.optString("TL") + "|" + t.optString("DEALER") + "|" + t.optString("FAMILY") + "|").toUpperCase(Locale.ROOT).contains("|" + filter.toUpperCase(Locale.ROOT) + "|")) continue;
            if (r.param("lnEntireExchange").equals("0") && !r.param("lcExchangeCode").trim().isEmpty() && !t.optString("EXCH").equalsIgnoreCase(r.param("lcExchangeCode").trim())) continue;
            // a trade booked to no region (or branch, RM, ...) has no row at that level
            if (t.optString(level[0]).isEmpty()) continue;
            JSONObject g = groups.get(t.getString(level[0]));
            if (g == null) {
                groups.put(t.getString(level[0]), g = new JSONObject().put("CACCOUNTCODE", t.getString(level[0])).put("CACCOUNTNAME", t.getString(level[1])));
            }
            double cash = t.getDouble("NORBROK") + t.getDouble("DELBROK"), der = t.getDouble("FUTBROK") + t.getDouble("OPTBROK");
            double turn = t.getDouble("PURCH") + t.getDouble("SALES");
            for (String[] k : new String[][]{{"NORBROK", "NORBROK"}, {"DELBROK", "DELBROK"}, {"FUTBROK", "FUTBROK"}, {"OPTBROK", "OPTBROK"}, {"NREFUND", "REFUND"},
                    {"GROSSPURCH", "PURCH"}, {"GROSSSALES", "SALES"}}) {
                g.put(k[0], g.optDouble(k[0], 0) + t.getDouble(k[1]));
            }
            g.put("BROKERAGE", g.optDouble("BROKERAGE", 0) + cash + der).put("TOTALVOL", g.optDouble("TOTALVOL", 0) + turn);
            String segment = der > 0 ? "NDERTOTALVOL" : "NCASHTOTALVOL";
            g.put(segment, g.optDouble(segment, 0) + turn);
            g.put("NCASHBROKERAGE", g.optDouble("NCASHBROKERAGE", 0) + cash).put("NDERBROKERAGE", g.optDouble("NDERBROKERAGE", 0) + der);
            vol += turn;
            gross += cash + der;
            refund += t.getDouble("REFUND");
        }
        List<JSONObject> rows = new ArrayList<>(groups.values());
        for (JSONObject g : rows) {
            double b = g.getDouble("BROKERAGE"), net = b - g.getDouble("NREFUND");
            g.put("NBALANCEBROK", net).put("NINCLTAX", b * 1.18).put("NETPSVALUE", g.getDouble("GROSSSALES") - g.getDouble("GROSSPURCH"));
            g.put("NGROSSBRKPIE", gross == 0 ? 0 : b * 100 / gross).put("NTURNPIE", vol == 0 ? 0 : g.getDouble("TOTALVOL") * 100 / vol);
            g.put("NNETBRKPIE", gross - refund == 0 ? 0 : net * 100 / (gross - refund)).put("NETVOLPER", g.getDouble("TOTALVOL") == 0 ? 0 : net * 100 / g.getDouble("TOTALVOL"));
            g.put("VOLPER", g.getDouble("TOTALVOL") == 0 ? 0 : b * 100 / g.getDouble("TOTALVOL"));
            if (clientFormat) {
                // the client-level lists show refunds per segment in proportion to its brokerage
                for (String s : new String[]{"NOR", "DEL", "FUT", "OPT"}) g.put("N" + s + "REFUND", b == 0 ? 0 : g.getDouble("NREFUND") * g.getDouble(s + "BROK") / b);
            }
        }
        for (String[] rank : new String[][]{{"NGROSSBROKRANK", "BROKERAGE"}, {"NNETBROKRANK", "NBALANCEBROK"}, {"NTURNRANK", "TOTALVOL"}}) {
            List<JSONObject> byValue = new ArrayList<>(rows);
            byValue.sort(Comparator.comparingDouble(o -> -o.optDouble(rank[1], 0)));
            for (int i = 0; i < byValue.size(); i++) byValue.get(i).put(rank[0], i + 1);
        }
        Map<String, String> sortKeys = Map.of("Code", "CACCOUNTCODE", "Name", "CACCOUNTNAME", "Txn Date", "CACCOUNTCODE", "Total Volume", "TOTALVOL",
                "Cash Total Volume", "NCASHTOTALVOL", "Derivatives Total Volume", "NDERTOTALVOL", "Gross Brokerage", "BROKERAGE", "Refund", "NREFUND", "Net Brokerage", "NBALANCEBROK");
        String key = sortKeys.getOrDefault(r.param("tcSortorder").trim(), "CACCOUNTCODE");
        Comparator<JSONObject> order = level[0].equals("TRDATE") && key.equals("CACCOUNTCODE") ? Comparator.comparing(o -> FinanceMethods.date(o.optString(key)))
                : key.startsWith("CACCOUNT") ? Comparator.comparing(o -> o.optString(key)) : Comparator.comparingDouble(o -> o.optDouble(key, 0));
        rows.sort(r.param("tnAscdesc").equals("1") ? order : order.reversed());
        String name = fileName(r);
        if (name != null && !rows.isEmpty()) {
            List<String> lines = new ArrayList<>();
            for (JSONObject g : rows) lines.add(g.getString("CACCOUNTCODE") + " " + g.getString("CACCOUNTNAME") + " " + String.format("%.2f", g.getDouble("BROKERAGE")));
            return file(r, name, lines);
        }
        JSONArray out = new JSONArray();
        for (JSONObject g : rows) {
            JSONArray names = g.names();
            for (int i = 0; i < names.length(); i++) if (g.get(names.getString(i)) instanceof Double) g.put(names.getString(i), String.format("%.2f", g.getDouble(names.getString(i))));
            out.put(g);
        }
        if (branchService) return gt(out).toString();
        // a drill-down (Filter: the long-pressed code) with nothing below it is answered as the drill-downs read it
        if (out.length() == 0 && !filter.isEmpty()) return "01~No Record Found";
        return "99~" + out.length() + "~" + gt(out) + "~" + String.format("%.2f~%.2f~%.2f", vol, gross, refund);
    }
}
