/*
 * Builds the shareable distribution poster for one commodity and shows it in a share dialog once
 * the user holds a distribution code. The constructor registers this class as the callback of a
 * DistributionPresenter and asks it for order products. A click then runs one chain: it waits for
 * login if needed, requests a distribution code (onDistributionLoaded), then the code info
 * (onCodeInfoLoaded), and only then binds the poster and opens the dialog. Once a code is stored,
 * later clicks skip straight to the dialog. The login wait is an Rx subscription that is cleared
 * when the host activity is destroyed.
 */
package com.qualeno.news.distribution.poster

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.distribution.DistributionShareFactory
import com.qualeno.news.distribution.R
import com.qualeno.news.distribution.callback.DistributionCallback
import com.qualeno.news.distribution.model.DistributionCodeInfoEntity
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.news.distribution.model.DistributionEntity
import com.qualeno.news.distribution.model.DistributionShareEntity
import com.qualeno.news.distribution.model.OrderProductEntity
import com.qualeno.news.distribution.presenter.DistributionPresenter
import com.qualeno.news.distribution.share.DistributionShareDialog
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * A null detail is accepted by the signature but dereferenced with !! in the init block, so
 * construction throws unless a detail is given.
 */
class DistributionPosterPresenter(private val activity: FragmentActivity, detail: DistributionDetailEntity?) : View.OnClickListener, DistributionCallback {

    private val shareEntity: DistributionShareEntity
    var topicUrl = ""
    /**
     * Holds the latest code info; when null, the poster's maximum discount is formatted from an
     * empty string.
     */
    var codeInfo: DistributionCodeInfoEntity? = null
    /**
     * Empty until onDistributionLoaded runs; onClick uses its emptiness to choose between
     * requesting a code and showing the share dialog.
     */
    private var distributionCode: String? = null
    var posterView: DistributionPosterView? = null
    var orderProduct: OrderProductEntity? = null

    /**
     * Its replies come back through the DistributionCallback methods of this class, because init
     * attaches this object as the model's view.
     */
    var model: DistributionPresenter = DistributionPresenter()

    var detailEntity: DistributionDetailEntity? = null

    /**
     * Holds only the login-wait subscription, so an unfinished avatar poll stops with the activity
     * instead of firing after it is gone.
     */
    private val loginDisposables = CompositeDisposable()

