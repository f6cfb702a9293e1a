// Stand-in for com.yanzhenjie.nohttp.error.NetworkError (the NoHttp library, not served here): the failure
// when the network could not be reached.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
