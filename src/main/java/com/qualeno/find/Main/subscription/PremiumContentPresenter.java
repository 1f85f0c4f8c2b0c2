/*
 * Pages the premium content stream into one PremiumContentListEntity. The list holds the
 * accumulated results and the next cursor. Each load sends that cursor with fixed page and content
 * filters, and a ListResponseCallback is built from the list and the current view.
 */
package com.qualeno.find.Main.subscription;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.find.Main.api.PremiumStreamRequest;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.PremiumContentListEntity;
import com.qualeno.global.api.ListResponseCallback;

public class PremiumContentPresenter extends WeakHolder<ListDataView<PremiumContentEntity>> {

    private PremiumContentListEntity contentList;

    public PremiumContentPresenter() {
        contentList = new PremiumContentListEntity();
    }

    public void loadCachedOrRemote() {
        // Cached results are shown again with their end-of-list state instead of fetching when the
        // view is recreated.
        if (contentList.getResults() != null) {
            getReference().setData(contentList.getResults(), false);
            getReference().isListFinish(contentList.isTouchEnd());
        } else {
            loadPage(false);
        }
    }

    public void loadPage(boolean refreshing) {
        if (refreshing) {
            // Clearing first means getNextCursor gives the starting cursor again.
            contentList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putString("cursor", contentList.getNextCursor());
        // Requests 20 items, limited to theme or topic products and article, live or vip-live
        // content.
        bundle.putString("limit", "20");
        bundle.putString("accept_product", "theme,topic");
        bundle.putString("accept_content", "article,live,vip-live");
        ListResponseCallback callback = new ListResponseCallback<>(contentList, getReference());
        new PremiumStreamRequest(bundle, callback).execute();
    }
}
