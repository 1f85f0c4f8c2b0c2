/*
 * Turns the callback answer of a request into a blocking result: onResponse or onErrorResponse
 * stores the outcome, marks it done and wakes the waiting get. The callbacks, cancel and the timed
 * get synchronize on this object, so the listener's thread and the waiting thread see the same
 * fields. setRequest must come before cancel for cancel to detach the listeners.
 */
package com.pelviza.network.core;

import com.pelviza.network.ResponseException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for the answer of an enqueued UrlRequest: set it as the request's listeners, then get()
 * blocks until the Response arrives or throws the failure.
 */
public class RequestFuture implements Future<Response>, Response.Listener, Response.ErrorListener {

    private UrlRequest request;
    private Response response;
    private ResponseException error;
    private boolean done;
    private boolean cancelled;

    public static RequestFuture newFuture() {
        return new RequestFuture();
    }

    public void setRequest(UrlRequest request) {
        this.request = request;
    }

    @Override
    public synchronized void onResponse(Response response) {
        this.response = response;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(ResponseException error) {
        this.error = error;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Once an answer or a failure is in, cancel does nothing and returns false.
        if (done) {
            return false;
        }
        cancelled = true;
        done = true;
        if (request != null) {
            // Detaches this future from the request, whose listeners are null afterwards.
            request.setResponseListener(null).setErrorListener(null);
        }
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public Response get() throws InterruptedException, ExecutionException {
        try {
            return get(0, null);
        } catch (TimeoutException e) {
            // Without a time limit the timed get never throws TimeoutException, so this is not
            // reached.
            throw new IllegalStateException(e);
        }
    }

    /** A timeout of 0 (or no unit) waits without limit. */
    @Override
    public synchronized Response get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // end is an absolute deadline in milliseconds, 0 for none, e.g. a 2 s timeout asked at t
        // gives end = t + 2000.
        long end = unit == null || timeout == 0 ? 0 : System.currentTimeMillis() + unit.toMillis(timeout);
        while (!done) {
            // left of 0 makes wait block without limit; the loop checks done again because wait
            // can return early.
            long left = end == 0 ? 0 : end - System.currentTimeMillis();
            if (end != 0 && left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        // An error that came in, even after a cancel, is thrown rather than the cancellation, with
        // the ResponseException as the cause.
        if (error != null) {
            throw new ExecutionException(error);
        }
        if (cancelled) {
            throw new CancellationException("cancelled");
        }
        return response;
    }
}
