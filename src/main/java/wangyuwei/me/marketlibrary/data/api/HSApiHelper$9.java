/*
 * Success handler for getCustomSymbol. It hands the GetCustomSymbolEntity, as received, to
 * onSuccess and then calls onFinish, so listeners see the data before the finish signal.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.entity.compose.GetCustomSymbolEntity;

final class HSApiHelper$9 implements Action1<GetCustomSymbolEntity>{
  final HSCallback callback;

HSApiHelper$9(HSCallback callback){
this.callback=callback;
}

  @Override
  public void call(GetCustomSymbolEntity getCustomSymbolEntity){
  handleResult(getCustomSymbolEntity);
  }

  public void handleResult(GetCustomSymbolEntity response){
  callback.onSuccess(response);
                        callback.onFinish();
  }

 }
