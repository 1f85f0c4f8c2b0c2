package com.huawei.hms.support.api.client;

/** Stand-in for HMS: a result that arrives later through its callback. */
public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);

    interface ResultCallback<R> {
        void onResult(R result);
    }
}
