/*
 * Starts one config request on demand, and JvmStatic exposes preload to Java as a static method.
 */
package com.qualeno.alien.lazyload

import com.qualeno.alien.mainconfig.UnderReviewConfigRequest
import kotlin.jvm.JvmStatic

object LazyLoadInitializer {

    @JvmStatic
    fun preload() {
        UnderReviewConfigRequest().start()
    }
}
