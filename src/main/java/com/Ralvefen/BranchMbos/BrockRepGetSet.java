/*
 * Holds one record as plain strings, each stored in a private field and read and written only
 * through its own getter and setter. No method parses, checks or computes anything, so numbers
 * such as volumes, ranks or percentages stay text and callers must convert them before doing
 * arithmetic or sorting. Every field starts as null and stays null until its setter is called.
 * Instances share no state, and calls can come in any order; a later setter call simply replaces
 * the earlier value.
 */
package com.Ralvefen.BranchMbos;

public class BrockRepGetSet {
    /**
     * Underscore-prefixed fields keep the underscore in their accessor names, so _clientCode is
     * read with get_clientCode and written with set_clientCode. Names that differ only in case or
     * suffix are separate fields: _incTax and _IncTaxVAl hold independent values, and setting one
     * leaves the other unchanged.
     */
    private String _clientCode,_clientName,_sales ,_purchase ,_otherInc ,_refundAmt ,_incTax ,_grossBrok ,_futBrok ,_optBrok ,_delBrok ,_normalBrok ,_futRef ,_optRef ,_delRef, _normalRef,_netTurn , _netBrok ,_grossRank ,_grossPie,_turnRank ,_netRank, _netBrokPer  , _netBrokPie ,_exch ,_grossTurnVal ,_IncTaxVAl ,_IncBrokPer ,_IncPie ;


    /**
     * Upper-case fields come in four groups of five, with the prefixes NDER, NCASH, NCUR and NFO.
     * Each group carries the same kinds of entry: TOTALVOL, GROSSSALES, GROSSPURCH, BROKERAGE and
     * NETPSVALUE. The brokerage entry of the NCUR group is spelled NCURRBROKERAGE, and its
     * accessors keep that spelling.
     */
    private String NDERTOTALVOL , NDERGROSSSALES , NDERGROSSPURCH , NDERBROKERAGE , NDERNETPSVALUE , NCASHTOTALVOL , NCASHGROSSSALES , NCASHGROSSPURCH , NCASHBROKERAGE , NCASHNETPSVALUE , NCURTOTALVOL , NCURGROSSSALES , NCURGROSSPURCH , NCURRBROKERAGE , NCURNETPSVALUE ,
            NFOTOTALVOL , NFOGROSSSALES , NFOGROSSPURCH , NFOBROKERAGE , NFONETPSVALUE ;

    /**
     * Getters are ordered alphabetically by field name rather than by group. Each one returns the
     * stored reference as is, or null if its setter was never called.
     */
    public String getNCASHBROKERAGE() {
        return NCASHBROKERAGE;
    }

    public String getNCASHGROSSPURCH() {
        return NCASHGROSSPURCH;
    }

    public String getNCASHGROSSSALES() {
        return NCASHGROSSSALES;
    }

    public String getNCASHNETPSVALUE() {
        return NCASHNETPSVALUE;
    }

    public String getNCASHTOTALVOL() {
        return NCASHTOTALVOL;
    }

    public String getNCURGROSSPURCH() {
        return NCURGROSSPURCH;
    }

    public String getNCURGROSSSALES() {
        return NCURGROSSSALES;
    }

    public String getNCURNETPSVALUE() {
        return NCURNETPSVALUE;
    }

    /**
     * This getter keeps the double R of its field, so a search for an NCUR brokerage getter
     * without it finds nothing.
     */
    public String getNCURRBROKERAGE() {
        return NCURRBROKERAGE;
    }

    public String getNCURTOTALVOL() {
        return NCURTOTALVOL;
    }

    public String getNDERBROKERAGE() {
        return NDERBROKERAGE;
    }

    public String getNDERGROSSPURCH() {
        return NDERGROSSPURCH;
    }

    public String getNDERGROSSSALES() {
        return NDERGROSSSALES;
    }

    public String getNDERNETPSVALUE() {
        return NDERNETPSVALUE;
    }

    public String getNDERTOTALVOL() {
        return NDERTOTALVOL;
    }

    public String getNFOBROKERAGE() {
        return NFOBROKERAGE;
    }

    public String getNFOGROSSPURCH() {
        return NFOGROSSPURCH;
    }

    public String getNFOGROSSSALES() {
        return NFOGROSSSALES;
    }

