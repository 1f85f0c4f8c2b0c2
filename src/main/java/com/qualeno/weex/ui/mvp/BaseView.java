package com.qualeno.weex.ui.mvp;

/**
 * A screen that a presenter drives.
 */
public interface BaseView {
}
