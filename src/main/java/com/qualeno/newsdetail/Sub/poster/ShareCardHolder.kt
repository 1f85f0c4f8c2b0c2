/*
 * Builds a shareable article card: attachTo inflates the card layout into a parent and keeps its
 * context, then bindData fills it from a NewsDetailEntity with the selected text, author avatar,
 * cover image, a QR code of the article URL, the title and the viewer's name. attachTo must run
 * before bindData, because context is lateinit and rootView stays null until then. Avatar and
 * cover bitmaps arrive later through the loader callbacks, which write into the same root view.
 * getName returns the URL built during binding.
 */
package com.qualeno.newsdetail.Sub.poster

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.global.callback.ParcelableView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.imageloader.ImageLoadListener
import com.qualeno.imageloader.ImageLoader
import com.qualeno.newsdetail.R
import kotlinx.android.synthetic.main.news_view_article_select_text_share.view.*

class ShareCardHolder : ParcelableView {

    // Stays null until bindData receives a NewsDetailEntity, so getName returns null before that.
    private var shareUrl : String?= null

    private var rootView: View? = null
    private lateinit var context: Context

    override fun attachTo(parent: ViewGroup){
        context = parent.context
        // With attachToRoot set to true, inflate returns the parent itself, so rootView is the
        // parent and the synthetic lookups below search inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.news_view_article_select_text_share, parent , true)
    }

    override fun bindData(parcelable: Parcelable?) {
        // Null or any other Parcelable type is ignored, leaving the card unfilled and shareUrl
        // unchanged.
        if(parcelable is NewsDetailEntity) {
            bindEntity(parcelable, rootView)
        }
    }

    private fun bindEntity(it: NewsDetailEntity, view: View?) {
        val url = "https://news.example/articles/${it.id}?ivk=1"
        shareUrl = url
        view?.select_text?.text = it.selectText

        // A missing author or an empty avatar shows the default avatar resource at once; otherwise
        // the loaded bitmap replaces it when the callback fires.
        if (it.author == null || TextUtils.isEmpty(it.author.avatar)) {
            view?.avatarIv?.setImageResource(DefaultAvatar.getAvatarRes())
        }else {
            val targetUrl = ImageUrlUtils.getTargetUrl(it.author.avatar, view?.avatarIv)
            ImageLoader.loadImage(targetUrl, AvatarLoadCallback<Any>(view))
        }

        // An empty image_uri shows the placeholder colour and mipmap, which reads the context
        // saved in attachTo.
        if (TextUtils.isEmpty(it.image_uri)) {
            view?.image?.setBackgroundColor(ContextCompat.getColor(context,R.color.default_img_placeholder))
            view?.image?.setImageResource(R.mipmap.wscn_default_placeholder)
        }else {
            val targetUrl = ImageUrlUtils.getTargetUrl(it.image_uri, view?.image)
            ImageLoader.loadImage(targetUrl, ImageLoadCallback<Any>(view))
        }

        // The QR code is 75 by 75; a null result leaves the qrcode view as it was.
        val qrBitmap = QrCodeUtils.createQrCode(75f, 75f, url)
        qrBitmap?.let {
            view?.qrcode?.setImageBitmap(qrBitmap)
        }

        val utilsContext = UtilsContextManager.getInstance().getContext()

        // The title is formatted with the context from UtilsContextManager, not the context saved
        // in attachTo.
        val title = utilsContext.getString(R.string.show_share_title, it.title)

        view?.title?.text = title

        val isLogin = AccountManager.sharedInstance().isLogin()

        if (isLogin) {
            // The stored user info under "accountExtra" is parsed as JSON; a null parse result
            // gives an empty display name.
            val accountInfoModel = JSON.parseObject(AccountManager.sharedInstance().getUserInfo("accountExtra"), AccountInfoEntity::class.java)
            val name = if (accountInfoModel == null) "" else accountInfoModel.display_name
            val showName = ResourceUtils.formatString(R.string.show_share_name, name)
            view?.show_name?.text = showName
        } else {
            // Logged-out viewers get the passer-by string in the same name template.
            val name = ResourceUtils.getString(R.string.news_detail_wall_passer_by)
            val showName = ResourceUtils.formatString(R.string.show_share_name, name)
            view?.show_name?.text = showName
        }
    }

    override fun getName(): String? {
        return shareUrl
    }

    // Both callbacks treat the loaded result as a Bitmap, and a null result leaves the view's
    // current image.
    private class AvatarLoadCallback<T>(private val view: View?) : ImageLoadListener<T> {
        override fun onComplete(t: T?) {
            showAvatar(t as Bitmap?)
        }

        fun showAvatar(complete: Bitmap?) {
            complete?.let {
                view?.avatarIv?.setImageBitmap(complete)
            }
        }
    }

    private class ImageLoadCallback<T>(private val view: View?) : ImageLoadListener<T> {
        override fun onComplete(t: T?) {
            showImage(t as Bitmap?)
        }

        fun showImage(complete: Bitmap?) {
            complete?.let {
                view?.image?.setImageBitmap(complete)
            }
        }
    }
}
