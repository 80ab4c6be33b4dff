// Stand-in back-office server: answers of the finance screens (ledger, trial balance, payments, documents).
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Request;
import server.StandInServer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in answers of the finance screens that are computed: the ledger's running balance, the
 * trial balance, family balances and delayed-payment interest all come from the ledger rows of
 * getFinancialStatement.json; documents (PDF/Excel, contract notes, Form 10DB, ITR) are made per
 * request and named in the reply sealed as AESUtils.dt reads them.
 */
public final class FinanceMethods {
    /** Interest charged on a debit balance, per year. */
    static final double RATE = 0.18;
    static final String[] MONTHS = {"NJANINTERESTBROK", "NFEBINTERESTBROK", "NMARINTERESTBROK", "NAPRINTBROK", "NMAYINTERESTBROK",
            "NJUNINTERESTBROK", "NJULINTERESTBROK", "NAUGINTERESTBROK", "NSEPINTERESTBROK", "NOCTINTERESTBROK", "NNOVINTERESTBROK", "NDECINTERESTBROK"};

    private FinanceMethods() {
    }

    // ---- helpers ----

    static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance(StandInServer.setting("mbos.cipher"));
        c.init(mode, new SecretKeySpec(StandInServer.setting("mbos.key").getBytes(StandardCharsets.UTF_8), StandInServer.setting("mbos.keyalg")),
                new IvParameterSpec(new byte[16]));
        return c;
    }

    /** The text as AESUtils.dt decrypts it. */
    static String seal(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A value the app sealed with AESUtils.et (text + "%NNN"), opened; else the value itself. */
    static String open(String value) {
        try {
            String s = new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
            return s.matches("(?s).*%\\d{3}") ? s.substring(0, s.length() - 4) : s;
        } catch (Exception e) {
            return value;
        }
    }

    /** dd/MM/yyyy or yyyy-MM-dd (a time part is ignored); null when empty. */
    static LocalDate date(String s) {
        s = s.trim();
        if (s.isEmpty()) return null;
        if (s.length() >= 10 && s.charAt(4) == '-') return LocalDate.parse(s.substring(0, 10));
        return LocalDate.parse(s, DateTimeFormatter.ofPattern("d/M/yyyy"));
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** A one-page PDF with the given lines, served at {url}files/<name>; returns "99~" + the sealed name. */
    static String document(Request r, String name, List<String> lines) throws Exception {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        text.append(" ET");
        String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        r.file(name, body.getBytes(StandardCharsets.US_ASCII));
        return "99~" + seal(name);
    }

    /** The shared-report notice when the user asked for e-mail/WhatsApp, else the document itself. */
    static String export(Request r, String title, JSONArray rows) throws Exception {
        if (r.param("lcEmailpdf").equals("Y") || r.param("lcWhatsappPDF").equals("Y")) {
            return "99~Report has been shared to your registered contact details";
        }
        List<String> lines = new ArrayList<>();
        lines.add(title + "  " + r.param("lcBranchId"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            StringBuilder line = new StringBuilder();
            for (String k : o.keySet()) line.append(o.get(k)).append("  ");
            lines.add(line.toString().trim());
        }
        String menu = menu(r);
        return document(r, menu.substring(0, menu.indexOf('~')).replace(" ", "") + "_" + System.nanoTime() + (menu.endsWith("~XLS") ? ".xls" : ".pdf"), lines);
    }

    /** The menu name, sent as lcMenuName (or lcMenuname by Illiquid Scrip Details). */
    static String menu(Request r) {
        return r.param("lcMenuName").isEmpty() ? r.param("lcMenuname") : r.param("lcMenuName");
    }

    static boolean exporting(Request r) {
        return menu(r).endsWith("~PDF") || menu(r).endsWith("~XLS");
    }

    /** The listing of the data file's matching rows, or those rows as a document when "~PDF"/"~XLS" is asked. */
    public static String report(Request r) throws Exception {
        if (!exporting(r)) return null;
        if (r.rows().length() == 0) return r.fill(r.data().optString("empty", "01~No Record Found"));
        return export(r, r.param("lcMenuName"), r.rows());
    }

    /** The ledger rows of one client, in date order. */
    static List<JSONObject> ledger(Request r, String client) throws Exception {
        JSONArray all = r.data("getFinancialStatement").getJSONArray("rows");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("CCLIENTCODE").equalsIgnoreCase(client.trim())) out.add(all.getJSONObject(i));
        }
        out.sort((a, b) -> a.optString("DDTOFTRAN").compareTo(b.optString("DDTOFTRAN")));
        return out;
    }

    static double amount(JSONObject row) {
        return row.optDouble("NDAMOUNT", 0) - row.optDouble("NCAMOUNT", 0);
    }

    /** Balance (debit positive) of the client's ledger up to and including the day. */
    static double balance(List<JSONObject> ledger, LocalDate upTo) {
        double b = 0;
        for (JSONObject row : ledger) if (upTo == null || !date(row.optString("DDTOFTRAN")).isAfter(upTo)) b += amount(row);
        return b;
    }

    static JSONObject client(Request r, String code) throws Exception {
        JSONArray clients = r.data("getRealFamilyBalance").getJSONArray("rows");
        for (int i = 0; i < clients.length(); i++) {
            if (clients.getJSONObject(i).getString("CCLIENTCODE").equalsIgnoreCase(code.trim())) return clients.getJSONObject(i);
        }
        return null;
    }

    // ---- ledger, family, trial balance ----

    /**
     * getFinancialStatement: the client's ledger between the dates (exchange and segment "ALL"
     * give all), an opening-balance row first when earlier entries exist, and each row's running
     * balance.
     */
    public static String getFinancialStatement(Request r) throws Exception {
        List<JSONObject> ledger = ledger(r, r.param("lcClientCode"));
        LocalDate from = date(r.param("lcStartTranDate")), to = date(r.param("lcEndTranDate"));
        String exch = r.param("lcExchangeCode").trim();
        JSONArray rows = new JSONArray();
        double running = 0;
        for (JSONObject row : ledger) {
            LocalDate d = date(row.getString("DDTOFTRAN"));
            if (from != null && d.isBefore(from)) {
                running += amount(row);
                continue;
            }
            if ((to != null && d.isAfter(to)) || (!exch.isEmpty() && !exch.equalsIgnoreCase(row.optString("CEXCHANGE", exch)))) continue;
            if (rows.length() == 0 && running != 0) {
                rows.put(new JSONObject().put("DDTOFTRAN", from + "T00:00:00").put("CVOUCHER", "OPENING").put("CDESCRIPT", "Opening Balance")
                        .put("NDAMOUNT", running > 0 ? fmt(running) : "0").put("NCAMOUNT", running < 0 ? fmt(-running) : "0").put("NRUNNINGBALANCE", fmt(running)));
            }
            running += amount(row);
            rows.put(new JSONObject(row.toString()).put("NRUNNINGBALANCE", fmt(running)));
        }
        if (rows.length() == 0) return "01~No Record Found";
        if (exporting(r)) return export(r, "Financial Statement " + r.param("lcClientCode"), rows);
        return "99~" + rows.length() + "~" + new JSONObject().put("GT", rows);
    }

    /**
     * getRealFamilyBalance: every member of the client's family with the ledger balance at the end
     * date; NFINALLEDBALANCE is the family's total.
     */
    public static String getRealFamilyBalance(Request r) throws Exception {
        JSONObject me = client(r, r.param("tcClientCode"));
        if (me == null) return "01~No Record Found";
        JSONArray clients = r.data().getJSONArray("rows"), rows = new JSONArray();
        double total = 0;
        for (int i = 0; i < clients.length(); i++) {
            JSONObject c = clients.getJSONObject(i);
            if (!c.getString("CFAMILY").equals(me.getString("CFAMILY"))) continue;
            double b = balance(ledger(r, c.getString("CCLIENTCODE")), date(r.param("tcEnddate")));
            total += b;
            rows.put(new JSONObject(c.toString()).put("NLEDBALANCE", fmt(b)));
        }
        for (int i = 0; i < rows.length(); i++) rows.getJSONObject(i).put("NFINALLEDBALANCE", fmt(total));
        if (exporting(r)) return export(r, "Real Family Balance " + me.getString("CFAMILY"), rows);
        return "99~" + new JSONObject().put("GT", rows);
    }

    /**
     * getTrialBalance: per client of the branch (on one exchange when lnIgnoreExchange is 1), the
     * opening balance before the start date, the debits and credits of the period and the closing
     * balance, from the ledger; then the totals of the net debits and net credits.
     */
    public static String getTrialBalance(Request r) throws Exception {
        LocalDate from = date(r.param("lcStartDate")), to = date(r.param("lcEndDate"));
        JSONArray clients = r.data("getRealFamilyBalance").getJSONArray("rows"), rows = new JSONArray();
        for (int i = 0; i < clients.length(); i++) {
            JSONObject c = clients.getJSONObject(i);
            String family = r.param("tcFamilyfilter").trim();
            if (!family.isEmpty() && !family.equalsIgnoreCase(c.getString("CFAMILY")) && !family.equalsIgnoreCase(c.getString("CCLIENTCODE"))) continue;
            if (family.isEmpty() && !r.param("lcBranchId").trim().equalsIgnoreCase(c.getString("BRCODE"))) continue;
            List<JSONObject> ledger = ledger(r, c.getString("CCLIENTCODE"));
            if (r.param("lnIgnoreExchange").equals("1") && !r.param("lcExchCode").trim().isEmpty()) {
                ledger.removeIf(row -> !row.optString("CEXCHANGE").equalsIgnoreCase(r.param("lcExchCode").trim()));
            }
            double open = from == null ? 0 : balance(ledger, from.minusDays(1)), dr = 0, cr = 0;
            for (JSONObject row : ledger) {
                LocalDate d = date(row.getString("DDTOFTRAN"));
                if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) {
                    dr += row.optDouble("NDAMOUNT", 0);
                    cr += row.optDouble("NCAMOUNT", 0);
                }
            }
            if (open == 0 && dr == 0 && cr == 0) continue;
            double close = open + dr - cr;
            rows.put(new JSONObject().put("CODE", c.getString("CCLIENTCODE")).put("ACCTNAME", c.getString("CCLIENTNAME")).put("CBRANCHCODE", c.getString("BRCODE"))
                    .put("OPENDR", fmt(Math.max(open, 0))).put("OPENCR", fmt(Math.max(-open, 0))).put("DRAMOUNT", fmt(dr)).put("CRAMOUNT", fmt(cr))
                    .put("DRNETFIG", fmt(Math.max(close, 0))).put("CRNETFIG", fmt(Math.max(-close, 0))));
        }
        if (r.param("lcMenuName").startsWith("Family wise Financial Balance") && r.param("tcFamilyfilter").trim().isEmpty()) rows = families(r, rows);
        if (exporting(r)) return rows.length() == 0 ? "01~No Record Found" : export(r, r.param("lcMenuName"), rows);
        double dr = 0, cr = 0;
        for (int i = 0; i < rows.length(); i++) {
            dr += rows.getJSONObject(i).getDouble("DRNETFIG");
            cr += rows.getJSONObject(i).getDouble("CRNETFIG");
        }
        return "99~" + rows.length() + "~" + new JSONObject().put("GT", rows) + "~" + fmt(dr) + "~" + fmt(cr);
    }

    /** The trial balance rows of the clients summed per family (the family's code and its members' names). */
    static JSONArray families(Request r, JSONArray clients) throws Exception {
        Map<String, JSONObject> by = new LinkedHashMap<>();
        for (int i = 0; i < clients.length(); i++) {
            JSONObject c = clients.getJSONObject(i);
            String family = client(r, c.getString("CODE")).getString("CFAMILY");
            JSONObject f = by.get(family);
            if (f == null) {
                by.put(family, new JSONObject(c.toString()).put("CODE", family));
                continue;
            }
            f.put("ACCTNAME", f.getString("ACCTNAME") + ", " + c.getString("ACCTNAME"));
            for (String k : new String[]{"OPENDR", "OPENCR", "DRAMOUNT", "CRAMOUNT", "DRNETFIG", "CRNETFIG"}) f.put(k, fmt(f.getDouble(k) + c.getDouble(k)));
        }
        JSONArray out = new JSONArray();
        for (JSONObject f : by.values()) {
            double net = f.getDouble("DRNETFIG") - f.getDouble("CRNETFIG"), open = f.getDouble("OPENDR") - f.getDouble("OPENCR");
            out.put(f.put("DRNETFIG", fmt(Math.max(net, 0))).put("CRNETFIG", fmt(Math.max(-net, 0))).put("OPENDR", fmt(Math.max(open, 0))).put("OPENCR", fmt(Math.max(-open, 0))));
        }
        return out;
    }

    // ---- delayed payment interest ----

    /** Days of the period on which the client's balance stayed the same, with that debit balance and its interest. */
    static JSONArray interest(List<JSONObject> ledger, LocalDate from, LocalDate to) throws Exception {
        JSONArray out = new JSONArray();
        LocalDate start = from;
        double b = balance(ledger, from);
        for (LocalDate d = from.plusDays(1); !d.isAfter(to.plusDays(1)); d = d.plusDays(1)) {
            double next = d.isAfter(to) ? Double.NaN : balance(ledger, d);
            if (next == b) continue;
            long days = ChronoUnit.DAYS.between(start, d);
            if (b > 0) {
                out.put(new JSONObject().put("DDATE", start.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).put("NDAYS", days)
                        .put("NBALANCE", fmt(b)).put("NINTEREST", fmt(b * RATE * days / 365)));
            }
            start = d;
            b = next;
        }
        return out;
    }

    /** getClientInterest: the day-wise break-up of one client's interest on debit balances. */
    public static String getClientInterest(Request r) throws Exception {
        JSONArray rows = interest(ledger(r, r.param("lcClientCode")), date(r.param("tcStartdate")), date(r.param("tcEnddate")));
        if (rows.length() == 0) return "01~No Record Found";
        return "99~" + rows.length() + "~" + new JSONObject().put("GT", rows);
    }

    /** getdelayaedchargescrossmonth: per client of the branch, the interest of each month and the total. */
    public static String getdelayaedchargescrossmonth(Request r) throws Exception {
        LocalDate from = date(r.param("tcStartdate")), to = date(r.param("tcEnddate"));
        JSONArray clients = r.data("getRealFamilyBalance").getJSONArray("rows"), rows = new JSONArray();
        for (int i = 0; i < clients.length(); i++) {
            JSONObject c = clients.getJSONObject(i);
            if (!r.param("lcBranchId").trim().equalsIgnoreCase(c.getString("BRCODE"))) continue;
            JSONArray days = interest(ledger(r, c.getString("CCLIENTCODE")), from, to);
            if (days.length() == 0) continue;
            Map<String, Double> month = new LinkedHashMap<>();
            double total = 0;
            for (int j = 0; j < days.length(); j++) {
                JSONObject d = days.getJSONObject(j);
                LocalDate day = date(d.getString("DDATE"));
                // Each day of the stretch is charged in its own month.
                for (int k = 0; k < d.getInt("NDAYS"); k++) {
                    double one = d.getDouble("NBALANCE") * RATE / 365;
                    month.merge(MONTHS[day.plusDays(k).getMonthValue() - 1], one, Double::sum);
                    total += one;
                }
            }
            JSONObject row = new JSONObject().put("CCLIENTCODE", c.getString("CCLIENTCODE")).put("CCLIENTNAME", c.getString("CCLIENTNAME")).put("NINTEREST", fmt(total));
            for (String m : MONTHS) row.put(m, fmt(month.getOrDefault(m, 0.0)));
            rows.put(row);
        }
        if (rows.length() == 0) return "01~No Record Found";
        if (exporting(r)) return export(r, "Delayed Payment Charges", rows);
        return "99~" + rows.length() + "~" + new JSONObject().put("GT", rows);
    }

    // ---- trades and documents ----

    /** getCashTrades / getDerivativeTrades: the day's trades in the order asked ("Time" or scrip name), or their document. */
    public static String trades(Request r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < r.rows().length(); i++) list.add(r.rows().getJSONObject(i));
        String key = r.param("tcOrderBy").equalsIgnoreCase("Time") ? "CTRADETIME" : "CSCRIPNAME";
        list.sort((a, b) -> a.optString(key).compareTo(b.optString(key)));
        JSONArray rows = new JSONArray(list);
        if (rows.length() == 0) return "01~No Record Found";
        if (exporting(r)) return export(r, r.param("lcMenuName"), rows);
        return "99~" + rows.length() + "~" + new JSONObject().put("GT", rows);
    }

    /**
     * GetLedgerPosition: the branch's client positions dated on or before tcTrandate, ordered by the chosen column
     * ("Account Name", "Final Debit" or "Final Credit"), ascending unless tcAscdesc is "desc". The list and its PDF/Excel
     * export send the same request, so the answer carries both: "99~<sealed file name>~{"GT":[..]}" ("99~0~" when none).
     */
    public static String GetLedgerPosition(Request r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < r.rows().length(); i++) list.add(r.rows().getJSONObject(i));
        String order = r.param("tcSortorder");
        String key = order.contains("Debit") ? "Debit Balance" : order.contains("Credit") ? "Credit Balance" : "Client Name";
        list.sort((a, b) -> key.equals("Client Name") ? a.optString(key).compareTo(b.optString(key)) : Double.compare(a.optDouble(key), b.optDouble(key)));
        if (r.param("tcAscdesc").equalsIgnoreCase("desc")) java.util.Collections.reverse(list);
        if (list.isEmpty()) return "99~0~";
        List<String> lines = new ArrayList<>(List.of("Expected Pay-In/Pay-Out " + r.param("lcBranchId") + " as on " + r.param("tcTrandate")));
        for (JSONObject o : list) lines.add(o.getString("Client Code") + "  " + o.getString("Client Name") + "  " + o.getString("Ledger Balance"));
        return document(r, "ExpectedPayinPayout_" + r.param("lcBranchId").trim() + ".pdf", lines) + "~" + new JSONObject().put("GT", new JSONArray(list));
    }

    /** The contract note of getContractNoteList.json with the number asked for, or null. */
    static JSONObject contract(Request r) throws Exception {
        JSONArray all = r.data("getContractNoteList").getJSONArray("rows");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("CCONTRACTNO").equals(r.param("lcContractNo"))) return all.getJSONObject(i);
        }
        return null;
    }

    /** getContractNote: the contract note as a PDF named after its number. */
    public static String getContractNote(Request r) throws Exception {
        JSONObject c = contract(r);
        if (c == null) return "01~Contract note not found";
        return document(r, "CN_" + c.getString("CCONTRACTNO").replace("/", "_") + ".pdf", List.of("Contract Note " + c.getString("CCONTRACTNO"),
                c.getString("CCLIENTCODE") + " " + c.getString("CCLIENTNAME"), "Trade date " + c.getString("DTRANDATE") + "  " + c.getString("CEXCHANGE"),
                "Net amount " + c.getString("NNETAMOUNT")));
    }

    /** sendContractNote: the note is mailed to the client's registered address. */
    public static String sendContractNote(Request r) throws Exception {
        JSONObject c = contract(r);
        if (c == null) return "01~Contract note not found";
        return "99~Contract note " + c.getString("CCONTRACTNO") + " has been sent to " + c.getString("CEMAIL");
    }

    /** getForm10DBDetails: the client's Form 10DB (STT paid) for the period as a PDF. */
    public static String getForm10DBDetails(Request r) throws Exception {
        if (r.rows().length() == 0) return "01~No Record Found";
        double stt = 0;
        for (int i = 0; i < r.rows().length(); i++) stt += r.rows().getJSONObject(i).getDouble("NSTT");
        String client = r.param("lcClientCode");
        return document(r, "Form10DB_" + client + ".pdf", List.of("Form 10DB", "Client " + client, "Period " + r.param("lcStartDate") + " to " + r.param("lcEndDate"),
                "Securities transaction tax " + fmt(stt)));
    }

    /** sendForm10DB: the previewed file is mailed to the client. */
    public static String sendForm10DB(Request r) throws Exception {
        if (r.param("lcFileName").isEmpty()) return "01~Please preview the Form 10DB before sending";
        return "99~Form 10DB has been sent to the registered email of " + r.param("lcClientCode");
    }

    /** getITRreport: the client's capital gain statement of the financial year as a PDF. */
    public static String getITRreport(Request r) throws Exception {
        if (r.rows().length() == 0) return "01~No Record Found";
        List<String> lines = new ArrayList<>(List.of("ITR Return " + r.param("lcFinancialYear"), "Client " + r.param("lcClientCode")));
        double gain = 0;
        for (int i = 0; i < r.rows().length(); i++) {
            JSONObject o = r.rows().getJSONObject(i);
            lines.add(o.getString("CSCRIPNAME") + "  " + o.getString("CTERM") + "  " + o.getString("NGAIN"));
            gain += o.getDouble("NGAIN");
        }
        lines.add("Total gain " + fmt(gain));
        return document(r, "ITR_" + r.param("lcClientCode") + "_" + r.param("lcFinancialYear") + ".pdf", lines);
    }

    // ---- payment requests ----

    @SuppressWarnings("unchecked")
    static List<JSONObject> requests(Request r) {
        return (List<JSONObject>) r.store().computeIfAbsent("finance.paymentRequests", k -> new ArrayList<JSONObject>());
    }

    /**
     * getPaymentstatus: the client's balances today, T+1 and T+2 (credit negative) with the amount
     * already requested, then banks (the account number sealed, as the screen opens it with AESUtils.dt),
     * payment modes and the firm's bank, "~" separated.
     */
    public static String getPaymentstatus(Request r) throws Exception {
        String code = r.param("tcClientcode");
        JSONObject c = client(r, code);
        if (c == null) return "01~No Record Found";
        double bal = balance(ledger(r, code), null), requested = 0;
        for (JSONObject q : requests(r)) if (q.getString("client").equalsIgnoreCase(code)) requested += q.getDouble("amount");
        JSONObject b = new JSONObject().put("NFINAMT", fmt(bal + requested)).put("NFINAMT1", fmt(bal + requested)).put("NFINAMT2", fmt(bal + requested))
                .put("NAMOUNTREQ", seal(fmt(requested))).put("nToken", String.valueOf(1000 + requests(r).size()));
        JSONObject bank = new JSONObject().put("BANKNAME", c.getString("BANKNAME")).put("BANKCODE", c.getString("BANKCODE"))
                .put("BANKACCOUNTNUMBER", seal(c.getString("BANKACCOUNTNUMBER"))).put("CIFSCCODE", c.getString("CIFSCCODE"));
        JSONArray modes = new JSONArray().put(new JSONObject().put("STR1", "NEFT")).put(new JSONObject().put("STR1", "RTGS")).put(new JSONObject().put("STR1", "IMPS"));
        return "99~1~" + new JSONObject().put("GT", new JSONArray().put(b)) + "~" + new JSONObject().put("GT", new JSONArray().put(bank)) + "~~"
                + new JSONObject().put("GT", modes) + "~" + new JSONObject().put("GT", new JSONArray().put(new JSONObject().put("CFIRMBANK", "HDFC0001")));
    }

    /** setPayementDetails: "token|bank|client|amount|firm bank|mode|account|ifsc" (client, amount, account sealed) is kept as a pending request. */
    public static String setPayementDetails(Request r) throws Exception {
        String[] f = r.param("lcRecordString").split("\\|", -1);
        double amount = Double.parseDouble(open(f[3]));
        JSONObject c = client(r, open(f[2]));
        if (c == null) return "01~Invalid client";
        double available = -balance(ledger(r, open(f[2])), null);
        for (JSONObject q : requests(r)) if (q.getString("client").equalsIgnoreCase(open(f[2]))) available -= q.getDouble("amount");
        if (amount > available) return "01~Requested amount exceeds the available balance";
        requests(r).add(new JSONObject().put("token", f[0]).put("client", c.getString("CCLIENTCODE")).put("amount", amount).put("bank", f[1]).put("mode", f[5])
                .put("account", open(f[6])).put("ifsc", f.length > 7 ? f[7] : "").put("user", r.param("lcUserName")).put("date", LocalDate.now() + "T00:00:00"));
        return "99~Payment request " + f[0] + " of " + fmt(amount) + " saved";
    }

    /**
     * getPaymentRequeststatus: the client's requests in the chosen status ("ALL" for every one); saved ones are pending.
     * "99~<sealed file name>~{"GT":[..]}": the PDF/Excel send the same request as the list.
     */
    public static String getPaymentRequeststatus(Request r) throws Exception {
        String status = r.param("tcPaymentstatus").trim(), code = r.param("tcClientcode").trim();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < r.rows().length(); i++) rows.put(r.rows().getJSONObject(i));
        for (JSONObject q : requests(r)) {
            if (!code.isEmpty() && !q.getString("client").equalsIgnoreCase(code)) continue;
            if (!status.isEmpty() && !status.equalsIgnoreCase("ALL") && !status.equalsIgnoreCase("PENDING-IN PROCESS")) continue;
            rows.put(new JSONObject().put("NTOKENNUMBER", q.getString("token")).put("CSTATUS", "PENDING-IN PROCESS").put("NAMOUNTREQUESTED", fmt(q.getDouble("amount")))
                    .put("NAPPROVEDCREDIT", "0.00").put("CBANKMODEOFTRANSFER", q.getString("mode")).put("BANKNAME", q.getString("bank")).put("CBANKCODE", q.getString("bank"))
                    .put("CBANKACCOUNTNUMBER", q.getString("account")).put("CIFSCCODE", q.getString("ifsc")).put("DREQUESTDATE", q.getString("date"))
                    .put("DAPPROVEDDATE", "").put("CREQUESTEDBY", q.getString("user")).put("CACCEPTEDMODE", "").put("CVOUCHERNUMBER", "").put("CREALIZATIONSTATUS", "")
                    .put("CSOURCE", "Branch App").put("CAPPROVEDBY", "").put("CUSERNOTES", "").put("CENTRYDONEAT", "Branch"));
        }
        if (rows.length() == 0) return "01~No Record Found";
        // The list and its PDF/Excel send the same request: field 1 names the document (sealed, as DownloadDoc opens it).
        List<String> lines = new ArrayList<>(List.of("Payment requests " + code + " " + status));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            lines.add(o.getString("NTOKENNUMBER") + "  " + o.getString("CSTATUS") + "  " + o.getString("NAMOUNTREQUESTED"));
        }
        String file = document(r, "PaymentStatus_" + code.replaceAll("[^A-Za-z0-9]", "") + ".pdf", lines);
        // The token, amount and bank details travel sealed, as the screen opens them with AESUtils.dt.
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            for (String k : new String[]{"NTOKENNUMBER", "NAMOUNTREQUESTED", "CBANKACCOUNTNUMBER", "CBANKCODE"}) o.put(k, seal(o.getString(k)));
        }
        return file + "~" + new JSONObject().put("GT", rows);
    }
}
