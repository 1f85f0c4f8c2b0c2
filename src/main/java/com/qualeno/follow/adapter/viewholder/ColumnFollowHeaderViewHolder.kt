/*
 * Renders the follow list header in one of three states: a login prompt, a prompt to follow
 * columns, or a summary of followed columns. bind chooses the state from the login token and the
 * column list resource. Each show method sets card height, click listener, title drawable and the
 * visibility of arrow, count, avatars and subtitle, so a recycled holder does not keep the
 * previous state. The listeners are stateless singletons shared by all holders, taking context
 * from the clicked view.
 */
package com.qualeno.follow.adapter.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.follow.FollowArgs
import com.qualeno.follow.R
import com.qualeno.follow.page.ColumnListFragment
import com.qualeno.follow.model.ColumnEntity
import com.qualeno.follow.model.ColumnListEntity
import com.qualeno.global.widget.RoundImageListView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter

class ColumnFollowHeaderViewHolder(ctx: Context) : BaseRecycleViewHolder<ColumnEntity>(ctx) {

    override fun getLayoutId(): Int {
        return R.layout.follow_recycler_item_follow_header
    }

    /**
     * The background is set after the state is chosen and in every case; night mode picks the
     * night drawable.
     */
    override fun bind(entity: ColumnEntity?) {
        val bgRes = if (StatusBarUtils.isNightMode()) R.drawable.follow_column_header_bg_night else R.drawable.follow_column_header_bg
        // Login is checked first, so a logged-out user gets the login prompt even when the entity
        // carries data.
        val isLogined = AccountManager.getInstance().hasToken()
        val resource = entity?.getResource<ColumnListEntity>()

        // Only a positive followed_count with non-null, non-empty items shows columns; for
        // example, followed_count 3 with empty items, or 0 with items, both give the unfollowed
        // prompt.
        when {
            !isLogined -> showLoginPrompt()// 没有登陆
            entity == null -> showUnfollowedPrompt() //获取不到data或者获取不到head
            resource == null -> showUnfollowedPrompt()//获取不到data或者获取不到head
            // The null checks above let resource be used as non-null from here on.
            resource.followed_count <= 0 -> showUnfollowedPrompt() // 没有栏目数据或者关注数
            resource.items == null -> showUnfollowedPrompt()// 没有栏目数据或者关注数
            resource.items.isEmpty() -> showUnfollowedPrompt()// 没有栏目数据或者关注数
            else -> showFollowedColumns(resource)
        }
        itemView.findViewById<ImageView>(R.id.bg).setImageResource(bgRes)
    }

    private fun showLoginPrompt() {
        itemView?.findViewById<CardView>(R.id.cardView)?.let {
            val layoutParams = it.layoutParams
            // 50dp here and in the unfollowed prompt; the followed state uses 70dp.
            layoutParams.height = DensityUtils.dp2px(50f)
            it.layoutParams = layoutParams
        }
        itemView.findViewById<IconView>(R.id.arrowIv).visibility = View.GONE
        itemView.setOnClickListener(LoginCheckListener)
        itemView.findViewById<LinearLayout>(R.id.follow_column_count_parent).visibility = View.GONE
        itemView.findViewById<RoundImageListView>(R.id.column_avatar).visibility = View.GONE

        itemView.findViewById<CustomTextView>(R.id.subTitleTV).visibility = View.GONE

        val drawable = ResourceUtils.getDrawable(R.drawable.follow_header_signin)
        // setCompoundDrawables draws nothing without bounds, so a 22dp square is set first.
        drawable.setBounds(0, 0, DensityUtils.dp2px(22f), DensityUtils.dp2px(22f))
        itemView.findViewById<CustomTextView>(R.id.title).setCompoundDrawables(drawable, null, null, null)
        itemView.findViewById<CustomTextView>(R.id.title).compoundDrawablePadding = DensityUtils.dp2px(10f)
        itemView.findViewById<CustomTextView>(R.id.title).text = ResourceUtils.getString(R.string.follow_view_my_followed_column_after_login)
    }

