/*
 * Holds one row of text values that pair identifiers (settlement, client, exchange, scrip, book
 * type, ISIN) with a set of quantity columns and their allocated counterparts. Each field is
 * written only through its setter and read back unchanged through its getter, so nothing here is
 * computed, parsed or validated. Callers fill an instance by calling setters in any order and read
 * it later; any field never set reads as null.
 */
package com.Ralvefen.CustomAdapter;

public class ShortGetSet {

	/**
	 * Identifier fields are kept exactly as given, with no trimming or case change, so any
	 * matching between rows depends on how the caller compares these strings.
	 */
	private String _settlement;
	private String _clientcode;
	private String _clientname;
	private String _exch;
	private String _scripcode;
	private String _scripname;
	private String _booktype;

	private String _isinCode;

	/**
	 * Quantities are held as String, not as numbers, so every reader must parse them itself;
	 * empty, null or non-numeric text is stored and returned as given, and no arithmetic or
	 * overflow can happen inside this class.
	 */
	private String _benQty;
	private String _marginQty;
	private String _payoutQty;
	private String _pledgeQty;
	private String _nbfcPoaQty;
	private String _poaQty;
	private String _unpledgeQty;
	private String _pledgepoaQty;
	private String _salesQty;
	/**
	 * Each ...AllocQty field matches a ...Qty field above by name, but the two are independent:
	 * setting one never updates or checks the other.
	 */
	private String _benAllocQty;
	private String _marginAllocQty;
	private String _payoutAllocQty;
	private String _nbfcPoaAllocQty;
	private String _poaAllocQty;
	private String _pledgepoaAllocQty;
	/**
	 * _shortQty and _finShort are stored like the rest; any relation to the quantities above is
	 * worked out by whoever calls the setters, not here.
	 */
	private String _shortQty;
	private String _finShort;

	/**
	 * Getters hand back the stored reference directly; because String is immutable, a caller
	 * cannot change the row through the returned value.
	 */
	public String get_benAllocQty() {
		return _benAllocQty;
	}

	public String get_benQty() {
		return _benQty;
	}

	public String get_booktype() {
		return _booktype;
	}

	public String get_clientcode() {
		return _clientcode;
	}

	public String get_clientname() {
		return _clientname;
	}

	public String get_exch() {
		return _exch;
	}

	public String get_finShort() {
		return _finShort;
	}

	public String get_isinCode() {
		return _isinCode;
	}

	public String get_marginAllocQty() {
		return _marginAllocQty;
	}

	public String get_marginQty() {
		return _marginQty;
	}

	public String get_nbfcPoaAllocQty() {
		return _nbfcPoaAllocQty;
	}

	public String get_nbfcPoaQty() {
		return _nbfcPoaQty;
	}

	public String get_payoutAllocQty() {
		return _payoutAllocQty;
	}

	public String get_payoutQty() {
		return _payoutQty;
	}

	public String get_pledgeQty() {
		return _pledgeQty;
	}

	public String get_pledgepoaAllocQty() {
		return _pledgepoaAllocQty;
	}

	public String get_pledgepoaQty() {
		return _pledgepoaQty;
	}

	public String get_poaAllocQty() {
		return _poaAllocQty;
	}

	public String get_poaQty() {
		return _poaQty;
	}

	public String get_salesQty() {
		return _salesQty;
	}

	public String get_scripcode() {
		return _scripcode;
	}

	public String get_scripname() {
		return _scripname;
	}

	public String get_settlement() {
		return _settlement;
	}

	public String get_shortQty() {
		return _shortQty;
	}

	public String get_unpledgeQty() {
		return _unpledgeQty;
	}

	/**
	 * Setters overwrite the previous value without any check, so the last call wins, and passing
	 * null puts the field back to its unset state.
	 */
	public void set_benAllocQty(String _benAllocQty) {
		this._benAllocQty = _benAllocQty;
	}

	public void set_benQty(String _benQty) {
		this._benQty = _benQty;
	}

	public void set_booktype(String _booktype) {
		this._booktype = _booktype;
	}

	public void set_clientcode(String _clientcode) {
		this._clientcode = _clientcode;
	}

	public void set_clientname(String _clientname) {
		this._clientname = _clientname;
	}

	public void set_exch(String _exch) {
		this._exch = _exch;
	}

	public void set_finShort(String _finShort) {
		this._finShort = _finShort;
	}

	public void set_isinCode(String _isinCode) {
		this._isinCode = _isinCode;
	}

	public void set_marginAllocQty(String _marginAllocQty) {
		this._marginAllocQty = _marginAllocQty;
	}

	public void set_marginQty(String _marginQty) {
		this._marginQty = _marginQty;
	}

	public void set_nbfcPoaAllocQty(String _nbfcPoaAllocQty) {
		this._nbfcPoaAllocQty = _nbfcPoaAllocQty;
	}

	public void set_nbfcPoaQty(String _nbfcPoaQty) {
		this._nbfcPoaQty = _nbfcPoaQty;
	}

	public void set_payoutAllocQty(String _payoutAllocQty) {
		this._payoutAllocQty = _payoutAllocQty;
	}

	public void set_payoutQty(String _payoutQty) {
		this._payoutQty = _payoutQty;
	}

	public void set_pledgeQty(String _pledgeQty) {
		this._pledgeQty = _pledgeQty;
	}

	public void set_pledgepoaAllocQty(String _pledgepoaAllocQty) {
		this._pledgepoaAllocQty = _pledgepoaAllocQty;
	}

	public void set_pledgepoaQty(String _pledgepoaQty) {
		this._pledgepoaQty = _pledgepoaQty;
	}

	public void set_poaAllocQty(String _poaAllocQty) {
		this._poaAllocQty = _poaAllocQty;
	}

	public void set_poaQty(String _poaQty) {
		this._poaQty = _poaQty;
	}

	public void set_salesQty(String _salesQty) {
		this._salesQty = _salesQty;
	}

	public void set_scripcode(String _scripcode) {
		this._scripcode = _scripcode;
	}

	public void set_scripname(String _scripname) {
		this._scripname = _scripname;
	}

	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}

	public void set_shortQty(String _shortQty) {
		this._shortQty = _shortQty;
	}

	public void set_unpledgeQty(String _unpledgeQty) {
		this._unpledgeQty = _unpledgeQty;
	}

}
