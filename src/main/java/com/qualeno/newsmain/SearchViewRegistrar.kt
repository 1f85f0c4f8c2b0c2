/*
 * Registers three search view classes in ClassRegistry under string keys, so code that looks
 * classes up by key can find them. Each key must match the lookup side exactly.
 */
package com.qualeno.newsmain

import com.qualeno.global.factory.ClassRegistry
import com.qualeno.newsmain.Sub.widget.OpinionSearchView
import com.qualeno.newsmain.Sub.widget.SearchResultSource
import com.qualeno.newsmain.Sub.widget.VideoSearchView

object SearchViewRegistrar {

    @JvmStatic
    fun registerSearchViews() {
        // The "focusSearchView" key maps to SearchResultSource, not to a class with a matching
        // name.
        ClassRegistry.register("focusSearchView", SearchResultSource::class.java)
        ClassRegistry.register("opinionSearchView", OpinionSearchView::class.java)
        ClassRegistry.register("videoSearchView", VideoSearchView::class.java)
    }

}
