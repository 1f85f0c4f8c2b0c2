package com.qualeno.alien.contract

import com.qualeno.advertisement.model.ad.IvankaAdEntity

/**
 * The splash screen as its presenter sees it: show the ad that came, or go on to the main screen.
 */
interface SplashAdView {

    fun showAd(ivankAdEntity: IvankaAdEntity)

    fun skipToMain()
}
