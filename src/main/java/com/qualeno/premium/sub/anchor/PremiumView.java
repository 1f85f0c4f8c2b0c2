/*
 * Screen contract for the premium list. It receives adapter items, a loading flag, topic filters
 * as a list of ids and a list of strings, a refresh call and a distribution check model.
 */
package com.qualeno.premium.sub.anchor;

import com.qualeno.news.distribution.model.CheckDistributionEntity;

import java.util.List;

/**
 * 专享
 */

public interface PremiumView {
    void showItems(List<AdapterItem> items);

    void setLoading(boolean loading);

    void showFilters(List<Integer> topicId, List<String> topicList);

    void onRefresh();

    void showDistributionCheck(CheckDistributionEntity model);
}
