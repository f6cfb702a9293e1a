// Stand-in for com.yanzhenjie.nohttp.error.NotFoundCacheError (the NoHttp library, not served here): the failure
// when no cached response was found.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message) {
        super(message);
    }
}
