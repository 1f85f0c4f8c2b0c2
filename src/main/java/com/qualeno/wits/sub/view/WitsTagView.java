package com.qualeno.wits.sub.view;

/**
 * The image tagging screen as its presenter sees it.
 */
public interface WitsTagView {

    void showLoading();

    void hideLoading();

    void onTagImageCreated(String url);
}
