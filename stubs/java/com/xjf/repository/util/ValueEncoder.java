// Stand-in for com.xjf.repository.util.ValueEncoder (the xjf repository toolkit, not served): makes
// a value (Chinese text included) safe for an HTTP header, URL-encoded as UTF-8; null gives "".
package com.xjf.repository.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ValueEncoder {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
