// Stand-in back-office server: answers of the new-client eKYC steps.
package server.parts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.Request;
import server.StandInServer;

/**
 * Account opening (eKYC) of the stand-in server. A form is opened by UpdateLoginDetails for a
 * mobile number and kept in store() under its form code; every step saves into it and later steps
 * read from it. The forms the data files start with are rows of data/UpdateLoginDetails.json.
 * Answers:
 * UpdateLoginDetails(tcClientname, tcMobile, tcEmailaddress, tcLocation, tcLogintype, tclogincode)
 * -> 99~FORMCODE~{count}~{"GT":[{CASSIGNUSERID, CCLIENTSTATUS, D...COMPLETEDON}]} (the same form again for a known mobile)
 * Updateotp(tcFormcode) -> 99~OTP has been sent; Confirmotp(tcFormcode, tcConfirmotp, tcConfirmEmailotp) -> 99~OTP verified | 01~Invalid OTP
 * getEkycData(tcFormcode, tnoption, tnNomineeno, tlDashBoard): 0 -> 99~{"GT":[form]} (dashboard: 99~url of the form's PDF),
 * 2 -> 99~{"GT":[bank]}, 4 -> 99~{"GT":[docs]}~{"GT":[docs]} of that nominee (0: client), 6 -> 99~{"GT":[rejections]},
 * 7 -> 99~{"GT":[nominee]} ({"GT":[]} when not saved)
 * UpdateKYCCheckDetails / UpdateProfileDetails / UpdateBankIncomeDetails / UpdateSegmentDetails / UpdateNomineeDetails /
 * UpdateIPVDetails -> 99~Saved (the step's fields and its completion date are stored, and kept under the columns its screen reads back)
 * UploadDocimageData(lcBase64, tcFileName "a~b") -> 99~Uploaded (a row per file on the latest form; the file is served)
 * UpdateDocumentDetails(tcDocdetails "id~no~file~N|", tnNomineeno) -> the client's: Ins~n | EvarifyDocument~n (every
 * required proof kept), n = rows saved now; 99~Saved when every file sent was saved before; a nominee's: 99~Saved. DeleteDocuments(tnDcoumentid) -> 99~Deleted
 * ValidateEmailMobileFamily(tcEmailMobileFlag, tcEmailMobiledata, tcFamily) -> 99~Valid | 01~... registered with client
 * getbankresponce(tcIfsccode, tcBankacnumber) -> an account of the data file: 99~{"GT":[{id, verified, respcode "00", ...}]}~Verified
 * (closed: verified "false", respcode "51"); no such account: 99~{"GT":null}
 * validategstno(tcGSTno, tcPANno) -> {"GT":[{Responsemessage "OK" | "Invalid", Description}]}, a bare JSON body as the bank step reads it
 * ImageComparewithAPI(tcImageFile1, tcImageFile2, as uploaded) -> 99~Face matched~01 | 99~Face did not match~00 (average-hash compare)
 * getKYCrequestdownload(tcKycrequestrefid) -> 99~AES(file name of the Aadhaar PDF, served at {url}files/<name>)
 * GetLookupMasterData(tcRequeststring "1~9999|IFSCCODE|getipvresponsedetails|<ifsc>|||0") -> {"GT":[{BANKNAME, BRANCH, MICRCODE, BANKCODE}]}
 * of that code in getEkycIFSCmaster's rows ({"GT":[]} for none); ("1~9999|Select|SELECT|") -> {"GT":[{CAIDESC, CAICODE}]} of
 * getAnnualincome's rows; a bare JSON body, as the bank step reads it
 * getWebConfigColl -> 99~{"GT":[{CKEY, CVALUE}]} (first APISMSOTP and APIEMAILOTP: the firm sends its OTPs by API, so
 * EKycOpenAccount goes on to open the form and send them)
 */
