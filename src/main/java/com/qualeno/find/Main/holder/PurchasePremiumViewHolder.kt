/*
 * Renders one purchased-item row in a recycler list and picks a theme or topic layout from the
 * item's resource_type string. bind fills the title, image, expiry label and reminder icon, and
 * sets click routing. The expiry helpers run before setReminderIcon because they may set expired
 * to true on the entity, and setReminderIcon and the reminder click handlers read that flag. A
 * reminder click sends a push toggle request, asking for login through an activity result when
 * needed. On success it flips is_push on the same entity and redraws the icon.
 */
package com.qualeno.find.Main.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.find.Main.api.TopicPushRequest
import com.qualeno.find.Main.model.PurchasedTabSubEntity
import com.qualeno.find.Main.model.PurchasedThemeEntity
import com.qualeno.find.Main.model.PurchasedTopicEntity
import com.qualeno.find.R
import com.qualeno.global.api.ThemePushApi
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.imageloader.ImageLoader
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.find_recycler_item_purchased_topic.view.*
import java.text.SimpleDateFormat

/**
 * Entity fields are changed in place, so expired and is_push stay on the item after the row is
 * rebound.
 */
class PurchasePremiumViewHolder(ctx: Context) : BaseRecycleViewHolder<UniqueItem?>(ctx) {
    override fun getLayoutId(): Int {
        return R.layout.find_recycler_item_purchased_topic
    }

    override fun bind(item: UniqueItem?) {
        // If the item is not a PurchasedTabSubEntity, or its type is neither "theme" nor "topic",
        // no branch runs and the recycled views keep whatever the previous item set.
        val subEntity = item as? PurchasedTabSubEntity
        if ("theme" == subEntity?.resource_type) {
            val resource = subEntity.resource as? PurchasedThemeEntity
            itemView.tagTv.text = ResourceUtils.getResString(R.string.find_purchased_theme)
            itemView.tagTv.visibility = View.VISIBLE
            // image_uri is used unless it is null or empty, then image_url; if both are null an
            // empty string is loaded.
            loadImage((if (TextUtils.isEmpty(resource?.image_uri)) resource?.image_url else resource?.image_uri) ?: "")
            bindThemeExpiry(resource)
            bindThemeReminderClick(resource)
            itemView.titleTv.text = resource?.title
            // INVISIBLE keeps the subtitle's space in the layout, so theme and topic rows keep the
            // same height.
            itemView.subTitleTv.visibility = View.INVISIBLE
            setReminderIcon(resource?.expired?:false,resource?.is_push?:false)
            itemView.setOnClickListener {
                // Same fallback as the image: uri, then url when uri is empty, then an empty
                // string.
                UrlRouter.open( (if (TextUtils.isEmpty(resource?.uri)) resource?.url else resource?.uri)
                        ?: "", context)
            }
        } else if ("topic" == subEntity?.resource_type) {
            val resource = subEntity.resource as? PurchasedTopicEntity
            itemView.tagTv.visibility = View.INVISIBLE
            bindTopicExpiry(resource)
            // The fallback here only triggers on null, so an empty vertical_image_uri is still
            // used as is.
            loadImage(resource?.image?.vertical_image_uri?:resource?.image?.horizontal_image_uri?:"")
            bindTopicReminderClick(resource)
            bindTopicSubtitle(resource)
            itemView.subTitleTv.visibility = View.VISIBLE
            setReminderIcon(resource?.expired?:false,resource?.is_push?:false)
            itemView.setOnClickListener {
                UrlRouter.open( resource?.uri, context)
            }
        }
    }

    private fun bindTopicExpiry(resource: PurchasedTopicEntity?) {
        val current = System.currentTimeMillis()
        // The timestamp is in seconds, as the comparison below multiplies it by 1000 against
        // milliseconds; a missing value becomes 0 and counts as already past.
        val end = resource?.product?.end_time_timestamp?:0L
        // A period of -1 means permanent and is checked first, so a permanent product with no end
        // time is never marked expired.
        if (resource != null && resource.product.period == -1) {
            itemView.expiredTv.text = ResourceUtils.getResString(R.string.find_permanent)
        } else if (current >= end*1000L) {
            // Example: end 1_700_000_000 gives 1_700_000_000_000 ms; once the clock reaches that,
            // the entity is flagged expired and the reminder click is blocked.
            resource?.expired = true
            itemView.expiredTv.text = ResourceUtils.getResString(R.string.find_expired_text)
        } else {
            val endTime:String
            val time = TimeFormatter.daysUntil(end)
            // A daysUntil result below 1 shows the today text; otherwise the end date is shown as
            // yyyy-MM-dd followed by the expiry suffix.
            endTime = if (time < 1) {
                ResourceUtils.getResString(R.string.find_expired_today_text)
            } else {
                TimeFormatter.format(end, SimpleDateFormat("yyyy-MM-dd")) + " " + ResourceUtils.getResString(R.string.find_single_expired)
            }
            itemView.expiredTv.text = endTime
        }
    }

