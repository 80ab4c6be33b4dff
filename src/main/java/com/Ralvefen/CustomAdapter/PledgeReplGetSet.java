/*
 * Carries one row of pledge and repledge figures as plain text: accepted, returned and balance
 * quantities and values per client and scrip, plus market rate, factors and final totals. Every
 * value is a String that the class stores and returns unchanged, with no parsing, rounding or
 * checks, so null, empty or non-numeric text passes straight through. Each field starts null and
 * is filled through its setter. The six mixed-case fields near the end are also public and can be
 * assigned directly.
 */
package com.Ralvefen.CustomAdapter;

public class PledgeReplGetSet {
    /**
     * Each private uppercase field is reached only through a get/set pair whose name repeats the
     * field name exactly, so mapping by accessor name and mapping by field name agree for these.
     */
    private String ACCEPTEDQTY ;
    /**
     * Quantities and values stay text, so a caller that sums or compares them must parse first; as
     * strings, "100" sorts before "20", and "2500.50" plus "10" would concatenate rather than add.
     */
    private String ACCEPTEDVALUE ;
    private String BALANCEQTY ;
    private String BALANCEVALUE ;
    private String BALANCEVALUEATVAR ;
    private String CLIENTCODE ;
    private String CLIENTNAME ;
    /**
     * EXCHVALFACTOR, VALFACTOR and MARKETRATE are independent strings; nothing in this class
     * derives one from another or applies them to the quantity fields.
     */
    private String EXCHVALFACTOR ;
    private String ISINCODE ;
    private String MARKETRATE ;
    private String PLEDGEEDPCODE ;
    private String PLEDGEEDPID ;
    private String REPLEDGEACCEPTEDQTY ;
    private String REPLEDGEACCEPTEDVALUE ;
    private String REPLEDGEBALANCEQTY ;
    private String REPLEDGEBALANCEVALUE ;
    private String REPLEDGEBALANCEVALUEATVAR ;
    private String REPLEDGERETURNEDQTY ;
    private String REPLEDGERETURNEDVALUE ;
    private String RETURNEDQTY ;
    private String RETURNEDVALUE ;
    private String SCRIPCODE ;
    private String SCRIPNAME ;
    private String SEBIMTFACCEPTEDQTY ;
    private String SEBIMTFACCEPTEDVALUE ;
    private String SEBIMTFBALANCEQTY ;
    private String SEBIMTFRETURNEDQTY ;
    private String VALFACTOR ;
    /**
     * These six fields are public, so code can assign them without the setters; both routes write
     * the same storage, and the getters read whatever was written last.
     */
    public String sebimtfReturnedValue;
    public String sebimtfBalanceValue;
    public String sebimtfBalanceValueAtVar;
    /**
     * The final figures are never computed here from the balance, returned or accepted fields;
     * whoever fills the row must supply them, and they hold only what was last set.
     */
    public String finalBalance;
    public String finalValue;
    public String finalValueAtVar ;


    /**
     * Getters return the stored reference as is, or null when nothing was set; an unset quantity
     * is never defaulted to "0".
     */
    public String getACCEPTEDQTY() {
        return this.ACCEPTEDQTY;
    }

    public String getACCEPTEDVALUE() {
        return this.ACCEPTEDVALUE;
    }

    public String getBALANCEQTY() {
        return this.BALANCEQTY;
    }

    public String getBALANCEVALUE() {
        return this.BALANCEVALUE;
    }

    public String getBALANCEVALUEATVAR() {
        return this.BALANCEVALUEATVAR;
    }

    public String getCLIENTCODE() {
        return this.CLIENTCODE;
    }

    public String getCLIENTNAME() {
        return this.CLIENTNAME;
    }

    public String getEXCHVALFACTOR() {
        return this.EXCHVALFACTOR;
    }

    /**
     * The getter is named in uppercase while the field is finalBalance, so java.beans
     * introspection reports the property FINALBALANCE and field reflection reports finalBalance;
     * renaming one side means renaming the other.
     */
    public String getFINALBALANCE() {
        return this.finalBalance;
    }

    public String getFINALVALUE() {
        return this.finalValue;
    }

    public String getFINALVALUEATVAR() {
        return this.finalValueAtVar;
    }

    public String getISINCODE() {
        return this.ISINCODE;
    }

