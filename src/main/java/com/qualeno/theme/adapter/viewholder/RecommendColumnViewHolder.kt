/*
 * Binds a ThemeEntity into a recommended-column row showing its image, title, description,
 * follower count and a follow toggle. bind saves the entity in boundEntity, fills the views and
 * wires the clicks. Both follow controls call requestFollow, which checks login and then toggles
 * the follow on a background scheduler. The result comes back on the main thread, where the
 * entity's flag is flipped and the views are redrawn only if the holder still shows that entity.
 * Errors go to ErrorConsumer, which prints the stack trace.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.theme.R
import com.qualeno.theme.entity.ThemeEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.theme_recycler_item_recommend_column.view.*

class RecommendColumnViewHolder(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {

    // Entity from the most recent bind. requestFollow's callback compares it by identity, so a
    // reply that arrives after this recycled holder was rebound to another item does not overwrite
    // that item's views.
    private var boundEntity: ThemeEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_recommend_column
    }
    override fun bind(content: Parcelable) {
        // The cast throws ClassCastException if the adapter passes any other Parcelable type.
        val entity = content as ThemeEntity
        boundEntity = entity
        val imageUrl = ImageUrlUtils.resizeUrl(entity.imageUrl,itemView.imageIv)
        ImageLoader.loadImage(imageUrl,itemView.imageIv, 0)
        itemView.titleTv.text = entity.title
        // A null or empty description shows a fixed placeholder text instead.
        itemView.descTv.text = if (TextUtils.isEmpty(entity.description)) "暂无简介" else entity.description
        itemView.followCountTv.text = "${entity.follower_count}人已关注"
        updateFollowState(entity)
        itemView.setOnClickListener {
            EventTracker.onEvent(it.context, "recommend_concern_columnintro")
            UrlRouter.route(entity.url,context)
        }
        itemView.followIv.setOnClickListener {
            requestFollow(entity)
        }
        itemView.followedTv.setOnClickListener {
            requestFollow(entity)
        }
    }

    private fun updateFollowState(entity: ThemeEntity) {
        // Exactly one of the two follow controls is visible at a time, and both lead to
        // requestFollow.
        if (entity.is_followed) {
            itemView.followIv.visible = false
            itemView.followedTv.visible = true
        } else {
            itemView.followIv.visible = true
            itemView.followedTv.visible = false
        }
    }

    private fun requestFollow(entity: ThemeEntity) {
        EventTracker.onEvent(context, "recommend_concern_columnintro")
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            // Passes the current flag so the call can toggle it. The flag itself changes only in
            // the success callback, so a failed request leaves the views as they were.
            FollowApi.toggleFollow(entity.id,entity.is_followed)
                    .subscribeOn(SchedulerProvider.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        entity.is_followed = !entity.is_followed
                        if (boundEntity === entity) updateFollowState(entity)
                    },ErrorConsumer())
        }
    }

    private inner class ErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
