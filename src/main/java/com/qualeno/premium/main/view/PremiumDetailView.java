package com.qualeno.premium.main.view;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * The premium article page (PremiumDetailFragment) under the names it implements; each of
 * ArticleDetailView's calls from the presenter reaches the one that does that work.
 */
public interface PremiumDetailView extends ArticleDetailView {

    void onArticleLoaded(NewsDetailEntity detail);

    void onRelatedVideoLoaded(NewsDetailEntity entity, List<PaidSubscriptionEntity> list);

    /** The article's JSON is ready for the page. */
    void initWebBridge(String articleJson);

    void setViewMode(int mode);

    void loadCipherContent(CipherHashEntity data, String callbackId);

    void onDataChangeNotify();

    void onStarChanged(boolean starred);

    void onFontChangeRequested();

    void onEntryDetailLoaded(EntryDetailEntity entity, EntryPositionEntity position);

    void onEntryPositionReceived(JSONObject args);

    @Override
    default void bindArticle(NewsDetailEntity article) {
        onArticleLoaded(article);
    }

    @Override
    default void showSubscriptions(NewsDetailEntity article, List<PaidSubscriptionEntity> subscriptions) {
        onRelatedVideoLoaded(article, subscriptions);
    }

    @Override
    default void showArticleJson(String articleJson) {
        initWebBridge(articleJson);
    }

    @Override
    default void showError(int code) {
        setViewMode(code);
    }

    @Override
    default void showCipher(CipherHashEntity entity, String callbackId) {
        loadCipherContent(entity, callbackId);
    }

    /** An unlocked article is loaded again by the page. */
    @Override
    default void onUnlocked() {
        onDataChangeNotify();
    }

    @Override
    default void setStarred(boolean starred) {
        onStarChanged(starred);
    }

    /** The page asked for the font panel. */
    @Override
    default void refresh() {
        onFontChangeRequested();
    }

    @Override
    default void showEntry(EntryDetailEntity entity, EntryPositionEntity position) {
        onEntryDetailLoaded(entity, position);
    }

    @Override
    default void showJson(JSONObject brief) {
        onEntryPositionReceived(brief);
    }
}
