/*
 * Holds one record of counts, turnover figures and time values as strings. By their names, the
 * fields fall into total, cash, internet, mobile, offline and online groups. Nothing here sums or
 * cross-checks them: _totalTrades is stored apart from _onlineTrades and _offlineTrades, so a
 * caller that expects a total to equal its parts must check that itself. Each field has one get_
 * and one set_ method, starts null and keeps the last string set.
 */
package com.Ralvefen.CustomAdapter;

public class LSBranchGetset {
	/**
	 * The first six fields have a capital letter after the underscore. Their setters take a
	 * lower-case parameter and assign without this., while the later setters reuse the exact field
	 * name and need this. to reach the field.
	 */
	private String _BrCode;
	private String _BrName;
	private String _Category;
	private String _FolastTime;
	/**
	 * _TotClients and _TotTradesClients are separate strings; neither is derived from the
	 * per-channel client fields below.
	 */
	private String _TotClients;
	private String _TotTradesClients;
	/**
	 * Values named as times, such as _cashLastTime and _FolastTime, are kept as raw strings, so
	 * their format is whatever the caller supplies.
	 */
	private String _cashClients;
	private String _cashLastTime;
	private String _commClient;
	private String _currencyClient;
	private String _internetClients;
	private String _internetOrder;
	private String _internetTrades;
	private String _mobileClients;
	private String _mobileOrder;
	private String _mobileTrades;
	private String _offlineOrder;
	/**
	 * Turnover values are strings. A value like "1,250.50" keeps its separator, and
	 * Double.parseDouble would throw on it unless the caller strips the separator first.
	 */
	private String _offlineTotalTurn;
	private String _offlineTrades;
	private String _onlineClient;
	private String _onlineOrder;
	private String _onlineTotalTurn;
	private String _onlineTrades;
	/**
	 * _totalOrder is not the sum of the internet, mobile, offline and online order fields. Setting
	 * those leaves this value untouched.
	 */
	private String _totalOrder;
	private String _totalTrades;
	/**
	 * Spelled with a lower-case t and a capital O, so the accessors are get_totalturnOver and
	 * set_totalturnOver.
	 */
	private String _totalturnOver;
	public String get_BrCode() {
		return _BrCode;
	}
	public String get_BrName() {
		return _BrName;
	}
	public String get_Category() {
		return _Category;
	}
	public String get_FolastTime() {
		return _FolastTime;
	}
	public String get_TotClients() {
		return _TotClients;
	}
	public String get_TotTradesClients() {
		return _TotTradesClients;
	}
	public String get_cashClients() {
		return _cashClients;
	}
	public String get_cashLastTime() {
		return _cashLastTime;
	}
	public String get_commClient() {
		return _commClient;
	}
	public String get_currencyClient() {
		return _currencyClient;
	}
	public String get_internetClients() {
		return _internetClients;
	}
	public String get_internetOrder() {
		return _internetOrder;
	}
	public String get_internetTrades() {
		return _internetTrades;
	}
	public String get_mobileClients() {
		return _mobileClients;
	}
	public String get_mobileOrder() {
		return _mobileOrder;
	}
	public String get_mobileTrades() {
		return _mobileTrades;
	}
	public String get_offlineOrder() {
		return _offlineOrder;
	}
	public String get_offlineTotalTurn() {
		return _offlineTotalTurn;
	}
	public String get_offlineTrades() {
		return _offlineTrades;
	}
	public String get_onlineClient() {
		return _onlineClient;
	}
	public String get_onlineOrder() {
		return _onlineOrder;
	}
	public String get_onlineTotalTurn() {
		return _onlineTotalTurn;
	}
	public String get_onlineTrades() {
		return _onlineTrades;
	}
	public String get_totalOrder() {
		return _totalOrder;
	}
	public String get_totalTrades() {
		return _totalTrades;
	}
	public String get_totalturnOver() {
		return _totalturnOver;
	}
	/**
	 * The parameter differs in case from the field, so the plain assignment reaches _BrCode.
	 * Renaming the parameter to match the field would require adding this.
	 */
	public void set_BrCode(String _brCode) {
		_BrCode = _brCode;
	}
	public void set_BrName(String _brName) {
		_BrName = _brName;
	}
	public void set_Category(String _category) {
		_Category = _category;
	}
	public void set_FolastTime(String _folastTime) {
		_FolastTime = _folastTime;
	}
	public void set_TotClients(String _totClients) {
		_TotClients = _totClients;
	}
	public void set_TotTradesClients(String _totTradesClients) {
		_TotTradesClients = _totTradesClients;
	}
	/**
	 * From here on each parameter has exactly its field's name and shadows it. Removing this.
	 * would assign the parameter to itself and leave the field null.
	 */
	public void set_cashClients(String _cashClients) {
		this._cashClients = _cashClients;
	}
	public void set_cashLastTime(String _cashLastTime) {
		this._cashLastTime = _cashLastTime;
	}
	public void set_commClient(String _commClient) {
		this._commClient = _commClient;
	}
	public void set_currencyClient(String _currencyClient) {
		this._currencyClient = _currencyClient;
	}
	public void set_internetClients(String _internetClients) {
		this._internetClients = _internetClients;
	}
	public void set_internetOrder(String _internetOrder) {
		this._internetOrder = _internetOrder;
	}
	public void set_internetTrades(String _internetTrades) {
		this._internetTrades = _internetTrades;
	}
	public void set_mobileClients(String _mobileClients) {
		this._mobileClients = _mobileClients;
	}
	public void set_mobileOrder(String _mobileOrder) {
		this._mobileOrder = _mobileOrder;
	}
	public void set_mobileTrades(String _mobileTrades) {
		this._mobileTrades = _mobileTrades;
	}
	public void set_offlineOrder(String _offlineOrder) {
		this._offlineOrder = _offlineOrder;
	}
	public void set_offlineTotalTurn(String _offlineTotalTurn) {
		this._offlineTotalTurn = _offlineTotalTurn;
	}
	public void set_offlineTrades(String _offlineTrades) {
		this._offlineTrades = _offlineTrades;
	}
	public void set_onlineClient(String _onlineClient) {
		this._onlineClient = _onlineClient;
	}
	public void set_onlineOrder(String _onlineOrder) {
		this._onlineOrder = _onlineOrder;
	}
	public void set_onlineTotalTurn(String _onlineTotalTurn) {
		this._onlineTotalTurn = _onlineTotalTurn;
	}
	public void set_onlineTrades(String _onlineTrades) {
		this._onlineTrades = _onlineTrades;
	}
	public void set_totalOrder(String _totalOrder) {
		this._totalOrder = _totalOrder;
	}
	public void set_totalTrades(String _totalTrades) {
		this._totalTrades = _totalTrades;
	}
	public void set_totalturnOver(String _totalturnOver) {
		this._totalturnOver = _totalturnOver;
	}
	
	
}
