/*
 * Returns Constants.URL_Service as it stands at call time, so a changed setting takes effect on
 * the next call.
 */
package com.Ralvefen.Common;

/**
 * Addresses of the back-office services that screens build from the settings in Constants.
 */
public class CommonUrl {

    /** The details service, which runs a method named by the SOAP action (InvokeServiceMethod). */
    public static String GetDetailsServiceURL() {
        return Constants.URL_Service;
    }
}
