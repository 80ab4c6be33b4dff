/*
 * Stores one particular label with two String amounts, each read and written through its own
 * accessor pair without parsing or checks.
 */
package com.Ralvefen.CustomAdapter;

public class PartGetSet {
	private String _Particular;
	private String _Rs1;
	private String _Rs2;
	
	public String get_Particular() {
		return _Particular;
	}
	public void set_Particular(String _particular) {
		this._Particular = _particular;
	}
	public String get_Rs1() {
		return _Rs1;
	}
	public void set_Rs1(String _rs1) {
		this._Rs1 = _rs1;
	}
	public String get_Rs2() {
		return _Rs2;
	}
	public void set_Rs2(String _rs2) {
		this._Rs2 = _rs2;
	}
}
