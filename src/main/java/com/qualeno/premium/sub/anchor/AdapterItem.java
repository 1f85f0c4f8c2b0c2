/*
 * Contract each list row meets for its adapter: a trial-tag flag, a view type, and a header id and
 * title.
 */
package com.qualeno.premium.sub.anchor;

public interface AdapterItem {
    boolean isShowTrialTag();

    int getAdapterViewType();

    long getAdapterHeaderId();

    String getAdapterHeaderTitle();
}
