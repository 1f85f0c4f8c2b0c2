/*
 * Caches keyword entries fetched by a remote request, keyed by name, and opens a keyword's url
 * when it is looked up within its active time window. A lookup finds nothing until a load has
 * succeeded, so loadKeywords needs to run before openKeywordLink can act.
 */
package com.qualeno.search.manager;

import android.content.Context;
import android.text.TextUtils;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.search.request.SearchKeywordsRequest;
import com.qualeno.search.entity.SearchKeywordsEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordManager {
    private Map<String, SearchKeywordsEntity> keywordMap;

    public void loadKeywords() {
        // Requests only while nothing is cached; after a failure or an empty result the map stays
        // null or empty, so the next call tries again.
        if (keywordMap == null || keywordMap.isEmpty()) {
            new SearchKeywordsRequest(new RequestCallback<List<SearchKeywordsEntity>>() {

                @Override
                public void onSuccess(List<SearchKeywordsEntity> result, boolean fromCache) {
                    // Each success builds a fresh map replacing the old one; when two entries
                    // share a name, the later one in the list wins.
                    keywordMap = new HashMap<>();
                    if (result != null) {
                        for (SearchKeywordsEntity item : result) {
                            keywordMap.put(item.name, item);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            }).execute();
        }
    }

    public void openKeywordLink(String keyword, Context context) {
        if (!TextUtils.isEmpty(keyword)) {
            if (keywordMap != null && keywordMap.containsKey(keyword)) {
                SearchKeywordsEntity entity = keywordMap.get(keyword);
                if (entity != null && !TextUtils.isEmpty(entity.url)) {
                    // start and end times are in seconds; open only while the keyword is active
                    long currentTime = System.currentTimeMillis() / 1000;
                    // Both bounds are inclusive: with startTime 100 and endTime 200, current
                    // seconds 100 and 200 open the link while 201 does not.
                    if (currentTime >= entity.startTime && currentTime <= entity.endTime) {
                        UrlRouter.openUrl(entity.url, context);
                    }
                }
            }
        }
    }

}
