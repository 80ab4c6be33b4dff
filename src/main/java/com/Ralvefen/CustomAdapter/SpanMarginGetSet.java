/*
 * Holds one row of text values for a code and name on an exchange: current span, MVM and total
 * margins, their previous values, and the differences. Each setter stores its argument unchanged
 * and each getter returns it; no difference is computed here.
 */
package com.Ralvefen.CustomAdapter;

public class SpanMarginGetSet {
	/**
	 * _spanDiff, _mvmDiff and _netDiff are set directly, not calculated as current minus previous,
	 * so a caller that changes a margin must also set its difference.
	 */
	private String _FoCode, _FoName, _spanMargin, _mvmMargin,_totalMargin, _prevSpan,_prevMVM,
	_prevTotal,_spanDiff,_mvmDiff,_netDiff,_exchange;
	
	
	public String get_FoCode() {
		return _FoCode;
	}
	public void set_FoCode(String _FoCode) {
		this._FoCode = _FoCode;
	}
	public String get_FoName() {
		return _FoName;
	}
	public void set_FoName(String _FoName) {
		this._FoName = _FoName;
	}
	public String get_spanMargin() {
		return _spanMargin;
	}
	public void set_spanMargin(String _spanMargin) {
		this._spanMargin = _spanMargin;
	}
	public String get_mvmMargin() {
		return _mvmMargin;
	}
	public void set_mvmMargin(String _mvmMargin) {
		this._mvmMargin = _mvmMargin;
	}
	public String get_totalMargin() {
		return _totalMargin;
	}
	public void set_totalMargin(String _totalMargin) {
		this._totalMargin = _totalMargin;
	}
	public String get_prevSpan() {
		return _prevSpan;
	}
	public void set_prevSpan(String _prevSpan) {
		this._prevSpan = _prevSpan;
	}
	public String get_prevMVM() {
		return _prevMVM;
	}
	public void set_prevMVM(String _prevMVM) {
		this._prevMVM = _prevMVM;
	}
	public String get_prevTotal() {
		return _prevTotal;
	}
	public void set_prevTotal(String _prevTotal) {
		this._prevTotal = _prevTotal;
	}
	/**
	 * get__spanDiff, with two underscores, reads the field written by set_spanDiff.
	 */
	public String get__spanDiff() {
		return _spanDiff;
	}
	public void set_spanDiff(String _spanDiff) {
		this._spanDiff = _spanDiff;
	}
	public String get_mvmDiff() {
		return _mvmDiff;
	}
	public void set_mvmDiff(String _mvmDiff) {
		this._mvmDiff = _mvmDiff;
	}
	public String get_netDiff() {
		return _netDiff;
	}
	public void set_netDiff(String _netDiff) {
		this._netDiff = _netDiff;
	}
	public String get_exchange() {
		return _exchange;
	}
	public void set_exchange(String _exchange) {
		this._exchange = _exchange;
	}
}
