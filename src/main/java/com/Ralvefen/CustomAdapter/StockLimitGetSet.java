/*
 * Holds one client's limit and margin figures as strings, together with identifying codes and
 * names, behind plain getters and setters. No value is computed, parsed or checked. A caller sets
 * the fields it has and reads them back unchanged, and any unset field returns null. Accessor
 * names mostly repeat the field name after get_ or set_.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Only the implicit no-argument constructor exists, so every field starts null.
 */
public class StockLimitGetSet {
    private String _BranchCode;

    /**
     * These accessors appear above the _CTCLBranchCode declaration. Java resolves fields across
     * the whole class body, so this order has no effect on behaviour.
     */
    public String get_CTCLBranchCode() {
        return _CTCLBranchCode;
    }

    public void set_CTCLBranchCode(String _CTCLBranchCode) {
        this._CTCLBranchCode = _CTCLBranchCode;
    }

    private String _CTCLBranchCode;
    private String _ClientCode;
    private String _ClientCategory;
    private String _Scheme;

    private String _AccruedInterest;
    private String _CashMargin;

    private String _ClientName;
    private String _CollatBHcut;
    private String _PendingChqAccepted;
    private String _PISAmount;

    private String _DematCharges;
    private String _OSSales;
    /**
     * _Status is free text like every other field; the class enforces no set of allowed values.
     */
    private String _Status;
    private String _AdhocCharges;

    private String _StockPosition;
    /**
     * _TotalStoc keeps that spelling in the field and both accessors, so callers use get_TotalStoc
     * and set_TotalStoc.
     */
    private String _TotalStoc;
    private String _CompanyName;
    private String _MarginRequired;

    private String _FONotional;
    private String _MFNotional;
    private String _StkBHcut;
    private String _SpanMargin;

    /**
     * _RelMargin, _NetRelMargin, _FreeMargin and _TotalMargin are stored side by side. None is
     * computed from another, or from _SpanMargin, _CashMargin or _MarginRequired. A caller that
     * sets one must set any of the others it needs.
     */
    private String _RelMargin;
    private String _NetRelMargin;
    private String _FreeMargin;
    private String _FinanceDrCr;

    private String _TotalMargin;
    private String _Collaterals;
    private String _UnRealizedAmt;
    private String _BDRCode;

    private String _EmployeeCode;

    public String get_BDRCode() {
        return _BDRCode;
    }

    public void set_BDRCode(String _BDRCode) {
        this._BDRCode = _BDRCode;
    }

    public String get_BranchCode() {
        return _BranchCode;
    }

    public void set_BranchCode(String _BranchCode) {
        this._BranchCode = _BranchCode;
    }

    public String get_ClientCode() {
        return _ClientCode;
    }

    public void set_ClientCode(String _ClientCode) {
        this._ClientCode = _ClientCode;
    }
    public String get_ClientCategory() {
        return _ClientCategory;
    }

    public void set_ClientCategory(String _ClientCategory) {
        this._ClientCategory = _ClientCategory;
    }
    public String get_Scheme() {
        return _Scheme;
    }

    public void set_Scheme(String _Scheme) {
        this._Scheme = _Scheme;
    }
    public String get_AccruedInterest() {
        return _AccruedInterest;
    }

    public void set_AccruedInterest(String _AccruedInterest) {
        this._AccruedInterest = _AccruedInterest;
    }
    public String get_CashMargin() {
        return _CashMargin;
    }

    public void set_CashMargin(String _CashMargin) {
        this._CashMargin = _CashMargin;
    }
    public String get_ClientName() {
        return _ClientName;
    }

    public void set_ClientName(String _ClientName) {
        this._ClientName = _ClientName;
    }
    public String get_CollatBHcut() {
        return _CollatBHcut;
    }

    public void set_CollatBHcut(String _CollatBHcut) {
        this._CollatBHcut = _CollatBHcut;
    }
    public String get_PendingChqAccepted() {
        return _PendingChqAccepted;
    }

    public void set_PendingChqAccepted(String _PendingChqAccepted) {
        this._PendingChqAccepted = _PendingChqAccepted;
    }
    public String get_PISAmount() {
        return _PISAmount;
    }