public final class EkycMethods {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] DONE = {"DKYCCOMPLETEDON", "DPROFILECOMPLETEDON", "DBANKNINCOMECOMPLETEDON", "DSEGMENTCOMPLETEDON",
            "DNOMINEECOMPLETEDON", "DDOCUPLODCOMPLETEDON"};

    private EkycMethods() {
    }

    /** The OTPs last sent for a form ("mobile|email", for tests), or null. */
    public static String sentOtp(String form) {
        return StandInServer.stored("ekyc:otp:" + form);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> forms(Request r) throws Exception {
        Map<String, JSONObject> forms = (Map<String, JSONObject>) r.store().get("ekyc:forms");
        if (forms == null) {
            forms = new ConcurrentHashMap<>();
            JSONArray rows = r.data("UpdateLoginDetails").getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                forms.put(rows.getJSONObject(i).getString("CFORMCODE"), new JSONObject(rows.getJSONObject(i).toString()));
            }
            r.store().putIfAbsent("ekyc:forms", forms);
            forms = (Map<String, JSONObject>) r.store().get("ekyc:forms");
        }
        return forms;
    }

    private static JSONObject form(Request r) throws Exception {
        return forms(r).get(r.param("tcFormcode").trim());
    }

    private static String status(JSONObject f) throws Exception {
        JSONObject s = new JSONObject().put("CASSIGNUSERID", f.optString("CASSIGNUSERID")).put("CCLIENTSTATUS", f.optString("CCLIENTSTATUS"));
        for (String d : DONE) s.put(d, f.optString(d, "null"));
        return new JSONObject().put("GT", new JSONArray().put(s)).toString();
    }

    public static String UpdateLoginDetails(Request r) throws Exception {
        String mobile = r.param("tcMobile").trim();
        if (r.param("tcClientname").trim().isEmpty() || !mobile.matches("\\d{10}")) return "01~Please enter client name and a 10 digit mobile number";
        if (!r.param("tcLogintype").equalsIgnoreCase("Branch") && r.param("tclogincode").trim().isEmpty()) {
            return "01~Please select the " + r.param("tcLogintype").toLowerCase() + " code";
        }
        Map<String, JSONObject> forms = forms(r);
        JSONObject f = null;
        for (JSONObject o : forms.values()) if (o.optString("CMOBILENUMBER").equals(mobile)) f = o;
        if (f == null) {
            synchronized (EkycMethods.class) {
                String code = String.format("EK%04d", forms.size() + 1);
                f = new JSONObject().put("CFORMCODE", code).put("CMOBILENUMBER", mobile).put("CASSIGNUSERID", "BR01USER").put("CCLIENTSTATUS", "Pending");
                forms.put(code, f);
            }
        }
        f.put("CCLIENTNAME", r.param("tcClientname").trim()).put("CEMAILID", r.param("tcEmailaddress").trim()).put("CLOCATION", r.param("tcLocation").trim())
                .put("CLOGINTYPE", r.param("tcLogintype")).put("CLOGINCODE", r.param("tclogincode")).put("CBRANCHID", r.param("lcBranchId"));
        r.store().put("ekyc:lastForm", f.getString("CFORMCODE"));
        return "99~" + f.getString("CFORMCODE") + "~" + forms.size() + "~" + status(f);
    }

    public static String Updateotp(Request r) throws Exception {
        JSONObject f = form(r);
        if (f == null) return "01~Form not found";
        String otp = String.format("%06d", RANDOM.nextInt(1000000)) + "|" + String.format("%06d", RANDOM.nextInt(1000000));
        r.store().put("ekyc:otp:" + f.getString("CFORMCODE"), otp);
        return "99~OTP has been sent on " + f.optString("CMOBILENUMBER") + " and " + f.optString("CEMAILID");
    }

    public static String Confirmotp(Request r) throws Exception {
        Object otp = r.store().get("ekyc:otp:" + r.param("tcFormcode").trim());
        if (otp == null || !otp.equals(r.param("tcConfirmotp").trim() + "|" + r.param("tcConfirmEmailotp").trim())) return "01~Invalid OTP";
        r.store().remove("ekyc:otp:" + r.param("tcFormcode").trim());
        return "99~OTP verified";
    }

    public static String getEkycData(Request r) throws Exception {
        JSONObject f = form(r);
        if (f == null) return "01~No Record Found";
        String option = r.param("tnoption").trim(), nominee = r.param("tnNomineeno").trim();
        switch (option) {
            case "0":
                if (r.param("tlDashBoard").equalsIgnoreCase("true")) {
                    String summary = "%PDF-1.1\n% " + f.getString("CFORMCODE") + " " + f.optString("CCLIENTNAME") + "\n%%EOF\n";
                    return "99~" + r.file(f.getString("CFORMCODE") + ".pdf", summary.getBytes(StandardCharsets.UTF_8));
                }
                return "99~" + new JSONObject().put("GT", new JSONArray().put(f));
            case "2":
                JSONArray bank = new JSONArray();
                if (f.has("CBANKACNUMBER")) bank.put(f);
                return "99~" + new JSONObject().put("GT", bank);
            case "4":
                JSONArray docs = new JSONArray(), all = f.optJSONArray("DOCS");
                for (int i = 0; all != null && i < all.length(); i++) {
                    if (all.getJSONObject(i).optString("NNOMINEENO", "0").equals(nominee.isEmpty() ? "0" : nominee)) docs.put(all.get(i));
                }
                String list = new JSONObject().put("GT", docs).toString();
                return "99~" + list + "~" + list;
            case "6":
                return "99~" + new JSONObject().put("GT", f.optJSONArray("REJECTIONS") == null ? new JSONArray() : f.getJSONArray("REJECTIONS"));
            case "7":
                JSONObject n = f.optJSONObject("NOMINEE" + nominee);
                return "99~" + new JSONObject().put("GT", n == null ? new JSONArray() : new JSONArray().put(n));
            default:
                return "01~Invalid option " + option;
        }
    }

    /** Copies every "tc"/"tn"/"td" parameter but the credentials into the form, keyed by name. */
    private static String save(Request r, String done, String... required) throws Exception {
        JSONObject f = form(r);
        if (f == null) return "01~Form not found";
        for (String p : required) if (r.param(p).trim().isEmpty()) return "01~" + p.substring(2) + " is required";
        for (Map.Entry<String, String> e : r.params().entrySet()) {
            String k = e.getKey();
            if (k.matches("t[cnd][A-Z].*") && !k.matches("tc(UserName|Password|FirmNumber|FinancialYear|BranchId|DataString|Formcode)")) f.put(k, e.getValue());
        }
        f.put(done, new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ENGLISH).format(new java.util.Date()));
        return "99~Saved";
    }

    /** Keeps the parameters in the form under the columns the steps read back: tcEquityflag as CEQUITYFLAG, tnNetworth as NNETWORTH. */
    private static void columns(Request r, String... params) throws Exception {
        JSONObject f = form(r);
        for (String p : params) f.put(p.substring(1).toUpperCase(java.util.Locale.ENGLISH), r.param(p).trim());
    }

    /** The description of a code in a lookup's data rows ("" for none). */
    private static String describe(Request r, String lookup, String codeKey, String code, String descKey) throws Exception {
        JSONArray rows = r.data(lookup).getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).optString(codeKey).equals(code.trim())) return rows.getJSONObject(i).optString(descKey);
        return "";
    }

    /** An app's dd/MM/yyyy date as the server keeps a date (yyyy-MM-ddTHH:mm:ss), the form the steps read back; other text as it is. */
    private static String serverDate(String date) {
        return date.trim().replaceAll("^(\\d\\d)/(\\d\\d)/(\\d{4})$", "$3-$2-$1T00:00:00");
    }

    public static String UpdateKYCCheckDetails(Request r) throws Exception {
        if (!r.param("tcPannumber").trim().matches("[A-Z]{5}[0-9]{4}[A-Z]")) return "01~Invalid PAN number";
        String answer = save(r, "DKYCCOMPLETEDON", "tcPannumber", "tcBirthdate");
        JSONObject f = form(r);
        if (answer.startsWith("99~")) {
            f.put("CPANNUMBER", r.param("tcPannumber")).put("DDATEOFBIRTH", serverDate(r.param("tcBirthdate"))).put("CCITYOFBIRTH", r.param("tcCityofbirth"));
            columns(r, "tcIsUSCitizen", "tcMobileFamily", "tcMobileFamilypername", "tcEmailFamily", "tcEmailFamilypername", "tcAuthforInterExch",
                    "tcEconfirmation", "tcAuthforFundSecurities", "tcConsentline");
        }
        return answer;
    }

    private static final String[][] PROFILE = {{"tcCorrAddressProof", "CCORRADDRESSPROOF"}, {"tcCorrAddressRefId", "CCORRADDRESSREFID"},
            {"tcCorrProofIssueDate", "DCORRADDRESSPROOFISSUEDT"}, {"tcCorrProofExpiryDate", "DCORRADDRESSPROOFEXPIRYDT"}, {"tcPrefix", "CPREFIX"},
            {"tcFirstName", "CFIRSTNAME"}, {"tcSecondName", "CSECONDNAME"}, {"tcLastName", "CLASTNAME"}, {"tcNameAsPerPan", "CNAMEASPERPAN"},
            {"tcFatherSpouseFlag", "CFATHERSPOUSEFLAG"}, {"tcFatherSpousePrefix", "CFATHERSPOUSEPREFIX"}, {"tcFatherSpouseName", "CFATHERSPOUSENAME"},
            {"tcMotherName", "CMOTHERSNAME"}, {"tcNationality", "CNATIONALITY"}, {"tcOtherNationality", "COTHERNATIONALITY"},
            {"tcOccupation", "COCCUPATION"}, {"tcOtherOccupation", "COTHEROCCUPATION"}, {"tcResidentStatus", "CRESDSTATUSCODE"},
            {"tcResPhoneNo", "CRESPHONENO"}, {"tcGender", "CGENDER"}, {"tcMaritalStatus", "CMARITALSTATUS"}, {"tcPermAddLine1", "CPERMADDLINE1"},
            {"tcPermAddLine2", "CPERMADDLINE2"}, {"tcPermAddLine3", "CPERMADDLINE3"}, {"tcPermAddCountry", "CPERMADDCOUNTRYCODE"},
            {"tcPermAddState", "CPERMADDSTATE"}, {"tcPermAddCity", "CPERMADDCITY"}, {"tcPermAddPin", "CPERMADDPIN"},
            {"tcSameAsCorrespondence", "CSAMEASCORRESPONDENCE"}, {"tcCorrAddLine1", "CCORRSADDLINE1"}, {"tcCorrAddLine2", "CCORRSADDLINE2"},
            {"tcCorrAddLine3", "CCORRSADDLINE3"}, {"tcCorrAddCountry", "CCORRCOUNTRYCODE"}, {"tcCorrAddState", "CCORRSADDSTATE"},
            {"tcCorrAddCity", "CCORRSADDCITY"}, {"tcCorrAddPin", "CCORRSADDPIN"}, {"tcPermAddressProof", "CPFRADDRESSPROOF"},
            {"tcPermAddressRefId", "CPFRADDRESSPROOFREFID"}, {"tcPermProofIssueDate", "DPFRADDRESSPROOFISSUEDT"},
            {"tcPermProofExpiryDate", "DPFRADDRESSPROOFEXPIRYDT"}};

    /**
     * The profile (EKycProfileCreationFragment.saveProfile's parameters) is kept as the fields of the form that
     * EKycProfileCreationFragment.dataBinding reads back; a proof's dd/MM/yyyy date as the yyyy-MM-ddTHH:mm:ss the reader converts.
     */
    public static String UpdateProfileDetails(Request r) throws Exception {
        String answer = save(r, "DPROFILECOMPLETEDON", "tcFirstName", "tcLastName", "tcCorrAddLine1", "tcPermAddLine1");
        JSONObject f = form(r);
        if (f != null && answer.startsWith("99~")) {
            for (String[] p : PROFILE) {
                f.remove(p[0]);
                String v = r.param(p[0]).trim();
                f.put(p[1], p[1].startsWith("D") ? serverDate(v) : v);
            }
        }
        return answer;
    }

    private static final String[] BANK = {"CBANKCODE", "CBANKNAME", "CBANKMICRCODE", "CBANKIFSCCODE", "CBRANCHNAME", "CBANKACNUMBER", "CBANKACTYPE",
            "CCHQPRINTNAME", "DVERIFIEDON", "DVERIFIEDAT", "CAPIRESPONCEID", "CNAMEASPERRESPONCE", "CDEFAULTBANK"};

    /**
     * The bank record (EKycBankFragment.makebankdata: "code~name~micr~ifsc~branch~account~type~cheque name~date~verified at~id~name~Y|")
     * is kept as the fields getEkycData option 2 answers; the "~"-joined text is not kept, as the form is answered inside a "99~" reply.
     */
    public static String UpdateBankIncomeDetails(Request r) throws Exception {
        String answer = save(r, "DBANKNINCOMECOMPLETEDON", "tcBankdetails");
        JSONObject f = form(r);
        if (f != null && answer.startsWith("99~")) {
            f.remove("tcBankdetails");
            String[] p = r.param("tcBankdetails").split("\\|")[0].split("\\~", -1);
            for (int i = 0; i < BANK.length; i++) f.put(BANK[i], i < p.length ? p[i].trim() : "");
            // The income part, as the step reads it back; the PEP status and the document submission by their descriptions.
            columns(r, "tcAnnualincome", "tnNetworth", "tdNetworthdate", "tcCorresaddresstypeflag", "tcPermaddresstypeflag", "tdDeclarationdate",
                    "tcDeclarationplace", "tcGstnumber", "tcEducation", "tcAuthorizationtype", "tcPriorexperienceflag", "tnYearsincommodities",
                    "tnYearsinotherinvestment");
            f.put("CPEPSTATUSDESC", describe(r, "getPoliticalconn", "CPEPSTATUSCODE", r.param("tcPepstatus"), "CPEPSTATUSDESC"))
                    .put("CDOCSUBMISSIONDESC", describe(r, "getDocsubmission", "CDOCSUBMISSIONCODE", r.param("tcDocsubmissioncode"), "CDOCSUBMISSIONDESC"));
        }
        return answer;
    }

    public static String UpdateSegmentDetails(Request r) throws Exception {
        String answer = save(r, "DSEGMENTCOMPLETEDON", "tcBrokeragescheme");
        if (answer.startsWith("99~")) {
            columns(r, "tcEquityflag", "tcFutureoptionflag", "tcCurrencyflag", "tcCommodityflag", "tcMutualfundflag", "tcBrokeragescheme",
                    "tcExistingdpflag", "tcDpid", "tcPoaflag");
        }
        return answer;
    }

    public static String UpdateIPVDetails(Request r) throws Exception {
        String answer = save(r, "DIPVCOMPLETEDON", "tcIpvPersonName", "tcIpvCode");
        if (answer.startsWith("99~")) {
            form(r).put("CNAMEOFPERSONDOINGIPV", r.param("tcIpvPersonName").trim()).put("CIPVPERSONDESIGNATION", r.param("tcIpvDesignation").trim())
                    .put("CORGPERSONIPV", r.param("tcIpvOrganisation").trim()).put("CDOCIPVCODE", r.param("tcIpvCode").trim()).put("DDOCIPVDATE", r.param("tcIpvDate").trim());
        }
        return answer;
    }

    /** Nominee shares of the form may not pass 100%; an opted-out nominee has none. */
    public static String UpdateNomineeDetails(Request r) throws Exception {
        JSONObject f = form(r);
        if (f == null) return "01~Form not found";
        String n = r.param("tnNomineeno").trim();
        int share = r.param("tcNomineeOptIn").equalsIgnoreCase("Y") ? Integer.parseInt(r.param("tnSharePercent").trim()) : 0, others = 0;
        for (int i = 1; i <= 3; i++) {
            JSONObject o = f.optJSONObject("NOMINEE" + i);
            if (o != null && !String.valueOf(i).equals(n)) others += o.optInt("NNOMINEESHAREPERCENT");
        }
        if (share + others > 100) return "01~Share % of all nominees can not be more than 100, " + (100 - others) + "% is left";
        JSONObject row = new JSONObject().put("NNOMINEENO", n).put("CNOMINEENAME", r.param("tcNomineeName")).put("NNOMINEERELATIONCODE", r.param("tnRelationcode"))
                .put("NNOMINEESHAREPERCENT", share).put("DMINORDATEOFBIRTH", r.param("tdNomineeDob")).put("CNOMINEEADDRESS1", r.param("tcNomineeAddress"))
                .put("CNOMINEECOUNTRY", r.param("tcNomineeCountry")).put("CNOMINEESTATE", r.param("tcNomineeState")).put("CNOMINEECITY", r.param("tcNomineeCity"))
                .put("CNOMINEEPIN", r.param("tcNomineePin")).put("CNOMINEEPHONE", r.param("tcNomineePhone")).put("CNOMINEEEMAIL", r.param("tcNomineeEmail"))
                .put("CMINOR", r.param("tcMinor")).put("CNMGUARDIANFIRSTNAME", r.param("tcGuardianName")).put("NNMGUARDIANRELATIONCODE", r.param("tnGuardianRelationcode"))
                .put("CNMGUARDIANADDRESS1", r.param("tcGuardianAddress")).put("CNMGUARDIANCOUNTRY", r.param("tcGuardianCountry"))
                .put("CNMGUARDIANSTATE", r.param("tcGuardianState")).put("CNMGUARDIANCITY", r.param("tcGuardianCity")).put("CNMGUARDIANPIN", r.param("tcGuardianPin"))
                .put("DNOMINEESETUPDATE", r.param("tdSetupDate"));
        f.put("NOMINEE" + n, row);
        return save(r, "DNOMINEECOMPLETEDON");
    }

    private static final String[][] KINDS = {{"Pan", "1", "PAN Card"}, {"Photo", "2", "Photo"}, {"Address", "3", "Address Proof"},
            {"Income", "4", "Income Proof"}, {"Bank", "5", "Cancelled Cheque"}, {"Sign", "6", "Specimen Signature"}, {"Demat", "8", "Demat Proof"},
            {"Nominee1", "10", "Nominee 1 Proof"}, {"Nominee2", "11", "Nominee 2 Proof"}, {"Nominee3", "12", "Nominee 3 Proof"}};

    private static JSONArray docs(JSONObject f) throws Exception {
        if (!f.has("DOCS")) f.put("DOCS", new JSONArray());
        return f.getJSONArray("DOCS");
    }

    /** Adds a document row unless the file is listed already. */
    private static void record(JSONObject f, String file, String tran) throws Exception {
        JSONArray docs = docs(f);
        for (int i = 0; i < docs.length(); i++) if (docs.getJSONObject(i).optString("CFILENAME").equals(file)) return;
        for (String[] k : KINDS) {
            if (file.startsWith(k[0]) && (file.length() == k[0].length() || !Character.isLetter(file.charAt(k[0].length())))) {
                String nominee = k[0].startsWith("Nominee") ? k[0].substring(7) : "0";
                int count = 0;
                for (int i = 0; i < docs.length(); i++) if (docs.getJSONObject(i).optString("NDOCUMENTID").equals(k[1])) count++;
                docs.put(new JSONObject().put("CFORMCODE", f.getString("CFORMCODE")).put("NDOCUMENTID", k[1]).put("CDOCDESCRIPTION", k[2])
                        .put("NTRANNUMBER", tran == null ? String.valueOf(count + 1) : tran).put("CFILENAME", file).put("NNOMINEENO", nominee));
                return;
            }
        }
    }

    public static String UploadDocimageData(Request r) throws Exception {
        String[] names = r.param("tcFileName").split("\\~"), data = r.param("lcBase64").split("\\~");
        JSONObject f = forms(r).get(String.valueOf(r.store().get("ekyc:lastForm")));
        if (f == null) return RekycMethods.UploadDocimageData(r); // no eKYC form open: a ReKYC proof
        if (f == null || names[0].trim().isEmpty() || names.length != data.length) return "01~Unable to upload Document";
        for (int i = 0; i < names.length; i++) {
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(data[i]);
            r.file(names[i].trim(), bytes);
            r.store().put("ekyc:file:" + names[i].trim(), bytes);
            record(f, names[i].trim(), null);
        }
        return "99~Uploaded";
    }

    /**
     * Records the details of the files sent (a row per file, as uploaded) and marks them saved (CSAVED "Y").
     * A nominee's documents (tnNomineeno 1-3) answer 99~Saved. The client's own (the upload step sends no nominee)
     * answer in the status form that step reads while the request saves rows not saved before: EvarifyDocument~n
     * once the form holds every required proof (the ids its save checks: PAN, photo, address, income, bank,
     * signature), else Ins~n, n being the rows saved now; a request whose files were all saved already answers
     * 99~Saved.
     */
    public static String UpdateDocumentDetails(Request r) throws Exception {
        JSONObject f = form(r);
        if (f == null) return "01~Form not found";
        int saved = 0;
        for (String d : r.param("tcDocdetails").split("\\|")) {
            String[] p = d.split("\\~");
            if (p.length < 3) continue;
            record(f, p[2].trim(), p[1].trim());
            for (int i = 0; i < docs(f).length(); i++) {
                JSONObject row = docs(f).getJSONObject(i);
                if (row.optString("CFILENAME").equals(p[2].trim()) && !row.optString("CSAVED").equals("Y")) {
                    row.put("CSAVED", "Y");
                    saved++;
                }
            }
        }
        String nominee = r.param("tnNomineeno").trim();
        if (!nominee.isEmpty() && !nominee.equals("0")) return "99~Saved";
        if (saved == 0) return "99~Saved";
        java.util.Set<String> kept = new java.util.HashSet<>();
        for (int i = 0; i < docs(f).length(); i++) kept.add(docs(f).getJSONObject(i).optString("NDOCUMENTID"));
        return (kept.containsAll(java.util.Arrays.asList("1", "2", "3", "4", "5", "6")) ? "EvarifyDocument~" : "Ins~") + saved;
    }

    /** A nominee's documents are deleted by their number, the client's by their document id. */
    public static String DeleteDocuments(Request r) throws Exception {
        JSONObject f = form(r);
        if (f == null) return "01~Form not found";
        String id = r.param("tnDcoumentid").trim(), nominee = r.param("tnNomineeno").trim();
        JSONArray docs = docs(f), kept = new JSONArray();
        for (int i = 0; i < docs.length(); i++) {
            JSONObject d = docs.getJSONObject(i);
            boolean mine = d.optString("NNOMINEENO", "0").equals(nominee.isEmpty() ? "0" : nominee);
            if (!(mine && (nominee.isEmpty() || nominee.equals("0") ? d.optString("NDOCUMENTID") : d.optString("NTRANNUMBER")).equals(id))) kept.put(d);
        }
        f.put("DOCS", kept);
        return "99~Deleted";
    }

    /** The bank step's master lookups: the bank of an IFSC code, or the annual income list, as a bare {"GT":[...]}. */
    public static String GetLookupMasterData(Request r) throws Exception {
        String[] q = r.param("tcRequeststring").split("\\|", -1);
        JSONArray out = new JSONArray();
        if (q.length > 3 && q[1].equalsIgnoreCase("IFSCCODE")) {
            JSONArray banks = r.data("getEkycIFSCmaster").getJSONArray("rows");
            for (int i = 0; i < banks.length(); i++) {
                JSONObject b = banks.getJSONObject(i);
                if (b.getString("CIFSCCODE").equalsIgnoreCase(q[3].trim())) {
                    out.put(new JSONObject().put("BANKNAME", b.getString("CBANKNAME")).put("BRANCH", b.optString("CBRANCH", b.getString("CCITY")))
                            .put("MICRCODE", b.getString("CMICRCODE")).put("BANKCODE", b.getString("CBANKCODE")));
                }
            }
        } else if (q.length > 1 && q[1].equalsIgnoreCase("Select")) {
            JSONArray incomes = r.data("getAnnualincome").getJSONArray("rows");
            for (int i = 0; i < incomes.length(); i++) {
                JSONObject a = incomes.getJSONObject(i);
                out.put(new JSONObject().put("CAIDESC", a.getString("CAIDESC")).put("CAICODE", a.getString("CAICODE")));
            }
        }
        return new JSONObject().put("GT", out).toString();
    }

    /** A mobile or e-mail of an existing client needs the family relation it is shared under. */
    public static String ValidateEmailMobileFamily(Request r) throws Exception {
        String value = r.param("tcEmailMobiledata").trim(), kind = r.param("tcEmailMobileFlag").equalsIgnoreCase("M") ? "Mobile number" : "Email id";
        JSONArray rows = r.data().getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject c = rows.getJSONObject(i);
            if ((value.equalsIgnoreCase(c.getString("MOBILE")) || value.equalsIgnoreCase(c.getString("EMAIL"))) && r.param("tcFamily").trim().isEmpty()) {
                return "01~" + kind + " is registered with client " + c.getString("CLIENTCODE") + ", please select the family relation";
            }
        }
        return "99~Valid";
    }

    /**
     * Penny drop: the account sent (tcIfsccode, tcBankacnumber) is looked up in the data file's accounts. An account
     * the bank does not hold is not verified (GT null); a closed one answers its bank's refusal; an active one is
     * verified with the holder's name the bank keeps.
     */
    public static String getbankresponce(Request r) throws Exception {
        if (r.param("tcBankacnumber").trim().isEmpty() || r.param("tcIfsccode").trim().isEmpty() || r.rows().length() == 0) return "99~{\"GT\":null}";
        JSONObject account = r.rows().getJSONObject(0);
        boolean active = account.optString("CSTATUS").equalsIgnoreCase("Active");
        JSONObject row = new JSONObject().put("id", "PD" + Math.abs((account.getString("CIFSCCODE") + account.getString("CBANKACNUMBER")).hashCode() % 100000))
                .put("verified", String.valueOf(active))
                .put("verified_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(new java.util.Date()))
                .put("beneficiary_name_with_bank", account.getString("CACCOUNTHOLDER")).put("respcode", active ? "00" : "51")
                .put("nwrespmessg", active ? "Transaction Successful" : "Account " + account.optString("CSTATUS").toLowerCase())
                .put("response", active ? "Account verified" : "Account not verified");
        return "99~" + new JSONObject().put("GT", new JSONArray().put(row)) + "~" + (active ? "Verified" : "Not Verified");
    }

    /** A GST number is valid when well formed (state code, the PAN, entity number, Z, check character) and it holds the client's PAN. */
    public static String validategstno(Request r) throws Exception {
        String gst = r.param("tcGSTno").trim(), pan = r.param("tcPANno").trim();
        String problem = !gst.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]") ? "Invalid GST number " + gst
                : !gst.substring(2, 12).equals(pan) ? "GST number " + gst + " does not belong to PAN " + pan : null;
        JSONObject row = new JSONObject().put("Responsemessage", problem == null ? "OK" : "Invalid").put("Description", problem == null ? "Valid GST number" : problem);
        return new JSONObject().put("GT", new JSONArray().put(row)).toString();
    }

    /**
     * Face match of the PAN image (tcImageFile1) with the photo (tcImageFile2), both as uploaded: the pictures match
     * when their 8x8 grey average hashes differ in at most 10 of 64 bits; a file that is no picture matches nothing.
     */
    public static String ImageComparewithAPI(Request r) throws Exception {
        byte[] pan = (byte[]) r.store().get("ekyc:file:" + r.param("tcImageFile1").trim());
        byte[] photo = (byte[]) r.store().get("ekyc:file:" + r.param("tcImageFile2").trim());
        if (pan == null || photo == null) return "01~Image not found, please upload the PAN card and the photo again";
        long a = averageHash(pan), b = averageHash(photo);
        return a != -1 && b != -1 && Long.bitCount(a ^ b) <= 10 ? "99~Face matched~01" : "99~Face did not match~00";
    }

    /** The picture's 64-bit average hash (bit set where an 8x8 grey cell is brighter than the mean), or -1. */
    private static long averageHash(byte[] image) throws Exception {
        java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        if (in == null) return -1;
        java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        java.awt.Graphics2D g = small.createGraphics();
        g.drawImage(in, 0, 0, 8, 8, null);
        g.dispose();
        int[] grey = small.getRaster().getPixels(0, 0, 8, 8, (int[]) null);
        long sum = 0, hash = 0;
        for (int v : grey) sum += v;
        for (int i = 0; i < 64; i++) if (grey[i] * 64L > sum) hash |= 1L << i;
        return hash;
    }

    /** The Digio request's Aadhaar PDF: its name sealed the way the app's AESUtils.dt opens it. */
    public static String getKYCrequestdownload(Request r) throws Exception {
        if (r.rows().length() == 0) return null;
        String name = r.rows().getJSONObject(0).getString("FILENAME");
        r.file(name, ("%PDF-1.1\n% Aadhaar " + r.param("tcKycrequestrefid") + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(StandInServer.setting("mbos.cipher"));
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(StandInServer.setting("mbos.key").getBytes(StandardCharsets.UTF_8),
                StandInServer.setting("mbos.keyalg")), new javax.crypto.spec.IvParameterSpec(new byte[16]));
        return "99~" + java.util.Base64.getEncoder().encodeToString(c.doFinal(name.getBytes(StandardCharsets.UTF_8)));
    }

    /** The form code opened last (for tests), or null. */
    public static String lastForm() {
        return StandInServer.stored("ekyc:lastForm");
    }
}
