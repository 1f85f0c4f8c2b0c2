/*
 * Pages premium topics into one list entity that the presenter keeps across calls. Each loadTopics
 * call copies the arguments, clears the list on pull-to-refresh, and sends the list's next cursor
 * so the request continues from the previous page. Results go to a ListResponseCallback built over
 * the same list entity and the current view, so new pages and the cursor land in that entity.
 */
package com.qualeno.premium.main.cart;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.premium.main.request.PremiumTopicListRequest;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PremiumTopicListPresenter extends WeakHolder<ListDataView<PremiumTopicEntity>> {

  private Bundle arguments;
  /**
   * Created once, so pages and the cursor carry over from one loadTopics call to the next.
   */
  private PremiumTopicListEntity topics = new PremiumTopicListEntity();
  public PremiumTopicListPresenter(Bundle arguments) {
    this.arguments = arguments;
  }

  public void loadTopics(boolean pullToRefresh) {
    Bundle bundle = new Bundle();
    if (arguments != null) {
      bundle.putAll(arguments);
    }
    if (pullToRefresh) {
      // The clear happens before the cursor is read, so a refresh sends the cursor of the cleared
      // list.
      topics.clear();
    }
    bundle.putString("cursor",topics.getNextCursor());
    // A new callback per call, holding the view reference as it is at that moment.
    final ListResponseCallback<PremiumTopicListEntity> callback = new ListResponseCallback<>(topics, getReference());
    new PremiumTopicListRequest(bundle)
        .toObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Consumer<PremiumTopicListEntity>() {
          @Override
          public void accept(PremiumTopicListEntity entity) throws Exception {
            onTopicsLoaded(entity);
          }
          public void onTopicsLoaded(PremiumTopicListEntity entity) throws Exception {
            callback.onSuccess(entity,false);
          }
        }).subscribe()
        ;

  }
}
