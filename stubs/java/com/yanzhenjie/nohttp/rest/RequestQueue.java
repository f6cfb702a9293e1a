// Stand-in for com.yanzhenjie.nohttp.rest.RequestQueue (the NoHttp library, not served here):
// requests wait in a queue, worker threads carry them out, and each listener is told on the main
// thread: onStart, then onSucceed (any HTTP response) or onFailed (no response), then onFinish.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueue {
    /**
     * Requests run first in, first out, unlike NoHttp, whose queue orders them by each request's
     * priority.
     */
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final Thread[] workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        workers = new Thread[threadPoolSize];
    }

    public void start() {
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            queue.take().run();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "NoHttp-RequestQueue-" + i);
            workers[i].setDaemon(true);
            workers[i].start();
        }
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        queue.add(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = request.execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }
}
