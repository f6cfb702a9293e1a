// Stand-in for com.yanzhenjie.nohttp.RequestMethod (the NoHttp library, not served here): the HTTP
// methods its requests are made with.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * Only these three methods exist here; NoHttp's own RequestMethod also has DELETE, HEAD,
     * PATCH, OPTIONS and others.
     */
    GET, POST, PUT;

    /** POST and PUT carry a body; GET sends its parameters in the query string. */
    public boolean allowRequestBody() {
        return this != GET;
    }
}
