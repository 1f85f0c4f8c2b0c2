/*
 * Loads hot properties through HotPropertySearchRequest and passes at most the first nine to the
 * weakly held view, or shows the empty state when the data is null or the request fails.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.fund.HotPropertySearchRequest;
import com.qualeno.quotes.listener.HotPropertyView;
import com.qualeno.quotes.model.QuotesHotPropertyEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class HotPropertyPresenter extends WeakHolder<HotPropertyView> {
    /**
     * Reused for every load: it is cleared on each success and handed to the view by reference.
     */
    private List<QuotesHotPropertyEntity> hotProperties = new ArrayList<>();

    public void loadHotProperties() {
        new HotPropertySearchRequest(new RequestCallback<List<QuotesHotPropertyEntity>>() {
            @Override
            public void onSuccess(List<QuotesHotPropertyEntity> data, boolean isCache) {
                if (getReference() == null) {
                    return;
                }
                hotProperties.clear();

                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        // Only indices 0 to 8 are copied, so 20 results give 9 and 4 give 4; an
                        // empty, non-null list still goes to onDataLoaded.
                        if (i < 9) {
                            hotProperties.add(data.get(i));
                        }
                    }
                    getReference().onDataLoaded(hotProperties);
                } else {
                    getReference().showEmpty();
                }
            }

            @Override
            public void onError(int status, String msg) {
                // On error the view gets the status and then the empty state.
                if (getReference() == null) {
                    return;
                }
                getReference().onError(status);
                getReference().showEmpty();
            }
        }).start();
    }
}
