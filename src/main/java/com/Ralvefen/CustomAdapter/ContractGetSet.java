/*
 * Plain data holder for one contract note, filled by setters and read by ContractAdapter for
 * display and for its text filter on client code, name and contract number.
 */
package com.Ralvefen.CustomAdapter;

/**
 * Holder for one contract note: client, contract number, trade date and exchange.
 */
public class ContractGetSet {

    /**
     * Client code and name are shown together by ContractAdapter.
     */
    private String _clientCode;
    private String _clientName;
    private String _contractNo;
    /**
     * Trade date kept as text and shown as given; nothing here parses or checks it.
     */
    private String _tranDate;
    private String _exchange;

    public String get_clientCode() {
        return _clientCode;
    }

    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public String get_contractNo() {
        return _contractNo;
    }

    public void set_contractNo(String _contractNo) {
        this._contractNo = _contractNo;
    }

    public String get_tranDate() {
        return _tranDate;
    }

    public void set_tranDate(String _tranDate) {
        this._tranDate = _tranDate;
    }

    public String get_exchange() {
        return _exchange;
    }

    public void set_exchange(String _exchange) {
        this._exchange = _exchange;
    }
}
