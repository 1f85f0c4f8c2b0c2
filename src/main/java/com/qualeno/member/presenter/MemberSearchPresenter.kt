/*
 * Loads member stream search results page by page for a BaseGroupPickView, using the Bundle given
 * through setArguments or setSearchArgs as the query. refresh copies that Bundle, adds cursor and
 * limit from groupEntity, and hands groupEntity and the view to a ListResponseCallback bound to
 * lifecycle2. getLatestDisplayTime looks through the loaded items for a display time.
 */
package com.qualeno.member.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.member.api.MemberStreamRequest
import com.qualeno.member.model.BaseGroupListEntity
import com.qualeno.member.model.MemberGoldStreamEntity
import com.qualeno.member.model.detail.ResourceArticleEntity
import com.qualeno.member.model.detail.ResourceLiveEntity
import com.qualeno.member.view2.BaseGroupPickView

class MemberSearchPresenter : WeakHolder<BaseGroupPickView>() {
    var arguments: Bundle? = null

    var groupEntity = BaseGroupListEntity()

    // The names MemberGoldFragmentChild calls these by.
    @JvmName("putArguments")
    fun setArguments(bundle: Bundle?) {
        arguments = bundle
    }

    fun loadData(isRefresh: Boolean) = refresh(isRefresh)

    // MemberDehydrationSearchFragment hands its merged search keys over under this name.
    fun setSearchArgs(args: Bundle?) {
        arguments = args
    }

    fun getFirstItemTime(): Long = getLatestDisplayTime()

    fun refresh(isRefresh: Boolean) {
        // Copying keeps cursor and limit out of the stored arguments, so each call starts again
        // from the caller's keys.
        val query = Bundle()
        arguments?.let {
            query.putAll(it)
        }
        if (isRefresh) {
            // groupEntity is cleared before its cursor is read, so a refresh asks from its reset
            // state, while a plain call goes on from the next cursor.
            groupEntity.clear()
        }
        query.putString("cursor", groupEntity.getNextCursor())
        query.putString("limit", groupEntity.getLimit().toString())
        MemberStreamRequest(ListResponseCallback(groupEntity, getReference()), query).bindLifecycle(lifecycle2).send()
    }

    /**
     * Walks forward to the first MemberGoldStreamEntity and returns its resource's display_time if
     * that resource is a live or article entity; otherwise it returns 0, as it does for an empty
     * list. For example, [other, gold with an article at 500] returns 500.
     */
    fun getLatestDisplayTime(): Long {
        if (groupEntity.items?.isNotEmpty() == true) {
            var latestEntity = groupEntity.items[0]
            for (i in 1..groupEntity.items.size) {
                if (latestEntity is MemberGoldStreamEntity) {
                    val resourceEntity = latestEntity.resource
                    if (resourceEntity is ResourceLiveEntity) {
                        return resourceEntity.display_time
                    } else if (resourceEntity is ResourceArticleEntity) {
                        return resourceEntity.display_time
                    }
                } else {
                    latestEntity = groupEntity.items.getOrNull(i) ?: break
                }
            }
        }
        return 0
    }
}
