/*
 * Shows one column row: bind stores the ThemeEntity, loads its avatar, title and follower count,
 * and draws the follow and push buttons from its flags. Tapping the row opens the entity's uri,
 * and tapping follow, once the user passes the login check, toggles the follow on a background
 * thread and, on completion on the main thread, flips is_followed and redraws the button. The
 * click handlers read entity when tapped, so they act on whichever item was bound last.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.theme.R
import com.qualeno.theme.entity.ThemeEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

class ColumnListViewHolder(context: Context) : BaseRecycleViewHolder<ThemeEntity?>(context) {

    init {
        itemView.setOnClickListener {
            //跳转uri
            if (entity != null) {
                UrlRouter.open(entity?.uri,this.context)
            }
        }

        itemView.findViewById<IconView>(R.id.follow).setOnClickListener(View.OnClickListener {

            if (entity != null) {

                if (AccountManager.sharedInstance().checkLogin(this.context, true, null)) {
                    // The clicked item is captured here so the flip below lands on it even if the
                    // row is rebound before the request completes.
                    val item = entity
                    val id = item?.id

                    // The current is_followed is sent with the id; on error doOnComplete does not
                    // run, so the flag and button stay as they were.
                    FollowApi.toggleFollow(id, item?.is_followed ?: false)
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread()).
                        doOnComplete(object :Action{
                            override fun run() {

                                item?.is_followed = !(item?.is_followed ?: true)

                                // Redraws from the entity bound at completion, so a rebound
                                // row keeps showing its own item's state.
                                updateFollowButton(entity)
                            }
                        })
                        .subscribe({}, {})
                }
            }

        })
    }

    var entity: ThemeEntity? = null

    override fun getLayoutId(): Int = R.layout.theme_recycler_item_column_rewuzhuanlan

    override fun bind(o: ThemeEntity?) {

        entity=o

        val avatarUrl=ImageUrlUtils.resizeUrl(entity?.image_uri, DensityUtils.dpToPx(50f),0)

        ImageLoader.loadImage(avatarUrl, itemView.findViewById<WscnImageView>(R.id.avatar),0,0)

        itemView.findViewById<CustomTextView>(R.id.name).text=entity?.title

        // With 120 followers this reads "120 " followed by the fans string.
        itemView.findViewById<CustomTextView>(R.id.fans).text="${entity?.follower_count} ${ResourceUtils.getString(
            R.string.theme_fans_text)}"

        updateFollowButton(o)

        // updatePushButton needs a non-null entity, so a null bind leaves the push icon unchanged.
        if (o!=null)
            updatePushButton(o)
    }

    private fun updateFollowButton(entity: ThemeEntity?) {
        // A null entity matches neither branch, leaving the button as it was last drawn.
        if (entity?.is_followed==true) {
            itemView.findViewById<IconView>(R.id.follow).text=ResourceUtils.getString(R.string.theme_followed_text)
            itemView.findViewById<IconView>(R.id.follow).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999))
            itemView.findViewById<IconView>(R.id.follow).setTextSize(14f)
        } else if (entity!=null) {
            itemView.findViewById<IconView>(R.id.follow).text=ResourceUtils.getString(R.string.icon_column_subscribe)
            itemView.findViewById<IconView>(R.id.follow).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
            itemView.findViewById<IconView>(R.id.follow).setTextSize(18f)
        }

    }

    private fun updatePushButton(entity: ThemeEntity) {

        // is_priced wins over is_push: a priced entity gets the empty reminder icon whatever
        // is_push says, an unpriced pushed one the solid icon, the rest the forbidden icon.
        itemView.findViewById<IconView>(R.id.pushIv).text = ResourceUtils.getString(when {
            entity.is_priced-> R.string.icon_add_reminder_empty
            entity.is_push -> R.string.icon_add_reminder_solid
            else -> R.string.icon_forbide_add_reminder
        })
        itemView.findViewById<IconView>(R.id.pushIv).setTextColor(ContextCompat.getColor(context, when {
            // Blue only for unpriced, pushed entities, so the solid icon is always blue and the
            // other two grey.
            !entity.is_priced && entity.is_push ->R.color.day_mode_text_color_1482f0
            else -> R.color.day_mode_text_color_999999
        }))

    }
}
