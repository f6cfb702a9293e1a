// Stand-in for org.ksoap2.serialization.SoapObject (ksoap2-android, not served): a named SOAP
// element with its child properties in order; simple values are kept as their text.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    public Object getProperty(String propertyName) {
        int i = names.indexOf(propertyName);
        if (i < 0) {
            throw new RuntimeException("illegal property: " + propertyName);
        }
        return values.get(i);
    }

    public int getPropertyCount() {
        return names.size();
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
