package com.qualeno.baseui.base;

/**
 * A tab page that loads its data only when it is first shown.
 */
public interface LazyLoadable {
    void lazyLoad();
}
