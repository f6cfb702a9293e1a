// Stand-in for com.yanzhenjie.nohttp.rest.Response (the NoHttp library, not served here): the parsed
// result of a request with its response headers, or the exception that ended it.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public class Response<T> {
    private final Request<T> request;
    private final Headers headers;
    private final T result;
    private final Exception exception;

    Response(Request<T> request, Headers headers, T result, Exception exception) {
        this.request = request;
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }
}
