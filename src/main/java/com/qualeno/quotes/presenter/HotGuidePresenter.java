/*
 * Fetches hot guide entries with a one-shot HotGuideRequest and hands them to the HotGuideView.
 * Errors are ignored, and an exception while delivering, including a detached view, is only
 * printed.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.fund.HotGuideRequest;
import com.qualeno.quotes.listener.HotGuideView;
import com.qualeno.quotes.model.QuotesHotGuideEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class HotGuidePresenter extends WeakHolder<HotGuideView> {

    public void loadHotGuide() {

        new HotGuideRequest(new RequestCallback<List<QuotesHotGuideEntity>>() {
            @Override
            public void onSuccess(List<QuotesHotGuideEntity> list, boolean b) {
                try {
                    getReference().onDataLoaded(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        }).start();
    }
}
