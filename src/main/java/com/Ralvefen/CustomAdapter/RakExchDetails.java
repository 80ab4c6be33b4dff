/*
 * Holds one exchange row of margin figures as text, each with a plain getter and setter and no
 * conversion.
 */
package com.Ralvefen.CustomAdapter;

public class RakExchDetails {
    private String _Exch ;
    private String _MTMMargin ;
    private String _MVMMargin ;
    private String _SpanMargin ;
    /**
     * _TotalMargin is not computed from the other margins: span "100" and VaR "50" leave it null
     * unless a caller sets it, so any sum must be done and parsed outside.
     */
    private String _TotalMargin ;
    private String _VarMargin ;

    public String get_Exch() {
        return _Exch;
    }

    public String get_MTMMargin() {
        return _MTMMargin;
    }

    public String get_MVMMargin() {
        return _MVMMargin;
    }

    public String get_SpanMargin() {
        return _SpanMargin;
    }

    public String get_TotalMargin() {
        return _TotalMargin;
    }

    public String get_VarMargin() {
        return _VarMargin;
    }

    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public void set_MTMMargin(String _MTMMargin) {
        this._MTMMargin = _MTMMargin;
    }

    public void set_MVMMargin(String _MVMMargin) {
        this._MVMMargin = _MVMMargin;
    }

    public void set_SpanMargin(String _SpanMargin) {
        this._SpanMargin = _SpanMargin;
    }

    public void set_TotalMargin(String _TotalMargin) {
        this._TotalMargin = _TotalMargin;
    }

    public void set_VarMargin(String _VarMargin) {
        this._VarMargin = _VarMargin;
    }
}
