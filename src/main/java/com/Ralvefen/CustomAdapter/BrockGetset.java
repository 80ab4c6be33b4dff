/*
 * Holds a set of text values for one exchange, stored exactly as set, with no conversion to
 * numbers and nothing derived between fields. Apart from _Exch, _Delivery and _oneSide, the fields
 * come in Per/Min pairs for Fut, Opt, Del, CurFut, CurOpt and Job. Each field has one getter and
 * one setter, and a field stays null until its setter is called.
 */
package com.Ralvefen.CustomAdapter;

public class BrockGetset {
    /**
     * Holds the exchange value that this set of entries belongs to.
     */
    private String _Exch;
    /**
     * A Per/Min pair; the other five pairs follow the same pattern, each kept independent of its
     * partner.
     */
    private String _FutPer;
    private String _FutMin;
    private String _OptPer;
    private String _OptMin;
    /**
     * _Delivery is separate from the _DelPer/_DelMin pair, and no setter here changes both.
     */
    private String _Delivery;
    private String _DelPer;
    private String _DelMin;
    private String _CurFutPer;
    private String _CurFutMin;
    private String _CurOptPer;
    private String _CurOptMin;
    private String _JobPer;
    private String _JobMin;
    private String _oneSide;

    public String get_oneSide() {
        return _oneSide;
    }
    public String get_Exch() {
        return _Exch;
    }

    public String get_CurFutMin() {
        return _CurFutMin;
    }

    public String get_CurFutPer() {
        return _CurFutPer;
    }

    public String get_CurOptMin() {
        return _CurOptMin;
    }

    public String get_CurOptPer() {
        return _CurOptPer;
    }

    public String get_DelMin() {
        return _DelMin;
    }

    public String get_DelPer() {
        return _DelPer;
    }

    public String get_Delivery() {
        return _Delivery;
    }

    public String get_FutMin() {
        return _FutMin;
    }

    public String get_FutPer() {
        return _FutPer;
    }

    public String get_JobMin() {
        return _JobMin;
    }

    public String get_JobPer() {
        return _JobPer;
    }

    public String get_OptMin() {
        return _OptMin;
    }

    public String get_OptPer() {
        return _OptPer;
    }


    /**
     * The parameter name oneSide differs from the field, so the field is reached with or without
     * the this. qualifier.
     */
    public void set_oneSide(String oneSide) {
        this._oneSide = oneSide;
    }
    /**
     * This parameter has the same name as its field, as in every setter below, so this. is
     * required; without it the field would stay null.
     */
    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public void set_CurFutMin(String _CurFutMin) {
        this._CurFutMin = _CurFutMin;
    }

    public void set_CurFutPer(String _CurFutPer) {
        this._CurFutPer = _CurFutPer;
    }

    public void set_CurOptMin(String _CurOptMin) {
        this._CurOptMin = _CurOptMin;
    }

    public void set_CurOptPer(String _CurOptPer) {
        this._CurOptPer = _CurOptPer;
    }

    public void set_DelMin(String _DelMin) {
        this._DelMin = _DelMin;
    }

    public void set_DelPer(String _DelPer) {
        this._DelPer = _DelPer;
    }

    public void set_Delivery(String _Delivery) {
        this._Delivery = _Delivery;
    }

    public void set_FutMin(String _FutMin) {
        this._FutMin = _FutMin;
    }

    public void set_FutPer(String _FutPer) {
        this._FutPer = _FutPer;
    }

    public void set_JobMin(String _JobMin) {
        this._JobMin = _JobMin;
    }

    public void set_JobPer(String _JobPer) {
        this._JobPer = _JobPer;
    }

    public void set_OptMin(String _OptMin) {
        this._OptMin = _OptMin;
    }

    public void set_OptPer(String _OptPer) {
        this._OptPer = _OptPer;
    }
}
