package com.qualeno.setting.mvp;

import com.qualeno.setting.cache.CachePresenter;

/**
 * The settings screen's presenter under the name the screen uses: clearing the cache and logging
 * out, as CachePresenter does them.
 */
public class SettingPresenter extends CachePresenter {
}
