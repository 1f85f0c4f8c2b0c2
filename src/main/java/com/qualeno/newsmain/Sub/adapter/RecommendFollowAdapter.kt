/*
 * Shows a list of recommended users, each row with an avatar, a name, a follow button and a row
 * tap that opens the user's uri. The adapter's item hooks delegate to the nested holder. The
 * holder binds a UserEntity and remembers it in boundUser. Tapping follow logs an event and
 * requires login. It then calls the follow API on an io scheduler and, back on the main thread,
 * flips isFollow on the entity. The button is refreshed only if the holder still shows that same
 * entity.
 */
package com.qualeno.newsmain.Sub.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.news.child.UserEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.news_recycler_item_recommend_follow.view.*

class RecommendFollowAdapter : HeaderFooterAdapter<UserEntity, RecyclerView.ViewHolder>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only ever creates RecommendFollowViewHolder
        // instances for items.
        bindViewHolder(holder as RecommendFollowAdapter.RecommendFollowViewHolder, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFollowViewHolder(parent, viewType)
    }

    fun bindViewHolder(holder: RecommendFollowViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun createFollowViewHolder(parent: ViewGroup, viewType: Int): RecommendFollowViewHolder =
            RecommendFollowViewHolder(parent.context)

    class RecommendFollowViewHolder(context: Context) : BaseRecycleViewHolder<UserEntity>(context) {

        // Entity currently shown by this holder; the follow callback compares against it by
        // identity because a recycled holder may be rebound before the request finishes.
        private var boundUser: UserEntity? = null

        override fun getLayoutId(): Int {
            return R.layout.news_recycler_item_recommend_follow
        }

        override fun bind(content: UserEntity) {
            boundUser = content
            ImageLoader.load(ImageUrlUtils.getResizedUrl(content.avatar, itemView.imageIv), itemView.imageIv, 0)
            itemView.titleTv.text = content.username
            // Selected state and label both follow isFollow, so the button shows either the
            // followed or the unfollowed look.
            itemView.followBtn.isSelected = content.isFollow
            itemView.followBtn.text = if (content.isFollow) "已关注" else "关注"
            // The lambda captures this bind's entity, so each click acts on whatever was bound at
            // that time.
            itemView.followBtn.setOnClickListener { toggleFollow(content) }
            itemView.setOnClickListener {
                EventTracker.trackEvent(context, "recommend_concern_columnintro")
                UrlRouter.navigate(content.uri, context)
            }
        }

        private fun toggleFollow(user: UserEntity) {
            EventTracker.trackEvent(context, "recommend_concern_columnintro")
            if (AccountManager.getInstance().checkLoginAndNavigate(context, true, null)) {
                // The current isFollow is sent along with the id, and the entity is changed only
                // on success, so a failed request leaves the state untouched and only prints the
                // stack trace.
                FollowApi.followAuthor(user.id, user.isFollow)
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Mutating the shared entity means a later rebind of any holder shows
                            // the new state.
                            user.isFollow = !user.isFollow

                            // If the holder was rebound to another user meanwhile, its button is
                            // left alone.
                            if (boundUser === user) {
                                itemView.followBtn.isSelected = user.isFollow
                                itemView.followBtn.text = if (user.isFollow) "已关注" else "关注"
                            }
                        }, { it.printStackTrace() })
            }
        }
    }
}
