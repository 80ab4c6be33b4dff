// Stand-in for ksoap2's PropertyInfo: name, namespace, type and value of one SOAP parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public String namespace;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
