/*
 * Builds a vertical header for a quick-live theme page from an inflated layout, showing the title,
 * follower and buyer counts, a collapsible description, and follow and subscribe buttons. bindData
 * stores the entity, and both button handlers read that stored entity, so clicks before the first
 * bind do nothing. Following needs a login, toggles the state through FollowApi on an io
 * scheduler, and on each result asks the hosting QuickLiveActivity to reload its description with
 * its intent extras. A subscribe click is passed to the listener from setSubClickListener only for
 * a priced, unpaid theme after the pay-login check.
 */
package com.qualeno.theme.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.widget.OpenCloseTextView
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.theme.R
import com.qualeno.theme.activity.QuickLiveActivity
import com.qualeno.theme.entity.ThemeDetailDescEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.theme_view_quick_live_header.view.*

class QuickLiveHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var entity: ThemeDetailDescEntity? = null
    private var listener: OnClickListener? = null

    init {
        this.orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.theme_view_quick_live_header, this, true)
        initDesc()
        // The description widgets are wired before the click listeners.
        setListener()
    }

    private fun initDesc() {

        descTv.setExpandListener(object : OpenCloseTextView.OnExpandListener {
            override fun onExpand(view: OpenCloseTextView) {
                // The expand arrow points up at 180 degrees while expanded and returns to 0 when
                // shrunk.
                expandAll.setRotation(180f)
            }

            override fun onShrink(view: OpenCloseTextView) {
                expandAll.setRotation(0f)
            }

        })

        descTv?.setLineCountCallback {
            // The arrow shows only for text longer than two lines: 3 lines shows it, 2 hides it.
            if (it > 2) {
                expandAll.visibility = View.VISIBLE
            } else {
                expandAll.visibility = View.GONE
            }
        }
        // Starts hidden until the line-count callback reports a length.
        expandAll.visibility = View.GONE
        expandAll.setOnClickListener {
            descTv.toggle()
        }
    }

    private fun setListener() {
        followTv?.setOnClickListener {
            responseToFollow()
        }
        subscribeTv?.setOnClickListener {
            responseToSubscribe()
        }
    }

    private fun responseToFollow() {
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            entity?.let {
                // The analytics event is sent only when the user is following, not when
                // unfollowing.
                if (!it.is_followed) {
                    EventTracker.onEvent(context, "premium_themes_concern")
                }
                // The current followed flag is passed so that the API can flip it.
                FollowApi.toggleFollow(it.id, it.is_followed)
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {

                            (UrlRouter.getActivity(context) as? QuickLiveActivity)?.let {

                                it.getPresenter().loadDescription(it.intent.extras)
                            }

                        }
                        .doOnError(PrintErrorConsumer)
                        .subscribe()
            }

        }
    }

    private fun responseToSubscribe() {
        entity?.let {
            if (it.is_priced && !it.is_paid) {
                // Runs only for a priced, unpaid theme, and the listener is called only after the
                // pay-login check passes.
                if (AccountManager.getInstance().checkLoginForPay(context, true, null)) {
                    listener?.onClick(subscribeTv)
                }
            }
        }
    }

    fun bindData(entity: ThemeDetailDescEntity?) {
        this.entity = entity
        if (entity != null) {
            // If no activity can be resolved from the context, nothing is updated, though the
            // entity is still stored for clicks.
            UrlRouter.getActivity(context)?.let {
                val type = it.intent?.extras?.getString("type", "")
                // A "vip" type in the host's extras shows only the title and hides the
                // description, follow and count sections.
                if (type == "vip") {
                    responseToVip(entity)
                } else {
                    updateUIValue(entity)
                    initBtn(entity)
                }
            }
        }
    }
    private fun responseToVip(entity: ThemeDetailDescEntity?){
        descLayout?.visibility = View.GONE
        followLayout?.visibility = View.GONE
        count_parent?.visibility = View.GONE
        titleTv?.text = entity?.title

    }

    private fun initBtn(detailEntity: ThemeDetailDescEntity) {
        followTv?.setTextColor(Color.WHITE)

        if (detailEntity.is_followed) {

            followTv?.setBackgroundResource(R.drawable.shape_theme_quick_live_follow)
            followTv?.text = ResourceUtils.getString(R.string.theme_followed_text)
        } else {
            followTv?.setBackgroundResource(R.drawable.shape_theme_quick_live_not_follow)
            followTv?.text = "+ " + ResourceUtils.getString(R.string.theme_follow_text)
        }

        // An unpriced theme hides the subscribe button; a priced one shows a filled "subscribed"
        // style when paid and an outlined style when not.
        if (!detailEntity.is_priced) {
            subscribeTv?.visibility = View.GONE
        } else {
            subscribeTv?.visibility = View.VISIBLE
            if (detailEntity.is_paid){
                subscribeTv?.setBackgroundResource(R.drawable.shape_theme_quick_live_follow)
                subscribeTv?.text = ResourceUtils.getString(R.string.theme_subscribe_text_ed)
                subscribeTv?.setTextColor(Color.WHITE)
            }else{
                subscribeTv?.setBackgroundResource(R.drawable.shape_theme_quick_live_not_subscribe)
                subscribeTv?.text = ResourceUtils.getString(R.string.theme_subscribe_text)
                subscribeTv?.setTextColor(ContextCompat.getColor(context, R.color.theme_quick_live_subscribe_tv_color))
            }

        }
    }

    private fun updateUIValue(entity: ThemeDetailDescEntity) {
        titleTv?.text = entity.title

        if (entity.follower_count > 0) {
            subscribeCountTv?.visibility = View.VISIBLE
            // The 15dp left padding separates this view from the follower count text.
            subscribeCountTv?.setPadding(DensityUtils.dip2px(15f), 0, 0, 0)
            followCountTv.text = entity.follower_count.toString() + ResourceUtils.getString(R.string.theme_fans_text)
        } else {
            subscribeCountTv?.visibility = View.GONE
            subscribeCountTv?.setPadding(0, 0, 0, 0)
        }

        // This check runs after the follower block and sets the final visibility: with 10
        // followers and 0 buyers, subscribeCountTv ends up hidden.
        if (entity.bought_count > 0) {
            subscribeCountTv?.visibility = View.VISIBLE
            subscribeCountTv.text = entity.bought_count.toString() + ResourceUtils.getString(R.string.theme_humans_follows)
        } else {
            subscribeCountTv?.visibility = View.GONE
        }
        // Empty hints leave the expand arrow as the only expand and shrink control.
        descTv.setmToExpandHint("").setmToShrinkHint("")
        if (!TextUtils.isEmpty(entity.description)) {
            descLayout?.visibility = View.VISIBLE
            descTv.text = entity.description.trim()
        } else {
            descLayout?.visibility = View.GONE
        }
    }

    fun setSubClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }


    // A single shared error handler for the follow stream that prints the stack trace.
    private object PrintErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            printError(t)
        }

        private fun printError(t: Throwable) {
            t.printStackTrace()
        }
    }
}
