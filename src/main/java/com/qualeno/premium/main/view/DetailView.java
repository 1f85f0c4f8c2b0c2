/*
 * Contract for a content detail screen. Loaded data arrives through show methods, each pairing a
 * model with the extra data it needs, such as subscriptions, position or cipher content.
 * setLoading, onStatusChanged, onRetry and onRefresh cover loading state and reloads.
 */
package com.qualeno.premium.main.view;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

import java.util.List;

import org.json.JSONObject;

public interface DetailView {

    void showNewsDetail(NewsDetailEntity detail, List<PaidSubscriptionEntity> subs);

    void showEntryDetail(EntryDetailEntity entry, EntryPositionEntity position);

    void showCipherHash(CipherHashEntity cipherHash, String cipherContent);

    void showExtra(JSONObject extra);

    void setLoading(boolean loading);

    void showNewsSummary(NewsDetailEntity summary);

    void showMessage(String message);

    void onRetry();

    void onRefresh();

    void onStatusChanged(int status);
}
