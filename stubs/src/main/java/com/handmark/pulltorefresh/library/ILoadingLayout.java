package com.handmark.pulltorefresh.library;

/** Stand-in for Android-PullToRefresh: the pull header's texts. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
