/*
 * Turns a list of ThemeEntity items into recommended-column rows, each with a follow button.
 * HeaderFooterAdapter asks createItemViewHolder and bindItem for item rows. Each holder loads the
 * image, title and follow state from its entity, and a row tap opens the entity's url. A follow
 * tap goes through FollowApi, and on success is_followed is flipped on the entity object itself,
 * so later binds of that item show the new state.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.theme.R
import com.qualeno.theme.entity.ThemeEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.theme_recycler_item_column_recommend.view.*

class RecommendColumnAdapter() : HeaderFooterAdapter<ThemeEntity, RecyclerView.ViewHolder>() {

    // The cast relies on createItemViewHolder returning only RecommendFollowViewHolder.
    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindFollowViewHolder(holder as RecommendFollowViewHolder, position)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; every item row uses the same holder type.
        return createFollowViewHolder(parent!!, viewType)
    }

    fun createFollowViewHolder(parent: ViewGroup, viewType: Int): RecommendFollowViewHolder {
        val context = parent.getContext()
        return RecommendFollowViewHolder(context)
    }

    fun bindFollowViewHolder(holder: RecommendFollowViewHolder, position: Int) {
        val content = getRawItem(position)
        holder.bind(content)
    }

    class RecommendFollowViewHolder(context: Context) : BaseRecycleViewHolder<ThemeEntity>(context) {

        /**
         * Records the entity currently shown, so a late follow result for an earlier item does not
         * repaint this recycled row.
         */
        private var boundEntity: ThemeEntity? = null

        override fun getLayoutId(): Int {
            return R.layout.theme_recycler_item_column_recommend
        }

        override fun bind(content: ThemeEntity) {
            boundEntity = content
            // The image URL is fitted to the image view through ImageUrlUtils before loading.
            ImageLoader.load(ImageUrlUtils.getFitUrl(content.imageUrl, itemView.imageIv), itemView.imageIv, 0)
            itemView.titleTv.setText(content.title)
            // The selected state and the button label both follow is_followed.
            itemView.followBtn.setSelected(content.is_followed)
            val followTxt = if (content.is_followed) "已关注" else "关注"
            itemView.followBtn.setText(followTxt)
            // Listeners are replaced on each bind, so they act on the current content.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    UrlRouter.open(content.url, context)
                }
            })

            itemView.followBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleFollow(content)
                }
            })
        }

        private fun toggleFollow(entity: ThemeEntity) {
            if (AccountManager.getInstance().checkTokenAndNavigate(context, true, null)) {
                // The current is_followed is sent along with the id, and nothing is sent when
                // checkTokenAndNavigate returns false.
                FollowApi.changeFollow(entity.id, entity.is_followed)
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<String> {
                            override fun accept(s: String) {
                                // The entity is flipped even if the holder now shows another item,
                                // so the model is correct when rebound; only the view update is
                                // skipped.
                                entity.is_followed = !entity.is_followed
                                if (boundEntity !== entity) return
                                itemView.followBtn.setSelected(entity.is_followed)
                                val followTxt = if (entity.is_followed) "已关注" else "关注"
                                itemView.followBtn.setText(followTxt)
                            }
                        }, RecommendFollowErrorConsumer)
            }
        }

        /**
         * Only prints the stack trace; the entity and the button stay unchanged after a failed
         * follow.
         */
        private object RecommendFollowErrorConsumer : Consumer<Any> {
            override fun accept(throwable: Any) {
                printError(throwable as Throwable)
            }

            private fun printError(throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
}
