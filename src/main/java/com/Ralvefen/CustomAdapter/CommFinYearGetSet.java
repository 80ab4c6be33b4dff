/*
 * Holds a _finyears string and a _dates string for one entry, both null until set.
 */
package com.Ralvefen.CustomAdapter;

public class CommFinYearGetSet {

	private String _finyears;
	private String _dates;

	public String get_dates() {
		return _dates;
	}

	public String get_finyears() {
		return _finyears;
	}

	public void set_dates(String dates) {
		this._dates = dates;
	}

	public void set_finyears(String finyears) {
		this._finyears = finyears;
	}

}
