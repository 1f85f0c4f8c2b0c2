/*
 * Lets the app map a parsed error to an RpcExceptionHandler, or return null so ErrorDispatcher
 * falls back to its toast.
 */
package com.qualeno.rpc.exception;

public interface ErrorHandler {
  RpcExceptionHandler handle(ErrCodeMsgEntity errorException);
}
