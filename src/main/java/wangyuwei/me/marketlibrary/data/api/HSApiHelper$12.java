/*
 * Error handler for getSingleStockInfo. It ignores the Throwable's details and calls onFailure,
 * followed by onFinish, on the callback.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;

final class HSApiHelper$12 implements Action1<Throwable>{
  final HSCallback callback;

HSApiHelper$12(HSCallback callback){
this.callback=callback;
}

  @Override
  public void call(Throwable throwable){
  handleError(throwable);
  }

  public void handleError(Throwable response){
  callback.onFailure();
                        callback.onFinish();
  }

 }
