/*
 * Carries seven String figures for one record, set and read through matching get_/set_ pairs with
 * no checks, so any field not set stays null.
 */
package com.Ralvefen.CustomAdapter;

public class ObligGetset {
	 private String _Exch;
	 private String _RetailTurnover;
	 private String _InstTurnover;
	 private String _Oblig;
	 private String _FutMtm;
	 private String _Premium;
	 /**
	  * The total turnover is stored as given; nothing here adds the retail and institutional
	  * turnovers into it, so a caller must set all three.
	  */
	 private String _TurnOver;
	 
	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _exch) {
		this._Exch = _exch;
	}
	public String get_RetailTurnover() {
		return _RetailTurnover;
	}
	public void set_RetailTurnover(String _retailTurnover) {
		this._RetailTurnover = _retailTurnover;
	}
	public String get_InstTurnover() {
		return _InstTurnover;
	}
	public void set_InstTurnover(String _instTurnover) {
		this._InstTurnover = _instTurnover;
	}
	public String get_Oblig() {
		return _Oblig;
	}
	public void set_Oblig(String _oblig) {
		this._Oblig = _oblig;
	}
	public String get_FutMtm() {
		return _FutMtm;
	}
	public void set_FutMtm(String _futMtm) {
		this._FutMtm = _futMtm;
	}
	public String get_Premium() {
		return _Premium;
	}
	public void set_Premium(String _premium) {
		this._Premium = _premium;
	}
	public String get_TurnOver() {
		return _TurnOver;
	}
	public void set_TurnOver(String _turnOver) {
		this._TurnOver = _turnOver;
	}
}
