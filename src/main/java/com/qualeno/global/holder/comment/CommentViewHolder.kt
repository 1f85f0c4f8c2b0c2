/*
 * Binds one comment model into a list row: author avatar, name with an optional badge and
 * certification icon, timestamp, collapsible text, attached images, a preview of replies, and like
 * and reply counters. bind drives the work: it stores the model in data, then fills pending
 * status, time, text and author, images, replies and like state in that order, and attaches click
 * handlers. Several helpers read the shared data field instead of taking a parameter, so they rely
 * on bind having set it first. Like and reply actions check login first; when logged out they open
 * the login route and retry the action once the result is OK. The reply dialog is held in
 * commentDialog, so repeated taps reuse or replace a single instance.
 */
package com.qualeno.global.holder.comment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.BidiFormatter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.OpenCloseTextView
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.global.R
import com.qualeno.global.adapter.DiscussReplyChildAdapter
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.dialog.BaseListDialog
import com.qualeno.global.dialog.IntCommentDialog
import com.qualeno.global.model.UserInfoEntity
import com.qualeno.global.model.comment.CommentReplyInfo
import com.qualeno.global.model.comment.DiscussImageEntity
import com.qualeno.global.model.comment.ICommentModel
import com.qualeno.global.model.comment.IntCommentEntity
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.RequestCallback
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Row holder for ICommentModel items; when showAllContent is true, the text view's shrink limit is
 * raised to Integer.MAX_VALUE, so the text effectively never collapses.
 */
class CommentViewHolder(context: Context, val showAllContent: Boolean):BaseRecycleViewHolder<ICommentModel>(context){

    /**
     * The reply dialog currently tied to this row; it is set to null on dismiss and when a stale,
     * unadded instance is replaced, which makes the next tap build a new one.
     */
    var commentDialog: IntCommentDialog? = null

    /**
     * Set by the expand and shrink callbacks so that the tap which toggled the text is not also
     * treated as a tap on the row; the text view's click handler reads it and then resets it.
     */
    private var expanded = false

    /**
     * These lookups run once, on first access, and are then cached for the life of the holder.
     */
    val shareCopyView : IconView? by lazy { itemView?.findViewById<IconView>(R.id.share_copy) }
    val contentView: OpenCloseTextView? by lazy { itemView?.findViewById<OpenCloseTextView>(R.id.contentTv) }
    val commentView: IconView? by lazy { itemView?.findViewById<IconView>(R.id.comment) }

    /**
     * Shared by the row, the comment icon and the text view, so all of them lead to the same reply
     * flow; it does nothing while data is null.
     */
    private val clickListener: View.OnClickListener by lazy {
        object : View.OnClickListener{
            override fun onClick(v: View) {
                data?.let {
                    onReplyClickInternal(v, it)
                }
            }
        }
    }

