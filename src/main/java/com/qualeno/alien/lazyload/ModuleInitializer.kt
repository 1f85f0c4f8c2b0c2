@file:JvmName("ModuleInitializer")

package com.qualeno.alien.lazyload

/**
 * The search views of the feature modules, registered by name (ModuleHooks) so that a module that
 * is not in this build is skipped.
 */
fun initModules() {
    ModuleHooks.run("com.qualeno.live.LiveModuleRegistrar", "registerLiveSearchView")
    ModuleHooks.run("com.qualeno.newsmain.SearchViewRegistrar", "registerSearchViews")
    ModuleHooks.run("com.qualeno.theme.SearchViewRegistrarKt", "registerSearchViews")
    ModuleHooks.run("com.qualeno.interactive.InteractiveRegistryKt", "registerSearchView")
}
