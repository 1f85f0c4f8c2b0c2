/*
 * Inflates one image card without attaching it to the parent and hands it out as an ItemView.
 * bindImage sets the image's aspect ratio and then loads the image, with a URL derived from that
 * same view.
 */
package com.qualeno.member.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.custom.ItemView
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R

class ImageCardHolder(parent: ViewGroup):ItemView{
    private val mainView: View =
        LayoutInflater.from(parent.context).inflate(R.layout.member_view_image_card,parent,false)

    fun bindImage(image: String, aspectRatio: Float){
        // The aspect ratio is set before the URL is resolved from the view, so the helper sees the
        // view already configured for it.
        mainView.findViewById<OverlayImageView>(R.id.cardImage).setAspectRatio(aspectRatio)
        ImageLoader.load(ImageUrlUtils.getImageUrl(image,mainView.findViewById<OverlayImageView>(R.id.cardImage)),mainView.findViewById<OverlayImageView>(R.id.cardImage),0)
    }
    override fun getView(): View {
        return mainView
    }

}
