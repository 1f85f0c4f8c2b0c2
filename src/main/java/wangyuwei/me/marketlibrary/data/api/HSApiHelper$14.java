/*
 * Success handler for getIndexStockInfo. It parses the response string with
 * StockListParser.parseIndexList under the "sort" key and passes the list to onSuccess; onFinish
 * is not called.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.data.utils.StockListParser;

final class HSApiHelper$14 implements Action1<String>{
  final HSCallback callback;

HSApiHelper$14(HSCallback callback){
this.callback=callback;
}

  @Override
  public void call(String string){
  handleResponse(string);
  }

  public void handleResponse(String response){
  callback.onSuccess(StockListParser.parseIndexList(response,"sort"));
  }

 }
