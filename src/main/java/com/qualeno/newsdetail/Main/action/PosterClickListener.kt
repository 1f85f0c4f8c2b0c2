package com.qualeno.newsdetail.Main.action

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.newsdetail.Sub.poster.ShareCardHolder

/**
 * The "generate poster" item of the article's share board: opens the poster page with the card of
 * the article the board was opened for (the entity in its "poster" bundle).
 */
class PosterClickListener(private val arguments: Bundle?) : View.OnClickListener {

    override fun onClick(v: View) {
        val poster = arguments?.getParcelable<Bundle>("poster") ?: return
        val bundle = Bundle()
        bundle.putString("holder", ShareCardHolder::class.java.name)
        bundle.putParcelable("parcel", poster.getParcelable<Parcelable>("entity"))
        UrlRouter.open("wscn://qualeno.com/share/poster", v.context, bundle)
    }
}
