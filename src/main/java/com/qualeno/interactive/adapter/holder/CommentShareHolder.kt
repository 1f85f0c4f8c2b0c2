/*
 * Inflates a comment-share layout into a parent and fills it from a CommentShareModel. It sets the
 * title and a QR code built from the model's interactiveUri, then shows either a discussion or a
 * reply, chosen by the runtime type of the model's parcelable. attachTo must run before bindData,
 * because every bind step looks up children of the stored view and does nothing while that view is
 * null. The URI is kept in a field so that loadQrCode and getName read the same value. Avatar and
 * image bitmaps arrive later through ImageLoader callbacks, which hold the view and apply a bitmap
 * only when it is non-null.
 */
package com.qualeno.interactive.adapter.holder

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alexvasilkov.gestures.commons.circle.CircleImageView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.callback.ParcelableView
import com.qualeno.global.model.UserInfoEntity
import com.qualeno.global.model.comment.IntCommentEntity
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoadListener
import com.qualeno.imageloader.ImageLoader
import com.qualeno.interactive.R
import com.qualeno.interactive.model.CommentShareModel
import com.qualeno.interactive.model.DiscussionEntity
import com.qualeno.interactive.model.ReplyToModel

class CommentShareHolder : ParcelableView {
    private var view: View? = null
    /**
     * Assigned in bindData just before loadQrCode reads it, so that order matters; it stays null
     * until a CommentShareModel is bound.
     */
    private var interactiveUri: String? = null
    override fun attachTo(parent: ViewGroup) {
        // With attachToRoot set to true, inflate returns the parent itself, so view is the parent,
        // and later lookups search its whole subtree, which includes the inflated children.
        view = LayoutInflater.from(parent.context).inflate(R.layout.interactive_view_comment_share, parent, true)
    }

    override fun bindData(parcelable: Parcelable?) {
        // A null or non-CommentShareModel argument skips the whole bind and leaves any earlier
        // content on screen.
        val share = parcelable as? CommentShareModel
        share?.let {
            interactiveUri = it.interactiveUri
            view?.findViewById<TextView>(R.id.discussion_title)?.text = it.interactiveTitle
            loadQrCode(view)
            // The two casts are independent; if the parcelable is neither type, only the title and
            // the QR code are set.
            val discussion = it.parcelable as? DiscussionEntity
            discussion?.let {
                bindDiscussion(discussion, view)
            }
            val intComment = it.parcelable as? IntCommentEntity
            intComment?.let {
                bindCommentReply(intComment, view, share?.replyToModel)
            }
        }
    }

