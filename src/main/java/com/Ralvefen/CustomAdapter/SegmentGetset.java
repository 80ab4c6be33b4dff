/*
 * Holds six String values, each stored and returned unchanged through a getter and setter pair,
 * with every field reading null until it is set.
 */
package com.Ralvefen.CustomAdapter;

public class SegmentGetset {

	private String _Exch;
	private String _Segment;
	private String _agreementDate;
	private String _closureDate;
	private String _Activation;
	private String _resnForAct;

	public String get_Activation() {
		return _Activation;
	}
	public String get_Exch() {
		return _Exch;
	}
	public String get_Segment() {
		return _Segment;
	}
	public String get_agreementDate() {
		return _agreementDate;
	}
	public String get_closureDate() {
		return _closureDate;
	}
	public String get_resnForAct() {
		return _resnForAct;
	}
	/**
	 * Each parameter shadows the field of the same name, so this is what makes the assignment
	 * reach the field; date-named values are stored unparsed.
	 */
	public void set_Activation(String _Activation) {
		this._Activation = _Activation;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public void set_Segment(String _Segment) {
		this._Segment = _Segment;
	}
	public void set_agreementDate(String _agreementDate) {
		this._agreementDate = _agreementDate;
	}
	public void set_closureDate(String _closureDate) {
		this._closureDate = _closureDate;
	}
	public void set_resnForAct(String _resnForAct) {
		this._resnForAct = _resnForAct;
	}
}
