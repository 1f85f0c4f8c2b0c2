package com.qualeno.setting.mvp;

import com.qualeno.setting.cache.CacheView;

/**
 * The settings screen as its presenter (CachePresenter's work) sees it: refreshed once a logout is
 * under way.
 */
public interface SettingView extends CacheView {

    void onLogoutStarted();

    @Override
    default void refresh() {
        onLogoutStarted();
    }
}
