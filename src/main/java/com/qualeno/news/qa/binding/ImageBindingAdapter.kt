/*
 * Data-binding adapters that load images into views from layout attributes. Each URL adapter first
 * passes the URL through formatImageUrl together with the target view, then hands the result to
 * ImageLoader; a missing loading or radius value falls back to 0.
 */
package com.qualeno.news.qa.binding

import androidx.databinding.BindingAdapter
import com.qualeno.global.widget.ImageGirdView
import com.qualeno.helper.utils.image.ImageUrlUtils as ImageUtlFormatHelper
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView

object ImageBindingAdapter {
    /**
     * requireAll is true, so this adapter runs only when the layout sets both imageUrl and
     * loading.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUrl", "loading"], requireAll = true)
    fun bindImageUrl(imageView: WscnImageView, url: String, loading: Int?) {
        val originUrl = ImageUtlFormatHelper.formatImageUrl(url, imageView)
        ImageLoader.showImage(originUrl, imageView, loading ?: 0)
    }

    /**
     * requireAll is false, so loading and rad may be absent; each null becomes 0 before the circle
     * load.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageCircleUrl", "loading", "rad"], requireAll = false)
    fun bindCircleImageUrl(imageView: WscnImageView, url: String, loading: Int?, rad: Int?) {
        val originUrl = ImageUtlFormatHelper.formatImageUrl(url, imageView)
        ImageLoader.showCircleImage(originUrl, imageView, loading ?: 0, rad ?: 0)
    }

    /**
     * radio is passed on to setImageList as received, including null.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageGrid", "radio"], requireAll = false)
    fun bindImageGrid(imageGrid: ImageGirdView, list: List<String>, radio: Int? = 0) {
        imageGrid.setImageList(list, radio)
    }

}
