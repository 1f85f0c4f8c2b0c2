/*
 * Queues the startup dialogs, then fetches a global notice ad and turns each returned ad into a
 * queued ad dialog. The five startup dialogs are enqueued before the ad request starts, and ad
 * dialogs are enqueued only later, from its callback. If an ad entity's nested list is still null,
 * an observer waits for a change before binding; otherwise binding runs at once. Binding hands a
 * callback to the nested list, and that callback builds the dialog from the ad's images, landing
 * link and id.
 */
package com.qualeno.alien.lazyload

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.download.observer.DownloadDataObserver
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.GlobalNoticeAdRequest
import com.qualeno.alien.dialog.StarDelegateDialog
import com.qualeno.alien.dialog.UserPrivacyDialog
import com.qualeno.alien.dialog.VipReceiveDialog
import com.qualeno.global.dialog.AdDialog
import com.qualeno.global.dialog2.DialogQueueManager
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.order.dialog.CouponTipsDialog
import com.qualeno.rpc.RequestCallback
import com.qualeno.setting.Push.PushReceiveSetDialog

class AdDialogLauncher {

    fun showStartupDialogs() {
        DialogQueueManager.enqueue(UserPrivacyDialog())
        DialogQueueManager.enqueue(VipReceiveDialog())
        DialogQueueManager.enqueue(StarDelegateDialog())
        DialogQueueManager.enqueue(PushReceiveSetDialog())
        DialogQueueManager.enqueue(CouponTipsDialog())

        loadAds()
    }

    private fun loadAds() {
        try {
            val callback = object : RequestCallback<AdListEntity> {
                // Cached and fresh results are handled the same way, and a null or empty results
                // list queues nothing.
                override fun onSuccess(adListEntity: AdListEntity?, isCache: Boolean) {
                    val list = adListEntity?.results
                    if (list != null && !list.isEmpty()) {
                        for (entity in list) {
                            val ivankaAdListEntity = entity.ivankaAdListEntity
                            if (ivankaAdListEntity == null) {
                                // Bind once the ad list data has been loaded
                                entity.registerDataSetObserver(object : DownloadDataObserver {
                                    override fun onChanged() {
                                        // ivankaAdEntity is read when onChanged fires, not when
                                        // the observer is registered.
                                        bindIvankaAd(entity, entity.ivankaAdEntity)
                                    }
                                })
                            } else {
                                bindIvankaAd(entity, entity.ivankaAdEntity)
                            }
                        }
                    }
                }

                // Failures are dropped, and the startup dialogs already queued stay queued.
                override fun onFailure(code: Int, error: String?) {}
            }
            GlobalNoticeAdRequest(callback).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindIvankaAd(entity: AdEntity?, ivankaEntity: IvankaAdEntity?) {
        // A null entity, or one whose nested list is still null, binds nothing and shows no
        // dialog.
        entity?.let { ad ->
            try {
                ad.ivankaAdListEntity?.bindAdEntity(object : IvankaAdListEntity.BindCallback {
                    override fun bindData(ivankaAdListEntity: IvankaAdListEntity) {
                        showIvankaDialog(ivankaEntity)
                    }
                }, ad)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showIvankaDialog(entity: IvankaAdEntity?) {
        // The stored value under the ad's id is compared with the id itself, and the dialog is
        // skipped when they match. A null entity also shows nothing.
        val itemId = PreferenceUtils.getString(entity?.id)
        if (entity != null && !TextUtils.equals(itemId, entity.id)) {
            val dialog = AdDialog()
            val bundle = Bundle()
            // Each image overwrites the same three keys, so with images A then B the bundle holds
            // only B's url and size. An empty list leaves these keys unset.
            for (bitmap in entity.imageResource) {
                bundle.putString("image_url", bitmap.uri)
                bundle.putInt("image_h", bitmap.h)
                bundle.putInt("image_w", bitmap.w)
            }
            bundle.putString("url", entity.landingUri)
            bundle.putString("id", entity.id)
            dialog.setArguments(bundle)
            // Clicks on the dialog are forwarded to the ad entity through this listener.
            dialog.clickListener = IvankaAdClickListener(entity)
            DialogQueueManager.enqueue(dialog)
        }
    }
}
