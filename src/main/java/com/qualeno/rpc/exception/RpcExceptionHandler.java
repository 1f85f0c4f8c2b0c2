/*
 * Action that ErrorDispatcher runs in place of the toast when an ErrorHandler returns one.
 */
package com.qualeno.rpc.exception;

public interface RpcExceptionHandler {
  void onError();
}
