/*
 * Holds four string fields for one client entry: a name, client code, branch code and terminal
 * code. Each has a plain getter and setter, with no validation, and all four stay null until they
 * are set.
 */
package com.Ralvefen.Common;

public class ClmFamilyGroupGetSet {
	
	private String _cName, _clientCode, _branchCode, _terminalCode;
	
	public String get_CName()
	{
		return _cName;
	}
	public void set_CName(String _cName) {
		this._cName = _cName;
	}
	public String get_ClientCode()
	{
		return _clientCode;
	}
	public void set_ClientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public String get_BranchCode()
	{
		return _branchCode;
	}
	public void set_BranchCode(String _branchCode) {
		this._branchCode = _branchCode;
	}
	public String get_TerminalCode()
	{
		return _terminalCode;
	}
	public void set_TerminalCode(String _terminalCode) {
		this._terminalCode = _terminalCode;
	}
}
