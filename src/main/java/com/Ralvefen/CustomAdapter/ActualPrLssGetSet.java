/*
 * Holds one record of text values that are stored and returned exactly as given, with no parsing,
 * arithmetic or checks, so every field is null until its setter runs or it is assigned directly.
 * Two access styles sit side by side: private underscore fields with get_/set_ pairs, and public
 * fields whose getNODE_/setNODE_ accessors carry the constant named in each field's trailing
 * comment. The public fields can also be read or written directly, and either route reaches the
 * same storage.
 */
package com.Ralvefen.CustomAdapter;

public class ActualPrLssGetSet {
    /**
     * Private, so it is reachable only through set_clientCode and get_clientCode.
     */
    private String _clientCode;

    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    private String _clientName;
    /**
     * _foBooked is its own field, separate from the public foBookedProLoss below, and setting one
     * leaves the other unchanged.
     */
    private String _foBooked;
    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public void set_foBooked(String _foBooked) {
        this._foBooked = _foBooked;
    }

    /**
     * Writes _proLoss, which is declared further down; Java allows a field to be used before its
     * declaration inside the class body.
     */
    public void set_proLoss(String _proLoss) {
        this._proLoss = _proLoss;
    }

    public void set_foUnbooked(String _foUnbooked) {
        this._foUnbooked = _foUnbooked;
    }

