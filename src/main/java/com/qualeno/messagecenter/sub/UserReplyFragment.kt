package com.qualeno.messagecenter.sub

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.HeaderFooterAdapter.OnViewClickListener
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.message.MsgCountEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.messagecenter.R
import com.qualeno.messagecenter.sub.adapter.UserReplyAdapter
import com.qualeno.messagecenter.sub.list.CommentPagedView
import com.qualeno.messagecenter.sub.model.comment.CommentEntity
import com.qualeno.messagecenter.sub.presenter.CommentFeedPresenter

class UserReplyFragment  : BaseRecycleFragment<CommentEntity, CommentPagedView, CommentFeedPresenter>(),CommentPagedView {
    private var countView: TextView? = null

    override fun doGetPresenter(): CommentFeedPresenter {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return UserReplyAdapter()
    }

    override fun onLoadMore(page: Int) {
        loadComments(false)
    }

    override fun onRefresh() {
        loadComments(true)
    }

    protected fun createPresenter(): CommentFeedPresenter {
        return CommentFeedPresenter()
    }

    override fun doInitData() {
        super.doInitData()
        showCommentCount()
        adapter.setClickListener(object : OnViewClickListener<Any> {
            override fun onViewClick(view: View, o: Any?, type: Int) {
                val entity = o as CommentEntity
                val bundle = Bundle()
                bundle.putString("originUrl", entity.extra.url)
                if (entity.isInteractiveComment) {
                    val url = String.format(
                        "wscn://qualeno.com/interactive_comment/%s/%s",
                        entity.extra.resource_id,
                        entity.resource_comment_id
                    )
                    UrlRouter.open(url, context, bundle)
                } else {
                    val fmt = "wscn://qualeno.com/%s/%s/comments"
                    val id = entity.extra.resource_id
                    val source = if (entity.extra.resource_type == 3) "article" else "theme"
                    val src = StringFormatUtils.format(fmt, *arrayOf(source, id))
                    UrlRouter.open(src, context, bundle)
                }
                onEmptyClick()
                notifyActivityClick()
            }
        })
        loadComments(true)
        EventTracker.onEvent(context, "me_comment_tome")
    }

    override fun onEmptyClick() {
        super.onEmptyClick()
        if (null != countView) {
            val count = (adapter as UserReplyAdapter).unreadCount - 1
            (adapter as UserReplyAdapter).unreadCount = 0
            adapter.removeHeader(countView!!)
            countView = null
            if (0 != count) {
                adapter.notifyItemChanged(0)
            }
            adapter.notifyItemChanged(count)
        }
    }

    // Hands the host activity a view tagged with this fragment as a click.
    private fun notifyActivityClick() {
        val view = View(activity)
        view.tag = this
        (activity as BaseActivity<*, *>).onClick(view)
    }

    private fun loadComments(reload: Boolean) {
        if (!isAdded) {
            return
        }
        val helper = AccountManager.getInstance()
        if (helper.isLoggedIn) {
            (mPresenter as CommentFeedPresenter).requestData(reload)
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.news_detail_empty_comment))
            recycleView.setEmptyImageRes(R.drawable.comments_list_empty)
            recycleView.setEmptyBtn(View.GONE, "", null)
        } else {
            recycleView.setEmptyTv(
                ResourceUtils.getString(R.string.msg_center_unlogin_message)
            )
            recycleView.setEmptyImageRes(R.drawable.comments_list_empty)
            recycleView.setEmptyBtn(View.VISIBLE, ResourceUtils.getString(R.string.msg_center_login_now),
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        AccountManager.getInstance().checkLoginAndNavigate(
                            activity, true, null
                        )
                    }
                }
            )
            setData(ArrayList<CommentEntity>(), false)
        }
    }

    private fun showCommentCount() {
        if (arguments != null && arguments!!.get("count_entity") != null) {
            val param = arguments!!.get("count_entity") as MsgCountEntity
            val commentCount = param.comment
            (adapter as UserReplyAdapter).unreadCount = commentCount
            if (commentCount > 0) {
                if (null == countView) {
                    countView = TextView(context)
                    val padding = DensityUtils.dp2px(15F)
                    countView!!.setPadding(padding, padding, padding, padding)
                    countView!!.setTextSize(12f)
                    countView!!.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.day_mode_text_color_666666
                        )
                    )
                }
                countView!!.setText("\u6700\u65b0  " + commentCount)
                adapter.addHeader(countView!!)
            }
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (isAdded) {
            loadComments(true)
            showCommentCount()
        }
    }


    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        recycleView.setEmptyTv("暂无评论")
        recycleView.setEmptyImageRes(R.drawable.msg_comment_empty)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
