/*
 * Holds one record of per-scrip values as plain strings, each reached through a getter and setter
 * pair. Nothing is parsed, checked or derived, so values that look numeric stay text and any
 * conversion is left to the caller. Every field starts null and stays null until its setter runs.
 * Setters can be called in any order or more than once, and the last call wins.
 */
package com.Ralvefen.CustomAdapter;

public class IlliquidGetSet {
	/**
	 * Capitalised like ScripCode and ScripName, so its setter's lower-case parameter never shadows
	 * it, and the plain assignment in setDate reaches the field without a this. prefix.
	 */
	private String Date;
	private String ScripCode;
	private String ScripName;
	private String niftyScrip;
	private String isinCode;
	private String approved;
	private String corpFactor;
	private String personalFactor;
	/**
	 * Stored exactly as given with no range check. A value such as "12.5" comes back unchanged,
	 * and an empty string or null is kept as it is.
	 */
	private String varHaircut;
	private String elmRate;
	private String valFactor;
	private String illiQuid;
	private String csebimtfapplicable;
	private String nsebiimtfHaircut;
	private String nmarketRate;
	/**
	 * Each rate and cost field is independent of the others; setting one never recomputes or
	 * validates another.
	 */
	private String nimpactCost;
	
	public String getApproved() {
		return approved;
	}
	public String getCorpFactor() {
		return corpFactor;
	}
	public String getCsebimtfapplicable() {
		return csebimtfapplicable;
	}
	public String getDate() {
		return Date;
	}
	public String getElmRate() {
		return elmRate;
	}
	public String getIlliQuid() {
		return illiQuid;
	}
	public String getIsinCode() {
		return isinCode;
	}
	public String getNiftyScrip() {
		return niftyScrip;
	}
	public String getNimpactCost() {
		return nimpactCost;
	}
	public String getNmarketRate() {
		return nmarketRate;
	}
	public String getNsebiimtfHaircut() {
		return nsebiimtfHaircut;
	}
	public String getPersonalFactor() {
		return personalFactor;
	}
	public String getScripCode() {
		return ScripCode;
	}
	public String getScripName() {
		return ScripName;
	}
	public String getValFactor() {
		return valFactor;
	}
	public String getVarHaircut() {
		return varHaircut;
	}
	public void setApproved(String approved) {
		this.approved = approved;
	}
	public void setCorpFactor(String corpFactor) {
		this.corpFactor = corpFactor;
	}
	public void setCsebimtfapplicable(String csebimtfapplicable) {
		this.csebimtfapplicable = csebimtfapplicable;
	}
	/**
	 * The parameter date differs in case from the field Date, so the assignment needs no this.
	 * qualifier. Renaming the parameter to Date would make it assign to itself.
	 */
	public void setDate(String date) {
		Date = date;
	}
	public void setElmRate(String elmRate) {
		this.elmRate = elmRate;
	}
	public void setIlliQuid(String illiQuid) {
		this.illiQuid = illiQuid;
	}
	public void setIsinCode(String isinCode) {
		this.isinCode = isinCode;
	}
	public void setNiftyScrip(String niftyScrip) {
		this.niftyScrip = niftyScrip;
	}
	public void setNimpactCost(String nimpactCost) {
		this.nimpactCost = nimpactCost;
	}
	public void setNmarketRate(String nmarketRate) {
		this.nmarketRate = nmarketRate;
	}
	public void setNsebiimtfHaircut(String nsebiimtfHaircut) {
		this.nsebiimtfHaircut = nsebiimtfHaircut;
	}
	public void setPersonalFactor(String personalFactor) {
		this.personalFactor = personalFactor;
	}
	public void setScripCode(String scripCode) {
		ScripCode = scripCode;
	}
	public void setScripName(String scripName) {
		ScripName = scripName;
	}
	public void setValFactor(String valFactor) {
		this.valFactor = valFactor;
	}
	public void setVarHaircut(String varHaircut) {
		this.varHaircut = varHaircut;
	}
	
	
	
	
}
