// Stand-in for com.yanzhenjie.nohttp.rest.StringRequest (the NoHttp library, not served here): a
// request whose result is the response body as text, decoded with the charset its headers name.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest extends RestRequest<String> {
    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(responseHeaders, responseBody);
    }

    /** The body in the charset of the Content-Type header ("...; charset=GBK"), UTF-8 when none. */
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        Charset charset = StandardCharsets.UTF_8;
        String contentType = responseHeaders == null ? null : responseHeaders.getValue("Content-Type", 0);
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        charset = Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        // An unknown charset name leaves UTF-8.
                    }
                }
            }
        }
        return new String(responseBody, charset);
    }
}
