/*
 * Shows one answered question above its comment list, using two list headers: a question view and
 * a centred like button. doInitData shows a loading dialog, lays out the headers, then fetches the
 * question named by the "nid" argument over RPC. bindEntity fills the question view, updates the
 * like button and closes the dialog. A like click checks login, sends the opposite of the current
 * liked state and, on a 200 reply, flips the local flag and count. While the fragment is
 * registered for bus event 6100, each event refreshes the comments and refetches the question.
 */
package com.qualeno.news.qa.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.api.LiveLikeRequest
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.news.qa.R
import com.qualeno.news.qa.api.QuestionDetailRequest
import com.qualeno.news.qa.model.AnsweredEntity
import com.qualeno.news.qa.widget.QaItemView
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity
import com.qualeno.newsdetail.Main.presenter.CommentPresenter
import com.qualeno.newsdetail.Sub.CommentBaseFragment
import com.qualeno.rpc.coroutine.RpcCall

class AnsweredQuestionFragment : CommentBaseFragment(), UpdateListener {

    private var answeredEntity: AnsweredEntity? = null

    /**
     * The lazy block adds the view as an adapter header on first access, so headers appear in the
     * order their lazies are first read; doInitData reads this one before the like button.
     */
    private val qaItemViewLazy = lazy {
        val view = QaItemView(context)
        adapter.addHeader(view)
        view
    }
    private val addStickyHeaders: QaItemView
        get() = qaItemViewLazy.value

    /**
     * The button starts invisible and stays hidden until onRatingSaved's delayed task shows it, so
     * no empty label flashes before layout.
     */
    private val likeButtonLazy = lazy {
        val button = IconView(context).apply {
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.order_drawable_rectangle_f6f6f6)
            visibility = View.INVISIBLE
        }
        val container = LinearLayout(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // The button is 100×33 dp with a 15 dp bottom margin, centred in a horizontal container
        // that becomes the header.
        val lp = LinearLayout.LayoutParams(
            DensityUtils.dpToPx(100f),
            DensityUtils.dpToPx(33f)
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.bottomMargin = DensityUtils.dpToPx(15f)
        container.addView(button, lp)
        adapter.addHeader(container)
        button
    }
    private val likeButton: IconView
        get() = likeButtonLazy.value

    private fun bindEntity(entity: AnsweredEntity) {
        // The entity must be stored before refreshLikeState, which reads the liked flag and count
        // from this field.
        this.answeredEntity = entity
        addStickyHeaders.setData(entity, true)
        refreshLikeState()
        dismissDialog()
    }

    fun onRatingLoaded(entity: ArticleRatingEntity) {
    }

    override fun doInitData() {
        showDialog()
        super.doInitData()
        // Called with a field that is still null at this point; its job here is to create both
        // headers in order and schedule their width fix and reveal.
        this.onRatingSaved(answeredEntity)
        loadEntity()
        likeButton.setOnClickListener(LikeClickListener(this))
        LiveDataBus.getInstance().register(this, 6100)
    }

    /**
     * Both the event id and the arguments are ignored; every event triggers the same full reload.
     */
    override fun update(i: Int, vararg args: Any) {
        (mPresenter as CommentPresenter?)?.refresh(true)
        loadEntity()
    }

    private fun loadEntity() {
        RpcCall.launch {
            // Without a non-empty "nid" argument nothing is requested, so the loading dialog from
            // doInitData stays open.
            val nid = arguments?.getString("nid") ?: return@launch
            if (nid.isNullOrEmpty()) return@launch
            val response = RpcCall.execute(QuestionDetailRequest(nid))
            val entity = response.data as AnsweredEntity
            // Binding is skipped once the host activity is gone, because binding touches views and
            // context.
            if (activity != null && !requireActivity().isDestroyed) {
                bindEntity(entity)
            }
        }
    }

    private fun refreshLikeState() {
        // With no entity loaded yet, the button shows the not-liked state.
        val isLiked = answeredEntity?.is_liked ?: false
        val icon = ResourceUtils.getString(R.string.icon_recommend_like)
        // When liked, the text is the icon and the count, e.g. "<icon> 12"; otherwise it is the
        // icon and a fixed label.
        likeButton.text = "$icon ${if (isLiked) answeredEntity?.like_count else "点赞"}"
        likeButton.setTextColor(
            ContextCompat.getColor(
                context!!,
                if (isLiked) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color
            )
        )
    }

    private class LikeClickListener(
        private val fragment: AnsweredQuestionFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val isLogin = AccountManager.getInstance()
                .checkLoginAndNavigate(fragment.context, true, null)
            if (!isLogin) return
            if (fragment.answeredEntity != null) {
                // Disabling the button blocks a second request while one is in flight.
                fragment.likeButton.isEnabled = false
                RpcCall.launch {
                    val b = Bundle()
                    b.putString("content_type", "question")
                    b.putString("like_type", "like")
                    b.putLong("content_id", fragment.answeredEntity!!.id.toLong())
                    b.putBoolean("is_like", !fragment.answeredEntity!!.is_liked)
                    val response = RpcCall.execute(LiveLikeRequest(b))
                    // For is_liked false and like_count 4, the request sends is_like true; a 200
                    // reply makes the local state true and 5, and any other code leaves both
                    // unchanged.
                    if (response.code == 200) {
                        fragment.answeredEntity!!.is_liked = !fragment.answeredEntity!!.is_liked
                        fragment.answeredEntity!!.like_count += if (fragment.answeredEntity!!.is_liked) 1 else -1
                    }
                    // If the activity has gone, the button is neither refreshed nor re-enabled.
                    if (fragment.activity == null || fragment.requireActivity().isDestroyed) return@launch
                    fragment.refreshLikeState()
                    fragment.likeButton.isEnabled = true
                }
            }
        }
    }

    /**
     * The data argument is not read; the 100 ms delays let the headers be attached before their
     * layout params are changed.
     */
    override fun onRatingSaved(data: Parcelable?) {
        addStickyHeaders.postDelayed({
            // The header's width is forced to fill the list row.
            addStickyHeaders.layoutParams = addStickyHeaders.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }, 100)
        likeButton.postDelayed({
            (likeButton.parent as ViewGroup).layoutParams =
                (likeButton.parent as ViewGroup).layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            likeButton.visibility = View.VISIBLE
        }, 100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here ends the bus events that doInitData's registration started.
        LiveDataBus.getInstance().unregister(this)
    }
}
