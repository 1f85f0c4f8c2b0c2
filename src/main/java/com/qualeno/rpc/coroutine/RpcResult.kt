package com.qualeno.rpc.coroutine

/**
 * Outcome of a request run by RpcCall: code 200 with the parsed data, or the failure's code (as
 * RequestCallback.onError gets it) with its message and no data.
 */
class RpcResult<T>(@JvmField val code: Int, @JvmField val data: T?, @JvmField val message: String?) {

    val value: T?
        get() = data

    val isSuccess: Boolean
        get() = code == 200

    fun code(): Int = code

    fun statusCode(): Int = code

    fun data(): T? = data

    fun getData(): T? = data

    fun body(): T? = data
}
