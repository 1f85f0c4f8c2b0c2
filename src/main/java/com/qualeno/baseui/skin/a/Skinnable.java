package com.qualeno.baseui.skin.a;

/**
 * A view that re-applies its skin colours when the day/night skin changes.
 */
public interface Skinnable {
    void skinnableView();
}
