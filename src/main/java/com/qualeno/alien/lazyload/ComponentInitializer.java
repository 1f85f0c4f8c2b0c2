package com.qualeno.alien.lazyload;

/**
 * The components the feature modules hand to the shared screens before the router starts: their
 * search views (ModuleInitializer).
 */
class ComponentInitializer {

    static void init() {
        ModuleInitializer.initModules();
    }
}
