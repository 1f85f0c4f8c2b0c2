/*
 * Inflates a discussion or vote share layout and fills it from an InteractiveEntity. It shows
 * theme labels chosen by interactive_type, the title, a background image, the current account's
 * avatar and nickname, up to four vote options with selection marks, a QR code for the entity URI
 * and a status badge for one category. Account data comes from AccountManager. When that data is
 * missing, bindAccount polls on an RxJava interval gated by LoginWaitPredicate and keeps the
 * subscription in accountDisposable, so a rebind or a detach disposes it. attachTo must run first,
 * because it sets view and registers the detach listener.
 */
package com.qualeno.interactive.adapter.holder

import android.graphics.Bitmap
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.alexvasilkov.gestures.commons.circle.CircleImageView
import com.ruffian.library.widget.RImageView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.callback.ParcelableView
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoadListener
import com.qualeno.imageloader.ImageLoader
import com.qualeno.interactive.R
import com.qualeno.interactive.model.InteractiveEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class DiscussShareHolder : ParcelableView {
    override fun attachTo(parent: ViewGroup) {
        view = LayoutInflater.from(parent.context).inflate(R.layout.interactive_view_discuss_share, parent, true)
        // Because attachToRoot is true, view is the parent, so the pending account poll is
        // disposed when the parent leaves the window.
        view?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                accountDisposable?.dispose()
            }
        })
    }

    // Keeps skipping ticks while the avatar is not yet available or fewer than 30 ticks have passed
    object LoginWaitPredicate : Predicate<Long> {
        override fun test(t: Long): Boolean {
            return isLoginPending(t)
        }

        fun isLoginPending(aLong: Long): Boolean {
            // Only the avatar is checked here, not the nickname. Interval tick n arrives about
            // (n+1)×100 ms after subscription, so the earliest tick allowed through is tick 30, at
            // roughly 3.1 s.
            return TextUtils.isEmpty(AccountManager.sharedInstance().avatar) || aLong < 30
        }
    }

    override fun bindData(parcelable: Parcelable?) {
        // A null or non-InteractiveEntity argument is ignored.
        val entity = parcelable as? InteractiveEntity
        entity?.let { bindEntity(it, view) }
    }

    override fun getName(): String? {
        return uri
    }

    /**
     * Set in bindEntity and returned by getName.
     */
    private var uri: String? = null
    private var view: View? = null
    /**
     * Holds the current account poll; it is disposed on each rebind and on detach.
     */
    private var accountDisposable: Disposable? = null

    private fun bindEntity(entity: InteractiveEntity, view: View?) {
        uri = entity.uri
        // Only the exact string "vote" selects the vote label; any other value, including null,
        // selects the discussion label.
        var themeKind = ""
        if (TextUtils.equals("vote", entity.interactive_type)) {
            themeKind = ResourceUtils.getString(R.string.theme_vote)
        } else {
            themeKind = ResourceUtils.getString(R.string.theme_discuss)
        }
        // The same themeKind is passed as the format argument to both labels.
        view?.findViewById<CustomTextView>(R.id.below_name)?.text = ResourceUtils.getString(R.string.theme_invite_theme_vote, themeKind)
        view?.findViewById<CustomTextView>(R.id.long_press)?.text = ResourceUtils.getString(R.string.theme_long_press_invite_vote, themeKind)
        view?.findViewById<CustomTextView>(R.id.discuss_title)?.text = entity.title
        // The background is requested 600dp wide with a height of 0; a null view gives a null
        // target, and the callback then does nothing.
        loadImage(ImageUrlUtils.resize(entity.image_uri, DensityUtils.dpToPx(600.0f), 0),
                if (view != null) view.findViewById<RImageView>(R.id.bg) else null)
        bindAccount(view)
        // Existing option rows are cleared first so that rebinding does not duplicate them.
        view?.findViewById<LinearLayout>(R.id.rb_parent)?.removeAllViews()
        // One LayoutParams instance with a 10dp top margin is shared by every option row.
        var rbLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rbLayoutParams.topMargin = DensityUtils.dpToPx(10.0f)
        val voteData = entity.voteData
        voteData?.let {
            // The size check runs inside the loop, so five results add no rows at all, while three
            // results add three.
            voteData.results?.forEachIndexed { index, resultEntity ->
                if (voteData.results!!.size <= 4) {
                    // The row is inflated without a parent, and its layout params come from the
                    // addView call below.
                    var rbWithTv = View.inflate(view?.context, R.layout.theme_view_discuss_share_radiobtn, null)
                    rbWithTv.findViewById<CustomTextView>(R.id.option).text = resultEntity.option
                    // An option is drawn as selected when its id appears in my_voted_ids.
                    if (entity.my_voted_ids.contains(resultEntity.id)) {
                        rbWithTv.findViewById<ImageView>(R.id.cb).setBackgroundResource(R.drawable.vote_selected)
                    } else {
                        rbWithTv.findViewById<ImageView>(R.id.cb).setBackgroundResource(R.drawable.shape_drawable_not_confirm)
                    }
                    view?.findViewById<LinearLayout>(R.id.rb_parent)?.addView(rbWithTv, rbLayoutParams)
                }
            }
        }
        bindQrCode(view, entity)
        bindCategoryStatus(view, entity)
    }

    /**
     * The badge is shown only for the category key "liuyan". A rumor_status of "false" or "true"
     * picks its own drawable, and any other value, including null, picks the to-be-confirmed one.
     * With a null category, the badge visibility is not touched.
     */
    private fun bindCategoryStatus(view: View?, entity: InteractiveEntity?) {
        entity?.category?.let {
            if (TextUtils.equals(it.key, "liuyan")) {
                view?.findViewById<ImageView>(R.id.rumor_status)?.visibility = View.VISIBLE
                when (entity?.rumor_status) {
                    "false" -> {
                        view?.findViewById<ImageView>(R.id.rumor_status)?.setImageResource(R.drawable.interactive_liuyan_share_false)
                    }
                    "true" -> {
                        view?.findViewById<ImageView>(R.id.rumor_status)?.setImageResource(R.drawable.interactive_liuyan_share_true)
                    }
                    else -> {
                        view?.findViewById<ImageView>(R.id.rumor_status)?.setImageResource(R.drawable.interactive_liuyan_share_to_be_confirm)
                    }
                }
            } else {
                view?.findViewById<ImageView>(R.id.rumor_status)?.visibility = View.GONE
            }
        }
    }

    private fun bindAccount(view: View?) {
        // Cancels any earlier poll before a new one can start, so only one poll is ever pending.
        accountDisposable?.dispose()
        val accountManager = AccountManager.sharedInstance()
        var avatar = accountManager.avatar
        var nickName = accountManager.nickname
        // Polling starts if either value is empty, even though the predicate waits only on the
        // avatar.
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(nickName)) {
            // When account data is missing, the user info is bound once after LoginWaitPredicate
            // lets a tick through. If the avatar never arrives, the interval keeps running until the
            // view is detached or bound again. The subscription is kept so it can be disposed.
            accountDisposable = Observable.interval(100, TimeUnit.MILLISECONDS).skipWhile(LoginWaitPredicate).take(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(SchedulerProvider.io()).doOnNext {
                        // observeOn places this view update on the main thread.
                        bindUserInfo(view)
                    }.subscribe()
        } else {
            // Both values are present, so the user info is bound immediately.
            bindUserInfo(view)
        }
    }

    /**
     * Reads AccountManager again, so the values shown are those present when this runs.
     */
    private fun bindUserInfo(view: View?) {
        val accountManager = AccountManager.sharedInstance()
        var imageWidth = DensityUtils.dpToPx(35.0f)
        var imageHeight = DensityUtils.dpToPx(35.0f)
        var avatar = ImageUrlUtils.resize(accountManager.avatar, imageWidth, imageHeight)
        // A null resize result is replaced by an empty string because loadImage takes a non-null
        // String.
        loadImage(avatar ?: "", view?.findViewById<CircleImageView>(R.id.avatar))
        var nickName = accountManager.nickname
        // An empty nickname leaves display_name with its earlier text.
        if (!TextUtils.isEmpty(nickName)) {
            view?.findViewById<CustomTextView>(R.id.display_name)?.text = ResourceUtils.getString(R.string.theme_discuss_share_name, nickName)
        }
    }

    private fun loadImage(src: String, targetView: ImageView?) {
        ImageLoader.load(src, ImageViewCallback(targetView))
    }

    /**
     * Typed to Bitmap, so no cast is needed here.
     */
    private class ImageViewCallback(view: ImageView?) : ImageLoadListener<Bitmap> {
        private val view: ImageView?

        init {
            this.view = view
        }

        override fun onComplete(t: Bitmap?) {
            setBitmap(t)
        }

        fun setBitmap(resource: Bitmap?) {
            if (resource != null) {
                view?.setImageBitmap(resource)
            }
        }
    }
    /**
     * The bitmap is set whenever generation returns one, even if the entity URI is null or empty.
     */
    private fun bindQrCode(view: View?, entity: InteractiveEntity?) {
        var zxingSize = 75.0f
        val bitmap = QrCodeUtils.generate(zxingSize, zxingSize, entity?.uri)
        if (bitmap != null) {
            view?.findViewById<ImageView>(R.id.zxing)?.setImageBitmap(bitmap)
        }
    }
}
