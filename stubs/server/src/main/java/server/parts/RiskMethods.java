// Stand-in back-office server: answers of the margin, risk and live-scenario screens.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in back-office answers of the margin and risk screens (span margin, shortfall, limits,
 * live statistics, Rakshak, NBFC funding, pledge) that are computed rather than listed as rows.
 */
public final class RiskMethods {
    private RiskMethods() {
    }

    /** A one-page PDF naming the report, served under its name: "99~<sealed name>~", the name as DownloadDoc.DownPdf opens it. */
    static String pdf(Request r, String name, String title) throws Exception {
        String text = "BT /F1 12 Tf 40 800 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        r.file(name, body.getBytes(StandardCharsets.US_ASCII));
        return "99~" + FinanceMethods.seal(name) + "~";
    }

    /** "~PDF" / "~XLS" at the end of lcMenuName asks for the report as a file: "99~<sealed name>~". */
    static String download(Request r, String code) throws Exception {
        String menu = r.param("lcMenuName");
        if (!menu.endsWith("~PDF") && !menu.endsWith("~XLS")) return null;
        if (r.rows().length() == 0) return r.fill(r.data().optString("empty", "01~No Record Found"));
        String base = menu.split("~")[0].replace(" ", "") + (code.isEmpty() ? "" : "_" + code);
        return pdf(r, base + (menu.endsWith("~PDF") ? ".pdf" : ".xls"), menu.split("~")[0] + " " + code);
    }

    static double num(JSONObject o, String k) {
        return o.optDouble(k, 0);
    }

    static String fmt(double d) {
        return String.format("%.2f", d);
    }

    /** Spanconcentration, getPledgerepledgevalue, getProbableShortage: the matching rows, or the file ("~PDF"/"~XLS"). */
    public static String download(Request r) throws Exception {
        return download(r, r.param("tcClientcode").trim());
    }

    /**
     * getSpanMarginBreakup: client mode (tnAngleselection 1) lists the client's F&O codes, scrip
     * mode (2) the clients holding the scrip; the differences are current minus previous.
     */
    public static String getSpanMarginBreakup(Request r) throws Exception {
        boolean scrip = r.param("tnAngleselection").equals("2");
        String code = scrip ? r.param("lcScripCode") : r.param("lcClientCode");
        JSONArray all = r.data().getJSONArray("rows"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (!o.getString(scrip ? "CSCRIPCODE" : "CCLIENTCODE").equalsIgnoreCase(code.trim())) continue;
            JSONObject row = new JSONObject();
            row.put("CCODE", o.getString(scrip ? "CCLIENTCODE" : "CSCRIPCODE"));
            row.put("CNAME", o.getString(scrip ? "CCLIENTNAME" : "CSCRIPNAME"));
            row.put("CEXCHANGE", o.getString("CEXCHANGE"));
            double ps = num(o, "NPREVSPAN"), s = num(o, "NSPANMARGIN"), pm = num(o, "NPREVMVM"), m = num(o, "NMVMMARGIN");
            row.put("NPREVSPAN", fmt(ps)).put("NSPANMARGIN", fmt(s)).put("NSPANDIFF", fmt(s - ps));
            row.put("NPREVMVM", fmt(pm)).put("NMVMMARGIN", fmt(m)).put("NMVMDIFF", fmt(m - pm));
            row.put("NPREVTOTAL", fmt(ps + pm)).put("NTOTALMARGIN", fmt(s + m)).put("NNETDIFF", fmt(s + m - ps - pm));
            out.put(row);
        }
        if (out.length() == 0) return "01~No Record Found";
        String menu = r.param("lcMenuName");
        if (menu.endsWith("~PDF") || menu.endsWith("~XLS")) {
            return pdf(r, "SpanMargin_" + code.trim() + (menu.endsWith("~PDF") ? ".pdf" : ".xls"), menu.split("~")[0] + " " + code);
        }
        return "99~~" + new JSONObject().put("GT", out);
    }

    /** Sebimtfctrl: "99~<count>~~{breakup}", a count of 0 meaning no record. */
    public static String Sebimtfctrl(Request r) throws Exception {
        return "99~" + r.rows().length() + "~~" + new JSONObject().put("GT", r.rows());
    }

