/*
 * Drives the multi-level category picker. bindCacheEntity walks a CacheEntity's node chain: for
 * each level it asks the view to add a list, then either replays the cached entities or requests
 * the children of parentKey. Requests are chained, so level n+1 starts only inside the success
 * callback of level n, and an error stops the walk. loadCategoryList serves a single level after a
 * pick, with nothing preselected.
 */
package com.qualeno.search.presenter

import android.text.TextUtils
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.entity.VipCategoryData
import com.qualeno.search.request.VipCategoryByParentRequest
import com.qualeno.search.view.VipCategoryView

class VipCategoryPresenter : WeakHolder<VipCategoryView>() {

    fun loadCategories(cacheEntity: VipCategoryData.CacheEntity) = bindCacheEntity(cacheEntity)

    fun loadSubCategories(entity: VipCategoryBannerEntity?, rank: Int) = loadCategoryList(entity, rank)

    fun bindCacheEntity(cacheEntity: VipCategoryData.CacheEntity) {
        val node = cacheEntity.rootNode
        loadCategoryData(cacheEntity.firstEntity, node)
    }


    private fun loadCategoryData(entity: VipCategoryBannerEntity?, node: VipCategoryData.VipCategoryNode?) {
        node ?: return
        reference?.get()?.addRecycleView(node.position)
        // Cached levels are shown synchronously and recurse straight into next without any
        // request.
        if (null != node.entities && node.entities!!.isNotEmpty()) {
            reference?.get()?.loadDataSuccess(node.entities, node.position, node.selectedIndex)
            loadCategoryData(entity, node.next)
        } else {
            VipCategoryByParentRequest(object : RequestCallback<ArrayList<VipCategoryBannerEntity>> {
                override fun onSuccess(model: ArrayList<VipCategoryBannerEntity>?, isFromCache: Boolean) {
                    // The entity is the root's firstEntity or the item the previous level matched;
                    // its clone at index 0 shifts server items by one. Example: response [B1, B2]
                    // with node key B2 becomes [head, B1, B2], so selectedIndex is 2.
                    if (null != entity) {
                        //copy 头部为第一个分类选项
                        model?.add(0, entity.clone())
                    }
                    var nextEntity: VipCategoryBannerEntity? = null
                    var data: VipCategoryBannerEntity?
                    model?.withIndex()?.forEach {
                        data = it.value
                        // When several items match, each is marked selected and the last one sets
                        // selectedIndex; entities is cached only on a match.
                        if (TextUtils.equals(data!!.key, node.key)) {
                            node.selectedIndex = it.index
                            data?.isSelected = true
                            node.entities = model
                        }
                    }

                    // Shown even without a match, in which case selectedIndex keeps its old value
                    // (-1 for a new node).
                    reference?.get()?.loadDataSuccess(model, node.position, node.selectedIndex)
                    model?.forEach {
                        // Picks the head item for the next level; if nothing matches, the next
                        // level gets no head item.
                        if (TextUtils.equals(it.key, node.next?.key)) {
                            nextEntity = it
                        }
                    }
                    loadCategoryData(nextEntity, node.next)
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.base_loading_error))
                }
            }, node.parentKey ?: "").start()
        }

    }

    /**
     * position is the level the new list goes into; the request uses the picked entity's key, or
     * "" when entity is null.
     */
    fun loadCategoryList(entity: VipCategoryBannerEntity?, position: Int) {
        reference?.get()?.addRecycleView(position)
        /**
         * 根据父级key获取分级目录结构
         */
        VipCategoryByParentRequest(object : RequestCallback<ArrayList<VipCategoryBannerEntity>> {
            override fun onSuccess(model: ArrayList<VipCategoryBannerEntity>?, isFromCache: Boolean) {
                if (null != entity) {
                    //copy 头部为第一个分类选项
                    model?.add(0, entity.clone())
                }

                // -1 means no item is preselected in the new level.
                reference?.get()?.loadDataSuccess(model, position, -1)
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.base_loading_error))
            }
        }, entity?.key ?: "").start()
    }
}