    /**
     * Runs once per holder, before any model is bound, so only model-independent setup belongs
     * here.
     */
    init {
        if(showAllContent)
            contentView?.setMaxLinesOnShrink(Integer.MAX_VALUE)
        // Nested scrolling is turned off and the size is fixed, so the inner reply list moves with
        // the outer list rather than scrolling by itself.
        itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.layoutManager =  RVLinearLayoutManager(this.context)
        itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.isNestedScrollingEnabled = false
        itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.setHasFixedSize(true)
        itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.isFocusable = false
        itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.isFocusable = false
        itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.movementMethod = ExpandMovementMethod()
        itemView?.findViewById<WscnImageView>(R.id.avatarIv)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openAuthorPage()
            }
        })

        itemView?.findViewById<CustomTextView>(R.id.userNameTv)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openAuthorPage()
            }
        })

        // setCompoundDrawables uses the drawable's bounds as set, so the icon is sized to 15dp by
        // 15dp before it is attached.
        val commentDrawable = ResourceUtils.getDrawable(R.drawable.global_drawable_comment)
        commentDrawable.setBounds(0,0, DensityUtils.dp2px(15f),DensityUtils.dp2px(15f))
        itemView?.findViewById<IconView>(R.id.comment)?.compoundDrawablePadding = DensityUtils.dp2px(5f)
        itemView?.findViewById<IconView>(R.id.comment)?.setCompoundDrawables(commentDrawable,null,null,null)
        // bind replaces this listener with clickListener each time a model is bound.
        itemView?.findViewById<IconView>(R.id.comment)?.setOnClickListener(data?.replyClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.global_recycler_item_comment
    }

    override fun onSkeletonBind(entity: SkeletonEntity) {
        super.onSkeletonBind(entity)
        itemView?.findViewById<CustomTextView>(R.id.userNameTv)?.text = entity.getSpannableString(0,0.2f)
        itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.text = entity.getSpannableString(2,0.3f)
    }

    /**
     * A null model only clears data and leaves the views as they were, so a recycled row keeps its
     * previous contents.
     */
    override fun bind(model: ICommentModel?) {
        data = model
        if (model != null) {
            updatePendingStatus(model)
            // When createdAt is null, the current time divided by 1000, in seconds, is formatted
            // instead.
            itemView?.findViewById<CustomTextView>(R.id.updateTimeTv)?.text = TimeFormatter.format(model.createdAt?.toLong()?:(System.currentTimeMillis() / 1000))
            bindContent()
            bindImages(model.listImageEntites)
            showReplyList(model.replyBy, model.replyCount)
            updateLikeState(model)
            itemView?.findViewById<IconView>(R.id.upVoteTv)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requestUpVoteInternal()
                }
            })
            // The whole row and the comment icon both open the reply flow through clickListener.
            itemView?.setOnClickListener(clickListener)
            itemView?.findViewById<IconView>(R.id.comment)?.setOnClickListener(clickListener)
            if(model.isShowShareCopy) itemView?.findViewById<IconView>(R.id.share_copy)?.visibility = View.VISIBLE
            else itemView?.findViewById<IconView>(R.id.share_copy)?.visibility = View.GONE
            // Opens a two-item list dialog; position 0 copies the comment text to the clipboard,
            // and position 1 opens the report page with the model's resourceId in the query.
            // commitAllowingStateLoss avoids an exception if the activity state was already saved.
            itemView.findViewById<IconView>(R.id.actionMore).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val baseListDialog = BaseListDialog()
                    val data = arrayListOf("复制", "举报")
                    val bundle = Bundle()
                    bundle.putStringArrayList("item_list", data)
                    baseListDialog.arguments = bundle
                    (context as? AppCompatActivity)?.supportFragmentManager?.beginTransaction()?.add(baseListDialog, "")?.commitAllowingStateLoss()
                    baseListDialog.itemClickListener = (object : HeaderFooterAdapter.OnViewClickListener<Any> {
                        override fun onViewClick(view: View?, data: Any?, position: Int) {
                            when (position) {
                                0 -> {
                                    TextSpanUtils.copyToClipboard(model.content)
                                }
                                1 -> {
                                    UrlRouter.openUrl("https://news.example/censor/report/reason?resource_type=comment&resource_id=${model.resourceId}")
                                }
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * A status of exactly "pending" shows the pending label and greys the text; any other value,
     * null included, restores the normal colour, which also resets recycled rows.
     */
    private fun updatePendingStatus(model: ICommentModel){
        if(model.commentStatus == "pending"){
            itemView?.findViewById<TextView>(R.id.pending_status)?.visibility = View.VISIBLE
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.day_mode_text_color_999999))
        } else {
            itemView?.findViewById<TextView>(R.id.pending_status)?.visibility = View.GONE
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.day_mode_text_color))
        }
    }

    /**
     * Assumes data is set; a null data throws here.
     */
    private fun requestUpVoteInternal(){
        if (data!!.isLogin){
            likeCommentInternal()
        }else{
            if(context is Activity) {
                val intent = UrlRouter.buildIntent("app://news.example/login", context)
                // Only a RESULT_OK login result passes the filter, and only then is the like
                // request retried on the main thread.
                AvoidOnResult(context as Activity).startForResult(intent)
                        .filter(LoginSuccessFilter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(object : Consumer<ActivityResultInfo> {
                            override fun accept(result: ActivityResultInfo?) {
                                likeCommentInternal()
                            }
                        }).subscribe()
            } else {
                // Without an Activity no result can be observed, so the login page opens and the
                // like is not retried.
                UrlRouter.open("app://news.example/login", context)
            }
        }
    }

    /**
     * Toggles the like through the model's likeApi and updates the model locally on success; the
     * count is not reloaded from the server.
     */
    private fun likeCommentInternal(){
        data?.let { model ->
            itemView?.findViewById<IconView>(R.id.upVoteTv)?.isClickable = false
            if(model.likeApi == null) return
            model.likeApi!!.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(object : Consumer<String> {
                        override fun accept(t: String?) {
                            // The local state flips on success; for example, an unliked comment
                            // with 5 likes becomes liked with 6, and a liked one with 6 goes back
                            // to 5.
                            data!!.isLiked= !data!!.isLiked
                            data!!.likedCount = if(data!!.isLiked) data!!.likedCount + 1 else data!!.likedCount - 1
                            itemView?.findViewById<IconView>(R.id.upVoteTv)?.isClickable = true
                            updateLikeState(data!!)
                        }
                    }).doOnError(object : Consumer<Throwable> {
                        // The error only re-enables the button; the state stays as it was. The
                        // empty handlers passed to subscribe keep an error from reaching RxJava's
                        // default error handler.
                        override fun accept(t: Throwable) {
                            t.printStackTrace()
                            itemView?.findViewById<IconView>(R.id.upVoteTv)?.isClickable = true
                        }
                    }).subscribe({}, {})
        }
    }

    /**
     * Picks the liked or unliked icon at 15dp square and shows the count, with an empty label when
     * the count is 0 or negative.
     */
    private fun updateLikeState(model: ICommentModel){
        val upVote = ResourceUtils.getDrawable(if(model.isLiked) R.drawable.global_comment_liked else R.drawable.global_comment_unliked)
        upVote.setBounds(0,0, DensityUtils.dp2px(15f),DensityUtils.dp2px(15f))
        itemView?.findViewById<IconView>(R.id.upVoteTv)?.compoundDrawablePadding = DensityUtils.dp2px(5f)
        itemView?.findViewById<IconView>(R.id.upVoteTv)?.setCompoundDrawables(upVote, null, null, null)
        itemView?.findViewById<IconView>(R.id.upVoteTv)?.text = if(model.likedCount > 0) {
            model.likedCount.toString()
        } else {
            ""
        }
    }

    /**
     * Shows the preview replies passed in, or hides the list when it is null or empty; replyCount
     * only drives the footer and the comment icon label.
     */
    private fun showReplyList(list: List<CommentReplyInfo>?, replyCount: Int) {
        if (list.isNullOrEmpty()) {
            itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.visibility = View.GONE
        } else {
            itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.visibility = View.VISIBLE
            val adapter = DiscussReplyChildAdapter()
            // When more than 2 replies exist, a footer showing the total is added; it uses the
            // model's replyClickListener. For example, replyCount 5 with 2 preview items shows
            // both items plus the footer.
            if (replyCount > 2) {
                val dsp = ReplyCountHolder(itemView.findViewById<RecyclerView>(R.id.replyRecyclerView), replyCount).view
                dsp?.setOnClickListener(data?.replyClickListener)
                adapter.setFooterView(dsp)
            }
            // A tap on any preview reply goes to the model's replyClickListener; the tapped item
            // and its position are ignored.
            adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
                override fun onViewClick(view: View?, data: Any?, position: Int) {
                    this@CommentViewHolder.data?.replyClickListener?.onClick(view)
                }
            })
            // A new adapter is built on every bind, so no reply state carries over from a recycled
            // row.
            adapter.setData(list)
            itemView?.findViewById<RecyclerView>(R.id.replyRecyclerView)?.adapter = adapter
        }
        // Set even when the list is hidden, so a count can show with no preview, and 0 shows an
        // empty label.
        itemView?.findViewById<IconView>(R.id.comment)?.text = if(replyCount > 0) replyCount.toString() else ""
    }

    /**
     * Requires data to be set; it binds the text and then the author.
     */
    private fun bindContent(){
        if(TextUtils.isEmpty(data!!.content)){
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.visibility = View.GONE
        }else{
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.visibility = View.VISIBLE
            // The text is trimmed of leading and trailing characters up to a space and laid out
            // for the screen width minus 75dp. The model's expandState is passed in, so each
            // comment keeps its expanded or collapsed state across recycling.
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.updateForRecyclerView(data?.content?.trim { it <= ' ' }, DensityUtils.getScreenWidth() - DensityUtils.dp2px(75f), data!!.expandState)
            // The callbacks write expandState back to the model, 1 for expanded and 0 for
            // collapsed, which the call above reads on the next bind.
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.setExpandListener(object : OpenCloseTextView.OnExpandListener{
                override fun onExpand(view: OpenCloseTextView) {
                    expanded = true
                    data!!.expandState = 1
                }

                override fun onShrink(view: OpenCloseTextView) {
                    data!!.expandState = 0
                    expanded = true
                }

            })
            // When the tap did not toggle expansion, it is forwarded to the row's reply flow; the
            // flag is always cleared afterwards for the next tap.
            itemView?.findViewById<OpenCloseTextView>(R.id.contentTv)?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(!expanded){
                        clickListener.onClick(v)
                    }
                    expanded = false
                }
            })
        }
        // Without user info, the cert icon, name and avatar are reset explicitly so that a
        // recycled row does not keep another author's details.
        if(data!!.userInfo != null){
            bindUserInfo(data!!.userInfo)
        } else {
            bindCertIcons(null)
            itemView?.findViewById<CustomTextView>(R.id.userNameTv)?.text = ""
            itemView?.findViewById<WscnImageView>(R.id.avatarIv)?.setImageResource(DefaultAvatar.getResId())
        }
    }

    /**
     * Sets the avatar, using the default image when the URL is empty, and the display name, with
     * the VIP badge drawn inline when one is available.
     */
    private fun bindUserInfo(userInfo: UserInfoEntity?){
        bindCertIcons(userInfo)
        userInfo?.let {
            if(!TextUtils.isEmpty(it.avatar)){
                val avatarUrl = ImageUrlUtils.formatForView(it.avatar, itemView?.findViewById<WscnImageView>(R.id.avatarIv))
                ImageLoader.load(avatarUrl, itemView?.findViewById<WscnImageView>(R.id.avatarIv),0)
            } else {
                itemView?.findViewById<WscnImageView>(R.id.avatarIv)?.setImageResource(DefaultAvatar.getResId())
            }
            val displayNameContent: CharSequence?
            if (it.is_vip) {
                // The underscore is a placeholder that the badge replaces; for the name "Ann", the
                // text is "Ann _" and the span covers index 4 to 5, the underscore alone.
                val builder = SpannableStringBuilder("${it.display_name} _")
                val vipDrawable = buildVipBadge(it.vip_type)
                // When no badge drawable can be found, the plain name is used, so no stray
                // underscore is shown.
                if(vipDrawable == null) {
                    displayNameContent = it.display_name
                } else {
                    vipDrawable.setBounds(0,0,
                            DensityUtils.dp2px(36f),
                            DensityUtils.dp2px(17f))
                    builder.setSpan(VerticalAlignSpan(vipDrawable, 2),
                            it.display_name.length + 1,it.display_name.length + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    displayNameContent = builder
                }
            } else {
                displayNameContent = it.display_name
            }
            var userNameContent = displayNameContent
            if (displayNameContent != null) {
                val bidiFormatter = BidiFormatter.getInstance()
                // On API 26 and above, the name is wrapped as left-to-right text so the
                // surrounding text direction does not reorder it; older versions show it
                // unwrapped.
                if (Build.VERSION.SDK_INT >= 26) {
                    userNameContent = bidiFormatter.unicodeWrap(displayNameContent, android.text.TextDirectionHeuristics.LTR)
                }
            }
            itemView?.findViewById<CustomTextView>(R.id.userNameTv)?.text = userNameContent
        }
    }

    /**
     * Only the first entry of cert_icons is shown; a null user, a null list or an empty list hides
     * the tag view.
     */
    private fun bindCertIcons(userInfo: UserInfoEntity?) {
        val tagView = itemView?.findViewById<WscnImageView>(R.id.tag_img)
        val certIcons = userInfo?.cert_icons
        if(certIcons == null || certIcons.size <= 0) {
            tagView?.visibility = View.GONE
        } else {
            tagView?.visibility = View.VISIBLE
            val certIconUrl = ImageUrlUtils.formatForView(certIcons[0], itemView?.findViewById<WscnImageView>(R.id.tag_img))
            ImageLoader.loadWithPlaceholder(certIconUrl, itemView?.findViewById<WscnImageView>(R.id.tag_img), DefaultAvatar.getResId(), 2)
        }
    }

    /**
     * Returns null for an empty vip_type; any other value looks up the same named drawable, which
     * may itself be null.
     */
    private fun buildVipBadge(vip_type: String): Drawable? {
        if(TextUtils.isEmpty(vip_type)) {
            return null
        }
        val vipBadgePath = "member_vip_gold_tag"
        return StatusBarUtils.getDrawableByName(vipBadgePath, context)
    }

    /**
     * Handles one image as a sized single view and two or more as a grid; the views for both modes
     * are hidden first, so a recycled row shows only the current mode.
     */
    private fun bindImages(list: List<DiscussImageEntity>?) {
        if (list.isNullOrEmpty()) {
            itemView?.findViewById<RelativeLayout>(R.id.imageLayout)?.visibility = View.GONE
        } else {
            val imageEntity = list[0]
            itemView?.findViewById<RelativeLayout>(R.id.imageLayout)?.visibility = View.VISIBLE
            itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.visibility = View.GONE
            itemView?.findViewById<WscnImageView>(R.id.singleImage)?.visibility = View.GONE
            if (list.size == 1) {
                itemView?.findViewById<WscnImageView>(R.id.singleImage)?.visibility = View.VISIBLE
                val composedObj = itemView!!.findViewById<WscnImageView>(R.id.singleImage)
                val layoutParams = composedObj.layoutParams
                layoutParams.width = DensityUtils.dp2px(200f)
                // The requested thumbnail height starts at 400 and can only go down, in the tall
                // case below.
                var imageUrlHeight = 400
                // When either dimension is 0, the view keeps a 200dp width and its existing
                // height.
                if (imageEntity.width == 0 || imageEntity.height == 0) {
                    //do nothing
                } else {
                    // Portrait or square images get a third of the screen height, with the width
                    // scaled to match. For example, 1000x5000 on a 1920px-tall screen gives height
                    // 640 and width 1000*640/5000 = 128, and the thumbnail height is
                    // min(1000*4096/5000 = 819, 400) = 400.
                    if (imageEntity.height >= imageEntity.width) {
                        if (imageEntity.height > 4096) {
                            imageUrlHeight = Math.min(imageEntity.width * 4096 / imageEntity.height, imageUrlHeight)
                        }
                        layoutParams?.height = DensityUtils.getScreenHeight() / 3
                        layoutParams?.width = imageEntity.width * layoutParams.height / imageEntity.height
                    } else if(imageEntity.width > imageEntity.height) {
                        layoutParams.width = DensityUtils.dp2px(if (imageEntity.width > 1080) 300f else 200f)
                        layoutParams.height = imageEntity.height * layoutParams.width / imageEntity.width
                    }
                }

                composedObj.layoutParams = layoutParams
                //compress
                val imageUrl2 = ImageUrlUtils.formatThumbnail(imageEntity.uri, imageUrlHeight, 0)!!
                ImageLoader.load(imageUrl2, itemView?.findViewById<WscnImageView>(R.id.singleImage), 0)

                itemView?.findViewById<WscnImageView>(R.id.singleImage)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        // The gallery opens with only this image, using buildImageUrl's size and
                        // not the 400-height thumbnail loaded above.
                        bundle.putStringArray("images", arrayOf(buildImageUrl(imageEntity)))
                        UrlRouter.openWithBundle("app://news.example/imagegallery", context, bundle)
                    }
                })

            } else {
                itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.visibility = View.VISIBLE
                // The grid's column count is set here, and the returned aspect ratio is handed to
                // the adapter.
                val aspectRatio = setupImageGrid(list)
                val imageAdapter = ImageAdapter(aspectRatio)
                itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.adapter = imageAdapter
                val imageUrlList = arrayListOf<String>()
                val imageOriginalUrlList = arrayListOf<String>()
                // Two parallel lists are built in the same order: display URLs, which may be
                // thumbnails, and the raw uri values, which the adapter receives separately.
                list.forEach { imageEntity ->
                    imageUrlList.add(buildImageUrl(imageEntity))
                    imageOriginalUrlList.add(imageEntity.uri)
                }
                imageAdapter.setImageUrls(imageOriginalUrlList)
                imageAdapter.setData(imageUrlList)
            }
        }
    }

    /**
     * Returns the raw uri unless a side exceeds 4096 and both sides are non-zero, in which case it
     * asks for a thumbnail. For example, 6000x3000 gives min(screenWidth, 4096), which is 1080 on
     * a 1080px screen; 3000x6000 gives min(3000*4096/6000 = 2048, 1080) = 1080. A null entity
     * returns an empty string.
     */
    private fun buildImageUrl(imageEntity: DiscussImageEntity?):String{
        return if (imageEntity == null) "" else {
            var compressImageHeight = -1
            if (imageEntity.height != 0 && imageEntity.width != 0
                    && (imageEntity.height > 4096 || imageEntity.width > 4096)) {
                compressImageHeight = if (imageEntity.width > imageEntity.height) {
                    Math.min(DensityUtils.getScreenWidth(), 4096)
                } else {
                    Math.min((imageEntity.width * 4096 / imageEntity.height), DensityUtils.getScreenWidth())
                }
            }
            if (compressImageHeight > 0) {
                ImageUrlUtils.formatThumbnail(imageEntity.uri, compressImageHeight, 0)
            } else {
                imageEntity.uri
            }
        }
    }

    /**
     * Column count: 2 or 3 images give that many columns, 4 images give 2 (a 2x2 layout), and 5 or
     * more give 3. Each count maps to a fixed aspect ratio, with 1 used for three columns.
     */
    private fun setupImageGrid(list: List<DiscussImageEntity>): Float {
        var spanCount = if (list.size > 3) (if (list.size == 4) 2 else 3) else list.size
        var aspectRatio = 0f
        // Only list sizes of 2 or more reach this from bindImages, so spanCount is at least 2 on
        // that path.
        if (spanCount > 0) {
            aspectRatio = when (spanCount) {
                1 -> 1.7922078f
                2 -> 1.3363637f
                3 -> 1f
                else -> 0f
            }
        }
        itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.layoutManager = GridLayoutManager(context, spanCount)
        return aspectRatio
    }

    /**
     * Does nothing unless the model has user info and the view's context is an AppCompatActivity.
     */
    private fun showCommentDialogInternal(model: ICommentModel?, v: View){
        if(model != null && model.userInfo != null){
            val t = v.context as? AppCompatActivity
            if(t != null){
                val mFragTransaction =  t?.supportFragmentManager?.beginTransaction() ?: return
                // An existing dialog that is still added is shown again and kept; one that is not
                // added is removed and cleared, so a new one is built below.
                commentDialog?.run {
                    if (isAdded) {
                        mFragTransaction?.show(commentDialog as Fragment)
                        mFragTransaction?.commitAllowingStateLoss()
                    } else {
                        mFragTransaction?.remove(commentDialog as Fragment)?.commitAllowingStateLoss()
                        commentDialog = null
                    }
                }
                if (commentDialog == null) {
                    commentDialog = IntCommentDialog()
                    commentDialog!!.setCommentModel(model)
                    commentDialog!!.arguments = model.dialogBundle
                    // When a reply is posted, it joins the preview list only while the list holds
                    // fewer than 2 items, the count always goes up by 1, and the reply section is
                    // rebound. For example, 2 previews with a count of 2 become 2 previews with a
                    // count of 3, which brings in the footer.
                    commentDialog!!.setCallback(object : RequestCallback<IntCommentEntity>{
                        override fun onSuccess(t: IntCommentEntity, hasNext: Boolean) {
                            t.run {
                                if(model.replyBy.size < 2) model.replyBy.add(this)
                                model.replyCount += 1
                                showReplyList(model.replyBy, model.replyCount)
                            }
                        }

                        override fun onError(code: Int, message: String) {

                        }

                    })
                    // Clearing the reference on dismiss makes the next tap create a new dialog
                    // instead of showing a closed one.
                    commentDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface?) {
                            commentDialog = null
                        }
                    })
                    mFragTransaction?.add(commentDialog as Fragment?, "")?.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Lets through only login results with RESULT_OK, so a cancelled login does not trigger the
     * like.
     */
    private object LoginSuccessFilter : Predicate<ActivityResultInfo> {
        override fun test(result: ActivityResultInfo): Boolean {
            return result.resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Logged-in users go straight to the reply dialog; otherwise login is requested and the dialog
     * opens after an OK result, or, with a non-Activity context, login opens without a retry.
     */
    private fun onReplyClickInternal(v: View, model: ICommentModel?){
        if(model != null){
            if(model.isLogin){
                showCommentDialogInternal(model, v)
            }else{
                if(context is Activity) {
                    val intent = UrlRouter.buildIntent("app://news.example/login", context)
                    AvoidOnResult(context as Activity).startForResult(intent)
                            .filter(LoginResultFilter)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(object : Consumer<ActivityResultInfo> {
                                override fun accept(result: ActivityResultInfo?) {
                                    showCommentDialogInternal(model,v)
                                }
                            }).subscribe()
                } else {
                    UrlRouter.open("app://news.example/login", context)
                }
            }
        }
    }

    /**
     * Applies the same RESULT_OK test for the reply flow.
     */
    private object LoginResultFilter : Predicate<ActivityResultInfo> {
        override fun test(result: ActivityResultInfo): Boolean {
            return result.resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Opens the author page built from the uid; it does nothing when there is no model or no user
     * info.
     */
    private fun openAuthorPage(){
        data?.let {
            it.userInfo?.let {
                UrlRouter.open("https://news.example/authors/${it.uid}", context)
            }
        }
    }

}