    /**
     * Livestatistics: five "|"-separated parts (branch, region, zone, family, introducer), each
     * "99~<count>~{rows}~<cash time>~<cash %>~<fo time>~<fo %>~<turnover>~<trades>", of the rows of
     * the firm (tcFirmfilter), the day (tcStartDate; a row's DAYSAGO counts back from today) and the
     * branch (lcBranchId; HO sees every branch).
     */
    public static String Livestatistics(Request r) throws Exception {
        String branch = r.param("lcBranchId").trim();
        java.time.LocalDate day = HoldingsMethods.date(r.param("tcStartDate"));
        for (int i = r.rows().length() - 1; i >= 0; i--) {
            JSONObject o = r.rows().getJSONObject(i);
            if ((!branch.isEmpty() && !branch.equalsIgnoreCase("HO") && !o.getString("BRANCH").equalsIgnoreCase(branch))
                    || (day != null && !HoldingsMethods.day(o).equals(day))) r.rows().remove(i);
        }
        String[][] keys = {{"B", "CBRANCHCODE", "CBRANCHNAME"}, {"R", "CROCODE", "CRONAME"}, {"Z", "CZOCODE", "CZONAME"},
                {"F", "CFAMILYCODE", "CFAMILYNAME"}, {"I", "CINTRODUCERCODE", "CINTRODUCERNAME"}};
        JSONObject d = r.data();
        List<String> parts = new ArrayList<>();
        for (String[] k : keys) {
            JSONArray rows = new JSONArray();
            double turn = 0, trades = 0;
            for (int i = 0; i < r.rows().length(); i++) {
                JSONObject o = new JSONObject(r.rows().getJSONObject(i).toString());
                if (!o.getString("LEVEL").equals(k[0])) continue;
                o.put(k[1], o.remove("CODE")).put(k[2], o.remove("NAME"));
                turn += num(o, "NTOTALTURNOVER");
                trades += num(o, "NTOTALTRADES");
                rows.put(o);
            }
            parts.add("99~" + rows.length() + "~" + new JSONObject().put("GT", rows) + "~" + d.optString("cashTime") + "~" + d.optString("cashPer")
                    + "~" + d.optString("foTime") + "~" + d.optString("foPer") + "~" + fmt(turn) + "~" + fmt(trades));
        }
        return String.join("|", parts);
    }

