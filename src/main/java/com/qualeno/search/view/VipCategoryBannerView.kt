/*
 * View that VipCategoryBannerPresenter passes fetched banners to, possibly null.
 */
package com.qualeno.search.view

import com.qualeno.search.entity.VipCategoryBannerEntity

interface VipCategoryBannerView {
    fun showBanners(entities: List<VipCategoryBannerEntity>?)
}
