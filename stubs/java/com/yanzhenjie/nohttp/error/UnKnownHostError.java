// Stand-in for com.yanzhenjie.nohttp.error.UnKnownHostError (the NoHttp library, not served here): the failure
// when the host name could not be resolved.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }
}