    private fun showFollowedColumns(entity: ColumnListEntity) {
        itemView?.findViewById<CardView>(R.id.cardView)?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = DensityUtils.dp2px(70f)
            it.layoutParams = layoutParams
        }
        itemView.setOnClickListener(ColumnActionListener)
        itemView.findViewById<CustomTextView>(R.id.title).text = ResourceUtils.getString(R.string.follow_my_followed_column)
        itemView.findViewById<IconView>(R.id.arrowIv).visibility = View.VISIBLE
        // Clears the drawable and padding the other two states put on the title.
        itemView.findViewById<CustomTextView>(R.id.title).compoundDrawablePadding = 0
        itemView.findViewById<CustomTextView>(R.id.title).setCompoundDrawables(null, null, null, null)
        itemView.findViewById<LinearLayout>(R.id.follow_column_count_parent).visibility = View.VISIBLE
        // Shows the server's followed_count, which need not equal the number of items.
        itemView.findViewById<CustomTextView>(R.id.follow_column_count).text = "${entity.followed_count}"
        itemView.findViewById<RoundImageListView>(R.id.column_avatar).visibility = View.VISIBLE
        itemView.findViewById<CustomTextView>(R.id.subTitleTV).visibility = View.GONE
        itemView.findViewById<RoundImageListView>(R.id.column_avatar).setLeftMargin(-DensityUtils.dp2px(8f))
        itemView.findViewById<RoundImageListView>(R.id.column_avatar).setLayoutHeight(DensityUtils.dp2px(35f))
        // One entry per item in order; a null theme or image_uri stays in the list as null.
        val list = entity.items.map { it.theme?.image_uri }
        itemView.findViewById<RoundImageListView>(R.id.column_avatar).setImageList(list)
    }

    private fun showUnfollowedPrompt() {
        itemView?.findViewById<CardView>(R.id.cardView)?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = DensityUtils.dp2px(50f)
            it.layoutParams = layoutParams
        }
        itemView.setOnClickListener(ColumnMoreListener)
        itemView.findViewById<IconView>(R.id.arrowIv).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.follow_column_count_parent).visibility = View.GONE
        itemView.findViewById<RoundImageListView>(R.id.column_avatar).visibility = View.GONE
        itemView.findViewById<CustomTextView>(R.id.subTitleTV).visibility = View.VISIBLE

        val drawable = ResourceUtils.getDrawable(R.drawable.follow_header_follow_column)
        drawable.setBounds(0, 0, DensityUtils.dp2px(22f), DensityUtils.dp2px(22f))
        itemView.findViewById<CustomTextView>(R.id.title).setCompoundDrawables(drawable, null, null, null)
        itemView.findViewById<CustomTextView>(R.id.title).compoundDrawablePadding = DensityUtils.dp2px(10f)
        itemView.findViewById<CustomTextView>(R.id.title).text = ResourceUtils.getString(R.string.follow_unfollowed_column)

    }





    /**
     * Used by the unfollowed prompt; tracks the event and opens the column list with no login
     * check.
     */
    private object ColumnMoreListener : View.OnClickListener {
        override fun onClick(view: View) {
            EventTracker.trackEvent(view.context, "column_more")
            UrlRouter.open("wscn://qualeno.com/column/list", view.context)
        }
    }

    private object LoginCheckListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The result is ignored; this only triggers the check and its navigation.
            AccountManager.getInstance().checkTokenAndNavigate(view.context, true, null)
        }
    }

    private object ColumnActionListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Opens the route only when checkTokenAndNavigate returns true, passing title, single
            // flag and fragment class name under the FollowArgs keys.
            if(AccountManager.getInstance().checkTokenAndNavigate(view.context, true, null)){
                val bundle = Bundle()
                bundle.putString(FollowArgs.KEY_TITLE,ResourceUtils.getString(R.string.follow_my_followed_column))
                bundle.putBoolean(FollowArgs.KEY_IS_SINGLE,true)
                bundle.putString(FollowArgs.KEY_FRAGMENT_NAME, ColumnListFragment::class.java.name)
                UrlRouter.openWithBundle("wscn://qualeno.com/user/column/action",view.context, bundle)
            }
        }
    }


}
