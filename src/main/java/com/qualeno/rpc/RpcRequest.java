package com.qualeno.rpc;

import com.qualeno.rpc.coroutine.RpcResult;

import io.reactivex.Observable;

/**
 * A call of the API as the rest of the app holds it: run it with its callback, observe it, or run
 * it on the calling thread for its RpcResult (RpcCall does this off the main thread).
 */
public interface RpcRequest<T> {

    void execute();

    Observable<T> toObservable();

    RpcResult<T> fetchResult();
}
