/*
 * Stores seven string values for one client, each written by a set_ method and returned unchanged
 * by its get_ method; setters are declared before getters, but no call order is required.
 */
package com.Ralvefen.CustomAdapter;

public class ClientGetset {

	/**
	 * All fields default to null, so a getter called before its setter returns null.
	 */
	private String _internalCode;
	private String _clientCode;
	private String _clientName;
	private String _branchCode;
	private String _family;
	/**
	 * The field and its accessors are spelled _delearCode, and callers must use that exact
	 * spelling.
	 */
	private String _delearCode;
	private String _termCode;
	
	
	public void set_internalCode(String _internalCode) {
		this._internalCode = _internalCode;
	}
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public void set_branchCode(String _branchCode) {
		this._branchCode = _branchCode;
	}
	public void set_family(String _family) {
		this._family = _family;
	}
	public void set_delearCode(String _delearCode) {
		this._delearCode = _delearCode;
	}
	public void set_termCode(String _termCode) {
		this._termCode = _termCode;
	}
	
	
	public String get_internalCode() {
		return _internalCode;
	}
	public String get_clientCode() {
		return _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public String get_branchCode() {
		return _branchCode;
	}
	public String get_family() {
		return _family;
	}
	public String get_delearCode() {
		return _delearCode;
	}
	public String get_termCode() {
		return _termCode;
	}
}
