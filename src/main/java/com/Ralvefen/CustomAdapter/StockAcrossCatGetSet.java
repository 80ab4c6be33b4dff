/*
 * Holds one row of per-scrip holding figures as plain strings, with a getter and setter for each
 * field. Nothing is computed or checked here. A caller fills an instance field by field through
 * the setters and reads the same strings back through the getters, so any number formatting or
 * parsing happens outside this class. Fields start as null and stay null until set. Each getter
 * and setter name repeats its field name exactly, uppercase included.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has every field null;
 * callers must set each field they later read, or handle a null result.
 */
public class StockAcrossCatGetSet {
   /**
    * The *FACTVALUE fields sit beside their plain *VALUE counterparts, such as POAVALUE, BENVALUE
    * and NBFCVALUE, but are stored independently. No setter here derives one from the other or
    * from VALFACT, so keeping them consistent is up to whoever fills the object.
    */
   private String POAFACTVALUE;
   private String NBFCFACTVALUE;
   private String CUSABENFACTVALUE;
   private String NONNBFCFACTVALUE;
   private String MARFACTVALUE;
   private String BENFACTVALUE;
   private String PERPOAFACTVALUE;
   /**
    * NONILLIQTOTAL and ILLIQTOTAL are separate stored totals. Neither is summed from the quantity
    * or value fields, and neither is tied to the ILLIQUID field.
    */
   private String NONILLIQTOTAL;
   private String CUSABENVALUE;
   private String NONNBFCVALUE;
   /**
    * ISINCODE, SCRIPCODE, SCRIPNAME and MARKET are plain text. The class defines no equals or
    * hashCode, so two instances holding the same codes are still distinct objects and compare by
    * identity.
    */
   private String ISINCODE;
   private String PPOAQTY;
   private String FACTVALUE;
   private String MARGINVALUE;
   private String PPOASTKVALUE;
   private String BENVALUE;
   /**
    * SEBIMTFEXIST, NBFCELIGIBLE and ILLIQUID are strings like the rest. Whatever marker a caller
    * stores, including an empty string or null, is returned exactly as given, with no conversion
    * to a boolean.
    */
   private String SEBIMTFEXIST;
   private String PLEDGEPOAVALUE;
   private String VALUE;
   private String PLEDGEPOAQTY;
   private String POAQTY;
   private String CUSABENQTY;
   private String POAVALUE;
   private String PLEDGEPOAFACTVALUE;
   private String NBFCELIGIBLE;
   private String MARGINBENQTY;
   private String PPOAFACTSTKVALUE;
   private String SCRIPCODE;
   private String NBENQTY;
   private String VALFACT;
   private String NBFCVALUE;
   private String ILLIQUID;
   /**
    * NBFCRATIO is stored as given and is not computed from any other field in this class.
    */
   private String NBFCRATIO;
    private String PERPOAVALUE;
    private String MARKET;
    private String SCRIPNAME;
    /**
     * FINALQTY is not derived from POAQTY, PPOAQTY, PLEDGEPOAQTY, CUSABENQTY, MARGINBENQTY or
     * NBENQTY; each quantity is set on its own.
     */
    private String FINALQTY;
    private String ILLIQTOTAL;
    /**
     * Each getter returns the stored reference without a default, so an unset field yields null
     * rather than an empty string or zero.
     */
    public String getPOAFACTVALUE() {
        return POAFACTVALUE;
    }

    /**
     * Each setter stores the reference it receives without trimming or validation. Because String
     * is immutable, the stored value cannot change afterwards through the caller's reference.
     */
    public void setPOAFACTVALUE(String POAFACTVALUE) {
        this.POAFACTVALUE = POAFACTVALUE;
    }

    public String getNBFCFACTVALUE() {
        return NBFCFACTVALUE;
    }

    public void setNBFCFACTVALUE(String NBFCFACTVALUE) {
        this.NBFCFACTVALUE = NBFCFACTVALUE;
    }

    public String getCUSABENFACTVALUE() {
        return CUSABENFACTVALUE;
    }

    public void setCUSABENFACTVALUE(String CUSABENFACTVALUE) {
        this.CUSABENFACTVALUE = CUSABENFACTVALUE;
    }

    public String getNONNBFCFACTVALUE() {
        return NONNBFCFACTVALUE;
    }

    public void setNONNBFCFACTVALUE(String NONNBFCFACTVALUE) {
        this.NONNBFCFACTVALUE = NONNBFCFACTVALUE;
    }

    public String getMARFACTVALUE() {
        return MARFACTVALUE;
    }

    public void setMARFACTVALUE(String MARFACTVALUE) {
        this.MARFACTVALUE = MARFACTVALUE;
    }

    public String getBENFACTVALUE() {
        return BENFACTVALUE;
    }

    public void setBENFACTVALUE(String BENFACTVALUE) {
        this.BENFACTVALUE = BENFACTVALUE;
    }

    public String getPERPOAFACTVALUE() {
        return PERPOAFACTVALUE;
    }

    public void setPERPOAFACTVALUE(String PERPOAFACTVALUE) {
        this.PERPOAFACTVALUE = PERPOAFACTVALUE;
    }

    public String getNONILLIQTOTAL() {
        return NONILLIQTOTAL;
    }

    public void setNONILLIQTOTAL(String NONILLIQTOTAL) {
        this.NONILLIQTOTAL = NONILLIQTOTAL;
    }

    public String getCUSABENVALUE() {
        return CUSABENVALUE;
    }

    public void setCUSABENVALUE(String CUSABENVALUE) {
        this.CUSABENVALUE = CUSABENVALUE;
    }

    public String getNONNBFCVALUE() {
        return NONNBFCVALUE;
    }

