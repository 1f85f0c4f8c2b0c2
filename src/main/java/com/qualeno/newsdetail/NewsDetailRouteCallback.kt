/*
 * Router callback that builds a live-news entity from route extras and shares it. With a non-empty
 * theme_title, it builds a share entity whose content is formatted from that title. It then shows
 * a `ShareDialog` when the caller is a `FragmentActivity`, or routes to the share poster screen
 * otherwise; both get the same bundle. Without a theme title, sharing is left to
 * `LiveShareHelper`.
 */
package com.qualeno.newsdetail

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.global.model.news.NewsDetailThemeEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.newsdetail.Sub.dialog.ShareDialog
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity
import com.qualeno.newsdetail.Sub.poster.SharePoster
import com.qualeno.newsdetail.Sub.util.LiveShareHelper
import com.qualeno.share.ShareEntityBuilder

class NewsDetailRouteCallback : RouterCallback {
    override fun run(context: RouterContext) {
        val newsLiveEntity = NewsLiveDetailEntity()
        newsLiveEntity.id = context.extras?.getString("id")
        newsLiveEntity.title = context.extras?.getString("title")
        newsLiveEntity.content = context.extras?.getString("content")
        // The current time in seconds is used only when extras is null; if extras exists but lacks
        // the key, `getLong` returns 0.
        newsLiveEntity.display_time = context.extras?.getLong("display_time") ?: System.currentTimeMillis() / 1000


        val entity = NewsDetailThemeEntity()
        // A missing theme title becomes empty, which selects the `LiveShareHelper` branch.
        entity.title = context.extras?.getString("theme_title") ?: ""
        if (!TextUtils.isEmpty(entity.title)) {
            newsLiveEntity.related_themes = mutableListOf(entity)
            val uris = mutableListOf<String>()
            val image_uri = context.extras?.getString("image_uri") ?: ""
            // A blank image URI leaves `image_uris` as an empty list.
            if (!TextUtils.isEmpty(image_uri)) {
                uris.add(image_uri)
            }
            newsLiveEntity.image_uris = uris
            val content = StringFormatUtils.format(ResourceUtils.getString(R.string.news_detail_live_share_content), *arrayOf(entity.title))
            // The share link is built from the entity id.
            val shareBuilder = ShareEntityBuilder().setImageUrl(image_uri).setContent(content).setTitle(newsLiveEntity.title).setUrl("https://news.example/livenews/${newsLiveEntity.id}")
            val shareEntity = shareBuilder.build()
            val bundle = Bundle()
            bundle.putParcelable("shareEntity", shareEntity)
            bundle.putBoolean("isAddOperation", true)
            // The holder is given as `SharePoster`'s class name, with the entity itself stored
            // under "parcel".
            bundle.putString("holder", SharePoster::class.java.name)
            bundle.putParcelable("parcel", newsLiveEntity)
            if (context.context is FragmentActivity) {
                val fragmentManager = (context.context as FragmentActivity).supportFragmentManager
                val shareDialog = ShareDialog()
                shareDialog.arguments = bundle
                shareDialog.show(fragmentManager, "")
            } else {
                // Without a `FragmentActivity`, `AppInitHelper.init` runs and the same bundle goes
                // to the poster route instead.
                AppInitHelper.init()
                UrlRouter.open("wscn://qualeno.com/share/poster", context.context, bundle)
            }
        } else {
            LiveShareHelper.shareNews(newsLiveEntity, newsLiveEntity.id, context.context)
        }
    }

}
