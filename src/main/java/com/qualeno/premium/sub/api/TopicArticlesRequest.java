/*
 * Fetches a page of articles for one premium topic, with paging, sort order and an optional
 * content time window read from a Bundle. Both constructors read the same keys and set a one-hour
 * cache; only the first passes a callback and the bundle to the superclass. getParams sends limit,
 * cursor and sort every time and adds the time bounds only when present.
 */
package com.qualeno.premium.sub.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.sub.model.PaidSubscriptionListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class TopicArticlesRequest extends ParamRequest<PaidSubscriptionListEntity> {
    /**
     * Holds the topic id from the bundle's "id" key; it forms the last segment of the URL.
     */
    String articleId;
    int limit;
    String sort;
    String contentStartTime;
    String contentEndTime;
    String cursor;

    public TopicArticlesRequest(RequestCallback<PaidSubscriptionListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // 3600000 ms is one hour.
        setCacheTime(3600000L);
        this.articleId = bundle.getString("id");
        // limit defaults to 20, cursor to an empty string and sort to "-display_time"; the time
        // bounds have no default.
        this.limit = bundle.getInt("limit", 20);
        this.cursor = bundle.getString("cursor", "");
        this.contentStartTime = bundle.getString("content_start_time");
        this.contentEndTime = bundle.getString("content_end_time");
        this.sort = bundle.getString("sort", "-display_time");
    }

    /**
     * Has no callback, and the bundle is only read into fields, not handed to the superclass.
     */
    public TopicArticlesRequest(Bundle bundle) {
        setCacheTime(3600000L);
        this.articleId = bundle.getString("id");
        this.limit = bundle.getInt("limit", 20);
        this.cursor = bundle.getString("cursor", "");
        this.contentStartTime = bundle.getString("content_start_time");
        this.contentEndTime = bundle.getString("content_end_time");
        this.sort = bundle.getString("sort", "-display_time");
    }

    @Override
    public String getUrl() {

        // For id "abc" the path is "apiv1/premium/topic/articles/abc".
        return "apiv1/" + String.format("premium/topic/articles/%s", articleId);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        // An empty cursor is still sent, as an empty string, rather than left out.
        params.put("cursor", TextUtils.isEmpty(cursor) ? "" : cursor);
        params.put("sort", sort);
        // The start and end times are independent: either can be sent without the other, and empty
        // values are left out.
        if (!TextUtils.isEmpty(contentStartTime)) {
            params.put("content_start_time", contentStartTime);
        }

        if (!TextUtils.isEmpty(contentEndTime)) {
            params.put("content_end_time", contentEndTime);
        }

        return params;

    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(PaidSubscriptionListEntity.class);
    }
}
