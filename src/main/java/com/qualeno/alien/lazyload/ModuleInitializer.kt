/*
 * Registers search views from the live, news main, theme and interactive modules in that order,
 * and JvmName sets the Java class name.
 */
@file:JvmName("ModuleInitializer")

package com.qualeno.alien.lazyload

import com.qualeno.live.LiveModuleRegistrar
import com.qualeno.newsmain.SearchViewRegistrar
import com.qualeno.theme.ThemeSearchViewRegistrar

fun initModules() {
    LiveModuleRegistrar.registerLiveSearchView()
    SearchViewRegistrar.registerSearchViews()
    ThemeSearchViewRegistrar.registerSearchViews()
    com.qualeno.interactive.registerSearchView()
}
