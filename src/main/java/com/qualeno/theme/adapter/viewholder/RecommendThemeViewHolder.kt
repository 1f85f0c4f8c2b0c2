/*
 * Binds a theme row with title, description, follower count, image and a follow button, and
 * toggles the follow state on the server when that button is tapped. bind records the entity in
 * boundEntity, wires both click handlers, then paints the button. requestFollow sends the toggle
 * on the io scheduler and handles the result on the main thread. On success it flips is_followed
 * and repaints only if the row still shows that entity.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.imageloader.ImageLoader
import com.qualeno.theme.R
import com.qualeno.theme.entity.ThemeEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.theme_recycler_item_search.view.*

class RecommendThemeViewHolder(context:Context): BaseRecycleViewHolder<Parcelable>(context){

    // Entity last passed to bind; the follow callback compares it by identity to tell whether this
    // recycled holder still shows the toggled entity.
    private var boundEntity: ThemeEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_search
    }

    override fun bind(b: Parcelable?) {
        val entity=b as ThemeEntity
        boundEntity = entity
        itemView.title.text=entity.title
        itemView.desc.text=entity.description
        // A count of 0 or less hides the label with INVISIBLE, which keeps its space in the
        // layout; a count of 12 shows the formatted string built from "12".
        if(entity.follower_count>0){
            itemView.follow.visibility=View.VISIBLE
            itemView.follow.text=ResourceUtils.formatString(
                    R.string.theme_group_follows_count,entity.follower_count.toString())
        }else{
            itemView.follow.visibility=View.INVISIBLE
        }
        val imageUrl=entity.imageUrl
        ImageLoader.loadImage(imageUrl,itemView.imageIv, R.mipmap.wscn_default_placeholder)
        itemView.setOnClickListener {
            EventTracker.onEvent(context,"recommend_concern_themeintro")
            UrlRouter.open(entity.url,context)
        }
        itemView.subscribe.setOnClickListener {
            requestFollow(entity)
        }
        updateSubscribeButton(entity)
    }
    // Sets text, background and text color together from is_followed, so a recycled row carries no
    // style from its previous entity.
    private fun updateSubscribeButton(entity: ThemeEntity) {
        if (entity.is_followed) {
            itemView.subscribe.text=ResourceUtils.getString(
                    R.string.theme_subscribe_already_followed)
            itemView.subscribe.setBackgroundResource(
                    R.drawable.shape_theme_detail_follow)
            itemView.subscribe.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
        }else{
            itemView.subscribe.text=ResourceUtils.getString(
                    R.string.theme_subscribe_unfollowed)
            itemView.subscribe.setTextColor(ContextCompat.getColor(context, R.color.white))
            itemView.subscribe.setBackgroundResource(
                    R.drawable.shape_theme_detail_unfollow)
        }

    }
    // The live badge is shown only for state 1; states 0 and 2 hide it
    private fun updateLiveStatus(entity: ThemeEntity){
        when(entity.isThemeOver){
            0->{
                itemView.live_status.visibility=View.GONE
            }
            1->{
                itemView.live_status.visibility=View.VISIBLE
            }
            2->{
                itemView.live_status.visibility=View.GONE
            }
        }
    }
    private fun requestFollow(b:ThemeEntity){
        // The event is tracked before the login check, so taps by a logged-out user are counted
        // too; when checkLogin returns false, no request is sent.
        EventTracker.onEvent(context,"recommend_concern_themeintro")
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            FollowApi.toggleFollow(b.id, b.is_followed)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // The entity is flipped even if the holder was rebound meanwhile, so its
                        // data stays current; the button is repainted only when boundEntity is
                        // still b.
                        b.is_followed=!b.is_followed
                        if (boundEntity === b) updateSubscribeButton(b)
                    }, ErrorLogger)
        }
    }

}
