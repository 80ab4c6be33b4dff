/*
 * Bean with one getter and setter per String field. Values pass through unchanged, and fields
 * never set read back null.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holder for one DP account row of the client master: DP code, DP id, POA flag, default flag,
 * firm beneficiary and restrict-outgoing flag, kept as the text the parser stored.
 */
public class DpGetset {

	/**
	 * All six fields share one declaration. Flags such as _Poa and _Default are text, not
	 * booleans, so comparisons must use the stored text form.
	 */
	private String _DpCode, _DpId, _Poa, _Default, _FirmBenf, _RestrictoutGng;

	public String get_DpCode() {
		return _DpCode;
	}
	public void set_DpCode(String _DpCode) {
		this._DpCode = _DpCode;
	}
	public String get_DpId() {
		return _DpId;
	}
	public void set_DpId(String _DpId) {
		this._DpId = _DpId;
	}
	public String get_Poa() {
		return _Poa;
	}
	public void set_Poa(String _Poa) {
		this._Poa = _Poa;
	}
	public String get_Default() {
		return _Default;
	}
	public void set_Default(String _Default) {
		this._Default = _Default;
	}
	public String get_FirmBenf() {
		return _FirmBenf;
	}
	public void set_FirmBenf(String _FirmBenf) {
		this._FirmBenf = _FirmBenf;
	}
	public String get_RestrictoutGng() {
		return _RestrictoutGng;
	}
	public void set_RestrictoutGng(String _RestrictoutGng) {
		this._RestrictoutGng = _RestrictoutGng;
	}
}
