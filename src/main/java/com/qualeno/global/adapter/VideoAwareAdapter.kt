/*
 * Adds banner playback control to a HeaderFooterAdapter. One BannerController is made when the
 * first BannerViewHolder is built inside a VideoCustomRecycleView, and from then on every banner
 * holder is given that same controller. Binding a banner starts playback, recycling one unbinds
 * it, and the list's visible or hidden reports switch the controller's visibility and pause it on
 * hide.
 */
package com.qualeno.global.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.VideoCustomRecycleView
import com.qualeno.global.banner.BannerController
import com.qualeno.global.banner.BannerViewHolder

abstract class VideoAwareAdapter<D, T : RecyclerView.ViewHolder> : HeaderFooterAdapter<D, T>() {


    /**
     * Stays null until a banner row is created inside a VideoCustomRecycleView; each use below is
     * null-safe.
     */
    var bannerManager: BannerController? = null

    private fun applyVisibility(visible: Boolean) {
        bannerManager?.setVisible(visible)
        // Hiding also pauses, while showing only restores visibility; play is called here only
        // when a banner is bound.
        if (!visible) {
            bannerManager?.pause()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        if (viewHolder is BannerViewHolder) {
            // Only a banner holder created inside a VideoCustomRecycleView can build the
            // controller; until one is, banner holders are given none.
            if (bannerManager == null) {
                if (parent is VideoCustomRecycleView) {
                    bannerManager = BannerController()
                    // The list reports when it becomes visible or hidden so banners can pause
                    parent.setVisibleHidleCallback(object : VideoCustomRecycleView.VisibleHideCallback {
                        override fun onVisibleHide2(visible: Boolean) {
                            applyVisibility(visible)
                        }
                    })
                    bannerManager?.attach(parent)
                }
            }
            bannerManager?.let {
                viewHolder.setBannerController(it)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // In the empty state a bound banner holder does not start play.
        if (!isEmptyState) {
            if (holder is BannerViewHolder) {
                bannerManager?.play()
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BannerViewHolder) {
            bannerManager?.unbind(holder)
        }
    }
}
