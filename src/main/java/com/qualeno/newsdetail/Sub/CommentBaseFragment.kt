/*
 * A base fragment for an article's comment list. The presenter from createPresenter loads pages
 * and reports back through showComment, showCommentList and showArticleRating. Taps on items go to
 * handleCommentClick, which offers to delete the user's own comments and opens a reply dialog for
 * anyone else's. showCommentDialog manages a single CommentDialogFragment, and comments posted
 * from it go to mPresenter.addComment. Subclasses must supply onRatingSaved.
 */
package com.qualeno.newsdetail.Sub

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.newsdetail.Main.adapter.CommentAdapter
import com.qualeno.newsdetail.Main.laterread.CommentListView
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity
import com.qualeno.newsdetail.Main.presenter.CommentPresenter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity
import com.qualeno.rpc.RequestCallback

abstract class CommentBaseFragment : BaseRecycleFragment<NewCommentEntity, CommentListView, CommentPresenter>(), HeaderFooterAdapter.OnViewClickListener<Any>, CommentListView {

    /**
     * At most one comment dialog is tracked here; its dismiss listener sets this back to null, so
     * the next showCommentDialog call builds a new one.
     */
    private var dialogFragment: CommentDialogFragment? = null

    override fun doGetPresenter(): CommentPresenter {
        return createPresenter()
    }

    override fun onViewClick(view: View?, o: Any?, type: Int) {
        // The cast throws ClassCastException if the adapter passes any non-null item that is not a
        // NewCommentEntity.
        handleCommentClick(view, o as NewCommentEntity?, type)
    }

    override fun doGetContentViewId(): Int {
        return R.layout.news_detail_activity_comment
    }

    override fun doInitData() {
        super.doInitData()
        val view = requireView().findViewById<CustomTextView>(R.id.commentEditText)
        view.setOnClickListener {
            showCommentDialog()
        }

        recycleView.setEmptyTv(ResourceUtils.getString(R.string.news_detail_empty_comment))
        recycleView.setEmptyImageRes(R.drawable.msg_comment_empty)

        viewManager.setRetryListener {
            mPresenter.refresh(true)
        }

        // The first load starts right after setup; onRefresh also passes true, while onLoadMore
        // passes false.
        mPresenter.refresh(true)
        adapter.setClickListener(this)
        addStickyHeaders()

        viewManager.setRetryListener {
            mPresenter.refresh(true)
        }
    }

    private fun addStickyHeaders() {
        val adapter = adapter
        // This cast throws unless the adapter from doInitAdapter implements
        // StickyRecyclerHeadersAdapter.
        val stickyHeadersAdapter = adapter as StickyRecyclerHeadersAdapter<*>
        val stickyHeadersItemDecoration = StickyRecyclerHeadersDecoration(stickyHeadersAdapter)
        recycleView.addItemDecoration(stickyHeadersItemDecoration)
    }

    protected open fun createPresenter(): CommentPresenter {
        // The fragment's arguments become presenter.arguments, which showCommentDialog later
        // copies into the dialog's bundle.
        return CommentPresenter(arguments)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return CommentAdapter()
    }

    override fun onLoadMore(page: Int) {
        // The page number is ignored, so the presenter decides which page comes next.
        mPresenter.refresh(false)
    }

    override fun onRefresh() {
        mPresenter.refresh(true)
    }

    override fun showComment(entity: NewCommentEntity) {
        // The entity is not used; the list is cleared and scrolled to the first position after the
        // header views.
        adapter.clearData()
        recycleView.scrollToPosition(adapter.headerCount)
    }

    override fun showCommentPage(i: Int) {
        adapter.clearData()
    }

    override fun showArticleRating(entity: ArticleRatingEntity) {
        // isEmpty is true for both null and empty titles, so onRatingSaved only receives ratings
        // that have a title.
        if (TextUtils.isEmpty(entity.title)) {
            return
        }
        onRatingSaved(entity)
    }

    abstract fun onRatingSaved(entity: Parcelable?)

    override fun showCommentList(entity: NewCommentListEntity) {
        // The adapter's reply count changes only for totals above zero; a total of 0 leaves the
        // previous count in place.
        if (entity.total_count > 0) {
            val adapter = adapter as CommentAdapter
            adapter.setReplyCount(entity.total_count)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun handleCommentClick(view: View?, entity: NewCommentEntity?, i: Int) {
        if (entity != null) {
            val accountManager = AccountManager.sharedInstance()
            // Own comments can be deleted, other comments are replied to
            if (TextUtils.equals(accountManager.uid, entity.user_info.uid)) {
                // activity!! throws if the fragment is no longer attached.
                AlertDialog.Builder(activity!!, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(ResourceUtils.getString(R.string.news_detail_confirm_to_delete))
                        .setPositiveButton(ResourceUtils.getString(R.string.news_detail_sure_text), { dialog, _ ->
                            mPresenter.deleteComment(entity)
                            dialog.dismiss()
                        })
                        .setNegativeButton(ResourceUtils.getString(R.string.news_detail_cancel_text), DismissClickListener)
                        .show()
            } else {
                try {
                    // The reply hint is built around the commenter's display name.
                    val message = StringFormatUtils.format("\u56de\u590d%s:", arrayOf<Any>(entity.user_info.display_name))
                    val id = entity.id
                    // If toInt throws NumberFormatException, the catch below swallows it and no
                    // reply dialog opens.
                    showCommentDialog(id.toInt(), message)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * openCommentDialog and the edit-box click use the defaults, replyId 0 and an empty hint.
     */
    fun showCommentDialog(i: Int = 0, hint: String = "") {
        // The method stops here unless checkLogin reports a logged-in user.
        if (!AccountManager.sharedInstance().checkLogin(activity, true, null)) {
            return
        }

        val beginTransaction = childFragmentManager.beginTransaction()
        // An attached dialog is shown again, a detached one is dropped and recreated below
        if (dialogFragment != null) {
            if (dialogFragment!!.isAdded) {
                // A dialog that is reused keeps its earlier hint and replyId; this call's
                // arguments are not applied to it.
                beginTransaction.show(dialogFragment!!).commitAllowingStateLoss()
            } else {
                beginTransaction.remove(dialogFragment!!).commitAllowingStateLoss()
                dialogFragment = null
            }
        }
        if (dialogFragment == null) {
            val dialogFragment = CommentDialogFragment()
            this.dialogFragment = dialogFragment
            val bundle = Bundle()
            val presenter = mPresenter
            if (presenter.arguments != null) {
                // The presenter's arguments go in first, so the hint and replyId put below replace
                // any keys with the same names.
                bundle.putAll(presenter.arguments)
            }
            bundle.putString("hint", hint)
            bundle.putInt("replyId", i)
            dialogFragment.arguments = bundle
            // A successful post is added to the list through the presenter; failures are ignored.
            dialogFragment.setListener(object : RequestCallback<NewCommentEntity> {
                override fun onSuccess(model: NewCommentEntity, flag: Boolean) {
                    mPresenter.addComment(model)
                }

                override fun onFailure(i: Int, error: String) {

                }
            })
            dialogFragment.setOnDismissListener {
                this@CommentBaseFragment.dialogFragment = null
            }
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved.
            beginTransaction.add(dialogFragment, "").commitAllowingStateLoss()
        }
    }

    fun openCommentDialog() {
        showCommentDialog()
    }

    /**
     * The reply id is sent with an empty hint.
     */
    fun openReplyDialog(i: Int) {
        showCommentDialog(i)
    }
}
