// Stand-in back-office server: answers of the holdings, positions and stock screens.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Request;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in answers of the holdings screens (net outstanding, notional positions, delivery,
 * portfolio, profit and loss, stock reports). Every figure is computed from the base rows of the
 * data files: the positions of GlobalNetOutstandingPosition.json (client, scrip, segment, bought
 * and sold quantity and rate, market rate, days ago) and the rows of each report's own file.
 * Dates of the rows are "DAYSAGO" days before today, so the data stays inside the current year.
 * A report asked for with "~PDF"/"~XLS" gets its document (FinanceMethods.export).
 */
public final class HoldingsMethods {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private HoldingsMethods() {
    }

    // ---- helpers ----

    /** The date of a base row: DAYSAGO days before today. */
    static LocalDate day(JSONObject row) {
        return LocalDate.now().minusDays(row.optInt("DAYSAGO", 0));
    }

    /** A date parameter (dd/MM/yyyy or yyyy-MM-dd), or null when it is absent or not a date. */
    static LocalDate date(String value) {
        try {
            return FinanceMethods.date(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The row's day lies within the request's from/to parameters (either may be absent). */
    static boolean within(Request r, JSONObject row, String from, String to) {
        LocalDate d = day(row), f = date(r.param(from)), t = date(r.param(to));
        return (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }

    static boolean same(String a, String b) {
        return a.trim().equalsIgnoreCase(b.trim());
    }

    /** "99~Success~{GT}" of the rows, their document when exported, or the no-record message. */
    static String listing(Request r, JSONArray rows, String title) throws Exception {
        if (rows.length() == 0) return "01~No Record Found";
        if (FinanceMethods.exporting(r)) return FinanceMethods.export(r, title, rows);
        return "99~Success~" + new JSONObject().put("GT", rows);
    }

    /**
     * The positions of the segment ("C" cash, "D" derivative, null both) whose client or scrip is
     * the code, or whose family is, on the family screens (a menu name with "Family").
     */
    static JSONArray positions(Request r, String segment, String code) throws Exception {
        JSONArray all = r.data("GlobalNetOutstandingPosition").getJSONArray("rows"), out = new JSONArray();
        boolean family = r.param("lcMenuName").contains("Family");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if ((segment == null || same(p.getString("SEG"), segment)) && (code.isEmpty() || same(p.getString("CLIENT"), code)
                    || family && same(p.getString("FAMILY"), code) || same(p.getString("SCRIP"), code))) out.put(p);
        }
        return out;
    }

    static String name(Request r, String client) throws Exception {
        JSONArray c = r.data("getClientList").getJSONArray("rows");
        for (int i = 0; i < c.length(); i++) if (same(c.getJSONObject(i).getString("OOWNCODE"), client)) return c.getJSONObject(i).getString("FIBSACCT");
        return "";
    }

    /**
     * Every figure the position screens read, from one base position: net = bought - sold, the
     * outstanding at the buy rate, realized = sold x (sell rate - buy rate), unrealized = net x
     * (market - buy rate). On a scrip screen (the code is the scrip) the row is named by its client.
     */
    static JSONObject position(Request r, JSONObject p, boolean byClient) throws Exception {
        double bq = p.getDouble("BQTY"), br = p.getDouble("BRATE"), sq = p.getDouble("SQTY"), sr = p.getDouble("SRATE"),
                mkt = p.getDouble("MKT"), net = bq - sq, realized = sq * (sr - br), unrealized = net * (mkt - br);
        String client = p.getString("CLIENT"), cname = name(r, client), date = day(p).format(DMY);
        JSONObject o = new JSONObject();
        o.put("CSCRIPCODE", byClient ? client : p.getString("SCRIP")).put("CSCRIPNAME", byClient ? cname : p.getString("SCRIPNAME"));
        o.put("CCLIENTCODE", client).put("FIBSACCT", cname).put("CORIGINALCLIENTCODE", client).put("CORIGINALCLIENTNAME", cname);
        o.put("CEXCHCODE", p.getString("EXCH")).put("CBOOKTYPE", p.getString("BOOK")).put("NSETTLEMENT", p.getString("SETT"))
                .put("NVALLAN", p.getString("SETT")).put("NPRODUCTCODE", "1").put("DTRANSACTIONDATE", date).put("DLASTUPDATEDATE", date);
        o.put("COPTIONTYPE", p.optString("OPT")).put("NSTRIKEPRICE", p.optString("STRIKE", "0")).put("DEXPIRYDATE", p.optString("EXPIRY"));
        o.put("NPURCHQTY", bq).put("NPAVERAGE", br).put("NPURCHAVG", br).put("NPURCHVALUE", FinanceMethods.fmt(bq * br));
        o.put("NSALESQTY", sq).put("NSAVERAGE", sr).put("NSALESAVG", sr).put("NSALESVALUE", FinanceMethods.fmt(sq * sr));
        o.put("NNETQTY", net).put("NNETAVERAGE", net == 0 ? 0 : br).put("NNETAVG", net == 0 ? 0 : br).put("NNETVALUE", FinanceMethods.fmt(bq * br - sq * sr));
        o.put("NMARKET", mkt).put("NMARKETRATE", mkt).put("NMARKVALUE", FinanceMethods.fmt(net * mkt)).put("NMARKETVALUE", FinanceMethods.fmt(net * mkt));
        o.put("NOSSTOCK", net).put("NOSSTOCKAVG", br).put("NOSSTOCKVALUE", FinanceMethods.fmt(net * br));
        o.put("NPROLOSS", FinanceMethods.fmt(realized + unrealized)).put("NPROFITLOSS", FinanceMethods.fmt(realized))
                .put("NUNREALPRLO", FinanceMethods.fmt(unrealized)).put("NOVERALLPRLO", FinanceMethods.fmt(realized + unrealized))
                .put("NTODAYPROLOSS", FinanceMethods.fmt(net * (mkt - p.getDouble("PREV"))));
        o.put("N52WEEKHIGH", FinanceMethods.fmt(mkt * 1.25)).put("N52WEEKLOW", FinanceMethods.fmt(mkt * 0.8))
                .put("NHIGHPRICE", FinanceMethods.fmt(Math.max(mkt, p.getDouble("PREV")))).put("NLOWPRICE", FinanceMethods.fmt(Math.min(mkt, p.getDouble("PREV"))));
        o.put("NNOOFTRADES", (bq > 0 ? 1 : 0) + (sq > 0 ? 1 : 0)).put("NVOLTRADEDTODAY", bq + sq).put("NBFQTY", 0).put("NBFVALUE", "0.00");
        return o;
    }

    /** Cash or derivative, as the menu name or toolbar title sent with the request says. */
    static String segment(Request r) {
        return r.param("lcMenuName").contains("Derivative") ? "D" : "C";
    }

    // ---- net outstanding ----

    /**
     * Global net outstanding of a client (a scrip on the Scrip screens, a family on the Family
     * screens): its positions of the period in the chosen exchange, narrowed to the scrip a row
     * long-press picked (lcScripFilter).
     */
    public static String GlobalNetOutstandingPosition(Request r) throws Exception {
        String code = r.param("lcClientCode"), scrip = r.param("lcScripFilter").trim();
        JSONArray found = positions(r, segment(r), code), out = new JSONArray();
        for (int i = 0; i < found.length(); i++) {
            JSONObject p = found.getJSONObject(i);
            boolean exch = r.param("lnEntireExch").equals("1") || r.param("lcExchangecode").isEmpty() || same(r.param("lcExchangecode"), p.getString("EXCH"));
            if (exch && within(r, p, "lcStartDate", "lcEndDate") && (scrip.isEmpty() || same(scrip, p.getString("SCRIP"))))
                out.put(position(r, p, same(code, p.getString("SCRIP"))));
        }
        return listing(r, out, r.param("lcMenuName"));
    }

    /**
     * Notional cash (NCS) or derivative (NDS) position of a client as on the transaction date:
     * "Net Outstanding" keeps the open positions only. An export answers "99~PDF~file".
     */
    public static String Netoutstandingposition(Request r) throws Exception {
        String code = r.param("lcClientCode");
        LocalDate on = date(r.param("lcTranDate"));
        JSONArray found = positions(r, segment(r), code), out = new JSONArray();
        for (int i = 0; i < found.length(); i++) {
            JSONObject p = found.getJSONObject(i);
            boolean open = p.getDouble("BQTY") != p.getDouble("SQTY") || !r.param("lcOutputCriteria").equals("Net Outstanding");
            if (open && (on == null || !day(p).isAfter(on))) out.put(position(r, p, same(code, p.getString("SCRIP"))));
        }
        String answer = listing(r, out, r.param("lcMenuName"));
        return FinanceMethods.exporting(r) && answer.startsWith("99~") ? "99~" + (r.param("lcMenuName").endsWith("~XLS") ? "XLS~" : "PDF~") + answer.substring(3) : answer;
    }

    // ---- delivery ----

    /** Delivery figures of one cash position: opening stock plus bought less sold, valued at market. */
    static JSONObject delivery(JSONObject p) throws Exception {
        double open = p.optDouble("OPENQTY", 0), bq = p.getDouble("BQTY"), sq = p.getDouble("SQTY"), mkt = p.getDouble("MKT"), net = open + bq - sq;
        JSONObject o = new JSONObject().put("CSCRIPCODE", p.getString("SCRIP")).put("CSHORTSCRIP", p.getString("SCRIPNAME"))
                .put("CNSESYMBOL", p.getString("SYMBOL")).put("CBSESCRIPCODE", p.getString("SCRIP")).put("CISINCODE", p.getString("ISIN"));
        o.put("NOPENINGQTY", open).put("NPURCHQTY", bq).put("NSOLDQTY", sq).put("NPURCHDELIVERED", 0).put("NSALESDELIVERED", 0)
                .put("NTODEL", sq).put("NTOREC", bq).put("NNETSTOCK", net).put("NBENQTY", open).put("NPOASTOCK", net - open)
                .put("NGROSSPOAQTY", net - open).put("NFREEPOAQTY", net - open).put("NMARGINQTY", 0).put("NAPPROVED", "Y").put("NILLIQUID", "N")
                .put("NVALFACTOR", "0.80").put("NMARKETRATE", mkt).put("NNETSTOCKVALUE", FinanceMethods.fmt(net * mkt))
                .put("NNETSTOCKBVALUE", FinanceMethods.fmt(net * mkt * 0.8));
        return o;
    }

    /** Ultimate (net final) delivery of a client's cash positions. */
    public static String NetFinalDelivery(Request r) throws Exception {
        JSONArray found = positions(r, "C", r.param("lcClientCode")), out = new JSONArray();
        for (int i = 0; i < found.length(); i++) out.put(delivery(found.getJSONObject(i)));
        return listing(r, out, r.param("lcMenuName"));
    }

    /** Delivery shortage of each cash position of a client (or of the scrip a long-press picked). */
    public static String Shortagedeliveries(Request r) throws Exception {
        JSONArray found = positions(r, "C", r.param("lcClientCode")), out = new JSONArray();
        for (int i = 0; i < found.length(); i++) {
            JSONObject p = found.getJSONObject(i);
            if (!r.param("tcScripfilter").trim().isEmpty() && !same(r.param("tcScripfilter"), p.getString("SCRIP"))) continue;
            double bq = p.getDouble("BQTY"), sq = p.getDouble("SQTY"), mkt = p.getDouble("MKT"), inward = Math.round(bq * 0.9), outward = sq;
            out.put(new JSONObject().put("CSCRIPCODE", p.getString("SCRIP")).put("CSCRIPNAME", p.getString("SCRIPNAME"))
                    .put("CEXCHCODE", p.getString("EXCH")).put("CBOOKTYPE", p.getString("BOOK")).put("NSETTLEMENT", p.getString("SETT"))
                    .put("CTRANSACTIONDATE", day(p).format(DMY)).put("NPRODUCTCODE", "1").put("TOTALINWARD", bq).put("TOTALOUTWARD", sq)
                    .put("NACTINWARD", inward).put("NACTOUTWARD", outward).put("DINWARD", inward).put("DOUTWARD", outward).put("PINWARD", 0)
                    .put("POUTWARD", 0).put("NMISMATCH", bq - inward).put("DELQTY", bq - inward).put("DELVALUE", FinanceMethods.fmt((bq - inward) * mkt)));
        }
        return listing(r, out, r.param("lcMenuName"));
    }

    // ---- portfolio ----

    /**
     * Portfolio of a client for the period: "99~Success~" then 2 summary, 3 sector and 4 scrip
     * allocation, 5 opening and statutory charges, 6 financial statement, 7 direct dividend, 8 cash
     * and 9 derivative cost; each field is {"GT":[...]}.
     */
    public static String getClientPortfolio(Request r) throws Exception {
        JSONArray cash = positions(r, "C", r.param("lcClientCode")), fo = positions(r, "D", r.param("lcClientCode"));
        if (cash.length() + fo.length() == 0) return "01~No Record Found";
        JSONArray scrips = new JSONArray(), costs = new JSONArray(), derivs = new JSONArray(), opening = new JSONArray(), dividend = new JSONArray();
        Map<String, Double> sectors = new LinkedHashMap<>();
        double total = 0, invested = 0, realized = 0;
        for (int i = 0; i < cash.length(); i++) total += delivery(cash.getJSONObject(i)).getDouble("NMARKETRATE") * delivery(cash.getJSONObject(i)).getDouble("NNETSTOCK");
        double share = total == 0 ? 0 : 100 / total;
        for (int i = 0; i < cash.length(); i++) {
            JSONObject p = cash.getJSONObject(i), d = delivery(p), pos = position(r, p, false);
            double value = d.getDouble("NNETSTOCK") * p.getDouble("MKT");
            sectors.merge(p.getString("SECTOR"), value, Double::sum);
            invested += p.getDouble("BQTY") * p.getDouble("BRATE");
            realized += pos.getDouble("NPROFITLOSS");
            scrips.put(new JSONObject().put("CSCRIPCODE", p.getString("SCRIP")).put("CSCRIPNAME", p.getString("SCRIPNAME")).put("NNETSTOCK", d.get("NNETSTOCK"))
                    .put("NMARKETRATE", p.get("MKT")).put("NNETSTOCKBVALUE", FinanceMethods.fmt(value)).put("CSECTORNAME", p.getString("SECTOR"))
                    .put("NSECTORPER", FinanceMethods.fmt(value * share)));
            costs.put(pos);
            opening.put(new JSONObject().put("CCLIENTCODE", p.getString("CLIENT")).put("CSCRIPCODE", p.getString("SCRIP")).put("CSCRIPNAME", p.getString("SCRIPNAME"))
                    .put("NOPENSTOCK", p.optDouble("OPENQTY", 0)).put("NMARKETRATE", p.get("MKT")).put("NSECAMOUNT", FinanceMethods.fmt(p.getDouble("BQTY") * p.getDouble("BRATE") * 0.001)));
            if (p.optDouble("OPENQTY", 0) > 0) dividend.put(new JSONObject().put("CSCRIPCODE", p.getString("SCRIP")).put("CSCRIPNAME", p.getString("SCRIPNAME"))
                    .put("DDATE", day(p).format(DMY)).put("NQUANTITY", p.getDouble("OPENQTY")).put("NRATE", "5.00")
                    .put("NAMOUNT", FinanceMethods.fmt(p.getDouble("OPENQTY") * 5)).put("CDPNAME", "CDSL").put("CDPID", "12081600"));
        }
        JSONArray sector = new JSONArray();
        for (Map.Entry<String, Double> e : sectors.entrySet()) sector.put(new JSONObject().put("CSECTORNAME", e.getKey())
                .put("NNETSTOCKBVALUE", FinanceMethods.fmt(e.getValue())).put("NSECTORPER", FinanceMethods.fmt(e.getValue() * share)));
        for (int i = 0; i < fo.length(); i++) derivs.put(position(r, fo.getJSONObject(i), false));
        JSONArray summary = new JSONArray().put(line("Holding Value", total, total)).put(line("Amount Invested", -invested, total - invested))
                .put(line("Realized Profit/Loss", realized, total - invested + realized));
        JSONArray statement = new JSONArray().put(line("Purchases", -invested, -invested)).put(line("Sales", invested + realized, realized));
        String[] fields = {summary.toString(), sector.toString(), scrips.toString(), opening.toString(), statement.toString(), dividend.toString(), costs.toString(), derivs.toString()};
        StringBuilder reply = new StringBuilder("99~Success");
        for (String f : fields) reply.append("~{\"GT\":").append(f).append('}');
        return reply.toString();
    }

    static JSONObject line(String description, double amount, double total) throws Exception {
        return new JSONObject().put("CDESCRIPTION", description).put("NAMTDRCR", FinanceMethods.fmt(amount)).put("NTOTALDRCR", FinanceMethods.fmt(total));
    }

    /** Cash holdings of a real family (its head's code) with their market value. */
    public static String getRealFamilyPortfolio(Request r) throws Exception {
        JSONArray found = positions(r, "C", r.param("lcClientCode")), out = new JSONArray();
        for (int i = 0; i < found.length(); i++) {
            JSONObject p = found.getJSONObject(i), d = delivery(p);
            if (same(p.getString("FAMILY"), r.param("lcClientCode"))) out.put(new JSONObject().put("CSCRIPCODE", p.getString("SCRIP"))
                    .put("CSCRIPNAME", p.getString("SCRIPNAME") + " (" + p.getString("CLIENT") + ")").put("NNETQTY", d.get("NNETSTOCK"))
                    .put("NMARKETVALUE", d.get("NNETSTOCKVALUE")));
        }
        return listing(r, out, r.param("lcMenuName"));
    }

    // ---- profit and loss ----

    /**
     * Actual profit/loss of every client with trades in the period ("99~count~{GT}"): cash booked
     * on delivery, futures and options booked on square-off and unbooked on the open quantity.
     */
    public static String getActualProfitLoss(Request r) throws Exception {
        JSONArray all = positions(r, null, ""), out = new JSONArray();
        Map<String, double[]> by = new LinkedHashMap<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (!within(r, p, "tcStartdate", "tcEnddate")) continue;
            // one exchange / book type unless "entire" is ticked, and the settlements between the two asked (when given)
            if (r.param("tnEntireexchange").equals("0") && !same(p.getString("EXCH"), r.param("tcExchangecode"))) continue;
            if (r.param("tnEntirebooktype").equals("0") && !same(p.getString("GROUPCODE"), r.param("tcBooktypecode").split("~")[0])) continue;
            if (!r.param("tnStartsettlement").trim().isEmpty() && p.getLong("SETT") < Long.parseLong(r.param("tnStartsettlement").trim())) continue;
            if (!r.param("tnEndsettlement").trim().isEmpty() && p.getLong("SETT") > Long.parseLong(r.param("tnEndsettlement").trim())) continue;
            double[] t = by.computeIfAbsent(p.getString("CLIENT"), k -> new double[9]);
            double bq = p.getDouble("BQTY"), br = p.getDouble("BRATE"), sq = p.getDouble("SQTY"), sr = p.getDouble("SRATE"), booked = sq * (sr - br),
                    unbooked = (bq - sq) * (p.getDouble("MKT") - br);
            t[0] += bq; t[1] += bq * br; t[2] += sq; t[3] += sq * sr;
            if (p.getString("SEG").equals("C")) t[4] += booked;
            else if (p.optString("OPT").isEmpty()) { t[5] += booked; t[6] += unbooked; }
            else { t[7] += booked; t[8] += unbooked; }
        }
        for (Map.Entry<String, double[]> e : by.entrySet()) {
            double[] t = e.getValue();
            double fo = t[5] + t[7], overall = t[4] + fo + t[6] + t[8];
            out.put(new JSONObject().put("CCLIENTCODE", e.getKey()).put("CCLIENTNAME", name(r, e.getKey()))
                    .put("NDRQUANTITY", t[0]).put("NDEBITVALUE", FinanceMethods.fmt(t[1])).put("NCRQUANTITY", t[2]).put("NCREDITVALUE", FinanceMethods.fmt(t[3]))
                    .put("NNETQUANTITY", t[0] - t[2]).put("NDELVALUE", FinanceMethods.fmt(t[3] - t[1])).put("NAVERAGE", FinanceMethods.fmt(t[0] == 0 ? 0 : t[1] / t[0]))
                    .put("NSPECDRQTY", 0).put("NSPECDRVALUE", "0.00").put("NSPECCRQTY", 0).put("NSPECCRVALUE", "0.00")
                    .put("NCASHCHARGES", FinanceMethods.fmt(t[1] * 0.001)).put("NFOCHARGES", "0.00").put("NDELIVERYPRLO", FinanceMethods.fmt(t[4]))
                    .put("NFUTBOOKEDPROLOSS", FinanceMethods.fmt(t[5])).put("NFUTUNBOOKEDPROLOSS", FinanceMethods.fmt(t[6]))
                    .put("NOPTBOOKEDPROLOSS", FinanceMethods.fmt(t[7])).put("NUNOPTBOOKEDPROLOSS", FinanceMethods.fmt(t[8]))
                    .put("NFOBOOKEDPROLOSS", FinanceMethods.fmt(fo)).put("NUNMARKBOOKEDPROLOSS", FinanceMethods.fmt(t[6] + t[8]))
                    .put("NOVERALLPROFITLOSSONOPTIONS", FinanceMethods.fmt(t[7] + t[8])).put("NOVERALLPROFITLOSS", FinanceMethods.fmt(overall))
                    .put("NPROLOSS", FinanceMethods.fmt(overall)).put("NFOSQOFFQTY", 0).put("NFOSQOFFVALUE", "0.00"));
        }
        if (FinanceMethods.exporting(r)) return listing(r, out, r.param("lcMenuName"));
        return "99~" + out.length() + "~" + new JSONObject().put("GT", out);
    }

    /**
     * Short-term and long-term gains of a client's sales in the period: each sale against its
     * purchase, long term when held over a year, long-term gains above the cut-off rate taxed. The
     * reply is "99~Success~{GT}~message~{GT taxation summary}".
     */
    public static String getShortTermLongTerm(Request r) throws Exception {
        JSONArray sales = r.data("getShortTermLongTerm").getJSONArray("rows"), out = new JSONArray();
        double[] buy = new double[2], sell = new double[2], gain = new double[2];
        for (int i = 0; i < sales.length(); i++) {
            JSONObject s = sales.getJSONObject(i);
            if (!same(s.getString("CLIENT"), r.param("lcClientCode")) || !within(r, s, "lcStartDate", "lcEndDate")) continue;
            LocalDate sold = day(s), bought = sold.minusDays(s.getInt("HELDDAYS"));
            double q = s.getDouble("QTY"), br = s.getDouble("BUYRATE"), sr = s.getDouble("SELLRATE"), cut = s.optDouble("CUTOFF", br), pl = q * (sr - br);
            int held = s.getInt("HELDDAYS"), k = held > 365 ? 1 : 0;
            buy[k] += q * br; sell[k] += q * sr; gain[k] += pl;
            out.put(new JSONObject().put("CSCRIPCODE", s.getString("SCRIP")).put("CSCRIPNAME", s.getString("SCRIPNAME"))
                    .put("DBUYDATE", bought.format(DMY)).put("NBUYQUANTITY", q).put("NBUYNETRATE", br).put("NBOUGHTAMT", q * br)
                    .put("DSELLDATE", sold.format(DMY)).put("NSELLQUANTITY", q).put("NSELLNETRATE", sr).put("NSALESAMT", q * sr)
                    .put("NCHARGES", FinanceMethods.fmt(q * sr * 0.001)).put("NERRORFLAG", 0).put("NNOOFDAYS", held).put("NSTOCKQUANTITY", q)
                    .put("NSHORTPRLO", k == 0 ? pl : 0).put("NLONGPRLO", k == 1 ? pl : 0).put("NCUTOFFRATE", cut)
                    .put("NCUTOFFLONGPRLO", k == 1 ? q * (sr - Math.max(br, cut)) : 0).put("NSPECPRLO", 0)
                    .put("NOSBUYQUANTITY", 0).put("NOSBOUGHTAMT", 0).put("NOSSELLQUANTITY", 0).put("NOSSALESAMT", 0));
        }
        if (out.length() == 0) return "01~No Record Found";
        if (FinanceMethods.exporting(r)) return FinanceMethods.export(r, r.param("lcMenuName"), out);
        JSONArray tax = new JSONArray();
        for (int k = 0; k < 2; k++) tax.put(new JSONObject().put("CCAPTION", k == 0 ? "Short Term" : "Long Term").put("NTOTALBUYVALUE", FinanceMethods.fmt(buy[k]))
                .put("NTOTALSELLVALUE", FinanceMethods.fmt(sell[k])).put("NOVERALLREALIZEDGAINLOSS", FinanceMethods.fmt(gain[k]))
                .put("NTOTALTAXABLEGAIN", FinanceMethods.fmt(Math.max(0, gain[k]))));
        return "99~Success~" + new JSONObject().put("GT", out) + "~Gains of " + r.param("lcStartDate") + " to " + r.param("lcEndDate") + "~" + new JSONObject().put("GT", tax);
    }

    // ---- stock reports ----

    /** Stock of a client across categories (beneficiary, POA, margin) as on the date, with haircut values. */
    public static String getStockacrosscategories(Request r) throws Exception {
        JSONArray found = positions(r, "C", r.param("tcClientCode")), out = new JSONArray();
        LocalDate on = date(r.param("tcTransactiondate"));
        for (int i = 0; i < found.length(); i++) {
            JSONObject p = found.getJSONObject(i), d = delivery(p);
            if (on != null && day(p).isAfter(on)) continue;
            double ben = d.getDouble("NBENQTY"), poa = d.getDouble("NPOASTOCK"), mkt = p.getDouble("MKT"), fin = ben + poa, f = 0.8;
            JSONObject o = new JSONObject().put("CSCRIPCODE", p.getString("SCRIP")).put("CSCRIPNAME", p.getString("SCRIPNAME")).put("CISINCODE", p.getString("ISIN"))
                    .put("NMARKET", mkt).put("NVALFACT", f).put("NFINALQTY", fin).put("NVALUE", FinanceMethods.fmt(fin * mkt)).put("NFACTVALUE", FinanceMethods.fmt(fin * mkt * f))
                    .put("NBENQTY", ben).put("NBENVALUE", FinanceMethods.fmt(ben * mkt)).put("NBENFACTVALUE", FinanceMethods.fmt(ben * mkt * f))
                    .put("NPOAQTY", poa).put("NPOAVALUE", FinanceMethods.fmt(poa * mkt)).put("NPOAFACTVALUE", FinanceMethods.fmt(poa * mkt * f))
                    .put("CNBFCELIGIBLE", "Y").put("NILLIQUID", listed(r, p, "ILLIQUID", on)).put("NSEBIMTFEXIST", listed(r, p, "CSEBIMTFAPPLICABLE", on))
                    .put("NNBFCRATIO", "50");
            for (String k : new String[]{"NCUSABENQTY", "NMARGINBENQTY", "NPLEDGEPOAQTY", "NPPOAQTY"}) o.put(k, 0);
            for (String k : new String[]{"CUSABENVALUE", "NCUSABENFACTVALUE", "NMARGINVALUE", "NMARFACTVALUE", "NNBFCVALUE", "NNBFCFACTVALUE", "NNONNBFCVALUE",
                    "NNONNBFCFACTVALUE", "NPERPOAVALUE", "NPERPOAFACTVALUE", "NPLEDGEPOAVALUE", "NPLEDGEPOAFACTVALUE", "NPPOASTKVALUE", "NPPOAFACTSTKVALUE", "NILLIQTOTAL"})
                o.put(k, "0.00");
            out.put(o.put("NNONILLIQTOTAL", FinanceMethods.fmt(fin * mkt)));
        }
        if (out.length() == 0) return "01~No Record Found";
        if (FinanceMethods.exporting(r)) {
            String doc = FinanceMethods.export(r, r.param("lcMenuName"), out);
            return doc.startsWith("99~Report") ? doc : doc + "~" + new JSONObject().put("GT", out);
        }
        return "99~Success~" + new JSONObject().put("GT", out);
    }

    /** 1 when the illiquid-scrip list as on the date has the position's scrip (by ISIN) with the flag "Y", else 0. */
    static int listed(Request r, JSONObject p, String flag, LocalDate on) throws Exception {
        JSONArray list = r.data("IllquidScrip").getJSONArray("rows");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            if (same(s.getString("ISINCODE"), p.getString("ISIN")) && (on == null || !day(s).isAfter(on))) return s.getString(flag).equals("Y") ? 1 : 0;
        }
        return 0;
    }

    /**
     * Margin limit of every client as on the date: stock after haircut plus collateral and cash
     * margin, less the margin required; the free margin is what is left.
     */
    public static String getStockLimitDetails(Request r) throws Exception {
        JSONArray rows = r.rows(), out = new JSONArray();
        LocalDate on = date(r.param("lcTranDate"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject c = rows.getJSONObject(i);
            JSONArray held = positions(r, "C", c.getString("CCLIENTCODE"));
            double stock = 0;
            for (int j = 0; j < held.length(); j++) {
                // the stock held as on the transaction date: positions taken after it do not count
                if (on == null || !day(held.getJSONObject(j)).isAfter(on)) stock += delivery(held.getJSONObject(j)).getDouble("NNETSTOCKVALUE");
            }
            double stockCut = stock * 0.8, coll = c.getDouble("NCOLLATERAL"), cash = c.getDouble("NMARGINAMOUNT"), req = c.getDouble("NMARGINREQUIRED"),
                    total = stockCut + coll * 0.9 + cash, fin = c.optDouble("NFINANCEAMOUNT", 0);
            JSONObject o = new JSONObject(c.toString()).put("CCLIENTNAME", name(r, c.getString("CCLIENTCODE"))).put("NTOTALSTOCK", FinanceMethods.fmt(stock))
                    .put("NDEMATSTOCK", FinanceMethods.fmt(stock)).put("NDEMATSTOCKBHCUT", FinanceMethods.fmt(stockCut))
                    .put("NCOLLATERALBHCUT", FinanceMethods.fmt(coll * 0.9)).put("NTOTALMARGIN", FinanceMethods.fmt(total))
                    .put("NNETMARGIN", FinanceMethods.fmt(total - fin)).put("NFREEMARGIN", FinanceMethods.fmt(total - fin - req))
                    .put("NMARGINPERCENTAGE", FinanceMethods.fmt(req == 0 ? 0 : total * 100 / req));
            out.put(o);
        }
        return listing(r, out, r.param("lcMenuName"));
    }

    /**
     * Ageing of the debit balances as on the transaction date ("Debtors"): field 2 the clients with
     * their balance spread over the buckets of lnTotalDays1.., fields 3 to 6 the cash pay-in, F&O
     * pay-in, SEBI ageing and next trade dates, 7 the square-off candidates and 8 the settlements.
     */
    public static String getAgeingAcrossYear(Request r) throws Exception {
        JSONArray rows = r.rows(), ageing = new JSONArray(), square = new JSONArray(), settle = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject c = rows.getJSONObject(i);
            if (r.param("lcDataCriteria").equals("Debtors") && c.getDouble("NCURRBALANCE") >= 0) continue;
            JSONObject o = new JSONObject(c.toString()).put("CCLIENTNAME", name(r, c.getString("CCLIENTCODE")));
            o.remove("DAYSAGO");
            long age = c.optInt("DAYSAGO", 0);
            for (int b = 1; b <= 12; b++) {
                int upTo = r.param("lnTotalDays" + b).isEmpty() ? 30 * b : Integer.parseInt(r.param("lnTotalDays" + b));
                o.put("NNETFINALDRCR" + b, FinanceMethods.fmt(age <= upTo ? c.getDouble("NCURRBALANCE") : 0));
            }
            ageing.put(o);
            JSONArray held = positions(r, "C", c.getString("CCLIENTCODE"));
            for (int j = 0; j < held.length(); j++) {
                JSONObject p = held.getJSONObject(j), pos = position(r, p, false);
                square.put(new JSONObject().put("CCLIENTCODE", p.getString("CLIENT")).put("CCLIENTNAME", o.getString("CCLIENTNAME"))
                        .put("CSCRIPCODE", p.getString("SCRIP")).put("CSCRIPNAME", p.getString("SCRIPNAME")).put("CISINCODE", p.getString("ISIN"))
                        .put("CSTKCODE", p.getString("SCRIP")).put("CSYMBOL", p.getString("SYMBOL")).put("CSERIES", "EQ").put("CBOOKTYPE", p.getString("BOOK"))
                        .put("EXCHCODE", p.getString("EXCH")).put("NMARKETRATE", p.get("MKT")).put("NSELLQTY", pos.get("NNETQTY")).put("NNETQTY", pos.get("NNETQTY"))
                        .put("NNETVALUE", pos.get("NMARKETVALUE")).put("NPRODUCTCODE", "1").put("NSETTLEMENT", p.getString("SETT"))
                        .put("CDPID", "12081600").put("CDPCODE", p.getString("CLIENT")));
            }
        }
        if (ageing.length() == 0) return "01~No Record Found";
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 3; i++) settle.put(new JSONObject().put("OP_DATEONLY", today.plusDays(i).format(DMY))
                .put("NCLEARVALLAN", today.plusDays(i).format(DateTimeFormatter.ofPattern("yyyyDDD"))).put("NRECNO", i + 1));
        return "99~Success~" + new JSONObject().put("GT", ageing) + "~" + today.plusDays(1).format(DMY) + "~" + today.plusDays(1).format(DMY)
                + "~" + today.minusDays(5).format(DMY) + "~" + today.plusDays(1).format(DMY) + "~" + new JSONObject().put("GT", square)
                + "~" + new JSONObject().put("GT", settle);
    }

    /** Scrips declared illiquid as on the date (tcEndDate), with their haircuts and SEBI MTF status. */
    public static String IllquidScrip(Request r) throws Exception {
        JSONArray rows = r.rows(), out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject s = rows.getJSONObject(i);
            if (within(r, s, "", "tcEndDate")) out.put(new JSONObject(s.toString()).put("CDTOFTRAN", day(s).format(DMY)));
        }
        return listing(r, out, r.param("lcMenuname").isEmpty() ? "Illiquid Scrip" : r.param("lcMenuname"));
    }

    /** The tab a user opened, recorded as its menu history. */
    public static String OptionHistory(Request r) throws Exception {
        r.store().put("history:" + r.param("lcMenuName"), r.param("lcOperator"));
        return "99~Success";
    }
}
