/*
 * Adds InteractiveSearchProvider to ClassRegistry under the interactiveSearchView key each time
 * registerSearchView runs.
 */
package com.qualeno.interactive

import com.qualeno.global.factory.ClassRegistry
import com.qualeno.interactive.widget.InteractiveSearchProvider

fun registerSearchView() {
    ClassRegistry.register("interactiveSearchView", InteractiveSearchProvider::class.java)
}
