/*
 * Holds one row of per-client figures as strings: _clientCode, _clientName and _exch, the totals
 * _grossBrok, _netBrok and _refundAmt, and a large set of N-prefixed values. Each value is written
 * by its setter and read back unchanged; nothing here computes, parses or cross-checks any figure.
 * Related fields such as NJOBBROK, NJOBNETBROK and NJOBREFUND can therefore disagree if a caller
 * sets them so. Numeric work needs the caller to parse the strings and cope with null. Two
 * accessor styles coexist: getX/setX for the N-prefixed fields and get_x/set_x for the underscore
 * ones.
 */
package com.Ralvefen.CustomAdapter;

public class ClientTurnGetSet {

	/**
	 * NCASHBUYVOL is declared apart from the other fields, which sit below the getters; Java lets
	 * methods use fields declared later in the class, so the split changes nothing at runtime.
	 */
	private String NCASHBUYVOL;
	/**
	 * Each getter returns the stored reference as is, which is null until the matching setter has
	 * run.
	 */
	public String getNCASHBUYVOL() {
		return NCASHBUYVOL;
	}
	/**
	 * This pair spells SALE, while the futures and options groups spell SELL (NFUTSELLVOL,
	 * NOPTSELLVOL, NCURFUTSELLVOL, NCUROPTSELLVOL); callers must use each exact spelling.
	 */
	public String getNCASHSALEVOL() {
		return NCASHSALEVOL;
	}
	public String getNCURFUTBROK() {
		return NCURFUTBROK;
	}
	public String getNCURFUTBUYVOL() {
		return NCURFUTBUYVOL;
	}
	public String getNCURFUTNETBROK() {
		return NCURFUTNETBROK;
	}
	public String getNCURFUTPER() {
		return NCURFUTPER;
	}
	public String getNCURFUTREFUND() {
		return NCURFUTREFUND;
	}
	public String getNCURFUTSELLVOL() {
		return NCURFUTSELLVOL;
	}
	/**
	 * NCURFUTVOL is held separately from NCURFUTBUYVOL and NCURFUTSELLVOL, and the class never
	 * derives one from the others; a caller that sets only the buy and sell values gets null here.
	 */
	public String getNCURFUTVOL() {
		return NCURFUTVOL;
	}
	public String getNCUROPTBROK() {
		return NCUROPTBROK;
	}
	public String getNCUROPTBUYVOL() {
		return NCUROPTBUYVOL;
	}
	public String getNCUROPTNETBROK() {
		return NCUROPTNETBROK;
	}
	public String getNCUROPTPER() {
		return NCUROPTPER;
	}
	public String getNCUROPTREFUND() {
		return NCUROPTREFUND;
	}
	public String getNCUROPTSELLVOL() {
		return NCUROPTSELLVOL;
	}
	public String getNCUROPTVOL() {
		return NCUROPTVOL;
	}
	public String getNDELBROK() {
		return NDELBROK;
	}
	public String getNDELNETBROK() {
		return NDELNETBROK;
	}
	public String getNDELPER() {
		return NDELPER;
	}
	public String getNDELREFUND() {
		return NDELREFUND;
	}
	public String getNDELVOL() {
		return NDELVOL;
	}
	public String getNFUTBROK() {
		return NFUTBROK;
	}
	public String getNFUTBUYVOL() {
		return NFUTBUYVOL;
	}
	public String getNFUTNETBROK() {
		return NFUTNETBROK;
	}
	public String getNFUTPER() {
		return NFUTPER;
	}
	public String getNFUTREFUND() {
		return NFUTREFUND;
	}
	public String getNFUTSELLVOL() {
		return NFUTSELLVOL;
	}
	public String getNFUTVOL() {
		return NFUTVOL;
	}
	/**
	 * NINCLBROK has no NET, PER or REFUND companions, unlike the DEL, JOB, FUT, OPT, CURFUT and
	 * CUROPT groups.
	 */
	public String getNINCLBROK() {
		return NINCLBROK;
	}
	public String getNJOBBROK() {
		return NJOBBROK;
	}
	public String getNJOBNETBROK() {
		return NJOBNETBROK;
	}
	public String getNJOBPER() {
		return NJOBPER;
	}
	public String getNJOBREFUND() {
		return NJOBREFUND;
	}
	public String getNJOBVOL() {
		return NJOBVOL;
	}
	/**
	 * The NNET...PER getters return what the matching setters stored; they are not computed from
	 * the NET... brokerage fields.
	 */
	public String getNNETCURFUTPER() {
		return NNETCURFUTPER;
	}
	public String getNNETCUROPTPER() {
		return NNETCUROPTPER;
	}
	public String getNNETDELPER() {
		return NNETDELPER;
	}
	public String getNNETFUTPER() {
		return NNETFUTPER;
	}
	public String getNNETJOBPER() {
		return NNETJOBPER;
	}
	public String getNNETOPTPER() {
		return NNETOPTPER;
	}
	public String getNNETTOTPER() {
		return NNETTOTPER;
	}
	public String getNOPTBROK() {
		return NOPTBROK;
	}
	public String getNOPTBUYVOL() {
		return NOPTBUYVOL;
	}
	public String getNOPTNETBROK() {
		return NOPTNETBROK;
	}
	public String getNOPTPER() {
		return NOPTPER;
	}
	public String getNOPTREFUND() {
		return NOPTREFUND;
	}
	public String getNOPTSELLVOL() {
		return NOPTSELLVOL;
	}
	public String getNOPTVOL() {
		return NOPTVOL;
	}
	/**
	 * NTOTPER and NNETTOTPER are likewise stored values, not totals built from the per-group PER
	 * fields.
	 */
	public String getNTOTPER() {
		return NTOTPER;
	}
	/**
	 * The underscore-named accessors follow get_x naming, so JavaBeans-style introspection reports
	 * their properties under names that begin with an underscore, such as _clientCode.
	 */
	public String get_clientCode() {
		return _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public String get_exch() {
		return _exch;
	}
	/**
	 * _grossBrok, _netBrok and _refundAmt stand beside the per-group figures, but nothing links
	 * them; setting NDELBROK to "10", for example, leaves _grossBrok null.
	 */
	public String get_grossBrok() {
		return _grossBrok;
	}
	public String get_netBrok() {
		return _netBrok;
	}
	public String get_refundAmt() {
		return _refundAmt;
	}
	/**
	 * The remaining fields follow; all are private and reachable only through the accessors.
	 */
	private String NCASHSALEVOL;
	private String NCURFUTBROK;
	private String NCURFUTBUYVOL;
	private String NCURFUTNETBROK;
	private String NCURFUTPER;
	private String NCURFUTREFUND;
	private String NCURFUTSELLVOL;
	private String NCURFUTVOL;
	private String NCUROPTBROK;
	private String NCUROPTBUYVOL;
	private String NCUROPTNETBROK;
	private String NCUROPTPER;
	private String NCUROPTREFUND;
	private String NCUROPTSELLVOL;
	private String NCUROPTVOL;
	private String NDELBROK;
	private String NDELNETBROK;
	private String NDELPER;
	private String NDELREFUND;
	private String NDELVOL;
	private String NFUTBROK;
	private String NFUTBUYVOL;
	private String NFUTNETBROK;
	private String NFUTPER;
	private String NFUTREFUND;
	private String NFUTSELLVOL;
	private String NFUTVOL;
	private String NINCLBROK;
	private String NJOBBROK;
	private String NJOBNETBROK;
	private String NJOBPER;
	private String NJOBREFUND;
	private String NJOBVOL;
	private String NNETCURFUTPER;
	private String NNETCUROPTPER;
	private String NNETDELPER;
	private String NNETFUTPER;
	private String NNETJOBPER;
	private String NNETOPTPER;
	private String NNETTOTPER;
	private String NOPTBROK;
	private String NOPTBUYVOL;
	private String NOPTNETBROK;
	private String NOPTPER;
	private String NOPTREFUND;
	private String NOPTSELLVOL;
	private String NOPTVOL;
	private String NTOTPER;
	/**
	 * _clientCode and _clientName also appear in ClientGetset, but the two classes share no
	 * supertype, so values must be copied between them by hand.
	 */
	private String _clientCode;
	private String _clientName;
	private String _exch;
	private String _grossBrok;
	private String _netBrok;
	private String _refundAmt;
	
	
	/**
	 * Setter parameters begin with a lowercase n, and Java names are case-sensitive, so
	 * nCASHBUYVOL does not hide the field NCASHBUYVOL and the plain assignment writes the field
	 * without this; any string, including null or empty, is accepted.
	 */
	public void setNCASHBUYVOL(String nCASHBUYVOL) {
		NCASHBUYVOL = nCASHBUYVOL;
	}
	public void setNCASHSALEVOL(String nCASHSALEVOL) {
		NCASHSALEVOL = nCASHSALEVOL;
	}
	public void setNCURFUTBROK(String nCURFUTBROK) {
		NCURFUTBROK = nCURFUTBROK;
	}
	public void setNCURFUTBUYVOL(String nCURFUTBUYVOL) {
		NCURFUTBUYVOL = nCURFUTBUYVOL;
	}
	public void setNCURFUTNETBROK(String nCURFUTNETBROK) {
		NCURFUTNETBROK = nCURFUTNETBROK;
	}
	public void setNCURFUTPER(String nCURFUTPER) {
		NCURFUTPER = nCURFUTPER;
	}
	public void setNCURFUTREFUND(String nCURFUTREFUND) {
		NCURFUTREFUND = nCURFUTREFUND;
	}
	public void setNCURFUTSELLVOL(String nCURFUTSELLVOL) {
		NCURFUTSELLVOL = nCURFUTSELLVOL;
	}
	public void setNCURFUTVOL(String nCURFUTVOL) {
		NCURFUTVOL = nCURFUTVOL;
	}
	public void setNCUROPTBROK(String nCUROPTBROK) {
		NCUROPTBROK = nCUROPTBROK;
	}
	public void setNCUROPTBUYVOL(String nCUROPTBUYVOL) {
		NCUROPTBUYVOL = nCUROPTBUYVOL;
	}
	public void setNCUROPTNETBROK(String nCUROPTNETBROK) {
		NCUROPTNETBROK = nCUROPTNETBROK;
	}
	public void setNCUROPTPER(String nCUROPTPER) {
		NCUROPTPER = nCUROPTPER;
	}
	public void setNCUROPTREFUND(String nCUROPTREFUND) {
		NCUROPTREFUND = nCUROPTREFUND;
	}
	public void setNCUROPTSELLVOL(String nCUROPTSELLVOL) {
		NCUROPTSELLVOL = nCUROPTSELLVOL;
	}
	public void setNCUROPTVOL(String nCUROPTVOL) {
		NCUROPTVOL = nCUROPTVOL;
	}
	public void setNDELBROK(String nDELBROK) {
		NDELBROK = nDELBROK;
	}
	public void setNDELNETBROK(String nDELNETBROK) {
		NDELNETBROK = nDELNETBROK;
	}
	public void setNDELPER(String nDELPER) {
		NDELPER = nDELPER;
	}
	public void setNDELREFUND(String nDELREFUND) {
		NDELREFUND = nDELREFUND;
	}
	public void setNDELVOL(String nDELVOL) {
		NDELVOL = nDELVOL;
	}
	public void setNFUTBROK(String nFUTBROK) {
		NFUTBROK = nFUTBROK;
	}
	public void setNFUTBUYVOL(String nFUTBUYVOL) {
		NFUTBUYVOL = nFUTBUYVOL;
	}
	public void setNFUTNETBROK(String nFUTNETBROK) {
		NFUTNETBROK = nFUTNETBROK;
	}
	public void setNFUTPER(String nFUTPER) {
		NFUTPER = nFUTPER;
	}
	public void setNFUTREFUND(String nFUTREFUND) {
		NFUTREFUND = nFUTREFUND;
	}
	public void setNFUTSELLVOL(String nFUTSELLVOL) {
		NFUTSELLVOL = nFUTSELLVOL;
	}
	public void setNFUTVOL(String nFUTVOL) {
		NFUTVOL = nFUTVOL;
	}
	public void setNINCLBROK(String nINCLBROK) {
		NINCLBROK = nINCLBROK;
	}
	public void setNJOBBROK(String nJOBBROK) {
		NJOBBROK = nJOBBROK;
	}
	public void setNJOBNETBROK(String nJOBNETBROK) {
		NJOBNETBROK = nJOBNETBROK;
	}
	public void setNJOBPER(String nJOBPER) {
		NJOBPER = nJOBPER;
	}
	public void setNJOBREFUND(String nJOBREFUND) {
		NJOBREFUND = nJOBREFUND;
	}
	public void setNJOBVOL(String nJOBVOL) {
		NJOBVOL = nJOBVOL;
	}
	public void setNNETCURFUTPER(String nNETCURFUTPER) {
		NNETCURFUTPER = nNETCURFUTPER;
	}
	public void setNNETCUROPTPER(String nNETCUROPTPER) {
		NNETCUROPTPER = nNETCUROPTPER;
	}
	public void setNNETDELPER(String nNETDELPER) {
		NNETDELPER = nNETDELPER;
	}
	public void setNNETFUTPER(String nNETFUTPER) {
		NNETFUTPER = nNETFUTPER;
	}
	public void setNNETJOBPER(String nNETJOBPER) {
		NNETJOBPER = nNETJOBPER;
	}
	public void setNNETOPTPER(String nNETOPTPER) {
		NNETOPTPER = nNETOPTPER;
	}
	public void setNNETTOTPER(String nNETTOTPER) {
		NNETTOTPER = nNETTOTPER;
	}
	public void setNOPTBROK(String nOPTBROK) {
		NOPTBROK = nOPTBROK;
	}
	public void setNOPTBUYVOL(String nOPTBUYVOL) {
		NOPTBUYVOL = nOPTBUYVOL;
	}
	public void setNOPTNETBROK(String nOPTNETBROK) {
		NOPTNETBROK = nOPTNETBROK;
	}
	public void setNOPTPER(String nOPTPER) {
		NOPTPER = nOPTPER;
	}
	public void setNOPTREFUND(String nOPTREFUND) {
		NOPTREFUND = nOPTREFUND;
	}
	public void setNOPTSELLVOL(String nOPTSELLVOL) {
		NOPTSELLVOL = nOPTSELLVOL;
	}
	public void setNOPTVOL(String nOPTVOL) {
		NOPTVOL = nOPTVOL;
	}
	public void setNTOTPER(String nTOTPER) {
		NTOTPER = nTOTPER;
	}
	/**
	 * Here the parameter has the same name as the field, so this. is required; without it the
	 * assignment would only rewrite the parameter and the field would stay null.
	 */
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public void set_exch(String _exch) {
		this._exch = _exch;
	}
	public void set_grossBrok(String _grossBrok) {
		this._grossBrok = _grossBrok;
	}
	public void set_netBrok(String _netBrok) {
		this._netBrok = _netBrok;
	}
	public void set_refundAmt(String _refundAmt) {
		this._refundAmt = _refundAmt;
	}
}
