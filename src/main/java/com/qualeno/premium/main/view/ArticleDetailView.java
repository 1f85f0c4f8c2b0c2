package com.qualeno.premium.main.view;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * What ArticleDetailPresenter hands a premium article page: the article, its JSON for the page,
 * the topic's other videos, the star state, entries, cipher checks and errors.
 */
public interface ArticleDetailView {

    void bindArticle(NewsDetailEntity article);

    void showSubscriptions(NewsDetailEntity article, List<PaidSubscriptionEntity> subscriptions);

    void showArticleJson(String articleJson);

    void showError(int code);

    void showCipher(CipherHashEntity entity, String callbackId);

    void onUnlocked();

    void setStarred(boolean starred);

    void refresh();

    void showEntry(EntryDetailEntity entity, EntryPositionEntity position);

    void showJson(JSONObject brief);
}
