/*
 * Bundle keys shared by code that opens follow screens.
 */
package com.qualeno.follow

object FollowArgs {

    const val KEY_TITLE: String = "title"
    const val KEY_IS_SINGLE: String = "isSingle"
    const val KEY_FRAGMENT_NAME: String = "fragmentName"
}
