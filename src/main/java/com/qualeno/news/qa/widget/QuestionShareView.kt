/*
 * Builds the card shown inside the share dialog, made of an app label, a QR code and an embedded
 * QaItemView. setItemData fills that item through its own setData in plain-text mode. It then
 * overrides the item's colours and visibility, which must happen after setData's choices for the
 * overrides to stick. The QR code encodes the answer's uri and falls back to the app host string
 * when the entity or its uri is null.
 */
package com.qualeno.news.qa.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pawegio.kandroid.visible
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.qa.R
import com.qualeno.news.qa.model.AnsweredEntity
import kotlinx.android.synthetic.main.qa_view_item_question.view.*
import kotlinx.android.synthetic.main.qa_view_question_share.view.*

class QuestionShareView : ConstraintLayout {

    // Two-argument inflate attaches the layout to this view. The label then joins the app name
    // with a fixed suffix.
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.qa_view_question_share, this)
        leftName.text = "${ResourceUtils.getString(R.string.app_name)} · 问答"
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.qa_view_question_share, this)
        leftName.text = "${ResourceUtils.getString(R.string.app_name)} · 问答"
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.qa_view_question_share, this)
        leftName.text = "${ResourceUtils.getString(R.string.app_name)} · 问答"
    }

    private fun setQrBitmap(image: Bitmap?) {
        // A null bitmap leaves any earlier image in place but hides the view.
        image?.let {
            iconQr.setImageBitmap(it)
        }
        // Show the QR code only when one was generated
        iconQr.visible = image != null
    }

    fun setItemData(content: AnsweredEntity?) {
        DensityUtils.dpToPx(80f)
        setQrBitmap(QrCodeUtils.createQrCode(80f, 80f, content?.uri ?: ResourceUtils.getString(R.string.base_app_host)))
        shareItemView.setData(content)
        shareItemView.replyLayout.setBackgroundResource(R.drawable.qa_rect_f8f8f8_r5_light)
        shareItemView.replyDate.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        shareItemView.replyContent.setTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a))
        shareItemView.shadow.setBackgroundResource(R.drawable.bg_shadow_unvip_light)
        // Forced visible even for paid answers, for which setData had hidden it.
        shareItemView.shadow.visibility = View.VISIBLE
        // Hidden together with the share button so the shared card shows no controls. The reply
        // image is dropped as well.
        shareItemView.unlock.visibility = View.GONE
        shareItemView.replyImages.visibility = View.GONE
        shareItemView.queShare.visibility = View.GONE
    }
}
