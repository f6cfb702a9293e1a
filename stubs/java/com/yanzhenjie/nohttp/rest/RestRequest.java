// Stand-in for com.yanzhenjie.nohttp.rest.RestRequest (the NoHttp library, not served here): a
// request whose subclass turns the response body into its result.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {
    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
