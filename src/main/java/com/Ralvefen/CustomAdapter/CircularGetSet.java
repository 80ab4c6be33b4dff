/*
 * Carries four string values for one circular entry (an id, a date, a description and a document
 * path), set and read back unchanged with no validation or formatting.
 */
package com.Ralvefen.CustomAdapter;

public class CircularGetSet {
	private String _circularId;
	/**
	 * Kept as text; nothing here parses it.
	 */
	private String _date;
	private String _documentDescp;
	private String _documentPath;
	
	public String get_circularId() {
		return _circularId;
	}
	public String get_date() {
		return _date;
	}
	public String get_documentDescp() {
		return _documentDescp;
	}
	public String get_documentPath() {
		return _documentPath;
	}
	
	public void set_circularId(String _circularId) {
		this._circularId = _circularId;
	}
	public void set_date(String _date) {
		this._date = _date;
	}
	public void set_documentDescp(String _documentDescp) {
		this._documentDescp = _documentDescp;
	}
	public void set_documentPath(String _documentPath) {
		this._documentPath = _documentPath;
	}
	
	
}
