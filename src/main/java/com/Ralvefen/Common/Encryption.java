/*
 * Masks personal identifiers for display by overwriting characters with '*', and reformats date
 * strings between SimpleDateFormat patterns. Each method builds a new string. Input too short to
 * mask comes back unchanged, and a date that is blank or fails to parse is returned as given.
 */
package com.Ralvefen.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Encryption {
    public String Email(String strEmail) {
        StringBuilder email = new StringBuilder(strEmail);
        for (int i = 2; i < email.length(); i++) {
            if (email.charAt(i) == '@')
                break;
            email.setCharAt(i, '*');
        }
        return email.toString();
    }

    /**
     * Keeps the first two and the last four characters, e.g. ABCDEFGHIJ becomes AB****GHIJ.
     * Strings of six characters or fewer come back unchanged.
     */
    public String Pan(String strPan) {
        StringBuilder pan = new StringBuilder(strPan);
        for (int i = 2; i < pan.length() - 4; i++) {
            pan.setCharAt(i, '*');
        }
        return pan.toString();
    }

    /**
     * Keeps only the last four characters, e.g. 123456789012 becomes ********9012. Four characters
     * or fewer are returned as is.
     */
    public String aadhar(String stradhar) {
        StringBuilder Aadhar = new StringBuilder(stradhar);
        for (int i = 0; i < Aadhar.length() - 4; i++) {
            Aadhar.setCharAt(i, '*');
        }
        return Aadhar.toString();
    }

    /**
     * Same rule as aadhar, e.g. 9876543210 becomes ******3210.
     */
    public String mobile(String strMobile) {
        StringBuilder mobile = new StringBuilder(strMobile);
        for (int i = 0; i < mobile.length() - 4; i++) {
            mobile.setCharAt(i, '*');
        }
        return mobile.toString();
    }

    /**
     * Converts a yyyy-MM-dd'T'HH:mm:ss timestamp to dd/MM/yyyy. Null comes back as null because
     * the trim throws inside the try. Parsing stops once the pattern is matched, so trailing text
     * such as fractional seconds is ignored.
     */
    public String Date(String date) {
        try {
            if(!date.trim().equals("")) {
                String inputDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
                SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputDateFormat);
                Date inputDate = inputDateFormatter.parse(date.trim());
                String outputDateFormat = "dd/MM/yyyy";
                SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputDateFormat);
                date = outputDateFormatter.format(inputDate);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return date;
    }

    /**
     * Same conversion, but with input and output patterns supplied by the caller.
     */
    public String RekycBankDate(String date,String inputDateFormat,String outputDateFormat) {
        try {
            if(!date.trim().equals("")) {
                SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputDateFormat);
                Date inputDate = inputDateFormatter.parse(date.trim());
                SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputDateFormat);
                date = outputDateFormatter.format(inputDate);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return date;
    }

    /**
     * Identical to RekycBankDate.
     */
    public String FormatDate(String date,String inputDateFormat,String outputDateFormat) {
        try {
            if(!date.trim().equals("")) {
                SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputDateFormat);
                Date inputDate = inputDateFormatter.parse(date.trim());
                SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputDateFormat);
                date = outputDateFormatter.format(inputDate);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return date;
    }

    public String NDate(String date) {
        try {
            if(!date.trim().equals("")) {
                String inputDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
                SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputDateFormat);
                Date inputDate = inputDateFormatter.parse(date.trim());
                // MMM gives the month abbreviation in the device's default locale, since the
                // formatter is built without a locale.
                String outputDateFormat = "dd-MMM-yyyy";
                SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputDateFormat);
                date = outputDateFormatter.format(inputDate);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return date;
    }


}
