// Stand-in for ksoap2's SoapObject: a named SOAP element (a request's method or a structured reply)
// holding ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its properties in the order they were added. Lookups by index return the value, and by
 * name the first match, with an unknown name throwing. toString() lists the name=value pairs.
 */
public class SoapObject {
    protected final String namespace;
    protected final String name;
    protected final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        info.type = value == null ? Object.class : value.getClass();
        return addProperty(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name)) return info.value;
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public String getPropertyAsString(int index) {
        return String.valueOf(getProperty(index));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) sb.append(info.name).append('=').append(info.value).append("; ");
        return sb.append('}').toString();
    }
}