    public String getMARKETRATE() {
        return this.MARKETRATE;
    }

    public String getPLEDGEEDPCODE() {
        return this.PLEDGEEDPCODE;
    }

    public String getPLEDGEEDPID() {
        return this.PLEDGEEDPID;
    }

    public String getREPLEDGEACCEPTEDQTY() {
        return this.REPLEDGEACCEPTEDQTY;
    }

    public String getREPLEDGEACCEPTEDVALUE() {
        return this.REPLEDGEACCEPTEDVALUE;
    }

    public String getREPLEDGEBALANCEQTY() {
        return this.REPLEDGEBALANCEQTY;
    }

    public String getREPLEDGEBALANCEVALUE() {
        return this.REPLEDGEBALANCEVALUE;
    }

    public String getREPLEDGEBALANCEVALUEATVAR() {
        return this.REPLEDGEBALANCEVALUEATVAR;
    }

    public String getREPLEDGERETURNEDQTY() {
        return this.REPLEDGERETURNEDQTY;
    }

    public String getREPLEDGERETURNEDVALUE() {
        return this.REPLEDGERETURNEDVALUE;
    }

    public String getRETURNEDQTY() {
        return this.RETURNEDQTY;
    }

    public String getRETURNEDVALUE() {
        return this.RETURNEDVALUE;
    }

    public String getSCRIPCODE() {
        return this.SCRIPCODE;
    }

    public String getSCRIPNAME() {
        return this.SCRIPNAME;
    }

    public String getSEBIMTFACCEPTEDQTY() {
        return this.SEBIMTFACCEPTEDQTY;
    }

    public String getSEBIMTFACCEPTEDVALUE() {
        return this.SEBIMTFACCEPTEDVALUE;
    }

    public String getSEBIMTFBALANCEQTY() {
        return this.SEBIMTFBALANCEQTY;
    }

    /**
     * Reads the public field, which may have been assigned directly rather than through
     * setSEBIMTFBALANCEVALUE; both routes land here.
     */
    public String getSEBIMTFBALANCEVALUE() {
        return this.sebimtfBalanceValue;
    }

    public String getSEBIMTFBALANCEVALUEATVAR() {
        return this.sebimtfBalanceValueAtVar;
    }

    public String getSEBIMTFRETURNEDQTY() {
        return this.SEBIMTFRETURNEDQTY;
    }

    /**
     * As with the other public fields, the getter name (SEBIMTFRETURNEDVALUE) and the field name
     * (sebimtfReturnedValue) differ in case, so the two spellings must be kept in step.
     */
    public String getSEBIMTFRETURNEDVALUE() {
        return this.sebimtfReturnedValue;
    }

    public String getVALFACTOR() {
        return this.VALFACTOR;
    }

    /**
     * Setters store the argument without trimming or validation; passing null returns the field to
     * its unset state.
     */
    public void setACCEPTEDQTY(String ACCEPTEDQTY) {
        // The parameter shadows the field, so the this. prefix is what makes the assignment reach
        // the object; without it the parameter would only be assigned to itself.
        this.ACCEPTEDQTY = ACCEPTEDQTY;
    }

    public void setACCEPTEDVALUE(String ACCEPTEDVALUE) {
        this.ACCEPTEDVALUE = ACCEPTEDVALUE;
    }

    public void setBALANCEQTY(String BALANCEQTY) {
        this.BALANCEQTY = BALANCEQTY;
    }

    public void setBALANCEVALUE(String BALANCEVALUE) {
        this.BALANCEVALUE = BALANCEVALUE;
    }

    public void setBALANCEVALUEATVAR(String BALANCEVALUEATVAR) {
        this.BALANCEVALUEATVAR = BALANCEVALUEATVAR;
    }

    public void setCLIENTCODE(String CLIENTCODE) {
        this.CLIENTCODE = CLIENTCODE;
    }

    public void setCLIENTNAME(String CLIENTNAME) {
        this.CLIENTNAME = CLIENTNAME;
    }

