/*
 * Fetches the trial article list for one premium topic article id and parses it into a
 * TrialSubscriptionListEntity; the two constructors differ only in whether a callback is passed
 * on.
 */
package com.qualeno.premium.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.sub.model.TrialSubscriptionListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class TrialArticlesRequest extends ParamRequest<TrialSubscriptionListEntity> {
    private String articleId;

    public TrialArticlesRequest(RequestCallback<TrialSubscriptionListEntity> callback, String  articleId) {
        super(callback);
        this.articleId = articleId;
    }

    public TrialArticlesRequest(String  articleId) {
        this.articleId = articleId;
    }

    @Override
    public String getUrl() {

        // For id "7" the path is "apiv1/premium/topic/articles/trail/7", with "trail" as the
        // segment actually sent.
        return "apiv1/" + String.format("premium/topic/articles/trail/%s", articleId);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(TrialSubscriptionListEntity.class);
    }
}
