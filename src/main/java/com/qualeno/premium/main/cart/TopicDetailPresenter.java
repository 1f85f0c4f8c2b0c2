/*
 * Loads a topic's detail for the topic view and, on each call, also sends a page-view request for
 * the same id. The page-view request goes out right after the detail request starts, without
 * waiting for it. Results and errors reach the view only while it is still held.
 */
package com.qualeno.premium.main.cart;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.TopicPageviewRequest;
import com.qualeno.premium.main.request.TopicDetailRequest;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.view.TopicDetailView;
import com.qualeno.rpc.RequestCallback;

public class TopicDetailPresenter extends WeakHolder<TopicDetailView> {

  public void loadTopicDetail(String id) {
    new TopicDetailRequest(new RequestCallback<TopicDetailEntity>() {
      @Override
      public void onSuccess(TopicDetailEntity topic, boolean isFromCache) {
        TopicDetailView view = getReference();
        if (view != null) view.showTopicDetail(topic);
      }

      @Override
      public void onError(int errCode, String errorMessage) {
        TopicDetailView view = getReference();
        if (view != null) view.showError(errCode,errorMessage);
      }
    }, id).execute();
    markRead(id);
  }

  private void markRead(String id) {
    new TopicPageviewRequest(id).execute();
  }
}
