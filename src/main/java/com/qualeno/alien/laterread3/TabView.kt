package com.qualeno.alien.laterread3

import com.qualeno.alien.model.MainTabEntity

/**
 * The main screen's tab bar as MainPresenter sees it.
 */
interface TabView {

    /** Gives each tab its look from the remote tab config, keyed by the tab's key. */
    fun applyTabConfigs(map: Map<String, MainTabEntity>?)

    /** Shows the tag of the tab at index when visibility is positive, hides it otherwise. */
    fun updateTabTagVisibility(index: Int, visibility: Int)
}
