/*
 * Receives a request's outcome, with the operation code passed as what so concurrent requests can
 * be told apart.
 */
package com.drarara.kit.request;

import com.yanzhenjie.nohttp.rest.Response;

public interface ResponseCallback<T> {
    void onSuccess(int what, Response<T> response);

    void onFailure(int what, Response<T> response);
}
