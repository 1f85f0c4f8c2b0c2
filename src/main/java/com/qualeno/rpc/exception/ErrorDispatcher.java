/*
 * Parses an error response body into an ErrCodeMsgEntity and routes it. Code 71404 is dropped
 * silently. Otherwise the ErrorHandler held by ApiClient may return an RpcExceptionHandler, whose
 * onError then takes over. Only when no handler results is the message toasted, and only if
 * interceptMessage is true.
 */
package com.qualeno.rpc.exception;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.ApiClient;

public class ErrorDispatcher {

  public static void handleResponse(String errorResponseBody, boolean interceptMessage,
      int httpStatus) {

    // A null or empty body ends here, with no parse and no toast.
    if (TextUtils.isEmpty(errorResponseBody)) {
      return;
    }
    // 区分各种错误码
    ErrCodeMsgEntity errCodeMsgEntity =
        JSON.parseObject(errorResponseBody, ErrCodeMsgEntity.class);
    // httpStatus is not passed on; routing depends only on the parsed code and message.
    dispatch(errCodeMsgEntity, interceptMessage);
  }

  private static void dispatch(ErrCodeMsgEntity entity, boolean interceptMessage) {
    if (entity == null) {
      return;
    }

    if (entity.getCode() == 71404) {
      return;
    }

    String message = entity.getMessage();

    ErrorHandler handler = ApiClient.getInstance().getErrorHandler();

    RpcExceptionHandler exceptionHandler = null;

    if (handler != null) {
      exceptionHandler = handler.handle(entity);
    }

    if (exceptionHandler != null) {
      exceptionHandler.onError();
      return;
    }

    if (interceptMessage) {
      ToastUtils.show(message);
    }
  }
}
