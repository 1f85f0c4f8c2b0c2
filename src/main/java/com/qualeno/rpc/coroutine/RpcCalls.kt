/*
 * Forwards to RpcCall, so every block shares its main-thread scope and every request runs on the
 * io dispatcher; Java calls these as static methods of RpcCalls.
 */
@file:JvmName("RpcCalls")

package com.qualeno.rpc.coroutine

import com.qualeno.rpc.RpcRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** RpcCall's launch and execute as top-level functions. */
fun launch(block: suspend CoroutineScope.() -> Unit): Job = RpcCall.launch(block)

/**
 * A throwing block is logged and leaves other launched blocks running.
 */
fun launchRpc(block: suspend CoroutineScope.() -> Unit): Job = RpcCall.launch(block)

/**
 * Takes no lifecycle owner, so a result arriving after a screen is destroyed is still returned.
 */
suspend fun <T> execute(request: RpcRequest<T>): RpcResult<T> = RpcCall.execute(request)

suspend fun <T> call(request: RpcRequest<T>): RpcResult<T> = RpcCall.execute(request)

suspend fun <T> net(request: RpcRequest<T>): RpcResult<T> = RpcCall.execute(request)

suspend fun <T> callInContext(request: RpcRequest<T>): RpcResult<T> = RpcCall.execute(request)