    public void setEXCHVALFACTOR(String EXCHVALFACTOR) {
        this.EXCHVALFACTOR = EXCHVALFACTOR;
    }
    /**
     * Writes the public finalBalance field; assigning the field directly has the same effect.
     */
    public void setFINALBALANCE(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public void setFINALVALUE(String finalValue) {
        this.finalValue = finalValue;
    }

    public void setFINALVALUEATVAR(String finalValueAtVar) {
        this.finalValueAtVar = finalValueAtVar;
    }

    public void setISINCODE(String ISINCODE) {
        this.ISINCODE = ISINCODE;
    }

    public void setMARKETRATE(String MARKETRATE) {
        this.MARKETRATE = MARKETRATE;
    }

    public void setPLEDGEEDPCODE(String PLEDGEEDPCODE) {
        this.PLEDGEEDPCODE = PLEDGEEDPCODE;
    }

    public void setPLEDGEEDPID(String PLEDGEEDPID) {
        this.PLEDGEEDPID = PLEDGEEDPID;
    }

    public void setREPLEDGEACCEPTEDQTY(String REPLEDGEACCEPTEDQTY) {
        this.REPLEDGEACCEPTEDQTY = REPLEDGEACCEPTEDQTY;
    }

    public void setREPLEDGEACCEPTEDVALUE(String REPLEDGEACCEPTEDVALUE) {
        this.REPLEDGEACCEPTEDVALUE = REPLEDGEACCEPTEDVALUE;
    }

    public void setREPLEDGEBALANCEQTY(String REPLEDGEBALANCEQTY) {
        this.REPLEDGEBALANCEQTY = REPLEDGEBALANCEQTY;
    }

    public void setREPLEDGEBALANCEVALUE(String REPLEDGEBALANCEVALUE) {
        this.REPLEDGEBALANCEVALUE = REPLEDGEBALANCEVALUE;
    }

    public void setREPLEDGEBALANCEVALUEATVAR(String REPLEDGEBALANCEVALUEATVAR) {
        this.REPLEDGEBALANCEVALUEATVAR = REPLEDGEBALANCEVALUEATVAR;
    }

    public void setREPLEDGERETURNEDQTY(String REPLEDGERETURNEDQTY) {
        this.REPLEDGERETURNEDQTY = REPLEDGERETURNEDQTY;
    }

    public void setREPLEDGERETURNEDVALUE(String REPLEDGERETURNEDVALUE) {
        this.REPLEDGERETURNEDVALUE = REPLEDGERETURNEDVALUE;
    }

    public void setRETURNEDQTY(String RETURNEDQTY) {
        this.RETURNEDQTY = RETURNEDQTY;
    }

    public void setRETURNEDVALUE(String RETURNEDVALUE) {
        this.RETURNEDVALUE = RETURNEDVALUE;
    }

    public void setSCRIPCODE(String SCRIPCODE) {
        this.SCRIPCODE = SCRIPCODE;
    }

    public void setSCRIPNAME(String SCRIPNAME) {
        this.SCRIPNAME = SCRIPNAME;
    }

    public void setSEBIMTFACCEPTEDQTY(String SEBIMTFACCEPTEDQTY) {
        this.SEBIMTFACCEPTEDQTY = SEBIMTFACCEPTEDQTY;
    }

    public void setSEBIMTFACCEPTEDVALUE(String SEBIMTFACCEPTEDVALUE) {
        this.SEBIMTFACCEPTEDVALUE = SEBIMTFACCEPTEDVALUE;
    }

    public void setSEBIMTFBALANCEQTY(String SEBIMTFBALANCEQTY) {
        this.SEBIMTFBALANCEQTY = SEBIMTFBALANCEQTY;
    }

    /**
     * Same pattern as the other public fields: the setter name is uppercase while the parameter
     * and field use mixed case.
     */
    public void setSEBIMTFBALANCEVALUE(String sebimtfBalanceValue) {
        this.sebimtfBalanceValue = sebimtfBalanceValue;
    }

    public void setSEBIMTFBALANCEVALUEATVAR(String sebimtfBalanceValueAtVar) {
        this.sebimtfBalanceValueAtVar = sebimtfBalanceValueAtVar;
    }

    public void setSEBIMTFRETURNEDQTY(String SEBIMTFRETURNEDQTY) {
        this.SEBIMTFRETURNEDQTY = SEBIMTFRETURNEDQTY;
    }

    public void setSEBIMTFRETURNEDVALUE(String sebimtfReturnedValue) {
        this.sebimtfReturnedValue = sebimtfReturnedValue;
    }

    public void setVALFACTOR(String VALFACTOR) {
        this.VALFACTOR = VALFACTOR;
    }
}
