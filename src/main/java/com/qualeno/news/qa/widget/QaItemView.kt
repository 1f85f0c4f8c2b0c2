/*
 * Renders one answered question as a card with the author's avatar, name and date, the question
 * text and images, and the reply as either plain text or parsed HTML. setData drives everything.
 * It connects the share button to a share dialog holding a QuestionShareView and the unlock button
 * to the gold purchase page. The two private helpers then set the reply's visibility from the paid
 * flag.
 */
package com.qualeno.news.qa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualeno.global.dialog.ShareDialog
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.qa.R
import com.qualeno.news.qa.model.AnsweredEntity
import kotlinx.android.synthetic.main.qa_view_item_question.view.*

class QaItemView : ConstraintLayout {
    // Each constructor inflates the same layout and attaches it to this view, so the synthetic
    // view references resolve against its children.
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.qa_view_item_question, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.qa_view_item_question, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.qa_view_item_question, this, true)
    }

    // A null entity leaves the view untouched, so whatever an earlier call showed stays on screen.
    fun setData(b: AnsweredEntity?, html: Boolean = false) {
        b?.let {
            //--------author信息----------//
            ImageLoader.loadImageWithOptions(ImageUrlUtils.resolveUrl(it.creator.image, authorAvatar), authorAvatar, 0, 2)
            authorName.text = it.creator.display_name
            queDate.text = it.getCreateTime(true)
            queContent.text = it.content
            //-----------回复信息----------//
            replyDate.text = it.getCreateTime(false)

            //----------问题图片--------
            questionImages.setImageList(it.getListImages(false), 10)
            questionImages.setItemClick(it.getListImages(false))
            //--------问答分享-------//
            queShare.setOnClickListener {
                val shareView = QuestionShareView(context).apply {
                    this.setItemData(b)
                }
                // The cast requires this view to live in an AppCompatActivity. Any other context
                // throws when the share button is tapped.
                ShareDialog<View>(b.uri)
                        .apply {
                            setContentView(shareView as View)
                        }
                        .show((context as AppCompatActivity).supportFragmentManager, "")
            }
            //--------解锁-------//
            unlock.setOnClickListener(GoldBuyClickListener)
            setReplyContent(b, html)
            // In HTML mode the reply image is skipped, so replyImages stays as the layout or a
            // previous call left it.
            if (!html) {
                setSingleImage(b)
            }
        }
    }

    private fun setSingleImage(content: AnsweredEntity?) {
        // A paid answer with no images hides the view, and an unpaid answer with images hides it
        // too. The first image shows only when the answer is paid and the list is not empty.
        if (content?.getRealReplyImages()?.isEmpty() == true || content?.is_paid == false) {
            //当前没有图片，或无权限
            replyImages.visibility = View.GONE
            return
        }
        ImageLoader.loadImage(ImageUrlUtils.resolveUrl(content?.getRealReplyImages()?.get(0)?.uri, replyImages), replyImages, 0)
        replyImages.visibility = View.VISIBLE
    }

    private fun setReplyContent(content: AnsweredEntity?, html: Boolean) {
        // Only a paid answer in HTML mode takes this branch. An unpaid answer with html true falls
        // to the text branch and shows the lock.
        if (html && content != null && content.is_paid) {
            html_layout.parserHtml(content.reply_content)
            html_layout.visibility = View.VISIBLE
            replyContent.visibility = View.GONE
            shadow.visibility = View.GONE
            unlock.visibility = View.GONE
            replyContent.minLines = 0
        } else {
            replyContent.text = content?.getRealReplyContent()
            replyContent.visibility = View.VISIBLE
            html_layout.visibility = View.GONE
            if (content != null && !content.is_paid) {
                //有阴影
                shadow.visibility = View.VISIBLE
                unlock.visibility = View.VISIBLE
                // Locked replies keep at least two lines of height under the shadow and the unlock
                // button.
                replyContent.minLines = 2
            } else {
                shadow.visibility = View.GONE
                unlock.visibility = View.GONE
                replyContent.minLines = 0
            }
        }
    }
}
