package com.qualeno.rpc.coroutine

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.rpc.RpcRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch as launchIn

/**
 * Requests as suspending calls: launch starts a block on the main thread, and execute (with its
 * other names) runs one request on the io dispatcher and returns its RpcResult. With an owner, a
 * result that arrives after the owner is destroyed cancels the block instead.
 */
object RpcCall {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
            CoroutineExceptionHandler { _, e -> Log.e("RpcCall", "uncaught in a launched block", e) })

    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)

    @JvmStatic
    fun execute(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

    suspend fun <T> execute(request: RpcRequest<T>): RpcResult<T> =
            withContext(Dispatchers.IO) { request.fetchResult() }

    suspend fun <T> execute(owner: LifecycleOwner?, request: RpcRequest<T>?): RpcResult<T> {
        val result: RpcResult<T> = if (request == null) RpcResult(ErrorCode.DEFAULT, null, "no request") else execute(request)
        if (owner != null && owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            throw CancellationException("owner destroyed")
        }
        return result
    }

    suspend fun <T> fetch(owner: LifecycleOwner?, request: RpcRequest<T>?): RpcResult<T> = execute(owner, request)

    suspend fun <T> call(request: RpcRequest<T>): RpcResult<T> = execute(request)

    suspend fun <T> request(request: RpcRequest<T>): RpcResult<T> = execute(request)

    suspend fun <T> await(request: RpcRequest<T>): RpcResult<T> = execute(request)
}