    public String getNFONETPSVALUE() {
        return NFONETPSVALUE;
    }

    public String getNFOTOTALVOL() {
        return NFOTOTALVOL;
    }

    /**
     * Getters for the underscore fields start here, also in alphabetical order. Names beginning
     * with a capital after the underscore sort before the lower-case ones.
     */
    public String get_IncBrokPer() {
        return _IncBrokPer;
    }

    public String get_IncPie() {
        return _IncPie;
    }

    /**
     * This returns _IncTaxVAl, which is a separate value from the one returned by get_incTax
     * further down.
     */
    public String get_IncTaxVAl() {
        return _IncTaxVAl;
    }

    /**
     * A client code that was never set comes back as null, not as an empty string, so callers that
     * display or compare it must handle null.
     */
    public String get_clientCode() {
        return _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public String get_delBrok() {
        return _delBrok;
    }

    public String get_delRef() {
        return _delRef;
    }

    public String get_exch() {
        return _exch;
    }

    public String get_futBrok() {
        return _futBrok;
    }

    public String get_futRef() {
        return _futRef;
    }

    public String get_grossBrok() {
        return _grossBrok;
    }

    public String get_grossPie() {
        return _grossPie;
    }

    public String get_grossRank() {
        return _grossRank;
    }

    public String get_grossTurnVal() {
        return _grossTurnVal;
    }

    /**
     * This returns _incTax, which is independent of _IncTaxVAl.
     */
    public String get_incTax() {
        return _incTax;
    }

    public String get_netBrok() {
        return _netBrok;
    }

    public String get_netBrokPer() {
        return _netBrokPer;
    }

    public String get_netBrokPie() {
        return _netBrokPie;
    }

    public String get_netRank() {
        return _netRank;
    }

    public String get_netTurn() {
        return _netTurn;
    }

    public String get_normalBrok() {
        return _normalBrok;
    }

    public String get_normalRef() {
        return _normalRef;
    }

    public String get_optBrok() {
        return _optBrok;
    }

    public String get_optRef() {
        return _optRef;
    }

    public String get_otherInc() {
        return _otherInc;
    }

    public String get_purchase() {
        return _purchase;
    }

    public String get_refundAmt() {
        return _refundAmt;
    }

    public String get_sales() {
        return _sales;
    }

    public String get_turnRank() {
        return _turnRank;
    }

    /**
     * Setters store the argument exactly as given, with no trimming, null check or format check.
     * Passing null clears the value, and the getter then returns null.
     */
    public void setNCASHBROKERAGE(String NCASHBROKERAGE) {
        this.NCASHBROKERAGE = NCASHBROKERAGE;
    }

    public void setNCASHGROSSPURCH(String NCASHGROSSPURCH) {
        this.NCASHGROSSPURCH = NCASHGROSSPURCH;
    }

    public void setNCASHGROSSSALES(String NCASHGROSSSALES) {
        this.NCASHGROSSSALES = NCASHGROSSSALES;
    }

    public void setNCASHNETPSVALUE(String NCASHNETPSVALUE) {
        this.NCASHNETPSVALUE = NCASHNETPSVALUE;
    }

    public void setNCASHTOTALVOL(String NCASHTOTALVOL) {
        this.NCASHTOTALVOL = NCASHTOTALVOL;
    }

    public void setNCURGROSSPURCH(String NCURGROSSPURCH) {
        this.NCURGROSSPURCH = NCURGROSSPURCH;
    }

    public void setNCURGROSSSALES(String NCURGROSSSALES) {
        this.NCURGROSSSALES = NCURGROSSSALES;
    }

    public void setNCURNETPSVALUE(String NCURNETPSVALUE) {
        this.NCURNETPSVALUE = NCURNETPSVALUE;
    }

    /**
     * This writes NCURRBROKERAGE; no setter exists under the single-R spelling.
     */
    public void setNCURRBROKERAGE(String NCURRBROKERAGE) {
        this.NCURRBROKERAGE = NCURRBROKERAGE;
    }

    public void setNCURTOTALVOL(String NCURTOTALVOL) {
        this.NCURTOTALVOL = NCURTOTALVOL;
    }

    public void setNDERBROKERAGE(String NDERBROKERAGE) {
        this.NDERBROKERAGE = NDERBROKERAGE;
    }

    public void setNDERGROSSPURCH(String NDERGROSSPURCH) {
        this.NDERGROSSPURCH = NDERGROSSPURCH;
    }

    public void setNDERGROSSSALES(String NDERGROSSSALES) {
        this.NDERGROSSSALES = NDERGROSSSALES;
    }

    public void setNDERNETPSVALUE(String NDERNETPSVALUE) {
        this.NDERNETPSVALUE = NDERNETPSVALUE;
    }

    public void setNDERTOTALVOL(String NDERTOTALVOL) {
        this.NDERTOTALVOL = NDERTOTALVOL;
    }

    public void setNFOBROKERAGE(String NFOBROKERAGE) {
        this.NFOBROKERAGE = NFOBROKERAGE;
    }

    public void setNFOGROSSPURCH(String NFOGROSSPURCH) {
        this.NFOGROSSPURCH = NFOGROSSPURCH;
    }

    public void setNFOGROSSSALES(String NFOGROSSSALES) {
        this.NFOGROSSSALES = NFOGROSSSALES;
    }

    public void setNFONETPSVALUE(String NFONETPSVALUE) {
        this.NFONETPSVALUE = NFONETPSVALUE;
    }

    public void setNFOTOTALVOL(String NFOTOTALVOL) {
        this.NFOTOTALVOL = NFOTOTALVOL;
    }

    /**
     * Setters for the underscore fields follow the same alphabetical order as their getters. Each
     * one overwrites the previous value outright.
     */
    public void set_IncBrokPer(String _IncBrokPer) {
        this._IncBrokPer = _IncBrokPer;
    }

    public void set_IncPie(String _IncPie) {
        this._IncPie = _IncPie;
    }

    public void set_IncTaxVAl(String _IncTaxVAl) {
        this._IncTaxVAl = _IncTaxVAl;
    }

    /**
     * The client code and client name are set independently of each other, so nothing keeps them
     * matched.
     */
    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public void set_delBrok(String _delBrok) {
        this._delBrok = _delBrok;
    }

    public void set_delRef(String _delRef) {
        this._delRef = _delRef;
    }

    public void set_exch(String _exch) {
        this._exch = _exch;
    }

    public void set_futBrok(String _futBrok) {
        this._futBrok = _futBrok;
    }

    public void set_futRef(String _futRef) {
        this._futRef = _futRef;
    }

    public void set_grossBrok(String _grossBrok) {
        this._grossBrok = _grossBrok;
    }

    public void set_grossPie(String _grossPie) {
        this._grossPie = _grossPie;
    }

    public void set_grossRank(String _grossRank) {
        this._grossRank = _grossRank;
    }

    public void set_grossTurnVal(String _grossTurnVal) {
        this._grossTurnVal = _grossTurnVal;
    }

    public void set_incTax(String _incTax) {
        this._incTax = _incTax;
    }

    public void set_netBrok(String _netBrok) {
        this._netBrok = _netBrok;
    }

    public void set_netBrokPer(String _netBrokPer) {
        this._netBrokPer = _netBrokPer;
    }

    public void set_netBrokPie(String _netBrokPie) {
        this._netBrokPie = _netBrokPie;
    }

    public void set_netRank(String _netRank) {
        this._netRank = _netRank;
    }

    public void set_netTurn(String _netTurn) {
        this._netTurn = _netTurn;
    }

    public void set_normalBrok(String _normalBrok) {
        this._normalBrok = _normalBrok;
    }

    public void set_normalRef(String _normalRef) {
        this._normalRef = _normalRef;
    }

    public void set_optBrok(String _optBrok) {
        this._optBrok = _optBrok;
    }

    public void set_optRef(String _optRef) {
        this._optRef = _optRef;
    }

    public void set_otherInc(String _otherInc) {
        this._otherInc = _otherInc;
    }

    public void set_purchase(String _purchase) {
        this._purchase = _purchase;
    }

    public void set_refundAmt(String _refundAmt) {
        this._refundAmt = _refundAmt;
    }

    public void set_sales(String _sales) {
        this._sales = _sales;
    }

    /**
     * This is the last setter. Adding a field needs a new pair of accessors written by hand,
     * because nothing here is generated or reflective.
     */
    public void set_turnRank(String _turnRank) {
        this._turnRank = _turnRank;
    }
}
