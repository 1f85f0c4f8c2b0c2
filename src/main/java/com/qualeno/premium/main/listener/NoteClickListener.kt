/*
 * Opens the note editor for the article shown by a PremiumDetailFragment, once the user passes the
 * login check. The dialog is created on the first click and reused after that. Its dismiss
 * listener refreshes the note marker on the bottom view found at construction.
 */
package com.qualeno.premium.main.listener

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.news.note.api.NoteRequests
import com.qualeno.news.note.dialog.NoteEditDialog
import com.qualeno.premium.R
import com.qualeno.premium.main.activity.PremiumDetailFragment

/**
 * 添加笔记
 */
class NoteClickListener(val activity: PremiumDetailFragment?) : View.OnClickListener {

    private var note: NoteEditDialog? = null
    private var bottomView: NewsDetailBottomView? = null

    /**
     * The bottom view is looked up only here. If the fragment has no view yet, it stays null and
     * dismissing a note refreshes nothing.
     */
    init {
        activity?.view?.run {
            bottomView = findViewById(R.id.subscribeLayout)
        }
    }

    override fun onClick(v: View?) {
        activity?.run {
            if (!AccountManager.getInstance().checkLogin(this, 0)) return
            if (articleId == null) return
            // The topic form is used only when both topicId and topicTitle are non-empty.
            // Otherwise the plain form gets an empty string and false. Each branch logs its own
            // tracking event.
            if (note == null) {
                note = if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicTitle)) {
                    run {
                        val title = topicTitle!!
                        val topicId = topicId!!
                        val articleId = articleId!!
                        NoteEditDialog.newTopicInstance(articleId, topicId, title)
                    }.also { EventTracker.track(context, "article_note", "article_note", "特辑文章页笔记") }
                } else {
                    run {
                        val articleId = articleId!!
                        NoteEditDialog.newInstance(articleId, "", false)
                    }.also { EventTracker.track(this.activity, "article_note", "article_note", "付费主题文章页笔记") }
                }
                note?.setOnDismissListener(NoteDismissListener(this,this@NoteClickListener))
            }
            // Showing is skipped while the dialog is still added, so repeated taps do not open it
            // twice.
            if (!note!!.isAdded) {
                note!!.show(this.childFragmentManager, "")
            }
        }
    }

    private class NoteDismissListener(private val activity:PremiumDetailFragment,private val clickListener: NoteClickListener): DialogInterface.OnDismissListener{

        override fun onDismiss(dialog: DialogInterface?) {
            if (activity.newsDetail != null && clickListener.bottomView != null)
                NoteRequests.bindVisibility(activity.newsDetail!!.id, clickListener.bottomView!!.noteSpotView())
        }
    }
}
