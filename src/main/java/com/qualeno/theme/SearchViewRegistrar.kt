/*
 * Registers the two search view classes with ClassRegistry under string keys, so other code can
 * look them up by name.
 */
package com.qualeno.theme

import com.qualeno.global.factory.ClassRegistry
import com.qualeno.theme.widget.ColumnSearchView
import com.qualeno.theme.widget.ThemeSearchView

object ThemeSearchViewRegistrar {
fun registerSearchViews() {
    ClassRegistry.register("themeSearchView", ThemeSearchView::class.java)
    ClassRegistry.register("columnSearchView", ColumnSearchView::class.java)
}
}
