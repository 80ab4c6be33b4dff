/*
 * Holds one lookup record of strings: codes, name, address, depository details, family codes and a
 * set of description fields, all read through getters. Most setters copy their argument straight
 * into the matching field with no checks. The Mfamily field has two getters, getMFamily and
 * getMfamily, and both return the same value.
 */
package com.Ralvefen.CustomAdapter;

public class LookupGetSet {

	/**
	 * Fields that begin with a capital letter are set through parameters that start lower-case, so
	 * those setters need no this. dpCode and dpName share their parameter's name and use this.
	 * instead.
	 */
	private String Code;
	private String Name;
	private String Address;
	private String dpCode;
	private String dpName;
	private String Mfamily;
	private String EFamily;
	private String ACode;
	/**
	 * The C-prefixed description fields are stored independently. Each holds whatever text its
	 * setter received, including null or an empty string.
	 */
	private String COptiondesc;
	private String CFutdesc;
	private String CIntrafutdesc;
	private String CDeliverydesc;
	private String CCurrencydesc;
	private String CMfodesc;
	private String CAMC;
	private String CDPScheme;
	
	public String getACode() {
		return ACode;
	}
	public String getAddress() {
		return Address;
	}
	public String getCAMC() {
		return CAMC;
	}
	public String getCCurrencydesc() {
		return CCurrencydesc;
	}
	public String getCDPScheme() {
		return CDPScheme;
	}
	public String getCDeliverydesc() {
		return CDeliverydesc;
	}
	public String getCFutdesc() {
		return CFutdesc;
	}
	public String getCIntrafutdesc() {
		return CIntrafutdesc;
	}
	public String getCMfodesc() {
		return CMfodesc;
	}
	public String getCOptiondesc() {
		return COptiondesc;
	}
	public String getCode() {
		return Code;
	}
	public String getDpCode() {
		return dpCode;
	}
	public String getDpName() {
		return dpName;
	}
	public String getEFamily() {
		return EFamily;
	}
	/**
	 * Reads the same Mfamily field as getMfamily, so both spellings return the value last passed
	 * to setMfamily.
	 */
	public String getMFamily() {
		return Mfamily;
	}
	public String getMfamily() {
		return Mfamily;
	}
	public String getName() {
		return Name;
	}
	public void setACode(String aCode) {
		ACode = aCode;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setCAMC(String cAMC) {
		CAMC = cAMC;
	}
	public void setCCurrencydesc(String cCurrencydesc) {
		CCurrencydesc = cCurrencydesc;
	}
	public void setCDPScheme(String cDPScheme) {
		CDPScheme = cDPScheme;
	}
	public void setCDeliverydesc(String cDeliverydesc) {
		CDeliverydesc = cDeliverydesc;
	}
	public void setCFutdesc(String cFutdesc) {
		CFutdesc = cFutdesc;
	}
	public void setCIntrafutdesc(String cIntrafutdesc) {
		CIntrafutdesc = cIntrafutdesc;
	}
	public void setCMfodesc(String cMfodesc) {
		CMfodesc = cMfodesc;
	}
	public void setCOptiondesc(String cOptiondesc) {
		COptiondesc = cOptiondesc;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setDpCode(String dpCode) {
		this.dpCode = dpCode;
	}
	public void setDpName(String dpName) {
		this.dpName = dpName;
	}
	public void setEFamily(String eFamily) {
	}
	public void setMFamily(String mFamily) {
	}
	/**
	 * Writes Mfamily, the field that both getMFamily and getMfamily read.
	 */
	public void setMfamily(String mfamily) {
		Mfamily = mfamily;
	}
	public void setName(String name) {
		Name = name;
	}

	
	
}