    public void set_PISAmount(String _PISAmount) {
        this._PISAmount = _PISAmount;
    }
    public String get_DematCharges() {
        return _DematCharges;
    }

    public void set_DematCharges(String _DematCharges) {
        this._DematCharges = _DematCharges;
    }
    public String get_OSSales() {
        return _OSSales;
    }

    public void set_OSSales(String _OSSales) {
        this._OSSales = _OSSales;
    }

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        this._Status = _Status;
    }

    public String get_AdhocCharges() {
        return _AdhocCharges;
    }

    public void set_AdhocCharges(String _AdhocCharges) {
        this._AdhocCharges = _AdhocCharges;
    }
    public String get_StockPosition() {
        return _StockPosition;
    }

    public void set_StockPosition(String _StockPosition) {
        this._StockPosition = _StockPosition;
    }
    public String get_TotalStoc() {
        return _TotalStoc;
    }

    public void set_TotalStoc(String _TotalStoc) {
        this._TotalStoc = _TotalStoc;
    }
    public String get_CompanyName() {
        return _CompanyName;
    }

    public void set_CompanyName(String _CompanyName) {
        this._CompanyName = _CompanyName;
    }
    public String get_MarginRequired() {
        return _MarginRequired;
    }

    public void set_MarginRequired(String _MarginRequired) {
        this._MarginRequired = _MarginRequired;
    }
    public String get_FONotional() {
        return _FONotional;
    }

    public void set_FONotional(String _FONotional) {
        this._FONotional = _FONotional;
    }
    public String get_MFNotional() {
        return _MFNotional;
    }

    public void set_MFNotional(String _MFNotional) {
        this._MFNotional = _MFNotional;
    }
    public String get_StkBHcut() {
        return _StkBHcut;
    }

    /**
     * This setter's name has two underscores while its getter get_StkBHcut has one, so the pair
     * does not share one name pattern. Callers must use set__StkBHcut exactly.
     */
    public void set__StkBHcut(String _StkBHcut) {
        this._StkBHcut = _StkBHcut;
    }
    public String get_SpanMargin() {
        return _SpanMargin;
    }

    public void set_SpanMargin(String _SpanMargin) {
        this._SpanMargin = _SpanMargin;
    }
    public String get_RelMargin() {
        return _RelMargin;
    }

    public void set_RelMargin(String _RelMargin) {
        this._RelMargin = _RelMargin;
    }
    public String get_NetRelMargin() {
        return _NetRelMargin;
    }

    public void set_NetRelMargin(String _NetRelMargin) {
        this._NetRelMargin = _NetRelMargin;
    }
    public String get_FreeMargin() {
        return _FreeMargin;
    }

    public void set_FreeMargin(String _FreeMargin) {
        this._FreeMargin = _FreeMargin;
    }
    /**
     * Unlike set_FinanceDrCr, this getter is spelled with two underscores, so code reading the
     * value must call get__FinanceDrCr.
     */
    public String get__FinanceDrCr() {
        return _FinanceDrCr;
    }

    public void set_FinanceDrCr(String _FinanceDrCr) {
        this._FinanceDrCr = _FinanceDrCr;
    }
    public String get_TotalMargin() {
        return _TotalMargin;
    }

    public void set_TotalMargin(String _TotalMargin) {
        this._TotalMargin = _TotalMargin;
    }
    public String get_Collaterals() {
        return _Collaterals;
    }

    public void set_Collaterals(String _Collaterals) {
        this._Collaterals = _Collaterals;
    }
    public String get_UnRealizedAmt() {
        return _UnRealizedAmt;
    }

    public void set_UnRealizedAmt(String _UnRealizedAmt) {
        this._UnRealizedAmt = _UnRealizedAmt;
    }
    /**
     * _EmployeeCode, like _BDRCode, _BranchCode and _ClientCode, is an identifier held as a
     * string, so leading zeros and letters pass through untouched.
     */
    public String get_EmployeeCode() {
        return _EmployeeCode;
    }

    public void set_EmployeeCode(String _EmployeeCode) {
        this._EmployeeCode = _EmployeeCode;
    }
}