    private fun bindThemeExpiry(resource: PurchasedThemeEntity?) {
        val current = System.currentTimeMillis()
        val end = resource?.end_time_timestamp?:0L
        // With a null resource this comparison is false and end is 0, so the expired label is
        // shown while no flag is written.
        if (resource?.period == -1) {
            itemView.expiredTv.text = ResourceUtils.getResString(R.string.find_permanent)
        } else if (current >= end*1000L) {
            resource?.expired = true
            itemView.expiredTv.text = ResourceUtils.getResString(R.string.find_expired_text)
        } else {
            val endTime:String
            val time = TimeFormatter.daysUntil(end)
            endTime = if (time < 1) {
                ResourceUtils.getResString(R.string.find_expired_today_text)
            } else {
                TimeFormatter.format(end, SimpleDateFormat("yyyy-MM-dd")) + " " + ResourceUtils.getResString(R.string.find_single_expired)
            }
            itemView.expiredTv.text = endTime
        }
    }

    private fun loadImage(image: String) {
        ImageLoader.load(
                ImageUrlUtils.buildUrl(image, itemView.imageIv),
                itemView.imageIv,
                R.mipmap.wscn_default_placeholder
        )
    }

    private fun bindThemeReminderClick(resource: PurchasedThemeEntity?) {
        itemView.todayUpdateTv.setOnClickListener {
            // Expired items only get a toast shown for 1000 ms and send no request.
            if(resource!!.expired){
                //提醒过期不能设置
                ToastUtils.show(R.layout.find_view_expired_toast, Gravity.CENTER, 1000)
            }else{
                if (AccountManager.sharedInstance().isLoggedIn) {
                    callThemePush(resource)
                } else {
                    // If the view's context is not an Activity, a logged-out click does nothing.
                    if (it.context is Activity) {
                        AvoidOnResult(it.context as? Activity).startForResult(LoginActivity::class.java)
                                .filter {
                                    // Only a successful login result leads to the push request;
                                    // cancelling the login drops the click.
                                    it.resultCode == Activity.RESULT_OK
                                }
                                .doOnNext {
                                    callThemePush(resource)
                                }.subscribe()
                    }
                }
            }
        }
    }

    private fun callThemePush(resource: PurchasedThemeEntity) {
        val bundle = Bundle()
        // The request asks for the opposite of the current state, with a null is_push taken as
        // off, so the first toggle turns reminders on.
        bundle.putBoolean("isPush",!(resource.is_push?:false))
        bundle.putString("nid","${resource.id}")
        ThemePushApi(bundle)
                .toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The local flag flips only when the request emits, so the icon changes after
                    // the server call and not on tap.
                    resource.is_push = !(resource.is_push?:false)
                    setReminderIcon(resource.expired,resource.is_push?:false)
                }
    }

    private fun bindTopicReminderClick(resource: PurchasedTopicEntity?) {
        itemView.todayUpdateTv.setOnClickListener {
            if(resource!!.expired){
                //提醒过期不能设置
                ToastUtils.show(R.layout.find_view_expired_toast, Gravity.CENTER, 1000)
            }else{
                // Topics are gated on hasTopicAccess instead of isLoggedIn, and after a successful
                // login the push is sent without checking access again.
                if (AccountManager.sharedInstance().hasTopicAccess()) {
                    callTopicPush(resource)
                } else {
                    if (it.context is Activity) {
                        AvoidOnResult(it.context as? Activity).startForResult(LoginActivity::class.java)
                                .filter {
                                    it.resultCode == Activity.RESULT_OK
                                }
                                .doOnNext {
                                    callTopicPush(resource)
                                }.subscribe()
                    }
                }
            }
        }
    }

    private fun callTopicPush(resource: PurchasedTopicEntity) {
        val bundle = Bundle()
        // Topic is_push is a plain Boolean here, and the id is sent as a Long under topic_id.
        bundle.putBoolean("is_push", !resource.is_push)
        bundle.putLong("topic_id", resource.id.toLong())
        TopicPushRequest(bundle)
                .toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Same toggle-on-success rule as the theme path.
                    resource.is_push = !resource.is_push
                    setReminderIcon(resource.expired,resource.is_push)
                }
    }

    private fun bindTopicSubtitle(resource: PurchasedTopicEntity?) {
        val premium = context.getString(R.string.icon_premium_article)
        val article = StringBuilder()
        // The subtitle always starts with the premium icon glyph and a space.
        article.append(premium).append(" ")
        if (resource?.latest_article == null) {
            article.append(resource?.sub_title)
        } else {
            // Example: if latest_article exists with an empty title, sub_title is shown; a
            // non-empty title is shown in its place.
            if (TextUtils.isEmpty(resource.latest_article!!.title)) {
                article.append(resource.sub_title)
            } else {
                article.append(resource.latest_article!!.title)
            }
        }
        // For topics the title is set here rather than in bind.
        itemView.titleTv.text = resource?.title
        itemView.subTitleTv.text = article
    }

    private fun setReminderIcon(isExpired:Boolean,isOpen: Boolean) {
        // Expired overrides push state: the empty icon in grey shows whatever isOpen is.
        if (isExpired) {
            itemView.todayUpdateTv.text = ResourceUtils.getResString(R.string.icon_add_reminder_empty)
            itemView.todayUpdateTv.setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_999999))
        } else {
            // Reminders that are on show the solid icon in the 1482f0 colour; reminders that are
            // off show the forbid icon in grey.
            if (isOpen) {
                itemView.todayUpdateTv.text = ResourceUtils.getResString(R.string.icon_add_reminder_solid)
                itemView.todayUpdateTv.setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_1482f0))
            } else {
                itemView.todayUpdateTv.text = ResourceUtils.getResString(R.string.icon_forbide_add_reminder)
                itemView.todayUpdateTv.setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_999999))
            }
        }
    }

}
