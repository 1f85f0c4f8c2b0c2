/*
 * Loads pages of likes for the view held by WeakHolder and gathers them into one LikeListEntity.
 * Its limit and next_cursor build each request, and ListResponseCallback fills that same entity.
 */
package com.qualeno.messagecenter.sub.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.global.message.MsgCountRequest
import com.qualeno.messagecenter.sub.like.LikeListRequest
import com.qualeno.messagecenter.sub.list.LikeListView
import com.qualeno.messagecenter.sub.model.like.LikeListEntity

class LikeListPresenter : WeakHolder<LikeListView>() {
    private var likeList: LikeListEntity = LikeListEntity()
    fun loadLikes(refresh: Boolean) {
        if (likeList == null) likeList = LikeListEntity()
        // A refresh clears the gathered list and resets the shared message count before the paging
        // arguments are read from the cleared entity.
        if (refresh) {
            likeList.clear()
            MsgCountRequest.resetCount()
        }
        val bundle = Bundle()
        bundle.putString("limit", likeList.limit.toString())
        bundle.putString("cursor", likeList.next_cursor)
        LikeListRequest(bundle, ListResponseCallback(likeList, getReference())).execute()
    }
}
