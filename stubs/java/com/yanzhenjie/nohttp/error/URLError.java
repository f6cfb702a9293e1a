// Stand-in for com.yanzhenjie.nohttp.error.URLError (the NoHttp library, not served here): the failure
// when the URL is malformed.
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {
    public URLError(String message) {
        super(message);
    }
}
