/*
 * Loads the premium channel page and its banners, keeps the results in memory and pushes them to a
 * weakly held view. refreshView reuses cached resources and banners when present and otherwise
 * starts loadChannels or loadBanners. loadChannels fetches the channel list, requests data for
 * each channel and an ad list alongside, and feeds every result into one PremiumResourceBuilder.
 * When that stream ends, it builds the resource list, refills tabs and channelIds, and attaches
 * change observers to ad entries. Banners come from a callback request, and their ad entries
 * re-send the banner list when they change.
 */
package com.qualeno.premium.sub.channel2

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.pelviza.download.observer.DownloadDataObserver
import com.qualeno.advertisement.model.ad.BaseAdEntity
import com.qualeno.advertisement.request.AdListRequest2
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.premium.sub.api.BannerRequest
import com.qualeno.premium.sub.api.ChannelDataRequest
import com.qualeno.premium.sub.api.ChannelListRequest
import com.qualeno.premium.sub.anchor.PremiumChannelView
import com.qualeno.premium.sub.model.ChannelEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceBuilder
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.rpc.RequestCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PremiumChannelPresenter : WeakHolder<PremiumChannelView>() {
    private var resources: List<PremiumResourceEntity>? = null
    private var disposable: Disposable? = null
    /**
     * The same list instance is passed to setBanners each time, so later clear and addAll calls
     * change what the view already holds.
     */
    private val banners: ArrayList<PremiumBannerEntity> by lazy { ArrayList<PremiumBannerEntity>() }
    val tabs: MutableList<String> by lazy { mutableListOf<String>() }
    val channelIds: MutableList<Int> by lazy { mutableListOf<Int>() }

    /**
     * Read when each channel load starts and passed to the builder; it may be null.
     */
    var page: Int? = 0

    fun refreshView() {
        if (resources.isNullOrEmpty()) {
            loadChannels()
        } else {
            // The cached path passes true here, while a fresh load passes false.
            getReference()?.setData(resources, true)
            getReference()?.isListFinish(true)
        }
        if (banners.isNotEmpty()) {
            getReference()?.setBanners(banners)
        } else {
            loadBanners()
        }
    }

    fun loadChannels() {
        // Allows only one channel load at a time; a call made while a subscription is still active
        // does nothing.
        if (disposable == null || disposable?.isDisposed == true) {
            val builder = PremiumResourceBuilder(page)
            val channelRequest = ChannelListRequest()
            // Merged into the main stream below; its items only fill the builder, so the ads and
            // channel data arrive in whatever order the requests finish.
            val adList = AdListRequest2().observable().doOnNext { builder.setAdList(it) }
            disposable = channelRequest.observable()
                    .doOnNext { builder.setChannelList(it) }
                    .flatMap { SchedulerProvider.fromIterable(it.items) }
                    .flatMap { requestChannelItems(it, builder) }
                    .mergeWith(adList)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // doFinally runs on completion and on error, so the view is updated even
                        // when a request fails; the empty error handler in subscribe swallows the
                        // failure.
                        resources = builder.buildResourceList()
                        // Cleared before refilling so that repeated loads replace the tabs instead
                        // of appending duplicates.
                        tabs.clear()
                        channelIds.clear()
                        tabs.addAll(builder.titleList)
                        channelIds.addAll(builder.positionList)
                        getReference()?.isListFinish(true)
                        getReference()?.setData(resources, false)
                        observeAdEntities()
                    }
                    .subscribe({ }, { })
        }
    }

    /**
     * Only entries of type 15 whose entity is a BaseAdEntity get an observer; the safe cast skips
     * any other entity.
     */
    private fun observeAdEntities() {
        resources?.forEach {
            // type 15 holds an advertisement entity
            if (it.type == 15) {
                (it.entity as? BaseAdEntity)?.registerDataSetObserver(object : DownloadDataObserver {
                    override fun onChanged() {
                        getReference()?.notifyDataRangeChange()
                    }
                })
            }
        }
    }


    fun loadBanners() {
        BannerRequest(object : RequestCallback<List<PremiumBannerEntity>> {
            override fun onSuccess(model: List<PremiumBannerEntity>, isCache: Boolean) {
                // The list is replaced, not appended, on every success, including cached results.
                banners.clear()
                banners.addAll(model)
                getReference()?.setBanners(banners)
                banners.forEach {
                    if (TextUtils.equals(it.resource_type, "ad")) {
                        (it.resource as PremiumAdEntity).run {
                            // Observers are removed first so that repeated banner loads do not
                            // stack observers on the same ad entity.
                            unregisterAll()
                            registerDataSetObserver(object : DownloadDataObserver {
                                override fun onChanged() {
                                    getReference()?.setBanners(banners)
                                }
                            })
                        }
                    }
                }
            }

            // Failures are ignored, so banners stays empty and the next refreshView tries again.
            override fun onError(code: Int, error: String) {
            }
        }).execute()
    }

    private fun requestChannelItems(channel: ChannelEntity, builder: PremiumResourceBuilder): Observable<Parcelable?> {
        // Only "hori_entry_v2" channels send a non-empty hori_entry_accept value.
        val accept2 = if (channel.type == "hori_entry_v2") "worthy_rank,worthy_welfare,worthy_new2,worthy_purchase" else ""
        val bundle = Bundle().apply {
            putString("id", channel.id)
            putString("channel_type", channel.type)
            putString("cursor", "")
            putString("accept", "ad,theme,topic")
            // "lifemall" channels ask for 3 items; every other type asks for 5.
            putString("limit", if (channel.type == "lifemall") "3" else "5")
            putString("hori_entry_accept", accept2)
        }

        return ChannelDataRequest(bundle).observable().map {
            // For the two course types, the response's channel_type is overwritten with the
            // requesting channel's type.
            if (channel.type == "master-system-course" || channel.type == "master-quality-course") {
                it.channel_type = channel.type
            }
            // The builder receives every response before the Parcelable cast.
            builder.putChannel(it)
            return@map it as? Parcelable
        }
    }
}
