package com.qualeno.rpc;

/**
 * Answer of a request, called on the main thread. onSuccess gets the parsed data; isCache is true
 * when it was read from the response cache instead of the network. A failure calls onError with
 * the server's error code (ErrorCode.NETWORK_ERROR when nothing came back, SERVER_ERROR for an
 * answer that is no envelope) and its message. The defaults hand onSuccess to onResponse and
 * onError to onFailure (then handleRequestError and onErrorResponse), so a callback implements whichever name it uses; callers call onSuccess
 * and onError. Screens that take their own data as a callback name the ends refreshUserInfo and
 * handleRequestError; the older screens name the data end showDescription or onDataLoaded.
 */
public interface RequestCallback<T> {

    default void onSuccess(T data, boolean isCache) {
        onResponse(data, isCache);
    }

    default void onResponse(T data, boolean isCache) {
        refreshUserInfo(data, isCache);
    }

    default void refreshUserInfo(T data, boolean isCache) {
        onResult(data, isCache);
    }

    default void onResult(T data, boolean isCache) {
        showDescription(data, isCache);
    }

    default void showDescription(T data, boolean loadMore) {
        onDataLoaded(data, loadMore);
    }

    default void onDataLoaded(T data, boolean isFresh) {
    }

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
        handleRequestError(code, message);
    }

    default void handleRequestError(int code, String message) {
        onErrorResponse(code, message);
    }

    default void onErrorResponse(int code, String message) {
    }
}