    /**
     * _proLoss and _foUnbooked are declared after the setters that assign them, yet behave like
     * the other private fields.
     */
    private String _proLoss;
    private String _foUnbooked;
    public String get_clientCode() {
        return _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public String get_foBooked() {
        return _foBooked;
    }

    public String get_proLoss() {
        return _proLoss;
    }
    public String get_foUnbooked() {
        return _foUnbooked;
    }
    /**
     * From here on the fields are public, and each has a getNODE_ and setNODE_ pair named by the
     * constant in its trailing comment. That pairing is the only link between a field and its
     * constant, so renaming a field means checking the comment and both accessors.
     */
    public String ndrQuantity; // NODE_NDRQUANTITY
    public String debitValue; // NODE_NDEBITVALUE
    public String crQuantity; // NODE_NCRQUANTITY
    public String creditValue; // NODE_NCREDITVALUE
    public String netQuantity; // NODE_NNETQUANTITY
    public String delValue; // NODE_NDELVALUE
    /**
     * Stored as passed in; nothing in this class averages any other field.
     */
    public String average; // NODE_NAVERAGE

    public String specDrQty; // NODE_NSPECDRQTY
    public String specDrValue; // NODE_NSPECDRVALUE
    public String specCrQty; // NODE_NSPECCRQTY
    public String specCrValue; // NODE_NSPECCRVALUE

    // Charges
    public String cashCharges; // NODE_NCASHCHARGES
    public String foCharges; // NODE_NFOCHARGES

    // Profit/Loss calculations
    public String deliveryProLoss; // NODE_NDELIVERYPRLO
    public String overallProfitLossOnOptions; // NODE_NOVERALLPROFITLOSSONOPTIONS
    public String overallProfitLoss; // NODE_NOVERALLPROFITLOSS

    // Square Off values
    public String foSqOffQty; // NODE_NFOSQOFFQTY
    public String foSqOffValue; // NODE_NFOSQOFFVALUE

    // Booked/Unbooked Profit/Loss
    public String unoptBookedProLoss; // NODE_NUNOPTBOOKEDPROLOSS
    public String futUnbookedProLoss; // NODE_NFUTUNBOOKEDPROLOSS
    public String optBookedProLoss; // NODE_NOPTBOOKEDPROLOSS
    public String futBookedProLoss; // NODE_NFUTBOOKEDPROLOSS
    /**
     * foBookedProLoss is independent of the private _foBooked reached by get_foBooked.
     */
    public String foBookedProLoss; // NODE_NFOBOOKEDPROLOSS

    /**
     * The getters do not follow the field order; this one returns futBookedProLoss, whose setter
     * is setNODE_NFUTBOOKEDPROLOSS further down.
     */
    public String getNODE_NFUTBOOKEDPROLOSS() {
        return futBookedProLoss;
    }
    public String getNODE_NDRQUANTITY() {
        return ndrQuantity;
    }
    public String getNODE_NDELVALUE() {
        return delValue;
    }
    public String getNODE_NDEBITVALUE() {
        return debitValue;
    }
    public String getNODE_NCRQUANTITY() {
        return crQuantity;
    }
    public String getNODE_NCREDITVALUE() {
        return creditValue;
    }
    public String getNODE_NNETQUANTITY() {
        return netQuantity;
    }
    public String getNODE_NAVERAGE() {
        return average;
    }
    public String getNODE_NSPECDRQTY() {
        return specDrQty;
    }
    public String getNODE_NSPECDRVALUE() {
        return specDrValue;
    }
    public String getNODE_NSPECCRQTY() {
        return specCrQty;
    }
    public String getNODE_NSPECCRVALUE() {
        return specCrValue;
    }
    public String getNODE_NCASHCHARGES() {
        return cashCharges;
    }
    public String getNODE_NFOCHARGES() {
        return foCharges;
    }
    /**
     * The constant name ends in PRLO, not PROLOSS, so callers must use this exact spelling to
     * reach deliveryProLoss.
     */
    public String getNODE_NDELIVERYPRLO() {
        return deliveryProLoss;
    }
    public String getNODE_NOVERALLPROFITLOSSONOPTIONS() {
        return overallProfitLossOnOptions;
    }
    public String getNODE_NOVERALLPROFITLOSS() {
        return overallProfitLoss;
    }
    public String getNODE_NFOSQOFFQTY() {
        return foSqOffQty;
    }
    public String getNODE_NFOSQOFFVALUE() {
        return foSqOffValue;
    }
    public String getNODE_NUNOPTBOOKEDPROLOSS() {
        return unoptBookedProLoss;
    }
    public String getNODE_NFUTUNBOOKEDPROLOSS() {
        return futUnbookedProLoss;
    }
    public String getNODE_NOPTBOOKEDPROLOSS() {
        return optBookedProLoss;
    }
    public String getNODE_NFOBOOKEDPROLOSS() {
        return foBookedProLoss;
    }




    // Setter methods
    public void setNODE_NDRQUANTITY(String ndrQuantity) {
        // Each setter's parameter has the same name as its field, so the this. qualifier is what
        // makes the assignment reach the field instead of reassigning the parameter.
        this.ndrQuantity = ndrQuantity;
    }
    public void setNODE_NDEBITVALUE(String debitValue) {
        this.debitValue = debitValue;
    }
    public void setNODE_NCRQUANTITY(String crQuantity) {
        this.crQuantity = crQuantity;
    }
    public void setNODE_NCREDITVALUE(String creditValue) {
        this.creditValue = creditValue;
    }
    public void setNODE_NNETQUANTITY(String netQuantity) {
        this.netQuantity = netQuantity;
    }
    public void setNODE_NDELVALUE(String delValue) {
        this.delValue = delValue;
    }
    public void setNODE_NAVERAGE(String average) {
        this.average = average;
    }
    public void setNODE_NSPECDRQTY(String specDrQty) {
        this.specDrQty = specDrQty;
    }
    public void setNODE_NSPECDRVALUE(String specDrValue) {
        this.specDrValue = specDrValue;
    }
    public void setNODE_NSPECCRQTY(String specCrQty) {
        this.specCrQty = specCrQty;
    }
    public void setNODE_NSPECCRVALUE(String specCrValue) {
        this.specCrValue = specCrValue;
    }
    public void setNODE_NCASHCHARGES(String cashCharges) {
        this.cashCharges = cashCharges;
    }
    public void setNODE_NFOCHARGES(String foCharges) {
        this.foCharges = foCharges;
    }
    public void setNODE_NDELIVERYPRLO(String deliveryProLoss) {
        this.deliveryProLoss = deliveryProLoss;
    }
    public void setNODE_NOVERALLPROFITLOSSONOPTIONS(String overallProfitLossOnOptions) {
        this.overallProfitLossOnOptions = overallProfitLossOnOptions;
    }
    public void setNODE_NOVERALLPROFITLOSS(String overallProfitLoss) {
        this.overallProfitLoss = overallProfitLoss;
    }
    public void setNODE_NFOSQOFFQTY(String foSqOffQty) {
        this.foSqOffQty = foSqOffQty;
    }
    public void setNODE_NFOSQOFFVALUE(String foSqOffValue) {
        this.foSqOffValue = foSqOffValue;
    }
    public void setNODE_NUNOPTBOOKEDPROLOSS(String unoptBookedProLoss) {
        this.unoptBookedProLoss = unoptBookedProLoss;
    }
    public void setNODE_NFUTUNBOOKEDPROLOSS(String futUnbookedProLoss) {
        this.futUnbookedProLoss = futUnbookedProLoss;
    }
    public void setNODE_NOPTBOOKEDPROLOSS(String optBookedProLoss) {
        this.optBookedProLoss = optBookedProLoss;
    }
    public void setNODE_NFUTBOOKEDPROLOSS(String futBookedProLoss) {
        this.futBookedProLoss = futBookedProLoss;
    }
    public void setNODE_NFOBOOKEDPROLOSS(String foBookedProLoss) {
        this.foBookedProLoss = foBookedProLoss;
    }

}