    /**
     * The reply variant always shows reply_to and always hides image, and it reuses the same dot
     * and content rules as bindDiscussion.
     */
    private fun bindCommentReply(intCommentEntity: IntCommentEntity?, view: View?, replyToModel: ReplyToModel?) {
        intCommentEntity?.user_info?.let {
            bindUserInfo(it, view)
        }
        view?.findViewById<CustomTextView>(R.id.below_name)?.text = ResourceUtils.getString(R.string.interactive_publish_reply)
        // The dot separator is shown only when there is content, so it matches the visibility of
        // the content view below.
        if (!intCommentEntity?.content.isNullOrEmpty()) {
            view?.findViewById<IconView>(R.id.dot)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<IconView>(R.id.dot)?.visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.reply_to)?.visibility = View.VISIBLE
        if (!intCommentEntity?.content.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.content)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.content)?.text = intCommentEntity?.content

        } else {
            view?.findViewById<TextView>(R.id.content)?.visibility = View.GONE
        }
        view?.findViewById<ImageView>(R.id.image)?.visibility = View.GONE
        replyToModel?.let {
            // Content that is blank after trimming is replaced by the picture-resource string;
            // this writes into the model that was passed in.
            if (it.replyContent?.trim().isNullOrEmpty()) {
                it.replyContent = ResourceUtils.getString(R.string.interactive_comment_resource_pic).toString()
            }
            if (!it.replyUserName.isNullOrEmpty()) {
                // For example, replyUserName "Ann" and replyContent "hi" give "Ann:hi", and the
                // bold span covers indices 0 to 3.
                val formatReplyToSpanTitle = it.replyUserName + ":" + it.replyContent
                val spannable = SpannableStringBuilder(formatReplyToSpanTitle)
                var start = formatReplyToSpanTitle.indexOf(it.replyUserName!!)
                if (start == -1) {
                    start = formatReplyToSpanTitle.toUpperCase().indexOf(it.replyUserName!!)
                }
                if (start == -1) {
                    start = formatReplyToSpanTitle.toLowerCase().indexOf(it.replyUserName!!)
                }
                if (start >= 0) {
                    // The end index is exclusive, and INCLUSIVE_INCLUSIVE means text inserted at
                    // either edge of the name would also become bold.
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + it.replyUserName!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                view?.findViewById<TextView>(R.id.reply_to)?.text = spannable
            } else {
                // Without a user name the plain content is shown, which may be the picture
                // placeholder set above.
                view?.findViewById<TextView>(R.id.reply_to)?.text = it.replyContent
            }
        }

    }

    /**
     * The discussion variant hides reply_to and shows at most the first image.
     */
    private fun bindDiscussion(entity: DiscussionEntity?, view: View?) {
        entity?.user_info?.let {
            bindUserInfo(it, view)
        }
        view?.findViewById<CustomTextView>(R.id.below_name)?.text = ResourceUtils.getString(R.string.interactive_publish_comment)
        if (!entity?.content.isNullOrEmpty()) {
            view?.findViewById<IconView>(R.id.dot)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<IconView>(R.id.dot)?.visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.reply_to)?.visibility = View.GONE
        if (!entity?.content.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.content)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.content)?.text = entity?.content

        } else {
            view?.findViewById<TextView>(R.id.content)?.visibility = View.GONE
        }
        val imageDatas = entity?.images
        if (imageDatas?.isNotEmpty() == true) {
            view?.findViewById<ImageView>(R.id.image)?.visibility = View.VISIBLE
            // For example, on a 1080-pixel-wide screen where 60dp is 180px, the requested width is
            // 900; the height is passed to resize as 0.
            var imageWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(60.0f)
            var height = 0
            // Only element 0 is loaded, and it may be null, in which case a null uri goes to
            // resize.
            var first = imageDatas.get(0)
            ImageLoader.load(ImageUrlUtils.resize(first?.uri, imageWidth, height), ImageCallback(view))
        } else {
            view?.findViewById<ImageView>(R.id.image)?.visibility = View.GONE
        }
    }

    private fun bindUserInfo(userInfoEntity: UserInfoEntity, view: View?) {
        // Both sides of the avatar request are 35dp converted to pixels.
        ImageLoader.load(ImageUrlUtils.resize(userInfoEntity.avatar, DensityUtils.dpToPx(35.0f), DensityUtils.dpToPx(35.0f)), AvatarCallback(view))
        view?.findViewById<CustomTextView>(R.id.display_name)?.text = userInfoEntity.display_name
    }

    /**
     * The loader's result is cast to Bitmap?, so a non-null result of any other type would throw a
     * ClassCastException.
     */
    private class AvatarCallback(view: View?) : ImageLoadListener<Any?> {
        private val view: View?

        init {
            this.view = view
        }

        override fun onComplete(t: Any?) {
            setAvatarBitmap(t as Bitmap?)
        }

        fun setAvatarBitmap(resource: Bitmap?) {
            // A null result leaves whatever avatar was already shown.
            if (resource != null) {
                view?.findViewById<CircleImageView>(R.id.avatar)?.setImageBitmap(resource)
            }

        }
    }

    private class ImageCallback(view: View?) : ImageLoadListener<Any?> {
        private val view: View?

        init {
            this.view = view
        }

        override fun onComplete(t: Any?) {
            setThumbnail(t as Bitmap?)
        }

        fun setThumbnail(resource: Bitmap?) {
            if (resource != null) {
                view?.findViewById<ImageView>(R.id.image)?.setImageBitmap(resource)
            }

        }
    }

    /**
     * The QR code is generated even when the URI is empty, but it is displayed only when both the
     * bitmap and the URI are non-empty; otherwise zxing keeps its earlier image.
     */
    private fun loadQrCode(view: View?) {
        var zxingSize = 75.0f
        val bitmap = QrCodeUtils.generate(zxingSize, zxingSize, interactiveUri)
        if (bitmap != null && !TextUtils.isEmpty(interactiveUri)) {
            view?.findViewById<ImageView>(R.id.zxing)?.setImageBitmap(bitmap)
        }
    }

    override fun getName(): String? {
        return interactiveUri
    }
}
