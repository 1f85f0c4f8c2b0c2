/*
 * Success handler for sortCustomStock. It passes the PostSymmbolEntity unchanged to onSuccess and
 * then calls onFinish, so the caller always sees onSuccess before onFinish.
 */
package wangyuwei.me.marketlibrary.data.api;

import rx.functions.Action1;

import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.entity.compose.PostSymmbolEntity;

final class HSApiHelper$11 implements Action1<PostSymmbolEntity>{
  final HSCallback callback;

HSApiHelper$11(HSCallback callback){
this.callback=callback;
}

  @Override
  public void call(PostSymmbolEntity postSymmbolEntity){
  handleResult(postSymmbolEntity);
  }

  public void handleResult(PostSymmbolEntity symmbolEntity){
  callback.onSuccess(symmbolEntity);
        callback.onFinish();
  }

 }
