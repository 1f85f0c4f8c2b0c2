/*
 * Builds the header item for an interactive discussion. It inflates a LinearLayout, binds its
 * child views with ButterKnife and fills them from an InteractiveEntity. bind stores the entity
 * and then sets the rumor badge. Next it fills the image, title, time, participant count, vote,
 * description and latest participants. Last, it appends a content view from
 * InteractiveEntityViewBuilder below them. The same header can be bound again with another entity,
 * because each step resets visibility and moves the single content view instead of adding a copy.
 */
package com.qualeno.interactive.widget

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.qualeno.baseui.custom.ItemView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.ImageHtmlLayout
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.interactive.R
import com.qualeno.interactive.R2
import com.qualeno.interactive.model.InteractiveEntity

class IntDiscussionHeadView(val parent: ViewGroup) : ItemView {
    /**
     * Null only if the inflated root is not a LinearLayout, in which case the !! in init throws.
     */
    var container: LinearLayout? = null
        private set

    @BindView(R2.id.image)
    lateinit var imageIv: OverlayImageView

    @BindView(R2.id.play_btn)
    lateinit var playBtn: ImageView
    /**
     * Exposes the play button to callers without exposing the lateinit property's setter.
     */
    val playView: ImageView get() = playBtn

    @BindView(R2.id.rumor_status)
    lateinit var rumorStatus: ImageView

    @BindView(R2.id.title)
    lateinit var titleTv: CustomTextView

    @BindView(R2.id.create)
    lateinit var createTv: TextView

    @BindView(R2.id.participate)
    lateinit var partNumberTv: TextView

    @BindView(R2.id.html_layout)
    lateinit var htmlLayout: ImageHtmlLayout

    @BindView(R2.id.num_layout)
    lateinit var numLayout: LinearLayout

    @BindView(R2.id.image_list)
    lateinit var imageList: ImageListView

    @BindView(R2.id.vote)
    lateinit var voteView: VoteView

    private var interactive: InteractiveEntity? = null

    /**
     * Built lazily on first bind and then kept, so one content container is reused for every
     * entity.
     */
    private val contentView: InteractiveEntityViewBuilder by lazy {
        InteractiveEntityViewBuilder(parent.context)
    }
    init {
        container = LayoutInflater.from(parent.context).inflate(R.layout.interactive_view_int_discussion,parent,false) as? LinearLayout
        ButterKnife.bind(this, container!!)
        voteView.isFocusable = false
    }

    override fun getView(): View? = container

    fun bind(entity: InteractiveEntity?) {
        // A null entity leaves the stored entity and all views as the previous bind left them.
        if (entity == null) return
        interactive = entity
        updateRumorStatus()
        renderContent()
        attachContent(entity)
    }

    private fun attachContent(entity: InteractiveEntity) {
        // Detaching first is needed because addView throws IllegalStateException for a child that
        // already has a parent, which is the case on every bind after the first.
        contentView.container.parent?.let {
            (it as? ViewGroup)?.removeView(contentView.container)
        }
        container?.addView(
            contentView.container,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        contentView.bindEntity(entity)
    }

    private fun renderContent() {
        interactive?.apply {
            // Passes a 600dp width and a 0 height; the !! makes a null result from resize throw
            // NullPointerException.
            val imageUrl = ImageUrlUtils.resize(
                interactive!!.image_uri,
                DensityUtils.dp2px(600f),
                0)!!
            // The cast assumes the bound image view is a WscnImageView and throws
            // ClassCastException otherwise.
            ImageLoader.loadImage(imageUrl, imageIv as WscnImageView, 0)
            val title = interactive!!.title
            titleTv.text = title
            createTv.text = TimeFormatter.format(interactive!!.created_at)
            partNumberTv.text = "${interactive!!.participatent_count} 人正在围观"
            // The vote view is hidden again here, so a reused header does not keep it visible after
            // binding an entity without a vote.
            if (interactive!!.including_vote) {
                voteView.visibility = View.VISIBLE
                voteView.bindInteractiveEntity(interactive)
            } else {
                voteView.visibility = View.GONE
            }
            htmlLayout.parserHtml(interactive!!.description)
            this@IntDiscussionHeadView.imageList.bindImageList(interactive!!.latest_participants)
            // The cast assumes the image sits in a RelativeLayout. Height keeps 16:9 to screen
            // width: a 1080px screen gives 1080 * 9 / 16 = 607px, because integer division drops
            // the half.
            imageIv.layoutParams = (imageIv.layoutParams as RelativeLayout.LayoutParams).apply {
                width = RelativeLayout.LayoutParams.MATCH_PARENT
                height = DensityUtils.getScreenWidth() * 9 / 16
            }
        }
    }

    /**
     * The badge shows only for the category key "liuyan". A rumor_status of "true" or "false"
     * picks its own drawable, and any other value, including null, shows the to-be-confirmed
     * drawable.
     */
    private fun updateRumorStatus() {
        interactive?.apply {
            if (category != null){
                if (TextUtils.equals(category.key, "liuyan")) {
                    rumorStatus.visibility = View.VISIBLE
                    if (TextUtils.equals(rumor_status, "true")) {
                        rumorStatus.setImageResource(R.drawable.interactive_liuyan_true)
                    } else if (TextUtils.equals(rumor_status, "false")) {
                        rumorStatus.setImageResource(R.drawable.interactive_liuyan_false)
                    } else {
                        rumorStatus.setImageResource(R.drawable.interactive_liuyan_to_be_confirm)
                    }
                    // Returning here skips the final hide; a null interactive, a null category or
                    // any other key falls through to GONE.
                    return
                }
            }
        }
        rumorStatus.visibility = View.GONE
    }
}