    public void setNONNBFCVALUE(String NONNBFCVALUE) {
        this.NONNBFCVALUE = NONNBFCVALUE;
    }

    public String getISINCODE() {
        return ISINCODE;
    }

    public void setISINCODE(String ISINCODE) {
        this.ISINCODE = ISINCODE;
    }

    public String getPPOAQTY() {
        return PPOAQTY;
    }

    public void setPPOAQTY(String PPOAQTY) {
        this.PPOAQTY = PPOAQTY;
    }

    public String getFACTVALUE() {
        return FACTVALUE;
    }

    public void setFACTVALUE(String FACTVALUE) {
        this.FACTVALUE = FACTVALUE;
    }

    public String getMARGINVALUE() {
        return MARGINVALUE;
    }

    public void setMARGINVALUE(String MARGINVALUE) {
        this.MARGINVALUE = MARGINVALUE;
    }

    public String getPPOASTKVALUE() {
        return PPOASTKVALUE;
    }

    public void setPPOASTKVALUE(String PPOASTKVALUE) {
        this.PPOASTKVALUE = PPOASTKVALUE;
    }

    public String getBENVALUE() {
        return BENVALUE;
    }

    public void setBENVALUE(String BENVALUE) {
        this.BENVALUE = BENVALUE;
    }

    public String getSEBIMTFEXIST() {
        return SEBIMTFEXIST;
    }

    public void setSEBIMTFEXIST(String SEBIMTFEXIST) {
        this.SEBIMTFEXIST = SEBIMTFEXIST;
    }

    public String getPLEDGEPOAVALUE() {
        return PLEDGEPOAVALUE;
    }

    public void setPLEDGEPOAVALUE(String PLEDGEPOAVALUE) {
        this.PLEDGEPOAVALUE = PLEDGEPOAVALUE;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    public String getPLEDGEPOAQTY() {
        return PLEDGEPOAQTY;
    }

    public void setPLEDGEPOAQTY(String PLEDGEPOAQTY) {
        this.PLEDGEPOAQTY = PLEDGEPOAQTY;
    }

    public String getPOAQTY() {
        return POAQTY;
    }

    public void setPOAQTY(String POAQTY) {
        this.POAQTY = POAQTY;
    }

    public String getCUSABENQTY() {
        return CUSABENQTY;
    }

    public void setCUSABENQTY(String CUSABENQTY) {
        this.CUSABENQTY = CUSABENQTY;
    }

    public String getPOAVALUE() {
        return POAVALUE;
    }

    public void setPOAVALUE(String POAVALUE) {
        this.POAVALUE = POAVALUE;
    }

    public String getPLEDGEPOAFACTVALUE() {
        return PLEDGEPOAFACTVALUE;
    }

    public void setPLEDGEPOAFACTVALUE(String PLEDGEPOAFACTVALUE) {
        this.PLEDGEPOAFACTVALUE = PLEDGEPOAFACTVALUE;
    }

    public String getNBFCELIGIBLE() {
        return NBFCELIGIBLE;
    }

    public void setNBFCELIGIBLE(String NBFCELIGIBLE) {
        this.NBFCELIGIBLE = NBFCELIGIBLE;
    }

    public String getMARGINBENQTY() {
        return MARGINBENQTY;
    }

    public void setMARGINBENQTY(String MARGINBENQTY) {
        this.MARGINBENQTY = MARGINBENQTY;
    }

    public String getPPOAFACTSTKVALUE() {
        return PPOAFACTSTKVALUE;
    }

    public void setPPOAFACTSTKVALUE(String PPOAFACTSTKVALUE) {
        this.PPOAFACTSTKVALUE = PPOAFACTSTKVALUE;
    }

    public String getSCRIPCODE() {
        return SCRIPCODE;
    }

    public void setSCRIPCODE(String SCRIPCODE) {
        this.SCRIPCODE = SCRIPCODE;
    }

    public String getNBENQTY() {
        return NBENQTY;
    }

    public void setNBENQTY(String NBENQTY) {
        this.NBENQTY = NBENQTY;
    }

    /**
     * VALFACT is handed back as stored; nothing in this class multiplies it into any value field.
     */
    public String getVALFACT() {
        return VALFACT;
    }

    public void setVALFACT(String VALFACT) {
        this.VALFACT = VALFACT;
    }

    public String getNBFCVALUE() {
        return NBFCVALUE;
    }

    public void setNBFCVALUE(String NBFCVALUE) {
        this.NBFCVALUE = NBFCVALUE;
    }

    public String getILLIQUID() {
        return ILLIQUID;
    }

    public void setILLIQUID(String ILLIQUID) {
        this.ILLIQUID = ILLIQUID;
    }

    public String getNBFCRATIO() {
        return NBFCRATIO;
    }

    public void setNBFCRATIO(String NBFCRATIO) {
        this.NBFCRATIO = NBFCRATIO;
    }

    public String getPERPOAVALUE() {
        return PERPOAVALUE;
    }

    public void setPERPOAVALUE(String PERPOAVALUE) {
        this.PERPOAVALUE = PERPOAVALUE;
    }

    public String getMARKET() {
        return MARKET;
    }

    public void setMARKET(String MARKET) {
        this.MARKET = MARKET;
    }

    public String getSCRIPNAME() {
        return SCRIPNAME;
    }

    public void setSCRIPNAME(String SCRIPNAME) {
        this.SCRIPNAME = SCRIPNAME;
    }

    public String getFINALQTY() {
        return FINALQTY;
    }

    public void setFINALQTY(String FINALQTY) {
        this.FINALQTY = FINALQTY;
    }

    public String getILLIQTOTAL() {
        return ILLIQTOTAL;
    }

    public void setILLIQTOTAL(String ILLIQTOTAL) {
        this.ILLIQTOTAL = ILLIQTOTAL;
    }
}
