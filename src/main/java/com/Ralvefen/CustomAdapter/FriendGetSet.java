/*
 * Holds one record of text fields about a new client and who referred them, filled through setters
 * and read back through getters with no checks or conversion. Each field starts null and keeps
 * whatever string was last set, including null or empty.
 */
package com.Ralvefen.CustomAdapter;

public class FriendGetSet {

	 

	private String _newAccountOpenDate;
	private String _referredBy;
	/**
	 * These accessors come before the _chooseReward declaration, which Java allows because a
	 * method can use a field declared later in the class, so moving them changes nothing.
	 */
	public String get_chooseReward() {
		return _chooseReward;
	}

	public void set_chooseReward(String _chooseReward) {
		this._chooseReward = _chooseReward;
	}

	private String _referredClientName;
	 
	private String _newClientCode;
	private String _newClientName;
	private String _newClientMobNo;
	private String _chooseReward;
	 
	public String get_newAccountOpenDate() {
		return _newAccountOpenDate;
	}
	public void set_newAccountOpenDate(String _newAccountOpenDate) {
		this._newAccountOpenDate = _newAccountOpenDate;
	}
	public String get_referredBy() {
		return _referredBy;
	}
	public void set_referredBy(String _referredBy) {
		this._referredBy = _referredBy;
	}

	public String get_newClientCode() {
		return _newClientCode;
	}
	public void set_newClientCode(String _newClientCode) {
		this._newClientCode = _newClientCode;
	}
	public String get_newClientName() {
		return _newClientName;
	}
	public void set_newClientName(String _newClientName) {
		this._newClientName = _newClientName;
	}
	public String get_newClientMobNo() {
		return _newClientMobNo;
	}
	public void set_newClientMobNo(String _newClientMobNo) {
		this._newClientMobNo = _newClientMobNo;
	}
	 
	public String get_referredClientName() {
		return _referredClientName;
	}
	public void set_referredClientName(String _referredClientName) {
		this._referredClientName = _referredClientName;
	}

}
