// Stand-in for ksoap2's HeaderProperty: one HTTP header (name, value) sent with a SOAP call.
package org.ksoap2;

public class HeaderProperty {
    private String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
