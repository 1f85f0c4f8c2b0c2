package com.qualeno.premium.sub.anchor;

import com.qualeno.news.distribution.model.CheckDistributionEntity;

import java.util.List;

/**
 * The unpaid topic page as its presenter drives it: the rows (trial, intro, catalog, benefits,
 * newest), the section tabs, the referral price and the end of the newest list.
 */
public interface TopicSubscriptionView {

    /** Section start positions in the rows, with each section's tab title at the same index. */
    void bindTabs(List<Integer> actionTabIndex, List<String> tabsName);

    void bindDistribution(CheckDistributionEntity entity);

    void showItems(List<AdapterItem> data);

    /** The shown rows changed in place (a next page was added). */
    void clearData();

    /** Hides the list's load-more footer once the newest list has ended. */
    void setFooterHidden(boolean hidden);
}
