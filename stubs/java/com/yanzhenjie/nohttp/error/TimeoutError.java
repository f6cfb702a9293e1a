// Stand-in for com.yanzhenjie.nohttp.error.TimeoutError (the NoHttp library, not served here): the failure
// when the connection or the read timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
