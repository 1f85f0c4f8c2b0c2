/*
 * Success handler for loadComposeList. QuoteParser.parseComposeList converts the raw response
 * string into a list, which is passed to onSuccess and followed by onFinish.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.data.utils.QuoteParser;

final class HSApiHelper$3 implements Action1<String>{
  final HSCallback callback;

HSApiHelper$3(HSCallback callback){
this.callback=callback;
}

  @Override
  public void call(String string){
  handleResponse(string);
  }

  public void handleResponse(String response){
  callback.onSuccess(QuoteParser.parseComposeList(response));
                        callback.onFinish();
  }

 }
