/*
 * Plain holder for three strings, _serviceName, _finYrs and _digServiceName, each read and written
 * through its own getter and setter with no validation, defaults or conversion, so each field
 * starts as null.
 */
package com.Ralvefen.Common;

public class FinyrGetset
{

    private String _serviceName;
    private String _finYrs;
    private String _digServiceName;

    public String get_digServiceName() {
        return _digServiceName;
    }

    public String get_finYrs() {
        return _finYrs;
    }

    public String get_serviceName() {
        return _serviceName;
    }

    public void set_digServiceName(String _digServiceName) {
        this._digServiceName = _digServiceName;
    }

    public void set_finYrs(String _finYrs) {
        this._finYrs = _finYrs;
    }

    public void set_serviceName(String _serviceName) {
        this._serviceName = _serviceName;
    }
}
