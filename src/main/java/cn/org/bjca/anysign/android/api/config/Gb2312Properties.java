/*
 * A Properties subclass whose lookups re-decode each stored value: its characters are turned back
 * into ISO8859-1 bytes, and those bytes are read as gb2312.
 */
package cn.org.bjca.anysign.android.api.config;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public final class Gb2312Properties extends Properties {
    private static final long serialVersionUID = 1;

    @Override
    public final String getProperty(String str) {
        String property = super.getProperty(str);
        // A missing key still yields null, and no decoding is attempted.
        if (property == null) {
            return null;
        }
        try {
            property = new String(property.getBytes("ISO8859-1"), "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return property;
    }
}
