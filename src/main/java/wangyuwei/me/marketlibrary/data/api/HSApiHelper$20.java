/*
 * Success handler for getRankingList. It keeps the caller's type as sortType and passes it, with
 * the "sort" key, to StockListParser.parseStockList. It then calls onSuccess with the list,
 * followed by onFinish.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.data.utils.StockListParser;

final class HSApiHelper$20 implements Action1<String>{
  final HSCallback callback;
final int sortType;


HSApiHelper$20(HSCallback callback,final int sortType){
        this.callback=callback;
        this.sortType=sortType;
        }

  @Override
  public void call(String string){
  handleResponse(string);
  }

  public void handleResponse(String response){
  callback.onSuccess(StockListParser.parseStockList(response,"sort",sortType));
                        callback.onFinish();
  }

 }
