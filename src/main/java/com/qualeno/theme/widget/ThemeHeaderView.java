/*
 * Combines an item view with the theme description callback for detail headers.
 */
package com.qualeno.theme.widget;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.theme.view.ThemeDetailDescCallback;

public interface ThemeHeaderView extends ItemView,ThemeDetailDescCallback {
}
