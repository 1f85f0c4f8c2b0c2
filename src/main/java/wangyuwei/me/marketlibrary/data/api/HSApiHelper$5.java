/*
 * Success handler for getSearchList. It holds the query string used for the search and writes it
 * into the returned SearchEntity with setQuery, so the receiver can tell which query a result
 * belongs to. It then calls onSuccess with the entity, followed by onFinish.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.data.model.SearchEntity;

final class HSApiHelper$5 implements Action1<SearchEntity>{
  final String query;

  final HSCallback callback;

HSApiHelper$5(String query,
  HSCallback callback){
this.query=query;
this.callback=callback;
}

  @Override
  public void call(SearchEntity searchEntity){
  handleResult(searchEntity);
  }

  public void handleResult(SearchEntity response){
  response.setQuery(query);
                        callback.onSuccess(response);
                        callback.onFinish();
  }

 }
