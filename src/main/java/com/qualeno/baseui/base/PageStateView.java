/*
 * Contract for switching a page between loading, empty, content, error and no-network states.
 */
package com.qualeno.baseui.base;

public interface PageStateView {

    void showLoading();

    void setLoadingVisible(boolean visible);

    void showEmpty();

    void setEmptyVisible(boolean visible);

    void showContent();

    void showError();

    void hideLoading();

    void showNoNetwork();

    void hideEmpty();

}
