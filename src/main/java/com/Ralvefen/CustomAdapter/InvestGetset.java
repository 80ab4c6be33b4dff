/*
 * Carries one record of string fields, each exposed through a get_/set_ pair whose name repeats
 * the field name, leading underscore included. No value is computed here. For example, the return
 * percentage is not worked out from the entry and target prices; it is whatever string was last
 * set. Fields default to null, accept any string including an empty one, and share no state, so an
 * instance can be filled in any order.
 */
package com.Ralvefen.CustomAdapter;

public class InvestGetset {
	/**
	 * All fields are private strings with no default value, so a getter called before its setter
	 * returns null.
	 */
	private String _BseCode;
	private String _BuyOrSell;
	/**
	 * No check ties this to _StartEntryPrice. A start of "120" and an end of "110" are both stored
	 * unchanged.
	 */
	private String _EndEntryPrice;
	/**
	 * Dates are held as unparsed strings, so their format is whatever the caller passed, and
	 * comparing two of them would compare text, not time.
	 */
	private String _IdeaRecordDate;
	private String _IdeaType;
	private String _IdeaValidUptoDate;
	private String _LastUpdateDate;
	private String _MarketRate;
	private String _NseSymbol;
	private String _Remark;
	private String _ResearchFileType;
	private String _ResearchId;
	/**
	 * Stored independently of _StartEntryPrice, _EndEntryPrice and _TragetPrice. Changing any of
	 * those leaves this value as it was.
	 */
	private String _ReturnPercentage;
	private String _ScripCode;
	private String _ScripName;
	private String _StartEntryPrice;
	/**
	 * The field and its accessors keep this spelling, so callers must use get_TragetPrice and
	 * set_TragetPrice.
	 */
	private String _TragetPrice;
	private String _User;
	
	public String get_BseCode() {
		return _BseCode;
	}
	public String get_BuyOrSell() {
		return _BuyOrSell;
	}
	public String get_EndEntryPrice() {
		return _EndEntryPrice;
	}
	public String get_IdeaRecordDate() {
		return _IdeaRecordDate;
	}
	public String get_IdeaType() {
		return _IdeaType;
	}
	public String get_IdeaValidUptoDate() {
		return _IdeaValidUptoDate;
	}
	public String get_LastUpdateDate() {
		return _LastUpdateDate;
	}
	public String get_MarketRate() {
		return _MarketRate;
	}
	public String get_NseSymbol() {
		return _NseSymbol;
	}
	public String get_Remark() {
		return _Remark;
	}
	public String get_ResearchFileType() {
		return _ResearchFileType;
	}
	public String get_ResearchId() {
		return _ResearchId;
	}
	public String get_ReturnPercentage() {
		return _ReturnPercentage;
	}
	public String get_ScripCode() {
		return _ScripCode;
	}
	public String get_ScripName() {
		return _ScripName;
	}
	public String get_StartEntryPrice() {
		return _StartEntryPrice;
	}
	public String get_TragetPrice() {
		return _TragetPrice;
	}
	public String get_User() {
		return _User;
	}
	/**
	 * Each setter's parameter differs from its field in the case of the letter after the
	 * underscore. That is why these assignments reach the field without a this. prefix.
	 */
	public void set_BseCode(String _bseCode) {
		_BseCode = _bseCode;
	}
	public void set_BuyOrSell(String _buyOrSell) {
		_BuyOrSell = _buyOrSell;
	}
	public void set_EndEntryPrice(String _endEntryPrice) {
		_EndEntryPrice = _endEntryPrice;
	}
	public void set_IdeaRecordDate(String _ideaRecordDate) {
		_IdeaRecordDate = _ideaRecordDate;
	}
	public void set_IdeaType(String _ideaType) {
		_IdeaType = _ideaType;
	}
	public void set_IdeaValidUptoDate(String _ideaValidUptoDate) {
		_IdeaValidUptoDate = _ideaValidUptoDate;
	}
	public void set_LastUpdateDate(String _lastUpdateDate) {
		_LastUpdateDate = _lastUpdateDate;
	}
	public void set_MarketRate(String _marketRate) {
		_MarketRate = _marketRate;
	}
	public void set_NseSymbol(String _nseSymbol) {
		_NseSymbol = _nseSymbol;
	}
	public void set_Remark(String _remark) {
		_Remark = _remark;
	}
	public void set_ResearchFileType(String _researchFileType) {
		_ResearchFileType = _researchFileType;
	}
	public void set_ResearchId(String _researchId) {
		_ResearchId = _researchId;
	}
	public void set_ReturnPercentage(String _returnPercentage) {
		_ReturnPercentage = _returnPercentage;
	}
	public void set_ScripCode(String _scripCode) {
		_ScripCode = _scripCode;
	}
	public void set_ScripName(String _scripName) {
		_ScripName = _scripName;
	}
	public void set_StartEntryPrice(String _startEntryPrice) {
		_StartEntryPrice = _startEntryPrice;
	}
	public void set_TragetPrice(String _tragetPrice) {
		_TragetPrice = _tragetPrice;
	}
	public void set_User(String _user) {
		_User = _user;
	}

}
