/*
 * Lets CachePresenter tell its screen to redraw once logout finishes.
 */
package com.qualeno.setting.cache;

public interface CacheView {

    void refresh();
}
