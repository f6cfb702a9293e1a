// Stand-in for com.yanzhenjie.nohttp.NoHttp (the NoHttp library, not served here): makes request
// queues that run their requests through HttpURLConnection.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {
    /** Number of worker threads of a queue made by newRequestQueue(). */
    private static final int DEFAULT_THREAD_POOL_SIZE = 3;

    public static RequestQueue newRequestQueue() {
        RequestQueue queue = new RequestQueue(DEFAULT_THREAD_POOL_SIZE);
        queue.start();
        return queue;
    }
}
