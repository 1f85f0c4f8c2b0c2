package com.qualeno.alien.presenter

import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.SplashAdListRequest
import com.qualeno.advertisement.request.SplashAdRequest
import com.qualeno.alien.contract.SplashAdView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.rpc.RequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Fetches the splash ad. The view gets the first ad of the splash channel once its materials are
 * there, or is sent on to the main screen when there is none, the request fails, or nothing came
 * within AD_WAIT_SECONDS. Only one of the two happens.
 */
class SplashAdPresenter : WeakHolder<SplashAdView>() {

    private var waitTimer: Disposable? = null
    private var decided = false

    fun loadSplashAd() {
        waitTimer = SchedulerProvider.timer(AD_WAIT_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ skipToMain() }, Throwable::printStackTrace)

        SplashAdRequest(object : RequestCallback<AdListEntity> {
            override fun onSuccess(result: AdListEntity?, isCache: Boolean) {
                val adEntity = result?.firstAdEntity
                when {
                    adEntity == null -> skipToMain()
                    adEntity.ivankaAdListEntity != null -> showAd(adEntity)
                    // The materials are fetched after the list; the ad shows when they arrive.
                    else -> adEntity.registerDataSetObserver { showAd(adEntity) }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                skipToMain()
            }
        }).start()
    }

    /**
     * Asks for the ads planned for the splash; their parser fetches each ad's materials and
     * downloads the video and html5 resources, so a later start can show them from disk.
     */
    fun loadAdResources() {
        SplashAdListRequest(object : RequestCallback<AdListEntity> {
            override fun onSuccess(result: AdListEntity?, isCache: Boolean) {}

            override fun onFailure(code: Int, message: String?) {}
        }).start()
    }

    private fun showAd(adEntity: AdEntity) {
        val ivankaAdEntity = adEntity.ivankaAdEntity ?: return skipToMain()
        if (decide()) {
            getReference()?.showAd(ivankaAdEntity)
        }
    }

    private fun skipToMain() {
        if (decide()) {
            getReference()?.skipToMain()
        }
    }

    /** True only for the first outcome; it stops the wait. */
    private fun decide(): Boolean {
        if (decided) {
            return false
        }
        decided = true
        waitTimer?.dispose()
        return true
    }

    fun release() {
        decided = true
        waitTimer?.dispose()
    }

    companion object {
        const val AD_WAIT_SECONDS = 3L
    }
}
