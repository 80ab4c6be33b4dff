/*
 * Bean with one getter and setter per String field. Values are stored as given, and unset fields
 * read back null.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holder for one extra-charge row of the client master: exchange, segment, description,
 * percentage, minimum and maximum, kept as the text the parser stored.
 */
public class ExtraDetGetset {

	/**
	 * Percentage, minimum and maximum are text. Any charge worked out from them must parse each
	 * value, and nothing here checks that the minimum is at most the maximum.
	 */
	private String _Exch, _Segment, _Description, _percentage, _min, _max;

	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public String get_Segment() {
		return _Segment;
	}
	public void set_Segment(String _Segment) {
		this._Segment = _Segment;
	}
	public String get_Description() {
		return _Description;
	}
	public void set_Description(String _Description) {
		this._Description = _Description;
	}
	public String get_percentage() {
		return _percentage;
	}
	public void set_percentage(String _percentage) {
		this._percentage = _percentage;
	}
	public String get_min() {
		return _min;
	}
	public void set_min(String _min) {
		this._min = _min;
	}
	public String get_max() {
		return _max;
	}
	public void set_max(String _max) {
		this._max = _max;
	}
}