    /**
     * getExchangeObligation: per exchange, the obligation, MTM, premium and turnovers of the day
     * (lcTransactionDate; a row's DAYSAGO counts back from today) and branch (lcBranchCode; HO sees
     * every branch): "99~{exchanges}~{pay in, pay out}~<obligation>~<MTM>~<premium>~<turnover>~<retail>~<institutional>".
     */
    public static String getExchangeObligation(Request r) throws Exception {
        String branch = r.param("lcBranchCode").trim();
        java.time.LocalDate day = HoldingsMethods.date(r.param("lcTransactionDate"));
        String[] keys = {"OBLIGATION", "FUTMTM", "PREMIUM", "TURNOVER", "RETAILTURNOVER", "INSTTURNOVER"};
        java.util.Map<String, JSONObject> byExch = new java.util.LinkedHashMap<>();
        double[] total = new double[keys.length];
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject o = r.rows().getJSONObject(i);
            if ((!branch.isEmpty() && !branch.equalsIgnoreCase("HO") && !o.getString("BRANCH").equalsIgnoreCase(branch))
                    || (day != null && !HoldingsMethods.day(o).equals(day))) continue;
            JSONObject e = byExch.computeIfAbsent(o.getString("EXCHANGE"), k -> new JSONObject());
            e.put("EXCHANGE", o.getString("EXCHANGE"));
            for (int k = 0; k < keys.length; k++) {
                e.put(keys[k], fmt(num(e, keys[k]) + num(o, keys[k])));
                total[k] += num(o, keys[k]);
            }
        }
        if (byExch.isEmpty()) return "01~No Record Found";
        double in = 0, out = 0;
        for (JSONObject e : byExch.values()) {
            if (num(e, "OBLIGATION") < 0) in += num(e, "OBLIGATION");
            else out += num(e, "OBLIGATION");
        }
        JSONArray pay = new JSONArray().put(new JSONObject().put("PARTICULAR", "Pay In").put("AMOUNT1", fmt(in)).put("AMOUNT2", fmt(0)))
                .put(new JSONObject().put("PARTICULAR", "Pay Out").put("AMOUNT1", fmt(0)).put("AMOUNT2", fmt(out)));
        StringBuilder b = new StringBuilder("99~").append(gt(new JSONArray(byExch.values()))).append('~').append(gt(pay));
        for (double t : total) b.append('~').append(fmt(t));
        return b.toString();
    }

    /**
     * GetClientLimitRequest: "99~{pending}~<limit label>~...~{history}" (19 fields); requests
     * made through SetLimitRequest during the server's life are added as pending.
     */
    public static String GetClientLimitRequest(Request r) throws Exception {
        String client = r.param("cClientCode").trim();
        JSONArray pending = new JSONArray(), history = new JSONArray();
        JSONArray all = new JSONArray(r.rows().toString());
        Object made = r.store().get("limit:" + client.toUpperCase());
        for (int i = 0; made != null && i < ((JSONArray) made).length(); i++) all.put(((JSONArray) made).get(i));
        double approved = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (!o.getString("CLIENTCODE").equalsIgnoreCase(client)) continue;
            (o.optString("APPROVEDBY").isEmpty() ? pending : history).put(o);
            approved += num(o, "APPROVEDLIMIT");
        }
        String[] f = new String[19];
        java.util.Arrays.fill(f, "");
        f[0] = "99";
        f[1] = new JSONObject().put("GT", pending).toString();
        f[2] = "Approved Limit : " + fmt(approved);
        f[18] = new JSONObject().put("GT", history).toString();
        return String.join("~", f);
    }

    /** SetLimitRequest: keeps the request as pending for the client, one per selected limit type. */
    public static String SetLimitRequest(Request r) throws Exception {
        String client = r.param("cClientCode").trim(), amount = r.param("nAdHocLimit").trim();
        if (client.isEmpty() || r.param("lcLimitType").isEmpty()) return "01~Please select the limit type";
        if (num(new JSONObject().put("a", amount), "a") <= 0) return "01~Limit Amount should be greater than zero";
        JSONArray made = (JSONArray) r.store().computeIfAbsent("limit:" + client.toUpperCase(), k -> new JSONArray());
        for (String type : r.param("lcLimitType").split("~")) {
            if (type.trim().isEmpty()) continue;
            made.put(new JSONObject().put("CLIENTCODE", client.toUpperCase()).put("CLIENTNAME", "").put("BRANCHCODE", r.param("lcBranchId"))
                    .put("LIMITTYPE", type.split("\\|")[0]).put("LIMITREQUESTED", amount).put("LIMITNOTES", r.param("ModeOper"))
                    .put("REQUESTEDBY", r.user() == null ? "" : r.user()).put("TOKENNUMBER", "T" + (100 + made.length())));
        }
        return "99~Limit request submitted for " + client.toUpperCase();
    }

    /** UpdatePoatoMarginPledge: each "client~scrip~isin~dpcode~dpid~date~qty~poa~name" entry needs 0 < qty <= POA stock. */
    public static String UpdatePoatoMarginPledge(Request r) throws Exception {
        String file = r.param("tcMarginreqfile");
        int n = 0;
        for (String e : file.split("\\|")) {
            String[] f = e.split("~", -1);
            if (f.length < 8) continue;
            double q = Double.parseDouble(f[6].isEmpty() ? "0" : f[6]);
            if (q > Double.parseDouble(f[7])) return "01~Pledge quantity of " + f[1] + " is more than POA stock";
            if (q > 0) n++;
        }
        if (r.param("tcPledgeeDpid").isEmpty()) return "01~Please select the pledgee";
        return n == 0 ? "01~Please enter quantity to pledge" : "99~Pledge request saved for " + n + " scrip(s)";
    }

    /** The rows of this method's data whose field equals the parameter (rows() when match is not used). */
    static JSONArray rowsOf(Request r, String field, String param) throws Exception {
        JSONArray all = r.data().getJSONArray("rows"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equalsIgnoreCase(r.param(param).trim())) out.put(all.getJSONObject(i));
        }
        return out;
    }

    static String gt(JSONArray rows) throws Exception {
        return new JSONObject().put("GT", rows).toString();
    }

    /**
     * ClientSnapShot: "99~{exchanges}~{cash}~{span}~{stock}~~{summary}~{summary}" of the client;
     * the summary's utilization is the total margin over the net margin.
     */
    public static String ClientSnapShot(Request r) throws Exception {
        JSONArray rows = rowsOf(r, "CLIENT", "lcClientCode");
        if (rows.length() == 0) return "01~No Record Found";
        JSONObject c = rows.getJSONObject(0), sum = new JSONObject(c.getJSONObject("SUMMARY").toString());
        double margin = 0;
        JSONArray ex = c.getJSONArray("EXCH");
        for (int i = 0; i < ex.length(); i++) margin += num(ex.getJSONObject(i), "TotalMargin");
        double net = num(sum, "NetMargin");
        sum.put("UtilOnNetMargin", fmt(margin)).put("Util", fmt(net == 0 ? 0 : margin * 100 / net));
        String s = gt(new JSONArray().put(sum));
        return "99~" + gt(ex) + "~" + gt(c.getJSONArray("CASH")) + "~" + gt(c.getJSONArray("SPAN")) + "~" + gt(c.getJSONArray("STOCK")) + "~~" + s + "~" + s;
    }

    /**
     * HO_ManagementDashboard: rows of the report code (Parameter) per exchange. Turnover and span
     * reports: "99~{client}~{branch}~{scrip}" (turnover: one row per exchange in the first). The list reports: one "~" segment per exchange
     * (OverAll, then each), for the tabbed ones once for gains (N3, or N6 for Prev. Span, at least
     * 0), once for losses and once for all, then "~|P_OverAll|P_..." naming the exchanges.
     */
    public static String HO_ManagementDashboard(Request r) throws Exception {
        String code = r.param("Parameter").trim();
        JSONArray all = r.data().getJSONArray("rows");
        List<String> exch = new ArrayList<>();
        exch.add("OverAll");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (!o.getString("REPORT").equals(code)) continue;
            mine.put(o);
            if (!exch.contains(o.getString("EXCH"))) exch.add(o.getString("EXCH"));
        }
        if (mine.length() == 0) return "01~No Record Found";
        if (code.equals("0") || code.equals("11")) {
            // Turnover: N1 the exchange, N2 cash, N3 derivative, N4 currency, N5 their total.
            for (int i = 0; code.equals("0") && i < mine.length(); i++) {
                JSONObject o = mine.getJSONObject(i);
                mine.put(i, new JSONObject(o.toString()).put("N5", fmt(num(o, "N2") + num(o, "N3") + num(o, "N4"))));
            }
            StringBuilder b = new StringBuilder("99");
            for (String level : new String[]{"C", "B", "S"}) {
                JSONArray part = new JSONArray();
                for (int i = 0; i < mine.length(); i++) if (mine.getJSONObject(i).optString("LEVEL", "C").equals(level)) part.put(mine.get(i));
                b.append('~').append(gt(part));
            }
            return b.toString();
        }
        boolean tabs = !code.equals("1") && !code.equals("2");
        StringBuilder b = new StringBuilder("99");
        for (int block = 0; block < (tabs ? 3 : 1); block++) {
            for (String e : exch) {
                JSONArray seg = new JSONArray();
                for (int i = 0; i < mine.length(); i++) {
                    JSONObject o = mine.getJSONObject(i);
                    double v = o.has("N6") ? num(o, "N6") : num(o, "N3");
                    if ((e.equals("OverAll") || o.getString("EXCH").equals(e)) && (!tabs || block == 2 || (block == 0) == (v >= 0))) seg.put(o);
                }
                b.append('~').append(gt(seg));
            }
        }
        b.append('~');
        for (String e : exch) b.append("|P_").append(e);
        return b.toString();
    }

    /** getNBFCFundingDetails: "99~{summary}~{funded scrips}" of the client, the summary summed from the scrips. */
    public static String getNBFCFundingDetails(Request r) throws Exception {
        JSONArray rows = rowsOf(r, "CCLIENTCODE", "lcClientCode");
        if (rows.length() == 0) return "01~No Record Found";
        JSONObject sum = new JSONObject(r.data().getJSONObject("limits").optJSONObject(r.param("lcClientCode").trim().toUpperCase()).toString());
        double stk = 0, app = 0;
        for (int i = 0; i < rows.length(); i++) {
            stk += num(rows.getJSONObject(i), "NTOTALSTK");
            app += num(rows.getJSONObject(i), "NTOTALAPPSTK");
        }
        sum.put("NTOTALSTK", fmt(stk)).put("NTOTALAPPSTK", fmt(app)).put("NTOTALUNAPPSTK", fmt(stk - app));
        return "99~" + gt(new JSONArray().put(sum)) + "~" + gt(rows);
    }

    /** getPoaPledgeDetails: "99~{the client's POA stocks}~{pledgees}". */
    public static String getPoaPledgeDetails(Request r) throws Exception {
        JSONArray rows = rowsOf(r, "CCLIENTCODE", "tcClientcode");
        if (rows.length() == 0) return "01~No POA stock found for the client";
        return "99~" + gt(rows) + "~" + gt(r.data().getJSONArray("pledgees"));
    }

    /** getRekycStatus: the period's ReKYC requests, "99~{pending}~{processed}". */
    public static String getRekycStatus(Request r) throws Exception {
        if (r.rows().length() == 0) return "01~No Record Found";
        JSONArray pending = new JSONArray(), done = new JSONArray();
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject o = r.rows().getJSONObject(i);
            (o.getString("CREQUESTSTATUS").equalsIgnoreCase("Pending") ? pending : done).put(o);
        }
        return "99~" + gt(pending) + "~" + gt(done);
    }
}