    init {
        model.attachView(this)
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                loginDisposables.clear()
            }
        })
        detailEntity = detail
        // The share entity is built once here; onDistributionLoaded later rewrites its target URL
        // in place, and the poster and dialog read that same object.
        shareEntity = DistributionShareEntity(DistributionShareFactory.createShareEntity(detailEntity!!))
        // The view later looks up this exact URL in the image pipeline's disk caches, so the same
        // size arguments must be used for both.
        topicUrl = ImageUrlUtils.formatUrl(detailEntity!!.image_uri, DensityUtils.dip2px(130f), DensityUtils.dip2px(180f))
        ImageLoader.load(activity, topicUrl)
        loadAvatar()
        // The reply lands in onOrderProductLoaded, which may arrive before or after the poster
        // view exists.
        model.loadOrderProducts(detailEntity!!.id, detailEntity!!.type)
    }

    private fun loadAvatar() {
        val avatar = AccountManager.sharedInstance().currentAccountAvatar
        if (!TextUtils.isEmpty(avatar)) {
            val avatarUrl = ImageUrlUtils.formatUrl(avatar, DensityUtils.dip2px(35f), DensityUtils.dip2px(35f))
            ImageLoader.load(activity, avatarUrl)
        }
    }

    override fun onClick(v: View) {
        if (AppInitHelper.isInitialized()) {
            // Each click re-checks the stored code, so a failed or pending code request simply
            // retries the request on the next tap.
            if (TextUtils.isEmpty(distributionCode)) {
                if (AccountManager.sharedInstance().isLogin) {
                    openOrderDialog()
                } else {
                    waitForLogin()
                }
            } else {
                showShareDialog()
            }
        }
    }


    /**
     * Result chain: launch LoginActivity, keep only a RESULT_OK return, then wait until the avatar
     * is set before refreshing the avatar and requesting the code.
     */
    private fun waitForLogin() {
        AvoidOnResult(activity)
                .startForResult(LoginActivity::class.java)
                ?.filter(ActivityResultOkFilter)
                ?.flatMap(LoginCountdownMapper)
                ?.doOnNext {
                    this.loadAvatar()
                    this.openOrderDialog()
                }
                ?.subscribe()
                ?.let { loginDisposables.add(it) }
    }

    /**
     * The two keys name the commodity for the code request; the answer arrives asynchronously in
     * onDistributionLoaded.
     */
    private fun openOrderDialog() {
        val bundle = Bundle()
        bundle.putString("commodity_id", detailEntity!!.id)
        bundle.putString("commodity_type", detailEntity!!.type)
        model.loadDistribution(bundle)
    }

    //显示分享Dialog
    private fun showShareDialog() {
        // The poster is rebound on every show, so it picks up whatever code info and order product
        // have arrived by then.
        bindShareBundle()
        val bundle = Bundle()
        bundle.putParcelable("shareEntity", shareEntity)
        bundle.putBoolean("isAddOperation", true)
        val shareDialog = DistributionShareDialog()
        shareDialog.setShareViewHolder(posterView)
        shareDialog.arguments = bundle
        // The dialog may be requested from an async callback after the user has left, and showing
        // a fragment on a finishing or destroyed activity is avoided here.
        if (!activity.isFinishing && !activity.isDestroyed)
            shareDialog.show(activity.supportFragmentManager, "")
    }

    /**
     * A null entity throws here. When both the code and the target URL exist, the code is appended
     * as a query parameter: a target whose query is a=1 becomes a=1&distribution_code=ABC for the
     * code ABC.
     */
    override fun onDistributionLoaded(entity: DistributionEntity?) {
        this.distributionCode = entity!!.code
        if (!TextUtils.isEmpty(distributionCode) && !TextUtils.isEmpty(shareEntity.targetUrl)) {
            try {
                val uri = Uri.parse(shareEntity.targetUrl)
                val builder = uri.buildUpon()
                builder.appendQueryParameter("distribution_code", distributionCode)
                shareEntity.setTargetUrl(builder.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                shareEntity.setTargetUrl(entity.distribution_code_url)
            }

        } else if (!TextUtils.isEmpty(entity.distribution_code_url)) {
            shareEntity.setTargetUrl(entity.distribution_code_url)
        }
        // The code-info reply goes to onCodeInfoLoaded, which opens the dialog, so the dialog
        // appears only after both requests have answered.
        model.loadDistributionInfo(distributionCode)
    }

    override fun onRefresh() {
        showShareDialog()
    }

    override fun onCodeInfoLoaded(codeInfo: DistributionCodeInfoEntity?) {
        this.codeInfo = codeInfo
        showShareDialog()
    }

    private fun bindShareBundle() {
        val bundle = Bundle()
        bundle.putString(DistributionPosterView.KEY_TITLE, detailEntity!!.title)
        val tips = ResourceUtils.getString(R.string.premium_share_poster_topic_distribution_desc)
        // The discount stays an empty string when the code info has not arrived, and it is still
        // passed to the price formatter.
        val disCount = if (codeInfo != null) codeInfo!!.max_discount else ""
        bundle.putString(DistributionPosterView.KEY_DISTRIBUTION_DESC, StringFormatUtils.format(tips, detailEntity!!.title))
        bundle.putString(DistributionPosterView.KEY_MAX_DISCOUNT, PriceFormatter.convertF2YWithPoint(disCount))
        bundle.putString(DistributionPosterView.KEY_TOPIC_URL, topicUrl)
        bundle.putString(DistributionPosterView.KEY_SUB_TITLE, detailEntity!!.sub_title)
        if (orderProduct != null)
            bundle.putParcelable(DistributionPosterView.KEY_MAX_ORDER, orderProduct)
        // The poster view is created lazily on the first share and reused afterwards, so later
        // price updates reach the same instance.
        if (posterView == null) {
            posterView = DistributionPosterView()
        }
        posterView!!.bindShareData(bundle, shareEntity)
    }

    /**
     * If the poster does not exist yet, the product is only stored and is bound later through the
     * KEY_MAX_ORDER bundle entry.
     */
    override fun onOrderProductLoaded(orderProduct: OrderProductEntity?) {
        this.orderProduct = orderProduct
        if (posterView != null)
            posterView!!.bindPrice(orderProduct)
    }

    /**
     * A cancelled or failed login returns another result code, so the chain emits nothing and no
     * code request is made.
     */
    object ActivityResultOkFilter : Predicate<ActivityResultInfo> {
        override fun test(t: ActivityResultInfo): Boolean {
            return t.resultCode == Activity.RESULT_OK
        }
    }

    // Polls every 100 ms and emits the first tick from 30 on at which the account avatar is set
    object LoginCountdownMapper : Function<ActivityResultInfo, Observable<Long>> {
        /**
         * Because the interval's first tick fires after 100 ms, tick 30 comes about 3.1 s after
         * login returns; this is the earliest possible emission even if the avatar is already set.
         * If the avatar never appears, polling goes on until the activity is destroyed.
         */
        override fun apply(t: ActivityResultInfo): Observable<Long> {
            return Observable.interval(100, TimeUnit.MILLISECONDS)
                    .skipWhile(LoginCountdownFilter)
                    .take(1)
        }

        object LoginCountdownFilter : Predicate<Long> {
            override fun test(t: Long): Boolean {
                // Returns true, which keeps skipping, while the avatar is empty or fewer than 30
                // ticks have passed; take(1) then ends the stream at the first false.
                return TextUtils.isEmpty(AccountManager.sharedInstance().currentAccountAvatar) || (t < 30)
            }
        }
    }

}
