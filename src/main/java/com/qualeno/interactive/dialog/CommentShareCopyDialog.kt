/*
 * Shows a full-width dialog at the bottom of the screen with cancel, share and copy actions for
 * one comment. All three read the "model" argument. Share passes it on as a plain Parcelable to
 * the poster share route and names CommentShareHolder as the holder. Copy unwraps it as a
 * CommentShareModel and copies the content of a wrapped DiscussionEntity or IntCommentEntity.
 * Every action dismisses the dialog. Share always logs an analytics event, and copy logs one only
 * when the wrapped item is one of those two types.
 */
package com.qualeno.interactive.dialog

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.global.model.comment.IntCommentEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.interactive.R
import com.qualeno.interactive.adapter.holder.CommentShareHolder
import com.qualeno.interactive.model.CommentShareModel
import com.qualeno.interactive.model.DiscussionEntity

class CommentShareCopyDialog : BaseDialogFragment() {

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutRes(): Int {
        return R.layout.interactive_dialog_comment_share_copy
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)

        //设置window弹出动画
        applyWindowAnimation();
    }

    override fun setupContent() {

        //取消
        view?.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }

        //分享
        view?.findViewById<TextView>(R.id.share)?.setOnClickListener {
            // The argument is read only as a Parcelable and forwarded unchanged under "parcel",
            // and the share screen gets the holder class by its fully qualified name.
            val model = arguments?.getParcelable<Parcelable>("model")
            val bundle = Bundle()
            bundle.putString("holder", CommentShareHolder::class.java.name)
            bundle.putParcelable("parcel", model)
            UrlRouter.navigate("wscn://qualeno.com/share/poster", activity, bundle)

            // Dismissal happens after the navigation call, and the event is logged after
            // dismissal.
            dismiss()
            EventTracker.onEvent(context, "interactives_commentshare", "interactives_commentshare", "分享")

        }

        //复制
        view?.findViewById<TextView>(R.id.copy)?.setOnClickListener {
            val intend = arguments?.getParcelable<CommentShareModel>("model")
            intend?.let {
                // The two casts are separate checks. A wrapped item of neither type copies
                // nothing, logs nothing and still closes the dialog.
                val disCussin = it.parcelable as? DiscussionEntity
                disCussin?.let {
                    copyToClipboard(disCussin.content)
                }
                val comment = it.parcelable as? IntCommentEntity
                comment?.let {
                    copyToClipboard(comment.content)
                }
            }
            dismiss()
        }

    }


    private fun copyToClipboard(content: String?) {
        // The copy event is logged before the emptiness check, so it is recorded even when nothing
        // is copied.
        EventTracker.onEvent(context, "interactives_commentshare", "interactives_commentshare", "复制")

        // Null or empty content shows a short toast instead of copying. The toast needs the
        // activity, so nothing appears once the fragment is detached.
        if (TextUtils.isEmpty(content)) {
            val message =  R.string.interactive_comment_no_copy_content
            activity?.let { act ->
                val toast = Toast.makeText(act, message, Toast.LENGTH_SHORT)
                toast.show()
            }
        } else {
            // The copied text is the content, a space, and then in parentheses the copy-from
            // string, the app name and the literal "APP". For example, content "Hi" becomes "Hi ("
            // + copy-from + app name + "APP)".
            val string = content + " (" + ResourceUtils.getString(R.string.interactive_comment_copy_from) + ResourceUtils.getString(R.string.app_name) + "APP)"
            TextSpanUtils.copy(string)
        }
    }

    private fun applyWindowAnimation() {
        val window = dialog?.window!!
        // The attributes are read, changed and assigned back, because the animation only takes
        // effect once the window gets the attributes again.
        val windowAttributes = window.attributes
        windowAttributes.windowAnimations = com.qualeno.global.R.style.anim_menu_bottombar
        window.attributes = windowAttributes
    }
}
