/*
 * Carries one payment request as strings: a token number, bank name, bank code and account number,
 * an ifci code, three balance values and the requested amount. The fields are public, so callers
 * can read or write them directly as well as through the accessors, and nothing is validated or
 * converted.
 */
package com.Ralvefen.Common;

public class ComboPaymentRequest {

    /**
     * Balances and amounts are kept as text. Any parsing to numbers is left to the code that reads
     * them.
     */
    public String tokenNumber, bankName, bankCode, bankAccountNumber, ifciCode, finBal, finBalance1, finBalance2, amtRequested;

    public String get_tokenNumber() {
        return tokenNumber;
    }

    public void set_tokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public String get_bankName() {
        return bankName;
    }

    public void set_bankName(String bankName) {
        this.bankName = bankName;
    }

    public String get_bankCode() {
        return bankCode;
    }

    public void set_bankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String get_bankAccountNumber() {
        return bankAccountNumber;
    }

    public void set_bankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String get_ifciCode() {
        return ifciCode;
    }

    public void set_ifciCode(String ifciCode) {
        this.ifciCode = ifciCode;
    }

    public String get_finBal() {
        return finBal;
    }

    public void set_finBal(String finBal) {
        this.finBal = finBal;
    }

    /**
     * The accessors named finBal1 and finBal2 read and write finBalance1 and finBalance2, which
     * are separate fields from finBal.
     */
    public String get_finBal1() {
        return finBalance1;
    }

    public String get_finBal2() {
        return finBalance2;
    }

    public void set_finBal1(String finBalance1) {
        this.finBalance1 = finBalance1;
    }

    public void set_finBal2(String finBalance2) {
        this.finBalance2 = finBalance2;
    }

    public String get_amtRequested() {
        return amtRequested;
    }

    public void set_amtRequested(String amtRequested) {
        this.amtRequested = amtRequested;
    }
}
