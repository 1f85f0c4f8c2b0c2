/*
 * Loads the VIP category board for a weakly held AllVipCategoryView2, fetching banners first. The
 * first successful banner response is kept in banners and registered with Router as an action on
 * VipCategoryActivity, carrying one fragment route per banner key; later calls skip straight to
 * loadCategories. Categories are requested after the banner step whether it succeeded or failed.
 * Each category child is tagged with the key of a banner found in its path before the list goes to
 * the view.
 */
package com.qualeno.search.presenter

import android.text.TextUtils
import com.pelviza.router.Router
import com.pelviza.router.model.FragmentRouterModel
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.R
import com.qualeno.search.entity.AllVipCategoryEntity
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.request.AllVipCategoryRequest
import com.qualeno.search.request.VipCategoryBannerRequest
import com.qualeno.search.ui.VipCategoryActivity
import com.qualeno.search.view.AllVipCategoryView2

class VipCategoryPresenter2 : WeakHolder<AllVipCategoryView2>() {
    /**
     * Filled only by a successful banner response; while it is empty, every loadBanners fetches
     * banners again.
     */
    private val banners: ArrayList<VipCategoryBannerEntity> = ArrayList()

    // The name the category dialog attaches its view by (WeakHolder.detach lets go of it).
    fun getBanners(view: AllVipCategoryView2) = attachView(view)

    fun loadBanners() {
        if (banners.isNotEmpty()) {
            loadCategories()
        } else {
            VipCategoryBannerRequest(object : RequestCallback<List<VipCategoryBannerEntity>> {
                override fun onSuccess(json: List<VipCategoryBannerEntity>?, b: Boolean) {
                    // Cleared first so two overlapping requests cannot leave duplicate banners.
                    banners.clear()
                    json?.apply {
                        banners.addAll(json)
                        val size = json.size
                        val models: Array<FragmentRouterModel?> = arrayOfNulls(size)
                        for (i in 0 until size) {
                            // Each route is the fixed fragment prefix followed by the banner key.
                            val model: FragmentRouterModel = FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/vip/category/fragment/" + json[i].key).build()
                            models[i] = model
                        }
                        Router.map("wscn://qualeno.com/search/vip/category/action", VipCategoryActivity::class.java, *models)
                    }
                    loadCategories()
                }

                override fun onFailure(code: Int, desc: String?) {
                    loadCategories()
                }

            }).apply {
                // Turns caching off on this request instance before start().
                setCacheEnabled(false)
                start()
            }
        }

    }

    private fun loadCategories() {
        val asset = AllVipCategoryRequest(object : RequestCallback<List<AllVipCategoryEntity>> {
            override fun onSuccess(entities: List<AllVipCategoryEntity>?, b: Boolean) {
                // True only when both banners and categories are non-empty; the entities still go
                // to the view when it is false.
                var booleans = banners.isNotEmpty() && entities != null && entities.isNotEmpty()
                if (banners.isNotEmpty() && entities != null) {
                    for (all in entities) {
                        val children: MutableList<VipCategoryBannerEntity>? = all.children
                        if (children != null) {
                            // Reset for each category and carried across its children. With
                            // banners "ab" and "cd" and paths "x/ab/1", "x/ab/2" and "x/cd": the
                            // first child scans and gets "ab", the second still contains "ab" and
                            // keeps it, and the third scans and gets "cd". A child whose path
                            // matches no banner keeps the previous key.
                            var routerKey = ""
                            for (sub: VipCategoryBannerEntity in children) {
                                // keep the previous key while the path still contains it
                                if (TextUtils.isEmpty(routerKey) || sub.path?.contains(routerKey) != true) {
                                    // There is no break, so when several keys appear in the path,
                                    // the last matching banner in list order wins.
                                    for (banner: VipCategoryBannerEntity in banners) {
                                        if (sub.path != null && sub.path.contains(banner.key)) {
                                            routerKey = banner.key
                                        }
                                    }
                                }
                                sub.routerKey = routerKey
                            }
                        }
                    }
                }
                reference?.get()?.loadCategorySuccess(booleans, entities)
            }


            override fun onFailure(code: Int, desc: String?) {
                ToastUtils.show(ResourceUtils.getString(R.string.base_loading_error))
                reference?.get()?.loadCategoryFailed()
            }

        })
        asset.start()
    }
}
